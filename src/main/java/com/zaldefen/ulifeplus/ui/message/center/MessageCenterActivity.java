/*
 * Shows the push-message list for a device and lets the user open, select or delete messages,
 * while MessageCenterPresenter holds the data and selection state. The presenter pushes data back
 * through the View callbacks (setDataToView, the refresh methods and the empty-view handlers), and
 * this class forwards clicks, swipes and dialog confirmations to it. The "edit" toggle switches
 * the adapter into checkbox mode, and in that mode taps change selection instead of opening a
 * message. Back, settings and the edit toggle all leave checkbox mode through hideCheckBox, which
 * also clears every selection in the presenter.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.MessageData;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivityCM;
import com.zaldefen.ulifeplus.ui.message.settings.MessageSettingsActivityCM;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;
import com.zaldefen.ulifeplus.ui.vr.VrPlayActivityCM;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.zaldefen.ulifeplus.views.ItemView;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import java.util.List;

public class MessageCenterActivity extends BaseActivity<MessageCenterPresenter> implements MessageCenterContract.View {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.recycler_view)
    GosSwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.select_menu)
    View mSelectMenu;
    @BindView(R.id.item_view_settings)
    ItemView mItemViewSettings;
    @BindView(R.id.iv_empty)
    ImageView mIvEmpty;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.btn_selectAll)
    Button mBtnSelectAll;

    /**
     * Created lazily by the first setDataToView call, so it is null until the presenter delivers
     * data; each method that may run earlier checks for null.
     */
    private CenterRecyclerViewAdapter mAdapter;

    /**
     * Uses channel -1 as the "no channel" value, the same default getIntentExtras assigns.
     */
    public static void startActivity(Activity activity, String uid) {
        startActivity(activity, uid, -1);
    }

    public static void startActivity(Activity activity, String uid, int channel) {
        // The Intent targets MessageCenterActivityCM rather than this class, and the device id and
        // channel travel as extras.
        Intent intent = new Intent(activity, MessageCenterActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", uid);
        intent.putExtra("EXTRA_DEC_CHN", channel);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // Only absent extras are handled here: a missing device id resets the presenter's id to
        // null and a missing channel resets it to -1, and present extras are not read in this
        // method.
        if (!intent.hasExtra("EXTRA_DEVICE_ID")) {
            mPresenter.mDeviceId = null;
        }
        if (!intent.hasExtra("EXTRA_DEC_CHN")) {
            mPresenter.mDevChn = -1;
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.string_message);
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(R.string.edit);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        mRecyclerView.setHasFixedSize(true);
        // Runs last so the list already has its layout manager and swipe handlers when the
        // presenter starts delivering data.
        mPresenter.initData();
    }

    /**
     * 设置数据到RecyclerView中。
     */
    @Override
    public void setDataToView(List<MessageData> messageDataList) {
        // Dragging is switched off on every data delivery. The first delivery builds the adapter
        // and attaches the tap listener, and later deliveries reuse it through update().
        mRecyclerView.setLongPressDragEnabled(false);
        if (null == mAdapter) {
            mAdapter = new CenterRecyclerViewAdapter(messageDataList);
            mAdapter.setOnItemClickListener(onItemClickListener);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.update(messageDataList);
        }
    }

    @Override
    public void refreshRecyclerView() {
        if (null != mAdapter) {
            mAdapter.notifyAllDataSetChanged();
        }
    }

    /**
     * 刷新界面,滚到到第positon条
     */
    @Override
    public void addNewItemRefresh(final int positon) {
        // Redraws the whole list rather than inserting one row, then scrolls so the item at
        // positon is visible.
        if (null != mAdapter && null != mRecyclerView) {
            mAdapter.notifyAllDataSetChanged();
            mRecyclerView.scrollToPosition(positon);
        }
    }

    @Override
    public void deleteItemRefresh(final int position) {
        if (null != mAdapter) {
            mAdapter.notifyItemRemoved(position);
        }
    }

    @Override
    public void refreshItem(final int position, final Object payload) {
        if (null != mAdapter) {
            mAdapter.notifyItemChanged(position, payload);
        }
    }

    @Override
    public void onBackPressed() {
        // While checkboxes are shown, back only leaves selection mode and stays on this screen.
        if (null != mAdapter && mAdapter.isShowCheckBox()) {
            hideCheckBox();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.back_img, R.id.right_text, R.id.item_view_settings, R.id.btn_selectAll, R.id.btn_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                // Before any data has arrived the edit toggle does nothing.
                if (null == mAdapter) {
                    break;
                }
                if (mAdapter.isShowCheckBox()) {
                    hideCheckBox();
                } else {
                    mRightText.setText(R.string.config_cancel);
                    mSelectMenu.setVisibility(View.VISIBLE);
                    // Entering selection mode starts with nothing selected, so the button offers
                    // "select all".
                    mBtnSelectAll.setText(R.string.select_add);
                    mAdapter.showCheckBox();
                }
                break;
            case R.id.item_view_settings:
                if (null != mAdapter && mAdapter.isShowCheckBox()) {
                    hideCheckBox();
                } else {
                    readyGo(MessageSettingsActivityCM.class);
                }
                break;
            case R.id.btn_selectAll:
                // Flips between all and none: if every item was selected (cur true), all are
                // cleared and the button shows select_add again; otherwise all are selected and it
                // offers to cancel.
                boolean cur = mPresenter.isSelectedAllItem();
                mPresenter.setAllItemSelectStatus(!cur, true);
                mBtnSelectAll.setText(cur ? R.string.select_add : R.string.message_cancel_select_all);
                break;
            case R.id.btn_delete:
                // The confirmation dialog opens only when at least one item is selected; otherwise
                // the tap is ignored.
                if (mPresenter.hasItemSelected()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.notice_care);
                    builder.setMessage(R.string.sure_delete_push);
                    builder.setPositiveButton(R.string.message_delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Halts any running scroll before the presenter removes the selected
                            // items from the list.
                            mRecyclerView.stopScroll();
                            mPresenter.deleteSelectedMessage();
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
                break;
        }
    }

    @Override
    public void gotoCustomizationPage(Device device, PushMessage pushMessage) {
        long curTime = System.currentTimeMillis();
        // Types 3 and 4 are the VR types named in the comment, and the player receives 1 for type
        // 3 and 0 for type 4.
        if (device.deviceType == 3 || device.deviceType == 4) {// VR设备
            VrPlayActivityCM.startAct(this, device.deviceUid, device.deviceName, device.deviceType == 3 ? 1 : 0, device.isPlatDevOnline());
        } else {// 非VR设备
            // Example: with tsArrived = 1,000,000 and a current time of 1,050,000, 1,050,000 <
            // 1,060,000, so live view opens; 20,000 ms later the recording branch is taken
            // instead.
            if (curTime < pushMessage.tsArrived + 60000L) {// 一分钟以内使用直播
                PlayActivityCM.startActivity(this, device.deviceUid, 0);
            } else {
                if (device.isSuportCloud || device.isSupportTF) {//如果支持云或TF卡
                    // Opens with the message's own uid and channel. The fifth argument is 1 only
                    // when cloud is unsupported (TF card only), and the seventh is true when
                    // exactly one of cloud and TF is supported. tsDisplay is divided by 1000, e.g.
                    // 5,500 becomes 5.
                    CloudPlayActivityCM.startActivity(this,
                            pushMessage.uid,
                            pushMessage.channel,
                            2,
                            !device.isSuportCloud ? 1 : 0,
                            false,
                            device.isSuportCloud != device.isSupportTF,
                            pushMessage.tsDisplay / 1000L);
                } else {// 其它设备使用直播
                    PlayActivityCM.startActivity(this, device.deviceUid, 0);
                }
            }
        }
    }

    /**
     * 没有设备的时候显示空界面
     */
    @Override
    public void handleDevEmptyView(boolean empty) {
        //编辑和设置按钮
        mRightText.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        // With no devices, editing and settings are hidden together with the list and the
        // selection menu.
        mItemViewSettings.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        if (empty) {
            mTvEmpty.setVisibility(View.VISIBLE);
            mTvEmpty.setText(R.string.message_dev_empty);
            mIvEmpty.setVisibility(View.VISIBLE);
            mIvEmpty.setImageResource(R.drawable.img_blankpage_camera);
            mSelectMenu.setVisibility(View.INVISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            // The non-empty branch does not show the list again; handleMsgEmptyView(false) makes
            // the recycler view visible.
            mTvEmpty.setVisibility(View.INVISIBLE);
            mIvEmpty.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置空消息的时候显示空界面
     */
    @Override
    public void handleMsgEmptyView(boolean empty) {
        // An empty message list hides only the edit toggle, while the settings entry stays
        // reachable.
        mRightText.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        if (empty) {
            mTvEmpty.setVisibility(View.VISIBLE);
            mTvEmpty.setText(R.string.message_msg_empty);
            mIvEmpty.setVisibility(View.VISIBLE);
            mIvEmpty.setImageResource(R.drawable.img_blankpage_message);
            mSelectMenu.setVisibility(View.INVISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mTvEmpty.setVisibility(View.INVISIBLE);
            mIvEmpty.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 重置列表状态，隐藏checkbox
     */
    @Override
    public void hideCheckBox() {
        // Within this class it is called only after mAdapter has been checked as non-null.
        // Selections are cleared with a second argument of false, unlike the select-all button,
        // which passes true.
        mRightText.setText(R.string.edit);
        mSelectMenu.setVisibility(View.GONE);
        mPresenter.setAllItemSelectStatus(false, false);
        mAdapter.hideCheckBox();
    }

    @Override
    public boolean hasCustomization() {
        return true;
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Each row gets one right-side item, so menuPosition 0 in menuItemClickListener is
            // always this delete item. Height 0 with weight 1 lets it fill the row height within
            // the vertical menu.
            swipeRightMenu.setOrientation(SwipeMenu.VERTICAL);
            SwipeMenuItem deleteItem = new SwipeMenuItem(MessageCenterActivity.this)
                    .setBackgroundDrawable(android.R.color.holo_red_dark)
                    .setText(R.string.message_delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(getResources().getDimensionPixelSize(R.dimen.w_100px))
                    .setHeight(0)
                    .setWeight(1);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    private MultiItemTypeAdapter.OnItemClickListener onItemClickListener = new MultiItemTypeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // In selection mode a tap toggles that row and then rechecks whether every row is now
            // selected, so the select-all label stays in step with the selection.
            if (mAdapter.isShowCheckBox()) {
                mPresenter.setItemSelectStatus(position);
                boolean selectAll = mPresenter.isSelectedAllItem();
                mBtnSelectAll.setText(selectAll ? R.string.message_cancel_select_all : R.string.select_add);
            } else {
                mPresenter.startDetailPage(position);
            }
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Returning false leaves long presses unhandled here.
            return false;
        }

        @Override
        public void onViewClick(View view, int position) {
        }
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, final int adapterPosition, int menuPosition, int direction) {
            // The swipe menu closes before the dialog opens, so it closes whether the user
            // confirms or cancels.
            closeable.smoothCloseMenu();
            if (menuPosition == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MessageCenterActivity.this);
                builder.setTitle(R.string.notice_care);
                builder.setMessage(R.string.sure_delete_push);
                builder.setPositiveButton(R.string.message_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // adapterPosition is captured when the swipe item is tapped and is used
                        // when the user confirms, which can be later.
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
}
