/*
 * Edits a camera's sound detection: an on/off switch and a sensitivity level. initEventAndData
 * wires both controls, renders an HTML description with inline images, and asks the presenter for
 * the current values, which come back through showSoundMotionSwitchView and
 * showSoundMotionLevelView. Save reads both controls and passes them to the presenter. Back asks
 * the presenter whether the controls differ from the last confirmed values; if they do, it either
 * finishes at once or shows a save dialog, depending on the is_voxx resource flag.
 */
package com.zaldefen.ulifeplus.ui.setting.sound;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.MotionLevelView;
import com.zaldefen.ulifeplus.views.SettingItemView;

/**
 * 功能描述: 摄像头声音检测
 */
public class SettingSoundMotionActivity extends BaseActivity<SettingSoundMotionPresenter> implements SettingSoundMotionContract.View, SettingItemView.OnCheckedChangeListener, MotionLevelView.OnMotionLevelChangedListener {
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.siv_sound_switch)
    SettingItemView mSivSoundSwitch;
    @BindView(R.id.mlv_sound)
    MotionLevelView mMlvSound;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.tv_sound_description)
    TextView mSoundDescriptionText;

    /**
     * Uses the same extra key as ShareActivity; getIntentExtras here ignores it.
     */
    public static void startActivity(Activity activity, String deviceID) {
        Intent intent = new Intent(activity, SettingSoundMotionActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        activity.startActivity(intent);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.setting_audio_motion);
        // The save text is visible from the start, and the right image is hidden.
        mRightText.setText(R.string.save);
        mRightText.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.GONE);
        mSivSoundSwitch.setOnCheckedChangeListener(this);
        mMlvSound.setOnMotionLevelChangedListener(this);

        //显示灵敏度说明
        mSoundDescriptionText.setVisibility(View.VISIBLE);
        //设置说明文字
        String stringDescrip = getResources().getString(R.string.sound_description);
        // Each <img> src in the description must be a decimal drawable resource id, because
        // parseInt throws on anything else. Each image is sized to two-thirds of its intrinsic
        // size using integer division; for example, 48x48 becomes 32x32.
        mSoundDescriptionText.setText(Html.fromHtml(stringDescrip,new Html.ImageGetter(){
            @Override
            public Drawable getDrawable(String source) {
                int sourceId=Integer.parseInt(source);
                Drawable drawable= ContextCompat.getDrawable(SettingSoundMotionActivity.this,sourceId);
                drawable.setBounds(0,0,drawable.getIntrinsicWidth()*2/3,drawable.getIntrinsicHeight()*2/3);
                return drawable;
            }
        },null));
        // Shows loading; the presenter then fills in the switch and the level.
        mPresenter.requestData();
    }

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_sound;
    }

    @Override
    public void onCheckedChanged(SettingItemView v, boolean isChecked) {
        // Any toggle shows the save text again; onMotionLevelChanged does the same when the level
        // moves.
        mRightText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSoundMotionSwitchView(boolean isOpen) {
        mSivSoundSwitch.setChecked(isOpen);
    }

    @Override
    public void showSoundMotionLevelView(int level) {
        mMlvSound.setLevel(level);
    }

    @Override
    public void showSaveSettingView(boolean isSuccess) {

    }

    @Override
    public void onMotionLevelChanged(View v, int level) {
        mRightText.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.back_img, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                saveData();
                break;

        }
    }

    private void saveData() {
        // The presenter stores these as the requested values and adopts them only after the device
        // confirms.
        mPresenter.updateSoundMotion(mSivSoundSwitch.isSwitchChecked(), mMlvSound.getLevel());
    }

    @Override
    public void onBackPressed() {
        // When is_voxx is true, unsaved changes are dropped without a prompt. Otherwise the save
        // button of the dialog only calls saveData and does not finish the screen itself. If
        // nothing changed, back works normally.
        if (mPresenter.hasChanged(mSivSoundSwitch.isSwitchChecked(), mMlvSound.getLevel())) {
            boolean is_voxx = getResources().getBoolean(R.bool.is_voxx);
            if (is_voxx) {
                finish();
            } else {
                Utils.showSaveDialog(this, getString(R.string.save_dialog_title), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        saveData();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            }
        } else {
            super.onBackPressed();
        }
    }
}
