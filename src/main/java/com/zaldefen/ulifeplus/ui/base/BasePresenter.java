package com.zaldefen.ulifeplus.ui.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.data.DevModule;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.utils.LoadingDialog;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Base of every presenter. attachView keeps the view and its activity, reads the device id
 * ("EXTRA_DEVICE_ID") and channel ("EXTRA_DEC_CHN") from the activity's intent, and registers
 * this presenter for platform results (PlatModule), for the device's results (DevModule, only
 * when the device is known to DeviceManager) and for network changes. detachView undoes all of
 * it. Subclasses override OnPlatformEvent, onDevEvent and onNetConnectChanged as they need.
 */
public abstract class BasePresenter<V> implements IPresenter<V>, OnPlatformEventCallback, OnDevEventCallback {

    /** Delay before delayedFinishAct closes the screen, so a result toast can be read. */
    private static final int FINISH_DELAY = 1500;

    public V mView;
    public Activity mActivity;
    protected Context mContext;
    /**
     * Bound to the main looper and kept after detachView, so subclasses may still remove their
     * runnables from it there.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    protected PlatModule mPlatModule = PlatModule.getModule();
    /**
     * Null when the screen was opened without a device id, or for a device DeviceManager does not
     * know.
     */
    protected DevModule mDevModule;
    public String mDeviceId;
    /**
     * Channel of a sub-device. 0 (the device itself) when a device id came without a channel, -1
     * when no device id came either.
     */
    public int mDevChn;

    private BroadcastReceiver mNetReceiver;

    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    public void attachView(V view, Activity activity) {
        mView = view;
        mActivity = activity;
        mContext = activity;

        Intent intent = activity == null ? null : activity.getIntent();
        if (intent != null) {
            mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        }
        int defChn = TextUtils.isEmpty(mDeviceId) ? -1 : 0;
        mDevChn = intent == null ? defChn : intent.getIntExtra("EXTRA_DEC_CHN", defChn);

        mPlatModule.addCallback(this);
        if (!TextUtils.isEmpty(mDeviceId) && DeviceManager.getInstance().findDeviceById(mDeviceId) != null) {
            mDevModule = new DevModule(mDeviceId);
            mDevModule.addCallback(this);
        }
        registerNetReceiver();
        dbg.D("BasePresenter", "attachView:" + this + ",devId=" + mDeviceId + ",chn=" + mDevChn);
    }

    @Override
    public void detachView() {
        mPlatModule.removeCallback(this);
        if (mDevModule != null) {
            mDevModule.removeCallback();
        }
        unregisterNetReceiver();
        mHandler.removeCallbacks(finishRunnable);
        dbg.D("BasePresenter", "detachView:" + this);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
    }

    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {
    }

    /**
     * Called on every connectivity change while attached (not for the state at attach time), with
     * -1 for no network, 0 for mobile data and 1 for Wi-Fi (the values callers also compare
     * NetUtil.getNetWorkState with).
     */
    public void onNetConnectChanged(int netState) {
    }

    private static int getNetState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
    }

    private void registerNetReceiver() {
        if (mActivity == null || mNetReceiver != null) {
            return;
        }
        mNetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The sticky broadcast replayed at registration is no change, so it is skipped.
                if (mActivity != null && !isInitialStickyBroadcast()
                        && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    onNetConnectChanged(getNetState(mActivity));
                }
            }
        };
        mActivity.registerReceiver(mNetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void unregisterNetReceiver() {
        if (mActivity != null && mNetReceiver != null) {
            try {
                mActivity.unregisterReceiver(mNetReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        mNetReceiver = null;
    }

    public void showLoading() {
        LoadingDialog.showLoading(mActivity);
    }

    public void showLoading(String msg) {
        LoadingDialog.showLoading(mActivity, msg, true);
    }

    public void showLoading(boolean cancelable) {
        LoadingDialog.showLoading(mActivity, null, cancelable);
    }

    public void dismissLoading() {
        LoadingDialog.disDialog();
    }

    public void showToast(CharSequence text) {
        ToastUtil.showToast(mActivity, text, Toast.LENGTH_SHORT);
    }

    public void showToast(int resId) {
        ToastUtil.showToast(mActivity, resId, Toast.LENGTH_SHORT);
    }

    public void showLongToast(String text) {
        ToastUtil.showToast(mActivity, text, Toast.LENGTH_LONG);
    }

    public void readyGo(Class<?> cls) {
        startActivity(new Intent(mActivity, cls));
    }

    public void readyGoFinish(Class<?> cls) {
        readyGo(cls);
        finish();
    }

    public void startActivity(Intent intent) {
        if (mActivity != null) {
            mActivity.startActivity(intent);
        }
    }

    public void finish() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    /**
     * Closes the screen after a short delay, so a result toast shown just before stays readable.
     */
    public void delayedFinishAct() {
        mHandler.removeCallbacks(finishRunnable);
        mHandler.postDelayed(finishRunnable, FINISH_DELAY);
    }

    /**
     * Joins texts with ", " and makes texts[i] a link to listeners[i]. The TextView showing it
     * needs LinkMovementMethod for the links to take taps.
     */
    public SpannableString getSpannableString(String[] texts, final View.OnClickListener[] listeners) {
        StringBuilder sb = new StringBuilder();
        int[] starts = new int[texts.length];
        for (int i = 0; i < texts.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            starts[i] = sb.length();
            sb.append(texts[i]);
        }
        SpannableString span = new SpannableString(sb.toString());
        for (int i = 0; i < texts.length && listeners != null && i < listeners.length; i++) {
            final View.OnClickListener listener = listeners[i];
            if (listener == null || TextUtils.isEmpty(texts[i])) {
                continue;
            }
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onClick(widget);
                }
            }, starts[i], starts[i] + texts[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
