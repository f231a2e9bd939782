/*
 * Shows the user's feedback history. `setup` creates reactive state and fetches suggestions
 * through `getSuggestionList` when the page loads and on pull-to-refresh. It returns a render
 * function that draws a status-bar spacer, a nav bar and a scrollable list, or an empty tip when
 * there are no entries. A fetch first clears the list, then fills it from the response's
 * `data.rows` array, and leaves it empty on any error. While loaded, the page also listens for a
 * global `refreshFeedback` event so other pages can ask it to reload, and it removes that listener
 * on unload.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.`$off`
import io.dcloud.uniapp.extapi.`$on`
import io.dcloud.uniapp.extapi.navigateTo
import io.dcloud.uniapp.framework.OnLoadOptions
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.framework.onLoad
import io.dcloud.uniapp.framework.onUnload
import io.dcloud.uniapp.vue.*
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uts.*
import io.dcloud.uts.Map

@Suppress("UNCHECKED_CAST", "USELESS_CAST")
open class GenPagesProfileFeedback(__ins: ComponentInternalInstance, __renderer: String?): Page(__ins, __renderer){
    companion object {
        @Suppress("UNUSED_PARAMETER")
        var setup: (props: GenPagesProfileFeedback) -> Any = setup@{ props: GenPagesProfileFeedback ->
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesProfileFeedback
            __ins.renderCache
            // Wraps the package-level height value as it is when setup runs; later changes to that
            // value do not update this ref.
            val statusBarHeight = ref(uni.UNI4D2703A.statusBarHeight)
            val loading = ref(false)
            val currentTab = ref("ORDER")
            // Page number sent to `getSuggestionList`; it starts at 1 and nothing in this setup
            // changes it.
            val page = ref<Number>(1)
            val suggestionList = ref<UTSArray<MSuggestion>>(_uA())
            val noMore = ref(true)
            val refreshing = ref(false)
            val loadingMore = ref(false)
            fun onAddFeedback() {
                navigateTo(NavigateToOptions("/pages/profile/addSuggestion"))
            }
            // Builds the detail route from the id in base 10, for example id 42 gives
            // `/pages/profile/suggestionDetail?id=42`.
            val onSuggestionClick = fun(suggestion: MSuggestion){
                navigateTo(NavigateToOptions("/pages/profile/suggestionDetail?id=" + suggestion.id.toString(10)))
            }
            // Returns a promise that settles after the list is replaced, so callers can await the
            // end of a reload.
            val fetchSuggestionData = fun(): UTSPromise<Unit> {
                return wrapUTSPromise(suspend {
                    // Clearing first means a failed or empty response shows the empty tip rather
                    // than stale rows; the tip also shows while the request is in flight.
                    suggestionList.value = _uA()
                    try {
                        // If the resolved value is not a `UTSJSONObject`, this cast throws and the
                        // catch below swallows it.
                        val result = await(getSuggestionList(page.value)) as UTSJSONObject
                        val data = result.getJSON("data")
                        // A response without `data`, or with `data` but no `rows`, leaves the list
                        // empty.
                        if (data != null) {
                            val arr = data.getArray<UTSJSONObject>("rows")
                            if (arr != null) {
                                // Serialising and re-parsing turns the generic JSON rows into
                                // typed `MSuggestion` objects; a null parse result falls back to
                                // an empty array.
                                suggestionList.value = JSON.parse<UTSArray<MSuggestion>>(JSON.stringify(arr)) ?: _uA()
                            }
                            console.log("suggestionList.value", suggestionList.value)
                        }
                    }
                    // on failure the list simply stays empty
                    catch (e: Throwable) {}
                })
            }
            // Sets `refreshing` so the scroll-view keeps its refresher visible, and clears it only
            // after the fetch promise settles. Because fetch errors are caught inside, the flag is
            // reset even when the request fails.
            val onRefresh: () -> Unit = {
                refreshing.value = true
                wrapUTSPromise(suspend {
                    await(fetchSuggestionData())
                    refreshing.value = false
                })
            }
            // Kept in one value so that `$on` and `$off` receive the same function reference; a
            // new lambda passed to `$off` would not match the registered listener.
            val onRefreshFeedback = fun(){ fetchSuggestionData() }
            // The load options are not used; the page always fetches the current page number.
            onLoad(fun(options: OnLoadOptions){
                fetchSuggestionData()
                `$on`("refreshFeedback", onRefreshFeedback)
            }
            )
            onUnload(fun(){
                `$off`("refreshFeedback", onRefreshFeedback)
            }
            )
            // Render function that reads the refs, so it re-runs whenever the list or the
            // refreshing flag changes.
            return@setup fun(): Any? {
                return _cE("view", _uM("class" to "container"), _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to statusBarHeight.value + "px"))), null, 4),
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "反馈历史", "rightText" to "新增反馈", "onRightClick" to ::onAddFeedback)),
                    _cE("scroll-view", _uM("class" to "list-scroll", "scroll-y" to true, "show-scrollbar" to false, "refresher-enabled" to true, "refresher-triggered" to refreshing.value, "onRefresherrefresh" to onRefresh), _uA(
                        _cE("view", _uM("class" to "list-container"), _uA(
                            _cE(Fragment, null, RenderHelpers.renderList(suggestionList.value, fun(suggestion, index, __index, _cached): Any {
                                // Items are keyed by their position, and tapping one opens its
                                // detail page through `onSuggestionClick`.
                                return _cE("view", _uM("key" to index, "class" to "list-item", "onClick" to fun(){
                                    onSuggestionClick(suggestion)
                                }
                                ), _uA(
                                    _cE("view", _uM("class" to "first-row"), _uA(
                                        _cE("text", _uM("class" to "feedback-type"), _tD(suggestion.type), 1)
                                    )),
                                    _cE("view", _uM("class" to "second-row"), _uA(
                                        _cE("text", _uM("class" to "feedback-time"), _tD(if (suggestion?.dealFlag == true) {
                                            "已回复"
                                        } else {
                                            "未回复"
                                        }), 1),
                                        _cE("text", _uM("class" to "feedback-time"), _tD(suggestion.time), 1)
                                    ))
                                ), 8, _uA(
                                    "onClick"
                                ))
                            }
                            ), 128),
                            if (numberEquals(suggestionList.value.length, 0)) {
                                // Shown only when the list has zero entries.
                                _cE("view", _uM("key" to 0, "class" to "empty-tip"), _uA(
                                    _cE("text", _uM("class" to "empty-text"), "暂无数据")
                                ))
                            } else {
                                // Placeholder node that keeps the child structure stable when the
                                // empty tip is hidden.
                                _cC("v-if", true)
                            }
                        ))
                    ), 40, _uA(
                        "refresher-triggered"
                    ))
                ))
            }
        }
        /**
         * Built lazily, once, by normalising the entries in `styles0`.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(
                GenPagesProfileFeedback.styles0
            ))
        }
        /**
         * Getter that builds a new map on every access; `styles` reads it only once through
         * `lazy`.
         */
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                return _uM(
                    "container" to _pS(_uM("display" to "flex", "flexDirection" to "column", "width" to "100%", "height" to "100%", "backgroundColor" to "#f0f0f0")),
                    "list-scroll" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "marginTop" to "20rpx", "marginRight" to "40rpx", "marginBottom" to 0, "marginLeft" to "40rpx", "backgroundColor" to "rgba(0,0,0,0)")),
                    "list-container" to _pS(_uM("display" to "flex", "flexDirection" to "column")),
                    "list-item" to _pS(_uM("backgroundColor" to "#ffffff", "borderTopLeftRadius" to "16rpx", "borderTopRightRadius" to "16rpx", "borderBottomRightRadius" to "16rpx", "borderBottomLeftRadius" to "16rpx", "paddingTop" to "20rpx", "paddingRight" to "20rpx", "paddingBottom" to "20rpx", "paddingLeft" to "20rpx", "boxSizing" to "border-box", "marginBottom" to "20rpx")),
                    "feedback-type" to _pS(_uM("fontSize" to "32rpx")),
                    "second-row" to _pS(_uM("marginTop" to "20rpx", "flexDirection" to "row", "justifyContent" to "space-between", "alignItems" to "center")),
                    "feedback-time" to _pS(_uM("fontSize" to "28rpx", "color" to "#999999")),
                    "empty-tip" to _pS(_uM("alignItems" to "center", "height" to "100rpx", "justifyContent" to "center")),
                    "empty-text" to _pS(_uM("fontSize" to "32rpx", "color" to "#999999")),
                    "footer-tip" to _pS(_uM("flexShrink" to 0, "backgroundColor" to "#ff8c00", "paddingTop" to "12rpx", "paddingRight" to "20rpx", "paddingBottom" to "12rpx", "paddingLeft" to "20rpx", "opacity" to 0.7, "width" to "100%", "boxSizing" to "border-box")),
                    "tip-text" to _pS(_uM("color" to "#ffffff", "fontSize" to "28rpx", "textAlign" to "center"))
                )
            }
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        /**
         * The page declares no props, injections, emits or local components; the nav bar is
         * referenced directly by its class in the render function.
         */
        var props: Map<String, Map<String, Any?>> = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = _uA()
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
