/*
 * Runs the doorbell's sound-wave step. For the token add type it first asks the platform for a
 * bind token and keeps the send button disabled until it arrives. Each tap on send plays the Wi-Fi
 * name, password and possibly the token through VoiceWifiSender. "Heard it" is enabled only after
 * a first send, then stops the sound and picks the next screen by addType. That is the token wait
 * for the token type, or the QR scan screen with the device id for any other type. The shared
 * AddDeviceInfo carries ssid, password, token and devUid between these screens.
 */
package com.zaldefen.ulifeplus.ui.devadd.bell;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.GetBindTokenResult;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.addqr.AddQrScanActivityCM;

/**
 * The doorbell's sound-wave Wi-Fi set-up. btn_send_voice plays the Wi-Fi name and password (and,
 * when adding, a bind token of this account) as a sound wave for the doorbell; once it has been
 * sent, btn_step_notice ("heard it") goes on: adding (type 9) waits for the doorbell to bind with
 * the token, a new Wi-Fi for a bound doorbell (type 5) waits for it to come online. rl opens the
 * "no sound heard" tip.
 */
public class AddBellVoiceActivity extends BaseActivity implements OnPlatformEventCallback {

    /**
     * These view fields are not set in this class and must be filled before initEventAndData.
     */
    TextView mTextTitle;
    RelativeLayout mRl;
    Button mBtnSendVoice;
    Button mBtnStepNotice;

    /**
     * One sender per screen, so a new send replaces the sound still playing.
     */
    private final VoiceWifiSender sender = new VoiceWifiSender();
    private Dialog tipDialog;
    private int addType;

    @Override
    protected void getIntentExtras(Intent intent) {
        // The add type comes from the shared AddDeviceInfo, not from the intent.
        addType = AddDeviceInfo.getInfo().addType;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bell_voice;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(addType == 5 ? R.string.reset_wifi : R.string.add_device);
        // Stays disabled until a sound has been sent once.
        mBtnStepNotice.setEnabled(false);
        // For any other add type no token is fetched and the send button stays as the layout left
        // it.
        if (addType == AddDeviceInfo.TYPE_VOICE_DOORBELL_1) {
            // The sound can be sent once the token is there.
            mBtnSendVoice.setEnabled(false);
            // Registered only on this path, which is the only one that waits for a platform reply.
            PlatModule.getModule().addCallback(this);
            showLoaing();
            PlatModule.getModule().getBindToken();
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        // Other commands' results also reach this callback and are ignored.
        if (result.getPlatCmd() != PlatResult.PlatCmd.getBindToken) {
            return;
        }
        dismissLoading();
        if (result.getResponseCode() == 0) {
            // Stored on AddDeviceInfo so the send text and AddBellTokenActivity's polling use the
            // same token.
            AddDeviceInfo.getInfo().bindToken = ((GetBindTokenResult) result).bindToken;
            mBtnSendVoice.setEnabled(true);
        } else {
            showToast(R.string.request_failed);
            // Without a token the doorbell cannot bind, so the screen closes.
            finish();
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl:
                showTipDialog();
                break;
            case R.id.btn_send_voice:
                AddDeviceInfo info = AddDeviceInfo.getInfo();
                // Example: ssid "home", password "1234" and token "t" give "home\n1234\nt". The
                // token line is added only for the token add type.
                String text = info.ssid + "\n" + info.wifiPsw;
                if (addType == AddDeviceInfo.TYPE_VOICE_DOORBELL_1) {
                    text += "\n" + info.bindToken;
                }
                // play() stops any earlier sound before starting this one.
                sender.play(text);
                mBtnSendVoice.setText(R.string.resend);
                mBtnStepNotice.setEnabled(true);
                break;
            case R.id.btn_step_notice:
                // Stops the sound before leaving so it does not keep playing on the next screen.
                sender.stop();
                if (addType == AddDeviceInfo.TYPE_VOICE_DOORBELL_1) {
                    // readyGoFinish is used here, while the other branch finishes by hand after
                    // its own intent, since it must add the device id extra.
                    readyGoFinish(AddBellTokenActivity.class);
                } else {
                    Intent intent = new Intent(this, AddQrScanActivityCM.class);
                    // The scan screen receives the bound doorbell's id under this key.
                    intent.putExtra("EXTRA_DEVICE_ID", AddDeviceInfo.getInfo().devUid);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    private void showTipDialog() {
        // The dialog is built once and reused on later taps.
        if (tipDialog == null) {
            tipDialog = new Dialog(this, R.style.Dialog_FS);
            View view = View.inflate(this, R.layout.layout_notice_bell, null);
            ((TextView) view.findViewById(R.id.dialog_title)).setText(R.string.not_hear_sound_tip_title);
            ((TextView) view.findViewById(R.id.dialog_msg)).setText(R.string.not_hear_sound_tip);
            view.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                }
            });
            tipDialog.setContentView(view);
        }
        tipDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Removing a callback that was never added is also done here for non-token types.
        PlatModule.getModule().removeCallback(this);
        // Stops and frees the sound if the user leaves without pressing "heard it".
        sender.stop();
        super.onDestroy();
    }
}
