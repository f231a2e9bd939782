/*
 * Shows a web payment page inside a WebView and turns the page's back button into a result for the
 * calling screen. onCreate reads a relative url and a position from the intent, enables JavaScript
 * and DOM storage, and loads the url under the fixed API host. After every page finishes loading,
 * HelloWebViewClient injects the js script. That script rewires the element with id back, so a
 * click navigates to an android:back url carrying the value of the state element.
 * shouldOverrideUrlLoading spots that url, returns its state and the position through setResult,
 * and finishes the activity.
 */
package com.ixtalix.huaxi.activity.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.BaseActivity;

/**
 * 支付宝web
 * 
 */
public class ActAlipy extends BaseActivity {

	private WebView webView;

	@Override
	protected void onCreateTitleBar() {
	}

	// 注入返回按钮的点击脚本
	public void injectImgClick() {
		// Runs the js script in the current page; it is called from onPageFinished, so each newly
		// loaded page gets the click handler again.
		webView.loadUrl(js);
	}

	/**
	 * The state field is read once, when the script runs, so a later change to that field is not
	 * seen by the click.
	 */
	private String js = "javascript:"
			+ "(function(){"
			+ "var obj = document.getElementById('back');"
			+ "var value = document.getElementById('state').value; "
			+ "obj.onclick = function() {"
			+ "window.location='android:back?state='+value" // 点击返回时跳转到android:back并带上支付状态
			+ "}" + "})()";
	
	/**
	 * List position passed in by the caller and handed back unchanged with the result; -1 when the
	 * intent carries none.
	 */
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_alipy);
		webView = (WebView) findViewById(R.id.webView);
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		position = intent.getIntExtra("position", -1);
		WebSettings setting = webView.getSettings();
		/* 可缩放 */
		setting.setBuiltInZoomControls(false);
		setting.setSupportZoom(true);
		setting.setDomStorageEnabled(true);
		setting.setJavaScriptEnabled(true);

		/* 加载url */
		webView.loadUrl("https://healthapi.example" + url);
		
		webView.setWebViewClient(new HelloWebViewClient());
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initEvents() {
	}

	class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every navigation is loaded by this WebView itself and true is returned, so the
			// WebView does no handling of its own for the url.
			view.loadUrl(url);
			int len = url.length();
			// state is the last two characters of the url: for android:back?state=01 it is 01, and
			// a longer value is cut to its last two characters.
			String state = url.substring(len-2, len);
			if(url.contains("android:back")){
				Intent intent = new Intent();
				intent.putExtra("state", state);
				intent.putExtra("position", position);
				// Result code 1 with the extras state and position is what the calling screen
				// receives.
				setResult(1, intent);
				finish();
			}
			return true;
		}

		/**
		 * 页面开始加载
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		/**
		 * 页面加载结束
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			injectImgClick();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			Log.v("ActAlipy", "跳转失败");
		}

	}

	/**
	 * 屏蔽按键，不做任何处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下返回键时
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
		}
		// super is not called, so the Activity's default onKeyDown handling is not run for any
		// key.
		return false;
	}

	/**
	 * 提示是否退出支付
	 */
	protected void dialog() {
		// Confirmation dialog: the positive button closes both the dialog and the activity, the
		// negative one only the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("你确定要退出支付");
		builder.setTitle(R.string.tips_2);
		builder.setPositiveButton(R.string.sure,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
		builder.setNegativeButton(R.string.cancel,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * Exposes the injected script through toString, logs page html in showSource and closes the
	 * activity in back.
	 */
	final class InJavaScriptLocalObj {
		public void showSource(String html) {
			Log.d("HTML", html);
		}
        
        @Override
        @JavascriptInterface
        public String toString() {
                return js;
        }
        
        public void back()
		{
			finish();
		}
	}
}
