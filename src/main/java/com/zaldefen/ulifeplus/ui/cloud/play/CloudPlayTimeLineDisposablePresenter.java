/*
 * Plays cloud-stored camera recordings along a day timeline. Loading runs as a chain on a task
 * thread: set-menu info first, then storage credentials for OSS_TYPE 1 or 2, which build a
 * URL-signing client and the list of days, then per-day event lists that are cached by day start
 * and, for the current day, polled for new events. Playing an event hands it to a download thread
 * that fetches and caches each segment file, starts a player on the first one and queues the rest
 * for a play thread, which feeds files to the player one by one. The player reports frames, audio
 * and playback time through the decode and record callbacks, which draw to the renderer, write to
 * the audio track and keep the timeline and selected event in step, while a separate preview
 * thread decodes a single frame to a jpg for a timeline position. init must run before any other
 * call, because it builds the handler threads, cache folder and audio track that every other
 * method uses.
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
import com.zaldefen.ulifeplus.data.cloud.entity.AwsInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudAlarmVideoListResult;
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
 * Each player this presenter creates registers it as both decode and record callback. Decoded
 * frames and playback times therefore reach decCallBack and recCallBack, which are the only places
 * that advance the playback position.
 */
public class CloudPlayTimeLineDisposablePresenter extends BasePresenter<CloudPlayTimeLineDisposableContract.View>
        implements CloudPlayTimeLineDisposableContract.Presenter, AvPlayerCodec.OnDecCallBack, AvPlayerCodec.OnRecCallBack {

    /**
     * These counters are static, so every instance shares them. cGetPlayFileList is
     * pre-incremented for each save request and sent as that request's last argument, so each save
     * request carries a new value.
     */
    private static int cGetAllCloudAlarmVideoList = 100;
    private static int cCloudOssInfoCode = 100;
    private static int cCloudSetMenuInfoCode = 100;
    private static int cGetPlayFileList = 700;
    private static int cGetCloudAlarmVideoListByTime = 100;
    private static int cGetPlayFileListAfterTime = 100;

    /**
     * Event lists keyed by a day's start time in seconds. The task thread fills one entry per
     * fetched day and the polling task appends to the current day's entry, so
     * getCloudAlarmVideoList can answer a repeated day without a network call.
     */
    private Map<Long, List<CameraEvent>> mAlarmVideoEventListMap = new HashMap<>();
    /**
     * The list that playback walks by index. The download loop iterates it,
     * updateCameraEventSelected searches it, and getPlayFileList swaps it for the displayed day's
     * list before each new play.
     */
    private List<CameraEvent> mAlarmVideoEventList = new ArrayList<>();
    private boolean isCloudServiceValid = true;
    private boolean mPauseFlag = false;
    private String Tag = "CloudPlayTimeLinePresenter";
    /**
     * Read by decCallBack: frames are drawn only while this is true. getPlayFileList and startPlay
     * set it, and stopPlay clears it.
     */
    public boolean isPlaying;
    /**
     * Tracks whether mAudioTrack is currently playing. decCallBack writes audio data only while
     * this is true, and the start and stop paths check it so play and pause are not called twice.
     */
    public boolean isAudioPlaying;
    protected Device.SubDevice mSubDevice;
    OSSClient mOssClient;
    String mPlayFileCacheDir;
    GosMediaPlayer mMediaPlayer;
    private GAudioTrack mAudioTrack;
    HandlerThread mDownloadThread;
    HandlerThread mPlayThread;
    HandlerThread mTaskHandlerThread;
    HandlerThread mPreviewThread;
    DownloadHandler mDownloadHandler;
    PlayHandler mPlayHandler;
    PreviewHandler mPreviewHandler;
    TaskHandler mTaskHandler;
    /**
     * Start time in seconds of the segment now being decoded. Playback times reported by the
     * player are offsets from this value.
     */
    long mCameraEventRecStartTime;
    /**
     * Absolute playback position in seconds: segment start plus the reported offset. For example,
     * a segment starting at 1000 with a report of 35 gives 1035. startPlay resumes here and
     * startSaveVideoPage saves from here.
     */
    long mCameraEventRecTime;
    /**
     * False after each createMediaPlayer. The first segment downloaded afterwards starts the
     * player and sends START, and each later segment only sends ADD.
     */
    boolean isMediaPlayerStarted;
    CloudSetMenuInfo mCloudSetMenuInfo;
    protected Device mDevice;
    GlRenderer mGlRenderer;
    /**
     * mCameraEventSelectedStart keeps the event the user picked. mCameraEventSelected starts as
     * the same event but is moved by updateCameraEventSelected as playback crosses into other
     * events.
     */
    CameraEvent mCameraEventSelectedStart;
    CameraEvent mCameraEventSelected;
    /**
     * A single formatter shared by several threads. getDayTimeList switches it to a date pattern
     * and the download thread switches it to date-time, so logged times use whichever pattern was
     * applied last.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat();
    /**
     * Day ranges built by getDayTimeList and sorted oldest first, so the last entry is the current
     * day. The task thread compares fetched days against that entry to decide whether to poll.
     */
    private List<DayTime> mBackPlayDateList = new ArrayList<>();
    /**
     * Message codes for TaskHandler. Each code names one blocking platform request that runs on
     * the task thread.
     */
    final int Task_getCloudAlarmVideoList = 1;
    final int Task_getCloudOssInfo = 2;
    final int Task_getCloudSetMenuInfo = 3;
    final int Task_getCloudAlarmVideoListByTime = 5;
    /**
     * Set from the header of the first cached segment file. It is passed to the save page, and
     * when false a snapshot is captured to go with it.
     */
    boolean isSupportRecord = true;
    /**
     * Allows exactly one delayed device-list reload when the device's OSS_TYPE is neither 1 nor 2.
     * A second unknown type falls through to the failure toast.
     */
    boolean refreshOssType = true;
    /**
     * The user's audio choice. Playback starts open the audio track only when this is true, and
     * startAudio or stopAudio set it.
     */
    boolean handleOpenAudio = true;
    /**
     * Ensures the day list is built and sent to the view only once, even though credentials are
     * refreshed repeatedly.
     */
    boolean isRefreshTimeLine = false;
    /**
     * Set only just before the task thread's delayed device-list reload. OnPlatformEvent then
     * knows that this getDeviceList reply should restart the loading chain.
     */
    boolean isGetDeviceList = false;
    /**
     * mStartTimeShow and mEndTimeShow hold the day window shown on screen. Playback scrolls the
     * timeline only inside it, and fetched event lists reach the view only when their day start
     * equals mStartTimeShow.
     */
    private long mEndTimeShow;
    private long mStartTimeShow;
    final int Download_Start = 1;
    byte[] buf = new byte[640];
    /**
     * End time of the last known event of the current day. The polling task asks the server for
     * events after this time and advances it as new events arrive.
     */
    private long mCloudLastAlarmVideoEventEndTime;
    /**
     * Start of the selected event at the moment saving began. The save reply uses it to pick the
     * day cache folder, so its paths match files the download thread may already hold.
     */
    long saveStartTime;
    final boolean isAutoPlay = true;

    /**
     * Receives asynchronous platform replies. A getDeviceList reply restarts loading only when the
     * task thread requested it, and a getCloudStreamUrlList reply with action code 2 completes
     * startSaveVideoPage by opening the save page.
     */
    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        final int responseCode = result.getResponseCode();
        GetCloudPlayFileListResult res;
        switch (cmd) {
            case queryOrder:
                if (responseCode == 0) {
                    QueryOrderResult res1 = (QueryOrderResult) result;
                    if ("1".equals(res1.status)) {

                    }
                }
                break;
            case paymentFree:
                if (responseCode == 0) {
                    result.getResponseCode();
                }
                break;
            case getDeviceList:
                dbg.d(Tag, "getDeviceList");
                // Device-list replies not started by the unknown-OSS-type branch arrive with the
                // flag false and are ignored here.
                if (isGetDeviceList) {
                    isGetDeviceList = false;
                    dismissLoading();
                    getCloudSetMenuInfo();
                }
                break;
            case getCloudStreamUrlList:
                res = (GetCloudPlayFileListResult) result;
                if (responseCode == 0) {
                    List<CloudPlayInfo> data1 = res.getData();
                    // Action code 2 is the value startSaveVideoPage sends, so only replies to save
                    // requests open the save page.
                    if (res.getActionCode() == 2) {
                        for (CloudPlayInfo item : data1) {
                            // Each segment path is built the same way the download thread builds
                            // it (day folder plus segment start time), so segments already cached
                            // for playback share the same path. Each segment is also given a
                            // freshly signed URL.
                            item.setFilePath(getCameraEventCacheDir(saveStartTime) + File.separator + item.getStartTime());
                            File f = new File(item.getFilePath());
                            item.setUrl(getCloudFileUrl(item.getKey(), item.getBucket()));
                        }

                        // The whole segment list, now with local paths and URLs, is serialized to
                        // JSON and handed to the save page as a single string.
                        String json = new Gson().toJson(data1);
                        if (!TextUtils.isEmpty(json)) {
                            // The snapshot path is named by the current time in milliseconds, so
                            // each save gets its own picture file.
                            final String picPath = FileUtils.getRecordDir(UserInfo.getUserName(), mDeviceId).getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
                            new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    // The capture runs on its own thread and is not waited for.
                                    // The save page opens straight away and may receive the path
                                    // before the picture has been written.
                                    if (!isSupportRecord) {
                                        mMediaPlayer.capture(picPath);
                                    }

                                }
                            }).start();

                            SaveVideoActivityCM.startActivity(mActivity, mDeviceId
                                    , mDevChn, 0, res.getStartTime(), 0, res.getEndTime(), json, isSupportRecord, picPath);
                        } else {
                            showToast(mActivity.getString(R.string.cloud_play_cannot_cutvideo_tip));
                        }
                        dismissLoading();
                    }
                } else {
                    dismissLoading();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lets the base class handle the network change first, then forwards the status to the view.
     */
    @Override
    public void onNetConnectChanged(int status) {
        super.onNetConnectChanged(status);
        mView.onNetConnectChanged(status);
    }

    /**
     * Builds one DayTime per day, from the service start day up to the day of onlyDate, limited by
     * the plan's date life. The list is sorted oldest first. The shared mBackPlayDateList is
     * cleared and refilled, and that same list object is returned.
     */
    private List<DayTime> getDayTimeList(long onlyDate) {
        mBackPlayDateList.clear();
        mSimpleDateFormat.applyPattern("yyyy-MM-dd");
        dbg.D(Tag, "getDayTimeList >>> mCloudSetMenuInfo=" + mCloudSetMenuInfo);
        // Formatting to yyyy-MM-dd and parsing back drops the time of day, giving the start of
        // that day. The division by 1000 brings the result back to seconds.
        long onlyDate2 = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(onlyDate * 1000))) / 1000;
        long stringTime = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(mCloudSetMenuInfo.getServiceStartTime() * 1000))) / 1000;
        dbg.D(Tag, "getDayTimeList >>> currentDayStartTime=" + onlyDate2);
        dbg.D(Tag, "getDayTimeList >>> serviceDayStartTime=" + stringTime);
        //加入第一天
        int days = (int) (onlyDate2 - stringTime) / (24 * 3600) + 1;
        dbg.D(Tag, "getDayTimeList >>> days=" + days);
        dbg.D(Tag, "getDayTimeList >>> Math.min(days, mCloudSetMenuInfo.getDateLife())=" + Math.min(days, mCloudSetMenuInfo.getDateLife()));
        long startTime;
        long endTime;
        // The count is capped at date life plus one. With days=4 and a date life of 7 the loop
        // runs 4 times; with a date life of 2 it runs min(4, 3) = 3 times, giving today and the
        // two days before it.
        for (int i = 0; i < Math.min(days, mCloudSetMenuInfo.getDateLife() + 1); i++) {
            // Entry i covers the day i days before today. Each entry spans exactly 86400 seconds
            // from that day's start and is labelled with the date of its start.
            startTime = onlyDate2 - (i * 24 * 3600);
            endTime = startTime + 24 * 3600;
            mBackPlayDateList.add(new DayTime(startTime, endTime, mSimpleDateFormat.format(startTime * 1000)));
        }
        // The loop adds days newest first, so sorting by start time puts the oldest day first and
        // the current day last.
        Collections.sort(mBackPlayDateList, new Comparator<DayTime>() {
            @Override
            public int compare(DayTime o1, DayTime o2) {
                return Long.valueOf(o1.getStartTime()).compareTo(o2.getStartTime());
            }
        });

        return mBackPlayDateList;
    }

    /**
     * Starts the loading chain. The set-menu request runs on the task thread, and on success that
     * step queues the credentials request.
     */
    public void getCloudSetMenuInfo() {
        showLoading();
        isCloudServiceValid = true;
        mTaskHandler.obtainMessage().what = Task_getCloudSetMenuInfo;
        mTaskHandler.sendEmptyMessage(Task_getCloudSetMenuInfo);
    }

    public void getCloudAlarmVideoList(long startTime, long endTime) {
        showLoading();
        // While paused the call returns after showing loading. The window is not changed and no
        // fetch is queued.
        if (mPauseFlag) {
            return;
        }

        mStartTimeShow = startTime;
        mEndTimeShow = endTime;

        // A cached day is served at once. A missing list, or no attached view, queues a network
        // fetch instead.
        List<CameraEvent> list = mAlarmVideoEventListMap.get(startTime);
        if (list == null || mView == null) {
            // Removing queued fetches first means rapid day switching leaves at most one waiting
            // fetch, plus any fetch already running. Results for days no longer on screen are
            // cached but not shown.
            mTaskHandler.removeMessages(Task_getCloudAlarmVideoList);
            Message obtainMessage = mTaskHandler.obtainMessage();
            obtainMessage.what = Task_getCloudAlarmVideoList;
            // The day start also rides in obj so the task handler can drop other queued messages
            // that carry the same object after it runs.
            obtainMessage.obj = startTime;
            Bundle data = new Bundle();
            data.putLong("start_time", startTime);
            data.putLong("end_time", endTime);
            obtainMessage.setData(data);
            mTaskHandler.sendMessage(obtainMessage);
        } else {
            dismissLoading();

            mView.setEventList(list, 0);
        }
    }

    /**
     * Restarts playback from cameraEvent at seektime in seconds. It builds a fresh player, moves
     * play to the displayed day's list, clears play flags, opens audio if wanted, cancels the
     * running download and queues a new Download_Start for the download thread.
     */
    public void getPlayFileList(final int actionCode, long seektime, final CameraEvent cameraEvent) {
        dbg.D(Tag, "getPlayFileList >>> startTime=" + cameraEvent.getStartTime() + " >>> endTime=" + cameraEvent.getEndTime());

        // Releasing first detaches the old player's callbacks, so frames from the previous session
        // stop arriving before the new player is built.
        releaseMediaPlayer();
        createMediaPlayer();
        List<CameraEvent> currentDayList = mAlarmVideoEventListMap.get(mStartTimeShow);
        // When the displayed day differs from the list being played, the old list's flags are
        // cleared and play switches to the displayed day's list.
        if (currentDayList != null && mAlarmVideoEventList != null && currentDayList != mAlarmVideoEventList) {
            for (CameraEvent item : mAlarmVideoEventList) {
                item.setCurrentPlay(false);
                item.setPlayed(false);
            }
            mAlarmVideoEventList = currentDayList;
        }

        for (int i = 0; i < mAlarmVideoEventList.size(); i++) {
            CameraEvent item = mAlarmVideoEventList.get(i);
            item.setPlayed(false);
            item.setCurrentPlay(false);
        }
        if (handleOpenAudio && !isAudioPlaying) {
            try {
                mAudioTrack.play();
                isAudioPlaying = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Drops any queued start and stops the running download. The new message carries the stop
        // count just returned: with a count of 4, stopDownload returns 5 and arg2 is 5. If another
        // stop raises the count to 6 before this message runs, the message sees 5 != 6 and stays
        // stopped.
        mDownloadHandler.removeMessages(Download_Start);
        int stopCount = mDownloadHandler.stopDownload();

        mCameraEventSelected = cameraEvent;
        mCameraEventSelectedStart = cameraEvent;
        cameraEvent.setCurrentPlay(true);

        Message obtainMessage = mDownloadHandler.obtainMessage();
        obtainMessage.what = Download_Start;
        // arg1 is the absolute seek time. The download loop matches it against segment start and
        // end times to choose the first segment and the offset within it.
        obtainMessage.arg1 = (int) seektime;
        obtainMessage.arg2 = stopCount;
        obtainMessage.obj = mCameraEventSelected;
        mDownloadHandler.sendMessage(obtainMessage);
        // Set right away, so decCallBack draws the first frames as soon as the new player produces
        // them.
        isPlaying = true;
    }

    /**
     * Cancels queued preview work and raises the stop flag so a preview download in progress ends.
     * The new message clears the flag again when it starts, so only the latest request produces an
     * image.
     */
    public void getPreviewImage(final int actionCode, int seektime, final CameraEvent cameraEvent) {
        mPreviewHandler.removeCallbacksAndMessages(null);
        mPreviewHandler.isStopDownload = true;

        Message obtainMessage = mPreviewHandler.obtainMessage();
        obtainMessage.obj = cameraEvent;
        obtainMessage.arg1 = seektime;
        mPreviewHandler.sendMessage(obtainMessage);
    }

    /**
     * Resumes after stopPlay from the last reported position, mCameraEventRecTime, inside the
     * selected event. It returns false when no event is selected or playback is already running.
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

            Message obtainMessage = mDownloadHandler.obtainMessage();
            obtainMessage.what = Download_Start;
            obtainMessage.obj = mCameraEventSelected;
            // The download loop looks up the segment containing this time and arms a seek to the
            // offset, so playback resumes close to where it stopped.
            obtainMessage.arg1 = (int) mCameraEventRecTime;
            obtainMessage.arg2 = stopCount;
            mDownloadHandler.sendMessage(obtainMessage);
            isPlaying = true;
            return true;
        }

        return false;
    }

    /**
     * Tears down the player and pauses audio without creating a new player. mCameraEventRecTime is
     * left unchanged so startPlay can resume from it. Returns false if nothing is selected or
     * playback is not running.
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
                isAudioPlaying = false;
            }

            // Cancelling the download also makes the play thread ignore any START, ADD or FINISH
            // messages still queued, because it checks the same stop flag.
            mDownloadHandler.removeMessages(Download_Start);
            mDownloadHandler.stopDownload();
            isPlaying = false;
            return true;
        }
        return false;
    }

    /**
     * Opens audio now if it is closed and records the choice, so later playback starts also open
     * audio.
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
     * Pauses audio if it is playing and records the choice, so later playback starts leave audio
     * closed.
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
     * The snapshot is written on a separate thread and then registered with the media scanner if
     * the activity is still alive. The toast with the path is shown at once, before the capture
     * finishes.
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
     * Asks the platform for the segment files from the current position to the end of the selected
     * event. The reply arrives in OnPlatformEvent as getCloudStreamUrlList.
     */
    public void startSaveVideoPage() {
        if (mCameraEventSelected != null) {
            showLoading();
            saveStartTime = mCameraEventSelected.getStartTime();
            // A position of zero or past the event end falls back to the event start. For an event
            // spanning 1000 to 1300 with a position of 1500, the request starts at 1000.
            if (mCameraEventRecTime == 0 || mCameraEventRecTime > mCameraEventSelected.getEndTime()) {
                mCameraEventRecTime = saveStartTime;
            }
            // The device key is the device id, or the device id and sub id joined by a path
            // separator. The download and preview threads use the same key.
            mPlatModule.getPlayFileList(mDeviceId + ((mSubDevice == null) ? "" : File.separator + mSubDevice.subId), 2,
                    mCameraEventRecTime,
                    mCameraEventSelected.getEndTime(), ++cGetPlayFileList);
        }
    }

    /**
     * Gets a port before configuring the player, asks for YUV420 frames and registers this
     * presenter for both callbacks. isMediaPlayerStarted is reset so the next downloaded segment
     * starts the player.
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
     * Callbacks are detached before the decoder and player stop, so no late frame or time report
     * reaches the presenter during teardown.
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
     * Creates the four handler threads (download, play, preview, task), the per-user and
     * per-device cache folder and the audio track. The audio track plays 8000 Hz mono 16-bit PCM,
     * the format written by decCallBack.
     */
    public void init(GlRenderer glRenderer) {
        mGlRenderer = glRenderer;
        mDownloadThread = new HandlerThread("Download_cloud");
        mDownloadThread.start();
        mDownloadHandler = new DownloadHandler(mDownloadThread.getLooper());
        mPlayFileCacheDir = FileUtils.getPlayFileCacheDir(UlifeplusApp.app.userInfo.userName, mDeviceId + ((mSubDevice == null) ? "" : File.separator + mSubDevice.subId));

        mPlayThread = new HandlerThread("Play_cloud");
        mPlayThread.start();
        mPlayHandler = new PlayHandler(mPlayThread.getLooper());
        mPreviewThread = new HandlerThread("Preview_cloud");
        mPreviewThread.start();
        mPreviewHandler = new PreviewHandler(mPreviewThread.getLooper());

        mTaskHandlerThread = new HandlerThread("Task_hander");
        mTaskHandlerThread.start();
        mTaskHandler = new TaskHandler(mTaskHandlerThread.getLooper());

        mAudioTrack = new GAudioTrack(VideoPlayView.StreamType.TFRecStream
                , 8000, AudioFormat.CHANNEL_OUT_MONO
                , AudioFormat.ENCODING_PCM_16BIT);
        // mDevice may still be null here. The credentials task looks the device up again before
        // using it.
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
    }

    /**
     * Returns a signed download URL for one segment. OSS_TYPE 1 uses the OSS client with a
     * 30*24*60*60 = 2,592,000 second lifetime. OSS_TYPE 2 uses the S3 client with a one-hour
     * expiry. Any other type, a missing OSS client or a caught client error gives null.
     */
    private String getCloudFileUrl(String key, String bucket) {
        if (mDevice.OSS_TYPE == 1) {
            if (mOssClient != null) {
                try {
                    return mOssClient.presignConstrainedObjectURL(bucket, key, 30 * 24 * 60 * 60);
                } catch (ClientException e) {
                    e.printStackTrace();
                }
            }
        } else if (mDevice.OSS_TYPE == 2) {
            try {
                // The expiry is now plus 60*60*1000 = 3,600,000 ms.
                java.util.Date expiration = new java.util.Date();
                long msec = expiration.getTime();
                msec += 1000 * 60 * 60; // 1 hour.
                expiration.setTime(msec);
                GeneratePresignedUrlRequest generatePresignedUrlRequest =
                        new GeneratePresignedUrlRequest(bucket, key)
                                .withMethod(HttpMethod.GET)
                                .withExpiration(expiration);
                URL url = mS3Client.generatePresignedUrl(generatePresignedUrlRequest);
                dbg.D("AWS_GET_URL", "getUrl url=" + url.toString());
                return url.toString();
            } catch (AmazonServiceException exception) {
                System.err.println(exception.getErrorMessage());
                dbg.D("AWS_GET_URL", "getUrl ex=" + exception.getErrorMessage());
            }
        }
        return null;
    }

    /**
     * Built by the credentials task when OSS_TYPE is 2 and replaced on each credentials refresh,
     * so URLs are always signed with the newest session keys.
     */
    AmazonS3Client mS3Client;

    /**
     * Stops playback, then shuts down each worker. The download and preview stop flags are raised
     * before their threads quit, so a running download loop leaves at its next check. quitSafely
     * still lets messages already due run. The preview thread uses quit, which drops its queue.
     * Audio is stopped before release, and each step has its own guard.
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
     * Frames are drawn only while playing, and audio is written only while audio is open. A
     * pending seek uses up the first frame: the player is asked to jump to the offset, and that
     * frame is not drawn.
     */
    @Override
    public void decCallBack(DecType decType, byte[] buf, int size, int width, int height, int timeStamp1
            , int timeStamp2, int streamID, int connId, String text) {

        if (DecType.YUV420 == decType) {
            if (isPlaying) {
                dbg.D(Tag + "_decCallBack", "isSeekTo=" + isSeekTo + ",isRecSeekTo=" + isRecSeekTo + ",seekToTime=" + seekToTime + ",dataSize=" + size);
                // The download thread arms this seek when the requested time falls inside the
                // first segment. It is sent from the first decoded frame, once the player is
                // producing output, and then cleared so it happens once.
                if (isSeekTo) { //需要偏移到某个时间点
                    dbg.D(Tag + "_decCallBack", "isSeekTo=" + isSeekTo + ",seekToTime=" + seekToTime);
                    mMediaPlayer.seekPlayRec(seekToTime, null);
                    isSeekTo = false;
                    seekToTime = 0;
                } else {
                    // The wrap does not copy, so the renderer reads the player's buffer directly.
                    // The wrapped range is the full decoded frame of size bytes.
                    ByteBuffer yData = ByteBuffer.wrap(buf, 0, size);
                    if (mGlRenderer != null) {
                        mGlRenderer.update(yData, width, height);
                    }
                }
            }
        } else if (DecType.AUDIO == decType) {
            if (isAudioPlaying) {
                if (mAudioTrack != null) {
                    try {
                        mAudioTrack.write(buf, size);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * isSeekTo and seekToTime are set by the download thread and consumed by decCallBack. While
     * isSeekTo is true, time reports do not move the playback position.
     */
    boolean isSeekTo;
    int seekToTime = 0;
    /**
     * Makes the record-support header check run only once, on the first cached segment file. A
     * read failure sets it back to true so the next segment is checked instead.
     */
    boolean isCloud = true;

    public long getCameraEventRecTime() {
        return mCameraEventRecTime;
    }

    /**
     * Starts at index and moves to whichever event contains mCameraEventRecTime. It steps left or
     * right while a neighbour covers that time, and otherwise keeps the closest of the three
     * events. Example with events A[100,200], B[300,400], C[500,600], starting at B, time 250:
     * o=|200-250|=50, t=min(50,150)=50, s=|600-250|=350. Neither o nor s is strictly smaller, so B
     * stays selected.
     */
    private void updateCameraEventSelected(int index) {
        dbg.D("CloudStoragePlay_recCallBack", "updateCameraEventSelected, index=" + index);
        // An index outside the list, such as -1 from indexOf when the selected event is not in the
        // played list, leaves the selection unchanged.
        if (index < 0 || index > mAlarmVideoEventList.size() - 1) {
            return;
        }

        outer:
        while (true) {
            if (mAlarmVideoEventList != null && index >= 0 && index < mAlarmVideoEventList.size()) {
                CameraEvent oCameraEvent = null;
                try {
                    if (index - 1 >= 0) {
                        oCameraEvent = mAlarmVideoEventList.get(index - 1);
                    }
                    CameraEvent tCameraEvent = mAlarmVideoEventList.get(index);
                    CameraEvent sCameraEvent = null;
                    if (index + 1 < mAlarmVideoEventList.size()) {
                        sCameraEvent = mAlarmVideoEventList.get(index + 1);
                    }

                    dbg.D("CloudStoragePlay_recCallBack", "**updateCameraEventSelected,index=" + (index - 1)
                            + ",oCameraEvent=" + oCameraEvent + ",mCameraEventRecTime="
                            + mSimpleDateFormat.format(new Date(mCameraEventRecTime * 1000)));
                    dbg.D("CloudStoragePlay_recCallBack", "updateCameraEventSelected,index=" + index + ",tCameraEvent=" + tCameraEvent);
                    dbg.D("CloudStoragePlay_recCallBack", "updateCameraEventSelected,index=" + (index + 1)
                            + ",sCameraEvent=" + sCameraEvent);

                    if (tCameraEvent.getStartTime() <= mCameraEventRecTime && tCameraEvent.getEndTime() >= mCameraEventRecTime) {
                        mCameraEventSelected = tCameraEvent;
                        return;
                    } else if (tCameraEvent.getStartTime() > mCameraEventRecTime && (oCameraEvent != null && oCameraEvent.getEndTime() >= mCameraEventRecTime)) {
                        index--;
                        continue;
                    } else if (tCameraEvent.getEndTime() < mCameraEventRecTime && (sCameraEvent != null && sCameraEvent.getStartTime() <= mCameraEventRecTime)) {
                        index++;
                        continue;
                    } else {
                        // o and s stay -1 when there is no neighbour on that side. The checks
                        // below need a value other than -1 before a neighbour can win. s measures
                        // the distance to the next event's end time.
                        long o = -1;
                        if (oCameraEvent != null) {
                            o = Math.abs(oCameraEvent.getEndTime() - mCameraEventRecTime);
                        }

                        long t = Math.min(Math.abs(tCameraEvent.getStartTime() - mCameraEventRecTime)
                                , Math.abs(tCameraEvent.getEndTime() - mCameraEventRecTime));

                        long s = -1;
                        if (sCameraEvent != null) {
                            s = Math.abs(sCameraEvent.getEndTime() - mCameraEventRecTime);
                        }
                        if (o != -1 && o < t && o < s) {
                            mCameraEventSelected = oCameraEvent;
                        } else if (s != -1 && s < o && s < t) {
                            mCameraEventSelected = sCameraEvent;
                        } else {
                            mCameraEventSelected = tCameraEvent;
                        }

                        dbg.D("CloudStoragePlay_recCallBack", "updateCameraEventSelected,o=" + o + ",t=" + t + ",s=" + s + "," + mCameraEventSelected);

                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else {
                break outer;
            }
        }
    }

    /**
     * Records whether the latest time report arrived while a seek was still pending.
     */
    boolean isRecSeekTo = false;

    /**
     * AVRetPlayRecTime reports seconds since the current segment started. The report is handled on
     * the UI thread and ignored once downloads are stopped, so a cancelled session cannot move the
     * timeline. AVRetPlayRecFinish asks the play thread to move on to the next segment.
     */
    @Override
    public void recCallBack(RecEventType recEventType, final long data, long connId) {
        switch (recEventType) {
            case AVRetPlayRecTime:

                dbg.D("CloudStoragePlay_recCallBack", "drivenScrollToTimePosition >>> type=" + recEventType + " >>> time=" + data + " >>> curTime=" + System.currentTimeMillis() / 1000);
                if (mActivity != null && !mActivity.isFinishing() && !mDownloadHandler.isStopDownload) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dbg.D("CloudStoragePlay_recCallBack", "time=" + DateUtils.stampToDate(mCameraEventRecTime * 1000, "yyyy-MM-dd HH:mm:ss") + ",isSeekTo=" + isSeekTo);
                            dbg.D(Tag + "_SeekTime", "AVRetPlayRecTime >>> mCameraEventRecTime=, " + mCameraEventRecTime + "," + mSimpleDateFormat.format(new Date(mCameraEventRecTime * 1000)));
                            // While a seek is pending, the reported time still refers to the start
                            // of the segment, so the position is not updated.
                            if (isSeekTo) {
                                isRecSeekTo = true;
                            } else {
                                isRecSeekTo = false;
                                mCameraEventRecTime = mCameraEventRecStartTime + data;
                                // The timeline scrolls only when the position falls inside the day
                                // on screen. The selection is still updated when it does not.
                                if (mStartTimeShow <= mCameraEventRecTime && mEndTimeShow >= mCameraEventRecTime) {
                                    mView.drivenScrollToTimePosition(mCameraEventRecTime);
                                }
                                updateCameraEventSelected(mAlarmVideoEventList.indexOf(mCameraEventSelected));
                            }
                        }
                    });
                }
                break;
            case AVRetPlayRecFinish:
                dbg.D("CloudStoragePlay_recCallBack", "type=" + recEventType + ",data=" + data + ",flag=" + connId);
                if (mActivity != null && !mActivity.isFinishing()) {
                    Message msg = mPlayHandler.obtainMessage();
                    // 3 is the FINISH code, which makes the play thread stop the decoder and start
                    // the next downloaded segment.
                    msg.what = 3;
                    mPlayHandler.sendMessage(msg);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Message codes for PlayHandler. START and ADD come from the download thread, and FINISH comes
     * from recCallBack.
     */
    public final int START = 1;
    public final int ADD = 2;
    public final int FINISH = 3;
    /**
     * Segments downloaded in the current run, in play order. The download thread appends and the
     * play thread reads by index, which is why the list is synchronized. It is emptied at the
     * start of each run and when a run ends stopped.
     */
    List<CloudPlayInfo> mCloudPlayInfoAddedList = Collections.synchronizedList(new ArrayList<CloudPlayInfo>());

    /**
     * Handles one Download_Start at a time on its own looper. It walks the played list from the
     * start event to the end. For each event it gets that event's segment list, caches every
     * missing file, then starts the player on the first segment and queues the rest for the play
     * thread. Any stop ends the walk.
     */
    class DownloadHandler extends Handler {
        /**
         * Volatile because the play thread, recCallBack and the preview code on other threads read
         * it while this thread writes it.
         */
        public volatile boolean isStopDownload;
        /**
         * Number of stops so far. It is read and written only under this handler's monitor, and
         * each Download_Start compares it with its arg2.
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
        public void handleMessage(Message msg) {
            mCloudPlayInfoAddedList.clear();
            // The flag is cleared here only when no stop came after this message was sent. The
            // earlier run sees true and leaves its loop, and this message only runs after it has
            // returned because the looper is serial; a stop also halts a message just begun.
            synchronized (this) {
                isStopDownload = msg.arg2 != mStopCount;
            }
            String deviceId = mDeviceId + ((mSubDevice == null) ? "" : File.separator + mSubDevice.subId);
            HttpURLConnection conn = null;
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            CameraEvent startCameraEvent = (CameraEvent) msg.obj;
            int seekTime = msg.arg1;

            // indexOf gives -1 when the start event is not in the played list. The loop condition
            // i >= 0 then stops the walk before any download.
            int filePos = mAlarmVideoEventList.indexOf(startCameraEvent);
            for (int i = filePos; i >= 0 && i < mAlarmVideoEventList.size(); i++) {
                if (isStopDownload) {
                    break;
                }

                CameraEvent cameraEvent = mAlarmVideoEventList.get(i);

                try {
                    List<CloudPlayInfo> cloudPlayInfos = null;
                    // The segment list is cached on the event. The second read under the event's
                    // lock means the download and preview threads never both run the blocking
                    // fetch for the same event.
                    Object objects = cameraEvent.getCloudPlayInfos();
                    if (objects != null) {
                        cloudPlayInfos = (List<CloudPlayInfo>) objects;
                    }
                    dbg.D(Tag, "downloadFileFromNet >>> Temp CloudPlayInfos data=" + cloudPlayInfos);
                    if (cloudPlayInfos == null) {
                        synchronized (cameraEvent.lock) {
                            objects = cameraEvent.getCloudPlayInfos();
                            if (objects != null) {
                                cloudPlayInfos = (List<CloudPlayInfo>) objects;
                            }
                            dbg.D(Tag, "downloadFileFromNet >>> Temp... CloudPlayInfos data=" + cloudPlayInfos);
                            if (cloudPlayInfos == null) {//如果还是空，才去请求json数据
                                cloudPlayInfos = mPlatModule.getPlayFileList(deviceId, cameraEvent.getStartTime(), cameraEvent.getEndTime()).getData();
                                cameraEvent.setCloudPlayInfos(cloudPlayInfos);
                                dbg.D(Tag, "downloadFileFromNet >>> CloudPlayInfos data=" + cloudPlayInfos);
                            }
                        }
                    }

                    // Finds the segment containing seekTime and the offset into it. With a segment
                    // spanning 1000 to 1060 and seekTime 1025, pos is that segment's index and
                    // offsetSecond is 25. seekTime is not reset between events, so in an event
                    // where no segment contains it, playback starts at the first segment with
                    // offset 0.
                    int pos = 0;
                    int offsetSecond = 0;
                    if (cloudPlayInfos != null) {
                        for (int x = 0; x < cloudPlayInfos.size(); x++) {
                            CloudPlayInfo cloudPlayInfo = cloudPlayInfos.get(x);
                            if (cloudPlayInfo.getStartTime() <= seekTime && cloudPlayInfo.getEndTime() >= seekTime) {
                                pos = x;
                                offsetSecond = (int) (seekTime - cloudPlayInfo.getStartTime());
                                break;
                            }
                        }
                    }

                    while (!isStopDownload && cloudPlayInfos != null && pos < cloudPlayInfos.size()) {
                        CloudPlayInfo cloudPlayInfo = cloudPlayInfos.get(pos);
                        // Every segment of one run is cached under the starting event's day
                        // folder, named by the segment's start time, so a file already fetched is
                        // found again under the same name.
                        String fileLocalPath = getCameraEventCacheDir(startCameraEvent.getStartTime()) + File.separator + cloudPlayInfo.getStartTime();
                        cloudPlayInfo.setFilePath(fileLocalPath);
                        File f = new File(cloudPlayInfo.getFilePath());
                        // The URL is signed again for every segment, even one already cached, so
                        // it is always stored on the segment with current credentials.
                        String url = getCloudFileUrl(cloudPlayInfo.getKey(), cloudPlayInfo.getBucket());
                        cloudPlayInfo.setUrl(url);
                        // The per-segment lock keeps the preview thread from writing the same file
                        // at the same time.
                        synchronized (cloudPlayInfo.lock) {
                            // The final file name only appears after a complete download, because
                            // bytes go to a .temp file that is renamed at the end. An existing
                            // file is therefore whole and skips the network.
                            if (!isStopDownload && !f.exists()) {
                                dbg.D(Tag, "downloadFileFromNet >>> cloudPlayInfo.getUrl()=" + url);
                                URL convert_url = new URL(cloudPlayInfo.getUrl());
                                conn = (HttpURLConnection) convert_url.openConnection();
                                conn.setRequestMethod("GET");
                                conn.setConnectTimeout(10 * 1000);
                                conn.setReadTimeout(10 * 1000);
                                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.79 Safari/537.36");
                                conn.connect();
                                // A stop during connect leaves this event's segment loop. The
                                // outer loop then sees the flag and ends the run, and the finally
                                // block disconnects.
                                if (isStopDownload) {
                                    break;
                                }
                                inputStream = conn.getInputStream();
                                byte[] m = new byte[1024];
                                int read = m.length;
                                File fileTemp = new File(fileLocalPath + ".temp");
                                fileOutputStream = new FileOutputStream(fileTemp);
                                // Copies the body in 1 KB chunks until end of stream or a stop.
                                while (!isStopDownload) {
                                    read = inputStream.read(m);
                                    if (read == -1) {
                                        break;
                                    }
                                    fileOutputStream.write(m, 0, read);
                                }
                                conn.disconnect();
                                if (fileOutputStream != null) {
                                    fileOutputStream.close();
                                    fileOutputStream = null;
                                }
                                // A stopped transfer keeps its partial .temp file under the
                                // temporary name. FileOutputStream truncates it on the next
                                // attempt.
                                if (!isStopDownload) {
                                    fileTemp.renameTo(f);
                                }
                            }
                        }
                        // Only a run that is still active records the segment, so a cancelled run
                        // never hands files to the player.
                        if (!isStopDownload) {
                            cloudPlayInfo.setCameraEvent(cameraEvent);
                            mCloudPlayInfoAddedList.add(cloudPlayInfo);

                            //判断是否支持录制
                            if (isCloud && f.exists()) {
                                byte[] buf = new byte[32];
                                isCloud = false;
                                try {
                                    FileInputStream fIn = new FileInputStream(f);
                                    fIn.read(buf);
                                    int frameType = Packet.byteArrayToInt_Little(buf, 8);
                                    if (frameType == 13) {
                                        isSupportRecord = false;
                                    } else {
                                        isSupportRecord = true;
                                    }

                                    fIn.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    isCloud = true;
                                }
                            }
                            dbg.D(Tag, "downloadFileFromNet[" + (pos) + "]=" + cloudPlayInfo.toString());

                            // Once the player is running, later segments are only queued for the
                            // play thread. It starts them when the current file finishes.
                            if (isMediaPlayerStarted) {
                                dbg.D(Tag, "downloadFileFromNet >>> mMediaPlayer add x=" + pos);

                                Message msg2 = mPlayHandler.obtainMessage();
                                msg2.what = ADD;
                                msg2.obj = cloudPlayInfo;
                                mPlayHandler.sendMessage(msg2);
                            } else {
                                // The time origin is set to the first segment's start, so offsets
                                // from AVRetPlayRecTime map to absolute time.
                                mCameraEventRecStartTime = mCameraEventRecTime = cloudPlayInfo.getStartTime();
                                mSimpleDateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
                                dbg.D(Tag + "_SeekTime", "downloadFileFromNet >>> mMediaPlayer start, mCameraEventRecTime=, " + mCameraEventRecTime + "," + mSimpleDateFormat.format(new Date(mCameraEventRecTime * 1000)));
                                dbg.D(Tag, "downloadFileFromNet >>> mMediaPlayer start, " + seekTime + ",seekTo=" + offsetSecond + ",x=" + pos);
                                // A positive offset arms the seek that decCallBack sends on the
                                // first decoded frame. An offset of 0 plays from the segment
                                // start.
                                if (offsetSecond > 0) {
                                    isSeekTo = true;
                                    seekToTime = offsetSecond;
                                }
                                isRecSeekTo = false;
                                // The player is started here, and the START message then has the
                                // play thread open this segment's file for decoding.
                                mMediaPlayer.start(10);
                                Message msg2 = mPlayHandler.obtainMessage();
                                msg2.what = START;
                                msg2.obj = cloudPlayInfo;
                                mPlayHandler.sendMessage(msg2);
                                isMediaPlayerStarted = true;
                            }
                        }
                        pos++;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }

            }

            if (isStopDownload) {
                mCloudPlayInfoAddedList.clear();
            }
        }
    }

    /**
     * Feeds cached segment files to the player one at a time, following mCloudPlayInfoAddedList.
     * isFinish marks that the current file has ended and the player is waiting for the next one.
     * Every message is dropped while downloads are stopped.
     */
    class PlayHandler extends Handler {
        private boolean isFinish;
        private CloudPlayInfo currentCloudPlayInfo;

        public PlayHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) msg.obj;
            // Messages queued by a cancelled run are dropped, so they cannot start files on the
            // new session's player.
            if (mDownloadHandler.isStopDownload) {
                return;
            }
            switch (msg.what) {
                case START:

                    // START opens the first file of a run and resets the time origin to that
                    // segment's start.
                    isFinish = false;
                    currentCloudPlayInfo = cloudPlayInfo;
                    mCameraEventRecStartTime = mCameraEventRecTime = cloudPlayInfo.getStartTime();
                    mMediaPlayer.startDecH264(cloudPlayInfo.getFilePath(), false, 10);
                    break;
                case ADD:
                    try {
                        // ADD acts only when the player is idle after a finish. While a file is
                        // still playing, the FINISH step later picks the next file from the list.
                        if (isFinish) {
                            // If the current segment is not in the list, indexOf gives -1, and
                            // index + 1 = 0 selects the first added segment.
                            int index = mCloudPlayInfoAddedList.indexOf(currentCloudPlayInfo);
                            if (index < mCloudPlayInfoAddedList.size() - 1) {
                                currentCloudPlayInfo = mCloudPlayInfoAddedList.get(index + 1);
                                mCameraEventRecStartTime = mCameraEventRecTime = currentCloudPlayInfo.getStartTime();
                                mMediaPlayer.startDecH264(cloudPlayInfo.getFilePath(), false, 10);
                                isFinish = false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // FINISH stops the decoder and opens the next added segment if there is one. With
                // 3 segments and the current one at index 1, index 2 starts. At index 2 nothing
                // follows, so isFinish stays true until an ADD arrives.
                case FINISH:
                    isFinish = true;
                    mMediaPlayer.stopDecH264();
                    int index = mCloudPlayInfoAddedList.indexOf(currentCloudPlayInfo);
                    if (index < mCloudPlayInfoAddedList.size() - 1) {
                        try {
                            currentCloudPlayInfo = mCloudPlayInfoAddedList.get(index + 1);
                            mCameraEventRecStartTime = mCameraEventRecTime = currentCloudPlayInfo.getStartTime();
                            mMediaPlayer.startDecH264(currentCloudPlayInfo.getFilePath(), false, 10);
                            isFinish = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
            }
        }
    }

    /**
     * Makes a single image for a timeline position. It finds the segment containing seekTime,
     * makes sure the file is cached using the same path rule and lock as playback, then decodes it
     * with a separate player, seeks to the offset, captures to a jpg and shows it in the view.
     */
    class PreviewHandler extends Handler {
        /**
         * Raised by getPreviewImage and detachView to cancel, and cleared at the start of each
         * message, so a cancel affects only the run in progress.
         */
        public boolean isStopDownload;

        public PreviewHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            this.isStopDownload = false;
            String deviceId = mDeviceId + ((mSubDevice == null) ? "" : File.separator + mSubDevice.subId);
            HttpURLConnection conn = null;
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            CameraEvent cameraEvent = (CameraEvent) msg.obj;
            int seekTime = msg.arg1;
            try {
                List<CloudPlayInfo> cloudPlayInfos = null;
                Object objects = cameraEvent.getCloudPlayInfos();
                if (objects != null) {
                    cloudPlayInfos = (List<CloudPlayInfo>) objects;
                }

                dbg.D(Tag, "downloadFileFromNet Preview>>> Temp CloudPlayInfos data=" + cloudPlayInfos);
                if (cloudPlayInfos == null) {
                    synchronized (cameraEvent.lock) {
                        objects = cameraEvent.getCloudPlayInfos();
                        if (objects != null) {
                            cloudPlayInfos = (List<CloudPlayInfo>) objects;
                        }

                        dbg.D(Tag, "downloadFileFromNet Preview>>> Temp... CloudPlayInfos data=" + cloudPlayInfos);
                        if (cloudPlayInfos == null) {
                            cloudPlayInfos = mPlatModule.getPlayFileList(deviceId, cameraEvent.getStartTime(), cameraEvent.getEndTime()).getData();
                            cameraEvent.setCloudPlayInfos(cloudPlayInfos);
                            dbg.D(Tag, "downloadFileFromNet Preview>>> CloudPlayInfos data=" + cloudPlayInfos);
                        }
                    }
                }

                // Only a segment whose start and end times enclose seekTime can supply the image.
                CloudPlayInfo infoTemp = null;
                if (cloudPlayInfos != null) {
                    for (int i = 0; i < cloudPlayInfos.size(); i++) {
                        CloudPlayInfo cloudPlayInfoTemp = cloudPlayInfos.get(i);
                        dbg.D(Tag, "downloadFileFromNet Preview>>> seekTime=" + seekTime + ",CloudPlayInfo[" + i + "]=" + cloudPlayInfoTemp);
                        if (cloudPlayInfoTemp.getStartTime() <= seekTime && cloudPlayInfoTemp.getEndTime() >= seekTime) {
                            infoTemp = cloudPlayInfoTemp;
                            break;
                        }
                    }
                }

                dbg.D(Tag, "downloadFileFromNet Preview>>> seekTime=" + seekTime + ",Selected CloudPlayInfo = " + infoTemp);
                // No segment contains the requested time, so no preview is produced.
                if (infoTemp == null) {
                    return;
                }

                // Unlike the playback loop, the cache folder here comes from the event's own day.
                String fileLocalPath = getCameraEventCacheDir(cameraEvent.getStartTime()) + File.separator + infoTemp.getStartTime();
                infoTemp.setFilePath(fileLocalPath);
                File f = new File(infoTemp.getFilePath());
                String url = getCloudFileUrl(infoTemp.getKey(), infoTemp.getBucket());
                infoTemp.setUrl(url);
                synchronized (infoTemp.lock) {
                    if (!isStopDownload && !f.exists()) {
                        dbg.D(Tag, "downloadFileFromNet Preview>>> cloudPlayInfo.getUrl()=" + url);
                        URL convert_url = new URL(infoTemp.getUrl());
                        conn = (HttpURLConnection) convert_url.openConnection();
                        conn.setRequestMethod("GET");
                        conn.setConnectTimeout(10 * 1000);
                        conn.setReadTimeout(10 * 1000);
                        conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.79 Safari/537.36");
                        conn.connect();
                        if (isStopDownload) {
                            return;
                        }
                        inputStream = conn.getInputStream();
                        byte[] m = new byte[1024];
                        int read = m.length;
                        File fileTemp = new File(fileLocalPath + ".temp");
                        fileOutputStream = new FileOutputStream(fileTemp);
                        while (!isStopDownload) {
                            read = inputStream.read(m);
                            if (read == -1) {
                                break;
                            }
                            fileOutputStream.write(m, 0, read);
                        }
                        conn.disconnect();
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                            fileOutputStream = null;
                        }
                        // A cancelled preview download deletes its partial .temp file. A completed
                        // one is renamed into place.
                        if (!isStopDownload) {
                            fileTemp.renameTo(f);
                        } else {
                            fileTemp.delete();
                        }
                    }
                }

                // The image goes next to the segment file with .jpg appended. The seek is the
                // offset from the segment start: seekTime 2042 in a segment starting at 2000 gives
                // 42.
                if (!isStopDownload) {
                    final String path = fileLocalPath + ".jpg";
                    final int seek = (int) (seekTime - infoTemp.getStartTime());
                    GosMediaPlayer mediaPlayer = new GosMediaPlayer();
                    mediaPlayer.getPort();
                    mediaPlayer.setDecodeType(DecType.YUV420);
                    mediaPlayer.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
                        // isGet makes the seek request happen once, on the first decoded frame.
                        // isReleased makes the cancel teardown run once.
                        boolean isGet;
                        boolean isReleased;

                        @Override
                        public void decCallBack(DecType decType, byte[] buf, int size
                                , int width, int height, int timeStamp1, int timeStamp2, int streamID, int connId, String info) {
                            if (DecType.YUV420 == decType) {

                                if (!isGet) {
                                    dbg.D(Tag, "downloadFileFromNet Preview>>> decCallBack seekPlayRec");
                                    isGet = true;
                                    // Unlike main playback, the jpg path is passed here. The
                                    // result is awaited as AVRetPlayRecSeekCapture in the record
                                    // callback below.
                                    mediaPlayer.seekPlayRec(seek, path);
                                }
                            }
                            // After a cancel, the throwaway player is torn down once, on a new
                            // thread so the callback returns before the player is stopped.
                            if (isStopDownload && !isReleased) {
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
                    });
                    mediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
                        @Override
                        public void recCallBack(RecEventType recEventType, long l, long l1) {
                            dbg.D(Tag, "downloadFileFromNet Preview>>> recCallBack, recEventType=" + recEventType);

                            // When the capture is reported and the preview is still current, the
                            // image is shown on the UI thread and the player is torn down on a new
                            // thread. A cancelled preview is left to the teardown in the decode
                            // callback.
                            if (RecEventType.AVRetPlayRecSeekCapture == recEventType) {
                                if (!isStopDownload && (mActivity != null && !mActivity.isFinishing()) && mView != null) {
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mView.showPreviewImage(seekTime, path);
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

                    dbg.D(Tag, "downloadFileFromNet Preview>>> start decode previewPath=" + path + ",seek=" + seek);
                    // Decoding is set up on the cached file before the player is started.
                    mediaPlayer.startDecH264(f.getAbsolutePath(), false, 10);
                    mediaPlayer.start(10);
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

        }
    }

    @Override
    public void onDevEvent(String s, DevResult result) {
    }

    /**
     * Runs blocking platform requests on its own looper and applies each result on the UI thread,
     * and only while the activity is alive. The steps chain: set-menu info queues credentials,
     * credentials build the client and day list and reschedule themselves, and an event-list fetch
     * for the current day arms the polling task.
     */
    class TaskHandler extends Handler {

        public TaskHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Task_getCloudAlarmVideoList:
                    Bundle data = msg.getData();
                    final long startTime = data.getLong("start_time");
                    final long endTime = data.getLong("end_time");
                    String deviceKey = mDeviceId + ((mSubDevice != null) ? File.separator + mSubDevice.subId : "");
                    final GetCloudAlarmVideoListResult getCloudAlarmVideoListResult = mPlatModule.getAllCloudAlarmVideoList(deviceKey, startTime, endTime);
                    // After the fetch returns, queued fetches carrying the same obj are dropped,
                    // so a day requested twice is not fetched again.
                    removeMessages(Task_getCloudAlarmVideoList, msg.obj);
                    if (mActivity != null && !mActivity.isFinishing()) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure the view gets a null list only if this day is still
                                // on screen. The toast shows the error code.
                                if (getCloudAlarmVideoListResult.getResponseCode() != 0) {
                                    if (mStartTimeShow == startTime && mView != null) {
                                        mView.setEventList(null, getCloudAlarmVideoListResult.getResponseCode());
                                    }
                                    dismissLoading();
                                    String get_oss_failed = mActivity.getResources().getString(R.string.get_oss_failed);
                                    showToast(get_oss_failed + getCloudAlarmVideoListResult.getResponseCode());
                                } else {
                                    // The events are copied into a new list that becomes the day's
                                    // cache entry. Polling appends to this same list later.
                                    List<CameraEvent> cameraEventList = new ArrayList<>();
                                    cameraEventList.addAll(getCloudAlarmVideoListResult.getData());
                                    mAlarmVideoEventListMap.put(startTime, cameraEventList);

                                    if (dbg.debuggable) {
                                        for (int x = 0; x < cameraEventList.size(); x++) {
                                            dbg.D("getCloudAlarmVideoList", "" + cameraEventList.get(x).toString());
                                        }
                                    }

                                    if (mStartTimeShow == startTime && mView != null) {
                                        mView.setEventList(cameraEventList, 0);
                                    }
                                    // The last day entry is the current day. Polling is armed only
                                    // when this fetch is for that day or later and returned
                                    // events, and it asks after 30 s for events ending later than
                                    // the last one.
                                    DayTime dayTime = mBackPlayDateList.get(mBackPlayDateList.size() - 1);
                                    if (!cameraEventList.isEmpty() && dayTime.getStartTime() <= startTime) {
                                        mCloudLastAlarmVideoEventEndTime = cameraEventList.get(cameraEventList.size() - 1).getEndTime();
                                        mTaskHandler.removeMessages(Task_getCloudAlarmVideoListByTime);
                                        Message obtainMessage = mTaskHandler.obtainMessage();
                                        obtainMessage.what = Task_getCloudAlarmVideoListByTime;
                                        Bundle data = new Bundle();
                                        data.putLong("lastTime", mCloudLastAlarmVideoEventEndTime);
                                        data.putLong("startTime", dayTime.getStartTime());
                                        data.putLong("endTime", dayTime.getEndTime());
                                        obtainMessage.setData(data);
                                        mTaskHandler.sendMessageDelayed(obtainMessage, 30000);
                                    }
                                    dbg.D(Tag, "OnPlatformEvent >>> dayTime=" + dayTime + " >>> startTime=" + startTime + ":" + mSimpleDateFormat.format(new Date(startTime * 1000)) + " >>> list.size()=" + cameraEventList.size() + ":" + cameraEventList);
                                    dismissLoading();
                                }
                            }
                        });
                    }

                    break;
                case Task_getCloudOssInfo:
                    // init may not have found the device, so it is looked up again before its
                    // OSS_TYPE is read.
                    if (mDevice == null) {
                        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
                    }
                    OssInfo ossInfo = null;
                    // The placeholder code remains when the type is unknown and the one allowed
                    // reload has already been used. The failure toast then shows -111111.
                    int responseCode = -111111;
                    if (mDevice.OSS_TYPE == 1) {
                        GetCloudOssInfoResult gmtResult = mPlatModule.getCloudOssInfo(mDeviceId);
                        responseCode = gmtResult.getResponseCode();
                        ossInfo = gmtResult.data;
                    } else if (mDevice.OSS_TYPE == 2) {
                        GetCloudAwsInfoResult gmtResult = mPlatModule.getCloudAwsInfo(mDeviceId);
                        responseCode = gmtResult.getResponseCode();
                        ossInfo = gmtResult.data;
                    } else {
                        // On the first unknown type, the device list is reloaded after 2 s on the
                        // main handler. The getDeviceList reply restarts the chain from set-menu
                        // info, and loading stays on in the meantime.
                        if (refreshOssType) {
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

                    if (mActivity != null && !mActivity.isFinishing()) {
                        int code = responseCode;
                        OssInfo finalOssInfo = ossInfo;
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Any non-zero code hides loading and toasts the code. A zero code
                                // with no credentials toasts as well.
                                if (code != 0) {
                                    dismissLoading();
                                    String get_oss_failed = mActivity.getResources().getString(R.string.get_oss_failed);
                                    showToast(get_oss_failed + code);
                                } else {
                                    dbg.D(Tag, "OnPlatformEvent >>> ossInfo=" + String.valueOf(finalOssInfo));
                                    if (finalOssInfo != null) {
                                        if (mDevice == null) {
                                            mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
                                        }
                                        if (mDevice.OSS_TYPE == 1) {
                                            // For OSS, the day list is built only once, and only
                                            // after set-menu info has loaded, because
                                            // getDayTimeList reads its service start and date
                                            // life.
                                            if (!isRefreshTimeLine && mCloudSetMenuInfo != null) {
                                                List<DayTime> dayTimeList = getDayTimeList(System.currentTimeMillis() / 1000);
                                                mView.setDayTimeListView(dayTimeList);
                                                isRefreshTimeLine = true;
                                            }

                                            OSSLog.disableLog();

                                            OSSStsTokenCredentialProvider ossStsTokenCredentialProvider = new OSSStsTokenCredentialProvider(finalOssInfo.getKey(), finalOssInfo.getSecret(), finalOssInfo.getToken());

                                            ClientConfiguration conf = new ClientConfiguration();
                                            conf.setConnectionTimeout(10 * 1000); // 连接超时
                                            conf.setSocketTimeout(10 * 1000); // socket超时
                                            conf.setMaxConcurrentRequest(5); // 最大并发请求数
                                            conf.setMaxErrorRetry(5); // 失败后最大重试次数

                                            mOssClient = new OSSClient(mActivity.getApplicationContext(), finalOssInfo.getEndPoint(), ossStsTokenCredentialProvider, conf);
                                            // Credentials are fetched again at five sixths of
                                            // their lifetime. A duration of 3600 seconds gives
                                            // 3600*1000*5/6 = 3,000,000 ms, so a new fetch runs
                                            // after 50 minutes, before the old keys expire.
                                            long needTime = finalOssInfo.getDurationSeconds() * 1000 * 5 / 6;
                                            mTaskHandler.sendEmptyMessageDelayed(Task_getCloudOssInfo, needTime);
                                        } else if (mDevice.OSS_TYPE == 2) {
                                            // For S3 the day list is built only on the first
                                            // successful pass, and later credential refreshes only
                                            // rebuild the client. Without set-menu info the chain
                                            // restarts from set-menu info.
                                            if (mCloudSetMenuInfo == null) {
                                                dismissLoading();
                                                getCloudSetMenuInfo();
                                                return;
                                            }
                                            if (!isRefreshTimeLine) {
                                                List<DayTime> dayTimeList = getDayTimeList(System.currentTimeMillis() / 1000);
                                                mView.setDayTimeListView(dayTimeList);
                                                isRefreshTimeLine = true;
                                            }

                                            BasicSessionCredentials ossStsTokenCredentialProvider = new BasicSessionCredentials(finalOssInfo.getKey(), finalOssInfo.getSecret(), finalOssInfo.getToken());
                                            mS3Client = new AmazonS3Client(ossStsTokenCredentialProvider);
                                            // The region comes from the endPoint of the AWS
                                            // credentials, so for this type the result data must
                                            // be an AwsInfo.
                                            mS3Client.setRegion(Region.getRegion(((AwsInfo) finalOssInfo).endPoint));
                                            long needTime = finalOssInfo.getDurationSeconds() * 1000 * 5 / 6;
                                            mTaskHandler.sendEmptyMessageDelayed(Task_getCloudOssInfo, needTime);
                                        }
                                    } else {
                                        dismissLoading();
                                        String get_oss_failed = mActivity.getResources().getString(R.string.get_oss_failed);
                                        showToast(get_oss_failed + code);
                                    }
                                }
                            }
                        });
                    }
                    break;
                case Task_getCloudSetMenuInfo:
                    // The set-menu request blocks on this thread. Its result is read on the UI
                    // thread.
                    GetCloudSetMenuInfoResult cloudSetMenuInfo = mPlatModule.getCloudSetMenuInfo(mDeviceId);
                    if (mActivity != null && !mActivity.isFinishing()) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                int responseCode = cloudSetMenuInfo.getResponseCode();
                                if (responseCode == 0) {
                                    mCloudSetMenuInfo = cloudSetMenuInfo.data;

                                    // The plan counts as usable only with a positive date life and
                                    // non-empty start and expiry strings. A status of "0" shows
                                    // the expiry notice, but the chain still continues to
                                    // credentials.
                                    if (mCloudSetMenuInfo != null
                                            && mCloudSetMenuInfo.getDateLife() > 0
                                            && !TextUtils.isEmpty(mCloudSetMenuInfo.getStartTime())
                                            && !TextUtils.isEmpty(mCloudSetMenuInfo.getDataExpiredTime())) {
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
                                    if (responseCode == 1200) {//这个是过期
                                        mView.noCloudStorageNotice(R.string.cloud_play_expiration_of_cloud_storage_service_tip);
                                    } else if (responseCode == 1204) {//这个是没有购买过云
                                        mView.noCloudStorageNotice(R.string.cloud_play_not_purchase_cloud_service_tip);
                                    } else if (responseCode == 401) {//鉴权过期，重新登录
                                        // The dialog is built on whichever activity is in front
                                        // and cannot be dismissed. Its button clears the stored
                                        // refresh token for this user and server type, then logs
                                        // out.
                                        Activity activity = AppManager.getAppManager().currentActivity();
                                        Dialog mRefreshDialog = new Dialog(activity, R.style.DialogNoBackground);
                                        View view = LayoutInflater.from(activity).inflate(R.layout.layout_notice_bell, null, false);
                                        ((TextView) view.findViewById(R.id.dialog_title)).setText(UlifeplusApp.app.getResources().getString(R.string.notice_));
                                        ((TextView) view.findViewById(R.id.dialog_msg)).setText(UlifeplusApp.app.getResources().getString(R.string.login_please_again));
                                        ((Button) view.findViewById(R.id.btn_yes)).setText(UlifeplusApp.app.getResources().getString(R.string.go_login));
                                        mRefreshDialog.setContentView(view);
                                        mRefreshDialog.setCancelable(false);
                                        mRefreshDialog.setCanceledOnTouchOutside(false);

                                        view.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mRefreshDialog.dismiss();
                                                SharedPreferencesUtil.putString("SP_REFRESH_TOKEN_" + UlifeplusApp.app.userInfo.userName + "_" + ConfigManager.serverType, null);
                                                mPlatModule.logout(activity, false, null);
                                            }
                                        });
                                        mRefreshDialog.show();
                                    } else {
                                        showToast(mActivity.getString(R.string.get_oss_failed) + responseCode);
                                    }
                                }
                            }
                        });
                    }
                    break;
                // Polls the current day for events ending after lastTime. New events are appended
                // to the cached day list and shown if that day is on screen. The task re-arms
                // every 10 s with the updated lastTime, even when nothing new arrived, until its
                // messages are removed.
                case Task_getCloudAlarmVideoListByTime:
                    Bundle bundle = msg.getData();
                    long lastTime = bundle.getLong("lastTime");
                    final long sTime = bundle.getLong("startTime");
                    final long eTime = bundle.getLong("endTime");

                    dbg.D(Tag + "_ListByTime", "lastTime=" + mSimpleDateFormat.format(new Date(lastTime * 1000)) + ",sTime=" + mSimpleDateFormat.format(new Date(sTime * 1000)) + ",eTime=" + mSimpleDateFormat.format(new Date(eTime * 1000)));

                    deviceKey = mDeviceId + ((mSubDevice != null) ? File.separator + mSubDevice.subId : "");
                    final GetCloudAlarmVideoListResult cloudAlarmVideoListByTimeResult = mPlatModule.getCloudAlarmVideoListByTime(deviceKey, lastTime, eTime);

                    if (mActivity != null && !mActivity.isFinishing()) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The cache entry exists because polling is armed only after the
                                // day's list has been stored under the same start time.
                                List<CameraEvent> cameraEventList = mAlarmVideoEventListMap.get(sTime);
                                List<CameraEvent> newList = cloudAlarmVideoListByTimeResult.getData();
                                if (!newList.isEmpty()) {
                                    cameraEventList.addAll(newList);
                                    mCloudLastAlarmVideoEventEndTime = cameraEventList.get(cameraEventList.size() - 1).getEndTime();
                                    if (mStartTimeShow == sTime && mView != null) {
                                        mView.setEventList(cameraEventList, 0);
                                    }
                                }
                                dbg.D(Tag + "_ListByTime", "mCloudLastAlarmVideoEventEndTime=" + mSimpleDateFormat.format(new Date(mCloudLastAlarmVideoEventEndTime * 1000)) + "::" + newList);

                                // Any queued poll is removed first, so only one poll is ever
                                // waiting.
                                mTaskHandler.removeMessages(Task_getCloudAlarmVideoListByTime);
                                Message obtainMessage = mTaskHandler.obtainMessage();
                                obtainMessage.what = Task_getCloudAlarmVideoListByTime;
                                Bundle data = new Bundle();
                                data.putLong("lastTime", mCloudLastAlarmVideoEventEndTime);
                                data.putLong("startTime", sTime);
                                data.putLong("endTime", eTime);
                                obtainMessage.setData(data);
                                mTaskHandler.sendMessageDelayed(obtainMessage, 10000);
                            }
                        });
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the cache folder for the day containing onlyTimeDay, in seconds: the play cache
     * folder plus the yyyy-MM-dd of that day in the default time zone. The folder is created if
     * missing, so callers can write into it directly.
     */
    public String getCameraEventCacheDir(long onlyTimeDay) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String format1 = format.format(new Date(onlyTimeDay * 1000));
        String m = mPlayFileCacheDir + File.separator + format1;
        File file = new File(m);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return m;
    }
}
