/*
 * Lists media the app has saved and pulls new files from a device's storage card. A month reply
 * gives the days that hold files, and each day reply asks for the next day, so the days are
 * fetched one after another into mBackPlayDataList, newest first. Once every day is in, photo mode
 * downloads missing entries one at a time and video mode captures previews over a card playback
 * stream. Both chains share mCurDownloadPosition and move on only when the matching reply or
 * callback arrives. Separately, refreshFile scans the local per-device folders and makes JPG
 * thumbnails for .gov recordings with a local decoder.
 */
package com.zaldefen.ulifeplus.ui.backplay.album;

import android.text.TextUtils;
import android.widget.Toast;

import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.contact.BufferCacheType;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.base.Connection;
import com.obravia.platform.device.domain.FileForDay;
import com.obravia.platform.device.domain.FileForMonth;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.DownloadResult;
import com.obravia.platform.device.result.GetFileForDayResult;
import com.obravia.platform.device.result.GetFileForMonthResult;
import com.zaldefen.media.player.VideoPlay;
import com.zaldefen.media.player.VideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.AlbumFile;
import com.zaldefen.ulifeplus.entity.BackPlayData;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ulife.zaldefen.com.loglib.dbg;

public class AlbumPresenter extends BasePresenter<AlbumContract.View> implements AlbumContract.Presenter {

	private Device currentDevice;

	/**
	 * Besides the comment's meaning, this chooses the folders refreshFile scans and whether the
	 * list fetch ends in downloads (1) or previews (0).
	 */
	public int mFileType = 1;  // 0是video 1是photo
	private BackPlayData downloadBackPlayData;
	private String downloadFileParentPath;
	private HashSet<BackPlayData> videoBackPlayDataList;
	private HashSet<BackPlayData> picBackPlayDataList;

	public List<BackPlayData> mBackPlayDataList = new ArrayList<>();

	/**
	 * Compared with getResponseCode() of both the month and the day replies.
	 */
	private static final int GET_FILE_LIST_SUCCESS_RESP_CODE = 0;
	private static final int GET_FILE_LIST_FAILED_RESP_CODE = 1;
	private static final int FILE_LIST_IS_EMPTY_RESP_CODE = 2;
	private static final int HAS_NO_TF_CARD_RESP_CODE = 3;

	private int deviceIndex = -1;
	/**
	 * Index into dateList of the day whose file list was last requested; the month reply resets it
	 * to 0 and getNextDay increments it.
	 */
	private int dateIndex = 0;

	List<FileForMonth.ForMonth> dateList = new ArrayList<>();//装有daytime

	/**
	 * Shared by the download chain and the preview chain as the index into mBackPlayDataList of
	 * the entry in progress.
	 */
	private int mCurDownloadPosition = 0;//正在下载的位置
	/**
	 * Gates download(); it is set only after all day lists are in while in photo mode, and
	 * setFileType clears it for video.
	 */
	private boolean isStartDownload = false;


	/**
	 * Entry point for every device reply. currentDevice is looked up again from devUid on each
	 * event before any branch uses it.
	 */
	@Override
	public void onDevEvent(String devUid, DevResult devResult) {
		if (devResult == null) {
			Toast.makeText(mActivity, mActivity.getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
			return;
		}
		devResult.getDevCmd();
		int returnCode = devResult.getResponseCode();
		currentDevice = DeviceManager.getInstance().findDeviceById(devUid);

		switch (devResult.getDevCmd()) {
			case getFileForMonth:
				dismissLoading();
				dealGetFileForMonthResp(devResult);
				break;
			case getFileForDay: //查询一天的文件列表
				// An empty day adds nothing and moves on. Any code other than 0 or 2 leaves
				// getNextDay uncalled, so no further day is requested.
				if (returnCode == FILE_LIST_IS_EMPTY_RESP_CODE) {
					getNextDay();
					return;
				}
				if (returnCode == GET_FILE_LIST_SUCCESS_RESP_CODE) {
					GetFileForDayResult fileForDayResult = (GetFileForDayResult) devResult;
					List<FileForDay.ForDay> dayFileList = fileForDayResult.getFileForDay().dayFile;
					if (mFileType == 1) {
						downloadFileParentPath = FileUtils.getDownloadPhotoPath(currentDevice.deviceUid);
					} else {
						downloadFileParentPath = FileUtils.getDownloadVideoPath(currentDevice.deviceUid);
					}
					addBackPlayDataList(dayFileList, downloadFileParentPath); //将当前这一天的files保存到mBackPlayDataList里面
					getNextDay();
				}
				break;
			case download: //下载文件回复
				if (mActivity == null) return;
				DownloadResult downloadResult = (DownloadResult) devResult;
				int downloadStatus = downloadResult.getDownloadStatus(); // 下载状态
				int progress = downloadResult.getProgress(); //下载进度
				dbg.D("BackPlayFileListPresenter", "getDownloadStatus()=" + downloadStatus + " >>> getProgress()=" + progress);
				// Status 4 with non-negative progress stores the progress as the current entry's
				// file length and returns without advancing the chain.
				if (4 == downloadStatus && progress >= 0) { //下载中
					if (progress > 0 && mCurDownloadPosition < mBackPlayDataList.size())
						mBackPlayDataList.get(mCurDownloadPosition).setFileLength(progress);
					return;
				}
				// Status 5 returns as well. Every other status is treated as the end of this
				// file's transfer.
				if (5 == downloadStatus) {
					return;
				} //否则下载结束
				if (mCurDownloadPosition >= 0 && mCurDownloadPosition < mBackPlayDataList.size()) {  //下载失败则删除该文件
					BackPlayData backPlayData = mBackPlayDataList.get(mCurDownloadPosition);
					// A failed or partial file is removed so that a later download() pass does not
					// skip it as already present.
					if (!backPlayData.isDownloaded()) {
						File file = backPlayData.getFile();
						if (file != null && file.exists()) {
							file.delete();
						}
					} else {
						// For product type 2 in video mode the file is rewritten by parse(), and
						// this branch returns without refreshing the row or starting the next
						// download.
						if(currentDevice.productType==2
								&&mFileType==0){
							parse(backPlayData.getFile());
							return;
						}
					}
					FileUtils.scanFile(mActivity, backPlayData.getFile().getAbsolutePath());
				}
				mView.refreshItem(mCurDownloadPosition);
				// download() returns on its own once the index passes the end of the list, which
				// ends the chain.
				download(mCurDownloadPosition + 1);
				break;
			default:break;
		}
	}

	//取一天的具体列表
	private void getNextDay() {
		// With three days in dateList, each reply moves the index through 1 and 2. At 3 it is past
		// the end, so photo downloads or video previews start at mCurDownloadPosition.
		dateIndex++;
		if (dateList.size() > dateIndex) {
			FileForMonth.ForMonth day = dateList.get(dateIndex);
			// The same day is passed as both the start and the end of the range.
			mDevModule.getFileForDay(0, mFileType, day.monthTime, 0, day.monthTime, 0);
		} else { //说明所有日期的具体列表都已经获取完成
			if (mFileType == 1) {
				isStartDownload = true;
				download(mCurDownloadPosition);
			} else {
				getPreview(mCurDownloadPosition);
			}
		}
	}

	/**
	 * Created on the first preview and kept across entries; detachView stops and releases them.
	 */
	VideoPlay mVideoPlay;
	Connection mConnection;
	/**
	 * Makes a preview for one video entry. Entries whose local file already exists are skipped by
	 * advancing the shared position. The next entry is requested only when the player reports
	 * TF_CAPTURE_FINISH.
	 */
	private void getPreview(int position) {

		if (mBackPlayDataList.size() <= position) {
			return;
		}
		BackPlayData backPlayData = mBackPlayDataList.get(position);
		if (backPlayData.getFile() != null && backPlayData.getFile().exists()) {
			getPreview(++mCurDownloadPosition);
			return;
		}
		if (mVideoPlay == null) {
			// The callback refreshes the finished row, advances mCurDownloadPosition and asks for
			// the next preview.
			mVideoPlay = new VideoPlay(currentDevice.productType) {
				@Override
				public void onViewPlay(){

				}

				@Override
				public void onTFCallbackEvent(DecType decType, byte[] data, String recordTime) {
					if(decType==DecType.TF_CAPTURE_FINISH){
						dbg.d("AlbumPresenter", "onTFCallbackEvent  mCurDownloadPosition="+mCurDownloadPosition);
						mView.refreshItem(mCurDownloadPosition);
						mCurDownloadPosition++;
						getPreview(mCurDownloadPosition);
					}
				}

				@Override
				public void onRecordCallback(RecEventType recEventType, long _longPara1, long _longPara2) {

				}

				@Override
				public void onVideoQualityChanged(int quality) {

				}

				@Override
				public void initAudioParams(int audioDataType, int samplerate, int channels) {

				}
			};
			mVideoPlay.setStreamType(VideoPlayView.StreamType.TFRecStream);
			mVideoPlay.startVideo();
		}


		// The stream is started once, with the current Unix time in seconds and the device time
		// zone, and it feeds mVideoPlay.
		if(mConnection==null){
			mConnection = currentDevice.getConnection();
			int unix = (int) (System.currentTimeMillis() / 1000);
			int timezone = currentDevice.getPTimeZone();
			mConnection.startVideo(mDevChn, 3, currentDevice.getStreamPsw(), unix, timezone, mVideoPlay);
		}

		// Points the capture at this entry's local file, then sends the entry's time (parsed as
		// yyyyMMddHHmmss and converted to seconds) to the device.
		mVideoPlay.setFilePath(backPlayData.getFile().getAbsolutePath(),0);
		Date date = DateUtils.strToDate(backPlayData.getTime(), mOldSimpleDateFormat);
		mDevModule.setLocalStoreCfg(mDevChn, (int) (date.getTime() / 1000),0,0,"");
	}



	/**
	 * Rewrites a downloaded recording in place. The file is renamed with a "_temp" suffix
	 * (clip.mp4 becomes clip.mp4_temp), decoded from there and recorded back to the original path.
	 * When recording finishes, the player is released, the temp copy is deleted and the new file
	 * is media-scanned.
	 */
	private void parse(File file) {
		showLoading();
		String fileSavePath = file.getAbsolutePath();
		GosMediaPlayer player = new GosMediaPlayer();
		player.getPort();
		final File nFile;
		String equalName;
		String filePath;
		String fileParentPath = file.getParentFile().getAbsolutePath();
		String fileName = file.getName();
		equalName = fileName + "_temp";
		filePath = fileParentPath + File.separator + equalName;
		nFile = new File(filePath);
		// The rename frees the original path for the decoder's output.
		file.renameTo(nFile);
		player.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {

			/**
			 * 录像回调事件
			 * @param recEventType       录像事件类型
			 * @param _longPara1
			 * @param _longPara2
			 */
			@Override
			public void recCallBack(RecEventType recEventType, long _longPara1, long _longPara2) {
				// Only the record-finish event acts; any other event is ignored.
				if (RecEventType.AVRetPlayRecRecordFinish == recEventType) {
					player.stopDecH264();
					player.releasePort();
					dismissLoading();
					boolean delete = nFile.delete();
					dbg.D("I_avplayer","del file::" + nFile.getAbsolutePath()+"::"+delete);
					FileUtils.scanFile(mActivity, fileSavePath);
				}


			}
		});
		player.setH264FileRecParam(true, fileSavePath, 0, -1);
		player.startDecH264(filePath, false, 12);
		player.start(12);
	}



	/**
	 * Requests the first missing file at or after position. The device's final download reply in
	 * onDevEvent then calls this again with the next index. It does nothing past the end of the
	 * list or before isStartDownload is set.
	 */
	public void download(int position) {

		if (mBackPlayDataList.size() <= position) {
			return;
		}
		if(!isStartDownload){
			return;
		}

		mCurDownloadPosition = position;
		downloadBackPlayData = mBackPlayDataList.get(position);
		// 先检测是否依然存在该下载的文件
		File file = downloadBackPlayData.getFile();

		// Existing files are skipped by recursing to the next index.
		if (file != null && file.exists()) {  //如果文件已经存在就下载下一个
			download(position + 1);
		} else {
			// 如果不存在就向设备端下载这个文件
			// 先要判断所要下载的文件的目录是否存在
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			mDevModule.startDownloadFile(0, file.getAbsolutePath(), downloadBackPlayData.getFileName()); //文件路径，和fileName
		}
	}

	/**
	 * 将这一天的files保存到mBackPlayDataList里面，并按时间倒序排序
	 *
	 * @param dayFileList
	 */
	private void addBackPlayDataList(List<FileForDay.ForDay> dayFileList, String fileParentPath) {

		// Each entry is given its local file path under fileParentPath. The whole list is then
		// sorted by getTime() read as a long, largest first. Because the times use the
		// yyyyMMddHHmmss digit form, a larger number means a later time, so 2000 sorts before
		// 1000.
		List<BackPlayData> currDayBackPlayDataList = new ArrayList<BackPlayData>();
		for (FileForDay.ForDay dayLoad : dayFileList) {
			BackPlayData data = new BackPlayData(dayLoad, currentDevice.productType);
			data.setFile(fileParentPath);
			currDayBackPlayDataList.add(data);
		}

		mBackPlayDataList.addAll(0, currDayBackPlayDataList);
		if (mBackPlayDataList.size() > 1) {
			Collections.sort(mBackPlayDataList, new Comparator<BackPlayData>() {
				@Override
				public int compare(BackPlayData lhs, BackPlayData rhs) {
					Long lTime = Long.parseLong(lhs.getTime());
					Long rTime = Long.parseLong(rhs.getTime());
					return lTime < rTime ? 1 :( lTime > rTime ? -1 : 0);
				}
			});
		}

	}

	/**
	 * 处理 设备返回的命令。
	 *
	 * @param devResult
	 */
	private void dealGetFileForMonthResp(DevResult devResult) {
		// On success, days are sorted newest first and days with fileNum below 1 are dropped. The
		// day index is reset and the first remaining day is requested. If no day remains, nothing
		// further is requested.
		DevResult.DevCmd command = devResult.getDevCmd();
		int returnCode = devResult.getResponseCode();
		switch (command) {
			case getFileForMonth:
				if (returnCode == GET_FILE_LIST_SUCCESS_RESP_CODE) { //已获取到文件月
					GetFileForMonthResult fileForMonthResult = (GetFileForMonthResult) devResult;
					if (fileForMonthResult == null) return;
					// The reply's list replaces dateList and is sorted and pruned in place.
					dateList = fileForMonthResult.fileForMoth.mothFile;
					Comparator<FileForMonth.ForMonth> comparator = new ComparatorDate();
					Collections.sort(dateList, comparator); //日期文件夹列表排序
					Iterator<FileForMonth.ForMonth> iterator = dateList.iterator();
					while (iterator.hasNext()) { //去掉没有文件的日期文件夹
						FileForMonth.ForMonth next = iterator.next();
						if (next.fileNum < 1) iterator.remove();
					}

					dateIndex = 0;
					if (dateList.size() > 0) {
						FileForMonth.ForMonth day = dateList.get(dateIndex);  //取出第一个不为空的文件夹id
						mDevModule.getFileForDay(0, mFileType, day.monthTime, 0, day.monthTime, 0);
					}

				} else  if (returnCode == GET_FILE_LIST_FAILED_RESP_CODE) {  //获取文件列表失败
					showToast(devResult.toString());
				} else if (returnCode == FILE_LIST_IS_EMPTY_RESP_CODE) {
					showToast(mActivity.getString(R.string.no_data));
				} else if (returnCode == HAS_NO_TF_CARD_RESP_CODE) { //设备没有tf卡
				} else {
					// Other codes are turned into a message by ErrorCodeUtil.
					showToast(ErrorCodeUtil.handlePlatResultCode(returnCode));
				}
				break;
		}
	}

	/**
	 * Rebuilds the local album for every device, or only mDeviceId when it is set. Photo mode
	 * lists every file in each picture folder. Video mode deletes files under 1024 bytes and keeps
	 * .mp4 and .gov files, with .gov files also queued for thumbnails, so other extensions such as
	 * the .jpg thumbnails are not listed.
	 */
	@Override
	public void refreshFile(){
		List<Device> allDevice = DeviceManager.getInstance().getDeviceList();
		// With no devices the view keeps whatever data it had.
		if(allDevice.size()==0) return;
		if(mFileType==1) {
			List<AlbumFile> allFile = new ArrayList<>();
			for (int i = 0; i < allDevice.size(); i++) {
				Device device = allDevice.get(i);
				if (!TextUtils.isEmpty(mDeviceId) && !device.deviceUid.equals(mDeviceId)) continue;
				File file = FileUtils.getPicDir(UserInfo.getUserName(), device.deviceUid);
				if (file.exists() && file.isDirectory()) {
					File[] files = file.listFiles();
					if(files==null) continue;
					for (int j = 0; j < files.length; j++) {
						file = files[j];
						AlbumFile albumFile = new AlbumFile(file, device.deviceName);
						allFile.add(albumFile);
					}
				}
			}

			refreshData(allFile);
		}else if(mFileType==0){
			// A new pass restarts thumbnail generation at the first .gov file and allows
			// refreshVideo to run once more.
			getH265PreviewIndex = 0;
			isRefresh = false;
			if(h265FileList==null){
				h265FileList = new ArrayList<>();
			}else{
				h265FileList.clear();
			}
			if(allVideo==null){
				allVideo = new ArrayList<>();
			}else{
				allVideo.clear();
			}

			for (int i = 0; i < allDevice.size(); i++) {
				Device device = allDevice.get(i);
				if (!TextUtils.isEmpty(mDeviceId) && !device.deviceUid.equals(mDeviceId)) continue;
				File file = FileUtils.getRecordDir(UserInfo.getUserName(),device.deviceUid);
				if (file.exists() && file.isDirectory()) {
					File[] files = file.listFiles();
					if(files==null) continue;
					for (int j = 0; j < files.length; j++) {
						file = files[j];
						if (file.length() < 1024) {
							file.delete(); //删除过小的文件
							continue;
						}

						String filePath = file.getAbsolutePath();

						if (filePath.endsWith(".mp4")) {
							AlbumFile albumFile = new AlbumFile(file, device.deviceName);
							allVideo.add(albumFile);
						} else if (filePath.endsWith(".gov")) {
							AlbumFile albumFile = new AlbumFile(file, device.deviceName);
							allVideo.add(albumFile);
							h265FileList.add(albumFile);
						}
					}
				}
			}
			refreshData(allVideo);
		}
	}

	/**
	 * Index into h265FileList of the recording whose thumbnail is being made.
	 */
	int getH265PreviewIndex = 0;
	List<AlbumFile> h265FileList;
	List<AlbumFile> allVideo;
	/**
	 * Set by refreshVideo so that the decoder callbacks post the view refresh only once per pass.
	 */
	boolean isRefresh = false;
	/**
	 * Thumbnail target of the current recording, read by the decoder callback.
	 */
	String h265PicPath;
	GosMediaPlayer mediaPlayer;
	Map<Integer,Boolean> isCaptureMap = new HashMap<>();
	/**
	 * Makes a thumbnail for each .gov file at the same path with .jpg in place of .gov, so
	 * /x/a.gov gives /x/a.jpg. Existing thumbnails are skipped. The decoder is created once and
	 * reused, and its callback moves to the next file. When the list runs out, refreshVideo is
	 * called.
	 */
	public void getH265Preview(){
		dbg.d("AlbumPresenter", "getH265Preview "+getH265PreviewIndex);
		AlbumFile albumFile = null;
		if(h265FileList!=null) {
			if (h265FileList.size() > getH265PreviewIndex)
				albumFile = h265FileList.get(getH265PreviewIndex);
		}
		// No file is left, so the view is refreshed if it is still attached.
		if(albumFile==null){
			if(mView!=null){
				refreshVideo();
			}
			return;
		}
		String filePath = albumFile.getFile().getAbsolutePath();

		String picPath = filePath.replace(".gov", ".jpg");
		h265PicPath = picPath;

		if(new File(picPath).exists()){
			getH265PreviewIndex++;
			getH265Preview();
			return;
		}

		if (mediaPlayer == null) {
			mediaPlayer = new GosMediaPlayer();

			mediaPlayer.getPort();
			mediaPlayer.setDecodeType(DecType.YUV420);
			mediaPlayer.setBufferSize(BufferCacheType.StreamCache, UlifeplusApp.cacheSize, 204800);
			mediaPlayer.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
				@Override
				public void decCallBack(DecType decType, byte[] pcmData, int nWidth, int nHeight, int nFrameType, int nCodeType, int nFrameRate, int nSampleRate, int nChannels, String nPts) {
				}
			});

			mediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {

				/**
				 * 录像回调事件
				 * @param recEventType       录像事件类型
				 * @param _longPara1
				 * @param _longPara2
				 */
				@Override
				public void recCallBack(RecEventType recEventType, long _longPara1, long _longPara2) {
					dbg.d("AlbumPresenter", "recEventType "+recEventType);
					// On a playback-time event, a capture is requested while the thumbnail is
					// missing. A later event that finds the file moves on to the next recording,
					// or refreshes the view after the last one.
					if(recEventType==RecEventType.AVRetPlayRecTime||recEventType==RecEventType.AVRetPlayRecTotalTime){
						if(mediaPlayer!=null){
							if(new File(h265PicPath).exists()){
								getH265PreviewIndex++;
								if(h265FileList.size()>getH265PreviewIndex){
									dbg.d("AlbumPresenter", "capture "+getH265PreviewIndex);
									getH265Preview();
								}else{
									if(!isRefresh){
										refreshVideo();
									}

								}
							}else{
								 mediaPlayer.capture(h265PicPath);
							}


						}
					}
					// When playback ends with no thumbnail, the file is skipped so that the chain
					// still moves forward.
					if(recEventType==RecEventType.AVRetPlayRecFinish){
						if(!new File(h265PicPath).exists()) {
							getH265PreviewIndex++;
							if(h265FileList.size()>getH265PreviewIndex){
								dbg.d("AlbumPresenter", "capture "+getH265PreviewIndex);
								getH265Preview();
							}else if(!isRefresh){
								refreshVideo();
							}
						}
					}
					if(recEventType==RecEventType.AVRetPlayRecSeekCapture){
					}
				}

			});
		}
		isCapture = false;
		// The same decoder is reused for each file, and the callbacks above pick up from here.
		mediaPlayer.startDecH264(filePath, false, 10);
		mediaPlayer.start(10);
	}
	boolean isCapture = false;

	private SimpleDateFormat mOldSimpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	/**
	 * isRefresh is set before posting, so events that arrive before the decoder is released do not
	 * post again. The runnable releases the decoder and refreshes row 0.
	 */
	public void refreshVideo(){
		isRefresh = true;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				dbg.d("AlbumPresenter", "getH265Preview refreshItem");
				AlbumPresenter.this.releaseMedia();
				mView.refreshItem(0);
			}
		});
	}

	@Override
	public void detachView() {
		super.detachView();
		// The local thumbnail decoder is released before the card stream is stopped.
		releaseMedia();
		// The card preview stream and its player live until the screen goes.
		if (mConnection != null) {
			mConnection.stopVideo(mDevChn, VideoPlayView.StreamType.TFRecStream.getType(), mVideoPlay);
			mConnection.removeIVideoPlay(mVideoPlay);
		}
		if (mVideoPlay != null) {
			mVideoPlay.release();
		}
	}

	/**
	 * Callbacks are detached before stopping so no event arrives during teardown. Nulling the
	 * field makes the next getH265Preview build a new decoder.
	 */
	public void releaseMedia(){
		dbg.d("AlbumPresenter", "releaseMedia ");
		if(mediaPlayer!=null){
			mediaPlayer.setOnRecCallBack(null);
			mediaPlayer.setOnDecCallBack(null);
			mediaPlayer.stopDecH264();
			mediaPlayer.stop();
			mediaPlayer.releasePort();
			mediaPlayer = null;
		}
	}

	/**
	 * Orders days newest first by parsing monthTime as yyyyMMdd. It never returns 0, so two equal
	 * days compare as 1.
	 */
	class ComparatorDate implements Comparator {

		@Override
		public int compare(Object lhs, Object rhs) {
			FileForMonth.ForMonth day1 = ((FileForMonth.ForMonth) lhs);
			FileForMonth.ForMonth day2 = ((FileForMonth.ForMonth) rhs);
			String DATE_FORMAT_ALBUM = "yyyyMMdd";
			SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_ALBUM);
			Date tr1 = DateUtils.strToDate(day1.monthTime, format);
			Date tr2 = DateUtils.strToDate(day2.monthTime, format);
			return tr1.after(tr2) ? -1 : 1;
		}
	}

	/**
	 * Sorts in place by last-modified time, newest first, then hands the list to the view.
	 */
	public void refreshData(List<AlbumFile> allFile){

		Collections.sort(allFile, new Comparator<AlbumFile>() {  //按修改时间倒序排序
			@Override
			public int compare(AlbumFile lhs, AlbumFile rhs) {
				Long lTime = lhs.getFile().lastModified();
				Long rTime = rhs.getFile().lastModified();
				return lTime < rTime ? 1 : (lTime > rTime ? -1 : 0);
			}
		});
		mView.refreshGridViewData(allFile);
	}


	@Override
	public void OnPlatformEvent(PlatResult platResult) {

	}

	/**
	 * Resets the shared list, day and position state before the mode changes, so a chain still in
	 * progress restarts from index 0. Photo mode leaves isStartDownload as it was, while video
	 * mode clears it. The local album is then rebuilt for the new mode.
	 */
	@Override
	public void setFileType(int fileType) {
		mFileType = fileType;
		dateIndex = 0;
		mCurDownloadPosition = 0;
		dateList.clear();
		mBackPlayDataList.clear();
		deviceIndex = -1;
		if (mFileType == 1) {
			downloadFileParentPath = FileUtils.getDownloadPhotoPath(mDeviceId);
		} else {
			isStartDownload = false;
			downloadFileParentPath = FileUtils.getDownloadVideoPath(mDeviceId);
		}
		refreshFile();
		dbg.D("BackPlayFileListPresenter", "setFileType >>> downloadFileParentPath=" + downloadFileParentPath);
	}

}
