/*
 * Presenter for the web store screen. It sets up the WebView settings and takes cloud results from
 * payment requests. A WeChat order response goes to the view's invokeWxPay. An Alipay order
 * response runs the Alipay SDK on a worker thread and hands the result back through payHandler. A
 * successful Alipay status is then checked with the server through verifyAliOrder, and a success
 * there calls the view's onPaySuccess.
 */
package com.zaldefen.ulifeplus.ui.onlineweb;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.obravia.platform.api.result.CloudResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.data.cloud.response.AliOrderResponse;
import com.zaldefen.ulifeplus.data.cloud.response.VerifyAliOrderResponse;
import com.zaldefen.ulifeplus.data.cloud.response.WeixinOrderResponse;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.util.AliPayResult;
import com.zaldefen.ulifeplus.util.ResultTipUtils;

import java.util.Map;

public class OnLineWebPresenter extends BasePresenter<OnLineWebContract.OnLineWebView> {
    /**
     * Created with no looper argument, so it belongs to the creating thread's looper; messages
     * from the Alipay worker thread are handled there. Only what == 100 (set in startAliPay) is
     * processed.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    @SuppressWarnings("unchecked")
                    AliPayResult alipayResult = new AliPayResult((Map<String, String>) msg.obj);
                    alipayResult.getOutTradeNo();
                    String resultStatus = alipayResult.getResultStatus();
                    //判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        handleAliPayResult(alipayResult);
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        ResultTipUtils.showTip(mContext, R.string.pay_cancel, Toast
                                .LENGTH_LONG);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 配置WebView参数
     *
     * @param webSettings
     */
    public void configureWebSettings(WebSettings webSettings) {

//                生效网页中的js代码
        webSettings.setJavaScriptEnabled(true);
//                生效网页中的viewport标签
        webSettings.setUseWideViewPort(true);
//                让网页的显示内容能适应屏幕大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
//                    因为默认在手机中只是显示网页的正中间一块 ，所以我们要把它显示在某个设定的区域才可以
        webSettings.setLoadWithOverviewMode(true);
//                    是否支持缩放功能,内置的缩放控制按钮显示
        webSettings.setSupportZoom(true);
        // Pinch zoom works while the on-screen zoom buttons stay hidden.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
//                    支持多窗口
        webSettings.setSupportMultipleWindows(true);
//       设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
//        开启DOM缓存
        webSettings.setDomStorageEnabled(true);
//        开启database storage API功能
        webSettings.setDatabaseEnabled(true);
        // The cache path uses the external cache directory when there is one and falls back to
        // internal cache otherwise.
        webSettings.setAppCacheEnabled(true);
//        设置缓存的路径
        webSettings.setAppCachePath((mContext.getExternalCacheDir() != null ? mContext.getExternalCacheDir() : mContext.getCacheDir()).getAbsolutePath());
        webSettings.setAllowFileAccess(true);    //设置可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  //支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true);        //支持自动加载图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and above, this mode lets secure pages load some insecure content;
            // earlier versions keep their default.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    public void onCloudResult(CloudResult result) {
        CloudResult.CommandType type = result.getCommandType();
        if (result.getCode() == 0) {
            if (type == CloudResult.CommandType.createWeixinOrder) {
                WeixinOrderResponse weixinResponse = (WeixinOrderResponse) result;
                mView.invokeWxPay(weixinResponse.payParams);

            } else if (type == CloudResult.CommandType.getAliOrderInfo) {
                AliOrderResponse aliOrderResponse = (AliOrderResponse) result;
                startAliPay(aliOrderResponse);
            } else if (type == CloudResult.CommandType.verifyAliOrder) {
                VerifyAliOrderResponse verifyOderResponse = (VerifyAliOrderResponse) result;
                if (result.getCode() == 0) {
                    mView.onPaySuccess();
                } else {

                    ResultTipUtils.showTip(mContext, R.string.pay_failed, Toast
                            .LENGTH_LONG);
                }

            }
        }
    }

    @Override
    public void onDeviceResult(String did, DevResult result) {
    }


    /**
     * 支付宝支付
     *
     * @param aliOrderResponse
     */
    public void startAliPay(final AliOrderResponse aliOrderResponse) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread; its result map goes
        // back as message 100 to payHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                Map<String, String> result = alipay.payV2(aliOrderResponse.orderInfo, true);
                Message msg = new Message();
                msg.what = 100;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void handleAliPayResult(AliPayResult result) {
        // Passes the out trade number, trade number and status string from the SDK result to
        // verifyAliOrder; the reply comes back to onCloudResult as verifyAliOrder.
        String outTradeNo = result.getOutTradeNo();
        String total_amount = result.getResultStatus();
        String trade_no = result.getTradeNo();
        DeviceManager.getInstance().verifyAliOrder(outTradeNo, trade_no, total_amount);
    }


}
