package com.zalrito.ZAKER_HD.background;

import com.zalrito.ZAKER_HD.menu.GridItem;
import com.zalrito.ZAKER_HD.menu.MenuActivity;

/**
 * 按屏幕分辨率和密度缩放布局尺寸与字号
 */
public final class ScreenScaler {
	public static float scale = 0.0f;
	
	/**
	 * Sets every layout size from the screen size in pixels and the density. Lengths are base
	 * values times scale. Text sizes also add rate.
	 */
	public static void applyScreenScale(int width,int height,float density){
		int max =Math.max(width, height);
		int min =Math.min(width, height);
		
		// Scale follows the long side: 1280x800 gives 1.0 and 1920x1200 gives 1.5.
		float scale = max *1.0f/1280;
		
		// 屏幕比 16:10 明显更方时，改按短边计算缩放
		if(min*1.0f/max*1.0f/0.625f > 1.1f){
			// Example 1024x768: 768/1024/0.625 = 1.2, which is above 1.1, so scale is 768/800 =
			// 0.96 rather than 1024/1280 = 0.8.
			scale = min*1.0f/800;
		}
		// 随屏幕密度增加的字号增量
		float rate =((density-1)/0.5f)*4;
		// Stores rate, not the layout scale, because the local scale shadows this field. Density 1
		// gives 0, 1.5 gives 4, 2 gives 8, and 0.75 gives -2, which shrinks text.
		ScreenScaler.scale = rate;

		
		// int casts truncate toward zero, so 14 at scale 0.8 gives 11.
		LayoutDimens.homeTopBarHeight = (int)(50 * scale);
		LayoutDimens.homeTopMargin = (int)(30 * scale);
		LayoutDimens.homeLeftMargin = (int)(20 * scale);
		LayoutDimens.homeRightMargin = (int)(20 * scale);
		LayoutDimens.homeSmallPadding = (int)(14 * scale);
		// Float text sizes keep fractions. 30 at scale 1.0 and density 1.5 gives 34.
		LayoutDimens.homeTitleTextSize = 30*(scale)+rate;
		LayoutDimens.homeSummaryTextSize = 16*(scale)+rate;
		LayoutDimens.homeLabelTextSize = 20*(scale)+rate;
		// Rounded up instead of truncated, so 14 at scale 0.8 gives 12, not 11.
		LayoutDimens.homeLineSpacing = (int)Math.ceil(14*(scale));
		LayoutDimens.homeHeaderTextSize = 27*(scale)+rate;
		LayoutDimens.homeButtonWidth = (int)(70 * scale);
		LayoutDimens.homeItemVerticalPadding = LayoutDimens.homeItemHorizontalPadding = (int)(15 * scale);
		LayoutDimens.homeItemSpacing = (int)(10 * scale);
		LayoutDimens.homeButtonHeight = (int)(60 * scale);
		LayoutDimens.homeIconSize = (int)(40 * scale);
		LayoutDimens.homeIconMargin = (int)(15 * scale);
		LayoutDimens.homeTextMargin = (int)(17 * scale);
		LayoutDimens.homeTextLineSpacing = (int)Math.ceil(Float.valueOf(18 * (scale)));
		LayoutDimens.homeDividerMargin = (int)(7 * scale);
		LayoutDimens.homeBlockWidth = (int)(280 * scale);
		LayoutDimens.homeBlockPadding = (int)(10 * scale);
		LayoutDimens.homeLogoHeight = (int)(45 * scale);
		LayoutDimens.homeLogoMargin = (int)(30 * scale);
		LayoutDimens.homeBottomBarHeight = (int)(50 * scale);
		LayoutDimens.homeBottomIconSize = (int)(33 * scale);
		LayoutDimens.homeLargeTitleTextSize = 40*(scale) + rate;
		LayoutDimens.homeSourceTextSize = Float.valueOf(18*(scale) + rate);
		LayoutDimens.homeDateTextSize = 20*(scale) + rate;
		// Rate is added before rounding up, so the result is never below base times scale plus
		// rate.
		LayoutDimens.homeCountTextSize = (int)Math.ceil(Float.valueOf(20*(scale) + rate));
		LayoutDimens.homeCoverMargin = (int)(25*scale);
		LayoutDimens.homeCoverHeight = (int)(50*scale);
		LayoutDimens.homeCoverPadding = (int)(10*scale);
	
		//菜单
		MenuActivity.gap = (int)(MenuActivity.gap*(scale));
		MenuActivity.landscapeTopPadding = (int)(MenuActivity.landscapeTopPadding*(scale));
		MenuActivity.landscapeBottomPadding = (int)(MenuActivity.landscapeBottomPadding*(scale));
		MenuActivity.portraitTopPadding = (int)(MenuActivity.portraitTopPadding*(scale));
		MenuActivity.portraitBottomPadding = (int)(MenuActivity.portraitBottomPadding*(scale));
		MenuActivity.landscapeSideMargin = (int)(MenuActivity.landscapeSideMargin*(scale));
		MenuActivity.portraitSideMargin = (int)(MenuActivity.portraitSideMargin*(scale));
		MenuActivity.gridTopOffset = (int)(MenuActivity.gridTopOffset*(scale));
		
		// Same pattern for GridItem. The text sizes here add rate before truncating.
		GridItem.contentLeftMargin=(int)(GridItem.contentLeftMargin*(scale));
		GridItem.contentRightMargin=(int)(GridItem.contentRightMargin*(scale));
		GridItem.contentTopMargin =(int)(GridItem.contentTopMargin* (scale));
		GridItem.contentTextSize = (int)(GridItem.contentTextSize*(scale)+rate);
		GridItem.titleBottomMargin = (int)(GridItem.titleBottomMargin*(scale));
		GridItem.titleLeftMargin = (int)(GridItem.titleLeftMargin*(scale));
		GridItem.titleRightMargin =(int)(GridItem.titleRightMargin*(scale));
		GridItem.titleTextSize =(int)(GridItem.titleTextSize*(scale)+rate);
		
		
		LayoutDimens.sideItemHeight = (int)(35 * scale);
		LayoutDimens.sideHeaderHeight = (int)(58 * (scale));
		LayoutDimens.sidePanelWidth = (int)(262*(scale));
		LayoutDimens.sideIconSize = (int)(35 * scale);
		LayoutDimens.sideButtonSize = (int)(35 * scale);
		LayoutDimens.sideAvatarSize = (int)(60 * scale);
		LayoutDimens.sideLogoSize = (int)(60 * scale);
		LayoutDimens.sideDividerHeight = (int)(5 * scale);
		LayoutDimens.sideFooterHeight = (int)(75 * scale);
		LayoutDimens.sideItemPadding = (int)(16 * scale);
		LayoutDimens.sideItemMargin = (int)(25 * scale);
		LayoutDimens.sideTopMargin = (int)(30 * scale);
		LayoutDimens.sideBottomMargin = (int)(25 * scale);
		// Always 0 whatever the scale.
		LayoutDimens.sideLeftOffset = (int)(0 * scale);
		LayoutDimens.sideToolbarHeight = (int)(50 * scale);
		LayoutDimens.sideToolIconWidth = (int)(40 * scale);
		LayoutDimens.sideToolIconHeight = (int)(40 * scale);
		LayoutDimens.sideTabHeight = (int)(39 * scale);
		LayoutDimens.sideTabWidth = (int)(33 * scale);
		LayoutDimens.sideTabIconSize = (int)(33 * scale);
		
		LayoutDimens.articleLargeDividerHeight=(int)(5*scale);
		LayoutDimens.articleLargeItemMargin=(int)(20*scale);
		LayoutDimens.articleLargeTextPadding=(int)(10*scale);
		LayoutDimens.articleLargeImagePadding=(int)(10*scale);
		LayoutDimens.articleLargeTopMargin=(int)(40*(scale));
		LayoutDimens.articleLargeBottomMargin=(int)(40*(scale));
		LayoutDimens.articleLargeHeaderHeight=(int)(50*(scale));
		LayoutDimens.articleLargeLineSpacing=(int)(18*scale);
		new StringBuilder(String.valueOf(scale)).append("  ").append(rate).append(" ").append(density).toString();
		new StringBuilder(String.valueOf(LayoutDimens.articleLargeLineSpacing)).append(" ").toString();
		// Integer text sizes from here on add rate first and then truncate, unlike the float sizes
		// above.
		LayoutDimens.articleLargeTitleTextSize=(int)(20*(scale)+rate);
		LayoutDimens.articleLargeImageWidth=(int)(400*(scale));
		LayoutDimens.articleLargeImageHeight=(int)(148*(scale));
		LayoutDimens.articleLargeThumbHeight=(int)(75*(scale));
		LayoutDimens.articleLargeThumbWidth=(int)(113*(scale));
		LayoutDimens.articleLargeSideMargin=(int)(20*(scale));
		LayoutDimens.articleLargeThumbMargin=(int)(10*(scale));
		LayoutDimens.articleLargeSummaryMargin=(int)(20*(scale));
		
		LayoutDimens.articleXLargeTitleTextSize=(int)(18*(scale)+rate);
		LayoutDimens.articleXLargeSummaryTextSize=(int)(18*(scale)+rate);
		LayoutDimens.articleXLargeItemMargin=(int)(20*(scale));
		LayoutDimens.articleXLargeTextPadding=(int)(15*(scale));
		LayoutDimens.articleXLargeImageHeight=(int)(80*(scale));
		LayoutDimens.articleXLargeImageWidth=(int)(130*(scale));
		LayoutDimens.articleXLargeImageMargin=(int)(10*(scale));
		LayoutDimens.articleXLargeLineSpacing=(int)(26*(scale));
		
		LayoutDimens.articleTitleTextSize=(int)(18*(scale)+rate);
		LayoutDimens.articleItemHeight=(int)(60*(scale));
		LayoutDimens.articleItemMargin=(int)(20*(scale));
		LayoutDimens.articleHeaderHeight=(int)(50*(scale));
		
		
		LayoutDimens.detailHeaderHeight=(int)(60*(scale));
		LayoutDimens.detailImageWidth=(int)(250*(scale));
		// Rounded up like the count text size, so body text never drops below 18 times scale plus
		// rate.
		LayoutDimens.detailBodyTextSize=(int)Math.ceil(Float.valueOf(18*(scale)+rate));
		LayoutDimens.detailSideMargin=(int)(30*(scale));
		LayoutDimens.detailTitleHeight=(int)(76*(scale));
		LayoutDimens.detailContentWidth=(int)(600*(scale));
		
		LayoutDimens.detailTitleTextSize=(int)(26*(scale)+rate);
		LayoutDimens.detailSubtitleTextSize=(int)(20*(scale)+rate);
		LayoutDimens.detailInfoTextSize=(int)(18*(scale)+rate);
		
		LayoutDimens.detailLineSpacing=(int)(26*(scale));
		LayoutDimens.detailParagraphSpacing=(int)(15*(scale));
		LayoutDimens.detailImageMargin=(int)(15*(scale));
		LayoutDimens.detailTextPadding=(int)(10*(scale));
		LayoutDimens.detailImageHeight=(int)(150*(scale));
		LayoutDimens.detailThumbSize=(int)(100*(scale));
		
		LayoutDimens.xLargeTitleTextSize=(int)(18*(scale)+rate);
		LayoutDimens.xLargeTitleHeight=(int)(43*(scale));
		LayoutDimens.xLargeHeaderHeight=(int)(55*(scale));
		LayoutDimens.xLargeImageWidth=(int)(350*(scale));
		LayoutDimens.xLargeImageHeight=(int)(400*(scale));
		LayoutDimens.xLargeLineSpacing=(int)(22*(scale));
		
		LayoutDimens.xLargeColumnWidth=(int)(350*(scale));
		LayoutDimens.xLargeColumnHeight=(int)(400*(scale));
		
		LayoutDimens.xLargeSummaryTextSize=(int)(19*(scale)+rate);
		LayoutDimens.xLargeTopMargin=(int)(60*(scale));
		LayoutDimens.xLargeBottomMargin=(int)(60*(scale));
		LayoutDimens.xLargeSourceTextSize=(int)(18*(scale)+rate);
		LayoutDimens.xLargeItemPadding=(int)(15*(scale));
		LayoutDimens.xLargeItemMargin=(int)(15*(scale));
		
		LayoutDimens.largeTopMargin=(int)(60*(scale));
		LayoutDimens.largeImageWidth=(int)(340*(scale));
		LayoutDimens.largeHeaderHeight=(int)(50*(scale));
		LayoutDimens.largeImageHeight=(int)(100*(scale));
		LayoutDimens.largeDividerHeight=(int)(5*(scale));
		
		
		LayoutDimens.panelWidth=(int)(700*(scale));
		LayoutDimens.panelHeight=(int)(600*(scale));
		LayoutDimens.panelHeaderHeight=(int)(50*scale);
		LayoutDimens.panelCloseButtonSize=(int)(25*(scale));
		LayoutDimens.panelFooterHeight=(int)(50*scale);
		LayoutDimens.panelPadding=(int)(15*(scale));
		LayoutDimens.panelTitleTextSize=(int)(18*(scale)+rate);
		 LayoutDimens.panelPaddingLeft=(int)(15*(scale));
	     LayoutDimens.panelPaddingTop=(int)(15*(scale));
	     LayoutDimens.panelPaddingRight=(int)(15*(scale));
	     LayoutDimens.panelPaddingBottom=(int)(15*(scale));
	     LayoutDimens.panelContentTextSize=(int)(18*(scale)+rate);
	     LayoutDimens.panelItemSpacing=(int)(10*(scale));
	     LayoutDimens.panelHeaderTextSize=(int)(20*scale+rate);
	     LayoutDimens.panelButtonWidth=(int)(70*(scale));
	     LayoutDimens.panelButtonHeight=(int)(50*(scale));
	     LayoutDimens.panelIconSize=(int)(50*(scale));
	     LayoutDimens.panelButtonTextSize=(int)(18*(scale)+rate);
	     LayoutDimens.panelHintTextSize=(int)(14*(scale)+rate);
	     LayoutDimens.panelBorderWidth=(int)(2*(scale));
	     LayoutDimens.panelCornerRadius=(int)(5*(scale));
	     LayoutDimens.panelShadowOffsetX=(int)(5*(scale));
	     LayoutDimens.panelShadowOffsetY=(int)(5*(scale));
	     LayoutDimens.panelListHeight=(int)(100*(scale));
	     LayoutDimens.panelListMarginLeft=(int)(20*(scale));
		LayoutDimens.panelListMarginRight=(int)(20*(scale));
	     LayoutDimens.panelDividerHeight=(int)(2*(scale));
	     LayoutDimens.panelListItemPadding=(int)(5*(scale));
	     LayoutDimens.panelListItemMargin=(int)(15*(scale));
	     LayoutDimens.panelListItemHeight=(int)(50*(scale));
	     LayoutDimens.panelImageWidth=(int)(180*(scale));
	     LayoutDimens.panelImageMargin=(int)(20*(scale));
	     LayoutDimens.panelImageHeight=(int)(60*(scale));
	     LayoutDimens.panelListTextSize=(int)(18*(scale)+rate);
		 LayoutDimens.dialogWidth=(int)(600*(scale));
		 LayoutDimens.dialogHeight=(int)(700*(scale));
		 LayoutDimens.dialogButtonWidth=(int)(70*(scale));
         LayoutDimens.dialogButtonHeight=(int)(70*(scale));
         LayoutDimens.dialogIconWidth=(int)(70*(scale));
         LayoutDimens.dialogIconHeight=(int)(70*(scale));
         LayoutDimens.dialogLogoWidth=(int)(70*(scale));
         LayoutDimens.dialogLogoHeight=(int)(70*(scale));
         LayoutDimens.dialogCloseWidth=(int)(44*(scale));
         LayoutDimens.dialogCloseHeight=(int)(44*(scale));
         LayoutDimens.dialogAvatarWidth=(int)(87*(scale));
         LayoutDimens.dialogAvatarHeight=(int)(87*(scale));
         LayoutDimens.dialogContentWidth=(int)(418*scale);
         LayoutDimens.dialogContentTopMargin=(int)(73*scale);

		ScreenInfo.statusBarHeight = (int)(25*scale);
		
		//文章列表
		LayoutDimens.gap=(int)(10*(scale));
		LayoutDimens.horizontalMargin=(int)(20*(scale));
		LayoutDimens.verticalMargin=(int)(10*(scale));
		LayoutDimens.innerMargin=(int)(20*(scale));
		LayoutDimens.rowHeight=(int)(50*(scale));
		LayoutDimens.headerSpacing=(int)(50*(scale));
		LayoutDimens.bottomBarHeight=(int)(60*(scale));
		LayoutDimens.barHeight=(int)(50*(scale));
		LayoutDimens.buttonSize=(int)(50*(scale));
		LayoutDimens.buttonGap=(int)(20*(scale));
		LayoutDimens.buttonSpacing=(int)(20*(scale));
		LayoutDimens.sideMargin=(int)(20*(scale));
		LayoutDimens.sideInset=(int)(5*(scale));
		LayoutDimens.barWidth=(int)(20*(scale));
		LayoutDimens.rightInset=(int)(5*(scale));
		LayoutDimens.labelOffset=(int)(9*(scale));
		LayoutDimens.iconOffset=(int)(9*(scale));
		LayoutDimens.gridWidth=(int)(9*(scale));
		LayoutDimens.gridHeight=(int)(9*(scale));
		LayoutDimens.trackWidth=(int)(600*(scale));
		LayoutDimens.iconHeight=(int)(30*(scale));
		LayoutDimens.handleWidth=(int)(30*(scale));
		LayoutDimens.handleHeight=(int)(30*(scale));
		LayoutDimens.baseHeight=(int)(50*(scale));
		LayoutDimens.cursorWidth=(int)(60*(scale));
		LayoutDimens.cursorHeight=(int)(40*(scale));
		LayoutDimens.cellSpacing=(int)(10*(scale));
		LayoutDimens.imageBottomMargin=(int)(10*(scale));
		LayoutDimens.diyPadding=(int)(10*(scale));
		LayoutDimens.diyAvatarSize=(int)(50*(scale));
		LayoutDimens.itemHeight=(int)(50*(scale));
		LayoutDimens.arrowPadding=(int)(10*(scale));
		LayoutDimens.popupWidth=(int)(400*(scale));
		LayoutDimens.popupHeight=(int)(600*(scale));
		LayoutDimens.textSize=(int)(16*(scale)+rate);
		LayoutDimens.titleSize=(int)(24*(scale)+rate);
		LayoutDimens.subtitleSize=(int)(16*(scale)+rate);
		LayoutDimens.titleTextSize=(int)(24*(scale)+rate);
		LayoutDimens.subtitleTextSize=(int)(16*(scale)+rate);
		LayoutDimens.baseTextSize=(int)(18*(scale)+rate);
		LayoutDimens.labelTextSize=22*(scale)+rate;
		LayoutDimens.diyTitleTextSize=(int)(18*(scale)+rate);
		LayoutDimens.diyTimeTextSize=(int)(14*(scale)+rate);
		LayoutDimens.loadTextSize=(int)(18*(scale)+rate);
		
		//文章正文
		LayoutDimens.pageMargin=(int)(20*(scale));
		LayoutDimens.barMargin=(int)(10*(scale));
		LayoutDimens.barInset=(int)(5*(scale));
		LayoutDimens.buttonMargin=(int)(20*(scale));
		LayoutDimens.contentPadding=(int)(30*(scale));
		LayoutDimens.bottomPadding=(int)(60*(scale));
		LayoutDimens.lineHeight=(int)(30*(scale));
		LayoutDimens.topPadding=(int)(30*(scale));
		LayoutDimens.lineSpacing=(int)(10*(scale));
		LayoutDimens.horizontalPadding=(int)(40*(scale));
		LayoutDimens.margin=(int)(20*(scale));
		LayoutDimens.bottomMargin=(int)(60*(scale));
		LayoutDimens.gridPadding=(int)(10*(scale));
		LayoutDimens.pageNumTextSize=(int)(16*(scale)+rate);
		LayoutDimens.fontSize=(int)(20*(scale)+rate);
		LayoutDimens.bodyTextSize=(int)(20*(scale)+rate);
		LayoutDimens.authorTextSize=(int)(14*(scale)+rate);
		LayoutDimens.articleTextSize=(int)(20*(scale)+rate);
		LayoutDimens.contentTextSize=(int)(18*(scale)+rate);
		
		//分享、微博
		LayoutDimens.weiboHorizontalMargin=(int)(20*(scale));
		LayoutDimens.weiboVerticalMargin=(int)(10*(scale));
		LayoutDimens.weiboDialogWidth=(int)(600*(scale));
		LayoutDimens.weiboTitleHeight=(int)(60*(scale));
		LayoutDimens.weiboTitlePadding=(int)(10*(scale));
		LayoutDimens.weiboButtonPadding=(int)(10*(scale));
		LayoutDimens.weiboEditHeight=(int)(200*(scale));
		LayoutDimens.weiboPicSize=(int)(100*(scale));
		LayoutDimens.weiboTextSize=(int)(18*(scale)+rate);
		LayoutDimens.weiboTitleTextSize=(int)(22*(scale)+rate);
		LayoutDimens.weiboLowTextSize=(int)(14*(scale)+rate);
		LayoutDimens.webViewButtonPadding=(int)(10*(scale));
		LayoutDimens.webViewProgressMargin=(int)(10*(scale));
		LayoutDimens.webViewProgressBottomMargin=(int)(10*(scale));
		LayoutDimens.webViewTitleHeight=(int)(60*(scale));
		LayoutDimens.webViewDialogWidth=(int)(900*(scale));
		LayoutDimens.webViewDialogHeight=(int)(650*(scale));
		LayoutDimens.webViewTextSize=18*(scale)+rate;
		LayoutDimens.searchPopupWidth=(int)(500*(scale));
		LayoutDimens.searchLayoutHeight=(int)(400*(scale));
		LayoutDimens.searchPopupExtraHeight=(int)(20*(scale));
		LayoutDimens.searchTopbarHeight=(int)(60*(scale));
		LayoutDimens.searchInputHeight=(int)(40*(scale));
		LayoutDimens.searchTextSize=(int)(18*(scale)+rate);
		
		//设置
		LayoutDimens.settingWidth=(int)(500*(scale));
		LayoutDimens.settingPadding=(int)(20*(scale));
		LayoutDimens.settingItemHeight=(int)(60*(scale));
		LayoutDimens.settingItemMargin=(int)(10*(scale));
		LayoutDimens.settingTextSizeIconWidth=(int)(150*(scale));
		LayoutDimens.settingSwitchIconWidth=(int)(80*(scale));
		LayoutDimens.settingSwitchWidth=(int)(80*(scale));
		LayoutDimens.settingEnterPaddingLeft=(int)(20*(scale));
		LayoutDimens.settingEnterPaddingRight=(int)(20*(scale));
		LayoutDimens.settingAuthorizedHeight=(int)(60*(scale));
		LayoutDimens.settingVersionHeight=(int)(60*(scale));
		LayoutDimens.settingContentPaddingH=(int)(20*(scale));
		LayoutDimens.settingContentPaddingV=(int)(10*(scale));
		LayoutDimens.settingTitleTextSize=(int)(22*(scale)+rate);
		LayoutDimens.settingItemTextSize=(int)(18*(scale)+rate);
		
		//封面、首页
		LayoutDimens.coverLogoWidth=(int)(200*(scale));
		LayoutDimens.coverLogoHeight=(int)(80*(scale));
		LayoutDimens.coverLogoMarginLeft=(int)(40*(scale));
		LayoutDimens.coverLogoMarginTop=(int)(40*(scale));
		LayoutDimens.coverEnterMarginRight=(int)(40*(scale));
		LayoutDimens.coverEnterMarginBottom=(int)(40*(scale));
		LayoutDimens.coverEnterWidth=(int)(120*(scale));
		LayoutDimens.coverEnterHeight=(int)(60*(scale));
		LayoutDimens.coverDownMarginLeft=(int)(40*(scale));
		LayoutDimens.coverDownMarginBottom=(int)(40*(scale));
		LayoutDimens.coverDownWidth=(int)(60*(scale));
		LayoutDimens.coverDownHeight=(int)(60*(scale));
		LayoutDimens.indicatorDotWidth=(int)(10*(scale));
		LayoutDimens.indicatorDotHeight=(int)(10*(scale));
		LayoutDimens.indicatorSelectedWidth=(int)(12*(scale));
		LayoutDimens.indicatorSelectedHeight=(int)(12*(scale));
		LayoutDimens.indicatorMarginStart=(int)(10*(scale));
		LayoutDimens.indicatorMarginEnd=(int)(10*(scale));
		LayoutDimens.indicatorDotSpacing=(int)(10*(scale));
		LayoutDimens.indicatorMarginTop=(int)(5*(scale));
		LayoutDimens.indicatorMarginBottom=(int)(5*(scale));
		LayoutDimens.loadingFrameHeight=(int)(150*(scale));
		LayoutDimens.loadingTextPadding=(int)(10*(scale));
		LayoutDimens.loadingIconSize=(int)(40*(scale));
		LayoutDimens.loadingTextSize=20*(scale)+rate;
		LayoutDimens.menuLogoLineHeight=(int)(60*(scale));
		LayoutDimens.menuLogoWidth=(int)(160*(scale));
		LayoutDimens.menuLogoHeight=(int)(50*(scale));
		LayoutDimens.menuIconWidth=(int)(40*(scale));
		LayoutDimens.menuIconHeight=(int)(40*(scale));
		LayoutDimens.menuIconRightMargin=(int)(20*(scale));
		LayoutDimens.menuFooterPaddingBottom=(int)(10*(scale));
		LayoutDimens.menuFooterHeight=(int)(60*(scale));
		
		//图片、消息
		LayoutDimens.picToolBarWidth=(int)(60*(scale));
		LayoutDimens.picToolBarHeight=(int)(400*(scale));
		LayoutDimens.picToolBarPadding=(int)(10*(scale));
		LayoutDimens.picBottomBarHeight=(int)(60*(scale));
		LayoutDimens.picToolIconSize=(int)(40*(scale));
		LayoutDimens.picToolIconMargin=(int)(20*(scale));
		LayoutDimens.contentHeight=(int)(600*(scale));
		LayoutDimens.buttonPadding=(int)(10*(scale));
		LayoutDimens.msgTopBarHeight=(int)(60*(scale));
		LayoutDimens.msgSearchPaddingLeft=(int)(10*(scale));
		LayoutDimens.msgSearchMarginLeft=(int)(20*(scale));
		LayoutDimens.msgSearchMarginTop=(int)(10*(scale));
		LayoutDimens.msgSearchMarginRight=(int)(20*(scale));
		LayoutDimens.msgSearchHeight=(int)(40*(scale));
		LayoutDimens.msgLoadTextMarginLeft=(int)(10*(scale));
		LayoutDimens.msgContentMarginTop=(int)(10*(scale));
		LayoutDimens.msgListSpaceWidth=(int)(20*(scale));
		LayoutDimens.msgListSpaceHeight=(int)(10*(scale));
		LayoutDimens.msgListHeadIconSize=(int)(60*(scale));
		LayoutDimens.msgListTitleMarginLeft=(int)(15*(scale));
		LayoutDimens.msgListSubTitleMarginTop=(int)(5*(scale));
		LayoutDimens.msgListLineMargin=(int)(10*(scale));
		LayoutDimens.msgListEndIconSize=(int)(30*(scale));
		LayoutDimens.msgListEndIconMarginLeft=(int)(10*(scale));
		LayoutDimens.msgListEndIconMarginRight=(int)(20*(scale));
		LayoutDimens.webTitleHeight=(int)(60*(scale));
		LayoutDimens.webProgressMargin=(int)(10*(scale));
		LayoutDimens.webProgressBottomMargin=(int)(10*(scale));
		LayoutDimens.msgTitleTextSize=(int)(22*(scale)+rate);
		LayoutDimens.msgSearchTextSize=(int)(18*(scale)+rate);
		LayoutDimens.msgLoadTextSize=(int)(18*(scale)+rate);
		LayoutDimens.msgListLargeTitleTextSize=(int)(20*(scale)+rate);
		LayoutDimens.msgListSubTitleTextSize=(int)(16*(scale)+rate);
		LayoutDimens.webProgressTextSize=(int)(16*(scale)+rate);
	}

}
