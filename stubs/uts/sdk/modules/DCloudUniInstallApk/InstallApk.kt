// Stand-in of the uni-app x runtime (uts.sdk.modules.DCloudUniInstallApk): install options and results.
package uts.sdk.modules.DCloudUniInstallApk

open class InstallApkSuccess(open var errMsg: String)

open class InstallApkFail(open var errMsg: String)

open class InstallApkOptions(
    open var filePath: String,
    open var success: ((res: InstallApkSuccess) -> Unit)? = null,
    open var fail: ((res: InstallApkFail) -> Unit)? = null,
)
