/*
 * Lists saved videos or photos in a swipeable list with an edit mode for deleting several files at
 * once. File loading, selection state and deletion are handled by GalleryPresenter. When no device
 * exists, nothing is loaded and a link to add a device is shown instead. The presenter delivers
 * the list through initView. After that, the adapter's isShowCheckBox flag decides how taps, the
 * back key and the delete dialogs behave. Two tabs reload the list filtered by ".mp4" or ".jpg",
 * and isVideoSelect picks which empty-page art appears.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.FileData;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.SelectDevTypeActivityCM;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class GalleryActivity extends BaseActivity<GalleryPresenter>
        implements GalleryContract.View {

    @BindView(R.id.btn_selectAll)
    Button mBtnSelectAll;
    @BindView(R.id.btn_delete)
    Button mBtnDelete;
    @BindView(R.id.select_menu)
    View mSelectMenu;
    @BindView(R.id.recycler_view)
    GosSwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.tv_noFilesTip)
    TextView mTvNoFilesTip;
    @BindView(R.id.iv_noFileTip)
    ImageView mIvNoFilesTip;

    @BindView(R.id.tv_select_video)
    TextView tvSelectVideo;
    @BindView(R.id.tv_select_picture)
    TextView tvSelectPicture;
    @BindView(R.id.menu_container)
    LinearLayout menuContainer;
    @BindView(R.id.gallery_container)
    RelativeLayout galleryContainer;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.ll_tab)
    LinearLayout mLlTab;
    @BindView(R.id.tv_no_device)
    TextView mTvNoDevice;
    @BindView(R.id.ll_no_device)
    LinearLayout mLlNoDevice;

    /**
     * Created only in initView, so it is null until the presenter delivers a list. onBackPressed
     * guards against that; the click handlers assume initView has already run.
     */
    private GalleryRecyclerViewAdapter mAdapter;
    /**
     * Tab indexes for tabColor: left is the video tab and right is the photo tab.
     */
    private static final int SELECT_LEFT = 0;
    private static final int SELECT_RIGHT = 1;
    /**
     * Starts true, so the first empty page uses the video art. Here it only chooses the empty-page
     * image and text.
     */
    private boolean isVideoSelect = true;


    /**
     * Starts GalleryActivityCM rather than this class, passing the device id as EXTRA_DEVICE_ID.
     * getIntentExtras in this class does not read it.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, GalleryActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gallery;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Files are loaded only when at least one device exists. A null or empty list shows the
        // no-device layout and hides the tabs and the edit button.
        List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
        if(deviceList != null && deviceList.size() > 0) {
            // The first load uses the presenter's current filter rather than a fixed extension.
            mPresenter.loadFileList(true, mPresenter.getCurrentSelectedFilter());
            mLlTab.setVisibility(View.VISIBLE);
            mLlNoDevice.setVisibility(View.GONE);
            mRightText.setVisibility(View.VISIBLE);
            mRightText.setText(R.string.edit);
        } else {
            mRightText.setVisibility(View.GONE);
            mLlTab.setVisibility(View.GONE);
            mLlNoDevice.setVisibility(View.VISIBLE);
            // Builds the message, a comma, then a clickable "add device" span that opens
            // SelectDevTypeActivityCM.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(getResources().getString(R.string.message_dev_empty) + ",");
            builder.append(Utils.getSpannableString(this, getResources().getString(R.string.add_device), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    readyGo(SelectDevTypeActivityCM.class);
                }
            }, getResources().getColor(R.color.mainButtonNormalColor)));
            mTvNoDevice.setText(builder);
        }
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    public void initView(List<FileData> fileList) {
        dbg.D("GalleryActivity", "initView >>> fileList.size()=" + fileList.size());
        mRecyclerView.setLongPressDragEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        mRecyclerView.setHasFixedSize(true);
        //设置适配器
        mAdapter = new GalleryRecyclerViewAdapter(fileList);
        // Row taps and checkbox changes are both routed back here and then on to the presenter.
        mAdapter.setOnItemClickListener(onItemClickListener);
        mAdapter.setOnItemCheckedChangeListener(mOnItemCheckedChangeListener);
        mRecyclerView.setAdapter(mAdapter);
        // The empty-state check runs right after the adapter is set, so a list with no files shows
        // the tip at once.
        showOrHideNoFilesTip();
    }

    /**
     * With zero rows the edit button is hidden, since there is nothing to select. The image and
     * text follow the tab currently shown.
     */
    private void showOrHideNoFilesTip() {
        dbg.E("lm1129", "showOrHideNoFilesTip======>");
        dbg.E("lm1129", "showOrHideNoFilesTip======>mAdapter.getItemCount()====" + mAdapter.getItemCount());
        dbg.E("lm1129", "showOrHideNoFilesTip======>isVideoSelect ==== " + isVideoSelect);
        if (mAdapter.getItemCount() == 0) {
            mTvNoFilesTip.setVisibility(View.VISIBLE);
            mIvNoFilesTip.setVisibility(View.VISIBLE);
            mRightText.setVisibility(View.GONE);
            if (isVideoSelect) {
                mIvNoFilesTip.setImageResource(R.drawable.img_blankpage_video);
                mTvNoFilesTip.setText(R.string.NoVideo);
            } else {
                mIvNoFilesTip.setImageResource(R.drawable.img_blankpage_photo);
                mTvNoFilesTip.setText(R.string.NoPhoto);
            }
        } else {
            mTvNoFilesTip.setVisibility(View.GONE);
            mIvNoFilesTip.setVisibility(View.GONE);
            mRightText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshRecyclerView() {
        // The whole list is redrawn, then the empty tip is re-evaluated in case the data is now
        // empty.
        mAdapter.notifyDataSetChanged();
        showOrHideNoFilesTip();
    }

    @Override
    public void changeDeleteText(boolean b) {
        if (b) {
            mBtnDelete.setTextColor(Color.parseColor("#FF2424"));
        } else {
            mBtnDelete.setTextColor(Color.parseColor("#FFB6B6"));
        }
    }

    /**
     * Each row gets one delete item. With vertical orientation, height 0 and weight 1, the item
     * stretches to the row's full height.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int i) {
            swipeRightMenu.setOrientation(LinearLayout.VERTICAL);
            SwipeMenuItem swipeRightDeleteItem = new SwipeMenuItem(GalleryActivity.this)
                    .setBackgroundDrawable(android.R.color.holo_red_dark)
                    .setText(R.string.message_delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(getResources().getDimensionPixelSize(R.dimen.w_136px))
                    .setHeight(0)
                    .setWeight(1);
            swipeRightMenu.addMenuItem(swipeRightDeleteItem);
        }
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, final int adapterPosition, int menuPosition, int i1) {
            // The menu is closed first, so the row slides back whether the user confirms or
            // cancels.
            closeable.smoothCloseMenu();
            // Index 0 is the only item swipeMenuCreator adds.
            if (menuPosition == 0) {
                // Outside edit mode the dialog always appears; in edit mode only when the presenter
                // reports some selected item. The file deleted is the swiped row at adapterPosition.
                if (!mAdapter.isShowCheckBox() || mPresenter.hasItemSelected()) {
                    // 删除
                    AlertDialog.Builder normalDialog = new AlertDialog.Builder(GalleryActivity.this);
                    normalDialog.setTitle(R.string.notice_care);
                    normalDialog.setMessage(R.string.sure_delete_files);
                    normalDialog.setPositiveButton(R.string.message_delete,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The presenter removes the file from the backing data before
                                    // the adapter is notified, so the item count matches when the
                                    // removal animates. adapterPosition is the value captured when
                                    // the swipe item was tapped.
                                    mPresenter.deleteFile(adapterPosition);
                                    mAdapter.notifyItemRemoved(adapterPosition);
                                    showOrHideNoFilesTip();
                                }
                            });
                    normalDialog.setNegativeButton(R.string.config_cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    normalDialog.show();
                }
            }
        }
    };

    private MultiItemTypeAdapter.OnItemClickListener onItemClickListener = new MultiItemTypeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // In edit mode a tap does not open the file.
            if (mAdapter.isShowCheckBox()) {
                return;
            }
            mPresenter.openFile(position);
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Returning false leaves long presses unconsumed.
            return false;
        }

        @Override
        public void onViewClick(View view, int position) {
        }
    };

    private GalleryRecyclerViewAdapter.OnItemCheckedChangeListener mOnItemCheckedChangeListener = new GalleryRecyclerViewAdapter.OnItemCheckedChangeListener() {
        @Override
        public void onItemCheckedChanged(CompoundButton buttonView, int position,
                                         boolean isChecked) {
            // The presenter records every checkbox change; the button labels update only while
            // edit mode is showing.
            mPresenter.setItemSelectStatus(position, isChecked);
            if (mAdapter.isShowCheckBox()) {
                // For example, ticking the last unticked row makes isSelectedAllItem true, so the
                // button switches to "cancel select all" and delete turns strong red.
                mBtnSelectAll.setText(mPresenter.isSelectedAllItem() ? R.string.message_cancel_select_all : R.string.select_add);
                changeDeleteText(mPresenter.hasItemSelected());
            }
        }
    };

    @OnClick({R.id.back_img, R.id.btn_delete, R.id.btn_selectAll,
            R.id.right_text, R.id.tv_select_video, R.id.tv_select_picture})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_delete:
                // With nothing selected, the button does nothing.
                if (mPresenter.hasItemSelected()) {
                    AlertDialog.Builder normalDialog = new AlertDialog.Builder(GalleryActivity.this);
                    normalDialog.setTitle(R.string.notice_care);
                    normalDialog.setMessage(R.string.sure_delete_files);
                    normalDialog.setPositiveButton(R.string.message_delete,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    mPresenter.deleteSelectedFile();
                                    // After a confirmed delete, edit mode is left and the
                                    // checkboxes hide.
                                    hideCheckBox();
                                }
                            });
                    normalDialog.setNegativeButton(R.string.config_cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    normalDialog.show();
                }
                break;
            case R.id.btn_selectAll:
                // The label is chosen from the state before the toggle. For example, with 2 of 5
                // selected the label becomes "cancel select all", delete turns red, and the next
                // line selects all 5.
                if (!mPresenter.isSelectedAllItem()) {
                    mBtnSelectAll.setText(R.string.message_cancel_select_all);
                    changeDeleteText(true);
                } else {
                    mBtnSelectAll.setText(R.string.select_add);
                    changeDeleteText(false);
                }
                mPresenter.setAllItemSelectStatus(!mPresenter.isSelectedAllItem(), true);
                break;

            case R.id.right_text:

                // The right text toggles edit mode, and its label switches between edit and
                // cancel.
                if (mAdapter.isShowCheckBox()) {
                    hideCheckBox();
                } else {
                    mRightText.setText(R.string.config_cancel);
                    mSelectMenu.setVisibility(View.VISIBLE);
                    mAdapter.showCheckBox();
                }
                break;
            case R.id.tv_select_picture:
                tabColor(SELECT_RIGHT);
                // isVideoSelect is set before the reload, so the empty tip matches the new tab.
                isVideoSelect = false;
                mPresenter.loadFileList(false, ".jpg");
                break;
            case R.id.tv_select_video:
                tabColor(SELECT_LEFT);
                isVideoSelect = true;
                mPresenter.loadFileList(false, ".mp4");
                break;
        }
    }

    @Override
    public void hideCheckBox() {
        mRightText.setText(R.string.edit);
        mSelectMenu.setVisibility(View.GONE);
        // Selection is cleared only for the ShowAll style; other styles keep their selection when
        // edit mode closes.
        if (mPresenter.getShowStyle() == GalleryContract.ShowStyle.ShowAll) {
            mPresenter.setAllItemSelectStatus(false, false);
        }
        mAdapter.hideCheckBox();
    }

    private void tabColor(int select) {
        if (select == SELECT_LEFT) {
            imgLeft.setVisibility(View.VISIBLE);
            imgRight.setVisibility(View.INVISIBLE);

        } else if (select == SELECT_RIGHT) {
            imgRight.setVisibility(View.VISIBLE);
            imgLeft.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back leaves edit mode instead of closing the screen. The null check covers
        // a back press before initView has run.
        if (mAdapter != null && mAdapter.isShowCheckBox()) {
            hideCheckBox();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showOrHideGallerySelectMenu(int visible) {
    }
}
