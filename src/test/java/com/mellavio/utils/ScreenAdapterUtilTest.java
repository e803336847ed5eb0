/*
 * Checks both paths of the notch check in ScreenAdapterUtil, plus the window settings that
 * AndriodPSetting applies. One path uses the display cutout and runs only after the main looper
 * idles. The other, before API 28, is decided by system feature and manufacturer.
 */
package com.mellavio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.os.Looper;
import android.view.DisplayCutout;
import android.view.ViewRootImpl;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class ScreenAdapterUtilTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void notchFollowsDisplayCutoutOnceThePostedCheckRuns() {
        // Reset first, since Config is static and another test may have left it true.
        Config.isNotchInScreen = false;
        ScreenAdapterUtil.hasNotchInScreen(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // The default window has no cutout, so the check finds no notch.
        assertFalse(Config.isNotchInScreen);

        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        // A cutout 80 px tall at the top edge, with its bounding rect inside that band.
        root.getInsetsController().getState().setDisplayCutout(
                new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(140, 0, 180, 80), null, null));
        // Has the view root build its window insets again so they include the cutout just set.
        ReflectionHelpers.callInstanceMethod(root, "getWindowInsets", ClassParameter.from(boolean.class, true));
        ScreenAdapterUtil.hasNotchInScreen(activity);
        // Still false: the check was posted to the main looper and hasn't run yet.
        assertFalse(Config.isNotchInScreen);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Config.isNotchInScreen);
    }

    @Test
    public void belowApi28TheMakersCheckDecides() {
        int sdk = Build.VERSION.SDK_INT;
        // Pretends to be API 27, before display cutout support, to force the other path; the
        // finally block restores the real value for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O_MR1);
        try {
            // The feature stays set for both manufacturer names, so only the name changes the
            // answer.
            shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
            ShadowBuild.setManufacturer("OPPO");
            ScreenAdapterUtil.hasNotchInScreen(activity);
            assertTrue(Config.isNotchInScreen);

            ShadowBuild.setManufacturer("samsung");
            ScreenAdapterUtil.hasNotchInScreen(activity);
            // With the other manufacturer name the result is false, even though the feature is
            // still set.
            assertFalse(Config.isNotchInScreen);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void settingAddsTranslucentStatusAndShortEdges() {
        ScreenAdapterUtil.AndriodPSetting(activity);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Tested as a single bit, since other flags may be set too.
        assertTrue((lp.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, lp.layoutInDisplayCutoutMode);
    }
}
