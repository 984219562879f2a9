/*
 * Shows one device's video in a RelativeLayout. At construction an OpenGL surface is added as
 * child 0. setSource then binds a Device, its Connection and a new VideoPlay decoder, and
 * startVideo and stopVideo drive the stream. Connection and platform events come back through
 * onDevEvent and OnPlatformEvent, and both read and change the same status fields as the decoder
 * callbacks and the helper's buttons. A BlurHandler runs three self-rescheduling polls
 * (temperature, battery plus signal, sound-light alarm) once capabilities are known, and release
 * ends them. setSource must come before the stream methods, and release before the view is
 * dropped.
 */
package com.zaldefen.media.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.surface.GLFrameSurface;
import com.obravia.avplayer.surface.GlRenderer;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.obravia.platform.device.base.Connection;
import com.obravia.platform.device.contact.ConnType;
import com.obravia.platform.device.domain.AvFrame;
import com.obravia.platform.device.domain.TempInfo;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.DevResult.DevCmd;
import com.obravia.platform.device.result.GetBatteryLevelResult;
import com.obravia.platform.device.result.GetDevCapabilityResult;
import com.obravia.platform.device.result.GetDevSwitchResult;
import com.obravia.platform.device.result.GetNetlinkSignalResult;
import com.obravia.platform.device.result.GetTempResult;
import com.zaldefen.media.player.helper.IpcPlayViewHelper;
import com.zaldefen.media.player.talk.FileTalkPlay;
import com.zaldefen.media.player.talk.StreamTalkPlay;
import com.zaldefen.media.player.talk.TalkPlay;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.ModelRequestUtil;
import com.zaldefen.ulifeplus.utils.Utils;

import java.io.File;
import java.util.List;
import java.util.TimeZone;

import ulife.zaldefen.com.loglib.dbg;

/**
 * 视频播放便捷控件
 */
public abstract class VideoPlayView extends RelativeLayout implements OnDevEventCallback, OnPlatformEventCallback, BlurHandler.BlurController {

	/**
	 * Values for videoStatus. startVideo only proceeds from VIDEO_DILE or VIDEO_OPEN_FIALED, and
	 * onViewPlay only promotes VIDEO_OPEN_ING or VIDEO_OPEN_SUCCESS to VIDEO_PLAY_ING.
	 */
	public static final int VIDEO_OPEN_ING = 20;

	public static final int VIDEO_OPEN_SUCCESS = 21;

	public static final int VIDEO_PLAY_ING = 22;

	public static final int VIDEO_DILE = 23;

	public static final int VIDEO_OPEN_FIALED = 24;

	/**
	 * Values for audioStatus. startAudio only acts from AUDIO_DILE and stopAudio only from
	 * AUDIO_STARTED.
	 */
	public static final int AUDIO_STARTED = 30;

	public static final int AUDIO_DILE = 31;

	public static final int AUDIO_START_ING = 32;

	public static final int AUDIO_STOP_ING = 33;

	/**
	 * Values for talkStatus. startTalk moves TALK_DILE to TALK_STARTED, and stopTalk accepts
	 * TALK_STARTED or TALK_DATA_SEND.
	 */
	public static final int TALK_CONNET_ING = 50;

	public static final int TALK_STARTED = 51;

	public static final int TALK_DATA_SEND = 52; // 发送语音数据中

	public static final int TALK_DILE = 53;

	public static final int TALK_DATA_SEND_SUCC = 54;

	public static final int TALK_DATA_SEND_FAIL = 55;

	/**
	 * Values for recordStatus. Recording can only start while video is in VIDEO_PLAY_ING.
	 */
	public static final int RECORD_STARTED = 40;

	public static final int RECORD_DILE = 41;

	/**
	 * Directions handed to onViewTouchPtz by the fling handler; the sign of the drag on the
	 * dominant axis picks one.
	 */
	public static final int TRANS_UP = 0;

	public static final int TRANS_DOWN = 1;

	public static final int TRANS_LEFT = 2;

	public static final int TRANS_RIGHT = 3;

	/**
	 * Built by changeTalkType. startTalk, stopTalk and the decoder's initAudioParams use it
	 * without a null check, so changeTalkType has to run first.
	 */
	private TalkPlay mTalkPlay;

	private int videoStatus = VIDEO_DILE;

	private int audioStatus = AUDIO_DILE;

	private int recordStatus = RECORD_DILE;

	private int talkStatus = TALK_DILE;

	/**
	 * Talk type last applied. It starts at 0, so the first changeTalkType with 10 or 11 always
	 * builds a player.
	 */
	private int curTalkType;

	private Device mDevice;

	/**
	 * Cleared by setSource and release. It is filled from the device cache in requestDevCap or
	 * from a getDevCapability reply, and the fling handler reads hasPtz from it.
	 */
	public DevCap mDevCap;

	/**
	 * Only set for multi-split devices, looked up by mChannel when setSource runs. Snapshots and
	 * TF playback use its subId, and both fall back to the whole device when it is null.
	 */
	private Device.SubDevice mSubDevice;

	/**
	 * Passed to each talk player built by changeTalkType.
	 */
	private int mViewTag;

	/** 是否开始播放过视频 */
	private boolean isStartVideo = false;

	/**
	 * Created in setSource. setFilePath, pause and the audio methods call it unchecked, so they
	 * need setSource first.
	 */
	private VideoPlay mVideoPlay;

	/**
	 * Taken from the device in setSource and nulled by release; most stream methods return early
	 * while it is null.
	 */
	private Connection mConnection;

	public GlRenderer mGlRenderer;

	/**
	 * Created once by initGlView and nulled by deleteDisplay.
	 */
	private GLFrameSurface mGlSurfaceView;
	
    // 保存当前视频质量
	private int sVideoQuality = -1, // 子窗口
			mVideoQuality = -1; // 大窗口

	/**
	 * The code branches only on 10 and 11. With 10, startVideo and setScreenType request quality
	 * 1; with 11, a saved sVideoQuality is re-applied.
	 */
	private int screenType;

	/** 摄像头开关是否打开 */
	private boolean isVideoOpen;

	/** 是否可以刷新解析 声光报警信息 */
	private boolean isCanRequestSoundLight = true;

	/**
	 * Negative message codes, one per poll, kept distinct so removeMessages cancels only that
	 * poll; the sound-light poll repeats every 5 s.
	 */
	private final int soundLightWhat = -1002, DELAY_TIME_SOUND_LIGHT = 5 * 1000;

	/**
	 * Cleared by pause and set by resume. While false the poll keeps rescheduling but sends no
	 * request.
	 */
	private boolean isCanRequestDoorbell = true;

	/** 门铃信息获取间隔 */
	private final int DELAY_TIME_DOOR = 60 * 1000, DELAY_TIME_DOOR_ERROR = 3 * 1000;

	/**
	 * Set once capabilities report both netlink signal and battery level. The door poll stops
	 * rescheduling only when release clears it.
	 */
	private boolean isLoadDoorbell;

	private boolean isSoundLight;

	private final int doorWhat = -1000;

	/** 是否可以刷新解析 温湿度 */
	private boolean isCanRequestTemp = true;

	/** 是否本页面调用了获取温湿度接口 */
	private boolean isGetTemp = true;

	/**
	 * Set when capabilities report temperature; while true the temperature poll keeps rescheduling
	 * itself.
	 */
	private boolean isLoadTemp;

	/** 温湿度获取间隔 */
	private final int DELAY_TIME = 15 * 1000;

	private final int tempWhat = -1001;

	private Context mContext;

	/**
	 * Latest param1 from the decoder's record callback; startRecord and stopRecord reset it to 0.
	 */
	private long recordTime;

	private String preRecordPath;

	/**
	 * Built in init and attached to the surface in initGlView, which is why the constructors call
	 * init first.
	 */
	private GestureDetector.SimpleOnGestureListener mGestureListener;

	/**
	 * Routes poll messages to handleMessage. It also posts decoder callbacks, and it is shared
	 * with viewHelper.
	 */
	private BlurHandler mHandler = new BlurHandler(this);

	/**
	 * Nulled by deleteDisplay. Many methods here call it without a null check.
	 */
	private IpcPlayViewHelper viewHelper;

	/** 默认播放第一个通道 */
	private int mChannel = 0;

	/** 播放码流 */
	private StreamType mStreamType = StreamType.LiveStream;

	/** 回放时间戳 */
	private long mTFRecStreamTimeStamp = -1;

	/**
	 * While true, onDevEvent drops every device event and OnPlatformEvent ignores offline notices.
	 */
	private boolean isPlayingCloudVideo = false;
	
	/** 是否开启实时码流 */
	private boolean mOpenLiveStream = true;

	/**
	 * init must precede initGlView because the surface takes mGestureListener.
	 */
	public VideoPlayView(Context context) {
		super(context);
		init(context);
		initGlView();
	}

	public VideoPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		initGlView();
	}

	/**
	 * Each poll first sends its request, but only if its load flag and can-request flag are both
	 * set and a connection exists. It then reschedules itself while the load flag stays set. pause
	 * therefore mutes requests without ending the loop, while release ends it. Temperature also
	 * needs isGetTemp for both steps. Periods: temperature 15 s, door 60 s, sound-light 5 s.
	 */
	@Override
	public void handleMessage(Message msg) {
		dbg.D("DevCmd", "" + msg.what + ":" + isLoadTemp + ":" + isCanRequestTemp + "||" + isLoadDoorbell
				+ ":" + isCanRequestDoorbell + "||" + isSoundLight + ":" + isCanRequestSoundLight);
		switch (msg.what) {
		case tempWhat:
			if (isLoadTemp && isCanRequestTemp && mConnection != null && isGetTemp) {
				mConnection.getDevTemperature(mChannel);
			}
			if (isLoadTemp && isGetTemp) {
				mHandler.sendEmptyMessageDelayed(tempWhat, DELAY_TIME);
			}
			break;
		case doorWhat:
			if (isLoadDoorbell && isCanRequestDoorbell && mConnection != null) {
				mConnection.getBatteryLevel(mChannel);
				mConnection.getNetlinkSignal(mChannel);
			}
			if (isLoadDoorbell) {
				mHandler.sendEmptyMessageDelayed(doorWhat, DELAY_TIME_DOOR);
			}
			break;
		case soundLightWhat:
			if (isSoundLight && isCanRequestSoundLight && mConnection != null) {
				mConnection.getSoundLightAlarmManual(mChannel);
			}
			if (isSoundLight) {
				mHandler.sendEmptyMessageDelayed(soundLightWhat, DELAY_TIME_SOUND_LIGHT);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Hiding always goes through. Showing needs a connection and the subclass's approval from
	 * isCanDeleteDev.
	 */
	public void handleDeleteDevView(boolean show) {
		if (show == false) {
			viewHelper.handle_toggle_del_dev_view(show);
		} else {
			if (mConnection != null && isCanDeleteDev(this)) {
				viewHelper.handle_toggle_del_dev_view(show);
			}
		}
	}

	private void init(Context context) {
		mContext = context;
		setBackgroundColor(Color.BLACK);
		mGestureListener = new GestureDetector.SimpleOnGestureListener() {

			// Returning true claims the gesture so that the later tap and fling callbacks are
			// reported.
			@Override
			public boolean onDown(MotionEvent arg0) {
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// A double tap also forces the delete overlay off.
				VideoPlayView.this.onDoubleTap(VideoPlayView.this);
				viewHelper.handle_froce_del_dev_view(false);
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				onSingleTap(VideoPlayView.this);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// A fling becomes a PTZ move only if the device has PTZ and the picture is
				// unzoomed (no renderer, or scale exactly 1); otherwise false leaves the event
				// unconsumed. The larger axis must move at least mMOVE_DISTANCE_LIMIT pixels.
				// Example: dx=-80, dy=30 gives TRANS_LEFT. dx=20, dy=40 sends nothing, because 40
				// is under 50, yet the fling is still consumed.
				if (mDevCap != null && mDevCap.hasPtz && (mGlRenderer == null || mGlRenderer.getScale() == 1)) {
					float max_x = e2.getX() - e1.getX(), max_y = e2.getY() - e1.getY();
					float x = Math.abs(max_x), y = Math.abs(max_y);
					if (x >= y) {
						if (x >= mMOVE_DISTANCE_LIMIT) {
							if (max_x > 0) {
								onViewTouchPtz(VideoPlayView.this, TRANS_RIGHT);
							} else {
								onViewTouchPtz(VideoPlayView.this, TRANS_LEFT);
							}
						}

					} else {
						if (y > x && y >= mMOVE_DISTANCE_LIMIT) {
							if (max_y > 0) {
								onViewTouchPtz(VideoPlayView.this, TRANS_DOWN);
							} else {
								onViewTouchPtz(VideoPlayView.this, TRANS_UP);
							}
						}

					}
					return true;
				}
				return false;
			}
		};

		viewHelper = new IpcPlayViewHelper(mContext, VideoPlayView.this, mHandler) {

			// A started stream is stopped properly, which returns it to VIDEO_DILE. One never
			// started is forced to idle directly so that startVideo's state guard lets it through.
			public void retry() {
				dbg.D("retry","--------000--------");
				if (VIDEO_DILE != videoStatus) {
					if (isStartVideo) {
						stopVideo();
					} else {
						videoStatus = VIDEO_DILE;
					}
				}
				startVideo();
			};

			public void addDevice() {
				int positon = (Integer) VideoPlayView.this.getTag();
				addDevPlay(VideoPlayView.this);
			};

			// Releases the connection and playback before resetting overlays and telling the
			// subclass, so the subclass sees a released view.
			public void deleteDevice() {
				release();
				handle_connect_empty_view();
				handle_cam_switch_status(true);
				deleteDevPlay(VideoPlayView.this);
			};

			// Sends switch-on and starts video without waiting for the reply; the setDevSwitch
			// branch in onDevEvent handles that reply later.
			public void openCameraSwitch() {
				if (mDevice != null) {
					setDevSwitch(mChannel, true);
					startVideo();
				}
			}
		};
	}

	/**
	 * The null guard keeps repeat calls from adding a second surface. Index 0 makes the surface
	 * the first child, so it is drawn beneath the others.
	 */
	public void initGlView() {
		if (mGlSurfaceView == null) {
			mGlSurfaceView = new GLFrameSurface(mContext);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mGlSurfaceView.setLayoutParams(params);
			addView(mGlSurfaceView, 0);
			mGlSurfaceView.setEGLContextClientVersion(2);
			mGlRenderer = new GlRenderer(mGlSurfaceView);
			mGlSurfaceView.setRenderer(mGlRenderer);
			mGlSurfaceView.setEnableZoom(true);
			mGlSurfaceView.setOnGestureListener(mGestureListener);
		}
	}

	public Device getDevice() {
		return mDevice;
	}

	/**
	 * Copies the measured size onto the surface's layout params so the surface tracks this view. A
	 * size of 0 leaves that dimension as it was.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int height = View.MeasureSpec.getSize(heightMeasureSpec);
		if (mGlSurfaceView != null) {
			LayoutParams layoutParams = (LayoutParams) mGlSurfaceView.getLayoutParams();
			if (width > 0)
				layoutParams.width = width;
			if (height > 0)
				layoutParams.height = height;
			mGlSurfaceView.setLayoutParams(layoutParams);
		}
	}

	public void showKuangViewVisible(int visible) {
		viewHelper.handle_kuang_view(visible);
	}

	public void showKuangFocusView(boolean focus) {
		viewHelper.handle_kuang_focuse_view(focus);
	}

	public void setFilePath(String filePath, int mediaType) {
		mVideoPlay.setFilePath(filePath, mediaType);
	}

	/**
	 * Read by every later connection call. For split devices it must be set before setSource,
	 * which resolves the sub-device from it.
	 */
	public void setChannel(int channel) {
		this.mChannel = channel;
	}

	/**
	 * 必须先调用本方法
	 * 
	 * @param device 设备对象
	 * @param viewTag 本view的索引或者标记
	 */
	public void setSource(final Device device, int viewTag) {
		// device must be non-null. This view registers on both the connection and the platform
		// module, and release removes both. Each call builds a new VideoPlay and resets video and
		// audio status to idle.
		this.mDevice = device;
		if (device.isMultiSplit) {
			this.mSubDevice = mDevice.findSubDeviceByChannel(mChannel);
		}
		mConnection = device.getConnection();
		this.mViewTag = viewTag;
		mConnection.addOnEventCallbackListener(this);
		mDevCap = null;
		PlatModule.getModule().addCallback(this);
		dbg.D("setSource", "----::" + mDevice.getCamSwitchStatus());
		mVideoPlay = new VideoPlay(device.productType) {

			@Override
			public void onViewPlay() {
				dbg.D("play", "onViewPlay:videoStatus=" + videoStatus + ","
						+ (mDevice == null ? "NO DEV" : mDevice.getCamSwitchStatus()));
				// Playing is accepted only while opening and only if the device's camera switch
				// status is 1. The subclass is then notified through mHandler rather than on the
				// decoder's calling thread. Any other case calls resetPlayTag on the decoder.
				if ((videoStatus == VIDEO_OPEN_ING || videoStatus == VIDEO_OPEN_SUCCESS) && mDevice != null
						&& mDevice.getCamSwitchStatus() == 1) {
					videoStatus = VIDEO_PLAY_ING;
					viewHelper.handle_video_view(videoStatus);
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							onDevPlay(VideoPlayView.this, true);
						}
					});
				} else {
					mVideoPlay.resetPlayTag();
				}
			}

			@Override
			public void onVideoQualityChanged(final int quality) {
				// Posted to the handler thread. The quality is stored per screen type before the
				// subclass hears of it.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (screenType == 10) {
							mVideoQuality = quality;
						} else if (screenType == 11) {
							sVideoQuality = quality;
						}
						VideoPlayView.this.onVideoQualityChanged(VideoPlayView.this, quality);
					}
				});
			};

			@Override
			public void onRecordCallback(RecEventType recordType, long param1, long param2) {
				dbg.D("RecordCallback", "type=" + recordType + ",data=" + param1);
				recordTime = param1;
				VideoPlayView.this.onRecordCallback(VideoPlayView.this, recordType, param1, param2);
			}

			/** artp's data cach status */
			@Override
			public void onTFCallbackEvent(DecType decType, byte[] data, String info_ai) {
				// Flow control for TF playback: receiving resumes when the decoder cache goes idle
				// and pauses when it is full, only for TFRecStream. Loading events drive the
				// overlay, and the subclass gets every other event.
				if (DecType.TF_CACHE_BUF_IDLE == decType) {
					if (mConnection != null && mStreamType == StreamType.TFRecStream) {
						mConnection.pasueRecvStream(mChannel, false);
					}
				} else if (DecType.TF_CACHE_BUF_FULL == decType) {
					if (mConnection != null && mStreamType == StreamType.TFRecStream) {
						mConnection.pasueRecvStream(mChannel, true);
					}
				} else if (DecType.REC_LOADING == decType) {
					viewHelper.handle_video_view(VIDEO_OPEN_ING);
				} else if(DecType.REC_LOAD_SUCCESS == decType){
					viewHelper.handle_video_view(VIDEO_PLAY_ING);
				} else {
					VideoPlayView.this.onTFCallbackEvent(VideoPlayView.this, decType, data, info_ai);
				}
			}

			@Override
			public void initAudioParams(int samplingBit, int samplingRate, int track) {
				// Picks talk parameters from the decoder's sampling rate: 52 or 53 give (21,
				// 8000), 54 gives (22, 16000), and anything else gives (20, 16000). mTalkPlay must
				// already exist.
				if (samplingRate == 52 || samplingRate == 53) {
					mTalkPlay.intiParams(21, 8000);
				} else if (samplingRate == 54) {
					mTalkPlay.intiParams(22, 16000);
				} else {
					mTalkPlay.intiParams(20, 16000);
				}
			}

			@Override
			public List<AiNoticeView.AiInfo> analysisDataHeaderAI(AvFrame data) {
				// Times the parse and pushes the results to the overlay. The size is logged, so
				// the parent must return a non-null list.
				long t1 = System.currentTimeMillis();
				List<AiNoticeView.AiInfo> infos = super.analysisDataHeaderAI(data);
				viewHelper.handle_ai_info_view(infos);
				long t2 = System.currentTimeMillis();
				dbg.D("analysisDataHeaderAI", "analysisDataHeaderAI::t=" + (t2 - t1) + ",infoSize=" + infos.size());
				return infos;
			};
		};
		videoStatus = VIDEO_DILE;
		audioStatus = AUDIO_DILE;
	}

	/**
	 * Called straight from the decoder callback, not posted through mHandler like onDevPlay and
	 * onVideoQualityChanged.
	 */
	public abstract void onRecordCallback(VideoPlayView view, RecEventType recordType, long data, long param);

	/**
	 * Receives only the decoder events not handled by the TF cache and loading branches.
	 */
	public abstract void onTFCallbackEvent(VideoPlayView view, DecType decType, byte[] arg1, String date);

	public abstract void onDoubleTap(VideoPlayView view);

	public abstract void onSingleTap(VideoPlayView view);

	public abstract void onDevCap(VideoPlayView view, DevCap cap);

	public abstract void onDevPlay(VideoPlayView view, boolean isPlay);

	public abstract void onDevResult(VideoPlayView view, DevResult result);

	public abstract void onVideoQualityChanged(VideoPlayView view, int quality);

	/**
	 * direction is one of the TRANS_ constants.
	 */
	public abstract void onViewTouchPtz(VideoPlayView view, int direction);

	public abstract boolean isCanDeleteDev(VideoPlayView view);

	public abstract void addDevPlay(VideoPlayView view);

	public abstract void deleteDevPlay(VideoPlayView view);

	/**
	 * Hook that release calls; empty here.
	 */
	public void removeGlView() {
	}

	public abstract void onNvrResult(VideoPlayView view, DevResult result);

	/**
	 * The screen type is kept even with no device, but quality is only pushed once a device is
	 * set.
	 */
	public void setScreenType(int screenType) {
		this.screenType = screenType;
		if (mDevice == null) {
			return;
		}
		if (this.screenType == 10) {
			setStreamQuality(1);
		} else if (this.screenType == 11) {
			if (sVideoQuality != -1) {
				setStreamQuality(sVideoQuality);
			}
		}
	}

	/**
	 * The old player is stopped and released before it is replaced. 11 builds a FileTalkPlay and
	 * 10 a StreamTalkPlay. productType 2 or 3 sets (21, 8000). For file talk, a user_type of 16
	 * then sets (20, 0), which runs last and so wins. mDevice must be set.
	 */
	public void changeTalkType(int talkType) {
		if (talkType == curTalkType)
			return;
		if (mTalkPlay != null) {
			mTalkPlay.changeTalkTypeStopTalk();
			mTalkPlay.release();
		}
		if (11 == talkType) {
			mTalkPlay = new FileTalkPlay(mChannel, mConnection, mViewTag) {

				@Override
				public void onStartTalk(DevResult result) {
				}
			};
			if (mDevice.productType == 2 || mDevice.productType == 3) {
				mTalkPlay.intiParams(21, 8000);
			}
			if (16 == UlifeplusApp.app.getResources().getInteger(R.integer.user_type)) {
				mTalkPlay.intiParams(20, 0);
			}
		} else if (10 == talkType) {
			mTalkPlay = new StreamTalkPlay(mChannel, mConnection, mViewTag) {

				@Override
				public void onStartTalk(DevResult result) {
				}
			};
			if (mDevice.productType == 2 || mDevice.productType == 3) {
				mTalkPlay.intiParams(21, 8000);
			}
		}
		curTalkType = talkType;
	}

	/**
	 * With cached capabilities, each supported poll starts after 500 ms and the subclass is told.
	 * Without them, the device is asked, and the reply branch in onDevEvent starts the polls.
	 * removeMessages before each send keeps repeat calls from running a poll loop twice.
	 */
	public void requestDevCap() {
		mDevCap = mDevice.getDevCap();
		if (mDevCap != null) {
			// The temperature poll is skipped when the user_type resource is 7 or isGetTemp is
			// false.
			if (mDevCap.hasTemp && getResources().getInteger(R.integer.user_type) != 7 && isGetTemp) {
				isLoadTemp = true;
				mHandler.removeMessages(tempWhat);
				mHandler.sendEmptyMessageDelayed(tempWhat, 500);
			}
			if (mDevCap.isSupportNetlinkSignal&&mDevCap.isSupportBatteryLevel) {
				isLoadDoorbell = true;
				mHandler.removeMessages(doorWhat);
				mHandler.sendEmptyMessageDelayed(doorWhat, 500);
			}
			if (mDevCap.isSupportSoundLight) {
				isSoundLight = true;
				mHandler.removeMessages(soundLightWhat);
				mHandler.sendEmptyMessageDelayed(soundLightWhat, 500);
			}
			onDevCap(VideoPlayView.this, mDevCap);
		} else {
			mConnection.getDevCapability(mChannel);
		}
	}

	public void setStreamQuality(int quality) {
		if (mConnection != null) {
			mConnection.setStreamQuality(mChannel, quality);
		}
	}

	/**
	 * The state guard makes calls while opening or playing no-ops. When disconnected, only connect
	 * is requested. The connect-success event then resets status to idle and calls this again, and
	 * the second call takes the connected branch.
	 */
	public synchronized void startVideo() {
		dbg.D("retry","startVideo >>> --------111--------  ::  mOpenLiveStream=" + mOpenLiveStream);
		if (mConnection == null || mVideoPlay == null) {
			return;
		}
		dbg.D("retry","startVideo >>> --------222--------::"+videoStatus);
		if (videoStatus == VIDEO_DILE || videoStatus == VIDEO_OPEN_FIALED) {
			videoStatus = VIDEO_OPEN_ING;
			mVideoPlay.setRenderer(mGlRenderer);
			mVideoPlay.resetPlayTag();
			if(viewHelper != null) {
				// && binds tighter than ||. The opening overlay shows when the live stream is on,
				// or when TF playback has a timestamp above 0; otherwise the overlay goes straight
				// to playing.
				if(mOpenLiveStream || mStreamType == StreamType.TFRecStream && mTFRecStreamTimeStamp > 0) {
					viewHelper.handle_video_view(videoStatus);
				} else {  // 关闭实时码流且回放时间戳为空
					viewHelper.handle_video_view(VIDEO_PLAY_ING);
				}
			}
			if (mConnection.isConnected()) {
				dbg.D("retry","startVideo >>> --------333--------::"+videoStatus);
				// Current Unix time in seconds, truncated to int, sent with the device's time
				// zone.
				int time = (int) (System.currentTimeMillis() / 1000);
				int timezone = mDevice.getPTimeZone();
				 mVideoPlay.startVideo();
				dbg.D("retry","startVideo >>> --------3-11--------::"+videoStatus+",timezone="+timezone+",TimeZone="+TimeZone.getDefault().getRawOffset()/(60*60*1000));
				dbg.D("retry","startVideo >>> mChannel="+mChannel+" >>> mStreamType="+mStreamType + " >>> mTFRecStreamTimeStamp="+mTFRecStreamTimeStamp);
				isStartVideo = true;
				// With the live stream off, the TF stream type is opened but the decoder is told
				// to hold frames back.
				if(mOpenLiveStream) { // 开启实时码流
					mConnection.startVideo(mChannel, mStreamType.getType(), mDevice.getStreamPsw(), time, timezone, mVideoPlay);
				} else {  // 关闭实时码流
					// 设置标志，表示暂时不放数据
					mVideoPlay.setStartPutFrameFlag(false);
					mConnection.startVideo(mChannel, StreamType.TFRecStream.getType(), mDevice.getStreamPsw(), time, timezone, mVideoPlay);
				}
				// TF playback starts from the stored timestamp, cast to int. An empty sub id is
				// sent when there is no sub-device.
				if(mStreamType == StreamType.TFRecStream && mTFRecStreamTimeStamp > 0) {
					setFilePath("", 2);
					mConnection.setLocalStoreCfg(mChannel, (int)mTFRecStreamTimeStamp, 1, 0, mSubDevice == null ? "" : mSubDevice.subId, mDevice.getStreamPsw());
				}
				dbg.D("retry","startVideo >>> --------3-22--------::"+videoStatus);
				requestDevCap();
				// productType 2 checks the door camera status instead. Other devices stop
				// rendering at once if the cached switch status is 0, before getDevSwitch replies.
				if (2 != mDevice.productType) {
					if(viewHelper != null) {
						if(mDevice.getCamSwitchStatus()==0) {
							mGlRenderer.stopRenderData(true);
						}
					}
					mConnection.getDevSwitch(mChannel);
				 } else {
					mConnection.checkDoorCamStatus(mChannel);
				}
				if (screenType == 10) {
					setStreamQuality(1);
				}
			} else {
				dbg.D("retry","startVideo >>> --------4-11--------::"+videoStatus);
				mConnection.connect(mChannel);
				dbg.D("retry","startVideo >>> --------4-22--------::"+videoStatus);
			}
		}
	}

	/**
	 * isVideoOpen is set before the reply; on failure the setDevSwitch branch of onDevEvent flips
	 * it back.
	 */
	public void setDevSwitch(int channel, boolean open) {
		if (mConnection != null) {
			isVideoOpen = open;
			mConnection.setDevSwitch(mChannel, isVideoOpen ? 1 : 0);
		}
	}

	public boolean isVideoOpen() {
		return isVideoOpen;
	}

	/**
	 * A stop request is sent only for a stream this view started. A playing live stream is first
	 * snapshotted to a per-device path. The stop uses the TF type when the live stream is off,
	 * matching startVideo. The decoder is always stopped, and true means only that a connection
	 * existed.
	 */
	public synchronized boolean stopVideo() {
		if (mConnection == null) {
			return false;
		}
		dbg.D("retry","stopVideo >>> videoStatus="+videoStatus + " ::  mOpenLiveStream=" + mOpenLiveStream);
		if (videoStatus != VIDEO_DILE && isStartVideo) {
			if (videoStatus == VIDEO_PLAY_ING && mStreamType != StreamType.TFRecStream) {
				// The folder is keyed by user name, with a fixed name when empty. Below it comes
				// the device ID and, for sub-devices, a separator and the subId.
				capture(FileUtils.getDeviceSanpshot(TextUtils.isEmpty(UserInfo.getUserName()) ? "zaldefen" : UserInfo
						.getUserName(), mConnection.getDeviceID() + (mSubDevice == null ? "" : File.separator + mSubDevice.subId)));
			}
			if(mStreamType == StreamType.TFRecStream) {
				mConnection.setLocalStoreStop(mChannel);
			}
			dbg.D("retry","stopVideo >>> mStreamType="+mStreamType);

			if(mOpenLiveStream) { // 开启实时码流
				mConnection.stopVideo(mChannel, mStreamType.getType(), mVideoPlay);
			} else {  // 关闭实时码流
				mConnection.stopVideo(mChannel, StreamType.TFRecStream.getType(), mVideoPlay);
			}
			videoStatus = VIDEO_DILE;
			isStartVideo = false;
		}
		mVideoPlay.stopVideo();
		if (!mOpenLiveStream && null != mGlRenderer){
			// 停止渲染
			mGlRenderer.stopRenderData(true);
		}
		return true;
	}

	/**
	 * The status reaches AUDIO_STARTED synchronously; no device reply is awaited.
	 */
	public void startAudio() {
		if (mConnection == null) {
			return;
		}
		if (audioStatus == AUDIO_DILE) {
			audioStatus = AUDIO_START_ING;
			mConnection.startAudio(mChannel);
			mVideoPlay.startAudio();
			audioStatus = AUDIO_STARTED;
		}
	}
	
	/**
	 * Re-enables the poll requests; the loops themselves never stopped.
	 */
	public void resume(){
		isCanRequestTemp = true;
		isCanRequestDoorbell = true;
		isCanRequestSoundLight = true;
		if (mVideoPlay != null) {
			mVideoPlay.resume();
		}
	}

	/**
	 * Mutes poll requests without cancelling their messages; needs setSource because mVideoPlay is
	 * called unchecked.
	 */
	public void pause() {
		isCanRequestTemp = false;
		isCanRequestDoorbell = false;
		isCanRequestSoundLight = false;
		mVideoPlay.pause();
	}

	public void pauseAudio() {
		mVideoPlay.pauseAudio();
	}

	public void resumeAudio() {
		mVideoPlay.resumeAudio();
	}

	public void stopAudio() {
		if (mConnection == null) {
			return;
		}
		if (audioStatus == AUDIO_STARTED) {
			audioStatus = AUDIO_DILE;
			mConnection.stopAudio(mChannel);
			mVideoPlay.stopAudio();
		}
	}

	/**
	 * The status becomes TALK_STARTED whatever mTalkPlay.startTalk returns, so only stopTalk
	 * brings it back to idle.
	 */
	public boolean startTalk() {
		if (talkStatus == TALK_DILE) {
			talkStatus = TALK_STARTED;// animation loading
			return mTalkPlay.startTalk();
		} else {
			return false;
		}
	}

	public boolean stopTalk() {
		if (talkStatus == TALK_STARTED || talkStatus == TALK_DATA_SEND) {
			talkStatus = TALK_DILE;// stop loading
			mTalkPlay.stopTalk();
			return true;
		} else {
			return false;
		}
	}

	public String getPreRecordPath() {
		return preRecordPath;
	}

	/**
	 * Works only while playing and not already recording; the path stays in preRecordPath until
	 * stopRecord.
	 */
	public boolean startRecord(String recodePath) {
		recordTime = 0;// 录像时间只能从0开始
		if (recordStatus == RECORD_DILE && videoStatus == VIDEO_PLAY_ING) {
			recordStatus = RECORD_STARTED;
			mVideoPlay.startRecord(recodePath);
			preRecordPath = recodePath;
			viewHelper.handle_record_view(recordTime, true);
			return true;
		} else {
			return false;
		}
	}
	
	public long getRecordTime(){
		return recordTime;
	}

	/**
	 * Time and path are cleared even when no recording is active, and false is returned then.
	 */
	public boolean stopRecord() {
		recordTime = 0;// 录像时间只能从0开始
		preRecordPath = null;
		if (recordStatus == RECORD_STARTED) {
			viewHelper.handle_record_view(recordTime, false);
			mVideoPlay.stopRecord();
			recordStatus = RECORD_DILE;
			return true;
		} else {
			return false;
		}
	}

	public boolean isSupportRecord() {
		return mVideoPlay.isSupportRecord;
	}

	public int getVideoStatus() {
		return videoStatus;
	}

	public int getRecordStatus() {
		return recordStatus;
	}

	public int getTalkStatus() {
		return talkStatus;
	}

	public int getAudioStatus() {
		return audioStatus;
	}

	/**
	 * true means the request reached the decoder while playing, not that a file was written.
	 */
	public boolean capture(String path) {
		if (videoStatus == VIDEO_PLAY_ING) {
			mVideoPlay.capture(path);
			return true;
		}
		return false;
	}

	public TalkPlay getTalkPlay() {
		return mTalkPlay;
	}

	/**
	 * Poll flags and every handler message are cleared first so no poll fires on a released
	 * connection. The platform callback is removed even when there is no connection. The
	 * connection listener goes before the stops, so this view gets no events from them. The fields
	 * are nulled last, so setSource is needed again; the surface survives until deleteDisplay.
	 */
	public void release() {
		isLoadDoorbell = false;
		isLoadTemp = false;
		isSoundLight = false;
		mHandler.removeCallbacksAndMessages(null);
		PlatModule.getModule().removeCallback(this);
		if (viewHelper != null) {
			viewHelper.handle_connect_empty_view();
		}
		if (mConnection == null) {
			return;
		}
		mConnection.removeOnEventCallbackListener(this);
		stopRecord();
		stopVideo();
		mConnection.removeIVideoPlay(mVideoPlay);
		stopAudio();
		if (mVideoPlay != null)
			mVideoPlay.release();
		
		if (mTalkPlay != null)
			mTalkPlay.release();
		
		removeGlView();
		if (null != mGlRenderer){
			mGlRenderer.stopRenderData(true);
		}
		mDevCap = null;
		mDevice = null;
		mConnection = null;
		mContext = null;
		System.gc();
	}

	/**
	 * 移除显示控件
	 */
	public void deleteDisplay() {
		// After this, viewHelper and the renderer are null. The surface is not removed as a child,
		// so a later initGlView would add a second one.
		if (viewHelper != null) {
			viewHelper.release();
			viewHelper = null;
		}
		if (mGlSurfaceView != null) {
			mGlSurfaceView.setOnGestureListener(null);
			mGlRenderer.stopRenderData(true);
			mGlRenderer.release();
			mGlSurfaceView = null;
			mGlRenderer = null;
		}
	}

	@Override
	public void onDevEvent(String deviceId, final DevResult result) {
		// Events for other devices are dropped, and all events are dropped while cloud video
		// plays.
		if (mConnection == null || !TextUtils.equals(mConnection.getDeviceID(), deviceId)) {
			return;
		}
		if (isPlayingCloudVideo) {
			return;
		}

		DevCmd cmd = result.getDevCmd();
		dbg.D("VIEO_PLAY", "onDevEvent::" + cmd + ",videoStatus=" + videoStatus);
		if (DevCmd.connect == cmd) {
			int connStatus = ((ConnectResult) result).getConnectStatus();
			dbg.D("VIEO_PLAY", "-----1111-----,"+connStatus);
			// Status 1 or 11 shows the failure overlay, but only if the stream had opened and the
			// live stream is on; the stream is then stopped. Status 0 restarts the stream only if
			// the decoder is resumed.
			if (connStatus == 1 || connStatus == 11) {
				if (viewHelper != null && mOpenLiveStream) {
					if(videoStatus == VIDEO_OPEN_SUCCESS || videoStatus == VIDEO_PLAY_ING){
						viewHelper.handle_video_view(VIDEO_OPEN_FIALED);
					}
				}
				stopVideo();
				dbg.D("VIEO_PLAY", "-----2222-----,"+connStatus);
			} else if (connStatus == 0) {// 连接成功
				if (mVideoPlay.isResume()) {
					videoStatus = VIDEO_DILE;
					startVideo();
				}
			}
			if (mVideoPlay != null) {
				mVideoPlay.resetPlayTag();
			}
		} else if (DevCmd.startVideo == cmd) {
			// Replies are ignored unless this view started the stream. Success never lowers
			// VIDEO_PLAY_ING, so a reply arriving after the first frame keeps playing state.
			if (!isStartVideo)
				return;

			if (mVideoPlay != null) {
				mVideoPlay.resetPlayTag();
			}
			int responseCode = result.getResponseCode();
			if (responseCode == 0) {
				if (videoStatus != VIDEO_PLAY_ING)
					videoStatus = VIDEO_OPEN_SUCCESS;
			} else {
				videoStatus = VIDEO_OPEN_FIALED;
				// 关闭实时码流状态下需要跳过
				if(viewHelper != null && mOpenLiveStream)
					viewHelper.handle_video_view(VIDEO_OPEN_FIALED);
				// Response code -1029 fails silently without a toast.
				if (responseCode != -1029)
					showToast(mContext.getString(R.string.stream_open_failed));
			}
		} else if (DevCmd.stopVideo == cmd) {
			if (mVideoPlay != null) {
				mVideoPlay.resetPlayTag();
			}
		} else if (DevCmd.getDevCapability == cmd) {
			dbg.D("DevCmd", ""+cmd+"::"+result.getResponseCode());
			if (0 == result.getResponseCode()) {
				GetDevCapabilityResult devCapResult = (GetDevCapabilityResult) result;
				// 分析能力集
				dbg.D("DevCmd", ""+cmd+"::getCapabilityType="+devCapResult.getCapabilityType());
				DevCap cap = ModelRequestUtil.parsDevCap(deviceId, devCapResult);
				if (cap != null) {
					dbg.D("DevCmd", "onDevEvent::" + cap.toString());
					// Unlike requestDevCap, this path starts the polls immediately and does not
					// check isGetTemp; handleMessage still checks it before each request.
					if (cap.hasTemp && getResources().getInteger(R.integer.user_type) != 7) {
						isLoadTemp = true;
						mHandler.removeMessages(tempWhat);
						mHandler.sendEmptyMessage(tempWhat);
					}
					if (cap.isSupportNetlinkSignal&&cap.isSupportBatteryLevel) {
						isLoadDoorbell = true;
						mHandler.removeMessages(doorWhat);
						mHandler.sendEmptyMessage(doorWhat);
					}
					if (cap.isSupportSoundLight) {
						isSoundLight = true;
						mHandler.removeMessages(soundLightWhat);
						mHandler.sendEmptyMessage(soundLightWhat);
					}
					mDevCap = cap;
					// Saved on the device so the next requestDevCap uses the cache instead of
					// asking again.
					mDevice.saveDevCap(mDevCap);
					onDevCap(VideoPlayView.this, cap);
				}
			}

		} else if (DevCmd.getDevTemperature == cmd) {
			// 关闭实时码流的情况下需要跳过
			if(!mOpenLiveStream) {
				return;
			}
			updateTemp((GetTempResult) result);
		} else if (DevCmd.getBatteryLevel == cmd) {
			// 关闭实时码流的情况下需要跳过
			if(!mOpenLiveStream) {
				return;
			}
			GetBatteryLevelResult res = (GetBatteryLevelResult) result;
			dbg.D("DevCmd", "DevCmd=" + cmd + ",level=" + res.getLevel() + ",code=" + res.getResponseCode());
			// On failure the door poll is brought forward to 3 s instead of 60 s; removeMessages
			// replaces the pending one so only one loop runs.
			if (0 != result.getResponseCode()) {
				mHandler.removeMessages(doorWhat);
				mHandler.sendEmptyMessageDelayed(doorWhat, DELAY_TIME_DOOR_ERROR);
			}
		} else if (DevCmd.getNetlinkSignal == cmd) {
			// 关闭实时码流的情况下需要跳过
			if(!mOpenLiveStream) {
				return;
			}
			GetNetlinkSignalResult res = (GetNetlinkSignalResult) result;
			dbg.D("DevCmd", "DevCmd=" + cmd + ",level=" + res.getLevel() + ",code=" + res.getResponseCode());
			if (0 == result.getResponseCode()) {
				viewHelper.handle_update_netlink_level_view(res.getLevel());
			} else {
				mHandler.removeMessages(doorWhat);
				mHandler.sendEmptyMessageDelayed(doorWhat, DELAY_TIME_DOOR_ERROR);
			}
		} else if (DevCmd.setDevSwitch == cmd) {
			// Success confirms the requested state. Failure stores and shows the opposite state
			// and flips isVideoOpen back. Example: setDevSwitch(open=true) fails, giving status 0,
			// the switch overlay off and isVideoOpen false.
			if (result.getResponseCode() == 0) {
				mDevice.setCamSwitchStatus(isVideoOpen ? 1 : 0);
				viewHelper.handle_cam_switch_status(isVideoOpen);
				if(!isVideoOpen) {
					mGlRenderer.stopRenderData(true);
				}
			} else {
				mDevice.setCamSwitchStatus(!isVideoOpen ? 1 : 0);
				viewHelper.handle_cam_switch_status(!isVideoOpen);
				isVideoOpen = !isVideoOpen;
			}
		} else if (DevCmd.getDevSwitch == cmd) {
			if (result.getResponseCode() == 0) {
				GetDevSwitchResult res = (GetDevSwitchResult) result;
				// Only 1 counts as open. The second helper argument marks devices the user does
				// not own.
				isVideoOpen = res.getDevSwitch() == 1 ? true : false;
				mDevice.setCamSwitchStatus(res.getDevSwitch());
				viewHelper.handle_cam_switch_status(isVideoOpen, !mDevice.isOwn);
				if(mDevice.getCamSwitchStatus()==0) {
					mGlRenderer.stopRenderData(true);
				}
			}
		}
		// Every event not returned early reaches the subclass, including commands with no branch
		// here.
		onDevResult(VideoPlayView.this, result);
	}

	public GlRenderer getGlRenderer() {
		return mGlRenderer;
	}

	/**
	 * Minimum fling distance, in pixels, on the dominant axis.
	 */
	private final int mMOVE_DISTANCE_LIMIT = 50;

	private void updateTemp(GetTempResult result) {
		if (0 == result.getResponseCode()) {
			TempInfo t = result.getTempInfo();
			// The temperature is truncated, not rounded: currTemp 23.7 with tempType 0 shows
			// "23℃", and any other tempType uses ℉.
			viewHelper.handle_update_temp_view((((int) t.currTemp)) + (t.tempType == 0 ? "℃" : "℉"),
							Utils.isTempAlarm(t));
		}
	}

	private void showToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * An offline notice becomes a synthetic connect result with status 11. onDevEvent then takes
	 * it down the same disconnect path: failure overlay, then stopVideo.
	 */
	@Override
	public void OnPlatformEvent(PlatResult result) {
		if (null != mDevice) {
			if (!isPlayingCloudVideo && result.getPlatCmd() == PlatCmd.NotifyDeviceStatus) {
				if (!mDevice.isPlatDevOnline()) {
					mDevice.setOnline(false);
					onDevEvent(mDevice.deviceUid, new ConnectResult(mChannel, 11, 0, ConnType.UNKNOW.getValue(), null));
				}
			}
		}
	}

	public void setPlayingCloudVideoStatus(boolean isPlaying) {
		isPlayingCloudVideo = isPlaying;
	}

	public StreamType getStreamType() {
		return mStreamType;
	}

	/**
	 * startVideo and stopVideo both read this, so the type in effect at stop is the one sent with
	 * the stop request.
	 */
	public void setStreamType(StreamType streamType) {
		dbg.D(VideoPlayView.class.getSimpleName(), "setStreamType=" + streamType);
		this.mStreamType = streamType;
		if(null != mVideoPlay) {
			mVideoPlay.setStreamType(streamType);
		}
	}

	public long getTFRecStreamTimeStamp() {
		return mTFRecStreamTimeStamp;
	}

	/**
	 * Only a value above 0 turns on the TF playback branch in startVideo; the default is -1.
	 */
	public void setTFRecStreamTimeStamp(long mTFRecStreamTimeStamp) {
		this.mTFRecStreamTimeStamp = mTFRecStreamTimeStamp;
	}
	
	public boolean isOpenLiveStream() {
		return mOpenLiveStream;
	}
	
	/**
	 * Read by startVideo, stopVideo and the event handlers. With it off, the TF type is used and
	 * the temperature, battery and signal replies are skipped.
	 */
	public void setOpenLiveStream(boolean mOpenLiveStream) {
		this.mOpenLiveStream = mOpenLiveStream;
	}
	
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Bottom margin is 30 in portrait and 60 otherwise.
		viewHelper.setNetLinkIvBottomMargin(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? 30 : 60);
	}

	public void handleVideoView(int status) {
		viewHelper.handle_video_view(status);
	}
	
	/**
	 * false ends the temperature poll at its next run and keeps requestDevCap from starting it.
	 */
	public void setIsGetTemp(boolean bool){
		isGetTemp = bool;
	}
	
	public void setHideSwitchButton(boolean  isHide){
		viewHelper.setHideSwitchButton(isHide);
	}
	/**
	 * 流类型
	 */
	public enum StreamType{
		LiveStream(2),
		TFRecStream(3);
		
		private int type;
		
		private StreamType(int type) {
			this.type = type;
		}
		
		public int getType() {
			return type;
		}
	}
}
