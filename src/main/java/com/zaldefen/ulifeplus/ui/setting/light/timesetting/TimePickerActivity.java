/*
 * Bottom-anchored picker that lets the user choose an hour and a minute on two looping wheels and
 * hands the choice back to the calling screen. The caller's time string goes to the presenter, and
 * setDataToView is the entry through which hour and minute lists and their starting positions
 * reach the wheels. Each wheel scroll reports only its index to the presenter, so the presenter,
 * not this activity, holds the chosen time. Done asks the presenter to build the result before the
 * screen closes; Cancel closes without one.
 */
package com.zaldefen.ulifeplus.ui.setting.light.timesetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Description: 时间选择页
 */
public class TimePickerActivity extends BaseActivity<TimePickerPresenter> implements TimePickerContract.View  {


    /**
     * Intent extra key under which the starting time string travels to the picker.
     */
    public static final  String KEY_STRING = "time";

    /**
     * Request codes a caller may pass to startActivity; Android returns the same code to the
     * caller's onActivityResult, letting it tell the two picks apart.
     */
    public static final  int REQUEST_TURN_ON_CODE = 100;
    public static final  int REQUEST_TURN_OFF_CODE = 101;
    public static final  int RESULT_CODE = 102;


    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.left_text)
    TextView mLeftText;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_text)
    TextView  mRightText;

    @BindView(R.id.wheelView_hour)
    WheelView mWheelViewHour;

    @BindView(R.id.wheelView_minute)
    WheelView mWheelViewMinute;




    /**
     * Number of rows each wheel shows at once; applied to both wheels.
     */
    private final int WheelSize = 7;




    /**
     * Launches TimePickerActivityCM for a result, with the current time string under KEY_STRING;
     * the requestCode comes back unchanged in the caller's onActivityResult.
     */
    public static void startActivity(Activity activity,String time,int requestCode) {
        Intent intent = new Intent(activity, TimePickerActivityCM.class);
        intent.putExtra(TimePickerActivity.KEY_STRING, time);
        activity.startActivityForResult(intent, requestCode);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().getAttributes();
        // Docks the window to the bottom edge of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        super.onCreate(savedInstanceState);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_light_timepicker;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // The raw string goes straight to the presenter; turning it into an hour and a minute is
        // left there.
        mPresenter.setTime(intent.getStringExtra(TimePickerActivity.KEY_STRING));
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

         //设置wheelview样式
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.holoBorderColor = getResources().getColor(R.color.dividerColor);  //自己的选中框的颜色
        style.selectedTextZoom = 1.2f; //设置选中项文字的缩放大小
        // Unselected rows are drawn at half opacity.
        style.textAlpha = 0.5f;

        // The title bar swaps its back arrow for two text buttons, Cancel on the left and Done on
        // the right, both routed to onViewClicked.
        mRightText.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.VISIBLE);
        mBackImg.setVisibility(View.GONE);
        mTextTitle.setText(getString(R.string.light_setting_time_picker_page_title));
        mLeftText.setText(getString(R.string.config_cancel));
        mRightText.setText(getString(R.string.done));


         //小时wheelview
        mWheelViewHour.setWheelAdapter(new ArrayWheelAdapter(TimePickerActivity.this));
        mWheelViewHour.setSkin(WheelView.Skin.Holo);
        mWheelViewHour.setWheelSize(WheelSize);
        // Looping lets the hour wheel wrap from its last entry back to the first.
        mWheelViewHour.setLoop(true);

        mWheelViewHour.setStyle(style);
        mWheelViewHour.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                dbg.D("TimePickerActivity", "mWheelViewHour >>> onItemSelected >>> position=" + position + " >>> Object=" + (String)o);
                // Only the index is passed, so it must line up with the hour list last given to
                // setDataToView.
                mPresenter.setHour(position);
            }
        });


        //分钟wheelview
        mWheelViewMinute.setWheelAdapter(new ArrayWheelAdapter(TimePickerActivity.this));
        mWheelViewMinute.setSkin(WheelView.Skin.Holo);
        mWheelViewMinute.setWheelSize(WheelSize);
        mWheelViewMinute.setLoop(true);

        mWheelViewMinute.setStyle(style);
        mWheelViewMinute.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                dbg.D("TimePickerActivity", "mWheelViewMinute >>> onItemSelected >>> position=" + position + " >>> Object=" + (String)o);
                mPresenter.setMinute(position);
            }
        });


        //初始化数据
        mPresenter.loadData();
    }




    @OnClick({R.id.left_text, R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.left_text:
                // Cancel closes without setting a result, so the caller receives
                // Activity.RESULT_CANCELED.
                this.onBackPressed();
                break;
            case R.id.right_text:
                // The result is set before onBackPressed closes the activity, because a result set
                // after the activity finishes would not reach the caller.
                mPresenter.setResultIntent();
                this.onBackPressed();
                break;
            default:
                break;
        }
    }


    @Override
    public void setDataToView(List<String> hourList, List<String> minuteList, int hourPosition, int minutePosition) {

        // Lists go in before the selections, because each position is an index into the list its
        // wheel holds.
        mWheelViewHour.setWheelData(hourList);
        mWheelViewMinute.setWheelData(minuteList);

        mWheelViewHour.setSelection(hourPosition);
        mWheelViewMinute.setSelection(minutePosition);

    }
}
