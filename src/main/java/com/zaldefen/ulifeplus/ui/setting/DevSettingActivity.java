/*
 * Builds the per-device settings screen: it looks up the device by the id passed in the launch
 * intent, hides and shows rows by device type and ownership, and asks the presenter to load the
 * device's data. The presenter answers through the DevSettingContract.View callbacks. These set
 * switch states and right-hand texts, and showDevCapView turns the device's capability record into
 * row and section visibility. Row taps open the matching sub-screen, always passing the
 * presenter's device id. Switch toggles go to the presenter, or, for cellular data, only to
 * SharedPreferences. Some state is kept in SharedPreferences under keys built from the device id,
 * and the low-power flag is written both when the device reports it and when the user toggles it.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.device.domain.DevParamInfo;
import com.obravia.platform.device.domain.SubDeviceInfo;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.DeviceIcon;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.backplay.album.AlbumActivity;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.EnableCloudActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.bell.AddBellChildActivity;
import com.zaldefen.ulifeplus.ui.devadd.bell.AddBellNoticeActivity;
import com.zaldefen.ulifeplus.ui.facerecognition.FaceRecordActivity;
import com.zaldefen.ulifeplus.ui.setting.addsensor.AddSensorActivity;
import com.zaldefen.ulifeplus.ui.setting.audio.AudioNoticeActivity;
import com.zaldefen.ulifeplus.ui.setting.audio.IpcAudioSettingActivity;
import com.zaldefen.ulifeplus.ui.setting.callmode.CallModeActivityCM;
import com.zaldefen.ulifeplus.ui.setting.configwifi.offlineConfig.OfflineConfigActivityCM;
import com.zaldefen.ulifeplus.ui.setting.configwifi.onlineConfig.OnlineConfigActivityCM;
import com.zaldefen.ulifeplus.ui.setting.cryalarm.CryAlarmActivityCM;
import com.zaldefen.ulifeplus.ui.setting.devinfo.DevInfoActivityCM;
import com.zaldefen.ulifeplus.ui.setting.humandetection.SettingHumanDetectionActivity;
import com.zaldefen.ulifeplus.ui.setting.intelligent.IntelligentActivity;
import com.zaldefen.ulifeplus.ui.setting.light.SettingLightActivityCM;
import com.zaldefen.ulifeplus.ui.setting.message.PushSettingActivity;
import com.zaldefen.ulifeplus.ui.setting.move.SettingMoveMotionActivity;
import com.zaldefen.ulifeplus.ui.setting.music.SoothingMusicActivityCM;
import com.zaldefen.ulifeplus.ui.setting.night.SettingNightActivityCM;
import com.zaldefen.ulifeplus.ui.setting.pair.PairActivity;
import com.zaldefen.ulifeplus.ui.setting.pir.SettingPirActivity;
import com.zaldefen.ulifeplus.ui.setting.scenetask.SceneTaskListActivity;
import com.zaldefen.ulifeplus.ui.setting.share.ShareActivityCM;
import com.zaldefen.ulifeplus.ui.setting.sound.SettingSoundMotionActivity;
import com.zaldefen.ulifeplus.ui.setting.soundlight.SoundLightActivity;
import com.zaldefen.ulifeplus.ui.setting.temp.TempSettingActivityCM;
import com.zaldefen.ulifeplus.ui.setting.thirdaccess.ThirdAccess0Activity;
import com.zaldefen.ulifeplus.ui.setting.time.TimeSettingActivityCM;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

/**
 * Acts as the MVP view for DevSettingPresenter and as the single checked-change listener for every
 * toggle row, telling toggles apart by view id in onCheckedChanged.
 */
public class DevSettingActivity extends BaseActivity<DevSettingPresenter> implements DevSettingContract.View, ItemViewForSetting.OnCheckedChangeListener {

    @BindView(R.id.text_title)
    TextView mTextTitle;

    @BindView(R.id.item_cam_switch)
    ItemViewForSetting mItemCamSwitch;
    @BindView(R.id.item_cam_mic)
    ItemViewForSetting mItemCamMic;
    @BindView(R.id.item_indicator)
    ItemViewForSetting mItemIndicator;
    @BindView(R.id.item_rotate)
    ItemViewForSetting mItemRotate;
    @BindView(R.id.item_infrared)
    ItemViewForSetting mItemInfrared;
    @BindView(R.id.item_tf)
    ItemViewForSetting mItemTf;
    @BindView(R.id.item_cloud)
    ItemViewForSetting mItemCloud;
    @BindView(R.id.item_ring_notice)
    ItemViewForSetting mItemRingNotice;

    @BindView(R.id.item_flip_hor)
    ItemViewForSetting mItemFlipHor;
    @BindView(R.id.item_flip_ver)
    ItemViewForSetting mItemFlipVer;
    @BindView(R.id.img_dev_type)
    ImageView mImgDevType;
    @BindView(R.id.item_msg)
    ItemViewForSetting mItemMsg;
    @BindView(R.id.item_msg2)
    ItemViewForSetting mItemMsg2;
    @BindView(R.id.devinfo_firmware_update)
    ItemViewForSetting mFirmwareUpdate;
    @BindView(R.id.devinfo_door_bell_update)
    ItemViewForSetting mDoorbellUpdate;
    @BindView(R.id.devinfo_door_station_update)
    ItemViewForSetting mDoorStationUpdate;
    @BindView(R.id.item_info)
    ItemViewForSetting mItemInfo;
    @BindView(R.id.item_add_sensor)
    ItemViewForSetting mItemAddSensor;
    @BindView(R.id.item_objsmd)
    ItemViewForSetting mItemObjsmd;
    @BindView(R.id.item_setsmd)
    ItemViewForSetting mItemSetsmd;
    @BindView(R.id.item_setsmd2)
    ItemViewForSetting mItemSetsmd2;
    @BindView(R.id.item_motion)
    ItemViewForSetting mItemMotion;
    @BindView(R.id.item_pir_setting)
    ItemViewForSetting mItemPirSetting;
    @BindView(R.id.item_volume)
    ItemViewForSetting mItemVolume;
    @BindView(R.id.item_scene_task)
    ItemViewForSetting mItemSceneTask;
    @BindView(R.id.item_night)
    ItemViewForSetting mItemNight;
    @BindView(R.id.tv_dev_id)
    TextView mTvDevId;
    @BindView(R.id.tv_dev_name)
    TextView mTvDevName;
    @BindView(R.id.item_light)
    ItemViewForSetting mItemLight;
    @BindView(R.id.item_temp)
    ItemViewForSetting mItemTemp;
    @BindView(R.id.item_human_tracking)
    ItemViewForSetting mItemHumanTracking;
    @BindView(R.id.item_cry)
    ItemViewForSetting mItemCry;
    @BindView(R.id.item_sound_light)
    ItemViewForSetting mItemSoundLight;
    @BindView(R.id.item_album)
    ItemViewForSetting mItemAlbum;
    @BindView(R.id.item_voice_detection)
    ItemViewForSetting mItemVoiceDetection;
    @BindView(R.id.item_wifi)
    ItemViewForSetting mItemWifi;
    @BindView(R.id.item_share)
    ItemViewForSetting mItemShare;
    @BindView(R.id.item_elc)
    ItemViewForSetting mItemElc;
    @BindView(R.id.item_receiver)
    ItemViewForSetting mItemReceiver;
    @BindView(R.id.item_talk_mode)
    ItemViewForSetting mItemTalkMode;

    @BindView(R.id.item_intelligent_detection)
    ItemViewForSetting mItemIntelligentDetection;
    @BindView(R.id.item_bell_len_notice)
    ItemViewForSetting mItemBellLenNotice;
    @BindView(R.id.item_state_led_notice)
    ItemViewForSetting mItemStateLedNotice;
    @BindView(R.id.item_clock)
    ItemViewForSetting mItemClock;
    @BindView(R.id.item_cellulardata)
    ItemViewForSetting mItemCellulardata;
    @BindView(R.id.item_play_music)
    ItemViewForSetting mItemPlayMusic;
    @BindView(R.id.item_access)
    ItemViewForSetting mItemAccess;
    @BindView(R.id.ll_part_0)
    LinearLayout mLlPart0;
    @BindView(R.id.ll_part_0_1)
    LinearLayout mLlPart01;
    @BindView(R.id.ll_part_10)
    LinearLayout mLlPart10;
    @BindView(R.id.ll_part_11)
    LinearLayout mLlPart11;
    @BindView(R.id.ll_part_2)
    LinearLayout mLlPart2;
    @BindView(R.id.ll_part_3)
    LinearLayout mLlPart3;
    @BindView(R.id.ll_part_4)
    LinearLayout mLlPart4;
    @BindView(R.id.ll_part_5)
    LinearLayout mLlPart5;
    @BindView(R.id.ll_part_6)
    LinearLayout mLlPart6;
    @BindView(R.id.ll_part_7)
    LinearLayout mLlPart7;
    @BindView(R.id.ll_part_8)
    LinearLayout mLlPart8;

    @BindView(R.id.item_low_power)
    ItemViewForSetting mItemLowPower;
    @BindView(R.id.tv_power_saving)
    TextView mTvPowerSaving;
    @BindView(R.id.item_wide_dynamic)
    ItemViewForSetting mItemWideDynamic;
    @BindView(R.id.item_bell_remove_alarm)
    ItemViewForSetting mItemRemoveAlarm;
    @BindView(R.id.ll_low_power)
    LinearLayout mLLLowPower;

    /**
     * Device looked up by id in getIntentExtras; it is read directly in many places (name,
     * ownership, type, talk mode) alongside the presenter's own mPresenter.mDevice.
     */
    private Device mDevice;
    /**
     * Device type cached in initEventAndData from the presenter's device, falling back to 1 when
     * that is null; handlePart0 reads it to hide the firmware row for type 8.
     */
    private int mDevType;

    /**
     * Launches DevSettingActivityCM, not this class, putting the device id under EXTRA_DEVICE_ID,
     * the same key getIntentExtras reads back.
     */
    public static void startActivity(Activity activity, String devId) {
        Intent intent = new Intent(activity, DevSettingActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", devId);
        activity.startActivity(intent);
    }

    /**
     * Resolves the id to a Device through DeviceManager; the result stays null if no device with
     * that id is registered.
     */
    @Override
    protected void getIntentExtras(Intent intent) {
        String devId = intent.getStringExtra("EXTRA_DEVICE_ID");
        mDevice = DeviceManager.getInstance().findDeviceById(devId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_setting_new;
    }

    /**
     * Runs once after the layout is bound: wires the listeners, applies type-based visibility,
     * starts the presenter's data load and restores locally stored state. Rows chosen here can
     * later be changed again by showDevCapView when capability data arrives.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.string_setting);
        // Every toggle row reports to this activity, so a new switch row must be registered here
        // and also get a case in onCheckedChanged.
        mItemCamSwitch.setOnCheckedChangeListener(this);
        mItemCamMic.setOnCheckedChangeListener(this);
        mItemIndicator.setOnCheckedChangeListener(this);
        mItemRotate.setOnCheckedChangeListener(this);
        mItemTf.setOnCheckedChangeListener(this);
        mItemInfrared.setOnCheckedChangeListener(this);
        mItemCellulardata.setOnCheckedChangeListener(this);
        this.mItemFlipHor.setOnCheckedChangeListener(this);
        mItemFlipVer.setOnCheckedChangeListener(this);
        mItemSetsmd.setOnCheckedChangeListener(this);
        mItemObjsmd.setOnCheckedChangeListener(this);
        mItemHumanTracking.setOnCheckedChangeListener(this);
        mItemBellLenNotice.setOnCheckedChangeListener(this);
        mItemStateLedNotice.setOnCheckedChangeListener(this);
        mItemMsg.setOnCheckedChangeListener(this);
        mItemLowPower.setOnCheckedChangeListener(this);
        mItemWideDynamic.setOnCheckedChangeListener(this);
        mItemRemoveAlarm.setOnCheckedChangeListener(this);

        // Both flip rows start hidden, and nothing else in this class shows them again.
        mItemFlipHor.setVisibility(View.GONE);
        mItemFlipVer.setVisibility(View.GONE);
        // Sets a type-based picture first; the icon stored in SharedPreferences at the end of this
        // method replaces it when DeviceIcon accepts that stored type.
        showDevType();
        mPresenter.requestData();

        // Cellular data is a local preference only, stored under SP_CELLULAR_DATA plus the device
        // id; onCheckedChanged writes the same key.
        boolean is3gData = SharedPreferencesUtil.getBoolean("SP_CELLULAR_DATA" + mPresenter.mDeviceId, false);
        mItemCellulardata.setChecked(is3gData);

        // With no presenter device the type becomes 1, which falls into the general else branch
        // below.
        mDevType = (mPresenter.mDevice != null) ? mPresenter.mDevice.deviceType : 1;

        // Type 8 shows the separate door-station and doorbell firmware rows instead of the single
        // firmware row, and shows the remove-alarm and ring rows. Part 0_1 shows only for owned
        // devices.
        if (8 == mDevType) {

            mItemStateLedNotice.setVisibility(View.GONE);
            mItemPirSetting.setVisibility(View.GONE);
            mFirmwareUpdate.setVisibility(View.GONE);
            mDoorStationUpdate.setVisibility(View.VISIBLE);
            mDoorbellUpdate.setVisibility(View.VISIBLE);
            mItemRemoveAlarm.setVisibility(View.VISIBLE);
            mItemRingNotice.setVisibility(View.VISIBLE);
            mLlPart01.setVisibility(mDevice.isOwn ? View.VISIBLE : View.GONE);

        } else if (6 == mDevType) {
            // Type 6 also hides the door-station row but keeps the doorbell row and shows the
            // receiver (pairing) row; part 0_1 again depends on ownership.
            mItemPirSetting.setVisibility(View.GONE);
            mFirmwareUpdate.setVisibility(View.GONE);
            mDoorStationUpdate.setVisibility(View.GONE);
            mLlPart01.setVisibility(mDevice.isOwn ? View.VISIBLE : View.GONE);
            mItemReceiver.setVisibility(View.VISIBLE);
        } else {
            // Any other type gets neither doorbell-specific firmware row and no part 0_1 section.
            mLlPart01.setVisibility(View.GONE);
            mDoorStationUpdate.setVisibility(View.GONE);
            mDoorbellUpdate.setVisibility(View.GONE);
        }
        // A missing key gives an empty string; setDevIcon's boolean result decides whether the
        // icon is replaced.
        String devType = SharedPreferencesUtil.getString("DEVICE_TYPE" + mDevice.deviceUid, "");

        DeviceIcon deviceIcon = new DeviceIcon();
        if (deviceIcon.setDevIcon(devType)) {
            setDeviceIcon(deviceIcon.icon);
        }
    }

    /**
     * The name is set on every resume, so a rename made on a sub-screen shows up when the user
     * returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mTvDevName.setText(mDevice.deviceName);
    }

    /**
     * One handler for all plain navigation rows. Most cases just open a sub-screen for
     * mPresenter.mDeviceId; an id listed here with no case falls through to default and does
     * nothing.
     */
    @OnClick(value = {R.id.back_img, R.id.rl_device, R.id.item_flip_ver, R.id.item_cloud,
            R.id.item_share, R.id.item_ai, R.id.item_clock, R.id.item_intelligent_detection,
            R.id.btn_delete_dev, R.id.item_msg2, R.id.item_motion, R.id.item_light, R.id.item_cry, R.id.item_sound_light, R.id.item_album, R.id.item_voice_detection, R.id.item_pir_setting, R.id.item_access, R.id.item_receiver,
            R.id.devinfo_firmware_update, R.id.item_volume, R.id.item_scene_task, R.id.item_night, R.id.item_info,
            R.id.item_setsmd2, R.id.item_add_sensor, R.id.item_play_music,
            R.id.devinfo_door_station_update, R.id.devinfo_door_bell_update, R.id.item_talk_mode,
            R.id.item_temp, R.id.item_ring_notice, R.id.item_wifi})
    public void onClick(View view) {
        // Fetched fresh on each click by the presenter's id; the wifi, delete and receiver cases
        // read it.
        Device dev = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.item_ai:   // 视频分析
                FaceRecordActivity.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.item_cloud:     // 云存储
                EnableCloudActivityCM.startActivity(this, mPresenter.mDeviceId,mCloudSetMenuInfo);
                break;
            case R.id.item_wifi: // 配置wifi

                // The user_type integer resource selects the flavour; value 31 always goes to
                // offline configuration for non-type-8 devices.
                int usertype = getResources().getInteger(R.integer.user_type);
                // For type 8 the shared AddDeviceInfo singleton is filled with this device's id,
                // fillRes(5103) and addType 5 before the bell notice screen opens, so that screen
                // works from the singleton rather than intent extras.
                if( dev.deviceType == 8){
                    AddDeviceInfo.getInfo().devUid = mPresenter.mDeviceId;
                    AddDeviceInfo.getInfo().fillRes(5103);
                    AddDeviceInfo.getInfo().addType = 5;
                    readyGo( AddBellNoticeActivity.class);
                }else if (31 == usertype) {
                    OfflineConfigActivityCM.startActivity(this, mPresenter.mDeviceId);
                } else {
                    // Otherwise the device's online flag picks the flow: online devices get online
                    // configuration, offline ones the offline flow.
                    if (mDevice.isOnline) {
                        OnlineConfigActivityCM.startActivity(this, mPresenter.mDeviceId);
                    } else {
                        OfflineConfigActivityCM.startActivity(this, mPresenter.mDeviceId);
                    }
                }
                break;
            // The firmware row, the info row and the device header all open the same device-info
            // screen.
            case R.id.devinfo_firmware_update:
            case R.id.item_info:
            case R.id.rl_device:
                DevInfoActivityCM.startActivity(this, mPresenter.mDeviceId);

                break;
            case R.id.item_add_sensor: // 添加IOT传感器
                AddSensorActivity.startActivity(this, mPresenter.mDeviceId);
                break;

            case R.id.item_light:
                SettingLightActivityCM.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.item_scene_task: // 场景联动
                SceneTaskListActivity.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.item_cry:
                CryAlarmActivityCM.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.item_sound_light:
                SoundLightActivity.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.item_temp:
                TempSettingActivityCM.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.item_voice_detection:     //声音侦测
                SettingSoundMotionActivity.startActivity(this, mPresenter.mDeviceId);

                break;
            case R.id.item_pir_setting:  // 红外设置
                SettingPirActivity.startActivity(this, mPresenter.mDeviceId);

                break;
            case R.id.item_clock:   //校准时间
                TimeSettingActivityCM.startSettingActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.item_share:
                ShareActivityCM.startActivity(this, mPresenter.mDeviceId);

                break;
            case R.id.item_msg2: //推送提醒设置二级页面
                PushSettingActivity.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.btn_delete_dev:

                // Owned cloud-capable devices get a titled dialog with a cloud-specific warning,
                // and the break right after it keeps the generic dialog below from also opening.
                // Every other device gets the shorter dialog.
                if (dev.isSuportCloud && dev.isOwn) {
                    Utils.showDialog(DevSettingActivity.this, getString(R.string.setting_delete), getString(R.string.sure_delete_cloud_device), getString(R.string.cancel),
                            getString(R.string.dialog_ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // On confirm, setDeleteAllSensor(0) is called before unbindDev
                                    // in both dialogs; the cancel listeners do nothing.
                                    mPresenter.setDeleteAllSensor(0);
                                    mPresenter.unbindDev();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                    break;
                }
                Utils.showDialog(DevSettingActivity.this, getString(R.string.sure_delete_device), getString(R.string.cancel),
                        getString(R.string.dialog_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPresenter.setDeleteAllSensor(0);
                                mPresenter.unbindDev();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                break;

            case R.id.item_talk_mode:
                // Request code 101 makes onActivityResult call handleCallMode, so the talk-mode
                // label is refreshed after this screen closes. The current full-duplex flag is
                // passed as the starting state.
                CallModeActivityCM.startActivity(this, mDevice.deviceUid, 101, mDevice.isOpenFullDuplex());
                break;

            case R.id.item_motion: //移动侦测
                SettingMoveMotionActivity.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.item_intelligent_detection: // 智能监测
                IntelligentActivity.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.item_setsmd2:
                SettingHumanDetectionActivity.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.item_play_music:
                SoothingMusicActivityCM.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.item_night: // 日夜视
                // The night screen gets mode 1 by default, or 2 when the capability record reports
                // nightVisonType 2. For example a null devCap gives 1.
                int nightAuto = 1;
                if (mPresenter.devCap != null && mPresenter.devCap.nightVisonType == 2) {
                    nightAuto =  2;
                }
                SettingNightActivityCM.startActivity(this, mPresenter.mDeviceId, nightAuto);
                break;
            case R.id.item_volume:
                IpcAudioSettingActivity.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.item_access: // 第三方接入
                ThirdAccess0Activity.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.item_receiver: // 面板配对
                if (dev.deviceType == 8) {
                    // Type 8 uses the devUid held in the shared AddDeviceInfo singleton, which the
                    // wifi case above sets, rather than the presenter's id; other types open
                    // PairActivity with no extras.
                    AddBellChildActivity.startActivity(this, AddDeviceInfo.getInfo().devUid, false);

                } else {
                    readyGo(PairActivity.class);
                }

                break;
            case R.id.item_ring_notice: // 音乐铃声提醒
                AudioNoticeActivity.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.item_album: // 事件相册
                AlbumActivity.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.devinfo_door_station_update: // 门口机固件升级
                // The door-station and doorbell update rows open the same software-info screen and
                // differ only in the second argument, 2 here and 3 below.
                DevSoftInfoActivity.startActivity(this, mPresenter.mDeviceId, 2, 0);
                break;
            case R.id.devinfo_door_bell_update: // 门铃固件升级
                DevSoftInfoActivity.startActivity(this, mPresenter.mDeviceId, 3, 0);
                break;

            default:
                break;

        }

    }

    /**
     * Results are handled by request code and the result code is ignored. 101 refreshes the
     * talk-mode row; 102 reads the NightSwitch and NightAuto extras, each defaulting to false, and
     * only when an intent came back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 101: // 设置呼叫
                handleCallMode();
                break;
            case 102:
                if (data != null) {
                    boolean nightSwitch = data.getBooleanExtra("NightSwitch", false);
                    boolean nightAuto = data.getBooleanExtra("NightAuto", false);
                    showNightSettingView(nightSwitch, nightAuto);
                }
                break;
        }
    }

    /**
     * Shows the talk-mode row only when the device reports talk type 2, labelled telephone mode
     * when full duplex is open and talk-back mode otherwise. Returns whether the row is shown.
     */
    protected boolean handleCallMode() {
        if (mDevice.getTalkTypeSupported() == 2) {
            boolean isFullDuplex = mDevice.isOpenFullDuplex();
            mItemTalkMode.setRightText(isFullDuplex ? R.string.telephone_mode : R.string.talk_back_mode);
            mItemTalkMode.setVisibility(View.VISIBLE);
            return true;
        } else {
            mItemTalkMode.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * The presenter's state callbacks below only set the matching switch's checked state; the
     * presenter is the source of truth.
     */
    @Override
    public void cameraSwitchView(boolean isOpen) {
        mItemCamSwitch.setChecked(isOpen);
    }

    @Override
    public void pirView(boolean isOpen) {
        mItemInfrared.setChecked(isOpen);
    }

    @Override
    public void micView(boolean isOpen) {
        mItemCamMic.setChecked(isOpen);
    }

    @Override
    public void netView(boolean isOpen) {
    }

    @Override
    public void tfRecordView(boolean isOpen) {
        mItemTf.setChecked(isOpen);
    }

    @Override
    public void ledView(boolean isOpen) {
        mItemIndicator.setChecked(isOpen);
    }

    @Override
    public void mirrorView(boolean isOpen) {
        mItemRotate.setChecked(isOpen);
    }

    /**
     * A null paramInfo leaves the screen unchanged. For type 6 the battery level comes from
     * showSubDeviceInfo instead, so this method skips it.
     */
    @Override
    public void showDevParamInfo(DevParamInfo paramInfo) {
        if (paramInfo != null) {
            if (mDevice.deviceType != 6) {
            mItemElc.setRightText(paramInfo.batteryLevel + "%");
            }
            mItemStateLedNotice.setChecked(paramInfo.doorbellLed == 1);
        }
    }

    /**
     * Type 6 shows only the doorbell volume, e.g. wdVolume 60 gives the doorbell label followed by
     * 60%. Other types show both values, e.g. 40 and 60 give the state label with 40%, a comma,
     * then the doorbell label with 60%.
     */
    @Override
    public void doorbellBellVolume(int devVolume, int wdVolume) {
        if (mDevice.deviceType == 6) {
            mItemRingNotice.setRightText(getString(R.string.doorbell) + wdVolume + "%");
        }else{
            mItemRingNotice.setRightText(getString(R.string.state)+ devVolume + "%," +getString(R.string.doorbell) + wdVolume + "%");
        }
    }

    @Override
    public void showIpcUpdateView(String currentSoftVersion, boolean hasNewVersion) {
        // Version text and the new-version tag are only filled in for owned devices; the two
        // doorbell variants below use the same check.
        if ((mPresenter.mDevice != null && mPresenter.mDevice.isOwn)) {

            mFirmwareUpdate.setRightText(currentSoftVersion);
            mFirmwareUpdate.isTagVisible(hasNewVersion ? View.VISIBLE : View.GONE);

        }

    }

    @Override
    public void showDoorStateUpdateView(String currentSoftVersion, boolean hasNewVersion) {

        if ((mPresenter.mDevice != null && mPresenter.mDevice.isOwn)) {
            mDoorStationUpdate.setRightText(currentSoftVersion);
            mDoorStationUpdate.isTagVisible(hasNewVersion ? View.VISIBLE : View.GONE);

        }
    }

    @Override
    public void showDoorbellUpdateView(String currentSoftVersion, boolean hasNewVersion) {

        if ((mPresenter.mDevice != null && mPresenter.mDevice.isOwn)) {
            mDoorbellUpdate.setRightText(currentSoftVersion);
            mDoorbellUpdate.isTagVisible(hasNewVersion ? View.VISIBLE : View.GONE);

        }
    }

    /**
     * Also used at startup with the icon found from the stored device type.
     */
    @Override
    public void setDeviceIcon(int iconId) {
        mImgDevType.setImageResource(iconId);
    }

    @Override
    public void showPushStatus(boolean isOpen) {
        mItemMsg.setChecked(isOpen);

    }

    @Override
    public void showHumanTrackAlarm(boolean isOpen) {
        mItemHumanTracking.setChecked(isOpen);
    }

    /**
     * Shows the model string in the id text view, and hides the wifi row when the string contains
     * any of the listed model substrings. Empty or null input changes nothing.
     */
    @Override
    public void showDevType(String devType) {
        if (!TextUtils.isEmpty(devType)) {
            mTvDevId.setText(devType);
            if (devType.contains("T5910JEA")
                    || devType.contains("5936")
                    || devType.contains("5910")
                    || devType.contains("5931gce")
                    || devType.contains("5933gca")) {
                mItemWifi.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies the doorbell sub-device state: LED, remove alarm, low power and wide dynamic are on
     * when their field equals 1. Type 6 also takes its battery level from here.
     */
    @Override
    public void showSubDeviceInfo(SubDeviceInfo info) {
        if (info != null) {
            mItemBellLenNotice.setChecked(info.doorbellLed == 1);
            mItemRemoveAlarm.setChecked(info.doorbellRemoveAlarm == 1);
            mItemLowPower.setChecked(info.doorbellLowpower == 1);
            // The low-power flag is stored under the device id plus .IS_LOW_POWER;
            // onCheckedChanged writes the same key, and the tip text follows the same 1/0 choice
            // in both places.
            SharedPreferencesUtil.putBoolean(mPresenter.mDeviceId + ".IS_LOW_POWER", info.doorbellLowpower == 1);
            int resId = info.doorbellLowpower == 1 ? R.string.power_saving_tip2 : R.string.power_saving_tip;
            mTvPowerSaving.setText(resId);
            mItemWideDynamic.setChecked(info.doorbellBandwidth == 1);
            if (mDevice.deviceType == 6) {
                mItemElc.setRightText(info.batteryLevel + "%");
            }
        }
    }

    @Override
    public void showDevSoftVersionView(String soft) {
        if (!TextUtils.isEmpty(soft)) {
            mFirmwareUpdate.setRightText(soft);
        }
    }

    @Override
    public void showDevSoftUpdateView(boolean hasNew) {
    }

    /**
     * Type 6 and type 8 get fixed doorbell pictures; any other type takes the icon that
     * DeviceIcon.fillRes works out from the device uid. A null device leaves the image unchanged.
     */
    public void showDevType() {
        if (mDevice != null) {
            if (mDevice.deviceType == 6) {
                mImgDevType.setImageResource(R.drawable.pic_5103);
            } else if (mDevice.deviceType == 8) {
                mImgDevType.setImageResource(R.drawable.pic_5103zc);
            } else {
                DeviceIcon deviceIcon = new DeviceIcon();
                deviceIcon.fillRes(mDevice.deviceUid);
                mImgDevType.setImageResource(deviceIcon.icon);
            }
        }
    }

    /**
     * Sets a model-specific picture and stores the matched model string under the device id plus
     * _SettingIcon. The LYC42-PTZ check comes first, so a string containing both substrings gets
     * the first picture.
     */
    private void showType(String devType) {
        if (!TextUtils.isEmpty(devType) && devType.contains("LYC42-PTZ")) {
            mImgDevType.setImageResource(R.drawable.pic_5833_1);
            SharedPreferencesUtil.putString(mPresenter.mDeviceId + "_SettingIcon", devType);
        } else if (!TextUtils.isEmpty(devType) && devType.contains("LYC22")) {
            mImgDevType.setImageResource(R.drawable.pic_t5933_1_information);
            SharedPreferencesUtil.putString(mPresenter.mDeviceId + "_SettingIcon", devType);
        }
    }


    /**
     * Maps each toggle to a presenter call with the new state; ids with no case are ignored.
     */
    @Override
    public void onCheckedChanged(ItemViewForSetting v, boolean isCheck) {

        switch (v.getId()) {
            case R.id.item_wide_dynamic:
                mPresenter.setDoorbellBandwidth(0, isCheck ? 1 : 0);
                break;
            // Besides telling the presenter (with 1 or 0), the new state is stored locally and the
            // power-saving tip text is switched at once, without waiting for the device to
            // confirm.
            case R.id.item_low_power:
                mPresenter.setDoorbellLowPower(0, isCheck ? 1 : 0);
                SharedPreferencesUtil.putBoolean(mPresenter.mDeviceId + ".IS_LOW_POWER", isCheck);
                int resId = isCheck ? R.string.power_saving_tip2 : R.string.power_saving_tip;
                mTvPowerSaving.setText(resId);
                break;
            case R.id.item_cam_switch:
                mPresenter.cameraSwitch(isCheck);
                break;
            case R.id.item_cam_mic:
                mPresenter.mic(isCheck);
                break;
            case R.id.item_objsmd:
                mPresenter.setSmdObjAlarm(isCheck);
                break;
            case R.id.item_human_tracking:
                mPresenter.setHumanTracking(isCheck);
                break;
            case R.id.item_indicator:
                mPresenter.led(isCheck);
                break;
            // Cellular data never reaches the presenter; it only updates the local preference read
            // in initEventAndData.
            case R.id.item_cellulardata:
                SharedPreferencesUtil.putBoolean("SP_CELLULAR_DATA" + mPresenter.mDeviceId, isCheck);
                break;
            case R.id.item_msg:
                mPresenter.msgSwitch(isCheck);
                break;
            case R.id.item_bell_len_notice: // 门铃机灯光提醒
                mPresenter.setDoorbellLed(isCheck);
                break;
            case R.id.item_infrared: // 人体感应灯
                mPresenter.pir(isCheck);
                break;
            case R.id.item_rotate: // 翻转
                mPresenter.mirror(isCheck);
                break;
            case R.id.item_tf: // TF卡录像开关
                mPresenter.tfRecord(isCheck);
                break;
            case R.id.item_bell_remove_alarm: // 拆卸报警
                mPresenter.setRemoveAlarm(isCheck);
                break;
            case R.id.item_state_led_notice: // 门口机灯光提醒
                mPresenter.setDoorbellLedRemind(isCheck);
                break;
            case R.id.item_setsmd:
                mPresenter.setSmdAlarm(isCheck);
                break;
        }
    }

    /**
     * Called back by the presenter after handlePart11 asks for scene-task capability for devices
     * that support IoT sensors.
     */
    @Override
    public void setScenceTaskVisible(boolean visible) {
        if (visible) {
            mItemSceneTask.setVisibility(View.VISIBLE);
        } else {
            mItemSceneTask.setVisibility(View.GONE);

        }
    }

    /**
     * The menu info kept here is handed to the cloud screen when the cloud row is tapped; it stays
     * null until this callback has run.
     */
    @Override
    public void setCloudInfo(String dateLife, CloudSetMenuInfo cloudSetMenuInfo) {
        mItemCloud.setRightText(dateLife);
        mCloudSetMenuInfo = cloudSetMenuInfo;
    }

    CloudSetMenuInfo mCloudSetMenuInfo;

    /**
     * The switch flag wins over the auto flag: on shows the on text, otherwise auto shows the auto
     * text, and both false shows off.
     */
    @Override
    public void showNightSettingView(boolean nightSwitch, boolean nightAuto) {
        if (nightSwitch) {
            mItemNight.setRightText(R.string.kai_qi);
        } else if (nightAuto) {
            mItemNight.setRightText(R.string.night_auto);
        } else {
            mItemNight.setRightText(R.string.guan_bi);
        }
    }

    @Override
    public void showSmdAlarm(boolean isOpen) {
        mItemSetsmd.setChecked(isOpen);
    }

    @Override
    public void showSmdObjAlarm(boolean isOpen) {
        mItemObjsmd.setChecked(isOpen);
    }

    /**
     * Ownership decides the firmware, cloud, share, part 0 and push rows. When capabilities are
     * known, push interval support 1 swaps the push switch row for the second-level push settings
     * row.
     */
    protected void handlePart0(Device dev, DevCap devCap) {


        // Type 8 never shows the single firmware row here, which matches the separate door-station
        // and doorbell rows chosen in initEventAndData.
        mFirmwareUpdate.setVisibility(dev.isOwn && mDevType != 8 ? View.VISIBLE : View.GONE);
        mItemCloud.setVisibility(dev.isOwn && dev.isSuportCloud? View.VISIBLE : View.GONE);
        mItemShare.setVisibility(dev.isOwn ? View.VISIBLE : View.GONE);
        mLlPart0.setVisibility(dev.isOwn ? View.VISIBLE : View.GONE);
        mItemMsg.setVisibility(dev.isOwn ? View.VISIBLE : View.GONE);
        mItemMsg2.setVisibility(View.GONE);
        if (dev.isOwn && devCap != null) {
            mItemMsg.setVisibility(devCap.isSupportPushInterval == 1 ? View.GONE : View.VISIBLE);
            mItemMsg2.setVisibility(devCap.isSupportPushInterval == 1 ? View.VISIBLE : View.GONE);
        }
    }

    protected void handlePart1(Device dev, DevCap devCap) {

    }

    /**
     * Each row follows one capability field. The section is shown when at least one of its
     * conditions holds. For example a record with only hasTemp true shows the section with just
     * the temperature row.
     */
    protected void handlePart2(Device dev, DevCap devCap) {
        if (dev.isOwn && devCap != null) {
            mItemMotion.setVisibility(devCap.hasMotionDetection || devCap.motionType == 2 || devCap.motionType == 3 ? View.VISIBLE : View.GONE);
            mItemIntelligentDetection.setVisibility(devCap.smartMotionDetection == 2 ? View.VISIBLE : View.GONE);
            mItemSoundLight.setVisibility(devCap.isSupportSoundLight ? View.VISIBLE : View.GONE);
            mItemTemp.setVisibility(devCap.hasTemp ? View.VISIBLE : View.GONE);
            mItemCry.setVisibility(devCap.isSupportCryAlarm ? View.VISIBLE : View.GONE);
            mLlPart2.setVisibility((devCap.hasMotionDetection || devCap.motionType == 2 || devCap.motionType == 3 || devCap.isSupportSoundLight || devCap.hasTemp || devCap.isSupportCryAlarm ||
                    devCap.isSupportSpeakerVolume == 1 || devCap.smartMotionDetection == 1 || devCap.smartMotionDetection == 2) ? View.VISIBLE : View.GONE);

            mItemVolume.setVisibility(devCap.isSupportSpeakerVolume == 1 ? View.VISIBLE : View.GONE);
            mItemSetsmd.setVisibility(devCap.smartMotionDetection == 1 ? View.VISIBLE : View.GONE);
        } else {
            mLlPart2.setVisibility(View.GONE);
        }
    }

    /**
     * The camera, mic and object-detection switches follow their capability fields. The section's
     * condition also counts smartMotionDetection 1, and non-owned devices or a null record hide
     * the section.
     */
    protected void handlePart3(Device dev, DevCap devCap) {
        if (dev.isOwn && devCap != null) {
            mItemCamSwitch.setVisibility(devCap.isSupportCamSw ? View.VISIBLE : View.GONE);
            mItemCamMic.setVisibility(devCap.isSupportMicSw ? View.VISIBLE : View.GONE);
            mItemObjsmd.setVisibility(devCap.smartObjMotionDetection == 1 ? View.VISIBLE : View.GONE);
            mLlPart3.setVisibility((devCap.isSupportCamSw || devCap.isSupportMicSw || devCap.smartMotionDetection == 1 || devCap.smartObjMotionDetection == 1) ? View.VISIBLE : View.GONE);
            mItemHumanTracking.setVisibility(devCap.humanMotionDetection == 1 ? View.VISIBLE : View.GONE);

        } else {
            mItemCamSwitch.setVisibility(View.GONE);
            mItemCamMic.setVisibility(View.GONE);
            mLlPart3.setVisibility(View.GONE);
        }
    }

    /**
     * The rotate row is hidden for types 6 and 8, and the night row's left label depends on
     * nightVisonType 2.
     */
    protected void handlePart4(Device dev, DevCap devCap) {
        if (dev.isOwn && devCap != null) {
            mItemIndicator.setVisibility(devCap.isSupportLedSw ? View.VISIBLE : View.GONE);
            mItemRotate.setVisibility(dev.deviceType != 6 && dev.deviceType != 8 ? View.VISIBLE : View.GONE);
            mItemNight.setVisibility(devCap.hasNightVison ? View.VISIBLE : View.GONE);
            mItemNight.setLeftText(devCap.nightVisonType == 2 ? R.string.setting_night_ : R.string.setting_night);
            // By Java precedence this reads: LED switch supported, or (product type not 2 and
            // device type not 8), or night vision present.
            mLlPart4.setVisibility((devCap.isSupportLedSw || dev.productType != 2 && dev.deviceType != 8) || devCap.hasNightVison ? View.VISIBLE : View.GONE);
        } else {
            mLlPart4.setVisibility(View.GONE);
        }
    }

    /**
     * The TF recording switch needs ownership and an SD card. The album row and its section are
     * shown for every device, owned or not.
     */
    protected void handlePart5(Device dev, DevCap devCap) {

        if (dev.isOwn && devCap != null) {
            mItemTf.setVisibility(devCap.hasSdCard ? View.VISIBLE : View.GONE);
        } else {
            mItemTf.setVisibility(View.GONE);
        }

        mItemAlbum.setVisibility(View.VISIBLE);
        mLlPart5.setVisibility(View.VISIBLE);
    }

    /**
     * The wifi row is decided in three steps and the last applicable one wins: ownership first,
     * then hidden for types 3 and 4, then, for owned devices with capabilities, shown exactly when
     * ethernetType is not 1.
     */
    protected void handlePart6(Device dev, DevCap devCap) {
        mItemWifi.setVisibility(dev.isOwn ? View.VISIBLE : View.GONE);
         if(mDevice != null && (mDevice.deviceType == 4 ||  mDevice.deviceType == 3)){
             mItemWifi.setVisibility(View.GONE);
         }
        if (dev.isOwn && devCap != null) {
            mItemClock.setVisibility(devCap.isSupportTimeZone ? View.VISIBLE : View.GONE);
            mItemWifi.setVisibility(devCap.ethernetType != 1 ? View.VISIBLE : View.GONE);
        } else {
            mItemClock.setVisibility(View.GONE);
        }
        mLlPart6.setVisibility(View.VISIBLE);
    }

    /**
     * The cellular-data toggle is shown for every owned device with a capability record,
     * regardless of the record's contents; the infrared switch follows hasPir.
     */
    protected void handlePart7(Device dev, DevCap devCap) {
        if (dev.isOwn && devCap != null) {
            mItemInfrared.setVisibility(devCap.hasPir ? View.VISIBLE : View.GONE);
            mItemCellulardata.setVisibility(View.VISIBLE);
        } else {

            mItemInfrared.setVisibility(View.GONE);
            mItemCellulardata.setVisibility(View.GONE);
        }
    }

    protected void handlePart8(Device dev, DevCap devCap) {
        if (dev.isOwn && devCap != null) {
            mItemVoiceDetection.setVisibility(devCap.hasVoiceDetection ? View.VISIBLE : View.GONE);
        } else {
            mItemVoiceDetection.setVisibility(View.GONE);
        }
        // The talk-mode row is refreshed here on every capability update as well as after the
        // call-mode screen returns.
        handleCallMode();
    }

    protected void handlePart9(Device dev, DevCap devCap) {
        if (dev.isOwn && devCap != null) {
            // Any of the four voice-assistant flags makes the third-party access row visible.
            boolean hasAssistant = devCap.isSupportAlexaSkills || devCap.isSupportEhco || devCap.isSupportShow || devCap.isSupportGoogleHome;
            mItemAccess.setVisibility(hasAssistant ? View.VISIBLE : View.GONE);
        } else {
            mItemAccess.setVisibility(View.GONE);
        }
    }

    protected void handlePart10(Device dev, DevCap devCap) {
    }

    /**
     * The section is visible when any of the assistant, lullaby, IoT sensor or light flags is set.
     */
    protected void handlePart11(Device dev, DevCap devCap) {
        if (dev.isOwn && devCap != null) {
            boolean hasAssistant = devCap.isSupportAlexaSkills || devCap.isSupportEhco || devCap.isSupportShow || devCap.isSupportGoogleHome;
            mItemPlayMusic.setVisibility(devCap.isSupportLullaby ? View.VISIBLE : View.GONE);
            // IoT sensor support shows the add-sensor row and asks the presenter for scene-task
            // capability, whose answer arrives in setScenceTaskVisible; without it both rows are
            // hidden directly.
            if (devCap.isSupportIotSensor) {
                mItemAddSensor.setVisibility(View.VISIBLE);
                mPresenter.getScenceTaskCap();
            } else {
                mItemAddSensor.setVisibility(View.GONE);
                mItemSceneTask.setVisibility(View.GONE);
            }
            mItemLight.setVisibility(devCap.hasLightFlag ? View.VISIBLE : View.GONE);
            mLlPart11.setVisibility((hasAssistant || devCap.isSupportLullaby || devCap.isSupportIotSensor || devCap.hasLightFlag) ? View.VISIBLE : View.GONE);
        } else {
            mLlPart11.setVisibility(View.GONE);
        }
    }

    /**
     * Applies all capability-driven visibility in a fixed order. Parts 0 and 6 read ownership even
     * when devCap is null; most other parts hide their rows in that case.
     */
    @Override
    public void showDevCapView(Device dev, DevCap devCap) {

        handlePart0(dev, devCap);
        handlePart2(dev, devCap);
        handlePart3(dev, devCap);
        handlePart4(dev, devCap);
        handlePart5(dev, devCap);
        handlePart6(dev, devCap);
        handlePart7(dev, devCap);
        handlePart8(dev, devCap);
        handlePart9(dev, devCap);
        handlePart10(dev, devCap);
        handlePart11(dev, devCap);
        // Runs last, so its doorbell row choices replace those made in initEventAndData for owned
        // devices with a capability record.
        handleDoorbell(dev, devCap);
    }

    /**
     * Remove alarm, low-power block, wide dynamic and ring rows each follow their capability
     * field. The bell LED row shows only for types 6 and 8.
     */
    protected void handleDoorbell(Device dev, DevCap devCap) {

        if (dev.isOwn && devCap != null) {
            mItemRemoveAlarm.setVisibility(devCap.isSupDoorbellRemoveAlarm ? View.VISIBLE : View.GONE);
            mLLLowPower.setVisibility(devCap.isSupDoorbellLowpower ? View.VISIBLE : View.GONE);
            mItemWideDynamic.setVisibility(devCap.doorbellBandwidth == 1 ? View.VISIBLE : View.GONE);
            mItemRingNotice.setVisibility(devCap.isSupportDoorbellRing ? View.VISIBLE : View.GONE);
            // The state LED row is hidden whenever this branch runs, whatever the type, so the
            // type 6 check below does not change the result.
            mItemStateLedNotice.setVisibility(View.GONE);
            if (dev.deviceType == 6 || dev.deviceType == 8) {
                mItemBellLenNotice.setVisibility(View.VISIBLE);
            } else {
                mItemBellLenNotice.setVisibility(View.GONE);
            }
            if (dev.deviceType == 6) {
                mItemStateLedNotice.setVisibility(View.GONE);
            }
        } else {
            // Without ownership or a capability record, only part 0_1 is hidden; the other
            // doorbell rows keep whatever initEventAndData set.
            mLlPart01.setVisibility(View.GONE);
        }
    }

    public void showDevCapViewx(Device dev, DevCap devCap) {
    }

}
