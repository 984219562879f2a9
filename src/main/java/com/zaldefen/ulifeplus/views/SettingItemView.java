/*
 * A settings row that adds an inflated child layout and shows a different mix of texts, icons, a
 * switch or a check box depending on an integer type. The attribute constructor copies the XML
 * values into fields, and onFinishInflate inflates the layout, finds each child and applies those
 * values. Methods that touch child views therefore work only after inflation. Switch changes and
 * clicks on the inner layout are passed on to this class's own listeners, with the row itself as
 * the source.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.suke.widget.SwitchButton;

import java.lang.reflect.Field;

public class SettingItemView extends FrameLayout implements View.OnClickListener, SwitchButton.OnCheckedChangeListener {

    TextView tvLeft;
    ImageView ivRight;
    View versionTag;
    View viewVersionTagLeftTxt;
    ImageView ivLeftIv;
    TextView tvMiddle, tvLeftMain, tvRightMain;
    View view;
    SwitchButton switchBtn;
    CheckBox cbRight;
    RelativeLayout btDevSetting;

    /**
     * Layout variant from XML. It defaults to 1 when the attribute is absent, and stays 0 with the
     * one-argument constructor, in which case onFinishInflate matches no branch.
     */
    int type;
    TextView tvRight;

    /**
     * Pixel size, applied with COMPLEX_UNIT_PX to tvLeft and tvRightMain.
     */
    float textSize;
    String leftTxt;
    String rightTxt;
    String middleTxt;
    int rightImgId;
    int leftImgId;
    int middleTextColor;
    /**
     * Receiver of switch changes; it is set only through setOnCheckedChangeListener.
     */
    OnCheckedChangeListener listener;
    boolean topLine, bottomLine;
    View topLineView, bottomLineView;
    /**
     * Zero means no colour was given, so types 6 and 7 then keep the layout's own text colour.
     */
    int textColor;
    /**
     * Read only by type 8, and only when both width and height are non-zero.
     */
    int leftImageHeight;
    int leftImageWidth;

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The values are only stored here, because the child views they configure exist only after
        // onFinishInflate runs.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        if (ta != null) {
            // indices into R.styleable.SettingItemView
            type = ta.getInt(12, 1);
            rightImgId = ta.getResourceId(7, 0);
            leftImgId = ta.getResourceId(1, 0);
            textSize = ta.getDimension(10, getContext().getResources().getDimension(R.dimen.w_32px));
            leftTxt = ta.getString(4);
            middleTxt = ta.getString(5);
            middleTextColor = ta.getColor(6, getResources().getColor(R.color.color_delete_dev_txt));
            // Both divider lines default to shown; false makes them INVISIBLE, so they still keep
            // their space.
            topLine = ta.getBoolean(11, true);
            bottomLine = ta.getBoolean(0, true);
            textColor = ta.getColor(9, 0);
            leftImageWidth = ta.getDimensionPixelSize(3, 0);
            leftImageHeight = ta.getDimensionPixelSize(2, 0);
            // Every value has already been copied into fields, so the TypedArray can be released
            // here.
            ta.recycle();
        }

    }

    /**
     * Reads no attributes, so type is 0 and both line flags are false.
     */
    public SettingItemView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout is inflated without a parent and then added as a child of this FrameLayout;
        // every findViewById below searches that tree.
        view = View.inflate(getContext(), R.layout.layout_mineitem, null);
        addView(view);
        tvLeft = (TextView) findViewById(R.id.tv_left_text);
        ivRight = (ImageView) findViewById(R.id.iv_right_arrow);
        versionTag = (View) findViewById(R.id.view_version_tag);
        viewVersionTagLeftTxt = (View) findViewById(R.id.view_version_tag_left_txt);
        ivLeftIv = (ImageView) findViewById(R.id.iv_left);
        tvMiddle = (TextView) findViewById(R.id.tv_middle);
        tvLeft = (TextView) findViewById(R.id.tv_left_text);
        tvLeftMain = (TextView) findViewById(R.id.tv_left_text_main);
        tvRight = (TextView) findViewById(R.id.tv_right_text);
        ivRight = (ImageView) findViewById(R.id.iv_right_arrow);
        cbRight = (CheckBox) findViewById(R.id.cb_right_);
        switchBtn = (SwitchButton) findViewById(R.id.sb_switch);
        tvRightMain = (TextView) findViewById(R.id.tv_right_main_text);
        topLineView = findViewById(R.id.view_top_line);
        topLineView.setVisibility(topLine ? View.VISIBLE : View.INVISIBLE);
        bottomLineView = findViewById(R.id.view_bottom_line);
        bottomLineView.setVisibility(bottomLine ? View.VISIBLE : View.INVISIBLE);
        btDevSetting = (RelativeLayout) findViewById(R.id.rl_bt_dev_setting);
        tvRightMain.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Each type shows its own subset of children. Type 2 shows the icon, left text and switch.
        // Type 3 shows the middle text in its colour plus the left-main and right texts. Type 6
        // shows the icon, text and check box. Type 7 is like 6 but with the icon GONE and the box
        // hidden. Any other value leaves the layout's default visibility.
        if (type == 1) {
            ivLeftIv.setVisibility(View.GONE);
            tvLeft.setText(leftTxt);
            tvLeft.setVisibility(View.VISIBLE);
            // A zero id keeps the arrow drawable defined in the layout.
            if (rightImgId != 0)
                ivRight.setImageResource(rightImgId);
        } else if (type == 2) {
            ivLeftIv.setImageResource(leftImgId);
            tvLeft.setText(leftTxt);
            tvLeftMain.setVisibility(View.INVISIBLE);
            tvRight.setVisibility(View.INVISIBLE);
            ivRight.setVisibility(View.INVISIBLE);
            switchBtn.setVisibility(View.VISIBLE);
            ivLeftIv.setVisibility(View.VISIBLE);
            tvLeft.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            ivLeftIv.setVisibility(View.INVISIBLE);
            tvLeft.setVisibility(View.INVISIBLE);
            ivRight.setVisibility(View.INVISIBLE);
            switchBtn.setVisibility(View.INVISIBLE);
            tvMiddle.setVisibility(View.VISIBLE);
            tvMiddle.setText(middleTxt);
            tvMiddle.setTextColor(middleTextColor);
            tvLeftMain.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.VISIBLE);
            tvLeftMain.setText(leftTxt);
            tvRight.setText(rightTxt);
            if (rightImgId != 0)
                ivRight.setImageResource(rightImgId);
        } else if (type == 4) {
            ivLeftIv.setVisibility(View.INVISIBLE);
            tvLeft.setVisibility(View.INVISIBLE);
            tvRight.setVisibility(View.INVISIBLE);
            ivRight.setVisibility(View.INVISIBLE);
            switchBtn.setVisibility(View.VISIBLE);
            tvLeftMain.setVisibility(View.VISIBLE);
            tvLeftMain.setText(leftTxt);
        } else if (type == 5) {
            ivLeftIv.setVisibility(View.INVISIBLE);
            tvLeft.setVisibility(View.INVISIBLE);
            tvRight.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.INVISIBLE);
            ivRight.setVisibility(View.VISIBLE);
            tvLeftMain.setText(leftTxt);
            tvRight.setText(rightTxt);
        } else if (type == 6) {
            ivLeftIv.setImageResource(leftImgId);
            if(textColor!=0){
                tvLeft.setTextColor(textColor);
            }
            tvLeft.setText(leftTxt);
            tvLeftMain.setVisibility(View.INVISIBLE);
            tvRight.setVisibility(View.INVISIBLE);
            ivRight.setVisibility(View.INVISIBLE);
            cbRight.setVisibility(View.VISIBLE);
            ivLeftIv.setVisibility(View.VISIBLE);
            tvLeft.setVisibility(View.VISIBLE);
        } else if (type == 7) {
            ivLeftIv.setImageResource(leftImgId);
            if(textColor!=0){
                tvLeft.setTextColor(textColor);
            }
            tvLeft.setText(leftTxt);
            tvLeftMain.setVisibility(View.INVISIBLE);
            tvRight.setVisibility(View.INVISIBLE);
            ivRight.setVisibility(View.INVISIBLE);
            cbRight.setVisibility(View.INVISIBLE);
            ivLeftIv.setVisibility(View.GONE);
            tvLeft.setVisibility(View.VISIBLE);
        } else if (type == 8) {

            // The left icon is shown only when an id was given. A custom size replaces the layout
            // params only when both dimensions are non-zero: 48x48 px is applied, while 48x0 keeps
            // the layout's size.
            if (leftImgId != 0) {
                ivLeftIv.setVisibility(View.VISIBLE);
                ivLeftIv.setImageResource(leftImgId);
                if (leftImageWidth != 0 && leftImageHeight != 0) {
                    ViewGroup.LayoutParams layoutParams = ivLeftIv.getLayoutParams();
                    layoutParams.width = leftImageWidth;
                    layoutParams.height = leftImageHeight;
                    ivLeftIv.setLayoutParams(layoutParams);
                }
            }
            tvLeft.setText(leftTxt);
            tvLeft.setVisibility(View.VISIBLE);
            if (rightImgId != 0)
                ivRight.setImageResource(rightImgId);
        }
    }

    /**
     * Type 3 writes into tvRightMain and every other type into tvRight. getRightText reads tvRight
     * in every case.
     */
    public void setRightText(String txt) {
        if (type == 3) {
            tvRightMain.setText(txt);
            tvRightMain.setVisibility(View.VISIBLE);

        } else {
            tvRight.setText(txt);
            tvRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The check box is made visible only for type 6, but its state can be set and read for any
     * type once inflated.
     */
    public void setBoxChecked(boolean checked){
        cbRight.setChecked(checked);
    }

    public boolean getBoxChecked(){
        return cbRight.isChecked();
    }

    public String getRightText() {
        return tvRight.getText().toString();
    }

    public boolean isSwitchChecked() {
        return switchBtn.isChecked();
    }

    /**
     * Only types 2 and 4 make the switch visible, and any other type throws a RuntimeException.
     * The switch reports to this row, which forwards the change to the stored listener.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        if (type == 2 || type == 4) {
            this.listener = listener;
            switchBtn.setOnCheckedChangeListener(this);
        } else {
            throw new RuntimeException("type must be 3,but is " + type);
        }

    }

    /**
     * Sets tvLeftMain, the left text used by types 3, 4 and 5, not tvLeft, which the other types
     * fill from the attribute.
     */
    public void setLeftText(String leftTxt) {
        tvLeftMain.setText(leftTxt);
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Passing the row rather than the switch lets one listener tell several rows apart.
        if (listener != null) {
            listener.onCheckedChanged(this, isChecked);
        }
    }


    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE), not a boolean.
     */
    public void isVersionTagVisible(int isShow) {
        versionTag.setVisibility(isShow);
    }

    public void setViewVersionTagLeftTxt(int isShow) {
        viewVersionTagLeftTxt.setVisibility(isShow);
    }

    /**
     * * 修改了SwitchButton让其无监听事件
     */
    public void setChecked(boolean status) {
        // Changes the switch state without notifying anyone. It returns early when the state
        // already matches, detaches this row as listener, and clears the library's private
        // isEventBroadcast flag by reflection. It then turns the switch effect off for the change,
        // turns it back on and reattaches this row. If the field lookup or access throws, the
        // exception is printed and the switch keeps its previous state.
        try {
            if (status == switchBtn.isChecked())
                return;

            switchBtn.setOnCheckedChangeListener(null);

            Class cls = switchBtn.getClass();
            Field field = cls.getDeclaredField("isEventBroadcast");
            field.setAccessible(true);
            field.set(switchBtn, false);

            switchBtn.setEnableEffect(false);
            switchBtn.setChecked(status);
            switchBtn.setEnableEffect(true);

            switchBtn.setOnCheckedChangeListener(this);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SettingItemView itemView, boolean isChecked);
    }

    /**
     * Caller's click listener, stored by the overridden setOnClickListener.
     */
    private View.OnClickListener mClickListener;

    public void setRightImageViewDrawable(int id) {
        ivRight.setImageResource(id);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Clicks are taken on the inflated child and sent on by onClick with this row as the
        // source.
        view.setOnClickListener(this);
        mClickListener = l;
    }

    @Override
    public void onClick(View v) {
        if (mClickListener != null) {
            mClickListener.onClick(this);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling also disables the inner layout and the switch, and hides the right arrow as
        // INVISIBLE so the row keeps its width.
        super.setEnabled(enabled);
        view.setEnabled(enabled);
        switchBtn.setEnabled(enabled);
        ivRight.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);

    }
}
