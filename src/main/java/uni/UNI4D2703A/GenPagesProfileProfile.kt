/*
 * Builds the profile page as a Vue-style page component. A setup function creates reactive login
 * state and the user's display name, defines navigation handlers, registers lifecycle hooks, and
 * returns a render function that rebuilds the view tree from that state. Login state comes from
 * loadUserInfo when the page is created and again on every onShow, and most handlers pass through
 * a shared login check that sends guests to the login page. A "refreshProfileName" listener, added
 * on load and removed on unload, lets other pages change the shown name. Styles come from a static
 * map that is resolved lazily once.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.navigateTo
import io.dcloud.uniapp.extapi.`$on` as uni_on
import io.dcloud.uniapp.extapi.`$off` as uni_off
import io.dcloud.uniapp.framework.OnLoadOptions
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.onLoad
import io.dcloud.uniapp.framework.onShow
import io.dcloud.uniapp.framework.onUnload
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._cC
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.shared.isTrue
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.console
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts._uO
import uts.sdk.modules.utsOpenSchema.openSchema

/**
 * Holds no instance state of its own; the companion object supplies the component options, setup
 * and styles that the framework reads.
 */
open class GenPagesProfileProfile : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String): super(__ins, __renderer) {}
    companion object {
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        /**
         * No props are declared, so propsNeedCastKeys stays empty as well.
         */
        var props: Map<String, Map<String, Any?>> = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = _uA()
        var components: Map<String, CreateVueComponent> = _uM()
        /**
         * Runs once per page instance; the refs created here are captured by the handlers, hooks
         * and render closure, so they live as long as the page.
         */
        var setup = fun(__props: GenPagesProfileProfile): Any {
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesProfileProfile
            val _cache = __ins.renderCache
            // Seeded from loadUserInfo at setup time and refreshed on each show; the render
            // function reads it to choose between the guest prompt and the name.
            val loggedIn = ref(loadUserInfo())
            val showOrderTitle = ref(false)
            // Starts with globalUserInfo.realName as it is at setup, with no phone fallback, until
            // an onShow with a logged-in user replaces it.
            var userInfo = ref(_uO("name" to globalUserInfo.realName, "avatar" to "icon_user_default"))
            // Shared guard: when not logged in it opens the login page and returns false, so
            // callers return early; when logged in it only returns true. It checks the ref rather
            // than calling loadUserInfo, so it relies on the value last loaded by setup or onShow.
            val isLoggedIn = fun(): Boolean {
                if (!loggedIn.value) {
                    navigateTo(NavigateToOptions(url = "/pages/profile/login"))
                    return false
                }
                return true
            }
            
            // Used by both the header text and the account and security row, so a guest tapping
            // the prompt lands on login, while a logged-in user lands on account security.
            val goAccountSecurity = fun(){
                if (!isLoggedIn()) {
                    return
                }
                console.log("已登录进行操作，跳转账户与安全页面")
                navigateTo(NavigateToOptions(url = "/pages/profile/accountSecurity"))
            }
            
            // A guest is sent to login and the order page is not opened.
            val goMyOrders = fun(){
                if (!isLoggedIn()) {
                    return
                }
                navigateTo(NavigateToOptions(url = "/pages/profile/order"))
            }
            
            val goNotice = fun(){
                // 无论是否登录，都进入医院选择页面
                navigateTo(NavigateToOptions(url = "/pages/profile/hospitalChoose?from=profile&intention=tip"))
            }
            
            val goFeedback = fun(){
                if (!isLoggedIn()) {
                    return
                }
                console.log("已登录进行操作，跳转反馈历史页面")
                navigateTo(NavigateToOptions(url = "/pages/profile/feedback"))
            }
            
            val goExclusivePlan = fun(){
                if (!isLoggedIn()) {
                    return
                }
                console.log("已登录进行操作，跳转我的专属套餐页面")
                navigateTo(NavigateToOptions(url = "/pages/profile/customeOrder"))
            }
            
            val goExaminerManagement = fun(){
                // 受检人管理可以在不登录的情况下访问，因此不使用 isLoggedIn()
                // 直接跳转到受检人管理页面
                console.log("已登录进行操作，跳转受检人管理页面")
                navigateTo(NavigateToOptions(url = "/pages/profile/examinerManage?INTENSION=" + "check"))
            }
            
            val goFavorites = fun(){
                if (!isLoggedIn()) {
                    return
                }
                console.log("已登录进行操作，跳转收藏夹页面")
                navigateTo(NavigateToOptions(url = "/pages/profile/favorites"))
            }
            
            val goPersonal = fun(){
                console.log("已登录进行操作，跳转身份证列表页面")
                navigateTo(NavigateToOptions(url = "/pages/profile/idcardList"))
            }
            
            // Opens without a login check, so guests can reach it too.
            val goAboutUs = fun(){
                console.log("已登录进行操作，跳转关于我们页面")
                navigateTo(NavigateToOptions(url = "/pages/profile/aboutUs"))
            }
            
            // Guarded, so a guest is sent to login rather than to the switch-account page.
            val goSwitchUser = fun(){
                if (!isLoggedIn()) {
                    return
                }
                console.log("已登录进行操作，跳转切换登录页面")
                navigateTo(NavigateToOptions(url = "/pages/profile/changeUser"))
            }
            
            // Passes the web address to openSchema rather than navigateTo, which only takes in-app
            // page paths.
            val openRecordNumber = fun(){
                openSchema("https://beian.miit.gov.cn/#/home")
            }
            
            // Reloads login state each time the page becomes visible, so coming back from another
            // page updates the header without recreating the page.
            onShow(fun(){
                loggedIn.value = loadUserInfo()
                if (loggedIn.value) {
                    val displayName = globalUserInfo.realName
                    // Replaces the whole object rather than setting its name, so any name set by
                    // the refresh event is overwritten on the next show. Falls back from realName
                    // to phone to an empty string: with realName null and phone set, the phone is
                    // shown; with both null, "" is shown. When not logged in, userInfo is left as
                    // is, but the header ignores it then.
                    userInfo.value = _uO("name" to (displayName ?: globalUserInfo.phone ?: ""), "avatar" to "icon_user_default")
                }
            })
            // The listener is registered once per load, not per show, so repeated shows add no
            // duplicates.
            onLoad(fun(options: OnLoadOptions){
                uni_on("refreshProfileName", fun(data: UTSJSONObject) {
                    // A missing realName becomes "", and the check below then skips the update,
                    // keeping the current name.
                    var realName = data.getString("realName") ?: ""
                    console.log("触发传递的名字为", realName)
                    
                    if (realName != "") {
                        // Changes the name inside the existing object rather than replacing it;
                        // the value lasts until an onShow with a logged-in user rebuilds the
                        // object from globalUserInfo.
                        userInfo.value.set("name", realName)
                        
                        console.log("赋值后的 userInfo.value.name =", userInfo.value.get("name"), "-", globalUserInfo.realName)
                    }
                })
            })
            onUnload(fun(){
                // Removes the listener by event name with no callback given, so the closure over
                // this page's userInfo does not stay registered after the page is gone.
                uni_off("refreshProfileName", null)
            })
            // It re-reads loggedIn, userInfo and showOrderTitle each time it runs, so changing
            // those refs is what updates the view.
            return fun(): Any? {
                // The avatar image is fixed; only the text beside it depends on loggedIn. Keys 0
                // and 1 mark the guest prompt and the name as different nodes when loggedIn flips,
                // and both call goAccountSecurity on click.
                return _cE("view", _uM("class" to "container"), _uA(_cE("view", _uM("class" to "header"), _uA(_cE("image", _uM("class" to "header-bg", "src" to "/static/profile/personal_back.png", "mode" to "aspectFill")), _cE("view", _uM("class" to "header-info"), _uA(_cE("image", _uM("class" to "avatar", "src" to "/static/profile/icon_user_default.png", "mode" to "aspectFill")), if (!loggedIn.value) {
                    _cE("text", _uM("key" to 0, "class" to "login-text", "onClick" to fun(){
                        goAccountSecurity()
                    }), " 注册/登录 ")
                } else {
                    _cE("text", _uM("key" to 1, "class" to "login-text", "onClick" to fun(){
                        goAccountSecurity()
                    }), _tD(userInfo.value?.get("name")), 1)
                })))), _cE("view", _uM("class" to "card"), _uA(if (isTrue(showOrderTitle.value)) {
                    _cE("text", _uM("key" to 0, "class" to "order-title"), " 我的体检订单 ")
                } else {
                    _cC("v-if", true)
                }, _cE("view", _uM("class" to "menu-row"), _uA(_cE("view", _uM("class" to "menu-item", "onClick" to fun(){
                    goMyOrders()
                }), _uA(_cE("image", _uM("class" to "menu-icon", "src" to "/static/profile/all_orders.png")), _cE("text", _uM("class" to "menu-label"), "我的订单"))), _cE("view", _uM("class" to "menu-item", "onClick" to fun(){
                    goNotice()
                }), _uA(_cE("image", _uM("class" to "menu-icon", "src" to "/static/profile/icon_attention.png")), _cE("text", _uM("class" to "menu-label"), "注意事项"))), _cE("view", _uM("class" to "menu-item", "onClick" to fun(){
                    goFeedback()
                }), _uA(_cE("image", _uM("class" to "menu-icon", "src" to "/static/profile/icon_suggestion.png")), _cE("text", _uM("class" to "menu-label"), "意见反馈"))))))), _cE("view", _uM("class" to "info-list"), _uA(_cE("view", _uM("class" to "menu-item-row", "onClick" to fun(){
                    goExclusivePlan()
                }), _uA(_cE("image", _uM("class" to "menu-icon", "src" to "/static/profile/exclusive_plan.png")), _cE("text", _uM("class" to "menu-title"), "我的专属套餐"), _cE("image", _uM("class" to "arrow-icon", "src" to "/static/arrow_right_new.png")))), _cE("view", _uM("class" to "divider")), _cE("view", _uM("class" to "menu-item-row", "onClick" to fun(){
                    goExaminerManagement()
                }), _uA(_cE("image", _uM("class" to "menu-icon", "src" to "/static/profile/examiner_management.png")), _cE("text", _uM("class" to "menu-title"), "受检人管理"), _cE("image", _uM("class" to "arrow-icon", "src" to "/static/arrow_right_new.png")))), _cE("view", _uM("class" to "divider")), _cE("view", _uM("class" to "menu-item-row", "onClick" to fun(){
                    goAccountSecurity()
                }), _uA(_cE("image", _uM("class" to "menu-icon", "src" to "/static/profile/admin_and_safe.png")), _cE("text", _uM("class" to "menu-title"), "账户与安全"), _cE("image", _uM("class" to "arrow-icon", "src" to "/static/arrow_right_new.png")))), _cE("view", _uM("class" to "divider")), _cE("view", _uM("class" to "menu-item-row", "onClick" to fun(){
                    goAboutUs()
                }), _uA(_cE("image", _uM("class" to "menu-icon", "src" to "/static/profile/about_us.png")), _cE("text", _uM("class" to "menu-title"), "关于我们"), _cE("image", _uM("class" to "arrow-icon", "src" to "/static/arrow_right_new.png")))), _cE("view", _uM("class" to "divider")), _cE("view", _uM("class" to "menu-item-row", "onClick" to fun(){
                    goSwitchUser()
                }), _uA(_cE("image", _uM("class" to "menu-icon", "src" to "/static/profile/switch_user.png")), _cE("text", _uM("class" to "menu-title"), "切换账号"), _cE("image", _uM("class" to "arrow-icon", "src" to "/static/arrow_right_new.png")))), _cE("view", _uM("class" to "divider")))), _cE("view", _uM("class" to "record-number", "onClick" to fun(){
                    openRecordNumber()
                }), _uA(_cE("text", _uM("class" to "record-title"), "APP备案号"), _cE("text", _uM("class" to "record-value"), "蜀ICP备16010396号-27A")))));
            }
        }
        /**
         * Built once, on first access, from styles0. Because styles0 is a getter, each direct read
         * would build a new map, which the lazy delegate avoids.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy { _nCS(_uA(styles0)) }
        /**
         * Selector keys like ".header " scope a class to elements inside that ancestor, so
         * header-bg is only sized inside header. menu-icon gets two sizes: 80 by 100 rpx in the
         * card's menu row and 50 by 50 rpx in an info row.
         */
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() = _uM("container" to _pS(_uM("backgroundColor" to "#FFFFFF", "flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "flexDirection" to "column")), "header" to _pS(_uM("width" to "100%", "height" to "400rpx", "position" to "relative")), "header-bg" to _uM(".header " to _uM("width" to "100%", "height" to "100%")), "header-info" to _uM(".header " to _uM("position" to "absolute", "top" to "80rpx", "left" to "20rpx", "width" to "100%", "height" to "100%")), "avatar" to _uM(".header .header-info " to _uM("width" to "160rpx", "height" to "160rpx", "marginLeft" to "40rpx", "position" to "absolute", "top" to "60rpx", "borderTopLeftRadius" to "40rpx", "borderTopRightRadius" to "40rpx", "borderBottomRightRadius" to "40rpx", "borderBottomLeftRadius" to "40rpx")), "login-text" to _uM(".header .header-info " to _uM("position" to "absolute", "top" to "120rpx", "left" to "220rpx", "color" to "#FFFFFF", "fontSize" to "30rpx")), "card" to _pS(_uM("width" to "710rpx", "marginLeft" to "20rpx", "marginRight" to "20rpx", "marginTop" to "-60rpx", "marginBottom" to "10rpx", "backgroundColor" to "#FFFFFF", "borderTopLeftRadius" to "16rpx", "borderTopRightRadius" to "16rpx", "borderBottomRightRadius" to "16rpx", "borderBottomLeftRadius" to "16rpx", "boxShadow" to "0 4rpx 12rpx rgba(0, 0, 0, 0.1)")), "order-title" to _uM(".card " to _uM("paddingTop" to "10rpx", "paddingRight" to "10rpx", "paddingBottom" to "10rpx", "paddingLeft" to "10rpx")), "menu-row" to _uM(".card " to _uM("width" to "100%", "flexDirection" to "row", "marginTop" to "20rpx", "marginBottom" to "10rpx", "justifyContent" to "space-around")), "menu-item" to _uM(".card .menu-row " to _uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "alignItems" to "center", "justifyContent" to "center", "flexDirection" to "column")), "menu-icon" to _uM(".card .menu-row .menu-item " to _uM("width" to "80rpx", "height" to "100rpx"), ".menu-item-row " to _uM("width" to "50rpx", "height" to "50rpx")), "menu-label" to _uM(".card .menu-row .menu-item " to _uM("fontSize" to "26rpx", "color" to "#000000", "marginTop" to "10rpx")), "menu-item-row" to _pS(_uM("width" to "750rpx", "height" to "100rpx", "paddingLeft" to "20rpx", "paddingRight" to "20rpx", "flexDirection" to "row", "alignItems" to "center", "opacity:active" to 0.7)), "menu-title" to _uM(".menu-item-row " to _uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "marginLeft" to "30rpx", "fontSize" to "28rpx", "color" to "#000000")), "arrow-icon" to _uM(".menu-item-row " to _uM("width" to "30rpx", "height" to "30rpx")), "divider" to _pS(_uM("width" to "710rpx", "height" to "2rpx", "marginLeft" to "20rpx", "marginRight" to "20rpx", "backgroundColor" to "#f0f0f0")), "record-number" to _pS(_uM("width" to "750rpx", "marginTop" to "40rpx", "alignItems" to "center", "justifyContent" to "center", "opacity:active" to 0.7)), "record-title" to _uM(".record-number " to _uM("fontSize" to "32rpx", "color" to "#000000")), "record-value" to _uM(".record-number " to _uM("fontSize" to "32rpx", "color" to "#000000")))
    }
}
