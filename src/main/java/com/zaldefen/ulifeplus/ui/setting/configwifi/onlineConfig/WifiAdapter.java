/*
 * Shows the Wi-Fi networks the device sees in a RecyclerView, one row per DevWifiInfo with its
 * SSID and its signal number as text. Row taps go as a position to one optional listener. The
 * adapter reads the list it was given by reference and never copies or changes it.
 */
package com.zaldefen.ulifeplus.ui.setting.configwifi.onlineConfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obravia.platform.device.domain.DevWifiInfo;
import com.zaldefen.ulifeplus.R;

import java.util.List;

/**
 * The networks the device sees: SSID and signal, one per row; a tap reports the row.
 */
public class WifiAdapter extends RecyclerView.Adapter<WifiAdapter.Holder> {

    public interface onItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<DevWifiInfo> list;
    /**
     * Optional; taps are ignored while it is null.
     */
    private onItemClickListener listener;

    public WifiAdapter(Context context, List<DevWifiInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot set to false, so RecyclerView adds the row
        // itself and the row still gets the parent's layout params.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_config_wifi, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        DevWifiInfo info = list.get(position);
        holder.ssid.setText(info.SSID);
        holder.signal.setText(String.valueOf(info.signal));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time instead of using the bound position, because
                // rows can move after binding. NO_POSITION means the row is being removed or is
                // not laid out yet.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView ssid;
        final TextView signal;

        Holder(View itemView) {
            super(itemView);
            ssid = itemView.findViewById(R.id.tv_wifi_ssid);
            signal = itemView.findViewById(R.id.tv_wifi_signal);
        }
    }
}
