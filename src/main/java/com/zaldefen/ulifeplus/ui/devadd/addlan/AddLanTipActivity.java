/*
 * Shows the LAN add instruction screen with the device picture and a continue button. The button
 * leads to the QR add screen when addType is 8 or 10, and to the LAN add screen otherwise.
 */
package com.zaldefen.ulifeplus.ui.devadd.addlan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.addqr.QrActivityCM;

public class AddLanTipActivity extends BaseActivity {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.btn_add_lan)
    Button mBtnAddLan;

    @Override
    protected void getIntentExtras(Intent bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_lan_tip;
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.add_1_lan_t);
        AddDeviceInfo info = AddDeviceInfo.getInfo();
        // picRes5 is boxed to Integer so Glide loads it as a resource id; disk caching is turned
        // off for this image.
        Glide.with(AddLanTipActivity.this).load(Integer.valueOf(info.picRes5)).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvPic);

    }


    @OnClick({R.id.btn_add_lan})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_add_lan) {
            // addType is read from the shared AddDeviceInfo at click time, so the same button can
            // lead to either screen.
            if (AddDeviceInfo.getInfo().addType == 8 || AddDeviceInfo.getInfo().addType == 10) {
                readyGo(QrActivityCM.class);
            } else {
                readyGoFinish(AddLanActivityCM.class);
            }
        }
    }
}
