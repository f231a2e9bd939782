/*
 * Checks the feedback form's reactive fields in a fixed order and stops at the first failing
 * check, showing a tip for it. Each optional field is checked only when its show flag is true.
 * Once every check passes, it submits the form. On a zero response code it shows a success toast,
 * then emits refreshFeedback and navigates back. A non-zero code shows the server's msg, or a
 * fallback title, and thrown errors show a tip.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.`$emit`
import io.dcloud.uniapp.extapi.navigateBack
import io.dcloud.uniapp.extapi.showToast
import io.dcloud.uniapp.vue.Ref
import io.dcloud.uts.UTSError
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.await
import io.dcloud.uts.console
import io.dcloud.uts.numberEquals
import io.dcloud.uts.setTimeout
import io.dcloud.uts._uO

import uts.sdk.modules.DCloudUniPrompt.ShowToastOptions

suspend fun handleSubmitCheck(selectedSecondType: Ref<FeedbackChild?>, tip: UseTipReturn, showHospital: Ref<Boolean>, selectedHospitalObj: Ref<Hospital?>, showYear: Ref<Boolean>, selectedYear: Ref<String>, showName: Ref<Boolean>, realName: Ref<String>, showIdCard: Ref<Boolean>, idCard: Ref<String>, showDesc: Ref<Boolean>, description: Ref<String>, selectedFirstType: Ref<FeedbackType?>) {
    if (selectedSecondType.value == null) {
        tip.show("问题类型不能为空", 3000)
        return
    }
    // Comparing with true means a show flag counts as set only when it holds true.
    if (showHospital.value == true && selectedHospitalObj.value == null) {
        tip.show("请选择医院", 3000)
        return
    }
    if (showYear.value == true && selectedYear.value == "") {
        tip.show("请选择体检年度", 3000)
        return
    }
    // The value is trimmed before the length check, so a name made only of whitespace counts as
    // empty.
    if (showName.value == true && realName.value.toString().trim().length == 0) {
        tip.show("请输入姓名", 3000)
        return
    }
    if (showIdCard.value == true && idCard.value.toString().trim().length == 0) {
        tip.show("请输入身份证号", 3000)
        return
    }
    // This runs after the emptiness check, so isValidIdCard only ever sees a non-blank ID card.
    if (showIdCard.value == true && !isValidIdCard(idCard.value)) {
        tip.show("身份证号不合规", 3000)
        return
    }
    if (showDesc.value == true && description.value.toString().trim().length == 0) {
        tip.show("请描述您遇到的问题", 3000)
        return
    }
    val submitData: UTSJSONObject = _uO("firstTypeId" to selectedFirstType.value?.id, "secondTypeId" to selectedSecondType.value!!.id, "typeName" to selectedSecondType.value!!.type, "hospitalId" to selectedHospitalObj.value?.id, "hospitalName" to selectedHospitalObj.value?.name, "year" to selectedYear.value, "realName" to realName.value, "idCard" to idCard.value, "description" to description.value)
    console.log("提交数据:", submitData)
    try {
        // A missing first type or hospital is sent as id 0. The non-null assertion holds because
        // the first check returned early when selectedSecondType was null.
        val res = submitSuggestionNew(selectedFirstType.value?.id ?: 0, selectedSecondType.value!!.type, selectedYear.value, realName.value, idCard.value, selectedHospitalObj.value?.id ?: 0, description.value).await()
        if (numberEquals(res.getNumber("code"), 0)) {
            showToast(ShowToastOptions(title = "反馈成功", icon = "success", duration = 1000))
            // The 1000 ms delay equals the toast duration, so the success toast stays visible
            // before the event fires and the page closes.
            setTimeout(fun() {
                `$emit`("refreshFeedback", null)
                navigateBack(null)
            }, 1000)
        } else {
            showToast(ShowToastOptions(title = res.getString("msg") ?: "提交失败", icon = "none"))
        }
    }
     catch (e: Throwable) {
        // Only a UTSError contributes its own message. Any other throwable shows a fixed
        // network-error text instead.
        val message = if (e is UTSError) e.message else "网络错误"
        tip.show(message, 3000)
    }
}
