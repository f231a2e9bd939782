/*
 * Exposes getNotice as a function value that passes the address id ref and four tip-text refs to
 * GenPagesHomeAppointInfo.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.Ref
import io.dcloud.uts.UTSPromise

val getNotice =
    fun(addrId: Ref<Number>, tipsContent: Ref<String>, tipsContent_tianfu: Ref<String>, tipsContent_wuhou: Ref<String>, tipsContent_reservation: Ref<String>): UTSPromise<Unit> {
        // The refs go through as the same objects, in the same order.
        return GenPagesHomeAppointInfo.setupLambda51GenGetNoticeFn(addrId, tipsContent, tipsContent_tianfu, tipsContent_wuhou, tipsContent_reservation)
    }
