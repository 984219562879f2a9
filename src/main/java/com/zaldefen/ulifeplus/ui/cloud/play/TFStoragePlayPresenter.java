/*
 * Drives playback of recordings stored on a device's memory card, from listing which days hold
 * footage to streaming one clip into a renderer and audio track. getTFCardVideoDateList asks for
 * the days with footage. The view then picks a day through getCameraVideoList, whose batched
 * replies in onDevEvent are cached per day, and picks a clip through getPlayFileList, which calls
 * startPlay. Stream frames reach mIVideoPlay, which feeds a GosMediaPlayer. Its decode callback
 * draws video and plays audio, and its record callback moves the timeline and the selected clip.
 * The static handle counters let each reply handler drop answers to superseded requests, and init
 * must run before any playback or request call.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.text.TextUtils;

import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.audio.GosAudioTrack;
import com.obravia.avplayer.contact.BufferCacheType;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.surface.GlRenderer;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.base.Connection;
import com.obravia.platform.device.domain.AvFrame;
import com.obravia.platform.device.domain.FileForMonth;
import com.obravia.platform.device.domain.StRecordInfo;
import com.obravia.platform.device.inter.IVideoPlay;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetAllAlarmListResult;
import com.obravia.platform.device.result.GetAllRecordListResult;
import com.obravia.platform.device.result.GetFileForMonthResult;
import com.obravia.platform.device.result.GetRefreshAlarmRecordListResult;
import com.obravia.platform.device.result.GetRefreshOldestTimeResult;
import com.obravia.platform.device.result.GetRefreshRecordListResult;
import com.obravia.platform.device.result.SetLocalStoreCfgResult;
import com.zaldefen.media.player.VideoPlayView;
import com.zaldefen.media.player.util.Packet;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.AlarmEvent;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.data.cloud.entity.NormalVideoEvent;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.cloud.play.savevideo.SaveVideoActivityCM;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;

import java.io.File;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ulife.zaldefen.com.loglib.dbg;

public class TFStoragePlayPresenter extends BasePresenter<TFStoragePlayContract.View> implements TFStoragePlayContract.Presenter {

    /**
     * Error codes the device can return for the month-file query; onDevEvent maps each to a notice
     * or toast, and it treats -1 like HAS_NO_TF_CARD_RESP_CODE.
     */
    private static final int GET_FILE_LIST_FAILED_RESP_CODE = 1;
    private static final int FILE_LIST_IS_EMPTY_RESP_CODE = 2;
    private static final int HAS_NO_TF_CARD_RESP_CODE = 3;

    /**
     * Request handles, one per query kind. Each request pre-increments its counter and sends the
     * new value. onDevEvent compares a reply's handleCode with the current value, so only the
     * newest request's reply is processed. Being static, the counters are shared by every instance
     * of this presenter.
     */
    private static int tAllRecordCode;
    private static int tAllAlarmCode;
    private static int tRefreshRecordCode;
    private static int tRefreshAlarmCode;
    private static int tRefreshOldestTime;
    private static int tFileForMonthCode;

    /**
     * Values of recordType: RECORD_ALL selects the normal-recording cache and query, RECORD_ALARM
     * the alarm cache and query.
     */
    public final static int RECORD_ALL = 10;
    public final static int RECORD_ALARM = 11;

    private GlRenderer mGlRenderer;
    private GosMediaPlayer mMediaPlayer;
    private Connection mConnection;
    private GosAudioTrack mAudioTrack;

    protected Device.SubDevice mSubDevice;
    private Device mDevice;

    /**
     * Set by startPlay even while still connecting, so the connect reply in onDevEvent knows to
     * resume playback; cleared by stopPlay.
     */
    public boolean isPlaying;
    public boolean isAudioPlaying;
    public int recordType = RECORD_ALL;
    /**
     * Cleared once a stream frame carries type code 13; startSaveVideoPage then grabs a still
     * image before opening the save page.
     */
    private boolean isSupportRecord = true;

    private boolean mPauseFlag = false;
    private String Tag = TFStoragePlayPresenter.class.getSimpleName();
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat();
    private List<DayTime> mBackPlayDateList = new ArrayList<>();
    private String mPlayFileCacheDir;
    private List<CameraEvent> mCurPlayEventList;
    CameraEvent mCurrentPlayCameraEvent;
    private long mSearchStartTime = -1;
    private long mSearchEndTime = -1;
    /**
     * Per-day caches keyed by the day's start in epoch seconds (local midnight). A day's list is
     * filled once from a full query and afterwards only grown by refresh replies.
     */
    private Map<Long, List<CameraEvent>> mNorVideoEventListMap = new HashMap<>();
    private Map<Long, List<CameraEvent>> mAlarmVideoEventListMap = new HashMap<>();
    /**
     * Accumulators for the batched full-list replies; getCameraVideoList clears them before a new
     * query, and onDevEvent copies them into the day cache once complete.
     */
    public List<CameraEvent> mNormalEventList = new ArrayList<>();
    public List<CameraEvent> mAlarmEventList = new ArrayList<>();
    /**
     * Hold only the newest refresh batch; onDevEvent appends them to the matching day's cached
     * list.
     */
    public List<CameraEvent> mRefreshNormalEventList = new ArrayList<>();
    public List<CameraEvent> mRefreshAlarmEventList = new ArrayList<>();
    /**
     * Playback positions in epoch seconds, -1 until getPlayFileList chooses a clip. mStartPlayTime
     * is the clip start and mCurrentPlayTime moves forward from it.
     */
    long mCurrentPlayTime = -1;
    long mStartPlayDayTime = -1;
    long mStartPlayTime = -1;

    /**
     * The day range the view last asked for. The reply handlers and refreshRunnable compare their
     * day key against mStartTimeShow before pushing a list to the view.
     */
    private long mStartTimeShow;
    private long mEndTimeShow;

    /**
     * Forwards the network type to the view after the base class has handled it.
     */
    @Override
    public void onNetConnectChanged(int netType) {
        super.onNetConnectChanged(netType);
        mView.onNetConnectChanged(netType);
    }

    /**
     * Builds the list of days that can be picked, each a DayTime of [start, start + 86400) in
     * seconds labelled yyyy-MM-dd. The month entries are first sorted newest first by reading
     * monthTime as a number. flag stays true only if no day ends after oldestTime. In that case
     * the day containing oldestTime is put at the front. Example: with oldestTime at noon today
     * and yesterday as the newest entry, yesterday ends at today's midnight, which is not after
     * noon, so today is prepended. The shared mBackPlayDateList is cleared and returned, so
     * callers get the same list object each time.
     */
    private List<DayTime> getDayTimeList(long oldestTime) {
        mBackPlayDateList.clear();
        // The pattern must be set before the loop because mSimpleDateFormat is shared and builds
        // every label below.
        mSimpleDateFormat.applyPattern("yyyy-MM-dd");
        boolean flag = true;
        if (!mForMonthList.isEmpty()) {
            //排序list，从大到小
            Collections.sort(mForMonthList, new Comparator<FileForMonth.ForMonth>() {
                public int compare(FileForMonth.ForMonth arg0, FileForMonth.ForMonth arg1) {
                    long hits0 = Long.parseLong(arg0.monthTime);
                    long hits1 = Long.parseLong(arg1.monthTime);
                    if (hits0 < hits1) {
                        return 1;
                    } else if (hits0 > hits1) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
            for (FileForMonth.ForMonth forMonth : mForMonthList) {
                // monthTime is parsed as yyyyMMdd; the division turns the returned milliseconds
                // into seconds, and the labels multiply back by 1000.
                long time = DateUtils.stringToTime("yyyyMMdd", forMonth.monthTime) / 1000;
                long lastTime = time + 86400L;
                mBackPlayDateList.add(new DayTime(time, lastTime, mSimpleDateFormat.format(time * 1000)));
                if (lastTime > oldestTime) {
                    flag = false;
                }
            }
        }
        if (flag) {
            String currentDayStr = mSimpleDateFormat.format(new Date(oldestTime * 1000));
            long currentDayStartTime = DateUtils.stringToTime("yyyy-MM-dd", currentDayStr) / 1000;
            DayTime currentDayTime = new DayTime(currentDayStartTime, currentDayStartTime + 86400L, mSimpleDateFormat.format(currentDayStartTime * 1000));
            mBackPlayDateList.add(0, currentDayTime);
        }
        return mBackPlayDateList;
    }

    /**
     * Does nothing while the device is offline. Otherwise it shows loading and requests the month
     * file list; an empty subId addresses the main device.
     */
    public void getTFCardVideoDateList() {
        if (mDevice != null && mDevice.isPlatDevOnline()) {
            showLoading();
            mDevModule.getFileForMonth(mDevChn, ++tFileForMonthCode, mSubDevice == null ? "" : mSubDevice.subId);
        }
    }

    /**
     * Shows a day's recordings, from the cache if present, otherwise by starting a batched query.
     * Before a query it resets both expected totals to -1 and both skip counts and accumulators,
     * because onDevEvent decides completion from these values. Ignored while mPauseFlag is set.
     * The cache lookup uses startTime exactly as given, so it must equal the day-start key used
     * when the list was stored.
     */
    public void getCameraVideoList(long startTime, long endTime) {
        if (mPauseFlag) {
            return;
        }
        mStartTimeShow = startTime;
        mEndTimeShow = endTime;

        // recordType picks which cache and which device query are used; switching the type reuses
        // the other cache.
        Map<Long, List<CameraEvent>> tempMap = recordType == RECORD_ALL ? mNorVideoEventListMap : mAlarmVideoEventListMap;
        List<CameraEvent> videoEventList = tempMap.get(startTime);
        if (videoEventList != null) {
            dismissLoading();
            mView.setEventList(videoEventList, 0);
        } else {
            showLoading();
            mSearchStartTime = startTime;
            mSearchEndTime = endTime;
            mNormalEventListSize = -1;
            mAlarmEventListSize = -1;
            mSkippedNormalCount = 0;
            mSkippedAlarmCount = 0;
            mNormalEventList.clear();
            mAlarmEventList.clear();

            if (recordType == RECORD_ALL) {
                mDevModule.getAllRecordList(mDevChn, ++tAllRecordCode, String.valueOf(startTime), String.valueOf(endTime), mSubDevice != null ? mSubDevice.subId : "");
            } else {
                mDevModule.getAllAlarmList(mDevChn, ++tAllAlarmCode, String.valueOf(startTime), String.valueOf(endTime), mSubDevice != null ? mSubDevice.subId : "");
            }
        }
    }

    /**
     * Asks for normal recordings newer than the given end time. Zero or negative times and the
     * paused state are ignored, and both refresh buffers are emptied first.
     */
    public void getLastTFCardVideoList(long lastVideoEventEndTime) {
        if (!mPauseFlag && lastVideoEventEndTime > 0) {
            mRefreshNormalEventList.clear();
            mRefreshAlarmEventList.clear();
            mDevModule.getRefreshRecordList(mDevChn, ++tRefreshRecordCode, String.valueOf(lastVideoEventEndTime),  mSubDevice == null ? "" : mSubDevice.subId);
        }
    }

    /**
     * The alarm counterpart of getLastTFCardVideoList, with the same guards, but it leaves the
     * refresh buffers as they are.
     */
    public void getLastTFCardAlarmList(long lastAlarmEventEndTime) {
        if (!mPauseFlag && lastAlarmEventEndTime > 0) {
            mDevModule.getRefreshAlarmRecordList(mDevChn, ++tRefreshAlarmCode, String.valueOf(lastAlarmEventEndTime), mSubDevice == null ? "" : mSubDevice.subId);
        }
    }

    /**
     * The reply is only parsed and logged in onDevEvent; nothing else here uses the result.
     */
    public void getOldestTFCardVideoTime() {
        if (mPauseFlag) {
            return;
        }
        mDevModule.getRefreshOldestTime(mDevChn, ++tRefreshOldestTime, mSubDevice == null ? "" : mSubDevice.subId);
    }

    /**
     * Selects cameraEvent for playback from the list cached for the day in mStartTimeShow. This
     * expects getCameraVideoList to have filled that day's list. If playback moves to another
     * day's list, the old list's played and current marks are cleared first. Every event in the
     * new list is then reset, only cameraEvent is marked current, and both play positions start at
     * its start time before startPlay runs.
     */
    public void getPlayFileList(int searchType, CameraEvent cameraEvent) {
        dbg.D(Tag, "getPlayFileList >>> startTime=" + cameraEvent.getStartTime() + " >>> endTime=" + cameraEvent.getEndTime());
        mStartPlayDayTime = mStartTimeShow;
        Map<Long, List<CameraEvent>> tempMap = recordType == RECORD_ALL ? mNorVideoEventListMap : mAlarmVideoEventListMap;
        List<CameraEvent> subEventList = tempMap.get(mStartPlayDayTime);
        if (mCurPlayEventList != null && subEventList != mCurPlayEventList) {
            for (CameraEvent event : mCurPlayEventList) {
                event.setCurrentPlay(false);
                event.setPlayed(false);
            }
        }
        mCurPlayEventList = subEventList;
        for (int i = 0; i < mCurPlayEventList.size(); i++) {
            CameraEvent event = mCurPlayEventList.get(i);
            event.setPlayed(false);
            event.setCurrentPlay(false);
        }
        mCurrentPlayCameraEvent = cameraEvent;
        cameraEvent.setCurrentPlay(true);
        mCurrentPlayTime = mStartPlayTime = cameraEvent.getStartTime();
        startPlay();
    }

    /**
     * playedTime is an offset from the clip start; e.g. start 1000 and 30 played gives a position
     * of 1030.
     */
    public void setPlayedTime(long playedTime) {
        mCurrentPlayTime = mStartPlayTime + playedTime;
    }

    /**
     * Returns false only when no position has been chosen. When the link is down it only connects
     * and still returns true. It marks playback as started so the connect reply starts the
     * stream.
     */
    public boolean startPlay() {
        if (mCurrentPlayTime == -1) {
            return false;
        }

        if (mConnection.isConnected()) {
            // Current wall-clock seconds and the device time zone go to startVideo; the play
            // position itself goes to setLocalStoreCfg and to the new player.
            int startTime = (int) (System.currentTimeMillis() / 1000);
            int timeZone = mDevice.getPTimeZone();

            // handleOpenAudio carries the user's last audio choice across restarts, so sound
            // resumes only if it was on.
            if (handleOpenAudio) {
                if (!isAudioPlaying) {
                    mAudioTrack.play();
                }
                isAudioPlaying = true;
            }

            // The old player is torn down and a fresh one built before the stream starts, so no
            // frame from the new stream reaches a player set to the old position.
            releaseMediaPlayer();
            createMediaPlayer();
            mConnection.startVideo(0, VideoPlayView.StreamType.TFRecStream.getType(), mDevice.getStreamPsw(), startTime, timeZone, mIVideoPlay);

            // The play position is cast to int seconds here.
            mConnection.setLocalStoreCfg(0, (int) mCurrentPlayTime, 1, 0, mSubDevice == null ? "" : mSubDevice.subId, mDevice.getStreamPsw());

            isPlaying = true;
        } else {
            // Marked as playing before connecting so that a successful connect reply calls
            // startPlay again, which then takes the branch above.
            isPlaying = true;
            mConnection.connect(0);
        }
        return true;
    }

    /**
     * Returns false and does nothing if nothing is playing. Otherwise it stops the local-store
     * transfer and the video stream, then pauses audio. The player object is kept until
     * releaseMediaPlayer.
     */
    public boolean stopPlay() {
        if (!isPlaying) {
            return false;
        }

        mConnection.setLocalStoreStop(0);
        mConnection.stopVideo(0, mIVideoPlay);
        if (isAudioPlaying) {
            mAudioTrack.pause();
        }
        isAudioPlaying = false;
        isPlaying = false;
        return true;
    }

    //是否第一次打开声音
    boolean handleOpenAudio = true;

    /**
     * Starts sound now and remembers the choice for later startPlay calls. Exceptions from the
     * track are only printed, and the flag is set regardless.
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
     * Pauses sound and records the choice, so a later startPlay keeps it muted.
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
     * Captures the current decoded frame into the user's snapshot folder for this device, has the
     * media scanner index it, and shows the path in a toast. It needs a player, so it only works
     * after startPlay has built one.
     */
    public void takePhoto() {
        String savePath = FileUtils.getSnapshotPath(UlifeplusApp.app.userInfo.userName, mDeviceId);
        mMediaPlayer.capture(savePath);

        FileUtils.scanFile(mActivity, savePath);
        showToast(mActivity.getString(R.string.save_pic_path) + savePath);
    }

    /**
     * Opens the save-video page for the clip being played, passing the current position and the
     * clip's bounds. A timestamp-named .jpg path in the record folder is always passed. The image
     * is only captured there when the stream has marked recording unsupported.
     */
    public void startSaveVideoPage() {
        if (mCurrentPlayCameraEvent != null) {
            String saveImgName = FileUtils.getRecordDir(UserInfo.getUserName(), mDeviceId).getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
            if (!isSupportRecord) {
                mMediaPlayer.capture(saveImgName);
            }
            SaveVideoActivityCM.startActivity(mActivity, mDeviceId, mDevChn, 1, mCurrentPlayTime, mCurrentPlayCameraEvent.getStartTime(), mCurrentPlayCameraEvent.getEndTime(), null, isSupportRecord, saveImgName);
        }
    }

    private byte[] buf = new byte[640];

    /**
     * Builds a new player for mCurrentPlayTime and wires its two callbacks. The decode callback
     * routes decoded output, and the record callback drives timeline progress. The player is given
     * a stream buffer and the position as a string, then started. The callbacks read isPlaying and
     * isAudioPlaying on each call, so stopPlay silences output without removing them.
     */
    public void createMediaPlayer() {
        mMediaPlayer = new GosMediaPlayer();
        mMediaPlayer.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
            @Override
            public void decCallBack(DecType decType, byte[] data, int size, int width, int height, int cH, int cW, int Vspace, int nType, String alarmInfo) {
                //数据转换
                switch (decType) {
                    // Video frames are drawn only while playing and a renderer exists.
                    // ByteBuffer.wrap shares the decoder's array rather than copying it.
                    case YUV420:
                        if (!isPlaying || mGlRenderer == null) {
                            break;
                        } else {
                            ByteBuffer byteBuffer;
                            ByteBuffer mVideoByteBuffer;

                            byteBuffer = ByteBuffer.wrap(data);
                            mVideoByteBuffer = byteBuffer;
                            mGlRenderer.update(mVideoByteBuffer, width, height);
                        }
                        break;
                    // Audio is written to the track only while sound is on.
                    case AUDIO:
                        if (!isAudioPlaying || mAudioTrack == null) {
                            break;
                        } else {
                            mAudioTrack.write(data, size);
                        }
                        break;
                    // Flow control: the player reports a full cache, and receiving from the device
                    // pauses until TF_CACHE_BUF_IDLE resumes it.
                    case TF_CACHE_BUF_FULL:
                        if (mConnection != null) {
                            mConnection.pasueRecvStream(0, true);
                        }
                        break;
                    case TF_CACHE_BUF_IDLE:
                        if (mConnection != null) {
                            mConnection.pasueRecvStream(0, false);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        mMediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            @Override
            public void recCallBack(RecEventType recEventType, final long endTime, long timestamp) {
                // endTime is in epoch seconds; values below this fixed threshold are dropped
                // without updating anything.
                if (endTime < 1514736000) {
                    return;
                }
                dbg.D("timeline", "recCallBack >>> type=" + recEventType + " >>> data=" + endTime + " moveTime=" + DateUtils.dateToStr(new Date(endTime * 1000), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")) + " type=" + recEventType);
                // The check is repeated inside the posted runnable because playback may stop or
                // the activity may finish before the UI thread runs it.
                if (isPlaying && mActivity != null && !mActivity.isFinishing()) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If the position lies within the current clip, progress is shown as
                            // elapsed and total seconds; e.g. clip 1000–1600 at 1300 shows 300 of
                            // 600. If it has passed the clip's end, the next list entry is
                            // examined. At the end of the list an immediate refresh replaces any
                            // pending one. If the next clip covers the position, it becomes
                            // current and the previous clip is marked played. A position in a gap
                            // before the next clip changes nothing until a later callback lands
                            // inside it.
                            if (isPlaying && mActivity != null && !mActivity.isFinishing()) {
                                mCurrentPlayTime = endTime;
                                long eventStartTime = mCurrentPlayCameraEvent.getStartTime();
                                long eventEndTime = mCurrentPlayCameraEvent.getEndTime();
                                if (eventStartTime <= endTime && eventEndTime >= endTime) {
                                    mView.showCameraEventSelectedPlayProgressView(false, endTime - eventStartTime, eventEndTime - eventStartTime);
                                } else if (eventEndTime < endTime) {
                                    int curIndex = mCurPlayEventList.indexOf(mCurrentPlayCameraEvent);
                                    curIndex = curIndex + 1;
                                    if (curIndex >= mCurPlayEventList.size()) {
                                        //执行刷新操作
                                        mHandler.removeCallbacks(refreshRunnable);
                                        mHandler.post(refreshRunnable);
                                        return;
                                    }
                                    CameraEvent nextEvent = mCurPlayEventList.get(curIndex);
                                    long curEventStartTime = nextEvent.getStartTime();
                                    long curEventEndTime = nextEvent.getEndTime();
                                    if (curEventStartTime <= endTime && curEventEndTime >= endTime) {
                                        mCurrentPlayCameraEvent.setPlayed(true);
                                        mCurrentPlayCameraEvent.setCurrentPlay(false);
                                        nextEvent.setCurrentPlay(true);
                                        mCurrentPlayCameraEvent = nextEvent;

                                        mView.showCameraEventSelectedView(mCurrentPlayCameraEvent, curIndex);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });

        // The position is passed as a decimal string in setFilePath; this player therefore only
        // serves the position it was created for.
        mMediaPlayer.getPort();
        mMediaPlayer.setBufferSize(BufferCacheType.StreamCache, 200, 200 * 1024);
        mMediaPlayer.setFilePath(2, "" + mCurrentPlayTime, 0);
        mMediaPlayer.start(100);
    }

    /**
     * Stops the player and releases its port, then detaches both callbacks so late callbacks no
     * longer reach this presenter. Calling it with no player does nothing.
     */
    public void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.releasePort();
            mMediaPlayer.setOnDecCallBack(null);
            mMediaPlayer.setOnRecCallBack(null);
            mMediaPlayer = null;
        }
    }

    /**
     * Must run before any playback or request method. It looks up the device by mDeviceId, takes
     * its connection and sets the per-device cache folder, which gets a sub-device folder when
     * mSubDevice is set. It also creates the audio track that startPlay, startAudio and stopAudio
     * use.
     */
    public void init(GlRenderer glRenderer) {
        mGlRenderer = glRenderer;

        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
        mConnection = mDevice.getConnection();
        mPlayFileCacheDir = FileUtils.getPlayFileCacheDir(UlifeplusApp.app.userInfo.userName, mDeviceId + (mSubDevice == null ? "" : File.separator + mSubDevice.subId));
        mAudioTrack = new GosAudioTrack(8000, 2, 2);
    }


    /**
     * Tears down in order: stop the stream, release the player, stop and release audio, release
     * the renderer, then cancel the periodic refresh so it cannot fire after the view is gone.
     */
    @Override
    public void detachView() {
        stopPlay();
        releaseMediaPlayer();
        if (mAudioTrack != null) {
            mAudioTrack.stop();
            mAudioTrack.release();
        }
        if (mGlRenderer != null) {
            mGlRenderer.release();
        }

        //remove the auto refresh runnable
        mHandler.removeCallbacks(refreshRunnable);
        super.detachView();
    }

    /**
     * Periodic refresh for the newest pickable day, which is the first entry of mBackPlayDateList.
     * If the view shows another day it only checks again in 5 seconds. Otherwise, for each type
     * whose list is cached, it asks for recordings after the end time of the list's first event,
     * then reschedules itself in 20 seconds. It stops rescheduling while the day list is empty.
     * Its first run is posted 30 seconds after a month-list reply.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (mBackPlayDateList != null && mBackPlayDateList.size() > 0) {
                DayTime dayTime = mBackPlayDateList.get(0);
                if (mStartTimeShow != dayTime.getStartTime()) {
                    mHandler.postDelayed(refreshRunnable, 5000);
                    return;
                }
                List<CameraEvent> normalList = mNorVideoEventListMap.get(dayTime.getStartTime());
                if (normalList != null && normalList.size() > 0) {
                    CameraEvent event = normalList.get(0);
                    // The buffer is emptied before asking so that the reply handler starts from an
                    // empty batch.
                    mRefreshNormalEventList.clear();
                    mDevModule.getRefreshRecordList(mDevChn, ++tRefreshRecordCode, String.valueOf(event.getEndTime()), mSubDevice == null ? "" : mSubDevice.subId);
                }

                List<CameraEvent> alarmList = mAlarmVideoEventListMap.get(dayTime.getStartTime());
                if (alarmList != null && alarmList.size() > 0) {
                    CameraEvent event = alarmList.get(0);
                    mRefreshAlarmEventList.clear();
                    mDevModule.getRefreshAlarmRecordList(mDevChn, ++tRefreshAlarmCode, String.valueOf(event.getEndTime()), mSubDevice == null ? "" : mSubDevice.subId);
                }
                //20s重新请求一次
                mHandler.postDelayed(refreshRunnable, 20000);
            }
        }
    };

    /**
     * Returns the cache folder for the day containing time (in seconds), named yyyy-MM-dd under
     * the device folder, and creates it when missing; the mkdirs result is not checked.
     */
    public String getCameraEventCacheDir(long time) {
        String currentDayStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date(time * 1000));
        String cameraCacheDir = mPlayFileCacheDir + File.separator + currentDayStr;
        File file = new File(cameraCacheDir);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return cameraCacheDir;
    }

    /**
     * Receives stream frames from the connection. The little-endian int at byte offset 8 is read
     * before the playing check, so the record-support flag is updated even when frames are
     * dropped. While playing, each non-empty frame is copied into a new array and queued into the
     * player.
     */
    private IVideoPlay mIVideoPlay = new IVideoPlay() {

        @Override
        public void onVideoStream(String deviceId, AvFrame frame) {
            int typeCode = Packet.byteArrayToInt_Little(frame.data, 8);
            if (typeCode == 13) {
                isSupportRecord = false;
            }
            if (!isPlaying) {
                return;
            }
            if (null != mMediaPlayer) {
                int length = frame.data.length;
                byte[] temp = new byte[length];

                if (length == 0) {
                    dbg.D("VideoPlay", "temp.length=" + length);
                    return;
                }
                System.arraycopy(frame.data, 0, temp, 0, frame.data.length);
                long lPutFrameRet = mMediaPlayer.putFrame(temp, length, 1);

                // A -20 result from putFrame pauses receiving. The only resume call in this class
                // is the TF_CACHE_BUF_IDLE case of the decode callback.
                if (lPutFrameRet == -20 && mConnection != null) {
                    mConnection.pasueRecvStream(0, true);
                }
            }
        }
    };

    /**
     * Batch bookkeeping for the full-list queries: the expected totals stay -1 until the closing
     * empty batch reports them. The skip counts track entries without timestamps, which still
     * count toward the total.
     */
    private int mNormalEventListSize = -1;
    private int mAlarmEventListSize = -1;
    private int mSkippedNormalCount;
    private int mSkippedAlarmCount;

    @Override
    public void onDevEvent(String deviceId, DevResult result) {
        DevResult.DevCmd cmdType = result.getDevCmd();
        int responseCode = result.getResponseCode();
        switch (cmdType) {
            case getFileForMonth:
                GetFileForMonthResult getFileForMonthResult = (GetFileForMonthResult) result;
                if (tFileForMonthCode != getFileForMonthResult.handleCode) {
                    return;
                }
                // On success the month list is replaced, the day list is rebuilt against the
                // current time and shown, and the first refresh is scheduled in 30 seconds. Each
                // reply schedules one more, with no removal first.
                if (responseCode == 0) {
                    dismissLoading();
                    List<FileForMonth.ForMonth> list = getFileForMonthResult.fileForMoth.mothFile;
                    mForMonthList.clear();
                    if (list != null && !list.isEmpty()) {
                        mForMonthList.addAll(list);
                    }
                    List<DayTime> dateList = getDayTimeList(System.currentTimeMillis() / 1000);
                    mView.setDayTimeListView(dateList);
                    mHandler.postDelayed(refreshRunnable, 30000);
                } else {
                    dismissLoading();
                    int errorCode = result.getResponseCode();
                    if (errorCode == -1) {
                        mView.noTfCardNotice(R.string.no_sd_title);
                    } else if (errorCode == GET_FILE_LIST_FAILED_RESP_CODE) {
                        showToast("File list failed");
                    } else if (errorCode == FILE_LIST_IS_EMPTY_RESP_CODE) {
                        mView.noTfCardNotice(R.string.no_video_data);
                    } else if (errorCode == HAS_NO_TF_CARD_RESP_CODE) {
                        mView.noTfCardNotice( R.string.no_sd_title);
                    } else {
                        showToast("File for month failed:" + result.getResponseCode());
                    }
                }
                break;
            case getAllRecordList:
                GetAllRecordListResult allRecordListResult = (GetAllRecordListResult) result;
                if (allRecordListResult.handleCode > 0 && allRecordListResult.handleCode != tAllRecordCode) {
                    return;
                }
                if (responseCode == 0) {
                    List<StRecordInfo> stInfos = allRecordListResult.stInfo;
                    // An empty batch ends the listing and carries the total count. The list is
                    // complete only when the collected and skipped entries reach that count.
                    if (stInfos.isEmpty()) {
                        // Expected total from the device. Completion is checked below on every
                        // batch, since the total and the entries may arrive in any order.
                        mNormalEventListSize = allRecordListResult.size;
                        dbg.D(Tag,"onDevEvent >>> getAllRecordList >>> mNormalEventListSize=" + mNormalEventListSize);
                    } else {
                        for (StRecordInfo stInfo : stInfos) {
                            if (!TextUtils.isEmpty(stInfo.startTimeStamp) && !TextUtils.isEmpty(stInfo.endTimeStamp)) {
                                long startTime = Long.parseLong(stInfo.startTimeStamp);
                                long endTime = Long.parseLong(stInfo.endTimeStamp);
                                mNormalEventList.add(new NormalVideoEvent(startTime, endTime));
                            } else {
                                mSkippedNormalCount++;
                            }
                        }
                    }
                    dbg.D(Tag ,"onDevEvent >>> getAllRecordList >>> mNormalEventList.size()=" + mNormalEventList.size());
                    // Example: a total of 5 with 4 timed entries and 1 skipped gives 4 + 1 = 5, so
                    // the list is final. The day key is the local midnight of the first sorted
                    // event, found by formatting and re-parsing yyyy-MM-dd. An existing list for
                    // that key is kept as it is.
                    if (mNormalEventListSize != -1 && mNormalEventList.size() + mSkippedNormalCount == mNormalEventListSize) {
                        dbg.D(Tag ,"getTFCardAlarmList");
                        sortCameraEvent(mNormalEventList);
                        if (mNormalEventList.size() > 0) {
                            //分类
                            CameraEvent cameraEvent = mNormalEventList.get(0);
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            String startTimeStr = format.format(new Date(cameraEvent.getStartTime() * 1000));
                            try {
                                Date tempDate = format.parse(startTimeStr);
                                long startTime = tempDate.getTime()/ 1000;
                                List<CameraEvent> videoEventList = mNorVideoEventListMap.get(startTime);
                                if (videoEventList == null) {
                                    videoEventList = new ArrayList<>();
                                    videoEventList.addAll(mNormalEventList);
                                    mNorVideoEventListMap.put(startTime, videoEventList);
                                }
                                // The list is shown only if the user is still on normal recordings
                                // and on this day; otherwise it just stays cached.
                                if (recordType == RECORD_ALL && mStartTimeShow == startTime) {
                                    mView.setEventList(videoEventList, 0);
                                }
                                dismissLoading();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            dismissLoading();
                            // An empty complete normal list shows the no-video notice, while an
                            // empty alarm list below only hides loading.
                            mView.noTfCardNotice(R.string.no_video_data);
                        }
                    }
                } else {
                    dismissLoading();
                }
                break;
            case getAllAlarmList:
                GetAllAlarmListResult allAlarmListResult = (GetAllAlarmListResult) result;
                if (allAlarmListResult.handleCode > 0 && allAlarmListResult.handleCode != tAllAlarmCode) {
                    return;
                }
                if (responseCode == 0) {
                    List<StRecordInfo> stInfos = allAlarmListResult.stInfo;
                    // An empty batch ends the listing and carries the total count. The list is
                    // complete only when the collected and skipped entries reach that count.
                    if (stInfos.isEmpty()) {
                        mAlarmEventListSize = allAlarmListResult.size;
                        dbg.D(Tag ,"onDevEvent >>> getAllAlarmList >>> mAlarmEventListSize=" + mAlarmEventListSize);
                    } else {
                        for (StRecordInfo stInfo : stInfos) {
                            if (!TextUtils.isEmpty(stInfo.startTimeStamp) && !TextUtils.isEmpty(stInfo.endTimeStamp)) {
                                long startTime = Long.parseLong(stInfo.startTimeStamp);
                                long endTime = Long.parseLong(stInfo.endTimeStamp);
                                mAlarmEventList.add(new AlarmEvent(startTime, endTime, stInfo.alarmType, ""));
                            } else {
                                mSkippedAlarmCount++;
                            }
                        }
                    }
                    dbg.D(Tag ,"onDevEvent >>> getAllAlarmList >>> mAlarmEventList.size()=" + mAlarmEventList.size());
                    // Same completion rule as for normal recordings: stored entries plus skipped
                    // ones must equal the reported total.
                    if (mAlarmEventListSize != -1 && mAlarmEventList.size() + mSkippedAlarmCount == mAlarmEventListSize) {
                        dbg.D(Tag ,"onDevEvent >>> setEventList >>> mNormalEventList.size()=" + mNormalEventList.size() + " >>> mAlarmEventList.size()=" + mAlarmEventList.size());
                        //分类
                        sortCameraEvent(mAlarmEventList);
                        if (mAlarmEventList.size() > 0) {
                            CameraEvent cameraEvent = mAlarmEventList.get(0);
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            String startTimeStr = format.format(new Date(cameraEvent.getStartTime() * 1000));
                            try {
                                Date tempDate = format.parse(startTimeStr);
                                long startTime = tempDate.getTime()/ 1000;
                                List<CameraEvent> videoEventList = mAlarmVideoEventListMap.get(startTime);
                                if (videoEventList == null) {
                                    videoEventList = new ArrayList<>();
                                    videoEventList.addAll(mAlarmEventList);
                                    mAlarmVideoEventListMap.put(startTime, videoEventList);
                                }
                                if (recordType == RECORD_ALARM && mStartTimeShow == startTime) {
                                    mView.setEventList(videoEventList, 0);
                                }

                                dismissLoading();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            dismissLoading();
                        }
                    }
                } else {
                    dismissLoading();
                }
                break;
            case getRefreshRecordList:
                GetRefreshRecordListResult refreshRecordListResult = (GetRefreshRecordListResult) result;
                // Refresh replies arrive as one batch: valid entries replace the buffer, are
                // sorted and are appended to the cached list of the first entry's day. If that day
                // has no cached list, nothing is stored.
                if (refreshRecordListResult.handleCode != tRefreshRecordCode) {
                    return;
                }
                if (responseCode == 0) {
                    List<StRecordInfo> stInfos = refreshRecordListResult.stInfo;
                    mRefreshNormalEventList.clear();
                    for (StRecordInfo stInfo : stInfos) {
                        if (!TextUtils.isEmpty(stInfo.startTimeStamp) && !TextUtils.isEmpty(stInfo.endTimeStamp)) {
                            long startTime = Long.parseLong(stInfo.startTimeStamp);
                            long endTime = Long.parseLong(stInfo.endTimeStamp);
                            mRefreshNormalEventList.add(new NormalVideoEvent(startTime, endTime));
                        }
                    }
                    sortCameraEvent(mRefreshNormalEventList);
                    if (mRefreshNormalEventList.size() > 0) {
                        //分类
                        CameraEvent cameraEvent = mRefreshNormalEventList.get(0);
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String startTimeStr = format.format(new Date(cameraEvent.getStartTime() * 1000));
                        try {
                            Date tempDate = format.parse(startTimeStr);
                            long startTime = tempDate.getTime()/ 1000;
                            List<CameraEvent> videoEventList = mNorVideoEventListMap.get(startTime);
                            if (videoEventList != null) {
                                videoEventList.addAll(mRefreshNormalEventList);
                            }
                            if (recordType == RECORD_ALL && mStartTimeShow == startTime) {
                                mView.setEventList(videoEventList, 0);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    dbg.D(Tag ,"onDevEvent >>> getRefreshRecordList >>> mNormalEventList.size()=" + mNormalEventList.size());
                }
                break;
            case getRefreshAlarmRecordList:
                GetRefreshAlarmRecordListResult refreshAlarmRecordListResult = (GetRefreshAlarmRecordListResult) result;
                // The alarm counterpart of the refresh branch above, using the alarm cache and
                // recordType RECORD_ALARM.
                if (refreshAlarmRecordListResult.handleCode != tRefreshAlarmCode) {
                    return;
                }
                if (responseCode == 0) {
                    List<StRecordInfo> stInfos = refreshAlarmRecordListResult.stInfo;
                    mRefreshAlarmEventList.clear();
                    for (StRecordInfo stInfo : stInfos) {
                        if (!TextUtils.isEmpty(stInfo.startTimeStamp) && !TextUtils.isEmpty(stInfo.endTimeStamp)) {
                            long startTime = Long.parseLong(stInfo.startTimeStamp);
                            long endTime = Long.parseLong(stInfo.endTimeStamp);
                            mRefreshAlarmEventList.add(new AlarmEvent(startTime, endTime, stInfo.alarmType, ""));
                        }
                    }
                    sortCameraEvent(mRefreshAlarmEventList);
                    if (mRefreshAlarmEventList.size() > 0) {
                        //分类
                        CameraEvent cameraEvent = mRefreshAlarmEventList.get(0);
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String startTimeStr = format.format(new Date(cameraEvent.getStartTime() * 1000));
                        try {
                            Date tempDate = format.parse(startTimeStr);
                            long startTime = tempDate.getTime()/ 1000;
                            List<CameraEvent> videoEventList = mAlarmVideoEventListMap.get(startTime);
                            if (videoEventList != null) {
                                videoEventList.addAll(mRefreshAlarmEventList);
                            }
                            if (recordType == RECORD_ALARM && mStartTimeShow == startTime) {
                                mView.setEventList(videoEventList, 0);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    dbg.D(Tag ,"onDevEvent >>> getRefreshAlarmRecordList >>> mAlarmEventList.size()=" + mAlarmEventList.size());
                }
                break;
            // The store-config reply is only logged on success; failures are not surfaced.
            case setLocalStoreCfg:
                if (responseCode == 0) {
                    SetLocalStoreCfgResult setLocalStoreCfgResult = (SetLocalStoreCfgResult) result;
                    dbg.D(Tag ,"onDevEvent >>> setLocalStoreCfg >>> setLocalStoreCfgResult=" + setLocalStoreCfgResult.toString());
                }
                break;
            case getRefreshOldestTime:
                GetRefreshOldestTimeResult oldestTimeResult = (GetRefreshOldestTimeResult) result;
                if (oldestTimeResult.handleCode != tRefreshOldestTime) {
                    return;
                }
                if (responseCode == 0) {
                    try {
                        long oldestEventTime = Long.parseLong(oldestTimeResult.oldestTime);
                        dbg.D(Tag ,"onDevEvent >>> getRefreshOldestTime >>> oldestEventTime=" + oldestEventTime);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Resumes a playback that startPlay began while disconnected: on status 0 startPlay
            // runs again. On failure the view gets the progress view with its error flag set.
            // Nothing happens when no playback was requested.
            case connect:
                ConnectResult connectResult = (ConnectResult) result;
                if (connectResult.getConnectStatus() == 0) {
                    if (isPlaying) {
                        startPlay();
                    }
                } else {
                    if (isPlaying) {
                        mView.showCameraEventSelectedPlayProgressView(true, 0, 0);
                    }
                }
                break;
            default:
                break;
        }
    }

    private boolean alignList() {
        if (mNormalEventList.isEmpty()) {
            mAlarmEventList.clear();
        } else if (!mNormalEventList.isEmpty() && !mAlarmEventList.isEmpty()) {
            Utils.sortCameraEvent(mNormalEventList);
            Utils.sortCameraEvent(mAlarmEventList);
            CameraEvent lastVideoEvent = mNormalEventList.get(mNormalEventList.size() - 1);
            CameraEvent lastAlarmEvent = mAlarmEventList.get(mAlarmEventList.size() - 1);
            if (lastVideoEvent.getEndTime() < lastAlarmEvent.getEndTime()) {
                dbg.D(Tag ,"alignList >>> lastVideoEvent=" + lastVideoEvent + " >>> lastAlarmEvent=" + lastAlarmEvent);
                return false;
            }
        }

        return true;
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {

    }

    /**
     * Month entries from the last month-file reply; getDayTimeList sorts this list in place.
     */
    private List<FileForMonth.ForMonth> mForMonthList = new ArrayList<>();

    /**
     * A time point tagged with an event type and a flag, ordered by time ascending. For equal
     * times, it sorts after the other value when that value is Normal with flag 1, and before it
     * when that value is Normal with any other flag. Ties against other types compare equal.
     */
    public static class TempTime implements Comparable<TempTime> {
        public EventType eventType;
        public long time;
        public int flag;

        @Override
        public int compareTo(TempTime o) {
            if (o.time - time > 0) {
                return -1;
            } else if (o.time - time < 0) {
                return 1;
            } else {
                if (o.eventType == EventType.Normal) {
                    return o.flag == 1 ? 1 : -1;
                }
                return 0;
            }
        }
    }

    /**
     * Sorts in place by the elements' natural order; null, empty and single-element lists are left
     * untouched.
     */
    private <T extends Comparable<? super T>> void sortCameraEvent(List<T> list) {
        if (list != null && list.size() > 1) {
            Collections.sort(list);
        }
    }
}
