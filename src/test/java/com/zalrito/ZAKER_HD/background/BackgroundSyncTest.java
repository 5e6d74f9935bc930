/*
 * Follows the background syncs that a start triggers, from the cover to the channel grid, against
 * the local ContentServer. The cover seeds SNS info from a bundled asset. Entering the grid
 * fetches fresh SNS info and, a few seconds later, posts the subscribed channel keys as a usub
 * submit. The last submit time is kept in the "usub" preferences. The test then moves that time
 * back and restarts the grid, showing that a submit happens only when the stored time is old
 * enough and that SNS info is not fetched again on those restarts.
 */
package com.zalrito.ZAKER_HD.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.menu.MenuStore;
import com.zalrito.ZAKER_HD.menu.PadMenuActivity;
import com.zalrito.pad.action.SnsInfoAction;
import com.zalrito.start.AppStart;
import com.zalrito.stub.ContentServer;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** From a start: SNS info seeded from the asset and refreshed from sns_info.php; usub submitted hourly. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundSyncTest {

    /** The usub post the stand-in recorded with this last-update time, or null. */
    private static Map<String, String> usub(String time) {
        // Scans every usub post recorded so far and returns the first whose time field equals the
        // given value, so the time acts as an id for one particular submit.
        for (Map<String, String> post : ContentServer.posts("usub")) {
            if (time.equals(post.get("time"))) {
                return post;
            }
        }
        return null;
    }

    @Test
    public void startSeedsSnsInfoThenGridSubmitsUsubAndRefreshesSnsInfo() throws Exception {
        Activity cover = AppStart.launch();
        AppStart.confirmNetTip(true);
        SnsInfoAction sns = new SnsInfoAction();
        assertTrue("asset seeded", AppStart.waitFor(sns::hasSnsInfo));
        // An skey of "local" marks the info read from the asset, before any refresh replaces it.
        assertEquals("local", sns.loadlocalSnsInfo().getSkey());
        assertEquals("http://api.newsreader.example/newsuser/sns/login.php?pk=100003",
                sns.loadlocalSnsInfo().getUrlByPk("100003"));

        // Counting snsinfo posts before entering the grid lets the wait below detect the grid's
        // own fetch.
        int snsRequests = ContentServer.posts("snsinfo").size();
        cover.findViewById(R.id.enter).performClick();
        Intent toGrid = Shadows.shadowOf(cover).getNextStartedActivity();
        ActivityController<PadMenuActivity> grid = Robolectric.buildActivity(PadMenuActivity.class, toGrid).setup();
        assertTrue("sns info fetched", AppStart.waitFor(() -> ContentServer.posts("snsinfo").size() > snsRequests));
        assertTrue("refreshed from the stand-in", AppStart.waitFor(() -> !"local".equals(skey(sns))));
        // The first submit sends time "0", since no submit time has been stored yet.
        assertTrue("usub submitted after 5 s", AppStart.waitFor(() -> usub("0") != null));
        List<?> subscribed = new MenuStore(cover).getAllItemKeys();
        // app_ids must be the subscribed keys joined with commas, or empty when the store returns
        // null.
        assertEquals(subscribed == null ? "" : TextUtils.join(",", subscribed), usub("0").get("app_ids"));

        // Within the hour (and within 30 min for SNS info) the next start sends nothing; an hour
        // later it submits again with the last time.
        SharedPreferences times = cover.getSharedPreferences("usub", 0);
        assertTrue("submit time stored", AppStart.waitFor(() -> times.getLong("updateTime", 0) > 0));
        // updateTime is in seconds, so now is too. 1800 s before now falls inside the hour, and
        // 7200 s falls outside it.
        long now = System.currentTimeMillis() / 1000;
        times.edit().putLong("updateTime", now - 1800).commit();
        int snsAfter = ContentServer.posts("snsinfo").size();
        // stop then start runs the grid's start checks again without creating a new activity.
        grid.stop().start();
        times.edit().putLong("updateTime", now - 7200).commit();
        grid.stop().start();
        assertTrue(AppStart.waitFor(() -> usub(String.valueOf(now - 7200)) != null));
        // No submit carries the 1800 s time, so the first restart sent nothing.
        assertNull(usub(String.valueOf(now - 1800)));
        // Neither restart fetched SNS info again.
        assertEquals(snsAfter, ContentServer.posts("snsinfo").size());
    }

    /**
     * Returns null while the info can't be read, so the polling wait above keeps trying instead of
     * failing on the exception.
     */
    private static String skey(SnsInfoAction sns) {
        try {
            return sns.loadlocalSnsInfo().getSkey();
        } catch (Exception e) {
            return null;
        }
    }
}
