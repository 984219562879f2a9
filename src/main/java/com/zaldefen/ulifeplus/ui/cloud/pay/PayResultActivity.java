/*
 * Shows the outcome of a package purchase and offers two ways on: back to the cloud status list,
 * or on to the order list for the device. The PRICE extra picks the text: the exact string "0"
 * hides the price and shows the congratulation message, and anything else shows the currency
 * prefix and price with the success message.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.ConfigManager;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.subscribtion.CloudStatusListActivityCM;

/**
 * 支付结果
 */
public class PayResultActivity extends BaseActivity {

    @BindView(R.id.tv_price)
    TextView mTvPrice;
    /**
     * Compared as a string, so "0.0" or a null price takes the paid branch.
     */
    String price;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    /**
     * Device id passed on to the order list.
     */
    String devId;

    /**
     * Starts PayResultActivityCM with the device id, and with the price as a string.
     */
    public static void startActivity(Activity activity, String deviceId, String price) {
        Intent intent = new Intent(activity, PayResultActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("PRICE", price);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        price = intent.getStringExtra("PRICE");
        devId = intent.getStringExtra("EXTRA_DEVICE_ID");
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        if ("0".equals(price)) {
            mTvPrice.setVisibility(View.GONE);
            mTvTip.setText(R.string.congratulation_get);
        } else {
            // Same currency rule as PayActivity: only the "CN_URL" server gets the rmb prefix.
            String curServer = ConfigManager.getInstance().getCurServer();
            boolean isZh = TextUtils.equals(curServer, "CN_URL");
            String priceType = getString(isZh ? R.string.rmb : R.string.usd);
            mTvPrice.setText(priceType + price);
            mTvPrice.setVisibility(View.VISIBLE);
            mTvTip.setText(R.string.pay_success);
        }
    }

    @OnClick({R.id.tv_return_list, R.id.tv_view_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_return_list:
                readyGoFinish(CloudStatusListActivityCM.class);
                finish();
                break;
            case R.id.tv_view_order:
                PackageOrderActivityCM.startActivity(this, devId);
                finish();
                break;
            default:
        }
    }
}
