/*
 * Lets the user set a new password after verification, using the account and verification code
 * handed in by the launching intent. getIntentExtras stores those extras, and initEventAndData
 * attaches one shared watcher to both password fields. The watcher enables submit only while
 * Utils.checkTextIsEmpty reports false for the pair. Submitting passes the account, the code and
 * both typed passwords to the presenter's modifyPasswordByVerify. Two checkboxes toggle whether
 * each field shows its text, and showErrorCode reacts to failure codes reported back.
 */
package com.zaldefen.ulifeplus.ui.forgetpwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.NetCheckActivity;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.country.SortModel;

public class ForgetPwdActivity extends BaseActivity<ForgetPwdPresenter> implements ForgetPwdContract.View, CompoundButton.OnCheckedChangeListener {
    private String account;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.et_inputPwd)
    EditText mEtInputPwd;
    @BindView(R.id.et_inputPwdAgain)
    EditText mEtInputPwdAgain;
    private SortModel mSortModel;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    /**
     * One instance serves both fields, so an edit to either one re-checks both, and the button
     * state depends on the pair rather than on the field that changed.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (Utils.checkTextIsEmpty(ForgetPwdActivity.this.mEtInputPwd, ForgetPwdActivity.this.mEtInputPwdAgain)) {
                ForgetPwdActivity.this.mBtnSubmit.setEnabled(false);
            } else {
                ForgetPwdActivity.this.mBtnSubmit.setEnabled(true);
            }
        }
    };
    private String verifyCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        this.mSortModel = (SortModel) intent.getParcelableExtra("SortModel");
        this.account = intent.getStringExtra("account");
        // Keys are case-sensitive, so the code must arrive under exactly "verifycode"; a missing
        // extra leaves the field null and it is passed on as null at submit.
        this.verifyCode = intent.getStringExtra("verifycode");
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        this.mTextTitle.setText(getString(R.string.reset_password));
        // The button's starting enabled state is not set here; the watcher only updates it after
        // the first edit.
        this.mEtInputPwd.addTextChangedListener(this.mTextWatcher);
        this.mEtInputPwdAgain.addTextChangedListener(this.mTextWatcher);
    }

    @OnClick({R.id.back_img, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                return;
            case R.id.btn_submit:
                // Both entries are read at click time and sent unchanged; this class does not
                // compare them itself.
                this.mPresenter.modifyPasswordByVerify(this.account, this.verifyCode, Utils.getText(this.mEtInputPwd), Utils.getText(this.mEtInputPwdAgain));
                return;
            default:
                return;
        }
    }

    @Override
    @OnCheckedChanged({R.id.cbox_showPwd1, R.id.cbox_showPwd2})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // Any id other than cbox_showPwd1 falls through to the cbox_showPwd2 check, and
        // cbox_showPwd1 reaches the last line; a checked box shows the text in plain form, an
        // unchecked one masks it.
        if (id != R.id.cbox_showPwd1) {
            if (id == R.id.cbox_showPwd2) {
                this.mEtInputPwdAgain.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                return;
            }
            return;
        }
        this.mEtInputPwd.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }

    @Override
    public boolean showErrorCode(int retCode) {
        // Codes -101 and -105 also open NetCheckActivity; every code, those two included, returns
        // true.
        if (retCode == -101 || retCode == -105) {
            readyGo(NetCheckActivity.class);
            return true;
        }
        return true;
    }
}
