/*
 * Keeps the guarding-message screen's list of push messages in step with the local message store
 * and sends the user to the right detail page when an item is tapped. Store replies come back
 * through onDataEvent: a full query rebuilds the filter options and the list, a filtered query
 * replaces the list, and single add or update events patch it in place. Each entry is wrapped into
 * a MessageData with an icon, a formatted time and a read marker, and the view is refreshed after
 * every change. mMessagesDataList is both the displayed data and the lock shared by the event
 * handler, deletion and detail navigation.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.DataModule;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudstoreServiceResult;
import com.zaldefen.ulifeplus.data.db.entity.AddPushMsgResult;
import com.zaldefen.ulifeplus.data.db.entity.DataResult;
import com.zaldefen.ulifeplus.data.db.entity.OnDataEventCallback;
import com.zaldefen.ulifeplus.data.db.entity.QueryByDevAlarmTimePushMsgResult;
import com.zaldefen.ulifeplus.data.db.entity.QueryForAllPushMsgResult;
import com.zaldefen.ulifeplus.data.db.entity.UpdatePushMsgResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.MessageData;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivityCM;
import com.zaldefen.ulifeplus.ui.facerecognition.AIRecord;
import com.zaldefen.ulifeplus.ui.facerecognition.FaceDetailActivityCM;
import com.zaldefen.ulifeplus.ui.facerecognition.GsonUtil;
import com.zaldefen.ulifeplus.ui.notification.IotPushActivity;
import com.zaldefen.ulifeplus.ui.notification.NotificationDetailActivityCM;
import com.zaldefen.ulifeplus.utils.CalendarAdjust;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.NotificationUtil;
import com.zaldefen.ulifeplus.utils.ParseUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Registers itself with DataModule in attachView and unregisters in detachView, so store events
 * only reach it while a view is attached.
 */
public class GuardingMessagePresenter extends BasePresenter<GuardingMessageContract.View> implements
        GuardingMessageContract.Presenter, OnDataEventCallback {
    final String Tag = "GuardingMessagePresenter";

    String ALL_DEVICE; // 选择全部设备
    String ALL_DYNAMIC; // 选择全部动态;

    /**
     * An empty string means no device is selected; addPushMsg then accepts every uid.
     */
    String currentDeviceId; //选中的设备ID
    /**
     * -1 means no type is selected; any other value is an alarm code taken from allMsgAlarmType.
     */
    int alarmType; //选中的消息类型
    /**
     * Compared with pushMessage.tsDisplay. start keeps its default of 0 until setTimeFilter runs,
     * so the first filtered query has no lower bound.
     */
    public long start; //过滤的开始时间
    public long end;//过滤的结束时间

    PushMessage pushMessage;
    /**
     * Entries in display order. The same object is also the monitor for every block that reads or
     * changes the list.
     */
    public List<MessageData> mMessagesDataList = new ArrayList<>();
    public List<MessageData> mCurrentMsgList = new ArrayList<>();

    /*保存初始数据中的所有消息信息*/
    public List<String> allDeviceId = new ArrayList<>(); //消息的所有设备Id
    /**
     * Parallel to allMsgAlarmType: both get an entry at the same moment, and only when the label
     * is new, so index i of the label list belongs to the code at index i.
     */
    public List<String> allMsgType = new ArrayList<>(); //消息的所有消息类型
    public List<Integer> allMsgAlarmType = new ArrayList<>(); //消息的所有消息类型的对应的int
    /**
     * Dates as yyyy-MM-dd strings, collected only from the full query and each stored once.
     */
    public List<String> allMsgDate = new ArrayList<>(); //消息的所有时间

    /**
     * Uses the default locale and time zone, so displayed times follow the device settings.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    boolean isGetCloud;   // 收到回复后需要判断是点击消息列表后的回复

    private boolean isTimeFilterSet; // 用户是否设置了时间过滤

    public GuardingMessagePresenter() {
    }

    /**
     * Sets the default filter state (all devices, any type, up to the end of today) and then
     * starts the asynchronous full load, whose result comes back through onDataEvent.
     */
    @Override
    public void initData() {
        // 排序使用旧版归并排序
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        currentDeviceId = "";
        alarmType = -1;
        end = CalendarAdjust.getDailyEndTime(Calendar.getInstance().getTimeInMillis());

        ALL_DEVICE = mActivity.getString(R.string.all_device);
        ALL_DYNAMIC = mActivity.getString(R.string.all_dynamic);

        loadMessageList();
    }

    /**
     * Handles only the cloud-service reply that getCloudstoreService asked for, found by the
     * isGetCloud flag. It relies on pushMessage having been set by startDetailPage.
     */
    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatResult.PlatCmd cmd = platResult.getPlatCmd();
        int code = platResult.getResponseCode();

        if (PlatResult.PlatCmd.getDeviceList == cmd) {
            //更新设备列表
            DeviceManager.getInstance().getDeviceList();
        } else if (PlatResult.PlatCmd.getCloudstoreService == cmd && isGetCloud) {
            // Cleared at once so that any later cloud-service reply not started from this screen
            // is ignored.
            isGetCloud = false;
            if (code == 0) {
                GetCloudstoreServiceResult result = (GetCloudstoreServiceResult) platResult;
                List<CloudSetMenuInfo> data = result.getData();
                if (data == null) {
                    mView.handlerCloudStatus(false);
                    return;
                }
                if (data.size() == 0) {
                    mView.handlerCloudStatus(false);
                    return;
                }
                // Cloud is reported open when any service with status "1" started at or before the
                // message time.
                boolean isOpenCloud = false;
                for (int i = 0; i < data.size(); i++) {
                    CloudSetMenuInfo cloudService = data.get(i);
                    if ("1".equals(cloudService.getStatus())) {
                        long startTime = cloudService.getServiceStartTime();
                        // Integer division drops the milliseconds: tsDisplay 1,700,000,000,999
                        // gives 1,700,000,000, which passes when the start time is 1,700,000,000
                        // or less.
                        if (pushMessage.tsDisplay / 1000 >= startTime) {
                            isOpenCloud = true;
                        }
                    }
                }
                mView.handlerCloudStatus(isOpenCloud);
            } else {
                mView.handlerCloudStatus(false);
            }
        }
    }

    @Override
    public void onDevEvent(String devId, DevResult devResult) {
    }

    @Override
    public void attachView(GuardingMessageContract.View view, Activity activity) {
        super.attachView(view, activity);

        DataModule dataModule = DataModule.getModule();
        if (dataModule != null) {
            dataModule.addCallback(this);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        DataModule dataModule = DataModule.getModule();
        if (dataModule != null) {
            dataModule.removeCallback(this);
        }
    }

    /**
     * A nonzero result code only hides the loading indicator, so a failed query leaves the current
     * list and filter options as they were.
     */
    @Override
    public void onDataEvent(final DataResult dataResult) {
        dbg.D(Tag, "onDataEvent >>> dataResult.getCmd()=" + dataResult.getCmd());
        if (dataResult.getCode() != 0) {
            dismissLoading();
            return;
        }

        switch (dataResult.getCmd()) {
            case queryForAllPushMsg:
                QueryForAllPushMsgResult queryForAllPushMsgResult = (QueryForAllPushMsgResult) dataResult;
                List<PushMessage> list = queryForAllPushMsgResult.getPushMessageList();

                // A sort failure is printed and the list goes on in whatever order it has.
                try {
                    Collections.sort(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //构造消息过滤的条件
                for (int i = 0; i < list.size(); i++) {
                    PushMessage pushMessage = list.get(i);
                    String uid = pushMessage.uid;
                    Device device = DeviceManager.getInstance().findDeviceById(uid);
                    if (device == null) {
                        continue;
                    }
                    //获取所有的设备信息
                    if (!allDeviceId.contains(uid)) {
                        allDeviceId.add(uid);
                    }
                    //获取所有的消息类型
                    String alarmType = ParseUtil.parsePushMessageAlarmType(mActivity, pushMessage.alarmType);
                    if (!allMsgType.contains(alarmType)) {
                        allMsgType.add(alarmType);
                        allMsgAlarmType.add(pushMessage.alarmType);
                    }
                    //获取所有的消息日期
                    String date = DateUtils.stampToDate(pushMessage.tsDisplay, "yyyy-MM-dd");
                    if (!allMsgDate.contains(date)) {
                        allMsgDate.add(date);
                    }
                }
                addList(list);
                mView.initPopup();
                break;
            // A filtered query replaces the displayed list with its result, but the filter option
            // lists are only ever added to, never reset.
            case queryByDevAlarmTime:
                if (mMessagesDataList != null) {
                    mMessagesDataList.clear();
                }
                QueryByDevAlarmTimePushMsgResult result = (QueryByDevAlarmTimePushMsgResult) dataResult;
                List<PushMessage> filterList = result.getPushMessageList();
                addList(filterList);
                break;
            // Marks the matching row as read when a message is updated elsewhere. Updates flagged
            // as coming from the message center page are skipped.
            case updatePushMsg:
                UpdatePushMsgResult updatePushMsgResult = (UpdatePushMsgResult) dataResult;
                if (updatePushMsgResult.isFromMessageCenterPage()) {
                    break;
                }
                synchronized (mMessagesDataList) {
                    PushMessage pushMessage = updatePushMsgResult.getUpdatePushMsg();
                    // The same device and channel scope as addList: a message from another uid is
                    // ignored only when both ids are non-empty, and the channel check applies only
                    // when mDevChn is 0 or more.
                    if (!TextUtils.isEmpty(mDeviceId) && !TextUtils.isEmpty(pushMessage.uid)
                            && !mDeviceId.equals(pushMessage.uid)) {
                        break;
                    }
                    if (mDevChn > -1 && mDevChn != pushMessage.channel) {
                        break;
                    }
                    // The comparator orders by id, highest first, so the search is only correct
                    // while mMessagesDataList is in descending id order. Example: ids [9, 7, 4]
                    // and a search for 7 return 1. A search for 5 returns -3, which getMessageData
                    // rejects, so nothing is refreshed.
                    int position = Collections.binarySearch(mMessagesDataList, createMessageData(pushMessage),
                            new Comparator<MessageData>() {
                                @Override
                                public int compare(MessageData o1, MessageData o2) {
                                    if (o1.getPushMessage().id < o2.getPushMessage().id) {
                                        return 1;
                                    }
                                    if (o1.getPushMessage().id > o2.getPushMessage().id) {
                                        return -1;
                                    }
                                    return 0;
                                }
                            });
                    dbg.D(Tag, "onDataEvent >>> updatePushMsg >>> position=" + position);
                    setItemReadStatus(position);
                }
                break;
            // A new message updates the filter options and goes to the top of the list only if it
            // passes the current device, type and time filters.
            case addPushMsg:
                synchronized (mMessagesDataList) {
                    PushMessage pushMessage = ((AddPushMsgResult) dataResult).getAddPushMsg();
                    dbg.D(Tag, "onDataEvent >>> addPushMsg 000  >>> mDevChn=" + mDevChn + " >>> mDeviceId=" + mDeviceId + " >>> pushMessage=" + pushMessage);
                    if (!TextUtils.isEmpty(mDeviceId) && !TextUtils.isEmpty(pushMessage.uid)
                            && !mDeviceId.equals(pushMessage.uid)) {
                        break;
                    }
                    if (mDevChn > -1 && mDevChn != pushMessage.channel) {
                        break;
                    }
                    dbg.D(Tag, "onDataEvent >>> addPushMsg 111  >>> mMessagesDataList.size()=" + mMessagesDataList.size());
                    MessageData messageData = createMessageData(pushMessage);
                    //判断是否符合过滤条件，过滤条件为具体的设备，具体的消息类型
                    //获取所有的设备
                    String uid = pushMessage.uid;
                    boolean isDevName = true, isMsgType = true, isTime = true;

                    // The uid is added even when its device is unknown; getDevIdList removes such
                    // ids later.
                    if (!allDeviceId.contains(uid)) {
                        allDeviceId.add(uid);
                    }
                    String alarmType = ParseUtil.parsePushMessageAlarmType(mActivity, pushMessage.alarmType);
                    if (!allMsgType.contains(alarmType)) {
                        allMsgType.add(alarmType);
                        allMsgAlarmType.add(pushMessage.alarmType);
                    }
                    Device device = DeviceManager.getInstance().findDeviceById(uid);
                    if (device == null) { //不是有效设备
                        isDevName = false;
                    }
                    if (!TextUtils.isEmpty(currentDeviceId) && !currentDeviceId.equals(uid)) {
                        isDevName = false;
                    }
                    if (this.alarmType != -1 && this.alarmType != pushMessage.alarmType) {
                        isMsgType = false;
                    }
                    // With no user time filter, end is moved forward to the end of the current
                    // day. Without this, a page opened yesterday would reject every message that
                    // arrives after midnight.
                    if (!isTimeFilterSet) {
                        end = CalendarAdjust.getDailyEndTime(Calendar.getInstance().getTimeInMillis());
                    }
                    if (pushMessage.tsDisplay > end) {
                        isTime = false;
                    }
                    boolean isFilter = isDevName && isMsgType && isTime;
                    if (isFilter) {
                        // Inserted at index 0 without re-sorting, so the list keeps its
                        // newest-first order only if new messages arrive newest last.
                        mMessagesDataList.add(0, messageData);
                    }
                    dbg.D(Tag, "onDataEvent >>> addPushMsg 222 >>> mMessagesDataList.size()=" + mMessagesDataList.size());
                    mView.addNewItemRefresh(1);
                    dbg.D(Tag, "onDataEvent >>> addPushMsg 333 >>> mMessagesDataList.size()=" + mMessagesDataList.size());
                }
                break;
            case deletePushMsgList:
                mView.hideCheckBox();
                break;
        }
    }

    /**
     * Locks both the presenter and the list. Null or empty input adds nothing, but the view is
     * still given the current list and the loading indicator is still hidden.
     */
    protected synchronized void addList(List<PushMessage> list) {
        synchronized (mMessagesDataList) {
            if (list != null && list.size() > 0) {
                for (PushMessage pushMessage : list) {
                    if (!TextUtils.isEmpty(mDeviceId) && !TextUtils.isEmpty(pushMessage.uid)
                            && !mDeviceId.equals(pushMessage.uid)) {
                        continue;
                    }
                    if (mDevChn > -1 && mDevChn != pushMessage.channel) {
                        continue;
                    }

                    MessageData messageData = createMessageData(pushMessage);
                    String uid = messageData.getPushMessage().uid;
                    Device device = DeviceManager.getInstance().findDeviceById(uid);
                    // Messages whose device is unknown are left out of the list and out of the
                    // filter options.
                    if(device==null) continue;
                    mMessagesDataList.add(messageData);
                    //构造设备的筛选条件
                    if (!allDeviceId.contains(uid)) {
                        allDeviceId.add(uid);
                    }
                    //构造消息类型的筛选条件
                    String alarmType = ParseUtil.parsePushMessageAlarmType(mActivity, messageData.getPushMessage().alarmType);
                    if (!allMsgType.contains(alarmType)) {
                        allMsgType.add(alarmType);
                        allMsgAlarmType.add(messageData.getPushMessage().alarmType);
                    }
                }

                // Sorts by MessageData's own ordering after all appends, so the order of the input
                // list does not matter.
                Collections.sort(mMessagesDataList);
            }
            dbg.D(Tag, "deletePushMsg >>> mMessagesDataList.size()=" + mMessagesDataList.size());
            mView.setMsgDataToView(mMessagesDataList);
            dismissLoading();
        }
    }

    /**
     * Picks the row icon from the alarm code and builds the row model. Codes 2 and 3 keep the
     * initial PIR icon, and any code not listed gets the motion icon.
     */
    private MessageData createMessageData(PushMessage pushMessage) {
        // 0为motion，改为1
        int type = pushMessage.alarmType;
        int messageTypeDrawableId = R.drawable.icon_iot_sensor_pir;
        switch (type) {
            case 0:
            case 1:
                if (type == 0) {
                    // Rewrites the message itself, so every later check on this PushMessage,
                    // including the type filter and the list of type codes, sees 1 instead of 0.
                    pushMessage.alarmType = 1;
                }
                messageTypeDrawableId = R.drawable.icon_motion_;
                break;
            case 2:
            case 3:
                break;
            case 59:
            case 56:
            case 57:
            case 52:
            case 53:
            case 54:
                // 没有匹配到时使用icon_motion_
                messageTypeDrawableId = R.drawable.icon_motion_;
                // For these sensor codes url holds the sensor kind as a number. Example: code 53
                // with url "2" gives the door-closed icon, and code 52 with url "3" gives the PIR
                // icon. A url that is not a number throws inside parseInt, the exception is
                // swallowed and the motion icon is kept.
                if (pushMessage.url != null) {
                    try {
                        int tempType = Integer.parseInt(pushMessage.url);
                        if (tempType == 2) { //门磁设备
                            if (pushMessage.alarmType == 52) {
                                messageTypeDrawableId = R.drawable.icon_iot_sensor_door_open;
                            } else if (pushMessage.alarmType == 53) {
                                messageTypeDrawableId = R.drawable.icon_iot_sensor_door_close;
                            } else if (pushMessage.alarmType == 54) {
                                messageTypeDrawableId = R.drawable.icon_iot_sensor_door_break;
                            }
                        } else if (tempType == 3) {
                            messageTypeDrawableId = R.drawable.icon_iot_sensor_pir;
                        } else if (tempType == 1) {
                            messageTypeDrawableId = R.drawable.icon_iot_sensor_alarm;
                        } else if (tempType == 4) {
                            messageTypeDrawableId = R.drawable.icon_iot_sensor_sos;
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            case 4:
                messageTypeDrawableId = R.drawable.message_type3_image;
                break;
            case 6:
                messageTypeDrawableId = R.drawable.temp_lower_limit; // 低温告警
                break;
            case 7:
                messageTypeDrawableId = R.drawable.temp_upper_limit; //高温告警
                break;
            case 22:
                messageTypeDrawableId = R.drawable.icon_bell_ring; //门铃
                break;
            case 20:
            case 51:
                messageTypeDrawableId = R.drawable.icon_low_battery; //低电量
                break;
            case 11:
            case 10:
                messageTypeDrawableId = R.drawable.ic_setting_wbgt; //wbgt
                break;
            case 9:
            case 8:
                messageTypeDrawableId = R.drawable.ic_setting_humidity; ///湿度
                break;

            case 1000:
            case 1001:
                messageTypeDrawableId = R.drawable.icon_cloud_setting; //云存储到期信息
                break;
            case 1002:
                messageTypeDrawableId = R.drawable.address_book; //人脸识别信息
                break;
            default:
                messageTypeDrawableId = R.drawable.icon_motion_;
                break;
        }

        MessageData messageData = new MessageData();
        messageData.setPushMessage(pushMessage);
        messageData.setMessageTypeDrawableId(messageTypeDrawableId);
        messageData.setTimestamp(mSimpleDateFormat.format(new Date(pushMessage.tsDisplay)));
        messageData.setSelected(false);
        // The unread marker is visible only while isRead is false.
        messageData.setMessageIsReadImageVisible(pushMessage.isRead ? View.INVISIBLE : View.VISIBLE);
        return messageData;
    }

    /**
     * index must be a valid position in mMessagesDataList, or remove throws. The row is taken out
     * of memory first, then the notification is cancelled, then the store delete is requested, and
     * the view is told the same index so the adapter positions stay aligned.
     */
    @Override
    public void deleteMessage(int index) {
        synchronized (mMessagesDataList) {
            dbg.D(Tag, "deletePushMsg >>> position=" + index);
            MessageData messageData = mMessagesDataList.remove(index);
            PushMessage pushMessage = messageData.getPushMessage();

            /*从通知栏中删除通知*/
            NotificationUtil.getUtil().cancel(pushMessage.uid, 0);

            DataModule.getModule().deletePushMsg(pushMessage);
            mView.deleteItemRefresh(index);
        }
    }

    @Override
    public void deleteSelectedMessage() {
    }

    /**
     * Selection is not tracked by this presenter, so this always reports false.
     */
    @Override
    public boolean isSelectedAllItem() {
        return false;
    }

    @Override
    public void setAllItemSelectStatus(boolean isSelected, boolean isNotifyDataSetChanged) {
    }

    @Override
    public void setItemSelectStatus(int position) {

    }

    /**
     * Returns the message at the position, whether or not it was already read. The row is
     * refreshed only when its state changes from unread to read. It returns null for any position
     * outside the list, including the negative results of binarySearch.
     */
    private PushMessage setItemReadStatus(int position) {
        MessageData messageData = getMessageData(position);
        if (messageData != null) {
            PushMessage pushMessage = messageData.getPushMessage();
            dbg.D(Tag, "setItemReadStatus >>> pushMessage=" + pushMessage);

            if (!pushMessage.isRead) {
                pushMessage.isRead = true;
                messageData.setMessageIsReadImageVisible(View.INVISIBLE);
                if (mView != null) {
                    mView.refreshItem(position, messageData.getMessageIsReadImageVisible());
                }
            }
            return pushMessage;
        }
        return null;
    }

    @Override
    public void loadMessageList() {
        DataModule.getModule().queryForAllPushMsg();
    }

    /**
     * Returns false when the position is invalid or the device is unknown. The message is marked
     * read and the store update is requested before the device check, so it stays read even when
     * no page opens.
     */
    @Override
    public boolean startDetailPage(int position) {
        synchronized (mMessagesDataList) {
            boolean hasStartedDetail = false;
            dbg.D(Tag, "updatePushMsgReadStatus >>> position=" + position);
            // Kept in the field so a later cloud-service reply can compare its service start time
            // with this message's time.
            pushMessage = setItemReadStatus(position);
            if (pushMessage != null) {
                DataModule.getModule().updatePushMsg(pushMessage, true);
                Device dev = DeviceManager.getInstance().findDeviceById(pushMessage.uid);
                if (dev == null) {
                    ToastUtil.showToast(mActivity, mActivity.getString(R.string.error_code_10093), Toast.LENGTH_SHORT);
                    return false;
                }

                /*跳转到购买包月服务页面*/
                if ((pushMessage.alarmType == 1001 || pushMessage.alarmType == 1000)) { //到期前到期后提醒弹出框
                    PackageOrderActivityCM.startActivity(mActivity, dev.deviceUid);
                } else {
                    if (Utils.isIotAlarm(pushMessage.alarmType)) {
                        IotPushActivity.startActivity(mActivity, pushMessage);
                    } else {
                        if (pushMessage.alarmType == 1002) {
                            AIRecord aiRecord = GsonUtil.createAiRecord(pushMessage);
                            FaceDetailActivityCM.startActivity(mActivity, aiRecord, pushMessage.uid);
                        } else if (mView.hasCustomization()) {
                            mView.gotoCustomizationPage(dev, pushMessage);
                        } else {
                            NotificationDetailActivityCM.startActivity(mActivity, pushMessage);
                        }
                    }
                }
                hasStartedDetail = true;
            }
            return hasStartedDetail;
        }
    }

    /**
     * The flag is set before the request so the reply is recognized in OnPlatformEvent. The
     * loading indicator shown here is not hidden in this class once the reply arrives.
     */
    @Override
    public void getCloudstoreService(String uid) {
        showLoading();
        isGetCloud = true;
        PlatModule platModule = PlatModule.getModule();
        platModule.getCloudstoreService(uid);
    }

    private MessageData getMessageData(int position) {
        if (position >= 0 && position < mMessagesDataList.size()) {
            return mMessagesDataList.get(position);
        }
        return null;
    }

    @Override
    public void setDevIdFilter(final String devId) {
        currentDeviceId = devId;
        getFilterData();
    }

    @Override
    public void setMsgTypeFilter(final int position) {
        if (position < allMsgAlarmType.size()) {
            alarmType = allMsgAlarmType.get(position);
        } else {
            alarmType = -1;
        }
        getFilterData();
    }

    /**
     * Once called, isTimeFilterSet stays true, so end is no longer moved to the end of the current
     * day.
     */
    @Override
    public void setTimeFilter(final long start, final long end) {
        this.start = start;
        this.end = end;
        isTimeFilterSet = true;
        getFilterData();
    }

    /**
     * The query is asynchronous; its result arrives as a queryByDevAlarmTime event and replaces
     * the list there.
     */
    @Override
    public void getFilterData() {
        if (!isTimeFilterSet) {
            end = CalendarAdjust.getDailyEndTime(Calendar.getInstance().getTimeInMillis());
        }
        DataModule.getModule().queryByDevAlarmTime(currentDeviceId, alarmType, start, end);
    }

    /**
     * Returns the live list, which later store events keep adding to.
     */
    @Override
    public List<String> getMsgTypeList() {
        return allMsgType;
    }

    /**
     * Removes ids whose device is no longer known, changing the shared list in place, and returns
     * that same list. The i-- keeps the next element from being skipped: in [a, b, c] with b
     * unknown, removing b leaves [a, c], and c is then checked at index 1.
     */
    @Override
    public List<String> getDevIdList() {
        for (int i = 0; i < allDeviceId.size(); i++) {
            String deviceId = allDeviceId.get(i);
            Device device = DeviceManager.getInstance().findDeviceById(deviceId);
            if (device == null) {
                allDeviceId.remove(i);
                i--;
            }
        }
        return allDeviceId;
    }

    @Override
    public List<String> getDateList() {
        return allMsgDate;
    }

}
