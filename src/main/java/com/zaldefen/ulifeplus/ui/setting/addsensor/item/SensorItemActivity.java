/*
 * Guides the user through adding one sensor, chosen by the integer "sensorType" extra (1 sound, 2
 * door, 3 infrared, 4 SOS). getIntentExtras fills the title, tip lines and animation for that
 * type, and it writes to bound views, so those views must be bound first. Pressing add takes one
 * of two paths. For types other than 1, it asks the presenter to add the sensor and shows a wait
 * dialog; returnAddReuslt then sends result code 18 to the caller. For type 1, it hands off to
 * UserConfimActivity instead.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor.item;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

public class SensorItemActivity extends BaseActivity<SensorItemPresenter>
        implements SensorItemContract.View {

    @BindView(R.id.iv_gif_show)
    ImageView ivGif;
    @BindView(R.id.text_title)
    TextView mTvTitle;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;
    private String deviceId;
    private int       sensorType;
    private AlertDialog alertDialog;
    private boolean     firstFlag  = false;
    private boolean     sencondFlag  = false;
    private boolean     thirdFlag  = false;


    @Override
    protected void getIntentExtras(Intent intent) {
        // A missing extra gives 0, and 0 or any value outside 1–4 matches no case, so the layout's
        // defaults stay in place.
        sensorType = intent.getIntExtra("sensorType",0);
        // The device id is passed on in both the result intent and the UserConfimActivity intent.
        deviceId  = intent.getStringExtra("EXTRA_DEVICE_ID");
        switch (sensorType){
            case 1: //声音
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(getResources().getText(R.string.sound_sensor));

                tvOne.setText(R.string.ti_shi_3_1);
                tvTwo.setText(R.string.ti_shi_3_2);
                tvThree.setText(R.string.ti_shi_3_3);

                // With DiskCacheStrategy.NONE, Glide writes nothing to its disk cache for this
                // animation, so each load decodes the resource again.
                Glide.with(this).load(R.drawable.sound).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivGif);
                break;

            case 2: //门磁

                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(getResources().getText(R.string.add_door));

                tvOne.setText(R.string.ti_shi_1_1);
                // Types 1 to 3 share this second tip, and door and infrared also share the third.
                tvTwo.setText(R.string.ti_shi_3_2);
                tvThree.setText(R.string.ti_shi_2_3);

                Glide.with(this).load(R.drawable.door).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivGif);
                break;

            case 3: //红外

                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(getResources().getText(R.string.add_infrared));

                tvOne.setText(R.string.ti_shi_2_1);
                tvTwo.setText(R.string.ti_shi_3_2);
                tvThree.setText(R.string.ti_shi_2_3);

                Glide.with(this).load(R.drawable.infrared).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivGif);
                break;

            case 4: //SOS

                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(getResources().getText(R.string.add_sos));
                // SOS has only two tips, so the third line is hidden rather than left blank.
                tvThree.setVisibility(View.GONE);
                tvOne.setText(R.string.ti_shi_4_1);
                tvTwo.setText(R.string.ti_shi_4_2);
                thirdFlag = true;
                Glide.with(this).load(R.drawable.sos).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivGif);
                break;
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_sensor_goscomm;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    public void returnAddReuslt(String addStatus) {
        // Acts only after the add button has opened the dialog; a call that comes earlier does
        // nothing and the screen stays open.
        if(alertDialog != null){
            alertDialog.dismiss();
            Intent i = new Intent();
            i.putExtra("addStatus",addStatus);
            i.putExtra("EXTRA_DEVICE_ID",deviceId);
            // The caller reads result code 18 together with the "addStatus" and device id extras.
            setResult(18, i);
            finish();
        }
    }

    @OnClick({R.id.btn_add})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_add:

                // Sound sensors (type 1) go to the confirmation screen, which starts its own add.
                // Every other type is added here.
                if(sensorType!=1) {
                    mPresenter.addNewIotSensor(0, sensorType);
                    // The dialog is shown empty first, and its content is set further down once
                    // the status view is prepared.
                    alertDialog = new AlertDialog.Builder(this, R.style.loading_dialog)
                            .show();
                    // This blocks only taps outside the dialog. The builder's default keeps it
                    // cancelable with the back key, which leaves alertDialog non-null.
                    alertDialog.setCanceledOnTouchOutside(false);
                    View inflateView = LayoutInflater.from(this).inflate(R.layout.dialog_status_view, null);
                    DialogStatusView dialogStatusView = (DialogStatusView) inflateView.findViewById(R.id.dialog_status_view);
                    dialogStatusView.setOnTalkStatusListener(new DialogStatusView.OnTalkStatusListener() {
                        @Override
                        public void OnTalkStatus(int talkStatus, int value) {
                            switch (talkStatus) {
                                // Status 100 is treated as a timeout. It reports "fail" through
                                // the same path as a presenter result, so the dialog closes and
                                // the caller gets that outcome.
                                case 100:
                                    //超时
                                    returnAddReuslt("fail");
                                    break;
                            }
                        }
                    });
                    dialogStatusView.showTalkRecord();
                    alertDialog.setContentView(inflateView);
                    break;
                }else {
                    // Only the device id is passed on; UserConfimActivity adds type 1 on its own.
                    Intent intent = new Intent(this, UserConfimActivity.class);
                    intent.putExtra("EXTRA_DEVICE_ID",deviceId);
                    startActivity(intent);
                    // Finishing here means pressing back from the confirmation screen does not
                    // return to this one.
                    finish();
                    break;
                }

        }

    }


}
