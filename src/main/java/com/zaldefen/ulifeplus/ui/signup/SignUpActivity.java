/*
 * Collects a password twice for an account and verification code received through the launching
 * intent, then hands them, together with the country number, to the presenter to register. The
 * sign-up button stays disabled unless the agreement box is checked and both password fields hold
 * text; a shared text watcher and the checkbox listener both re-evaluate that rule. The agreement
 * line becomes clickable links that open web pages, and an eye icon toggles whether the second
 * password is masked. getIntentExtras has to run before the button is pressed, since signUp sends
 * the stored extras as they are.
 */
package com.zaldefen.ulifeplus.ui.signup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivityCM;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.country.SortModel;

public class SignUpActivity extends BaseActivity<SignUpPresenter> implements SignUpContract.View {


    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.et_inputPwd)
    EditText mEtInputPwd;
    @BindView(R.id.et_inputPwdAgain)
    EditText mEtInputPwdAgain;
    @BindView(R.id.btn_signUp)
    Button mBtnSignUp;
    @BindView(R.id.cbox_readAgreement)
    CheckBox mCboxReadAgreement;
    @BindView(R.id.tv_readAgreement)
    TextView mTvReadAgreement;
    @BindView(R.id.eye_psw)
    ImageView mEyePsw;

    TextView mTvCountry;
    RelativeLayout mRlCountry;

    SortModel mSortModel;
    /**
     * True while the second password is shown as plain text; it starts false to match the masked
     * field and flips on every eye click.
     */
    boolean isShwoPsw = false;
    /**
     * Both values come from the launching intent and are null if it lacked the key; they are
     * passed on to signUp unchanged.
     */
    private String account;
    private String verifyCode;

    /**
     * Enables the button only when isChecked is true and both password fields are non-empty; for
     * example, a checked box with the second field blank leaves it disabled.
     */
    private void setButtonEnabled(boolean isChecked) {
        if (isChecked && !Utils.checkTextIsEmpty(mEtInputPwd, mEtInputPwdAgain)) {
            mBtnSignUp.setEnabled(true);
        } else {
            mBtnSignUp.setEnabled(false);
        }
    }

    /**
     * Shared by both password fields; only afterTextChanged acts, rechecking the button with the
     * checkbox's current state because a text edit carries no checkbox information.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int after, int count) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            setButtonEnabled(mCboxReadAgreement.isChecked());
        }
    };

    @Override
    protected void getIntentExtras(Intent intent) {
        // The keys "SortModel", "account" and "verifycode" must match what the launching screen
        // puts in; a missing key yields null.
        this.mSortModel = intent.getParcelableExtra("SortModel");
        this.account = intent.getStringExtra("account");
        this.verifyCode = intent.getStringExtra("verifycode");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signup;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(getString(R.string.quick_register));
        mEtInputPwd.addTextChangedListener(mTextWatcher);
        mEtInputPwdAgain.addTextChangedListener(mTextWatcher);
        // Without LinkMovementMethod, the clickable spans set here would show but not respond to
        // taps.
        setUserAgreement();
        //在textview中活动click事件，
        mTvReadAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // Checkbox changes reuse setButtonEnabled, so typing and ticking apply the same enable
        // rule.
        mCboxReadAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setButtonEnabled(isChecked);
            }
        });
    }

    @Override
    public void showSignSuccessDialog() {
        // A Handler on the current thread dismisses the dialog 2000 ms later; nothing here
        // finishes the activity.
        SignSuccessDialog signSuccessDialog = new SignSuccessDialog();
        signSuccessDialog.show(getSupportFragmentManager(), "SignSuccessDialog");
        new Handler().postDelayed(new Runnable() {
            public void run() {
                signSuccessDialog.dismiss();
            }
        }, 2000);
    }

    @Override
    public void setUserAgreement() {
        // The texts array and the listener array are passed in the same order, so texts[0] pairs
        // with the first listener and texts[1] with the second.
        String[] texts = {getResources().getString(R.string.user_agreement), getResources().getString(R.string.privacy_policy)};
        mTvReadAgreement.setText(mPresenter.getSpannableString(texts, new View.OnClickListener[]{new View.OnClickListener() { //用户协议
            @Override
            public void onClick(View v) {
                WebPageActivityCM.startActivity(SignUpActivity.this, texts[0], getString(R.string.user_agreement_url), getString(R.string.local_uri));
            }
        }, new View.OnClickListener() { //隐私政策
            @Override
            public void onClick(View v) {
                WebPageActivityCM.startActivity(SignUpActivity.this, texts[1], getString(R.string.user_agreement_url), getString(R.string.local_uri));
            }
        }}));
    }




    @OnClick({R.id.back_img, R.id.btn_signUp,R.id.eye_psw})
    public void onViewClicked(View view) {
        // A single handler serves the three bound views and picks the branch by view id.
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_signUp:
                // Sends the stored account and code with the raw text of both fields; no check
                // that the two passwords match happens here.
                mPresenter.signUp(account,verifyCode, Utils.getText(mEtInputPwd), Utils.getText(mEtInputPwdAgain),mSortModel.getCountryNo());
                break;
                case R.id.eye_psw:
                    // After the transformation method changes, focus is requested and the
                    // selection is set to the text length so the cursor sits at the end.
                    if (!isShwoPsw) {
                        mEtInputPwdAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        mEtInputPwdAgain.requestFocus();
                        mEtInputPwdAgain.setSelection(mEtInputPwdAgain.getText().length());
                        mEyePsw.setImageResource(R.drawable.icon_eyes_open);
                    } else {
                        mEtInputPwdAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        mEtInputPwdAgain.requestFocus();
                        mEtInputPwdAgain.setSelection(mEtInputPwdAgain.getText().length());
                        mEyePsw.setImageResource(R.drawable.icon_eyes_close);
                    }
                    // Flipped after either branch so the next click takes the other branch.
                    isShwoPsw = !isShwoPsw;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 is treated as a country pick: the model under "EXTRA_COUNTRY" replaces
        // the one from the intent, and the label shows name followed by values.
        if (resultCode == 100) {
            mSortModel = data.getParcelableExtra("EXTRA_COUNTRY");
            mTvCountry.setText(mSortModel.name + mSortModel.values);
        }
    }

    @Override
    public boolean showError(int errno) {
        return false;
    }
}
