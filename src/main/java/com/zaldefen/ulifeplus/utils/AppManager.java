package com.zaldefen.ulifeplus.utils;

import android.app.Activity;

import java.util.Locale;
import java.util.Stack;

/**
 * Keeps the stack of open activities and the app status.
 * <p>
 * The status starts at -1 in every new process. The splash (or a notification screen opened on
 * its own) sets it to 1; a BaseActivity that still sees -1 was restored after the process died
 * and restarts the app from the splash.
 */
public class AppManager {

    /** Open activities, oldest first; BaseActivity adds each screen and removes it on destroy. */
    public static Stack<Activity> activityStack = new Stack<>();

    private static AppManager instance;

    /** The phone's language when this manager was made. */
    public String language;

    private int appStatus = -1;

    private AppManager() {
        language = Locale.getDefault().getLanguage();
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * Drops the manager and its stack; the next getAppManager() starts again with status -1.
     */
    public static synchronized void release() {
        activityStack.clear();
        instance = null;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public void addActivity(Activity activity) {
        synchronized (activityStack) {
            activityStack.add(activity);
        }
    }

    /**
     * The activity added last, or null when none is open.
     */
    /** Whether an activity of the class cls (exactly that class) is open. */
    public boolean containActivityCls(Class<?> cls) {
        synchronized (activityStack) {
            for (Activity activity : activityStack) {
                if (activity != null && activity.getClass() == cls) {
                    return true;
                }
            }
            return false;
        }
    }

    public Activity currentActivity() {
        synchronized (activityStack) {
            return activityStack.isEmpty() ? null : activityStack.lastElement();
        }
    }

    /**
     * Removes the activity from the stack and finishes it unless it is finishing or destroyed
     * already (BaseActivity calls this from onDestroy).
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        synchronized (activityStack) {
            activityStack.remove(activity);
        }
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    public void finishAllActivity() {
        Activity[] activities;
        synchronized (activityStack) {
            activities = activityStack.toArray(new Activity[0]);
            activityStack.clear();
        }
        for (Activity activity : activities) {
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                activity.finish();
            }
        }
    }
}
