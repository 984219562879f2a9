/*
 * Wires GuideActivity's annotated fields to views found by id, and routes pager clicks to
 * onViewClicked; unbind undoes both. The one-argument constructor searches the activity's decor
 * view. A required view that is missing, or of the wrong type, makes the Utils lookup throw.
 */
package com.zaldefen.ulifeplus.ui.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * Kept apart from target.vp so that unbind can still detach the click listener after clearing
   * that field.
   */
  private View vpClickView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.guide_vp, "field 'vp' and method 'onViewClicked'");
    target.vp = Utils.castView(view, R.id.guide_vp, "field 'vp'", ViewPager.class);
    vpClickView = view;
    // The debouncing listener drops further clicks until the main thread has handled the first
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.p1 = Utils.findRequiredViewAsType(source, R.id.guide_point1, "field 'p1'", ImageView.class);
    target.p2 = Utils.findRequiredViewAsType(source, R.id.guide_point2, "field 'p2'", ImageView.class);
    target.p3 = Utils.findRequiredViewAsType(source, R.id.guide_point3, "field 'p3'", ImageView.class);
    target.p4 = Utils.findRequiredViewAsType(source, R.id.guide_point4, "field 'p4'", ImageView.class);
    target.mRlPoint = Utils.findRequiredViewAsType(source, R.id.rl_point, "field 'mRlPoint'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.p1 = null;
    target.p2 = null;
    target.p3 = null;
    target.p4 = null;
    target.mRlPoint = null;

    vpClickView.setOnClickListener(null);
    vpClickView = null;
  }
}
