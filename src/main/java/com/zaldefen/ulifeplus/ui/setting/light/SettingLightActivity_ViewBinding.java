/*
 * Binds SettingLightActivity's view fields and click handling from a view tree, by default the
 * window's decor view. Each required view is found by id and cast to its field's type, failing
 * with the given description if missing or of another type. Six views send their clicks through
 * DebouncingOnClickListener to the activity's onViewClicked. Those clickable views are also kept
 * here so unbind can detach their listeners after clearing the activity's fields; calling unbind a
 * second time throws.
 */
package com.zaldefen.ulifeplus.ui.setting.light;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.zaldefen.ulifeplus.R;
import com.suke.widget.SwitchButton;

public class SettingLightActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which uses that null to detect a repeated call.
   */
  private SettingLightActivity target;

  /**
   * Views given click listeners, held only so unbind can remove those listeners; cancel and
   * confirm have no matching field in the activity.
   */
  private View backImgClick;
  private View rightTextClick;
  private View btnTurnOnClick;
  private View btnTurnOffClick;
  private View cancelClick;
  private View sureClick;

  public SettingLightActivity_ViewBinding(SettingLightActivity target) {
    // Binds against the whole window content, so every id must exist somewhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SettingLightActivity_ViewBinding(final SettingLightActivity target, View source) {
    this.target = target;

    View view;
    // The view found once here serves both as the field value and as the click source.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgClick = view;
    // The debouncing listener drops a repeat click arriving before the previous one has been
    // processed, then forwards the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onViewClicked'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'mSwitchButton'", SwitchButton.class);
    target.mTvTurnOnLeft = Utils.findRequiredViewAsType(source, R.id.tv_turn_on_left, "field 'mTvTurnOnLeft'", TextView.class);
    target.mIvTurnOnRight = Utils.findRequiredViewAsType(source, R.id.iv_turn_on_right, "field 'mIvTurnOnRight'", ImageView.class);
    target.mTvTurnOnRight = Utils.findRequiredViewAsType(source, R.id.tv_turn_on_right, "field 'mTvTurnOnRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_turn_on, "field 'mBtnTurnOn' and method 'onViewClicked'");
    target.mBtnTurnOn = Utils.castView(view, R.id.btn_turn_on, "field 'mBtnTurnOn'", RelativeLayout.class);
    btnTurnOnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTurnOffLeft = Utils.findRequiredViewAsType(source, R.id.tv_turn_off_left, "field 'mTvTurnOffLeft'", TextView.class);
    target.mIvTurnOffRight = Utils.findRequiredViewAsType(source, R.id.iv_turn_off_right, "field 'mIvTurnOffRight'", ImageView.class);
    target.mTvTurnOffRight = Utils.findRequiredViewAsType(source, R.id.tv_turn_off_right, "field 'mTvTurnOffRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_turn_off, "field 'mBtnTurnOff' and method 'onViewClicked'");
    target.mBtnTurnOff = Utils.castView(view, R.id.btn_turn_off, "field 'mBtnTurnOff'", RelativeLayout.class);
    btnTurnOffClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mWheelViewHour = Utils.findRequiredViewAsType(source, R.id.wheelView_hour, "field 'mWheelViewHour'", WheelPicker.class);
    target.mWheelViewMinute = Utils.findRequiredViewAsType(source, R.id.wheelView_minute, "field 'mWheelViewMinute'", WheelPicker.class);
    target.ll_time_pick = Utils.findRequiredViewAsType(source, R.id.lighyt_setting_ll_time_pick, "field 'll_time_pick'", LinearLayout.class);
    target.tv_time_kind = Utils.findRequiredViewAsType(source, R.id.lighyt_setting_time_kind, "field 'tv_time_kind'", TextView.class);
    // Cancel and confirm are looked up only to attach click handling; nothing in the activity
    // keeps them.
    view = Utils.findRequiredView(source, R.id.lighyt_setting__cancel, "method 'onViewClicked'");
    cancelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lighyt_setting__sure, "method 'onViewClicked'");
    sureClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingLightActivity target = this.target;
    // A second call fails here instead of clearing already-null fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so the activity holds no views after unbinding.
    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightText = null;
    target.mSwitchButton = null;
    target.mTvTurnOnLeft = null;
    target.mIvTurnOnRight = null;
    target.mTvTurnOnRight = null;
    target.mBtnTurnOn = null;
    target.mTvTurnOffLeft = null;
    target.mIvTurnOffRight = null;
    target.mTvTurnOffRight = null;
    target.mBtnTurnOff = null;
    target.mWheelViewHour = null;
    target.mWheelViewMinute = null;
    target.ll_time_pick = null;
    target.tv_time_kind = null;

    // Removes each listener, which refers to the activity, before dropping the view reference.
    backImgClick.setOnClickListener(null);
    backImgClick = null;
    rightTextClick.setOnClickListener(null);
    rightTextClick = null;
    btnTurnOnClick.setOnClickListener(null);
    btnTurnOnClick = null;
    btnTurnOffClick.setOnClickListener(null);
    btnTurnOffClick = null;
    cancelClick.setOnClickListener(null);
    cancelClick = null;
    sureClick.setOnClickListener(null);
    sureClick = null;
  }
}
