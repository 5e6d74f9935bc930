/*
 * Exercises WriteWeiboDialog, an activity started with a post URL and a pk, against the local
 * ContentServer. open starts it with the extras the list puts in. submit clicks send, checks the
 * immediate posting toast and that the dialog finishes, then waits for the final toast and returns
 * the newly recorded post, if any. One test picks a picture through an ACTION_PICK result and
 * checks the text and picture of the multipart post. The other checks that empty text is refused,
 * sends a text-only post for pk 100003, and sees a send fail once AppParams.appId is changed.
 */
package com.zalrito.ZAKER_HD.article.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.component.ZAKERImage;
import com.zalrito.pad.support.AppParams;
import com.zalrito.start.AppStart;
import com.zalrito.stub.ContentServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Writing a weibo from the list's post button: text, a picked picture, the multipart post the stand-in records. */
@RunWith(RobolectricTestRunner.class)
public class WriteWeiboJobTest {

    /**
     * Points the dialog at ContentServer's post endpoint. The request log check shows the dialog
     * adds a _udid query to it.
     */
    private static final String POST_URL = "http://api.reader.example/weibo/post.php";

    /** Starts the dialog with the extras ArticleListActivity.onPost puts in. */
    private static Activity open(String pk) {
        ContentServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteWeiboDialog.class)
                .putExtra("url", POST_URL).putExtra("pk", pk);
        return Robolectric.buildActivity(WriteWeiboDialog.class, intent).setup().get();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Submits and waits for the toast that ends the post; returns the stand-in's new post or null. */
    private static Map<String, String> submit(Activity dialog, int endToast) throws Exception {
        // Counting posts before the click lets the new one be found by index, even when earlier
        // posts are already recorded.
        int before = ContentServer.posts("post").size();
        dialog.findViewById(R.id.weibo_dialog_submit).performClick();
        assertEquals(text(R.string.posting_new_weibo), ShadowToast.getTextOfLatestToast());
        // The dialog finishes as soon as sending starts, before the result is known, so the
        // outcome shows up only as a toast.
        assertTrue(dialog.isFinishing());
        assertTrue(AppStart.waitFor(() -> text(endToast).equals(ShadowToast.getTextOfLatestToast())));
        // If the count grew, the post at the old size is the first new one. A failed send records
        // nothing, so null is returned.
        return ContentServer.posts("post").size() > before ? ContentServer.posts("post").get(before) : null;
    }

    @Test
    public void pickedPictureIsPostedWithTheDefaultText() throws Exception {
        Activity dialog = open("100000");
        dialog.findViewById(R.id.weibo_select_pic).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(dialog).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The result is delivered below against this same intent, so it reaches the dialog under
        // request code 100.
        assertEquals(100, pick.requestCode);

        // The picked picture is a temp copy of a stub image, so its byte length is known for the
        // pic check.
        File picture = File.createTempFile("picked", ".jpg");
        Files.copy(new File("stubs/data/img/a1.jpg").toPath(), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // RESULT_OK with a file Uri as the data is the shape of a gallery pick.
        shadowOf(dialog).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ZAKERImage preview = (ZAKERImage) dialog.findViewById(R.id.weibo_select_pic);
        assertTrue("preview shows the picture", AppStart.waitFor(preview::isLoaded));
        // With nothing typed, picking a picture fills the input with share_pic, and that text is
        // what gets posted.
        assertEquals(text(R.string.share_pic), ((EditText) dialog.findViewById(R.id.weibo_dialog_edittext)).getText().toString());

        Map<String, String> post = submit(dialog, R.string.send_success);
        assertEquals(text(R.string.share_pic), post.get("content"));
        // The pic field is the uploaded part's length followed by " bytes". Equal to the file
        // length means the whole picture was sent.
        assertEquals(picture.length() + " bytes", post.get("pic"));
        assertTrue(ContentServer.requests().stream().anyMatch(r -> r.startsWith("POST /weibo/post.php?_udid=")));
    }

    @Test
    public void typedTextToTencentWithoutPictureAndTheRejectedCases() throws Exception {
        Activity dialog = open("100003");
        EditText input = (EditText) dialog.findViewById(R.id.weibo_dialog_edittext);
        // With an empty input, the error toast shows and the dialog stays open, so nothing is
        // sent.
        dialog.findViewById(R.id.weibo_dialog_submit).performClick();
        assertEquals("empty text is not sent", text(R.string.weibo_error_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());

        input.setText("Hello from the tablet");
        Map<String, String> post = submit(dialog, R.string.send_success);
        assertEquals("Hello from the tablet", post.get("content"));
        // With no picture picked, the post has no pic part at all.
        assertFalse(post.containsKey("pic"));

        // Changing the static appId makes the send end with send_fail. It is restored in finally,
        // because later tests would otherwise inherit it.
        AppParams.appId = "UnknownApp";
        try {
            Activity refused = open("100000");
            ((EditText) refused.findViewById(R.id.weibo_dialog_edittext)).setText("refused");
            submit(refused, R.string.send_fail);
        } finally {
            AppParams.appId = "AndroidPad";
        }
    }
}
