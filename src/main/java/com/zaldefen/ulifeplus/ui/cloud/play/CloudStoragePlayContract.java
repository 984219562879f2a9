package com.zaldefen.ulifeplus.ui.cloud.play;

import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.ui.base.IPresenter;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;

import java.util.List;

/**
 * Pairs the cloud recordings grid screen with its presenter. The Presenter declares nothing beyond
 * IPresenter bound to this View.
 */
public interface CloudStoragePlayContract {
    interface View {
        void noCloudStorageNotice(int resId);

        void onNetConnectChanged(int curNetType);

        void setDayTimeListView(List<DayTime> dayTimeList);

        void setEventList(List<CameraEvent> cameraEventList, int runStatus);

        void showCameraEventSelectedPlayProgressView(long startTime, long endTime);

        void showCameraEventSelectedView(CameraEvent cameraEvent, int index);

        void showCameraEventThumbnail(CameraEvent event);

    }

    interface Presenter extends IPresenter<View> {
    }
}
