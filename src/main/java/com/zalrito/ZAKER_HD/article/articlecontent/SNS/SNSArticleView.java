/*
 * Shows one social post as a sliding page: a header with an optional title, the author avatar and
 * a "who posted it and when" subtitle, an optional link-enabled text block, and an embedded
 * SNSCacaheArticle that paginates the post body and its images. setArticle first rewrites the
 * ArticleModel in place: it builds a media list of at most one picture and chooses which content
 * field becomes the body. It then fills the header views and passes the same model to the reader.
 * Each SlidingPage callback overridden here, except setPageIndex and setPageCount, is forwarded to
 * the reader, so all paging state lives there.
 */
package com.zalrito.ZAKER_HD.article.articlecontent.SNS;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.article.ArticleTextUtils;
import com.zalrito.ZAKER_HD.background.LayoutDimens;
import com.zalrito.ZAKER_HD.component.ZAKERImage;
import com.zalrito.pad.model.ArticleMediaModel;
import com.zalrito.pad.model.ArticleModel;
import com.zalrito.slidingPager.SlidingPage;

import java.util.LinkedList;
import java.util.List;

public final class SNSArticleView extends RelativeLayout implements SlidingPage {
    /**
     * Header and body views are looked up once from the inflated content_weibo layout and reused
     * for every article this page shows.
     */
    private ZAKERImage authorIcon = null;
    private TextView titleView = null;
    private int titleHeight;
    private TextView subtitleView = null;
    private TextView contentView = null;
    private ImageView secondLine = null;
    private SNSCacaheArticle reader;
    Context context;
    LinearLayout contentLayout;
    
    public SNSArticleView(Context context2) {
        super(context2);
        this.context = context2;
        contentLayout = (LinearLayout)View.inflate(context, R.layout.content_weibo, null);
        titleView = (TextView) contentLayout.findViewById(R.id.title); // 标题
        // The height from the layout file is saved so setArticle can restore it after collapsing
        // the title to 0 for an article without one.
        titleHeight = titleView.getLayoutParams().height;
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutDimens.titleTextSize * LayoutDimens.textScale);
        
        secondLine = (ImageView) contentLayout.findViewById(R.id.secondLine);
        subtitleView = (TextView) contentLayout.findViewById(R.id.xtitle);// 子标题

        contentView = (TextView) contentLayout.findViewById(R.id.content); // 正文
        authorIcon = (ZAKERImage) contentLayout.findViewById(R.id.auther_icon);// 作者图标
        reader = (SNSCacaheArticle) contentLayout.findViewById(R.id.cachereader);// 图文阅读控件
        
        // The layout is inflated with no parent, so it has no RelativeLayout params until this
        // addView (-1 is MATCH_PARENT); the margin code below depends on this call coming first.
        this.addView(contentLayout,-1,-1);
        

        // Sizes are in raw pixels, scaled by the global text scale so a user font-size setting
        // applies to all three text views.
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutDimens.contentTextSize * LayoutDimens.textScale);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutDimens.titleTextSize * LayoutDimens.textScale);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutDimens.contentTextSize * LayoutDimens.textScale);
        
        if (LayoutDimens.titleTypeface != null)
        {
           titleView.setTypeface(LayoutDimens.titleTypeface);
        }
        
        if (LayoutDimens.contentTypeface != null)
        {
           subtitleView.setTypeface(LayoutDimens.contentTypeface);
        }
        
        if (LayoutDimens.contentTypeface != null)
        {
           contentView.setTypeface(LayoutDimens.contentTypeface);
        }
        
        // This cast only works after addView has given contentLayout RelativeLayout params;
        // margins are set on top, left and right, but not on the bottom.
        LayoutParams contentLayoutParams = (LayoutParams) contentLayout.getLayoutParams();
        contentLayoutParams.topMargin = LayoutDimens.pageMargin;
        contentLayoutParams.rightMargin = LayoutDimens.pageMargin;
        contentLayoutParams.leftMargin = LayoutDimens.pageMargin;

    }
    @Override
    public final void onPageLeave() {
        reader.onPageLeave();
    }
    /**
     * Mutates articleModel in place (media list and content fields) before the reader sees it, so
     * the reader lays out the normalised model. Calling it again on a model it already changed can
     * pick a different body, because a field it moved has since been set to null.
     */
    public final void setArticle(ArticleModel articleModel) {
        List<ArticleMediaModel> media_list;
        
        ArticleMediaModel articleMediaModel;
        media_list = new LinkedList<ArticleMediaModel>();
        
        // Builds at most one media item: original_pic wins over forward_pic, and both url and sUrl
        // get the same address. With neither picture present the list is empty, and the reader
        // then lays out text only.
        if (articleModel.getOriginal_pic() != null
                && articleModel.getOriginal_pic().length() > 0) {
            articleMediaModel = new ArticleMediaModel();
            articleMediaModel.setUrl(articleModel.getOriginal_pic());
            articleMediaModel.setsUrl(articleModel.getOriginal_pic());
            media_list.add(articleMediaModel);
        } else if (articleModel.getForward_pic() != null
                && articleModel.getForward_pic().length() > 0) {
            articleMediaModel = new ArticleMediaModel();
            articleMediaModel.setUrl(articleModel.getForward_pic());
            articleMediaModel.setsUrl(articleModel.getForward_pic());
            media_list.add(articleMediaModel);
        }
        
        articleModel.setMedia_list(media_list);

        // Choosing the body: for a repost (forward content or forward_pk present) an empty content
        // takes the forwarded text. Otherwise an empty content takes the original text. The moved
        // field is set to null so the same text is not shown twice.
        if (articleModel.getForward_content() != null || articleModel.getForward_pk() != null) {
            if (articleModel.getContent() == null || articleModel.getContent().length() == 0) { 
                articleModel.setContent(articleModel.getForward_content());
                articleModel.setForward_content(null);
            }
        } else if ( articleModel.getContent() == null ||articleModel.getContent().length() == 0) {
            articleModel.setContent(articleModel.getOriginal_content());
            articleModel.setOriginal_content(null);
        }
        
        secondLine.setVisibility(GONE);
        
        StringBuilder sb;
        String auther;
        String st;
        if (articleModel.getOriginal_auther_name() != null
                && articleModel.getOriginal_auther_name().length() > 0) {
            auther =articleModel.getOriginal_auther_name();
        }else{
            auther ="" ;
        }
        // The subtitle reads "<author> \n<label>于<time ago>"; for example, an empty author with no
        // share label gives " \n发布于" followed by the result of formatTimeAgo for "<date> <time>".
        if (articleModel.getShare_by_label() != null
                && articleModel.getShare_by_label().length() > 0) {
            st=articleModel.getShare_by_label();
        }else{
            st="发布";
        }
        
        sb =new StringBuilder( new StringBuilder(auther)
        .append(" \n")
                .append(st)
                .append("于").append(ArticleTextUtils.formatTimeAgo(new StringBuilder(String.valueOf(articleModel.getOriginal_date()))
                .append(" ").append(articleModel.getOriginal_time()).toString())).toString());
        
        // A blank or whitespace-only title collapses the title view to 0 height rather than hiding
        // it, and the next article with a title restores the saved titleHeight.
        if( articleModel.getTitle() != null && articleModel.getTitle().trim().length() > 0){
            titleView.getLayoutParams().height = titleHeight;
            titleView.setText(articleModel.getTitle());
            titleView.measure(1, 1);
        }else{
            titleView.setText(null);
            titleView.getLayoutParams().height =0;    
        }
        if ((articleModel.getOriginal_auther_icon() != null)
                && (articleModel.getOriginal_auther_icon().length() > 0))
            authorIcon.requestImage(articleModel.getOriginal_auther_icon());
        
        subtitleView.setText(sb);
        // The body view is cleared and scrolled to the top first, so text from a recycled page
        // never shows through when the new article has no original content.
        contentView.setText("");
        contentView.scrollTo(0, 0);
        
        // When original_content was moved into content above, it is null here, so this block is
        // skipped and the body view stays empty.
        if(articleModel.getOriginal_content()!=null && articleModel.getOriginal_content().length()>0){
            Spanned plain = Html.fromHtml(articleModel.getOriginal_content());
            // 去掉末尾的\n\n
            if(plain.length() > 2 && "\n\n".equals(plain.subSequence(plain.length()-2, plain.length()).toString())){
                plain = (Spanned) plain.subSequence(0,plain.length()-2);
            }
            contentView.setText(plain);
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            contentView.measure(1, 1);
            contentView.setAutoLinkMask(Linkify.WEB_URLS);
            contentView.setTextColor(Color.BLACK);
            
            // Each URLSpan produced from the HTML is swapped for a UrlClickSpan over the same
            // range. clearSpans on the copy also drops any other styling, so the view shows plain
            // text plus clickable links.
            CharSequence text = contentView.getText();
            if(text instanceof Spannable){
                int end = text.length();
                Spannable sp = (Spannable) contentView.getText();
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                
                SpannableStringBuilder style=new SpannableStringBuilder(text);
                style.clearSpans();//should clear old spans
                for(URLSpan url : urls){
                    UrlClickSpan myURLSpan = new UrlClickSpan(this,url.getURL());
                    style.setSpan(myURLSpan,sp.getSpanStart(url),sp.getSpanEnd(url),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                
                contentView.setText(style);
                // The divider is shown only when the body text was actually rendered; at the start
                // of setArticle it is always set to GONE.
                secondLine.setVisibility(VISIBLE);
            }else{
                contentView.setText(null);
            }
            
        }
        reader.setArticle(articleModel);
    }
    @Override
    public final void onPageEnter() {
        reader.onPageEnter();
    }
    
    /**
     * Paging indices are owned by the reader, so the index and count pushed by the pager are
     * ignored at this level.
     */
    @Override
    public final void setPageIndex(int i) {
    }
    public final void resetToFirst() {
        reader.resetToFirst();
    }
    
    @Override
    public final void setPageCount(int i) {
    }
    @Override
    public final void onPageShow() {
        reader.onPageShow();
    }
    @Override
    public final void onPageDetach() {
        reader.onPageDetach();
    }
    @Override
    public final  void onPageDestroy() {
        reader.onPageDestroy();
    }
    @Override
    public final  boolean canGoNext() {
        return reader.canGoNext();
    }
    @Override
    public final  boolean canGoPrevious() {
        return reader.canGoPrevious();
    }
    public final int getCurrentIndex() {
        return reader.getCurrentIndex();
    }
}
