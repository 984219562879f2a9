/*
 * Common base for the app's screens. onCreate first checks the app status held by AppManager. At
 * -1 it clears every activity, logs out, reopens the splash screen when this is the task root, and
 * finishes without building any UI. Otherwise it inflates the layout, creates the presenter from
 * the first type argument, binds views, and attaches the presenter. It then calls getIntentExtras
 * and initEventAndData, in that order, so subclass hooks see views, presenter and extras ready.
 * Later lifecycle callbacks forward resume and pause to the presenter and detach it on destroy.
 * Helpers cover navigation, toasts, the loading dialog, the status bar and system UI flags.
 */
package com.zaldefen.ulifeplus.ui.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.db.entity.DataResult;
import com.zaldefen.ulifeplus.data.db.entity.OnDataEventCallback;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.splash.SplashActivityCM;
import com.zaldefen.ulifeplus.utils.AppManager;
import com.zaldefen.ulifeplus.utils.LoadingDialog;
import com.zaldefen.ulifeplus.utils.StatusBarCompat;
import com.zaldefen.ulifeplus.utils.TUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * T is read reflectively as type argument 0 by TUtil.getT, so each subclass must name its
 * presenter class here.
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements OnDataEventCallback {
    public T mPresenter;
    /**
     * Static, so one handler is shared by every screen.
     */
    public static Handler mHandler = new Handler();
    public Dialog dialog;
    public View statusBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String language = AppManager.getAppManager().language;
        // A status of -1 sends this screen down the restart path instead of a normal start.
        boolean restart = AppManager.getAppManager().getAppStatus() == -1;
        dbg.D("AppStatus", "act:" + this.getClass().getName() + " ,act_stack:" + AppManager.activityStack + ",status:" + AppManager.getAppManager().getAppStatus() + ",lan=" + language);
        if(restart) {
            AppManager.getAppManager().finishAllActivity();
            AppManager.release();
            AppManager.getAppManager();
            PlatModule.isGetIP = false;
            PlatModule.getModule().logout(this, true, null);
            // The splash screen is started only from the task root, and never by the splash screen
            // itself, so it cannot launch itself again.
            if (isTaskRoot()) {
                if (this.getClass() != SplashActivityCM.class) {
                    Intent intent = new Intent(BaseActivity.this, SplashActivityCM.class);
                    startActivity(intent);
                }
            }

            // Returns before setContentView and presenter creation, so mPresenter stays null. The
            // null checks in the later lifecycle methods depend on that.
            BaseActivity.this.finish();
            return;
        }

        View view = View.inflate(this, getLayoutId(), null);
        setContentView(view);
        // May yield null, so every later use of mPresenter is guarded.
        mPresenter = TUtil.getT(this, 0);
        // Must run after setContentView, because ButterKnife looks the views up in the window's
        // content.
        ButterKnife.bind(this);
        if (mPresenter != null) {
            mPresenter.attachView(this, this);
        }
        // Extras are read before initEventAndData, so that hook can use the fields they fill.
        getIntentExtras(getIntent());
        initEventAndData(savedInstanceState);
        // Only screens that finish a normal onCreate are added to the AppManager stack.
        AppManager.getAppManager().addActivity(this);
        dbg.D("AppStatus", "act 1111:" + this.getClass().getName());
    }

    /**
     * 增加沉浸式状态栏
     */
    protected void initStatusBar() {
        dbg.E("lm1121", "initStatusBar: 渐变色状态栏~ ");
        if (statusBarView == null) {
            // getIdentifier returns 0 when the platform has no view by that name. The lookup then
            // finds nothing and the null check below skips the tint.
            int resourceId = getResources().getIdentifier("statusBarBackground", "id", "android");
            statusBarView = getWindow().findViewById(resourceId);
        }
        if (statusBarView != null) {
            statusBarView.setBackgroundResource(R.drawable.toolbar_gradientcolor);
        }

    }

    /**
     * View 是否自带沉浸式状态栏——默认需要带有沉浸式状态
     */
    protected boolean isStatusBar() {
        // Subclasses override this to opt out.
        return true;
    }

    /**
     * 如果Activity还有一些参数要在initEventAndData()里初始化，加在这里
     */
    protected abstract void getIntentExtras(Intent extras);

    protected abstract int getLayoutId();

    /**
     * 需要二次绑定的事件或者初始化调用
     */
    protected abstract void initEventAndData(Bundle savedInstanceState);

    public void readyGo(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected void readyGoFinish(Class<?> cls) {
        startActivity(new Intent(this, cls));
        this.finish();
    }

    protected void readyGoFinishByTransition(Class<?> cls) {
        startActivity(new Intent(this, cls));
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    protected void showToast(CharSequence text) {
        // A duration of 0 equals Toast.LENGTH_SHORT.
        ToastUtil.showToast(this, text, 0);
    }

    protected void showToast(int resId) {
        ToastUtil.showToast(this, resId, 0);
    }

    public void setTitles(int resId) {
        // The current layout must contain text_title, or title is null here.
        TextView title = findViewById(R.id.text_title);
        title.setText(resId);
    }

    public void setTitles(String strName) {
        TextView title = findViewById(R.id.text_title);
        title.setText(strName);
    }


    public void showLoaing() {
        LoadingDialog.showLoading(this);
    }

    public void showLoaing(String msg) {
        LoadingDialog.showLoading(this, msg, true);
    }

    public void showLoaing(String msg, boolean cancelable){
        LoadingDialog.showLoading(this, msg, cancelable);
    }

    public void dismissLoading() {
        LoadingDialog.disDialog();
    }

    public void backClick(View v){
        finish();
    }

    protected int SetStatusBarColor(){
        int statusBarHeight;
        // Returns whatever height StatusBarCompat reports after tinting the bar white.
        statusBarHeight  = StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        return statusBarHeight;
    }
    protected void SetStatusBarColor(int colorId){
        StatusBarCompat.setStatusBarColor(this,colorId);
    }

    protected void SetTranslanteBar(){
            StatusBarCompat.translucentStatusBar(this,true);
    }

    @Override
    protected void onResume()
    {
        dbg.D("AppStatus", "act onResume:" + this.getClass().getName());
        super.onResume();
        try {
            // ButterKnife's debouncer disables all clicks through a static boolean after each
            // click and re-enables them from a posted callback. If a screen is left before that
            // callback runs, clicks can stay off. Every static boolean field is therefore found by
            // reflection and forced back to true.
            Field[] fields = DebouncingOnClickListener.class.getDeclaredFields();
            for (Field field : fields) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers)) {
                    if (field.getType() == Boolean.TYPE) {
                        field.setAccessible(true);
                        //每次回到前台时将DebouncingOnClickListener的enabled重置一下
                        if (!field.getBoolean(DebouncingOnClickListener.class)) {
                            field.set(null, true);
                        }

                        dbg.D("AppStatus", "name:" + field.getName() + ",value:" + field.getBoolean(DebouncingOnClickListener.class));
                    }
                }
            }
        } catch (Exception e) {
            // Any reflection failure is only printed, so resume goes on and the presenter is still
            // told.
            e.printStackTrace();
        }
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        dbg.D("AppStatus", "act onSaveInstanceState_1:" + this.getClass().getName());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        dbg.D("AppStatus", "act onSaveInstanceState_2:" + this.getClass().getName());
    }

    @Override
    protected void onPause() {
        dbg.D("AppStatus", "act onPause:" + this.getClass().getName());
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    protected void onStop() {
        dbg.D("AppStatus", "act onStop:" + this.getClass().getName());
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Closes the shared loading dialog so it does not outlive this screen.
        dismissLoading();
        if (mPresenter != null) {
            // Detach runs before the reference is dropped, so the presenter stops calling back
            // into a destroyed view.
            mPresenter.detachView();
            mPresenter = null;
        }
        // Removes this screen from the AppManager stack that the restart path clears.
        AppManager.getAppManager().finishActivity(this);
        super.onDestroy();
        dbg.D("AppStatus", "act onDestroy:" + this.getClass().getName());
        System.gc();
    }

    @Override
    public void onDataEvent(DataResult dataResult) {
        //同步回调，需要去重新定义；
    }

    /**
     * Activity全屏显示，并隐藏导航条
     */
    protected void hideNavigationBarAndFullScreen() {
        int mUIFlag;
        // From KitKat on, both bars are made translucent and hidden in immersive mode, with layout
        // laid out behind them. Older versions can only hide the navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            mUIFlag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
        } else {
            mUIFlag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        getWindow().getDecorView().setSystemUiVisibility(mUIFlag);
    }

    protected void hideNavigationBar() {
        int mUIFlag;
        // Same idea as above, but only the navigation bar is hidden and the status bar stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            mUIFlag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        } else {
            mUIFlag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        getWindow().getDecorView().setSystemUiVisibility(mUIFlag);
    }

    public void bindSuccessGoTo() {
        Intent intent = new Intent(this, MainActivityCM.class);
        // MainActivityCM receives 1001 under this key. Its meaning is defined by the code that
        // reads it.
        intent.putExtra("EXTRA_NEW_INTENT_TYPE", 1001);
        startActivity(intent);
    }


    /**
     * 判断Activity是否处于前台
     */
    public static boolean isForeground(Activity activity) {
        return isForeground(activity, activity.getClass().getName());
    }

    /**
     * 判断指定类名的Activity是否处于前台
     */
    public static boolean isForeground(Context context, String className) {
        // Returns false for a null context or an empty class name instead of querying the system.
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        // Asks for a single task, the most recent one, and compares only its top activity.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            // Compares fully qualified names, so the same simple name in another package does not
            // match.
            if (className.equals(cpn.getClassName())) {
                return true;
            }
        }

        return false;
    }

}
