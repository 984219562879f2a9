/*
 * Shows guarding push messages in a swipeable list with sticky date headers, and lets the user
 * filter them by device, by message type and by day. The presenter drives the data: it delivers
 * lists through setMsgDataToView, receives filter choices through setDevIdFilter, setMsgTypeFilter
 * and setTimeFilter, and is asked to open a message through startDetailPage, which leads to
 * gotoCustomizationPage choosing a playback screen. When a device's cloud status is still unknown,
 * the device and message are parked in fields until handlerCloudStatus receives the answer. The
 * calendar popup exists only after initPopup has run; before that, the date row does nothing.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.MessageData;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.backplay.date.BackPlayDatesActivityCM;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.ui.cloud.bell.BellPlayActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayTimeLineActivity;
import com.zaldefen.ulifeplus.ui.message.settings.MessageSettingsActivityCM;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;
import com.zaldefen.ulifeplus.ui.vr.VrPlayActivityCM;
import com.zaldefen.ulifeplus.utils.CalendarAdjust;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.PermissionUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.StatusBarUtil;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.zaldefen.ulifeplus.views.bubblewidow.BubblePopupWindow;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class GuardingMessageFragment extends BaseFragment<GuardingMessagePresenter> implements GuardingMessageContract.View {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.iv_date)
    ImageView mIvDate;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.ll_date)
    LinearLayout mLlDate;
    @BindView(R.id.tv_filter_name)
    TextView mTvFilterName;
    @BindView(R.id.ll_device)
    LinearLayout mLlDevice;
    @BindView(R.id.iv_all_device)
    ImageView mIvAllDevice;
    @BindView(R.id.iv_dynamic)
    ImageView mIvDynamic;
    @BindView(R.id.tv_filter_dynamic)
    TextView mTvFilterDynamic;
    @BindView(R.id.recycler_view)
    GosSwipeMenuRecyclerView mRecyclerView;
    /**
     * Created on the first non-empty list in setMsgDataToView and null until then, so every
     * refresh method checks it before use.
     */
    MsgDateHeadAdapter mAdapter;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.ll_contain)
    LinearLayout mLlContain;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    /**
     * Read once, when the fragment is created; it gives the initial date label and the month the
     * calendar opens on.
     */
    Calendar cal = Calendar.getInstance();
    /**
     * Selected day for the time filter. setSelectMonthTime creates it as today, and a grid click
     * then changes it in place, so the selection survives month navigation.
     */
    DayTime mDayTimeSelected;
    int mDayTimeSelectedIndex;
    List<DayTime> mDayTimeList;
    TextView mTvDateTimeSelect;
    TimeAdapter mTimeAdapter;
    /**
     * Calendar popup built in initPopup; while it is null, a tap on the date row has no effect.
     */
    BubblePopupWindow popupWindow;
    /**
     * Device or type list popup; it is rebuilt on every tap and cleared after a choice.
     */
    BubblePopupWindow bubbleWindow;
    /**
     * Month shown in the calendar, with the month 1-based (January is 1), unlike Calendar.MONTH.
     */
    int mSelectYear;
    int mSelectMonth;
    int mSelctDay;
    /**
     * Set only when the cloud status is unknown (-1) in gotoCustomizationPage, and read back in
     * handlerCloudStatus together with currentPushMessage.
     */
    Device currentDevice;
    PushMessage currentPushMessage;
    /**
     * Used to post the delayed stop of the refresh spinner.
     */
    Handler mhandler = new Handler();
    /**
     * Guard against a second item tap while the detail screen is opening; onResume clears it when
     * the user comes back.
     */
    boolean isOnItemClick = false;

    @Override
    protected void initEventAndData() {
        // The host activity is cast to MainActivity to read the status bar height; the padding
        // moves the top bar below the status bar.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(((MainActivity) getActivity()));
        mLlTop.setPadding(0, statusBarHeight, 0, 0);
        mTextTitle.setText(R.string.guarding_message);
        mBackImg.setVisibility(View.GONE);
        // The recycler view gets its layout manager and swipe menu before the presenter starts
        // loading, so data that arrives can be shown at once.
        initView();
        mPresenter.initData();
        mRightImg.setImageResource(R.drawable.nav_icon_set_up_s2);
    }


    /**
     * Public entry for reloading; it returns quietly if the presenter is not attached yet.
     */
    public void initData() {
        if (mPresenter == null) {
            return;
        }
        mPresenter.getFilterData();
        // The spinner is stopped after 2000 ms even if no data arrives; setMsgDataToView stops it
        // earlier when data comes in.
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshView.setRefreshing(false);
            }
        }, 2000);
    }

    @Override
    protected void lazyLoadData() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from a detail screen re-enables item taps.
        isOnItemClick = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guarding_message;
    }


    @Override
    protected void getIntentExtras(Bundle extras) {

    }


    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        mRecyclerView.setHasFixedSize(true);
        // The header shows today as MM-dd until a day is picked in the calendar.
        String date = DateUtils.stampToDate(cal.getTimeInMillis(), "MM-dd");
        mTvDate.setText(date);
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe refetches with the current filters, and the spinner is stopped after at
                // most 2000 ms, as in initData.
                mPresenter.getFilterData();
                mhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshView.setRefreshing(false);
                    }
                }, 2000);
            }
        });
    }


    @OnClick({R.id.ll_date, R.id.ll_device, R.id.ll_dynamic, R.id.right_img})
    public void onClick(View view) {
        switch (view.getId()) {
            // The settings icon opens message settings; the date row toggles the calendar popup;
            // the device and type rows build new list popups.
            case R.id.right_img:
                readyGo(MessageSettingsActivityCM.class);
                break;
            case R.id.ll_date:
                int[] locaton = new int[2];
                mIvDate.getLocationInWindow(locaton);
                int obj_w = mIvDate.getWidth();
                // Half the icon width is added to the icon's left edge so the bubble arrow points
                // at its centre; an icon at x=40 that is 24 px wide gives 52.
                int Arr = obj_w / 2;
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        // The calendar bubble is anchored below the device row, but its arrow is
                        // placed by the date icon's position.
                        popupWindow.show(mLlDevice, Gravity.BOTTOM, locaton[0] + Arr);
                    }
                }

                break;
            case R.id.ll_device: {
                showPopupWindow(view);
            }
            break;
            case R.id.ll_dynamic:
                showPopupWindow(view);
                break;
        }
    }

    @Override
    public void handleEmptyView() {

    }


    @Override
    public void setMsgDataToView(List<MessageData> mAllDevMsgList) {
        mRefreshView.setRefreshing(false);
        // A null or empty list hides the whole refresh layout. An existing adapter is still handed
        // the same list so it does not keep the old rows.
        if (mAllDevMsgList == null || mAllDevMsgList.size() == 0) {
            mRefreshView.setVisibility(View.GONE);
            if (mAdapter != null) {
                mAdapter.update(mAllDevMsgList);
            }
            return;
        }
        mRefreshView.setVisibility(View.VISIBLE);
        // Long-press drag is turned off so rows cannot be reordered.
        mRecyclerView.setLongPressDragEnabled(false);
        // The adapter and its sticky header decoration are created only once; adding the
        // decoration on every update would stack duplicate headers.
        if (mAdapter == null) {
            mAdapter = new MsgDateHeadAdapter(mAllDevMsgList);
            mAdapter.setOnItemClickListener(onItemClickListener);
            mRecyclerView.setAdapter(mAdapter);
            StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
            mRecyclerView.addItemDecoration(headersDecor);
        } else {
            mAdapter.update(mAllDevMsgList);
        }
        // After every non-empty update the list jumps back to the first message.
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void hideCheckBox() {

    }

    @Override
    public void refreshRecyclerView() {
        if (mAdapter != null) {
            // Redraws every row and header through the adapter's own method instead of
            // RecyclerView's notifyDataSetChanged.
            mAdapter.notifyAllDataSetChanged();
        }
    }

    @Override
    public void addNewItemRefresh(int newPosition) {
        // With no adapter yet, nothing is on screen to update, so the filtered data is fetched
        // again; otherwise the list is shown again, since an earlier empty result may have hidden
        // it, and fully redrawn.
        if (mAdapter == null || mRecyclerView == null) {
            mPresenter.getFilterData();
        } else {
            mRefreshView.setVisibility(View.VISIBLE);
            mAdapter.notifyAllDataSetChanged();
        }
    }

    @Override
    public void deleteItemRefresh(int position) {
        if (mAdapter != null) {
            // Only the removed row is animated away; the adapter's data is expected to have lost
            // that item already.
            mAdapter.notifyItemRemoved(position);
        }
    }

    @Override
    public void refreshItem(int position,Object o) {
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(position);
        }
    }

    /**
     * 处理跳转到哪里
     *
     * @param dev              dev
     * @param platformMessage2 platformMessage2
     */
    @Override
    public void gotoCustomizationPage(Device dev, PushMessage platformMessage2) {
        long currentTimeMillis = System.currentTimeMillis();
        // Routing goes in this order: VR types 3 and 4 go to the VR player, with flag 1 for type 3
        // and 0 for type 4; a recent message goes to live view; cloud and TF devices go to
        // recordings; old-TF devices go to the dates list; anything else goes to live view.
        if (dev.deviceType == 3 || dev.deviceType == 4) {
            VrPlayActivityCM.startAct(mActivity, dev.deviceUid, dev.deviceName, dev.deviceType == 3 ? 1 : 0, dev.isPlatDevOnline());
        } else if ((currentTimeMillis < platformMessage2.tsDisplay + 60 * 1000
                && platformMessage2.tsDisplay != 0)) {
            PlayActivityCM.startActivity(mActivity, dev.deviceUid, 0);
        } else {
            if (dev.isSuportCloud || dev.isSupportTF) {
                boolean b = dev.isSuportCloud || dev.isSuportCloud;
                boolean b1 = dev.isSupportTF;
                // tsDisplay is in milliseconds; the playback screens take seconds.
                long GMTimestamp = platformMessage2.tsDisplay / 1000;
                if (dev.isSuportCloud) {
                    switch (dev.cloudStatus) {
                        // Unknown status: the device and message are saved, and the presenter
                        // checks the cloud subscription; handlerCloudStatus takes over from there.
                        case -1:
                            currentDevice = dev;
                            currentPushMessage = platformMessage2;
                            mPresenter.getCloudstoreService(dev.deviceUid);
                            break;
                        // Any status other than -1 and 1 (for example 0, no package) falls back to
                        // TF playback at the message time, or to live view without TF.
                        default:
                            if (dev.isSupportTF) {
                                CloudPlayActivityCM.startActivity(mActivity, dev.deviceUid, 0, 2, 1, false, true, GMTimestamp);
                            } else {
                                PlayActivityCM.startActivity(mActivity, dev.deviceUid, 0);
                            }
                            break;
                        // A cloud package exists. Type 6 devices with the per-device
                        // RECORD_ALL_DAY preference, or any other type, open the timeline; other
                        // type 6 devices play a clip from 5 s before to 20 s after the event, so
                        // 1000 gives 995 to 1020.
                        case 1:
                            if (dev.deviceType == 6) {
                                if (SharedPreferencesUtil.getBoolean(dev.deviceUid + "RECORD_ALL_DAY", false)) {
                                    CloudPlayTimeLineActivity.startActivity(mActivity, dev.deviceUid, GMTimestamp);
                                } else {
                                    BellPlayActivityCM.startActivity(mActivity, dev.deviceUid, 0, GMTimestamp - 5, GMTimestamp + 20, 0);
                                }
                            } else {
                                CloudPlayTimeLineActivity.startActivity(mActivity, dev.deviceUid, GMTimestamp);
                            }
                            break;
                    }
                } else if (dev.isSupportTF) {
                    CloudPlayActivityCM.startActivity(mActivity, dev.deviceUid, 0, 2, 1, false, true, GMTimestamp);
                }
            } else if (dev.isSupportOldTF) {
                // Devices with only old-style TF storage get the recording dates list instead of a
                // timestamped player.
                BackPlayDatesActivityCM.start(mActivity, dev.deviceUid);
            } else {
                PlayActivityCM.startActivity(mActivity, dev.deviceUid, 0);
            }

        }


    }

    @Override
    public void handlerCloudStatus(boolean isHavePackage) {
        // Relies on currentDevice and currentPushMessage having been set by the -1 branch of
        // gotoCustomizationPage.
        dismissLoading();
        // The answer is stored on the device as 1 or 0, so the next tap on this device goes
        // straight to the case 1 or default branch without asking again.
        currentDevice.cloudStatus = isHavePackage ? 1 : 0;
        long GMTimestamp = currentPushMessage.tsDisplay / 1000;
        // Routes the same way as the cloud status branches in gotoCustomizationPage: package means
        // timeline or bell clip, else TF playback, else live view.
        if (isHavePackage) {
            if (currentDevice.deviceType == 6) {
                if (SharedPreferencesUtil.getBoolean(currentDevice.deviceUid + "RECORD_ALL_DAY", false)) {
                    CloudPlayTimeLineActivity.startActivity(mActivity, currentDevice.deviceUid, GMTimestamp);
                } else {
                    BellPlayActivityCM.startActivity(mActivity, currentDevice.deviceUid, 0, GMTimestamp - 5, GMTimestamp + 20, 0);
                }
            } else {
                CloudPlayTimeLineActivity.startActivity(mActivity, currentDevice.deviceUid, GMTimestamp);
            }
        } else if (currentDevice.isSupportTF) {
            CloudPlayActivityCM.startActivity(mActivity, currentDevice.deviceUid, 0, 2, 1, false, true, GMTimestamp);
        } else {
            PlayActivityCM.startActivity(mActivity, currentDevice.deviceUid, 0);
        }
    }

    /**
     * 左滑删除
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        /**
         * 创建菜单：
         */
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The right menu holds one delete item. With vertical orientation, a height of 0 and a
            // weight of 1, the item fills the row height.
            swipeRightMenu.setOrientation(LinearLayout.VERTICAL);
            SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity).setBackgroundDrawable(R.color.dialog_backgroud)
                    .setImage(R.drawable.icon_deletemessage_s2)
                    .setWidth(getResources().getDimensionPixelSize(R.dimen.w_140px))
                    .setHeight(0)
                    .setWeight(1);

            swipeRightMenu.addMenuItem(deleteItem);
        }
    };
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        /**
         *
         * @param position item位置
         * @param menuPosition 哪個按鈕被點擊
         * @param direction swipe的方式。左還是右
         */
        @Override
        public void onItemClick(Closeable closeable, final int position, int menuPosition, int direction) {
            closeable.smoothCloseMenu();// 关闭被点击的菜单。
            // Index 0 is the only menu item. Deletion waits for the user to confirm, and position
            // is captured as final for the dialog callback.
            if (menuPosition == 0) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
                dialog.setTitle(R.string.notice_care);
                dialog.setMessage(R.string.sure_delete_push);
                dialog.setPositiveButton(R.string.message_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The presenter removes the message at this adapter position.
                        mPresenter.deleteMessage(position);
                    }
                });
                dialog.setNegativeButton(R.string.config_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    };

    @Override
    public boolean hasCustomization() {
        return true;
    }

    /**
     * item的点击事件
     */
    private MultiItemTypeAdapter.OnItemClickListener onItemClickListener = new MultiItemTypeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Without storage permission the tap is dropped, and the isOnItemClick guard is left
            // untouched.
            if (!PermissionUtil.verifyStoragePermissions(getActivity())) {
                return;
            }
            if (!isOnItemClick) {// 防止在下一个Activity还没有走到onresume时,再点一次item
                isOnItemClick = true;
                // The presenter decides the destination and returns whether a screen was started.
                boolean isStartAct = mPresenter.startDetailPage(position);
                if (!isStartAct) {// 如果没有跳转,说明这条消息只是为了显示,没有对应实际信息,不处理
                    isOnItemClick = false;
                }
            }
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }

        @Override
        public void onViewClick(View view, int position) {

        }
    };


    private void showPopupWindow(final View view) {
        // A new bubble is built on each tap, and the field is replaced without dismissing any
        // earlier one.
        bubbleWindow = new BubblePopupWindow(mActivity);
        View contentView = LayoutInflater.from(mActivity).inflate(
                R.layout.layout_popup_view, null);
        List<String> dataList;
        List<String> devIdList = mPresenter.getDevIdList();
        if (view.getId() == R.id.ll_device) {
            // The array has one slot more than the device list; the last slot holds the "all
            // devices" entry. A device id that DeviceManager cannot find is shown as its id.
            String[] strList = new String[devIdList.size() + 1];
            for (int i = 0; i < devIdList.size(); i++) {
                String devId = devIdList.get(i);
                Device dev = DeviceManager.getInstance().findDeviceById(devId);
                strList[i] = dev != null ? dev.deviceName : devId;
            }
            strList[strList.length - 1] = getString(R.string.all_device);
            dataList = Arrays.asList(strList);
        } else {
            // Type entries are copied as they are, and the last slot holds the "all types" entry,
            // so 3 types give 4 rows.
            List<String> typeList = mPresenter.getMsgTypeList();
            String[] strList = new String[typeList.size() + 1];
            for (int i = 0; i < typeList.size(); i++) {
                strList[i] = typeList.get(i);
            }
            strList[strList.length - 1] = getString(R.string.all_dynamic);
            dataList = Arrays.asList(strList);

        }


        ListView listView = contentView.findViewById(R.id.lv_list);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mActivity, R.layout.cal_textview, dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemview, int position, long id) {
                // The row label is copied into the filter header text.
                String selectItem = (String) parent.getAdapter().getItem(position);


                if (view.getId() == R.id.ll_device) {
                    String devId = "";
                    // Rows map one-to-one to devIdList. The last row, "all devices", sits at index
                    // devIdList.size() and leaves devId empty.
                    if (position < devIdList.size()) {// 不是全部设备
                        devId = devIdList.get(position);
                    }
                    mPresenter.setDevIdFilter(devId);
                    mTvFilterName.setText(selectItem);
                } else {
                    // The row position goes straight to the presenter, so the "all types" row
                    // passes typeList.size(), one past the last type index; with 3 types it passes
                    // 3.
                    mPresenter.setMsgTypeFilter(position);
                    mTvFilterDynamic.setText(selectItem);
                }

                //选择结束就关闭
                if (bubbleWindow != null) {
                    bubbleWindow.dismiss();
                    bubbleWindow = null;
                }
            }
        });
        bubbleWindow.setBubbleView(contentView);
        // The list bubble has a fixed width; the calendar popup, by contrast, is set to match the
        // parent width.
        bubbleWindow.setWidth((int) mActivity.getResources().getDimension(R.dimen.w_300px));
        int[] locaton = new int[2];
        // The arrow is centred under the icon of whichever row was tapped, as with the calendar
        // bubble.
        if (view.getId() == R.id.ll_device) {
            //选择设备
            mIvAllDevice.getLocationInWindow(locaton);
            int obj_w = mIvAllDevice.getWidth();
            int Arr = obj_w / 2;
            bubbleWindow.show(view, Gravity.BOTTOM, locaton[0] + Arr);
        } else {
            mIvDynamic.getLocationInWindow(locaton);
            int obj_w = mIvDynamic.getWidth();
            int Arr = obj_w / 2;
            bubbleWindow.show(view, Gravity.BOTTOM, locaton[0] + Arr);
        }
    }

    @Override
    public void initPopup() {
        mSelectYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added to keep mSelectMonth in the range 1 to 12.
        mSelectMonth = cal.get(Calendar.MONTH) + 1;

        //设置布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 7);
        View contentView = View.inflate(mActivity, R.layout.layout_msg_time_select, null);
        mTvDateTimeSelect = contentView.findViewById(R.id.tv_data_time_select);
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_time_list);
        recyclerView.setLayoutManager(layoutManager);
        mTimeAdapter = new TimeAdapter(mActivity);
        recyclerView.setAdapter(mTimeAdapter);

        contentView.findViewById(R.id.iv_data_pre_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back from January wraps to December of the year before; January 2024
                // becomes December 2023.
                if (mSelectMonth - 1 < 1) {
                    mSelectMonth = 12;
                    mSelectYear--;
                } else {
                    mSelectMonth--;
                }
                setSelectMonthTime(mSelectYear, mSelectMonth);
            }
        });
        contentView.findViewById(R.id.iv_data_next_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going forward from December wraps to January of the next year.
                if (mSelectMonth + 1 > 12) {
                    mSelectMonth = 1;
                    mSelectYear++;
                } else {
                    mSelectMonth++;
                }
                setSelectMonthTime(mSelectYear, mSelectMonth);
            }
        });
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the popup; the selected day and the filter stay as they are.
                popupWindow.dismiss();
            }
        });

        popupWindow = new BubblePopupWindow(mActivity);
        // The calendar spans the full width and wraps its height.
        popupWindow.setParam(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBubbleView(contentView);

        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable with no bitmap is set next to outside-touchable; with Android's
        // PopupWindow, a background is what lets an outside tap dismiss the window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // Fills the grid for the current month, creating today's selection if none exists yet.
        setSelectMonthTime(mSelectYear, mSelectMonth);
    }

    /**
     * Fills the grid for the given month. The selection starts at today and is kept, whatever
     * month is shown. Each cell gets its own day start and end range, used later
     * for filtering.
     */
    private void setSelectMonthTime(int selectYear, int selectMonth) {
        // Today's range is built every time, but it is used only when no day has been selected
        // yet.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        Long startTime = CalendarAdjust.getDailyStartTime(currentTime);
        Long endTime = CalendarAdjust.getDailyEndTime(currentTime);
        String startdate = DateUtils.stampToDate(currentTime, "yyyy-MM-dd");

        if (mDayTimeSelected == null) {
            mDayTimeSelected = new DayTime(startTime, endTime, startdate);
        }
        List<DateUtils.DateBean> dates = DateUtils.getCalendar(selectYear, selectMonth);
        for (int i = 0; i < dates.size(); i++) {
            DateUtils.DateBean dateBean = dates.get(i);
            String formatTime = dateBean.getDateString();
            // Cells are compared as yyyy-MM-dd strings, so only the selected day's cell is marked,
            // and only when that day falls in the shown month.
            boolean equals = TextUtils.equals(formatTime, mDayTimeSelected.getFormatTime());
            dateBean.setSelected(equals);
            dateBean.setSign(equals);
            // The cell's date string is parsed back to a timestamp so that its day start and end
            // can be stored on the cell.
            long time = DateUtils.stringToTime("yyyy-MM-dd", formatTime);
            Long startTime2 = CalendarAdjust.getDailyStartTime(time);
            Long endTime2 = CalendarAdjust.getDailyEndTime(time);
            dateBean.setDayTime(new DayTime(startTime2, endTime2, formatTime));
        }
        // The adapter gets the new list reference and redraws every cell.
        mTimeAdapter.setDates(dates);
        mTimeAdapter.notifyDataSetChanged();

        // Months below 10 get a leading zero, so year 2024 and month 3 show as 2024-03.
        mTvDateTimeSelect.setText(selectYear + "-" + (selectMonth > 9 ? selectMonth : "0" + selectMonth));

        // The header label follows the selected day, not the month being browsed.
        String data = DateUtils.stampToDate(mDayTimeSelected.getStartTime(), "MM-dd");
        mTvDate.setText(data);
    }

    /**
     * Grid adapter over the day cells of one month; until setDates is called, it reports no items.
     */
    public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.ViewHolder> {
        private Context context;
        private List<DateUtils.DateBean> lists;

        public TimeAdapter(Context context) {
            this.context = context;
        }

        public void setDates(List<DateUtils.DateBean> dateBeans) {
            this.lists = dateBeans;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_cloud_times, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            DateUtils.DateBean dateBean = lists.get(position);
            long startTime = dateBean.getDayTime().getStartTime();
            long endTime = dateBean.getDayTime().getEndTime();
            String dateStr = DateUtils.stampToDate(startTime, "yyyy-MM-dd");
            // Days found in the presenter's date list use the normal text colour; other days are
            // greyed out.
            if (((GuardingMessagePresenter) mPresenter).getDateList().contains(dateStr)) {
                holder.tv.setTextColor(context.getResources().getColor(R.color.textColor));
            } else {
                holder.tv.setTextColor(context.getResources().getColor(R.color._999999));
            }
            holder.tv.setText("" + dateBean.getWeek());
            // A selected cell gets the dot background, and the white text set just below overrides
            // the colour chosen above; the order of these lines matters.
            holder.tv.setBackground(dateBean.isSelected() ? context.getResources().getDrawable(R.drawable.shape_cloud_play_dot) : null);

            // The marker view is hidden on every cell.
            holder.viewHas.setVisibility(View.INVISIBLE);
            if (dateBean.isSelected())
                holder.tv.setTextColor(context.getResources().getColor(R.color.white));
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only cells of the month on screen are cleared; the selected day is held in
                    // mDayTimeSelected, not in this list.
                    for (DateUtils.DateBean dateBean : lists) {
                        dateBean.setSelected(false);
                    }

                    dateBean.setSelected(true);
                    DayTime dayTime = dateBean.getDayTime();
                    // A cell without a day range is only redrawn, and the popup stays open.
                    if (dayTime == null) {
                        notifyDataSetChanged();
                    } else {
                        // Choosing the already selected day changes nothing and just closes the
                        // popup. A different day updates the header, changes the shared
                        // mDayTimeSelected in place, redraws the grid and applies the time filter.
                        if (!dayTime.getFormatTime().equals(mDayTimeSelected.getFormatTime())) {
                            long startTime = dayTime.getStartTime();
                            long endTime = dayTime.getEndTime();
                            String data = DateUtils.stampToDate(startTime, "MM-dd");
                            mTvDate.setText(data);
                            String dateStr = DateUtils.stampToDate(startTime, "yyyy-MM-dd");
                            mDayTimeSelected.setDayTime(startTime, endTime, dateStr);
                            notifyDataSetChanged();
                            ((GuardingMessagePresenter) mPresenter).setTimeFilter(startTime, endTime);
                        }

                        popupWindow.dismiss();
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return lists == null ? 0 : lists.size();
        }

        /**
         * Holds the day text, the marker view and the clickable container of one cell.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv;
            View viewHas;
            View ll;

            public ViewHolder(View view) {
                super(view);
                tv = (TextView) view.findViewById(R.id.item_number);
                viewHas = view.findViewById(R.id.view_has);
                ll = view.findViewById(R.id.ll);
            }
        }
    }
}
