/*
 * Shows the playback files of one day in a list with swipe-to-delete, pull-to-refresh, load-more
 * on reaching the bottom, and two tabs that switch the file type. The presenter owns the data
 * list; the adapter is built over that same list, and the presenter calls back through
 * refreshItem, removeItemView, refreshRecyclerView, updateProgress and the edit-mode methods to
 * repaint it. The adapter's ListModel is the screen's mode: NORMAL opens or downloads a tapped
 * file, while EDIT shows the select menu, makes taps toggle selection, and blocks refresh and
 * load-more. initEventAndData reads dateTime for the title, so getIntentExtras must already have
 * run and passed the date and type to the presenter.
 */
package com.zaldefen.ulifeplus.ui.backplay.filelist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.zaldefen.ulifeplus.entity.BackPlayData;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.NetUtil;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import java.lang.reflect.Field;

import ulife.zaldefen.com.loglib.dbg;

public class FileListActivity extends BaseActivity<FileListPresenter> implements
        FileListContract.View, TabLayout.OnTabSelectedListener {

    private static final String TAG = "BackPlayFileListPresenter";

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.left_text)
    TextView mLeftText;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.lrv_file_list)
    GosSwipeMenuRecyclerView mLrvFileList;
    @BindView(R.id.swipe_refresh_lay)
    SwipeRefreshLayout mSwipeRefreshLay;
    @BindView(R.id.btn_selectAll)
    Button mBtnSelectAll;
    @BindView(R.id.btn_delete)
    Button mBtnDelete;
    @BindView(R.id.select_menu)
    LinearLayout mSelectMenu;
    @BindView(R.id.tv_noFilesTip)
    TextView mTvNoFilesTip;

    /**
     * Day string from the launching intent; it is the title text and is handed to the presenter.
     */
    private String dateTime;
    /**
     * File type from the intent (1 when the extra is absent), later replaced by 0 or 1 when a tab
     * is selected.
     */
    private int fileType;
    /**
     * Wraps the presenter's data list; its ListModel holds whether the screen is in NORMAL or EDIT
     * mode.
     */
    private FileListAdapter mLRecyclerViewAdapter;
    /**
     * Progress dialog for downloads; updateProgress and dismissDownloadDialog do nothing while it
     * is null.
     */
    private Dialog mDownloadDialog;

    /**
     * @function 跳转至历史文件列表
     * @param fileType 历史文件类型
     * @param activity 当前跳转activity
     */
    public static void startActivity(int fileType, String dateTime, String devId, Activity activity) {
        // A negative type or a null or empty date returns without launching anything; devId is not
        // checked.
        if (fileType < 0 || TextUtils.isEmpty(dateTime)) {
            return;
        }

        // These extra keys must match the ones getIntentExtras reads; EXTRA_DEVICE_ID is not read
        // in this class.
        Intent intent = new Intent(activity, FileListActivity.class);
        intent.putExtra("EXTRA_FILE_TYPE", fileType);
        intent.putExtra("EXTRA_FILE_DAY", dateTime);
        intent.putExtra("EXTRA_DEVICE_ID", devId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_play_file;
    }

    private void initView(){
        // Posting defers the change to the view's message queue, so it runs after the current
        // setup and the tab views exist.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // 50dp left and right margins and a -20dp bottom margin for every tab.
                setIndicator(tabLayout, 50, 50, -20);
            }
        });
    }

    /**
     * 这个是修改下划线的宽度以及padding
     */
    public void setIndicator (TabLayout tabs , int leftDip , int rightDip , int bottomDip) {
        // getDeclaredField looks only at the runtime class itself, not its superclasses; if that
        // class has no "mTabStrip" field the method returns with the tabs unchanged.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        if (tabStrip == null) return;

        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Converts dp to pixels with the system display metrics; at density 2.0, 50dp becomes
        // 100px and -20dp becomes -40px, and the int cast truncates toward zero.
        int left = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        int bottom = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottomDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            // Padding is cleared so only the margins below set the spacing.
            child.setPadding(0 , 0 , 0 , 0);
            // Width 0 with weight 1 makes the tabs share the strip width equally; each tab's
            // margins are then taken out of its share.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            params.bottomMargin = bottom;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        dateTime = intent.getStringExtra("EXTRA_FILE_DAY");
        // The presenter gets the date and type here, before initEventAndData builds the adapter
        // and asks for the first load.
        fileType = intent.getIntExtra("EXTRA_FILE_TYPE", 1);

        mPresenter.setDateTime(dateTime);
        mPresenter.setFileType(fileType);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        textTitle.setText(dateTime);
        initView();

        tabLayout.setOnTabSelectedListener(this);

        // The right text is the edit/cancel toggle; it starts as the edit label in NORMAL mode.
        mRightText.setText(R.string.edit);

        mSwipeRefreshLay.setOnRefreshListener(mRefreshListener);

        mLrvFileList.setLongPressDragEnabled(false);
        mLrvFileList.setLayoutManager(new LinearLayoutManager(this));
        mLrvFileList.setSwipeMenuCreator(swipeMenuCreator);
        mLrvFileList.setSwipeMenuItemClickListener(menuItemClickListener);
        mLrvFileList.setHasFixedSize(true);
        mLrvFileList.addOnScrollListener(mScrollListener);

        // The adapter reads the presenter's list directly, so presenter changes show up only
        // through the notify calls in the callbacks below.
        mLRecyclerViewAdapter = new FileListAdapter(mPresenter.getDataList(),mPresenter.getImageId());
        mLRecyclerViewAdapter.setOnItemClickListener(onItemClickListener);
        mLrvFileList.setAdapter(mLRecyclerViewAdapter);

        // First load passes true, the same flag a tab switch uses; pull-to-refresh passes false.
        mPresenter.refreshFile(true);
    }

    @OnClick({R.id.back_img, R.id.right_text, R.id.btn_delete, R.id.btn_selectAll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                // One button toggles the mode: NORMAL enters EDIT, anything else returns to NORMAL
                // with selections cleared.
                if (mLRecyclerViewAdapter.getListModel() == FileListAdapter.ListModel.NORMAL) {
                    enterEditModel(true);
                } else {
                    enterUnableEditModel(true);
                }
                break;
            case R.id.btn_delete: {
                // With nothing selected the tap is ignored and no dialog appears.
                if (!mPresenter.hasItemSelected()) {
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.notice_care);  //提示
                builder.setMessage(R.string.sure_delete_files);   //确认删除文件？
                builder.setPositiveButton(R.string.message_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Deletion happens only from the positive button; cancel just closes the
                        // dialog.
                        mPresenter.deleteSelectedFile();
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
            case R.id.btn_selectAll:
                // If every item is already selected this deselects them all, otherwise it selects
                // them all; the label is then read back from the presenter's new state.
                mPresenter.setAllItemSelectStatus(!mPresenter.isSelectedAllItem(), true);
                mBtnSelectAll.setText(mPresenter.isSelectedAllItem() ? R.string.message_cancel_select_all : R.string.select_add);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        FileListAdapter.ListModel listModel = mLRecyclerViewAdapter.getListModel();
        dbg.D(TAG, "onBackPressed >>>  listModel=" + listModel.toString());

        // In EDIT mode, back leaves edit mode instead of closing the screen.
        if (listModel == FileListAdapter.ListModel.EDIT)
            enterUnableEditModel(true);
        else
            super.onBackPressed();
    }


    @Override
    public void enterEditModel(boolean needRefresh) {
        dbg.D(TAG, "enterEditModel >>>  needRefresh=" + needRefresh);

        // The right text becomes the cancel label, so the next tap on it leaves edit mode.
        mRightText.setText(R.string.config_cancel);

        mLRecyclerViewAdapter.setListModel(FileListAdapter.ListModel.EDIT);
        mSelectMenu.setVisibility(View.VISIBLE);

        // Callers pass false to skip the full rebind when they repaint the list themselves.
        if (needRefresh)
            mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void enterUnableEditModel(boolean needRefresh) {
        dbg.D(TAG, "enterUnableEditModel >>>  needRefresh=" + needRefresh);

        mRightText.setText(R.string.edit);
        mLRecyclerViewAdapter.setListModel(FileListAdapter.ListModel.NORMAL);
        mSelectMenu.setVisibility(View.GONE);
        // This method never notifies the adapter itself; needRefresh is passed on to the presenter
        // along with clearing every selection.
        mPresenter.setAllItemSelectStatus(false, needRefresh);
        mBtnSelectAll.setText(R.string.select_add);
    }

    /**
     * @function 刷新item
     */
    @Override
    public void refreshItem(int position) {
        mLRecyclerViewAdapter.notifyItemChanged(position);
    }

    @Override
    public void refreshItem(int position, Object payload) {
        // The payload variant lets the adapter rebind only part of the row.
        mLRecyclerViewAdapter.notifyItemChanged(position, payload);
    }

    @Override
    public void removeItemView(int position) {
        // The adapter reads the presenter's list, so the item must already be gone from that list
        // when this is called.
        mLRecyclerViewAdapter.notifyItemRemoved(position);
    }

    @Override
    public void refreshRecyclerView(boolean showNoFileTip) {
        dbg.D(TAG, "refreshView >>> mPresenter.getFiles().size()=" + mPresenter.getDataList().size());
        mLRecyclerViewAdapter.notifyDataSetChanged();

        // A non-empty list always hides the tip; an empty list shows it only when showNoFileTip is
        // true, otherwise its visibility stays as it was.
        if (mPresenter.getDataList().size() > 0) {
            mTvNoFilesTip.setVisibility(View.GONE);
        } else if (showNoFileTip)
            mTvNoFilesTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateProgress(int progress) {
        dbg.D(TAG, "progress=" + progress);
        // Only values from 1 to 100 reach the bar: 0 is ignored and 100 is set.
        if (mDownloadDialog == null || progress <= 0 || progress > 100) {
            return;
        }
        ProgressBar pbLoadProgress = mDownloadDialog.findViewById(R.id.pb_load_progress);
        pbLoadProgress.setProgress(progress);
    }

    @Override
    public void dismissDownloadDialog() {
        if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
            mDownloadDialog.dismiss();
        }
    }

    public void startDownloadFile(BackPlayData backPlayData, final int position) {
        // Only the position reaches the presenter; the data object is not passed on.
        mPresenter.addDownload(position);
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Each row gets one right-hand menu holding a single delete item.
            swipeRightMenu.setOrientation(SwipeMenu.VERTICAL);

            int width = getResources().getDimensionPixelSize(R.dimen.w_136px);          // 宽度。
            // The height is 0 and the weight 1, so the item's size comes from its weight rather
            // than a fixed height.
            int height = 0;
            // "删除"按钮
            SwipeMenuItem deleteItem = new SwipeMenuItem(FileListActivity.this)
                    .setBackgroundDrawable(android.R.color.holo_red_dark)
                    .setText(R.string.message_delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height)
                    .setWeight(1);
            swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧侧菜单。
        }
    };

    /**
     * 为item设置侧滑菜单的点击事件。
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            closeable.smoothCloseMenu();
            // Menu position 0 is the only item, delete; it marks this row selected and then uses
            // the same delete path as the delete button, without a confirmation dialog.
            if (menuPosition == 0) {
                mPresenter.setItemSelectStatus(adapterPosition, true);
                mPresenter.deleteSelectedFile();
            }
        }
    };

    private MultiItemTypeAdapter.OnItemClickListener onItemClickListener = new MultiItemTypeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
            FileListAdapter.ListModel listModel = mLRecyclerViewAdapter.getListModel();
            // The cast requires every entry in the presenter's list to be a BackPlayData.
            final BackPlayData backPlayData = (BackPlayData) mPresenter.getDataList().get(position);
            if (listModel == FileListAdapter.ListModel.NORMAL) {
                dbg.D(TAG, "onItemClick >>> backPlayData.isDownloaded()=" + backPlayData.isDownloaded());
                // A downloaded file opens; otherwise the network state decides: 1 downloads at
                // once, 0 asks first in a confirm dialog, -1 shows a toast, and any other value
                // does nothing.
                if (backPlayData.isDownloaded()) {
                    mPresenter.openFile(position);
                } else {
                    int netWorkState = NetUtil.getNetWorkState(FileListActivity.this);
                    if (netWorkState == 1) {
                        startDownloadFile(backPlayData, position);
                    } else if (netWorkState == 0) {
                        final Dialog dialog = new Dialog(FileListActivity.this, R.style.loading_dialog);
                        dialog.setContentView(R.layout.item_confirm_cancel_dialog);
                        TextView tvMsg = dialog.findViewById(R.id.tv_msg);
                        tvMsg.setText(R.string.not_wifi_download_file);
                        dialog.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                startDownloadFile(backPlayData, position);
                            }
                        });
                        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else if (netWorkState == -1) {
                        showToast(getString(R.string.net_un_connect));
                    }

                }
            } else {
                // In EDIT mode a tap flips this row's selection, rebinds only that row and updates
                // the select-all label.
                mPresenter.setItemSelectStatus(position, !backPlayData.isSelected());
                refreshItem(position);
                mBtnSelectAll.setText(mPresenter.isSelectedAllItem() ? R.string.message_cancel_select_all : R.string.select_add);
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

    /**
     * @function 刷新监听
     */
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Refresh is refused in EDIT mode; the spinner is stopped at once and a toast explains
            // why.
            if (mLRecyclerViewAdapter.getListModel() == FileListAdapter.ListModel.EDIT) {
                mSwipeRefreshLay.setRefreshing(false);
                showToast(getString(R.string.refresh_in_edit_model_tips));
                return;
            }

            mPresenter.refreshFile(false);
            // The spinner is stopped right after the request is made, not when new data arrives.
            mSwipeRefreshLay.setRefreshing(false);
        }
    };
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            dbg.D(TAG, "onScrollStateChanged >>> newState=" + newState);
            // Load-more fires only once scrolling stops and the list cannot scroll further down
            // (direction 1); it is skipped for a null presenter, an empty list or EDIT mode.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                    if (mPresenter == null || mPresenter.getDataList().size() <= 0) {
                        return;
                    }
                    if (mLRecyclerViewAdapter.getListModel() == FileListAdapter.ListModel.EDIT) {
                        return;
                    }
                    mPresenter.loadMore();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab 0 selects type 0 and tab 1 type 1, and other positions are ignored; downloads are
        // stopped before the list reloads with the new type.
        if (tab.getPosition() == 0) {
            fileType = 0;
            mPresenter.setFileType(fileType);
            mPresenter.stopDownload();
            mPresenter.refreshFile(true);
        } else if (tab.getPosition() == 1) {
            fileType = 1;
            mPresenter.setFileType(fileType);
            mPresenter.stopDownload();
            mPresenter.refreshFile(true);

        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
