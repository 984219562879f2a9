/*
 * Plays one recorded doorbell event, fetched from cloud storage (mode 0) or from the device's TF
 * card (mode 1, the default), with a single MediaPlayer drawing onto a TextureView surface.
 * getIntentExtras reads the launch extras, initEventAndData sets the title and creates the player,
 * then either hands loading to the presenter or waits for the surface to play a cloud recording
 * already saved locally. The presenter reports back through view callbacks such as play and
 * showReplay; play stores the path and playMedia prepares and starts the player, then keeps the
 * seek bar and time labels current with the setTimeRun loop every 250 ms. The flags filePath,
 * isFinish, isOnResumePlay and isSave are shared by the click handlers, the lifecycle methods and
 * the timer. Snapshots are written on a worker thread and registered with the media store.
 */
package com.zaldefen.ulifeplus.ui.cloud.bell;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.media.player.GosCloudMediaPlayer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;
import com.zaldefen.ulifeplus.utils.CloudFileDownloadTask;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.ScreenUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.GosCloudVideoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okio.BufferedSource;
import okio.Okio;
import okio.Sink;

import ulife.zaldefen.com.loglib.dbg;

/**
 * 门铃视频播放界面
 */
public class BellPlayActivity extends BaseActivity<BellPlayPresenter> implements BellPlayContract.View, TextureView.SurfaceTextureListener {
    /**
     * Becomes true on the first onSurfaceTextureAvailable call, which may start the saved local
     * recording; later calls only attach the new surface and resume.
     */
    boolean isAvailable = false;
    /**
     * The one player used for all playback here: created in initPlayView, reset by playMedia
     * before each file, and stopped, released and set to null in onDestroy.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Wraps the TextureView's SurfaceTexture; created in onSurfaceTextureAvailable, released in
     * onSurfaceTextureDestroyed, and handed to the player in playMedia.
     */
    private Surface surface;
    public MediaPlayer mediaPlayer;
    /**
     * Path of the file being played. It stays empty until play or showReplay sets it. The replay
     * buttons reuse it, and onDestroy passes it to the presenter's deleteFile unless isSave is
     * set.
     */
    String filePath = "";
    /**
     * Only the CloudPlayInfo launch overload puts this extra, so it is null for every other way of
     * starting the screen.
     */
    CloudPlayInfo cloudPlayInfo;
    /**
     * The maximum is the duration in milliseconds, so progress values are positions in ms that can
     * go straight to seekTo.
     */
    @BindView(R.id.seek_bar)
    public SeekBar mSeekBar;
    @BindView(R.id.tv_current_time)
    public TextView mTvCurrentTime;
    @BindView(R.id.tv_total_time)
    public TextView mTvTotalTime;
    @BindView(R.id.rl_video)
    public RelativeLayout mRlVideo;
    /**
     * Selected means sound is on. It starts selected in initEventAndData, and onClick flips both
     * the state and the player volume.
     */
    @BindView(R.id.ibtn_play_audio)
    ImageButton mIbtnPlayAudio;
    @BindView(R.id.iv_fullscreen)
    public ImageButton mIvFullscreen;
    final int MESSAGE_CENTER = 1;
    /**
     * Seek position in ms restored from saved state. playMedia applies it once and then resets it
     * to 0, so a later replay starts from the beginning.
     */
    int position;
    /**
     * Total length in ms from getDuration, also saved across recreation. setTimeRun compares
     * playback against it.
     */
    int duration;
    int originHeight;
    int originWidth;
    int screenState;
    @BindView(R.id.iv_play)
    public ImageView mIvPlay;
    @BindView(R.id.ll_replay)
    public LinearLayout mLlReplay;
    @BindView(R.id.ll_main)
    public LinearLayout mLlMain;
    @BindView(R.id.back_img)
    public ImageView mBackImg;
    @BindView(R.id.right_img)
    public ImageView mRightImg;
    /**
     * Duration string in ms read from the file metadata by calVideoView and parsed by initTime.
     */
    String strDuration;
    boolean isRetry = true;
    /**
     * 门铃回放的类型
     * 0.云存储
     * 1.tf卡
     * 默认为tf卡回放
     */
    int backPlayMode = 1;
    /**
     * 事件的开始时间
     */
    long mCameraEventStartTime;
    /**
     * 事件的结束时间
     */
    long mCameraEventEndTime;
    /**
     * 下载云存储过来的文件
     */
    CloudFileDownloadTask cloudFileDownloadTask;
    boolean isCanClick = true;
    /**
     * 是否点击了按钮
     */
    boolean isClick = false;
    /**
     * 监听界面翻转
     */
    int PORT_SCREEN = 0;
    int LAND_SCREEN = 1;

    /**
     * Launches for result with request code 101. deleteSuccess answers with RESULT_OK after a
     * delete. No MESSAGE_TYPE is put, so type stays 0 and TF loading downloads by the event range.
     */
    public static void startActivity(Activity activity, String deviceID, int channel, long startTime, long endTime, int mode) {
        Intent intent = new Intent(activity, BellPlayActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        intent.putExtra("EXTRA_DEC_CHN", channel);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", startTime);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", endTime);
        intent.putExtra("EXTRA_BACK_PLAY_MODE", mode);
        activity.startActivityForResult(intent, 101);
    }

    /**
     * Only the play info and mode are passed, so getIntentExtras falls back to a start time of 0
     * and an end time of 20.
     */
    public static void startActivity(Activity activity, CloudPlayInfo cloudPlayInfo, int mode) {
        Intent intent = new Intent(activity, BellPlayActivity.class);
        intent.putExtra("CLOUD_PLAY_INFO", cloudPlayInfo);
        intent.putExtra("EXTRA_BACK_PLAY_MODE", mode);
        activity.startActivityForResult(intent, 101);
    }

    /**
     * No end time is passed, so it defaults to 20. With type 1, loadTFVideo searches a window
     * after the start time and ignores the end time.
     */
    public static void startActivity(Activity activity, String deviceID, int channel, long startTime, int type) {
        Intent intent = new Intent(activity, BellPlayActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        intent.putExtra("EXTRA_DEC_CHN", channel);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", startTime);
        intent.putExtra("MESSAGE_TYPE", type);
        activity.startActivityForResult(intent, 101);
    }

    /**
     * Uses a plain startActivity with no request code, so no result reaches the caller after a
     * delete.
     */
    public static void startActivity(Context activity, String deviceID, int channel, long startTime, int type) {
        Intent intent = new Intent(activity, BellPlayActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        intent.putExtra("EXTRA_DEC_CHN", channel);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", startTime);
        intent.putExtra("MESSAGE_TYPE", type);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, String deviceID, int channel, long startTime, long endTime, int mode, int messageType) {
        Intent intent = new Intent(activity, BellPlayActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        intent.putExtra("EXTRA_DEC_CHN", channel);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", startTime);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", endTime);
        intent.putExtra("EXTRA_BACK_PLAY_MODE", mode);
        intent.putExtra("MESSAGE_TYPE", messageType);
        activity.startActivityForResult(intent, 101);
    }

    /**
     * No mode is passed, so backPlayMode defaults to 1 and the TF-card path is used.
     */
    public static void startActivity(Activity activity, String deviceID, int channel, long startTime, long endTime) {
        Intent intent = new Intent(activity, BellPlayActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        intent.putExtra("EXTRA_DEC_CHN", channel);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", startTime);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", endTime);
        activity.startActivityForResult(intent, 101);
    }

    /**
     * MESSAGE_TYPE extra, default 0. The value 1 makes loadTFVideo search a date list, and makes
     * delete use the presenter's search range instead of the event times.
     */
    int type;

    @Override
    protected void getIntentExtras(Intent intent) {
        // Missing extras fall back to defaults: mode 1 (TF card), start 0, end 20, type 0. The
        // mode is also copied into the presenter, so mPresenter must already exist when this runs.
        cloudPlayInfo = (CloudPlayInfo) intent.getSerializableExtra("CLOUD_PLAY_INFO");
        backPlayMode = intent.getIntExtra("EXTRA_BACK_PLAY_MODE", 1);
        mCameraEventStartTime = intent.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", 0);
        mCameraEventEndTime = intent.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", 20);
        type = intent.getIntExtra("MESSAGE_TYPE", 0);
        backPlayMode = intent.getIntExtra("EXTRA_BACK_PLAY_MODE", 1);
        //传入当前设备的当前播放方式
        mPresenter.backPlayMode = intent.getIntExtra("EXTRA_BACK_PLAY_MODE", 1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Progress and duration survive recreation, so playMedia can seek back to the same spot on
        // the next play.
        outState.putInt("progress", mSeekBar.getProgress());
        outState.putInt("duration", duration);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The restored values only prime the seek bar. The player moves when playMedia consumes
        // position.
        duration = savedInstanceState.getInt("duration");
        position = savedInstanceState.getInt("progress");
        mSeekBar.setMax(duration);
        mSeekBar.setProgress(position);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {


        // The lookup uses the presenter's device ID. With no match the activity is asked to
        // finish, but the rest of this method still runs because nothing returns here.
        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        if (device == null) {
            finish();
        } else {
            StringBuilder title = new StringBuilder();
            // The title prefix names the storage source. A mode other than 0 or 1 gives a title of
            // just "_" plus the device name.
            if (backPlayMode == 0) {
                title.append(getResources().getString(R.string.cloud_storage));
            } else if (backPlayMode == 1) {
                title.append(getResources().getString(R.string.devinfo_TF_card));
            }
            title.append("_");
            title.append(device.deviceName);
            setTitles(title.toString());
        }

        // Second-resolution timestamp for capture file names. Two captures in the same second are
        // told apart by the counter in CaptureRunnable.
        simpleDateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
        mIbtnPlayAudio.setSelected(true);
        mPresenter.init();
        //拍照音效
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundCamShot = mSoundPool.load(this, R.raw.cam_shot, 1);
        mPbLoading.setVisibility(View.VISIBLE);
        //初始化播放VIEW
        initPlayView();
        // In cloud mode the local file is named after the event start time, e.g. start 1500 gives
        // recordDir/1500.mp4. If that file exists, nothing is loaded here, because
        // onSurfaceTextureAvailable plays it once the surface is ready. Otherwise the cloud
        // download begins.
        if (backPlayMode == 0) {
            // 查询本地是否有录像,没有则从云存储加载
            String saveFileName = FileUtils.getRecordDir(UlifeplusApp.app.userInfo.userName, mPresenter.mDeviceId).getAbsolutePath() + File.separator + mCameraEventStartTime + ".mp4";
            File file = new File(saveFileName);
            if (!file.exists()) {
                loadCloudVideo();
            }
        } else {
            loadTFVideo();
        }
    }


    private SimpleDateFormat simpleDateFormat;

    /**
     * Given to the presenter through getGosCloudMediaPlayer. Playback in this class itself goes
     * through mMediaPlayer and mTextureView.
     */
    @BindView(R.id.videoView)
    public GosCloudVideoView mCloudVideoView;
    protected SoundPool mSoundPool;
    protected int soundCamShot;

    /**
     * Shown during startup and hidden by play whether or not playMedia succeeds.
     */
    @BindView(R.id.pb_loading)
    public ProgressBar mPbLoading;

    @BindView(R.id.tool_bar)
    public Toolbar mToolBar;

    @BindView(R.id.ll_download)
    public LinearLayout mLlDownload;

    @BindView(R.id.fl_videoViewRooter)
    public FrameLayout mFlVideoViewRooter;

    /**
     * Hidden only by dissMissRotate.
     */
    @BindView(R.id.vvProgressBar)
    public ProgressBar mVvProgressBar;
    @BindView(R.id.textureView)
    public TextureView mTextureView;

    /**
     * 初始化播放方式
     */
    public void initPlayView() {
        // The player is created before the texture listener is set, so onSurfaceTextureAvailable
        // always finds a player to attach to.
        mMediaPlayer = new MediaPlayer();
        mTextureView.setKeepScreenOn(true);
        mTextureView.setSurfaceTextureListener(this);

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging pauses playback. On release the player seeks to the progress in ms
                // (e.g. 15000 jumps to 15 s) and restarts only if isOnResumePlay is set, so a
                // finished clip stays stopped after a seek.
                mMediaPlayer.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int pos = seekBar.getProgress();
                mMediaPlayer.seekTo(pos);
                if (isOnResumePlay) {
                    mMediaPlayer.start();
                }
            }
        });
    }



    /**
     * 开始加载门铃文件
     */
    public void loadCloudVideo() {
        // The event range is handed to the presenter first, then the presenter is asked for the
        // cloud storage info used to fetch the recording.
        mPresenter.setSearchTime(mCameraEventStartTime, mCameraEventEndTime);
        mPresenter.getCloudOssInfo();
    }

    @Override
    public void loadTFVideo() {
        // The presenter's media setup runs before any loading. For types other than 1, the
        // download uses the start time and the length end minus start, e.g. start 1000 and end
        // 1020 give length 20. For type 1, the presenter searches the date list from start to
        // start + 600.
        mPresenter.initMedia();
        if (type != 1) {
            //开启保存视频线程
            mPresenter.startDownLoadVideo(mCameraEventStartTime, mCameraEventEndTime - mCameraEventStartTime);
        } else if (type == 1) {
            mPresenter.getTFCardVideoDateList(mCameraEventStartTime, mCameraEventStartTime + 600L);
        }
    }

    /**
     * 根据视频的宽高比设置播放区域的大小,未下载成功时使用默认高度
     */
    public void calVideoView() {


        // Before any file has played there is no video size, so the area gets the fixed w_450px
        // height.
        if (!isDownloadSuccess) {
            ViewGroup.LayoutParams layoutParams = mRlVideo.getLayoutParams();
            layoutParams.height = (int) getResources().getDimension(R.dimen.w_450px);
            mRlVideo.setLayoutParams(layoutParams);
            return;
        }
        String fileStr = filePath;//本地
        File file = new File(fileStr);
        // Fits the video to the screen width, keeping its aspect ratio: a 1280x720 video on a
        // 1080-wide screen gives scale 0.84375 and height 607. A zero height falls back to
        // w_450px. Missing metadata makes parseFloat throw, which deletes the file and shows
        // play_fail. The retriever is released in every case.
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        float scaleHeight = 0;
        try {

            retr.setDataSource(fileStr);
            strDuration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String w = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String h = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            float screenWidth = ScreenUtil.getScreenWidth(this);
            float screenHeight = ScreenUtil.getScreenHeight(this);
            float scale = screenWidth / Float.parseFloat(w);
            scaleHeight = scale * Float.parseFloat(h);
            dbg.d("bellplayscaleHeight", scaleHeight + "");
            if (scaleHeight == 0) {
                scaleHeight = getResources().getDimension(R.dimen.w_450px);
            }
            ViewGroup.LayoutParams layoutParams = mRlVideo.getLayoutParams();
            layoutParams.width = (int) screenWidth;
            layoutParams.height = (int) scaleHeight;
            mRlVideo.setLayoutParams(layoutParams);
        } catch (Exception ex) {
            ex.printStackTrace();
            file.delete();
            showToast(R.string.play_fail);
        } finally {
            try {
                retr.release();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Whole seconds of video, set by initTime.
     */
    int totalTime = 0;
    int currentTime = 0;

    public void initTime() {
        if (strDuration != null) {

            // Milliseconds to mm:ss, e.g. "125000" becomes 125 s and then "02:05". Nothing changes
            // while strDuration is null.
            totalTime = Integer.parseInt(strDuration) / 1000;//视频总时长，秒
            String videoDuration = String.format("%02d:%02d", (totalTime / 60), (totalTime % 60));
            mTvTotalTime.setText(videoDuration);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape switches to the full-screen layout and marks the full-screen button as
        // selected. Portrait restores the normal layout.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showPortraitOrFullScreenView(false);
            mIvFullscreen.setSelected(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showPortraitOrFullScreenView(true);
            mIvFullscreen.setSelected(false);
        }
    }

    /**
     * Set by playComplete and cleared by play. While true, setTimeRun shows the end position and
     * stops rescheduling itself.
     */
    boolean isFinish = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only while isOnResumePlay is true; playComplete clears it so a finished clip
        // does not restart on return.
        if (isOnResumePlay) {
            mMediaPlayer.start();
        }
    }

    @Override
    public GosCloudMediaPlayer getGosCloudMediaPlayer() {
        return mCloudVideoView;
    }

    protected void showPortraitOrFullScreenView(boolean isPortrait) {

        // Portrait restores the system bars, re-measures the height through calVideoView and shows
        // the toolbar. Landscape hides the bars, stretches the video area to match_parent and
        // hides the toolbar.
        if (isPortrait) {
            Utils.full(this, false);
            Utils.showNavigationBar(this, true);
            Utils.getRealSize(this);
            if (mRlVideo == null) {
                return;
            }
            calVideoView();
            mToolBar.setVisibility(View.VISIBLE);
        } else {
            Utils.full(this, true);
            Utils.showNavigationBar(this, false);
            if (mRlVideo == null) {
                return;
            }
            ViewGroup.LayoutParams layoutParams = mRlVideo.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mToolBar.setVisibility(View.GONE);
        }
    }

    /**
     * Second-of-minute of the last capture, shared by capture threads under the activity lock. It
     * starts at -1 so the first capture never counts as a repeat.
     */
    private long captureSecond = -1;//记录每次抓拍时的秒

    @OnClick({R.id.ibtn_play_audio, R.id.iv_fullscreen, R.id.iv_play_take_photo, R.id.back_img, R.id.iv_cloud_play, R.id.ll_replay,
            R.id.right_img, R.id.iv_delete, R.id.iv_download, R.id.iv_play_cut})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_play_audio://声音按键
                // Mutes by setting both channel volumes to 0 and unmutes by setting them to 1. The
                // button's selected state mirrors the sound.
                if (mMediaPlayer != null) {
                    if (mIbtnPlayAudio.isSelected()) {
                        mMediaPlayer.setVolume(0, 0);
                        mIbtnPlayAudio.setSelected(false);
                    } else {
                        mMediaPlayer.setVolume(1, 1);
                        mIbtnPlayAudio.setSelected(true);
                    }
                }
                break;
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.iv_cloud_play:
                // Replays the stored path from the start, or from a restored position. If the path
                // is empty, play shows failed_get_video.
                play(this.filePath);
                break;
            case R.id.ll_replay:
                mLlReplay.setVisibility(View.GONE);
                play(this.filePath);
                break;
            case R.id.right_img:
                // Opens the live view for the same device on channel 0 and closes this screen.
                PlayActivityCM.startActivity((Activity) this, mPresenter.mDeviceId, 0);
                finish();
                break;
            //下载视频
            case R.id.iv_download:
                mPresenter.showDownloadSuccess();
                break;
            case R.id.iv_play_cut:
                // Marks the file as kept so onDestroy does not delete it, and shows where it
                // lives. Nothing happens while no file has been set.
                if (!TextUtils.isEmpty(filePath)) {
                    //已保存
                    isSave = true;
                    showToast(getString(R.string.save_video_path) + filePath);
                }
                break;
            case R.id.iv_fullscreen:
                // Only requests the new orientation. onConfigurationChanged then rearranges the
                // layout.
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.iv_delete:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
                builder.setTitle(R.string.notice_care);
                builder.setMessage(R.string.delete_confirm);
                builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        showLoaing();
                        long times[] = new long[2];
                        // Type 1 deletes the presenter's search range; other types delete the
                        // event's own start and end. The presenter reports the outcome through
                        // deleteSuccess.
                        if (type == 1) {
                            times[0] = mPresenter.mSearchStartTime;
                            times[1] = mPresenter.mSearchEndTime;
                        } else {
                            times[0] = mCameraEventStartTime;
                            times[1] = mCameraEventEndTime;
                        }
                        mPresenter.deleteFile(times);
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
            case R.id.iv_play_take_photo://拍照
                // The shutter sound plays and the frame is grabbed from the TextureView here.
                // Compressing and writing the file happen on a new thread.
                mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);
                //开启线程存储图片
                Bitmap bitmap = mTextureView.getBitmap();
                new Thread(new CaptureRunnable(bitmap)).start();
                break;
        }
    }


    /**
     * Saves one grabbed frame to the device's picture directory and registers it in the gallery.
     * When several captures fall in the same second, the counter gives later ones a suffix, e.g.
     * the second one is named timestamp_1.jpg.
     */
    private class CaptureRunnable implements Runnable {

        boolean isSuccess = false;

        String picPath;
        Bitmap bitmap;

        public CaptureRunnable(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            //将播放下来的bitmap存储到本地
            if (bitmap != null) {
                int second = Calendar.getInstance().get(Calendar.SECOND);
                //存储图片
                String picDirPath;
                // Locking on the activity keeps the same-second check, the counter and
                // captureSecond consistent when several captures run at once.
                synchronized (BellPlayActivity.this) {
                    if (second == captureSecond) {
                        fileCount++;
                        picDirPath = FileUtils.getPicDir(UlifeplusApp.app.userInfo.userName, mPresenter.mDeviceId)
                                + File.separator + simpleDateFormat.format(new Date(System.currentTimeMillis())) + "_" + fileCount + ".jpg";
                    } else {
                        fileCount = 0;
                        picDirPath = FileUtils.getPicDir(UlifeplusApp.app.userInfo.userName, mPresenter.mDeviceId)
                                + File.separator + simpleDateFormat.format(new Date(System.currentTimeMillis())) + ".jpg";
                    }
                    picPath = picDirPath;
                    captureSecond = second;
                }

                try {
                    File file = new File(picDirPath);
                    // An existing file is deleted, and FileOutputStream then creates it again.
                    if (file.exists()) {
                        file.delete();
                    } else {
                        file.createNewFile();
                    }
                    FileOutputStream out = new FileOutputStream(file);
                    // The PNG format ignores the quality argument of 90.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                    out.flush();
                    out.close();
                    isSuccess = true;
                    // The bitmap is recycled once written. savePic then copies the file into the
                    // media store and triggers a scan.
                    bitmap.recycle();
                    bitmap = null;
                    //将生成的图片保存到媒体库
                    savePic(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // The toast runs on the UI thread and appears only after a successful write. A failure
            // leaves only a stack trace.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isSuccess) {
                        showToast(getString(R.string.save_pic_path) + picPath);
                    }
                }
            });
        }
    }

    /**
     * Suffix counter for captures within one second; reset to 0 when the second changes.
     */
    int fileCount;

    /**
     * 截取视频当前播放位置的画面并保存为快照
     */
    public Bitmap getCurrentVideoBitmap(String path, VideoView videoView) {
        // The player position is in ms and getFrameAtTime takes microseconds, so 3500 ms becomes
        // 3,500,000. A failed extraction returns null without writing anything. Otherwise the
        // frame goes to the snapshot path as JPEG and is registered with savePic.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame = null;
        try {
            retriever.setDataSource(path);
            frame = retriever.getFrameAtTime(videoView.getCurrentPosition() * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
        if (frame == null) {
            return null;
        }
        try {
            String snapshotPath = FileUtils.getSnapshotPath(UlifeplusApp.app.userInfo.userName, mPresenter.mDeviceId);
            File file = new File(snapshotPath);
            FileOutputStream outStream = new FileOutputStream(file);
            frame.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
            savePic(file);
            dbg.d("bellplayactivity", "capture  " + snapshotPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return frame;
    }

    /**
     * 存储图片
     *
     * @param file 截图文件
     */
    public void savePic(File file) {
        try {
            // insertImage adds a gallery entry from the file. A FileNotFoundException is only
            // logged, and the scan below runs regardless.
            MediaStore.Images.Media.insertImage(this.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null,
                    null);
        } else {
            final Intent intent;
            if (file.isDirectory()) {
                intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                intent.setClassName("com.android.providers.media", "com.android.providers.media.MediaScannerReceiver");
                intent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
            } else {
                intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
            }
            this.sendBroadcast(intent);
        }

    }

    /**
     * Target collection for the rows inserted by insertVideo.
     */
    private final String VIDEO_BASE_URI = "content://media/external/video/media";

    public void saveVideo(File file) {
        // Inserts a row that points at the file path and broadcasts a scan for the returned URI.
        // If the insert returns null, the broadcast carries no data.
        ContentResolver contentResolver = getContentResolver();
        // 视频文件的添加
        ContentValues videoValues = getVideoContentValues(file, System.currentTimeMillis());
        Uri uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoValues);
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        sendBroadcast(scannerIntent);

    }

    public ContentValues getVideoContentValues(File file, long timeMillis) {
        // All three date columns get the same millisecond value passed in by the caller.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, timeMillis);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, timeMillis);
        values.put(MediaStore.Video.Media.DATE_ADDED, timeMillis);
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, file.length());
        return values;

    }

    private void insertVideo(String filePath, Context context) {
        // Width, height and duration are parsed straight from the metadata, so a missing value
        // throws NumberFormatException out of this method. DATE_TAKEN is stored in ms and
        // DATE_MODIFIED in seconds (dateTaken / 1000). The row is then filled with the file's
        // bytes by writeFile.
        MediaMetadataRetriever mMetadataRetriever = new MediaMetadataRetriever();
        mMetadataRetriever.setDataSource(filePath);
        // Create the video information.
        int videoHeight = 0;
        int videoWidth = 0;
        long dateTaken = 0;
        String rotation = mMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        videoWidth = Integer.parseInt(rotation);
        rotation = mMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        videoHeight = Integer.parseInt(rotation);
        rotation = mMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        int duration = Integer.parseInt(rotation);//视频时长
        dateTaken = System.currentTimeMillis();
        File file = new File(filePath);
        String name = file.getName();
        String mTitle = name;
        final ContentValues values = new ContentValues(9);
        values.put(MediaStore.Video.Media.TITLE, mTitle);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Video.Media.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, dateTaken / 1000);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATA, filePath);
        values.put(MediaStore.Video.Media.WIDTH, videoWidth);
        values.put(MediaStore.Video.Media.HEIGHT, videoHeight);
        values.put(MediaStore.Video.Media.RESOLUTION, Integer.toString(videoWidth)
                + "x" + Integer.toString(videoHeight));

        File temp = new File(filePath);
        long size = temp.length();
        values.put(MediaStore.Video.Media.SIZE, size);
        values.put(MediaStore.Video.Media.DURATION, duration);
        ContentResolver resolver = context.getContentResolver();
        Uri url = resolver.insert(Uri.parse(VIDEO_BASE_URI), values);
        writeFile(filePath, values, resolver, url);
    }

    private void writeFile(String imageFile, ContentValues values, ContentResolver resolver, Uri url) {

        // Copies the source file's bytes into the new media row through Okio, then clears
        // IS_PENDING and writes the values back. Any IOException is only logged.
        try (OutputStream imageOut = resolver.openOutputStream(url, "rw")) {
            Sink sink = Okio.sink(imageOut);
            BufferedSource bufferedSource = Okio.buffer(Okio.source(new File(imageFile)));
            bufferedSource.readAll(sink);

            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            resolver.update(url, values, null, null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Cursor cursor = getContentResolver().query(url, null, null, null);
                if (cursor != null) {
                    cursor.getCount();
                    cursor.close();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pauses whenever the screen leaves the foreground. onResume decides whether to start
        // again.
        mMediaPlayer.pause();
    }

    /**
     * 当前是否保存
     */
    public boolean isSave;

    @Override
    public void play(final String filePath) {
        // An empty path only shows a toast. Otherwise the flags are set so calVideoView can
        // measure the real video, the timer is not pinned to the end, and onResume may restart
        // playback.
        if (TextUtils.isEmpty(filePath)) {
            showToast(R.string.failed_get_video);
            return;
        }
        isDownloadSuccess = true;
        isFinish = false;
        isOnResumePlay = true;
        this.filePath = filePath;
        // Errors from prepare or setDataSource are only logged. The loading spinner below is
        // hidden either way.
        try {
            playMedia();//播放视频
        } catch (Exception e) {
            e.printStackTrace();
        }
        mPbLoading.setVisibility(View.GONE);
    }

    private void playComplete() {
        // Shows the replay control. isFinish pins the timer display to the end, and clearing
        // isOnResumePlay stops onResume and seek releases from restarting the clip.
        mLlReplay.setVisibility(View.VISIBLE);
        isFinish = true;
        isOnResumePlay = false;
    }


    public void getBitmap(TextureView mediaView) {
        // Writes the current frame as PNG to the snapshot path. A null bitmap causes a
        // NullPointerException, which is caught and logged. Unlike the other capture paths, this
        // one does not add the file to the media store.
        Bitmap bmp = mediaView.getBitmap();
        String picName = FileUtils.getSnapshotPath(UlifeplusApp.app.userInfo.userName, mPresenter.mDeviceId);
        File file = new File(picName);
        //保存图片
        try (FileOutputStream outStream = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 90, outStream);
            outStream.flush();
            outStream.close();
            dbg.d("bellplayactivity", "capture  " + picName);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Unless the user kept the file, the presenter is asked to delete it, even when filePath
        // is still empty. The timer is removed before the player is released, so setTimeRun cannot
        // touch a released player.
        if (mPresenter != null) {
            //没有保存的情况下
            if (!isSave) {
                mPresenter.deleteFile(filePath);
            }
            mPresenter.stopStream();
        }
        mHandler.removeCallbacks(setTimeRun);
        mMediaPlayer.stop();
        mMediaPlayer.release();
        mMediaPlayer = null;
        super.onDestroy();
    }

    @Override
    public void deleteSuccess(boolean isSuccess) {
        // On success the caller gets RESULT_OK for its request code 101 and this screen closes. On
        // failure only the loading dialog goes away.
        dismissLoading();
        if (isSuccess) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 是否下载成功(成功后允许本地回放)
     */
    boolean isDownloadSuccess = false;

    /**
     * 界面恢复时是否继续播放
     */
    boolean isOnResumePlay = true;

    @Override
    public void noTfCardNotice(int wordID) {

        // Both branches end the activity when the user confirms. Only no_cloud_and_sdcard_notice
        // shows its text through DialogUtil. Any other word ID shows the fixed no-SD-card layout
        // and does not use wordID.
        if (wordID == R.string.no_cloud_and_sdcard_notice) {
            DialogUtil.createDialog(this, -1, wordID, false, -1, null, -1, null, R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
        } else {
            final androidx.appcompat.app.AlertDialog noSdCardDialog = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.Dialog_FS).create();
            View layout = LayoutInflater.from(this).inflate(R.layout.layout_no_sd_dialog, null);
            Button btn = (Button) layout.findViewById(R.id.tv_no_sd_sure_btn);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    noSdCardDialog.dismiss();
                    finish();
                }
            });
            noSdCardDialog.setView(layout);
            noSdCardDialog.show();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A new Surface is wrapped on every availability callback. Only the first callback can
        // start playback of a saved cloud recording. Later callbacks, e.g. after the TextureView
        // is recreated, rebind the player and resume.
        this.surface = new Surface(surface);
        try {
            if (!isAvailable) {
                isAvailable = true;
                //播放视频
                String saveFileName = FileUtils.getRecordDir(UlifeplusApp.app.userInfo.userName, mPresenter.mDeviceId).getAbsolutePath() + File.separator + mCameraEventStartTime + ".mp4";
                File file = new File(saveFileName);
                if (file.exists()) {
                    play(saveFileName);
                }
            } else {
                mMediaPlayer.setSurface(this.surface);
                mMediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets TextureView release the SurfaceTexture; the Surface wrapping it is
        // released here.
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }


    /**
     * 隐藏旋转动画（播放控件加载完成）
     */
    @Override
    public void dissMissRotate() {
        // Hides the player's loading indicator. The separate mPbLoading spinner is hidden by play.
        mVvProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        //如果处于全屏状态,切换回竖屏状态
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    /**
     * 记录需要回放的文件路径
     *
     * @param filePath
     */
    @Override
    public void showReplay(String filePath) {
        // Stores the path without playing it. The play and replay buttons later pass it to play.
        this.filePath = filePath;
    }


    /**
     * 调用自身控件播放
     */
    public void playMedia() throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        // Resetting first lets the same player move from any earlier state to a new file. prepare
        // is synchronous, so the calling thread waits until the file is ready.
        mMediaPlayer.reset();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setDataSource(this.filePath);
        mMediaPlayer.setSurface(surface);
        mMediaPlayer.prepare();//缓冲
        mMediaPlayer.start();//开始播放
        // Any earlier timer chain is removed before a new one is posted, so only one setTimeRun
        // loop runs at a time.
        cancelTimer();
        mHandler.postDelayed(setTimeRun, 250);
        // The duration is read after prepare, when the player knows it. It sets both the
        // total-time label and the seek bar maximum.
        duration = mMediaPlayer.getDuration();//获取视频播放的总时长
        mTvTotalTime.setText(DateUtils.getTime(duration / 1000));
        mSeekBar.setMax(duration);

        // Applies a restored seek position once and then clears it, so the next replay starts from
        // 0.
        if (position != 0) {
            mMediaPlayer.seekTo(position);
            mSeekBar.setProgress(position);
            position = 0;
            int currentTime = mMediaPlayer.getCurrentPosition();
            mTvCurrentTime.setText(DateUtils.getTime(currentTime / 1000));
        }

        // On completion playComplete shows the replay control and stops further automatic
        // restarts.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                int currentTime = mMediaPlayer.getCurrentPosition();
                int endTime = (int) Math.abs(mMediaPlayer.getDuration() - (currentTime));
                playComplete();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bell_play_activity;
    }

    /**
     * Stops the progress loop by removing any pending setTimeRun from mHandler.
     */
    public void cancelTimer() {
        mHandler.removeCallbacks(setTimeRun);
    }

    boolean isPostTimeRun = false;
    /**
     * Refresh interval of the progress loop, in ms.
     */
    final int delayTime = 250;
    /**
     * 设置播放时间
     */
    Runnable setTimeRun = new Runnable() {
        @Override
        public void run() {
            try {
                // Once the activity is destroyed the views and player are no longer used, so the
                // loop stops without touching them.
                if (isDestroyed()) {
                    return;
                }
                int curTime = mMediaPlayer.getCurrentPosition();
                // After completion the display is pinned to the full duration and the loop is not
                // reposted. A later play restarts it through playMedia.
                if (isFinish) {
                    mTvCurrentTime.setText(DateUtils.getTime(duration / 1000));
                    mSeekBar.setProgress(duration);
                } else {
                    long curSecond = curTime / 1000;
                    dbg.d("BellPlayActivity", "curTime=" + curSecond);
                    if (curSecond >= duration / 1000) {
                        long leftTime = duration / 1000;
                        mSeekBar.setProgress(duration);
                        mTvCurrentTime.setText(DateUtils.getTime(leftTime));
                    } else {
                        mSeekBar.setProgress((int) curSecond * 1000);
                        mTvCurrentTime.setText(DateUtils.getTime(curSecond));
                        mHandler.postDelayed(setTimeRun, delayTime);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


}
