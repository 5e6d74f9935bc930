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
		MenuActivity.itemWidth = (int)(LayoutDimens.menuItemWidth*(scale));
		MenuActivity.itemHeight = (int)(LayoutDimens.menuItemHeight * (scale));
		MenuActivity.itemHorizontalSpacing = (int)(LayoutDimens.menuItemHorizontalSpacing*(scale));
		MenuActivity.itemVerticalSpacing = (int)(LayoutDimens.menuItemVerticalSpacing*(scale));
		MenuActivity.gridPadding = (int)(LayoutDimens.menuGridPadding*(scale));
		MenuActivity.headerHeight = (int)(LayoutDimens.menuHeaderHeight*(scale));
		MenuActivity.iconSize = (int)(LayoutDimens.menuIconSize*(scale));
		MenuActivity.iconMargin = (int)(LayoutDimens.menuIconMargin*(scale));
		
		// Same pattern for GridItem. The text sizes here add rate before truncating.
		GridItem.contentLeftMargin=(int)(LayoutDimens.gridContentLeftMargin*(scale));
		GridItem.contentRightMargin=(int)(LayoutDimens.gridContentRightMargin*(scale));
		GridItem.contentTopMargin =(int)(LayoutDimens.gridContentTopMargin* (scale));
		GridItem.contentTextSize = (int)(LayoutDimens.gridContentTextSize*(scale)+rate);
		GridItem.titleBottomMargin = (int)(LayoutDimens.gridTitleBottomMargin*(scale));
		GridItem.titleLeftMargin = (int)(LayoutDimens.gridTitleLeftMargin*(scale));
		GridItem.titleRightMargin =(int)(LayoutDimens.gridTitleRightMargin*(scale));
		GridItem.titleTextSize =(int)(LayoutDimens.gridTitleTextSize*(scale)+rate);
		
		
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
	}

}
