/*
 * Launch screen that decides where a start goes. When the activity is the task root, onCreate
 * marks the app status. On Android 10 and later it copies the old external app folder into
 * app-specific storage once. It then either opens the guide on first launch or asks the presenter
 * to connect. The presenter answers through the SplashContract.View callbacks: goNext opens the
 * guide, while handleNoUser and handleLoginError turn the splash into a login page with login and
 * register buttons.
 */
package com.zaldefen.ulifeplus.ui.splash;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.NetCheckActivity;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.signup.QuickSignUpActivityCM;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivityCM;
import com.zaldefen.ulifeplus.utils.AppManager;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.views.country.SortModel;

import java.io.File;

public class SplashActivity extends BaseActivity<SplashPresenter>
        implements SplashContract.View {
    @BindView(R.id.splash_iv)
    ImageView mIvSplash;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.btn_register)
    Button mBtnRegister;
    @BindView(R.id.iv_backgound)
    ImageView mIvBackgound;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.tv_app_name)
    TextView mTvAppName;
    @BindView(R.id.rl_main)
    RelativeLayout mRlMain;

    boolean isPermGranted;
    SortModel mSortModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Status 1 is set only when this activity is the root of its task, so a splash started on
        // top of other activities leaves the status alone.
        if(isTaskRoot()) {
            AppManager.getAppManager().setAppStatus(1);
        }
        hideNavigationBarAndFullScreen();
        super.onCreate(savedInstanceState);
        // 高于Android P, copy APP文件夹到新权限目录
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && !Boolean.valueOf(SharedPreferencesUtil.getBoolean("IS_COPY_FOLDER", false))) {
            String oldPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + UlifeplusApp.app.getString(R.string.main_dir);
            File file = UlifeplusApp.app.getExternalFilesDir(UlifeplusApp.app.getString(R.string.main_dir));
            // getExternalFilesDir returns null when shared storage is unavailable; then nothing is
            // copied and the flag stays unset.
            if (null != file) {
                String newPath = file.getAbsolutePath();
                boolean isSucceed = FileUtils.copyFolder(oldPath, newPath);
                SharedPreferencesUtil.putBoolean("IS_COPY_FOLDER", isSucceed);
            }
        }

        // 第一次启动应用
        if (SharedPreferencesUtil.getBoolean("IS_FIRST_DOWNLOAD_APP", true)) {
            // A missing key counts as a first launch because the default passed is true; this
            // branch never calls the presenter.
            readyGoFinishByTransition(GuideActivityCM.class);

        } else { // 非第一次启动
            // With no presenter the screen cannot go on, so it shows an error toast and closes.
            if(null != mPresenter)
                mPresenter.requestConnected();
            else {
                showToast(R.string.unknown_error);
                finish();
            }
        }
    }


    @Override
    protected void getIntentExtras(Intent intent) {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Both buttons share this handler, which picks the action by view id: login opens
     * LoginActivityCM directly, while register goes through the policy dialog first.
     */
    @OnClick({R.id.btn_login, R.id.btn_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                readyGo(LoginActivityCM.class);
                break;
            case R.id.btn_register:
                showPolicy();
                break;
        }
    }


    /**
     * Same dialog as GuideActivity.showPolicy, except that agreeing dismisses it and opens
     * QuickSignUpActivityCM without storing anything; disagree and the back key only dismiss.
     */
    public void showPolicy() {
        final Dialog mDialog = new Dialog(this, R.style.DialogNoBackground);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_save_dialog, null, false);
        view.findViewById(R.id.scl_long_text).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.dialog_title)).setText(R.string.user_privacy_policy);
        ((TextView) view.findViewById(R.id.sub_title)).setVisibility(View.GONE);
        TextView long_text = (TextView) view.findViewById(R.id.tv_long_sub_title);
        long_text.setMovementMethod(LinkMovementMethod.getInstance());
        long_text.setVisibility(View.VISIBLE);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String content = getResources().getString(R.string.user_privacy_policy_tip);
        ssb.append(content);
        String goscom_policy = getResources().getString(R.string.user_privacy_policy_quote);
        SpannableString ss = new SpannableString(goscom_policy);
        ClickableSpan clickableSpan = getClickSpan(goscom_policy);
        // Two span objects are needed because setting one object again on the same builder moves
        // it instead of adding a second link.
        ClickableSpan clickableSpan2 = getClickSpan(goscom_policy);
        ss.setSpan(clickableSpan, 0, goscom_policy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The tip must contain the quote text. Its first and last occurrences each get a link, and
        // both links cover the same range when it occurs once.
        int index = content.indexOf(goscom_policy);
        ssb.setSpan(clickableSpan, index, index + goscom_policy.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int last_index = content.lastIndexOf(goscom_policy);
        ssb.setSpan(clickableSpan2, last_index, last_index + goscom_policy.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        long_text.setText(ssb);

        ((Button) view.findViewById(R.id.btn_cancel)).setText(R.string.disagree);
        ((Button) view.findViewById(R.id.btn_cancel))
                .setTextColor(getResources().getColor(R.color.selected_black));
        ((Button) view.findViewById(R.id.btn_yes)).setText(R.string.agree);
        ((Button) view.findViewById(R.id.btn_yes))
                .setTextColor(getResources().getColor(R.color.selected_black));

        view.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //“同意”按钮
                mDialog.dismiss();
                readyGo(QuickSignUpActivityCM.class);
            }
        });

        //不同意按钮
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 64% of the display width, truncated: a 720-pixel-wide display gives 460 (720 * 0.64 =
        // 460.8).
        lp.width = (int) ((mDialog.getWindow().getWindowManager().getDefaultDisplay().getWidth()) * 0.64);
        dialogWindow.setAttributes(lp);
        mDialog.show();
    }

    /**
     * Returns a fresh link span for the quote text, coloured like the main button and not
     * underlined. A tap clears the highlight colour and opens WebPageActivityCM with the quote
     * text, the agreement URL and the local URI string.
     */
    public ClickableSpan getClickSpan(final String goscom_policy) {
        return new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.mainButtonNormalColor));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                ((TextView) widget).setHighlightColor(widget.getResources().getColor(android.R.color.transparent));
                WebPageActivityCM.startActivity(SplashActivity.this, goscom_policy, getString(R.string.user_agreement_url), getString(R.string.local_uri));
            }
        };
    }

    @Override
    protected void onStart() {
        super.onStart();
    }



    /**
     * Only request code 5 is acted on. Whatever the grant results, requestConnected runs next, so
     * a denial does not stop start-up.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (5 == requestCode) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    break;
                }
            }
            mPresenter.requestConnected();
        }
    }


    /**
     * Called through the view contract when start-up can go on; it leads to the same guide screen
     * as a first launch.
     */
    @Override
    public void goNext() {
        readyGoFinishByTransition(GuideActivityCM.class);
    }


    /**
     * Hides the app name and background image, sets the login artwork as background, and shows the
     * logo and both buttons. Every call sets the same state, so repeated calls are harmless.
     */
    @Override
    public void handleNoUser() {
        mTvAppName.setVisibility(View.GONE);
        mIvBackgound.setVisibility(View.GONE);
        mRlMain.setBackground(getResources().getDrawable(R.drawable.pic_loginpage));
        mIvLogo.setVisibility(View.VISIBLE);
        mBtnLogin.setVisibility(View.VISIBLE);
        mBtnRegister.setVisibility(View.VISIBLE);
    }

    /**
     * The login page is always shown first. Codes -101 and -105 also open NetCheckActivity on top
     * of it; any other code stops there.
     */
    @Override
    public void handleLoginError(int code) {
        handleNoUser();

        // network error codes
        if(code == -101 || code == -105) {
            readyGo(NetCheckActivity.class);
        }
    }
}
