/*
 * Shows the cloud-storage packages bought for one device, plus a renew button that opens the
 * purchase screen. On start and on each new intent, it shows loading and requests the device's
 * cloud store service; PackageOrderPresenter handles the reply and calls setData with the list, or
 * noData. setData rebuilds the container with one inflated row per package, and setPackageInfo
 * fills each row's length, status label and colour, and its start and end dates.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

import java.util.Calendar;
import java.util.List;

public class PackageOrderActivity extends BaseActivity<PackageOrderPresenter> implements PackageOrderContract.View {


    @BindView(R.id.btn_renew)
    Button mBtnRenew;
    /* 无历史记录 */
    @BindView(R.id.tv_no_history)
    TextView mTvNoHistory;

    @BindView(R.id.ll_cloud_info)
    LinearLayout mLlCloudInfo;

    /**
     * Launches PackageOrderActivityCM, not this class, with the device id under "EXTRA_DEVICE_ID".
     */
    public static void startActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, PackageOrderActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", id);
        activity.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_package_order;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Uses the presenter's mDeviceId; the reply is handled by PackageOrderPresenter, which
        // ends the loading.
        showLoaing();
        String mDeviceId = mPresenter.mDeviceId;
        PlatModule.getModule().getCloudstoreService(mDeviceId);
        setTitles(R.string.package_details);
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // When this activity is reused with a new intent, the list is refreshed the same way as in
        // initEventAndData.
        showLoaing();
        PlatModule.getModule().getCloudstoreService(mPresenter.mDeviceId);
        return;
    }

    @Override
    public void noData() {
        mTvNoHistory.setVisibility(View.VISIBLE);
    }


    @OnClick({R.id.btn_renew})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_renew:
                // Opens the purchase screen for the same device.
                EnableCloudActivityCM.startActivity(PackageOrderActivity.this, mPresenter.mDeviceId);

                break;
            default:
                break;
        }
    }


    @Override
    public void setData(List<CloudSetMenuInfo> data) {
        mTvNoHistory.setVisibility(View.GONE);
        // Old rows are cleared first so that a refresh from onNewIntent does not append
        // duplicates.
        mLlCloudInfo.removeAllViews();
        for (int i = 0; i < data.size(); i++) {

            CloudSetMenuInfo sub = data.get(i);
            String status = sub.getStatus();

            View inflate = getLayoutInflater().inflate(R.layout.cloudstore_info, null);
            setPackageInfo(sub, inflate);
            mLlCloudInfo.addView(inflate);
        }
    }

    public void setPackageInfo(CloudSetMenuInfo cloudSetMenuInfo, View view) {
        if (cloudSetMenuInfo == null) {
            return;
        }
        /* 套餐 */
        TextView tvPackageTypeInfo = (TextView) view.findViewById(R.id.tv_package_type_info);
        /* 起止时间 */
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        /* 套餐状态 */
        TextView tvStatus = (TextView) view.findViewById(R.id.tv_status);
        // Example: a dateLife of 30 gives "30" followed by the day and cloud_storage strings.
        String dateLife = String.valueOf(cloudSetMenuInfo.getDateLife());
        String day = getResources().getString(R.string.day);
        String cloudStorage = getResources().getString(R.string.cloud_storage);
        tvPackageTypeInfo.setText(dateLife + day + cloudStorage);

        String status = cloudSetMenuInfo.getStatus();
        // A null status leaves the status text and the dates as the layout has them.
        if (status == null) {
            return;
        }
        /* 开启 */
        /* 已过期 */
        /* 未开启 */
        String nameStatus = null;
        int statusColor = getResources().getColor(R.color.colorAccent);
        // Codes other than "1", "0" and "2" leave nameStatus null, so the status view keeps its
        // text and colour.
        switch (status) {
            case "1":
                nameStatus = getString(R.string.open);
                statusColor = getResources().getColor(R.color.price);
                break;
            case "0":
                nameStatus = getString(R.string.out_of_date);
                statusColor = getResources().getColor(R.color.color_CCCCCC);
                break;
            case "2":
                nameStatus = getString(R.string.not_in_use);
                statusColor = getResources().getColor(R.color.mainButtonNormalColor);
                break;
        }
        if (!TextUtils.isEmpty(nameStatus)) {
            tvStatus.setText(nameStatus);
            tvStatus.setTextColor(statusColor);
        }

        String startTime = cloudSetMenuInfo.getStartTime();
        String endTime = cloudSetMenuInfo.getPreinvalidTime();

        try {
            // Times are Unix seconds, multiplied by 1000 for Calendar; a value that fails to parse
            // skips the whole date line.
            long aStart = Long.parseLong(startTime);

            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTimeInMillis(aStart * 1000);

            // Calendar.MONTH is zero-based, hence the + 1. Parts are not zero-padded, so month
            // index 2 and day 5 print as "3/5" after the year, in the device's default time zone.
            String s1 = calendar1.get(Calendar.YEAR) + "/" + (calendar1.get(Calendar.MONTH) + 1) + "/" + calendar1.get(Calendar.DAY_OF_MONTH);
            long aEnd = Long.parseLong(endTime);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTimeInMillis(aEnd * 1000);
            String s2 = calendar2.get(Calendar.YEAR) + "/" + (calendar2.get(Calendar.MONTH) + 1) + "/" + calendar2.get(Calendar.DAY_OF_MONTH);
            /* 起止时间 */
            tvTime.setText(s1 + " - " + s2);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
