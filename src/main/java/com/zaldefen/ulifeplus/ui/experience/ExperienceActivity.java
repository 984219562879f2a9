/*
 * Shows two circular device snapshots, looked up under the keys "v360" and "v180", each spinning
 * at a steady speed. Tapping either one opens VrDemoActivityCM with mode 1 or 2 and pauses both
 * spins. The two animators are the only shared state: setAnima creates them, pauseAnima cancels
 * them and keeps their angles, onRestart starts them again, and onDestroy ends and clears them.
 */
package com.zaldefen.ulifeplus.ui.experience;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.goscam.imageloader.ImageLoader;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.FileUtils;

public class ExperienceActivity extends BaseActivity {
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.item_image)
    ImageView mItemImage;
    @BindView(R.id.item_one)
    RelativeLayout mItemOne;
    @BindView(R.id.item_image_two)
    ImageView mItemImageTwo;
    @BindView(R.id.item_two)
    RelativeLayout mItemTwo;
    /**
     * Both are null before setAnima runs and again after stopAnima, so every later use checks for
     * null first.
     */
    private ObjectAnimator mAnimator1, mAnimator2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_experience;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ending and dropping both animators here keeps the endless rotations from running on
        // after the activity is destroyed.
        stopAnima();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        textTitle.setText(R.string.string_experience);
        UserInfo userInfo = UlifeplusApp.app.userInfo;
        // With no logged-in user, snapshots are looked up under "zaldefen".
        String v360 = FileUtils.getDeviceSanpshot(userInfo == null ? "zaldefen" : userInfo.userName, "v360");
        String v180 = FileUtils.getDeviceSanpshot(userInfo == null ? "zaldefen" : userInfo.userName, "v180");
        ImageLoader.getmInstance().loadCircleImage(v360, R.drawable.circle_bg, mItemImage);
        ImageLoader.getmInstance().loadCircleImage(v180, R.drawable.circle_bg, mItemImageTwo);
        // Runs after both images are loaded into their views, so each animator rotates the view
        // that shows its snapshot.
        setAnima();
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    private void setAnima() {
        mAnimator1 = ObjectAnimator.ofFloat(mItemImage, "rotation", 0, 360);
        mAnimator1.setDuration(10 * 1000);
        // Each turn takes ten seconds, and a repeat count of -1 makes it repeat without end; the
        // linear interpolator keeps the speed steady, so there is no easing at each 360-degree
        // wrap.
        mAnimator1.setRepeatCount(-1);
        mAnimator1.setInterpolator(new LinearInterpolator());
        mAnimator1.start();

        mAnimator2 = ObjectAnimator.ofFloat(mItemImageTwo, "rotation", 0, 360);
        mAnimator2.setDuration(10 * 1000);
        mAnimator2.setRepeatCount(-1);
        mAnimator2.setInterpolator(new LinearInterpolator());
        mAnimator2.start();
    }


    @OnClick({R.id.item_one, R.id.item_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_one:
                // The first item opens the demo with mode 1 and the second with mode 2.
                VrDemoActivityCM.startAct(this, 1);
                // Pauses both rotations, not only the one that was tapped.
                pauseAnima();
                break;
            case R.id.item_two:
                VrDemoActivityCM.startAct(this, 2);
                pauseAnima();
                break;
        }
    }


    private void stopAnima() {
        if (mAnimator1 != null) {
            mAnimator1.end();
            mAnimator1 = null;
        }
        if (mAnimator2 != null) {
            mAnimator2.end();
            mAnimator2 = null;
        }
    }

    // Stops the rotation and shifts the range so a later start continues from the current angle
    private void pauseAnima() {
        if (mAnimator1 != null && mAnimator1.isRunning()) {
            mAnimator1.cancel();
            // For example, a cancel at 90 degrees changes the range to 90 to 450, so the next
            // start continues from 90 instead of jumping back to 0.
            float animatedValue = (float) mAnimator1.getAnimatedValue();
            mAnimator1.setFloatValues(animatedValue, animatedValue + 360);
        }
        if (mAnimator2 != null && mAnimator2.isRunning()) {
            mAnimator2.cancel();
            float animatedValue = (float) mAnimator2.getAnimatedValue();
            mAnimator2.setFloatValues(animatedValue, animatedValue + 360);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The `!isRunning()` checks restart only animators that are stopped, such as those paused
        // by a click, and skip any that are still running.
        if (mAnimator1 != null && !mAnimator1.isRunning()) {
            mAnimator1.start();
        }
        if (mAnimator2 != null && !mAnimator2.isRunning()) {
            mAnimator2.start();
        }
    }
}
