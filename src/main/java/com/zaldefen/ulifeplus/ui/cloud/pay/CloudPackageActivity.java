/*
 * Shows the cloud-recording packages on offer for one device and sends the user's choice to a
 * payment screen. initEventAndData sets up the agreement link, picks the currency prefix from the
 * current server, and requests both the plan list and the free plan. The View contract callbacks
 * fill the screen: setData builds one tagged row per package, and showFreeButton stores the free
 * offer. packageListener and the buttons share currentIndex, packageInfos, packageList and
 * freePackageInfo, so a row tap decides which package onClick hands to the payment activity.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.ConfigManager;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivityCM;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CloudPackageActivity extends BaseActivity<CloudPackagePresenter> implements CloudPackageContract.View {

    @BindView(R.id.ll_package)
    LinearLayout mLlPackage;
    @BindView(R.id.btn_free)
    Button mBtnFree;
    @BindView(R.id.btn_to_pay)
    Button mBtnToPay;
    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;
    /**
     * Holds the list last given to setData; onClick reads the entry at currentIndex.
     */
    List<PackageInfo> packageInfos;
    JSONArray jsonArray;
    PackageInfo freePackageInfo;
    /**
     * Rows that packageListener checks or unchecks; both initView and initItemView append to it.
     */
    List<View> packageList = new ArrayList<>();
    /**
     * Stays 1 in this code and is passed to the payment screen as the count.
     */
    int packageCount = 1;
    int tagTemp = 0;
    String priceType;
    /**
     * Starts at 0 to match the first row, which initItemView pre-checks.
     */
    int currentIndex = 0;
    List<TextView> planTextViews = new ArrayList<>();
    /**
     * Stays typeMonth here; only typeYear would make the btn_pay branch send a 12-month plan.
     */
    int currentType = 1;
    final int  typeMonth = 1;
    final int  typeYear = 2;
    boolean isZh = false;
    public static void startActivity(Activity activity, String deviceID)
    {
        Intent intent = new Intent(activity, CloudPackageActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        activity.startActivity(intent);
    }
    @Override
    protected void getIntentExtras(Intent intent)
    {
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_cloud_package;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState)
    {
        setTitles(getString(R.string.cloud_recording_package));
        mTvAgreement.setVisibility(View.INVISIBLE);
        // When the integer resource differs from 10000, the agreement link opens the cloud_uri web
        // page; otherwise the link is styled the same but its listener does nothing.
        if(10000 != UlifeplusApp.app.getResources().getInteger(R.integer.user_type)){
            mTvAgreement.setText(mPresenter.getSpannableString(new String[]{getResources().getString(R.string.cloud_agreement)}, new View.OnClickListener[]{new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    WebPageActivityCM.startActivity(CloudPackageActivity.this, getResources().getString(R.string.cloud_agreement), getString(R.string.cloud_uri),"");
                }
            }}));
            // LinkMovementMethod is required for the clickable span built by the presenter to
            // receive taps.
            mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        }else{
            mTvAgreement.setText(mPresenter.getSpannableString(new String[]{getResources().getString(R.string.cloud_agreement)}, new View.OnClickListener[]{new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                }
            }}));
            mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        }

        showLoaing();
        // The currency prefix depends on whether the current server key equals "CN_URL", and
        // initItemView puts it before every price.
        isZh = TextUtils.equals(ConfigManager.getInstance().getCurServer(), "CN_URL");
        priceType = isZh ? getString(R.string.rmb) : getString(R.string.usd);
        // An empty key is sent for devices below the bit-rate threshold.
        String isBindKey = "";
        // devices with a higher stream bit rate query a separate package group
        if (DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId).videoStreamBitRate >= 3)
        {
            isBindKey = "000036";
        }
        PlatModule.getModule().getPlan(isBindKey);

        PlatModule.getModule().freePlan(mPresenter.mDeviceId);
    }

    /**
     * Tags the view with its index, wires it to packageListener and registers it in packageList so
     * selection updates reach it.
     */
    public void initView(TextView view, String text, int tag)
    {
        view.setTag(tag);
        view.setOnClickListener(packageListener);
        view.setText(text);
        packageList.add(view);
        tagTemp++;
    }



    /**
     * Reached through the view binding, which wires only btn_free and btn_to_pay.
     */
    @OnClick({R.id.btn_free, R.id.btn_to_pay})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_free:
                // Does nothing until showFreeButton has supplied a non-null free package.
                if(freePackageInfo != null){
                    PayActivityCM.startActivity(CloudPackageActivity.this,mPresenter.mDeviceId,freePackageInfo,true);
                }
                break;
            case R.id.btn_pay:
                // The bounds check stops a stale currentIndex from reading past a shorter list.
                if (packageInfos!=null&& currentIndex < packageInfos.size()){
                    PackageInfo info = packageInfos.get(currentIndex);
                    // A yearly type sends 12 months and anything else sends 1.
                    int plan = currentType == typeYear?12:1;
                    PayActivityCM.startActivity(CloudPackageActivity.this,mPresenter.mDeviceId,info,packageCount,plan);
                }
                break;
            case R.id.btn_to_pay:
                if (packageInfos!=null&& currentIndex < packageInfos.size()){
                    PackageInfo info = packageInfos.get(currentIndex);
                    PayActivityCM.startActivity(CloudPackageActivity.this,mPresenter.mDeviceId,info,packageCount,1);

                }
                break;
        }
    }

    /**
     * Shared by every row, so one tap recomputes the checked image for all of them.
     */
    View.OnClickListener packageListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // The tag is the position the item had in the list given to setData. Only the view in
            // packageList carrying that tag gets the checked image.
            int index = (Integer) view.getTag();
            currentIndex = index;
            for (int i = 0; i < packageList.size(); i++)
            {
                // Every view in packageList needs an iv_selected child and an Integer tag, or this
                // loop fails.
                ImageView imageView = (ImageView) packageList.get(i).findViewById(R.id.iv_selected);
                if (index == (Integer) packageList.get(i).getTag())
                {
                    imageView.setImageResource(R.drawable.message_cbox_checked);
                } else
                {
                    imageView.setImageResource(R.drawable.message_cbox_normal);
                }
            }
        }
    };

    @Override
    public void setData(List<PackageInfo> infos)
    {
        // A null list leaves the previous packages and rows in place.
        if (infos == null)
        {
            return;
        }
        packageInfos = infos;
        // Old rows are cleared first so a repeated call does not stack duplicates in the layout.
        mLlPackage.removeAllViews();
        // An exception, such as a non-numeric service life reaching parseInt, stops the loop, so
        // rows after the bad entry are never built.
        try
        {
            for (int i = 0; i < infos.size(); i++)
            {
                PackageInfo info = infos.get(i);
                initItemView(info, i);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    public void initItemView(PackageInfo info, int index)
    {
        // Inflated without a parent; the row is attached later by addView.
        View view = LayoutInflater.from(this).inflate(R.layout.package_item, null);
        ImageView iv_selected = (ImageView) view.findViewById(R.id.iv_selected);
        TextView tv_date_life = (TextView) view.findViewById(R.id.tv_date_life);
        TextView tv_service_life = (TextView) view.findViewById(R.id.tv_service_life);
        TextView textViewPrice = (TextView) view.findViewById(R.id.tv_price);
        TextView textViewPrice1 = (TextView) view.findViewById(R.id.tv_original_price);
        if (index == 0)
        {
            iv_selected.setImageResource(R.drawable.message_cbox_checked);
        }
        String price = info.getPrice();
        String orginalPrice = info.getOriginalPrice();
        String  dateLife = info.getDataLife();
        String  serviceLife = info.getServiceLife();
        // A row with no price is dropped from the layout and from packageList, but later rows keep
        // their own index as tag, so tags still match positions in packageInfos.
        if(TextUtils.isEmpty(price)){
            return;
        }
        // The struck-through original price appears only when it is present and differs from the
        // current price.
        if(TextUtils.isEmpty(orginalPrice) || orginalPrice.equals(price)){
            textViewPrice1.setVisibility(View.GONE);
        }else {
            textViewPrice1.setText(priceType  + orginalPrice);
            textViewPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        textViewPrice.setText(priceType  + price);
        tv_date_life.setText(dateLife + getString(R.string.day));
        // Service life is in days: "20" gives month 0 and shows "20" days, "45" gives 1 month, and
        // "365" gives month 12 and year 1, so it shows 1 year.
        int month = Integer.parseInt(serviceLife) / 30;
        if(month < 1){
            tv_service_life.setText(serviceLife + getString(R.string.day));
        }else {
            int year = month / 12;
            if(year < 1){
                tv_service_life.setText(month + getString(R.string.months));
            }else {
                tv_service_life.setText(year + getString(R.string.year));
            }
        }

        // The tag is the position in infos that packageListener copies into currentIndex.
        view.setTag(index);
        view.setOnClickListener(packageListener);
        mLlPackage.addView(view);
        packageList.add(view);
    }


    @Override
    public void noData()
    {
        // With no packages to show, the screen closes after the toast.
        ToastUtil.showToast(getApplicationContext(), R.string.failed_to_query_package,Toast.LENGTH_LONG);
        finish();
    }

    @Override
    public void showFreeButton(boolean free,PackageInfo info)
    {
        // Visibility follows the free flag, while the label and freePackageInfo change only for a
        // non-null info.
        mBtnFree.setVisibility(free ? View.VISIBLE : View.GONE);
        if(info != null){
            freePackageInfo = info;
            // The format arguments are the service life first and the data life second.
            mBtnFree.setText(String.format(getResources().getString(R.string.free_to_get),freePackageInfo.getServiceLife(),freePackageInfo.getDataLife()));
        }
    }

    @Override
    public void freePaySuccess(boolean success)
    {
        // On success the order screen opens and this one closes; on failure the user stays here
        // with a toast.
        dismissLoading();
        if(success){
            PackageOrderActivityCM.startActivity(CloudPackageActivity.this,mPresenter.mDeviceId);
            finish();
       }else{
           showToast(getString(R.string.request_failed));
       }
    }
}
