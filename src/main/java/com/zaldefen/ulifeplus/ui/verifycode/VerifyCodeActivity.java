/*
 * Runs the screen where the user picks a country code, enters an account, requests a verification
 * code and then moves on to sign-up or password reset, depending on an int mode read from the
 * launching intent. Intent extras supply the country model and the mode. A shared text watcher
 * enables the next-step button once both fields hold text. A tap on the get-code label asks the
 * presenter for a code with purpose 1 for sign-up or 2 for reset. showVerifyCodeTip starts a
 * 60-second countdown whose ticks drive the label. On back, the chosen country goes to the caller
 * with result code 100.
 */
package com.zaldefen.ulifeplus.ui.verifycode;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.forgetpwd.ForgetPwdActivityCM;
import com.zaldefen.ulifeplus.ui.login.ChooseCountryActivity;
import com.zaldefen.ulifeplus.ui.signup.SignUpActivityCM;
import com.zaldefen.ulifeplus.utils.CountDownTimerUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.country.SortModel;

public class VerifyCodeActivity extends BaseActivity<VerifyCodePresenter> implements VerifyCodeContract.View
        , CountDownTimerUtil.CountDownTimerListener {


    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.tv_country_no)
    TextView mTvCountryNo;
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.et_verifyCode)
    EditText mEtVerifyCode;
    @BindView(R.id.tv_getVerifyCode)
    TextView mTvGetVerifyCode;
    @BindView(R.id.btn_next_step)
    Button mNextStep;
    /**
     * Selected country; null until it arrives in the launching intent or a result with code 100,
     * and while null a get-code tap does nothing.
     */
    private SortModel mSortModel;
    /**
     * 在哪里填充验证码
     */
    public static final String EXTRA_TO_WHERE = "com.zaldefen.ulifeplus.ui.verifycode.to_where";
    /**
     * 去注册
     */
    public static final int TO_SIGN = 0;
    /**
     * 去忘记密码
     */
    public static final int TO_FORGET_PWD = 1;
    /**
     * Stays -1 when the extra is absent, and with -1 neither the get-code nor the next-step branch
     * acts.
     */
    private int toNextActivity = -1;

    @Override
    protected void getIntentExtras(Intent extras) {
        mSortModel = extras.getParcelableExtra("SortModel");
        toNextActivity = extras.getIntExtra(EXTRA_TO_WHERE,-1);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.get_verify_code);
        // One watcher serves both fields, so an edit in either re-checks the next-step button.
        mEtAccount.addTextChangedListener(mTextWatcher);
        mEtVerifyCode.addTextChangedListener(mTextWatcher);

        // With no country in the intent, the label keeps its layout text.
        if (mSortModel!=null){
            mTvCountryNo.setText(mSortModel.values+" >");
        }
        // When Utils.checkLanguage returns true, the label switches to an explicit pixel size
        // taken from a dimension resource.
        if (Utils.checkLanguage()){
            mTvGetVerifyCode.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.w_18px));
        }
    }

    @Override
    public boolean showError(int errorCode) {
        return false;
    }


    private void setButtonEnabled() {
        // Enabled only when Utils.checkTextIsEmpty reports neither field empty; the code's content
        // is not checked here.
        if (!Utils.checkTextIsEmpty(mEtAccount, mEtVerifyCode)) {
            mNextStep.setEnabled(true);
        } else {
            mNextStep.setEnabled(false);
        }
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            setButtonEnabled();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_code;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 carries a country, the same code onBackPressed hands to this
        // screen's own caller; any other code keeps the current selection.
        if (resultCode == 100) {
            mSortModel = data.getParcelableExtra("EXTRA_COUNTRY");
            if (mSortModel != null) {
                mTvCountryNo.setText(mSortModel.values + " >");
            }
        }
    }

    @OnClick({R.id.tv_country_no, R.id.tv_getVerifyCode, R.id.btn_next_step, R.id.back_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.tv_country_no:
                // The picked country returns through onActivityResult.
                ChooseCountryActivity.startActivity(this, Utils.filledData(this));
                break;
            case R.id.tv_getVerifyCode:
                // Without a country the tap sends nothing and shows nothing.
                if (mSortModel == null) {
                    break;
                }
                // Purpose 2 is sent for password reset and 1 for sign-up; the account text is
                // passed unvalidated.
                if (toNextActivity==TO_FORGET_PWD){
                    mPresenter.sendVerifyCode(Utils.getText(mEtAccount), mSortModel.getCountryNo(), 2);
                }else if (toNextActivity==TO_SIGN){
                    mPresenter.sendVerifyCode(Utils.getText(mEtAccount), mSortModel.getCountryNo(), 1);
                }
                break;
            case R.id.btn_next_step:
                // Both branches forward the same three extras under "SortModel", "verifycode" and
                // "account"; only the target screen differs.
                if (toNextActivity==TO_FORGET_PWD){
                    Intent intent = new Intent(this, ForgetPwdActivityCM.class);
                    intent.putExtra("SortModel", mSortModel);
                    intent.putExtra("verifycode", Utils.getText(mEtVerifyCode));
                    intent.putExtra("account", Utils.getText(mEtAccount));
                    startActivity(intent);
                }else if (toNextActivity==TO_SIGN){
                    Intent intent = new Intent(this, SignUpActivityCM.class);
                    intent.putExtra("SortModel",mSortModel);
                    intent.putExtra("verifycode", Utils.getText(mEtVerifyCode));
                    intent.putExtra("account", Utils.getText(mEtAccount));
                    startActivity(intent);
                }

                break;
            default:
                break;
        }
    }


    /**
     * 显示获取验证码后的提示
     */
    @Override
    public void showVerifyCodeTip() {
        String account = Utils.getText(mEtAccount);
        // With an empty account, no countdown or toast runs and the label stays enabled.
        if (!TextUtils.isEmpty(account)) {
            // Disabled so no new request can be sent during the countdown; onFinish enables it
            // again.
            mTvGetVerifyCode.setEnabled(false);
            //开始计时器
            CountDownTimerUtil.startCountDownTimer(60 * 1000L, 1000L, this);
            // The format string gets Utils.getTarget(account) first and the raw account second.
            String format = String.format(getResources().getString(R.string.send_verify_code_success_tip)
                    , Utils.getTarget(account), account);
            ToastUtil.showToast(this, format, 5000, Gravity.CENTER);
        }
    }

    /**
     * 设置验证码按钮是否可用
     */
    @Override
    public void showVerifyCodeBtnEnable(boolean isEnable) {
        mTvGetVerifyCode.setEnabled(isEnable);
    }

    /**
     * 计时器正在运行
     */
    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,400 ms left shows "59s".
        mTvGetVerifyCode.setText((millisUntilFinished / 1000) + "s");
    }

    /**
     * 计时器结束
     */
    @Override
    public void onFinish() {
        // Puts back the original label text after the 60 seconds and allows a new request.
        mTvGetVerifyCode.setText(getString(R.string.get_verify_code));
        mTvGetVerifyCode.setEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // Returns the current country, possibly null, under "EXTRA_COUNTRY" with result code 100,
        // matching the key and code this screen reads from its own children.
        Intent intent = new Intent();
        intent.putExtra("EXTRA_COUNTRY",mSortModel);
        setResult(100,intent);
        finish();
    }
}
