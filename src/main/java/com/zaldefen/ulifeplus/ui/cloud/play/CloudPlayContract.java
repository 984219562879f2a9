/*
 * Declares two nested interfaces and no code: the presenter calls View, the screen calls
 * Presenter, and Presenter extends IPresenter<View>, which ties any presenter to this View type.
 * Members of an interface are implicitly public and static, so unlike a contract written as a
 * class, both interfaces can be implemented outside this package. Several View methods return
 * values, so the presenter also reads state from the screen, not only pushes to it.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.graphics.drawable.Drawable;

import com.zaldefen.media.player.GosCloudMediaPlayer;
import com.zaldefen.media.player.SingleVideoPlayView;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.IPresenter;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;

import java.util.List;

/**
 * Pairs the combined live/TF/cloud playback screen with its presenter: the presenter fetches the
 * TF card and cloud lists and drives playback, the view shows the time scale, the day list and the
 * player states.
 */
public interface CloudPlayContract {
    interface View {
        void TfCardIsFormatted();

        void addOneDay(List<DayTime> dateList, boolean backToCurrentTime);

        void drivenScrollToTimePosition(boolean isSelected, long time);

        /**
         * Returns a CameraEvent, letting the presenter read events back from the screen by type
         * and time.
         */
        CameraEvent getCameraEventByTime(EventType eventType, long indicateTime);

        long getDateTime();

        /**
         * Both View and Presenter declare a getter returning a GosCloudMediaPlayer.
         */
        GosCloudMediaPlayer getGosCloudMediaPlayer();

        long getLastAlarmEventEndTime();

        long getLastNormalEventStartTime();

        void handleResumeView(boolean isOnline);

        void hidePreview();

        void hideVideoLoadingProgress();

        void isSupportRecord(boolean isCloud, boolean isSupport, String filePath);

        void noCloudStorageNotice(int resId);

        void noTfCardNotice(int resId);

        void performSelectDay(int dayNum, String spinnerTag);

        void playBackPlay();

        void refreshLastEventList(List<CameraEvent> normalCameraEventList, List<CameraEvent> alarmCameraEventList);

        void refreshOldestEvent(long startTime);

        void restartTimeRefresh();

        void setBackPlayMode(int backPlayMode);

        void setDayTimeList(List<DayTime> dayList);

        void setDeviceData(Device device);

        void setDeviceOnline(Device device);

        void setEventList(List<CameraEvent> normalCameraEventList, List<CameraEvent> alarmCameraEventList);

        void setImageToPreview(String imagePath);

        void setTfPreviewPath(String previewPath);

        void showAndHideView(int currentPlayMode);

        void showAudioView(boolean isStartAudio);

        void showCaptureView(String savePicPath);

        void showCloudAdView();

        void showPlayStateView(boolean isVideoPlaying);

        void showPreview(String previewTime, Drawable image);

        void showTimeLine(long startTime, long endTime);

        void showVideoLoadingProgress();

    }

    interface Presenter extends IPresenter<View> {
        void audio(boolean isAudioStart);

        void capture();

        /**
         * One of three Presenter methods returning boolean, with requestDeviceData and
         * resetDevice; apart from the int and long getters, the rest return void, so any results
         * must reach the screen through View methods.
         */
        boolean checkTime(boolean isSystemTime, long indicateTime, long endTime, int selectedDayNum);

        /**
         * The parameter name BackPlayMode is capitalised as it stands; setBackPlayMode takes the
         * same int type.
         */
        void getBackPlayData(int BackPlayMode);

        int getBackPlayMode();

        void getCloudAlarmVideoList();

        void getCloudOssInfo();

        void getCloudSetMenuInfo();

        int getCurrentPlayMode();

        long getIndicateTime();

        void getLastCloudAlarmVideoList(long lastAlarmVideoEventStartTime);

        void getLastTFCardAlarmList(long lastAlarmEventEndTime);

        void getLastTFCardVideoList(long lastNormalEventStartTime);

        void getOldestTFCardVideoTime();

        void getPlayFileList(int action, long st, long et);

        void getTFCardAlarmList();

        void getTFCardVideoDateList();

        void getTFCardVideoList();

        /**
         * Takes eight arguments in one call, among them two flags, a position, three times and two
         * CameraEvent values; the order of the long arguments must match the implementation's.
         */
        void handleEvent(boolean fromUser, boolean isSystemCurrentTime, int position, long currentIndicateTime, long scaleStartTime, long longScaleTimeDuration, CameraEvent norEvent, CameraEvent alarmEvent);

        void initMediaPlayerController();

        void isToFourScreen(boolean isFourVideo);

        void playBackPlayVideo();

        boolean requestDeviceData();

        boolean resetDevice();

        void saveCapture(String savePath);

        void setBackPlayMode(int backPlayMode);

        void setCurrentPlayMode(int currentPlayMode);

        void setIndicateTime(long indicateTime);

        void setPause(boolean pause);

        void setSearchTime(int dayNum);

        /**
         * The only Presenter method taking a view object, so that frame reaches the presenter only
         * through this argument.
         */
        void startSaveVideoPage(SingleVideoPlayView previewPlayFrame);

        void stopBackPlay();

    }
}
