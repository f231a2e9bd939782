package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.getStorageSync as uni_getStorageSync
import io.dcloud.uniapp.extapi.hideLoading as uni_hideLoading
import io.dcloud.uniapp.extapi.navigateTo as uni_navigateTo
import io.dcloud.uniapp.extapi.showLoading as uni_showLoading
import io.dcloud.uniapp.extapi.showToast as uni_showToast
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.vue.Ref
import io.dcloud.uts.JSON
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSPromise
import io.dcloud.uts.await
import io.dcloud.uts.compareTo
import io.dcloud.uts.console
import io.dcloud.uts.encodeURIComponent
import io.dcloud.uts.inc
import io.dcloud.uts.numberEquals
import io.dcloud.uts.toString
import io.dcloud.uts.wrapUTSPromise
import uts.sdk.modules.DCloudUniPrompt.ShowToastOptions
import uts.sdk.modules.DCloudUniShowLoading.ShowLoadingOptions

open class GenPagesHomeAppointInfo : Page {
    companion object {
        @JvmStatic
        val setupLambda51GenHandleAppointmentAndGoToConfirmFn = { isPaying: Ref<Boolean>, getCulledId: () -> String, getCulledExcel: () -> String, fullTime: Ref<String>, formData: FormDataType, packageId: Ref<Number>, totalPrice: Ref<String>, answerId: Ref<String>, getAddedId: () -> String, getAddedIdExcel: () -> String, isTemp: Ref<String>, sex: Ref<String>, addrId: Ref<Number>, tip: UseTipReturn ->
            wrapUTSPromise(suspend w@{
                // Blocks a second submit while one is in flight; the flag is set before any await
                // so a quick double tap returns here.
                if (isPaying.value) {
                    return@w;
                }
                isPaying.value = true;
                uni_showLoading(ShowLoadingOptions(title = "正在创建订单..."));
                try {
                    // Arguments are positional, so their order must stay aligned with
                    // addAppointment's parameter list.
                    val res = addAppointment(getCulledId(), getCulledExcel(), fullTime.value, formData.idCard, formData.mobile, packageId.value.toString(10), formData.name, totalPrice.value, formData.isPregnancy, false, answerId.value, getAddedId(), getAddedIdExcel(), formData.isMarried, formData.patientCard, formData.nation, formData.education, formData.profession, isTemp.value, formData.needMail, formData.mailAddress).await();
                    // A missing code is read as -1, so only an explicit 0 counts as success.
                    if (numberEquals(res.getNumber("code") ?: -1, 0)) {
                        val payParams = res.getJSON("data");
                        val params = payParams?.getString("orderInfo") ?: "";
                        if (params == "") {
                            uni_showToast(ShowToastOptions(title = "未获取到支付参数", icon = "none"));
                            isPaying.value = false;
                        } else {
                            val message = payParams?.getString("message") ?: "";
                            val orderNumber = payParams?.getString("orderNumber") ?: "";
                            // Missing numbers become -1 and are sent on as the text "-1".
                            val appointmentId = payParams?.getNumber("appointmentId") ?: -1;
                            val realCost = payParams?.getNumber("realCost") ?: -1;
                            val orderTime = payParams?.getString("orderTime") ?: "";
                            // The sex is appended in brackets, e.g. packageName "A" with sex "B"
                            // gives "A(B)".
                            val packageName = (payParams?.getString("packageName") ?: "") + "(" + sex.value + ")";
                            // Loading is hidden and the flag cleared before navigating, so the
                            // next page opens without the overlay.
                            uni_hideLoading(null);
                            isPaying.value = false;
                            // Only orderInfo goes through encodeURIComponent; the other values are
                            // joined into the query string as they are.
                            uni_navigateTo(NavigateToOptions(url = "/pages/home/payConfirm?orderInfo=" + encodeURIComponent(params) + "&orderNumber=" + orderNumber + "&realCost=" + realCost.toString(10) + "&orderTime=" + orderTime + "&appointmentId=" + appointmentId.toString(10) + "&packageName=" + packageName + "&message=" + message + "&addrId=" + addrId.value.toString(10)));
                        }
                    }
                } catch (e: Throwable) {
                    console.error("提交异常:", e);
                    tip.show(e.message as String, 3000);
                    isPaying.value = false;
                } finally{
                    // Runs on every exit path, including after the early hide before navigation.
                    uni_hideLoading(null);
                }
            })
        }
        @JvmStatic
        val setupLambda51GenLoadAppointmentDataFn = run {
            fun(addrId: Ref<Number>, hospitalName: Ref<String>, packageId: Ref<Number>, packageName: Ref<String>, price: Ref<String>, priceText: Ref<String>, sex: Ref<String>, formData: FormDataType, needPatientCard: Ref<Number>, hasVip: Ref<String>, vipPrice: Ref<Number>, vipBasExamFeeltemld: Ref<String>, vipIdExamFeeltem: Ref<String>, detailList: Ref<UTSArray<UTSJSONObject>>, currentNoNumberList: Ref<UTSArray<UTSJSONObject>>, deleteItems: Ref<UTSArray<DeleteItem>>, noNumberCount: Ref<Number>, showCardPrompt: Ref<Boolean>, onLoaded: () -> Unit, onFinished: () -> Unit) {
                // Assumes appointData was saved as a JSON object string; a non-String value fails
                // the cast and throws.
                val localData = JSON.parse(uni_getStorageSync("appointData") as String) as UTSJSONObject;
                console.log("123从本地加载预约数据", localData);
                addrId.value = localData.getNumber("addrId") ?: 0;
                hospitalName.value = "示例中心（" + (localData.getString("hospitalName") ?: "") + "）";
                packageId.value = localData.getNumber("packageId") ?: 0;
                packageName.value = localData.getString("packageName") ?: "";
                // price and priceText both read the same key and default to "0".
                price.value = localData.getString("price") ?: "0";
                priceText.value = localData.getString("price") ?: "0";
                sex.value = localData.getString("sex") ?: "";
                formData.sex = sex.value;
                needPatientCard.value = localData.getNumber("isNeedPatientCard") ?: 0;
                hasVip.value = localData.getString("hasVip") ?: "0";
                vipPrice.value = localData.getNumber("vipPrice") ?: 0;
                vipBasExamFeeltemld.value = localData.getString("vipBasExamFeeltemld") ?: "";
                vipIdExamFeeltem.value = localData.getString("vipIdExamFeeltem") ?: "";
                // When detailList is absent, the previous value of the ref is kept.
                val dl = localData.getArray<UTSJSONObject>("detailList");
                if (dl != null) {
                    detailList.value = dl;
                }
                // If parsing gives null, an empty list is used, so the loop below runs zero times.
                val noNumberArr = JSON.parse<UTSArray<UTSJSONObject>>(uni_getStorageSync("currentNoNumberList") as String);
                currentNoNumberList.value = noNumberArr ?: UTSArray<UTSJSONObject>();
                // Rebuilt from scratch on every load, so earlier entries never accumulate.
                deleteItems.value = UTSArray<DeleteItem>();
                run {
                    var i: Number = 0;
                    while(i < currentNoNumberList.value.length){
                        val name = currentNoNumberList.value.get(i).getString("itemName");
                        val itemPrice = currentNoNumberList.value.get(i).getNumber("price") ?: 0;
                        // Entries without an itemName, or with an empty one, are skipped; a
                        // missing price counts as 0.
                        if (name != null && name != "") {
                            deleteItems.value.push(DeleteItem(name = name, price = itemPrice));
                        }
                        i++;
                    }
                }
                // noNumberCount is not set here; the prompt uses whatever count the caller already
                // holds.
                if (numberEquals(addrId.value, 3) && hasVip.value == "0" && noNumberCount.value > 0) {
                    showCardPrompt.value = true;
                } else {
                    showCardPrompt.value = false;
                }
                // onLoaded always runs before onFinished.
                onLoaded();
                onFinished();
            }
        }
        @JvmStatic
        val setupLambda51GenGetNoticeFn = run {
            fun(addrId: Ref<Number>, tipsContent: Ref<String>, tipsContentTianfu: Ref<String>, tipsContentWuhou: Ref<String>, tipsContentReservation: Ref<String>): UTSPromise<Unit> {
                return wrapUTSPromise(suspend w@{
                    try {
                        val res = loadHomeData().await();
                        try {
                            val data = res.getJSON("data");
                            if (data != null) {
                                val notice = data.getJSON("notice");
                                console.log("notice-data", notice);
                                // the notice text depends on the selected address
                                if (notice != null) {
                                    // Addresses 4, 3 and 1 each read their own notice key; any
                                    // other address falls back to the reservation text.
                                    if (numberEquals(addrId.value, 4)) {
                                        tipsContent.value = notice.get("HXTF") as String;
                                    } else if (numberEquals(addrId.value, 3)) {
                                        tipsContent.value = notice.get("HXWH") as String;
                                    } else if (numberEquals(addrId.value, 1)) {
                                        tipsContent.value = notice.get("SCHX") as String;
                                    } else {
                                        tipsContent.value = tipsContentReservation.value;
                                    }
                                }
                            }
                        }
                        catch (e: Throwable) {}
                    }
                    catch (e: Throwable) {
                        // A failed loadHomeData resolves quietly without touching tipsContent.
                        return@w;
                    }
                })
            }
        }
    }
}
