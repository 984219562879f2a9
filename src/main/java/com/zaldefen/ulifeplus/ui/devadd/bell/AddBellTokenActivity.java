/*
 * Drives the wait after the doorbell has heard its sound wave. A poll runnable asks the platform
 * for the bind result of AddDeviceInfo's bindToken, and the platform callback decides what happens
 * next. "Not bound yet" schedules the next poll. Success records the device id and asks for the
 * device list. Any other code, a failed list, or the three-minute timeout ends on the result
 * screen. The flags bound and done, shared by the runnables, the callback and onDestroy, keep each
 * step from running twice and stop all work once the screen leaves.
 */
package com.zaldefen.ulifeplus.ui.devadd.bell;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QueryUserBindResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.AddDevResultActivity;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

/**
 * After the sound wave: waits (polling every 2 s, at most 3 min) for the doorbell to bind itself
 * to this account with the token it heard, then loads the device list and goes on to the "open
 * the doorbell" check (AddBellChildActivity). Failures and the timeout go to the result screen.
 * rl opens the "no sound heard" tip.
 */
public class AddBellTokenActivity extends BaseActivity implements OnPlatformEventCallback {

    /**
     * Pause between a "not bound yet" reply and the next query.
     */
    private static final int POLL_MS = 2000;
    /**
     * 3 × 60 × 1000 = 180000 ms, counted from initEventAndData and not reset by replies.
     */
    private static final long TIME_OUT_MS = 3 * 60 * 1000;
    /** not bound yet */
    private static final int NOT_BOUND = -10000;

    /**
     * These view fields are not set in this class; they must be filled before initEventAndData
     * uses them.
     */
    TextView mTextTitle;
    TextView mTvAddStatus;
    RelativeLayout mRl;

    private final Handler handler = new Handler();
    private Dialog tipDialog;
    /**
     * Set once the bind query reports success; from then on bind replies are ignored and only the
     * device-list reply counts.
     */
    private boolean bound;
    /**
     * Set on the first final outcome or on destroy; every runnable and callback checks it so
     * nothing fires after that.
     */
    private boolean done;
    /**
     * Code of the latest bind reply, passed to the result screen on timeout; it stays 0 if no
     * reply came.
     */
    private int lastCode;

    /**
     * Polls only run while not done; each reply decides whether another is scheduled, so at most
     * one query is in flight.
     */
    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!done) {
                // The reply arrives through OnPlatformEvent, not as a return value.
                PlatModule.getModule().queryUserBindResult(AddDeviceInfo.getInfo().bindToken);
            }
        }
    };

    /**
     * The timeout runs only if neither success nor failure removed it first; showResult ignores it
     * once done is set.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // -904: the token was not used in time.
            showResult(-904, lastCode);
        }
    };

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bell_token;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.add_device);
        mTvAddStatus.setText(R.string.please_open_doorbell);
        // Registers before the first poll is posted so its reply cannot be missed.
        PlatModule.getModule().addCallback(this);
        handler.postDelayed(timeoutRunnable, TIME_OUT_MS);
        // The first query goes out at once; later ones wait POLL_MS.
        handler.post(pollRunnable);
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        // Late replies after a finish, or after onDestroy, are dropped here.
        if (done) {
            return;
        }
        PlatResult.PlatCmd cmd = platResult.getPlatCmd();
        int code = platResult.getResponseCode();
        // The platform module delivers every command's result to all callbacks, so replies are
        // filtered by command and by the bound phase.
        if (cmd == PlatResult.PlatCmd.queryUserBindResult && !bound) {
            lastCode = code;
            if (code == 0) {
                // Example: a describe of "DeviceId=abc&UserName=u" gives "abc". If no id is found,
                // devUid keeps its earlier value.
                String devId = readDeviceId(((QueryUserBindResult) platResult).resultDescribe);
                if (devId != null) {
                    AddDeviceInfo.getInfo().devUid = devId;
                }
                // No poll is scheduled on this path, so polling stops here, while the timeout
                // stays armed until the list reply comes.
                bound = true;
                mTvAddStatus.setText(R.string.add_qr_conn_success);
                // The doorbell check needs the device in the list.
                PlatModule.getModule().getDeviceList();
            } else if (code == NOT_BOUND) {
                // Only this code keeps the loop going.
                handler.postDelayed(pollRunnable, POLL_MS);
            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(code));
                // Any other bind code ends the flow as status -903, with the code shown in a toast
                // and passed on.
                showResult(-903, code);
            }
        } else if (cmd == PlatResult.PlatCmd.getDeviceList && bound) {
            // done is set before leaving so the pending timeout, cleared on the next line anyway,
            // and later replies cannot also open the result screen.
            if (code == 0) {
                done = true;
                handler.removeCallbacksAndMessages(null);
                // devUid here is the id read from the bind reply, or the earlier value if none was
                // read.
                AddBellChildActivity.startActivity(this, AddDeviceInfo.getInfo().devUid, true);
                finish();
            } else {
                // A failed list after a good bind is reported under the same status as the
                // timeout.
                showResult(-904, code);
            }
        }
    }

    /**
     * The device id out of "DeviceId=...&UserName=...", or null.
     */
    private static String readDeviceId(String describe) {
        // Null or empty input gives null.
        if (TextUtils.isEmpty(describe)) {
            return null;
        }
        // Pairs are split on '&' and keys compared ignoring case. A pair without '=' or with an
        // empty key is skipped, and the value is everything after the first '='.
        for (String pair : describe.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equalsIgnoreCase("DeviceId")) {
                return pair.substring(eq + 1);
            }
        }
        return null;
    }

    private void showResult(int status, int code) {
        // Makes the method act at most once, whichever of timeout, error or list failure calls it
        // first.
        if (done) {
            return;
        }
        done = true;
        // Removes both the poll and the timeout runnables from the handler.
        handler.removeCallbacksAndMessages(null);
        AddDevResultActivity.startActivity(this, status, code);
        finish();
    }

    public void onClick(View view) {
        if (view.getId() == R.id.rl) {
            // The dialog is built on first tap and reused afterwards.
            if (tipDialog == null) {
                tipDialog = new Dialog(this, R.style.Dialog_FS);
                View v = View.inflate(this, R.layout.layout_notice_bell, null);
                ((TextView) v.findViewById(R.id.dialog_title)).setText(R.string.not_hear_sound_tip_title);
                ((TextView) v.findViewById(R.id.dialog_msg)).setText(R.string.not_hear_sound_tip);
                v.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View btn) {
                        tipDialog.dismiss();
                    }
                });
                tipDialog.setContentView(v);
            }
            tipDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Setting done and clearing the handler stops a queued poll, the timeout, or a late reply
        // from starting another screen.
        done = true;
        handler.removeCallbacksAndMessages(null);
        // Unregisters so the platform module no longer calls into this finished activity.
        PlatModule.getModule().removeCallback(this);
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        super.onDestroy();
    }
}
