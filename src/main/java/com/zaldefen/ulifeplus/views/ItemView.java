/*
 * Builds a menu row in code: icon, title taking the spare width, right text, a back arrow turned
 * to point right, and a switch, added in that order. The XML attributes choose the icon, the texts
 * and which of switch and arrow show; the arrow shows by default only when the switch does not.
 * Callers can then change the right text and read or set the switch.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;

/**
 * A menu row: optional icon, title, optional right text, and either an arrow or a switch.
 */
public class ItemView extends LinearLayout {

    private final ImageView mIcon;
    private final TextView mTitle;
    private final TextView mRightText;
    private final ImageView mArrow;
    private final Switch mSwitch;

    public ItemView(Context context) {
        this(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // All sizes go through dp, so padding 16 and height 52 become 32 and 104 px at density
        // 2.0.
        int pad = dp(16);
        setPadding(pad, 0, pad, 0);
        setMinimumHeight(dp(52));
        setClickable(true);

        mIcon = new ImageView(context);
        LayoutParams iconLp = new LayoutParams(dp(24), dp(24));
        iconLp.rightMargin = dp(12);
        addView(mIcon, iconLp);

        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTitle.setTextColor(context.getResources().getColor(R.color.textColor));
        // Width 0 with weight 1 makes the title take the width the other children leave, pushing
        // them to the right end.
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mRightText = new TextView(context);
        mRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mRightText.setTextColor(context.getResources().getColor(R.color._999999));
        addView(mRightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mArrow = new ImageView(context);
        mArrow.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        // Half a turn makes the back arrow point right.
        mArrow.setRotation(180);
        addView(mArrow, new LayoutParams(dp(16), dp(16)));

        mSwitch = new Switch(context);
        addView(mSwitch, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        boolean showSwitch = false;
        boolean showArrow = true;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
            Drawable icon = a.getDrawable(R.styleable.ItemView_itv_icon);
            if (icon != null) {
                mIcon.setImageDrawable(icon);
            } else {
                // Hidden as GONE, the icon's 24 dp box and 12 dp margin take no space and the
                // title starts at the padding.
                mIcon.setVisibility(GONE);
            }
            mTitle.setText(a.getText(R.styleable.ItemView_itv_title));
            mRightText.setText(a.getText(R.styleable.ItemView_itv_rightText));
            showSwitch = a.getBoolean(R.styleable.ItemView_itv_showSwitch, false);
            // The arrow defaults to the opposite of the switch, but both can be set true or false
            // explicitly.
            showArrow = a.getBoolean(R.styleable.ItemView_itv_showArrow, !showSwitch);
            // Recycled once all values are read; the array must not be used afterwards.
            a.recycle();
        } else {
            // Built in code without attributes, the row shows no icon and no switch, only the
            // arrow.
            mIcon.setVisibility(GONE);
        }
        mSwitch.setVisibility(showSwitch ? VISIBLE : GONE);
        mArrow.setVisibility(showArrow ? VISIBLE : GONE);
    }

    private int dp(int value) {
        // The cast truncates, so 1.5 px becomes 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setRightText(String text) {
        mRightText.setText(text);
    }

    public boolean isSwitchChecked() {
        return mSwitch.isChecked();
    }

    public void setChecked(boolean checked) {
        mSwitch.setChecked(checked);
    }

    /**
     * Told when the row's switch changes.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(ItemView view, boolean isChecked);
    }
}
