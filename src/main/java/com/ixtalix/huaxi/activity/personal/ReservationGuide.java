/*
 * Shows a travel guide screen titled "交通指南" built around a JavaScript-enabled WebView, and posts
 * the user's id and token to a remote service on start. A blocking progress dialog is shown while
 * the request runs and while the page loads. The request callbacks close it, and so does the page
 * reaching 100% progress. Page scripts can call reload() on the exposed androidObject to show the
 * dialog again.
 */
package com.ixtalix.huaxi.activity.personal;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.volley.VolleyError;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.common.WebViewLocalFilter;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.volley.RequestListener;
import com.ixtalix.huaxi.commontools.volley.RequestManager;
import com.ixtalix.huaxi.commontools.volley.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ReservationGuide extends BaseActivity{

	WebView mWebView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before initView, which looks up the WebView; super.onCreate runs last
		// here.
		setContentView(R.layout.activity_webview);
		initView();
		onCreateTitleBar();
		initEvents();
		initData();
		super.onCreate(savedInstanceState);
	}
	
	private void initData(){
		RequestParams params = new RequestParams();
		// Both values are read from the static Consts fields at call time.
		params.put("userId", Consts.userId);
		params.put("token", Consts.token);
		showUnClickableProcessDialog(this);
		RequestManager.post("https://health-api.example/healthy/appointment/html_getAddrById.action", "", params, new RequestListener() {
			
			@Override
			public void requestSuccess(String json) {
				closeProcessDialog();
				try {
					JSONObject jsonObject = new JSONObject(json);
					// When the success flag is true, result must be a JSON object, otherwise
					// getJSONObject throws and the parse-error toast shows. When the flag is
					// false, result is shown as text.
					if (jsonObject.getBoolean("success")) {
						jsonObject.getJSONObject("result");
					} else {
						showShortToast(jsonObject.getString("result"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showShortToast("解析出错");
				}
			}
			
			@Override
			public void requestError(VolleyError error) {
				// Network errors only close the dialog and show the user no message.
				closeProcessDialog();
			}
		});
	}

	@Override
	protected void initView() {
		mWebView = (WebView) findViewById(R.id.wv_content);
	}

	@Override
	protected void onCreateTitleBar() {
		TopBar topBar = (TopBar) findViewById(R.id.titlebar);
		topBar.setClickListener(new TopBar.ButtonClickListener() {
			
			@Override
			public void rightButtonOnClick() {
			}
			
			@Override
			public void leftButtonOnClick() {
				finish();
			}
		});
		topBar.setTitle("交通指南");
	}

	@JavascriptInterface
	@Override
	protected void initEvents() {
		
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultFontSize(getResources().getInteger(R.integer.webViewDefaultSize));
		// Alpha 0 makes the WebView background fully transparent, so the layout behind it shows
		// through.
		mWebView.setBackgroundColor( Color.argb(0, 0, 0, 0) );
		// Page scripts reach JavaScriptObject under the name androidObject, and only its
		// @JavascriptInterface methods are callable.
		mWebView.addJavascriptInterface(new JavaScriptObject(), "androidObject");
		mWebView.setWebViewClient(new WebViewLocalFilter());
		// This dialog stays open until onProgressChanged reports 100.
		showUnClickableProcessDialog(this);
		mWebView.setWebChromeClient(new WebChromeClient() {
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if(newProgress==100){
					closeProcessDialog();
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				// Alerts fall through to the default WebChromeClient handling.
				return super.onJsAlert(view, url, message, result);
			}	
		});
	}

	public class JavaScriptObject{
		@JavascriptInterface
		public void reload(){
			// Interface calls arrive on a WebView background thread, so the dialog is shown on the
			// UI thread. The next page load closes it when progress reaches 100.
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					showUnClickableProcessDialog(ReservationGuide.this);
				}
			});
		}
	}
}
