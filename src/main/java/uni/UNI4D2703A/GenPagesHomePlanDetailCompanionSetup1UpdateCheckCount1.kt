/*
 * A no-argument function reference that runs the page's updateCheckCount routine with the
 * packageItems and checkCount Refs captured at construction. Both are shared Refs, so the routine
 * works on their values at call time, not on those seen when this object was built.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.Ref
import io.dcloud.uts.UTSArray
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

// Synthetic class
internal class `GenPagesHomePlanDetail$Companion$setup$1$updateCheckCount$1` : FunctionReferenceImpl, Function0<Unit> {
    private val packageItems: Ref<UTSArray<PackageItem>>
    private val checkCount: Ref<Number?>

    constructor(packageItems2: Ref<UTSArray<PackageItem>>, checkCount2: Ref<Number?>) : super(0, Intrinsics.Kotlin::class.java, "gen_updateCheckCount_fn", "setup\$lambda\$18\$gen_updateCheckCount_fn(Lio/dcloud/uniapp/vue/Ref;Lio/dcloud/uniapp/vue/Ref;)V", 0) {
        packageItems = packageItems2
        checkCount = checkCount2
    }

    override fun invoke() {
        return GenPagesHomePlanDetail.`setup$lambda$18$gen_updateCheckCount_fn`(this.packageItems, this.checkCount);
    }
}
