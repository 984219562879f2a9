/*
 * Shows and edits a device's temperature alarm settings: the unit (Celsius or Fahrenheit), upper
 * and lower limits, and which limits raise an alarm. The presenter loads a TempInfo and hands it
 * to setServerDataToView, which clamps it and fills the screen. From then on mTempInfo is the
 * working copy: the switch listeners keep its alarmSwitch code current, the wheel dialog writes
 * each picked limit in both units, and updateView redraws the labels in the chosen unit. Saving
 * sends the presenter the unit, alarm code and one limit pair in the chosen unit. Leaving with
 * changes offers to save first.
 */
package com.zaldefen.ulifeplus.ui.setting.temp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.obravia.platform.device.domain.TempInfo;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.TempUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.RadioGroup;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 温度告警设置
 */

public class TempSettingActivity extends BaseActivity<TempSettingPresenter> implements TempSettingContract.View {
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.ll_tempSet)
    LinearLayout mLlTempSet;
    @BindView(R.id.sb_main_switch)
    SwitchButton mMainSwitch;
    @BindView(R.id.radioBtn_temp_c)
    RadioButton mRadioBtnTempC;
    @BindView(R.id.radioBtn_temp_f)
    RadioButton mRadioBtnTempF;
    @BindView(R.id.radioGroup_temp_type)
    RadioGroup mRadioGroupTempType;
    @BindView(R.id.tv_upper_limit)
    TextView mTvUpperLimit;
    @BindView(R.id.switch_button_upper_limit)
    SwitchButton mSwitchButtonUpperLimit;
    @BindView(R.id.radioBtn_upperLimit)
    RadioButton mRadioBtnUpperLimit;
    @BindView(R.id.tv_lower_limit)
    TextView mTvLowerLimit;
    @BindView(R.id.switch_button_lower_limit)
    SwitchButton mSwitchButtonLowerLimit;
    @BindView(R.id.radioBtn_lowerLimit)
    RadioButton mRadioBtnLowerLimit;
    @BindView(R.id.radioGroup_tempLimitSet)
    RadioGroup mRadioGroupUpOrLow;
    /**
     * Working copy that every edit writes into; setServerDataToView replaces it with the loaded
     * object, and the unit toggle only changes which of its two value pairs is shown.
     */
    private TempInfo mTempInfo = new TempInfo();
    /**
     * Wheel position the OK button reads; it is seeded when the dialog opens and updated on each
     * wheel selection.
     */
    private int selectWheelIndex;
    /**
     * -1 means no wheel selection has been made yet for that limit, so the dialog opens at its
     * default end rather than at the displayed value.
     */
    private int upIndex = -1;
    private int lowIndex = -1;

    /**
     * Starts TempSettingActivityCM and passes the device id under the extra key "EXTRA_DEVICE_ID".
     */
    public static void startActivity(Activity context, String uid) {
        Intent i = new Intent(context, TempSettingActivityCM.class);
        i.putExtra("EXTRA_DEVICE_ID", uid);
        context.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_temp_setting;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mRightText.setText(getString(R.string.save));
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setTextColor(0xFF2B8EFB);
        mTextTitle.setText(getString(R.string.temp_setting_page_title));
        // Changing the unit needs no conversion, because mTempInfo keeps both the Celsius and the
        // Fahrenheit limits and updateView just picks a pair.
        mRadioGroupTempType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                updateView();
            }
        });
        mMainSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                mLlTempSet.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // 主开关打开，并且当前通知类型是没有选中的
                if (isChecked && mTempInfo.alarmSwitch == 0) {
                    // 此时默认选中温度高和温度低都通知
                    mSwitchButtonUpperLimit.setChecked(true);
                    mSwitchButtonLowerLimit.setChecked(true);
                    // Code 3 means both limits alarm; getAlarmSwitch and setServerDataToView use
                    // the same encoding.
                    mTempInfo.alarmSwitch = 3;
                }
                if (!isChecked) {
                    mSwitchButtonUpperLimit.setChecked(false);
                    mSwitchButtonLowerLimit.setChecked(false);
                    mTempInfo.alarmSwitch = 0;
                }
            }
        });

        // Toggling a limit switch recomputes alarmSwitch from both limit switches'
        // current states.
        mSwitchButtonUpperLimit.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                mTempInfo.alarmSwitch = getAlarmSwitch(isChecked, mSwitchButtonLowerLimit.isChecked());
            }
        });
        mSwitchButtonLowerLimit.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                mTempInfo.alarmSwitch = getAlarmSwitch(mSwitchButtonUpperLimit.isChecked(), isChecked);
            }
        });

        // Asks for the stored settings; setServerDataToView is the View callback that fills the
        // screen from a TempInfo.
        mPresenter.getTemperatureInfo();
    }

    @OnClick({R.id.back_img, R.id.ll_upperLimit, R.id.right_text, R.id.ll_lowerLimit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            // The row's radio button is checked before the wheel opens.
            case R.id.ll_upperLimit:
                mRadioBtnUpperLimit.setChecked(true);
                showWheelDialog(true);
                break;
            case R.id.ll_lowerLimit:
                mRadioBtnLowerLimit.setChecked(true);
                showWheelDialog(false);
                break;
            case R.id.right_text:
                saveTemperatureInfo();
                break;
        }
    }

    /**
     * When the presenter reports unsaved edits, the dialog offers to save or to finish without
     * saving; otherwise back works as normal.
     */
    @Override
    public void onBackPressed() {
        if (checkChanged()) {
            Utils.showSaveDialog(this, getString(R.string.save_dialog_title), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveTemperatureInfo();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reads the alarm code from the two limit switches and takes the limits in the selected unit
     * only, so one pair is sent. Example: with Fahrenheit selected, limits 14 and 122, and only
     * the upper switch on, this calls setTemperature(1, 1, 122, 14).
     */
    protected void saveTemperatureInfo() {
        int tempType = mRadioBtnTempC.isChecked() ? 0 : 1;
        int alarmSwitch;
        if (mSwitchButtonUpperLimit.isChecked() && mSwitchButtonLowerLimit.isChecked()) {
            alarmSwitch = 3;
        } else if (mSwitchButtonUpperLimit.isChecked() && !mSwitchButtonLowerLimit.isChecked()) {
            alarmSwitch = 1;
        } else if (!mSwitchButtonUpperLimit.isChecked() && mSwitchButtonLowerLimit.isChecked()) {
            alarmSwitch = 2;
        } else if (!mSwitchButtonUpperLimit.isChecked() && !mSwitchButtonLowerLimit.isChecked()) {
            alarmSwitch = 0;
        } else {
            alarmSwitch = -1;
        }

        int upTemp = mRadioBtnTempC.isChecked() ? mTempInfo.maxTempValC : mTempInfo.maxTempValF;

        int lowTemp = mRadioBtnTempC.isChecked() ? mTempInfo.minTempValC : mTempInfo.minTempValF;

        mPresenter.setTemperature(tempType, alarmSwitch, upTemp, lowTemp);
    }

    /**
     * The selected unit is written into mTempInfo first so that switching units alone counts as a
     * change. The alarm code and limits are already kept current by the listeners and the wheel
     * dialog.
     */
    protected boolean checkChanged() {
        mTempInfo.tempType = mRadioBtnTempC.isChecked() ? 0 : 1;
        return mPresenter.hasChanged(mTempInfo);
    }

    @Override
    public void setServerDataToView(TempInfo tempInfo) {
        mRadioBtnTempC.setChecked(tempInfo.tempType == 0);
        mRadioBtnTempF.setChecked(tempInfo.tempType == 1);
        mTempInfo = tempInfo;
        if (mTempInfo.maxTempValC > 50 || mTempInfo.maxTempValC < -10) {
            mTempInfo.maxTempValC = 50;
        }
        if (mTempInfo.minTempValC > 50 || mTempInfo.minTempValC < -10) {
            mTempInfo.minTempValC = -10;
        }
        // XOR swap with no temporary. Example: max 5 and min 20 become max 20 and min 5.
        if (mTempInfo.maxTempValC < mTempInfo.minTempValC) {
            mTempInfo.maxTempValC = mTempInfo.maxTempValC ^ mTempInfo.minTempValC;
            mTempInfo.minTempValC = mTempInfo.maxTempValC ^ mTempInfo.minTempValC;
            mTempInfo.maxTempValC = mTempInfo.maxTempValC ^ mTempInfo.minTempValC;
        }
        // 14..122 ℉ is the same span as -10..50 ℃.
        if (mTempInfo.maxTempValF > 122 || mTempInfo.maxTempValF < 14) {
            mTempInfo.maxTempValF = 122;
        }
        if (mTempInfo.minTempValF > 122 || mTempInfo.minTempValF < 14) {
            mTempInfo.minTempValF = 14;
        }
        if (mTempInfo.maxTempValF < mTempInfo.minTempValF) {
            mTempInfo.maxTempValF = mTempInfo.maxTempValF ^ mTempInfo.minTempValF;
            mTempInfo.minTempValF = mTempInfo.maxTempValF ^ mTempInfo.minTempValF;
            mTempInfo.maxTempValF = mTempInfo.maxTempValF ^ mTempInfo.minTempValF;
        }
        mTempInfo.alarmSwitch = tempInfo.alarmSwitch;
        // Codes 1 and 3 turn the upper switch on and codes 2 and 3 turn the lower switch on. Code
        // 0 turns the main switch off, which also hides the limits panel.
        mSwitchButtonUpperLimit.setChecked(mTempInfo.alarmSwitch == 3 || mTempInfo.alarmSwitch == 1);
        mSwitchButtonLowerLimit.setChecked(mTempInfo.alarmSwitch == 3 || mTempInfo.alarmSwitch == 2);
        if (mTempInfo.alarmSwitch == 0) {
            mMainSwitch.setChecked(false);
        } else {
            mMainSwitch.setChecked(true);
        }
        updateView();
    }


    /**
     * Opens a centred wheel picker for one limit. The OK button stores the picked value in both
     * units and redraws; cancel only dismisses the dialog.
     */
    private void showWheelDialog(final boolean isUpper) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_temp_setting_wheel, null);
        TextView title = (TextView) view.findViewById(R.id.temp_dialog_title);
        title.setText(getString(isUpper ? R.string.temp_setting_upper_limit : R.string.temp_setting_lower_limit));
        WheelPicker wheelPicker = (WheelPicker) view.findViewById(R.id.wheelPicker);
        // The list is bounded by the other limit, so a picked upper limit stays above the current
        // lower one and a picked lower limit stays below the current upper one.
        final List<String> data = getWheelData(isUpper);
        wheelPicker.setData(data);

        // 记住所选的数据
        if (isUpper && upIndex != -1) {
            // Preselects the entry that matches the displayed label; if that label is not in the
            // list, indexOf gives -1 and Math.max falls back to the first entry.
            wheelPicker.setSelectedItemPosition(Math.max(data.indexOf(mTvUpperLimit.getText().toString()), 0));
        } else if (!isUpper && lowIndex != -1) {
            wheelPicker.setSelectedItemPosition(Math.max(data.indexOf(mTvLowerLimit.getText().toString()), 0));
        } else {
            // The first time, the upper picker opens at its highest value and the lower picker at
            // its lowest.
            wheelPicker.setSelectedItemPosition(isUpper ? data.size() - 1 : 0);
        }
        // 与滚轮当前显示的位置保持一致
        selectWheelIndex = wheelPicker.getCurrentItemPosition();

        final Dialog ad = dialog.create();
        ad.show();
        Window window = ad.getWindow();
        // The background is made transparent so only the inflated layout shows, and the window is
        // sized to 75% of the display width and 35% of its height.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setContentView(view);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置窗口宽高
        Display display = this.getWindowManager().getDefaultDisplay();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) (display.getWidth() * 0.75);
        lp.height = (int) (display.getHeight() * 0.35);
        window.setAttributes(lp);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ad.dismiss();
            }
        });
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String temp = data.get(selectWheelIndex);
                int tempSure = 0;
                try {
                    // Drops the trailing unit symbol before parsing, so "23℃" gives 23; if parsing
                    // fails the value stays 0.
                    tempSure = Integer.parseInt(temp.substring(0, temp.length() - 1));
                } catch (Exception ignore) {
                }

                // Stores the value in the selected unit and converts it with TempUtil into the
                // other unit, so both pairs stay in step whichever unit is later shown or saved.
                if (mRadioBtnTempC.isChecked()) {
                    if (isUpper) {
                        mTempInfo.maxTempValC = tempSure;
                        mTempInfo.maxTempValF = TempUtil.celToFah(tempSure);
                    } else {
                        mTempInfo.minTempValC = tempSure;
                        mTempInfo.minTempValF = TempUtil.celToFah(tempSure);
                    }
                } else {
                    if (isUpper) {
                        mTempInfo.maxTempValF = tempSure;
                        mTempInfo.maxTempValC = TempUtil.fahToCel(tempSure);
                    } else {
                        mTempInfo.minTempValF = tempSure;
                        mTempInfo.minTempValC = TempUtil.fahToCel(tempSure);
                    }
                }
                updateView();
                ad.dismiss();
            }
        });

        wheelPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int i) {

            }

            @Override
            public void onWheelSelected(int i) {
                // Keeps the index OK will read, and records that a choice was made so that later
                // openings start at the displayed value.
                selectWheelIndex = i;
                if (isUpper) {
                    upIndex = i;
                } else {
                    lowIndex = i;
                }
            }

            @Override
            public void onWheelScrollStateChanged(int i) {

            }
        });
    }

    private void updateView() {
        mTvLowerLimit.setText(mRadioBtnTempC.isChecked() ? mTempInfo.minTempValC + "℃" : mTempInfo.minTempValF + "℉");
        mTvUpperLimit.setText(mRadioBtnTempC.isChecked() ? mTempInfo.maxTempValC + "℃" : mTempInfo.maxTempValF + "℉");
        // Checks the group again on whichever button is now checked, so the group's selection
        // matches the buttons.
        mRadioGroupTempType.check(mRadioBtnTempC.isChecked() ? R.id.radioBtn_temp_c : R.id.radioBtn_temp_f);
    }

    /**
     * Builds both unit lists and returns the one for the selected unit. Example: minTempValC 20
     * gives an upper list of 21℃..50℃ (30 items); maxTempValC 30 gives a lower list of -10℃..29℃.
     */
    public List<String> getWheelData(boolean isUpper) {
        List<String> _temp1 = new ArrayList<>();
        _temp1.clear();
        if (isUpper) {
            for (int i = mTempInfo.minTempValC + 1; i <= 50; i++) {
                _temp1.add(i + "℃");
            }
        } else {
            for (int i = -10; i < mTempInfo.maxTempValC; i++) {
                _temp1.add(i + "℃");
            }
        }
        List<String> _temp2 = new ArrayList<>();
        _temp2.clear();
        if (isUpper) {
            for (int i = mTempInfo.minTempValF + 1; i <= 122; i++) {
                _temp2.add(i + "℉");
            }
        } else {
            for (int i = 14; i < mTempInfo.maxTempValF; i++) {
                _temp2.add(i + "℉");
            }
        }
        return mRadioBtnTempC.isChecked() ? _temp1 : _temp2;
    }

    /**
     * Encodes the two limit switches as 0 (none), 1 (upper only), 2 (lower only) or 3 (both).
     */
    private int getAlarmSwitch(boolean isUpperLimit, boolean isLowerLimit) {
        if (isUpperLimit) {
            return isLowerLimit ? 3 : 1;
        } else {
            return isLowerLimit ? 2 : 0;
        }
    }
}
