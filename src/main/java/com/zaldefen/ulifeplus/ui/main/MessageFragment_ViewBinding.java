/*
 * Binds MessageFragment's view fields to views found by id in a given root view, and wires five
 * clickable views so that each click goes to the fragment's single onClick(View) handler. The
 * constructor must run after the layout is inflated, because every lookup is required and fails if
 * the id is missing. unbind() reverses this work: it nulls the fragment's fields and removes the
 * click listeners. It may run only once per binding.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;

public class MessageFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind(), which sets it to null so that a second unbind call can be detected.
   */
  private MessageFragment target;

  /**
   * Each clickable view is kept here, apart from the fragment's field, so unbind() can detach its
   * listener; btn_login has no fragment field, so its field here is the only reference to it.
   */
  private View rightImgView;

  private View rlSystemView;

  private View rlAlarmView;

  private View btnKnowView;

  private View btnLoginView;

  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error message.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    View view;
    // Clickable views are looked up once as a plain View and then cast, so one lookup serves both
    // the field and the listener.
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
    target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    rightImgView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one is
    // handled, so a double tap reaches onClick once; onClick must tell the views apart by id,
    // since all five share it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_system, "field 'mRlSystem' and method 'onClick'");
    target.mRlSystem = Utils.castView(view, R.id.rl_system, "field 'mRlSystem'", RelativeLayout.class);
    rlSystemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alarm, "field 'mRlAlarm' and method 'onClick'");
    target.mRlAlarm = Utils.castView(view, R.id.rl_alarm, "field 'mRlAlarm'", RelativeLayout.class);
    rlAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVSystem = Utils.findRequiredView(source, R.id.v_system, "field 'mVSystem'");
    target.mVAlarm = Utils.findRequiredView(source, R.id.v_alarm, "field 'mVAlarm'");
    target.mTvSystem = Utils.findRequiredViewAsType(source, R.id.tv_system, "field 'mTvSystem'", TextView.class);
    target.mTvAlarm = Utils.findRequiredViewAsType(source, R.id.tv_alarm, "field 'mTvAlarm'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", GosSwipeMenuRecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
    target.mLlNoMsg = Utils.findRequiredViewAsType(source, R.id.ll_no_msg, "field 'mLlNoMsg'", LinearLayout.class);
    target.mVMain = Utils.findRequiredView(source, R.id.v_main, "field 'mVMain'");
    target.mIvGuide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'mIvGuide'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_know, "field 'mBtnKnow' and method 'onClick'");
    target.mBtnKnow = Utils.castView(view, R.id.btn_know, "field 'mBtnKnow'", Button.class);
    btnKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAddTip = Utils.findRequiredViewAsType(source, R.id.tv_add_tip, "field 'mTvAddTip'", TextView.class);
    target.mLlGuide = Utils.findRequiredViewAsType(source, R.id.ll_guide, "field 'mLlGuide'", LinearLayout.class);
    target.mRlGuide = Utils.findRequiredViewAsType(source, R.id.rl_guide, "field 'mRlGuide'", RelativeLayout.class);
    target.mLlSystemAlarm = Utils.findRequiredViewAsType(source, R.id.ll_system_alarm, "field 'mLlSystemAlarm'", LinearLayout.class);
    target.mLlNoLogin = Utils.findRequiredViewAsType(source, R.id.ll_no_login, "field 'mLlNoLogin'", LinearLayout.class);
    target.mLlContain = Utils.findRequiredViewAsType(source, R.id.ll_contain, "field 'mLlContain'", LinearLayout.class);
    // Only a listener is attached here; the fragment has no field for the login button.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // A second call finds target already null and throws instead of touching cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields lets the inflated views be released while the fragment object
    // lives on.
    target.mTextTitle = null;
    target.mBackImg = null;
    target.mRightImg = null;
    target.mRlSystem = null;
    target.mRlAlarm = null;
    target.mVSystem = null;
    target.mVAlarm = null;
    target.mTvSystem = null;
    target.mTvAlarm = null;
    target.mTvTip = null;
    target.mRecyclerView = null;
    target.mRefreshView = null;
    target.mLlNoMsg = null;
    target.mVMain = null;
    target.mIvGuide = null;
    target.mBtnKnow = null;
    target.mTvAddTip = null;
    target.mLlGuide = null;
    target.mRlGuide = null;
    target.mLlSystemAlarm = null;
    target.mLlNoLogin = null;
    target.mLlContain = null;

    // The listeners capture the fragment, so removing them breaks the link from the views back to
    // it.
    rightImgView.setOnClickListener(null);
    rightImgView = null;
    rlSystemView.setOnClickListener(null);
    rlSystemView = null;
    rlAlarmView.setOnClickListener(null);
    rlAlarmView = null;
    btnKnowView.setOnClickListener(null);
    btnKnowView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
