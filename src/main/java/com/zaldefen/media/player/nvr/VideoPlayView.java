/*
 * An abstract RelativeLayout tile that plays one NVR channel of a device on an OpenGL surface,
 * keeps video, audio, record and talk states as integer codes, and reports events through abstract
 * callbacks that subclasses implement. setNvrSource must run first: it binds the device's
 * connection, registers this view for device events and builds the VideoPlay whose callbacks move
 * the view to playing. The start and stop methods then drive that connection and player. One
 * Handler, shared with the IpcPlayViewHelper, runs a repeating temperature poll and an open
 * timeout that marks the view failed. Flings and taps on the surface become direction and tap
 * callbacks.
 */
package com.zaldefen.media.player.nvr;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.surface.GLFrameSurface;
import com.obravia.avplayer.surface.GlRenderer;
import com.obravia.platform.device.base.Connection;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.media.player.helper.IpcPlayViewHelper;
import com.zaldefen.media.player.talk.TalkPlay;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.utils.FileUtils;

import java.util.TimeZone;

public abstract class VideoPlayView extends RelativeLayout implements OnDevEventCallback {
    /**
     * Direction codes that onFling passes to onViewTouchPtz. Vertical codes follow screen
     * coordinates, where y grows downward.
     */
    public static final int        TRANS_UP                 = 0;
    public static final int        TRANS_DOWN               = 1;
    public static final int        TRANS_LEFT               = 2;
    public static final int        TRANS_RIGHT              = 3;
    /* 播放状态 */
    public static final int        VIDEO_OPEN_ING           = 20;
    /**
     * The codes fall into groups: videoStatus uses the 2x group, audioStatus the 3x group,
     * recordStatus the 4x group and talkStatus the 5x group. Video codes are also handed to
     * viewHelper.handle_video_view so it can draw the matching overlay.
     */
    public static final int        VIDEO_OPEN_SUCCESS       = 21;

    /**
     * plays
     */
    public static final int        VIDEO_PLAY_ING           = 22;
    public static final int        VIDEO_DILE               = 23;
    public static final int        VIDEO_OPEN_FIALED        = 24;
    public static final int        AUDIO_STARTED            = 30;
    public static final int        AUDIO_DILE               = 31;
    /**
     * audio play
     */
    public static final int        AUDIO_START_ING          = 32;
    public static final int        AUDIO_STOP_ING           = 33;
    public static final int        RECORD_STARTED           = 40;
    public static final int        RECORD_DILE              = 41;
    public static final int        TALK_CONNET_ING          = 50;
    /**
     * talk callback
     */
    public static final int        TALK_STARTED             = 51;
    public static final int        TALK_DATA_SEND           = 52;
    public static final int        TALK_DILE                = 53;
    public static final int        TALK_DATA_SEND_SUCC      = 54;
    public static final int        TALK_DATA_SEND_FAIL      = 55;
    private Context                mContext;
    private GLFrameSurface         mGlSurfaceView;
    private GlRenderer             mGlRenderer;
    private VideoPlay              mVideoPlay;
    private TalkPlay               mTalkPlay;
    private Device                 mDevice;
    private Connection             mConnection;
    /**
     * Filled by requestDevCap from the device's cached capability. It stays null until the device
     * has one.
     */
    public DevCap                  mDevCap;
    //云台旋转的最小距离
    private static final int       MOVE_DISTANCE_LIMIT      = 50;
    private GestureDetector.SimpleOnGestureListener mGesture;
    /**
     * Only the value 10 has an effect: setScreenType then requests stream quality 1 while the view
     * is playing.
     */
    private int                    screenType               = 11;
    /**
     * Written by the player's quality callback before the subclass is told, so it already holds
     * the new value when onVideoQualityChanged runs.
     */
    public int                     streamQuality;
    /**
     * Starts at VIDEO_OPEN_ING so the open timeout armed in init can fail the view if nothing ever
     * plays.
     */
    private int                    videoStatus              = VIDEO_OPEN_ING;
    private int                    audioStatus              = AUDIO_DILE;
    private int                    recordStatus             = RECORD_DILE;
    private int                    talkStatus               = TALK_DILE;
    private int                    curTalkType;
    private IpcPlayViewHelper      viewHelper;
    /**
     * Holds the current time from the last record callback and is reset to 0 whenever recording is
     * started or stopped.
     */
    private long                   recordTime;

    /**
     * isLoadTemp keeps the temperature poll rescheduling. isCanRequestTemp, switched by resume and
     * pasue, decides whether each tick actually asks the device.
     */
    private boolean               isLoadTemp;
    private boolean               isCanRequestTemp;
    //获取设备温度间隔
    private final int      DELAY_TIME              = 15000;
    /**
     * Message codes that let both timers share mHandler, so removeMessages can cancel one timer
     * without touching the other.
     */
    private int            tempWhat                 = -1001;
    private int            statusWhat                = -1000;
    private int mChannel;
    private int mViewTag;
    /**
     * On a temperature tick it asks for channel 0's temperature only when polling is on, the view
     * is resumed and a connection exists. It then queues the next tick 15 s later while polling is
     * on, so a paused view keeps ticking without sending requests. On a status message it fails
     * the view only if it is still opening, so a timeout that arrives after playback began does
     * nothing.
     */
    private Handler mHandler                       = new Handler() {
                                                    @Override
                                                    public void handleMessage(
                                                            Message msg) {
                                                        if (msg.what == tempWhat) {
                                                            if (isLoadTemp && isCanRequestTemp && mConnection != null) {
                                                                mConnection
                                                                        .getDevTemperature(0);
                                                            }
                                                            if (isLoadTemp) {
                                                                mHandler.sendEmptyMessageDelayed(
                                                                        tempWhat, DELAY_TIME);
                                                            }
                                                        } else if (msg.what == statusWhat && VideoPlayView.this.videoStatus == VIDEO_OPEN_ING) {
                                                            VideoPlayView.this.videoStatus=VIDEO_OPEN_FIALED;
                                                            viewHelper.handle_video_view(VIDEO_OPEN_FIALED);
                                                        }
                                                    };
                                                };
    /**
     * The first stage of the open timeout. It only queues statusWhat, which lets setNvrSource
     * cancel either stage separately.
     */
    Runnable runnable =  new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessageDelayed(statusWhat, 500);
        }
    };

    /**
     * Each constructor goes through init, so every instance gets the black background, open
     * timeout, gesture listener and helper.
     */
    public VideoPlayView(Context context) {
        super(context);
        init(context);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        this.setBackgroundColor(Color.BLACK);
        // Open timeout. After 8 s the runnable queues statusWhat for 500 ms later, so about 8.5 s
        // after construction the view is marked failed if it is still VIDEO_OPEN_ING. It is
        // posted again whenever a new source is set.
        mHandler.postDelayed(runnable, 8000);
        //初始化滑动
        mGesture = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                VideoPlayView.this.onDoubleTap(VideoPlayView.this);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                VideoPlayView.this.onSingleTap(VideoPlayView.this);
                return true;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            // Chooses the axis with the larger movement, with ties going horizontal, and ignores
            // swipes shorter than MOVE_DISTANCE_LIMIT. Example: from (100,100) to (40,130) gives
            // distanceX -60 and distanceY 30. Since moveX 60 ≥ 30 and ≥ 50, the result is
            // TRANS_LEFT. A 40-pixel swipe in both directions produces no callback.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float distanceX = e2.getX() - e1.getX();
                float distanceY = e2.getY() - e1.getY();
                float moveX = Math.abs(distanceX);
                float moveY = Math.abs(distanceY);
                if (moveX >= moveY && moveX >= MOVE_DISTANCE_LIMIT) { //移动的水平距离大 
                    if (distanceX > 0) {
                        VideoPlayView.this.onViewTouchPtz(VideoPlayView.this, TRANS_RIGHT);
                    } else {
                        VideoPlayView.this.onViewTouchPtz(VideoPlayView.this, TRANS_LEFT);
                    }
                } else if (moveY > moveX && moveY >= MOVE_DISTANCE_LIMIT) { //移动的垂直距离大 
                    if (distanceY > 0) {
                        VideoPlayView.this.onViewTouchPtz(VideoPlayView.this, TRANS_DOWN);
                    } else {
                        VideoPlayView.this.onViewTouchPtz(VideoPlayView.this, TRANS_UP);
                    }
                }
                return true;
            }

        };
        // The helper shares mHandler with this view. Of its actions only retry does anything here:
        // it stops this view's channel and restarts it as a four-way stream.
        viewHelper = new IpcPlayViewHelper(mContext, this, mHandler) {


            @Override
            public void deleteDevice() {
            }

            @Override
            public void addDevice() {
            }

            @Override
            public void retry() {
                VideoPlayView.this.stopFourStream(VideoPlayView.this.mViewTag);
                try {
                    // The one-second gap between stop and restart blocks whichever thread calls
                    // retry.
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                VideoPlayView.this.startFourVideo(VideoPlayView.this.mViewTag);
            }

            @Override
            public void openCameraSwitch() {

            }
        };
        // Shows the opening state straight away, before any source is set.
        viewHelper.handle_video_view(videoStatus);

    }

    public abstract void onVideoQualityChanged(VideoPlayView videoPlayView, int quality);

    /**
     * Left empty here. setScreenType calls it, so a subclass override decides what quality 1
     * means.
     */
    public void setStreamQuality(int streamQuality) {

    }

    /**
     * surface can slide
     * 
     * @param view
     * @param type .see {@link VideoPlayView#TRANS_DOWN} {@link VideoPlayView#TRANS_LEFT}{@link VideoPlayView#TRANS_RIGHT}{@link VideoPlayView#TRANS_UP}
     */
    public abstract void onViewTouchPtz(VideoPlayView view, int type);

    /**
     * surface single tap event
     * 
     * @param view
     */
    public abstract void onSingleTap(VideoPlayView view);

    /**
     * surface double tap event
     * 
     * @param view
     */
    public abstract void onDoubleTap(VideoPlayView view);

    /**
     * device surface view can delet
     * 
     * @param view
     * @return
     */
    public abstract boolean isCanDeleteDev(VideoPlayView view);

    /**
     * when view status to delete
     * 
     * @param view
     */
    public abstract void deleteDevPlay(VideoPlayView view);

    /**
     * when view status to add
     * 
     * @param view
     */
    public abstract void addDevPlay(VideoPlayView view);

    public abstract void onDevPlay(VideoPlayView view, boolean isPlay);

    /**
     * connect dev callback
     * 
     * @param view
     * @param result
     */
    public abstract void onDevResult(VideoPlayView view, DevResult result);

    /**
     * connect nvr
     * @param view
     * @param result
     */
    public abstract void onNvrResult(VideoPlayView view, DevResult result);

    /**
     * when dev connected
     * will get dev capability
     * 
     * @param view
     * @param cap
     */
    public abstract void onDevCap(VideoPlayView view, DevCap cap);

    /**
     * glsurface load ok
     */
    public void initGlView() {
        // Builds the surface and renderer only once, until removeGlView clears the surface. Adding
        // it at index 0 keeps it beneath any other child views, such as the helper's overlays.
        if (mGlSurfaceView == null) {
            mGlSurfaceView = new GLFrameSurface(mContext);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
            mGlSurfaceView.setLayoutParams(lp);
            mGlSurfaceView.setEGLContextClientVersion(2);

            mGlRenderer = new GlRenderer(mGlSurfaceView);
            mGlSurfaceView.setRenderer(mGlRenderer);

            // Attaching the gesture listener to the surface is what routes taps and flings into
            // the callbacks defined in init.
            this.mGlSurfaceView.setOnGestureListener(mGesture);
            this.addView(mGlSurfaceView, 0);
        }
    }

    /**
     * remove glsurface view
     */
    public void removeGlView() {
        // Only the surface reference is cleared, so the next initGlView builds a new surface
        // together with a new renderer.
        if (mGlSurfaceView != null) {
            this.removeView(mGlSurfaceView);
        }
        mGlSurfaceView = null;
    }

    /**
     * Reports false until setNvrSource has created a player.
     */
    public boolean isVideoStart() {
        if (mVideoPlay != null) {
            return mVideoPlay.isStartVideo;
        }
        return false;
    }

    public Device getDevice() {
        return this.mDevice;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mGlSurfaceView != null) {
            LayoutParams lp = (RelativeLayout.LayoutParams) mGlSurfaceView
                    .getLayoutParams();
            if (width > 0) {
                lp.width = width;
            }
            if (height > 0) {
                lp.height = height;
            }
            mGlSurfaceView.setLayoutParams(lp);
        }
    }

    /**
     * set monitor data
     * 
     * @param dev
     * @param chn
     */
    public void setNvrSource(Device dev, int chn) {
        // Precondition: dev and its connection must be non-null, or the next lines throw. Each
        // call replaces the player and the channel tag that the other methods use.
        this.mDevice = dev;
        this.mConnection = mDevice.getConnection();
        this.mViewTag = chn;
        mConnection.addOnEventCallbackListener(this);
        // The quality and play callbacks post their subclass hooks with View.post, so those hooks
        // run on this view's thread. onViewPlay updates videoStatus and the helper directly on the
        // thread that invokes it.
        this.mVideoPlay = new VideoPlay() {
            @Override
            public void onDataCallback(int format) {

            }

            @Override
            public void onVideoQualityChanged(final int videoQuality) {
                VideoPlayView.this.streamQuality = videoQuality;
                VideoPlayView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        VideoPlayView.this.onVideoQualityChanged(VideoPlayView.this, videoQuality);
                    }
                });
            }

            @Override
            public void onViewPlay() {
                VideoPlayView.this.videoStatus = VIDEO_PLAY_ING;
                VideoPlayView.this.viewHelper.handle_video_view(VideoPlayView.this.videoStatus);
                VideoPlayView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        VideoPlayView.this.onDevPlay(VideoPlayView.this, true);
                    }
                });
            }

            @Override
            public void onRecordCallback(RecEventType type, long curTime, long totalTime) {
                VideoPlayView.this.recordTime = curTime;
            }
        };

        // Clears both stages of any earlier timeout, the pending runnable and the queued status
        // message, so a timer armed for an earlier source cannot fail this one. It then re-arms
        // the timeout.
        this.videoStatus = VIDEO_OPEN_ING;
        this.audioStatus = AUDIO_DILE;
        mHandler.removeCallbacks(runnable);
        mHandler.removeMessages(statusWhat);
        mHandler.postDelayed(runnable, 8000);
    }

    /**
     * set view screen type
     * 
     * @param screenType
     */
    public void setScreenType(int screenType) {
        this.screenType = screenType;
        // Requires a device, the playing state and screen type 10 together.
        if ((mDevice!=null) && VIDEO_PLAY_ING == this.videoStatus && screenType == 10) {
            this.setStreamQuality(1);
        }
    }

    /**
     * get device capability
     * get temperature
     */
    public void requestDevCap() {
        // With a cached capability it reports it at once, and when the device has a temperature
        // sensor it starts polling after 500 ms. Otherwise it asks the connection for channel 0's
        // capability, and that answer comes back through onDevEvent and onDevResult. Requires
        // setNvrSource first.
        this.mDevCap = mDevice.getDevCap();
        if (mDevCap != null) {
            if (mDevCap.hasTemp) {
                isLoadTemp = true;
                mHandler.removeMessages(tempWhat);
                mHandler.sendEmptyMessageDelayed(tempWhat, 500);
            }
            onDevCap(this, mDevCap);
        } else {
            this.mConnection.getDevCapability(0);
        }
    }

    /**
     * stop nvr dev video
     * 
     * @param chan
     */
    public void stopNvrVideo(int chan) {
        if (mConnection==null) {
        	return;
        }
        // The capture must run before videoStatus changes, because capture only works while
        // VIDEO_PLAY_ING. Only this view's own channel is snapshotted.
        if (this.videoStatus == VideoPlayView.VIDEO_PLAY_ING && chan == this.mViewTag) {
            // Before stopping this view's own playing channel, a frame is saved as the device
            // snapshot. It goes under the user name, or "zaldefen" if none is set, keyed by the
            // device ID with the channel number appended as text.
            String path = FileUtils.getDeviceSanpshot(!TextUtils.isEmpty(UserInfo.getUserName())?UserInfo.getUserName():"zaldefen", mConnection.getDeviceID()+chan);
            this.capture(path);
            this.videoStatus = VideoPlayView.VIDEO_DILE;
        }
        // The stop command is sent only over a live connection, but the local player is stopped in
        // every case.
        if (mConnection.isConnected()) {//已经连接上
            mConnection.stopNvrVideo(chan, mVideoPlay);
        }
        mVideoPlay.stopVideo();
    }

    /**
     * start device video
     * 
     * @param channel
     */
    public void startSingleVideo(int channel) {
        // Makes sure a surface exists and binds its renderer to the channel before streaming. When
        // not connected it only calls connect(0) and starts the local player; no stream request is
        // sent here.
        if (mConnection==null) {
        	return;
        }
        initGlView();
        this.mVideoPlay.setRenderer(this.mGlRenderer, channel);
        this.mVideoPlay.setPlayType(true);
        this.mVideoPlay.resetPlayTag();
        if (this.mConnection.isConnected()) {//已经连接上
            long utc = System.currentTimeMillis() / 1000;
            // The raw offset is cut to whole hours, then 24 is added. Examples: UTC+8 gives 8 + 24
            // = 32, UTC-5 gives 19, and UTC+5:30 truncates to 5 and gives 29.
            int timeZone = TimeZone.getDefault().getRawOffset() / 3600000 + 24;
            mConnection.startNvrVideo(channel, 1, timeZone, mVideoPlay);
        } else {
            this.mConnection.connect(0);
        }
        this.mVideoPlay.startVideo();
    }
    
    /**
     * Same steps as startSingleVideo except that it passes 4 instead of 1 to startNvrVideo. The
     * helper's retry uses this variant.
     */
    public void startFourVideo(int channel) {
        if (mConnection==null) {
    		return;
    	}
        initGlView();
        this.mVideoPlay.setRenderer(this.mGlRenderer, channel);
        this.mVideoPlay.setPlayType(true);
        this.mVideoPlay.resetPlayTag();
        if (this.mConnection.isConnected()) {//已经连接上
            long utc = System.currentTimeMillis() / 1000;
            int timeZone = TimeZone.getDefault().getRawOffset() / 3600000 + 24;
            mConnection.startNvrVideo(channel, 4, timeZone, mVideoPlay);
        } else {
            this.mConnection.connect(0);
        }
        this.mVideoPlay.startVideo();
    }

    /**
     * stop dev video
     * 
     * @return
     */
    public boolean stopVideo() {
        // Returns false only when no connection is bound. The stop command on channel 0 is sent
        // only while opening, open or playing, which also resets audio and talk to idle.
        // recordStatus is left as it is.
        if (mConnection==null) {
        	return false;
        }
        if (this.videoStatus == VideoPlayView.VIDEO_OPEN_SUCCESS
                || this.videoStatus == VideoPlayView.VIDEO_PLAY_ING||videoStatus==VIDEO_OPEN_ING) {
            mConnection.stopVideo(0, mVideoPlay);
            this.videoStatus = VideoPlayView.VIDEO_DILE;
            this.audioStatus = VideoPlayView.AUDIO_DILE;
            this.talkStatus = VideoPlayView.TALK_DILE;
        }
        mVideoPlay.stopVideo();
        return true;
    }

    /**
     * start audio
     */
    public void startAudio() {
        if (mConnection==null) {
        	return;
        }
        // Starts only from idle. AUDIO_START_ING is set and then replaced within this same call.
        if (this.audioStatus == VideoPlayView.AUDIO_DILE) {
            this.audioStatus = VideoPlayView.AUDIO_START_ING;
            this.mConnection.startAudio(0);
            mVideoPlay.startAudio();
            this.audioStatus = VideoPlayView.AUDIO_STARTED;
        }
    }
   
    public void resume() {
        // Needs setNvrSource first, because mVideoPlay is used without a null check. Also lets the
        // temperature poll send requests again.
        this.isCanRequestTemp = true;
        mVideoPlay.resume();
    }

    public void pasue() {
        // Stops temperature requests, but the poll keeps ticking, so resume takes effect at the
        // next 15-second tick.
        this.isCanRequestTemp = false;
        mVideoPlay.pause();
    }

    public void pauseAudio() {
        mVideoPlay.pauseAudio();
    }

    public void resumeAudio() {
        mVideoPlay.resumeAudio();
    }

    /**
     * stop audio
     */
    public void stopAudio() {
        if (mConnection==null) {
        	return;
        }
        // Acts only from AUDIO_STARTED, so a repeated call is a no-op.
        if (this.audioStatus == VideoPlayView.AUDIO_STARTED) {
            this.audioStatus = VideoPlayView.AUDIO_DILE;
            this.mConnection.stopAudio(0);
            mVideoPlay.stopAudio();
        }
    }

    /**
     * start talk with device
     * 
     * @return
     */
    public boolean startTalk() {
        // This view builds no talk player, so without one talk stays idle.
        if (this.talkStatus == VideoPlayView.TALK_DILE && mTalkPlay != null) {
            // The state is set before the talk player is asked, so it reads TALK_STARTED even when
            // startTalk returns false.
            this.talkStatus = VideoPlayView.TALK_STARTED;
            return mTalkPlay.startTalk();
        }
        return false;
    }

    /**
     * stop talk action
     */
    public boolean stopTalk() {
        // talkStatus can only become started at the guarded branch in startTalk, which checked
        // that mTalkPlay is non-null. This method always returns false.
        if (this.talkStatus == VideoPlayView.TALK_STARTED || this.talkStatus == VideoPlayView.TALK_DATA_SEND) {
            this.talkStatus = VideoPlayView.TALK_DILE;
            mTalkPlay.stopTalk();
        }
        return false;
    }

    /**
     * start record video
     */
    public boolean startRecord(String savePath) {
        // Cleared even when recording is refused. Recording needs the idle record state and a
        // playing video.
        recordTime = 0;
        if (this.recordStatus == VideoPlayView.RECORD_DILE && this.videoStatus == VideoPlayView.VIDEO_PLAY_ING) {
            this.recordStatus = VideoPlayView.RECORD_STARTED;
            mVideoPlay.startRecord(savePath);
            return true;
        }
        return false;
    }

    /**
     * stop record video
     * must stop record when destroy
     */
    public boolean stopRecord() {
        recordTime = 0;
        // Acts only from RECORD_STARTED.
        if (this.recordStatus == VideoPlayView.RECORD_STARTED) {
            mVideoPlay.stopRecord();
            this.recordStatus = VideoPlayView.RECORD_DILE;
            return true;
        }
        return false;
    }

    public int getVideoStatus() {
        return this.videoStatus;
    }

    public int getRecordStatus() {
        return this.recordStatus;
    }

    public int getTalkStatus() {
        return this.talkStatus;
    }

    public int getAudioStatus() {
        return this.audioStatus;
    }

    /**
     * capture now image
     * @param path
     * @return
     */
    public boolean capture(String path) {
        // true means the request was handed to the player while playing, not that a file was
        // written.
        if (this.videoStatus == VideoPlayView.VIDEO_PLAY_ING) {
            mVideoPlay.capture(path);
            return true;
        }
        return false;
    }

    /**
     * stop four dev stream
     */
    public void stopFourStream(int chan) {
        this.stopNvrVideo(chan);
    }

    /**
     * dev base release
     */
    public void release() {
        // Stops the temperature poll first so no tick fires during teardown. It then stops
        // channels 0 to 3, snapshotting only this view's channel if it was playing. Requires a
        // bound connection, since mConnection is used unchecked.
        this.isLoadTemp = false;
        mHandler.removeMessages(tempWhat);

        this.stopNvrVideo(0);
        this.stopNvrVideo(1);
        this.stopNvrVideo(2);
        this.stopNvrVideo(3);

        this.mConnection.removeOnEventCallbackListener(this);
        this.mConnection.removeIVideoPlay(mVideoPlay);

        if (this.mVideoPlay != null) {
            this.mVideoPlay.release();
        }
        if (this.mTalkPlay != null) {
            this.mTalkPlay.release();
        }
        // After the surface is removed and the device and connection are cleared, a new
        // setNvrSource is needed before any start method does anything.
        removeGlView();
        this.mDevice = null;
        this.mConnection = null;
    }

    private void showToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * release operation
     */

    public void release(int chan) {
        // Stops the temperature poll even when no connection is bound, then returns early. Unlike
        // release(), it stops recording and audio but sends no stop-video command.
        this.isLoadTemp = false;
        mHandler.removeMessages(tempWhat);
        if (null == mConnection) {
        	return;
        }
        mConnection.removeOnEventCallbackListener(VideoPlayView.this);
        this.stopRecord();
        this.mConnection.removeIVideoPlay(mVideoPlay);
        this.stopAudio();

        if (this.mVideoPlay != null) {
            this.mVideoPlay.release();
        }
        if (this.mTalkPlay != null) {
            this.mTalkPlay.release();
        }

        removeGlView();

        this.mDevice = null;
        this.mConnection = null;
    }

    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {
        // Events for other devices are ignored. TextUtils.equals also covers a null device ID.
        if (mConnection==null||!TextUtils.equals(this.mConnection.getDeviceID(), deviceId)) {
            return;
        }

        DevResult.DevCmd dc = devResult.getDevCmd();
        // The player's play tag is reset on every connect result, success or failure. Results for
        // every command, including the ones with empty branches, are still forwarded to
        // onDevResult.
        if (DevResult.DevCmd.connect == dc) {//连接接口回调
            if (this.mVideoPlay != null) {
                this.mVideoPlay.resetPlayTag();
            }
            // Connect results are cast to ConnectResult. The branch comments mark a status of 0 as
            // success.
            int presult = ((ConnectResult) devResult).getConnectStatus();
            if (presult == 0) {//连接成功
            }else{//连接失败
            }
        } else if (DevResult.DevCmd.getDevChnNum == dc) {
        } else if (DevResult.DevCmd.startVideo == dc) {
        } else if (DevResult.DevCmd.stopVideo == dc) {
        } else if (DevResult.DevCmd.getDevCapability == dc) {
        } else if (DevResult.DevCmd.getDevTemperature == dc) {//请求温度回调

        }
        this.onDevResult(VideoPlayView.this, devResult);
    }

}
