// Stand-in of the uni-app x runtime (uts.sdk.modules.DCloudUniNetwork): request and download options, results and tasks.
package uts.sdk.modules.DCloudUniNetwork

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject

open class RequestOptions<T>(
    open var url: String,
    open var data: Any? = null,
    open var header: UTSJSONObject? = null,
    open var method: String? = "GET",
    open var timeout: Number? = null,
    open var success: ((res: RequestSuccess<T>) -> Unit)? = null,
    open var fail: ((err: RequestFail) -> Unit)? = null,
    open var complete: ((res: Any) -> Unit)? = null,
)

open class RequestSuccess<T>(open var data: T?, open var statusCode: Number, open var header: UTSJSONObject, open var cookies: UTSArray<String>)

open class RequestFail(open var errCode: Number, open var errMsg: String)

interface RequestTask {
    fun abort()
}

open class DownloadFileOptions(
    open var url: String,
    open var header: UTSJSONObject? = null,
    open var filePath: String? = null,
    open var timeout: Number? = null,
    open var success: ((res: DownloadFileSuccess) -> Unit)? = null,
    open var fail: ((res: DownloadFileFail) -> Unit)? = null,
    open var complete: ((res: Any) -> Unit)? = null,
)

open class DownloadFileSuccess(open var tempFilePath: String, open var statusCode: Number)

open class DownloadFileFail(open var errCode: Number, open var errMsg: String)

open class OnProgressDownloadResult(open var progress: Number, open var totalBytesWritten: Number, open var totalBytesExpectedToWrite: Number)

interface DownloadTask {
    fun abort()
    fun onProgressUpdate(callback: (result: OnProgressDownloadResult) -> Unit)
}
