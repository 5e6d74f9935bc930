/*
 * Tests the cover screen from a launch: the first-start net-tip dialog, the cover image downloaded
 * from the local ContentServer, the stored cover shown on the next start, and the download's error
 * paths. AppStart launches the cover activity, and confirmAndShowCover confirms the tip and waits
 * for CoverView to record a cover path. The error tests run CoverDownloadTask directly with a
 * handler that copies every message it receives. An empty message list plus a missing Cover.dat
 * means the existing cover was kept.
 */
package com.zalrito.ZAKER_HD.cover;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.pad.support.AppParams;
import com.zalrito.pad.support.StoragePaths;
import com.zalrito.start.AppStart;
import com.zalrito.stub.ContentServer;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The cover job from the start: net-tip dialog, the cover fetched from the stand-in, the stored cover, errors. */
@RunWith(RobolectricTestRunner.class)
public class CoverJobTest {

    private static CoverView coverView(Activity activity) {
        // The tests read coverImagePath and coverImage straight from this view's fields.
        return (CoverView) activity.findViewById(R.id.coverView);
    }

    /** Confirms the first start's net tip and waits for the served cover to be shown; returns its file. */
    private static File confirmAndShowCover(Activity activity) throws Exception {
        assertNotNull("net tip shown on a first start", AppStart.netTip());
        AppStart.confirmNetTip(true);
        // The cover arrives asynchronously, so the test waits until the view's path is no longer
        // null.
        assertTrue("cover downloaded", AppStart.waitFor(() -> coverView(activity).coverImagePath != null));
        return new File(coverView(activity).coverImagePath);
    }

    private static File coverDat() {
        return new File(StoragePaths.getLocalCoverDir() + "Cover.dat");
    }

    @Test
    public void confirmShowsTheCoverServedByTheStandIn() throws Exception {
        Activity activity = AppStart.launch();
        File cover = confirmAndShowCover(activity);
        // Byte equality with the stub file shows the stored cover is exactly what ContentServer
        // served.
        assertArrayEquals(Files.readAllBytes(new File("stubs/data/img/cover.jpg").toPath()), Files.readAllBytes(cover.toPath()));
        BitmapDrawable shown = (BitmapDrawable) coverView(activity).coverImage.getDrawable();
        assertEquals(1024, shown.getBitmap().getWidth());
        // A successful download leaves Cover.dat. The error tests use its absence to show that
        // nothing was stored.
        assertTrue(coverDat().isFile());
        // Confirming stores IsShowNetTip as false, which is why the second start shows no tip.
        // Cancelling leaves the default true.
        assertFalse(activity.getSharedPreferences("net_tips", 0).getBoolean("IsShowNetTip", true));
    }

    @Test
    public void cancelClosesTheCover() throws Exception {
        Activity activity = AppStart.launch();
        AppStart.netTip().findViewById(R.id.zaker_dialog_no).performClick();
        // Declining the tip finishes the cover activity and closes the tip.
        assertTrue(activity.isFinishing());
        assertNull(AppStart.netTip());
        assertTrue(activity.getSharedPreferences("net_tips", 0).getBoolean("IsShowNetTip", true));
    }

    @Test
    public void secondStartShowsTheStoredCoverAtOnce() throws Exception {
        Activity first = AppStart.launch();
        String stored = confirmAndShowCover(first).getAbsolutePath();
        // The activity is finished, but the stored files and preferences stay for the second
        // launch.
        first.finish();
        Activity second = AppStart.launch();
        assertNull("no net tip once confirmed", AppStart.netTip());
        assertEquals(stored, coverView(second).coverImagePath);
        assertTrue(coverView(second).coverImage.getDrawable() instanceof BitmapDrawable);
    }

    /** Runs the cover download as CoverView starts it and returns the messages it sent to the UI. */
    private static List<Message> runDownload() {
        List<Message> sent = new ArrayList<>();
        new CoverDownloadTask(null, null, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // Message.obtain copies the message, because the looper recycles the original
                // after handleMessage returns.
                sent.add(Message.obtain(message));
            }
        }).run();
        ShadowLooper.idleMainLooper();
        return sent;
    }

    @Test
    public void replyWithStatOtherThanOneKeepsTheCover() throws Exception {
        AppStart.launch();
        // With an unknown appId, the server's reply carries a stat other than 1, and the task then
        // sends no message.
        AppParams.appId = "UnknownApp";
        assertTrue(runDownload().isEmpty());
        // The last logged request is to cover.php, so the empty result comes from the reply and
        // not from a failed connection.
        assertTrue(ContentServer.requests().get(ContentServer.requests().size() - 1).contains("cover.php?_version"));
        assertFalse(coverDat().exists());
    }

    @Test
    public void unreachableServerKeepsTheCover() throws Exception {
        AppStart.launch();
        int requests = ContentServer.requests().size();
        // Binding port 0 claims a free port, and closing it leaves nothing listening there.
        // Connections made through a proxy on that port then fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            assertTrue(runDownload().isEmpty());
        } finally {
            // ContentServer is started again in finally whatever the outcome, so later tests don't
            // inherit the closed port.
            ContentServer.start();
        }
        // An unchanged request count shows the download never reached the server.
        assertEquals(requests, ContentServer.requests().size());
        assertFalse(coverDat().exists());
    }
}
