/*
 * Declares the two sides of the timeline cloud-playback screen: View callbacks for previews,
 * thumbnails, the selected event, day and event lists and timeline scrolling, and a Presenter
 * bound to that View.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.ui.base.IPresenter;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;

import java.util.List;

public interface CloudPlayTimeLineDisposableContract {
    interface View {

        // 显示可以预览的封面
        void showPreviewImage(int eventId, String imgUrl);

        void onNetConnectChanged(int status);

        // 无云存储提示
        void noCloudStorageNotice(int index);

        // 显示缩略图
        void showCameraEventThumbnail(CameraEvent cameraEvent);

        // 选中的事件
        void showCameraEventSelectedView(CameraEvent cameraEvent, int index);

        void setDayTimeListView(List<DayTime> dayTimeList);

        // 事件列表
        void setEventList(List<CameraEvent> eventList , int alarmMinute);

        // 拖动时间轴
        void drivenScrollToTimePosition(long dayFirstSec);
    }

    /**
     * Adds no methods of its own; everything a presenter offers comes from IPresenter typed to
     * this View.
     */
    interface Presenter extends IPresenter<View> {

    }
}
