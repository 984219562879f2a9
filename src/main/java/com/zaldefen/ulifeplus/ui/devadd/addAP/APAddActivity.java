/*
 * Opens the AP-mode add flow. It shows the device picture from the shared AddDeviceInfo and routes
 * the add button by addType. Types 1, 2 and 7 open Wi-Fi selection, type 3 opens the LAN tip
 * screen, and any other value leaves the user on this screen. The second link opens a notice
 * dialog, and its yes button only dismisses it.
 */
package com.zaldefen.ulifeplus.ui.devadd.addAP;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.WifiSelectActivity;
import com.zaldefen.ulifeplus.ui.devadd.addlan.AddLanTipActivityCM;

public class APAddActivity extends BaseActivity {

    @BindView(R.id.iv_type)
    ImageView mIvType;


    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_add;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.add_1_ap_t);
        AddDeviceInfo info = AddDeviceInfo.getInfo();
        Glide.with(this)
                .load(info.picRes1)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mIvType);

    }

    @OnClick({R.id.tv_no_red, R.id.btn_add_dev})
    public void onClick(View view) {
        // The shared info is read at click time, so changes made to it after creation decide the
        // route.
        AddDeviceInfo info = AddDeviceInfo.getInfo();
        switch (view.getId()) {
            case R.id.btn_add_dev:
                // For example, addType 3 goes to AddLanTipActivityCM, while addType 5 matches no
                // branch and nothing happens.
                if (info.addType == 1) {
                    readyGo(WifiSelectActivity.class);
                } else if (info.addType == 2) {
                    readyGo(WifiSelectActivity.class);
                } else if (info.addType == 3) {
                    readyGo(AddLanTipActivityCM.class);
                } else if (info.addType == 7) {
                    readyGo(WifiSelectActivity.class);
                }
                break;
            case R.id.tv_no_red:
                // A new dialog is built on every tap; it is final so that the yes listener can
                // dismiss this instance.
                final Dialog mDialog = new Dialog(this, R.style.DialogNoBackground);
                View holder = LayoutInflater.from(this).inflate(R.layout.layout_notice, null, false);
                mDialog.setContentView(holder);
                holder.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
                mDialog.show();
                break;
        }
    }
}
