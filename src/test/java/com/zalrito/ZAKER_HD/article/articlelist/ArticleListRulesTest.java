/*
 * Checks the list's rules without an activity. LayoutConverter turns articles into a page template
 * for a given width and height. ArticleListData finds the page of an article and loads further
 * batches from ContentServer. Templates are fed ArticleModels built from JSON, with or without a
 * picture. Batch loads run LoadNextBatchTask and pump the main looper until the data's callback
 * records a call.
 */
package com.zalrito.ZAKER_HD.article.articlelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalrito.ZAKER_HD.article.articlelist.callback.ArticleActionCallback;
import com.zalrito.ZAKER_HD.article.articlelist.template.ArticleItemInfo;
import com.zalrito.pad.action.ArticleListAction;
import com.zalrito.pad.model.ArticleModel;
import com.zalrito.pad.model.ChannelBox;
import com.zalrito.stub.ContentServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The rules the list rests on: which template a page gets, the page of an article, the end of the batches. */
@RunWith(RobolectricTestRunner.class)
public class ArticleListRulesTest {

    /**
     * Builds n articles with pks p1..pn. With pictures, each carries one 480x320 media entry,
     * which changes the block kind the template reports.
     */
    static List<ArticleModel> models(int n, boolean pictures) throws Exception {
        List<ArticleModel> list = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            JSONObject json = new JSONObject().put("pk", "p" + i).put("title", "t" + i);
            if (pictures) {
                json.put("media", new org.json.JSONArray().put(new JSONObject().put("w", "480").put("h", "320").put("url", "u")));
            }
            ArticleModel m = new ArticleModel();
            m.fillWithJSONObject(json);
            list.add(m);
        }
        return list;
    }

    static LayoutInfo convert(String kind, String layout, String seq, List<ArticleModel> models, int width, int height) {
        Context context = RuntimeEnvironment.getApplication();
        // Both padding arguments are 10, which is the source of the 10 px offsets and the 2 * 10
        // subtractions in the checks below.
        return LayoutConverter.convertListLayoutInfo(context, models, kind, layout, seq, width, height, 10, 10);
    }

    @Test
    public void templateOfAPageFallsBackToSequenceOneThenToLayoutSix() throws Exception {
        // the template itself: blocks from the frames (x,y,w,h of the page), the item kind from tpl_conf
        LayoutInfo five = convert("news", "5", "1", models(5, true), 1000, 800);
        assertEquals("news", five.getBlockName());
        assertEquals(5, five.getBlockLayouts().size());
        ArticleItemInfo first = five.getBlockLayouts().get(0);
        assertEquals(10, first.getWidth());                 // left: 0 * 1000 + padding
        assertEquals(480, first.getPadding());              // width: 0.5 * 1000 - 2 * padding
        assertEquals("0", first.getUrl());                  // has_pic: picture with text
        // The same template without pictures gives "2" instead of "0".
        assertEquals("2", convert("news", "5", "1", models(5, false), 1000, 800).getBlockLayouts().get(0).getUrl());
        // Five blocks are separated by four divider lines.
        assertEquals(4, five.getDividers().size());
        // portrait uses "v": the first block spans the page
        assertEquals(980, convert("news", "5", "1", models(5, true), 800, 1000).getBlockLayouts().get(0).getPadding() + 200);

        // another sequence of a layout that exists falls back to its sequence 1; an unknown layout to 6.1
        assertEquals(5, convert("news", "5", "3", models(5, true), 1000, 800).getBlockLayouts().size());
        // Layout 9 has no templates, so sequence 2 falls back to 6.1. That gives six blocks even
        // for nine articles.
        LayoutInfo nine = convert("news", "9", "2", models(9, true), 1000, 800);
        assertEquals(6, nine.getBlockLayouts().size());
        // The photo kind gives two blocks named photo.
        LayoutInfo photo = convert("photo", "2", "1", models(2, true), 1000, 800);
        assertEquals(2, photo.getBlockLayouts().size());
        assertEquals("photo", photo.getBlockName());
        // weibo: no divider lines, half padding
        LayoutInfo weibo = convert("weibo", "3", "1", models(3, false), 1000, 800);
        assertNull(weibo.getDividers());
        // The first block sits at 0 * 1000 + 10 / 2 = 5.
        assertEquals(5, weibo.getBlockLayouts().get(0).getWidth());
        // a kind with no templates at all
        assertNull(convert("video", "5", "1", models(5, true), 1000, 800));
    }

    /**
     * Each callback appends a fixed label to calls, in order. The test removes labels from the
     * front to see which callback a load ended in.
     */
    static final class Calls implements ArticleActionCallback {
        final List<String> calls = new ArrayList<>();
        public void onToolbarRefresh() { calls.add("toolbarRefresh"); }
        public void onPageChanged() { calls.add("pageChanged"); }
        public void onCatalogOpen() { calls.add("batchAdded"); }
        public void onItemSelected(String title) { calls.add("failed " + title); }
        public void onSearch() { calls.add("busy"); }
        public void onRefresh() { calls.add("refreshed"); }
    }

    /** Idles the main looper until the load's result reached the callback. */
    static void settle(ArticleListData data, Calls calls) throws InterruptedException {
        // Stops at the first recorded call or after ten seconds. The data must then be idle again,
        // so each load path restores idle before it calls back.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && calls.calls.isEmpty(); Thread.sleep(10)) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(data.idle);
    }

    @Test
    public void pageOfAnArticleAndTheEndOfTheBatches() throws Exception {
        ContentServer.start();
        ChannelBox box = new ChannelBox();
        box.setPk("11");
        box.setTitle("Technology");
        box.setApiUrl("http://api.reader.example/reader/articles.php?app_id=11");
        // Channel 11's first batch is fetched before ArticleListData is built, and the data counts
        // four pages right away.
        assertTrue(new ArticleListAction().loadNewData(false, "11", box.getApiUrl(), null).isSuccess());
        Calls calls = new Calls();
        ArticleListData data = new ArticleListData(box, calls);
        assertEquals(4, data.getPageCount());
        // pages of 5, 6, 5, 6 articles: 11-1..11-5 on page 1, 11-6..11-11 on page 2, 11-12.. on page 3
        assertEquals(1, data.indexOfPk("11-5"));
        assertEquals(2, data.indexOfPk("11-6"));
        assertEquals(3, data.indexOfPk("11-12"));
        // An article of another channel is not found and gives 0, so the page numbers found start
        // at 1.
        assertEquals(0, data.indexOfPk("12-1"));

        // a load while another runs is refused
        data.idle = false;
        data.loadNewData();
        assertEquals("busy", calls.calls.remove(0));
        // Reset, so the batch loads below are not refused.
        data.idle = true;

        // batch 2 adds its pages; after it next_url is empty and the next load fails without adding any
        data.idle = false;
        new LoadNextBatchTask(data).execute();
        settle(data, calls);
        assertEquals("batchAdded", calls.calls.remove(0));
        assertEquals(6, data.getPageCount());
        assertEquals(6, data.indexOfPk("11-33"));
        // After batch 2, nextUrl is the empty string, which marks the last batch.
        assertEquals("", data.nextUrl);
        data.idle = false;
        new LoadNextBatchTask(data).execute();
        settle(data, calls);
        // The load with no next URL ends through onPageChanged, and the page count stays at 6.
        assertEquals("pageChanged", calls.calls.remove(0));
        assertEquals(6, data.getPageCount());
    }
}
