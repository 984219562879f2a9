/*
 * Polls the platform for the outcome of a QR-code bind while a progress counter runs toward a
 * 180-second limit. On start it shows the device picture from the shared AddDeviceInfo, schedules
 * the first progress tick, registers itself as a platform callback and sends the first bind query
 * with the stored bind token. Each reply arrives in OnPlatformEvent, which either posts another
 * query 2 s later or ends the flow on success, an invalid token or an already-bound device. Two
 * handlers share the work: handler carries the delayed queries and exits, and timeHandler carries
 * the progress ticks; an outcome clears the other handler's queue. The isTimeout flag stops
 * replies and queued retries from acting after the limit, and isSuccess lets a later device-list
 * event finish straight to the main screen.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QueryUserBindResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.AddDevResultActivity;
import com.zaldefen.ulifeplus.ui.devadd.WifiSelectActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;

public class AddQrLoadActivity extends BaseActivity implements OnPlatformEventCallback {
    int TIME_OUT = 180;
    int time = 0;
    int progress = 0;
    /**
     * Total time budget in milliseconds; the progress counter advances once every maxTime / 100 =
     * 1800 ms, so reaching 100 % takes 180 s.
     */
    long maxTime = 180000;
    /**
     * Failure code handed to the result screen when the progress counter runs out.
     */
    int errorCode = -904;

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;

    @BindView(R.id.tv)
    TextView mTv;
    int status;
    String token;
    Handler handler;
    /**
     * Set only when the bind query returns code 0; a later device-list event then finishes to the
     * main screen.
     */
    boolean isSuccess;
    /**
     * Set once the progress counter reaches 100; from then on bind replies are ignored and queued
     * retries do not send new queries.
     */
    boolean isTimeout;
    int addType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_qr_load;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Read once here; the success, failure and timeout paths end on the main screen when it is
        // 5 and on the result screen otherwise.
        addType = AddDeviceInfo.getInfo().addType;
        mTextTitle.setText(R.string.add_dev_title);
        AddDeviceInfo info = AddDeviceInfo.getInfo();
        Glide
                .with(this)
                .load(info.picRes4)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mIvPic)
        ;
        mTv.setText(getResources().getString(R.string.add_connect) + progress + "%");
        // The first tick is due after 1800 ms, and each tick schedules the next, so the chain runs
        // until progress hits 100 or the queue is cleared.
        timeHandler.sendEmptyMessageDelayed(0, maxTime / 100);
        handler = new Handler();
        token = AddDeviceInfo.getInfo().bindToken;
        // Registered before the first query so its reply is delivered to OnPlatformEvent;
        // onDestroy removes it again.
        PlatModule.getModule().addCallback(this);
        PlatModule.getModule().queryUserBindResult(token);
    }

    @OnClick({R.id.back_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        // Unregisters first so no platform reply reaches a destroyed activity, then drops pending
        // retries, exits and progress ticks so none of their runnables run afterwards.
        PlatModule.getModule().removeCallback(this);
        handler.removeCallbacksAndMessages(null);
        timeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    Dialog mAddDevDialog;

    /**
     * Builds the dialog once and reuses it on later calls; its button sends the user back to Wi-Fi
     * selection and closes this screen.
     */
    void showFailedDialog() {
        if (mAddDevDialog == null) {
            mAddDevDialog = new Dialog(this, R.style.Dialog_FS);
            mAddDevDialog.setCancelable(true);
            mAddDevDialog.setCanceledOnTouchOutside(true);
            View view = View.inflate(this, R.layout.dialog_n_nor, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTitle.setText(R.string.ambarella_setup05_fail_title);
            TextView tvInfo = (TextView) view.findViewById(R.id.tv_msg);
            tvInfo.setText(R.string.ambarella_setup05_fail_txt1);
            TextView btnOk = (TextView) view.findViewById(R.id.ok);
            btnOk.setText(R.string.ambarella_setup05_fail_button2);
            mAddDevDialog.setContentView(view);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAddDevDialog.dismiss();
                    readyGoFinish(WifiSelectActivity.class);
                }
            });
        }
        mAddDevDialog.show();
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatResult.PlatCmd platCmd = platResult.getPlatCmd();
        int code = platResult.getResponseCode();

        if (PlatResult.PlatCmd.queryUserBindResult == platCmd) {
            dismissLoading();
            // After the timeout only the delayed exit posted by timeHandler may act, so late
            // replies are dropped here.
            if (isTimeout) {
                return;
            }
            QueryUserBindResult result = (QueryUserBindResult) platResult;
            String account = null;
            String devId = "";
            // resultDescribe carries the device id and the bound account as "key=value" pairs joined by '&'
            try {
                if (!TextUtils.isEmpty(result.resultDescribe)) {
                    String[] split = result.resultDescribe.split("&");
                    // Only the first two pairs are read and their keys are ignored: for "a=X&b=Y"
                    // devId becomes X and account Y. A shorter string or a pair without '='
                    // throws, which is caught below, leaving devId as "" and account as null
                    // unless a pair was parsed before the throw.
                    for (int i = 0; i < 2; i++) {
                        String[] nameValue = split[i].split("=");
                        if (i == 0) {
                            devId = nameValue[1];
                            // The parsed id is also stored on the shared AddDeviceInfo so later
                            // screens can read it.
                            AddDeviceInfo.getInfo().devUid = devId;
                        } else if (i == 1) {
                            account = nameValue[1];
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (code) {
                // Code -10000 is polled again after 2 s, unless by then the activity is finishing
                // or the limit has passed.
                case -10000:
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing() && !isTimeout) {
                                PlatModule.getModule().queryUserBindResult(token);
                            }
                        }
                    }, 2000);
                    break;
                case 0://设备绑定成功
                    mTvNotice.setText(R.string.add_qr_conn_success);
                    mTvNotice.setTextColor(getResources().getColor(R.color._FFBD0A));
                    isSuccess = true;
                    // Drops any queued retry so no further query is sent after success.
                    handler.removeCallbacksAndMessages(null);
                    // Stops the progress ticks so the timeout cannot drop the success screen.
                    timeHandler.removeCallbacksAndMessages(null);
                    // The 2 s delay keeps the success text on screen before leaving.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (addType == 5) {
                                showToast(R.string.set_success);
                                readyGoFinish(MainActivityCM.class);
                            } else {
                                AddDevResultActivity.startActivity(AddQrLoadActivity.this, 0, 0);
                                finish();
                            }
                        }
                    }, 2000);
                    break;
                // Invalid token: after a 2 s pause the result screen gets -903 together with the
                // platform code.
                case -10130:
                    showToast(getString(R.string.token_invalid));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (addType == 5) {
                                showToast(R.string.set_failed);
                                readyGoFinish(MainActivityCM.class);
                            } else {
                                AddDevResultActivity.startActivity(AddQrLoadActivity.this, -903, code);
                                AddQrLoadActivity.this.finish();
                            }
                        }
                    }, 2000);
                    break;
                case 10128:
                // Codes 10128 and -10128 are handled alike: a dialog that cannot be cancelled
                // shows the account and id parsed above, and both of its buttons end on the main
                // screen.
                case -10128://设备已绑定
                    // Copied into final locals because the click listeners below capture them.
                    final String devId1 = devId;
                    final String account1 = account;
                    final Dialog dialog = new Dialog(this, R.style.Dialog_FS);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    View view = View.inflate(this, R.layout.dialog_n_p_nor, null);
                    TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(R.string.device_already_bind);
                    TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
                    tvMsg.setText(getString(R.string.account_info) + "\n" + getString(R.string.account_name)
                            + account1 + "\n" + getString(R.string.device_id) + devId1);
                    TextView btnCancel = (TextView) view.findViewById(R.id.cancel);
                    btnCancel.setText(R.string.back);
                    dialog.setContentView(view);
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            readyGoFinish(MainActivityCM.class);
                        }
                    });
                    TextView btnOk = (TextView) view.findViewById(R.id.ok);
                    btnOk.setText(R.string.clip_id);
                    dialog.setContentView(view);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            // Copies the parsed device id, which is "" if resultDescribe could not
                            // be parsed.
                            cm.setText(devId1);
                            ToastUtil.showToast(AddQrLoadActivity.this, R.string.clip_success, Toast.LENGTH_LONG);
                            dialog.dismiss();
                            readyGoFinish(MainActivityCM.class);
                        }
                    });
                    dialog.show();
                    // Stops the progress ticks so the timeout cannot replace this dialog; no retry
                    // is posted either, so polling ends here.
                    timeHandler.removeCallbacksAndMessages(null);
                    break;
                // Any other code is also retried every 2 s. The code is reported with -904 only
                // once the activity is finishing; the timeout drops the queued retry.
                default:
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing() && !isTimeout) {
                                PlatModule.getModule().queryUserBindResult(token);
                            } else {
                                showToast(ErrorCodeUtil.handlePlatResultCode(code));
                                if (addType == 5) {
                                    showToast(R.string.set_failed);
                                    readyGoFinish(MainActivityCM.class);
                                } else {
                                    AddDevResultActivity.startActivity(AddQrLoadActivity.this, -904, code);
                                    AddQrLoadActivity.this.finish();
                                }
                            }
                        }
                    }, 2000);
                    break;
            }
        } else if (PlatResult.PlatCmd.getDeviceList == platCmd) {
            // Only after a successful bind does a device-list event end the flow on the main
            // screen.
            if (isSuccess) {
                readyGoFinish(MainActivityCM.class);
            }
        }

    }

    /**
     * One-button notice that the device is already bound; it can only be closed with its button,
     * which returns to the main screen.
     */
    public void showAlreadyBind() {
        final Dialog dialog = new Dialog(this, R.style.Dialog_FS);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(this, R.layout.dialog_n_nor, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.GONE);
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        tvMsg.setText(getString(R.string.dev_already_bind));
        TextView btnOk = (TextView) view.findViewById(R.id.ok);
        btnOk.setText(R.string.hao_de);
        dialog.setContentView(view);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                readyGoFinish(MainActivityCM.class);
            }
        });
        dialog.show();
    }

    /**
     * Progress ticker: each message raises progress by one and reschedules itself, and the message
     * that finds progress at 100 triggers the timeout instead.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ticks that arrive after the activity is destroyed do nothing.
            if (false == isDestroyed()) {
                if (progress < 100) {
                    progress++;
                    mTv.setText(getResources().getString(R.string.add_connect) + progress + "%");
                    timeHandler.sendEmptyMessageDelayed(0, maxTime / 100);
                } else {
                    showToast(R.string.error_code_101);
                    isTimeout = true;
                    // Clears queued retries before posting the exit, so no query is sent and no
                    // other queued exit runs after the timeout.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (addType == 5) {
                                showToast(R.string.set_failed);
                                readyGoFinish(MainActivityCM.class);
                            } else {
                                // The result screen receives errorCode (-904) together with
                                // status.
                                AddDevResultActivity.startActivity(AddQrLoadActivity.this, errorCode, status);
                                finish();
                            }
                        }
                    }, 2000);
                }
            }
        }
    };
}
