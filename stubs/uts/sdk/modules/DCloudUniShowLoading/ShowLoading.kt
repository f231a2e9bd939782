// Stand-in of the uni-app x runtime (uts.sdk.modules.DCloudUniShowLoading): loading options.
package uts.sdk.modules.DCloudUniShowLoading

open class ShowLoadingOptions(
    open var title: String? = null,
    open var mask: Boolean? = null,
)
