/*
 * Confirmation step for a sound sensor. On start it shows a tip and asks the presenter to add a
 * type 1 sensor, and it keeps the sensor id that comes back. The user then answers yes or no. Yes
 * reopens AddSensorActivity with "success" and showListFromDev set. No asks the presenter to
 * delete the stored sensor and reopens AddSensorActivity with "fail". Either answer finishes this
 * screen.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor.item;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.addsensor.AddSensorActivity;

public class UserConfimActivity extends BaseActivity<UserConfirmPresenter>
        implements UserConfirmContract.View {
    String deviceId;
    String sensorId;

    @BindView(R.id.tv_toast)
    TextView tvToast;



    @Override
    protected void getIntentExtras(Intent intent) {
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_confirm;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // A highlighted word is wrapped in a font tag and inserted into the tip's format string,
        // and Html.fromHtml renders the colour.
        String format = String.format(getResources().getString(R.string.ti_shi_3_4), "<font color=#1FBCD2>"+ getString(R.string.ti_shi_di) + "</font>");
        tvToast.setText(Html.fromHtml(format));

        // Uses the same arguments SensorItemActivity passes for a sound sensor.
        mPresenter.addNewIotSensor(0,1);

    }

    @Override
    public void addIotStrobeSirenCallback(String sensorId) {

        // sensorId stays null until this callback runs, so pressing no before it arrives passes
        // null to deleteIotSensor.
        this.sensorId =sensorId;

    }

    @Override
    public void deleteIotSensorCallback() {

    }

    @OnClick({R.id.btn_yes, R.id.btn_no})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.btn_yes: //成功
                // Starts a new AddSensorActivity carrying the outcome as extras, rather than
                // returning a result to a caller.
                Intent intent = new Intent(this, AddSensorActivity.class);
                intent.putExtra("addStatus","success");
                intent.putExtra("showListFromDev",true);
                intent.putExtra("EXTRA_DEVICE_ID",deviceId);
                startActivity(intent);
                finish();

                break;

            case R.id.btn_no: //失败
                // The screen leaves right after issuing the delete and does not wait for
                // deleteIotSensorCallback, which does nothing here.
                mPresenter.deleteIotSensor(0,sensorId);

                intent = new Intent(this, AddSensorActivity.class);
                intent.putExtra("addStatus","fail");
                intent.putExtra("EXTRA_DEVICE_ID",deviceId);
                startActivity(intent);
                finish();

                break;

        }


    }
}
