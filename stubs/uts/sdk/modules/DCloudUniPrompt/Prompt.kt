// Stand-in of the uni-app x runtime (uts.sdk.modules.DCloudUniPrompt): toast options.
package uts.sdk.modules.DCloudUniPrompt

open class ShowToastOptions(
    open var title: String,
    open var icon: String? = null,
    open var duration: Number? = null,
    open var position: String? = null,
)
