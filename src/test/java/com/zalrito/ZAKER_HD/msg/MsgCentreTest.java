/*
 * Runs the channel store, MenuMsgList with its MsgView, end to end under Robolectric. openGrid
 * launches the app through AppStart and enters PadMenuActivity from the cover. openStore clicks
 * the grid's menuId button and builds the store from the intent the grid started for result. The
 * queue of started activities is app-wide, so started drains it until it finds the wanted class,
 * and results are passed back by hand with receiveResult. Rows are read from the current page's
 * ListView, and openWeb and follow replay WebView client callbacks for WebBrowseActivity.
 * freshProcess and stopTimer keep static state from passing between tests.
 */
package com.zalrito.ZAKER_HD.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.article.articlelist.ArticleListActivity;
import com.zalrito.ZAKER_HD.background.ChannelAuthChecker;
import com.zalrito.ZAKER_HD.menu.BoxRefresher;
import com.zalrito.ZAKER_HD.menu.GridItem;
import com.zalrito.ZAKER_HD.menu.MenuAccreditStore;
import com.zalrito.ZAKER_HD.menu.MenuMsgList;
import com.zalrito.ZAKER_HD.menu.MenuStore;
import com.zalrito.ZAKER_HD.menu.PadMenuActivity;
import com.zalrito.pad.model.ChannelBox;
import com.zalrito.pad.support.StoragePaths;
import com.zalrito.start.AppStart;
import com.zalrito.stub.ContentServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

/** The message centre (channel store) as the grid's menuId button opens it, against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MsgCentreTest {

    /**
     * grid is set by openGrid and store by openStore. storeIntent is kept so the store's result
     * can be handed back against the intent that started it.
     */
    PadMenuActivity grid;
    MenuMsgList store;
    Intent storeIntent;

    /** A new process: the grid's menu store is static. */
    @Before
    public void freshProcess() throws Exception {
        // A box sync or store load thread of the test before, running or just started, may still fill the static pages
        // from its own preferences.
        Thread self = Thread.currentThread();
        // Waits until no thread other than this one runs app code, meaning any stack frame in the
        // com.zalrito.ZAKER_HD package. It also waits for any non-daemon thread whose stack is
        // still empty, which covers a thread that has just started. The assertion fails if
        // AppStart.waitFor reports that the wait gave up.
        assertTrue(AppStart.waitFor(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(e -> e.getKey() != self
                && (e.getValue().length == 0 && !e.getKey().isDaemon()
                    || Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().startsWith("com.zalrito.ZAKER_HD."))))));
        // pages is a private static map of MenuStore. It is cleared only after the wait above,
        // because a thread still running could fill it again.
        Field pages = MenuStore.class.getDeclaredField("pages");
        pages.setAccessible(true);
        ((Map<?, ?>) pages.get(null)).clear();
    }

    @After
    public void stopTimer() {
        // refreshTimer is static and stays null if the grid never started it. Cancelling keeps it
        // from running into the next test.
        if (BoxRefresher.refreshTimer != null) {
            BoxRefresher.refreshTimer.cancel();
        }
    }

    /** Starts the app and enters the grid from the cover. */
    void openGrid() throws Exception {
        Activity cover = AppStart.launch();
        AppStart.confirmNetTip(true);
        cover.findViewById(R.id.enter).performClick();
        // The grid is built from the intent the cover started. Two seconds of looper time let the
        // grid's posted work run before the test goes on.
        grid = Robolectric.buildActivity(PadMenuActivity.class, Shadows.shadowOf(cover).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** Taps the grid's menuId button and opens the store as it asks. */
    void openStore() throws Exception {
        openGrid();
        grid.findViewById(R.id.menuId).performClick();
        IntentForResult started = started(MenuMsgList.class);
        // The grid starts the store for result with request code 1. closeStoreToGrid returns the
        // result against this same intent.
        assertEquals(1, started.requestCode);
        storeIntent = started.intent;
        store = Robolectric.buildActivity(MenuMsgList.class, storeIntent).setup().get();
        // The store counts as shown only once the current page has at least one row.
        assertTrue("list shown", AppStart.waitFor(() -> !titles().isEmpty()));
    }

    /** The next activity started (the app-wide queue), passing over the grid the cover may start again. */
    IntentForResult started(Class<? extends Activity> target) throws Exception {
        IntentForResult[] found = new IntentForResult[1];
        assertTrue(target.getSimpleName() + " started", AppStart.waitFor(() -> {
            // Entries for other classes are taken off the queue and dropped. A test that later
            // needs one of them will not find it.
            IntentForResult next = Shadows.shadowOf(grid).getNextStartedActivityForResult();
            while (next != null && !next.intent.getComponent().getClassName().equals(target.getName())) {
                next = Shadows.shadowOf(grid).getNextStartedActivityForResult();
            }
            // The match is returned through a one-slot array, because a lambda cannot assign a
            // local variable.
            found[0] = next;
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return next != null;
        }));
        return found[0];
    }

    MsgView msgView() {
        return (MsgView) store.findViewById(R.id.msg_main);
    }

    /** The titles of the rows the current page shows (section heads in brackets), after a layout pass. */
    List<String> titles() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        List<String> out = new ArrayList<>();
        // Returns an empty list while no page exists yet, so callers of waitFor keep polling.
        if (msgView().listPageView.getCurrentPage() == null) return out;
        ListView list = (ListView) msgView().listPageView.getCurrentPage().getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.msg_list_large_title);
            // A row without the large-title view is a section head, which is itself a TextView.
            // Its text is shown in brackets, for example "[Pictures]".
            out.add(title != null ? title.getText().toString() : "[" + ((TextView) list.getChildAt(i)).getText() + "]");
        }
        return out;
    }

    View row(String title) {
        ListView list = (ListView) msgView().listPageView.getCurrentPage().getChildAt(0);
        // Both titles() and the list read the same ListView children in order, so a title's index
        // is also its child index. Only rows that have views can be found.
        int at = titles().indexOf(title);
        assertTrue("row " + title + " in " + titles(), at >= 0);
        return list.getChildAt(at);
    }

    int endIcon(String title) {
        ImageView icon = row(title).findViewById(R.id.msg_list_endicon);
        // Gives the drawable resource the end icon was made from, so tests can compare it with
        // R.drawable ids.
        return Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    void back(Activity activity) {
        // Only the key-up event is sent, straight to onKeyUp, and then the looper runs for 100 ms.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Hands the store's result to the grid, as the system does when the store finishes. */
    void closeStoreToGrid() {
        assertTrue(store.isFinishing());
        // Hands the store's code and result intent to the grid against storeIntent, the same
        // pairing the grid receives when an activity it started finishes.
        Shadows.shadowOf(grid).receiveResult(storeIntent, Shadows.shadowOf(store).getResultCode(), Shadows.shadowOf(store).getResultIntent());
    }

    /** The grid's tile of channel pk. */
    GridItem tile(String pk) {
        // Searches the grid's views breadth first from the decor view. It fails with
        // AssertionError when no GridItem holds the pk.
        ArrayDeque<View> queue = new ArrayDeque<>(Arrays.asList(grid.getWindow().getDecorView()));
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view instanceof GridItem && pk.equals(((GridItem) view).getItem().getPk())) return (GridItem) view;
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) queue.add(((ViewGroup) view).getChildAt(i));
        }
        throw new AssertionError("no tile " + pk);
    }

    /** The link the stand-in's login page for pk offers (its sign-in link back to the app). */
    static String loginLink(String pk) throws Exception {
        String page = new String(new URL("http://api.newsreader.example/newsuser/sns/login.php?pk=" + pk).openStream().readAllBytes(), "UTF-8");
        // Takes the value of the first href attribute on the page. Adding 6 skips the characters
        // href=" themselves.
        int at = page.indexOf("href=\"") + 6;
        return page.substring(at, page.indexOf('"', at));
    }

    /** Opens the web page as the app starts it; its page "loads", and from then on each load tells the client as a WebView does. */
    static Activity openWeb(Intent intent) {
        Activity web = Robolectric.buildActivity(WebBrowseActivity.class, intent).setup().get();
        // Runs the client's page-load callbacks for the URL the activity loaded and records that
        // URL as the first history entry, so the previous and forward buttons have history to move
        // through.
        Shadows.shadowOf(webView(web)).performSuccessfulPageLoadClientCallbacks();
        Shadows.shadowOf(webView(web)).pushEntryToHistory(Shadows.shadowOf(webView(web)).getLastLoadedUrl());
        ShadowLooper.idleMainLooper();
        return web;
    }

    static android.webkit.WebView webView(Activity web) {
        return web.findViewById(R.id.webview);
    }

    /** What the WebView tells its client when the user follows url: ask first, then the page loads. */
    static void follow(Activity web, String url) {
        android.webkit.WebViewClient client = Shadows.shadowOf(webView(web)).getWebViewClient();
        // When the client handles the URL, or the activity has already finished, nothing is
        // loaded. Otherwise the URL is loaded and added to history, as a WebView would do.
        if (!client.shouldOverrideUrlLoading(webView(web), url) && !web.isFinishing()) {
            webView(web).loadUrl(url);
            Shadows.shadowOf(webView(web)).pushEntryToHistory(url);
            ShadowLooper.idleMainLooper();
        }
    }

    static ChannelBox resultBox(Activity web) {
        // The channel comes back in the result's "bundle" extra under "channelBox".
        Bundle bundle = Shadows.shadowOf(web).getResultIntent().getBundleExtra("bundle");
        return (ChannelBox) bundle.getSerializable("channelBox");
    }

    @Test
    public void openLoadsTheServedTreeThenTheStoredOneWithSubscribedChannelsMarked() throws Exception {
        // The getAllAppsData requests are counted before opening, so one more afterwards shows the
        // store asked exactly once.
        long served = ContentServer.requests().stream().filter(r -> r.startsWith("GET /reader/apps.php?act=getAllAppsData")).count();
        openStore();
        assertEquals(Arrays.asList("News", "Pictures", "Weibo"), titles());
        assertEquals(served + 1, ContentServer.requests().stream().filter(r -> r.startsWith("GET /reader/apps.php?act=getAllAppsData")).count());
        // The store keeps the tree it fetched in allMsg.dat in the message directory.
        assertTrue(new File(StoragePaths.getMsgDir() + "allMsg.dat").isFile());
        row("News").performClick();
        assertEquals(Arrays.asList("Headlines", "Technology", "World"), titles());
        // A subscribed channel shows the msg_list_hasadd icon and one that is not subscribed shows
        // msg_list_add.
        assertEquals(R.drawable.msg_list_hasadd, endIcon("Technology"));
        assertEquals(R.drawable.msg_list_add, endIcon("World"));

        // Opened again: the stored allMsg.dat is shown and the store is not asked again.
        long asked = ContentServer.requests().stream().filter(r -> r.contains("/reader/apps.php")).count();
        store.findViewById(R.id.msg_finish).performClick();
        closeStoreToGrid();
        grid.findViewById(R.id.menuId).performClick();
        store = Robolectric.buildActivity(MenuMsgList.class, started(MenuMsgList.class).intent).setup().get();
        assertTrue(AppStart.waitFor(() -> titles().equals(Arrays.asList("News", "Pictures", "Weibo"))));
        // The count of apps.php requests must not change when the store is opened again.
        assertEquals(asked, ContentServer.requests().stream().filter(r -> r.contains("/reader/apps.php")).count());
    }

    @Test
    public void aLoadFailureShowsItsTextAndATapRetries() throws Exception {
        openGrid();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the store's load fails. The saved network is put back before the
        // retry.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        grid.findViewById(R.id.menuId).performClick();
        store = Robolectric.buildActivity(MenuMsgList.class, started(MenuMsgList.class).intent).setup().get();
        TextView fail = store.findViewById(R.id.msg_load_fail);
        assertTrue(AppStart.waitFor(() -> fail.getVisibility() == View.VISIBLE));
        assertEquals(store.getString(R.string.msg_x_load_fail), fail.getText().toString());
        assertEquals(View.GONE, store.findViewById(R.id.msg_loading).getVisibility());

        Shadows.shadowOf(cm).setActiveNetworkInfo(network);
        // Tapping the failure text retries the load. The root list must then appear and the text
        // be hidden.
        fail.performClick();
        assertTrue(AppStart.waitFor(() -> titles().equals(Arrays.asList("News", "Pictures", "Weibo"))));
        assertEquals(View.GONE, fail.getVisibility());

        // A stored list that no longer reads shows the failure text too.
        store.findViewById(R.id.msg_finish).performClick();
        // The stored file is replaced by JSON cut off after its first key, so reading it fails.
        Files.write(new File(StoragePaths.getMsgDir() + "allMsg.dat").toPath(), "{\"stat\":".getBytes());
        grid.findViewById(R.id.menuId).performClick();
        store = Robolectric.buildActivity(MenuMsgList.class, started(MenuMsgList.class).intent).setup().get();
        TextView unread = store.findViewById(R.id.msg_load_fail);
        assertTrue(AppStart.waitFor(() -> unread.getVisibility() == View.VISIBLE));
    }

    @Test
    public void drillDownAndBackThenFinishClosesWithTheResultTheGridReads() throws Exception {
        openStore();
        row("Pictures").performClick();
        // Pictures holds the single channel Photos. The back key then returns to the root.
        assertEquals(Arrays.asList("Photos"), titles());
        back(store);
        assertEquals(Arrays.asList("News", "Pictures", "Weibo"), titles());
        // Clicking a group row's end icon also opens the group. msg_back returns to the root and
        // does not close the store.
        row("News").findViewById(R.id.msg_list_endicon).performClick();
        assertEquals(Arrays.asList("Headlines", "Technology", "World"), titles());
        store.findViewById(R.id.msg_back).performClick();
        assertEquals(Arrays.asList("News", "Pictures", "Weibo"), titles());
        assertFalse(store.isFinishing());

        row("Weibo").performClick();
        store.findViewById(R.id.msg_finish).performClick();
        // Nothing was subscribed, so the result has code 1, hasAdd false and no addPkList.
        assertEquals(1, Shadows.shadowOf(store).getResultCode());
        assertFalse(Shadows.shadowOf(store).getResultIntent().getBooleanExtra("hasAdd", true));
        assertFalse(Shadows.shadowOf(store).getResultIntent().hasExtra("addPkList"));
    }

    @Test
    public void theBackButtonAtTheRootClosesTheStore() throws Exception {
        openStore();
        back(store);
        // At the root, back closes the store with the same code 1 as the finish button.
        assertTrue(store.isFinishing());
        assertEquals(1, Shadows.shadowOf(store).getResultCode());
    }

    @Test
    public void subscribeAndUnsubscribeByTheEndIconThenTheGridFetchesTheAddedTiles() throws Exception {
        openStore();
        row("News").performClick();
        // Each click of the end icon toggles the subscription, and the grid follows at once.
        // Subscribing adds channel 13 to MenuStore, and unsubscribing removes it and shows
        // msg_list_add_normal.
        row("World").findViewById(R.id.msg_list_endicon).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(R.drawable.msg_list_hasadd, endIcon("World"));
        assertNotNull("grid gained World", MenuStore.findItemPosition("13"));

        row("World").findViewById(R.id.msg_list_endicon).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(R.drawable.msg_list_add_normal, endIcon("World"));
        assertEquals("grid lost World", null, MenuStore.findItemPosition("13"));

        row("World").findViewById(R.id.msg_list_endicon).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertNotNull(MenuStore.findItemPosition("13"));
        store.findViewById(R.id.msg_finish).performClick();
        Intent result = Shadows.shadowOf(store).getResultIntent();
        assertTrue(result.getBooleanExtra("hasAdd", false));
        // After the final subscribe, the result carries hasAdd true and lists "13" in addPkList.
        assertTrue(((List<?>) result.getSerializableExtra("addPkList")).contains("13"));
        closeStoreToGrid();
        // Once the grid reads the result, it fetches the added tile's data into its MenuStore
        // item.
        assertTrue("the added tile's picture data fetched", AppStart.waitFor(() -> {
            int[] at = MenuStore.findItemPosition("13");
            return "Summit ends with a climate pledge".equals(MenuStore.getPage(at[0]).get(at[1]).getDetailContent());
        }));
    }

    @Test
    public void searchFiltersTheWholeTreeIntoSectionsAndClearingRestoresTheList() throws Exception {
        openStore();
        msgView().searchEdit.setText("weibo");
        // A search covers the whole tree. Here "weibo" gives five rows, two of them bracketed
        // section heads, and each head comes directly before its first match.
        assertTrue(AppStart.waitFor(() -> titles().size() == 5));
        List<String> found = titles();
        assertTrue(found.toString(), found.containsAll(Arrays.asList("[Weibo]", "Sina Weibo", "Tencent Weibo", "[NEWSHUB]", "Weibo")));
        assertEquals(found.indexOf("[Weibo]") + 1, found.indexOf("Sina Weibo"));

        // The match ignores case, so "PHO" finds Photos under a [Pictures] head.
        msgView().searchEdit.setText("PHO");
        assertTrue(AppStart.waitFor(() -> titles().equals(Arrays.asList("[Pictures]", "Photos"))));
        msgView().searchEdit.setText("PHOZZ");
        assertTrue("no match clears the results", AppStart.waitFor(() -> titles().isEmpty()));
        // Clearing the text brings back the root list, and the groups open again as before.
        msgView().searchEdit.setText("");
        assertEquals(Arrays.asList("News", "Pictures", "Weibo"), titles());
        row("News").performClick();
        assertEquals(Arrays.asList("Headlines", "Technology", "World"), titles());
    }

    @Test
    public void openingAChannelFromARowOpensItsArticleListAndItsAddComesBackToTheRow() throws Exception {
        openStore();
        Thread.sleep(1000); // the store takes no channel click in its first second (real time)
        row("News").performClick();
        row("World").performClick();
        IntentForResult list = started(ArticleListActivity.class);
        // The store opens the channel's article list with request code 10001, source 2, hasAdd
        // false and the chosen ChannelBox, whose pk is 13.
        assertEquals(10001, list.requestCode);
        assertEquals(2, list.intent.getIntExtra("source", 1));
        assertFalse(list.intent.getBooleanExtra("hasAdd", true));
        ChannelBox world = (ChannelBox) list.intent.getSerializableExtra("ChannelBox");
        assertEquals("13", world.getPk());

        // The list closes as ArticleListActivity.onClose does for source 2, after the user added the channel.
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasAdd", true);
        bundle.putSerializable("channelBox", world);
        // The list's result comes back with RESULT_CANCELED, and the subscription lies in the
        // bundle. The row and the grid must still record it.
        Shadows.shadowOf(store).receiveResult(list.intent, Activity.RESULT_CANCELED, new Intent().putExtra("bundle", bundle));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(R.drawable.msg_list_hasadd, endIcon("World"));
        assertNotNull("grid gained World", MenuStore.findItemPosition("13"));
    }

    @Test
    public void rowsShowTheirHeadIconsFromTheStandIn() throws Exception {
        openStore();
        for (String title : new String[] {"News", "Pictures", "Weibo"}) {
            // Each root row's head icon must become a BitmapDrawable, and icon.jpg must be among
            // ContentServer's requests.
            assertTrue(title, AppStart.waitFor(() -> ((ImageView) row(title).findViewById(R.id.msg_list_headicon)).getDrawable() instanceof BitmapDrawable));
        }
        assertTrue(ContentServer.requests().contains("GET /img/icon.jpg"));
    }

    @Test
    public void type1AStoreRowOfAnUnauthorisedSnsChannelLogsInAndReturnsTheChannel() throws Exception {
        openStore();
        row("Weibo").performClick();
        row("Sina Weibo").performClick();
        IntentForResult started = started(WebBrowseActivity.class);
        // An unauthorised SNS row opens WebBrowseActivity as type 1 with request code 10000, on
        // the login page for pk 100000.
        assertEquals(10000, started.requestCode);
        assertEquals(1, started.intent.getIntExtra("type", 0));
        Activity web = openWeb(started.intent);
        assertTrue(Shadows.shadowOf(webView(web)).getLastLoadedUrl().startsWith("http://api.newsreader.example/newsuser/sns/login.php?pk=100000&_udid="));

        // Following the page's sign-in link finishes the browser with code 10000 and the channel.
        // The store then marks the row subscribed, and ChannelAuthChecker no longer reports the
        // channel unauthorised.
        follow(web, loginLink("100000"));
        assertTrue(web.isFinishing());
        assertEquals(10000, Shadows.shadowOf(web).getResultCode());
        assertEquals("100000", resultBox(web).getPk());
        Shadows.shadowOf(store).receiveResult(started.intent, 10000, Shadows.shadowOf(web).getResultIntent());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(R.drawable.msg_list_hasadd, endIcon("Sina Weibo"));
        assertFalse("the grid recorded the login", ChannelAuthChecker.isSnsUnauthorized(resultBox(web), grid));
    }

    @Test
    public void type2TheAboutPageFromTheGridStaysOpenWithItsButtons() throws Exception {
        openGrid();
        grid.findViewById(R.id.menulogo).performClick();
        Intent about = started(WebBrowseActivity.class).intent;
        // The grid's logo opens an about page as type 2, and ContentServer serves its text.
        assertEquals(2, about.getIntExtra("type", 0));
        Activity web = openWeb(about);
        String url = Shadows.shadowOf(webView(web)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://api.newsreader.example/app/about.php?"));
        assertTrue(new String(new URL(url).openStream().readAllBytes(), "UTF-8").contains("About ZAKER HD"));

        follow(web, url + "&page=2");
        // Loading a further page leaves the progress bar hidden.
        assertEquals(View.GONE, web.findViewById(R.id.webview_progressbar).getVisibility());
        // A URL carrying _finish=Y does not close a type 2 page.
        follow(web, url + "&_finish=Y");
        assertFalse("about stays open", web.isFinishing());
        // The previous and forward buttons move through the history that follow built up.
        web.findViewById(R.id.webview_previous).performClick();
        assertEquals(url + "&page=2", webView(web).getUrl());
        web.findViewById(R.id.webview_forward).performClick();
        assertEquals(url + "&_finish=Y", webView(web).getUrl());
        web.findViewById(R.id.webview_close).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void type3AnUnauthorisedSnsTileLogsInFirstThenTheGridOpensIt() throws Exception {
        openGrid();
        // A tile opens the box that the start's tile sync stores; on a busy machine that can take seconds.
        assertTrue("box stored", AppStart.waitFor(() -> new File(StoragePaths.getBackupChannelDir() + "100000").exists()));
        Thread.sleep(1000); // the grid takes no box click in its first second (real time)
        tile("100000").performClick();
        IntentForResult started = started(WebBrowseActivity.class);
        // The tile opens the login page as type 3 with request code 10000.
        assertEquals(3, started.intent.getIntExtra("type", 0));
        assertEquals(10000, started.requestCode);
        Activity web = openWeb(started.intent);
        assertTrue(Shadows.shadowOf(webView(web)).getLastLoadedUrl().startsWith("http://api.newsreader.example/newsuser/sns/login.php?pk=100000&_udid="));

        follow(web, loginLink("100000"));
        assertTrue(web.isFinishing());
        assertEquals("100000", resultBox(web).getPk());
        Thread.sleep(1000); // the grid's reopen goes through the same one-second gate
        Shadows.shadowOf(grid).receiveResult(started.intent, 10000, Shadows.shadowOf(web).getResultIntent());
        // Once the grid receives the browser's result, the channel counts as authorised and the
        // grid starts its article list.
        assertFalse(ChannelAuthChecker.isSnsUnauthorized(resultBox(web), grid));
        assertEquals("the grid opens the channel", "100000",
                ((ChannelBox) started(ArticleListActivity.class).intent.getSerializableExtra("ChannelBox")).getPk());
    }

    @Test
    public void type4TheSettingsBindPageEndsWithItsCodeAndADeniedLoginJustCloses() throws Exception {
        openGrid();
        grid.findViewById(R.id.menuSetting).performClick();
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The settings popup's authorise button opens the login page as type 4.
        popup.findViewById(R.id.setting_sina_authrized).performClick();
        IntentForResult started = started(WebBrowseActivity.class);
        assertEquals(4, started.intent.getIntExtra("type", 0));
        Activity web = openWeb(started.intent);
        String url = Shadows.shadowOf(webView(web)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://api.newsreader.example/newsuser/sns/login.php?pk=100000"));

        // For type 4, _finish=Y finishes with code 100003. The grid then records pk 100000 as
        // accredited in MenuAccreditStore.
        follow(web, "http://api.newsreader.example/newsuser/sns/login.php?pk=100000&_finish=Y");
        assertTrue(web.isFinishing());
        assertEquals(100003, Shadows.shadowOf(web).getResultCode());
        Shadows.shadowOf(grid).receiveResult(started.intent, 100003, Shadows.shadowOf(web).getResultIntent());
        assertTrue("bound", new MenuAccreditStore(grid).isAccredited("100000"));

        Activity denied = openWeb(started.intent);
        // A login_denied error finishes a second browser with RESULT_CANCELED.
        follow(denied, "http://api.newsreader.example/newsuser/sns/login.php?pk=100000&error=login_denied");
        assertTrue(denied.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(denied).getResultCode());
    }
}
