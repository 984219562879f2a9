/*
 * Binds EnableCloudActivity's views with ButterKnife. The constructor looks up each annotated view
 * in the given root and stores it in the activity's field. For the five clickable views it also
 * installs a listener that routes taps to the activity's onClick. unbind reverses both steps and
 * may be called only once per binding.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class EnableCloudActivity_ViewBinding implements Unbinder {
  private EnableCloudActivity target;

  private View view2131297279;

  private View view2131296411;

  private View view2131297077;

  private View view2131297089;

  private View view2131297034;

  public EnableCloudActivity_ViewBinding(EnableCloudActivity target) {
    // Binds against the activity's decor view, so any view in its window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public EnableCloudActivity_ViewBinding(final EnableCloudActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field and method when the id is absent
    // from the layout, so removing one of these ids from the layout breaks the screen at bind
    // time.
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
    target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    // Each clickable view is also kept in a field of its own so that unbind can detach its
    // listener after the activity's fields are cleared.
    view2131297279 = view;
    // DebouncingOnClickListener drops a tap that follows the previous one too closely, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlPackage = Utils.findRequiredViewAsType(source, R.id.ll_package, "field 'mLlPackage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onClick'");
    target.mBtnPay = Utils.castView(view, R.id.btn_pay, "field 'mBtnPay'", Button.class);
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weixin, "field 'mLLWeixin' and method 'onClick'");
    target.mLLWeixin = Utils.castView(view, R.id.ll_weixin, "field 'mLLWeixin'", LinearLayout.class);
    view2131297077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhifubao, "field 'mLLZhifubao' and method 'onClick'");
    target.mLLZhifubao = Utils.castView(view, R.id.ll_zhifubao, "field 'mLLZhifubao'", LinearLayout.class);
    view2131297089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_paypal, "field 'mLLPaypal' and method 'onClick'");
    target.mLLPaypal = Utils.castView(view, R.id.ll_paypal, "field 'mLLPaypal'", LinearLayout.class);
    view2131297034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that are only displayed are looked up and cast in one step, with no listener.
    target.mLLPayType = Utils.findRequiredViewAsType(source, R.id.ll_pay_type, "field 'mLLPayType'", LinearLayout.class);
    target.mIvWeixin = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'mIvWeixin'", ImageView.class);
    target.mIvZhifubao = Utils.findRequiredViewAsType(source, R.id.iv_zhifubao, "field 'mIvZhifubao'", ImageView.class);
    target.mIvPaypal = Utils.findRequiredViewAsType(source, R.id.iv_paypal, "field 'mIvPaypal'", ImageView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.mLlPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'mLlPay'", LinearLayout.class);
    target.mTvOpeningDate = Utils.findRequiredViewAsType(source, R.id.tv_opening_date, "field 'mTvOpeningDate'", TextView.class);
  }

  @Override
  public void unbind() {
    EnableCloudActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightImg = null;
    target.mLlPackage = null;
    target.mBtnPay = null;
    target.mLLWeixin = null;
    target.mLLZhifubao = null;
    target.mLLPaypal = null;
    target.mLLPayType = null;
    target.mIvWeixin = null;
    target.mIvZhifubao = null;
    target.mIvPaypal = null;
    target.mTvAccount = null;
    target.mLlPay = null;
    target.mTvOpeningDate = null;

    // Each listener refers to the activity, so removing them means these views no longer hold it
    // after unbinding.
    view2131297279.setOnClickListener(null);
    view2131297279 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
    view2131297077.setOnClickListener(null);
    view2131297077 = null;
    view2131297089.setOnClickListener(null);
    view2131297089 = null;
    view2131297034.setOnClickListener(null);
    view2131297034 = null;
  }
}
