/*
 * Binds list rows for devices with deviceType 1 or productType 2 into item_device_list. It sets
 * the name, the offline tag, the optional play and setting icons, a snapshot and the update dot.
 * Online state comes from isPlatDevOnline. The integer resource user_type decides whether the play
 * icon (value 10) and the setting button (value 9) are touched at all.
 */
package com.zaldefen.ulifeplus.adapter.delagate;

import android.goscam.imageloader.ImageLoader;
import android.goscam.imageloader.ImageLoaderOptions;
import android.view.View;
import android.widget.ImageView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.common.ItemViewDelegate;
import com.zaldefen.ulifeplus.adapter.common.ViewHolder;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.Utils;

import java.io.File;

import ulife.zaldefen.com.loglib.dbg;

public class IpcDelagate implements ItemViewDelegate<Device> {


    @Override
    public boolean isForViewType(Device item, int position) {
        return item.deviceType == 1 || item.productType == 2;
    }

    @Override
    public void convert(ViewHolder holder, final Device device, int position) {
        holder.setText(R.id.tv_device_name, device.isOwn ? device.deviceName
                : device.deviceName + "(" + UlifeplusApp.app.getResources().getString(R.string.share) + ")");
        // The tag is visible whenever isPlatDevOnline is false.
        holder.getView(R.id.img_dev_view_offline_tag).setVisibility(device.isPlatDevOnline() ? View.INVISIBLE : View.VISIBLE);
        int USER_TYPE = UlifeplusApp.app.getResources().getInteger(R.integer.user_type);
        // For other user_type values, the play icon keeps whatever visibility it already has.
        if ( USER_TYPE == 10) {
            holder.getView(R.id.img_dev_view_start_play).setVisibility(device.isPlatDevOnline() ? View.VISIBLE :View.INVISIBLE);
        }

        final String devcePicPath = FileUtils.getDeviceSanpshot(UserInfo.getUserName(), device.deviceUid);
        // Logs the setting view, which may be null, together with the device type.
        dbg.D("convert", holder.getView(R.id.ibtn_setting) + "; " + device.deviceType);
        // The null check guards layouts that lack ibtn_setting; only productType 2 shows the
        // button.
        if (null != holder.getView(R.id.ibtn_setting) && USER_TYPE == 9) {
            holder.getView(R.id.ibtn_setting).setVisibility(device.productType == 2 ? View.VISIBLE :View.INVISIBLE);
        }

        File file = new File(devcePicPath);
        ImageLoaderOptions loaderOptions = null;
        ImageView imgDevView = (ImageView) holder.getView(R.id.img_dev_view_capture);
        // The signature is the snapshot's last-modified time, so an updated file bypasses the
        // cached image.
        String signature = "";
        if (file.exists()) {
            long lastModified = file.lastModified();
            signature = lastModified + "";
        }

        // Keeps the current drawable as the placeholder, crossfades over 300 ms and falls back to
        // ic_fg_device_item on error.
        loaderOptions = new ImageLoaderOptions.Builder().errorDrawable(R.drawable.ic_fg_device_item)
                .placeHolder(imgDevView.getDrawable()).crossFade(300).signature(signature).build();
        ImageLoader.getmInstance().loadImage(devcePicPath, imgDevView,
                loaderOptions);

        //固件新版本提示小红点
        View viewVersionTag = holder.getView(R.id.view_version_tag);
        if(Utils.isSupportDevUpdateFront() && null != viewVersionTag){
            // Unlike the cloud and VR rows, the dot here does not depend on online state.
            viewVersionTag.setVisibility(device.hasDevNewUpdate ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_device_list;
    }
}
