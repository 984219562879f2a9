package com.zaldefen.ulifeplus.ui.devadd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.BindStatusResult;
import com.obravia.platform.api.result.PlatResult;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.a4g.Add4GActivity;
import com.zaldefen.ulifeplus.ui.devadd.addlan.AddLanActivityCM;
import com.zaldefen.ulifeplus.ui.toolbox.APResetWifiActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Scans the QR code on a device (camera, or a picture from the gallery) and goes on with the
 * device it names.
 * <p>
 * Scan types: TYPE_ADD (0, the default of readyGo; from SelectDevTypeActivity and AddNoticeActivity,
 * the model may already be chosen), TYPE_AP_CONFIG (1, the toolbox's "AP configuration": the Wi-Fi
 * is sent again through the device's hotspot) and TYPE_MINE (2, the "+" of the "mine" page: a
 * plain add). For adding, the device's bind status is asked first.
 * <p>
 * The code text: the device id alone, or fields joined by '&amp;', ';' or line breaks, the first
 * being the device id (or "id=..."), then "way=" letters of the supported add methods (W smart-link
 * Wi-Fi, Q QR, L LAN, A AP hotspot, V sound wave, 4 4G), "hu=1" (hard unbind), "mod=" smart Wi-Fi module,
 * "type=" device type, "name=" device name. Without "way=" a device is added by QR or LAN.
 */
public class ZxingCaptureActivity extends BaseActivity implements OnPlatformEventCallback {

    public static final String EXTRA_SCAN_TYPE = "EXTRA_SCAN_TYPE";
    public static final int TYPE_ADD = 0;
    public static final int TYPE_AP_CONFIG = 1;
    public static final int TYPE_MINE = 2;

    private static final int REQUEST_PICK_IMAGE = 112;
    private static final int MIN_ID_LENGTH = 15;
    private static final int MAX_ID_LENGTH = 32;

    private int scanType = TYPE_ADD;
    private boolean pickingImage;
    /** true from a decoded code until the screen goes on or closes */
    private boolean handling;
    private CaptureFragment captureFragment;

    public static void startActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, ZxingCaptureActivity.class);
        intent.putExtra(EXTRA_SCAN_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        scanType = intent.getIntExtra(EXTRA_SCAN_TYPE, TYPE_ADD);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zxing_capture;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        if (scanType != TYPE_ADD) {
            // Opened outside the add flow: nothing of an earlier add carries over.
            AddDeviceInfo.release();
        }
        setTitles(R.string.add_dev_qr);
        TextView rightText = findViewById(R.id.right_text);
        rightText.setText(R.string.pic);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.back_img) {
                    finish();
                } else if (v.getId() == R.id.right_text) {
                    pickImage();
                }
            }
        };
        findViewById(R.id.back_img).setOnClickListener(listener);
        rightText.setOnClickListener(listener);

        PlatModule.getModule().addCallback(this);
        captureFragment = new CaptureFragment();
        CodeUtils.setFragmentArgs(captureFragment, R.layout.zxing_camera);
        captureFragment.setAnalyzeCallback(scanCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    /**
     * Camera frames and gallery pictures both end here.
     */
    private final CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            dismissLoading();
            // Camera frames are passed over while the gallery is open.
            if (handling || pickingImage) {
                return;
            }
            handleScanResult(result);
        }

        @Override
        public void onAnalyzeFailed() {
            dismissLoading();
            if (!handling) {
                showToast(R.string.scan_failed);
            }
        }
    };

    private void pickImage() {
        pickingImage = true;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGE) {
            return;
        }
        pickingImage = false;
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        showLoaing();
        String path = copyToCache(data.getData());
        if (path == null) {
            dismissLoading();
            showToast(R.string.scan_failed);
            return;
        }
        CodeUtils.analyzeBitmap(path, scanCallback);
        new File(path).delete();
    }

    /**
     * A copy of the picked picture in this app's cache, or null when it cannot be read.
     */
    private String copyToCache(Uri uri) {
        File file = new File(getCacheDir(), "qr_pick.img");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }

    private void handleScanResult(String result) {
        if (!parseQrCode(result)) {
            showToast(R.string.add_dev_qr_error);
            return;
        }
        handling = true;
        AddDeviceInfo info = AddDeviceInfo.getInfo();
        info.fillRes(info.devUid);
        if (scanType == TYPE_AP_CONFIG) {
            // The toolbox's AP configuration: the Wi-Fi goes to this device through its hotspot.
            APResetWifiActivity.startActivity(this, false);
            finish();
            return;
        }
        showLoaing();
        PlatModule.getModule().checkDeviceBindStatus(info.devUid);
    }

    /**
     * Reads the device from the code text into AddDeviceInfo. False when the text names no device.
     */
    private boolean parseQrCode(String result) {
        if (TextUtils.isEmpty(result)) {
            return false;
        }
        String[] fields = result.trim().split("[&;\\r\\n]+");
        String devId = null;
        String ways = null;
        boolean hardUnbind = false;
        int module = -1;
        int type = -1;
        String name = null;
        for (int i = 0; i < fields.length; i++) {
            String field = fields[i].trim();
            int eq = field.indexOf('=');
            String key = eq < 0 ? "" : field.substring(0, eq).trim().toLowerCase();
            String value = eq < 0 ? field : field.substring(eq + 1).trim();
            if (i == 0 && (eq < 0 || key.equals("id"))) {
                devId = value;
            } else if (key.equals("id")) {
                devId = value;
            } else if (key.equals("way")) {
                ways = value.toUpperCase();
            } else if (key.equals("hu")) {
                hardUnbind = value.equals("1");
            } else if (key.equals("mod")) {
                module = parseInt(value);
            } else if (key.equals("type")) {
                type = parseInt(value);
            } else if (key.equals("name")) {
                name = value;
            }
        }
        if (devId == null || !devId.matches("[A-Za-z0-9]{" + MIN_ID_LENGTH + "," + MAX_ID_LENGTH + "}")) {
            return false;
        }
        AddDeviceInfo info = AddDeviceInfo.getInfo();
        info.devUid = devId;
        if (!TextUtils.isEmpty(name)) {
            info.devName = name;
        }
        if (module >= 0) {
            info.smartWifiModule = module;
        }
        if (type >= 0) {
            info.devType = type;
        }
        info.isSupportHardUnbind = hardUnbind;
        if (ways == null) {
            ways = "QL";
        }
        // Ways already chosen with the model stay.
        info.isSupportWIFI |= ways.indexOf('W') >= 0;
        info.isSupportQR |= ways.indexOf('Q') >= 0;
        info.isSupportLAN |= ways.indexOf('L') >= 0;
        info.isSupportAP |= ways.indexOf('A') >= 0;
        info.isSupportVOICE |= ways.indexOf('V') >= 0;
        info.isSupport4G |= ways.indexOf('4') >= 0;
        return true;
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        if (result.getPlatCmd() != PlatResult.PlatCmd.checkDeviceBindStatus || !handling) {
            return;
        }
        dismissLoading();
        if (result.getResponseCode() != 0) {
            showToast(getString(R.string.request_failed));
            handling = false;
            return;
        }
        AddDeviceInfo info = AddDeviceInfo.getInfo();
        int status = ((BindStatusResult) result).getBindStatus().status;
        info.isUnbind = status == 0;
        if (status == 1 || status == 2) {
            showToast(R.string.dev_already_bind_yourself);
            finish();
        } else if (status == 3 && !info.isSupportHardUnbind) {
            // Bound by another account, and a reset of the device does not free it.
            showToast(R.string.dev_already_bind);
            finish();
        } else {
            goOnAdding();
        }
    }

    /**
     * By-ID adding goes straight to the LAN add, a 4G device to the 4G add (it reaches the platform over
     * its own mobile link); every other way starts at the add notice, which
     * offers the ways the device supports.
     */
    private void goOnAdding() {
        AddDeviceInfo info = AddDeviceInfo.getInfo();
        if (info.addType == AddDeviceInfo.TYPE_ADD_BY_ID) {
            info.isAddById = true;
            readyGoFinish(AddLanActivityCM.class);
        } else if (info.isSupport4G) {
            readyGoFinish(Add4GActivity.class);
        } else {
            readyGoFinish(AddNoticeActivity.class);
        }
    }

    @Override
    protected void onDestroy() {
        PlatModule.getModule().removeCallback(this);
        if (captureFragment != null) {
            captureFragment.setAnalyzeCallback(null);
        }
        super.onDestroy();
    }
}
