/*
 * Plays one local video file given by path. It checks the file, sets the presenter as the video
 * view's callback, and starts playback once the view is attached. Progress reported through the
 * contract methods moves a seek bar measured in seconds. The play button, drags on the bar and the
 * end of playback move between three states: playing, paused and finished. Finished needs a fresh
 * play or seekAndPlay rather than continuePlay.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.media.player.GosCloudMediaPlayer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.GosCloudVideoView;

import java.io.File;
import java.util.Locale;

/**
 * Plays a video of the phone album that the app's recorder wrote in the player's own format
 * (".gov"), through the app's player for local files (GosCloudVideoView), with play/pause and the
 * played / total time on a seek bar.
 */
public class NakedPlayActivity extends BaseActivity<NakedPlayPresenter> implements NakedPlayContract.View {
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.video_view)
    GosCloudVideoView mVideoView;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.tv_current_time)
    TextView mTvCurrentTime;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.tv_total_time)
    TextView mTvTotalTime;

    /**
     * Path from the FILE_PATH extra; null if the extra was not given.
     */
    private String mFilePath;
    /** The file has played to its end: play starts it again. */
    private boolean isFinish;
    /** The user is dragging the seek bar: the player's time does not move it meanwhile. */
    private boolean isTracking;

    public static void startActivity(Activity activity, String path) {
        Intent intent = new Intent(activity, NakedPlayActivity.class);
        intent.putExtra("FILE_PATH", path);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_naked_play;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mFilePath = intent.getStringExtra("FILE_PATH");
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // A null or empty path, or one that is not a regular file, ends the screen with a toast
        // before any player call.
        if (TextUtils.isEmpty(mFilePath) || !new File(mFilePath).isFile()) {
            showToast(R.string.play_fail);
            finish();
            return;
        }
        mTextTitle.setText(new File(mFilePath).getName());
        // Resets both labels to 00:00 and the bar's maximum to 0 until the length is known.
        showTotalTime(0);
        showPlayTime(0);
        mVideoView.setOnRecCallBack(mPresenter);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags write the label here, because showPlayTime writes it for player
                // progress.
                if (fromUser) {
                    mTvCurrentTime.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isTracking = false;
                // The seek happens once, when the drag ends, at the bar's progress in seconds.
                seekTo(seekBar.getProgress());
            }
        });
        // The view makes its player when it is attached to the window, which is after onCreate;
        // a posted action runs once it is attached.
        mVideoView.post(new Runnable() {
            @Override
            public void run() {
                startPlay();
            }
        });
    }

    private void startPlay() {
        isFinish = false;
        mVideoView.play(mFilePath);
        mIvPlay.setImageResource(R.drawable.icon_stop_cloud_storage);
    }

    private void seekTo(int second) {
        // The presenter turns the bar's seconds into the time value that the player's seek calls
        // take.
        int time = mPresenter.getSeekTime(second);
        // After the end, a plain seek is not used; the file is reopened at the target time with
        // seekAndPlay.
        if (isFinish) {
            isFinish = false;
            mVideoView.seekAndPlay(mFilePath, time);
        } else {
            // The status is read before the seek, and a paused player is resumed afterwards, so
            // every seek leaves the video playing.
            boolean paused = mVideoView.getPlayerStatus() == GosCloudMediaPlayer.PlayerStatus_Paused;
            mVideoView.seekTo(time, null);
            if (paused) {
                mVideoView.continuePlay();
            }
        }
        mIvPlay.setImageResource(R.drawable.icon_stop_cloud_storage);
    }

    @OnClick(R.id.iv_play)
    public void onClick(View view) {
        // Checked first, so a finished file always starts over from the beginning.
        if (isFinish) {
            startPlay();
        } else if (mVideoView.getPlayerStatus() == GosCloudMediaPlayer.PlayerStatus_Paused) {
            mVideoView.continuePlay();
            mIvPlay.setImageResource(R.drawable.icon_stop_cloud_storage);
        } else {
            mVideoView.pause();
            mIvPlay.setImageResource(R.drawable.icon_play_cloud_storage);
        }
    }

    @Override
    public void showTotalTime(int totalSeconds) {
        // The bar counts whole seconds, so its maximum is the length in seconds.
        mSeekBar.setMax(totalSeconds);
        mTvTotalTime.setText(formatTime(totalSeconds));
    }

    @Override
    public void showPlayTime(int playedSeconds) {
        // Skipped while dragging, so player updates do not pull the thumb from under the finger.
        if (!isTracking) {
            mSeekBar.setProgress(playedSeconds);
            mTvCurrentTime.setText(formatTime(playedSeconds));
        }
    }

    @Override
    public void showPlayFinish() {
        isFinish = true;
        // The bar and label jump to the full length, so the end always shows it, whatever time was
        // last reported.
        mSeekBar.setProgress(mSeekBar.getMax());
        mTvCurrentTime.setText(formatTime(mSeekBar.getMax()));
        mIvPlay.setImageResource(R.drawable.icon_play_cloud_storage);
    }

    /** mm:ss, e.g. 75 gives "01:15". */
    private static String formatTime(int seconds) {
        // Minutes do not wrap into hours, so 3725 seconds gives "62:05"; Locale.US keeps the
        // digits ASCII.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only while playing, so a finished or already paused video keeps its state.
        if (mVideoView != null && mVideoView.getPlayerStatus() == GosCloudMediaPlayer.PlayerStatus_Playing) {
            mVideoView.pause();
            mIvPlay.setImageResource(R.drawable.icon_play_cloud_storage);
        }
    }

    @Override
    protected void onDestroy() {
        if (mVideoView != null) {
            // The callback is cleared before release, so the presenter gets no events from the
            // player as it shuts down.
            mVideoView.setOnRecCallBack(null);
            mVideoView.release();
        }
        super.onDestroy();
    }
}
