/*
 * Lets the user pick an IoT device type to add; tapping the Wi-Fi plug item opens
 * AddWifiPlugActivity. start launches the screen with no extras, and getIntentExtras reads none.
 * The title text is set in code after the views are bound.
 */
package com.zaldefen.ulifeplus.ui.devadd.iotadd.type.iot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.iotadd.adddev.AddWifiPlugActivity;
import com.zaldefen.ulifeplus.views.SettingItemView;

public class IotTypeActivity extends BaseActivity {

    @BindView(R.id.wifi_plug)
    SettingItemView sivWifiPlug;
    @BindView(R.id.text_title)
    TextView mTvTitle;

    /**
     * Used by DevTypeActivity row taps. No device id or other extra is attached.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, IotTypeActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plug_type_list;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        mTvTitle.setText("选择设备类型");

    }

    @OnClick({R.id.wifi_plug})
    public void onClick(View view) {
        // Only wifi_plug is bound to this method, so its single case covers every click the method
        // receives.
        switch (view.getId()) {
            case R.id.wifi_plug:
                startActivity(new Intent(this, AddWifiPlugActivity.class));
                break;
        }
    }
}
