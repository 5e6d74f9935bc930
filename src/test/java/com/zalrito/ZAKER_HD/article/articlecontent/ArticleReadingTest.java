/*
 * Drives the article reader under Robolectric the way the article list starts it: open loads a
 * channel from ContentServer through ArticleListAction, builds the intent extras, registers
 * listHeard as the app's article-list callback, starts ArticleContentActivity and advances the
 * main looper past its load delay. The helpers turn user input into what the activity receives:
 * bar-button clicks, MotionEvent swipes and taps, and key events. waitFor polls the looper until a
 * condition holds or ten seconds pass. The pks field is shared state that each open overwrites, so
 * after a second open in a test, indexes refer to the second channel.
 */
package com.zalrito.ZAKER_HD.article.articlecontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.ZakerApp;
import com.zalrito.ZAKER_HD.article.articlecontent.SNS.SNSArticleView2;
import com.zalrito.ZAKER_HD.article.articlecontent.pager.ArticlePageView;
import com.zalrito.ZAKER_HD.article.articlecontent.pager.PagerAccess;
import com.zalrito.ZAKER_HD.background.LayoutDimens;
import com.zalrito.ZAKER_HD.background.LocalImageCache;
import com.zalrito.ZAKER_HD.pic.PicBrowserActivity;
import com.zalrito.ZAKER_HD.setting.DisplaySettings;
import com.zalrito.ZAKER_HD.setting.SettingsPreferences;
import com.zalrito.pad.action.ArticleContentAction;
import com.zalrito.pad.action.ArticleListAction;
import com.zalrito.pad.model.ArticleModel;
import com.zalrito.pad.model.ChannelBox;
import com.zalrito.stub.ContentServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The article reader as the list opens it: a channel loaded from the stand-in, the extras and the
 * list callback of ArticleListActivity.openArticle, then the user's taps, swipes and keys.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticleReadingTest {

    /**
     * Base of the channel list URL. open appends the channel pk, so channel "10" is fetched from
     * API + "10".
     */
    static final String API = "http://api.reader.example/reader/articles.php?app_id=";
    /**
     * Passed to the reader as "bar_height" and taken off the screen height before the reader is
     * built.
     */
    static final int BAR = 60;

    /**
     * Gathers each pk the reader reports through the article-list callback. JUnit builds a new
     * test instance per test, so the list starts empty in every test.
     */
    final List<String> listHeard = new ArrayList<>();
    /**
     * Article pks of the channel opened last, in list order.
     */
    List pks;

    /** Loads the channel and opens its nth article (1-based) the way ArticleListActivity.openArticle does. */
    ArticleContentActivity open(String channelPk, boolean sns, int nth) throws Exception {
        ContentServer.start();
        ChannelBox box = new ChannelBox();
        box.setPk(channelPk);
        box.setApiUrl(API + channelPk);
        box.setIsSNS(sns);
        box.setDataType("news");
        ArticleListAction list = new ArticleListAction();
        // The load must succeed before a version and pk list can be read. A failed load stops the
        // test here rather than later with an empty pks.
        assertTrue(list.loadNewData(sns, channelPk, box.getApiUrl(), null).isSuccess());
        String version = list.getRecentVersion(channelPk);
        // The pks are read for the version the list just stored, and the same version is passed in
        // the bundle so the reader looks up that list.
        pks = new ArticleContentAction().getAllPks(channelPk, version);
        // what the list does before any article opens: its page size, and its pictures loaded
        // through the image cache on the main thread
        LayoutDimens.update(false, 1280, 800 - BAR);
        LocalImageCache.getInstance();

        Bundle bundle = new Bundle();
        // nth is 1-based, so nth 2 picks pks index 1. An nth past the pk count throws
        // IndexOutOfBoundsException.
        bundle.putString("pk", (String) pks.get(nth - 1));
        bundle.putString("version", version);
        bundle.putSerializable("ChannelBox", box);
        bundle.putBoolean("isSNS", sns);
        bundle.putInt("bar_height", BAR);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleContentActivity.class).putExtras(bundle);
        ((ZakerApp) RuntimeEnvironment.getApplication()).setArticleList(listHeard::add);
        // setup() takes the activity through create, start, resume and visible, so the reader is
        // laid out when open returns.
        ArticleContentActivity activity = Robolectric.buildActivity(ArticleContentActivity.class, intent).setup().get();
        // the neighbours are built after the reader's load delay
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        return activity;
    }

    /**
     * Each round advances the paused main looper by 50 ms of Robolectric time and sleeps 10 ms of
     * real time, so background threads can post their results. The deadline is checked only while
     * the condition is still false, so a condition that already holds returns at once.
     */
    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /**
     * Returns the first visible ArticleContentView among the sliding view's children, or null
     * while none is visible. tap reads null as a transition still under way.
     */
    static ArticleContentView current(ArticleContentActivity a) {
        ViewGroup sliding = a.slidingView;
        for (int i = 0; i < sliding.getChildCount(); i++) {
            View v = sliding.getChildAt(i);
            if (v instanceof ArticleContentView && v.getVisibility() == View.VISIBLE) {
                return (ArticleContentView) v;
            }
        }
        return null;
    }

    static String pageNumber(ArticleContentActivity a) {
        ArticleContentView v = current(a);
        // Gives null when no article is shown, so checks such as "2".equals(pageNumber(a)) yield
        // false instead of throwing.
        return v == null ? null : ((TextView) v.findViewById(R.id.pageNum)).getText().toString();
    }

    /** Taps a bar button of the shown article and waits until the transition has ended. */
    static void tap(ArticleContentActivity a, int id) throws InterruptedException {
        current(a).findViewById(id).performClick();
        waitFor("transition", () -> current(a) != null);
        ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS); // the bar's debounce
    }

    static void touch(Activity a, int action, float x, float y, long down) {
        // Every event of one gesture shares the same downTime, so the pager reads DOWN, the MOVEs
        // and UP as one gesture. Each event is recycled after dispatchTouchEvent returns.
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        a.dispatchTouchEvent(e);
        e.recycle();
    }

    static void swipe(Activity a, float x0, float y0, float x1, float y1) throws InterruptedException {
        Thread.sleep(450); // the pager ignores touches right after a page change
        long down = SystemClock.uptimeMillis();
        touch(a, MotionEvent.ACTION_DOWN, x0, y0, down);
        // A MOVE at the start point, one at the midpoint, then one at the end give the pager steps
        // to measure. For example, swipe(1000, 300, 700, 310) moves left 150 pixels and then 150
        // more.
        touch(a, MotionEvent.ACTION_MOVE, x0, y0, down);
        touch(a, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, down);
        touch(a, MotionEvent.ACTION_MOVE, x1, y1, down);
        touch(a, MotionEvent.ACTION_UP, x1, y1, down);
    }

    /**
     * Collects, depth first and including root, each view of the given type whose width is above
     * zero, which leaves out views not yet laid out. It adds to out and returns the same list.
     */
    static <T extends View> List<T> find(View root, Class<T> type, List<T> out) {
        if (type.isInstance(root) && root.getWidth() > 0) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                find(((ViewGroup) root).getChildAt(i), type, out);
            }
        }
        return out;
    }

    static void tapView(Activity a, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Taps at v's centre in window coordinates. DOWN and UP fall on the same point, so the
        // touch counts as a click and not a drag.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(a, MotionEvent.ACTION_DOWN, x, y, down);
        touch(a, MotionEvent.ACTION_UP, x, y, down);
    }

    @Test
    public void openShowsTitleColumnsAndPictures() throws Exception {
        ArticleContentActivity a = open("10", false, 2);
        // Opening the second article leaves the sliding view at position 2, shown at page 1. Its
        // pk must also have been reported to the list callback.
        assertEquals(2, a.slidingView.getCurrentPosition());
        assertEquals("1", pageNumber(a));
        assertTrue(listHeard.contains(pks.get(1)));
        // pictures of page 1 placed by the template and fetched from the stand-in
        waitFor("picture request", () -> ContentServer.requests().stream().anyMatch(r -> r.contains("/img/a")));
        assertFalse(find(current(a), TapImageView.class, new ArrayList<>()).isEmpty());

        // a weibo article: title, author line and text in content_weibo
        ArticleContentActivity w = open("100003", true, 1);
        ArticleContentView sns = current(w);
        assertTrue(sns instanceof SNSArticleView2);
        // The first stored article is read with the channel's current version, to check the title
        // and the start of the author line.
        ArticleModel first = new ArticleContentAction().getArticleByPk("100003", (String) pks.get(0),
                new ArticleListAction().getRecentVersion("100003"));
        assertEquals(first.getTitle(), ((TextView) sns.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) sns.findViewById(R.id.xtitle)).getText().toString().startsWith(first.getOriginal_auther_name()));
    }

    @Test
    public void pagesTurnBySwipeAndBarButtons() throws Exception {
        ArticleContentActivity a = open("10", false, 1);
        assertTrue(current(a).canGoNext());
        // A leftward swipe from x 1000 to x 700 turns to page 2.
        swipe(a, 1000, 300, 700, 310);
        waitFor("page 2", () -> "2".equals(pageNumber(a)));
        tap(a, R.id.pre);
        assertEquals("1", pageNumber(a));
        tap(a, R.id.next);
        assertEquals("2", pageNumber(a));
        // Turning pages never moves the article: it stays at sliding position 1.
        assertEquals(1, a.slidingView.getCurrentPosition());
    }

    @Test
    public void nextAndPreviousArticle() throws Exception {
        ArticleContentActivity a = open("10", false, 3);
        // two turns of the tablet within the load delay still leave the shown article current
        a.onConfigurationChanged(a.getResources().getConfiguration());
        a.onConfigurationChanged(a.getResources().getConfiguration());
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        tap(a, R.id.nextArticle);
        // nextArticle and preArticle each move the sliding position by one: 3 to 4, then back to
        // 3.
        assertEquals(4, a.slidingView.getCurrentPosition());
        tap(a, R.id.preArticle);
        assertEquals(3, a.slidingView.getCurrentPosition());
        // before the first page the previous article shows; past the last page the next one
        tap(a, R.id.pre);
        assertEquals(2, a.slidingView.getCurrentPosition());
        // Starting from position 2, the loop reaches that article's last page. One more next moves
        // to position 3, which opens at page 1.
        while (current(a).canGoNext()) {
            tap(a, R.id.next);
        }
        tap(a, R.id.next);
        assertEquals(3, a.slidingView.getCurrentPosition());
        assertEquals("1", pageNumber(a));
    }

    @Test
    public void nearTheEndTheNextBatchLoadsAndAFailedOneDoesNotStopTheNext() throws Exception {
        ArticleContentActivity a = open("11", false, 19);
        // Channel 11 is opened at its 19th article, near the end of the first batch. first keeps
        // the loaded count and next keeps the next-batch URL, so it can be restored after the
        // failing one.
        int first = a.slidingView.getCount();
        String next = a.contentData.channelUrl.getNext_url();
        // a batch that fails (the stand-in answers 404) ...
        a.contentData.channelUrl.setNext_url("http://api.reader.example/reader/missing.php");
        tap(a, R.id.nextArticle);
        // Both parts must hold, so the count check runs only once the failing request has been
        // made.
        waitFor("failed batch", () -> a.contentData.needLoad
                && ContentServer.requests().stream().anyMatch(r -> r.contains("missing.php")));
        assertEquals(first, a.slidingView.getCount());
        // ... and the next page selection near the end loads the next batch
        a.contentData.channelUrl.setNext_url(next);
        tap(a, R.id.nextArticle);
        waitFor("second batch", () -> a.slidingView.getCount() > first);
        assertTrue(ContentServer.requests().stream().anyMatch(r -> r.contains("app_id=11&page=2")));
        assertTrue(a.dataChanged);
        tap(a, R.id.nextArticle);
        // From position 19 the three nextArticle taps move to 20, then 21, then 22.
        assertEquals(22, a.slidingView.getCurrentPosition());
    }

    @Test
    public void tappingAPictureOpensTheBrowserOnIt() throws Exception {
        ArticleContentActivity a = open("10", false, 2);
        View picture = find(current(a), TapImageView.class, new ArrayList<>()).get(0);
        tapView(a, picture);
        Intent started = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(PicBrowserActivity.class.getName(), started.getComponent().getClassName());
        // The browser receives the tapped picture's view id as "index" and the shown article's
        // model.
        assertEquals(picture.getId(), started.getIntExtra("index", -1));
        assertEquals(pks.get(1), ((ArticleModel) started.getSerializableExtra("ArticleModel")).getPk());

        // a weibo that forwards a picture
        ArticleContentActivity w = open("100003", true, 3);
        tapView(w, find(current(w), TapImageView.class, new ArrayList<>()).get(0));
        started = Shadows.shadowOf(w).getNextStartedActivity();
        assertEquals(PicBrowserActivity.class.getName(), started.getComponent().getClassName());
        // For the forwarded picture the index is 0, and the model is the third article's (pks
        // index 2).
        assertEquals(0, started.getIntExtra("index", -1));
        assertEquals(pks.get(2), ((ArticleModel) started.getSerializableExtra("ArticleModel")).getPk());
    }

    @Test
    public void readingASecondOrMoreSendsTheReadStat() throws Exception {
        ArticleContentActivity a = open("10", false, 5);
        // A second of real time passes before the reader moves on, so the reading time counts as a
        // second or more.
        Thread.sleep(1100);
        tap(a, R.id.nextArticle);
        waitFor("read stat", () -> !ContentServer.posts("readstat").isEmpty());
        // The newest readstat post must name the fifth article (pks index 4) and channel "10".
        Map<String, String> stat = ContentServer.posts("readstat").get(ContentServer.posts("readstat").size() - 1);
        assertEquals(pks.get(4), stat.get("pk"));
        assertEquals("10", stat.get("app_id"));
    }

    @Test
    public void theChosenTextSizeScalesNormalAndWeiboText() throws Exception {
        SettingsPreferences.getInstance(RuntimeEnvironment.getApplication()).saveTextSize("textsize_large");
        DisplaySettings.applyTextScale(RuntimeEnvironment.getApplication());
        try {
            ArticleContentActivity a = open("10", false, 1);
            List<ArticlePageView> pages =
                    find(current(a), ArticlePageView.class, new ArrayList<>());
            // The large size scales the body text of normal pages by 1.2. For example, a
            // bodyTextSize of 20 becomes 24.
            assertEquals(LayoutDimens.bodyTextSize * 1.2f, PagerAccess.bodyTextSize(pages.get(0)), 0.01f);
            ArticleContentActivity w = open("100003", true, 1);
            assertEquals(LayoutDimens.contentTextSize * 1.2f,
                    ((TextView) current(w).findViewById(R.id.content)).getTextSize(), 0.01f);
        } finally {
            // The middle size is saved and applied again even when an assertion fails, so later
            // tests do not read the large scale.
            SettingsPreferences.getInstance(RuntimeEnvironment.getApplication()).saveTextSize("textsize_middle");
            DisplaySettings.applyTextScale(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void closeButtonBackAndDownwardSwipeReturnToTheList() throws Exception {
        ArticleContentActivity a = open("10", false, 2);
        tap(a, R.id.nextArticle);
        // After one nextArticle tap the third article (pks index 2) is current. Closing gives
        // result code 11 with that pk and dataSetChanged false.
        current(a).findViewById(R.id.close).performClick();
        assertTrue(a.isFinishing());
        ShadowActivity shadow = Shadows.shadowOf(a);
        assertEquals(11, shadow.getResultCode());
        assertEquals(pks.get(2), shadow.getResultIntent().getStringExtra("pk"));
        assertFalse(shadow.getResultIntent().getBooleanExtra("dataSetChanged", true));

        ArticleContentActivity b = open("10", false, 4);
        // Back is sent as a DOWN followed by an UP, as a key press arrives.
        b.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        b.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(b.isFinishing());
        assertEquals(pks.get(3), Shadows.shadowOf(b).getResultIntent().getStringExtra("pk"));

        ArticleContentActivity c = open("10", false, 6);
        // A near-vertical downward drag of 300 pixels with a 2-pixel sideways drift.
        swipe(c, 640, 100, 642, 400);
        assertTrue(c.isFinishing());
        assertEquals(pks.get(5), Shadows.shadowOf(c).getResultIntent().getStringExtra("pk"));
    }

    @Test
    public void linksInWeiboTextOpenWithActionView() throws Exception {
        ArticleContentActivity w = open("100000", true, 5);
        TextView content = (TextView) current(w).findViewById(R.id.content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        // The fifth article of channel 100000 holds exactly one link. Clicking it must start
        // ACTION_VIEW on a URL that ends with that article's pk.
        assertEquals(1, links.length);
        links[0].onClick(content);
        Intent started = Shadows.shadowOf(w).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://api.newsreader.example/l.php?l=" + pks.get(4), started.getDataString());
    }
}
