/*
 * Shows one exam appointment as a list of label and value rows. When the page loads, onLoad takes
 * the id option and passes it to fetchOrderDetail. That function shows a blocking loading mask,
 * asks getAppointmentInfo for the record and maps its data object into the rows ref. The render
 * function then draws the status-bar spacer, the nav bar and one row view per entry. A success
 * fills rows and a failure shows a toast; either way the mask is hidden, so a failed request
 * leaves the page empty rather than half filled.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.hideLoading as uni_hideLoading
import io.dcloud.uniapp.extapi.showLoading as uni_showLoading
import io.dcloud.uniapp.extapi.showToast as uni_showToast
import io.dcloud.uniapp.framework.OnLoadOptions
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.onLoad
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.Fragment
import io.dcloud.uniapp.vue.RenderHelpers
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.unref
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._cV
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSError
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts._uO
import io.dcloud.uts.plus
import io.dcloud.uts.toString
import uts.sdk.modules.DCloudUniPrompt.ShowToastOptions
import uts.sdk.modules.DCloudUniShowLoading.ShowLoadingOptions

/**
 * One exam order, loaded by the id the order list passes.
 */
open class GenPagesProfileOrderDetail : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer) {}
    companion object {
        var setup: (__props: GenPagesProfileOrderDetail) -> Any? = fun(__props: GenPagesProfileOrderDetail): Any? {
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesProfileOrderDetail
            val _cache = __ins.renderCache
            // Read once at setup from the shared value that initSystemInfo sets, so it is 0 if
            // that has not run yet; it sets the spacer view's height in px.
            val statusBarHeight = ref(getStatusBarHeight())
            // 每行为 {label, value}
            val rows = ref(UTSArray<UTSJSONObject>())
            // Only onLoad calls this, and each call replaces rows as a whole instead of merging,
            // so a second load shows only the newer record.
            val fetchOrderDetail = fun(id: String) {
                uni_showLoading(ShowLoadingOptions(title = "加载中...", mask = true))
                getAppointmentInfo(id).then(fun(res: UTSJSONObject) {
                    // A reply without a data object yields an empty one, so every row then shows
                    // an empty value (the amount shows only the currency sign) instead of
                    // throwing.
                    val data = res.getJSON("data") ?: UTSJSONObject()
                    // Turns a field into display text: a number is written in base 10, so a
                    // totalPrice of 199 shows as ¥199, and a missing or null field becomes an
                    // empty string; any other non-string value fails the cast.
                    val text = fun(key: String): String {
                        val value = data[key]
                        return if (value is Number) value.toString(10) else (value ?: "") as String
                    }
                    // An empty or "0" patient number counts as not yet assigned, and the row shows
                    // a waiting message instead.
                    val idPatient = text("idPatient")
                    rows.value = _uA(
                        _uO("label" to "订单编号", "value" to text("orderNumber")),
                        _uO("label" to "体检套餐", "value" to text("name")),
                        _uO("label" to "体检地点", "value" to text("addr")),
                        _uO("label" to "体检日期", "value" to text("examDate")),
                        _uO("label" to "体检人", "value" to text("realname")),
                        _uO("label" to "性别", "value" to text("sex")),
                        _uO("label" to "身份证号", "value" to text("idCard")),
                        _uO("label" to "手机号码", "value" to text("mobile")),
                        _uO("label" to "订单金额", "value" to "¥" + text("totalPrice")),
                        _uO("label" to "支付时间", "value" to text("paidTime")),
                        _uO("label" to "体检号", "value" to (if (idPatient != "" && idPatient != "0") idPatient else "正在生成，请耐心等待..."))
                    )
                }).`catch`(fun(err: Any?) {
                    // Rejections from handleResponse and from request failures are UTSError, so
                    // their message reaches the user; anything else gets the generic text.
                    uni_showToast(ShowToastOptions(title = if (err is UTSError) err.message else "获取订单详情失败", icon = "none"))
                }).`finally`(fun() {
                    // Runs after both the success and the failure path, so the mask opened by
                    // showLoading is always closed.
                    uni_hideLoading(null)
                })
            }
            onLoad(fun(options: OnLoadOptions) {
                // A missing id is sent as an empty string, and the server reply then decides what
                // is shown.
                fetchOrderDetail(options.getString("id") ?: "")
            })
            return fun(): Any? {
                return _cE("view", _uM("class" to "page-container"), _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to statusBarHeight.value + "px"))), null, 4),
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "订单详情")),
                    _cE("view", _uM("class" to "section"), _uA(
                        _cE(Fragment, null, RenderHelpers.renderList(rows.value, fun(row, index, __index, _cached): Any {
                            // Keys use the list position, which stays consistent because rows is
                            // only ever replaced whole.
                            return _cE("view", _uM("key" to index, "class" to "row"), _uA(
                                _cE("text", _uM("class" to "label"), _tD(row.getString("label")), 1),
                                _cE("text", _uM("class" to "value"), _tD(row.getString("value")), 1)
                            ))
                        }), 128)
                    ))
                ))
            }
        }
        /**
         * Normalized once, on first access, and reused after that.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(
                styles0
            ))
        }
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                // A getter, so each read builds a fresh map; styles keeps the normalized copy.
                return _uM("page-container" to _pS(_uM("flexDirection" to "column", "height" to "100%", "backgroundColor" to "#f0f0f0")), "section" to _pS(_uM("marginTop" to "20rpx", "backgroundColor" to "#ffffff")), "row" to _pS(_uM("flexDirection" to "row", "justifyContent" to "space-between", "alignItems" to "center", "paddingTop" to "24rpx", "paddingRight" to "40rpx", "paddingBottom" to "24rpx", "paddingLeft" to "40rpx", "borderBottomWidth" to 1, "borderBottomStyle" to "solid", "borderBottomColor" to "#f0f0f0")), "label" to _pS(_uM("fontSize" to "30rpx", "color" to "#555555")), "value" to _pS(_uM("fontSize" to "30rpx", "color" to "#333333")))
            }
        /**
         * The page declares no props, emits, injections or local component registrations; the nav
         * bar comes in through its shared component class instead.
         */
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        var props = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = UTSArray()
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
