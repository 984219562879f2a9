/*
 * Lists one device channel's recorded events for a chosen day and opens playback or download for
 * the row that is tapped. The mode read from the launching intent decides the calls: mode 1 uses
 * the presenter's TF card calls and TFPlayActivityCM, and mode 0 uses the cloud list and file
 * download. The presenter answers through the view callbacks setRecordList, setCloudRecordList,
 * setTimeRange, setTime, setPreview and deleteSuccess. Each list is sorted newest first and given
 * to an adapter that is built on the first non-empty result and refilled after that. The day moves
 * with the arrows or a date picker kept inside minTime..maxTime, and each move asks the presenter
 * for a one-day window in seconds. The flags isGettingData and the adapter's isShowCheckBox block
 * navigation while a search runs or edit mode is on.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.device.domain.FileForMonth;
import com.obravia.platform.device.domain.StRecordInfo;
import com.zaldefen.media.player.SingleVideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.cloud.bell.BellRecordAdapter;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.DialogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TFMessageActivityCM extends TFMessageActivity {

    @BindView(R.id.single_video_play_view)
    SingleVideoPlayView mSingleVideoPlayView;
    @BindView(R.id.lv_record)
    ListView lv_record;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.swipe_refresh_lay)
    SwipeRefreshLayout mSwipeRefreshLay;
    @BindView(R.id.fl_videoViewRooter)
    FrameLayout mFlVideoViewRooter;
    @BindView(R.id.iv_date)
    ImageView iv_date;
    @BindView(R.id.iv_previous)
    ImageView iv_previous;
    @BindView(R.id.iv_next)
    ImageView iv_next;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.rl_play)
    FrameLayout mRlPlay;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.ll_edit)
    LinearLayout ll_edit;
    @BindView(R.id.ll_date_select)
    LinearLayout ll_date_select;

    /**
     * Holds CloudPlayInfo rows from setCloudRecordList and stays null until a non-empty cloud list
     * arrives; most handlers treat null as nothing to act on.
     */
    RecordAdapter recordAdapter;
    /**
     * Holds StRecordInfo rows from setRecordList, which also switches the list's click handling to
     * onBellClickListener when this adapter is first created.
     */
    BellRecordAdapter bellRecordAdapter;

    /**
     * Toggled by the select-all button, and reset to false both when edit mode is cancelled and in
     * deleteSuccess.
     */
    boolean isSelectAll = false;
    boolean isToTop = false;
    /**
     * Set true when a day search starts and cleared by either list callback; while it is true,
     * taps on the arrows and the date views are ignored.
     */
    boolean isGettingData = false;

    /**
     * The day on screen: the arrows step it by one day, and its millisecond value, divided by
     * 1000, is the start of each search window.
     */
    Calendar calendar;// 获取当前的日期
    /**
     * Kept in a field so dialogOnclick can read the picker's values and so a dialog that is still
     * showing can be dismissed before a new one is built.
     */
    DatePickerDialog datePickerDialog;

    //防止重复点击条目
    boolean isCanClick = true;

    int firstItemPosition;
    int lastItemPosition;
    /**
     * Taken from EXTRA_BACK_PLAY_MODE, default 1; only 1 and 0 lead to presenter calls in refresh
     * and item clicks, and any other value does nothing there.
     */
    int backPlayMode;

    /**
     * In edit mode the pull is cancelled at once with a toast, so the checked rows are not
     * replaced under the user; otherwise the mode picks which alarm list to reload.
     */
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            if (recordAdapter != null && recordAdapter.isShowCheckBox) {
                mSwipeRefreshLay.setRefreshing(false);
                showToast(getString(R.string.refresh_in_edit_model_tips));
                return;
            }

            if (backPlayMode == 1) {
                mPresenter.getTFCardAlarmList();
            } else if (backPlayMode == 0) {
                mPresenter.getCloudAlarmVideoList();
            }

        }
    };

    /**
     * Handles taps on rows of recordAdapter, so it assumes recordAdapter holds the tapped
     * position.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) recordAdapter.getItem(position);
            final long startTime = cloudPlayInfo.getStartTime();
            final long endTime = cloudPlayInfo.getEndTime();
            // Mode 1 stops the stream on every tap, but only the first tap since the last onResume
            // schedules a playback launch; mode 0 shows a loading view and hands the row to the
            // presenter to download.
            if (backPlayMode == 1) {
                //在播放前停止预览
                mPresenter.stopStream();
                if (isCanClick) {
                    // The player opens 200 ms after stopStream, with the tapped row's start and
                    // end times.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            TFPlayActivityCM.startActivity(TFMessageActivityCM.this, mPresenter.mDeviceId,
                                    mPresenter.mDevChn, startTime, endTime);
                            //开始获取预览的标记点 设置为false
                            mPresenter.isGettingPreview = false;
                        }
                    }, 200);
                    // Cleared after posting, so further taps cannot queue a second launch;
                    // onResume sets it back when the user returns.
                    isCanClick = false;
                }
            } else if (backPlayMode == 0) {
                showLoaing();
                mPresenter.downLoadFile(cloudPlayInfo);
            }

        }
    };

    /**
     * Handles rows of bellRecordAdapter, whose timestamps are strings; Long.parseLong throws
     * NumberFormatException if a timestamp is not a plain number.
     */
    AdapterView.OnItemClickListener onBellClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            StRecordInfo recordInfo = (StRecordInfo) bellRecordAdapter.getItem(position);
            final long startTime = Long.parseLong(recordInfo.startTimeStamp);
            final long endTime = Long.parseLong(recordInfo.endTimeStamp);
            //在播放前停止预览
            mPresenter.stopStream();
            if (isCanClick) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the cloud-row path, this launch also passes backPlayMode to the
                        // player.
                        TFPlayActivityCM.startActivity(TFMessageActivityCM.this, mPresenter.mDeviceId,
                                mPresenter.mDevChn, startTime, endTime, backPlayMode);
                        //开始获取预览的标记点 设置为false
                        mPresenter.isGettingPreview = false;
                    }
                }, 200);
                isCanClick = false;
            }
        }
    };

    /**
     * Runs from the dialog and also by a direct call from dialogOnclick, because the dialog's
     * positive button is replaced by dialogOnclick.
     */
    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Moves the calendar to local midnight of the chosen date, so the search starts at the
            // beginning of that day.
            calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);

            // monthOfYear is 0-based, so 0 is shown as 1; the numbers are not zero-padded.
            tv_date.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
            // calendar.set leaves the millisecond field as it was, and dividing by 1000 drops
            // those leftover milliseconds. This window ends at T + 86399, the day's last second.
            long zeroTimestamp = (calendar.getTimeInMillis() / 1000);
            long tomorrowZeroTimeStamp = zeroTimestamp + 24 * 60 * 60 - 1;
            isToTop = true;
            isGettingData = true;

            // The start passed here is the same value as zeroTimestamp.
            mPresenter.searchTime(calendar.getTimeInMillis() / 1000, tomorrowZeroTimeStamp);
        }
    };

    /**
     * Handles both buttons that replace the date picker's defaults; cancel only closes the dialog.
     */
    DialogInterface.OnClickListener dialogOnclick = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {


            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.cancel();
                    break;
                case DialogInterface.BUTTON_POSITIVE:

                    // Focus is cleared before reading, so a value still being typed into the
                    // picker is applied before getYear, getMonth and getDayOfMonth are read.
                    DatePicker datePicker = datePickerDialog.getDatePicker();
                    datePicker.clearFocus();
                    onDateSetListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(),
                            datePicker.getDayOfMonth());
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.tf_message_activity;
    }

    /**
     * Opens the screen in mode 1 with no face id.
     */
    public static void startActivity(Context context, String deviceId, int chn, boolean isNew) {
        Intent intent = getIntent(context, deviceId, chn, isNew, 1);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String deviceId, int chn, boolean isNew, int back) {
        Intent intent = getIntent(context, deviceId, chn, isNew, back);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above, but also passes a face id for the presenter.
     */
    public static void startActivity(Context context, String faceId, String deviceId, int chn, boolean isNew, int back) {
        Intent intent = getIntent(context, faceId, deviceId, chn, isNew, back);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed when the caller's context is not an Activity, so callers
     * from such contexts pass isNew as true.
     */
    public static Intent getIntent(Context context, String faceId, String deviceId, int chn, boolean isNew,
                                   int backPlayMode) {
        Intent intent = new Intent(context, TFMessageActivityCM.class);
        intent.putExtra("EXTRA_FACE_ID", faceId);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_DEC_CHN", chn);
        intent.putExtra("EXTRA_BACK_PLAY_MODE", backPlayMode);
        if (isNew) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * No EXTRA_FACE_ID is put here, so getIntentExtras will read a null face id.
     */
    public static Intent getIntent(Context context, String deviceId, int chn, boolean isNew, int backPlayMode) {
        Intent intent = new Intent(context, TFMessageActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_DEC_CHN", chn);
        intent.putExtra("EXTRA_BACK_PLAY_MODE", backPlayMode);
        if (isNew) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Copies the mode to both the activity and the presenter so that both branch the same way;
     * when the extra is absent, mode 1 is used.
     */
    @Override
    protected void getIntentExtras(Intent intent) {
        super.getIntentExtras(intent);
        backPlayMode = intent.getIntExtra("EXTRA_BACK_PLAY_MODE", 1);
        mPresenter.faceId = intent.getStringExtra("EXTRA_FACE_ID");
        mPresenter.backPlayMode = backPlayMode;
    }

    @Override
    protected void initEventAndData(final Bundle savedInstanceState) {
        // The calendar starts at the current moment, including the time of day, until setTime or a
        // chosen date moves it.
        super.initEventAndData(savedInstanceState);
        calendar = Calendar.getInstance();

        setTitles(R.string.events_tracing);
        mSwipeRefreshLay.setOnRefreshListener(mRefreshListener);
        mPresenter.initController();
        lv_record.setOnItemClickListener(onItemClickListener);
        mPresenter.getTFCardVideoDateList(true);
        // When the mode is not 1, the single play view and its frame are hidden and the inherited
        // mVideoView is shown.
        if (backPlayMode != 1) {
            mSingleVideoPlayView.setVisibility(View.INVISIBLE);
            mRlPlay.setVisibility(View.INVISIBLE);
            mFlVideoViewRooter.setVisibility(View.VISIBLE);
            mVideoView.setVisibility(View.VISIBLE);
        }
        mFlVideoViewRooter.setVisibility(View.VISIBLE);

    }

    /**
     * Clears the busy flag and the spinner first, so navigation works again even when the result
     * is empty.
     */
    @Override
    public void setRecordList(List<StRecordInfo> recordInfoList) {
        isGettingData = false;
        setRefresh(false);
        // A null or empty result only shows the no-data text; rows that are already in the adapter
        // stay as they were.
        if (recordInfoList != null && recordInfoList.size() > 0) {
            tv_no_data.setVisibility(View.GONE);

            // 排序器
            Collections.sort(recordInfoList, new Comparator<StRecordInfo>() {
                @Override
                public int compare(StRecordInfo obj1, StRecordInfo obj2) {
                    // 降序
                    long startTime1 = Long.parseLong(obj1.startTimeStamp);
                    long startTime2 = Long.parseLong(obj2.startTimeStamp);
                    if (startTime1 < startTime2) {
                        return 1;
                    } else if (startTime1 > startTime2) {

                        return -1;
                    } else {
                        return 0;
                    }
                }
            });

            // The first bell result builds the adapter and moves item clicks to
            // onBellClickListener; later results reuse it.
            if (bellRecordAdapter == null) {
                bellRecordAdapter = new BellRecordAdapter(this, recordInfoList, mPresenter.mDevice.deviceName, mPresenter.mDeviceId, mPresenter.mSubDevice);
                lv_record.setAdapter(bellRecordAdapter);
                lv_record.setOnItemClickListener(onBellClickListener);
            } else {
                // Scrolls back to the first row before the new day's rows replace the old ones.
                lv_record.setSelection(0);
                bellRecordAdapter.setData(recordInfoList);
                bellRecordAdapter.notifyDataSetChanged();
            }
        } else {
            tv_no_data.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setRefresh(boolean refresh) {
        mSwipeRefreshLay.setRefreshing(refresh);

    }

    /**
     * Allows playback launches again after returning from the player, and asks the presenter for
     * previews.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isCanClick = true;
        mPresenter.getPreview();
    }

    /**
     * Both branches show a dialog whose only confirm action closes the dialog and finishes this
     * screen; the no_cloud_and_sdcard_notice id uses DialogUtil, and any other id uses the custom
     * layout.
     */
    @Override
    public void noTfCardNotice(int msgId) {
        if (msgId == R.string.no_cloud_and_sdcard_notice) {
            DialogUtil.createDialog(TFMessageActivityCM.this, -1, msgId, false, -1, null, -1, null,
                    R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            TFMessageActivityCM.this.finish();
                        }
                    });
        } else {
            final AlertDialog noSdCardDialog = new AlertDialog.Builder(this, R.style.Dialog_FS).create();
            View view = LayoutInflater.from(this).inflate(R.layout.layout_no_sd_dialog, null);
            Button btn = view.findViewById(R.id.tv_no_sd_sure_btn);
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    noSdCardDialog.dismiss();
                    TFMessageActivityCM.this.finish();
                }
            });

            noSdCardDialog.setView(view);
            noSdCardDialog.show();
        }
    }


    /**
     * The previous, next and date actions all return early while a search runs or while the cloud
     * adapter is in edit mode.
     */
    @OnClick({R.id.right_text
            , R.id.iv_next
            , R.id.iv_previous
            , R.id.iv_date
            , R.id.btn_select_all
            , R.id.btn_delete
            , R.id.tv_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_next:
                if (isGettingData) {
                    return;
                }
                if (recordAdapter != null && recordAdapter.isShowCheckBox) {
                    return;
                }
                // Steps one day forward and searches only if the new time is not past maxTime;
                // otherwise it steps back, so the calendar stays on the day shown.
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                if (calendar.getTimeInMillis() <= maxTime) {
                    // searchTime also rewrites the date label from the calendar.
                    searchTime();
                    // Once a forward step has worked, an earlier day exists, so the previous arrow
                    // is shown.
                    iv_previous.setVisibility(View.VISIBLE);
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    calendar.getTimeInMillis();
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                } else {
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                }

                break;

            case R.id.iv_previous:

                if (isGettingData) {
                    return;
                }
                if (recordAdapter != null && recordAdapter.isShowCheckBox) {
                    return;
                }
                // The mirror of the next arrow: it steps back only while the result is not before
                // minTime, and otherwise it undoes the step.
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                if (calendar.getTimeInMillis() >= minTime) {
                    searchTime();
                    // Once a backward step has worked, a later day exists, so the next arrow is
                    // shown.
                    iv_next.setVisibility(View.VISIBLE);
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    calendar.getTimeInMillis();
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                } else {
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                break;
            case R.id.tv_date:
            case R.id.iv_date:
                if (isGettingData) {
                    return;
                }
                if (recordAdapter != null && recordAdapter.isShowCheckBox) {
                    return;
                }


                // Any dialog that is still showing is dismissed and a new one is built from the
                // calendar's current year, month and day.
                if (datePickerDialog != null && datePickerDialog.isShowing()) {
                    datePickerDialog.dismiss();
                    datePickerDialog = null;
                }
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                datePickerDialog = new DatePickerDialog(this, onDateSetListener, year, month, day);

                DatePicker dp = datePickerDialog.getDatePicker();
                if (dp != null) {
                    ((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(0).setVisibility(
                            View.GONE);
                    // Limits the picker to the range last given to setTimeRange.
                    dp.setMaxDate(maxTime);
                    dp.setMinDate(minTime);
                }
                datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.yes), dialogOnclick);
                datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), dialogOnclick);
                datePickerDialog.show();
                break;
            // Toggles edit mode: entering clears earlier selections and shows checkboxes, and
            // leaving resets select-all and enables the list again.
            case R.id.right_text:
                //点击编辑
                if (recordAdapter == null) {
                    return;
                }
                if (ll_edit.getVisibility() == View.GONE) {
                    ll_edit.setVisibility(View.VISIBLE);
                    mRightText.setText(R.string.cancel);
                    recordAdapter.selectedItem.clear();
                    recordAdapter.isShowCheckBox = true;
                    recordAdapter.notifyDataSetChanged();
                } else {
                    isSelectAll = false;
                    lv_record.setEnabled(true);
                    ll_edit.setVisibility(View.GONE);
                    mRightText.setText(R.string.edit);
                    recordAdapter.isShowCheckBox = false;
                    recordAdapter.notifyDataSetChanged();
                }


                break;
            // Flips select-all and writes the new state for every index of cloudPlayInfoList into
            // selectedItem.
            case R.id.btn_select_all:
                //点击全选
                isSelectAll = !isSelectAll;
                // Every row in the list is marked. While all are selected the list is
                // disabled, so no item taps get through.
                int firstPos = 0;
                int lastPos = recordAdapter.cloudPlayInfoList.size() - 1;
                for (int i = firstPos; i <= lastPos; i++) {
                    recordAdapter.selectedItem.put(i, isSelectAll);
                }
                recordAdapter.notifyDataSetChanged();
                if (isSelectAll) {
                    lv_record.setEnabled(false);
                } else {
                    lv_record.setEnabled(true);
                }
                break;
            // Gathers the start and end times of the checked rows; when nothing is checked, it
            // returns without asking the user.
            case R.id.btn_delete:
                //点击删除
                if (recordAdapter == null) {
                    return;
                }

                boolean selected = false;
                Map<Integer, Boolean> selectedItem = recordAdapter.selectedItem;
                Iterator<Integer> iterator = selectedItem.keySet().iterator();
                List<Long> params = new ArrayList<>();
                // 遍历Map的方式：通过Map.keySet遍历key和value：
                while (iterator.hasNext()) {
                    Integer index = iterator.next();
                    if (selectedItem.get(index)) {
                        selected = true;
                        CloudPlayInfo info = recordAdapter.cloudPlayInfoList.get(index);
                        Long startTime = info.getStartTime();
                        Long endTime = info.getEndTime();
                        params.add(startTime);
                        params.add(endTime);
                    }
                }
                if (!selected) {
                    return;
                }
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
                builder.setTitle(R.string.notice_care);
                builder.setMessage(R.string.delete_confirm);
                // On confirm, the selection is read again from the adapter and flattened into
                // pairs of start and end times, then passed to the presenter's deleteFile.
                builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showLoaing();
                        //删除选中的条目
                        Map<Integer, Boolean> selectedItem = recordAdapter.selectedItem;
                        Iterator<Integer> iterator = selectedItem.keySet().iterator();
                        List<Long> params = new ArrayList<>();
                        // 遍历Map的方式：通过Map.keySet遍历key和value：
                        while (iterator.hasNext()) {
                            Integer index = iterator.next();
                            if (selectedItem.get(index)) {
                                CloudPlayInfo info = recordAdapter.cloudPlayInfoList.get(index);
                                Long startTime = info.getStartTime();
                                Long endTime = info.getEndTime();
                                params.add(startTime);
                                params.add(endTime);
                            }
                        }
                        // Pairs follow the map's key order: with rows 2 and 5 checked, the array
                        // is start2, end2, start5, end5.
                        long[] temp = new long[params.size()];
                        for (int i = 0; i < params.size(); i++) {
                            temp[i] = params.get(i);
                        }
                        mPresenter.deleteFile(temp);
                    }

                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;

        }

    }

    /**
     * Bounds in milliseconds for the arrows and the date picker; both stay 0 until one of the
     * setTimeRange callbacks runs.
     */
    long minTime;
    long maxTime;

    /**
     * Sorts months by monthTime parsed as a number, largest first: values 5, 9 and 7 become 9, 7,
     * 5.
     */
    @Override
    public void setTimeRange(List<FileForMonth.ForMonth> mForMonthList) {
        // A null or empty month list leaves the bounds from before unchanged.
        if (mForMonthList != null && mForMonthList.size() > 0) {
            Collections.sort(mForMonthList, new Comparator<FileForMonth.ForMonth>() {
                @Override
                public int compare(FileForMonth.ForMonth obj1, FileForMonth.ForMonth obj2) {
                    // 降序
                    long time_1 = Long.parseLong(obj1.monthTime);
                    long time_2 = Long.parseLong(obj2.monthTime);
                    if (time_1 < time_2) {
                        return 1;
                    }
                    else if (time_1 > time_2) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
            // The first entry after sorting gives maxTime and the last gives minTime, both parsed
            // with the yyyyMMdd pattern.
            maxTime = DateUtils.stringToTime("yyyyMMdd", mForMonthList.get(0).monthTime);
            minTime = DateUtils.stringToTime("yyyyMMdd", mForMonthList.get(mForMonthList.size() - 1).monthTime);
        }
    }

    /**
     * The arguments come in the order min, then max.
     */
    @Override
    public void setTimeRange(long minTime, long maxTime) {
        this.maxTime = maxTime;
        this.minTime = minTime;
    }

    /**
     * Searches the calendar's day: for a start of S seconds, the window ends at S + 86399.
     */
    public void searchTime() {
        setTime(calendar.getTimeInMillis());
        long zeroTimestamp = (calendar.getTimeInMillis() / 1000);
        long tomorrowZeroTimeStamp = zeroTimestamp + 24 * 60 * 60 - 1;
        isToTop = true;
        isGettingData = true;
        mPresenter.searchTime(calendar.getTimeInMillis() / 1000, tomorrowZeroTimeStamp);
    }

    /**
     * Moves the calendar to the given instant and shows it as year-month-day, with the 0-based
     * month raised by one.
     */
    @Override
    public void setTime(long time) {
        calendar.setTimeInMillis(time);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        tv_date.setText(year + "-" + month + "-" + day);
    }

    /**
     * May run from a thread other than the UI thread, so the update is posted to the UI thread and
     * skipped once the activity is destroyed; only the given row of the list is redrawn.
     */
    @Override
    public void setPreview(final int position) {
        if (!isDestroyed()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (recordAdapter != null) {
                        recordAdapter.notifyDataSetChanged(lv_record, position);
                    }
                }
            });
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The stream is stopped before the superclass tears the activity down.
     */
    @Override
    protected void onDestroy() {

        if (mPresenter != null) {
            //停止音视频数据流
            mPresenter.stopStream();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Leaves edit mode and drops all selections after a delete; this method does not reload the
     * list.
     */
    @Override
    public void deleteSuccess(Boolean aBoolean) {
        // 点击删除  取消编辑状态
        isSelectAll = false;
        lv_record.setEnabled(true);
        ll_edit.setVisibility(View.GONE);
        mRightText.setText(R.string.edit);
        recordAdapter.isShowCheckBox = false;
        recordAdapter.selectedItem.clear();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Works like setRecordList for cloud rows: it clears the busy flag, sorts newest first by
     * getStartTime, and shows the no-data text on an empty result.
     */
    @Override
    public void setCloudRecordList(List<CloudPlayInfo> cloudPlayInfoList) {
        isGettingData = false;
        setRefresh(false);
        if (cloudPlayInfoList != null && cloudPlayInfoList.size() > 0) {
            tv_no_data.setVisibility(View.GONE);

            // 排序器
            Collections.sort(cloudPlayInfoList, new Comparator<CloudPlayInfo>() {
                @Override
                public int compare(CloudPlayInfo obj1, CloudPlayInfo obj2) {
                    // 降序
                    long startTime1 = obj1.getStartTime();
                    long startTime2 = obj2.getStartTime();
                    if (startTime1 < startTime2) {
                        return 1;
                    } else if (startTime1 > startTime2) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });

            // Layout type 1 is set only when the adapter is created in mode 0; later results reuse
            // that adapter with the same layout.
            if (recordAdapter == null) {
                recordAdapter = new RecordAdapter(this, cloudPlayInfoList, mPresenter.mDevice.deviceName,
                        mPresenter.mDeviceId, mPresenter.mSubDevice);
                if (backPlayMode == 0) {
                    recordAdapter.setLayoutType(1);
                }
                lv_record.setAdapter(recordAdapter);
            } else {
                lv_record.setSelection(0);
                recordAdapter.setData(cloudPlayInfoList);
                recordAdapter.notifyDataSetChanged();
            }
        } else {
            tv_no_data.setVisibility(View.VISIBLE);
        }

    }
}
