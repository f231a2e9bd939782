/*
 * Shows a page where the user picks up to two check-up reports from a scrollable list, with a
 * count and a next button at the bottom. The companion setup builds reactive state and returns a
 * render closure that runs again when that state changes. On mount, the fixed archive array is
 * copied into tistList, which the list renders only while hasUser is true. Card and radio taps
 * both go through onSelect, which edits selectedIds. selectedCount derives from selectedIds and
 * drives the "n / 2" label and the next button's classes, and onNext only logs the chosen ids.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.vue.*
import io.dcloud.uniapp.vue.shared.*
import io.dcloud.uts.*
import io.dcloud.uts.Map

/**
 * The page's behaviour lives in the companion's setup and option fields, and the class only ties
 * them to the Page base type.
 */
open class GenPagesArchiveReportSelect : Page {
    /**
     * Passes the component instance and renderer name straight to Page without any processing.
     */
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer)
    companion object {
        @Suppress("UNUSED_PARAMETER", "UNUSED_VARIABLE")
        var setup: (__props: GenPagesArchiveReportSelect) -> Any? = fun(__props): Any? {
            // The non-null assertion throws if there is no current instance, so this must run
            // during component setup.
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesArchiveReportSelect
            val _cache = __ins.renderCache
            // Read once at setup, then used as the pixel height of the spacer view at the top;
            // later changes to the status bar are not picked up.
            val statusBarHeight = ref<Number>(getStatusBarHeight())
            // The visible and message refs of this object decide whether the tip banner appears
            // and what it says.
            val tip = useTip()
            val mockId = ref<Number>(10)
            val reportData = ref<Any?>(null)
            val isLogin = ref<Boolean>(false)
            // Evaluated only once, when setup runs, and nothing below reassigns it; when it is
            // false, the list is never rendered.
            var hasUser = ref<Boolean>(loadUserInfo())
            val loading = ref<Boolean>(false)
            // Starts empty and is filled in onMounted, so the first render shows no list items.
            var tistList = ref(_uA<Archive__2>())
            // Holds idRow values in the order they were chosen, oldest first, and onSelect keeps
            // it to at most two entries.
            val selectedIds = ref<UTSArray<Number>>(_uA())
            // Recomputes whenever selectedIds is mutated in place, so it always lies between 0 and
            // 2.
            val selectedCount = computed(fun(): Number {
                return selectedIds.value.length
            }
            )
            // Uses a linear includes on at most two ids and is called twice per item per render,
            // once for the card class and once for the radio's checked state.
            fun isSelected(idRow: Number): Boolean {
                return selectedIds.value.includes(idRow)
            }
            // 已选中则取消；最多保留两份，超出时移除最早选择的一份
            fun onSelect(archive: Archive__2) {
                console.log("diani")
                val idRow = archive.idRow
                // Selection is matched by idRow value, not by object, so any two list entries that
                // share an idRow toggle together.
                var idx = selectedIds.value.indexOf(idRow)
                if (idx > -1) {
                    selectedIds.value.splice(idx, 1)
                    return
                }
                // Trace: [4, 14] plus a tap on 10 gives length 2, shift drops 4, and push gives
                // [14, 10]. Tapping 14 next finds index 0 above and splices it out, leaving [10].
                if (selectedIds.value.length >= 2) {
                    selectedIds.value.shift()
                }
                selectedIds.value.push(idRow)
            }
            // The fixed sample data shown in the list; onMounted assigns this same array to
            // tistList.
            val archives = _uA<Archive__2>(Archive__2(4, true, 4, "2025", "2025-09-20", 3255559, 3975035, 1, "示例体检中心"), Archive__2(14, true, 14, "2024", "2024-09-07", 2851989, 3731609, 1, "示例体检中心"), Archive__2(10, true, 10, "2023", "2023-09-02", 2477938, 3493422, 1, "示例体检中心"), Archive__2(15, true, 15, "2022", "2022-10-05", 2185330, 3267782, 1, "示例体检中心"), Archive__2(4, true, 4, "2025", "2025-09-20", 3255551, 3975035, 1, "示例体检中心"), Archive__2(14, true, 14, "2024", "2024-09-07", 2851981, 3731609, 1, "示例体检中心"), Archive__2(10, true, 10, "2023", "2023-09-02", 2477931, 3493422, 1, "示例体检中心"), Archive__2(15, true, 15, "2022", "2022-10-05", 2185331, 3267782, 1, "示例体检中心"), Archive__2(4, true, 4, "2025", "2025-09-20", 3255552, 3975035, 1, "示例体检中心"), Archive__2(14, true, 14, "2024", "2024-09-07", 2851982, 3731609, 1, "示例体检中心"), Archive__2(10, true, 10, "2023", "2023-09-02", 2477932, 3493422, 1, "示例体检中心"), Archive__2(15, true, 15, "2022", "2022-10-05", 2185332, 3267782, 1, "示例体检中心"), Archive__2(4, true, 4, "2025", "2025-09-20", 3255554, 3975035, 1, "示例体检中心"), Archive__2(14, true, 14, "2024", "2024-09-07", 2851984, 3731609, 1, "示例体检中心"), Archive__2(10, true, 10, "2023", "2023-09-02", 2477934, 3493422, 1, "示例体检中心"), Archive__2(15, true, 15, "2022", "2022-10-05", 2185334, 3267782, 1, "示例体检中心"))
            ;
            fun onNext() {
                // Does nothing below two selections. With [14, 10] selected, it logs the ids
                // joined as "14,10".
                if (selectedIds.value.length >= 2) {
                    console.log("选择报告的id为", selectedIds.value.join(","))
                }
            }
            // Assigning after mount changes a reactive ref, which triggers a second render that
            // shows the list.
            onMounted(fun() {
                tistList.value = archives
            }
            )
            // Every read of a .value inside this closure is tracked, so changing any of those refs
            // runs it again.
            return fun(): Any? {
                // The radio component is looked up by name on every render.
                val _component_radio = resolveComponent("radio")
                return _cE("view", _uM("class" to "page-container"), _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to statusBarHeight.value + "px"))), null, 4),
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "选择报告")),
                    _cE("view", _uM("class" to "content-box"), _uA(
                        if (isTrue(unref(tip).visible.value)) {
                            // The tip banner gets key 0, and the else branch leaves a comment
                            // placeholder, so the view's child positions stay the same whether or
                            // not the tip shows.
                            _cE("view", _uM("key" to 0, "class" to "tel-tip"), _uA(
                                _cE("text", _uM("class" to "tip-text"), _tD(unref(tip).message.value), 1)
                            ))
                        } else {
                            // A placeholder node for the hidden tip, which keeps the sibling order
                            // stable.
                            _cC("v-if", true)
                        },
                        _cE("view", _uM("class" to "main-content"), _uA(
                            // 报告列表
                            if (isTrue(hasUser.value && tistList.value.length > 0)) {
                                // The vertical scroll-view takes the full height of main-content,
                                // so only the list scrolls while the bottom bar stays fixed.
                                _cE("scroll-view", _uM("key" to 0, "class" to "list-scroll", "scroll-y" to true, "show-scrollbar" to false), _uA(
                                    _cE(Fragment, null, RenderHelpers.renderList(tistList.value, fun(item, __key, __index, _cached): Any {
                                        // idRow is both the element key and the selection
                                        // identity. The card's class is switched between two
                                        // complete style sets rather than stacking a second class.
                                        return _cE("view", _uM("key" to item.idRow, "class" to _nC(if (isSelected(item.idRow)) {
                                            "list-item-selected"
                                        } else {
                                            "list-item"
                                        }), "onClick" to fun(){
                                            // Tapping anywhere on the card toggles its selection
                                            // through the same path as the radio.
                                            onSelect(item)
                                        }
                                        ), _uA(
                                            _cE("view", _uM("class" to "report-body"), _uA(
                                                _cE("view", null, _uA(
                                                    _cE("image", _uM("src" to "/static/archive/icon_item_archive.png", "mode" to "aspectFill", "class" to "archive-icon"))
                                                )),
                                                _cE("view", _uM("class" to "report-line-box"), _uA(
                                                    _cE("view", _uM("class" to "report-line"), _uA(
                                                        _cE("text", _uM("class" to "report-title"), "体检日期"),
                                                        _cE("text", _uM("class" to "report-desc"), _tD(item.dateFinalExamed), 1)
                                                    )),
                                                    _cE("view", _uM("class" to "report-line"), _uA(
                                                        _cE("text", _uM("class" to "report-title"), "体检机构"),
                                                        _cE("text", _uM("class" to "report-desc"), _tD(item.hospitalName), 1)
                                                    ))
                                                ))
                                            )),
                                            _cE("view", null, _uA(
                                                _cV(_component_radio, _uM("checked" to isSelected(item.idRow), "onClick" to withModifiers(fun(){
                                                    // The stop modifier keeps the radio's click from
                                                    // reaching the card's handler. Without it, one tap
                                                    // would call onSelect twice and undo the toggle.
                                                    onSelect(item)
                                                }
                                                , _uA<String>(
                                                    "stop"
                                                ))), null, 8, _uA<String>(
                                                    "checked",
                                                    "onClick"
                                                ))
                                            ))
                                        ), 10, _uA<String>(
                                            "onClick"
                                        ))
                                    }
                                    ), 128)
                                ))
                            } else {
                                // Shown instead of the list while no user is loaded or the list is
                                // empty, for example before onMounted has run.
                                _cC("v-if", true)
                            }
                        )),
                        _cE("view", _uM("class" to "bottom-bar"), _uA(
                            _cE("view", _uM("class" to "bottom-count"), _uA(
                                _cE("text", _uM("class" to "report-desc"), "已选"),
                                _cE("text", _uM("class" to "report-desc-blue"), _tD(selectedCount.value), 1),
                                _cE("text", _uM("class" to "report-desc"), "/ 2 份报告")
                            )),
                            _cE("view", _uM("class" to _nC(if (numberEquals(selectedCount.value, 2)) {
                                "btn-next-active"
                            } else {
                                "btn-next"
                            }), "onClick" to ::onNext), _uA(
                                _cE("text", _uM("class" to _nC(if (numberEquals(selectedCount.value, 2)) {
                                    "next-step-active"
                                } else {
                                    "next-step"
                                })), "下一步", 2)
                            ), 2)
                        ))
                    ))
                ))
            }
        }
        // These option fields declare no props, emits, injections or local components, so the
        // page's state comes only from setup.
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        var props = _nP(_uM())
        var propsNeedCastKeys = _uA<String>()
        var components: Map<String, CreateVueComponent> = _uM()
        // Normalised once, on first access, from styles0; later reads reuse that result.
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(
                _uA(
                    styles0
                )
            )
        }
        // Builds a new map on every access; in the shown code it is read only through the lazy
        // styles above. list-item-selected repeats all of list-item's layout rules and changes
        // only the border colour and adds a shadow, because a card carries one of the two classes,
        // never both. btn-next-active and next-step-active apply only when the count equals
        // exactly 2.
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                return _uM("page-container" to _pS(_uM("flexDirection" to "column", "height" to "100%", "overflow" to "hidden")), "content-box" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "justifyContent" to "space-between")), "main-content" to _pS(_uM("backgroundColor" to "#F4F6F8", "overflow" to "hidden", "flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%")), "list-scroll" to _pS(_uM("height" to "100%")), "list-item" to _pS(_uM("flexDirection" to "row", "marginLeft" to "20rpx", "marginRight" to "20rpx", "marginTop" to "20rpx", "backgroundImage" to "none", "backgroundColor" to "#FFFFFF", "borderTopLeftRadius" to "24rpx", "borderTopRightRadius" to "24rpx", "borderBottomRightRadius" to "24rpx", "borderBottomLeftRadius" to "24rpx", "paddingTop" to "30rpx", "paddingRight" to "30rpx", "paddingBottom" to "30rpx", "paddingLeft" to "30rpx", "borderTopWidth" to 1.5, "borderRightWidth" to 1.5, "borderBottomWidth" to 1.5, "borderLeftWidth" to 1.5, "borderTopStyle" to "solid", "borderRightStyle" to "solid", "borderBottomStyle" to "solid", "borderLeftStyle" to "solid", "borderTopColor" to "#E4E7EC", "borderRightColor" to "#E4E7EC", "borderBottomColor" to "#E4E7EC", "borderLeftColor" to "#E4E7EC", "display" to "flex", "alignItems" to "center", "justifyContent" to "space-between")), "list-item-selected" to _pS(_uM("borderTopWidth" to 1.5, "borderRightWidth" to 1.5, "borderBottomWidth" to 1.5, "borderLeftWidth" to 1.5, "borderTopStyle" to "solid", "borderRightStyle" to "solid", "borderBottomStyle" to "solid", "borderLeftStyle" to "solid", "borderTopColor" to "#3f7ffa", "borderRightColor" to "#3f7ffa", "borderBottomColor" to "#3f7ffa", "borderLeftColor" to "#3f7ffa", "boxShadow" to "0px 0px 0px 3px #f0f4ff", "flexDirection" to "row", "marginLeft" to "20rpx", "marginRight" to "20rpx", "marginTop" to "20rpx", "backgroundImage" to "none", "backgroundColor" to "#FFFFFF", "borderTopLeftRadius" to "24rpx", "borderTopRightRadius" to "24rpx", "borderBottomRightRadius" to "24rpx", "borderBottomLeftRadius" to "24rpx", "paddingTop" to "30rpx", "paddingRight" to "30rpx", "paddingBottom" to "30rpx", "paddingLeft" to "30rpx", "display" to "flex", "alignItems" to "center", "justifyContent" to "space-between")), "archive-icon" to _pS(_uM("width" to "88rpx", "height" to "88rpx", "borderTopLeftRadius" to "20rpx", "borderTopRightRadius" to "20rpx", "borderBottomRightRadius" to "20rpx", "borderBottomLeftRadius" to "20rpx", "flexShrink" to 0)), "archive-name" to _pS(_uM("marginLeft" to "20rpx", "fontWeight" to 600, "fontSize" to "32rpx", "color" to "#000000")), "report-body" to _pS(_uM("display" to "flex", "flexDirection" to "row", "alignItems" to "center")), "report-line" to _pS(_uM("display" to "flex", "flexDirection" to "row")), "report-title" to _pS(_uM("fontWeight" to "bold", "fontSize" to "32rpx", "color" to "#3D414A", "lineHeight" to 1.6, "marginLeft" to "20rpx")), "report-desc" to _pS(_uM("marginLeft" to "10rpx", "color" to "#8A8F99", "fontSize" to "32rpx", "lineHeight" to 1.6)), "select-btn-box" to _pS(_uM("width" to "60rpx", "height" to "60rpx", "display" to "flex", "alignItems" to "center", "justifyContent" to "center")), "bottom-bar" to _pS(_uM("width" to "100%", "backgroundColor" to "#ffffff", "flexDirection" to "row", "paddingTop" to "24rpx", "paddingRight" to "40rpx", "paddingBottom" to "56rpx", "paddingLeft" to "40rpx", "justifyContent" to "space-between", "alignItems" to "center")), "bottom-count" to _pS(_uM("flexDirection" to "row")), "report-desc-blue" to _pS(_uM("fontWeight" to "bold", "color" to "#3F7FFA", "fontSize" to "32rpx", "lineHeight" to 1.6, "marginLeft" to "10rpx")), "btn-next" to _pS(_uM("paddingTop" to "24rpx", "paddingRight" to "64rpx", "paddingBottom" to "24rpx", "paddingLeft" to "64rpx", "borderTopLeftRadius" to "48rpx", "borderTopRightRadius" to "48rpx", "borderBottomRightRadius" to "48rpx", "borderBottomLeftRadius" to "48rpx", "backgroundColor" to "#E4E7EC")), "next-step" to _pS(_uM("fontSize" to "30rpx", "color" to "#8A8F99")), "btn-next-active" to _pS(_uM("paddingTop" to "24rpx", "paddingRight" to "64rpx", "paddingBottom" to "24rpx", "paddingLeft" to "64rpx", "borderTopLeftRadius" to "48rpx", "borderTopRightRadius" to "48rpx", "borderBottomRightRadius" to "48rpx", "borderBottomLeftRadius" to "48rpx", "backgroundColor" to "#3f7ffa", "boxShadow" to "0px 4px 12px rgba(63, 127, 250, 0.3)")), "next-step-active" to _pS(_uM("color" to "#FFFFFF", "fontSize" to "30rpx")))
            }
    }
}
