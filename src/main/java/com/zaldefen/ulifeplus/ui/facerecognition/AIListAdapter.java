/*
 * Shows face sightings in a RecyclerView with one row layout and lets one row be marked by its
 * position. Rows are filled by the static bindRecord, which the grouped acquaintance list reuses,
 * so both lists draw a record the same way. An observer registered in the constructor deletes
 * records from aiRecordList whenever the adapter reports removed positions. A caller therefore
 * removes a row only by notifying, not by editing the list itself as well.
 */
package com.zaldefen.ulifeplus.ui.facerecognition;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.ItemViewDelegate;
import com.zaldefen.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.zaldefen.ulifeplus.adapter.common.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of face records: face picture, name (or "stranger"), relation and time of the sighting.
 * itemSelected marks one row (the merge picker's choice). A row removed with notifyItemRemoved
 * also leaves aiRecordList, so the list stays in step with what the screen shows.
 */
public class AIListAdapter extends MultiItemTypeAdapter<AIRecord> {

    /**
     * Same list object as the base adapter's mDatas when the constructor runs; getItem and the
     * removal observer both work on it.
     */
    public List<AIRecord> aiRecordList;
    /** Position of the marked row, -1 for none. */
    public int itemSelected = -1;

    public AIListAdapter(List<AIRecord> records, Context context) {
        super(context, records);
        aiRecordList = mDatas;
        addItemViewDelegate(new ItemViewDelegate<AIRecord>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_ai_record;
            }

            @Override
            public boolean isForViewType(AIRecord item, int position) {
                // Every record uses the one layout, whatever its position.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, AIRecord record, int position) {
                bindRecord(holder, record);
                // Set on every bind, so a recycled view never keeps the mark of the row it showed
                // before.
                holder.getConvertView().setBackgroundResource(position == itemSelected ? R.color._f3f3f3 : R.color.white);
            }
        });
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                // Removes at positionStart itemCount times, because each removal shifts the next
                // record down. The size check stops early: removing 3 from position 2 in a 4-item
                // list drops only 2.
                for (int i = 0; i < itemCount && positionStart < aiRecordList.size(); i++) {
                    aiRecordList.remove(positionStart);
                }
            }
        });
    }

    /** Shows a new list of records (copied) and clears the mark. */
    public void refreshData(List<AIRecord> records) {
        // Cleared before the new data, because a stored position would otherwise point at an
        // unrelated record.
        itemSelected = -1;
        setDatas(records);
    }

    public AIRecord getItem(int position) {
        // An out-of-range position, including -1 for no mark, gives null instead of throwing.
        return position >= 0 && position < aiRecordList.size() ? aiRecordList.get(position) : null;
    }

    static void bindRecord(ViewHolder holder, AIRecord record) {
        Context context = holder.getConvertView().getContext();
        AIFace face = record.aiFace;
        ImageView ivFace = holder.getView(R.id.iv_face);
        // A missing face or picture url falls back to the default avatar, which also serves as
        // Glide's placeholder while loading.
        if (face != null && !TextUtils.isEmpty(face.url)) {
            Glide.with(context).load(face.url).placeholder(R.drawable.icon_avatar_default_s1).into(ivFace);
        } else {
            ivFace.setImageResource(R.drawable.icon_avatar_default_s1);
        }
        String name = face == null || TextUtils.isEmpty(face.name) ? context.getString(R.string.stranger) : face.name;
        holder.setText(R.id.tv_name, name);
        holder.setText(R.id.tv_relation, face == null || face.relation == null ? "" : face.relation);
        // record.time is read as milliseconds.
        holder.setText(R.id.tv_time, new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
                .format(new Date(record.time)));
        // Hidden when the relation is empty, so no blank line is left.
        holder.getView(R.id.tv_relation).setVisibility(
                face == null || TextUtils.isEmpty(face.relation) ? View.GONE : View.VISIBLE);
    }
}
