/*
 * Shows one album file in a black-themed screen. A photo is loaded into an image view. An .mp4
 * video is sized to the screen width from its metadata, started at once, and tracked by a runnable
 * that reposts itself every second to refresh the elapsed time and the seek bar. The caller passes
 * path, device name, date text and type as intent extras, which are read before setup runs. One
 * click handler serves the toolbar and the bottom buttons: it toggles playback, flips orientation,
 * copies the file into the shared media store, or deletes it after confirmation and returns
 * RESULT_OK.
 */
package com.zaldefen.ulifeplus.ui.backplay.album;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.ScreenUtil;
import com.zaldefen.ulifeplus.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;

import okio.BufferedSource;
import okio.Okio;
import okio.Sink;

/**
 * Expects filePath, dateStr and fileType to be set before initEventAndData runs; the view fields
 * are filled by AlbumFileActivity_ViewBinding before they are used.
 */
public class AlbumFileActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.iv_photo)
    ImageView mIvPhoto;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.tv_current_time)
    TextView mTvCurrentTime;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.tv_total_time)
    TextView mTvTotalTime;
    @BindView(R.id.iv_fullscreen)
    ImageButton mIvFullscreen;
    @BindView(R.id.video_view)
    VideoView mVideoView;
    @BindView(R.id.rl_video)
    RelativeLayout mRlVideo;
    @BindView(R.id.iv_download)
    ImageView mIvDownload;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.ll_button)
    LinearLayout mLlButton;
    /**
     * Absolute path of the shown file; it is also the file that delete removes and the source of
     * every gallery copy.
     */
    String filePath;
    String deviceName;
    /**
     * Text for the title bar, passed on to the details screen; savePic also uses it as the image
     * title.
     */
    String dateStr;
    String strDuration;
    private final String VIDEO_BASE_URI = "content://media/external/video/media";
    /**
     * Total and elapsed play time in whole seconds, not milliseconds; totalTime stays 0 when the
     * duration could not be read.
     */
    int totalTime = 0;
    int currentTime = 0;
    /**
     * Set when playback completes; the next play tap restarts from zero and clears it, and until
     * then the ticker pins the display at the total.
     */
    boolean isFinish = false;
    /**
     * 1 means photo; 0 means video, which is only played when the path ends in .mp4.
     */
    int fileType;
    protected final float SCREEN_RATIO = 2f / 3;
    /**
     * Reschedules itself every second from its first post until onDestroy removes it; because the
     * repost is inside the try, an exception here ends the chain.
     */
    Runnable setTimeRun = new Runnable() {
        public void run() {
            try {
                if (mVideoView.isPlaying()) {
                    // Adding 1000 before the integer divide moves the shown second up by one: 2500
                    // ms gives 3, and 0 ms gives 1.
                    currentTime = (mVideoView.getCurrentPosition() + 1000) / 1000;
                    // Percent of the clip played, guarded against a zero total; for example, 3 of
                    // 90 seconds gives 300 / 90 = 3.
                    int pegress = totalTime > 0 ? currentTime * 100 / totalTime : 0;
                    // Above 100 only the bar is clamped, and the time label keeps its previous
                    // text.
                    if (pegress <= 100) {
                        mTvCurrentTime.setText(String.format("%02d:%02d", currentTime / 60, currentTime % 60));
                        mSeekBar.setProgress(pegress);
                    } else {
                        mSeekBar.setProgress(100);
                    }
                } else if (isFinish) {
                    mTvCurrentTime.setText(String.format("%02d:%02d", totalTime / 60, totalTime % 60));
                    mSeekBar.setProgress(100);
                }
                mHandler.postDelayed(setTimeRun, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_albumfile;
    }

    /**
     * Opens the viewer with request code 0; the extra keys must match those read in
     * getIntentExtras, and a delete ends with RESULT_OK for the caller.
     */
    public static void startActivity(Activity activity, String filePath, String deviceName, String dateStr, int fileType) {
        Intent intent = new Intent(activity, AlbumFileActivity.class);
        intent.putExtra("FILE_PATH", filePath);
        intent.putExtra("DEVICE_NAME", deviceName);
        intent.putExtra("DATE_STR", dateStr);
        intent.putExtra("EXTRA_FILE_TYPE", fileType);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        filePath = intent.getStringExtra("FILE_PATH");
        deviceName = intent.getStringExtra("DEVICE_NAME");
        dateStr = intent.getStringExtra("DATE_STR");
        // A missing type defaults to 0, the video case.
        fileType = intent.getIntExtra("EXTRA_FILE_TYPE", 0);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        SetStatusBarColor(Color.BLACK);
        mToolBar.setBackgroundColor(Color.BLACK);
        mBackImg.setImageResource(R.drawable.nav_icon_back_s2);
        mTextTitle.setTextColor(Color.WHITE);
        mTextTitle.setText(dateStr);
        mRightText.setTextColor(Color.WHITE);
        mRightText.setText(getString(R.string.detail));
        File file = new File(filePath);

        // Any other type, or type 0 with a path not ending in .mp4, leaves both views as the
        // layout has them, with nothing loaded.
        if (fileType == 1) {
            mIvPhoto.setVisibility(View.VISIBLE);
            mRlVideo.setVisibility(View.GONE);
            // If Glide cannot load the file, the fallback drawable is shown.
            Glide.with(this).load(file).error(R.drawable.pic_living_room).into(mIvPhoto);
        } else if (fileType == 0 && !TextUtils.isEmpty(filePath) && filePath.endsWith(".mp4")) {
            mIvPhoto.setVisibility(View.GONE);
            mRlVideo.setVisibility(View.VISIBLE);
            // initVideoView must run before initTime, because it fills strDuration, which initTime
            // parses.
            initVideoView();
            initTime();
            // Completion only flags the state and resets the icon; the ticker then shows the
            // total.
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mIvPlay.setImageResource(R.drawable.icon_play_cloud_storage);
                    isFinish = true;
                }
            });
            mVideoView.setVideoPath(filePath);
            mVideoView.seekTo(0);
            mVideoView.requestFocus();
            mVideoView.start();
            mIvPlay.setImageResource(R.drawable.icon_stop_cloud_storage);
            // The first tick comes one second after start; see setTimeRun.
            mHandler.postDelayed(setTimeRun, 1000);
            mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    int value = seekBar.getProgress();
                    // Maps percent back to milliseconds in whole seconds: 50% of 90 seconds is 50
                    // * 90 / 100 = 45, times 1000 gives 45000 ms. This local shadows the field, so
                    // the elapsed field is left to the ticker.
                    int currentTime = value * totalTime / 100 * 1000;
                    mVideoView.seekTo(currentTime);
                }
            });
        }


    }

    /**
     * 获取指定文件在播放器当前位置的截图
     */
    public static Bitmap getCurrentVideoBitmap(String filePath, VideoView videoView) {
        /**
         * MediaMetadataRetriever是android中定义好的一个类，提供了统一
         * 的接口，用于从输入的媒体文件中取得帧和元数据；
         **/
        Bitmap bitmap = null;
        // Takes a frame at the video view's current position from the given file, or returns null
        // when the retriever fails.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath, new HashMap<String, String>());

            // getCurrentPosition gives milliseconds and getFrameAtTime expects microseconds, hence
            // the factor of 1000.
            long time = videoView.getCurrentPosition() * 1000L;

            // OPTION_CLOSEST picks the nearest frame, not only the nearest key frame.
            bitmap = retriever.getFrameAtTime(time, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (RuntimeException e) {
            bitmap = null;
        } finally {
            try {
                // Released in finally so the retriever is freed on both paths; errors from release
                // are ignored.
                retriever.release();
            } catch (Exception ex) {
            }
        }
        if (null == bitmap) {
            return null;
        } else {
            File file = new File("");

            // Write failures are only logged, and the bitmap is returned either way.
            try {
                FileOutputStream fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }


    /**
     * Reads duration and size from the file's metadata, then sets the video container to the
     * screen width with a height scaled to keep the aspect ratio.
     */
    public void initVideoView() {
        File file = new File(filePath);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            strDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            //得到视频文件的高和宽
            String widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            int width_int = ScreenUtil.getScreenWidth(this);
            ScreenUtil.getScreenHeight(this);

            float videoWidth = Float.parseFloat(widthStr);
            float videoHeight = Float.parseFloat(heightStr);
            float screenWidth = width_int;
            // Example: a 1080 px screen and a 1920x1080 video give f = 0.5625 and a height of
            // 607.5, cut to 607.
            float f = screenWidth / videoWidth;
            float videoAspect = videoHeight * f;

            ViewGroup.LayoutParams layoutParams = mRlVideo.getLayoutParams();
            layoutParams.width = (int) screenWidth;
            layoutParams.height = (int) videoAspect;
            mRlVideo.setLayoutParams(layoutParams);
        } catch (Exception e) {
            // Any failure here, such as absent metadata making parseFloat throw, deletes the file
            // from disk and shows a play-failure toast; strDuration may then be unset, so initTime
            // leaves the total at 0.
            e.printStackTrace();
            /** 删除无效文件**/
            file.delete();
            showToast(R.string.play_fail);
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
            }
        }
    }

    public void initTime() {
        if (strDuration != null) {
            // Duration metadata is in milliseconds; for example, "95400" becomes 95 seconds, shown
            // as 01:35.
            totalTime = Integer.parseInt(strDuration) / 1000;
            mTvTotalTime.setText(String.format("%02d:%02d", totalTime / 60, totalTime % 60));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses when the screen is left; playback stays paused on return until play is tapped.
        mVideoView.pause();
        mIvPlay.setImageResource(R.drawable.icon_play_cloud_storage);
    }

    /**
     * Used on Android Q and above: creates a video row in the external media store from the file's
     * metadata, then copies the bytes into it.
     */
    private void insertVideo(String filePath, Context context) {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(filePath);
        String width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);  //获得视频宽度
        String height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);//获得视频高度
        String time_duration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);  //获得视频时长
        try {
            retr.release();
        } catch (Exception ex) {
        }
        // If any of these metadata values is absent, parseInt throws here, before a row is
        // inserted.
        int defWidth = Integer.parseInt(width);
        int defHeight = Integer.parseInt(height);
        int duration = Integer.parseInt(time_duration);
        long dateTaken = System.currentTimeMillis();
        File file = new File(filePath);
        String fileName = file.getName();
        String displayName = file.getName();
        ContentValues values = new ContentValues(9);
        values.put(MediaStore.Video.Media.TITLE, fileName);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, displayName);
        values.put(MediaStore.Video.Media.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, dateTaken / 1000);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");//mp4视频
        values.put(MediaStore.Video.Media.ALBUM, filePath);
        values.put(MediaStore.Video.Media.WIDTH, defWidth);
        values.put(MediaStore.Video.Media.HEIGHT, defHeight);
        values.put(MediaStore.Video.Media.RESOLUTION, Integer.toString(defWidth) + "x" + Integer.toString(defHeight));//分辨率
        values.put(MediaStore.Video.Media.SIZE, new File(filePath).length());//视频大小
        values.put(MediaStore.Video.Media.DURATION, duration);//持续时间
        ContentResolver resolver = context.getContentResolver();
        // insert returns the new row's uri, which writeFile opens for writing.
        Uri uri = resolver.insert(Uri.parse(VIDEO_BASE_URI), values);
        writeFile(filePath, values, resolver, uri);
    }

    /**
     * Streams the file into the media store entry with Okio, then sets IS_PENDING to 0 so the
     * entry becomes visible; any failure shows a download error toast.
     */
    private void writeFile(String imagePath, ContentValues values, ContentResolver resolver, Uri item) {
        try {
            // try-with-resources closes both the output stream and the file source.
            try (OutputStream outputStream = resolver.openOutputStream(item, "rw");
                 BufferedSource source = Okio.buffer(Okio.source(new File(imagePath)))) {
                Sink sink = Okio.sink(outputStream);
                source.readAll(sink);
                // 此处再次更新指定状态
                values.put(MediaStore.Video.Media.IS_PENDING, 0);
                resolver.update(item, values, null, null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The cursor is opened, counted and closed without using its result.
                    Cursor pendingCursor = getContentResolver().query(item, null, null, null);
                    if (null != pendingCursor) {
                        pendingCursor.getCount();
                        pendingCursor.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(R.string.download_err);
        }
    }

    @OnClick({R.id.iv_play, R.id.iv_delete, R.id.iv_fullscreen, R.id.iv_download, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_text:
                FileDetailActivity.startActivity(this, deviceName, dateStr);
                break;
            case R.id.iv_play:
                // When playing, toggles to paused; otherwise resumes, restarting from zero if the
                // clip had finished.
                if (mVideoView.isPlaying()) {
                    mIvPlay.setImageResource(R.drawable.icon_play_cloud_storage);
                    mVideoView.pause();
                } else {
                    mIvPlay.setImageResource(R.drawable.icon_stop_cloud_storage);
                    if (isFinish) {
                        mVideoView.seekTo(0);
                        isFinish = false;
                    }
                    mVideoView.start();
                }
                break;
            case R.id.iv_fullscreen:
                // Only requests the opposite orientation; the layout changes happen in
                // onConfigurationChanged.
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.iv_download:
                File file = new File(filePath);
                // Photos go through savePic; videos use insertVideo on Q and above and saveVideo
                // below it.
                if (fileType == 1) {
                    savePic(file);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        insertVideo(filePath, this);
                    } else {
                        saveVideo(file);
                    }
                }
                // This toast is shown after whichever save path ran, including when writeFile has
                // shown its error toast.
                showToast(getResources().getString(R.string.move_to_gallery));
                break;
            case R.id.iv_delete:
                showDeleteDialog();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        /**切换横竖屏的监听**/
        super.onConfigurationChanged(newConfig);
        // Landscape shows the video full screen and selects the fullscreen button; portrait
        // restores the sized layout.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showPortraitOrFullScreenView(false);
            mIvFullscreen.setSelected(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showPortraitOrFullScreenView(true);
            mIvFullscreen.setSelected(false);
        }
    }

    protected void showPortraitOrFullScreenView(boolean isPortrait) {
        if (isPortrait) {
            Utils.full(this, false);
            Utils.showNavigationBar(this, true);
            Utils.getRealSize(this);
            // Returns early when the views are not bound.
            if (mRlVideo == null) return;

            if (fileType == 0 && !TextUtils.isEmpty(filePath) && filePath.endsWith(".mp4")) {
                // Recomputes the container height for the new portrait width.
                initVideoView();
            }
            mToolBar.setVisibility(View.VISIBLE);
            mLlButton.setVisibility(View.VISIBLE);
        } else {
            Utils.full(this, true);
            Utils.showNavigationBar(this, false);
            ViewGroup.LayoutParams layoutParams = null;
            if (mRlVideo != null) {
                layoutParams = mRlVideo.getLayoutParams();
            } else {
                return;
            }
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mToolBar.setVisibility(View.GONE);
            mLlButton.setVisibility(View.GONE);

        }
    }

    /**
     * Confirmation dialog: btn_sure, labeled with think_about_it, only dismisses; btn_cancel,
     * labeled with yes, deletes the file, returns RESULT_OK and closes the screen.
     */
    public void showDeleteDialog() {
        final Dialog dialog = new Dialog(this, R.style.loading_dialog);
        dialog.setContentView(R.layout.item_delete_dialog);
        if (fileType == 1) {
            ((TextView) dialog.findViewById(R.id.tv_msg)).setText(R.string.delete_pic);
        } else {
            ((TextView) dialog.findViewById(R.id.tv_msg)).setText(R.string.delete_video);
        }
        TextView mSure = (TextView) dialog.findViewById(R.id.btn_sure);
        mSure.setText(R.string.think_about_it);
        mSure.setTextColor(getResources().getColor(R.color.devider_blue));
        TextView mCancel = (TextView) dialog.findViewById(R.id.btn_cancel);
        mCancel.setText(R.string.yes);
        mCancel.setTextColor(getResources().getColor(R.color.devider_blue));

        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(filePath);
                // An absent file is skipped, but the screen still finishes with RESULT_OK.
                if (file.exists()) {
                    file.delete();
                }
                dialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Used below Q: registers the file's existing path in the media store, then broadcasts a scan
     * request for the returned uri.
     */
    public void saveVideo(File mFile) {
        ContentResolver contentResolver = getContentResolver();
        ContentValues contentValues = getVideoContentValues(mFile, System.currentTimeMillis());
        Uri uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
    }

    public ContentValues getVideoContentValues(File file, long timeMillis) {
        ContentValues values = new ContentValues();
        values.put("title", file.getName());
        values.put("_display_name", file.getName());
        values.put("mime_type", "video/mp4");
        // datetaken gets milliseconds; date_modified and date_added get seconds.
        values.put("datetaken", Long.valueOf(timeMillis));
        values.put("date_modified", Long.valueOf(timeMillis / 1000));
        values.put("date_added", Long.valueOf(timeMillis / 1000));
        values.put("_data", file.getAbsolutePath());
        // File.length gives 0 for a file that does not exist.
        values.put("_size", Long.valueOf(file.length()));
        return values;
    }

    /**
     * insertImage copies the picture into the media store with dateStr as its title, and a missing
     * file is only logged; the file is then scanned through MediaScannerConnection on API 19 and
     * above, or through a broadcast on older versions.
     */
    public void savePic(File mFile) {
        try {
            MediaStore.Images.Media.insertImage(this.getContentResolver(), filePath, dateStr, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= 19) {
            // 这是比较新的用法
            MediaScannerConnection.scanFile(this, new String[]{mFile.getAbsolutePath()}, null, null);
        } else {
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            Object storageDir;
            // For a directory, a mount broadcast asks the media scanner to scan the whole external
            // storage root.
            if (mFile.isDirectory()) {//file为文件夹
                storageDir = Environment.getExternalStorageDirectory();
                intent = new Intent("android.intent.action.MEDIA_MOUNTED");
                intent.setClassName("com.android.providers.media", "com.android.providers.media.MediaScannerReceiver");
                intent.setData(Uri.fromFile((File) storageDir));
            } else {
                intent.setData(Uri.fromFile(mFile));
            }
            sendBroadcast(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticker so it no longer posts after the activity is gone.
        mHandler.removeCallbacks(setTimeRun);
    }
}
