/*
 * Exposes handleAppointmentAndGoToConfirm as a function value that forwards all fourteen arguments
 * to GenPagesHomeAppointInfo, in order, and returns its promise.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.Ref
import io.dcloud.uts.UTSPromise

/**
 * The four id suppliers are lambdas rather than values, so the delegate can call them to read the
 * ids at call time.
 */
val handleAppointmentAndGoToConfirm =
    fun(isPaying: Ref<Boolean>, getCulledId: () -> String, getculledExcel: () -> String, fullTime: Ref<String>, formData: FormDataType, packageId: Ref<Number>, totalPrice: Ref<String>, answerId: Ref<String>, getAddedId: () -> String, getAddedIdExcel: () -> String, isTemp: Ref<String>, sex: Ref<String>, addrId: Ref<Number>, tip: UseTipReturn): UTSPromise<Unit> {
        return GenPagesHomeAppointInfo.setupLambda51GenHandleAppointmentAndGoToConfirmFn(isPaying, getCulledId, getculledExcel, fullTime, formData, packageId, totalPrice, answerId, getAddedId, getAddedIdExcel, isTemp, sex, addrId, tip)
    }
