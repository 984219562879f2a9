package com.zaldefen.ulifeplus.ui.cloud.play;

import com.obravia.platform.device.domain.FileForMonth;
import com.obravia.platform.device.domain.StRecordInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

/**
 * Pairs the day-by-day event list (TF card or cloud) with its presenter. The Presenter declares
 * nothing beyond IPresenter bound to this View.
 */
public interface TFMessageContract {
    interface View {
        /** TF card records of the searched day. */
        void setRecordList(List<StRecordInfo> recordInfoList);

        /** Cloud records of the searched day. */
        void setCloudRecordList(List<CloudPlayInfo> cloudPlayInfoList);

        /** Days of the card that hold files (yyyyMMdd). */
        void setTimeRange(List<FileForMonth.ForMonth> forMonthList);

        /** First and last day that can be chosen, in milliseconds. */
        void setTimeRange(long minTime, long maxTime);

        /** The day shown, in milliseconds. */
        void setTime(long time);

        /** Row position whose picture changed. */
        void setPreview(int position);

        void setRefresh(boolean refresh);

        void noTfCardNotice(int msgId);

        void deleteSuccess(Boolean success);
    }

    interface Presenter extends IPresenter<View> {
    }
}
