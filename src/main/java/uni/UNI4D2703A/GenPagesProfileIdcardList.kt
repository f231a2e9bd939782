/*
 * Shows a page listing identity cards, each row with a name, a masked card number and a label.
 * setup builds reactive refs for the status bar height, the label and the card list, defines the
 * handlers and an onLoad hook, and returns a render function that reads those refs. Because the
 * render function reads the refs, any change to them re-renders the page. When the page opens with
 * from set to ARCHIVE, the label text switches. That one value then changes what a long press does
 * and hides the add button.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.*
import io.dcloud.uniapp.extapi.navigateTo as uni_navigateTo
import io.dcloud.uniapp.extapi.showModal as uni_showModal
import io.dcloud.uniapp.framework.*
import io.dcloud.uniapp.framework.extapi.*
import io.dcloud.uniapp.vue.*
import io.dcloud.uniapp.vue.shared.*
import io.dcloud.uts.*
import io.dcloud.uts.Map
import uts.sdk.modules.DCloudUniModal.ShowModalOptions
import uts.sdk.modules.DCloudUniModal.ShowModalSuccess

/**
 * The constructor only hands the component instance and renderer to Page; all state and behaviour
 * come from the companion setup.
 */
open class GenPagesProfileIdcardList : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer) {
    }
    companion object {
        @Suppress("UNCHECKED_CAST", "USELESS_CAST", "UNUSED_VARIABLE")
        var setup: (__props: GenPagesProfileIdcardList) -> Any? = fun(__props): Any? {
            // The non-null assertion throws if setup runs outside an active component setup,
            // because no current instance exists then.
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesProfileIdcardList
            val _cache = __ins.renderCache
            // Copies the statusBarHeight value into a ref once; the render function appends px and
            // uses it as the spacer height.
            val statusBarRef = ref(statusBarHeight)
            // Serves as the page's mode flag as well as visible text: onLongPress and the render
            // function both branch on comparing it with the two literal strings.
            val labelRef = ref("长按删除")
            // Setup seeds the list with two entries, and nothing in this page adds to it or
            // removes from it afterwards.
            val cardList = ref(_uA(
                IdCardItem(name = "张三", idCard = "000000200001010000"),
                IdCardItem(name = "李四", idCard = "000000200001010000")
            ))
            // Keeps the first 6 and last 4 characters, hiding the rest.
            val maskIdCard = fun(idCard: String): String {
                // Any string shorter than 10 characters is returned unchanged, unmasked.
                return if (idCard != null && idCard.length >= 10) {
                    // For example, the 18-character "000000200001010000" becomes "000000" + "****"
                    // + "0000", giving "000000****0000".
                    idCard.substring(0, 6) + "****" + idCard.substring(idCard.length - 4)
                } else {
                    idCard
                }
            }
            val onAddClick = fun(){
                uni_navigateTo(NavigateToOptions(
                    url = "/pages/profile/bindIdcard"
                ))
            }
            val onLongPress = fun(){
                // In the mode set by onLoad, a long press only logs. Otherwise it asks for
                // confirmation.
                if (labelRef.value == "选择此卡") {
                    console.log("档案入口进来走这边")
                } else {
                    // showModal returns without waiting for the user, so the log after this call
                    // runs before the success callback.
                    uni_showModal(ShowModalOptions(
                        content = "您确定要删除这张身份证吗？",
                        confirmColor = "#277FFD",
                        success = fun(success: ShowModalSuccess){
                            // Both answers only log; the card list is left as it is.
                            if (success.confirm == true) {
                                console.log("用户确认删除身份证")
                            } else if (success.cancel == true) {
                                console.log("用户取消")
                            }
                        }
                    ))
                    console.log("执行长按删除")
                }
            }
            // No-op scroll handler.
            val scroll = fun(e: Any){
            }
            // Only an exact from value of ARCHIVE switches the label; any other or missing value
            // keeps the default.
            onLoad(fun(options: OnLoadOptions){
                if (options != null && options.get("from") == "ARCHIVE") {
                    labelRef.value = "选择此卡"
                }
            })
            // Every row shares one onLongPress, which takes no item or index, so the handler
            // cannot tell which card was pressed.
            return fun(): Any? {
                return _cE("view", _uM("class" to "page-container"), _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to statusBarRef.value + "px"))), null, 4),
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "身份证列表")),
                    _cE("list-view", _uM("class" to "list-view", "show-scrollbar" to false, "onScroll" to scroll), _uA(
                        _cE(Fragment, null, RenderHelpers.renderList(cardList.value, { item, index, _, _ ->
                            _cE("list-item", _uM("key" to index, "class" to "list-item", "onLongpress" to onLongPress), _uA(
                                _cE("view", null, _uA(
                                    _cE("image", _uM("class" to "id-icon", "src" to "/static/id_card.png", "mode" to "aspectFill"))
                                )),
                                _cE("view", _uM("class" to "item-row"), _uA(
                                    _cE("text", _uM("class" to "item-value"), _tD(item.name), 1),
                                    _cE("text", _uM("class" to "item-value"), _tD(maskIdCard(item.idCard)), 1)
                                )),
                                _cE("view", _uM("class" to "del"), _uA(
                                    _cE("text", _uM("class" to "item-del"), _tD(labelRef.value), 1)
                                ))
                            ), 32)
                        }), 128)
                    ), 32),
                    if (labelRef.value === "长按删除") {
                        // The fixed key, together with the comment node in the else branch, keeps
                        // this slot in the child array in both modes.
                        _cE("view", _uM("key" to 0, "class" to "bottom-wrapper"), _uA(
                            _cE("button", _uM("class" to "add-btn", "onClick" to onAddClick), "添加身份证")
                        ))
                    } else {
                        // Stands in for the hidden button so that sibling positions do not shift
                        // when the label changes.
                        _cC("v-if", true)
                    }
                ))
            }
        }
        /**
         * Parsed from styles0 on first access and then reused; styles0 builds a new map each time
         * it is read.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(styles0))
        }
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                return _uM(
                    "page-container" to _pS(_uM("display" to "flex", "flexDirection" to "column", "height" to "100%", "backgroundColor" to "#f0f0f0")),
                    "list-view" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "width" to "100%", "boxSizing" to "border-box", "marginTop" to "30rpx")),
                    "list-item" to _pS(_uM("width" to "90%", "height" to "200rpx", "alignItems" to "center", "justifyContent" to "space-around", "flexDirection" to "row", "backgroundColor" to "#ffffff", "marginBottom" to "20rpx", "marginLeft" to "30rpx", "paddingTop" to 0, "paddingRight" to "10rpx", "paddingBottom" to 0, "paddingLeft" to "10rpx")),
                    "id-icon" to _pS(_uM("width" to "80rpx", "height" to "80rpx")),
                    "item-row" to _pS(_uM("height" to "60%", "justifyContent" to "space-between")),
                    "item-value" to _pS(_uM("fontSize" to "28rpx", "color" to "#333333")),
                    "del" to _pS(_uM("width" to "180rpx", "height" to "80rpx", "alignItems" to "center", "justifyContent" to "center", "backgroundColor" to "#E1F3FE")),
                    "item-del" to _pS(_uM("fontSize" to "36rpx", "color" to "#0098F3")),
                    "bottom-wrapper" to _pS(_uM("paddingTop" to "20rpx", "paddingRight" to "30rpx", "paddingBottom" to "40rpx", "paddingLeft" to "30rpx", "flexShrink" to 0, "backgroundColor" to "#f0f0f0")),
                    "add-btn" to _pS(_uM("width" to "100%", "height" to "90rpx", "borderTopLeftRadius" to "20rpx", "borderTopRightRadius" to "20rpx", "borderBottomRightRadius" to "20rpx", "borderBottomLeftRadius" to "20rpx", "backgroundColor" to "#1E81FF", "color" to "#ffffff", "fontSize" to "32rpx", "fontWeight" to 500, "borderTopWidth" to "medium", "borderRightWidth" to "medium", "borderBottomWidth" to "medium", "borderLeftWidth" to "medium", "borderTopStyle" to "none", "borderRightStyle" to "none", "borderBottomStyle" to "none", "borderLeftStyle" to "none", "borderTopColor" to "#000000", "borderRightColor" to "#000000", "borderBottomColor" to "#000000", "borderLeftColor" to "#000000", "display" to "flex", "alignItems" to "center", "justifyContent" to "center"))
                )
            }
        /**
         * The remaining options leave the page with no props, emits, injections or locally
         * registered components, since each map and array is empty.
         */
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        var props = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = _uA()
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
