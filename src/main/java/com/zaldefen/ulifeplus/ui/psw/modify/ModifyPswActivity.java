/*
 * Password change screen that reads the old password and the new one entered twice, and hands them
 * to the presenter on save. Text watchers on all three fields keep the save button disabled until
 * each field holds non-blank text. Leaving the old-password field asks the presenter to check it.
 * Validation, the request and the result toasts sit in ModifyPswPresenter, reached through
 * mPresenter.
 */
package com.zaldefen.ulifeplus.ui.psw.modify;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

public class ModifyPswActivity
        extends BaseActivity<ModifyPswPresenter>
        implements ModifyPswContract.View, View.OnFocusChangeListener {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.et_old_psw)
    EditText etOldPsw;
    @BindView(R.id.et_new_psw)
    EditText etNewPsw;
    @BindView(R.id.et_new_psw_again)
    EditText etNewPswAgain;
    @BindView(R.id.btn_save_psw)
    Button btnSavePsw;

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_psw;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        textTitle.setText(R.string.change_password);
        // Starts disabled because all three fields are empty on entry; the watchers below
        // re-enable it.
        btnSavePsw.setEnabled(false);
        // One listener object (this) serves all three fields, so onFocusChange tells them apart by
        // view id.
        etOldPsw.setOnFocusChangeListener(this);
        etNewPsw.setOnFocusChangeListener(this);
        etNewPswAgain.setOnFocusChangeListener(this);
        etOldPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher re-checks all three fields, so an edit to any one of them can
                // enable or disable the button.
                handleEtTextEmpty();
            }
        });
        etNewPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                handleEtTextEmpty();
            }
        });
        etNewPswAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                handleEtTextEmpty();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.back_img, R.id.btn_save_psw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                //返回
                onBackPressed();
                break;
            case R.id.btn_save_psw:
                //保存修改
                String psw_n = etOldPsw.getText().toString();
                String psw_new = etNewPsw.getText().toString();
                String psw_news = etNewPswAgain.getText().toString();
                mPresenter.updatePsw(psw_n, psw_new, psw_news);

                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_old_psw:
                // Only the moment focus leaves the field triggers the check; gaining focus does
                // nothing.
                if (!hasFocus) {
                    //验证旧密码是否正确
                    String psw = etOldPsw.getText().toString().trim();
                    // handlePsw receives the trimmed text; a false result shows a toast and leaves
                    // the save button as it is.
                    if (!mPresenter.handlePsw(psw)) {
                        showToast(getString(R.string.old_psw_error));
                    }
                }

                break;
            // The two new-password fields are registered for focus changes but take no action
            // here.
            case R.id.et_new_psw:
                break;
            case R.id.et_new_psw_again:
                break;
        }

    }

    /**
     * 处理布局控件中所有文本输入框
     */
    private void handleEtTextEmpty() {
        String oldPsw = etOldPsw.getText().toString().trim();
        String newPsw = etNewPsw.getText().toString().trim();
        String newConfirmPsw = etNewPswAgain.getText().toString().trim();
        // Whitespace-only input counts as empty because of the trims above, so "   " in any field
        // disables the button. Entries "a", "b", "c" enable it with no length or match check.
        if (TextUtils.isEmpty(oldPsw) || TextUtils.isEmpty(newPsw) || TextUtils.isEmpty(newConfirmPsw)) {
            btnSavePsw.setEnabled(false);
        } else {
            btnSavePsw.setEnabled(true);
        }
    }

    /**
     * 处理布局控件中所有文本输入框
     */
    private void handleEtText() {
        String oldPsw = etOldPsw.getText().toString().trim();
        String newPsw = etNewPsw.getText().toString().trim();
        String newConfirmPsw = etNewPswAgain.getText().toString().trim();
        // Unlike handleEtTextEmpty, this path never disables the button; a failed check leaves its
        // state alone, and handleTxt shows the toast.
        if (mPresenter.handleTxt(oldPsw, newPsw, newConfirmPsw)) {
            btnSavePsw.setEnabled(true);
        }
    }

}
