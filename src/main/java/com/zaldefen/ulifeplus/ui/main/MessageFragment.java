/*
 * Shows push messages in two tabs, system and alarm, inside a swipe-to-refresh list, and switches
 * between the list, an empty-message panel and a no-login panel based on login state, network
 * state and whether the presenter's data is empty. The presenter loads and filters the data and
 * pushes it back through setMsgDataToView or setSystemDataToView; both feed one shared adapter
 * that is created lazily. A one-time guide overlay, stored in preferences, blocks every other
 * click until it is dismissed. Tapping a message can end in gotoCustomizationPage, which chooses
 * VR, live, cloud-timeline or card playback; when the cloud status is unknown it parks the device
 * and message in fields until handlerCloudStatus receives the answer.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.MessageData;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayTimeLineActivity;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.message.center.CenterRecyclerViewAdapter;
import com.zaldefen.ulifeplus.ui.message.settings.MessageSettingsActivityCM;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;
import com.zaldefen.ulifeplus.ui.vr.VrPlayActivityCM;
import com.zaldefen.ulifeplus.utils.NetUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.StatusBarUtil;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import java.util.List;

public class MessageFragment extends BaseFragment<MessagePresenter> implements MessageContract.View {

    @BindView(R.id.recycler_view)
    GosSwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.ll_contain)
    LinearLayout mLlContain;
    @BindView(R.id.rl_system)
    RelativeLayout mRlSystem;
    @BindView(R.id.tv_system)
    TextView mTvSystem;
    @BindView(R.id.v_system)
    View mVSystem;
    @BindView(R.id.rl_alarm)
    RelativeLayout mRlAlarm;
    @BindView(R.id.tv_alarm)
    TextView mTvAlarm;
    @BindView(R.id.v_alarm)
    View mVAlarm;
    @BindView(R.id.v_main)
    View mVMain;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.ll_no_msg)
    LinearLayout mLlNoMsg;

    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    @BindView(R.id.tv_add_tip)
    TextView mTvAddTip;
    @BindView(R.id.iv_guide)
    ImageView mIvGuide;
    @BindView(R.id.btn_know)
    Button mBtnKnow;
    @BindView(R.id.ll_guide)
    LinearLayout mLlGuide;
    @BindView(R.id.rl_guide)
    RelativeLayout mRlGuide;
    @BindView(R.id.ll_no_login)
    LinearLayout mLlNoLogin;
    @BindView(R.id.ll_system_alarm)
    LinearLayout mLlSystemAlarm;

    /**
     * Tab identifiers kept in currentType; currentType starts at alarmType, so the alarm tab is
     * the initial one.
     */
    final int systemType = 1;
    final int alarmType = 2;

    int currentType = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }




    /**
     * Sets up the header and list, then asks the presenter for data; the same initData call backs
     * pull-to-refresh.
     */
    @Override
    protected void initEventAndData() {

        // Casts the host to MainActivity, so this fragment assumes it is hosted there; the padding
        // moves content below the status bar.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight((MainActivity) getActivity());
        mLlContain.setPadding(0, statusBarHeight, 0, 0);
        mTextTitle.setText(R.string.message);
        mBackImg.setVisibility(View.GONE);
        mRightImg.setImageResource(R.drawable.nav_icon_set_up_s2);
        mRightImg.setVisibility(View.VISIBLE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        mRecyclerView.setHasFixedSize(true);

        // The guide state is read before the empty tip is built and before data loads, so
        // isShowGuide is already set when the first clicks arrive.
        initGuide();
        setEmptyTipView(currentType);

        mPresenter.initData();

        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.initData();
            }
        });
    }

    /**
     * The network check runs twice: once for the toast, and again to choose the no-login panel,
     * which also covers the offline case. Only when a user is present and the network is up does
     * it pick the list or the empty panel from the presenter's cached list and reload.
     */
    public void initUserStatus() {

        if (!NetUtil.isNetworkOnline(mActivity)) {
            showToast(R.string.netcheck_nonet);
        }
        if (UlifeplusApp.app.userInfo == null || !NetUtil.isNetworkOnline(mActivity)) {
            mLlNoMsg.setVisibility(View.GONE);
            mLlNoLogin.setVisibility(View.VISIBLE);
            mRightImg.setVisibility(View.GONE);

        } else {

            if (mPresenter.mMessagesDataList!=null&&mPresenter.mMessagesDataList.size() > 0) {
                mLlNoMsg.setVisibility(View.GONE);
                mRefreshView.setVisibility(View.VISIBLE);

            } else {
                mLlNoMsg.setVisibility(View.VISIBLE);
                mRefreshView.setVisibility(View.GONE);
            }

            mLlNoLogin.setVisibility(View.GONE);
            mRightImg.setVisibility(View.VISIBLE);
            mPresenter.initData();
        }
    }

    /**
     * Re-checks login, network and guide state each time the fragment is shown again, since those
     * can change while another tab is visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            initUserStatus();
            initGuide();
        }
    }

    @OnClick({R.id.right_img, R.id.rl_system, R.id.rl_alarm, R.id.btn_know, R.id.btn_login})
    public void onClick(View view) {
        // While the guide is visible, every click except btn_know is ignored.
        if (isShowGuide && view.getId() != R.id.btn_know) {
            return;
        }
        switch (view.getId()) {

            // currentType is set before the data call because the empty path of
            // setSystemDataToView builds its tip from currentType.
            case R.id.rl_system:
                currentType = systemType;
                mVSystem.setVisibility(View.VISIBLE);
                mVAlarm.setVisibility(View.GONE);
                mTvSystem.setTextColor(getResources().getColor(R.color.devider_blue));
                mTvAlarm.setTextColor(getResources().getColor(R.color.color_666666));
                setSystemDataToView(mPresenter.switchToSystemDataList());

                break;

            case R.id.rl_alarm:
                currentType = alarmType;
                mVSystem.setVisibility(View.GONE);
                mVAlarm.setVisibility(View.VISIBLE);
                mTvSystem.setTextColor(getResources().getColor(R.color.color_666666));
                mTvAlarm.setTextColor(getResources().getColor(R.color.devider_blue));
                setMsgDataToView(mPresenter.switchToMessagesDataList());

                break;

            // Finishes the host activity after starting the login screen.
            case R.id.btn_login:
                readyGo(LoginActivityCM.class);
                mActivity.finish();
                break;

            case R.id.right_img:
                readyGo(MessageSettingsActivityCM.class);
                break;

            // Stores false so the guide never reappears; initGuide then reads that value and hides
            // the overlay and MainActivity's part of it.
            case R.id.btn_know:

                isShowGuide = false;
                SharedPreferencesUtil.putBoolean("IS_SHOW_PUSH_SETTING_GUIDE", false);
                initGuide();
                break;
        }
    }

    /**
     * Mirrors the IS_SHOW_PUSH_SETTING_GUIDE preference; it stays false until initGuide reads it
     * with a logged-in user and network.
     */
    boolean isShowGuide;

    /**
     * Returns early with no user or no network, which leaves the overlay and isShowGuide as they
     * were.
     */
    public void initGuide() {
        if (UlifeplusApp.app.userInfo == null || !NetUtil.isNetworkOnline(mActivity)) {
            return;
        }

        int statusBarHeight = StatusBarUtil.getStatusBarHeight(mActivity);
        mRlGuide.setPadding(0, statusBarHeight, 0, 0);
        isShowGuide = SharedPreferencesUtil.getBoolean("IS_SHOW_PUSH_SETTING_GUIDE", true);

        mRlGuide.setVisibility(isShowGuide ? View.VISIBLE : View.GONE);
        ((MainActivity) mActivity).showGuide(isShowGuide);
        if (isShowGuide) {
            String string = getString(R.string.open_message_click_here);

            // The string resource must contain '!': its first occurrence is drawn as the settings
            // icon, and without one startPos would be -1 and setSpan would reject the range.
            int startPos = string.indexOf("!");

            ImageSpan imgSpan = new ImageSpan(mActivity, R.drawable.nav_icon_set_up_s2);
            SpannableString spanString = new SpannableString(string);
            spanString.setSpan(imgSpan, startPos, startPos + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAddTip.setText(spanString);
        }

    }

    /**
     * Logged in and online, only the empty tip is refreshed. Otherwise passing null to the current
     * tab's setter empties the list. initUserStatus then runs in both cases and puts the no-login
     * panel on top.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (UlifeplusApp.app.userInfo != null && NetUtil.isNetworkOnline(mActivity)) {
            setEmptyTipView(currentType);
        } else {
            if (currentType == systemType) {
                setSystemDataToView(null);
            } else {
                setMsgDataToView(null);
            }
        }
        initUserStatus();
    }

    /**
     * Each tab has its own preference with its own default: system defaults to false and alarm to
     * true. When the setting is on, the plain empty text is shown; when it is off, the text
     * carries the settings icon in place of its first '!'.
     */
    public void setEmptyTipView(int type) {

        boolean msgSetting = type == systemType ?
                SharedPreferencesUtil.getBoolean("SYSTEM_MESSAGE", false) :
                SharedPreferencesUtil.getBoolean("ALARM_MESSAGE", true);
        if (msgSetting) {
            mTvTip.setText(R.string.message_msg_empty);

        } else {
            String string = getString(R.string.no_message);

            int startPos = string.indexOf("!");

            ImageSpan imgSpan = new ImageSpan(mActivity, R.drawable.nav_icon_set_up_s2);
            SpannableString spanString = new SpannableString(string);
            spanString.setSpan(imgSpan, startPos, startPos + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvTip.setText(spanString);
        }


    }


    /**
     * Hold the pending navigation while the cloud-status request runs; only gotoCustomizationPage
     * sets them, right before calling getCloudstoreService.
     */
    Device currentDevice;
    PushMessage currentPushMessage;

    /**
     * Stores the answer as cloudStatus 1 or 0 on the device object, so a later tap on the same
     * device skips the request, then routes the way gotoCustomizationPage does once the status is
     * known.
     */
    @Override
    public void handlerCloudStatus(boolean isHavePackage) {
        dismissLoading();

        currentDevice.cloudStatus = isHavePackage ? 1 : 0;

        if (isHavePackage) {


            CloudPlayTimeLineActivity.startActivity(mActivity, currentDevice.deviceUid, currentPushMessage.tsDisplay);
        } else {

            if (currentDevice.isSupportTF) {


                // tsDisplay is in milliseconds, as its comparison with currentTimeMillis shows,
                // and this screen is given seconds: 1700000000000 / 1000 = 1700000000.
                CloudPlayActivityCM.startActivity(mActivity, currentDevice.deviceUid, 0, 2, 1, false, true, currentPushMessage.tsDisplay / 1000L);
            } else {

                /*监控*/

                PlayActivityCM.startActivity(mActivity, currentDevice.deviceUid, 0);


            }

        }


    }


    @Override
    public void handleEmptyView() {

    }

    @Override
    protected void getIntentExtras(Bundle extras) {

    }

    @Override
    protected void lazyLoadData() {

    }

    /**
     * Always stops the refresh spinner first. An empty or null list shows the empty panel and
     * still goes to an existing adapter so old rows disappear. A non-empty list creates the
     * adapter once, with the click listener, or updates it.
     */
    @Override
    public void setMsgDataToView(List<MessageData> dataList) {
        mRefreshView.setRefreshing(false);
        if (dataList == null || dataList.size() == 0) {
            mRefreshView.setVisibility(View.GONE);

            mLlNoMsg.setVisibility(View.VISIBLE);
            setEmptyTipView(currentType);

            if (mAdapter != null) {
                mAdapter.update(dataList);
            }

        } else {
            mRefreshView.setVisibility(View.VISIBLE);

            mLlNoMsg.setVisibility(View.GONE);
            mRecyclerView.setLongPressDragEnabled(false);

            if (mAdapter == null) {
                mAdapter = new CenterRecyclerViewAdapter(dataList);
                mAdapter.setOnItemClickListener(onItemClickListener);
                mRecyclerView.setAdapter(mAdapter);

            } else {
                mAdapter.update(dataList);
            }
        }
    }

    /**
     * Same logic as setMsgDataToView; because both tabs share mAdapter, switching tabs replaces
     * the rows shown.
     */
    @Override
    public void setSystemDataToView(List<MessageData> dataList) {
        mRefreshView.setRefreshing(false);
        if (dataList == null || dataList.size() == 0) {
            mRefreshView.setVisibility(View.GONE);

            mLlNoMsg.setVisibility(View.VISIBLE);
            setEmptyTipView(currentType);

            if (mAdapter != null) {
                mAdapter.update(dataList);
            }

        } else {
            mRefreshView.setVisibility(View.VISIBLE);

            mLlNoMsg.setVisibility(View.GONE);
            mRecyclerView.setLongPressDragEnabled(false);

            if (mAdapter == null) {
                mAdapter = new CenterRecyclerViewAdapter(dataList);
                mAdapter.setOnItemClickListener(onItemClickListener);
                mRecyclerView.setAdapter(mAdapter);

            } else {
                mAdapter.update(dataList);
            }
        }
    }

    /**
     * Blocked while the guide is visible. In checkbox mode a tap toggles the row's selection and
     * the presenter then re-checks whether every row is selected; otherwise the presenter opens
     * the detail page for that position.
     */
    private MultiItemTypeAdapter.OnItemClickListener onItemClickListener = new MultiItemTypeAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            if (isShowGuide) {
                return;
            }

            if (mAdapter.isShowCheckBox()) {//勾选

                mPresenter.setItemSelectStatus(position);
                mPresenter.isSelectedAllItem();

            } else {//跳转到详情页面
                mPresenter.startDetailPage(position);
            }
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

            // Returning false leaves the long press unconsumed.
            return false;
        }

        @Override
        public void onViewClick(View view, int position) {

        }
    };


/*-----侧滑删除---------*/

    //创建侧滑菜单的内容
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        // Builds a single red delete item on the right; with vertical orientation, height 0 and
        // weight 1 it fills the row's full height.
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.w_120px);

            //设置侧滑菜单的方向
            swipeRightMenu.setOrientation(LinearLayout.VERTICAL);
            //设置菜单项
            swipeRightMenu.addMenuItem(new SwipeMenuItem(mActivity)
                    .setBackgroundDrawable(android.R.color.holo_red_dark)
                    .setText(R.string.message_delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(0).setWeight(1));
        }
    };

    //设置侧滑菜单的点击监听，点击菜单项时进行菜单的操作
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        // The menu is closed before the dialog so the row does not stay open behind it.
        // adapterPosition is final so the dialog's listener can pass it to the presenter.
        @Override
        public void onItemClick(final Closeable closeable, final int adapterPosition, int menuPosition, int direction) {

            //关闭菜单
            closeable.smoothCloseMenu();

            // Index 0 is the only item swipeMenuCreator adds, the delete entry.
            if (menuPosition == 0) {//删除

                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle(R.string.notice_care);

                builder.setMessage(R.string.sure_delete_push);

                builder.setPositiveButton(R.string.message_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        mPresenter.deleteMessage(adapterPosition);

                    }
                });
                builder.setNegativeButton(R.string.config_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();

            }


        }


    };

    /**
     * Null until the first non-empty list arrives, which is why every notify method checks it.
     */
    private CenterRecyclerViewAdapter mAdapter;

    @Override
    public boolean hasCustomization() {
        return true;
    }

    /**
     * Forces a full rebind of the current rows.
     */
    @Override
    public void refreshRecyclerView() {
        if (mAdapter != null) {
            mAdapter.notifyAllDataSetChanged();
        }


    }

    /**
     * The position is not used; the whole list is redrawn.
     */
    @Override
    public void addNewItemRefresh(final int position) {

        if (mAdapter != null && mRecyclerView != null) {

            mAdapter.notifyAllDataSetChanged();
        }
    }

    /**
     * RecyclerView expects the item to be removed from the backing data before this notify, so the
     * presenter must have updated its list first.
     */
    @Override
    public void deleteItemRefresh(final int position) {

        if (mAdapter != null) {

            mAdapter.notifyItemRemoved(position);
        }

    }

    /**
     * Passes obj as a payload so only part of the row needs rebinding.
     */
    @Override
    public void refreshItem(final int position, final Object obj) {

        if (mAdapter != null) {

            mAdapter.notifyItemChanged(position, obj);
        }
    }

    @Override
    public void hideCheckBox() {

    }

    /**
     * Picks the destination for a tapped message: VR device, recent message, no storage, cloud
     * storage, then card storage.
     */
    @Override
    public void gotoCustomizationPage(Device mDevice, PushMessage message) {


        long currentTime = System.currentTimeMillis();

        // Device types 3 and 4 open the VR player, with 1 passed for type 3 and 0 for type 4.
        if (mDevice.deviceType == 3 || mDevice.deviceType == 4) {

            VrPlayActivityCM.startAct(mActivity, mDevice.deviceUid, mDevice.deviceName, mDevice.deviceType == 3 ? 1 : 0, mDevice.isPlatDevOnline());
        } else {
            // A message under 60 seconds old opens live view; with tsDisplay 1000000 and now
            // 1030000, 1030000 < 1060000 goes live, while at 1070000 it falls through. A zero
            // timestamp never counts as recent.
            if (currentTime < message.tsDisplay + 60 * 1000L && message.tsDisplay != 0L) {
                PlayActivityCM.startActivity(mActivity, mDevice.deviceUid, 0);
            } else {
                // With neither cloud nor card storage, live view is the only option.
                if (!mDevice.isSuportCloud && !mDevice.isSupportTF) {
                    PlayActivityCM.startActivity(mActivity, mDevice.deviceUid, 0);
                } else {

                    boolean isSuportCloud1 = mDevice.isSuportCloud;
                    boolean isSuportTF1 = mDevice.isSupportTF;
                    boolean isSuportCloud2 = mDevice.isSuportCloud;
                    // A cloudStatus of -1 means not yet known: the device and message are stored,
                    // the presenter is asked, and handlerCloudStatus finishes the navigation.
                    if (mDevice.isSuportCloud) {

                        /*判断云存储状态*/

                        if (mDevice.cloudStatus == -1) {

                            currentDevice = mDevice;
                            currentPushMessage = message;

                            mPresenter.getCloudstoreService(mDevice.deviceUid);
                            return;
                        }

                        // Status 1 opens the cloud timeline at the message time; any other known
                        // value falls back to card playback, or to live view without a card.
                        if (mDevice.cloudStatus == 1) {

                            /*正常使用*/
                            CloudPlayTimeLineActivity.startActivity(mActivity, mDevice.deviceUid, message.tsDisplay);

                        } else {

                            if (mDevice.isSupportTF) {


                                CloudPlayActivityCM.startActivity(mActivity, mDevice.deviceUid, 0, 2, 1, false, true, message.tsDisplay / 1000L);
                            } else {

                                /*监控*/

                                PlayActivityCM.startActivity(mActivity, mDevice.deviceUid, 0);


                            }

                        }

                    } else if (mDevice.isSupportTF) {

                        // Card-only devices open card playback at the message time in seconds.
                        CloudPlayActivityCM.startActivity(mActivity, mDevice.deviceUid, 0, 2, 1, false, true, message.tsDisplay / 1000L);
                    }
                }
            }

        }
    }


}
