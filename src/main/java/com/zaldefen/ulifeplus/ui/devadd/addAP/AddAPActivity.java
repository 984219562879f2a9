/*
 * Runs the AP quick-connect screen. On creation it asks the presenter to set up and start
 * scanning, shows a picture, and starts a progress counter driven only by time. The presenter
 * reports through the view methods. A scan timeout and the end of binding both move to
 * AddDevResultActivity after two seconds, passing the presenter's status and statusCode. A device
 * that has not been reset gets a blocking dialog that closes the screen. A failed phone-to-camera
 * connection gets a dialog that opens the system Wi-Fi settings. onStart checks that GPS is on,
 * and onDestroy stops and releases the LAN scan.
 */
package com.zaldefen.ulifeplus.ui.devadd.addAP;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.AddDevResultActivity;
import com.zaldefen.ulifeplus.ui.devadd.AddNoticeActivity;
import com.zaldefen.ulifeplus.ui.devadd.NetCheckActivity;
import com.zaldefen.ulifeplus.utils.PermissionUtil;

public class AddAPActivity extends BaseActivity<AddAPPresenter> implements AddAPContact.View {
    private static final String TAG = "AddAPActivity";
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.tv)
    TextView mTv;


    /**
     * Both dialogs are created on first use and reused afterwards.
     */
    private Dialog resetDialog;
    private Dialog connectDialog;
    private TextView noticeTv;


    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_common;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.wifi_quick);
        // 初始化并开始扫描
        mPresenter.initScan();
        mPresenter.startScan();
        Glide.with(this)
                .load(AddDeviceInfo.getInfo().picRes4)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mIvPic);
        // progress is still 0 here, so the text starts at 0%.
        mTv.setText(getResources().getString(R.string.add_connect) + progress + "%");
        // maxTime / 100 = 180000 / 100 = 1800 ms per step, so the 100 steps fill three minutes.
        timeHandler.sendEmptyMessageDelayed(0, maxTime / 100);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs every time the screen becomes visible, so the GPS check below repeats after the
        // user returns from elsewhere.
        PermissionUtil.showPermissionTip(this);
        /*如果没打开GPS，弹出提示框。*/
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; network-based location being on does not count.
        boolean propertyEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!propertyEnabled) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.logout_notice);
            builder.setMessage(R.string.location_permission_tip);
            // OK closes this screen rather than opening location settings.
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    AddAPActivity.this.finish();
                }
            });
            builder.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void startScanDevView() {
    }

    @Override
    public void showScanDevTimeOut() {
        // 扫描超时，也跳转到结果页面
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The status fields are read when the runnable runs, two seconds after the
                // timeout, not at the moment it was reported.
                AddDevResultActivity.startActivity(AddAPActivity.this, mPresenter.status, mPresenter.statusCode);
            }
        }, 2000);

    }


    @Override
    public void startReportDevView() {
    }


    @Override
    public void startBindDevView() {
    }


    /**
     * 绑定设备结束
     */
    @Override
    public void showBindDevStatusView(final boolean isSucc) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // On success the status is replaced with 0; on failure the presenter's current
                // status is passed. statusCode is passed in both cases.
                AddDevResultActivity.startActivity(AddAPActivity.this, isSucc ? 0 : mPresenter.status, mPresenter.statusCode);
            }
        }, 2000);
    }

    /**
     * 监听到摄像头未复位
     */
    @Override
    public void showResetDevView() {
        if (resetDialog == null) {
            resetDialog = new Dialog(this, R.style.Dialog_FS);
            // Neither back nor an outside touch closes it; only the confirm button does, and that
            // also finishes the activity.
            resetDialog.setCancelable(false);
            resetDialog.setCanceledOnTouchOutside(false);

            View resetView = View.inflate(this, R.layout.dialog_dev_un_reset, null);
            resetDialog.setContentView(resetView);
            resetView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetDialog.dismiss();
                    AddAPActivity.this.finish();
                }
            });
        }
        resetDialog.show();
    }

    @OnClick()
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }


    /**
     * 手机连接摄像头失败，提示手动配置Wifi
     */
    @Override
    public void showSettingWifiView(String ssid) {
        if (connectDialog == null) {
            connectDialog = new Dialog(this, R.style.Dialog_FS);
            connectDialog.setCancelable(false);
            connectDialog.setCanceledOnTouchOutside(false);

            View connectView = View.inflate(this, R.layout.dialog_retry_connect_wifi, null);
            // Kept in a field so that later calls can update the message on the reused dialog.
            noticeTv = (TextView) connectView.findViewById(R.id.tv_msg);
            connectDialog.setContentView(connectView);
            connectView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    connectDialog.dismiss();
                    // The dialog is dismissed but the activity stays open, so the user returns
                    // here after changing networks.
                    Intent it = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(it);
                }
            });
            connectView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    connectDialog.dismiss();
                    // Cancel dismisses the dialog and closes the screen.
                    finish();
                }
            });
        }
        // Set on every call, so the reused dialog always shows the latest ssid.
        noticeTv.setText(ssid);
        connectDialog.show();
    }

    Dialog dialog;

    void showHelpDialog() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.Dialog_FS);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            View netErrorView = View.inflate(this, R.layout.dialog_wifi_qr_add_dev_failed_goscom, null);
            dialog.setContentView(netErrorView);
            netErrorView.findViewById(R.id.net_check).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog stays open while the network check screen is started.
                    NetCheckActivity.startActivity(AddAPActivity.this, 2);
                }
            });


            netErrorView.findViewById(R.id.other_way).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(AddAPActivity.this, AddNoticeActivity.class);
                    // The code 100 is passed unchanged to AddNoticeActivity under EXTRA_CODE.
                    intent.putExtra("EXTRA_CODE", 100);
                    startActivity(intent);
                }
            });
        }
        dialog.show();
    }

    /**
     * Percentage from 0 to 100; it is shared by the first label set in initEventAndData and by
     * each tick below.
     */
    int progress = 0;
    long maxTime = 3 * 60 * 1000;
    /**
     * Created during activity construction on the main thread, so each tick runs there and can
     * update mTv directly.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A tick that arrives after destruction just returns and does not reschedule, which
            // ends the chain.
            if (!isDestroyed()) {
                // Rescheduling stops at 100, so the label stays at 100% even if the scan is still
                // running.
                if (progress < 100) {
                    progress++;
                    mTv.setText(getResources().getString(R.string.add_connect) + progress + "%");
                    timeHandler.sendEmptyMessageDelayed(0, maxTime / 100);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The scan is stopped before it is released, and both happen before super.onDestroy.
        if (mPresenter != null) {
            mPresenter.stopScanLan();
            mPresenter.releaseScanLan();
        }
        super.onDestroy();
    }
}
