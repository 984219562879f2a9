/*
 * Butter Knife binding for AddSceneActivity: the constructor assigns the eight annotated view
 * fields from the given root. It also attaches debounced click listeners to right_text,
 * scene_name, add_scene and add_condition, each of which calls the activity's onClick. unbind
 * nulls the fields, detaches those four listeners and clears the target, and it throws if called a
 * second time.
 */
package com.zaldefen.ulifeplus.ui.setting.scene;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.SettingItemView;

public class AddSceneActivity_ViewBinding implements Unbinder {
  private AddSceneActivity target;

  /**
   * These four View fields hold the clickable views so unbind can remove their listeners;
   * add_scene and add_condition have no field in the activity, so these are their only references.
   */
  private View viewRightText;

  private View viewSceneName;

  private View viewAddScene;

  private View viewAddCondition;

  @UiThread
  public AddSceneActivity_ViewBinding(final AddSceneActivity target, View source) {
    this.target = target;

    View view;
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textViewTitle'", TextView.class);
    // findRequiredView throws with the given description when the id is not in the layout, so a
    // missing view fails at bind time instead of on first use.
    view = Utils.findRequiredView(source, R.id.right_text, "field 'textViewRight' and method 'onClick'");
    // castView throws if the found view is not a TextView.
    target.textViewRight = Utils.castView(view, R.id.right_text, "field 'textViewRight'", TextView.class);
    viewRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lvSensorList = Utils.findRequiredViewAsType(source, R.id.lv_sensor_list, "field 'lvSensorList'", ListView.class);
    target.lvConditionList = Utils.findRequiredViewAsType(source, R.id.lv_condition_list, "field 'lvConditionList'", ListView.class);
    target.tvNoSensor = Utils.findRequiredViewAsType(source, R.id.tv_no_sensor, "field 'tvNoSensor'", TextView.class);
    target.tvNoCondition = Utils.findRequiredViewAsType(source, R.id.tv_no_condition, "field 'tvNoCondition'", TextView.class);
    // scene_name is both a field and a click target, so it is fetched once and then cast, like
    // right_text.
    view = Utils.findRequiredView(source, R.id.scene_name, "field 'tvSceneName' and method 'onClick'");
    target.tvSceneName = Utils.castView(view, R.id.scene_name, "field 'tvSceneName'", SettingItemView.class);
    viewSceneName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvSceneTaskDelete is bound as a field only; this binding attaches no listener to it.
    target.tvSceneTaskDelete = Utils.findRequiredViewAsType(source, R.id.tv_scene_task_delete, "field 'tvSceneTaskDelete'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_scene, "method 'onClick'");
    viewAddScene = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_condition, "method 'onClick'");
    viewAddCondition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddSceneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the guard above.
    this.target = null;

    target.textViewTitle = null;
    target.textViewRight = null;
    target.lvSensorList = null;
    target.lvConditionList = null;
    target.tvNoSensor = null;
    target.tvNoCondition = null;
    target.tvSceneName = null;
    target.tvSceneTaskDelete = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    viewRightText.setOnClickListener(null);
    viewRightText = null;
    viewSceneName.setOnClickListener(null);
    viewSceneName = null;
    viewAddScene.setOnClickListener(null);
    viewAddScene = null;
    viewAddCondition.setOnClickListener(null);
    viewAddCondition = null;
  }
}
