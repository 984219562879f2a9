/*
 * Binds the device-info screen's six views from the inflated layout into DevInfoActivity's fields
 * and clears them again in unbind. No click listeners are attached, so unbind only has to release
 * field references. unbind works once: a second call finds target null and throws.
 */
package com.zaldefen.ulifeplus.ui.devadd.iotadd.setting.info;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.SettingItemView;

public class DevInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check at the top of unbind relies on this.
   */
  private DevInfoActivity target;

  @UiThread
  public DevInfoActivity_ViewBinding(DevInfoActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType checks that the id exists and casts the view to the given class,
    // and fails with the quoted field name if either step fails.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTvTitle'", TextView.class);
    target.sivDevModel = Utils.findRequiredViewAsType(source, R.id.devinfo_device_type, "field 'sivDevModel'", SettingItemView.class);
    target.sivHardwareVersion = Utils.findRequiredViewAsType(source, R.id.siv_hardware_version, "field 'sivHardwareVersion'", SettingItemView.class);
    target.sivSystemFirmware = Utils.findRequiredViewAsType(source, R.id.devinfo_xt_soft, "field 'sivSystemFirmware'", SettingItemView.class);
    target.sivDevId = Utils.findRequiredViewAsType(source, R.id.devinfo_device_id, "field 'sivDevId'", SettingItemView.class);
    target.sivWifiName = Utils.findRequiredViewAsType(source, R.id.devinfo_wifi_name, "field 'sivWifiName'", SettingItemView.class);
  }

  @Override
  public void unbind() {
    DevInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.sivDevModel = null;
    target.sivHardwareVersion = null;
    target.sivSystemFirmware = null;
    target.sivDevId = null;
    target.sivWifiName = null;
  }
}
