/*
 * Checks an entered ID card number and, for an adult, requests the matching signing agreement and
 * opens the signing page. A failed check only sets tipContent and returns before the loading mask
 * appears. Once the request starts, signingProgress is set to true and stays true on success,
 * while each failure path resets it. The finally block hides the mask whatever the outcome.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.hideLoading
import io.dcloud.uniapp.extapi.navigateTo
import io.dcloud.uniapp.extapi.showLoading
import io.dcloud.uniapp.extapi.showToast
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.vue.Ref
import io.dcloud.uts.UTSError
import io.dcloud.uts.await
import io.dcloud.uts.console
import io.dcloud.uts.encodeURIComponent

import uts.sdk.modules.DCloudUniPrompt.ShowToastOptions
import uts.sdk.modules.DCloudUniShowLoading.ShowLoadingOptions

suspend fun goCheck(idCard: Ref<String>, idCardRaw: String, tipContent: Ref<String>, signingProgress: Ref<Boolean>, signName: Ref<String>, docNum: Ref<String>, showIDCheck: Ref<Boolean>, showConsentLetter: Ref<Boolean>): Unit {
    // 去掉空格，获取身份证号
    idCard.value = idCardRaw.trim().toString();
    console.log("身份证为", idCard as Any);
    // Input that is empty after trimming, e.g. "   ", stops here and sends no request.
    if (idCard.value == "") {
        tipContent.value = "身份证号不能为空";
        return;
    }
    // 使用统一的身份证验证
    val result = checkIdCardAdult(idCard.value);
    if (!result.valid) {
        tipContent.value = result.msg;
        return;
    }
    // A valid number that belongs to a minor still stops here, showing the message from
    // checkIdCardAdult.
    if (!result.isAdult) {
        tipContent.value = result.msg;
        return;
    }
    // 发起验证
    showLoading(ShowLoadingOptions(mask = true));
    signingProgress.value = true;
    try {
        // 获取身份证对应的签署协议
        val res = getBroadSigned(idCard.value).await();
        val data = res.getJSON("data");
        console.log("456签署信息：", data);
        if (data != null) {
            val docId = data.getString("docNum");
            val clUrl = data.getString("url");
            signName.value = data.getString("signName") ?: "";
            // Both docNum and url are required. signName has already been set even when they are
            // missing.
            if (docId != null && clUrl != null) {
                docNum.value = docId;
                // 隐藏身份证验证弹窗
                showIDCheck.value = false;
                showConsentLetter.value = false;
                // 跳转至签署界面
                navigateTo(NavigateToOptions(url = "/pages/profile/privacy?type=broadSign&url=" + encodeURIComponent(clUrl)));
            } else {
                showToast(ShowToastOptions(title = "未获取到签署协议", icon = "none"));
                hideLoading(null);
                signingProgress.value = false;
            }
        } else {
            showToast(ShowToastOptions(title = "未获取到签署协议", icon = "none"));
            signingProgress.value = false;
        }
    } catch (e: Throwable) { // 处理错误
        // A UTSError shows its own message. Any other throwable gets the fixed text saying the ID
        // does not match the examinee.
        tipContent.value = if (e is UTSError) {
            e.message;
        } else {
            "输入的身份证与体检人不一致";
        }
        signingProgress.value = false;
    } finally{
        hideLoading(null);
    }
}
