package com.zaldefen.ulifeplus.ui.psw.modify;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class ModifyPswContract {
    interface View {
    }

    interface Presenter extends IPresenter<View> {
        /**
         * 修改密码
         * @param psw_n    旧密码
         * @param psw_new  新密码
         * @param psw_news 再次输入的新密码
         */
        void updatePsw(String psw_n, String psw_new, String psw_news);
    }
}
