/*
 * Binds the activity's views and click handlers by resource id. The constructor looks up each
 * required view in the source view, which defaults to the window's decor view, and assigns it to
 * the matching activity field. The two buttons get a debouncing listener that forwards to the
 * activity's onClick. It keeps references to those buttons so unbind can detach the listeners and
 * clear the fields; unbind works once, and a second call throws.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class CloudPackageActivity_ViewBinding implements Unbinder {
  private CloudPackageActivity target;

  private View btnFreeView;
  private View btnToPayView;

  public CloudPackageActivity_ViewBinding(CloudPackageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CloudPackageActivity_ViewBinding(final CloudPackageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has the wrong
    // type.
    target.mLlPackage = Utils.findRequiredViewAsType(source, R.id.ll_package, "field 'mLlPackage'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_free, "field 'mBtnFree' and method 'onClick'");
    target.mBtnFree = Utils.castView(view, R.id.btn_free, "field 'mBtnFree'", Button.class);
    // Kept so unbind can remove the listener later.
    btnFreeView = view;
    // The debouncing wrapper collapses rapid repeat taps into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_to_pay, "field 'mBtnToPay' and method 'onClick'");
    target.mBtnToPay = Utils.castView(view, R.id.btn_to_pay, "field 'mBtnToPay'", Button.class);
    btnToPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
  }

  @Override
  public void unbind() {
    CloudPackageActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlPackage = null;
    target.mBtnFree = null;
    target.mBtnToPay = null;
    target.mTvAgreement = null;

    // Detaching the listeners drops their references to the activity.
    btnFreeView.setOnClickListener(null);
    btnFreeView = null;
    btnToPayView.setOnClickListener(null);
    btnToPayView = null;
  }
}
