/*
 * A no-argument function reference that runs the plan-detail page's fetchPlanDetail routine in
 * GenPagesHomePlanDetail, so the routine can be stored and called later as a plain Function0. It
 * holds thirteen values captured at construction: eleven reactive Refs and two function
 * references. On each invoke it passes all of them to that static routine, in the order the
 * target's descriptor lists. Because Refs are read through, the routine sees their values at call
 * time, not at construction. The object keeps no state of its own beyond these references.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.Ref
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics
import kotlin.reflect.KFunction

// Synthetic class
internal class `GenPagesHomePlanDetail$Companion$setup$1$fetchPlanDetail$1` : FunctionReferenceImpl, Function0<Unit> {
    private val addrId: Ref<Number?>
    private val packageName: Ref<String>
    private val userInfo: Ref<UTSJSONObject?>
    private val selectedSex: Ref<String?>
    private val malePlan: Ref<PackageItem?>
    /**
     * The parser and the count updater arrive as already-built function references, so both must
     * exist before this object is constructed.
     */
    private val parsePlanDetail: KFunction<PackageItem>
    private val malePrice: Ref<String?>
    private val packageItems: Ref<UTSArray<PackageItem>>
    private val updateCheckCount: KFunction<Unit>
    private val femalePlan: Ref<PackageItem?>
    private val femalePrice: Ref<String?>
    private val isLogin: Ref<Boolean>
    private val isCollected: Ref<Boolean>

    /**
     * The super call records arity 0, the target name and its JVM descriptor. The thirteen
     * parameters must stay in the descriptor's order. malePrice/femalePrice and
     * malePlan/femalePlan share types, so swapping either pair here would still compile.
     */
    constructor(addrId2: Ref<Number?>, packageName2: Ref<String>, userInfo2: Ref<UTSJSONObject?>, selectedSex2: Ref<String?>, malePlan2: Ref<PackageItem?>, parsePlanDetail2: KFunction<PackageItem>, malePrice2: Ref<String?>, packageItems2: Ref<UTSArray<PackageItem>>, updateCheckCount2: KFunction<Unit>, femalePlan2: Ref<PackageItem?>, femalePrice2: Ref<String?>, isLogin2: Ref<Boolean>, isCollected2: Ref<Boolean>) : super(0, Intrinsics.Kotlin::class.java, "gen_fetchPlanDetail_fn", "setup\$lambda\$18\$gen_fetchPlanDetail_fn(Lio/dcloud/uniapp/vue/Ref;Lio/dcloud/uniapp/vue/Ref;Lio/dcloud/uniapp/vue/Ref;Lio/dcloud/uniapp/vue/Ref;Lio/dcloud/uniapp/vue/Ref;Lkotlin/reflect/KFunction;Lio/dcloud/uniapp/vue/Ref;Lio/dcloud/uniapp/vue/Ref;Lkotlin/reflect/KFunction;Lio/dcloud/uniapp/vue/Ref;Lio/dcloud/uniapp/vue/Ref;Lio/dcloud/uniapp/vue/Ref;Lio/dcloud/uniapp/vue/Ref;)V", 0) {
        addrId = addrId2
        packageName = packageName2
        userInfo = userInfo2
        selectedSex = selectedSex2
        malePlan = malePlan2
        parsePlanDetail = parsePlanDetail2
        malePrice = malePrice2
        packageItems = packageItems2
        updateCheckCount = updateCheckCount2
        femalePlan = femalePlan2
        femalePrice = femalePrice2
        isLogin = isLogin2
        isCollected = isCollected2
    }

    override fun invoke() {
        // Forwards the captured values unchanged on every call; Unit comes back because the
        // target's descriptor ends in V.
        return GenPagesHomePlanDetail.`setup$lambda$18$gen_fetchPlanDetail_fn`(this.addrId, this.packageName, this.userInfo, this.selectedSex, this.malePlan, this.parsePlanDetail, this.malePrice, this.packageItems, this.updateCheckCount, this.femalePlan, this.femalePrice, this.isLogin, this.isCollected);
    }
}
