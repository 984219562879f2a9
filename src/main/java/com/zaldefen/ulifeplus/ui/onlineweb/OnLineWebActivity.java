/*
 * Runs an in-app store page in a WebView and passes data and commands between the page's
 * JavaScript and native code. After each page load it sends the login token (same origin only) and
 * asks the page for its info and share data. The page sends these back as JSON alert messages,
 * which update the title, the toolbar icons and the share fields. The page starts payment by
 * calling payWithPayReqJSon, which sends a WeChat or Alipay order request through DeviceManager.
 * The presenter's cloud results come back through invokeWxPay and onPaySuccess, and a WeChat
 * result arrives as a PAY_RESULT broadcast.
 */
package com.zaldefen.ulifeplus.ui.onlineweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.util.PrefUtils;
import com.zaldefen.ulifeplus.util.ResultTipUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import ulife.zaldefen.com.loglib.LogUtil;

public class OnLineWebActivity extends BaseActivity<OnLineWebPresenter> implements OnLineWebContract.OnLineWebView {
    /**
     * Set in invokeWxPay to the app id from the latest WeChat payment parameters; static, so it
     * can be read without an activity instance.
     */
    public static String wxAppId = "";
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.onLineWebView)
    WebView mWebView;
    @BindView(R.id.right_img)
    ImageView mRightImage;
    @BindView(R.id.right_img_search)
    ImageView mRightImgSearch;
    @BindView(R.id.right_img_my)
    ImageView mRightImgMy;
    /**
     * Set when the search icon is clicked and cleared by onBackPressed or by any JS alert, so it
     * decides whether back leaves search or navigates.
     */
    private boolean inSearch;
    /**
     * The four share fields stay null until the page answers shareInfo() with a Method 1 alert.
     */
    private String shareUrl;
    private String shareTitle;
    private String shareContent;
    private String sharePicture;
    /**
     * These match the "Method" field of alert JSON: 0 is page info, 1 is share info.
     */
    private final int methodGetInfo = 0;
    private final int methodShare = 1;
    private String logTag = "OnLineWebActivity::";

    private IWXAPI wxApi;

    private final int payModeWeixin = 1;
    private final int payModeAlipay = 2;
    /**
     * Decides which order request startPay sends; payWithPayReqJSon sets it from the page's
     * PayMent value.
     */
    public int payType = payModeAlipay;
    /**
     * Last order passed to startPay; both order requests and the check page in onPaySuccess read
     * it.
     */
    String orderId;

    /**
     * 跳转Activity
     */
    public static void start(Activity activity, String defaultTitle, String url) {
        // The stored URL is the given one with ?isApp=1 added, e.g. a path ending /shop becomes
        // /shop?isApp=1; initViews loads this value and isSameOrigin checks pages against it.
        Intent intent = new Intent(activity, OnLineWebActivityCM.class);
        intent.putExtra("EXTRA_PAGE_TITLE", defaultTitle);
        intent.putExtra("EXTRA_URL", url + "?isApp=1");
        activity.startActivity(intent);
    }

    private void showShareDialog(String url, String title, String description,
            String thumailImageUrl) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(description);
        oks.setImageUrl(thumailImageUrl);
        oks.setUrl(url);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(url);
        // Hides WeChat Moments from the share platforms shown.
        oks.addHiddenPlatform(WechatMoments.NAME);
        oks.show(this);
    }

    private void queryPayVersion() {
        DeviceManager.getInstance().requestAliOrder(orderId, getResources().getString(R.string.pay_version));
    }

    private boolean isSameOrigin(String url, String baseUrl) {
        // Any empty input gives false. Otherwise scheme and host compare case-insensitively and
        // port compares exactly, so a URL with an explicit :80 differs from the same URL with no
        // port, because getPort gives 80 for one and -1 for the other.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(baseUrl)) {
            return false;
        }
        Uri a = Uri.parse(url);
        Uri b = Uri.parse(baseUrl);
        return a.getScheme() != null && a.getScheme().equalsIgnoreCase(b.getScheme())
                && a.getHost() != null && a.getHost().equalsIgnoreCase(b.getHost())
                && a.getPort() == b.getPort();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_onlineweb;
    }

    @Override
    protected void onBeforeCreate(Bundle savedInstanceState) {

    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initViews(Intent intent) {
        mTextTitle.setText(intent.getStringExtra("EXTRA_PAGE_TITLE"));
        IntentFilter intentFilter = new IntentFilter();
        String action = "PAY_RESULT";
        intentFilter.addAction(action);
        // Registration here pairs with unregisterReceiver in onDestroy; the receiver gets the
        // PAY_RESULT broadcast that carries the WeChat result.
        registerReceiver(payResultReceiver, intentFilter);
        mPresenter.configureWebSettings(mWebView.getSettings());  //配置WebView参数
        /**
         * 通知h5页面 获取标题和所在tab等信息
         */
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.d(logTag, "onPageFinished>>>>>" + url);
                // The login token goes only to pages on the same scheme, host and port as the
                // launch URL.
                if (isSameOrigin(url, getIntent().getStringExtra("EXTRA_URL"))) {
                    view.loadUrl("javascript:saveNativeInfo('" +
                            PrefUtils.getString("loginToken", "") + "')");
                }
                // Wrapping the page functions in alert() sends their return values to onJsAlert as
                // the message, where the Method field routes them.
                view.loadUrl("javascript:alert(naBridgeGetInfo())");
                view.loadUrl("javascript:alert(shareInfo())");

                // The share icon shows only for URLs containing "goods".
                if (!TextUtils.isEmpty(url) && url.contains("goods")) {
                    mRightImage.setVisibility(View.VISIBLE);
                } else {
                    mRightImage.setVisibility(View.INVISIBLE);
                }
                mRightImgMy.setVisibility(View.VISIBLE);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.d(logTag, "onPageFinished>>>>>" + url);

            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                    JsResult result) {
                LogUtil.d(logTag, message + ",url:" + url);
                // Cleared on every alert, including the two info alerts sent after each page load.
                inSearch = false;
                // Confirming dismisses the JS dialog, and returning true below means WebView shows
                // no dialog of its own.
                result.confirm();
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    // A non-JSON message or a missing key throws JSONException, which is caught
                    // below; fields already set stay as they were.
                    int method = jsonObject.getInt("Method");
                    if (method == methodShare) {
                        LogUtil.d(logTag, "shareInfoResult>>>>>>>>" + message.toString());
                        shareUrl = jsonObject.getString("URL");
                        shareTitle = jsonObject.getString("Title");
                        shareContent = jsonObject.getString("Content");
                        sharePicture = jsonObject.getString("Picture");
                    } else if (method == methodGetInfo) {
                        LogUtil.d(logTag, "bridgeGetInfoResult>>>>>>>>" + message.toString());
                        // 拿到标题、带搜索按钮页面、请求的URL
                        String url1 = jsonObject.getString("URL");
                        String title = jsonObject.getString("Title");
                        boolean hasSearch = jsonObject.getBoolean("HasSearch");

                        mRightImgSearch.setVisibility(hasSearch ? View.VISIBLE : View.INVISIBLE);
                        // An empty title falls back to the default store page title.
                        mTextTitle.setText(TextUtils.isEmpty(title) ? getString(R.string
                                .online_store_page_title) : title);

                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                return true;
            }

        });
        // Exposes this activity to page scripts as androidApp; on API 17 and above only
        // @JavascriptInterface methods (payWithPayReqJSon) can be called.
        mWebView.addJavascriptInterface(this, "androidApp");
        mWebView.loadUrl(intent.getStringExtra("EXTRA_URL"));
    }

    /**
     * Neither path pays directly: each sends an order request, and the presenter's onCloudResult
     * continues the flow when the response arrives.
     */
    public void startPay(String orderID) {
        this.orderId = orderID;
        if (payType == payModeAlipay) {
            queryPayVersion();
        } else if (payType == payModeWeixin) {
            queryPayStatus();
        }

    }

    @Override
    public void invokeWxPay(JSONObject jsonObject) {
        // A null payParams from the WeChat order response ends here with a failure tip.
        if (jsonObject == null) {
            ResultTipUtils.showTip(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
            return;
        }
        String appId = jsonObject.optString("appid");
        String noncestr = jsonObject.optString("noncestr");
        wxAppId = appId;
        // The WeChat app id used for registration comes from the server response, not from a
        // constant.
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), null);

        wxApi.registerApp(appId);

        boolean installWX = wxApi.isWXAppInstalled();

        if (!installWX) {
            // 判断有没有安装微信
            dismissLoading();
            // No request is sent when WeChat is missing; the loading indicator is dismissed so the
            // screen doesn't stay blocked.
            Toast.makeText(getApplicationContext(), R.string.weixin_not_installed, Toast
                    .LENGTH_SHORT).show();

        } else {
            PayReq payReq = new PayReq();
            payReq.appId = appId;
            payReq.partnerId = jsonObject.optString("partnerid");
            payReq.prepayId = jsonObject.optString("prepayid");
            // optString returns an empty string for any missing key, so the request is still sent
            // with blank fields.
            payReq.packageValue = jsonObject.optString("package");
            payReq.nonceStr = jsonObject.optString("noncestr");
            payReq.timeStamp = jsonObject.optString("timestamp");
            payReq.sign = jsonObject.optString("sign");
            wxApi.sendReq(payReq);
        }

    }

    BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing errCode defaults to -1 and is treated as failure; 0 leads to onPaySuccess,
            // -2 shows the cancel tip, and any other code is ignored.
            int errCode = intent.getIntExtra("errCode", -1);
            String prepayId = intent.getStringExtra("transaction");
            if (0 == errCode) {
                onPaySuccess();

            } else if (-1 == errCode) {
                dismissLoading();
                ResultTipUtils.showTip(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
            } else if (-2 == errCode) {
                dismissLoading();
                ResultTipUtils.showTip(getApplicationContext(), R.string.pay_cancel, Toast.LENGTH_LONG);
            }
        }
    };

    public void queryPayStatus() {
        DeviceManager.getInstance().requestWeixinOrder(orderId);

    }

    @Override
    public void onPaySuccess() {
        if (mWebView != null) {
            // WebView calls must run on the thread that created the view, so the check page load
            // is posted to mHandler rather than run on the caller's thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("http://203.0.113.10:9201/dashboard-store/pay/wechat/check" +
                            "?isApp=1&order_id=" + orderId);
                }
            });

        }

    }

    @Override
    public void onBackPressed() {
        if (mWebView == null) {
            finish();
        }
        // Back first leaves search, then lets the page handle its own history through
        // naBridgeGoBack, and only then closes the activity.
        if (inSearch) {
            mRightImgSearch.setVisibility(View.VISIBLE);
            mWebView.loadUrl("javascript:naBridgeOutSearch()");
            inSearch = false;
        } else if (mWebView.canGoBack()) {
            mWebView.loadUrl("javascript:naBridgeGoBack()");
        } else {
            finish();
        }

    }

    @OnClick({R.id.back_img, R.id.right_img, R.id.right_img_search, R.id.right_img_my})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_img:  //分享
                showShareDialog(shareUrl, shareTitle, shareContent, sharePicture);
                break;
            case R.id.right_img_search:
                // Sets search mode so the next back press closes search instead of navigating.
                inSearch = true;
                mWebView.loadUrl("javascript:naBridgeOpenSearch()");
                mRightImgSearch.setVisibility(View.INVISIBLE);
                break;

            case R.id.right_img_my:
                // 前往我的信息
                mWebView.loadUrl("javascript:naBridgeGoUser()");
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must balance the registerReceiver in initViews; the WebView is destroyed and nulled so
        // the null checks in the other lifecycle methods skip it.
        unregisterReceiver(payResultReceiver);
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes the activity lifecycle on to the WebView so it pauses and resumes its own work.
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void payWithPayReqJSon(String str) {
        // -1 marks a failed parse. optInt returns 0 for a missing PayMent, which passes the check
        // and ends up as Alipay. Example: {"PayMent":1,"OrderId":"A1"} selects WeChat for order
        // A1; any other value besides -1 selects Alipay; an empty or missing OrderId shows the
        // failure tip.
        int payMode = -1;
        String orderId = "";
        try {
            JSONObject payJsonObject = new JSONObject(str);
            payMode = payJsonObject.optInt("PayMent");
            orderId = payJsonObject.optString("OrderId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (payMode == -1 || TextUtils.isEmpty(orderId)) {
            ResultTipUtils.showTip(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);

            return;
        }
        payType = payMode == 1 ? payModeWeixin : payModeAlipay;
        startPay(orderId);
    }
}
