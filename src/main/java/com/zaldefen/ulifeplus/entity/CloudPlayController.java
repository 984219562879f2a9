package com.zaldefen.ulifeplus.entity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.google.gson.Gson;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.zaldefen.media.player.GosCloudMediaPlayer;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayContract;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayPresenter;
import com.zaldefen.ulifeplus.utils.CloudFileDownloadTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Plays the cloud recordings of the combined playback screen (CloudPlayPresenter in cloud mode) on
 * the view's cloud player (CloudPlayContract.View.getGosCloudMediaPlayer).
 * <p>
 * startToPlay asks the presenter for the recording files from the indicated time on (a seek,
 * action ACTION_SEEK); the presenter hands the answer back through addPlayInfoList. The files are
 * fetched into the cache directory (cacheDir/&lt;start time&gt;, from the object store when
 * setOssData has given credentials, else from the URLs the server signed) and given to the player
 * in their order: the first one plays from the indicated time, the others are queued behind it.
 * When the last known file is queued the next files are asked for (action ACTION_PLAY, from the
 * end of that file); an empty answer to that (setCanBackCurrentTime) means there is nothing newer,
 * and playback ends with the last file. The play time the player reports becomes the presenter's
 * indicated time, so a later start resumes there.
 * <p>
 * previewPath is where the picture of the place playback stood is kept when the screen leaves
 * (setPause(true)); if the player was released meanwhile, the picture is shown as the preview on
 * return, and tapping it plays again.
 */
public class CloudPlayController implements AvPlayerCodec.OnRecCallBack {
    private static final String Tag = "CloudPlayController";

    /** the file list asked for starts playing anew (0) or continues what plays (1); 2 is cut */
    private static final int ACTION_SEEK = 0;
    private static final int ACTION_PLAY = 1;
    /** how long a URL signed here stays valid: one hour */
    private static final long URL_LIFE_SECONDS = 60 * 60;

    private final CloudPlayPresenter mPresenter;
    private final CloudPlayContract.View mView;
    private final String mCacheDir;
    private final String mPreviewPath;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private OSS mOssClient;

    /** running downloads, oldest first */
    private final List<CloudFileDownloadTask> mTasks = new ArrayList<>();
    /** the files of this playback in play order that are not yet given to the player */
    private final List<CloudPlayInfo> mPending = new ArrayList<>();
    /** the pending files whose download has ended, and whether it gave a file */
    private final List<CloudPlayInfo> mFetched = new ArrayList<>();
    private final List<CloudPlayInfo> mFailed = new ArrayList<>();

    /** the time (seconds since the epoch) the current playback started from; -1 when none */
    private long mSeekTime = -1;
    /** the end of the last file asked for; the next files are asked for from here */
    private long mListEndTime;
    /** a file has been given to the player in this playback */
    private boolean mStarted;
    /** the next files have been asked for and not yet answered */
    private boolean mRequesting;
    /** the server has no recordings after mListEndTime */
    private boolean mCanBackCurrentTime;
    /** the player has played all it was given */
    private boolean mPlayerIdle;
    private boolean mPaused;
    private boolean mDestroyed;

    public CloudPlayController(CloudPlayPresenter presenter, CloudPlayContract.View view, String cacheDir,
            String previewPath) {
        mPresenter = presenter;
        mView = view;
        mCacheDir = cacheDir;
        mPreviewPath = previewPath;
    }

    /** The object-store client of the last credentials set, null before setOssData. */
    public OSS getOSSClient() {
        return mOssClient;
    }

    /** Makes the object-store client from the device's temporary credentials. */
    public void setOssData(Context context, OssInfo ossInfo) {
        OSSStsTokenCredentialProvider credentialProvider =
                new OSSStsTokenCredentialProvider(ossInfo.getKey(), ossInfo.getSecret(), ossInfo.getToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(10 * 1000);
        conf.setSocketTimeout(10 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        mOssClient = new OSSClient(context, ossInfo.getEndPoint(), credentialProvider, conf);
    }

    /**
     * The files of a cut (save-video) request as the save page reads them: a JSON list of the
     * files, each with the path its copy goes to in the cache directory and a URL to fetch it from
     * (the server's, or one signed with the object-store credentials when the server gave none).
     * "" when there are none.
     */
    public String getPlayInfo(List<CloudPlayInfo> playInfoList) {
        if (playInfoList == null || playInfoList.isEmpty()) {
            return "";
        }
        for (CloudPlayInfo info : playInfoList) {
            info.setFilePath(filePathOf(info));
            if (TextUtils.isEmpty(info.getUrl()) && mOssClient != null) {
                try {
                    info.setUrl(mOssClient.presignConstrainedObjectURL(info.getBucket(), info.getKey(), URL_LIFE_SECONDS));
                } catch (ClientException e) {
                    e.printStackTrace();
                }
            }
        }
        return new Gson().toJson(playInfoList);
    }

    /** The server has no recordings after the last ones asked for. */
    public synchronized void setCanBackCurrentTime() {
        dbg.D(Tag, "setCanBackCurrentTime");
        mCanBackCurrentTime = true;
        mRequesting = false;
        if (mStarted && mPending.isEmpty() && mPlayerIdle) {
            // everything queued has already been played
            showEnded();
        }
    }

    /**
     * Takes the files of an answer to getPlayFileList: those of a seek start a new playback at
     * startTime, those of a play request are queued behind what plays. Answers to an older seek,
     * and files already known, are left out.
     */
    public synchronized void addPlayInfoList(List<CloudPlayInfo> playInfoList, int actionCode, long startTime) {
        dbg.D(Tag, "addPlayInfoList >>> size=" + (playInfoList == null ? 0 : playInfoList.size()) + " >>> actionCode="
                + actionCode + " >>> startTime=" + startTime + " >>> mSeekTime=" + mSeekTime);
        if (mDestroyed || mSeekTime == -1) {
            return;
        }
        if (actionCode == ACTION_SEEK) {
            if (startTime != mSeekTime || mStarted || !mPending.isEmpty()) {
                return;
            }
        } else if (actionCode == ACTION_PLAY) {
            mRequesting = false;
            if (startTime != mListEndTime) {
                return;
            }
        } else {
            return;
        }
        List<CloudPlayInfo> files = new ArrayList<>();
        long from = actionCode == ACTION_SEEK ? mSeekTime : mListEndTime;
        if (playInfoList != null) {
            for (CloudPlayInfo info : playInfoList) {
                if (info.getEndTime() > from) {
                    info.setFilePath(filePathOf(info));
                    files.add(info);
                }
            }
        }
        if (files.isEmpty()) {
            if (actionCode == ACTION_SEEK) {
                showEnded();
            } else {
                setCanBackCurrentTime();
            }
            return;
        }
        mListEndTime = files.get(files.size() - 1).getEndTime();
        mPending.addAll(files);
        File dir = new File(mCacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (actionCode == ACTION_SEEK && files.size() > 1) {
            // the first file alone, so that it plays before the others have arrived
            download(files.subList(0, 1));
            download(files.subList(1, files.size()));
        } else {
            download(files);
        }
    }

    /** Starts playing from the presenter's indicated time; what played before is stopped. */
    public synchronized void startToPlay() {
        stopController();
        if (mDestroyed) {
            return;
        }
        GosCloudMediaPlayer player = getPlayer();
        if (player != null) {
            player.setOnRecCallBack(this);
        }
        mSeekTime = mPresenter.getIndicateTime();
        mListEndTime = mSeekTime;
        dbg.D(Tag, "startToPlay >>> seekTime=" + mSeekTime);
        mPresenter.getPlayFileList(ACTION_SEEK, mSeekTime, -1);
    }

    /** Writes the picture being played to savePath (nothing when nothing plays). */
    public void saveCapture(String savePath) {
        GosCloudMediaPlayer player = getPlayer();
        if (player != null && player.getPlayerStatus() == GosCloudMediaPlayer.PlayerStatus_Playing) {
            player.capture(savePath);
        }
    }

    /**
     * Holds (true) or resumes the downloads while the screen is away; the screen pauses and
     * continues the player itself. A file list that was asked for while away is asked for again. On leaving, the picture being played is kept at previewPath;
     * on return to a player that was released meanwhile, that picture is shown as the preview.
     */
    public synchronized void setPause(boolean pause) {
        mPaused = pause;
        for (CloudFileDownloadTask task : mTasks) {
            task.setPause(pause);
        }
        if (!pause && mRequesting) {
            // an answer that came while the screen was away was not taken: ask again
            final long from = mListEndTime;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mPresenter.getPlayFileList(ACTION_PLAY, from, -1);
                }
            });
        } else if (!pause && mSeekTime != -1 && !mStarted && mPending.isEmpty()) {
            final long seekTime = mSeekTime;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mPresenter.getPlayFileList(ACTION_SEEK, seekTime, -1);
                }
            });
        }
        GosCloudMediaPlayer player = getPlayer();
        if (player == null || !mStarted || mPreviewPath == null) {
            return;
        }
        int status = player.getPlayerStatus();
        if (pause) {
            if (status == GosCloudMediaPlayer.PlayerStatus_Playing) {
                new File(mPreviewPath).delete();
                player.capture(mPreviewPath);
            }
        } else if (status == GosCloudMediaPlayer.PlayerStatus_Released && new File(mPreviewPath).isFile()) {
            final String time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                    .format(new Date(mPresenter.getIndicateTime() * 1000L));
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.hideVideoLoadingProgress();
                    mView.showPreview(time, null);
                    mView.setImageToPreview(mPreviewPath);
                }
            });
        }
    }

    /** Stops the downloads and the player; the cached files stay. */
    public synchronized void stopController() {
        for (CloudFileDownloadTask task : mTasks) {
            task.stopThread();
        }
        mTasks.clear();
        mPending.clear();
        mFetched.clear();
        mFailed.clear();
        mStarted = false;
        mPlayerIdle = false;
        mRequesting = false;
        mCanBackCurrentTime = false;
        mSeekTime = -1;
        GosCloudMediaPlayer player = getPlayer();
        if (player != null && player.getPlayerStatus() != GosCloudMediaPlayer.PlayerStatus_Released) {
            player.stop();
        }
    }

    /** Stops everything for good; later calls do nothing. */
    public synchronized void destroyController() {
        stopController();
        mDestroyed = true;
        GosCloudMediaPlayer player = getPlayer();
        if (player != null) {
            player.setOnRecCallBack(null);
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /** The player's events: the play time moves the indicated time; the end of the queue ends playback. */
    @Override
    public void recCallBack(RecEventType type, long value, long reserve) {
        if (type == RecEventType.AVRetPlayRecTime) {
            final long time = value;
            mPresenter.setIndicateTime(time);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.drivenScrollToTimePosition(true, time);
                }
            });
        } else if (type == RecEventType.AVRetPlayRecFinish) {
            // handled on the main thread, so that the player's thread never waits for this lock
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onPlayFinished();
                }
            });
        }
    }

    private synchronized void onPlayFinished() {
        if (!mStarted) {
            return;
        }
        mPlayerIdle = true;
        if (mPending.isEmpty() && mCanBackCurrentTime) {
            showEnded();
        } else {
            // the next files are still on their way
            mView.showVideoLoadingProgress();
        }
    }

    // ---------------------------------------------------------------- inside

    private GosCloudMediaPlayer getPlayer() {
        return mView == null ? null : mView.getGosCloudMediaPlayer();
    }

    private String filePathOf(CloudPlayInfo info) {
        return mCacheDir + File.separator + info.getStartTime();
    }

    private void download(List<CloudPlayInfo> files) {
        final List<CloudPlayInfo> batch = new ArrayList<>(files);
        final long seekTime = mSeekTime;
        CloudFileDownloadTask task = new CloudFileDownloadTask(CloudFileDownloadTask.TYPE_DOWN_VIDEO, mOssClient, batch,
                new CloudFileDownloadTask.OnFileDownloadListener() {
                    @Override
                    public boolean onFileDownload(boolean isSuccess, CloudPlayInfo cloudPlayInfo) {
                        return onFetched(seekTime, isSuccess, cloudPlayInfo);
                    }
                });
        task.setPause(mPaused);
        mTasks.add(task);
        task.start();
    }

    /** A download has ended; hands on to the player what is ready in play order. */
    private synchronized boolean onFetched(long seekTime, boolean isSuccess, CloudPlayInfo info) {
        if (mDestroyed || seekTime != mSeekTime || !mPending.contains(info)) {
            return false;
        }
        dbg.D(Tag, "onFetched >>> isSuccess=" + isSuccess + " >>> " + info);
        (isSuccess ? mFetched : mFailed).add(info);
        while (!mPending.isEmpty()) {
            CloudPlayInfo head = mPending.get(0);
            if (mFetched.remove(head)) {
                mPending.remove(0);
                play(head);
            } else if (mFailed.remove(head)) {
                mPending.remove(0);
            } else {
                break;
            }
        }
        if (mPending.isEmpty()) {
            mTasks.clear();
            if (!mStarted) {
                // nothing of this seek could be fetched
                showEnded();
            } else if (!mCanBackCurrentTime && !mRequesting) {
                mRequesting = true;
                final long from = mListEndTime;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.getPlayFileList(ACTION_PLAY, from, -1);
                    }
                });
            }
        }
        return true;
    }

    private void play(CloudPlayInfo info) {
        GosCloudMediaPlayer player = getPlayer();
        if (player == null) {
            return;
        }
        final String path = info.getFilePath();
        if (!mStarted) {
            mStarted = true;
            // the recording's header tells the screen whether it may be cut
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.isSupportRecord(true, true, path);
                    mView.hideVideoLoadingProgress();
                    mView.showPlayStateView(true);
                }
            });
            if (mSeekTime > info.getStartTime() && mSeekTime < info.getEndTime()) {
                player.seekAndPlay(path, (int) mSeekTime);
            } else {
                player.play(path);
            }
        } else if (mPlayerIdle || !player.addPlayPath(path)) {
            // the player had already finished what it had
            mPlayerIdle = false;
            player.play(path);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.hideVideoLoadingProgress();
                }
            });
        }
    }

    private void showEnded() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.hideVideoLoadingProgress();
                mView.showPlayStateView(false);
            }
        });
    }
}
