/*
 * Plays back video recordings stored on a camera's memory card. Each recording day is shown as a
 * date label and a month calendar, and that day's recordings fill a four-column grid. The
 * presenter fetches data and drives a GL surface; its results come back through the contract's
 * View methods below, which fill the lists and update the seek bar and play icon. The chosen day,
 * the event list and the calendar's year and month are shared fields that the click handlers,
 * popups and adapters read and rewrite. When launched with a target time, the matching day and
 * then the matching event are picked and played once.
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
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import java.util.Date;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * The presenter owns playback state (isPlaying, handleOpenAudio, recordType, mDeviceId). This
 * activity holds its own isPlaying, which only gates taking photos.
 */
public class TFStoragePlayActivity extends BaseActivity<TFStoragePlayPresenter> implements TFStoragePlayContract.View {

    private static final int TYPE_ALL = 1;
    private static final int TYPE_ALARM = 2;

    private int recordType = TYPE_ALL;

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.rl_time_select)
    RelativeLayout mRlTimeSelect;
    @BindView(R.id.left_text)
    TextView mLeftText;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.iv_audio)
    ImageView mIvAudio;

    @BindView(R.id.rl_cloud_play_content)
    RelativeLayout mRlCloudPlayContent;
    @BindView(R.id.gl_surface)
    GLFrameSurface mGlSurface;
    @BindView(R.id.ll_end)
    LinearLayout mLlEnd;
    @BindView(R.id.ll_cloud_play_content)
    LinearLayout mLlCloudPlayContent;
    @BindView(R.id.sb_cloud_play)
    SeekBar mSbCloudPlay;
    @BindView(R.id.tv_cloud_play_start_time)
    TextView mTvCloudPlayStartTime;
    @BindView(R.id.iv_cloud_play_start)
    ImageView mIvCloudPlayStart;
    @BindView(R.id.tv_cloud_play_total_time)
    TextView mTvCloudPlayTotalTime;
    @BindView(R.id.iv_cloud_play_screen)
    ImageView mIvCloudPlayScreen;
    @BindView(R.id.pb_cloud_play)
    ProgressBar mPbCloudPlay;
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;
    @BindView(R.id.iv_data_pre)
    ImageView mIvDataPre;
    @BindView(R.id.tv_data_time)
    TextView mTvDataTime;
    @BindView(R.id.iv_data_next)
    ImageView mIvDataNext;
    @BindView(R.id.rv_data_list)
    RecyclerView mRvDataList;
    @BindView(R.id.iv_cut)
    ImageView mIvCut;
    @BindView(R.id.iv_take_photo)
    ImageView mIvTakePhoto;

    @BindView(R.id.tv_record_type)
    TextView mTvRecordType;

    @BindView(R.id.tv_toast)
    TextView mTvToast;

    @BindView(R.id.tv_play_cloud_empty)
    TextView mTvPlayCloudEmpty;

    /**
     * Grid adapter for the selected day's recordings. It is cleared with setDates(null) before a
     * different day is loaded, so stale rows are not shown while the new list is fetched.
     */
    DataAdapter mDataAdapter;
    List<DayTime> mDayTimeList;
    DayTime mDayTimeSelected;
    PopupWindow popupWindow;
    PopupWindow selectPopupWindow;

    /**
     * Index of mDayTimeSelected in mDayTimeList. The day buttons recompute the index with indexOf
     * instead of reading this field.
     */
    int mDayTimeSelectedIndex;
    List<CameraEvent> mCameraEvents;

    TextView mTvDateTimeSelect;
    TimeAdapter mTimeAdapter;
    /**
     * Year and month shown in the calendar popup. The month stays in the range 1 to 12; the month
     * arrows roll it over into the year.
     */
    int mSelectYear;
    int mSelectMonth;

    private SoundPool mSoundPool;
    private int soundCamShot;

    /**
     * Set to true only once a progress update arrives after loading, and set back to false while
     * loading. Until then the photo button does nothing.
     */
    boolean isPlaying;

    /**
     * Mobile-data warning dialog. It is built on first need and reused for every later network
     * change.
     */
    Dialog mDialog;

    /**
     * Starts playback for a device with no target time, so autoBackPlayTime ends up as 0 and the
     * first day in the list is selected.
     */
    public static void startActivity(Context mContext, String deviceId) {
        Intent mIntent = new Intent(mContext, TFStoragePlayActivity.class);
        mIntent.putExtra("EXTRA_DEVICE_ID", deviceId);
        mContext.startActivity(mIntent);
    }

    /**
     * The time is passed in milliseconds. getIntentExtras divides it by 1000 to match the
     * second-based start and end times of days and events.
     */
    public static void startActivity(Context mContext, String deviceId, long cameraPlayedTime) {
        Intent mIntent = new Intent(mContext, TFStoragePlayActivity.class);
        mIntent.putExtra("EXTRA_DEVICE_ID", deviceId);
        mIntent.putExtra("EXTRA_AUTO_BACK_PLAY_TIME", cameraPlayedTime);
        mContext.startActivity(mIntent);
    }

    /**
     * 竖屏时播放区域的高宽比
     */
    protected final float SCREEN_RATIO = 0.5625F;

    /**
     * 自動回放時間
     */
    private long autoBackPlayTime = -1;
    /**
     * Ensures the target-time lookup in setEventList runs once. Event lists loaded later, by
     * picking another day or record type, do not jump back to the target.
     */
    private boolean isAutoSelected = false;

    /**
     * 是否正在拖动进度条
     */
    boolean isOnStartTrackingTouch = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tf_storage_play;
    }

    @Override
    protected void getIntentExtras(Intent mIntent) {
        // Integer division converts milliseconds to seconds. For example, 1500000000999 becomes
        // 1500000000. The default -1 becomes 0, which fails every "autoBackPlayTime > 0" check, so
        // no auto-selection happens.
        autoBackPlayTime = mIntent.getLongExtra("EXTRA_AUTO_BACK_PLAY_TIME", -1) / 1000;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        EchoUtil.init(this, null);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        mLeftText.setTextColor(getResources().getColor(R.color.white));
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mLeftText.setVisibility(View.VISIBLE);
        mBackImg.setImageResource(R.drawable.ic_back_nor);

        // The portrait player height is the real screen width times SCREEN_RATIO. A
        // 1080-pixel-wide screen gives (int) 607.5 = 607.
        Point size = Utils.getRealSize(this);
        mRlCloudPlayContent.getLayoutParams().height = (int) (size.x * SCREEN_RATIO);

        // The pool is released in onDestroy. soundCamShot is the ID that load returns, and the
        // photo button plays the shutter sound with it.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);//第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量。也就是level
        soundCamShot = mSoundPool.load(this, R.raw.cam_shot, 1);

        // OpenGL ES 2 must be requested before setRenderer. The same renderer is handed to the
        // presenter, which feeds it frames.
        mGlSurface.setEGLContextClientVersion(2);
        GlRenderer mGlRenderer = new GlRenderer(mGlSurface);
        mGlSurface.setRenderer(mGlRenderer);
        mGlSurface.setEnableZoom(true);

        // Gestures on the video surface: a single tap toggles the controls, and double taps and
        // flings are consumed or ignored so they do not toggle anything.
        mGlSurface.setOnGestureListener(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown lets GestureDetector go on to report taps for this
                // touch sequence.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {

                mLlCloudPlayContent.bringToFront();
                // Toggles the controls bar and the toolbar. mLlEnd then copies the toolbar's new
                // visibility, so the three always show and hide together.
                mLlCloudPlayContent.setVisibility(mLlCloudPlayContent.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                mToolbar.setVisibility(mToolbar.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                mLlEnd.setVisibility(mToolbar.getVisibility() == View.VISIBLE ? View.VISIBLE : View.INVISIBLE);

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
        });

        // setHasStableIds works together with getItemId, which returns the position. With change
        // animations turned off, notifyItemChanged from showCameraEventThumbnail redraws a row
        // without a cross-fade.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 4);
        mRvDataList.setLayoutManager(mGridLayoutManager);
        mDataAdapter = new DataAdapter();
        mDataAdapter.setHasStableIds(true);
        ((DefaultItemAnimator) mRvDataList.getItemAnimator()).setSupportsChangeAnimations(false);
        mRvDataList.setAdapter(mDataAdapter);

        // initPopup needs mRlContent's measured height, which is known only after layout. The
        // listener removes itself so the popup is built exactly once.
        mRlContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRlContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                initPopup();
            }
        });

        // The renderer must be handed over before the first fetch, because a day list can lead to
        // playback. The day list is expected back through setDayTimeListView.
        mPresenter.init(mGlRenderer);
        mPresenter.getTFCardVideoDateList();

        //设置拖动条监听
        mSbCloudPlay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only a drag by the user updates the time label live. Updates from the presenter
                // go through showCameraEventSelectedPlayProgressView, which ignores them while a
                // drag is in progress.
                if (isOnStartTrackingTouch) {
                    mSbCloudPlay.setProgress(progress);
                    mTvCloudPlayStartTime.setText(DateUtils.getPlayTimeMin(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isOnStartTrackingTouch = true;
                // Playback stops as soon as a drag begins, so progress updates don't fight the
                // user's thumb.
                mPresenter.stopPlay();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isOnStartTrackingTouch = false;
                // Shows the loading spinner and clears isPlaying. Playback then restarts from the
                // dragged position, which uses the same units as the seek bar's max: the event
                // length set in the progress callback.
                showCameraEventSelectedPlayProgressView(true, 0, 0);
                //重新播放
                mPresenter.setPlayedTime(seekBar.getProgress());
                mPresenter.startPlay();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EchoUtil.destroy(this);
        if (mSoundPool != null) {
            mSoundPool.stop(soundCamShot);
            mSoundPool.release();
        }
    }

    @Override
    protected int SetStatusBarColor() {
        return StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black));
    }

    @Override
    public void onNetConnectChanged(int connectType) {
        // The preference key is built per device, so the choice stored under it applies to one
        // camera only.
        String isAllowPalyKey = "SP_CELLULAR_DATA" + mPresenter.mDeviceId;
        boolean isAllowPartKey = SharedPreferencesUtil.getBoolean(isAllowPalyKey, false);
        // A connectType of 0 is the branch that warns about the network. Any other value cancels a
        // pending toast and hides it at once.
        if (connectType != 0) {
            mHandler.removeCallbacks(tvToastRunnable);
            mTvToast.setVisibility(View.INVISIBLE);
        } else if (isAllowPartKey) {
            // The dialog cannot be cancelled, so the user must pick one of its two buttons:
            // Confirm resumes playback if it is stopped, and Cancel closes the screen.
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
                        // The play icon changes only when startPlay reports success. The same
                        // pattern is used in onResume and the play button.
                        if (!mPresenter.isPlaying && mPresenter.startPlay()) {
                            mIvCloudPlayStart.setImageResource(R.drawable.icon_stop_cloud_storage);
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
            // Playback is paused while the warning dialog is showing.
            if (mPresenter.isPlaying && mPresenter.stopPlay()) {
                mIvCloudPlayStart.setImageResource(R.drawable.icon_play_cloud_storage);
            }
        } else {
            // Any toast already queued is cancelled first, so a new warning always gets its full
            // 3000 ms before it is hidden.
            mHandler.removeCallbacks(tvToastRunnable);
            mTvToast.setText(R.string.g4_net_notice);
            mTvToast.bringToFront();
            mTvToast.setVisibility(View.VISIBLE);
            // The Runnable is stored so a later network change can remove it. isFinishing guards
            // against touching the view after the screen is closing.
            mHandler.postDelayed(tvToastRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        mTvToast.setVisibility(View.INVISIBLE);
                    }
                }
            }, 3000);
        }
    }

    /**
     * Last hide-toast task posted to mHandler. It is null until the first warning.
     */
    Runnable tvToastRunnable;

    @Override
    public void noTfCardNotice(int stringId) {
        // Java matches the case labels no matter where default sits, so only unknown string IDs
        // fall through to a plain toast.
        switch (stringId) {
            default:
                showToast(getString(stringId));
                break;
            case R.string.no_cloud_and_sdcard_notice:
                // The no-cloud-and-no-card message shows a single Yes button that closes the
                // screen.
                DialogUtil.createDialog(this, -1, stringId, false, -1, null, -1, null, R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                break;
            case R.string.no_sd_title:
                // A full-screen custom dialog with one button, which also finishes the activity.
                final AlertDialog noSdCardDialog = new AlertDialog.Builder(this, R.style.Dialog_FS).create();
                LayoutInflater inflater = LayoutInflater.from(this);
                View popView = inflater.inflate(R.layout.layout_no_sd_dialog, null);
                Button sureBtn = (Button) popView.findViewById(R.id.tv_no_sd_sure_btn);
                sureBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noSdCardDialog.dismiss();
                        finish();
                    }
                });
                noSdCardDialog.setView(popView);
                noSdCardDialog.show();
                break;
        }
    }

    @Override
    public void noCloudStorageNotice(int stringId) {
        // The order button shows only when the device is found and its isOwn flag is set.
        // Otherwise -1 is passed for that button's text, and the left button reads Yes instead of
        // Cancel.
        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        boolean isBuy = device != null && device.isOwn;
        DialogUtil.createDialog(this, -1, stringId, false, isBuy ? R.string.config_cancel : R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }, -1, null, isBuy ? R.string.setting_order_now : -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                EnableCloudActivityCM.startActivity(TFStoragePlayActivity.this, mPresenter.mDeviceId);
                finish();
            }
        });
    }

    @Override
    public void showCameraEventSelectedPlayProgressView(boolean isLoading, long currentPlayTime, long currentEventTotalTime) {
        // Loading shows the spinner and clears isPlaying. Progress values are cast from long to
        // int for the seek bar and the labels.
        if (isLoading) {
            isPlaying = false;
            mPbCloudPlay.setVisibility(View.VISIBLE);
        } else {
            // Presenter updates are dropped while the user drags, so the thumb stays where the
            // finger is.
            if (!isOnStartTrackingTouch) {
                isPlaying = true;
                mPbCloudPlay.setVisibility(View.INVISIBLE);
                mSbCloudPlay.setMax((int) currentEventTotalTime);
                mSbCloudPlay.setProgress((int) currentPlayTime);
                mTvCloudPlayStartTime.setText(DateUtils.getPlayTimeMin((int) currentPlayTime));
                mTvCloudPlayTotalTime.setText(DateUtils.getPlayTimeMin((int) currentEventTotalTime));
            }
        }
    }

    @Override
    public void showCameraEventThumbnail(CameraEvent cameraEvent) {
        // indexOf uses equals, so the event must match one in the current list. A thumbnail for a
        // day that has since been replaced gives -1 and is ignored.
        int index = mCameraEvents.indexOf(cameraEvent);
        if (index >= 0) {
            mDataAdapter.notifyItemChanged(index);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes when the screen returns, if it was stopped and startPlay succeeds.
        if (!mPresenter.isPlaying && mPresenter.startPlay()) {
            mIvCloudPlayStart.setImageResource(R.drawable.icon_stop_cloud_storage);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the screen leaves the foreground.
        if (mPresenter.isPlaying && mPresenter.stopPlay()) {
            mIvCloudPlayStart.setImageResource(R.drawable.icon_play_cloud_storage);
        }
    }

    @OnClick({R.id.iv_cut, R.id.iv_take_photo, R.id.tv_data_time, R.id.iv_cloud_play_start, R.id.iv_cloud_play_screen, R.id.iv_audio, R.id.iv_data_pre, R.id.iv_data_next, R.id.back_img, R.id.tv_record_type})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img: //返回
                // In landscape, Back first returns to portrait, the same as onBackPressed. Only a
                // press in portrait closes the screen.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//设置横竖屏切换
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    finish();
                }
                break;
            case R.id.iv_audio://开启音频
                // Audio follows the presenter's handleOpenAudio flag, and the icon is updated to
                // show the new state.
                if (mPresenter.handleOpenAudio) {
                    mPresenter.stopAudio();
                    mIvAudio.setImageResource(R.drawable.icon_audio_off);
                } else {
                    mPresenter.startAudio();
                    mIvAudio.setImageResource(R.drawable.icon_audio_on);
                }
                break;
            case R.id.iv_cloud_play_screen: //全屏
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.iv_cloud_play_start: //播放/暂停
                // The presenter's isPlaying picks the branch. The icon changes only when the stop
                // or start call reports success.
                if (mPresenter.isPlaying && mPresenter.stopPlay()) {
                    mIvCloudPlayStart.setImageResource(R.drawable.icon_play_cloud_storage);
                } else if (!mPresenter.isPlaying && mPresenter.startPlay()) {
                    mIvCloudPlayStart.setImageResource(R.drawable.icon_stop_cloud_storage);
                }
                break;
            case R.id.iv_cut:
                mPresenter.startSaveVideoPage();
                break;
            case R.id.iv_data_next: //下一天
                // Next moves one step toward index 0 of mDayTimeList, and Previous moves toward
                // the end. At either end a toast says there is no more data.
                if (mDayTimeList != null) {
                    int index = mDayTimeList.indexOf(mDayTimeSelected);
                    // The old grid is cleared before setSelectDayTime asks the presenter for the
                    // new day's events.
                    if (index > 0) {
                        mDataAdapter.setDates(null);
                        mDataAdapter.notifyDataSetChanged();
                        setSelectDayTime(index - 1);
                    } else {
                        ToastUtil.showToast(this, R.drawable.shape_toast_w, getResources().getString(R.string.no_data_le), Toast.LENGTH_SHORT, Gravity.CENTER);
                    }
                }
                break;
            case R.id.iv_data_pre://上一天
                if (mDayTimeList != null) {
                    int index = mDayTimeList.indexOf(mDayTimeSelected);
                    if (index < mDayTimeList.size() - 1) {
                        mDataAdapter.setDates(null);
                        mDataAdapter.notifyDataSetChanged();
                        setSelectDayTime(index + 1);
                    } else {
                        ToastUtil.showToast(this, R.drawable.shape_toast_w, getResources().getString(R.string.no_data_le), Toast.LENGTH_SHORT, Gravity.CENTER);
                    }
                }
                break;
            case R.id.iv_take_photo: //拍照
                // A photo can only be taken after a progress update has marked the video as
                // playing.
                if (!isPlaying) {
                    return;
                }
                // Full volume on both channels, priority 0, no loop, normal rate.
                mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);
                mPresenter.takePhoto();
                break;
            case R.id.tv_data_time: //时间选择
                // popupWindow is created in initPopup, which runs after the first layout pass. The
                // calendar slides in at the bottom of ll_contain.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAtLocation((View) findViewById(R.id.ll_contain), Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.tv_record_type://全部录像/报警录像切换
                // The type can only be switched once a day is selected, because switching
                // refetches that day's list.
                if (mDayTimeSelected == null) return;

                // The dropdown is built lazily, once, and sized to the measured size of the
                // record-type label it hangs from.
                if (selectPopupWindow == null) {

                    View selectPopupWindowContentView = View.inflate(this, R.layout.tf_txt, null);
                    textView = selectPopupWindowContentView.findViewById(R.id.tv);
                    selectPopupWindow = new PopupWindow(selectPopupWindowContentView, v.getMeasuredWidth(), v.getMeasuredHeight());
                    selectPopupWindow.setContentView(selectPopupWindowContentView);
                    selectPopupWindow.setFocusable(true);
                    selectPopupWindow.setOutsideTouchable(true);

                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectPopupWindow.dismiss();
                            // Flips the presenter's type between 10 and 11. A value of 10 is
                            // labelled all_record and any other value alarm_record, and the
                            // current day is then reloaded with the new type.
                            mPresenter.recordType = 10 ==
                                    mPresenter.recordType ? 11 : 10;
                            mTvRecordType.setText(10 ==
                                    mPresenter.recordType ? R.string.all_record : R.string.alarm_record);
                            mPresenter.getCameraVideoList(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());
                        }
                    });
                }

                // The dropdown always offers the type that is not active.
                textView.setText(10 == mPresenter.recordType ?
                        R.string.alarm_record : R.string.all_record);
                selectPopupWindow.showAsDropDown(v);

                break;
        }
    }

    /**
     * The single option text inside selectPopupWindow, bound when that popup is first built.
     */
    TextView textView;

    @Override
    public void onBackPressed() {
        // Back in landscape only returns to portrait. Otherwise the normal back behaviour runs.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//设置横竖屏切换
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs when the activity handles the orientation change itself. Landscape goes full screen
        // and portrait restores the split layout.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //设置全屏
            showPortraitOrFullScreenView(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //切换回竖屏
            showPortraitOrFullScreenView(true);
        }
    }

    /**
     * Switches between portrait, with the player at SCREEN_RATIO height and the list below it, and
     * full screen, with the player filling the screen, the list hidden and the system bars hidden.
     */
    protected void showPortraitOrFullScreenView(boolean isPortrait) {
        if (isPortrait) {
            mIvCloudPlayScreen.setImageResource(R.drawable.icon_big_screen);
            Utils.full(this, false);
            Utils.showNavigationBar(this, true);
            Point size = Utils.getRealSize(this);
            if (mRlCloudPlayContent == null) return;
            // The size is re-read because the real width differs after rotating.
            mRlCloudPlayContent.getLayoutParams().height = (int) (size.x * SCREEN_RATIO);
            mRlContent.setVisibility(View.VISIBLE);
        } else {
            mIvCloudPlayScreen.setImageResource(R.drawable.icon_small_screen);
            Utils.full(this, true);
            Utils.showNavigationBar(this, false);
            if (mRlCloudPlayContent == null) return;
            // MATCH_PARENT comes from LinearLayout.LayoutParams, but it is the same value for any
            // layout params type.
            mRlCloudPlayContent.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
            mRlContent.setVisibility(View.GONE);
        }
    }

    /**
     * Listener attached to the calendar popup; its onDismiss does nothing.
     */
    PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {

        }
    };

    /**
     * Builds the month calendar popup as a seven-column grid. Its height equals mRlContent's, so
     * it covers the list area exactly.
     */
    private void initPopup() {
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 7);
        View contentView = View.inflate(this, R.layout.layout_cloud_storage_play_time_select, null);
        mTvDateTimeSelect = contentView.findViewById(R.id.tv_data_time_select);
        RecyclerView mRvTimeList = contentView.findViewById(R.id.rv_time_list);
        mRvTimeList.setLayoutManager(mGridLayoutManager);

        mTimeAdapter = new TimeAdapter(this);
        mRvTimeList.setAdapter(mTimeAdapter);

        contentView.findViewById(R.id.iv_data_pre_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上一个月
                if (mDayTimeSelected == null) return;
                // Moving back from January goes to December of the previous year. Nothing happens
                // until a day has been selected, because setSelectMonthTime reads
                // mDayTimeSelected.
                int month = mSelectMonth - 1;
                if (month < 1) {
                    mSelectMonth = 12;
                    mSelectYear--;
                } else {
                    mSelectMonth--;
                }
                setSelectMonthTime(mSelectYear, mSelectMonth);
            }
        });
        contentView.findViewById(R.id.iv_data_next_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //下一个月
                if (mDayTimeSelected == null) return;
                // Moving forward from December goes to January of the next year.
                int month = mSelectMonth + 1;
                if (month > 12) {
                    mSelectMonth = 1;
                    mSelectYear++;
                } else {
                    mSelectMonth++;
                }
                setSelectMonthTime(mSelectYear, mSelectMonth);
            }
        });
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Read after layout, so the value is the measured height of the list area.
        int contentHeight = mRlContent.getMeasuredHeight();
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, contentHeight);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        popupWindow.setOnDismissListener(onDismissListener);
    }

    /**
     * 有录像的日期列表
     */
    @Override
    public void setDayTimeListView(List<DayTime> darTimeList) {
        // When a target time is set, the first day whose range contains it is chosen, with 3
        // seconds of slack before the day's start. If no day matches, nothing is selected and no
        // events are loaded.
        mDayTimeList = darTimeList;
        if (autoBackPlayTime > 0) {
            int index = -1;
            if (darTimeList != null) {
                for (int i = 0; i < darTimeList.size(); i++) {
                    DayTime mDayTime = darTimeList.get(i);
                    // For example, with a day starting at 1000 and ending at 87399, a target of
                    // 998 matches (997 <= 998), but 996 does not.
                    if (mDayTime.getStartTime() - 3 <= autoBackPlayTime && mDayTime.getEndTime() >= autoBackPlayTime) {
                        index = i;
                        break;
                    }
                }
            }
            if (index != -1) {
                setSelectDayTime(index);
            }
        } else {
            // With no target time, the first day in the list is selected.
            setSelectDayTime(0);
        }
    }

    /**
     * 设置选择播放的时间
     */
    private void setSelectDayTime(int index) {
        // Fetching events, showing the date and syncing the calendar to that day's year and month
        // all happen here, so every way of changing the day goes through this method.
        mDayTimeSelectedIndex = index;
        mDayTimeSelected = mDayTimeList.get(mDayTimeSelectedIndex);
        mTvDataTime.setText(mDayTimeSelected.getFormatTime());
        mPresenter.getCameraVideoList(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        SimpleDateFormat format2 = new SimpleDateFormat("MM");
        // Start times are in seconds, so they are multiplied by 1000 for Date. The year and month
        // come from the device's default time zone.
        mSelectYear = Integer.parseInt(format.format(new Date(mDayTimeSelected.getStartTime() * 1000)));
        mSelectMonth = Integer.parseInt(format2.format(new Date(mDayTimeSelected.getStartTime() * 1000)));
        setSelectMonthTime(mSelectYear, mSelectMonth);
    }

    /**
     * Rebuilds the calendar grid for one month. Each cell is marked selected if its date string
     * equals the chosen day's formatted time, and marked signed, with a link to the day, if any
     * day with recordings has the same string.
     */
    private void setSelectMonthTime(int year, int month) {
        List<DateUtils.DateBean> list = DateUtils.getCalendar(year, month);
        for (int i = 0; i < list.size(); i++) {
            DateUtils.DateBean bean = list.get(i);
            bean.setSelected(TextUtils.equals(bean.getDateString(), mDayTimeSelected.getFormatTime()));
            // The sign flag is reset to false on each mismatch and set to true with a break on the
            // first match, so it ends up true only if some day matches.
            for (int j = 0; j < mDayTimeList.size(); j++) {
                DayTime dayTime = mDayTimeList.get(j);
                if (TextUtils.equals(bean.getDateString(), dayTime.getFormatTime())) {
                    bean.setDayTime(dayTime);
                    bean.setSign(true);
                    break;
                } else {
                    bean.setSign(false);
                }
            }
        }
        mTimeAdapter.setDates(list);
        mTimeAdapter.notifyDataSetChanged();
        // The month is zero-padded: 3 shows as "03" and 11 as "11".
        mTvDateTimeSelect.setText(year + "-" + (month > 9 ? month : ("0" + month)));
    }

    /**
     * 当天的视频
     */
    @Override
    public void setEventList(List<CameraEvent> mCameraEvents, int errorCode) {

        // The empty-state text appears only for a non-null list with no items. A null list hides
        // the text and leaves the grid empty.
        if (mCameraEvents != null && mCameraEvents.size() == 0) {
            mTvPlayCloudEmpty.setVisibility(View.VISIBLE);
        } else {
            mTvPlayCloudEmpty.setVisibility(View.GONE);
        }

        this.mCameraEvents = mCameraEvents;
        mDataAdapter.setDates(this.mCameraEvents);
        mDataAdapter.notifyDataSetChanged();

        // The target event must contain the time with no slack: start <= target <= end. The grid
        // then scrolls to it, and if no event matches a toast reports no data.
        if (autoBackPlayTime > 0 && !isAutoSelected) {
            CameraEvent cameraEvent = null;
            if (mCameraEvents != null) {
                for (int i = 0; i < mCameraEvents.size(); i++) {
                    CameraEvent mCameraEvent = mCameraEvents.get(i);
                    dbg.D("TFStoragePlayActivity", "playTime=" + simpleDateFormat.format(new Date(autoBackPlayTime * 1000)) + "::" + mCameraEvent.toString());
                    if (mCameraEvent.getStartTime() <= autoBackPlayTime && mCameraEvent.getEndTime() >= autoBackPlayTime) {
                        cameraEvent = mCameraEvent;
                        break;
                    }
                }
            }
            if (cameraEvent != null) {
                startSelectedEvent(cameraEvent);
                mRvDataList.scrollToPosition(mCameraEvents.indexOf(cameraEvent));
            } else {
                showToast(getResources().getString(R.string.no_data_));
            }
            // Set even when nothing matched, so the search never repeats.
            isAutoSelected = true;
        }
    }

    @Override
    public void showCameraEventSelectedView(CameraEvent cameraEvent, int index) {
        mSbCloudPlay.setProgress(0);
        mTvCloudPlayStartTime.setText("00:00");
        // The event length is end minus start, in the units the event times use, cast to int for
        // the label.
        int temp = (int) (cameraEvent.getEndTime() - cameraEvent.getStartTime());
        mTvCloudPlayTotalTime.setText(DateUtils.getPlayTimeMin(temp));

        mDataAdapter.notifyDataSetChanged();
    }

    /**
     * Used only to log the target time in the auto-selection search.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 选择一个进行播放
     */
    private void startSelectedEvent(CameraEvent cameraEvent) {
        // Tapping the event that is already playing does nothing.
        if (cameraEvent.isCurrentPlay()) {
            return;
        }

        mSbCloudPlay.setProgress(0);
        mTvCloudPlayStartTime.setText("00:00");
        int temp = (int) (cameraEvent.getEndTime() - cameraEvent.getStartTime());
        mTvCloudPlayTotalTime.setText(DateUtils.getPlayTimeMin(temp));

        mIvCloudPlayStart.setImageResource(R.drawable.icon_stop_cloud_storage);

        // Asks the presenter for the event's play files, passing 1 as the first argument. The
        // spinner stays visible until a progress update arrives.
        mPresenter.getPlayFileList(1, cameraEvent);
        mPbCloudPlay.setVisibility(View.VISIBLE);
        // Full rebind so every row re-reads isCurrentPlay and isPlayed for its highlight and
        // status label.
        mDataAdapter.notifyDataSetChanged();
    }

    /**
     * Rows show start time, length, a played or unplayed background, and a marker for the event
     * that is playing. Tapping the image starts that event.
     */
    class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> {
        List<CameraEvent> cameraEvents;
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");

        public void setDates(List<CameraEvent> cameraEvents) {
            this.cameraEvents = cameraEvents;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_datas, parent, false);
            ViewHolder holder = new ViewHolder(mView);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // cameraEvents must be the list last given to setDates. notifyDataSetChanged is always
            // called right after setDates, so the counts match.
            final CameraEvent cameraEvent = cameraEvents.get(position);
            holder.tvTimeLen.setText(DateUtils.getPlayTimeMin((int) (cameraEvent.getEndTime() - cameraEvent.getStartTime())));
            // Start time in seconds, shown as HH:mm:ss in the default time zone.
            holder.tvTime.setText(dateFormat.format(new Date(cameraEvent.getStartTime() * 1000)));
            holder.v.setBackgroundResource(cameraEvent.isPlayed() ? R.drawable.slt_cloud_play_item_played_selected : R.drawable.slt_cloud_play_item_selected);
            holder.v.setSelected(cameraEvent.isCurrentPlay());
            holder.tvPlayStatus.setVisibility(cameraEvent.isCurrentPlay() ? View.VISIBLE : View.INVISIBLE);
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSelectedEvent(cameraEvent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, which is how setDates(null) clears the grid.
            return cameraEvents == null ? 0 : cameraEvents.size();
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the stable ID, so IDs repeat across different days' lists.
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTime;
            TextView tvTimeLen;
            ImageView iv;
            View v;
            TextView tvPlayStatus;

            public ViewHolder(View itemView) {
                super(itemView);
                tvTime = itemView.findViewById(R.id.tv_time);
                tvTimeLen = itemView.findViewById(R.id.tv_time_len);
                iv = itemView.findViewById(R.id.img_dev_view_capture);
                v = itemView.findViewById(R.id.ll);
                tvPlayStatus = itemView.findViewById(R.id.tv_play_status);
            }
        }
    }

    /**
     * Calendar cells. Each bean carries a day number, a month flag, selected and signed flags, and
     * the linked DayTime if recordings exist that day.
     */
    class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.ViewHolder> {

        private Context context;
        private List<DateUtils.DateBean> lists;

        public TimeAdapter(Context context) {
            this.context = context;
        }

        public void setDates(List<DateUtils.DateBean> lists) {
            this.lists = lists;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_times, parent, false);
            ViewHolder holder = new ViewHolder(mView);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final DateUtils.DateBean mBean = lists.get(position);
            // A getMonth() value of 1 gets the normal text colour and anything else the hint
            // colour. A selected cell is then turned white below.
            holder.tv.setTextColor(mBean.getMonth() == 1 ? context.getResources().getColor(R.color.textColor) : context.getResources().getColor(R.color.textHintColor));
            // The getWeek() value is what appears as the cell's number.
            holder.tv.setText(mBean.getWeek() + "");
            holder.tv.setBackground(mBean.isSelected() ? context.getResources().getDrawable(R.drawable.shape_cloud_play_dot) : null);
            holder.viewHas.setVisibility(mBean.isSign() ? View.VISIBLE : View.INVISIBLE);

            if (mBean.isSelected()) {
                holder.tv.setTextColor(context.getResources().getColor(R.color.white));
            }

            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only one cell is selected at a time: all flags are cleared before this one
                    // is set.
                    for (DateUtils.DateBean b : lists) {
                        b.setSelected(false);
                    }

                    mBean.setSelected(true);
                    DayTime mDayTime = mBean.getDayTime();
                    if (mDayTime != null) {
                        // Picking the day already selected just closes the popup. A different day
                        // clears the grid and reloads through setSelectDayTime.
                        if (mDayTime != mDayTimeSelected) {
                            int index = mDayTimeList.indexOf(mDayTime);
                            mDataAdapter.setDates(null);
                            mDataAdapter.notifyDataSetChanged();
                            setSelectDayTime(index);
                        }
                        notifyDataSetChanged();
                        popupWindow.dismiss();
                    } else {
                        // A day with no recordings keeps the popup open and shows a hard-coded
                        // toast, but the cell still shows as selected after the rebind.
                        ToastUtil.showToast(TFStoragePlayActivity.this, R.drawable.shape_toast_w, "此日无视频信息~", Toast.LENGTH_SHORT, Gravity.CENTER);
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list gives an empty calendar until setSelectMonthTime first fills it.
            return lists == null ? 0 : lists.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv;
            View viewHas;
            View ll;

            public ViewHolder(View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.item_number);
                viewHas = itemView.findViewById(R.id.view_has);
                ll = itemView.findViewById(R.id.ll);
            }
        }
    }
}
