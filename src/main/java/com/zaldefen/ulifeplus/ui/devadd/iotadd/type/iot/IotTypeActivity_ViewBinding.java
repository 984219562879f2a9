/*
 * Binds the Wi-Fi plug item both as a field and as a click target, and binds the title as a field.
 * The plug view is looked up once, cast to SettingItemView for the field, and given a debounced
 * listener that calls the activity's onClick. unbind removes that listener and nulls the fields.
 */
package com.zaldefen.ulifeplus.ui.devadd.iotadd.type.iot;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.SettingItemView;

public class IotTypeActivity_ViewBinding implements Unbinder {
  private IotTypeActivity target;

  private View wifiPlugView;

  @UiThread
  public IotTypeActivity_ViewBinding(final IotTypeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.wifi_plug, "field 'sivWifiPlug' and method 'onClick'");
    // Throws if the view is not a SettingItemView, naming the field in the message.
    target.sivWifiPlug = Utils.castView(view, R.id.wifi_plug, "field 'sivWifiPlug'", SettingItemView.class);
    wifiPlugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    IotTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sivWifiPlug = null;
    target.mTvTitle = null;

    // Removing the listener stops the view from keeping the activity reachable through the
    // anonymous listener.
    wifiPlugView.setOnClickListener(null);
    wifiPlugView = null;
  }
}
