package com.zaldefen.ulifeplus.ui.cloud.pay;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

import org.json.JSONObject;

/**
 * View and presenter of the checkout screen. The view starts the order and holds the payment SDK
 * calls; the presenter follows the cloud server's answers (order number, WeChat order, Alipay
 * order string, PayPal token, order status) and runs the Alipay client.
 */
public class PayContract {

    interface View {
        void pay(String orderNo);

        void sendToWX(JSONObject jsonObject);

        void sendToPayPal(String token);

        void queryPay();

        void paySuccess();

        void payFailed();
    }

    interface Presenter extends IPresenter<View> {
    }
}
