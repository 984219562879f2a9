/*
 * Binds one row of a device list for camera-type devices. isForViewType claims deviceType 1, 6, 7
 * or 8, or productType 2. convert fills item_device_list_cloud with the name, the online state, a
 * battery icon for type 6, the feature entries and a snapshot thumbnail. Clicks on the play,
 * cloud, TF, picture and setting views go through OnDoorListener, which reads mListener only at
 * click time, so a listener set after binding still gets clicks from rows already bound. A device
 * whose deviceStatus is 0 but whose low-power preference flag is set is shown as online.
 */
package com.zaldefen.ulifeplus.adapter.delagate;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.signature.StringSignature;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.common.ItemViewDelegate;
import com.zaldefen.ulifeplus.adapter.common.ViewHolder;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.GlideRoundTransform;

import java.io.File;

public class CloudIpcDelegate implements ItemViewDelegate<Device> {

	/**
	 * Receives every row click; while it is null, clicks are dropped.
	 */
	private OnClickListener mListener;

	public void setOnClickListener(OnClickListener listener){
		mListener = listener;
	}

    @Override
    public boolean isForViewType(Device item, int position) {
        return item.deviceType == 1 || item.productType == 2 || item.deviceType == 8
				|| item.deviceType == 6 || item.deviceType == 7;
    }

    /**
     * Fades the icon from opaque to transparent in 500 ms and back again, repeating without end,
     * so one full blink takes one second.
     */
    private void setFlickerAnimation(ImageView iv_battery) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(500);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        iv_battery.setAnimation(alphaAnimation);
    }

    /**
     * Sets the visibility of the offline tag and the cloud and TF entries on every call, so a view
     * bound earlier to another device keeps no stale state for these parts.
     */
    @Override
    public void convert(ViewHolder holder, final Device device, int position) {
        ImageView iv_battery = (ImageView) holder.getView(R.id.iv_battery);

        //判断设备是否为低电量离线
        boolean isLowerPOPOffline = (device.deviceStatus == 0) && SharedPreferencesUtil.getBoolean(device.deviceUid
                + ".IS_LOW_POWER", false);

        // The battery icon may show only when the device is online or counts as low-power offline.
        boolean visibledFlag = device.isOnline || isLowerPOPOffline;

        if (device.deviceType == 6) {
            // A battery of -1 means there is no live reading. The last value stored under
            // deviceUid + "&BATTERY" is then copied into the device object, and if that is also -1
            // the icon stays hidden.
            if (device.battery == -1){
                device.battery = SharedPreferencesUtil.getInt(device.deviceUid + "&BATTERY", -1);
            }
            if (visibledFlag && device.battery != -1) {
                iv_battery.setVisibility(View.VISIBLE);
                // Icons step by quarters, using the s2 set when charging and the s1 set otherwise.
                // For example, battery 40 with charging 1 fails the 0 and <=25 tests and lands on
                // icon_battery2_s2, while 80 falls through to the level 4 icon.
                if (device.charging == 1) {
                    if (device.battery == 0) iv_battery.setImageResource(R.drawable.icon_battery0_s2);
                    else if (device.battery <= 25) {
                        iv_battery.setImageResource(R.drawable.icon_battery1_s2);
                    } else if (device.battery > 25 && device.battery <= 50) {
                        iv_battery.setImageResource(R.drawable.icon_battery2_s2);
                    } else if (device.battery > 50 && device.battery <= 75) {
                        iv_battery.setImageResource(R.drawable.icon_battery3_s2);
                    } else {
                        iv_battery.setImageResource(R.drawable.icon_battery4_s2);
                    }
                } else {
                    if (device.battery == 0) iv_battery.setImageResource(R.drawable.icon_battery0_s1);
                    else if (device.battery <= 25) {
                        iv_battery.setImageResource(R.drawable.icon_battery1_s1);
                    } else if (device.battery > 25 && device.battery <= 50) {
                        iv_battery.setImageResource(R.drawable.icon_battery2_s1);
                    } else if (device.battery > 50 && device.battery <= 75) {
                        iv_battery.setImageResource(R.drawable.icon_battery3_s1);
                    } else {
                        iv_battery.setImageResource(R.drawable.icon_battery4_s1);
                    }
                }
                //电量为0且未充电时呈现闪烁状态,反之清除已设置的动画
                if (device.battery == 0 && device.charging == 0) {
                    //呈现闪烁状态
                    setFlickerAnimation(iv_battery);
                } else {
                    //清除已设置的动画
                    iv_battery.setAnimation(null);
                }
            } else {
                // Hidden when the device is neither online nor low-power offline, or when no
                // battery level is known.
                iv_battery.setVisibility(View.GONE);
            }

            //低电量离线时按在线显示
            if (isLowerPOPOffline) {
                //设备在线
                holder.getView(R.id.img_dev_view_offline_tag).setVisibility(View.INVISIBLE);
            }else {
                //根据设备实际在线状态去设置
                holder.getView(R.id.img_dev_view_offline_tag).setVisibility(device.isOnline ? View.INVISIBLE : View.VISIBLE);
            }
        } else {
            // Only deviceType 6 shows a battery. Here the offline tag follows isOnline alone,
            // ignoring the low-power flag.
            iv_battery.setVisibility(View.GONE);
            //普通的非电池类型的设备
            holder.getView(R.id.img_dev_view_offline_tag).setVisibility(device.isOnline ? View.INVISIBLE : View.VISIBLE);
        }

        // Devices the user does not own get the localized share label appended in parentheses.
        holder.setText(R.id.tv_dev_name, device.isOwn ? device.deviceName
                : device.deviceName + "(" + UlifeplusApp.app.getResources().getString(R.string.share) + ")");

        String offline = UlifeplusApp.app.getResources().getString(R.string.device_offline);
        //重新设置在线状态,如果为低电量离线即设置为在线,反之根据实际的在线状态设置
        offline = device.isOnline ? UlifeplusApp.app.getResources().getString(R.string.device_online) : offline;
        // Low-power offline overrides the text to online: deviceStatus 0, the flag set and
        // isOnline false give the online string. This holds for every device type, while the tag
        // follows the flag only for type 6.
        String onlineState = isLowerPOPOffline ? UlifeplusApp.app.getResources().getString(R.string.device_online) : offline;
        holder.setText(R.id.tv_online_status, onlineState);

        // Listeners report the adapter position minus one, so the row bound at position 3 reports
        // 2.
        int _position = position - 1;
        final String devcePicPath = FileUtils.getDeviceSanpshot(UserInfo.getUserName(), device.deviceUid);
        // Each click target gets its own listener; the receiver tells them apart by the View
        // passed to onViewClick.
        holder.getView(R.id.ibtn_play).setOnClickListener(new OnDoorListener(_position));
        View llCloud = holder.getView(R.id.ll_cloud);
        llCloud.setVisibility(device.isSuportCloud ? View.VISIBLE : View.GONE);
        llCloud.setOnClickListener(new OnDoorListener(_position));

        holder.getView(R.id.img_dev_pic).setOnClickListener(new OnDoorListener(_position));
        //TF卡
        View llTf = holder.getView(R.id.ll_tf);
        llTf.setOnClickListener(new OnDoorListener(_position));

        // The TF entry shows if either the new or the old TF flag is set.
        llTf.setVisibility((device.isSupportTF || device.isSupportOldTF) ? View.VISIBLE: View.GONE);

        //固件新版本提示小红点
        View viewVersionTag = holder.getView(R.id.view_version_tag);
        // The null check covers layouts without the version dot, and when the feature switch is
        // off the dot's visibility is left untouched. The dot needs both a pending update and an
        // online device.
        if(Utils.isSupportDevUpdateFront() && null != viewVersionTag){
            viewVersionTag.setVisibility(device.hasDevNewUpdate && device.isOnline ? View.VISIBLE : View.INVISIBLE);
        }

        //设置
        holder.getView(R.id.ll_setting).setOnClickListener(new OnDoorListener(_position));
        // The snapshot file's last-modified time becomes the Glide signature, so a rewritten
        // snapshot gets a new cache key and is reloaded rather than served from cache.
        File file = new File(devcePicPath);
        ImageView imgDevPic = (ImageView)holder.getView(R.id.img_dev_pic);
        String signature = "";
        if (file.exists()) {
            long lastModified = file.lastModified();
            signature = lastModified + "";
        }

        // The current drawable is the placeholder, so the old picture stays until the new one is
        // ready, then crossfades over 300 ms. The image is center-cropped before its corners are
        // rounded with 10, and pic_living_room shows if loading fails.
        Glide.with(UlifeplusApp.app).load(devcePicPath)
                .placeholder(imgDevPic.getDrawable()).crossFade(300)
                .signature(new StringSignature(signature))
                .transform(new CenterCrop(imgDevPic.getContext()), new GlideRoundTransform(imgDevPic.getContext(), 10))
                .error(R.drawable.pic_living_room).into(imgDevPic);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_device_list_cloud;
    }

	/**
	 * Captures the row position at bind time and forwards it, with the clicked view, to mListener.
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

	public void showBattery(boolean isShow){
	}

	/**
	 * Implemented by the list's owner to handle clicks on a row's play, cloud, TF, picture and
	 * setting views.
	 */
	public interface OnClickListener {
		void onViewClick(View v, int position);
	}
}
