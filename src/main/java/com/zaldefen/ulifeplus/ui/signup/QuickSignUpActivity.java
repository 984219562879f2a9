/*
 * Runs one screen that serves both account sign-up and password reset, chosen by an intent extra,
 * as three stacked steps: account entry, verification code, and password. currety_page tracks the
 * visible step. showVerifyCodeTip moves from account to code, the code "next" button moves to
 * password, and onBackPressed walks back one step at a time. The country comes from the intent,
 * saved preferences, the default chooser, or a ChooseCountryActivity result. A 60 second countdown
 * keeps the resend link disabled until onFinish makes it clickable again. The presenter does the
 * network work and calls back into showVerifyCodeTip, showError and showSuccess.
 */
package com.zaldefen.ulifeplus.ui.signup;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.obravia.platform.api.ConfigManager;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.login.ChooseCountryActivity;
import com.zaldefen.ulifeplus.ui.login.LoginActivity;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivityCM;
import com.zaldefen.ulifeplus.utils.CountDownTimerUtil;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ServerUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.PhoneCode;
import com.zaldefen.ulifeplus.views.country.SortModel;

public class QuickSignUpActivity extends BaseActivity<QuickSignUpPresenter> implements QuickSignUpContract.View, CountDownTimerUtil.CountDownTimerListener {
    public static final String EXTRA_TO_WHERE = "com.zaldefen.ulifeplus.ui.verifycode.to_where";
    /**
     * 跳转到注册界面
     */
    public static final int TO_SIGN = 0;

    /**
     * 跳转到重置密码界面
     */
    public static final int TO_FORGET_PWD = 1;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_quick_sign_up)
    LinearLayout mLlQuickSignUp;
    @BindView(R.id.btn_confirm_sign_up)
    Button mBtnConfirmSignUp;
    @BindView(R.id.tv_title_pwd)
    TextView mTvTitlePwd;
    @BindView(R.id.ll_sign_up_password)
    LinearLayout mLlSignUpPassword;
    @BindView(R.id.tv_send_to)
    TextView mTvSendTo;
    @BindView(R.id.tv_resend)
    TextView mTvResend;
    @BindView(R.id.ll_verify_code)
    LinearLayout mLlVerifyCode;
    @BindView(R.id.tv_country_no)
    TextView mTvCountryNo;
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.tv_account_tip)
    TextView mTvAccountTip;
    @BindView(R.id.tv_account_tip2)
    TextView mTvAccountTip2;
    @BindView(R.id.btn_account_next_step)
    Button mBtnAccountNextStep;
    @BindView(R.id.tv_country)
    TextView mTvCountry;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.et_pwd2)
    EditText mEtPwd2;
    @BindView(R.id.ll_agreement)
    LinearLayout mLlAgreement;
    @BindView(R.id.tv_first_tip)
    TextView mTvFirstTip;
    @BindView(R.id.pc_code)
    PhoneCode mPcCode;

    /**
     * Starts at -1, but getIntentExtras replaces it with the extra, and a missing extra gives
     * TO_SIGN (0).
     */
    private int toNextActivity = -1;// 通过这个来判断从哪里跳转过来的，是忘记密码跳转的还是注册跳转的
    private SortModel mSortModel;
    @BindView(R.id.cbox_readAgreement)
    CheckBox mCboxReadAgreement;
    @BindView(R.id.tv_readAgreement)
    TextView mTvReadAgreement;

    /**
     * Set to false on every countdown tick and to true in onFinish.
     */
    boolean isCountDownFinish = false;//倒计时结束
    @Override
    protected void getIntentExtras(Intent intent) {
        // May be null when the caller passes no country; initEventAndData then fills it in.
        mSortModel = intent.getParcelableExtra("SortModel");
        toNextActivity = intent.getIntExtra(EXTRA_TO_WHERE, 0);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Fallback when no country was passed. It uses the saved area code and name, and overrides
        // the name with the first entry from Utils.filledData whose values equal that code. With
        // no saved code at all, it asks Utils.initCountryChoose for a default, passing whether
        // serverType is 102.
        if (mSortModel == null) {
            String countryName = SharedPreferencesUtil.getString("AREA_NAME", "");
            String countryNo = SharedPreferencesUtil.getString("AREA_CODE", "");
            ServerUtil.checkAreaCodeServer(countryNo);
            for (SortModel sortModel : Utils.filledData(this)) {
                if (TextUtils.equals(sortModel.values, countryNo)) {
                    countryName = sortModel.name;
                    break;
                }
            }
            if(!TextUtils.isEmpty(countryNo)){
                mSortModel =  new SortModel(countryName, countryNo,"");
            }else{
                mSortModel =  Utils.initCountryChoose(this, ConfigManager.serverType == 102);
            }

        }
        changeTvCountryNo();

        // Password-reset mode relabels the screen and hides the agreement row. It also pre-checks
        // the hidden agreement box, because the next-step button stays disabled while that box is
        // unchecked.
        if (toNextActivity == TO_FORGET_PWD) {
            mTvTitle.setText(R.string.login_forget_password);
            mTvFirstTip.setText(R.string.welcome_reset_pwd);
            mLlAgreement.setVisibility(View.GONE);
            mTvTitlePwd.setText(R.string.reset_password);
            mBtnConfirmSignUp.setText(R.string.reset);
            mCboxReadAgreement.setChecked(true);
        }
        setUserAgreement();

        mEtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The next-step button is enabled only when the account is non-empty and the
                // agreement is checked. The same rule runs again when the checkbox changes, so
                // either input can unlock it.
                if (TextUtils.isEmpty(s) || !mCboxReadAgreement.isChecked()) {
                    mBtnAccountNextStep.setEnabled(false);
                } else {
                    mBtnAccountNextStep.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 100 carries a new country under "EXTRA_COUNTRY" and refreshes the
        // labels. A result code of 101 only shows a failure toast, and any other code is ignored.
        if (resultCode == 100) {
            mSortModel = data.getParcelableExtra("EXTRA_COUNTRY");
            changeTvCountryNo();
        } else if (resultCode == 101) {
            showToast(R.string.set_failed);
        }
    }

    public void changeTvCountryNo() {
        if (mSortModel != null) {
            // Shows the dial code followed by " >", for example "+44 >", next to the country name.
            mTvCountryNo.setText(mSortModel.values + " >");
            mTvCountry.setText(mSortModel.name);
        }
    }

    public void setUserAgreement() {
        // The link texts and the click listener array passed to the presenter line up by index, so
        // texts[0] opens the user agreement page.
        final String[] texts = new String[] {
                getResources().getString(R.string.user_privacy_policy_quote)
        };

        // Clickable spans in a TextView react to taps only with LinkMovementMethod set.
        mTvReadAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mTvReadAgreement.setText(mPresenter.getSpannableString(texts, new View.OnClickListener[] {new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebPageActivityCM.startActivity(QuickSignUpActivity.this, texts[0], getString(R.string.user_agreement_url), getString(R.string.local_uri));
            }
        }}));
    }

    @OnClick({R.id.btn_account_next_step,R.id.ll_country, R.id.tv_country_no, R.id.btn_code_next_step, R.id.tv_user_agreement, R.id.btn_confirm_sign_up, R.id.img_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_country:
            case R.id.tv_country_no:
                ChooseCountryActivity.startActivity(this, Utils.filledData(this));
                break;
            case R.id.btn_account_next_step:
                getVerifyCode();
                break;
            case R.id.btn_code_next_step:
                // The code's return value is not used here. In either mode this step only swaps
                // the code layout for the password layout, and the code is read again and sent
                // when the confirm button is pressed.
                mPcCode.getPhoneCode();
                currety_page = password_page;
                if (toNextActivity == TO_FORGET_PWD) {
                    mLlVerifyCode.setVisibility(View.GONE);
                    mLlSignUpPassword.setVisibility(View.VISIBLE);
                } else if (toNextActivity == TO_SIGN) {
                    mLlVerifyCode.setVisibility(View.GONE);
                    mLlSignUpPassword.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_confirm_sign_up:
                // Reset sends the account, code and both password fields. Sign-up also sends the
                // selected country number, so mSortModel must not be null at this point.
                String account = mEtAccount.getText().toString();
                String code = mPcCode.getPhoneCode();
                if (toNextActivity == TO_FORGET_PWD) {
                    mPresenter.modifyPasswordByVerify(account, code, Utils.getText(mEtPwd), Utils.getText(mEtPwd2));
                } else if (toNextActivity == TO_SIGN) {
                    mPresenter.signUp(account, code, Utils.getText(mEtPwd), Utils.getText(mEtPwd2), mSortModel.getCountryNo());
                }
                break;
            // The close button goes through onBackPressed, so it steps back one page instead of
            // always leaving the screen.
            case R.id.img_close:
                onBackPressed();
                break;
            case R.id.tv_user_agreement:
                WebPageActivityCM.startActivity(QuickSignUpActivity.this, ((TextView)view).getText().toString(), getString(R.string.user_agreement_url), getString(R.string.local_uri));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the password step returns to the code step, and back from the code step
        // returns to the account step. From the account step, or any unknown page value, the
        // activity finishes.
        if(currety_page == password_page) {
            currety_page = code_page;
            if (toNextActivity == TO_FORGET_PWD) {
                mLlVerifyCode.setVisibility(View.VISIBLE);
                mLlSignUpPassword.setVisibility(View.GONE);
            } else if (toNextActivity == TO_SIGN) {
                mLlVerifyCode.setVisibility(View.VISIBLE);
                mLlSignUpPassword.setVisibility(View.GONE);
            }
        }else if(currety_page == code_page){
            currety_page = regist_page;
            mLlQuickSignUp.setVisibility(View.VISIBLE);
            mLlVerifyCode.setVisibility(View.GONE);
        }else if(currety_page == regist_page){
            finish();
        }else{
            finish();
        }
    }

    /**
     * The page starts as regist_page (1). showVerifyCodeTip sets it to code_page (2), and the code
     * next-step button sets it to password_page (3).
     */
    int currety_page = 1;
    final int regist_page = 1;
    final int code_page = 2;
    final int password_page = 3;
    public void getVerifyCode() {
        // Disables the resend link before sending, so repeated taps cannot start another request
        // while one is pending. The last argument is 2 for password reset and 1 for sign-up. If
        // the mode matches neither, nothing is sent, but the link still stays disabled.
        showVerifyCodeBtnEnable(false);
        if (toNextActivity == TO_FORGET_PWD) {
            mPresenter.sendVerifyCode(Utils.getText(mEtAccount), mSortModel.getCountryNo(), 2);
        } else if (toNextActivity == TO_SIGN) {
            mPresenter.sendVerifyCode(Utils.getText(mEtAccount), mSortModel.getCountryNo(), 1);
        }
    }

    @Override
    public void showVerifyCodeTip(int type) {
        // Called after a code is sent; this is the point where the page becomes the code step.
        currety_page = code_page;
        String account = mEtAccount.getText().toString();
        String tip = getResources().getString(R.string.send_verify_code_email);
        // Type 3 picks the phone wording, and every other type uses the email wording. The account
        // string fills the placeholder.
        if (type == 3) {
            tip = getResources().getString(R.string.send_verify_code_phone);
        }

        tip = String.format(tip, account);
        mTvSendTo.setText(tip);
        // Any running countdown is cancelled first, so a resend restarts the 60 second count
        // instead of running two timers.
        CountDownTimerUtil.cancelCountDownTimer();
        //开启倒计时
        CountDownTimerUtil.startCountDownTimer(60 * 1000L, 1000L, this);
        mLlQuickSignUp.setVisibility(View.GONE);
        mLlVerifyCode.setVisibility(View.VISIBLE);
    }


    @Override
    public void showVerifyCodeBtnEnable(boolean enable) {
        String tip = getResources().getString(R.string.resend);
        // When enabled, the resend text becomes a clickable span that calls getVerifyCode again.
        // When disabled, it is plain text with no click target.
        if (enable) {
            SpannableString phone = Utils.getSpannableString(this, tip, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getVerifyCode();
                }
            });
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(phone);
            mTvResend.setMovementMethod(LinkMovementMethod.getInstance());
            mTvResend.setText(spannableStringBuilder);
        } else {
            mTvResend.setText(tip);
        }

    }

    @Override
    public boolean showError(int errorCode) {
        boolean isHandle =false;
        // Error -10030 opens a dialog whose confirm button finishes this screen and goes to
        // LoginActivity, while cancel does nothing. Every other code is shown as a toast from
        // ErrorCodeUtil. isHandle is never changed, so the method returns false in every case.
        if (errorCode == -10030) {//账号已存在
            Utils.showDialog(this, getString(R.string.account_already_exists), getString(R.string.cancel),
                    getString(R.string.dialog_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            readyGoFinish(LoginActivity.class);//跳转至登录页面
                        }
                    }, getResources().getColor(R.color.mainButtonNormalColor));
        } else {
            showToast(ErrorCodeUtil.handlePlatResultCode(errorCode));
        }

        return isHandle;
    }

    @Override
    public void showSuccess() {
        // Only a toast is shown here, chosen by mode. Nothing in this method moves to another
        // screen.
        if (toNextActivity == TO_FORGET_PWD) {
            showToast(R.string.forget_pwd_reset_success);
        } else {
            showToast(R.string.sign_up_sign_up_success);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quicksignup;
    }


    /**
     * 间隔时间回调
     *
     * @param millisUntilFinished
     */
    @Override
    public void onTick(long millisUntilFinished) {
        isCountDownFinish = false;

        // Whole seconds by integer division, so 59500 ms shows as "(59s)" after the resend text.
        long time = millisUntilFinished / 1000;
        String tip = getResources().getString(R.string.resend);
        tip = tip + "(" + time + "s)";
        mTvResend.setText(tip);

        tip = getResources().getString(R.string.can_reget);
        getResources().getString(R.string.re_get);
        // The same seconds value fills the placeholder in the can_reget text shown under the
        // account field.
        tip = String.format(tip, time + "");
        mTvAccountTip2.setText(tip);
        mTvAccountTip2.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onFinish() {
        // Once the countdown ends, the resend link becomes clickable again through
        // showVerifyCodeBtnEnable(true).
        isCountDownFinish = true;
        showVerifyCodeBtnEnable(true);
    }


    @OnCheckedChanged({R.id.cbox_showPwd, R.id.cbox_showPwd2, R.id.cbox_readAgreement})
    public void onCheckedChanged(CompoundButton view, boolean isCheck) {
        switch (view.getId()){
            case R.id.cbox_showPwd:
                // Switches between plain and masked password text, then moves the cursor back to
                // the end of what was typed.
                mEtPwd.setTransformationMethod(isCheck ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                mEtPwd.setSelection(mEtPwd.getText().length());
                break;
            case R.id.cbox_showPwd2:
                mEtPwd2.setTransformationMethod(isCheck ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                mEtPwd2.setSelection(mEtPwd2.getText().length());
                break;
            case R.id.cbox_readAgreement:
                // Applies the same next-step rule as the account TextWatcher, so ticking the
                // agreement after typing also enables the button.
                if (TextUtils.isEmpty(mEtAccount.getText().toString()) || !mCboxReadAgreement.isChecked()) {
                    mBtnAccountNextStep.setEnabled(false);
                } else {
                    mBtnAccountNextStep.setEnabled(true);
                }
                break;
        }
    }
}
