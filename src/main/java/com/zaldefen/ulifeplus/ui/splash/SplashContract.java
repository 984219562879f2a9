/*
 * Pairs the splash screen's view callbacks with its presenter's connect and auto-login requests,
 * typed through IPresenter.
 */
package com.zaldefen.ulifeplus.ui.splash;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class SplashContract {

    interface View {
        void handleNoUser();

        void handleLoginError(int code);

        void goNext();
    }

    interface Presenter extends IPresenter<View> {
        void requestConnected();

        void autoLogin(boolean createUID);
    }
}
