/*
 * Add-method picker screen. On start it asks AddWaySelectPresenter which of five method rows to
 * show, and the presenter answers through the visibility setters below. Each method button sends a
 * numeric type code to presenter.selectWay, which stores the code and opens the next screen. The
 * activity keeps no selection state of its own.
 */
package com.zaldefen.ulifeplus.ui.devadd.wayn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

public class AddWaySelectActivity extends BaseActivity<AddWaySelectPresenter> implements AddWaySelectContract.View {
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.ll_qr_scan)
    LinearLayout mLlQrScan;
    @BindView(R.id.ll_wifi_smart)
    LinearLayout mLlWifiSmart;
    @BindView(R.id.ll_add_lan)
    LinearLayout mLlAddLan;
    @BindView(R.id.ll_add_voice)
    LinearLayout mLlAddVoice;
    @BindView(R.id.ll_add_ap)
    LinearLayout mLlAddAp;
    @BindView(R.id.tv_add_voice_tag)
    TextView mTvAddVoiceTag;
    @BindView(R.id.iv_add_way)
    ImageView mIvAddWay;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_way_select2;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mTextTitle.setText(R.string.add_dev_);
        mRightImg.setVisibility(View.GONE);

        // The setters called back from here touch the bound views, so those views must already be
        // set when this runs.
        presenter.updateWayOptions();
    }

    @Override
    public void setQrScanVisible(boolean flag) {
        mLlQrScan.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setWifiSmartVisible(boolean flag) {
        mLlWifiSmart.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAddLanVisible(boolean flag) {
        mLlAddLan.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * The voice tag follows the row's visibility. The header image is swapped only when voice is
     * supported, and it is not restored when voice is not supported.
     */
    @Override
    public void setAddVoiceVisible(boolean flag) {
        mLlAddVoice.setVisibility(flag ? View.VISIBLE : View.GONE);
        mTvAddVoiceTag.setVisibility(flag ? View.VISIBLE : View.GONE);
        if (flag) {
            mIvAddWay.setImageResource(R.drawable.ic_add_way_voice);
        }
    }

    @Override
    public void setAddApVisible(boolean flag) {
        mLlAddAp.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.btn_add_dev_qr_scan, R.id.btn_add_dev_wifi_smart, R.id.btn_add_dev_lan, R.id.btn_add_dev_voice, R.id
            .btn_add_dev_ap})
    public void onClick(View view) {
        // Type codes sent to the presenter are QR 2, Wi-Fi smart 1, LAN 3, voice 6 and AP 7.
        // AddDeviceInfo.addType and AddDevNoticeActivity use the same codes.
        switch (view.getId()) {
            case R.id.btn_add_dev_qr_scan:
                presenter.selectWay(2);
                break;

            case R.id.btn_add_dev_wifi_smart:
                presenter.selectWay(1);
                break;
            case R.id.btn_add_dev_lan:
                presenter.selectWay(3);
                break;
            case R.id.btn_add_dev_voice:
                presenter.selectWay(6);
                break;
            case R.id.btn_add_dev_ap:
                presenter.selectWay(7);
                break;
        }
    }
}
