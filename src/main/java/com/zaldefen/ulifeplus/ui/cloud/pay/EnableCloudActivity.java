/*
 * Shows the cloud storage packages for a device, lets the user pick one and a payment channel, and
 * hands the choice to EnableCloudPresenter to create an order. The presenter drives the screen
 * through the contract callbacks: setData builds one tappable row per package, showFreeButton can
 * put a free package first, and paySuccess, payFailed or freePaySuccess end the flow. Payment
 * results come back by two routes: a PAY_RESULT broadcast carrying an errCode, and a PayPal
 * confirmation in onActivityResult. Both routes end in the presenter's server query or in the same
 * success and failure handlers. currentPackageInfo, currentPay and isSelectFree hold the selection
 * that the pay button sends.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.braintreepayments.api.BraintreeFragment;
import com.obravia.platform.api.ConfigManager;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class EnableCloudActivity extends BaseActivity<EnableCloudPresenter> implements EnableCloudContract.View {
    /**
     * Broadcast action that weixinReceiver listens for; the sender puts an int "errCode" extra and
     * a "transaction" string on it.
     */
    public static final String PAY_RESULT = "PAY_RESULT";

    public static String WEIXIN_APP_ID = "";
    @BindView(R.id.right_img)
    ImageView mRightImg;
    CloudSetMenuInfo cloudSetMenuInfo;
    List<PackageInfo> packageInfos;
    BraintreeFragment mBraintreeFragment;
    @BindView(R.id.ll_package)
    LinearLayout mLlPackage;
    @BindView(R.id.btn_pay)
    Button mBtnPay;
    @BindView(R.id.ll_weixin)
    LinearLayout mLLWeixin;
    @BindView(R.id.ll_zhifubao)
    LinearLayout mLLZhifubao;
    @BindView(R.id.ll_paypal)
    LinearLayout mLLPaypal;
    @BindView(R.id.ll_pay_type)
    LinearLayout mLLPayType;
    @BindView(R.id.iv_weixin)
    ImageView mIvWeixin;
    @BindView(R.id.iv_zhifubao)
    ImageView mIvZhifubao;
    @BindView(R.id.iv_paypal)
    ImageView mIvPaypal;
    /**
     * Index into packageInfos of the tapped row; each row view carries the same index as its tag.
     */
    int currentIndex = 0;
    /**
     * Row views in the order they were added. A package with an empty price never gets a row, so
     * positions here can differ from the tags.
     */
    List<View> packageList = new ArrayList<>();
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    String username;
    boolean isZh = false;
    /**
     * Payment channel codes stored in currentPay and passed unchanged to createOrder.
     */
    private final int PAYPAL = 1;
    private final int ZHIFUBAO = 2;
    private final int WEIXIN = 3;
    /**
     * Starts at WEIXIN; initEventAndData switches it to PAYPAL when the WeChat and Alipay rows are
     * hidden.
     */
    public int currentPay = WEIXIN;
    @BindView(R.id.ll_pay)
    LinearLayout mLlPay;
    /**
     * True while the free package at index 0 is selected; createOrder receives it together with
     * the package.
     */
    boolean isSelectFree = false;

    /**
     * errCode 0 means the payment went through, so the presenter checks the order with the server
     * before success is shown. -1, which is also the default when the extra is absent, and -2
     * clear the loading dialog with a failure or cancel toast. Any other code is ignored.
     */
    BroadcastReceiver weixinReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int errCode = intent.getIntExtra("errCode", -1);
            String transaction = intent.getStringExtra("transaction");
            if (errCode == 0) {
                //微信支付，付款成功
                //请求服务器
                mPresenter.queryPay();
            } else if (-1 == errCode) {//-1 失败
                dismissLoading();
                ToastUtil.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
            } else if (-2 == errCode) {//-2 取消
                dismissLoading();
                ToastUtil.showToast(getApplicationContext(), R.string.pay_cancel, Toast.LENGTH_LONG);
            }
        }
    };

    /**
     * Each overload starts EnableCloudActivityCM with the device id under "EXTRA_DEVICE_ID". The
     * longer ones also attach the package info used for the expiry line and the free flag that
     * getIntentExtras reads back.
     */
    public static void startActivity(Activity context, String deviceId) {
        Intent intent = new Intent(context, EnableCloudActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        context.startActivity(intent);
    }

    public static void startActivity(Activity context, String deviceId, CloudSetMenuInfo cloudSetMenuInfo) {
        Intent intent = new Intent(context, EnableCloudActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("CLOUDSET_MENUINFO", cloudSetMenuInfo);
        context.startActivity(intent);
    }

    public static void startActivity(Activity context, String deviceId, CloudSetMenuInfo cloudSetMenuInfo, boolean isFree) {
        Intent intent = new Intent(context, EnableCloudActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("CLOUDSET_MENUINFO", cloudSetMenuInfo);
        intent.putExtra("IS_FREE", isFree);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enable_cloud;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // Both extras are optional: missing menu info leaves cloudSetMenuInfo null, which skips
        // the expiry line, and a missing flag reads as false.
        cloudSetMenuInfo = (CloudSetMenuInfo) intent.getSerializableExtra("CLOUDSET_MENUINFO");
        isFree = intent.getBooleanExtra("IS_FREE", false);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.cloud_package);
        mRightImg.setImageResource(R.drawable.nav_icon_order_record);
        mRightImg.setVisibility(View.VISIBLE);
        // The loading dialog stays up until a presenter callback or a payment result dismisses it.
        showLoaing();
        UserInfo userInfo = UlifeplusApp.app.userInfo;
        mTvAccount.setText(userInfo.userName);
        // server type 102 selects RMB pricing and the WeChat/Alipay options
        isZh = ConfigManager.serverType == 102;
        // priceType must be set before getPackageData below, because initItemView prefixes every
        // price with it.
        priceType=getString(isZh?R.string.rmb:R.string.usd);
        // Only one group of channels stays visible. Outside server type 102, PayPal becomes both
        // the selected channel and the checked row.
        if (isZh) {
            mLLPaypal.setVisibility(View.GONE);
        } else {
            mLLWeixin.setVisibility(View.GONE);
            mLLZhifubao.setVisibility(View.GONE);
            currentPay = PAYPAL;
            switchPayType(R.id.ll_paypal);
        }
        //注册微信广播监听
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PAY_RESULT);
        // Registered here and released in onDestroy, so each pass through this method needs
        // exactly one unregister.
        registerReceiver(weixinReceiver, intentFilter);

        //请求服务器
        mPresenter.getPackageData();
        if (cloudSetMenuInfo!=null){
            // preinvalidTime is read as epoch seconds and multiplied by 1000, because DateFormat
            // expects milliseconds. A non-numeric value throws NumberFormatException here.
            CharSequence format = DateFormat.format("yyyy.MM.dd", Long.parseLong(cloudSetMenuInfo.getPreinvalidTime()) * 1000);
            String expire = getResources().getString(R.string.expire);
            mTvOpeningDate.setText(format+expire);
            mTvOpeningDate.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the PayPal checkout result. With RESULT_OK, paySuccess runs only when the
        // confirmation extra is present and its JSON has been logged.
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
            Log.i("paymentExample", "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
            payFailed();
        }
    }

    String priceType;
    PackageInfo currentPackageInfo;


    /**
     * Inflates one package row, fills its labels and appends it to both mLlPackage and
     * packageList. Row 0 starts highlighted, which matches setData preselecting index 0.
     */
    public void initItemView(PackageInfo packageInfo, int index) {
        View view = LayoutInflater.from(this).inflate(R.layout.cloud_package_item, null);
        LinearLayout linearLayout = view.findViewById(R.id.ll_package_item);
        TextView tvCloudPackage = view.findViewById(R.id.tv_cloud_package);
        TextView tvPrice = view.findViewById(R.id.tv_price);
        TextView tvOriginalPrice = view.findViewById(R.id.tv_original_price);

        if (index == 0) {
            linearLayout.setBackground(getResources().getDrawable(R.drawable.cloud_package_selected));
        }

        String price = packageInfo.getPrice();
        String originalPrice = packageInfo.getOriginalPrice();


        String storageSpace = packageInfo.getDataLife();

        String storageDuration = packageInfo.getServiceLife();

        // A package without a price gets no row. The return comes after inflation, so the inflated
        // view is simply dropped.
        if (TextUtils.isEmpty(price)) return;

        // The struck-through original price shows only when it exists and differs from the price.
        // INVISIBLE rather than GONE keeps every row laid out the same.
        if (TextUtils.isEmpty(originalPrice) || originalPrice.equals(price)) {
            tvOriginalPrice.setVisibility(View.INVISIBLE);
        } else {
            tvOriginalPrice.setText(priceType + originalPrice);
            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        tvPrice.setText(priceType + price);

        String day = getString(R.string.day);
        String space = getString(R.string.cloud_storage);;
        String monthAndYear;
        // serviceLife is a day count turned into its largest whole unit by integer division. "20"
        // gives 0 months, so the text is "20" plus the day label. "90" gives 3 months. "365" gives
        // 12 months and then 1 year. A non-numeric value throws, which setData catches.
        int monthTmp=Integer.parseInt(storageDuration) / 30;
        if (monthTmp<1){
            monthAndYear=storageDuration+getString(R.string.day);
        }else{
            int yearTmp=monthTmp/12;
            if (yearTmp<1){
                monthAndYear=monthTmp+getString(R.string.months);
            }else{
                monthAndYear=yearTmp+getString(R.string.year);
            }
        }


        String tmp = getString(R.string.bag);

        tvCloudPackage.setText(storageSpace + " " + day + " " + space + " " + monthAndYear + " " + tmp);
        // The tag is the index into packageInfos, which packageListener reads back.
        view.setTag(index);
        view.setOnClickListener(packageListener);
        mLlPackage.addView(view);
        packageList.add(view);

    }

    /**
     * Selects the tapped row: stores its index and package, then repaints every row, highlighting
     * only the one whose tag matches.
     */
    View.OnClickListener packageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int tag = (int) v.getTag();
            currentIndex = tag;
            currentPackageInfo = packageInfos.get(currentIndex);
            // 点击的是免费
            if (currentIndex==0&&isFree) {
                mBtnPay.setText(R.string.immediately_receive);
                mLlPay.setVisibility(View.GONE);
                isSelectFree=true;
            } else {
                mBtnPay.setText(R.string.immediate_payment);
                mLlPay.setVisibility(View.VISIBLE);
                isSelectFree=false;
            }
            for (int i = 0; i < packageList.size(); i++) {
                LinearLayout linearLayout = packageList.get(i).findViewById(R.id.ll_package_item);
                if (tag == (int) packageList.get(i).getTag()) {
                    linearLayout.setBackground(getResources().getDrawable(R.drawable.cloud_package_selected));
                } else {
                    linearLayout.setBackground(getResources().getDrawable(R.drawable.cloud_package_not_select));
                }
            }
        }
    };

    @OnClick({R.id.ll_weixin, R.id.ll_zhifubao, R.id.ll_paypal, R.id.btn_pay, R.id.right_img})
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
                // Sends the current selection; currentPackageInfo is set once setData has received
                // a non-empty list.
                mPresenter.createOrder(currentPackageInfo,isSelectFree,currentPay);
                break;
            case R.id.right_img:
                // Opens the order record list for the device id the presenter holds.
                PackageOrderActivityCM.startActivity(this, mPresenter.mDeviceId);
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the PayPal service before teardown. The receiver registered in initEventAndData is
        // released after the superclass call.
        stopService(new Intent(this, PayPalService.class));
        super.onDestroy();
        unregisterReceiver(weixinReceiver);
    }

    @Override
    public void setData(List<PackageInfo> packageInfoList) {
        if (packageInfoList == null || packageInfoList.size() == 0) return;
        packageInfos = packageInfoList;
        currentPackageInfo = packageInfoList.get(0);
        mLlPackage.removeAllViews();
        packageList.clear();
        // An exception while building one row stops the loop, so later packages are not shown, but
        // the activity keeps running.
        try {
            for (int i = 0; i < packageInfoList.size(); i++) {
                initItemView(packageInfoList.get(i), i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void noData() {
        // With no packages there is nothing to choose, so the screen closes after the toast.
        ToastUtil.showToast(getApplicationContext(), R.string.failed_to_query_package, 1);
        finish();
    }

    boolean isFree;

    @Override
    public void showFreeButton(boolean isFree, PackageInfo packageInfo) {

        if (isFree&&packageInfos!=null) {
            this.isFree=true;
            isSelectFree = true;
            mBtnPay.setText(R.string.immediately_receive);
            packageInfos.add(0, packageInfo);
            setData(packageInfos);
            currentPackageInfo=packageInfos.get(0);
            mLlPay.setVisibility(View.GONE);
            mTvOpeningDate.setText(R.string.congratulations_free_trial);
            mTvOpeningDate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void freePaySuccess(boolean isSuccess) {
        dismissLoading();
        if (isSuccess){
            showToast(getString(R.string.get_free_success));
            PackageOrderActivityCM.startActivity(this,mPresenter.mDeviceId);
            finish();
        }else{
            showToast(getString(R.string.request_failed));
        }
    }

    @BindView(R.id.tv_opening_date)
    TextView mTvOpeningDate;

    @Override
    public void paySuccess() {
        dismissLoading();
        PayResultActivityCM.startActivity(EnableCloudActivity.this, mPresenter.mDeviceId, currentPackageInfo.getPrice());
        finish();
    }

    @Override
    public void payFailed() {
        dismissLoading();
        ToastUtil.showToast(getApplicationContext(), R.string.pay_failed, 1);
    }


    /**
     * Shows the check mark only on the channel whose row id matches; callers set currentPay
     * separately.
     */
    private void switchPayType(int id) {
        mIvWeixin.setVisibility(id == R.id.ll_weixin ? View.VISIBLE : View.INVISIBLE);
        mIvZhifubao.setVisibility(id == R.id.ll_zhifubao ? View.VISIBLE : View.INVISIBLE);
        mIvPaypal.setVisibility(id == R.id.ll_paypal ? View.VISIBLE : View.INVISIBLE);
    }

    private IWXAPI wxApi;

}
