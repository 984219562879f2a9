/*
 * Runs the screen for adding a device over the LAN. It shows the device picture and a percentage
 * counter that ticks up over about three minutes, and leaves discovery and binding to
 * AddLanPresenter through the AddLanContact.View callbacks. The presenter's scan starts in
 * onResume, stops in onStop and is released in onDestroy, which also gives back the multicast lock
 * taken during setup. When the counter passes 100 the presenter is told to time out. Each result
 * callback opens AddDevResultActivity after a two-second delay.
 */
package com.zaldefen.ulifeplus.ui.devadd.addlan;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.AddDevResultActivity;
import com.zaldefen.ulifeplus.ui.devadd.AddNoticeActivity;
import com.zaldefen.ulifeplus.ui.devadd.NetCheckActivity;
import com.zaldefen.ulifeplus.utils.LanScanUtil;

public class AddLanActivity extends BaseActivity<AddLanPresenter> implements AddLanContact.View {
    @BindView(R.id.text_title)
    TextView mTextTitle;

    /**
     * Failure dialog built in showFailedDialog. It offers a network check or a switch to another
     * add method.
     */
    Dialog helpDialog;

    @BindView(R.id.iv_pic)
    ImageView mIvPic;

    @Override
    protected void getIntentExtras(Intent bundle) {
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
    protected int getLayoutId() {
        return R.layout.activity_add_common;
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.add_1_lan_t);
        // The lock is taken once here, at setup, and released once in onDestroy, so it stays held
        // for the whole life of the screen.
        com.zaldefen.ulifeplus.utils.LanScanUtil.acquireMulticastLock(this);
        mTv.setText(this.getResources().getString(R.string.add_connect) + progress+"%");
        // The first tick is due maxTime / 100 = 180000 / 100 = 1800 ms from now, so 100 ticks
        // cover roughly the three minutes in maxTime.
        timeHandler.sendEmptyMessageDelayed(0, maxTime / 100);

        AddDeviceInfo info = AddDeviceInfo.getInfo();
        // picRes1 is read from the shared AddDeviceInfo that getInfo() returns, the same object
        // the presenter reads the uid, name and type from.
        mIvPic.setImageResource(info.picRes1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // startScanLan does nothing while the presenter's isScanStart is set, so a resume only
        // restarts the flow after onStop has cleared it.
        if (mPresenter != null) {
            mPresenter.startScanLan();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.stopScanLan();
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.releaseScanLan();
        }
        LanScanUtil.releaseMulticastLock();
        // Dropping queued ticks stops handleMessage from updating mTv or calling the presenter
        // after the screen is destroyed.
        timeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * The net_check button opens NetCheckActivity with 2 and leaves the dialog up. The other_way
     * button dismisses it, opens AddNoticeActivity with EXTRA_CODE 100 and finishes this screen.
     */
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
                    NetCheckActivity.startActivity(AddLanActivity.this, 2);
                }
            });
            view.findViewById(R.id.other_way).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helpDialog.dismiss();
                    Intent intent = new Intent(AddLanActivity.this, AddNoticeActivity.class);
                    intent.putExtra("EXTRA_CODE", 100);
                    startActivity(intent);
                    finish();
                }
            });
        }
        helpDialog.show();
    }

    @OnClick({})
    public void onClick(View view) {
    }

    @Override
    public void showScanDevTimeOut() {
        // After 2000 ms the result screen gets the presenter's status, the last stage reached, and
        // statusCode, the last failing response code.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AddDevResultActivity.startActivity(AddLanActivity.this, mPresenter.status, mPresenter.statusCode);
            }
        }, 2000);
    }

    @Override
    public void showBindDevFailedView() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AddDevResultActivity.startActivity(AddLanActivity.this, mPresenter.status, mPresenter.statusCode);
            }
        }, 2000);
    }

    @Override
    public void showBindDevSuccView() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // On success the result screen gets 0 and 0 instead of the presenter's status
                // values.
                AddDevResultActivity.startActivity(AddLanActivity.this, 0, 0);
            }
        }, 2000);
    }

    /**
     * Percentage shown in mTv. It runs from 0 to 100, one step per tick.
     */
    int progress = 0;
    long maxTime = DateUtils.MINUTE_IN_MILLIS * 3;

    @BindView(R.id.tv)
    TextView mTv;

    /**
     * Tick n raises progress to n and schedules the next tick. The 101st tick finds progress at
     * 100, schedules nothing more and calls showTimeout once, about 101 × 1800 = 181800 ms after
     * setup.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (progress < 100) {
                progress++;
                mTv.setText(getResources().getString(R.string.add_connect) + progress+"%");
                timeHandler.sendEmptyMessageDelayed(0, maxTime / 100);
            } else {
                mPresenter.showTimeout();
            }
        }
    };
}
