/*
 * Drives the article screen's comment pane end to end under Robolectric, against the local
 * ContentServer. openArticle fetches SNS info and one channel's list through the app's own
 * actions, then starts ArticleContentActivity with the extras it reads. openComments finds the
 * visible comment button, clicks it and returns the dialog. One test signs in through the login
 * web view and then posts a reply; the other closes the login and checks that no reply was
 * recorded. The static article field carries the opened article's pk from openArticle to the
 * assertions.
 */
package com.zalrito.ZAKER_HD.article.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.article.articlecontent.ArticleContentActivity;
import com.zalrito.ZAKER_HD.background.SnsInfoLoader;
import com.zalrito.ZAKER_HD.menu.MenuAccreditStore;
import com.zalrito.pad.action.ArticleContentAction;
import com.zalrito.pad.action.ArticleListAction;
import com.zalrito.pad.model.ChannelBox;
import com.zalrito.pad.support.StoragePaths;
import com.zalrito.start.AppStart;
import com.zalrito.stub.ContentServer;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Commenting on an article from the article screen: Sina login first, then the reply the stand-in records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class CommentJobTest {

    /**
     * Set by openArticle to the first pk of the loaded channel, so the list URL and the recorded
     * reply can be matched against it. It is static and each test overwrites it.
     */
    private static String article;

    /** The grid's SNS info refresh, the channel loaded as its list loads it, and the article screen as the list opens it. */
    private static Activity openArticle() throws Exception {
        ContentServer.start();
        // The login URL checked later comes from SNS info, so that info has to be on disk before
        // the article screen starts. The wait below polls for snsinfo.dat instead of assuming the
        // refresh is done when this call returns.
        new SnsInfoLoader().refreshSnsInfoIfStale(RuntimeEnvironment.getApplication());
        assertTrue(AppStart.waitFor(() -> new File(StoragePaths.getInfoDir() + "snsinfo.dat").isFile()));
        // Loading the list stores the channel's data, so getRecentVersion and getAllPks can read
        // it back on the next lines.
        assertTrue(new ArticleListAction().loadNewData(false, "10", "http://api.reader.example/reader/articles.php?app_id=10", null).isSuccess());
        String version = new ArticleContentAction().getRecentVersion("10");
        // getAllPks returns an untyped list, hence the cast. Index 0 needs the served channel to
        // have at least one article; otherwise get throws.
        article = (String) new ArticleContentAction().getAllPks("10", version).get(0);
        ChannelBox box = new ChannelBox();
        box.setPk("10");
        box.setTitle("Headlines");
        box.setApiUrl("http://api.reader.example/reader/articles.php?app_id=10");
        box.setDataType("news");
        Bundle extras = new Bundle();
        extras.putString("pk", article);
        extras.putString("version", version);
        extras.putSerializable("ChannelBox", box);
        extras.putBoolean("isSNS", false);
        extras.putInt("bar_height", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleContentActivity.class).putExtras(extras);
        Activity activity = Robolectric.buildActivity(ArticleContentActivity.class, intent).setup().get();
        // setup runs the activity through create, start and resume. Idling the main looper then
        // runs whatever the activity posted, so the bar's buttons exist before openComments
        // searches for them.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Depth-first search for the first view with this id that isShown, meaning it and all its
     * ancestors are visible and it is attached. A hidden match is skipped but its children are
     * still searched. Returns null when nothing matches.
     */
    private static View shown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a leaf view ends the loop at once
        // without a cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the article bar's comment button and returns the comment pane. */
    private static Dialog openComments(Activity activity) {
        View button = shown(activity.getWindow().getDecorView(), R.id.social_comment);
        assertNotNull("comment button on the article's bar", button);
        button.performClick();
        ShadowLooper.idleMainLooper();
        // getLatestDialog returns whatever dialog was shown last. Checking that it is a showing
        // CommentDialog is what proves the click opened the pane.
        Dialog comments = ShadowDialog.getLatestDialog();
        assertTrue(comments instanceof CommentDialog && comments.isShowing());
        return comments;
    }

    /**
     * A plain GET on the test thread. An error status makes getInputStream throw, which fails the
     * test.
     */
    private static String get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void commentAfterSinaLoginReachesTheStandIn() throws Exception {
        Activity activity = openArticle();
        Dialog comments = openComments(activity);
        WebView list = (WebView) comments.findViewById(R.id.comment_webview);
        String listUrl = shadowOf(list).getLastLoadedUrl();
        // The list URL carries the device's _udid and ends with this article's pk. The same URL is
        // fetched again at the end to look for the new reply.
        assertTrue(listUrl, listUrl.startsWith("http://api.reader.example/weibo/comments.php?_udid=") && listUrl.endsWith("&pk=" + article));
        EditText input = (EditText) comments.findViewById(R.id.comment_input_edittext);
        // While Sina is not bound, the no-bind hint is set as the input's text, not as a hint, so
        // getText is what gets compared.
        assertEquals(text(R.string.comment_hint_no_bind_sina), input.getText().toString());

        // Not bound: ticking "also post to Weibo" opens the Sina login page first.
        comments.findViewById(R.id.comment_checkbox).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login instanceof WebViewDialog && login.isShowing());
        WebView page = (WebView) login.findViewById(R.id.webview);
        String loginUrl = shadowOf(page).getLastLoadedUrl();
        assertTrue(loginUrl, loginUrl.startsWith("http://api.newsreader.example/newsuser/sns/login.php?pk=100000&_udid="));
        // The user follows the page's sign-in link; the web view loads it and reports the finished page.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(get(loginUrl));
        assertTrue(link.find());
        String signedIn = link.group(1).replace("&amp;", "&");
        get(signedIn);
        // The shadow WebView makes no network request, so the link was requested above to reach
        // the server. This call makes later loadUrl calls report start and finish to the client,
        // so it has to come before loadUrl for the dialog to see the signed-in page finish.
        shadowOf(page).performSuccessfulPageLoadClientCallbacks();
        page.loadUrl(signedIn);
        ShadowLooper.idleMainLooper();
        assertFalse(login.isShowing());
        assertTrue(new MenuAccreditStore(activity).isAccredited("100000"));
        // Once bound, the no-bind text is cleared from the input, leaving it empty.
        assertEquals("", input.getText().toString());

        input.setText("A good read");
        comments.findViewById(R.id.comment_send_button).performClick();
        // The click shows the posting toast right away. The success toast comes later from the
        // background send, hence the wait.
        assertEquals(text(R.string.posting_comment), ShadowToast.getTextOfLatestToast());
        assertTrue(AppStart.waitFor(() -> text(R.string.comment_success).equals(ShadowToast.getTextOfLatestToast())));
        List<Map<String, String>> replies = ContentServer.posts("reply");
        // The last recorded reply is used, because replies from earlier tests may already be in
        // ContentServer's list.
        Map<String, String> reply = replies.get(replies.size() - 1);
        assertEquals(article, reply.get("pk"));
        assertEquals("A good read", reply.get("content"));
        assertEquals("forward ticked before the login", "1", reply.get("forward"));
        // After a successful send, the comment web view is reloaded exactly once.
        assertEquals(1, shadowOf(list).getReloadInvocations());
        assertTrue(get(listUrl).contains("<p>A good read</p>"));
    }

    @Test
    public void closingTheLoginSendsNothing() throws Exception {
        Activity activity = openArticle();
        Dialog comments = openComments(activity);
        // Counting replies before the click lets the final check prove that nothing was added,
        // whatever earlier tests recorded.
        int replies = ContentServer.posts("reply").size();
        // While unbound, send opens the login instead of posting.
        comments.findViewById(R.id.comment_send_button).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login instanceof WebViewDialog && login.isShowing());
        login.findViewById(R.id.webview_close).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(login.isShowing());
        assertFalse(new MenuAccreditStore(activity).isAccredited("100000"));
        assertEquals(replies, ContentServer.posts("reply").size());
        // Closing the login leaves the comment pane open.
        assertTrue(comments.isShowing());
    }
}
