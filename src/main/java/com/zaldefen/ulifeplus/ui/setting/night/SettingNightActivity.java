/*
 * Presents three night-vision choices (on, automatic, off) as setting rows and returns the final
 * state to the caller. On start the screen asks SettingNightPresenter for the device state, and
 * the presenter calls showNightSettingView to mark the rows. Each tap marks its row at once and
 * asks the presenter to send the matching pair of flags. Leaving by the back icon or by system
 * back returns the currently marked switch and auto flags as the activity result.
 */
package com.zaldefen.ulifeplus.ui.setting.night;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

public class SettingNightActivity extends BaseActivity<SettingNightPresenter> implements SettingNightContract.View {

    /**
     * Starts SettingNightActivityCM for a result with request code 102. A type of 2 selects the
     * alternative title string.
     */
    public static void startActivity(Activity activity, String deviceId, int type) {
        Intent intent = new Intent(activity, SettingNightActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 102);
    }

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.item_night_switch)
    ItemViewForSetting mItemNightSwitch;
    @BindView(R.id.item_night_auto)
    ItemViewForSetting mItemNightAuto;
    @BindView(R.id.item_night_off)
    ItemViewForSetting mItemNightOff;
    @BindView(R.id.right_text)
    TextView mRightText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_night;
    }

    @Override
    protected void getIntentExtras(Intent data) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mBackImg.setImageResource(R.drawable.icon_back);
        int type = getIntent().getIntExtra("type", 0);
        // A missing type extra defaults to 0, which gives the regular title.
        mTextTitle.setText(type == 2 ? R.string.setting_night_ : R.string.setting_night);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mPresenter.requestNightSettingInfo();
    }

    @Override
    public void showNightSettingView(boolean nightSwitch, boolean nightAuto) {
        mItemNightAuto.setRightPicSelected(nightAuto);
        mItemNightOff.setRightPicSelected(!nightSwitch && !nightAuto);
        mItemNightSwitch.setRightPicSelected(nightSwitch);
    }

    @OnClick({R.id.back_img, R.id.item_night_switch, R.id.item_night_auto, R.id.item_night_off})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // Result code 0 carries the two flags as currently marked. After a failed set,
                // these are the values the presenter restored.
                Intent intent = new Intent();
                intent.putExtra("NightSwitch", mItemNightSwitch.isRightPicSelected());
                intent.putExtra("NightAuto", mItemNightAuto.isRightPicSelected());
                setResult(0, intent);
                finish();
                break;
            case R.id.item_night_switch:
                // The other two rows are cleared first, and the device is asked only when this row
                // was not already marked, so repeat taps send nothing. Each row maps to a fixed
                // pair: on is (true, false), auto is (false, true), off is (false, false).
                mItemNightAuto.setRightPicSelected(false);
                mItemNightOff.setRightPicSelected(false);
                if (!mItemNightSwitch.isRightPicSelected()) {
                    mItemNightSwitch.setRightPicSelected(true);
                    mPresenter.updateNightSettingInfo(true, false);
                }
                break;
            case R.id.item_night_auto:
                mItemNightSwitch.setRightPicSelected(false);
                mItemNightOff.setRightPicSelected(false);
                if (!mItemNightAuto.isRightPicSelected()) {
                    mItemNightAuto.setRightPicSelected(true);
                    mPresenter.updateNightSettingInfo(false, true);
                }
                break;
            case R.id.item_night_off:
                mItemNightAuto.setRightPicSelected(false);
                mItemNightSwitch.setRightPicSelected(false);
                if (!mItemNightOff.isRightPicSelected()) {
                    mItemNightOff.setRightPicSelected(true);
                    mPresenter.updateNightSettingInfo(false, false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Builds the same result as the back icon, so both ways of leaving report identical data.
        Intent intent = new Intent();
        intent.putExtra("NightSwitch", mItemNightSwitch.isRightPicSelected());
        intent.putExtra("NightAuto", mItemNightAuto.isRightPicSelected());
        setResult(0, intent);
        super.onBackPressed();
    }
}
