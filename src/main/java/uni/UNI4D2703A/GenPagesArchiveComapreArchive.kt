/*
 * Shows a page of health-check report entries for picking reports to compare, with each row
 * showing a radio, an icon, a title and a hospital name, beneath a notice bar with a compare
 * button. The companion's setup function creates reactive refs, registers lifecycle hooks and
 * returns a render closure that rebuilds the view tree from those refs on each render. When the
 * page mounts, the in-memory sample list is copied into archiveList. The list renders only when
 * hasUserInfo is truthy and archiveList is non-empty. Each radio's checked state comes from
 * whether selectedIds contains that entry's idRow.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.framework.OnLoadOptions
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.onLoad
import io.dcloud.uniapp.framework.onShow
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.RenderHelpers
import io.dcloud.uniapp.vue._cC
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._cV
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.Fragment
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.onMounted
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.resolveComponent
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uniapp.vue.shared.isTrue
import io.dcloud.uniapp.vue.unref
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts.compareTo
import io.dcloud.uts.console
import io.dcloud.uts.plus
import io.dcloud.uts._uA
import io.dcloud.uts._uM

open class GenPagesArchiveComapreArchive : Page {
    /**
     * Passes the component instance and renderer name straight to Page and adds no state of its
     * own.
     */
    constructor(__ins: ComponentInternalInstance, __renderer: String): super(__ins, __renderer){
    }
    companion object {
        /**
         * Normalizes the style table through _nCS only on first access, because of lazy, and
         * reuses that result afterwards.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(
                styles0
            ))
        }
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any>> = _uM()
        var emits: Map<String, Any> = _uM()
        var props = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = _uA()
        var components: Map<String, CreateVueComponent> = _uM()
        /**
         * A getter, so each read builds a new map; its keys are the class names that the render
         * closure puts on its views.
         */
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                return _uM("page-container" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "backgroundColor" to "#F0F0F0", "flexDirection" to "column")), "complete-info" to _pS(_uM("height" to "80rpx", "backgroundColor" to "#EFF5FF", "flexDirection" to "row", "alignItems" to "center")), "complete-info-text" to _pS(_uM("fontSize" to "28rpx", "flexGrow" to 3, "flexShrink" to 1, "flexBasis" to "0%", "paddingLeft" to "40rpx")), "complete-info-btn-box" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "justifyContent" to "center", "alignItems" to "center")), "btn-complete" to _pS(_uM("backgroundColor" to "#6686F9", "color" to "#ffffff", "fontSize" to "24rpx", "paddingTop" to "10rpx", "paddingRight" to "10rpx", "paddingBottom" to "10rpx", "paddingLeft" to "10rpx", "borderTopLeftRadius" to "8rpx", "borderTopRightRadius" to "8rpx", "borderBottomRightRadius" to "8rpx", "borderBottomLeftRadius" to "8rpx")), "divider" to _pS(_uM("height" to "2rpx", "backgroundColor" to "#DDDDDD", "marginTop" to "4rpx", "marginRight" to 0, "marginBottom" to "4rpx", "marginLeft" to 0)), "main-content" to _pS(_uM("backgroundColor" to "#ffffff")), "list-scroll" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%")), "list-item" to _pS(_uM("flexDirection" to "row", "paddingTop" to "20rpx", "paddingRight" to "20rpx", "paddingBottom" to "20rpx", "paddingLeft" to "20rpx", "borderBottomWidth" to "1rpx", "borderBottomStyle" to "solid", "borderBottomColor" to "#d6d6d6", "alignItems" to "center")), "archive-icon" to _pS(_uM("width" to "80rpx", "height" to "80rpx", "marginLeft" to "30rpx")), "archive-name" to _pS(_uM("marginLeft" to "20rpx", "fontWeight" to 600, "fontSize" to "32rpx", "color" to "#000000")), "archive-hospital" to _pS(_uM("marginTop" to "10rpx", "marginLeft" to "20rpx", "fontSize" to "32rpx", "color" to "#999999")))
            }
        
        var setup: (GenPagesArchiveComapreArchive) -> Any? = fun(__props: GenPagesArchiveComapreArchive): Any? {
            // The !! assumes setup runs while a component instance is current, and throws
            // otherwise.
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesArchiveComapreArchive
            var `$tsxCache` = __ins.renderCache
            // The status bar view's height is this ref's value with "px" appended, so a value of
            // 24 renders as "24px".
            val statusBarHeightRef = ref(statusBarHeight)
            // 调起全局tip 定义
            val tip = useTip();
            val pageSize = ref<Number>(10)
            val currentArchive = ref<Any?>(null)
            val isRequesting = ref(false)
            // loadUserInfo() is called once, at setup, and the result gates the list in the render
            // closure; a later change to the user info does not re-run it.
            val hasUserInfo = ref(loadUserInfo())
            val hasMoreData = ref(false)
            val archiveList = ref(_uA<Archive__1>())
            // Holds the ids that the render compares against each archive's idRow to decide
            // whether its radio shows as checked.
            val selectedIds = ref(_uA<Number>())
            // Sample entries loaded on mount; some entries repeat the same id and values, for
            // example the 2024 report appears twice.
            val archiveData = _uA<Archive__1>(
                Archive__1(4, true, 4, "2025", "2025-09-20 体检报告", 3255559, 3975035, 1, "四川大学华西医院"),
                Archive__1(14, true, 14, "2024", "2024-09-07 体检报告", 2851989, 3731609, 1, "四川大学华西医院"),
                Archive__1(10, true, 10, "2023", "2023-09-02 体检报告", 2477938, 3493422, 1, "四川大学华西医院"),
                Archive__1(15, true, 15, "2022", "2022-10-05 体检报告", 2185330, 3267782, 1, "四川大学华西医院"),
                Archive__1(14, true, 14, "2024", "2024-09-07 体检报告", 2851989, 3731609, 1, "四川大学华西医院"),
                Archive__1(10, true, 10, "2023", "2023-09-02 体检报告", 2477938, 3493422, 1, "四川大学华西医院"),
                Archive__1(15, true, 15, "2022", "2022-10-05 体检报告", 2185330, 3267782, 1, "四川大学华西医院")
            )
            // Receives the tapped archive from its row's radio click and logs it.
            val onSelect = fun(item: Archive__1) {
                console.log("选择的报告信息为：", item)
            }
            // Bound to the compare button's onClick in the notice bar.
            val onCompare = fun() {
            }
            onLoad(fun(options: OnLoadOptions) {
            })
            // Assigning a new array to archiveList.value triggers a re-render, which then passes
            // the non-empty check and shows the list.
            onMounted(fun() {
                // 加载测试数据
                archiveList.value = archiveData
            })
            onShow(fun() {
            })
            // Runs on every render and reads statusBarHeightRef, tip, hasUserInfo, archiveList and
            // selectedIds, so a change to any of them re-renders the page.
            return fun():Any? {
                // Looks up the registered "radio" component by name, because the rows use it
                // through _cV instead of as a native element.
                val _component_radio = resolveComponent("radio")
                // The patch flags on child nodes (4 STYLE, 1 TEXT, 8 PROPS, 128 KEYED_FRAGMENT)
                // mark which parts are dynamic, so updates compare only those parts.
                return _cE("view", _uM("class" to "page-container"), _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to (statusBarHeightRef.value + "px")))), null, 4 /* STYLE */),
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "报告对比")),
                    _cE("view", _uM("style" to _nS(_uM("position" to "relative"))), _uA(
                        if (isTrue(unref(tip).visible.value)) {
                            // Key 0 pairs with the comment placeholder in the else branch, so
                            // toggling the tip replaces only this slot.
                            _cE("view", _uM("key" to 0, "class" to "tel-tip"), _uA(
                                _cE("text", _uM("class" to "tip-text"), _tD(unref(tip).message.value), 1 /* TEXT */)
                            ))
                        } else {
                            // Emits a comment node while the tip is hidden, so the sibling views
                            // keep the same child positions.
                            _cC("v-if", true)
                        },
                        _cE("view", _uM("class" to "complete-info"), _uA(
                            _cE("view", null, _uA(
                                _cE("text", _uM("class" to "complete-info-text"), "由于手机上显示体检报告，最多选择两份报告对比")
                            )),
                            _cE("view", _uM("class" to "complete-info-btn-box", "onClick" to onCompare), _uA(
                                _cE("text", _uM("class" to "btn-complete"), "对比")
                            ))
                        )),
                        _cE("view", _uM("class" to "main-content"), _uA(
                            if (isTrue(hasUserInfo.value && archiveList.value.length > 0)) {
                                // The scroll-view takes the remaining height through the
                                // list-scroll flex rules; "scroll-y" set to an empty string
                                // enables vertical scrolling.
                                _cE("scroll-view", _uM("key" to 0, "class" to "list-scroll", "scroll-y" to ""), _uA(
                                    _cE(Fragment, null, RenderHelpers.renderList(archiveList.value, fun(archive, key, __index, _cached): Any {
                                        // Each row lays out three views side by side: the radio,
                                        // the icon, and the title with the hospital name below it.
                                        return _cE("view", _uM("key" to key, "class" to "list-item"), _uA(
                                            _cE("view", _uM("class" to ""), _uA(
                                                _cV(_component_radio, _uM("checked" to selectedIds.value.includes(archive.idRow), "onClick" to fun(){
                                                    // The closure captures this row's archive, so a tap
                                                    // reports the entry for that row and not the most
                                                    // recently rendered one.
                                                    onSelect(archive)
                                                }
                                                ), null, 8 /* PROPS */, _uA(
                                                    "checked",
                                                    "onClick"
                                                ))
                                            )),
                                            _cE("view", null, _uA(
                                                _cE("image", _uM("src" to "/static/archive/icon_item_archive.png", "mode" to "aspectFill", "class" to "archive-icon"))
                                            )),
                                            _cE("view", _uM("class" to ""), _uA(
                                                _cE("text", _uM("class" to "archive-name"), _tD(archive.dateFinalExamed), 1 /* TEXT */),
                                                _cE("text", _uM("class" to "archive-hospital"), _tD(archive.hospitalName), 1 /* TEXT */)
                                            ))
                                        ))
                                    }), 128 /* KEYED_FRAGMENT */)
                                ))
                            } else {
                                // Placeholder comment used when there is no user info or the list
                                // is empty, for example before onMounted fills archiveList.
                                _cC("v-if", true)
                            }
                        ))
                    ), 4 /* STYLE */)
                ))
            }
        }
        
    }
}
