/*
 * Builds a settings row in code: left text, a small hidden tag, right text that fills the middle
 * and aligns to the end, a hidden radio mark, an arrow and a hidden switch. The switch's own
 * callback forwards changes to the row's listener only while notify is true, and setChecked clears
 * notify around its change so updates made in code stay silent. setRightIvShow and
 * setRightPicSelected hand the right end to the radio mark, and rightPicSelected remembers the
 * choice for isRightPicSelected.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;

/**
 * One row of a settings page: left text, optional "new" tag, right text, and on the right either
 * an arrow, a selection mark (setRightIvShow / setRightPicSelected) or a switch.
 * setChecked changes the switch without calling the listener; only a tap on the switch does.
 */
public class ItemViewForSetting extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(ItemViewForSetting v, boolean isChecked);
    }

    private TextView tvLeft;
    private View tag;
    private TextView tvRight;
    private ImageView ivArrow;
    private ImageView ivRightPic;
    private Switch switchBtn;
    private boolean rightPicSelected;
    /**
     * False only for the duration of setChecked; read by the switch callback.
     */
    private boolean notify = true;
    private OnCheckedChangeListener listener;

    public ItemViewForSetting(Context context) {
        this(context, null);
    }

    public ItemViewForSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(16);
        setPadding(pad, 0, pad, 0);
        setMinimumHeight(dp(52));

        tvLeft = new TextView(context);
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(tvLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tag = new ImageView(context);
        ((ImageView) tag).setImageResource(R.drawable.shape_cloud_play_dot);
        tag.setVisibility(GONE);
        LayoutParams tagLp = new LayoutParams(dp(8), dp(8));
        tagLp.leftMargin = dp(4);
        addView(tag, tagLp);

        tvRight = new TextView(context);
        tvRight.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Width 0 with weight 1 lets the right text take the spare width, so the images after it
        // sit at the row's end.
        addView(tvRight, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        ivRightPic = new ImageView(context);
        ivRightPic.setImageResource(R.drawable.btn_radio_checked);
        ivRightPic.setVisibility(GONE);
        addView(ivRightPic, new LayoutParams(dp(24), dp(24)));

        ivArrow = new ImageView(context);
        ivArrow.setImageResource(R.drawable.icon_arrow_down_24);
        // The down arrow turned a quarter turn counterclockwise points right.
        ivArrow.setRotation(-90);
        addView(ivArrow, new LayoutParams(dp(16), dp(16)));

        switchBtn = new Switch(context);
        switchBtn.setVisibility(GONE);
        addView(switchBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A tap on the switch reaches the listener; with no listener set the change is
                // simply not reported.
                if (notify && listener != null) {
                    listener.onCheckedChanged(ItemViewForSetting.this, isChecked);
                }
            }
        });

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemViewForSetting);
            tvLeft.setText(ta.getString(R.styleable.ItemViewForSetting_ivfs_leftText));
            tvRight.setText(ta.getString(R.styleable.ItemViewForSetting_ivfs_rightText));
            boolean showSwitch = ta.getBoolean(R.styleable.ItemViewForSetting_ivfs_showSwitch, false);
            // As in the attributes' default, the arrow shows unless a switch is asked for.
            boolean showArrow = ta.getBoolean(R.styleable.ItemViewForSetting_ivfs_showArrow, !showSwitch);
            ta.recycle();
            // Without attributes these lines are skipped, leaving the arrow shown and the switch
            // hidden as built.
            switchBtn.setVisibility(showSwitch ? VISIBLE : GONE);
            ivArrow.setVisibility(showArrow ? VISIBLE : GONE);
        }
    }

    private int dp(int v) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 px
        // and becomes 5.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener l) {
        listener = l;
    }

    /** Sets the switch without calling the listener. */
    public void setChecked(boolean checked) {
        // Setting the value the switch already has fires no callback at all, so the flag matters
        // only for a real change.
        notify = false;
        switchBtn.setChecked(checked);
        notify = true;
    }

    public boolean isChecked() {
        return switchBtn.isChecked();
    }

    public boolean isSwitchChecked() {
        // Gives the same value as isChecked.
        return switchBtn.isChecked();
    }

    public void setLeftText(int resId) {
        tvLeft.setText(resId);
    }

    public void setLeftText(String text) {
        tvLeft.setText(text);
    }

    public void setRightText(int resId) {
        tvRight.setText(resId);
    }

    public void setRightText(String text) {
        tvRight.setText(text);
    }

    /** Shows or hides the "new" tag beside the left text (View.VISIBLE / GONE). */
    public void isTagVisible(int visibility) {
        tag.setVisibility(visibility);
    }

    /** Shows the selection mark on the right in place of the arrow. */
    public void setRightIvShow(boolean show) {
        // INVISIBLE keeps the mark's space when not shown, so the right text does not shift as the
        // selection changes; the arrow goes in either case.
        ivRightPic.setVisibility(show ? VISIBLE : INVISIBLE);
        ivArrow.setVisibility(GONE);
    }

    public void setRightPicSelected(boolean selected) {
        // The flag is what isRightPicSelected returns; setRightIvShow alone changes the mark
        // without touching it.
        rightPicSelected = selected;
        setRightIvShow(selected);
    }

    public boolean isRightPicSelected() {
        return rightPicSelected;
    }
}
