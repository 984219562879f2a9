/*
 * Drives a playback screen for one camera that shows a live stream, cloud recordings or recordings
 * kept on the device's TF card, picked with a day list and a scrolling time scale. Static helpers
 * pack the launch options into an Intent. getIntentExtras and initEventAndData copy those options
 * into the presenter and wire up the player view, the day adapter and the sound effects. The
 * presenter then calls back through the CloudPlayContract.View methods to supply days, events and
 * preview images. Player callbacks and timeline callbacks keep the selected day, the playing day
 * and the indicated time in step with one another.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.SetLocalStoreCfgResult;
import com.zaldefen.media.player.GosCloudMediaPlayer;
import com.zaldefen.media.player.SingleVideoPlayView;
import com.zaldefen.media.player.VideoPlayView;
import com.zaldefen.media.player.util.Packet;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.StatusBarUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.GosCloudVideoView;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;
import com.zaldefen.ulifeplus.views.timescale.entity.TimeScale;
import com.zaldefen.ulifeplus.views.timescale.interfaces.OnTimeIndicateListener;
import com.zaldefen.ulifeplus.views.timescale.interfaces.OnTimedRefreshListener;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;
import com.icare.echo.EchoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Implements the contract's view side and also Runnable; run() only re-shows the navigation bar
 * and starts nothing itself. Back play mode 0 plays through mVideoView and mode 1 through
 * mSingleVideoPlayView's TF record stream; play mode 2 is the one that switches the player to the
 * live stream type.
 */
public class CloudPlayActivity extends BaseActivity<CloudPlayPresenter> implements CloudPlayContract.View, Runnable {
    protected final String Tag = CloudPlayActivity.class.getSimpleName();

    @BindView(R.id.tv_camera_status)
    TextView mTvCameraStatus;
    @BindView(R.id.rl_dev_switch)
    RelativeLayout mRlDevSwitch;
    @BindView(R.id.videoView)
    GosCloudVideoView mVideoView;
    @BindView(R.id.vvProgressBar)
    ProgressBar mVvProgressBar;
    @BindView(R.id.fl_videoViewRooter)
    FrameLayout mFlVideoViewRooter;
    @BindView(R.id.single_video_play_view)
    SingleVideoPlayView mSingleVideoPlayView;
    @BindView(R.id.fl_playRooter)
    FrameLayout mFlPlayRooter;
    @BindView(R.id.ibtn_play_audio)
    ImageButton mIbtnPlayAudio;
    @BindView(R.id.ibtn_play_screen)
    ImageButton mIbtnPlayScreen;
    @BindView(R.id.iv_back_hor)
    ImageView mIvBackHor;
    @BindView(R.id.rl_play)
    FrameLayout mRlPlay;
    @BindView(R.id.rl_time_select)
    RecyclerView mRlTimeSelect;
    @BindView(R.id.recyclerTimeScaleView)
    TimeScaleRecyclerView mRecyclerTimeScaleView;
    @BindView(R.id.imageView_cloudPreviewPlayVideo)
    ImageView mImageView_cloudPreviewPlayVideo;
    @BindView(R.id.previewProgressBar)
    ProgressBar mPreviewProgressBar;
    @BindView(R.id.fl_cloudPreviewRoot)
    FrameLayout mFlCloudPreviewRoot;
    @BindView(R.id.iv_cloudPreview)
    ImageView mCloudPreview;
    @BindView(R.id.tv_cloudPreviewTime)
    TextView mTvCloudPreviewTime;
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;

    @BindView(R.id.iv_cloud_ad)
    ImageView mImageViewCloudAd;

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.text_title)
    TextView mTextTitle;

    TimeAdapter mTimeAdapter;
    List<DayTime> mDayTimeList;
    /**
     * Bounds of the day chosen in the day list, in seconds, with the end exclusive to match
     * getDayTimeIndexByStartTime; both stay -1 until setDayTimeSelected first runs.
     */
    long mSelectedStartTime = -1L;
    long mSelectedEndTime = -1L;
    /**
     * Bounds of the day the playing video belongs to; playBackPlay copies them from the selected
     * day and onRecordCallback moves them forward when playback runs past the day's end.
     */
    long mPlayDayStartTime = -1;
    long mPlayDayEndTime = -1;
    /**
     * Lets only the first auto-seek in setEventList fall back to the nearest normal event when no
     * event covers the requested time.
     */
    boolean isFirstGetEvent = true;
    private SoundPool mSoundPool;
    /**
     * Current playback position in milliseconds; used to name snapshot files, so a snapshot taken
     * before any callback is named after time zero.
     */
    private long moveTime;
    private int soundCamShot;
    private int soundSpeakStart;
    private int soundSpeakSend;
    private int soundRecord;
    /**
     * Navigation bar height in pixels, set only when StatusBarUtil reports a navigation bar;
     * otherwise stays 0.
     */
    private int mDhHeight;
    /**
     * Player height is width times this ratio; a 1080 px wide screen gives (int)(1080 * 0.5625) =
     * 607 px.
     */
    protected final float SCREEN_RATIO = 9f / 16;
    /**
     * Seconds kept before a TF event's end when an auto-seek lands too close to it, so playback
     * still has something to show (see setEventList).
     */
    final long TF_OFFSET_TIME = 10;

    /**
     * 设备是否支持录像功能
     **/
    boolean isSupportRecordGet = false;
    /**
     * Starts true and only turns false after isSupportRecord runs, either from a cloud file header
     * check or from the player's own answer.
     */
    boolean isSupportRecord = true;

    public static void startActivity(Context from, String deviceId, String subDeviceID, String subDeviceName, String subDeviceCap) {
        Intent intent = getIntent(from, deviceId, 0, 2, 0, false, true, -1, false);
        intent.putExtra("EXTRA_SUB_DEVICE_ID", subDeviceID);
        intent.putExtra("EXTRA_SUB_DEVICE_NAME", subDeviceName);
        intent.putExtra("EXTRA_SUB_DEVICE_CAP", subDeviceCap);
        from.startActivity(intent);
    }

    /**
     * Short form: play mode 2, back play mode 0, live stream on, both back play modes allowed, no
     * auto-seek time and no new task.
     */
    public static void startActivity(Context from, String deviceId, int decChn) {
        startActivity(from, deviceId, decChn, 2, 0, true, false, -1);
    }

    public static void startActivity(Context from, String deviceId, int decChn, int currentPlayMode, int backPlayMode, boolean isOpenLiveStream, boolean isOnlyOneBackPlayMode, long autoBackPlayTime) {
        startActivity(from, deviceId, decChn, currentPlayMode, backPlayMode, isOpenLiveStream, isOnlyOneBackPlayMode, autoBackPlayTime, false);
    }

    public static void startActivity(Context from, String deviceId, int decChn, int currentPlayMode, int backPlayMode, boolean isOpenLiveStream, boolean isOnlyOneBackPlayMode, long autoBackPlayTime, boolean isNewTask) {
        Intent intent = getIntent(from, deviceId, decChn, currentPlayMode, backPlayMode, isOpenLiveStream, isOnlyOneBackPlayMode, autoBackPlayTime, isNewTask);
        from.startActivity(intent);
    }

    /**
     * Every launch path ends here; the Intent targets CloudPlayActivityCM and stores each option
     * under an EXTRA_ key that getIntentExtras and initEventAndData read back.
     */
    public static Intent getIntent(Context from, String deviceId, int decChn, int currentPlayMode, int backPlayMode, boolean isOpenLiveStream, boolean isOnlyOneBackPlayMode, long autoBackPlayTime, boolean isNewTask) {
        Intent intent = new Intent(from, CloudPlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_DEC_CHN", decChn);
        intent.putExtra("EXTRA_CURRENT_PLAY_MODE", currentPlayMode);
        intent.putExtra("EXTRA_BACK_PLAY_MODE", backPlayMode);
        intent.putExtra("EXTRA_OPEN_LIVE_STREAM", isOpenLiveStream);
        intent.putExtra("EXTRA_ONLY_ONE_BACK_PLAY_MODE", isOnlyOneBackPlayMode);
        intent.putExtra("EXTRA_AUTO_BACK_PLAY_TIME", autoBackPlayTime);
        // A Context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity, so
        // callers outside an activity must pass true.
        if (isNewTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected int getLayoutId() {
        // Window flags are set here, before the layout is inflated: pan instead of resize for the
        // keyboard, and keep the screen on while video plays.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        return R.layout.activity_cloud_play;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        Device device;
        // The sub-device extra wins over the device registry: a Device is built from the
        // presenter's device id and the passed capability string, holding exactly one offline
        // sub-device on channel 0.
        if (intent.hasExtra("EXTRA_SUB_DEVICE_ID")) {
            String subDeviceId = intent.getStringExtra("EXTRA_SUB_DEVICE_ID");
            String subDeviceName = intent.getStringExtra("EXTRA_SUB_DEVICE_NAME");
            String subDeviceCap = intent.getStringExtra("EXTRA_SUB_DEVICE_CAP");
            device = new Device(mPresenter.mDeviceId, subDeviceCap, null, null);
            Device.SubDevice subDevice = new Device.SubDevice();
            subDevice.isOnline = false;
            subDevice.chnNum = 0;
            subDevice.subDevName = subDeviceName;
            subDevice.subId = subDeviceId;
            subDevice.devId = mPresenter.mDeviceId;
            // The sub-device list is wrapped in a synchronized list so other threads can read it
            // while it is added to.
            device.subDevList = Collections.synchronizedList(new ArrayList<>());
            device.subDevList.add(subDevice);
        } else {
            device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        }
        if (device != null) {
            mPresenter.mDevice = device;
            // Multi-split devices also need the sub-device for the presenter's channel;
            // setDeviceData and setDeviceOnline read it to decide whether the camera is online.
            if (device.isMultiSplit)
                mPresenter.mSubDevice = device.findSubDeviceByChannel(mPresenter.mDevChn);
        }

        // Defaults when an extra is missing: play mode 2, live stream on, both back play modes,
        // and -1 meaning no auto-seek time.
        int currentPlayMode = intent.getIntExtra("EXTRA_CURRENT_PLAY_MODE", 2);
        boolean isOpenLiveStream = intent.getBooleanExtra("EXTRA_OPEN_LIVE_STREAM", true);
        boolean isOnlyOneBackPlayMode = intent.getBooleanExtra("EXTRA_ONLY_ONE_BACK_PLAY_MODE", false);
        long autoBackPlayTime = intent.getLongExtra("EXTRA_AUTO_BACK_PLAY_TIME", -1L);
        mPresenter.setCurrentPlayMode(currentPlayMode);
        mPresenter.isOpenLiveStream = isOpenLiveStream;
        mPresenter.isOnlyOneBackPlayMode = isOnlyOneBackPlayMode;
        mPresenter.mAutoBackPlayTime = autoBackPlayTime;


        // The player view learns the live stream choice here, before initEventAndData configures
        // it further.
        mSingleVideoPlayView.setOpenLiveStream(isOpenLiveStream);
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Without a Device (unknown id and no sub-device extras) the screen cannot play anything,
        // so it closes before any view setup.
        if (mPresenter.mDevice == null) {
            finish();
            return;
        }
        EchoUtil.init(UlifeplusApp.app, mPresenter.mDevice.deviceSfwVer);
        boolean status = StatusBarUtil.checkDeviceHasNavigationBar(this);
        dbg.D("status", "status=" + status);
        if (status) {
            mDhHeight = StatusBarUtil.getDaoHangHeight(this);
            dbg.D("status", "mDhHeight=" + mDhHeight);
        }

        Point point = Utils.getRealSize(this);
        ViewGroup.LayoutParams layoutParams = mFlPlayRooter.getLayoutParams();
        // Portrait layout: full width, 16:9 height; onConfigurationChanged repeats this when
        // returning from landscape.
        layoutParams.height = (int) (point.x * SCREEN_RATIO);

        mRlDevSwitch.setVisibility(View.INVISIBLE);//默认隐藏这个rootview
        mSingleVideoPlayView.setScreenType(11);
        mSingleVideoPlayView.showKuangViewVisible(View.INVISIBLE);
        // Routes player events by numeric type: 11 to eventDevResult, 13 to the tap handler, 10 to
        // showPlayStateView, 17 to onRecordCallback and 16 to onTFCallbackEvent; any other type is
        // ignored.
        mSingleVideoPlayView.setSingleVideoEventBack(new SingleVideoPlayView.SingleVideoEventBack() {
            @Override
            public void eventBack(int eventType, Object... object) {
                switch (eventType) {
                    case 11://devResult
                        eventDevResult((DevResult) object[0]);
                        break;
                    case 13://点击
                        eventPlayTap();
                        break;
                    case 10://播放状态
                        showPlayStateView((Boolean) object[0]);
                        break;
                    case 17:
                        // Payloads for 17 and 16 start at index 1; the casts throw
                        // ClassCastException if the player sends other types.
                        onRecordCallback((RecEventType) object[1], (long) object[2], (long) object[3]);
                        break;
                    case 16:
                        onTFCallbackEvent((DecType) object[1], (byte[]) object[2], (String) object[3]);
                        break;
                }
            }
        });
        mSingleVideoPlayView.setIsGetTemp(false);
        mSingleVideoPlayView.setHideSwitchButton(true);
        // Up to 10 effects may play at once on the music stream; the IDs loaded below are what
        // play() and onDestroy use.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        /** 加载音效 */
        soundCamShot = mSoundPool.load(this, R.raw.cam_shot, 1);
        soundRecord = mSoundPool.load(this, R.raw.record, 1);
        soundSpeakStart = mSoundPool.load(this, R.raw.fw, 1);
        soundSpeakSend = mSoundPool.load(this, R.raw.gj, 1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRlTimeSelect.setLayoutManager(linearLayoutManager);
        mTimeAdapter = new TimeAdapter();
        mRlTimeSelect.setAdapter(mTimeAdapter);
        showPlayStateView(false);
        // requestDeviceData returning false ends the screen before any back play mode is applied.
        if (!mPresenter.requestDeviceData()) {
            finish();
            return;
        }
        // When launched without the live stream, the player is switched straight into the
        // requested play mode.
        if (!mPresenter.isOpenLiveStream) {
            showAndHideView(mPresenter.getCurrentPlayMode());
        }
        // setBackPlayMode returns at once if the presenter already holds this mode, so the
        // timeline is only set up when the mode actually changes.
        setBackPlayMode(getIntent().getIntExtra("EXTRA_BACK_PLAY_MODE", 0));
    }

    /**
     * Reacts to three device commands: connect status 11 or 1 marks playback stopped and stops
     * audio, startVideo response -1029 and setLocalStoreCfg result -1 each show the open-stream
     * error; all other commands and codes are ignored.
     */
    public void eventDevResult(DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        if (DevResult.DevCmd.connect == cmd) {
            int type = ((ConnectResult) result).getConnectStatus();
            if (type == 11 || type == 1) {
                showPlayStateView(false);
                mSingleVideoPlayView.stopAudio();
            }
        } else if (DevResult.DevCmd.startVideo == cmd) {
            int type = result.getResponseCode();
            if (type == -1029) {
                showToast(R.string.open_stream_error);
            }
        } else if (DevResult.DevCmd.setLocalStoreCfg == cmd) {
            SetLocalStoreCfgResult result2 = (SetLocalStoreCfgResult) result;
            int type = result2.getResultCode();
            if (type == -1) {
                showToast(R.string.open_stream_error);
            }
        }
    }

    /**
     * Toggles the on-video controls together; the audio button's visibility decides the direction
     * for all three.
     */
    public void eventPlayTap() {
        int visibility = mIbtnPlayAudio.getVisibility();
        mIbtnPlayAudio.setVisibility(visibility == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);//音频按钮
        mIbtnPlayScreen.setVisibility(visibility == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);//旋转按钮
        // The landscape back button is hidden whenever the controls were visible, and when shown
        // it appears only in landscape.
        mIvBackHor.setVisibility(visibility != View.INVISIBLE ? View.INVISIBLE : getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * When a TF capture finishes, record support is checked from the player and the preview image
     * at the presenter's preview path is loaded.
     */
    public void onTFCallbackEvent(DecType decType, byte[] data, String linkId) {
        dbg.D(Tag, "onTFCallbackEvent >>> decType=" + decType);
        if (decType == DecType.TF_CAPTURE_FINISH) {
            isSupportRecord(false, mSingleVideoPlayView.isSupportRecord(), null);
            setImageToPreview(mPresenter.mPreviewPath);
        } else if (decType == DecType.TF_PLAYBACK_FINISH) {
        }
    }


    /**
     * Handles each playback position callback from the TF stream, where data is the position in
     * seconds: it drops repeats, stores the position, moves the time scale if the position is
     * inside the selected day, and advances the day selection when playback runs past the current
     * day.
     */
    public void onRecordCallback(RecEventType type, final long data, long dataLen) {
        //过滤无效时间
        if (data < 1514736000) return;
        long playTime = data * 1000;
        dbg.D("timeline", "recCallBack >>> type=" + type + " >>> data=" + data + " moveTime=" + DateUtils.dateToStr(new Date(playTime), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
        /** 判断回调时间是否相同 */
        if (mSingleVideoPlayView.getTFRecStreamTimeStamp() == data) {
            return;
        }
        mSingleVideoPlayView.setTFRecStreamTimeStamp(data);
        moveTime = playTime;
        // The timeline is only driven while the position lies inside the selected day; for a day
        // 1000–86400 s, a position of 90000 s skips this block.
        if (mSelectedStartTime <= data && mSelectedEndTime >= data) {

            long time = mRecyclerTimeScaleView.drivenScrollToTimePosition(data);
            // drivenScrollToTimePosition returns -1 when it does not move, and only a real move
            // updates the presenter's indicated time.
            if (time > -1) {
                mPresenter.setIndicateTime(data);
            }
        }

        dbg.D("timeline", "recCallBack >>> indicateTime =" + data + ",indicateTime =" + DateUtils.dateToStr(new Date(moveTime), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));

        // Runs only when the position is past both the timeline's end and the playing day's end,
        // that is when playback has crossed into the next day.
        if (mRecyclerTimeScaleView.getEndTime() < data && data > mPlayDayEndTime) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        long tempEndTime = mRecyclerTimeScaleView.getEndTime();
                        // If the new position already falls in a listed day, that day becomes the
                        // playing day; otherwise the presenter is asked for a list extended from
                        // one second past the timeline end, and its last entry is taken as the new
                        // day.
                        int selectIndex = getDayTimeIndexByStartTime(data);
                        if (selectIndex > -1) {
                            mPlayDayStartTime = mDayTimeList.get(selectIndex).getStartTime();
                            mPlayDayEndTime = mDayTimeList.get(selectIndex).getEndTime();
                        } else {
                            mDayTimeList = mPresenter.getDayTimeList(tempEndTime + 1);
                            selectIndex = mDayTimeList.size() - 1;
                            mPlayDayStartTime = mDayTimeList.get(selectIndex).getStartTime();
                            mPlayDayEndTime = mDayTimeList.get(selectIndex).getEndTime();
                            mTimeAdapter.notifyDataSetChanged();
                        }
                        dbg.D("timeline", "recCallBack >>> selectIndex =" + selectIndex
                                + ",Select endTime=" + DateUtils.dateToStr(new Date(mDayTimeList.get(selectIndex).getEndTime() * 1000), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
                        // The day selection only follows playback while the edit button is hidden;
                        // a visible edit button means the user has been scrolling the timeline.
                        if (mIvEdit.getVisibility() == View.INVISIBLE) {
                            setDayTimeSelected(selectIndex);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void run() {
        // The bar counts as visible while SYSTEM_UI_FLAG_HIDE_NAVIGATION is clear in the decor
        // view flags, so it is only shown again when that flag is set.
        boolean visible = (getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
        if (!visible) {
            //显示虚拟导航栏
            Utils.showNavigationBar(this, true);
        }
    }

    @Override
    public void handleResumeView(boolean isOnline) {
        mSingleVideoPlayView.resume();
        // A null or false tag on the audio button means not muted; the tag is set to false so
        // later checks read a Boolean.
        if (mPresenter.getBackPlayMode() == 1 && (mIbtnPlayAudio.getTag() == null || !((Boolean) mIbtnPlayAudio.getTag()))) {
            mSingleVideoPlayView.startAudio();
            mIbtnPlayAudio.setTag(false);
        }
        if (isOnline) {
            mSingleVideoPlayView.startVideo();
        } else {
            if (!isOnline) {
                mRlDevSwitch.setVisibility(View.VISIBLE);
                mTvCameraStatus.setText(R.string.dev_camera_already_offline);
            }
        }
    }

    @Override
    public void setDeviceOnline(Device device) {
        if (device.isMultiSplit) {
            if (mPresenter.getBackPlayMode() == 1) {
                Device.SubDevice subDevice = mPresenter.mSubDevice;
                if (subDevice != null) {
                    boolean isOnline = subDevice.isOnline && device.isPlatDevOnline();
                    if (isOnline) {
                        mRlDevSwitch.setVisibility(View.INVISIBLE);
                    } else {
                        mRlDevSwitch.setVisibility(View.VISIBLE);
                        mTvCameraStatus.setText(R.string.dev_camera_already_offline);
                    }
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        dbg.D(Tag, "onConfigurationChanged >>> newConfig.orientation=" + newConfig.orientation + " >>> mPresenter.getCurrentPlayMode()=" + mPresenter.getCurrentPlayMode());
        // Portrait restores the window, toolbar and 16:9 player height; landscape goes full
        // screen, hides the toolbar and lets the player fill the screen.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Utils.full(this, false);
            Utils.showNavigationBar(this, true);
            mToolBar.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = mFlPlayRooter.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            Point point = Utils.getRealSize(this);
            layoutParams.height = (int) (point.x * SCREEN_RATIO);
            mIbtnPlayAudio.setVisibility(View.VISIBLE);
            mIbtnPlayScreen.setVisibility(View.VISIBLE);
            mIvBackHor.setVisibility(View.INVISIBLE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            Utils.full(this, true);
            Utils.showNavigationBar(this, false);
            mToolBar.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = mFlPlayRooter.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mIbtnPlayAudio.setVisibility(View.VISIBLE);
            mIbtnPlayScreen.setVisibility(View.VISIBLE);
            mIvBackHor.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mPresenter != null) {
            mPresenter.onResume();
            Device device = mPresenter.mDevice;
            if (device != null && device.productType == 2) {
                device.setPushDoorCallingEnable(false);
            }
            // Play mode 3 resumes the cloud player when it was paused by onStop.
            if (mPresenter.getCurrentPlayMode() == 3) {
                onBackPlayModeStart();
            }
            // A TF card formatted while the screen was hidden makes the TF timeline reload as soon
            // as the screen is visible again.
            if (mPresenter.isTfCardFormatted && mPresenter.getBackPlayMode() == 1) {
                TfCardIsFormatted();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPresenter != null) {
            stopStream();
            showPlayStateView(false);
            Device device = mPresenter.mDevice;
            if (device != null && device.productType == 2) {
                device.setPushDoorCallingEnable(true);
            }
            if (mPresenter.getCurrentPlayMode() == 3) {
                onBackPlayModeStop();
            }
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // When the presenter cannot reuse its device state, the player is released and device data
        // requested again, and the screen closes if that request fails.
        super.onNewIntent(intent);
        //加载新设备的相关信息
        if (!mPresenter.resetDevice()) {
            mSingleVideoPlayView.release();
            if (!mPresenter.requestDeviceData()) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the sound effects and the player, tears down EchoUtil and puts the audio mode
        // back to normal.
        super.onDestroy();
        if (mSoundPool != null) {
            int[] sounds = {soundCamShot, soundRecord, soundSpeakSend, soundSpeakStart};
            for (int sound : sounds) {
                mSoundPool.stop(sound);
            }
            mSoundPool.release();
        }
        if (mSingleVideoPlayView != null) {
            mSingleVideoPlayView.release();
        }
        EchoUtil.destroy(this);
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        // Portrait is requested last so the screen does not leave the orientation in landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void setDeviceData(Device device) {
        if (device != null && mSingleVideoPlayView != null) {
            mSingleVideoPlayView.setChannel(mPresenter.mDevChn);
            mSingleVideoPlayView.setSource(device, 0);
            /** 初始化播放控件 */
            mSingleVideoPlayView.setScreenType(11);
            mSingleVideoPlayView.changeTalkType(11);
            mSingleVideoPlayView.setStreamType(VideoPlayView.StreamType.TFRecStream);
            // For a multi-split device both the selected sub-device and the platform device must
            // be online; a missing sub-device counts as offline.
            boolean isOnline = device.isMultiSplit ? (mPresenter.mSubDevice != null && mPresenter.mSubDevice.isOnline) && device.isPlatDevOnline() : device.isPlatDevOnline();
            if (isOnline) {
                mSingleVideoPlayView.startVideo();
                mRlDevSwitch.setVisibility(View.INVISIBLE);
            } else {
                mRlDevSwitch.setVisibility(View.VISIBLE);
                mTvCameraStatus.setText(R.string.dev_camera_already_offline);
            }
        }
    }

    @Override
    public void showAudioView(boolean isStartAudio) {
        if (isStartAudio) {
            mSingleVideoPlayView.startAudio();
        } else {
            mSingleVideoPlayView.stopAudio();
        }
    }

    @Override
    public void showCaptureView(String savePicPath) {
        /** 定格，播放相机拍照音效 */
        mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);
        mSingleVideoPlayView.capture(savePicPath);
        FileUtils.scanFile(this, savePicPath);
        showToast(getString(R.string.save_pic_path) + savePicPath);
    }

    @Override
    public void showPlayStateView(boolean isVideoPlaying) {//云录像播放状态判断
        dbg.D(Tag, "showPlayStateView >>> isPlay=" + isVideoPlaying);
        if (mPresenter.getCurrentPlayMode() != 2) {
            if (isVideoPlaying) {
                mRlDevSwitch.setVisibility(View.INVISIBLE);
            }
            isSupportRecord(false, mSingleVideoPlayView.isSupportRecord(), null);
            if (isVideoPlaying && (mIbtnPlayAudio.getTag() == null || !((Boolean) mIbtnPlayAudio.getTag()))) {
                mSingleVideoPlayView.startAudio();
                mIbtnPlayAudio.setTag(false);
            }
        }
        if (mPresenter.mDevice == null) {
            mSingleVideoPlayView.handleVideoView(22);
            /** 那个遮罩盖住播放的画面 */
            mRlDevSwitch.setVisibility(View.VISIBLE);
            mTvCameraStatus.setText(R.string.dev_camera_already_offline);
        }
    }

    @Override
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        if (Utils.isExistActivity(this, MainActivityCM.class)) {
            finish();
        } else {
            readyGoFinish(MainActivityCM.class);
        }
    }

    @OnClick({R.id.fl_cloudPreviewRoot, R.id.iv_play_cut, R.id.ibtn_play_audio, R.id.iv_play_take_photo, R.id.iv_cloud_ad, R.id.iv_edit, R.id.iv_back_hor, R.id.ibtn_play_screen})
    public void onClick(View view) {
        // Handles the ButterKnife-bound clicks; cut, snapshot and audio do nothing in play mode 2.
        switch (view.getId()) {
            case R.id.ibtn_play_screen:
                int orientation = getResources().getConfiguration().orientation;
                // Rotates between portrait and landscape; an undefined orientation leaves it as it
                // is.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                else if (orientation == Configuration.ORIENTATION_PORTRAIT)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.iv_back_hor:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.iv_cloud_ad:
                PackageOrderActivityCM.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.iv_play_cut: {/** 视频截取 */
                if (mPresenter.getCurrentPlayMode() == 2) {
                    return;
                }
                mPresenter.startSaveVideoPage(mSingleVideoPlayView);
                break;
            }
            case R.id.iv_play_take_photo: {/** 拍照 */
                if (mPresenter.getCurrentPlayMode() == 2) {
                    return;
                }
                // A cloud snapshot needs mVideoView in status 2; TF mode skips this check.
                if (mVideoView.getPlayerStatus() != 2 && mPresenter.getBackPlayMode() != 1) {
                    showToast(getString(R.string.cloud_play_cannot_capture_tip));
                    return;
                }
                // Names the file after the mode and the playback time, for example "TF-" plus the
                // moveTime formatted as yyyy-MM-dd HH:mm:ss plus ".jpg".
                String fileHeaderName = mPresenter.getBackPlayMode() == 1 ? "TF-" : "COULD-";
                String resultPath = FileUtils.getPicDir(UserInfo.getUserName(), mPresenter.mDeviceId).getAbsolutePath()
                        + File.separator + fileHeaderName + DateUtils.dateToStr(new Date(moveTime), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")) + ".jpg";
                mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);
                // Only TF mode grabs the frame from mSingleVideoPlayView here; both modes then
                // hand the path to the presenter.
                if (mPresenter.getBackPlayMode() == 1) {
                    mSingleVideoPlayView.capture(resultPath);
                }
                mPresenter.saveCapture(resultPath);
                break;
            }
            case R.id.ibtn_play_audio:
                if (mPresenter.getCurrentPlayMode() == 2) {
                    return;
                }
                boolean isQuiet = false;
                // Cloud mode flips mVideoView's mute flag and reads it back; TF mode uses the
                // button tag instead.
                if (mPresenter.getBackPlayMode() == 0) {
                    mVideoView.setQuiet(!mVideoView.isQuiet());
                    isQuiet = mVideoView.isQuiet();
                } else if (mPresenter.getBackPlayMode() == 1) {
                    // A true tag means currently muted, so audio restarts and the new state is
                    // unmuted; otherwise audio stops and the state becomes muted.
                    if (mIbtnPlayAudio.getTag() != null && (boolean) mIbtnPlayAudio.getTag()) {
                        mSingleVideoPlayView.startAudio();
                    } else {
                        mSingleVideoPlayView.stopAudio();
                        isQuiet = true;
                    }
                }
                dbg.D(Tag, "onCloudViewClicked >>> isQuiet=" + isQuiet);
                mIbtnPlayAudio.setImageResource(isQuiet ? R.drawable.icon_audio_off : R.drawable.icon_audio_on);
                // The tag stores the new mute state that handleResumeView, showPlayStateView and
                // the next click read.
                mIbtnPlayAudio.setTag(isQuiet);
                break;
            case R.id.iv_edit:
                // Returns from manual scrolling to the playing day: hides the edit button and
                // preview, reselects the day that contains the playing day's start and scrolls
                // back to the TF stream position.
                mIvEdit.setVisibility(View.INVISIBLE);
                hidePreview();
                if (mPlayDayStartTime > 0) {
                    int selectIndex = getDayTimeIndexByStartTime(mPlayDayStartTime);
                    if (mPlayDayStartTime != mSelectedStartTime && selectIndex >= 0) {
                        setDayTimeSelected(selectIndex);
                        // A TF timestamp above 0 means TF playback has reported a position, so the
                        // time scale zooms to 40 seconds and jumps there.
                        if (mSingleVideoPlayView.getTFRecStreamTimeStamp() > 0) {
                            mRecyclerTimeScaleView.setTimeScale(TimeScale.FortySecond);
                            mRecyclerTimeScaleView.resumeDrivenScroll();
                            mRecyclerTimeScaleView.scrollToTimePosition(mSingleVideoPlayView.getTFRecStreamTimeStamp());
                        }
                    }
                    mRecyclerTimeScaleView.resumeDrivenScroll();
                }
                break;
            case R.id.fl_cloudPreviewRoot: {
                mIvEdit.setVisibility(View.INVISIBLE);
                // The preview only starts playback when its play icon is on screen, which
                // setImageToPreview shows once the image is loaded.
                if (mImageView_cloudPreviewPlayVideo.isShown()) {
                    playBackPlay();
                }
                break;
            }
        }
    }

    @Override
    public void setBackPlayMode(int backPlayMode) {
        dbg.D(Tag, "setBackPlayMode >>> backPlayMode=" + backPlayMode + " >>> mPresenter.getBackPlayMode()=" + mPresenter.getBackPlayMode());
        if (backPlayMode == mPresenter.getBackPlayMode()) {
            //无变化
            return;
        }
        // TF mode is refused when the device reports no SD card (a null DevCap passes); the cloud
        // advert is shown instead if cloud service is not valid.
        if (backPlayMode == 1 && !mPresenter.isOnlyOneBackPlayMode) {
            DevCap devCap = mSingleVideoPlayView.getDevice().getDevCap();
            if (devCap != null && !devCap.hasSdCard) {
                if (!mPresenter.isCloudServiceValid) {
                    showCloudAdView();
                }
                return;
            }
        }

        // The player returns to the live view first, so cloud or TF playback starts again from the
        // timeline.
        if (mPresenter.getCurrentPlayMode() != 2) {
            showAndHideView(2);
        }
        if (!mPresenter.isOpenLiveStream) {
            Device device = mPresenter.mDevice;
            // Title is the sub-device name for multi-split devices with a sub-device, otherwise
            // the device name, plus "-" and the cloud or TF title; e.g. "Porch-" followed by the
            // cloud title string for mode 0.
            String title = device != null ? (device.isMultiSplit && mPresenter.mSubDevice != null ? mPresenter.mSubDevice.subDevName : device.deviceName) : getString(R.string.old_device);
            title += ("-" + getString(backPlayMode == 0 ? R.string.cloud_play_title : R.string.TF_card_play_title));
            mTextTitle.setText(title);
        }
        // The timeline is reset and its listeners set before the presenter is asked for data, so
        // the data lands on a clean view.
        initCloudEventAndData();
        mPresenter.getBackPlayData(backPlayMode);
    }

    /**
     * Resets the time scale and sets its colors and listeners; both setBackPlayMode and
     * TfCardIsFormatted call this before fetching data.
     */
    protected void initCloudEventAndData() {
        dbg.D(Tag, "initCloudEventAndData >>> getResources().getConfiguration().orientation=" + getResources().getConfiguration().orientation);
        // The colors are set on the EventType constants themselves, so every time scale that reads
        // them sees these values.
        EventType.Normal.setColor(getResources().getColor(R.color.NormalEventColor));
        EventType.Motion.setColor(getResources().getColor(R.color.MotionEventColor));
        EventType.Human.setColor(getResources().getColor(R.color.mainButtonNormalColor));
        EventType.Sound.setColor(getResources().getColor(R.color.SoundEventColor));
        EventType.Temp.setColor(getResources().getColor(R.color.TempEventColor));
        EventType.Cry.setColor(getResources().getColor(R.color.red));
        mRecyclerTimeScaleView.reset();
        mRecyclerTimeScaleView.setOnTimeIndicateListener(new OnTimeIndicateListener() {
            @Override
            public void onTimeIndicate(boolean fromUser, boolean isSystemCurrentTime, int position, long currentIndicateTime, long scaleStartTime, long longScaleTimeDuration, CameraEvent normalCameraEvent, CameraEvent alarmCameraEvent) {
                dbg.D(Tag, "onTimeIndicate >> fromUser=" + fromUser + ",isSystemCurrentTime=" + isSystemCurrentTime + ",position=" + position + ",currentIndicateTime=" + currentIndicateTime + ",scaleStartTime=" + scaleStartTime + ",longScaleTimeDuration=" + longScaleTimeDuration + ",normalCameraEvent=" + normalCameraEvent + ",alarmCameraEvent=" + alarmCameraEvent);
                if (mPresenter == null) {
                    return;
                }
                // A user drag stops the time scale from following playback and shows the edit
                // button that brings it back.
                if (fromUser) {
                    mRecyclerTimeScaleView.stopDrivenScroll();
                    mIvEdit.setVisibility(View.VISIBLE);
                }
                mPresenter.handleEvent(fromUser, isSystemCurrentTime, position, currentIndicateTime, scaleStartTime, longScaleTimeDuration, normalCameraEvent, alarmCameraEvent);
            }
        });
        // The time scale is set to not move itself to the next time, and to call the refresh
        // listener with a refresh time of 20.
        mRecyclerTimeScaleView.setAutoMoveToNextTime(false);
        mRecyclerTimeScaleView.setRefreshTime(20);
        mRecyclerTimeScaleView.setOnTimedRefreshListener(new OnTimedRefreshListener() {
            @Override
            public void onTimedRefresh() {
                if (mDayTimeList != null && mDayTimeList.size() > 0) {
                    int index = getDayTimeIndexByStartTime(mSelectedStartTime);
                    dbg.D("CloudPlayActivity_onTimedRefresh", "onTimedRefresh : index = " + index + ",mSelectedDayTime = " + mSelectedStartTime);
                    // In TF mode, showing the first listed day asks for the oldest recording time,
                    // and showing the last day asks for recordings newer than the last normal
                    // event; cloud mode does neither.
                    if (mPresenter.getBackPlayMode() == 1 && index == 0) {
                        mPresenter.getOldestTFCardVideoTime();
                    }

                    if (mPresenter.getBackPlayMode() == 1 && index == mDayTimeList.size() - 1) {
                        mPresenter.getLastTFCardVideoList(getLastNormalEventStartTime());
                    }
                }
            }
        });
        mRecyclerTimeScaleView.startTimedRefresh();
    }

    @Override
    public void showTimeLine(long startTime, long endTime) {
        mRecyclerTimeScaleView.setTime(startTime, endTime);
    }

    @Override
    public void setDayTimeList(List<DayTime> dayList) {
        mImageViewCloudAd.setTag(null);
        mImageViewCloudAd.setVisibility(View.GONE);
        mDayTimeList = dayList;
        mTimeAdapter.notifyDataSetChanged();
        if (dayList.size() > 0) {
            // With an auto-seek time, the day containing it is selected; if none does, the newest
            // day is selected and a no-data toast shown. Without one the newest day is selected;
            // each case stops follow scrolling and uses a two-hour scale.
            if (mPresenter.mAutoBackPlayTime > 0) {
                int selectIndex = getDayTimeIndexByStartTime(mPresenter.mAutoBackPlayTime);
                if (selectIndex >= 0) {
                    setDayTimeSelected(selectIndex);
                    mRecyclerTimeScaleView.stopDrivenScroll();//暂停滑动滚动
                    mRecyclerTimeScaleView.setTimeScale(TimeScale.TwoHour);
                } else {
                    setDayTimeSelected(dayList.size() - 1);
                    mRecyclerTimeScaleView.stopDrivenScroll();//暂停滑动滚动
                    mRecyclerTimeScaleView.setTimeScale(TimeScale.TwoHour);
                    showToast(R.string.no_data);
                }
            } else {
                setDayTimeSelected(dayList.size() - 1);
                mRecyclerTimeScaleView.stopDrivenScroll();//暂停滑动滚动
                mRecyclerTimeScaleView.setTimeScale(TimeScale.TwoHour);
            }
        }
    }

    /**
     * Linear search for the day whose range [start, end) contains the time; for days [100,200) and
     * [200,300), 200 gives 1 and 300 gives -1. A null list also gives -1.
     */
    private int getDayTimeIndexByStartTime(long selectTime) {
        for (int i = 0; mDayTimeList != null && i < mDayTimeList.size(); i++) {
            DayTime dayTime = mDayTimeList.get(i);
            if (dayTime.getStartTime() <= selectTime && dayTime.getEndTime() > selectTime) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 选中对应position的item
     *
     * @param position
     */
    private void setDayTimeSelected(int position) {
        // Needs a position inside mDayTimeList; stores the day bounds, redraws the list so the
        // highlight moves, scrolls to it and has the presenter search that day.
        dbg.D(Tag, "onItemSelected >>> position=" + position);
        mSelectedStartTime = mDayTimeList.get(position).getStartTime();
        mSelectedEndTime = mDayTimeList.get(position).getEndTime();
        mTimeAdapter.notifyDataSetChanged();
        mRlTimeSelect.smoothScrollToPosition(position);
        mPresenter.setSearchTime(position);
    }

    @Override
    public void performSelectDay(int dayNum, String spinnerTag) {
        dbg.D(Tag, "performSelectDay >>> dayNum=" + dayNum + " >>> spinnerTag=" + spinnerTag);
    }

    @Override
    public void setEventList(List<CameraEvent> normalCameraEventList, List<CameraEvent> alarmCameraEventList) {
        mRecyclerTimeScaleView.setEventList(normalCameraEventList, alarmCameraEventList);
        // An auto-seek first tries the normal event covering the time; with event list type 1 it
        // then tries any covering event and then the nearest event; on the first call only it
        // finally tries the nearest normal event.
        if (mPresenter.mAutoBackPlayTime > 0) {

            long indicateTime = mPresenter.mAutoBackPlayTime;

            mPresenter.setIndicateTime(indicateTime);
            CameraEvent cameraEvent = mRecyclerTimeScaleView.getCameraEventByTime(EventType.Normal, indicateTime);
            if (mPresenter.mDevice.getEventListType == 1 && cameraEvent == null) {
                cameraEvent = mRecyclerTimeScaleView.getCameraEventByTime(null, indicateTime);
                if (cameraEvent == null)
                    cameraEvent = mRecyclerTimeScaleView.getCameraEventNearByTime(null, indicateTime);
            }
            if (cameraEvent == null && isFirstGetEvent) {
                cameraEvent = mRecyclerTimeScaleView.getCameraEventNearByTime(EventType.Normal, indicateTime);
            }
            isFirstGetEvent = false;
            dbg.D(Tag, "autoSeek >>> cameraEvent=" + cameraEvent);
            if (cameraEvent != null) {
                // In TF mode the start is clamped into the event: for an event 1000–1030 s, 1050
                // is left as is, 900 becomes 1000 and 1025 becomes 1020.
                if (mPresenter.getBackPlayMode() == 1) {
                    long eventEndTime = cameraEvent.getEndTime();
                    long eventStartTime = cameraEvent.getStartTime();
                    long eventDuration = eventEndTime - eventStartTime;
                    if (eventStartTime > indicateTime) {
                        indicateTime = eventStartTime;
                    } else if (eventEndTime - TF_OFFSET_TIME <= indicateTime) {
                        // Short events start from their beginning: for an event 1000–1005 s and
                        // time 1004, the 5 s duration is below the offset, so the time becomes
                        // 1005 - 5 = 1000.
                        indicateTime = eventEndTime - (eventDuration >= TF_OFFSET_TIME ? TF_OFFSET_TIME : eventDuration);
                    }
                    mPresenter.setIndicateTime(indicateTime);
                }
                // The auto-seek time is cleared on both paths so later event lists do not seek
                // again.
                mPresenter.mAutoBackPlayTime = -1L;
                mRecyclerTimeScaleView.resumeDrivenScroll();
                mRecyclerTimeScaleView.drivenScrollToTimePosition(indicateTime);
                // Only TF mode starts playing right away; cloud mode just positions the time
                // scale.
                if (mPresenter.getBackPlayMode() == 1) {
                    playBackPlay();
                }
            } else {
                mPresenter.mAutoBackPlayTime = -1L;
                showToast(getString(R.string.no_video_data));
            }
        } else {
            // Without an auto-seek time, the scroll target defaults to the current time in seconds
            // and moves to the first normal event's start when events exist.
            long autoSeekTime = System.currentTimeMillis() / 1000;
            if (normalCameraEventList != null && normalCameraEventList.size() > 0) {
                autoSeekTime = normalCameraEventList.get(0).getStartTime();
            }
            // With event list type 1 the first alarm event also counts, and the earlier of the two
            // starts wins.
            if (mPresenter.mDevice.getEventListType == 1 && alarmCameraEventList != null && alarmCameraEventList.size() > 0) {
                autoSeekTime = Math.min(autoSeekTime, alarmCameraEventList.get(0).getStartTime());
            }
            //默认跳到第一个事件的位置
            mRecyclerTimeScaleView.resumeDrivenScroll();
            mRecyclerTimeScaleView.setTimeScale(TimeScale.FourMinute);
            mRecyclerTimeScaleView.drivenScrollToTimePosition(autoSeekTime);
            mPresenter.mAutoBackPlayTime = -1L;
        }
    }

    @Override
    public CameraEvent getCameraEventByTime(EventType eventType, long indicateTime) {
        return mRecyclerTimeScaleView.getCameraEventByTime(eventType, indicateTime);
    }

    @Override
    public GosCloudMediaPlayer getGosCloudMediaPlayer() {
        return mVideoView;
    }

    private void showPreviewProgress() {
        // Hides the play icon and shows the spinner until setImageToPreview loads an image.
        if (mImageView_cloudPreviewPlayVideo.isShown()) {
            mImageView_cloudPreviewPlayVideo.setVisibility(View.GONE);
        }
        if (!mPreviewProgressBar.isShown()) {
            mPreviewProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showPreview(String previewTime, Drawable image) {
        dbg.D(Tag, "showPreview >>> textTime=" + previewTime);
        mFlCloudPreviewRoot.setVisibility(View.VISIBLE);
        mFlCloudPreviewRoot.bringToFront();
        mTvCloudPreviewTime.setText(previewTime);
        mTvCloudPreviewTime.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);
        //设定背景图片
        mCloudPreview.setImageResource(R.color.color_666666);
        showPreviewProgress();
    }

    @Override
    public void setImageToPreview(String imagePath) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skipping both Glide caches makes a file rewritten at the same path load again
                // instead of showing the old image.
                if (isFinishing() || mPresenter == null) {
                    return;
                }
                /** 图片载入到预览控件 */
                Glide.with(CloudPlayActivity.this)
                        .load(imagePath)
                        .placeholder(R.color.color_666666)
                        .override(getResources().getDimensionPixelSize(R.dimen.w_158px), getResources().getDimensionPixelSize(R.dimen.w_128px))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(mCloudPreview);
                mPreviewProgressBar.setVisibility(View.GONE);
                mImageView_cloudPreviewPlayVideo.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void isSupportRecord(boolean isCloud, boolean isSupport, String filePath) {
        if (isSupportRecordGet) return;
        isSupportRecordGet = true;
        if (isCloud) {
            // For cloud files filePath must not be null, since File rejects a null path before the
            // try block.
            File file = new File(filePath);
            byte[] temps = new byte[32];
            try {
                FileInputStream inputStream = new FileInputStream(file);
                inputStream.read(temps);
                // Reads a little-endian int at byte offset 8 of the first 32 bytes; the value 13
                // turns record support off, any other value keeps the current setting.
                int devProdType = Packet.byteArrayToInt_Little(temps, 8);
                if (devProdType == 13) {
                    isSupportRecord = false;
                }
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Any read error clears the guard so the next call tries again.
                isSupportRecordGet = false;
            }
        } else {
            isSupportRecord = isSupport;
        }
        // The presenter keeps its own copy, so it is updated on both paths.
        mPresenter.isSupportRecord = isSupportRecord;
    }

    @Override
    public void hidePreview() {
        mFlCloudPreviewRoot.setTag(null);
        mFlCloudPreviewRoot.setVisibility(View.GONE);
    }

    @Override
    public void addOneDay(List<DayTime> dateList, boolean backToCurrentTime) {
        dbg.D(Tag, "addOneDay >>> dateList.size()=" + dateList.size());
        mDayTimeList = dateList;
        mTimeAdapter.notifyDataSetChanged();
    }

    @Override
    public void setTfPreviewPath(String previewPath) {
        mSingleVideoPlayView.setFilePath(previewPath, 0);
    }

    @Override
    public void drivenScrollToTimePosition(boolean isSelected, long time) {
        moveTime = time * 1000;
    }

    @Override
    public void showVideoLoadingProgress() {
        mVvProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideVideoLoadingProgress() {
        mVvProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showAndHideView(int currentPlayMode) {
        dbg.D(Tag, "showAndHideView >>> currentPlayMode=" + currentPlayMode);
        dbg.D(Tag, "showAndHideView >>> mPresenter.getBackPlayMode()=" + mPresenter.getBackPlayMode());
        boolean isQuiet = false;
        // Live mode is only entered while the presenter has a back play mode other than -1; it
        // stops back play, stops the TF video if it was used, restores audio as the presenter
        // records it and restarts the live stream.
        if (currentPlayMode == 2 && mPresenter.getBackPlayMode() != -1) {
            //切换至实时流 (云回放 ： TF回放)
            mSingleVideoPlayView.setPlayingCloudVideoStatus(false);
            mPresenter.stopBackPlay();
            if (mPresenter.getBackPlayMode() == 1) {
                mSingleVideoPlayView.stopVideo();
            }
            showAudioView(mPresenter.isAudioStart);
            mSingleVideoPlayView.setStreamType(VideoPlayView.StreamType.LiveStream);
            mSingleVideoPlayView.resume();
            mSingleVideoPlayView.startVideo();
        } else if (currentPlayMode == 3) {
            //切换至回放 (云回放 ： TF回放)
            if (mPresenter.getBackPlayMode() == 1) {

                // TF playback draws in mSingleVideoPlayView, so the cloud view is made fully
                // transparent instead of removed.
                mFlVideoViewRooter.setAlpha(0);
                mSingleVideoPlayView.startAudio();
                // The button shows muted only when the player's audio status is 31.
                isQuiet = mSingleVideoPlayView.getAudioStatus() != 31 ? false : true;
            } else if (mPresenter.getBackPlayMode() == 0) {
                // Cloud playback stops the live stream, shows the cloud view and unmutes it.
                mSingleVideoPlayView.setPlayingCloudVideoStatus(true);
                stopStream();
                mFlVideoViewRooter.setAlpha(1f);
                mVideoView.setQuiet(false);
                isQuiet = mVideoView.isQuiet();
            }
            dbg.D(Tag, "showAndHideView >>> currentPlayMode=" + currentPlayMode + " >>> isQuiet=" + isQuiet);
            mIbtnPlayAudio.setImageResource(isQuiet ? R.drawable.icon_audio_off : R.drawable.icon_audio_on);
            mIbtnPlayAudio.setTag(isQuiet);
        }

        dbg.D(Tag, "showAndHideView >>> getResources().getConfiguration().orientation=" + getResources().getConfiguration().orientation);
    }

    protected void stopStream() {
        // Nothing is stopped until the player has a device, so calls before setDeviceData do
        // nothing.
        if (mSingleVideoPlayView != null && mPresenter != null && mSingleVideoPlayView.getDevice() != null) {
            mSingleVideoPlayView.pause();
            mSingleVideoPlayView.stopAudio();
            mSingleVideoPlayView.stopVideo();
        }
    }

    @Override
    public long getDateTime() {
        return 0;
    }

    @Override
    public long getLastNormalEventStartTime() {
        return mRecyclerTimeScaleView.getLastNormalEventStartTime();
    }

    @Override
    public long getLastAlarmEventEndTime() {
        return mRecyclerTimeScaleView.getLastAlarmEventEndTime();
    }

    @Override
    public void restartTimeRefresh() {
        mRecyclerTimeScaleView.stopTimedRefresh();
        mRecyclerTimeScaleView.startTimedRefresh();
    }

    @Override
    public synchronized void refreshLastEventList(List<CameraEvent> normalCameraEventList, List<CameraEvent> alarmCameraEventList) {
        mRecyclerTimeScaleView.refreshLastEventList(normalCameraEventList, alarmCameraEventList);
        if (normalCameraEventList != null) normalCameraEventList.clear();
        if (alarmCameraEventList != null) alarmCameraEventList.clear();
    }

    @Override
    public void refreshOldestEvent(long startTime) {
        mRecyclerTimeScaleView.refreshOldestEvent(startTime);
    }

    @Override
    public void playBackPlay() {
        mIvEdit.setVisibility(View.INVISIBLE);
        if (mPresenter.getBackPlayMode() == 1) {
            mSingleVideoPlayView.setTFRecStreamTimeStamp(mPresenter.getIndicateTime());
            // TF playback takes the indicated time in seconds as a string path with file type 2,
            // and its stored timestamp is seeded so the first callback at that time counts as a
            // repeat.
            mSingleVideoPlayView.setFilePath(String.valueOf(mPresenter.getIndicateTime()), 2);
            mRecyclerTimeScaleView.resumeDrivenScroll();
        }
        mPlayDayStartTime = mSelectedStartTime;//正在播放的视频，所属天的开始和结束时间
        mPlayDayEndTime = mSelectedEndTime;
        showVideoLoadingProgress();
        mRecyclerTimeScaleView.setTimeScale(TimeScale.FortySecond);
        mPresenter.playBackPlayVideo();
    }

    protected void onBackPlayModeStart() {
        // Cloud mode only resumes when mVideoView is in status 3; other statuses are left alone.
        if (mPresenter.getBackPlayMode() == 0) {
            mPresenter.setPause(false);
            if (mVideoView.getPlayerStatus() == 3) {
                mVideoView.continuePlay();
            }
        } else if (mPresenter.getBackPlayMode() == 1) {

        }
    }

    protected void onBackPlayModeStop() {
        // Cloud mode only pauses when mVideoView is in status 2.
        if (mPresenter.getBackPlayMode() == 0) {
            mPresenter.setPause(true);
            if (mVideoView.getPlayerStatus() == 2) {
                mVideoView.pause();
            }
        } else if (mPresenter.getBackPlayMode() == 1) {

        }
    }

    @Override
    public void TfCardIsFormatted() {
        dbg.D(Tag, "TfCardIsFormatted");
        mPresenter.isTfCardFormatted = false;
        hidePreview();
        initCloudEventAndData();
        mPresenter.getBackPlayData(mPresenter.getBackPlayMode());
    }

    @Override
    public void showCloudAdView() {
        mPresenter.setBackPlayMode(0);
        Device device = mPresenter.mDevice;
        boolean isOwn = device != null && device.isOwn;
        if (isOwn) {
            Glide.with(this)
                    .load(getString(R.string.cloud_ad_image_url))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(mImageViewCloudAd);
            // The "show" tag marks the advert as loaded; setDayTimeList clears it when real day
            // data arrives.
            mImageViewCloudAd.setTag("show");
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && isOwn) {
            mImageViewCloudAd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void noCloudStorageNotice(int resId) {
        showToast(getString(resId));
    }

    @Override
    public void noTfCardNotice(int resId) {
        showToast(getString(resId));
    }

    /** 日期选择Adapter */
    class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.VH> {

        /**
         * Labels each day as month/day; day start times are seconds, so they are multiplied by
         * 1000 before formatting.
         */
        private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd");

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_time, parent, false);
            ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
            Point point = Utils.getRealSize(CloudPlayActivity.this);
            layoutParams.width = (point.x * 2 / 11);
            return new VH(inflate);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            final DayTime dayTime = mDayTimeList.get(position);
            holder.tv.setText(simpleDateFormat.format(new Date(dayTime.getStartTime() * 1000)));
            boolean isChoose = mSelectedStartTime == dayTime.getStartTime();
            holder.tv.setTextColor(isChoose ? getResources().getColor(R.color.textColor) : getResources().getColor(R.color.color_666666));
            holder.iv.setVisibility(isChoose ? View.VISIBLE : View.INVISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the selected day does nothing; another day clears the auto-seek
                    // time, selects that day by its index in the current list, stops follow
                    // scrolling and shows the edit button.
                    if (dayTime.getStartTime() == mSelectedStartTime) {
                        //点击同一天
                        return;
                    }
                    mPresenter.mAutoBackPlayTime = -1L;
                    setDayTimeSelected(mDayTimeList.indexOf(dayTime));
                    mRecyclerTimeScaleView.stopDrivenScroll();//暂停滑动滚动
                    mIvEdit.setVisibility(View.VISIBLE);
                    hidePreview();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Shows no items until a day list arrives.
            return mDayTimeList == null ? 0 : mDayTimeList.size();
        }

        /**
         * Holds the date text and the selection marker shown under the chosen day.
         */
        class VH extends RecyclerView.ViewHolder {
            TextView tv;
            ImageView iv;

            public VH(View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.tv_time);
                iv = itemView.findViewById(R.id.iv);
            }
        }
    }
}
