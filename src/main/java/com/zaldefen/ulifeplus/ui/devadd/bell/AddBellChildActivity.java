/*
 * Runs the screen that waits for the doorbell to be opened, polling the device connection for
 * door-camera status until it reports success or a two-minute limit passes. initEventAndData looks
 * up the Device, registers this activity as its event listener and sends the first
 * checkDoorCamStatus query. onDevEvent reads each reply and either opens the result screen or
 * schedules another query on mHandler. The status and statusCode fields are shared between the
 * reply handler and the timeout, so the timeout reports whatever the last reply left there.
 * onDestroy clears all pending posts and unregisters the listener.
 */
package com.zaldefen.ulifeplus.ui.devadd.bell;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.CheckDoorCamStatusResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.AddDevResultActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;

import ulife.zaldefen.com.loglib.dbg;

public class AddBellChildActivity extends BaseActivity implements OnDevEventCallback {
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.tv_add_status)
    TextView mTvAddStatus;
    String mDeviceId;
    Device mDevice;
    //是否是从添加设备进来的
    boolean isAdd = true;
    /**
     * Last status from the device, or a negative sentinel set by this class; passed to
     * AddDevResultActivity when the timeout fires.
     */
    int status;
    /**
     * Response code of the most recent checkDoorCamStatus reply; stays 0 until a reply arrives.
     */
    int statusCode;
    /**
     * Milliseconds between one reply and the next status query.
     */
    int delay = 3000;

    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, AddBellChildActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    /**
     * Same as the other overload, but also sends IS_ADD so the Done button can return to
     * MainActivityCM instead of the result screen.
     */
    public static void startActivity(Activity activity, String deviceId, boolean isAdd) {
        Intent intent = new Intent(activity, AddBellChildActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("IS_ADD", isAdd);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        // When the extra is missing, such as when started by the single-id overload, the add flow
        // is assumed.
        isAdd = intent.getBooleanExtra("IS_ADD", true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bell_child;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.open_doorbell);
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
        if (mDevice == null) {
            showToast(R.string.station_not_acquired);
            finish();
            return;
        }
        // Starting sentinel, so a timeout with no reply yet sends (-651, 0) to the result screen.
        status = -651;
        // The listener is registered before the query is sent, so the reply cannot arrive before
        // anything is listening.
        mDevice.getConnection().addOnEventCallbackListener(this);
        mDevice.getConnection().checkDoorCamStatus(0);
        // give up after two minutes and show the last known status
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHandler.removeCallbacksAndMessages(null);
                AddDevResultActivity.startActivity(AddBellChildActivity.this, status, statusCode);
                finish();
            }
        }, 1000 * 60 * 2);
        mTvAddStatus.setText(R.string.please_open_doorbell);
        // After 3 seconds the prompt changes to the in-progress text; this post is also cleared by
        // the removeCallbacksAndMessages calls.
        mHandler.postDelayed(new Runnable() {
                                 @Override
                                 public void run() {
                                     mTvAddStatus.setText(R.string.open_doorbell_ing);
                                 }
                             }
                , 3000);

    }

    @OnClick(R.id.btn_done)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_done) {
            // In the add flow the result screen gets (0, 0) and this screen ends (with its
            // timeout); otherwise the user returns to MainActivityCM.
            if (isAdd) {
                AddDevResultActivity.startActivity(this, 0, 0);
                finish();
            } else {
                readyGoFinish(MainActivityCM.class);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the timeout, the text change and any queued poll, so none of them run after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (mDevice != null)
            mDevice.getConnection().removeOnEventCallbackListener(this);
    }

    @Override
    public void onDevEvent(String deviceId, final DevResult devResult) {
        // The connection reports every command to its listeners, so only checkDoorCamStatus
        // replies are handled here.
        if (DevResult.DevCmd.checkDoorCamStatus == devResult.getDevCmd()) {
            int rCode = devResult.getResponseCode();
            // Replies for this command are cast to CheckDoorCamStatusResult to read the status.
            CheckDoorCamStatusResult checkDoorCamStatusResult = (CheckDoorCamStatusResult) devResult;
            // Both fields are updated before rCode is checked, so even a failed reply changes what
            // the timeout reports.
            statusCode = devResult.getResponseCode();
            status = checkDoorCamStatusResult.getStatus();

            dbg.d("checkDoorCamStatus", "status = " + status);
            if (rCode == 0) {
                switch (status) {
                    // Status 0 or 1 ends polling and sends (0, 0), the same result the Done button
                    // sends.
                    case 0:
                    case 1:
                        AddDevResultActivity.startActivity(this, 0, 0);
                        finish();
                        break;
                    case 5:
                        // Status 5 is stored as -652 before the fall-through, so a timeout after
                        // such a reply sends (-652, 0) to the result screen.
                        status = -652;
                        // fall through: keep polling
                    default:
                        // Any other status schedules the next query in 3000 ms; its reply comes
                        // back through this method, which forms the polling loop.
                        mHandler.postDelayed(new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     mDevice.getConnection().checkDoorCamStatus(0);
                                                 }
                                             }
                                , delay);
                        break;
                }
            } else {
                // A non-zero response code also just retries after the same delay, until success
                // or the two-minute timeout.
                mHandler.postDelayed(new Runnable() {
                                         @Override
                                         public void run() {
                                             mDevice.getConnection().checkDoorCamStatus(0);
                                         }
                                     }
                        , delay);
            }
        }
    }
}
