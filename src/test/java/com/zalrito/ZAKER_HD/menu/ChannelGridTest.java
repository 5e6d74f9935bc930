/*
 * Tests PadMenuActivity, the channel grid. Each test starts the app, confirms the cover's tip,
 * enters the grid with the intent the cover started, and then acts on it with clicks, synthetic
 * touch streams, key events and broadcasts. MenuStore's page map and GridItem's flags are static.
 * So every test first waits for app threads to end and clears them, and ends by cancelling
 * BoxRefresher's timer and waiting again; restart repeats that to act as a new process over the
 * same preferences. Helpers write saved grids into the "menu" preferences, find tiles by their
 * tags and read back tile order, and the assertions check layout, preferences, MenuStore and the
 * requests ContentServer logged.
 */
package com.zalrito.ZAKER_HD.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.article.articlelist.ArticleListActivity;
import com.zalrito.ZAKER_HD.background.RequestState;
import com.zalrito.ZAKER_HD.component.HomeLoadingPopup;
import com.zalrito.ZAKER_HD.component.HomePageIndicator;
import com.zalrito.ZAKER_HD.cover.CoverActivity;
import com.zalrito.ZAKER_HD.msg.WebBrowseActivity;
import com.zalrito.pad.action.ArticleListAction;
import com.zalrito.pad.action.MenuAction;
import com.zalrito.pad.model.ChannelBox;
import com.zalrito.pad.support.StoragePaths;
import com.zalrito.start.AppStart;
import com.zalrito.stub.ContentServer;

import java.io.File;
import java.lang.reflect.Field;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The channel grid, reached as a user reaches it: the cover's enter opens PadMenuActivity with the cover's intent. */
@RunWith(RobolectricTestRunner.class)
public class ChannelGridTest {

    /**
     * Set on each ACTION_DOWN and reused for the following moves and up, because every event of
     * one gesture has to carry the same down time.
     */
    private static long downTime;

    /** A new process: the menu store and the grid's shared flags are static; an earlier app's background work ends first. */
    @Before
    public void freshProcess() throws Exception {
        // Clearing the store while an app thread still reads it could break that thread, so the
        // wait comes first.
        settle();
        // pages is private and static, so reflection is used to reach it. Clearing it makes the
        // next grid load from preferences, as a new process would.
        Field pages = MenuStore.class.getDeclaredField("pages");
        pages.setAccessible(true);
        ((Map<?, ?>) pages.get(null)).clear();
        // Both flags are static and would otherwise carry edit mode or skipped image loads into
        // the next test.
        GridItem.showCloseButton = false;
        GridItem.skipImageLoad = false;
    }

    /**
     * Tile pictures were synced and subscriptions sent a moment ago, so no sync rebuilds the grid under a test that
     * is not about it, and no delayed submit reads the store after the test.
     */
    @Before
    public void recentBackgroundSyncs() {
        // The boxrefresh time is in milliseconds and the usub updateTime in seconds. Setting both
        // to now marks the two syncs as just done.
        RuntimeEnvironment.getApplication().getSharedPreferences("boxrefresh", 0).edit()
                .putLong("time", System.currentTimeMillis()).commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("usub", 0).edit()
                .putLong("updateTime", System.currentTimeMillis() / 1000).commit();
    }

    /** The process ends: its timer stops and the app's background work (it reads the static store) is let finish. */
    @After
    public void endProcess() throws InterruptedException {
        // The static timer stays null until the grid starts it. Cancelling it keeps its scheduled
        // work from outliving the test.
        if (BoxRefresher.refreshTimer != null) {
            BoxRefresher.refreshTimer.cancel();
        }
        settle();
    }

    private static void settle() throws InterruptedException {
        // Polls up to 300 times at 20 ms, about 6 s, then goes on anyway, so a stuck thread slows
        // the run but cannot hang it.
        for (int i = 0; i < 300 && appWorkRunning(); i++) {
            Thread.sleep(20);
        }
    }

    private static boolean appWorkRunning() {
        // A thread counts as app work if any frame on its stack is in a com.zalrito class. The
        // current thread is left out because it is running this test, whose frames are in that
        // package too.
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() != Thread.currentThread()) {
                for (StackTraceElement frame : thread.getValue()) {
                    if (frame.getClassName().startsWith("com.zalrito.")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Starts the app, enters from the cover and returns the grid once its first layout has run. */
    static ActivityController<PadMenuActivity> openGrid() throws Exception {
        Activity cover = AppStart.launch();
        // The tip appears only until it has been confirmed once, so later opens in the same test
        // find none.
        if (AppStart.netTip() != null) {
            AppStart.confirmNetTip(true);
        }
        cover.findViewById(R.id.enter).performClick();
        // Under Robolectric the cover only records the intent it starts. Building PadMenuActivity
        // from that intent gives the grid exactly what the cover sends.
        Intent next = Shadows.shadowOf(cover).getNextStartedActivity();
        ActivityController<PadMenuActivity> grid = Robolectric.buildActivity(PadMenuActivity.class, next).setup();
        // Two seconds of looper time let the first layout and any short delayed posts run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return grid;
    }

    /** The grid again after the process ended: same preferences, a new store. */
    ActivityController<PadMenuActivity> restart(ActivityController<PadMenuActivity> grid) throws Exception {
        // The old activity goes through its full teardown before the store is cleared, so its own
        // saves land first.
        grid.pause().stop().destroy();
        freshProcess();
        return openGrid();
    }

    /** A user's grid saved by an earlier run: n tiles with pks 20, 21, ... */
    static void savedGrid(int n) {
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences("menu", 0).edit();
        for (int i = 0; i < n; i++) {
            MenuBlock block = new MenuBlock();
            block.setPk(String.valueOf(20 + i));
            block.setTitle("Tile " + (20 + i));
            // Keys have the form page<.>slot<.>pk with eight slots a page; for example, i = 9
            // gives 1<.>1<.>29. The value is the MenuBlock's string form.
            editor.putString(i / 8 + "<.>" + i % 8 + "<.>" + (20 + i), block.toString());
        }
        editor.commit();
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        // Meta state is 0. Sharing downTime ties every event of one gesture together.
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** Finger down, held until the long press, moved through the points, lifted at the last one. */
    static void drag(View root, float x, float y, float[][] path) {
        touch(root, MotionEvent.ACTION_DOWN, x, y);
        // Idling a second after the down lets the long-press timeout fire, which starts the drag.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (float[] point : path) {
            touch(root, MotionEvent.ACTION_MOVE, point[0], point[1]);
            // Each move gets 50 ms so the grid's posted scroll and page-turn callbacks run before
            // the next move.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        touch(root, MotionEvent.ACTION_UP, path[path.length - 1][0], path[path.length - 1][1]);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** A user takes a moment before the next tap: the grid ignores channel taps within a second of the last (and of its start). */
    static void moment() throws InterruptedException {
        // Both a real pause and looper time are given, so the one-second guard passes whichever
        // clock it reads.
        Thread.sleep(1100);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    static GridItem tile(PadMenuActivity grid, int page, int index) {
        // Pages are tagged page + "item" and tiles index + "." + page; for example, the fourth
        // tile of page 0 is "3.0".
        return (GridItem) grid.pager.findViewWithTag(page + "item").findViewWithTag(index + "." + page);
    }

    /** The pks as the page's tiles show them, in slot order. */
    static List<String> shown(PadMenuActivity grid, int page) {
        List<String> pks = new ArrayList<>();
        ViewGroup layout = (ViewGroup) grid.pager.findViewWithTag(page + "item");
        for (int i = 0; i < layout.getChildCount(); i++) {
            pks.add(tile(grid, page, i).getItem().getPk());
        }
        return pks;
    }

    static long deskDataRequests() {
        // Counts the logged POSTs to desk_data.php, so tests can tell whether a picture sync
        // started.
        return ContentServer.requests().stream().filter(r -> r.startsWith("POST /reader/desk_data.php")).count();
    }

    static float[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre in window coordinates, which is what events sent to the decor view use.
        return new float[] {at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    @Test
    public void firstRunBuildsTheGridFromTheShippedChannelsAndSavesIt() throws Exception {
        PadMenuActivity grid = openGrid().get();
        assertEquals(1, MenuStore.getPageCount());
        // A first run has no saved grid, so the tiles come from the shipped channels in this
        // order.
        assertEquals(Arrays.asList("10", "11", "12", "100000", "100003"), shown(grid, 0));
        assertEquals("Headlines", ((android.widget.TextView) tile(grid, 0, 0).findViewById(R.id.title)).getText().toString());
        // menu_num: 8 tiles a page in 4 columns, so the fifth tile starts the second row.
        GridItem first = tile(grid, 0, 0);
        GridItem fourth = tile(grid, 0, 3);
        GridItem fifth = tile(grid, 0, 4);
        assertEquals(first.getTop(), fourth.getTop());
        assertTrue(fourth.getLeft() > first.getLeft() && fourth.getRight() <= grid.pager.getWidth());
        assertEquals(first.getLeft(), fifth.getLeft());
        assertTrue(fifth.getTop() >= first.getBottom());
        // The indicator shows one page dot and the current-page marker.
        assertEquals(2, ((HomePageIndicator) grid.findViewById(R.id.menu_indicator)).getChildCount());
        // One preferences entry per tile shows the built grid was saved.
        assertEquals(5, grid.getSharedPreferences("menu", 0).getAll().size());
    }

    @Test
    public void tilesShowTheirDefaultDrawableUntilThePictureSyncBringsTheirPictures() throws Exception {
        // A sync less than 30 minutes ago: no new one starts, and the shipped tiles, which have no pic, show "default"+pk.
        SharedPreferences boxRefresh = RuntimeEnvironment.getApplication().getSharedPreferences("boxrefresh", 0);
        // Counted before opening, so the later assertion shows the grid made no sync request.
        long syncs = deskDataRequests();
        ActivityController<PadMenuActivity> controller = openGrid();
        PadMenuActivity grid = controller.get();
        ImageView picture = (ImageView) tile(grid, 0, 0).findViewById(R.id.menubox);
        // The picture's tag holds the drawable id while the default shows and the pic URL once a
        // picture is loaded, which the wait below relies on.
        assertEquals(R.drawable.default10, picture.getTag());
        assertEquals(0xFF607D8B, ((ColorDrawable) picture.getDrawable()).getColor());
        assertEquals(syncs, deskDataRequests());

        // Once the last sync is old, the next start asks desk_data.php, saves the pictures and loads them into the tiles.
        boxRefresh.edit().remove("time").commit();
        PadMenuActivity synced = restart(controller).get();
        // Waits until all five tiles' tags equal their items' pic URLs. A null tag means that tile
        // is still loading.
        assertTrue(AppStart.waitFor(() -> {
            for (int i = 0; i < 5; i++) {
                Object tag = tile(synced, 0, i).findViewById(R.id.menubox).getTag();
                if (tag == null || !tag.equals(tile(synced, 0, i).getItem().getPic())) {
                    return false;
                }
            }
            return true;
        }));
        grid = synced;
        assertEquals("http://img.reader.example/img/a1.jpg", tile(grid, 0, 3).findViewById(R.id.menubox).getTag());
        picture = (ImageView) tile(grid, 0, 0).findViewById(R.id.menubox);
        assertTrue(((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() > 0);
        assertTrue(deskDataRequests() > syncs);
        // The synced pic is written into the tile's own preferences entry: page 0, slot 1, pk 11.
        assertTrue(grid.getSharedPreferences("menu", 0).getString("0<.>1<.>11", "").contains("a2.jpg"));
        // The synced channel keeps what opening it needs: an SNS channel stays one, with its login page.
        ChannelBox sina = new MenuAction().loadLocalSingleMenu("100000");
        assertTrue(sina.getIsSNS());
        assertTrue(sina.getWebUrl().contains("/newsuser/sns/login.php?pk=100000"));
    }

    @Test
    public void swipeAndIndicatorTurnPagesAndThePageIsRemembered() throws Exception {
        // Ten tiles fill page 0's eight slots and put 28 and 29 on page 1.
        savedGrid(10);
        ActivityController<PadMenuActivity> controller = openGrid();
        PadMenuActivity grid = controller.get();
        HomePageIndicator indicator = (HomePageIndicator) grid.findViewById(R.id.menu_indicator);
        View root = grid.getWindow().getDecorView();
        // Two page dots plus the marker, which is the last child.
        assertEquals(3, indicator.getChildCount());
        View marker = indicator.getChildAt(2);

        // The finger moves from x 1100 to x 150 in 100 px steps with 10 ms of looper time between
        // them, far and fast enough to turn to the next page.
        touch(root, MotionEvent.ACTION_DOWN, 1100, 600);
        for (int x = 1050; x >= 150; x -= 100) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            touch(root, MotionEvent.ACTION_MOVE, x, 600);
        }
        touch(root, MotionEvent.ACTION_UP, 150, 600);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, grid.pager.getCurrentItem());
        assertEquals(Arrays.asList("28", "29"), shown(grid, 1));
        // The page is saved in menupageinfo, and that is what the restart below reads back.
        assertEquals(1, grid.getSharedPreferences("menupageinfo", 0).getInt("page", -1));
        assertTrue("marker on the second dot", marker.getLeft() > indicator.getChildAt(0).getLeft());

        controller = restart(controller);
        grid = controller.get();
        assertEquals(1, grid.pager.getCurrentItem());

        indicator = (HomePageIndicator) grid.findViewById(R.id.menu_indicator);
        float[] firstDot = centre(indicator.getChildAt(0));
        // Tapping a dot turns straight to that dot's page.
        tap(grid.getWindow().getDecorView(), firstDot[0], firstDot[1]);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, grid.pager.getCurrentItem());
        assertEquals(0, grid.getSharedPreferences("menupageinfo", 0).getInt("page", -1));
    }

    @Test
    public void aTileOpensItsChannelListAfterTheLoadingPopup() throws Exception {
        PadMenuActivity grid = openGrid().get();
        moment();
        tile(grid, 0, 0).performClick();
        // The click shows the loading popup at once, while the channel's list loads in the
        // background.
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof HomeLoadingPopup);
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertTrue(AppStart.waitFor(() -> Shadows.shadowOf(grid).peekNextStartedActivity() != null));
        Intent list = Shadows.shadowOf(grid).getNextStartedActivity();
        assertEquals(ArticleListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("10", ((ChannelBox) list.getSerializableExtra("ChannelBox")).getPk());
        assertEquals(RequestState.retryCount, list.getIntExtra("bottomBar_height", -1));
        // The grid finishes once it starts the list.
        assertTrue(grid.isFinishing());
        assertTrue(ContentServer.requests().stream().anyMatch(r -> r.startsWith("GET /reader/articles.php?app_id=10&")));
    }

    @Test
    public void aFailedLoadShowsItsToastAndClosingThePopupCancelsTheOpening() throws Exception {
        ChannelBox missing = new ChannelBox();
        missing.setPk("99");
        missing.setTitle("Gone");
        missing.setBlockTitle("Gone");
        missing.setApiUrl("http://api.reader.example/reader/articles.php?app_id=99");
        // Saved in the local menus before the grid opens, then added as the sixth tile.
        // ContentServer has no channel 99.
        new MenuAction().addLocalMenu(missing);
        PadMenuActivity grid = openGrid().get();
        grid.addChannel(missing);
        moment();
        tile(grid, 0, 5).performClick();
        assertTrue(AppStart.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("Gone")));
        // The error toast begins with the channel's title and includes the server's message.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("no channel 99"));
        assertFalse(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertNull(Shadows.shadowOf(grid).getNextStartedActivity());

        moment();
        tile(grid, 0, 1).performClick();
        HomeLoadingPopup popup = (HomeLoadingPopup) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Closing the popup cancels the opening, but the load itself still runs to the end.
        popup.getContentView().findViewById(R.id.home_loading_close).performClick();
        assertFalse(popup.isShowing());
        ArticleListAction articles = new ArticleListAction();
        // Waits until channel 11's data is stored, then allows 200 ms and a second of looper time
        // for any late start. The null below therefore shows the opening was cancelled, not merely
        // slow.
        assertTrue(AppStart.waitFor(() -> articles.isDataReady("11", articles.getRecentVersion("11"))));
        Thread.sleep(200);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(Shadows.shadowOf(grid).getNextStartedActivity());
        assertFalse(grid.isFinishing());
    }

    @Test
    public void anUnauthorisedSnsChannelGoesToItsLoginPageFirstAndOpensAfterIt() throws Exception {
        PadMenuActivity grid = openGrid().get();
        moment();
        // Tile 3 is pk 100000, which a fresh run has not accredited yet.
        tile(grid, 0, 3).performClick();
        ShadowActivity.IntentForResult login = Shadows.shadowOf(grid).getNextStartedActivityForResult();
        // The login is started for a result, and it is also the next started activity.
        assertEquals(login.intent, Shadows.shadowOf(grid).getNextStartedActivity());
        assertEquals(10000, login.requestCode);
        assertEquals(WebBrowseActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(3, login.intent.getIntExtra("type", 0));
        ChannelBox sina = (ChannelBox) login.intent.getBundleExtra("bundle").getSerializable("channelBox");
        assertEquals("100000", sina.getPk());
        assertTrue(sina.getWebUrl().contains("/newsuser/sns/login.php?pk=100000"));

        // The user signs in on the page (a while later); it returns the channel, which is then opened.
        moment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("channelBox", sina);
        // receiveResult finds the request by the login intent. Here 10000 is the result code, and
        // the returned bundle carries the channel back.
        Shadows.shadowOf(grid).receiveResult(login.intent, 10000, new Intent().putExtra("bundle", bundle));
        // Getting the channel back marks it accredited, and the grid then opens it.
        assertTrue(new MenuAccreditStore(grid).isAccredited("100000"));
        assertTrue(AppStart.waitFor(() -> Shadows.shadowOf(grid).peekNextStartedActivity() != null));
        Intent list = Shadows.shadowOf(grid).getNextStartedActivity();
        assertEquals(ArticleListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("100000", ((ChannelBox) list.getSerializableExtra("ChannelBox")).getPk());
    }

    @Test
    public void editMarksDeleteAndMoveTilesAndTheResultSurvivesARestart() throws Exception {
        ActivityController<PadMenuActivity> controller = openGrid();
        PadMenuActivity grid = controller.get();
        View root = grid.getWindow().getDecorView();
        // A dummy cache file under channel 11's directory. Deleting the tile should remove that
        // whole directory.
        File cached = new File(StoragePaths.getAllChannelDir() + "11" + File.separator + "v1" + File.separator + "info.dat");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());

        // Long press on Headlines shows the close marks; dragging it over Photos moves it there.
        float[] from = centre(tile(grid, 0, 0));
        float[] to = centre(tile(grid, 0, 2));
        // The path nudges 60 px, stops 100 px short of the target, then ends on the target's
        // centre, so the drag passes over it before the drop.
        drag(root, from[0], from[1], new float[][] {{from[0] + 60, from[1]}, {to[0] - 100, to[1]}, {to[0], to[1]}});
        assertTrue(GridItem.showCloseButton);
        assertEquals(View.VISIBLE, tile(grid, 0, 1).findViewById(R.id.close).getVisibility());
        // Headlines (pk 10) now sits in slot 2, and the tiles before it shifted left.
        assertEquals(Arrays.asList("11", "12", "10", "100000", "100003"), shown(grid, 0));

        // A tap on Technology's mark deletes it, and its cached data goes.
        float[] mark = centre(tile(grid, 0, 0).findViewById(R.id.close));
        tap(root, mark[0], mark[1]);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("12", "10", "100000", "100003"), shown(grid, 0));
        // The cache is deleted in the background, so this polls up to 50 times at 20 ms.
        for (int i = 0; i < 50 && cached.getParentFile().getParentFile().exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(cached.getParentFile().getParentFile().exists());

        // A double tap on the empty part of the page leaves edit mode and saves.
        tap(root, 1000, 650);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        tap(root, 1000, 650);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(GridItem.showCloseButton);
        assertEquals(View.GONE, tile(grid, 0, 0).findViewById(R.id.close).getVisibility());

        // The restarted grid reads back the order saved when edit mode ended.
        grid = restart(controller).get();
        assertEquals(Arrays.asList("12", "10", "100000", "100003"), shown(grid, 0));
    }

    @Test
    public void aTileDraggedToTheRightEdgeMovesOntoTheNextPage() throws Exception {
        savedGrid(10);
        PadMenuActivity grid = openGrid().get();
        View root = grid.getWindow().getDecorView();
        float[] from = centre(tile(grid, 0, 0));
        // Held at the right edge the page turns; then the tile is brought back over the second slot.
        List<float[]> path = new ArrayList<>();
        // Moves right in 60 px steps to x 1250, where holding turns the page, then back left in 70
        // px steps to x 490, over page 1's second slot.
        for (int x = (int) from[0] + 60; x <= 1250; x += 60) {
            path.add(new float[] {x, from[1]});
        }
        for (int x = 1190; x >= 490; x -= 70) {
            path.add(new float[] {x, from[1]});
        }
        drag(root, from[0], from[1], path.toArray(new float[0][]));
        assertEquals(1, grid.pager.getCurrentItem());
        // Tile 20 lands in slot 1 of page 1 after 29, and page 0 closes up with 28 moved onto it,
        // keeping eight tiles.
        assertEquals(Arrays.asList("29", "20"), shown(grid, 1));
        assertEquals(Arrays.asList("21", "22", "23", "24", "25", "26", "27", "28"), shown(grid, 0));
        // MenuStore holds the same order, not only the views.
        assertEquals(Arrays.asList("29", "20"), MenuStore.getPage(1).getKeys());
    }

    @Test
    public void toolbarButtonsOpenTheirParts() throws Exception {
        PadMenuActivity grid = openGrid().get();

        grid.findViewById(R.id.menuId).performClick();
        ShadowActivity.IntentForResult msg = Shadows.shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(MenuMsgList.class.getName(), msg.intent.getComponent().getClassName());
        assertEquals(1, msg.requestCode);
        assertEquals(msg.intent, Shadows.shadowOf(grid).getNextStartedActivity());

        grid.findViewById(R.id.menulogo).performClick();
        Intent about = Shadows.shadowOf(grid).getNextStartedActivity();
        assertEquals(WebBrowseActivity.class.getName(), about.getComponent().getClassName());
        assertEquals(2, about.getIntExtra("type", 0));
        assertTrue(about.getStringExtra("url").contains("/about.php"));

        grid.findViewById(R.id.menuClearCache).performClick();
        // Clear cache shows its own loading popup. Dismissing it and idling lets the clearing
        // finish before the next click.
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                instanceof com.zalrito.ZAKER_HD.component.CacheClearLoadingPopup);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        grid.findViewById(R.id.menuSetting).performClick();
        assertTrue(grid.settingPopup.isShowing());
    }

    @Test
    public void backReturnsToTheCoverButFirstLeavesEditMode() throws Exception {
        PadMenuActivity grid = openGrid().get();
        // A long click alone is enough to enter edit mode.
        tile(grid, 0, 0).performLongClick();
        assertTrue(GridItem.showCloseButton);
        // A back press is a down followed by an up. The first one only leaves edit mode and does
        // not finish the grid.
        grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(GridItem.showCloseButton);
        assertFalse(grid.isFinishing());

        grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Intent cover = Shadows.shadowOf(grid).getNextStartedActivity();
        assertEquals(CoverActivity.class.getName(), cover.getComponent().getClassName());
        assertFalse(cover.getBooleanExtra("isFirstToCover", true));
        assertTrue(grid.isFinishing());
    }

    @Test
    public void channelsAddedAndRemovedInTheMessageCentreShowOnTheGrid() throws Exception {
        PadMenuActivity grid = openGrid().get();
        ChannelBox world = new ChannelBox();
        world.setPk("13");
        world.setTitle("World");
        world.setBlockTitle("World");
        world.setApiUrl("http://api.reader.example/reader/articles.php?app_id=13");
        // A type 1 broadcast adds the channelbox, and the type 2 broadcast below removes one. For
        // the removal only the pk is set on technology.
        grid.sendBroadcast(new Intent("com.zalrito.pad.menu.MenuActivity").putExtra("type", 1).putExtra("channelbox", world));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The new channel is added after the last tile.
        assertEquals(Arrays.asList("10", "11", "12", "100000", "100003", "13"), shown(grid, 0));

        ChannelBox technology = new ChannelBox();
        technology.setPk("11");
        grid.sendBroadcast(new Intent("com.zalrito.pad.menu.MenuActivity").putExtra("type", 2).putExtra("channelbox", technology));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("10", "12", "100000", "100003", "13"), shown(grid, 0));
    }

    @Test
    public void aChannelAddedOntoAnotherPageShowsThere() throws Exception {
        savedGrid(10);
        PadMenuActivity grid = openGrid().get();
        ChannelBox world = new ChannelBox();
        world.setPk("13");
        world.setTitle("World");
        world.setBlockTitle("World");
        grid.sendBroadcast(new Intent("com.zalrito.pad.menu.MenuActivity").putExtra("type", 1).putExtra("channelbox", world));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The channel goes onto page 1 after 28 and 29, and the pager turns to show it.
        assertEquals(1, grid.pager.getCurrentItem());
        assertEquals(Arrays.asList("28", "29", "13"), shown(grid, 1));
    }

    @Test
    public void rotationLaysTheGridOutAgain() throws Exception {
        ActivityController<PadMenuActivity> controller = openGrid();
        PadMenuActivity grid = controller.get();
        RuntimeEnvironment.setQualifiers("w800dp-h1280dp-xlarge-port-mdpi");
        // The new configuration is sent to the same activity instance, so the grid has to lay
        // itself out again rather than being recreated.
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(controller.get() == grid);
        // Portrait: 2 columns, every tile inside the narrower screen.
        assertEquals(tile(grid, 0, 0).getLeft(), tile(grid, 0, 2).getLeft());
        assertEquals(tile(grid, 0, 0).getTop(), tile(grid, 0, 1).getTop());
        for (int i = 0; i < 5; i++) {
            assertTrue(tile(grid, 0, i).getLeft() >= 0 && tile(grid, 0, i).getRight() <= grid.pager.getWidth());
        }
        assertNotNull(grid.findViewById(R.id.menu_indicator));
    }
}
