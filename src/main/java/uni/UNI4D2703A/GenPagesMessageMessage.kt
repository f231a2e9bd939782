/*
 * Shows the stored user's messages, or a login prompt when no user is loaded. The list is
 * refreshed every time the page becomes visible. fetchMessages re-reads the login state and
 * empties the list when the user is logged out. Otherwise it calls getUnreaderMessage, maps
 * data.rows into messageModel items and replaces the list once the promise resolves. The render
 * function chooses between three keyed branches: the login prompt, the empty tip, or a scrolling
 * list.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.navigateTo as uni_navigateTo
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.framework.onShow
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.Fragment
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
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts.console
import io.dcloud.uts.numberEquals

/**
 * "消息" tab body: the logged-in user's messages, newest as the server sends them.
 */
open class GenPagesMessageMessage : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer) {}
    companion object {
        var setup: (__props: GenPagesMessageMessage) -> Any? = fun(__props: GenPagesMessageMessage): Any? {
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesMessageMessage
            val _cache = __ins.renderCache
            // Set at setup so the first render already picks the right branch. fetchMessages
            // overwrites it each time the page is shown.
            val loggedIn = ref(loadUserInfo())
            // Starts empty, so the empty tip is what a logged-in user sees until the first
            // response arrives.
            val messageList = ref(UTSArray<messageModel>())
            // 未登录时不请求消息
            val fetchMessages = fun() {
                // Read again on every call, so logging in on another page and returning switches
                // the branch without recreating this page.
                loggedIn.value = loadUserInfo()
                if (!loggedIn.value) {
                    // Emptying the list means no rows from an earlier session remain once the
                    // stored user is gone.
                    messageList.value = UTSArray()
                    return
                }
                // The request is not awaited. messageList changes only when the promise resolves.
                // On failure, the list on screen stays unchanged and the error goes only to the
                // console.
                getUnreaderMessage().then(fun(res: UTSJSONObject) {
                    // A missing data object or rows array gives an empty array, which ends in the
                    // empty tip rather than an exception.
                    val rows = res.getJSON("data")?.getArray<UTSJSONObject>("rows") ?: UTSArray<UTSJSONObject>()
                    val list = UTSArray<messageModel>()
                    for (row in rows) {
                        // userId is taken from globalUserInfo, not from the row. A missing extend
                        // or function_type gives an empty messageType. title, message and time are
                        // copied from the row's keys of those names.
                        list.push(messageModel(userId = globalUserInfo.userId ?: "", messageType = row.getJSON("extend")?.getString("function_type") ?: "", messageTitle = row.getString("title"), messageContent = row.getString("message"), messageTime = row.getString("time")))
                    }
                    // The new list is built completely before it is assigned, so the page switches
                    // from old rows to new rows in a single update.
                    messageList.value = list
                }).`catch`(fun(err: Any?) {
                    console.error("获取消息失败:", err)
                })
            }
            val goLogin = fun() {
                // Opens the login page. When the user comes back, onShow calls fetchMessages again
                // and picks up the new login state.
                uni_navigateTo(NavigateToOptions(url = "/pages/profile/login"))
            }
            // Uses onShow rather than a one-time load, so both the login state and the messages
            // are refreshed after returning from login or another page.
            onShow(fun() {
                fetchMessages()
            })
            return fun(): Any? {
                return _cE("view", _uM("class" to "page-container"), _uA(
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "消息", "showBack" to false)),
                    if (!loggedIn.value) {
                        // The three branches carry keys 0, 1 and 2, so the renderer treats them as
                        // different elements and replaces the block when the state changes.
                        _cE("view", _uM("key" to 0, "class" to "login-state"), _uA(
                            _cE("text", _uM("class" to "login-tip"), "登录后查看消息"),
                            _cE("text", _uM("class" to "btn-login", "onClick" to goLogin), "登录")
                        ))
                    } else if (numberEquals(messageList.value.length, 0)) {
                        // Reached only when logged in with an empty list, which includes the time
                        // before the first response arrives.
                        _cE("view", _uM("key" to 1, "class" to "empty-tip"), _uA(
                            _cE("text", _uM("class" to "empty-text"), "暂无消息")
                        ))
                    } else {
                        _cE("scroll-view", _uM("key" to 2, "class" to "list-scroll", "scroll-y" to true), _uA(
                            _cE(Fragment, null, RenderHelpers.renderList(messageList.value, fun(item, index, __index, _cached): Any {
                                return _cE("view", _uM("key" to index, "class" to "list-item"), _uA(
                                    _cE("view", _uM("class" to "first-row"), _uA(
                                        _cE("text", _uM("class" to "message-title"), _tD(item.messageTitle), 1),
                                        _cE("text", _uM("class" to "message-time"), _tD(item.messageTime), 1)
                                    )),
                                    _cE("text", _uM("class" to "message-content"), _tD(item.messageContent), 1)
                                ))
                            }), 128)
                        ))
                    }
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
                // list-scroll takes the remaining height through flexGrow, so only the list
                // scrolls while the nav bar stays fixed.
                return _uM("page-container" to _pS(_uM("flexDirection" to "column", "height" to "100%", "backgroundColor" to "#f0f0f0")), "login-state" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "justifyContent" to "center", "alignItems" to "center")), "login-tip" to _pS(_uM("fontSize" to "24rpx", "color" to "#999999", "marginBottom" to "30rpx")), "btn-login" to _pS(_uM("backgroundColor" to "#3F7FFA", "color" to "#ffffff", "fontSize" to "24rpx", "paddingTop" to "10rpx", "paddingRight" to "40rpx", "paddingBottom" to "10rpx", "paddingLeft" to "40rpx", "borderTopLeftRadius" to "8rpx", "borderTopRightRadius" to "8rpx", "borderBottomRightRadius" to "8rpx", "borderBottomLeftRadius" to "8rpx")), "empty-tip" to _pS(_uM("alignItems" to "center", "height" to "100rpx", "justifyContent" to "center")), "empty-text" to _pS(_uM("fontSize" to "32rpx", "color" to "#999999")), "list-scroll" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%")), "list-item" to _pS(_uM("marginTop" to "20rpx", "marginRight" to "30rpx", "marginLeft" to "30rpx", "paddingTop" to "20rpx", "paddingRight" to "30rpx", "paddingBottom" to "20rpx", "paddingLeft" to "30rpx", "backgroundColor" to "#ffffff", "borderTopLeftRadius" to "16rpx", "borderTopRightRadius" to "16rpx", "borderBottomRightRadius" to "16rpx", "borderBottomLeftRadius" to "16rpx")), "first-row" to _pS(_uM("flexDirection" to "row", "justifyContent" to "space-between", "alignItems" to "center")), "message-title" to _pS(_uM("fontSize" to "32rpx", "fontWeight" to 600, "color" to "#333333")), "message-time" to _pS(_uM("fontSize" to "24rpx", "color" to "#999999")), "message-content" to _pS(_uM("marginTop" to "16rpx", "fontSize" to "28rpx", "color" to "#666666")))
            }
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        var props = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = UTSArray()
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
