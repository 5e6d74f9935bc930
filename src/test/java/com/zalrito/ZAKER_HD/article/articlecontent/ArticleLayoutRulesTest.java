package com.zalrito.ZAKER_HD.article.articlecontent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Paint;

import com.zalrito.ZAKER_HD.article.ArticleTextUtils;
import com.zalrito.ZAKER_HD.background.LayoutDimens;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The layout rules the reader rests on: text fitting in ArticleTextUtils and the template choice. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticleLayoutRulesTest {

    static final String TEXT = "The council met on Tuesday to discuss the new bridge.\nTraffic has grown every year "
            + "since the old crossing opened, and residents asked for a second lane.\nEngineers said the work "
            + "would take two summers, with the river path closed for part of that time.";

    @Test
    public void textFittingCountsWhatWrapTextLaysOut() {
        Paint paint = new Paint();
        paint.setTextSize(24);
        int[][] boxes = {{300, 120}, {300, 2000}, {120, 400}, {600, 60}};
        for (int[] box : boxes) {
            ArrayList lines = ArticleTextUtils.wrapText(TEXT, paint, box[0], box[1], 8, 24);
            int consumed = Integer.parseInt(((String) lines.get(lines.size() - 1)).split("_")[0]);
            assertEquals(consumed, ArticleTextUtils.getFittingLength(TEXT, paint, box[0], box[1], 8, 24));
            for (int i = 0; i < lines.size() - 1; i++) {
                assertTrue("line fits its column: " + lines.get(i), paint.measureText((String) lines.get(i)) <= box[0]);
            }
            // no more rows than the height holds
            assertTrue(lines.size() - 1 <= box[1] / 24 + 1);
        }
        // A paragraph break ends a line and is marked with \r.
        ArrayList all = ArticleTextUtils.wrapText(TEXT, paint, 2000, 2000, 8, 24);
        assertTrue(ArticleTextUtils.endsWithNewline((String) all.get(0)));
        assertEquals(TEXT.length(), ArticleTextUtils.getFittingLength(TEXT, paint, 2000, 2000, 8, 24));
    }

    @Test
    public void aTimeWithAWordInItIsShownAsGiven() {
        // "昨天 10:30" (yesterday) has no year to compare, so its first field is shown.
        assertEquals("昨天", ArticleTextUtils.formatTimeAgo("昨天 10:30"));
    }

    @Test
    public void templateChoiceAndEveryPickHasATemplate() {
        Context context = RuntimeEnvironment.getApplication();
        LayoutDimens.screenWidth = 1280;
        LayoutDimens.screenHeight = 740;
        ArticleLayoutHelper.reset();
        ArticleLayoutHelper helper = ArticleLayoutHelper.getInstance(context);
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 60; i++) {
            longText.append(TEXT).append('\n');
        }
        int[] wide = {1000, 600};
        // null text: the default triple
        assertArrayEquals(new int[] {1, 1, 1}, helper.computeLayout(null, wide, 1));
        // text that does not fit: type 1; a later page without picture: 1.1
        assertEquals(1, helper.computeLayout(longText.toString(), wide, 1)[0]);
        assertEquals(1, helper.computeLayout(longText.toString(), null, 2)[1]);
        // short text: first page without picture is 4, with a picture 2 or 3, later pages 1 or 2
        assertEquals(4, helper.computeLayout("Short.", null, 1)[0]);
        int t = helper.computeLayout("Short.", wide, 1)[0];
        assertTrue(t == 2 || t == 3);
        assertEquals(1, helper.computeLayout("Short.", null, 3)[0]);
        // tall picture, empty text, wider than half the screen: type 5 (block layout off)
        assertEquals(5, helper.computeLayout("", new int[] {700, 800}, 1)[0]);

        // Every A.B computeLayout can give exists for first and later pages, in both orientations,
        // and a C with no file falls back to C=1.
        int[][] picks = {{1, 1}, {1, 2}, {1, 3}, {1, 4}, {1, 5}, {2, 1}, {2, 2}, {3, 1}, {3, 2}, {4, 1}, {4, 2}, {5, 1}};
        for (int[] ab : picks) {
            for (int c = 1; c <= 2; c++) {
                for (boolean first : new boolean[] {true, false}) {
                    for (int[] size : new int[][] {{1240, 600}, {760, 1100}}) {
                        for (boolean pic : new boolean[] {true, false}) {
                            ContentTplModel m = ContentTplUtils.convertContentTpl(context, ab[0], ab[1], c, first, pic,
                                    size[0], size[1], 40, 80, 30);
                            String at = ab[0] + "." + ab[1] + "." + c + " first=" + first + " pic=" + pic;
                            assertNotNull(at, m);
                            assertTrue(at, m.getColumns().size() > 0);
                            assertNotNull(at, m.getDrawPriority());
                            if (first) {
                                assertTrue(at, m.getTitleFrame().height() > 0);
                            }
                            if (pic) {
                                assertTrue(at, m.getImageFrame().width() > 0);
                            }
                        }
                    }
                }
            }
        }
    }
}
