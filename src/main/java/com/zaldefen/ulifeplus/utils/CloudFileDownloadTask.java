/*
 * Downloads a list of cloud recordings or their preview pictures to local files on a worker
 * thread, then reports each item to a listener. run() picks the video or picture pass from the
 * type given at construction. Each file is fetched by downloadFileFromNet, either through the OSS
 * client when one is set or over plain HTTP from the item's URL. Picture data can first be turned
 * into an image by capturing an I-frame with GosMediaPlayer. Other threads steer the loop through
 * stopFlag and pauseFlag, using wait/notifyAll on this object.
 */
package com.zaldefen.ulifeplus.utils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class CloudFileDownloadTask extends Thread {
	private final String Tag = "CloudFileDownloadTask";
	private List<CloudPlayInfo> mCloudPlayInfoList;
	private OnFileDownloadListener mListener;
	private OnImageDownloadListener mImgaeListener;
	private OSS mClient;
	/**
	 * Connection and streams live in fields so close() can release whatever the current download
	 * opened; every download method on this thread reassigns them.
	 */
	private HttpURLConnection httpURLConnection = null;
	private OutputStream outputStream = null;
	private ByteArrayOutputStream bout = null;
	private InputStream inputStream = null;
	/**
	 * Holds the listener's last answer; in the video and generic passes a false return stops
	 * callbacks for the remaining items.
	 */
	private boolean returnFlag = true;
	/**
	 * Volatile because stopThread and setPause write these from other threads while the worker
	 * loops read them.
	 */
	private volatile boolean stopFlag = false;
	private volatile boolean pauseFlag = false;

	public static final int TYPE_DOWN_PIC = 0;
	public static final int TYPE_DOWN_VIDEO = 1;
	public static final int TYPE_DOWN_JPG = 2;

	int currentType = TYPE_DOWN_VIDEO;

	/**
	 * Only TYPE_DOWN_JPG clears this, so picture bytes are then saved as they are instead of being
	 * parsed as H264.
	 */
	boolean needParse = true;
	private List<CloudPlayInfo> urls;
	GosMediaPlayer mMediaPlayer;
	String previewPath;

	public CloudFileDownloadTask(int type, OSS client, List<CloudPlayInfo> cloudPlayInfoList, OnFileDownloadListener onFileDownloadListener) {
		this.mClient = client;
		this.mCloudPlayInfoList = cloudPlayInfoList;
		this.mListener = onFileDownloadListener;
		this.currentType = type;
	}

	/**
	 * Leaves currentType at TYPE_DOWN_VIDEO.
	 */
	public CloudFileDownloadTask(OSS client, List<CloudPlayInfo> cloudPlayInfoList, OnFileDownloadListener onFileDownloadListener) {
		this.mClient = client;
		this.mCloudPlayInfoList = cloudPlayInfoList;
		this.mListener = onFileDownloadListener;
	}

	/**
	 * Stores the image listener, item list and preview path, and creates its own player; it sets
	 * neither the OSS client nor a download type.
	 */
	public CloudFileDownloadTask(List<CloudPlayInfo> urls, String previewPath, OnImageDownloadListener onFileDownloadListener) {
		dbg.D(Tag, "downloadFile >>> create !!!" + this);
		this.mImgaeListener = onFileDownloadListener;
		this.urls = urls;
		this.previewPath = previewPath;
		this.mMediaPlayer = new GosMediaPlayer();
	}

	/**
	 * The flag is set before the wake-up, so a thread blocked in doPause rechecks its loop, sees
	 * stopFlag and exits.
	 */
	public void stopThread() {
		stopFlag = true;
		doResume();
	}

	/**
	 * Only clearing the pause wakes the worker; setting it takes effect at the next doPause call.
	 */
	public void setPause(boolean flag) {
		this.pauseFlag = flag;
		if (!pauseFlag) {
			doResume();
		}
	}

	@Override
	public void run() {
		super.run();
		if (currentType == TYPE_DOWN_PIC) {
			this.downloadPicFile();
		} else  if (currentType == TYPE_DOWN_VIDEO) {
			this.downloadVideoFile();
		} else if (currentType == TYPE_DOWN_JPG){
			needParse = false;
			downloadPicFile();
		}
	}



	private void downloadPicFile() {
		dbg.D(Tag, "downloadFile >>> start !!!" + this);
		for (int i = 0; !stopFlag && i < mCloudPlayInfoList.size(); i++) {
			long startTime = System.currentTimeMillis();
			CloudPlayInfo cloudPlayInfo = mCloudPlayInfoList.get(i);
			File targetFile = new File(cloudPlayInfo.getPicPath());

			int count = 0;
			// Retries only while the picture file is still missing. With count capped at 3, a file
			// that keeps failing gets three attempts before the loop moves to the next item.
			while (!stopFlag && !FileUtils.isFileExists(targetFile)) {
				if(count >= 3){
					break;
				}
				File srcFile = targetFile;
				// downloadFileFromNet returns true on failure. In this pass the listener is told
				// only after a failed attempt, with whether a file exists anyway, and its answer
				// is stored without being checked.
				if (!downloadFileFromNet(cloudPlayInfo, srcFile,true) && !stopFlag) {
					returnFlag = mListener.onFileDownload(FileUtils.isFileExists(srcFile), cloudPlayInfo);

				}
				count++;
				// Blocks here between attempts while paused.
				doPause();
			}
		}
	}



	/**
	 * First downloads every missing video file, then reports them all in a second loop, so
	 * callbacks arrive only after the whole list has been tried.
	 */
	private  void downloadVideoFile(){
		dbg.D(Tag, "downloadFile >>> start !!!" + this);

		for (int i = 0; !stopFlag && i < mCloudPlayInfoList.size(); i++) {
			long startTime = System.currentTimeMillis();
			CloudPlayInfo cloudPlayInfo = mCloudPlayInfoList.get(i);
			File targetFile = new File(cloudPlayInfo.getFilePath());

			int count = 0;
			while (!stopFlag && !FileUtils.isFileExists(targetFile)) {
				// Allows a single attempt per file in this pass.
				if(count >= 1){
					break;
				}
				File picFile = targetFile;
				if (downloadFileFromNet(cloudPlayInfo, picFile,false) && !stopFlag) {
					try {
						// Backs off for two seconds after a failed download before the next item.
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				count++;
				doPause();
			}
		}
		for (int i = 0; !stopFlag && i < mCloudPlayInfoList.size(); i++) {
			CloudPlayInfo cloudPlayInfo = mCloudPlayInfoList.get(i);
			File targetFile = new File(cloudPlayInfo.getFilePath());
			// Reports items in list order until the listener returns false or the task is stopped.
			if (!stopFlag && mListener != null && returnFlag) {
				returnFlag = mListener.onFileDownload(FileUtils.isFileExists(targetFile), cloudPlayInfo);
			}
			dbg.D(Tag, "downloadFile >>> onFileDownload=" + cloudPlayInfo.getFilePath());
		}
		// Clearing the client makes any later download on this object fall back to HTTP URLs.
		mClient = null;
	}

	/**
	 * 下载单个文件
	 * Returns true if the download failed.
	 */
	private boolean downloadFileFromNet(CloudPlayInfo cloudPlayInfo, File targetFile,boolean isPic) {
		try {
			// A set OSS client takes precedence. It fetches from the item's bucket with the
			// picture key or the video key; otherwise the picture or video URL is fetched by GET
			// with 10-second connect and read timeouts.
			if (mClient != null) {
				String objectKey = isPic? cloudPlayInfo.getPicKey() :  cloudPlayInfo.getKey();
				GetObjectRequest request = new GetObjectRequest(cloudPlayInfo.getBucket(), objectKey);
				GetObjectResult result = mClient.getObject(request);
				inputStream = result.getObjectContent();
			} else {
				String  downLoadUrl = cloudPlayInfo.getUrl();
				if(isPic){
					downLoadUrl = cloudPlayInfo.getPicUrl();
				}
				URL url = new URL(downLoadUrl);
				httpURLConnection = (HttpURLConnection) url.openConnection();
				httpURLConnection.setRequestMethod("GET");
				httpURLConnection.setConnectTimeout(10000);
				httpURLConnection.setReadTimeout(10000);
				httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.79 Safari/537.36");
				httpURLConnection.connect();
				inputStream = httpURLConnection.getInputStream();
			}

			dbg.D(Tag, "downloadFileFromNet >>> CloudPlayInfoList.size()=" + mCloudPlayInfoList.size() + " >>> mSavePath=" + targetFile.getAbsolutePath());
			// Buffers the whole body in memory, reading 10 KiB at a time. A stop request ends the
			// read early, leaving a partial buffer.
			byte[] data = new byte[10 * 1024];
			int temp = 0;
			bout = new ByteArrayOutputStream();
			while (!stopFlag) {
				if ((temp = inputStream.read(data)) == -1) {
					break;
				}
				bout.write(data, 0, temp);
			}
			data = bout.toByteArray();
			if (isPic && needParse){
				// The downloaded data is H264; extract a picture from its I-frame
				File srcFile = new File(targetFile.getAbsolutePath() + ".temp");
				// The raw stream goes to "<target>.temp" first, because the capture call reads
				// from a file path and writes the image to the target path.
				if (!stopFlag && !FileUtils.isFileExists(srcFile)) {
					outputStream = new FileOutputStream(srcFile);
					outputStream.write(data);
					outputStream.flush();
				}
				GosMediaPlayer player = new GosMediaPlayer();
				player.getPort();
				player.captureByIframeH264(targetFile.getAbsolutePath(), srcFile.getAbsolutePath(), null, 0);
				player.releasePort();
				// The temp file is removed once the capture returns.
				srcFile.delete();
			}else {
				// An existing file is never overwritten, and nothing is written after a stop.
				if (!stopFlag && !FileUtils.isFileExists(targetFile)) {
					outputStream = new FileOutputStream(targetFile);
					outputStream.write(data);
					outputStream.flush();
				}
			}

		} catch (ClientException e) {
			e.printStackTrace();
			return true;
		} catch (ServiceException e) {
			e.printStackTrace();
			return true;
		} catch (ProtocolException e) {
			e.printStackTrace();
			return true;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return true;
		} finally {
			close();
		}
		return false;
	}

	/**
	 * Decodes a downloaded H264 file in place. The original is renamed to "<name>_temp", and the
	 * player records from it back to the original path. When recording finishes, the player is
	 * released, the temp file is deleted and the listener is notified asynchronously.
	 */
	private void parse(final File targetFile,final CloudPlayInfo cloudPlayInfo) {
		String tempPath = targetFile.getAbsolutePath();
		String path = targetFile.getParentFile().getAbsolutePath();
		String name = targetFile.getName() + "_temp";
		String newPath = path + File.separator + name;
		final File nFile = new File(newPath);
		targetFile.renameTo(nFile);

		final GosMediaPlayer player = new GosMediaPlayer();
		player.getPort();
		player.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
			@Override
			public void recCallBack(RecEventType type, long channelID, long timeStamp) {
				if (RecEventType.AVRetPlayRecRecordFinish == type) {
					player.stopDecH264();
					player.releasePort();
					nFile.delete();
					mListener.onFileDownload(FileUtils.isFileExists(targetFile), cloudPlayInfo);
				}
			}
		});
		player.setH264FileRecParam(true,tempPath,0,-1);
		// The same value, 12, is passed to both startDecH264 and start.
		player.startDecH264(newPath,false,12);
		player.start(12);
	}

	/**
	 * Generic pass that retries each missing file with no attempt limit, pausing two seconds after
	 * each failure, until the file exists or the task is stopped. It then reports the item to the
	 * listener.
	 */
	private void downloadFile() {
		for (int i = 0; !stopFlag && i < mCloudPlayInfoList.size(); i++) {
			long startTime = System.currentTimeMillis();
			CloudPlayInfo cloudPlayInfo = mCloudPlayInfoList.get(i);
			File targetFile = new File(cloudPlayInfo.getFilePath());
			while (!stopFlag && !FileUtils.isFileExists(targetFile)) {
				if (downloadFileFromNet(cloudPlayInfo, targetFile) && !stopFlag) {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				doPause();
			}
			dbg.D(Tag, "downloadFile >>> file.length()=" + targetFile.length() + " >>> stopFlag=" + stopFlag);
			if (!stopFlag && mListener != null && returnFlag) {
				returnFlag = mListener.onFileDownload(FileUtils.isFileExists(targetFile), cloudPlayInfo);
			}
			dbg.D(Tag, "downloadFile >>> DownloadTime=" + (System.currentTimeMillis() - startTime));
		}
		mClient = null;
	}

	/**
	 * Waits once on this object's monitor while paused and not stopped; doResume's notifyAll
	 * releases it.
	 */
	private void doPause() {
		synchronized (this) {
			if (!stopFlag && pauseFlag) {
				dbg.D(Tag, "doPause !!!");
				try {
					wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void doResume() {
		dbg.D(Tag, "doResume !!!");
		synchronized (this) {
			notifyAll();
		}
	}

	/**
	 * Closes every non-null stream field and disconnects HTTP. Close errors are ignored, so
	 * cleanup never throws.
	 */
	private void close() {
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
			}
		}
		if (httpURLConnection != null) {
			httpURLConnection.disconnect();
		}
		if (bout != null) {
			try {
				bout.close();
			} catch (IOException e) {
			}
		}
		if (outputStream != null) {
			try {
				outputStream.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 下载文件
	 */
	private boolean downloadFileFromNet(String url, File mSavePath) {
		// URL-only variant of the single-item download, with the same buffering, no-overwrite rule
		// and true-on-failure result.
		try {
			dbg.D(Tag, "downloadFileFromNet >>> url=" + url);
			URL Url = new URL(url);
			httpURLConnection = (HttpURLConnection) Url.openConnection();
			httpURLConnection.setRequestMethod("GET");
			httpURLConnection.setConnectTimeout(10000);
			httpURLConnection.setReadTimeout(10000);
			httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.79 Safari/537.36");
			httpURLConnection.connect();
			inputStream = httpURLConnection.getInputStream();
			dbg.D(Tag, "downloadFileFromNet >>> CloudPlayInfoList.size()=" + mCloudPlayInfoList.size() + " >>> mSavePath=" + mSavePath.getAbsolutePath());
			byte[] data = new byte[10 * 1024];
			int temp = 0;
			bout = new ByteArrayOutputStream();
			while (!stopFlag) {
				if ((temp = inputStream.read(data)) == -1) {
					break;
				}
				bout.write(data, 0, temp);
			}
			if (!stopFlag && !FileUtils.isFileExists(mSavePath)) {
				outputStream = new FileOutputStream(mSavePath);
				outputStream.write(bout.toByteArray());
				outputStream.flush();
			}
		} catch (ProtocolException e) {
			e.printStackTrace();
			return true;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return true;
		} finally {
			close();
		}
		return false;
	}

	/**
	 * 下载单个文件
	 */
	private boolean downloadFileFromNet(CloudPlayInfo cloudPlayInfo, File mSavePath) {
		// Variant that always uses the video key or URL and never parses the data.
		try {
			if (mClient != null) {
				GetObjectRequest request = new GetObjectRequest(cloudPlayInfo.getBucket(), cloudPlayInfo.getKey());
				GetObjectResult result = mClient.getObject(request);
				inputStream = result.getObjectContent();
			} else {
				dbg.D(Tag, "downloadFileFromNet >>> cloudPlayInfo.getUrl()=" + cloudPlayInfo.getUrl());
				URL url = new URL(cloudPlayInfo.getUrl());
				httpURLConnection = (HttpURLConnection) url.openConnection();
				httpURLConnection.setRequestMethod("GET");
				httpURLConnection.setConnectTimeout(10000);
				httpURLConnection.setReadTimeout(10000);
				httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.79 Safari/537.36");
				httpURLConnection.connect();
				inputStream = httpURLConnection.getInputStream();
			}

			dbg.D(Tag, "downloadFileFromNet >>> CloudPlayInfoList.size()=" + mCloudPlayInfoList.size() + " >>> mSavePath=" + mSavePath.getAbsolutePath());
			byte[] data = new byte[10 * 1024];
			int temp = 0;
			bout = new ByteArrayOutputStream();
			while (!stopFlag) {
				if ((temp = inputStream.read(data)) == -1) {
					break;
				}
				bout.write(data, 0, temp);
			}
			if (!stopFlag && !FileUtils.isFileExists(mSavePath)) {
				outputStream = new FileOutputStream(mSavePath);
				outputStream.write(bout.toByteArray());
				outputStream.flush();
			}
		} catch (ClientException e) {
			e.printStackTrace();
			return true;
		} catch (ServiceException e) {
			e.printStackTrace();
			return true;
		} catch (ProtocolException e) {
			e.printStackTrace();
			return true;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return true;
		} finally {
			close();
		}
		return false;
	}

	public interface OnFileDownloadListener {
		/**
		 * The boolean returned is kept in returnFlag; false ends further callbacks in the passes
		 * that check it.
		 */
		boolean onFileDownload(boolean isSuccess, CloudPlayInfo cloudPlayInfo);
	}
	public interface OnImageDownloadListener {
		boolean onFileDownload(boolean isSuccess, int storepartid);
	}
}
