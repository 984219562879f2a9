/*
 * Shows the voice-assistant access options for one device, identified by the id passed in
 * startActivity's intent extra. onCreate looks the device up, closes at once if the device or its
 * capabilities are missing, and otherwise shows the Alexa and Google sections according to the
 * capability flags. The two buttons open link strings from resources with ACTION_VIEW, the back
 * image closes the screen, and toSkills opens ThirdAccess1Activity.
 */
package com.zaldefen.ulifeplus.ui.setting.thirdaccess;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.utils.StatusBarUtil;

import ulife.zaldefen.com.loglib.dbg;

public class ThirdAccess0Activity extends AppCompatActivity {

    private ImageView mBack_img;
    private TextView tv_title;
    private Button mBtn;

    /**
     * The extra key is the same string onCreate reads back; changing one without the other breaks
     * the device lookup.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, ThirdAccess0Activity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    /**
     * Forwards no extras, so the next screen receives no device id.
     */
    public void toSkills(View view){
        Intent intent=new Intent(this,ThirdAccess1Activity.class);
        startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_access0);

        String deviceId = getIntent().getStringExtra("EXTRA_DEVICE_ID");
        Device device = DeviceManager.getInstance().findDeviceById(deviceId);
        // Returning right after finish skips all view setup, so none of the lookups below run for
        // an unknown device.
        if (device == null || device.getDevCap() == null) {
            finish();
            return ;
        }
        DevCap cap = device.getDevCap();
        findViewById(R.id.ll_alexa).setVisibility(cap.isSupportAlexaSkills ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_google).setVisibility(cap.isSupportGoogleHome ? View.VISIBLE : View.GONE);

        tv_title = (TextView) findViewById(R.id.text_title);
        tv_title.setText(R.string.ThirdAccess);
        tv_title.setTextSize(15);
        mBtn=(Button)findViewById(R.id.btn_act_alex);
        mBack_img = (ImageView) findViewById(R.id.back_img);
        mBack_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri=Uri.parse(getResources().getString(R.string.AmazonURL));
                Intent intent =new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });

        findViewById(R.id.btn_act_alex_jump_to_googlr_assisant).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri=Uri.parse(getResources().getString(R.string.GoogleAssistantURL));
                Intent intent =new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });

        // Runs once, when the main queue first goes idle, because returning false removes the
        // handler. Above API 21 it styles the status bar and reapplies that on every later layout
        // change of the decor view. On API 21 itself or lower, nothing is styled and only a log
        // line is written.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (Build.VERSION.SDK_INT > 21) {
                    StatusBarUtil.GradualStatusBar(ThirdAccess0Activity.this);
                    getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            StatusBarUtil.GradualStatusBar(ThirdAccess0Activity.this);
                        }
                    });
                } else {
                    dbg.E("lm1120", "queueIdle: sdk<20 ");
                }

                return false;
            }
        });
    }
}
