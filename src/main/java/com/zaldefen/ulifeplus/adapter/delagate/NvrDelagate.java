/*
 * Binds rows for deviceType 2 into item_nvr_list: the device name, an offline tag and four
 * snapshot thumbnails, one per channel. Each snapshot path comes from FileUtils.getDeviceSanpshot
 * with deviceUid + 0 through deviceUid + 3. All four loads go through Glide with the view's
 * current drawable as the placeholder and ic_fg_device_item on error.
 */
package com.zaldefen.ulifeplus.adapter.delagate;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.common.ItemViewDelegate;
import com.zaldefen.ulifeplus.adapter.common.ViewHolder;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.utils.FileUtils;

import java.io.File;

public class NvrDelagate implements ItemViewDelegate<Device> {

    @Override
    public boolean isForViewType(Device item, int position) {
        return item.deviceType == 2;
    }

    @Override
    public void convert(ViewHolder holder, final Device device, int position) {
        // Shared devices get the localized share label appended in parentheses.
        holder.setText(R.id.tv_device_name, device.isOwn ? device.deviceName
                : device.deviceName + "(" + UlifeplusApp.app.getResources().getString(R.string.share) + ")");
        // The tag is hidden only when isPlatDevOnline is true and createChn equals 9. An online
        // device with createChn 4 still shows it.
        holder.getView(R.id.img_dev_view_offline_tag).setVisibility((device.isPlatDevOnline() && device.createChn == 9) ? View.INVISIBLE : View.VISIBLE);
        // Paths for channels 0 to 3, in the same order as capture views one to four.
        final String pic1Path = FileUtils.getDeviceSanpshot(UserInfo.getUserName(), device.deviceUid + 0);
        final String pic2Path = FileUtils.getDeviceSanpshot(UserInfo.getUserName(), device.deviceUid + 1);
        final String pic3Path = FileUtils.getDeviceSanpshot(UserInfo.getUserName(), device.deviceUid + 2);
        final String pic4Path = FileUtils.getDeviceSanpshot(UserInfo.getUserName(), device.deviceUid + 3);
        // Only the first channel's file is checked for a modification time.
        File file = new File(pic1Path);
        ImageView imgCapture1 = (ImageView)holder.getView(R.id.img_dev_view_capture_one);
        ImageView imgCapture2 = (ImageView)holder.getView(R.id.img_dev_view_capture_two);
        ImageView imgCapture3 = (ImageView)holder.getView(R.id.img_dev_view_capture_three);
        ImageView imgCapture4 = (ImageView)holder.getView(R.id.img_dev_view_capture_four);

        // The single signature built from the first channel's file is used for all four images.
        // Each cache key therefore changes only when that first snapshot is rewritten.
        String signature = "";
        if (file.exists()) {
            long lastModified = file.lastModified();
            signature = lastModified + "";
        }

        // Each load crossfades over 300 ms from the view's current drawable.
        Glide.with(UlifeplusApp.app).load(pic1Path)
                .placeholder(imgCapture1.getDrawable())
                .signature(new StringSignature(signature))
                .crossFade(300)
                .error(R.drawable.ic_fg_device_item)
                .into(imgCapture1);
        Glide.with(UlifeplusApp.app).load(pic2Path)
                .placeholder(imgCapture2.getDrawable())
                .signature(new StringSignature(signature))
                .crossFade(300)
                .error(R.drawable.ic_fg_device_item)
                .into(imgCapture2);
        Glide.with(UlifeplusApp.app).load(pic3Path)
                .placeholder(imgCapture3.getDrawable())
                .signature(new StringSignature(signature))
                .crossFade(300)
                .error(R.drawable.ic_fg_device_item)
                .into(imgCapture3);
        Glide.with(UlifeplusApp.app).load(pic4Path)
                .placeholder(imgCapture4.getDrawable())
                .signature(new StringSignature(signature))
                .crossFade(300)
                .error(R.drawable.ic_fg_device_item)
                .into(imgCapture4);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_nvr_list;
    }
}
