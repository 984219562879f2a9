/*
 * Binds AddSceneActivity's annotated view fields from a root view and routes clicks on four of
 * them to the activity's onClick. The one-argument constructor uses the activity window's decor
 * view as that root. Each clickable view is also kept in a field of its own so unbind can detach
 * its listener. unbind nulls the target's fields and may run only once.
 */
package com.zaldefen.ulifeplus.ui.setting.scenetask.add;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.SettingItemView;

public class AddSceneActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; the null value is what makes a second unbind throw.
   */
  private AddSceneActivity target;

  /**
   * These four fields hold the views given click listeners, so unbind can remove those listeners.
   */
  private View view7f090403;

  private View view7f09044f;

  private View view7f09004f;

  private View view7f09004b;

  public AddSceneActivity_ViewBinding(AddSceneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddSceneActivity_ViewBinding(final AddSceneActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the id is absent from the layout or the view has the
    // wrong type, so a layout change surfaces at bind time.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textViewTitle'", TextView.class);
    // A single lookup serves both the field and the click binding, and the view is then cast to
    // the field's type.
    view = Utils.findRequiredView(source, R.id.right_text, "field 'textViewRight' and method 'onClick'");
    target.textViewRight = Utils.castView(view, R.id.right_text, "field 'textViewRight'", TextView.class);
    view7f090403 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before forwarding to the activity's
    // shared onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lvSensorList = Utils.findRequiredViewAsType(source, R.id.lv_sensor_list, "field 'lvSensorList'", ListView.class);
    target.lvConditionList = Utils.findRequiredViewAsType(source, R.id.lv_condition_list, "field 'lvConditionList'", ListView.class);
    target.tvNoSensor = Utils.findRequiredViewAsType(source, R.id.tv_no_sensor, "field 'tvNoSensor'", TextView.class);
    target.tvNoCondition = Utils.findRequiredViewAsType(source, R.id.tv_no_condition, "field 'tvNoCondition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.scene_name, "field 'tvSceneName' and method 'onClick'");
    target.tvSceneName = Utils.castView(view, R.id.scene_name, "field 'tvSceneName'", SettingItemView.class);
    view7f09044f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSceneTaskDelete = Utils.findRequiredViewAsType(source, R.id.tv_scene_task_delete, "field 'tvSceneTaskDelete'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_scene, "field 'sivAddScene' and method 'onClick'");
    target.sivAddScene = Utils.castView(view, R.id.add_scene, "field 'sivAddScene'", SettingItemView.class);
    view7f09004f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_condition, "field 'sivAddCondition' and method 'onClick'");
    target.sivAddCondition = Utils.castView(view, R.id.add_condition, "field 'sivAddCondition'", SettingItemView.class);
    view7f09004b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddSceneActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textViewRight = null;
    target.lvSensorList = null;
    target.lvConditionList = null;
    target.tvNoSensor = null;
    target.tvNoCondition = null;
    target.tvSceneName = null;
    target.tvSceneTaskDelete = null;
    target.sivAddScene = null;
    target.sivAddCondition = null;

    // Removing the listeners drops their references to the activity, and nulling the fields drops
    // the views.
    view7f090403.setOnClickListener(null);
    view7f090403 = null;
    view7f09044f.setOnClickListener(null);
    view7f09044f = null;
    view7f09004f.setOnClickListener(null);
    view7f09004f = null;
    view7f09004b.setOnClickListener(null);
    view7f09004b = null;
  }
}
