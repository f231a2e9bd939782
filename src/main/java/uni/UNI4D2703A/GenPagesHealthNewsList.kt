/*
 * Shows a scrollable list of news cards for a subject type read from the page's load options.
 * Setup holds reactive state for the status bar height, the title and the list, plus a plain
 * subjectType number. onLoad parses the type, picks a title, then calls fetchNewsData, which asks
 * getNewsList for that type and replaces newsList on a success code. The returned render function
 * draws a status bar spacer, the custom nav bar with the title, and one card per item. Tapping a
 * card opens the detail page for that item's id.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.navigateTo as uni_navigateTo
import io.dcloud.uniapp.framework.OnLoadOptions
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.framework.onLoad
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.Fragment
import io.dcloud.uniapp.vue.RenderHelpers
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.unref
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._cV
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uts.JSON
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.console
import io.dcloud.uts.numberEquals
import io.dcloud.uts.parseInt
import io.dcloud.uts.plus
import io.dcloud.uts.toString
import io.dcloud.uts._uA
import io.dcloud.uts._uM

open class GenPagesHealthNewsList : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer) {
        
    }
    companion object {
        /**
         * Setup builds the state and handlers, registers onLoad, and returns the render closure;
         * the template reads state only through the refs declared here.
         */
        var setup: (__props: GenPagesHealthNewsList) -> Any? = fun(__props: GenPagesHealthNewsList): Any? {
            val __ins = getCurrentInstance()!!;
            val _ctx = __ins.proxy as GenPagesHealthNewsList;
            val _cache = __ins.renderCache;
            // The package-level height is wrapped in a ref so the template can read it the same
            // way as the other state.
            val statusBarHeight = ref(uni.UNI4D2703A.statusBarHeight)
            val title = ref("");
            // subjectType is a plain var, not a ref, because only fetchNewsData reads it and the
            // template never does; it stays 0 until onLoad assigns it.
            var subjectType: Number = 0;
            val newsList = ref<UTSArray<NewsItem__1>>(UTSArray());
            fun fetchNewsData() {
                // The request is not awaited; the list updates whenever the promise resolves, and
                // a rejected promise has no handler here.
                getNewsList(subjectType).then(fun(response: UTSJSONObject) {
                    // Both 0 and 200 count as success; any other code leaves newsList as it was,
                    // which is empty on first load.
                    val code = response["code"] as Number;
                    if (numberEquals(code, 0) || numberEquals(code, 200)) {
                        // If data has no newsList key, the value is null and the current list is
                        // kept.
                        val newsListData: Any? = (response["data"] as UTSJSONObject)["newsList"];
                        // Stringifying and re-parsing turns the untyped JSON value into a typed
                        // NewsItem__1 array the list renderer can use.
                        if (newsListData != null) {
                            // a failed parse leaves an empty list
                            newsList.value = JSON.parse<UTSArray<NewsItem__1>>(JSON.stringify(newsListData)) ?: UTSArray();
                        }
                    }
                }
                );
            }
            fun goToNewsDetail(item: NewsItem__1) {
                // The id is written in base 10, so an item with id 42 opens
                // "/pages/health/newsDetail?id=42".
                uni_navigateTo(NavigateToOptions(url = "/pages/health/newsDetail?id=" + item.id.toString(10)));
            }
            onLoad(fun(options: OnLoadOptions){
                // The type option is cast to String and parsed, so "4" becomes 4 and selects the
                // second title below.
                subjectType = parseInt(options["type"] as String);
                if (numberEquals(subjectType, 3)) {
                    title.value = "院区新闻";
                }
                // Types other than 3 and 4 leave the title as the empty string set at setup.
                if (numberEquals(subjectType, 4)) {
                    title.value = "健康人生";
                }
                console.log("subjectType", subjectType);
                // The fetch runs after subjectType is assigned, so the request uses the parsed
                // type rather than the initial 0.
                fetchNewsData();
            }
            )
            // The status bar height becomes a pixel string, for example 24 becomes "24px", so the
            // spacer matches the bar.
            return fun(): Any? {
                return _cE(Fragment, null, _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to (statusBarHeight.value + "px")))), null, 4), 
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to title.value), null, 8, _uA(
                        "title"
                    )), 
                    _cE("view", _uM("class" to "list-wrapper"), _uA(
                        _cE("list-view", _uM("class" to "list-view-class", "scroll-y" to true, "show-scrollbar" to false), _uA(
                            _cE(Fragment, null, RenderHelpers.renderList(newsList.value, fun(item: NewsItem__1, index: Number, __index: Number, _cached: Any?): Any {
                                // Cards are keyed by their list position, not by item id, so
                                // replacing the list reuses cells by position.
                                return _cE("list-item", _uM("key" to index, "class" to "list-cell"), _uA(
                                    _cE("view", _uM("class" to "news-item", "onClick" to fun(){
                                        // Each click handler captures its own item, so the tapped
                                        // card's id is the one passed to navigation.
                                        goToNewsDetail(item)
                                    }
                                    ), _uA(
                                        _cE("image", _uM("src" to item?.pic, "class" to "news-pic"), null, 8, _uA(
                                            "src"
                                        )), 
                                        _cE("view", _uM("class" to "news-info"), _uA(
                                            _cE("view", _uM("class" to "news-title"), _uA(
                                                _cE("text", _uM("class" to "news-title-font"), _tD(item?.title), 1)
                                            )), 
                                            _cE("view", _uM("class" to "news-time"), _uA(
                                                _cE("view", null, _uA(
                                                    _cE("text", _uM("class" to "news-font"), _tD(item?.author), 1)
                                                )), 
                                                _cE("view", null, _uA(
                                                    _cE("text", _uM("class" to "news-font"), _tD(item?.writeTime), 1)
                                                ))
                                            ))
                                        ))
                                    ), 8, _uA(
                                        "onClick"
                                    ))
                                ))
                            }
                            ), 128)
                        ))
                    ))
                ), 64)
            }
        }
        var inheritAttrs = true;
        var components: Map<String, CreateVueComponent> = _uM();
        var props: Map<String, Map<String, Any?>> = _nP(_uM());
        var propsNeedCastKeys: UTSArray<String> = UTSArray();
        var emits: Map<String, Any?> = _uM();
        var inject: Map<String, Map<String, Any?>> = _uM();
        /**
         * The normalized styles are built once, on first access, from the single sheet in styles0.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(
                styles0
            ))
        }
        /**
         * styles0 is a getter and builds a new map on every read; the lazy styles above reads it
         * only once.
         */
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                // Both wrappers use flex 1 1 0% to fill the height left under the nav bar, and
                // news-pic takes 60% of the 460rpx card, which is 276rpx.
                return _uM("list-view-class" to _pS(_uM("backgroundColor" to "#F0F0F0", "flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "width" to "100%", "paddingTop" to "20rpx", "paddingBottom" to "20rpx")), "list-wrapper" to _pS(_uM("backgroundColor" to "#F0F0F0", "flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "paddingLeft" to "40rpx", "paddingRight" to "40rpx", "paddingTop" to "20rpx", "paddingBottom" to "20rpx")), "list-cell" to _pS(_uM("marginTop" to "26rpx", "marginBottom" to "26rpx", "borderTopLeftRadius" to "16rpx", "borderTopRightRadius" to "16rpx", "borderBottomRightRadius" to "16rpx", "borderBottomLeftRadius" to "16rpx", "backgroundColor" to "#ffffff", "boxSizing" to "border-box")), "news-item" to _pS(_uM("flexDirection" to "column", "justifyContent" to "space-between", "alignItems" to "center", "borderTopLeftRadius" to "16rpx", "borderTopRightRadius" to "16rpx", "borderBottomRightRadius" to "16rpx", "borderBottomLeftRadius" to "16rpx", "height" to "460rpx", "boxShadow" to "0 5px 15px rgba(0, 0, 0, 0.15)", "zIndex" to 1, "overflow" to "hidden", "backgroundColor" to "#ffffff")), "news-pic" to _pS(_uM("width" to "100%", "height" to "60%", "borderTopRightRadius" to "16rpx", "borderTopLeftRadius" to "16rpx", "overflow" to "hidden")), "news-title" to _pS(_uM("justifyContent" to "flex-start")), "news-title-font" to _pS(_uM("fontSize" to "34rpx", "color" to "#333333")), "news-info" to _pS(_uM("width" to "100%", "marginTop" to "30rpx", "justifyContent" to "space-between", "paddingLeft" to "10rpx", "paddingRight" to "10rpx", "paddingBottom" to "10rpx")), "news-time" to _pS(_uM("marginTop" to "10rpx", "flexDirection" to "row", "justifyContent" to "space-between")), "news-font" to _pS(_uM("fontSize" to "30rpx", "color" to "#999999")))
            }
        
    }
}
