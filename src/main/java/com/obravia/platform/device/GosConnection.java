package com.obravia.platform.device;

import android.os.Handler;
import android.os.Looper;

import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.PlatformApiTask;
import com.obravia.platform.api.UlifeResultParser;
import com.obravia.platform.api.jni.PlatformSession;
import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.base.Connection;
import com.obravia.platform.device.callback.OnDevResultListener;
import com.obravia.platform.device.contact.ConnType;
import com.obravia.platform.device.inter.IVideoPlay;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.jni.DevSession;
import com.obravia.platform.device.manager.ThreadManager;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.DevResult.DevCmd;
import com.obravia.platform.device.result.DownloadResult;
import com.obravia.platform.device.result.GetDevChnNumResult;
import com.obravia.platform.device.ulife.request.UlifeDevRequest;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The part of a device connection that all protocols share: the listeners, the hand-over of
 * results to them, and the media side (connection state, streams, talk, downloads), which runs on
 * the native device session. Subclasses send the device commands.
 *
 * Results reach the listeners on the main thread when the app has one, else on the thread that
 * produced them.
 */
public abstract class GosConnection extends Connection {

	/** the wait for the answer of a command sent from here, in ms */
	private static final int TIME_OUT = 10 * 1000;

	protected String deviceID;
	protected String userName;
	protected String pswWord;
	protected ConnType connType;
	protected boolean isPushEnable;

	private volatile boolean connected;
	private final List<OnDevEventCallback> eventCallbacks = new CopyOnWriteArrayList<OnDevEventCallback>();
	private final List<OnDevResultListener> resultListeners = new CopyOnWriteArrayList<OnDevResultListener>();

	public GosConnection(String devId, String userName, String pswWord, ConnType connType, boolean isPushEnable) {
		this.deviceID = devId;
		this.userName = userName;
		this.pswWord = pswWord;
		this.connType = connType;
		this.isPushEnable = isPushEnable;
	}

	/** Hands the platform's transport protocol (ConfigManager.transportProtocol) to the device session. */
	public static void TransportProtype() {
		DevSession.setTransportProtocol(ConfigManager.transportProtocol);
	}

	@Override
	public String getDeviceID() {
		return deviceID;
	}

	@Override
	public void addOnEventCallbackListener(OnDevEventCallback callback) {
		if (callback != null && !eventCallbacks.contains(callback)) {
			eventCallbacks.add(callback);
		}
	}

	@Override
	public void removeOnEventCallbackListener(OnDevEventCallback callback) {
		eventCallbacks.remove(callback);
	}

	@Override
	public void addDevResultListener(OnDevResultListener listener) {
		if (listener != null && !resultListeners.contains(listener)) {
			resultListeners.add(listener);
		}
	}

	@Override
	public void removeDevResultListener(OnDevResultListener listener) {
		resultListeners.remove(listener);
	}

	@Override
	public void setPushEnable(boolean isPushEnable) {
		this.isPushEnable = isPushEnable;
	}

	/** Closes the session and forgets the listeners. */
	@Override
	public void release() {
		connected = false;
		DevSession.disconnect(deviceID);
		eventCallbacks.clear();
		resultListeners.clear();
	}

	/**
	 * Tags the result with this connection's device id and hands it to every listener, on the
	 * main thread when there is one.
	 */
	protected void postResult(final DevResult result) {
		result.setDeviceId(deviceID);
		Looper main = Looper.getMainLooper();
		if (main == null || main.getThread() == Thread.currentThread()) {
			deliver(result);
		} else {
			new Handler(main).post(new Runnable() {
				@Override
				public void run() {
					deliver(result);
				}
			});
		}
	}

	private void deliver(DevResult result) {
		for (OnDevEventCallback callback : eventCallbacks) {
			callback.onDevEvent(deviceID, result);
		}
		for (OnDevResultListener listener : resultListeners) {
			listener.onDevResult(deviceID, result);
		}
	}

	// ---- connection

	/** Connects in the background; a ConnectResult says whether the device answered (status 0). */
	@Override
	public void connect(final int channel) {
		run(new Runnable() {
			@Override
			public void run() {
				int code = DevSession.connect(deviceID);
				connected = code == 0;
				postResult(new ConnectResult(channel, connected ? 0 : 1, code, connType == null ? 0 : connType.getValue(), null));
			}
		});
	}

	@Override
	public void disconnect(int channel) {
		connected = false;
		DevSession.disconnect(deviceID);
	}

	@Override
	public boolean isConnected() {
		return connected;
	}

	@Override
	public void getDevChnNum() {
		run(new Runnable() {
			@Override
			public void run() {
				int chnNum = DevSession.getChnNum(deviceID);
				postResult(new GetDevChnNumResult(0, DevCmd.getDevChnNum, 0, chnNum < 0 ? -1 : 0,
						message(DevCmd.getDevChnNum, "ChnNum", chnNum)));
			}
		});
	}

	/** Opens chnNum channels and returns how many are open (-1 when none); the result says the same. */
	@Override
	public int createDevChn(int chnNum) {
		int created = DevSession.createChn(deviceID, chnNum);
		postResult(new DevResult(0, DevCmd.createDevChn, 0, created, null));
		return created;
	}

	// ---- streams

	@Override
	public void startVideo(final int channel, int streamType, final String streamPsw, int time, int timeZone,
			final IVideoPlay videoPlay) {
		run(new Runnable() {
			@Override
			public void run() {
				postResult(new DevResult(channel, DevCmd.startVideo, 0, DevSession.startVideo(deviceID, channel, streamType, streamPsw, videoPlay), null));
			}
		});
	}

	@Override
	public void stopVideo(int channel, int streamType, IVideoPlay videoPlay) {
		stopVideo(channel, videoPlay);
	}

	@Override
	public void stopVideo(final int channel, IVideoPlay videoPlay) {
		run(new Runnable() {
			@Override
			public void run() {
				postResult(new DevResult(channel, DevCmd.stopVideo, 0, DevSession.stopVideo(deviceID, channel), null));
			}
		});
	}

	/** A recorder channel needs no stream password. */
	@Override
	public void startNvrVideo(final int channel, int streamType, int timeZone, final IVideoPlay videoPlay) {
		run(new Runnable() {
			@Override
			public void run() {
				postResult(new DevResult(channel, DevCmd.startNvrVideo, 0, DevSession.startNvrVideo(deviceID, channel, videoPlay), null));
			}
		});
	}

	@Override
	public void stopNvrVideo(final int channel, IVideoPlay videoPlay) {
		run(new Runnable() {
			@Override
			public void run() {
				postResult(new DevResult(channel, DevCmd.stopNvrVideo, 0, DevSession.stopVideo(deviceID, channel), null));
			}
		});
	}

	/** Frames go to the IVideoPlay of the stream until it is removed. */
	@Override
	public void removeIVideoPlay(IVideoPlay videoPlay) {
		DevSession.removeVideoPlay(videoPlay);
	}

	/** Holds or resumes the frames of an open stream. */
	@Override
	public void pasueRecvStream(int channel, boolean pause) {
		DevSession.pauseStream(deviceID, channel, pause);
	}

	@Override
	public void setStreamQuality(int channel, int quality) {
		sendCommand(new UlifeDevRequest(DevCmd.setStreamQuality, deviceID, channel).put("Quality", quality), 0);
	}

	@Override
	public void startAudio(final int channel) {
		run(new Runnable() {
			@Override
			public void run() {
				postResult(new DevResult(channel, DevCmd.startAudio, 0, DevSession.startAudio(deviceID, channel), null));
			}
		});
	}

	@Override
	public void stopAudio(int channel) {
		postResult(new DevResult(channel, DevCmd.stopAudio, 0, DevSession.stopAudio(deviceID, channel), null));
	}

	// ---- talk

	@Override
	public boolean startTalk(final int channel) {
		run(new Runnable() {
			@Override
			public void run() {
				postResult(new DevResult(channel, DevCmd.startTalk, 0, DevSession.startTalk(deviceID, channel), null));
			}
		});
		return true;
	}

	@Override
	public boolean sendTalkData(int channel, byte[] data, int length) {
		return DevSession.sendTalkData(deviceID, channel, data, length) == 0;
	}

	@Override
	public boolean stopTalk(final int channel) {
		run(new Runnable() {
			@Override
			public void run() {
				postResult(new DevResult(channel, DevCmd.stopTalk, 0, DevSession.stopTalk(deviceID, channel), null));
			}
		});
		return true;
	}

	// ---- SD card and other commands

	@Override
	public boolean devReset(int channel) {
		sendCommand(new UlifeDevRequest(DevCmd.devReset, deviceID, channel), 0);
		return true;
	}

	/**
	 * Copies the card file fileName to savePath. Two DownloadResults follow: status 4 with the
	 * file length in progress, then status 0 (done, progress 100) or, when the copy failed,
	 * status 1 with response code -1.
	 */
	@Override
	public boolean startDownloadFile(final int channel, final String savePath, final String fileName) {
		run(new Runnable() {
			@Override
			public void run() {
				long length = DevSession.downloadFile(deviceID, fileName, savePath);
				if (length >= 0) {
					postResult(download(channel, 0, 4, (int) length));
					postResult(download(channel, 0, 0, 100));
				} else {
					postResult(download(channel, -1, 1, 0));
				}
			}
		});
		return true;
	}

	/** A download runs to its end at once here, so there is nothing left to cancel. */
	@Override
	public boolean cancelDownloadFile(int channel) {
		postResult(new DevResult(channel, DevCmd.cancelDownloadFile, 0, 0, null));
		return true;
	}

	@Override
	public boolean setLocalStoreCfg(int channel, int utcTime, int type, int duration, String subDeviceId, String streamPsw) {
		sendCommand(new UlifeDevRequest(DevCmd.setLocalStoreCfg, deviceID, channel).put("UtcTime", utcTime)
				.put("Type", type).put("Duration", duration).put("SubDeviceId", subDeviceId)
				.put("StreamPassword", streamPsw), 0);
		return true;
	}

	@Override
	public boolean setLocalStoreStop(int channel) {
		sendCommand(new UlifeDevRequest(DevCmd.setLocalStoreStop, deviceID, channel), 0);
		return true;
	}

	@Override
	public void getRecDayEventList(int channel, int dayTime, int eventType) {
		sendCommand(new UlifeDevRequest(DevCmd.getRecDayEventList, deviceID, channel).put("StartTime", dayTime)
				.put("EventType", eventType), 0);
	}

	@Override
	public void getRecDayEventRefresh(int channel, int startTime, int eventType, int count) {
		sendCommand(new UlifeDevRequest(DevCmd.getRecDayEventRefresh, deviceID, channel).put("StartTime", startTime)
				.put("EventType", eventType).put("Count", count), 0);
	}

	/** Sends a device command; its result, or its timeout, goes to the listeners. */
	protected void sendCommand(UlifeDevRequest request, int userData) {
		PlatformApiTask task = new PlatformApiTask(3, request, TIME_OUT, 9, userData);
		run(task.setOnRecvCallback(new PlatformSession.OnRecvCallback() {
			@Override
			public boolean onRecvCallBack(int eventType, int eventResult, String content, int userData,
					BaseResponse response) {
				DevResult result = UlifeResultParser.parser(eventType, eventResult, content, userData, response);
				if (result == null) {
					return false;
				}
				postResult(result);
				return true;
			}
		}));
	}

	private DownloadResult download(int channel, int responseCode, int status, int progress) {
		JSONObject body = new JSONObject();
		try {
			body.put("DownloadStatus", status);
			body.put("Progress", progress);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return new DownloadResult(channel, DevCmd.download, 0, responseCode, message(DevCmd.download, body));
	}

	private static String message(DevCmd cmd, String key, int value) {
		JSONObject body = new JSONObject();
		try {
			body.put(key, value);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return message(cmd, body);
	}

	/** A reply message of the one shape all device messages have. */
	private static String message(DevCmd cmd, JSONObject body) {
		try {
			JSONObject message = new JSONObject();
			String name = cmd.name();
			message.put("MessageType", Character.toUpperCase(name.charAt(0)) + name.substring(1) + "Response");
			message.put("ResultCode", 0);
			message.put("Body", body);
			return message.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static void run(Runnable runnable) {
		ThreadManager.getLongPool().execute(runnable);
	}
}
