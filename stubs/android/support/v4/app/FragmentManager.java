package android.support.v4.app;

/** Stand-in for the support library's FragmentManager, named by Glide 3.7.0 (see Fragment). */
public abstract class FragmentManager {

    public abstract FragmentTransaction beginTransaction();

    public abstract Fragment findFragmentByTag(String tag);
}
