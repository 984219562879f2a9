/*
 * Lists the devices DeviceManager holds, each row showing the device's name.
 */
package com.zaldefen.ulifeplus.ui.devadd.iotadd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;

/**
 * The account's devices (DeviceManager) by name, for the plug list; an item is its Device.
 */
public class DeviceListAdapter extends ArrayAdapter<Device> {

    public DeviceListAdapter(Context context) {
        // The adapter is built on the list DeviceManager returns at construction.
        super(context, android.R.layout.simple_list_item_1, DeviceManager.getInstance().getDeviceList());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row's text view comes from simple_list_item_1; its default toString text is replaced
        // by deviceName.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).deviceName);
        return view;
    }
}
