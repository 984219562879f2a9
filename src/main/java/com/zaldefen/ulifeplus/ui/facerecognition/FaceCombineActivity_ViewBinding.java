/*
 * Fills FaceCombineActivity's six view fields from its layout and routes clicks on ll_relation,
 * btn_merge and btn_cancel to the activity's onClick. The three clickable views are kept in
 * private fields so unbind can detach their listeners. Unbind nulls the activity's fields and
 * throws if called a second time.
 */
package com.zaldefen.ulifeplus.ui.facerecognition;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;

public class FaceCombineActivity_ViewBinding implements Unbinder {
  private FaceCombineActivity target;

  private View view7f090316;

  private View view7f090094;

  private View view7f09007b;

  public FaceCombineActivity_ViewBinding(FaceCombineActivity target) {
    // Looks up ids under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FaceCombineActivity_ViewBinding(final FaceCombineActivity target, View source) {
    this.target = target;

    View view;
    target.lrv_ai_list = Utils.findRequiredViewAsType(source, R.id.lrv_ai_list, "field 'lrv_ai_list'", GosSwipeMenuRecyclerView.class);
    target.mSwipeRefreshLay = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_lay, "field 'mSwipeRefreshLay'", SwipeRefreshLayout.class);
    target.spi_type = Utils.findRequiredViewAsType(source, R.id.spi_type, "field 'spi_type'", Spinner.class);
    target.ll_sure = Utils.findRequiredViewAsType(source, R.id.ll_sure, "field 'll_sure'", LinearLayout.class);
    // ll_relation is both stored in a field and given a click listener, so the same found view is
    // cast and kept.
    view = Utils.findRequiredView(source, R.id.ll_relation, "field 'll_relation' and method 'onClick'");
    target.ll_relation = Utils.castView(view, R.id.ll_relation, "field 'll_relation'", LinearLayout.class);
    view7f090316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_relation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tv_relation'", TextView.class);
    // The merge and cancel buttons have no field on the activity. They are looked up only to
    // attach debounced listeners that forward to onClick.
    view = Utils.findRequiredView(source, R.id.btn_merge, "method 'onClick'");
    view7f090094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view7f09007b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FaceCombineActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrv_ai_list = null;
    target.mSwipeRefreshLay = null;
    target.spi_type = null;
    target.ll_sure = null;
    target.ll_relation = null;
    target.tv_relation = null;

    // Removes the listeners, which capture the activity, so the retained views no longer keep it
    // reachable.
    view7f090316.setOnClickListener(null);
    view7f090316 = null;
    view7f090094.setOnClickListener(null);
    view7f090094 = null;
    view7f09007b.setOnClickListener(null);
    view7f09007b = null;
  }
}
