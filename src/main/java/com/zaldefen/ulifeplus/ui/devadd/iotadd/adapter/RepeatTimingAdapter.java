/*
 * Shows one row per repeat flag, labelled by locale-aware short weekday names and marked selected
 * when the flag is set. The adapter only reports taps; toggling the flags and refreshing are left
 * to the listener.
 */
package com.zaldefen.ulifeplus.ui.devadd.iotadd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * The seven repeat days of a plug timing: flag i is day number i + 1 (Calendar's numbering, 1
 * Sunday), shown by its short name and selected when set. A tap goes to the listener.
 */
public class RepeatTimingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, RecyclerView.ViewHolder holder);
    }

    private final Context context;
    private final int layoutId;
    private final List<Boolean> flags;
    private final String[] dayNames;
    private OnItemClickListener listener;

    public RepeatTimingAdapter(Context context, int layoutId, List<Boolean> flags, Locale locale) {
        this.context = context;
        this.layoutId = layoutId;
        this.flags = flags;
        // getShortWeekdays is indexed by Calendar day numbers 1 to 7, with index 0 unused, hence
        // the position + 1 when binding.
        this.dayNames = new DateFormatSymbols(locale).getShortWeekdays();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // An empty anonymous holder, since RecyclerView.ViewHolder is abstract; the row view
        // itself is the text view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(dayNames[position + 1]);
        // Selection mirrors flags on every bind, so a changed flag shows after the item is
        // re-bound.
        holder.itemView.setSelected(flags.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition gives the row's current position at tap time, not the one
                    // it had when bound.
                    listener.onItemClick(v, holder.getAdapterPosition(), holder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per flag; with more than seven flags, position + 1 would run past the weekday
        // names.
        return flags.size();
    }
}
