/*
 * Runs the motion-detection settings screen for one device, whose id is passed in as the
 * "EXTRA_DEVICE_ID" extra. Calling mPresenter.requestData() leads the presenter to call back
 * showSettingMoveMotionView or showDetection, showTimePeriodView, showGrid and showMotionPartView,
 * which fill the switch, the level view, the detection grid in mPipv and the period list. Any user
 * edit makes the "save" text visible, and that text is the screen's marker for unsaved changes.
 * saveData picks one of three presenter update calls based on devCap.motionType, and
 * showSaveSettingView hides the marker again once a save succeeds. Period strings come back from
 * AlarmTimeActivity or TimePeriodActivity through onActivityResult, are parsed into
 * mTimePeriodList and are saved right away.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.TimePeriod;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;
import com.zaldefen.ulifeplus.views.MotionLevelView;
import com.zaldefen.ulifeplus.views.MoveMotionSelectView;
import com.zaldefen.ulifeplus.views.PointInPathView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *设置移动侦测
 */
public class SettingMoveMotionActivity extends BaseActivity<SettingMoveMotionPresenter>
        implements SettingMoveMotionContract.View,
        MotionLevelView.OnMotionLevelChangedListener,
        MoveMotionSelectView.OnViewItemSelectedChangedListener,
        ItemViewForSetting.OnCheckedChangeListener {

    /**
     * Request code for both AlarmTimeActivity and TimePeriodActivity, so onActivityResult handles
     * their results the same way.
     */
    public static final int REQUEST_CODE_SELECT_TP = 101;
    /**
     * Result code those screens must return before onActivityResult reads the "PERIOD_LIST" extra.
     */
    public static final int RESPONSE_CODE_SELECT_TP = 102;

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.mlv_move)
    MotionLevelView mMlvMove;
    @BindView(R.id.btn_select_all)
    Button mBtnSelectAll;
    @BindView(R.id.siv_move_switch)
    ItemViewForSetting mSivMoveSwitch;
    @BindView(R.id.siv_alarm_time)
    ItemViewForSetting siv_alarm_time;
    @BindView(R.id.tv_move_description)
    TextView mTvMoveDescription;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.iv_selected_view)
    ImageView mIvSelectedView;
    @BindView(R.id.ll_yundon)
    LinearLayout mLinearLayoutYunDon;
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

    @BindView(R.id.pipv)
    PointInPathView mPipv;

    /**
     * Starts this screen for the given device id, which is put under the "EXTRA_DEVICE_ID" key.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, SettingMoveMotionActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    /**
     * Period rows that insertTimePeriod walks, where row i shows entry i of mTimePeriodList or is
     * hidden if that entry does not exist.
     */
    List<ItemViewForSetting> mItemView = new ArrayList();
    /**
     * True when every grid cell is selected; it picks the select-all button label and is passed to
     * mPipv.selectAll when toggled.
     */
    boolean isSelectAll = false;
    /**
     * Raw period strings from the last showTimePeriodView call, handed as-is to AlarmTimeActivity.
     */
    ArrayList<String> periodList = new ArrayList<>();
    /**
     * Parsed periods whose index equals their list position; its size is checked against the limit
     * of 7 before a new one can be added.
     */
    List<TimePeriod> mTimePeriodList = new ArrayList<>();
    /**
     * Device capabilities, which may be null. motionType 3 adds alarm periods, 2 uses a list of
     * selected cells, and any other value uses the boolean cell array.
     */
    DevCap devCap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_move_motion;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mBackImg.setImageResource(R.drawable.icon_back);
        mTextTitle.setText(R.string.setting_move_motion);
        mRightText.setText(R.string.save);
        mRightText.setTextColor(getResources().getColor(R.color.mainButtonNormalColor));
        mRightText.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.GONE);

        // The grid stays hidden until the presenter turns it on through showGrid.
        mPipv.setShowGrid(false);

        mPresenter.requestData();

        mSivMoveSwitch.setOnCheckedChangeListener(this);
        mMlvMove.setOnMotionLevelChangedListener(this);

        mTvMoveDescription.setVisibility(View.VISIBLE);
        String desc = getResources().getString(R.string.move_description);
        // Each img tag's source attribute must be an integer drawable resource id, or parseInt
        // throws. The image is drawn at two-thirds of its size, so a 48x48 drawable gets bounds
        // 0,0,32,32.
        mTvMoveDescription.setText(Html.fromHtml(desc, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                int resId = Integer.parseInt(source);
                Drawable drawable = ContextCompat.getDrawable(SettingMoveMotionActivity.this, resId);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
                return drawable;
            }
        }, null));

        int normalColor = getResources().getColor(R.color.mainButtonNormalColor);
        int bodyColor = getResources().getColor(R.color.app_color);
        int headColor = getResources().getColor(R.color.app_color);
        mPipv.setPaintColor(normalColor, bodyColor, headColor);

        // The device must already be known to DeviceManager because the result is dereferenced
        // directly. Only getDevCap's result is checked for null later.
        devCap = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId).getDevCap();

        // Only motionType 3 devices get the alarm-time row, matching saveData, which sends periods
        // only for that type.
        if (devCap != null && devCap.motionType == 3) {
            siv_alarm_time.setVisibility(View.VISIBLE);
        } else if (devCap != null) {
            int mt = devCap.motionType;
        }

    }

    /**
     * The motion settings section is shown only while motion detection is switched on.
     */
    public void setLinearLayoutYunDon(boolean isChecked) {
        if (isChecked) {
            mLinearLayoutYunDon.setVisibility(View.VISIBLE);
        } else {
            mLinearLayoutYunDon.setVisibility(View.GONE);
        }
    }

    /**
     * Any sensitivity change counts as an unsaved edit.
     */
    @Override
    public void onMotionLevelChanged(View view, int currentPosition) {
        mRightText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewItemSelectedChanged() {
        mRightText.setVisibility(View.VISIBLE);
        mBtnSelectAll.setText(getString(isSelectAll ? R.string.message_cancel_select_all : R.string.select_add));
    }

    @OnClick({R.id.back_img, R.id.right_text, R.id.btn_select_all, R.id.ifs_add,
            R.id.siv_alarm_time, R.id.item_0, R.id.item_1, R.id.item_2, R.id.item_3,
            R.id.item_4, R.id.item_5, R.id.item_6})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_select_all:
                // Toggles the flag and applies it to every cell, so a second press clears the
                // whole grid.
                isSelectAll = !isSelectAll;
                mBtnSelectAll.setText(getString(isSelectAll ? R.string.message_cancel_select_all : R.string.select_add));
                mRightText.setVisibility(View.VISIBLE);
                mPipv.selectAll(isSelectAll);
                break;
            case R.id.right_text:
                saveData();
                break;
            case R.id.siv_alarm_time:
                AlarmTimeActivity.startActivity(this, mPresenter.mDeviceId, periodList, REQUEST_CODE_SELECT_TP);
                break;
            case R.id.ifs_add:
                // At most 7 periods. A new period takes the next free index, so with 3 existing
                // ones it gets index 3.
                if (mTimePeriodList.size() < 7) {
                    TimePeriod period = new TimePeriod();
                    period.index = mTimePeriodList.size();
                    TimePeriodActivity.startActivity(this, period.index, period.formatTimePeriod(), REQUEST_CODE_SELECT_TP);
                } else {
                    ToastUtil.showToast(this, getResources().
                            getString(R.string.tp_up_items), Toast.LENGTH_LONG);
                }
                break;
            case R.id.item_0:
            case R.id.item_1:
            case R.id.item_2:
            case R.id.item_3:
            case R.id.item_4:
            case R.id.item_5:
            case R.id.item_6:
                // The tag is the TimePeriod that insertTimePeriod attached when it showed this
                // row.
                TimePeriod tp = (TimePeriod) view.getTag();
                TimePeriodActivity.startActivity(this, tp.index, tp.formatTimePeriod(), REQUEST_CODE_SELECT_TP);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. The returned list replaces the current periods and is saved at
        // once, without pressing save.
        if (requestCode == REQUEST_CODE_SELECT_TP && resultCode == RESPONSE_CODE_SELECT_TP) {
            ArrayList<String> periodList = data.getStringArrayListExtra("PERIOD_LIST");
            showTimePeriodView(periodList);
            saveData();
        }
    }

    /**
     * 显示时间段列表
     *
     * @param periodList
     */
    @Override
    public void showTimePeriodView(ArrayList<String> periodList) {
        // The field takes the given list by reference. A null list leaves mTimePeriodList empty.
        this.periodList = periodList;
        mTimePeriodList.clear();
        for (int i = 0; periodList != null && i < periodList.size(); i++) {
            String period = periodList.get(i);
            TimePeriod mTimePeriod = TimePeriod.parserTimePeriod(period);
            // Indexes are reset to the list position, so they always run 0 to n-1 whatever the
            // parsed string held.
            mTimePeriod.index = i;
            mTimePeriodList.add(mTimePeriod);
        }
    }

    /**
     * 更新时间段显示效果
     */
    private void insertTimePeriod() {
        // If there are fewer periods than rows, get throws for the extra rows, the catch leaves
        // null and those rows are hidden. With 2 periods and 7 rows, rows 0-1 are shown and rows
        // 2-6 are gone.
        for (int i = 0; i < mItemView.size(); i++) {
            ItemViewForSetting item = mItemView.get(i);
            TimePeriod timePeriod = null;
            try {
                timePeriod = mTimePeriodList.get(i);
            } catch (Exception e) {
            }
            if (timePeriod != null) {
                item.setLeftText(timePeriod.getTimeString());
                item.setRightText(timePeriod.getWeeksString(this));
                item.setVisibility(View.VISIBLE);
                item.setTag(timePeriod);
            } else {
                item.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends the switch, the level and the grid in the form the device type needs. Only motionType
     * 3 includes the periods, and other non-2 types pass null for them.
     */
    private void saveData() {
        if (devCap != null && devCap.motionType == 3) {
            boolean[] status = mPipv.getItemStatus();
            mPresenter.updateSettingMoveMotion(mSivMoveSwitch.isSwitchChecked(), mMlvMove.getLevel(), status, mTimePeriodList);
        } else if (devCap != null && devCap.motionType == 2) {
            List<Integer> status = mPipv.getSelectedList();
            mPresenter.updateSettingMoveMotion(mSivMoveSwitch.isSwitchChecked(), mMlvMove.getLevel(), status);
        } else {
            boolean[] status = mPipv.getItemStatus();
            mPresenter.updateSettingMoveMotion(mSivMoveSwitch.isSwitchChecked(), mMlvMove.getLevel(), status, null);
        }
    }

    @Override
    public void onBackPressed() {
        boolean isChange;
        // For motionType 2 the presenter is given mPipv's own change flag. Every other type
        // compares the current boolean cell array against the loaded one.
        boolean p[] = mPipv.getItemStatus();
        if (devCap != null && devCap.motionType == 2) {
            boolean p2 = mPipv.isChange();
            isChange = mPresenter.hasChanged(mSivMoveSwitch.isSwitchChecked(), mMlvMove.getLevel(), p2);
        } else {
            isChange = mPresenter.hasChanged(mSivMoveSwitch.isSwitchChecked(), mMlvMove.getLevel(), p);
        }
        if (isChange) {
            showSaveDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * When the is_voxx resource is true, the screen closes without asking and without saving.
     * Otherwise the dialog either saves or finishes.
     */
    public void showSaveDialog() {
        if (getResources().getBoolean(R.bool.is_voxx)) {
            finish();
        } else {
            Utils.showSaveDialog(this, getString(R.string.save_dialog_title), new View.OnClickListener() {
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
        }
    }

    /**
     * 显示侦测区域界面
     *
     * @param isChecked
     * @param level
     * @param boolStatus
     */
    @Override
    public void showSettingMoveMotionView(boolean isChecked, int level, boolean[] boolStatus) {
        // The section's visibility is set from the loaded value as well, so it matches the switch
        // from the start.
        setLinearLayoutYunDon(isChecked);
        mSivMoveSwitch.setChecked(isChecked);
        mMlvMove.setLevel(level);
        // A null array leaves the grid and the label untouched. An empty array skips
        // setItemStatusList, but the loop never clears isSelectAll, so the label shows
        // cancel-select-all.
        if (boolStatus != null) {
            if (boolStatus.length > 0)
                mPipv.setItemStatusList(boolStatus);
            isSelectAll = true;
            for (int i = 0; i < boolStatus.length; i++) {
                if (!boolStatus[i]) {
                    isSelectAll = false;
                    break;
                }
            }
            mBtnSelectAll.setText(getString(isSelectAll ? R.string.message_cancel_select_all : R.string.select_add));
        }
    }

    @Override
    public void showDetection(boolean enable, int level, List<Integer> status, int horizontal, int vertical) {
        // Cell status uses 0 for unselected, and setArea gives the grid's horizontal by vertical
        // cell count.
        mSivMoveSwitch.setChecked(enable);
        mMlvMove.setLevel(level);
        mPipv.setItemStatusList(status);
        mPipv.setArea(horizontal, vertical);
        isSelectAll = true;
        // Any 0 clears select-all, so [1,1,0] gives false and [1,1,1] gives true.
        for (int i = 0; i < status.size(); i++) {
            if (status.get(i) == 0) {
                isSelectAll = false;
                break;
            }
        }
        mBtnSelectAll.setText(getString(isSelectAll ? R.string.message_cancel_select_all : R.string.select_add));
    }

    /**
     * 设置是否显示网格
     *
     * @param isShow true 显示网格, 否则
     */
    @Override
    public void showGrid(boolean isShow) {
        mPipv.setShowGrid(isShow);
    }

    /**
     * 显示保存设置的结果
     *
     * @param isSuccess true 保存成功, 否则
     */
    @Override
    public void showSaveSettingView(boolean isSuccess) {
        // A failed save keeps the save text visible so the user can retry. The grid's change flag
        // is cleared either way.
        mRightText.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
        mPipv.setChange(false);
    }

    /***
     *
     * 截取摄像机当前实时转化图像显示到此处
     * @param cutShotImgPath
     */
    @Override
    public void showMotionPartView(String cutShotImgPath) {
        // The signature comes from the file's last-modified time, so a new snapshot written to the
        // same path loads again instead of coming from Glide's cache. A missing file gives an
        // empty signature.
        File imgFile = new File(cutShotImgPath);
        String currentTimeMillis = "";
        if (imgFile.exists()) {
            currentTimeMillis = imgFile.lastModified() + "";
        }
        Glide.with(this).load(cutShotImgPath)
                .placeholder(R.drawable.ic_fg_device_item)
                .signature(new StringSignature(currentTimeMillis))
                .crossFade(300)
                .error(R.drawable.ic_fg_device_item)
                .into(mIvSelectedView);
        mIvSelectedView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public void onCheckedChanged(ItemViewForSetting view, boolean isChecked) {
        // Switching detection on or off marks an unsaved edit and shows or hides the settings
        // section.
        mRightText.setVisibility(View.VISIBLE);
        setLinearLayoutYunDon(isChecked);
    }

}
