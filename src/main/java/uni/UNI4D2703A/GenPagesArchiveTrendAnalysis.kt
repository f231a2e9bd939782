/*
 * Shows a scrollable, collapsible list of indicator groups under a status-bar spacer and a
 * navigation bar titled for trend analysis. On mount it fills a reactive list with three fixed
 * groups, each holding named items with an image link, a description and a number. It also seeds a
 * per-group expansion map so that only the first group starts open. The render function walks the
 * list and draws a tappable header per group, whose arrow follows the map, and draws that group's
 * items only while its map entry is true. Tapping a header flips that entry, and tapping an item
 * just logs its name.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.Fragment
import io.dcloud.uniapp.vue.RenderHelpers
import io.dcloud.uniapp.vue._cC
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._cV
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.onMounted
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.unref
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uniapp.vue.shared.isTrue
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts.compareTo
import io.dcloud.uts.console
import io.dcloud.uts.numberEquals
import io.dcloud.uts.plus

/**
 * Page subclass whose static companion members supply the setup function, styles and component
 * options for this page.
 */
open class GenPagesArchiveTrendAnalysis : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer) {
    }
    companion object {
        /**
         * Setup reads the current instance, builds reactive state, registers the mount hook and
         * returns the render function that the framework calls again whenever that state changes.
         */
        @Suppress("UNUSED_PARAMETER", "UNUSED_VARIABLE")
        var setup: (__props: GenPagesArchiveTrendAnalysis) -> Any? = fun(__props): Any? {
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesArchiveTrendAnalysis
            __ins.renderCache
            // Captured once at setup and used as the pixel height of the status-bar spacer view at
            // the top of the page.
            val statusBarHeight = ref<Number>(getStatusBarHeight())
            useTip()
            ref(loadUserInfo())
            val list = ref(_uA<Index__1>())
            // Expansion state keyed by group type; a missing key counts as collapsed, and groups
            // sharing a type would open and close together.
            val isShow = ref(Map<String, Boolean>())
            // A key that is not yet set reads as false, so the first tap on such a group opens it.
            val toggleshow = fun(type: String) {
                isShow.value.set(type, !(isShow.value.get(type) ?: false))
            }
            // Item taps have no navigation here and only write the item name to the console.
            val handleClickItem = fun(item: IndexItem__1) {
                console.log("点击指标为", item.name)
            }
            // Until this hook runs the list is empty, so the first render shows only the status
            // bar, navigation bar and an empty scroll view.
            onMounted(fun() {
                var tmpArr0: UTSArray<Index__1> = _uA<Index__1>(
                    Index__1(type = "临床生化", items = _uA<IndexItem__1>(
                        IndexItem__1("空腹血糖分析", "https://...", "空腹血糖变化趋势分析", 3),
                        IndexItem__1("甘油三脂分析", "https://...", "甘油三脂变化趋势分析", 4),
                        IndexItem__1("总胆固醇分析", "https://...", "总胆固醇变化趋势分析", 5),
                        IndexItem__1("高密度总胆固醇", "https://...", "高密度总胆固醇变化趋势分析", 10),
                        IndexItem__1("低密度总胆固醇", "https://...", "低密度总胆固醇变化趋势分析", 11),
                        IndexItem__1("γ-谷氨酰基转肽酶(GGT)", "https://...", "γ-谷氨酰基转肽酶趋势分析", 25),
                        IndexItem__1("丙氨酸氨基转移酶", "https://...", "丙氨酸氨基转移酶趋势分析", 27),
                        IndexItem__1("天门冬氨酸氨基转移酶", "https://...", "天门冬氨酸氨基转移酶趋势分析", 29),
                        IndexItem__1("尿酸", "https://...", "尿酸趋势分析", 31)
                    ))
                    ,Index__1(type = "临床免疫", items = _uA<IndexItem__1>(
                        IndexItem__1("甲胎蛋白", "https://...", "甲胎蛋白变化趋势分析", 21),
                        IndexItem__1("癌胚抗原", "https://...", "癌胚抗原变化趋势分析", 22),
                        IndexItem__1("非小细胞肺癌相关抗原(CYFRA21-1)", "https://...", "非小细胞肺癌相关抗原趋势分析", 23),
                        IndexItem__1("神经原特异性烯醇化酶(NSE)", "https://...", "神经原特异性烯醇化酶趋势分析", 24)
                    ))
                    ,Index__1(type = "常规", items = _uA<IndexItem__1>(
                        IndexItem__1("体重分析", "https://...", "分析体重BMI指数", 1),
                        IndexItem__1("血压分析", "https://...", "血压变化趋势分析", 2)
                    ))
                )
                // Assigning a whole new array to the ref triggers a re-render with all three
                // groups.
                list.value = tmpArr0
                // With an empty list nothing is seeded and every group stays collapsed.
                if (list.value.length > 0) {
                    // Only the first group starts expanded
                    list.value.forEach(fun(num: Index__1, idx: Number) {
                        // Index 0 maps to true and indexes 1 and 2 map to false, so only the first
                        // group is expanded, and this reset happens on every mount.
                        isShow.value.set(num.type, numberEquals(idx, 0))
                    })
                }
            })
            // Rebuilds the whole tree from list and isShow on each call, so any change to either
            // is reflected on the next render.
            return fun(): Any {
                // The height string is built by adding "px" to the number, so a status bar height
                // of 24 gives "24px".
                return _cE("view", _uM("class" to "page-container"), _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to (statusBarHeight.value + "px")))), null, 4),
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "趋势分析")),
                    _cE("view", _uM("class" to "main-content"), _uA(
                        _cE("scroll-view", _uM("class" to "list-scroll", "scroll-y" to true), _uA(
                            _cE(Fragment, null, RenderHelpers.renderList(list.value, fun(group: Index__1, index: Number, __index: Number, _cached: Any?): Any {
                                // The loop index serves as the key, which stays stable here
                                // because the list is only replaced as a whole, never reordered.
                                return _cE("view", _uM("class" to "list-item", "key" to index), _uA(
                                    _cE("view", _uM("class" to "list-header", "onClick" to fun() {
                                        // Only the map entry changes, and the arrow glyph and the
                                        // item block below both read that same entry on the next
                                        // render.
                                        toggleshow(group.type)
                                    }), _uA(
                                        _cE("text", _uM("class" to "header-name"), _tD(group.type), 1),
                                        _cE("text", _uM("class" to "arrow-icon"), _tD(if (isShow.value.get(group.type) ?: false) "▼" else "▶"), 1)
                                    ), 8, _uA("onClick")),
                                    if (isTrue(isShow.value.get(group.type))) {
                                        // Item rows are built only for expanded groups, so
                                        // collapsed groups create no item views at all.
                                        _cE(Fragment, _uM("key" to 0), RenderHelpers.renderList(group.items, fun(item: IndexItem__1, idx: Number, __index: Number, _cached: Any?): Any {
                                            return _cE("view", _uM("class" to "list-content", "key" to idx, "onClick" to fun() {
                                                handleClickItem(item)
                                            }), _uA(
                                                _cE("text", _uM("class" to "content-name"), _tD(item.name), 1),
                                                _cE("image", _uM("src" to "/static/arrow_right_new.png", "mode" to "aspectFill", "class" to "arrow-right-icon"))
                                            ), 8, _uA("onClick"))
                                        }), 128)
                                    } else {
                                        // The placeholder comment node keeps the child's slot in
                                        // place when the group is collapsed, so expanding and
                                        // collapsing do not shift its siblings.
                                        _cC("v-if", true)
                                    }
                                ))
                            }), 128)
                        ))
                    ))
                ))
            }
        }
        /**
         * Normalized once on first access and then reused, unlike styles0, which builds a fresh
         * map on every read.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(
                styles0
            ))
        }
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                // The last-child entries in list-content remove the divider under the final item
                // of each group.
                return _uM(
                    "page-container" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "backgroundColor" to "#F0F0F0", "flexDirection" to "column")),
                    "main-content" to _pS(_uM("width" to "100%", "flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "overflow" to "hidden")),
                    "list-scroll" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "marginTop" to "24rpx", "marginLeft" to "24rpx", "marginRight" to "24rpx", "marginBottom" to "10rpx", "borderTopLeftRadius" to "28rpx", "borderTopRightRadius" to "28rpx", "borderBottomRightRadius" to 0, "borderBottomLeftRadius" to 0)),
                    "list-item" to _pS(_uM("alignItems" to "flex-start", "borderBottomWidth" to "1rpx", "borderBottomStyle" to "solid", "borderBottomColor" to "#E4E7EC", "backgroundColor" to "#ffffff")),
                    "list-header" to _pS(_uM("flexDirection" to "row", "paddingTop" to "28rpx", "paddingRight" to "32rpx", "paddingBottom" to "20rpx", "paddingLeft" to "32rpx", "width" to "100%", "alignItems" to "center")),
                    "header-name" to _pS(_uM("fontSize" to "32rpx", "fontWeight" to 600, "color" to "#3D414A")),
                    "arrow-icon" to _pS(_uM("fontSize" to "24rpx", "color" to "#999999", "marginLeft" to "auto")),
                    "list-content" to _pS(_uM("width" to "93%", "marginLeft" to "20rpx", "marginRight" to "20rpx", "borderBottomWidth" to "1rpx", "borderBottomStyle" to "solid", "borderBottomColor" to "#E4E7EC", "flexDirection" to "row", "justifyContent" to "space-between", "alignItems" to "center", "paddingTop" to "20rpx", "paddingRight" to "32rpx", "paddingBottom" to "20rpx", "paddingLeft" to "56rpx", "borderBottomWidth:last-child" to "medium", "borderBottomStyle:last-child" to "none", "borderBottomColor:last-child" to "#000000")),
                    "content-name" to _pS(_uM("fontSize" to "28rpx", "color" to "#555555", "marginTop" to "10rpx")),
                    "arrow-right-icon" to _pS(_uM("width" to "30rpx", "height" to "30rpx"))
                )
            }
        /**
         * Every option below is empty, so the page takes no props, emits no events, injects
         * nothing and registers no local components.
         */
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        var props = _nP(_uM<String, Map<String, Any?>>())
        var propsNeedCastKeys: UTSArray<String> = _uA<String>()
        var components: Map<String, CreateVueComponent?> = _uM<String, CreateVueComponent?>()
    }
}
