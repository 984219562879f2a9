/*
 * Plays one clip from the card or the cloud by turning either source into a local file in the
 * record directory and passing its path to the view's play. Requests go out through mDevModule or
 * mPlatModule, and their replies come back through onDevEvent and OnPlatformEvent, each matched by
 * a static handle code. mSaveFile names the clip in use and is shared by playback, keep and
 * delete. init must run first and initMedia before a card replay, and detachView stops any
 * download and clears the shared object-store client.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.base.Connection;
import com.obravia.platform.device.domain.StRecordInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetAllAlarmListResult;
import com.obravia.platform.device.result.GetFileForMonthResult;
import com.zaldefen.media.player.GosCloudMediaPlayer;
import com.zaldefen.media.player.VideoPlay;
import com.zaldefen.media.player.VideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudOssInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudPlayFileListResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudSetMenuInfoResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Presenter of the single-clip player. TF mode (backPlayMode 1): the device replays the span into
 * a local mp4 (VideoPlay recording the TF stream), or, for a search window, the alarm record
 * nearest its start is looked up first. Cloud mode (0): plan check, object-store credentials, the
 * file list of the span, download and join through TFMessageController, then conversion of the
 * joined stream to mp4. The view plays the resulting file.
 */
public class TFPlayPresenter extends BasePresenter<TFPlayContract.View>
        implements TFPlayContract.Presenter, TFMessageController.Controller {
    public final String Tag = "TFPlayPresenter";
    /**
     * Suffix of the converted clip; the cached lookup at the file-list reply and downLoadSuccess
     * both use it, so a span already converted is found again as the first piece's start time plus
     * .mp4.
     */
    private final String mp4 = ".mp4";

    /** 1 TF card, 0 cloud; the activity sets it from the launch extras. */
    public int backPlayMode = 1;
    /** Set once the user keeps the file; otherwise the screen deletes it when it closes. */
    public boolean isDownload = false;
    /**
     * Span of the current search; -1 until searchTime or getTFCardVideoDateList sets it, and
     * replaced by the chosen record's span before a card replay.
     */
    public long mSearchStartTime = -1, mSearchEndTime = -1;
    public Device.SubDevice mSubDevice;

    /**
     * Download helper of the current credentials; each credentials reply destroys the old one
     * before making a new one.
     */
    private TFMessageController mController;
    private VideoPlay mVideoPlay;
    /**
     * Non-null once the card stream has been started; startDownLoadVideo opens it only the first
     * time, stopStream closes it.
     */
    private Connection mConnection;
    private Device mDevice;
    /**
     * Local clip being written or played; playback, showDownloadSuccess and deleteFile all act on
     * it.
     */
    private File mSaveFile;
    /**
     * Alarm records collected across the pages of one search; cleared when a new search starts.
     */
    private final List<StRecordInfo> recordList = new ArrayList<>();
    private int responseCount = 0;

    /**
     * Each request takes a fresh handle code; a reply with another code is stale and dropped.
     */
    private static int cCloudSetMenuInfoCode = 8000;
    private static int cCloudOssInfoCode = 8000;
    private static int cGetPlayFileList = 8000;
    private static int tAllAlarmCode = 8000;
    /**
     * The counters are static, so a request from any instance advances them and makes replies to
     * another instance's earlier request look stale.
     */
    private static int tFileForMonthCode = 8000;
    private static final int GET_FILE_LIST_FAILED_RESP_CODE = 1;
    private static final int FILE_LIST_IS_EMPTY_RESP_CODE = 2;
    private static final int HAS_NO_TF_CARD_RESP_CODE = 3;

    /**
     * Must run before initMedia, startDownLoadVideo and getTFCardVideoDateList.
     */
    public void init() {
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
        // With no device found, initMedia does nothing and the card paths answer play(null).
        if (mDevice != null) {
            mSubDevice = mDevice.findSubDeviceByChannel(mDevChn);
        }
    }

    /**
     * Prepares the TF stream receiver; a finished recording is played.
     */
    public void initMedia() {
        if (mDevice == null) {
            return;
        }
        // Only the finish event of the card replay is acted on; the other callbacks are left
        // empty.
        mVideoPlay = new VideoPlay(mDevice.productType) {
            @Override
            public void initAudioParams(int nFrameType, int nCodeType, int sampleRate) {
            }

            @Override
            public void onViewPlay() {
            }

            @Override
            public void onTFCallbackEvent(DecType eDecType, byte[] bBuff, String recInfo) {
                dbg.D(Tag, "onTFCallbackEvent >>> decType=" + eDecType);
                // The replay into mSaveFile has ended, so showResult checks the file and plays it
                // on the UI thread.
                if (eDecType == DecType.TF_RECORD_FINISH && mSaveFile != null) {
                    showResult(mSaveFile);
                }
            }

            @Override
            public void onRecordCallback(RecEventType eRecType, long data1, long data2) {
            }

            @Override
            public void onVideoQualityChanged(int videoQuality) {
            }
        };
        mVideoPlay.setStreamType(VideoPlayView.StreamType.TFRecStream);
    }

    public void searchTime(long startTime, long endTime) {
        mSearchStartTime = startTime;
        mSearchEndTime = endTime;
    }

    /**
     * Replays startTime..startTime+recTime from the card into the record file; a file of more than
     * 200 bytes already there is played at once.
     */
    public void startDownLoadVideo(long startTime, long recTime) {
        if (mDevice == null || mVideoPlay == null) {
            mView.play(null);
            return;
        }
        // One record path per user and device, so each replay writes to the same file and finds an
        // earlier one there.
        mSaveFile = new File(FileUtils.getRecordPath(UlifeplusApp.app.userInfo.userName, mDeviceId));
        if (mSaveFile.exists() && mSaveFile.length() > 200) {
            // Marks the existing file as kept, so closing the screen does not delete it.
            isDownload = true;
            mView.play(mSaveFile.getAbsolutePath());
            return;
        }
        String subId = mSubDevice == null ? "" : mSubDevice.subId;
        if (mConnection == null) {
            mConnection = mDevice.getConnection();
            long nowTime = System.currentTimeMillis() / 1000L;
            mConnection.startVideo(mDevChn, 3, mDevice.getStreamPsw(), (int) nowTime, mDevice.getPTimeZone(), mVideoPlay);
        }
        // The receiver is started and given the file before the device is asked to replay, so the
        // first frames already have somewhere to go.
        mVideoPlay.startVideo();
        mVideoPlay.setFilePath(mSaveFile.getAbsolutePath(), 1);
        // startTime and recTime are cast to int here; recTime is the length of the span, not its
        // end.
        mDevModule.setLocalStoreCfg(mDevChn, (int) startTime, 2, (int) recTime, subId);
    }

    /**
     * Looks for recordings of the card in startTime..endTime; the alarm record whose start is
     * nearest startTime is then replayed.
     */
    public void getTFCardVideoDateList(long startTime, long endTime) {
        if (mDevModule == null || mDevice == null) {
            mView.play(null);
            return;
        }
        showLoading();
        mSearchStartTime = startTime;
        mSearchEndTime = endTime;
        // State of an earlier search is cleared before the requests go out, so pages of the new
        // search are not mixed with old ones.
        recordList.clear();
        responseCount = 0;
        String subId = mSubDevice == null ? "" : mSubDevice.subId;
        // Two requests go out together: the alarm list chooses and starts the replay, while the
        // month list only reports a missing card or an empty one.
        mDevModule.getAllAlarmList(mDevChn, ++tAllAlarmCode, startTime + "", endTime + "", subId);
        mDevModule.getFileForMonth(mDevChn, ++tFileForMonthCode, subId);
    }

    @Override
    public void onDevEvent(String deviceId, DevResult result) {
        if (result.getDevCmd() == DevResult.DevCmd.getAllAlarmList) {
            GetAllAlarmListResult alarmListResult = (GetAllAlarmListResult) result;
            // Replies whose handle code is zero or negative are not filtered and are treated as
            // current.
            if (alarmListResult.handleCode > 0 && alarmListResult.handleCode != tAllAlarmCode) {
                return;
            }
            if (result.getResponseCode() != 0) {
                mView.play(null);
                showToast(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
                return;
            }
            List<StRecordInfo> list = alarmListResult.stInfo;
            // A null page adds nothing and, like an empty one, ends the list.
            if (list != null) {
                recordList.addAll(list);
            }
            // Pages keep coming until an empty one; then the nearest record is replayed.
            if ((list == null || list.isEmpty())) {
                if (recordList.isEmpty()) {
                    mView.play(null);
                } else {
                    // Example: with mSearchStartTime 1000 and records starting at 900 and 1050,
                    // the differences are 100 and 50, so 1050 wins; on a tie the record met first
                    // is kept because the test is strictly smaller.
                    StRecordInfo nearest = null;
                    long diff = -1;
                    for (StRecordInfo item : recordList) {
                        // Long.parseLong throws NumberFormatException if a timestamp is not a
                        // plain number.
                        long start = Long.parseLong(item.startTimeStamp);
                        if (diff == -1 || Math.abs(start - mSearchStartTime) < diff) {
                            diff = Math.abs(start - mSearchStartTime);
                            nearest = item;
                        }
                    }
                    mSearchStartTime = Long.parseLong(nearest.startTimeStamp);
                    mSearchEndTime = Long.parseLong(nearest.endTimeStamp);
                    // A record of 1050..1110 is replayed as start 1050 with a length of 60.
                    startDownLoadVideo(mSearchStartTime, mSearchEndTime - mSearchStartTime);
                }
            }
            responseCount++;
        } else if (result.getDevCmd() == DevResult.DevCmd.deleteDeviceRecordFileByTime) {
            // Delete replies get no handle-code check; any delete reply closes the loading
            // indicator.
            dismissLoading();
            if (result.getResponseCode() == 0) {
                mView.deleteSuccess(true);
            } else {
                mView.deleteSuccess(false);
                showToast(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
            }
        } else if (result.getDevCmd() == DevResult.DevCmd.getFileForMonth) {
            GetFileForMonthResult monthResult = (GetFileForMonthResult) result;
            if (monthResult.handleCode != tFileForMonthCode) {
                return;
            }
            // Success (0) and unlisted codes do nothing here, since this screen uses the month
            // list only to detect a missing card or an empty one.
            switch (result.getResponseCode()) {
                case FILE_LIST_IS_EMPTY_RESP_CODE:
                    mView.noTfCardNotice(R.string.no_video_data);
                    break;
                case HAS_NO_TF_CARD_RESP_CODE:
                    mView.noTfCardNotice(R.string.no_sd_title);
                    break;
                case GET_FILE_LIST_FAILED_RESP_CODE:
                    // The raw result text is shown for this code, not a translated message.
                    showToast(result.toString());
                    break;
                default:
                    break;
            }
        }
    }

    public void getCloudMenuInfo() {
        // First step of the cloud chain: plan check, then credentials, then the file list of
        // mSearchStartTime..mSearchEndTime, so the span must be set before this call.
        mPlatModule.getCloudSetMenuInfo(mDeviceId, ++cCloudSetMenuInfoCode);
    }

    private void getCloudOssInfo() {
        mPlatModule.getCloudOssInfo(mDeviceId, ++cCloudOssInfoCode);
    }

    private void getPlayFileList(int actionCode, long startTime, long endTime) {
        // The cloud key is the device id, followed by the file separator and the sub id when a
        // sub-device exists.
        String subId = mSubDevice == null ? "" : File.separator + mSubDevice.subId;
        mPlatModule.getPlayFileList(mDeviceId + subId, actionCode, startTime, endTime, ++cGetPlayFileList);
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        // Platform replies are ignored in card mode, including those that arrive after the switch
        // to the card below.
        if (backPlayMode != 0) {
            return;
        }
        if (result.getPlatCmd() == PlatResult.PlatCmd.getCloudSetMenuInfo) {
            GetCloudSetMenuInfoResult menuResult = (GetCloudSetMenuInfoResult) result;
            if (menuResult.handleCode != cCloudSetMenuInfoCode) {
                return;
            }
            if (result.getResponseCode() == 0) {
                getCloudOssInfo();
            } else if (result.getResponseCode() == 1200 || result.getResponseCode() == 1204) {
                // No cloud plan for this device: the clip is taken from the card instead.
                backPlayMode = 1;
                mView.loadTFVideo();
            } else {
                mView.play(null);
            }
        } else if (result.getPlatCmd() == PlatResult.PlatCmd.getCloudOssInfo) {
            GetCloudOssInfoResult ossResult = (GetCloudOssInfoResult) result;
            if (ossResult.handleCode != cCloudOssInfoCode) {
                return;
            }
            OssInfo ossInfo = ossResult.data;
            // Without credentials the chain stops and the view is told to fail.
            if (result.getResponseCode() != 0 || ossInfo == null) {
                mView.play(null);
                return;
            }
            File dir = FileUtils.getRecordDir(UlifeplusApp.app.userInfo.userName, mDeviceId);
            // A previous helper is destroyed so its download cannot run alongside the new one.
            if (mController != null) {
                mController.destroyController();
            }
            mController = new TFMessageController(dir.getAbsolutePath(), this);
            // setOssData replaces the static client that every TFMessageController shares.
            mController.setOssData(mActivity.getApplicationContext(), ossInfo);
            getPlayFileList(0, mSearchStartTime, mSearchEndTime);
        } else if (result.getPlatCmd() == PlatResult.PlatCmd.getCloudStreamUrlList) {
            GetCloudPlayFileListResult listResult = (GetCloudPlayFileListResult) result;
            if (listResult.handleCode != cGetPlayFileList) {
                return;
            }
            List<CloudPlayInfo> infoList = listResult.getData();
            if (result.getResponseCode() != 0 || infoList == null || infoList.isEmpty()) {
                mView.dissMissRotate();
                mView.play(null);
                return;
            }
            File dir = FileUtils.getRecordDir(UlifeplusApp.app.userInfo.userName, mDeviceId);
            // The helper joins the pieces into the record directory under the first piece's start
            // time, and downLoadSuccess adds .mp4, so a span converted before is found here and
            // played without downloading.
            String path = dir.getAbsolutePath() + File.separator + infoList.get(0).getStartTime() + mp4;
            if (new File(path).exists()) {
                mSaveFile = new File(path);
                mView.play(path);
            } else if (mController != null) {
                // Otherwise the pieces are downloaded; the result returns through downLoadSuccess
                // or showReplay(null).
                mController.addPlayInfoList(infoList, listResult.getActionCode(), listResult.getStartTime());
            }
        }
    }

    /**
     * Turns the joined cloud stream at filePath into filePath.mp4 and plays it; the stream file is
     * then removed.
     */
    @Override
    public void downLoadSuccess(final String filePath) {
        final File srcFile = new File(filePath);
        final String newFilePath = filePath + mp4;
        // A fresh decoder for each conversion; its port is taken here and released when the finish
        // event arrives.
        final GosMediaPlayer player = new GosMediaPlayer();
        player.getPort();
        player.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            @Override
            public void recCallBack(RecEventType type, long arg1, long arg2) {
                // Only the finish event ends the conversion; until then the joined stream file is
                // kept.
                if (RecEventType.AVRetPlayRecRecordFinish == type) {
                    player.stopDecH264();
                    player.releasePort();
                    // The joined stream is deleted only after the mp4 is complete.
                    srcFile.delete();
                    mSaveFile = new File(newFilePath);
                    // When mActivity is null no UI update runs, though mSaveFile already names the
                    // mp4.
                    if (mActivity != null) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mView.dissMissRotate();
                                mView.play(newFilePath);
                            }
                        });
                    }
                }
            }
        });
        // The decoder writes what it reads to newFilePath; the next call reads the stream from
        // filePath.
        player.setH264FileRecParam(true, newFilePath, 0, -1);
        player.startDecH264(filePath, false, 12);
        player.start(12);
    }

    @Override
    public GosCloudMediaPlayer getMediaPlayer() {
        return mView.getGosCloudMediaPlayer();
    }

    @Override
    public void showReplay(final String path) {
        // Called from the download thread, so the view is updated on the UI thread; a null path
        // means the join wrote nothing and is shown as a failure.
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mView.dissMissRotate();
                    if (path == null) {
                        mView.play(null);
                    } else {
                        mView.showReplay(path);
                    }
                }
            });
        }
    }

    /**
     * Called from the stream callback, so the view work is posted to the UI thread.
     */
    private void showResult(final File desFile) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                if (FileUtils.isFileExists(desFile)) {
                    FileUtils.scanFile(mActivity, desFile.getAbsolutePath());
                    mView.play(desFile.getAbsolutePath());
                } else {
                    FileUtils.deleteFile(desFile);
                    mView.play(null);
                }
            }
        });
    }

    /**
     * Keeps the clip (it is not deleted when the screen closes) and tells whether it exists.
     */
    public void showDownloadSuccess() {
        // Set even when the file is missing, in which case the save-failed message is shown.
        isDownload = true;
        if (mSaveFile != null && FileUtils.isFileExists(mSaveFile)) {
            showToast(mActivity.getString(R.string.download_success));
        } else {
            showToast(mActivity.getString(R.string.message_save_failed));
        }
    }

    /**
     * Removes the local clip.
     */
    public void deleteFile() {
        isDownload = false;
        if (mSaveFile != null && FileUtils.isFileExists(mSaveFile)) {
            mSaveFile.delete();
        }
    }

    /**
     * Removes the local clip and asks the device to delete the span {start, end} from its card.
     */
    public void deleteFile(long[] delTimeList) {
        // The local clip goes first, even if the device request cannot be sent.
        deleteFile();
        if (mDevModule == null) {
            dismissLoading();
            mView.deleteSuccess(false);
            return;
        }
        showLoading();
        // The reply arrives in onDevEvent as deleteDeviceRecordFileByTime and calls deleteSuccess
        // there.
        mDevModule.deleteDeviceRecordFileByTime(mDevChn, delTimeList);
    }

    public void stopStream() {
        if (mConnection != null) {
            // The device stream is stopped before its receiver is released; with mVideoPlay null,
            // a later replay needs initMedia again.
            mConnection.stopVideo(mDevChn, 4, mVideoPlay);
            mConnection = null;
        }
        if (mVideoPlay != null) {
            mVideoPlay.stopVideo();
            mVideoPlay.release();
            mVideoPlay = null;
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        if (mController != null) {
            mController.destroyController();
        }
        // Clears the static object-store client shared with every TFMessageController, so
        // downloads started later by any screen run without it until credentials are set again.
        TFMessageController.mOSS = null;
    }
}
