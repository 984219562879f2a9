/*
 * Connects a LoginActivity to its layout. The constructor looks up each view by resource id and
 * stores it in the activity's fields. It then installs listeners that send clicks to
 * target.onViewClicked and checkbox changes to target.onCheckedChanged. Every view that got a
 * listener is also kept here, so that unbind can detach those listeners and clear the activity's
 * fields. A second unbind call throws.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * Implements Butter Knife's Unbinder; unbind undoes everything the two-argument constructor set
 * up.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private LoginActivity target;

  /**
   * Views that got a listener, kept only so unbind can remove it. The last five have no matching
   * field on the activity.
   */
  private View nextStepView;
  private View cboxShowPwdView;
  private View cboxRemPwdView;
  private View btnLoginView;
  private View btnForgetPwdView;
  private View tvCountryNoView;
  private View imgOtherLogin1View;
  private View imgOtherLogin2View;
  private View imgCloseView;
  private View tvSignUpView;
  private View tvQuickSignUpView;
  private View llCountryView;
  private View ivClearView;

  /**
   * Binds against the window's decor view, so the search covers the whole window content. The
   * layout must already be set, or the required lookups fail.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType throw with the quoted description when the id is
   * missing from source. castView throws when the view is not the requested class. So a layout
   * edit that drops or retypes one of these views fails here, at bind time.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Views bound with findRequiredViewAsType get no listener, so unbind only nulls their activity
    // fields.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Reused for each view that needs both a field and a listener: the view is fetched once, cast
    // into the activity field, remembered for unbind, then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'mNextStep' and method 'onViewClicked'");
    target.mNextStep = Utils.castView(view, R.id.btn_next_step, "field 'mNextStep'", Button.class);
    nextStepView = view;
    // DebouncingOnClickListener suppresses a click that arrives while the previous one is still
    // being handled. Every click listener here calls the same onViewClicked, so that method must
    // tell the views apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'mTvCountry'", TextView.class);
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    target.llToSign = Utils.findRequiredViewAsType(source, R.id.ll_to_sign, "field 'llToSign'", LinearLayout.class);
    target.llOtherLogin = Utils.findRequiredViewAsType(source, R.id.ll_other_login, "field 'llOtherLogin'", LinearLayout.class);
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_userName, "field 'mEtUserName'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cbox_showPwd, "field 'mCboxShowPwd' and method 'onCheckedChanged'");
    target.mCboxShowPwd = Utils.castView(view, R.id.cbox_showPwd, "field 'mCboxShowPwd'", CheckBox.class);
    cboxShowPwdView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbox_remPwd, "field 'mCboxRemPwd' and method 'onCheckedChanged'");
    target.mCboxRemPwd = Utils.castView(view, R.id.cbox_remPwd, "field 'mCboxRemPwd'", CheckBox.class);
    cboxRemPwdView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forgetPwd, "field 'mBtnForgetPwd' and method 'onViewClicked'");
    target.mBtnForgetPwd = Utils.castView(view, R.id.btn_forgetPwd, "field 'mBtnForgetPwd'", Button.class);
    btnForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_country_no, "field 'mTvCountryNo' and method 'onViewClicked'");
    target.mTvCountryNo = Utils.castView(view, R.id.tv_country_no, "field 'mTvCountryNo'", TextView.class);
    tvCountryNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvQuickSign = Utils.findRequiredViewAsType(source, R.id.tv_quick_sign, "field 'mTvQuickSign'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_other_login1, "field 'mImgOtherLogin1' and method 'onViewClicked'");
    target.mImgOtherLogin1 = Utils.castView(view, R.id.img_other_login1, "field 'mImgOtherLogin1'", ImageView.class);
    imgOtherLogin1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_other_login2, "field 'mImgOtherLogin2' and method 'onViewClicked'");
    target.mImgOtherLogin2 = Utils.castView(view, R.id.img_other_login2, "field 'mImgOtherLogin2'", ImageView.class);
    imgOtherLogin2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view and the next three are bound only for their click handler. The description names
    // just the method, and the view is kept in this class, not on the activity.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_signUp, "method 'onViewClicked'");
    tvSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quick_sign_up, "method 'onViewClicked'");
    tvQuickSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_country, "method 'onViewClicked'");
    llCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onViewClicked'");
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // this.target is cleared before anything else, so a repeated call finds null and throws
    // IllegalStateException.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mNextStep = null;
    target.mTvCountry = null;
    target.llLogin = null;
    target.llToSign = null;
    target.llOtherLogin = null;
    target.mEtUserName = null;
    target.mEtPassword = null;
    target.mCboxShowPwd = null;
    target.mCboxRemPwd = null;
    target.mBtnLogin = null;
    target.mBtnForgetPwd = null;
    target.mTvCountryNo = null;
    target.mTvQuickSign = null;
    target.mImgOtherLogin1 = null;
    target.mImgOtherLogin2 = null;

    // Each listener is removed before its reference is dropped. Otherwise the view would keep an
    // anonymous listener that captures the activity.
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    ((CompoundButton) cboxShowPwdView).setOnCheckedChangeListener(null);
    cboxShowPwdView = null;
    ((CompoundButton) cboxRemPwdView).setOnCheckedChangeListener(null);
    cboxRemPwdView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnForgetPwdView.setOnClickListener(null);
    btnForgetPwdView = null;
    tvCountryNoView.setOnClickListener(null);
    tvCountryNoView = null;
    imgOtherLogin1View.setOnClickListener(null);
    imgOtherLogin1View = null;
    imgOtherLogin2View.setOnClickListener(null);
    imgOtherLogin2View = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    tvSignUpView.setOnClickListener(null);
    tvSignUpView = null;
    tvQuickSignUpView.setOnClickListener(null);
    tvQuickSignUpView = null;
    llCountryView.setOnClickListener(null);
    llCountryView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
  }
}
