/*
 * Serves a horizontal RecyclerView timeline in which each item is one unit of the current
 * TimeScale, running from the start time to the end time, with times in seconds. The scale lives
 * in the static ScaleView.timeScale, which is shared with the views, so changing it here changes
 * every reader. The item count is recomputed from the range and scale whenever either changes.
 * Binding cuts the normal and alarm event lists down to each item's time window through
 * EventTimeComputeTool. Pinch zoom goes through setScaleFactor, which should first be called with
 * 1f to record the starting width.
 */
package com.zaldefen.ulifeplus.views.timescale.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.views.timescale.R;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;
import com.zaldefen.ulifeplus.views.timescale.entity.TimeScale;
import com.zaldefen.ulifeplus.views.timescale.utils.EventTimeComputeTool;
import com.zaldefen.ulifeplus.views.timescale.utils.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class TimeScaleAdapter extends RecyclerView.Adapter<TimeScaleAdapter.SimpleHolder> {
    static final String Tag = "TimeScaleAdapter";
    private final long OneDayHours = 24L;
    private long mStartTime;
    private long mEndTime;
    private int mTotalTimeScaleNum;

    private List<CameraEvent> mNormalCameraEventList = new ArrayList<>();
    private List<CameraEvent> mAlarmCameraEventList = new ArrayList<>();

    private ViewGroup mViewGroup;

    /**
     * 上次item的宽度
     */
    private int mOldItemWidth = -1;
    /**
     * 新的item的宽度
     */
    private int mNewItemWidth = -1;
    /**
     * 默认宽度
     */
    private int mDefaultItemWidth;
    /**
     * This and mDefaultItemWidth stay 0 until the first onCreateViewHolder reads them from
     * dimension resources.
     */
    private int mFourHourItemWidth;

    /**
     * Every constructor chains here, so creating any adapter resets the shared scale to TwoHour.
     */
    private TimeScaleAdapter() {
        ScaleView.timeScale = TimeScale.TwoHour;
    }

    /**
     * 按起始结束时间设置
     */
    public TimeScaleAdapter(long startTime, long endTime) {
        this();
        computeTotalTimeScaleNum(startTime, endTime);
    }

    public TimeScaleAdapter(long startTime, long endTime,
                            List<CameraEvent> normalCameraEventList,
                            List<CameraEvent> alarmCameraEventList) {
        this(startTime, endTime);
        initEventList(normalCameraEventList, alarmCameraEventList);
    }

    /**
     * 按天数设置
     */
    public TimeScaleAdapter(int dayNum) {
        this();
        setDays(dayNum);
    }

    public TimeScaleAdapter(int dayNum, List<CameraEvent> normalCameraEventList,
                            List<CameraEvent> alarmCameraEventList) {
        this(dayNum);
        initEventList(normalCameraEventList, alarmCameraEventList);
    }

    /**
     * Only the item count is recomputed here; the RecyclerView is not notified, and setScaleFactor
     * calls notifyDataSetChanged afterwards.
     */
    public void setTimeScale(TimeScale scale) {
        ScaleView.timeScale = scale;
        computeTotalTimeScaleNum(mStartTime, mEndTime);
    }

    public void setTime(long startTime, long endTime) {
        clearEventData();
        computeTotalTimeScaleNum(startTime, endTime);
    }

    /**
     * The date is formatted to a day string and parsed back, which drops the clock time and gives
     * local midnight today in milliseconds. The range runs from (dayNum - 1) days before that
     * midnight to two days after it, which is dayNum + 1 days in all. For dayNum = 3 that is four
     * days. If parsing fails, the range is left as it was, but the events have already been
     * cleared.
     */
    public void setDays(int dayNum) {
        clearEventData();
        long startTime, endTime;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        String s = simpleDateFormat.format(new Date());
        try {
            Date d = simpleDateFormat.parse(s);
            long time = d.getTime();

            endTime = time / 1000;
            startTime = endTime - (dayNum - 1) * 24 * 3600L;
            //结束时间再加两天
            computeTotalTimeScaleNum(startTime, endTime + 2 * 24 * 3600);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除数据
     */
    public synchronized void clearEventData() {
        mNormalCameraEventList.clear();
        mAlarmCameraEventList.clear();
    }

    /**
     * 添加一天进行分割点
     */
    public void addOneDay() {
        // Shifts the range by 86400 seconds (one day). Neither the events nor the RecyclerView are
        // touched; the same holds for the next two methods.
        computeTotalTimeScaleNum(mStartTime, mEndTime + 86400L);
    }

    /**
     * 删除一天进行分割点
     */
    public void removeOneDay() {
        computeTotalTimeScaleNum(mStartTime + 86400L, mEndTime);
    }

    /**
     * 添加和删除一天进行分割点
     */
    public void addOneDayAndRemoveOneDay() {
        computeTotalTimeScaleNum(mStartTime + 86400L, mEndTime + 86400L);
    }

    /**
     * Integer division drops any partial last unit. For example, an 86400-second span with a
     * 3600-second unit gives 24 items, and 90000 seconds still gives 24.
     */
    private void computeTotalTimeScaleNum(long startTime, long endTime) {
        mStartTime = startTime;
        mEndTime = endTime;
        long totalTimeSize = mEndTime - mStartTime;
        mTotalTimeScaleNum = (int) (totalTimeSize / ScaleView.timeScale.getLongTimeDuration());
        Log.i(Tag, "computeTotalTimeScaleNum >>> mTotalTimeScaleNum=" + mTotalTimeScaleNum);
    }

    public void setEventList(List<CameraEvent> normalCameraEventList,
                             List<CameraEvent> alarmCameraEventList) {
        initEventList(normalCameraEventList, alarmCameraEventList);
    }

    /**
     * 更新最后一次的事件列表
     */
    public synchronized void refreshLastEventList(List<CameraEvent> lastNormalCameraEventList,
                                                 List<CameraEvent> lastAlarmCameraEventList) {
        // The last stored normal event is dropped only when a non-empty normal batch arrives, so
        // the batch takes its place at the tail. Alarm events are appended with nothing removed,
        // and nothing is notified.
        int normalSize = mNormalCameraEventList.size();

        if (normalSize > 0) {
            //有新数据时删除最后一个事件
            if (lastNormalCameraEventList != null && lastNormalCameraEventList.size() > 0) {
                mNormalCameraEventList.remove(normalSize - 1);
            }
        }
        if (lastNormalCameraEventList != null) {
            mNormalCameraEventList.addAll(lastNormalCameraEventList);
        }
        if (lastAlarmCameraEventList != null) {
            mAlarmCameraEventList.addAll(lastAlarmCameraEventList);
        }
    }

    /**
     * 更新最老得一次事件
     */
    public synchronized void refreshOldestEvent(long oldestEventStartTime) {
        // Only a cutoff inside the inclusive range [mStartTime, mEndTime] trims the lists and
        // triggers a full rebind; any other value is ignored.
        Log.i(Tag, "refreshOldestEventList >>> eventStartTime=" + oldestEventStartTime);
        //只处理时间轴范围内的时间
        if (mStartTime <= oldestEventStartTime && oldestEventStartTime <= mEndTime) {
            resetListStartTime(mNormalCameraEventList, oldestEventStartTime);
            resetListStartTime(mAlarmCameraEventList, oldestEventStartTime);

            notifyDataSetChanged();
        }
    }

    /**
     * 重置事件的开始时间
     */
    private void resetListStartTime(List<CameraEvent> list, long eventStartTime) {
        // Only the head of the list is inspected, so the list is expected to be sorted by time.
        // Take a cutoff of 100 and events 50-90, 95-120 and 130-150. The first is removed because
        // 100 >= 90, the second has its start set to 100, and the loop stops there. An event
        // ending exactly at the cutoff is removed. The start time is changed on the event object
        // itself.
        while (true) {
            if (list.isEmpty()) {
                break;
            }

            CameraEvent removeCameraEvent = list.get(0);
            Log.i(Tag, "resetListStartTime >>> cameraEvent=" + removeCameraEvent);

            //移除设置时间之前的
            if (eventStartTime >= removeCameraEvent.getEndTime()) {

                list.remove(0);
                Log.i(Tag, "resetListStartTime >>> removeCameraEvent=" + removeCameraEvent);
            } else {
                if (eventStartTime > removeCameraEvent.getStartTime()) {
                    removeCameraEvent.setStartTime(eventStartTime);

                }
                CameraEvent stayCameraEvent = removeCameraEvent;
                Log.i(Tag, "resetListStartTime >>> resetCameraEvent=" + stayCameraEvent);
                break;
            }
        }
    }

    /**
     * Both lists are replaced, not merged, and a null argument leaves that list empty. The stored
     * lists hold the same event objects as the ones passed in.
     */
    synchronized private void initEventList(List<CameraEvent> normalCameraEventList,
                                            List<CameraEvent> alarmCameraEventList) {
        mNormalCameraEventList.clear();
        mAlarmCameraEventList.clear();
        if (normalCameraEventList != null) {
            mNormalCameraEventList.addAll(normalCameraEventList);
        }
        if (alarmCameraEventList != null) {
            mAlarmCameraEventList.addAll(alarmCameraEventList);
        }
    }

    /**
     * 获取最后一个普通事件的开始时间
     */
    synchronized public long getLastNormalEventStartTime() {
        // When there are no normal events, the timeline start is returned as the fallback.
        if (mNormalCameraEventList.isEmpty()) {
            return mStartTime;
        }

        return mNormalCameraEventList.get(mNormalCameraEventList.size() - 1).getStartTime();
    }

    /**
     * Unlike the normal variant, this returns the last alarm event's end time, and it falls back
     * to mStartTime when the list is empty.
     */
    synchronized public long getLastAlarmEventEndTime() {
        if (mAlarmCameraEventList.isEmpty()) {
            return mStartTime;
        }

        return mAlarmCameraEventList.get(mAlarmCameraEventList.size() - 1).getEndTime();
    }

    /**
     * 获取时刻下的事件
     */
    synchronized public CameraEvent getCameraEventByTime(EventType eventType, long time) {
        // Any type other than Normal is looked up in the alarm list.
        if (eventType == EventType.Normal) {
            return EventTimeComputeTool.findEvent(mNormalCameraEventList, time);
        }
        return EventTimeComputeTool.findEvent(mAlarmCameraEventList, time);
    }

    /**
     * 获取时刻距离近的事件
     */
    synchronized public CameraEvent getCameraEventNearByTime(EventType eventType, long time) {
        if (eventType == EventType.Normal) {
            return EventTimeComputeTool.findNearEvent(mNormalCameraEventList, time);
        }
        return EventTimeComputeTool.findNearEvent(mAlarmCameraEventList, time);
    }

    /**
     * Returns the unit's [start, start + span], or null when the position is at or past the item
     * count.
     */
    public long[] getItem(int position) {
        if (position < mTotalTimeScaleNum) {
            TimeScale timeScale = getTimeScale();
            int timeSpan = timeScale.getLongTimeDuration();
            int startTime = (int) (mStartTime + position * timeSpan);

            return new long[]{startTime, startTime + timeSpan};
        }
        return null;
    }

    public TimeScale getTimeScale() {
        return ScaleView.timeScale;
    }

    @Override
    public SimpleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent and the default widths are captured once. onBindViewHolder reads the parent's
        // measured width, so it depends on this having run.
        if (null == mViewGroup) {
            mViewGroup = parent;
            mDefaultItemWidth = mViewGroup.getResources().getDimensionPixelSize(R.dimen.TimeScaleItemView_viewWidth);
            mFourHourItemWidth = mViewGroup.getResources().getDimensionPixelSize(R.dimen.w_120px);
        }

        Log.i(Tag, "onCreateViewHolder");
        TimeScaleItemView timeScaleItemView = new TimeScaleItemView(parent.getContext());

        return new SimpleHolder(timeScaleItemView);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked first, so a single-item list reports 1 (head), not 3 (tail).
        if (position == 0) {
            //头部
            return 1;
        } else if (position == getItemCount() - 1) {
            //尾部
            return 3;
        } else {

            return 2;
        }
    }

    /**
     * Only the upper end is clamped. Division truncates toward zero, so a time less than one unit
     * before the start maps to 0, and earlier times give negative positions. With zero items the
     * result is -1.
     */
    public int getItemPositionByTime(long time) {
        int position = (int) ((time - mStartTime) / ScaleView.timeScale.getLongTimeDuration());

        if (position >= mTotalTimeScaleNum) {
            position = mTotalTimeScaleNum - 1;
        }

        return position;
    }

    @Override
    public void onBindViewHolder(SimpleHolder holder, int position) {
        // The width is applied before the layout type. The head and tail offsets are each half of
        // the parent's measured width.
        TimeScaleItemView itemView = holder.getTimeScaleItemView();
        //先设置宽度
        itemView.setWidth(mNewItemWidth);
        itemView
                .setLayoutType(getItemViewType(position), mViewGroup.getMeasuredWidth() / 2, mViewGroup.getMeasuredWidth() / 2);

        // Position 0 covers just its own unit, [S, S + D]. Every other position covers the
        // previous unit plus its own. With S = 0 and D = 7200, position 3 gets start 14400 and end
        // 28800.
        long start = mStartTime + position * ScaleView.timeScale.getLongTimeDuration();
        long end;

        if (position == 0) {
            end = start + ScaleView.timeScale.getLongTimeDuration();
        } else {
            start = start - ScaleView.timeScale.getLongTimeDuration();
            end = start + ScaleView.timeScale.getLongTimeDuration() + ScaleView.timeScale.getLongTimeDuration();
        }

        Log.i(Tag, "onBindViewHolder >>> position=" + position + " >>> mNewItemWidth=" + mNewItemWidth);
        //宽度不超过默认宽度的3/4时只显示颜色
        boolean onlyDisplayColorView = false;
        // A width of -1 means no zoom has happened yet, so full content is shown. The threshold is
        // computed multiply-first: a default of 200 gives 150, and a width of 150 shows only
        // colour.
        if (mNewItemWidth > 0) {
            onlyDisplayColorView = mNewItemWidth
                    <= getTimeScaleDefaultItemWidth(getTimeScale()) * 3 / 4;
        }

        //前后各扩展一个刻度单位
        itemView.setTvTextTime(start, mStartTime +position * getTimeScale().getLongTimeDuration(), end, position, onlyDisplayColorView);

        // The event windows are read back from the item view, so this must run after setTvTextTime
        // has set them.
        itemView.setEvent(
                EventTimeComputeTool.findEventTimeList(itemView.getCurrentScaleStartTime(), itemView
                        .getCurrentScaleEndTime(), mNormalCameraEventList)
                , EventTimeComputeTool.findEventTimeList(itemView.getCurrentScaleStartTime(), itemView
                        .getCurrentScaleEndTime(), mAlarmCameraEventList)
        );

    }

    /**
     * Returns -1 when nothing changes, otherwise the new item width. The 1f call fixes
     * mOldItemWidth as the baseline that later factors are multiplied by; until then it is -1.
     */
    public int setScaleFactor(float scaleFactor) {
        TimeScale oldScale = getTimeScale();
        int totalDefaultItemWidth = getTimeScaleDefaultItemWidth(oldScale);
        Log.i(Tag, "setScaleFactor >>> scaleFactor=" + scaleFactor);
        if (scaleFactor == 1f) {
            mOldItemWidth = mNewItemWidth != -1 ? mNewItemWidth : totalDefaultItemWidth;
            return -1;
        }

        // The direction argument is 0 when zooming in (factor > 1) and 1 otherwise.
        TimeScale newScale = TimeScale.getNextTimeScaleByOrder(oldScale, scaleFactor > 1 ? 0 : 1);
        Log.i(Tag, "setScaleFactor >>> curTimeScale=" + oldScale + " >>> nextTimeScale=" + newScale);
        //不变化的时候
        if (oldScale == newScale && mNewItemWidth == totalDefaultItemWidth) {
            return -1;
        }
        int newTotalDefaultItemWidth = getTimeScaleDefaultItemWidth(newScale);
        mNewItemWidth = (int) (mOldItemWidth * scaleFactor);
        //获取需要改变width的分界线，低于或者超过这个分界线就改变宽度，并且改变时间段，不然就不变化
        float ratio = (float) (newScale.getLongTimeDuration()) / oldScale.getLongTimeDuration();
        int width = (int) (newTotalDefaultItemWidth / ratio);
        Log.i(Tag, "setScaleFactor  >>> mNewItemWidth=" + mNewItemWidth + " >>> width=" + width + " >>> ratio=" + ratio);
        if ((scaleFactor > 1 && mNewItemWidth >= width) || (scaleFactor < 1 && mNewItemWidth <= width)) {
            //跳转不同的时间段后，按时间比例换算宽度
            setTimeScale(newScale);
            mNewItemWidth = (int) (mNewItemWidth * ratio);

            //4小时和40秒的Item宽度固定初始值
            if (newScale == TimeScale.FourHour || newScale == TimeScale.FortySecond) {
                mNewItemWidth = newTotalDefaultItemWidth;
            }
            mOldItemWidth = mNewItemWidth;
        }

        // Past the early returns, the list is always rebound, because the width changes even when
        // the scale does not.
        notifyDataSetChanged();

        return mNewItemWidth;
    }

    /**
     * 主要用于手动设置，在setScaleFactor中不需要
     */
    public void setNewItemWidth(int newItemWidth) {
        // Neither mOldItemWidth nor the RecyclerView is updated here.
        mNewItemWidth = newItemWidth;
    }

    /**
     * Only FourHour has its own width; every other scale uses the default.
     */
    public int getTimeScaleDefaultItemWidth(TimeScale scale) {
        switch (scale) {
            case FourHour:
                return mFourHourItemWidth;
            default:
                return mDefaultItemWidth;
        }
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    @Override
    public int getItemCount() {
        return mTotalTimeScaleNum;
    }

    /**
     * The cast in getTimeScaleItemView holds because onCreateViewHolder always wraps a
     * TimeScaleItemView.
     */
    class SimpleHolder extends RecyclerView.ViewHolder {

        public SimpleHolder(View itemView) {
            super(itemView);
        }

        public TimeScaleItemView getTimeScaleItemView() {

            return (TimeScaleItemView) itemView;
        }
    }
}
