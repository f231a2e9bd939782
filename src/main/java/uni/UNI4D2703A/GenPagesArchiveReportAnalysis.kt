/*
 * Builds a page that lists trend-analysis entries in three groups: clinical biochemistry, clinical
 * immunity and routine. The setup creates reactive refs that start as empty groups. An onMounted
 * hook fills each ref with a fixed list of entries. The returned render function draws, from top
 * to bottom, a status-bar spacer, a navigation bar titled "趋势分析" and a vertical scroll list with
 * one section per group that has items. Each section is a header row followed by one row per
 * entry, and tapping a row only logs that entry's name; the companion's style table supplies the
 * class names that the render function uses.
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
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts.compareTo
import io.dcloud.uts.console
import io.dcloud.uts.plus

open class GenPagesArchiveReportAnalysis : Page {
    /**
     * Passes the component instance and renderer straight to Page; the class has no state of its
     * own outside the companion.
     */
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer)
    companion object {
        @Suppress("UNUSED_PARAMETER", "UNUSED_VARIABLE")
        var setup: (props: GenPagesArchiveReportAnalysis) -> Any? = fun(__props: GenPagesArchiveReportAnalysis): Any? {
            // The non-null assertion throws if there is no current instance, so this function must
            // run during component setup.
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesArchiveReportAnalysis
            val _cache = __ins.renderCache
            
            // 响应式数据
            val statusBarHeight = ref(getStatusBarHeight())
            useTip()
            val currentUser = ref(loadUserInfo())
            
            // 数据状态
            val biochemistry = ref(Index("", UTSArray<IndexItem>()))
            val immunity = ref(Index("", UTSArray<IndexItem>()))
            val routine = ref(Index("", UTSArray<IndexItem>()))
            
            // 点击项目处理
            val onItemClick = fun(item: IndexItem) {
                console.log("点击是指标为", item.name)
            }
            
            // 加载数据
            onMounted(fun() {
                // 生化数据
                biochemistry.value = Index(
                    type = "临床生化",
                    items = _uA(
                        IndexItem("空腹血糖分析", "https://...", "空腹血糖变化趋势分析", 3),
                        IndexItem("甘油三脂分析", "https://...", "甘油三脂变化趋势分析", 4),
                        IndexItem("总胆固醇分析", "https://...", "总胆固醇变化趋势分析", 5),
                        IndexItem("高密度总胆固醇", "https://...", "高密度总胆固醇变化趋势分析", 10),
                        IndexItem("低密度总胆固醇", "https://...", "低密度总胆固醇变化趋势分析", 11),
                        IndexItem("γ-谷氨酰基转肽酶(GGT)", "https://...", "γ-谷氨酰基转肽酶趋势分析", 25),
                        IndexItem("丙氨酸氨基转移酶", "https://...", "丙氨酸氨基转移酶趋势分析", 27),
                        IndexItem("天门冬氨酸氨基转移酶", "https://...", "天门冬氨酸氨基转移酶趋势分析", 29),
                        IndexItem("尿酸", "https://...", "尿酸趋势分析", 31)
                    )
                )
                // 免疫数据
                immunity.value = Index(
                    type = "临床免疫",
                    items = _uA(
                        IndexItem("甲胎蛋白", "https://...", "甲胎蛋白变化趋势分析", 21),
                        IndexItem("癌胚抗原", "https://...", "癌胚抗原变化趋势分析", 22),
                        IndexItem("非小细胞肺癌相关抗原(CYFRA21-1)", "https://...", "非小细胞肺癌相关抗原趋势分析", 23),
                        IndexItem("神经原特异性烯醇化酶(NSE)", "https://...", "神经原特异性烯醇化酶趋势分析", 24)
                    )
                )
                // 常规数据
                routine.value = Index(
                    type = "常规",
                    items = _uA(
                        IndexItem("体重分析", "https://...", "分析体重BMI指数", 1),
                        IndexItem("血压分析", "https://...", "血压变化趋势分析", 2)
                    )
                )
            })
            
            // Builds the whole tree again on each call from the current ref values. No state is
            // kept between renders apart from what the refs hold.
            return fun(): Any? {
                return _cE("view", _uM("class" to "page-container"), _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to (statusBarHeight.value + "px")))), null, 4),
                    // 导航栏
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "趋势分析")),
                    // 结果
                    _cE("view", _uM("class" to "main-content"), _uA(
                        _cE("scroll-view", _uM("class" to "list-scroll", "scroll-y" to true), _uA(
                            // 生化
                            if (biochemistry.value.items.length > 0) {
                                _cE("view", _uM("key" to 0, "class" to "list-item"), _uA(
                                    _cE("view", _uM("class" to "list-header"), _uA(
                                        _cE("image", _uM("src" to "/static/archive/icon_biochemistry.png", "mode" to "aspectFill", "class" to "archive-icon")),
                                        _cE("text", _uM("class" to "header-name"), _tD(biochemistry.value.type), 1)
                                    )),
                                    _cE(Fragment, null, RenderHelpers.renderList(biochemistry.value.items, fun(item, idx1, __index, _cached): Any {
                                        return _cE("view", _uM("class" to "list-content", "key" to idx1, "onClick" to fun(){
                                            onItemClick(item)
                                        }), _uA(
                                            _cE("text", _uM("class" to "content-name"), _tD(item.name), 1),
                                            _cE("text", _uM("class" to "content-desc"), _tD(item.description), 1)
                                        ), 8, _uA(
                                            "onClick"
                                        ))
                                    }), 128)
                                ))
                            } else {
                                // When a group is empty, a v-if comment node takes the section's
                                // place, so the three slots in the scroll-view's children keep
                                // fixed positions.
                                _cC("v-if", true)
                            },
                            // 免疫
                            if (immunity.value.items.length > 0) {
                                _cE("view", _uM("key" to 1, "class" to "list-item"), _uA(
                                    _cE("view", _uM("class" to "list-header"), _uA(
                                        _cE("image", _uM("src" to "/static/archive/icon_immunity.png", "mode" to "aspectFill", "class" to "archive-icon")),
                                        _cE("text", _uM("class" to "header-name2"), _tD(immunity.value.type), 1)
                                    )),
                                    _cE(Fragment, null, RenderHelpers.renderList(immunity.value.items, fun(item, idx1, __index, _cached): Any {
                                        return _cE("view", _uM("class" to "list-content", "key" to idx1, "onClick" to fun(){
                                            onItemClick(item)
                                        }), _uA(
                                            _cE("text", _uM("class" to "content-name"), _tD(item.name), 1),
                                            _cE("text", _uM("class" to "content-desc"), _tD(item.description), 1)
                                        ), 8, _uA(
                                            "onClick"
                                        ))
                                    }), 128)
                                ))
                            } else {
                                _cC("v-if", true)
                            },
                            // 常规
                            if (routine.value.items.length > 0) {
                                _cE("view", _uM("key" to 2, "class" to "list-item"), _uA(
                                    _cE("view", _uM("class" to "list-header"), _uA(
                                        _cE("image", _uM("src" to "/static/archive/icon_routine.png", "mode" to "aspectFill", "class" to "archive-icon")),
                                        _cE("text", _uM("class" to "aheader-name3"), _tD(routine.value.type), 1)
                                    )),
                                    _cE(Fragment, null, RenderHelpers.renderList(routine.value.items, fun(item, idx1, __index, _cached): Any {
                                        return _cE("view", _uM("class" to "list-content", "key" to idx1, "onClick" to fun(){
                                            onItemClick(item)
                                        }), _uA(
                                            _cE("text", _uM("class" to "content-name"), _tD(item.name), 1),
                                            _cE("text", _uM("class" to "content-desc"), _tD(item.description), 1)
                                        ), 8, _uA(
                                            "onClick"
                                        ))
                                    }), 128)
                                ))
                            } else {
                                _cC("v-if", true)
                            }
                        ))
                    ))
                ))
            }
        }
        // Built on first access from styles0 and cached after that, so later changes to styles0's
        // output are not picked up.
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(
                styles0
            ))
        }
        
        // The getter builds a new map on every access; styles reads it once and keeps the result.
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                // Defines the layout: page-container and main-content grow to fill the column, the
                // scroll list fills main-content, headers are rows with a light-blue background,
                // and each entry row has a 1rpx bottom divider. Descriptions use the same grey as
                // that divider, #d6d6d6.
                return _uM("page-container" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "backgroundColor" to "#F0F0F0", "flexDirection" to "column")), "main-content" to _pS(_uM("backgroundColor" to "#ffffff", "width" to "100%", "flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "overflow" to "hidden")), "list-scroll" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "width" to "100%")), "list-item" to _pS(_uM("width" to "100%", "alignItems" to "flex-start", "paddingBottom" to "20rpx")), "list-header" to _pS(_uM("flexDirection" to "row", "paddingTop" to "10rpx", "paddingRight" to "20rpx", "paddingBottom" to "10rpx", "paddingLeft" to "20rpx", "width" to "100%", "alignItems" to "center", "backgroundColor" to "#E8F2FF")), "header-name" to _pS(_uM("fontSize" to "32rpx", "marginLeft" to "10rpx", "color" to "#659AFF")), "aheader-name3" to _pS(_uM("fontSize" to "32rpx", "marginLeft" to "10rpx", "color" to "#48C4D9")), "header-name2" to _pS(_uM("fontSize" to "32rpx", "marginLeft" to "10rpx", "color" to "#8C83FB")), "archive-icon" to _pS(_uM("width" to "60rpx", "height" to "60rpx")), "list-content" to _pS(_uM("width" to "93%", "marginLeft" to "20rpx", "marginRight" to "20rpx", "borderBottomWidth" to "1rpx", "borderBottomStyle" to "solid", "borderBottomColor" to "#d6d6d6")), "content-name" to _pS(_uM("fontSize" to "32rpx", "color" to "#555555", "marginTop" to "10rpx")), "content-desc" to _pS(_uM("fontSize" to "32rpx", "color" to "#d6d6d6", "marginTop" to "10rpx", "marginBottom" to "10rpx")))
            }
        // The component declares no injects, emits, props or local components. Attributes passed
        // from a parent fall through to the root view because inheritAttrs is true.
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        var props: Map<String, Map<String, Any?>> = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = UTSArray()
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
