package com.zaldefen.ulifeplus.ui.cloud.play;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.domain.FileForMonth;
import com.obravia.platform.device.domain.StRecordInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetAllAlarmListResult;
import com.obravia.platform.device.result.GetFileForMonthResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudPlayFileListResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Presenter of the day-by-day event list. TF mode (backPlayMode 1) asks the device for the days
 * that hold files and for the alarm records of the chosen day; cloud mode (0) offers the last
 * CLOUD_DAYS days and lists the cloud files of the chosen day. A tapped cloud record is opened in
 * the single-clip player, which fetches it; deleting asks the device (TF) or the cloud.
 */
public class TFMessagePresenter extends BasePresenter<TFMessageContract.View> implements TFMessageContract.Presenter {
    private static final String Tag = "TFMessagePresenter";
    /** Days of cloud recordings offered in cloud mode. */
    private static final int CLOUD_DAYS = 30;

    private static final int GET_FILE_LIST_FAILED_RESP_CODE = 1;
    private static final int FILE_LIST_IS_EMPTY_RESP_CODE = 2;
    private static final int HAS_NO_TF_CARD_RESP_CODE = 3;

    private static int tAllAlarmCode = 9000;
    private static int tFileForMonthCode = 9000;
    private static int cGetPlayFileList = 9000;

    /** Face whose events were asked for (FaceDetailActivity); null otherwise. */
    public String faceId;
    /** 1 TF card, 0 cloud. */
    public int backPlayMode = 1;
    public Device mDevice;
    public Device.SubDevice mSubDevice;
    /** Cleared when a record is opened. */
    public boolean isGettingPreview = false;

    private long mSearchStartTime;
    private long mSearchEndTime;
    private final List<StRecordInfo> mRecordList = new ArrayList<>();
    private List<CloudPlayInfo> mCloudList = new ArrayList<>();

    /**
     * Looks up the device and its sub-device for the channel. Must run first.
     */
    public void initController() {
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
        if (mDevice != null) {
            mSubDevice = mDevice.findSubDeviceByChannel(mDevChn);
        }
    }

    private String subId() {
        return mSubDevice == null ? "" : mSubDevice.subId;
    }

    private String cloudDeviceKey() {
        return mDeviceId + (mSubDevice == null ? "" : File.separator + mSubDevice.subId);
    }

    /**
     * Finds the days that can be browsed and searches today. TF mode asks the device for its days
     * with files; cloud mode offers today and the CLOUD_DAYS - 1 days before.
     */
    public void getTFCardVideoDateList(boolean searchToday) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long todayStart = today.getTimeInMillis();
        if (backPlayMode == 1) {
            if (mDevModule == null) {
                mView.noTfCardNotice(R.string.no_sd_title);
                return;
            }
            mDevModule.getFileForMonth(mDevChn, ++tFileForMonthCode, subId());
        } else {
            mView.setTimeRange(todayStart - (CLOUD_DAYS - 1) * 24L * 3600 * 1000, todayStart);
        }
        if (searchToday) {
            mView.setTime(todayStart);
            searchTime(todayStart / 1000, todayStart / 1000 + 24 * 3600 - 1);
        }
    }

    /**
     * Lists the records of startTime..endTime (seconds) in the current mode.
     */
    public void searchTime(long startTime, long endTime) {
        mSearchStartTime = startTime;
        mSearchEndTime = endTime;
        if (backPlayMode == 1) {
            getTFCardAlarmList();
        } else {
            getCloudAlarmVideoList();
        }
    }

    public void getTFCardAlarmList() {
        if (mDevModule == null) {
            mView.setRecordList(null);
            return;
        }
        mView.setRefresh(true);
        mRecordList.clear();
        mDevModule.getAllAlarmList(mDevChn, ++tAllAlarmCode, mSearchStartTime + "", mSearchEndTime + "", subId());
    }

    public void getCloudAlarmVideoList() {
        mView.setRefresh(true);
        mPlatModule.getPlayFileList(cloudDeviceKey(), 0, mSearchStartTime, mSearchEndTime, ++cGetPlayFileList);
    }

    @Override
    public void onDevEvent(String deviceId, DevResult result) {
        if (result.getDevCmd() == DevResult.DevCmd.getAllAlarmList) {
            GetAllAlarmListResult alarmResult = (GetAllAlarmListResult) result;
            if (alarmResult.handleCode > 0 && alarmResult.handleCode != tAllAlarmCode) {
                return;
            }
            if (result.getResponseCode() != 0) {
                mView.setRecordList(null);
                showToast(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
                return;
            }
            List<StRecordInfo> page = alarmResult.stInfo;
            if (page != null && !page.isEmpty()) {
                // Pages keep coming until an empty one.
                mRecordList.addAll(page);
                return;
            }
            mView.setRecordList(new ArrayList<>(mRecordList));
        } else if (result.getDevCmd() == DevResult.DevCmd.getFileForMonth) {
            GetFileForMonthResult monthResult = (GetFileForMonthResult) result;
            if (monthResult.handleCode != tFileForMonthCode) {
                return;
            }
            switch (result.getResponseCode()) {
                case 0:
                    List<FileForMonth.ForMonth> days = monthResult.fileForMoth == null ? null : monthResult.fileForMoth.mothFile;
                    mView.setTimeRange(days);
                    break;
                case FILE_LIST_IS_EMPTY_RESP_CODE:
                    mView.noTfCardNotice(R.string.no_video_data);
                    break;
                case HAS_NO_TF_CARD_RESP_CODE:
                    mView.noTfCardNotice(R.string.no_sd_title);
                    break;
                case GET_FILE_LIST_FAILED_RESP_CODE:
                default:
                    showToast(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
                    break;
            }
        } else if (result.getDevCmd() == DevResult.DevCmd.deleteDeviceRecordFileByTime) {
            dismissLoading();
            if (result.getResponseCode() == 0) {
                mView.deleteSuccess(true);
                getTFCardAlarmList();
            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
            }
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        if (result.getPlatCmd() == PlatResult.PlatCmd.getCloudStreamUrlList) {
            GetCloudPlayFileListResult listResult = (GetCloudPlayFileListResult) result;
            if (listResult.handleCode != cGetPlayFileList) {
                return;
            }
            if (result.getResponseCode() != 0) {
                mView.setCloudRecordList(null);
                showToast(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
                return;
            }
            List<CloudPlayInfo> data = listResult.getData();
            mCloudList = data == null ? new ArrayList<CloudPlayInfo>() : new ArrayList<>(data);
            mView.setCloudRecordList(data == null ? null : new ArrayList<>(data));
        } else if (result.getPlatCmd() == PlatResult.PlatCmd.clearMultipleCloud) {
            dismissLoading();
            if (result.getResponseCode() == 0) {
                mView.deleteSuccess(true);
                getCloudAlarmVideoList();
            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
            }
        }
    }

    /**
     * Opens the cloud record in the single-clip player, which downloads and plays it.
     */
    public void downLoadFile(CloudPlayInfo cloudPlayInfo) {
        dismissLoading();
        isGettingPreview = false;
        TFPlayActivityCM.startActivity(mActivity, mDeviceId, mDevChn, cloudPlayInfo.getStartTime(),
                cloudPlayInfo.getEndTime(), 0);
    }

    /**
     * Redraws the rows after returning to the list, so their pictures and marks are current.
     */
    public void getPreview() {
        if (backPlayMode != 0 || mCloudList.isEmpty()) {
            return;
        }
        isGettingPreview = true;
        mView.setPreview(-1);
    }

    /**
     * Deletes the records given as start/end pairs: from the card in TF mode, from the cloud (by
     * the keys of the listed files with those spans) in cloud mode.
     */
    public void deleteFile(long[] delTimeList) {
        if (backPlayMode == 1) {
            if (mDevModule == null) {
                dismissLoading();
                return;
            }
            mDevModule.deleteDeviceRecordFileByTime(mDevChn, delTimeList);
            return;
        }
        List<String> keys = new ArrayList<>();
        for (int i = 0; i + 1 < delTimeList.length; i += 2) {
            for (CloudPlayInfo info : mCloudList) {
                if (info.getStartTime() == delTimeList[i] && info.getEndTime() == delTimeList[i + 1]) {
                    keys.add(info.getKey());
                }
            }
        }
        if (keys.isEmpty()) {
            dismissLoading();
            return;
        }
        mPlatModule.clearMultipleCloud(cloudDeviceKey(), keys);
    }

    /**
     * Called before a record is opened and when the screen closes. The presenter keeps no stream
     * open (records are played by the single-clip player), so only the preview mark is cleared.
     */
    public void stopStream() {
        dbg.D(Tag, "stopStream");
        isGettingPreview = false;
    }
}
