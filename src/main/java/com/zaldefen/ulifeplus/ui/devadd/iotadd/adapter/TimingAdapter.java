/*
 * Formats each timing row as a 24-hour time followed by the switch action text.
 */
package com.zaldefen.ulifeplus.ui.devadd.iotadd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obravia.platform.device.domain.TimingInfo;
import com.zaldefen.ulifeplus.R;

import java.util.List;
import java.util.Locale;

/**
 * A plug's timings: "HH:mm" (time is seconds since 00:00) and what the switch does then.
 */
public class TimingAdapter extends ArrayAdapter<TimingInfo> {

    public TimingAdapter(Context context, List<TimingInfo> dataList) {
        super(context, android.R.layout.simple_list_item_1, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        TimingInfo info = getItem(position);
        // Example: time 27000 gives 27000 / 3600 = 7 hours and 27000 % 3600 / 60 = 30 minutes, so
        // "07:30  ". Seconds are dropped, and a deviceSwitch of 1 reads as on while any other
        // value reads as off.
        view.setText(String.format(Locale.US, "%02d:%02d  ", info.time / 3600, info.time % 3600 / 60)
                + getContext().getString(info.deviceSwitch == 1 ? R.string.on_off_on : R.string.on_off_off));
        return view;
    }
}
