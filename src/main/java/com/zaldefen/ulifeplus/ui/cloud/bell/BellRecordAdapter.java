/*
 * Binds each StRecordInfo of the list into an item_cloud_record row. The record's start and end
 * are decimal strings of epoch seconds; parse turns them into longs, and getView derives the clock
 * time and a mm:ss length from them. The picture and check box are hidden when a row is inflated,
 * and a recycled row of this adapter keeps them hidden. setData only swaps the list, so the rows
 * redraw only after notifyDataSetChanged.
 */
package com.zaldefen.ulifeplus.ui.cloud.bell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obravia.platform.device.domain.StRecordInfo;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.utils.ParseUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the TF card records of one day: start time, length, alarm type and device (or
 * sub-device) name. Device records carry no picture, so the picture column stays hidden.
 */
public class BellRecordAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Never null after the constructor or setData, since both replace a null list with an empty
     * one; getCount then returns 0.
     */
    private List<StRecordInfo> mRecordList;
    private final String mDeviceName;
    private final Device.SubDevice mSubDevice;
    /**
     * Uses the default locale and time zone, so the same record shows a different clock time on
     * phones set to different zones.
     */
    private final SimpleDateFormat mTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    public BellRecordAdapter(Context context, List<StRecordInfo> recordList, String deviceName, String deviceId,
                             Device.SubDevice subDevice) {
        mContext = context;
        mRecordList = recordList == null ? new ArrayList<StRecordInfo>() : recordList;
        mDeviceName = deviceName;
        mSubDevice = subDevice;
    }

    public void setData(List<StRecordInfo> recordList) {
        mRecordList = recordList == null ? new ArrayList<StRecordInfo>() : recordList;
    }

    @Override
    public int getCount() {
        return mRecordList.size();
    }

    @Override
    public Object getItem(int position) {
        return mRecordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The views are hidden only on first inflation; a recycled convertView was hidden when it
        // was created.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cloud_record, parent, false);
            convertView.findViewById(R.id.iv_preview).setVisibility(View.GONE);
            convertView.findViewById(R.id.cb_check).setVisibility(View.GONE);
        }
        StRecordInfo info = mRecordList.get(position);
        // Timestamps are epoch seconds; the time text multiplies by 1000 because Date takes
        // milliseconds.
        long start = parse(info.startTimeStamp);
        // Length is end minus start, floored at 0: start 1000 and end 1095 give 95 seconds, shown
        // as 01:35, while an unreadable end parses to 0 and gives 00:00 instead of a negative
        // length.
        long seconds = Math.max(0, parse(info.endTimeStamp) - start);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(mTimeFormat.format(new Date(start * 1000L)));
        ((TextView) convertView.findViewById(R.id.tv_duration))
                .setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
        ((TextView) convertView.findViewById(R.id.tv_alarm_type))
                .setText(ParseUtil.parsePushMessageAlarmType(mContext, info.alarmType));
        ((TextView) convertView.findViewById(R.id.tv_device_name))
                .setText(mSubDevice != null && !TextUtils.isEmpty(mSubDevice.subDevName) ? mSubDevice.subDevName : mDeviceName);
        return convertView;
    }

    /**
     * Returns 0 for any text that is not a decimal long, null included, because Long.parseLong
     * throws NumberFormatException for both.
     */
    private static long parse(String seconds) {
        try {
            return Long.parseLong(seconds);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
