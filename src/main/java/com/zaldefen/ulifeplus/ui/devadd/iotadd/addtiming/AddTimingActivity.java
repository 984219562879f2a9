/*
 * Screen for creating or editing a daily plug timing from two looping hour and minute wheels, a
 * horizontal row of seven repeat-day toggles and an on/off switch. getIntentExtras fills time,
 * hour, minute, repeatFlags and the switch from the intent, and initEventAndData then builds the
 * wheels and the adapter from those fields, so the wheels show a stored time only if the extras
 * are read first. Save turns the wheel positions and flags into seconds and a day list for the
 * presenter, and delete goes through a confirmation dialog. Each presenter callback closes the
 * loading dialog, and only a success finishes the screen.
 */
package com.zaldefen.ulifeplus.ui.devadd.iotadd.addtiming;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.util.LoadingDialogUtils;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.iotadd.adapter.RepeatTimingAdapter;
import com.zaldefen.ulifeplus.ui.setting.addsensor.util.ToastUtils;
import com.suke.widget.SwitchButton;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddTimingActivity extends BaseActivity<AddTimingPresenter> implements View.OnClickListener,
        AddTimingContract.AddTimingView {


    @BindView(R.id.tv_repeat)
    TextView mTvRepeat;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.wv_hour)
    WheelView wvHour;
    @BindView(R.id.wv_minute)
    WheelView wvMinute;
    @BindView(R.id.text_title)
    TextView mTvTitle;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.sb_switch_state)
    SwitchButton sbSwitchState;
    @BindView(R.id.btn_delete_timing)
    Button btnDeleteTiming;

    // 距离00:00:00的秒数
    private int time;
    /**
     * Derived from time only when editing; otherwise both stay 0 and the wheels start at 00:00.
     */
    private int hour;
    private int minute;
    /**
     * Seven flags, where index i stands for day number i + 1. The adapter is given this same list,
     * so toggling an entry here changes what it draws.
     */
    List<Boolean> repeatFlags = new ArrayList<>();
    RepeatTimingAdapter adapter;
    /**
     * Created anew on each delete-button click; confirm and cancel act on the latest one.
     */
    Dialog dialog;


    /**
     * Only the device id is put in the intent, and getIntentExtras never reads it. Because no time
     * extra is set, a screen opened this way is always a new, empty timing.
     */
    public static void start(Context context, String deviceId) {
        Intent starter = new Intent(context, AddTimingActivity.class);
        starter.putExtra("EXTRA_DEVICE_ID", deviceId);
        context.startActivity(starter);
    }

    /**
     * 小时数据
     */
    private ArrayList<String> createHourList() {
        ArrayList<String> financeList = new ArrayList<>();
        // Values run from 00 to 23, so a wheel position equals the hour, which save relies on.
        for (int i = 0; i < 24; i++) {
            financeList.add(String.format("%02d", i));
        }
        return financeList;
    }

    /**
     * 分钟数据
     */
    private ArrayList<String> createMinuteList() {
        ArrayList<String> financeList = new ArrayList<>();
        // Values run from 00 to 59, so a position equals the minute.
        for (int i = 0; i < 60; i++) {
            financeList.add(String.format("%02d", i));
        }
        return financeList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plug_add_timing;
    }


    @Override
    protected void getIntentExtras(Intent savedInstanceState) {
        // Seeds seven false flags first, so the set() calls below replace existing slots instead
        // of going out of range.
        for (int i = 0; i < 7; i++) {
            repeatFlags.add(false);
        }

        time = savedInstanceState.getIntExtra("time", 0);
        // A time of 0 is treated as a new timing: the delete button stays hidden and no rule or
        // switch value is read, so a timing stored at exactly 00:00 also opens this way.
        if (time != 0) {
            btnDeleteTiming.setVisibility(View.VISIBLE);
            // Example: time 30600 gives hour 30600 / 3600 = 8 and minute (30600 % 3600) / 60 =
            // 1800 / 60 = 30.
            hour = time / 3600;
            minute = time % 3600 / 60;
            ArrayList<Integer> executionRule = savedInstanceState.getIntegerArrayListExtra("executionRule");
            if (executionRule != null) {
                for (int i = 0; i < executionRule.size(); i++) {
                    // Entries are day numbers 1 to 7 as save writes them; 0 marks no day.
                    if (executionRule.get(i) > 0) {
                        repeatFlags.set(executionRule.get(i) - 1, new Boolean(true));
                    }
                }
            }

            // When the extra is absent it defaults to 1, which shows the switch as on.
            int deviceSwitch = savedInstanceState.getIntExtra("deviceSwitch", 1);
            sbSwitchState.setChecked(deviceSwitch == 1);
        }
    }


    @Override
    protected void initEventAndData(Bundle mSavedInstanceState) {
        mTvTitle.setText(R.string.timing_add);
        rightText.setText(R.string.save);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.holoBorderColor = getResources().getColor(R.color.dividerColor);
        style.selectedTextZoom = 1.2f;
        style.textAlpha = 0.5f;
        // 创建小时数据
        ArrayWheelAdapter hourAdapter = new ArrayWheelAdapter(this);
        wvHour.setWheelAdapter(hourAdapter);
        wvHour.setWheelData(createHourList());
        wvHour.setSkin(WheelView.Skin.Holo);
        wvHour.setWheelSize(3);
        wvHour.setLoop(true);
        wvHour.setStyle(style);
        wvHour.setSelection(hour);
        // 创建分钟数据
        ArrayWheelAdapter minuteAdapter = new ArrayWheelAdapter(this);
        wvMinute.setWheelAdapter(minuteAdapter);
        wvMinute.setWheelData(createMinuteList());
        wvMinute.setSkin(WheelView.Skin.Holo);
        wvMinute.setWheelSize(3);
        wvMinute.setLoop(true);
        wvMinute.setStyle(style);
        wvMinute.setSelection(minute);

        // 布局管理器，可以设置显示方向
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Puts a 5 pixel gap to the right of every day item.
        mRecyclerView.addItemDecoration(new ItemSpacingDecoration(5));

        // 设置适配器
        adapter = new RepeatTimingAdapter(this, R.layout.layout_repeat_timing_recyclerview_item, repeatFlags, Locale.getDefault());
        adapter.setOnItemClickListener(new RepeatTimingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerView.ViewHolder holder) {
                // Swaps the flag in place by removing it and reinserting it at the same index, so
                // the list keeps its size of seven; only that one item is then redrawn.
                boolean flag = repeatFlags.remove(position);
                repeatFlags.add(position, new Boolean(!flag));
                refreshRepeatItem(false, position);
            }
        });
        mRecyclerView.setAdapter(adapter);


    }

    /**
     * Sets the right inset of every item to spacing, including the last one; the other sides are
     * left unchanged.
     */
    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public ItemSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.right = spacing;
        }
    }

    /**
     * true redraws every day item, false only the one at position; this class calls it only with
     * false.
     */
    public void refreshRepeatItem(boolean isAll, int position) {
        if (isAll) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemChanged(position);
        }
    }


    @Override
    public void onSetSuccess() {
        LoadingDialogUtils.dismiss();
        finish();
    }

    @Override
    public void onSetFailed() {
        LoadingDialogUtils.dismiss();
        ToastUtils.show(this, getResources().getString(R.string.set_failed));
    }

    @Override
    public void onDeleteSuccess() {
        LoadingDialogUtils.dismiss();
        // The dialog exists here because a delete request can only be sent from its confirm
        // button.
        dialog.dismiss();
        finish();
    }

    @Override
    public void onDeleteFailed() {
        LoadingDialogUtils.dismiss();
        ToastUtils.show(this, getResources().getString(R.string.delete_sensor_fail));
    }

    @Override
    @OnClick({R.id.btn_delete_timing, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_delete_timing:
                dialog = new Dialog(this, R.style.DialogNoBackground);
                dialog.setCanceledOnTouchOutside(false);
                View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_plug_delete_toast, null);
                TextView confirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
                confirm.setOnClickListener(this);
                dialogView.findViewById(R.id.tv_cancel).setOnClickListener(this);
                dialog.setContentView(dialogView);
                dialog.show();
                break;
            case R.id.tv_confirm:
                LoadingDialogUtils.show(this);
                // Channel 0 and pin port 1 match the values setTiming sends. The timing is named
                // by the time the screen was opened with, not by the current wheel positions.
                mPresenter.delTiming(0, 1, time);
                break;
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
            case R.id.right_text:
                // These locals shadow the fields, so save uses the current wheel positions rather
                // than the values loaded from the intent.
                int hour = wvHour.getCurrentPosition();
                int minute = wvMinute.getCurrentPosition();
                List<Integer> list = new ArrayList<Integer>();
                // Collects 1-based day numbers of set flags, and appends a 0 only when the last
                // flag is unset. Examples: flags at indexes 0 and 2 give [1, 3, 0]; only index 6
                // set gives [7]; no flags give [0].
                for (int i = 0; i < repeatFlags.size(); i++) {
                    if (repeatFlags.get(i)) {
                        list.add(i + 1);
                    } else {
                        if (i == (repeatFlags.size() - 1)) {
                            list.add(0);
                        }
                    }
                }
                // Example: wheels at 8 and 30 give 8 * 3600 + 30 * 60 = 30600 seconds.
                int seconds = hour * 3600 + minute * 60;
                // 1 for on and 0 for off, the same encoding getIntentExtras reads back.
                int deviceSwitch = 0;
                if (sbSwitchState.isChecked()) {
                    deviceSwitch = 1;
                }
                LoadingDialogUtils.show(this);
                // The result returns through onSetSuccess or onSetFailed, which close the loading
                // dialog shown just above.
                mPresenter.setTiming(seconds, deviceSwitch, list);
                break;
        }
    }
}
