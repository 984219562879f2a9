/*
 * Screen for saving a stretch of cloud playback as a video, with a name field, a start-time label
 * and a duration chosen from two wheel pickers in a bottom popup. The static launchers put the
 * playback parameters in the intent, and getIntentExtras hands that intent to the presenter, which
 * then supplies the name, start time and wheel lists that this view only displays. Wheel
 * selections flow back to the presenter, which answers through setDataToSecondWheelView, setTime
 * and setSaveName. Leaving by back releases the presenter and deletes its temporary picture, and
 * destruction resets the audio mode.
 */
package com.zaldefen.ulifeplus.ui.cloud.play.savevideo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;

import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class SaveVideoActivity extends BaseActivity<SaveVideoPresenter> implements SaveVideoContract.View {
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.left_text)
    TextView mLeftText;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_save_name_tip)
    TextView mTvSaveNameTip;
    @BindView(R.id.et_save_name)
    EditText mEtSaveName;
    @BindView(R.id.tv_save_startTime)
    TextView mTvSaveStartTime;
    @BindView(R.id.tv_save_continueTime)
    TextView mTvSaveContinueTime;
    @BindView(R.id.rl_save_continueTimeRooter)
    RelativeLayout mRlSaveContinueTimeRooter;

    /**
     * Built once in initPopup and reused; each click on the duration row shows or hides it.
     */
    PopupWindow popupWindow;
    WheelPicker mWheelViewMinute;
    WheelPicker mWheelViewSecond;


    /**
     * Launches SaveVideoActivityCM with the playback parameters as extras and also passes the
     * thumbnail path under PIC_PATH.
     */
    public static void startActivity(Activity activity, String pUid, int pDecChannel, int pBackPlayMode, long pIndicateTime, long pCameraEventStartTime, long pCameraEventEndTime, String cloudPlayInfo, boolean isSupportRecord, String picPath) {
        Intent intent = new Intent(activity, SaveVideoActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", pUid);
        intent.putExtra("EXTRA_DEC_CHN", pDecChannel);
        intent.putExtra("EXTRA_SAVE_VIDEO_BACKPLAY_MODE", pBackPlayMode);
        intent.putExtra("EXTRA_SAVE_VIDEO_INDICATE_TIME", pIndicateTime);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", pCameraEventStartTime);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", pCameraEventEndTime);
        intent.putExtra("PIC_PATH", picPath);
        intent.putExtra("isSupportRecord", isSupportRecord);
        dbg.D("SaveVideoActivity", "playInfo=" + cloudPlayInfo);
        // The play info travels through SharedPreferences instead of the intent; a null or empty
        // value removes the key so an earlier launch's value is not picked up.
        if (!TextUtils.isEmpty(cloudPlayInfo)) {
            SharedPreferencesUtil.putString("EXTRA_CLOUD_PLAY_INFO", cloudPlayInfo);
        } else {
            SharedPreferencesUtil.remove("EXTRA_CLOUD_PLAY_INFO");
        }
        activity.startActivity(intent);
    }

    /**
     * Same as the launcher above but without a picture path, so PIC_PATH is simply absent from the
     * intent.
     */
    public static void startActivity(Activity activity, String pUid, int pDecChannel, int pBackPlayMode, long pIndicateTime, long pCameraEventStartTime, long pCameraEventEndTime, String cloudPlayInfo, boolean isSupportRecord) {
        Intent intent = new Intent(activity, SaveVideoActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", pUid);
        intent.putExtra("EXTRA_DEC_CHN", pDecChannel);
        intent.putExtra("EXTRA_SAVE_VIDEO_BACKPLAY_MODE", pBackPlayMode);
        intent.putExtra("EXTRA_SAVE_VIDEO_INDICATE_TIME", pIndicateTime);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", pCameraEventStartTime);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", pCameraEventEndTime);
        intent.putExtra("isSupportRecord", isSupportRecord);
        dbg.D("SaveVideoActivity", "playInfo=" + cloudPlayInfo);
        if (!TextUtils.isEmpty(cloudPlayInfo)) {
            SharedPreferencesUtil.putString("EXTRA_CLOUD_PLAY_INFO", cloudPlayInfo);
        } else {
            SharedPreferencesUtil.remove("EXTRA_CLOUD_PLAY_INFO");
        }
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_save_video;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mPresenter.setExtraInfo(intent);
    }

    /**
     * Fills the views from presenter values that are already set up from the intent extras.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        //设置界面不息屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(getString(R.string.save));
        mEtSaveName.setText(mPresenter.getSaveName());
        // Puts the cursor after the preset name instead of at its start.
        mEtSaveName.setSelection(mEtSaveName.getText().length());
        mTvSaveStartTime.setText(mPresenter.getStartTime());
        // The popup and its pickers must exist before the presenter loads wheel data, since
        // setDefaultDataToView writes straight into both pickers.
        initPopup();
        mPresenter.loadDefaultWheelViewData();
        if (!mPresenter.mCanChangeTime) {
            // A disabled row delivers no clicks, so the duration popup cannot be opened and the
            // preset time stays fixed.
            mRlSaveContinueTimeRooter.setEnabled(false);
        }
        //解决edittext多次回车换行问题
        mEtSaveName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consuming Enter on both key down and key up keeps the name on one line.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });

    }

    private void initPopup() {
        View popupView = View.inflate(this, R.layout.layout_pop_save_video, null);
        mWheelViewMinute = (WheelPicker) popupView.findViewById(R.id.wheelView_minute);
        mWheelViewSecond = (WheelPicker) popupView.findViewById(R.id.wheelView_second);
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background, even an empty one, is what lets the popup close on outside touches and the
        // back key together with the flags above.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // 设置popWindow的显示和消失动画
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }


    @Override
    public void setDefaultDataToView(List<String> minuteList, List<String> secondList, int minutePosition, int secondPosition) {
        dbg.D("SaveVideoActivity", "setDataToView >>> minuteList.size()=" + minuteList.size() + " >>> secondList.size()=" + secondList.size());
        dbg.D("SaveVideoActivity", "setDataToView >>> minutePosition=" + minutePosition + " >>> secondPosition=" + secondPosition);

        // Only lists of seven or more entries wrap around; for example a 60-entry seconds list
        // loops, while a 5-entry minutes list stops at its ends.
        mWheelViewMinute.setCyclic(minuteList.size() >= 7);
        mWheelViewSecond.setCyclic(secondList.size() >= 7);

        mWheelViewMinute.setData(minuteList);
        mWheelViewSecond.setData(secondList);

        mWheelViewMinute.setSelectedItemPosition(minutePosition);
        mWheelViewSecond.setSelectedItemPosition(secondPosition);

        // Listeners are attached after the data and positions are set, so the initial selection
        // does not report back to the presenter.
        mWheelViewMinute.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                dbg.D("SaveVideoActivity", "mWheelViewMinute >>> onItemSelected >>> position=" + position + " >>> Object=" + data);
                // The minute is recorded before the seconds are rebuilt, because the valid seconds
                // may depend on it; the new list arrives through setDataToSecondWheelView.
                mPresenter.setMinute((String) data);
                mPresenter.reloadSecondWheelViewData();
            }
        });

        mWheelViewSecond.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                dbg.D("SaveVideoActivity", "mWheelViewSecond >>> onItemSelected >>> position=" + position + " >>> Object=" + data);
                mPresenter.setSecond((String) data);
            }
        });
    }

    @Override
    public void setDataToSecondWheelView(List<String> secondList, int secondPosition) {
        // Replaces the seconds list and selection without touching the listener set in
        // setDefaultDataToView.
        mWheelViewSecond.setCyclic(secondList.size() >= 7);
        mWheelViewSecond.setData(secondList);
        mWheelViewSecond.setSelectedItemPosition(secondPosition);
    }

    @Override
    public void setTime(String time) {
        mTvSaveContinueTime.setText(time);
        // Re-reads the name from the presenter after the duration changes, replacing whatever the
        // user typed in the field.
        setSaveName(mPresenter.getSaveName());
    }

    @Override
    public void setSaveName(String saveName) {
        mEtSaveName.setText(saveName);
    }


    @OnClick({R.id.back_img, R.id.right_text, R.id.rl_save_continueTimeRooter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.rl_save_continueTimeRooter:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    // The popup is anchored to the bottom of the layout's ll view, so that view
                    // must exist in activity_cloud_save_video.
                    popupWindow.showAtLocation((View) findViewById(R.id.ll), Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.right_text:
                // The field text is passed as read; any check on an empty name is left to the
                // presenter.
                String saveName = Utils.getText(mEtSaveName);
                mPresenter.saveVideo(saveName);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Presenter cleanup and temporary picture removal run before super, which ends the screen;
        // the toolbar back icon routes here too.
        mPresenter.release();
        mPresenter.deleteTempPic();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Puts the audio mode back to normal once the screen is gone.
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        audioManager.setMode(AudioManager.MODE_NORMAL);
    }
}
