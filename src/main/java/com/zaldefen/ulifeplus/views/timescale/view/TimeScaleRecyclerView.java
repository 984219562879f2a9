/*
 * Shows a horizontal, scrollable time ruler built by TimeScaleAdapter, draws a fixed vertical line
 * at the horizontal center, and keeps the time in seconds under that line in
 * mCenterLineIndicateTime. When a scroll settles, it finds the item view under the center, asks it
 * for the time at that x, and reports the time and the two events it returns to the
 * OnTimeIndicateListener. One shared Timer runs three kinds of one-shot tasks, all of which hand
 * their work to the UI thread with post: a one-second auto-advance that reschedules itself, a
 * periodic refresh, and a delayed caller-supplied Runnable. A two-finger pinch goes to a
 * ScaleGestureDetector, which changes the item width and scrolls again so the center time stays
 * put. The timer is recreated on attach and cancelled on detach, so every schedule call checks it
 * for null first.
 */
package com.zaldefen.ulifeplus.views.timescale.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.views.timescale.R;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;
import com.zaldefen.ulifeplus.views.timescale.entity.TimeScale;
import com.zaldefen.ulifeplus.views.timescale.interfaces.OnTimeIndicateListener;
import com.zaldefen.ulifeplus.views.timescale.interfaces.OnTimedRefreshListener;
import com.zaldefen.ulifeplus.views.timescale.utils.Log;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TimeScaleRecyclerView extends RecyclerView implements ScaleGestureDetector.OnScaleGestureListener {
    final static String Tag = "TimeScaleRecyclerView";

    // 中线颜色
    private int mCenterLineColor;
    // 中线的宽度
    private int mCenterLineWidth;
    // 中线的高度
    private int mCenterLineHeight;

    // 画笔
    private Paint mPaint;
    /**
     * Same object as the RecyclerView adapter once setTimeScaleAdapter runs; null before that and
     * after reset, and most public methods do nothing or return -1 or null while it is null.
     */
    private TimeScaleAdapter mTimeScaleAdapter;


    /**
     * Created in initData with this view as its listener, so pinch callbacks arrive in onScale,
     * onScaleBegin and onScaleEnd.
     */
    private ScaleGestureDetector mScaleGestureDetector;

    /**
     * Shared by the auto-move, refresh and return-time tasks; null between cancelTimer and the
     * next onAttachedToWindow.
     */
    private Timer mTimer;

    // 每次刻度尺移动动作完成后，设置1秒的任务，来接着自动移动
    private TimerTask m_AutoMoveTask;
    // 延时执行外部传入的返回当前回放时间的任务
    private TimerTask m_returnCurrentBackPlayTimeTask;

    /**
     * Horizontal and not reversed; every scroll-to-time goes through its
     * scrollToPositionWithOffset.
     */
    private LinearLayoutManager mLayoutManager;

    // 中线指向的时间（秒）
    private long mCenterLineIndicateTime = 0;
    // 是否允许 自动移动到当前时间的标记
    private boolean mAutoMoveToCurrentTime = true;
    // 是否允许 自动移动到下一秒的时间点 的标记
    private boolean mAutoMoveToNextTime = true;

    /**
     * True from startTimedRefresh until stopTimedRefresh. Both doRefresh and the posted runnable
     * check it, so stopping also ends a chain whose task has already fired.
     */
    private boolean mTimedRefresh = false;
    /**
     * In milliseconds, with a default of one minute; setRefreshTime takes seconds.
     */
    private long mRefreshTime = 60 * 1000;

    // 触摸的点位时间
    private long mTouchTime = 0;
    // View 相关
    private int mLeft;
    private int mTop;
    private int mRight;
    private int mBottom;
    /**
     * Horizontal center of the padded area, set by computeLayout. It is zero until the first
     * layout, and the idle-scroll handler skips its work while it is not positive.
     */
    private int mXCenter;
    private OnTimedRefreshListener mOnTimedRefreshListener;
    private OnTimeIndicateListener mOnTimeIndicateListener;


    /**
     * Set by onConfigurationChanged and consumed by the next dispatchDraw.
     */
    private boolean mOrientationChanged = false;
    // 是否允许外部驱动滚动的标记
    private boolean mDrivenScrollFlag = false;
    // 可以接收触摸滑动动作的标记
    private boolean mCanTouchScrollFlag = true;
    /**
     * Caller's listener, kept here because setOnScrollListener is overridden; the internal
     * listener forwards scroll states to it.
     */
    private OnScrollListener mOnScrollListener;


    /**
     * Last time passed to drivenScrollToTimePosition, recorded even when no scroll happens; -1
     * until the first call.
     */
    private long mSimulateDrivenScrollTime = -1;

    public TimeScaleRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeScaleRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Minimum sizes are in pixels.
        setMinimumHeight(100);
        setMinimumWidth(200);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeScaleRecyclerView);

        int defaultPanelColor = getResources().getColor(android.R.color.holo_orange_dark);


        mCenterLineColor = typedArray.getColor(R.styleable.TimeScaleRecyclerView_center_line_color, defaultPanelColor);
        // The defaults 3 and 180 are used as raw pixels when the attributes are absent.
        mCenterLineWidth = typedArray.getDimensionPixelSize(R.styleable.TimeScaleRecyclerView_center_line_width, 3);
        mCenterLineHeight = typedArray.getDimensionPixelSize(R.styleable.TimeScaleRecyclerView_center_line_height, 180);

        // The TypedArray must be recycled once the values are read; nothing reads it after this.
        typedArray.recycle();
        mPaint = new Paint();

        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(mCenterLineColor);
        // drawLine uses the stroke width, so this sets the thickness of the center line.
        mPaint.setStrokeWidth(mCenterLineWidth);

        initData();
    }

    /**
     * Does not register with RecyclerView. The internal listener installed through
     * super.setOnScrollListener in initData stays the only one registered by this method, and it
     * forwards to this one.
     */
    @Override
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    /**
     * Cancels a pending return-time task. Cancelling a task that has already run has no effect.
     */
    public synchronized void removeReturnCurrentBackPlayTimeTask() {
        if (m_returnCurrentBackPlayTimeTask != null) {
            m_returnCurrentBackPlayTimeTask.cancel();
        }
        m_returnCurrentBackPlayTimeTask = null;
    }

    /**
     * Runs r on the UI thread after delay milliseconds. A pending task is replaced, so only the
     * latest r runs, and r never runs if the timer has already been cancelled.
     */
    public synchronized void startReturnCurrentBackPlayTimeTask(final Runnable r, int delay) {
        if (m_returnCurrentBackPlayTimeTask != null) {
            m_returnCurrentBackPlayTimeTask.cancel();
        }
        m_returnCurrentBackPlayTimeTask = new TimerTask() {
            @Override
            public void run() {
                post(r);
            }
        };
        // mTimer is null after cancelTimer, so nothing is scheduled once the view is detached.
        // mTimer is created in initData and again when the view is attached.
        if (mTimer != null) {
            mTimer.schedule(m_returnCurrentBackPlayTimeTask, delay);
        }
    }

    /**
     * Returns -1 when no adapter is set.
     */
    public long getStartTime() {
        if (mTimeScaleAdapter != null) {
            return mTimeScaleAdapter.getStartTime();
        }
        return -1;
    }

    public long getEndTime() {
        if (mTimeScaleAdapter != null) {
            return mTimeScaleAdapter.getEndTime();
        }
        return -1;
    }

    /**
     * These day-editing calls change the adapter's range and then redraw every item with
     * notifyDataSetChanged.
     */
    public void addOneDay() {
        if (mTimeScaleAdapter != null) {
            mTimeScaleAdapter.addOneDay();
            mTimeScaleAdapter.notifyDataSetChanged();
        }
    }

    public void removeOneDay() {
        if (mTimeScaleAdapter != null) {
            mTimeScaleAdapter.removeOneDay();
            mTimeScaleAdapter.notifyDataSetChanged();
        }
    }

    public void addOneDayAndRemoveOneDay() {
        if (mTimeScaleAdapter != null) {
            mTimeScaleAdapter.addOneDayAndRemoveOneDay();
            mTimeScaleAdapter.notifyDataSetChanged();
        }
    }

    private void initData() {

        mScaleGestureDetector = new ScaleGestureDetector(getContext(), this);// 设置多点触控监听
        // 这边需要修改ScaleGestureDetector的mMinSpan变量
        // 说明：时间轴上两指之间扩大或缩小的距离可能很小，所以通过反射将两指最小距离改为1，使小幅度的缩放也能被识别。
        try {
            // If the field lookup or the set fails, the exception is only printed and the detector
            // keeps its own minimum span.
            Field field_mMinSpan = mScaleGestureDetector.getClass().getDeclaredField("mMinSpan");  // 获取sgd对象中通过Declared申明的指定字段
            field_mMinSpan.setAccessible(true); // mMinSpan变量不能直接访问
            field_mMinSpan.set(mScaleGestureDetector, 1);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // 初始化LayoutManager
        mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        setLayoutManager(mLayoutManager);

        // 设置自定义的OnScrollListener，在滑动停止时，调整状态的显示，以及将当前的item的正中间的时间值传递给活动界面
        super.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.i(Tag, "onScrollStateChanged >>> newState=" + newState);
                // Any scroll state change ends driven-scroll mode, so drivenScrollToTimePosition
                // ignores requests until resumeDrivenScroll is called again.
                mDrivenScrollFlag = false;
                // 正常情况下用户动作一结束，移除计划任务的动作
                removeAutoMoveTask();

                // 滑动停止时，计算中线指向的时间并通知监听者
                if (mTimeScaleAdapter != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Without a listener, the center time is not recomputed here and the auto-move
                    // task is not restarted on this path.
                    if (mXCenter > 0 && mOnTimeIndicateListener != null) {
                        // Uses y = 0, so the child found is the one whose horizontal span covers
                        // the center line.
                        View centerChildView = findChildViewUnder(mXCenter, 0);
                        if (centerChildView == null) {
                            return;
                        }
                        // The cast relies on every holder coming from TimeScaleAdapter.
                        TimeScaleAdapter.SimpleHolder holder = (TimeScaleAdapter.SimpleHolder) getChildViewHolder(centerChildView);
                        if (holder == null) {
                            return;
                        }

                        TimeScaleItemView timeScaleItemView = holder.getTimeScaleItemView();
                        int centerLineItemPosition = holder.getAdapterPosition();
                        mCenterLineIndicateTime = timeScaleItemView.computePositionTime(mXCenter);
                        Log.e("CloudPlayActivity","mCenterLineIndicateTime="+mCenterLineIndicateTime);
                        // The argument equals mCenterLineIndicateTime, which was just assigned, so
                        // the inequality check inside fails. The call only restarts the one-second
                        // task and returns false, and the listener is notified in the block below.
                        if (!autoMoveToNextTimePosition(mCenterLineIndicateTime, true)) {
                            // getCenterEvent returns a two-element array whose entries are passed
                            // on in order.
                            CameraEvent[] cameraEvents = timeScaleItemView.getCenterEvent(mCenterLineIndicateTime);
                            mOnTimeIndicateListener.onTimeIndicate(true, false, centerLineItemPosition, mCenterLineIndicateTime,
                                    timeScaleItemView.getCurrentScaleStartTime(), ScaleView.timeScale.getLongTimeDuration(),
                                    cameraEvents[0], cameraEvents[1]);

                            // On the ten-second scale, snaps the item so the computed time sits
                            // exactly on the center. For example, with mXCenter 540 and the time
                            // 120 px into the item, the item's left edge is placed at 420.
                            if (mTimeScaleAdapter.getTimeScale() == TimeScale.TenSecond) {
                                // 滑动到对应的时间位置
                                mLayoutManager.scrollToPositionWithOffset(centerLineItemPosition, (int) (mXCenter - timeScaleItemView.computeTimePositionLeftOffsetSpace(mCenterLineIndicateTime)));
                            }
                        }
                    }
                }

                // Not reached when the handler returned early because no child or holder lay under
                // the center.
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(TimeScaleRecyclerView.this, newState);
                }
            }

        });
        // 初始化计时器
        mTimer = new Timer();


    }

    /**
     * 钩子函数赋值
     */
    public void setOnTimeIndicateListener(OnTimeIndicateListener onTimeIndicateListener) {
        mOnTimeIndicateListener = onTimeIndicateListener;
    }

    //p为毫秒时间戳
    public static String stampToDate(long p) {
        // Formats milliseconds in the default time zone; callers here pass seconds multiplied by
        // 1000.
        String res;
        //设置时间格式
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        res = simpleDateFormat.format(new Date(p));

        return res;

    }

    /**
     * 重新设置自动移动的定时任务；在允许自动移动时，将中线移动到指定时间并通知监听者
     *
     * @return 是否发生了移动
     */
    private boolean autoMoveToNextTimePosition(long indicateTime, boolean isShowFlag) {
        // Returns true only when it scrolled. It first reschedules the one-second task, and that
        // task calls this method again with the center time plus one, so each call keeps the
        // auto-advance chain running while a timer exists, even when both flags are off.
        Log.i(Tag, "autoMoveToNextTimePosition >>> mAutoMoveToCurrentTime=" + mAutoMoveToCurrentTime + " >>> mAutoMoveToNextTime=" + mAutoMoveToNextTime);
        Log.i(Tag, "autoMoveToNextTimePosition >>> indicateTime=" + indicateTime + " >>> mCenterLineIndicateTime=" + mCenterLineIndicateTime);

        startAutoMoveTask();
        // With both flags off, nothing moves, but the task started above still fires a second
        // later.
        if (!mAutoMoveToCurrentTime &&
                !mAutoMoveToNextTime) {
            return false;
        }
        boolean centerTimeAtCurrentTimeFlag = false;
        if (mTimeScaleAdapter != null) {
            long now = System.currentTimeMillis() / 1000L;
            Log.i(Tag, "autoMoveToNextTimePosition >>> indicateTime=" + indicateTime + " >>> currentTime=" + now);
            Log.e("CloudPlayActivity","autoMoveToNextTimePosition >>> indicateTime="+indicateTime+" >>> currentTime="+now+";" +mAutoMoveToCurrentTime);
            Log.e("CloudPlayActivity","autoMoveToNextTimePosition >>> indicateTime="+stampToDate(indicateTime*1000l)+" >>> currentTime="+stampToDate(now*1000l));
            // 不越过当前时间，且目标时间与中线时间不同时才移动
            if (!(mAutoMoveToCurrentTime && indicateTime > now) &&
                    mAutoMoveToNextTime && indicateTime != mCenterLineIndicateTime) {
                // Child views are cast to TimeScaleItemView, the item view type the adapter
                // supplies.
                TimeScaleItemView centerChildView = (TimeScaleItemView) findChildViewUnder(mXCenter, 0);
                if (centerChildView != null) {
                    // scrollToTimePosition also sets mCenterLineIndicateTime to the target, which
                    // is where the next tick's plus one starts from.
                    scrollToTimePosition(indicateTime, centerChildView.getLongScaleWidth());
                    if (mOnTimeIndicateListener != null) {
                        int centerLineItemPosition = mTimeScaleAdapter.getItemPositionByTime(indicateTime);
                        // Looks up the child under the center again after the scroll request
                        // before reading its events.
                        centerChildView = (TimeScaleItemView) findChildViewUnder(mXCenter, 0);
                        CameraEvent[] cameraEvents = centerChildView.getCenterEvent(indicateTime);
                        // The first field of the adapter item at that position is passed as the
                        // scale start time.
                        mOnTimeIndicateListener.onTimeIndicate(isShowFlag, false, centerLineItemPosition, indicateTime,
                                mTimeScaleAdapter.getItem(centerLineItemPosition)[0], ScaleView.timeScale.getLongTimeDuration(),
                                cameraEvents[0], cameraEvents[1]);
                    }
                    centerTimeAtCurrentTimeFlag = true;
                }
            }
        }
        Log.i(Tag, "autoMoveToNextTimePosition >>> moveFlag=" + centerTimeAtCurrentTimeFlag + " >>> fromUser=" + isShowFlag);
        return centerTimeAtCurrentTimeFlag;
    }

    /**
     * 如果存在自动移动到当前时间的任务，则彻底移除（解决同时触发了该自动任务和其他动作导致的时间出错的问题）
     */
    private synchronized void removeAutoMoveTask() {
        if (m_AutoMoveTask != null) {
            m_AutoMoveTask.cancel();
        }
        m_AutoMoveTask = null;
    }

    /**
     * 自动移动到每秒自增1的任务
     */
    private synchronized void startAutoMoveTask() {
        // Replaces any pending task and schedules one run after 1000 ms; repetition comes only
        // from autoMoveToNextTimePosition calling this method again.
        if (m_AutoMoveTask != null) {
            m_AutoMoveTask.cancel();
        }
        m_AutoMoveTask = new TimerTask() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Reads mCenterLineIndicateTime when it runs on the UI thread, not when it
                        // was scheduled.
                        autoMoveToNextTimePosition(mCenterLineIndicateTime + 1, false);
                    }
                });
            }
        };
        if (mTimer != null) {
            mTimer.schedule(m_AutoMoveTask, 1000L);
        }
    }

    private float showCurrentTimeIndicator(TimeScaleItemView centerChildView) {
        long now = System.currentTimeMillis() / 1000L;
        // Computes the indicator mode for the current second and passes both to setIndicator,
        // returning its float result.
        return centerChildView.setIndicator(centerChildView.getIndicatorMode(now), now);
    }

    /**
     * Creates an adapter only when the RecyclerView has none; otherwise it updates the existing
     * TimeScaleAdapter in place.
     */
    public void setDays(int days) {
        if (getAdapter() == null) {
            setTimeScaleAdapter(new TimeScaleAdapter(days));
        } else if (mTimeScaleAdapter != null) {
            mTimeScaleAdapter.setDays(days);
            mTimeScaleAdapter.notifyDataSetChanged();
        }
    }


    public void setTime(long startTime, long endTime) {
        if (getAdapter() == null) {
            setTimeScaleAdapter(new TimeScaleAdapter(startTime, endTime));
        } else if (mTimeScaleAdapter != null) {
            mTimeScaleAdapter.setTime(startTime, endTime);
            mTimeScaleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns null when no adapter is set.
     */
    public CameraEvent getCameraEventByTime(EventType eventType, long time) {
        CameraEvent cameraEvent = null;
        if (mTimeScaleAdapter != null) {
            cameraEvent = mTimeScaleAdapter.getCameraEventByTime(eventType, time);
        }
        return cameraEvent;
    }

    public CameraEvent getCameraEventNearByTime(EventType eventType, long time) {
        CameraEvent cameraEvent = null;
        if (mTimeScaleAdapter != null) {
            cameraEvent = mTimeScaleAdapter.getCameraEventNearByTime(eventType, time);
        }
        return cameraEvent;
    }

    public void setData(long tstartTime, long tendTime, List<CameraEvent> normalEventList, List<CameraEvent> alarmEventList) {
        // Each setData call builds a new adapter, so the center positioning in setTimeScaleAdapter
        // runs again.
        setTimeScaleAdapter(new TimeScaleAdapter(tstartTime, tendTime, normalEventList, alarmEventList));
    }

    public void setData(int days, List<CameraEvent> normalEventList, List<CameraEvent> alarmEventList) {
        setTimeScaleAdapter(new TimeScaleAdapter(days, normalEventList, alarmEventList));
    }

    public void setAutoMoveToCurrentTime(boolean autoMoveToCurrentTime) {
        mAutoMoveToCurrentTime = autoMoveToCurrentTime;
    }

    public void setAutoMoveToNextTime(boolean autoMoveToNextTime) {
        mAutoMoveToNextTime = autoMoveToNextTime;
    }

    /**
     * Turns both flags on and restarts the one-second chain from scratch.
     */
    public void startAutoMove() {
        setAutoMoveToCurrentTime(true);
        setAutoMoveToNextTime(true);
        removeAutoMoveTask();
        startAutoMoveTask();
    }

    /**
     * Clears both flags and cancels the pending tick.
     */
    public void stopAutoMove() {
        setAutoMoveToCurrentTime(false);
        setAutoMoveToNextTime(false);
        removeAutoMoveTask();
    }

    public void setOnTimedRefreshListener(OnTimedRefreshListener onTimedRefreshListener) {
        mOnTimedRefreshListener = onTimedRefreshListener;
    }

    public void setRefreshTime(int second) {
        // The multiplication is done in int before widening, so values above 2147483 seconds wrap
        // around.
        mRefreshTime = second * 1000;
    }

    public void stopTimedRefresh() {
        Log.i(Tag, "stopTimedRefresh");
        mTimedRefresh = false;
        // Cancels the pending task; the flag set just above makes an already-posted runnable skip
        // its work.
        if (mRefreshTask != null) {
            mRefreshTask.cancel();
        }
        mRefreshTask = null;
    }

    public void startTimedRefresh() {
        Log.i(Tag, "startTimedRefresh");
        if (mRefreshTask != null) {
            mRefreshTask.cancel();
        }
        mTimedRefresh = true;
        // The first onTimedRefresh arrives one interval from now, not immediately.
        doRefresh();
    }

    private TimerTask mRefreshTask;

    /**
     * Schedules one task after mRefreshTime. Its runnable schedules the next one before notifying,
     * so intervals are measured from each UI-thread run, and the listener is skipped while no
     * adapter is set.
     */
    private synchronized void doRefresh() {
        Log.i(Tag, "doRefresh >>> mRefreshTime=" + mRefreshTime);
        if (mTimedRefresh) {
            mRefreshTask = new TimerTask() {
                @Override
                public void run() {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(Tag, "doRefresh >>> run()");
                            if (mTimedRefresh) {
                                doRefresh();
                                if (mOnTimedRefreshListener != null && mTimeScaleAdapter != null) {
                                    mOnTimedRefreshListener.onTimedRefresh();
                                }
                            }
                        }
                    });
                }
            };
            if (mTimer != null) {
                mTimer.schedule(mRefreshTask, mRefreshTime);
            }
        }
    }

    /**
     * Positions the center 500 ms after the adapter is set. If auto-move to current time is on and
     * now is within the adapter's range, it targets the next second; otherwise, with auto-move to
     * next time on, it targets the start time; otherwise it only records the start time.
     */
    public void setTimeScaleAdapter(TimeScaleAdapter timeScaleAdapter) {
        mTimeScaleAdapter = timeScaleAdapter;

        setAdapter(timeScaleAdapter);

        long now = System.currentTimeMillis() / 1000L;
        if (mAutoMoveToCurrentTime && now >= mTimeScaleAdapter.getStartTime() && now <= mTimeScaleAdapter.getEndTime()) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // autoMoveToNextTimePosition reads the clock again, so this target of now + 1
                    // passes its not-later-than-now check only if the clock has moved past the
                    // next second by then; otherwise only the one-second task is started.
                    autoMoveToNextTimePosition(System.currentTimeMillis() / 1000L + 1L, false);
                }
            }, 500L);
        } else if (mAutoMoveToNextTime) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(Tag, "mAutoMoveToNextTime mCenterLineIndicateTime="+mTimeScaleAdapter.getStartTime());
                    mCenterLineIndicateTime=mTimeScaleAdapter.getStartTime();
                    Log.e("CloudPlayActivity","mCenterLineIndicateTime 2222="+mCenterLineIndicateTime);
                    // The target equals mCenterLineIndicateTime, which was just assigned, so this
                    // call does not scroll; it only starts the one-second task.
                    autoMoveToNextTimePosition(mCenterLineIndicateTime, false);
                }
            }, 500L);
        } else {
            mCenterLineIndicateTime=mTimeScaleAdapter.getStartTime();
            Log.e("CloudPlayActivity","mCenterLineIndicateTime 3333="+mCenterLineIndicateTime);
        }


    }

    /**
     * Does nothing without an adapter.
     */
    public void setEventList(List<CameraEvent> normalEventList, List<CameraEvent> alarmEventList) {
        if (mTimeScaleAdapter != null) {
            mTimeScaleAdapter.setEventList(normalEventList, alarmEventList);
            mTimeScaleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recomputes the padded bounds and center after every layout pass.
        computeLayout();
    }

    private void computeLayout() {
        Log.i(Tag, "computeLayout");
        mLeft = getPaddingLeft();
        mTop = getPaddingTop();

        // Example: width 1080 with 20 px padding on each side gives mLeft 20, mRight 1060 and
        // mXCenter 540.
        mRight = getMeasuredWidth() - getPaddingRight();
        mBottom = getMeasuredHeight() - getPaddingBottom();
        mXCenter = mLeft + (mRight - mLeft) / 2;
    }

    /**
     * 监听手机方向的变化。
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // The flag is set on any configuration change, not only on rotation.
        super.onConfigurationChanged(newConfig);
        if (mTimeScaleAdapter != null) {
            mOrientationChanged = true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after the children keeps the center line above the items.
        super.dispatchDraw(canvas);
        drawCenterLine(canvas);
        Log.i(Tag, "dispatchDraw");
        // Runs once per configuration change: the flag is cleared first, then the items are
        // rebound and the stored center time is scrolled back under the line.
        if (mOrientationChanged && mTimeScaleAdapter != null) {
            mOrientationChanged = false;
            mTimeScaleAdapter.notifyDataSetChanged();
            scrollToTimePosition(mCenterLineIndicateTime);
        }
    }


    // 绘制中线
    private void drawCenterLine(Canvas canvas) {
        if (mTimeScaleAdapter == null) {
            return;
        }
        // The line's length is mCenterLineHeight from the top padding, whatever the height of the
        // view.
        canvas.drawLine(mXCenter, mTop, mXCenter, mTop + mCenterLineHeight, mPaint);
    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {
        Log.i(Tag + "_onTouchEvent", "onTouchEvent >>> e.getPointerCount()=" + e.getPointerCount() + " >>> e.getAction()=" + e.getAction() + " >>> e=" + e.toString() + " >>> mCanTouchScrollFlag=" + mCanTouchScrollFlag);
        if (e.getPointerCount() == 1) {
            // 单指触屏移动
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    // Holds the press time in whole seconds until ACTION_UP turns it into a
                    // duration.
                    mTouchTime = System.currentTimeMillis() / 1000L;
                    removeAutoMoveTask();
                    break;
                case MotionEvent.ACTION_UP:
                    // 按住的时长计入中线指向的时间
                    long touchDuration = mTouchTime = System.currentTimeMillis() / 1000L - mTouchTime;
                    mCenterLineIndicateTime = mCenterLineIndicateTime + (touchDuration - 1);
                    // 设置自动前移的任务
                    startAutoMoveTask();
                    // After a pinch, the last finger's release is consumed here and single-finger
                    // scrolling is re-enabled.
                    if (!mCanTouchScrollFlag) {
                        mCanTouchScrollFlag = true;
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 缩放后剩余的单指不参与滑动
                    if (!mCanTouchScrollFlag) {
                        return true;
                    }
                    break;
                default:
                    break;
            }
            Log.i(Tag, "onTouchEvent >>> e.getPointerCount()=" + e.getPointerCount() + " >>> e.getAction()=" + e.getAction());
        } else if (e.getPointerCount() == 2 && e.getAction() != MotionEvent.ACTION_CANCEL) {
            if (mScaleGestureDetector == null) {
                return false;
            }
            // getAction() is compared raw, so the pointer-index bits decide which of the three
            // constants matches.
            switch (e.getAction()) {
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_2_DOWN:
                case MotionEvent.ACTION_POINTER_3_DOWN:
                    // 新的手指按下时重置缩放系数
                    if (mTimeScaleAdapter != null) {
                        // Resets the adapter's factor to 1 at the start of a pinch.
                        mTimeScaleAdapter.setScaleFactor(1.0f);
                    }
                    return mScaleGestureDetector.onTouchEvent(e);
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_POINTER_2_UP:
                case MotionEvent.ACTION_POINTER_3_UP:
                    // 有手指抬起后，直到全部抬起前不再响应单指滑动
                    mCanTouchScrollFlag = false;
                    return mScaleGestureDetector.onTouchEvent(e);
                default:
                    return mScaleGestureDetector.onTouchEvent(e);
            }
        }

        return super.onTouchEvent(e);
    }

    /**
     * 双指缩放时调整刻度宽度，并保持中线指向的时间不变
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Returning false keeps the detector accumulating from the last handled event, which is
        // the gesture start, since onScaleBegin returns true; so each factor is relative to where
        // the pinch began.
        if (mTimeScaleAdapter == null) {
            return false;
        }
        float scaleFactor = detector.getScaleFactor();
        Log.i("onScale_TAG", "onScale >>>.... scaleFactor=" + scaleFactor);
        if (scaleFactor == 1.0f) {
            mTimeScaleAdapter.setScaleFactor(scaleFactor);
        } else {
            // setScaleFactor returns the new item width; a non-positive value skips the
            // repositioning.
            float viewWidth = mTimeScaleAdapter.setScaleFactor(scaleFactor);
            Log.i("onScale_TAG", "onScale >>> viewWidth=" + viewWidth);
            if (viewWidth > 0) {
                Log.i("onScale_TAG", "onScale >>> scaleFactor=" + scaleFactor);
                int newPosition = mTimeScaleAdapter.getItemPositionByTime(mCenterLineIndicateTime);
                // 根据缩放后的View宽度，计算出偏移量
                int offsetX = (int) (mXCenter - (mCenterLineIndicateTime - mTimeScaleAdapter.getItem(newPosition)[0]) * viewWidth / ScaleView.timeScale.getLongTimeDuration());
                if (newPosition == 0) {
                    // For the first item the offset is shifted left by mXCenter more, so in the
                    // example above it becomes -300.
                    offsetX -= mXCenter;
                }
                Log.i("onScale_TAG", "onScale >>> newPosition=" + newPosition + ",offsetX=" + offsetX);
                mLayoutManager.scrollToPositionWithOffset(newPosition, offsetX);
            }
        }
        return false;
    }


    private void zoom(float scaleFactor) {
        Log.i(Tag, "zoom >>> scaleFactor=" + scaleFactor);
        if (scaleFactor == 1.0f) {
            return;
        }

        TimeScale timeScale = mTimeScaleAdapter.getTimeScale();
        // Order argument 0 is used when zooming in (factor above 1) and 1 when zooming out; it
        // returns early when the scale would not change.
        TimeScale newTimeScale = TimeScale.getNextTimeScaleByOrder(timeScale, scaleFactor > 1f ? 0 : 1);
        if (timeScale == newTimeScale) {
            return;
        }
        Log.i(Tag, "zoom >>> newTimeScale=" + newTimeScale);
        refreshView(SetView_ChangeScale, newTimeScale, null, null);
    }

    public void setTimeScale(TimeScale timeScale) {
        // Only changes the scale when an adapter exists and the scale differs.
        if (mTimeScaleAdapter != null && mTimeScaleAdapter.getTimeScale() != timeScale) {
            refreshView(SetView_ChangeScale, timeScale, null, null);
        }
    }

    public void refreshLastEventList(List<CameraEvent> normalEventList, List<CameraEvent> alarmEventList) {
        refreshView(SetView_RefreshLastEventList, null, normalEventList, alarmEventList);
    }

    /**
     * 刷新最旧一天的事件起始时间
     *
     * @param startTime 事件起始时间
     */
    public void refreshOldestEvent(long startTime) {
        if (mTimeScaleAdapter == null) {
            return;
        }
        mTimeScaleAdapter.refreshOldestEvent(startTime);
        mTimeScaleAdapter.notifyDataSetChanged();
    }

    /**
     * Request codes that select the branch in refreshView.
     */
    private static final int SetView_RefreshLastEventList = 1;
    private static final int SetView_ChangeScale = 0;

    private void refreshView(int to, TimeScale timeScale, List<CameraEvent> normalEventList, List<CameraEvent> alarmEventList) {
        if (mTimeScaleAdapter == null) {
            return;
        }
        switch (to) {
            case SetView_RefreshLastEventList:
                mTimeScaleAdapter.refreshLastEventList(normalEventList, alarmEventList);
                mTimeScaleAdapter.notifyDataSetChanged();
                break;
            case SetView_ChangeScale:
                // Reads the new scale's default width before switching, then rescrolls the stored
                // center time with that width so the time stays under the line.
                int itemDefaultWidth = mTimeScaleAdapter.getTimeScaleDefaultItemWidth(timeScale);
                mTimeScaleAdapter.setTimeScale(timeScale);
                mTimeScaleAdapter.setNewItemWidth(itemDefaultWidth);
                mTimeScaleAdapter.notifyDataSetChanged();

                scrollToTimePosition(mCenterLineIndicateTime, itemDefaultWidth);
                break;
            default:
                break;
        }
    }


    /**
     * 滚动到指定时间刻度，使其对准中线
     *
     * @param timeScalePosition 时间刻度，不大于0时使用起始时间
     * @param viewWidth         刻度的宽度
     */
    public void scrollToTimePosition(long timeScalePosition, float viewWidth) {
        if (mTimeScaleAdapter == null) {
            return;
        }
        // Any value of zero or less falls back to the adapter's start time.
        if (timeScalePosition <= 0) {
            timeScalePosition = mTimeScaleAdapter.getStartTime();
        }
        int newPosition = mTimeScaleAdapter.getItemPositionByTime(timeScalePosition);
        // Same offset formula as onScale: the time's distance from the item start, scaled by width
        // over the long-tick duration, is subtracted from the center.
        int offsetX = (int) (mXCenter - (timeScalePosition - mTimeScaleAdapter.getItem(newPosition)[0]) * viewWidth / ScaleView.timeScale.getLongTimeDuration());
        if (newPosition == 0) {
            offsetX -= mXCenter;
        }
        mLayoutManager.scrollToPositionWithOffset(newPosition, offsetX);
        // Records the new center time right away; the layout manager applies the scroll on its
        // next layout.
        mCenterLineIndicateTime = timeScalePosition;
        Log.e("CloudPlayActivity","mCenterLineIndicateTime 4444="+mCenterLineIndicateTime);
    }

    public long getCenterLineIndicateTime() {
        return mCenterLineIndicateTime;
    }

    /**
     * 滚动到指定的时间刻度
     *
     * @param timeScalePosition 时间刻度
     */
    public void scrollToTimePosition(long timeScalePosition) {
        // Uses the long-tick width of the child now under the center, and does nothing before
        // layout or when no child is there.
        TimeScaleItemView centerScaleView = (TimeScaleItemView) findChildViewUnder(mXCenter, 0);
        if (centerScaleView == null) {
            return;
        }
        scrollToTimePosition(timeScalePosition, centerScaleView.getLongScaleWidth());
    }

    /**
     * 停止滚动，调用stopDrivenScroll,使得mDrivenScrollFlag为false时，滚动无法得到处理。
     */
    public void stopDrivenScroll() {
        // The flag is also cleared on every scroll state change.
        mDrivenScrollFlag = false;
    }

    /**
     * 恢复正常模式，调用resumeDrivenScroll,使得mDrivenScrollFlag为true时，滚动才得以正常执行。
     */
    public void resumeDrivenScroll() {
        mDrivenScrollFlag = true;
    }

    public long getSimulateDrivenScrollTime() {
        Log.i(Tag, "geSimulateDrivenScrollTime >>> mSimulateDrivenScrollTime=" + mSimulateDrivenScrollTime);
        return mSimulateDrivenScrollTime;
    }

    /**
     * 自主移动滚动条到指定位置。
     *
     * @param scrollToTimePosition 滚动的时间
     * @return 滚动到的时间刻度，未滚动时返回-1
     */
    public long drivenScrollToTimePosition(long scrollToTimePosition) {
        Log.i(Tag, "drivenScrollToTimePosition >>> scrollToTimePosition=" + scrollToTimePosition + " >>> mDrivenScrollFlag=" + mDrivenScrollFlag);
        // Recorded before the check, so getSimulateDrivenScrollTime returns the last request even
        // when it was ignored.
        mSimulateDrivenScrollTime = scrollToTimePosition;
        // Scrolls only while driven mode is on and the time is positive; otherwise it returns -1.
        if (mDrivenScrollFlag && scrollToTimePosition > 0) {
            scrollToTimePosition(scrollToTimePosition);
            return scrollToTimePosition;
        }
        return -1;
    }

    /**
     * 获取最后一段正常事件开始时间
     */
    public long getLastNormalEventStartTime() {
        // Returns -1 when no adapter is set.
        if (mTimeScaleAdapter != null) {
            return mTimeScaleAdapter.getLastNormalEventStartTime();
        }
        return -1;
    }

    /**
     * 获取最后一段报警事件结束时间
     */
    public long getLastAlarmEventEndTime() {
        if (mTimeScaleAdapter != null) {
            return mTimeScaleAdapter.getLastAlarmEventEndTime();
        }
        return -1;
    }

    /**
     * 停止自动移动和定时刷新，恢复自动移动标记，并清除适配器
     */
    public void reset() {
        // Only acts when an adapter is set. The flags are set back to true after stopAutoMove
        // clears them, so the next adapter gets the default positioning; the timer is kept.
        if (mTimeScaleAdapter != null) {
            stopAutoMove();
            stopTimedRefresh();
            mAutoMoveToCurrentTime = true;
            mAutoMoveToNextTime = true;
            setAdapter(null);
            mTimeScaleAdapter = null;
        }
    }

    private synchronized void cancelTimer() {
        if (mTimer != null) {
            // Cancelling discards every scheduled task; setting the field to null makes later
            // schedule calls skip instead of failing.
            mTimer.cancel();
            mTimer.purge();
        }
        mTimer = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Locks on the same monitor as the synchronized task methods and cancelTimer.
        synchronized (this) {
            if (mTimer == null) {
                mTimer = new Timer();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels each task before the timer itself, so nothing fires after the view leaves the
        // window.
        stopAutoMove();
        stopTimedRefresh();
        removeReturnCurrentBackPlayTimeTask();
        cancelTimer();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on sending onScale for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
