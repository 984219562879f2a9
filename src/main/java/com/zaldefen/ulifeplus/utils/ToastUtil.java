/*
 * Shows short on-screen messages, either as a plain system toast or as a toast carrying a custom
 * view built here (a padded TextView on a background, or an image with optional text). Each public
 * entry returns early on a null context, switches to the application context, and maps duration
 * through length before doing any UI work. The view building and show call are wrapped in a
 * Runnable handed to runOnMain, so the views are always created on the main thread.
 */
package com.zaldefen.ulifeplus.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.zaldefen.ulifeplus.R;

/**
 * Short messages on screen. Callable from any thread: off the main thread the toast is posted to
 * it. duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1); any other value other than 0
 * (e.g. a time in milliseconds) shows the toast long.
 */
public class ToastUtil {

    /**
     * Bound to the main looper when the class loads, so a runnable posted from any thread runs on
     * the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The runnable captures the application context instead of the caller's, which may be an
        // Activity; the caller's context is used only when getApplicationContext returns null.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final CharSequence message = text;
        // Normalized on the caller's thread before posting; for example a duration of 3000 becomes
        // Toast.LENGTH_LONG.
        final int length = length(duration);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, message, length).show();
            }
        });
    }

    /** The text at the given place of the screen (Gravity, e.g. Gravity.CENTER). */
    public static void showToast(Context context, String text, int duration, int gravity) {
        // Passing 0 as the background selects the default card shape_toast_w in the overload
        // below.
        showToast(context, 0, text, duration, gravity);
    }

    /**
     * The text on the background drawable backgroundRes (0: the plain toast card) at the given
     * place of the screen.
     */
    public static void showToast(Context context, final int backgroundRes, String text, int duration, final int gravity) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final String message = text;
        final int length = length(duration);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // A text size resource of 0 makes textView fall back to 14sp.
                TextView textView = textView(appContext, message, 0);
                textView.setBackgroundResource(backgroundRes != 0 ? backgroundRes : R.drawable.shape_toast_w);
                show(appContext, textView, length, gravity);
            }
        });
    }

    /**
     * A picture (drawableRes) above the text, on the toast card, in the middle of the screen, shown
     * short. textSizeRes is the dimension of the text size (e.g. R.dimen.w_22px).
     */
    public static void showDrawableToast(Context context, final int drawableRes, String text, final int textSizeRes) {
        // Only the context is checked: with empty text the toast still shows, holding the image
        // alone, because the TextView is skipped further down.
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final String message = text;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // 16dp converted to whole pixels; on a density of 2.0 this gives 32 px.
                int padding = dp(appContext, 16);
                LinearLayout layout = new LinearLayout(appContext);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER);
                layout.setPadding(padding, padding, padding, padding);
                layout.setBackgroundResource(R.drawable.shape_toast_w);
                ImageView imageView = new ImageView(appContext);
                imageView.setImageResource(drawableRes);
                layout.addView(imageView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                if (!TextUtils.isEmpty(message)) {
                    TextView textView = textView(appContext, message, textSizeRes);
                    textView.setPadding(0, dp(appContext, 8), 0, 0);
                    layout.addView(textView);
                }
                // Duration and position are fixed here: always short and centered, with no offset.
                show(appContext, layout, Toast.LENGTH_SHORT, Gravity.CENTER);
            }
        });
    }

    public static void showToast(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        // The string is resolved on the caller's thread; an empty resource string then shows
        // nothing in the overload it delegates to.
        showToast(context, context.getString(resId), duration);
    }

    private static int length(int duration) {
        return duration == Toast.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;
    }

    private static TextView textView(Context context, String text, int textSizeRes) {
        TextView textView = new TextView(context);
        int padding = dp(context, 12);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ContextCompat.getColor(context, R.color.textColor));
        if (textSizeRes != 0) {
            // getDimensionPixelSize already returns pixels, so the unit is PX to avoid scaling the
            // size a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(textSizeRes));
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        textView.setText(text);
        return textView;
    }

    @SuppressWarnings("deprecation")
    private static void show(Context context, View view, int length, int gravity) {
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(length);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    private static int dp(Context context, int dp) {
        // The cast truncates; for example 8dp at density 1.33 gives 10.64, which becomes 10 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the runnable runs at once, so the toast is shown before the call
        // returns; on other threads it is queued and shown later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
