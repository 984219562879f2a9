/*
 * Builds a vertical tab cell in code: a 24dp icon over an 11sp label, both centred. The icon, text
 * and both colours come from XML attributes when they are given. Icon and label are coloured
 * separately: setIconAlpha blends the two colours for the icon, so the tint can follow a partial
 * value, while setChecked switches the label between them outright. The constructor ends with both
 * icon and label in the unchecked state.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;

/**
 * One bottom tab of the main screen: an icon over a label. The icon is tinted between the normal
 * and the checked colour by setIconAlpha (0 = normal, 1 = checked); setChecked colours the label.
 */
public class ShadeView extends LinearLayout {

    private final ImageView mIcon;
    private final TextView mText;
    /**
     * These are the defaults when no attributes are given or the XML leaves a colour out.
     */
    private int mColor = Color.parseColor("#999999");
    private int mCheckedColor = Color.parseColor("#1FBCD2");
    private boolean mChecked;

    public ShadeView(Context context) {
        this(context, null);
    }

    public ShadeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        mIcon = new ImageView(context);
        mText = new TextView(context);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mText.setGravity(Gravity.CENTER);
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                context.getResources().getDisplayMetrics());
        addView(mIcon, new LayoutParams(iconSize, iconSize));
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadeView);
            Drawable icon = a.getDrawable(R.styleable.ShadeView_shv_icon);
            if (icon != null) {
                mIcon.setImageDrawable(icon);
            }
            // getText returns null for a missing attribute, and the label is then empty.
            mText.setText(a.getText(R.styleable.ShadeView_shv_text));
            mColor = a.getColor(R.styleable.ShadeView_shv_color, mColor);
            mCheckedColor = a.getColor(R.styleable.ShadeView_shv_checkedColor, mCheckedColor);
            // recycle releases the TypedArray, so it must come after the last read.
            a.recycle();
        }
        // Both run after the attributes are read, so the first tint and label colour use the XML
        // colours.
        setIconAlpha(0);
        setChecked(false);
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        mText.setTextColor(checked ? mCheckedColor : mColor);
    }

    public boolean isChecked() {
        return mChecked;
    }

    /**
     * Tints the icon with the colour alpha of the way from the normal to the checked colour.
     */
    public void setIconAlpha(float alpha) {
        // alpha is clamped to 0..1 and each channel is interpolated. For red, 0x99=153 normal and
        // 0x1F=31 checked with f=0.5 gives 153+(31-153)*0.5 = 92.
        float f = Math.max(0f, Math.min(1f, alpha));
        int color = Color.rgb(
                (int) (Color.red(mColor) + (Color.red(mCheckedColor) - Color.red(mColor)) * f),
                (int) (Color.green(mColor) + (Color.green(mCheckedColor) - Color.green(mColor)) * f),
                (int) (Color.blue(mColor) + (Color.blue(mCheckedColor) - Color.blue(mColor)) * f));
        // setColorFilter with a plain colour tints the icon's drawn pixels with SRC_ATOP.
        mIcon.setColorFilter(color);
    }
}
