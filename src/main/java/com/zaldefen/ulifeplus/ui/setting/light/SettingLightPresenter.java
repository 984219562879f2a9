/*
 * Manages the light schedule. The mTurnOn, mTurnOff and mSelectedDays fields hold the screen's
 * edits, the mCur fields the schedule the device holds, and hasChanged compares the two. A
 * getLightTimeInfo reply sets both to the device's values. saveData normalises the edits into the
 * mReq fields and sends them. Only a successful set reply copies mReq into the mCur baseline, then
 * closes the screen. mHour and mMinute are only the wheel positions for loadData, and the touch
 * flag is stored for the screen to read back.
 */
package com.zaldefen.ulifeplus.ui.setting.light;

import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetLightTimeInfoResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 灯光设置: reads the light schedule (getLightTimeInfo), keeps the edits of the screen (times as
 * "HH:mm", seven day flags) and sends them with setLightTimeInfo. The last schedule the device
 * holds is the baseline of hasChanged.
 */
public class SettingLightPresenter extends BasePresenter<SettingLightContract.View> {

    private static final int DAYS = 7;

    private String mTurnOnTime = "00:00";
    private String mTurnOffTime = "00:00";
    /**
     * Indexed 0..6; setSelectedDay ignores any index outside that range.
     */
    private boolean[] mSelectedDays = new boolean[DAYS];

    private String mCurTurnOnTime = mTurnOnTime;
    private String mCurTurnOffTime = mTurnOffTime;
    private boolean[] mCurSelectedDays = new boolean[DAYS];

    /** values of the save in flight; they become the baseline when the device accepts them */
    private String mReqTurnOnTime, mReqTurnOffTime;
    private boolean[] mReqSelectedDays;

    private int mHour;
    private int mMinute;
    private boolean mSwitchButtonTouched;

    @Override
    public void onDevEvent(String deviceId, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        int code = result.getResponseCode();
        if (DevResult.DevCmd.getLightTimeInfo == cmd) {
            dismissLoading();
            if (code == 0 && result instanceof GetLightTimeInfoResult) {
                GetLightTimeInfoResult info = (GetLightTimeInfoResult) result;
                mCurTurnOnTime = format(info.beginHour, info.beginMinute);
                mCurTurnOffTime = format(info.endHour, info.endMinute);
                mCurSelectedDays = info.getEnableDays();
                mTurnOnTime = mCurTurnOnTime;
                mTurnOffTime = mCurTurnOffTime;
                // Cloned so edits to the day flags never change the baseline they are compared
                // against.
                mSelectedDays = mCurSelectedDays.clone();
                List<Boolean> days = new ArrayList<>();
                boolean enable = false;
                // The schedule counts as on when at least one day is selected; seven false flags
                // show it off.
                for (boolean day : mCurSelectedDays) {
                    days.add(day);
                    enable |= day;
                }
                mView.updateView(enable, mCurTurnOnTime, mCurTurnOffTime, days);
            } else {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, ErrorCodeUtil.handlePlatResultCode(code), R.dimen.w_22px);
            }
        } else if (DevResult.DevCmd.setLightTimeInfo == cmd) {
            dismissLoading();
            if (code == 0) {
                mCurTurnOnTime = mReqTurnOnTime;
                mCurTurnOffTime = mReqTurnOffTime;
                // The baseline takes what was sent, not edits made since, so hasChanged compares
                // against what the device now holds.
                mCurSelectedDays = mReqSelectedDays;
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_success, mActivity.getString(R.string.set_success), R.dimen.w_22px);
                delayedFinishAct();
            } else {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, ErrorCodeUtil.handlePlatResultCode(code), R.dimen.w_22px);
            }
        }
    }

    public void getLightTimeInfo() {
        showLoading();
        mDevModule.getLightTimeInfo(0);
    }

    /**
     * Sends the two times held here and the given day flags (index 0 first).
     */
    public void saveData(List<Boolean> selectedDays) {
        boolean[] days = new boolean[DAYS];
        // Flags past the seventh are dropped and absent ones stay false; a null list sends no day
        // at all.
        for (int i = 0; i < DAYS && selectedDays != null && i < selectedDays.size(); i++) {
            days[i] = selectedDays.get(i);
        }
        mSelectedDays = days.clone();
        // Times are re-parsed and re-formatted before sending, so " 7:5" is sent as 7 and 5 and
        // stored in the baseline as "07:05".
        int[] on = parse(mTurnOnTime);
        int[] off = parse(mTurnOffTime);
        mReqTurnOnTime = format(on[0], on[1]);
        mReqTurnOffTime = format(off[0], off[1]);
        mReqSelectedDays = days;
        showLoading();
        mDevModule.setLightTimeInfo(0, on[0], on[1], off[0], off[1], days);
    }

    public boolean hasChanged() {
        // Plain text comparison, so "7:05" and "07:05" count as different times.
        return !mCurTurnOnTime.equals(mTurnOnTime) || !mCurTurnOffTime.equals(mTurnOffTime)
                || !Arrays.equals(mCurSelectedDays, mSelectedDays);
    }

    /**
     * Fills the hour and minute wheels ("00".."23", "00".."59") and selects the hour and minute
     * set last.
     */
    public void loadData() {
        List<String> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(String.format("%02d", i));
        }
        List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minutes.add(String.format("%02d", i));
        }
        // mHour and mMinute serve as list positions; the lists start at "00", so position equals
        // value, and 7 selects "07".
        mView.setDataToView(hours, minutes, mHour, mMinute);
    }

    public void setHour(int hour) {
        mHour = hour;
    }

    public void setMinute(int minute) {
        mMinute = minute;
    }

    public void setSelectedDay(int day, boolean selected) {
        if (day >= 0 && day < DAYS) {
            mSelectedDays[day] = selected;
        }
    }

    public void setTurnOnTime(String time) {
        // null is stored as empty text, which parse reads as 00:00.
        mTurnOnTime = time == null ? "" : time;
    }

    public void setTurnOffTime(String time) {
        mTurnOffTime = time == null ? "" : time;
    }

    public void setSwitchButtonTouchStatus(boolean touched) {
        mSwitchButtonTouched = touched;
    }

    public boolean getSwitchButtonTouchStatus() {
        return mSwitchButtonTouched;
    }

    private static String format(int hour, int minute) {
        return String.format("%02d:%02d", hour, minute);
    }

    /** "HH:mm" as {hour, minute}; text of another form gives 0 for the part it lacks */
    private static int[] parse(String time) {
        int[] hm = new int[2];
        // Examples: "08:30" gives {8, 30}, "8" gives {8, 0}, "ab:30" gives {0, 30}, and "" gives
        // {0, 0}. No range is applied, so "25:99" gives {25, 99}.
        String[] parts = time == null ? new String[0] : time.trim().split(":");
        for (int i = 0; i < 2 && i < parts.length; i++) {
            try {
                hm[i] = Integer.parseInt(parts[i].trim());
            } catch (NumberFormatException e) {
                hm[i] = 0;
            }
        }
        return hm;
    }
}
