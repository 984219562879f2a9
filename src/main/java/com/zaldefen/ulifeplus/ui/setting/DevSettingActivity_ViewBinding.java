/*
 * Connects the device-settings screen's layout to its activity. The constructor looks up each
 * required view by resource id inside a root view and stores it into a field of
 * DevSettingActivity. For the clickable views it also installs a debouncing click listener that
 * forwards the click to the activity's single onClick(View) method. The binder keeps its own
 * reference to each view that got a listener, so that unbind() can later detach those listeners
 * and null both its own references and the activity's fields. Binding happens once, after the
 * layout is in place, and unbind() works once per binder; a second call throws.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

/**
 * Writes straight into DevSettingActivity's fields from outside that class, so those fields cannot
 * be private there. Renaming one means editing both the assignment and the matching null-out in
 * unbind().
 */
public class DevSettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() treats a null value here as proof that
     * it already ran.
     */
    private DevSettingActivity target;

    /**
     * Kept only so unbind() can reach these views again. Each one is the same object stored in the
     * matching activity field where such a field exists. The last four, from rlDeviceView to
     * itemAiView, have no activity field at all.
     */
    private View itemMotionView;
    private View itemIntelligentDetectionView;
    private View itemTempView;
    private View itemCryView;
    private View itemCloudView;
    private View itemNightView;
    private View itemShareView;
    private View itemAlbumView;
    private View itemClockView;
    private View itemWifiView;
    private View itemInfoView;
    private View itemVoiceDetectionView;
    private View itemTalkModeView;
    private View itemAccessView;
    private View itemLightView;
    private View itemAddSensorView;
    private View itemSceneTaskView;
    private View itemPlayMusicView;
    private View itemSoundLightView;
    private View itemSetsmd2View;
    private View firmwareUpdateView;
    private View doorStationUpdateView;
    private View doorbellUpdateView;
    private View itemRingNoticeView;
    private View itemElcView;
    private View itemPirSettingView;
    private View itemMsg2View;
    private View itemVolumeView;
    private View itemReceiverView;
    private View rlDeviceView;
    private View backImgView;
    private View btnDeleteDevView;
    private View itemAiView;

    /**
     * Binds against the activity's window, so it should run only after the content view has been
     * set; called earlier, the first required lookup finds nothing and throws.
     */
    public DevSettingActivity_ViewBinding(DevSettingActivity target) {
        // The decor view is the root of the window's view tree, so every id placed through the
        // content layout is searched from here.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because every anonymous listener below captures it. Those captured
     * references are what keep each clickable view tied to the activity until unbind() removes the
     * listeners.
     */
    public DevSettingActivity_ViewBinding(final DevSettingActivity target, View source) {
        // Set before any lookup; unbind() later relies on this being non-null to know the binding
        // is live.
        this.target = target;

        // findRequiredViewAsType does lookup and cast in one call: a missing id or a view of an
        // unrelated class throws. The quoted string names the field in that exception's message.
        // Views bound this way get no listener.
        target.mImgDevType = Utils.findRequiredViewAsType(source, R.id.img_dev_type, "field 'mImgDevType'", ImageView.class);
        target.mTvDevName = Utils.findRequiredViewAsType(source, R.id.tv_dev_name, "field 'mTvDevName'", TextView.class);
        target.mTvDevId = Utils.findRequiredViewAsType(source, R.id.tv_dev_id, "field 'mTvDevId'", TextView.class);
        target.mLlPart0 = Utils.findRequiredViewAsType(source, R.id.ll_part_0, "field 'mLlPart0'", LinearLayout.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        // One scratch variable reused for every click target, so the same View object can be cast
        // into the activity field, remembered in a binder field and given a listener.
        View view;
        // findRequiredView only checks that the id exists; the type check happens in castView on
        // the next line. The description mentions both the field and onClick because this id feeds
        // both.
        view = Utils.findRequiredView(source, R.id.item_motion, "field 'mItemMotion' and method 'onClick'");
        target.mItemMotion = Utils.castView(view, R.id.item_motion, "field 'mItemMotion'", ItemViewForSetting.class);
        // Stored as a plain View in the binder, so unbind() can still remove the listener after it
        // has nulled the activity field.
        itemMotionView = view;
        // DebouncingOnClickListener shares one enabled flag across all its instances and
        // re-enables it from a posted runnable. A second tap on any debounced view that arrives
        // before that runnable runs is dropped, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener calls the same onClick(View) with the clicked view as argument,
                // so any per-item behaviour has to be chosen inside that method from the view it
                // receives.
                target.onClick(p0);
            }
        });
        // Same four steps as the block above: look up, cast into the activity field, remember in
        // the binder, attach the forwarding listener. If an id occurs twice in the layout, the
        // lookup takes the first match the tree search meets.
        view = Utils.findRequiredView(source, R.id.item_intelligent_detection, "field 'mItemIntelligentDetection' and method 'onClick'");
        target.mItemIntelligentDetection = Utils.castView(view, R.id.item_intelligent_detection, "field 'mItemIntelligentDetection'", ItemViewForSetting.class);
        itemIntelligentDetectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_temp, "field 'mItemTemp' and method 'onClick'");
        target.mItemTemp = Utils.castView(view, R.id.item_temp, "field 'mItemTemp'", ItemViewForSetting.class);
        itemTempView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_cry, "field 'mItemCry' and method 'onClick'");
        target.mItemCry = Utils.castView(view, R.id.item_cry, "field 'mItemCry'", ItemViewForSetting.class);
        itemCryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Container layouts carry no listener; they are only stored on the activity, and unbind()
        // only nulls them.
        target.mLlPart11 = Utils.findRequiredViewAsType(source, R.id.ll_part_11, "field 'mLlPart11'", LinearLayout.class);
        target.mLlPart7 = Utils.findRequiredViewAsType(source, R.id.ll_part_7, "field 'mLlPart7'", LinearLayout.class);
        target.mLlPart8 = Utils.findRequiredViewAsType(source, R.id.ll_part_8, "field 'mLlPart8'", LinearLayout.class);
        // Bound as ItemViewForSetting without a listener, so a tap on these items does not reach
        // onClick through this binder.
        target.mItemCamSwitch = Utils.findRequiredViewAsType(source, R.id.item_cam_switch, "field 'mItemCamSwitch'", ItemViewForSetting.class);
        target.mItemCamMic = Utils.findRequiredViewAsType(source, R.id.item_cam_mic, "field 'mItemCamMic'", ItemViewForSetting.class);
        target.mLlPart2 = Utils.findRequiredViewAsType(source, R.id.ll_part_2, "field 'mLlPart2'", LinearLayout.class);
        target.mLlPart3 = Utils.findRequiredViewAsType(source, R.id.ll_part_3, "field 'mLlPart3'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.item_cloud, "field 'mItemCloud' and method 'onClick'");
        target.mItemCloud = Utils.castView(view, R.id.item_cloud, "field 'mItemCloud'", ItemViewForSetting.class);
        itemCloudView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The indicator and rotate items are fetched for display only; this binder attaches
        // nothing to them.
        target.mItemIndicator = Utils.findRequiredViewAsType(source, R.id.item_indicator, "field 'mItemIndicator'", ItemViewForSetting.class);
        target.mItemRotate = Utils.findRequiredViewAsType(source, R.id.item_rotate, "field 'mItemRotate'", ItemViewForSetting.class);
        view = Utils.findRequiredView(source, R.id.item_night, "field 'mItemNight' and method 'onClick'");
        target.mItemNight = Utils.castView(view, R.id.item_night, "field 'mItemNight'", ItemViewForSetting.class);
        itemNightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLlPart5 = Utils.findRequiredViewAsType(source, R.id.ll_part_5, "field 'mLlPart5'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.item_share, "field 'mItemShare' and method 'onClick'");
        target.mItemShare = Utils.castView(view, R.id.item_share, "field 'mItemShare'", ItemViewForSetting.class);
        itemShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Display-only item sitting between two clickable ones; moving it into the click pattern
        // would also need a binder field and a matching pair of lines in unbind().
        target.mItemTf = Utils.findRequiredViewAsType(source, R.id.item_tf, "field 'mItemTf'", ItemViewForSetting.class);
        view = Utils.findRequiredView(source, R.id.item_album, "field 'mItemAlbum' and method 'onClick'");
        target.mItemAlbum = Utils.castView(view, R.id.item_album, "field 'mItemAlbum'", ItemViewForSetting.class);
        itemAlbumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLlPart4 = Utils.findRequiredViewAsType(source, R.id.ll_part_4, "field 'mLlPart4'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.item_clock, "field 'mItemClock' and method 'onClick'");
        target.mItemClock = Utils.castView(view, R.id.item_clock, "field 'mItemClock'", ItemViewForSetting.class);
        itemClockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_wifi, "field 'mItemWifi' and method 'onClick'");
        target.mItemWifi = Utils.castView(view, R.id.item_wifi, "field 'mItemWifi'", ItemViewForSetting.class);
        itemWifiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_info, "field 'mItemInfo' and method 'onClick'");
        target.mItemInfo = Utils.castView(view, R.id.item_info, "field 'mItemInfo'", ItemViewForSetting.class);
        itemInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These two items are display-only, unlike the info item just above, so a tap on them does
        // not call onClick through this binder.
        target.mItemInfrared = Utils.findRequiredViewAsType(source, R.id.item_infrared, "field 'mItemInfrared'", ItemViewForSetting.class);
        target.mItemCellulardata = Utils.findRequiredViewAsType(source, R.id.item_cellulardata, "field 'mItemCellulardata'", ItemViewForSetting.class);
        target.mLlPart6 = Utils.findRequiredViewAsType(source, R.id.ll_part_6, "field 'mLlPart6'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.item_voice_detection, "field 'mItemVoiceDetection' and method 'onClick'");
        target.mItemVoiceDetection = Utils.castView(view, R.id.item_voice_detection, "field 'mItemVoiceDetection'", ItemViewForSetting.class);
        itemVoiceDetectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_talk_mode, "field 'mItemTalkMode' and method 'onClick'");
        target.mItemTalkMode = Utils.castView(view, R.id.item_talk_mode, "field 'mItemTalkMode'", ItemViewForSetting.class);
        itemTalkModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLlPart10 = Utils.findRequiredViewAsType(source, R.id.ll_part_10, "field 'mLlPart10'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.item_access, "field 'mItemAccess' and method 'onClick'");
        target.mItemAccess = Utils.castView(view, R.id.item_access, "field 'mItemAccess'", ItemViewForSetting.class);
        itemAccessView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Both flip items are required; removing either id from the layout makes construction
        // throw here, before any later view is bound.
        target.mItemFlipHor = Utils.findRequiredViewAsType(source, R.id.item_flip_hor, "field 'mItemFlipHor'", ItemViewForSetting.class);
        target.mItemFlipVer = Utils.findRequiredViewAsType(source, R.id.item_flip_ver, "field 'mItemFlipVer'", ItemViewForSetting.class);
        view = Utils.findRequiredView(source, R.id.item_light, "field 'mItemLight' and method 'onClick'");
        target.mItemLight = Utils.castView(view, R.id.item_light, "field 'mItemLight'", ItemViewForSetting.class);
        itemLightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_add_sensor, "field 'mItemAddSensor' and method 'onClick'");
        target.mItemAddSensor = Utils.castView(view, R.id.item_add_sensor, "field 'mItemAddSensor'", ItemViewForSetting.class);
        itemAddSensorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_scene_task, "field 'mItemSceneTask' and method 'onClick'");
        target.mItemSceneTask = Utils.castView(view, R.id.item_scene_task, "field 'mItemSceneTask'", ItemViewForSetting.class);
        itemSceneTaskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_play_music, "field 'mItemPlayMusic' and method 'onClick'");
        target.mItemPlayMusic = Utils.castView(view, R.id.item_play_music, "field 'mItemPlayMusic'", ItemViewForSetting.class);
        itemPlayMusicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_sound_light, "field 'mItemSoundLight' and method 'onClick'");
        target.mItemSoundLight = Utils.castView(view, R.id.item_sound_light, "field 'mItemSoundLight'", ItemViewForSetting.class);
        itemSoundLightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // item_setsmd is bound for display only, while item_setsmd2 right after also gets a
        // listener; they are separate ids and must both exist.
        target.mItemSetsmd = Utils.findRequiredViewAsType(source, R.id.item_setsmd, "field 'mItemSetsmd'", ItemViewForSetting.class);
        view = Utils.findRequiredView(source, R.id.item_setsmd2, "field 'mItemSetsmd2' and method 'onClick'");
        target.mItemSetsmd2 = Utils.castView(view, R.id.item_setsmd2, "field 'mItemSetsmd2'", ItemViewForSetting.class);
        itemSetsmd2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mItemObjsmd = Utils.findRequiredViewAsType(source, R.id.item_objsmd, "field 'mItemObjsmd'", ItemViewForSetting.class);
        // Ids and field names need not match in form: devinfo_firmware_update feeds
        // mFirmwareUpdate. Renaming either side means editing the id, the cast and the description
        // string together.
        view = Utils.findRequiredView(source, R.id.devinfo_firmware_update, "field 'mFirmwareUpdate' and method 'onClick'");
        target.mFirmwareUpdate = Utils.castView(view, R.id.devinfo_firmware_update, "field 'mFirmwareUpdate'", ItemViewForSetting.class);
        firmwareUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.devinfo_door_station_update, "field 'mDoorStationUpdate' and method 'onClick'");
        target.mDoorStationUpdate = Utils.castView(view, R.id.devinfo_door_station_update, "field 'mDoorStationUpdate'", ItemViewForSetting.class);
        doorStationUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.devinfo_door_bell_update, "field 'mDoorbellUpdate' and method 'onClick'");
        target.mDoorbellUpdate = Utils.castView(view, R.id.devinfo_door_bell_update, "field 'mDoorbellUpdate'", ItemViewForSetting.class);
        doorbellUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ll_part_0_1 is a separate container from ll_part_0 bound at the top; both are required
        // lookups.
        target.mLlPart01 = Utils.findRequiredViewAsType(source, R.id.ll_part_0_1, "field 'mLlPart01'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.item_ring_notice, "field 'mItemRingNotice' and method 'onClick'");
        target.mItemRingNotice = Utils.castView(view, R.id.item_ring_notice, "field 'mItemRingNotice'", ItemViewForSetting.class);
        itemRingNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Display-only item placed between two clickable ones; its only cleanup is the null-out in
        // unbind().
        target.mItemBellLenNotice = Utils.findRequiredViewAsType(source, R.id.item_bell_len_notice, "field 'mItemBellLenNotice'", ItemViewForSetting.class);
        view = Utils.findRequiredView(source, R.id.item_elc, "field 'mItemElc' and method 'onClick'");
        target.mItemElc = Utils.castView(view, R.id.item_elc, "field 'mItemElc'", ItemViewForSetting.class);
        itemElcView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_pir_setting, "field 'mItemPirSetting' and method 'onClick'");
        target.mItemPirSetting = Utils.castView(view, R.id.item_pir_setting, "field 'mItemPirSetting'", ItemViewForSetting.class);
        itemPirSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mItemMsg = Utils.findRequiredViewAsType(source, R.id.item_msg, "field 'mItemMsg'", ItemViewForSetting.class);
        view = Utils.findRequiredView(source, R.id.item_msg2, "field 'mItemMsg2' and method 'onClick'");
        target.mItemMsg2 = Utils.castView(view, R.id.item_msg2, "field 'mItemMsg2'", ItemViewForSetting.class);
        itemMsg2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mItemHumanTracking = Utils.findRequiredViewAsType(source, R.id.item_human_tracking, "field 'mItemHumanTracking'", ItemViewForSetting.class);
        view = Utils.findRequiredView(source, R.id.item_volume, "field 'mItemVolume' and method 'onClick'");
        target.mItemVolume = Utils.castView(view, R.id.item_volume, "field 'mItemVolume'", ItemViewForSetting.class);
        itemVolumeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mItemStateLedNotice = Utils.findRequiredViewAsType(source, R.id.item_state_led_notice, "field 'mItemStateLedNotice'", ItemViewForSetting.class);
        // The id item_bell_remove_alarm lands in mItemRemoveAlarm. The description string carries
        // the field name, not the id, so a failure here is reported under the field's name.
        target.mItemRemoveAlarm = Utils.findRequiredViewAsType(source, R.id.item_bell_remove_alarm, "field 'mItemRemoveAlarm'", ItemViewForSetting.class);
        target.mItemLowPower = Utils.findRequiredViewAsType(source, R.id.item_low_power, "field 'mItemLowPower'", ItemViewForSetting.class);
        // This lookup and the next ask for TextView and LinearLayout rather than
        // ItemViewForSetting. The class passed must be the layout view's class or a superclass of
        // it, or the cast check throws.
        target.mTvPowerSaving = Utils.findRequiredViewAsType(source, R.id.tv_power_saving, "field 'mTvPowerSaving'", TextView.class);
        target.mLLLowPower = Utils.findRequiredViewAsType(source, R.id.ll_low_power, "field 'mLLLowPower'", LinearLayout.class);
        target.mItemWideDynamic = Utils.findRequiredViewAsType(source, R.id.item_wide_dynamic, "field 'mItemWideDynamic'", ItemViewForSetting.class);
        view = Utils.findRequiredView(source, R.id.item_receiver, "field 'mItemReceiver' and method 'onClick'");
        target.mItemReceiver = Utils.castView(view, R.id.item_receiver, "field 'mItemReceiver'", ItemViewForSetting.class);
        itemReceiverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The last four click targets have no activity field. findRequiredView still throws if the
        // id is missing, but the view is kept only in the binder so its listener can be removed
        // later.
        view = Utils.findRequiredView(source, R.id.rl_device, "method 'onClick'");
        rlDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
        backImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete_dev, "method 'onClick'");
        btnDeleteDevView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Last binding step. If any earlier lookup threw, the constructor never finishes and the
        // binder is never handed out. Listeners already installed then stay on their views, since
        // no unbind() can reach them.
        view = Utils.findRequiredView(source, R.id.item_ai, "method 'onClick'");
        itemAiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * After this runs, every bound field on the activity is null, so activity code that reads one
     * of them afterwards gets null.
     */
    @Override
    public void unbind() {
        // A local copy is needed because the field is cleared just below, while the activity
        // fields must still be reached through it.
        DevSettingActivity target = this.target;
        // A null field means unbind() already ran; this turns a repeated call into a clear
        // IllegalStateException instead of a NullPointerException on the first field write.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so from here on the binder itself no longer references the activity.
        this.target = null;

        // Every field assigned in the constructor is reset here, containers and display-only views
        // included, so the activity keeps no view references after unbinding.
        target.mImgDevType = null;
        target.mTvDevName = null;
        target.mTvDevId = null;
        target.mLlPart0 = null;
        target.mTextTitle = null;
        target.mItemMotion = null;
        target.mItemIntelligentDetection = null;
        target.mItemTemp = null;
        target.mItemCry = null;
        target.mLlPart11 = null;
        target.mLlPart7 = null;
        target.mLlPart8 = null;
        target.mItemCamSwitch = null;
        target.mItemCamMic = null;
        target.mLlPart2 = null;
        target.mLlPart3 = null;
        target.mItemCloud = null;
        target.mItemIndicator = null;
        target.mItemRotate = null;
        target.mItemNight = null;
        target.mLlPart5 = null;
        target.mItemShare = null;
        target.mItemTf = null;
        target.mItemAlbum = null;
        target.mLlPart4 = null;
        target.mItemClock = null;
        target.mItemWifi = null;
        target.mItemInfo = null;
        target.mItemInfrared = null;
        target.mItemCellulardata = null;
        target.mLlPart6 = null;
        target.mItemVoiceDetection = null;
        target.mItemTalkMode = null;
        target.mLlPart10 = null;
        target.mItemAccess = null;
        target.mItemFlipHor = null;
        target.mItemFlipVer = null;
        target.mItemLight = null;
        target.mItemAddSensor = null;
        target.mItemSceneTask = null;
        target.mItemPlayMusic = null;
        target.mItemSoundLight = null;
        target.mItemSetsmd = null;
        target.mItemSetsmd2 = null;
        target.mItemObjsmd = null;
        target.mFirmwareUpdate = null;
        target.mDoorStationUpdate = null;
        target.mDoorbellUpdate = null;
        target.mLlPart01 = null;
        target.mItemRingNotice = null;
        target.mItemBellLenNotice = null;
        target.mItemElc = null;
        target.mItemPirSetting = null;
        target.mItemMsg = null;
        target.mItemMsg2 = null;
        target.mItemHumanTracking = null;
        target.mItemVolume = null;
        target.mItemStateLedNotice = null;
        target.mItemRemoveAlarm = null;
        target.mItemLowPower = null;
        target.mTvPowerSaving = null;
        target.mLLLowPower = null;
        target.mItemWideDynamic = null;
        target.mItemReceiver = null;

        // Removing each listener drops the anonymous object that captured target, which breaks the
        // view-to-activity link. The binder field is nulled right after, so the binder releases
        // the view too. setOnClickListener(null) must run before the field is nulled, or the call
        // would hit null.
        itemMotionView.setOnClickListener(null);
        itemMotionView = null;
        itemIntelligentDetectionView.setOnClickListener(null);
        itemIntelligentDetectionView = null;
        itemTempView.setOnClickListener(null);
        itemTempView = null;
        itemCryView.setOnClickListener(null);
        itemCryView = null;
        itemCloudView.setOnClickListener(null);
        itemCloudView = null;
        itemNightView.setOnClickListener(null);
        itemNightView = null;
        itemShareView.setOnClickListener(null);
        itemShareView = null;
        itemAlbumView.setOnClickListener(null);
        itemAlbumView = null;
        itemClockView.setOnClickListener(null);
        itemClockView = null;
        itemWifiView.setOnClickListener(null);
        itemWifiView = null;
        itemInfoView.setOnClickListener(null);
        itemInfoView = null;
        itemVoiceDetectionView.setOnClickListener(null);
        itemVoiceDetectionView = null;
        itemTalkModeView.setOnClickListener(null);
        itemTalkModeView = null;
        itemAccessView.setOnClickListener(null);
        itemAccessView = null;
        itemLightView.setOnClickListener(null);
        itemLightView = null;
        itemAddSensorView.setOnClickListener(null);
        itemAddSensorView = null;
        itemSceneTaskView.setOnClickListener(null);
        itemSceneTaskView = null;
        itemPlayMusicView.setOnClickListener(null);
        itemPlayMusicView = null;
        itemSoundLightView.setOnClickListener(null);
        itemSoundLightView = null;
        itemSetsmd2View.setOnClickListener(null);
        itemSetsmd2View = null;
        firmwareUpdateView.setOnClickListener(null);
        firmwareUpdateView = null;
        doorStationUpdateView.setOnClickListener(null);
        doorStationUpdateView = null;
        doorbellUpdateView.setOnClickListener(null);
        doorbellUpdateView = null;
        itemRingNoticeView.setOnClickListener(null);
        itemRingNoticeView = null;
        itemElcView.setOnClickListener(null);
        itemElcView = null;
        itemPirSettingView.setOnClickListener(null);
        itemPirSettingView = null;
        itemMsg2View.setOnClickListener(null);
        itemMsg2View = null;
        itemVolumeView.setOnClickListener(null);
        itemVolumeView = null;
        itemReceiverView.setOnClickListener(null);
        itemReceiverView = null;
        // The views bound only for their click, with no activity field, are released the same way
        // as the others.
        rlDeviceView.setOnClickListener(null);
        rlDeviceView = null;
        backImgView.setOnClickListener(null);
        backImgView = null;
        btnDeleteDevView.setOnClickListener(null);
        btnDeleteDevView = null;
        // A new clickable view needs a binder field, a lookup and listener in the constructor, and
        // a matching pair of lines here. Without that pair, its listener, and through it the
        // activity, stays reachable from the view.
        itemAiView.setOnClickListener(null);
        itemAiView = null;
    }
}
