/*
 * Feeds a ListView with LAN devices, one row per LanDevice. Each row shows the device type, the ID
 * and IP as "label:value" text, and an icon chosen from the ID or, failing that, from the type.
 * Rows are recycled through a ViewHolder kept in each row's tag.
 */
package com.zaldefen.ulifeplus.ui.toolbox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldefen.lan.LanDevice;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.DeviceIcon;

import java.util.ArrayList;
import java.util.List;

public class LANDeviceAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * The constructor replaces this initial list with the caller's list object, so later changes
     * act on that same object.
     */
    List<LanDevice> lanDevices = new ArrayList<>();
    Context context;

    public LANDeviceAdapter(Context c, List<LanDevice> devices) {
        context = c;
        mInflater = LayoutInflater.from(c);
        this.lanDevices = devices;
    }

    /**
     * Clears and refills the held list in place; the caller must still call notifyDataSetChanged
     * before the ListView redraws.
     */
    public void setLanDevices(List<LanDevice> devices) {
        lanDevices.clear();
        lanDevices.addAll(devices);
    }

    @Override
    public int getCount() {
        return lanDevices.size();
    }

    @Override
    public Object getItem(int i) {
        return lanDevices.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when the list contents change.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its four child views are looked up once. Recycled rows reuse
        // the holder from the tag and skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.lan_device_item, null);

            holder.mIvDev = (ImageView)convertView.findViewById(R.id.iv_dev);
            holder.mTvType = (TextView)convertView.findViewById(R.id.tv_type);
            holder.mTvId = (TextView)convertView.findViewById(R.id.tv_id);
            holder.mTvIp = (TextView)convertView.findViewById(R.id.tv_ip);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder)convertView.getTag();
        }
        LanDevice lanDevice = lanDevices.get(position);
        holder.mTvType.setText(lanDevice.szDeviceType);
        String idTXT = context.getString(R.string.devinfo_device_ID);
        String dipTXT = context.getString(R.string.ip_address);
        // Text is built as the localized label, a colon, then the raw value, e.g. the ID label
        // followed by ":" and szDevID.
        holder.mTvId.setText(idTXT+":"+lanDevice.szDevID);
        holder.mTvIp.setText(dipTXT+":"+lanDevice.szDeviceIP);
        DeviceIcon deviceIcon = new DeviceIcon();
        deviceIcon.fillRes(lanDevice.szDevID);
        // When the ID-based lookup yields gif_device_s1, the device type string is given the
        // chance to choose the icon instead.
        if (deviceIcon.icon == R.drawable.gif_device_s1) {
            deviceIcon.setDevIcon(lanDevice.szDeviceType);
        }
        holder.mIvDev.setImageResource(deviceIcon.icon);
        return convertView;
    }

    class ViewHolder {
        ImageView mIvDev;
        TextView mTvType;
        TextView mTvId;
        TextView mTvIp;
    }
}
