/*
 * Looks up each required view of the bell message screen by resource id, stores it in the matching
 * field of the target activity, and sends clicks on nine of those views to the activity's single
 * onClick method. The constructor does every lookup and registers every listener in one pass.
 * unbind must then be called once to null the activity's fields, detach each listener and release
 * the held views.
 */
package com.zaldefen.ulifeplus.ui.cloud.bell;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zaldefen.ulifeplus.R;

public class BellMessageActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; null afterwards marks the bindings as cleared.
   */
  private BellMessageActivity target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener later.
   */
  private View rightTextView;

  private View tvDateView;

  private View ivDateView;

  private View ivPreviousView;

  private View ivNextView;

  private View btnSelectAllView;

  private View btnDeleteView;

  private View llDateView;

  private View llDeviceView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the required lookups below fail.
   */
  public BellMessageActivity_ViewBinding(BellMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BellMessageActivity_ViewBinding(final BellMessageActivity target, View source) {
    this.target = target;

    // Reused for every view that needs both a field assignment and a click listener.
    View view;
    target.mLvRecord = Utils.findRequiredViewAsType(source, R.id.lv_record, "field 'mLvRecord'", ListView.class);
    // The description string is only used in the error raised when the id is missing or has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextView = view;
    // Butter Knife's debouncing listener drops a click that arrives while another click is still
    // pending, so a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound view calls the same onClick, so the activity must tell them apart by the
        // clicked view's id.
        target.onClick(p0);
      }
    });
    target.mLlEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'mLlEdit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'mTvDate' and method 'onClick'");
    target.mTvDate = Utils.castView(view, R.id.tv_date, "field 'mTvDate'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlDateSelect = Utils.findRequiredViewAsType(source, R.id.ll_date_select, "field 'mLlDateSelect'", LinearLayout.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_date, "field 'mIvDate' and method 'onClick'");
    target.mIvDate = Utils.castView(view, R.id.iv_date, "field 'mIvDate'", ImageView.class);
    ivDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_previous, "field 'mIvPrevious' and method 'onClick'");
    target.mIvPrevious = Utils.castView(view, R.id.iv_previous, "field 'mIvPrevious'", ImageView.class);
    ivPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'mIvNext' and method 'onClick'");
    target.mIvNext = Utils.castView(view, R.id.iv_next, "field 'mIvNext'", ImageView.class);
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvFilterName = Utils.findRequiredViewAsType(source, R.id.tv_filter_name, "field 'mTvFilterName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_select_all, "field 'mBtnSelectAll' and method 'onClick'");
    target.mBtnSelectAll = Utils.castView(view, R.id.btn_select_all, "field 'mBtnSelectAll'", Button.class);
    btnSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSwipeRefreshLay = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_lay, "field 'mSwipeRefreshLay'", SwipeRefreshLayout.class);
    target.mLrRecord = Utils.findRequiredViewAsType(source, R.id.lr_record, "field 'mLrRecord'", LRecyclerView.class);
    target.mIvAllDevice = Utils.findRequiredViewAsType(source, R.id.iv_all_device, "field 'mIvAllDevice'", ImageView.class);
    // The delete button and the date and device rows get a click listener but no activity field,
    // so the references kept here are the only handles to them.
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_date, "method 'onClick'");
    llDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_device, "method 'onClick'");
    llDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled first and a second call fails at the check
    // below.
    BellMessageActivity target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding the view hierarchy after unbinding.
    target.mLvRecord = null;
    target.mRightText = null;
    target.mLlEdit = null;
    target.mTvDate = null;
    target.mLlDateSelect = null;
    target.mTvNoData = null;
    target.mIvDate = null;
    target.mIvPrevious = null;
    target.mIvNext = null;
    target.mTvFilterName = null;
    target.mBtnSelectAll = null;
    target.mSwipeRefreshLay = null;
    target.mLrRecord = null;
    target.mIvAllDevice = null;

    // The anonymous listeners capture the activity, so they are detached before the view
    // references are dropped.
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    ivDateView.setOnClickListener(null);
    ivDateView = null;
    ivPreviousView.setOnClickListener(null);
    ivPreviousView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;
    btnSelectAllView.setOnClickListener(null);
    btnSelectAllView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    llDateView.setOnClickListener(null);
    llDateView = null;
    llDeviceView.setOnClickListener(null);
    llDeviceView = null;
  }
}
