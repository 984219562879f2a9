/*
 * Plays a device's cloud recordings along a timeline. It fetches the storage plan, the storage
 * credentials and the paged list of recorded clips, downloads clip files into a per-day cache, and
 * feeds them one after another into a native decoder whose frames go to a GL renderer and an audio
 * track. Four handler threads split the work: a task thread for platform requests, a download
 * thread that walks forward through the selected day's clips, a play thread that queues downloaded
 * files and starts each one when the previous ends, and a preview thread that decodes a single
 * frame for a timeline thumbnail. The setup chain runs from getCloudSetMenuInfo to the credential
 * request, which builds the storage client and the day list and then reschedules itself before the
 * credentials lapse. init must run before any other call because it creates the threads, handlers
 * and audio track, and detachView shuts them down.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.app.Activity;
import android.app.Dialog;
import android.media.AudioFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.HttpMethod;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.google.gson.Gson;
import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.surface.GlRenderer;
import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.media.player.GAudioTrack;
import com.zaldefen.media.player.VideoPlayView;
import com.zaldefen.media.player.util.Packet;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.AlarmVideoEvent;
import com.zaldefen.ulifeplus.data.cloud.entity.AwsInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudAwsInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudOssInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudPlayFileListResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudSetMenuInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.QueryOrderResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.cloud.play.savevideo.SaveVideoActivityCM;
import com.zaldefen.ulifeplus.utils.AppManager;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Presenter for the cloud timeline screen; it also receives the native player's decode and record
 * callbacks, so decoded frames and playback progress flow back into the same shared playback state
 * that the download and play threads update.
 */
public class CloudPlayTimeLinePresenter extends BasePresenter<CloudPlayTimeLineContract.View>
        implements CloudPlayTimeLineContract.Presenter, AvPlayerCodec.OnDecCallBack, AvPlayerCodec.OnRecCallBack {
    /**
     * Looked up by id in init and again on the task thread if still null. Its OSS_TYPE selects the
     * storage backend: 1 uses the OSS client, 2 uses the S3 client, and any other value triggers a
     * single device-list refresh before a retry.
     */
    protected Device mDevice;
    protected Device.SubDevice mSubDevice;
    /**
     * Set when a download request is queued and cleared by stopPlay. decCallBack renders video
     * only while it is true, and startPlay and stopPlay check it so that repeated calls do
     * nothing.
     */
    public boolean isPlaying;
    /**
     * Tracks whether the audio track is actually playing and gates the writes of decoded audio in
     * decCallBack; handleOpenAudio, below, records whether the user wants sound, so a new clip
     * resumes audio only when the user has not turned it off.
     */
    public boolean isAudioPlaying;
    GlRenderer mGlRenderer;
    private GAudioTrack mAudioTrack;
    /**
     * Replaced on every play request by releaseMediaPlayer followed by createMediaPlayer; the
     * download thread starts it, and the play thread feeds it file paths.
     */
    GosMediaPlayer mMediaPlayer;
    HandlerThread mDownloadThread;
    DownloadHandler mDownloadHandler;
    HandlerThread mPlayThread;
    PlayHandler mPlayHandler;
    HandlerThread mPreviewThread;
    PreviewHandler mPreviewHandler;
    // 客户端阿里oss
    OSSClient mOssClient;
    // 客户端Aws-s3
    AmazonS3Client mS3Client;
    /**
     * Read from the header of the first downloaded file and passed to the save-video page; when it
     * is false, a snapshot is captured before that page opens.
     */
    boolean isSupportRecord = true;
    /**
     * Reset to false by createMediaPlayer. The first file the download thread finishes starts the
     * player and goes to the play thread as START, and every later file goes as ADD.
     */
    boolean isMediaPlayerStarted;

    /**
     * Per-user, per-device (and sub-device) root of the clip cache, set in init;
     * getCameraEventCacheDir adds one folder per calendar day below it.
     */
    String mPlayFileCacheDir;

    /**
     * Allows exactly one device-list refresh when the storage type is unknown; once it is cleared,
     * an unknown type falls through to the failure toast.
     */
    boolean refreshOssType = true;

    private static int cGetPlayFileList = 700;

    private static int cGetPlayFileListAfterTime = 100;

    private static int cGetAllCloudAlarmVideoList = 100;

    private static int cGetCloudAlarmVideoListByTime = 100;

    private static int cCloudSetMenuInfoCode = 100;

    private static int cCloudOssInfoCode = 100;

    /**
     * Its calendar day picks the cache folder for files listed in a getCloudStreamUrlList reply.
     */
    long saveStartTime;
    boolean isRefreshTimeLine = false;
    boolean isGetDeviceList = false;

    /**
     * Both maps are keyed by the day start time passed to getCloudAlarmVideoList and are written
     * inside runOnUiThread blocks. A missing or false finish tag makes the next request resume
     * paging after the end of the last cached event instead of serving the cache.
     */
    private Map<Long, List<CameraEvent>> mAlarmVideoEventListMap = new HashMap<>();//缓存不同开始时间的事件列表
    private Map<Long, Boolean> mAlarmGetAllFinishTagMap = new HashMap<>();//缓存不同开始时间的事件列表是否获取完
    /**
     * The day range currently shown. Results for any other range are cached but not pushed to the
     * view, and playback time scrolls the timeline only while it lies inside this range.
     */
    private long mStartTimeShow;
    private long mEndTimeShow;
    /**
     * Swapped for the cached list of the shown day in getPlayFileList; the download thread walks
     * it by index, and updateCameraEventSelected searches it.
     */
    private List<CameraEvent> mAlarmVideoEventList = new ArrayList<>();//当前时间范围内的事件
    private boolean isCloudServiceValid = true;
    private boolean mPauseFlag = false;
    private String Tag = "CloudPlayTimeLinePresenter";
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat();
    private List<DayTime> mBackPlayDateList = new ArrayList<>();
    /**
     * Pages of 300 clips sorted ascending, so the last cached event has the latest end time, which
     * both the paging resume and refreshLastAlarmEvents use as their start.
     */
    final int SIZE = 300;
    final String SORT = "asc";
    /**
     * Message codes for the task thread; each names the platform request that TaskHandler runs for
     * it.
     */
    final int Task_getCloudAlarmVideoList = 1;
    final int Task_getCloudOssInfo = 2;
    final int Task_getCloudSetMenuInfo = 3;
    final int Task_getCloudAlarmVideoListByTime = 5;
    HandlerThread mTaskHandlerThread;
    TaskHandler mTaskHandler;
    boolean handleOpenAudio = true;
    final int Download_Start = 1;
    byte[] buf = new byte[640];
    final boolean isAutoPlay = true;
    /**
     * Seek handshake: the download thread sets isSeekTo and seekToTime when the first file must
     * start mid-clip, decCallBack performs the seek on the next video frame and clears both, and
     * isRecSeekTo tells the progress callback that a seek is still pending.
     */
    boolean isRecSeekTo = false;
    boolean isSeekTo = false;
    int seekToTime = 0;
    CloudSetMenuInfo mCloudSetMenuInfo;
    boolean isCloud = true;
    /**
     * mCameraEventRecStartTime is the start time of the file being decoded, and
     * mCameraEventRecTime is the absolute playback time in seconds, computed as that start plus
     * the player's reported offset.
     */
    long mCameraEventRecTime, mCameraEventRecStartTime;
    /**
     * mCameraEventSelected follows playback from event to event, while mCameraEventSelectedStart
     * keeps the event the user chose.
     */
    CameraEvent mCameraEventSelected, mCameraEventSelectedStart;
    /**
     * Queue of downloaded files that the play thread has not started yet: ADD appends, and a
     * finished file pops the next entry. The download thread pauses while more than 60 entries
     * wait, so the list is synchronized.
     */
    List<CloudPlayInfo> mCloudPlayInfoAddedList = Collections.synchronizedList(new ArrayList<CloudPlayInfo>());

    /**
     * PlayHandler 消息
     */
    public final int START = 1;
    /**
     * ADD queues a further downloaded file; FINISH is sent when the decoder reports the end of the
     * current file.
     */
    public final int ADD = 2;
    public final int FINISH = 3;

    /**
     * Handles asynchronous platform replies: a device-list reply restarts the setup chain, and a
     * clip-list reply opens the save-video page.
     */
    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int resCode = result.getResponseCode();
        switch (cmd) {
            case getDeviceList: {
                dbg.d(Tag, "getDeviceList");
                // Only the device-list refresh that the credential step schedules sets this flag,
                // so other device-list replies leave the setup chain alone.
                if (isGetDeviceList) {
                    isGetDeviceList = false;
                    dismissLoading();
                    getCloudSetMenuInfo();
                }
            }
            break;
            case getCloudStreamUrlList: {
                GetCloudPlayFileListResult playFileListResult = (GetCloudPlayFileListResult) result;
                if (resCode == 0) {
                    List<CloudPlayInfo> cloudPlayInfos = playFileListResult.getData();
                    // For action code 2, every listed clip gets a cache path and a presigned URL
                    // so that the save page can reuse local files or download the missing ones.
                    if (playFileListResult.getActionCode() == 2) {
                        for (CloudPlayInfo cloudPlayInfo : cloudPlayInfos) {
                            cloudPlayInfo.setFilePath(
                                    getCameraEventCacheDir(saveStartTime) + File.separator + cloudPlayInfo.getStartTime());
                            File tempFile = new File(cloudPlayInfo.getFilePath());
                            cloudPlayInfo.setUrl(getCloudFileUrl(cloudPlayInfo.getKey(), cloudPlayInfo.getBucket()));
                        }
                        Gson gson = new Gson();
                        String cloudPlayInfosStr = gson.toJson(cloudPlayInfos);
                        // Gson's output is checked for emptiness; on an empty result the user sees
                        // the cannot-cut toast and the page does not open.
                        if (TextUtils.isEmpty(cloudPlayInfosStr)) {
                            showToast(mActivity.getString(R.string.cloud_play_cannot_cutvideo_tip));
                            dismissLoading();
                            return;
                        }
                        long playStartTime = playFileListResult.getStartTime();
                        long playEndTime = playFileListResult.getEndTime();

                        final String picPath = FileUtils.getRecordDir(UserInfo.getUserName(), mDeviceId)
                                .getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";

                        // The snapshot is taken on a separate thread, and only when the recording
                        // format is not supported, so the save page receives an image file to
                        // show.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isSupportRecord) {
                                    mMediaPlayer.capture(picPath);
                                }
                            }
                        }).start();

                        SaveVideoActivityCM.startActivity(mActivity, mDeviceId, mDevChn, 0, playStartTime, 0,
                                playEndTime, cloudPlayInfosStr, isSupportRecord, picPath);
                        dismissLoading();
                    }
                } else {
                    dismissLoading();
                }
            }
            break;
            case queryOrder: {
                if (resCode == 0) {
                    QueryOrderResult mResult = (QueryOrderResult) result;
                    "1".equals(mResult.status);
                }
            }
            break;
            case paymentFree: {
                if (resCode == 0) {
                    result.getResponseCode();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 网络变化
     *
     * @param type
     */
    @Override
    public void onNetConnectChanged(int type) {
        super.onNetConnectChanged(type);
        mView.onNetConnectChanged(type);
    }

    @Override
    public void onDevEvent(String devId, DevResult result) {
    }

    public CloudPlayTimeLinePresenter() {
    }

    /**
     * 根据当前时间得到可回放的每一天0点起的时间段
     *
     * @param currentTime
     * @return
     */
    private List<DayTime> getDayTimeList(long currentTime) {
        // Builds the list of selectable days, each spanning 24 hours from local midnight, going
        // back from today but not past the day the service started, and capped at the plan's date
        // life plus one day. Times are in seconds. The shared list is cleared and reused, so
        // callers hold a live reference.
        mBackPlayDateList.clear();
        mSimpleDateFormat.applyPattern("yyyy-MM-dd");
        dbg.D(Tag, "getDayTimeList >>> mCloudSetMenuInfo=" + mCloudSetMenuInfo);
        // Formatting the time to a date string and parsing it back truncates it to local midnight
        // in seconds.
        long currentDayStartTime = DateUtils.stringToTime("yyyy-MM-dd",
                mSimpleDateFormat.format(new Date(currentTime * 1000L))) / 1000L;
        long serviceDayStartTime = DateUtils.stringToTime("yyyy-MM-dd",
                mSimpleDateFormat.format(new Date(mCloudSetMenuInfo.getServiceStartTime() * 1000L))) / 1000L;

        dbg.D(Tag, "getDayTimeList >>> currentDayStartTime=" + currentDayStartTime);
        dbg.D(Tag, "getDayTimeList >>> serviceDayStartTime=" + serviceDayStartTime);

        // Example: service day start 3 days before today's midnight gives (3 * 86400) / 86400 + 1
        // = 4 days, today included.
        int days = (int) (currentDayStartTime - serviceDayStartTime) / (24 * 3600) + 1;
        dbg.D(Tag, "getDayTimeList >>> days=" + days);

        dbg.D(Tag, "getDayTimeList >>> Math.min(days, mCloudSetMenuInfo.getDateLife())=" + Math.min(days,
                mCloudSetMenuInfo.getDateLife()));
        // With 4 days and a date life of 7, min(4, 8) = 4 entries are made, from today back three
        // days; a date life of 2 would give min(4, 3) = 3.
        for (int i = 0; i < Math.min(days, mCloudSetMenuInfo.getDateLife() + 1); i++) {
            long dayStartTime = currentDayStartTime - i * 24 * 3600;
            DayTime day = new DayTime(dayStartTime, dayStartTime + 24 * 3600, mSimpleDateFormat.format(
                    Long.valueOf(dayStartTime * 1000L)));
            mBackPlayDateList.add(day);
        }

        // Sorted oldest first, so the last element is today, which refreshLastAlarmEvents relies
        // on.
        Collections.sort(mBackPlayDateList, new Comparator<DayTime>() {
            @Override
            public int compare(DayTime o1, DayTime o2) {
                return Long.valueOf(o1.getStartTime()).compareTo(o2.getStartTime());
            }
        });
        return mBackPlayDateList;
    }

    /**
     * Starts the setup chain on the task thread and resets the cloud-valid flag; the reply handler
     * goes on to request credentials.
     */
    public void getCloudSetMenuInfo() {
        showLoading();
        isCloudServiceValid = true;
        mTaskHandler.obtainMessage().what = Task_getCloudSetMenuInfo;
        mTaskHandler.sendEmptyMessage(Task_getCloudSetMenuInfo);
    }

    /**
     * Shows the events of one day range. It serves them from the cache only when that day was
     * fully fetched; otherwise it replaces any queued fetch with one that resumes paging. The
     * loading indicator is shown before the pause check, so a paused call returns with it still
     * visible.
     */
    public void getCloudAlarmVideoList(long startTime, long endTime) {
        showLoading();
        if (mPauseFlag) {
            return;
        }
        mStartTimeShow = startTime;
        mEndTimeShow = endTime;
        List<CameraEvent> cameraEventList = mAlarmVideoEventListMap.get(startTime);
        Boolean isFinish = mAlarmGetAllFinishTagMap.get(mStartTimeShow);
        // A cache hit requires a fetched list, an attached view and a true finish tag; a partially
        // fetched day is requested again from where it stopped.
        if (cameraEventList != null && mView != null && isFinish != null && isFinish) {
            dismissLoading();
            mView.setEventList(cameraEventList, 0, false);
        } else {
            mTaskHandler.removeMessages(Task_getCloudAlarmVideoList);
            Message msg = mTaskHandler.obtainMessage();
            msg.what = Task_getCloudAlarmVideoList;
            // Resume point: with cached events ending at 3600 the fetch starts at 3600, and with
            // no cache it starts at the range start.
            msg.obj = (cameraEventList != null && !cameraEventList.isEmpty()) ? cameraEventList.get(cameraEventList.size() - 1).getEndTime()
                    : startTime;
            Bundle bundle = new Bundle();
            bundle.putLong("start_time", startTime);
            bundle.putLong("end_time", endTime);
            msg.setData(bundle);
            mTaskHandler.sendMessage(msg);
        }
    }

    /**
     * Fetches clips that were added to today's range after it was fully loaded. It acts only when
     * the shown range is the newest day and its list is marked finished, and it replaces any
     * queued refresh, so repeated calls collapse into one request.
     */
    public void refreshLastAlarmEvents() {
        DayTime dayTime;
        if (mBackPlayDateList.isEmpty()) {
            dayTime = null;
        } else {
            dayTime = mBackPlayDateList.get(mBackPlayDateList.size() - 1);
        }
        Boolean isFinish = mAlarmGetAllFinishTagMap.get(mStartTimeShow);
        List<CameraEvent> cameraEventList = mAlarmVideoEventListMap.get(mStartTimeShow);
        dbg.D(Tag, "refreshLastAlarmEvents, isFinish:" + isFinish + ",dayTime:" + dayTime);
        if (dayTime != null && dayTime.getStartTime() == mStartTimeShow && isFinish != null && isFinish) {
            mTaskHandler.removeMessages(Task_getCloudAlarmVideoListByTime);
            // Resumes from the end of the last cached event, or from midnight when the day has no
            // events; nothing is sent once that point has reached the end of the day.
            long lastTime = cameraEventList != null && !cameraEventList.isEmpty() ? cameraEventList.get(cameraEventList.size() - 1)
                    .getEndTime() : dayTime.getStartTime();
            long startTime = dayTime.getStartTime();
            long endTime = dayTime.getEndTime();
            dbg.D(Tag,
                    "refreshLastAlarmEvents, lastTime:" + lastTime + ",startTime:" + startTime + ",endTime:" + endTime);
            if (lastTime >= endTime) {
                return;
            }
            Message msg = mTaskHandler.obtainMessage();
            msg.what = Task_getCloudAlarmVideoListByTime;
            Bundle bundle = new Bundle();
            bundle.putLong("lastTime", lastTime);
            bundle.putLong("startTime", startTime);
            bundle.putLong("endTime", endTime);
            msg.setData(bundle);
            mTaskHandler.sendMessage(msg);
        }
    }

    /**
     * Starts playback of the chosen event at the given time: it rebuilds the player, points the
     * event list at the shown day's cache, clears every play mark, cancels any running download
     * and queues a new one that starts from this event.
     */
    public void getPlayFileList(int actionCode, final long time, final CameraEvent cameraEvent) {
        dbg.D(Tag,
                "getPlayFileList >>> startTime=" + cameraEvent.getStartTime() + " >>> endTime=" + cameraEvent.getEndTime());
        releaseMediaPlayer();
        createMediaPlayer();

        List<CameraEvent> cameraEventList = mAlarmVideoEventListMap.get(mStartTimeShow);
        // When the shown day's list differs from the one being played, marks on the old list are
        // cleared before the switch so that no event stays highlighted.
        if (cameraEventList != null && mAlarmVideoEventList != null && cameraEventList != mAlarmVideoEventList) {
            for (CameraEvent event : mAlarmVideoEventList) {
                event.setCurrentPlay(false);
                event.setPlayed(false);
            }
            mAlarmVideoEventList = cameraEventList;
        }


        //清除播放状态
        for (int i = 0; i < mAlarmVideoEventList.size(); i++) {
            CameraEvent tCameraEvent = mAlarmVideoEventList.get(i);
            tCameraEvent.setPlayed(false);
            tCameraEvent.setCurrentPlay(false);
        }

        // Audio resumes with a new clip unless the user turned it off with stopAudio.
        if (handleOpenAudio && !isAudioPlaying) {
            try {
                mAudioTrack.play();
                isAudioPlaying = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The download thread handles one message at a time. Queued starts are removed, and the
        // flag makes a running loop return, so the new request runs only after the old loop ends.
        // handleMessage clears the flag again when it begins, unless a later stop came.
        mDownloadHandler.removeMessages(Download_Start);
        int stopCount = mDownloadHandler.stopDownload();

        // Both fields point at the chosen event; playback then moves mCameraEventSelected along
        // the list while the Start field keeps the original choice.
        mCameraEventSelected = cameraEvent;
        mCameraEventSelectedStart = cameraEvent;

        cameraEvent.setCurrentPlay(true);

        Message msg = mDownloadHandler.obtainMessage();
        msg.what = Download_Start;
        // The time in seconds travels in arg1 and becomes the seek offset inside the first file in
        // DownloadHandler.
        msg.arg1 = (int) time;//当前时间所在的视频位置
        msg.arg2 = stopCount;
        msg.obj = mCameraEventSelected;
        mDownloadHandler.sendMessage(msg);
        isPlaying = true;
    }

    /**
     * Requests a thumbnail for a time inside an event. Pending preview jobs are dropped, and the
     * stop flag makes a running job end; the new job clears the flag when it starts.
     */
    public void getPreviewImage(int actionCode, int time, final CameraEvent cameraEvent) {
        mPreviewHandler.removeCallbacksAndMessages(null);
        mPreviewHandler.isStopDownload = true;

        Message msg = mPreviewHandler.obtainMessage();
        msg.obj = cameraEvent;
        msg.arg1 = time;
        mPreviewHandler.sendMessage(msg);

    }

    /**
     * Resumes after stopPlay from the last playback time and from the event that playback had
     * reached, using the same stop-count handshake as getPlayFileList. It returns false when
     * nothing was selected or playback is already running.
     */
    public boolean startPlay() {
        if (mCameraEventSelected != null && !isPlaying) {
            releaseMediaPlayer();
            createMediaPlayer();

            if (handleOpenAudio && !isAudioPlaying) {
                try {
                    mAudioTrack.play();
                    isAudioPlaying = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            mDownloadHandler.removeMessages(Download_Start);
            int stopCount = mDownloadHandler.stopDownload();

            mCameraEventSelected.setCurrentPlay(true);

            Message msg = mDownloadHandler.obtainMessage();
            msg.what = Download_Start;
            msg.obj = mCameraEventSelected;
            msg.arg1 = (int) mCameraEventRecTime;
            msg.arg2 = stopCount;
            mDownloadHandler.sendMessage(msg);
            isPlaying = true;
            return true;
        }
        return false;
    }

    /**
     * Releases the player, pauses audio and cancels downloads without touching handleOpenAudio, so
     * a later startPlay restores the sound setting the user had. It returns false when nothing is
     * playing.
     */
    public boolean stopPlay() {
        if (mCameraEventSelected != null && isPlaying) {
            releaseMediaPlayer();
            if (isAudioPlaying) {
                try {
                    mAudioTrack.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            isAudioPlaying = false;

            mDownloadHandler.removeMessages(Download_Start);
            mDownloadHandler.stopDownload();
            isPlaying = false;
            return true;
        }
        return false;
    }

    /**
     * Turns sound on for now and for later clips; the flag is set even if starting the track
     * fails.
     */
    public void startAudio() {
        if (!isAudioPlaying) {
            try {
                mAudioTrack.play();
            } catch (Exception e) {
                e.printStackTrace();
            }
            isAudioPlaying = true;
        }

        handleOpenAudio = true;
    }

    /**
     * Turns sound off and keeps it off for clips started later, until startAudio is called.
     */
    public void stopAudio() {
        if (isAudioPlaying) {
            try {
                mAudioTrack.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
            isAudioPlaying = false;
        }

        handleOpenAudio = false;
    }

    /**
     * Captures the current frame on a worker thread and asks the media scanner to index it if the
     * activity is still alive; the toast with the path appears at once, before the capture has
     * finished.
     */
    public void takePhoto() {
        final String picPath = FileUtils.getSnapshotPath(UlifeplusApp.app.userInfo.userName, mDeviceId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                mMediaPlayer.capture(picPath);
                if (mActivity != null && !mActivity.isFinishing()) {
                    FileUtils.scanFile(mActivity, picPath);
                }
            }
        }).start();

        showToast(mActivity.getString(R.string.save_pic_path) + picPath);
    }

    /**
     * Opens the save-video page for the selected event plus every directly following event that
     * continues it without a gap. Each clip gets a cache path under the selected event's day and a
     * fresh presigned URL, and the list goes to the page as JSON.
     */
    public void startSaveVideoPage() {
        if (mCameraEventSelected != null && mAlarmVideoEventList.contains(mCameraEventSelected)) {
            dbg.D(Tag,
                    "startSaveVideoPage >> st = " + DateUtils.stampToDate(mCameraEventSelected.getStartTime() * 1000L,
                            "yyyy-MM-dd HH:mm:ss"));
            int index = mAlarmVideoEventList.indexOf(mCameraEventSelected);
            CameraEvent tCameraEvent;
            CloudPlayInfo cloudPlayInfo;
            List<CloudPlayInfo> cloudPlayInfos = new ArrayList<>();
            long playStartTime = mCameraEventSelected.getStartTime();
            long playEndTime = mCameraEventSelected.getEndTime();
            for (int i = index; i < mAlarmVideoEventList.size(); i++) {
                tCameraEvent = mAlarmVideoEventList.get(i);
                if (i == index) {
                    cloudPlayInfo = (CloudPlayInfo) tCameraEvent.getObj();
                    cloudPlayInfo.setFilePath(
                            getCameraEventCacheDir(mCameraEventSelected.getStartTime()) + File.separator + cloudPlayInfo.getStartTime());
                    cloudPlayInfo.setUrl(getCloudFileUrl(cloudPlayInfo.getKey(), cloudPlayInfo.getBucket()));
                    cloudPlayInfos.add(cloudPlayInfo);
                    playEndTime = cloudPlayInfo.getEndTime();
                } else {
                    cloudPlayInfo = (CloudPlayInfo) tCameraEvent.getObj();
                    // Continuation allows a gap of 0 or 1 second: with the previous clip ending at
                    // 1060, a clip starting at 1061 is included, while one starting at 1065 ends
                    // the run, and playEndTime stays 1060.
                    if (cloudPlayInfo.getStartTime() - playEndTime == 0 || cloudPlayInfo.getStartTime() - playEndTime == 1) {
                        cloudPlayInfo.setFilePath(
                                getCameraEventCacheDir(mCameraEventSelected.getStartTime()) + File.separator + cloudPlayInfo.getStartTime());
                        cloudPlayInfo.setUrl(getCloudFileUrl(cloudPlayInfo.getKey(), cloudPlayInfo.getBucket()));
                        cloudPlayInfos.add(cloudPlayInfo);
                        playEndTime = cloudPlayInfo.getEndTime();
                    } else {
                        break;
                    }
                }
            }
            Gson gson = new Gson();
            String cloudPlayInfosStr = gson.toJson(cloudPlayInfos);

            final String picPath = FileUtils.getRecordDir(UserInfo.getUserName(), mDeviceId)
                    .getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
            SaveVideoActivityCM.startActivity(mActivity, mDeviceId, mDevChn, 0, playStartTime, 0, playEndTime,
                    cloudPlayInfosStr, isSupportRecord, picPath);
        }
    }

    /**
     * Creates a player that decodes to YUV420 with this presenter as both callback receivers;
     * clearing the started flag makes the next downloaded file start it afresh.
     */
    private void createMediaPlayer() {
        mMediaPlayer = new GosMediaPlayer();
        mMediaPlayer.getPort();
        mMediaPlayer.setDecodeType(DecType.YUV420);
        mMediaPlayer.setOnDecCallBack(this);
        mMediaPlayer.setOnRecCallBack(this);
        isMediaPlayerStarted = false;
    }

    /**
     * Detaches the callbacks first so that no more frames or events reach the presenter while the
     * decoder and player stop; the field keeps the released instance until createMediaPlayer
     * replaces it.
     */
    public void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnDecCallBack(null);
            mMediaPlayer.setOnRecCallBack(null);
            mMediaPlayer.stopDecH264();
            mMediaPlayer.stop();
            mMediaPlayer.releasePort();
        }
    }

    /**
     * Must run before any other method: it starts the four handler threads, fixes the cache root
     * from the user and device, and creates the audio track for 8000 Hz, mono, 16-bit PCM.
     */
    public void init(GlRenderer glRenderer) {
        mGlRenderer = glRenderer;
        mDownloadThread = new HandlerThread("Download_cloud");
        mDownloadThread.start();
        mDownloadHandler = new DownloadHandler(mDownloadThread.getLooper());

        mPlayFileCacheDir = FileUtils.getPlayFileCacheDir(UlifeplusApp.app.userInfo.userName,
                mDeviceId + (mSubDevice == null ? "" : File.separator + mSubDevice.subId));

        mPlayThread = new HandlerThread("Play_cloud");
        mPlayThread.start();
        mPlayHandler = new PlayHandler(mPlayThread.getLooper());

        mPreviewThread = new HandlerThread("Preview_cloud");
        mPreviewThread.start();
        mPreviewHandler = new PreviewHandler(mPreviewThread.getLooper());

        mTaskHandlerThread = new HandlerThread("Task_hander");
        mTaskHandlerThread.start();
        mTaskHandler = new TaskHandler(mTaskHandlerThread.getLooper());

        mAudioTrack = new GAudioTrack(VideoPlayView.StreamType.TFRecStream, 8000,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);

        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
    }

    /**
     * Returns a presigned download URL for a bucket and key, depending on the device's storage
     * type, or null when the type is unknown, the OSS client is not built yet or signing fails.
     */
    private String getCloudFileUrl(String strKeyUrl, String mBucket) {
        if (mDevice.OSS_TYPE == 1) {
            if (mOssClient != null) {
                try {
                    // The OSS link stays valid for 30 * 24 * 60 * 60 = 2,592,000 seconds.
                    String url = mOssClient.presignConstrainedObjectURL(mBucket, strKeyUrl, 30 * 24 * 60 * 60L);
                    return url;
                } catch (ClientException e) {
                    e.printStackTrace();
                }
            }
        } else if (mDevice.OSS_TYPE == 2) {
            try {
                java.util.Date expiration = new java.util.Date();   // 设置过期时间
                long milliSeconds = expiration.getTime();
                // The S3 link expires one hour after it is signed, so URLs are signed again for
                // each download.
                milliSeconds += 1000 * 60 * 60;     // Add 1 hour.
                expiration.setTime(milliSeconds);
                GeneratePresignedUrlRequest generatePresignedUrlRequest =
                        new GeneratePresignedUrlRequest(mBucket, strKeyUrl);
                generatePresignedUrlRequest.withMethod(HttpMethod.GET);
                generatePresignedUrlRequest.withExpiration(expiration);
                URL url = mS3Client.generatePresignedUrl(generatePresignedUrlRequest);
                dbg.D("AWS_GET_URL", "getUrl url=" + url.toString());
                return url.toString();
            } catch (AmazonServiceException e) {
                System.err.println(e.getErrorMessage());
                dbg.D("AWS_GET_URL", "getUrl ex=" + e.getErrorMessage());
            }
        }
        return null;
    }

    /**
     * Tears everything down: it releases the player and renderer, stops downloads through the stop
     * flag, clears the handler queues, ends the threads and stops and releases the audio track.
     * Track failures are caught so that teardown continues.
     */
    @Override
    public void detachView() {
        super.detachView();
        releaseMediaPlayer();
        mGlRenderer.release();
        mHandler.removeCallbacksAndMessages(null);

        mDownloadHandler.stopDownload();
        mDownloadThread.quitSafely();

        mPlayHandler.removeCallbacksAndMessages(null);
        mPlayThread.quitSafely();

        mPreviewHandler.isStopDownload = true;
        mPreviewHandler.removeCallbacksAndMessages(null);
        mPreviewThread.quit();

        mTaskHandler.removeCallbacksAndMessages(null);
        mTaskHandlerThread.quitSafely();

        try {
            mAudioTrack.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            mAudioTrack.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the decoder's thread. Video frames are drawn only while playing and audio is written
     * only while audio is on; other frame types are ignored.
     */
    @Override
    public void decCallBack(DecType decType, byte[] data, final int length, int width, int height, int arg5,
                            int arg6, int time, int flag, String dateTime) {
        if (DecType.YUV420 == decType && isPlaying) {
            dbg.D(Tag + "_decCallBack",
                    "isSeekTo=" + isSeekTo + ",isRecSeekTo=" + isRecSeekTo + ",seekToTime=" + seekToTime + ",dataSize=" + length);
            // The first video frame after a mid-clip start triggers the pending seek instead of
            // being drawn; for example, seekToTime 30 jumps 30 seconds into the file, and both
            // fields are cleared.
            if (isSeekTo) {
                dbg.D(Tag + "_decCallBack", "isSeekTo=" + isSeekTo + ",seekToTime=" + seekToTime);
                mMediaPlayer.seekPlayRec(seekToTime, null);
                isSeekTo = false;
                seekToTime = 0;
            } else {
                ByteBuffer buffer = ByteBuffer.wrap(data, 0, length);
                if (mGlRenderer != null) {
                    mGlRenderer.update(buffer, width, height);
                }
            }
        } else if (DecType.AUDIO == decType && isAudioPlaying) {
            if (mAudioTrack != null) {
                try {
                    mAudioTrack.write(data, length);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Handles playback events from the main player: progress updates the timeline position and the
     * selected event, and end of file asks the play thread for the next queued file.
     */
    @Override
    public void recCallBack(final RecEventType type, final long x, long arg2) {
        switch (type) {
            case AVRetPlayRecTime: {
                dbg.D("CloudStoragePlay_recCallBack", "drivenScrollToTimePosition >>> type=" + type + " >>> time=" + x
                        + " >>> curTime=" + System.currentTimeMillis() / 1000);
                // Progress is ignored once the screen is finishing or a download stop is in
                // effect, so a cancelled request does not move the timeline.
                if (mActivity == null || mActivity.isFinishing() || mDownloadHandler.isStopDownload) {
                    return;
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dbg.D("CloudStoragePlay_recCallBack", "time=" + DateUtils.stampToDate(
                                mCameraEventRecTime * 1000, "yyyy-MM-dd HH:mm:ss") + ",isSeekTo=" + isSeekTo);
                        dbg.D(Tag + "_SeekTime",
                                "AVRetPlayRecTime >>> mCameraEventRecTime=, " + mCameraEventRecTime + "," +
                                        mSimpleDateFormat.format(new Date(mCameraEventRecTime * 1000)));
                        // While a seek is pending, the reported offset belongs to the pre-seek
                        // position, so the time is not updated and only the pending state is
                        // recorded.
                        if (isSeekTo) {
                            isRecSeekTo = true;
                        } else {
                            isRecSeekTo = false;
                            // The offset is relative to the current file: a file starting at 1000
                            // with x = 30 gives a playback time of 1030, which also becomes the
                            // resume point for startPlay.
                            mCameraEventRecTime = mCameraEventRecStartTime + x;
                            if (mStartTimeShow <= mCameraEventRecTime && mEndTimeShow >= mCameraEventRecTime) {
                                mView.drivenScrollToTimePosition(mCameraEventRecTime);
                            }
                            updateCameraEventSelected(mAlarmVideoEventList.indexOf(mCameraEventSelected));
                        }
                    }
                });
            }
            break;

            // The end of one file is turned into a FINISH message, so switching files happens on
            // the play thread.
            case AVRetPlayRecFinish: {
                dbg.D("CloudStoragePlay_recCallBack", "type=" + type + ",data=" + x + ",flag=" + arg2);
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                Message msg = mPlayHandler.obtainMessage();
                msg.what = FINISH;
                mPlayHandler.sendMessage(msg);
            }
            break;

            default:
                break;
        }
    }

    public long getCameraEventRecTime() {
        return mCameraEventRecTime;
    }

    /**
     * Moves the selection to the event that contains the playback time, stepping to a neighbour
     * when that neighbour covers the time. When no event contains it, it picks the closest of the
     * previous, current and next events. An exception is printed and the loop tries again with the
     * current index.
     */
    private void updateCameraEventSelected(int index) {
        dbg.D("CloudStoragePlay_recCallBack", "updateCameraEventSelected, index=" + index);
        if (index < 0 || index > mAlarmVideoEventList.size() - 1) {
            return;
        }
        CameraEvent oCameraEvent, tCameraEvent, sCameraEvent;
        while (true) {
            try {
                if (mAlarmVideoEventList == null || index < 0 || index >= mAlarmVideoEventList.size()) {
                    return;
                }
                oCameraEvent = index - 1 >= 0 ? mAlarmVideoEventList.get(index - 1) : null;
                tCameraEvent = mAlarmVideoEventList.get(index);
                sCameraEvent = index + 1 < mAlarmVideoEventList.size() ? mAlarmVideoEventList.get(index + 1) : null;

                dbg.D("CloudStoragePlay_recCallBack",
                        "**updateCameraEventSelected,index=" + (index - 1) + ",oCameraEvent=" + oCameraEvent +
                                ",mCameraEventRecTime=" +
                                mSimpleDateFormat.format(new Date(mCameraEventRecTime * 1000)));
                dbg.D("CloudStoragePlay_recCallBack",
                        "updateCameraEventSelected,index=" + index + ",tCameraEvent=" + tCameraEvent);
                dbg.D("CloudStoragePlay_recCallBack",
                        "updateCameraEventSelected,index=" + (index + 1) + ",sCameraEvent=" + sCameraEvent);

                // Example: events A 100–160 and B 200–260 with index on B and time 150: B starts
                // after 150 and A ends at or after 150, so the index steps back to A, which
                // contains the time.
                if (tCameraEvent.getStartTime() <= mCameraEventRecTime &&
                        tCameraEvent.getEndTime() >= mCameraEventRecTime) {
                    mCameraEventSelected = tCameraEvent;
                    return;
                } else if (tCameraEvent.getStartTime() > mCameraEventRecTime && oCameraEvent != null &&
                        oCameraEvent.getEndTime() >= mCameraEventRecTime) {
                    index = index - 1;
                    continue;
                } else if (tCameraEvent.getEndTime() < mCameraEventRecTime && sCameraEvent != null &&
                        sCameraEvent.getStartTime() <= mCameraEventRecTime) {
                    index = index + 1;
                    continue;
                } else {
                    // o and s measure the distance to the end times of the neighbours, t the
                    // distance to the nearer edge of the current event, and -1 marks a missing
                    // neighbour. With A 100–160, B 200–260, C 300–360, index on B and time 275, o
                    // = 115, t = 15, s = 85, so B stays selected.
                    long o = oCameraEvent == null ? -1 : Math.abs(oCameraEvent.getEndTime() - mCameraEventRecTime);
                    long t = Math.min(Math.abs(tCameraEvent.getStartTime() -
                            mCameraEventRecTime), Math.abs(tCameraEvent.getEndTime() - mCameraEventRecTime));
                    long s = sCameraEvent == null ? -1 : Math.abs(sCameraEvent.getEndTime() - mCameraEventRecTime);

                    if (o != -1 && o < t && o < s) {
                        mCameraEventSelected = oCameraEvent;
                    } else if (s != -1 && s < o && s < t) {
                        mCameraEventSelected = sCameraEvent;
                    } else {
                        mCameraEventSelected = tCameraEvent;
                    }
                    dbg.D("CloudStoragePlay_recCallBack",
                            "updateCameraEventSelected,o=" + o + ",t=" + t + ",s=" + s + "," + mCameraEventSelected);
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the folder for the calendar day of a start time given in seconds and creates it on
     * demand, so files for one day share a folder.
     */
    public String getCameraEventCacheDir(long startTime) {
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(startTime * 1000));
        String cacheDir = mPlayFileCacheDir + File.separator + date;
        File file = new File(cacheDir);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return cacheDir;
    }

    /**
     * Runs platform requests that block, one at a time, and passes every result to the UI thread
     * through runOnUiThread.
     */
    class TaskHandler extends Handler {

        public TaskHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) // handler接收到消息后就会执行此方法
        {
            switch (msg.what) {
                //获取所有时间轴上的报警事件
                case Task_getCloudAlarmVideoList: {
                    final long startTime = msg.getData().getLong("start_time");
                    long endTime = msg.getData().getLong("end_time");
                    // obj carries the time to resume paging from; queued fetches of this kind
                    // carrying the same obj are dropped.
                    final long tempStartTime = (long) msg.obj;
                    removeMessages(Task_getCloudAlarmVideoList, msg.obj);
                    if (mActivity == null || mActivity.isFinishing()) {
                        return;
                    }
                    // When the resume point has already reached the range end, there is nothing to
                    // fetch: the cached list, or an empty one, is marked complete.
                    if (tempStartTime >= endTime) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                List<CameraEvent> tempList = mAlarmVideoEventListMap.get(startTime);
                                if (tempList == null) {
                                    tempList = new ArrayList<>();
                                }
                                mAlarmVideoEventListMap.put(startTime, tempList);
                                mAlarmGetAllFinishTagMap.put(startTime, true);
                                if (mStartTimeShow == startTime && mView != null) {
                                    mView.setEventList(tempList, 0, true);
                                }
                                dismissLoading();
                            }
                        });
                        return;
                    }
                    // Pages of up to SIZE clips are requested from the resume point, each turned
                    // into events and appended to the day's cached list on the UI thread. An empty
                    // page marks the day complete and ends the loop; a failed page shows the error
                    // code and stops.
                    int page = 1;
                    while (true) {
                        if (mActivity == null || mActivity.isFinishing()) {
                            return;
                        }
                        GetCloudPlayFileListResult res = mPlatModule.getPlayFileListByPage(mDeviceId,
                                tempStartTime, endTime, SIZE, page, SORT);
                        if (mActivity == null || mActivity.isFinishing()) {
                            return;
                        }
                        final int resCode = res.getResponseCode();
                        if (resCode == 0) { //操作成功
                            List<CloudPlayInfo> temp = res.getData();
                            final List<CameraEvent> cameraEvents = new ArrayList<>();
                            for (int i = 0; temp != null && i < temp.size(); i++) {
                                CloudPlayInfo recVideoTemp = temp.get(i);
                                AlarmVideoEvent alarmVideoEvent = new AlarmVideoEvent(recVideoTemp.getStartTime(),
                                        recVideoTemp.getEndTime(), recVideoTemp.getAlarmType());
                                alarmVideoEvent.setObj(recVideoTemp);    //存放平台对象，以备不时之需
                                cameraEvents.add(alarmVideoEvent);
                                dbg.D(Tag, alarmVideoEvent.toString());
                            }
                            if (dbg.debuggable) {
                                for (int i = 0; i < cameraEvents.size(); i++) {
                                    dbg.D("getCloudAlarmVideoList", "" + cameraEvents.get(i).toString());
                                }
                                dbg.D("getCloudAlarmVideoList", "SIZE:" + cameraEvents.size());
                            }
                            // Completion is reached only on an empty page, so a day with 300 clips
                            // needs a second request that returns none.
                            final boolean isAllFinish = cameraEvents.size() == 0;
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    List<CameraEvent> tempList = mAlarmVideoEventListMap.get(startTime);
                                    if (tempList == null) {
                                        tempList = new ArrayList<>();
                                    }
                                    tempList.addAll(cameraEvents);
                                    mAlarmVideoEventListMap.put(startTime, tempList);
                                    mAlarmGetAllFinishTagMap.put(startTime, isAllFinish);
                                    if (mStartTimeShow == startTime && mView != null) {
                                        mView.setEventList(tempList, 0, isAllFinish);
                                    }
                                    dismissLoading();
                                }
                            });
                            if (isAllFinish) {
                                return;
                            }
                            page++;
                        } else {
                            // On failure, the view gets whatever is cached with the error code and
                            // an incomplete flag, so the next call retries from the last cached
                            // event.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mStartTimeShow == startTime && mView != null) {
                                        List<CameraEvent> tempList = mAlarmVideoEventListMap.get(startTime);
                                        mView.setEventList(tempList, resCode, false);
                                    }
                                    dismissLoading();
                                    String resultStr = mActivity.getResources().getString(R.string.request_failed);
                                    showToast(resultStr + ":" + resCode);
                                }
                            });
                            return;
                        }
                    }
                }
                // Fetches a single page of newer clips from lastTime and appends them to the day's
                // list without changing its finish tag; a failed request is dropped silently.
                case Task_getCloudAlarmVideoListByTime: {
                    Bundle bundle = msg.getData();
                    final long lastTime = bundle.getLong("lastTime");
                    final long sTime = bundle.getLong("startTime");
                    final long eTime = bundle.getLong("endTime");
                    dbg.D(Tag + "_ListByTime",
                            "lastTime=" + mSimpleDateFormat.format(new Date(lastTime * 1000)) + ",sTime=" +
                                    mSimpleDateFormat.format(new Date(sTime * 1000)) + ",eTime=" + mSimpleDateFormat.format(new Date(eTime * 1000)));
                    GetCloudPlayFileListResult res = mPlatModule.getPlayFileListByPage(mDeviceId,
                            lastTime, eTime, SIZE, 1, SORT);
                    int resCode = res.getResponseCode();
                    if (resCode == 0) { //操作成功
                        List<CloudPlayInfo> temp = res.getData();
                        final List<CameraEvent> cameraEvents = new ArrayList<>();
                        for (int i = 0; temp != null && i < temp.size(); i++) {
                            CloudPlayInfo recVideoTemp = temp.get(i);
                            AlarmVideoEvent alarmVideoEvent = new AlarmVideoEvent(recVideoTemp.getStartTime(),
                                    recVideoTemp.getEndTime(), recVideoTemp.getAlarmType());
                            alarmVideoEvent.setObj(recVideoTemp);    //存放平台对象，以备不时之需
                            cameraEvents.add(alarmVideoEvent);
                            dbg.D(Tag, alarmVideoEvent.toString());
                        }

                        if (dbg.debuggable) {
                            for (int i = 0; i < cameraEvents.size(); i++) {
                                dbg.D("getCloudAlarmVideoListByTime", "" + cameraEvents.get(i).toString());
                            }
                        }

                        if (mActivity == null || mActivity.isFinishing()) {
                            return;
                        }
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // If the day was evicted or never cached, the new events are
                                // discarded, since there is no list to append them to.
                                List<CameraEvent> tempList = mAlarmVideoEventListMap.get(sTime);
                                if (tempList == null) {
                                    return;
                                }
                                tempList.addAll(cameraEvents);
                                if (mStartTimeShow == sTime && mView != null) {
                                    mView.setEventList(tempList, 0, false);
                                }
                            }
                        });
                    } else {
                        return;
                    }
                }
                break;

                // Fetches the plan. Success requires a plan with a positive date life and
                // non-empty start and expiry times; it then requests the credentials. Status "0"
                // shows the expiry notice but still goes on to the credentials.
                case Task_getCloudSetMenuInfo: {
                    final GetCloudSetMenuInfoResult cloudSetMenuInfo = mPlatModule
                            .getCloudSetMenuInfo(mDeviceId);
                    if (mActivity == null || mActivity.isFinishing()) {
                        return;
                    }
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int resCode = cloudSetMenuInfo.getResponseCode();
                            if (resCode == 0) {
                                mCloudSetMenuInfo = cloudSetMenuInfo.data;
                                if (mCloudSetMenuInfo != null &&
                                        mCloudSetMenuInfo.getDateLife() > 0 &&
                                        !TextUtils.isEmpty(mCloudSetMenuInfo.getStartTime()) &&
                                        !TextUtils.isEmpty(mCloudSetMenuInfo.getDataExpiredTime())) {
                                    if (TextUtils.equals(mCloudSetMenuInfo.getStatus(), "0")) {
                                        mView.noCloudStorageNotice(R.string.cloud_play_expiration_of_cloud_storage_service_tip);
                                    }
                                    mTaskHandler.obtainMessage().what = Task_getCloudOssInfo;
                                    mTaskHandler.sendEmptyMessage(Task_getCloudOssInfo);
                                } else {
                                    showToast(mActivity.getString(R.string.request_info_failed));
                                    dismissLoading();
                                }
                            } else {
                                dismissLoading();
                                // Response codes 1200 and 1204 show different no-service notices.
                                // Code 401 opens a non-cancelable dialog whose button clears the
                                // stored refresh token and logs out. Any other code shows a toast
                                // with the code.
                                if (resCode == 1200) {
                                    mView.noCloudStorageNotice(
                                            R.string.cloud_play_expiration_of_cloud_storage_service_tip);
                                } else if (resCode == 1204) {
                                    mView.noCloudStorageNotice(
                                            R.string.cloud_play_not_purchase_cloud_service_tip);
                                } else if (resCode == 401) {

                                    final Activity activity = AppManager.getAppManager().currentActivity();

                                    final Dialog mRefreshDialog = new Dialog(activity,
                                            R.style.DialogNoBackground);
                                    View view = LayoutInflater.from(activity)
                                            .inflate(R.layout.layout_notice_bell, null, false);
                                    TextView mDialogTitle = view.findViewById(R.id.dialog_title);
                                    mDialogTitle.setText(
                                            UlifeplusApp.app.getResources().getString(R.string.notice_));

                                    TextView mDialogMsg = view.findViewById(R.id.dialog_msg);
                                    mDialogMsg.setText(UlifeplusApp.app.getResources().getString(R.string.login_please_again));

                                    Button mDialogBtnYes = view.findViewById(R.id.btn_yes);
                                    mDialogBtnYes.setText(UlifeplusApp.app.getResources().getString(R.string.go_login));

                                    mRefreshDialog.setContentView(view);
                                    mRefreshDialog.setCancelable(false);
                                    mRefreshDialog.setCanceledOnTouchOutside(false);

                                    view.findViewById(R.id.btn_yes).setOnClickListener(
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    mRefreshDialog.dismiss();
                                                    SharedPreferencesUtil.putString(
                                                            "SP_REFRESH_TOKEN_" + UlifeplusApp.app.userInfo.userName +
                                                                    "_" + ConfigManager.serverType,
                                                            null);
                                                    mPlatModule.logout(activity, false, null);
                                                }
                                            });
                                    mRefreshDialog.show();

                                } else {
                                    String resultStr = mActivity.getResources()
                                            .getString(R.string.get_oss_failed);
                                    showToast(resultStr + resCode);
                                }
                            }
                        }
                    });
                }
                break;

                // Fetches the storage credentials that match the device's storage type, then
                // builds the client on the UI thread. It schedules itself again before the
                // credentials lapse, so the client is renewed for as long as the thread lives.
                case Task_getCloudOssInfo: {
                    if (mDevice == null) {
                        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
                    }
                    // This starting value is nonzero, so an unknown storage type that is not
                    // refreshed again ends in the failure toast.
                    int resCode = -111111;
                    OssInfo ossInfo = null;
                    if (mDevice.OSS_TYPE == 1) {
                        GetCloudOssInfoResult ossInfoResult = mPlatModule.getCloudOssInfo(mDeviceId);
                        resCode = ossInfoResult.getResponseCode();
                        ossInfo = ossInfoResult.data;
                    } else if (mDevice.OSS_TYPE == 2) {
                        GetCloudAwsInfoResult awsInfoResult = mPlatModule.getCloudAwsInfo(mDeviceId);
                        resCode = awsInfoResult.getResponseCode();
                        ossInfo = awsInfoResult.data;
                    } else {
                        // 存储类型未知时先刷新一次设备列表
                        if (refreshOssType) {
                            // The refresh is posted two seconds later; its reply in
                            // OnPlatformEvent restarts the chain from getCloudSetMenuInfo with the
                            // updated device.
                            refreshOssType = false;
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isGetDeviceList = true;
                                    mPlatModule.getDeviceList();
                                }
                            }, 2000);
                            return;
                        }
                    }
                    if (mActivity == null || mActivity.isFinishing()) {
                        return;
                    }
                    final OssInfo finalOssInfo = ossInfo;
                    final int finalResCode = resCode;
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (finalResCode == 0) {
                                dbg.D(Tag, "OnPlatformEvent >>> ossInfo=" + finalOssInfo);
                                if (finalOssInfo != null) {
                                    OssInfo ossInfo = finalOssInfo;
                                    if (mDevice == null) {
                                        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
                                    }
                                    if (mDevice.OSS_TYPE == 1) {
                                        // The day list is built once and only when the plan is
                                        // known; later credential renewals replace only the OSS
                                        // client.
                                        if (!isRefreshTimeLine && mCloudSetMenuInfo != null) {
                                            final List<DayTime> finalDayTimeList =
                                                    getDayTimeList(System.currentTimeMillis() / 1000);
                                            mView.setDayTimeListView(finalDayTimeList);
                                            isRefreshTimeLine = true;
                                        }
                                        OSSLog.disableLog();
                                        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                                                ossInfo.getKey(), ossInfo.getSecret(), ossInfo.getToken());

                                        ClientConfiguration conf = new ClientConfiguration();
                                        // Ten-second connect and socket timeouts, at most five
                                        // concurrent requests and five retries on error.
                                        conf.setConnectionTimeout(10 * 1000);
                                        conf.setSocketTimeout(10 * 1000);
                                        conf.setMaxConcurrentRequest(5);
                                        conf.setMaxErrorRetry(5);
                                        mOssClient = new OSSClient(mActivity.getApplicationContext(),
                                                ossInfo.getEndPoint(), credentialProvider, conf);

                                        // Renewal happens after five sixths of the credential
                                        // lifetime: 3600 seconds gives 3600 * 1000 * 5 / 6 =
                                        // 3,000,000 ms, or 50 minutes.
                                        long delayTime = ossInfo.getDurationSeconds() * 1000 * 5 / 6;
                                        mTaskHandler.sendEmptyMessageDelayed(Task_getCloudOssInfo, delayTime);
                                    } else if (mDevice.OSS_TYPE == 2) {
                                        // For S3, a call without menu info goes back through
                                        // getCloudSetMenuInfo instead of building the client here.
                                        // The day list is built only once; later credential
                                        // refreshes only replace the S3 client.
                                        if (mCloudSetMenuInfo == null) {
                                            dismissLoading();
                                            getCloudSetMenuInfo();
                                            return;
                                        }
                                        if (!isRefreshTimeLine) {
                                            final List<DayTime> finalDayTimeList =
                                                    getDayTimeList(System.currentTimeMillis() / 1000);
                                            mView.setDayTimeListView(finalDayTimeList);
                                            isRefreshTimeLine = true;
                                        }

                                        BasicSessionCredentials credentialProvider = new BasicSessionCredentials(
                                                ossInfo.getKey(), ossInfo.getSecret(), ossInfo.getToken());

                                        mS3Client = new AmazonS3Client(credentialProvider);
                                        // For storage type 2, the response data is an AwsInfo
                                        // whose endPoint names the region that the S3 client
                                        // targets.
                                        AwsInfo awsInfo = (AwsInfo) ossInfo;
                                        Region region = Region.getRegion(awsInfo.endPoint);
                                        mS3Client.setRegion(region);

                                        long delayTime = ossInfo.getDurationSeconds() * 1000 * 5 / 6;
                                        mTaskHandler.sendEmptyMessageDelayed(Task_getCloudOssInfo, delayTime);
                                    }
                                } else {
                                    dismissLoading();
                                    String resultStr = mActivity.getResources().getString(R.string.get_oss_failed);
                                    showToast(resultStr + finalResCode);
                                }
                            } else {
                                dismissLoading();
                                String resultStr = mActivity.getResources().getString(R.string.get_oss_failed);
                                showToast(resultStr + finalResCode);
                            }
                        }
                    });
                }
                break;
            }
        }
    }

    /**
     * 下载视频文件并交给播放
     */
    class DownloadHandler extends Handler {

        /**
         * Volatile, because the UI thread sets it while the download thread polls it between
         * reads, files and events.
         */
        public volatile boolean isStopDownload;
        /**
         * Counts stop requests; a start message is valid only while its arg2 equals this count.
         */
        private int mStopCount;

        public DownloadHandler(Looper looper) {
            super(looper);
        }

        /**
         * Sets the stop flag and returns the stop count that a Download_Start message sent after
         * this call carries in arg2.
         */
        private synchronized int stopDownload() {
            isStopDownload = true;
            return ++mStopCount;
        }


        @Override
        public void handleMessage(Message msg) // handler接收到消息后就会执行此方法
        {
            try {
                // A new request empties the play queue so that files from an earlier request are
                // not played after the new start.
                mCloudPlayInfoAddedList.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each request starts with an empty play queue, and with the stop flag cleared only
            // when no stop came after it was sent, so a stop also halts a request just begun.
            synchronized (this) {
                // Example: two stops raise the count to 2 and the message carries 2, so the flag
                // clears; if a third stop came first, the count is 3 and the request ends
                // immediately.
                isStopDownload = msg.arg2 != mStopCount;
            }
            HttpURLConnection conn = null;
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            // Key used to ask the platform for one event's clip when the event does not yet carry
            // its clip info.
            String ossKey = mDeviceId + (mSubDevice == null ? "" : File.separator + mSubDevice.subId);
            CameraEvent cameraEventTemp = null;
            final CameraEvent cameraEventSelected = (CameraEvent) msg.obj;
            int x = msg.arg1;
            // Playback starts at the selected event and continues through later events of the same
            // list until the list ends or a stop arrives.
            int eventNo = mAlarmVideoEventList.indexOf(cameraEventSelected);
            while (eventNo >= 0 && eventNo < mAlarmVideoEventList.size() && !isStopDownload) {
                try {
                    cameraEventTemp = mAlarmVideoEventList.get(eventNo);
                    CloudPlayInfo cloudPlayInfo = null;
                    //先判断是否已经保存了fileName
                    Object objTemp = cameraEventTemp.getObj();
                    cloudPlayInfo = objTemp == null ? null : (CloudPlayInfo) objTemp;
                    dbg.D(Tag, "downloadFileFromNet >>> Temp CloudPlayInfos data=" + cloudPlayInfo);
                    // Double-checked under the event's lock, so the preview thread and this thread
                    // do not both fetch the clip info for the same event; the first listed clip is
                    // used.
                    if (cloudPlayInfo == null) {    //没有设置
                        synchronized (cameraEventTemp.lock) {
                            objTemp = cameraEventTemp.getObj();
                            cloudPlayInfo = objTemp == null ? null : (CloudPlayInfo) objTemp;
                            dbg.D(Tag, "downloadFileFromNet >>> Temp... CloudPlayInfos data=" + cloudPlayInfo);
                            if (cloudPlayInfo == null) {    //没有设置
                                GetCloudPlayFileListResult playFileListResult =
                                        mPlatModule.getPlayFileList(ossKey,
                                                cameraEventTemp.getStartTime(), cameraEventTemp.getEndTime());
                                cloudPlayInfo = playFileListResult.getData().get(0);
                                cameraEventTemp.setObj(cloudPlayInfo);
                                dbg.D(Tag, "downloadFileFromNet >>> CloudPlayInfos data=" + cloudPlayInfo);
                            }
                        }
                    }
                    // Seek applies only when the start time lies inside this clip: clip 1000–1060
                    // with x = 1030 gives 30, while any later clip, outside x, starts at 0.
                    int seekTo = cloudPlayInfo.getStartTime() > x || cloudPlayInfo.getEndTime() < x ? 0 :
                            (int) (x - cloudPlayInfo.getStartTime());

                    // Every file of one request goes into the folder of the selected event's day,
                    // named by the clip start time; an existing file is reused without
                    // downloading.
                    String filePathName = getCameraEventCacheDir(cameraEventSelected.getStartTime()) +
                            File.separator + cloudPlayInfo.getStartTime();
                    cloudPlayInfo.setFilePath(filePathName);
                    File tempFile = new File(cloudPlayInfo.getFilePath());
                    String cloudFileUrl = getCloudFileUrl(cloudPlayInfo.getKey(), cloudPlayInfo.getBucket());
                    cloudPlayInfo.setUrl(cloudFileUrl);

                    //生成视频文件
                    synchronized (cloudPlayInfo.lock) {
                        // The clip's lock keeps the preview thread from downloading the same file
                        // at the same time.
                        if (!isStopDownload && !tempFile.exists()) {
                            dbg.D(Tag, "downloadFileFromNet >>> cloudPlayInfo.getUrl()=" + cloudFileUrl);
                            URL url = new URL(cloudFileUrl);
                            conn = (HttpURLConnection) url.openConnection();
                            conn.setRequestMethod("GET");
                            conn.setConnectTimeout(10 * 1000);
                            conn.setReadTimeout(10 * 1000);
                            conn.setRequestProperty("User-Agent",
                                    "Mozilla/5.0 (Windows NT 6.1; Win64; x64) " +
                                            "AppleWebKit/537.36 (KHTML, like Gecko) " +
                                            "Chrome/61.0.3163.79 Safari/537.36");
                            conn.connect();

                            // A stop during connect abandons the download and leaves the event
                            // loop.
                            if (isStopDownload) {
                                try {
                                    conn.disconnect();
                                    conn = null;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                            inputStream = conn.getInputStream();

                            byte[] buffer = new byte[1024];
                            // Data goes into a .temp file that is renamed only after a complete,
                            // unstopped read, so a partial file never appears under the final
                            // name.
                            File downloadFile = new File(filePathName + ".temp");
                            outputStream = new FileOutputStream(downloadFile);
                            int len = 0;
                            while (!isStopDownload && (len = inputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, len);
                            }
                            conn.disconnect();
                            conn = null;
                            outputStream.close();
                            outputStream = null;

                            if (!isStopDownload) {
                                downloadFile.renameTo(tempFile);
                            }
                        }
                    }

                    if (isStopDownload) {
                        break;
                    }

                    // Links the clip back to its event before it is queued for playback.
                    cloudPlayInfo.setCameraEvent(cameraEventTemp);

                    // Only the first available file is inspected: the little-endian int at byte
                    // offset 8 of its 32-byte header sets isSupportRecord, false for 13 and true
                    // otherwise. A read error leaves the check pending for the next file.
                    if (isCloud) {
                        if (tempFile.exists()) {
                            byte[] head = new byte[32];
                            try {
                                isCloud = false;
                                FileInputStream fileInputStream = new FileInputStream(tempFile);
                                fileInputStream.read(head);
                                int fileVision = Packet.byteArrayToInt_Little(head, 8);
                                if (fileVision == 13) {
                                    isSupportRecord = false;
                                } else {
                                    isSupportRecord = true;
                                }
                                fileInputStream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                                isCloud = true;
                            }
                        }
                    }

                    dbg.D(Tag, "downloadFileFromNet[0]=" + cloudPlayInfo.toString());
                    //播放
                    if (isMediaPlayerStarted) {
                        dbg.D(Tag, "downloadFileFromNet >>> mMediaPlayer add x=0");
                        // Once the player has started, each further file is queued for the play
                        // thread instead of being decoded right away.
                        Message newMsg = mPlayHandler.obtainMessage();
                        newMsg.what = ADD;
                        newMsg.obj = cloudPlayInfo;
                        mPlayHandler.sendMessage(newMsg);
                    } else {
                        // The first file resets the playback clock to its start, records any
                        // pending seek for decCallBack, starts the player and hands the file to
                        // the play thread as START.
                        mCameraEventRecStartTime = mCameraEventRecTime = cloudPlayInfo.getStartTime();

                        mSimpleDateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
                        dbg.D(Tag + "_SeekTime",
                                "downloadFileFromNet >>> mMediaPlayer start, mCameraEventRecTime=, " + mCameraEventRecTime + "," +
                                        mSimpleDateFormat.format(new Date(mCameraEventRecTime * 1000)));
                        dbg.D(Tag, "downloadFileFromNet >>> mMediaPlayer start, " + x +
                                ",seekTo=" + seekTo + ",x=0");
                        if (seekTo > 0) {
                            isSeekTo = true;
                            seekToTime = seekTo;
                        }
                        isRecSeekTo = false;
                        mMediaPlayer.start(10);
                        Message newMsg = mPlayHandler.obtainMessage();
                        newMsg.what = START;
                        newMsg.obj = cloudPlayInfo;
                        mPlayHandler.sendMessage(newMsg);
                        isMediaPlayerStarted = true;
                    }
                } catch (IOException e) {
                    // An I/O error skips the current event; the finally block closes any open
                    // connection and stream, and the loop continues with the next event.
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Back-pressure: while more than 60 files wait in the play queue, the thread
                // sleeps in one-second steps and checks the stop flag between them.
                if (!isStopDownload) {
                    while (mCloudPlayInfoAddedList.size() > 60) {
                        SystemClock.sleep(1000);
                        if (isStopDownload) {
                            break;
                        }
                    }
                }
                eventNo += 1;
            }
            // After a stop, queued files are dropped so that the play thread has nothing left from
            // this request.
            if (isStopDownload) {
                try {
                    mCloudPlayInfoAddedList.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Decodes one frame of a clip at a given time, with its own short-lived player, and hands the
     * saved image path to the view.
     */
    class PreviewHandler extends Handler {

        public boolean isStopDownload;

        public PreviewHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) // handler接收到消息后就会执行此方法
        {
            // Cleared at the start of each job; getPreviewImage sets it again to end this job when
            // a newer request arrives.
            isStopDownload = false;
            HttpURLConnection conn = null;
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            String ossKey = mDeviceId + (mSubDevice == null ? "" : File.separator + mSubDevice.subId);
            final CameraEvent cameraEvent = (CameraEvent) msg.obj;
            int time = msg.arg1;
            try {
                CloudPlayInfo cloudPlayInfo = null;
                //先判断是否已经保存了fileName
                Object objTemp = cameraEvent.getObj();
                cloudPlayInfo = objTemp == null ? null : (CloudPlayInfo) objTemp;
                dbg.D(Tag, "downloadFileFromNet Preview>>> Temp CloudPlayInfos data=" + cloudPlayInfo);
                if (cloudPlayInfo == null) {    //没有设置
                    synchronized (cameraEvent.lock) {
                        objTemp = cameraEvent.getObj();
                        cloudPlayInfo = objTemp == null ? null : (CloudPlayInfo) objTemp;
                        dbg.D(Tag, "downloadFileFromNet Preview>>> Temp... CloudPlayInfos data=" + cloudPlayInfo);
                        if (cloudPlayInfo == null) {    //没有设置
                            GetCloudPlayFileListResult playFileListResult =
                                    mPlatModule.getPlayFileList(ossKey, cameraEvent.getStartTime(),
                                            cameraEvent.getEndTime());
                            cloudPlayInfo = playFileListResult.getData().get(0);
                            cameraEvent.setObj(cloudPlayInfo);
                            dbg.D(Tag, "downloadFileFromNet Preview>>> CloudPlayInfos data=" + cloudPlayInfo);
                        }
                    }
                }
                final int xTemp = time;
                dbg.D(Tag, "downloadFileFromNet Preview>>> seekTime=" + xTemp + ",CloudPlayInfo=" + cloudPlayInfo);
                // Only the event's first clip is considered, and a time outside it produces no
                // preview.
                cloudPlayInfo = cloudPlayInfo.getStartTime() > xTemp || cloudPlayInfo.getEndTime() < xTemp ? null :
                        cloudPlayInfo;
                dbg.D(Tag, "downloadFileFromNet Preview>>> seekTime=" + xTemp + ",Selected CloudPlayInfo = " +
                        cloudPlayInfo);
                if (cloudPlayInfo == null) {
                    return;
                }

                String filePathName = getCameraEventCacheDir(cameraEvent.getStartTime()) +
                        File.separator + cloudPlayInfo.getStartTime();
                cloudPlayInfo.setFilePath(filePathName);
                File tempFile = new File(cloudPlayInfo.getFilePath());
                String cloudFileUrl = getCloudFileUrl(cloudPlayInfo.getKey(), cloudPlayInfo.getBucket());
                cloudPlayInfo.setUrl(cloudFileUrl);

                //生成视频文件
                synchronized (cloudPlayInfo.lock) {
                    if (!isStopDownload && !tempFile.exists()) {
                        dbg.D(Tag, "downloadFileFromNet Preview>>> cloudPlayInfo.getUrl()=" + cloudFileUrl);
                        URL url = new URL(cloudFileUrl);
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("GET");
                        conn.setConnectTimeout(10 * 1000);
                        conn.setReadTimeout(10 * 1000);
                        conn.setRequestProperty("User-Agent",
                                "Mozilla/5.0 (Windows NT 6.1; Win64; x64) " +
                                        "AppleWebKit/537.36 (KHTML, like Gecko) " +
                                        "Chrome/61.0.3163.79 Safari/537.36");
                        conn.connect();

                        if (isStopDownload) {
                            try {
                                conn.disconnect();
                                conn = null;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                        inputStream = conn.getInputStream();

                        byte[] buffer = new byte[1024];
                        File downloadFile = new File(filePathName + ".temp");
                        outputStream = new FileOutputStream(downloadFile);
                        int len = 0;
                        while (!isStopDownload && (len = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, len);
                        }
                        conn.disconnect();
                        conn = null;
                        outputStream.close();
                        outputStream = null;

                        // Unlike playback downloads, a stopped preview download deletes its
                        // partial .temp file.
                        if (isStopDownload) {
                            try {
                                downloadFile.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        } else {
                            downloadFile.renameTo(tempFile);
                        }
                    }
                }

                if (isStopDownload) {
                    return;
                }

                // The image goes next to the clip file with a .jpg suffix, and the seek is the
                // offset into the clip: start 1000 and time 1030 give 30.
                final String previewPath = filePathName + ".jpg";
                final int seek = (int) (xTemp - cloudPlayInfo.getStartTime());

                // A separate player instance, so that thumbnails never disturb the main playback
                // player or its callbacks.
                final GosMediaPlayer mediaPlayer = new GosMediaPlayer();
                mediaPlayer.getPort();
                mediaPlayer.setDecodeType(DecType.YUV420);
                mediaPlayer.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
                    boolean isGet;
                    boolean isReleased;

                    @Override
                    public void decCallBack(DecType decType, byte[] y, int y_length, int width, int height, int u_len, int flag
                            , int audioflag, int time, String timestamp) {
                        // On the first video frame, the player seeks once to the offset and writes
                        // the image; isGet prevents further seeks.
                        if (DecType.YUV420 == decType && !isGet) {
                            dbg.D(Tag, "downloadFileFromNet Preview>>> decCallBack seekPlayRec");
                            isGet = true;
                            mediaPlayer.seekPlayRec(seek, previewPath);
                        }
                        // If a newer request stops this job mid-decode, the player is released
                        // once on a new thread, since release is not done from inside its own
                        // callback.
                        if (isStopDownload) {
                            if (!isReleased) {
                                isReleased = true;
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mediaPlayer != null) {
                                            mediaPlayer.setOnDecCallBack(null);
                                            mediaPlayer.setOnRecCallBack(null);
                                            mediaPlayer.stopDecH264();
                                            mediaPlayer.stop();
                                            mediaPlayer.releasePort();
                                        }
                                    }
                                }).start();
                            }
                        }
                    }
                });
                mediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
                    @Override
                    public void recCallBack(final RecEventType type, final long x, long arg2) {
                        dbg.D(Tag, "downloadFileFromNet Preview>>> recCallBack, recEventType=" + type);
                        // When the capture is done and the job is still current, the view shows
                        // the image for the requested time and the player is released on a worker
                        // thread.
                        if (RecEventType.AVRetPlayRecSeekCapture == type) {
                            if (!isStopDownload && mActivity != null && !mActivity.isFinishing() && mView != null) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mView.showPreviewImage(time, previewPath);
                                    }
                                });
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mediaPlayer != null) {
                                            mediaPlayer.setOnDecCallBack(null);
                                            mediaPlayer.setOnRecCallBack(null);
                                            mediaPlayer.stopDecH264();
                                            mediaPlayer.stop();
                                            mediaPlayer.releasePort();
                                        }
                                    }
                                }).start();
                            }
                        }

                    }
                });
                dbg.D(Tag, "downloadFileFromNet Preview>>> start decode previewPath=" + previewPath + ",seek=" + seek);
                // Decoding starts from the local file; the seek and capture happen from the
                // callbacks above.
                mediaPlayer.startDecH264(tempFile.getAbsolutePath(), false, 10);
                mediaPlayer.start(10);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Serialises file changes for the main player: START plays the first file, ADD queues later
     * files, and FINISH moves on to the next queued file.
     */
    class PlayHandler extends Handler {

        /**
         * currentCloudPlayInfo is the file being decoded; isFinish is true between its end and the
         * start of the next file.
         */
        private CloudPlayInfo currentCloudPlayInfo;
        private boolean isFinish;

        public PlayHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) // handler接收到消息后就会执行此方法
        {
            CloudPlayInfo addCloudPlayInfo = (CloudPlayInfo) msg.obj;
            // Every message is ignored while a download stop is in effect, so a cancelled request
            // cannot start or queue files.
            if (mDownloadHandler.isStopDownload) {
                return;
            }
            switch (msg.what) {
                // The first file is never added to the queue, so the first FINISH finds index -1
                // and takes entry 0.
                case START: {
                    isFinish = false;
                    currentCloudPlayInfo = addCloudPlayInfo;
                    mCameraEventRecStartTime = mCameraEventRecTime = currentCloudPlayInfo.getStartTime();
                    mMediaPlayer.startDecH264(currentCloudPlayInfo.getFilePath(), false, 10);
                }
                break;
                case ADD: {
                    try {
                        // A file that arrives after the previous one already ended is started
                        // right away, so playback does not stall waiting for another FINISH.
                        mCloudPlayInfoAddedList.add(addCloudPlayInfo);
                        if (isFinish) {
                            int index = mCloudPlayInfoAddedList.indexOf(currentCloudPlayInfo);
                            if (index < mCloudPlayInfoAddedList.size() - 1) {
                                currentCloudPlayInfo = mCloudPlayInfoAddedList.remove(index + 1);
                                mCameraEventRecStartTime = mCameraEventRecTime = currentCloudPlayInfo.getStartTime();
                                mMediaPlayer.startDecH264(addCloudPlayInfo.getFilePath(), false, 10);
                                isFinish = false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                case FINISH: {
                    isFinish = true;
                    mMediaPlayer.stopDecH264();
                    // Started files are removed from the queue, so indexOf usually returns -1 and
                    // remove(0) pops the head: queue [B, C] yields B, then C. An empty queue
                    // leaves isFinish set for ADD to resume.
                    int index = mCloudPlayInfoAddedList.indexOf(currentCloudPlayInfo);
                    if (index < mCloudPlayInfoAddedList.size() - 1) {
                        try {
                            currentCloudPlayInfo = mCloudPlayInfoAddedList.remove(index + 1);
                            mCameraEventRecStartTime = mCameraEventRecTime = currentCloudPlayInfo.getStartTime();
                            mMediaPlayer.startDecH264(currentCloudPlayInfo.getFilePath(), false, 10);
                            isFinish = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
        }
    }
}
