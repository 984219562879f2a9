/*
 * Defines the intent key and mode values for the stream password screen and the view and presenter
 * contract between StreamPswActivity and StreamPswPresenter.
 */
package com.zaldefen.ulifeplus.ui.devadd.streampsw;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class StreamPswContract {

    /**
     * Intent extra key that carries the mode value.
     */
    public static final String TYPE_ST_PSW = "TYPE_ST_PSW";

    /**
     * Mode for setting a first password: two rows, new and confirm.
     */
    public static final int TYPE_SET_PSW = 1001;

    /**
     * Mode for changing an existing password, and the mode used when the extra is absent.
     */
    public static final int TYPE_MODIFY_PSW = 1002;

    interface View {
        void showSetPswView();

        void showModifyView();
    }


    interface Presenter extends IPresenter<StreamPswContract.View> {

        void setData();

        void handleStreamPsw(String oldPsw, String psw1, String psw2);
    }

}
