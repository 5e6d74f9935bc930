/*
 * Builds one list page view. makePage creates an ArticleListLayout and lets addBlocks place
 * dividers and article cells from the LayoutInfo. It then adds a group label and a footer bar
 * chosen by the page mode. addBlocks must run first, because each cell branch writes
 * LayoutDimens.blockLeftMargin, and makePage reads it for the label. Block type and page mode come
 * from the setters and apply to every later page.
 */
package com.zalrito.ZAKER_HD.article.articlelist;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

import com.log.sdk.statitistics.ErrorReporter;
import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.article.articlelist.Component.ArticleBottomBar;
import com.zalrito.ZAKER_HD.article.articlelist.Component.LabelView;
import com.zalrito.ZAKER_HD.article.articlelist.Component.PageAddBar;
import com.zalrito.ZAKER_HD.article.articlelist.Component.PageNavBar;
import com.zalrito.ZAKER_HD.article.articlelist.Component.PostPageBar;
import com.zalrito.ZAKER_HD.article.articlelist.callback.ArticleToolbarCallback;
import com.zalrito.ZAKER_HD.article.articlelist.template.ArticleItem;
import com.zalrito.ZAKER_HD.article.articlelist.template.ArticleItemInfo;
import com.zalrito.ZAKER_HD.article.articlelist.template.DiyArticleView;
import com.zalrito.ZAKER_HD.article.articlelist.template.ItemFactory;
import com.zalrito.ZAKER_HD.article.articlelist.template.ViewPool;
import com.zalrito.ZAKER_HD.background.LayoutDimens;
import com.zalrito.ZAKER_HD.component.GreyPlaceholderImageView;
import com.zalrito.pad.model.ArticleModel;

import java.util.List;

/**
 * 列表页流水线控制类
 */
public final class ListPageFactory {
	/**
	 * PHOTO here both suppresses dividers and forces the photo cell at every position, whatever
	 * the block name.
	 */
	private BlockType blockType = BlockType.NEWS;//块类型
	private PageMode pageMode = PageMode.NORMAL;
	Context context;
	ArticleToolbarCallback toolbarCallback;
	
	
	public ListPageFactory(Context context){
		this.context = context;
	}
	
	//把各个视窗块加入容器
	private void addBlocks(ArticleListLayout viewContainer,List<ArticleModel> models, LayoutInfo layoutInfo,Context context){
		// Places dividers and cells by absolute margins in the container; makePage calls this only
		// with a non-null layoutInfo.
		List<ArticleItemInfo> layoutInfoList = null;
		int blockMargin = LayoutDimens.gap;
		List<Rect> dividerList = null;
		if (layoutInfo != null){
			layoutInfoList = layoutInfo.getBlockLayouts();
			dividerList = layoutInfo.getDividers();
		}
		// Photo pages get no dividers, and a null list also means none.
		if (dividerList != null && blockType != BlockType.PHOTO){
			for (int i = 0; i< dividerList.size(); i++){
				GreyPlaceholderImageView divider = new GreyPlaceholderImageView(context);
				Rect dividerRect = dividerList.get(i);
				// A 1-pixel-wide rect is a vertical line and starts half a gap lower. A
				// 1-pixel-high rect is a horizontal line inset by a full gap at each end:
				// (0,100,500,101) with gap 10 becomes (10,100,490,101). The Rects change in place,
				// so the shared LayoutInfo keeps the adjusted values.
				if (dividerRect.width() == 1){//竖着的一根线
					dividerRect.set(dividerRect.left, dividerRect.top + blockMargin/2, dividerRect.right, dividerRect.bottom);
				} else if (dividerRect.height() == 1){//横着的一根线
					dividerRect.set(dividerRect.left + blockMargin, dividerRect.top , dividerRect.right - blockMargin, dividerRect.bottom);
				}
				RelativeLayout.LayoutParams dividerParam = new RelativeLayout.LayoutParams(dividerRect.width(), dividerRect.height());
				dividerParam.leftMargin = dividerRect.left + LayoutDimens.innerMargin;
				// The top offset adds the label row height and vertical margin, so dividers sit
				// below the group label.
				dividerParam.topMargin = dividerRect.top + LayoutDimens.rowHeight + LayoutDimens.verticalMargin ;
				viewContainer.addView(divider,dividerParam);
			}
		}
		// With no models the page holds only dividers, label and footer.
		if (models == null )
			return;
		for (int i = 0; i< models.size(); i++){
			//遍历所有位置
			View cell = null;//各个块item
			// Models beyond the number of layout slots are not shown.
			if (i >= layoutInfoList.size()){//布局信息不足时停止
				return;
			}
			ArticleItemInfo layoutInfoItem = layoutInfoList.get(i);
			ArticleModel articleModel = models.get(i);
			String blockName = null;
			String logStr = "cell block name  = " + articleModel.getContent();
			{
				blockName = layoutInfo.getBlockName();
			}
			// The item's getPadding and getSortIndex give the cell's width and height. getWidth
			// and getHeight give its left and top offsets, shifted by the horizontal margin and
			// the label row.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layoutInfoItem.getPadding(), layoutInfoItem.getSortIndex());
			params.leftMargin = layoutInfoItem.getWidth() + LayoutDimens.horizontalMargin;
			params.topMargin = layoutInfoItem.getHeight() + LayoutDimens.rowHeight + LayoutDimens.verticalMargin;
			int shadowPadding = 0;
			// The cell type comes from the block name's prefix: photo, weibo or news. A name
			// matching none leaves cell null, and that position stays empty.
			if (blockName.startsWith("photo") || blockType == BlockType.PHOTO){
				cell = ItemFactory.createItem(context, "3", "7", true);
				
				cell.setOnClickListener(new ArticleClickListener(this, context, articleModel, BlockType.PHOTO));
				params.leftMargin =   layoutInfoItem.getWidth() + LayoutDimens.horizontalMargin * 2 +  LayoutDimens.gap  ;
				params.topMargin = layoutInfoItem.getHeight() +  LayoutDimens.rowHeight + LayoutDimens.verticalMargin * 2 + LayoutDimens.gap;
				// Each branch overwrites the static blockLeftMargin, so the label follows the last
				// cell added. Photo cells also shift by an extra margin and gap.
				LayoutDimens.blockLeftMargin = LayoutDimens.innerMargin + LayoutDimens.gap +  LayoutDimens.horizontalMargin * 2;
				cell.setPadding(3,3,3,3);
				cell.setBackgroundResource(R.drawable.photo_list_block_bg);
				

			} else if(blockName.startsWith("weibo")){
				// Weibo cells are reused from ViewPool when available; only a newly created one
				// gets initLayout with the slot's size.
				cell = ViewPool.getInstance().pop();
				if (cell == null){
					cell = ItemFactory.createItem(context, "5", "1", true);
					((DiyArticleView)cell).initLayout(layoutInfoItem.getPadding(), layoutInfoItem.getSortIndex());
				}
				cell.setOnClickListener(new ArticleClickListener(this, context, articleModel, BlockType.SNS));
				LayoutDimens.blockLeftMargin = LayoutDimens.innerMargin + LayoutDimens.horizontalMargin ;
			}  else if (blockName.startsWith("news")){
				String imgUrl = layoutInfoItem.getUrl();

				String summary = layoutInfoItem.getSummary();
				// A news cell is built with an image only when the article's media list is
				// non-empty.
				boolean hasImage = articleModel.getMedia_list().size() != 0;
				cell  = ItemFactory.createItem(context,imgUrl,summary,hasImage);
				cell.setOnClickListener(new ArticleClickListener(this, context, articleModel, BlockType.NEWS));
				LayoutDimens.blockLeftMargin = LayoutDimens.innerMargin + LayoutDimens.horizontalMargin + LayoutDimens.gap;
				cell.setBackgroundResource(R.drawable.list_block_bg);		
				cell.setPadding(blockMargin,0,blockMargin ,0);
				// The background's horizontal padding is subtracted twice from the bound width, so
				// width 300 with gap 10 binds at 280.
				shadowPadding = blockMargin ;
			} 
			
			if ( cell!= null){
				cell.setFocusable(true);
				cell.requestFocus();
				((ArticleItem)cell).bindItem(layoutInfoItem.getPadding() - 2*shadowPadding, (int)(layoutInfoItem.getSortIndex() - 0.0f), articleModel, 0.6f);
				viewContainer.addView(cell,params);
			}
		}
	}
	
	/**
	 * 关键函数:制作一页
	 * @param groupName 块分类名称
	 * @param currentPage 当前页
	 * @param pageCount 总页数
	 * @param layoutInfoList 布局文件
	 * @param models 新闻数据列表
	 * @return 页面view
	 */
	public final View makePage(String groupName,int currentPage, int pageCount, LayoutInfo layoutInfoList , List<ArticleModel> models){
		// Returns null after logging when no layout info is given.
		ArticleListLayout viewContainer = null;
		if (layoutInfoList == null){
			ErrorReporter.logError("ListPageFactory.makePage", new Exception("layoutInfoList is null"), "");
		} else {
			viewContainer = new ArticleListLayout(context);
			addBlocks(viewContainer,models, layoutInfoList ,context);
			int barSize = LayoutDimens.barSize;;
			int labelHeight = LayoutDimens.headerSpacing;
			LabelView labelView = null;
			int pageBottomHeight = LayoutDimens.bottomBarHeight;
			int labelSize = LayoutDimens.rowHeight;
			
			// The label is added only when a group name is given, at the blockLeftMargin left by
			// addBlocks.
			if (groupName != null){
				labelView = new LabelView(context);
				labelView.addLabel(groupName, labelSize);
			}
			if (labelView != null){
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,LayoutDimens.rowHeight);
				params.leftMargin = LayoutDimens.blockLeftMargin;
				params.topMargin = 0;
				viewContainer.addView(labelView,params);
			}
			//页面底部
			View footerView = null;
			// Each of the four footer variants shows its loading indicator according to the
			// activity's current loading state.
			boolean refreshing = ArticleListBaseActivity.isLoadingMore();
			switch (pageMode) {
				case NORMAL:
					PageNavBar bar = new PageNavBar(context, toolbarCallback);
					bar.initViews(pageCount);
					bar.setLoadingVisible(refreshing);
					footerView = bar;
					break;
				case SINA_WEIBO:
					ArticleBottomBar weiboBar = new ArticleBottomBar(context, toolbarCallback);
					weiboBar.layoutButtons(barSize,pageCount,currentPage);
					weiboBar.setLoadingVisible(refreshing);
					footerView = weiboBar;
					break;
				case TENCENT_WEIBO:
					PostPageBar postBar = new PostPageBar(context, toolbarCallback);
					postBar.initViews(barSize, pageCount, currentPage);
					postBar.setLoadingVisible(refreshing);
					footerView = postBar;
					break;
				case PRE_READ:
					PageAddBar preEnterBar = new PageAddBar(context, toolbarCallback);
					preEnterBar.initViews(barSize, pageCount);
					// The pre-read bar also reflects whether the channel has already been added.
					preEnterBar.showRefreshState(ArticleListBaseActivity.isChannelAdded());
					preEnterBar.setLoadingVisible(refreshing);
					footerView = preEnterBar;
					break;
			}
			if (footerView != null){
				// The footer spans the full width at bottomBarHeight, pinned to the bottom with an
				// 8-pixel gap.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,pageBottomHeight);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				params.rightMargin = 0;
				params.leftMargin = 0;
				params.bottomMargin = 8;
				footerView.setFocusable(true);
				footerView.requestFocus();
				viewContainer.addView(footerView,params);
			}
			
		}
		return viewContainer;
	}
	
	/**
	 * 设定页面的模式
	 */
	public final void setPageMode(PageMode mode){
		// Affects only pages made after this call; pages already built keep their footer.
		this.pageMode = mode;
	}
	
	/**
	 * 设定块类型。 值供内部使用
	 */
	public final void setBlockType(BlockType type){
		this.blockType = type;
	}

}
