/*
 * Lays out the launch cover, chooses the image to show and starts a background refresh, then turns
 * a tap into the signal to open the menu. setupViews tries today's stored cover, then yesterday's,
 * then the bundled default. It passes the chosen result and path to a CoverDownloadTask. That task
 * posts back through CoverImageHandler, which writes coverImagePath and replaces the image. A tap
 * on the cover or on the enter button measures the bar height and passes it to the
 * BarHeightListener.
 */
package com.zalrito.ZAKER_HD.cover;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.background.ButtonDebouncer;
import com.zalrito.ZAKER_HD.background.LayoutDimens;
import com.zalrito.pad.action.CoverAction;
import com.zalrito.pad.model.CoverModel;
import com.zalrito.pad.model.CoverResult;
import com.zalrito.pad.support.AppParams;
import com.log.sdk.statitistics.ErrorReporter;

import java.io.IOException;

import org.json.JSONException;

//封面显示、下载、切换、点击后ui动作等处理
@SuppressWarnings("deprecation")
public class CoverView extends RelativeLayout implements View.OnClickListener {

	/*
	 * 封面界面各个视图控件大小、位置调整，需要调整此处
	 */
	int logoWidth;// LOGO宽
	int logoHeight;// LOGO高

	int logoMarginLeft;// LOGO左边距
	int logoMarginTop;// LOGO上边距

	int enterMarginRight;// 进入按钮右边距
	int enterMarginBottom;// 进入按钮底边距

	int enterWidth;// 进入按钮宽
	int enterHeight;// 进入按钮高

	int downMarginLeft;// 保存图片按钮左边距
	int downMarginBottom;// 保存图片按钮底边距

	int downWidth;// 保存图片按钮宽
	int downHeight;// 保存图片按钮高

	// 封面图片对象
	ZakerCoverImage coverImage = null;

	// logo控件
	private ImageView logoView = null;
	// 点击进入按钮控件
	private ImageView enterView = null;
	// 点击下载按钮控件
	private ImageView downView = null;

	private CoverAction coverAction = null;

	// 消息结果Handler
	private Handler imageHandler = null;

	// 点击进入按钮返回动作监听
	private BarHeightListener barHeightListener = null;

	// 封面下载完毕后的本地文件路径(破损图片除外)
	public String coverImagePath = null;

	/**
	 * Path shown at startup by showCover and given to the download task to compare against. Unlike
	 * coverImagePath, the download handler never updates it.
	 */
	String localCoverPath = null;

	public CoverView(Context context) {
		super(context);
		initFields();
	}

	public CoverView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFields();
	}

	public CoverView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFields();
	}

	/**
	 * Resolves the model's picture URL to a local file and decodes it. It returns false when the
	 * result, its model or the path is null, or when decoding fails, and in that case leaves both
	 * path fields unchanged.
	 */
	private boolean showCover(CoverResult coverResult) {

		boolean isSuc = false;
		String localImagePath = null;
		if (coverResult != null) {
			// 取图片的本地存储路径
			CoverModel coverModel = coverResult.getCoverModel();
			if (coverModel != null) {
				String coverImageUrl = coverModel.getPic();
				localImagePath = coverAction
						.getCoverImageLocalPath(coverImageUrl);
			}
		}
		// 加载本地保存的图片作为封面
		if (localImagePath != null && coverImage.setImageFromFile(localImagePath) == true) {
			isSuc = true;
			localCoverPath = localImagePath;
			// 记录下载封面在本地的路径
			coverImagePath = localImagePath;
		}

		return isSuc;
	}

	// 初始化私有属性
	private void initFields() {
		// The image handler is built here, inside every constructor, so it delivers messages on
		// the thread that creates the view.
		coverAction = new CoverAction();
		// 创建下载图片Handler
		imageHandler = new CoverImageHandler(this);

		/*
		 * 封面控制控件布局参数、间距值设置需要调整此处
		 */
		logoWidth = LayoutDimens.coverLogoWidth;
		logoHeight = LayoutDimens.coverLogoHeight;

		logoMarginLeft = LayoutDimens.coverLogoMarginLeft;
		logoMarginTop = LayoutDimens.coverLogoMarginTop;

		enterMarginRight = LayoutDimens.coverEnterMarginRight;
		enterMarginBottom = LayoutDimens.coverEnterMarginBottom;

		enterWidth = LayoutDimens.coverEnterWidth;
		enterHeight = LayoutDimens.coverEnterHeight;

		downMarginLeft = LayoutDimens.coverDownMarginLeft;
		downMarginBottom = LayoutDimens.coverDownMarginBottom;

		downWidth = LayoutDimens.coverDownWidth;
		downHeight = LayoutDimens.coverDownHeight;
	}

	/**
	 * 将屏幕分辨率长度减去当前View的长度，得到ActionBar实际的高度
	 */
	private void reportBarHeight() {

		// Needs setBarHeightListener to have been called and the context to be an Activity.
		// Example: a display with heightPixels 800 and this view at 752 pixels tall gives 48.
		BarHeightListener compL = this.barHeightListener;
		int currentHeight = this.getHeight();
		Display currentDisplay = ((Activity) this.getContext())
				.getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		currentDisplay.getMetrics(dm);
		int screenHeight = dm.heightPixels;

		if (AppParams.isDebugEnabled()) {
			System.out.println("diff height " + currentHeight + "  "
					+ screenHeight);
		}
		// 通知监听器ActionBar实际长度
		compL.openMenu(screenHeight - currentHeight);
	}

	// 控件布局设置
	public final void setupViews() {
		// 封面
		coverImage = (ZakerCoverImage) findViewById(R.id.cover);

		// logo
		logoView = (ImageView) findViewById(R.id.logo);
		// These casts assume each child sits directly in this RelativeLayout. The sizes come from
		// LayoutDimens through initFields.
		LayoutParams logoViewLayoutParams = (LayoutParams) logoView
				.getLayoutParams();
		logoViewLayoutParams.width = logoWidth;
		logoViewLayoutParams.height = logoHeight;
		logoViewLayoutParams.setMargins(logoMarginLeft, logoMarginTop, 0, 0);

		// 进入按钮
		enterView = (ImageView) findViewById(R.id.enter);
		LayoutParams enterViewLayoutParams = (LayoutParams) enterView
				.getLayoutParams();
		enterViewLayoutParams.width = enterWidth;
		enterViewLayoutParams.height = enterHeight;
		enterViewLayoutParams.setMargins(0, 0, enterMarginRight,
				enterMarginBottom);

		// 下载按钮
		downView = (ImageView) findViewById(R.id.down);
		LayoutParams downViewLayoutParams = (LayoutParams) downView
				.getLayoutParams();
		downViewLayoutParams.width = downWidth;
		downViewLayoutParams.height = downHeight;
		downViewLayoutParams.setMargins(downMarginLeft, 0, 0, downMarginBottom);

		// 不显示下载按钮
		downView.setVisibility(View.GONE);

		// 进入按钮点击事件监听设置
		enterView.setOnClickListener(this);
		// 下载按钮点击事件监听设置
		downView.setOnClickListener(this);

		// 分别处理封面各种异常情况
		try {
			// If loading either stored cover throws, control jumps to the catches below and no
			// download thread is started.
			CoverResult coverResult = null;

			// 最新封面
			coverResult = coverAction.loadLocaTodayCover();
			// When today's cover cannot be shown, coverResult ends up as yesterday's result,
			// possibly null, and that result goes to the download task.
			if (showCover(coverResult) == false) {
				// 昨天封面
				coverResult = coverAction.loadLocaYesterdayCover();
				if (showCover(coverResult) == false) {
					// 封面序列化文件不存在或读取错误，显示默认封面
					try {
						// Only Error is caught here, such as running out of memory while decoding
						// the drawable, so the screen stays up without an image.
						coverImage.setImageResource(R.drawable.default_cover);
					} catch (Error error) {
						ErrorReporter.logError(CoverView.class.toString(),
								error, "设置默认封面图片出错");
					}
				}
			}
			// 启动线程，下载封面
			new Thread(new CoverDownloadTask(localCoverPath, coverResult,
					imageHandler)).start();

		} catch (JSONException e) {
			e.printStackTrace();
			ErrorReporter.logError(CoverView.class.toString(), e, "解析封面数据出错");
		} catch (IOException e) {
			e.printStackTrace();
			ErrorReporter.logError(CoverView.class.toString(), e,
					"load本地封面数据出错");
		}
	}

	// 控件回传点击后调用此监听器执行菜单页加载动作
	public final void setBarHeightListener(BarHeightListener compL) {
		this.barHeightListener = compL;
	}

	// 封面关闭时，销毁coverimage，释放其占有的内存
	public final void releaseCover() {
		if (coverImage != null) {
			coverImage.clearBitmap();
		}
	}

	@Override
	public void onClick(View v) {

		// 进入菜单
		if (v == enterView) {
			new ButtonDebouncer(v);
			reportBarHeight();
		}

		// 下载按钮点击事件处理,保存图片
		if (v == downView) {
			// The save path is read at click time, so it is the downloaded file if the handler has
			// already run. A null path makes the task report failure.
			new ButtonDebouncer(v);

			// 使用系统媒体保存图片接口
			new Thread(
					new SavePictureTask(getContext().getApplicationContext(),
							coverImagePath)).start();
		}
	}

	// 封面上touch监听处理，可以实现进入下一步
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP) {
			reportBarHeight();
		}

		// Returning true for every event, including ACTION_DOWN, is what lets this view receive
		// the matching ACTION_UP.
		return true;
	}

}
