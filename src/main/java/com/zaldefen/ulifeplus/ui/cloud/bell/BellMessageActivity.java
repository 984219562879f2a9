/*
 * Shows one device's recorded clips for a single day, taken from cloud storage when backPlayMode
 * is 0 or from the device's own recordings when it is 1. From here the user can step between days,
 * pick a date, select and delete clips, and open a clip for playback. The activity asks mPresenter
 * for date ranges, day searches and thumbnails, and the presenter answers through the View
 * callbacks (setTimeRange, setTime, setRecordList, setPreview, downLoadSuccess, deleteSuccess,
 * hideEdit). The calendar field holds the day being shown, and maxTime and minTime bound it.
 * isGettingData blocks day changes while a search is pending, and edit mode (the adapter's
 * isShowCheckBox) blocks refresh and date changes. initEventAndData reads mPresenter.mDevice,
 * which getIntentExtras fills in, so the device must be resolved by then.
 */
package com.zaldefen.ulifeplus.ui.cloud.bell;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.goscam.utils.FileUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.obravia.platform.device.domain.FileForMonth;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.BellMessageInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.EnableCloudActivityCM;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.bubblewidow.BubblePopupWindow;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ulife.zaldefen.com.loglib.dbg;

public class BellMessageActivity extends BaseActivity<BellMessagePresenter> implements BellMessageContract.View {

    @BindView(R.id.tv_filter_name)
    TextView mTvFilterName;
    @BindView(R.id.ll_date_select)
    LinearLayout mLlDateSelect;
    @BindView(R.id.btn_select_all)
    Button mBtnSelectAll;
    @BindView(R.id.iv_next)
    ImageView mIvNext;
    @BindView(R.id.iv_previous)
    ImageView mIvPrevious;
    @BindView(R.id.iv_date)
    ImageView mIvDate;

    @BindView(R.id.ll_edit)
    LinearLayout mLlEdit;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.iv_all_device)
    ImageView mIvAllDevice;
    @BindView(R.id.swipe_refresh_lay)
    SwipeRefreshLayout mSwipeRefreshLay;
    @BindView(R.id.tv_no_data)
    TextView mTvNoData;

    @BindView(R.id.lr_record)
    LRecyclerView mLrRecord;

    @BindView(R.id.lv_record)
    ListView mLvRecord;

    @BindView(R.id.tv_date)
    TextView mTvDate;
    /**
     * Created on the first non-empty setRecordList and reused afterwards, so every handler that
     * can run earlier checks it for null. Its isShowCheckBox flag is what the rest of the class
     * treats as edit mode.
     */
    BellMessageAdatper recordAdapter;

    /**
     * Wraps recordAdapter so that LRecyclerView can add its pull-to-refresh and load-more handling
     * around the rows.
     */
    LRecyclerViewAdapter mLRecyclerViewAdapter;

    /**
     * True only when every row is selected. showSelectAll reads it to choose the icon and label of
     * the select-all button.
     */
    boolean isSelectAll = false;
    boolean isToTop = false;
    /**
     * Set when a day search starts in searchTime or onDateSet, and cleared when setRecordList
     * receives the result. While it is set, the previous, next and date-picker actions do nothing.
     */
    boolean isGettingData = false;   //是否在获取数据
    /**
     * Allows a single playback launch. A clip click clears it and onResume sets it again, so
     * repeated taps before the play screen opens start only one.
     */
    boolean isCanClick = true;

    BubblePopupWindow bubbleWindow;
    /**
     * The day currently shown. Previous and next shift it by whole days, and setTime and onDateSet
     * overwrite it.
     */
    Calendar calendar;
    /**
     * Bounds in milliseconds for day navigation and the DatePicker. maxTime starts at the current
     * time and is replaced by setTimeRange. A minTime of 0 means no lower bound has been received
     * yet.
     */
    long maxTime, minTime;
    int firstItemPosition, lastItemPosition;
    DatePickerDialog datePickerDialog;

    //回放模式 0:云存储 1:设备录像
    int backPlayMode;

    /**
     * @param context
     * @param deviceId      设备id
     * @param devChn        设备通道号
     * @param isNewTask     是否是在新栈中开启
     */
    public static void startActivity(Context context, String deviceId, int devChn, boolean isNewTask) {
        // Uses backPlayMode 1, so this overload always opens device-recording mode.
        context.startActivity(getIntent(context, deviceId, devChn, isNewTask, 1));
    }

    /**
     * @param context
     * @param deviceId      设备id
     * @param devChn        设备通道号
     * @param isNewTask     是否是在新栈中开启
     * @param backPlayMode  回放模式      0:云存储    1:设备录像
     */
    public static void startActivity(Context context, String deviceId, int devChn, boolean isNewTask, int backPlayMode) {
        context.startActivity(getIntent(context, deviceId, devChn, isNewTask, backPlayMode));
    }

    /**
     * @param context
     * @param devChn
     * @param isNewTask
     * @param backPlayMode
     */
    public static void startActivity(Context context, int devChn, boolean isNewTask, int backPlayMode) {
        // Passes an empty device id. In cloud mode, initEventAndData then leaves the filter label
        // unset.
        context.startActivity(getIntent(context, "", devChn, isNewTask, backPlayMode));
    }

    /**
     * @param context
     * @param deviceId      设备id
     * @param devChn        设备通道号
     * @param isNewTask     是否是在新栈中开启
     * @param backPlayMode  回放模式      0:云存储    1:设备录像
     */
    public static Intent getIntent(Context context, String deviceId, int devChn, boolean isNewTask, int backPlayMode) {
        // The intent targets BellMessageActivityCM, not this class. Here only EXTRA_BACK_PLAY_MODE
        // is read directly; the device id and channel are used through mPresenter's fields.
        Intent intent = new Intent(context, BellMessageActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_DEC_CHN", devChn);
        intent.putExtra("EXTRA_BACK_PLAY_MODE", backPlayMode);
        if (isNewTask) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when the context starting the activity is
            // not itself an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        Device device = null;
        // When sub-device extras are present, a throwaway Device is built holding one offline
        // sub-device on channel 0 instead of looking one up, so the rest of the screen works on
        // that single sub-device.
        if (intent.hasExtra("EXTRA_SUB_DEVICE_ID")) {
            String subId = intent.getStringExtra("EXTRA_SUB_DEVICE_ID");
            String subName = intent.getStringExtra("EXTRA_SUB_DEVICE_NAME");
            String subCap = intent.getStringExtra("EXTRA_SUB_DEVICE_CAP");
            device = new Device(mPresenter.mDeviceId, subCap, null, null);
            Device.SubDevice subDevice = new Device.SubDevice();
            subDevice.isOnline = false;
            subDevice.chnNum = 0;
            subDevice.subDevName = subName;
            subDevice.subId = subId;
            subDevice.devId = mPresenter.mDeviceId;
            // A synchronized list, so other threads can safely read or add sub-devices.
            device.subDevList = Collections.synchronizedList(new ArrayList<Device.SubDevice>());
            device.subDevList.add(subDevice);
        } else {
            // findDeviceById may return null. In that case mPresenter.mDevice is left as it was.
            device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        }

        if (device != null) {
            mPresenter.mDevice = device;
            // A multi-split device serves several channels, so the sub-device is chosen by the
            // requested channel number.
            if (device.isMultiSplit) {
                mPresenter.mSubDevice = device.findSubDeviceByChannel(mPresenter.mDevChn);
            }
        }

        // A missing extra defaults to 1, device recordings.
        backPlayMode = intent.getIntExtra("EXTRA_BACK_PLAY_MODE", 1);
        mPresenter.backPlayMode = this.backPlayMode;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        calendar = Calendar.getInstance();
        // Dereferences mPresenter.mDevice, so getIntentExtras must already have set it.
        setTitles(getResources().getString(R.string.cloud_storage) + "_" + mPresenter.mDevice.deviceName);
        mRightText.setText(R.string.manage);
        mLrRecord.setLayoutManager(new LinearLayoutManager(this));

        mLrRecord.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.loadMore();
            }
        });

        mLrRecord.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh is refused in edit mode, so the selection is not lost to a
                // reload. The header is closed and a hint is shown instead.
                if (recordAdapter != null && recordAdapter.isShowCheckBox) {
                    setRefresh(false);
                    showToast(getString(R.string.refresh_in_edit_model_tips));
                    return;
                }
                mPresenter.getAlarmList();
            }
        });

        // Resets the refresh header to its idle state before any data arrives.
        mLrRecord.refreshComplete(0);

        //停止滚动时加载可见范围内的图片
        mLrRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Thumbnails are requested only once scrolling stops, and only for the visible
                // range. For example, rows 3 to 9 on screen lead to downPicFile(3, 9) instead of
                // downloading for every row scrolled past.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    int[] lastRange = findRangeLinear((LinearLayoutManager) manager);
                    mPresenter.downPicFile(lastRange[0], lastRange[1]);
                    dbg.d("BellMessageActivityCM", "range:" + lastRange[0] + "to" + lastRange[1]);
                }
            }
        });
        // The plain ListView gets its own click handler, which mirrors the recycler's row click
        // but skips the select-all bookkeeping.
        mLvRecord.setOnItemClickListener(onItemClickListener);

        maxTime = calendar.getTimeInMillis();
        // Cloud mode asks for the list of days that have files and shows the manage button. Device
        // mode either starts the device-side session through initTF or first queries the platform.
        if (backPlayMode == 0) {
            if (!TextUtils.isEmpty(mPresenter.mDeviceId)) {
                mTvFilterName.setText(mPresenter.mDevice.deviceName);
            }
            mPresenter.getVideoDateList(true);
            mRightText.setVisibility(View.VISIBLE);
        } else if (backPlayMode == 1) {
            // Rbell devices that the platform reports online first get an online-status query and
            // a loading indicator. initTF is not called on this branch.
            if (Utils.isRbellDevice(mPresenter.mDeviceId) && mPresenter.mDevice.isPlatDevOnline()) {
                showLoaing();
                PlatModule.getModule().queryDeviceOnlineStatus(mPresenter.mDeviceId);
            } else {
                initTF();
            }
        }
    }

    /**
     * Returns the first and last visible adapter positions. LinearLayoutManager reports -1 for
     * both when nothing is visible.
     */
    private int[] findRangeLinear(LinearLayoutManager layoutManager) {
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int[] range = {firstVisibleItemPosition, lastVisibleItemPosition};
        return range;
    }

    /**
     * init must come before the day list is requested.
     */
    private void initTF() {
        mPresenter.init();
        mPresenter.getVideoDateList(true);
    }

    Runnable runnable;

    /**
     * Reschedules itself every 5000 ms and sends keepAlive(0) on the device connection each time,
     * until the activity is finishing. The Runnable is kept in runnable so that onDestroy can
     * remove the pending post.
     */
    void keepAlive() {
        if (isFinishing()) return;
        mHandler.postDelayed((runnable = new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                mPresenter.mDevice.getConnection().keepAlive(0);
                keepAlive();
            }
        }), 5000);
    }


    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // Playback streaming is stopped before teardown. Only Rbell devices in device mode
            // have their keep-alive callback removed.
            mPresenter.stopStream();
        }
        if (backPlayMode == 1) {
            if (Utils.isRbellDevice(mPresenter.mDeviceId)) {
                mHandler.removeCallbacks(runnable);
            }
        }

        // Deletes the thumbnail cache for this user and device. A sub-device adds its own
        // subdirectory, for example deviceId "A1" with subId "S2" gives the folder for "A1/S2".
        String downloadDir = FileUtils.getPicCacheDir(UlifeplusApp.app.userInfo.userName, mPresenter.mDeviceId + (mPresenter.mSubDevice == null ? "" : File.separator + mPresenter.mSubDevice.subId));
        FileUtil.deleteDirWihtFile(new File(downloadDir));

        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bell_message_activity;
    }

    @Override
    public void setRecordList(final List<BellMessageInfo> list, boolean isAdd, boolean isDeleteSuccess) {
        // Cleared before anything else, so day navigation unlocks even when the result is empty.
        isGettingData = false;
        setRefresh(false);
        // An empty result only shows the no-data text. The adapter keeps its previous rows.
        if (list == null || list.size() <= 0) {
            mTvNoData.setVisibility(View.VISIBLE);
        } else {
            mTvNoData.setVisibility(View.GONE);
            // The first non-empty result builds the adapter, the row click handler and the sticky
            // date headers once. Later results only replace the data.
            if (recordAdapter == null) {
                recordAdapter = new BellMessageAdatper(this, list, mPresenter.mDevice.deviceName, mPresenter.mDeviceId, mPresenter.mSubDevice);
                mLRecyclerViewAdapter = new LRecyclerViewAdapter(recordAdapter);
                mLrRecord.setAdapter(mLRecyclerViewAdapter);

                recordAdapter.setOnClickListener(new BellMessageAdatper.OnClickListener() {
                    @Override
                    public void onCLick(View v, int position) {
                        BellMessageInfo recordInfo = recordAdapter.getItem(position);
                        // In edit mode a tap toggles the row. Selecting rescans the whole list to
                        // decide whether everything is now selected, while deselecting clears
                        // select-all at once.
                        if (recordAdapter.isShowCheckBox) {
                            recordInfo.isSelect = !recordInfo.isSelect;
                            if (recordInfo.isSelect) {
                                boolean isSelectAll = true;
                                for (int i = 0; i < recordAdapter.mList.size(); i++) {
                                    if (!recordAdapter.mList.get(i).isSelect) {
                                        isSelectAll = false;
                                        break;
                                    }
                                }
                                BellMessageActivity.this.isSelectAll = isSelectAll;
                            } else {
                                BellMessageActivity.this.isSelectAll = false;
                            }
                            showSelectAll();
                            recordAdapter.notifyItemChanged(position);
                        } else {

                            // Timestamps are held as decimal strings. parseLong throws if either
                            // one is not numeric.
                            final long startTime = Long.parseLong(recordInfo.startTimeStamp);
                            final long endTime = Long.parseLong(recordInfo.endTimeStamp);

                            // The current stream is stopped before the play screen opens.
                            mPresenter.stopStream();
                            //跳到指定时间位置播放
                            if (isCanClick) {
                                // Playback opens after 200 ms. isCanClick is cleared right away,
                                // so further taps do nothing until onResume.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //一个播放界面，不能多次播放
                                        BellPlayActivityCM.startActivity(BellMessageActivity.this, mPresenter.mDeviceId, mPresenter.mDevChn, startTime, endTime, backPlayMode);
                                        mPresenter.isGettingPreview = false;
                                    }
                                }, 200);
                                isCanClick = false;
                            }
                        }

                    }
                });

                // Sticky headers are taken from recordAdapter, which must implement the header
                // adapter interface the decoration expects.
                StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(recordAdapter);
                mLrRecord.addItemDecoration(headersDecoration);
            } else {
                // Appended pages and post-delete reloads keep the scroll position. Any other
                // reload, such as a new day, jumps back to the first row.
                if (isAdd || isDeleteSuccess) {
                } else {
                    mLrRecord.scrollToPosition(0);
                }
                recordAdapter.setData(list);
            }

            if (backPlayMode == 0) {
                String s = list.get(list.size() - 1).startTimeStamp;
                String s1 = list.get(0).endTimeStamp;
                long startTime = Long.parseLong(s);
                long endTime = Long.parseLong(s1);
            }
        }
    }

    @Override
    public void setRefresh(boolean isRefersh) {
        // Ignores its argument and always closes the refresh header.
        mLrRecord.refreshComplete(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms the playback click after returning from the play screen. It also asks for
        // preview images for the current mode.
        isCanClick = true;
        if (backPlayMode == 1) {
            mPresenter.getPreview();
        }
        if (backPlayMode == 0) {
            mPresenter.getCloudPreview();
        }
    }

    @Override
    public void noTfCardNotice(int type) {
        // Both dialogs close the activity on confirm. The no-cloud-and-no-SD notice uses the
        // shared dialog, and any other type uses the no-SD layout.
        if (type == R.string.no_cloud_and_sdcard_notice) {
            DialogUtil.createDialog(this,
                    -1, type,
                    false,
                    -1, null,
                    -1, null,
                    R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
        } else {
            final AlertDialog noSdCardDialog = new AlertDialog.Builder(this, R.style.Dialog_FS).create();
            View view = LayoutInflater.from(this).inflate(R.layout.layout_no_sd_dialog, null);
            Button tv_message = (Button) view.findViewById(R.id.tv_no_sd_sure_btn);
            tv_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noSdCardDialog.dismiss();
                    finish();
                }
            });
            noSdCardDialog.setView(view);
            noSdCardDialog.show();
        }
    }

    @OnClick({R.id.iv_previous, R.id.iv_next, R.id.ll_date, R.id.tv_date, R.id.iv_date, R.id.right_text, R.id.btn_select_all, R.id.btn_delete, R.id.iv_all_device})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_previous:
                //查看前一天的文件
                getPreviousData();
                break;
            case R.id.iv_date:
            case R.id.tv_date:
            case R.id.ll_date:
                // The date picker is blocked while a day is loading and while in edit mode. After
                // its first creation the dialog is reused, and its limits and date are refreshed
                // from maxTime, minTime and calendar each time it is shown.
                if (isGettingData) return;  //正在获取数据的时候，不让点击下拉刷新的日历
                if (recordAdapter != null && recordAdapter.isShowCheckBox) return;
                if (datePickerDialog != null) {
                    if (datePickerDialog.isShowing()) {
                        datePickerDialog.dismiss();
                    } else {
                        datePickerDialog.getDatePicker().setMaxDate(maxTime);
                        datePickerDialog.getDatePicker().setMinDate(minTime);
                        datePickerDialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                        datePickerDialog.show();
                    }
                    return;
                }

                int year = calendar.get(Calendar.YEAR);
                int moth = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // First use creates the dialog on calendar's day. Later clicks reuse it through
                // the branch above.
                datePickerDialog = new DatePickerDialog(this, onDateSetListener, year, moth, day);
                DatePicker datePicker = datePickerDialog.getDatePicker();
                if (datePicker != null) {
                    // Hides the first child of the picker's inner layout. This depends on the
                    // platform DatePicker being built from at least two nested ViewGroups.
                    ViewGroup viewGroup = (ViewGroup) datePicker.getChildAt(0);
                    viewGroup = (ViewGroup) viewGroup.getChildAt(0);
                    viewGroup.getChildAt(0).setVisibility(View.GONE);
                    // Limits from the current maxTime and minTime keep the picker inside the days
                    // reported by setTimeRange.
                    datePicker.setMaxDate(maxTime);
                    datePicker.setMinDate(minTime);
                }
                // Both buttons go through dialogOnclick, which calls onDateSetListener itself when
                // the positive button is pressed.
                datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.yes), dialogOnclick);
                datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), dialogOnclick);
                datePickerDialog.show();
                break;

            case R.id.iv_next:
                //点击下一天的录像，加一天
                if (isGettingData) return;
                if (recordAdapter != null && recordAdapter.isShowCheckBox) return;
                // Moves forward a day and searches only if it stays within maxTime. For example,
                // from the 10th with maxTime on the 11th, the 11th is searched and a second press
                // rolls back to the 11th.
                calendar.add(Calendar.DAY_OF_MONTH, 1);

                //不能大于最大时间
                if (calendar.getTimeInMillis() <= maxTime) {
                    searchTime();
                    mIvPrevious.setVisibility(View.VISIBLE);
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    calendar.getTimeInMillis();
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                } else {
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                }
                break;

            case R.id.right_text:
                if (recordAdapter == null) return;

                // Edit mode is switched on mLlEdit's visibility. Entering it clears stored
                // selections and disables pull-to-refresh. Leaving it unselects every row and
                // restores refresh.
                if (mLlEdit.getVisibility() == View.GONE) {
                    mLlEdit.setVisibility(View.VISIBLE);
                    mRightText.setText(R.string.cancel);
                    recordAdapter.selectedItem.clear();
                    recordAdapter.isShowCheckBox = true;
                    recordAdapter.notifyDataSetChanged();
                    mLrRecord.setPullRefreshEnabled(false);
                } else {
                    isSelectAll = false;
                    showSelectAll();
                    mLlEdit.setVisibility(View.GONE);
                    mRightText.setText(R.string.manage);
                    recordAdapter.isShowCheckBox = false;
                    recordAdapter.isSelectAll = false;
                    recordAdapter.selectAll(false);
                    recordAdapter.notifyDataSetChanged();
                    mLrRecord.setPullRefreshEnabled(true);
                }
                break;

            case R.id.btn_select_all:
                // Toggles select-all and pushes it to every row of the adapter.
                isSelectAll = !isSelectAll;
                showSelectAll();
                recordAdapter.selectAll(isSelectAll);
                recordAdapter.notifyDataSetChanged();
                break;


            case R.id.btn_delete:
                if (recordAdapter == null) return;
                // The confirm dialog appears only if at least one row is selected.
                boolean isSelect = false;
                for (int i = 0; i < recordAdapter.mList.size(); i++) {
                    if (recordAdapter.mList.get(i).isSelect) {
                        isSelect = true;
                    }
                }

                if (isSelect) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(BellMessageActivity.this);
                    Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
                    builder.setTitle(R.string.notice_care);
                    builder.setMessage(R.string.sure_delete_files);

                    builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            showLoaing();
                            Map<Integer, Boolean> selectMap2 = recordAdapter.selectedItem;
                            Iterator<Integer> iterator = selectMap2.keySet().iterator();
                            List<Long> times2 = new ArrayList<Long>();
                            List<String> cloudUrls = new ArrayList<>();

                            // Cloud mode deletes by each selected row's key. Device mode walks the
                            // adapter's selectedItem map and sends start and end pairs. For
                            // example, selected positions 2 and 5 give [start2, end2, start5,
                            // end5], in the map's key order.
                            if (backPlayMode == 0) {
                                for (int i = 0; i < recordAdapter.mList.size(); i++) {
                                    BellMessageInfo cloudInfo = recordAdapter.mList.get(i);
                                    if (cloudInfo.isSelect) {
                                        cloudUrls.add(cloudInfo.key);
                                    }
                                }
                                mPresenter.deleteCloudFile(cloudUrls);
                            } else {
                                while (iterator.hasNext()) {
                                    int key = iterator.next();
                                    boolean value = selectMap2.get(key);
                                    if (value) {
                                        BellMessageInfo recordInfo = recordAdapter.mList.get(key);
                                        Long start = Long.parseLong(recordInfo.startTimeStamp);
                                        Long end = Long.parseLong(recordInfo.endTimeStamp);
                                        times2.add(start);
                                        times2.add(end);

                                        cloudUrls.add(recordInfo.key);
                                    }
                                }

                                // deleteFile takes a primitive long array, so the boxed list is
                                // copied into one.
                                long times[] = new long[times2.size()];
                                for (int i = 0; i < times2.size(); i++) {
                                    times[i] = times2.get(i);
                                }
                                mPresenter.deleteFile(times);
                            }
                        }
                    });

                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.show();
                }
                break;

            default:
                break;
        }
    }

    public void showSelectAll() {
        // When all rows are selected the button shows the checked icon and the cancel label.
        // setCompoundDrawables draws nothing unless the drawable's bounds are set, which is why
        // setBounds comes first.
        int id = isSelectAll ? R.drawable.btn_radio_checked : R.drawable.btn_radio_normal;
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mBtnSelectAll.setCompoundDrawables(null, drawable, null, null);
        id = isSelectAll ? R.string.config_cancel : R.string.select_add;
        mBtnSelectAll.setText(id);
    }


    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (recordAdapter.isShowCheckBox) {
                setRefresh(false);
                showToast(getString(R.string.refresh_in_edit_model_tips));
                return;
            }
            mPresenter.getAlarmList();
        }
    };

    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            // Starts the chosen day at 00:00:00. Milliseconds are not reset by set, but dividing
            // by 1000 drops them. This range ends at start+86399, as in searchTime.
            calendar.set(year, month, dayOfMonth, 0, 0, 0);
            // Calendar months are zero-based, so one is added for display.
            mTvDate.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
            long startSecond = calendar.getTimeInMillis() / 1000;
            // For a day starting at second S, the search covers S to S+86399.
            long endSecond = startSecond + (24 * 60 * 60) - 1;

            isToTop = true;
            isGettingData = true;
            mPresenter.searchTime(calendar.getTimeInMillis() / 1000, endSecond);
        }
    };

    DialogInterface.OnClickListener dialogOnclick = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:
                    // The negative button only cancels. The positive button reads the picker's
                    // fields and calls the date listener directly, because setButton replaced the
                    // dialog's default buttons.
                    dialog.cancel();
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    DatePicker datePicker = datePickerDialog.getDatePicker();
                    // Focus is cleared before the year, month and day are read.
                    datePicker.clearFocus();
                    onDateSetListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    break;
            }
        }
    };

    @Override
    public void getPreviousData() {
        // This is also the pull-to-refresh path, so every early exit closes the refresh header to
        // stop the spinner.
        if (isGettingData) {
            mLrRecord.refreshComplete(0);
            return;
        }
        if (recordAdapter != null && recordAdapter.isShowCheckBox) {
            mLrRecord.refreshComplete(0);
            return;
        }
        //刷新的时候，查看前一天的文件
        calendar.add(Calendar.DAY_OF_MONTH, -1);

        // Steps back a day only if it is not before minTime, otherwise it rolls back. For example,
        // from the 5th with minTime on the 4th, the 4th is searched and a second press returns to
        // the 4th.
        if (calendar.getTimeInMillis() >= minTime) {
            searchTime();
            mIvNext.setVisibility(View.VISIBLE);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            calendar.getTimeInMillis();
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        } else {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            mLrRecord.refreshComplete(0);
        }
    }

    /**
     * 弹出窗口设备列表
     *
     * @param ivAllDevice
     */
    private void showPopupWindow(final View ivAllDevice) {
        // Lists the presenter's device ids by name. An id with no matching device leaves a null
        // entry, and a tap on any position sets the presenter's device filter to that id.
        bubbleWindow = new BubblePopupWindow(this);
        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_popup_view, null);
        final List<String> devIdList = mPresenter.getDevIdList();
        String[] items = new String[devIdList.size()];
        for (int i = 0; i < devIdList.size(); i++) {
            String deviceId = devIdList.get(i);
            Device device = DeviceManager.getInstance().findDeviceById(deviceId);
            if (device != null) {
                items[i] = device.deviceName;
            }
        }

        ListView lvPopup = (ListView) popupView.findViewById(R.id.lv_list);
        lvPopup.setAdapter(new ArrayAdapter<String>(this, R.layout.cal_textview, items));
        lvPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3) {
                String s = (String) adapterView.getAdapter().getItem(position);
                String devId = "";
                if (position < devIdList.size()) {
                    devId = devIdList.get(position);
                }
                mPresenter.setDevIdFilter(devId);
                mTvFilterName.setText(s);
                bubbleWindow.dismiss();
                bubbleWindow = null;
            }
        });

        bubbleWindow.setBubbleView(popupView);
        bubbleWindow.setWidth((int) getResources().getDimension(R.dimen.w_300px));
        int[] location = new int[2];
        mIvAllDevice.getLocationInWindow(location);
        int xMiddle = mIvAllDevice.getWidth() / 2;
        // The bubble is placed below the anchor, pointing at the horizontal middle of mIvAllDevice
        // in window coordinates.
        bubbleWindow.show(ivAllDevice, Gravity.BOTTOM, location[0] + xMiddle);
    }

    @Override
    public void setTimeRange(List<FileForMonth.ForMonth> monthList) {
        if (monthList != null && monthList.size() > 0) {
            // Sorts newest first by numeric monthTime. Values 3, 1 and 2 end up as 3, 2, 1, so
            // index 0 holds the latest day and the last index the earliest.
            Collections.sort(monthList, new Comparator<FileForMonth.ForMonth>() {
                @Override
                public int compare(FileForMonth.ForMonth lbp, FileForMonth.ForMonth rbp) {
                    long lInt = Long.parseLong(lbp.monthTime);
                    long rInt = Long.parseLong(rbp.monthTime);
                    if (lInt < rInt) {
                        return 1;
                    } else if (lInt > rInt) {
                        return -1;
                    }
                    return 0;
                }
            });
            // maxTime is always replaced. minTime is only lowered, so the earliest bound seen from
            // any source is kept.
            maxTime = DateUtils.stringToTime("yyyyMMdd", monthList.get(0).monthTime);
            long tmpMin = DateUtils.stringToTime("yyyyMMdd", monthList.get(monthList.size() - 1).monthTime);
            if (minTime == 0 || tmpMin < minTime) {
                minTime = tmpMin;
            }
        }
    }

    @Override
    public void setTimeRange(long min) {
        // Merges a lower bound from the presenter. 0 counts as unset, so the first value always
        // wins.
        if (minTime == 0 || min < minTime) {
            minTime = min;
        }
    }

    public void searchTime() {
        // While a load-more is running the date label and calendar are left alone.
        if (!mPresenter.isLoadMore) {
            setTime(calendar.getTimeInMillis());
        }
        // The 86400-second window starts at calendar's current instant. That is midnight only
        // after a date was picked, because previous and next keep the time of day.
        long startSecond = calendar.getTimeInMillis() / 1000;
        long endSecond = startSecond + (24 * 60 * 60) - 1;

        isToTop = true;
        isGettingData = true;
        mPresenter.searchTime(calendar.getTimeInMillis() / 1000, endSecond);
    }

    @Override
    public void setTime(long timeStamp) {
        // Moves the shared calendar as well as the label, so later previous and next steps start
        // from this timestamp.
        calendar.setTimeInMillis(timeStamp);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        month = month + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        mTvDate.setText(year + "-" + month + "-" + day);
    }

    @Override
    public void setPreview(final int position) {
        // May be called off the main thread, so the row refresh is posted to the UI thread and
        // skipped once the activity is destroyed.
        if (isDestroyed()) return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (recordAdapter != null) {
                    recordAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void deleteSuccess(Boolean isSuccess) {
        // Leaves edit mode after a delete and sets the right button to the edit label. Unlike
        // hideEdit, it neither redraws the select-all button nor notifies the adapter.
        isSelectAll = false;
        mLvRecord.setEnabled(true);
        mLlEdit.setVisibility(View.GONE);
        mRightText.setText(R.string.edit);
        recordAdapter.isShowCheckBox = false;
        recordAdapter.selectedItem.clear();
        mLrRecord.setPullRefreshEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void downLoadSuccess() {
        // Thumbnail downloads finish off the main thread, so the full list redraw is posted to the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recordAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void hideEdit() {
        // Does the same reset as leaving edit mode with the right button.
        isSelectAll = false;
        showSelectAll();
        mLlEdit.setVisibility(View.GONE);
        mRightText.setText(R.string.manage);
        recordAdapter.isShowCheckBox = false;
        recordAdapter.isSelectAll = false;
        recordAdapter.selectAll(false);
        recordAdapter.notifyDataSetChanged();
        mLrRecord.setPullRefreshEnabled(true);
    }

    @Override
    public void setLoadMoreEnabled(boolean enable) {
        // Does nothing until the first non-empty result has built the adapter.
        if (recordAdapter != null) {
            mLrRecord.setLoadMoreEnabled(enable);
        }
    }

    @Override
    public void noCloudStorageNotice(int notice) {
        // The owner gets a cancel button and an order-now button that opens cloud enabling. Other
        // users get a single confirm button. Every button closes this screen.
        boolean isOwner = mPresenter.mDevice != null && mPresenter.mDevice.isOwn;
        DialogUtil.createDialog(this,
                -1, notice,
                false,
                isOwner ? R.string.cancel : R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        },
                -1, null,
                isOwner ? R.string.setting_order_now : -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        EnableCloudActivityCM.startActivity(BellMessageActivity.this, mPresenter.mDeviceId);
                        finish();
                    }
                });
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // In edit mode a tap only toggles the row's flag. Otherwise it starts delayed
            // playback, guarded by isCanClick like the recycler row click.
            BellMessageInfo recordInfo = recordAdapter.getItem(position);

            if (recordAdapter.isShowCheckBox) {
                recordInfo.isSelect = !recordInfo.isSelect;
                recordAdapter.notifyItemChanged(position);
            } else {

                final long startTime = Long.parseLong(recordInfo.startTimeStamp);
                final long endTime = Long.parseLong(recordInfo.endTimeStamp);

                mPresenter.stopStream();
                //跳到指定时间位置播放
                if (isCanClick) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //一个播放界面，不能多次播放
                            BellPlayActivityCM.startActivity(BellMessageActivity.this, mPresenter.mDeviceId, mPresenter.mDevChn, startTime, endTime, backPlayMode);
                            mPresenter.isGettingPreview = false;
                        }
                    }, 200);
                    isCanClick = false;
                }
            }
        }
    };
}
