package com.zaldefen.ulifeplus.ui.cloud.play.savevideo;

import android.content.Intent;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

/**
 * Pairs the save/cut clip screen with its presenter: the view shows the name, the start time and
 * the duration wheels; the presenter reads the launch extras, fills the wheels and saves the clip.
 */
public interface SaveVideoContract {
    interface View {
        void setDataToSecondWheelView(List<String> secondList, int secondPosition);

        void setDefaultDataToView(List<String> minuteList, List<String> secondList, int minutePosition, int secondPosition);

        void setSaveName(String saveName);

        void setTime(String time);

    }

    interface Presenter extends IPresenter<View> {
        void deleteTempPic();

        String getSaveName();

        String getStartTime();

        void loadDefaultWheelViewData();

        void release();

        void reloadSecondWheelViewData();

        void saveVideo(String fileName);

        void setExtraInfo(Intent intent);

        void setMinute(String minute);

        void setSecond(String second);

    }
}
