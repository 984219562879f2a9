package com.zaldefen.ulifeplus.ui.setting.gallery;

import com.zaldefen.ulifeplus.entity.FileData;

import java.util.List;

public interface GalleryContract {

    /** How the list is shown; every file of the chosen kind at once. */
    enum ShowStyle {
        ShowAll
    }

    interface View {
        /** First load: the list the adapter keeps; later loads change it in place. */
        void initView(List<FileData> fileList);

        void refreshRecyclerView();

        /** Whether the delete button is active (some file selected). */
        void changeDeleteText(boolean hasSelected);

        void hideCheckBox();

        void showOrHideGallerySelectMenu(int visible);
    }
}
