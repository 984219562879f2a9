/*
 * Binds CloudPlayInfo records into item_cloud_record rows, keeping a ViewHolder in each row's tag.
 * The owner reads and changes the list, edit mode and check states directly through public fields.
 * Checks are keyed by row position, so setData clears them; otherwise they would land on the new
 * list's rows. notifyDataSetChanged(ListView, int) rebinds one visible row in place by passing its
 * child to getView. Neither setter notifies the list, so a layout type change shows on rows bound
 * afterwards.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.utils.ParseUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Rows of the cloud records of one day: picture (from the record's signed picture URL), start
 * time, length, alarm type and device (or sub-device) name; deviceId is not needed for that. In edit mode (isShowCheckBox) each row has a check box
 * whose state is kept in selectedItem by row position. Layout type 1 (cloud) shows the picture,
 * type 0 leaves it out.
 */
public class RecordAdapter extends BaseAdapter {

    /**
     * Replaced as a whole by setData; not null after the constructor or setData, which both turn
     * null into an empty list.
     */
    public List<CloudPlayInfo> cloudPlayInfoList;
    public boolean isShowCheckBox = false;
    /**
     * Maps row position to checked state, and a missing entry means unchecked. The check box
     * listener writes entries and setData clears them all.
     */
    public Map<Integer, Boolean> selectedItem = new HashMap<>();

    private final Context mContext;
    private final String mDeviceName;
    private final Device.SubDevice mSubDevice;
    /**
     * getView tests only for 1, so 0 and any other value hide the picture.
     */
    private int mLayoutType = 0;
    private final SimpleDateFormat mTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    public RecordAdapter(Context context, List<CloudPlayInfo> list, String deviceName, String deviceId,
                         Device.SubDevice subDevice) {
        mContext = context;
        cloudPlayInfoList = list == null ? new ArrayList<CloudPlayInfo>() : list;
        mDeviceName = deviceName;
        mSubDevice = subDevice;
    }

    public void setLayoutType(int layoutType) {
        mLayoutType = layoutType;
    }

    public void setData(List<CloudPlayInfo> list) {
        cloudPlayInfoList = list == null ? new ArrayList<CloudPlayInfo>() : list;
        selectedItem.clear();
    }

    @Override
    public int getCount() {
        return cloudPlayInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return cloudPlayInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rebinds the row at position if it is on screen; -1 rebinds every row.
     */
    public void notifyDataSetChanged(ListView listView, int position) {
        // A negative position, such as -1, falls back to rebinding the whole list.
        if (position < 0) {
            notifyDataSetChanged();
            return;
        }
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
        // Rows off screen are skipped, since getView binds them when they scroll in; with first 10
        // and last 15, position 12 rebinds child 2.
        if (position >= first && position <= last) {
            View row = listView.getChildAt(position - first);
            // The child is passed as convertView, so getView updates it in place and its return
            // value is not needed.
            getView(position, row, listView);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cloud_record, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the ViewHolder set when it was inflated above.
            holder = (ViewHolder) convertView.getTag();
        }
        CloudPlayInfo info = cloudPlayInfoList.get(position);
        holder.tvTime.setText(mTimeFormat.format(new Date(info.getStartTime() * 1000L)));
        // Length in seconds floored at 0: start 1000 and end 1725 give 725 seconds, shown as
        // 12:05.
        long seconds = Math.max(0, info.getEndTime() - info.getStartTime());
        holder.tvDuration.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
        holder.tvAlarmType.setText(ParseUtil.parsePushMessageAlarmType(mContext, info.getAlarmType()));
        holder.tvDeviceName.setText(mSubDevice != null && !TextUtils.isEmpty(mSubDevice.subDevName)
                ? mSubDevice.subDevName : mDeviceName);

        if (mLayoutType == 1) {
            holder.ivPreview.setVisibility(View.VISIBLE);
            // Glide loads asynchronously and shows the placeholder until the image arrives; a new
            // load into a recycled ImageView replaces its earlier request, so a slow image does
            // not land on another row.
            if (!TextUtils.isEmpty(info.getPicUrl())) {
                Glide.with(mContext).load(info.getPicUrl()).placeholder(R.drawable.img_events_playback_default)
                        .into(holder.ivPreview);
            } else {
                holder.ivPreview.setImageResource(R.drawable.img_events_playback_default);
            }
        } else {
            holder.ivPreview.setVisibility(View.GONE);
        }

        // The old listener is removed before setChecked; otherwise restoring a recycled box's
        // state would fire the previous row's listener and write into that row's entry.
        holder.cbCheck.setOnCheckedChangeListener(null);
        holder.cbCheck.setVisibility(isShowCheckBox ? View.VISIBLE : View.GONE);
        Boolean checked = selectedItem.get(position);
        holder.cbCheck.setChecked(checked != null && checked);
        // The final position is captured, so this listener writes only to this row's entry in
        // selectedItem.
        holder.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectedItem.put(position, isChecked);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        final ImageView ivPreview;
        final TextView tvTime;
        final TextView tvDuration;
        final TextView tvAlarmType;
        final TextView tvDeviceName;
        final CheckBox cbCheck;

        ViewHolder(View view) {
            ivPreview = view.findViewById(R.id.iv_preview);
            tvTime = view.findViewById(R.id.tv_time);
            tvDuration = view.findViewById(R.id.tv_duration);
            tvAlarmType = view.findViewById(R.id.tv_alarm_type);
            tvDeviceName = view.findViewById(R.id.tv_device_name);
            cbCheck = view.findViewById(R.id.cb_check);
        }
    }
}
