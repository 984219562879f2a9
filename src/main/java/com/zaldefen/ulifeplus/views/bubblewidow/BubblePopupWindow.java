/*
 * Builds a popup whose root is a vertical layout holding two views: a white rounded FrameLayout
 * for the caller's view and an ArrowView triangle. layoutBubble orders them arrow-first or
 * box-first. setBubbleView fills the box and may be called before any show. Each show method lays
 * out the bubble again and then places the window with showAtLocation, so the arrow side and
 * offset are rebuilt on every show. Sizes are dp converted with the activity's display metrics.
 */
package com.zaldefen.ulifeplus.views.bubblewidow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

/**
 * A popup drawn as a speech bubble: a white rounded box holding the view given to setBubbleView,
 * with a small arrow on the side that faces the anchor, pointing at a given x position.
 */
public class BubblePopupWindow extends PopupWindow {

    private final Context mContext;
    private final LinearLayout mRoot;
    private final FrameLayout mContent;
    private final ArrowView mArrow;
    /**
     * This is the arrow height in px. The arrow is twice as wide, so it spans arrowX ± mArrowSize.
     */
    private final int mArrowSize;

    public BubblePopupWindow(Activity activity) {
        super(activity);
        mContext = activity;
        mArrowSize = dp(8);
        mRoot = new LinearLayout(activity);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mArrow = new ArrowView(activity);
        mContent = new FrameLayout(activity);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(6));
        mContent.setBackground(background);
        setContentView(mRoot);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set so touches outside the popup dismiss it; being transparent,
        // it leaves only the box and arrow visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    public void setBubbleView(View view) {
        // Any earlier view is replaced, so the box holds one child.
        mContent.removeAllViews();
        mContent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setParam(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    /** Arrow above (pointing up) or below (pointing down) the box, its tip at arrowX in the window. */
    private void layoutBubble(boolean arrowOnTop, int arrowX) {
        // The root is cleared first because the order of arrow and box depends on the side.
        mRoot.removeAllViews();
        mArrow.pointUp = arrowOnTop;
        LinearLayout.LayoutParams arrowLp = new LinearLayout.LayoutParams(mArrowSize * 2, mArrowSize);
        // The left margin centres the arrow on arrowX. It is clamped at 0, so an arrowX below the
        // half-width puts the tip right of arrowX.
        arrowLp.leftMargin = Math.max(0, arrowX - mArrowSize);
        LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (arrowOnTop) {
            mRoot.addView(mArrow, arrowLp);
            mRoot.addView(mContent, contentLp);
        } else {
            mRoot.addView(mContent, contentLp);
            mRoot.addView(mArrow, arrowLp);
        }
        // The arrow is redrawn because pointUp may change while its size does not.
        mArrow.invalidate();
    }

    private int screenWidth() {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    private int bubbleWidth() {
        int width = getWidth();
        // MATCH_PARENT counts as the full screen width. WRAP_CONTENT, being negative, falls
        // through to measuring the content at most a screen wide.
        if (width == ViewGroup.LayoutParams.MATCH_PARENT) return screenWidth();
        if (width > 0) return width;
        mContent.measure(View.MeasureSpec.makeMeasureSpec(screenWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return mContent.getMeasuredWidth();
    }

    /**
     * Shows the bubble under (Gravity.BOTTOM) or over (any other gravity) the parent, with the
     * arrow's tip at x = bubbleOffset in the window.
     */
    public void show(View parent, int gravity, int bubbleOffset) {
        int width = bubbleWidth();
        // Centres the bubble on bubbleOffset, kept on screen. For screen 1080, width 400 and
        // offset 1000: min(800, 680) = 680, so the arrow sits at 1000-680 = 320 inside the bubble.
        int left = Math.max(0, Math.min(bubbleOffset - width / 2, screenWidth() - width));
        int[] location = new int[2];
        parent.getLocationInWindow(location);
        // Under the parent the arrow goes on top and points up at it; otherwise it goes below and
        // points down.
        boolean below = gravity == Gravity.BOTTOM;
        layoutBubble(below, bubbleOffset - left);
        if (below) {
            showAtLocation(parent, Gravity.TOP | Gravity.START, left, location[1] + parent.getHeight());
        } else {
            // Placing the bubble above needs its height before it is shown, so the root is
            // measured at the chosen width first.
            mRoot.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            showAtLocation(parent, Gravity.TOP | Gravity.START, left, location[1] - mRoot.getMeasuredHeight());
        }
    }

    /**
     * Shows a bubble windowSize wide with its arrow on top, at the parent's corner named by gravity
     * (x, y: the parent's position on screen).
     */
    public void showBubbleTop(RelativeLayout parent, int gravity, int windowSize, int x, int y) {
        setWidth(windowSize);
        boolean right = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
        // The arrow tip sits three arrow sizes in from the side that matches the corner.
        layoutBubble(true, right ? windowSize - mArrowSize * 3 : mArrowSize * 3);
        // With right gravity, showAtLocation's x counts from the screen's right edge, so the gap
        // between the parent's right side and that edge is passed.
        int xOff = right ? Math.max(0, screenWidth() - (x + parent.getWidth())) : x;
        showAtLocation(parent, gravity, xOff, y);
    }

    /** The small triangle that points at the anchor. */
    private static class ArrowView extends View {
        boolean pointUp = true;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        ArrowView(Context context) {
            super(context);
            paint.setColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            path.reset();
            // Pointing up puts the base along the bottom and the apex at top centre; pointing down
            // does the reverse.
            if (pointUp) {
                path.moveTo(0, h);
                path.lineTo(w / 2f, 0);
                path.lineTo(w, h);
            } else {
                path.moveTo(0, 0);
                path.lineTo(w / 2f, h);
                path.lineTo(w, 0);
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
