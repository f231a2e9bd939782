// Stand-in of the uni-app x runtime (uts.sdk.modules.DCloudUniNetwork): request and download options, results and tasks.
package uts.sdk.modules.DCloudUniNetwork

import io.dcloud.uts.UTSJSONObject

open class RequestOptions<T>(
    open var url: String,
    open var data: Any? = null,
    open var header: UTSJSONObject? = null,
    open var method: String? = "GET",
    open var success: ((res: RequestSuccess<T>) -> Unit)? = null,
    open var fail: ((err: RequestFail) -> Unit)? = null,
)

/**
 * Unlike uni-app x's response, this one carries no header or cookies.
 */
open class RequestSuccess<T>(open var data: T?, open var statusCode: Number)

open class RequestFail(open var errMsg: String)

open class DownloadFileOptions(
    open var url: String,
    open var filePath: String? = null,
    open var success: ((res: DownloadFileSuccess) -> Unit)? = null,
    open var fail: ((res: DownloadFileFail) -> Unit)? = null,
)

open class DownloadFileSuccess(open var tempFilePath: String, open var statusCode: Number)

open class DownloadFileFail(open var errMsg: String)

open class OnProgressDownloadResult(open var progress: Number)

/**
 * Only progress callbacks here; uni-app x's DownloadTask also offers abort.
 */
interface DownloadTask {
    fun onProgressUpdate(callback: (result: OnProgressDownloadResult) -> Unit)
}
