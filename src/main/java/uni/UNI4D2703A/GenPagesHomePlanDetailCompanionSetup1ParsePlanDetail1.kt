/*
 * A one-argument function reference that turns a UTSJSONObject into a PackageItem by delegating to
 * the page's parsePlanDetail routine in GenPagesHomePlanDetail. It carries six Refs captured at
 * construction and passes them, with the JSON argument last, on every call. A holder such as the
 * fetchPlanDetail reference can therefore parse items without holding those Refs itself.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.Ref
import io.dcloud.uts.UTSJSONObject
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

// Synthetic class
internal class `GenPagesHomePlanDetail$Companion$setup$1$parsePlanDetail$1` : FunctionReferenceImpl, Function1<UTSJSONObject, PackageItem> {
    private val hasVip: Ref<String?>
    private val isNeedPatientCard: Ref<Number?>
    private val vipBasExamFeeltemld: Ref<String?>
    private val vipIdExamFeeltem: Ref<String?>
    private val vipPrice: Ref<Number?>
    private val isTemp: Ref<String?>

    /**
     * Arity 1 matches the single JSON argument. hasVip, vipBasExamFeeltemld, vipIdExamFeeltem and
     * isTemp all share Ref<String?>, so misordering them would still compile.
     */
    constructor(hasVip2: Ref<String?>, isNeedPatientCard2: Ref<Number?>, vipBasExamFeeltemld2: Ref<String?>, vipIdExamFeeltem2: Ref<String?>, vipPrice2: Ref<Number?>, isTemp2: Ref<String?>) : super(1, Intrinsics.Kotlin::class.java, "gen_parsePlanDetail_fn", "setup\$lambda\$18\$gen_parsePlanDetail_fn(Lio/dcloud/uniapp/vue/Ref;Lio/dcloud/uniapp/vue/Ref;Lio/dcloud/uniapp/vue/Ref;Lio/dcloud/uniapp/vue/Ref;Lio/dcloud/uniapp/vue/Ref;Lio/dcloud/uniapp/vue/Ref;Lio/dcloud/uts/UTSJSONObject;)Luni/UNI4D2703A/PackageItem;", 0) {
        hasVip = hasVip2
        isNeedPatientCard = isNeedPatientCard2
        vipBasExamFeeltemld = vipBasExamFeeltemld2
        vipIdExamFeeltem = vipIdExamFeeltem2
        vipPrice = vipPrice2
        isTemp = isTemp2
    }

    override fun invoke(json: UTSJSONObject): PackageItem {
        return GenPagesHomePlanDetail.`setup$lambda$18$gen_parsePlanDetail_fn`(this.hasVip, this.isNeedPatientCard, this.vipBasExamFeeltemld, this.vipIdExamFeeltem, this.vipPrice, this.isTemp, json);
    }
}
