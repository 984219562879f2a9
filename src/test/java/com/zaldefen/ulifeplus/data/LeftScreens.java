package com.zaldefen.ulifeplus.data;

/**
 * Robolectric keeps the app's singletons from one test to the next but never destroys the screens a
 * test left open, so their presenters would still answer the next test's platform events: drop them.
 */
public final class LeftScreens {

    private LeftScreens() {
    }

    public static void forget() {
        PlatModule.getModule().eventCallbacks.clear();
    }
}
