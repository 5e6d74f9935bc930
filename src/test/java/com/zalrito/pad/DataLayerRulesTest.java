/*
 * Plain JUnit tests of the data layer: the cover and article JSON parsers on good and bad replies,
 * HttpClient against a local socket that sends broken responses, query building in AppParams, and
 * the version folders ArticleListAction keeps per channel. The tests share no state, except that
 * channelVersionRules points StoragePaths.rootDir at a temporary folder.
 */
package com.zalrito.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalrito.pad.action.ArticleListAction;
import com.zalrito.pad.model.BatchArticleResult;
import com.zalrito.pad.model.CoverResult;
import com.zalrito.pad.net.HttpClient;
import com.zalrito.pad.parser.ArticleJsonParser;
import com.zalrito.pad.parser.CoverJsonParser;
import com.zalrito.pad.support.AppParams;
import com.zalrito.pad.support.StoragePaths;
import com.zalrito.pad.support.exception.ParseException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.json.JSONException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The data layer's rules that the jobs rest on: parsers on good and bad replies, query building, channel versions. */
public class DataLayerRulesTest {

    /**
     * A fresh directory for each test, removed afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void coverParserReadsGoodReplyAndRejectsMissingKeys() throws Exception {
        CoverResult ok = CoverJsonParser.parseCover(
                "{\"stat\":\"1\",\"msg\":\"\",\"data\":{\"title\":\"T\",\"stitle\":\"S\",\"pic\":\"http://p/1.jpg\",\"skey\":\"k\"}}");
        assertTrue(ok.isSuccess());
        assertEquals("http://p/1.jpg", ok.getCoverModel().getPic());
        // A stat of "0" is not a success even when data holds every key, while a missing pic
        // throws JSONException and an empty reply gives null.
        assertFalse(CoverJsonParser.parseCover(
                "{\"stat\":\"0\",\"msg\":\"no\",\"data\":{\"title\":\"\",\"stitle\":\"\",\"pic\":\"\",\"skey\":\"\"}}").isSuccess());
        try {
            CoverJsonParser.parseCover("{\"stat\":\"1\",\"msg\":\"\",\"data\":{\"title\":\"T\"}}");
            fail("a cover without pic must not parse");
        } catch (JSONException expected) {
        }
        assertNull(CoverJsonParser.parseCover(""));
    }

    @Test
    public void articleParserStopsAtFailedStatAndNeedsPages() throws Exception {
        // A stat of "0" gives a failed result that carries msg; a stat of "1" without pages throws
        // ParseException.
        BatchArticleResult failed = ArticleJsonParser.parseArticleData("{\"stat\":\"0\",\"msg\":\"busy\"}");
        assertFalse(failed.isSuccess());
        assertEquals("busy", failed.getMsg());
        try {
            ArticleJsonParser.parseArticleData("{\"stat\":\"1\",\"msg\":\"\",\"data\":{\"info\":{},\"ipadconfig\":{}}}");
            fail("a reply without pages must not parse");
        } catch (ParseException expected) {
        }
    }

    @Test
    public void aReplyCutShortOrNotReallyGzipFailsWithIOException() throws Exception {
        // One reply announces a chunk longer than the bytes that follow, and the other claims gzip
        // for a body that is not gzip.
        String[] replies = {
                "HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n64\r\n{\"stat\":",
                "HTTP/1.1 200 OK\r\nContent-Encoding: gzip\r\nContent-Length: 5\r\n\r\nhello"};
        // Port 0 lets the system pick a free port.
        try (ServerSocket server = new ServerSocket(0)) {
            // Serves one connection per reply, in order, and stops at the first IOException.
            Thread serve = new Thread(() -> {
                for (String reply : replies) {
                    try (Socket socket = server.accept()) {
                        InputStream in = socket.getInputStream();
                        int b, last = 0; // read up to the request's blank line
                        // Each byte is shifted into an int that keeps the last four read, so the
                        // loop ends at the blank line or at the end of the stream.
                        while (last != 0x0d0a0d0a && (b = in.read()) != -1) {
                            last = (last << 8) | b;
                        }
                        // Closing the socket after the write ends the reply early, which is what
                        // cuts the chunked body short.
                        socket.getOutputStream().write(reply.getBytes());
                    } catch (IOException e) {
                        return;
                    }
                }
            });
            serve.start();
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/reader/articles.php";
            for (int i = 0; i < replies.length; i++) {
                // Each call opens its own connection and gets the next reply; both must fail with
                // IOException.
                assertThrows(IOException.class, () -> new HttpClient().httpGet(url));
            }
            // The timeout keeps a stuck server thread from hanging the test.
            serve.join(5000);
        }
    }

    @Test
    public void appendParamsStartsOrExtendsTheQuery() {
        // With no query the parameters open it with "?"; with an existing query they follow "&";
        // either way the result ends with _mcode, and null stays null.
        assertTrue(AppParams.appendParams("http://h/p").startsWith("http://h/p?_udid=" + AppParams.udid + "&_mac="));
        assertTrue(AppParams.appendParams("http://h/p?a=1").startsWith("http://h/p?a=1&_udid="));
        assertTrue(AppParams.appendParams("http://h/p").endsWith("&_mcode=" + AppParams.verifyCode));
        assertNull(AppParams.appendParams(null));
    }

    @Test
    public void channelVersionRules() throws Exception {
        StoragePaths.rootDir = folder.getRoot().getPath();
        ArticleListAction action = new ArticleListAction();
        // With no version folder the channel needs an update.
        assertTrue("no cached version: update needed", action.isNeedUpdate("42", 1));
        long now = System.currentTimeMillis() / 1000;
        // Version folders are named by epoch seconds; old is two hours before fresh, and
        // getRecentVersion picks the newer name.
        String fresh = String.valueOf(now), old = String.valueOf(now - 7200);
        File channel = new File(StoragePaths.getAllChannelDir() + "42");
        assertTrue(new File(channel, old + "/articlesForList").mkdirs());
        assertTrue(new File(channel, fresh + "/articlesForList").mkdirs());
        assertEquals(fresh, action.getRecentVersion("42"));
        assertFalse(action.isNeedUpdate("42", 1));
        // A version is ready only once its articlesForList folder holds a file, and a null version
        // is never ready.
        assertFalse("empty list folder is not ready", action.isDataReady("42", fresh));
        Files.write(new File(channel, fresh + "/articlesForList/0.dat").toPath(), "[]".getBytes());
        assertTrue(action.isDataReady("42", fresh));
        assertFalse(action.isDataReady("42", null));
        // With a version given, only the other versions are removed; without one, the whole
        // channel folder goes.
        action.deleteExpiredData("42", fresh);
        assertFalse(new File(channel, old).exists());
        assertTrue(new File(channel, fresh).exists());
        action.deleteExpiredData("42");
        assertFalse(channel.exists());
    }
}
