/*
 * Drives one app start on Robolectric through static helpers that all work on Robolectric's single
 * main looper. launch() brings up the content server and the launcher activity, netTip() and
 * confirmNetTip() find and press the dialog, waitFor() polls until a condition holds, and
 * screenshot() draws a view into a PNG. Each helper idles the looper after acting, because clicks
 * and replies post work there that does not run otherwise in the test thread. The order matters:
 * launch first, then the dialog, then waiting and drawing.
 */
package com.zalrito.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.app.Dialog;
import android.view.View;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.cover.CoverView;
import com.zalrito.stub.ContentServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start on Robolectric, its host here: the Application and the launcher activity come from the
 * manifest, the app runs its own onCreate chain against the content server stand-in (ContentServer), and the
 * screen is saved as target/screens/start.png; on a first start the net-tip dialog is saved as net-tip.png,
 * confirmed, and the cover the stand-in serves is saved as cover.png.
 * Run it with the README's start command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Starts the activity that answers MAIN/LAUNCHER, as the launcher would. */
    public static Activity launch() throws Exception {
        // The server and the proxy properties must be in place before setup() runs the app's
        // onCreate chain, whose first requests go out at once.
        ContentServer.start();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) throws IndexOutOfBoundsException when the manifest declares no MAIN/LAUNCHER
        // activity for the package.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup() runs create, start, resume and makes the window visible; idling for two seconds
        // then runs tasks posted with delays up to that long.
        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return activity;
    }

    /** The net-tip dialog if it is showing, else null. */
    public static Dialog netTip() {
        // Only the last dialog shown is seen, so a later dialog hides the net tip from this check;
        // isShowing drops one already dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Confirms the net-tip dialog, first checking "don't show again" when check is true. */
    public static void confirmNetTip(boolean check) {
        // Assumes the tip is showing: if netTip() gives null, the findViewById call throws
        // NullPointerException.
        Dialog dialog = netTip();
        if (check) {
            dialog.findViewById(R.id.zaker_dialog_check_layout).performClick();
        }
        dialog.findViewById(R.id.zaker_dialog_yes).performClick();
        // Runs the work the two clicks posted, so the dialog is gone and the app's follow-up has
        // started when this returns.
        ShadowLooper.idleMainLooper();
    }

    /** Idles the main looper until done holds, for at most ten seconds; returns whether it held. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is wall-clock time; the 20 ms sleep between passes lets the server's
        // threads answer before the looper is idled again.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Draws the activity's window into a PNG under target/screens and returns its path. */
    public static String screenshot(Activity activity, String name) throws Exception {
        return screenshot(activity.getWindow().getDecorView(), name);
    }

    static String screenshot(View root, String name) throws Exception {
        // createBitmap throws on a width or height of zero, so the view must already be laid out;
        // native graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // The mkdirs result is not checked; if the folder cannot be made, the FileOutputStream
        // constructor throws instead.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        System.out.println("Screen saved: " + screenshot(activity, "start"));
        // The tip appears only on a first start; on later starts only the start screen is saved.
        if (netTip() != null) {
            System.out.println("Net tip saved: " + screenshot(netTip().getWindow().getDecorView(), "net-tip"));
            confirmNetTip(true);
            // The cover counts as shown once the CoverView's coverImagePath is set; the screenshot
            // is taken whether or not that happens within ten seconds.
            waitFor(() -> ((CoverView) activity.findViewById(R.id.coverView)).coverImagePath != null);
            System.out.println("Cover saved: " + screenshot(activity, "cover"));
        }
    }
}
