/*
 * Third-party access screen with an Alexa panel and a Google Assistant panel. start passes a
 * device id in the intent. getIntentExtras looks that device up and copies three capability flags
 * into fields. initEventAndData then uses those flags to decide which panels stay visible. Every
 * bound click lands in onViewClicked, which dispatches on the view id. The flags are set only in
 * getIntentExtras, so if that method does not run before initEventAndData they keep their false
 * defaults and the Alexa panel is hidden.
 */
package com.zaldefen.ulifeplus.ui.setting.access;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivityCM;

import ulife.zaldefen.com.loglib.Logger;

/**
 * <pre>
 *     desc   : 第三方服务
 * </pre>
 */
public class AccessActivity extends BaseActivity {
    /**
     * All three flags default to false, and they stay false when the device id does not resolve to
     * a device.
     */
    private boolean showEcho = false;
    private boolean showEchoShow = false;
    private boolean showGoogleHome = false;
    @BindView(R.id.ll_alexa)
    LinearLayout llAlexa;
    @BindView(R.id.ll_google_assistant)
    LinearLayout llGoogleAssistant;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.btn_guide_alexa)
    Button btnGuideAlexa;
    @BindView(R.id.btn_jump_to_alexa)
    Button btnJumpToAlexa;
    @BindView(R.id.btn_guide_google_assistant)
    Button btnGuideGoogleAssistant;
    @BindView(R.id.btn_jump_to_google_assistant)
    Button btnJumpToGoogleAssistant;

    /**
     * This launches AccessActivityCM, not this class. The extra key must match the one read in
     * getIntentExtras.
     */
    public static void start(Activity activity, String devId) {
        Intent intent = new Intent(activity, AccessActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID",devId);
        activity.startActivity(intent);
    }

    /**
     * Hands the URL to whichever installed app handles ACTION_VIEW for it.
     */
    private void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    private void openAlexaUrl() {
        openUrl(getString(R.string.alexa_url));
    }

    /**
     * Opens the Alexa setup guide in the in-app web page screen, using the guide title and the
     * guide URL from resources.
     */
    private void openAlexaGuide() {
        WebPageActivityCM.start(this, getString(R.string.access_setting_guide),  getString(R.string.guide_alexa_url), "");
    }

    private void openGoogleAssistant() {

    }

    private void openGoogleAssistantGuide() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_access;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        String devId = intent.getStringExtra("EXTRA_DEVICE_ID");
        // When the lookup returns null, the branch below is skipped and every panel flag keeps its
        // default.
        Device dev = DeviceManager.getInstance().getDevice(devId);
        if (dev != null) {
            showEcho = dev.getDevCap().isSupportEhco;
            showEchoShow = dev.getDevCap().isSupportShow;
            showGoogleHome = dev.getDevCap().isSupportGoogleHome;
        }

        // All three flags are logged, including showGoogleHome, which initEventAndData does not
        // read.
        Logger.log("AccessActivity","isShowEcho="+showEcho+" >>> isShowEchoShow="+showEchoShow+" >>> isShowGoogleHome="+showGoogleHome);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The Alexa panel stays visible if either Echo flag is set. For example, showEcho false
        // with showEchoShow true keeps it; both false sets it to GONE.
        if (showEcho == false && showEchoShow == false) {
           llAlexa.setVisibility(View.GONE);
        }
        // The Google Assistant panel is hidden in every case, whatever showGoogleHome holds.
        llGoogleAssistant.setVisibility(View.GONE);
        textTitle.setText(R.string.third_party_access);
    }


    /**
     * The fl_alexa container and the jump button both open the same Alexa URL. The Google
     * Assistant container and its jump button both call openGoogleAssistant. Any id not matched by
     * a case does nothing.
     */
    @OnClick({R.id.fl_alexa, R.id.btn_guide_alexa, R.id.btn_jump_to_alexa, R.id.fl_google_assistant, R.id.btn_guide_google_assistant, R.id.btn_jump_to_google_assistant, R.id.back_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // 返回
                onBackPressed();
                break;
            case R.id.fl_alexa:
                // Alexa详情
                openAlexaUrl();
                break;
            case R.id.btn_guide_alexa:
                //设置引导
                openAlexaGuide();
                break;
            case R.id.btn_jump_to_alexa:
                openAlexaUrl();
                break;
            case R.id.fl_google_assistant:
                // Google assistant详情
                openGoogleAssistant();
                break;
            case R.id.btn_guide_google_assistant:
                //设置引导
                openGoogleAssistantGuide();
                break;
            case R.id.btn_jump_to_google_assistant:
                openGoogleAssistant();
                break;

        }
    }
}
