package com.zaldefen.ulifeplus.ui.setting.light.timesetting;

import android.content.Intent;

import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间选择: holds the hour and minute picked on the wheels, starting from the "HH:mm" the screen
 * was opened with, and hands the result back as "HH:mm" under TimePickerActivity.KEY_STRING with
 * TimePickerActivity.RESULT_CODE.
 */
public class TimePickerPresenter extends BasePresenter<TimePickerContract.View> {

    private int mHour;
    private int mMinute;

    /** "HH:mm"; null or text of another form leaves 00:00 for the parts it lacks */
    public void setTime(String time) {
        mHour = 0;
        mMinute = 0;
        if (time == null) {
            return;
        }
        String[] parts = time.trim().split(":");
        try {
            if (parts.length > 0) {
                mHour = Math.max(0, Math.min(23, Integer.parseInt(parts[0].trim())));
            }
            if (parts.length > 1) {
                mMinute = Math.max(0, Math.min(59, Integer.parseInt(parts[1].trim())));
            }
        } catch (NumberFormatException e) {
            // keeps what was read so far
        }
    }

    public void setHour(int hour) {
        mHour = hour;
    }

    public void setMinute(int minute) {
        mMinute = minute;
    }

    public void loadData() {
        List<String> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(String.format("%02d", i));
        }
        List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minutes.add(String.format("%02d", i));
        }
        mView.setDataToView(hours, minutes, mHour, mMinute);
    }

    public void setResultIntent() {
        Intent intent = new Intent();
        intent.putExtra(TimePickerActivity.KEY_STRING, String.format("%02d:%02d", mHour, mMinute));
        mActivity.setResult(TimePickerActivity.RESULT_CODE, intent);
    }
}
