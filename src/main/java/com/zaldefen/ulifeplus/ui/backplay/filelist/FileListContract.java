package com.zaldefen.ulifeplus.ui.backplay.filelist;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

/**
 * View and presenter of the TF-card day file list: the presenter owns the file list, the
 * selection and the download queue; the view turns its calls into adapter notifications.
 */
public class FileListContract {

    interface View {
        void enterEditModel(boolean needRefresh);

        void enterUnableEditModel(boolean needRefresh);

        void refreshItem(int position);

        void refreshItem(int position, Object payload);

        void removeItemView(int position);

        void refreshRecyclerView(boolean showNoFileTip);

        void updateProgress(int progress);

        void dismissDownloadDialog();
    }

    interface Presenter extends IPresenter<View> {
        void refreshFile(boolean isFirstReq);

        void getFileList(int filetype, String time, int isLoadMore, int dateFlag);

        void loadMore();

        void setFileType(int fileType);

        void setDateTime(String time);

        void addDownload(int position);

        void download(int position);

        void stopDownload();

        void openFile(int position);

        int getFileType();

        void deleteSelectedFile();

        void setItemSelectStatus(int position, boolean isSelected);

        void setAllItemSelectStatus(boolean isSelected, boolean needRefresh);

        boolean isSelectedAllItem();

        int getImageId();
    }
}
