/*
 * Edits one schedule period that the caller passes as a string together with its list index.
 * getIntentExtras parses the period into mTimePeriod. initEventAndData shows the period in two
 * 24-hour pickers and seven weekday labels, whose selected state marks the chosen days. The
 * pickers write straight back into mTimePeriod. Save checks the times and days, then returns the
 * index and the reformatted string under RESULT_CODE. Delete returns the same result code with
 * only the index, so that result has no KEY_STRING extra.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.TimePeriod;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class TimePeriodActivity extends BaseActivity {
    /**
     * Extra keys shared with the caller. startActivity writes the same literals, "time" and
     * "index", so the keys and the literals must change together.
     */
    public static final String KEY_STRING = "time";
    public static final String KEY_INDEX = "index";

    public static final int REQUEST_CODE = 101;
    /**
     * Both save and delete finish with this code, and the extras tell the two outcomes apart.
     */
    public static final int RESULT_CODE = 102;

    final private int WheelSize = 3;

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.left_text)
    TextView mLeftText;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.tp_datetimepicker_time_s)
    TimePicker mTPs;
    @BindView(R.id.tp_datetimepicker_time_e)
    TimePicker mTPe;
    @BindView(R.id.tv_Monday)
    TextView mTvMonday;
    @BindView(R.id.tv_Tuesday)
    TextView mTvTuesday;
    @BindView(R.id.tv_Wednesday)
    TextView mTvWednesday;
    @BindView(R.id.tv_Thursday)
    TextView mTvThursday;
    @BindView(R.id.tv_Friday)
    TextView mTvFriday;
    @BindView(R.id.tv_Saturday)
    TextView mTvSaturday;
    @BindView(R.id.tv_Sun)
    TextView mTvSun;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    TimePeriod mTimePeriod;

    /**
     * Launches the editor for a result. The caller passes its own requestCode, and the reply comes
     * to that caller's onActivityResult.
     */
    public static void startActivity(Activity activity, int index, String tmeStr, int requestCode) {

        Intent intent = new Intent(activity, TimePeriodActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("time", tmeStr);
        activity.startActivityForResult(intent, requestCode);


    }

    /**
     * A missing index extra defaults to 0. The index is kept on the parsed period so the result
     * can name which entry to replace or remove.
     */
    @Override
    protected void getIntentExtras(Intent intent) {
        int index = intent.getIntExtra(KEY_INDEX, 0);
        String tmeStr = intent.getStringExtra(KEY_STRING);
        TimePeriod time = TimePeriod.parserTimePeriod(tmeStr);
        time.index = index;
        mTimePeriod = time;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        mBackImg.setImageResource(R.drawable.icon_back);
        mTextTitle.setText(R.string.tp_add_time_per);
        // Both labels start at the period's own times; the listeners below rewrite them once a
        // picker reports a time.
        mTvStartTime.setText(getResources().getString(R.string.tp_start_time) + ":" + ((mTimePeriod.startHour < 10) ? ("0" + mTimePeriod.startHour) : mTimePeriod.startHour) + ":" + ((mTimePeriod.startMinute < 10) ? ("0" + mTimePeriod.startMinute) : mTimePeriod.startMinute));
        mTvEndTime.setText(getResources().getString(R.string.tp_end_time) + ":" + ((mTimePeriod.endHour < 10) ? ("0" + mTimePeriod.endHour) : mTimePeriod.endHour) + ":" + ((mTimePeriod.endMinute < 10) ? ("0" + mTimePeriod.endMinute) : mTimePeriod.endMinute));
        // Each picker is switched to 24-hour mode before its values are set, so hours 0–23 are
        // shown directly. The listener is attached after the initial values, so those setters are
        // not routed through it.
        mTPs.setIs24HourView(true);
        mTPs.setCurrentHour(mTimePeriod.startHour);
        mTPs.setCurrentMinute(mTimePeriod.startMinute);
        // Every change writes into mTimePeriod, so checkTime and the save result always see the
        // latest picker values.
        mTPs.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                mTvStartTime.setText(getResources().getString(R.string.tp_start_time) + ":" + ((hourOfDay < 10) ? ("0" + hourOfDay) : hourOfDay) + ":" + ((minute < 10) ? ("0" + minute) : minute));
                mTimePeriod.startHour = hourOfDay;
                mTimePeriod.startMinute = minute;
            }
        });


        mTPe.setIs24HourView(true);
        mTPe.setCurrentHour(mTimePeriod.endHour);
        mTPe.setCurrentMinute(mTimePeriod.endMinute);
        mTPe.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                mTvEndTime.setText(getResources().getString(R.string.tp_end_time) + ":" + ((hourOfDay < 10) ? ("0" + hourOfDay) : hourOfDay) + ":" + ((minute < 10) ? ("0" + minute) : minute));

                mTimePeriod.endHour = hourOfDay;
                mTimePeriod.endMinute = minute;
            }
        });

        // Preselects the period's stored days. The tokens must match exactly the strings that
        // selectWeek writes, such as "Thur" rather than "Thu", and an unrecognized token simply
        // selects nothing.
        for (String week : mTimePeriod.weeks) {
            switch (week) {
                case "Mon":
                    mTvMonday.setSelected(true);
                    break;
                case "Tue":
                    mTvTuesday.setSelected(true);
                    break;
                case "Wed":
                    mTvWednesday.setSelected(true);
                    break;
                case "Thur":
                    mTvThursday.setSelected(true);
                    break;
                case "Fri":
                    mTvFriday.setSelected(true);
                    break;
                case "Sat":
                    mTvSaturday.setSelected(true);
                    break;
                case "Sun":
                    mTvSun.setSelected(true);
                    break;

            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_period;
    }


    @OnClick({R.id.tv_Monday, R.id.tv_Tuesday, R.id.tv_Wednesday, R.id.tv_Thursday, R.id.tv_Friday, R.id.tv_Saturday, R.id.tv_Sun, R.id.btn_delete, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            // Delete skips all checks and returns only the index.
            case R.id.btn_delete:

                Intent intent1 = new Intent();
                intent1.putExtra(KEY_INDEX, mTimePeriod.index);
                setResult(RESULT_CODE, intent1);
                finish();
                break;
            case R.id.btn_save:
                // Times are checked before days, so a period with bad times and no days shows only
                // the time message.
                if (!checkTime()) {
                    ToastUtil.showToast(this, getResources().getString(R.string.tp_less_than), Toast.LENGTH_SHORT);
                    return;
                }
                List<String> list = selectWeek();
                if (list.size() == 0) {
                    ToastUtil.showToast(this, getResources().getString(R.string.tp_needs_selected), Toast.LENGTH_SHORT);
                    return;
                }

                // weeks is overwritten only after both checks pass, so an invalid attempt leaves
                // the period's days unchanged.
                mTimePeriod.weeks = list;
                dbg.D("TimePeriodActivity", "SAVE:" + mTimePeriod.formatTimePeriod() + "");
                Intent intent = new Intent();
                intent.putExtra(KEY_INDEX, mTimePeriod.index);

                intent.putExtra(KEY_STRING, mTimePeriod.formatTimePeriod());
                setResult(RESULT_CODE, intent);
                finish();
                break;
            // Each weekday click toggles that label's selected state. Until save, that state is
            // the only record of the chosen days.
            case R.id.tv_Monday:
                mTvMonday.setSelected(!mTvMonday.isSelected());
                break;
            case R.id.tv_Tuesday:
                mTvTuesday.setSelected(!mTvTuesday.isSelected());
                break;
            case R.id.tv_Wednesday:
                mTvWednesday.setSelected(!mTvWednesday.isSelected());
                break;
            case R.id.tv_Thursday:
                mTvThursday.setSelected(!mTvThursday.isSelected());
                break;
            case R.id.tv_Friday:
                mTvFriday.setSelected(!mTvFriday.isSelected());
                break;
            case R.id.tv_Saturday:
                mTvSaturday.setSelected(!mTvSaturday.isSelected());
                break;
            case R.id.tv_Sun:
                mTvSun.setSelected(!mTvSun.isSelected());
                break;
        }

    }

    /**
     * The start must be strictly earlier than the end on the same day. 22:00–06:00 fails because
     * 22 > 6, 08:30–08:30 fails because 30 >= 30, and 08:30–08:31 passes.
     */
    public boolean checkTime() {
        if (mTimePeriod.startHour > mTimePeriod.endHour) {
            return false;
        } else if (mTimePeriod.startHour == mTimePeriod.endHour && mTimePeriod.startMinute >= mTimePeriod.endMinute) {
            return false;
        }
        return true;
    }

    /**
     * Builds the day list in fixed Monday-to-Sunday order, whatever the click order was. It
     * returns an empty list when nothing is selected, and save rejects that case.
     */
    public List<String> selectWeek() {
        List<String> list = new ArrayList<>();
        if (mTvMonday.isSelected()) {
            list.add("Mon");
        }
        if (mTvTuesday.isSelected()) {
            list.add("Tue");
        }
        if (mTvWednesday.isSelected()) {
            list.add("Wed");
        }
        if (mTvThursday.isSelected()) {
            list.add("Thur");
        }
        if (mTvFriday.isSelected()) {
            list.add("Fri");
        }
        if (mTvSaturday.isSelected()) {
            list.add("Sat");
        }
        if (mTvSun.isSelected()) {
            list.add("Sun");
        }
        return list;
    }
}
