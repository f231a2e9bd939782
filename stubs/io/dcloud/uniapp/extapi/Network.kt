// Stand-in of the uni-app x runtime (io.dcloud.uniapp.extapi): uni.request and uni.downloadFile over the JVM's HttpURLConnection, answered in a later task.
package io.dcloud.uniapp.extapi

import io.dcloud.uniapp.runtime.UniHost
import io.dcloud.uts.JSON
import io.dcloud.uts.UTSEventLoop
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.gson.reflect.TypeToken
import uts.sdk.modules.DCloudUniNetwork.DownloadFileFail
import uts.sdk.modules.DCloudUniNetwork.DownloadFileOptions
import uts.sdk.modules.DCloudUniNetwork.DownloadFileSuccess
import uts.sdk.modules.DCloudUniNetwork.DownloadTask
import uts.sdk.modules.DCloudUniNetwork.OnProgressDownloadResult
import uts.sdk.modules.DCloudUniNetwork.RequestFail
import uts.sdk.modules.DCloudUniNetwork.RequestOptions
import uts.sdk.modules.DCloudUniNetwork.RequestSuccess
import java.io.File
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** Sends the request (a JSON body, or a form when the header says so); the answer's JSON body is made into T (a body that is no JSON stays a string). */
inline fun <reified T> request(options: RequestOptions<T>) = sendRequest(options, object : TypeToken<T>() {}.type)

private fun formEncode(data: UTSJSONObject): String =
    data.map.entries.filter { it.value != null }.joinToString("&") { URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(io.dcloud.uts.toJSString(it.value), "UTF-8") }

@PublishedApi
internal fun <T> sendRequest(options: RequestOptions<T>, type: Type) {
    UTSEventLoop.timer({
        val method = (options.method ?: "GET").uppercase()
        val header = options.header ?: UTSJSONObject()
        val contentType = header.map.entries.firstOrNull { it.key.equals("content-type", true) }?.value?.toString() ?: "application/json"
        val data = options.data
        // Non-null data goes into the body for every method, GET included, whereas uni.request
        // appends the data of a GET to the url as a query string.
        val body = when {
            data == null -> null
            data is UTSJSONObject && contentType.contains("x-www-form-urlencoded") -> formEncode(data)
            else -> JSON.stringify(data)
        }
        UniHost.record("request", "$method ${options.url}")
        try {
            // No connect or read timeout is set, so HttpURLConnection waits without limit, while
            // uni.request fails after 60 seconds unless given another timeout.
            val conn = URL(options.url).openConnection() as HttpURLConnection
            conn.requestMethod = method
            conn.setRequestProperty("Content-Type", contentType)
            header.map.forEach { (k, v) -> if (v != null && !k.equals("content-type", true)) conn.setRequestProperty(k, io.dcloud.uts.toJSString(v)) }
            if (body != null) {
                conn.doOutput = true
                conn.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            }
            val status = conn.responseCode
            val text = (if (status >= 400) conn.errorStream else conn.inputStream)?.use { String(it.readBytes(), Charsets.UTF_8) } ?: ""
            val parsed = if (type == String::class.java) text else JSON.parse(text)
            @Suppress("UNCHECKED_CAST")
            val value = (if (parsed == null) text else JSON.convert(parsed, type)) as T?
            options.success?.invoke(RequestSuccess(value, status))
        } catch (e: java.io.IOException) {
            options.fail?.invoke(RequestFail("request:fail ${e.message}"))
        }
    }, 0, false)
}

/** Downloads to the given file or a temp file; progress is reported once, when done. */
fun downloadFile(options: DownloadFileOptions): DownloadTask {
    val progress = ArrayList<(OnProgressDownloadResult) -> Unit>()
    UTSEventLoop.timer({
        UniHost.record("downloadFile", options.url)
        try {
            val conn = URL(options.url).openConnection() as HttpURLConnection
            val status = conn.responseCode
            val bytes = (if (status >= 400) conn.errorStream else conn.inputStream)?.use { it.readBytes() } ?: ByteArray(0)
            val file = options.filePath?.let { File(it) } ?: File(env.USER_DATA_PATH, "download-" + System.nanoTime() + "-" + options.url.substringAfterLast('/').substringBefore('?'))
            file.parentFile?.mkdirs()
            file.writeBytes(bytes)
            // The real DownloadTask reports progress repeatedly while bytes arrive; here each
            // listener gets a single 100, only after the whole body has been read and written.
            progress.forEach { it(OnProgressDownloadResult(100)) }
            options.success?.invoke(DownloadFileSuccess(file.path, status))
        } catch (e: java.io.IOException) {
            options.fail?.invoke(DownloadFileFail("downloadFile:fail ${e.message}"))
        }
    }, 0, false)
    return object : DownloadTask {
        override fun onProgressUpdate(callback: (result: OnProgressDownloadResult) -> Unit) { progress.add(callback) }
    }
}
