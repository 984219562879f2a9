package com.zaldefen.ulifeplus.ui.splash.splashfragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.splash.GuideActivity;
import com.zaldefen.ulifeplus.ui.splash.SplashActivityCM;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

/**
 * Last guide page. Its start button leaves the guide once the privacy policy is agreed: it clears
 * "IS_FIRST_DOWNLOAD_APP" and reopens the splash, which then goes on to auto-login or shows the
 * login/register choice. Without the agreement the button shows the policy dialog again.
 */
public class SplashFragment4 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash4, container, false);
        view.findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStartClicked();
            }
        });
        return view;
    }

    private void onStartClicked() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The agree button of GuideActivity.showPolicy is the only writer of this flag.
        if (!SharedPreferencesUtil.getBoolean("IS_READ_POLICY_V5.0.55", false)) {
            if (activity instanceof GuideActivity) {
                ((GuideActivity) activity).showPolicy();
            }
            return;
        }
        // Read as "first launch" by SplashActivity.onCreate and SplashPresenter.autoLogin.
        SharedPreferencesUtil.putBoolean("IS_FIRST_DOWNLOAD_APP", false);
        startActivity(new Intent(activity, SplashActivityCM.class));
        activity.finish();
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
