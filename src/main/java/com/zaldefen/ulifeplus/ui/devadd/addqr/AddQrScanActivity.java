/*
 * Drives a device setup over the local network by delegating to a presenter and showing what it
 * reports. On start it sets the title by addType, takes the multicast lock through LanScanUtil,
 * initialises the presenter and starts the LAN scan. The presenter then calls back through the
 * View methods with progress, success or timeout. onDestroy stops and releases the scan before
 * giving back the multicast lock. When addType is 5, success and timeout return to the main screen
 * with a toast rather than opening the result screen, and the failure dialog offers offline
 * configuration.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.AddDevResultActivity;
import com.zaldefen.ulifeplus.ui.devadd.AddNoticeActivity;
import com.zaldefen.ulifeplus.ui.devadd.NetCheckActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.setting.configwifi.offlineConfig.OfflineConfigActivityCM;
import com.zaldefen.ulifeplus.utils.LanScanUtil;

public class AddQrScanActivity extends BaseActivity<AddQrScanPresenterT> implements AddQrScanContact.View {
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.iv_pic)
    ImageView mIvPic;

    @BindView(R.id.tv)
    TextView mTv;
    int progress = 0;
    long maxTime = 180000;

    Dialog mSettingWifiDialog;
    Dialog helpDialog;

    int addType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_common_n;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // addType comes from the shared AddDeviceInfo rather than from the intent;
        // initEventAndData, the timeout callback and the failure dialog branch on it.
        addType = AddDeviceInfo.getInfo().addType;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        if (addType == 5) {
            mTextTitle.setText(R.string.title_config_off);
        } else {
            mTextTitle.setText(R.string.add_dev_title);
        }

        // Taken before the scan starts and released in onDestroy.
        LanScanUtil.acquireMulticastLock(this);
        mPresenter.init();
        AddDeviceInfo info = AddDeviceInfo.getInfo();
        Glide
                .with(this)
                .load(info.picRes4)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mIvPic)
        ;
        if (mPresenter != null) {
            mPresenter.startScanLan();
        }
    }


    @Override
    public void startBindDevView() {

    }

    @Override
    public void showSetWifiSuccView() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showToast(R.string.set_success);
                readyGoFinish(MainActivityCM.class);
            }
        },2000);
    }

    @Override
    public void startDevReportView() {

    }

    @Override
    public void startScanDevView() {

    }

    @Override
    public void showBindDevSuccView(final boolean isSucc, final int status, final int code) {
        // After 2 s the result screen opens with the code, and status is replaced by 0 on success:
        // for isSucc true and status 7 it gets (code, 0). This screen is not finished here.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AddDevResultActivity.startActivity(AddQrScanActivity.this, code, isSucc ? 0 : status);
            }
        }, 2000);
    }

    @Override
    public void showScanDevTimeOut(int status) {
        if (addType == 5) {
            showToast(R.string.set_failed);
            readyGoFinish(MainActivityCM.class);
        } else {
            // Timeout code -900 goes to the result screen together with the presenter's status.
            AddDevResultActivity.startActivity(this, -900, status);
        }
    }

    @Override
    public void addDeviceProgressView(int pro) {
        mTv.setText(getResources().getString(R.string.add_connect) + pro + "%");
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
        // The scan is stopped before its resources are released, and the multicast lock is given
        // up last.
        if (mPresenter != null) {
            mPresenter.stopScanLan();
        }
        if (mPresenter != null) {
            mPresenter.releaseScanLan();
        }
        LanScanUtil.releaseMulticastLock();
        super.onDestroy();
    }

    /**
     * Each variant's dialog is built once and reused. With addType 5 the buttons lead to the main
     * screen or to offline configuration for the stored devUid. Otherwise they open the network
     * check, which leaves the dialog open, or the notice screen with EXTRA_CODE 100, which
     * finishes this screen.
     */
    void showFailedDialog() {
        if (5 == addType) {
            if (mSettingWifiDialog == null) {
                mSettingWifiDialog = new Dialog(this, R.style.Dialog_FS);
                mSettingWifiDialog.setCancelable(true);
                mSettingWifiDialog.setCanceledOnTouchOutside(true);
                View view = View.inflate(this, R.layout.dialog_wifi_qr_setting_wifi_failed, null);
                mSettingWifiDialog.setContentView(view);
                view.findViewById(R.id.btn_cfg_off_1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSettingWifiDialog.dismiss();
                        readyGoFinish(MainActivityCM.class);
                    }
                });
                view.findViewById(R.id.btn_cfg_off_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSettingWifiDialog.dismiss();
                        String uid = AddDeviceInfo.getInfo().devUid;
                        OfflineConfigActivityCM.startActivity(AddQrScanActivity.this, uid);
                    }
                });
            }
            mSettingWifiDialog.show();
        } else {
            if (helpDialog == null) {
                helpDialog = new Dialog(this, R.style.Dialog_FS);
                helpDialog.setCancelable(true);
                helpDialog.setCanceledOnTouchOutside(true);
                View view = View.inflate(this, R.layout.dialog_wifi_qr_add_dev_failed_goscom, null);
                helpDialog.setContentView(view);
                view.findViewById(R.id.net_check).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NetCheckActivity.startActivity(AddQrScanActivity.this, 2);
                    }
                });
                view.findViewById(R.id.other_way).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        helpDialog.dismiss();
                        Intent intent = new Intent(AddQrScanActivity.this, AddNoticeActivity.class);
                        intent.putExtra("EXTRA_CODE", 100);
                        startActivity(intent);
                        finish();
                    }
                });
            }
            helpDialog.show();
        }
    }

}
