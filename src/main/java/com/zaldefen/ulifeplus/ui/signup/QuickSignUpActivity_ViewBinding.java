/*
 * Connects QuickSignUpActivity's view fields and its click and check callbacks to views found
 * under a root view, and removes them again in unbind. The constructor looks up each required view
 * by id and casts it into the matching activity field. Views that also get a handler are kept in
 * private fields so their listeners can be cleared later. Every click handler calls target.onClick
 * and every checkbox handler calls target.onCheckedChanged, so the activity tells sources apart by
 * the view passed in. Construction must happen before the fields are used, and unbind may run only
 * once.
 */
package com.zaldefen.ulifeplus.ui.signup;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.PhoneCode;

public class QuickSignUpActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, which also marks the bindings as
   * already released.
   */
  private QuickSignUpActivity target;

  /**
   * Each View field below holds a view that was given a listener and is kept only so unbind can
   * detach that listener; views bound without a handler are not stored here.
   */
  private View view7f0900c7;

  private View view7f0901a0;

  private View view7f090084;

  private View view7f09006b;

  private View view7f090600;

  private View view7f0900ca;

  private View view7f0900cc;

  private View view7f090547;

  private View view7f090082;

  private View view7f0902d4;

  /**
   * Binds against the activity's decor view, so every id is searched across the whole window
   * content; the content must already be set or the required lookups fail.
   */
  public QuickSignUpActivity_ViewBinding(QuickSignUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills every field and attaches every listener from views under source; target is final so the
   * anonymous listeners can capture it.
   */
  public QuickSignUpActivity_ViewBinding(final QuickSignUpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // string only names the field in that failure message.
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    // This view is both a field and a listener source, so it is looked up once, cast into the
    // field, and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.cbox_readAgreement, "field 'mCboxReadAgreement' and method 'onCheckedChanged'");
    target.mCboxReadAgreement = Utils.castView(view, R.id.cbox_readAgreement, "field 'mCboxReadAgreement'", CheckBox.class);
    view7f0900c7 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Passes on both the box and its new state, so the activity's single onCheckedChanged can
        // tell the three checkboxes apart.
        target.onCheckedChanged(p0, p1);
      }
    });
    target.mPcCode = Utils.findRequiredViewAsType(source, R.id.pc_code, "field 'mPcCode'", PhoneCode.class);
    target.mLlQuickSignUp = Utils.findRequiredViewAsType(source, R.id.ll_quick_sign_up, "field 'mLlQuickSignUp'", LinearLayout.class);
    target.mLlVerifyCode = Utils.findRequiredViewAsType(source, R.id.ll_verify_code, "field 'mLlVerifyCode'", LinearLayout.class);
    target.mLlSignUpPassword = Utils.findRequiredViewAsType(source, R.id.ll_sign_up_password, "field 'mLlSignUpPassword'", LinearLayout.class);
    target.mTvAccountTip = Utils.findRequiredViewAsType(source, R.id.tv_account_tip, "field 'mTvAccountTip'", TextView.class);
    target.mTvAccountTip2 = Utils.findRequiredViewAsType(source, R.id.tv_account_tip2, "field 'mTvAccountTip2'", TextView.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    target.mEtPwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'mEtPwd2'", EditText.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTitlePwd = Utils.findRequiredViewAsType(source, R.id.tv_title_pwd, "field 'mTvTitlePwd'", TextView.class);
    target.mTvFirstTip = Utils.findRequiredViewAsType(source, R.id.tv_first_tip, "field 'mTvFirstTip'", TextView.class);
    target.mLlAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'mLlAgreement'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm_sign_up, "field 'mBtnConfirmSignUp' and method 'onClick'");
    target.mBtnConfirmSignUp = Utils.castView(view, R.id.btn_confirm_sign_up, "field 'mBtnConfirmSignUp'", Button.class);
    view7f090084 = view;
    // DebouncingOnClickListener drops a click that arrives before the previously handled one has
    // been released on the main thread, so a fast double tap on confirm reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_account_next_step, "field 'mBtnAccountNextStep' and method 'onClick'");
    target.mBtnAccountNextStep = Utils.castView(view, R.id.btn_account_next_step, "field 'mBtnAccountNextStep'", Button.class);
    view7f09006b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvReadAgreement = Utils.findRequiredViewAsType(source, R.id.tv_readAgreement, "field 'mTvReadAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_country_no, "field 'mTvCountryNo' and method 'onClick'");
    target.mTvCountryNo = Utils.castView(view, R.id.tv_country_no, "field 'mTvCountryNo'", TextView.class);
    view7f090547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'mTvCountry'", TextView.class);
    target.mTvSendTo = Utils.findRequiredViewAsType(source, R.id.tv_send_to, "field 'mTvSendTo'", TextView.class);
    target.mTvResend = Utils.findRequiredViewAsType(source, R.id.tv_resend, "field 'mTvResend'", TextView.class);
    // Only a listener is bound here and no field is set, so the activity reaches this checkbox
    // solely through the callback argument.
    view = Utils.findRequiredView(source, R.id.cbox_showPwd, "method 'onCheckedChanged'");
    view7f0900ca = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbox_showPwd2, "method 'onCheckedChanged'");
    view7f0900cc = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // The close icon has no field either; it is reachable only through the view handed to onClick.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    view7f0901a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onClick'");
    view7f090600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_code_next_step, "method 'onClick'");
    view7f090082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The whole country row is clickable, and its clicks reach the same onClick as the country
    // number text.
    view = Utils.findRequiredView(source, R.id.ll_country, "method 'onClick'");
    view7f0902d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing it, so a second unbind finds null and throws
    // instead of passing silently.
    QuickSignUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the old views, and any later use of
    // them in the activity fails with a null pointer.
    target.mEtAccount = null;
    target.mCboxReadAgreement = null;
    target.mPcCode = null;
    target.mLlQuickSignUp = null;
    target.mLlVerifyCode = null;
    target.mLlSignUpPassword = null;
    target.mTvAccountTip = null;
    target.mTvAccountTip2 = null;
    target.mEtPwd = null;
    target.mEtPwd2 = null;
    target.mTvTitle = null;
    target.mTvTitlePwd = null;
    target.mTvFirstTip = null;
    target.mLlAgreement = null;
    target.mBtnConfirmSignUp = null;
    target.mBtnAccountNextStep = null;
    target.mTvReadAgreement = null;
    target.mTvCountryNo = null;
    target.mTvCountry = null;
    target.mTvSendTo = null;
    target.mTvResend = null;

    ((CompoundButton) view7f0900c7).setOnCheckedChangeListener(null);
    view7f0900c7 = null;
    // Each listener is cleared before its reference is dropped, because the anonymous listeners
    // capture target and a view outliving unbind would otherwise keep the activity reachable.
    view7f090084.setOnClickListener(null);
    view7f090084 = null;
    view7f09006b.setOnClickListener(null);
    view7f09006b = null;
    view7f090547.setOnClickListener(null);
    view7f090547 = null;
    ((CompoundButton) view7f0900ca).setOnCheckedChangeListener(null);
    view7f0900ca = null;
    ((CompoundButton) view7f0900cc).setOnCheckedChangeListener(null);
    view7f0900cc = null;
    view7f0901a0.setOnClickListener(null);
    view7f0901a0 = null;
    view7f090600.setOnClickListener(null);
    view7f090600 = null;
    view7f090082.setOnClickListener(null);
    view7f090082 = null;
    // The order of these detach steps does not matter; each view is handled on its own.
    view7f0902d4.setOnClickListener(null);
    view7f0902d4 = null;
  }
}
