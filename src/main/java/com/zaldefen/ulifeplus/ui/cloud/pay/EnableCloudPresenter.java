/*
 * Drives the cloud-storage purchase screen. It loads the plans and the free-plan offer for
 * mDeviceId, creates an order, and runs payment through WeChat, Alipay or PayPal according to the
 * method code stored by createOrder. Every server reply arrives in OnPlatformEvent, which chains
 * the next request: the createOrder reply stores orderNo and calls pay, pay asks the server for
 * method-specific data, and that reply opens the payment SDK. Alipay's SDK call runs on a worker
 * thread and comes back through mHandler, while PayPal comes back through the Braintree listeners,
 * which send the nonce to the server. The Alipay and PayPal paths both end in queryOrder polling,
 * and orderNo, amount and currentPay are shared by every step of one order.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alipay.sdk.app.PayTask;
import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;
import com.zaldefen.ulifeplus.data.cloud.result.CreateOrderResult;
import com.zaldefen.ulifeplus.data.cloud.result.CreateWeixinOrderResult;
import com.zaldefen.ulifeplus.data.cloud.result.FreeOrderCreateResult;
import com.zaldefen.ulifeplus.data.cloud.result.FreePlanResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetAliOrderInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetPaypalTokenResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetPlanResult;
import com.zaldefen.ulifeplus.data.cloud.result.QueryOrderResult;
import com.zaldefen.ulifeplus.data.cloud.result.VerifyAliOrderResult;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.PayResult;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EnableCloudPresenter extends BasePresenter<EnableCloudContract.View> implements EnableCloudContract.Presenter {

    /**
     * Number of packages in an order; createOrder multiplies the unit price by it and sends it as
     * the quantity.
     */
    int packageCount = 1;
    /**
     * Order number from the latest createOrder reply; every payment request and each queryOrder
     * poll uses it.
     */
    String orderNo;
    /**
     * Total price worked out in createOrder; the PayPal request and paypalServerPay send it as a
     * string, so 9.99 becomes "9.99" and 10 becomes "10.0".
     */
    double amount;
    /**
     * Payment method code passed to createOrder; pay compares it with PAYPAL, ZHIFUBAO and WEIXIN,
     * and any other value sends no payment request.
     */
    int currentPay;
    /* wxpay */
    public static String WEIXIN_APP_ID = "";
    /**
     * Recreated by sendToWX for each WeChat order, which also overwrites the static WEIXIN_APP_ID
     * above with that reply's appid, a value shared by all instances.
     */
    private IWXAPI wxApi;
    /* 查询订单次数 */
    private int queryCount = 0;
    /* alipay */
    private static final int SDK_PAY_FLAG = 1;
    private final int PAYPAL = 1;                   //1.paypal
    private final int ZHIFUBAO = 2;                   //2.支付宝
    private final int WEIXIN = 3;                   //3.微信
    /* paypal */
    BraintreeFragment mBraintreeFragment;
    /**
     * Built without a Looper argument, so it runs on the thread that creates the presenter;
     * aliPay's worker thread posts the Alipay result here, and the query retries are posted
     * through it too.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by PayTask.payV2 in aliPay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        // A success status from the SDK is not final; the server checks it through
                        // verifyOrder before queryOrder polling starts.
                        verifyOrder(payResult);
                    } else {
                        mView.payFailed();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public EnableCloudPresenter() {
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();

        // A successful getPlan shows the list and then asks for the free plan, leaving the loading
        // indicator up until the freePlan reply dismisses it; on failure, loading ends here.
        if (cmd == PlatResult.PlatCmd.getPlan) {
            if (result.getResponseCode() == 0) {
                List<PackageInfo> data = ((GetPlanResult) result).getData();
                mView.setData(data);
                PlatModule.getModule().freePlan(mDeviceId);
            }else {
                dismissLoading();
                mView.noData();
            }
        } else if (cmd == PlatResult.PlatCmd.freePlan) {
            dismissLoading();
            if (result.getResponseCode() == 0) {
                PackageInfo data = ((FreePlanResult) result).getData();
                if (data != null) {
                    mView.showFreeButton(true,data);
                }else {
                    mView.showFreeButton(false,null);
                }
            }else {
                mView.showFreeButton(false,null);
            }
        } else if (cmd == PlatResult.PlatCmd.freeOrderCreate) {
            // Free orders skip the payment SDKs: the new order number goes straight to
            // paymentFree, whose reply decides success, and an empty order number sends nothing
            // further.
            if (result.getResponseCode() == 0) {
                FreeOrderCreateResult createResult = (FreeOrderCreateResult) result;
                if (!TextUtils.isEmpty(createResult.getOrderNo())) {
                    PlatModule.getModule().paymentFree(createResult.getOrderNo());
                }
            }else {
                mView.payFailed();
            }

        } else if (cmd == PlatResult.PlatCmd.paymentFree) {
            if (result.getResponseCode() == 0) {
                mView.paySuccess();
            }else {
                mView.payFailed();
            }
        }
        // Runs for every command after the chain above; a nonzero code from any command, including
        // those already handled above, also ends in mView.payFailed() at the else below.
        if (result.getResponseCode() == 0) {
            if (cmd == PlatResult.PlatCmd.createOrder) {
                CreateOrderResult orderResult = (CreateOrderResult) result;
                orderNo = orderResult.orderNo;
                // pay stores orderNo again and resets queryCount before dispatching on currentPay.
                pay(orderNo);
            } else if (cmd == PlatResult.PlatCmd.createWeixinOrder) {
                CreateWeixinOrderResult orderResult = (CreateWeixinOrderResult) result;
                sendToWX(orderResult.jsonObject);
            } else if (cmd == PlatResult.PlatCmd.getPaypalToken) {
                GetPaypalTokenResult paypalTokenResult = (GetPaypalTokenResult) result;
                sendToPayPal(paypalTokenResult.token);
            } else if (cmd == PlatResult.PlatCmd.paypalServerPay) {
                // Once the server accepts the PayPal nonce, confirmation comes only from
                // queryOrder polling.
                queryPay();
            } else if (cmd == PlatResult.PlatCmd.getAliOrderInfo) {
                aliPay((GetAliOrderInfoResult) result);
            } else if (cmd == PlatResult.PlatCmd.verifyAliOrder) {
                VerifyAliOrderResult verifyAliOrderResult = (VerifyAliOrderResult) result;
                if (result.getResponseCode() == 0) {
                    PlatModule.getModule().queryOrder(orderNo);
                }
            } else if (cmd == PlatResult.PlatCmd.queryOrder) {
                QueryOrderResult queryOrderResult = (QueryOrderResult) result;

                // Status "1" means paid. Otherwise the first query plus five retries makes at most
                // six queries, over about ten seconds, before payFailed.
                if ("1".equals(queryOrderResult.status)) {
                    mView.paySuccess();
                } else {
                    // Polls up to five more times, 2000 ms apart, while status is not "1"; then
                    // the server has not confirmed the payment.
                    if (queryCount < 5) {
                        queryCount++;
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                queryPay();
                            }
                        }, 2000);
                    } else {
                        mView.payFailed();
                    }
                }
            }
        } else {
            mView.payFailed();
        }
    }

    /**
     * 支付
     *
     * @param getAliOrderInfoResult
     */
    public void aliPay(final GetAliOrderInfoResult getAliOrderInfoResult) {
        // payV2 waits for the Alipay flow to finish, so it runs on a new thread; its result map is
        // posted to mHandler as SDK_PAY_FLAG, where resultStatus is checked.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(getAliOrderInfoResult.orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 验证订单
     *
     * @param payResult
     */
    public void verifyOrder(PayResult payResult) {

        // Passes the SDK's raw result string, memo and status to verifyAliOrder; a successful
        // reply to that starts queryOrder for orderNo.
        String resultInfo = payResult.getResult();
        String resultStatus = payResult.getResultStatus();
        String memo = payResult.getMemo();
        PlatModule.getModule().verifyAliOrder(resultInfo, memo, resultStatus);

    }

    @Override
    public void queryPay() {
        PlatModule.getModule().queryOrder(orderNo);
    }

    /**
     * Each branch only requests method-specific data from the server; the reply handled in
     * OnPlatformEvent then opens the SDK. Resetting queryCount gives each new order its own five
     * retries.
     */
    public void pay(String orderInfo) {

        orderNo = orderInfo;
        queryCount = 0;
        if (currentPay == WEIXIN) {
            wxPay();
        } else if (currentPay == ZHIFUBAO) {
            payV2();
        } else if (currentPay == PAYPAL) {
            payPalPay();
        }
    }

    private void wxPay() {
        // The language sent with the WeChat order is read from the R.string.pay_version resource,
        // so it follows the resource set chosen for the current locale.
        String language = mActivity.getResources().getString(R.string.pay_version);
        PlatModule.getModule().createWeixinOrder(orderNo, language);
    }


    public void payV2() {
        PlatModule.getModule().getAliOrderInfo(orderNo);
    }

    private void payPalPay() {
        PlatModule.getModule().getPaypalToken(orderNo);
    }

    /**
     * 跳转微信支付
     *
     * @param jsonObject
     */
    public void sendToWX(JSONObject jsonObject) {
        // A missing WeChat order object counts as a failed payment.
        if(jsonObject==null){
            mView.payFailed();
            return;
        }
        // optString returns an empty string for an absent key, so a missing field becomes an empty
        // value in the request rather than an exception.
        String appid = jsonObject.optString("appid");
        String outTradeNo = jsonObject.optString("out_trade_no");
        WEIXIN_APP_ID = appid;
        wxApi = WXAPIFactory.createWXAPI(mActivity.getApplicationContext(), null);
        wxApi.registerApp(appid);

        // Without WeChat installed, the user only gets a toast and loading ends; payFailed is not
        // called.
        if (!wxApi.isWXAppInstalled()) {
            dismissLoading();
            Toast.makeText(mActivity.getApplicationContext(), R.string.weixin_not_installed, Toast.LENGTH_SHORT).show();
            return;
        }

        PayReq req = new PayReq();

        req.appId = appid;
        req.partnerId = jsonObject.optString("partnerid");
        req.prepayId = jsonObject.optString("prepayid");
        req.packageValue = jsonObject.optString("package");
        req.nonceStr = jsonObject.optString("noncestr");
        req.timeStamp = jsonObject.optString("timestamp");
        req.sign = jsonObject.optString("sign");
        wxApi.sendReq(req);
    }

    /**
     * 打开PayPal支付
     *
     * @param token
     */
    public void sendToPayPal(String token) {

        try {
            // The Braintree fragment and its three listeners are set up once, using the first
            // token; later calls reuse that fragment.
            if (mBraintreeFragment == null) {
                mBraintreeFragment = BraintreeFragment.newInstance((AppCompatActivity) mActivity, token);
                mBraintreeFragment.addListener(nonceCreatedListener);
                mBraintreeFragment.addListener(cancelListener);
                mBraintreeFragment.addListener(errorListener);
            }

            // Authorizes amount in USD; the listeners below then receive the nonce, a cancel or an
            // error.
            PayPalRequest request = new PayPalRequest("" + amount)
                    .currencyCode("USD")
                    .intent(PayPalRequest.INTENT_AUTHORIZE);
            PayPal.requestOneTimePayment(mBraintreeFragment, request);

        } catch (InvalidArgumentException e) {
            mView.payFailed();
        }
    }

    @Override
    public void onDevEvent(String s, DevResult devResult) {

    }

    @Override
    public void getPackageData() {
        // Devices with videoStreamBitRate 3 or more request plans with the fixed code "000036"; a
        // rate of 2 or less sends an empty string.
        int videoStreamBitRate = DeviceManager.getInstance().findDeviceById(mDeviceId).videoStreamBitRate;
        String bitRate = "";
        if (videoStreamBitRate >= 3) {
            bitRate = "000036";
        } else {
            bitRate = "";
        }
        PlatModule.getModule().getPlan(bitRate);
    }

    @Override
    public void createOrder(PackageInfo info, boolean free, int pay) {
        // Stored first so that pay can pick the method when the order reply arrives.
        currentPay = pay;

        showLoading();
        // Free orders need no amount and go through freeOrderCreate instead.
        if (free) {
            PlatModule.getModule().freeOrderCreate(info.getPlanId(), mDeviceId);
            return;
        }
        try {
            // Example: price "9.99" with packageCount 1 gives amount 9.99, sent with quantity "1".
            // A price that does not parse is caught and logged, and no order request is sent.
            double price = Double.parseDouble(info.getPrice());
            amount = price * packageCount;
            PlatModule.getModule().createOrder(mDeviceId, info.getPlanId(), "" + packageCount, "" + amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lower-cases the package name, drops underscores and appends ".browserswitch"; for example,
     * "com.Foo_Bar" becomes "com.foobar.browserswitch".
     */
    public String getReturnUrlScheme() {
        String pkgName = mActivity.getApplicationContext().getPackageName();
        pkgName = pkgName.toLowerCase();
        pkgName = pkgName.replace("_", "");
        pkgName = pkgName + ".browserswitch";
        return pkgName;
    }


    /**
     * Sends the PayPal nonce with amount and orderNo to paypalServerPay, showing loading again
     * while the server charges it.
     */
    PaymentMethodNonceCreatedListener nonceCreatedListener = new PaymentMethodNonceCreatedListener() {
        @Override
        public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
            showLoading();
            String nonce = paymentMethodNonce.getNonce();
            PlatModule.getModule().paypalServerPay(nonce, "" + amount, orderNo);
        }
    };

    /**
     * A user cancel only shows a toast and ends loading; payFailed is not called.
     */
    BraintreeCancelListener cancelListener = new BraintreeCancelListener() {
        @Override
        public void onCancel(int requestCode) {
            dismissLoading();
            ToastUtil.showToast(mActivity.getApplicationContext(), R.string.pay_cancel, 1);
        }
    };

    /**
     * Any Braintree error shows a toast and reports payFailed.
     */
    BraintreeErrorListener errorListener = new BraintreeErrorListener() {
        @Override
        public void onError(Exception error) {
            ToastUtil.showToast(mActivity.getApplicationContext(), R.string.pay_failed, 1);
            mView.payFailed();
            String type = "android.intent.action.VIEW";
            String s = getReturnUrlScheme();


            // Builds a VIEW intent for the return scheme from getReturnUrlScheme and looks up the
            // activities that can open it.
            Intent intent = new Intent(type)
                    .setData(Uri.parse(s + "://"))
                    .addCategory(Intent.CATEGORY_DEFAULT)
                    .addCategory(Intent.CATEGORY_BROWSABLE);

            PackageManager packageManager = mActivity.getApplicationContext().getPackageManager();
            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);

            for (ResolveInfo r : resolveInfos) {
                String name = r.resolvePackageName;

            }
        }
    };


    /**
     * Removes the three Braintree listeners and destroys the fragment, so no payment callback
     * reaches the view after detach; errors here are only logged.
     */
    @Override
    public void detachView() {
        super.detachView();
        try {
            if (mBraintreeFragment != null) {
                mBraintreeFragment.removeListener(nonceCreatedListener);
                mBraintreeFragment.removeListener(cancelListener);
                mBraintreeFragment.removeListener(errorListener);
                if (mBraintreeFragment != null) {
                    mBraintreeFragment.onDestroy();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
