package com.zalrito.ZAKER_HD.article.articlecontent.SNS;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.article.ArticleTextUtils;
import com.zalrito.ZAKER_HD.article.articlecontent.TapImageView;
import com.zalrito.ZAKER_HD.background.LayoutDimens;
import com.zalrito.ZAKER_HD.component.ZAKERImage;
import com.zalrito.ZAKER_HD.pic.PicBrowserActivity;
import com.zalrito.pad.model.ArticleMediaModel;
import com.zalrito.pad.model.ArticleModel;
import com.zalrito.slidingPager.SlidingPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lays out and draws a post's plain text together with its images across horizontally scrolled
 * pages, each one view width wide. onLayout measures the view, picks one of four layout modes (1
 * two columns per page with one image per page, 2 image above text, 3 text beside a single image
 * in landscape, 4 text only) and, for mode 1, records where each page's text starts. onDraw then
 * wraps and draws only the text belonging to the chosen mode and current page. Paging moves
 * currentPage by one and scrolls by a page width, loading the image for the new page and releasing
 * its neighbour. setArticle and onConfigurationChanged clear laidOut so the next layout pass
 * recomputes everything.
 */
public class SNSCacaheArticle extends ViewGroup implements SlidingPage {
   private Context context = null;
   // 屏幕尺寸 0:left 1:top 2:width 3:height 4:landWidth 5:landHeight
   private int[] dimensions = new int[6];

   private ArticleModel article = null;

   /**
    * 栏宽(页宽的一半)
    */
   private int columnWidth = 0;

   /**
    * 图片高度
    */
   private int mediaHeight = 0;

   /**
    * 页数
    */
   private int pageCount = 1;

   /**
    * 当前页数(从1开始)
    */
   private int currentPage = 1;

   /**
    * 横竖屏标记
    */
   private boolean landscape = true;

   /**
    * Shared by measuring (wrapText and the hasMoreText checks) and drawing, so its text size at
    * the end of onLayout decides the size used by onDraw.
    */
   private Paint textPaint = new Paint();

   // 布局类型
   private int layoutMode = 1;

   // 图片列表
   private List mediaViews = new ArrayList();

   // 文本
   String plainText;

   private Canvas scratchCanvas = new Canvas();

   // 阅读布局信息
   HashMap pageOffsets = new HashMap();

   // 已经布局过标记
   private boolean laidOut = false;

   boolean configChanged = false;
   /**
    * Width and height fractions chosen by updateRatios from the screen shape; they set the centred
    * text width and the image width in mode 2 and the text width in mode 4.
    */
   float widthRatio = 0f;
   float heightRatio = 0f;

   boolean needsRelayout = false;
   ArrayList cachedLines = null;
   ArrayList pageLines = null;

   boolean needsLayout = true;

   int bodyPadding;
   int articlePadding;
   int lineSpacing;
   int sectionSpacing;
   int textSize;

   public SNSCacaheArticle(Context context) {
      this(context, null);
      updateRatios();
   }

   public SNSCacaheArticle(Context context, AttributeSet attrs) {
      super(context, attrs);

      this.context = context;

      this.setBackgroundColor(0xffffffff);

      this.setDrawingCacheBackgroundColor(0xfff7f7f7);

      bodyPadding = getResources().getDimensionPixelSize(
            R.dimen.content_bodypadding);
      articlePadding = getResources().getDimensionPixelSize(
            R.dimen.content_articlePadding);
      lineSpacing = getResources().getDimensionPixelSize(R.dimen.lineSpacing);
      sectionSpacing = getResources().getDimensionPixelSize(
            R.dimen.sectionSpacing);
      textSize = (int) (LayoutDimens.articleTextSize * LayoutDimens.textScale);

      // Flag value 1 is Paint.ANTI_ALIAS_FLAG.
      textPaint.setFlags(1);
      textPaint.setTextSize(textSize);
      textPaint.setColor(getResources().getColor(R.color.reader_textColor));

      if (LayoutDimens.contentTypeface != null) {
         textPaint.setTypeface(LayoutDimens.contentTypeface);
      }

      updateRatios();
   }

   /**
    * Places image i at x = bodyPadding + i * page width, so each image sits at the top of page
    * i+1. Only the first image is requested here; later ones load as onPageLeave reaches their
    * page. The media list must not be empty, because index 0 is read.
    */
   private void layoutMediaViews(int width) {
      for (int i = 0; i < article.getMedia_list().size(); i++) {
         TapImageView imageView = (TapImageView) mediaViews.get(i);
         imageView.setBoundsAndFrame(bodyPadding + i * this.dimensions[2],
               bodyPadding, width, this.mediaHeight);
      }
      TapImageView imageView = (TapImageView) mediaViews.get(0);
      imageView.requestImage(((ArticleMediaModel) article.getMedia_list()
            .get(0)).getUrl());
   }

   // 判断正文在当前字号下一页是否排不完
   private boolean hasMoreText() {
      String articleContent = article.getContent();
      ArrayList testLines = ArticleTextUtils.wrapText(articleContent,
            textPaint, columnWidth - articlePadding - bodyPadding,
            dimensions[3]
                  - bodyPadding
                  - (this.landscape ? this.mediaHeight * 3 : this.mediaHeight),
            lineSpacing, sectionSpacing);

      String[] temp;
      if (testLines.size() > 0) {
         temp = ((String) testLines.get(testLines.size() - 1)).split("_");
      } else {
         temp = null;
      }
      return !(Integer.parseInt(temp[0]) == articleContent.length());
   }

   /**
    * A screen wider than it is tall gets 0.7 width and 0.6 height fractions; otherwise both are
    * 0.9.
    */
   private void updateRatios() {
      dimensions[4] = LayoutDimens.screenWidth;
      dimensions[5] = LayoutDimens.screenHeight;
      if (dimensions[4] > dimensions[5]) {
         this.widthRatio = 0.7f;
         this.heightRatio = 0.6f;
      } else {
         this.widthRatio = 0.9f;
         this.heightRatio = 0.9f;
      }
   }

   /**
    * Releases and removes every image view, scrolls to (currentPage - 1) * page width, and clears
    * the per-article values. currentPage itself is kept, and setPageIndex or resetToFirst set it.
    */
   private void resetState() {
      if (mediaViews.size() > 0) {
         ZAKERImage imageView;
         int i = 0;
         while (i < mediaViews.size()) {
            imageView = (ZAKERImage) mediaViews.get(i);
            imageView.release();
            imageView.destroyDrawingCache();
            removeView(imageView);
            i++;
         }
         mediaViews.clear();
      }
      int j = this.currentPage != 0 ? this.currentPage - 1
            : this.currentPage - 1;
      j *= this.dimensions[2];
      scrollTo(j, 0);
      
      pageCount = 1;
      article = null;
      columnWidth = 0;
      mediaHeight = 0;
   }

   @Override
   public final void onPageLeave() {

      // Moves forward one page, for example from page 1 to 2: scroll right by a page width,
      // request mediaViews[1] and release mediaViews[0]. Once the page number passes the image
      // count, no image is touched.
      int pageOffset = this.currentPage + 1;
      this.currentPage = pageOffset;
      scrollBy(this.dimensions[2], 0);

      // 顺带加载图片，并将之前图片释放
      if (pageOffset <= mediaViews.size()) {
         TapImageView tapImageView = (TapImageView) mediaViews
               .get(pageOffset - 1);
         tapImageView.requestImage(((ArticleMediaModel) article
               .getMedia_list().get(pageOffset - 1)).getUrl());
         if (pageOffset - 1 - 1 >= 0) {
            TapImageView tapImageView2 = (TapImageView) mediaViews
                  .get(pageOffset - 1 - 1);
            tapImageView2.release();
         }
      }

   }

   /**
    * 打开图片浏览
    * 
    * @param index 图片序号
    */
   public final void openPicBrowser(int index) {
      Intent intent = new Intent(this.context, PicBrowserActivity.class);
      intent.putExtra("index", index);
      intent.putExtra("ArticleModel", this.article);
      this.context.startActivity(intent);
      ((Activity) this.context).overridePendingTransition(R.anim.up_enter,
            R.anim.up_out);
   }

   /**
    * Resets the mode, the laidOut flag and the base text size before resetState, so the
    * requestLayout below recomputes the layout for the new article. Each image gets
    * SNSPageCallback(this, i) as its click handler and its media index as view id, and shows a
    * placeholder until onLayout or paging requests the real image.
    */
   public final void setArticle(ArticleModel articleModel) {
      // 默认恢复到第一种模式
      this.layoutMode = 1;
      this.laidOut = false;
      textPaint.setTextSize(textSize);

      resetState();

      article = articleModel;
      plainText = ArticleTextUtils.stripHtml(articleModel.getContent());

      int la = article.getMedia_list().size();
      for (int i = 0; i < la; i++) {
         TapImageView tapImageView = new TapImageView(context);
         tapImageView
               .setDefaultScaleType(ImageView.ScaleType.CENTER_CROP);
         tapImageView.enableSampling();
         tapImageView.showPlaceholder();
         tapImageView.setClickListener(new SNSPageCallback(this, i));
         tapImageView.setId(i);
         addView(tapImageView);
         mediaViews.add(tapImageView);
      }
      requestLayout();
      invalidate();
   }

   @Override
   public final void onPageEnter() {

      // Mirror of onPageLeave: moves back one page and scrolls left by a page width. It then loads
      // that page's image and may release the image of the page that was just left.
      currentPage--;
      scrollBy(-dimensions[2], 0);
      // 顺带加载图片，并将之后图片释放
      if (currentPage <= mediaViews.size()) {
         TapImageView tapImageView = (TapImageView) mediaViews
               .get(currentPage - 1);
         tapImageView.requestImage(((ArticleMediaModel) article.getMedia_list()
               .get(currentPage - 1)).getUrl());
         if (currentPage < mediaViews.size() - 1) {
            TapImageView tapImageView2 = (TapImageView) mediaViews
                  .get(currentPage);
            tapImageView2.release();
         }
      }

   }

   @Override
   public final void setPageIndex(int index) {
      currentPage = index;
   }

   public final int getCurrentIndex() {
      return currentPage;
   }

   @Override
   public final void setPageCount(int i) {
      this.pageCount = i;
   }

   @Override
   public final void onPageShow() {
   }

   @Override
   public final void onPageDetach() {
   }

   @Override
   public final void onPageDestroy() {
      resetState();
      removeAllViews();
   }

   /**
    * pageCount stays 1 unless mode-1 pagination in onLayout (or setPageCount) changes it.
    */
   @Override
   public final boolean canGoNext() {
      return currentPage < pageCount;
   }

   @Override
   public final boolean canGoPrevious() {
      return currentPage > 1;
   }

   public final void resetToFirst() {
      currentPage = 1;
      scrollTo(0, 0);
   }

   /**
    * Screen size and orientation may have changed, so the ratios are recomputed and laidOut is
    * cleared, forcing the next onLayout to choose a mode and paginate again.
    */
   @Override
   protected void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      this.configChanged = true;
      updateRatios();
      this.layoutMode = 1;
      this.laidOut = false;
      requestLayout();
      invalidate();
   }

   @Override
   protected void onDraw(Canvas canvas) {
      float temp;
      canvas.drawColor(0xffffffff);
      if (article == null) {
         ;
      } else {
         switch (layoutMode) {
         case 2: // Text below image
            // Text width is widthRatio of the page, centred; for example, width 800 with ratio 0.9
            // gives span 720 and indent 40. Lines start below mediaHeight, where onLayout placed
            // the image.
            int span = (int) ((float) dimensions[2] * widthRatio);
            int indent = (dimensions[2] - span) / 2;

            ArrayList lines;
            if (cachedLines == null) {
               lines = ArticleTextUtils.wrapText(plainText, textPaint, span,
                     dimensions[3] - mediaHeight, lineSpacing, sectionSpacing);
            } else {
               lines = cachedLines;
            }
            // The last wrapText entry is the "_" count marker, not a line, so it is removed before
            // drawing; this also applies in every other mode below.
            lines.remove(lines.size() - 1);

            boolean previousEndsWithNewline = false;

            temp = 0.0f;
            for (int i = 0; i < lines.size(); i++) {
               if (i != 0) {
                  previousEndsWithNewline = ArticleTextUtils
                        .endsWithNewline((String) lines.get(i - 1));
               }

               // Extra sectionSpacing accumulates after every line that ends a paragraph, so each
               // later line shifts down by one more gap per paragraph break above it.
               temp += (float) ((previousEndsWithNewline) && (i != 0) ? sectionSpacing
                     : 0);

               canvas.drawText((String) lines.get(i), indent, mediaHeight
                     + textPaint.getTextSize() * (1 + i) + lineSpacing * i
                     + bodyPadding + temp, textPaint);
            }
            break;
         case 3: // Text beside image (landscape)
            // Mode 3 draws text in the left column only; onLayout placed the single image in the
            // right column.
            ArrayList localArrayList2 = ArticleTextUtils.wrapText(plainText,
                  textPaint, columnWidth - bodyPadding, dimensions[3]
                        - bodyPadding * 2, lineSpacing, sectionSpacing);
            localArrayList2.remove(localArrayList2.size() - 1);

            // Centres the block vertically: the free height minus n lines and n-1 gaps of (5 +
            // lineSpacing), halved. The result goes through ArticleTextUtils.reduceFontSize before
            // it is used as the top offset.
            float f = dimensions[3]
                  - (localArrayList2.size() * textPaint.getTextSize() + (localArrayList2
                        .size() - 1) * (5 + lineSpacing));
            f /= 2.0f;

            f = ArticleTextUtils.reduceFontSize(f);

            boolean previousEndsWithNewline2 = false;
            temp = 0.0f;
            for (int j = 0; j < localArrayList2.size(); j++) {
               if (j != 0) {
                  previousEndsWithNewline2 = ArticleTextUtils
                        .endsWithNewline((String) localArrayList2.get(j - 1));
               }

               temp += (float) ((previousEndsWithNewline2) && (j != 0) ? sectionSpacing
                     : 0);

               canvas.drawText((String) localArrayList2.get(j), bodyPadding, f
                     + textPaint.getTextSize() * (1 + j) + lineSpacing * j
                     + bodyPadding + temp, textPaint);
            }
            break;
         case 4: // Text only
            int df = (int) ((float) dimensions[2] * widthRatio);

            int hc = (dimensions[2] - df) / 2;

            // Mode 4 wraps with mediaHeight subtracted from the height too, although onLayout
            // chooses this mode only when there is no media and mediaHeight is 0.
            ArrayList wrappedText = ArticleTextUtils.wrapText(plainText,
                  textPaint, df, dimensions[3] - bodyPadding * 2 - mediaHeight,
                  lineSpacing, sectionSpacing);

            wrappedText.remove(wrappedText.size() - 1);

            float by = dimensions[3]
                  - (wrappedText.size() * textPaint.getTextSize() + (wrappedText
                        .size() - 1) * (5 + lineSpacing));
            by /= 2.0f;
            by = ArticleTextUtils.reduceFontSize(by);

            boolean previousEndsWithNewline3 = false;
            temp = 0.0f;
            for (int j = 0; j < wrappedText.size(); j++) {
               if (j != 0) {
                  previousEndsWithNewline3 = ArticleTextUtils
                        .endsWithNewline((String) wrappedText.get(j - 1));
               }

               temp += ((previousEndsWithNewline3) && j != 0) ? (float) sectionSpacing
                     : 0.0f;

               canvas.drawText((String) wrappedText.get(j), hc, by
                     + textPaint.getTextSize() * (1 + j) + lineSpacing * j
                     + bodyPadding + temp, textPaint);

            }
            break;
         case 1: // layout text beside images (multi-column)
            // Only the current page is drawn, starting from the offset recorded by onLayout. A
            // page with no recorded offset sets textPos to the text length, so nothing is drawn.
            int textPos = pageOffsets.containsKey(Integer.valueOf(currentPage)) ? ((SNSPageInfo) pageOffsets
                  .get(Integer.valueOf(currentPage))).pageIndex
                  : plainText.length();

            int pi = currentPage;
            if (textPos < plainText.length()) {
               int ttop; // 第一栏偏移量
               int btop; // 第二栏偏移量
               // Pages numbered up to the image count start their columns below the image; later
               // pages use full height.
               if (pi > article.getMedia_list().size()) {
                  ttop = bodyPadding;
                  btop = bodyPadding;
               } else {
                  ttop = bodyPadding + mediaHeight;
                  btop = bodyPadding + mediaHeight;
               }
               // In landscape the image spans only the first column, so the second column starts
               // at the top; the text size is reset to the base size used during pagination.
               if (landscape) {
                  btop = bodyPadding;
                  textPaint.setTextSize(textSize);
               }

               if (pageLines != null) {
                  pageLines.clear();
               }
               pageLines = ArticleTextUtils.wrapText(
                     plainText.substring(textPos), textPaint, columnWidth
                           - articlePadding - bodyPadding, dimensions[3]
                           - ttop, lineSpacing, sectionSpacing);
               if (pageLines.size() > 0) {
                  String[] splits = ((String) pageLines.get(pageLines.size() - 1))
                        .split("_");
                  // Advances textPos by the characters the first column consumed, so the second
                  // column continues exactly where the first stopped, matching the offsets
                  // computed in onLayout.
                  textPos += Integer.parseInt(splits[0]);
               }
               pageLines.remove(pageLines.size() - 1);

               boolean tempbool = false;
               float lpos = 0.0f;
               // Columns are columnWidth wide and each page holds two, so page p starts at x =
               // columnWidth * 2(p-1). For example, with columnWidth 600, page 2 draws its columns
               // at 1200 and 1800 plus articlePadding.
               int od = (pi - 1) * 2;
               for (int i = 0; i < pageLines.size(); i++) {
                  if (i != 0) {
                     tempbool = ArticleTextUtils
                           .endsWithNewline((String) pageLines.get(i - 1));
                  }
                  lpos += (tempbool && (i != 0)) ? sectionSpacing : 0;
                  canvas.drawText((String) pageLines.get(i), columnWidth * od
                        + articlePadding, textPaint.getTextSize() * (1 + i)
                        + lineSpacing * i + ttop + lpos, textPaint);
               }
               if (pageLines != null) {
                  pageLines.clear();
               }
               od++;
               pageLines = ArticleTextUtils.wrapText(
                     plainText.substring(textPos), textPaint, columnWidth
                           - articlePadding - bodyPadding, dimensions[3]
                           - btop, lineSpacing, sectionSpacing);

               if (pageLines.size() > 0) {
                  String[] arrayOfString2 = ((String) pageLines
                        .get(pageLines.size() - 1)).split("_");
                  textPos += Integer.parseInt(arrayOfString2[0]);
               }
               pageLines.remove(pageLines.size() - 1);

               tempbool = false;
               lpos = 0.0f;

               for (int i = 0; i < pageLines.size(); i++) {
                  if (i != 0) {
                     tempbool = ArticleTextUtils
                           .endsWithNewline((String) pageLines.get(i - 1));
                  }

                  lpos += (tempbool) && (i != 0) ? sectionSpacing : 0;

                  canvas.drawText((String) pageLines.get(i), columnWidth * od
                        + articlePadding, textPaint.getTextSize() * (1 + i)
                        + lineSpacing * i + btop + lpos, textPaint);

               }
               if (pageLines != null) {
                  pageLines.clear();
               }
            }
            break;
         default:
            ;
         }
      }

   }

   /**
    * Expects setArticle to have run, since article is read without a null check. It returns early
    * until the view has a width and after the first full pass, so the expensive wrapping runs once
    * per article or configuration change.
    */
   @Override
   protected void onLayout(boolean changed, int left, int top, int right,
         int bottom) {

      if (right - left <= 0) {
         return;
      }

      if (laidOut) {
         return;
      }

      String fl;
      dimensions[0] = dimensions[1] = 0;
      dimensions[4] = dimensions[2] = right - left;
      // Height keeps 10 pixels free at the bottom; indices 4 and 5 are overwritten here with the
      // view size, replacing the screen size set by updateRatios.
      dimensions[5] = dimensions[3] = bottom - top - 10;
      landscape = dimensions[4] > dimensions[5];
      if (landscape) {
         // Each page is split into two equal columns. The image band is a fifth of the height in
         // landscape and half in portrait, for example 160 or 400 on an 800-pixel height; with no
         // media it is 0.
         columnWidth = (int) (dimensions[2] / 2f);
         if (article.getMedia_list().size() > 0) {
            mediaHeight = (int) (dimensions[3] / 5f);
         } else {
            this.mediaHeight = 0;
         }
      } else {
         columnWidth = (int) (dimensions[2] / 2f);
         if (article.getMedia_list().size() > 0) {
            mediaHeight = (int) (dimensions[3] / 2f);
         } else {
            this.mediaHeight = 0;
         }

      }

      // Setup rendering mode according to device layout, article content and
      // attached media
      fl = article.getContent();

      // Modes are tried from the largest text down: 1.3x first, then the base size. If the whole
      // body fits one column at either size, mode 2 (with media) or mode 4 is used; otherwise a
      // media post falls back to mode 3, 2 or 1.
      textPaint.setTextSize(textSize * 1.3f);
      if (hasMoreText()) {
         textPaint.setTextSize(textSize);
         if (hasMoreText()) {
            textPaint.setTextSize(textSize);

            if (article.getMedia_list().size() > 0) {
               // When adjustTextSize returns false in landscape, mode 3 is used: the first image
               // fills the right column at full height and mediaHeight is tripled.
               if (!ArticleTextUtils.adjustTextSize(columnWidth,
                     mediaHeight * 3, textPaint, fl, textSize) && landscape) {
                  layoutMode = 3;

                  TapImageView imageView = (TapImageView) mediaViews.get(0);

                  imageView.setBoundsAndFrame(
                        articlePadding + columnWidth,
                        bodyPadding,
                        columnWidth - articlePadding - bodyPadding,
                        dimensions[3]);

                  mediaHeight = landscape ? mediaHeight * 3 : mediaHeight;

                  imageView
                        .requestImage(((ArticleMediaModel) article
                              .getMedia_list().get(0)).getUrl());

               }

               else if (!ArticleTextUtils.adjustTextSize(columnWidth,
                     mediaHeight * 3, textPaint, fl, textSize)
                     && !(landscape)) {
                  // The portrait counterpart of the branch above: the image is centred and
                  // heightRatio of the page wide, and the text is drawn at 1.2x below it.
                  layoutMode = 2;

                  mediaHeight = (landscape) ? mediaHeight * 3 : mediaHeight;

                  TapImageView imageView = (TapImageView) mediaViews.get(0);

                  imageView.setBoundsAndFrame(
                        (int) (((float) (dimensions[2] - dimensions[2]
                              * heightRatio) / 2f)), bodyPadding,
                        (int) (dimensions[2] * heightRatio), mediaHeight
                              - bodyPadding);

                  imageView
                        .requestImage(((ArticleMediaModel) article
                              .getMedia_list().get(0)).getUrl());

                  textPaint.setTextSize(1.2f * textSize);

               }

               else { // 图文分栏

                  // Multi-column mode. In landscape the image band is tripled and each image is
                  // one column wide; in portrait it spans the page width minus padding.
                  layoutMode = 1;

                  if (landscape) {
                     mediaHeight *= 3;
                     layoutMediaViews(columnWidth
                           - articlePadding - bodyPadding);
                  } else {
                     layoutMediaViews(dimensions[2] - bodyPadding * 2);
                  }

                  pageCount = 1;

                  if (pageCount < article.getMedia_list().size()) {
                     if (!(landscape)) {
                        for (int i = pageCount; i < article.getMedia_list()
                              .size(); i++) {
                        }

                     } else {
                        int dw = dimensions[2] - bodyPadding;
                     }

                  }

                  // Adds two line gaps between the image band and the first text line; the
                  // pagination below uses this enlarged mediaHeight.
                  mediaHeight += lineSpacing * 2;

               }

            }

         } else {
            // The body fits one column at the base size but not at 1.3x, so mode 2 or mode 4 keep
            // the base size.
            if (article.getMedia_list().size() > 0) {
               layoutMode = 2;

               mediaHeight = (landscape) ? mediaHeight * 3 : mediaHeight;

               TapImageView imageView = (TapImageView) mediaViews.get(0);
               imageView
                     .setBoundsAndFrame(
                           (int) ((float) (dimensions[2] - dimensions[2]
                                 * heightRatio) / 2f),
                           bodyPadding,
                           (int) (dimensions[2] * heightRatio),
                           mediaHeight - bodyPadding);
               imageView
                     .requestImage(((ArticleMediaModel) article
                           .getMedia_list().get(0)).getUrl());

               textPaint.setTextSize(textSize);

            } else {
               layoutMode = 4;
               textPaint.setTextSize(textSize); // set to default

            }

         }

      } else {
         // The body fits even at 1.3x: with an image, mode 2 at 1.2x; otherwise mode 4 keeps 1.3x.
         // With no media and text that does not fit at the base size, no branch assigns a mode,
         // and layoutMode stays at 1.
         if (article.getMedia_list().size() > 0) {
            layoutMode = 2;

            mediaHeight = landscape ? mediaHeight * 3 : mediaHeight;

            TapImageView imageView = (TapImageView) mediaViews.get(0);

            imageView.setBoundsAndFrame(
                  (int) ((float) (dimensions[2] - dimensions[2]
                        * heightRatio) / 2f), bodyPadding,
                  (int) (dimensions[2] * heightRatio), mediaHeight
                        - bodyPadding);

            imageView
                  .requestImage(((ArticleMediaModel) article.getMedia_list()
                        .get(0)).getUrl());

            textPaint.setTextSize(1.2f * textSize);

         } else {
            layoutMode = 4;
            textPaint.setTextSize(1.3f * textSize);
         }
      }

      // Setup page offsets for simple layout
      if (layoutMode == 1) {
         int pc = 0;
         // Each iteration is one page. It stores the page's start offset, then wraps column one
         // and column two, advancing lastpos by each column's consumed count. For example, 1000
         // characters with columns taking 300 and 350 give page 1 starting at 0 and page 2
         // starting at 650.
         for (int i = 0, lastpos = 0, textLength = plainText.length(); lastpos < textLength;) {

            pc++;

            int ttop; // 第一栏偏移量
            int btop; // 第二栏偏移量
            if (pc > article.getMedia_list().size()) {
               ttop = bodyPadding;
               btop = bodyPadding;
            } else {
               ttop = bodyPadding + mediaHeight;
               btop = bodyPadding + mediaHeight;
            }

            // Record the start of the current page; the second column begins
            // where the wrapped text stopped
            SNSPageInfo pi = new SNSPageInfo(this, lastpos);

            pageOffsets.put(pc, pi);

            // 第二栏顶部偏移
            int dy = landscape ? bodyPadding : btop;

            if (pageLines != null) {
               pageLines.clear();
            }
            pageLines = ArticleTextUtils.wrapText(
                  plainText.substring(lastpos), textPaint, columnWidth
                        - articlePadding - bodyPadding, dimensions[3]
                        - ttop, lineSpacing, sectionSpacing);

            if (pageLines.size() > 0) {
               String[] temp = ((String) pageLines.get(pageLines.size() - 1))
                     .split("_");
               i = Integer.parseInt(temp[0]);
               lastpos += i;
            }
            pageLines.remove(pageLines.size() - 1);

            if (pageLines != null) {
               pageLines.clear();
            }
            pageLines = ArticleTextUtils.wrapText(
                  plainText.substring(lastpos), textPaint, columnWidth
                        - articlePadding - bodyPadding, dimensions[3]
                        - dy, lineSpacing, sectionSpacing);
            if (pageLines.size() > 0) {
               String[] temp = ((String) pageLines.get(pageLines.size() - 1))
                     .split("_");
               i = Integer.parseInt(temp[0]);
               lastpos += i;
            }
            pageLines.remove(pageLines.size() - 1);

            if (pageLines != null) {
               pageLines.clear();
            }

         }

         // pageCount becomes the number of recorded pages, which canGoNext uses to stop paging at
         // the last one.
         pageCount = pc;
         needsLayout = false;

      }

      laidOut = true;
      return;
   }
}
