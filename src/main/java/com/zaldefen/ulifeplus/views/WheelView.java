/*
 * Draws an on-screen direction pad (a large circle, four arrow bitmaps and a draggable knob) on a
 * SurfaceView from a background HandlerThread, and turns touches on it into direction codes for a
 * HandleCallback listener. surfaceCreated starts the drawer thread and posts this Runnable, and
 * draw() reposts itself every 50 ms, so the picture follows the touch state. onTouchEvent runs on
 * the UI thread and writes the shared fields clickType, clickPress, moveX and moveY, which draw()
 * reads on the drawer thread. The hit rectangles are built by the first frame, so touches are
 * ignored until one frame has been drawn.
 */
package com.zaldefen.ulifeplus.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.zaldefen.ulifeplus.R;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ulife.zaldefen.com.loglib.dbg;

/**
 * The Runnable side is the frame task: it is posted to mDrawerHandler and draws a single frame per
 * run.
 */
public class WheelView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    /**
     * Held for the whole of draw(), which is also synchronized, so two frames never overlap.
     */
    private final Lock mLock = new ReentrantLock();
    /**
     * Receives every step, scan and stop code this view produces; when null, touches are still
     * tracked but nothing is reported.
     */
    private HandleCallback mHandleCb;

    private Paint mClearPaint = new Paint();                            // 用于清屏
    /**
     * Bound to mThread's looper; a new one is made each time the surface is created.
     */
    private Handler mDrawerHandler;
    private HandlerThread mThread;
    private SurfaceHolder mSurfaceHolder;
    private Canvas mCanvas;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; run() draws nothing while it is
     * false.
     */
    private boolean mNeedRefresh;
    final int TYPE_BLACK = 0X01;
    final int TYPE_TRANS = 0X02;
    /**
     * Chosen from the layout attribute and read by init() for the big circle's colour, so it must
     * be set before init() runs.
     */
    int type = TYPE_BLACK;


    Paint bigCirclePaint;
    Paint midCirclePaintS;
    Paint midCirclePaintA;
    Paint midCirclePaint;
    /**
     * Touch hit areas: each arrow's drawing rectangle grown by paddArrow on every side, so the
     * finger need not land exactly on the arrow.
     */
    Rect mLRect;
    Rect mURect;
    Rect mRRect;
    Rect mDRect;
    Rect mMRect;

    /**
     * Where the arrow bitmaps are drawn; built once on the first frame from the bitmap sizes and
     * never resized afterwards.
     */
    Rect mLeftRect;
    Rect mUpRect;
    Rect mRightRect;
    Rect mDownRect;
    Rect mMidRect;


    /**
     * The pressed and normal bitmaps for each arrow are decoded from the same drawable, so a
     * pressed arrow looks like an idle one.
     */
    Bitmap mBmpLeftNor;
    Bitmap mBmpLeftPre;
    Bitmap mBmpUpNor;
    Bitmap mBmpUpPre;
    Bitmap mBmpRightNor;
    Bitmap mBmpRightPre;
    Bitmap mBmpDownNor;
    Bitmap mBmpDownPre;


    Bitmap bmpLeft;
    Bitmap bmpUp;
    Bitmap bmpRight;
    Bitmap bmpDown;


    /**
     * Recomputed each frame as min(width, height); the centre of the pad is (raduis / 2, raduis /
     * 2).
     */
    int raduis;                   // 大圆直径
    int paddArrow;                // 箭头padding距离
    int minRaduisNor;             // 小圆半径
    int minRaduisPress;           // 小圆半径
    int minRaduisPressS;           // 小圆半径

    static final float RAD = 0.3925f;      // 圆弧度,上下左右便宜3/8圆各为1/8
    /**
     * When false, run() neither draws nor reposts, so the frame loop stops until resumeDraw()
     * restarts it.
     */
    public boolean isDraw = true;   // 是否允许绘图


    /**
     * Knob centre in view pixels: set from the finger on the UI thread and reset to the centre by
     * draw() whenever the knob is not held.
     */
    int moveX, moveY;              // 小圆心


    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attribute index 0 of the WheelView styleable picks the colour scheme; without it the
        // default TYPE_BLACK is used.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WheelView);
        if (typedArray != null) {
            type = typedArray.getInt(0, TYPE_BLACK);
            typedArray.recycle();
        }
        init();
    }

    private void init() {
        bigCirclePaint = new Paint();
        bigCirclePaint.setAntiAlias(false);
        // Only the big circle depends on type: the first colour is used for TYPE_BLACK, the
        // translucent one for any other value.
        bigCirclePaint.setColor(Color.parseColor(type==TYPE_BLACK ? "#FFFFFF" : "#55DCD8DC"));

        midCirclePaintS = new Paint();
        midCirclePaintS.setAntiAlias(false);
        midCirclePaintS.setColor(Color.parseColor("#BB8f8f8f"));

        midCirclePaintA = new Paint();
        midCirclePaintA.setAntiAlias(false);
        midCirclePaintA.setColor(Color.parseColor("#FFFFFF"));

        midCirclePaint = new Paint();
        midCirclePaint.setAntiAlias(false);
        midCirclePaint.setColor(Color.parseColor("#2C8EFB"));

        // Keeps the surface above the window and gives it an alpha channel, so the transparent
        // areas cleared by draw() show what lies underneath.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(this);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    /**
     * 设置滑动/点击事件监听者
     */
    public void setHandleCallbackListener(HandleCallback l) {
        mHandleCb = l;
    }

    /**
     * Only hides the view; nothing here stops the drawer thread directly.
     */
    public void pause() {
        setVisibility(View.GONE);
    }

    public void resume() {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Which arrow is held down (CLICK_* value); draw() reads it to pick that arrow's pressed
     * bitmap.
     */
    int clickPress = 0;
    final int TYPE_CLICK = 0x0B;
    final int TYPE_HANDLE = 0X0C;
    final int TYPE_NONE = 0X0A;
    /**
     * Gesture mode chosen on ACTION_DOWN: TYPE_CLICK for an arrow, TYPE_HANDLE for the knob,
     * TYPE_NONE otherwise or after a cancelled click.
     */
    int clickType = TYPE_NONE;


    final int CLICK_LEFT = 1;
    final int CLICK_UP = 2;
    final int CLICK_RIGHT = 3;
    final int CLICK_DOWN = 4;
    final int CLICK_NONE = 0;


    final int MOVE_NONE = 0X14;
    final int MOVE_LEFT = 0X15;
    final int MOVE_UP = 0X16;
    final int MOVE_RIGHT = 0X17;
    final int MOVE_DOWN = 0X18;
    final int MOVE_DRAG = 100;
    /**
     * Direction sector the knob is currently in while dragging; MOVE_DRAG doubles as the message
     * code of the delayed scan start.
     */
    int clickMove = MOVE_NONE;


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view returns false, so it does not consume the touch and the event goes to
        // the views beneath.
        if (!isEnabled())
            return false;
        // These rectangles are created by the first draw(); before then the touch is not consumed,
        // so no further events of that gesture arrive.
        if (mLRect == null || mURect == null || mRRect == null || mDRect == null || mMidRect == null)
            return false;

        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Arrows are tested first, and only when none matches is the centre square
                // checked, so an arrow wins where the two overlap.
                if (mLRect.contains(x, y)) {
                    clickType = TYPE_CLICK;
                    clickPress = CLICK_LEFT;
                } else if (mURect.contains(x, y)) {
                    clickType = TYPE_CLICK;
                    clickPress = CLICK_UP;
                } else if (mRRect.contains(x, y)) {
                    clickType = TYPE_CLICK;
                    clickPress = CLICK_RIGHT;
                } else if (mDRect.contains(x, y)) {
                    clickType = TYPE_CLICK;
                    clickPress = CLICK_DOWN;
                }

                if (clickType == TYPE_NONE && mMidRect.contains(x, y)) {
                    clickType = TYPE_HANDLE;
                }
                break;


            case MotionEvent.ACTION_UP:
                // A click reaches the listener only on release, and only if the finger stayed
                // inside the pressed arrow's hit area (see ACTION_MOVE).
                if (clickType == TYPE_CLICK) {
                    dbg.D("WheelView", "clickPress=" + clickPress);
                    if (mHandleCb != null) {
                        switch (clickPress) {
                            case CLICK_DOWN:
                                mHandleCb.onHandleMoved(HandleCallback.HANDLE_STEP_DOWN);
                                break;
                            case CLICK_LEFT:
                                mHandleCb.onHandleMoved(HandleCallback.HANDLE_STEP_LEFT);
                                break;
                            case CLICK_RIGHT:
                                mHandleCb.onHandleMoved(HandleCallback.HANDLE_STEP_RIGHT);
                                break;
                            case CLICK_UP:
                                mHandleCb.onHandleMoved(HandleCallback.HANDLE_STEP_UP);
                                break;
                        }
                    }
                } else if (clickType == TYPE_HANDLE) {
                    // Drops any pending scan start, so a knob released before 300 ms never starts
                    // a scan.
                    mainHandler.removeMessages(MOVE_DRAG);
                    if (isDragMove) {
                        dbg.D("WheelView", "停止MOVE");
                        if (mHandleCb != null)
                            mHandleCb.onHandleMoved(HandleCallback.HANDLE_SCAN_STOP);
                    } else {
                        // A short flick counts as one step: for example, a knob pushed right and
                        // released after 200 ms sends HANDLE_STEP_RIGHT, while one held 300 ms
                        // sends HANDLE_SCAN_RIGHT and then HANDLE_SCAN_STOP on release.
                        if (clickMove != MOVE_NONE) {
                            dbg.D("WheelView", "摇杆:" + clickMove);
                            if (mHandleCb != null) {
                                switch (clickMove) {
                                    case MOVE_LEFT:
                                        mHandleCb.onHandleMoved(HandleCallback.HANDLE_STEP_LEFT);
                                        break;
                                    case MOVE_RIGHT:
                                        mHandleCb.onHandleMoved(HandleCallback.HANDLE_STEP_RIGHT);
                                        break;
                                    case MOVE_UP:
                                        mHandleCb.onHandleMoved(HandleCallback.HANDLE_STEP_UP);
                                        break;
                                    case MOVE_DOWN:
                                        mHandleCb.onHandleMoved(HandleCallback.HANDLE_STEP_DOWN);
                                        break;
                                }
                            }
                        }
                    }
                    // Reset only in TYPE_HANDLE mode; in click mode these fields are never set.
                    isDragMove = false;
                    clickMove = MOVE_NONE;
                }
                clickType = TYPE_NONE;
                clickPress = CLICK_NONE;
                break;


            case MotionEvent.ACTION_CANCEL:
                // Does the same cleanup as release, but sends no step, only a stop if a scan is
                // running.
                mainHandler.removeMessages(MOVE_DRAG);
                if (isDragMove && mHandleCb != null)
                    mHandleCb.onHandleMoved(HandleCallback.HANDLE_SCAN_STOP);
                isDragMove = false;
                clickMove = MOVE_NONE;
                clickType = TYPE_NONE;
                clickPress = CLICK_NONE;
                break;


            case MotionEvent.ACTION_MOVE:
                boolean touchPos = true;
                if (clickType == TYPE_CLICK) {

                    // Sliding off the pressed arrow's hit area drops the click for the rest of the
                    // gesture, so the later release does nothing.
                    if ((clickPress == CLICK_LEFT && !mLRect.contains(x, y))
                            || (clickPress == CLICK_UP && !mURect.contains(x, y))
                            || (clickPress == CLICK_RIGHT && !mRRect.contains(x, y))
                            || (clickPress == CLICK_DOWN && !mDRect.contains(x, y)))
                        touchPos = false;

                    if (touchPos == false) {
                        clickType = TYPE_NONE;
                        clickPress = CLICK_NONE;
                    }

                } else if (clickType == TYPE_HANDLE) {


                    // dis is the finger's distance from the pad centre. With a 400 px pad the
                    // centre is (200, 200), so a touch at (400, 200) gives dis = 200.
                    double dis = Math.sqrt(Math.pow(raduis / 2 - (int) event.getX(), 2) + Math.pow(raduis / 2 - (int) event.getY(), 2));
                    // This local shadows the field: it is the farthest the knob centre may travel,
                    // pad radius minus the held knob's outer radius, e.g. 200 - 80 = 120, so the
                    // white disc stays inside the big circle.
                    int raduis = this.raduis / 2 - this.minRaduisPressS;
                    float x1 = (float) event.getX() - this.raduis / 2;
                    float y1 = this.raduis / 2 - (float) event.getY();
                    // Converts the offset to an angle in radians with y pointing up: acos gives
                    // 0..π and a negative y1 flips the sign, so the angle is 0 to the right, +π/2
                    // up, -π/2 down and near ±π left.
                    float cos = (float) Math.acos(x1 / (float) Math.sqrt(Math.pow(x1, 2) + Math.pow(y1, 2)));
                    if (y1 < 0)
                        cos = -cos;
                    // Outside the limit the knob is placed on the limit circle at the same angle:
                    // the (400, 200) touch puts it at (200 + 120, 200) = (320, 200).
                    if (dis > raduis) {
                        moveX = (int) (this.raduis / 2 + raduis * Math.cos(cos));
                        moveY = (int) (this.raduis / 2 - raduis * Math.sin(cos));
                    } else {
                        moveX = (int) event.getX();
                        moveY = (int) event.getY();
                    }

                    // Within minRaduisPress of the centre (40 px on a 400 px pad) is a dead zone
                    // where no direction is chosen.
                    if (dis > minRaduisPress) {
                        // RAD is about π/8, so each direction covers a quarter-turn band: right
                        // |a| < π/8, down -5π/8..-3π/8, left beyond ±7π/8, up 3π/8..5π/8. A finger
                        // straight above the centre gives a = π/2 ≈ 1.571, which falls in
                        // 1.178..1.963, so the result is UP.
                        if ((cos < RAD && cos > -RAD)) {
                            if (clickMove != MOVE_RIGHT) {
                                clickMove = MOVE_RIGHT;
                                // Taken when the knob enters this sector; the scan-start deadline
                                // counts from this moment.
                                moveDragTime = System.currentTimeMillis();
                            }
                            if (isDragMove == false) {
                                mainHandler.removeMessages(MOVE_DRAG);
                                moveDragValidateTime = System.currentTimeMillis() - moveDragTime;
                                // The delay is whatever remains of 300 ms since the sector was
                                // entered, e.g. 300 - 120 = 180 ms after 120 ms, so repeated moves
                                // keep the same deadline rather than pushing it back.
                                mainHandler.sendEmptyMessageDelayed(MOVE_DRAG, moveDragValidateTime < DRAG_VALIDATE_TIME ? DRAG_VALIDATE_TIME - moveDragValidateTime : 0);
                            }
                        } else if ((cos < -RAD * 3 && cos > -RAD * 5)) {
                            if (clickMove != MOVE_DOWN) {
                                clickMove = MOVE_DOWN;
                                moveDragTime = System.currentTimeMillis();
                            }
                            if (isDragMove == false) {
                                mainHandler.removeMessages(MOVE_DRAG);
                                moveDragValidateTime = System.currentTimeMillis() - moveDragTime;
                                mainHandler.sendEmptyMessageDelayed(MOVE_DRAG, moveDragValidateTime < DRAG_VALIDATE_TIME ? DRAG_VALIDATE_TIME - moveDragValidateTime : 0);
                            }
                        } else if (((cos < -RAD * 7 && cos > -RAD * 8)) || (cos > RAD * 7 && cos < RAD * 8)) {
                            if (clickMove != MOVE_LEFT) {
                                clickMove = MOVE_LEFT;
                                moveDragTime = System.currentTimeMillis();
                            }
                            if (isDragMove == false) {
                                mainHandler.removeMessages(MOVE_DRAG);
                                moveDragValidateTime = System.currentTimeMillis() - moveDragTime;
                                mainHandler.sendEmptyMessageDelayed(MOVE_DRAG, moveDragValidateTime < DRAG_VALIDATE_TIME ? DRAG_VALIDATE_TIME - moveDragValidateTime : 0);
                            }
                        } else if ((cos < RAD * 5 && cos > RAD * 3)) {
                            if (clickMove != MOVE_UP) {
                                clickMove = MOVE_UP;
                                moveDragTime = System.currentTimeMillis();
                            }
                            if (isDragMove == false) {
                                mainHandler.removeMessages(MOVE_DRAG);
                                moveDragValidateTime = System.currentTimeMillis() - moveDragTime;
                                mainHandler.sendEmptyMessageDelayed(MOVE_DRAG, moveDragValidateTime < DRAG_VALIDATE_TIME ? DRAG_VALIDATE_TIME - moveDragValidateTime : 0);
                            }
                        } else {
                            // The diagonal gaps between sectors cancel any pending scan start and
                            // stop a running scan.
                            if (clickMove != MOVE_NONE) {
                                clickMove = MOVE_NONE;
                            }
                            mainHandler.removeMessages(MOVE_DRAG);
                            if (isDragMove) {
                                isDragMove = false;
                                if (mHandleCb != null) mHandleCb.onHandleMoved(HandleCallback.HANDLE_SCAN_STOP);
                                dbg.D("WheelView", "停止MOVE");
                            }
                        }

                    } else {
                        // Returning to the dead zone also cancels a pending scan start and stops a
                        // running scan.
                        if (clickMove != MOVE_NONE) {
                            clickMove = MOVE_NONE;
                        }
                        mainHandler.removeMessages(MOVE_DRAG);
                        if (isDragMove) {
                            isDragMove = false;
                            if (mHandleCb != null) mHandleCb.onHandleMoved(HandleCallback.HANDLE_SCAN_STOP);
                            dbg.D("WheelView", "停止MOVE");
                        }
                    }

                }
                break;
        }

        return true;
    }


    /**
     * Built by a field initializer with the no-argument Handler constructor, so it uses the looper
     * of the thread that constructs the view, and its messages run on the same thread as the touch
     * handling.
     */
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // MOVE_DRAG arrives 300 ms after the knob enters a sector, unless it is removed first
            // by a release, a cancel, the dead zone or a diagonal.
            if (MOVE_DRAG == msg.what) {

                // Once set, further moves stop scheduling scan starts, and release sends
                // HANDLE_SCAN_STOP instead of a step.
                isDragMove = true;

                dbg.D("WheelView", "MOVE=" + clickMove);

                if (mHandleCb != null) {
                    switch (clickMove) {
                        case MOVE_LEFT:
                            mHandleCb.onHandleMoved(HandleCallback.HANDLE_SCAN_LEFT);
                            break;
                        case MOVE_RIGHT:
                            mHandleCb.onHandleMoved(HandleCallback.HANDLE_SCAN_RIGHT);
                            break;
                        case MOVE_UP:
                            mHandleCb.onHandleMoved(HandleCallback.HANDLE_SCAN_UP);
                            break;
                        case MOVE_DOWN:
                            mHandleCb.onHandleMoved(HandleCallback.HANDLE_SCAN_DOWN);
                            break;
                    }
                }

            }
        }
    };
    final long DRAG_VALIDATE_TIME = 300;                // 持续MOVE 300ms才触发长移

    boolean isDragMove = false;
    /**
     * Time at which the knob entered its current sector.
     */
    long moveDragTime;
    /**
     * Milliseconds already spent in the current sector when the scan start is rescheduled.
     */
    long moveDragValidateTime;

    @Override
    public void run() {
        // Exceptions from draw() are swallowed, and the next frame is then only posted if draw()
        // reached its repost.
        if (mNeedRefresh && !Thread.interrupted()) {
            if (isDraw) {
                try {
                    draw();
                } catch (Exception e) {
                }
            }
        }
    }


    public void resumeDraw() {
        // Only restarts a loop that was paused through isDraw, and resumes 1 s later on the drawer
        // thread.
        if (isDraw == false && mDrawerHandler != null) {
            isDraw = true;
            mDrawerHandler.postDelayed(this, 1000);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        mNeedRefresh = true;
        // A fresh drawer thread each time the surface is created; surfaceDestroyed quits and joins
        // it.
        mThread = new HandlerThread("wheelview-drawer");
        mThread.start();
        mDrawerHandler = new Handler(mThread.getLooper());
        // First frame 100 ms after creation; later frames are posted by draw() itself.
        mDrawerHandler.postDelayed(this, 100);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The flag and both queues are cleared before the thread quits so queued frames and scans
        // are dropped; the bitmaps are freed once the thread has finished.
        mNeedRefresh = false;
        mainHandler.removeCallbacksAndMessages(null);
        mDrawerHandler.removeCallbacksAndMessages(null);
        mThread.quitSafely();
        try {
            mThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        mThread = null;
        // Runs after join, so the drawer thread can no longer be drawing with these bitmaps.
        recycle();
    }

    private synchronized void draw() {
        mLock.lock();
        try {
            // lockCanvas returns null when no surface is available; returning here still unlocks
            // mLock in finally but skips the repost at the end, so the frame loop stops.
            mCanvas = mSurfaceHolder.lockCanvas();
            if (mCanvas == null) {
                return;
            }

            if (type == TYPE_BLACK) {
                // 清屏
                mCanvas.drawPaint(mClearPaint);
                mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            } else {
                // 清屏
                mCanvas.drawPaint(mClearPaint);
                mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }

            // Sizes are derived from the shorter side each frame; for 400 px, paddArrow = 20.
            raduis = Math.min(getWidth(), getHeight());
            paddArrow = raduis / 20;

            // For a 400 px pad these give 20, 40 and 80: the idle inner dot, the held inner dot
            // and dead zone, and the held outer disc.
            minRaduisNor = raduis / 20;
            minRaduisPress = raduis / 10;
            minRaduisPressS = raduis / 5;


            bigCirclePaint.setShadowLayer(40, 0, 0, Color.parseColor("#F4F4F4"));  // 设置阴影
            // The big circle fills the square whose side is raduis, centred at (raduis / 2, raduis
            // / 2).
            mCanvas.drawCircle(raduis / 2, raduis / 2, raduis / 2, bigCirclePaint);


            if (mMidRect == null) {
                // Square grab area for the knob with half-side minRaduisPress, e.g. (160, 160,
                // 240, 240) for 400 px; like the arrow rectangles it is built once.
                mMidRect = new Rect(raduis / 2 - minRaduisPress, raduis / 2 - minRaduisPress, raduis / 2 + minRaduisPress, raduis / 2 + minRaduisPress);
            }


            // Bitmaps are decoded lazily on the drawer thread and set to null by recycle(), so a
            // recreated surface decodes them again.
            if (mBmpLeftNor == null) {
                mBmpLeftNor = BitmapFactory.decodeResource(getResources(), R.drawable.ptz_left);
            }
            if (mBmpLeftPre == null) {
                mBmpLeftPre = BitmapFactory.decodeResource(getResources(), R.drawable.ptz_left);
            }
            if (mBmpUpNor == null) {
                mBmpUpNor = BitmapFactory.decodeResource(getResources(), R.drawable.ptz_up);
            }
            if (mBmpUpPre == null) {
                mBmpUpPre = BitmapFactory.decodeResource(getResources(), R.drawable.ptz_up);
            }
            if (mBmpRightNor == null) {
                mBmpRightNor = BitmapFactory.decodeResource(getResources(), R.drawable.ptz_riht);
            }
            if (mBmpRightPre == null) {
                mBmpRightPre = BitmapFactory.decodeResource(getResources(), R.drawable.ptz_riht);
            }
            if (mBmpDownNor == null) {
                mBmpDownNor = BitmapFactory.decodeResource(getResources(), R.drawable.ptz_down);
            }
            if (mBmpDownPre == null) {
                mBmpDownPre = BitmapFactory.decodeResource(getResources(), R.drawable.ptz_down);
            }


            // 左
            bmpLeft = clickPress == CLICK_LEFT ? mBmpLeftPre : mBmpLeftNor;
            if (mLeftRect == null) {
                // Left arrow drawn paddArrow from the left edge and centred vertically: a 40x40
                // bitmap on a 400 px pad gives (20, 180, 60, 220).
                mLeftRect = new Rect(paddArrow, raduis / 2 - bmpLeft.getHeight() / 2, paddArrow + bmpLeft.getWidth(), raduis / 2 + bmpLeft.getHeight() / 2);
                // Its hit area is that rectangle grown by paddArrow: (0, 160, 80, 240) in the same
                // example. The other arrows follow this pattern.
                mLRect = new Rect(mLeftRect.left - paddArrow, mLeftRect.top - paddArrow, mLeftRect.right + paddArrow, mLeftRect.bottom + paddArrow);
            }
            mCanvas.drawBitmap(bmpLeft, null, mLeftRect, null);

            // 上
            bmpUp = clickPress == CLICK_UP ? mBmpUpPre : mBmpUpNor;
            if (mUpRect == null) {
                mUpRect = new Rect(raduis / 2 - bmpUp.getWidth() / 2, paddArrow, raduis / 2 + bmpUp.getWidth() / 2, paddArrow + bmpUp.getHeight());
                mURect = new Rect(mUpRect.left - paddArrow, mUpRect.top - paddArrow, mUpRect.right + paddArrow, mUpRect.bottom + paddArrow);
            }
            mCanvas.drawBitmap(bmpUp, null, mUpRect, null);

            // 右
            bmpRight = clickPress == CLICK_RIGHT ? mBmpRightPre : mBmpRightNor;
            if (mRightRect == null) {
                mRightRect = new Rect(raduis - paddArrow - bmpRight.getWidth(), raduis / 2 - bmpRight.getHeight() / 2, raduis - paddArrow, raduis / 2 + bmpRight.getHeight() / 2);
                mRRect = new Rect(mRightRect.left - paddArrow, mRightRect.top - paddArrow, mRightRect.right + paddArrow, mRightRect.bottom + paddArrow);
            }
            mCanvas.drawBitmap(bmpRight, null, mRightRect, null);

            // 下
            bmpDown = clickPress == CLICK_DOWN ? mBmpDownPre : mBmpDownNor;
            if (mDownRect == null) {
                mDownRect = new Rect(raduis / 2 - bmpDown.getWidth() / 2, raduis - paddArrow - bmpDown.getHeight(), raduis / 2 + bmpDown.getWidth() / 2, raduis - paddArrow);
                mDRect = new Rect(mDownRect.left - paddArrow, mDownRect.top - paddArrow, mDownRect.right + paddArrow, mDownRect.bottom + paddArrow);

            }
            mCanvas.drawBitmap(bmpDown, null, mDownRect, null);


            // While held, the knob has an outer white disc of radius minRaduisPressS at the finger
            // position; otherwise it is centred with a smaller disc of 3 × minRaduisNor.
            if (clickType == TYPE_HANDLE) {
                midCirclePaintA.setShadowLayer(50, 0, 0, Color.parseColor("#F4F4F4"));  // 设置阴影
                mCanvas.drawCircle(moveX, moveY, minRaduisPressS, midCirclePaintA);
            } else {
                moveX = moveY = raduis / 2;
                midCirclePaintA.setShadowLayer(40, 0, 0, Color.parseColor("#F4F4F4"));  // 设置阴影
                mCanvas.drawCircle(moveX, moveY, minRaduisNor * 3, midCirclePaintA);
            }
            // The inner dot grows from minRaduisNor to minRaduisPress while the knob is held, e.g.
            // 20 to 40 px.
            mCanvas.drawCircle(moveX, moveY, clickType == TYPE_HANDLE ? minRaduisPress : minRaduisNor, midCirclePaint);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (mCanvas != null) {
                    mSurfaceHolder.unlockCanvasAndPost(mCanvas);
                }
            } catch (Exception e) {
            }
            mLock.unlock();
        }

        // Schedules the next frame about 50 ms later; together with run() this forms the frame
        // loop.
        if (mDrawerHandler != null)
            mDrawerHandler.postDelayed(this, 50);
    }

    /**
     * Frees all eight arrow bitmaps and sets the fields to null, so the next draw() decodes them
     * again.
     */
    private void recycle() {

        if (mBmpLeftNor != null)
            mBmpLeftNor.recycle();
        mBmpLeftNor = null;
        if (mBmpLeftPre != null)
            mBmpLeftPre.recycle();
        mBmpLeftPre = null;
        if (mBmpUpNor != null)
            mBmpUpNor.recycle();
        mBmpUpNor = null;
        if (mBmpUpPre != null)
            mBmpUpPre.recycle();
        mBmpUpPre = null;
        if (mBmpRightNor != null)
            mBmpRightNor.recycle();
        mBmpRightNor = null;
        if (mBmpRightPre != null)
            mBmpRightPre.recycle();
        mBmpRightPre = null;
        if (mBmpDownNor != null)
            mBmpDownNor.recycle();
        mBmpDownNor = null;
        if (mBmpDownPre != null)
            mBmpDownPre.recycle();
        mBmpDownPre = null;

    }


    @TargetApi(17)
    private static Point getRealSize17(Context ctx) {
        Point point = new Point();
        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        // On API 17 and above this is the full display size, including areas taken by system
        // decorations.
        windowManager.getDefaultDisplay().getRealSize(point);
        return point;
    }

    @TargetApi(14)
    public static Point getRealSize(Context ctx) {
        // Older versions fall back to DisplayMetrics, which reports only the size available to the
        // app.
        if (Build.VERSION.SDK_INT >= 17) {
            return getRealSize17(ctx);
        }

        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }


    @TargetApi(17)
    private static int getDensityDpi17(Context ctx) {
        // The density of the current configuration, in dots per inch.
        return ctx.getResources().getConfiguration().densityDpi;
    }


    /**
     * Codes passed to onHandleMoved. This view sends only the STEP, SCAN and SCAN_STOP codes;
     * codes 1 to 7 never come from it.
     */
    public interface HandleCallback {
        int HANDLE_MOVE_UP = 1;
        int HANDLE_MOVE_LEFT = 2;
        int HANDLE_MOVE_DOWN = 3;
        int HANDLE_MOVE_RIGHT = 4;
        int HANDLE_SINGLE_CLK = 5;
        int HANDLE_DOUBLE_CLK = 6;
        int HANDLE_TRIPPLE_CLK = 7;
        int HANDLE_STEP_LEFT = 8;
        int HANDLE_STEP_RIGHT = 9;
        int HANDLE_STEP_UP = 10;
        int HANDLE_STEP_DOWN = 11;
        int HANDLE_SCAN_LEFT = 12;
        int HANDLE_SCAN_RIGHT = 13;
        int HANDLE_SCAN_UP = 14;
        int HANDLE_SCAN_DOWN = 15;
        int HANDLE_SCAN_STOP = 16;

        /**
         * Called on the UI thread, both from touch handling and from mainHandler.
         */
        void onHandleMoved(int handle);
    }
}
