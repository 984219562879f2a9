package com.obravia.platform.sim;

import android.graphics.Bitmap;

import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * What a simulated camera waiting for its Wi-Fi does with a QR code held in front of its lens (the
 * pairing codes of the add flow and the toolbox's QR Wi-Fi configuration). It reads two kinds:
 * <ul>
 * <li>a smart-config code (android.goscam.qrcode.QRCodec): "SC1", device id, Wi-Fi name, password,
 * one per line. A camera takes it when the id is empty or its own: it joins the Wi-Fi and comes
 * online; the app then binds it.</li>
 * <li>a bind-token code: app name, Wi-Fi name, password, bind token, server, ..., one per line. The
 * camera joins the Wi-Fi, comes online and binds itself to the token's account
 * (PlatformModel.bindByToken), which the app learns by asking for the token's bind result.</li>
 * </ul>
 * A code without a Wi-Fi name, or of another kind, is passed over.
 */
public final class CameraQr {

    private static final String SMART_CFG_V1 = "SC1";

    private CameraQr() {
    }

    /**
     * The camera deviceId looks at a picture (e.g. the app's QR screen); returns true when it found
     * a code it takes and joined the Wi-Fi.
     */
    public static boolean show(String deviceId, Bitmap picture) {
        String text = CodeUtils.decode(picture);
        return text != null && read(deviceId, text);
    }

    /** The camera deviceId reads the code text; returns true when it took it and joined the Wi-Fi. */
    public static boolean read(String deviceId, String text) {
        Simulation.start();
        Simulation.SimDevice device = Simulation.DEVICES.get(deviceId);
        if (device == null || text == null) {
            return false;
        }
        String[] lines = text.split("\n", -1);
        if (lines.length == 4 && SMART_CFG_V1.equals(lines[0])) {
            if ((!lines[1].isEmpty() && !lines[1].equals(deviceId)) || lines[2].isEmpty()) {
                return false;
            }
            device.online = true;
            return true;
        }
        if (lines.length >= 5 && !lines[1].isEmpty() && !lines[3].isEmpty()) {
            device.online = true;
            PlatformModel.bindByToken(lines[3], deviceId);
            return true;
        }
        return false;
    }
}
