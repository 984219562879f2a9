package com.zaldefen.ulifeplus.ui.about;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class AboutContract {
    interface View {
    }

    interface Presenter extends IPresenter<View> {
        /**
         * Asks the platform for the newest app version: a newer one opens the update screen,
         * otherwise a toast says this version is the newest.
         */
        void checkAppVersion();
    }
}
