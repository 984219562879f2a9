/*
 * Shows a live panoramic camera stream and its controls. Only when the device is online is a media
 * player built: putFrame feeds raw frames to it, and decCallBack sends decoded YUV420 video to the
 * VR view and decoded audio to an audio track. The mode, install and show icons set clickFlg and
 * push an empty frame to the view, so the view gets the new display code without waiting for a
 * real frame. The VrContract.View methods (takePhoto, startRecord, stopRecord, startAudio,
 * stopAudio, handleOpenTalk) act on the player, sounds and widgets. The flags isStartAudio,
 * isAudioPause, isDestory and isonPausePause are shared with the decode callback and decide
 * whether audio is written.
 */
package com.zaldefen.ulifeplus.ui.vr;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.goscam.weights.CustomPopWindow;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.audio.GosAudioTrack;
import com.obravia.avplayer.contact.BufferCacheType;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.gl.VrVideoView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.VPageAdapter;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.backplay.date.BackPlayDatesActivityCM;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.PermissionUtil;
import com.zaldefen.ulifeplus.utils.ScreenUtil;
import com.zaldefen.ulifeplus.utils.StatusBarUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.LSwitchButton;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import com.suke.widget.SwitchButton;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Gets decode and record callbacks from AvPlayerCodec, view callbacks from VrContract, and clicks
 * and touches from its own widgets; onDevEvent is left empty.
 */
public class VrPlayActivity extends BaseActivity<VrPresenter>
    implements AvPlayerCodec.OnDecCallBack, AvPlayerCodec.OnRecCallBack, VrContract.View, View.OnClickListener,
    View.OnTouchListener, OnDevEventCallback {

  private String deviceName;
  private String deviceId;
  @BindView(R.id.tool_bar)
  Toolbar mToolBar;
  @BindView(R.id.back_img)
  ImageView backImg;
  @BindView(R.id.text_title)
  TextView textTitle;

  @BindView(R.id.right_img)
  ImageView mRightImg;
  private VPageAdapter mPageAdapter;
  @BindView(R.id.viewpager)
  ViewPager mViewpager;
  @BindView(R.id.cusor_img)
  ImageView mCusorImg;
  @BindView(R.id.phone_tv)
  TextView mPhoneTv;
  @BindView(R.id.record_tv)
  TextView mRecordTv;
  @BindView(R.id.bottom_layout)
  LinearLayout mBottomLayout;
  @BindView(R.id.tv_camera_status)
  TextView mTvCameraStatus;
  /**
   * Read from the intent and never changed here; when false, mediaPlayer and mSoundPool stay null,
   * and the photo, record and talk paths return early.
   */
  private boolean isOnline;
  private TextView mPlaybackTv;
  private TextView mDefinitionTv;
  private TextView mVoiceTv;
  private TextView mCruiseTv;
  private TextView mModeTv;
  private TextView mShowTv;
  /**
   * A value of 1 (also the default when the extra is missing) locks portrait with install mode 0;
   * any other value follows the current orientation with install mode 1.
   */
  private int type;
  /**
   * 让滚动正常使用，判断滚动方向 true 上下扫描， false 左右扫描
   */
  public boolean m_rotation = true;

  /**
   * 显示模式放大缩小控件
   */
  private ImageView mModeOne;
  private ImageView mModeTwo;
  private ImageView mModeThree;
  private ImageView mModeFour;

  /**
   * 倒装显示模式
   */

  private ImageView mHoistImg;

  private ImageView mSideImg;

  /**
   * 显示模式图片
   */
  private ImageView mShowOne;
  private ImageView mShowTwo;

  @BindView(R.id.speak_tv)
  TextView mSpeakTv;

  @BindView(R.id.talk_status_view)
  TalkSendStatusView mTalkStatusView;

  @BindView(R.id.mid_layout)
  RelativeLayout mMidLayout;
  private CustomPopWindow mHoistPop;
  private CustomPopWindow mModePop;
  private CustomPopWindow mSidePop;
  /**
   * Flipped between 0 and 1 by the definition button; here it only picks that button's icon.
   */
  private int Quality = 0;
  /**
   * Display code sent with every frame pushed to mVideoView; touch handlers set it on press and
   * put it back to -1 on release.
   */
  public int clickFlg = -1;
  /**
   * Either 5 or 6, chosen by the two side-popup images; setScreen passes it to setInitialModel
   * when going landscape.
   */
  private int screenModel = 5;
  /**
   * True from onPause until onResume; while true, decCallBack drops audio.
   */
  private boolean isonPausePause = false;

  /**
   * 0 after choosing the hoist install image and 1 after the side one; it chooses which popup
   * show_tv opens and whether show_two sends 6 or 2.
   */
  private int qualityMod;
  @BindView(R.id.fl_loading)
  FrameLayout mFlLoading;

  @BindView(R.id.video_view)
  VrVideoView mVideoView;

  private Configuration mConfiguration;
  private SoundPool mSoundPool;

  private GosMediaPlayer mediaPlayer;
  /**
   * The sense is inverted against the icon: after a voice click leaves it false, the sound-on icon
   * is shown and presenter audio is started.
   */
  private boolean isOpenAudio = true;
  private List<View> mViews = new ArrayList<>();
  @BindView(R.id.record_tips)
  TextView mRecordTips;
  /**
   * Set only by startAudio and stopAudio; decCallBack writes audio only while it is true.
   */
  private boolean isStartAudio = false;
  private GosAudioTrack mAudioTrack = null;
  /**
   * Set during push-to-talk when the presenter's audio status is not 31; decoded audio is dropped
   * while it is true.
   */
  private boolean isAudioPause = false;
  /**
   * Set in onDestroy before the track is released, so later audio calls skip the released track.
   */
  private boolean isDestory = false;
  /**
   * Passed to mPresenter.record on each record click and in onPause; startRecord sets it and
   * stopRecord clears it.
   */
  private boolean isRecording; // is Recording
  /**
   * Set by recCallBack; startRecord and stopRecord reset it to 0.
   */
  private long recordTime;

  private int soundCamShot;
  private int soundRecord;
  private int soundSpeakStart;
  private int soundSpeakSend;
  @BindView(R.id.rl_dev_switch)
  RelativeLayout mRlDevSwitch;
  @BindView(R.id.lsb_dev_switch)
  LSwitchButton mLSwitchButton;

  /**
   * Starts VrPlayActivityCM rather than this class; the extra keys must match those read in
   * getIntentExtras.
   */
  public static void startAct(Context context, String deviceId, String deviceName, int type,boolean isPlatDevOnline) {
    Intent intent = new Intent(context, VrPlayActivityCM.class);
    intent.putExtra("EXTRA_DEVICE_ID", deviceId);
    intent.putExtra("deviceName", deviceName);
    intent.putExtra("type", type);
    intent.putExtra("isPlatDevOnline",isPlatDevOnline);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_vr_play;
  }

  @Override
  protected void getIntentExtras(Intent bundle) {
    deviceName = bundle.getStringExtra("deviceName");
    deviceId = bundle.getStringExtra("EXTRA_DEVICE_ID");
    // A missing type becomes 1 and a missing online flag becomes false, which takes the offline
    // path.
    type = bundle.getIntExtra("type", 1);
    isOnline =  bundle.getBooleanExtra("isPlatDevOnline",false);
  }

  @Override
  protected void initEventAndData(Bundle savedInstanceState) {
    SetStatusBarColor(getResources().getColor(R.color._192129));
    mToolBar.setBackgroundColor(getResources().getColor(R.color._192129));
    textTitle.setTextColor(getResources().getColor(R.color.text_white));
    backImg.setImageResource(R.drawable.ic_back_press);
    // Kept so onBackPressed can read its orientation to choose between rotating back and
    // finishing.
    mConfiguration = getResources().getConfiguration();
    mAudioTrack = new GosAudioTrack();
    textTitle.setText(deviceName);
    mRightImg.setVisibility(View.GONE);
    // The player, sound pool and talk type are set up only for an online device; an offline one
    // just gets a toast and the controls.
    if (isOnline){
      initPlayer();
      mPresenter.getData();
      initSound();
      mPresenter.changeTalkType(11);
    }else {
      this.showToast(getString(R.string.dev_off_line));
    }
    // These two calls must run before touchClick and the select methods, since those use the views
    // they look up.
    initViewAndAdapter();
    initPop();
    if (type == 1) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      mVideoView.setCorrectMode(0);
      mVideoView.setInitialModel(-1,
          ScreenUtil.getScreenSize(this));
      qualityMod = 0;
      selectShowMode(0);
      selectInstallMode(0);
    } else  {
      // For types other than 1, the layout follows the orientation at start;
      // onConfigurationChanged keeps it in step later.
      if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        setScreen(1);
      } else {
        setScreen(0);
      }
      mVideoView.setInitialModel(5, ScreenUtil.getScreenSize(this));
      qualityMod = 1;
      selectShowMode(0);
      selectInstallMode(1);
    }
    touchClick();
    // Only a switch to on does anything, sending 1 to the presenter; switching off is ignored
    // here.
    mLSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        if (isChecked) {
          mPresenter.setDevSwitch(1);
        }
      }
    });

  }

  @Override
  protected void onResume() {
    super.onResume();
    mVideoView.onResume();
    isonPausePause = false;
  }

  @Override
  protected void onPause() {
    super.onPause();
    // While recording, onPause makes the same presenter call the record button makes with the
    // current state.
    if (isRecording) {
      mPresenter.record(isRecording);
    }
    mVideoView.onPause();
    // Set after the view pauses; decCallBack reads it to stop writing audio.
    isonPausePause = true;
  }

  /**
   * Builds the two pager pages: the first holds voice, cruise, mode and show, the second playback
   * and definition; the cursor image shows which page is selected.
   */
  private void initViewAndAdapter() {
    View viewOne = this.getLayoutInflater().inflate(R.layout.vr_page_one, null);
    View viewTwo = this.getLayoutInflater().inflate(R.layout.vr_page_two, null);
    mViews.add(viewOne);
    mViews.add(viewTwo);
    mVoiceTv = viewOne.findViewById(R.id.voice_tv);
    mCruiseTv = viewOne.findViewById(R.id.cruise_tv);
    mModeTv = viewOne.findViewById(R.id.mode_tv);
    mShowTv = viewOne.findViewById(R.id.show_tv);

    mPlaybackTv = viewTwo.findViewById(R.id.playback_tv);
    mDefinitionTv = viewTwo.findViewById(R.id.definition_tv);
    mVoiceTv.setOnClickListener(this);
    mShowTv.setOnClickListener(this);
    mPlaybackTv.setOnClickListener(this);
    mDefinitionTv.setOnClickListener(this);
    mPageAdapter = new VPageAdapter(mViews);
    mViewpager.setAdapter(mPageAdapter);
    mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        if (position == 0) {
          mCusorImg.setBackgroundResource(R.drawable.btn_sliding_block_1_normal);
        } else {
          mCusorImg.setBackgroundResource(R.drawable.btn_sliding_block_2_normal);
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
  }

  private void initSound() {
    // A pool of up to 10 streams on the music stream; each load returns the sound id that the play
    // calls use later.
    mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
    soundCamShot = mSoundPool.load(this, R.raw.cam_shot, 1);
    soundRecord = mSoundPool.load(this, R.raw.record, 1);
    soundSpeakStart = mSoundPool.load(this, R.raw.fw, 1);
    soundSpeakSend = mSoundPool.load(this, R.raw.gj, 1);
  }

  /**
   * 初始化PopupWindow
   */
  private void initPop() {
    // Three popups: show_pop holds the four display-mode images, side_pop the two show images, and
    // mode_pop the hoist and side install images.
    View view = this.getLayoutInflater().inflate(R.layout.show_pop, null);
    mHoistPop = new CustomPopWindow.PopupWindowBuilder(this)
        .setTouchable(true)
        .setView(view)
        .create();
    mModeOne = view.findViewById(R.id.mode_one);
    mModeTwo = view.findViewById(R.id.mode_two);
    mModeThree = view.findViewById(R.id.mode_three);
    mModeFour = view.findViewById(R.id.mode_four);

    View viewT = this.getLayoutInflater().inflate(R.layout.side_pop, null);
    mSidePop = new CustomPopWindow.PopupWindowBuilder(this)
        .setView(viewT)
        .create();
    mShowOne = viewT.findViewById(R.id.show_one);
    mShowTwo = viewT.findViewById(R.id.show_two);
    View viewF = this.getLayoutInflater().inflate(R.layout.mode_pop, null);
    mModePop = new CustomPopWindow.PopupWindowBuilder(this)
        .setView(viewF)
        .create();

    mHoistImg = viewF.findViewById(R.id.hoist_img);
    mSideImg = viewF.findViewById(R.id.side_img);
  }

  private void touchClick() {
    mCruiseTv.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
          // Pressing cruise pushes a blank frame of width*height*3/2 bytes (the YUV420 size, e.g.
          // 1280x720 gives 1,382,400) with the current clickFlg and the rotation before it flips.
          case MotionEvent.ACTION_DOWN: {
            ByteBuffer disbyte = ByteBuffer
                .allocate(VrVideoView.m_width * VrVideoView.m_heigh * 3 / 2);
            mVideoView.pushVideoFrame(disbyte, VrVideoView.m_width,VrVideoView.m_heigh,
                clickFlg,m_rotation,true);
            if (m_rotation) {
              mCruiseTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_cruise_off, 0, 0);
              mCruiseTv.setTextColor(getResources().getColor(R.color.text_white));
              m_rotation = false;
            } else {
              mCruiseTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_cruise_on, 0, 0);
              mCruiseTv.setTextColor(getResources().getColor(R.color.mainButtonNormalColor));
              m_rotation = true;
            }
            break;
          }
          // Release sets clickFlg to -1 and pushes another blank frame, this time carrying the
          // newly flipped rotation.
          case MotionEvent.ACTION_UP: {
            clickFlg = -1;
            ByteBuffer disbyte = ByteBuffer
                .allocate(VrVideoView.m_width * VrVideoView.m_heigh * 3 / 2);
            mVideoView.pushVideoFrame(disbyte, VrVideoView.m_width,
                VrVideoView.m_heigh, clickFlg, m_rotation, true);
            break;
          }
          default: {
            break;
          }
        }
        // Returning true keeps the touch stream, so ACTION_UP arrives after ACTION_DOWN.
        return true;
      }
    });
    mSpeakTv.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Offline presses and releases are swallowed without starting or stopping talk.
        if (action == event.ACTION_DOWN) {
          if (!isOnline){
            return true;
          }
          showSpeakView(true);
          mSpeakTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_mic_pressed, 0, 0);
        } else if (action == event.ACTION_CANCEL || action == event.ACTION_UP) {
          if (!isOnline){
            return true;
          }
          // On release or cancel, talk ends and presenter audio is turned on, with the voice icon
          // set to sound on.
          mSpeakTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_mic_noraml, 0, 0);
          showSpeakView(false);
          //点击说话即打开声音
          isOpenAudio = false;
          if (isOpenAudio) {
            mPresenter.stopAudio();
            mVoiceTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_sound_off, 0, 0);
            mVoiceTv.setTextColor(getResources().getColor(R.color.text_white));
          } else {
            mPresenter.startAudio();
            mVoiceTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_sound_on, 0, 0);
            mVoiceTv.setTextColor(getResources().getColor(R.color.mainButtonNormalColor));
          }
        }
        return true;
      }

    });
    // All eight popup images share this activity's onTouch, which tells them apart by view id.
    mModeOne.setOnTouchListener(this);
    mModeTwo.setOnTouchListener(this);
    mModeThree.setOnTouchListener(this);
    mModeFour.setOnTouchListener(this);
    mHoistImg.setOnTouchListener(this);
    mSideImg.setOnTouchListener(this);
    mShowOne.setOnTouchListener(this);
    mShowTwo.setOnTouchListener(this);
  }

  /**
   * The press side plays the start sound and opens talk, showing the recording state if startTalk
   * returns true and the loading state if not; the release side plays the send sound, hides the
   * status view and stops talk.
   */
  private void showSpeakView(boolean isShow) {
    if (isShow) {
      mSoundPool.play(soundSpeakStart, 1, 1, 0, 0, 1);

      if (mPresenter.startTalk()) {
        mTalkStatusView.showTalkRecord();
      } else {
        mTalkStatusView.showLoadTalkOpen();
      }

      // A status other than 31 at press time sets isAudioPause, so decoded audio is dropped while
      // the user talks.
      int audioStatus = mPresenter.getAudioStatus();
      if (audioStatus != 31) {
        isAudioPause = true;
      }

    } else {
      mSoundPool.play(soundSpeakSend, 1, 1, 0, 0, 1);
      mTalkStatusView.invisible();
      mPresenter.stopTalk();
      // At release, status 31 restarts presenter audio; any other status clears isAudioPause so
      // decoded audio is written again.
      int audioStatusTwo = mPresenter.getAudioStatus();
      if (audioStatusTwo == 31) {
        showAudioView(true);
      } else {
        isAudioPause = false;
      }
    }
  }

  /**
   * 处理设备开关状态
   */
  @Override
  public void handleDevSwitchStatus(boolean isOwn, boolean isDevSwitchOn) {
    // A non-owner loses the toggle but still sees the overlay while the device switch is off.
    mRlDevSwitch.setVisibility(isDevSwitchOn?View.GONE:View.VISIBLE);   // 是否显示蒙层
    /* 是否是设备拥有者 */
    if (!isOwn){
      mLSwitchButton.setVisibility(View.GONE);
    }
    mLSwitchButton.setChecked(isDevSwitchOn);
  }

  private void showAudioView(boolean isShow) {
    if (isShow) {
      mPresenter.startAudio();
    } else {
      mPresenter.stopAudio();
    }
  }

  /**
   * mediaPlayer 初始化
   */
  public void initPlayer() {
    mediaPlayer = new GosMediaPlayer();
    mediaPlayer.getPort();
    mediaPlayer.setDecodeType(DecType.YUV420);
    // The cache is set and both callbacks registered before start(100), so no decoded data comes
    // in before the handlers are in place.
    mediaPlayer.setBufferSize(BufferCacheType.StreamCache, 10, 1024 * 100);
    mediaPlayer.setOnDecCallBack(this);
    mediaPlayer.setOnRecCallBack(this);
    mediaPlayer.start(100);
  }

  /**
   * 送数据到GosMediaPlayer
   */
  @Override
  public void putFrame(byte[] temp) {
    // mediaPlayer is null when the device was offline at start, so frames are dropped then.
    if (mediaPlayer != null) {
      mediaPlayer.putFrame(temp, temp.length, 1);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    // The snapshot is captured before the player stops, so it still holds the last frame. The user
    // name falls back to "zaldefen" when no one is logged in.
    if (isOnline) {
      UserInfo userInfo = UlifeplusApp.app.userInfo;
      String snapStr =
          FileUtils.getDeviceSanpshot((userInfo == null) ? "zaldefen" : userInfo.userName, deviceId);
      mediaPlayer.capture(snapStr);
      mediaPlayer.stop();
      mediaPlayer.releasePort();
    }
    // isDestory is set between stop and release so startAudio, stopAudio and voice clicks stop
    // touching the track.
    if (mAudioTrack != null) {
      mAudioTrack.stop();
      isDestory = true;
      mAudioTrack.release();
    }
    if (mVideoView != null) {
      mVideoView.cleanCache();
    }
    if (mSoundPool != null) {
      mSoundPool.release();
    }
    // The presenter is stopped last, after the player, track, view cache and sounds are released,
    // and before super.onDestroy.
    mPresenter.onStop();
    super.onDestroy();
  }

  @Override
  public void decCallBack(DecType decType, byte[] data, int len, int width, int height, int srate,
      int sbit, int sch, int format, String json) {
    // Audio goes to the track only if audio was started, talk has not paused it, and the activity
    // is neither destroyed nor paused.
    if (DecType.AUDIO == decType) {
      if (isStartAudio && !isAudioPause && !isDestory && !isonPausePause) {
        mAudioTrack.write(data, len);
      }
    } else if (DecType.YUV420 == decType) {
      // These static sizes are also read by the touch handlers to size their blank frames, so they
      // follow the latest decoded resolution.
      VrVideoView.m_width = width;
      VrVideoView.m_heigh = height;
      final ByteBuffer buf = ByteBuffer.wrap(data);
      // Hiding the loading view and the switch overlay is posted through mHandler to run on its
      // thread, while the frame itself is pushed straight away.
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          mFlLoading.setVisibility(View.GONE);
          mRlDevSwitch.setVisibility(View.GONE);
        }
      });
      mVideoView.pushVideoFrame(buf, width, height, clickFlg, m_rotation, false);
    }
  }

  @Override
  public void recCallBack(RecEventType type, long now, long total) {
    // Only the current time is stored; the event type and total are ignored.
    recordTime = now;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // The id switch runs for every action, so on release clickFlg is first set again and then
    // reset to -1 by the action switch below.
    switch (v.getId()) {
      case R.id.hoist_img:
        selectInstallMode(0);
        qualityMod = 0;
        break;
      case R.id.side_img:
        selectInstallMode(1);
        qualityMod = 1;
        break;
      case R.id.mode_one:
        selectShowMode(1);
        clickFlg = 0;
        break;
      case R.id.mode_two:
        selectShowMode(2);
        clickFlg = 1;
        break;
      case R.id.mode_three:
        selectShowMode(3);
        clickFlg = 3;
        break;
      case R.id.mode_four:
        selectShowMode(4);
        clickFlg = 4;
        break;
      case R.id.show_one:
        screenModel = 5;
        selectShowMode(1);
        clickFlg = 5;
        break;
      case R.id.show_two:
        screenModel = 6;
        selectShowMode(5);
        if (qualityMod == 1) {
          clickFlg = 6;
        } else {
          clickFlg = 2;
        }
        break;
    }
    // Tapping mode_three, for example, pushes a blank frame with clickFlg 3 on press, then another
    // with -1 on release.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN: {
        ByteBuffer disbyte = ByteBuffer
            .allocate(VrVideoView.m_width * VrVideoView.m_heigh * 3 / 2);
        mVideoView.pushVideoFrame(disbyte, VrVideoView.m_width, VrVideoView.m_heigh,
            clickFlg, m_rotation, true);
        break;
      }
      case MotionEvent.ACTION_UP: {
        clickFlg = -1;
        ByteBuffer disbyte = ByteBuffer
            .allocate(VrVideoView.m_width * VrVideoView.m_heigh * 3 / 2);
        mVideoView.pushVideoFrame(disbyte, VrVideoView.m_width, VrVideoView.m_heigh,
            clickFlg, m_rotation, true);
        break;
      }
      default:
        break;
    }
    return true;
  }

  /**
   * mRightImg is hidden in initEventAndData, so this settings entry is reached only if this method
   * is bound elsewhere.
   */
  public void rightClick(View view) {
    DevSettingActivityCM.startActivity(this, deviceId);
  }

  /**
   * 图标点击事件
   *
   * @param v
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.mode_tv:
        // A negative y offset of anchor height plus popup height plus 10dp puts the popup above
        // the anchor instead of below it.
        mModePop.showAsDropDown(mModeTv, 0, -(mModeTv.getHeight() + mModePop.getHeight()
            + Utils.dp2px(this, 10)));
        break;
      case R.id.show_tv:
        // Install mode 0 opens the four-mode popup; install mode 1 opens the two-image side popup,
        // which gets no extra 10dp.
        if (qualityMod == 0) {
          mHoistPop.showAsDropDown(mShowTv, 0, -(mShowTv.getHeight() + mHoistPop.getHeight()
              + Utils.dp2px(this, 10)));
        } else {
          mSidePop.showAsDropDown(mShowTv, 0, -(mShowTv.getHeight() + mSidePop.getHeight()));

        }
        break;
      case R.id.voice_tv:
        // The track and the presenter both get the value from before the toggle; starting from
        // true, the track plays, the presenter gets true, the flag becomes false and the sound-on
        // icon is shown.
        if (isOpenAudio && !isDestory) {
          mAudioTrack.play();
        } else if (!isOpenAudio && !isDestory) {
          mAudioTrack.pause();
        }
        mPresenter.openOrCloseVoice(isOpenAudio);
        isOpenAudio = !isOpenAudio;
        if (isOpenAudio) {
          mPresenter.stopAudio();
          mVoiceTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_sound_off, 0, 0);
          mVoiceTv.setTextColor(getResources().getColor(R.color.text_white));
        } else {
          mPresenter.startAudio();
          mVoiceTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_sound_on, 0, 0);
          mVoiceTv.setTextColor(getResources().getColor(R.color.mainButtonNormalColor));
        }
        break;
      case R.id.definition_tv:
        if (Quality == 0) {
          mDefinitionTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_sd2, 0, 0);
          Quality = 1;
        } else {
          mDefinitionTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_hd, 0, 0);
          Quality = 0;
        }
        break;
      case R.id.playback_tv:
        // If storage permission is not yet granted, the click stops here; the presenter's device
        // id is used to open playback dates.
        if (!PermissionUtil.verifyStoragePermissions(this)){
          return;
        }
        BackPlayDatesActivityCM.start(this, mPresenter.mDeviceId);
        break;
      default:
        break;
    }
  }

  /**
   * 安装模式选择状态
   **/
  private void selectInstallMode(int type) {
    // Both images are reset first, then the chosen type sets the mode button's icon and padding
    // (9dp for type 0, 5dp for type 1).
    mHoistImg.setImageResource(R.drawable.icon_install_down);
    mSideImg.setImageResource(R.drawable.icon_install_side);
    switch (type) {
      case 0:
        mHoistImg.setImageResource(R.drawable.icon_install_down);
        mModeTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_install_down, 0, 0);
        mModeTv.setCompoundDrawablePadding(Utils.dp2px(this, 9));
        break;
      case 1:
        mSideImg.setImageResource(R.drawable.icon_install_side);
        mModeTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_install_side, 0, 0);
        mModeTv.setCompoundDrawablePadding(Utils.dp2px(this, 5));
        break;
    }
  }

  /**
   * 显示模式选择状态
   **/
  private void selectShowMode(int type) {
    // Every image starts in its default state; type 0 leaves them like that and does not touch
    // mShowTv, which is how the startup calls use it.
    mModeOne.setImageResource(R.drawable.icon_display_selected1);
    mModeTwo.setImageResource(R.drawable.icon_cylinder_normal);
    mModeThree.setImageResource(R.drawable.icon_double_screens_normal);
    mModeFour.setImageResource(R.drawable.icon_four_screens_normal);
    mShowOne.setImageResource(R.drawable.icon_display_selected1);
    mShowTwo.setImageResource(R.drawable.icon_sector_normal);

    // Type 1 marks both mModeOne and mShowOne, since display-selected appears in both popups; type
    // 5 marks the side popup's second image.
    switch (type) {
      case 1:
        mModeOne.setImageResource(R.drawable.icon_display_selected);
        mShowOne.setImageResource(R.drawable.icon_display_selected);
        mShowTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_display_selected, 0, 0);
        mShowTv.setCompoundDrawablePadding(Utils.dp2px(this, 5));
        break;
      case 2:
        mModeTwo.setImageResource(R.drawable.icon_cylinder_selected);
        mShowTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_cylinder_selected, 0, 0);
        mShowTv.setCompoundDrawablePadding(Utils.dp2px(this, 5));
        break;
      case 3:
        mModeThree.setImageResource(R.drawable.icon_double_screens_selected);
        mShowTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_double_screens_selected,
            0, 0);
        mShowTv.setCompoundDrawablePadding(Utils.dp2px(this, 11));
        break;
      case 4:
        mModeFour.setImageResource(R.drawable.icon_four_screens_selected);
        mShowTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_four_screens_selected, 0,
            0);
        mShowTv.setCompoundDrawablePadding(Utils.dp2px(this, 11));
        break;
      case 5:
        mShowTwo.setImageResource(R.drawable.icon_sector_selected);
        mShowTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_sector_selected, 0, 0);
        mShowTv.setCompoundDrawablePadding(Utils.dp2px(this, 11));
        break;
    }
  }

  //拍照等事件
  @OnClick({R.id.phone_tv, R.id.record_tv})
  public void onViewClicked(View view) {
    // The record button sends the current recording state to the presenter; the activity changes
    // its own state only in startRecord and stopRecord.
    switch (view.getId()) {
      case R.id.phone_tv:
        mPresenter.takePhoto();
        break;
      case R.id.record_tv:
        mPresenter.record(isRecording);
        break;
    }
  }

  /**
   * 抓拍
   *
   * @param picPathStr 图片路径
   */
  @Override
  public void takePhoto(String picPathStr) {
    // An offline activity has no player or sound pool, so the request is ignored.
    if (!isOnline) {
      return;
    }
    // After the shutter sound, the current frame is captured to the path, the file is scanned so
    // the media library sees it, and the path is shown in a toast.
    mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);
    mediaPlayer.capture(picPathStr);
    FileUtils.scanFile(this, picPathStr);
    this.showToast(getString(R.string.save_pic_path) + picPathStr);
  }

  /**
   * 开启录像
   *
   * @param videoPathStr 视频路径
   */
  @Override
  public void startRecord(String videoPathStr) {
    if (!isOnline) {
      return;
    }
    // Fades between full and 0.1 alpha over 1500 ms, reversing without end, so the tip blinks
    // until stopRecord clears the animation.
    AlphaAnimation animation = new AlphaAnimation(1, 0.1f);
    animation.setDuration(1500);
    animation.setRepeatCount(Animation.INFINITE);
    animation.setRepeatMode(Animation.REVERSE);
    mRecordTips.startAnimation(animation);
    mRecordTips.setVisibility(View.VISIBLE);
    mSoundPool.play(soundRecord, 1, 1, 0, 0, 1);
    // The recording state and the button icon change only after the player has been asked to
    // record.
    mediaPlayer.startRecord(videoPathStr, 101);
    recordTime = 0;
    isRecording = true;
    mRecordTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_video_pressed, 0, 0);
  }

  /**
   * 结束录像
   *
   * @param videoPathStr 视频路径
   */
  @Override
  public void stopRecord(String videoPathStr) {
    // Clears the blink, stops the player recording, plays the record sound again, shows the saved
    // path and resets the recording state and icon.
    mRecordTips.clearAnimation();
    mRecordTips.setVisibility(View.GONE);
    mediaPlayer.stopRecord();
    mSoundPool.play(soundRecord, 1, 1, 0, 0, 1);
    this.showToast(getString(R.string.save_video_path) + videoPathStr);
    recordTime = 0;
    isRecording = false;
    mRecordTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_video_normal, 0, 0);
  }

  @Override
  public void startAudio() {
    // The isStartAudio check makes repeated calls do nothing, and the isDestory check keeps a
    // released track from being played.
    if (!isStartAudio && !isDestory) {
      mAudioTrack.play();
      isStartAudio = true;
    }
  }

  @Override
  public void stopAudio() {
    // Clearing isStartAudio before pausing stops decCallBack from writing more audio to the track.
    if (isStartAudio && !isDestory) {
      isStartAudio = false;
      mAudioTrack.pause();
    }
  }

  /**
   * 打开对讲的回调
   *
   * @param isSuce
   */
  @Override
  public void handleOpenTalk(boolean isSuce) {
    if (isSuce) {
      // Only a talk status of 51 switches the status view to recording; a failed open changes
      // nothing.
      if (mPresenter != null && mPresenter.talkStatus == 51) {
        if (mTalkStatusView != null) {
          mTalkStatusView.showTalkRecord();
        }
      }
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Portrait brings the controls back; any other orientation takes the full-screen layout.
    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      //竖屏
      setScreen(0);
    } else {
      //横屏
      setScreen(1);
    }
  }

  private void setScreen(int type) {
    // Type 0 shows the toolbar, middle and bottom layouts and leaves full screen.
    if (type == 0) {
      mMidLayout.setVisibility(View.VISIBLE);
      mToolBar.setVisibility(View.VISIBLE);
      mBottomLayout.setVisibility(View.VISIBLE);
      mVideoView.setScreenMode(0);//设置模式
      StatusBarUtil.full(false, this);
    } else {
      // Type 1 hides the controls, dismisses the side popup, applies screenModel to the view again
      // and enters full screen.
      mMidLayout.setVisibility(View.GONE);
      mToolBar.setVisibility(View.GONE);
      mBottomLayout.setVisibility(View.GONE);
      mVideoView.setScreenMode(1);//设置横竖屏模式
      mSidePop.dissmiss();
      mVideoView.setInitialModel(screenModel, ScreenUtil.getScreenSize(this));
      StatusBarUtil.full(true, this);
    }
  }

  @Override
  public void onBackPressed() {
    // In landscape, the code asks for portrait and then for the full sensor, so the screen turns
    // upright and can still rotate later; in portrait it finishes, and any other orientation does
    // nothing.
    if (mConfiguration.orientation
        == Configuration.ORIENTATION_LANDSCAPE) {//横屏时切换成竖屏
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置竖屏
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);//再设置系统设置中的重力感应设定

    } else if (mConfiguration.orientation
        == Configuration.ORIENTATION_PORTRAIT) {//竖屏时关闭界面
      finish();

    }
  }

  @Override
  public void onDevEvent(String result, DevResult mDevResult) {
  }
}
