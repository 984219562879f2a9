package com.zaldefen.ulifeplus;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resources aapt builds load under Robolectric, with the drawable ids the code writes as numbers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void numericDrawableIdsOfTheDescriptionsResolve() {
        Application app = RuntimeEnvironment.getApplication();
        // <img src='2130838159'> in TFRecordActivity, <img src='2130838245'> in SettingMoveMotionActivityCM
        Drawable tf = ContextCompat.getDrawable(app, 2130838159);
        Drawable move = ContextCompat.getDrawable(app, 2130838245);
        assertEquals(90, tf.getIntrinsicWidth());
        assertEquals(61, tf.getIntrinsicHeight());
        assertEquals(45, move.getIntrinsicHeight());
    }
}
