// Stand-in of the uni-app x runtime (uts.sdk.modules.DCloudUniMakePhoneCall): phone-call options and results.
package uts.sdk.modules.DCloudUniMakePhoneCall

open class MakePhoneCallSuccess(open var errMsg: String)

open class IMakePhoneCallError(open var errMsg: String)

open class MakePhoneCallOptions(
    open var phoneNumber: String,
    open var success: ((res: MakePhoneCallSuccess) -> Unit)? = null,
    open var fail: ((res: IMakePhoneCallError) -> Unit)? = null,
)
