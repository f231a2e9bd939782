// Stand-in of the uni-app x runtime (uts.sdk.modules.DCloudUniPayment): payment options and results.
package uts.sdk.modules.DCloudUniPayment

open class RequestPaymentSuccess(open var data: Any? = null)

open class IRequestPaymentFail(open var errMsg: String)

open class RequestPaymentOptions(
    open var provider: String,
    open var orderInfo: String,
    open var success: ((res: RequestPaymentSuccess) -> Unit)? = null,
    open var fail: ((res: IRequestPaymentFail) -> Unit)? = null,
)
