package com.zaldefen.ulifeplus.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.obravia.platform.api.domain.DevSubEntity;
import com.obravia.platform.api.domain.DeviceEntity;
import com.obravia.platform.device.domain.DevAlarmInfo;
import com.obravia.platform.device.domain.TempInfo;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.notification.NotificationDetailActivityCM;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivityCM;
import com.zaldefen.ulifeplus.views.country.PinyinUtils;
import com.zaldefen.ulifeplus.views.country.SortModel;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * Helpers used all over the app: phone identity, feature switches of this build, and the mapping
 * of platform records (devices, sub-devices, alarms) to the app's entities.
 */
public class Utils {

    /** Device class of a doorbell. */
    private static final int DEVICE_TYPE_DOORBELL = 6;
    /** getPhoneDeviceType of a Huawei (or Honor) phone, whose push is Huawei's. */
    private static final int PHONE_HUAWEI = 10;
    /** Calling code of China in the country table. */
    private static final String CHINA_ISO = "CN";
    private static final String DEFAULT_ISO = "US";

    private Utils() {
    }

    // ------------------------------------------------------------------ phone and build

    /**
     * An id of this phone for the platform (push registration, server address query), made from
     * the phone's ANDROID_ID and seed: the same phone and seed always give the same UUID text.
     */
    public static String getPhoneUUID(String seed) {
        String androidId = null;
        if (UlifeplusApp.app != null) {
            androidId = Settings.Secure.getString(UlifeplusApp.app.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(androidId)) {
            androidId = Build.FINGERPRINT;
        }
        String source = androidId + "|" + (seed == null ? "" : seed);
        return UUID.nameUUIDFromBytes(source.getBytes(StandardCharsets.UTF_8)).toString();
    }

    /**
     * Whether the installed package packageName is a debuggable build.
     */
    public static boolean isDebuggable(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Android 9 shows a warning dialog when an app touches non-SDK interfaces; this marks it as
     * shown already. Does nothing on other versions, and failures are ignored.
     */
    public static void closeAndroidPDialog() {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.P) {
            return;
        }
        try {
            Class<?> packageClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> constructor = packageClass.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
        } catch (Exception ignored) {
        }
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Method current = threadClass.getDeclaredMethod("currentActivityThread");
            current.setAccessible(true);
            Object activityThread = current.invoke(null);
            Field shown = threadClass.getDeclaredField("mHiddenApiWarningShown");
            shown.setAccessible(true);
            shown.setBoolean(activityThread, true);
        } catch (Exception ignored) {
        }
    }

    /** Huawei push is used on Huawei and Honor phones: 10 there, 0 on any other phone. */
    public static int getPhoneDeviceType() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
        return maker.contains("huawei") || maker.contains("honor") ? PHONE_HUAWEI : 0;
    }

    /** The installed version code of the app (0 when it cannot be read). */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? (int) info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Whether the phone's language is one whose words run long (neither Chinese nor English), so
     * tight labels are set smaller.
     */
    public static boolean checkLanguage() {
        String language = Locale.getDefault().getLanguage();
        return !"zh".equals(language) && !"en".equals(language);
    }

    /** The shop page has no share button: no share service is built in. */
    public static boolean isSupportShareSDK() {
        return false;
    }

    /** The camera on/off switch of the player is shown (the caller hides it for shared devices). */
    public static boolean isCanShowSwitchStatus() {
        return true;
    }

    // ------------------------------------------------------------------ input and text

    /** Whether any of the fields is empty (spaces alone count as empty). */
    public static boolean checkTextIsEmpty(EditText... editTexts) {
        for (EditText editText : editTexts) {
            if (editText == null || TextUtils.isEmpty(getText(editText))) {
                return true;
            }
        }
        return false;
    }

    /** The text of the view without leading and trailing spaces ("" for none). */
    public static String getText(TextView textView) {
        if (textView == null || textView.getText() == null) {
            return "";
        }
        return textView.getText().toString().trim();
    }

    /**
     * text as a link: tapping it calls listener. Drawn in the app's main colour, not underlined.
     * The TextView showing it needs LinkMovementMethod (setMovementMethod) for taps to arrive.
     */
    public static SpannableString getSpannableString(Context context, String text, View.OnClickListener listener) {
        return getSpannableString(context, text, listener, ContextCompat.getColor(context, R.color.mainButtonNormalColor));
    }

    /** text as a link in the colour color (a colour value); see the method above. */
    public static SpannableString getSpannableString(Context context, String text, final View.OnClickListener listener, final int color) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(color);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(android.graphics.Color.TRANSPARENT);
                }
                if (listener != null) {
                    listener.onClick(widget);
                }
            }
        }, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * What the account is, for "a code has been sent to your ...": "phone number" for an account
     * of digits only (an optional leading +), "e-mail address" otherwise.
     */
    public static String getTarget(String account) {
        Context context = UlifeplusApp.app;
        if (account != null && account.trim().matches("\\+?\\d+")) {
            return context.getString(R.string.fu_verify_target_phone);
        }
        return context.getString(R.string.fu_verify_target_email);
    }

    /**
     * A used file size as text: size is in MB; from 1024 MB on it is shown in GB with two
     * decimals ("29.72 GB"), below that in MB ("512 MB").
     */
    public static String getStorage(int sizeMb) {
        if (sizeMb < 0) {
            sizeMb = 0;
        }
        if (sizeMb >= 1024) {
            return String.format(Locale.US, "%.2f GB", sizeMb / 1024f);
        }
        return sizeMb + " MB";
    }

    /**
     * The site of url (scheme and host, e.g. "https://shop.example"), as CookieManager takes it;
     * url itself when it has no host.
     */
    public static String getDomain(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (TextUtils.isEmpty(uri.getHost())) {
            return url;
        }
        return (TextUtils.isEmpty(uri.getScheme()) ? "http" : uri.getScheme()) + "://" + uri.getHost();
    }

    // ------------------------------------------------------------------ countries

    /**
     * The countries of the picker (res/values/countries.xml), each with its calling code as
     * "+&lt;code&gt;" and its name in Latin capitals as allLetters; in the table's order.
     */
    public static ArrayList<SortModel> filledData(Context context) {
        ArrayList<SortModel> list = new ArrayList<>();
        for (String[] row : countryRows(context)) {
            list.add(sortModel(row));
        }
        return list;
    }

    /**
     * The country preselected in the picker: China for the China server (isChina), otherwise the
     * phone's own country when the table has it and it is not China, else the United States.
     */
    public static SortModel initCountryChoose(Context context, boolean isChina) {
        String wanted = isChina ? CHINA_ISO : Locale.getDefault().getCountry();
        if (!isChina && (TextUtils.isEmpty(wanted) || CHINA_ISO.equalsIgnoreCase(wanted))) {
            wanted = DEFAULT_ISO;
        }
        List<String[]> rows = countryRows(context);
        for (String[] row : rows) {
            if (row[0].equalsIgnoreCase(wanted)) {
                return sortModel(row);
            }
        }
        for (String[] row : rows) {
            if (row[0].equalsIgnoreCase(DEFAULT_ISO)) {
                return sortModel(row);
            }
        }
        return new SortModel("United States", "+1", "UNITED STATES");
    }

    /** The rows of the country table: {ISO code, calling code, name}. */
    private static List<String[]> countryRows(Context context) {
        List<String[]> rows = new ArrayList<>();
        for (String item : context.getResources().getStringArray(R.array.country_calling_codes)) {
            String[] row = item.split("\\|", 3);
            if (row.length == 3) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static SortModel sortModel(String[] row) {
        String name = row[2];
        return new SortModel(name, "+" + row[1], PinyinUtils.getPingYin(name).toUpperCase(Locale.US));
    }

    // ------------------------------------------------------------------ devices

    /** Whether a device of the list already has the name (case and outer spaces count). */
    public static boolean checkNameRepeat(String name) {
        return checkNameRepeat(null, name);
    }

    /** Whether a device of the list other than deviceId already has the name. */
    public static boolean checkNameRepeat(String deviceId, String name) {
        if (name == null) {
            return false;
        }
        List<Device> devices = DeviceManager.getInstance().getDeviceList();
        if (devices == null) {
            return false;
        }
        for (Device device : devices) {
            if (device != null && name.equals(device.deviceName)
                    && (deviceId == null || !deviceId.equals(device.deviceUid))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A name for a new device that no device of the list has: "Camera", else "Camera 2",
     * "Camera 3"...
     */
    public static String getDefaultDeviceName() {
        String base = UlifeplusApp.app.getString(R.string.fu_default_device_name);
        String name = base;
        for (int i = 2; checkNameRepeat(name); i++) {
            name = base + " " + i;
        }
        return name;
    }

    /**
     * Remembers how a device is set up again on Wi-Fi ("ADD_TYPE" + deviceId, read by the Wi-Fi
     * configuration screens) when nothing is saved for it yet: doorbells of the 5103 line other
     * than the "ZM" model take the sound-wave way (9); for other models nothing is saved, and the
     * configuration screen picks its default.
     */
    public static void saveDeviceAddType(String deviceId, String devType) {
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(devType)) {
            return;
        }
        String key = "ADD_TYPE" + deviceId;
        if (SharedPreferencesUtil.getInt(key, -1) != -1) {
            return;
        }
        String model = devType.toUpperCase(Locale.US);
        if (model.contains("5103") && !model.contains("ZM")) {
            SharedPreferencesUtil.putInt(key, 9);
        }
    }

    /** Whether the device of the list with this id is a doorbell (device class 6). */
    public static boolean isRbellDevice(String deviceId) {
        Device device = DeviceManager.getInstance().findDeviceById(deviceId);
        return device != null && device.deviceType == DEVICE_TYPE_DOORBELL;
    }

    /** Whether an alarm type is one of an IoT sensor (51-60: door, PIR, SOS, battery). */
    public static boolean isIotAlarm(int alarmType) {
        return alarmType >= 51 && alarmType <= 60;
    }

    /**
     * The state of a temperature reading: 0 normal (or the alarm is off), 1 above the upper
     * limit, 2 below the lower limit. The reading and limits are taken in the unit of tempType
     * (0 Celsius, 1 Fahrenheit).
     */
    public static int getTempAlarmType(TempInfo info) {
        if (info == null || info.alarmSwitch == 0) {
            return 0;
        }
        boolean celsius = info.tempType == 0;
        int max = celsius ? info.maxTempValC : info.maxTempValF;
        int min = celsius ? info.minTempValC : info.minTempValF;
        if (info.currTemp > max) {
            return 1;
        }
        if (info.currTemp < min) {
            return 2;
        }
        return 0;
    }

    /** Whether the reading is out of its limits with the alarm on (getTempAlarmType not 0). */
    public static boolean isTempAlarm(TempInfo info) {
        return getTempAlarmType(info) != 0;
    }

    /** Sorts events by start time, then end time, the earliest first. */
    public static void sortCameraEvent(List<CameraEvent> events) {
        if (events == null) {
            return;
        }
        Collections.sort(events, new Comparator<CameraEvent>() {
            @Override
            public int compare(CameraEvent a, CameraEvent b) {
                int byStart = compareLong(a.getStartTime(), b.getStartTime());
                return byStart != 0 ? byStart : compareLong(a.getEndTime(), b.getEndTime());
            }
        });
    }

    private static int compareLong(long a, long b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    // ------------------------------------------------------------------ screen

    public static int dp2px(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /** The whole screen in pixels, system bars included, in its present orientation. */
    @SuppressWarnings("deprecation")
    public static Point getRealSize(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(point);
        return point;
    }

    /** Full screen (status bar hidden) or back. */
    public static void full(Activity activity, boolean enable) {
        StatusBarUtil.full(enable, activity);
    }

    /** Shows the navigation bar, or hides it until the user swipes it back in. */
    public static void showNavigationBar(Activity activity, boolean show) {
        StatusBarUtil.showNavigationBar(activity, show);
    }

    /** Screen brightness of the activity's window, 0-255 (the QR code is shown bright). */
    public static void setLight(Activity activity, int brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255f;
        window.setAttributes(lp);
    }

    /** Whether an activity of the class cls is open in the app. */
    public static boolean isExistActivity(Activity activity, Class<?> cls) {
        return AppManager.getAppManager().containActivityCls(cls);
    }

    // ------------------------------------------------------------------ dialogs

    /** A message with one button that closes it. */
    public static Dialog showDialog(Context context, String msg, String buttonText) {
        return showDialog(context, null, msg, buttonText, null);
    }

    /** A title, a message and one button that closes it. */
    public static Dialog showDialog(Context context, String title, String msg, String buttonText) {
        return showDialog(context, title, msg, buttonText, null);
    }

    /** A title, a message and one button that closes it and calls listener (may be null). */
    public static Dialog showDialog(Context context, String title, String msg, String buttonText, View.OnClickListener listener) {
        return twoButtonDialog(context, title, msg, null, buttonText, null, listener, 0);
    }

    /**
     * A message with two buttons, cancelText on the left and confirmText on the right; each closes
     * the dialog and then calls its listener (confirmListener for the right one).
     */
    public static Dialog showDialog(Context context, String msg, String cancelText, String confirmText,
                                    View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        return twoButtonDialog(context, null, msg, cancelText, confirmText, cancelListener, confirmListener, 0);
    }

    /** As above, with a title over the message. */
    public static Dialog showDialog(Context context, String title, String msg, String cancelText, String confirmText,
                                    View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        return twoButtonDialog(context, title, msg, cancelText, confirmText, cancelListener, confirmListener, 0);
    }

    /**
     * A message with two buttons, leftText and rightText; here the listeners come in the order of
     * the buttons (leftListener, rightListener). The right button's text has the colour
     * rightColor (a colour value).
     */
    public static Dialog showDialog(Context context, String msg, String leftText, String rightText,
                                    View.OnClickListener leftListener, View.OnClickListener rightListener, int rightColor) {
        return twoButtonDialog(context, null, msg, leftText, rightText, leftListener, rightListener, rightColor);
    }

    /** showDialog(context, msg, cancelText, confirmText, confirm, cancel) with both texts in the main colour. */
    public static Dialog showDialogDoubleBlueButton(Context context, String msg, String cancelText, String confirmText,
                                                    View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        Dialog dialog = twoButtonDialog(context, null, msg, cancelText, confirmText, cancelListener, confirmListener,
                ContextCompat.getColor(context, R.color.mainButtonNormalColor));
        View cancel = dialog.findViewById(R.id.btn_cancel);
        if (cancel instanceof Button) {
            ((Button) cancel).setTextColor(ContextCompat.getColor(context, R.color.mainButtonNormalColor));
        }
        return dialog;
    }

    /**
     * "Save your changes?"-style question (title) on leaving a settings screen: "Save" calls
     * saveListener, "Don't save" notSaveListener; both close the dialog first.
     */
    public static Dialog showSaveDialog(Context context, String title, View.OnClickListener saveListener,
                                        View.OnClickListener notSaveListener) {
        return twoButtonDialog(context, title, null, context.getString(R.string.fu_dont_save),
                context.getString(R.string.save), notSaveListener, saveListener, 0);
    }

    /**
     * Asks once for the User Agreement and Privacy Policy (the quoted title in the text opens it).
     * Agree saves "IS_READ_POLICY_V5.0.55" and calls onConfirm; Disagree or the back key call
     * onCancel.
     */
    public static Dialog showPolicy(final Activity activity, final OnPolicyListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.DialogNoBackground);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_save_dialog, null, false);
        ((TextView) view.findViewById(R.id.dialog_title)).setText(R.string.user_privacy_policy);
        view.findViewById(R.id.sub_title).setVisibility(View.GONE);
        view.findViewById(R.id.scl_long_text).setVisibility(View.VISIBLE);
        TextView longText = (TextView) view.findViewById(R.id.tv_long_sub_title);
        longText.setVisibility(View.VISIBLE);
        longText.setMovementMethod(LinkMovementMethod.getInstance());
        String content = activity.getString(R.string.user_privacy_policy_tip);
        final String quote = activity.getString(R.string.user_privacy_policy_quote);
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        int index = content.indexOf(quote);
        if (index >= 0) {
            builder.replace(index, index + quote.length(), getSpannableString(activity, quote, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebPageActivityCM.startActivity(activity, quote, activity.getString(R.string.user_agreement_url),
                            activity.getString(R.string.local_uri));
                }
            }));
        }
        longText.setText(builder);
        ((Button) view.findViewById(R.id.btn_cancel)).setText(R.string.disagree);
        ((Button) view.findViewById(R.id.btn_yes)).setText(R.string.agree);
        view.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesUtil.putBoolean("IS_READ_POLICY_V5.0.55", true);
                dialog.setOnCancelListener(null);
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        show(dialog, view);
        return dialog;
    }

    /** The answer to showPolicy. */
    public interface OnPolicyListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * The card of layout_save_dialog: title (hidden when empty), message (hidden when empty), a
     * left button (hidden when leftText is null) and a right button. A button closes the dialog,
     * then calls its listener.
     */
    private static Dialog twoButtonDialog(Context context, String title, String msg, String leftText, String rightText,
                                          final View.OnClickListener leftListener, final View.OnClickListener rightListener,
                                          int rightColor) {
        final Dialog dialog = new Dialog(context, R.style.DialogNoBackground);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_save_dialog, null, false);
        TextView titleView = (TextView) view.findViewById(R.id.dialog_title);
        TextView msgView = (TextView) view.findViewById(R.id.sub_title);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        if (TextUtils.isEmpty(msg)) {
            msgView.setVisibility(View.GONE);
        } else {
            msgView.setText(msg);
            if (TextUtils.isEmpty(title)) {
                msgView.setPadding(msgView.getPaddingLeft(), msgView.getPaddingBottom(),
                        msgView.getPaddingRight(), msgView.getPaddingBottom());
            }
        }
        Button left = (Button) view.findViewById(R.id.btn_cancel);
        Button right = (Button) view.findViewById(R.id.btn_yes);
        if (leftText == null) {
            left.setVisibility(View.GONE);
        } else {
            left.setText(leftText);
        }
        right.setText(rightText);
        if (rightColor != 0) {
            right.setTextColor(rightColor);
        }
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (leftListener != null) {
                    leftListener.onClick(v);
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
            }
        });
        show(dialog, view);
        return dialog;
    }

    @SuppressWarnings("deprecation")
    private static void show(Dialog dialog, View view) {
        dialog.setContentView(view);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
            window.setAttributes(lp);
        }
        dialog.show();
    }

    // ------------------------------------------------------------------ app update

    /**
     * The MD5 of the file at url as the server states it (HTTP HEAD, header Content-MD5, in hex
     * or base64), as lower-case hex. Network work: call off the main thread.
     *
     * @return the MD5, or null when the server gives none or cannot be reached
     */
    public static String getUpdateFileMd5(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            return md5Hex(connection.getHeaderField("Content-MD5"));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Opens the system installer for the downloaded app file at path, when its MD5 is md5 (hex,
     * any case; an empty md5 skips the check). A damaged file is deleted and the user told so.
     * The file is handed over through the FileProvider "&lt;package&gt;.fileprovider".
     *
     * @return whether the installer was opened
     */
    public static boolean installApk(Activity activity, String path, String md5) {
        if (activity == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return false;
        }
        if (!TextUtils.isEmpty(md5) && !md5.trim().equalsIgnoreCase(fileMd5(file))) {
            FileUtils.deleteFile(file);
            ToastUtil.showToast(activity, R.string.fu_update_file_damaged, Toast.LENGTH_LONG);
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            // no FileProvider for that folder in the manifest
            e.printStackTrace();
            return false;
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
        return true;
    }

    /** The header value (hex, or base64 of the 16 bytes) as lower-case hex; null when neither. */
    private static String md5Hex(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        value = value.trim();
        if (value.matches("[0-9a-fA-F]{32}")) {
            return value.toLowerCase(Locale.US);
        }
        try {
            byte[] bytes = android.util.Base64.decode(value, android.util.Base64.DEFAULT);
            return bytes.length == 16 ? hex(bytes) : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String fileMd5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            return hex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ feature switches

    /**
     * Google services (FCM push, Google sign-in) are used when the app allows GCM (accessGCM)
     * and Google Play services are available on the phone.
     */
    public static boolean isGoogleSupport() {
        UlifeplusApp app = UlifeplusApp.app;
        return app != null && app.accessGCM && GoogleServiceUtils.checkGoogleApiAvailability(app);
    }

    /** The device list also asks for the sub-devices (channels) of each device. */
    public static boolean isSupportSubDev() {
        return true;
    }

    /** Pin-port states (device class 5) are not asked for: no screen reads them. */
    public static boolean isSupportPinPort() {
        return false;
    }

    /** Firmware updates are not looked for from the device list (only from a device's settings). */
    public static boolean isSupportDevUpdateFront() {
        return false;
    }

    // ------------------------------------------------------------------ platform records

    /**
     * Drops, in place, entries without a device id and repeated device ids (the first one stays).
     */
    public static void filterDevice(List<DeviceEntity> list) {
        if (list == null) {
            return;
        }
        Set<String> seen = new HashSet<>();
        Iterator<DeviceEntity> iterator = list.iterator();
        while (iterator.hasNext()) {
            DeviceEntity entity = iterator.next();
            if (entity == null || TextUtils.isEmpty(entity.deviceId) || !seen.add(entity.deviceId)) {
                iterator.remove();
            }
        }
    }

    /**
     * New Device objects for the platform's device list (a new, modifiable list).
     * DeviceEntity.deviceType is the model name; a numeric one is taken as the device class,
     * any other counts as an IP camera (class 1).
     */
    public static List<Device> parseDeviceEntity2Device(List<DeviceEntity> list) {
        List<Device> devices = new ArrayList<>();
        if (list == null) {
            return devices;
        }
        for (DeviceEntity entity : list) {
            if (entity == null) {
                continue;
            }
            Device device = new Device(entity.deviceId, null, null, entity.streamPassword);
            device.deviceName = entity.deviceName;
            device.deviceType = entity.deviceClass;
            device.deviceStatus = entity.deviceStatus;
            device.setPlatDevOnline(entity.deviceStatus == 1 || entity.deviceStatus == 2);
            device.setOnline(entity.deviceStatus == 1);
            device.isOwn = entity.isOwn;
            device.deviceHdwVer = entity.hwVersion;
            device.deviceSfwVer = entity.swVersion;
            device.isSuportCloud = entity.supportCloud;
            device.isSupportTF = entity.supportTF;
            device.setTalkTypeSupported(entity.talkType);
            device.OSS_TYPE = entity.ossType;
            devices.add(device);
        }
        return devices;
    }

    /**
     * The sub-devices (channels) of one device as the app keeps them (a new, modifiable list).
     */
    public static List<Device.SubDevice> parseDevSubEntity2SubDevice(List<DevSubEntity> list) {
        List<Device.SubDevice> subDevices = new ArrayList<>();
        if (list == null) {
            return subDevices;
        }
        for (DevSubEntity entity : list) {
            if (entity == null) {
                continue;
            }
            Device.SubDevice subDevice = new Device.SubDevice();
            subDevice.devId = entity.deviceId;
            subDevice.subId = entity.subId;
            subDevice.subDevName = entity.chanName;
            subDevice.chnNum = entity.chanNum;
            subDevice.isOnline = entity.status == 1;
            subDevices.add(subDevice);
        }
        return subDevices;
    }

    /**
     * The message to store and show for an alarm of device.
     *
     * @return the message (unread; tsDisplay is the alarm time in milliseconds, or the arrival
     * time when the alarm has none), or null when the alarm names no device
     */
    public static PushMessage parsePushMessage(DevAlarmInfo info, Device device) {
        if (info == null || TextUtils.isEmpty(info.deviceId)) {
            return null;
        }
        long now = System.currentTimeMillis();
        PushMessage message = new PushMessage();
        message.uid = info.deviceId;
        message.name = device != null && !TextUtils.isEmpty(device.deviceName) ? device.deviceName : info.deviceId;
        message.alarmType = info.alarmType;
        message.tsArrived = now;
        message.tsDisplay = info.alarmTime > 0 ? info.alarmTime * 1000L : now;
        message.subId = info.subId;
        message.url = info.url;
        message.detail = info.detail;
        message.isRead = false;
        return message;
    }

    /**
     * A tapped alarm notification opens the message's detail screen (show type 10, as the
     * notification carries it).
     */
    public static void clickedPushMessage(Context context, PushMessage message) {
        Intent intent = new Intent(context, NotificationDetailActivityCM.class);
        intent.putExtra("EXTRA_PUSH_MSG", message);
        intent.putExtra("EXTRA_PUSH_SHOW_TYPE", 10);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Compares dot-separated versions part by part, numeric parts by value, so "1.2.9" sorts
     * before "1.2.10"; other parts compare as text, ignoring case.
     */
    public static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            String x = i < pa.length ? pa[i] : "";
            String y = i < pb.length ? pb[i] : "";
            int c;
            if (x.matches("\\d+") && y.matches("\\d+")) {
                c = new BigInteger(x).compareTo(new BigInteger(y));
            } else {
                c = x.compareToIgnoreCase(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
