/*
 * Drives the alarm-message list screen: it loads stored push messages through DataModule, filters
 * them by the inherited mDeviceId and mDevChn, sorts them and hands them to the view. Results come
 * back asynchronously through onDataEvent, which fills, updates or extends the in-memory list.
 * Every change to that list is made while holding its own lock, so user actions and data callbacks
 * never interleave mid-update. attachView must run before loading so the presenter is registered
 * for the query result, and detachView unregisters it. Opening a row marks it read, saves that
 * status, then picks a destination page from the alarm type.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import android.app.Activity;
import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.DataModule;
import com.zaldefen.ulifeplus.data.db.entity.AddPushMsgResult;
import com.zaldefen.ulifeplus.data.db.entity.DataResult;
import com.zaldefen.ulifeplus.data.db.entity.OnDataEventCallback;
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
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.NotificationUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Implements OnDataEventCallback so that DataModule query, add, update and delete results are
 * delivered to onDataEvent once attachView has registered this instance.
 */
public class MessageCenterPresenter extends BasePresenter<MessageCenterContract.View> implements MessageCenterContract.Presenter, OnDataEventCallback {

    private final String Tag="MessageCenterPresenter";
    /**
     * Rows backing the list view, and also the lock object for every change. After a full load the
     * list is ordered by Collections.sort; later additions go in at index 0. The read-status
     * update searches it assuming higher ids come first.
     */
    private List<MessageData> mMessagesDataList = new ArrayList<>();
    /**
     * Turns each message's tsDisplay, read as epoch milliseconds, into the row's timestamp text in
     * the default time zone.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public void deleteMessage(int position) {
        // 删除本地数据
        synchronized (mMessagesDataList){
            dbg.D(Tag, "deletePushMsg >>> position=" + position);
            MessageData messageData = mMessagesDataList.remove(position);
            PushMessage pushMessage = messageData.getPushMessage();
            NotificationUtil.getUtil().cancel(pushMessage.uid,0);
            // 在数据库中删除
            DataModule.getModule().deletePushMsg(pushMessage);
            mView.deleteItemRefresh(position);
        }

    }

    @Override
    public void deleteSelectedMessage() {
        synchronized (mMessagesDataList){
            // 删除本地数据
            List<PushMessage> list = new ArrayList<>();
            dbg.D(Tag, "deleteSelectedPushMsg >>> mMessagesDataList.size()=" + mMessagesDataList.size());
            // Walks backwards so a removal never shifts rows not yet visited. With rows 1 and 2
            // selected out of 3, i=2 is removed first, then i=1 still points at the right row.
            for (int i = mMessagesDataList.size() - 1; i >= 0; i--) {
                MessageData messageData = mMessagesDataList.get(i);
                if (messageData.isSelected()) {
                    PushMessage pushMessage = mMessagesDataList.remove(i).getPushMessage();
                    NotificationUtil.getUtil().cancel(pushMessage.uid,0);
                    list.add(pushMessage);
                }
            }
            dbg.D(Tag, "deleteSelectedPushMsg >>> list.size()=" + list.size());

            // 在数据库中删除
            DataModule.getModule().deletePushMsgList(list);
        }

    }


    @Override
    public void loadMessageList() {
        showLoading();
        DataModule.getModule().queryForAllPushMsg();
    }


    @Override
    public void startDetailPage(int position) {
        synchronized (mMessagesDataList){
            dbg.D(Tag, "updatePushMsgReadStatus >>> position=" + position);
            PushMessage pushMessage = setItemReadStatus(position);
            if (null != pushMessage) {
                // The updatePushMsg event this produces does nothing when
                // isFromMessageCenterPage() is true, because setItemReadStatus has already updated
                // the row here.
                DataModule.getModule().updatePushMsg(pushMessage, true);
                Device currentDev = DeviceManager.getInstance().findDeviceById(pushMessage.uid);
                // The read status has already been saved, so an unknown device only stops
                // navigation, with a toast.
                if (currentDev == null) {
                    ToastUtil.showToast(mActivity, mActivity.getString(R.string.error_code_10093), 0);
                    return;
                }
                // The checks run in order. Types 1000 and 1001 are tested before Utils.isIotAlarm,
                // so those two never reach the IoT page. Anything not matched earlier goes to the
                // customized page if the view supports one, otherwise to the generic detail page.
                if (pushMessage.alarmType == 1001 ||
                        pushMessage.alarmType == 1000) {
                    PackageOrderActivityCM.startActivity(mActivity, currentDev.deviceUid);
                } else if (Utils.isIotAlarm(pushMessage.alarmType)){
                    IotPushActivity.startActivity(mActivity, pushMessage);
                }else if (pushMessage.alarmType == 1002){
                    //封装对象数据
                    AIRecord AiRecord = GsonUtil.createAiRecord(pushMessage);
                    //跳转到人物轨迹的页面
                    FaceDetailActivityCM.startActivity(mActivity, AiRecord, pushMessage.uid);


                }else{
                    if (mView.hasCustomization()) { // 有深度定制的化,处理自定义消息
                        mView.gotoCustomizationPage(currentDev, pushMessage);
                    } else { // 通用的界面处理消息
                        NotificationDetailActivityCM.startActivity(mActivity, pushMessage);
                    }
                }
            }
        }

    }

    /**
     * Returns null for any index outside the list, including the negative results of a failed
     * binary search.
     */
    private MessageData getMessageData(int position) {
        if (position < 0 || position >= mMessagesDataList.size()) {
            return null;
        }
        MessageData messageData = mMessagesDataList.get(position);
        return messageData;

    }

    /**
     * 更新消息已读状态, 并通知回调刷新界面
     */
    private PushMessage setItemReadStatus(int position) {
        MessageData messageData = getMessageData(position);
        if (null != messageData) {
            PushMessage pushMessage = messageData.getPushMessage();
            dbg.D(Tag, "setItemReadStatus >>> pushMessage=" + pushMessage);
            if (!pushMessage.isRead) {
                pushMessage.isRead = true;
                messageData.setMessageIsReadImageVisible(android.view.View.INVISIBLE);
                if (null != mView) {
                    mView.refreshItem(position, messageData.getMessageIsReadImageVisible());
                }
            }
            return pushMessage;
        }
        return null;
    }

    // 对单个报警消息做多选标记
    @Override
    public void setItemSelectStatus(int position) {
        synchronized (mMessagesDataList){
            dbg.D(Tag, "setItemSelectStatus >>> position=" + position);
            MessageData messageData = getMessageData(position);
            if (null != messageData) {
                boolean isSelected = messageData.isSelected();
                messageData.setSelected(!isSelected);
                if (null != mView) {
                    mView.refreshItem(position, messageData.isSelected());
                }
            }
        }

    }

    @Override
    public void setAllItemSelectStatus(final boolean selected, final boolean needRefreshView) {
        dbg.D(Tag, "setAllItemSelectStatus >>> mMessagesDataList.size()=" + mMessagesDataList.size());
        synchronized (mMessagesDataList){
            for (int i = 0; i < mMessagesDataList.size(); i++) {
                mMessagesDataList.get(i).setSelected(selected);
            }
            if(needRefreshView){
                mView.refreshRecyclerView();
            }

        }

    }


    @Override
    public boolean isSelectedAllItem() {
        synchronized (mMessagesDataList){
            if (mMessagesDataList.size() == 0) {
                return false;
            }
            for (int i = 0; i < mMessagesDataList.size(); i++) {
                MessageData messageData = mMessagesDataList.get(i);
                if (!messageData.isSelected()) {
                    return false;
                }
            }
            return true;
        }

    }

    /**
     * Stops at the first selected row. An empty list returns false.
     */
    public boolean hasItemSelected() {
        synchronized (mMessagesDataList){
            if (mMessagesDataList.size() == 0) {
                return false;
            }
            for (int i = 0; i < mMessagesDataList.size(); i++) {
                MessageData messageData = mMessagesDataList.get(i);
                if (messageData.isSelected()) {
                    return true;
                }
            }
            return false;
        }

    }

    @Override
    public void initData() {
        List<Device> devList = DeviceManager.getInstance().getDeviceList();
        if(devList!=null && devList.size()>0){
            mView.handleDevEmptyView(false);
            loadMessageList();
        }else {
            mView.handleDevEmptyView(true);
        }

    }

    @Override
    public void attachView(MessageCenterContract.View view, Activity activity) {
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
        if (null != dataModule) {
            dataModule.removeCallback(this);
        }
    }

    @Override
    public void onDataEvent(final DataResult dataResult) {
        dbg.D(Tag, "onDataEvent >>> dataResult.getCmd()=" + dataResult.getCmd());
        int resultCode = dataResult.getCode();
        if (resultCode == 0) {
            switch (dataResult.getCmd()) {
                case queryForAllPushMsg: {
                    QueryForAllPushMsgResult allResult = (QueryForAllPushMsgResult) dataResult;
                    // 获取到返回的结果,添加到数组
                    List<PushMessage> pushMessageList = allResult.getPushMessageList();
                    addList(pushMessageList);
                    break;
                }
                case updatePushMsg: {
                    UpdatePushMsgResult upDateResult = (UpdatePushMsgResult) dataResult;
                    // Updates started from this page were already applied by setItemReadStatus.
                    if (upDateResult.isFromMessageCenterPage()) {    // 由在消息中心的单击事件发起
                    } else {
                        synchronized (mMessagesDataList){
                            PushMessage pushMessage = upDateResult.getUpdatePushMsg();
                            // Same device and channel filter as addList, so updates for messages
                            // not shown are ignored.
                            if (!TextUtils.isEmpty(mDeviceId) && !TextUtils.isEmpty(pushMessage.uid)) {
                                // mDeviceId与消息的uid都不为空时, 两者相等才处理
                                if (!mDeviceId.equals(pushMessage.uid)) {
                                    return;
                                }
                            }
                            // A value of -1 or lower means no channel filter.
                            if (mDevChn > -1){
                                if(mDevChn != pushMessage.channel){
                                    return;
                                }
                            }
                            // 二分查找是有条件的:被查找的数组必须是顺序排列的
                            // 而前面addList已经对mMessagesDataList排序
                            int position = Collections.binarySearch(mMessagesDataList, createMessageData(pushMessage), new Comparator<MessageData>() {
                                @Override
                                public int compare(MessageData o1, MessageData o2) {
                                    if (o1.getPushMessage().id< o2.getPushMessage().id) {
                                        return 1;
                                    } else if (o1.getPushMessage().id> o2.getPushMessage().id) {
                                        return -1;
                                    } else {
                                        return 0;
                                    }
                                }
                            });
                            // 根据返回更改更新状态
                            dbg.D(Tag, "onDataEvent >>> updatePushMsg >>> position=" + position);
                            this.setItemReadStatus(position);
                        }

                    }
                    break;
                }
                case deletePushMsgList: {
                    // The rows were already removed in deleteSelectedMessage. This step only
                    // leaves checkbox mode and shows the empty view if nothing is left.
                    mView.hideCheckBox();
                    mView.handleMsgEmptyView((mMessagesDataList.size() == 0) ? true : false);
                    break;
                }
                // New alarms pass the same device and channel filter, then go to the top of the
                // list.
                case addPushMsg: {
                    // 收到报警并保存到数据库后, 将新消息加入列表并刷新界面
                    synchronized (mMessagesDataList){
                        AddPushMsgResult result = (AddPushMsgResult) dataResult;
                        PushMessage pushMessage = result.getAddPushMsg();
                        dbg.D(Tag, "onDataEvent >>> addPushMsg 000  >>> mDevChn=" + mDevChn + " >>> mDeviceId=" + mDeviceId + " >>> pushMessage=" + pushMessage);
                        if (!TextUtils.isEmpty(mDeviceId) && !TextUtils.isEmpty(pushMessage.uid)) {
                            // mDeviceId与消息的uid都不为空时, 两者相等才处理
                            if (!mDeviceId.equals(pushMessage.uid)) {
                                return;
                            }
                        }

                        if (mDevChn > -1) {
                            if (mDevChn != pushMessage.channel) {
                                return;
                            }
                        }
                        dbg.D(Tag, "onDataEvent >>> addPushMsg 111  >>> mMessagesDataList.size()=" + mMessagesDataList.size());
                        // 固定添加到第一条
                        mMessagesDataList.add(0, createMessageData(pushMessage));
                        dbg.D(Tag, "onDataEvent >>> addPushMsg 222 >>> mMessagesDataList.size()=" + mMessagesDataList.size());
                        mView.addNewItemRefresh(0);
                        // The list has just grown, so this always passes false.
                        mView.handleMsgEmptyView((mMessagesDataList.size() == 0) ? true : false);
                        dbg.D(Tag, "onDataEvent >>> addPushMsg 333 >>> mMessagesDataList.size()=" + mMessagesDataList.size());
                    }

                    break;
                }
                default:
                    break;

            }
        } else {
            // The error text comes from the platform result-code mapping.
            showToast(ErrorCodeUtil.handlePlatResultCode(resultCode));
            dismissLoading();
        }
    }

    // 当返回的数据不为空的时候, 根据mDevChn过滤, 排序, 添加到集合, 通知回调刷新界面
    protected synchronized void addList(final List<PushMessage> pushMessageList) {
        synchronized (mMessagesDataList){
            mMessagesDataList.clear();
            if (null != pushMessageList && pushMessageList.size() > 0) {
                for (PushMessage pushMessage : pushMessageList) {
                    if (!TextUtils.isEmpty(mDeviceId) && !TextUtils.isEmpty(pushMessage.uid)) {
                        // mDeviceId与消息的uid都不为空时, 两者相等才处理
                        if (!mDeviceId.equals(pushMessage.uid)) {
                            continue;
                        }
                    }

                    if (mDevChn > -1) {
                        if (mDevChn != pushMessage.channel) {
                            continue;
                        }
                    }
                    // Appends to the freshly cleared list; sorting follows once all messages
                    // are added.
                    mMessagesDataList.add(createMessageData(pushMessage));
                }


                //sort
                Collections.sort(mMessagesDataList);

            }
            dbg.D(Tag, "deletePushMsg >>> mMessagesDataList.size()=" + mMessagesDataList.size());
            ((MessageCenterContract.View) mView).setDataToView(mMessagesDataList);
            this.mView.handleMsgEmptyView((mMessagesDataList.size() == 0) ? true : false);
            // Pairs with showLoading in loadMessageList.
            this.dismissLoading();
        }

    }

    // 根据提供的PushMessage创建MessageData
    private MessageData createMessageData(PushMessage pushMessage){
        MessageData messageData=new MessageData();
        int resId = R.drawable.icon_low_battery;

        switch (pushMessage.alarmType) {

            case 0:// 未知类型报警
            {
                // Changes the passed message itself, so later routing in startDetailPage sees type
                // 1. The change is not written back to the database here.
                pushMessage.alarmType = 1; // 兼容老的消息
                resId = R.drawable.icon_motion_;
                break;
            }

            case 1: //移动侦测报警
            {
                resId = R.drawable.icon_motion_;
                break;
            }

            case 2:
            case 3: {
                resId = R.drawable.icon_iot_sensor_pir;
                break;
            }

            case 4: {
                resId = R.drawable.message_type3_image;
                break;
            }

            case 6: {
                resId = R.drawable.temp_lower_limit;
                break;
            }

            case 7: {
                resId = R.drawable.temp_upper_limit;
                break;
            }

            case 8:
            case 9:
                resId = R.drawable.ic_setting_humidity;
                break;

            case 10:
            case 11:
                resId = R.drawable.ic_setting_wbgt;
                break;

            case 20:
            case 51:
                // 保持默认图标
                break;

            case 22: { //门铃消息
                resId = R.drawable.icon_bell_ring;
                break;
            }

            case 52:
            case 53:
            case 54:
            case 56:
            case 57:
            case 59: {
                // 无法识别时使用移动侦测图标
                resId = R.drawable.icon_motion_;
                // url holds a numeric sub-type for these alarms. A non-numeric value throws and
                // the motion icon stays. With url "2", only types 52, 53 and 54 get door icons;
                // for example 53 gets door-closed, while 56 keeps motion. Values 3, 1 and 4 pick
                // their icon regardless of type.
                if (!TextUtils.isEmpty(pushMessage.url)) {
                    //区分情况
                    try {
                        int doorType = Integer.parseInt(pushMessage.url);
                        if (doorType  == 2) {
                            switch (pushMessage.alarmType){
                                case 52: {
                                    resId = R.drawable.icon_iot_sensor_door_open;
                                    break;
                                }
                                case 53: {
                                    resId = R.drawable.icon_iot_sensor_door_close;
                                    break;
                                }
                                case 54: {
                                    resId = R.drawable.icon_iot_sensor_door_break;
                                    break;
                                }
                            }
                        }else if (doorType  == 3) {   // 门磁模拟pir报警
                            resId = R.drawable.icon_iot_sensor_pir;
                        }else if (doorType  == 1) {   //门磁模拟燃气报警
                            resId = R.drawable.icon_iot_sensor_alarm;
                        } else if (doorType  == 4) {   //门磁sos报警
                            resId = R.drawable.icon_iot_sensor_sos;
                        }

                    } catch (Exception e) {
                        //  ignore
                    }
                }
                break;
            }

            case 1000:
            case 1001:
            {
                resId = R.drawable.icon_cloud_setting;
                break;
            }

            case 1002: {   //人脸识别消息
                resId = R.drawable.address_book;
                break;
            }

            default:{
                resId = R.drawable.icon_motion_;
                break;
            }

        }
        messageData.setPushMessage(pushMessage);
        messageData.setMessageTypeDrawableId(resId);
        messageData.setTimestamp(mSimpleDateFormat.format(new Date(pushMessage.tsDisplay)));
        // New rows start unselected, and the unread indicator is visible only while isRead is
        // false.
        messageData.setSelected(false);
        messageData.setMessageIsReadImageVisible(pushMessage.isRead?android.view.View.INVISIBLE:android.view.View.VISIBLE);
        return messageData;
    }


    @Override
    public void onDevEvent(String devId, DevResult devResult) {

    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd temp = result.getPlatCmd();
        if (PlatResult.PlatCmd.getDeviceList == temp) {
            List<Device> devList = DeviceManager.getInstance().getDeviceList();
            boolean empty = devList == null || devList.size() ==0;
            mView.handleDevEmptyView(empty);
        }
    }
}
