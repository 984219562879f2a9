/*
 * Tracks whether any activity of the app is resumed, using lifecycle callbacks registered once by
 * init(). onActivityResumed reports the foreground at once when the app was in the background.
 * onActivityPaused posts a check on the main looper CHECK_DELAY later. That check reports the
 * background only if no activity resumed in the meantime. Both flags are read and written from
 * lifecycle callbacks and that posted check.
 */
package com.zaldefen.ulifeplus.data.ws;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the app comes to the foreground (the first activity resumes) and when
 * it goes to the background (no activity resumed for a moment, so switching between two
 * activities does not count).
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    /** how long no activity may be resumed before the app counts as in the background, in ms */
    private static final long CHECK_DELAY = 500;

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static ForegroundCallbacks instance;

    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean foreground;
    /**
     * This starts true and foreground starts false, so the first resume always reports the
     * foreground.
     */
    private boolean paused = true;
    private Runnable check;

    /**
     * Registers with the application only on the first call. Later calls return the same instance
     * and ignore their argument, and get() returns null until this has run.
     */
    public static synchronized ForegroundCallbacks init(Application application) {
        if (instance == null) {
            instance = new ForegroundCallbacks();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static ForegroundCallbacks get() {
        return instance;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        boolean wasBackground = !foreground;
        foreground = true;
        // Cancels the pending background check. Moving from one activity to the next within 500 ms
        // therefore reports nothing.
        if (check != null) {
            handler.removeCallbacks(check);
        }
        if (wasBackground) {
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
        // Only the newest check stays posted, because each pause removes the one before it.
        if (check != null) {
            handler.removeCallbacks(check);
        }
        check = new Runnable() {
            @Override
            public void run() {
                if (foreground && paused) {
                    foreground = false;
                    for (Listener listener : listeners) {
                        listener.onBecameBackground();
                    }
                }
            }
        };
        handler.postDelayed(check, CHECK_DELAY);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
