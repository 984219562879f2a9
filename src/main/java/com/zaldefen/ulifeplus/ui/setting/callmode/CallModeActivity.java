/*
 * Lets the user pick a talk mode for one device and saves each change as soon as it is made. The
 * static starter packs the device id and the current full-duplex flag into the intent, and
 * getIntentExtras reads them back. initEventAndData relies on those values to preselect a radio
 * button. Its listener then writes every new choice through Device.setFullDuplex, so there is no
 * separate save step.
 */
package com.zaldefen.ulifeplus.ui.setting.callmode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.RadioGroup;

import ulife.zaldefen.com.loglib.dbg;

public class CallModeActivity extends BaseActivity {
    protected static final String TAG = "CallModeActivity";

    /**
     * Launches the CM class rather than this one, for a result under requestCode. The extra keys
     * must match those read in getIntentExtras character for character, including the mixed-case
     * "FUll".
     */
    public static void startActivity(Activity activity, final String deviceID, int requestCode, boolean isFullDuplex) {
        Intent starter = new Intent(activity, CallModeActivityCM.class);
        starter.putExtra("EXTRA_DEVICE_ID", deviceID);
        starter.putExtra("EXTRA_FUll_DUPLEX", isFullDuplex);
        activity.startActivityForResult(starter, requestCode);
    }

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;

    protected String mDeviceId;
    protected boolean isFullDuplex;

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        // Defaults to true when the extra is absent, so a launch without it preselects the
        // telephone-mode button.
        isFullDuplex = intent.getBooleanExtra("EXTRA_FUll_DUPLEX", true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_mode;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Result code 1 is set up front, so the caller receives it however the screen is left,
        // whether or not the mode changed.
        setResult(1);
        mTextTitle.setText(R.string.setting_talk_mode);
        mRadioGroup.check(isFullDuplex ? R.id.radioBtn_telephone_mode : R.id.radioBtn_talk_back_mode);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int id) {
                dbg.D(TAG, "checkedId=" + id);
                // Only the telephone-mode button maps to full duplex; any other checked id stores
                // false.
                Device.setFullDuplex(mDeviceId, (id == R.id.radioBtn_telephone_mode));
            }
        });
    }

    @OnClick(R.id.back_img)
    public void onViewClicked() {
        onBackPressed();
    }
}
