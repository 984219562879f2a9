/*
 * Keeps the message-center list of push messages for one fragment. It loads the list from the data
 * module, filters it by device id and channel, and turns each message into a row model with an
 * icon, formatted time and read and selected flags. Requests such as loadMessageList and
 * getCloudstoreService are asynchronous; their results come back through onDataEvent and
 * OnPlatformEvent, which rely on attachView having registered the presenter as a data callback.
 * mMessagesDataList is the shared state and also its own lock, taken by the methods that walk or
 * change it. currentType decides whether changes are pushed to the view, which happens only while
 * the message tab is shown.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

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

public class MessagePresenter extends BasePresenter<MessageContract.View> implements MessageContract.Presenter, OnDataEventCallback {
    final String Tag = "MessagePresenter";

    /**
     * Values for currentType; only MSGTYPE lets list changes be pushed to the view, so switching
     * to the system tab silences refreshes without stopping list updates.
     */
    final int SYSTEMTYPE = 0;

    final int MSGTYPE = 1;

    //当前选中栏目
    int currentType = MSGTYPE;
    /**
     * Set when this presenter asks for cloud storage service and cleared on the reply, so
     * OnPlatformEvent ignores getCloudstoreService results it did not request.
     */
    public boolean isGetCloud = false;

    /**
     * 消息集合
     */
    public List<MessageData> mMessagesDataList = new ArrayList<>();

    /**
     * 系统消息集合
     */
    private List<MessageData> mSystemDataList;

    /**
     * Formats tsDisplay, read as milliseconds since the epoch, into the row's time text in the
     * default time zone.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public MessagePresenter() {
    }

    @Override
    public void deleteMessage(int position) {
        synchronized (mMessagesDataList) {
            dbg.D(Tag, "deletePushMsg >>> position=" + position);
            // position must be a valid index: remove throws otherwise, before any notification or
            // storage change happens.
            MessageData currentDel = mMessagesDataList.remove(position);
            PushMessage pushMessage = currentDel.getPushMessage();
            // Cancels the notification for the message's uid with id 0, deletes the stored
            // message, then tells the view to remove just that row.
            NotificationUtil.getUtil().cancel(pushMessage.uid,0);
            DataModule.getModule().deletePushMsg(pushMessage);
            mView.deleteItemRefresh(position);
        }
    }

    /**
     * @Description 切换为系统推送消息
     **/
    public List<MessageData> switchToSystemDataList() {
        // The caller uses the returned list directly; no refresh is sent from here.
        currentType = SYSTEMTYPE;
        return mSystemDataList;
    }

    /**
     * @Description 切换为Messages消息
     **/
    public List<MessageData> switchToMessagesDataList() {
        currentType = MSGTYPE;
        return mMessagesDataList;
    }

    @Override
    public void deleteSelectedMessage() {
        synchronized (mMessagesDataList) {
            List<PushMessage> pushMessageList = new ArrayList<>();
            //返回自后一项删除，避免数组越界
            dbg.D(Tag, "deleteSelectedPushMsg >>> mMessagesDataList.size()=" + mMessagesDataList.size());
            // Walks from the end so that a removal never shifts indices still to be visited; with
            // rows 0..2 and rows 0 and 2 selected, row 2 goes first and row 0 is still at index 0
            // afterwards.
            for (int position = mMessagesDataList.size() - 1; position >= 0; position--) {
                MessageData currentDel = mMessagesDataList.get(position);
                if (currentDel.isSelected()) {
                    currentDel = mMessagesDataList.remove(position);
                    PushMessage pushMessage = currentDel.getPushMessage();
                    NotificationUtil.getUtil().cancel(pushMessage.uid,0);
                    pushMessageList.add(pushMessage);
                }
            }
            dbg.D(Tag, "deleteSelectedPushMsg >>> list.size()=" + pushMessageList.size());
            // One batch delete covers all removed rows; the view is not refreshed here but hides
            // its check boxes when the deletePushMsgList event returns in onDataEvent.
            DataModule.getModule().deletePushMsgList(pushMessageList);
        }
    }

    @Override
    public void loadMessageList() {
        //查询全部推送消息
        DataModule.getModule().queryForAllPushMsg();
    }

    @Override
    public void startDetailPage(int position) {
        synchronized (mMessagesDataList) {
            dbg.D(Tag, "updatePushMsgReadStatus >>> position=" + position);
            // Marks the row read in memory first; an out-of-range position gives null, and then
            // nothing is saved or opened.
            PushMessage pushMessage = setItemReadStatus(position);
            if (pushMessage != null) {
                // The read state is saved before the device check, so it persists even when the
                // device is missing and no page opens.
                DataModule.getModule().updatePushMsg(pushMessage, true);
                Device device = DeviceManager.getInstance().findDeviceById(pushMessage.uid);
                // A message whose uid matches no known device shows an error toast instead of a
                // page.
                if (device == null) {
                    ToastUtil.showToast(mActivity, mActivity.getString(R.string.error_code_10093), 0);
                    return;
                }
                // Alarm type picks the page: 1000 and 1001 open the package-order page for the
                // device, and types accepted by Utils.isIotAlarm open the IoT page. 1002 opens
                // face detail with a record built from the message. Any other type opens the
                // view's custom page if it has one, or else the generic detail page.
                if (pushMessage.alarmType == 1001 || pushMessage.alarmType == 1000) {
                    PackageOrderActivityCM.startActivity(mActivity,device.deviceUid);
                } else if (Utils.isIotAlarm(pushMessage.alarmType)) {
                    IotPushActivity.startActivity(mActivity, pushMessage);
                } else if (pushMessage.alarmType == 1002) {
                    AIRecord aiRecord = GsonUtil.createAiRecord(pushMessage);
                    FaceDetailActivityCM.startActivity(mActivity, aiRecord, pushMessage.uid);
                } else {
                    if(mView.hasCustomization()) {
                        mView.gotoCustomizationPage(device,pushMessage);
                    } else {
                        NotificationDetailActivityCM.startActivity(mActivity, pushMessage);
                    }
                }
            }
        }
    }

    /**
     * Bounds-checked lookup: a negative index, including a failed binarySearch result, or one past
     * the end yields null rather than throwing.
     */
    private MessageData getMessageData(int position) {
        if (position >= 0 && position < mMessagesDataList.size()) {
            return mMessagesDataList.get(position);
        } else {
            return null;
        }
    }

    /**
     * 设置Item已读状态，并刷新页面
     *
     * @param position Item position
     */
    private PushMessage setItemReadStatus(int position) {
        MessageData messageData = getMessageData(position);
        if (messageData != null) {
            PushMessage pushMessage = messageData.getPushMessage();
            dbg.D(Tag, "setItemReadStatus >>> pushMessage=" + pushMessage);
            // Only an unread message changes; an already-read one is returned untouched, so the
            // caller still opens it.
            if (!pushMessage.isRead) {
                pushMessage.isRead = true;
                messageData.setMessageIsReadImageVisible(View.INVISIBLE);
                // The row is redrawn only while a view is attached and the message tab is shown.
                if (mView != null && currentType == MSGTYPE) {
                    mView.refreshItem(position, messageData.getMessageIsReadImageVisible());
                }
            }
            return pushMessage;
        }
        return null;
    }

    @Override
    public void setItemSelectStatus(int position) {
        synchronized (mMessagesDataList) {
            dbg.D(Tag, "setItemSelectStatus >>> position=" + position);
            MessageData messageData = getMessageData(position);
            if (messageData != null) {
                // Toggles rather than sets, so two taps on the same row leave it unselected.
                messageData.setSelected(!messageData.isSelected());
                if (mView != null) {
                    mView.refreshItem(position, messageData.isSelected());
                }
            }
        }
    }

    @Override
    public void setAllItemSelectStatus(final boolean isSelected, boolean isRefreshView) {
        dbg.D(Tag, "setAllItemSelectStatus >>> mMessagesDataList.size()=" + mMessagesDataList.size());
        synchronized (mMessagesDataList) {
            for (int position = 0; position < mMessagesDataList.size(); position++) {
                MessageData currentDel = mMessagesDataList.get(position);
                currentDel.setSelected(isSelected);
            }
            // Callers that redraw the view themselves pass false to avoid a second full refresh.
            if (isRefreshView) {
                mView.refreshRecyclerView();
            }
        }
    }

    @Override
    public boolean isSelectedAllItem() {
        synchronized (mMessagesDataList) {
            // An empty list counts as not all selected, so select-all is never reported true when
            // there are no rows.
            if (mMessagesDataList.size() == 0) {
                return false;
            }
            for (int position = 0; position < mMessagesDataList.size(); position++) {
                MessageData currentDel = mMessagesDataList.get(position);
                if (!currentDel.isSelected()) {
                    //只要有一项不是选中，则返回false
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * 是否有选中Item
     *
     * @return 有选中Item，返回true
     */
    public boolean hasItemSelected() {
        synchronized (mMessagesDataList) {
            if (mMessagesDataList.size() == 0) {
                return false;
            }
            // Returns at the first selected row; an empty list gives false.
            for (int position = 0; position < mMessagesDataList.size(); position++) {
                MessageData currentDel = mMessagesDataList.get(position);
                if (currentDel.isSelected()) {
                    //存在一项是选中的，即返回true
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public void initData() {
        loadMessageList();
    }

    @Override
    public void getCloudstoreService(String deviceId) {
        // The loading indicator shown here is dismissed in OnPlatformEvent when the matching reply
        // arrives, whatever its code.
        showLoading();
        isGetCloud = true;
        PlatModule.getModule().getCloudstoreService(deviceId);
    }

    @Override
    public void attachView(MessageContract.View view, Activity activity) {
        super.attachView(view, activity);
        DataModule module = DataModule.getModule();
        if (module != null) {
            // Registering here lets onDataEvent receive the query, add, update and delete results;
            // detachView removes the callback, so a detached presenter gets no events.
            module.addCallback(this);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        DataModule module = DataModule.getModule();
        if (module != null) {
            module.removeCallback(this);
        }
    }

    @Override
    public void onDevEvent(String uid, DevResult platResult) {
    }

    @Override
    public void onDataEvent(DataResult dataResult) {
        dbg.D(Tag, "onDataEvent >>> dataResult.getCmd()=" + dataResult.getCmd());
        int code = dataResult.getCode();
        // Any nonzero code skips the switch, shows the error text for that code and dismisses
        // loading, whatever command failed.
        if (code == 0) {
            switch (dataResult.getCmd()) {
                case addPushMsg:
                    synchronized (mMessagesDataList) {
                        AddPushMsgResult addPushMsgResult = (AddPushMsgResult) dataResult;
                        PushMessage pushMessage = addPushMsgResult.getAddPushMsg();
                        dbg.D(Tag, "onDataEvent >>> addPushMsg 000  >>> mDevChn="+mDevChn+" >>> mDeviceId="+mDeviceId+" >>> pushMessage=" + pushMessage);
                        //获取当前页面设备id
                        if (!TextUtils.isEmpty(mDeviceId) && !TextUtils.isEmpty(pushMessage.uid) && !mDeviceId.equals(pushMessage.uid)) {
                            //不是当前设备的消息不显示
                            return;
                        }
                        // With mDevChn above -1, only that channel is kept; -1 or lower keeps
                        // every channel. The device check above drops a message only when both ids
                        // are non-empty and differ, so a page without a device id shows every
                        // device.
                        if (mDevChn > -1 && mDevChn != pushMessage.channel) {
                            return;
                        }
                        dbg.D(Tag, "onDataEvent >>> addPushMsg 111  >>> mMessagesDataList.size()=" + mMessagesDataList.size());
                        // New messages go to index 0, keeping the newest first, and the view is
                        // told only about that one inserted row.
                        mMessagesDataList.add(0, createMessageData(pushMessage));
                        dbg.D(Tag, "onDataEvent >>> addPushMsg 222 >>> mMessagesDataList.size()=" + mMessagesDataList.size());
                        if (currentType == MSGTYPE) {
                            mView.addNewItemRefresh(0);
                        }
                        dbg.D(Tag, "onDataEvent >>> addPushMsg 333 >>> mMessagesDataList.size()=" + mMessagesDataList.size());
                    }
                    break;
                case deletePushMsgList:
                    // Arrives after deleteSelectedMessage's batch delete; the rows are already
                    // gone from the list.
                    mView.hideCheckBox();
                    break;
                case queryForAllPushMsg:
                    if (mMessagesDataList != null) {
                        // Clearing first makes the query a full reload, so rows removed from
                        // storage disappear and addList adds no duplicates.
                        mMessagesDataList.clear();
                    }
                    QueryForAllPushMsgResult queryForAllPushMsgResult = (QueryForAllPushMsgResult) dataResult;
                    addList(queryForAllPushMsgResult.getPushMessageList());
                    break;
                case updatePushMsg:
                    UpdatePushMsgResult updatePushMsgResult = (UpdatePushMsgResult) dataResult;
                    // Updates this page caused itself are skipped, since the row was already
                    // changed in memory.
                    if (updatePushMsgResult.isFromMessageCenterPage()) {
                        return;
                    }
                    synchronized (mMessagesDataList) {
                        PushMessage pushMessage = updatePushMsgResult.getUpdatePushMsg();
                        //获取当前页面设备id
                        if (!TextUtils.isEmpty(mDeviceId) && !TextUtils.isEmpty(pushMessage.uid) && !mDeviceId.equals(pushMessage.uid)) {
                            //不是当前设备的消息不更新
                            return;
                        }
                        if (mDevChn > -1 && mDevChn != pushMessage.channel) {
                            return;
                        }
                        MessageData messageData = createMessageData(pushMessage);
                        // Binary search by id with a comparator that puts larger ids first, so it
                        // finds the row only while the list is in descending id order. For ids [9,
                        // 7, 4], id 7 gives 1, while an absent id 5 gives -3, which
                        // setItemReadStatus treats as no row.
                        int position = Collections.binarySearch(mMessagesDataList, messageData, new Comparator<MessageData>() {
                            @Override
                            public int compare(MessageData messageData1, MessageData messageData2) {
                                if (messageData1.getPushMessage().id < messageData2.getPushMessage().id) {
                                    return 1;
                                } else if (messageData1.getPushMessage().id > messageData2.getPushMessage().id) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            }
                        });
                        dbg.D(Tag, "onDataEvent >>> updatePushMsg >>> position=" + position);
                        // The row built above serves only as the search key; the existing row is
                        // marked read, and other fields of the updated message are not copied into
                        // it.
                        setItemReadStatus(position);
                    }
                    break;
            }
        } else {
            showToast(ErrorCodeUtil.handlePlatResultCode(code));
            dismissLoading();
        }
    }

    /**
     * Both the method monitor and the list lock are held, so two loads cannot interleave and no
     * other list-locked method runs during the rebuild.
     */
    protected synchronized void addList(final List<PushMessage> messageList) {
        synchronized (mMessagesDataList) {
            if (messageList != null && messageList.size() > 0) {
                for (PushMessage pushMessage : messageList) {
                    //获取当前页面设备id
                    if (!TextUtils.isEmpty(mDeviceId) && !TextUtils.isEmpty(pushMessage.uid) && !mDeviceId.equals(pushMessage.uid)) {
                        //不是当前设备的消息不显示
                        continue;
                    }
                    // Same device and channel filter as for new messages; a skipped message is
                    // left out of the list.
                    if (mDevChn > -1 && mDevChn != pushMessage.channel) {
                        continue;
                    }
                    MessageData messageData = createMessageData(pushMessage);
                    mMessagesDataList.add(messageData);
                }
                // Sorted with MessageData's own ordering after all rows are appended, so the order
                // of the input list does not matter.
                Collections.sort(mMessagesDataList);
            }
            dbg.D(Tag, "deletePushMsg >>> mMessagesDataList.size()=" + mMessagesDataList.size());
            // The view gets the list object itself, not a copy; loading is dismissed even when the
            // query returned nothing.
            if (currentType == MSGTYPE) {
                mView.setMsgDataToView(mMessagesDataList);
            }
            dismissLoading();
        }
    }

    private MessageData createMessageData(PushMessage pushMessage) {
        int alarmType = pushMessage.alarmType; // 判断报警类型
        int messageTypeDrawableId;
        int messageIsReadImageVisible;
        switch (alarmType) {
            // Type 0 is rewritten to 1 on the message itself and falls through to type 1's icon,
            // so the PushMessage passed in is changed as a side effect.
            case 0:
                pushMessage.alarmType = 1;
            case 1:
                messageTypeDrawableId = R.drawable.icon_motion_;
                break;
            case 2:
            case 3:
                messageTypeDrawableId = R.drawable.icon_iot_sensor_pir;
                break;
            case 4:
                messageTypeDrawableId = R.drawable.message_type3_image;
                break;
            case 1000:
            case 1001:
                messageTypeDrawableId = R.drawable.icon_cloud_setting;
                break;
            case 1002:
                messageTypeDrawableId = R.drawable.address_book;
                break;
            case 56:
            case 57:
            case 59:
            case 52:
            case 53:
            case 54:
                // For these types, url holds a number that chooses the icon. The value 2 picks a
                // door icon by alarm type (52, 53 or 54), or the motion icon for the other types.
                // The values 3, 1 and 4 pick the PIR, alarm and SOS icons. A null, non-numeric or
                // other value falls back to the motion icon. For example, type 53 with url "2"
                // gets the door-closed icon, and type 56 with url "2" gets the motion icon.
                if (pushMessage.url != null) {
                    try {
                        int i = Integer.parseInt(pushMessage.url);
                        if (i == 2) {
                            switch (pushMessage.alarmType) {
                                case 52:
                                    messageTypeDrawableId = R.drawable.icon_iot_sensor_door_open;
                                    break;
                                case 53:
                                    messageTypeDrawableId = R.drawable.icon_iot_sensor_door_close;
                                    break;
                                case 54:
                                    messageTypeDrawableId = R.drawable.icon_iot_sensor_door_break;
                                    break;
                                default:
                                    messageTypeDrawableId = R.drawable.icon_motion_;
                            }
                        } else if (i == 3) {
                            messageTypeDrawableId = R.drawable.icon_iot_sensor_pir;
                        } else if (i == 1) {
                            messageTypeDrawableId = R.drawable.icon_iot_sensor_alarm;
                        } else if (i == 4) {
                            messageTypeDrawableId = R.drawable.icon_iot_sensor_sos;
                        } else {
                            messageTypeDrawableId = R.drawable.icon_motion_;
                        }
                    } catch (Exception e) {
                        messageTypeDrawableId = R.drawable.icon_motion_;
                    }
                } else {
                    messageTypeDrawableId = R.drawable.icon_motion_;
                }
                break;
            case 6:
                messageTypeDrawableId = R.drawable.temp_lower_limit;
                break;
            case 7:
                messageTypeDrawableId = R.drawable.temp_upper_limit;
                break;
            case 8:
            case 9:
                messageTypeDrawableId = R.drawable.ic_setting_humidity;
                break;
            case 10:
            case 11:
                messageTypeDrawableId = R.drawable.ic_setting_wbgt;
                break;
            case 22:
                messageTypeDrawableId = R.drawable.icon_bell_ring;
                break;
            case 20:
            case 51:
                messageTypeDrawableId = R.drawable.icon_low_battery;
                break;
            default:
                messageTypeDrawableId = R.drawable.icon_motion_;
                break;
        }
        MessageData messageData = new MessageData();
        messageData.setPushMessage(pushMessage);
        messageData.setMessageTypeDrawableId(messageTypeDrawableId);
        messageData.setTimestamp(mSimpleDateFormat.format(new Date(pushMessage.tsDisplay)));
        // Every new row starts unselected, so a reload clears any selection.
        messageData.setSelected(false);
        // The unread marker is visible only for an unread message.
        messageIsReadImageVisible = pushMessage.isRead ? View.INVISIBLE : View.VISIBLE;
        messageData.setMessageIsReadImageVisible(messageIsReadImageVisible);
        return messageData;
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatResult.PlatCmd cmd = platResult.getPlatCmd();
        int code = platResult.getResponseCode();
        // A device list event triggers DeviceManager's own getDeviceList call, whatever the
        // response code.
        if (PlatResult.PlatCmd.getDeviceList == cmd) {
            DeviceManager.getInstance().getDeviceList();
        } else if (PlatResult.PlatCmd.getCloudstoreService == cmd && isGetCloud) {
            isGetCloud = false;
            dismissLoading();
            // On a nonzero code nothing reaches the view beyond the dismissed loading indicator.
            if (code == 0) {
                GetCloudstoreServiceResult getCloudstoreServiceResult = (GetCloudstoreServiceResult) platResult;
                List<CloudSetMenuInfo> list = getCloudstoreServiceResult.getData();
                if (list == null) {
                    mView.handlerCloudStatus(false);
                } else {
                    if (list.size() == 0) {
                        mView.handlerCloudStatus(false);
                    } else {
                        // The service counts as ordered when any entry has status "1"; a null or
                        // empty list reports false.
                        boolean isOrder = false;
                        for (int index = 0; index < list.size(); index++) {
                            CloudSetMenuInfo cloudSetMenuInfo = list.get(index);
                            String status = cloudSetMenuInfo.getStatus();
                            if ("1".equals(status)) {
                                isOrder = true;
                            }
                        }
                        mView.handlerCloudStatus(isOrder);
                    }
                }
            }
        }
    }
}
