/*
 * Full-screen alert for a sensor push message. The launching intent carries a serialized
 * PushMessage, and getIntentExtras uses it to pick a sensor icon from the message's url field, a
 * cause text from alarmType, a source line and a formatted time. isBindCallback is the view-side
 * hook for the presenter's isBind check; it reveals the sound controls. Tapping the speaker asks
 * the presenter to stop the strobe siren and disables the button. A new intent reuses the screen:
 * it re-reads the message, re-runs the bind check and re-arms the speaker, and the camera button
 * opens live play if the device list knows the message's device.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.play.PlayActivity;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IotPushActivity extends BaseActivity<IotPushPresenter> implements IotPushContract.View {

    @BindView(R.id.iv_sound)
    ImageView ivSound;

    @BindView(R.id.iv_sound_speaker)
    ImageView ivSoundSpeaker;

    @BindView(R.id.iv_sensor)
    ImageView ivSensor;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_position)
    TextView tvPosition;

    @BindView(R.id.tv_cause)
    TextView tvCause;

    /**
     * Set from the intent in getIntentExtras; later reads of subId, uid and name depend on that
     * having run.
     */
    PushMessage pushMessage;


    /**
     * Copy of pushMessage.uid, used to look up the device when the camera button is pressed.
     */
    private String mMsgDeviceUid;

    public static void startActivity(Context context, PushMessage pushMessage) {
        Intent starter = new Intent(context, IotPushActivity.class);
        // Any exception, such as a null message reaching pushMessage.uid, is printed, and the
        // screen is not started.
        try {

            starter.putExtra("EXTRA_PUSH_MSG", pushMessage);
            starter.putExtra("EXTRA_DEVICE_ID", pushMessage.uid);
            context.startActivity(starter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that getIntent afterwards returns this intent, not the one that
        // first started the screen.
        setIntent(intent);
        getIntentExtras(intent);
        mPresenter.isBind(pushMessage.subId, UserInfo.getUserName(), pushMessage.uid);
        // Re-enables the speaker and restores the open icon, undoing an earlier tap for the new
        // alarm.
        ivSoundSpeaker.setEnabled(true);
        ivSoundSpeaker.setImageDrawable(getResources().getDrawable(R.drawable.ic_sound_speaker_open));
    }

    @OnClick({R.id.iv_close, R.id.iv_camera})
    public void onViewClicked(View view) {
        int resId = view.getId();
        switch (resId) {
            case R.id.iv_camera:
                // An empty uid shows a toast naming the device from the message instead of opening
                // play.
                if (TextUtils.isEmpty(mMsgDeviceUid)) {
                    showToast(getString(R.string.this_device_is_not_detected) + pushMessage.name);
                } else {
                    DeviceManager.getInstance().getDeviceList();
                    Device d = DeviceManager.getInstance().findDeviceById(mMsgDeviceUid);
                    // A uid not found among known devices shows an error toast and keeps this
                    // screen open.
                    if (d == null) {
                        ToastUtil.showToast(IotPushActivity.this, getString(R.string.error_code_10093), 0);
                        return;
                    }
                    // Opens live play for the device with 0 as the extra argument, then closes the
                    // alert.
                    PlayActivity.startActivity(this, d.deviceUid, 0);
                    finish();
                }
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    @Override
    protected void getIntentExtras(Intent intent) {

        pushMessage = (PushMessage) intent.getSerializableExtra("EXTRA_PUSH_MSG");
        mMsgDeviceUid = pushMessage.uid;

        if (pushMessage.url != null) {
            try {
                // url holds a sensor-type number here; for example "3" picks the PIR icon, while
                // text that is not an integer throws NumberFormatException, which is swallowed and
                // leaves the icon as it was.
                final int sensorType = Integer.parseInt(pushMessage.url);
                // 设置提示图片
                int resIdForTypeIcon = R.drawable.ic_alarm;
                switch (sensorType) {
                    case 1:
                        resIdForTypeIcon = R.drawable.ic_alarm;
                        break;
                    case 2: // 门磁
                        resIdForTypeIcon = R.drawable.ic_door;
                        break;
                    case 3: // PIR
                        resIdForTypeIcon = R.drawable.ic_pir;
                        break;
                    // Type 4 gets the generic alarm icon only when alarmType is 59; any other
                    // alarmType gets the SOS icon.
                    case 4:
                        if (pushMessage.alarmType ==59)
                            resIdForTypeIcon = R.drawable.ic_alarm  ;
                        else
                            resIdForTypeIcon = R.drawable.ic_sos;
                        break;
                    // Unknown types pass resource id 0 to the image view.
                    default:
                        resIdForTypeIcon = 0;
                        break;
                }

                ivSensor.setImageResource(resIdForTypeIcon);
            } catch (Exception e) {
            }
        }
        // Maps alarmType to a cause string: 51, 55, 58 and 60 show the low-battery text, 54 and 57
        // the door-break text, 52 door open, 53 door closed, 56 PIR alarm and 59 SOS; any other
        // value leaves the cause text unchanged.
        if (pushMessage.alarmType ==54)
            tvCause.setText(getResources().getString(R.string.iot_alarm_door_break));
        else if (pushMessage.alarmType ==53)
            tvCause.setText(getResources().getString(R.string.iot_alarm_door_close));
        else if (pushMessage.alarmType ==52)
            tvCause.setText(getResources().getString(R.string.iot_alarm_door_open));
        else if (pushMessage.alarmType ==55)
            tvCause.setText(getResources().getString(R.string.iot_alarm_low_battery));
        else if (pushMessage.alarmType ==51)
            tvCause.setText(getResources().getString(R.string.iot_alarm_low_battery));
        else if (pushMessage.alarmType ==56)
            tvCause.setText(getResources().getString(R.string.iot_alarm_pir_alarm));
        else if (pushMessage.alarmType ==57)
            tvCause.setText(getResources().getString(R.string.iot_alarm_door_break));
        else if (pushMessage.alarmType ==58)
            tvCause.setText(getResources().getString(R.string.iot_alarm_low_battery));
        else if (pushMessage.alarmType ==60)
            tvCause.setText(getResources().getString(R.string.iot_alarm_low_battery));
        else if (pushMessage.alarmType ==59)
            tvCause.setText(getResources().getString(R.string.iot_alarm_sos_alarm));

        // The come_from resource is used as a format string with the message's detail filled in.
        tvPosition.setText(String.format(getResources().getText(R.string.come_from).toString(), pushMessage.detail));
        // tsDisplay is read as milliseconds since the epoch and shown in the device's default time
        // zone as year-month-day-hour:minute:second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
       tvTime.setText( sdf.format(new Date(pushMessage.tsDisplay)));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_iot_alarm;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        String userName = UserInfo.getUserName();
        // Reads pushMessage, so getIntentExtras must already have run for the launching intent.
        mPresenter.isBind(pushMessage.subId, userName, pushMessage.uid);
    }

    @Override
    public void  isBindCallback() {
        // Both sound controls become visible together once binding is confirmed.
        ivSound.setVisibility(View.VISIBLE);
        ivSoundSpeaker.setVisibility(View.VISIBLE);
    }


    @OnClick(R.id.iv_sound_speaker)
    public void onClick(View view) {
        int resId = view.getId();
        switch (resId) {
            case R.id.iv_sound_speaker:
                // Shows the closed icon, sends the stop request with argument 0 and disables the
                // button, so one alert sends a single stop until a new intent re-enables it.
                ivSoundSpeaker.setImageDrawable(getResources().getDrawable(R.drawable.ic_sound_speaker_close));
                mPresenter.stopIotStrobeSiren(0);
                ivSoundSpeaker.setEnabled(false);
                break;
        }
    }

}
