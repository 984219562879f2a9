/*
 * Shows four demo entries whose circular images are loaded from per-user experience image paths,
 * with the first two spinning continuously; tapping an entry opens the matching demo screen. The
 * two rotators are created in initData, paused at their current angle when either of the first two
 * entries is tapped, resumed in onRestart when the user returns, and ended for good in onDestroy.
 * The class also listens for device results on the shared NvrFourExpActivity.expDevice, taking it
 * from a successful connect through a channel count lookup to channel creation. It detaches from
 * that device when destroyed if the device exists.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.goscam.imageloader.ImageLoader;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.device.callback.OnDevResultListener;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevChnNumResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.nvr.experience.NvrFourExpActivity;
import com.zaldefen.ulifeplus.ui.play.experience.PlayExpActivity;
import com.zaldefen.ulifeplus.ui.vr.VrDemoActivityCM;
import com.zaldefen.ulifeplus.utils.FileUtils;

/**
 * 体验Activity
 */
public class ExperienceActivity extends BaseActivity implements OnDevResultListener {

    @BindView(R.id.item_image_two)
    ImageView mItemImageTwo;
    @BindView(R.id.item_two)
    RelativeLayout mItemTwo;
    @BindView(R.id.item_image_thr)
    ImageView mItemImageThr;
    @BindView(R.id.item_thr)
    RelativeLayout mItemThr;
    @BindView(R.id.item_image_fou)
    ImageView mItemImageFou;
    @BindView(R.id.item_fou)
    RelativeLayout mItemFou;
    @BindView(R.id.item_image)
    ImageView mItemImage;
    @BindView(R.id.item_one)
    RelativeLayout mItemOne;
    /**
     * Spins mItemImage; null before initData and after stopRotation, which lets onRestart and
     * pauseRotation skip it.
     */
    private ObjectAnimator imageRotator;
    /**
     * Same role for mItemImageTwo.
     */
    private ObjectAnimator imageRotatorTwo;

    public static void start(Context context) {
        // Launches ExperienceActivityCM from the given context.
        context.startActivity(new Intent(context, ExperienceActivityCM.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_experience;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolbarTitle(R.string.string_experience);

        UserInfo userInfo = UlifeplusApp.instance.userInfo;
        // When no user is logged in, the literal "zaldefen" replaces the user name, so all four
        // paths still resolve; the paths differ only in their v360, v180, nvr or ipc key.
        String v360_path = FileUtils.getExpImagePath(userInfo == null ? "zaldefen" : userInfo.userName, "v360");
        String v180_path = FileUtils.getExpImagePath(userInfo == null ? "zaldefen" : userInfo.userName, "v180");
        String vnvr_path = FileUtils.getExpImagePath(userInfo == null ? "zaldefen" : userInfo.userName, "nvr");
        String ipc_path = FileUtils.getExpImagePath(userInfo == null ? "zaldefen" : userInfo.userName, "ipc");
        // Each image is loaded circular with circle_bg; rotation starts only after all four loads
        // are requested, and only mItemImage and mItemImageTwo get animators.
        ImageLoader.getmInstance().loadCircleImage(v360_path, R.drawable.circle_bg, mItemImage);
        ImageLoader.getmInstance().loadCircleImage(v180_path, R.drawable.circle_bg, mItemImageTwo);
        ImageLoader.getmInstance().loadCircleImage(vnvr_path, R.drawable.circle_bg, mItemImageThr);
        ImageLoader.getmInstance().loadCircleImage(ipc_path, R.drawable.circle_bg, mItemImageFou);
        startRotation();
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @OnClick({R.id.item_one, R.id.item_two, R.id.item_thr, R.id.item_fou})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_one:
                // Only the two rotating entries pause their animation before leaving; the NVR and
                // playback entries leave it spinning, and onRestart then finds it running and does
                // nothing.
                VrDemoActivityCM.start(this, 1);
                pauseRotation();
                break;
            case R.id.item_two:
                VrDemoActivityCM.start(this, 2);
                pauseRotation();
                break;
            case R.id.item_thr:
                launchActivity(NvrFourExpActivity.class);
                break;
            case R.id.item_fou:
                launchActivity(PlayExpActivity.class);
                break;
        }
    }

    private void startRotation() {
        // Rotates from 0 to 360 degrees over 10 s with linear timing and infinite repeat, a steady
        // 36 degrees per second.
        imageRotator = ObjectAnimator.ofFloat(mItemImage, "rotation", 0, 360);
        imageRotator.setDuration(10000);//一圈时长10000ms
        imageRotator.setRepeatCount(Animation.INFINITE);//无限循环
        imageRotator.setInterpolator(new LinearInterpolator());//线性，匀速转动
        imageRotator.start();

        imageRotatorTwo = ObjectAnimator.ofFloat(mItemImageTwo, "rotation", 0, 360);
        imageRotatorTwo.setDuration(10000);//一圈时长10000ms
        imageRotatorTwo.setRepeatCount(Animation.INFINITE);//无限循环
        imageRotatorTwo.setInterpolator(new LinearInterpolator());//线性，匀速转动
        imageRotatorTwo.start();
    }

    private void stopRotation() {
        if (imageRotator != null) {
            // end() jumps to the final value and stops; clearing the field afterwards makes
            // onRestart and pauseRotation treat the rotator as gone.
            imageRotator.end();
            imageRotator = null;
        }
        if (imageRotatorTwo != null) {
            imageRotatorTwo.end();
            imageRotatorTwo = null;
        }
    }

    private void pauseRotation() {
        if (imageRotator != null && imageRotator.isRunning()) {
            //cancel()停止动画，setFloatValues()让下次从当前位置继续
            imageRotator.cancel();
            // The angle is read after cancel. Example: cancelled at 90 degrees, the range becomes
            // 90 to 450, a full turn starting where the image stopped; each later pause shifts the
            // range further along in the same way.
            float value = (float) imageRotator.getAnimatedValue();
            imageRotator.setFloatValues(value, value + 360);
        }
        if (imageRotatorTwo != null && imageRotatorTwo.isRunning()) {
            //cancel()停止动画，setFloatValues()让下次从当前位置继续
            imageRotatorTwo.cancel();
            float value = (float) imageRotatorTwo.getAnimatedValue();
            imageRotatorTwo.setFloatValues(value, value + 360);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // expDevice is a static shared with NvrFourExpActivity and may be null here; only this
        // listener is removed from its connection.
        if (NvrFourExpActivity.expDevice != null)
            NvrFourExpActivity.expDevice.getConnection().removeDevResultListener(this);

        stopRotation();
    }

    @Override
    public void onDevResult(String uid, final DevResult devResult) {
        // The uid is not checked; every result is applied to NvrFourExpActivity.expDevice.
        DevResult.DevCmd devCmd = devResult.getDevCmd();
        switch (devCmd) {
            case connect:
                ConnectResult connectRlt = (ConnectResult) devResult;
                // Connect status 0 is the only case that moves on, by asking the device for its
                // channel count; any other status is ignored here.
                if (connectRlt.getConnectStatus() == 0) {
                    NvrFourExpActivity.expDevice.getConnection().getDevChnNum();// 获取通道数
                }
                break;
            case getDevChnNum:
                GetDevChnNumResult chnNumResult = (GetDevChnNumResult) devResult;
                // A createChn of 9 marks channels already created by an earlier pass, so the
                // result is ignored.
                if (NvrFourExpActivity.expDevice.createChn != 9) {
                    if (chnNumResult.getDevChnNum() == 9) {
                        // Channels are created only when the device reports exactly 9; the count
                        // createDevChn returns is stored and then checked.
                        int createChn = NvrFourExpActivity.expDevice.getConnection().createDevChn(chnNumResult.getDevChnNum());
                        NvrFourExpActivity.expDevice.setCreateChn(createChn);

                        if (createChn == 9) {
                            NvrFourExpActivity.expDevice.setPlatDevOnline(true);
                        } else {
                            NvrFourExpActivity.expDevice.setOnline(false);
                            NvrFourExpActivity.expDevice.setCreateChn(0);
                            NvrFourExpActivity.expDevice.getConnection().disconnect(0);
                        }
                    } else {
                        NvrFourExpActivity.expDevice.setOnline(false);
                        NvrFourExpActivity.expDevice.setCreateChn(0);
                        NvrFourExpActivity.expDevice.getConnection().disconnect(0);
                    }
                }
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes rotators paused by a tap; start() runs over the range pauseRotation saved.
        // Fields nulled by stopRotation are skipped.
        if (imageRotator != null && !imageRotator.isRunning()) {
            imageRotator.start();
        }
        if (imageRotatorTwo != null && !imageRotatorTwo.isRunning()) {
            imageRotatorTwo.start();
        }
    }
}
