/*
 * Shows the order summary for one service package and runs payment through weixin, zhifubao or
 * PayPal via Braintree, or creates a free trial order instead. The current server, read in
 * initEventAndData, decides which pay rows are shown and which currency prefix is used. Prices
 * come from the package price, the count and the multiply factor. Pressing pay creates an order
 * through PlatModule, and the order number then comes back through pay, which asks the server for
 * data for the chosen channel. That reply arrives in sendToWX or sendToPayPal; a weixin result
 * returns as a PAY_RESULT broadcast that triggers queryPay, while a PayPal nonce goes back to the
 * server with amount and orderNo.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.obravia.platform.api.ConfigManager;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class PayActivity extends BaseActivity<PayPresenter> implements PayContract.View {
    private static final int SDK_PAY_FLAG = 1;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_need_pay)
    TextView tvNeedPay;
    @BindView(R.id.tv_package_name)
    TextView tv_package_name;
    /**
     * Set from the PACKAGEINFO extra; when it is null, initEventAndData leaves every name and
     * price text untouched.
     */
    PackageInfo packageInfo;
    /**
     * Held as a double although the intent carries an int (default 1), so the price arithmetic
     * stays in floating point; it is cast back to int for display and for the order count.
     */
    double packageCount;
    /**
     * Scales the shown unit price, the totals and the ordered count; it defaults to 1, and the
     * free-trial launcher never sets it.
     */
    int multiply;
    /**
     * When true, the pay type rows are hidden and the pay button sends a free order instead of
     * creating a paid one.
     */
    boolean isFree;
    /**
     * True only when the current server is exactly "CN_URL"; it picks the currency text and the
     * visible pay rows.
     */
    boolean isZh;
    /**
     * Action of the broadcast that carries the weixin pay result; weixinReceiver listens for it
     * from initEventAndData until onDestroy.
     */
    public static final String PAY_RESULT = "PAY_RESULT";

    /**
     * Launches the paid flow; the count travels as an int extra and is read back into the double
     * packageCount.
     */
    public static void startActivity(Activity activity, String deviceId, PackageInfo packageInfo, int packageCount,
                                     int multiply) {
        Intent intent = new Intent(activity, PayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("PACKAGEINFO", packageInfo);
        intent.putExtra("PACKAGECOUNT", packageCount);
        intent.putExtra("MULTIPLY", multiply);
        activity.startActivity(intent);
    }

    /**
     * Launches the free-trial flow; PACKAGECOUNT and MULTIPLY are left unset, so both fall back to
     * 1 when read.
     */
    public static void startActivity(Activity activity, String deviceId, PackageInfo packageInfo, boolean isFree) {
        Intent intent = new Intent(activity, PayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("PACKAGEINFO", packageInfo);
        intent.putExtra("ISFREE", isFree);
        activity.startActivity(intent);
    }

    /**
     * Missing extras fall back to count 1, multiply 1 and not free.
     */
    @Override
    protected void getIntentExtras(Intent intent) {
        packageInfo = (PackageInfo) intent.getSerializableExtra("PACKAGEINFO");
        packageCount = intent.getIntExtra("PACKAGECOUNT", 1);
        multiply = intent.getIntExtra("MULTIPLY", 1);
        isFree = intent.getBooleanExtra("ISFREE", false);
    }

    @BindView(R.id.ll_weixin)
    LinearLayout mLLWeixin;
    @BindView(R.id.ll_zhifubao)
    LinearLayout mLLZhifubao;
    @BindView(R.id.ll_paypal)
    LinearLayout mLLPaypal;

    /**
     * Channel codes compared in pay(); currentPay starts at WEIXIN and changes on a row tap, or is
     * forced to PAYPAL on a server other than "CN_URL".
     */
    private final int PAYPAL_RESULT = 1000;
    private final int PAYPAL = 1;
    private final int ZHIFUBAO = 2;
    private final int WEIXIN = 3;
    public int currentPay = WEIXIN;
    private IWXAPI wxApi;
    String username;
    @BindView(R.id.ll_pay_type)
    LinearLayout mLLPayType;
    @BindView(R.id.iv_weixin)
    ImageView mIvWeixin;
    @BindView(R.id.iv_zhifubao)
    ImageView mIvZhifubao;
    @BindView(R.id.iv_paypal)
    ImageView mIvPaypal;
    @BindView(R.id.btn_pay)
    Button mBtnPay;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    /**
     * Currency prefix placed before every price shown on this screen.
     */
    String priceType;

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        username = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_USER_NAME, "");
        setTitles(getString(R.string.package_order));
        // Only the exact value "CN_URL" shows the weixin and zhifubao rows; any other server, null
        // included, shows the PayPal row alone.
        String curServer = ConfigManager.getInstance().getCurServer();
        isZh = TextUtils.equals(curServer, "CN_URL");
        priceType = getString(isZh ? R.string.rmb : R.string.usd);
        if (!isZh) {
            mLLWeixin.setVisibility(View.GONE);
            mLLZhifubao.setVisibility(View.GONE);
            currentPay = PAYPAL;
            switchPayType(R.id.ll_paypal);
        } else {
            mLLPaypal.setVisibility(View.GONE);
        }

        // Registered here and unregistered in onDestroy, so the two calls must stay paired; on API
        // 33 and later the receiver is not exported and gets only broadcasts from this app.
        IntentFilter filter = new IntentFilter();
        filter.addAction(PAY_RESULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(weixinReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(weixinReceiver, filter);
        }

        if (packageInfo != null) {
            try {
                String serviceLife = packageInfo.getServiceLife();
                String dataLife = packageInfo.getDataLife();

                // serviceLife is a day count turned into the largest whole unit by integer
                // division: 20 gives month 0 and shows 20 days, 90 gives 3 months, and 400 gives
                // month 13 and y 1, so it shows 1 year. A non-numeric value throws, and the catch
                // below leaves every price text unset.
                int v = Integer.parseInt(serviceLife);
                int month = v / 30;
                // Prefix made of the data retention days and the cloud storage label; the service
                // length is appended after it.
                String s = dataLife + getResources().getString(R.string.day) + getResources().getString(R.string.cloud_storage);
                if (month < 1) {
                    tv_package_name.setText(s + serviceLife + getString(R.string.day) + "");
                } else {
                    int y = month / 12;
                    if (y < 1) {
                        tv_package_name.setText(s + month + getString(R.string.months) + "");
                    } else {
                        tv_package_name.setText(s + y + getString(R.string.year) + "");
                    }
                }
                String price = packageInfo.getPrice();
                double v1 = Double.parseDouble(price);
                // amount is price times count only, and multiply is applied when the text is set:
                // with price 10, count 2 and multiply 3, amount is 20.0, the unit price shows 30.0
                // and both totals show 60.0. sendToPayPal and the nonce listener use amount as it
                // stands.
                amount = v1 * packageCount;
                tvPrice.setText(priceType + v1 * multiply);

                tvCount.setText((int) packageCount + "");
                tvTotalPrice.setText(priceType + amount * multiply);
                tvNeedPay.setText(priceType + amount * multiply);

                if (isFree) {
                    mLLPayType.setVisibility(View.GONE);
                    mBtnPay.setText(R.string.free_trial);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * A row tap only records the channel and refreshes the check marks; only btn_pay starts
     * network work.
     */
    @OnClick({R.id.btn_pay, R.id.ll_weixin, R.id.ll_zhifubao, R.id.ll_paypal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_weixin:
                currentPay = WEIXIN;
                switchPayType(view.getId());
                break;
            case R.id.ll_zhifubao:
                currentPay = ZHIFUBAO;
                switchPayType(view.getId());
                break;
            case R.id.ll_paypal:
                currentPay = PAYPAL;
                switchPayType(view.getId());
                break;
            case R.id.btn_pay:
                if (isFree) {
                    showLoaing();
                    // The device comes from the presenter's mDeviceId; the loading indicator shown
                    // first stays up until a later callback dismisses it.
                    PlatModule.getModule().freeOrderCreate(packageInfo.getPlanId(), mPresenter.mDeviceId);
                } else {
                    createOrder();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Takes a row id and shows the checked box only on the matching row; any other id leaves all
     * three unchecked.
     */
    private void switchPayType(int view) {
        int imgWx = view == R.id.ll_weixin ? R.drawable.message_cbox_checked : R.drawable.message_cbox_normal;
        int imgZb = view == R.id.ll_zhifubao ? R.drawable.message_cbox_checked : R.drawable.message_cbox_normal;
        int imgPaypal = view == R.id.ll_paypal ? R.drawable.message_cbox_checked : R.drawable.message_cbox_normal;
        mIvWeixin.setImageResource(imgWx);
        mIvZhifubao.setImageResource(imgZb);
        mIvPaypal.setImageResource(imgPaypal);
    }

    /**
     * Like wxPay and payPalPay, this reads the orderNo field, so pay must have stored it first.
     */
    public void payV2() {
        PlatModule.getModule().getAliOrderInfo(orderNo);
    }

    private void wxPay() {
        // The pay_version string resource is sent along with the order number.
        PlatModule.getModule().createWeixinOrder(orderNo, getResources().getString(R.string.pay_version));
    }

    private void payPalPay() {
        // sendToPayPal needs a token to build the Braintree fragment; this call asks the server
        // for one for orderNo.
        PlatModule.getModule().getPaypalToken(orderNo);
    }

    /**
     * Created in sendToPayPal on first use and reused after that; onDestroy removes its three
     * listeners.
     */
    BraintreeFragment mBraintreeFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            PaymentConfirmation confirm = data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
            if (confirm != null) {
                try {
                    Log.i("paymentExample", confirm.toJSONObject().toString(4));
                    paySuccess();
                } catch (JSONException e) {
                    Log.e("paymentExample", "an extremely unlikely failure occurred: ", e);
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Log.i("paymentExample", "The user canceled.");
            dismissLoading();
            ToastUtil.showToast(getApplicationContext(), R.string.pay_cancel, Toast.LENGTH_LONG);
        } else if (resultCode == 2) {
            // PayPal reports invalid payment extras with result code 2
            Log.i("paymentExample",
                  "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
            payFailed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    double amount;

    /**
     * Sends the count (int)packageCount*multiply and the total price*multiply*count as strings:
     * price 10, count 2 and multiply 3 send "6" and "60.0". A bad price string is only logged, and
     * the loading indicator stays shown.
     */
    public void createOrder() {
        showLoaing();
        try {
            double v1 = Double.parseDouble(packageInfo.getPrice());
            PlatModule.getModule().createOrder(mPresenter.mDeviceId, packageInfo.getPlanId(),
                                               (int) packageCount * multiply + "",
                                               v1 * multiply * packageCount + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void queryPay() {
        PlatModule.getModule().queryOrder(orderNo);
    }

    @Override
    protected void onDestroy() {
        Intent intent = new Intent(this, PayPalService.class);
        stopService(intent);
        super.onDestroy();
        unregisterReceiver(weixinReceiver);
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

    @Override
    public void paySuccess() {
        dismissLoading();
        ToastUtil.showToast(getApplicationContext(), R.string.pay_success, Toast.LENGTH_LONG);
        PackageOrderActivityCM.startActivity(this, mPresenter.mDeviceId);
        finish();
    }

    @Override
    public void payFailed() {
        dismissLoading();
        ToastUtil.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
    }

    /**
     * Set only by pay and read by every channel call, by queryPay and by the nonce listener.
     */
    String orderNo;

    @Override
    public void pay(String orderNo) {
        this.orderNo = orderNo;
        if (currentPay == WEIXIN) {
            wxPay();
        } else if (currentPay == ZHIFUBAO) {
            payV2();
        } else if (currentPay == PAYPAL) {
            payPalPay();
        }
    }

    String urlHead = "http://203.0.113.10:9103/";

    /**
     * Starts empty and is overwritten with the appid from each weixin order reply in sendToWX; as
     * a public static it stays readable outside this instance.
     */
    public static String WEIXIN_APP_ID = "";

    @Override
    public void sendToWX(JSONObject jsonObject) {
        if (null == jsonObject) {
            payFailed();
            return;
        }
        String appId = jsonObject.optString("appid");
        jsonObject.optString("out_trade_no");
        WEIXIN_APP_ID = appId;
        // The API is created and registered with the reply's appid on every call, before the
        // installed check.
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), null);
        wxApi.registerApp(appId);
        if (!wxApi.isWXAppInstalled()) {
            dismissLoading();
            Toast.makeText(this.getApplicationContext(), R.string.weixin_not_installed, Toast.LENGTH_SHORT).show();
            return;
        }
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = jsonObject.optString("partnerid");
        req.prepayId = jsonObject.optString("prepayid");
        req.packageValue = jsonObject.optString("package");
        req.nonceStr = jsonObject.optString("noncestr");
        req.timeStamp = jsonObject.optString("timestamp");
        req.sign = jsonObject.optString("sign");
        wxApi.sendReq(req);
    }

    /**
     * errCode defaults to -1 when the extra is absent, so such a broadcast counts as a failure; 0
     * calls queryPay, -2 is a cancel, and any other code is ignored with loading still shown.
     */
    BroadcastReceiver weixinReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int errCode = intent.getIntExtra("errCode", -1);
            intent.getStringExtra("transaction");
            if (errCode == 0) {
                queryPay();
            } else if (-1 == errCode) {
                dismissLoading();
                ToastUtil.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
            } else if (-2 == errCode) {
                dismissLoading();
                ToastUtil.showToast(getApplicationContext(), R.string.pay_cancel, Toast.LENGTH_LONG);
            }
        }
    };

    /**
     * Lowercases the package name, drops underscores and appends ".browserswitch"; for example
     * "com.Foo_Bar" becomes "com.foobar.browserswitch".
     */
    public String getReturnUrlScheme() {
        return getApplicationContext().getPackageName().toLowerCase().replace("_", "") + ".browserswitch";
    }

    @Override
    public void sendToPayPal(final String token) {
        try {
            if (mBraintreeFragment == null) {
                mBraintreeFragment = BraintreeFragment.newInstance(this, token);
                mBraintreeFragment.addListener(nonceCreatedListener);
                mBraintreeFragment.addListener(cancelListener);
                mBraintreeFragment.addListener(errorListener);
            }
            PayPalRequest payPalRequest = new PayPalRequest("" + amount).currencyCode("USD").intent("authorize");
            PayPal.requestOneTimePayment(mBraintreeFragment, payPalRequest);
        } catch (InvalidArgumentException e) {
            // There was an issue with the authorization string.
            payFailed();
        }
    }

    /**
     * Shows loading again and hands the nonce, amount and orderNo to PlatModule.paypalServerPay.
     */
    PaymentMethodNonceCreatedListener nonceCreatedListener = new PaymentMethodNonceCreatedListener() {
        @Override
        public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
            showLoaing();
            String nonce = paymentMethodNonce.getNonce();
            // Send nonce to server
            PlatModule.getModule().paypalServerPay(nonce, amount + "", orderNo);
        }
    };
    /**
     * Dismisses loading and shows the cancel toast, leaving orderNo and the fragment in place for
     * another try.
     */
    BraintreeCancelListener cancelListener = new BraintreeCancelListener() {
        @Override
        public void onCancel(int requestCode) {
            dismissLoading();
            ToastUtil.showToast(getApplicationContext(), R.string.pay_cancel, Toast.LENGTH_LONG);
        }
    };
    /**
     * Logs the message through String.valueOf so a null message still prints, shows a failure
     * toast and calls payFailed to dismiss loading.
     */
    BraintreeErrorListener errorListener = new BraintreeErrorListener() {
        @Override
        public void onError(Exception error) {
            Log.d("paydev", String.valueOf(error.getMessage()));
            ToastUtil.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
            payFailed();

            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(getReturnUrlScheme() + "://"))
                                                          .addCategory(Intent.CATEGORY_DEFAULT)
                                                          .addCategory(Intent.CATEGORY_BROWSABLE);
            PackageManager packageManager = getApplicationContext().getPackageManager();
            List<ResolveInfo> possibleActivitiesList = packageManager.queryIntentActivities(intent, 0);
            for (ResolveInfo possibleActivity : possibleActivitiesList) {
                String activityName = possibleActivity.resolvePackageName;
            }
        }
    };
}
