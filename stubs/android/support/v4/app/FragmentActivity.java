package android.support.v4.app;

import android.app.Activity;

/** Stand-in for the support library's FragmentActivity, named by Glide 3.7.0's overloads (see Fragment). */
public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return null;
    }
}
