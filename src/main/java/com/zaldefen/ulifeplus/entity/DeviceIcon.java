/*
 * Picks a large device picture for a device, either from its model text through setDevIcon or
 * through the fillRes methods from a numeric model code or two UID characters. icon starts as the
 * generic picture, and each method overwrites it only when it finds a match. setDevIcon also
 * records the matched code, while fillRes leaves code as it is.
 */
package com.zaldefen.ulifeplus.entity;

import android.text.TextUtils;

import com.zaldefen.ulifeplus.R;

/**
 * 生成设备对应的图标
 */

public class DeviceIcon
{
    /**
     * 以下的的图标为大图标
     */
    public int icon = R.drawable.gif_device_s1;


    /**
     * 型号编码
     */
    public int code = -1;

    /**
     * 根据设备的型号，对应显示设备的图片
     * @param deviceType
     */
    public boolean setDevIcon(String deviceType)
    {
        // Substrings are tested in a fixed order and the first hit wins, so order settles text
        // that could match several tests. GT4038 maps to the 5103 picture ahead of the plain 5103
        // test, which comes last, and 5936 reuses the 5933 information picture. A null deviceType
        // throws NullPointerException at the first contains call.
        int resID = -1;

        if (deviceType.contains("5836"))
        {
            resID = R.drawable.pic_5836;
            code = 5836;

        }
        else if (deviceType.contains("GT4038"))
        {
            resID = R.drawable.pic_5103zc;
            code = 5103;


        }
        else if (deviceType.contains("5703"))
        {
            resID = R.drawable.pic_5703;
            code = 5703;

        }
        else if (deviceType.contains("5833"))
        {
            resID = R.drawable.pic_5833_1;
            code = 5833;

        }
        else if (deviceType.contains("5933"))
        {
            resID = R.drawable.pic_t5933_1_information;
            code = 5933;

        }
        else if (deviceType.contains("5810"))
        {
            resID = R.drawable.pic_5810_1;
            code = 5810;

        }
        else if (deviceType.contains("5820"))
        {
            resID = R.drawable.pic_5820;
            code = 5820;

        }

        else if (deviceType.contains("5708"))
        {
            resID = R.drawable.pic_5708;
            code = 5708;

        }
        else if (deviceType.contains("5936"))
        {
            resID = R.drawable.pic_t5933_1_information;
            code = 5936;

        }
        else if (deviceType.contains("5105"))
        {
            resID = R.drawable.t5105jca;
            code = 5105;

        }
        else if (deviceType.contains("8202"))
        {
            resID = R.drawable.pic_gd8202;
            code = 8202;

        }
        else if (deviceType.contains("5886") || deviceType.contains("IPC-02TH"))
        {
            resID = R.drawable.pic_5886_1;
            code = 5886;

        }
        else if (deviceType.contains("5931"))
        {
            resID = R.drawable.pic_5931;
            code = 5931;

        }
        else if (deviceType.contains("5910"))
        {
            resID = R.drawable.pic_5910;
            code = 5910;

        }
        else if (deviceType.contains("5715"))
        {
            resID = R.drawable.pic_t5715jca;
            code = 5715;

        }
        else if (deviceType.contains("5103"))
        {
            resID = R.drawable.pic_5103;
            code = 5103;

        }

        // With no match, icon and code keep their earlier values and false is returned. On a
        // match, code was already set above and icon is updated here.
        if (resID != -1)
        {
            icon = resID;
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Sets only icon, never code. Codes without a case here, such as 5103, 5933 or 5910, leave
     * icon unchanged, so it may still hold a picture from an earlier call.
     */
    public void fillRes(int code)
    {
        switch (code)
        {

            case 5708:

                icon = R.drawable.pic_5708;

                break;
            case 5808:

                icon = R.drawable.pic_5808;
                break;
            case 5825:

                icon = R.drawable.pic_5825;
                break;
            case 5826:

                icon = R.drawable.pic_5826;
                break;
            case 5830:

                icon = R.drawable.pic_5830;
                break;
            case 5880:

                icon = R.drawable.pic_5880;
                break;

            case 5886:

                icon = R.drawable.pic_5886_1;
                break;
            case 5900:

                icon = R.drawable.pic_5900;
                break;
            case 5902:

                icon = R.drawable.pic_5902;

                break;
            case 5105:

                icon = R.drawable.t5105jca;
                break;
            case 5703:

                icon = R.drawable.pic_5703;
                break;
            case 5836:

                icon = R.drawable.pic_5836;
                break;
            case 5820:

                icon = R.drawable.pic_5820;
                break;
            case 5821:

                icon = R.drawable.pic_5821;
                break;
            case 5712:

                icon = R.drawable.pic_5712;
                break;
            case 8202:

                icon = R.drawable.pic_gd8202;

                break;
            case 5600:
                icon = R.drawable.t5600;

                break;

        }


    }

    /**
     * 根据UID的第四位的两个字符进行判断
     *
     * @param devUid
     */
    public void fillRes(String devUid)
    {
        // Takes the characters at indices 3 and 4, or null for a null or empty UID. A non-empty
        // UID shorter than five characters throws here. Unlike the UID mapping in AddDeviceInfo,
        // no check on the current picture blocks the choice.
        String ams = TextUtils.isEmpty(devUid) ? null : devUid.substring(3, 5);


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
                TextUtils.equals(ams, "G5"))
        {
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
            // fillRes(int) here has a case for 5105, so this sets the t5105jca picture.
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
