/*
 * Hosts the mall web page in a WebView and connects it to native controls for title, search, user
 * page, sharing and payment. startActivity stores the home URL; getIntentExtras sets a token
 * cookie, registers the pay-result receiver, installs the WebView clients and the "androidApp"
 * script object, then loads the page. Each finished page is asked for its info through injected
 * alert() calls, which onJsAlert parses as JSON. A page call to payWithPayReqJSon picks Alipay or
 * WeChat Pay and requests an order through PlatModule; a successful payment ends in queryOrder
 * loading the order-check page.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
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

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import ulife.zaldefen.com.loglib.dbg;

/**
 * 优联商城
 */
public class MallActivity extends BaseActivity<MallPresenter> implements MallContract.View {
	
	/**
	 * Set from the "appid" of each WeChat order in sendToWX; it stays empty until the first such
	 * order arrives.
	 */
	public static String WEIXIN_APP_ID = "";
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
	@BindView(R.id.loadErrorView)
	View mLoadErrorView;
	/**
	 * Order being paid; pay sets it and queryOrder appends it to the check URL, so it must still
	 * hold that order when the result comes back.
	 */
	String orderNo;
	/**
	 * Values of the "Method" field in alert messages read by onJsAlert: 0 for page info, 1 for
	 * share info.
	 */
	private final int BRIDGE_GETINFO_RESULT = 0;
	private final int SHARE_INFO_RESULT = 1;
	/**
	 * Share data from the page's shareInfo() result (Method 1); each page that reports it
	 * overwrites the previous values.
	 */
	private String mUrL;
	private String title;
	private String content;
	private String ImageUrlOrPath;
	private String TAG = "OnLineWebActivity::";
	private IWXAPI wxApi;
	public static final String PAY_RESULT = "PAY_RESULT";
	/**
	 * Pay channel codes; payWithPayReqJSon maps a PayMent of 1 to ZHIFUBAO and any other value to
	 * WEIXIN, which is also the default.
	 */
	private final int ZHIFUBAO = 1;
	private final int WEIXIN = 2;
	public int currentPay = WEIXIN;
	/**
	 * Set by onReceivedError and cleared by the next onPageStarted; while it is set, back closes
	 * the screen instead of navigating.
	 */
	private boolean currentPageError;
	/**
	 * True while the page's search view is open; back clears it, and so does every alert from the
	 * page.
	 */
	private boolean searchShowed;

	/**
	 * Handles the PAY_RESULT broadcast by its errCode: 0 checks the order, -1 and -2 hide the
	 * loading state and show a failure or cancel toast, and any other code is ignored. A missing
	 * errCode reads as -1, which counts as a failure.
	 */
	BroadcastReceiver weixinReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String transaction;
			int payResult = intent.getIntExtra("errCode", -1);
			transaction = intent.getStringExtra("transaction");
			if (payResult == 0) {
				queryOrder();
			} else if (-1 == payResult) {
				dismissLoading();
				ToastUtil.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
			} else if (-2 == payResult) {
				dismissLoading();
				ToastUtil.showToast(getApplicationContext(), R.string.pay_cancel, Toast.LENGTH_LONG);
			}
		}
	};
	
	
	@Override
	protected int getLayoutId() {
		// Colors the status bar as a side effect of the layout lookup.
		SetStatusBarColor(getResources().getColor(R.color.app_color));
		return R.layout.activity_mall;
	}
	
	@Override
	protected void initEventAndData(Bundle savedInstanceState) {
	
	}
	
	/**
	 * Launches MallActivityCM, not this class. The URL is also stored in the static homeUrl, which
	 * getIntentExtras uses as the cookie domain, so this must run before the screen opens. For
	 * example, a url of U is loaded as "U?isApp=1".
	 */
	public static void startActivity(Activity activity, String pageTitle, String url) {
		Intent intent = new Intent(activity, MallActivityCM.class);
		intent.putExtra("EXTRA_PAGE_TITLE", pageTitle);
		homeUrl = url;
		intent.putExtra("EXTRA_URL", new StringBuilder(homeUrl).append("?isApp=1").toString());
		activity.startActivity(intent);
	}
	
	/**
	 * Static, so it is shared across instances and holds the URL from the most recent
	 * startActivity call.
	 */
	private static String homeUrl;// 主页地址
	
	@Override
	protected void getIntentExtras(final Intent intent) {
		// 设置cookie
		String cookie = "token=" + PlatModule.accessToken;
		// Sets the token cookie on the home domain before anything loads, so the first request
		// already carries it.
		CookieManager.getInstance().setCookie(Utils.getDomain(homeUrl), cookie);
		
		mTextTitle.setText(intent.getStringExtra("EXTRA_PAGE_TITLE"));
		// The share icon image is set only when the share SDK is supported; onPageFinished
		// controls whether it is visible.
		boolean supportShareSDK = Utils.isSupportShareSDK();
		if (supportShareSDK) {
			mRightImage.setImageResource(R.drawable.mall_share);
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(PAY_RESULT);
		// Matched by unregisterReceiver in onDestroy.
		registerReceiver(weixinReceiver, intentFilter);
		
		mPresenter.configureWebSettings(mWebView.getSettings());
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				mLoadErrorView.setVisibility(View.VISIBLE);
				mWebView.setVisibility(View.INVISIBLE);
				currentPageError = true;
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				dbg.D(TAG, "onPageFinished>>>>>" + url);
				mLoadErrorView.setVisibility(View.GONE);
				mWebView.setVisibility(View.VISIBLE);
				currentPageError = false;
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dbg.D(TAG, "onPageFinished>>>>>" + url);
				// Calls the page's naBridgeGetInfo() and shareInfo() and wraps each result in
				// alert(), so the JSON comes back through onJsAlert.
				view.loadUrl("javascript:alert(naBridgeGetInfo())");
				view.loadUrl("javascript:alert(shareInfo())");
				// A URL containing "goods" gets a back arrow and a visible right image; any other
				// URL gets a close icon and a hidden one. onClick later reads that visibility to
				// decide between navigating back and finishing.
				if (!TextUtils.isEmpty(url) && url.contains("goods")) {
					mBackImg.setImageResource(R.drawable.ic_back_nor);
					mRightImage.setVisibility(View.VISIBLE);
				} else {
					mBackImg.setImageResource(R.drawable.mall_close);
					mRightImage.setVisibility(View.INVISIBLE);
				}
				mRightImgMy.setVisibility(View.VISIBLE);
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				dbg.D(TAG, message + ",url:" + url);
				searchShowed = false;
				result.confirm();
				try {
					JSONObject jsonObject = new JSONObject(message);
					// Example: {"Method":0,"URL":"u","Title":"","HasSearch":true} shows the search
					// icon and the default store title. A missing field makes getString throw and
					// skips the rest; other Method values are ignored.
					int method = jsonObject.getInt("Method");
					switch (method) {
						case SHARE_INFO_RESULT:
							dbg.D(TAG, "shareInfoResult>>>>>>>>" + message.toString());
							mUrL = jsonObject.getString("URL");
							title = jsonObject.getString("Title");
							content = jsonObject.getString("Content");
							ImageUrlOrPath = jsonObject.getString("Picture");
							break;
						case BRIDGE_GETINFO_RESULT:
							dbg.D(TAG, "bridgeGetInfoResult>>>>>>>>" + message.toString());
							String url1 = jsonObject.getString("URL");
							String title = jsonObject.getString("Title");
							boolean hasSearch = jsonObject.getBoolean("HasSearch");
							mRightImgSearch.setVisibility(hasSearch ? View.VISIBLE : View.INVISIBLE);
							mTextTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.online_store_page_title) : title);
							break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return true;
			}
		});
		// Exposes this activity to page scripts as "androidApp"; on API 17 and later, only
		// @JavascriptInterface methods such as payWithPayReqJSon can be called.
		mWebView.addJavascriptInterface(this, "androidApp");
		// 必须在设置js接口之后才加载网页
		mWebView.loadUrl(intent.getStringExtra("EXTRA_URL"));
	}
	
	@OnClick({R.id.back_img, R.id.right_img, R.id.right_img_search, R.id.right_img_my})
	public void onClick(View view) {
		// For back, a visible right image marks a goods page and routes through onBackPressed; a
		// hidden one closes the screen.
		switch (view.getId()) {
			case R.id.back_img:
				if (mRightImage.getVisibility() == View.VISIBLE) {
					onBackPressed();
				} else {
					finish();
				}
				break;
			case R.id.right_img_search:
				// Opening search hides the search icon; onBackPressed shows it again when it
				// closes the search.
				searchShowed = true;
				mWebView.loadUrl("javascript:naBridgeOpenSearch()");
				mRightImgSearch.setVisibility(View.INVISIBLE);
				break;
			case R.id.right_img_my:
				mWebView.loadUrl("javascript:naBridgeGoUser()");
				break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Order of checks: a failed or destroyed page closes the screen, an open search is closed
		// inside the page, WebView history is walked back, and only when no history is left does
		// the screen close.
		if (mWebView == null || currentPageError) {
			finish();
			return;
		}
		if (searchShowed) {
			mRightImgSearch.setVisibility(View.VISIBLE);
			mWebView.loadUrl("javascript:naBridgeOutSearch()");
			searchShowed = false;
		} else if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			finish();
		}
	}
	
	@JavascriptInterface
	public void payWithPayReqJSon(String jsonReq) {
		int payWay = -1;
		
		String orderId = "";
		try {
			JSONObject jsonObject = new JSONObject(jsonReq);
			payWay = jsonObject.optInt("PayMent");
			orderId = jsonObject.optString("OrderId");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (payWay == -1 || TextUtils.isEmpty(orderId)) {
			ToastUtil.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
			return;
		}
		currentPay = payWay == 1 ? ZHIFUBAO : WEIXIN;
		pay(orderId);
	}
	
	public void pay(String orderNo) {
		// The server's reply to either request arrives at the presenter's OnPlatformEvent.
		this.orderNo = orderNo;
		
		if (currentPay == WEIXIN) {
			wxPay();
		} else if (currentPay == ZHIFUBAO) {
			payV2();
		}
		
	}
	
	public void payV2() {
		PlatModule.getModule().getStoreAliOrderInfo(orderNo);
	}
	
	private void wxPay() {
		PlatModule.getModule().createStoreWeixinOrder(orderNo, getResources().getString(R.string.pay_version));
	}
	
	@Override
	public void sendToWX(JSONObject jsonObject) {
		if (jsonObject == null) {
			ToastUtil.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
			return;
		}
		String appId = jsonObject.optString("appid");
		String noncestr = jsonObject.optString("noncestr");
		WEIXIN_APP_ID = appId;
		wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), null);
		wxApi.registerApp(appId);
		
		boolean wxappInstalled = wxApi.isWXAppInstalled();
		if (!wxappInstalled) {
			dismissLoading();
			Toast.makeText(getApplicationContext(), R.string.weixin_not_installed, Toast.LENGTH_SHORT).show();
			return;
		}
		PayReq req = new PayReq();
		req.appId = appId;
		req.partnerId = jsonObject.optString("partnerid");
		req.prepayId = jsonObject.optString("prepayid");// 预支付交易会话ID
		req.packageValue = jsonObject.optString("package");// 扩展字段
		req.nonceStr = jsonObject.optString("noncestr");// 随机字符串
		req.timeStamp = jsonObject.optString("timestamp");// 时间戳
		req.sign = jsonObject.optString("sign");// 签名
		// 拉起微信支付
		boolean b = wxApi.sendReq(req);
	}
	
	@Override
	public void queryOrder() {
		if (mWebView != null) {
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					mWebView.loadUrl(QUERY_STORE_ORDER + orderNo);
				}
			});
		}
	}
	
	/**
	 * Prefix of the order-check page; queryOrder appends the order number as the order_id value.
	 */
	private static final String QUERY_STORE_ORDER = "http://203.0.113.10:9201/dashboard-store/pay/wechat/check?isApp=1&order_id=";
	@Override
	protected void onPause() {
		super.onPause();
		if (mWebView != null) {
			mWebView.onPause(); // 暂停网页中正在播放的视频
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (mWebView != null) {
			mWebView.onResume();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration from getIntentExtras. Nulling mWebView afterwards makes
		// onBackPressed and queryOrder skip it.
		unregisterReceiver(weixinReceiver);
		if (mWebView != null) {
			mWebView.destroy();
			mWebView = null;
		}
	}
	
	/**
	 * 保存cookie
	 */
	private void saveCookies() {
		// 取得域名主页的Cookie并保存
		String cookies = CookieManager.getInstance().getCookie(Utils.getDomain(homeUrl));
		// Stores the home domain's cookie string under "cookies" in the private "cookie"
		// preferences, replacing any earlier value; setCookies reads the same key.
		SharedPreferences sharedPreferences = getSharedPreferences("cookie", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("cookies", cookies);
		editor.commit();
	}
	
	/**
	 * 设置cookies
	 */
	private void setCookies(String url) {
		HashMap<String, String> cookies = new HashMap<String, String>();
		SharedPreferences sharedPreferences = getSharedPreferences("cookie", Context.MODE_PRIVATE);
		String cookiesStr = sharedPreferences.getString("cookies", "");
		if (!TextUtils.isEmpty(cookiesStr)) {
			// Splits on ";" and sets each pair on the URL's domain, cutting at the first "=" so a
			// value may itself contain "=". For example, "token=a=b; k=v" gives "token=a=b" and "
			// k=v", with the leading space kept.
			String[] splitCookieStr = cookiesStr.split(";");
			for (int i = 0; i < splitCookieStr.length; i++) {
				int index = splitCookieStr[i].indexOf("=");
				String cookieStr = splitCookieStr[i].substring(0, index);
				cookieStr += "=" + splitCookieStr[i].substring(index + 1);
				CookieManager.getInstance().setCookie(Utils.getDomain(url), cookieStr);
			}
		}
	}
	
}
