/*
 * Plays back a device's cloud recordings on an OpenGL surface, with a grid of recorded events and
 * a calendar popup for choosing a recording day. The presenter supplies recording days through
 * setDayTimeListView. Selecting a day asks the presenter for that day's events, which arrive in
 * setEventList and are shown newest first. Tapping an event's image starts it through
 * startSelectedEvent, and progress then comes back through
 * showCameraEventSelectedPlayProgressView. Play state lives in mPresenter.isPlaying, which drives
 * the start/stop icon and lifecycle pausing, and in the local isPlaying flag, which only gates
 * snapshots. The calendar popup and its adapter exist only after the first layout pass of
 * mRlContent, because the popup's height is copied from that view.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.StatusBarCompat;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.icare.echo.EchoUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class CloudStoragePlayActivity extends BaseActivity<CloudStoragePlayPresenter>
        implements CloudStoragePlayContract.View {
    @BindView(R.id.tool_bar)  Toolbar mToolbar;
    /**
     * Frames are drawn by the GlRenderer created in initEventAndData, and the same renderer object
     * is handed to the presenter.
     */
    @BindView(R.id.gl_surface)                   GLFrameSurface mGlSurface;
    @BindView(R.id.rl_content)                   RelativeLayout mRlContent;
    /**
     * Height is set to screen width times SCREEN_RATIO in portrait and to MATCH_PARENT in
     * landscape.
     */
    @BindView(R.id.rl_cloud_play_content)        RelativeLayout mRlCloudPlayContent;
    @BindView(R.id.rl_time_select)               RelativeLayout mRlTimeSelect;
    @BindView(R.id.iv_audio)                     ImageView      mIvAudio;
    @BindView(R.id.iv_cloud_play_screen)         ImageView      mIvCloudPlayScreen;
    @BindView(R.id.iv_take_photo)                ImageView      mIvTakePhoto;
    @BindView(R.id.iv_cut)                       ImageView      mIvCut;
    @BindView(R.id.iv_cloud_play_start)          ImageView      mIvCloudPlayStart;
    /**
     * Playback controls; a single tap on the video toggles their visibility independently of the
     * toolbar.
     */
    @BindView(R.id.ll_cloud_play_content)        LinearLayout   mLlCloudPlayContent;
    @BindView(R.id.tv_cloud_play_start_time)     TextView       mTvCloudPlayStartTime;
    @BindView(R.id.sb_cloud_play)                SeekBar        mSbCloudPlay;
    @BindView(R.id.tv_cloud_play_total_time)     TextView       mTvCloudPlayTotalTime;
    @BindView(R.id.rv_data_list)                 RecyclerView   mRvDataList;
    @BindView(R.id.iv_data_pre)                  ImageView      mIvDataPre;
    @BindView(R.id.tv_data_time)                 TextView       mTvDataTime;
    @BindView(R.id.iv_data_next)                 ImageView      mIvDataNext;
    @BindView(R.id.tv_play_cloud_empty)          TextView       mTvPlayCloudEmpty;
    @BindView(R.id.pb_cloud_play)                ProgressBar    mPbCloudPlay;
    /**
     * Network banner, shown for 3000 ms by onNetConnectChanged.
     */
    @BindView(R.id.tv_toast)                     TextView       mTvToast;
    /**
     * Kept in step with the toolbar: after each single tap it is visible exactly when the toolbar
     * is.
     */
    @BindView(R.id.ll_end)                       LinearLayout   mLlEnd;
    @BindView(R.id.back_img) ImageView mBackImg;
    @BindView(R.id.left_text) TextView mLeftText;

    /**
     * Plays the shutter sound when a snapshot is taken; released in onDestroy.
     */
    private SoundPool        mSoundPool;
    /**
     * Sample id returned by SoundPool.load, used later for play and stop.
     */
    private int soundCamShot;
    /**
     * Sorted copy of the presenter's event list, newest start time first; its indexes are the
     * DataAdapter positions, which is how showCameraEventThumbnail finds the row to refresh.
     */
    List<CameraEvent> mCameraEvents;
    DataAdapter       mDataAdapter;
    TimeAdapter       mTimeAdapter;
    PopupWindow       popupWindow;
    /**
     * Year and month (1 to 12) currently shown in the calendar popup; the month arrows wrap these
     * two together.
     */
    int mSelectYear;
    int mSelectMonth;
    /**
     * Recording days from the presenter; the pre/next buttons walk this list by index.
     */
    List<DayTime> mDayTimeList;
    /**
     * Selected day, compared by reference in the calendar click handler and used to mark the
     * selected calendar cell.
     */
    DayTime mDayTimeSelected;
    int          mDayTimeSelectedIndex;
    /**
     * Height over width for 16:9; for example, a 1080 px wide screen gives 1080 * 0.5625 = 607.5,
     * truncated to a 607 px tall player.
     */
    protected final float SCREEN_RATIO         = 0.5625f; // 16:9 比例
    TextView              mTvDateTimeSelect;
    /**
     * Last posted banner-hide task, kept so it can be removed before a new banner is posted.
     */
    Runnable              tvToastRunnable;
    /**
     * Auto-playback moment in seconds; zero or less means no auto-playback (see getIntentExtras).
     */
    private long autoBackPlayTime = -1;
    /**
     * Ensures the auto-playback event is picked only from the first event list that arrives, not
     * from lists of days chosen later.
     */
    private boolean isAutoSelected = false;//是否已经选择了自动播放项
    Dialog                mDialog;
    /**
     * True once the presenter reports progress for the selected event, false while a newly chosen
     * event is loading; snapshots are ignored while false.
     */
    boolean isPlaying;
    boolean isFromPackage;

    /**
     * Opens the player for one device with no auto-playback time.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, CloudStoragePlayActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String deviceId, boolean isFromPackage) {
        Intent intent = new Intent(context, CloudStoragePlayActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("IS_FROM_PACKAGE", isFromPackage);
        context.startActivity(intent);
    }

    /**
     * atuoBackPlayTime is in milliseconds; getIntentExtras divides it by 1000 to compare with
     * recording times in seconds.
     */
    public static void startActivity(Context context, String deviceId,long atuoBackPlayTime) {
        Intent intent = new Intent(context, CloudStoragePlayActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_AUTO_BACK_PLAY_TIME",atuoBackPlayTime);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_storage_play;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        isFromPackage = intent.getBooleanExtra("IS_FROM_PACKAGE", false);
        // Milliseconds become seconds with integer division; when the extra is missing, the
        // default -1 divides to 0, which the > 0 checks treat as no auto-playback, the same as an
        // explicit -1.
        autoBackPlayTime = intent.getLongExtra("EXTRA_AUTO_BACK_PLAY_TIME", -1)/1000;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Initialised here and released in onDestroy.
        EchoUtil.init(this, null);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        mLeftText.setTextColor(getResources().getColor(R.color.white));
        mLeftText.setTextSize(2,12);
        mLeftText.setVisibility(View.VISIBLE);
        mBackImg.setImageResource(R.drawable.ic_back_nor);

        // Portrait player height comes from the real screen width, so the video area keeps 16:9
        // regardless of device width.
        Point point = Utils.getRealSize(this);
        mRlCloudPlayContent.getLayoutParams().height = (int) (point.x * SCREEN_RATIO);
        // Up to 10 simultaneous streams on the music stream; only the one shutter sample is
        // loaded.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundCamShot = mSoundPool.load(this, R.raw.cam_shot, 1);

        // The ES 2 context version is set before the renderer is attached, and the renderer is
        // kept so it can be passed to mPresenter.init below.
        mGlSurface.setEGLContextClientVersion(2);
        GlRenderer renderer = new GlRenderer(mGlSurface);
        mGlSurface.setRenderer(renderer);
        mGlSurface.setEnableZoom(true);

        mGlSurface.setOnGestureListener(new GestureDetector.SimpleOnGestureListener() {
            // Returning true from onDown claims the gesture, so the detector goes on to deliver
            // the single-tap callback below.
            @Override
            public boolean onDown(MotionEvent e) {

                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Brought to front first so the controls draw above the GL surface once made
                // visible.
                mLlCloudPlayContent.bringToFront();
                mLlCloudPlayContent.setVisibility(mLlCloudPlayContent.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                mToolbar.setVisibility(mToolbar.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                // Reads the toolbar's visibility after it was toggled on the line above, so mLlEnd
                // always ends up matching the toolbar.
                mLlEnd.setVisibility(mToolbar.getVisibility() == View.VISIBLE ? View.VISIBLE : View.INVISIBLE);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {

                // Double taps are consumed without further action.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });

        // Events are shown four per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mRvDataList.setLayoutManager(layoutManager);
        mDataAdapter = new DataAdapter();
        // Item ids are positions (see DataAdapter.getItemId), so stable ids here tie each row's
        // identity to its index.
        mDataAdapter.setHasStableIds(true);
        DefaultItemAnimator animator = (DefaultItemAnimator) mRvDataList.getItemAnimator();
        //去掉动画刷新
        animator.setSupportsChangeAnimations(false);
        mRvDataList.setAdapter(mDataAdapter);

        //监听布局 设置popup的高度 和 mRlContent的高度一致
        mRlContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself before building the popup, so initPopup runs only
                // once even though global layout fires repeatedly; until then popupWindow,
                // mTimeAdapter and mTvDateTimeSelect are null.
                mRlContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                initPopup();
            }
        });
        // The renderer goes to the presenter before any menu info or playback is requested.
        mPresenter.init(renderer);

        mPresenter.getCloudSetMenuInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EchoUtil.destroy(this);
        // Stops and releases the sound pool so its native resources do not outlive the activity.
        if (mSoundPool != null) {
            mSoundPool.stop(soundCamShot);
            mSoundPool.release();
        }
    }

    @Override
    protected int SetStatusBarColor() {
        return StatusBarCompat.setStatusBarColor(this,
                ContextCompat.getColor(this, R.color.black));
    }

    @Override
    public void onNetConnectChanged(int curNetType) {
        if (curNetType == 0) {
            if (SharedPreferencesUtil.getBoolean("SP_CELLULAR_DATA" + mPresenter.mDeviceId, false)) {
                // The dialog is built once and reused; it cannot be cancelled by touch or back, so
                // the user must choose confirm (resume playback) or cancel (leave the activity).
                if (mDialog == null) {
                    mDialog = new Dialog(this, R.style.loading_dialog);
                    mDialog.setContentView(R.layout.dialog_not_wifi_notice);
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.setCancelable(false);
                    mDialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                            if (!mPresenter.isPlaying) {
                                if (mPresenter.startPlay()) {
                                    mIvCloudPlayStart.setImageResource(R.drawable.icon_stop_cloud_storage);
                                }
                            }
                        }
                    });
                    mDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                            finish();
                        }
                    });
                }
                mDialog.show();

                // Playback stops right after the dialog appears, so nothing keeps streaming until
                // the user confirms.
                if (mPresenter.isPlaying) {
                    if (mPresenter.stopPlay()) {
                        mIvCloudPlayStart.setImageResource(R.drawable.icon_play_cloud_storage);
                    }
                }
            } else {
                // A pending hide from an earlier banner is removed first so it cannot cut the new
                // 3000 ms display short; the new task is stored in tvToastRunnable inline so the
                // next call can remove it too.
                mHandler.removeCallbacks(tvToastRunnable);
                mTvToast.setText(R.string.g4_net_notice);
                mTvToast.bringToFront();
                mTvToast.setVisibility(View.VISIBLE);
                mHandler.postDelayed(tvToastRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Skips touching the view if the activity is already finishing when the
                        // delay expires.
                        if (!isFinishing()) {
                            mTvToast.setVisibility(View.INVISIBLE);
                        }
                    }
                }, 3000);
            }
        } else {
            mHandler.removeCallbacks(tvToastRunnable);
            mTvToast.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void noCloudStorageNotice(final int resId) {
        // Owners of the device get a cancel button plus an order button that opens
        // EnableCloudActivityCM; other users, or a device not found by the manager, get a single
        // yes button; each path finishes this activity.
        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        boolean ownFlag = device != null && device.isOwn;
        DialogUtil.createDialog(this, -1, resId, false,
                ownFlag ? R.string.config_cancel : R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }, -1, null, ownFlag ? R.string.setting_order_now : -1, new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        EnableCloudActivityCM.startActivity(CloudStoragePlayActivity.this, mPresenter
                                .mDeviceId);
                        finish();
                    }
                });
    }

    @Override
    public void showCameraEventSelectedPlayProgressView(long startTime, long endTime) {
        isPlaying = true;
        mPbCloudPlay.setVisibility(View.INVISIBLE);
        mSbCloudPlay.setMax((int) endTime);
        mSbCloudPlay.setProgress((int) startTime);
        mTvCloudPlayStartTime.setText(DateUtils.getPlayTimeMin((int) startTime));
        mTvCloudPlayTotalTime.setText(DateUtils.getPlayTimeMin((int) endTime));
    }

    @Override
    public void showCameraEventThumbnail(CameraEvent event) {
        // Looks the event up in the sorted list by equals; an event no longer in the list gives -1
        // and is ignored, so a late thumbnail for a previous day refreshes nothing.
        int indexOf = mCameraEvents.indexOf(event);
        if (indexOf >= 0) {
            mDataAdapter.notifyItemChanged(indexOf);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes on each return to the foreground and stops in onPause; the icon changes
        // only when the presenter reports that the start or stop call succeeded.
        if (!mPresenter.isPlaying) {
            if (mPresenter.startPlay()) {
                mIvCloudPlayStart.setImageResource(R.drawable.icon_stop_cloud_storage);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPresenter.isPlaying) {
            if (mPresenter.stopPlay()) {
                mIvCloudPlayStart.setImageResource(R.drawable.icon_play_cloud_storage);
            }
        }
    }

    @OnClick({
            R.id.iv_cloud_play_start, R.id.iv_cloud_play_screen, R.id.iv_data_pre,
            R.id.tv_data_time, R.id.iv_data_next, R.id.iv_audio, R.id.iv_take_photo, R.id.back_img,
            R.id.iv_cut, })
    public void onClick(View v) {
        switch (v.getId()) {
            // Stops when playing and breaks only if the stop succeeded; otherwise it falls through
            // to the second check, which starts playback only if the presenter now reports not
            // playing, so a failed stop leaves both state and icon unchanged.
            case R.id.iv_cloud_play_start: {
                if (mPresenter.isPlaying) {
                    if (mPresenter.stopPlay()) {
                        mIvCloudPlayStart.setImageResource(R.drawable.icon_play_cloud_storage);
                        break;
                    }
                }
                if (!mPresenter.isPlaying) {
                    if (mPresenter.startPlay()) {
                        mIvCloudPlayStart.setImageResource(R.drawable.icon_stop_cloud_storage);
                    }
                }
                break;
            }
            case R.id.iv_audio: {
                // handleOpenAudio is the presenter's flag for the audio state; the button flips it
                // and swaps the icon to match.
                if (mPresenter.handleOpenAudio) {
                    mPresenter.stopAudio();
                    mIvAudio.setImageResource(R.drawable.icon_audio_off);
                } else {
                    mPresenter.startAudio();
                    mIvAudio.setImageResource(R.drawable.icon_audio_on);
                }
                break;
            }
            case R.id.iv_cloud_play_screen: {
                // Only requests the opposite orientation; resizing of the player happens in
                // onConfigurationChanged when the new configuration is delivered.
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            }
            case R.id.iv_data_pre: {
                // The pre button moves to the next higher index in mDayTimeList and next moves to
                // the next lower one. The event grid is blanked first so the previous day's events
                // are not shown while the new day's list is requested. If the selected day is not
                // found, indexOf gives -1, so pre moves to index 0.
                if (mDayTimeList != null) {
                    int indexOf = mDayTimeList.indexOf(mDayTimeSelected);
                    // At the last index there is no further day, so only a toast is shown.
                    if (indexOf < mDayTimeList.size() - 1) {
                        mDataAdapter.setDates(null);
                        mDataAdapter.notifyDataSetChanged();
                        setSelectDayTime(indexOf + 1);
                    } else {
                        ToastUtil.showToast(this, R.drawable.shape_toast_w, getResources().getString(R
                                .string.no_data_le), 0, Gravity.CENTER);
                    }
                }
                break;
            }
            case R.id.iv_data_next: {
                if (mDayTimeList != null) {
                    int indexOf = mDayTimeList.indexOf(mDayTimeSelected);
                    // At index 0 there is no further day in this direction, so only a toast is
                    // shown.
                    if (indexOf > 0) {
                        mDataAdapter.setDates(null);
                        mDataAdapter.notifyDataSetChanged();
                        indexOf--;
                        setSelectDayTime(indexOf);
                    } else {
                        ToastUtil.showToast(this, R.drawable.shape_toast_w, getResources().getString(R
                                .string.no_data_le), 0, Gravity.CENTER);
                    }
                }
                break;
            }
            case R.id.iv_take_photo: {
                // Snapshots are taken only after progress has been reported for the current event
                // (see isPlaying); the shutter sound plays with full volume on both channels, no
                // loop, at normal rate.
                if (!isPlaying) return;
                mPresenter.takePhoto();
                mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);
                break;
            }
            case R.id.iv_cut: {
                mPresenter.startSaveVideoPage();
                break;
            }
            case R.id.tv_data_time: {
                // Requires initPopup to have run; the popup is anchored to the bottom of
                // ll_contain.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAtLocation((View) findViewById(R.id.ll_contain), Gravity.BOTTOM, 0, 0);
                }
                break;
            }
            case R.id.back_img:{
                // In landscape, back returns to portrait instead of closing, matching
                // onBackPressed.
                if (getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    finish();
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape switches to full-screen playback and portrait restores the 16:9 layout; other
        // orientation values are ignored.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showPortraitOrFullScreenView(false);

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showPortraitOrFullScreenView(true);
        }
    }

    /**
     * 竖屏时按16:9设置播放区域高度，横屏时全屏显示播放区域
     */
    protected void showPortraitOrFullScreenView(boolean portrait) {
        // The icon, full-screen mode and navigation bar are updated before the null check on
        // mRlCloudPlayContent, so only the layout changes are skipped when that view is not bound.
        if (portrait) {
            mIvCloudPlayScreen.setImageResource(R.drawable.icon_big_screen);
            Utils.full(this, false);
            Utils.showNavigationBar(this, true);
            Point point = Utils.getRealSize(this);
            if (mRlCloudPlayContent == null) return;
            // The height is recomputed from the current real width, because it was set to
            // MATCH_PARENT in landscape.
            mRlCloudPlayContent.getLayoutParams().height = (int) (point.x * SCREEN_RATIO);

            mRlContent.setVisibility(View.VISIBLE);
        } else {
            mIvCloudPlayScreen.setImageResource(R.drawable.icon_small_screen);
            Utils.full(this, true);
            Utils.showNavigationBar(this, false);
            if (mRlCloudPlayContent == null) return;
            mRlCloudPlayContent.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Hiding mRlContent removes the event grid and date bar, leaving the player to fill
            // the screen.
            mRlContent.setVisibility(View.GONE);

        }
    }

    /**
     * Builds the calendar popup: a seven-column date grid, month arrows, a cancel button and a
     * year-month label. It reads mRlContent's measured height, so it is only called after layout.
     */
    private void initPopup() {
        // 用于PopupWindow的View
        GridLayoutManager manager = new GridLayoutManager(this, 7);
        View contentView = View.inflate(this, R.layout.layout_cloud_storage_play_time_select, null);
        mTvDateTimeSelect = contentView.findViewById(R.id.tv_data_time_select);
        RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.rv_time_list);
        rv.setLayoutManager(manager);
        mTimeAdapter = new TimeAdapter(this);
        rv.setAdapter(mTimeAdapter);
        //月份向前
        contentView.findViewById(R.id.iv_data_pre_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrows do nothing until a day has been selected, because setSelectMonthTime
                // compares each calendar cell against mDayTimeSelected.
                if (mDayTimeSelected == null)
                    return;
                // Month 1 going back wraps to month 12 of the previous year; in the other handler,
                // month 12 going forward wraps to month 1 of the next year.
                if (mSelectMonth - 1 < 1) {
                    mSelectMonth = 12;
                    mSelectYear--;
                } else {
                    mSelectMonth--;
                }
                setSelectMonthTime(mSelectYear, mSelectMonth);
            }
        });
        //月份向后
        contentView.findViewById(R.id.iv_data_next_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDayTimeSelected == null)
                    return;
                if (mSelectMonth + 1 > 12) {
                    mSelectMonth = 1;
                    mSelectYear++;
                } else {
                    mSelectMonth++;
                }
                setSelectMonthTime(mSelectYear, mSelectMonth);
            }
        });
        //取消按钮
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloudStoragePlayActivity.this.popupWindow.dismiss();
            }
        });

        // 创建一个PopuWidow对象
        int height = mRlContent.getMeasuredHeight();
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, height);

        popupWindow.setTouchable(true);

        // Focusable plus outside-touchable, together with a non-null background drawable even
        // though it wraps no bitmap, lets back presses and touches outside the popup dismiss it.
        popupWindow.setFocusable(true);

        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        // 设置动画
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);

        // 设置消失监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

    }


    @Override
    public void setDayTimeListView(List<DayTime> dayTimeList) {
        // With an auto-playback time, the first day whose start and end both bracket it
        // (inclusive) is selected. For example, with 1000 against days spanning 0 to 999 and 1000
        // to 1999, the second day (index 1) is chosen. If no day matches, nothing is selected and
        // the grid and calendar stay as they were. Without an auto time, index 0 is selected.
        mDayTimeList = dayTimeList;
        if(autoBackPlayTime > 0){
            int currentSelectIndex = -1;
            for(int i=0; dayTimeList != null && i < dayTimeList.size(); i++){
                DayTime dayTime = dayTimeList.get(i);
                if(dayTime.getStartTime() <= autoBackPlayTime && dayTime.getEndTime() >= autoBackPlayTime){
                    currentSelectIndex = i;
                    break;
                }
            }
            if(currentSelectIndex != -1) setSelectDayTime(currentSelectIndex);
        }else {
            setSelectDayTime(0);
        }
    }

    /**
     * Sets the selected day and its label, asks the presenter for that day's events, and then
     * rebuilds the calendar for the day's year and month. It relies on initPopup having run,
     * because setSelectMonthTime writes to the popup's adapter and label.
     */
    private void setSelectDayTime(int index) {
        mDayTimeSelectedIndex = index;
        mDayTimeSelected = mDayTimeList.get(index);
        //设置当前选中和年月日期
        mTvDataTime.setText(mDayTimeSelected.getFormatTime());
        //根据所选日期的开始时间和结束时间获取视频列表
        mPresenter.getCloudAlarmVideoList(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());
        //获取年和月
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
        SimpleDateFormat dateMonthFormat = new SimpleDateFormat("MM");
        // Start time is in seconds; multiplying by 1000L promotes it to long milliseconds for
        // Date, and "yyyy" and "MM" are formatted in the default time zone and parsed back, so
        // "03" becomes 3.
        mSelectYear = Integer.parseInt(dateFormat.format(new Date(mDayTimeSelected.getStartTime() * 1000L)));
        mSelectMonth = Integer.parseInt(dateMonthFormat.format(new Date(mDayTimeSelected.getStartTime() * 1000L)));
        setSelectMonthTime(mSelectYear, mSelectMonth);
    }

    private void setSelectMonthTime(int startYear, int month) {
        // Each calendar cell is marked selected when its date string equals the selected day's
        // formatted time. It is signed and linked to its DayTime when any recording day has the
        // same formatted time. Because setSign(false) runs on each mismatch and the loop breaks on
        // the first match, a cell ends up signed exactly when some day matches. Cost is cells
        // times days.
        List<DateUtils.DateBean> dateStringList = DateUtils.getCalendar(startYear, month);
        for (int j = 0; j < dateStringList.size(); j++) {
            DateUtils.DateBean dateString = dateStringList.get(j);
            dateString.setSelected(TextUtils.equals(dateString.getDateString(), mDayTimeSelected
                    .getFormatTime()));
            for (int i = 0; i < mDayTimeList.size(); i++) {
                DayTime dayTime = mDayTimeList.get(i);
                if (TextUtils.equals(dateString.getDateString(), dayTime.getFormatTime())) {
                    dateString.setDayTime(dayTime);
                    dateString.setSign(true);
                    break;
                } else {
                    dateString.setSign(false);
                }
            }
        }
        mTimeAdapter.setDates(dateStringList);
        mTimeAdapter.notifyDataSetChanged();
        // Months below 10 are zero-padded, so month 3 shows as "03" and month 11 as "11".
        mTvDateTimeSelect.setText(startYear+ "-"+ (month > 9?month:("0" + month)));
    }


    @Override
    public void setEventList(List<CameraEvent> cameraEventList, int runStatus) {
        // The empty notice shows only for a non-null empty list.
        mTvPlayCloudEmpty.setVisibility(cameraEventList != null && cameraEventList.size() == 0 ? View.VISIBLE : View.INVISIBLE);
        //时间从新到旧
        List<CameraEvent> events = new ArrayList<>();
        events.addAll(cameraEventList);
        // Negating the Long comparison sorts by start time descending; for starts 100 and 200,
        // compare(100, 200) gives -(-1) = 1, so the event at 200 comes first.
        Collections.sort(events, new Comparator<CameraEvent>() {
            @Override
            public int compare(CameraEvent cameraEvent, CameraEvent cameraEvent1) {
                int result = -Long.valueOf(cameraEvent.getStartTime()).compareTo(cameraEvent1
                        .getStartTime());
                return result;
            }
        });
        mCameraEvents = events;
        mDataAdapter.setDates(mCameraEvents);
        mDataAdapter.notifyDataSetChanged();
        // Auto-selection runs once: the first sorted event whose range contains autoBackPlayTime
        // (inclusive) is started and scrolled into view. If none matches, a no-data toast is
        // shown. Either way isAutoSelected is set, so days picked later never auto-play.
        if(autoBackPlayTime > 0 && !isAutoSelected){
            CameraEvent selectCameraEvent = null;
            for(int i=0; mCameraEvents != null && i < mCameraEvents.size(); i++){
                CameraEvent cameraEvent = mCameraEvents.get(i);
                if(cameraEvent.getStartTime() <= autoBackPlayTime
                        && cameraEvent.getEndTime() >= autoBackPlayTime){
                    selectCameraEvent = cameraEvent;
                    startSelectedEvent(selectCameraEvent);
                    break;
                }
            }
            if(selectCameraEvent != null){
                mRvDataList.scrollToPosition(mCameraEvents.indexOf(selectCameraEvent));
            }else {
                showToast(getResources().getString(R.string.no_data_));
            }
            isAutoSelected = true;
        }
    }

    @Override
    public void showCameraEventSelectedView(final CameraEvent cameraEvent, int index) {
        // Resets progress to zero and shows the event's length (end minus start); the whole grid
        // refreshes so the current-play highlight moves to the new row.
        mSbCloudPlay.setProgress(0);
        mTvCloudPlayStartTime.setText("00:00");
        mTvCloudPlayTotalTime.setText(DateUtils.getPlayTimeMin((int) (cameraEvent.getEndTime() -
                cameraEvent.getStartTime())));
        mDataAdapter.notifyDataSetChanged();
    }

    private void startSelectedEvent(CameraEvent cameraEvent) {
        // Tapping the event that is already playing does nothing, so its playback is not
        // restarted.
        if(cameraEvent.isCurrentPlay()) return;
        mSbCloudPlay.setProgress(0);
        mTvCloudPlayStartTime.setText("00:00");
        mTvCloudPlayTotalTime.setText(DateUtils.getPlayTimeMin((int) (cameraEvent.getEndTime() -
                cameraEvent.getStartTime())));
        // The stop icon is shown right away, while isPlaying stays false and the spinner stays
        // visible until showCameraEventSelectedPlayProgressView reports progress.
        mIvCloudPlayStart.setImageResource(R.drawable.icon_stop_cloud_storage);
        mPresenter.getPlayFileList(1, cameraEvent);
        isPlaying = false;
        mPbCloudPlay.setVisibility(View.VISIBLE);
        mDataAdapter.notifyDataSetChanged();
    }

    /**
     * Grid of camera events. A null list gives zero rows, which is how the grid is blanked while a
     * new day loads. Rows are looked up by position in the sorted list held by the activity.
     */
    public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> {
        public void setDates(List<CameraEvent> lists) {
            cameraEvents = lists;
        }

        List<CameraEvent> cameraEvents;
        /**
         * One formatter per adapter, used only on the main thread during binding.
         */
        SimpleDateFormat  dateFormat = new SimpleDateFormat("HH:mm:ss");

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_datas,
                    parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final CameraEvent cameraEvent = cameraEvents.get(position);
            holder.tvTimeLen.setText(DateUtils.getPlayTimeMin((int) (cameraEvent.getEndTime() -
                    cameraEvent.getStartTime())));
            // Start seconds become milliseconds via 1000L and are shown as wall-clock HH:mm:ss in
            // the default time zone.
            holder.tvTime.setText(dateFormat.format(new Date(cameraEvent.getStartTime() * 1000L)));
            // Played events use a different background selector; the selected state, and with it
            // the highlight, marks the event currently playing.
            holder.v.setBackgroundResource(cameraEvent.isPlayed() ? R.drawable
                    .slt_cloud_play_item_played_selected : R.drawable.slt_cloud_play_item_selected);
            holder.v.setSelected(cameraEvent.isCurrentPlay());
            holder.tvPlayStatus.setVisibility(cameraEvent.isCurrentPlay() ? View.VISIBLE : View.INVISIBLE);
            // Only the thumbnail image starts playback; taps elsewhere on the row do nothing.
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSelectedEvent(cameraEvent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return cameraEvents == null ? 0 : cameraEvents.size();
        }

        @Override
        public long getItemId(int position) {
            // The position itself is the id, so ids stay stable only while the list order does not
            // change, and each new day's list reuses the same ids.
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView  tvTime;
            ImageView iv;
            TextView tvTimeLen;
            TextView  tvPlayStatus;
            View v;

            public ViewHolder(View itemView) {
                super(itemView);
                tvTime = (TextView) itemView.findViewById(R.id.tv_time);
                tvTimeLen = (TextView) itemView.findViewById(R.id.tv_time_len);
                iv = (ImageView) itemView.findViewById(R.id.img_dev_view_capture);
                v = itemView.findViewById(R.id.ll);
                tvPlayStatus = (TextView) itemView.findViewById(R.id.tv_play_status);
            }
        }
    }

    /**
     * 日历日期选择的适配器
     */
    public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.ViewHolder> {
        private List<DateUtils.DateBean> lists;
        private Context                    context;

        public TimeAdapter(Context context) {
            this.context = context;

        }

        public void setDates(List<DateUtils.DateBean> lists) {
            this.lists = lists;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_times,
                    parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final DateUtils.DateBean dateBean = lists.get(position);
            // Cells whose getMonth() is 1 use the normal text colour and others the hint colour; a
            // selected cell is then overridden to white on the dot background.
            holder.tv.setTextColor(dateBean.getMonth() == 1 ? context.getResources().getColor(R
                    .color.textColor) : context.getResources().getColor(R.color.textHintColor));
            // The label is the bean's getWeek() value, shown as a string.
            holder.tv.setText(dateBean.getWeek() + "");
            holder.tv.setBackground(dateBean.isSelected() ? context.getResources().getDrawable(R
                    .drawable.shape_cloud_play_dot) : null);
            // The marker shows only on cells that have a recording day (see setSign in
            // setSelectMonthTime).
            holder.viewHas.setVisibility(dateBean.isSign() ? View.VISIBLE : View.INVISIBLE);
            if (dateBean.isSelected()) {
                holder.tv.setTextColor(context.getResources().getColor(R.color.white));
            }
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection moves to the tapped cell before the recording check, so even
                    // an empty day becomes highlighted.
                    for (DateUtils.DateBean db : lists) {
                        db.setSelected(false);
                    }
                    dateBean.setSelected(true);

                    DayTime selectedDayTime = dateBean.getDayTime();

                    //排除空数据点击
                    if (selectedDayTime == null) {
                        ToastUtil.showToast(CloudStoragePlayActivity.this, R.drawable.shape_toast_w,"此日无视频信息~" , 0, Gravity.CENTER);
                        TimeAdapter.this.notifyDataSetChanged();
                        return;
                    }
                    // Reference comparison: choosing a different recording day blanks the event
                    // grid, selects the day by its index, and refreshes. Re-choosing the current
                    // day only closes the popup.
                    if (selectedDayTime != mDayTimeSelected) {
                        int indexOf = mDayTimeList.indexOf(selectedDayTime);
                        mDataAdapter.setDates(null);
                        mDataAdapter.notifyDataSetChanged();
                        setSelectDayTime(indexOf);
                        TimeAdapter.this.notifyDataSetChanged();
                    }
                    popupWindow.dismiss();

                }
            });
        }

        @Override
        public int getItemCount() {
            // Before any month is built the list is null, which gives zero cells.
            return lists == null ? 0 : lists.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv;
            View     viewHas;
            View     ll;

            public ViewHolder(View itemView) {
                super(itemView);
                tv = (TextView) itemView.findViewById(R.id.item_number);
                viewHas = itemView.findViewById(R.id.view_has);
                ll = itemView.findViewById(R.id.ll);
            }
        }
    }

}
