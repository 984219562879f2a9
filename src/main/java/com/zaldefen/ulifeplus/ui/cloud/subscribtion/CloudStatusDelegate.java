/*
 * Binds one DeviceCloudServiceInfo into a row of the cloud-service status list. Because
 * isForViewType accepts every item, this is the only row layout the list uses. The row is styled
 * by the item's isSelect flag, which the hosting screen sets. It is then filled with the device
 * name, a status badge and text chosen from the plan's status code, the plan length and validity
 * range, and a device-type icon. An item with no plan shows a "not open" badge and dashes instead.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscribtion;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.ItemViewDelegate;
import com.zaldefen.ulifeplus.adapter.common.ViewHolder;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.entity.DeviceIcon;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

import java.io.File;

public class CloudStatusDelegate implements ItemViewDelegate<DeviceCloudServiceInfo> {
    /**
     * Used for both the start and the end of the validity range.
     */
    private final String datePattern = "yyyy/MM/dd";
    int selectPosition = 0;

    public void setSelectPosition(int position) {
        selectPosition = position;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_cloud_status_list;
    }

    @Override
    public boolean isForViewType(DeviceCloudServiceInfo item, int position) {
        return true;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, DeviceCloudServiceInfo deviceCloudServiceInfo, int position) {
        CloudSetMenuInfo cloudSetMenuInfo = deviceCloudServiceInfo.getCloudSetMenuInfo();
        ImageView iv_online = holder.getView(R.id.iv_online);
        ImageView iv_offline = holder.getView(R.id.iv_offline);
        RelativeLayout rl_status_color = holder.getView(R.id.rl_status_color);
        TextView txt_status = holder.getView(R.id.txt_status);
        TextView tv_device_name = holder.getView(R.id.tv_device_name);
        TextView tv_cloud_service_set_menu = holder.getView(R.id.tv_cloud_service_set_menu);
        TextView tv_cloud_service_expiry_date = holder.getView(R.id.tv_cloud_service_expiry_date);
        TextView tv_to_open = holder.getView(R.id.tv_to_open);
        RelativeLayout rl_cloud_item = holder.getView(R.id.rl_cloud_item);
        Resources resources = tv_cloud_service_set_menu.getResources();
        int selectColor = resources.getColor(R.color.cloud_package_tip);
        int color999 = resources.getColor(R.color.color_666666);
        // Both branches set the background and all three text colours. Row views are reused, so a
        // row would otherwise keep the look of the item bound to it before.
        if (deviceCloudServiceInfo.isSelect) {
            rl_cloud_item.setBackground(resources.getDrawable(R.drawable.yellow_gradient));
            tv_device_name.setTextColor(selectColor);
            tv_cloud_service_set_menu.setTextColor(selectColor);
            tv_cloud_service_expiry_date.setTextColor(selectColor);
        } else {
            rl_cloud_item.setBackground(resources.getDrawable(R.drawable.round_white_19));
            tv_device_name.setTextColor(Color.BLACK);
            tv_cloud_service_set_menu.setTextColor(color999);
            tv_cloud_service_expiry_date.setTextColor(color999);
        }
        // A null device name falls back to the generic old-device string.
        tv_device_name.setText(deviceCloudServiceInfo.getDeviceName() != null ?
                deviceCloudServiceInfo.getDeviceName()
                : tv_device_name.getResources().getString(R.string.old_device));
        // The offline icon starts as GONE. The no-plan branch and the three known statuses switch
        // it to INVISIBLE, so it keeps its layout space without showing.
        iv_offline.setVisibility(View.GONE);
        if (cloudSetMenuInfo == null) {
            rl_status_color.setBackground(rl_status_color.getResources().getDrawable(R.drawable.shape_status_no_open));
            txt_status.setText(R.string.no_open);
            iv_offline.setVisibility(View.INVISIBLE);
            tv_cloud_service_set_menu.setText("--");
            tv_cloud_service_expiry_date.setText(rl_status_color.getResources().getString(R.string.validity) + ":--");
        } else {
            String status = cloudSetMenuInfo.getStatus();
            // Status "1" is active, "7" removed and "0" expired; any other code leaves the badge
            // and status text untouched. Switching on a null String throws NullPointerException,
            // so a plan must carry a status.
            switch (status) {
                case "1"://正常
                    iv_offline.setVisibility(View.INVISIBLE);
                    rl_status_color.setBackground(rl_status_color.getResources().getDrawable(R.drawable.shape_status_open));
                    txt_status.setText(R.string.open);
                    break;
                case "7"://已移除
                    iv_offline.setVisibility(View.INVISIBLE);
                    rl_status_color.setBackground(rl_status_color.getResources().getDrawable(R.drawable.shape_status_remove));
                    txt_status.setText(R.string.removed);
                    break;
                case "0"://过期
                    iv_offline.setVisibility(View.INVISIBLE);
                    rl_status_color.setBackground(rl_status_color.getResources().getDrawable(R.drawable.shape_status_experied));
                    txt_status.setText(R.string.out_of_date);
                    break;
            }
            tv_cloud_service_expiry_date.setVisibility(View.VISIBLE);
            // Plan length is the dateLife value followed by the localized day word, e.g. "30" plus
            // that word.
            tv_cloud_service_set_menu.setText(cloudSetMenuInfo.getDateLife()
                    + tv_cloud_service_set_menu.getResources().getString(R.string.day));
            // Start and preinvalid times are parsed as whole seconds and multiplied by 1000 into
            // the milliseconds DateFormat expects, e.g. "1500" becomes 1500000. A non-numeric
            // string makes Long.parseLong throw NumberFormatException.
            tv_cloud_service_expiry_date.setText(
                    tv_cloud_service_expiry_date.getResources().getString(R.string.term_of_validity_of_cloud_service) +
                            DateFormat.format(datePattern, Long.parseLong(cloudSetMenuInfo.getStartTime()) * 1000) +
                            "-" + DateFormat.format(datePattern, Long.parseLong(cloudSetMenuInfo.getPreinvalidTime()) * 1000));
        }
        File snapFile = new File(FileUtils.getDeviceSanpshot(UserInfo.getUserName(), deviceCloudServiceInfo.getDeviceId()));
        if (snapFile.exists()) {
            long time = snapFile.lastModified();
        }
        // The device type is read from shared preferences under "DEVICE_TYPE" plus the device id,
        // with an empty default. When setDevIcon does not accept that type, the generic device
        // drawable is shown.
        String devType = SharedPreferencesUtil.getString("DEVICE_TYPE" + deviceCloudServiceInfo.getDeviceId(), "");
        DeviceIcon deviceIcon = new DeviceIcon();
        if (deviceIcon.setDevIcon(devType)) {
            iv_online.setImageResource(deviceIcon.icon);
        } else {
            iv_online.setImageResource(R.drawable.gif_device_s1);
        }
    }
}
