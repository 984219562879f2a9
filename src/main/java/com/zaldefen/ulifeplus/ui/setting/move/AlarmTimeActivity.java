/*
 * Edits a list of alarm time periods that arrive and leave as formatted strings in the PERIOD_LIST
 * extra. On start the strings are parsed into TimePeriod objects and shown on seven fixed rows,
 * one per period, with unused rows hidden. Tapping a row or the add button opens
 * TimePeriodActivity with request code 101. A reply with result code 102 and extras index and time
 * then changes, adds or, when time is empty, deletes the period with that index. Saving turns the
 * list back into strings, returns it with result code 102 and closes; leaving after edits asks
 * whether to save first.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.TimePeriod;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

import java.util.ArrayList;
import java.util.List;

public class AlarmTimeActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.item_0)
    ItemViewForSetting mIfsItem0;
    @BindView(R.id.item_1)
    ItemViewForSetting mIfsItem1;
    @BindView(R.id.item_2)
    ItemViewForSetting mIfsItem2;
    @BindView(R.id.item_3)
    ItemViewForSetting mIfsItem3;
    @BindView(R.id.item_4)
    ItemViewForSetting mIfsItem4;
    @BindView(R.id.item_5)
    ItemViewForSetting mIfsItem5;
    @BindView(R.id.item_6)
    ItemViewForSetting mIfsItem6;
    /**
     * Rows in display order; row i shows the period at position i of mTimePeriodList.
     */
    List<ItemViewForSetting> mItemView = new ArrayList<>();
    /**
     * Each period's index is kept equal to its position, on load and after a delete, because
     * indices both pick rows and identify periods in results.
     */
    List<TimePeriod> mTimePeriodList = new ArrayList<>();
    /**
     * Set as soon as a row or the add control is tapped, before it is known whether the edit is
     * kept, so back then asks to save.
     */
    boolean ischange = false;
    /**
     * Kept so saveData can return the same Intent with its PERIOD_LIST extra replaced.
     */
    Intent intent;
    ArrayList<String> preiodList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_time;
    }

    public static void startActivity(Activity context, String deviceId, ArrayList<String> list, int requestCode) {
        Intent intent = new Intent(context, AlarmTimeActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putStringArrayListExtra("PERIOD_LIST", list);
        context.startActivityForResult(intent, requestCode);

    }

    @Override
    protected void getIntentExtras(Intent intent) {
        this.intent = intent;
        preiodList = intent.getStringArrayListExtra("PERIOD_LIST");
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.setting_move_motion);
        mRightText.setText(R.string.save);
        mRightText.setTextColor(0xff2B8EFB);
        mRightText.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.GONE);

        // The order of these adds fixes which row shows which position.
        mItemView.add(mIfsItem0);
        mItemView.add(mIfsItem1);
        mItemView.add(mIfsItem2);
        mItemView.add(mIfsItem3);
        mItemView.add(mIfsItem4);
        mItemView.add(mIfsItem5);
        mItemView.add(mIfsItem6);


        // Must run after the rows are collected, since insertTimePeriod walks mItemView.
        showTimePeriodView(preiodList);


    }

    @OnClick({R.id.item_0, R.id.item_1, R.id.item_2, R.id.item_3, R.id.item_4, R.id.item_5, R.id.item_6, R.id.back_img, R.id.right_text, R.id.ifs_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_0:
            case R.id.item_1:
            case R.id.item_2:
            case R.id.item_3:
            case R.id.item_4:
            case R.id.item_5:
            case R.id.item_6:
                ischange = true;
                // The tag was set by insertTimePeriod; rows without a period are GONE and so
                // cannot be tapped.
                TimePeriod tp = (TimePeriod) view.getTag();
                TimePeriodActivity.startActivity(this, tp.index, tp.formatTimePeriod(), 101);
                break;
            case R.id.ifs_add:
                ischange = true;
                // New periods take the next free index, which equals the list size while indices
                // match positions. For example, with periods 0 to 2 the new one gets index 3. With
                // seven periods, adding is refused with a toast.
                if (mTimePeriodList.size() < 7) {
                    TimePeriod timePeriod = new TimePeriod();
                    timePeriod.index = mTimePeriodList.size();
                    TimePeriodActivity.startActivity(this, timePeriod.index, timePeriod.formatTimePeriod(), 101);
                } else {
                    ToastUtil.showToast(this, getResources().getString(R.string.tp_up_items), 1);
                }
                break;
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                saveData();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // The dialog's first listener saves and returns the result; the second closes without
        // saving.
        if (ischange) {
            Utils.showSaveDialog(AlarmTimeActivity.this, getString(R.string.save_dialog_title), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveData();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {

            super.onBackPressed();
        }
    }

    public void saveData() {
        // mTimePeriodList is set at declaration, so an empty list rather than null is returned
        // when there are no periods.
        ArrayList<String> preiodList = null;
        if (mTimePeriodList != null) {
            preiodList = new ArrayList<>();
            for (TimePeriod timePeriod : mTimePeriodList) {
                preiodList.add(timePeriod.formatTimePeriod());
            }
        }
        intent.putStringArrayListExtra("PERIOD_LIST", preiodList);
        // Uses result code 102, the same code this screen itself accepts from TimePeriodActivity.
        setResult(102, intent);
        finish();
    }

    public void showTimePeriodView(List<String> preiodList) {
        mTimePeriodList.clear();
        // A null list yields no periods; each parsed period is indexed by its position.
        for (int i = 0; preiodList != null && i < preiodList.size(); i++) {
            TimePeriod timePeriod = TimePeriod.parserTimePeriod(preiodList.get(i));
            timePeriod.index = i;
            mTimePeriodList.add(timePeriod);
        }
        insertTimePeriod();
    }

    private void insertTimePeriod() {
        // Only seven rows exist, so periods beyond the seventh get no row.
        for (int i = 0; i < mItemView.size(); i++) {
            ItemViewForSetting ifs = mItemView.get(i);
            TimePeriod timePeriod = null;
            // Reading past the end of the list throws; the catch leaves timePeriod null and the
            // row is hidden. For example, with three periods, rows 3 to 6 are hidden.
            try {
                timePeriod = mTimePeriodList.get(i);
            } catch (Exception e) {

            }
            if (timePeriod != null) {
                ifs.setLeftText(timePeriod.getTimeString());
                ifs.setRightText(timePeriod.getWeeksString(this));
                ifs.setVisibility(View.VISIBLE);
                // The tag is what onClick reads to know which period the row holds.
                ifs.setTag(timePeriod);
            } else {
                ifs.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as leaving TimePeriodActivity without a result, is ignored.
        if (requestCode == 101 && resultCode == 102) {
            int index = data.getIntExtra("index", -1);
            String time = data.getStringExtra("time");
            // An empty time with a valid index means the period was deleted. For example, removing
            // index 1 from 0, 1, 2 leaves 0, 2, which the loop below renumbers to 0, 1.
            if (TextUtils.isEmpty(time) && index != -1) {
                for (TimePeriod timePeriod : mTimePeriodList) {
                    if (timePeriod.index == index) {
                        // The break right after remove keeps the for-each from touching the list
                        // after it has changed, which would throw ConcurrentModificationException.
                        mTimePeriodList.remove(timePeriod);
                        break;
                    }
                }
                // keep indices matching list positions so a newly added period gets a free index
                for (int i = 0; i < mTimePeriodList.size(); i++) {
                    mTimePeriodList.get(i).index = i;
                }
                insertTimePeriod();
            } else if (!TextUtils.isEmpty(time) && index != -1) {
                TimePeriod timePeriod = TimePeriod.parserTimePeriod(time);
                timePeriod.index = index;
                boolean isFind = false;
                for (TimePeriod timePeriod1 : mTimePeriodList) {
                    if (timePeriod1.index == index) {
                        isFind = true;
                        // Fields are copied into the existing object so its position and index
                        // stay as they were.
                        timePeriod1.weeks = timePeriod.weeks;
                        timePeriod1.startHour = timePeriod.startHour;
                        timePeriod1.startMinute = timePeriod.startMinute;
                        timePeriod1.endHour = timePeriod.endHour;
                        timePeriod1.endMinute = timePeriod.endMinute;
                        break;
                    }
                }
                if (!isFind) {
                    // An unknown index is a new period; it was given index size() when added, so
                    // it lands at that position.
                    mTimePeriodList.add(timePeriod);
                }
                insertTimePeriod();
            }

        }
    }
}
