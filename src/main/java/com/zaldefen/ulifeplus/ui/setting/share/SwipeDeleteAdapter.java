/*
 * Shows a list of names in a RecyclerView, one text row each. Callers swap the whole list through
 * notifyDataSetChanged(List), and binding reads the adapter's own list by position.
 */
package com.zaldefen.ulifeplus.ui.setting.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts a device is shared with, one name per row; the swipe menu is the list's.
 */
public class SwipeDeleteAdapter extends RecyclerView.Adapter<SwipeDeleteAdapter.Holder> {
    private final Context context;
    /**
     * Owned by the adapter. getDatas returns this live list, so edits made through it reach the
     * screen only after a notify method runs.
     */
    private final List<String> datas = new ArrayList<>();

    public SwipeDeleteAdapter(Context context) {
        this.context = context;
    }

    public List<String> getDatas() {
        return datas;
    }

    /** Replaces the rows with a copy of the given names. */
    public void notifyDataSetChanged(List<String> list) {
        // The list is cleared first, so a null argument leaves no rows rather than the old ones.
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_share_user, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // RecyclerView asks only for positions below getItemCount, so the index stays inside
        // datas.
        holder.name.setText(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_share_user);
        }
    }
}
