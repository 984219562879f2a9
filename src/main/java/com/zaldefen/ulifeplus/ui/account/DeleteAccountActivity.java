/*
 * Runs the two-step account deletion screen: a warning panel first, then a verification-code
 * panel. The presenter is asked for a code, and it calls back into showVerifyCodeTip, which swaps
 * panels and starts a 60-second resend countdown. The timer drives onTick and onFinish, which lock
 * and then unlock the resend link. Once six digits are entered, the confirm button sends the user
 * name, the code and one AccountParam per known device to the presenter. On success it leaves for
 * the login screen.
 */
package com.zaldefen.ulifeplus.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.domain.AccountParam;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.utils.CountDownTimerUtil;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.RegexUtils;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.PhoneCode;

import java.util.ArrayList;
import java.util.List;

public class DeleteAccountActivity extends BaseActivity<DeletePresenter>
        implements DeleteContract.View, CountDownTimerUtil.CountDownTimerListener {

    @BindView(R.id.group_tip)
    Group groupTip;
    @BindView(R.id.group_delete)
    Group groupDelete;
    @BindView(R.id.tv_delete_title)
    TextView tvDeleteTitle;
    @BindView(R.id.btn_delete_confirm)
    Button btnDeleteConfirm;
    @BindView(R.id.pc_code)
    PhoneCode mPhoneCode;
    @BindView(R.id.tv_send_to)
    TextView mTvSendTo;
    @BindView(R.id.tv_resend)
    TextView mTvResend;
    /**
     * Written by the countdown callbacks: false while a countdown is ticking, true once it has run
     * out.
     */
    boolean isCountDownFinish = false;
    /**
     * Copied from the application object in initEventAndData; every presenter request takes its
     * user name from here.
     */
    private UserInfo userInfo;

    /**
     * Moves from the warning panel to the code panel. Any running countdown is cancelled before a
     * new 60000 ms one, ticking every 1000 ms, is started with this activity as listener, so only
     * the latest request drives the resend label.
     */
    @Override
    public void showVerifyCodeTip(int type) {
        groupTip.setVisibility(View.INVISIBLE);
        groupDelete.setVisibility(View.VISIBLE);
        tvDeleteTitle.setText(R.string.verify_code);
        CountDownTimerUtil.cancelCountDownTimer();
        CountDownTimerUtil.startCountDownTimer(60 * 1000, 1000, this);
    }

    @Override
    public void showError(int resultCode) {
        // The text is resolved on the calling thread and the toast is posted through
        // runOnUiThread, so the presenter may report errors from a background thread.
        final String tip = ErrorCodeUtil.handlePlatResultCode(resultCode);
        runOnUiThread(() -> {
            showToast(tip);
        });

    }


    @Override
    public void deleteAccountResult() {
        // Called after a successful deletion; opens the login screen and closes this one.
        readyGoFinish(LoginActivityCM.class);
    }


    @Override
    public void showVerifyCodeBtnEnable(boolean countDownFinish) {
        String resend = getResources().getString(R.string.resend);
        // When true, the label becomes a clickable span that asks the presenter for a new code.
        // The span only reacts to taps because LinkMovementMethod is installed on the TextView.
        // When false, the same word is set as plain, inert text.
        if (countDownFinish) {
            SpannableString spResend1 = Utils.getSpannableString(this, resend, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(userInfo == null){
                        return;
                    }
                    mPresenter.getDeleteVerifyCode(0, userInfo.userName, 0, userInfo.mobileCN);
                }
            });
            SpannableStringBuilder ssBuilder1 = new SpannableStringBuilder();
            ssBuilder1.append(spResend1);
            mTvResend.setMovementMethod(LinkMovementMethod.getInstance());
            mTvResend.setText(ssBuilder1);
        } else {
            mTvResend.setText(resend);
        }
    }

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delete_account;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Starts on the warning panel with confirm disabled; the code panel appears only after
        // showVerifyCodeTip.
        groupTip.setVisibility(View.VISIBLE);
        groupDelete.setVisibility(View.INVISIBLE);
        userInfo = UlifeplusApp.app.userInfo;

        btnDeleteConfirm.setEnabled(false);

        // 3: account is a phone number, 2: account is an e-mail address
        int flag = RegexUtils.isMatch("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$",
                userInfo.userName) ? 3 : 2;

        // flag selects the phone or e-mail template, and the user name is formatted into it as the
        // place the code was sent.
        String email = getResources().getString(R.string.send_verify_code_email);
        String phone = getResources().getString(R.string.send_verify_code_phone);
        String host = String.format(flag == 3 ? phone : email, userInfo.userName);
        mTvSendTo.setText(host);

        // Confirm is enabled only while PhoneCode reports a complete entry; any further input
        // disables it again.
        mPhoneCode.setOnInputListener(new PhoneCode.OnInputListener() {
            @Override
            public void onSucess(String code) {
                btnDeleteConfirm.setEnabled(true);
            }

            @Override
            public void onInput() {
                btnDeleteConfirm.setEnabled(false);
            }
        });

    }

    /**
     * back_img steps back one panel instead of closing when the code panel is open, so the user
     * can return to the warning.
     */
    @OnClick({R.id.btn_delete_confirm, R.id.btn_delete_get_code, R.id.back_img})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.back_img) {
            if (groupDelete.getVisibility() == View.VISIBLE) {
                groupDelete.setVisibility(View.INVISIBLE);
                groupTip.setVisibility(View.VISIBLE);
                tvDeleteTitle.setText(R.string.string_delete_account);
                // Leaving the code panel stops the countdown and restores the clickable resend
                // link, so re-entering is not blocked by a stale timer.
                CountDownTimerUtil.cancelCountDownTimer();
                showVerifyCodeBtnEnable(true);
                mPhoneCode.clear();
                btnDeleteConfirm.setEnabled(false);
            } else {
                finish();
            }
        } else if (i == R.id.btn_delete_confirm) {
            String code = mPhoneCode.getPhoneCode();
            // Empty input and input shorter than six characters each get their own toast before
            // any request is made.
            if (TextUtils.isEmpty(code)) {
                showToast(R.string.verify_code_empty);
                return;
            }
            if (code.length() < 6) {
                showToast(R.string.verify_six_code);
                return;
            }
            if(userInfo == null){
                return;
            }
            // One AccountParam per device in DeviceManager, with Owner 1 for owned devices and 0
            // otherwise. For example, an owned device A and a shared device B give [A/1, B/0];
            // with no devices, an empty list is sent.
            List<AccountParam> list = new ArrayList<>();
            List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
            for (Device device : deviceList) {
                AccountParam accountParam = new AccountParam();
                accountParam.DeviceId = device.deviceUid;
                accountParam.Owner = device.isOwn ? 1 : 0;
                list.add(accountParam);
            }
            mPresenter.deleteAccount(userInfo.userName, code, list);
        } else if (i == R.id.btn_delete_get_code) {
            if(userInfo == null){
                return;
            }
            mPresenter.getDeleteVerifyCode(0, userInfo.userName, 0, userInfo.mobileCN);
        }
    }


    /**
     * Each tick rewrites the label as plain text with the remaining whole seconds. For example,
     * 59500 ms gives 59 and the label reads resend(59s). This also replaces any clickable span.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        isCountDownFinish = false;

        long second = millisUntilFinished / 1000;

        String resend = getResources().getString(R.string.resend);
        String countDown = resend + "(" + second + "s)";

        mTvResend.setText(countDown);

    }

    @Override
    public void onFinish() {
        // Once the countdown ends, the resend label is made clickable again.
        isCountDownFinish = true;
        showVerifyCodeBtnEnable(isCountDownFinish);
    }
}
