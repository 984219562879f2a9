package com.zaldefen.ulifeplus.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zaldefen.ulifeplus.R;

/**
 * Runtime permissions. A verify method answers whether the permission is granted; when it is not,
 * it asks the user for it (the answer comes to the activity's onRequestPermissionsResult with the
 * request code named here) and answers false.
 */
public class PermissionUtil {

    public static final int REQUEST_STORAGE = 1;
    public static final int REQUEST_RECORD = 2;
    public static final int REQUEST_CAMERA = 3;
    public static final int REQUEST_LOCATION = 4;

    private static AlertDialog tipDialog;

    private PermissionUtil() {
    }

    /**
     * Writing pictures and videos. The app keeps them in its own folder (FileUtils), which needs
     * no permission from Android 10 on; before that WRITE_EXTERNAL_STORAGE is asked for.
     */
    public static boolean verifyStoragePermissions(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        return verify(activity, REQUEST_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The microphone (talking to a device). */
    public static boolean verifyRecordPermissions(Activity activity) {
        return verify(activity, REQUEST_RECORD, Manifest.permission.RECORD_AUDIO);
    }

    /** The camera (scanning QR codes). */
    public static boolean verifyCameraPermissions(Activity activity) {
        return verify(activity, REQUEST_CAMERA, Manifest.permission.CAMERA);
    }

    /**
     * The Wi-Fi screens read the name of the phone's Wi-Fi, which needs the location permission:
     * when it is missing, a tip says so and, confirmed, asks for it. Nothing is shown when it is
     * granted or the tip is up already.
     */
    public static void showPermissionTip(final Activity activity) {
        if (activity == null || activity.isFinishing() || granted(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return;
        }
        if (tipDialog != null && tipDialog.isShowing()) {
            return;
        }
        tipDialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.location_permission_tip)
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(activity, new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                tipDialog = null;
            }
        });
        tipDialog.show();
    }

    /** Closes the tip of showPermissionTip, if it is up. */
    public static void dismissTip() {
        if (tipDialog != null) {
            try {
                tipDialog.dismiss();
            } catch (Exception e) {
                // its activity's window is gone already
                e.printStackTrace();
            }
            tipDialog = null;
        }
    }

    private static boolean verify(Activity activity, int requestCode, String... permissions) {
        boolean all = true;
        for (String permission : permissions) {
            all &= granted(activity, permission);
        }
        if (!all) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
        return all;
    }

    private static boolean granted(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
