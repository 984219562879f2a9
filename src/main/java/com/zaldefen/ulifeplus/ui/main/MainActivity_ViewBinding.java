/*
 * Binds MainActivity's views for ButterKnife. The constructor looks up each required view under
 * the given root and stores it in the activity's field. Clicks on the four tab views go to
 * MainActivity.onClick through DebouncingOnClickListener. The tab views are also kept here so
 * unbind can detach their listeners. After unbind the activity's view fields are null, and a
 * second unbind throws.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ShadeView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view7f09018e;

  private View view7f090192;

  private View view7f09018f;

  private View view7f090190;

  /**
   * Uses the window's decor view as the root, so the ids are searched in the whole activity
   * layout.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and its message names the field and method.
    view = Utils.findRequiredView(source, R.id.id_indicator_camera, "field 'mIdIndicatorCamera' and method 'onClick'");
    target.mIdIndicatorCamera = Utils.castView(view, R.id.id_indicator_camera, "field 'mIdIndicatorCamera'", ShadeView.class);
    view7f09018e = view;
    // The debouncing listener ignores further clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_message, "field 'mIdMessage' and method 'onClick'");
    target.mIdMessage = Utils.castView(view, R.id.id_message, "field 'mIdMessage'", ShadeView.class);
    view7f090192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_indicator_mall, "field 'mIdIndicatorMall' and method 'onClick'");
    target.mIdIndicatorMall = Utils.castView(view, R.id.id_indicator_mall, "field 'mIdIndicatorMall'", ShadeView.class);
    view7f09018f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_indicator_mine, "field 'mIdIndicatorMine' and method 'onClick'");
    target.mIdIndicatorMine = Utils.castView(view, R.id.id_indicator_mine, "field 'mIdIndicatorMine'", ShadeView.class);
    view7f090190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The guide view gets no listener, so no reference to it is kept for unbind.
    target.mVGuide = Utils.findRequiredView(source, R.id.v_guide, "field 'mVGuide'");
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdIndicatorCamera = null;
    target.mIdMessage = null;
    target.mIdIndicatorMall = null;
    target.mIdIndicatorMine = null;
    target.mVGuide = null;

    // Removing the listeners drops their references to the activity.
    view7f09018e.setOnClickListener(null);
    view7f09018e = null;
    view7f090192.setOnClickListener(null);
    view7f090192 = null;
    view7f09018f.setOnClickListener(null);
    view7f09018f = null;
    view7f090190.setOnClickListener(null);
    view7f090190 = null;
  }
}
