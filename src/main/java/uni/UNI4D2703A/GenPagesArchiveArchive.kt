/*
 * Builds a page with a custom navigation bar and two report-query cards, each opening a different
 * page when tapped. The setup function defines the two navigation handlers and returns the render
 * function, whose click handlers close over those handlers. The styles map is derived lazily from
 * styles0, whose class names must match the class strings used in the render tree.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.navigateTo
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.Fragment
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.unref
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._cV
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uts.Map
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts.UTSArray

/**
 * Page subclass whose behaviour comes from the companion's setup, styles and option fields rather
 * than from instance members.
 */
open class GenPagesArchiveArchive : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String) : super(__ins, __renderer){
    }
    companion object {
        /**
         * Reads the current component instance, casts its proxy to this page type, and returns the
         * render function that builds the view tree.
         */
        var setup: (__props: GenPagesArchiveArchive) -> Any? = fun(__props: GenPagesArchiveArchive): Any? {
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesArchiveArchive
            val _cache = __ins.renderCache
            val statusBarHeight = ref<Number>(getStatusBarHeight());
            fun goToArchiveListBr() {
                navigateTo(NavigateToOptions(
                    url = "/pages/archive/archiveList"
                ))
            }
            fun goToArchiveListDh() {
                // This route, unlike the first card's, carries the query parameter from=ARCHIVE to
                // the opened page.
                navigateTo(NavigateToOptions(
                    url = "/pages/profile/idcardList?from=ARCHIVE"
                ))
            }
            return fun(): Any? {
                // The nav bar and card container are sibling roots of a fragment; 64 is the
                // STABLE_FRAGMENT flag, so the order of its children is fixed between renders.
                return _cE(Fragment, null, _uA(
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "体检报告")),
                    _cE("view", _uM("class" to "page-container"), _uA(
                        _cE("view", _uM(
                            "class" to "archive-card",
                            "id" to "ll_archive_br",
                            "onClick" to fun(){
                                // The handler sits on the whole card view, so a tap anywhere on
                                // the card navigates, not only on its title.
                                goToArchiveListBr()
                            }
                        ), _uA(
                            _cE("text", _uM("class" to "card-title"), "报告查询"),
                            _cE("view", _uM("class" to "divider")),
                            _cE("view", _uM("class" to "content-row"), _uA(
                                _cE("text", _uM("class" to "hospital-text"), "支持医院: 华西医院（天府院区、武侯分院、上锦分院）")
                            ))
                        )),
                        _cE("view", _uM(
                            "class" to "archive-card",
                            "id" to "ll_archive_dh",
                            "onClick" to fun(){
                                goToArchiveListDh()
                            }
                        ), _uA(
                            _cE("text", _uM("class" to "card-title"), "报告查询"),
                            _cE("view", _uM("class" to "divider")),
                            _cE("view", _uM("class" to "content-row"), _uA(
                                _cE("text", _uM("class" to "hospital-text"), "支持医院: 华西医院（华西坝院区、温江院区、锦江院区）")
                            ))
                        ))
                    ))
                ), 64 /* STABLE_FRAGMENT */)
            }
        }
        /**
         * Built on first access and reused afterwards; another style map would need adding to this
         * array.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(
                styles0
            ))
        }
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                // Values in rpx scale with screen width; each side has 40rpx card margin plus
                // 30rpx padding, so the hospital text is 140rpx narrower than the page.
                return _uM("page-container" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "flexDirection" to "column", "backgroundColor" to "#F5F5F5")), "archive-card" to _pS(_uM("flexDirection" to "column", "backgroundColor" to "#FFFFFF", "paddingTop" to "30rpx", "paddingRight" to "30rpx", "paddingBottom" to "30rpx", "paddingLeft" to "30rpx", "marginTop" to "40rpx", "marginLeft" to "40rpx", "marginRight" to "40rpx")), "card-title" to _pS(_uM("fontSize" to "32rpx", "color" to "#000000", "fontWeight" to "bold")), "divider" to _pS(_uM("width" to "100%", "height" to "2rpx", "backgroundColor" to "#CCCCCC", "marginTop" to "20rpx")), "content-row" to _pS(_uM("flexDirection" to "row", "paddingTop" to "20rpx")), "hospital-text" to _pS(_uM("fontSize" to "28rpx", "color" to "#333333")))
            }
        var inheritAttrs = true
        /**
         * The page declares no injections, emits, props or local components; the nav bar is
         * referenced directly in the render function.
         */
        var inject: Map<String, Map<String, Any>> = _uM()
        var emits: Map<String, Any> = _uM()
        var props = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = _uA()
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
