/*
 * Saves a clip of recorded playback as a local video file, from either cloud recordings (mode 0)
 * or a device's TF card (mode 1). setExtraInfo reads the request from the Intent, fixes the
 * longest selectable length, and for TF mode builds the frame receiver. The minute and second
 * wheels then pick a length, and saveVideo starts the save. In cloud mode, segments are
 * downloaded, joined into a temp file, then trimmed or copied. In TF mode, the device streams the
 * recording into VideoPlay (mp4) or H265RecordUtil (.gov). Every path ends in showResult, while
 * timeOutRunnable and timeOutCode report a stalled TF stage.
 */
package com.zaldefen.ulifeplus.ui.cloud.play.savevideo;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.base.Connection;
import com.obravia.platform.device.domain.AvFrame;
import com.obravia.platform.device.inter.IVideoPlay;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.media.player.GosCloudMediaPlayer;
import com.zaldefen.media.player.GosCloudMediaPlayerImpl;
import com.zaldefen.media.player.VideoPlay;
import com.zaldefen.media.player.VideoPlayView;
import com.zaldefen.media.player.util.Packet;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.CloudFileDownloadTask;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.H265RecordUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class SaveVideoPresenter extends BasePresenter<SaveVideoContract.View> implements SaveVideoContract.Presenter {

    public final String Tag = "CloudSaveVideoPresenter";
    /**
     * Formatted into the save name right after the device name; its leading dash is the separator,
     * so getSaveName adds none there.
     */
    public final String Pattern_HHmm_MM_dd_yyyy = "-HHmmss-MM-dd-yyyy";
    public final String Pattern_HHmmss_yyyy_MM_dd = "HH:mm:ss yyyy/MM/dd";
    private final String endName = ".mp4";
    private int mBackPlayMode; //0：云回看, 1：TF卡回看
    private long mIndicateTime;
    private long mCameraEventStartTime;
    private long mCameraEventEndTime;
    /**
     * Cap, in seconds, on the length that can be saved; it stays 600 for cloud playback and
     * setExtraInfo lowers it to 30 for TF playback.
     */
    private int MaxTime = 600;//最长时间
    private int mMinute = 0;
    /**
     * Default selected seconds; computeTotalTime lowers it when the whole window is shorter than
     * 20 seconds.
     */
    private int mSecond = 20;
    /**
     * Length in seconds of the window from mIndicateTime to the event end, after capping to
     * MaxTime; it bounds both wheels.
     */
    private int mTotalTime = 0;
    private List<CloudPlayInfo> mCloudPlayInfoList;
    /**
     * Counts successful segment callbacks for the current download; merging starts when it equals
     * the number of selected segments.
     */
    private int mDownloadCounter = 0;//文件下载计数
    protected boolean mCanChangeTime = true;//默认能切换时间
    private CloudFileDownloadTask mCloudFileDownloadTask;
    /**
     * Target file of the current save, rebuilt on each saveVideo call; the TF callbacks and the
     * debug dump write next to it.
     */
    private File mSaveFile;
    /**
     * Concatenation of the downloaded cloud segments; release deletes it.
     */
    private File mTempFile;
    private GosCloudMediaPlayer mMediaPlayer;
    public String picPath;
    private Connection mConnection;
    private VideoPlay mVideoPlay;
    private IVideoPlay mIVideoPlay;
    private Device mDevice;
    /**
     * Chooses the TF output path: true records through VideoPlay into an .mp4, false collects raw
     * frames through H265RecordUtil into a .gov file.
     */
    boolean isSupportRecord;
    /**
     * Debug-only dump of raw TF frames, opened lazily in onVideoStream and closed by
     * closeDebugStream.
     */
    FileOutputStream fos;
    /**
     * Type code of the last raw frame, read from the frame header in the IVideoPlay receiver.
     */
    int nFrameType;
    private Device.SubDevice mSubDevice;

    /**
     * Reacts only to events for this presenter's device. Each failure branch removes
     * timeOutRunnable before its toast, so the generic timeout message does not appear a second
     * time 30 seconds later.
     */
    @Override
    public void onDevEvent(String evtStr, final DevResult evtResult) {
        if (TextUtils.equals(evtStr, mDeviceId)) {
            switch (evtResult.getDevCmd()) {
                case connect: //连接
                    ConnectResult connectResult = (ConnectResult) evtResult;
                    // Connect status 1 or 11 is handled as a failed connection, and response code
                    // -1036 as the device having too many connections.
                    if (connectResult.getConnectStatus() == 1 || connectResult.getConnectStatus() == 11) {
                        dismissLoading();
                        mHandler.removeCallbacks(timeOutRunnable);
                        showToast(mActivity.getString(R.string.connect_fails));
                    }
                    if (connectResult.getResponseCode() == -1036) {
                        dismissLoading();
                        mHandler.removeCallbacks(timeOutRunnable);
                        showToast(mActivity.getString(R.string.DeviceConnectedMaxNumber));
                    }
                    break;
                case setLocalStoreCfg:
                    // A non-zero response means the device rejected the save window that saveVideo
                    // sent, so the wait is abandoned.
                    if (evtResult.getResponseCode() != 0) {
                        dismissLoading();
                        mHandler.removeCallbacks(timeOutRunnable);
                        showToast(mActivity.getString(R.string.setting_cut_time_failed));
                    }
                    break;
            }
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult evtResult) {

    }

    /**
     * Must run before the wheels load or saveVideo is called, since it sets mTotalTime, MaxTime
     * and the receivers. The event end defaults to 20 when the extra is missing. In cloud mode the
     * list of playable segments comes from JSON in shared preferences; downloadFile later slices
     * it.
     */
    @Override
    public void setExtraInfo(Intent intent) {
        isSupportRecord = intent.getBooleanExtra("isSupportRecord", true);
        mBackPlayMode = intent.getIntExtra("EXTRA_SAVE_VIDEO_BACKPLAY_MODE", 0);
        mIndicateTime = intent.getLongExtra("EXTRA_SAVE_VIDEO_INDICATE_TIME", 0);
        mCameraEventStartTime = intent.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", 0);
        mCameraEventEndTime = intent.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", 20);
        picPath = intent.getStringExtra("PIC_PATH");
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
        dbg.D(Tag, "setExtraInfo >>> mBackPlayMode=" + mBackPlayMode + " >>> mIndicateTime=" + mIndicateTime + " >>> mCameraEventStartTime=" + mCameraEventStartTime + " >>> mCameraEventEndTime=" + mCameraEventEndTime + " >>> mTotalTime=" + mTotalTime);

        if (mBackPlayMode == 0) {
            String planInfoList = SharedPreferencesUtil.getString("EXTRA_CLOUD_PLAY_INFO", null);
            Gson gson = new Gson();
            mCloudPlayInfoList = gson.fromJson(planInfoList, new TypeToken<List<CloudPlayInfo>>() {
            }.getType());
            dbg.D(Tag, "setExtraInfo >>> mCloudPlayInfoList.size()=" + mCloudPlayInfoList.size());
            if (!mCanChangeTime) mIndicateTime = mCloudPlayInfoList.get(0).getStartTime();
        } else {
           // The sub-device found for this channel supplies the subId sent with setLocalStoreCfg;
           // when none is found an empty id is sent.
           mSubDevice = mDevice.findSubDeviceByChannel(mDevChn);
            if (!mCanChangeTime) mIndicateTime = mCameraEventStartTime;//如果不能改变时间，起始时间为告警起始时间
            MaxTime = 30;
            if(isSupportRecord) {
                (mVideoPlay = new VideoPlay(mDevice.productType) {
                    @Override
                    public void onVideoQualityChanged(int quality) {
                    }

                    @Override
                    public void onRecordCallback(RecEventType type, long rec_start_timestamp,
                                                 long rec_stop_timestamp)
                    {

                    }

                    @Override
                    public void initAudioParams(int decode, int sampleRate, int bit) {

                    }

                    @Override
                    public void onViewPlay() {

                    }

                    @Override
                    public void onTFCallbackEvent(DecType decType, byte[] errorMsgData, String info) {
                        dbg.D(Tag, "onTFCallbackEvent >>> decType=" + decType);
                        // TF_RECORD_FINISH is the end of an mp4 save: the stage code moves to 3,
                        // playback and the debug dump are closed, and the result is shown.
                        if(decType == DecType.TF_RECORD_FINISH) {
                            timeOutCode = 3;
                            stopVideo();
                            closeDebugStream();
                            if(mSaveFile != null)
                                showResult(mSaveFile);
                        }
                    }

                    @Override
                    public synchronized void onVideoStream(String devId, AvFrame avFrame) {
                        super.onVideoStream(devId, avFrame);
                        timeOutCode = 2;
                        mHandler.removeCallbacks(timeOutRunnable);
                        mHandler.postDelayed(timeOutRunnable, 30000);
                        if (dbg.debuggable && streamType == VideoPlayView.StreamType.TFRecStream) {
                            try {
                                if(fos == null){
                                    fos = new FileOutputStream(mSaveFile.getAbsolutePath() + ".data");
                                }
                                dbg.D("SaveVideo_onVideoStream", "start:" +mSaveFile.getAbsolutePath() + ".data");
                                fos.write(avFrame.data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).setStreamType(VideoPlayView.StreamType.TFRecStream);
            }else{
                // Raw path: the frame type is read as a little-endian int at byte offset 4 of the
                // frame data. Types 8, 9, 10 and 52 are appended to the recording, type 11 ends it
                // and shows the result, and other types are ignored.
                mIVideoPlay = new IVideoPlay() {
                    @Override
                    public void onVideoStream(String devId, AvFrame avFrame) {
                        nFrameType = Packet.byteArrayToInt_Little(avFrame.data, 4);
                        dbg.D("VideoPlay_H265", "nFrameType=" + nFrameType);
                        if (nFrameType == 8
                                || nFrameType == 9
                                || nFrameType == 10
                                || nFrameType == 52) {
                            H265RecordUtil.putFrame(avFrame.data, avFrame.dataLen);
                        }else  if(nFrameType == 11) {
                            H265RecordUtil.stopRecord();
                            if(mSaveFile != null)
                                showResult(mSaveFile);
                        }
                    }
                };
            }
        }
        // Example: mIndicateTime 1000 and event end 1045 give 45; in TF mode computeTotalTime then
        // caps it at 30 and leaves mSecond at 20.
        mTotalTime = (int) (mCameraEventEndTime - mIndicateTime);//告警结束时间 - 起始探索时间
        computeTotalTime();
    }

    /**
     * Keeps the selected seconds inside the window: with a 12-second window, mTotalTime stays 12
     * and mSecond drops from 20 to 12. It does not change mMinute.
     */
    private void computeTotalTime() {
        if (mTotalTime >= MaxTime) mTotalTime = MaxTime;//如果时间长度超过最长时间,则裁剪为最长时间
        if (mTotalTime < mSecond) mSecond = mTotalTime;
        dbg.D(Tag, "computeTotalTime >>> totalTime >>> " + mTotalTime);
    }

    @Override
    public String getSaveName() {
        String backPlay = mBackPlayMode == 0 ? "CLOUD" : "TF";
        return backPlay + "-" +
                (mDevice != null ? mDevice.deviceName : mActivity.getString(R.string.old_device)) +
                DateUtils.dateToStr(new Date(mIndicateTime * 1000L), new SimpleDateFormat(Pattern_HHmm_MM_dd_yyyy)) + "-" + (mMinute * 60 + mSecond) + "S";
    }

    @Override
    public String getStartTime() {
        return DateUtils.dateToStr(new Date(mIndicateTime * 1000L), new SimpleDateFormat(Pattern_HHmmss_yyyy_MM_dd));
    }

    @Override
    public void setMinute(String minute) {
        this.mMinute = Integer.parseInt(minute);
    }

    @Override
    public void setSecond(String second) {
        this.mSecond = Integer.parseInt(second);
        mView.setTime(getTime());
    }

    /**
     * Zero-padded, for example minute 1 and second 5 give "01:05".
     */
    private String getTime() {
        return String.format("%02d:%02d", mMinute, mSecond);
    }

    @Override
    public synchronized void loadDefaultWheelViewData() {
        int maxMinute = mTotalTime / 60;
        maxMinute = Math.min(maxMinute, 10);
        List<String> minuteList = new ArrayList<>();
        List<String> secondList = new ArrayList<>();
        dbg.D(Tag, "loadDefaultWheelViewData >>> maxMinute=" + maxMinute);
        for (int i = 0; i <= maxMinute; i++) {
            minuteList.add(String.valueOf(i));
        }

        int minSecond = mMinute == 0 ? 1 : 0;
        int maxSecond = mTotalTime + 1;
        maxSecond = Math.min(maxSecond, 60);
        if(minSecond == maxSecond) maxSecond++;
        dbg.D(Tag, "loadDefaultWheelViewData >>> minSecond=" + minSecond + " >>> maxSecond=" + maxSecond);
        for (int i = minSecond; i < maxSecond; i++) {
            secondList.add(String.valueOf(i));
        }
        mView.setDefaultDataToView(minuteList, secondList, minuteList.indexOf(String.valueOf(mMinute)), secondList.indexOf(String.valueOf(mSecond)));
        mView.setTime(getTime());
    }

    @Override
    public synchronized void reloadSecondWheelViewData() {
        // The upper bound subtracts the chosen minutes. For a 90-second window, minute 1 gives
        // 91-60 = 31, so seconds 0..30, and minute 0 gives min(91, 60) = 60, so seconds 1..59.
        int maxSecond = (mTotalTime + 1) - mMinute * 60;
        maxSecond = Math.min(maxSecond, 60);
        // Resets the seconds to the first value of the new range, so the selection lands on index
        // 0 and the shown time matches it.
        mSecond = mMinute == 0 ? 1 : 0;
        List<String> list = new ArrayList<>();
        int minSecond = mSecond;
        if(minSecond == maxSecond) maxSecond++;
        dbg.D(Tag, "reloadSecondWheelViewData >>> minSecond=" + minSecond + " >>> maxSecond=" + maxSecond);
        for (int i = minSecond; i < maxSecond; i++) {
            list.add(String.valueOf(i));
        }
        mView.setDataToSecondWheelView(list, list.indexOf(String.valueOf(mSecond)));
        mView.setTime(getTime());
    }

    @Override
    public void saveVideo(final String fileName) {
        dbg.D(Tag, "saveVideo >>> saveName=" + fileName);
        if(TextUtils.isEmpty(fileName)){
            showToast(mActivity.getString(R.string.title_name_is_empty_notice));
            return;
        }
        showLoading();
        isSaveSuc = false;
        dbg.D(Tag, "saveVideo >>> mBackPlayMode=" + mBackPlayMode);
        dbg.D(Tag, "saveVideo >>> isSupportRecord=" + isSupportRecord);
        File dir = FileUtils.getRecordDir(UserInfo.getUserName(), mDeviceId);
        mSaveFile = new File(dir.getAbsolutePath() + File.separator + fileName + (isSupportRecord ? endName:".gov"));
        int totalTime = mMinute * 60 + mSecond;
        if (mSaveFile.exists()) FileUtils.deleteFile(mSaveFile);
        if (mBackPlayMode == 0) {
            // Stops a previous download or conversion so an earlier save cannot finish into the
            // same target file.
            if (mCloudFileDownloadTask != null) mCloudFileDownloadTask.stopThread();
            if (mMediaPlayer != null) mMediaPlayer.stop();
            downloadFile(mSaveFile, totalTime);
        } else {
            if(mConnection == null)
                mConnection = mDevice.getConnection();
            // The connection is taken from the device once and reused on later saves; without a
            // live connection the save ends at once.
            if(!mConnection.isConnected()) {
                dismissLoading();
                mHandler.removeCallbacks(timeOutRunnable);
                showToast(mActivity.getString(R.string.connect_fails));
                return;
            }
            mHandler.removeCallbacks(timeOutRunnable);
            mHandler.postDelayed(timeOutRunnable, 30000);
            // Stops a VideoPlay still running from an earlier save before the stream is requested
            // again.
            if (isSupportRecord && mVideoPlay.isStartVideo) mVideoPlay.stopVideo();
            int currentTime = (int) (System.currentTimeMillis() / 1000);
            int timeZone = mDevice.getPTimeZone();
            // The device stream is requested with the current epoch seconds and the device time
            // zone, and frames go to whichever receiver setExtraInfo built. The recorder's output
            // is then pointed at the save file.
            mConnection.startVideo(mDevChn, (byte) 3, mDevice.getStreamPsw(), currentTime, timeZone, isSupportRecord ? mVideoPlay : mIVideoPlay);
            if(isSupportRecord)
            {
                mVideoPlay.startVideo();
                mVideoPlay.setFilePath(mSaveFile.getAbsolutePath(), 1);
            }else {
                H265RecordUtil.startRecord(mSaveFile.getAbsolutePath());
            }
            // Stage 1 means the stream was requested but no frame has arrived yet; the timeout
            // toast appends this code.
            timeOutCode = 1;
            // The device is told where the window starts via mIndicateTime. Product type 2 is sent
            // a length of 1 while other devices get the selected total; a rejection arrives in
            // onDevEvent.
            if(mDevice.productType == 2) {
                mDevModule.setLocalStoreCfg(mDevChn, (int) mIndicateTime, 2, 1, mSubDevice != null? mSubDevice.subId : "");
            }else
                mDevModule.setLocalStoreCfg(mDevChn, (int) mIndicateTime, 2, totalTime, mSubDevice == null? "" : mSubDevice.subId);
        }
    }

    /**
     * Stage of the TF save shown in the timeout toast: 1 after the request, 2 once frames arrive,
     * 3 when the recording finished.
     */
    int timeOutCode;
    final int TIMEOUT = 30000;//30秒超时
    /**
     * Fires after 30 seconds without progress. It is skipped when the activity is gone, so no
     * dialog or toast is shown on a destroyed activity.
     */
    Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (mActivity == null || mActivity.isDestroyed()) return;
            dismissLoading();
            showToast(mActivity.getString(R.string.error_code_101) + "," + timeOutCode);
        }
    };

    /**
     * Walks the segments in order and takes every one up to and including the first whose end
     * reaches totalTime past mIndicateTime. Example: mIndicateTime 1000, totalTime 30, segment
     * ends 1010, 1025, 1040 select all three, because only 1040-1000 = 40 reaches 30. If no
     * segment reaches, the whole list is taken.
     */
    private void downloadFile(final File saveFile, final int totalTime) {
        mDownloadCounter = 0;
        dbg.D(Tag, "downloadFile >>> mCloudPlayInfoList.size()=" + mCloudPlayInfoList.size());
        dbg.D(Tag, "downloadFile >>> mIndicateTime=" + mIndicateTime);
        dbg.D(Tag, "downloadFile >>> totalTime=" + totalTime);
        if (mCloudPlayInfoList == null || mCloudPlayInfoList.size() == 0) {
            dismissLoading();
            showToast(mActivity.getString(R.string.no_data));
            return;
        }
        int index = 0;
        for (int i = 0; i < mCloudPlayInfoList.size(); i++) {
            CloudPlayInfo cloudPlayInfo = mCloudPlayInfoList.get(i);
            dbg.D(Tag, "downloadFile >>> cloudPlayInfo.getStartTime()=" + cloudPlayInfo.getStartTime() + " >>> cloudPlayInfo.getEndTime()=" + cloudPlayInfo.getEndTime());
            dbg.D(Tag, "downloadFile >>> (cloudPlayInfo.getEndTime() - mIndicateTime)=" + (cloudPlayInfo.getEndTime() - mIndicateTime));
            index = i + 1;
            if (cloudPlayInfo.getEndTime() - mIndicateTime >= totalTime) {
                break;
            }
        }
        dbg.D(Tag, "downloadFile >>> index=" + index + " >>> mCloudPlayInfoList.size()=" + mCloudPlayInfoList.size());
        // A subList view of mCloudPlayInfoList, so it must not be modified while the download
        // runs.
        final List<CloudPlayInfo> selected = mCloudPlayInfoList.subList(0, index);
        dbg.D(Tag, "downloadFile >>> totalTime=" + totalTime);
        dbg.D(Tag, "downloadFile >>> index=" + index + " >>> ListTotalTime=" + (selected.get(selected.size() - 1).getEndTime() - selected.get(0).getStartTime()));
        mCloudFileDownloadTask = new CloudFileDownloadTask(null, selected, new CloudFileDownloadTask.OnFileDownloadListener() {
            @Override
            public boolean onFileDownload(boolean isSuc, CloudPlayInfo cloudPlayInfo) {
                // The save file was deleted in saveVideo, so on a failed segment showResult finds
                // no file and reports the save as failed.
                if (!isSuc) {
                    showResult(saveFile);
                    return false;
                }
                mDownloadCounter++;
                // Merging starts only after the last selected segment succeeds, and only once,
                // because the counter reaches the list size a single time.
                if (mDownloadCounter == selected.size()) {
                    mergeFile(saveFile, totalTime, selected);
                }
                return true;
            }
        });
        mCloudFileDownloadTask.start();
    }

    /**
     * Joins the downloaded segments byte for byte, in list order, into temp.mp4 in the play cache;
     * missing or unreadable segments are skipped. On an I/O error the temp file is deleted, so the
     * final check routes to a failed result.
     */
    private void mergeFile(File saveFile, int totalTime, List<CloudPlayInfo> data) {
        String playFileCacheDir = FileUtils.getPlayFileCacheDir(UserInfo.getUserName(), mDeviceId);
        mTempFile = new File(playFileCacheDir + File.separator + "temp.mp4");
        dbg.D(Tag, "mergeFile >>> saveFile.getAbsolutePath()=" + saveFile.getAbsolutePath());
        dbg.D(Tag, "mergeFile >>> mTempFile.getAbsolutePath()=" + mTempFile.getAbsolutePath());
        // Offset in seconds of the chosen start inside the first segment; for example, a start of
        // 1000 with the first segment beginning at 990 gives 10. It is used as the seek for
        // convertVideo.
        int iFrame = (int) (mIndicateTime - data.get(0).getStartTime());
        FileOutputStream tempFos = null;
        try {
            File file;
            tempFos = new FileOutputStream(mTempFile);
            for (int i = 0; i < data.size(); i++) {
                CloudPlayInfo cloudPlayInfo = data.get(i);
                file = new File(cloudPlayInfo.getFilePath());
                if (FileUtils.isFileExists(file)) {
                    byte[] bytes = getDataFromFile(file);
                    if (bytes == null) continue;
                    tempFos.write(bytes);
                    tempFos.flush();
                }
            }
        } catch (FileNotFoundException e) {
            FileUtils.deleteFile(mTempFile);
            e.printStackTrace();
        } catch (IOException e) {
            FileUtils.deleteFile(mTempFile);
            e.printStackTrace();
        } finally {
            try {
                if (tempFos != null) {
                    tempFos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (FileUtils.isFileExists(mTempFile)) {
              // mp4 saves are trimmed by the player, and the result arrives through its finish
              // callback. The .gov case copies the whole temp file in 1 KB chunks and shows the
              // result right away, deleting the target if copying fails.
              if(isSupportRecord){
                convertVideo(mTempFile, saveFile, iFrame, totalTime);
            }else {
                  dbg.D("Save_Presenter", "iFrame=" + iFrame / 3 + ",seekTime=" + iFrame);
                  FileOutputStream fos = null;
                  FileInputStream fis = null;
                  try {
                      fos = new FileOutputStream(saveFile);
                      fis = new FileInputStream(mTempFile);
                      byte[] buf = new byte[1024];
                      int a = 0;
                      while((a = fis.read(buf)) != -1)
                      {
                          fos.write(buf, 0, a);
                      }
                  } catch (FileNotFoundException e) {
                      e.printStackTrace();
                      FileUtils.deleteFile(saveFile);
                  } catch (IOException e) {
                      e.printStackTrace();
                      FileUtils.deleteFile(saveFile);
                  }finally {
                      try {
                          if(fis != null) {
                              fis.close();
                          }
                      } catch (IOException e) {
                          e.printStackTrace();
                      }
                      try {
                          if(fos != null) {
                              fos.close();
                          }
                      } catch (IOException e) {
                          e.printStackTrace();
                      }
                  }

                showResult(saveFile);
            }
        }else
            showResult(saveFile);
    }

    /**
     * Reads the whole file into memory through a 10 KB buffer, and the buffer variable is reused
     * for the result. Returns null on any I/O error, which mergeFile treats as a segment to skip.
     */
    private byte[] getDataFromFile(File file) {
        dbg.D(Tag, "getDataFromFile >>> path=" + file.getAbsolutePath());
        byte[] bytes = new byte[10240];
        InputStream is = null;
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            is = new FileInputStream(file);
            int len;
            while ((len = is.read(bytes)) != -1) {
                bos.write(bytes, 0, len);
            }
            bytes = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            bytes = null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }

    /**
     * The player is created once and reused across saves. The finish callback is registered before
     * convert starts, so AVRetPlayRecRecordFinish can reach showResult; other event types are only
     * logged. The seek and length are in seconds as computed in mergeFile and saveVideo.
     */
    private void convertVideo(File temp, final File desFile, int seekTo, int totalTime) {
        FileUtils.deleteFile(desFile);
        if (mMediaPlayer == null) {
            mMediaPlayer = new GosCloudMediaPlayerImpl();
        }
        mMediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            @Override
            public void recCallBack(RecEventType type, long rec_start_timestamp, long rec_stop_timestamp) {
                dbg.d(Tag, "recCallBack >>> type = " + type + ";data=" + rec_start_timestamp + ";flag=" + rec_stop_timestamp);
                switch (type) {
                    case AVRetPlayRecRecordFinish:
                        showResult(desFile);
                        break;
                }
            }
        });
        dbg.D(Tag, "convertVideo >>> seekTo=" + seekTo);
        dbg.D(Tag, "convertVideo >>> totalTime=" + totalTime);
        mMediaPlayer.convert(temp.getAbsolutePath(), desFile.getAbsolutePath(), seekTo, totalTime);
    }

    /**
     * Set by showResult on success, so onResume can repeat the saved path and close the screen if
     * the user comes back after leaving it.
     */
    private boolean isSaveSuc;
    private String savePath;

    @Override
    public void onResume() {
        super.onResume();
        if (isSaveSuc) {
            showLongToast(mActivity.getString(R.string.save_video_path) + savePath);
            // Closes the activity after one second so the path toast stays visible first, unless
            // the activity is already finishing.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mActivity != null && !mActivity.isFinishing())
                        mActivity.finish();
                }
            }, 1000);
        }
    }

    /**
     * Posts to the UI thread, so it can be called from download, player or stream callbacks.
     * Success is judged only by the file existing. For .gov saves, the thumbnail at picPath is
     * renamed to the save path with .jpg, or deleted on failure. The screen is left in both cases.
     */
    private void showResult(final File desFile) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only TF saves arm the timeout, so only they need it cleared here.
                if(mBackPlayMode == 1)
                    mHandler.removeCallbacks(timeOutRunnable);
                dismissLoading();
                if (FileUtils.isFileExists(desFile)) {
                    savePath = desFile.getAbsolutePath();
                    isSaveSuc = true;
                    FileUtils.scanFile(mActivity, desFile.getAbsolutePath());
                    showLongToast(mActivity.getString(R.string.save_video_path) + desFile.getAbsolutePath());
                    if(!isSupportRecord && picPath != null){
                        String  path = savePath.replace(".gov", ".jpg");
                        File file = new File(picPath);
                        if(file.exists()){
                            file.renameTo(new File(path));
                        }
                    }
                } else {
                    showToast(mActivity.getString(R.string.message_save_failed));
                    FileUtils.deleteFile(desFile);
                    if(!isSupportRecord && picPath != null){
                        File file = new File(picPath);
                        FileUtils.deleteFile(file);
                    }
                }

                mActivity.onBackPressed();
            }
        });
    }

    @Override
    public void release() {
        if (mBackPlayMode == 0) {
            if (mCloudFileDownloadTask != null) mCloudFileDownloadTask.stopThread();
            if (mMediaPlayer != null) mMediaPlayer.release();
            if (mTempFile != null) FileUtils.deleteFile(mTempFile);
        }
    }

    @Override
    public void deleteTempPic() {
        if (picPath == null) return;
        File file = new File(picPath);
        if(file.exists()){
            FileUtils.deleteFile(file);
        }
    }

    @Override
    public void detachView() {
        if(mBackPlayMode != 0){
            if(mConnection != null) mConnection.stopVideo(mDevChn, (byte) 4, isSupportRecord ? mVideoPlay : mIVideoPlay);
            if(isSupportRecord)
                mVideoPlay.stopVideo();
            else
                H265RecordUtil.stopRecord();
        }
        closeDebugStream();
        if(mHandler != null)
            mHandler.removeCallbacks(timeOutRunnable);
        super.detachView();
    }

    /**
     * Resets the stream to null after closing, so a later debug write in onVideoStream opens a
     * fresh file instead of writing to a closed one.
     */
    private void closeDebugStream() {
        if (fos == null) return;
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        fos = null;
    }
}
