package com.zaldefen.ulifeplus.ui.cloud.play;

import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.ui.base.IPresenter;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;

import java.util.List;

/**
 * Pairs the TF card recordings grid screen with its presenter. The Presenter declares nothing
 * beyond IPresenter bound to this View.
 */
public interface TFStoragePlayContract {
    interface View {
        void noCloudStorageNotice(int stringId);

        void noTfCardNotice(int stringId);

        void onNetConnectChanged(int connectType);

        void setDayTimeListView(List<DayTime> darTimeList);

        void setEventList(List<CameraEvent> mCameraEvents, int errorCode);

        void showCameraEventSelectedPlayProgressView(boolean isLoading, long currentPlayTime, long currentEventTotalTime);

        void showCameraEventSelectedView(CameraEvent cameraEvent, int index);

        void showCameraEventThumbnail(CameraEvent cameraEvent);

    }

    interface Presenter extends IPresenter<View> {
    }
}
