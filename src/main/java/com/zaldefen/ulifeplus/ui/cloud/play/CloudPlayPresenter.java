/*
 * Drives a camera's playback screen from two sources: cloud storage (back play mode 0) and the
 * device's TF card (mode 1). It gives the view a list of days, a timeline of normal and alarm
 * events for the chosen day, and playback. Each request goes out through the platform or device
 * module with a freshly incremented handle code. Replies return through OnPlatformEvent for cloud
 * and onDevEvent for the card, and each handles its commands only in its own mode. Many replies
 * are also compared with the latest handle code and dropped when they are stale. Cloud setup runs
 * from menu info to OSS info to the day list; setSearchTime then loads one day's events. The event
 * lists, the search window and the paging state are fields shared by the request methods and the
 * reply handlers, so each new load clears them before it asks again.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.domain.DevTimeInfo;
import com.obravia.platform.device.domain.FileForMonth;
import com.obravia.platform.device.domain.StRecordInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetAllAlarmListResult;
import com.obravia.platform.device.result.GetAllRecordListResult;
import com.obravia.platform.device.result.GetFileForMonthResult;
import com.obravia.platform.device.result.GetRecDayEventListResult;
import com.obravia.platform.device.result.GetRecDayEventRefreshResult;
import com.obravia.platform.device.result.GetRefreshAlarmRecordListResult;
import com.obravia.platform.device.result.GetRefreshOldestTimeResult;
import com.obravia.platform.device.result.GetRefreshRecordListResult;
import com.obravia.platform.device.result.GetTimeInfoResult;
import com.obravia.platform.device.result.SetLocalStoreCfgResult;
import com.zaldefen.media.player.SingleVideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.AlarmEvent;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.data.cloud.entity.NormalVideoEvent;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudAlarmVideoListResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudOssInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudPlayFileListResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudSetMenuInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.QueryOrderResult;
import com.zaldefen.ulifeplus.entity.CloudPlayController;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.cloud.play.savevideo.SaveVideoActivityCM;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.NetUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class CloudPlayPresenter  extends BasePresenter<CloudPlayContract.View> implements CloudPlayContract.Presenter {

    //是否支持录像
    public boolean isSupportRecord = true;
    static final int GET_IDLE = 0;
    static final int GET_ALL_REC = 1;
    static final int GET_ALL_ALARM = 2;
    static final int REFRESH_REC = 3;
    static final int REFRESH_ALARM = 4;

    /**
     * Failure codes of a getFileForMonth reply, each shown with its own message in onDevEvent; any
     * other failure code is turned into text by ErrorCodeUtil.
     */
    private static final int GET_FILE_LIST_FAILED_RESP_CODE = 1;
    private static final int FILE_LIST_IS_EMPTY_RESP_CODE = 2;
    private static final int HAS_NO_TF_CARD_RESP_CODE = 3;


    /**
     * Formats millisecond times only for the log line in checkRequestDataAvailability.
     */
    SimpleDateFormat formatH = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
    /**
     * Becomes true once a TF card day load has handed its event lists to the view.
     * getTFCardVideoList clears it for each new load, and overTimeRun reads it to tell a finished
     * load from a stalled one.
     */
    boolean isGetAlarmData = false;
    /**
     * Path of the single preview image for this device or sub-device. getBackPlayData builds it
     * once; the controller and the TF preview both use it.
     */
    protected String mPreviewPath;

    protected Device mDevice;
    protected Dialog mDialog;
    protected int timeZone;

    private final String Tag = "CloudPlayPresenter";
    private CloudSetMenuInfo mCloudSetMenuInfo;

    /**
     * Cloud request counters. Each request pre-increments its counter and passes the new value as
     * the handle code, and the reply handler drops any reply whose code differs, so only the
     * newest request of each kind is acted on. They are static, so every instance of this
     * presenter shares and advances them.
     */
    private static int cGetPlayFileListAfterTime = 100;
    private static int cGetPlayFileList = 700;
    private static int cCloudOssInfoCode = 100;
    /**
     * TF card events of the searched day go into mNormalEventList and mAlarmEventList, and cloud
     * events into mAlarmVideoEventList. Reply handlers append to them page by page, and the
     * request methods clear them before a new load, so they must not be cleared between pages of
     * one load.
     */
    private List<CameraEvent> mNormalEventList = new ArrayList<>();
    private List<CameraEvent> mAlarmEventList = new ArrayList<>();
    private List<CameraEvent> mAlarmVideoEventList = new ArrayList<>();

    /**
     * mBackPlayDateList is the day list that getDayTimeList rebuilds in place; setSearchTime and
     * checkTime index into it by day number. mForMonthList keeps the card's days with recordings
     * from the last getFileForMonth reply.
     */
    private List<DayTime> mBackPlayDateList = new ArrayList<>();
    private List<FileForMonth.ForMonth> mForMonthList = new ArrayList<>();
    private static int cGetCloudAlarmVideoListByTime = 100;
    private static int cGetAllCloudAlarmVideoList = 100;
    private static int cCloudSetMenuInfoCode = 100;
    /**
     * Device request counters. They follow the same stale-reply scheme as the cloud counters,
     * start at zero and are also static.
     */
    private static int tFileForMonthCode;
    private static int tAllRecordCode;
    private static int tAllAlarmCode;
    private static int tRefreshRecordCode;
    private static int tRefreshAlarmCode;
    private static int tRefreshOldestTime;

    /**
     * Search window in epoch seconds, set from the chosen day by setSearchTime; both stay -1 until
     * a valid day is picked. parser and the paging steps compare event times against it.
     */
    private long mSearchStartTime = -1, mSearchEndTime = -1;
    private CloudPlayController mCloudPlayController;
    /**
     * Shared formatter whose pattern changes between "yyyy-MM-dd" and "HH:mm:ss". Each user
     * applies its own pattern first, which is why getDayTimeList re-applies the date pattern on
     * every call.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat();
    /**
     * While true, no cloud reply is handled and the refresh requests return early; setPause sets
     * it and also passes it to the controller.
     */
    private boolean mPauseFlag = false;
    /**
     * -1 until a mode is set, then 0 for cloud and 1 for TF card. The two event handlers and most
     * request methods branch on it.
     */
    private int mBackPlayMode = -1;
    /**
     * Starts at 2; playBackPlayVideo moves it to 3 and tells the view to switch its layout.
     */
    private int mCurrentPlayMode = 2;
    /**
     * End time of the newest cloud alarm event shown. A stream list reply with a clip ending later
     * triggers a fresh alarm list fetch.
     */
    private long mCloudLastAlarmVideoEventEndTime;
    /**
     * Timeline position in seconds, set by handleEvent and read when playing, previewing or saving
     * at the current point.
     */
    private long mIndicateTime;
    /**
     * isCloudServiceValid goes back to true on each menu query and false when the reply reports no
     * service. mAutoBackPlayTime is -1 when no time to jump to is pending; setSpinnerAdapter
     * resets it when no listed day contains it.
     */
    protected boolean isCloudServiceValid = true;
    protected boolean isPaymentSuccessful = false;
    protected boolean isOpenLiveStream = true;
    protected boolean isOnlyOneBackPlayMode = false;
    protected long mAutoBackPlayTime = -1;
    public boolean isAudioStart;
    protected Device.SubDevice mSubDevice;
    /**
     * Total record counts reported by the card. They stay -1 until the empty page that carries the
     * total arrives, and the paged load is complete when a list reaches its count.
     */
    private int mNormalEventListSize = -1;
    private int mAlarmEventListSize = -1;
    protected boolean isTfCardFormatted = false;
    protected boolean isShowTFToast = false;
    public int selectDayNum;
    /**
     * Paging state for devices with getEventListType 1. 0 is idle, 1 is the normal-event pass, 2
     * is the alarm pass (paging 3 only), 3 refreshes the newest normal events, or both kinds for
     * paging 1 and 2, and 4 refreshes the newest alarms.
     */
    int HandleGetRecDay = 0;

    /**
     * 检查请求的数据是否有效
     */
    private boolean checkRequestDataAvailability(long startTime, long endTime, String tag) {
        // Tells whether a requested range touches the view's selected day. Both ends of the range
        // are in seconds and are scaled to milliseconds to match getDateTime. It returns true when
        // either end falls inside the day, inclusive at both bounds. It returns false when there
        // is no view or the check throws.
        try {
            if (mView != null) {
                long dateStart = mView.getDateTime();
                long dateEnd = dateStart + (24 * 60 * 60 * 1000);
                long sT = startTime * 1000;
                long eT = endTime * 1000;
                dbg.D(Tag, "checkRequestDataAvailability:" + tag + ":::S:" + formatH.format(new Date(dateStart)) + ",E:" + formatH.format(new Date(dateEnd)) + ";s:" + formatH.format(new Date(sT)) + "::" + startTime + ",e:" + formatH.format(new Date(eT)) + "::" + endTime);
                // With the day starting at D ms, a range ending at D/1000 + 10 is accepted even if
                // it starts before D. A range that starts before the day and ends after it is
                // rejected, because neither end lies inside.
                if ((dateStart <= sT && dateEnd >= sT) || (dateStart <= eT && dateEnd >= eT)) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Handles cloud platform replies. A device status change updates the view in any mode; every
     * other command is handled only in cloud mode, with a view and not paused. Menu info leads to
     * OSS info, which builds the day list; alarm lists fill the timeline; stream lists feed the
     * play controller or the save page.
     */
    @Override
    public void OnPlatformEvent(PlatResult res) {
        PlatResult.PlatCmd platCmd = res.getPlatCmd();
        int responseCode = res.getResponseCode();
        // This runs before the mode and pause gate, so the online state follows the device in TF
        // mode as well.
        if (PlatResult.PlatCmd.NotifyDeviceStatus == platCmd) {   //如果是监听到设备状态改变就刷新UI
            if (mDevice == null) {
                return;
            }
            mView.setDeviceOnline(mDevice);
        }
        if (!mPauseFlag && mView != null && getBackPlayMode() == 0) {
            dbg.D(Tag, "OnPlatformEvent >>> platResult.getResponseCode()=" + res.getResponseCode());
            switch (platCmd) {
                case getCloudSetMenuInfo:
                    GetCloudSetMenuInfoResult getCloudSetMenuInfoResult = (GetCloudSetMenuInfoResult) res;
                    // A stale menu reply is dropped without touching loading, so the newer
                    // request's reply ends it.
                    if (getCloudSetMenuInfoResult.handleCode != cCloudSetMenuInfoCode) {
                        return;
                    }
                    if (responseCode == 0) {
                        CloudSetMenuInfo cloudSetMenuInfo = getCloudSetMenuInfoResult.data;
                        mCloudSetMenuInfo = cloudSetMenuInfo;
                        // The menu must carry a positive date life, a start time and an expiry
                        // time. If any is missing, an error toast is shown and the chain stops
                        // before OSS info.
                        if (mCloudSetMenuInfo == null || mCloudSetMenuInfo.getDateLife() <= 0 || TextUtils.isEmpty(mCloudSetMenuInfo.getStartTime()) || TextUtils.isEmpty(mCloudSetMenuInfo.getDataExpiredTime())) {
                            showToast(mActivity.getString(R.string.error_code_80001));
                            dismissLoading();
                            break;
                        }
                        // Status "0" shows the expiration tip but still goes on to fetch OSS info.
                        if (TextUtils.equals(mCloudSetMenuInfo.getStatus(), "0")) {
                            showToast(mActivity.getString(R.string.cloud_play_expiration_of_cloud_storage_service_tip));
                        }
                        getCloudOssInfo();
                    } else {
                        dismissLoading();
                        // 1200 shows the expiration tip and 1204 the not-purchased tip, but only
                        // when cloud is the sole mode. Both then mark the service invalid below.
                        if (res.getResponseCode() == 1200) {
                            if (isOnlyOneBackPlayMode) {
                                mView.noCloudStorageNotice(R.string.cloud_play_expiration_of_cloud_storage_service_tip);
                            }
                        } else if (res.getResponseCode() == 1204) {
                            if (isOnlyOneBackPlayMode) {
                                mView.noCloudStorageNotice(R.string.cloud_play_not_purchase_cloud_service_tip);
                            }
                        } else {
                            // Any other failure code only ends loading; isCloudServiceValid and
                            // the mode stay unchanged.
                            break;
                        }
                        isCloudServiceValid = false;
                        // The screen falls back to TF card mode when the device has a card and
                        // either both modes are offered or an auto back play time is pending;
                        // otherwise it shows the cloud ad view.
                        if (mDevice.isSupportTF && (!isOnlyOneBackPlayMode || mAutoBackPlayTime != -1)) {
                            mView.setBackPlayMode(1);
                        } else {
                            mView.showCloudAdView();
                        }
                    }
                    break;
                case queryOrder:
                    QueryOrderResult queryOrderResult = (QueryOrderResult) res;
                    if (responseCode == 0) {
                        if ("1".equals(queryOrderResult.status)) {
                            isPaymentSuccessful = true;
                        }
                    }
                    break;
                case paymentFree:
                    if (responseCode == 0 && res.getResponseCode() == 0) {
                        isPaymentSuccessful = true;
                    }
                    break;
                case getCloudOssInfo:
                    if (responseCode == 0) {
                        if (mCloudSetMenuInfo == null)
                        {
                            return;
                        }
                        GetCloudOssInfoResult getCloudOssInfoResult = (GetCloudOssInfoResult) res;
                        OssInfo ossInfo = getCloudOssInfoResult.data;
                        dbg.D(Tag, "OnPlatformEvent >>> ossInfo=" + ossInfo);
                        if (ossInfo != null) {
                            boolean isNullOssClient = false;
                            // The day list is built only when the controller had no OSS client
                            // before this reply. A later OSS refresh updates the client without
                            // rebuilding the spinner.
                            if (mCloudPlayController.getOSSClient() == null) {
                                isNullOssClient = true;
                            }
                            mCloudPlayController.setOssData(mActivity.getApplicationContext(), ossInfo);
                            if (isNullOssClient) {
                                setSpinnerAdapter(getDayTimeList(System.currentTimeMillis() / 1000));
                            }
                        } else {
                            // An empty payload ends loading as a failed reply does.
                            dismissLoading();
                            showToast(R.string.request_failed);
                        }
                    } else {
                        dismissLoading();
                        showToast(R.string.request_failed);
                    }
                    break;
                case getCloudAlarmVideoListByTime:  //刷新最后的事件列表
                    if (responseCode == 0) {
                        GetCloudAlarmVideoListResult getAlarmVideoListByTimeResult = (GetCloudAlarmVideoListResult) res;
                        if (getAlarmVideoListByTimeResult.handleCode != cGetCloudAlarmVideoListByTime) {
                            return;
                        }
                        // Appends to the list that getLastCloudAlarmVideoList cleared, then hands
                        // it to the view as the newest events rather than a full day.
                        mAlarmVideoEventList.addAll(getAlarmVideoListByTimeResult.getData());
                        mView.refreshLastEventList(mAlarmVideoEventList, null);
                        if (!mAlarmVideoEventList.isEmpty()) {
                            // Tracks the end of the newest alarm event, so later stream replies
                            // can tell when the alarm list is behind.
                            mCloudLastAlarmVideoEventEndTime = mAlarmVideoEventList.get(mAlarmVideoEventList.size() - 1).getEndTime();
                        }
                    } else {
                        dismissLoading();
                    }
                    break;
                case getAllCloudAlarmVideoList:
                    if (responseCode == 0) {
                        final GetCloudAlarmVideoListResult getAllCloudAlarmVideoList = (GetCloudAlarmVideoListResult) res;
                        if (getAllCloudAlarmVideoList.handleCode != cGetAllCloudAlarmVideoList) {
                            return;
                        }
                        // getCloudAlarmVideoList cleared the list before asking, so this reply
                        // replaces the day's events; loading ends here on success and on failure.
                        mAlarmVideoEventList.addAll(getAllCloudAlarmVideoList.getData());
                        mView.setEventList(mAlarmVideoEventList, null);
                        if (!mAlarmVideoEventList.isEmpty()) {
                            mCloudLastAlarmVideoEventEndTime = mAlarmVideoEventList.get(mAlarmVideoEventList.size() - 1).getEndTime();
                        }
                        dbg.D(Tag, "OnPlatformEvent >>> mBackPlayDateList.size()=" + mBackPlayDateList.size() + " >>> mNormalEventList.size()=" + mNormalEventList.size() + " >>> mAlarmEventList.size()=" + mAlarmEventList.size());
                        dismissLoading();
                    } else {
                        dismissLoading();
                    }
                    break;
                case getCloudStreamUrlList:
                    GetCloudPlayFileListResult getCloudPlayFileListByTimeResult = (GetCloudPlayFileListResult) res;
                    // Either stream counter may match, since getPlayFileList sends one of two
                    // request kinds, each with its own counter.
                    if (getCloudPlayFileListByTimeResult.handleCode != cGetPlayFileListAfterTime && getCloudPlayFileListByTimeResult.handleCode != cGetPlayFileList) {
                        return;
                    }
                    if (responseCode == 0) {
                        List<CloudPlayInfo> cloudPlayInfoList = getCloudPlayFileListByTimeResult.getData();
                        // Action code 2 gathers the clips for saving. The controller turns them
                        // into paths for the save page, and an empty result shows the cannot-cut
                        // tip. This action never reaches playback.
                        if (getCloudPlayFileListByTimeResult.getActionCode() == 2) {
                            dismissLoading();
                            String cloudPlayPaths = mCloudPlayController.getPlayInfo(cloudPlayInfoList);
                            if (!TextUtils.isEmpty(cloudPlayPaths)) {
                                SaveVideoActivityCM.startActivity(mActivity, mDeviceId, mDevChn, getBackPlayMode(), getCloudPlayFileListByTimeResult.getStartTime(), 0,
                                        getCloudPlayFileListByTimeResult.getEndTime(), cloudPlayPaths, isSupportRecord);
                            } else {
                                showToast(mActivity.getString(R.string.cloud_play_cannot_cutvideo_tip));
                            }
                            return;
                        }
                        // Action 1 with no clips only tells the controller it may go back to the
                        // current time.
                        if (cloudPlayInfoList.isEmpty() && getCloudPlayFileListByTimeResult.getActionCode() == 1) {
                            mCloudPlayController.setCanBackCurrentTime();
                            return;
                        }
                        dbg.D(Tag, "OnPlatformEvent >>> cloudPlayInfoList.isEmpty()=" + cloudPlayInfoList.isEmpty());
                        // A clip ending after the newest known alarm means the alarm list is
                        // behind, so it is refreshed from the view's last normal event start
                        // before the clips are queued.
                        if (!cloudPlayInfoList.isEmpty() && cloudPlayInfoList.get(cloudPlayInfoList.size() - 1).getEndTime() > mCloudLastAlarmVideoEventEndTime) {
                            getLastCloudAlarmVideoList(mView.getLastNormalEventStartTime());
                        }
                        mCloudPlayController.addPlayInfoList(cloudPlayInfoList, getCloudPlayFileListByTimeResult.getActionCode(), getCloudPlayFileListByTimeResult.getStartTime());

                    } else {
                        dismissLoading();
                        // On failure, any action other than saving re-sends the same request with
                        // the same action and times.
                        if (getCloudPlayFileListByTimeResult.getActionCode() != 2) {
                            getPlayFileList(getCloudPlayFileListByTimeResult.getActionCode(), getCloudPlayFileListByTimeResult.getStartTime(), getCloudPlayFileListByTimeResult.getEndTime());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }



    /**
     * Returns true when the activity's intent still names the current device. Otherwise it
     * detaches and re-attaches the same view and activity to reload for the new device, and
     * returns false.
     */
    @Override
    public boolean resetDevice() {
        String devId = mActivity.getIntent().getStringExtra("EXTRA_DEVICE_ID");
        if (!TextUtils.equals(devId, mDeviceId)) {
            detachView();//先释放资源
            attachView(mView, mActivity);//初始化视图
            return false;
        }
        return true;
    }


    @Override
    public boolean requestDeviceData() {
        if (mDevice == null) {
            return false;
        }
        mView.setDeviceData(mDevice);
        return true;
    }

    /**
     * 抓图
     */
    @Override
    public void capture() {
        // The snapshot path depends on the signed-in user and the device; the view does the
        // capture itself.
        String path = FileUtils.getSnapshotPath(UlifeplusApp.app.userInfo.userName, mDeviceId);
        mView.showCaptureView(path);
    }

    /**
     * Only records the flag and mirrors it in the view; no audio is started here.
     */
    @Override
    public void audio(boolean isAudioStart) {
        this.isAudioStart = isAudioStart;
        mView.showAudioView(isAudioStart);
    }

    /**
     * 监听网络状态
     *
     * @param state
     */
    @Override
    public void onNetConnectChanged(int state) {
        // Acts only for user types 1, 10 and 9 read from resources. State 0 shows the notice
        // dialog when this device's cellular preference is on; any other state dismisses a showing
        // dialog.
        int type = mActivity.getResources().getInteger(R.integer.user_type);
        if (type == 1 || type == 10 || type == 9) {
            if (state == 0) {//无网络
                boolean tips = SharedPreferencesUtil.getBoolean("SP_CELLULAR_DATA" + mDeviceId, false);
                if (tips) {
                    // The dialog and its listeners are built on first use and reused, so later
                    // calls only show it again.
                    if (mDialog == null) {
                        mDialog = new Dialog(mActivity, R.style.loading_dialog);
                        mDialog.setContentView(R.layout.dialog_not_wifi_notice);
                        mDialog.setCanceledOnTouchOutside(false);
                        mDialog.setCancelable(false);
                        final CheckBox dialogCheck = (CheckBox) mDialog.findViewById(R.id.qr_dialog_check);
                        View btn_confirm = mDialog.findViewById(R.id.btn_confirm);
                        btn_confirm.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (mDialog != null) {
                                    mDialog.dismiss();
                                }
                                // A ticked box turns the preference off, so later state-0 changes
                                // skip the dialog for this device.
                                if (dialogCheck.isChecked()) {
                                    SharedPreferencesUtil.putBoolean("SP_CELLULAR_DATA" + mDeviceId, false);
                                }
                            }
                        });
                        View btn_cancel = mDialog.findViewById(R.id.btn_cancel);
                        btn_cancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (dialogCheck.isChecked()) {
                                    SharedPreferencesUtil.putBoolean("SP_CELLULAR_DATA" + mDeviceId, false);
                                }
                                if (mDialog != null) {
                                    mDialog.dismiss();
                                }
                                // Cancel also closes the activity, after saving the checkbox
                                // choice and dismissing the dialog.
                                mActivity.finish();
                            }
                        });
                    }
                    mDialog.show();
                }
            } else {//有网络时取消当前的
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }

        }
    }

    @Override
    public void onResume() {
        // For a multi-split host, the resume view counts as online only when the sub-device exists
        // and is online and the host is online. It then re-runs the network check with the current
        // state.
        if (mDevice != null) {
            boolean isCentralHost = mDevice.isMultiSplit;
            if (isCentralHost) {
                mView.handleResumeView(mSubDevice != null && mSubDevice.isOnline && mDevice.isPlatDevOnline());
            } else {
                mView.handleResumeView(mDevice.isPlatDevOnline());
            }
            onNetConnectChanged(NetUtil.getNetWorkState(mActivity));
        }
    }

    @Override
    public void getBackPlayData(int BackPlayMode) {
        dbg.D(Tag, "getBackPlayData >>> BackPlayMode=" + BackPlayMode);
        // The preview path is built once, under the cache directory of the device or its
        // sub-device, and kept for later loads.
        if (TextUtils.isEmpty(mPreviewPath)) {
            mPreviewPath = FileUtils.getPlayFileCacheDir(UlifeplusApp.app.userInfo.userName, (mDeviceId + (mSubDevice == null ? "" : File.separator + mSubDevice.subId))) + File.separator + "preview.jpg";
        }
        setBackPlayMode(BackPlayMode);
        // Cloud mode creates a new play controller before asking for menu info, because the OSS
        // reply later needs the controller. TF mode starts by asking the card for its days with
        // recordings.
        if (BackPlayMode == 0) {
            initMediaPlayerController();
            getCloudSetMenuInfo();
        } else if (BackPlayMode == 1) {
            getTFCardVideoDateList();
        }
    }

    @Override
    public int getBackPlayMode() {
        return mBackPlayMode;
    }

    @Override
    public void setBackPlayMode(int backPlayMode) {
        mBackPlayMode = backPlayMode;
    }

    @Override
    public int getCurrentPlayMode() {
        return mCurrentPlayMode;
    }

    @Override
    public void setCurrentPlayMode(int currentPlayMode) {
        mCurrentPlayMode = currentPlayMode;
    }

    /**
     * Turns card records into events clipped to the search window. A record with an empty or "0"
     * timestamp, or one that misses the window, is removed from infos itself. Kept records with
     * alarmType 0 become normal events and all others alarm events. A null target list makes that
     * kind of record be skipped without being removed.
     */
    private void parser(List<StRecordInfo> infos, List<CameraEvent> norList, List<CameraEvent> alarmList) {
        for (int i = 0; infos != null && i < infos.size(); i++) {
            StRecordInfo gSt = infos.get(i);
            dbg.D("StRecordInfo", "gSt=" + gSt.startTimeStamp + ",gEt=" + gSt.endTimeStamp);
            // After a removal, i-- makes the loop look again at the index the next record slid
            // into.
            if (TextUtils.isEmpty(gSt.startTimeStamp) || TextUtils.equals(gSt.startTimeStamp, "0") || TextUtils.equals(gSt.endTimeStamp, "0") || TextUtils.isEmpty(gSt.endTimeStamp)) {
                infos.remove(gSt);
                i--;
                continue;
            }
            long st = Long.parseLong(gSt.startTimeStamp);
            long et = Long.parseLong(gSt.endTimeStamp);
            dbg.D("StRecordInfo", "st =" + mSearchStartTime + ",et =" + mSearchEndTime);
            // A record is kept when it overlaps the window at all. With a window of 1000 to 87400,
            // a record from 900 to 1000 is dropped because 1000 >= 1000, while one from 900 to
            // 1001 is kept.
            if (mSearchStartTime >= et || mSearchEndTime <= st) {
                infos.remove(gSt);
                i--;
            } else {
                if (gSt.alarmType == 0) {
                    if (norList != null) {
                        NormalVideoEvent event = new NormalVideoEvent(st, et);
                        norList.add(event);
                    }
                } else {
                    if (alarmList != null) {
                        AlarmEvent event = new AlarmEvent(st, et, gSt.alarmType, "");
                        alarmList.add(event);
                    }
                }
            }
        }
    }

    /**
     * Handles TF card device replies, only in mode 1 with a view. Paged list replies are
     * accumulated into the shared event lists until complete, then sorted and handed to the view.
     * Refresh replies bring only the newest events. The paging steps for getEventListType 1
     * devices are driven by HandleGetRecDay.
     */
    @Override
    public void onDevEvent(String TAG, DevResult res) {

        if (mView != null && getBackPlayMode() == 1) {
            dbg.D(Tag, "onDevEvent >>> devResult.getResponseCode()=" + res.getResponseCode());
            dbg.D(Tag, "onDevEvent >>> devResult.toString()=" + res.toString());
            DevResult.DevCmd action = res.getDevCmd();
            int responseCode = res.getResponseCode();
            switch (action) {
                case getTimeInfo:
                    if (responseCode == 0) {
                        DevTimeInfo devTimeInfo = ((GetTimeInfoResult) res).getDevTimeInfo();
                        dbg.D("TimeSettingPresenter", " res.getDevTimeInfo()=" + devTimeInfo);
                        // The device time zone is stored before the date list request is made.
                        timeZone = devTimeInfo.TimeZone;
                        getTFCardVideoDateList();
                    } else {
                        dismissLoading();
                        ToastUtil.showDrawableToast(mActivity, R.drawable.icon_sad, mActivity.getString(R.string.time_setting_reset_time_failed), R.dimen.w_22px);
                    }
                    break;
                case getFileForMonth: //查询可见日期的列表
                    GetFileForMonthResult getFileForMonthResult = (GetFileForMonthResult) res;
                    if (tFileForMonthCode != getFileForMonthResult.handleCode) {
                        return;
                    }
                    if (responseCode == 0) {
                        dismissLoading();
                        List<FileForMonth.ForMonth> forMonthList = getFileForMonthResult.fileForMoth.mothFile;
                        // The list is replaced, not merged, so days from an earlier reply do not
                        // linger.
                        mForMonthList.clear();
                        if (forMonthList != null && !forMonthList.isEmpty())
                            mForMonthList.addAll(forMonthList);
                        setSpinnerAdapter(getDayTimeList(System.currentTimeMillis() / 1000));
                    } else {
                        dismissLoading();
                        switch (res.getResponseCode()) {
                            case GET_FILE_LIST_FAILED_RESP_CODE:
                                showToast(R.string.get_file_list_failed);
                                break;
                            case FILE_LIST_IS_EMPTY_RESP_CODE://没有录像数据
                                mView.noTfCardNotice(R.string.no_video_data);
                                break;
                            case HAS_NO_TF_CARD_RESP_CODE:
                                // Without a pending auto back play time, the notice is the plain
                                // no-card one; with one, it says neither cloud nor card has the
                                // video.
                                if (mAutoBackPlayTime == -1) {
                                    mView.noTfCardNotice(R.string.no_sd_title);
                                } else {
                                    mView.noTfCardNotice(R.string.no_cloud_and_sdcard_notice);
                                }
                                break;
                            default:
                                showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                        }
                        // A failed date list drops any pending auto jump. When both modes are
                        // offered, the screen moves to cloud mode, or to the ad view if the
                        // service is invalid. A device without cloud support stays where it is.
                        isShowTFToast = false;
                        mAutoBackPlayTime = -1;

                        if (!isOnlyOneBackPlayMode) {
                            if (!mDevice.isSuportCloud) {
                                return;
                            }
                            if (isCloudServiceValid) {
                                mView.setBackPlayMode(0);
                            } else {
                                mView.showCloudAdView();
                            }
                        }
                    }
                    break;
                case formatDevSdCard:
                    if (responseCode == 0) {
                        isTfCardFormatted = true;
                    }
                    break;
                case getRefreshOldestTime:
                    GetRefreshOldestTimeResult refreshOldestTimeRes = (GetRefreshOldestTimeResult) res;
                    if (tRefreshOldestTime != refreshOldestTimeRes.handleCode) {
                        return;
                    }
                    if (responseCode == 0) {
                        try {
                            // The oldest time comes as text; a value that is not a number is
                            // ignored and the view is left unchanged.
                            long oldestEventTime = Long.parseLong(refreshOldestTimeRes.oldestTime);
                            dbg.D(Tag, "onDevEvent >>> getRefreshOldestTime >>> oldestEventTime=" + oldestEventTime);
                            mView.refreshOldestEvent(oldestEventTime);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case setLocalStoreCfg:
                    if (responseCode == 0) {
                        SetLocalStoreCfgResult setLocalStoreCfgResult = (SetLocalStoreCfgResult) res;
                        dbg.D(Tag, "onDevEvent >>> setLocalStoreCfg >>> setLocalStoreCfgResult=" + setLocalStoreCfgResult.toString());
                    }
                    break;
                case getRefreshRecordList:
                    GetRefreshRecordListResult getRefreshRecordListResult = (GetRefreshRecordListResult) res;
                    // A refresh of normal events replaces the whole normal list, then chains an
                    // alarm refresh from the view's newest alarm end, so both lists update
                    // together.
                    if (tRefreshRecordCode != getRefreshRecordListResult.handleCode) {
                        return;
                    }
                    if (responseCode == 0) {
                        mNormalEventList.clear();
                        for (StRecordInfo info : getRefreshRecordListResult.stInfo) {
                            NormalVideoEvent normalVideoEvent = new NormalVideoEvent(Long.parseLong(info.startTimeStamp), Long.parseLong(info.endTimeStamp));
                            mNormalEventList.add(normalVideoEvent);
                        }
                        dbg.D(Tag, "onDevEvent >>> getRefreshRecordList >>> mNormalEventList.size()=" + mNormalEventList.size());
                        getLastTFCardAlarmList(mView.getLastAlarmEventEndTime());
                    }
                    break;
                case getAllRecordList:
                    GetAllRecordListResult getAllRecordListResult = (GetAllRecordListResult) res;
                    // Replies with a handle code of zero or less pass the stale check; only
                    // positive codes must match the latest request.
                    if (getAllRecordListResult.handleCode > 0 && getAllRecordListResult.handleCode != tAllRecordCode) {
                        return;
                    }
                    if (responseCode == 0) {
                        List<StRecordInfo> stRecordInfos = getAllRecordListResult.stInfo;
                        // An empty page carries the total record count instead of records. Records
                        // missing a timestamp are skipped when pages are appended.
                        if (stRecordInfos.isEmpty()) {
                            mNormalEventListSize = getAllRecordListResult.size;
                            dbg.D(Tag, "onDevEvent >>> getAllRecordList >>> mNormalEventListSize=" + mNormalEventListSize);
                        } else {
                            for (StRecordInfo info : stRecordInfos) {
                                if (TextUtils.isEmpty(info.startTimeStamp) || TextUtils.isEmpty(info.endTimeStamp)) {
                                    continue;
                                }
                                NormalVideoEvent normalVideoEvent = new NormalVideoEvent(Long.parseLong(info.startTimeStamp), Long.parseLong(info.endTimeStamp));
                                mNormalEventList.add(normalVideoEvent);
                            }
                        }

                        dbg.D(Tag, "onDevEvent >>> getAllRecordList >>> mNormalEventList.size()=" + mNormalEventList.size());
                        // The check runs after every reply, so it works whichever comes last, the
                        // count or the final page. For example, with 30 records in pages of 20 and
                        // 10 plus a count reply of 30, the alarm request starts once the list
                        // holds 30.
                        if (mNormalEventListSize != -1 && mNormalEventList.size() == mNormalEventListSize) {
                            getTFCardAlarmList();
                        }
                    } else {
                        dismissLoading();
                    }
                    break;
                case getAllAlarmList:
                    GetAllAlarmListResult getAllAlarmListResult = (GetAllAlarmListResult) res;
                    // Alarm pages follow the same count scheme as normal pages, and are requested
                    // only after the normal list is complete.
                    if (getAllAlarmListResult.handleCode > 0 && getAllAlarmListResult.handleCode != tAllAlarmCode) {
                        return;
                    }
                    if (responseCode == 0) {
                        List<StRecordInfo> stRecordInfos = getAllAlarmListResult.stInfo;
                        if (stRecordInfos.isEmpty()) {
                            mAlarmEventListSize = getAllAlarmListResult.size;
                            dbg.D(Tag, "onDevEvent >>> getAllAlarmList >>> mAlarmEventListSize=" + mAlarmEventListSize);
                        } else {
                            for (StRecordInfo info : stRecordInfos) {
                                if (TextUtils.isEmpty(info.startTimeStamp) || TextUtils.isEmpty(info.endTimeStamp)) {
                                    continue;
                                }
                                AlarmEvent alarmEvent = new AlarmEvent(Long.parseLong(info.startTimeStamp), Long.parseLong(info.endTimeStamp), info.alarmType, "");
                                mAlarmEventList.add(alarmEvent);
                            }
                        }

                        dbg.D(Tag, "onDevEvent >>> getAllAlarmList >>> mAlarmEventList.size()=" + mAlarmEventList.size());
                        if (mAlarmEventListSize != -1 && mAlarmEventList.size() == mAlarmEventListSize) {
                            dbg.D(Tag, "onDevEvent >>> setEventList >>> mNormalEventList.size()=" + mNormalEventList.size() + " >>> mAlarmEventList.size()=" + mAlarmEventList.size());
                            // The lists are aligned before they are shown. If the newest alarm
                            // ends after the newest normal event, the normal events are fetched
                            // again from the view's last normal start, to cover the alarm.
                            boolean isListAlign = alignList();
                            isGetAlarmData = true;
                            sortCameraEvent(mNormalEventList);
                            sortCameraEvent(mAlarmEventList);
                            mView.setEventList(mNormalEventList, mAlarmEventList);
                            dismissLoading();
                            if (!isListAlign) {
                                getLastTFCardVideoList(mView.getLastNormalEventStartTime());
                            }
                        }
                    } else {
                        dismissLoading();
                    }
                    break;
                case getRefreshAlarmRecordList:
                    GetRefreshAlarmRecordListResult getRefreshAlarmRecordListResult = (GetRefreshAlarmRecordListResult) res;
                    if (tRefreshAlarmCode != getRefreshAlarmRecordListResult.handleCode) {
                        return;
                    }
                    if (responseCode == 0) {
                        // Rebuilds the alarm list from the refresh reply, then shows both lists
                        // only if they are aligned. Otherwise it fetches newer normal events
                        // first.
                        mAlarmEventList.clear();
                        for (StRecordInfo info : getRefreshAlarmRecordListResult.stInfo) {
                            if (TextUtils.isEmpty(info.startTimeStamp) || TextUtils.isEmpty(info.endTimeStamp)) {
                                continue;
                            }
                            AlarmEvent alarmEvent = new AlarmEvent(Long.parseLong(info.startTimeStamp), Long.parseLong(info.endTimeStamp), info.alarmType, "");
                            mAlarmEventList.add(alarmEvent);
                        }

                        dbg.D(Tag, "onDevEvent >>> getRefreshAlarmRecordList >>> mAlarmEventList.size()=" + mAlarmEventList.size());
                        boolean isListAlign = alignList();
                        if (isListAlign) {
                            sortCameraEvent(mNormalEventList);
                            sortCameraEvent(mAlarmEventList);
                            mView.refreshLastEventList(mNormalEventList, mAlarmEventList);
                        } else {
                            getLastTFCardVideoList(mView.getLastNormalEventStartTime());
                        }
                    }
                    break;
                case getRecDayEventList:
                    if (res.getResponseCode() == 0)
                    {
                        GetRecDayEventListResult result = (GetRecDayEventListResult) res;
                        List<StRecordInfo> stInfos = result.stInfo;
                        // parser appends to the shared lists, so nums counts every kept event
                        // across all pages so far, not just this page.
                        parser(stInfos, mNormalEventList, mAlarmEventList);
                        int nums = mNormalEventList.size() + mAlarmEventList.size();
                        dbg.D("StRecordInfo", "totalNum =" + result.totalNum + ", getNum=" + nums);
                        // The load is complete when the count reaches totalNum, or when a page is
                        // not exactly 256 records long. A full 256-record page short of the total
                        // finishes nothing and waits for a further reply, and overTimeRun covers a
                        // stall.
                        if (nums != result.totalNum) { //没有完毕
                            if (stInfos != null && stInfos.size() != 256) { //没有数据就完毕了
                                isGetAlarmData = true;
                                sortCameraEvent(mNormalEventList);
                                sortCameraEvent(mAlarmEventList);
                                dismissLoading();
                                mView.setEventList(mNormalEventList, mAlarmEventList);
                                if (dbg.debuggable) {
                                    dbg.D("StRecordInfo", "--------nor-----");
                                    for (CameraEvent e : mNormalEventList) {
                                        dbg.D("StRecordInfo", e.toString());
                                    }

                                    dbg.D("StRecordInfo", "--------alarm-----");
                                    for (CameraEvent e : mAlarmEventList) {
                                        dbg.D("StRecordInfo", e.toString());
                                    }
                                }
                                break;
                            }
                        } else {
                            isGetAlarmData = true;
                            sortCameraEvent(mNormalEventList);
                            sortCameraEvent(mAlarmEventList);
                            dismissLoading();
                            mView.setEventList(mNormalEventList, mAlarmEventList);
                            if (dbg.debuggable) {
                                dbg.D("StRecordInfo", "--------nor-----");
                                for (CameraEvent e : mNormalEventList) {
                                    dbg.D("StRecordInfo", e.toString());
                                }

                                dbg.D("StRecordInfo", "--------alarm-----");
                                for (CameraEvent e : mAlarmEventList) {
                                    dbg.D("StRecordInfo", e.toString());
                                }
                            }
                            break;
                        }

                    } else {
                        dismissLoading();
                        showToast(mActivity.getResources().getString(R.string.request_failed));
                    }
                    break;
                case getRecDayEventRefresh:
                    if (res.getResponseCode() == 0) {
                        GetRecDayEventRefreshResult result = (GetRecDayEventRefreshResult) res;
                        // For paging 1 and 2, each page carries both kinds, and state 1 keeps
                        // paging from the newest end time seen in either list.
                        if (mDevice.supportP2pPaging == 1 || mDevice.supportP2pPaging == 2) {
                            if (HandleGetRecDay == 1)
                            {
                                List<StRecordInfo> stInfos = result.stInfo;
                                parser(stInfos, mNormalEventList, mAlarmEventList);
                                sortCameraEvent(mNormalEventList);
                                sortCameraEvent(mAlarmEventList);
                                long st1 = 0, st2 = 0;
                                if (mNormalEventList.size() > 0) {
                                    st1 = mNormalEventList.get(mNormalEventList.size() - 1).getEndTime();
                                }
                                if (mAlarmEventList.size() > 0)
                                {
                                    st2 = mAlarmEventList.get(mAlarmEventList.size() - 1).getEndTime();
                                }
                                st1 = Math.max(st1, st2);
                                // The next page is requested while the last page had records and
                                // the window end lies past the newest end. For example, with a
                                // window end of 87400 and a newest end of 50000, the next page
                                // starts at 50000.
                                if (stInfos != null && stInfos.size() != 0 && mSearchEndTime > st1) {
                                    HandleGetRecDay = 1;
                                    mDevice.getConnection().getRecDayEventRefresh(0, (int) st1, 0, 0);
                                    break;
                                } else {
                                    HandleGetRecDay = 0;
                                    isGetAlarmData = true;
                                    dismissLoading();
                                    mView.setEventList(mNormalEventList, mAlarmEventList);
                                }
                            } else if (HandleGetRecDay == 3) { //刷新录像和告警
                                HandleGetRecDay = 0;
                                List<CameraEvent> nList = new ArrayList<>();
                                List<CameraEvent> aList = new ArrayList<>();
                                parser(result.stInfo, nList, aList);
                                sortCameraEvent(nList);
                                sortCameraEvent(aList);
                                mView.refreshLastEventList(nList, aList);
                            }
                        } else if (mDevice.supportP2pPaging == 3) {
                            // Paging 3 reads normal events first (third argument 0), then alarms
                            // (third argument 1), each page starting at the previous newest end
                            // time.
                            if (HandleGetRecDay == 1) { //第一步获取录像
                                List<StRecordInfo> stInfos = result.stInfo;
                                parser(stInfos, mNormalEventList, null);
                                sortCameraEvent(mNormalEventList);
                                long st1 = 0;
                                if (mNormalEventList.size() > 0) {
                                    st1 = mNormalEventList.get(mNormalEventList.size() - 1).getEndTime();
                                }

                                //如果没有获得录像，那么也直接进入下一步
                                if (stInfos == null || stInfos.size() == 0 || mSearchEndTime <= st1) {
                                    HandleGetRecDay = 2;
                                    mDevice.getConnection().getRecDayEventRefresh(0, (int) mSearchStartTime, 1, 0);
                                } else {
                                    HandleGetRecDay = 1;
                                    mDevice.getConnection().getRecDayEventRefresh(0, (int) st1, 0, 0);
                                    break;
                                }

                            } else if (HandleGetRecDay == 2) { //第二步获取告警
                                List<StRecordInfo> stInfos = result.stInfo;
                                parser(stInfos, null, mAlarmEventList);
                                sortCameraEvent(mAlarmEventList);
                                long st1 = 0;
                                if (mAlarmEventList.size() > 0) {
                                    st1 = mAlarmEventList.get(mAlarmEventList.size() - 1).getEndTime();
                                }

                                // The alarm pass ends the same way, then both lists go to the view
                                // and loading ends.
                                if (stInfos == null || stInfos.size() == 0 || mSearchEndTime <= st1) {
                                    HandleGetRecDay = 0;
                                    isGetAlarmData = true;
                                    dismissLoading();
                                    mView.setEventList(mNormalEventList, mAlarmEventList);
                                } else {
                                    HandleGetRecDay = 2;
                                    mDevice.getConnection().getRecDayEventRefresh(0, (int) st1, 1, 0);
                                    break;
                                }
                            }
                            else if (HandleGetRecDay == 3)//刷新录像
                            {
                                HandleGetRecDay = 0;
                                List<StRecordInfo> stInfos = result.stInfo;
                                List<CameraEvent> nList = new ArrayList<>();
                                parser(stInfos, nList, null);
                                sortCameraEvent(nList);
                                if (nList.size() > 0)
                                {
                                    long st1 = nList.get(0).getStartTime();
                                    if(st1>=mSearchStartTime && st1 < mSearchEndTime ) {
                                        mView.refreshLastEventList(nList, null);
                                    }
                                }

                                if (mView != null)
                                {
                                    long last = mView.getLastAlarmEventEndTime();
                                    if (last >= mSearchStartTime && last < mSearchEndTime )
                                    {
                                        HandleGetRecDay  = 4;
                                        mDevice.getConnection().getRecDayEventRefresh(0, (int) last, 1, 0);
                                    }
                                }
                            }
                            else if (HandleGetRecDay == 4)//刷新告警
                            {
                                // The last refresh step sends only alarms, with the same in-day
                                // check as the normal step.
                                HandleGetRecDay = 0;
                                List<StRecordInfo> stInfos = result.stInfo;
                                List<CameraEvent> nList = new ArrayList<>();
                                parser(stInfos, null, nList);
                                sortCameraEvent(nList);
                                if (nList.size() > 0) {
                                    long st1 = nList.get(0).getStartTime();
                                    if(st1>=mSearchStartTime && st1 < mSearchEndTime ) {
                                        mView.refreshLastEventList(null, nList);
                                    }
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns false only when both lists have events and the newest normal event ends before the
     * newest alarm. For example, a normal end of 1000 against an alarm end of 1200 returns false.
     * With no normal events it clears the alarms and returns true. Both lists are sorted as a side
     * effect.
     */
    private boolean alignList() {
        if (mNormalEventList.isEmpty()) {
            mAlarmEventList.clear();
        } else if (!mNormalEventList.isEmpty() && !mAlarmEventList.isEmpty()) {

            Utils.sortCameraEvent(mNormalEventList);
            Utils.sortCameraEvent(mAlarmEventList);
            CameraEvent lastVideoEvent = mNormalEventList.get(mNormalEventList.size() - 1);
            CameraEvent lastAlarmEvent = mAlarmEventList.get(mAlarmEventList.size() - 1);
            if (lastVideoEvent.getEndTime() < lastAlarmEvent.getEndTime()) {
                dbg.D(Tag, "alignList >>> lastVideoEvent=" + lastVideoEvent + " >>> lastAlarmEvent=" + lastAlarmEvent);
                return false;
            }
        }
        return true;
    }

    /**
     * Before giving the days to the view, it checks that a pending auto back play time falls
     * inside one of them. If not, the time is dropped and the expired-file toast is shown.
     */
    private void setSpinnerAdapter(List<DayTime> dayTimeList) {

        if (mAutoBackPlayTime != -1) {
            boolean flag = false;
            long cTime = mAutoBackPlayTime;
            for (int i = 0; i < dayTimeList.size(); i++) {
                DayTime dayTime = dayTimeList.get(i);
                if (dayTime.getStartTime() <= cTime && dayTime.getEndTime() >= cTime) {
                    flag = true;
                    break;
                }
            }
            if (flag == false) {
                mAutoBackPlayTime = -1;
                showToast(mActivity.getString(R.string.the_video_file_has_expired));
            }
        }

        ((CloudPlayContract.View) mView).setDayTimeList(dayTimeList);
    }

    /**
     * Maps each day to its formatted label, in the same order as the list.
     */
    private List<String> getDateList(List<DayTime> dayTimeList) {
        List<String> list = new ArrayList<>();
        for (DayTime dayTime : dayTimeList) {
            list.add(dayTime.getFormatTime());
        }
        return list;
    }

    /**
     * Rebuilds and returns the shared mBackPlayDateList itself. Callers therefore hold a live list
     * that the next call clears. Days run oldest first: in TF card mode the card's days, in cloud
     * mode the days the plan keeps, up to today.
     */
    public List<DayTime> getDayTimeList(long currentTime) {
        // Clearing reuses the same list object; the pattern is re-applied because handleEvent may
        // have left it at "HH:mm:ss".
        mBackPlayDateList.clear();
        mSimpleDateFormat.applyPattern("yyyy-MM-dd");
        int backPlayMode = getBackPlayMode();

        if (backPlayMode == 1) {
            boolean hasToDay = false;

            if (!mForMonthList.isEmpty()) {

                //排序
                Collections.sort(mForMonthList, new Comparator<FileForMonth.ForMonth>() {
                    @Override
                    public int compare(FileForMonth.ForMonth t0, FileForMonth.ForMonth t1) {
                        // Day strings are compared as numbers, so "yyyyMMdd" values sort oldest
                        // first.
                        long v0 = Long.parseLong(t0.monthTime);
                        long v1 = Long.parseLong(t1.monthTime);
                        return v0 < v1 ? -1 : (v0 > v1 ? +1 : 0);
                    }
                });

                for (FileForMonth.ForMonth forMonth : mForMonthList) {
                    // Each entry becomes a 24-hour span in seconds, starting at that day's local
                    // midnight.
                    long value = DateUtils.stringToTime("yyyyMMdd", forMonth.monthTime) / 1000;
                    long lastT = value + (24 * 3600);
                    mBackPlayDateList.add(new DayTime(value, lastT, mSimpleDateFormat.format(value * 1000)));

                    // Today counts as present if any listed day ends after currentTime. Otherwise a
                    // day for currentTime's date is appended last.
                    if (lastT > currentTime) {
                        hasToDay = true;
                    }
                }
            }

            if (!hasToDay) {//没有包含今天的录像日期
                //添加今天
                String todyStr = mSimpleDateFormat.format(new Date(currentTime * 1000));

                long value = DateUtils.stringToTime("yyyy-MM-dd", todyStr) / 1000;
                mBackPlayDateList.add(new DayTime(value, value + 24 * 3600, mSimpleDateFormat.format(value * 1000)));
            }
        } else if (backPlayMode == 0 && mCloudSetMenuInfo != null) {
            // From the service's first day, or the date life before today when that is later.
            long today = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(currentTime * 1000))) / 1000;
            // Both dates are truncated to midnight through the day format, so the gap counts whole
            // days.
            long firstDay = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(mCloudSetMenuInfo.getServiceStartTime() * 1000))) / 1000;
            // For example, a service that started 3 days ago with a date life of 7 gives min(4, 8)
            // = 4 days. The loop then adds today minus 3 days through today.
            long days = Math.min((today - firstDay) / 86400 + 1, mCloudSetMenuInfo.getDateLife() + 1);
            for (long i = days - 1; i >= 0; i--) {
                long value = today - i * 24 * 3600;
                mBackPlayDateList.add(new DayTime(value, value + 24 * 3600, mSimpleDateFormat.format(value * 1000)));
            }
        }
        return mBackPlayDateList;
    }

    /**
     * Any previous controller is stopped before a new one takes its place, and the new one gets
     * this device's cache directory and preview path.
     */
    @Override
    public void initMediaPlayerController() {
        if (mCloudPlayController != null) {
            mCloudPlayController.stopController();
        }
        String path = FileUtils.getPlayFileCacheDir(UlifeplusApp.app.userInfo.userName, (mDeviceId + (mSubDevice == null ? "" : File.separator + mSubDevice.subId)));
        mCloudPlayController = new CloudPlayController(this, mView, path, mPreviewPath);
    }

    /**
     * 设置查询的日期范围
     * @param dayNum
     */
    @Override
    public void setSearchTime(int dayNum) {
        // selectDayNum is stored even when the index is out of range; in that case the window and
        // the timeline stay as they were.
        selectDayNum = dayNum;
        if (mBackPlayDateList.isEmpty() || dayNum < 0 || dayNum >= mBackPlayDateList.size())
        {
            return;
        }

        mSearchStartTime = mBackPlayDateList.get(dayNum).getStartTime();
        mSearchEndTime = mBackPlayDateList.get(dayNum).getEndTime();

        dbg.D(Tag, "setSearchTime >>> mSearchStartTime=" + mSearchStartTime + " >>> mSearchEndTime=" + mSearchEndTime);
        mView.showTimeLine(mSearchStartTime, mSearchEndTime);
        // Each mode fetches the chosen day's events: TF card mode from the card, cloud mode from
        // the cloud.
        if (getBackPlayMode() == 1) {
            getTFCardVideoList();
        } else if (getBackPlayMode() == 0) {
            getCloudAlarmVideoList();
        }
    }

    /**
     * Validity is reset to true before each query, so only a failing reply can mark the service
     * invalid again.
     */
    @Override
    public void getCloudSetMenuInfo() {
        dbg.D(Tag, "getCloudSetMenuInfo");
        showLoading();
        isCloudServiceValid = true;
        mPlatModule.getCloudSetMenuInfo(mDeviceId, ++cCloudSetMenuInfoCode);
    }

    /**
     * The OSS reply is read only after menu info is stored, so this is meant to follow a
     * successful menu reply.
     */
    @Override
    public void getCloudOssInfo() {
        mPlatModule.getCloudOssInfo(mDeviceId, ++cCloudOssInfoCode);
    }

    /**
     * The view's refresh timer restarts even when paused; only the list request is skipped then.
     */
    @Override
    public void getCloudAlarmVideoList() {
        mView.restartTimeRefresh();

        if (mPauseFlag) {
            return;
        }
        showLoading();
        mAlarmVideoEventList.clear();
        mPlatModule.getAllCloudAlarmVideoList(mDeviceId + (mSubDevice == null ? "" : File.separator + mSubDevice.subId), mSearchStartTime, mSearchEndTime, ++cGetAllCloudAlarmVideoList);

    }

    /**
     * Nothing is asked for while paused or without a positive start time. Otherwise the cleared
     * list is refilled by the by-time reply.
     */
    @Override
    public void getLastCloudAlarmVideoList(long lastAlarmVideoEventStartTime) {
        if (mPauseFlag) {
            return;
        }
        if (lastAlarmVideoEventStartTime <= 0) {
            return;
        }

        mAlarmVideoEventList.clear();
        // The end is one hour past now, so events still being uploaded fall inside the range.
        long endTime = System.currentTimeMillis() / 1000 + 60 * 60;
        mPlatModule.getCloudAlarmVideoListByTime(mDeviceId + (mSubDevice == null ? "" : File.separator + mSubDevice.subId), lastAlarmVideoEventStartTime, endTime, ++cGetCloudAlarmVideoListByTime);
    }


    /**
     * An offline device gets no request and no loading indicator.
     */
    @Override
    public void getTFCardVideoDateList() {
        if (mDevice != null && mDevice.isPlatDevOnline()) {
            showLoading();
            mDevModule.getFileForMonth(mDevChn, ++tFileForMonthCode, mSubDevice == null ? "" : mSubDevice.subId);
        }
    }


    /**
     * Fires 60 seconds after a TF card day load starts. If the load has not finished, it ends
     * loading, shows whatever events have arrived, sorted, and shows a timeout toast.
     */
    Runnable overTimeRun = new Runnable() {
        @Override
        public void run() {
            if (!isGetAlarmData && mActivity != null) {
                dismissLoading();
                sortCameraEvent(mNormalEventList);
                sortCameraEvent(mAlarmEventList);
                mView.setEventList(mNormalEventList, mAlarmEventList);
                showToast(R.string.error_code_101);
            }
        }
    };

    /**
     * SD卡回放的请求
     */
    @Override
    public void getTFCardVideoList() {
        // The previous timeout is removed before a new one is posted, so only the newest load can
        // time out.
        mHandler.removeCallbacks(overTimeRun);
        isGetAlarmData = false;
        mHandler.postDelayed(overTimeRun, 1000 * 60);
        mView.restartTimeRefresh();
        showLoading();
        mNormalEventListSize = -1;
        mAlarmEventListSize = -1;
        mNormalEventList.clear();
        mAlarmEventList.clear();
        // Devices with getEventListType 1 are paged through the connection: paging 2 and 3 start
        // the HandleGetRecDay state machine, and others ask for the day list at once. All other
        // devices use the counted getAllRecordList flow.
        if (mDevice.getEventListType == 1) {
            if ( mDevice.supportP2pPaging == 2 || mDevice.supportP2pPaging == 3)
            {
                HandleGetRecDay = 1;
                mDevice.getConnection().getRecDayEventRefresh(0,(int)mSearchStartTime,0,0);
            }
            else
            {
                mDevice.getConnection().getRecDayEventList(0,(int)mSearchStartTime,0);
            }

        } else {
            mDevModule.getAllRecordList(mDevChn, ++tAllRecordCode, String.valueOf(mSearchStartTime), String.valueOf(mSearchEndTime), mSubDevice == null ? "" : mSubDevice.subId);
        }

    }

    @Override
    public void getTFCardAlarmList() {
        dbg.D(Tag, "getTFCardAlarmList");
        mDevModule.getAllAlarmList(mDevChn, ++tAllAlarmCode, String.valueOf(mSearchStartTime), String.valueOf(mSearchEndTime), mSubDevice == null ? "" : mSubDevice.subId);
    }

    /**
     * Fetches events newer than the timeline shows. It clears both lists first, so the reply
     * handlers rebuild them from the refresh alone.
     */
    @Override
    public void getLastTFCardVideoList(long lastNormalEventStartTime) {
        if (mPauseFlag) {
            return;
        }
        if (lastNormalEventStartTime <= 0) {
            return;
        }
        mNormalEventList.clear();
        mAlarmEventList.clear();
        if (mDevice.getEventListType == 1) {


            long startTime = mView.getLastNormalEventStartTime();
            long endTime = mView.getLastAlarmEventEndTime();
            long v = startTime;

            // Except on paging 3, the refresh starts at the later of the view's newest normal
            // start and newest alarm end, read from the view rather than from the argument.
            if (mDevice.supportP2pPaging != 3)
            {
                v = Math.max(startTime, endTime);
            }


            // The refresh is sent only when no initial paging pass (state 1 or 2) is running, so
            // it cannot cut into a day load.
            if (HandleGetRecDay == 3 || HandleGetRecDay == 4 || HandleGetRecDay == 0) {
                HandleGetRecDay = 3;
                mDevice.getConnection().getRecDayEventRefresh(0, (int) v, 0, 200);
            }
        } else {
            mDevModule.getRefreshRecordList(mDevChn, ++tRefreshRecordCode, String.valueOf(lastNormalEventStartTime), mSubDevice == null ? "" : mSubDevice.subId);
        }
    }

    /**
     * The reply is handled by the getRefreshAlarmRecordList case, which aligns the lists before
     * showing them.
     */
    @Override
    public void getLastTFCardAlarmList(long lastAlarmEventEndTime) {
        if (mPauseFlag) {
            return;
        }
        if (lastAlarmEventEndTime <= 0) {
            return;
        }

        mDevModule.getRefreshAlarmRecordList(mDevChn, ++tRefreshAlarmCode, String.valueOf(lastAlarmEventEndTime), mSubDevice == null ? "" : mSubDevice.subId);
    }

    /**
     * Paused screens do not ask; the reply only moves the view's oldest-event mark.
     */
    @Override
    public void getOldestTFCardVideoTime() {
        if (mPauseFlag) {
            return;
        }
        mDevModule.getRefreshOldestTime(mDevChn, ++tRefreshOldestTime, mSubDevice == null ? "" : mSubDevice.subId);
    }

    /**
     * Action 1, or an open end of -1, asks for the clips after st (the count argument is 10).
     * Other actions ask for the clips between st and et. The two kinds use separate counters.
     */
    @Override
    public void getPlayFileList(int action, long st, long et) {
        dbg.D(Tag, "getPlayFileList >>> startTime=" + st + " >>> endTime=" + et);
        String deviceName = mDeviceId + (mSubDevice == null ? "" : File.separator + mSubDevice.subId);
        if (action == 1 || et == -1) {
            mPlatModule.getPlayFileListAfterTime(deviceName, action, st, 10, ++cGetPlayFileListAfterTime);
        } else {
            mPlatModule.getPlayFileList(deviceName, action, st, et, ++cGetPlayFileList);
        }
    }

    /**
     * 进度条更改
     * @param fromUser
     * @param isSystemCurrentTime
     * @param position
     * @param currentIndicateTime
     * @param scaleStartTime
     * @param longScaleTimeDuration
     * @param norEvent
     * @param alarmEvent
     */
    @Override
    public void handleEvent(boolean fromUser, boolean isSystemCurrentTime, int position, long currentIndicateTime, long scaleStartTime, long longScaleTimeDuration, CameraEvent norEvent, CameraEvent alarmEvent) {
        // Stores the timeline position, then decides between hiding the preview and starting
        // playback. System-time moves and program moves never start playback; only a user drag
        // onto an event does.
        if (mView == null) {
            return;
        }
        setIndicateTime(currentIndicateTime);
        dbg.D(Tag, "handleEvent >>> fromUser=" + fromUser + " isSystemCurrentTime="+isSystemCurrentTime+" position=" +position+" currentIndicateTime=" + currentIndicateTime + " scaleStartTime=" + scaleStartTime + " longScaleTimeDuration=" + longScaleTimeDuration);
        // A user drag that ends on the system time line hides the preview.
        if (isSystemCurrentTime || !fromUser) {
            if (fromUser) {
                mView.hidePreview();
            }
        }
        else {
            // A user drag hides the preview when there is no normal event there and either no
            // alarm or a device whose event list type is not 1.
            if ((norEvent == null && (alarmEvent == null || mDevice.getEventListType != 1))) {
                mView.hidePreview();
            } else {
                dbg.D(Tag, "handleEvent nor>>> "+norEvent);
                dbg.D(Tag, "handleEvent alr>>> "+alarmEvent);

                mSimpleDateFormat.applyPattern("HH:mm:ss");
                mSimpleDateFormat.format(new Date(currentIndicateTime * 1000));

                if (getBackPlayMode() == 1 && alarmEvent != null) {
                    getAlarmDrawable(((AlarmEvent) alarmEvent).getEventType());
                }

                mView.playBackPlay();
            }
        }
    }


    /**
     * Motion and Temp events get their own icons, Cry and Sound keep the sound icon, and every
     * other type returns null.
     */
    private Drawable getAlarmDrawable(EventType eventType) {
        int drawableID = R.drawable.ic_cloud_alarm_sound;
        switch (eventType) {
            case Motion:
                drawableID = R.drawable.ic_cloud_alarm_motion;
                break;
            case Cry:
            case Sound:
                break;
            case Temp:
                drawableID = R.drawable.ic_cloud_alarm_temp;
                break;

            default:
                drawableID = -1;
                break;
        }
        Drawable drawable = null;
        if (drawableID != -1) {
            drawable = mActivity.getResources().getDrawable(drawableID);
        }
        return drawable;
    }

    /**
     * Only in TF mode: it points the view at the preview file and sends the card the position,
     * with flags 0 and 0.
     */
    protected void getPreviewImage(long currentIndicateTime) {
        if (getBackPlayMode() == 1) {
            mView.setTfPreviewPath(mPreviewPath);
            mDevModule.setLocalStoreCfg(mDevChn, (int) currentIndicateTime, 0, 0, mSubDevice == null ? "" : mSubDevice.subId);
        }
    }


    /**
     * The view layout switches only on the first move to play mode 3. Cloud mode starts the
     * controller; TF mode sends the indicated time with flags 1 and 0.
     */
    @Override
    public void playBackPlayVideo() {
        if (getCurrentPlayMode() != 3) {
            setCurrentPlayMode(3);
            mView.showAndHideView(getCurrentPlayMode());
        }
        if (getBackPlayMode() == 0) {
            if (mCloudPlayController != null) {
                mCloudPlayController.startToPlay();
            }
        } else if (getBackPlayMode() == 1) {
            mDevModule.setLocalStoreCfg(mDevChn, (int) getIndicateTime(), 1, 0, mSubDevice == null ? "" : mSubDevice.subId);
        }
    }

    /**
     * 判断时间是否是当前选择时间
     * @param isSystemTime 是否是系统时间的线
     * @param indicateTime
     * @param endTime
     * @param selectedDayNum
     */
    @Override
    public boolean checkTime(boolean isSystemTime, long indicateTime, long endTime, int selectedDayNum) {
        // Keeps the selected day in step with the timeline and returns true when it switched days.
        // The system time line passing the day end adds the next day and returns true. A manual
        // move past the end of the last day adds a day and returns false. Otherwise it selects the
        // day that contains the position.
        if (mView == null) {
            return false;
        }
        dbg.D(Tag, "checkTime >>> isCurrentTime=" + isSystemTime + " >>> currentIndicateTime=" + indicateTime + " >>> endTime=" + endTime + " >>> selectedDayNum=" + selectedDayNum);
        // Building the list from one second past the end gives a current time after midnight, so a
        // day for the new date is added in both modes.
        if (isSystemTime && indicateTime >= endTime) {
            ((CloudPlayContract.View) mView).addOneDay(getDayTimeList(indicateTime + 1), true);
            return true;
        } else if (!isSystemTime) {
            if (indicateTime >= endTime && selectedDayNum == mBackPlayDateList.size() - 1) {
                ((CloudPlayContract.View) mView).addOneDay(getDayTimeList(endTime + 1), false);
                return false;
            } else {
                // The search runs from the newest day down; moving inside the already selected day
                // returns false without any call to the view.
                for (int i = mBackPlayDateList.size() - 1; i >= 0; i--) {
                    DayTime dayTime = mBackPlayDateList.get(i);
                    if (indicateTime >= dayTime.getStartTime() && indicateTime < dayTime.getEndTime()) {
                        if (i != selectedDayNum) {
                            mView.performSelectDay(i, "Date_Changed");
                            return true;
                        }else{
                            return false;
                        }
                    }
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Plain setter and getter; both only add a log line.
     */
    @Override
    public void setIndicateTime(long indicateTime) {
        dbg.D(Tag, "setIndicateTime >>> indicateTime=" + indicateTime);
        mIndicateTime = indicateTime;
    }

    @Override
    public long getIndicateTime() {
        dbg.D(Tag, "getIndicateTime >>> mIndicateTime=" + mIndicateTime);
        return mIndicateTime;
    }

    /**
     * In cloud mode the controller writes the frame first; the file's existence then decides
     * between the success toast, with a media scan, and the failure toast.
     */
    @Override
    public void saveCapture(String savePath) {
        dbg.D(Tag, "saveCapture >>> savePath=" + savePath);
        if (getBackPlayMode() == 0) {
            mCloudPlayController.saveCapture(savePath);
        }
        File file = new File(savePath);
        if (file.exists()) {
            FileUtils.scanFile(mActivity, file.getAbsolutePath());
            showToast(mActivity.getString(R.string.save_pic_path) + file.getAbsolutePath());
        } else {
            showToast(mActivity.getString(R.string.message_save_failed));
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Prefers a normal event at the indicated time and falls back to an event of any type. Only TF
     * card mode opens the save page here. Without recording support, a still is captured first to
     * a timestamped file in the record directory, and its path goes to the page.
     */
    @Override
    public void startSaveVideoPage(SingleVideoPlayView previewPlayFrame) {

        CameraEvent cameraEvent = mView.getCameraEventByTime(EventType.Normal, getIndicateTime());
        if (cameraEvent == null) {
            cameraEvent = mView.getCameraEventByTime(null, getIndicateTime());
        }
        dbg.D(Tag, "startSaveVideoPage >>> getIndicateTime()=" + getIndicateTime());
        if (cameraEvent != null) {
            dbg.D(Tag, "startSaveVideoPage >>> cameraEvent=" + cameraEvent.toString());
            if (getBackPlayMode() == 1) {
                String path = FileUtils.getRecordDir(UserInfo.getUserName(), mDeviceId).getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
                if (!isSupportRecord) {
                    previewPlayFrame.capture(path);
                }

                SaveVideoActivityCM.startActivity(mActivity, mDeviceId, mDevChn, getBackPlayMode(), getIndicateTime(), cameraEvent.getStartTime(),
                        cameraEvent.getEndTime(), null, isSupportRecord, path);
            }
        } else {
            showToast(mActivity.getString(R.string.cloud_play_cannot_cutvideo_tip));
        }

    }


    /**
     * The pause flag also gates cloud replies and refresh requests, not just the controller.
     */
    @Override
    public void setPause(boolean pause) {
        dbg.D(Tag, "setPause >>> pause=" + pause);
        mPauseFlag = pause;
        if (mCloudPlayController != null) {
            mCloudPlayController.setPause(pause);
        }

    }

    /**
     * Cloud mode stops the controller; TF mode sends setLocalStoreCfg with only the channel.
     */
    @Override
    public void stopBackPlay() {
        if (getBackPlayMode() == 0) {
            if (mCloudPlayController != null) {
                mCloudPlayController.stopController();
            }
        } else if (getBackPlayMode() == 1) {
            mDevModule.setLocalStoreCfg(mDevChn);
        }
    }

    /**
     * The controller is destroyed and the pending timeout removed before the base detach, so the
     * timeout cannot fire after the view is gone.
     */
    @Override
    public void detachView() {
        if (mCloudPlayController != null) {

            mCloudPlayController.destroyController();

        }

        mHandler.removeCallbacks(overTimeRun);

        super.detachView();
    }


    @Override
    public void isToFourScreen(boolean isFourVideo) {
    }

    /**
     * Sorts by each event's natural order; lists with fewer than two events are left alone.
     */
    private <T extends Comparable<? super T>> void sortCameraEvent(List<T> list) {
        if (list != null && list.size() > 1) {
            Collections.sort(list);
        }
    }


}
