/*
 * Screen for adding a device over Wi-Fi. It holds a multicast lock while its presenter runs the
 * LAN scan, shows connection progress as a percentage and hands the outcome to
 * AddDevResultActivity. The presenter drives this screen through AddWiFiContact.View. onDestroy
 * stops and then releases the scan before the lock is dropped.
 */
package com.zaldefen.ulifeplus.ui.devadd.addwifi;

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
import com.zaldefen.ulifeplus.utils.LanScanUtil;

public class AddWiFiActivity extends BaseActivity<AddWiFiPresenterT> implements AddWiFiContact.View {
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.tv)
    TextView mTv;

    int addType;
    Dialog helpDialog;

    @Override
    protected void getIntentExtras(Intent extras) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_common_n;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.wifi_quick);
        // The multicast lock is taken before the presenter starts scanning and is released in
        // onDestroy after the scan is torn down.
        LanScanUtil.acquireMulticastLock(this);
        mPresenter.init();
        AddDeviceInfo info = AddDeviceInfo.getInfo();
        // The device picture is loaded from picRes4 each time rather than read from Glide's disk
        // cache.
        Glide.with(this).load(info.picRes4).diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(mIvPic);
        if (mPresenter != null) {
            mPresenter.startScanLan();
        }
    }



    @Override
    public void startScanDevView() {
    }

    @Override
    public void startDevReportView() {
    }

    @Override
    public void startBindDevView() {
    }

    @Override
    public void addDeviceProgressView(int pro) {
        // Appends the raw percentage to the add_connect text, so a progress of 40 shows that text
        // followed by "40%".
        mTv.setText(getResources().getString(R.string.add_connect) + pro + "%");
    }

    @Override
    public void showScanDevTimeOut(int step) {
        // -800 is the result code for a scan timeout, passed along with the step the presenter
        // reported.
        AddDevResultActivity.startActivity(this, -800,
            step);
    }

    @Override
    public void showBindDevSuccView(final boolean succ, final int step, final int resultCode) {
        // Waits two seconds before opening the result screen. On success the step is sent as 0,
        // otherwise the presenter's step is sent, such as -801 for a failed bind.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AddDevResultActivity.startActivity(AddWiFiActivity.this, resultCode,
                    succ ? 0 : step);
            }
        }, 2000);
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
        // Scanning is stopped before the connection is released. Both happen before the multicast
        // lock is freed and the base class tears down.
        if (mPresenter != null) {
            mPresenter.stopScanLan();
        }
        if (mPresenter != null) {
            mPresenter.releaseScanLan();
        }
        LanScanUtil.releaseMulticastLock();
        super.onDestroy();
    }

    void showFailedDialog() {
        if (dialog == null) {
            helpDialog = new Dialog(this, R.style.Dialog_FS);
            helpDialog.setCancelable(true);
            helpDialog.setCanceledOnTouchOutside(true);
            View view = View.inflate(this, R.layout.dialog_wifi_qr_add_dev_failed_goscom, null);
            helpDialog.setContentView(view);
            view.findViewById(R.id.net_check).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NetCheckActivity.startActivity(AddWiFiActivity.this,
                        2);
                }
            });

            // Choosing another way dismisses the dialog, opens AddNoticeActivity with EXTRA_CODE
            // 100 and closes this screen. The network-check button leaves both the dialog and this
            // screen open.
            view.findViewById(R.id.other_way).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helpDialog.dismiss();
                    Intent intent = new Intent(AddWiFiActivity.this, AddNoticeActivity.class);
                    intent.putExtra("EXTRA_CODE",
                        100);
                    startActivity(intent);
                    finish();
                }
            });

        }
        helpDialog.show();
    }
}
