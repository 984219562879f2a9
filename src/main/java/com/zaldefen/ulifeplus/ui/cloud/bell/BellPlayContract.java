package com.zaldefen.ulifeplus.ui.cloud.bell;

import com.zaldefen.media.player.GosCloudMediaPlayer;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

/**
 * Holds the view and presenter interfaces of the single doorbell clip player: the presenter fetches
 * the clip (TF card or cloud), the view plays it and shows the results.
 */
public class BellPlayContract {
  interface View {
    void deleteSuccess(boolean isSuccess);

    void dissMissRotate();

    GosCloudMediaPlayer getGosCloudMediaPlayer();

    void loadTFVideo();

    void noTfCardNotice(int wordID);

    void play(String filePath);

    void showReplay(String filePath);

  }

  interface Presenter extends IPresenter<View> {
    void deleteFile(String filePath);

    void deleteFile(long[] delTimeList);

    void showDownloadSuccess();

    void getCloudMenuInfo();

    void getCloudOssInfo();

    GosCloudMediaPlayer getMediaPlayer();

    void getPlayFileList(int aCode, long startTime, long endTime);

    void getTFCardVideoDateList(long mSearchStartTime, long mSearchEndTime);

    void setSearchTime(long startOfDay, long endOfDay);

    void showReplay(String path);

    void startDownLoadVideo(long startTime, long recTime);

    void stopStream();

    void downLoadSuccess(String filePath);

  }
}
