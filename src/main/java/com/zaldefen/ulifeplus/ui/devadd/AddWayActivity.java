/*
 * Lets the user pick how to add a device, showing a row for each method that the shared
 * AddDeviceInfo marks as supported. A button tap stores that method's code in
 * AddDeviceInfo.addType and opens AddNoticeActivity, which reads that code and may replace it. The
 * activity also handles the result of permission request 4. If the first permission is denied, it
 * offers to exit or to open the app's system settings page.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.DialogUtil;

public class AddWayActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.ll_wifi)
    View mLlWifi;
    @BindView(R.id.ll_qr)
    View mLlQr;
    @BindView(R.id.ll_ap)
    View mLlAp;
    @BindView(R.id.ll_lan)
    View mLlLan;

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_way;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request code 4 is handled, and only a denial of the first permission shows the
        // dialog. An empty result array does nothing.
        if (4 == requestCode) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                DialogUtil.createDialog(this, R.string.help,
                        R.string.wifi_msg, false, R.string.message_exit_edit, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The exit choice closes this screen.
                                finish();
                            }
                        }, -1, null, R.string.string_setting, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                // Opens the system details page for this app's package, where the
                                // user can grant the permission by hand.
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            }
                        }, android.R.style.Theme_DeviceDefault_Light_Dialog);
            }
        }
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.add_way_select);
        AddDeviceInfo info = AddDeviceInfo.getInfo();

        // Unsupported methods are set to GONE, which removes their rows from the layout so the
        // remaining rows close up.
        mLlWifi.setVisibility(info.isSupportWIFI?View.VISIBLE:View.GONE);
        mLlQr.setVisibility(info.isSupportQR?View.VISIBLE:View.GONE);
        mLlAp.setVisibility(info.isSupportAP?View.VISIBLE:View.GONE);
        mLlLan.setVisibility(info.isSupportLAN?View.VISIBLE:View.GONE);


    }

    /**
     * Each button stores its method code: 3 for LAN, 1 for Wi-Fi, 2 for QR and 7 for AP. It then
     * opens AddNoticeActivity, which reads that code when it starts.
     */
    @OnClick({R.id.btn_lan, R.id.btn_wifi, R.id.btn_qr, R.id.btn_ap})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_lan:
                AddDeviceInfo.getInfo().addType = 3;
                readyGo(AddNoticeActivity.class);
                break;
            case R.id.btn_wifi:
                AddDeviceInfo.getInfo().addType = 1;
                readyGo(AddNoticeActivity.class);
                break;
            case R.id.btn_qr:
                AddDeviceInfo.getInfo().addType = 2;
                readyGo(AddNoticeActivity.class);
                break;
            case R.id.btn_ap:
                AddDeviceInfo.getInfo().addType = 7;
                readyGo(AddNoticeActivity.class);
                break;
        }
    }
}
