package com.zaldefen.ulifeplus.ui.main;

import android.webkit.WebSettings;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

import org.json.JSONObject;

/**
 * Contract between the store page and its presenter: the presenter sets up the web view and
 * handles the order replies; the view starts the WeChat payment and reloads the order page.
 */
public class MallContract {

    interface View {
        void sendToWX(JSONObject jsonObject);

        void queryOrder();
    }

    interface Presenter extends IPresenter<View> {
        void configureWebSettings(WebSettings settings);
    }
}
