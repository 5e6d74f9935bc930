/*
 * Drives ArticleListActivity end to end under Robolectric in a 1280x800 landscape configuration.
 * Each test loads a channel through ArticleListAction against ContentServer and starts the
 * activity with the launcher's extras. It then clicks footer buttons by tag, sends touch gestures
 * and checks the visible page, its label and the intents sent. Loads and pictures finish on
 * background threads, so every check that depends on them goes through settle, which pumps the
 * main looper until a condition holds. The visible page is found among slidingView's children by
 * visibility, and the footer is a child of that page, so the footer helpers only work while a page
 * is shown.
 */
package com.zalrito.ZAKER_HD.article.articlelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.article.articlecontent.ArticleContentActivity;
import com.zalrito.ZAKER_HD.article.articlelist.Component.ArticleBottomBar;
import com.zalrito.ZAKER_HD.article.articlelist.Component.PageAddBar;
import com.zalrito.ZAKER_HD.article.articlelist.Component.PageNavBar;
import com.zalrito.ZAKER_HD.article.articlelist.Component.PostPageBar;
import com.zalrito.ZAKER_HD.article.articlelist.Component.ProgressSliderView;
import com.zalrito.ZAKER_HD.article.articlelist.callback.ArticleFooter;
import com.zalrito.ZAKER_HD.article.articlelist.template.ArticleItem;
import com.zalrito.ZAKER_HD.article.articlelist.template.DiyArticleView;
import com.zalrito.ZAKER_HD.article.articlelist.template.ImageCardView;
import com.zalrito.ZAKER_HD.article.social.WriteWeiboDialog;
import com.zalrito.ZAKER_HD.background.ImageLoadQueue;
import com.zalrito.ZAKER_HD.component.ZAKERImage;
import com.zalrito.ZAKER_HD.menu.PadMenuActivity;
import com.zalrito.ZAKER_HD.pic.PicBrowserActivity;
import com.zalrito.pad.action.ArticleListAction;
import com.zalrito.pad.model.ChannelBox;
import com.zalrito.stub.ContentServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The article list's jobs, each from the list as the grid (ChannelEntryLauncher) or the message centre opens it,
 * against the content server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ArticleListJobTest {

    /**
     * Base of every channel's apiUrl: channel appends the pk, so headlines fetches ...app_id=10.
     * That is also the fragment requests() counts later.
     */
    static final String API = "http://api.reader.example/reader/articles.php?app_id=";

    /**
     * The image queue is a process-wide singleton: a page turn pauses it and resumes it 150 ms later through the
     * main looper, which Robolectric clears between tests; each test starts with a fresh queue, as a fresh app does.
     */
    @Before
    public void freshImageQueue() {
        ImageLoadQueue.instance = null;
    }

    /**
     * Builds a ChannelBox whose apiUrl is API plus pk. skey is set separately, so a box can pair
     * one channel's pk with another skey, as the catalogue test does with the Tencent pk and
     * "miniblog".
     */
    static ChannelBox channel(String pk, String title, String dataType, boolean sns, String skey) {
        ChannelBox box = new ChannelBox();
        box.setPk(pk);
        box.setTitle(title);
        box.setApiUrl(API + pk);
        box.setDataType(dataType);
        box.setIsSNS(sns);
        box.setSkey(skey);
        return box;
    }

    /**
     * Fixed channels shared by the tests. Only the two weibo channels are SNS, and only their skey
     * differs from their pk.
     */
    static ChannelBox headlines() { return channel("10", "Headlines", "news", false, "10"); }
    static ChannelBox photos() { return channel("12", "Photos", "photo", false, "12"); }
    static ChannelBox sina() { return channel("100000", "Sina Weibo", "miniblog", true, "miniblog"); }
    static ChannelBox tencent() { return channel("100003", "Tencent Weibo", "qqminiblog", true, "qqminiblog"); }

    /** Loads the channel as the launcher does, then starts the list with the launcher's intent (source 2 adds hasAdd). */
    static ActivityController<ArticleListActivity> start(ChannelBox box, Boolean hasAdd) throws Exception {
        // Started on every launch, before the channel's first batch is fetched from it.
        ContentServer.start();
        // The first batch is fetched synchronously, before the activity exists, so its data is in
        // place when the list opens. The test fails at once if that fetch does not succeed.
        assertTrue(new ArticleListAction().loadNewData(box.getIsSNS(), box.getPk(), box.getApiUrl(), null).isSuccess());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleListActivity.class);
        intent.putExtra("ChannelBox", box);
        intent.putExtra("bottomBar_height", 0);
        // Both extras go in only when hasAdd is given. A null hasAdd reproduces the grid launch,
        // which sends neither extra.
        if (hasAdd != null) {
            intent.putExtra("hasAdd", hasAdd.booleanValue());
            intent.putExtra("source", 2);
        }
        // setup runs create, start and resume and makes the activity visible, so the first page is
        // laid out. settle(() -> true) then performs exactly one 50 ms idle, which runs whatever
        // setup posted.
        ActivityController<ArticleListActivity> c = Robolectric.buildActivity(ArticleListActivity.class, intent).setup();
        settle(() -> true);
        return c;
    }

    /**
     * Grid-style launch with no hasAdd or source extra.
     */
    static ArticleListActivity open(ChannelBox box) throws Exception {
        return start(box, null).get();
    }

    /** Idles the main looper (advancing its clock) while background threads run, until done holds; ten seconds at most. */
    static boolean settle(BooleanSupplier done) throws InterruptedException {
        // Ten-second wall-clock deadline, checked before each round. After a round whose condition
        // fails, the thread sleeps 10 ms so background threads can progress before the next idle.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            // Advancing the looper clock by 50 ms a round lets delayed posts such as the image
            // queue's resume come due. A plain idle without the clock advance would not reach
            // them.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // done is only checked after an idle, so even a condition that is already true costs
            // one round. settle(() -> false) is used as a full ten-second wait.
            if (done.getAsBoolean()) {
                return true;
            }
        }
        // The deadline passed. Callers assert the result only where the wait itself is the check.
        return false;
    }

    /**
     * slidingView holds several ArticleListLayout children, but only the current one is VISIBLE.
     * This returns null when none is visible, which is why many settle conditions test page(a) !=
     * null first.
     */
    static ArticleListLayout page(ArticleListActivity a) {
        for (ArticleListLayout p : children(a.slidingView, ArticleListLayout.class)) {
            if (p.getVisibility() == View.VISIBLE) return p;
        }
        return null;
    }

    /**
     * Direct children only, in child order, so block indices follow the page's own order.
     */
    static <T> List<T> children(ViewGroup g, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++) if (type.isInstance(g.getChildAt(i))) out.add(type.cast(g.getChildAt(i)));
        return out;
    }

    /**
     * Depth-first, with v itself before its descendants, so collected text follows the view tree
     * from top to bottom.
     */
    static <T> List<T> all(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i), type));
        return out;
    }

    /**
     * The footer is the visible page's first ArticleFooter child. This throws when no page is
     * visible or the page has no footer, so callers wait for a page first.
     */
    static ViewGroup footer(ArticleListActivity a) {
        return (ViewGroup) children(page(a), ArticleFooter.class).get(0);
    }

    /**
     * Appends every VISIBLE TextView's text followed by '|', so a check such as "Headlines|" only
     * matches text that ends there. Only each TextView's own visibility is tested, so text inside
     * a hidden parent still counts.
     */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        for (TextView t : all(v, TextView.class)) if (t.getVisibility() == View.VISIBLE) sb.append(t.getText()).append('|');
        return sb.toString();
    }

    /** The page label "page/total" of the bars that have one; the page on the slider's handle for the others. */
    static String label(ArticleListActivity a) {
        // isShown, unlike texts(), also requires every ancestor to be visible. The pattern accepts
        // "2/6" from the paged bars and a bare "3" from the weibo slider's handle.
        for (TextView t : all(footer(a), TextView.class)) {
            if (t.isShown() && t.getText().toString().matches("\\d+(/\\d+)?")) return t.getText().toString();
        }
        // With no shown label this returns null, so label(a).startsWith(...) throws instead of
        // failing an assertion.
        return null;
    }

    static void tap(ArticleListActivity a, int tag) throws Exception {
        // Footer buttons are found by integer tag. In these tests, 5 turns forward (on Sina it
        // opens the catalogue), 6 turns back, 4 refreshes, 1 closes, 2 searches, 3 posts and 7
        // adds the channel.
        footer(a).findViewWithTag(tag).performClick();
        // One idle runs only what the click posted. Anything loaded on another thread still has to
        // be awaited with settle.
        ShadowLooper.idleMainLooper();
    }

    static boolean shows(ArticleListActivity a, String label) throws Exception {
        // Holds once a page is visible and its label equals the given text exactly. Waiting for
        // "2/6" therefore also waits for the batch that raises the total from 4 to 6.
        return settle(() -> page(a) != null && label.equals(label(a)));
    }

    /** A touch gesture through the given points; the pager takes no new gesture for 400 ms after a page turn. */
    static void gesture(View v, float... xy) throws InterruptedException {
        // 450 ms clears the pager's 400 ms lockout with 50 ms to spare, even right after a turn.
        Thread.sleep(450);
        // All events share one downTime t. Their event times are offsets from t, not real delays.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        // Each pair after the first becomes a MOVE at t + 10*i. For six values, the moves land at
        // t+20 and t+40 and the UP at t+60, at the last point.
        for (int i = 2; i < xy.length; i += 2) v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * xy.length, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    /**
     * A page counts as drawn when any ZAKERImage in it has been laid out with a width and reports
     * isLoaded. A zero-width image never counts, even if it is loaded.
     */
    static boolean loaded(View page) {
        for (ZAKERImage image : all(page, ZAKERImage.class)) if (image.getWidth() > 0 && image.isLoaded()) return true;
        return false;
    }

    /**
     * Counts logged requests whose URL contains part. Callers compare counts taken before and
     * after an action, or just look for any match.
     */
    static int requests(String part) {
        int n = 0;
        for (String r : ContentServer.requests()) if (r.contains(part)) n++;
        return n;
    }


    @Test
    public void opensChannelPagesBuiltFromTheTemplates() throws Exception {
        ArticleListActivity a = open(headlines());
        ArticleListLayout p = page(a);
        List<ArticleItem> blocks = children(p, ArticleItem.class);
        // Page 1 of the headlines has five ArticleItem blocks, and the first batch makes four
        // pages ("1/4" below).
        assertEquals(5, blocks.size());
        assertTrue(texts(p).contains("Headlines|"));
        assertTrue(texts(p).contains("City council backs new river park|"));
        assertTrue(texts(p).contains("The plan was agreed") || texts(p).contains("People who live nearby"));
        // Pictures arrive from background loads, so their drawing is awaited rather than asserted
        // at once.
        assertTrue("pictures drawn", settle(() -> loaded(page(a))));
        assertTrue(footer(a) instanceof PageNavBar);
        assertEquals("1/4", label(a));
        // portrait-free landscape template: block 1 sits left of block 2 on the same row
        View b1 = (View) blocks.get(0), b2 = (View) blocks.get(1);
        assertEquals(b1.getTop(), b2.getTop());
        assertTrue(b1.getRight() <= b2.getLeft());

        // Photo channels build ImageCardView blocks: four on the first of three pages.
        ArticleListActivity photo = open(photos());
        assertEquals(4, children(page(photo), ImageCardView.class).size());
        assertTrue(settle(() -> loaded(page(photo))));
        assertEquals("1/3", label(photo));

        // Sina builds six DiyArticleView blocks. Its ArticleBottomBar shows a bare page number on
        // the slider handle, so its label is "1".
        ArticleListActivity weibo = open(sina());
        assertEquals(6, children(page(weibo), DiyArticleView.class).size());
        assertTrue(footer(weibo) instanceof ArticleBottomBar);
        assertTrue(settle(() -> loaded(page(weibo))));
        assertTrue(settle(() -> "1".equals(label(weibo))));

        ArticleListActivity qq = open(tencent());
        // Tencent gets a PostPageBar footer, even though it is also an SNS channel.
        assertTrue(footer(qq) instanceof PostPageBar);
        assertTrue(texts(page(qq)).contains("Weekend hike photos coming soon|"));

        // hasAdd false with source 2 is the message-centre launch of a channel not yet added. The
        // footer is a PageAddBar with its tag-7 add button visible.
        ArticleListActivity preRead = start(channel("13", "World", "news", false, "13"), false).get();
        assertTrue(footer(preRead) instanceof PageAddBar);
        assertEquals(View.VISIBLE, footer(preRead).findViewWithTag(7).getVisibility());
        assertEquals("1/4", label(preRead));
    }

    @Test
    public void pagesThroughWithArrowsSwipeAndSlider() throws Exception {
        ArticleListActivity a = open(headlines());
        tap(a, 5);
        // The wait covers both the position and the label, since the label is read from the footer
        // after the turn.
        assertTrue(settle(() -> a.slidingView.getCurrentPosition() == 2 && label(a).startsWith("2/")));
        tap(a, 6);
        // Back on page 1 the total reads 6, because the forward turn fetched batch 2 and raised
        // the page count from 4 to 6.
        assertTrue(shows(a, "1/6"));
        // A leftward drag from x 900 to 700 turns forward. The rightward drag below, from 300 to
        // 500, turns back.
        gesture(a.slidingView, 900, 300, 880, 302, 700, 305);
        assertTrue(settle(() -> a.slidingView.getCurrentPosition() == 2));
        gesture(a.slidingView, 300, 300, 320, 302, 500, 305);
        assertTrue(settle(() -> a.slidingView.getCurrentPosition() == 1 && page(a) != null));
        assertTrue(label(a).startsWith("1/"));

        ArticleListActivity weibo = open(sina());
        ProgressSliderView slider = all(footer(weibo), ProgressSliderView.class).get(0);
        // Child 1 of the slider is taken as its handle. The drag starts at the handle's centre and
        // ends at the slider's right edge, which lands on page 3 of this feed.
        View handle = (View) slider.getChildAt(1);
        float x = handle.getLeft() + handle.getWidth() / 2f, y = handle.getTop() + handle.getHeight() / 2f;
        gesture(slider, x, y, x + 400, y, slider.getWidth(), y);
        assertTrue(settle(() -> weibo.slidingView.getCurrentPosition() == 3 && "3".equals(label(weibo))));
    }

    @Test
    public void loadsTheNextBatchNearTheEndAndStopsAtTheLast() throws Exception {
        ArticleListActivity a = open(headlines());
        assertEquals("1/4", label(a));
        // The count of batch-2 requests is taken before the turn, so the check below shows the
        // turn to page 2 fetched it exactly once.
        int before = requests("app_id=10&page=2");
        tap(a, 5);
        assertTrue("batch 2 added", shows(a, "2/6"));
        assertEquals(before + 1, requests("app_id=10&page=2"));
        for (int p = 3; p <= 6; p++) {
            tap(a, 5);
            assertTrue(shows(a, p + "/6"));
        }
        assertTrue(texts(page(a)).contains("(33)|"));
        // A forward tap on the last page. The full ten-second wait gives any further load time to
        // finish, and both the label and the page count stay at 6.
        tap(a, 5);
        settle(() -> false);
        assertEquals("6/6", label(a));
        assertEquals(6, a.slidingView.getCount());
    }

    @Test
    public void refreshReloadsWithThePopupShowsFailuresAndCanBeCancelled() throws Exception {
        // from the last page of the two batches: back on page 1 of the reloaded channel (a new version a second on)
        ArticleListActivity end = open(headlines());
        for (int p = 2; p <= 6; p++) {
            tap(end, 5);
            assertTrue(shows(end, p + "/6"));
        }
        // The refresh is only sent once the presenter is idle, since a load started while another
        // runs is refused.
        assertTrue(settle(() -> end.presenter.idle));
        Thread.sleep(1100);
        tap(end, 4);
        // loadingDialog is set back to null when the reload ends. The list then returns to page 1
        // of a channel holding only its first batch again, so the label is "1/4".
        assertTrue(settle(() -> end.loadingDialog == null && page(end) != null && end.slidingView.getCurrentPosition() == 1));
        assertEquals("1/4", label(end));
        assertFalse(end.isFinishing());
        Thread.sleep(1100);

        ArticleListActivity a = open(headlines());
        tap(a, 5);
        assertTrue("next batch in", settle(() -> a.slidingView.getCurrentPosition() == 2 && a.presenter.idle));
        int before = requests("app_id=10&_version");
        // No idle after the click, so the loading popup can be checked while the reload is still
        // running.
        footer(a).findViewWithTag(4).performClick();
        assertTrue(a.loadingDialog.isShowing());
        assertTrue(settle(() -> a.loadingDialog == null && a.slidingView.getCurrentPosition() == 1 && page(a) != null));
        // The refresh made exactly one versioned request for channel 10.
        assertEquals(before + 1, requests("app_id=10&_version"));
        assertTrue(label(a).startsWith("1/"));
        assertTrue(settle(() -> a.presenter.idle));

        // the popup's close cancels: the reload's result is dropped and the page stays
        tap(a, 5);
        assertTrue(settle(() -> a.slidingView.getCurrentPosition() == 2 && page(a) != null && a.presenter.idle));
        footer(a).findViewWithTag(4).performClick();
        // The popup's close control, found by id in its content view.
        a.loadingDialog.getContentView().findViewById(R.id.home_loading_close).performClick();
        assertFalse(a.loadingDialog.isShowing());
        assertTrue(settle(() -> a.presenter.idle));
        // Once the cancelled reload goes idle, the list is still on page 2.
        assertEquals(2, a.slidingView.getCurrentPosition());

        // a failed reload shows the server's message
        ChannelBox gone = headlines();
        ArticleListActivity b = open(gone);
        // Only the refresh uses the broken URL: the activity's own channelBox is repointed at pk
        // 404 after the first page came from the good one.
        b.channelBox.setApiUrl(API + "404");
        tap(b, 4);
        assertTrue(settle(() -> b.loadingDialog == null));
        // The toast carries the server's error text for that URL.
        assertEquals("no channel 404", ShadowToast.getTextOfLatestToast());
        assertTrue(label(b).startsWith("1/"));
        assertFalse(b.isFinishing());
    }

    @Test
    public void refreshShowsTheNewEditionOnThePagesItHadCached() throws Exception {
        ArticleListActivity a = open(headlines());
        tap(a, 5);
        assertTrue(settle(() -> a.slidingView.getCurrentPosition() == 2 && page(a) != null && a.presenter.idle));
        // publish swaps channel 10's content and returns the previous content. The finally block
        // puts it back so the other tests see the usual data.
        JSONArray old = ContentServer.publish("10", new JSONArray().put("Late edition"));
        try {
            Thread.sleep(1100);
            tap(a, 4);
            assertTrue(settle(() -> a.loadingDialog == null && a.slidingView.getCurrentPosition() == 1 && page(a) != null));
            // The page's text is passed as the failure message, so a failure shows what was on the
            // page.
            assertTrue(texts(page(a)), texts(page(a)).contains("Late edition|"));
            tap(a, 5);
            assertTrue(settle(() -> a.slidingView.getCurrentPosition() == 2 && page(a) != null));
            // Page 2 also comes from the new edition. It carries "Late edition (" entries, and the
            // old edition's "Rail line reopens" is gone.
            assertTrue(texts(page(a)), texts(page(a)).contains("Late edition ("));
            assertFalse(texts(page(a)).contains("Rail line reopens"));
        } finally {
            ContentServer.publish("10", old);
        }
    }

    @Test
    public void blockOpensTheArticleAndTheListComesBackAtTheLastRead() throws Exception {
        ArticleListActivity a = open(headlines());
        ((View) children(page(a), ArticleItem.class).get(1)).performClick();
        Intent sent = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ArticleContentActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals("10-2", sent.getStringExtra("pk"));
        // The reader gets the version the presenter loaded last.
        assertEquals(a.presenter.recentVersion, sent.getStringExtra("version"));
        assertEquals("10", ((ChannelBox) sent.getSerializableExtra("ChannelBox")).getPk());
        assertFalse(sent.getBooleanExtra("isSNS", true));
        // back from the reader on article 14, which is on page 3
        Shadows.shadowOf(a).receiveResult(sent, 11, new Intent().putExtra("pk", "10-14"));
        // Either label passes. The first check waits the full ten seconds before the second is
        // tried.
        assertTrue(shows(a, "3/6") || shows(a, "3/4"));

        ArticleListActivity photo = open(photos());
        ((View) children(page(photo), ImageCardView.class).get(0)).performClick();
        Intent pic = Shadows.shadowOf(photo).getNextStartedActivity();
        assertEquals(PicBrowserActivity.class.getName(), pic.getComponent().getClassName());
        assertEquals("12-1", ((com.zalrito.pad.model.ArticleModel) pic.getSerializableExtra("ArticleModel")).getPk());
        assertEquals("12", pic.getStringExtra("channelPk"));
        // Only the path ending of readStart is checked.
        assertTrue(pic.getStringExtra("readStart").endsWith("/reader/readstat.php"));
    }

    @Test
    public void closeButtonBackAndDownwardSwipeReturnToTheGridOrTheMessageCentre() throws Exception {
        ArticleListActivity a = open(headlines());
        tap(a, 1);
        Intent grid = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(PadMenuActivity.class.getName(), grid.getComponent().getClassName());
        // The grid is started with from set to 1, and the list finishes.
        assertEquals(1, grid.getIntExtra("from", 0));
        assertTrue(a.isFinishing());

        ArticleListActivity b = open(headlines());
        // A full back press, down then up, also reopens the grid.
        b.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        b.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(PadMenuActivity.class.getName(), Shadows.shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        assertTrue(b.isFinishing());

        ArticleListActivity c = open(headlines());
        // A drag that falls from y 200 to 500 while x moves by 1 px closes the list.
        gesture(c.slidingView, 600, 200, 600, 260, 601, 500);
        assertEquals(PadMenuActivity.class.getName(), Shadows.shadowOf(c).getNextStartedActivity().getComponent().getClassName());
        assertTrue(c.isFinishing());

        // With hasAdd given, closing starts no activity. The list finishes with a result whose
        // bundle carries hasAdd and the channel.
        ArticleListActivity d = start(headlines(), true).get();
        tap(d, 1);
        assertTrue(d.isFinishing());
        assertEquals(null, Shadows.shadowOf(d).getNextStartedActivity());
        Intent result = Shadows.shadowOf(d).getResultIntent();
        assertTrue(result.getBundleExtra("bundle").getBoolean("hasAdd"));
        assertEquals("10", ((ChannelBox) result.getBundleExtra("bundle").getSerializable("channelBox")).getPk());
    }

    @Test
    public void addButtonAnimatesAndTheAddedStateGoesBackToTheMessageCentre() throws Exception {
        ArticleListActivity a = start(channel("13", "World", "news", false, "13"), false).get();
        View add = footer(a).findViewWithTag(7), refresh = footer(a).findViewWithTag(4);
        // Refresh stays INVISIBLE until the add animation ends.
        assertEquals(View.INVISIBLE, refresh.getVisibility());
        add.performClick();
        // The add button is disabled as soon as it is clicked.
        assertFalse(add.isEnabled());
        assertTrue("animation ran to its end", settle(() -> {
            // Each round draws the whole window into an offscreen RGB_565 bitmap, because a view
            // animation only advances when it is drawn. The wait ends when refresh turns VISIBLE.
            a.getWindow().getDecorView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1280, 800, android.graphics.Bitmap.Config.RGB_565)));
            return refresh.getVisibility() == View.VISIBLE;
        }));
        assertEquals(View.GONE, add.getVisibility());
        // The added state is read statically from ArticleListBaseActivity, without an instance.
        assertTrue(ArticleListBaseActivity.isChannelAdded());
        tap(a, 1);
        // Closing now returns hasAdd true, even though the list was opened with false.
        Intent result = Shadows.shadowOf(a).getResultIntent();
        assertTrue(result.getBundleExtra("bundle").getBoolean("hasAdd"));
        assertEquals("13", ((ChannelBox) result.getBundleExtra("bundle").getSerializable("channelBox")).getPk());
    }

    @Test
    public void postOpensTheWeiboDialogWithThePostUrl() throws Exception {
        // Both weibo channels post to the same URL, each with its own pk.
        for (ChannelBox box : new ChannelBox[] {sina(), tencent()}) {
            ArticleListActivity a = open(box);
            tap(a, 3);
            Intent post = Shadows.shadowOf(a).getNextStartedActivity();
            assertEquals(WriteWeiboDialog.class.getName(), post.getComponent().getClassName());
            assertEquals("http://api.reader.example/weibo/post.php", post.getStringExtra("url"));
            assertEquals(box.getPk(), post.getStringExtra("pk"));
        }
    }

    @Test
    public void rotationRepagesOnTheSamePage() throws Exception {
        ActivityController<ArticleListActivity> c = start(headlines(), null);
        ArticleListActivity a = c.get();
        tap(a, 5);
        assertTrue(settle(() -> a.slidingView.getCurrentPosition() == 2 && page(a) != null));
        // configurationChange passes the new portrait configuration to the activity. The checks
        // below still use a, the same instance.
        RuntimeEnvironment.setQualifiers("w800dp-h1280dp-port");
        c.configurationChange();
        // Waits for a visible page laid out 800 wide, the portrait width.
        assertTrue(settle(() -> page(a) != null && page(a).getWidth() == 800));
        assertEquals(2, a.slidingView.getCurrentPosition());
        List<ArticleItem> blocks = children(page(a), ArticleItem.class);
        // In portrait, page 2 holds six blocks.
        assertEquals(6, blocks.size());
        // the portrait template: two blocks a row
        View b1 = (View) blocks.get(0), b3 = (View) blocks.get(2);
        assertTrue(b3.getTop() > b1.getBottom() - 1);
        assertTrue(label(a).startsWith("2/"));
    }


    /**
     * The last PopupWindow the application showed. The search and catalogue panels open as popups.
     */
    static PopupWindow latestPopup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the row of a list whose text is title. */
    static void tapRow(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row matches when its visible text starts with title followed by '|', so "rain"
            // would not match a row reading "rainbow".
            if (texts(list.getChildAt(i)).startsWith(title + "|")) {
                // Position and id are both the child index, which equals the adapter position only
                // while the list is scrolled to its top.
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        // The failure message includes the list's text.
        throw new AssertionError("no row " + title + " in " + texts(list));
    }

    /**
     * The first ListView that is shown and has rows. It returns null when every list is hidden or
     * empty, which is how the search test detects a cleared history.
     */
    static ListView shownList(View root) {
        for (ListView l : all(root, ListView.class)) if (l.isShown() && l.getChildCount() > 0) return l;
        return null;
    }

    @Test
    public void catalogueLoadsDrillsDownAndALeafSwitchesTheFeed() throws Exception {
        ArticleListActivity a = open(sina());
        // On Sina, tag 5 opens the catalogue popup instead of turning the page.
        tap(a, 5);
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        View root = popup.getContentView();
        assertTrue("catalogue loaded", settle(() -> shownList(root) != null));
        assertTrue(requests("/weibo/catalog.php?act=list") > 0);
        tapRow(shownList(root), "Trending");
        ShadowLooper.idleMainLooper();
        // Drilling into Trending shows a sub-list whose first row is final, and the back control
        // becomes visible.
        assertTrue(settle(() -> texts(shownList(root)).startsWith("final|")));
        assertEquals(View.VISIBLE, root.findViewById(R.id.sina_catalog_back).getVisibility());
        // Tapping a leaf row closes the popup and switches the feed to that trend's search
        // results.
        tapRow(shownList(root), "final");
        assertFalse(popup.isShowing());
        assertTrue("the feed of the leaf", settle(() -> a.presenter.idle && page(a) != null && texts(page(a)).contains("Who else is watching the final?|")));
        assertTrue(texts(page(a)).startsWith("final|") || texts(page(a)).contains("|final|"));
        assertTrue(requests("app_id=100000&search=1&trends=final") > 0);

        // a weibo feed without a catalogue: the toast
        ArticleListActivity qq = open(channel("100003", "Tencent Weibo", "qqminiblog", true, "miniblog"));
        tap(qq, 5);
        assertEquals(qq.getString(R.string.str_no_catalog_info), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchKeepsItsHistoryAndSwitchesTheListToTheResults() throws Exception {
        ArticleListActivity a = open(sina());
        tap(a, 2);
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        View root = popup.getContentView();
        ((TextView) root.findViewById(R.id.weibo_search_input_edit)).setText("rain");
        root.findViewById(R.id.weibo_search_searchbutton).performClick();
        // Searching dismisses the popup at once, and the results arrive later.
        assertFalse(popup.isShowing());
        assertTrue("results of the keyword", settle(() -> a.presenter.idle && page(a) != null && texts(page(a)).contains("Rain again, but the tea is good|")));
        // The keyword shows on the results page, and a post that does not match it is absent.
        assertTrue(texts(page(a)).contains("rain|"));
        assertFalse(texts(page(a)).contains("Sunset from the office window tonight|"));
        assertTrue(requests("app_id=100000&search=1&trends=rain") > 0);

        // the history: saved, shown on the next search, a tap fills the input, clear empties it
        tap(a, 2);
        PopupWindow again = latestPopup();
        View root2 = again.getContentView();
        assertTrue(settle(() -> shownList(root2) != null));
        // The history holds exactly one entry: the keyword just searched.
        assertEquals("rain|", texts(shownList(root2)));
        tapRow(shownList(root2), "rain");
        assertEquals("rain", ((TextView) root2.findViewById(R.id.weibo_search_input_edit)).getText().toString());
        // The bottom bar clears the history, after which no list with rows is shown.
        root2.findViewById(R.id.weibo_search_bottombar).performClick();
        assertTrue(settle(() -> shownList(root2) == null));
        again.dismiss();
        tap(a, 2);
        View root3 = latestPopup().getContentView();
        // A full ten-second wait, so a history that loaded late would show up before the null
        // check.
        settle(() -> false);
        assertEquals(null, shownList(root3));
    }

    @Test
    public void aTwoWordSearchFindsItsPostsAndTheHistoryListsTheNewestFirst() throws Exception {
        ArticleListActivity a = open(sina());
        // Each pair is a keyword and a post its results must include. "the tea" checks that a
        // two-word keyword is sent URL-encoded as the%20tea.
        String[][] searches = {{"rain", "Rain again, but the tea is good"}, {"sunset", "Sunset from the office window tonight"},
                {"the tea", "Rain again, but the tea is good"}};
        for (String[] search : searches) {
            tap(a, 2);
            View root = latestPopup().getContentView();
            ((TextView) root.findViewById(R.id.weibo_search_input_edit)).setText(search[0]);
            root.findViewById(R.id.weibo_search_searchbutton).performClick();
            assertTrue(search[0], settle(() -> a.presenter.idle && page(a) != null && texts(page(a)).contains(search[0] + "|")
                    && texts(page(a)).contains(search[1] + "|")));
        }
        assertTrue(requests("app_id=100000&search=1&trends=the%20tea") > 0);
        tap(a, 2);
        View root = latestPopup().getContentView();
        assertTrue(settle(() -> shownList(root) != null));
        // The history lists newest first, so the last search heads it.
        assertTrue(texts(shownList(root)), texts(shownList(root)).startsWith("the tea|sunset|rain|"));
        root.findViewById(R.id.weibo_search_bottombar).performClick();
    }

}
