/*
 * Shows the toolbox screen, a menu of four items that each open another screen or action. The
 * generated view binding routes all four item clicks to onClick, which picks the target by view
 * id. Before any click, initEventAndData sets the title and hides the AP configuration item for
 * one user type.
 */
package com.zaldefen.ulifeplus.ui.toolbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.ZxingCaptureActivity;
import com.zaldefen.ulifeplus.utils.PermissionUtil;
import com.zaldefen.ulifeplus.views.ItemView;

/**
 * 工具箱界面
 */
public class ToolboxActivity extends BaseActivity {

    @BindView(R.id.itv_ap_configuration)
    ItemView mitvApConfiguration;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_toolbox;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.toolbox);

        // The app-wide user type is compared with 31. For that value the AP item is set to GONE,
        // so it takes no space in the layout and cannot be clicked.
        if (UlifeplusApp.userType == 31) {
            //该用户类型不显示 AP 配置
            mitvApConfiguration.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.itv_lan_device, R.id.itv_ap_configuration, R.id.itv_qr_code_configuration, R.id.itv_log})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.itv_lan_device:
                //局域网设备
                readyGo(LanDeviceSearchActivity.class);
                break;

            case R.id.itv_ap_configuration:
                //AP 配置
                if (!PermissionUtil.verifyCameraPermissions(this)) {
                    return;
                }

                ZxingCaptureActivity.startActivity(this, 1);
                break;

            case R.id.itv_qr_code_configuration:
                //二维码配置
                readyGo(QRCodeConfigActivity.class);
                break;

            case R.id.itv_log:
                //日志
                readyGo(LogToolActivity.class);
                break;
        }
    }
}
