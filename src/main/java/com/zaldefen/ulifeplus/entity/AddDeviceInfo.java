/*
 * Holds, in one process-wide instance, the state gathered while a device is being added: how it is
 * added, the device UID and name, the Wi-Fi SSID and password, the LAN search result, the
 * supported setup entries, and six picture resources shown during setup. Callers get the shared
 * object with getInfo, fill its public fields as the flow goes on, and call release to drop it, so
 * the next getInfo starts again from the constructor defaults. The pictures begin as generic
 * defaults. fillRes(int) swaps in a model's set by numeric code, and fillRes(String) picks that
 * code from two characters of the UID, but only while the first picture is still the generic one.
 */
package com.zaldefen.ulifeplus.entity;

import android.text.TextUtils;

import com.zaldefen.lan.LanDevice;
import com.zaldefen.ulifeplus.R;

/**
 * 添加设备的实体信息
 */

public class AddDeviceInfo
{
    /**
     * 添加设备的方式-WIFI
     */
    public static final int TYPE_WIFI = 0x01;
    /**
     * 添加设备的方式-WEB
     */
    public static final int TYPE_CODE = 0x02;
    /**
     * 添加设备的方式-LAN
     */
    public static final int TYPE_LAN = 0x03;
    /**
     * 设备账号分享，-被分享者的添加设备
     */
    public static final int TYPE_SHARE = 0x04;
    /**
     * 添加设备中-SettingWifi类别
     */
    public static final int TYPE_SETTING_WIFI = 0x05;

    /**
     * 声波配网
     */
    public static final int TYPE_VOICE = 0x06;
    /**
     * 设备在热点中添加
     */
    public static final int TYPE_AP = 0x07;

    /**
     * web
     */
    public static final int TYPE_TOKEN_CODE = 0x08;

    /**
     * 钻风门铃微信声波配网界面
     */
    public static final int TYPE_VOICE_DOORBELL_1 = 0x09;
    /**
     * 通过lan绑定设备
     */
    public static final int TYPE_TOKEN_LAN = 0x0A;

    /**
     * 通过id添加设备
     */
    public static final int TYPE_ADD_BY_ID = 0x0B;


    /**
     * 添加设备的方式
     * see TYPE_WIFI
     * see TYPE_CODE
     */
    public int addType;

    /**
     * The single shared instance; it is null until the first getInfo and null again after release.
     * Only getInfo creates it, because the constructor is private.
     */
    private static AddDeviceInfo addDeviceInfo;

    /**
     * 是否是通过id方式添加设备
     */
    public boolean isAddById;

    /**
     * 是否取消配置
     */
    public boolean isUnbind;
    /**
     * 是否支持4G配置
     */
    public boolean isSupport4G;
    /**
     * 是否是通过AP添加设备
     */
    public static boolean isAddByAp = false;

    //要添加设备的UID
    public String devUid;
    //要添加的设备名称
    public String devName;

    //要添加设备的模块型号
    public int smartWifiModule;

    // 设备类型
    public int devType;

    //要添加的设备的SSID
    public String ssid;

    //要添加的设备的SSID对应的WiFi密码
    public String wifiPsw;

    //如果通过局域网搜索到了设备，则保存对应的第一个设备
    public LanDevice mLanDevice;

    public String bssid;

    //通过LAN中的AP搜索到的设备，需要设置的
    public String apSSID;

    //设备在连接上AP的网络后，对应的IP地址
    public int localIp;

    //手机的mac地址，去除: 数字字母拼成的 字符串，全大写
    public String phoneMac;

    // 声控频率
    public int voiceHZ;
    // 配置的入口，没有ID的配置，即设备扫描到wifi后，直接提示用户输入wifi密码，然后输出到设备
    public boolean isSupportWIFI;

    // 配置的入口，Token 及对应的distributionType 配置，即需要通过Token和Network的密码，分配对应的type给设备设置网络
    // 用户方式通过二维码上传Token和Network的密码给设备
    public boolean isSupportQR;

    // 配置的入口，局域网所有指令
    public boolean isSupportLAN;

    // 配置入口
    public boolean isSupportAP;

    // 配置入口
    public boolean isSupportVOICE;

    /**
     * 配置入口
     */
    public boolean isShareAdd;
    /**
     * 绑定的token
     */
    public String bindToken;


    /**
     * 设备部分资源的情况
     */
    public int code;
    /**
     * Six picture resource IDs for the setup screens, set by the constructor and by fillRes. The
     * code field above holds the last model code passed to fillRes(int), or 0 if none was passed.
     */
    public int picRes1;
    public int picRes2;
    public int picRes3;
    public int picRes4;
    public int picRes5;
    public int picRes6;

    public boolean isSupportHardUnbind;
    /**
     * 是否是门铃
     */
    public boolean isDoorbell;

    /**
     * 获取单例
     */
    public static AddDeviceInfo getInfo()
    {
        // The first null check skips the lock once the instance exists. The second check, inside
        // the lock, stops two threads that both saw null from each creating an instance.
        if (addDeviceInfo == null)
        {
            synchronized (AddDeviceInfo.class)
            {
                if (addDeviceInfo == null)
                {
                    addDeviceInfo = new AddDeviceInfo();
                }
            }
        }

        return addDeviceInfo;
    }
    /**
     * Drops the shared instance, so all setup state, including the chosen pictures, is discarded
     * and the next getInfo builds a new object with the constructor defaults. The static isAddByAp
     * is not part of the instance and keeps its value across release. A reference taken from
     * getInfo before release still points at the old object.
     */
    public static void release()
    {
        if (addDeviceInfo != null)
        {
            // Clearing mLanDevice first also removes the LAN result from the old object for any
            // caller still holding it.
            if (addDeviceInfo.mLanDevice != null)
            {
                addDeviceInfo.mLanDevice = null;
            }
        }
        addDeviceInfo = null;
    }

    /**
     * These defaults last until a caller changes them: setup by the SettingWifi way, devType 1,
     * and the generic pictures. Slots one to four get the same pictures that fillRes(0) sets, plus
     * a generic network picture and the 5836 sixth picture. Starting picRes1 at gif_device_s1 is
     * what later lets fillRes(String) act.
     */
    private AddDeviceInfo()
    {
        addType = TYPE_SETTING_WIFI;

        devType = 1;
        picRes1 = R.drawable.gif_device_s1;
        picRes2 = R.drawable.gif_device_s2;
        picRes3 = R.drawable.gif_device_s3;
        picRes4 = R.drawable.gif_device_s1;
        picRes5 = R.drawable.gif_default_device_network;
        picRes6 = R.drawable.gif_device_5836_s6;
    }

    /**
     * Text for logging the setup state. It covers the way of adding, the device and network values
     * and the supported-entry flags. It leaves out mLanDevice, apSSID, bindToken, code, the
     * picture slots and the remaining boolean flags.
     */
    @Override
    public String toString()
    {
        return "AddDeviceInfo{" +
                "addType=" + addType +
                ", devUid='" + devUid + '\'' +
                ", devName='" + devName + '\'' +
                ", smartWifiModule=" + smartWifiModule +
                ", devType=" + devType +
                ", ssid='" + ssid + '\'' +
                ", wifiPsw='" + wifiPsw + '\'' +
                ", bssid='" + bssid + '\'' +
                ", localIp=" + localIp +
                ", phoneMac='" + phoneMac + '\'' +
                ", voiceHZ=" + voiceHZ +
                ", isSupportWIFI=" + isSupportWIFI +
                ", isSupportQR=" + isSupportQR +
                ", isSupportLAN=" + isSupportLAN +
                ", isSupportAP=" + isSupportAP +
                ", isSupportVOICE=" + isSupportVOICE +
                ", isShareAdd=" + isShareAdd +
                '}';
    }

    /**
     * Records code and overwrites picture slots with the set for that model code. Each case writes
     * only some slots and the rest keep what they held, so the result depends on earlier calls.
     * Cases that set four slots leave picRes5 and picRes6 from the constructor or from a previous
     * code. A code with no case changes only the code field.
     */
    public void fillRes(int code)
    {
        this.code = code;
        switch (code)
        {
            // Code 0 restores the four generic pictures in slots one to four but not picRes5 or
            // picRes6, so a previous model's network and sixth pictures stay.
            case 0:
                picRes1 = R.drawable.gif_device_s1;
                picRes2 = R.drawable.gif_device_s2;
                picRes3 = R.drawable.gif_device_s3;
                picRes4 = R.drawable.gif_device_s1;
                break;
            // Only the second slot changes. If picRes1 was generic before, it stays generic, so a
            // later fillRes(String) call may still choose a set from the UID.
            case 5103:

                picRes2 = R.drawable.gif_device_5103zc_s2;

                break;
            case 5703:
                picRes1 = R.drawable.gif_device_5703_s1;
                picRes2 = R.drawable.gif_device_5703_s2;
                picRes3 = R.drawable.gif_device_5703_s3;
                picRes4 = R.drawable.gif_device_5703_s1;
                break;
            case 5708:
                picRes1 = R.drawable.gif_device_5708_s1;
                picRes2 = R.drawable.gif_device_5708_s2;
                picRes3 = R.drawable.gif_device_5708_s3;
                picRes4 = R.drawable.gif_device_5708_s1;
                break;
            // Cases like this one set all six slots, so the result no longer depends on what was
            // there before.
            case 5712:
                picRes1 = R.drawable.gif_device_5712_s1;
                picRes2 = R.drawable.gif_device_5712_s2;
                picRes3 = R.drawable.gif_device_5712_s3;
                picRes4 = R.drawable.gif_device_5712_s1;
                picRes5 = R.drawable.gif_5712_network;
                picRes6 = R.drawable.gif_device_5712_s3;
                break;
            case 5715:
                picRes1 = R.drawable.gif_device_t5715jca_s1;
                picRes2 = R.drawable.gif_device_t5715jca_s2;
                picRes3 = R.drawable.gif_device_t5715jca_s3;
                picRes4 = R.drawable.pic_t5715jca;
                break;
            case 5808:
                picRes1 = R.drawable.gif_device_5808_s1;
                picRes2 = R.drawable.gif_device_5808_s2;
                picRes3 = R.drawable.gif_device_5808_s3;
                picRes4 = R.drawable.gif_device_5808_s1;
                picRes5 = R.drawable.gif_5808_network;
                picRes6 = R.drawable.gif_device_5808_s3;
                break;
            case 5810:
                picRes1 = R.drawable.gif_device_5810_s1;
                picRes2 = R.drawable.gif_device_5810_s2;
                picRes3 = R.drawable.gif_device_5810_s3;
                picRes4 = R.drawable.gif_device_5810_s4;
                break;
            case 5811:
                picRes1 = R.drawable.gif_device_5811_s1;
                picRes2 = R.drawable.gif_5811_and_router;
                picRes3 = R.drawable.gif_scan_5811_code;
                picRes4 = R.drawable.gif_device_5811_s4;
                break;
            case 5820:
                picRes1 = R.drawable.gif_device_5820_s1;
                picRes2 = R.drawable.gif_device_5820_s2;
                picRes3 = R.drawable.gif_device_5820_s3;
                picRes4 = R.drawable.gif_device_5820_s1;
                break;
            case 5821:

                picRes1 = R.drawable.gif_device_5821_s1;
                picRes2 = R.drawable.gif_device_5821_s2;
                picRes3 = R.drawable.gif_device_5821_s3;
                picRes4 = R.drawable.gif_device_5821_s1;

                break;

            case 5825:

                picRes1 = R.drawable.gif_device_5825_s1;
                picRes2 = R.drawable.gif_device_5825_s2;
                picRes3 = R.drawable.gif_device_5825_s3;
                picRes4 = R.drawable.gif_device_5825_s1;

                break;
            case 5826:

                picRes1 = R.drawable.gif_device_5826_s1;
                picRes2 = R.drawable.gif_device_5826_s2;
                picRes3 = R.drawable.gif_device_5826_s3;
                picRes4 = R.drawable.gif_device_5826_s1;

                break;
            case 5830:

                picRes1 = R.drawable.pic_5830_boot;
                picRes2 = R.drawable.gif_device_5830_s2;
                picRes3 = R.drawable.gif_device_5830_s3;
                picRes4 = R.drawable.gif_device_5830_s1;
                picRes5 = R.drawable.pic_5830_network;
                picRes6 = R.drawable.gif_device_5830_s3;

                break;
            case 5833:

                picRes1 = R.drawable.gif_device_5833_s1;
                picRes2 = R.drawable.gif_device_5833_s2;
                picRes3 = R.drawable.gif_device_5833_s3;
                picRes4 = R.drawable.gif_device_5833_s4;

                break;

            case 5836:

                picRes1 = R.drawable.gif_device_5836_s1;
                picRes2 = R.drawable.gif_device_5836_s2;
                picRes3 = R.drawable.gif_device_5836_s3;
                picRes4 = R.drawable.gif_device_5836_s4;
                picRes5 = R.drawable.pic_5836_network;
                picRes6 = R.drawable.gif_device_5836_s6;
                break;
            case 5880:

                picRes1 = R.drawable.gif_device_5880_s1;
                picRes2 = R.drawable.gif_device_5880_s2;
                picRes3 = R.drawable.gif_device_5880_s3;
                picRes4 = R.drawable.gif_device_5880_s1;
                picRes5 = R.drawable.gif_5880_network;
                picRes6 = R.drawable.gif_device_5880_s3;
                break;

            case 5886:

                picRes1 = R.drawable.gif_device_5886_s1;
                picRes2 = R.drawable.gif_device_5886_s2;
                picRes3 = R.drawable.gif_device_5886_s3;
                picRes4 = R.drawable.gif_device_5886_s1;
                break;
            case 5900:

                picRes1 = R.drawable.gif_device_5900_s1;
                picRes2 = R.drawable.gif_device_5900_s2;
                picRes3 = R.drawable.gif_device_5900_s3;
                picRes4 = R.drawable.gif_device_5900_s1;
                picRes5 = R.drawable.gif_5900_network;
                picRes6 = R.drawable.gif_device_5900_s3;
                break;
            case 5902:

                picRes1 = R.drawable.gif_device_5902_s1;
                picRes2 = R.drawable.gif_device_5902_s2;
                picRes3 = R.drawable.gif_device_5902_s3;
                picRes4 = R.drawable.gif_device_5902_s1;
                picRes5 = R.drawable.gif_5902_network;
                picRes6 = R.drawable.gif_device_5902_s3;
                break;
            case 5910:

                picRes1 = R.drawable.pic_5910jea_boot;
                picRes2 = R.drawable.pic_5910_information;
                picRes3 = R.drawable.pic_5910_information;
                picRes4 = R.drawable.pic_5910jea_boot;
                picRes5 = R.drawable.pic_5910_network;
                picRes6 = R.drawable.pic_5910_information;

                break;

            case 5931:
                picRes1 = R.drawable.pic_t5931gce_boot;
                picRes2 = R.drawable.pic_t5931gce_and_router;
                picRes3 = R.drawable.pic_scan_t5931gce_code;
                picRes4 = R.drawable.pic_t5931gce_boot;
                picRes5 = R.drawable.pic_t5931gce_network;
                picRes6 = R.drawable.pic_t5931gce_and_router;

                break;

            case 5933:
                picRes1 = R.drawable.pic_t5933_1_boot;
                picRes2 = R.drawable.pic_scan_t5933_1_code;
                picRes3 = R.drawable.pic_scan_t5933_1_code;
                picRes4 = R.drawable.pic_t5933_1_boot;
                picRes5 = R.drawable.pic_5933_network;
                picRes6 = R.drawable.pic_scan_t5933_1_code;
                break;
            case 5936:
                picRes1 = R.drawable.pic_5936_1_boot;
                picRes2 = R.drawable.pic_t5936gce_and_router;
                picRes3 = R.drawable.pic_scan_5936_1_code;
                picRes4 = R.drawable.pic_5936_1_boot;
                picRes5 = R.drawable.pic_5936_network;
                picRes6 = R.drawable.pic_scan_5936_1_code;
                break;
            case 5600:

                picRes1 = R.drawable.gif_device_5600_s1;
                picRes2 = R.drawable.gif_device_5600_s2;
                picRes3 = R.drawable.pic_5600;
                picRes4 = R.drawable.gif_device_5600_s4;
                break;

            case 8202:

                picRes1 = R.drawable.gif_device_gd8202_s1;
                picRes2 = R.drawable.gif_device_gd8202_s2;
                picRes3 = R.drawable.gif_device_gd8202_s3;
                picRes4 = R.drawable.gif_device_gd8202_s1;
                picRes5 = R.drawable.pic_gd8202_network;
                picRes6 = R.drawable.gif_device_gd8202_s3;

                break;
            case 41:
                picRes1 = R.drawable.gif_device_gos_a41_s1;
                picRes2 = R.drawable.pic_gos_a41_information;
                picRes3 = R.drawable.pic_gos_a41_code;
                picRes4 = R.drawable.gif_device_gos_a41_s4;
                picRes5 = R.drawable.pic_gos_a41_network;
                picRes6 = R.drawable.pic_gos_a41_code;

                break;
            case 33:

                picRes1 = R.drawable.gif_device_gos_y331_s1;
                picRes2 = R.drawable.gif_device_gos_y33_s2;
                picRes3 = R.drawable.gif_device_gos_y33_s3;
                picRes4 = R.drawable.gif_device_gos_y33_s4;

                break;
            // 51031 is a separate case from 5103: it sets slots one to four, where 5103 sets only
            // the second.
            case 51031:
                picRes1 = R.drawable.gif_5103zm_boot_1;
                picRes2 = R.drawable.gif_device_5103zm_s2;
                picRes3 = R.drawable.gif_scan_5103zm_code;
                picRes4 = R.drawable.gif_5103zm_boot_2;
                break;
        }
    }

    /**
     * Chooses a model code from the characters at indices 3 and 4 of the UID and passes it to
     * fillRes(int). For example, a UID whose fourth and fifth characters are 35 gives substring(3,
     * 5) = 35, which selects 5708. The checks run in order and the first match wins. A pair found
     * in no list changes nothing.
     */
    public void fillRes(String devUid)
    {
        //非正规资源
        if (this.picRes1 != R.drawable.gif_device_s1)
        {
            // Any first picture other than the generic default means a model set is already in
            // place, so the UID does not replace it. Codes 0 and 5103 leave picRes1 generic, so
            // the UID can still choose after them.
            return;
        }

        // A null or empty UID gives null here, which matches none of the pairs below. A non-empty
        // UID shorter than five characters makes substring throw StringIndexOutOfBoundsException.
        String ams = TextUtils.isEmpty(devUid) ? null : devUid.substring(3, 5);


        // TextUtils.equals is case-sensitive and returns false when only one side is null, so
        // lower-case pairs fall through like unknown ones.
        if (TextUtils.equals(ams, "A5") ||
                TextUtils.equals(ams, "E5") ||
                TextUtils.equals(ams, "L6")
                )
        {
            fillRes(8202);

        }
        else if (TextUtils.equals(ams, "66") ||
                TextUtils.equals(ams, "N5"))
        {
            fillRes(5600);
        }
        else if (TextUtils.equals(ams, "35") ||
                TextUtils.equals(ams, "15") ||
                TextUtils.equals(ams, "H5")
                )
        {
            fillRes(5708);
        }
        else if (TextUtils.equals(ams, "55"))
        {
            fillRes(5808);
        }
        else if (TextUtils.equals(ams, "Q6") ||
                TextUtils.equals(ams, "T6"))
        {
            fillRes(5825);
        }
        else if (TextUtils.equals(ams, "96") ||
                TextUtils.equals(ams, "85") ||
                TextUtils.equals(ams, "W6") ||
                TextUtils.equals(ams, "G5") ||
                TextUtils.equals(ams, "74") ||
                TextUtils.equals(ams, "54")||
                TextUtils.equals(ams, "I4")
                )
        {
            // This list also contains 74, 54 and I4, which the UID mapping in DeviceIcon does not
            // send to 5826.
            fillRes(5826);
        }
        else if (TextUtils.equals(ams, "45") ||
                TextUtils.equals(ams, "I5") ||
                TextUtils.equals(ams, "05"))
        {
            fillRes(5830);
        }
        else if (TextUtils.equals(ams, "36") ||
                TextUtils.equals(ams, "26") ||
                TextUtils.equals(ams, "95") ||
                TextUtils.equals(ams, "C5")
                )
        {
            fillRes(5880);
        }
        else if (TextUtils.equals(ams, "B6") ||
                TextUtils.equals(ams, "J5"))
        {
            fillRes(5900);
        }
        else if (TextUtils.equals(ams, "K5"))
        {
            fillRes(5902);
        }
        else if (TextUtils.equals(ams, "75") ||
                TextUtils.equals(ams, "76") ||
                TextUtils.equals(ams, "Z6")
                )
        {
            fillRes(5820);

        }
        else if (TextUtils.equals(ams, "A4"))
        {
            fillRes(5703);
        }
        else if (TextUtils.equals(ams, "B4"))
        {
            fillRes(5821);
        }
        else if (TextUtils.equals(ams, "24") )
        {
            // fillRes(int) has no case for 5105, so UIDs with 24 only set code to 5105 and keep
            // the current pictures.
            fillRes(5105);

        }
        else if (TextUtils.equals(ams, "D5") ||
                TextUtils.equals(ams, "65") ||
                TextUtils.equals(ams, "X6") ||
                TextUtils.equals(ams, "V6") ||
                TextUtils.equals(ams, "S6") ||
                TextUtils.equals(ams, "R6") ||
                TextUtils.equals(ams, "M6") ||
                TextUtils.equals(ams, "I6") ||
                TextUtils.equals(ams, "46") ||
                TextUtils.equals(ams, "86")||
                TextUtils.equals(ams, "T5")
                )
        {
            fillRes(5886);
        }
    }
}
