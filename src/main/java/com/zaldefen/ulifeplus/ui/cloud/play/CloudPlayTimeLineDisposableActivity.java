/*
 * Plays cloud-recorded video for one device on an OpenGL surface, with a row of day tabs and a
 * scrolling time-scale ruler. Setup in initEventAndData asks the presenter for menu info, and the
 * presenter answers through setDayTimeListView. setDayTime picks a day, sets the ruler's range and
 * requests that day's events, which come back through setEventList. From there either the event
 * covering the requested replay time is played, or the ruler moves to the first event. Ruler drags
 * and taps on the preview start playback through the rl_picture click path, and the presenter then
 * drives the ruler with drivenScrollToTimePosition.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.obravia.avplayer.surface.GLFrameSurface;
import com.obravia.avplayer.surface.GlRenderer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.EnableCloudActivityCM;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;
import com.zaldefen.ulifeplus.views.timescale.entity.TimeScale;
import com.zaldefen.ulifeplus.views.timescale.interfaces.OnTimeIndicateListener;
import com.zaldefen.ulifeplus.views.timescale.interfaces.OnTimedRefreshListener;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;
import com.icare.echo.EchoUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class CloudPlayTimeLineDisposableActivity extends BaseActivity<CloudPlayTimeLineDisposablePresenter> implements CloudPlayTimeLineDisposableContract.View {

    private static final String TAG = "CloudPlayTimeLineDisposableActivity";

    /**
     * Height-to-width factor of 9/16 for the portrait player. For example, a 1080 px wide screen
     * gives (int) 607.5 = 607 px.
     */
    protected final float SCREEN_RATIO = 0.5625F;
    /**
     * Replay time in seconds from the launch intent; -1 means none was given. It is set to 0 when
     * no day contains it, and back to -1 when the user picks a day, so setEventList stops trying
     * to auto-select.
     */
    private long autoBackPlayTime = -1L;
    /**
     * Set once the first automatic jump for the current day is done (auto-selected event or first
     * event). It blocks moveToFirst until a day tab click resets it.
     */
    private boolean isAutoSelected;
    private SoundPool mSoundPool;
    private int soundCamShot;
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.gl_surface)
    GLFrameSurface mGlSurface;
    @BindView(R.id.ibtn_play_screen)
    ImageButton mIbtnPlayScreen;
    @BindView(R.id.ibtn_play_audio)
    ImageButton mIbtnPlayAudio;
    @BindView(R.id.iv_back_hor)
    ImageView mIvBackHor;
    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.recyclerTimeScaleView)
    TimeScaleRecyclerView mRecyclerTimeScaleView;
    /**
     * Days offered by the presenter, shown by TimeAdapter; a day's position in this list is its
     * tab position.
     */
    List<DayTime> mDayTimeList;
    /**
     * Day shown on the ruler and highlighted in the tabs; it can differ from mPlayDayTime when the
     * user browses another day.
     */
    DayTime mSelectedDayTime;
    /**
     * Event under the ruler indicator, handed to the presenter when playback is started.
     */
    CameraEvent mSelectedCameraEvent;
    /**
     * Day whose video is playing, saved when playback starts so iv_edit can return the ruler to
     * it.
     */
    DayTime mPlayDayTime;
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.pb_cloud_play)
    ProgressBar mPbCloudPlay;
    @BindView(R.id.rl_picture)
    RelativeLayout mRlPicture;
    @BindView(R.id.pb_cloud_preview)
    ProgressBar mPbPreview;
    @BindView(R.id.iv_picture)
    ImageView mIvPicture;
    @BindView(R.id.imageView_cloudPreviewPlayVideo)
    ImageView mIvPreviewPlay;
    @BindView(R.id.tv_cloudPreviewTime)
    TextView mTvPreviewTime;
    /**
     * Ruler time in seconds at which the next playback should start.
     */
    long mPreviewIndicateTime;
    @BindView(R.id.rl_time_select)
    RecyclerView mRlTimeSelect;
    TimeAdapter mTimeAdapter;
    /**
     * Formats the preview timestamp as local time of day.
     */
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, CloudPlayTimeLineDisposableActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        context.startActivity(intent);
    }

    /**
     * Same as the one-argument launcher, but also passes a replay time in seconds so the day and
     * event containing it are chosen when the data arrives.
     */
    public static void startActivity(Context context, String deviceId, long autoBackPlayTime) {
        Intent intent = new Intent(context, CloudPlayTimeLineDisposableActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_AUTO_BACK_PLAY_TIME", autoBackPlayTime);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_play_timeline;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // Without the extra, -1 keeps the normal flow of showing the latest day.
        autoBackPlayTime = intent.getLongExtra("EXTRA_AUTO_BACK_PLAY_TIME", -1);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // OpenGL ES 2 context, needed before setting the renderer.
        mGlSurface.setEGLContextClientVersion(2);
        GlRenderer glRenderer = new GlRenderer(mGlSurface);
        mGlSurface.setRenderer(glRenderer);
        mGlSurface.setEnableZoom(true);//使用变焦
        mGlSurface.setOnGestureListener(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return true;
            }
        });

        Point point = Utils.getRealSize(this);
        // Keeps the portrait player at 16:9 of the real screen width; showPortraitOrFullScreenView
        // repeats this after rotation.
        mRlPlay.getLayoutParams().height = (int) (point.x * SCREEN_RATIO);//16:9

        // The shutter sound is loaded once here and played on each snapshot; it is released in
        // onDestroy.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundCamShot = mSoundPool.load(this, R.raw.cam_shot, 1);

        // The title gets the device name only when the device is known locally; otherwise the
        // layout's text stays.
        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        if (device != null) {
            mTextTitle.setText(device.deviceName + "-" + getString(R.string.cloud_play_title));
        }
        initCloudEventAndData();

        // The renderer goes to the presenter before any request, so decoded frames have a target
        // when playback starts.
        mPresenter.init(glRenderer);
        mPresenter.getCloudSetMenuInfo();
    }

    private void initCloudEventAndData() {
        EchoUtil.init(this, null);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRlTimeSelect.setLayoutManager(linearLayoutManager);
        mTimeAdapter = new TimeAdapter();
        mRlTimeSelect.setAdapter(mTimeAdapter);

        mGlSurface.setOnGestureListener(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap toggles the fullscreen and audio buttons together, so both always
                // share one visibility.
                mIbtnPlayScreen.bringToFront();
                mIbtnPlayScreen.setVisibility(mIbtnPlayScreen.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                mIbtnPlayAudio.setVisibility(mIbtnPlayAudio.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);

                int ori = getResources().getConfiguration().orientation; //获取屏幕方向
                if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                    // In landscape the back arrow copies the new audio button state, so all
                    // overlay controls show or hide together. In portrait it stays hidden because
                    // the toolbar is visible.
                    mIvBackHor.setVisibility(mIbtnPlayAudio.getVisibility());
                } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                    mIvBackHor.setVisibility(View.INVISIBLE);
                }
                return true;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return true;
            }
        });

        // Colours for each event type on the ruler, taken from resources before any events are
        // drawn. Human uses the main button colour.
        EventType.Normal.setColor(getResources().getColor(R.color.NormalEventColor));
        EventType.Motion.setColor(getResources().getColor(R.color.MotionEventColor));
        EventType.Human.setColor(getResources().getColor(R.color.mainButtonNormalColor));
        EventType.Sound.setColor(getResources().getColor(R.color.SoundEventColor));
        EventType.Temp.setColor(getResources().getColor(R.color.TempEventColor));
        EventType.Cry.setColor(getResources().getColor(R.color.red));
        mRecyclerTimeScaleView.setOnTimeIndicateListener(new OnTimeIndicateListener() {
            @Override
            public void onTimeIndicate(boolean fromUser, boolean isSystemCurrentTime,
                                       int position, long currentIndicateTime,
                                       long scaleStartTime, long longScaleTimeDuration,
                                       CameraEvent normalCameraEvent, CameraEvent alarmCameraEvent) {
                dbg.D(TAG, "onTimeIndicate >> fromUser=" + fromUser
                        + ",isSystemCurrentTime=" + isSystemCurrentTime + ",position=" + position
                        + ",currentIndicateTime=" + currentIndicateTime + ",scaleStartTime=" + scaleStartTime
                        + ",longScaleTimeDuration=" + longScaleTimeDuration
                        + ",normalCameraEvent=" + normalCameraEvent
                        + ",alarmCameraEvent=" + alarmCameraEvent);
                // Only user drags matter here; indicator moves driven by playback are just logged.
                if (fromUser) {
                    // Stops playback from moving the ruler while the user positions it.
                    mRecyclerTimeScaleView.stopDrivenScroll();
                    if (normalCameraEvent != null) {
                        mSelectedCameraEvent = normalCameraEvent;
                        mPreviewIndicateTime = currentIndicateTime;
                        // Landing on a recorded event starts playback at once by running the
                        // rl_picture branch of onClick, with the time and event stored just above.
                        mRlPicture.performClick();
                    } else {
                        mRlPicture.setVisibility(View.INVISIBLE);
                        // On an empty stretch the preview is hidden and reset to the placeholder
                        // colour.
                        mIvPicture.setImageResource(R.color.color_666666);
                    }
                    // The edit button lets the user jump the ruler back to what is playing (see
                    // the iv_edit branch).
                    mIvEdit.setVisibility(View.VISIBLE);
                }
            }
        });

        mRecyclerTimeScaleView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                dbg.D(TAG, "onScrollStateChanged >> newState = " + newState);
            }
        });

        // The ruler does not advance to the next recording by itself; playback moves it through
        // drivenScrollToTimePosition.
        mRecyclerTimeScaleView.setAutoMoveToNextTime(false);
        mRecyclerTimeScaleView.setRefreshTime(20);
        mRecyclerTimeScaleView.setOnTimedRefreshListener(new OnTimedRefreshListener() {
            @Override
            public void onTimedRefresh() {
                dbg.D(TAG, "onTimedRefresh >> ");
            }
        });
        mRecyclerTimeScaleView.startTimedRefresh();
    }

    /**
     * 根据事件类型获取报警标签
     */
    private Drawable getAlarmDrawable(EventType eventType) {
        int iconId;
        switch (eventType) {
            case Motion:
                iconId = R.drawable.ic_cloud_alarm_motion;
                break;
            case Sound:
            case Cry:
                iconId = R.drawable.ic_cloud_alarm_sound;
                break;
            case Temp:
                iconId = R.drawable.ic_cloud_alarm_temp;
                break;
            default:
                iconId = -1;
                break;
        }
        // -1 marks types without an icon (Normal, Human), which return null.
        if (iconId != -1) {
            return getResources().getDrawable(iconId);
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with EchoUtil.init in initCloudEventAndData.
        EchoUtil.destroy(this);
        if (mSoundPool != null) {
            // mSoundPool is null only if initEventAndData never ran, so the check guards a
            // teardown that comes early.
            mSoundPool.stop(soundCamShot);
            mSoundPool.release();
        }
    }

    @Override
    public void showPreviewImage(int start, String imgPath) {

        // start is in seconds. For example, start = 3600 becomes 3,600,000 ms and is formatted in
        // the device's time zone.
        String timeStr = mSimpleDateFormat.format(new Date(start * 1000L));
        mTvPreviewTime.setText(timeStr);
        // The preview image arrived, so the play overlay replaces the loading spinner.
        mIvPreviewPlay.setVisibility(View.VISIBLE);
        mPbPreview.setVisibility(View.INVISIBLE);
        // The preview skips both memory and disk cache, so each call loads imgPath afresh at the
        // fixed 158x128 dimension size.
        Glide.with(CloudPlayTimeLineDisposableActivity.this)
                .load(imgPath)
                .placeholder(R.color.color_666666)
                .override(getResources().getDimensionPixelSize(R.dimen.w_158px), getResources().getDimensionPixelSize(R.dimen.w_128px))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mIvPicture);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback follows visibility: it is started on every resume and stopped in onStop.
        mPresenter.startPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.stopPlay();
    }

    @OnClick({R.id.ibtn_play_screen, R.id.ibtn_play_audio, R.id.iv_back_hor, R.id.iv_edit, R.id.rl_picture, R.id.iv_play_cut, R.id.iv_play_take_photo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_play_cut:
                mPresenter.startSaveVideoPage();
                break;
            case R.id.iv_play_take_photo:
                // A snapshot is taken only while the presenter reports playback, and the shutter
                // sound plays only then.
                if (mPresenter.isPlaying) {
                    mPresenter.takePhoto();
                    mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);
                }
                break;
            case R.id.ibtn_play_screen:
                //横竖屏切换
                int ori = getResources().getConfiguration().orientation; //获取屏幕方向
                if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.iv_back_hor:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.ibtn_play_audio:
                // The presenter's handleOpenAudio flag decides the toggle direction, and the icon
                // is updated to the new state.
                if (mPresenter.handleOpenAudio) {
                    mPresenter.stopAudio();
                    mIbtnPlayAudio.setImageResource(R.drawable.icon_audio_off);
                } else {
                    mPresenter.startAudio();
                    mIbtnPlayAudio.setImageResource(R.drawable.icon_audio_on);
                }
                break;
            case R.id.iv_edit:
                mRlPicture.setVisibility(View.INVISIBLE);
                mIvEdit.setVisibility(View.INVISIBLE);
                // Returning needs a day that was played. Reloading it requests its events again,
                // and if the presenter has an event recording time the ruler zooms to forty
                // seconds there before it resumes following playback.
                if (mPlayDayTime != null) {
                    setDayTime(mDayTimeList.indexOf(mPlayDayTime));
                    if (mPresenter.getCameraEventRecTime() > 0) {
                        mRecyclerTimeScaleView.setTimeScale(TimeScale.FortySecond);
                        mRecyclerTimeScaleView.scrollToTimePosition(mPresenter.getCameraEventRecTime());
                    }
                    mRecyclerTimeScaleView.resumeDrivenScroll();
                }
                break;
            case R.id.rl_picture:
                if (mPresenter == null)
                    return;
                // Records the browsed day as the playing day for the iv_edit branch.
                mPlayDayTime = mSelectedDayTime;
                mRlPicture.setVisibility(View.INVISIBLE);
                // Asks for the files covering mPreviewIndicateTime in mSelectedCameraEvent. The
                // progress bar stays until the presenter calls drivenScrollToTimePosition.
                mPresenter.getPlayFileList(0, mPreviewIndicateTime, mSelectedCameraEvent);
                // A forty-second scale with driven scrolling lets the ruler track playback
                // closely.
                mRecyclerTimeScaleView.setTimeScale(TimeScale.FortySecond);
                mRecyclerTimeScaleView.resumeDrivenScroll();
                mPbCloudPlay.setVisibility(View.VISIBLE);
                mIvEdit.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        int ori = getResources().getConfiguration().orientation; //获取屏幕方向
        // In landscape, Back first returns to portrait instead of leaving the screen.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lays out the screen for the orientation just applied; other orientation values leave the
        // layout unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横向
            showPortraitOrFullScreenView(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖向
            showPortraitOrFullScreenView(true);
        }
    }


    /**
     * 显示/隐藏 竖屏或全屏(播放)界面
     */
    protected void showPortraitOrFullScreenView(boolean isPortrait) {

        // Portrait restores the system bars, the 16:9 player height, the content area and the
        // toolbar, and hides the landscape back arrow.
        if (isPortrait) {//竖向
            mIbtnPlayScreen.setImageResource(R.drawable.icon_big_screen);
            Utils.full(this, false);
            Utils.showNavigationBar(this, true);
            Point point = Utils.getRealSize(this);
            // The guard comes after the window calls, so the system bars still change when the
            // bound views are gone.
            if (mRlPlay == null)
                return;
            mRlPlay.getLayoutParams().height = (int) (point.x * SCREEN_RATIO);//16:9
            mLlContent.setVisibility(View.VISIBLE);
            mToolbar.setVisibility(View.VISIBLE);
            mIvBackHor.setVisibility(View.INVISIBLE);
        } else {//横向
            mIbtnPlayScreen.setImageResource(R.drawable.icon_small_screen);
            Utils.full(this, true);
            Utils.showNavigationBar(this, false);
            if (mRlPlay == null)
                return;
            // Landscape lets the player fill the screen and hides the content area and toolbar.
            // The back arrow copies the audio button so it follows the overlay controls.
            mRlPlay.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
            mLlContent.setVisibility(View.GONE);
            mToolbar.setVisibility(View.GONE);
            mIvBackHor.setVisibility(mIbtnPlayAudio.getVisibility());
        }
    }

    private void setDayTime(int position) {
        // Order matters: the selection is stored first so the adapter refresh highlights the right
        // tab. The ruler range is set before the presenter is asked for events, which later arrive
        // in setEventList. position must be a valid index.
        mSelectedDayTime = mDayTimeList.get(position);
        mTimeAdapter.notifyDataSetChanged();
        mRlTimeSelect.smoothScrollToPosition(position);

        mRecyclerTimeScaleView.setTime(mSelectedDayTime.getStartTime(), mSelectedDayTime.getEndTime());
        mPresenter.getCloudAlarmVideoList(mSelectedDayTime.getStartTime(), mSelectedDayTime.getEndTime());
    }

    @Override
    public void setDayTimeListView(List<DayTime> list) {
        // Stored before setDayTime, which reads days from this field.
        mDayTimeList = list;

        // 指定了回放时间时，定位到包含该时间的日期
        if (autoBackPlayTime > 0) {
            int position = -1;
            // Picks the first day whose start-end range includes the replay time, ends included.
            for (int i = 0; list != null && i < list.size(); i++) {
                DayTime dayTime = list.get(i);
                if (dayTime.getStartTime() <= autoBackPlayTime && dayTime.getEndTime() >= autoBackPlayTime) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                setDayTime(position);
                mRecyclerTimeScaleView.setTimeScale(TimeScale.TwoHour);
                // Clears the previous events before this day's list arrives, then centres the
                // ruler on the replay time.
                mRecyclerTimeScaleView.setEventList(new ArrayList<CameraEvent>(), null);
                mRecyclerTimeScaleView.scrollToTimePosition(autoBackPlayTime);
            } else {
                // Setting 0 turns off auto-selection, so the later setEventList takes the
                // moveToFirst path; the latest day is shown with a no-data notice.
                autoBackPlayTime = 0;

                setDayTime(mDayTimeList.size() - 1);
                mRecyclerTimeScaleView.setTimeScale(TimeScale.TwoHour);
                mRecyclerTimeScaleView.scrollToTimePosition(mSelectedDayTime.getStartTime());
                showToast(getResources().getString(R.string.no_data_));
            }
            return;
        }

        // Without a replay time the last, most recent entry is shown; this relies on list having
        // at least one day.
        setDayTime(list.size() - 1);
        mRecyclerTimeScaleView.setTimeScale(TimeScale.TwoHour);
        mRecyclerTimeScaleView.scrollToTimePosition(mSelectedDayTime.getStartTime());
    }

    @Override
    public void setEventList(List<CameraEvent> eventList, int totalCount) {
        // Events always go to the ruler; the rest only picks where to position or play.
        mRecyclerTimeScaleView.setEventList(eventList, null);
        if (autoBackPlayTime > 0 && !isAutoSelected) {
            CameraEvent selected = null;
            for (int i = 0; eventList != null && i < eventList.size(); i++) {
                CameraEvent cameraEvent = eventList.get(i);
                // Matches an event that covers the replay time, allowing up to 3 s before its
                // start. For example, an event from 1000 to 1060 matches a replay time of 998,
                // since 997 <= 998.
                if (cameraEvent.getStartTime() - 3 <= autoBackPlayTime && cameraEvent.getEndTime() >= autoBackPlayTime) {
                    selected = cameraEvent;
                    // Does the same as the rl_picture click, and also scrolls the ruler straight
                    // to the replay time.
                    mPlayDayTime = mSelectedDayTime;
                    mPreviewIndicateTime = autoBackPlayTime;
                    mSelectedCameraEvent = selected;
                    mRlPicture.setVisibility(View.INVISIBLE);
                    mPresenter.getPlayFileList(0, mPreviewIndicateTime, mSelectedCameraEvent);
                    mRecyclerTimeScaleView.setTimeScale(TimeScale.FortySecond);
                    mRecyclerTimeScaleView.resumeDrivenScroll();
                    mRecyclerTimeScaleView.scrollToTimePosition(autoBackPlayTime);
                    mPbCloudPlay.setVisibility(View.VISIBLE);
                    mIvEdit.setVisibility(View.INVISIBLE);
                    break;
                }
            }
            if (selected == null) {
                showToast(getResources().getString(R.string.no_data_));
            }
            // Set even when nothing matched, so later event lists for this day do not retry or
            // move to the first event.
            isAutoSelected = true;
        } else {
            moveToFirst(eventList);
        }
    }

    @Override
    public void showCameraEventSelectedView(CameraEvent selectedEvent, int pictureId) {

    }

    @Override
    public void showCameraEventThumbnail(CameraEvent event) {

    }

    public void moveToFirst(List<CameraEvent> eventList) {
        // Runs once per day selection: moves the ruler at four-minute scale to the start of the
        // first event in the list, without starting playback.
        if (!isAutoSelected && eventList != null && eventList.size() > 0) {
            mPreviewIndicateTime = eventList.get(0).getStartTime();
            mRecyclerTimeScaleView.setTimeScale(TimeScale.FourMinute);
            mRecyclerTimeScaleView.resumeDrivenScroll();
            mRecyclerTimeScaleView.scrollToTimePosition(mPreviewIndicateTime);
            isAutoSelected = true;
        }
    }

    @Override
    public void onNetConnectChanged(int state) {
    }

    @Override
    public void noCloudStorageNotice(int stringId) {
        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        // A device missing locally counts as shared, like one the user does not own.
        boolean isShared = device == null || !device.isOwn;
        // Owners get Cancel plus an order-now button that opens the cloud purchase screen; shared
        // users get a single Yes, and -1 is passed in place of the order button. Both buttons
        // close this screen.
        DialogUtil.createDialog(CloudPlayTimeLineDisposableActivity.this, -1, stringId, false, !isShared ? R.string.config_cancel : R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }, -1, null, !isShared ? R.string.setting_order_now : -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                EnableCloudActivityCM.startActivity(CloudPlayTimeLineDisposableActivity.this, mPresenter.mDeviceId);
                finish();
            }
        });
    }

    @Override
    public void drivenScrollToTimePosition(long time) {
        // time is in seconds, compared with the current clock in both raw and formatted form for
        // debugging.
        dbg.D(TAG, "drivenScrollToTimePosition >>> time=" + time + " >>> curTime=" + System.currentTimeMillis() / 1000L);
        dbg.D(TAG, "drivenScrollToTimePosition >>> time=" + DateUtils.stampToDate(time * 1000L, "yyyy-MM-dd HH:mm:ss") + " >>> curTime=" + DateUtils.stampToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        // Frames are being played, so the loading bar from the playback request is hidden and the
        // ruler follows time.
        mPbCloudPlay.setVisibility(View.INVISIBLE);
        mRecyclerTimeScaleView.drivenScrollToTimePosition(time);
    }


    /**
     * Day tabs drawn from mDayTimeList, highlighting the one whose start time equals
     * mSelectedDayTime.
     */
    class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.VH> {


        private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd");

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_time, parent, false);
            Point point = Utils.getRealSize(CloudPlayTimeLineDisposableActivity.this);
            // Each tab is 2/11 of the screen width, about five and a half visible. For example,
            // 1080 * 2 / 11 = 196 px with integer division.
            view.getLayoutParams().width = point.x * 2 / 11;
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(VH holder, final int position) {
            final DayTime dayTime = mDayTimeList.get(position);
            holder.tv.setText(simpleDateFormat.format(new Date(dayTime.getStartTime() * 1000L)));
            // Selection compares start times, so an equal day from a reloaded list is still
            // highlighted.
            boolean isSelected = mSelectedDayTime != null && mSelectedDayTime.getStartTime() == dayTime.getStartTime();
            holder.tv.setTextColor(isSelected ? getResources().getColor(R.color.textColor) : getResources().getColor(R.color.color_666666));
            holder.iv.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking the tab already shown does nothing.
                    if (dayTime.getStartTime() == mSelectedDayTime.getStartTime())
                        return;
                    // A manual day choice cancels any replay time and re-enables moveToFirst, so
                    // the new day's first event is brought into view.
                    autoBackPlayTime = -1;
                    isAutoSelected = false;
                    setDayTime(mDayTimeList.indexOf(dayTime));
                    mIvEdit.setVisibility(View.VISIBLE);
                    mRlPicture.setVisibility(View.INVISIBLE);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDayTimeList == null ? 0 : mDayTimeList.size();
        }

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
