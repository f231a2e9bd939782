// Stand-in of the uni-app x runtime (uts.sdk.modules.DCloudUniOpenDocument): open-document options and results.
package uts.sdk.modules.DCloudUniOpenDocument

open class OpenDocumentSuccess(open var errMsg: String)

open class IOpenDocumentError(open var errMsg: String)

open class OpenDocumentOptions(
    open var filePath: String,
    open var success: ((res: OpenDocumentSuccess) -> Unit)? = null,
    open var fail: ((res: IOpenDocumentError) -> Unit)? = null,
)
