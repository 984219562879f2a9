/*
 * Draws a countdown made of a rounded-square backdrop, a text showing the remaining seconds, a
 * full ring, and an arc that grows clockwise from the top. Four child views are stacked and
 * centered in this FrameLayout, and all of them read the outer fields when they draw. The
 * constructor sets defaults, lets XML attributes override them, adds the children and starts the
 * timer at once. A Handler runnable then moves elapsedTime forward each tick, redraws the children
 * and calls the finish callback once elapsedTime passes maxTime.
 */
package com.zaldefen.ulifeplus.ui.devadd.iotadd.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;

public class CircleProgressAnimation extends FrameLayout{




  private  BackgroundView backgroundView;
  private int backgroundColor;
  private TextView textView;
  private int textColor;
  private  int textSize;
  private  CircleShadeView circleShadeView;
  private  int shadeColor;
  private  CircleProgressView circleProgressView;
  private int progressColor;
  /**
   * Total duration in milliseconds. The XML attribute gives seconds, which are multiplied by 1000.
   */
  private int maxTime;
  /**
   * Milliseconds counted so far. It starts at 0 and only ever grows by refreshRate per tick.
   */
  private int elapsedTime;
  /**
   * Radius in pixels, shared by the ring, the arc and the size computed when no exact size is
   * given.
   */
  private int circleRadius;
  private int strokeWidth;
  /**
   * Milliseconds between ticks, and also the step added to elapsedTime. The countdown therefore
   * matches real time only as far as Handler delays are accurate.
   */
  private int refreshRate;

  /**
   * Created with the constructing thread's Looper, so ticks and the finish callback run on the
   * thread that built the view.
   */
  Handler handler = new Handler();

  private OnFinishCallBack onFinishCallBack;

  public CircleProgressAnimation(@NonNull Context context) {
    this(context,null);
  }

  public CircleProgressAnimation(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context,attrs,0);
  }

  public CircleProgressAnimation(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);


    //空间布局参数
    LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    layoutParams.gravity = Gravity.CENTER;

    //小孔背景
    backgroundColor = 0xee332c2b;
    backgroundView = new BackgroundView(context);

    //显示时间文字
    textColor = 0xff009b4c;
    textSize = 16;
    textView = new TextView(getContext());

    //刻度背景
    shadeColor = 0xff009b4c;
    circleShadeView = new CircleShadeView(context);

    //动画显示
    progressColor = 0xffeeeeee;
    circleProgressView = new CircleProgressView(context);

    //动画总时长
    maxTime = 60 * 1000;
    elapsedTime = 0;
    circleRadius = 90;
    strokeWidth = 15;

    //刷新率
    refreshRate = 100;

    //--------------------------------------------------------------------
    //读取布局属性
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressAnimation, defStyleAttr, 0);

    // getIndexCount counts only the attributes actually set, so any attribute left out keeps its
    // default. Each case number is a position in R.styleable.CircleProgressAnimation.
    int count = typedArray.getIndexCount();
    for (int i = 0; i < count; ++i){
      int index = typedArray.getIndex(i);

      switch (index){
        case 0:
          backgroundColor = getResources().getColor(typedArray.getResourceId(index,0xffffffff));
          break;
        case 1:
          textColor = typedArray.getColor(index,0xffffffff);
          break;
        case 2:
          // Converts pixels back to sp because setTextSize(float) reads its argument as sp. For
          // example, 48 px at scaledDensity 3 gives 16.
          textSize = Math.round(typedArray.getDimension(index,0xffffffff) / getResources().getDisplayMetrics().scaledDensity);
          break;
        case 3:
          circleRadius = typedArray.getInt(index,0xffffffff);
          break;
        case 4:
          shadeColor = typedArray.getColor(index,0xffffffff);
          break;
        case 5:
          progressColor = typedArray.getColor(index,0xffffffff);
          break;
        case 6:
          // A value of 30 in XML becomes 30000 ms.
          maxTime = typedArray.getInt(index,0xffffffff) * 1000;
          break;
        case 7:
          strokeWidth = typedArray.getInt(index,0xffffffff);;
          break;
        case 8:
          refreshRate = typedArray.getInt(index,0xffffffff);;
          break;
        case 9:
          if (typedArray.getInt(index,0xffffffff) == 0) {
            // A value of 0 makes the text visible; any other value hides it. INVISIBLE still keeps
            // its layout space.
            textView.setVisibility(VISIBLE);
          }else{
            textView.setVisibility(INVISIBLE);
          }
          break;
        case 10:
          if (typedArray.getInt(index,0xffffffff) == 0) {
            circleShadeView.setVisibility(VISIBLE);
          }else{
            circleShadeView.setVisibility(INVISIBLE);
          }
          break;
        case 11:
          if (typedArray.getInt(index,0xffffffff) == 0) {
            circleProgressView.setVisibility(VISIBLE);
          }else{
            circleProgressView.setVisibility(INVISIBLE);
          }
          break;
        default:
          break;
      }
    }

    // The array is returned for reuse and must not be read after this call.
    typedArray.recycle();

    //--------------------------------------------------------------------
    backgroundView.setLayoutParams(layoutParams);
    addView(backgroundView);

    textView.setTextColor(textColor);
    textView.setTextSize(textSize);//文字大小
    textView.setLayoutParams(layoutParams);
    // The first tick replaces this placeholder with the computed remaining time.
    textView.setText("60s");
    addView(textView);

    circleShadeView.setLayoutParams(layoutParams);
    addView(circleShadeView);

    circleProgressView.setLayoutParams(layoutParams);
    addView(circleProgressView);

    // The countdown begins at construction, before the view is attached or visible.
    startAnimation();
  }




  /**
   * Fills a square with 20 px rounded corners whose side is twice the integer half-width, centered
   * vertically. Width 245 and height 300 give a rect from (0, 28) to (244, 272).
   */
  private  class  BackgroundView extends View{
    private Paint paint = new Paint();

    public BackgroundView(Context context) {
      this(context,null);
    }

    public BackgroundView(Context context, @Nullable AttributeSet attrs) {
      this(context, attrs,0);
    }

    public BackgroundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);

      paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);

      paint.setColor(backgroundColor);

      RectF rectF = new RectF(getWidth()/2-getWidth()/2,getHeight()/2 - getWidth() /2 , getWidth()/2 + getWidth()/2, getHeight()/2 + getWidth() /2);

      canvas.drawRoundRect(rectF,20,20,paint);
    }
  }


  private class CircleShadeView extends View{
    private Paint paint = new Paint();

    public CircleShadeView(Context context) {
      this(context,null);
    }

    public CircleShadeView(Context context, @Nullable AttributeSet attrs) {
      this(context, attrs,0);
    }

    public CircleShadeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);

      paint.setColor(shadeColor);
      paint.setStrokeWidth(strokeWidth);
      paint.setStyle(Paint.Style.STROKE);

      // The stroke straddles the radius, so the ring reaches strokeWidth/2 inside and outside
      // circleRadius.
      canvas.drawCircle(getWidth()/2,getHeight()/2,circleRadius,paint);
    }
  }

  private class CircleProgressView extends View{
    private Paint paint = new Paint();

    public CircleProgressView(Context context) {
      this(context,null);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
      this(context, attrs,0);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);

      paint.setStrokeWidth(strokeWidth);
      paint.setStyle(Paint.Style.STROKE);
      paint.setColor(progressColor);

      RectF oval = new RectF(getWidth()/2 - circleRadius, getHeight()/2 - circleRadius,
              getWidth()/2 + circleRadius, getHeight()/2 + circleRadius);

      // Starts at -90 degrees, which is 12 o'clock, and sweeps 360/maxTime*elapsedTime degrees
      // clockwise. With 60000 ms and 15000 elapsed, that is 90 degrees. Float division avoids
      // truncating to whole degrees per millisecond.
      canvas.drawArc(oval,-90, 360 / (float)maxTime * elapsedTime, false, paint);

    }
  }




  Runnable refreshTask = new Runnable() {
    @Override
    public void run() {

        backgroundView.invalidate();

        // Integer division floors the result, so 60000 - 1500 = 58500 shows "58S". The text
        // reflects elapsedTime before this tick adds its step.
        textView.setText((maxTime - elapsedTime) / 1000 + "S");

        circleShadeView.invalidate();
      circleProgressView.invalidate();

      elapsedTime += refreshRate;
      // The test is strictly greater, so with 60000 and 100 the 601st tick draws "0S" and a full
      // ring, adds its step to reach 60100, and then finishes.
      if (elapsedTime > maxTime){
        // Clears any other pending posts of this runnable, such as those queued by extra
        // startAnimation calls.
        handler.removeCallbacks(this);
        if (onFinishCallBack != null){
          onFinishCallBack.onFinish();
        }
      }else {
        handler.postDelayed(this,refreshRate);
      }


    }
  };


  public void startAnimation(){
    // Each call queues its own chain of ticks. A call made while a countdown is running adds a
    // second chain that shares elapsedTime.
    handler.postDelayed(refreshTask,refreshRate);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Pending ticks are dropped, so the finish callback does not fire after detach, and nothing
    // here restarts ticking if the view is attached again.
    handler.removeCallbacks(refreshTask);
  }

  /**
   * AT_MOST and UNSPECIFIED ignore the offered size and return 2*radius + stroke + 50; EXACTLY
   * keeps the offered size. With the defaults 90 and 15, the result is 245 px, even if the
   * parent's limit is smaller.
   */
  private int computeSize(int mode, int size){
    switch (mode){
      case MeasureSpec.AT_MOST:
        size = circleRadius * 2 + strokeWidth  + 50;
        break;
      case MeasureSpec.EXACTLY:
        break;
      case MeasureSpec.UNSPECIFIED:
        size = circleRadius * 2 + strokeWidth  + 50;
        break;
      default:
        size = 0;
        break;
    }
    return size;
  }


  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // super measures the children first, and the dimensions set below then replace FrameLayout's
    // own measured size.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    widthSize = computeSize(widthMode, widthSize);

    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    heightSize = computeSize(heightMode, heightSize);

    setMeasuredDimension(widthSize, heightSize);
  }

  /**
   * Called at most once per chain of ticks, on the Handler's thread, after elapsedTime passes
   * maxTime.
   */
  public interface OnFinishCallBack{
    public void onFinish();
  }

  public void setOnFinishCallBack(OnFinishCallBack callBack){
    this.onFinishCallBack = callBack;
  }

  public int getBackgroud() {
    return backgroundColor;
  }

  public BackgroundView getBackgroundView() {
    return backgroundView;
  }

  public CircleProgressView getCircleProgressView() {
    return circleProgressView;
  }

  public int getCircleRadius() {
    return circleRadius;
  }

  public CircleShadeView getCircleShadeView() {
    return circleShadeView;
  }

  public int getMaxTime() {
    return maxTime;
  }

  public int getProgressColor() {
    return progressColor;
  }

  public int getRefreshRate() {
    return refreshRate;
  }

  public int getShadeColor() {
    return shadeColor;
  }

  public int getStrokeWidth() {
    return strokeWidth;
  }

  public int getTextColor() {
    return textColor;
  }

  public int getTextSize() {
    return textSize;
  }

  public TextView getTextView() {
    return textView;
  }

  public void setBackgroud(int background) {
    this.backgroundColor = background;
  }

  public void setBackgroundView(BackgroundView backgroundView) {
    this.backgroundView = backgroundView;
  }

  public void setCircleProgressView(CircleProgressView circleProgressView) {
    this.circleProgressView = circleProgressView;
  }

  public void setCircleRadius(int circleRadius) {
    this.circleRadius = circleRadius;
  }

  public void setCircleShadeView(CircleShadeView circleShadeView) {
    this.circleShadeView = circleShadeView;
  }

  /**
   * Takes milliseconds, unlike the XML attribute, which takes seconds. The new value is used from
   * the next tick and draw onward.
   */
  public void setMaxTime(int maxTime) {
    this.maxTime = maxTime;
  }

  public void setProgressColor(int progressColor) {
    this.progressColor = progressColor;
  }

  /**
   * The next tick uses the new value both as its delay and as the step added to elapsedTime.
   */
  public void setRefreshRate(int refreshRate) {
    this.refreshRate = refreshRate;
  }

  public void setShadeColor(int shadeColor) {
    this.shadeColor = shadeColor;
  }

  public void setStrokeWidth(int strokeWidth) {
    this.strokeWidth = strokeWidth;
  }

  public void setTextColor(int textColor) {
    this.textColor = textColor;
  }

  public void setTextSize(int textSize) {
    this.textSize = textSize;
  }

  public void setTextView(TextView textView) {
    this.textView = textView;
  }
}
