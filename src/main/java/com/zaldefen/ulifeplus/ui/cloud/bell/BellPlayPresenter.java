/*
 * Plays doorbell recordings from one of two sources: cloud storage or the device's memory card.
 * For cloud video, a menu-info request leads to a storage-info request, then to a play-file-list
 * request, and the first listed clip is played from a local .mp4 file or handed to a download
 * controller. For card video, alarm-list responses accumulate into recordList, and the record
 * nearest the search start is recorded to a local file through a device connection and then
 * played. Each request carries a fresh static counter value, and responses whose handle code
 * differs are dropped. init must run before initMedia, and initMedia before startDownLoadVideo.
 */
package com.zaldefen.ulifeplus.ui.cloud.bell;

import android.app.Dialog;
import android.os.Handler;

import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.base.Connection;
import com.obravia.platform.device.domain.StRecordInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetAllAlarmListResult;
import com.obravia.platform.device.result.GetAllRecordListResult;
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
import com.zaldefen.ulifeplus.ui.cloud.play.TFMessageController;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class BellPlayPresenter extends BasePresenter<BellPlayContract.View> implements BellPlayContract.Presenter, TFMessageController.Controller {
    /**
     * Created only once storage info arrives, so it is null until then; detachView checks for
     * that.
     */
    BellMessageController bellMessageController;
    public final String Tag = "TFPlayPresenter";
    private VideoPlay mVideoPlay;
    private GosCloudMediaPlayer mGosCloudMediaPlayer;
    private Connection mConnection;
    private Device mDevice;
    /**
     * Suffix of the locally cached cloud clip, named after the clip's start time in the record
     * directory.
     */
    private final String mp4 = ".mp4";
    public Device.SubDevice mSubDevice;
    private File mSaveFile;
    /**
     * Card records gathered across all alarm-list responses; cleared only by
     * getTFCardVideoDateList, so records from getTFCardAlarmList calls append to earlier ones.
     */
    public List<StRecordInfo> recordList = new ArrayList<>();
    /**
     * True once a local copy exists or has been played, and false after one of the deleteFile
     * methods runs.
     */
    public boolean isDownload = false;
    /**
     * Search window sent with list requests; startDownLoadVideo's caller narrows it to the chosen
     * record's own start and end.
     */
    public long mSearchStartTime = -1, mSearchEndTime = -1;
    /**
     * Alarm-list responses received since the last reset, so an empty first response can be told
     * apart from the empty one that ends a batch.
     */
    int responseCount = 0;
    public int backPlayMode = 1;
    private List<CameraEvent> mAlarmVideoEventList = new ArrayList<>();
    Dialog bottomDialog;
    int downloadIndex = 0;


    @Override
    public void OnPlatformEvent(PlatResult result) {

        // Codes 1200 and 1204 switch the view to card video without checking the handle code; only
        // the success path checks it.
        if (result.getPlatCmd() == PlatResult.PlatCmd.getCloudSetMenuInfo) {
            GetCloudSetMenuInfoResult mGetCloudSetMenuInfoResult = (GetCloudSetMenuInfoResult) result;
            if (result.getResponseCode() == 1200) {
                mView.loadTFVideo();
            } else if (result.getResponseCode() == 1204) {
                mView.loadTFVideo();
            } else if (result.getResponseCode() == 0) {
                // A stale response from an earlier menu request is ignored, because each request
                // advances cCloudSetMenuInfoCode.
                if (mGetCloudSetMenuInfoResult.handleCode != cCloudSetMenuInfoCode) return;
                //获取 云视频信息
                getCloudOssInfo();
            }
        } else if (result.getPlatCmd() == PlatResult.PlatCmd.getCloudOssInfo) {
            GetCloudOssInfoResult getCloudOssInfoResult = (GetCloudOssInfoResult) result;
            if (getCloudOssInfoResult.handleCode != cCloudOssInfoCode) return;
            OssInfo ossInfo = getCloudOssInfoResult.data;
            // With no storage info, nothing further is requested and no controller is created.
            if (ossInfo != null) {
                // Downloads go to a per-user, per-device record directory, the same one the
                // cached-clip lookup below checks.
                File filePath = FileUtils.getRecordDir(UlifeplusApp.app.userInfo.userName, mDeviceId);

                bellMessageController = new BellMessageController(filePath.getAbsolutePath(), new BellMessageController.Controller() {
                    @Override
                    public void downLoadSuccess(String filePath) {
                        BellPlayPresenter.this.downLoadSuccess(filePath);
                    }

                    @Override
                    public GosCloudMediaPlayer getMediaPlayer() {
                        return mView.getGosCloudMediaPlayer();
                    }

                    @Override
                    public void showReplay(String path) {

                    }
                });
                // Storage data must be set before the file list is requested, because the list
                // response hands clips to this controller.
                bellMessageController.setOssData(mActivity.getApplicationContext(), ossInfo);
                // Uses action code 0 and the current search window; the reply arrives as a
                // getCloudStreamUrlList event.
                getPlayFileList(0, mSearchStartTime, mSearchEndTime);

            }

        } else if (result.getPlatCmd() == PlatResult.PlatCmd.getAllCloudAlarmVideoList) {

        } else if (result.getPlatCmd() == PlatResult.PlatCmd.getCloudStreamUrlList) {
            if (result.getResponseCode() == 0) {
                GetCloudPlayFileListResult mGetCloudPlayFileListResult = (GetCloudPlayFileListResult) result;
                if (mGetCloudPlayFileListResult.handleCode != cGetPlayFileList) return;

                List<CloudPlayInfo> cloudPlayInfoList = mGetCloudPlayFileListResult.getData();

                // A null or empty list only hides the spinner, whatever the action code, since
                // each of the three checks returns the same way.
                if (cloudPlayInfoList != null && cloudPlayInfoList.isEmpty() && mGetCloudPlayFileListResult.getActionCode() == 1) {
                    mView.dissMissRotate();
                    return;
                }
                if (cloudPlayInfoList == null) {
                    mView.dissMissRotate();
                    return;
                }
                dbg.D(Tag, "OnPlatformEvent >>> cloudPlayInfoList.isEmpty()=" + cloudPlayInfoList.isEmpty());
                if (cloudPlayInfoList.isEmpty()) {
                    mView.dissMissRotate();
                    return;
                }
                CloudPlayInfo cloudPlayInfo = cloudPlayInfoList.get(0);
                File filePath = FileUtils.getRecordDir(UlifeplusApp.app.userInfo.userName, mDeviceId);
                // Only the first clip is checked; for a start time of 1700000000 the file is
                // <recordDir>/1700000000.mp4.
                String path = filePath.getAbsolutePath() + File.separator + cloudPlayInfo.getStartTime() + mp4;
                File mVideo = new File(path);
                if (mVideo.exists()) {
                    mView.play(path);
                } else {
                    // With no cached file, the whole list goes to the controller, which reports
                    // finished downloads through downLoadSuccess.
                    bellMessageController.addPlayInfoList(cloudPlayInfoList, mGetCloudPlayFileListResult.getActionCode(), mGetCloudPlayFileListResult.getStartTime());
                }
            }

        }
    }

    /**
     * Request handle counters. Each request pre-increments its counter, so the first one sends
     * 7001, and responses are matched against the latest value; being static, they are shared by
     * every presenter instance.
     */
    private static int cCloudSetMenuInfoCode = 7000;
    private static int cCloudOssInfoCode = 7000;
    private static int cGetAllCloudAlarmVideoList = 7000;
    private static int cGetPlayFileList = 7000;
    private static int tAllAlarmCode = 7000;
    private static int tFileForMonthCode = 7000;
    /**
     * Non-zero response codes of the month-file query, mapped to notices in onDevEvent.
     */
    private static final int GET_FILE_LIST_FAILED_RESP_CODE = 1;
    private static final int FILE_LIST_IS_EMPTY_RESP_CODE = 2;

    private static final int HAS_NO_TF_CARD_RESP_CODE = 3;

    @Override
    public void onDevEvent(String event, DevResult result) {
        if (result.getDevCmd() == DevResult.DevCmd.getAllRecordList) {
            if (result.getResponseCode() == 0) {
                GetAllRecordListResult mGetAllRecordListResult = (GetAllRecordListResult) result;
                List<StRecordInfo> stRecordInfoList = mGetAllRecordListResult.stInfo;
                // An empty record list triggers an alarm-list query for the same window instead.
                recordList.addAll(stRecordInfoList);
                if (stRecordInfoList.size() == 0) {
                    getTFCardAlarmList();
                }
            }
        } else if (result.getDevCmd() == DevResult.DevCmd.getAllAlarmList) {
            GetAllAlarmListResult mGetAllAlarmListResult = (GetAllAlarmListResult) result;
            // A handle code of 0 or less skips the staleness check, so such responses are always
            // processed.
            if (mGetAllAlarmListResult.handleCode > 0 && mGetAllAlarmListResult.handleCode != tAllAlarmCode)
                return;
            List<StRecordInfo> list = mGetAllAlarmListResult.stInfo;
            recordList.addAll(list);
            // Alarm results arrive in several responses, and an empty one with records already
            // gathered marks the end of the batch.
            if (list.size() == 0 && recordList.size() > 0) {
                if (result.getResponseCode() == 0) {
                    // pick the record whose start time is closest to the search start
                    int index = 0;
                    long diff = -1;
                    StRecordInfo item = null;
                    for (int i = 0; i < recordList.size(); i++) {
                        item = recordList.get(i);
                        long tt = Long.parseLong(item.startTimeStamp);
                        // Picks the smallest distance to the search start, with ties kept by the
                        // earlier record. For a search start of 1000 and starts of 900, 1050 and
                        // 1300, the distances are 100, 50 and 300, so index 1 is chosen.
                        if (diff == -1 || Math.abs(tt - mSearchStartTime) < diff) {
                            index = i;
                            diff = Math.abs(tt - mSearchStartTime);
                        }
                    }
                    item = recordList.get(index);
                    // The window becomes the chosen record's own span, and its length is passed as
                    // the recording duration.
                    mSearchStartTime = Long.parseLong(item.startTimeStamp);
                    mSearchEndTime = Long.parseLong(item.endTimeStamp);
                    startDownLoadVideo(mSearchStartTime, mSearchEndTime - mSearchStartTime);
                }
            }

            // Any failure response clears the player and shows the mapped error text.
            if (result.getResponseCode() != 0) {
                mView.play(null);
                showToast(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
            } else if (responseCount == 0 && list.size() == 0) {
                mView.play(null);
            }

            responseCount++;
        } else if (result.getDevCmd() == DevResult.DevCmd.deleteDeviceRecordFileByTime) {
            if (result.getResponseCode() == 0) {
                mView.deleteSuccess(true);
            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
            }
        } else if (result.getDevCmd() == DevResult.DevCmd.getFileForMonth) {
            GetFileForMonthResult mGetFileForMonthResult = (GetFileForMonthResult) result;
            // Only the latest month query is handled, and only its failure codes; success needs no
            // action here.
            if (mGetFileForMonthResult.handleCode != tFileForMonthCode) return;
            if (result.getResponseCode() != 0) {
                switch (result.getResponseCode()) {
                    case FILE_LIST_IS_EMPTY_RESP_CODE:
                        mView.noTfCardNotice(R.string.no_video_data);
                        break;
                    case HAS_NO_TF_CARD_RESP_CODE:
                        mView.noTfCardNotice(R.string.no_sd_title);
                        break;
                    case GET_FILE_LIST_FAILED_RESP_CODE:
                        showToast(result.toString());
                        break;
                }
            }
        }


    }

    /**
     * Resets responseCount but keeps recordList, so these results add to any records already
     * gathered.
     */
    public void getTFCardAlarmList() {
        responseCount = 0;
        mDevModule.getAllAlarmList(this.mDevChn, ++tAllAlarmCode, mSearchStartTime + "", mSearchEndTime + "", this.mSubDevice == null ? "" : mSubDevice.subId);
    }


    @Override
    public void showDownloadSuccess() {
        isDownload = true;
        // Reports success only when the saved file actually exists on disk.
        if (mSaveFile != null && FileUtils.isFileExists(mSaveFile)) {
            showToast(mActivity.getString(R.string.download_success));
        } else {
            showToast(mActivity.getString(R.string.message_save_failed));
        }
    }

    public void deleteFile() {
        isDownload = false;
        if (mSaveFile != null && FileUtils.isFileExists(mSaveFile)) {
            mSaveFile.delete();
        }
    }


    @Override
    public void stopStream() {

        // Dropping the connection makes the next startDownLoadVideo open a new one.
        if (mConnection != null) {
            mConnection.stopVideo(mDevChn, 4, mVideoPlay);
            mConnection = null;
        }
        // After release, initMedia must run again before another startDownLoadVideo, which uses
        // mVideoPlay.
        if (mVideoPlay != null) {
            mVideoPlay.stopVideo();
            mVideoPlay.release();
            mVideoPlay = null;
        }
    }

    Handler handler;

    public void init() {
        handler = new Handler();
        // Needs mDeviceId set beforehand; mDevice is then used by initMedia and the request
        // methods.
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
    }

    public void initMedia() {
        // Audio, view, record and quality callbacks are left empty; only the card-record finish
        // event is acted on.
        mVideoPlay = new VideoPlay(mDevice.productType) {
            @Override
            public void initAudioParams(int nFrameType, int nCodeType, int sampleRate) {

            }

            @Override
            public void onViewPlay() {
            }

            @Override
            public void onTFCallbackEvent(DecType eDecType, byte[] bBuff, String recInfo) {

                dbg.D(Tag, "onTFCallbackEvent >>> decType=" + eDecType + "  data=" + bBuff + "  aiInfo=" + recInfo);
                // Recording of the card stream into mSaveFile has ended, so the result is shown
                // and played.
                if (eDecType == DecType.TF_RECORD_FINISH) {
                    if (mSaveFile != null)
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
        // Sets the card-recording stream type before startDownLoadVideo attaches the connection.
        mVideoPlay.setStreamType(VideoPlayView.StreamType.TFRecStream);
        mGosCloudMediaPlayer = mView.getGosCloudMediaPlayer();

    }

    @Override
    public void deleteFile(String filePath) {
        isDownload = false;
        File f = new File(filePath);
        if (FileUtils.isFileExists(f)) {
            f.delete();
        }
    }

    @Override
    public void startDownLoadVideo(long startTime, long recTime) {
        mSubDevice = mDevice.findSubDeviceByChannel(mDevChn);
        String sub_id = mSubDevice != null ? (File.separator + mSubDevice.subId) : "";
        // The save path depends only on user and device, not on startTime, so every card download
        // reuses one file.
        String timePath = FileUtils.getRecordPath(UlifeplusApp.app.userInfo.userName, mDeviceId);
        mSaveFile = new File(timePath);

        if (mSaveFile.exists() && mSaveFile.length() > 0) {
            // An existing file longer than 200 bytes is replayed directly with no new device
            // request; a shorter one is overwritten by a fresh recording.
            if (mSaveFile.length() > 200) {
                isDownload = true;
                mView.play(mSaveFile.getAbsolutePath());
                return;
            }
        }

        // Opens the connection once and reuses it until stopStream clears it; the start time is
        // the current time in seconds.
        if (mConnection == null) {
            mConnection = mDevice.getConnection();
            long nowTime = System.currentTimeMillis() / 1000l;
            int timeZone = mDevice.getPTimeZone();
            mConnection.startVideo(mDevChn, 3, mDevice.getStreamPsw(), (int) nowTime, timeZone, mVideoPlay);
        }
        mVideoPlay.startVideo();
        // Output goes to mSaveFile, and TF_RECORD_FINISH in initMedia's callback later plays it.
        mVideoPlay.setFilePath(mSaveFile.getAbsolutePath(), 1);

        // Asks the device to stream the span from startTime lasting recTime; both values are cast
        // to int.
        if (mDevice.productType == 2) {
            mDevModule.setLocalStoreCfg(mDevChn, (int) startTime, 2, (int) recTime, mSubDevice == null ? "" : mSubDevice.subId);
        } else {
            mDevModule.setLocalStoreCfg(mDevChn, (int) startTime, 2, (int) recTime, mSubDevice == null ? "" : mSubDevice.subId);
        }
    }


    private void showResult(final File desFile) {
        // Called from the player callback, so the work is posted to the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                if (FileUtils.isFileExists(desFile)) {
                    // Registers the finished file with the media scanner before playback; a
                    // missing file is cleaned up instead.
                    FileUtils.scanFile(mActivity, desFile.getAbsolutePath());
                    dbg.D(Tag, "mSaveFile.getAbsolutePath()=" + mSaveFile.getAbsolutePath());
                    //获取到文件路径之后可以设置到播放器，播放录像
                    mView.play(mSaveFile.getAbsolutePath());
                } else {
                    FileUtils.deleteFile(desFile);
                }
            }
        });
    }

    /**
     * Removes the local cached copy at once, while the device deletion result comes back as a
     * deleteDeviceRecordFileByTime event.
     */
    @Override
    public void deleteFile(long[] delTimeList) {
        showLoading();
        deleteFile();
        mDevModule.deleteDeviceRecordFileByTime(mDevChn, delTimeList);
    }

    @Override
    public void getTFCardVideoDateList(long mSearchStartTime, long mSearchEndTime) {
        // Starts a fresh search. It clears earlier records and the response count, then sends both
        // the alarm-list query and the month-file query, which report back separately through
        // onDevEvent.
        showLoading();
        mSubDevice = mDevice.findSubDeviceByChannel(mDevChn);
        this.mSearchStartTime = mSearchStartTime;
        this.mSearchEndTime = mSearchEndTime;
        responseCount = 0;
        recordList.clear();
        mDevModule.getAllAlarmList(this.mDevChn, ++tAllAlarmCode, mSearchStartTime + "", mSearchEndTime + "", this.mSubDevice == null ? "" : this.mSubDevice.subId);
        mDevModule.getFileForMonth(mDevChn, ++tFileForMonthCode, this.mSubDevice == null ? "" : this.mSubDevice.subId);

    }


    @Override
    public void getPlayFileList(int aCode, long startTime, long endTime) {
        mSubDevice = mDevice.findSubDeviceByChannel(mDevChn);
        String sub_id = mSubDevice == null ? "" : (File.separator + mSubDevice.subId);
        // The device key is the device id, followed by a separator and subId when a sub-device
        // owns this channel.
        mPlatModule.getPlayFileList(mDeviceId + sub_id, aCode, startTime, endTime, ++cGetPlayFileList);

    }


    public void getCloudAlarmVideoList() {
        mPlatModule.getAllCloudAlarmVideoList(mDeviceId + (mSubDevice == null ? "" : (File.separator + mSubDevice.subId)), mSearchStartTime, mSearchEndTime, ++cGetAllCloudAlarmVideoList);
    }

    /**
     * Remuxes a downloaded file into playable .mp4 by replaying it through a media player in
     * record mode; for /dir/1700000000 the output is /dir/1700000000.mp4. The path must have a
     * parent directory.
     */
    @Override
    public void downLoadSuccess(final String filePath) {
        mSaveFile = new File(filePath);
        File p = mSaveFile.getParentFile();
        String newFilePath = p.getAbsolutePath() + File.separator + mSaveFile.getName() + ".mp4";
        final File nFile = new File(newFilePath);
        final GosMediaPlayer player = new GosMediaPlayer();
        player.getPort();
        player.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {// 录制完成回调都在子线程，如果要在里面操作UI，需要在UI线程
            @Override
            public void recCallBack(RecEventType type, long arg1, long arg2) {
                // On finish, the player is stopped and its port freed before the new file plays on
                // the UI thread. The source is then deleted, leaving only the .mp4.
                if (RecEventType.AVRetPlayRecRecordFinish == type) {
                    player.stopDecH264();
                    player.releasePort();
                    if (mActivity != null) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mView.play(nFile.getAbsolutePath());
                            }
                        });
                    }
                    // The source file deleted is the one this call was given.
                    new File(filePath).delete();
                }

            }
        });
        // Recording must be configured before decoding starts so that every decoded frame is
        // written to the new file.
        player.setH264FileRecParam(true, newFilePath, 0, -1);
        player.startDecH264(filePath, false, 12);
        player.start(12);

    }

    /**
     * Works like downLoadSuccess but writes <name>_parse.mp4, keeps the source file, and calls
     * play from within the callback.
     */
    private void parse(final File file) {

        String filePath = file.getAbsolutePath();
        File p = file.getParentFile();
        String newFilePath = p.getAbsolutePath() + File.separator + file.getName() + "_parse" + ".mp4";
        final File nFile = new File(newFilePath);
        final GosMediaPlayer player = new GosMediaPlayer();
        player.getPort();
        player.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {// 录制完成回调都在子线程，如果要在里面操作UI，需要在UI线程
            @Override
            public void recCallBack(RecEventType type, long arg1, long arg2) {
                if (RecEventType.AVRetPlayRecRecordFinish == type) {
                    player.stopDecH264();
                    player.releasePort();
                    mView.play(nFile.getAbsolutePath());
                }
            }
        });
        player.setH264FileRecParam(true, newFilePath, 0, -1);
        player.startDecH264(filePath, false, 12);
        player.start(12);
    }


    @Override
    public GosCloudMediaPlayer getMediaPlayer() {
        return mView.getGosCloudMediaPlayer();
    }


    @Override
    public void showReplay(String path) {
        mView.showReplay(path);
    }

    @Override
    public void getCloudMenuInfo() {
        // The reply chooses between cloud and card playback in OnPlatformEvent.
        mPlatModule.getCloudSetMenuInfo(mDeviceId, ++cCloudSetMenuInfoCode);
    }

    @Override
    public void getCloudOssInfo() {
        mPlatModule.getCloudOssInfo(mDeviceId, ++cCloudOssInfoCode);
    }

    @Override
    public void setSearchTime(long startOfDay, long endOfDay) {
        this.mSearchStartTime = startOfDay;
        this.mSearchEndTime = endOfDay;
    }

    @Override
    public void detachView() {
        super.detachView();
        // Null when storage info never arrived, since the controller is only built then.
        if (bellMessageController != null)
            bellMessageController.destroyController();

    }
}
