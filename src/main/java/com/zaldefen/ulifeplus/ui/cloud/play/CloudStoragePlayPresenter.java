/*
 * Plays back a device's or sub-device's cloud recordings. It first loads the cloud service menu,
 * then temporary storage credentials and the list of playable days. It then fetches each day's
 * alarm events and streams the chosen event's recording files into a native player, which sends
 * frames to a GL renderer and sound to an audio track. Blocking platform calls run on a task
 * HandlerThread, their results are applied to the view on the UI thread, and downloads run on a
 * second HandlerThread. init must run before any other call because it creates both threads, their
 * handlers and the audio track; detachView tears them down. The selected event, the playing flags
 * and the player are shared between the UI thread and the download thread.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.google.gson.Gson;
import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.audio.GosAudioTrack;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.surface.GlRenderer;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.media.player.util.Packet;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.AlarmVideoEvent;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudAlarmVideoListResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudOssInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudPlayFileListResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudSetMenuInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.QueryOrderResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.cloud.play.savevideo.SaveVideoActivityCM;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.FileUtils;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Implements the decoder and record callbacks so that every player created here reports decoded
 * frames and playback time back to this presenter.
 */
public class CloudStoragePlayPresenter extends BasePresenter<CloudStoragePlayContract.View>
        implements CloudStoragePlayContract.Presenter, AvPlayerCodec.OnDecCallBack, AvPlayerCodec.OnRecCallBack {
    /**
     * Static handle codes for asynchronous platform requests, shared by every instance. Two of
     * them are incremented before a request is sent, and a by-time alarm-list reply whose code
     * differs from the current value is dropped.
     */
    private static int cGetAllCloudAlarmVideoList = 100;
    private static int cGetCloudAlarmVideoListByTime = 100;
    private static int cGetPlayFileList = 700;
    private static int cCloudOssInfoCode = 100;
    private static int cCloudSetMenuInfoCode = 100;
    /**
     * Action codes sent with a play-file-list request and echoed in its reply; only ActionCode_Cut
     * leads to any work in OnPlatformEvent.
     */
    public static final int ActionCode_Seek = 0;
    public static final int ActionCode_Play = 1;
    public static final int ActionCode_Cut = 2;
    public boolean isPlaying;
    public boolean isAudioPlaying;
    String mPlayFileCacheDir;
    GosMediaPlayer mMediaPlayer;
    boolean isMediaPlayerStarted;
    boolean isSupportRecord = true;
    /**
     * Cached event lists keyed by a day's start time in seconds, filled on the UI thread from the
     * task handler's reply, so revisiting a day needs no request.
     */
    private Map<Long, List<CameraEvent>> mAlarmVideoEventListMap = new HashMap<>();
    /**
     * The event list playback works on; the download handler finds the event to play in it with
     * indexOf, so an event must belong to this list to be downloaded.
     */
    List<CameraEvent> mAlarmVideoEventList = new ArrayList<>();
    DownloadHandler mDownloadHandler;
    HandlerThread mDownloadThread;
    OSSClient mOssClient;
    CameraEvent mCameraEventSelected, mCameraEventSelectedStart;
    /**
     * 当前镜头事件播放的时间
     */
    long mCameraEventRecTime;
    CloudSetMenuInfo mCloudSetMenuInfo;
    private long mCloudLastAlarmVideoEventEndTime;
    private boolean isCloudServiceValid = true;
    private boolean mPauseFlag = false;
    private long mStartTimeShow;
    protected Device.SubDevice mSubDevice;
    HandlerThread mTaskHandlerThread;
    TaskHandler mTaskHandler;
    /**
     * What codes for TaskHandler messages, all handled one at a time on the task thread.
     */
    final int Task_getCloudAlarmVideoList = 1;
    final int Task_getCloudOssInfo = 2;
    final int Task_getCloudSetMenuInfo = 3;
    final int Task_captureCameraEventThumbnail = 4;
    final int Task_getCloudAlarmVideoListByTime = 5;
    private String Tag = "CloudStoragePlayPresenter";
    boolean handleOpenAudio = true;
    /**
     * What code for download requests; the download handler treats every message it gets as a
     * start request, and callers remove pending ones before sending a new one.
     */
    final int Download_Start = 1;
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat();
    /**
     * 云录管家显示日期的开始时间戳列表
     */
    private List<DayTime> mBackPlayDateList = new ArrayList<>();
    byte[] buf = new byte[640];
    private GosAudioTrack mAudioTrack;
    GlRenderer mGlRenderer;
    long saveStartTime;

    @Override
    public void OnPlatformEvent(PlatResult result) {
        // Of these replies, only the by-time alarm list and the stream URL list change any state
        // here.
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int respCode = result.getResponseCode();
        switch (cmd) {
            case queryOrder: {
                if (0 == respCode) {
                    QueryOrderResult orderResult = (QueryOrderResult) result;
                    if ("1".equals(orderResult.status)) {
                    }
                }
                break;
            }
            case getCloudAlarmVideoListByTime: {
                if (0 == respCode) {
                    GetCloudAlarmVideoListResult videoListResult = (GetCloudAlarmVideoListResult) result;
                    // Each getLastCloudAlarmVideoList call increments the code before sending, so
                    // only the newest request's reply is appended and replies to older ones are
                    // ignored.
                    if (videoListResult.handleCode != cGetCloudAlarmVideoListByTime)
                        return;
                    mAlarmVideoEventList.addAll(videoListResult.getData());
                    if (!mAlarmVideoEventList.isEmpty()) {
                        // Keeps the end of the newest event so later by-time queries continue from
                        // that point.
                        mCloudLastAlarmVideoEventEndTime = mAlarmVideoEventList.get(mAlarmVideoEventList.size() - 1).getEndTime();
                    }
                } else {
                    dismissLoading();
                }
                break;
            }
            case paymentFree: {
                if (0 == respCode) {
                }
                break;
            }
            case getCloudStreamUrlList: {
                GetCloudPlayFileListResult returnResult = (GetCloudPlayFileListResult) result;
                if (0 == respCode) {
                    List<CloudPlayInfo> data = returnResult.getData();
                    switch (returnResult.getActionCode()) {
                        case ActionCode_Seek:
                            break;
                        case ActionCode_Play:
                            break;
                        case ActionCode_Cut:
                            // For a cut, each file gets the path under the day cache folder where
                            // the download handler stores the same file, plus a presigned URL; the
                            // list is then passed to the save page as JSON.
                            for (CloudPlayInfo cloudPlayInfo : data) {
                                cloudPlayInfo.setFilePath(getCameraEventCacheDir(saveStartTime) + File.separator + cloudPlayInfo.getStartTime());
                                File file = new File(cloudPlayInfo.getFilePath());
                                String url = getCloudFileUrl(cloudPlayInfo.getKey(), cloudPlayInfo.getBucket());
                                cloudPlayInfo.setUrl(url);
                            }
                            String toJSON = new Gson().toJson(data);
                            if (!TextUtils.isEmpty(toJSON)) {
                                File dir = new File(FileUtils.getRecordDir(UserInfo.getUserName(), mDeviceId).getAbsolutePath());
                                String streamPath = dir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
                                // When the header probe found recording unsupported, the current
                                // frame is also captured to this path; the path is passed to the
                                // save page either way.
                                if (!isSupportRecord)
                                    mMediaPlayer.capture(streamPath);
                                SaveVideoActivityCM.startActivity(mActivity, mDeviceId, mDevChn
                                        , 0, returnResult.getStartTime(), 0L, returnResult.getEndTime(), toJSON, isSupportRecord, streamPath);
                            } else {
                                showToast(mActivity.getString(R.string.cloud_play_cannot_cutvideo_tip));
                            }
                            // Loading is hidden after both outcomes of a cut reply, and after any
                            // non-zero response below.
                            dismissLoading();
                            break;
                    }
                } else {
                    dismissLoading();
                    switch (returnResult.getActionCode()) {
                        case ActionCode_Seek:
                            break;
                        case ActionCode_Play:
                            break;
                        case ActionCode_Cut:
                            break;
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onDevEvent(String s, DevResult result) {

    }

    @Override
    public void onNetConnectChanged(int type) {
        // The base class handles the network change first, then the view is told.
        super.onNetConnectChanged(type);
        mView.onNetConnectChanged(type);
    }

    /**
     * 根据当前时间戳和云服务开始时间，计算可回放的日期列表（从当天往前，最多 getDateLife()+1 天）
     *
     * @return DayTime列表
     */
    private List<DayTime> getDayTimeList(long time) {
        // The same list field is cleared, refilled and returned, so a caller holds an object that
        // the next call empties.
        mBackPlayDateList.clear();
        mSimpleDateFormat.applyPattern("yyyy-MM-dd");
        dbg.D(Tag, "getDayTimeList >>> mCloudSetMenuInfo=" + mCloudSetMenuInfo);
        // Both times are cut to local midnight by formatting them as a day string and parsing it
        // back, then divided by 1000 to get seconds. mCloudSetMenuInfo must already be set, which
        // the menu-info step does before the OSS step calls this.
        long currentDateStartTime = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(time * 1000L))) / 1000;
        long serviceStartTime = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(mCloudSetMenuInfo.getServiceStartTime() * 1000L))) / 1000;
        dbg.D(Tag, "getDayTimeList >>> currentDayStartTime=" + currentDateStartTime);
        dbg.D(Tag, "getDayTimeList >>> serviceDayStartTime=" + serviceStartTime);
        // Counts the days from the service start to today, both included.
        int days = (int) (currentDateStartTime - serviceStartTime) / 86400 + 1;
        dbg.D(Tag, "getDayTimeList >>> days=" + days);
        dbg.D(Tag, "getDayTimeList >>> Math.min(days, mCloudSetMenuInfo.getDateLife())=" + Math.min(days, mCloudSetMenuInfo.getDateLife()));
        // The count is capped at dateLife + 1. Example: today's start 864000 and service start
        // 604800 give days = 259200 / 86400 + 1 = 4. With dateLife 2 the loop runs min(4, 3) = 3
        // times and adds starts 864000, 777600 and 691200, newest first; the alarm-list reply
        // reads index 0 as the newest day.
        for (int day = 0; day < Math.min(days, mCloudSetMenuInfo.getDateLife() + 1); day++) {
            long startTime = currentDateStartTime - day * 24 * 3600;
            long endTime = startTime + 86400L;
            // The label uses the shared formatter with the yyyy-MM-dd pattern applied above, so
            // later log lines that use the same formatter also print days.
            mBackPlayDateList.add(new DayTime(startTime, endTime, mSimpleDateFormat.format(startTime * 1000L)));
        }
        return mBackPlayDateList;
    }

    /**
     * 获取云录管家设置菜单信息
     */
    public void getCloudSetMenuInfo() {
        // Starts the load chain: menu info, then on success the OSS credentials, then the day list
        // for the view. The validity flag is reset for each new attempt.
        showLoading();
        isCloudServiceValid = true;
        mTaskHandler.obtainMessage().what = Task_getCloudSetMenuInfo;
        mTaskHandler.sendEmptyMessage(Task_getCloudSetMenuInfo);
    }

    public void getCloudAlarmVideoList(long startTime, long endTime) {
        showLoading();
        // While the pause flag is set, no request is made.
        if (mPauseFlag)
            return;
        mStartTimeShow = startTime;
        // A cached day is shown at once with code 0; otherwise the fetch is queued on the task
        // thread.
        List<CameraEvent> list = mAlarmVideoEventListMap.get(startTime);
        if (list != null) {
            dismissLoading();
            mView.setEventList(list, 0);
        } else {
            // Only one day request waits in the queue, so quick day switches keep just the last
            // one. mStartTimeShow, set above, lets the reply update the view only if that day is
            // still shown.
            mTaskHandler.removeMessages(Task_getCloudAlarmVideoList);
            Message msg = mTaskHandler.obtainMessage();
            msg.what = Task_getCloudAlarmVideoList;
            msg.obj = startTime;
            Bundle bundle = new Bundle();
            bundle.putLong("start_time", startTime);
            bundle.putLong("end_time", endTime);
            msg.setData(bundle);
            mTaskHandler.sendMessage(msg);
        }
    }

    public void getPlayFileList(int action, final CameraEvent event) {
        dbg.D(Tag, "getPlayFileList >>> startTime=" + event.getStartTime() + " >>> endTime=" + event.getEndTime());
        // The player is recreated for every event, so files of the previous event are never
        // appended to it.
        releaseMediaPlayer();
        createMediaPlayer();
        List<CameraEvent> newData = mAlarmVideoEventListMap.get(mStartTimeShow);
        // If the shown day's cached list is a different object from the working list, the old
        // list's flags are cleared and it is replaced. This matters because the download handler
        // looks the event up in mAlarmVideoEventList.
        if (newData != null && mAlarmVideoEventList != null && newData != mAlarmVideoEventList) {
            for (CameraEvent cameraEvent : mAlarmVideoEventList) {
                cameraEvent.setCurrentPlay(false);
                cameraEvent.setPlayed(false);
            }
            mAlarmVideoEventList = newData;
        }
        // Flags are cleared on every event so that only the chosen one is marked current below.
        for (int index = 0; index < mAlarmVideoEventList.size(); index++) {
            CameraEvent cameraEvent = mAlarmVideoEventList.get(index);
            cameraEvent.setPlayed(false);
            cameraEvent.setCurrentPlay(false);
        }
        // Audio always resumes here, unlike startPlay, which honours handleOpenAudio.
        if (!isAudioPlaying)
            mAudioTrack.play();
        isAudioPlaying = true;
        // Pending starts are removed first and the stop count is then raised, which sets the flag
        // that makes a running download loop end at its next check.
        mDownloadHandler.removeMessages(Download_Start);
        int stopCount = mDownloadHandler.stopDownload();
        mCameraEventSelected = event;
        mCameraEventSelectedStart = event;
        // Playback time starts at the event's start; recCallBack advances it by one second per
        // time report.
        mCameraEventRecTime = mCameraEventSelected.getStartTime();
        mCameraEventSelected.setCurrentPlay(true);
        Message msg = mDownloadHandler.obtainMessage();
        msg.what = Download_Start;
        msg.obj = mCameraEventSelected;
        // arg1 carries the count stopDownload just returned, for example 5. If another stop raises
        // mStopCount to 6 before this message is handled, the two counts differ and this message
        // downloads nothing.
        msg.arg1 = stopCount;
        mDownloadHandler.sendMessage(msg);
        // Set before any file has arrived; startPlay and stopPlay use it as their gate.
        isPlaying = true;
    }

    public boolean startPlay() {
        boolean isStartPlaySuccess = false;
        // Restarts the selected event from its beginning only when nothing is playing; returns
        // false when no event is selected or playback is already running.
        if (mCameraEventSelected != null && !isPlaying) {
            releaseMediaPlayer();
            createMediaPlayer();
            if (handleOpenAudio) {
                if (!isAudioPlaying)
                    mAudioTrack.play();
                isAudioPlaying = true;
            }
            mDownloadHandler.removeMessages(Download_Start);
            int stopCount = mDownloadHandler.stopDownload();
            mCameraEventRecTime = mCameraEventSelected.getStartTime();
            mCameraEventSelected.setCurrentPlay(true);
            Message msg = mDownloadHandler.obtainMessage();
            msg.what = Download_Start;
            msg.obj = mCameraEventSelected;
            msg.arg1 = stopCount;
            mDownloadHandler.sendMessage(msg);
            isPlaying = true;
            isStartPlaySuccess = true;
        }
        return isStartPlaySuccess;
    }

    public boolean stopPlay() {
        boolean isSuccess = false;
        // Releases the player and pauses audio, and raises the stop count so the download thread
        // ends at its next flag check. Returns false when nothing is playing or no event is
        // selected.
        if (mCameraEventSelected != null && isPlaying) {
            releaseMediaPlayer();
            if (isAudioPlaying)
                mAudioTrack.pause();
            isAudioPlaying = false;
            mDownloadHandler.removeMessages(Download_Start);
            mDownloadHandler.stopDownload();
            isPlaying = false;
            isSuccess = true;
        }
        return isSuccess;
    }

    public void startAudio() {
        if (!isAudioPlaying) {
            // A failure of the audio track is only printed and the flag still flips, so the state
            // follows the request even when the track call throws.
            try {
                mAudioTrack.play();
            } catch (Exception e) {
                e.printStackTrace();
            }
            isAudioPlaying = true;
        }
        // Remembers the user's choice so that a later startPlay opens audio only if it was left
        // on.
        handleOpenAudio = true;
    }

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

    public void takePhoto() {
        // Captures the currently decoded frame into the user's snapshot folder and passes the path
        // to the file scan and to a toast; it needs a player, which exists only after playback has
        // been started.
        String snapPicPath = FileUtils.getSnapshotPath(UlifeplusApp.app.userInfo.userName, mDeviceId);
        mMediaPlayer.capture(snapPicPath);
        FileUtils.scanFile(mActivity, snapPicPath);
        String savePath = mActivity.getString(R.string.save_pic_path);
        showToast(savePath + snapPicPath);
    }

    public void startSaveVideoPage() {
        if (mCameraEventSelected != null) {
            showLoading();
            // Fixes the day folder used when the cut reply arrives, because the selection may
            // change before then.
            saveStartTime = mCameraEventSelected.getStartTime();
            // Asks for the files with action 2 (ActionCode_Cut), from the current playback time to
            // the event's end, so the clip starts where the user is. The sub-device id is appended
            // after a separator, as in the other requests. The reply arrives in OnPlatformEvent
            // under getCloudStreamUrlList.
            mPlatModule.getPlayFileList(mDeviceId + (mSubDevice == null ? "" : (File.separator + mSubDevice.subId)), 2, mCameraEventRecTime, mCameraEventSelected.getEndTime(), ++cGetPlayFileList);
        }
    }

    /**
     * 创建播放器
     */
    private void createMediaPlayer() {
        // Registers both callbacks on the new player. Clearing isMediaPlayerStarted makes the
        // first downloaded file start decoding, while later files are appended to it.
        mMediaPlayer = new GosMediaPlayer();
        int port = mMediaPlayer.getPort();
        mMediaPlayer.setDecodeType(DecType.YUV420);
        mMediaPlayer.setOnDecCallBack(this);
        mMediaPlayer.setOnRecCallBack(this);
        isMediaPlayerStarted = false;
    }

    /**
     * 释放播放器，退出页面要调用
     */
    public void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            // Callbacks are detached before stopping, so the player has no way back into this
            // presenter while it stops decoding and frees its port.
            mMediaPlayer.setOnDecCallBack(null);
            mMediaPlayer.setOnRecCallBack(null);
            mMediaPlayer.stopDecH264();
            mMediaPlayer.stop();
            mMediaPlayer.releasePort();
        }
    }

    public void init(GlRenderer glRenderer) {
        // Must run once before any other method. The cache folder uses the same device or
        // sub-device id form as the requests.
        mGlRenderer = glRenderer;
        mDownloadThread = new HandlerThread("Download_cloud");
        mDownloadThread.start();
        mDownloadHandler = new DownloadHandler(mDownloadThread.getLooper());
        mPlayFileCacheDir = FileUtils.getPlayFileCacheDir(UlifeplusApp.app.userInfo.userName, mDeviceId + (mSubDevice == null ? "" : (File.separator + mSubDevice.subId)));
        mTaskHandlerThread = new HandlerThread("Task_hander");
        mTaskHandlerThread.start();
        mTaskHandler = new TaskHandler(mTaskHandlerThread.getLooper());
        // The audio track is played and paused through the isAudioPlaying flag and is released
        // only in detachView.
        mAudioTrack = new GosAudioTrack(8000, 2, 2);
    }

    private String getCloudFileUrl(String key, String bucket) {
        String file_url = null;
        if (mOssClient != null)
            try {
                // Signs a GET URL valid for 2592000 seconds (30 days) with the current
                // credentials. The result is null when no client exists yet or signing throws.
                file_url = mOssClient.presignConstrainedObjectURL(bucket, key, 2592000L);
            } catch (ClientException e) {
                e.printStackTrace();
            }
        return file_url;
    }

    @Override
    public void detachView() {
        super.detachView();
        // The player is released before the renderer so no frame reaches a released renderer. The
        // stop flag is set before the download thread quits, so a running loop ends at its next
        // check. Pending tasks, including the polling message, are removed before the task thread
        // quits.
        releaseMediaPlayer();
        mGlRenderer.release();
        mDownloadHandler.stopDownload();
        mDownloadThread.quitSafely();
        mTaskHandler.removeCallbacksAndMessages(null);
        mTaskHandlerThread.quitSafely();
        mAudioTrack.stop();
        mAudioTrack.release();
    }

    @Override
    public void decCallBack(DecType type, byte[] data, int len, int width, int height, int frameRate, int channels, int flag, int frameNo, String aiInfo) {
        // Decoded YUV frames are wrapped in a buffer of the reported length, not copied, and
        // handed to the renderer with their size; audio frames are written to the track as they
        // come.
        if (DecType.YUV420 == type) {
            ByteBuffer byteBuffer = ByteBuffer.wrap(data, 0, len);
            if (mGlRenderer != null) {
                mGlRenderer.update(byteBuffer, width, height);
            }
        } else if (DecType.AUDIO == type) {
            if (mAudioTrack != null)
                mAudioTrack.write(data, len);
        }
    }

    @Override
    public void recCallBack(RecEventType type, final long data, long flag) {
        switch (type) {
            case AVRetPlayRecTime: {
                dbg.D("CloudStoragePlay_recCallBack", "drivenScrollToTimePosition >>> type=" + type + " >>> time=" + data + " >>> curTime=" + System.currentTimeMillis() / 1000L);
                if (mActivity != null && !mActivity.isFinishing()) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Each time report adds one second; the reported value is only logged.
                            // Progress is the number of seconds since the event's start over the
                            // event's length. Example: an event from 1000 to 1060 shows 5 of 60
                            // after the fifth report.
                            mCameraEventRecTime++;
                            long second = mCameraEventRecTime - mCameraEventSelected.getStartTime();
                            long total = mCameraEventSelected.getEndTime() - mCameraEventSelected.getStartTime();
                            dbg.D("CloudStoragePlay_recCallBack", "second=" + second + ",total=" + total + ",time=" + DateUtils.stampToDate(mCameraEventRecTime * 1000L, "yyyy-MM-dd HH:mm:ss"));
                            mView.showCameraEventSelectedPlayProgressView(second, total);
                        }
                    });
                }
                break;
            }
            case AVRetPlayRecFinish: {
                // The finish report is only logged; moving to the next event is not done here.
                dbg.D("CloudStoragePlay_recCallBack", "type=" + type + ",data=" + data + ",flag=" + flag);
                break;
            }
        }
    }

    public String getCameraEventCacheDir(long startTime) {
        File cachedFile = null;
        // Each call builds its own formatter because the method is called from both handler
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time = sdf.format(new Date(startTime * 1000L));
        String cacheDir = mPlayFileCacheDir + File.separator + time;
        cachedFile = new File(cacheDir);
        // The folder is created on demand and the result of mkdirs is not checked.
        if (!(cachedFile.exists() && cachedFile.isDirectory())) {
            cachedFile.mkdirs();
        }
        return cacheDir;
    }

    /**
     * Runs on the download thread. One message downloads every file of one event, in order, and
     * feeds each file to the player as soon as it is on disk.
     */
    class DownloadHandler extends Handler {
        /**
         * Volatile because stopDownload writes it on the caller's thread while the download loop
         * reads it without a lock.
         */
        public volatile boolean isStopDownload;
        private int mStopCount;

        public DownloadHandler(Looper looper) {
            super(looper);
        }

        /**
         * Sets the stop flag and returns the stop count that a Download_Start message sent after
         * this call carries in arg1.
         */
        private synchronized int stopDownload() {
            isStopDownload = true;
            return ++mStopCount;
        }

        @Override
        public void handleMessage(Message msg) {
            // Cleared at every start; it holds only the files handed to the player for the current
            // event.
            mCloudPlayInfoAddedList.clear();
            // The flag is cleared here only when no stop came after this message was sent, so a
            // stop halts the message now being handled even if it has just begun. Callers remove
            // queued Download_Start messages first and then send a new one, which starts with the
            // flag cleared again.
            synchronized (this) {
                // Example: a message sent with arg1 3 while mStopCount is still 3 clears the flag.
                // If a stop raised the count to 4 in the meantime, the flag stays set and the
                // whole message is skipped.
                isStopDownload = msg.arg1 != mStopCount;
            }
            String avPlayerId = mDeviceId + (mSubDevice == null ? "" : (File.separator + mSubDevice.subId));
            CameraEvent cameraEvent = (CameraEvent) msg.obj;
            int index = mAlarmVideoEventList.indexOf(cameraEvent);
            // The event must still be in the working list; if the list was replaced and no longer
            // holds it, nothing is downloaded.
            if (index >= 0 && index < mAlarmVideoEventList.size() && !isStopDownload) {
                HttpURLConnection connection = null;
                FileOutputStream fos = null;
                try {
                    CameraEvent mCameraEventSelected = mAlarmVideoEventList.get(index);
                    Object cloudPlayInfos = mCameraEventSelected.getCloudPlayInfos();
                    List<CloudPlayInfo> data = null;
                    if (mCameraEventSelected.getCloudPlayInfos() != null)
                        data = (List<CloudPlayInfo>) cloudPlayInfos;
                    dbg.D(Tag, "downloadFileFromNet >>> Temp CloudPlayInfos data=" + data);
                    // The file list is fetched once per event with a blocking call and kept on the
                    // event, so replaying the event skips that request.
                    if (data == null) {
                        GetCloudPlayFileListResult result = mPlatModule.getPlayFileList(avPlayerId, mCameraEventSelected.getStartTime(), mCameraEventSelected.getEndTime());
                        data = result.getData();
                        mCameraEventSelected.setCloudPlayInfos(data);
                        dbg.D(Tag, "downloadFileFromNet >>> CloudPlayInfos data=" + data);
                    }
                    // The flag is checked at the loop head, after building the URL, after
                    // connecting and in the read loop, so a stop ends the work within one
                    // 1024-byte read or a 10-second timeout.
                    for (int i = 0; !isStopDownload && data != null && i < data.size(); i++) {
                        CloudPlayInfo cloudPlayInfo = data.get(i);
                        // The file path is the event's day folder plus the file's own start time,
                        // the same path the cut reply builds.
                        String filePath = getCameraEventCacheDir(cameraEvent.getStartTime()) + File.separator + cloudPlayInfo.getStartTime();
                        cloudPlayInfo.setFilePath(filePath);
                        File file = new File(cloudPlayInfo.getFilePath());
                        String url = getCloudFileUrl(cloudPlayInfo.getKey(), cloudPlayInfo.getBucket());
                        cloudPlayInfo.setUrl(url);
                        if (isStopDownload) {
                            break;
                        }
                        // A file already on disk is reused; only missing files are fetched.
                        if (!file.exists()) {
                            // The presigned URL carries the STS signature and token, so only the object key is logged
                            dbg.D(Tag, "downloadFileFromNet >>> cloudPlayInfo.getKey()=" + cloudPlayInfo.getKey());
                            URL ccloudUrl = new URL(cloudPlayInfo.getUrl());
                            connection = (HttpURLConnection) ccloudUrl.openConnection();
                            connection.setRequestMethod("GET");
                            connection.setConnectTimeout(10 * 1000);
                            connection.setReadTimeout(10 * 1000);
                            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.79 Safari/537.36");
                            connection.connect();
                            if (isStopDownload)
                                break;
                            InputStream in = connection.getInputStream();
                            byte[] b = new byte[1024];
                            int len = -1;
                            // Data goes to a .temp file that is renamed only when the read was not
                            // stopped, so a stopped download never leaves a file under the final
                            // name. The temp file is overwritten on the next attempt.
                            File tempFile = new File(filePath + ".temp");
                            fos = new FileOutputStream(tempFile);
                            while (!isStopDownload && (len = in.read(b)) != -1) {
                                fos.write(b, 0, len);
                            }
                            connection.disconnect();
                            fos.close();
                            if (!isStopDownload)
                                tempFile.renameTo(file);
                        }
                        if (!isStopDownload) {
                            cloudPlayInfo.setCameraEvent(mCameraEventSelected);
                            mCloudPlayInfoAddedList.add(cloudPlayInfo);
                            // The header probe runs once, on the first file found on disk. If the
                            // value read at offset 8 of its first 32 bytes equals 13,
                            // isSupportRecord is turned off, which makes a later cut also capture
                            // a frame. On a read error isCloud is reset so the next file is
                            // probed.
                            if (isCloud && file.exists()) {
                                byte[] buf = new byte[32];
                                isCloud = false;
                                try {
                                    FileInputStream fis = new FileInputStream(file);
                                    fis.read(buf);
                                    int type = Packet.byteArrayToInt_Little(buf, 8);
                                    if (type == 13) {
                                        isSupportRecord = false;
                                    } else {
                                        isSupportRecord = true;
                                    }
                                    fis.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    isCloud = true;
                                }
                            }
                            // The first file starts the decoder and the player; later files are
                            // appended to the running decode.
                            if (isMediaPlayerStarted) {
                                mMediaPlayer.addDevH264(cloudPlayInfo.getFilePath());
                            } else {
                                mMediaPlayer.startDecH264(cloudPlayInfo.getFilePath(), false, 10);
                                mMediaPlayer.start(10);
                                isMediaPlayerStarted = true;
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closes the connection and the stream that a break or an exception left open.
                    if (connection != null)
                        connection.disconnect();
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // A stopped run forgets the files it handed out.
            if (isStopDownload) {
                mCloudPlayInfoAddedList.clear();
            }
        }
    }

    /**
     * Stays true until the first successful header probe.
     */
    boolean isCloud = true;

    /**
     * 云录播放列表信息，缓存使用
     */
    List<CloudPlayInfo> mCloudPlayInfoAddedList = new ArrayList<>();

    /**
     * Runs blocking platform calls on the task thread and applies every result on the UI thread.
     * Each branch gives up once the activity is gone or finishing.
     */
    class TaskHandler extends Handler {
        public TaskHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Task_getCloudAlarmVideoList: {
                    Bundle data = msg.getData();
                    final long startTime = data.getLong("start_time");
                    final long endTime = data.getLong("end_time");
                    String avPlayerId = mDeviceId + (mSubDevice == null ? "" : (File.separator + mSubDevice.subId));
                    final GetCloudAlarmVideoListResult getCloudAlarmVideoListResult = mPlatModule.getAllCloudAlarmVideoList(avPlayerId, startTime, endTime);
                    mPlatModule.getFaceAllCloudAlarmVideoList(avPlayerId, "", avPlayerId, startTime, endTime);
                    removeMessages(Task_getCloudAlarmVideoList, msg.obj);
                    if (mActivity == null || mActivity.isFinishing()) {
                        return;
                    }
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The reply is cached even if the user has moved to another day, but
                            // it reaches the view only while mStartTimeShow still equals its day.
                            if (0 == getCloudAlarmVideoListResult.getResponseCode()) {
                                List<CameraEvent> list = new ArrayList<>();
                                list.addAll(getCloudAlarmVideoListResult.getData());
                                mAlarmVideoEventListMap.put(startTime, list);
                                if (mStartTimeShow == startTime) {
                                    mView.setEventList(list, 0);
                                }
                                // Index 0 of the day list is the newest day, so polling is armed
                                // only when the fetched day is at or after it and has events. The
                                // day list must already exist, which the OSS step ensures.
                                DayTime dayTime = mBackPlayDateList.get(0);
                                boolean show = !list.isEmpty() && dayTime.getStartTime() <= startTime;
                                if (show) {
                                    mCloudLastAlarmVideoEventEndTime = list.get(list.size() - 1).getEndTime();
                                    mTaskHandler.removeMessages(Task_getCloudAlarmVideoListByTime);
                                    Message msg = mTaskHandler.obtainMessage();
                                    msg.what = Task_getCloudAlarmVideoListByTime;
                                    Bundle bundle = new Bundle();
                                    bundle.putLong("lastTime", mCloudLastAlarmVideoEventEndTime);
                                    bundle.putLong("startTime", dayTime.getStartTime());
                                    bundle.putLong("endTime", dayTime.getEndTime());
                                    msg.setData(bundle);
                                    // The first poll comes after 30 seconds and asks from the last
                                    // event's end to the day's end; removing earlier polls keeps
                                    // only one pending.
                                    mTaskHandler.sendMessageDelayed(msg, 30 * 1000L);
                                }
                                dbg.D(Tag, "OnPlatformEvent >>> dayTime=" + dayTime
                                        + " >>> startTime=" + startTime + ":" + mSimpleDateFormat.format(new Date(startTime * 1000L))
                                        + " >>> list.size()=" + list.size() + ":" + list);
                                dismissLoading();
                            } else {
                                // On failure the shown day's view gets a null list and the
                                // response code.
                                if (mStartTimeShow == startTime)
                                    mView.setEventList(null, getCloudAlarmVideoListResult.getResponseCode());
                            }
                        }
                    });
                    break;
                }
                case Task_getCloudOssInfo:
                    // This task also refreshes the credentials, because on success it schedules
                    // itself again.
                    final GetCloudOssInfoResult ossInfoResult = mPlatModule.getCloudOssInfo(mDeviceId);
                    if (mActivity == null || mActivity.isFinishing()) {
                        return;
                    }
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (0 == ossInfoResult.getResponseCode()) {
                                OssInfo ossInfo = ossInfoResult.data;
                                // Only the endpoint is logged; the OSS info also holds the STS key, secret and token
                                dbg.D(Tag, "OnPlatformEvent >>> ossInfo endPoint=" + (ossInfo == null ? null : ossInfo.getEndPoint()));
                                if (ossInfo != null) {
                                    // The day list is built only on the first success, when there
                                    // is no client yet; a refresh just replaces the client.
                                    if (mOssClient == null) {
                                        long currentSecond = (long) (System.currentTimeMillis() / 1000);
                                        List<DayTime> timeList = getDayTimeList(currentSecond);
                                        mView.setDayTimeListView(timeList);
                                    }
                                    OSSLog.disableLog();
                                    OSSStsTokenCredentialProvider credentialProvider =
                                            new OSSStsTokenCredentialProvider(ossInfo.getKey(), ossInfo.getSecret(), ossInfo.getToken());
                                    ClientConfiguration conf = new ClientConfiguration();
                                    conf.setConnectionTimeout(10 * 1000);
                                    conf.setSocketTimeout(10 * 1000);
                                    conf.setMaxConcurrentRequest(5);
                                    conf.setMaxErrorRetry(5);
                                    // Replacing mOssClient makes every later getCloudFileUrl call
                                    // sign with the new token.
                                    mOssClient = new OSSClient(mActivity.getApplicationContext(), ossInfo.getEndPoint(), credentialProvider, conf);
                                    // The refresh runs at five sixths of the credential life.
                                    // Example: 3600 seconds gives 3600 * 1000 * 5 / 6 = 3,000,000
                                    // ms, so it runs after 3000 seconds. Multiplying before
                                    // dividing keeps the result exact.
                                    long getCloudOssInfoTimeout = ossInfo.getDurationSeconds() * 1000 * 5 / 6;
                                    mTaskHandler.sendEmptyMessageDelayed(Task_getCloudOssInfo, getCloudOssInfoTimeout);
                                } else {
                                    String getOssFailed = mActivity.getResources().getString(R.string.get_oss_failed);
                                    showToast(getOssFailed + ossInfoResult.getResponseCode());
                                }

                            } else {
                                String getOssFailed = mActivity.getResources().getString(R.string.get_oss_failed);
                                showToast(getOssFailed + ossInfoResult.getResponseCode());
                            }
                        }
                    });
                    break;
                case Task_getCloudSetMenuInfo:
                    final GetCloudSetMenuInfoResult cloudSetMenuInfo = mPlatModule.getCloudSetMenuInfo(mDeviceId);
                    if (mActivity == null || mActivity.isFinishing()) {
                        return;
                    }
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int responseCode = cloudSetMenuInfo.getResponseCode();
                            if (0 == responseCode) {
                                mCloudSetMenuInfo = cloudSetMenuInfo.data;
                                // Menu data counts as usable only with a positive dateLife and
                                // non-empty start and expiry times. Status "0" only shows a toast,
                                // and the chain still goes on to the OSS step.
                                if (mCloudSetMenuInfo != null
                                        && mCloudSetMenuInfo.getDateLife() > 0
                                        && !TextUtils.isEmpty(mCloudSetMenuInfo.getStartTime())
                                        && !TextUtils.isEmpty(mCloudSetMenuInfo.getDataExpiredTime())) {
                                    boolean isExpired = TextUtils.equals(mCloudSetMenuInfo.getStatus(), "0");
                                    if (isExpired)
                                        showToast(mActivity.getString(R.string.cloud_play_expiration_of_cloud_storage_service_tip));
                                    //获取CloudOss的info信息，用于获取播放密钥
                                    mTaskHandler.obtainMessage().what = Task_getCloudOssInfo;
                                    mTaskHandler.sendEmptyMessage(Task_getCloudOssInfo);
                                } else {
                                    showToast(mActivity.getString(R.string.error_code_80001));
                                    dismissLoading();
                                }
                            } else {
                                dismissLoading();
                                // Code 1200 shows the expiration notice and 1204 the not-purchased
                                // notice; any other code is shown in a toast.
                                if (responseCode == 1200) {
                                    mView.noCloudStorageNotice(R.string.cloud_play_expiration_of_cloud_storage_service_tip);
                                } else if (responseCode == 1204) {
                                    mView.noCloudStorageNotice(R.string.cloud_play_not_purchase_cloud_service_tip);
                                } else {
                                    showToast("Get menuInfo failed,code=" + responseCode);
                                }
                            }
                        }
                    });
                    break;
                case Task_captureCameraEventThumbnail:
                    final CameraEvent event = (CameraEvent) msg.obj;
                    // The thumbnail is saved in the event's day folder as its start time plus
                    // .jpg, and nothing is captured without a player.
                    String imagePath = getCameraEventCacheDir(event.getStartTime()) + File.separator + event.getStartTime() + ".jpg";
                    if (mMediaPlayer != null) {
                        mMediaPlayer.capture(imagePath);
                        // The view is told after a fixed 500 ms sleep on the task thread, which
                        // also delays every task queued behind this one.
                        SystemClock.sleep(500);
                        if (mActivity == null || mActivity.isFinishing())
                            return;
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mView != null)
                                    mView.showCameraEventThumbnail(event);
                            }
                        });
                    }
                    break;
                case Task_getCloudAlarmVideoListByTime:
                    Bundle bundle = msg.getData();
                    final long lastTime = bundle.getLong("lastTime");
                    final long startTime = bundle.getLong("startTime");
                    final long endTime = bundle.getLong("endTime");
                    String avPlayerId = mDeviceId + (mSubDevice == null ? "" : (File.separator + mSubDevice.subId));
                    // Blocking query from the last known event end to the end of the polled day.
                    final GetCloudAlarmVideoListResult videoListResult = mPlatModule.getCloudAlarmVideoListByTime(avPlayerId, lastTime, endTime);
                    if (mActivity == null || mActivity.isFinishing()) {
                        return;
                    }
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // New events are appended to the cached day list, the same object the
                            // view received, and the last end time moves forward.
                            List<CameraEvent> list = mAlarmVideoEventListMap.get(startTime);
                            List<AlarmVideoEvent> data = videoListResult.getData();
                            boolean show = !data.isEmpty();
                            if (show) {
                                list.addAll(data);
                                mCloudLastAlarmVideoEventEndTime = list.get(list.size() - 1).getEndTime();
                                if (mStartTimeShow == startTime)
                                    mView.setEventList(list, 0);
                            }
                            // Rearms every 10 seconds whether or not new events came, so polling
                            // goes on until detachView removes the task messages.
                            mTaskHandler.removeMessages(Task_getCloudAlarmVideoListByTime);
                            Message msg = mTaskHandler.obtainMessage();
                            msg.what = Task_getCloudAlarmVideoListByTime;
                            Bundle bundle = new Bundle();
                            bundle.putLong("lastTime", mCloudLastAlarmVideoEventEndTime);
                            bundle.putLong("startTime", startTime);
                            bundle.putLong("endTime", endTime);
                            msg.setData(bundle);
                            mTaskHandler.sendMessageDelayed(msg, 10 * 1000L);
                        }
                    });
                    break;
            }
        }
    }

    public void getLastCloudAlarmVideoList(long lastAlarmVideoEventStartTime) {
        // Skipped while paused or when the start time is not positive. It clears the working list
        // and asks, asynchronously, for events from that time to one hour past now. The reply is
        // appended in OnPlatformEvent, where the incremented handle code marks replies to earlier
        // calls as stale.
        if (!mPauseFlag && lastAlarmVideoEventStartTime > 0) {
            mAlarmVideoEventList.clear();
            mPlatModule.getCloudAlarmVideoListByTime(mDeviceId + (mSubDevice == null ? "" : (File.separator + mSubDevice.subId)), lastAlarmVideoEventStartTime, (System.currentTimeMillis() / 1000L) + 60 * 60, ++cGetCloudAlarmVideoListByTime);
        }
    }
}
