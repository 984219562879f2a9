/*
 * Extends the parent activity's view binding with two more setting rows. It finds each required
 * row in the layout, stores it on the activity, and sends its clicks through a debounced listener
 * to the activity's onClick. unbind clears these fields and listeners, then calls the parent's
 * unbind so the inherited bindings are cleared as well.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.SettingItemView;

public class DevSettingActivityCM_ViewBinding extends DevSettingActivity_ViewBinding {
  private DevSettingActivityCM target;

  private View sivAddSensorView;

  private View sivSceneView;

  @UiThread
  public DevSettingActivityCM_ViewBinding(DevSettingActivityCM target, View source) {
    // The parent binding runs first, so all inherited fields are set before this class adds its
    // own.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.siv_add_sensor, "field 'mSivAddSensor' and method 'onClick'");
    target.mSivAddSensor = Utils.castView(view, R.id.siv_add_sensor, "field 'mSivAddSensor'", SettingItemView.class);
    // The raw view is kept so unbind can detach the listener later.
    sivAddSensorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_scene, "field 'mSivScene' and method 'onClick'");
    target.mSivScene = Utils.castView(view, R.id.siv_scene, "field 'mSivScene'", SettingItemView.class);
    sivSceneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DevSettingActivityCM target = this.target;
    // Dropping the stored target here makes later calls on this binding see it as cleared.
    this.target = null;

    target.mSivAddSensor = null;
    target.mSivScene = null;

    sivAddSensorView.setOnClickListener(null);
    sivAddSensorView = null;
    sivSceneView.setOnClickListener(null);
    sivSceneView = null;

    // The parent's unbind runs last, after this class has cleaned up its own fields.
    super.unbind();
  }
}
