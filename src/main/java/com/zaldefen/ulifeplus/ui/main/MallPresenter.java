/*
 * Handles the server and Alipay side of mall payment for MallContract.View and supplies the
 * WebView settings. OnPlatformEvent acts only on successful platform replies: a WeChat order goes
 * to the view's sendToWX, Alipay order info starts aliPay, and a verified Alipay order makes the
 * view run queryOrder. aliPay runs the Alipay SDK on a worker thread and posts the result to
 * mHandler, which sends a status of 9000 to the server for verification.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.result.CreateWeixinOrderResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetAliOrderInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.VerifyAliOrderResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.PayResult;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import java.util.Map;

public class MallPresenter extends BasePresenter<MallContract.View> implements MallContract.Presenter {
	
	/**
	 * Message code that marks Alipay results posted to mHandler.
	 */
	private static final int SDK_PAY_FLAG = 100;
	
	@Override
	public void OnPlatformEvent(PlatResult platResult) {
		PlatResult.PlatCmd platCmd = platResult.getPlatCmd();
		// Replies with a nonzero response code are ignored.
		if (platResult.getResponseCode() == 0) {
			if (platCmd == PlatResult.PlatCmd.createWeixinOrder) {
				// 创建微信订单
				CreateWeixinOrderResult result = (CreateWeixinOrderResult) platResult;
				mView.sendToWX(result.jsonObject);
			} else if (platCmd == PlatResult.PlatCmd.getAliOrderInfo) {
				final GetAliOrderInfoResult orderInfoResult = (GetAliOrderInfoResult) platResult;
				aliPay(orderInfoResult);
			} else if (platCmd == PlatResult.PlatCmd.verifyAliOrder) {
				// 验证商城，支付宝订单
				final VerifyAliOrderResult result = (VerifyAliOrderResult) platResult;
				if (platResult.getResponseCode() == 0) {
					mView.queryOrder();
				} else {
					ToastUtil.showToast(mActivity, R.string.pay_failed, Toast.LENGTH_LONG);
				}
			}
		}
	}
	
	public void aliPay(final GetAliOrderInfoResult orderInfoResult) {
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(mActivity);
				// payV2 blocks until the Alipay flow ends; its result map is then posted to
				// mHandler under SDK_PAY_FLAG.
				Map<String, String> result = alipay.payV2(orderInfoResult.orderInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	public void verifyOrder(PayResult payResult) {
		// Sends the SDK's result, memo and status to the server; the reply comes back to
		// OnPlatformEvent as verifyAliOrder.
		String result = payResult.getResult();
		String resultStatus = payResult.getResultStatus();
		String memo = payResult.getMemo();
		PlatModule.getModule().verifyStoreAliOrder(result, memo, resultStatus);
	}
	
	/**
	 * 处理支付宝支付结果的Handler
	 */
	private Handler mHandler = new Handler() {
		@Override
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			// Only status 9000 goes on to server verification; every other status stops here with
			// the cancel toast.
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					@SuppressWarnings("unchecked")
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					/**
					 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
					 */
					String resultInfo = payResult.getResult();// 同步返回需要验证的信息
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
					if (TextUtils.equals(resultStatus, "9000")) {
						verifyOrder(payResult);
					} else {
						// 判断resultStatus 为非“9000”则代表可能支付失败
						// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
						ToastUtil.showToast(mActivity, R.string.pay_cancel, Toast.LENGTH_LONG);
					}
					break;
				}
			}
		}
	};
	
	@Override
	public void onDevEvent(String success, DevResult devResult) {
	
	}
	
	@Override
	public void configureWebSettings(WebSettings mSettings) {
		// JavaScript must be enabled for the page bridge, since both the injected alert calls and
		// the androidApp interface depend on it.
		mSettings.setJavaScriptEnabled(true);
		// 设置自适应屏幕，两者合用
		mSettings.setUseWideViewPort(true);
		mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mSettings.setLoadWithOverviewMode(true);
		mSettings.setSupportZoom(true);
		mSettings.setBuiltInZoomControls(true);// 可以Zoom
		mSettings.setDisplayZoomControls(false);// 隐藏缩放按钮
		// Allows pages to open new windows, together with setJavaScriptCanOpenWindowsAutomatically
		// below.
		mSettings.setSupportMultipleWindows(true);
		mSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// 开启DOM存储
		mSettings.setDomStorageEnabled(true);
		mSettings.setDatabaseEnabled(true);
		// 允许访问文件
		mSettings.setAllowFileAccess(true);
		// 可以打开窗口
		mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		mSettings.setLoadsImagesAutomatically(true);
		// setMixedContentMode exists only from API 21, hence the version check; compatibility mode
		// lets an HTTPS page load some HTTP content.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
	}
}
