/*
 * Connects IntervalSettingActivity's five row fields to the views in its layout and sends every
 * row tap to the activity's single onClick handler. Each row goes through the same steps: a
 * required lookup by id that throws if the view is absent, a cast to ItemViewForSetting, a saved
 * reference, and a debounced click listener. unbind reverses this by clearing the activity's
 * fields first and then detaching each listener, and it may be called only once.
 */
package com.zaldefen.ulifeplus.ui.setting.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

public class IntervalSettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind to mark the bindings as cleared.
   */
  private IntervalSettingActivity target;

  /**
   * Each row view is kept here only so unbind can remove its listener; the activity's own fields
   * are cleared separately.
   */
  private View itemInterval0View;

  private View itemInterval1View;

  private View itemInterval2View;

  private View itemInterval3View;

  private View itemInterval4View;

  public IntervalSettingActivity_ViewBinding(IntervalSettingActivity target) {
    // Convenience form that binds against the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public IntervalSettingActivity_ViewBinding(final IntervalSettingActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error if the row is missing from the layout or is of
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.item_interval0, "field 'mItemInterval0' and method 'onClick'");
    target.mItemInterval0 = Utils.castView(view, R.id.item_interval0, "field 'mItemInterval0'", ItemViewForSetting.class);
    itemInterval0View = view;
    // All five listeners call the same onClick, which tells the rows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_interval1, "field 'mItemInterval1' and method 'onClick'");
    target.mItemInterval1 = Utils.castView(view, R.id.item_interval1, "field 'mItemInterval1'", ItemViewForSetting.class);
    itemInterval1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_interval2, "field 'mItemInterval2' and method 'onClick'");
    target.mItemInterval2 = Utils.castView(view, R.id.item_interval2, "field 'mItemInterval2'", ItemViewForSetting.class);
    itemInterval2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_interval3, "field 'mItemInterval3' and method 'onClick'");
    target.mItemInterval3 = Utils.castView(view, R.id.item_interval3, "field 'mItemInterval3'", ItemViewForSetting.class);
    itemInterval3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_interval4, "field 'mItemInterval4' and method 'onClick'");
    target.mItemInterval4 = Utils.castView(view, R.id.item_interval4, "field 'mItemInterval4'", ItemViewForSetting.class);
    itemInterval4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IntervalSettingActivity target = this.target;
    // Guards against a second unbind: target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemInterval0 = null;
    target.mItemInterval1 = null;
    target.mItemInterval2 = null;
    target.mItemInterval3 = null;
    target.mItemInterval4 = null;

    // Listeners are detached because each anonymous listener captures the activity through target.
    itemInterval0View.setOnClickListener(null);
    itemInterval0View = null;
    itemInterval1View.setOnClickListener(null);
    itemInterval1View = null;
    itemInterval2View.setOnClickListener(null);
    itemInterval2View = null;
    itemInterval3View.setOnClickListener(null);
    itemInterval3View = null;
    itemInterval4View.setOnClickListener(null);
    itemInterval4View = null;
  }
}
