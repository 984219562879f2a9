/*
 * Connects PairActivity's annotated fields and click handler to views from its layout. The
 * constructor looks up each view by id, casts it to the field's type and stores it into the
 * activity. It also routes clicks from five views to the activity's onClick through a debouncing
 * listener. Views that get a listener are kept in private fields so unbind can remove those
 * listeners again. unbind clears the activity's fields and the listeners, and it may run just
 * once; a second call throws.
 */
package com.zaldefen.ulifeplus.ui.setting.pair;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class PairActivity_ViewBinding implements Unbinder {
  private PairActivity target;

  private View view7f0900ab;

  private View view7f09008a;

  private View view7f0905c0;

  private View view7f0905c1;

  private View view7f09005d;

  /**
   * The one-argument form searches the activity's whole window decor view, so the content view
   * must already be set before binding.
   */
  public PairActivity_ViewBinding(PairActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The description strings name the field or method being bound and appear in the exception
   * thrown when a required view is missing or has the wrong type.
   */
  public PairActivity_ViewBinding(final PairActivity target, View source) {
    this.target = target;

    View view;
    target.mLl0 = Utils.findRequiredViewAsType(source, R.id.ll_0, "field 'mLl0'", LinearLayout.class);
    target.mLl1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'mLl1'", LinearLayout.class);
    target.mCbBell = Utils.findRequiredViewAsType(source, R.id.cb_bell, "field 'mCbBell'", CheckBox.class);
    target.mCbReceiver = Utils.findRequiredViewAsType(source, R.id.cb_receiver, "field 'mCbReceiver'", CheckBox.class);
    // A view that is both a field and a click target is found once, cast for the field, then
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_step_notice, "field 'mBtnStepNotice' and method 'onClick'");
    target.mBtnStepNotice = Utils.castView(view, R.id.btn_step_notice, "field 'mBtnStepNotice'", Button.class);
    view7f0900ab = view;
    // The debouncing wrapper ignores clicks that arrive before the previous one has been handled,
    // so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'mBtnDone' and method 'onClick'");
    target.mBtnDone = Utils.castView(view, R.id.btn_done, "field 'mBtnDone'", Button.class);
    view7f09008a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_receiver, "field 'mTvReceiver' and method 'onClick'");
    target.mTvReceiver = Utils.castView(view, R.id.tv_receiver, "field 'mTvReceiver'", TextView.class);
    view7f0905c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_receiver2, "field 'mTvReceiver2' and method 'onClick'");
    target.mTvReceiver2 = Utils.castView(view, R.id.tv_receiver2, "field 'mTvReceiver2'", TextView.class);
    view7f0905c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back_img has no field, only the click handler, so it is found but never cast.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    view7f09005d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PairActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLl0 = null;
    target.mLl1 = null;
    target.mCbBell = null;
    target.mCbReceiver = null;
    target.mBtnStepNotice = null;
    target.mBtnDone = null;
    target.mTvReceiver = null;
    target.mTvReceiver2 = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    view7f0900ab.setOnClickListener(null);
    view7f0900ab = null;
    view7f09008a.setOnClickListener(null);
    view7f09008a = null;
    view7f0905c0.setOnClickListener(null);
    view7f0905c0 = null;
    view7f0905c1.setOnClickListener(null);
    view7f0905c1 = null;
    view7f09005d.setOnClickListener(null);
    view7f09005d = null;
  }
}
