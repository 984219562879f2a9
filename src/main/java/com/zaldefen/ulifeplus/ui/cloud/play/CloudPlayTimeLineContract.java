/*
 * Pairs the timeline playback view with its presenter. View declares the callbacks the presenter
 * drives: network status, scrolling to a time, previews, the day list and camera events. Presenter
 * adds nothing beyond IPresenter typed to this View.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.ui.base.IPresenter;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;

import java.util.List;

public interface CloudPlayTimeLineContract {
    interface View {
        void onNetConnectChanged(int status);

        void drivenScrollToTimePosition(long position);

        void showPreviewImage(int timeSlot, String path);

        void setDayTimeListView(List<DayTime> listDayTimes);

        void showCameraEventSelectedView(CameraEvent cameraEvent, int index);

        void showCameraEventThumbnail(CameraEvent CameraEvent);

        /**
         * hasCloudVideoData travels with the event list, so the view learns in the same call
         * whether any recording exists.
         */
        void setEventList(List<CameraEvent> cameraEventList, int cloudPreviewTimeTotal100k, boolean hasCloudVideoData);

        void noCloudStorageNotice(int msgId);
    }

    interface Presenter extends IPresenter<View> {
    }
}
