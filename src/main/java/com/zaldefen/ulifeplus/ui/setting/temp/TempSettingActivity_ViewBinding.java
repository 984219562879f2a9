/*
 * Connects TempSettingActivity's annotated view fields to views found in the layout and routes
 * clicks on four views to its onViewClicked method. The constructor fills the fields and click
 * listeners in one pass and keeps the clickable views, so that unbind can later remove their
 * listeners and clear every field. Missing views or wrong view types fail through ButterKnife's
 * findRequired helpers at bind time.
 */
package com.zaldefen.ulifeplus.ui.setting.temp;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.RadioGroup;
import com.suke.widget.SwitchButton;

public class TempSettingActivity_ViewBinding implements Unbinder {

    /**
     * Non-null while bound; unbind sets it to null and uses that to refuse a second call.
     */
    private TempSettingActivity target;
    /**
     * Click-wired views kept only so unbind can detach their listeners.
     */
    private View rightTextView;
    private View backImgView;
    private View llUpperLimitView;
    private View llLowerLimitView;

    /**
     * Uses the window's decor view as the root for every lookup.
     */
    public TempSettingActivity_ViewBinding(TempSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TempSettingActivity_ViewBinding(final TempSettingActivity target, View source) {
        this.target = target;

        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        View view;
        // right_text is both a bound field and a click target, so it is found once and then cast
        // to TextView.
        view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onViewClicked'");
        target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
        rightTextView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks before they reach
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLlTempSet = Utils.findRequiredViewAsType(source, R.id.ll_tempSet, "field 'mLlTempSet'", LinearLayout.class);
        target.mMainSwitch = Utils.findRequiredViewAsType(source, R.id.sb_main_switch, "field 'mMainSwitch'", SwitchButton.class);
        target.mRadioGroupTempType = Utils.findRequiredViewAsType(source, R.id.radioGroup_temp_type, "field 'mRadioGroupTempType'", RadioGroup.class);
        target.mRadioBtnTempC = Utils.findRequiredViewAsType(source, R.id.radioBtn_temp_c, "field 'mRadioBtnTempC'", RadioButton.class);
        target.mRadioBtnTempF = Utils.findRequiredViewAsType(source, R.id.radioBtn_temp_f, "field 'mRadioBtnTempF'", RadioButton.class);
        target.mTvUpperLimit = Utils.findRequiredViewAsType(source, R.id.tv_upper_limit, "field 'mTvUpperLimit'", TextView.class);
        target.mSwitchButtonUpperLimit = Utils.findRequiredViewAsType(source, R.id.switch_button_upper_limit, "field 'mSwitchButtonUpperLimit'", SwitchButton.class);
        target.mRadioBtnUpperLimit = Utils.findRequiredViewAsType(source, R.id.radioBtn_upperLimit, "field 'mRadioBtnUpperLimit'", RadioButton.class);
        target.mTvLowerLimit = Utils.findRequiredViewAsType(source, R.id.tv_lower_limit, "field 'mTvLowerLimit'", TextView.class);
        target.mSwitchButtonLowerLimit = Utils.findRequiredViewAsType(source, R.id.switch_button_lower_limit, "field 'mSwitchButtonLowerLimit'", SwitchButton.class);
        target.mRadioBtnLowerLimit = Utils.findRequiredViewAsType(source, R.id.radioBtn_lowerLimit, "field 'mRadioBtnLowerLimit'", RadioButton.class);
        target.mRadioGroupUpOrLow = Utils.findRequiredViewAsType(source, R.id.radioGroup_tempLimitSet, "field 'mRadioGroupUpOrLow'", RadioGroup.class);
        // back_img is only a click target, so no activity field is set for it.
        view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
        backImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Both limit rows share onViewClicked, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.ll_upperLimit, "method 'onViewClicked'");
        llUpperLimitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_lowerLimit, "method 'onViewClicked'");
        llLowerLimitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears all bound fields and detaches the click listeners, so the views no longer call back
     * into the activity. A second call throws IllegalStateException.
     */
    @Override
    public void unbind() {
        TempSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTextTitle = null;
        target.mRightText = null;
        target.mLlTempSet = null;
        target.mMainSwitch = null;
        target.mRadioGroupTempType = null;
        target.mRadioBtnTempC = null;
        target.mRadioBtnTempF = null;
        target.mTvUpperLimit = null;
        target.mSwitchButtonUpperLimit = null;
        target.mRadioBtnUpperLimit = null;
        target.mTvLowerLimit = null;
        target.mSwitchButtonLowerLimit = null;
        target.mRadioBtnLowerLimit = null;
        target.mRadioGroupUpOrLow = null;

        rightTextView.setOnClickListener(null);
        rightTextView = null;
        backImgView.setOnClickListener(null);
        backImgView = null;
        llUpperLimitView.setOnClickListener(null);
        llUpperLimitView = null;
        llLowerLimitView.setOnClickListener(null);
        llLowerLimitView = null;
    }
}
