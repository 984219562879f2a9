/*
 * Shows bell messages as list rows grouped under sticky date headers, working on its own copy of
 * the message list. Each bind fills in the alarm type, device name, recording length, start time
 * of day and a cached preview image, plus an optional checkbox. Selection is written both to each
 * message's isSelect flag and to selectedItem keyed by position, either by checkbox toggles or by
 * selectAll. Row taps go to the OnClickListener, which must be set before the list is used.
 */
package com.zaldefen.ulifeplus.ui.cloud.bell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.BellMessageInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.ParseUtil;
import com.zaldefen.ulifeplus.views.GlideRoundTransform;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BellMessageAdatper extends RecyclerView.Adapter<BellVH> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Filled with a copy in the constructor and refilled in place by setData.
     */
    public List<BellMessageInfo> mList;
    Context context;
    /**
     * One Calendar is reused for every bind to turn start timestamps into the local time of day.
     */
    Calendar calendar;
    private LayoutInflater mInflater;

    public boolean isShowCheckBox = false;
    String deviceName;
    String mDeviceId;
    OnClickListener onClickListener;

    HashMap<Integer, BellVH> holderList = new HashMap<>();

    /**
     * Selection state keyed by adapter position, not by message, and written by checkbox toggles
     * and selectAll.
     */
    public Map<Integer, Boolean> selectedItem = new HashMap<>();

    int POSITION_TAG = R.integer.position_tag;

    /**
     * Date strings in the order they were first asked for; a date's index here is its header id.
     */
    List<String> headerIds = new ArrayList<>();

    /**
     * Set by selectAll and reset to false by any single checkbox toggle.
     */
    boolean isSelectAll = false;

    Device.SubDevice mSubDevice;


    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * A null subDevice means preview pictures are read from the device folder with no sub-device
     * subfolder.
     */
    public BellMessageAdatper(Context context, List<BellMessageInfo> recordinfos, String deviceName,
                              String deviceId, Device.SubDevice subDevice) {
        calendar = Calendar.getInstance();
        this.context = context;
        mList = new ArrayList<>();
        mList.addAll(recordinfos);
        mInflater = LayoutInflater.from(context);

        this.deviceName = deviceName;
        this.mDeviceId = deviceId;
        mSubDevice = subDevice;
    }

    /**
     * 重新设置数据
     */
    public void setData(List<BellMessageInfo> lst) {
        // The existing list is cleared and refilled rather than replaced, so mList keeps the same
        // instance.
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
        }
        mList.addAll(lst);
        notifyDataSetChanged();
    }


    @Override
    public BellVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bell_record_item, parent, false);

        return new BellVH(view);
    }


    @Override
    public void onBindViewHolder(BellVH holder, final int position) {
        final BellMessageInfo bellMessageInfo = mList.get(position);

        String alarmType = ParseUtil.parsePushMessageAlarmType(context, bellMessageInfo.alarmType);

        holder.tv_alarm_type.setText(alarmType);
        holder.tv_device_name.setText(bellMessageInfo.deviceName);


        // Timestamps are strings holding seconds, and a non-numeric value throws
        // NumberFormatException. For example, start 1000 and end 1095 give 95 seconds, which is
        // shown as 01'35".
        long startTime = Long.parseLong(bellMessageInfo.startTimeStamp);
        long endTime = Long.parseLong(bellMessageInfo.endTimeStamp);
        long time = endTime - startTime;
        long total = time % 60;
        long min = time / 60;

        String minStr = String.format("%02d", min);
        String secStr = String.format("%02d", total);

        holder.tv_duration.setText(minStr + "'" + secStr + "\"");

        // Converts seconds to the milliseconds Calendar expects before reading the hour, minute
        // and second.
        calendar.setTimeInMillis(startTime * 1000);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min1 = calendar.get(Calendar.MINUTE);
        int sec1 = calendar.get(Calendar.SECOND);

        String hourStr = String.format("%02d", hour);
        String minStr1 = String.format("%02d", min1);
        String secStr1 = String.format("%02d", sec1);

        holder.tv_time.setText(hourStr + ":" + minStr1 + ":" + secStr1);

        holder.cb_check.setVisibility(isShowCheckBox ? View.VISIBLE : View.GONE);

        // The old listener is removed before setChecked so that refreshing a recycled checkbox
        // does not write this row's state into the position the holder showed before.
        holder.cb_check.setOnCheckedChangeListener(null);
        holder.cb_check.setChecked(bellMessageInfo.isSelect);
        // The position is stored on the view so the listener reads it when the box is toggled.
        holder.cb_check.setTag(position);
        holder.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int position = (Integer) buttonView.getTag();
                selectedItem.put(position, isChecked);
                isSelectAll = false;
                mList.get(position).isSelect = isChecked;
            }
        });


        // The preview path is the user's picture cache folder for the device (plus a subId
        // subfolder when there is a sub-device), followed by startTimeStamp and ".jpg"; a start of
        // 1234 gives ".../1234.jpg".
        String picPath = FileUtils.getPicCacheDir(UlifeplusApp.app.userInfo.userName, mDeviceId +
                (mSubDevice == null ? "" : File.separator + mSubDevice.subId)) + File.separator + bellMessageInfo.startTimeStamp + ".jpg";
        holder.iv_preview.setVisibility(View.VISIBLE);
        // Missing files fall back to the default playback image. The image is scaled to fit first
        // and then given rounded corners.
        Glide.with(context)
                .load(picPath)
                .dontAnimate()
                .override(context.getResources().getDimensionPixelSize(R.dimen.w_158px), context.getResources().getDimensionPixelSize(R.dimen.w_128px))
                .error(R.drawable.img_events_playback_default)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new FitCenter(holder.iv_preview.getContext()),
                        new GlideRoundTransform(holder.iv_preview.getContext(), 2))
                .into(holder.iv_preview);

        // Passes the position captured at bind time; setOnClickListener must have been called
        // before a row is tapped.
        holder.ll_contain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onCLick(v, position);
            }
        });

    }

    /**
     * Returns null for positions at or past the end of the list.
     */
    public BellMessageInfo getItem(int position) {
        if (position < mList.size()) {
            return mList.get(position);
        } else {
            return null;
        }
    }


    /**
     * Rows from the same day get the same id, so the sticky header library groups them. If day A
     * is asked for before day B, A gets id 0 and B gets id 1. A position past the end gives 0.
     */
    @Override
    public long getHeaderId(int i) {

        BellMessageInfo bellMessageInfo = getItem(i);
        if (bellMessageInfo == null) {
            return 0;
        }
        String stampToDate = DateUtils.stampToDate(Long.parseLong((bellMessageInfo.startTimeStamp)) * 1000, "yyyy/MM/dd");
        // 判断headerIds中是否包含
        if (!headerIds.contains(stampToDate)) {
            headerIds.add(stampToDate);
        }
        // 获取出当前日期在headerIds中的位置
        return headerIds.indexOf(stampToDate);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.album_header_item, viewGroup, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BellMessageInfo bellMessageInfo = getItem(i);
        // The header shows the same yyyy/MM/dd string that getHeaderId used for its id.
        String stampToDate = DateUtils.stampToDate(Long.parseLong((bellMessageInfo.startTimeStamp)) * 1000, "yyyy/MM/dd");
        TextView titleTextView = viewHolder.itemView.findViewById(R.id.tv_header);
        titleTextView.setText(stampToDate);
    }

    /**
     * Updates the map and the items but does not call notifyDataSetChanged, so the caller must
     * refresh before checkboxes show the change.
     */
    public void selectAll(boolean b) {
        isSelectAll = b;
        for (int key = 0; key < mList.size(); key++) {
            selectedItem.put(key, b);
        }

        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).isSelect = b;
        }
    }


    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Receives the tapped row view and the adapter position captured when the row was bound.
     */
    interface OnClickListener {
        void onCLick(View view, int position);
    }
}
