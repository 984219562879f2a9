/*
 * Plays two demo panoramic clips, a 360 view and a 180 view. It downloads a raw H.264 file once,
 * decodes it with GosMediaPlayer and pushes each YUV420 frame into a VrVideoView. The chosen clip
 * (type) sets the initial view model, qualityMod and the install and show icons, and switching
 * clips recreates the player. Touches on the popup icons and the cruise label set clickFlg and
 * m_rotation, which travel with every decoded frame; each press or release also pushes a
 * zero-filled frame so the view gets the new state at once. Setup order matters: the player, pages
 * and popups must exist before the mode selectors and touch listeners run.
 */
package com.zaldefen.ulifeplus.ui.experience;

import android.content.Context;
import android.content.Intent;
import android.goscam.weights.CustomPopWindow;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.zaldefen.gl.VrVideoView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.VPageAdapter;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.PermissionUtil;
import com.zaldefen.ulifeplus.utils.ScreenUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the player's decode callback, as the click listener for the page labels, and as the
 * touch listener for the popup icons and the cruise label.
 */
public class VrDemoActivity extends BaseActivity implements AvPlayerCodec.OnDecCallBack, AvPlayerCodec.OnRecCallBack,
        View.OnClickListener, View.OnTouchListener {
    @BindView(R.id.video_view)
    VrVideoView mVideoView;

    @BindView(R.id.video_layout)
    FrameLayout mVideoLayout;

    private GosMediaPlayer mediaPlayer;

    /**
     * 1 selects the 360 clip; any other value selects the 180 clip, including the default 2 used
     * when the extra is missing.
     */
    private int type;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private VPageAdapter mPageAdapter;

    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    private TextView mVoiceTv, mCruiseTv, mModeTv, mShowTv, mPlaybackTv, mDefinitionTv;

    private ImageView mHoistImg, mSideImg, mModeOne, mModeTwo, mModeThree, mModeFour, mShowOne, mShowTwo;

    private CustomPopWindow mHoistPop, mSidePop, mModePop;
    @BindView(R.id.cusor_img)
    ImageView mCusorImg;

    /**
     * Display-mode flag sent with every frame. -1 means no mode press is active, and it goes back
     * to -1 on each touch release and each cruise toggle from the toolbar.
     */
    public int clickFlg = -1;
    /**
     * Rotation flag, toggled by the cruise controls and sent with every frame. selectShowMode
     * clears it, so any show mode change or clip switch turns it off.
     */
    public boolean m_rotation = false;

    private SoundPool mSoundPool;



    /**
     * 0 pairs with the hoist install icon and popup (360 clip), and 1 with the side install icon
     * and popup (180 clip). It also decides whether the sector show mode uses flag 2 or 6.
     */
    private int qualityMod;

    /**
     * Starts VrDemoActivityCM, not this class, with type as the only extra.
     */
    public static void startAct(Context context, int type) {
        Intent intent = new Intent(context, VrDemoActivityCM.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        type = intent.getIntExtra("type", 2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vrdemo;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        SetStatusBarColor(R.color.black);
        PermissionUtil.verifyStoragePermissions(this);
        // Order matters: the player must exist before startDownH264 can begin decoding, and the
        // pages and popups must exist before selectShowMode and selectInstallMode touch their
        // views.
        initPlayer();
        initViewAndAdapter();
        initPop();

        mVideoView.setCorrectMode(1);
        if (type == 1) {
            mTvTitle.setText("VR_360");
            // -1 and 5 are the initial models passed for the 360 and 180 clips; init360 and
            // init180 repeat these values.
            mVideoView.setInitialModel(-1, ScreenUtil.getScreenSize(this));
            qualityMod = 0;
            startDownH264(getString(R.string.experience_stream_base) + "H264/kk_stream_chn0_5.h264", "360.h264");
            selectShowMode(1);
            selectInstallMode(0);
        } else {
            mTvTitle.setText("VR_180");
            mVideoView.setInitialModel(5, ScreenUtil.getScreenSize(this));
            qualityMod = 1;
            startDownH264(getString(R.string.experience_stream_base) + "H264/stream_chn0_1.h264", "180.h264");
            selectShowMode(1);
            selectInstallMode(1);
        }
        // Registered last because it needs the popup icons that initPop creates.
        touchClick();


    }

    /**
     * Switches to the 180 clip during a session. It recreates the player, plays a cached copy or
     * starts the download, and resets the icons. It then pushes a zero-filled frame with clickFlg
     * 5, so the view changes mode without waiting for a decoded frame.
     */
    public void init180(){
        releaseVideo();
        type = 2;
        mVideoView.setInitialModel(5, ScreenUtil.getScreenSize(this));
        qualityMod = 1;
        startDownH264(getString(R.string.experience_stream_base) + "H264/stream_chn0_1.h264", "180.h264");
        selectShowMode(1);
        selectInstallMode(1);
        // A YUV420 frame needs width*height*3/2 bytes; for example, 1280x720 gives 1,382,400. The
        // size comes from the last decoded frame, so before any decode it is whatever the static
        // fields hold, and zero gives an empty buffer.
        ByteBuffer endbyte = ByteBuffer.allocate(VrVideoView.m_width * VrVideoView.m_heigh * 3 / 2);
        clickFlg = 5;
        mVideoView.pushVideoFrame(endbyte, VrVideoView.m_width, VrVideoView.m_heigh, clickFlg, m_rotation, true);
    }

    /**
     * Same steps as init180, but for the 360 clip: model -1, qualityMod 0, hoist install icon.
     */
    public void init360(){
        releaseVideo();
        type = 1;
        mVideoView.setInitialModel(-1, ScreenUtil.getScreenSize(this));
        qualityMod = 0;
        startDownH264(getString(R.string.experience_stream_base) + "H264/kk_stream_chn0_5.h264", "360.h264");
        selectShowMode(1);
        selectInstallMode(0);
        ByteBuffer endbyte = ByteBuffer.allocate(VrVideoView.m_width * VrVideoView.m_heigh * 3 / 2);
        // Flag 0 matches what the first single-screen icon sets in onTouch.
        clickFlg = 0;
        mVideoView.pushVideoFrame(endbyte, VrVideoView.m_width, VrVideoView.m_heigh, clickFlg, m_rotation, true);
    }

    /**
     * Detaches both callbacks first, then stops decoding and playback, releases the port and
     * builds a fresh player through initPlayer. Callers rely on mediaPlayer being ready for a new
     * download afterwards.
     */
    public void releaseVideo(){
        mediaPlayer.setOnDecCallBack(null);
        mediaPlayer.setOnRecCallBack(null);
        mediaPlayer.stopDecH264();
        mediaPlayer.stop();
        mediaPlayer.releasePort();
        initPlayer();
    }

    /**
     * Builds the two swipeable control pages. mViews is filled before it is handed to the adapter.
     */
    private void initViewAndAdapter() {
        View one = getLayoutInflater().inflate(R.layout.vr_page_one, null);
        View two = getLayoutInflater().inflate(R.layout.vr_page_two, null);

        mViews.add(one);
        mViews.add(two);

        mVoiceTv = one.findViewById(R.id.voice_tv);
        mCruiseTv = one.findViewById(R.id.cruise_tv);
        mModeTv = one.findViewById(R.id.mode_tv);
        mShowTv = one.findViewById(R.id.show_tv);

        mPlaybackTv = two.findViewById(R.id.playback_tv);
        mDefinitionTv = two.findViewById(R.id.definition_tv);

        // cruise_tv gets no click listener; onTouch drives it instead.
        mVoiceTv.setOnClickListener(this);
        mModeTv.setOnClickListener(this);
        mShowTv.setOnClickListener(this);
        mPlaybackTv.setOnClickListener(this);
        mDefinitionTv.setOnClickListener(this);

        mPageAdapter = new VPageAdapter(mViews);
        mViewpager.setAdapter(mPageAdapter);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Moves the page indicator: page 0 shows the first slider image and any other page
                // shows the second.
                if (i == 0) {
                    mCusorImg.setBackgroundResource(R.drawable.btn_sliding_block_1_normal);
                } else {
                    mCusorImg.setBackgroundResource(R.drawable.btn_sliding_block_2_normal);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Disabled until downSuccess starts playback.
        mCruiseTv.setEnabled(false);
        mShowTv.setEnabled(false);

    }

    /**
     * Inflates the three popups once and keeps their icon views for touchClick and the mode
     * selectors; only the hoist popup is built touchable.
     */
    private void initPop() {
        View hoistPop = getLayoutInflater().inflate(R.layout.show_pop, null);
        mHoistPop = new CustomPopWindow.PopupWindowBuilder(this).setTouchable(true).setView(hoistPop).create();
        mModeOne = hoistPop.findViewById(R.id.mode_one);
        mModeTwo = hoistPop.findViewById(R.id.mode_two);
        mModeThree = hoistPop.findViewById(R.id.mode_three);
        mModeFour = hoistPop.findViewById(R.id.mode_four);

        View sidePop = getLayoutInflater().inflate(R.layout.side_pop, null);
        mSidePop = new CustomPopWindow.PopupWindowBuilder(this).setView(sidePop).create();
        mShowOne = sidePop.findViewById(R.id.show_one);
        mShowTwo = sidePop.findViewById(R.id.show_two);

        View modePop = getLayoutInflater().inflate(R.layout.mode_pop, null);
        mModePop = new CustomPopWindow.PopupWindowBuilder(this).setView(modePop).create();
        mHoistImg = modePop.findViewById(R.id.hoist_img);
        mSideImg = modePop.findViewById(R.id.side_img);

    }

    private void touchClick() {
        mCruiseTv.setOnTouchListener(this);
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
     * Takes a port, registers only the decode callback and starts playback with argument 0. The
     * record callback is not registered here.
     */
    public void initPlayer() {
        mediaPlayer = new GosMediaPlayer();
        mediaPlayer.getPort();
        mediaPlayer.setOnDecCallBack(this);
        mediaPlayer.start(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.onPause();
    }

    /**
     * Stops decoding and playback, clears the static encoder callback and releases the port. It
     * then drops the page views and any pending handler work, such as the delayed snapshot in
     * downSuccess.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.stopDecH264();
        mediaPlayer.stop();
        GosMediaPlayer.setOnEncCallBack(null);
        mediaPlayer.releasePort();
        mVideoView.cleanCache();
        if (mViews != null) {
            mViews.clear();
            mViews = null;
        }

        if (mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Only YUV420 frames are rendered; other decode types are ignored. Each frame updates the
     * static width and height that later blank frames use. It is pushed with the current clickFlg
     * and m_rotation and a final false, where the blank control frames pass true.
     */
    @Override
    public void decCallBack(
            DecType decType, byte[] data, int size, int width, int height, int videoRate, int audioRate, int year,
            int month, String date) {

        if (DecType.YUV420 == decType) {
            VrVideoView.m_width = width;
            VrVideoView.m_heigh = height;

            // ByteBuffer.wrap does not copy, so the view reads the same array the decoder handed
            // over.
            final ByteBuffer buffer = ByteBuffer.wrap(data);
            mVideoView.pushVideoFrame(buffer, width, height, clickFlg, m_rotation, false);


        }

    }

    @Override
    public void recCallBack(RecEventType recEventType, long eventValue, long position) {

    }

    /**
     * Runs the mode switch on every action, including moves, then pushes a zero-filled frame on
     * press and on release. Returning true consumes the whole gesture on these views.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // isWide is cleared on every touch and set again only by the sector icon.
        VrVideoView.isWide = false;
        switch (v.getId()) {
            // ontouch pushes a frame with the old rotation and then toggles it. The second switch
            // below pushes another frame on the same press, this time with the new rotation.
            case R.id.cruise_tv:
                ontouch(event);
                break;
            case R.id.hoist_img:
                selectInstallMode(0);
                qualityMod = 0;
                break;
            // Show icon number and clickFlg differ. For the hoist popup: one→0, two→1, three→3,
            // four→4. For the side popup: show_one→5, and show_two→2 or 6.
            case R.id.mode_four:
                selectShowMode(4);
                clickFlg = 4;
                break;
            case R.id.mode_one:
                selectShowMode(1);
                clickFlg = 0;
                break;
            case R.id.mode_three:
                selectShowMode(3);
                clickFlg = 3;
                break;
            case R.id.mode_two:
                selectShowMode(2);
                clickFlg = 1;
                break;
            case R.id.show_one:
                selectShowMode(1);
                clickFlg = 5;
                break;
            // Sector view: flag 6 under side install (qualityMod 1), otherwise 2.
            case R.id.show_two:
                VrVideoView.isWide = true;
                selectShowMode(5);
                if (qualityMod == 1){
                    clickFlg = 6;
                } else {
                    clickFlg = 2;
                }
                break;
            case R.id.side_img:
                selectInstallMode(1);
                qualityMod = 1;
                break;
            default:
                break;
        }

        // Release resets clickFlg to -1 and pushes it; press pushes the flag just set by the first
        // switch.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                clickFlg = -1;
                ByteBuffer endbyte1 = ByteBuffer.allocate(VrVideoView.m_width * VrVideoView.m_heigh * 3 / 2);
                mVideoView.pushVideoFrame(endbyte1, VrVideoView.m_width, VrVideoView.m_heigh, clickFlg, m_rotation,
                        true);
                break;
            case MotionEvent.ACTION_DOWN:
                ByteBuffer endbyte = ByteBuffer.allocate(VrVideoView.m_width * VrVideoView.m_heigh * 3 / 2);
                mVideoView.pushVideoFrame(endbyte, VrVideoView.m_width, VrVideoView.m_heigh, clickFlg, m_rotation,
                        true);
                break;
            default:
                break;
        }
        return true;
    }

    private void ontouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                clickFlg = -1;
                ByteBuffer endbyte1 = ByteBuffer.allocate(VrVideoView.m_width * VrVideoView.m_heigh * 3 / 2);
                mVideoView.pushVideoFrame(endbyte1, VrVideoView.m_width, VrVideoView.m_heigh, clickFlg, m_rotation,
                        true);
                break;
            case MotionEvent.ACTION_DOWN:
                ByteBuffer endbyte = ByteBuffer.allocate(VrVideoView.m_width * VrVideoView.m_heigh * 3 / 2);
                mVideoView.pushVideoFrame(endbyte, VrVideoView.m_width, VrVideoView.m_heigh, clickFlg, m_rotation,
                        true);
                // Toggles rotation on press only, swapping the label's icon and text color to
                // match the new state.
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
            default:
                break;
        }
    }

    @BindView(R.id.iv_screen)
    ImageView mIvScreen;

    /**
     * Handles the ButterKnife-bound toolbar controls and the page labels registered in
     * initViewAndAdapter. Labels with no case here, such as voice, playback and definition, do
     * nothing on click.
     */
    @Override
    @OnClick({
            R.id.iv_cruise,
            R.id.iv_screen,
            R.id.iv_play_take_photo,
            R.id.iv_play_record,
            R.id.iv_play_talk,
            R.id.ibtn_play_screen,
            R.id.ibtn_play_audio,
            R.id.ibtn_SD_HD,
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_SD_HD:
                // Only swaps the icon and shows a toast; the player is not told about the quality
                // change.
                isHD = !isHD;
                mIbtnSdHd.setImageResource(isHD ? R.drawable.icon_hd_ : R.drawable.icon_sd_);
                if (!isHD) {
                    showToast(R.string.video_quality_sd);
                } else {
                    showToast(R.string.video_quality_hd);
                }
                break;
            case R.id.ibtn_play_audio:
                // Toasts the mute text only when the selected state is being turned off.
                boolean selected = mIbtnPlayAudio.isSelected();
                if (selected) {
                    showToast(R.string.mute);
                }
                mIbtnPlayAudio.setSelected(!selected);
                break;
            case R.id.ibtn_play_screen:
                boolean isSelected = mIbtnPlayScreen.isSelected();
                if (!isSelected) {
                    showToast(R.string.full_screen);
                }
                mIbtnPlayScreen.setSelected(!isSelected);
                break;
            case R.id.iv_screen:
                if (qualityMod == 0) {
                    // Centers the popup under the icon. With a 48 px icon and a 200 px popup, the
                    // x offset is 24 - 100 = -76.
                    mHoistPop.showAsDropDown(mIvScreen, mIvScreen.getWidth() / 2 - mHoistPop.getWidth() / 2, 0);
                } else {
                    mSidePop.showAsDropDown(mIvScreen, mIvScreen.getWidth() / 2 - mSidePop.getWidth() / 2, 0);
                }
                break;
            case R.id.show_tv:
                if (qualityMod == 0) {
                    // The negative y offset lifts the popup above the label by the label's height
                    // plus the popup's own height, with 10 dp more for the hoist popup.
                    mHoistPop.showAsDropDown(mShowTv, 0, -(mShowTv.getHeight() + mHoistPop.getHeight() + Utils.dp2px(this, 10)));
                } else {
                    mSidePop.showAsDropDown(mShowTv, 0, -(mShowTv.getHeight() + mSidePop.getHeight()));
                }
                break;
            case R.id.mode_tv:
                mModePop.showAsDropDown(mModeTv, 0, -(mModeTv.getHeight() + mModePop.getHeight()));
                break;
            // Toggles rotation and pushes a blank frame with flag -1, so the change reaches the
            // view before the next decoded frame.
            case R.id.iv_cruise:
                if (m_rotation) {
                    m_rotation = false;
                    mIvCruise.setImageResource(R.drawable.icon_cruise_s1);
                } else {
                    m_rotation = true;
                    mIvCruise.setImageResource(R.drawable.icon_cruise_s2);
                }
                clickFlg = -1;
                ByteBuffer endbyte1 = ByteBuffer.allocate(VrVideoView.m_width * VrVideoView.m_heigh * 3 / 2);
                mVideoView.pushVideoFrame(endbyte1, VrVideoView.m_width, VrVideoView.m_heigh, clickFlg, m_rotation,
                        true);
                break;
            // Talk, record and photo only swap icons and show toasts. The toast appears when the
            // flag was false, before it is flipped.
            case R.id.iv_play_talk:
                if (isSpeaking) {
                    mIvPlayTalk.setImageResource(R.drawable.icon_speak_pressed);
                } else {
                    mIvPlayTalk.setImageResource(R.drawable.icon_speak_);
                    showToast(R.string.string_speak);
                }
                isSpeaking = !isSpeaking;
                break;
            case R.id.iv_play_record:
                if (isRecording) {
                    mIvPlayRecord.setImageResource(R.drawable.icon_screen_recording_s1_pressed);
                } else {
                    mIvPlayRecord.setImageResource(R.drawable.icon_screen_recording_s1);
                    showToast(R.string.string_record);
                }
                isRecording = !isRecording;
                break;
            case R.id.iv_play_take_photo:
                if (isCapture) {
                    mIvPlayTakePhoto.setImageResource(R.drawable.icon_screenshot_pressed);
                } else {
                    showToast(R.string.string_photo);
                    mIvPlayTakePhoto.setImageResource(R.drawable.icon_screenshot_);
                }
                isCapture = !isCapture;
                break;
        }
    }

    /**
     * Resets both install icons, then sets the mode label's icon and padding: 9 dp for hoist and 5
     * dp for side. Other values leave the label unchanged.
     */
    private void selectInstallMode(int mode) {
        mHoistImg.setImageResource(R.drawable.icon_install_down);
        mSideImg.setImageResource(R.drawable.icon_install_side);

        switch (mode) {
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
            default:
                break;
        }
    }

    /**
     * Updates the screen icon and the show label for modes 1 to 5. It then closes both show popups
     * and turns cruise off, so picking any mode also resets rotation.
     */
    private void selectShowMode(int mode) {
        switch (mode) {
            case 1:
                mIvScreen.setImageResource(R.drawable.icon_single_screen);
                mShowTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_display_selected, 0, 0);
                mShowTv.setCompoundDrawablePadding(Utils.dp2px(this, 5));
                break;
            case 2:
                mIvScreen.setImageResource(R.drawable.icon_cylinder);
                mShowTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_cylinder_selected, 0, 0);
                mShowTv.setCompoundDrawablePadding(Utils.dp2px(this, 5));
                break;
            case 3:
                mIvScreen.setImageResource(R.drawable.icon_double_screens);
                mShowTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_double_screens_selected, 0, 0);
                mShowTv.setCompoundDrawablePadding(Utils.dp2px(this, 11));
                break;
            case 4:
                mIvScreen.setImageResource(R.drawable.icon_four_screens);
                mShowTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_four_screens_selected, 0, 0);
                mShowTv.setCompoundDrawablePadding(Utils.dp2px(this, 11));
                break;
            case 5:
                mIvScreen.setImageResource(R.drawable.icon_sector);
                mShowTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_sector_selected, 0, 0);
                mShowTv.setCompoundDrawablePadding(Utils.dp2px(this, 11));
                break;
            default:
                break;

        }
        mHoistPop.dissmiss();
        mSidePop.dissmiss();
        m_rotation = false;
        mIvCruise.setImageResource(R.drawable.icon_cruise_s1);
    }

    @BindView(R.id.ibtn_play_screen)
    ImageButton mIbtnPlayScreen;
    @BindView(R.id.ibtn_play_audio)
    ImageButton mIbtnPlayAudio;
    @BindView(R.id.ibtn_SD_HD)
    ImageButton mIbtnSdHd;

    @BindView(R.id.speak_tv)
    TextView mSpeakTv;
    @BindView(R.id.record_tv)
    TextView mRecordTv;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;

    @BindView(R.id.iv_play_talk)
    ImageView mIvPlayTalk;
    @BindView(R.id.iv_play_record)
    ImageView mIvPlayRecord;
    @BindView(R.id.iv_play_take_photo)
    ImageView mIvPlayTakePhoto;
    @BindView(R.id.v_360)
    View mV360;
    @BindView(R.id.v_180)
    View mV180;

    /**
     * Tab switch: toggles the underline views and reloads the chosen clip. Tapping the tab already
     * shown reloads it too.
     */
    @OnClick({R.id.rl_180, R.id.rl_360})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_360:
                mV360.setVisibility(View.VISIBLE);
                mV180.setVisibility(View.GONE);
                init360();
            break;
            case R.id.rl_180:
                mV360.setVisibility(View.GONE);
                mV180.setVisibility(View.VISIBLE);
                init180();
                break;
        }
    }

    @BindView(R.id.iv_cruise)
    ImageView mIvCruise;

    private int Quality = 0;
    private List<View> mViews = new ArrayList<>();

    private boolean isCapture = false;
    private boolean isRecording = false;
    private boolean isSpeaking = false;

    private boolean isHD = false;

    /**
     * Starts decoding the local file, enables the cruise and show labels, shows the video view and
     * saves a snapshot one second later.
     */
    public void downSuccess(String path) {
        mediaPlayer.startDecH264(path, true, 110);
        mCruiseTv.setEnabled(true);
        mShowTv.setEnabled(true);
        mVideoView.setVisibility(View.VISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The snapshot path is keyed by user name, or demo_user when none is set, and by
                // clip. type is read when the task runs, so a clip switch within that second
                // changes the name.
                UserInfo userInfo = UlifeplusApp.app.userInfo;
                String deviceSanpshot = FileUtils
                        .getDeviceSanpshot(userInfo == null ? "demo_user" : userInfo.userName, type == 1 ? "v360" : "v180");
                File file = new File(deviceSanpshot);
                // Capture runs only when the file is absent, so each user and clip keeps its first
                // snapshot.
                if (!file.exists()) {
                    mediaPlayer.capture(deviceSanpshot);
                }
            }
        }, 1000);

    }

    /**
     * Name of the most recently requested clip. A finished download checks it to tell whether it
     * is still wanted.
     */
    private String currentType ;
    /**
     * Plays the cached copy if the file is already in the download folder. Otherwise it shows
     * loading and downloads the file with OkGo, tagged with this activity.
     */
    private void startDownH264(String url, String name) {
        currentType = name;
        String downUrl = FileUtils.getFileDownloadPath();
        File file = new File(downUrl + name);
        if (file.exists()) {
            downSuccess(downUrl+name);
            return;
        }
        showLoaing();
        OkGo.<File>get(url)       // 请求方式和请求url
                .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                .execute(new FileCallback(downUrl, name) {  // 文件下载时，可以指定下载的文件目录和文件名

                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        // Plays only if no other clip was requested meanwhile; a stale download
                        // stays on disk and is played from cache next time. cancelAll stops every
                        // pending OkGo request, not only this activity's.
                        if (currentType.equals(name)) {
                            OkGo.getInstance().cancelAll();
                            downSuccess(downUrl + name);
                        }
                        // Loading is dismissed on success and on error, including for a stale
                        // download.
                        dismissLoading();
                    }

                    @Override
                    public void onError(Response<File> response) {
                        dismissLoading();
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                    }
                });
    }
}
