/*
 * Wires SettingNightActivity's fields and click handling to views in its layout, and undoes that
 * wiring on unbind. The constructor looks up each view by id and fails on a missing or wrongly
 * typed view. For the back icon and the three setting rows it also installs a debouncing click
 * listener that forwards to the activity's onClick. Those clickable views are kept here so unbind
 * can detach their listeners after clearing the activity's fields.
 */
package com.zaldefen.ulifeplus.ui.setting.night;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

public class SettingNightActivity_ViewBinding implements Unbinder {
  private SettingNightActivity target;

  private View backImgView;
  private View itemNightSwitchView;
  private View itemNightAutoView;
  private View itemNightOffView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this runs.
   */
  public SettingNightActivity_ViewBinding(SettingNightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingNightActivity_ViewBinding(final SettingNightActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title, right image and right text are bound to fields only, with no listener.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_night_switch, "field 'mItemNightSwitch' and method 'onClick'");
    target.mItemNightSwitch = Utils.castView(view, R.id.item_night_switch, "field 'mItemNightSwitch'", ItemViewForSetting.class);
    itemNightSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_night_auto, "field 'mItemNightAuto' and method 'onClick'");
    target.mItemNightAuto = Utils.castView(view, R.id.item_night_auto, "field 'mItemNightAuto'", ItemViewForSetting.class);
    itemNightAutoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_night_off, "field 'mItemNightOff' and method 'onClick'");
    target.mItemNightOff = Utils.castView(view, R.id.item_night_off, "field 'mItemNightOff'", ItemViewForSetting.class);
    itemNightOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'mRightText'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingNightActivity target = this.target;
    // Unbinding works once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mItemNightSwitch = null;
    target.mItemNightAuto = null;
    target.mItemNightOff = null;
    target.mRightText = null;

    // Detaching listeners stops the views from keeping references to the activity through the
    // anonymous listener classes.
    backImgView.setOnClickListener(null);
    backImgView = null;
    itemNightSwitchView.setOnClickListener(null);
    itemNightSwitchView = null;
    itemNightAutoView.setOnClickListener(null);
    itemNightAutoView = null;
    itemNightOffView.setOnClickListener(null);
    itemNightOffView = null;
  }
}
