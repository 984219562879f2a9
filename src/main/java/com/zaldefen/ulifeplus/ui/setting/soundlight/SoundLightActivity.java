/*
 * Shows and edits a device's sound/light alarm settings: a sound switch plus two rows whose values
 * are picked from a bottom wheel popup. Device values reach the screen through soundLight, which
 * turns them into the list indexes kept in tLightIndex and tTimeIndex. The wheel changes those
 * indexes through selectIndex, and saveData and onBackPressed turn them back into device values
 * for the presenter. One popup and one wheel serve both rows, and currentType records which list
 * the wheel is showing.
 */
package com.zaldefen.ulifeplus.ui.setting.soundlight;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.ItemView;

import java.util.ArrayList;
import java.util.List;

public class SoundLightActivity extends BaseActivity<SoundLightPresenter> implements
        SoundLightContract.View, ItemView.OnCheckedChangeListener {

    /**
     * Popup modes kept in currentType: SOUND is the mode used by the light row, TIME by the time
     * row. Neither is 0, so the first row click finds currentType different and loads the wheel.
     */
    private final int SOUND = 1;
    private final int TIME = 2;
    @BindView(R.id.siv_sound)
    ItemView mItemSound;
    @BindView(R.id.siv_light)
    ItemView mItemLight;
    @BindView(R.id.siv_time)
    ItemView mItemTime;
    @BindView(R.id.text_title)
    TextView mTxTitle;
    @BindView(R.id.right_text)
    TextView mTxRight;
    private int currentType;                                //当前点击的是哪个条目
    private TextView titleView;
    private PopupWindow popupWindow;
    private WheelPicker wheelpicker;
    private List<String> lightList;                         //灯光闪烁选择项
    private List<String> timeList;                          //灯光闪烁时间
    /**
     * Both indexes stay 0 until soundLight sets them; light index 0 saves as device value 2, and
     * time index 0 saves as 5.
     */
    private int tLightIndex;                                //灯光闪烁选择的下标
    private int tTimeIndex;                                 //灯光闪烁时间选择的下标

    public static void startActivity(Activity act, String deviceId) {
        Intent intent = new Intent(act, SoundLightActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        act.startActivity(intent);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTxTitle.setText(R.string.sound_light_alarm);
        mTxRight.setText(R.string.save);
        // The lists must exist before the request, since the soundLight callback reads lightList
        // and timeList.
        initPopup();
        mPresenter.requestData();
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sound_light;
    }

    @OnClick({R.id.siv_light, R.id.siv_time, R.id.right_text, R.id.back_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                saveData();
                break;
            case R.id.siv_light:
                handleLightTime(SOUND);
                break;
            case R.id.siv_time:
                handleLightTime(TIME);
        }
    }

    @Override
    public void onCheckedChanged(ItemView view, boolean isChecked) {

    }

    @Override
    public void onBackPressed() {
        // Encodes the current choices the same way saveData does, so the presenter can compare
        // them with what it loaded; only a difference opens the save dialog, otherwise the screen
        // closes normally.
        int tChoose;
        if(tLightIndex == 0) {
            tChoose = 2;
        } else if (tLightIndex == 1) {
            tChoose = 1;
        } else {
            tChoose = 0;
        }
        // Index to seconds: index 3 gives (3+1)*5 = 20.
        int time = (tTimeIndex + 1) * 5;
        boolean hasChanged = mPresenter.hasChanged(mItemSound.isSwitchChecked(), tChoose, time);
        if(hasChanged) {
            Utils.showSaveDialog(this, getString(R.string.save_dialog_title),
                    new View.OnClickListener() {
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

    /**
     * Sends the choices as device values: light index 0/1/2 becomes 2/1/0, the inverse of the
     * mapping in soundLight, and the time index becomes seconds in steps of 5.
     */
    private void saveData() {
        int tChoose;
        if(tLightIndex == 0) {
            tChoose = 2;
        } else if (tLightIndex == 1) {
            tChoose = 1;
        } else {
            tChoose = 0;
        }
        int time = (tTimeIndex + 1) * 5;
        mPresenter.updateSoundLight(mItemSound.isSwitchChecked(), tChoose, time);
    }

    @Override
    public void soundLight(boolean openSound, boolean openLight, int light, int time) {
        mItemSound.setChecked(openSound);

        // Device light value 0/1/other maps to list index 2/1/0
        int tLight;
        if (light == 0) {
            tLight = 2;
        } else if(light == 1) {
            tLight = 1;
        } else {
            tLight = 0;
        }

        // Seconds back to index: 30 gives 30/5-1 = 5, the "30" entry; 7 gives 0 by integer
        // division; any value below 5 gives -1, which is clamped to 0.
        int tTime = time / 5 - 1;
        if(tTime < 0) {
            tTime = 0;
        }
        tLightIndex = tLight;
        tTimeIndex = tTime;
        mItemLight.setRightText(lightList.get(tLight));
        mItemTime.setRightText(timeList.get(tTime));
    }

    /**
     * Runs on each wheel selection; currentType decides which index and row text the position
     * belongs to, so it must match the list loaded into the wheel.
     */
    private void selectIndex(int index) {
        if (currentType == SOUND) {
            tLightIndex = index;
            mItemLight.setRightText(lightList.get(index));
        } else {
            tTimeIndex = index;
            mItemTime.setRightText(timeList.get(index));
        }
    }

    private void handleLightTime(int type) {
        // A click while the popup is open only closes it and keeps the last selections.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            //当前列表未显示
            if (currentType != type) {      //与上一个点击不同
                // Title, data and position are reloaded only when the other row was shown last;
                // clicking the same row again reuses the wheel as it was left.
                titleView.setText(type == SOUND ? R.string.light_alarm : R.string.sound_light_time_alarm_setting);
                wheelpicker.setData(type == SOUND ? lightList : timeList);
                wheelpicker.setSelectedItemPosition(type == SOUND ? tLightIndex : tTimeIndex);
            }
            currentType = type;
            popupWindow.showAtLocation((View) findViewById(R.id.fl), Gravity.BOTTOM, 0, 0);
        }
    }


    private void initPopup() {
        lightList = new ArrayList<>();
        lightList.add(getString(R.string.twinkle));
        lightList.add(getString(R.string.light));
        lightList.add(getString(R.string.guan_bi));

        timeList = new ArrayList<>();
        // Twelve entries from 5 to 60 seconds, so list index i stands for (i+1)*5 seconds.
        for (int i = 5; i <= 60; i += 5) {
            String s = i + getString(R.string.cloud_save_video_second);
            timeList.add(s);
        }

        View view = View.inflate(this, R.layout.layout_country_changed, null);
        View cancelView = view.findViewById(R.id.login_selectCountry_cancel);
        // The cancel and confirm views are hidden because selectIndex applies each wheel selection
        // at once.
        cancelView.setVisibility(View.INVISIBLE);
        View sureView = view.findViewById(R.id.login_selectCountry_sure);
        sureView.setVisibility(View.INVISIBLE);
        titleView = view.findViewById(R.id.tv_middle_title);
        wheelpicker = view.findViewById(R.id.login_wheelpicker);
        wheelpicker.setSelectedItemTextColor(Color.BLACK);
        // Converts 50 dp to pixels, rounded to nearest: at density 2.0 this is 100.5, cast to 100.
        int height = (int) (50 * getResources().getDisplayMetrics().density + 0.5f);
        wheelpicker.setIndicatorSize(height);
        wheelpicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(int position) {
                selectIndex(position);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }

            @Override
            public void onWheelScrolled(int offset) {

            }
        });
        // Focusable and outside-touchable, together with the empty background set below, so a
        // touch outside the popup dismisses it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        //设置PopupWindow进出动画
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
    }
}
