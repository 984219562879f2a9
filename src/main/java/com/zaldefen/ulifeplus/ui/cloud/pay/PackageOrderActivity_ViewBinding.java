/*
 * Wires PackageOrderActivity's views from its layout. It finds the renew button, the no-history
 * text and the info container by id, assigns them to the activity's fields, and sends renew clicks
 * to onClick through a debouncing listener. unbind clears those fields and the click listener, and
 * can run only once per binding.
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

public class PackageOrderActivity_ViewBinding implements Unbinder {
  private PackageOrderActivity target;

  private View view7f0900a2;

  /**
   * Uses the window's decor view as the root for all lookups.
   */
  public PackageOrderActivity_ViewBinding(PackageOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PackageOrderActivity_ViewBinding(final PackageOrderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_renew, "field 'mBtnRenew' and method 'onClick'");
    target.mBtnRenew = Utils.castView(view, R.id.btn_renew, "field 'mBtnRenew'", Button.class);
    // Kept so that unbind can detach the click listener after the activity fields are cleared.
    view7f0900a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvNoHistory = Utils.findRequiredViewAsType(source, R.id.tv_no_history, "field 'mTvNoHistory'", TextView.class);
    target.mLlCloudInfo = Utils.findRequiredViewAsType(source, R.id.ll_cloud_info, "field 'mLlCloudInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PackageOrderActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnRenew = null;
    target.mTvNoHistory = null;
    target.mLlCloudInfo = null;

    view7f0900a2.setOnClickListener(null);
    view7f0900a2 = null;
  }
}
