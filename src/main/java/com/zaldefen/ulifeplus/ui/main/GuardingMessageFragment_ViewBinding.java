/*
 * Binds GuardingMessageFragment's views from a layout root to its fields and routes clicks on four
 * of them to the fragment's onClick. The constructor does every lookup up front, and unbind undoes
 * it by nulling the fields and detaching the listeners, so the fragment can be released; bindings
 * can be cleared only once.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;

public class GuardingMessageFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields and so the click listeners can forward to it.
   */
  private GuardingMessageFragment target;

  /**
   * The four clicked views are kept so unbind can remove their listeners.
   */
  private View llDeviceView;

  private View llDateView;

  private View rightImgView;

  private View llDynamicView;

  /**
   * Each findRequired call throws, with the description string naming the field or method, when
   * the id is missing or the view has the wrong type, so a layout change fails here at bind time
   * rather than later as a null.
   */
  public GuardingMessageFragment_ViewBinding(final GuardingMessageFragment target, View source) {
    this.target = target;

    View view;
    target. mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target. mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    target. mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", GosSwipeMenuRecyclerView.class);
    target. mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
    target. mLlContain = Utils.findRequiredViewAsType(source, R.id.ll_contain, "field 'mLlContain'", LinearLayout.class);
    // Views that take a click handler are looked up untyped first and then cast, so one lookup
    // serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.ll_device, "field 'mLlDevice' and method 'onClick'");
    target. mLlDevice = Utils.castView(view, R.id.ll_device, "field 'mLlDevice'", LinearLayout.class);
    llDeviceView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // delivered, so a fast double tap calls onClick once.
    view. setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target. onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_date, "field 'mLlDate' and method 'onClick'");
    target. mLlDate = Utils.castView(view, R.id.ll_date, "field 'mLlDate'", LinearLayout.class);
    llDateView = view;
    view. setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target. onClick(p0);
      }
    });
    target. mIvAllDevice = Utils.findRequiredViewAsType(source, R.id.iv_all_device, "field 'mIvAllDevice'", ImageView.class);
    target. mIvDynamic = Utils.findRequiredViewAsType(source, R.id.iv_dynamic, "field 'mIvDynamic'", ImageView.class);
    target. mIvDate = Utils.findRequiredViewAsType(source, R.id.iv_date, "field 'mIvDate'", ImageView.class);
    target. mTvFilterName = Utils.findRequiredViewAsType(source, R.id.tv_filter_name, "field 'mTvFilterName'", TextView.class);
    target. mTvFilterDynamic = Utils.findRequiredViewAsType(source, R.id.tv_filter_dynamic, "field 'mTvFilterDynamic'", TextView.class);
    target. mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target. mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
    target. mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    rightImgView = view;
    view. setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target. onClick(p0);
      }
    });
    // ll_dynamic has no field on the fragment; it is looked up only to forward its clicks.
    view = Utils.findRequiredView(source, R.id.ll_dynamic, "method 'onClick'");
    llDynamicView = view;
    view. setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target. onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GuardingMessageFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target. mTextTitle = null;
    target. mBackImg = null;
    target. mRecyclerView = null;
    target. mRefreshView = null;
    target. mLlContain = null;
    target. mLlDevice = null;
    target. mLlDate = null;
    target. mIvAllDevice = null;
    target. mIvDynamic = null;
    target. mIvDate = null;
    target. mTvFilterName = null;
    target. mTvFilterDynamic = null;
    target. mTvDate = null;
    target. mLlTop = null;
    target. mRightImg = null;

    // Each listener reaches the fragment through target, so removing it lets the fragment be
    // collected.
    llDeviceView. setOnClickListener(null);
    llDeviceView = null;
    llDateView. setOnClickListener(null);
    llDateView = null;
    rightImgView. setOnClickListener(null);
    rightImgView = null;
    llDynamicView. setOnClickListener(null);
    llDynamicView = null;
  }
}
