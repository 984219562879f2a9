package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.result.CreateOrderResult;
import com.zaldefen.ulifeplus.data.cloud.result.CreateWeixinOrderResult;
import com.zaldefen.ulifeplus.data.cloud.result.FreeOrderCreateResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetAliOrderInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetPaypalTokenResult;
import com.zaldefen.ulifeplus.data.cloud.result.QueryOrderResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.Map;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Follows the cloud server's answers for the checkout screen, step by step:
 * createOrder → view.pay(orderNo); createWeixinOrder → view.sendToWX; getPaypalToken →
 * view.sendToPayPal; getAliOrderInfo → Alipay client (payV2, on its own thread) → "9000" →
 * verifyAliOrder → queryOrder; paypalServerPay → queryOrder; freeOrderCreate → paymentFree.
 * An order counts as paid only when the server says so: queryOrder status "1" (polled up to
 * MAX_QUERY times, QUERY_INTERVAL apart) or paymentFree code 0. Answers to other commands are
 * not this screen's and are ignored.
 */
public class PayPresenter extends BasePresenter<PayContract.View> implements PayContract.Presenter {

    private static final String TAG = "PayPresenter";
    /** Alipay's result code for a completed payment. */
    private static final String ALIPAY_SUCCESS = "9000";
    private static final int MAX_QUERY = 5;
    private static final int QUERY_INTERVAL = 2000;

    /** The order of this checkout, from the createOrder answer. */
    private String mOrderNo;
    private int mQueryCount;

    private final Runnable mQueryRunnable = new Runnable() {
        @Override
        public void run() {
            if (mView != null) {
                mView.queryPay();
            }
        }
    };

    @Override
    public void OnPlatformEvent(PlatResult result) {
        if (mView == null) {
            return;
        }
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        boolean ok = result.getResponseCode() == 0;
        switch (cmd) {
            case createOrder:
                if (ok && !TextUtils.isEmpty(((CreateOrderResult) result).orderNo)) {
                    mOrderNo = ((CreateOrderResult) result).orderNo;
                    mQueryCount = 0;
                    mView.pay(mOrderNo);
                } else {
                    mView.payFailed();
                }
                break;
            case createWeixinOrder:
                if (ok) {
                    mView.sendToWX(((CreateWeixinOrderResult) result).jsonObject);
                } else {
                    mView.payFailed();
                }
                break;
            case getPaypalToken:
                if (ok) {
                    mView.sendToPayPal(((GetPaypalTokenResult) result).token);
                } else {
                    mView.payFailed();
                }
                break;
            case getAliOrderInfo:
                if (ok) {
                    aliPay(((GetAliOrderInfoResult) result).orderInfo);
                } else {
                    mView.payFailed();
                }
                break;
            case verifyAliOrder:
            case paypalServerPay:
                if (ok) {
                    mView.queryPay();
                } else {
                    mView.payFailed();
                }
                break;
            case queryOrder:
                if (ok && "1".equals(((QueryOrderResult) result).status)) {
                    mView.paySuccess();
                } else if (mQueryCount < MAX_QUERY) {
                    mQueryCount++;
                    mHandler.postDelayed(mQueryRunnable, QUERY_INTERVAL);
                } else {
                    // The server never reported the order paid.
                    mView.payFailed();
                }
                break;
            case freeOrderCreate:
                String freeOrderNo = ok ? ((FreeOrderCreateResult) result).getOrderNo() : null;
                if (!TextUtils.isEmpty(freeOrderNo)) {
                    mPlatModule.paymentFree(freeOrderNo);
                } else {
                    mView.payFailed();
                }
                break;
            case paymentFree:
                if (ok) {
                    mView.paySuccess();
                } else {
                    mView.payFailed();
                }
                break;
            default:
                break;
        }
    }

    /**
     * payV2 blocks while the Alipay client runs, so it runs on its own thread; its result map is
     * read back on the main thread.
     */
    private void aliPay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> payResult = new PayTask(mActivity).payV2(orderInfo, true);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onAliPayResult(payResult);
                    }
                });
            }
        }).start();
    }

    private void onAliPayResult(Map<String, String> payResult) {
        if (mView == null) {
            return;
        }
        String resultStatus = payResult == null ? null : payResult.get("resultStatus");
        dbg.D(TAG, "alipay resultStatus=" + resultStatus);
        if (ALIPAY_SUCCESS.equals(resultStatus)) {
            mPlatModule.verifyAliOrder(payResult.get("result"), payResult.get("memo"), mOrderNo);
        } else {
            mView.payFailed();
        }
    }

    @Override
    public void detachView() {
        mHandler.removeCallbacks(mQueryRunnable);
        super.detachView();
    }
}
