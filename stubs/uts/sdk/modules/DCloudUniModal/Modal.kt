// Stand-in of the uni-app x runtime (uts.sdk.modules.DCloudUniModal): modal options and answers.
package uts.sdk.modules.DCloudUniModal

/**
 * Unlike uni-app x's result, this one has no content field for text typed into an editable modal.
 */
open class ShowModalSuccess(open var confirm: Boolean, open var cancel: Boolean)

open class ShowModalFail(open var errMsg: String)

open class ShowModalOptions(
    open var title: String? = null,
    open var content: String? = null,
    open var cancelText: String? = null,
    open var cancelColor: String? = null,
    open var confirmText: String? = null,
    open var confirmColor: String? = null,
    open var success: ((res: ShowModalSuccess) -> Unit)? = null,
    open var fail: ((res: ShowModalFail) -> Unit)? = null,
)
