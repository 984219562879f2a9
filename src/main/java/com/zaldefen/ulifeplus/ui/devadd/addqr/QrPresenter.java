/*
 * Builds the QR code that carries Wi-Fi settings for the device being added and hands its bitmap
 * to the view. init picks between two payloads. For add type 8 or 10, or a stored type 8 for this
 * device, it asks the platform for a bind token and builds the text when OnPlatformEvent receives
 * it. Otherwise it encodes the device UID, SSID and Wi-Fi password at once. Both paths size the
 * code from the display's shorter side and render it through QRBitmapCreater, whose callback
 * clears the loading indicator.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.content.Context;
import android.goscam.qrcode.QRCodec;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.WindowManager;

import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.result.GetBindTokenResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.QRBitmapCreater;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

public class QrPresenter extends BasePresenter<QrContact.View> implements QrContact.Presenter, QRBitmapCreater.QRBitmapCallback {

    @Override
    public void OnPlatformEvent(PlatResult event) {
        PlatResult.PlatCmd PlatCmd = event.getPlatCmd();
        int responseCode = event.getResponseCode();
        // Only the bind-token reply is handled and other platform events are ignored. The loading
        // indicator is cleared whether the request succeeded or not.
        if (PlatResult.PlatCmd.getBindToken == PlatCmd) {
            dismissLoading();
            if (responseCode == 0) {
                //返回二维码
                String app_name = mActivity.getResources().getString(R.string.app_name);
                String ssid = AddDeviceInfo.getInfo().ssid;
                String wifiPsw = AddDeviceInfo.getInfo().wifiPsw;
                String bindToken = ((GetBindTokenResult) event).bindToken;
                // The token is also saved on the shared AddDeviceInfo, not only placed in the QR
                // text.
                AddDeviceInfo.getInfo().bindToken = bindToken;
                String curServer = ConfigManager.getInstance().getCurServer();
                String serverType = "";
                // Maps the configured server key to a region code. An unrecognised key leaves this
                // line empty, but the line is still present in the text.
                if (TextUtils.equals(curServer, "CN_URL")) {
                    serverType = "CN";
                } else if (TextUtils.equals(curServer, "EN_URL")) {
                    serverType = "US";
                } else if (TextUtils.equals(curServer, "TEST_URL_NET_CN")) {
                    serverType = "TEST_CN";
                } else if (TextUtils.equals(curServer, "TRAGA_URL")) {
                    serverType = "EU";
                }
                int user_type = mActivity.getResources().getInteger(R.integer.user_type);
                String userTypeStr = "";
                // User type 1 becomes "0" and 32 becomes "1"; any other value leaves the last line
                // empty.
                if (user_type == 1) {
                    userTypeStr = "0";
                } else if (user_type == 32) {
                    userTypeStr = "1";
                }
                // app name\n ssid\n wifi password\n bindToken\n serverType\n 0\n userType
                String textStr = app_name + "\n" + ssid + "\n" + wifiPsw + "\n" + bindToken + "\n" + serverType + "\n" + "0" + "\n" + userTypeStr;


                WindowManager WM = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
                Point outSize = new Point();
                WM.getDefaultDisplay().getSize(outSize);
                int scale = Math.min(outSize.x, outSize.y);
                // When the shorter side is exactly 1080 px, as on a 1080x1920 screen, 1080 and 980
                // are passed to QRBitmapCreater. Any other size passes the same value twice.
                if(scale == 1080){
                    QRBitmapCreater qrBitmapCreater = new QRBitmapCreater(textStr, scale, scale - 100, this);
                    qrBitmapCreater.execute();
                } else {
                    QRBitmapCreater qrBitmapCreater = new QRBitmapCreater(textStr, scale, scale, this);
                    qrBitmapCreater.execute();
                }

            } else {
                // A failed token request closes the screen and shows a request-failed toast
                // instead of any QR.
                mActivity.finish();
                showToast(mActivity.getResources().getString(R.string.request_failed));
            }
        }
    }

    @Override
    public void onDevEvent(String devUID, DevResult event) {

    }

    @Override
    public void init() {
        showLoading();
        // Reads a per-device add type saved under "ADD_TYPE" plus the UID, which is -1 when
        // nothing was stored. A stored 8 therefore forces the token path even if the current
        // addType differs.
        int addType = SharedPreferencesUtil.getInt("ADD_TYPE" + AddDeviceInfo.getInfo().devUid, -1);
        if (AddDeviceInfo.getInfo().addType == 8 ||
                AddDeviceInfo.getInfo().addType == 10 ||
                addType == 8) {

            PlatModule.getModule().getBindToken();
        } else {
            String textStr = QRCodec.getSmartCfgQRTextV1(AddDeviceInfo.getInfo().devUid,
                    AddDeviceInfo.getInfo().ssid, AddDeviceInfo.getInfo().wifiPsw);

            WindowManager WM = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            Point outSize = new Point();
            WM.getDefaultDisplay().getSize(outSize);
            int scale = Math.min(outSize.x, outSize.y);

            QRBitmapCreater qrBitmapCreater = new QRBitmapCreater(textStr, scale, scale, this);
            qrBitmapCreater.execute();
        }
    }

    @Override
    public void onQRBitmapCreated(Bitmap bmp, boolean hasDstLogo) {
        dismissLoading();
        // A null bitmap, or one created without the destination logo, is dropped and the image
        // view stays unchanged. The view may also be gone by the time rendering finishes.
        if (!hasDstLogo || bmp == null)
            return;
        if(mView != null)
            mView.setQrBitmapView(bmp.getWidth(), bmp.getHeight(), bmp);
    }


}
