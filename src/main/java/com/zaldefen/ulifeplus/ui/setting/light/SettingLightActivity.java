/*
 * Shows and edits a light's on/off schedule: a turn-on time, a turn-off time, seven weekday check
 * boxes and a switch that greys out the time rows. The presenter supplies the saved state through
 * updateView and the wheel contents through setDataToView. Every user edit is pushed back to it at
 * once through setHour, setMinute, setSelectedDay, setTurnOnTime and setTurnOffTime. Tapping a
 * time row opens the shared hour/minute picker in turn-on or turn-off mode, tracked by isTurnOn,
 * and confirming writes tempHour and tempMinute back to that row. Saving sends the check box
 * states in checkBoxes order, and leaving with unsaved changes asks first.
 */
package com.zaldefen.ulifeplus.ui.setting.light;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.Utils;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * 灯光设置
 *
 */
public class SettingLightActivity extends BaseActivity<SettingLightPresenter> implements
        SettingLightContract.View {


    @BindView(R.id.back_img)
    ImageView mBackImg;

    @BindView(R.id.text_title)
    TextView mTextTitle;


    @BindView(R.id.right_text)
    TextView mRightText;

    /**
     * Checked means the schedule is disabled, the inverse of the viewEnable value passed to
     * updateView.
     */
    @BindView(R.id.switch_button)
    SwitchButton mSwitchButton;
    //打开时间菜单
    @BindView(R.id.tv_turn_on_left)
    TextView mTvTurnOnLeft;
    @BindView(R.id.iv_turn_on_right)
    ImageView mIvTurnOnRight;
    @BindView(R.id.tv_turn_on_right)
    TextView mTvTurnOnRight;
    @BindView(R.id.btn_turn_on)
    RelativeLayout mBtnTurnOn;
    //关闭时间菜单
    @BindView(R.id.tv_turn_off_left)
    TextView mTvTurnOffLeft;
    @BindView(R.id.iv_turn_off_right)
    ImageView mIvTurnOffRight;
    @BindView(R.id.tv_turn_off_right)
    TextView mTvTurnOffRight;
    @BindView(R.id.btn_turn_off)
    RelativeLayout mBtnTurnOff;

    @BindView(R.id.wheelView_hour)
    WheelPicker mWheelViewHour;

    @BindView(R.id.wheelView_minute)
    WheelPicker mWheelViewMinute;

    /**
     * Hour and minute currently chosen in the picker; set when a time row is opened and on each
     * wheel selection, then read by sureTimePick.
     */
    private int tempHour = 0;
    private int tempMinute = 0;
    /**
     * True while the picker edits the turn-on time, false for the turn-off time; decided by which
     * row was tapped last.
     */
    private boolean isTurnOn = false;


    /**
     * Picker panel, shown by tapping a time row and hidden again by cancel or confirm.
     */
    @BindView(R.id.lighyt_setting_ll_time_pick)
    LinearLayout ll_time_pick;
    @BindView(R.id.lighyt_setting_time_kind)
    TextView tv_time_kind;


    /**
     * Label colors for enabled and disabled time rows, read from resources in initEventAndData and
     * used by setViewStatus.
     */
    int mColorEnable, mColorDisable;

    /**
     * Launches SettingLightActivityCM with the device ID in the EXTRA_DEVICE_ID extra.
     */
    public static void startActivity(Activity activity,String deviceID){
        Intent intent = new Intent(activity, SettingLightActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        activity.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        Log.e("lm1212", "getLayoutId: " );
        return R.layout.activity_setting_light;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        Log.e("lm1212", "getIntentExtras: " );
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mColorEnable = getResources().getColor(R.color.textColor);
        mColorDisable = getResources().getColor(R.color.textHintColor);
        mTextTitle.setText(getString(R.string.light_setting_page_title));
        mRightText.setText(getString(R.string.save));
        mRightText.setTextColor(0xFF2B8EFB);

        // The colors are loaded before this request because setViewStatus, reached through
        // updateView, reads them.
        mPresenter.getLightTimeInfo();

        mWheelViewHour.setVisibleItemCount(5);
        mWheelViewHour.setSelectedItemTextColor(Color.BLACK);
        float density = getResources().getDisplayMetrics().density;
        // Converts 17dp to whole pixels with rounding, e.g. density 2.625 gives 44.625 + 0.5 =
        // 45.125, cast to 45.
        mWheelViewHour.setItemTextSize((int) (17 * density + 0.5f));
        mWheelViewHour.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                // The selected index itself is stored as the hour, so index 7 later formats as 07
                // in sureTimePick; the presenter gets the same value.
                tempHour = position;
                mPresenter.setHour(position);

            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });

        mWheelViewMinute.setVisibleItemCount(5);
        mWheelViewMinute.setSelectedItemTextColor(Color.BLACK);
        float density2 = getResources().getDisplayMetrics().density;
        mWheelViewMinute.setItemTextSize((int) (17 * density2 + 0.5f));
        mWheelViewMinute.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                // As with the hour wheel, the index is taken as the minute value.
                tempMinute = position;
                mPresenter.setMinute(position);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });

        // The day boxes have no @BindView, so they are looked up here after binding.
        cb7 = (CheckBox) findViewById(R.id.cb7);
        cb1 = (CheckBox) findViewById(R.id.cb1);
        cb2 = (CheckBox) findViewById(R.id.cb2);
        cb3 = (CheckBox) findViewById(R.id.cb3);
        cb4 = (CheckBox) findViewById(R.id.cb4);
        cb5 = (CheckBox) findViewById(R.id.cb5);
        cb6 = (CheckBox) findViewById(R.id.cb6);
        // Order matters: index 0 is cb7 and indices 1 to 6 are cb1 to cb6, matching the indices
        // given to setSelectedDay and refreshWeekView and the list built by getSelected.
        checkBoxes = new ArrayList<>();
        checkBoxes.add(cb7);
        checkBoxes.add(cb1);
        checkBoxes.add(cb2);
        checkBoxes.add(cb3);
        checkBoxes.add(cb4);
        checkBoxes.add(cb5);
        checkBoxes.add(cb6);
        cb7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each box reports its own index, so boxes checked in code, by refreshWeekView or
                // the switch, also reach the presenter.
                mPresenter.setSelectedDay(0, isChecked);
            }
        });
        cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.setSelectedDay(1, isChecked);
            }
        });
        cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.setSelectedDay(2, isChecked);
            }
        });
        cb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.setSelectedDay(3, isChecked);
            }
        });
        cb4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.setSelectedDay(4, isChecked);
            }
        });
        cb5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.setSelectedDay(5, isChecked);
            }
        });
        cb6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.setSelectedDay(6, isChecked);
            }
        });

    }


    /**
     * Day check boxes; cb7 stands at index 0 and each other box at its own number.
     */
    CheckBox cb7, cb1, cb2, cb3, cb4, cb5, cb6;
    List<CheckBox> checkBoxes;


    private void getSelectDay() {
    }


    /**
     * Single handler for the six clickable views wired in SettingLightActivity_ViewBinding.
     */
    @OnClick({R.id.back_img, R.id.right_text, R.id.btn_turn_on, R.id.btn_turn_off,R.id.lighyt_setting__cancel,R.id.lighyt_setting__sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                // Saves with the current box states and hides the save text until a time row is
                // opened again.
                mPresenter.saveData(getSelected());
                mRightText.setVisibility(View.GONE);
                break;
            case R.id.btn_turn_on:
                mRightText.setVisibility(View.VISIBLE);
                isTurnOn = true;
                tv_time_kind.setText(R.string.light_setting_turn_on_time);
                ll_time_pick.setVisibility(View.VISIBLE);
                // The row label must read H:M, such as 07:30 giving tempHour 7 and tempMinute 30;
                // parseInt throws on any other form. Both values reach the presenter before
                // loadData so the wheels can be placed on them.
                String s = mTvTurnOnRight.getText().toString().trim();
                tempHour = Integer.parseInt(s.split(":")[0]);
                tempMinute = Integer.parseInt(s.split(":")[1]);
                mPresenter.setHour(tempHour);
                mPresenter.setMinute(tempMinute);
                mPresenter.loadData();
                break;
            case R.id.btn_turn_off:
                mRightText.setVisibility(View.VISIBLE);
                isTurnOn = false;
                tv_time_kind.setText(R.string.light_setting_turn_off_time);
                ll_time_pick.setVisibility(View.VISIBLE);
                // Same steps as the turn-on row, reading the turn-off label instead.
                String s1 = mTvTurnOffRight.getText().toString().trim();
                tempHour = Integer.parseInt(s1.split(":")[0]);
                tempMinute = Integer.parseInt(s1.split(":")[1]);
                mPresenter.setHour(tempHour);
                mPresenter.setMinute(tempMinute);
                mPresenter.loadData();
                break;

            case R.id.lighyt_setting__cancel:
                // Cancel only hides the picker and leaves the row label as it was, although the
                // presenter has already received each wheel selection.
                ll_time_pick.setVisibility(View.GONE);
                break;
            case R.id.lighyt_setting__sure:
                // Confirm writes the picked time to the active row before the panel is hidden.
                sureTimePick();
                ll_time_pick.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * One flag per box in checkBoxes order, so element 0 is cb7's state.
     */
    private List<Boolean> getSelected() {
        List<Boolean> isSelectedList = new ArrayList<>();
        for (int i = 0; i < checkBoxes.size(); i++) {
            isSelectedList.add(checkBoxes.get(i).isChecked());
        }
        return isSelectedList;
    }


    @Override
    public void onBackPressed() {
        // With unsaved changes a dialog offers save (first listener) or discard, which finishes
        // the activity; otherwise normal back handling runs.
        if (mPresenter.hasChanged()) {
            Utils.showSaveDialog(SettingLightActivity.this, getString(R.string.save_dialog_title), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.saveData(getSelected());
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 102 is handled; request 100 updates the turn-on time and 101 the
        // turn-off time, in both the presenter and the row label.
        if (resultCode == 102) {
            String time = data.getStringExtra("time");
            switch (requestCode) {
                case 100:
                    //开灯时间
                    mPresenter.setTurnOnTime(time);
                    mTvTurnOnRight.setText(time);
                    break;
                case 101:
                    //关灯时间
                    mPresenter.setTurnOffTime(time);
                    mTvTurnOffRight.setText(time);
                    break;
            }
        }
    }

    @Override
    public void updateView(boolean viewEnable, String turnOnTime, String turnOffTime, List<Boolean> selectedDays) {
        dbg.D("initView", "viewEnable=" + viewEnable);
        dbg.E("lm1212", "initView: " );
        mSwitchButton.setChecked(!viewEnable);
        // Both labels are replaced only when both times are non-empty, so one missing time leaves
        // both labels unchanged.
        if (!TextUtils.isEmpty(turnOnTime) && !TextUtils.isEmpty(turnOffTime)) {
            mTvTurnOnRight.setText(turnOnTime);
            mTvTurnOffRight.setText(turnOffTime);
        }

        // Any touch sets the presenter flag that lets the change listener act; returning false
        // still lets the switch handle the event.
        mSwitchButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPresenter.setSwitchButtonTouchStatus(true);
                return false;
            }
        });

        //关闭开关按钮
        mSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Changes arriving before the switch has been touched, such as ones set in code,
                // are ignored.
                if(!mPresenter.getSwitchButtonTouchStatus()) return;

                dbg.D("onCheckedChanged", "isChecked=" + isChecked);

                // Checked means disabled, so the rows and all seven boxes take the inverse:
                // switching off re-enables the rows and checks every day, switching on clears
                // every day.
                setViewStatus(!isChecked);
                for (int i = 0; i < checkBoxes.size(); i++) {
                    checkBoxes.get(i).setChecked(!isChecked);
                }
            }
        });

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        //add divier line
        DividerItemDecoration lineHi = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        lineHi.setDrawable(getResources().getDrawable(R.drawable.divider_vertical_shape));


        // Seeds the presenter with whatever the labels now show: the new times, or the previous
        // labels when either time was empty.
        mPresenter.setTurnOnTime(Utils.getText(mTvTurnOnRight));
        mPresenter.setTurnOffTime(Utils.getText(mTvTurnOffRight));

        setViewStatus(viewEnable);

        dbg.E("lm1212", "initView: 0000000000000000000" );
        ///set the selected date
        for (int i = 0; i < 7; i++) {
            if (selectedDays.get(i)) {
                refreshWeekView(i);
            }
        }
    }

    /**
     * Greys or restores the four labels and enables or disables the rows; disabled rows deliver no
     * clicks, so the picker can't be opened.
     */
    private void setViewStatus(boolean enable) {
        int color = enable ? mColorEnable : mColorDisable;

        mTvTurnOnLeft.setTextColor(color);
        mTvTurnOnRight.setTextColor(color);
        mTvTurnOffLeft.setTextColor(color);
        mTvTurnOffRight.setTextColor(color);

        //设置按钮是否可用
        mTvTurnOnRight.setEnabled(enable);
        mTvTurnOffRight.setEnabled(enable);
        mBtnTurnOn.setEnabled(enable);
        mBtnTurnOff.setEnabled(enable);

    }


    @Override
    public void refreshWeekView(int position) {
        // Only ever checks a box, never clears it; positions outside 0 to 6 do nothing.
        switch (position) {
            case 0:
                cb7.setChecked(true);
                break;
            case 1:
                cb1.setChecked(true);
                break;
            case 2:
                cb2.setChecked(true);
                break;
            case 3:
                cb3.setChecked(true);
                break;
            case 4:
                cb4.setChecked(true);
                break;
            case 5:
                cb5.setChecked(true);
                break;
            case 6:
                cb6.setChecked(true);
                break;
            default:
                break;
        }
    }


    @Override
    public void setDataToView(List<String> hourList, List<String> minuteList, int hourPosition, int minutePosition) {
        dbg.E("lm1212", "setDataToView: " );

        // The lists are set first so the positions below refer to the new items.
        mWheelViewHour.setData(hourList);
        mWheelViewMinute.setData(minuteList);
        dbg.E("lm1212", "setDataToView: hourPosition =====> " + hourPosition);
        dbg.E("lm1212", "setDataToView: minutePosition =====> " + minutePosition);
        mWheelViewHour.setSelectedItemPosition(hourPosition);
        mWheelViewMinute.setSelectedItemPosition(minutePosition);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Pads each part to two digits, e.g. hour 7 and minute 5 give 07:05, and writes the result to
     * the row chosen by isTurnOn, in both label and presenter.
     */
    private void sureTimePick() {
        String result = String.format("%02d:%02d", tempHour, tempMinute);
        if (isTurnOn) {
            mPresenter.setTurnOnTime(result);
            mTvTurnOnRight.setText(result);
        } else {
            mPresenter.setTurnOffTime(result);
            mTvTurnOffRight.setText(result);
        }

    }

}
