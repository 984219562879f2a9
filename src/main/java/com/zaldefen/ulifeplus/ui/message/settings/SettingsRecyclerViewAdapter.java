/*
 * Shows a list of MessagePushStatus items as rows, each with the device name and a SwitchButton
 * set from isStatus(). The list is kept by reference and the adapter never writes to it, so a
 * toggle only moves the switch on screen; the listener must update the item if the change is to
 * survive a rebind. mListener is read when a toggle happens, so it can be set or replaced after
 * rows are bound.
 */
package com.zaldefen.ulifeplus.ui.message.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.suke.widget.SwitchButton;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.MessagePushStatus;

import java.util.List;

/**
 * One row per device on the push settings screen: the device name and its push switch. A toggle
 * is reported with the row's adapter position.
 */
public class SettingsRecyclerViewAdapter extends RecyclerView.Adapter<SettingsRecyclerViewAdapter.Holder> {

    /**
     * position is read at toggle time and is RecyclerView.NO_POSITION (-1) if the row has left the
     * adapter's data before the next layout.
     */
    public interface OnItemCheckedChangeListener {
        void onItemCheckedChanged(SwitchButton buttonView, int position, boolean isChecked);
    }

    private final Context mContext;
    private final int mLayoutId;
    private final List<MessagePushStatus> mDatas;
    private OnItemCheckedChangeListener mListener;

    public SettingsRecyclerViewAdapter(Context context, int layoutId, List<MessagePushStatus> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        MessagePushStatus item = mDatas.get(position);
        holder.tvName.setText(item.getDeviceName());
        // Detached while the row's own state is restored, so the restore reports nothing.
        holder.sbSwitch.setOnCheckedChangeListener(null);
        holder.sbSwitch.setChecked(item.isStatus());
        holder.sbSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (mListener != null) {
                    // The holder is asked rather than using the bound position, which goes stale
                    // when items are inserted or removed above this row without a rebind.
                    mListener.onItemCheckedChanged(view, holder.getAdapterPosition(), isChecked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows, so onBindViewHolder is never reached with it.
        return mDatas == null ? 0 : mDatas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final SwitchButton sbSwitch;

        Holder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_device_name);
            sbSwitch = itemView.findViewById(R.id.sb_switch);
        }
    }
}
