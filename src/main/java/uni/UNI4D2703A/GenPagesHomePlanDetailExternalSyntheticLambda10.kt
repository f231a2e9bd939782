/*
 * A one-argument callback for a modal dialog result. invoke casts its argument to ShowModalSuccess
 * and hands it, after ten Refs captured at construction, to a static handler in
 * GenPagesHomePlanDetail. The Refs are read through at call time, so the handler sees their
 * current values rather than those present when the callback was created.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.Ref
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import uts.sdk.modules.DCloudUniModal.ShowModalSuccess

// Synthetic class
class `GenPagesHomePlanDetail$$ExternalSyntheticLambda10` : Function1<Any?, Any?> {
    val packageName: Ref<String>
    val packageItems: Ref<UTSArray<PackageItem>>
    val selectedPackage: Ref<UTSJSONObject>
    val selectedSex: Ref<String>
    val checkInto: Ref<String>
    val addrList: Ref<UTSArray<UTSJSONObject>>
    val addrId: Ref<Number?>
    val isLogin: Ref<Boolean>
    val userInfo: Ref<UTSJSONObject>
    val hasAddr: Ref<Boolean>

    constructor(packageName2: Ref<String>, packageItems2: Ref<UTSArray<PackageItem>>, selectedPackage2: Ref<UTSJSONObject>, selectedSex2: Ref<String>, checkInto2: Ref<String>, addrList2: Ref<UTSArray<UTSJSONObject>>, addrId2: Ref<Number?>, isLogin2: Ref<Boolean>, userInfo2: Ref<UTSJSONObject>, hasAddr2: Ref<Boolean>) {
        packageName = packageName2
        packageItems = packageItems2
        selectedPackage = selectedPackage2
        selectedSex = selectedSex2
        checkInto = checkInto2
        addrList = addrList2
        addrId = addrId2
        isLogin = isLogin2
        userInfo = userInfo2
        hasAddr = hasAddr2
    }

    /**
     * A null or non-ShowModalSuccess argument makes the cast throw before the handler runs; the
     * handler's result is returned as is.
     */
    override fun invoke(res: Any?): Any? {
        return GenPagesHomePlanDetail.`$r8$lambda$yv_IbzZI6ytiBNR9XFhB0KPLoZI`(this.packageName, this.packageItems, this.selectedPackage, this.selectedSex, this.checkInto, this.addrList, this.addrId, this.isLogin, this.userInfo, this.hasAddr, res as ShowModalSuccess);
    }
}
