/*
 * Binds rows for devices with deviceType 3 or 4 into item_vr_list: the name, online text, offline
 * tag, cloud, TF and setting entries, the update dot and a circular snapshot. Clicks on the cloud,
 * TF and setting entries are forwarded through OnDoorListener to mListener, read at click time,
 * with the row position minus one. The status text follows isOnline while the offline tag follows
 * isPlatDevOnline, so the two can differ for the same device.
 */
package com.zaldefen.ulifeplus.adapter.delagate;

import android.goscam.imageloader.transformation.GlideCircleTransform;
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
import com.zaldefen.ulifeplus.utils.Utils;

import java.io.File;

public class VrDelagate implements ItemViewDelegate<Device> {

    /**
     * Receives row clicks; while it is null, clicks do nothing.
     */
    private OnClickListener mListener;

    public void setOnClickListener(OnClickListener listener){
        mListener = listener;
    }

    @Override
    public boolean isForViewType(Device item, int position) {
        return item.deviceType == 4 || item.deviceType == 3 || item.deviceType == 3;
    }

    @Override
    public void convert(ViewHolder holder, final Device device, int position) {
        holder.setText(R.id.tv_dev_name, device.isOwn ? device.deviceName
                : device.deviceName + "(" + UlifeplusApp.app.getResources().getString(R.string.share) + ")");

        String offline = UlifeplusApp.app.getResources().getString(R.string.device_offline);
        // The text reads online only when isOnline is true.
        holder.setText(R.id.tv_online_status,device.isOnline ? UlifeplusApp.app.getResources().getString(R.string.device_online) : offline);
        holder.getView(R.id.img_dev_view_offline_tag).setVisibility(device.isPlatDevOnline() ? View.INVISIBLE : View.VISIBLE);
        // Listeners get the position minus one, so a row bound at position 5 reports 4.
        int _position = position - 1;
        View llCloud = holder.getView(R.id.ll_cloud);
        // For devices without cloud support the cloud entry is gone rather than just hidden, so it
        // takes no room.
        llCloud.setVisibility(device.isSuportCloud ? View.VISIBLE : View.GONE);
        llCloud.setOnClickListener(new OnDoorListener(_position));

        //TF卡
        View llTf = holder.getView(R.id.ll_tf);
        llTf.setOnClickListener(new OnDoorListener(_position));

        // Shown if either TF flag is set.
        llTf.setVisibility((device.isSupportTF || device.isSupportOldTF) ? View.VISIBLE : View.GONE);

        //设置
        holder.getView(R.id.ll_setting).setOnClickListener(new OnDoorListener(_position));
        device.getDevCap();
        //固件新版本提示小红点
        View viewVersionTag = holder.getView(R.id.view_version_tag);
        // The dot needs the feature switch, a pending update and an online device; the null check
        // covers layouts without it.
        if(Utils.isSupportDevUpdateFront() && null != viewVersionTag){
            viewVersionTag.setVisibility(device.hasDevNewUpdate && device.isOnline ? View.VISIBLE : View.INVISIBLE);
        }

        ImageView pic = (ImageView)holder.getView(R.id.img_dev_view_capture);
        final String devcePicPath = FileUtils.getDeviceSanpshot(UserInfo.getUserName(), device.deviceUid);
        File file = new File(devcePicPath);
        // The snapshot's last-modified time is the Glide signature, so a rewritten file is
        // reloaded instead of served from cache.
        String signature = "";
        if (file.exists()) {
            long lastModified = file.lastModified();
            signature = lastModified + "";
        }

        // The snapshot is cropped to a circle, and circle_bg appears when loading fails. The
        // view's current drawable stays as the placeholder until a 300 ms crossfade.
        Glide.with(UlifeplusApp.app).load(devcePicPath)
                .transform(new GlideCircleTransform(pic.getContext()))
                .placeholder(pic.getDrawable())
                .signature(new StringSignature(signature))
                .crossFade(300)
                .error(R.drawable.circle_bg).into(pic);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_vr_list;
    }
    /**
     * Holds the position captured at bind time and passes it, with the clicked view, to mListener
     * if one is set.
     */
    private class OnDoorListener implements View.OnClickListener {
        private int position;

        public OnDoorListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (null != mListener) {
                mListener.onViewClick(v, position);
            }
        }
    }

    /**
     * Implemented by the list's owner to handle the cloud, TF and setting clicks.
     */
    public interface OnClickListener {
        void onViewClick(View v, int position);
    }
}
