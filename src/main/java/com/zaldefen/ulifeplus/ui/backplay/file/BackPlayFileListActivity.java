/*
 * Lists the playback files of one day and type for a device, lets the user open or download a
 * file, and offers a multi-select edit mode for deleting files. The presenter owns the file list.
 * The FileListAdapter is built over that list, and clicks, scrolls and refreshes look items up in
 * it by adapter position, so both must keep the same order. The presenter drives the screen back
 * through refreshRecyclerView, refreshItem, removeItemView, updateProgress and
 * dismissDownloadDialog. The adapter's ListModel holds edit mode, which decides what refresh, load
 * more, back and a tap each do.
 */
package com.zaldefen.ulifeplus.ui.backplay.file;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.zaldefen.ulifeplus.entity.BackPlayData;
import com.zaldefen.ulifeplus.ui.backplay.file.FileListAdapter.ListModel;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.NetUtil;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import ulife.zaldefen.com.loglib.dbg;

/**
 * sd卡录像文件列表
 */
public class BackPlayFileListActivity extends BaseActivity<BackPlayFileListPresenter> implements BackPlayFileListContract.View {

    private static final String TAG = "BackPlayFileListPresenter";

    /**
     * 返回键
     */
    @BindView(R.id.back_img)
    ImageView mBackImg;
    /**
     * 标题
     */
    @BindView(R.id.text_title)
    TextView mTextTitle;
    /**
     * 右边编辑按钮
     */
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.left_text)
    TextView mLeftText;

    /**
     * 列表
     */
    @BindView(R.id.lrv_file_list)
    GosSwipeMenuRecyclerView mLrvFileList;
    /**
     * 下拉刷新
     */
    @BindView(R.id.swipe_refresh_lay)
    SwipeRefreshLayout mSwipeRefreshLay;

    @BindView(R.id.right_img)
    ImageView mRightImg;

    @BindView(R.id.btn_selectAll)
    Button mBtnSelectAll;

    @BindView(R.id.btn_delete)
    Button mBtnDelete;

    /**
     * 底部删除等菜单
     */
    @BindView(R.id.select_menu)
    RelativeLayout mSelectMenu;
    @BindView(R.id.tv_noFilesTip)
    TextView mTvNoFilesTip;

    public static void startActivity(int fileType, String dateTime, String deviceId, Activity activity) {
        // A negative type or an empty day makes this return without starting anything; the device
        // id is passed as given, even if empty.
        if (fileType < 0 || TextUtils.isEmpty(dateTime))
            return;
        Intent in = new Intent(activity, BackPlayFileListActivityCM.class);
        in.putExtra("EXTRA_FILE_TYPE", fileType);
        in.putExtra("EXTRA_FILE_DAY", dateTime);
        in.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(in);
    }


    @Override
    protected void getIntentExtras(Intent intent) {
        String fileDay = intent.getStringExtra("EXTRA_FILE_DAY");
        // A missing type defaults to 1. initEventAndData reads the type back from the presenter,
        // and 1 gives the photo title.
        int fileType = intent.getIntExtra("EXTRA_FILE_TYPE", 1);
        mPresenter.setDateTime(fileDay);
        mPresenter.setFileType(fileType);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {


        // Type 1 shows the photo title; every other value shows the video title.
        if (mPresenter.getFileType() == 1) {
            mTextTitle.setText(R.string.photo);
        } else {
            mTextTitle.setText(R.string.video);
        }
        mRightText.setText(R.string.edit);

        mSwipeRefreshLay.setOnRefreshListener(mRefreshListener);

        mLrvFileList.setLongPressDragEnabled(false);
        mLrvFileList.setLayoutManager(new LinearLayoutManager(this));
        mLrvFileList.setSwipeMenuCreator(swipeMenuCreator);
        mLrvFileList.setSwipeMenuItemClickListener(menuItemClickListener);
        mLrvFileList.setHasFixedSize(true);
        mLrvFileList.addOnScrollListener(mScrollListener);


        int fileChequeImageId = mPresenter.getImageId();

        // The adapter takes the presenter's list and the image id, so later notify calls redraw
        // whatever the presenter holds.
        mLRecyclerViewAdapter = new FileListAdapter(mPresenter.getDataList(), fileChequeImageId);
        mLRecyclerViewAdapter.setOnItemClickListener(onItemClickListener);
        mLrvFileList.setAdapter(mLRecyclerViewAdapter);

        // The first load passes true, while a pull-to-refresh passes false.
        mPresenter.refreshFile(true);
    }

    @OnClick({R.id.back_img, R.id.btn_selectAll, R.id.btn_delete, R.id.right_text})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.back_img:
                onBackPressed();
                break;

            case R.id.btn_selectAll:
                // Toggles the selection as a whole. If every item is already selected, all are
                // cleared; otherwise all are selected, and the list is redrawn either way.
                mPresenter.setAllItemSelectStatus(!mPresenter.isSelectedAllItem(), true);
                break;

            case R.id.btn_delete:
                mPresenter.deleteSelectedFile();
                break;

            case R.id.right_text:
                ListModel listModel = mLRecyclerViewAdapter.getListModel();
                // The same text button both enters and leaves edit mode, depending on the
                // adapter's current ListModel.
                if (listModel == ListModel.NORMAL)
                    enterEditModel(true);
                else
                    enterUnableEditModel(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        ListModel listModel = mLRecyclerViewAdapter.getListModel();
        dbg.D(TAG, "onBackPressed >>>  listModel=" + listModel.toString());
        // In edit mode, back only leaves edit mode and the screen stays open.
        if (listModel == ListModel.EDIT)
            enterUnableEditModel(true);
        else
            super.onBackPressed();
    }

    /**
     * 显示编辑按钮,中间和底部
     */
    @Override
    public void enterEditModel(boolean isRefresh) {
        dbg.D(TAG, "enterEditModel >>>  needRefresh=" + isRefresh);
        mRightText.setText(R.string.message_exit_edit);
        mLRecyclerViewAdapter.setListModel(ListModel.EDIT);
        mSelectMenu.setVisibility(View.VISIBLE);
        // With isRefresh false, the adapter's mode changes but rows are not redrawn until
        // something else notifies it.
        if (isRefresh)
            mLRecyclerViewAdapter.notifyDataSetChanged();
    }


    @Override
    public void enterUnableEditModel(boolean isRefresh) {
        dbg.D(TAG, "enterUnableEditModel >>>  needRefresh=" + isRefresh);
        mRightText.setText(R.string.edit);
        mLRecyclerViewAdapter.setListModel(ListModel.NORMAL);
        mSelectMenu.setVisibility(View.GONE);
        // Leaving edit mode clears every selection. isRefresh is passed on, so the presenter
        // decides whether to redraw.
        mPresenter.setAllItemSelectStatus(false, isRefresh);
    }

    @Override
    public void refreshItem(int position) {
        mLRecyclerViewAdapter.notifyItemChanged(position);
    }

    @Override
    public void removeItemView(int position) {
        mLRecyclerViewAdapter.notifyItemRemoved(position);
    }

    @Override
    public void refreshRecyclerView(boolean isShowTip) {
        dbg.D(TAG, "refreshView >>> mPresenter.getFiles().size()=" + mPresenter.getDataList().size());
        mLRecyclerViewAdapter.notifyDataSetChanged();
        // A non-empty list always hides the tip. An empty list shows it only when isShowTip is
        // true; otherwise the tip keeps its previous visibility.
        if (mPresenter.getDataList().size() > 0) {
            mTvNoFilesTip.setVisibility(View.GONE);
        } else if (isShowTip) {
            mTvNoFilesTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateProgress(int progress) {
        dbg.D(TAG, "progress=" + progress);
        // Only values from 1 to 100 reach the bar, so 0 and anything above 100 are dropped. The
        // bar lives in the dialog built by startDownloadFile.
        if (progress <= 0 || progress > 100)
            return;
        ProgressBar progressBar = (ProgressBar) mDownloadDialog.findViewById(R.id.pb_load_progress);
        progressBar.setProgress(progress);
    }

    @Override
    public void dismissDownloadDialog() {
        if (mDownloadDialog != null && mDownloadDialog.isShowing())
            mDownloadDialog.dismiss();
    }

    private Dialog mDownloadDialog;

    /**
     * 下载文件并显示进度对话框
     */
    public void startDownloadFile(BackPlayData fileInfo, final int position) {

        // Each download builds a fresh dialog and stores it in mDownloadDialog, so updateProgress
        // and dismissDownloadDialog act on the latest one.
        mDownloadDialog = new Dialog(this);
        mDownloadDialog.setContentView(R.layout.item_file_down_load);

        TextView tvFileName = (TextView) mDownloadDialog.findViewById(R.id.tv_file_name);
        tvFileName.setText(fileInfo.getFileName());

        ImageView ivFileType = (ImageView) mDownloadDialog.findViewById(R.id.iv_file_type_tag);
        // The icon is chosen by the file name's ending, ignoring case, so a name ending JPG or jpg
        // gets the picture icon and any other ending the video icon.
        ivFileType.setImageResource(fileInfo.getFileName().toLowerCase().endsWith("jpg") ?
                R.drawable.ic_picture : R.drawable.ic_video);

        mDownloadDialog.findViewById(R.id.btn_cancel_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog first, then asks the presenter to stop the download at
                // this position.
                mDownloadDialog.dismiss();
                mPresenter.stopDownload(position);
            }
        });
        mDownloadDialog.findViewById(R.id.pb_load_progress);
        mDownloadDialog.findViewById(R.id.btn_cancel_download);
        // Back and outside taps cannot close the dialog, so it closes only through cancel or
        // dismissDownloadDialog.
        mDownloadDialog.setCancelable(false);
        mDownloadDialog.show();

        // The dialog is shown before the download starts, so progress updates from the presenter
        // have a bar to fill.
        mPresenter.download(position);
    }

    /**
     * 滑动删除 布满整个item
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {//滑动删除Item
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
            // One right-side item, height 0 with weight 1 in a vertical menu, stretches the delete
            // button to the full item height.
            swipeRightMenu.setOrientation(SwipeMenu.VERTICAL);
            swipeRightMenu.addMenuItem(new SwipeMenuItem(BackPlayFileListActivity.this)
                    .setBackgroundDrawable(android.R.color.holo_red_dark)
                    .setText(R.string.message_delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(getResources().getDimensionPixelSize(R.dimen.w_136px))
                    .setHeight(0)
                    .setWeight(1));
        }
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        /**
         * @param closeable 每一项的滑动菜单
         * @param adapterPosition    position of item you opened
         * @param menuPosition    position of menu item of left, right
         * @param direction   left or right
         */

        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The menu closes before acting. Position 0 is the only item the creator adds, the
            // delete button.
            closeable.smoothCloseMenu();
            if (menuPosition == 0) {
                // Deletion goes through the same selected-file path as the bottom delete button,
                // so the swiped row is marked selected first.
                mPresenter.setItemSelectStatus(adapterPosition, true);
                mPresenter.deleteSelectedFile();
            }
        }
    };


    /**
     * 下拉刷新
     */
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        /**
         * Called when a swipe gesture triggers a refresh.
         */
        @Override
        public void onRefresh() {
            // Refresh is refused in edit mode: the spinner is stopped and a tip is shown.
            if (mLRecyclerViewAdapter.getListModel() == ListModel.EDIT) {
                mSwipeRefreshLay.setRefreshing(false);
                showToast(getString(R.string.refresh_in_edit_model_tips));//编辑模式下，不可刷新
            } else {
                mPresenter.refreshFile(false);
                // The spinner stops right after the request is made and does not wait for the
                // refreshed data.
                mSwipeRefreshLay.setRefreshing(false);
            }
        }
    };

    /**
     * 上拉加载
     */
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        /**
         * Callback method to be invoked when RecyclerView's scroll state changes.
         *
         * @param recyclerView The RecyclerView whose scroll state has changed.
         * @param state        The updated scroll state. One of {@link #SCROLL_STATE_IDLE},
         *                     {@link #SCROLL_STATE_DRAGGING} or {@link #SCROLL_STATE_SETTLING}.
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int state) {
            super.onScrollStateChanged(recyclerView, state);
            dbg.D(TAG, "onScrollStateChanged >>> newState=" + state);
            if (state == RecyclerView.SCROLL_STATE_IDLE) {
                // Direction 1 checks downward scrolling. More is loaded only when the list is idle
                // at its bottom, not empty and not in edit mode, so an empty list never triggers
                // load more.
                if (!ViewCompat.canScrollVertically(recyclerView, 1) && mPresenter != null) {
                    if (mPresenter.getDataList().size() > 0) {
                        if (mLRecyclerViewAdapter.getListModel() == ListModel.EDIT)
                            return;//编辑模式下，不加载更多
                        mPresenter.loadMore();
                    }
                }
            }
        }

        /**
         * Callback method to be invoked when the RecyclerView has been scrolled. This will be
         * called after the scroll has completed.
         * <p>
         * This callback will also be called if visible item range changes after a layout
         * calculation. In that case, dx and dy will be 0.
         *
         * @param recyclerView The RecyclerView which scrolled.
         * @param dx           The amount of horizontal scroll.
         * @param dy           The amount of vertical scroll.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }
    };

    private FileListAdapter mLRecyclerViewAdapter;

    /**
     * 点击文件
     */
    private MultiItemTypeAdapter.OnItemClickListener onItemClickListener = new MultiItemTypeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {

            ListModel listModel = mLRecyclerViewAdapter.getListModel();
            // The item is read from the presenter's list at the clicked position before the mode
            // decides what to do with it.
            final BackPlayData backPlayData = mPresenter.getDataList().get(position);

            if (listModel == ListModel.NORMAL) {
                dbg.D(TAG, "onItemClick >>> backPlayData.isDownloaded()=" + backPlayData.isDownloaded());
                //已经下载过了文件
                if (backPlayData.isDownloaded()) {
                    mPresenter.openFile(position);

                } else {

                    int state = NetUtil.getNetWorkState(BackPlayFileListActivity.this);
                    // State 0 asks for confirmation before downloading, 1 downloads at once, -1
                    // shows the no-connection toast, and any other value does nothing.
                    if (state == 0) {
                        final Dialog dialog = new Dialog(BackPlayFileListActivity.this, R.style.loading_dialog);
                        dialog.setContentView(R.layout.item_confirm_cancel_dialog);

                        TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_msg);
                        tvMsg.setText(R.string.not_wifi_download_file);

                        View btnSure = dialog.findViewById(R.id.btn_sure);
                        btnSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                startDownloadFile(backPlayData, position);
                            }
                        });

                        View btnCancel = dialog.findViewById(R.id.btn_cancel);
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();

                    } else if (state == 1) {
                        startDownloadFile(backPlayData, position);
                    } else if (state == -1) {
                        showToast(getString(R.string.net_un_connect));
                    }
                }

            } else {

                // In edit mode a tap flips this item's selection and redraws only its row.
                mPresenter.setItemSelectStatus(position, !backPlayData.isSelected());
                refreshItem(position);
            }
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

            // Returning false leaves long presses unhandled.
            return false;
        }

        @Override
        public void onViewClick(View view, int position) {

        }
    };

}
