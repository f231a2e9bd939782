/*
 * Exposes loadAppointmentData as a function value that hands twenty arguments to
 * GenPagesHomeAppointInfo: refs, the shared form data and two callbacks.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.Ref
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject

/**
 * Unlike the other exposed functions, this returns Unit and no promise, so callers cannot await
 * it. calculateDeleteLists and calcAllPrice go through as lambdas, and the refs and formData are
 * passed as the same objects. That lets the delegate call back into the caller and share that
 * state.
 */
val loadAppointmentData =
    fun(addrId: Ref<Number>, hospitalName: Ref<String>, packageId: Ref<Number>, packageName: Ref<String>, totalPrice: Ref<String>, price: Ref<String>, sex: Ref<String>, formData: FormDataType, isNeedPatientCard: Ref<Number>, hasVip: Ref<String>, vipPrice: Ref<Number>, vipBasExamFeeltemld: Ref<String>, vipIdExamFeeltem: Ref<String>, detailList: Ref<UTSArray<UTSJSONObject>>, noNumberList: Ref<UTSArray<UTSJSONObject>>, noNumberItems: Ref<UTSArray<DeleteItem>>, vipNum: Ref<Number>, showVip: Ref<Boolean>, calculateDeleteLists: () -> Unit, calcAllPrice: () -> Unit): Unit {
        return GenPagesHomeAppointInfo.setupLambda51GenLoadAppointmentDataFn(addrId, hospitalName, packageId, packageName, totalPrice, price, sex, formData, isNeedPatientCard, hasVip, vipPrice, vipBasExamFeeltemld, vipIdExamFeeltem, detailList, noNumberList, noNumberItems, vipNum, showVip, calculateDeleteLists, calcAllPrice)
    }
