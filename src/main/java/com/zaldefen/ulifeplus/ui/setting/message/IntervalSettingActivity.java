/*
 * Lets the user pick a push-message interval from five fixed choices and returns it in seconds.
 * The current interval arrives in seconds and is turned into whole minutes to place a checkmark on
 * the matching row. Any row tap sends its value back with RESULT_OK and closes the screen. Values
 * are in seconds both in and out; only the row labels are in minutes.
 */
package com.zaldefen.ulifeplus.ui.setting.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

public class IntervalSettingActivity extends BaseActivity {
    /**
     * Opened for a result with request code 0; the caller reads PUSH_INTERVAL from the returned
     * intent.
     */
    public static void startActivity(Activity activity, String deviceID, int interval) {
        Intent intent = new Intent(activity, IntervalSettingActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        intent.putExtra("PUSH_INTERVAL", interval);
        activity.startActivityForResult(intent, 0);
    }


    @BindView(R.id.item_interval0)
    ItemViewForSetting mItemInterval0;
    @BindView(R.id.item_interval1)
    ItemViewForSetting mItemInterval1;
    @BindView(R.id.item_interval2)
    ItemViewForSetting mItemInterval2;
    @BindView(R.id.item_interval3)
    ItemViewForSetting mItemInterval3;
    @BindView(R.id.item_interval4)
    ItemViewForSetting mItemInterval4;

    /**
     * Current interval in seconds, as read from the intent.
     */
    int interval;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interval_setting;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // Falls back to 10 when the extra is missing; 10 / 60 is 0, so no row gets a checkmark.
        interval = intent.getIntExtra("PUSH_INTERVAL",10);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.message_interval_settings);

        String unit = getString(R.string.minute);

        mItemInterval0.setLeftText("1" + unit);
        mItemInterval1.setLeftText("3" + unit);
        mItemInterval2.setLeftText("5" + unit);
        mItemInterval3.setLeftText("10" + unit);
        mItemInterval4.setLeftText("30" + unit);

        // Integer division to whole minutes picks the row: 300 seconds gives 5 and checks
        // mItemInterval2, while 90 gives 1 and checks mItemInterval0. Any minute count not in the
        // list leaves every row unchecked.
        switch (interval / 60) {
            case 1:
                mItemInterval0.setRightIvShow(true);
                break;
            case 3:
                mItemInterval1.setRightIvShow(true);
                break;
            case 5:
                mItemInterval2.setRightIvShow(true);
                break;
            case 10:
                mItemInterval3.setRightIvShow(true);
                break;
            case 30:
                mItemInterval4.setRightIvShow(true);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.item_interval0, R.id.item_interval1, R.id.item_interval2, R.id.item_interval3, R.id.item_interval4})
    public void onClick(View view) {
        // The 10 only survives if the id matches no row; each bound row sets one of the five
        // values below.
        int inter = 10;
        switch (view.getId()) {
            case R.id.item_interval0:
                inter = 60;
                break;
            case R.id.item_interval1:
                inter = 60 * 3;
                break;
            case R.id.item_interval2:
                inter = 60 * 5;
                break;
            case R.id.item_interval3:
                inter = 60 * 10;
                break;
            case R.id.item_interval4:
                inter = 60 * 30;
                break;
            default:
        }
        Intent intent = new Intent();
        intent.putExtra("PUSH_INTERVAL", inter);
        // -1 is Activity.RESULT_OK, the code the caller checks before reading PUSH_INTERVAL.
        setResult(-1, intent);
        finish();
    }
}
