/*
 * Detail screen for a push notification that can show above the lock screen. On first launch and
 * on every new intent, the intent's serialized PushMessage and an integer show type (10 when
 * absent) go to the presenter's analyticData. setDataToView, setImage and setImageUrl are the view
 * methods that display the presenter's results. Exit, back and camera first check through
 * AppManager for a MainActivityCM and pass it to readyGoFinish when none is tracked, then leave or
 * hand navigation to the presenter. Both finish and onDestroy call release, so release can run
 * more than once for one screen.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.utils.AppManager;
import com.zaldefen.ulifeplus.utils.Utils;

import ulife.zaldefen.com.loglib.dbg;

public class NotificationDetailActivity extends BaseActivity<NotificationDetailPresenter> implements NotificationDetailContract.View {

    @BindView(R.id.iv_picture)
    ImageView mIvPicture;
    @BindView(R.id.tv_msgType)
    TextView mTvMsgType;
    @BindView(R.id.tv_msgTime)
    TextView mTvMsgTime;
    @BindView(R.id.tv_msgFrom)
    TextView mTvMsgFrom;
    @BindView(R.id.tv_humiture_value)
    TextView mTvHumitureValue;
    @BindView(R.id.iBtn_exit)
    ImageButton mIBtnExit;
    @BindView(R.id.iBtn_camera)
    ImageButton mIBtnCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets app status 1 and the window flags before super.onCreate, so both are in place
        // before the base class runs its own setup.
        AppManager.getAppManager().setAppStatus(1);
        // show over the lock screen and dismiss the keyguard
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        PushMessage msp = (PushMessage) intent.getSerializableExtra("EXTRA_PUSH_MSG");
        // The message goes to the presenter even if it is null; this activity never reads it
        // itself.
        mPresenter.analyticData(intent.getIntExtra("EXTRA_PUSH_SHOW_TYPE", 10), msp);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_detail;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
    }

    public static void startActivity(Activity activity, PushMessage pushMessage) {
        // Launches NotificationDetailActivityCM rather than this class and adds only the message,
        // so the receiver sees the default show type 10.
        Intent intent = new Intent(activity, NotificationDetailActivityCM.class);
        intent.putExtra("EXTRA_PUSH_MSG", pushMessage);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips release when no presenter was attached; release may already have run from finish.
        if (mPresenter != null)
            mPresenter.release();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        dbg.D("NotificationDetailPresenter", "onNewIntent >>> intent=" + intent);
        // setIntent is not called, so getIntent still returns the first intent; only the presenter
        // sees the new one.
        mPresenter.analyticData(intent.getIntExtra("EXTRA_PUSH_SHOW_TYPE", 10), (PushMessage) intent.getSerializableExtra("EXTRA_PUSH_MSG"));
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling first, then either passes MainActivityCM to
        // readyGoFinish, when AppManager tracks none, or finishes.
        super.onBackPressed();
        if (!AppManager.getAppManager().containActivityCls(MainActivityCM.class))
            readyGoFinish(MainActivityCM.class);
        else
            finish();
    }

    @OnClick({R.id.iBtn_exit, R.id.iBtn_camera})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iBtn_exit:
                if (!AppManager.getAppManager().containActivityCls(MainActivityCM.class))
                    readyGoFinish(MainActivityCM.class);
                else
                    finish();
                break;
            case R.id.iBtn_camera:
                // The camera button does not call finish itself; after possibly starting
                // MainActivityCM it lets the presenter choose the next page, passing false because
                // hasCustomization returns false in this class.
                if (!AppManager.getAppManager().containActivityCls(MainActivityCM.class))
                    readyGoFinish(MainActivityCM.class);
                mPresenter.jumpToOtherPage(hasCustomization());
                break;
        }
    }

    @Override
    public void gotoCustomizationPage(Device d) {
    }

    @Override
    public void finish() {
        // Releases the presenter as soon as the screen starts closing, not only at onDestroy.
        if (mPresenter != null)
            mPresenter.release();
        super.finish();
    }

    @Override
    public void setDataToView(String msgType, String msgTime, String msgFrom) {
        mTvMsgType.setText(msgType);
        mTvMsgTime.setText(msgTime);
        mTvMsgFrom.setText(msgFrom);
    }

    @Override
    public void setHumitureValue(double humitureValue, final int alarmType) {
    }

    @Override
    public void setImage(Uri uri, boolean isLocalImg, long modifyTime) {
        dbg.D("PUSH_URL", "url=" + uri);
        // The listener below dismisses the loading indicator on both success and failure.
        showLoaing();
        DrawableTypeRequest<Uri> request = Glide.with(this).load(uri);
        // Local images are shifted up by the w_40px dimension and keyed by modifyTime, so a file
        // rewritten under the same uri counts as a different request.
        if (isLocalImg) {
            mIvPicture.setTranslationY(-getResources().getDimensionPixelSize(R.dimen.w_40px));
            request.signature(new StringSignature(modifyTime + ""));
        }
        request.listener(new RequestListener<Uri, GlideDrawable>() {

            @Override
            public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
                dismissLoading();
                // Returning false lets Glide continue its normal handling, so the target still
                // receives the image or the error.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                dismissLoading();
                return false;
            }
        });

                // Sized to the real screen width and the w_480px height; it skips both memory and
                // disk caches, so every call loads the image again.
                request.crossFade()
                .override(Utils.getRealSize(this).x, getResources().getDimensionPixelSize(R.dimen.w_480px))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mIvPicture);
    }

    @Override
    public void setImageUrl(String url) {
        // Loads with the application context, so the request is not tied to this activity's
        // lifecycle; the current picture stays as placeholder while loading, and a device icon
        // replaces it on error.
        Glide.with(UlifeplusApp.app)
                .load(url)
                .placeholder(mIvPicture.getDrawable())
                .crossFade()
                .error(R.drawable.ic_fg_device_item)
                .into(mIvPicture);
    }

    @Override
    public boolean hasCustomization() {
        return false;
    }
}
