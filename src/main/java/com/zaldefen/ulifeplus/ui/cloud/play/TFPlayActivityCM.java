/*
 * Plays back one recorded camera clip, taken either from the device's TF card or from the cloud
 * depending on the launch mode, and lets the user replay, delete or keep it, or jump to live view.
 * The static starters pack the extras that getIntentExtras reads back. initEventAndData then
 * initialises the presenter, wires the VideoView listeners and asks the presenter to fetch the
 * clip. The presenter answers through play, showReplay, deleteSuccess, noTfCardNotice and
 * dissMissRotate, and the path it hands over is kept in filePath for replays, retries and
 * deletion. A double tap toggles between portrait and fullscreen landscape, and Back leaves
 * landscape.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.media.player.GosCloudMediaPlayer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.views.GosCloudVideoView;

import java.io.File;

/**
 * 回放界面
 */

public class TFPlayActivityCM extends TFPlayActivity {


    /**
     * Cloud playback surface; getGosCloudMediaPlayer hands it out as the player for the presenter
     * side.
     */
    @BindView(R.id.videoView)
    GosCloudVideoView mCloudVideoView;
    /**
     * Local player for the fetched clip file; its listeners are set in initVideoView and play
     * feeds it paths.
     */
    @BindView(R.id.video_view)
    VideoView mVideoView;
    /**
     * Event window read from the intent, defaulting to 0 and 20 when the extras are absent. TF
     * mode passes end minus start as the length to fetch, so the defaults ask for a length of 20.
     */
    long mCameraEventStartTime;
    long mCameraEventEndTime;
    /**
     * Path of the last clip the presenter handed over, reused by both replay buttons and deleted
     * when playback fails.
     */
    String filePath;

    @BindView(R.id.vvProgressBar)
    ProgressBar mVvProgressBar;
    @BindView(R.id.fl_videoViewRooter)
    FrameLayout mFlVideoViewRooter;
    @BindView(R.id.fl_video)
    FrameLayout mFlVideo;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;

    @BindView(R.id.iv_cloud_play)
    ImageView mIvCloudPlay;

    @BindView(R.id.ll_download)
    LinearLayout mLlDownload;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.ll_main)
    LinearLayout mLlMain;


    /**
     * Holds PORT_SCREEN or LAND_SCREEN; it starts at 0, which is PORT_SCREEN.
     */
    int screenState;
    /**
     * Video size saved by convertToLandScreen and restored by convertToPortScreen; both stay 0
     * until the first switch to landscape.
     */
    int originWidth;
    int originHeight;
    /**
     * MESSAGE_TYPE extra. A value of 1 makes the clip be found by listing recordings from start to
     * start+600 instead of fetched by start and length, and also changes which range delete sends.
     */
    int type;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    final int MESSAGE_CENTER = 0x000001;
    /**
     * Allows exactly one automatic re-fetch after a playback error; nothing sets it back to true.
     */
    boolean isRetry = true;

    //1 tf卡 0 云
    int backPlayMode = 1;
    /**
     * isClick marks a tap seen within the last second, and isCanClick blocks another toggle for
     * one second after one; together they turn a double tap into an orientation switch.
     */
    boolean isCanClick = true;
    boolean isClick;
    int PORT_SCREEN = 0;
    int LAND_SCREEN = 1;

    /**
     * Starts for a result with request code 101 so the caller can learn of a deletion through
     * RESULT_OK; no MESSAGE_TYPE is sent, so type reads as 0.
     */
    public static void startActivity(Activity activity, String deviceId, int decChn, long mCameraEventStartTime, long mCameraEventEndTime, int backPlayMode) {
        Intent intent = new Intent(activity, TFPlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_DEC_CHN", decChn);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", mCameraEventStartTime);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", mCameraEventEndTime);
        intent.putExtra("EXTRA_BACK_PLAY_MODE", backPlayMode);

        activity.startActivityForResult(intent, 101);
    }

    /**
     * Same as the first starter, plus MESSAGE_TYPE.
     */
    public static void startActivity(Activity activity, String deviceId, int decChn, long startDate, long endDate, int backPlayMode, int type) {
        Intent intent = new Intent(activity, TFPlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_DEC_CHN", decChn);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", startDate);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", endDate);
        intent.putExtra("EXTRA_BACK_PLAY_MODE", backPlayMode);
        intent.putExtra("MESSAGE_TYPE", type);
        activity.startActivityForResult(intent, 101);
    }

    /**
     * Sends no playback mode, so getIntentExtras falls back to 1, the TF card.
     */
    public static void startActivity(Activity activity, String deviceId, int decChn, long mCameraEventStartTime, long mCameraEventEndTime) {
        Intent intent = new Intent(activity, TFPlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_DEC_CHN", decChn);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", mCameraEventStartTime);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", mCameraEventEndTime);
        activity.startActivityForResult(intent, 101);
    }


    /**
     * Sends no end time, so the end reads as 20; with type 1 the end is not used for fetching,
     * because the window becomes start to start+600.
     */
    public static void startActivity(Activity activity, String deviceId, int decChn, long mCameraEventStartTime, int type) {
        Intent intent = new Intent(activity, TFPlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_DEC_CHN", decChn);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", mCameraEventStartTime);
        intent.putExtra("MESSAGE_TYPE", type);
        activity.startActivityForResult(intent, 101);
    }

    /**
     * Takes any Context and uses plain startActivity, so no result comes back to the caller.
     */
    public static void startActivity(Context activity, String deviceId, int decChn, long mCameraEventStartTime, int type) {
        Intent intent = new Intent(activity, TFPlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_DEC_CHN", decChn);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", mCameraEventStartTime);
        intent.putExtra("MESSAGE_TYPE", type);
        activity.startActivity(intent);
    }

    /**
     * The playback mode is stored both here and in the presenter's field so both sides see the
     * same mode.
     */
    @Override
    protected void getIntentExtras(Intent intent) {
        super.getIntentExtras(intent);
        mCameraEventStartTime = intent.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", 0);
        mCameraEventEndTime = intent.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", 20);
        type = intent.getIntExtra("MESSAGE_TYPE", 0);
        backPlayMode = intent.getIntExtra("EXTRA_BACK_PLAY_MODE", 1);
        mPresenter.backPlayMode = intent.getIntExtra("EXTRA_BACK_PLAY_MODE", 1);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.tf_play_activity;
    }


    /**
     * Titles the screen with the device name when the device is found. Presenter init, the loading
     * spinner and the listener wiring all come before the fetch, so the fetch's callbacks find the
     * VideoView ready.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mBackImg.setImageResource(R.drawable.nav_icon_back_s2);
        mToolBar.setBackgroundColor(Color.BLACK);
        mRightImg.setImageResource(R.drawable.icon_go_video_camera);
        mRightImg.setVisibility(View.VISIBLE);
        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        if (device != null) {
            setTitles(device.deviceName);
        }
        mPresenter.init();
        showLoaing();
        initVideoView();
        if (backPlayMode == 0) {
            loadCloudVideo();
        } else {
            loadTFVideo();
        }
    }







    /**
     * Cloud mode asks the presenter for the recording in the event window and for the cloud menu
     * info.
     */
    @Override
    public void loadCloudVideo() {
        mPresenter.searchTime(mCameraEventStartTime,mCameraEventEndTime);
        mPresenter.getCloudMenuInfo();
    }


    /**
     * TF mode shows the local video frame and hides the cloud one. It then either downloads by
     * start and length or, for type 1, lists recordings from start to start+600; for example,
     * start 1000 and end 1030 download a length of 30.
     */
    @Override
    public void loadTFVideo(){
        mPresenter.initMedia();
        mFlVideo.setVisibility(View.VISIBLE);
        mFlVideoViewRooter.setVisibility(View.GONE);
        if (type !=1){
            mPresenter.startDownLoadVideo(mCameraEventStartTime, mCameraEventEndTime-mCameraEventStartTime);
        } else if (type==1){
            mPresenter.getTFCardVideoDateList(mCameraEventStartTime,mCameraEventStartTime+600);
        }
    }

    /**
     * Completion shows the replay button, an error triggers at most one re-fetch, and taps drive
     * the orientation toggle.
     */
    @Override
    public void initVideoView() {
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mIvPlay.setVisibility(View.VISIBLE);
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // The clip file is deleted. Then, only once per screen and only in TF mode, the
                // clip is fetched again the same way loadTFVideo did.
                if (!TextUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    if (file.exists()) {
                        file.delete();
                        if (isRetry) {
                            isRetry = false;
                            if (backPlayMode == 1) {
                                if (type !=1){
                                    mPresenter.startDownLoadVideo(mCameraEventStartTime, mCameraEventEndTime-mCameraEventStartTime);
                                } else if (type==1){
                                    mPresenter.getTFCardVideoDateList(mCameraEventStartTime,mCameraEventStartTime+600);
                                }
                            }
                        }

                    }
                }
                // Returning false leaves the error unhandled by this listener, so the player's own
                // error handling still applies.
                return false;
            }
        });
        mVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A tap within a second of an earlier one toggles the orientation and then blocks
                // toggles for a second; any other tap just opens the one-second window.
                if (isClick &isCanClick) {
                    isCanClick = false;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isCanClick = true;
                        }
                    }, 1000);
                    if (screenState == LAND_SCREEN) {
                        convertToPortScreen();
                    } else if (screenState == PORT_SCREEN) {
                        convertToLandScreen();

                    }
                } else {
                    isClick = true;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isClick = false;
                        }
                    }, 1000);

                }
                // Returns false so the touch still reaches the view itself.
                return false;
            }

        });

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public GosCloudMediaPlayer getGosCloudMediaPlayer() {
        return mCloudVideoView;
    }


    /**
     * The play buttons replay filePath, delete asks for confirmation first, and right_img switches
     * to live view.
     */
    @OnClick({R.id.iv_play, R.id.iv_delete, R.id.iv_download, R.id.iv_cloud_play,R.id.right_img})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cloud_play:
                mIvCloudPlay.setVisibility(View.GONE);
                play(filePath);
                break;
            case R.id.iv_play:
                mIvPlay.setVisibility(View.GONE);
                play(filePath);
                break;
            case R.id.iv_delete:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
                builder.setTitle(R.string.notice_care);
                builder.setMessage(R.string.delete_confirm);
                builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showLoaing();
                        long[] ls = new long[2];
                        // Type 1 clips were found by search, so the presenter's search range is
                        // deleted; other types delete the event range from the intent.
                        if (type==1){
                            ls[0] = mPresenter.mSearchStartTime;
                            ls[1] = mPresenter.mSearchEndTime;
                        }else {
                            ls[0] = mCameraEventStartTime;
                            ls[1] = mCameraEventEndTime;
                        }
                        mPresenter.deleteFile(ls);
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();

                break;
            case R.id.iv_download:


                mPresenter.showDownloadSuccess();

                break;
            case R.id.right_img:
                // Opens live view for the same device and closes this screen.
                PlayActivityCM.startActivity(this,mPresenter.mDeviceId,0);
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * The spinner and cloud play button are hidden before the path check, so neither lingers when
     * the path is empty. An empty path only shows a toast and leaves the player untouched.
     */
    @Override
    public void play(String path) {
        dismissLoading();
        mIvCloudPlay.setVisibility(View.GONE);

        if (TextUtils.isEmpty(path)) {
            showToast(R.string.failed_get_video);
            return;
        }
        this.filePath = path;
        mVideoView.setVideoPath(path);
        mVideoView.seekTo(0);
        mVideoView.requestFocus();
        mVideoView.start();
    }


    /**
     * Unless the presenter reports the clip was kept, it deletes the clip file; the stream is then
     * stopped, and both steps happen before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            if (!mPresenter.isDownload){
                mPresenter.deleteFile();
            }
            mPresenter.stopStream();
        }
        super.onDestroy();
    }


    /**
     * On success, returns RESULT_OK to a caller that used request code 101 and closes; on failure
     * the screen stays open.
     */
    @Override
    public void deleteSuccess(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            setResult(Activity.RESULT_OK);
            finish();
        }

    }

    /**
     * The no-cloud-and-no-card message uses the shared dialog helper, and any other message gets
     * the custom no-card layout; confirming either one closes the screen.
     */
    @Override
    public void noTfCardNotice(int msgId) {
        if (msgId == R.string.no_cloud_and_sdcard_notice) {
            DialogUtil.createDialog(TFPlayActivityCM.this, -1, msgId, false, -1, null, -1, null, R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
        } else {
            final androidx.appcompat.app.AlertDialog noSdCardDialog = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.Dialog_FS).create();
            View view = LayoutInflater.from(this).inflate(R.layout.layout_no_sd_dialog, null);
            Button tvNoSdSureBtn = view.findViewById(R.id.tv_no_sd_sure_btn);
            tvNoSdSureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    noSdCardDialog.dismiss();
                    finish();
                }
            });
            noSdCardDialog.setView(view);
            noSdCardDialog.show();
        }


    }

    @Override
    public void dissMissRotate() {
        mVvProgressBar.setVisibility(View.GONE);
    }

    /**
     * Restores the saved size on both the video view and its frame, and shows the toolbar and
     * download bar again. It is only reached from landscape, after originWidth and originHeight
     * have been captured.
     */
    private void convertToPortScreen() {
        mLlMain.setBackgroundColor(getResources().getColor(R.color.white));
        // 清除全屏标志
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 设置竖屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 设置原始高度
        ViewGroup.LayoutParams layoutParams = mVideoView.getLayoutParams();
        layoutParams.width = originWidth;
        layoutParams.height = originHeight;
        mVideoView.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams1 = mFlVideo.getLayoutParams();
        layoutParams1.width = originWidth;
        layoutParams1.height = originHeight;
        mFlVideo.setLayoutParams(layoutParams1);
        screenState = PORT_SCREEN;
        mToolBar.setVisibility(View.VISIBLE);
        mLlDownload.setVisibility(View.VISIBLE);


    }

    /**
     * Saves the video view's current size before overriding it so the portrait switch can restore
     * it, then stretches the view and its frame to the full display and hides the bars.
     */
    private void convertToLandScreen() {
        mLlMain.setBackgroundColor(getResources().getColor(R.color.black));
        // 设置全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 设置横屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // 获取屏幕真实高度
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        // getRealSize, available from API 17, includes the area taken by system bars; older
        // devices fall back to getSize, which leaves out that area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        int screenHeight = point.y;
        int screenWidth = point.x;

        ViewGroup.LayoutParams layoutParams = mVideoView.getLayoutParams();
        originWidth = layoutParams.width;
        originHeight = layoutParams.height;
        layoutParams.height = screenHeight;
        layoutParams.width = screenWidth;

        mVideoView.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams1 = mFlVideo.getLayoutParams();
        layoutParams1.height =screenHeight;
        layoutParams1.width = screenWidth;
        mFlVideo.setLayoutParams(layoutParams1);
        mLlDownload.setVisibility(View.GONE);
        mToolBar.setVisibility(View.GONE);

        screenState = LAND_SCREEN;

    }


    @Override
    public void onBackPressed() {
        int orientation = getResources().getConfiguration().orientation;
        // Back first leaves fullscreen landscape; only in portrait does it leave the screen.
        if (screenState == LAND_SCREEN) {
            convertToPortScreen();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Stores the path and shows the cloud play button instead of starting playback; tapping that
     * button calls play with this path.
     */
    @Override
    public void showReplay(String path) {
        filePath = path;
        mIvCloudPlay.setVisibility(View.VISIBLE);
    }
}
