/*
 * Shows an account-deletion warning page with a confirm button. Tapping the button opens a
 * confirmation modal; on confirm it calls deleteAccount, and only when the response code is 0 does
 * it show a tip, drop the local account record, clear the global user info and, one second later,
 * go back four pages. setup creates the reactive state (status bar height and the tip helper) and
 * returns a render function that closes over handleLogoff and reads the tip's visible and message
 * refs. The style rules are written in styles0 and normalized lazily into styles.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.navigateBack
import io.dcloud.uniapp.extapi.showModal
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.extapi.NavigateBackOptions
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.*
import io.dcloud.uniapp.vue.shared.*
import io.dcloud.uts.*
import io.dcloud.uts.Map
import uts.sdk.modules.DCloudUniModal.ShowModalOptions
import uts.sdk.modules.DCloudUniModal.ShowModalSuccess

open class GenPagesProfileDeleteAccountTip : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer) {}
    companion object {
        var setup = fun(__props: GenPagesProfileDeleteAccountTip): Any? {
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesProfileDeleteAccountTip
            val _cache = __ins.renderCache
            val utr = useTip()
            // Holds the height used for the top spacer view; the render appends "px", so a value
            // of 24 becomes "24px".
            val statusBarHeight = ref(getStatusBarHeight())
            // Runs asynchronously: asks for confirmation, then deletes the account
            val handleLogoff = fun(): UTSPromise<Unit> {
                // The suspend block only opens the modal, so the returned promise does not track
                // the deletion request, which runs later inside the modal and promise callbacks.
                return wrapUTSPromise(suspend {
                    showModal(ShowModalOptions(
                        title = "确认注销",
                        content = "注销后数据无法恢复，确定继续吗？",
                        success = fun(success: ShowModalSuccess) {
                            // Cancelling the modal leaves confirm false, and nothing else happens.
                            if (success.confirm) {
                                console.log("handleLogoff")

                                deleteAccount().then(fun(res: UTSJSONObject) {
                                    // The code may be absent. With any code other than 0, or none,
                                    // the page stays as it is and shows no tip.
                                    val code = res.getNumber("code")
                                    console.log("handleLogoff code ", code)
                                    if (numberEquals(code, 0)) {

                                        // The tip stays up for 1000 ms, the same delay used before
                                        // navigating away, so the message is visible until the
                                        // page leaves.
                                        utr.show("注销成功", 1000)

                                        // The id is read before clearUserInfo is called, so it
                                        // comes from the global info before that call can reset
                                        // it. A null id is passed on as an empty string.
                                        val userId = globalUserInfo.userId
                                        deleteLocalAccountByUserId(userId ?: "")
                                        // 在删除成功后
                                        clearUserInfo() // 清除全局用户信息

                                        // The delay lets the success tip be seen. delta = 4 pops
                                        // four pages off the stack rather than only this one.
                                        setTimeout(fun() {
                                            navigateBack(NavigateBackOptions(
                                                delta = 4
                                            ))
                                        }, 1000)
                                    }
                                }).catch(fun(error: Any?) {
                                    // A failed request is only logged. The user gets no tip and
                                    // stays on this page.
                                    console.error(error);
                                })
                            }
                        }
                    ))
                })
            }

            // The render function reruns when the refs it reads change: statusBarHeight, and the
            // tip's visible and message values.
            return fun(): Any? {
                return createElementVNode("view", utsMapOf("class" to "container"), utsArrayOf(
                    createElementVNode("view", utsMapOf("class" to "status-bar", "style" to normalizeStyle(utsMapOf("height" to (unref(statusBarHeight) + "px")))), null, 4 /* STYLE */),
                    createVNode(unref(GenComponentsCustomNavBarClass), utsMapOf("title" to "注销账号")),
                    createElementVNode("view", null, utsArrayOf(
                        if (isTrue(unref(utr).visible.value)) {
                            // key 0 marks this node as the v-if branch, so toggling the tip swaps
                            // it with the comment placeholder below.
                            createElementVNode("view", utsMapOf("key" to 0, "class" to "tel-tip"), utsArrayOf(
                                createElementVNode("text", utsMapOf("class" to "tip-text"), toDisplayString(unref(utr).message.value), 1 /* TEXT */)
                            ))
                        } else {
                            // The placeholder keeps the child position filled while the tip is
                            // hidden, so the sibling text and button nodes keep their slots.
                            createCommentVNode("v-if", true)
                        },
                        createElementVNode("text", utsMapOf("class" to "important-tip"), "重要提醒"),
                        createElementVNode("text", utsMapOf("class" to "description"), " 账户注销后，您的所有个人信息(包括预约记录等)将被删除或匿名化处理，无法恢复。但根据《医疗机构病历管理规定》您已产生的体检报告核心数据(姓名、身份证号、检查结果等)将依法在后台匿名化保存至法定年限，匿名化后的信息不再关联您的身份，也无法用于识别您个人。 "),
                        createElementVNode("view", utsMapOf("class" to "submit-btn", "onClick" to handleLogoff), utsArrayOf(
                            createElementVNode("text", utsMapOf("class" to "submit-delete"), "确认注销")
                        ))
                    ))
                ))
            }
        }
        /**
         * The empty props, emits, inject and components maps mean the page declares no inputs or
         * events of its own.
         */
        var inheritAttrs = true
        var components: Map<String, CreateVueComponent> = utsMapOf()
        var inject: Map<String, Map<String, Any?>> = utsMapOf()
        var emits: Map<String, Any?> = utsMapOf()
        var props: Map<String, Map<String, Any?>> = normalizePropsOptions(utsMapOf())
        var propsNeedCastKeys: UTSArray<String> = utsArrayOf()
        /**
         * Computed once, on first access, from styles0.
         */
        val styles: Map<String, Map<String, Map<String, Any?>>> by lazy {
            normalizeCssStyles(utsArrayOf(styles0))
        }
        /**
         * A getter, so each read builds a fresh map; styles reads it only once because it is lazy.
         */
        val styles0: Map<String, Map<String, Map<String, Any?>>>
            get() {
                // Sizes use rpx, which scales with screen width. For example, the button's 686rpx
                // width plus its 32rpx side margins adds up to 750rpx, the full design width.
                return utsMapOf(
                    "container" to padStyleMapOf(utsMapOf(
                        "flexGrow" to 1,
                        "flexShrink" to 1,
                        "flexBasis" to "0%",
                        "backgroundColor" to "#ffffff",
                        "flexDirection" to "column"
                    )),
                    "important-tip" to padStyleMapOf(utsMapOf(
                        "color" to "#FF0000",
                        "fontSize" to "40rpx",
                        "textAlign" to "center",
                        "marginTop" to "20rpx",
                        "marginBottom" to "20rpx",
                        "marginLeft" to "40rpx",
                        "marginRight" to "40rpx"
                    )),
                    "description" to padStyleMapOf(utsMapOf(
                        "fontSize" to "28rpx",
                        "color" to "#333333",
                        "lineHeight" to "42rpx",
                        "marginLeft" to "40rpx",
                        "marginRight" to "40rpx",
                        "marginTop" to "20rpx",
                        "marginBottom" to "20rpx"
                    )),
                    "submit-btn" to padStyleMapOf(utsMapOf(
                        "width" to "686rpx",
                        "height" to "80rpx",
                        "backgroundColor" to "#007AFF",
                        "borderTopLeftRadius" to "16rpx",
                        "borderTopRightRadius" to "16rpx",
                        "borderBottomRightRadius" to "16rpx",
                        "borderBottomLeftRadius" to "16rpx",
                        "marginTop" to "48rpx",
                        "marginRight" to "32rpx",
                        "marginBottom" to "48rpx",
                        "marginLeft" to "32rpx",
                        "borderTopWidth" to "medium",
                        "borderRightWidth" to "medium",
                        "borderBottomWidth" to "medium",
                        "borderLeftWidth" to "medium",
                        "borderTopStyle" to "none",
                        "borderRightStyle" to "none",
                        "borderBottomStyle" to "none",
                        "borderLeftStyle" to "none",
                        "borderTopColor" to "#000000",
                        "borderRightColor" to "#000000",
                        "borderBottomColor" to "#000000",
                        "borderLeftColor" to "#000000",
                        "display" to "flex",
                        "alignItems" to "center",
                        "justifyContent" to "center"
                    )),
                    "submit-delete" to padStyleMapOf(utsMapOf(
                        "color" to "#ffffff",
                        "fontSize" to "32rpx"
                    ))
                )
            }
    }
}
