/*
 * Wires the settings screen's views from the inflated layout into SettingActivity's fields and
 * hooks four rows to its onClick through debouncing listeners. The constructor binds once. unbind
 * clears the fields and listeners and throws if called a second time. The clickable views are kept
 * in their own fields so unbind can detach their listeners after the activity fields are nulled.
 */
package com.zaldefen.ulifeplus.ui.devadd.iotadd.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.SettingItemView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null value marks that unbind has already run.
   */
  private SettingActivity target;

  private View viewSivRename;

  private View viewSivDevInfo;

  private View viewSivDelDev;

  private View viewSivWifiSetting;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks the id, so a missing
    // row shows up at bind time rather than as a null field later.
    view = Utils.findRequiredView(source, R.id.siv_rename, "field 'sivRename' and method 'onClick'");
    target.sivRename = Utils.castView(view, R.id.siv_rename, "field 'sivRename'", SettingItemView.class);
    viewSivRename = view;
    // Butter Knife's DebouncingOnClickListener ignores a second click posted before the first is
    // handled, so a double tap does not launch the rename screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_dev_info, "field 'sivDevInfo' and method 'onClick'");
    target.sivDevInfo = Utils.castView(view, R.id.siv_dev_info, "field 'sivDevInfo'", SettingItemView.class);
    viewSivDevInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_del_dev, "field 'sivDelDev' and method 'onClick'");
    target.sivDelDev = Utils.castView(view, R.id.siv_del_dev, "field 'sivDelDev'", SettingItemView.class);
    viewSivDelDev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTvTitle'", TextView.class);
    // The Wi-Fi row is looked up only for its listener; no activity field receives it, so unbind
    // only clears its listener.
    view = Utils.findRequiredView(source, R.id.siv_wifi_setting, "method 'onClick'");
    viewSivWifiSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled first, so a second unbind call hits the null check
    // and throws.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sivRename = null;
    target.sivDevInfo = null;
    target.sivDelDev = null;
    target.mTvTitle = null;

    viewSivRename.setOnClickListener(null);
    viewSivRename = null;
    viewSivDevInfo.setOnClickListener(null);
    viewSivDevInfo = null;
    viewSivDelDev.setOnClickListener(null);
    viewSivDelDev = null;
    viewSivWifiSetting.setOnClickListener(null);
    viewSivWifiSetting = null;
  }
}
