/*
 * Keeps one shared waiting dialog in static state (the dialog, the activity that owns it and its
 * text view). The public calls hand their work to the main thread through runOnMain. show either
 * reuses the dialog or builds a new one for the activity, and dismiss clears all three fields
 * together.
 */
package com.zaldefen.ulifeplus.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zaldefen.ulifeplus.R;

/**
 * The one "please wait" dialog of the app: a spinner with an optional line of text on a small
 * card. Showing it again for the same activity only changes the text; showing it for another
 * activity moves it there. Callable from any thread.
 */
public class LoadingDialog {

    /**
     * Bound to the main looper, so calls made on other threads are posted here and run in the
     * order they were made.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The dialog and the two fields below are set together in show and cleared together in
     * dismiss; messageView always belongs to the current dialog's view.
     */
    private static Dialog dialog;
    private static Activity owner;
    private static TextView messageView;

    private LoadingDialog() {
    }

    public static void showLoading(Activity activity) {
        showLoading(activity, null, true);
    }

    /** The dialog without text that the back key does not close. */
    public static void showLoadingNotCancel(Activity activity) {
        showLoading(activity, null, false);
    }

    public static void showLoading(final Activity activity, final String msg, final boolean cancelable) {
        if (activity == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                show(activity, msg, cancelable);
            }
        });
    }

    public static void disDialog() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    private static void show(Activity activity, String msg, boolean cancelable) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // A dialog built on another activity's window is dropped first, so the next step builds a
        // fresh one on this activity.
        if (dialog != null && owner != activity) {
            dismiss();
        }
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.loading_dialog);
            dialog.setContentView(buildView(activity));
            dialog.setCanceledOnTouchOutside(false);
            owner = activity;
        }
        // messageView is not null here, because a live dialog was always built through buildView;
        // a null or empty msg hides the text line.
        messageView.setText(msg);
        messageView.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        // Set on every call, so a reused dialog takes the latest flag: showLoading after
        // showLoadingNotCancel makes the back key work again.
        dialog.setCancelable(cancelable);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private static void dismiss() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                // the activity's window is already gone
                e.printStackTrace();
            }
        }
        // Cleared even when dismiss threw, so the next show builds a new dialog.
        dialog = null;
        owner = null;
        messageView = null;
    }

    private static View buildView(Activity activity) {
        int padding = dp(activity, 20);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth(dp(activity, 120));
        layout.setBackgroundResource(R.drawable.shape_toast_w);

        ProgressBar progressBar = new ProgressBar(activity);
        progressBar.setIndeterminate(true);
        layout.addView(progressBar, new LinearLayout.LayoutParams(dp(activity, 40), dp(activity, 40)));

        // Stores the view in the static field as a side effect; show relies on it being set.
        messageView = new TextView(activity);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setTextColor(ContextCompat.getColor(activity, R.color.textColor));
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(activity, 12);
        layout.addView(messageView, textParams);
        return layout;
    }

    private static int dp(Activity activity, int dp) {
        // Scales by the screen density and truncates: 20 dp at density 2.0 gives 40 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the work runs at once, so the dialog is already showing when the call
        // returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
