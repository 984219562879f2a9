/*
 * Binds country models to rows inflated from item_country. A section header shows only where a
 * row's section differs from the row above, so the list must already be sorted by section, as
 * PinyinComparator orders it, for each letter to appear once. getPositionForSection maps a letter
 * from the side bar to the first matching row. The list is held by reference, and updateList swaps
 * it and redraws every row.
 */
package com.zaldefen.ulifeplus.views.country;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the country list: a section letter above the first row of each section, the country
 * name and its calling code.
 */
public class SortAdapter extends RecyclerView.Adapter<SortAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final LayoutInflater mInflater;
    private List<SortModel> mData;
    private OnItemClickListener mOnItemClickListener;

    public SortAdapter(Context context, List<SortModel> data) {
        mInflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so counting and lookups never meet null.
        mData = data == null ? new ArrayList<SortModel>() : data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void updateList(List<SortModel> list) {
        mData = list == null ? new ArrayList<SortModel>() : list;
        notifyDataSetChanged();
    }

    public SortModel getItem(int position) {
        return mData.get(position);
    }

    /**
     * The first row of the given section letter, -1 when the list has none.
     */
    public int getPositionForSection(char section) {
        for (int i = 0; i < mData.size(); i++) {
            // Both sides are upper-cased, so 'a' finds the 'A' rows and '#' finds the first
            // non-letter row. The search is a linear scan per call.
            if (PinyinUtils.getSection(mData.get(i)) == Character.toUpperCase(section)) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_country, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        SortModel model = mData.get(position);
        char section = PinyinUtils.getSection(model);
        // Sections A, A, B give headers on rows 0 and 2 only.
        if (position == 0 || PinyinUtils.getSection(mData.get(position - 1)) != section) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(String.valueOf(section));
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvName.setText(model.name);
        holder.tvCode.setText(model.values);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because the bound position can be stale after
                // changes; NO_POSITION is skipped.
                int pos = holder.getAdapterPosition();
                if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvLetter;
        final TextView tvName;
        final TextView tvCode;

        ViewHolder(View itemView) {
            super(itemView);
            tvLetter = itemView.findViewById(R.id.tv_country_letter);
            tvName = itemView.findViewById(R.id.tv_country_name);
            tvCode = itemView.findViewById(R.id.tv_country_code);
        }
    }
}
