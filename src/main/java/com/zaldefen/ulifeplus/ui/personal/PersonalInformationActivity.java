package com.zaldefen.ulifeplus.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.account.DeleteAccountActivity;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.feedback.FeedbackActivity;
import com.zaldefen.ulifeplus.ui.psw.modify.MineSettingActivity;
import com.zaldefen.ulifeplus.views.ItemView;

/**
 * Account page (Mine tab header, logged in): the account name, the account settings menu (change
 * password), delete account, feedback, and log out.
 */
public class PersonalInformationActivity extends BaseActivity<PersonalPresenter> implements PersonalContract.View {
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.personal_miv_account)
    ItemView mMivAccount;
    @BindView(R.id.personal_miv_feedback)
    ItemView mMivFeedback;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_information;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.personal_information);
        // As on the Mine tab, a user_type of 31 has no feedback entry.
        if (31 == getResources().getInteger(R.integer.user_type)) {
            mMivFeedback.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every return: nobody is logged in any more after the account was deleted.
        String userName = UserInfo.getUserName();
        mMivAccount.setRightText(userName == null ? "" : userName);
    }

    @OnClick({R.id.personal_miv_setting, R.id.personal_miv_delete, R.id.personal_miv_feedback, R.id.personal_btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personal_miv_setting:
                readyGo(MineSettingActivity.class);
                break;
            case R.id.personal_miv_delete:
                readyGo(DeleteAccountActivity.class);
                break;
            case R.id.personal_miv_feedback:
                readyGo(FeedbackActivity.class);
                break;
            case R.id.personal_btn_logout:
                mPresenter.logout();
                break;
        }
    }
}
