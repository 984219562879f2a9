package com.zaldefen.ulifeplus.ui.setting.gallery;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class NakedPlayContract {
    interface View {
        /** Length of the file being played, in seconds. */
        void showTotalTime(int totalSeconds);

        /** Seconds played from the file's start. */
        void showPlayTime(int playedSeconds);

        /** The file has played to its end. */
        void showPlayFinish();
    }

    interface Presenter extends IPresenter<View> {
        /** The player's time of the point playedSeconds into the file, for a seek. */
        int getSeekTime(int playedSeconds);
    }
}
