/*
 * Exercises PadMenuActivity's menu buttons and settings popup under Robolectric: text size and
 * switches, binding through a login web page, the version check and update install, refresh all
 * (by button and by the periodic timer), and clearing the cache. grid() builds a fresh grid after
 * clearing MenuStore's static pages. await() polls a condition while idling the main looper, so
 * results that background work posts there are delivered between checks. Several tests reset
 * static state by reflection, or swap AppParams.version and the proxy port for the duration of a
 * test, because these values outlive a single activity.
 */
package com.zalrito.ZAKER_HD.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.menu.MenuAccreditStore;
import com.zalrito.ZAKER_HD.menu.MenuStore;
import com.zalrito.ZAKER_HD.msg.WebBrowseActivity;
import com.zalrito.ZAKER_HD.setting.refresh.RefreshAllChannelServer;
import com.zalrito.ZAKER_HD.setting.refresh.RefreshManager;
import com.zalrito.ZAKER_HD.setting.versioninfo.UpdateDialogActivity;
import com.zalrito.pad.support.AppParams;
import com.zalrito.stub.ContentServer;
import com.zalrito.ZAKER_HD.background.LayoutDimens;
import com.zalrito.ZAKER_HD.menu.PadMenuActivity;
import com.zalrito.pad.support.StoragePaths;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The settings popup, version update, refresh all and clear cache, each from the grid's buttons. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /** Starts the grid as the cover does, first emptying the grid's static pages as a new process would have them. */
    static Activity grid() throws Exception {
        // The pages map is static, so a previous test's pages would otherwise carry into this
        // grid.
        Field pages = MenuStore.class.getDeclaredField("pages");
        pages.setAccessible(true);
        ((Map<?, ?>) pages.get(null)).clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PadMenuActivity.class).putExtra("barHeight", 1);
        Activity grid = Robolectric.buildActivity(PadMenuActivity.class, intent).setup().get();
        // Two seconds of looper time let posted start-up work run before a test clicks anything.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return grid;
    }

    static void await(BooleanSupplier condition, long seconds) throws InterruptedException {
        // Checks first, then fails once the deadline has passed, otherwise idles 100 ms of looper
        // time and sleeps 50 ms. With seconds 10 it gives up after about 10 000 ms of wall clock,
        // and the failure message shows the latest toast.
        for (long end = System.currentTimeMillis() + seconds * 1000; !condition.getAsBoolean(); Thread.sleep(50)) {
            assertTrue("condition met in " + seconds + " s, last toast " + latestToast(), System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    static PopupWindow openSettings(Activity grid) {
        grid.findViewById(R.id.menuSetting).performClick();
        // Takes the app's most recent popup; the isShowing check confirms the click opened it.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Toasts with no custom view are read through Robolectric's plain text; those built on the
        // app's layout through their show TextView.
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(R.id.show)).getText().toString();
    }

    @Test
    public void settingsPopupSavesTextSizeAndToggles() throws Exception {
        Activity grid = grid();
        PopupWindow popup = openSettings(grid);
        View content = popup.getContentView();
        // Large sets textScale to 1.2 and small to 0.8, so the later click is the one saved.
        content.findViewById(R.id.setting_textsize_large).performClick();
        assertEquals(1.2f, LayoutDimens.textScale, 0.001f);
        content.findViewById(R.id.setting_textsize_small).performClick();
        assertEquals(0.8f, LayoutDimens.textScale, 0.001f);
        // Each switch is flipped once before enter closes the popup.
        content.findViewById(R.id.setting_noramlly_on).performClick();
        content.findViewById(R.id.setting_refresh).performClick();
        content.findViewById(R.id.setting_enter).performClick();
        assertFalse(popup.isShowing());

        // Opened again, the popup shows what was saved, and a new screen keeps the screen on.
        View again = openSettings(grid).getContentView();
        // The reopened popup must show small selected, refresh off and screen-on on, matching the
        // clicks above.
        assertEquals(R.drawable.setting_textsize_small_selected, imageOf(again, R.id.setting_textsize_small));
        assertEquals(R.drawable.setting_close, imageOf(again, R.id.setting_refresh));
        assertEquals(R.drawable.setting_open, imageOf(again, R.id.setting_noramlly_on));
        // A new grid reads the saved screen-on choice and sets FLAG_KEEP_SCREEN_ON on its window.
        Activity next = grid();
        assertTrue((next.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    static int imageOf(View content, int id) {
        // Gives the resource id the image's drawable was created from, so selected and unselected
        // states can be compared as ids.
        return Shadows.shadowOf(((ImageView) content.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void bindOpensLoginAndItsResultBindsAndUnbindClears() throws Exception {
        ContentServer.start();
        Activity grid = grid();
        File sns = new File(StoragePaths.getInfoDir() + "snsinfo.dat");
        // Waits up to 20 s for snsinfo.dat to appear under the info directory before the bind
        // button is used.
        await(sns::exists, 20);
        View content = openSettings(grid).getContentView();
        Button sina = content.findViewById(R.id.setting_sina_authrized);
        assertEquals(grid.getString(R.string.setting_bind_sina), sina.getText().toString());
        sina.performClick();
        // The bind click starts a web screen for result with type 4 and a login url for pk 100000.
        ShadowActivity.IntentForResult login = Shadows.shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(WebBrowseActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(4, login.intent.getIntExtra("type", 0));
        assertTrue(login.intent.getStringExtra("url").startsWith("http://api.newsreader.example/newsuser/sns/login.php?pk=100000"));

        // The login page's link back ends the web page with its result, which the grid hands to the popup.
        WebBrowseActivity web = Robolectric.buildActivity(WebBrowseActivity.class, login.intent).setup().get();
        WebView webView = web.findViewById(R.id.webview);
        String page = new String(new URL(Shadows.shadowOf(webView).getLastLoadedUrl()).openStream().readAllBytes(), "UTF-8");
        // The greedy leading .* makes the regex capture the last href on the page, and &amp; is
        // turned back into & so the query string is usable.
        String back = page.replaceAll("(?s).*href=\"([^\"]+)\".*", "$1").replace("&amp;", "&");
        // Reporting that link as a finished page makes the web screen end itself with a result.
        Shadows.shadowOf(webView).getWebViewClient().onPageFinished(webView, back);
        assertTrue(web.isFinishing());
        // The web screen's result code and intent are handed to the grid together with the
        // original request intent.
        Shadows.shadowOf(grid).receiveResult(login.intent, Shadows.shadowOf(web).getResultCode(), Shadows.shadowOf(web).getResultIntent());
        assertEquals(grid.getString(R.string.setting_unbind_sina), sina.getText().toString());
        assertTrue(new MenuAccreditStore(grid).isAccredited("100000"));

        sina.performClick();
        assertFalse(new MenuAccreditStore(grid).isAccredited("100000"));
        // The label returns to the bind text asynchronously, so it is awaited.
        await(() -> grid.getString(R.string.setting_bind_sina).equals(sina.getText().toString()), 10);
    }

    @Test
    public void versionRowFindsNewerVersionDownloadsAndOffersInstall() throws Exception {
        ContentServer.start();
        Activity grid = grid();
        openSettings(grid).getContentView().findViewById(R.id.setting_version_updte).performClick();
        Intent[] dialog = new Intent[1];
        // The one-slot array lets the lambda keep the intent, and each poll takes the next started
        // activity off Robolectric's queue.
        await(() -> (dialog[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10);
        assertEquals(UpdateDialogActivity.class.getName(), dialog[0].getComponent().getClassName());
        assertEquals("2.2", dialog[0].getStringExtra("version"));

        Activity no = Robolectric.buildActivity(UpdateDialogActivity.class, dialog[0]).setup().get();
        no.findViewById(R.id.update_dialog_updateno).performClick();
        assertTrue(no.isFinishing());

        Activity yes = Robolectric.buildActivity(UpdateDialogActivity.class, dialog[0]).setup().get();
        yes.findViewById(R.id.update_dialog_updateyes).performClick();
        // Accepting the update posts a notification with id 100000 while the package downloads.
        assertNotNull(Shadows.shadowOf((NotificationManager) grid.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(100000));
        Intent[] install = new Intent[1];
        await(() -> (install[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 20);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The install intent points at the downloaded file, which must be 4096 bytes long.
        assertEquals(4096, new File(install[0].getData().getPath()).length());

        // The badge shows on the next opening.
        assertEquals(View.VISIBLE, openSettings(grid).getContentView().findViewById(R.id.setting_version_update_new).getVisibility());
    }

    @Test
    public void versionRowSaysLatestForSameVersionAndErrorWhenUnreachable() throws Exception {
        ContentServer.start();
        Activity grid = grid();
        // The static version and the proxy port are saved here and put back in finally, so later
        // tests see the original values.
        String version = AppParams.version;
        String port = System.getProperty("http.proxyPort");
        try {
            // With the version set to 2.2, the same version the server offers, the check must
            // report that no update is needed.
            AppParams.version = "2.2";
            openSettings(grid).getContentView().findViewById(R.id.setting_version_updte).performClick();
            await(() -> "\u5DF2\u7ECF\u662F\u6700\u65B0\u7248\u672C".equals(latestToast()), 10);
            // Binding port 0 gets a free port, and closing the socket leaves nothing listening
            // there, so requests through that proxy fail.
            try (ServerSocket closed = new ServerSocket(0)) {
                System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
            }
            openSettings(grid).getContentView().findViewById(R.id.setting_version_updte).performClick();
            await(() -> "\u7F51\u7EDC\u5F02\u5E38,\u68C0\u6D4B\u66F4\u65B0\u5931\u8D25".equals(latestToast()), 10);
            // Neither check may start the update dialog.
            assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            AppParams.version = version;
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void refreshAllReloadsEveryChannelAndToastsAtTheEnd() throws Exception {
        ContentServer.start();
        Activity grid = grid();
        // The baseline is taken only after the grid's own start-up desk fetch, so the later count
        // reflects the refresh alone.
        await(() -> deskRequests() >= 1, 10);
        long before = deskRequests();
        grid.findViewById(R.id.menuRefresh).performClick();
        assertEquals(grid.getString(R.string.menu_start_refresh), latestToast());
        // Robolectric records started services without running them, so the intent is resolved to
        // check its class, and the service is then built and started by hand with start id 1.
        Intent start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ResolveInfo service = grid.getPackageManager().resolveService(start, 0);
        assertEquals(RefreshAllChannelServer.class.getName(), service.serviceInfo.name);
        Robolectric.buildService(RefreshAllChannelServer.class, start).create().startCommand(0, 1);
        await(() -> grid.getString(R.string.menu_end_refresh).equals(latestToast()), 40);
        for (String pk : new String[] {"10", "11", "12", "100000", "100003"}) {
            // A channel counts as reloaded if a request has its app_id followed by & or ending the
            // line, so app_id=10 is not matched by app_id=100000.
            assertTrue(pk, ContentServer.requests().stream().anyMatch(r -> r.contains("articles.php?app_id=" + pk + "&") || r.endsWith("app_id=" + pk)));
        }
        // The grid fetches each refreshed channel's tile pictures.
        await(() -> deskRequests() >= before + 5, 10);
    }

    /**
     * Reads a private field by reflection; owner is null for static fields.
     */
    static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void refreshSwitchKeepsTheTimedRefreshAllGoingUntilTurnedOff() throws Exception {
        // As in a new process: no timer yet, and the settings read afresh (the switch is on by default).
        Field timer = RefreshManager.class.getDeclaredField("timer"), settings = SettingsPreferences.class.getDeclaredField("instance");
        timer.setAccessible(true);
        settings.setAccessible(true);
        // Any timer left by an earlier test is cancelled, so only the grid's new timer is
        // inspected.
        if (timer.get(null) != null) ((Timer) timer.get(null)).cancel();
        timer.set(null, null);
        settings.set(null, null);
        Activity grid = grid();
        Timer running = (Timer) timer.get(null);
        assertNotNull(running);
        Object queue = field(Timer.class, running, "queue");
        // java.util.Timer keeps its tasks in a heap array that starts at index 1, so slot 1 holds
        // the soonest task.
        TimerTask task = (TimerTask) ((Object[]) field(queue.getClass(), queue, "queue"))[1];
        // Two hours is 7 200 000 ms, and the stored period is its negation, -7 200 000.
        assertEquals("every two hours (kept negated for a fixed delay)", -2 * 60 * 60 * 1000L, field(TimerTask.class, task, "period"));
        // Running the task directly fires the refresh without waiting two hours.
        task.run();
        Intent start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RefreshAllChannelServer.class.getName(), grid.getPackageManager().resolveService(start, 0).serviceInfo.name);

        // Turning the refresh switch off clears the static timer and cancels it, which is why
        // scheduling on the old timer throws IllegalStateException.
        openSettings(grid).getContentView().findViewById(R.id.setting_refresh).performClick();
        assertNull(timer.get(null));
        assertThrows(IllegalStateException.class, () -> running.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 1));
        // The earlier start was already taken off the queue, so null means the switch-off started
        // no new refresh.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    static long deskRequests() {
        // Counts the logged requests whose path contains /desk_data.php.
        return ContentServer.requests().stream().filter(r -> r.contains("/desk_data.php")).count();
    }

    @Test
    public void clearCacheDeletesImagesAndToastsAndCloseDismisses() throws Exception {
        Activity grid = grid();
        File image = new File(StoragePaths.getAllImageDir(), "old.jpg");
        image.getParentFile().mkdirs();
        // createNewFile returns false when the file is left over from a previous run, so existing
        // counts too.
        assertTrue(image.createNewFile() || image.exists());
        grid.findViewById(R.id.menuClearCache).performClick();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The clearing popup closes itself when done, so waiting for it to close is waiting for
        // the clear to finish.
        await(() -> !popup.isShowing(), 20);
        assertFalse(image.exists());
        assertEquals(grid.getString(R.string.rootblock_clear_cache_success_tip), latestToast());

        grid.findViewById(R.id.menuClearCache).performClick();
        PopupWindow second = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The second popup is closed by its own close button rather than by finishing the clear.
        second.getContentView().findViewById(R.id.cache_clear_close).performClick();
        assertFalse(second.isShowing());
    }
}
