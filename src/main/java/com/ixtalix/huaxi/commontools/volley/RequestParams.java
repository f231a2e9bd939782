/*
 * Collects form fields and upload files in two insertion-ordered maps that RequestManager reads
 * when it builds the body. Putting a key again replaces its earlier value.
 */
package com.ixtalix.huaxi.commontools.volley;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求参数：表单字段和要上传的文件。A key put with a null value is left out of the request;
 * a request that carries files is sent as multipart/form-data.
 */
public class RequestParams {

	private final Map<String, String> urlParams = new LinkedHashMap<String, String>();
	private final Map<String, List<File>> fileParams = new LinkedHashMap<String, List<File>>();

	public RequestParams() {
	}

	public RequestParams(String key, String value) {
		put(key, value);
	}

	public void put(String key, String value) {
		if (key != null && value != null) {
			urlParams.put(key, value);
		}
	}

	public void put(String key, int value) {
		put(key, String.valueOf(value));
	}

	public void put(String key, Integer value) {
		// Unlike the int overload, a null Integer is skipped instead of being sent as "null".
		if (value != null) {
			put(key, String.valueOf(value));
		}
	}

	public void put(String key, List<File> files) {
		if (key != null && files != null) {
			// The list is stored as given. An empty list still makes hasFiles true, so the request
			// goes out as multipart with only the text parts.
			fileParams.put(key, files);
		}
	}

	Map<String, String> getUrlParams() {
		return urlParams;
	}

	Map<String, List<File>> getFileParams() {
		return fileParams;
	}

	boolean hasFiles() {
		return !fileParams.isEmpty();
	}
}
