package com.zaldefen.ulifeplus.ui.devadd.iotadd.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.zaldefen.ulifeplus.R;

/**
 * The device types of DevTypeActivity, one text row each.
 */
public class DevTypeAdapter extends ArrayAdapter<String> {

    public DevTypeAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1, new String[]{context.getString(R.string.iot_dev_type)});
    }
}
