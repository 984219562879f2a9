/*
 * Lists alarm messages in a RecyclerView with a sticky day header over each run of messages from
 * the same day. Rows take their icon and unread dot from MessageData, the device name from
 * DeviceManager with the device id as fallback, and the alarm text from ParseUtil. getHeaderId
 * turns each message's timestamp into a day number that the sticky header library compares between
 * rows. Clicks go to one listener set from outside, with the row's current position.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.MessageData;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.utils.ParseUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Alarm message rows (type icon, device name, alarm text, time, unread dot) under sticky day
 * headers. The adapter shows the presenter's own list (no copy), so the presenter's removals and
 * inserts are what notifyItemRemoved / notifyAllDataSetChanged report.
 */
public class MsgDateHeadAdapter extends RecyclerView.Adapter<MsgDateHeadAdapter.MsgViewHolder>
        implements StickyRecyclerHeadersAdapter<MsgDateHeadAdapter.HeadViewHolder> {

    /**
     * Null is never stored, so getItemCount and the header lookups need no null check.
     */
    private List<MessageData> mDatas;
    private MultiItemTypeAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * SimpleDateFormat is not thread-safe; these three are used only in bind and header calls,
     * which RecyclerView makes on the main thread. They use the default time zone, so day
     * boundaries follow the device.
     */
    private final SimpleDateFormat mDayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private final SimpleDateFormat mDayIdFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    private final SimpleDateFormat mTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    public MsgDateHeadAdapter(List<MessageData> datas) {
        mDatas = datas != null ? datas : new ArrayList<MessageData>();
    }

    public void setOnItemClickListener(MultiItemTypeAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Replaces the list reference and redraws everything; passing null empties the list.
     */
    public void update(List<MessageData> datas) {
        mDatas = datas != null ? datas : new ArrayList<MessageData>();
        notifyDataSetChanged();
    }

    /**
     * Redraws every row and every day header.
     */
    public void notifyAllDataSetChanged() {
        notifyDataSetChanged();
    }

    @Override
    public MsgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guarding_message, parent, false);
        final MsgViewHolder holder = new MsgViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, because a position taken at creation goes stale as holders
                // are recycled and items move; NO_POSITION, e.g. during a removal, is skipped.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(MsgViewHolder holder, int position) {
        MessageData data = mDatas.get(position);
        PushMessage msg = data.getPushMessage();
        holder.ivType.setImageResource(data.getMessageTypeDrawableId());
        Device device = DeviceManager.getInstance().findDeviceById(msg.uid);
        // A device DeviceManager no longer knows shows its uid instead of a name.
        holder.tvDevName.setText(device != null ? device.deviceName : msg.uid);
        holder.tvMsgType.setText(ParseUtil.parsePushMessageAlarmType(holder.itemView.getContext(), msg.alarmType));
        // tsDisplay is read as milliseconds since the epoch, as Date expects.
        holder.tvTime.setText(mTimeFormat.format(new Date(msg.tsDisplay)));
        holder.vUnread.setVisibility(data.getMessageIsReadImageVisible());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Messages of one day share a header; the id is the day as yyyyMMdd.
     */
    @Override
    public long getHeaderId(int position) {
        // Out-of-range positions get -1, which no real day can produce, since yyyyMMdd always
        // yields a positive eight-digit number.
        if (position < 0 || position >= mDatas.size()) return -1;
        // The library starts a new header when this id differs from the previous row's, so
        // messages of one day get a single header only if they are adjacent in the list.
        return Long.parseLong(mDayIdFormat.format(new Date(mDatas.get(position).getPushMessage().tsDisplay)));
    }

    @Override
    public HeadViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_date_head, parent, false);
        return new HeadViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeadViewHolder holder, int position) {
        // Formats the same timestamp as getHeaderId with dashes, so the header text always matches
        // its id.
        holder.tvDate.setText(mDayFormat.format(new Date(mDatas.get(position).getPushMessage().tsDisplay)));
    }

    static class MsgViewHolder extends RecyclerView.ViewHolder {
        ImageView ivType;
        TextView tvDevName;
        TextView tvMsgType;
        TextView tvTime;
        View vUnread;

        /**
         * Looks up the row views once per holder, so binding does no findViewById.
         */
        MsgViewHolder(View view) {
            super(view);
            ivType = (ImageView) view.findViewById(R.id.iv_msg_type);
            tvDevName = (TextView) view.findViewById(R.id.tv_dev_name);
            tvMsgType = (TextView) view.findViewById(R.id.tv_msg_type);
            tvTime = (TextView) view.findViewById(R.id.tv_msg_time);
            vUnread = view.findViewById(R.id.v_unread);
        }
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;

        HeadViewHolder(View view) {
            super(view);
            tvDate = (TextView) view.findViewById(R.id.tv_head_date);
        }
    }
}
