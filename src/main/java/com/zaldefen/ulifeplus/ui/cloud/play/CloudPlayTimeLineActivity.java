/*
 * Plays a device's cloud recordings. It shows a horizontal strip of days, a time-scale ruler
 * marked with camera events, and a GL surface that the presenter renders into. Data flows from
 * setDayTimeListView to setDayTime, which asks the presenter for that day's alarm video list. The
 * answer arrives in setEventList, which either seeks to autoBackPlayTime or moves the ruler to the
 * first event. A user drag on the ruler picks an event and starts playback through a click on
 * mRlPicture, and drivenScrollToTimePosition then moves the ruler. The flags autoBackPlayTime,
 * isAutoSelected and isCanMoveToFirst are shared across these steps, and playback starts in
 * onResume and stops in onStop.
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

import androidx.annotation.NonNull;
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
import com.zaldefen.ulifeplus.UlifeplusApp;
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

/**
 * Implements the contract's view side; the presenter is reached through mPresenter, which the base
 * class provides.
 */
public class CloudPlayTimeLineActivity extends BaseActivity<CloudPlayTimeLinePresenter> implements CloudPlayTimeLineContract.View {
    private static String TAG = "CloudPlayTimeLineActivity";

    @BindView(R.id.imageView_cloudPreviewPlayVideo)
    ImageView mIvPreviewPlay;

    @BindView(R.id.tv_cloudPreviewTime)
    TextView mTvPreviewTime;

    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;

    @BindView(R.id.text_title)
    TextView mTextTitle;

    @BindView(R.id.gl_surface)
    GLFrameSurface mGlSurface;

    @BindView(R.id.pb_cloud_preview)
    ProgressBar mPbPreview;

    @BindView(R.id.ibtn_play_screen)
    ImageButton mIbtnPlayScreen;

    @BindView(R.id.ibtn_play_audio)
    ImageButton mIbtnPlayAudio;

    @BindView(R.id.pb_cloud_play)
    ProgressBar mPbCloudPlay;

    @BindView(R.id.rl_time_select)
    RecyclerView mRlTimeSelect;

    TimeAdapter mTimeAdapter;

    List<DayTime> mDayTimeList;

    /**
     * Day currently highlighted in the strip and loaded into the ruler; onBindViewHolder compares
     * against it by start time.
     */
    DayTime mSelectedDayTime;

    /**
     * Day whose video was last started; the edit button uses it to bring the ruler back to the
     * playing day after the user browses elsewhere.
     */
    DayTime mPlayDayTime;

    @BindView(R.id.recyclerTimeScaleView)
    TimeScaleRecyclerView mRecyclerTimeScaleView;

    @BindView(R.id.rl_picture)
    RelativeLayout mRlPicture;

    @BindView(R.id.iv_back_hor)
    ImageView mIvBackHor;

    @BindView(R.id.iv_edit)
    ImageView mIvEdit;

    @BindView(R.id.ll_content)
    LinearLayout mLlContent;

    @BindView(R.id.iv_picture)
    ImageView mIvPicture;

    /**
     * Ruler time in seconds that is passed to getPlayFileList as the position to start playing
     * from.
     */
    long mPreviewIndicateTime;

    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");

    CameraEvent mSelectedCameraEvent;

    private SoundPool mSoundPool;
    private int soundCamShot;
    /**
     * Portrait player height is width times 9/16; for example, a 1080 px wide screen gives
     * (int)(1080 * 0.5625) = 607 px.
     */
    protected final float SCREEN_RATIO = 9f / 16f;

    /**
     * Launches this activity only when UlifeplusApp.isCloudFilePages is set; otherwise the request
     * goes to CloudPlayTimeLineDisposableActivity and this class is never started.
     */
    public static void startActivity(Context from, String deviceId) {
        if (!UlifeplusApp.isCloudFilePages) {
            CloudPlayTimeLineDisposableActivity.startActivity(from, deviceId);
            return;
        }
        Intent intent = new Intent(from, CloudPlayTimeLineActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        from.startActivity(intent);
    }

    /**
     * Same as the two-argument form, but also carries a time to seek to once the days and events
     * load; it is compared against DayTime start and end values.
     */
    public static void startActivity(Context from, String deviceId, long autoBackPlayTime) {
        if (!UlifeplusApp.isCloudFilePages) {
            CloudPlayTimeLineDisposableActivity.startActivity(from, deviceId, autoBackPlayTime);
            return;
        }
        Intent intent = new Intent(from, CloudPlayTimeLineActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_AUTO_BACK_PLAY_TIME", autoBackPlayTime);
        from.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_play_timeline;
    }


    /**
     * Values of -1 or 0 mean no auto seek; setDayTimeListView sets it to 0 when no day contains
     * the time, and a day tap resets it to -1.
     */
    private long autoBackPlayTime = -1;

    @Override
    protected void getIntentExtras(Intent it) {
        autoBackPlayTime = it.getLongExtra("EXTRA_AUTO_BACK_PLAY_TIME", -1);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceSate) {
        Point point = Utils.getRealSize(this);
        int width = point.x;
        mRlPlay.getLayoutParams().height = (int) (width * SCREEN_RATIO);
        // The shutter sound is loaded once here; its id is played when a photo is taken and the
        // pool is released in onDestroy.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundCamShot = mSoundPool.load(this, R.raw.cam_shot, 1);
        // If the presenter's device id matches no known device, the title is simply left as it is.
        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);

        if (device != null) {
            mTextTitle.setText(device.deviceName + "-" + getString(R.string.cloud_play_title));
        }
        // Requests an OpenGL ES 2 context before the renderer is attached to the surface.
        mGlSurface.setEGLContextClientVersion(2);

        GlRenderer glRenderer = new GlRenderer(mGlSurface);
        mGlSurface.setRenderer(glRenderer);
        mGlSurface.setEnableZoom(true);
        // This listener is replaced by the one set in initCloudEventAndData, which runs a few
        // lines later.
        mGlSurface.setOnGestureListener(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
        });

        // The cloud views and listeners are wired before the presenter gets the renderer and is
        // asked for the menu info.
        initCloudEventAndData();
        mPresenter.init(glRenderer);
        mPresenter.getCloudSetMenuInfo();

    }

    @OnClick({R.id.ibtn_play_audio, R.id.ibtn_play_screen, R.id.iv_back_hor, R.id.iv_edit, R.id.iv_play_cut, R.id.iv_play_take_photo, R.id.rl_picture})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_play_audio:
                // The presenter's handleOpenAudio flag decides the direction of the toggle, and
                // the icon is updated to match the new state.
                if (mPresenter.handleOpenAudio) {
                    mPresenter.stopAudio();
                    mIbtnPlayAudio.setImageResource(R.drawable.icon_audio_off);
                } else {
                    mPresenter.startAudio();
                    mIbtnPlayAudio.setImageResource(R.drawable.icon_audio_on);
                }
                break;
            case R.id.ibtn_play_screen:
                // Only the orientation is requested here; the layout itself is switched in
                // onConfigurationChanged. An undefined orientation does nothing.
                int ori = getResources().getConfiguration().orientation;
                if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;

            case R.id.iv_back_hor:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;

            // Returns to the playing day by reselecting mPlayDayTime, which reloads its events.
            // When the presenter reports a positive recording time, the ruler also zooms to forty
            // seconds at that time. If nothing has been played, the views are only hidden.
            case R.id.iv_edit:
                mRlPicture.setVisibility(View.INVISIBLE);
                mIvEdit.setVisibility(View.INVISIBLE);
                if (mPlayDayTime != null) {
                    setDayTime(mDayTimeList.indexOf(mPlayDayTime));
                    if (mPresenter.getCameraEventRecTime() > 0) {
                        mRecyclerTimeScaleView.setTimeScale(TimeScale.FortySecond);
                        mRecyclerTimeScaleView.scrollToTimePosition(mPresenter.getCameraEventRecTime());
                    }
                    mRecyclerTimeScaleView.resumeDrivenScroll();
                }

                break;
            case R.id.iv_play_cut:
                mPresenter.startSaveVideoPage();
                break;

            case R.id.iv_play_take_photo:
                // A photo is taken only while playing; the shutter sound plays after the request
                // is made.
                if (mPresenter.isPlaying) {
                    mPresenter.takePhoto();
                    mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1.0F);
                }
                break;

            // Also fired by performClick from the ruler listener. It starts playback of
            // mSelectedCameraEvent at mPreviewIndicateTime with offset 0, records the playing day,
            // and shows the loading bar, which drivenScrollToTimePosition hides again.
            case R.id.rl_picture:
                if (mPresenter == null) {
                    return;
                }
                mPlayDayTime = mSelectedDayTime;
                mRlPicture.setVisibility(View.INVISIBLE);
                mPresenter.getPlayFileList(0, mPreviewIndicateTime, mSelectedCameraEvent);
                mRecyclerTimeScaleView.setTimeScale(TimeScale.FortySecond);
                mRecyclerTimeScaleView.resumeDrivenScroll();
                mPbCloudPlay.setVisibility(View.VISIBLE);
                mIvEdit.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Set by setDayTime and cleared by the first setEventList call afterwards, so moveToFirst runs
     * at most once per loaded day.
     */
    boolean isCanMoveToFirst = true;

    @Override
    public void onNetConnectChanged(int netStatus) {

    }


    private void initCloudEventAndData() {
        // Paired with EchoUtil.destroy in onDestroy.
        EchoUtil.init(this, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRlTimeSelect.setLayoutManager(linearLayoutManager);
        mTimeAdapter = new TimeAdapter();
        mRlTimeSelect.setAdapter(mTimeAdapter);

        // A single tap toggles the overlay buttons. The back arrow follows the audio button only
        // in landscape and stays hidden in portrait.
        mGlSurface.setOnGestureListener(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                mIbtnPlayScreen.bringToFront();
                mIbtnPlayScreen.setVisibility(mIbtnPlayScreen.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                mIbtnPlayAudio.setVisibility(mIbtnPlayAudio.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                int ori = getResources().getConfiguration().orientation;
                if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                    mIvBackHor.setVisibility(mIbtnPlayAudio.getVisibility());
                } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                    mIvBackHor.setVisibility(View.INVISIBLE);
                }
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

            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
        });

        // Colours are set on the shared EventType enum constants, so they apply to every user of
        // those constants, not just this screen.
        EventType.Normal.setColor(getResources().getColor(R.color.NormalEventColor));
        EventType.Motion.setColor(getResources().getColor(R.color.MotionEventColor));
        EventType.Human.setColor(getResources().getColor(R.color.mainButtonNormalColor));
        EventType.Sound.setColor(getResources().getColor(R.color.SoundEventColor));
        EventType.Temp.setColor(getResources().getColor(R.color.TempEventColor));
        EventType.Cry.setColor(getResources().getColor(R.color.red));

        mRecyclerTimeScaleView.setOnTimeIndicateListener(new OnTimeIndicateListener() {
            @Override
            public void onTimeIndicate(boolean fromUser, boolean isSystemCurrentTime, int position, long currentIndicateTime, long scaleStartTime, long longScaleTimeDuration, CameraEvent normalCameraEvent, CameraEvent alarmCameraEvent) {
                dbg.D(TAG, "onTimeIndicate >> fromUser=" + fromUser + ",isSystemCurrentTime=" + isSystemCurrentTime + ",position=" + position + ",currentIndicateTime=" + currentIndicateTime + ",scaleStartTime=" + scaleStartTime + ",longScaleTimeDuration=" + longScaleTimeDuration + ",normalCameraEvent=" + normalCameraEvent + ",alarmCameraEvent=" + alarmCameraEvent);
                // Only user drags are handled. Driven scrolling stops so playback no longer moves
                // the ruler. Landing on an event starts it at once; landing on a gap greys the
                // preview. The edit button appears either way.
                if (fromUser) {
                    mRecyclerTimeScaleView.stopDrivenScroll();

                    if (normalCameraEvent != null) {

                        mSelectedCameraEvent = normalCameraEvent;
                        mPreviewIndicateTime = currentIndicateTime;
                        mRlPicture.performClick();
                    } else {
                        mRlPicture.setVisibility(View.INVISIBLE);
                        mIvPicture.setImageResource(R.color.color_666666);
                    }
                    mIvEdit.setVisibility(View.VISIBLE);
                }
            }
        });
        mRecyclerTimeScaleView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                dbg.D(TAG, "onScrollStateChanged >> newState = " + newState);
            }
        });

        // The ruler does not jump to the next event by itself; every refresh interval (20) it
        // calls refreshLastAlarmEvents.
        mRecyclerTimeScaleView.setAutoMoveToNextTime(false);
        mRecyclerTimeScaleView.setRefreshTime(20);
        mRecyclerTimeScaleView.setOnTimedRefreshListener(new OnTimedRefreshListener() {
            @Override
            public void onTimedRefresh() {
                dbg.D(TAG, "onTimedRefresh >> ");
                if (mPresenter != null) {
                    mPresenter.refreshLastAlarmEvents();
                }
            }
        });

        // Started only after the refresh listener is attached.
        mRecyclerTimeScaleView.startTimedRefresh();
    }

    /**
     * true lays out portrait, with a 16:9 player, the toolbar and the content visible; false makes
     * the player fill the screen. The window and navigation bar change before the null check, so
     * they change even when mRlPlay is not bound.
     */
    protected void showPortraitOrFullScreenView(boolean visibility) {
        if (visibility) {
            mIbtnPlayScreen.setImageResource(R.drawable.icon_big_screen);
            Utils.full(this, false);
            Utils.showNavigationBar(this, true);
            Point point = Utils.getRealSize(this);
            int width = point.x;

            if (mRlPlay == null) {
                return;
            }
            mRlPlay.getLayoutParams().height = (int) (width * SCREEN_RATIO);
            mLlContent.setVisibility(View.VISIBLE);
            mToolbar.setVisibility(View.VISIBLE);

            mIvBackHor.setVisibility(View.INVISIBLE);
        } else {
            mIbtnPlayScreen.setImageResource(R.drawable.icon_small_screen);
            Utils.full(this, true);
            Utils.showNavigationBar(this, false);
            if (mRlPlay == null) return;
            mRlPlay.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            mLlContent.setVisibility(View.GONE);
            mToolbar.setVisibility(View.GONE);

            // Keeps the landscape back arrow in step with the overlay buttons' current visibility.
            mIvBackHor.setVisibility(mIbtnPlayAudio.getVisibility());
        }
    }

    /**
     * In landscape, back rotates to portrait instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        int ori = this.getResources().getConfiguration().orientation;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Playback is tied to the visible lifecycle: started here and stopped in onStop.
        mPresenter.startPlay();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showPortraitOrFullScreenView(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showPortraitOrFullScreenView(true);
        }
    }

    /**
     * The position must be a valid index in mDayTimeList. The ruler range becomes the day's start
     * and end, and the event list requested here returns through setEventList.
     */
    private void setDayTime(int position) {
        isCanMoveToFirst = true;
        mSelectedDayTime = mDayTimeList.get(position);
        mTimeAdapter.notifyDataSetChanged();
        mRlTimeSelect.smoothScrollToPosition(position);
        mRecyclerTimeScaleView.setTime(mSelectedDayTime.getStartTime(), mSelectedDayTime.getEndTime());
        mPresenter.getCloudAlarmVideoList(mSelectedDayTime.getStartTime(), mSelectedDayTime.getEndTime());

    }

    /**
     * With autoBackPlayTime 1500 and days [1000,1999] and [2000,2999], index 0 is chosen and the
     * ruler is cleared and scrolled to 1500 at the two-hour scale. With no containing day,
     * autoBackPlayTime becomes 0, which stops setEventList's auto seek, and the last day is shown
     * with a toast.
     */
    @Override
    public void setDayTimeListView(List<DayTime> dayTimeList) {
        mDayTimeList = dayTimeList;
        if (autoBackPlayTime > 0) {
            int index = -1;
            for (int i = 0; dayTimeList != null && i < dayTimeList.size(); i++) {
                DayTime dayTime = dayTimeList.get(i);
                if (dayTime.getStartTime() <= autoBackPlayTime && dayTime.getEndTime() >= autoBackPlayTime) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                setDayTime(index);
                mRecyclerTimeScaleView.setTimeScale(TimeScale.TwoHour);
                mRecyclerTimeScaleView.setEventList(new ArrayList<>(), null);
                mRecyclerTimeScaleView.scrollToTimePosition(autoBackPlayTime);
            } else {
                autoBackPlayTime = 0;
                setDayTime(mDayTimeList.size() - 1);
                mRecyclerTimeScaleView.setTimeScale(TimeScale.TwoHour);
                mRecyclerTimeScaleView.scrollToTimePosition(mSelectedDayTime.getStartTime());
                showToast(getResources().getString(R.string.no_data_));
            }
        } else {

            setDayTime(dayTimeList.size() - 1);
            mRecyclerTimeScaleView.setTimeScale(TimeScale.TwoHour);
            mRecyclerTimeScaleView.scrollToTimePosition(mSelectedDayTime.getStartTime());
        }
    }

    boolean isAutoSelected = false;

    @Override
    public void setEventList(List<CameraEvent> emptyList, int count, boolean isLoadMore) {
        mRecyclerTimeScaleView.setEventList(emptyList, null);

        if (autoBackPlayTime > 0 && !isAutoSelected) {

            CameraEvent select = null;
            // The first matching event wins. For example, with target 1000 an event spanning 1002
            // to 1050 matches, because 1002 - 3 = 999 is not greater than 1000.
            for (int i = 0; emptyList != null && i < emptyList.size(); i++) {
                CameraEvent cameraEvent = emptyList.get(i);
                // an event starting up to 3 seconds after the requested time still counts as a match
                if (cameraEvent.getStartTime() - 3 <= autoBackPlayTime && cameraEvent.getEndTime() >= autoBackPlayTime) {

                    mPlayDayTime = mSelectedDayTime;
                    mPreviewIndicateTime = autoBackPlayTime;
                    mSelectedCameraEvent = cameraEvent;
                    mRlPicture.setVisibility(View.INVISIBLE);
                    mPresenter.getPlayFileList(0, mPreviewIndicateTime, mSelectedCameraEvent);
                    mRecyclerTimeScaleView.setTimeScale(TimeScale.FortySecond);
                    mRecyclerTimeScaleView.resumeDrivenScroll();
                    mRecyclerTimeScaleView.scrollToTimePosition(autoBackPlayTime);
                    select = cameraEvent;

                    mPbCloudPlay.setVisibility(View.VISIBLE);
                    mIvEdit.setVisibility(View.INVISIBLE);
                    break;
                }
            }

            // The search is treated as finished when count is nonzero, the last event ends after
            // the target, or this is a load-more batch. For example, count 0 with the last end at
            // 900 and target 1000 keeps waiting for a later batch without a toast.
            long lastTime = 0;
            if (emptyList != null && !emptyList.isEmpty()) {
                lastTime = emptyList.get(emptyList.size() - 1).getEndTime();
            }
            boolean lastTimeLessOld = lastTime > autoBackPlayTime;
            if (count != 0 || lastTimeLessOld || isLoadMore) {
                if (select == null) {
                    showToast(getResources().getString(R.string.no_data_));
                }
                isAutoSelected = true;
            }
            // The auto branch always clears isCanMoveToFirst, so moveToFirst cannot override the
            // seek for this day.
            isCanMoveToFirst = false;
            return;
        }

        if (isCanMoveToFirst) {
            moveToFirst(emptyList);
        }


        isCanMoveToFirst = false;
    }

    /**
     * Scrolls the four-minute ruler to the first event's start without starting playback, and sets
     * isAutoSelected so it does not repeat until a day tap resets it.
     */
    public void moveToFirst(List<CameraEvent> emptyList) {
        if (!isAutoSelected && emptyList != null && emptyList.size() > 0) {
            mPreviewIndicateTime = emptyList.get(0).getStartTime();
            mRecyclerTimeScaleView.setTimeScale(TimeScale.FourMinute);
            mRecyclerTimeScaleView.resumeDrivenScroll();
            mRecyclerTimeScaleView.scrollToTimePosition(mPreviewIndicateTime);
            isAutoSelected = true;
        }
    }

    /**
     * Motion, Temp, Sound and Cry map to icons; Human and any other type return null.
     */
    private Drawable getAlarmDrawable(EventType eventType) {

        int resId = R.drawable.ic_cloud_alarm_sound;
        switch (eventType) {
            case Motion:
                resId = R.drawable.ic_cloud_alarm_motion;
                break;
            case Human:
                resId = -1;
                break;
            case Temp:
                resId = R.drawable.ic_cloud_alarm_temp;
                break;
            case Sound:
            case Cry:
                resId = R.drawable.ic_cloud_alarm_sound;
                break;
            default:
                resId = -1;
                break;
        }

        return resId == -1 ? null : getResources().getDrawable(resId);
    }

    @Override
    public void showCameraEventSelectedView(CameraEvent cameraEvent, int type) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.stopPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the resources acquired in onCreate-time setup: EchoUtil and the sound pool.
        EchoUtil.destroy(this);
        if (mSoundPool != null) {
            mSoundPool.stop(soundCamShot);
            mSoundPool.release();
        }
    }

    @Override
    public void showCameraEventThumbnail(CameraEvent cameraEvent) {

    }

    @Override
    public void showPreviewImage(int indicateTime, String picFilePath) {
        // indicateTime is in seconds and is converted to milliseconds for Date, then shown as
        // HH:mm:ss.
        String time = mSimpleDateFormat.format(new Date(indicateTime * 1000L));
        mTvPreviewTime.setText(time);
        mIvPreviewPlay.setVisibility(View.VISIBLE);
        mPbPreview.setVisibility(View.INVISIBLE);

        // Both the memory and disk caches are skipped, so a picture written to the same path is
        // read from the file each time.
        Glide.with(this).load(picFilePath).placeholder(R.color.color_666666)
                .override(getResources().getDimensionPixelSize(R.dimen.w_158px), getResources().getDimensionPixelSize(R.dimen.w_128px))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mIvPicture);
    }

    @Override
    public void noCloudStorageNotice(int versionNum) {
        // Owners get the cancel label and an order-now button that opens the cloud purchase
        // screen. Others get a yes label, with -1 in the order-now slot. Both buttons that are set
        // close this activity.
        Device mDevice = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        boolean isOwnDevice = mDevice != null && mDevice.isOwn;
        DialogUtil.createDialog(this, -1, versionNum, false, isOwnDevice ? R.string.config_cancel : R.string.yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }, -1, null, isOwnDevice ? R.string.setting_order_now : -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        EnableCloudActivityCM.startActivity(CloudPlayTimeLineActivity.this, mPresenter.mDeviceId);
                        finish();
                    }
                });

    }

    /**
     * time is in seconds, as the *1000 in the log shows. Hiding the loading bar here ends the wait
     * started by a click on rl_picture.
     */
    @Override
    public void drivenScrollToTimePosition(long time) {
        dbg.D(TAG, "drivenScrollToTimePosition >>> time=" + time + " >>> curTime=" + System.currentTimeMillis() / 1000);
        dbg.D(TAG, "drivenScrollToTimePosition >>> time=" + DateUtils.stampToDate(time * 1000, "yyyy-MM-dd HH:mm:ss")
                + " >>> curTime=" + DateUtils.stampToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        mPbCloudPlay.setVisibility(View.INVISIBLE);
        mRecyclerTimeScaleView.drivenScrollToTimePosition(time);
    }

    /**
     * One cell per DayTime, labelled MM/dd. Each cell is 2/11 of the screen width, so a 1080 px
     * screen gives 196 px cells.
     */
    class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.VH> {

        private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd");

        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cloud_time, viewGroup, false);
            Point point = Utils.getRealSize(CloudPlayTimeLineActivity.this);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = point.x * 2 / 11;
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull VH viewHolder, int position) {

            DayTime dayTime = mDayTimeList.get(position);
            viewHolder.tv.setText(simpleDateFormat.format(new Date(dayTime.getStartTime() * 1000L)));
            // Selection is matched by start time, not by object identity.
            boolean isSelected = (mSelectedDayTime != null && mSelectedDayTime.getStartTime() == dayTime.getStartTime());
            viewHolder.tv.setTextColor(isSelected ? getResources().getColor(R.color.textColor) : getResources().getColor(R.color.color_666666));
            viewHolder.iv.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the current day is ignored. Otherwise the auto seek is cancelled and
                    // isAutoSelected is cleared, so the new day opens at its first event through
                    // moveToFirst.
                    if (dayTime.getStartTime() == mSelectedDayTime.getStartTime()) {
                        return;
                    }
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
            // Returns 0 until setDayTimeListView supplies the list.
            return mDayTimeList == null ? 0 : mDayTimeList.size();
        }

        class VH extends RecyclerView.ViewHolder {
            ImageView iv;
            TextView tv;

            public VH(View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.tv_time);
                iv = itemView.findViewById(R.id.iv);
            }
        }
    }
}
