/*
 * Robolectric tests that drive PicBrowserActivity through the intents the app sends, with articles
 * loaded through ArticleListAction and checked against what ContentServer received. The helpers
 * find an article by its picture count and open the browser on it. They then reach into the view
 * tree for the pager, the image on a tagged page and the thumbnail strip in the bottom bar. Touch
 * helpers build raw MotionEvents for taps, drags and two-finger gestures. The tests cover the
 * starting picture, swipe and thumbnail navigation, zoom and pan, saving, closing and the
 * read-stat post.
 */
package com.zalrito.ZAKER_HD.pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.background.LocalImageCache;
import com.zalrito.pad.action.ArticleListAction;
import com.zalrito.pad.model.ArticleMediaModel;
import com.zalrito.pad.model.ArticleModel;
import com.zalrito.pad.net.FileDownloader;
import com.zalrito.pad.support.StoragePaths;
import com.zalrito.start.AppStart;
import com.zalrito.stub.ContentServer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The picture browser's jobs, started as the app starts it: from a photo channel's block (ArticleModel,
 * readStart, channelPk) or from a picture in an article (index, ArticleModel), with the article read from
 * the stand-in's channel through ArticleListAction.
 */
@RunWith(RobolectricTestRunner.class)
public class PicBrowserJobTest {
    /**
     * Set as a side effect of article() from the loaded version's info; openFromPhotoBlock reads
     * it in the same call chain, after article() has run as the first putExtra argument.
     */
    private String readStat;

    /** The first article of the channel's first list page with this many pictures. */
    private ArticleModel article(String pk, int pictures) throws Exception {
        // The tests later inspect the requests and readstat posts ContentServer received, so it is
        // started before anything is loaded.
        ContentServer.start();
        ArticleListAction action = new ArticleListAction();
        action.loadNewData(false, pk, "http://api.reader.example/reader/articles.php?app_id=" + pk, null);
        // Uses the newest stored version of the channel, and takes the readstat from that
        // version's info so the photo-block intent carries the matching value.
        String version = action.getRecentVersion(pk);
        readStat = action.getInfo(pk, version).getReadstat();
        // Only the first page is scanned and the first article whose picture count matches is
        // returned, so the result depends on the order of that page.
        for (Object o : action.getArticlesByPage(pk, 1, version).getModels()) {
            if (((ArticleModel) o).getMedia_list().size() == pictures) {
                return (ArticleModel) o;
            }
        }
        throw new AssertionError("no article with " + pictures + " pictures");
    }

    /** ArticleListActivity.openArticle for a photo block. */
    private ActivityController<PicBrowserActivity> openFromPhotoBlock() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicBrowserActivity.class)
                .putExtra("ArticleModel", article("12", 3)).putExtra("readStart", readStat).putExtra("channelPk", "12");
        // Returns the controller rather than the activity so the read-stat test can drive pause,
        // stop and destroy itself.
        return Robolectric.buildActivity(PicBrowserActivity.class, intent).setup();
    }

    /** ArticlePageView.openPicture: a picture tapped in an article. */
    private PicBrowserActivity openFromArticle(ArticleModel article, int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicBrowserActivity.class)
                .putExtra("index", index).putExtra("ArticleModel", article);
        return Robolectric.buildActivity(PicBrowserActivity.class, intent).setup().get();
    }

    private static ViewPager pager(PicBrowserActivity a) {
        // The pager is the first child of the content view, not a view with its own id.
        return (ViewPager) ((ViewGroup) a.findViewById(R.id.pic_content_view)).getChildAt(0);
    }

    private static ImageView picture(PicBrowserActivity a, int index) {
        // Pages are tagged with their Integer index, and the image is the first child of the page.
        return (ImageView) ((ViewGroup) pager(a).findViewWithTag(index)).getChildAt(0);
    }

    private static boolean loaded(PicBrowserActivity a, int index) throws Exception {
        // A BitmapDrawable only appears once the picture is decoded, so this polls through
        // AppStart.waitFor and returns what that reports.
        return AppStart.waitFor(() -> picture(a, index).getDrawable() instanceof BitmapDrawable);
    }

    private static ViewGroup strip(PicBrowserActivity a) {
        // The thumbnails are the children of the bottom bar's first child, in picture order.
        return (ViewGroup) ((ViewGroup) a.findViewById(R.id.pic_browser_bottombar)).getChildAt(0);
    }

    /** Index of the one thumbnail with the selected background. */
    private static int selectedThumb(PicBrowserActivity a) {
        ViewGroup strip = strip(a);
        for (int i = 0; i < strip.getChildCount(); i++) {
            // Compares the resource id the background was created from, so exactly one highlighted
            // thumbnail gives its index and none gives -1.
            if (Shadows.shadowOf(strip.getChildAt(i).getBackground()).getCreatedFromResId() == R.drawable.pic_browser_switch_selected) {
                return i;
            }
        }
        return -1;
    }

    private static float scale(ImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        // Only the horizontal scale is read; the tests compare it with the scale measured after
        // loading, never with a fixed number.
        return values[Matrix.MSCALE_X];
    }

    private static void touch(View view, long down, long at, int action, float x, float y) {
        // Single-pointer events with no meta state, all sharing the gesture's down time.
        view.dispatchTouchEvent(MotionEvent.obtain(down, at, action, x, y, 0));
    }

    /**
     * Sends a down, ten evenly spaced moves 10 ms apart and an up at 110 ms; from x 1000 to 200
     * each move steps 80 px, so the fifth is at x 600.
     */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        touch(view, t, t, MotionEvent.ACTION_DOWN, x0, y0);
        for (int k = 1; k <= 10; k++) {
            touch(view, t, t + 10 * k, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * k / 10, y0 + (y1 - y0) * k / 10);
        }
        touch(view, t, t + 110, MotionEvent.ACTION_UP, x1, y1);
    }

    @Test
    public void opensOnTheGivenPictureWithTheStripOnlyForSeveral() throws Exception {
        ArticleModel photo = article("12", 3);
        PicBrowserActivity a = openFromArticle(photo, 1);
        assertEquals(1, pager(a).getCurrentItem());
        assertTrue("picture loaded from the stand-in", loaded(a, 1));
        String url = ((ArticleMediaModel) photo.getMedia_list().get(1)).getUrl();
        // The server logs only the path, so the URL is compared from its "/img/" part onward.
        assertTrue(ContentServer.requests().contains("GET " + url.substring(url.indexOf("/img/"))));
        assertEquals(3, strip(a).getChildCount());
        assertEquals(1, selectedThumb(a));

        // An article with a single picture gets no bottom bar at all, not just an empty strip.
        PicBrowserActivity single = openFromArticle(article("10", 1), 0);
        assertTrue(loaded(single, 0));
        assertNull(single.findViewById(R.id.pic_browser_bottombar));
    }

    @Test
    public void swipingMovesToTheNextPictureAndTheStripFollows() throws Exception {
        PicBrowserActivity a = openFromArticle(article("12", 3), 0);
        assertTrue(loaded(a, 0));
        // An 800 px leftward drag on the decor view turns the page; idling two seconds lets the
        // pager settle before its position is read.
        drag(a.getWindow().getDecorView(), 1000, 400, 200, 400);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, pager(a).getCurrentItem());
        assertEquals(1, selectedThumb(a));
        assertTrue(loaded(a, 1));
    }

    @Test
    public void tappingAThumbnailShowsThatPicture() throws Exception {
        PicBrowserActivity a = openFromArticle(article("12", 3), 0);
        // Clicking the third thumbnail moves the pager straight to page 2 and moves the highlight
        // with it.
        strip(a).getChildAt(2).performClick();
        assertEquals(2, pager(a).getCurrentItem());
        assertEquals(2, selectedThumb(a));
        assertTrue(loaded(a, 2));
    }

    @Test
    public void zoomByToolbarDoubleTapAndPinchAndPanWhenZoomed() throws Exception {
        PicBrowserActivity a = openFromArticle(article("12", 3), 0);
        assertTrue(loaded(a, 0));
        ImageView image = picture(a, 0);
        float base = scale(image);
        // The toolbar buttons use the ids 0 to 3: 0 doubles the scale and 1 returns it to the
        // base, with one idle second for the change to run.
        a.findViewById(0).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2 * base, scale(image), 0.01f);
        a.findViewById(1).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(base, scale(image), 0.01f);

        // A one-element array lets the lambda count clicks.
        int[] clicks = {0};
        image.setOnClickListener(v -> clicks[0]++);
        long t = SystemClock.uptimeMillis();
        // Two taps 100 ms apart but 400 px and 250 px apart, so the scale must stay and each tap
        // counts as a click.
        touch(image, t, t, MotionEvent.ACTION_DOWN, 600, 400);
        touch(image, t, t + 50, MotionEvent.ACTION_UP, 600, 400);
        touch(image, t + 100, t + 100, MotionEvent.ACTION_DOWN, 200, 150);
        touch(image, t + 100, t + 150, MotionEvent.ACTION_UP, 200, 150);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("two quick taps far apart are no double tap", base, scale(image), 0.01f);
        assertEquals("but two single taps, each a click", 2, clicks[0]);

        t = SystemClock.uptimeMillis();
        // Two taps on the same spot 100 ms apart make a double tap: the scale doubles and the
        // click count stays at 2.
        for (int k = 0; k < 2; k++, t += 100) {
            touch(image, t, t, MotionEvent.ACTION_DOWN, 600, 400);
            touch(image, t, t + 50, MotionEvent.ACTION_UP, 600, 400);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("double tap zooms in", 2 * base, scale(image), 0.01f);
        assertEquals(2, clicks[0]);
        t = SystemClock.uptimeMillis();
        // The pan counts from the first move, not from the down point: from (580,390) to (500,350)
        // the scroll is 80 and 40.
        touch(image, t, t, MotionEvent.ACTION_DOWN, 600, 400);
        touch(image, t, t + 20, MotionEvent.ACTION_MOVE, 580, 390);
        touch(image, t, t + 40, MotionEvent.ACTION_MOVE, 500, 350);
        assertEquals("one finger pans the zoomed picture", 80, image.getScrollX());
        assertEquals(40, image.getScrollY());
        touch(image, t, t + 60, MotionEvent.ACTION_UP, 500, 350);
        // Back to the base scale so the pinch starts from it.
        a.findViewById(1).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(base, scale(image), 0.01f);

        // The pointers start 200 px apart (x 500 and 700); after the move they are 400 px apart (x
        // 400 and 800), and that ratio of 2 is expected to double the scale.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = 500; at[1].x = 700; at[0].y = at[1].y = 400;
        t = SystemClock.uptimeMillis();
        touch(image, t, t, MotionEvent.ACTION_DOWN, 500, 400);
        // The pointer index 1 is packed into the action bits to mark the second finger going down.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        at[0].x = 400; at[1].x = 800;
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        assertEquals("spreading two fingers twice as far doubles the scale", 2 * base, scale(image), 0.01f);
    }

    @Test
    public void theStripFollowsTheSecondFingerWhenTheFirstLifts() throws Exception {
        // The strip has to follow the pointer id still down, not the pointer at index 0.
        PicBrowserActivity a = openFromArticle(article("12", 3), 0);
        View strip = strip(a), thumb = strip(a).getChildAt(0);
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[0].id = 0;
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = (thumb.getLeft() + thumb.getRight()) / 2f;
        at[1].x = at[0].x + 100;
        at[0].y = at[1].y = thumb.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        touch(strip, t, t, MotionEvent.ACTION_DOWN, at[0].x, at[0].y);
        // The second finger lands 100 px right of the first thumb's center; the ACTION_POINTER_UP
        // with no index bits lifts index 0, the first finger.
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_POINTER_UP, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        // The remaining finger, id 1, moves 60 px left three times, 180 px in all, in
        // single-pointer events, which must scroll the strip to a positive scrollX.
        for (int k = 1; k <= 3; k++) {
            at[1].x -= 60;
            strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 + 10 * k, MotionEvent.ACTION_MOVE, 1,
                    new MotionEvent.PointerProperties[] {ids[1]}, new MotionEvent.PointerCoords[] {at[1]}, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        assertTrue("dragged left by the finger still down", strip.getScrollX() > 0);
    }

    @Test
    public void saveCopiesThePictureIntoStoredPicturesAndTheMediaStore() throws Exception {
        // Robolectric gives each test a new files dir, while the image cache keeps the storage root it was
        // first built with (on a device one process has one root): the app's root is set back to that one.
        Field prefixes = LocalImageCache.class.getDeclaredField("cachePrefixes");
        prefixes.setAccessible(true);
        // The new root is the directory two levels above the second cache prefix.
        StoragePaths.rootDir = new File(((String[]) prefixes.get(null))[1]).getParentFile().getParent();
        PicBrowserActivity a = openFromArticle(article("12", 3), 0);
        assertTrue(loaded(a, 0));
        // Button 2 saves: the stored copy is named after the cache file plus ".jpg" and must have
        // the same length.
        a.findViewById(2).performClick();
        assertEquals(a.getString(R.string.save_pic_success), toastText());
        String url = ((ArticleMediaModel) a.article.getMedia_list().get(0)).getUrl();
        File cached = new File(FileDownloader.getCachedPath(url));
        File stored = new File(StoragePaths.getStorePicDir(), cached.getName() + ".jpg");
        assertEquals(cached.length(), stored.length());
        // The last MediaStore row must be the new picture, by display name and by the length of
        // the file at its data path.
        try (Cursor row = a.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertTrue(row.moveToLast());
            assertEquals(stored.getName(), row.getString(row.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)));
            assertEquals(cached.length(), new File(row.getString(row.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))).length());
        }

        // The picture no longer in the cache: nothing to copy, the failure toast.
        assertTrue(cached.delete());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // With the cache file gone, the same button shows the failure toast instead.
        a.findViewById(2).performClick();
        assertEquals(a.getString(R.string.save_pic_failed), toastText());
    }

    private static String toastText() {
        // The toast uses a custom view whose text sits in the R.id.show TextView.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.show)).getText().toString();
    }

    @Test
    public void closeByToolbarBackOrDownwardSwipe() throws Exception {
        ArticleModel photo = article("12", 3);
        PicBrowserActivity byButton = openFromArticle(photo, 0);
        // Button 3 finishes the activity with the down_out exit animation.
        byButton.findViewById(3).performClick();
        assertTrue(byButton.isFinishing());
        assertEquals(R.anim.down_out, Shadows.shadowOf(byButton).getPendingTransitionExitAnimationResourceId());

        PicBrowserActivity byBack = openFromArticle(photo, 0);
        byBack.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        byBack.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(byBack.isFinishing());

        PicBrowserActivity bySwipe = openFromArticle(photo, 0);
        View window = bySwipe.getWindow().getDecorView();
        // A 10 px diagonal drag keeps the activity open, and a 400 px downward drag closes it.
        drag(window, 600, 300, 610, 310);
        assertFalse("a short drag keeps it open", bySwipe.isFinishing());
        drag(window, 600, 100, 610, 500);
        assertTrue(bySwipe.isFinishing());
    }

    @Test
    public void leavingAfterASecondSendsTheReadStat() throws Exception {
        ActivityController<PicBrowserActivity> quick = openFromPhotoBlock();
        // Counted first because posts collected before this test stay in the list; the new post is
        // read at that index.
        int before = ContentServer.posts("readstat").size();
        // Closed at once, so this visit is under a second and must send nothing.
        quick.pause().stop().destroy();
        ActivityController<PicBrowserActivity> viewed = openFromPhotoBlock();
        ArticleModel article = viewed.get().article;
        Thread.sleep(1100);
        viewed.get().findViewById(3).performClick();
        viewed.pause().stop().destroy();
        assertTrue(AppStart.waitFor(() -> ContentServer.posts("readstat").size() > before));
        // The extra wait lets any second post arrive, so the count check can show exactly one.
        Thread.sleep(200);
        List<Map<String, String>> stats = ContentServer.posts("readstat");
        assertEquals("only the visit of a second or more", before + 1, stats.size());
        Map<String, String> stat = stats.get(before);
        assertEquals(article.getPk(), stat.get("pk"));
        assertEquals(article.getTitle(), stat.get("title"));
        assertEquals("12", stat.get("app_id"));
        // readlast is whole seconds, so after 1.1 s it must be at least 1.
        assertTrue(Integer.parseInt(stat.get("readlast")) >= 1);
    }
}
