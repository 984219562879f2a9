/*
 * Lets the user choose how to add a device. Each of the four buttons sends a fixed way code to
 * presenter.selectWay: QR 2, WiFi 1, LAN 3, share 4. onWaySelected, the view callback of the
 * contract, turns a code into the next screen, and the back image closes this one.
 */
package com.zaldefen.ulifeplus.ui.devadd.way;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.configwifi.ConfigWifiActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.qrscan.ScanDevInfoActivityCM;

public class AddWaySelectActivity extends BaseActivity<AddWaySelectPresenter> implements AddWaySelectContract.AddWaySelectView {
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.btn_add_dev_qr_scan)
    Button mBtnAddDevQrScan;
    @BindView(R.id.btn_add_dev_wifi_smart)
    Button mBtnAddDevWifiSmart;
    @BindView(R.id.btn_add_dev_lan)
    Button mBtnAddDevLan;
    @BindView(R.id.btn_add_dev_share)
    Button mBtnAddDevShare;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.ll_add_by_qr)
    LinearLayout llAddByQr;
    @BindView(R.id.ll_add_by_wifi)
    LinearLayout llAddByWifi;
    @BindView(R.id.ll_add_by_lan)
    LinearLayout llAddByLan;
    @BindView(R.id.ll_add_by_share)
    LinearLayout llAddByShare;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_way_select;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mTextTitle.setText(R.string.add_dev_);
        mRightImg.setVisibility(View.GONE);
    }

    @Override
    public void onWaySelected(int type) {
        // Codes 1 and 2 open ConfigWifiActivityCM; any other code opens ScanDevInfoActivityCM. So
        // QR (2) leads to the WiFi setup screen, while LAN (3) and share (4) lead to the scan
        // screen.
        if (1 != type && 2 != type) {
            openActivity(ScanDevInfoActivityCM.class);
        } else {
            openActivity(ConfigWifiActivityCM.class);
        }
    }

    /**
     * back_img is among the click ids because this screen handles its own back tap by finishing.
     */
    @OnClick({R.id.btn_add_dev_qr_scan, R.id.btn_add_dev_wifi_smart, R.id.btn_add_dev_lan, R.id.btn_add_dev_share, R.id.back_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_dev_qr_scan:
                // The QR button sends code 2, which onWaySelected routes to the WiFi setup screen,
                // not the scan screen.
                presenter.selectWay(2);
                break;
            case R.id.btn_add_dev_wifi_smart:
                presenter.selectWay(1);
                break;
            case R.id.btn_add_dev_lan:
                presenter.selectWay(3);
                break;
            case R.id.btn_add_dev_share:
                presenter.selectWay(4);
                break;
            case R.id.back_img:
                finish();
                break;
        }
    }
}
