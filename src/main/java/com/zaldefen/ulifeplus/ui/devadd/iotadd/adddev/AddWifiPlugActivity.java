/*
 * Takes a plug id and password from two fields and passes them to the presenter's addDevice. On
 * the view's success callback it opens DevListActivity with the same id and closes itself.
 */
package com.zaldefen.ulifeplus.ui.devadd.iotadd.adddev;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.iotadd.devlist.DevListActivity;

/**
 * Adds a Wi-Fi plug (IotTypeActivity's wifi_plug row): its id and password are bound to the
 * account; once bound, DevListActivity asks for its name.
 */
public class AddWifiPlugActivity extends BaseActivity<AddWifiPlugPresenter> implements AddWifiPlugContract.AddWifiView {

    private EditText etDevId;
    private EditText etDevPsw;

    @Override
    protected void getIntentExtras(Intent extras) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_wifi_plug;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.wifi_plug);
        etDevId = findViewById(R.id.et_dev_id);
        etDevPsw = findViewById(R.id.et_dev_psw);
        findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is trimmed, and an empty id makes the tap do nothing, with no message
                // shown.
                String id = etDevId.getText().toString().trim();
                if (!TextUtils.isEmpty(id)) {
                    // The password is passed untrimmed, unlike the id.
                    mPresenter.addDevice(id, true, etDevPsw.getText().toString(), 0);
                }
            }
        });
    }

    @Override
    public void onSetSuccess() {
        // The id is read again from the field, trimmed the same way, so it must still match what
        // was added.
        DevListActivity.start(this, etDevId.getText().toString().trim());
        finish();
    }
}
