/*
 * Plays back a recorded camera clip for one device, either from cloud storage or from the camera's
 * TF card, and lets the user replay it, delete it, download it, jump to live view or toggle
 * fullscreen. The static launchers pack the device id, channel, event time window, back-play mode
 * and message type into an Intent. getIntentExtras unpacks them, and initEventAndData chooses
 * loadCloudVideo for mode 0 and loadTFVideo for any other mode. The TFPlayContract.View callbacks
 * (play, showReplay, deleteSuccess, noTfCardNotice, dissMissRotate) receive results from the
 * presenter. filePath is shared by the player, the replay buttons, the error retry and deletion,
 * and screenState together with originWidth and originHeight track the fullscreen toggle.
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
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;
import com.zaldefen.ulifeplus.utils.CloudFileDownloadTask;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.views.GosCloudVideoView;

import java.io.File;

public class TFPlayActivity extends BaseActivity<TFPlayPresenter> implements TFPlayContract.View{

    final int MESSAGE_CENTER = 1;
    /**
     * Allows one reload after a playback error: the error handler clears it on its first retry,
     * and nothing in this class sets it back.
     */
    boolean isRetry = true;
    /**
     * 0 selects cloud loading and any other value selects TF-card loading; getIntentExtras
     * overwrites it with 1 when the extra is absent.
     */
    int backPlayMode = 1;

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.videoView)
    GosCloudVideoView mCloudVideoView;
    @BindView(R.id.ll_main)
    LinearLayout mLlMain;
    @BindView(R.id.video_view)
    VideoView mVideoView;
    @BindView(R.id.fl_video)
    FrameLayout mFlVideo;
    @BindView(R.id.fl_videoViewRooter)
    FrameLayout mFlVideoViewRooter;
    @BindView(R.id.vvProgressBar)
    ProgressBar mVvProgressBar;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.iv_cloud_play)
    ImageView mIvCloudPlay;
    @BindView(R.id.ll_download)
    LinearLayout mLlDownload;

    CloudFileDownloadTask cloudFileDownloadTask;
    /**
     * Layout size of the video view, saved when entering landscape and restored on return to
     * portrait; these are still zero before the first landscape switch.
     */
    int originWidth;
    int originHeight;
    /**
     * Starts at 0, which equals PORT_SCREEN, so the first toggle goes to landscape.
     */
    int screenState;
    /**
     * isClick marks a first tap whose one-second window is still open, and isCanClick blocks a
     * further toggle for one second after one has happened.
     */
    boolean isCanClick = true, isClick = false;
    int PORT_SCREEN = 0;
    int LAND_SCREEN = 1;
    /**
     * Local path of the clip last played or offered for replay; the error handler deletes this
     * file before retrying.
     */
    String filePath;
    /**
     * Opens TFPlayActivityCM with the full event window and back-play mode, requesting a result
     * with code 101.
     */
    public static void startActivity(Activity activity, String deviceId, int channel,long cameraEventStartTime, long cameraEventEndTime, int backPlayMode) {
        Intent intent = new Intent(activity, TFPlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_DEC_CHN", channel);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", cameraEventStartTime);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", cameraEventEndTime);
        intent.putExtra("EXTRA_BACK_PLAY_MODE", backPlayMode);
        activity.startActivityForResult(intent, 101);
    }

    /**
     * Cloud entry point: carries only the CloudPlayInfo and the mode, so the event time extras
     * fall back to their defaults.
     */
    public static void startActivity(Activity activity, CloudPlayInfo cloudPlayInfo, int backPlayMode) {
        Intent intent = new Intent(activity, TFPlayActivity.class);
        intent.putExtra("CLOUD_PLAY_INFO", cloudPlayInfo);
        intent.putExtra("EXTRA_BACK_PLAY_MODE", backPlayMode);
        activity.startActivityForResult(intent, 101);
    }

    /**
     * Carries a start time and message type but no end time, which suits type 1, where the search
     * window is built from the start alone.
     */
    public static void startActivity(Activity activity, String deviceId,int number,long cameraEventStartTime,int type){
        Intent intent = new Intent(activity, TFPlayActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_DEC_CHN", number);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", cameraEventStartTime);
        intent.putExtra("MESSAGE_TYPE", type);
        activity.startActivityForResult(intent, 101);
    }

    /**
     * Takes a plain Context, which cannot start for a result, so it uses startActivity and no
     * result reaches the caller.
     */
    public static void startActivity(Context activity, String deviceId,int number,long cameraEventStartTime,int type){
        Intent intent = new Intent(activity, TFPlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_DEC_CHN", number);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", cameraEventStartTime);
        intent.putExtra("MESSAGE_TYPE", type);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, String deviceId,int number,long cameraEventStartTime,long cameraEventEndTime, int backPlayMode , int type){
        Intent intent = new Intent(activity, TFPlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_DEC_CHN", number);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", cameraEventStartTime);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", cameraEventEndTime);
        intent.putExtra("EXTRA_BACK_PLAY_MODE", backPlayMode);
        intent.putExtra("MESSAGE_TYPE", type);
        activity.startActivityForResult(intent, 101);
    }

    public static void startActivity(Activity activity, String deviceId,int number,long cameraEventStartTime,long cameraEventEndTime){
        Intent intent = new Intent(activity, TFPlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_DEC_CHN", number);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", cameraEventStartTime);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", cameraEventEndTime);
        activity.startActivityForResult(intent, 101);
    }

    CloudPlayInfo cloudPlayInfo;
    long mCameraEventStartTime;
    long mCameraEventEndTime;
    int type;

    @Override
    protected void getIntentExtras(Intent intent) {
        // Missing extras fall back to start 0, end 20, type 0 and mode 1; the presenter gets its
        // own copy of the mode so both sides agree.
        cloudPlayInfo = (CloudPlayInfo) intent.getSerializableExtra("CLOUD_PLAY_INFO");
        backPlayMode = intent.getIntExtra("EXTRA_BACK_PLAY_MODE", 1);
        mCameraEventStartTime = intent.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", 0L);
        mCameraEventEndTime = intent.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", 20L);
        type = intent.getIntExtra("MESSAGE_TYPE",0);
        backPlayMode = intent.getIntExtra("EXTRA_BACK_PLAY_MODE", 1);
        mPresenter.backPlayMode = intent.getIntExtra("EXTRA_BACK_PLAY_MODE", 1);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The toolbar is set up first, then the presenter is initialised before either loader
        // runs, because both loaders call into the presenter.
        mBackImg.setImageResource(R.drawable.nav_icon_back_s2);
        mToolBar.setBackgroundColor(Color.BLACK);
        mRightImg.setImageResource(R.drawable.icon_go_video_camera);
        mRightImg.setVisibility(View.VISIBLE);
        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        // The title is only set when the device is known to DeviceManager; otherwise the toolbar
        // keeps its default title.
        if (device != null) {
            setTitles(device.deviceName);
        }
        mPresenter.init();
        showLoaing();
        initVideoView();
        if (backPlayMode == 0) {
            loadCloudVideo();
        }else {
            loadTFVideo();
        }
    }

    /**
     * Asks the presenter for recordings in the event window, then for the cloud menu info.
     */
    public void loadCloudVideo() {
        mPresenter.searchTime(mCameraEventStartTime, mCameraEventEndTime);
        mPresenter.getCloudMenuInfo();
    }

    @Override
    public void loadTFVideo() {
        mPresenter.initMedia();
        // TF playback uses the plain VideoView frame, so the cloud player's root is hidden.
        mFlVideo.setVisibility(View.VISIBLE);
        mFlVideoViewRooter.setVisibility(View.GONE);
        // Type 1 searches a window of start to start + 600. Any other type downloads from start
        // for end minus start; for example, start 1000 and end 1030 request a length of 30, and a
        // missing end with start 0 gives 20.
        if(type!= 1){
            mPresenter.startDownLoadVideo(mCameraEventStartTime, mCameraEventEndTime - mCameraEventStartTime);
        }else if(type == 1){
            mPresenter.getTFCardVideoDateList(mCameraEventStartTime,mCameraEventStartTime+600L);
        }
    }

    public void initVideoView(){
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Completion only reveals the play button, so the user replays by tapping it.
                mIvPlay.setVisibility(View.VISIBLE);
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // Acts only when a path is set and the file exists. It deletes the file, which is
                // assumed unplayable, and retries once in TF mode; in cloud mode the file is only
                // deleted.
                if (!TextUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    if (file.exists()) {
                        file.delete();
                        if (isRetry) {
                            isRetry = false;
                            if (backPlayMode == 1) {
                                if (type != 1) {
                                    mPresenter.startDownLoadVideo(mCameraEventStartTime, mCameraEventEndTime - mCameraEventStartTime);
                                } else if (type == 1) {
                                    // The retry searches the same start to start + 600 window
                                    // as the first load.
                                    mPresenter.getTFCardVideoDateList(mCameraEventStartTime, mCameraEventStartTime + 600L);
                                }
                            }
                        }
                    }
                }
                // Returning false makes VideoView also call the completion listener, so the play
                // button still appears after an error.
                return false;
            }
        });
        mVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // a second tap within one second toggles between portrait and landscape
                if(isClick&isCanClick){
                    // The one-second lockout keeps quick repeated taps from flipping the
                    // orientation back and forth. For example, taps at 0 s and 0.5 s toggle once,
                    // and the next toggle is allowed from 1.5 s.
                    isCanClick = false;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isCanClick = true;
                        }
                    }, 1000);
                    if(screenState == LAND_SCREEN){
                        convertToPortScreen();
                    }else if(screenState == PORT_SCREEN){
                        convertToLandScreen();
                    }
                }else {
                    isClick = true;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isClick = false;
                        }
                    }, 1000);
                }
                // Returning false leaves the touch unconsumed for the VideoView.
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
    protected int getLayoutId() {
        return R.layout.tf_play_activity;
    }

    @Override
    public GosCloudMediaPlayer getGosCloudMediaPlayer() {
        return mCloudVideoView;
    }

    @OnClick({R.id.iv_delete, R.id.iv_download, R.id.iv_play, R.id.right_img,R.id.iv_cloud_play})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_download:
                mPresenter.showDownloadSuccess();
                break;
            case R.id.right_img:
                // Opens live view for the same device on channel 0 and closes this screen.
                PlayActivityCM.startActivity(this, mPresenter.mDeviceId, 0);
                finish();
                break;
            case R.id.iv_delete:
                AlertDialog.Builder alterDialog = new AlertDialog.Builder(this);
                Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);

                alterDialog.setTitle(R.string.notice_care);
                alterDialog.setMessage(R.string.delete_confirm);
                alterDialog.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        showLoaing();
                        // ls holds the window to delete as start and end. Type 1 takes the window
                        // the presenter searched, because its launcher supplies only a start time;
                        // other types use the event window from the Intent.
                        long[] ls = new long[2];
                        if(type == 1){
                            ls[0] = mPresenter.mSearchStartTime;
                            ls[1] = mPresenter.mSearchEndTime;
                        }else {
                            ls[0] = mCameraEventStartTime;
                            ls[1] = mCameraEventEndTime;
                        }
                        mPresenter.deleteFile(ls);
                    }
                });
                alterDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alterDialog.show();
                break;
            case R.id.iv_play:
                // Hides the button and replays filePath; play shows a toast instead if no path is
                // set yet.
                mIvPlay.setVisibility(View.GONE);
                play(filePath);
                break;
            case R.id.iv_cloud_play:
                mIvCloudPlay.setVisibility(View.GONE);
                play(filePath);
                break;
        }
    }

    @Override
    public void play(String url) {
        dismissLoading();
        if(TextUtils.isEmpty(url)){
            showToast(R.string.failed_get_video);
            return;
        }
        dismissLoading();
        filePath = url;
        mVideoView.setVideoPath(url);
        mVideoView.seekTo(0);// 指定起始时间
        mVideoView.requestFocus();
        mVideoView.start();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            if(!mPresenter.isDownload){
                mPresenter.deleteFile();
            }
            mPresenter.stopStream();
        }
        super.onDestroy();
    }

    @Override
    public void deleteSuccess(boolean isDelete) {
        dismissLoading();
        if(isDelete){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void noTfCardNotice(int id) {
        // The no-cloud-and-no-card message uses a standard dialog, and every other id uses the
        // custom no-SD layout; both close the screen when confirmed.
        if(id == R.string.no_cloud_and_sdcard_notice){
            DialogUtil.createDialog(this, -1, id, false, -1, null, -1, null, R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
        }else {
            // Built with the Dialog_FS style and a custom view, so the dismissal is wired to the
            // layout's own button.
            final androidx.appcompat.app.AlertDialog noSdCardDialog = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.Dialog_FS).create();
            View view = LayoutInflater.from(this).inflate(R.layout.layout_no_sd_dialog, null);
            Button noSdSureBtn = view.findViewById(R.id.tv_no_sd_sure_btn);
            noSdSureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
        // Hides the video loading spinner.
        mVvProgressBar.setVisibility(View.GONE);
    }

    /**
     * Reverses convertToLandScreen: white background, window leaves fullscreen, portrait
     * orientation, saved sizes restored, download bar and toolbar shown.
     */
    private void convertToPortScreen(){
        mLlMain.setBackgroundColor(getResources().getColor(R.color.white));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //Activity被设置为竖屏
        ViewGroup.LayoutParams layoutParams = (ViewGroup.LayoutParams) mVideoView.getLayoutParams();
        // The restored values are those captured in convertToLandScreen. This is only reached from
        // landscape, so they have always been set by then.
        layoutParams.width = originWidth;
        layoutParams.height = originHeight;
        mVideoView.setLayoutParams(layoutParams);
        //下面是最主要的，播放Video的FrameLayout
        ViewGroup.LayoutParams videoLayoutParams = (ViewGroup.LayoutParams) mFlVideo.getLayoutParams();
        videoLayoutParams.width = originWidth;
        videoLayoutParams.height = originHeight;
        mFlVideo.setLayoutParams(videoLayoutParams);
        screenState = PORT_SCREEN;
        mLlDownload.setVisibility(View.VISIBLE);
        mToolBar.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the clip fill the screen: black background, fullscreen window, landscape orientation,
     * and both the VideoView and its frame sized to the display.
     */
    private void convertToLandScreen(){
        mLlMain.setBackgroundColor(getResources().getColor(R.color.black));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point outPoint = new Point();
        // getRealSize on API 17 and later includes the area under the system bars; older devices
        // fall back to getSize.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealSize(outPoint);
        } else {
            display.getSize(outPoint);
        }
        int mRealSizeHeight = outPoint.y;
        int mRealSizeWidth = outPoint.x;

        ViewGroup.LayoutParams layoutParams = (ViewGroup.LayoutParams) mVideoView.getLayoutParams();
        // The current size is saved before it is overwritten, so portrait restores the original.
        // If the layout used a constant such as MATCH_PARENT, that constant is saved and restored
        // as is.
        originWidth = layoutParams.width;
        originHeight = layoutParams.height;
        // Both the VideoView and its frame get the same size; for example, a 2340 by 1080 display
        // makes both 2340 wide and 1080 tall.
        layoutParams.height = mRealSizeHeight;
        layoutParams.width = mRealSizeWidth;
        mVideoView.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams videoParams = (ViewGroup.LayoutParams) mFlVideo.getLayoutParams();
        videoParams.height = mRealSizeHeight;
        videoParams.width = mRealSizeWidth;

        mFlVideo.setLayoutParams(videoParams);

        mLlDownload.setVisibility(View.GONE);
        mToolBar.setVisibility(View.GONE);
        screenState = LAND_SCREEN;
    }

    @Override
    public void onBackPressed(){
        int orientation = this.getResources().getConfiguration().orientation;
       // In landscape, back returns to portrait instead of leaving the screen.
       if(screenState==LAND_SCREEN){
            convertToPortScreen();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void showReplay(String lastFilePath) {
        // Stores the clip path and shows the cloud play button; tapping it passes the path to
        // play.
        filePath = lastFilePath;
        mIvCloudPlay.setVisibility(View.VISIBLE);
    }
}
