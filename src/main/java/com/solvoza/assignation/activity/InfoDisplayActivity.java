/*
 * Shows a web page whose title and URL arrive as intent extras, in a ProgressWebView with
 * JavaScript, storage and three payment bridges enabled. initBase reads the extras, initListeners
 * sets the header text and calls setupWebView, and initAfterViews hooks the header's back button.
 * The WebViewClient hands wallet, chat, intent and APK links to other apps; Alipay QR links become
 * an intent URI in messageHandler and are opened through openExternalApp, with appLaunched
 * blocking a second launch. Back walks web history first, and onDestroy clears the view and
 * destroys it after a delay.
 */
package com.solvoza.assignation.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;

import com.ls.dsyh.R;
import com.solvoza.assignation.pay.AlipayBridge;
import com.solvoza.assignation.pay.UnionPayBridge;
import com.solvoza.assignation.pay.WeChatPayBridge;
import com.solvoza.assignation.common.BaseActivity;
import com.solvoza.assignation.event.FinishEvent;
import com.solvoza.assignation.rxbus.annotation.Subscribe;
import com.solvoza.assignation.widget.HeaderTitle;
import com.solvoza.assignation.widget.ProgressWebView;

/**
 * Description : 通过WebView展示详情页
 */

public class InfoDisplayActivity extends BaseActivity implements HeaderTitle.OnCustomListener {
	
	@BindView(R.id.cvHeaderTitle)
	HeaderTitle                   cvHeaderTitle;
	@BindView(R.id.cvWebView)
	ProgressWebView               mCvWebView;
	private String                title;
	private String                url;
	
	/**
	 * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen.
	 */
	public static void start(Context context, String title, String url) {
		Intent starter = new Intent(context, InfoDisplayActivity.class);
		starter.putExtra("title", title);
		starter.putExtra("url", url);
		starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(starter);
	}
	
	/**
	 * Set after the first launch attempt, whether it worked or not; written on the main-thread
	 * handler and read in the WebViewClient, hence volatile.
	 */
	private volatile boolean appLaunched;
	
	private Handler messageHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// msg.obj holds the code cut from the QR link; it replaces {urlCode}, and {time}
				// gets the current time in milliseconds.
				case 1000:
					if (!appLaunched) {
						String result = "intent://platformapi/startapp?saId=10000007&" + "clientVersion=3.7.0.0718&qrcode=https%3A%2F%2Fqr.alipay.com%2F{urlCode}%3F_s" + "%3Dweb-other&_t={time}" + "#Intent;" + "scheme=alipayqr;package=com.eg.android.AlipayGphone;end";
						result = result.replace("{urlCode}", (String) msg.obj).replace("{time}", String.valueOf(System.currentTimeMillis()));
						openExternalApp(result);
					}
					break;
			}
		}
	};
	
	private void openExternalApp(String url) {
		try {
			// BROWSABLE is added and component and selector cleared so the parsed URI resolves by
			// its action and data, not by a target named inside the URI. A parse or start failure
			// is only logged, and appLaunched is still set.
			Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
			intent.addCategory("android.intent.category.BROWSABLE");
			intent.setComponent(null);
			intent.setSelector(null);
			startActivity(intent);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		appLaunched = true;
	}
	
	private void setupWebView() {
		// Of the two cache-mode calls below, the second replaces the first, so pages load from the
		// network without the cache.
		WebSettings setting = mCvWebView.getSettings();
		//启用JS
		setting.setJavaScriptEnabled(true);
		//启用JS进行window.open
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		//启用高优先级
		setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		//允许访问文件
		setting.setAllowFileAccess(true);
		//自适应屏幕优化
		setting.setUseWideViewPort(true);
		
		//优先使用缓存,无缓存时从网络获取
		setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		
		//不使用缓存,只从网络获取数据.
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		// 启用本地DOM storage
		setting.setDomStorageEnabled(true);
		// 启用本地数据库
		setting.setDatabaseEnabled(true);
		// One directory under the app's files path serves both the web database and the app cache.
		String dir = getFilesDir().getAbsolutePath() + "com.ls.dsyh";
		// 设置数据库路径
		setting.setDatabasePath(dir);
		//设置缓存
		setting.setAppCachePath(dir);
		setting.setAppCacheEnabled(true);
		
		setting.setDefaultTextEncodingName("UTF-8");
		// Page JavaScript reaches the three payment bridges through the global names Alipay,
		// Wechat and PayEco.
		mCvWebView.addJavascriptInterface(new AlipayBridge(this), "Alipay");
		mCvWebView.addJavascriptInterface(new WeChatPayBridge(this), "Wechat");
		mCvWebView.addJavascriptInterface(new UnionPayBridge(this), "PayEco");
		
		mCvWebView.loadUrl(url);
		mCvWebView.setWebViewClient(new WebViewClient() {
			
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any SSL error cancels that load.
				handler.cancel();
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// True tells the WebView this method handled the URL; branches that call super let
				// the WebView load it itself.
				boolean result     = true;
				String  deeplink   = "https://qr.alipay.com/";
				String  alipayQr   = "alipayqr";
				String  alipays    = "alipays://";
				if (url.startsWith(deeplink)) {
					// Stripping the prefix leaves only the code: the prefix followed by X gives
					// urlCode X.
					String urlCode = url.replace(deeplink, "");
					Message message = Message.obtain();
					message.what = 1000;
					message.obj = urlCode;
					// Above Android 6.0 the launch message goes out at once; on 6.0 and below it
					// waits 1500 ms.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
						messageHandler.sendMessage(message);
					} else {
						messageHandler.sendMessageDelayed(message, 1500);
					}
					result = super.shouldOverrideUrlLoading(view, url);
					
				} else if (url.startsWith("weixin:") || url.startsWith(alipayQr) || url.startsWith(alipays)) {
					// weixin:, alipayqr and alipays links open in whichever installed app handles
					// them.
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// The chat or payment app is not installed.
						e.printStackTrace();
					}
				} else if (url.startsWith("intent://")) {
					try {
						Context context = mCvWebView.getContext();
						Intent  intent  = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
						if (intent != null) {
							intent.addCategory(Intent.CATEGORY_BROWSABLE);
							intent.setComponent(null);
							intent.setSelector(null);
							mCvWebView.stopLoading();
							PackageManager packageManager = context.getPackageManager();
							// When no activity matches, the URI's browser_fallback_url extra is
							// loaded in the WebView instead.
							ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
							if (info != null) {
								context.startActivity(intent);
							} else {
								String fallbackUrl = intent.getStringExtra("browser_fallback_url");
								mCvWebView.loadUrl(fallbackUrl);
							}
						} else {
							result = super.shouldOverrideUrlLoading(view, url);
						}
					} catch (Exception e) {
						// A URI that fails to parse is logged and left to the WebView's default
						// handling.
						e.printStackTrace();
						result = super.shouldOverrideUrlLoading(view, url);
					}
				} else if (url.startsWith("intent://platformapi/startapp")) {
					if (!appLaunched) {
						openExternalApp(url);
					}
					
				} else if (url.endsWith(".apk")) {
					// APK links go to whichever app handles ACTION_VIEW for them instead of
					// loading in the page.
					Uri    uri      = Uri.parse(url);
					Intent intent   = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} else {
					result = super.shouldOverrideUrlLoading(view, url);
				}
				return result;
			}
		});
		
		mCvWebView.setWebChromeClient(new WebChromeClient() {
			
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				// Alerts become short toasts and are confirmed at once, so the page's alert call
				// returns without a dialog.
				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
				result.confirm();
				return true;
			}
			
			@Override
			public boolean onJsConfirm(WebView view, String url, String message,
					JsResult result) {
				return super.onJsConfirm(view, url, message, result);
			}
			
			@Override
			public boolean onJsPrompt(WebView view, String url, String message,
					String defaultValue, JsPromptResult result) {
				return super.onJsPrompt(view, url, message, defaultValue, result);
			}
		});
		
		// Loads the URL again now that both clients are attached, so their overrides cover this
		// load.
		mCvWebView.loadUrl(url);
	}

	@Override
	protected boolean isFullScreen() {
		return false;
	}
	
	@Override
	protected void initListeners() {
		super.initListeners();
		// An empty or missing title leaves the header text as the layout set it.
		if (!TextUtils.isEmpty(title)) {
			cvHeaderTitle.getTxtWidgetMiddle().setText(title);
		}
		setupWebView();
	}
	
	@Override
	protected void initAfterViews() {
		super.initAfterViews();
		cvHeaderTitle.setOnCustomListener(this);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_info_display;
	}
	
	@Override
	protected void initBase() {
		super.initBase();
		title = getIntent().getStringExtra("title");
		url = getIntent().getStringExtra("url");
	}
	
	@Override
	public void onCustomLeftClick() {
		finish();
	}
	
	@Override
	public void onCustomRightClick() {
	
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cache and history are cleared and the view hidden at once, while destroy runs after the
		// zoom-controls timeout through a new Handler on this thread.
		if (mCvWebView != null) {
			mCvWebView.clearCache(true);
			mCvWebView.clearHistory();
			mCvWebView.getSettings().setBuiltInZoomControls(true);
			mCvWebView.setVisibility(View.GONE);
			
			long delay = ViewConfiguration.getZoomControlsTimeout();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mCvWebView.destroy();
				}
			}, delay);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous web page while there is one; otherwise the activity handles
		// the key as usual.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mCvWebView.canGoBack()) {
			mCvWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Subscribe(tag = 23)
	@Keep
	public void onEvent(FinishEvent event) {
		finish();
	}
}
