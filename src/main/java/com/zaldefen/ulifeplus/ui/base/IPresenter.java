package com.zaldefen.ulifeplus.ui.base;

import android.app.Activity;

/**
 * Presenter side of a screen. BaseActivity and BaseFragment attach the view after binding it and
 * detach it when the view is destroyed.
 */
public interface IPresenter<V> {

    void attachView(V view, Activity activity);

    void detachView();
}
