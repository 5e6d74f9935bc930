/*
 * One tile of the menu grid. It shows a MenuBlock's title, a background color and either a picture
 * or a text description, and it can hide, show and capture itself as a bitmap. setItem must come
 * before setImage, loadImage, show and setCloseVisible, which all read the item. loadImage decides
 * from the picture view's tag whether a load is needed; setImage and loadDefaultImage write that
 * tag, and loader results come back through GridItemImageListener.
 */
package com.zalrito.ZAKER_HD.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zalrito.ZAKER_HD.R;

public class GridItem extends RelativeLayout  {
	
	public MenuBlock item = null;

	//布局参数
	public static boolean showCloseButton = false;
	/**
	 * These flags and pixel sizes are static and shared by every tile. The sizes are read only
	 * when setItem runs, so a change reaches only tiles set afterwards.
	 */
	public static boolean skipImageLoad = false;
	public static int titleTextSize = 25; //标题字号
	public static int titleRightMargin = 30;	//标题右边距
	public static int titleBottomMargin = 20;	//标题下边距
	public static int titleLeftMargin = 10;	//标题左边距
	public static int contentTextSize = 20;	//描述字号
	public static int contentTopMargin = 40;	//描述上边距
	public static int contentLeftMargin = 22;	//描述左边距
	public static int contentRightMargin = 22; //描述右边距
	
	ImageLoadingListener imageLoadListener = new GridItemImageListener(this);
	public static ImageLoader imageLoader = ImageLoader.getInstance();
	
	public GridItem(Context context) {
		super(context);
	}


	/**
	 * Only this constructor, the one used when inflating from a layout, makes the tile
	 * long-clickable. Its yellow background is replaced by the orange border drawable once setItem
	 * runs.
	 */
	public GridItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setLongClickable(true);
		
		setBackgroundColor(Color.YELLOW);
		
		
	}
	
	

	private GridPosition position = null; 

	private void loadDefaultImage(String picName) {
		//没有图片，要显示默认图片
		ImageView menu = (ImageView)findViewById(R.id.menubox);
		Context c = this.getContext();
		int resId = -1;
		// A null or empty name leaves resId at -1, and getIdentifier returns 0 for an unknown
		// name. In both cases the view keeps its current image and tag.
		if (picName!=null && picName.length() > 0){
			resId = c.getResources().getIdentifier(picName, "drawable", c.getPackageName());
		}

		menu.setScaleType(ImageView.ScaleType.FIT_XY);
		if (resId>0){
			menu.setImageResource(resId);
			menu.setTag(resId);
		}
	}
	
	public MenuBlock getItem() {
		return item;
	}
	
	public void setPosition(int col, int row) {
		position = new GridPosition(col, row);
		// The tag is "col.row", so column 2, row 1 gives "2.1".
		this.setTag(""+col+"."+row);
	}
	
	public void setImage(Bitmap bitmap) {
		
		ImageView menu = (ImageView)findViewById(R.id.menubox);
		
		String pic = item.getPic();
		// Logo pictures are centered unscaled and all others are cropped to fill the view. The
		// picture address becomes the tag, so loadImage can tell that this picture is already
		// shown.
		if(pic.contains("/data/image/logo")) {
			//logo图片直接居中显示
			menu.setScaleType(ImageView.ScaleType.CENTER);
		} else {
			menu.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		
		menu.setImageBitmap(bitmap);
		menu.setTag(pic);
	}
	



	public void setAnimationListener(AnimationEndListener listener) {
		this.animationListener = listener;
	}

	public void setItem(MenuBlock data) {
		item = data;
		

		//set title
		String title = item.getTitle();

		TextView view = (TextView)findViewById(R.id.title);
		RelativeLayout.LayoutParams params = (LayoutParams) view.getLayoutParams();
		params.setMargins(titleLeftMargin, 0, titleRightMargin, titleBottomMargin);
		view.setLayoutParams(params);
		
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		view.setShadowLayer(2, 1, 1, Color.BLACK);
		
		view.setText(title);

		
		//set background orange or blue
		
		String type = item.getBgstat();		//channelbox的背景类型
		
		//以下是block的颜色

		//解析颜色，没有就用原来的颜色
		String colorStr = item.getBlockBgColor();
		View bgView = (View)findViewById(R.id.menuboxbg);
		// Color.parseColor throws IllegalArgumentException on a string it cannot parse, so a
		// present block color must be a valid color string.
		if(colorStr != null && colorStr.length() > 0) {
			//有颜色就用解析出来的颜色
			int color = Color.parseColor(colorStr);
			bgView.setBackgroundColor(color);
		} else {
			//没有颜色就退回原来的
			if("3".equals(type)) {
				//橙色
				bgView.setBackgroundResource(R.color.menu_item_o);
			} else {
				//蓝色
				bgView.setBackgroundResource(R.color.menu_item_b);
			}
		}
		
		
		//边框一直都是橙色的
		this.setBackgroundResource(R.drawable.menu_item_orange);
		
		
		String pic = item.getPic();
		String content = item.getDetailContent();
		// The description is set only when there is no picture; otherwise the content view keeps
		// whatever it showed before.
		if(pic == null || pic.length() <= 0) {
			//没有图片，要显示文字
			TextView view1 = (TextView)findViewById(R.id.menucontent);
			RelativeLayout.LayoutParams params1 = (LayoutParams) view1.getLayoutParams();
			params1.setMargins(contentLeftMargin, contentTopMargin, contentRightMargin, 0);
			view1.setLayoutParams(params1);
			view1.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
			
			view1.setText(content);
		}
	}
	
	public void setCloseVisible(boolean visible) {
		ImageView view = (ImageView)findViewById(R.id.close);
		// The close button shows only for user-type items and only when visible is true; every
		// other case hides it.
		if(!item.isUserType()) {
			view.setVisibility(View.GONE);
		} else {
			if(visible) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		}
	}
	
	public GridPosition getPosition() {
		return position;
	}
	
	private AnimationEndListener animationListener = null;
	
	/**
	 * @see android.view.View#onAnimationEnd()
	 */
	@Override
	protected void onAnimationEnd() {
		super.onAnimationEnd();
		// Forwards the end of any animation on this tile to the listener set through
		// setAnimationListener.
		if (animationListener!=null){
			animationListener.onAnimationDone();
		}
	}

	public Bitmap captureBitmap() {
		this.setDrawingCacheEnabled(true);
		
		this.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
		
		this.buildDrawingCache();
		
		// Copied into a mutable RGB_565 bitmap because the drawing cache it comes from is
		// destroyed just after.
		Bitmap bitmap = this.getDrawingCache().copy(Bitmap.Config.RGB_565, true);
		
		this.setDrawingCacheEnabled(false);
		this.destroyDrawingCache();
		
		return bitmap;
	}
	
	public void loadImage(){
		//是否需要重新加载
		boolean reload=true;
		ImageView menu = (ImageView)findViewById(R.id.menubox);

		Object tag = menu.getTag();
		// No tag means nothing has been loaded yet. A tag containing "http" is compared with the
		// current picture address, and any other tag with "default" plus the item's pk; a match
		// skips the reload.
		if (tag==null){
			reload = true;
		}else if (tag.toString().contains("http")){
		//判断tag中的地址是否和item中的地址一致，不一致则用新地址重新加载
			reload = tag.toString().equals(item.getPic())?false:true;
		}else{
		//判断tag中的资源名称是否正确，不正确则重新加载
			reload = tag.toString().equals("default"+item.getPk())?false:true;
		}
		
		
		// skipImageLoad suppresses every load for all tiles at once, the default image included.
		if(reload&&!skipImageLoad){
			try{
				String pic = item.getPic();
				
				// The literal string "null" is treated like a missing picture.
				if(pic==null||pic.length()<=0||pic.equals("null")) {
					loadDefaultImage("default"+item.getPk());
					return;
				}
				
				// Each load gets a target of its own: NonViewAware's id is the uri's hash, and of two tiles
				// loading one picture at once the loader would drop one.
				imageLoader.displayImage(pic, new NonViewAware(pic, new ImageSize(0, 0), ViewScaleType.CROP) {
					@Override
					public int getId() {
						return System.identityHashCode(this);
					}
				}, imageLoadListener);
				
			}catch (Exception e) {
				// If starting the load throws an Exception, the tile falls back to the bundled
				// default image. An Error is only printed and leaves the view as it was.
				e.printStackTrace();
				
				loadDefaultImage("default"+item.getPk());
			}catch (Error error) {
				error.printStackTrace();
			}


		}
	}
	
	public void show(){
		// Restores full background opacity and shows every child, then reapplies the close-button
		// rule, because showing all children would otherwise make the close button visible.
		this.getBackground().setAlpha(255);
		for (int i=0; i<this.getChildCount();i++){
			View child = this.getChildAt(i);
			child.setVisibility(View.VISIBLE);
		}
		setCloseVisible(showCloseButton);
	}
	
	public void hide(){
		// Hides the tile by making its background transparent and setting every child to gone, the
		// close button included.
		this.getBackground().setAlpha(0);
		for (int i=0; i<this.getChildCount();i++){
			View child = this.getChildAt(i);
			child.setVisibility(View.GONE);
		}
	}
}
