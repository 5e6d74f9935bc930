/*
 * Drives the app's start under Robolectric. The cover returned by AppStart.launch is checked only
 * after confirmNetTip answers the tip. Clicking enter is read back as the intent the cover
 * started. That intent is then fed to a freshly built PadMenuActivity.
 */
package com.zalrito.ZAKER_HD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalrito.ZAKER_HD.cover.CoverActivity;
import com.zalrito.ZAKER_HD.menu.PadMenuActivity;
import com.zalrito.start.AppStart;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The start: once the net tip is confirmed, the launcher activity shows the cover with its views laid out, and enter reaches the grid. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsCoverAndEnterOpensGrid() throws Exception {
        Activity cover = AppStart.launch();
        assertTrue(cover instanceof CoverActivity);
        // false answers the tip without don't-show-again.
        AppStart.confirmNetTip(false);
        for (int id : new int[] {R.id.coverView, R.id.cover, R.id.logo, R.id.enter}) {
            View view = cover.findViewById(id);
            // A width and height above 0 show that a layout pass placed the view, not just that it
            // was inflated.
            assertTrue("view laid out: " + cover.getResources().getResourceEntryName(id),
                    view.getWidth() > 0 && view.getHeight() > 0 && view.getVisibility() == View.VISIBLE);
        }
        cover.findViewById(R.id.enter).performClick();
        Intent next = Shadows.shadowOf(cover).getNextStartedActivity();
        assertEquals(PadMenuActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric does not start the next activity on its own, so it is built here from the
        // recorded intent.
        Activity grid = Robolectric.buildActivity(PadMenuActivity.class, next).setup().get();
        // Runs two seconds of posted main-thread work; only after that do the grid's pager and
        // settings button have a width.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(grid.findViewById(R.id.pager).getWidth() > 0);
        assertTrue(grid.findViewById(R.id.menuSetting).getWidth() > 0);
    }
}
