/*
 * Drives a doorbell event list that reads either cloud recordings (backPlayMode 0) or the device's
 * TF card (backPlayMode 1), turning each source's entries into BellMessageInfo rows in recordList
 * for the view. In cloud mode the replies chain: service-plan info, then OSS info, then today's or
 * the chosen day window, then a paged play-file list whose first ten entries get thumbnails
 * through BellMessageController. In TF mode the device's list of days with recordings leads to day
 * windows, then alarm-list pages filtered to the chosen day, then one-by-one preview captures
 * driven by the VideoPlay TF callback. Static request counters are bumped before each request so
 * some handlers can drop replies whose code is not the latest. The search window, device index and
 * paging flags are shared by both reply handlers and the request methods.
 */
package com.zaldefen.ulifeplus.ui.cloud.bell;

import android.text.TextUtils;

import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QueryDeviceOnlineStatusResult;
import com.obravia.platform.device.base.Connection;
import com.obravia.platform.device.domain.FileForMonth;
import com.obravia.platform.device.domain.StRecordInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetAllAlarmListResult;
import com.obravia.platform.device.result.GetAllRecordListResult;
import com.obravia.platform.device.result.GetFileForMonthResult;
import com.obravia.platform.device.result.GetRefreshOldestTimeResult;
import com.obravia.platform.device.result.SetLocalStoreCfgResult;
import com.zaldefen.media.player.VideoPlay;
import com.zaldefen.media.player.VideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;
import com.zaldefen.ulifeplus.data.cloud.result.ClearMutipleCloudResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudAlarmVideoListResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudOssInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudPlayFileListResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudSetMenuInfoResult;
import com.zaldefen.ulifeplus.entity.BellMessageInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.cloud.play.TFMessageController;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.LoadingDialog;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class BellMessagePresenter extends BasePresenter<BellMessageContract.View> implements BellMessageContract.Presenter{
    /**
     * Log tag passed to every dbg call in this presenter.
     */
    private final String Tag = "TFMessagePresenter";

    /**
     * Response codes of a failed getFileForMonth reply; onDevEvent maps each one to a toast or a
     * view notice.
     */
    private static final int GET_FILE_LIST_FAILED_RESP_CODE = 1;
    private static final int FILE_LIST_IS_EMPTY_RESP_CODE = 2;
    private static final int HAS_NO_TF_CARD_RESP_CODE = 3;

    /**
     * Static counter pre-incremented for each TF alarm-list request, starting at 0.
     */
    private static int tAllAlarmCode;
    /**
     * Static counter pre-incremented for each play-file-list request; only a reply whose
     * handleCode equals the latest value is handled, so a slower earlier page is dropped.
     */
    private static int cGetPlayFileList = 700;//播放列表
    /**
     * Same latest-code check is applied to OSS info and service-plan replies; being static, the
     * counters are shared by every instance.
     */
    private static int cCloudOssInfoCode = 100;//oss信息
    private static int cCloudSetMenuInfoCode = 100;//服务套餐信息
    private static int cGetAllCloudAlarmVideoList = 100;//所有云视频列表


    /**
     * Replaced as the loop moves through DeviceManager's list when all devices are queried.
     */
    protected Device mDevice;
    protected Device.SubDevice mSubDevice;

    /**
     * Set once a formatDevSdCard reply succeeds; nothing here resets it.
     */
    protected boolean isTfCardFormatted;

    /**
     * Day windows in epoch seconds, newest first, rebuilt by getDayTimeList; setSearchTime picks
     * one by index.
     */
    private List<DayTime> mBackPlayDateList = new ArrayList<DayTime>();

    /**
     * Created by init only in TF mode; its TF capture callback advances the preview chain.
     */
    VideoPlay mVideoPlay;
    /**
     * Opened once in init and closed in stopStream, which also passes mVideoPlay to stopVideo.
     */
    private Connection mConnection;

    /**
     * Pattern is set to yyyy-MM-dd on each getDayTimeList call before any formatting.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat();

    /**
     * Search window in epoch seconds; -1 means no window chosen yet, so the first day window is
     * used instead.
     */
    private long mSearchStartTime = -1;
    private long mSearchEndTime = -1;

    int searchPosition = 0;
    /**
     * Index into recordList of the next entry whose preview image is wanted.
     */
    int previewPosition = 0;
    private static int tRefreshOldestTime = 0;
    /**
     * Earliest TF recording day seen, in milliseconds; 0 until the first non-empty month reply.
     */
    long minTime;

    /**
     * True while a capture is outstanding, so getPreview starts no second capture until
     * TF_CAPTURE_FINISH clears it.
     */
    boolean isGettingPreview = false;

    /**
     * Rebuilt for each device in getVideoDateList with that device's picture cache folder;
     * destroyed in detachView.
     */
    BellMessageController bellMessageController;


    /**
     * Days with TF recordings as yyyyMMdd strings, sorted newest first by getDayTimeList.
     */
    public List<FileForMonth.ForMonth> mForMonthList = new ArrayList<>();

    /**
     * Filled from the reported size when a record-list reply comes back empty.
     */
    private int mNormalEventListSize = -1;//数据个数
    private int mAlarmEventListSize = -1;//报警数据个数

    /**
     * Rows shown by the view; a first page or new search replaces it, load-more and later devices
     * append to it.
     */
    public List<BellMessageInfo> recordList = new ArrayList<>();
    private final String endName = ".mp4";

    /**
     * Scratch list holding the events of the latest all-alarm reply while they are turned into
     * rows.
     */
    private List<CameraEvent> mAlarmVideoEventList = new ArrayList<>();

    /**
     * Latest service-plan data; the OSS handler ignores replies until it is set, and
     * getDayTimeList reads its start time and retention length.
     */
    private CloudSetMenuInfo mCloudSetMenuInfo;
    /**
     * Entries of the latest play-file reply sorted newest first; downPicFile slices it by index
     * for thumbnails.
     */
    List<CloudPlayInfo> cloudPlayInfoList = new ArrayList<>();
    private File mSaveFile;
    /**
     * Position in DeviceManager's list while rows are gathered device by device.
     */
    int deviceIndex = 0;
    /**
     * True when no single device is chosen, so replies go on to the next device until the list
     * ends.
     */
    boolean isGetAllDevice = false;
    /**
     * When true, replies append to recordList instead of clearing it first.
     */
    boolean isLoadMore = false;
    /**
     * Set by deleteCloudFile and passed to the view with the next list refresh, then cleared.
     */
    boolean isDelete = false;
    /**
     * Cache filled once by getDevIdList.
     */
    public List<String> allDeviceId = new ArrayList<>();

    /**
     * 播放模式 0:云回放模式 1:TF卡回放模式
     */
    public int backPlayMode;
    /**
     * pageSize entries per cloud page; pageNum is 1-based, raised by loadMore and reset to 1 by
     * getAlarmList in cloud mode.
     */
    int pageSize = 120;
    int pageNum = 1;

    @Override
    public void OnPlatformEvent(final PlatResult platResult) {
        // Replies that arrive after the view is detached are dropped.
        if (mView == null) return;
        dbg.D(Tag, "OnPlatformEvent >>> platResult.getResponseCode()="+platResult.getResponseCode());
        // The online-status reply is handled in either mode, before the cloud-only filter further
        // down.
        if(PlatResult.PlatCmd.queryDeviceOnlineStatus == platResult.getPlatCmd()){
            if(platResult.getResponseCode()==0){
                QueryDeviceOnlineStatusResult result = (QueryDeviceOnlineStatusResult) platResult;
                // A status reply for another device is ignored here, so polling for that device
                // goes on.
                if(TextUtils.equals(mDeviceId, result.deviceId)){
                    if(result.isOnline==1){
                        dismissLoading();
                        // Only TF mode needs the live connection, so only it starts the stream and
                        // the month query once the device is online.
                        if(backPlayMode==1){
                            init();
                            getVideoDateList(true);
                        }
                    }else{
                        // An offline device is polled again every two seconds until it comes
                        // online or the activity is finishing.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(!mActivity.isFinishing()){
                                    PlatModule.getModule().queryDeviceOnlineStatus(mDeviceId);
                                }
                            }
                        }, 2*1000);
                    }
                }
            }else{
                dismissLoading();
            }
            return;
        }
        // Every branch below handles cloud replies, so they are ignored in TF mode.
        if (getBackPlayMode() != 0) return;

        if (platResult.getResponseCode() == 0) {
            if (platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudSetMenuInfo) {
                GetCloudSetMenuInfoResult getCloudSetMenuInfoResult = (GetCloudSetMenuInfoResult) platResult;
                // A reply carrying an older request code is dropped so a stale plan cannot
                // overwrite a newer one.
                if (getCloudSetMenuInfoResult.handleCode != cCloudSetMenuInfoCode) return;
                mCloudSetMenuInfo = getCloudSetMenuInfoResult.data;
                // The plan is used only if it has a positive retention length and both start and
                // expiry texts; any other plan shows an error and ends loading.
                if (mCloudSetMenuInfo != null && mCloudSetMenuInfo.getDateLife() > 0
                        && !TextUtils.isEmpty(mCloudSetMenuInfo.getStartTime()) && !TextUtils.isEmpty(mCloudSetMenuInfo
                        .getDataExpiredTime())) {
                    dbg.D(Tag, "OnPlatformEvent >>> mCloudSetMenuInfo="+mCloudSetMenuInfo);

                    mCloudSetMenuInfo.getTimeStamp();

                    // An expired plan still goes on to the OSS request, so older recordings can
                    // still be listed after the toast.
                    if (TextUtils.equals(mCloudSetMenuInfo.getStatus(), "0")) {//服务过期
                        showToast(mActivity.getString(R.string.cloud_play_expiration_of_cloud_storage_service_tip));
                    }

                    getCloudOssInfo();
                }else{
                    showToast(mActivity.getString(R.string.error_code_80001));
                    dismissLoading();
                }

            } else if(platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudOssInfo){
                dbg.D(Tag, "OnPlatformEvent >>> getCloudOssInfo >>> mCloudSetMenuInfo="+mCloudSetMenuInfo);
                if(mCloudSetMenuInfo==null)return;
                GetCloudOssInfoResult getCloudOssInfoResult = (GetCloudOssInfoResult) platResult;
                // Only the reply to the most recent getCloudOssInfo call is used.
                if (getCloudOssInfoResult.handleCode != cCloudOssInfoCode) return;
                OssInfo ossInfo = getCloudOssInfoResult.data;
                if (ossInfo != null) {
                    dbg.D(Tag, "OnPlatformEvent >>> ossInfo="+ossInfo);
                    bellMessageController.setOssData(mActivity.getApplicationContext(), ossInfo);

                    // getDayTimeList expects seconds, and it reads mCloudSetMenuInfo, which the
                    // check above guarantees is set.
                    long timeStamp = System.currentTimeMillis()/1000L;
                    getDayTimeList(timeStamp);
                    // A window picked earlier is searched again; otherwise setSearchTime(0) takes
                    // window 0, which in cloud mode starts at today's local midnight.
                    if(mSearchStartTime!=-1&&mSearchEndTime!=-1){
                        searchTime(mSearchStartTime, mSearchEndTime);
                    }else{
                        setSearchTime(0);
                    }
                } else {
                    // Without OSS data nothing can be listed; the failure branch below ends the
                    // same way.
                    dismissLoading();
                    showToast(R.string.request_failed);
                }
            } else if (platResult.getPlatCmd() == PlatResult.PlatCmd.getAllCloudAlarmVideoList){
                // A fresh query replaces the rows; a load-more or next-device reply adds to them.
                if(!isLoadMore){
                    recordList.clear();
                }

                GetCloudAlarmVideoListResult getCloudAlarmVideoListResult = (GetCloudAlarmVideoListResult) platResult;
                mAlarmVideoEventList.clear();
                mAlarmVideoEventList.addAll(getCloudAlarmVideoListResult.getData());

                for(int i=0; i<mAlarmVideoEventList.size(); i++){
                    CameraEvent cameraEvent = mAlarmVideoEventList.get(i);
                    BellMessageInfo bellMessageInfo = new BellMessageInfo();
                    bellMessageInfo.deviceName = mDevice.deviceName;

                    String text1 = cameraEvent.getStartTextTime();
                    String text2 = cameraEvent.getEndTextTime();
                    // Event texts are parsed to milliseconds, then stored as epoch-second strings,
                    // the same unit the play-file rows use.
                    long startTime = DateUtils.stringToTime("yyyy-MM-dd HH:mm:ss", text1);
                    long endTime = DateUtils.stringToTime("yyyy-MM-dd HH:mm:ss", text2);
                    bellMessageInfo.startTimeStamp = ""+startTime/1000L;
                    bellMessageInfo.endTimeStamp = ""+endTime/1000L;

                    EventType eventType = cameraEvent.getEventType();
                    // Event types become numeric alarm codes; any type not listed falls back to 1,
                    // the same as Motion.
                    if(eventType ==EventType.Motion){
                        bellMessageInfo.alarmType = 1;
                    }else if(eventType ==EventType.Sound){
                        bellMessageInfo.alarmType = 4;
                    }else if(eventType ==EventType.Temp){
                        bellMessageInfo.alarmType = 6;
                    }else if (eventType == EventType.Cry){
                        bellMessageInfo.alarmType = 65;
                    }else if (eventType == EventType.Human){
                        bellMessageInfo.alarmType = 66;
                    }else if(eventType== EventType.CALLING) {
                        bellMessageInfo.alarmType = 12;
                    }else{
                        bellMessageInfo.alarmType = 1;
                    }
                    recordList.add(bellMessageInfo);

                }

                // In all-device mode the next device in DeviceManager's list is queried and its
                // rows appended; loading ends after the last device.
                if(isGetAllDevice){
                    ++deviceIndex;
                    List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
                    if(deviceList.size()>deviceIndex){
                        mDevice = deviceList.get(deviceIndex);
                        mDeviceId = mDevice.deviceUid;

                        loadMoreCloudAlarmVideoList();
                    }else{
                        dismissLoading();
                        int size = recordList.size();
                    }
                }else{
                    dismissLoading();
                    int size = recordList.size();
                }

            }else if(platResult.getPlatCmd()== PlatResult.PlatCmd.getCloudStreamUrlList){
                GetCloudPlayFileListResult getCloudPlayFileListResult = (GetCloudPlayFileListResult) platResult;
                // Replies to any play-file request except the latest one are ignored.
                if (getCloudPlayFileListResult.handleCode == cGetPlayFileList) {
                    cloudPlayInfoList.clear();
                    List<CloudPlayInfo> data = getCloudPlayFileListResult.getData();
                    cloudPlayInfoList.addAll(data);
                    // Sorts newest first; explicit comparisons keep a large difference between
                    // long start times from overflowing an int result.
                    Collections.sort(cloudPlayInfoList, new Comparator<CloudPlayInfo>() {
                        @Override
                        public int compare(CloudPlayInfo o1, CloudPlayInfo o2) {
                            long startTime1 = o1.getStartTime();
                            long startTime2 = o2.getStartTime();
                            if (startTime1 < startTime2) return 1;
                            else if (startTime1 > startTime2) return -1;
                            return 0;
                        }
                    });

                    // Page 1 of a new search replaces the rows; later pages and other devices
                    // append.
                    if(!isLoadMore){
                        recordList.clear();
                    }

                    for(int i=0; i<cloudPlayInfoList.size(); i++){
                        CloudPlayInfo cloudPlayInfo = cloudPlayInfoList.get(i);
                        BellMessageInfo bellMessageInfo = new BellMessageInfo();
                        bellMessageInfo.deviceName = mDevice.deviceName;
                        bellMessageInfo.startTimeStamp = cloudPlayInfo.getStartTime()+"";
                        bellMessageInfo.endTimeStamp = cloudPlayInfo.getEndTime()+"";
                        bellMessageInfo.alarmType = cloudPlayInfo.getAlarmType();
                        bellMessageInfo.key = cloudPlayInfo.getKey();
                        recordList.add(bellMessageInfo);
                    }

                    // The view gets the whole list plus both flags; isDelete is cleared right
                    // after so only the refresh that follows a delete carries it.
                    mView.setRecordList(recordList, isLoadMore, isDelete);
                    // Only a full page can be followed by more: 120 entries keep load-more on,
                    // while 37 turn it off.
                    mView.setLoadMoreEnabled(data.size()==pageSize);
                    isDelete = false;

                    // Same device-by-device step as the alarm-video branch; each further device is
                    // fetched without paging and appended.
                    if(isGetAllDevice){
                        ++deviceIndex;
                        List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
                        if(deviceList.size()>deviceIndex){
                            mDevice = deviceList.get(deviceIndex);
                            mDeviceId = mDevice.deviceUid;

                            loadMoreCloudAlarmVideoList();
                        }else{
                            dismissLoading();
                            int size = recordList.size();
                        }
                    }else{
                        dismissLoading();
                        int size = recordList.size();
                    }


                    // Thumbnails are fetched for indices 0 to 9 of the sorted page; downPicFile
                    // stops early when the page is shorter.
                    if (cloudPlayInfoList.size()>0) {
                        downPicFile(0, 10);
                    }
                }
            }else if(platResult.getPlatCmd()== PlatResult.PlatCmd.clearMultipleCloud){
                dismissLoading();
                ClearMutipleCloudResult clearMutipleCloudResult = (ClearMutipleCloudResult) platResult;
                // After a cloud delete succeeds the current page is requested again and the view
                // leaves edit mode.
                getCloudAlarmVideoList();
                mView.hideEdit();
            }
        } else {
            // Failed replies close the loading dialog; some also show a toast or a notice.
            if (platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudOssInfo) {
                dismissLoading();
                showToast(R.string.request_failed);
            } else if(platResult.getPlatCmd() == PlatResult.PlatCmd.getAllCloudAlarmVideoList||platResult.getPlatCmd() == PlatResult.PlatCmd
                    .getCloudAlarmVideoListByTime) {
                dismissLoading();

            }else if(platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudSetMenuInfo){
                dismissLoading();
                GetCloudSetMenuInfoResult getCloudSetMenuInfoResult = (GetCloudSetMenuInfoResult) platResult;
                // Only these two plan codes show a notice in the view; any other failure code just
                // ends loading.
                if(platResult.getResponseCode()==1200){//服务过期
                    mView.noCloudStorageNotice(R.string.cloud_play_expiration_of_cloud_storage_service_tip);
                }else if(platResult.getResponseCode()==1204){//无套餐
                    mView.noCloudStorageNotice(R.string.cloud_play_not_purchase_cloud_service_tip);
                }
            }else if(platResult.getPlatCmd()== PlatResult.PlatCmd.getCloudStreamUrlList){
                dismissLoading();
                GetCloudPlayFileListResult getCloudPlayFileListResult = (GetCloudPlayFileListResult) platResult;
                getCloudPlayFileListResult.getActionCode();
            }else if(platResult.getPlatCmd()== PlatResult.PlatCmd.clearMultipleCloud){
                dismissLoading();
                // The platform code is turned into a user message by ErrorCodeUtil.
                showToast(ErrorCodeUtil.handlePlatResultCode(platResult.getResponseCode()));
            }
        }
    }

    /**
     * The next page is requested with isLoadMore set, so its rows are appended when the reply
     * arrives.
     */
    public void loadMore() {
        isLoadMore = true;
        pageNum++;
        getCloudAlarmVideoList();
    }

    /**
     * The new code is kept in the static counter so the reply handler can match it.
     */
    public void getCloudOssInfo() {
        int currentCode = ++cCloudOssInfoCode;
        mPlatModule.getCloudOssInfo(mDeviceId, currentCode);
    }

    /**
     * Handles device replies only in TF-card mode (backPlayMode 1). The platform handler above
     * takes the online-status reply in any mode and the cloud replies only in mode 0.
     */
    @Override
    public void onDevEvent(String devId, DevResult devResult) {
        // Device replies are dropped after detach and in cloud mode.
        if (mView == null) return;
        if (getBackPlayMode() != 1) return;

        if (devResult.getResponseCode() == 0) {
            // After a TF delete the day list is reloaded without a loading dialog, which re-runs
            // the current search.
            if (devResult.getDevCmd() == DevResult.DevCmd.deleteDeviceRecordFileByTime) {
                mView.deleteSuccess(true);
                getVideoDateList(false);
            } else if (devResult.getDevCmd() == DevResult.DevCmd.getFileForMonth) {//月返回数据
                GetFileForMonthResult result = (GetFileForMonthResult) devResult;
                List<FileForMonth.ForMonth> forMonth = result.fileForMoth.mothFile;
                mForMonthList.clear();
                // A null or empty day list leaves mForMonthList empty, and the view still gets it.
                if (forMonth!=null&&!forMonth.isEmpty()) {
                    mForMonthList.addAll(forMonth);
                }
                mView.setTimeRange(mForMonthList);
                if (!mForMonthList.isEmpty()) {
                    // The last entry as returned by the device is parsed to milliseconds and kept
                    // if it is earlier than any day seen before.
                    FileForMonth.ForMonth dayTime = mForMonthList.get(mForMonthList.size() - 1);
                    long time = DateUtils.stringToTime("yyyyMMdd", dayTime.monthTime);
                    if(minTime==0||time<minTime){
                        minTime = time;
                    }
                }

                // Day windows are rebuilt from the new day list before the search so
                // setSearchTime(0) can pick the newest day.
                long timeStamp = System.currentTimeMillis()/1000L;
                getDayTimeList(timeStamp);
                if(mSearchStartTime!=-1&&mSearchEndTime!=-1){
                    searchTime(mSearchStartTime, mSearchEndTime);
                }else{
                    setSearchTime(0);
                }
                // With no days there is no window to search, so loading ends here; otherwise the
                // alarm reply handler ends it.
                if(mForMonthList.isEmpty()){
                    dismissLoading();
                }
            } else if (devResult.getDevCmd() == DevResult.DevCmd.getAllRecordList){
                GetAllRecordListResult result = (GetAllRecordListResult) devResult;
                List<StRecordInfo> stInfo = result.stInfo;

                // An empty record list stores the reported size and moves on to the alarm list,
                // which fills recordList instead.
                if (stInfo.isEmpty()) {
                    mNormalEventListSize = result.size;
                    dbg.D(Tag, "onDevEvent >>> getAllRecordList >>> mNormalEventListSize="+mNormalEventListSize);
                }

                recordList.clear();
                for(int i=0; i<stInfo.size(); i++){
                    StRecordInfo stRecordInfo = stInfo.get(i);
                    BellMessageInfo bellMessageInfo = new BellMessageInfo();
                    bellMessageInfo.alarmType = stRecordInfo.alarmType;
                    bellMessageInfo.startTimeStamp = stRecordInfo.startTimeStamp;
                    bellMessageInfo.endTimeStamp = stRecordInfo.endTimeStamp;
                    bellMessageInfo.deviceName = mDevice.deviceName;
                    recordList.add(bellMessageInfo);
                }
                if(stInfo.size()==0) {
                    getAlarmList();
                }
            } else if (devResult.getDevCmd() == DevResult.DevCmd.getAllAlarmList){
                GetAllAlarmListResult result = (GetAllAlarmListResult) devResult;
                List<StRecordInfo> stInfo = result.stInfo;
                // Each alarm reply adds its entries; the list is only finished when an empty reply
                // arrives.
                for(int i=0; i<stInfo.size(); i++){
                    StRecordInfo stRecordInfo = stInfo.get(i);
                    BellMessageInfo bellMessageInfo = new BellMessageInfo();
                    bellMessageInfo.alarmType = stRecordInfo.alarmType;
                    bellMessageInfo.startTimeStamp = stRecordInfo.startTimeStamp;
                    bellMessageInfo.endTimeStamp = stRecordInfo.endTimeStamp;
                    bellMessageInfo.deviceName = mDevice.deviceName;
                    recordList.add(bellMessageInfo);
                }

                // An empty reply ends the batch: loading stops, rows from other days are removed,
                // the view refreshes and preview capture starts.
                if(stInfo.size()==0) {
                    dismissLoading();
                    //针对每次选天刷新
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(mSearchStartTime*1000L);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    // Only the day of month is compared, in the local calendar; after a removal i
                    // steps back so the element that moved into slot i is checked. A search
                    // starting on the 5th drops a row stamped 23:50 on the 4th.
                    for(int i=0; i<recordList.size(); i++){
                        Calendar calendar2 = Calendar.getInstance();
                        long index = Long.parseLong(recordList.get(i).startTimeStamp);
                        calendar2.setTimeInMillis(index*1000L);
                        int day2 = calendar2.get(Calendar.DAY_OF_MONTH);
                        if(day!=day2){
                            recordList.remove(i);
                            i--;
                        }
                    }
                    mView.setRecordList(recordList, isLoadMore, isDelete);
                    isDelete = false;
                    // Reset so previews start from the first row, even if a capture from an
                    // earlier list was still pending.
                    previewPosition = 0;
                    isGettingPreview = false;
                    getPreview();
                }else{
                    // A non-empty reply only stops the pull-to-refresh indicator and waits for the
                    // closing empty reply.
                    mView.setRefresh(false);
                }
            } else if(devResult.getDevCmd()== DevResult.DevCmd.setLocalStoreCfg){
                SetLocalStoreCfgResult setLocalStoreCfgResult = (SetLocalStoreCfgResult) devResult;
                dbg.D(Tag, "onDevEvent >>> setLocalStoreCfg >>> setLocalStoreCfgResult="+setLocalStoreCfgResult.toString());
            } else if(devResult.getDevCmd()== DevResult.DevCmd.getRefreshOldestTime){
                GetRefreshOldestTimeResult getRefreshOldestTimeResult = (GetRefreshOldestTimeResult) devResult;
                // The oldest time is parsed only for logging; a non-numeric value makes parseLong
                // throw.
                long oldestEventTime = Long.parseLong(getRefreshOldestTimeResult.oldestTime);
                dbg.D(Tag, "onDevEvent >>> getRefreshOldestTime >>> oldestEventTime="+oldestEventTime);
            } else if(devResult.getDevCmd()== DevResult.DevCmd.formatDevSdCard){
                isTfCardFormatted = true;
            }
        } else {
            if (devResult.getDevCmd() == DevResult.DevCmd.getFileForMonth) {
                dismissLoading();
                // Failure codes 1 to 3 get a toast or notice; any other code only closes the
                // loading dialog.
                switch (devResult.getResponseCode()) {
                    case GET_FILE_LIST_FAILED_RESP_CODE:
                        showToast(devResult.toString());
                        break;

                    case FILE_LIST_IS_EMPTY_RESP_CODE:
                        mView.noTfCardNotice(R.string.no_video_data);//当前日期无数据
                        break;

                    case HAS_NO_TF_CARD_RESP_CODE:
                        mView.noTfCardNotice(R.string.no_sd_title);
                        break;
                    default:
                }

            } else if(devResult.getDevCmd() == DevResult.DevCmd.getAllRecordList) {
                dismissLoading();
            } else if(devResult.getDevCmd() == DevResult.DevCmd.getAllAlarmList) {
                dismissLoading();
                mView.setRefresh(false);
            } else if (devResult.getDevCmd() == DevResult.DevCmd.getRefreshRecordList||
                    devResult.getDevCmd() == DevResult.DevCmd.getRefreshAlarmRecordList ) {

            } else if(devResult.getDevCmd() == DevResult.DevCmd.deleteDeviceRecordFileByTime) {
                dismissLoading();
                mView.deleteSuccess(false);
            }
        }
    }

    public void init() {
        // The sub-device for the current channel, or null, is looked up again on each call; its
        // subId goes into cache paths and device requests.
        mSubDevice = mDevice.findSubDeviceByChannel(mDevChn);
        if(backPlayMode==1&&mVideoPlay==null){
            // Built once in TF mode; cloud mode never gets a player, which getPreview relies on to
            // stop.
            mVideoPlay = new VideoPlay(mDevice.productType){
                @Override
                public void onTFCallbackEvent(DecType decType, byte[] data, String describe) {
                    // A finished capture marks row previewPosition as having an image, frees the
                    // capture slot and asks for the next row until the last one.
                    if (decType == DecType.TF_CAPTURE_FINISH) {
                        if(mView==null)return;
                        mView.setPreview(previewPosition);
                        isGettingPreview = false;
                        dbg.d("getpreview", "previewPosition="+previewPosition);
                        if(previewPosition+1<recordList.size()){
                            previewPosition++;
                            getPreview();
                        }
                    }
                }

                @Override
                public void onVideoQualityChanged(int videoQualityValue) {
                }

                @Override
                public void onViewPlay() {}

                @Override
                public void onRecordCallback(RecEventType type, long videoTime, long size) {}

                @Override
                public void initAudioParams(int sampleRate, int sampleBits, int channel) {}
            };

            // The connection is opened only once, with the current time in seconds and the device
            // time zone, and feeds frames into mVideoPlay.
            if (mConnection == null) {
                mConnection = mDevice.getConnection();
                int timeStamp = (int) (System.currentTimeMillis() / 1000);
                int timeZone = mDevice.getPTimeZone();
                mConnection.startVideo(mDevChn, 3, mDevice.getStreamPsw(), timeStamp, timeZone, mVideoPlay);
            }
            // The player is switched to the TF recording stream before it starts.
            mVideoPlay.setStreamType(VideoPlayView.StreamType.TFRecStream);
            mVideoPlay.startVideo();
        }
    }

    public void getPreview(){
        // Only one capture at a time; the TF callback calls this again when the pending one
        // finishes.
        if(isGettingPreview)return;
        if(previewPosition<recordList.size()){
            BellMessageInfo bellMessageInfo = recordList.get(previewPosition);
            // Previews are cached as <startTimeStamp>.jpg in the user's picture folder for the
            // device, plus the sub-device folder when there is one.
            String filePath = FileUtils.getPicCacheDir(UlifeplusApp.app.userInfo.userName,
                    mDeviceId + (mSubDevice == null ? "" : File.separator+mSubDevice.subId))+File.separator+bellMessageInfo.startTimeStamp+".jpg";
            File file = new File(filePath);
            // Rows with a cached image are skipped by recursion: if rows 0 and 1 are cached, row 2
            // is the one captured.
            if(!file.exists()){
                if(mVideoPlay == null) {
                    init();
                }
                // Still null in cloud mode, where init builds no player, so no capture is started.
                if(mVideoPlay==null)return;
                // The player writes the captured frame to this path; the device is then told which
                // start time to capture.
                mVideoPlay.setFilePath(filePath, 0);
                dbg.D("getpreview", "filePath"+filePath+"---startTimeStamp="+bellMessageInfo.startTimeStamp
                        +"---previewPosition="+previewPosition);
                isGettingPreview = true;
                mDevModule.setLocalStoreCfg(mDevChn, Integer.parseInt(bellMessageInfo.startTimeStamp), 0, 0, mSubDevice != null ? mSubDevice.subId : ""); // 开始预览抓图
            }else{
                previewPosition++;
                getPreview();
            }
        }
    }

    @Override
    public void deleteFile(long[] time) {
        // The result arrives in onDevEvent, which reports success or failure to the view and
        // reloads the day list after success.
        mDevModule.deleteDeviceRecordFileByTime(mDevChn, time);
    }

    public void getAlarmList(){
        // TF mode asks for alarms in the current window with a fresh code.
        if(backPlayMode==1){
            recordList.clear(); // the replies' pages add to it until an empty one
            mDevModule.getAllAlarmList(mDevChn, ++tAllAlarmCode, String.valueOf(mSearchStartTime), String.valueOf(mSearchEndTime), mSubDevice != null ? mSubDevice.subId : "");
        }else if(backPlayMode==0){
            // Cloud mode restarts paging at page 1 and replaces the rows.
            pageNum = 1;
            isLoadMore = false;
            getCloudAlarmVideoList();
        }
    }

    @Override
    public void setSearchTime(int position) {
        // An empty list or an out-of-range position keeps the previous window; with three windows,
        // position 5 leaves the times as they were, and the request is still sent.
        if(!mBackPlayDateList.isEmpty()&& (position>=0&& position<mBackPlayDateList.size())){//当有数据的时候重置时间
            mSearchStartTime = mBackPlayDateList.get(position).getStartTime();
            mSearchEndTime = mBackPlayDateList.get(position).getEndTime();
            mView.setTime(mSearchStartTime*1000L);
            dbg.D(Tag, "setSearchTime >>> mSearchStartTime="+mSearchStartTime+" >>> mSearchEndTime="+mSearchEndTime);
        }
        if(backPlayMode==1){
            getAlarmList();
        }else if(backPlayMode==0){
            getCloudAlarmVideoList();
        }
    }

    @Override
    public void searchTime(long startTime, long endTime) {
        LoadingDialog.showLoadingNotCancel(mActivity);
        mSearchStartTime = startTime;
        mSearchEndTime = endTime;
        getAlarmList();
    }


    @Override
    public void stopStream() {
        // The connection is stopped first because stopVideo takes the player that is released and
        // cleared just below.
        if (mConnection != null) {
            mConnection.stopVideo(mDevChn, 4, mVideoPlay);
            mConnection = null;
        }
        if (mVideoPlay != null) {
            mVideoPlay.stopVideo();
            mVideoPlay.release();
            mVideoPlay = null;
        }
        // Clears the static OSS client that TFMessageController holds.
        TFMessageController.mOSS = null;
    }

    @Override
    public void startStream() {
        // The connection and player must exist before the month query starts the preview chain.
        init();
        getVideoDateList(false);
    }

    private List<DayTime> getDayTimeList(long timeStamp) {
        // The windows are rebuilt from scratch on every call.
        mBackPlayDateList.clear();
        mSimpleDateFormat.applyPattern("yyyy-MM-dd");

        if(getBackPlayMode() == 0){
            dbg.D(Tag, "getDayTimeList >>> mCloudSetMenuInfo="+mCloudSetMenuInfo);
            long currentTimeParams = timeStamp;
            // Now and the service start are both reduced to local midnight by formatting and
            // parsing the date, then given back in seconds.
            long currentTimeParams2 = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(currentTimeParams *1000L)))/1000L;
            long startTimeParams = mCloudSetMenuInfo.getServiceStartTime();
            long startTimeParams2 = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(startTimeParams*1000L)))/1000L;
            dbg.D(Tag, "getDayTimeList >>> currentDayStartTime="+currentTimeParams2);
            dbg.D(Tag, "getDayTimeList >>> serviceDayStartTime="+startTimeParams2);

            // Whole days between the two midnights, counting today: midnights 259200 seconds apart
            // give 3 + 1 = 4.
            int index = (int) ((currentTimeParams2 - startTimeParams2)/ 86400)+1;
            dbg.D(Tag, "getDayTimeList >>> days="+index);
            dbg.D(Tag, "getDayTimeList >>> Math.min(days, mCloudSetMenuInfo.getDateLife())="+Math.min(index, mCloudSetMenuInfo.getDateLife()));

            // Capped at retention length + 1: with 4 days and a retention of 7, min(4, 8) gives 4
            // windows.
            int size1 = Math.min(index, mCloudSetMenuInfo.getDateLife()+1);
            for (int position = 0; position < size1; position++) {
                // Window 0 starts at today's midnight and each later one a day earlier, so the
                // list runs newest first.
                long startTime = (long) (currentTimeParams2 - ((long) position * 24 * 3600));
                long endTime = (long) (startTime + (long) 24 * 3600);


                mBackPlayDateList.add(new DayTime(startTime, endTime, mSimpleDateFormat.format(new Date(startTime*1000L))));
                if (position == size1 - 1) {
                    // The oldest window's start in milliseconds becomes the start of the view's
                    // time range.
                    mView.setTimeRange(startTime*1000L);
                }
            }
        }else if(getBackPlayMode() == 1){
            if(!mForMonthList.isEmpty()){
                //针对月份排序
                Collections.sort(mForMonthList, new Comparator<FileForMonth.ForMonth>() {
                    @Override
                    public int compare(FileForMonth.ForMonth o1, FileForMonth.ForMonth o2) {
                        long time1 = Long.parseLong(o1.monthTime);
                        long time2 = Long.parseLong(o2.monthTime);
                        if(time1<time2) return 1;
                        else if(time1>time2) return -1;
                        return 0;
                    }
                });

                for (FileForMonth.ForMonth forMonth : mForMonthList) {
                    // Each recorded day becomes a window from its local midnight to 24 hours
                    // later.
                    long startTime = DateUtils.stringToTime("yyyyMMdd", forMonth.monthTime)/1000L;
                    long endTime = startTime + (long) 24 * 3600;
                    mBackPlayDateList.add(new DayTime(startTime, endTime, mSimpleDateFormat.format(new Date(startTime*1000L))));

                    if (endTime < timeStamp) {
                    } else if (endTime == timeStamp) {
                    } else {
                    }
                }
            }
        }

        return mBackPlayDateList;
    }

    @Override
    public void getVideoDateList(boolean showLoading) {//获取月数据
        if(showLoading){
            LoadingDialog.showLoadingNotCancel(mActivity);
        }

        // TF mode asks the device for its days with recordings, with a fresh code.
        if(backPlayMode==1){
            mDevModule.getFileForMonth(mDevChn, ++tRefreshOldestTime, mSubDevice!=null?mSubDevice.subId:"");
        }else if(backPlayMode==0){
            // No device id means all-device mode, starting at deviceIndex in DeviceManager's list;
            // an empty device list sends no request.
            if(TextUtils.isEmpty(mDeviceId)){
                isGetAllDevice = true;
                List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
                if(deviceList.size()>deviceIndex){
                    mDevice = deviceList.get(deviceIndex);
                    mDeviceId = mDevice.deviceUid;
                    String f = FileUtils.getPicCacheDir(UlifeplusApp.app.userInfo.userName, mDeviceId + (mSubDevice == null ? "" : File.separator+mSubDevice.subId));
                    // A new controller with that device's picture cache folder is built before the
                    // plan request so the OSS reply can configure it.
                    bellMessageController = new BellMessageController(this, mView, f);
                    mPlatModule.getCloudSetMenuInfo(mDeviceId, ++cCloudSetMenuInfoCode);
                }
            }else{
                String f = FileUtils.getPicCacheDir(UlifeplusApp.app.userInfo.userName, mDeviceId + (mSubDevice == null ? "" : File.separator+mSubDevice.subId));
                bellMessageController = new BellMessageController(this, mView, f);
                mPlatModule.getCloudSetMenuInfo(mDeviceId, ++cCloudSetMenuInfoCode);
            }
        }
    }

    public int getBackPlayMode() {
        return backPlayMode;
    }

    public void getCloudAlarmVideoList(){
        // All-device mode restarts at the first device and replaces the rows.
        if(isGetAllDevice){
            deviceIndex = 0;
            isLoadMore = false;
            List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
            if(deviceList.size()>deviceIndex){
                mDevice = deviceList.get(deviceIndex);
                mDeviceId = mDevice.deviceUid;
            }
        }

        // Files are keyed by device id, plus "/subId" when a sub-device is set.
        String key = mDeviceId + (mSubDevice == null ? "" : File.separator+mSubDevice.subId);

        // Requests page pageNum of pageSize entries, newest first, with a fresh code so older
        // replies are ignored.
        mPlatModule.getPlayFileListByPage(key, 1, mSearchStartTime, mSearchEndTime, ++cGetPlayFileList, pageSize, pageNum, "desc");
    }
    public void loadMoreCloudAlarmVideoList(){
        // Used for each device after the first in all-device mode; this request is not paged and
        // its rows are appended.
        isLoadMore = true;
        String key = mDeviceId + (mSubDevice == null ? "" : File.separator+mSubDevice.subId);
        mPlatModule.getPlayFileList(key, 1, mSearchStartTime, mSearchEndTime, ++cGetPlayFileList);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Stops the current controller's work when the view goes away.
        if(bellMessageController!=null) bellMessageController.destroyController();
    }

    public void downLoadFile(long startTime, long endTime) {
        String key = mDeviceId + (mSubDevice == null ? "" : File.separator+mSubDevice.subId);
        // The reply comes back through the play-file branch of OnPlatformEvent, which uses the
        // isLoadMore flag as it then stands.
        mPlatModule.getPlayFileList(key, 1, startTime, endTime, ++cGetPlayFileList);
    }

    @Override
    public List<String> getDevIdList() {
        // Built only while the cache is empty; it keeps only cloud-capable devices, and later
        // changes to the device list are not picked up.
        if(allDeviceId.size()==0){
            List<Device> deviceList1 = DeviceManager.getInstance().getDeviceList();
            for(int i=0; i<deviceList1.size(); i++){
                Device device = deviceList1.get(i);
                if(device.isSuportCloud){
                    allDeviceId.add(device.deviceUid);
                }
            }
        }
        return allDeviceId;
    }

    @Override
    public void setDevIdFilter(String filter) {
        // An empty filter switches to all devices; either way the current window is searched
        // again.
        if(TextUtils.isEmpty(filter)){
            isGetAllDevice = true;
            searchTime(mSearchStartTime, mSearchEndTime);
        }else{
            mDeviceId = filter;
            // The filter is taken as a device id and its Device is looked up so new rows carry its
            // name.
            mDevice = DeviceManager.getInstance().findDeviceById(filter);
            isLoadMore = false;
            isGetAllDevice = false;
            searchTime(mSearchStartTime, mSearchEndTime);
        }
    }

    @Override
    public void deleteCloudFile(List<String> keys) {
        showLoading();
        // Marks the next list refresh, which follows the reload after a successful delete.
        isDelete = true;
        mPlatModule.clearMultipleCloud(mDeviceId, keys);
    }

    public int startPosition;
    public int endPoisition;
    @Override
    public void downPicFile(int start, int end) {
        // Remembered so getCloudPreview can ask again for the same range.
        startPosition = start;
        endPoisition = end;

        if(bellMessageController!=null){
            List<CloudPlayInfo> newCloudPlayInfoList = new ArrayList<>();
            // Takes indices start to end-1, cut off at the list's end: with 25 entries, (20, 30)
            // gives 20 to 24; each entry is stamped with its index.
            for(int i=start; i<end; i++){
                if(i>=cloudPlayInfoList.size())break;
                CloudPlayInfo cloudPlayInfo = cloudPlayInfoList.get(i);
                cloudPlayInfo.setPosition(i);
                newCloudPlayInfoList.add(cloudPlayInfo);
            }
            bellMessageController.downLoadPic(newCloudPlayInfoList);
        }
    }

    @Override
    public void getCloudPreview() {
        // Repeats the last thumbnail request, for example after the view has scrolled back.
        downPicFile(startPosition, endPoisition);
    }

}
