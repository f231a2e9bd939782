// Stand-in of the uni-app x runtime (uts.sdk.modules.DCloudUniActionSheet): action sheet options and answers.
package uts.sdk.modules.DCloudUniActionSheet

import io.dcloud.uts.UTSArray

open class ShowActionSheetSuccess(open var tapIndex: Number)

open class ShowActionSheetFail(open var errMsg: String)

open class ShowActionSheetOptions(
    open var title: String? = null,
    open var itemList: UTSArray<String>,
    open var success: ((res: ShowActionSheetSuccess) -> Unit)? = null,
    open var fail: ((res: ShowActionSheetFail) -> Unit)? = null,
)
