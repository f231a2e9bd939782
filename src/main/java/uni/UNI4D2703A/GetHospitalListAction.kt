/*
 * Wraps a hospital list ref as a no-argument function. Each call runs the favorites page's
 * hospital loader on that ref and returns the loader's promise.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.Ref
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSPromise

private class GetHospitalListAction : Function0<UTSPromise<Unit>> {
    val hospitalList: Ref<UTSArray<HospitalItem>>
    constructor(hospitalList: Ref<UTSArray<HospitalItem>>) {
        this.hospitalList = hospitalList
    }
    override operator fun invoke(): UTSPromise<Unit> {
        return GenPagesProfileFavorites.`setup$lambda$16$gen_getHospitalList_fn`(hospitalList)
    }
}
