package com.zaldefen.ulifeplus.ui.personal;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class PersonalContract {
    interface View {
    }

    interface Presenter extends IPresenter<View> {
        /**
         * Ends the session (PlatModule.logout without exit), which then opens the login screen and
         * closes every other screen.
         */
        void logout();
    }
}
