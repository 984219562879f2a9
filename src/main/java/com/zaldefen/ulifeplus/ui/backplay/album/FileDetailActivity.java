/*
 * Shows the device name and save date of one album file. startActivity puts both strings into the
 * intent, getIntentExtras copies them into the two fields, and initEventAndData writes those
 * fields into the layout's text views, so the extras must be read before the layout is filled.
 */
package com.zaldefen.ulifeplus.ui.backplay.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

/**
 * Details of one album file: the device it came from and when it was saved.
 */
public class FileDetailActivity extends BaseActivity {

    private String mDeviceName;
    private String mDateStr;

    /**
     * The extra keys here must match the ones getIntentExtras reads back; if a caller passes null,
     * the field stays null.
     */
    public static void startActivity(Activity activity, String deviceName, String dateStr) {
        Intent intent = new Intent(activity, FileDetailActivity.class);
        intent.putExtra("DEVICE_NAME", deviceName);
        intent.putExtra("DATE_STR", dateStr);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceName = intent.getStringExtra("DEVICE_NAME");
        mDateStr = intent.getStringExtra("DATE_STR");
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain tv_device_name and tv_date, because initEventAndData casts both
        // lookups to TextView without a null check.
        return R.layout.activity_file_detail;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.detail);
        ((TextView) findViewById(R.id.tv_device_name)).setText(mDeviceName);
        ((TextView) findViewById(R.id.tv_date)).setText(mDateStr);
    }
}
