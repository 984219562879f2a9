/*
 * Shows the gallery list in a RecyclerView in one of two modes. Normally a row tap goes to the
 * item-click listener. In check-box mode the tap toggles the row's check box, and each check
 * change goes to the checked-change listener with the row's position. The adapter reads the list
 * it was given by reference and keeps no selection of its own; each row's checked state comes from
 * FileData.isSelected at bind time.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.zaldefen.ulifeplus.entity.FileData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the phone gallery: thumbnail, file name, time, and in edit mode a check box.
 */
public class GalleryRecyclerViewAdapter extends RecyclerView.Adapter<GalleryRecyclerViewAdapter.Holder> {

    public interface OnItemCheckedChangeListener {
        void onItemCheckedChanged(CompoundButton buttonView, int position, boolean isChecked);
    }

    private final List<FileData> mList;
    /**
     * Check-box mode. Switching it rebinds every row, because each row's box visibility and the
     * meaning of a tap depend on it.
     */
    private boolean showCheckBox;
    private MultiItemTypeAdapter.OnItemClickListener onItemClickListener;
    private OnItemCheckedChangeListener onItemCheckedChangeListener;
    /**
     * One formatter per adapter, used only while binding on the main thread; SimpleDateFormat
     * itself is not thread-safe.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public GalleryRecyclerViewAdapter(List<FileData> list) {
        mList = list;
    }

    public void setOnItemClickListener(MultiItemTypeAdapter.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener listener) {
        onItemCheckedChangeListener = listener;
    }

    public boolean isShowCheckBox() {
        return showCheckBox;
    }

    public void showCheckBox() {
        showCheckBox = true;
        notifyDataSetChanged();
    }

    public void hideCheckBox() {
        showCheckBox = false;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_file, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        FileData data = mList.get(position);
        File file = data.getFile();
        holder.name.setText(file.getName());
        holder.time.setText(timeFormat.format(new Date(file.lastModified())));
        // Glide loads the file itself as the thumbnail: it decodes a frame for videos and the
        // image for pictures.
        Glide.with(holder.itemView.getContext()).load(file).into(holder.thumb);
        // The listener is removed before setChecked, so restoring a recycled row's state does not
        // report a change that binding made.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(data.isSelected());
        holder.check.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position is read at event time, because the row may have moved since
                // binding.
                int pos = holder.getAdapterPosition();
                if (onItemCheckedChangeListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemCheckedChangeListener.onItemCheckedChanged(buttonView, pos, isChecked);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                if (showCheckBox) {
                    // toggle fires the check box's own listener, so a row tap in check-box mode is
                    // reported through onItemCheckedChanged just like a tap on the box.
                    holder.check.toggle();
                } else if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;
        final TextView time;
        final CheckBox check;

        Holder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.iv_gallery_thumb);
            name = itemView.findViewById(R.id.tv_gallery_name);
            time = itemView.findViewById(R.id.tv_gallery_time);
            check = itemView.findViewById(R.id.cb_gallery_select);
        }
    }
}
