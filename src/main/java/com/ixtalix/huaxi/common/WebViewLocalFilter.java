/*
 * Serves selected web scripts from the app's assets instead of the network, stops loading pages
 * that have certificate errors, and shows a local failure page on load errors.
 * shouldInterceptRequest checks each requested URL against the jquery, echarts and custom-scheme
 * patterns. It returns an asset stream when one matches and otherwise the default response.
 */
package com.ixtalix.huaxi.common;

import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtalix.huaxi.commontools.App;

import java.io.IOException;

/**
 * 描述：web项目中使用本地资源
 */

public class WebViewLocalFilter extends WebViewClient {

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Default response, kept when no pattern matches or the asset cannot be opened.
        WebResourceResponse response = super.shouldInterceptRequest(view, url);
        if(url.contains("/resources/jquery")) {
            // Skipping 11 characters drops the leading /resources/, so a URL ending in
            // /resources/jquery/jquery.min.js maps to the asset path jquery/jquery.min.js.
            String newUrl = url.substring(url.indexOf("/resources/jquery")+10+1);
            try {
                response = new WebResourceResponse("text/javascript", "UTF-8",
                        App.getContext().getAssets().open(newUrl));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // This check is independent of the jquery one, so a URL matching both ends up with the
        // echarts asset.
        if(url.contains("/resources/echarts")) {
            String newUrl = url.substring(url.indexOf("/resources/echarts")+10+1);
            try {
                response = new WebResourceResponse("text/javascript", "UTF-8",
                        App.getContext().getAssets().open(newUrl));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else if (url.contains("huaxi://echarts/echarts.js")) {
            try{
                response = new WebResourceResponse("text/javascript", "UTF-8",
                        App.getContext().getAssets().open("echarts/echarts.js"));
            }catch(IOException e){
                e.printStackTrace();
            }

        }
        return response;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops the page load whenever its certificate check fails.
        handler.cancel();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.v("webViewFilter",failingUrl);
        // Replaces the failed page with a bundled failure page after logging the failing URL.
        view.loadUrl("file:///android_asset/fail_page.html");
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
