/*
 * Drives the live view of one camera device: a SingleVideoPlayView shows the stream, and
 * initVideoPlay passes its numbered events to handlers that enable controls, apply device
 * capabilities, report command results and react to quality changes. Buttons send pan-tilt
 * commands, ring and alarm requests, snapshots, recordings and talk sessions through the device
 * connection or the player view. Talk runs half-duplex by press-and-hold or full-duplex by
 * tapping. Lifecycle callbacks start and stop the stream, and onNetConnectChanged may pause it
 * behind a confirmation dialog. Every delayed task goes through mHandler, including the activity
 * itself as the Runnable that hides the overlay buttons after DELAY_TIME.
 */
package com.zaldefen.ulifeplus.ui.play;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothHeadset;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obravia.platform.device.domain.TempInfo;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetSoundLightAlarmManualResult;
import com.obravia.platform.device.result.GetTempResult;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.media.player.SingleVideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.manager.ThreadManager;
import com.zaldefen.ulifeplus.ui.backplay.album.AlbumActivity;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.NetUtil;
import com.zaldefen.ulifeplus.utils.PermissionUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.DirectionControlView;
import com.zaldefen.ulifeplus.views.ForceVisibleImageView;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import com.zaldefen.ulifeplus.views.WheelView;
import com.icare.echo.EchoCancel;
import com.icare.echo.EchoUtil;
import com.icare.echo.HeadsetPlugReceiver;

import ulife.zaldefen.com.loglib.dbg;

/*视频播放界面*/
public class PlayActivity extends BaseActivity<PlayPresenter> implements PlayContract.View, Runnable
        , DirectionControlView.OnDirectionListener, View.OnTouchListener {

    /**
     * 全双工
     */
    protected boolean isFullDuplex = false;

    /**
     * Source of the stream and of every event handled in initVideoPlay; talk, record, capture and
     * audio all go through it.
     */
    @BindView(R.id.single_video_play_view)
    SingleVideoPlayView mSingleVideoPlayView;// 播放View

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.back_img)
    ImageView mBackImg;// 返回图标
    @BindView(R.id.text_title)
    TextView mTextTitle;// 设备名字
    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay; // 视屏播放矩形
    @BindView(R.id.right_img)
    ImageView mRightImg; // 设置图标
    @BindView(R.id.wlv_ptz)
    WheelView mWlvPtz; // 摇杆
    @BindView(R.id.iv_play_alarm_ctrl_)
    ImageView mIvPlayAlarmCtrl_;// 报警声
    @BindView(R.id.ibtn_play_audio)
    ImageButton mIbtnPlayAudio;// 声音
    @BindView(R.id.ibtn_play_screen)
    ImageButton mIbtnPlayScreen;// 横竖屏切换按钮
    @BindView(R.id.ibtn_SD_HD)
    ImageButton mIbtnSdHd;// 清晰度切换
    @BindView(R.id.ibtn_temp)
    ImageButton mIbtnTemp;// 温度背景
    @BindView(R.id.iv_soothingMusic)
    ForceVisibleImageView mIvSoothingMusic;// 安抚曲
    @BindView(R.id.iv_play_record)
    ImageView mIvPlayRecord;// 录制
    @BindView(R.id.iv_play_take_photo)
    ImageView mTvPlayTakePhoto;// 截屏
    @BindView(R.id.iv_play_talk)
    ImageView mIvPlayTalk;// 对讲

    @BindView(R.id.tv_dev_status)
    TextView mTvDevStatus;// 设备状态
    @BindView(R.id.iv_picture)
    ImageView mIvPicture;// 照片
    @BindView(R.id.rl_picture)
    RelativeLayout mRlPicture;// 照片区域
    @BindView(R.id.rl_temp)
    RelativeLayout mRlTemp;// 温度
    @BindView(R.id.tv_temp)
    TextView mTvTemp;// 显示温度
    @BindView(R.id.iv_picture_play)
    ImageView mIvPicturePlay; // 录像时 字样
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;

    @BindView(R.id.rl_ptz_wh)
    RelativeLayout mRlPtzWh;
    /*上下左右*/
    @BindView(R.id.iv_play_ptz_left)
    ImageView mIvPlayPtzLeft;
    @BindView(R.id.iv_play_ptz_up)
    ImageView mIvPlayPtzUp;
    @BindView(R.id.iv_play_ptz_down)
    ImageView mIvPlayPtzDown;
    @BindView(R.id.iv_play_ptz_right)
    ImageView mIvPlayPtzRight;
    @BindView(R.id.iv_back_hor)
    ImageView mIvBackHor;// 横屏返回图标
    @BindView(R.id.tv_devname_hor)
    TextView mTvDevNameHor;// 横屏设备名称

    @BindView(R.id.tv_toast)
    TextView mTvToast;// 提示框
    @BindView(R.id.talk_status_view)
    TalkSendStatusView mTalkStatusView;// 对讲
    @BindView(R.id.rl_content)
    FrameLayout mRlContent;
    @BindView(R.id.rl_play_ptz_)
    RelativeLayout mRlPlayPtz;

    /*播放区域高宽比*/
    protected final float SCREEN_RATIO = 9f / 16f;

    /**
     * Ten seconds in milliseconds: the delay before run() hides the overlay buttons, re-posted
     * each time the buttons are shown again.
     */
    protected final int DELAY_TIME = 1000 * 10;

    /**
     * Created on the first prompt and reused afterwards, so the listeners and checkbox wired at
     * creation serve every later show.
     */
    protected Dialog mDialog; // 移动网络提示框
    protected Device mDevice;// 设备

    /**
     * Sound ids returned by mSoundPool.load in initEventAndData; play() takes them, and they are
     * valid only until mSoundPool is released in onDestroy.
     */
    protected int soundCamShot, soundRecord, soundSpeakSend, soundSpeakStart;// 音频播放器
    protected SoundPool mSoundPool;// 音频

    /**
     * Passed to AlbumActivity when the thumbnail is tapped; a snapshot sets it true and a
     * recording sets it false, so it tells which kind of file the thumbnail showed last.
     */
    protected boolean isTakePhoto; // 是否是截屏
    /**
     * Shared by the snapshot and recording thumbnails; each new thumbnail removes the pending
     * runnable first, so the 5-second hide restarts and an older timer cannot hide the new image
     * early.
     */
    protected Runnable mPicRunnable; // 倒计时
    /**
     * Hides the quality-change banner and clears isRequestVideoQuality; kept so a newer change can
     * cancel it.
     */
    Runnable tvToastRunnable;
    /**
     * Pending full-duplex talk toggle posted by doFullDuplexTalk; kept so a quick second tap can
     * cancel it.
     */
    Runnable talkRun;

    /**
     * Delayed prompt for device type 8; kept so eventPlayState and onDestroy can cancel it.
     */
    Runnable doorbellRunnable;
    /**
     * Registered in initEventAndData and unregistered in onDestroy; it stays null when setup exits
     * early, which the null check in onDestroy relies on.
     */
    protected HeadsetPlugReceiver headsetPlugReceiver;

    /**
     * Time of the last full-duplex talk tap in milliseconds; zero means no tap yet.
     */
    long talkTime = 0;

    /**
     * Set in onResume and cleared in onPause; connection-failure toasts appear only while it is
     * true.
     */
    boolean isResume = false;// 是否处于前台

    /**
     * Besides naming the layout, sets two window flags: the screen stays on while viewing, and the
     * soft keyboard pans the window instead of resizing it.
     */
    @Override
    protected int getLayoutId() {

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        return R.layout.activity_play;
    }

    @Override
    protected void getIntentExtras(Intent bundle) {
        // Reads the device id from the presenter and ignores the passed intent, so
        // mPresenter.mDeviceId must already be set when this runs.
        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        if (device != null) {
            // Full duplex needs both the capability and the device's open switch; onResume
            // recomputes this value.
            isFullDuplex = device.isSupportFullDuplex() && device.isOpenFullDuplex();
            mPresenter.mDevice = device;
            mDevice = device;
            // For a multi-channel device the presenter also keeps the sub-device for channel
            // mDevChn.
            if (device.isMultiSplit) { // 是否是多路
                mPresenter.mSubDevice = device.findSubDeviceByChannel(mPresenter.mDevChn);
            }
        } else { // 设备找不到
            // mDevice stays null here, so initEventAndData also returns at once.
            finish();
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Covers the case where getIntentExtras found no device; the rest of this method
        // dereferences mDevice.
        if (mDevice == null) {
            finish();
            return;
        }
        mTextTitle.setText(mDevice.deviceName);
        mTvDevNameHor.setText(mDevice.deviceName);
        mTvDevNameHor.setVisibility(View.INVISIBLE);
        mIvBackHor.setVisibility(View.INVISIBLE);

        mBackImg.setImageResource(R.drawable.nav_icon_back);
        mRightImg.setImageResource(R.drawable.icon_setting_);
        mRightImg.setVisibility(View.VISIBLE);

        // Keeps the player at 16:9 of the real screen width: for width 1080, 1080 * 9/16 = 607.5,
        // truncated to 607 pixels.
        Point point = Utils.getRealSize(this);
        mRlPlay.getLayoutParams().height = (int) (point.x * SCREEN_RATIO);


        Utils.getRealSize(this);

        mWlvPtz.setHandleCallbackListener(new WheelView.HandleCallback() {

            @Override
            public void onHandleMoved(int direction) {
                // Maps joystick directions 8 to 16 onto ptz codes for channel 0; directions 10,
                // 11, 8 and 9 send the same codes 1, 2, 3 and 6 that eventDevPtz sends for 0 to 3.
                // Any other direction sends nothing but is still logged.
                switch (direction) {
                    case 8:
                        mDevice.getConnection().ptz(0, 3);
                        break;
                    case 9:
                        mDevice.getConnection().ptz(0, 6);
                        break;
                    case 10:
                        mDevice.getConnection().ptz(0, 1);
                        break;
                    case 11:
                        mDevice.getConnection().ptz(0, 2);
                        break;
                    case 12:
                        mDevice.getConnection().ptz(0, 40);
                        break;
                    case 13:
                        mDevice.getConnection().ptz(0, 41);
                        break;
                    case 14:
                        mDevice.getConnection().ptz(0, 38);
                        break;
                    case 15:
                        mDevice.getConnection().ptz(0, 39);
                        break;
                    case 16:
                        mDevice.getConnection().ptz(0, 0);
                        break;

                }


                dbg.D("onHandleMoved", "direction=" + direction);
            }
        });

        // Starts with controls disabled; event 10 from the player enables them once it reports
        // true.
        eventPlayState(false);
        // 视频 音频 资源播放
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        // Loads four clips into a pool of up to 10 streams on the music stream type; each load
        // returns the id kept in the fields above.
        soundCamShot = mSoundPool.load(this, R.raw.cam_shot, 1);
        soundRecord = mSoundPool.load(this, R.raw.record, 1);
        soundSpeakStart = mSoundPool.load(this, R.raw.fw, 1);
        soundSpeakSend = mSoundPool.load(this, R.raw.gj, 1);

        // One receiver covers Bluetooth headset connection changes, wired headset plugging and the
        // audio-becoming-noisy broadcast.
        headsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

        registerReceiver(headsetPlugReceiver, filter);
        // initTalk installs the tap or press-and-hold listener for the current mode; initVideoPlay
        // then gives the player the matching talk type.
        initTalk();
        initVideoPlay();
        //设备睡眠

        boolean isLowPower = SharedPreferencesUtil.getBoolean(mDevice.deviceUid + ".IS_LOW_POWER", false);
        // Shows the sleep banner only when the low-power flag stored under deviceUid plus
        // ".IS_LOW_POWER" is set and deviceStatus is 0.
        showDeviceSleep(isLowPower && mDevice.deviceStatus == 0);

    }

    /**
     * Debounces taps: the first tap posts a toggle 200 ms later; a tap within 200 ms of the
     * previous one cancels the pending toggle, and a later tap posts a new one. For taps at 0, 150
     * and 500 ms, the first toggle is cancelled and only the one posted at 500 ms runs, at 700 ms.
     */
    private void doFullDuplexTalk() {
        if (talkTime == 0) {
            talkTime = System.currentTimeMillis();
            mHandler.postDelayed(talkRun = new Runnable() {
                @Override
                public void run() {
                    // The argument is true only when getTalkStatus returns 53 at the moment the
                    // toggle runs, so the same tap goes to the start or the stop branch of
                    // showTalkView depending on the player's status then.
                    showTalkView(53 == mSingleVideoPlayView.getTalkStatus(), true);
                }
            }, 200);

        } else {
            if (System.currentTimeMillis() - talkTime > 200) {
                mHandler.postDelayed(talkRun = new Runnable() {
                    @Override
                    public void run() {
                        showTalkView(53 == mSingleVideoPlayView.getTalkStatus(), true);
                    }
                }, 200);
            } else {
                // Removes only the most recently posted toggle, since talkRun holds just the last
                // one.
                mHandler.removeCallbacks(talkRun);
            }
            talkTime = System.currentTimeMillis();
        }

    }


    /*对讲*/
    protected void initTalk() {
        // Full duplex: a tap toggles talk through doFullDuplexTalk and the touch listener is
        // removed. Half duplex: onTouch handles press and release and the click listener is
        // removed. Clearing the other listener matters because onResume calls this again when the
        // mode flips.
        if (isFullDuplex) {
            mIvPlayTalk.setOnTouchListener(null);
            mIvPlayTalk.setImageResource(R.drawable.icon_intercom_s1);
            mIvPlayTalk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // No talk starts when the record-permission check fails.
                    if (!PermissionUtil.verifyRecordPermissions(PlayActivity.this)) {
                        return;
                    }

                    doFullDuplexTalk();

                }
            });
        } else {
            mIvPlayTalk.setImageResource(R.drawable.icon_speak);
            mIvPlayTalk.setOnClickListener(null);
            mIvPlayTalk.setOnTouchListener(this);
            mTalkStatusView.setOnTalkStatusListener(new TalkSendStatusView.OnTalkStatusListener() {
                @Override
                public void OnTalkStatus(int status, int time) {
                    // Status 100 from the talk status view ends the half-duplex session, with the
                    // send sound.
                    if (100 == status) {
                        showTalkView(false, true);
                    }
                }
            });
        }

    }

    /**
     * 初始化 设置播放通道
     */
    protected void initVideoPlay() {

        mSingleVideoPlayView.setChannel(mPresenter.mDevChn);
        mSingleVideoPlayView.setSource(mDevice, 100);
        // Talk type 10 is used in full duplex and 11 in half duplex; onResume sends the same
        // values when the mode changes.
        int talkType = isFullDuplex ? 10 : 11;
        mSingleVideoPlayView.changeTalkType(talkType);
        mSingleVideoPlayView.setScreenType(11);
        mSingleVideoPlayView.showKuangViewVisible(View.INVISIBLE);// 划线去掉

        mSingleVideoPlayView.setSingleVideoEventBack(new SingleVideoPlayView.SingleVideoEventBack() {
            @Override
            public void eventBack(int event, Object... params) {
                // Event codes: 10 play state (Boolean), 13 a tap on the picture, 14 capabilities
                // (DevCap), 11 a command result (DevResult), 12 a ptz direction (int), 15 a new
                // stream quality (int). The params are cast without checks, so a different type
                // throws ClassCastException; other codes are ignored.
                switch (event) {
                    case 10:
                        eventPlayState((Boolean) params[0]);
                        break;
                    case 13:
                        eventPlayTap(false);
                        break;
                    case 14:
                        eventDevCap((DevCap) params[0]);
                        break;
                    case 11:
                        DevResult devResult = (DevResult) params[0];
                        eventDevResult(devResult);
                        break;
                    case 12:
                        eventDevPtz((int) params[0]);
                        break;
                    case 15:
                        eventDevQualityChg((int) params[0]);
                        break;
                }
            }
        });

    }


    /*摇杆 四个方向*/
    @Override
    public void onDirection(int direction) {
        // Passes directions 0 to 3 through unchanged; any other value is ignored.
        switch (direction) {
            case 0:
                eventDevPtz(0);
                break;
            case 1:
                eventDevPtz(1);
                break;
            case 2:
                eventDevPtz(2);
                break;
            case 3:
                eventDevPtz(3);
                break;
        }
    }

    @Override
    public void onNetConnectChanged(int netType) {
        // Also runs from onResume; a missing device is looked up again, and the method gives up if
        // the presenter has no id or the lookup still fails.
        if (mDevice == null) {
            if (TextUtils.isEmpty(mPresenter.mDeviceId)) {
                return;
            }

            mDevice = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
            if (mDevice == null) {
                return;
            }
        }
        // mDevice is non-null at this point, so this reads only the platform online flag.
        boolean isPlatDevOnline = mDevice != null && mDevice.isPlatDevOnline();

        boolean isSleep = SharedPreferencesUtil.getBoolean(mDevice.deviceUid + ".IS_LOW_POWER", false);

        showDeviceSleep(isSleep && mDevice.deviceStatus == 0);

        // An offline device keeps controls disabled, while playback is still restarted below.
        if (!isPlatDevOnline) {
            eventPlayState(false);
        }
        // When netType is 0 and the per-device preference "SP_CELLULAR_DATA" plus the device id is
        // true, playback is paused behind a confirm dialog; otherwise playback restarts at once.
        if (0 == netType) {
            boolean isDialogShow = SharedPreferencesUtil.getBoolean("SP_CELLULAR_DATA" + mPresenter.mDeviceId, false);
            if (isDialogShow) {
                // Built only on the first prompt; later calls show the same dialog again.
                if (mDialog == null) {
                    mDialog = new Dialog(this, R.style.loading_dialog);
                    mDialog.setContentView(R.layout.dialog_not_wifi_notice);
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.setCancelable(false);
                    final CheckBox dialogCheck = mDialog.findViewById(R.id.qr_dialog_check);
                    mDialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                            // Confirm restarts the stream the same way as the no-dialog path,
                            // restoring audio only if the audio button was selected.
                            mSingleVideoPlayView.resume();
                            mSingleVideoPlayView.startVideo();
                            if (mIbtnPlayAudio.isSelected()) {
                                mSingleVideoPlayView.startAudio();
                            }

                            if (mDevice != null && !mDevice.isPlatDevOnline()) {
                                // handleVideoView(100) is applied whenever the device is not
                                // online on the platform.
                                mSingleVideoPlayView.handleVideoView(100);
                            }

                            // Ticking the checkbox stores false, so this prompt is not shown again
                            // for this device.
                            if (dialogCheck.isChecked()) {
                                SharedPreferencesUtil.putBoolean("SP_CELLULAR_DATA" + mPresenter.mDeviceId, false);
                            }
                        }
                    });
                    mDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialogCheck.isChecked()) {
                                SharedPreferencesUtil.putBoolean("SP_CELLULAR_DATA" + mPresenter.mDeviceId, false);
                            }
                            if (PlayActivity.this.mDialog != null) {
                                PlayActivity.this.mDialog.dismiss();
                            }
                            // Cancel closes the page whether or not the checkbox was ticked.
                            finish();
                        }
                    });
                }
                mDialog.show();

                if (mSingleVideoPlayView != null) {
                    // While the dialog is up, the stream stops, talk ends without the send sound,
                    // and any record status other than 41 goes to showRecordView.
                    mSingleVideoPlayView.pause();
                    mSingleVideoPlayView.stopVideo();
                    showTalkView(false, false);
                    if (mSingleVideoPlayView.getRecordStatus() != 41) {
                        showRecordView(mSingleVideoPlayView.getRecordStatus());
                    }
                    eventPlayState(false);
                }
            } else {
                if (mSingleVideoPlayView != null) {
                    mSingleVideoPlayView.resume();
                    mSingleVideoPlayView.startVideo();
                    if (mIbtnPlayAudio.isSelected()) {
                        mSingleVideoPlayView.startAudio();
                    }

                    if (mDevice != null && !mDevice.isPlatDevOnline()) {
                        mSingleVideoPlayView.handleVideoView(100);
                    }
                }
            }
        } else {
            // On any other network type, a dialog left open from before is dismissed and playback
            // restarts.
            Dialog mDialog = this.mDialog;
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }

            if (mSingleVideoPlayView != null) {
                mSingleVideoPlayView.resume();
                mSingleVideoPlayView.startVideo();
                if (mIbtnPlayAudio.isSelected()) {
                    mSingleVideoPlayView.startAudio();
                }

                if (mDevice != null && !mDevice.isPlatDevOnline()) {
                    mSingleVideoPlayView.handleVideoView(100);
                }
            }
        }

    }

    @Override
    public void showDeviceSleep(boolean isSleep) {
        // Uses the shared banner mTvToast, which eventDevQualityChg also fills with its messages.
        if (isSleep) {
            mTvToast.setText(R.string.playing_sleeping);
            mTvToast.setVisibility(View.VISIBLE);
        } else {
            mTvToast.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;

        // The full-duplex switch may change while this page is in the background, so the mode is
        // rechecked; talk listeners and the player's talk type are reset only when it differs.
        if (mDevice != null) {
            boolean isFullDuplex = mDevice.isSupportFullDuplex()
                    && mDevice.isOpenFullDuplex();
            if (isFullDuplex != this.isFullDuplex) {
                this.isFullDuplex = isFullDuplex;
                initTalk();
                int talkType = isFullDuplex ? 10 : 11;
                mSingleVideoPlayView.changeTalkType(talkType);
            }
        }

        // The echo library is set up on each resume and torn down in onPause with
        // EchoUtil.destroy.
        EchoUtil.isFullDuplex = isFullDuplex;

        EchoUtil.volumeLevel(isFullDuplex, mDevice.deviceSfwVer);
        EchoCancel.setplayertospeaker(UlifeplusApp.app);
        EchoUtil.init(UlifeplusApp.app, mPresenter.mDevice.deviceSfwVer);

        boolean isPlatDevOnline = mDevice != null && mDevice.isPlatDevOnline();
        boolean isLowPower2 = SharedPreferencesUtil.getBoolean(mPresenter.mDeviceId + ".IS_LOW_POWER", false);
        // The offline label shows only for an offline device without the low-power flag.
        if (!isPlatDevOnline && !isLowPower2) {
            mTvDevStatus.setVisibility(View.VISIBLE);
        } else {
            mTvDevStatus.setVisibility(View.INVISIBLE);
        }

        // Restarts playback, or shows the network prompt, from the current network state.
        onNetConnectChanged(NetUtil.getNetWorkState(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;

        // Stops video and audio and ends talk with the send sound; any record status other than 41
        // goes to showRecordView, where 40 stops and saves or deletes the recording.
        if (mSingleVideoPlayView != null) {
            mSingleVideoPlayView.pause();
            mSingleVideoPlayView.stopVideo();
            mSingleVideoPlayView.stopAudio();
            showTalkView(false, true);
            if (mSingleVideoPlayView.getRecordStatus() != 41) {
                showRecordView(mSingleVideoPlayView.getRecordStatus());
            }
        }

        EchoUtil.destroy(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disables controls and cancels the doorbell prompt while the page is not visible.
        eventPlayState(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mSoundPool and the receiver stay null when initEventAndData exited early, hence the
        // checks.
        if (mSoundPool != null) {
            mSoundPool.release();
        }

        if (mSingleVideoPlayView != null) {
            mSingleVideoPlayView.release();
        }
        /*移除耳机接口的广播*/
        if (headsetPlugReceiver != null) {
            unregisterReceiver(headsetPlugReceiver);
        }

        // The doorbell runnable is posted only for device type 8.
        if (mDevice != null && mDevice.deviceType == 8) {
            mHandler.removeCallbacks(doorbellRunnable);
        }
    }

    /**
     * 长按
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // ACTION_DOWN schedules the talk start 100 ms later; a release or cancel within that time
        // removes it, so a brief tap never opens talk. Returning true consumes the gesture so this
        // view keeps receiving the release.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Without permission nothing is scheduled, but the gesture is still consumed.
                if (!PermissionUtil.verifyRecordPermissions(this)) {// 获取录音权限
                    return true;
                }
                mHandler.postDelayed(run = new Runnable() {
                    @Override
                    public void run() {
                        showTalkView(true, true);
                    }
                }, 100);

                break;

            case MotionEvent.ACTION_UP:// 松手
            case MotionEvent.ACTION_CANCEL:
                mHandler.removeCallbacks(run);
                // When the status is not 53 the talk is ended; if the audio status is 31, audio is
                // restarted and the audio button marked selected.
                if (53 != mSingleVideoPlayView.getTalkStatus()) {
                    showTalkView(false, true);
                    if (31 == mSingleVideoPlayView.getAudioStatus()) {
                        mSingleVideoPlayView.startAudio();
                        mIbtnPlayAudio.setSelected(true);
                    }

                }
                break;
        }
        return true;
    }

    /*长按runable*/
    Runnable run;

    /**
     * 按钮点击事件
     */
    @OnClick({R.id.iv_soothingMusic, R.id.ibtn_play_audio, R.id.iv_play_ptz_right, R.id.iv_play_ptz_up
            , R.id.iv_play_ptz_down, R.id.iv_play_ptz_left, R.id.iv_play_take_photo, R.id.iv_play_record,
            R.id.iv_play_alarm_ctrl_, R.id.rl_picture, R.id.ibtn_play_screen, R.id.ibtn_SD_HD, R.id.iv_back_hor,
            R.id.back_img, R.id.right_img})
    public void onClick(View view) {
        // Most stream actions return early until isStreamPlay is true, which only eventPlayState
        // sets.
        switch (view.getId()) {
            case R.id.rl_picture:
                // While the record status is 40, opening the album and switching quality are both
                // refused with the same toast.
                if (40 == mSingleVideoPlayView.getRecordStatus()) {
                    showToast(R.string.record_no_video_quality);
                    return;
                }

                AlbumActivity.startActivity(this, mPresenter.mDeviceId, isTakePhoto);
                break;
            case R.id.iv_play_alarm_ctrl_:// 报警开关声光
                if (!isStreamPlay) {
                    return;
                }
                // Selected means the alarm is on, so the next tap stops it; the icon follows the
                // new state, and a later getSoundLightAlarmManual result can overwrite both.
                if (mIvPlayAlarmCtrl_.isSelected()) {
                    mSingleVideoPlayView.getDevice().getConnection().stopDevRing(0);
                } else {
                    mSingleVideoPlayView.getDevice().getConnection().startDevRing(0, 0);
                }

                mIvPlayAlarmCtrl_.setSelected(!mIvPlayAlarmCtrl_.isSelected());
                mIvPlayAlarmCtrl_.setImageResource(mIvPlayAlarmCtrl_.isSelected() ? R.drawable.icon_audible_alarm : R.drawable.icon_audible_alarm_s2);
                break;
            case R.id.right_img:// 设置
                DevSettingActivityCM.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.iv_soothingMusic:// 音乐
                if (!isStreamPlay) {
                    return;
                }
                // Sends the same startDevRing and stopDevRing calls as the alarm button. Turning
                // the music off restarts the auto-hide timer, because eventPlayTap and run keep
                // this button visible only while it is selected.
                if (mIvSoothingMusic.isSelected()) {
                    mSingleVideoPlayView.getDevice().getConnection().stopDevRing(0);
                } else {
                    mSingleVideoPlayView.getDevice().getConnection().startDevRing(0, 0);
                }
                mIvSoothingMusic.setSelected(!mIvSoothingMusic.isSelected());
                if (!mIvSoothingMusic.isSelected()) {
                    mHandler.removeCallbacks(this);
                    mHandler.postDelayed(this, DELAY_TIME);
                }
                break;
            case R.id.ibtn_play_audio:// 音频按钮
                if (!isStreamPlay) {
                    return;
                }
                if (mIbtnPlayAudio.isSelected()) {
                    mSingleVideoPlayView.stopAudio();
                    mIbtnPlayAudio.setSelected(false);
                } else {
                    mSingleVideoPlayView.startAudio();
                    mIbtnPlayAudio.setSelected(true);
                }
                break;
            case R.id.ibtn_SD_HD:// 清晰度ibtn_SD_HD
                if (!isStreamPlay) {
                    return;
                }
                if (isRequestVideoQuality) {
                    return;
                }
                if (40 == mSingleVideoPlayView.getRecordStatus()) {
                    showToast(R.string.record_no_video_quality);
                    return;
                }
                isRequestVideoQuality = true;
                // Toggles from the tag stored by eventDevQualityChg: tag 0 gives 1, tag 1 gives 0,
                // and no tag reads as -1 and gives 0. isRequestVideoQuality blocks further taps
                // until the banner in eventDevQualityChg times out.
                int videoQuality = mIbtnSdHd.getTag(R.id.TAG_QUALITY) == null
                        ? -1 :
                        ((int) mIbtnSdHd.getTag(R.id.TAG_QUALITY));
                videoQuality = videoQuality == 0 ? 1 : 0;
                mSingleVideoPlayView.setStreamQuality(videoQuality);// 切换码流
                mIbtnSdHd.setImageResource(videoQuality == 0 ? R.drawable.icon_hd_ : R.drawable.icon_sd_);
                break;

            case R.id.ibtn_play_screen:// 横竖屏切换按钮 跳转实现
                // Only the requested orientation changes here; the layout itself switches in
                // onConfigurationChanged.
                int orientation = getResources().getConfiguration().orientation;// 获取屏幕方向
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏切换竖屏
                    mIbtnPlayScreen.setSelected(false);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏切换横屏
                    mIbtnPlayScreen.setSelected(true);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

                break;
            // The arrow buttons map left, right, up and down to eventDevPtz 2, 3, 0 and 1.
            case R.id.iv_play_ptz_left:
                if (!isStreamPlay) {
                    return;
                }
                eventDevPtz(2);
                break;

            case R.id.iv_play_ptz_right:
                if (!isStreamPlay) {
                    return;
                }
                eventDevPtz(3);
                break;

            case R.id.iv_play_ptz_up:
                if (!isStreamPlay) {
                    return;
                }
                eventDevPtz(0);
                break;

            case R.id.iv_play_ptz_down:
                if (!isStreamPlay) {
                    return;
                }
                eventDevPtz(1);
                break;

            case R.id.iv_play_record: // 录制
                if (!PermissionUtil.verifyStoragePermissions(this)) { // 判断是否具备存储权限
                    return;
                }
                if (!isStreamPlay) {
                    return;
                }

                /*防止频繁点击*/
                if (!isCanClick) {
                    return;
                }
                // Locks the button for one second through postCanClick, so a double tap cannot
                // start and stop a recording at once.
                isCanClick = false;

                isTakePhoto = false;
                // The current status decides the action: 40 stops the recording, any other starts
                // one.
                showRecordView(mSingleVideoPlayView.getRecordStatus());
                postCanClick();
                break;

            case R.id.iv_play_take_photo: // 截屏

                if (!PermissionUtil.verifyStoragePermissions(this)) {
                    return;
                }

                if (!isStreamPlay) {
                    return;
                }

                isTakePhoto = true;
                // The snapshot path is built from the user name and device uid; the same path is
                // then scanned into the media store and loaded as the thumbnail.
                String spath = FileUtils.getSnapshotPath(UserInfo.getUserName(), mDevice.deviceUid);
                mSingleVideoPlayView.capture(spath);
                mSoundPool.play(soundCamShot, 1.0F, 1.0F, 0, 0, 1.0F);

                showToast(getString(R.string.save_pic_path) + spath);
                FileUtils.scanFile(this, spath);
                // Glide skips memory and disk caching so the file just written is read, and keeps
                // the current image as placeholder while loading.
                Glide.with(this).load(spath).placeholder(mIvPicture.getDrawable()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvPicture);
                // 倒计时5秒
                mHandler.removeCallbacks(mPicRunnable);
                // The thumbnail shows for 5 seconds; mIvPicturePlay stays hidden because this is a
                // photo.
                mHandler.postDelayed(mPicRunnable = new Runnable() {

                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            mRlPicture.setVisibility(View.INVISIBLE);
                        }
                    }
                }, 5 * 1000);
                mRlPicture.setVisibility(View.VISIBLE);
                mIvPicturePlay.setVisibility(View.INVISIBLE);
                break;

            // Does the same as the landscape branch of the screen button.
            case R.id.iv_back_hor://横屏返回
                mIbtnPlayScreen.setSelected(false);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.back_img:
                finish();
                break;
        }
    }


    /**
     * Cleared by the record button and set back by postCanClick.
     */
    boolean isCanClick = true;// 是否可以点击

    /*延时加入消息队列*/
    public void postCanClick() {
        // Allows recording clicks again after 1000 ms.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isCanClick = true;
            }
        }, 1000);
    }


    /**
     * Written only by eventPlayState; most buttons in onClick do nothing while it is false.
     */
    boolean isStreamPlay;// 是否开视频 音频过

    protected void eventPlayState(boolean isStreamPlay) {
        // Called from onStop, onNetConnectChanged, the init path and event 10; a missing device
        // closes the page.
        if (mDevice == null) { // 为空退出
            finish();
            return;
        }
        this.isStreamPlay = isStreamPlay;
        DevCap devCap = mDevice.getDevCap();
        if (isStreamPlay) {
            mTvDevStatus.setVisibility(View.INVISIBLE);
            mIvPlayTalk.setEnabled(true);
            mWlvPtz.setEnabled(true);
            mIvPlayAlarmCtrl_.setEnabled(true);
            mIvSoothingMusic.setEnabled(true);

            // Schedules run() to hide the overlay buttons 10 seconds after playback starts.
            mHandler.postDelayed(this, DELAY_TIME);

            /*门铃设备 播放一段时间后提示返回*/
            if (mDevice.deviceType == 8) {
                // The prompt fires 3 * 60 000 + 5 000 = 185 000 ms after playback starts; the old
                // one is removed first so only one is pending.
                mHandler.removeCallbacks(doorbellRunnable);
                mHandler.postDelayed(doorbellRunnable = new Runnable() {
                    @Override
                    public void run() {

                        if (isFinishing()) {
                            return;
                        }

                        // The dialog cannot be cancelled; its only button finishes this activity.
                        final Dialog dialog = new Dialog(PlayActivity.this, R.style.DialogNoBackground);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        View view = View.inflate(PlayActivity.this, R.layout.dialog_n_nor, null);
                        ((TextView) view.findViewById(R.id.tv_title)).setVisibility(View.GONE);
                        ((TextView) view.findViewById(R.id.tv_msg)).setText(R.string.doorbell_play_notice);
                        TextView ok = view.findViewById(R.id.ok);
                        ok.setText(R.string.back_dev_list);
                        dialog.setContentView(view);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                PlayActivity.this.finish();
                            }
                        });

                        dialog.show();
                    }
                }, 60 * 1000 * 3 + 5 * 1000);
            }

        } else {
            mIvPlayTalk.setEnabled(false);
            mWlvPtz.setEnabled(false);
            mIvPlayAlarmCtrl_.setEnabled(false);
            mIvSoothingMusic.setEnabled(false);
            // Stopping playback also ends talk, without the send sound.
            showTalkView(false, false);

            if (mDevice.deviceType == 8) {
                mHandler.removeCallbacks(doorbellRunnable);
            }

        }
        // Capabilities are reapplied after every state change.
        eventDevCap(devCap);
    }


    /*底层返回的消息处理*任务*/
    protected void eventDevResult(DevResult result) {
        // Each case handles one command result; other commands are ignored.
        DevResult.DevCmd cmd = result.getDevCmd();
        int rspCode = result.getResponseCode();
        switch (cmd) {
            case sendSpeakFile:
                if (rspCode != BaseResult.ResultCode.SUCCESS) {
                    showToast(getString(R.string.send_talk_file_failed));
                }
                break;

            // 开对讲接口（结果）
            case startTalk:
                // The result is ignored when getTalkStatus already returns 53.
                if (((53 == mSingleVideoPlayView.getTalkStatus()))) {
                    return;
                }
                // On success, half duplex shows the recording indicator with the speaking icon;
                // full duplex hides the indicator and shows the active intercom icon.
                if (rspCode == BaseResult.ResultCode.SUCCESS) {
                    if (!isFullDuplex) {
                        mTalkStatusView.showTalkRecord();

                        mIvPlayTalk.setImageResource(R.drawable.icon_speak_s2);
                    } else {
                        mTalkStatusView.invisible();

                        mIvPlayTalk.setImageResource(R.drawable.icon_intercom_s2);

                    }
                } else {
                    // Code -1037 gets its own toast; any other failure shows a long toast and, in
                    // full duplex, also ends the talk without the send sound.
                    if (rspCode == -1037) {
                        /*开麦克失败*/
                        showToast(R.string.open_talk_error);
                    } else {
                        /*对讲失败 清空*/
                        ToastUtil.showToast(this, getString(R.string.talk_open_failed), Toast.LENGTH_LONG);
                        if (isFullDuplex) {
                            mTalkStatusView.invisible();
                            showTalkView(false, false);
                        }
                    }
                }
                break;
            case connect:
                ConnectResult connectResult = (ConnectResult) result;
                // Connect status 1 or 11 stops playback, audio and talk; the toast appears only
                // while the page is in the foreground.
                if (connectResult.getConnectStatus() == 1
                        || connectResult.getConnectStatus() == 11) {
                    eventPlayState(false);
                    mSingleVideoPlayView.stopAudio();
                    showTalkView(false, false);
                    if (isResume) {
                        showToast(getString(R.string.connect_fails));
                    }
                }

                /*错误码提示*/
                if (rspCode == -1036) {
                    showToast(getString(R.string.DeviceConnectedMaxNumber));
                }

                break;
            case getDevTemperature:// 获取温度
                int res;
                // The icon follows Utils.getTempAlarmType: 0 gives s1, 1 gives s3, anything else
                // s2. The reading is truncated to an int, so 23.8 shows as "23℃"; tempType 0 gives
                // ℃, any other ℉.
                if (rspCode == BaseResult.ResultCode.SUCCESS) {
                    GetTempResult getTempResult = (GetTempResult) result;
                    TempInfo tempInfo = getTempResult.getTempInfo();
                    int tempType = Utils.getTempAlarmType(tempInfo);
                    if (tempType == 0) {
                        res = R.drawable.icon_temperature_s1;
                    } else if (tempType == 1) {
                        res = R.drawable.icon_temperature_s3;
                    } else {
                        res = R.drawable.icon_temperature_s2;
                    }
                    mIbtnTemp.setImageResource(res);
                    mTvTemp.setText((int) tempInfo.currTemp + (tempInfo.tempType == 0 ? "℃" : "℉"));
                }

                break;

            case getSoundLightAlarmManual:
                if (rspCode == BaseResult.ResultCode.SUCCESS) {
                    // Ignored while the alarm button is disabled; a switch value of 1 counts as
                    // on.
                    if (mIvPlayAlarmCtrl_.isEnabled()) {
                        boolean isAlarmOn = ((GetSoundLightAlarmManualResult) result).soundLightSwitch == 1;
                        mIvPlayAlarmCtrl_.setImageResource(isAlarmOn ? R.drawable.icon_audible_alarm : R.drawable.icon_audible_alarm_s2);
                        mIvPlayAlarmCtrl_.setSelected(isAlarmOn);
                    }
                }

                break;

            case startVideo:
                // Only -1029 is reported; other start-video results stay silent.
                if (rspCode == -1029) {
                    showToast(R.string.open_stream_error);
                }
                break;
        }
    }

    /*测试code*/
    private void testDevCap(DevCap cap) {
    }

    /* 能力定制 */
    protected void eventDevCap(DevCap cap) {
        // Nothing changes until the device has reported capabilities.
        if (cap == null) {
            return;
        }

        testDevCap(cap);

        mIvPlayTalk.setEnabled(cap.hasSpeaker);// 对讲
        // Support flags are kept as view tags so showPortraitOrFullScreenView and eventPlayTap can
        // read them later without the DevCap.
        mRlPtzWh.setTag(R.id.TAG_PTZ_SUPPORT, cap != null && cap.hasPtz);// 云台

        if (cap.hasPtz) {
            mRlPtzWh.setVisibility(View.VISIBLE);
            mWlvPtz.setVisibility(View.VISIBLE);
        } else {
            // Without ptz the wheel's container is hidden and emptied of its children.
            mRlPtzWh.bringToFront();
            mRlPtzWh.setVisibility(View.INVISIBLE);
            mRlPtzWh.removeAllViews();
        }
        mRlTemp.setTag(R.id.TAG_TEMP_SUPPORT, cap != null && cap.hasTemp);// 温度 定制

        // In landscape the temperature panel is left as it is; eventPlayTap makes it visible
        // whenever the temp tag is true.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            mRlTemp.setVisibility(cap.hasTemp ? View.VISIBLE : View.INVISIBLE);// 竖屏 默认不可显示
        }
        // Lullaby visibility goes through setForceGone, and the alarm button follows its own
        // sound-light flag.
        mIvSoothingMusic.setForceGone(!cap.isSupportLullaby);// 安抚曲
        mIvPlayAlarmCtrl_.setVisibility(cap.isSupportSoundLight ? View.VISIBLE : View.GONE);// 是否支持 声光报警

    }

    /*清晰度变化*/
    boolean isRequestVideoQuality;

    /**
     * Runs on event 15 for every quality change; the tag and icon always update, but the banner
     * and the clearing of isRequestVideoQuality happen only for a change the user asked for.
     * Quality 0 is shown as HD, any other value as SD.
     */
    protected void eventDevQualityChg(int videoQuality) {
        String toastMsg = videoQuality == 0 ? getResources().getString(R.string.video_quality_hd)
                : getResources().getString(R.string.video_quality_sd);
        String toastMsgExtra = videoQuality == 0 ?
                getResources().getString(R.string.change_to_hd) : getResources().getString(R.string.change_to_sd);
        mIbtnSdHd.setTag(R.id.TAG_QUALITY, videoQuality);
        mIbtnSdHd.setImageResource(videoQuality == 0 ? R.drawable.icon_hd_ : R.drawable.icon_sd_);
        if (isRequestVideoQuality) {
            // A newer banner cancels the older hide timer; 2000 ms later the banner hides and
            // quality taps are allowed again.
            mHandler.removeCallbacks(tvToastRunnable);
            mTvToast.setText(toastMsgExtra);
            mTvToast.setVisibility(View.VISIBLE);
            mHandler.postDelayed(tvToastRunnable = new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) return;
                    mTvToast.setVisibility(View.INVISIBLE);
                    isRequestVideoQuality = false;
                }
            }, 2000);
        }
    }

    /*摇杆设备控制命令*/
    protected void eventDevPtz(int direction) {
        // Directions 0, 1, 2 and 3 send ptz codes 1, 2, 3 and 6 on channel 0; other values send
        // nothing.
        switch (direction) {
            case 0:
                mDevice.getConnection().ptz(0, 1);
                break;

            case 1:
                mDevice.getConnection().ptz(0, 2);
                break;

            case 2:
                mDevice.getConnection().ptz(0, 3);
                break;

            case 3:
                mDevice.getConnection().ptz(0, 6);
                break;

        }
    }

    /*播放画面点击*/
    protected void eventPlayTap(boolean isShow) {
        // Returns while the views are not yet bound.
        if (mIbtnPlayScreen == null) {
            return;
        }
        // Any pending auto-hide is cancelled first; it is posted again only when the buttons end
        // up shown.
        mHandler.removeCallbacks(this);
        int orientation = getResources().getConfiguration().orientation;
        // In landscape the back arrow and device name follow the same show-or-hide choice as the
        // buttons; in portrait they are always hidden.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            /*横屏returnimg是否显示*/
            int isshow = (mIbtnPlayScreen.getVisibility() == View.VISIBLE && !isShow) ? View.INVISIBLE : View.VISIBLE;
            mIvBackHor.setVisibility(isshow);
            mTvDevNameHor.setVisibility(isshow);

        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {

            mIvBackHor.setVisibility(View.INVISIBLE);
            mTvDevNameHor.setVisibility(View.INVISIBLE);
        }
        // With isShow false, a tap while the screen button is visible hides the buttons and
        // otherwise shows them for another 10 seconds; isShow true always shows them.
        if ((mIbtnPlayScreen.getVisibility() == View.VISIBLE) && !isShow) {
            mHandler.removeCallbacks(this);
            // The lullaby button stays visible while music is selected.
            mIvSoothingMusic.setVisibility(mIvSoothingMusic.isSelected() ? View.VISIBLE : View.INVISIBLE);
            mIbtnPlayAudio.bringToFront();
            mIbtnPlayAudio.setVisibility(View.INVISIBLE);
            mIbtnSdHd.setVisibility(View.INVISIBLE);
            mIbtnPlayScreen.bringToFront();
            mIbtnPlayScreen.setVisibility(View.INVISIBLE);
        } else {
            mIvSoothingMusic.setVisibility(View.VISIBLE);
            mIbtnPlayAudio.bringToFront();
            mIbtnPlayAudio.setVisibility(View.VISIBLE);
            mIbtnSdHd.setVisibility(View.VISIBLE);
            mIbtnPlayScreen.bringToFront();
            mIbtnPlayScreen.setVisibility(View.VISIBLE);
            mHandler.postDelayed(this, DELAY_TIME);
        }

        // The temperature panel is shown whenever it is supported, in either orientation.
        Object tag = mRlTemp.getTag(R.id.TAG_TEMP_SUPPORT);
        if (tag != null && ((boolean) tag)) {//temp
            mRlTemp.setVisibility(View.VISIBLE);
        }
    }

    /*横屏时返回先切回竖屏*/
    @Override
    public void onBackPressed() {
        // In landscape, back first returns to portrait instead of leaving.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 定时隐藏控制按钮
     */
    @Override
    public void run() {
        // The activity itself is this Runnable, posted with DELAY_TIME and removed with
        // removeCallbacks(this). Landscape leaves the lullaby button as it is; portrait hides it
        // unless selected.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {/*横屏*/
            mIbtnPlayAudio.setVisibility(View.INVISIBLE);
            mIbtnSdHd.setVisibility(View.INVISIBLE);
            mIbtnPlayScreen.setVisibility(View.INVISIBLE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {/*竖屏*/
            mIvSoothingMusic.setVisibility(mIvSoothingMusic.isSelected() ? View.VISIBLE : View.INVISIBLE);
            mIbtnPlayAudio.setVisibility(View.INVISIBLE);
            mIbtnSdHd.setVisibility(View.INVISIBLE);
            mIbtnPlayScreen.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 录像
     */
    protected void showRecordView(int status) {
        // Status 40 stops the current recording; any other status starts a new one.
        if (40 == status) {
            mIvPlayRecord.setImageResource(R.drawable.icon_screen_recording_s1);
            // The duration and path are read on the UI thread before the background stop begins.
            final boolean isValid = mSingleVideoPlayView.getRecordTime() > 0;
            final String filePath = mSingleVideoPlayView.getPreRecordPath();
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    // stopRecord runs on the long-running pool off the UI thread; the follow-up
                    // work returns through runOnUiThread.
                    mSingleVideoPlayView.stopRecord();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A recording with a positive time is announced, scanned into the
                            // media store and shown as thumbnail; otherwise the file and any
                            // ".jpg" preview are deleted.
                            if (isValid) {
                                if (!isFinishing()) {
                                    showToast(getString(R.string.save_video_path) + filePath);
                                    mSoundPool.play(soundRecord, 1.0F, 1.0F, 0, 0, 1.0F);
                                    FileUtils.scanFile(PlayActivity.this, filePath);
                                    Drawable drawable = getResources().getDrawable(R.drawable.pic_living_room);
                                    // Without the player's own record support, recordings end in
                                    // ".gov" and the thumbnail comes from the still captured at
                                    // start under the same base name, so "a.gov" gives "a.jpg".
                                    if (!mSingleVideoPlayView.isSupportRecord()) {
                                        String pic_url = filePath.replace(".gov", ".jpg");
                                        Glide.with(PlayActivity.this).load(pic_url).placeholder(drawable).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvPicture);
                                    } else {
                                        Glide.with(PlayActivity.this).load(filePath).placeholder(drawable).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvPicture);
                                    }
                                    // 倒计时5秒
                                    mHandler.removeCallbacks(mPicRunnable);
                                    mHandler.postDelayed(mPicRunnable = new Runnable() {

                                        @Override
                                        public void run() {
                                            if (!isFinishing()) {
                                                mRlPicture.setVisibility(View.INVISIBLE);
                                            }
                                        }
                                    }, 5 * 1000);
                                    mRlPicture.setVisibility(View.VISIBLE);
                                    mIvPicturePlay.setVisibility(View.VISIBLE);
                                }
                            } else {
                                FileUtils.deleteFile(filePath);
                                if (!mSingleVideoPlayView.isSupportRecord()) {
                                    FileUtils.deleteFile(filePath.replace(".gov", ".jpg"));
                                }
                            }
                        }
                    });
                }
            });
        } else {
            mIvPlayRecord.setImageResource(R.drawable.icon_screen_recording_s2);
            String username = UserInfo.getUserName();
            String recordpath;
            // The path gets the ".gov" extension only when isSupportRecord is false.
            if (mSingleVideoPlayView.isSupportRecord()) {
                recordpath = FileUtils.getRecordPath(username, mDevice.deviceUid);
            } else {
                recordpath = FileUtils.getRecordPath(username, mDevice.deviceUid, ".gov");
            }
            mSingleVideoPlayView.startRecord(recordpath);

            /*.gov录像额外截图作为预览图*/
            if (!mSingleVideoPlayView.isSupportRecord()) {
                // Captures a still at the start as the preview for the ".gov" file.
                String picpath = recordpath.replace(".gov", ".jpg");
                mSingleVideoPlayView.capture(picpath);
            }
            mSoundPool.play(soundRecord, 1.0F, 1.0F, 0, 0, 1.0F);
        }
    }

    /**
     * 开始或结束对讲
     */
    protected void showTalkView(boolean isStartSpeak, final boolean isSoundPoolPlay) {
        // isSoundPoolPlay matters only on the stop path.
        if (isStartSpeak) {
            if (isFullDuplex) {
                // In full duplex, echo cancelling starts before the talk channel opens and stops
                // together with it.
                EchoUtil.start();
            }
            // The result picks the indicator: recording when talk started at once, loading
            // otherwise.
            boolean isStart = mSingleVideoPlayView.startTalk();

            // Half duplex in landscape cancels the auto-hide while talking and posts it again on
            // stop.
            if (!isFullDuplex && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
                mHandler.removeCallbacks(this);
            }

            if (isStart) {
                mTalkStatusView.showTalkRecord();
            } else {
                mTalkStatusView.showLoadTalkOpen();
            }
            mSoundPool.play(soundSpeakStart, 1.0F, 1.0F, 0, 0, 1.0F);
        } else {
            if (!isFullDuplex && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mHandler.postDelayed(this, DELAY_TIME);
            }

            // The stop runs after 1000 ms, or without delay when the activity is finishing.
            int delay = isFinishing() ? 0 : 1000;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean isStop = mSingleVideoPlayView.stopTalk();
                    if (isFullDuplex) {
                        EchoUtil.stop();
                        mTalkStatusView.invisible();
                        mIvPlayTalk.setImageResource(R.drawable.icon_intercom_s1);
                    } else {
                        mIvPlayTalk.setImageResource(R.drawable.icon_speak);
                        mTalkStatusView.invisible();
                        // Half duplex hands orientation back to the sensor once talk stops.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                    // The send sound plays only if stopTalk reported success and the caller asked
                    // for it.
                    if (isStop && isSoundPoolPlay) {
                        mSoundPool.play(soundSpeakSend, 1.0F, 1.0F, 0, 0, 1.0F);
                    }
                }
            }, delay);
        }
    }

    /*屏幕方向变化*/
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape gets the full-screen layout and portrait the normal one; then the overlay
        // buttons are shown again with a fresh 10-second hide.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showPortraitOrFullScreenView(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showPortraitOrFullScreenView(true);
        }
        eventPlayTap(true);
    }

    /**
     * 竖屏和全屏试图
     */
    protected void showPortraitOrFullScreenView(boolean isShow) {
        // Portrait: for width 1080 the player is 607 high, the ptz padding is 135 by 75, and the
        // thumbnail is 151 high and (int)(151 * 1.5) = 226 wide, the integer quarter being taken
        // first.
        if (isShow) {
            Utils.full(this, false);
            Utils.showNavigationBar(this, true);
            Point point = Utils.getRealSize(this);
            if (mRlPlay == null) {
                return;
            }

            ViewGroup.LayoutParams layoutParams = mRlPlay.getLayoutParams();
            layoutParams.height = (int) (point.x * SCREEN_RATIO);
            mToolBar.setVisibility(View.VISIBLE);
            mRlContent.setVisibility(View.VISIBLE);
            mRlPlayPtz.setPadding(point.x / 8, layoutParams.height / 8, point.x / 8, layoutParams.height / 8);
            mRlPlayPtz.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams pictureParams = mRlPicture.getLayoutParams();
            pictureParams.height = layoutParams.height / 4;
            pictureParams.width = (int) (layoutParams.height / 4 * 1.5);
            ViewGroup.LayoutParams imageParams = mIvPicture.getLayoutParams();
            imageParams.height = pictureParams.height;
            imageParams.width = pictureParams.width;
            /*云台*/
            Object tag = mRlPtzWh.getTag(R.id.TAG_PTZ_SUPPORT);
            // The ptz layer comes back only if eventDevCap tagged ptz as supported.
            if (tag != null && ((boolean) tag)) {
                mRlPtzWh.setVisibility(View.VISIBLE);
                mRlPtzWh.bringToFront();
            }

        } else {
            // Full screen: the player fills its parent, the toolbar and lower content are removed,
            // and padding and thumbnail size come from the real height; for point.y 1080 the
            // thumbnail is 270 high and 405 wide. The ptz layer stays hidden.
            Utils.full(this, true);
            Utils.showNavigationBar(this, false);
            if (mRlPlay == null) {
                return;
            }
            ViewGroup.LayoutParams layoutParams = mRlPlay.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mToolBar.setVisibility(View.GONE);
            mRlContent.setVisibility(View.GONE);
            Utils.showNavigationBar(this, true);
            Point point = Utils.getRealSize(this);
            mRlPlayPtz.setPadding(point.x / 8, point.y / 8, point.x / 8, point.y / 8);
            layoutParams = mRlPicture.getLayoutParams();
            layoutParams.height = point.y / 4;
            layoutParams.width = (int) (point.y / 4 * 1.5);
            layoutParams = mIvPicture.getLayoutParams();
            layoutParams.height = point.y / 4;
            layoutParams.width = (int) (point.y / 4 * 1.5);
            mRlPtzWh.setVisibility(View.INVISIBLE);
            mRlPtzWh.bringToFront();

        }
    }

    /**
     * 按当前屏幕宽高固定方向
     */
    protected void showSpeakViewSetOrientationPortrait() {
        // Fixes the orientation by comparing display width and height; equal sides leave the
        // request unchanged.
        Display mDisplay = getWindowManager().getDefaultDisplay();
        int height = mDisplay.getHeight();
        int width = mDisplay.getWidth();
        if (width > height) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (width < height) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    /**
     * Launches PlayActivityCM, not this class, with the device id under EXTRA_DEVICE_ID and the
     * channel under EXTRA_DEC_CHN.
     */
    public static void startActivity(Activity activity, String deviceId, int devChn) {
        Intent intent = new Intent(activity, PlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_DEC_CHN", devChn);
        activity.startActivity(intent);
    }

}
