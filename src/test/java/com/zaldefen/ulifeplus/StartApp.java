package com.zaldefen.ulifeplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * "Starts the app" under Robolectric: launches the manifest's MAIN/LAUNCHER activity with the real
 * application class and prints the texts its window shows. When that activity starts another one of
 * this app (a first run goes splash -> guide), that one is launched and printed too, up to 3 hops.
 * Run with: mvn -q test-compile exec:exec@start (the class name is not matched by surefire's
 * includes, so `mvn test` does not run it).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static final int MAX_HOPS = 3;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        }
        System.out.println("application: " + context.getClass().getName());

        int dialogsSeen = 0;
        int toastsSeen = 0;
        for (int hop = 0; intent != null && hop <= MAX_HOPS; hop++) {
            Class<? extends Activity> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            System.out.println("launched: " + cls.getName());
            dump(activity.getWindow().getDecorView());

            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (int i = dialogsSeen; i < dialogs.size(); i++) {
                Dialog dialog = dialogs.get(i);
                if (dialog.isShowing()) {
                    System.out.println(" dialog:");
                    dump(dialog.getWindow().getDecorView());
                }
            }
            dialogsSeen = dialogs.size();
            if (ShadowToast.shownToastCount() > toastsSeen) {
                toastsSeen = ShadowToast.shownToastCount();
                System.out.println(" toast: " + ShadowToast.getTextOfLatestToast());
            }
            if (activity.isFinishing()) {
                System.out.println(" (finished)");
            }

            intent = nextActivityOfThisApp(activity, context);
        }
    }

    /** The next activity the given one started, if it belongs to this app; null otherwise. */
    private static Intent nextActivityOfThisApp(Activity activity, Context context) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null || next.getComponent() == null
                || !context.getPackageName().equals(next.getComponent().getPackageName())) {
            return null;
        }
        return next;
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) { // an id made at run time has no resource name
            return "";
        }
    }

    private static void dump(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                String id = idName(view);
                System.out.println("  [" + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + "] " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i));
            }
        }
    }
}
