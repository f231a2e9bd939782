/*
 * Renders a 44-high navigation bar of three parts in a row: a clickable left area, a centered bold
 * title and a clickable right area. setup reads the props through the component proxy and defines
 * the click handlers. It returns the render function that builds the view tree on each render.
 * Both side areas are fixed at width 90, so the title stays centered whatever the sides contain.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.navigateBack as uni_navigateBack
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.VueComponent
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.renderSlot
import io.dcloud.uniapp.vue._cC
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.shared.isTrue
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts._uA
import io.dcloud.uts._uM

/**
 * Page navigation bar: a back arrow (or the "left" slot) on the left, the title in the middle and
 * an optional text button on the right.
 */
open class GenComponentsCustomNavBar : VueComponent {
    constructor(__ins: ComponentInternalInstance) : super(__ins)
    open var title: String by `$props`
    open var showBack: Boolean by `$props`
    open var rightText: String by `$props`
    companion object {
        var setup: (__props: GenComponentsCustomNavBar) -> Any? = fun(__props: GenComponentsCustomNavBar): Any? {
            // The instance is captured once during setup; emit and both click handlers use this
            // captured instance when they run later.
            val __ins = getCurrentInstance()!!
            val `$props` = __ins.proxy as GenComponentsCustomNavBar
            val _cache = __ins.renderCache
            fun emit(event: String, vararg args: Any?) {
                __ins.emit(event, *args)
            }
            // 页面监听了 leftClick 时交给页面处理，否则显示返回箭头时返回上一页
            fun onLeftClick() {
                // A page's listener is detected by the onLeftClick key in the vnode props. A page
                // bound to leftClick therefore takes over the tap even when showBack is true. With
                // neither a listener nor showBack, a tap does nothing.
                if (__ins.vnode.props?.get("onLeftClick") != null) {
                    emit("leftClick")
                } else if (`$props`.showBack) {
                    uni_navigateBack(null)
                }
            }
            fun onRightClick() {
                // rightClick is sent on any tap of the right area, even when rightText is empty
                // and the area shows nothing.
                emit("rightClick")
            }
            return fun(): Any? {
                return _cE("view", _uM("class" to "nav-bar"), _uA(
                    _cE("view", _uM("class" to "nav-left", "onClick" to ::onLeftClick), _uA(
                        if (isTrue(`$props`.showBack)) {
                            // Only this arrow depends on showBack; the left area and its left slot
                            // are rendered and clickable either way.
                            _cE("image", _uM("key" to 0, "class" to "nav-back", "src" to "/static/arrow_left.png", "mode" to "aspectFit"))
                        } else {
                            _cC("v-if", true)
                        }
                        ,
                        renderSlot(`$props`.`$slots`, "left")
                    )),
                    _cE("text", _uM("class" to "nav-title"), _tD(`$props`.title), 1),
                    _cE("view", _uM("class" to "nav-right", "onClick" to ::onRightClick), _uA(
                        _cE("text", _uM("class" to "nav-right-text"), _tD(`$props`.rightText), 1)
                    ))
                ))
            }
        }
        /**
         * styles is computed once on first access, whereas the styles0 getter builds a new map
         * every time it is read.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(
                styles0
            ))
        }
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                return _uM("nav-bar" to _pS(_uM("flexDirection" to "row", "alignItems" to "center", "height" to 44, "backgroundColor" to "#ffffff", "borderBottomWidth" to 1, "borderBottomStyle" to "solid", "borderBottomColor" to "#f0f0f0")), "nav-left" to _pS(_uM("width" to 90, "height" to "100%", "flexDirection" to "row", "alignItems" to "center", "paddingLeft" to 10)), "nav-back" to _pS(_uM("width" to 24, "height" to 24)), "nav-title" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "textAlign" to "center", "fontSize" to 17, "fontWeight" to "bold", "color" to "#333333")), "nav-right" to _pS(_uM("width" to 90, "height" to "100%", "alignItems" to "flex-end", "justifyContent" to "center", "paddingRight" to 10)), "nav-right-text" to _pS(_uM("fontSize" to 15, "color" to "#3F7FFA")))
            }
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        /**
         * Both events are declared so emit can send them, yet leftClick is only emitted when a
         * page listens for it.
         */
        var emits: Map<String, Any?> = _uM("leftClick" to null, "rightClick" to null)
        /**
         * title and rightText default to empty and showBack to true, so a bar with no props shows
         * only the back arrow.
         */
        var props = _nP(_uM("title" to _uM("type" to "String", "default" to ""), "showBack" to _uM("type" to "Boolean", "default" to true), "rightText" to _uM("type" to "String", "default" to "")))
        var propsNeedCastKeys: UTSArray<String> = _uA(
            "title",
            "showBack",
            "rightText"
        )
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
