/*
 * Shows a web page above a comment list, taking its title, URL and comment id from the intent
 * extras "wetTitle", "webUrl" and "id". onCreate starts a CommentHelper, then initCommentViews
 * inflates the web view and a banner into the helper's list container, configures the WebView and
 * loads the URL. The chrome client sends file choosers to the gallery picker, whose result
 * onActivityResult hands back to the page, and moves full-screen video into a window-level
 * overlay. Links outside the starting URL open in DWebViewActivity; onDestroy releases the helper
 * and the WebView.
 */
package com.alribex.mamaxiqu;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.threelibrary.model.CommenCallBackBean;
import com.example.threelibrary.util.DimensionUtils;
import com.example.threelibrary.util.PathUtils;
import com.example.threelibrary.util.StringUtils;
import com.example.threelibrary.util.TrStatic;
import com.example.threelibrary.view.ProgressView;

import comment.CommentHelper;
import logging.LogUtil;
import refresh.RefreshLayout;

import java.io.File;

/*
 * 详情页
 */
public class WebActivity extends MActivity {
	/**
	 * Shared fill-parent params, used both for the video view inside its container and for the
	 * container inside the decor view.
	 */
	protected static final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	private String url = "http://site.example?id=1";
	private String title = "详情";
	private Integer commentId = 1;
	CommentHelper commentHelper;
	LinearLayout webviewWrap;
	public ProgressView progressView;
	WebViewClient webViewClient;
	View commentView;
	View bannerView;
	private WebView webView;
	public WebSettings webSettings;
	private ValueCallback uploadCallback;

	/** 文件选择结果回调（Uri数组） */
	private ValueCallback uploadCallbackArray;
	/**
	 * Request codes for the gallery picker; onActivityResult uses them to pick which callback
	 * receives the result, and the file chooser uses fileRequestCode.
	 */
	private final int pickRequestCode = 1;
	private final int fileRequestCode = 2;
	/**
	 * Destination path for the picked image; openImagePicker sets it and resolveResultUri swaps
	 * its extension to match the source file.
	 */
	String tempImagePath = "";
	/**
	 * customView being non-null marks full-screen mode; enterFullscreen sets this container, the
	 * view and the callback together.
	 */
	private FrameLayout fullscreenContainer;
	private View customView;
	private WebChromeClient.CustomViewCallback customViewCallback;
	
	@Override
	public void dobusiness(Context mContext, int position) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		Minit(this);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		TrStatic.initToolbar(thisActivity, R.id.toolbar, true, "详情");
		// The toolbar is first set up with a default title and rebuilt only when "wetTitle" is
		// non-empty; "webUrl" likewise overrides the default URL only when non-empty.
		if (!StringUtils.isEmpty(this.getIntent().getStringExtra("wetTitle"))) {
			title = this.getIntent().getStringExtra("wetTitle");
			TrStatic.initToolbar(thisActivity, R.id.toolbar, true, title);
			title_text.setText(title);
		}
		if (!StringUtils.isEmpty(this.getIntent().getStringExtra("webUrl")))
			url = this.getIntent().getStringExtra("webUrl");
		// getIntExtra returns -1 when "id" is absent, which means no comments: the message area
		// and comment title are hidden, the bottom padding removed, and later the banner hidden
		// too.
		commentId=getIntent().getIntExtra("id",-1);
		if(commentId==-1) {
			$(R.id.msg_area).setVisibility(View.GONE);
			$(R.id.comment_title).setVisibility(View.GONE);
			RefreshLayout refreshLayout=(RefreshLayout)findViewById(R.id.refreshLayout);
			$(R.id.refreshLayout).setPadding(refreshLayout.getLayout().getPaddingLeft(),refreshLayout.getLayout().getPaddingTop(),refreshLayout.getLayout().getPaddingRight(),0);
		}
		webviewWrap = (LinearLayout)findViewById(R.id.webview_wrap);
		// The helper is created even without an id, in which case its id string is "-1".
		commentHelper = new CommentHelper(thisActivity, "" + commentId, 3, "1", null) {
			@Override
			protected void onCommentLoaded(CommenCallBackBean commenCallBackBean) {
			}
		};
		commentHelper.start();
		// Runs after the helper exists, because initCommentViews adds views to its listContainer.
		initCommentViews();
	}

	private Uri resolveResultUri(Intent data) {
		Uri result = null;
		if (data == null) {
			return null;
		}
		// A content Uri with no "_data" value gives a null path, and then the whole result is
		// null.
		String filePath = getRealPathFromUri(data.getData());
		if (filePath == null) {
			return null;
		}
		// The text after the last dot becomes the extension of the temp path, keeping only what
		// precedes its first dot; example: "/x/photo.jpg" turns "/sdcard/QWB/temp/compress.png"
		// into "/sdcard/QWB/temp/compress.jpg".
		String[] names = filePath.split("\\.");
		String suffix = null;
		if (names != null) {
			suffix = names[names.length - 1];
		}
		if (suffix != null) {
			String[] tempNames =tempImagePath.split("\\.");
			tempImagePath = tempNames[0] + "." + suffix;
		}

		File file = null;
		try {
			// Any failure while building the file yields null, which the file-chooser branch
			// reports as an empty selection.
			file = PathUtils.buildFile(filePath, tempImagePath);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		result = Uri.fromFile(file);
		return result;
	}

	private void exitFullscreen() {
		if (this.customView == null) {
			return;
		}
		setFullscreenFlag(true);
		FrameLayout decor = (FrameLayout)getWindow().getDecorView();
		decor.removeView(this.fullscreenContainer);
		this.fullscreenContainer = null;
		this.customView = null;
		this.customViewCallback.onCustomViewHidden();
		webView.setVisibility(View.VISIBLE);
	}

	/**
	 * Static helpers that let the inner chrome client and JS bridge reach private fields and
	 * methods through an explicit activity reference.
	 */
	static WebView getWebView(WebActivity a){
		return a.webView;
	}
	static String getUrl(WebActivity a){
		return a.url;
	}
	static void setUploadCallbackArray(WebActivity a,ValueCallback callBack){
		a.uploadCallbackArray=callBack;
	}
	static  void hideCustomViewStatic(WebActivity a){
		a.exitFullscreen();
	}
	static void launchPicker(WebActivity a,int requestCode){
		a.openImagePicker(requestCode);
	}
	static void showCustomViewStatic(WebActivity a,View view, WebChromeClient.CustomViewCallback callback){
		  a.enterFullscreen(view,callback);
	}
	/**
	 * 启动图库选择照片
	 */
	private void openImagePicker(int requestCode) {
		// The target path is rebuilt on every pick: the temp folder is created if missing, and any
		// earlier compress.png is deleted so an old image is not returned.
		tempImagePath = Environment.getExternalStorageDirectory().getPath() + "/QWB/temp";
		File filePath = new File(tempImagePath);
		if (!filePath.exists()) {
			filePath.mkdirs();
		}
		tempImagePath += File.separator + "compress.png";
		File file = new File(tempImagePath);
		if (file.exists()) {
			file.delete();
		}
		Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(pickIntent, requestCode);
	}

	private void setFullscreenFlag(boolean fullscreenVisible) {
		// setFlags changes only the FLAG_FULLSCREEN bit: false sets it and hides the status bar,
		// true clears it.
		int newVis = fullscreenVisible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setFlags(newVis, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	private void enterFullscreen(View view, WebChromeClient.CustomViewCallback callback) {
		// Only one custom view is shown at a time; a second request is told at once that its view
		// was hidden.
		if (this.customView != null) {
			callback.onCustomViewHidden();
			return;
		}
		getWindow().getDecorView();
		FrameLayout decorView = (FrameLayout)getWindow().getDecorView();
		// The black container covers the whole window while video is full screen.
		this.fullscreenContainer = new TouchBlockingFrameLayout(this);
		this.fullscreenContainer.addView(view, fullScreenParams);
		decorView.addView(this.fullscreenContainer, fullScreenParams);
		this.customView = view;
		setFullscreenFlag(false);
		this.customViewCallback = callback;
	}

	abstract class CustomWebChromeClient  extends WebChromeClient {
		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
										 FileChooserParams fileChooserParams) {
			// Stores the chooser callback and opens the gallery; returning true means the app will
			// answer that callback, which onActivityResult does under fileRequestCode.
			setUploadCallbackArray(WebActivity.this, filePathCallback);
			Log.d("tbtbtb","未打开页面3");
			launchPicker(WebActivity.this, fileRequestCode);
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int progress) {
			super.onProgressChanged(view, progress);
		}

		// 视频播放相关的方法

		@Override
		public View getVideoLoadingProgressView() {
			FrameLayout frameLayout = new FrameLayout(WebActivity.this);
			frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			return super.getVideoLoadingProgressView();
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			showCustomViewStatic(WebActivity.this, view, callback);
		}

		@Override
		public void onHideCustomView() {
			hideCustomViewStatic(WebActivity.this);
		}
	}

	static class TouchBlockingFrameLayout extends FrameLayout {

		public TouchBlockingFrameLayout(Context context) {
			super(context);
			setBackgroundColor(context.getResources().getColor(android.R.color.black));
		}

		@Override
		public boolean onTouchEvent(MotionEvent evt) {
			return true;
		}
	}

	/**
	 * Added to the WebView under the name "APP", so page script calls these methods as
	 * APP.resize(...) and so on.
	 */
	class WebJsBridge {
		@JavascriptInterface
		public String login() {
			return "demo_user";
		}

		@JavascriptInterface
		public void webGoback() {
			Toast.makeText(thisActivity, "来自网页端的访问", Toast.LENGTH_LONG).show();
			finish();
		}

		@JavascriptInterface
		public String appName() {
			Toast.makeText(thisActivity, "来自网页端的访问", Toast.LENGTH_LONG).show();
			return "demo_user";
		}

		@JavascriptInterface
		public void ceShi() {
			Log.d("tbtbtb", "测试成功");
		}

		@JavascriptInterface
		public String getPaiZhaoImg() {
			return "";
		}

		@JavascriptInterface
		public String webToast() {
			Toast.makeText(thisActivity, "来自网页端的访问", Toast.LENGTH_LONG).show();
			return "a";
		}

		@JavascriptInterface
		public void resize(final float height) {
			// JavaScript interface calls arrive off the UI thread, so the layout change is posted
			// to it.
			thisActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Height is scaled by display density and width set to the screen width;
					// example: 500 at density 3.0 gives a view 1500 pixels tall.
					getWebView(WebActivity.this)
							.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels,
									(int)(height * getResources().getDisplayMetrics().density)));
				}

			});
		}
	}

	/**
	 * 初始化评论区及网页布局
	 */
	public void initCommentViews() {
		/**
		 * 1、初始化评论布局
		 */
		commentView = LayoutInflater.from(context).inflate(com.example.threelibrary.R.layout.comment_item_webview, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		commentView.setLayoutParams(layoutParams);
		// commentView is added to the helper's container before the banner, so the page sits above
		// the banner in that list.
		LinearLayout webview_webrap = (LinearLayout)commentView.findViewById(com.example.threelibrary.R.id.d_webview_wrap);
		/**
		 * 2、初始化百分比进度条布局
		 */
		progressView = new ProgressView(context);
		ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				DimensionUtils.toPx(context, 4.0F));
		progressView.setLayoutParams(layoutParams2);
		progressView.setColor(Color.BLUE);
		progressView.setProgress(10);
		webview_webrap.addView(progressView);
		commentHelper.listContainer.addView(commentView);
		/**
		 * 初始化banner
		 */
		bannerView = LayoutInflater.from(context).inflate(com.example.threelibrary.R.layout.comment_item_banner, null);
		LinearLayout.LayoutParams banner_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		bannerView.setLayoutParams(banner_lp);
		commentHelper.listContainer.addView(bannerView);
		// Without a comment id the banner, which otherwise carries the comment list heading, is
		// hidden.
		if(commentId==-1)
			bannerView.setVisibility(View.GONE);
		/**
		 * 3、初始化web布局
		 */
		webView = (WebView)commentView.findViewById(R.id.d_webview);
		initWebView();
		TrStatic.loadWebUrl(webView, url);
		webView.addJavascriptInterface(new WebJsBridge(), "APP");
	}

	public String getRealPathFromUri(Uri contentUri) {
		if (contentUri == null) {
			return null;
		}
		String result = null;
		// A Uri with no scheme or a file scheme gives its path directly, a content Uri is queried
		// for the "_data" column, and any other scheme gives null.
		String scheme = contentUri.getScheme();
		if (scheme == null)
			result = contentUri.getPath();
		else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			result = contentUri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = getContentResolver().query(contentUri, new String[] { "_data" }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndexOrThrow("_data");
					if (index > -1) {
						result = cursor.getString(index);
					}
				}
				cursor.close();
			}
		}
		return result;
	}
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that arrive with no pending callback are ignored.
		if (uploadCallback == null && uploadCallbackArray == null) {
			return;
		}
		Uri result;
		switch (requestCode) {
		case pickRequestCode: {
			result = resolveResultUri(data);
			if (uploadCallback != null) {
				uploadCallback.onReceiveValue(result);
				uploadCallback = null;
			}
			break;
		}
		case fileRequestCode: {
			try {
				result = resolveResultUri(data);
				// A cancelled pick or an unreadable file gives the chooser an empty array, and the
				// callback is cleared so the next chooser can register.
				if(result==null){
					uploadCallbackArray.onReceiveValue(new Uri[0]);
					 uploadCallbackArray=null;
				}else {
					if (uploadCallbackArray != null) {
						uploadCallbackArray.onReceiveValue(new Uri[]{result});
						uploadCallbackArray = null;
					}
				}

			} catch (Exception e) {
				if (uploadCallbackArray != null) {
					uploadCallbackArray.onReceiveValue(null);
				}
				uploadCallbackArray = null;
				e.printStackTrace();
			}
			break;
		}
		default:
		}
	}


	/**
	 * 初始化文章或者视频的web布局
	 */
	public void  initWebView() {
		webView.setDrawingCacheEnabled(true);
		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		// 设置允许JS弹窗
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setDomStorageEnabled(true);

		webViewClient = new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// When a page finishes, the banner heading is shown with the comment list label,
				// and the page's cookies are logged.
				bannerView.findViewById(com.example.threelibrary.R.id.banner_putong).setVisibility(View.VISIBLE);
				TextView title_tv = (TextView)bannerView.findViewById(com.example.threelibrary.R.id.banner_putong_tv);
				title_tv.setText("评论列表");
				CookieManager cm = CookieManager.getInstance();
				String cookies = cm.getCookie(url);
				LogUtil.log("Cookies", "Cookies = " + cookies);
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				view.setVisibility(View.GONE);

				TrStatic.showToast(thisActivity, "网络异常");
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Scheme and "www" are stripped from the link, and navigation stays here only if
				// the result occurs inside the starting URL; any other link opens DWebViewActivity
				// with the full link as the "url" extra. Example: a link that is the starting URL
				// minus its query, with either scheme, is found in it and loads here.
				String stripped = url.replace("http://", "");
				stripped = stripped.replace("https://", "");
				stripped = stripped.replace("www", "");
				if (getUrl(WebActivity.this).indexOf(stripped)>-1) {
					view.loadUrl(url);
					return true;
				}
				Intent i = new Intent();
				i.putExtra("url", url);
				i.setClass(thisActivity, DWebViewActivity.class);
				startActivity(i);
				return true;
			}
		};
		webView.setWebViewClient(webViewClient);
		// An empty anonymous subclass is needed because CustomWebChromeClient is declared
		// abstract.
		webView.setWebChromeClient(new CustomWebChromeClient() {
		});
	}

	@Override
	protected void onDestroy() {

		commentHelper.release();
		commentHelper = null;
		if (webView != null) {
			// The WebView is emptied, detached from its parent, stopped, cleared and destroyed,
			// and the field nulled so later code sees no view.
			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			webView.clearHistory();

			ViewParent parent = webView.getParent();
			if (parent != null) {
				((ViewGroup)parent).removeView(webView);
			}
			webView.stopLoading();
			webView.getSettings().setJavaScriptEnabled(false);
			webView.clearHistory();
			webView.clearView();
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}
}
