/*
 * Shows the locally saved accounts and lets the user add a new login, switch to another saved
 * account, or delete one. The setup closure holds the reactive account list. loadAccountList
 * refills that list from getAccountList whenever the page loads or is shown, marking as active
 * each entry whose userId equals globalUserInfo.userId. Tapping an inactive row asks for
 * confirmation, then logs in with that row's stored phone and password. On success it re-saves the
 * user info and rebuilds the list so the active mark moves. Long-pressing a row asks for
 * confirmation and deletes the account, but the active one is refused.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.navigateTo as uni_navigateTo
import io.dcloud.uniapp.extapi.showModal as uni_showModal
import io.dcloud.uniapp.extapi.showToast as uni_showToast
import io.dcloud.uniapp.framework.OnLoadOptions
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.framework.onLoad
import io.dcloud.uniapp.framework.onShow
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.Fragment
import io.dcloud.uniapp.vue.Ref
import io.dcloud.uniapp.vue.RenderHelpers
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.unref
import io.dcloud.uniapp.vue._cC
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._cV
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uniapp.vue.shared.isTrue
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts.compareTo
import io.dcloud.uts.console
import io.dcloud.uts.inc
import io.dcloud.uts.numberEquals
import io.dcloud.uts.plus
import io.dcloud.uts.setTimeout
import io.dcloud.uts.toString
import uts.sdk.modules.DCloudUniModal.ShowModalOptions
import uts.sdk.modules.DCloudUniPrompt.ShowToastOptions

open class GenPagesProfileChangeUser : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer) {}
    companion object {
        /**
         * Computed lazily on first access. The styles0 getter builds a fresh map on every read, so
         * the lazy delegate keeps this to a single build per class.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(
                styles0
            ))
        }
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                // Keys are the class names used in the render function. The classes status-bar,
                // user-icon and active-user have no entry here, so they take no styles from this
                // map.
                return _uM("page-container" to _pS(_uM("flexDirection" to "column", "height" to "100%", "backgroundColor" to "#ffffff")), "add-entry" to _pS(_uM("flexDirection" to "row", "alignItems" to "center", "paddingLeft" to "40rpx", "boxSizing" to "border-box", "height" to "96rpx")), "add-icon" to _pS(_uM("width" to "40rpx", "height" to "40rpx")), "add-text" to _pS(_uM("marginLeft" to "40rpx", "fontSize" to "32rpx", "color" to "#3F7FFA", "fontWeight" to 500)), "divider" to _pS(_uM("width" to "90%", "marginTop" to 0, "marginRight" to "40rpx", "marginBottom" to 0, "marginLeft" to "40rpx", "height" to "2rpx", "backgroundColor" to "#cccccc", "flexShrink" to 0)), "list-scroll" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "paddingTop" to 0, "paddingRight" to "40rpx", "paddingBottom" to 0, "paddingLeft" to "40rpx", "boxSizing" to "border-box", "backgroundColor" to "#ffffff")), "list-item" to _pS(_uM("flexDirection" to "row", "height" to "120rpx", "boxSizing" to "border-box", "alignItems" to "center", "borderBottomWidth" to "2rpx", "borderBottomStyle" to "solid", "borderBottomColor" to "#cccccc", "width" to "100%", "justifyContent" to "space-between")), "avatar" to _pS(_uM("width" to "90rpx", "height" to "90rpx")), "userInfo" to _pS(_uM("width" to "80%", "height" to "90%", "flexDirection" to "row", "justifyContent" to "space-between", "alignItems" to "center")), "left-userInfo" to _pS(_uM("justifyContent" to "space-between", "height" to "100%")), "item-tel" to _pS(_uM("fontSize" to "32rpx", "fontWeight" to 600, "color" to "#333333")), "item-name" to _pS(_uM("color" to "#dddddd")), "arrow-check" to _pS(_uM("width" to "50rpx", "height" to "50rpx")))
            }
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        var props = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = _uA()
        var components: Map<String, CreateVueComponent> = _uM()
        /**
         * Runs once per page instance and returns the render function. accountList and the
         * handlers below live in this closure, so every handler shares the same reactive list.
         */
        var setup = fun(__props: GenPagesProfileChangeUser): Any {
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesProfileChangeUser
            val _cache = __ins.renderCache
            // Wrapped in a ref so the render function can read it as the pixel height of the
            // status-bar placeholder.
            val statusBarHeight = ref(
                uni.UNI4D2703A.statusBarHeight
            )
            val accountList = ref(UTSArray<Account>())
            // Rebuilds the list from the stored accounts; the one matching the logged-in user is active
            fun loadAccountList(accountList: Ref<UTSArray<Account>>) {
                // The list is emptied before storage is read. If getAccountList throws, the page
                // is left showing an empty list rather than stale rows.
                accountList.value = _uA<Account>()
                val storedAccounts = getAccountList()
                val accounts = _uA<Account>()
                run {
                    var i: Number = 0
                    while(i < storedAccounts.length){
                        val item = storedAccounts[i]
                        // Stored fields are renamed for the view: realName becomes name, phone
                        // becomes tel, password becomes pwd. If no stored userId matches the
                        // global one, no row is active. If several match, each of them is active.
                        accounts.push(Account(id = item.id, name = item.realName, tel = item.phone, active = item.userId == globalUserInfo.userId, pwd = item.password))
                        i++
                    }
                }
                // The whole array is replaced in one assignment, so the rendered list changes once
                // rather than per push.
                accountList.value = accounts
                console.log("globalUserInfo", globalUserInfo)
                console.log("accountList.value", accountList.value)
            }
            // Leaves this page for the login page. The onShow hook reloads the list when this page
            // is shown again.
            var onAddClick = fun(){
                uni_navigateTo(NavigateToOptions(url = "/pages/profile/login"))
            }
            var onDeleteAccount = fun(account: Account){
                uni_showModal(ShowModalOptions(content = "您确定要删除该用户吗？", confirmColor = "#277FFD", success = fun(res){
                    if (res.confirm) {
                        // The current user cannot be deleted. The toast appears after 500 ms and
                        // nothing is removed.
                        if (account.active) {
                            setTimeout(fun(){
                                uni_showToast(ShowToastOptions(title = "无法删除当前登录用户", icon = "none"))
                            }, 500)
                            return
                        }
                        // The list is reloaded only after a successful delete. If
                        // deleteLocalAccount throws, the list is left as it was. The error toast
                        // then shows at once, using the exception message or the generic text when
                        // the message is null.
                        try {
                            deleteLocalAccount(account.id)
                            loadAccountList(accountList)
                            setTimeout(fun(){
                                uni_showToast(ShowToastOptions(title = "删除成功", icon = "none"))
                            }, 500)
                        }
                         catch (e: Throwable) {
                            uni_showToast(ShowToastOptions(title = e.message ?: "删除失败", icon = "none"))
                        }
                    } else {
                        res.cancel
                    }
                }))
            }
            var onSwitchAccount = fun(account: Account){
                // Tapping the row that is already active does nothing, with no modal.
                if (!account.active) {
                    uni_showModal(ShowModalOptions(content = "您确定要切换用户吗？", confirmColor = "#277FFD", success = fun(res){
                        if (res.confirm) {
                            // Logs in again with the credentials kept on the row, passing null for
                            // the remaining two arguments.
                            userLogin(account.tel, account.pwd, null, null).then(fun(res: UTSJSONObject){
                                // The response code is cast to Number, and only 0 counts as
                                // success. Any other code shows the failure toast and leaves the
                                // stored user info untouched.
                                if (numberEquals(res.get("code") as Number, 0)) {
                                    val _data = (res.get("data") as UTSJSONObject)!!
                                    console.log("切换用户登录的返回信息：", _data)
                                    clearUserInfo()
                                    _data["phone"] = account.tel
                                    // The name defaults to an empty string. userId is turned into
                                    // a base-10 string, so 42 becomes "42" and a missing userId
                                    // becomes "0".
                                    saveLocalAccount(account.tel, account.pwd, _data.getString("name") ?: "", (_data.getNumber("userId") ?: 0).toString(10))
                                    saveUserInfo(_data)
                                    // The list is rebuilt after saving, so the active flags are
                                    // recomputed against globalUserInfo as it stands after
                                    // saveUserInfo.
                                    loadAccountList(accountList)
                                    uni_showToast(ShowToastOptions(title = "切换成功", icon = "success"))
                                } else {
                                    uni_showToast(ShowToastOptions(title = "切换失败", icon = "none"))
                                }
                            }, null).`catch`(fun(err){
                                uni_showToast(ShowToastOptions(title = "切换失败", icon = "none"))
                            })
                        }
                    }))
                }
            }
            // Reloads each time the page becomes visible, for example after returning from the
            // login page opened by onAddClick.
            onShow(fun(){
                loadAccountList(accountList)
            })
            // On first display both hooks run. Each call rebuilds the list from scratch, so the
            // later call simply replaces the earlier result.
            onLoad(fun(options: OnLoadOptions){
                loadAccountList(accountList)
            })
            // Re-run whenever accountList or statusBarHeight changes, rendering the status bar,
            // nav bar, add entry, divider and the scrollable account rows.
            return fun(): Any? {
                return _cE("view", _uM("class" to "page-container"), _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to (statusBarHeight.value + "px")))), null, 4),
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "切换登录")),
                    _cE("view", _uM("class" to "add-entry", "onClick" to onAddClick), _uA(
                        _cE("image", _uM("class" to "add-icon", "src" to "/static/icon_add_examiner.png", "mode" to "aspectFit")),
                        _cE("text", _uM("class" to "add-text"), "新账户登录")
                    )),
                    _cE("view", _uM("class" to "divider")),
                    _cE("scroll-view", _uM("class" to "list-scroll", "scroll-y" to "", "show-scrollbar" to false), _uA(
                        _cE(Fragment, null, RenderHelpers.renderList(accountList.value, fun(account, __key, __index, _cached): Any {
                            // Each row is keyed by the key that renderList supplies. A tap starts
                            // the switch flow and a long press starts the delete flow, both on the
                            // row's account.
                            return _cE("view", _uM("key" to __key, "class" to "list-item", "onClick" to fun(){
                                onSwitchAccount(account)
                            }, "onLongpress" to fun(){
                                onDeleteAccount(account)
                            }), _uA(
                                _cE("view", _uM("class" to "user-icon"), _uA(
                                    _cE("image", _uM("class" to "avatar", "src" to "/static/profile/icon_user_default.png", "mode" to "aspectFill"))
                                )),
                                _cE("view", _uM("class" to "userInfo"), _uA(
                                    _cE("view", _uM("class" to "left-userInfo"), _uA(
                                        _cE("view", _uM("class" to ""), _uA(
                                            _cE("text", _uM("class" to "item-tel"), _tD(account.tel), 1)
                                        )),
                                        _cE("view", _uM("class" to ""), _uA(
                                            _cE("text", _uM("class" to "item-name"), _tD(account.name), 1)
                                        ))
                                    )),
                                    if (isTrue(account.active)) {
                                        // Only rows whose active flag is true render the check
                                        // image. Every other row takes the else branch and shows
                                        // no check.
                                        _cE("view", _uM("key" to 0, "class" to "active-user"), _uA(
                                            _cE("image", _uM("class" to "arrow-check", "src" to "/static/icon_user_check.png", "mode" to "aspectFill"))
                                        ))
                                    } else {
                                        _cC("v-if", true)
                                    }
                                ))
                            ), 40, _uA(
                                "onClick",
                                "onLongpress"
                            ))
                        }), 128)
                    ))
                ))
            }
        }
    }
}
