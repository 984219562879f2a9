/*
 * Hands logout to PlatModule with the hosting activity, showing the loading indicator from
 * onPreExecute and hiding it in complete; no other platform call is made here.
 */
package com.zaldefen.ulifeplus.ui.personal;

import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

/**
 * The account page's only platform call: log out.
 */
public class PersonalPresenter extends BasePresenter<PersonalContract.View> implements PersonalContract.Presenter {

    @Override
    public void logout() {
        mPlatModule.logout(mActivity, false, new PlatModule.LogoutCallBack() {
            @Override
            public void onPreExecute() {
                showLoading(false);
            }

            @Override
            public void complete() {
                dismissLoading();
            }
        });
    }
}
