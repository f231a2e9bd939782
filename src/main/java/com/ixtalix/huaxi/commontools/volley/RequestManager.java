/*
 * post and postHttp both build the request in createRequest, tag it and queue it, and differ only
 * in their retry policy. The queue is created on first use and kept afterwards. The RequestParams
 * object decides the body: URL-encoded form fields, or a multipart body from multipartBody as soon
 * as any file key is present.
 */
package com.ixtalix.huaxi.commontools.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixtalix.huaxi.commontools.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Form POSTs over one Volley queue. Replies are read as UTF-8 and handed to the listener on the
 * main thread. Requests are tagged with the caller's name so a screen can cancel its own.
 */
public class RequestManager {

	private static final String BOUNDARY = "----HuaxiFormBoundary7MA4YWxk";
	private static final int HTTP_TIMEOUT_MS = 30000;

	private static RequestQueue mRequestQueue;

	/**
	 * synchronized so two threads posting at the same time cannot create two queues.
	 */
	private static synchronized RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(App.getContext());
		}
		return mRequestQueue;
	}

	public static void post(String url, String tag, RequestListener listener) {
		post(url, tag, new RequestParams(), listener);
	}

	public static void post(String url, String tag, RequestParams params, RequestListener listener) {
		Request<String> request = createRequest(url, params, listener);
		request.setTag(tag);
		getRequestQueue().add(request);
	}

	/**
	 * Same form POST, sent once with a longer wait and no retry (创建咨询等提交，避免重复提交).
	 */
	public static void postHttp(String url, String tag, RequestParams params, RequestListener listener) {
		Request<String> request = createRequest(url, params, listener);
		request.setTag(tag);
		// A 30 s timeout with zero retries means a slow reply is never answered by a second copy
		// of the submission.
		request.setRetryPolicy(new DefaultRetryPolicy(HTTP_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		getRequestQueue().add(request);
	}

	public static void cancelAll(String tag) {
		// Before the first post there is no queue and so nothing to cancel, and this avoids
		// creating one.
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(tag);
		}
	}

	private static Request<String> createRequest(String url, final RequestParams params, final RequestListener listener) {
		StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				listener.requestSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.requestError(error);
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// super.getBody uses these fields for the URL-encoded case, and multipartBody
				// reads them directly.
				return params.getUrlParams();
			}

			@Override
			public String getBodyContentType() {
				if (params.hasFiles()) {
					return "multipart/form-data; boundary=" + BOUNDARY;
				}
				return super.getBodyContentType();
			}

			@Override
			public byte[] getBody() throws AuthFailureError {
				if (params.hasFiles()) {
					// Each call rebuilds the whole body and reads the files from disk again.
					try {
						return multipartBody(params);
					} catch (IOException e) {
						// getBody may only throw AuthFailureError, so the IOException is wrapped
						// in one.
						throw new AuthFailureError("读取上传文件失败", e);
					}
				}
				return super.getBody();
			}

			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				// Decodes as UTF-8 whatever charset the response headers name, instead of
				// StringRequest's header-based choice with its ISO-8859-1 fallback.
				return Response.success(new String(response.data, StandardCharsets.UTF_8),
						HttpHeaderParser.parseCacheHeaders(response));
			}
		};
		// POST replies are never read from or written to Volley's cache.
		request.setShouldCache(false);
		return request;
	}

	// 拼接 multipart/form-data 请求体
	private static byte[] multipartBody(RequestParams params) throws IOException {
		// The whole body, files included, is held in memory; two 5 MB photos make a body of just
		// over 10 MB.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Map.Entry<String, String> entry : params.getUrlParams().entrySet()) {
			// Text fields come first, in insertion order, each as its own part opened by a
			// boundary line.
			write(out, "--" + BOUNDARY + "\r\n");
			write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n");
			write(out, "Content-Type: text/plain; charset=UTF-8\r\n\r\n");
			write(out, entry.getValue());
			write(out, "\r\n");
		}
		for (Map.Entry<String, List<File>> entry : params.getFileParams().entrySet()) {
			// A key with several files produces one part per file, all sharing the same field
			// name.
			for (File file : entry.getValue()) {
				write(out, "--" + BOUNDARY + "\r\n");
				write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
						+ file.getName() + "\"\r\n");
				write(out, "Content-Type: application/octet-stream\r\n\r\n");
				InputStream in = new FileInputStream(file);
				try {
					byte[] buffer = new byte[8192];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
				} finally {
					in.close();
				}
				write(out, "\r\n");
			}
		}
		// The closing boundary has a trailing "--", which ends the multipart body.
		write(out, "--" + BOUNDARY + "--\r\n");
		return out.toByteArray();
	}

	private static void write(ByteArrayOutputStream out, String text) {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		// This ByteArrayOutputStream write overload declares no IOException, so the helper needs
		// no throws clause.
		out.write(bytes, 0, bytes.length);
	}
}
