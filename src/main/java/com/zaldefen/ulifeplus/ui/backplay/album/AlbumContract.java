package com.zaldefen.ulifeplus.ui.backplay.album;

import com.zaldefen.ulifeplus.entity.AlbumFile;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

/**
 * View and presenter of the phone album: the presenter lists the saved photos or recordings of
 * one device (or of all), the view shows them in a day-grouped grid.
 */
public class AlbumContract {

    interface View {
        void refreshGridViewData(List<AlbumFile> list);

        void refreshItem(int position);
    }

    interface Presenter extends IPresenter<View> {
        void refreshFile();

        void setFileType(int fileType);
    }
}
