/*
 * Presents the account menu. Each row opens another page by route, and a logout button asks for
 * confirmation first. The phone row shows globalUserInfo.phone, which is copied into a ref at
 * setup and again every time the page is shown. The password, agreement and deletion rows open
 * shared pages, and a query parameter carries the mode. Logout clears the stored user only after
 * the modal is confirmed, then leaves the page.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.navigateBack as uni_navigateBack
import io.dcloud.uniapp.extapi.navigateTo as uni_navigateTo
import io.dcloud.uniapp.extapi.showModal as uni_showModal
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.framework.onShow
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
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
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts.plus
import uts.sdk.modules.DCloudUniModal.ShowModalOptions
import uts.sdk.modules.DCloudUniModal.ShowModalSuccess

/**
 * Account and security: change the mobile number or the password, read the agreements, delete
 * the account or log out.
 */
open class GenPagesProfileAccountSecurity : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer) {}
    companion object {
        var setup: (__props: GenPagesProfileAccountSecurity) -> Any? = fun(__props: GenPagesProfileAccountSecurity): Any? {
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesProfileAccountSecurity
            val _cache = __ins.renderCache
            val statusBarHeight = ref(getStatusBarHeight())
            // A null phone shows as an empty value rather than the word null.
            val phone = ref(globalUserInfo.phone ?: "")
            // Every row navigates through this one helper. Any query after "?" in the url goes to
            // the opened page as its load options.
            val goPage = fun(url: String) {
                uni_navigateTo(NavigateToOptions(url = url))
            }
            val logout = fun() {
                // showModal does not block. This function returns at once, and the decision is
                // handled later in success.
                uni_showModal(ShowModalOptions(content = "您确定要退出登录吗？", confirmColor = "#277FFD", success = fun(res: ShowModalSuccess) {
                    // Only a confirmed modal logs out. Cancelling leaves the user logged in and
                    // the page open.
                    if (res.confirm) {
                        // The user is cleared before going back, so a page that re-reads login
                        // state when shown, such as the message list's onShow, finds no user.
                        clearUserInfo()
                        uni_navigateBack(null)
                    }
                }))
            }
            onShow(fun() {
                // Copies the current global value again, so a change made to globalUserInfo while
                // another page was on top appears when this page returns.
                phone.value = globalUserInfo.phone ?: ""
            })
            return fun(): Any? {
                return _cE("view", _uM("class" to "page-container"), _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to statusBarHeight.value + "px"))), null, 4),
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "账户与安全")),
                    _cE("view", _uM("class" to "menu-item", "onClick" to fun() {
                        goPage("/pages/profile/changeMobile")
                    }), _uA(
                        _cE("text", _uM("class" to "menu-label"), "手机号"),
                        _cE("text", _uM("class" to "menu-value"), _tD(phone.value), 1)
                    )),
                    _cE("view", _uM("class" to "menu-item", "onClick" to fun() {
                        // Opens the password page with intension=change in its query.
                        goPage("/pages/profile/changePwd?intension=change")
                    }), _uA(
                        _cE("text", _uM("class" to "menu-label"), "修改密码")
                    )),
                    _cE("view", _uM("class" to "menu-item", "onClick" to fun() {
                        // The service and private rows open the same privacy page and differ only
                        // in the type value they pass.
                        goPage("/pages/profile/privacy?type=service")
                    }), _uA(
                        _cE("text", _uM("class" to "menu-label"), "服务协议")
                    )),
                    _cE("view", _uM("class" to "menu-item", "onClick" to fun() {
                        goPage("/pages/profile/privacy?type=private")
                    }), _uA(
                        _cE("text", _uM("class" to "menu-label"), "隐私政策")
                    )),
                    _cE("view", _uM("class" to "menu-item", "onClick" to fun() {
                        // Account deletion opens the forgetPwd page with type DELETE_ACCOUNT
                        // instead of a page of its own.
                        goPage("/pages/profile/forgetPwd?type=DELETE_ACCOUNT")
                    }), _uA(
                        _cE("text", _uM("class" to "menu-label"), "注销账户")
                    )),
                    _cE("view", _uM("class" to "logout-btn", "onClick" to logout), _uA(
                        _cE("text", _uM("class" to "logout-text"), "退出登录")
                    ))
                ))
            }
        }
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(
                styles0
            ))
        }
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                // Each menu-item is a 100rpx row with the label on the left and any value pushed
                // to the right. The logout button sits 60rpx below the menu with red text.
                return _uM("page-container" to _pS(_uM("flexDirection" to "column", "height" to "100%", "backgroundColor" to "#f0f0f0")), "menu-item" to _pS(_uM("flexDirection" to "row", "justifyContent" to "space-between", "alignItems" to "center", "height" to "100rpx", "paddingLeft" to "40rpx", "paddingRight" to "40rpx", "backgroundColor" to "#ffffff", "borderBottomWidth" to 1, "borderBottomStyle" to "solid", "borderBottomColor" to "#f0f0f0")), "menu-label" to _pS(_uM("fontSize" to "32rpx", "color" to "#333333")), "menu-value" to _pS(_uM("fontSize" to "30rpx", "color" to "#999999")), "logout-btn" to _pS(_uM("marginTop" to "60rpx", "height" to "100rpx", "alignItems" to "center", "justifyContent" to "center", "backgroundColor" to "#ffffff")), "logout-text" to _pS(_uM("fontSize" to "32rpx", "color" to "#FF4D4F")))
            }
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        var props = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = UTSArray()
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
