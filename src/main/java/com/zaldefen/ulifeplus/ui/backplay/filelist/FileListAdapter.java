/*
 * Draws each BackPlayData as one row through a single delegate; the list mode picks what the right
 * side of the row shows. setListModel only changes the field and does not notify, so the screen
 * must redraw the rows after switching modes. The base is built without a context or list, so the
 * list is set in the constructor and the context is taken from the first parent in
 * onCreateViewHolder.
 */
package com.zaldefen.ulifeplus.ui.backplay.filelist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.ItemViewDelegate;
import com.zaldefen.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.zaldefen.ulifeplus.adapter.common.ViewHolder;
import com.zaldefen.ulifeplus.entity.BackPlayData;

import java.util.List;

/**
 * Rows of the TF-card day file list: type icon, file name, and either the download state (normal
 * mode) or a selection mark (edit mode). Unlike its base, it shows the presenter's own list (no
 * copy), because the presenter edits that list and the screen only notifies.
 */
public class FileListAdapter extends MultiItemTypeAdapter<BackPlayData> {

    public enum ListModel {
        NORMAL, EDIT
    }

    private final int mImageId;
    private ListModel mListModel = ListModel.NORMAL;

    public FileListAdapter(List<BackPlayData> datas, int imageId) {
        // The base gets null context and data; mDatas is then pointed at the caller's list, so
        // edits the presenter makes to that list appear after a notify without building a new
        // adapter.
        super(null, null);
        mDatas = datas;
        mImageId = imageId;
        addItemViewDelegate(new ItemViewDelegate<BackPlayData>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_file_list;
            }

            @Override
            public boolean isForViewType(BackPlayData item, int position) {
                // Every position uses this one delegate and so the item_file_list layout.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, BackPlayData data, int position) {
                bindRow(holder, data);
            }
        });
    }

    public ListModel getListModel() {
        return mListModel;
    }

    public void setListModel(ListModel listModel) {
        mListModel = listModel;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Fills in the context the constructor passed to the base as null, taking it from the
        // first parent the RecyclerView supplies.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    private void bindRow(ViewHolder holder, BackPlayData data) {
        ImageView ivType = holder.getView(R.id.iv_file_type);
        ivType.setImageResource(mImageId);
        holder.setText(R.id.tv_file_name, data.getFileName());

        ImageView ivSelect = holder.getView(R.id.iv_select);
        TextView tvStatus = holder.getView(R.id.tv_download_status);
        ProgressBar pbProgress = holder.getView(R.id.pb_download);
        // Each branch sets the visibility of the checkbox, status text and progress bar, because a
        // recycled holder keeps whatever the previous row showed.
        if (mListModel == ListModel.EDIT) {
            ivSelect.setVisibility(View.VISIBLE);
            ivSelect.setImageResource(data.isSelected()
                    ? R.drawable.message_cbox_checked : R.drawable.message_cbox_normal);
            tvStatus.setVisibility(View.GONE);
            pbProgress.setVisibility(View.GONE);
            return;
        }
        ivSelect.setVisibility(View.GONE);
        tvStatus.setVisibility(View.VISIBLE);
        // Downloaded is checked first, so a file flagged both downloaded and downloading shows the
        // success text. Example: while downloading at 42, the text reads "42%" and the bar is set
        // to 42.
        if (data.isDownloaded()) {
            tvStatus.setText(R.string.download_success);
            pbProgress.setVisibility(View.GONE);
        } else if (data.isDownloading()) {
            tvStatus.setText(data.getDownloadProgress() + "%");
            pbProgress.setVisibility(View.VISIBLE);
            pbProgress.setProgress(data.getDownloadProgress());
        } else {
            // When the file is neither downloaded nor downloading, the text is emptied but stays
            // visible, and only the bar is hidden.
            tvStatus.setText("");
            pbProgress.setVisibility(View.GONE);
        }
    }
}
