/*
 * Builds a page that shows one feedback suggestion, chosen by id. When the page loads, the onLoad
 * handler normalizes the id option into the id ref and starts fetchSuggestionDetail. That fetch
 * replaces the reactive feedDetail with a model built from the response's data object. The render
 * function returned from setup reads feedDetail on each render, so the view first shows the empty
 * default and then the fetched fields once the request resolves. Which reply block appears depends
 * only on whether the answer field is empty, and the styles are declared in the companion and
 * normalized once on first use.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.framework.OnLoadOptions
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.onLoad
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue._cC
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._cV
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.unref
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uniapp.vue.shared.isTrue
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSPromise
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts.await
import io.dcloud.uts.console
import io.dcloud.uts.parseInt
import io.dcloud.uts.plus
import io.dcloud.uts.toString
import io.dcloud.uts.wrapUTSPromise

open class GenPagesProfileSuggestionDetail : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer)
    companion object {
        @Suppress("UNCHECKED_CAST", "USELESS_CAST")
        var setup: (props: GenPagesProfileSuggestionDetail) -> Any? = fun(props: GenPagesProfileSuggestionDetail): Any? {
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesProfileSuggestionDetail
            val _cache = __ins.renderCache
            // Height of the spacer for the device status bar, read once at setup; a value of 24
            // renders as a view 24px high.
            val statusBarHeight = ref(getStatusBarHeight())
            val id = ref("0")
            val content = ref("")
            val dealFlag = ref("")
            val time = ref("")
            val type = ref("")
            val answer = ref("")
            val loading = ref(false)
            // All-null model with id 0; it is the initial value of feedDetail and the value
            // restored before every fetch.
            val defaultSuggestion = MSuggestion__1(
                content = null,
                dealFlag = null,
                time = null,
                type = null,
                answer = null,
                statusStr = null,
                id = 0,
                answerTime = null,
                answerContent = null,
                typeId = null
            )
            val feedDetail = ref(defaultSuggestion)
            // Resets the detail, then loads it by id; request errors are ignored.
            val fetchSuggestionDetail = fun(): UTSPromise<Unit> {
                return wrapUTSPromise(suspend {
                    // Restoring first means that a thrown request or a missing data object leaves
                    // the empty default on screen instead of the previous suggestion.
                    feedDetail.value = defaultSuggestion
                    try {
                        // The id is sent as the normalized string set in onLoad; a response that
                        // is not a UTSJSONObject fails the cast and ends in the empty catch.
                        val res = await(getSuggestionDetail(id.value))
                        val dataVal = (res as UTSJSONObject).getJSON("data")
                        if (dataVal != null) {
                            // Keys missing from data come through as null, except id, which falls
                            // back to 0.
                            feedDetail.value = MSuggestion__1(
                                content = dataVal.getString("content"),
                                dealFlag = dataVal.getBoolean("dealFlag"),
                                time = dataVal.getString("time"),
                                type = dataVal.getString("type"),
                                answer = dataVal.getString("answer"),
                                statusStr = dataVal.getString("statusStr"),
                                id = dataVal.getNumber("id") ?: 0,
                                answerTime = dataVal.getString("answerTime"),
                                answerContent = dataVal.getString("answerContent"),
                                typeId = dataVal.getNumber("typeId")
                            )
                            console.log("feedDetail.value", feedDetail.value)
                        }
                    } catch (e: Throwable) {}
                })
            }
            onLoad(fun(options: OnLoadOptions){
                // Parses the route's id and turns it back into a base-10 string, so an option of
                // "007" becomes "7" before it is sent.
                id.value = (parseInt(options["id"] as String) ?: 0).toString(10)
                // Not awaited: the load hook returns at once, and the view updates when the
                // promise settles and feedDetail changes.
                fetchSuggestionDetail()
            }
            )
            return fun(): Any? {
                return _cE("view", _uM("class" to "page-container"), _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to statusBarHeight.value + "px"))), null, 4),
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "反馈详情")),
                    _cE("view", _uM("class" to "section"), _uA(
                        _cE("text", _uM("class" to "label"), "问题类型"),
                        _cE("text", _uM("class" to "value"), _tD(feedDetail.value.type), 1)
                    )),
                    _cE("view", _uM("class" to "divider-line")),
                    _cE("view", _uM("class" to "section"), _uA(
                        _cE("text", _uM("class" to "label"), "问题说明"),
                        _cE("text", _uM("class" to "value"), _tD(if (feedDetail.value.content == "") {
                            "暂无"
                        } else {
                            feedDetail.value.content
                        }), 1)
                    )),
                    _cE("view", _uM("class" to "section row"), _uA(
                        _cE("text", _uM("class" to "label"), "反馈时间:"),
                        _cE("text", _uM("class" to "value"), _tD(feedDetail.value.time), 1)
                    )),
                    _cE("view", _uM("class" to "divider-line")),
                    if (isTrue(feedDetail.value.answer == null || feedDetail.value.answer == "")) {
                        _cE("view", _uM("key" to 0, "class" to "reply-tip"), _uA(
                            _cE("image", _uM("class" to "reply-icon", "src" to "/static/profile/icon_replay.png", "mode" to "aspectFit")),
                            _cE("text", _uM("class" to "reply-text"), "感谢您的反馈，请等待工作人员的回复。")
                        ))
                    } else {
                        // A comment placeholder keeps the position of the conditional child when
                        // the block is not rendered.
                        _cC("v-if", true)
                    }
                    ,
                    if (isTrue(feedDetail.value.answer)) {
                        _cE("view", _uM("key" to 1, "class" to "reply-content"), _uA(
                            _cE("view", _uM("class" to "section"), _uA(
                                _cE("text", _uM("class" to "label"), "回复内容"),
                                _cE("text", _uM("class" to "value"), _tD(feedDetail.value.answer), 1)
                            )),
                            _cE("view", _uM("class" to "section row"), _uA(
                                _cE("text", _uM("class" to "label"), "回复时间"),
                                _cE("text", _uM("class" to "value"), _tD(feedDetail.value.answerTime), 1)
                            ))
                        ))
                    } else {
                        _cC("v-if", true)
                    }
                ))
            }
        }
        // Normalized once, on first access, from styles0; styles0 itself builds a new map on every
        // read.
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(styles0))
        }
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                // The section entry holds a base rule under the empty key and a .row rule that
                // applies to elements carrying both section and row, which switches them to a
                // centred row with a top border.
                return _uM("page-container" to _pS(_uM("display" to "flex", "flexDirection" to "column", "backgroundColor" to "#f0f0f0")), "section" to _uM("" to _uM("backgroundColor" to "#ffffff", "paddingTop" to "10rpx", "paddingRight" to "24rpx", "paddingBottom" to "10rpx", "paddingLeft" to "24rpx", "display" to "flex", "flexDirection" to "column"), ".row" to _uM("flexDirection" to "row", "alignItems" to "center", "borderTopWidth" to "2rpx", "borderTopStyle" to "solid", "borderTopColor" to "#f0f0f0")), "label" to _pS(_uM("fontSize" to "32rpx", "fontWeight" to "bold", "color" to "#555555", "minWidth" to "150rpx", "marginTop" to "16rpx", "marginRight" to "16rpx", "marginBottom" to "16rpx", "marginLeft" to "16rpx")), "value" to _pS(_uM("fontSize" to "32rpx", "color" to "#555555", "marginTop" to "16rpx", "marginRight" to "16rpx", "marginBottom" to "16rpx", "marginLeft" to "16rpx")), "divider-line" to _pS(_uM("height" to "20rpx", "backgroundColor" to "#f0f0f0")), "inner-divider" to _pS(_uM("height" to "2rpx", "backgroundColor" to "#e0e0e0", "marginTop" to "10rpx", "marginRight" to 0, "marginBottom" to "10rpx", "marginLeft" to 0)), "reply-tip" to _pS(_uM("display" to "flex", "backgroundColor" to "#ffffff", "flexDirection" to "row", "alignItems" to "center", "justifyContent" to "center", "height" to "90rpx")), "reply-icon" to _pS(_uM("width" to "40rpx", "height" to "40rpx", "marginRight" to "10rpx")), "reply-text" to _pS(_uM("fontSize" to "32rpx", "color" to "#B1783A")), "reply-content" to _pS(_uM("backgroundColor" to "#ffffff", "marginTop" to "10rpx")))
            }
        // Component options: the page declares no props, emits, injections or local components,
        // and it inherits attributes.
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        var props = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = UTSArray()
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
