package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the support library's Fragment, which Glide 3.7.0 (served) names in its overloads. The app
 * uses AndroidX, so Glide never takes this path; only the members Glide's bytecode calls are here.
 */
public class Fragment {

    public final FragmentActivity getActivity() {
        return null;
    }

    public final FragmentManager getChildFragmentManager() {
        return null;
    }

    public final Fragment getParentFragment() {
        return null;
    }

    public void onAttach(Activity activity) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onLowMemory() {
    }
}
