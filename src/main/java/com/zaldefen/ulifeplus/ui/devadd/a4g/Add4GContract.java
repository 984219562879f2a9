package com.zaldefen.ulifeplus.ui.devadd.a4g;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

/**
 * Contract for the 4G add screen: Add4GActivity implements View and Add4GPresenter implements
 * Presenter.
 */
public class Add4GContract {
    interface View {
        /**
         * 0 when the bind succeeded, otherwise the platform result code.
         */
        void bindStatus(int status);

        void addFail();
    }

    interface Presenter extends IPresenter<View> {
        void bind();

        void stop();
    }
}
