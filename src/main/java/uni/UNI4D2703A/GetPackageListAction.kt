/*
 * Binds a plan list ref into a no-argument function. Each invocation forwards it to the favorites
 * page's package loader and returns that promise.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.Ref
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSPromise

private class GetPackageListAction : Function0<UTSPromise<Unit>> {
    val planList: Ref<UTSArray<MedicalDetail__1>>
    constructor(planList: Ref<UTSArray<MedicalDetail__1>>) {
        this.planList = planList
    }
    override operator fun invoke(): UTSPromise<Unit> {
        return GenPagesProfileFavorites.`setup$lambda$16$gen_getPackageList_fn`(planList)
    }
}
