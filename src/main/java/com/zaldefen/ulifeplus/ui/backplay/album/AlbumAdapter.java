package com.zaldefen.ulifeplus.ui.backplay.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AlbumFile;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Grid of the phone album, grouped under sticky day headers (the files come sorted newest first,
 * so each day is one run). A tile shows the picture (Glide reads a video's first frame too), a
 * play mark for videos, and a selection mark in edit mode. Selections are kept by position.
 */
public class AlbumAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    private final Context mContext;
    private final List<AlbumFile> mFiles = new ArrayList<>();
    private final Map<Integer, Boolean> mSelectMap = new HashMap<>();
    private final SimpleDateFormat mDayFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    /** 1 photos, 0 videos: the same values as the presenter's file type. */
    private int mFileType = 1;
    private boolean mEditMode;

    public AlbumAdapter(Context context, List<AlbumFile> files) {
        mContext = context;
        if (files != null) {
            mFiles.addAll(files);
        }
    }

    /** Replaces the files; the selection of the old list is dropped. */
    public void addData(List<AlbumFile> files) {
        mFiles.clear();
        mSelectMap.clear();
        if (files != null) {
            mFiles.addAll(files);
        }
        notifyDataSetChanged();
    }

    public void setFileType(int fileType) {
        mFileType = fileType;
    }

    public boolean isEditMode() {
        return mEditMode;
    }

    /** Leaving edit mode clears the selection. */
    public void setEditMode(boolean editMode) {
        mEditMode = editMode;
        if (!editMode) {
            mSelectMap.clear();
        }
    }

    /** Toggles the selection of one tile. */
    public void setSelect(int position) {
        Boolean selected = mSelectMap.get(position);
        mSelectMap.put(position, selected == null || !selected);
    }

    public Map<Integer, Boolean> getSelectMap() {
        return mSelectMap;
    }

    /** Drops the tiles whose file no longer exists (after a delete) and clears the selection. */
    public void checkDelete() {
        Iterator<AlbumFile> it = mFiles.iterator();
        while (it.hasNext()) {
            AlbumFile albumFile = it.next();
            if (albumFile.getFile() == null || !albumFile.getFile().exists()) {
                it.remove();
            }
        }
        mSelectMap.clear();
    }

    @Override
    public int getCount() {
        return mFiles.size();
    }

    @Override
    public AlbumFile getItem(int position) {
        return position >= 0 && position < mFiles.size() ? mFiles.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_album_grid, parent, false);
        }
        ImageView ivPicture = convertView.findViewById(R.id.iv_picture);
        ImageView ivPlay = convertView.findViewById(R.id.iv_play);
        ImageView ivSelect = convertView.findViewById(R.id.iv_select);

        AlbumFile albumFile = mFiles.get(position);
        File file = albumFile.getFile();
        Glide.with(mContext).load(file).centerCrop().into(ivPicture);
        boolean isVideo = mFileType == 0 && file != null && !file.getName().endsWith(".jpg");
        ivPlay.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        Boolean selected = mSelectMap.get(position);
        ivSelect.setVisibility(mEditMode ? View.VISIBLE : View.GONE);
        ivSelect.setImageResource(selected != null && selected
                ? R.drawable.message_cbox_checked : R.drawable.message_cbox_normal);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        File file = mFiles.get(position).getFile();
        return file == null ? 0 : dayOf(file.lastModified()).hashCode();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.album_header_item, parent, false);
        }
        TextView tvHeader = convertView.findViewById(R.id.tv_header);
        File file = mFiles.get(position).getFile();
        tvHeader.setText(file == null ? "" : dayOf(file.lastModified()));
        return convertView;
    }

    private String dayOf(long millis) {
        return mDayFormat.format(new Date(millis));
    }
}
