/*
 * Counts the analytics hits the app sends around the cover's network tip. Hits are read from the
 * tracker held by the AnalyticsTracker singleton. That list only grows, so the test notes its size
 * first and looks only at later hits. Answering the tip without don't-show-again must send
 * nothing. Answering it for good must send the main view, the block-enter event when a box opens,
 * and the page view of the article list that follows.
 */
package com.zalrito.ZAKER_HD.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.article.articlelist.ArticleListActivity;
import com.zalrito.ZAKER_HD.menu.PadMenuActivity;
import com.zalrito.pad.model.ChannelBox;
import com.zalrito.start.AppStart;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Analytics through the Google Analytics stand-in, gated by the cover's net tip. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /** The hits the stand-in's tracker kept after the first {@code from}. */
    private static List<String> sentSince(int from) {
        // The tracker's list is shared by every test in the run.
        List<String> hits = AnalyticsTracker.getInstance().tracker.getSentHits();
        // A copy is returned, since a subList view would go stale as soon as the tracker adds a
        // hit.
        return new ArrayList<String>(hits.subList(from, hits.size()));
    }

    /** Starts the cover, answers its net tip and enters the grid. */
    private static PadMenuActivity enterGrid(boolean dontShowAgain) throws Exception {
        Activity cover = AppStart.launch();
        AppStart.confirmNetTip(dontShowAgain);
        cover.findViewById(R.id.enter).performClick();
        // The intent the cover started on enter is replayed into a new PadMenuActivity, because
        // Robolectric does not start it.
        Intent toGrid = Shadows.shadowOf(cover).getNextStartedActivity();
        return Robolectric.buildActivity(PadMenuActivity.class, toGrid).setup().get();
    }

    @Test
    public void mainViewAndBlockEventGoOutOnlyAfterNetTipConfirmedForGood() throws Exception {
        // Starting at the current size leaves out hits from earlier in the same run.
        int from = AnalyticsTracker.getInstance().tracker.getSentHits().size();
        enterGrid(false);
        Thread.sleep(1000);
        // The one-second wait above gives any late send time to appear.
        assertEquals("nothing sent while the net tip still shows", new ArrayList<String>(), sentSince(from));

        PadMenuActivity grid = enterGrid(true);
        assertTrue(AppStart.waitFor(() -> sentSince(from).contains("view MainView")));
        Thread.sleep(1000); // the grid ignores taps in its first second
        ChannelBox box = new ChannelBox();
        box.setPk("10");
        box.setBlockTitle("Headlines");
        box.setApiUrl("http://api.reader.example/reader/articles.php?app_id=10");
        grid.openBox(box, grid.findViewById(R.id.pager));
        // The event text comes from the box: pk 10 and title Headlines, with /1 appended.
        assertTrue(AppStart.waitFor(() -> sentSince(from).contains("event Block/Enter/BlockPK:10,BlockTitle:Headlines/1")));
        assertTrue(AppStart.waitFor(() -> Shadows.shadowOf(grid).peekNextStartedActivity() != null));
        Robolectric.buildActivity(ArticleListActivity.class, Shadows.shadowOf(grid).getNextStartedActivity()).setup();
        assertTrue(AppStart.waitFor(() -> sentSince(from).contains("view Page")));
    }
}
