/*
 * Shows the about screen. initEventAndData fills the title and the version line from the build's
 * version name. onViewClicked sends the update row to the presenter and opens both documents in
 * WebPageActivityCM.
 */
package com.zaldefen.ulifeplus.ui.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.BuildConfig;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivityCM;

/**
 * About page (Mine tab → About): app name and version, the user agreement and privacy policy
 * (opened as the splash and sign-up screens open them), and a manual update check.
 */
public class AboutActivity extends BaseActivity<AboutPresenter> implements AboutContract.View {
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.about_tv_version)
    TextView mTvVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    /**
     * Nothing is read from the launching intent.
     */
    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.main_about);
        // x1_version is a format string, and the build's version name fills its argument.
        mTvVersion.setText(getString(R.string.x1_version, BuildConfig.VERSION_NAME));
    }

    @OnClick({R.id.about_miv_update, R.id.about_miv_agreement, R.id.about_miv_privacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.about_miv_update:
                // The presenter ignores taps while its own request is pending, so repeated taps
                // send one request and show one loading state.
                mPresenter.checkAppVersion();
                break;
            case R.id.about_miv_agreement:
                // The title, the page address and the local uri are passed as three resource
                // strings.
                WebPageActivityCM.startActivity(this, getString(R.string.user_agreement),
                        getString(R.string.user_agreement_url), getString(R.string.local_uri));
                break;
            case R.id.about_miv_privacy:
                WebPageActivityCM.startActivity(this, getString(R.string.privacy_policy),
                        getString(R.string.user_agreement_url), getString(R.string.local_uri));
                break;
        }
    }
}
