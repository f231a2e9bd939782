/*
 * Shows the video records for one id taken from the page's load options, and opens a retrieval
 * page when a record is tapped. Setup creates reactive refs for status bar height, loading state,
 * user credentials, the list and the id. onLoad stores the "id" option, and onMounted then calls
 * getVideoListTF with the token, userId and that id. The reply's data.result array becomes a typed
 * videoItem list that drives the render function. The fetch reads addrIdRef, so it depends on
 * onLoad having stored the id first.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.hideLoading
import io.dcloud.uniapp.extapi.navigateTo
import io.dcloud.uniapp.extapi.showLoading
import io.dcloud.uniapp.framework.OnLoadOptions
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.framework.onLoad
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.Fragment
import io.dcloud.uniapp.vue.Ref
import io.dcloud.uniapp.vue.RenderHelpers
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._cV
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.onMounted
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.shared._nC
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uniapp.vue.shared.isTrue
import io.dcloud.uniapp.vue.unref
import io.dcloud.uts.Map
import io.dcloud.uts.JSON
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSError
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSPromise
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts._uO
import io.dcloud.uts.await
import io.dcloud.uts.console
import io.dcloud.uts.minus
import io.dcloud.uts.numberEquals
import io.dcloud.uts.parseInt
import io.dcloud.uts.plus
import io.dcloud.uts.toString
import io.dcloud.uts.wrapUTSPromise
import uts.sdk.modules.DCloudUniShowLoading.ShowLoadingOptions

open class GenPagesArchiveTFvideoDateChoose : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer) {}
    companion object {
        /**
         * Setup runs once per page instance and returns the render closure, which reads the refs
         * so any later change to them re-renders the view.
         */
        @Suppress("UNUSED_PARAMETER", "UNUSED_VARIABLE")
        var setup: (__props: GenPagesArchiveTFvideoDateChoose) -> Any? = fun(__props): Any? {
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesArchiveTFvideoDateChoose
            val _cache = __ins.renderCache
            // Copies statusBarHeight once, when setup runs, and the render function uses it as the
            // spacer height in px, e.g. 44 becomes "44px".
            val statusBarHeightRef: Ref<Number> = ref(statusBarHeight)
            val isLoadingRef: Ref<Boolean> = ref(false)
            // Reads token and userId from globalUserInfo once, when setup runs, so each fetch on
            // this page uses those values.
            val userInfoRef: Ref<UTSJSONObject> = ref(_uO("token" to globalUserInfo.token, "userId" to globalUserInfo.userId))
            val videoListRef: Ref<UTSArray<videoItem>> = ref(UTSArray<videoItem>())
            // Stays 0 until onLoad stores the parsed id, so a fetch before that sends 0.
            val addrIdRef: Ref<Number> = ref(0)
            ref("")
            ref("")
            // Both ids are written in decimal, so addrId 12 and idPatient 345 give
            // "/pages/archive/videoRetrieval?id=12&idPatient=345".
            val onItemClick = fun(item: videoItem) {
                console.log("idPatient是", item.idPatient)
                navigateTo(NavigateToOptions(url = "/pages/archive/videoRetrieval?id=" + addrIdRef.value.toString(10) + "&idPatient=" + item.idPatient.toString(10)))
            }
            // Returns a promise that settles after the whole then/catch/finally chain has run,
            // because the chain is awaited inside the wrapped suspend block.
            val fetchVideoListData = fun(): UTSPromise<Unit> {
                return wrapUTSPromise(suspend w@{
                    // userId is kept as a String in userInfoRef, so it is cast and then parsed to
                    // a number before the request.
                    val token = userInfoRef.value["token"] as String
                    val userId = parseInt(userInfoRef.value["userId"] as String)
                    console.log("fetchHomeData 开始", userId, token)
                    // The masked loading overlay and isLoadingRef are both set before the request,
                    // and the finally handler below clears both.
                    showLoading(ShowLoadingOptions(title = "加载中", mask = true))
                    isLoadingRef.value = true
                    await(getVideoListTF(userId, token, addrIdRef.value).then(fun(res: UTSJSONObject?){
                        try {
                            // A null reply is thrown into the local catch, which only logs it, so
                            // the list keeps its previous contents.
                            if (res == null) {
                                throw UTSError("响应数据为空")
                            }
                            val code = res["code"] as Number
                            // Only codes 0 and 200 count as success; for example 401 throws here,
                            // is logged below, and leaves the list unchanged.
                            if (!numberEquals(code, 0) && !numberEquals(code, 200)) {
                                throw UTSError("接口返回错误码: " + code.toString(10))
                            }
                            val data = res["data"] as UTSJSONObject
                            // Stringifying the untyped result array and parsing it again turns the
                            // generic JSON into a UTSArray of videoItem.
                            val listArray = data.getArray("result")
                            val jsonStr = JSON.stringify(listArray)
                            val list: UTSArray<videoItem>? = JSON.parse<UTSArray<videoItem>>(jsonStr)
                            // Fall back to an empty list when the payload cannot be parsed
                            videoListRef.value = list ?: UTSArray()
                            console.log("影像列表数", videoListRef.value)
                        }
                        catch (e: Throwable) {
                            console.error("解析数据异常:", e)
                        }
                    }
                    ).`catch`(fun(err: Any?){
                        console.error("请求失败:", JSON.stringify(err))
                    }
                    ).`finally`(fun(){
                        hideLoading(null)
                        isLoadingRef.value = false
                    }
                    ))
                })
            }
            // Loads the list once, when the page mounts; nothing else in this page calls
            // fetchVideoListData again.
            onMounted(fun() {
                fetchVideoListData()
            })
            onLoad(fun(options: OnLoadOptions) {
                // The "id" query option arrives as a String and is parsed to a number, e.g. "42"
                // becomes 42.
                addrIdRef.value = parseInt(options["id"] as String)
            })
            // The render closure is rebuilt on every reactive change to the list, the loading flag
            // or the status bar height.
            return fun(): Any? {
                return _cE("view", _uM("class" to "page"), _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to (statusBarHeightRef.value + "px")))), null, 4),
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "选择影像")),
                    if (isTrue(numberEquals(videoListRef.value.length, 0) && !isLoadingRef.value)) {
                        _cE("view", _uM("key" to 0, "class" to "empty-tip"), _uA(
                            _cE("text", _uM("class" to "empty-text"), "暂无影像")
                        ))
                    } else {
                        _cE("view", _uM("key" to 1, "class" to "scroll-box"), _uA(
                            _cE("scroll-view", _uM("class" to "scroll-content", "scroll-y" to true), _uA(
                                _cE("view", _uM("class" to "section-card"), _uA(
                                    _cE("view", _uM("class" to "hospital-list"), _uA(
                                        _cE(Fragment, null, RenderHelpers.renderList(videoListRef.value, fun(item, index, __index, _cached): Any {
                                            // Rows are keyed by position; the last-item class goes
                                            // only to the row whose index equals length minus one,
                                            // e.g. index 2 of 3 rows.
                                            return _cE("view", _uM("key" to index, "class" to _nC(_uA(
                                                "list-item",
                                                _uM("last-item" to numberEquals(index, videoListRef.value.length - 1))
                                            )), "onClick" to fun(){
                                                // Each row's handler captures its own item, so a tap
                                                // passes that row's idPatient to onItemClick.
                                                onItemClick(item)
                                            }
                                            ), _uA(
                                                _cE("view", _uM("class" to "hosp-img"), _uA(
                                                    _cE("image", _uM("src" to "/static/archive/megery_logo.png", "class" to "hospital-icon", "mode" to "aspectFill"))
                                                )),
                                                _cE("view", _uM("class" to "hospital-info"), _uA(
                                                    _cE("view", _uM("class" to ""), _uA(
                                                        _cE("text", _uM("class" to "hospital-name"), _tD(item.dateRegister) + "影像", 1)
                                                    ))
                                                ))
                                            ), 10, _uA(
                                                "onClick"
                                            ))
                                        }
                                        ), 128)
                                    ))
                                ))
                            ))
                        ))
                    }
                ))
            }
        }
        /**
         * The style table is normalized from styles0 once, on first use, and that result is reused
         * afterwards.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(GenPagesArchiveTFvideoDateChoose.styles0))
        }
        /**
         * The getter builds a fresh map on every read, so styles above reads it through its lazy
         * block.
         */
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                return _uM("page" to _pS(_uM("display" to "flex", "flexDirection" to "column", "height" to "100%")), "empty-tip" to _pS(_uM("alignItems" to "center", "height" to "100rpx", "justifyContent" to "center", "backgroundColor" to "#ffffff")), "empty-text" to _pS(_uM("fontSize" to "32rpx", "color" to "#999999")), "scroll-box" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "overflow" to "hidden")), "scroll-content" to _pS(_uM("height" to "100%")), "section-card" to _pS(_uM("width" to "100%", "backgroundColor" to "#F0F0F0")), "hospital-list" to _pS(_uM("flexDirection" to "column", "paddingTop" to 5, "paddingRight" to 20, "paddingBottom" to 20, "paddingLeft" to 20)), "list-item" to _pS(_uM("flexDirection" to "row", "alignItems" to "center", "justifyContent" to "space-between", "width" to "100%", "paddingTop" to 10, "paddingRight" to 10, "paddingBottom" to 10, "paddingLeft" to 10, "borderTopLeftRadius" to "10rpx", "borderTopRightRadius" to "10rpx", "borderBottomRightRadius" to "10rpx", "borderBottomLeftRadius" to "10rpx", "marginTop" to "20rpx", "backgroundColor" to "#ffffff", "boxShadow" to "0 5px 10px rgba(0, 0, 0, 0.2)")), "hosp-img" to _pS(_uM("borderTopLeftRadius" to "50%", "borderTopRightRadius" to "50%", "borderBottomRightRadius" to "50%", "borderBottomLeftRadius" to "50%")), "hospital-icon" to _pS(_uM("width" to "100rpx", "height" to "100rpx")), "hospital-info" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "height" to "100%", "flexDirection" to "column", "justifyContent" to "center", "marginLeft" to "20rpx")), "hospital-name" to _pS(_uM("fontSize" to "32rpx", "color" to "#000000", "fontWeight" to 600)), "hospital-address" to _pS(_uM("fontSize" to "30rpx", "color" to "#999999")), "hospital-phone" to _pS(_uM("flexDirection" to "row")), "hospital-phone-text" to _pS(_uM("fontSize" to "30rpx", "color" to "#999999")), "hospital-sales" to _pS(_uM("flexDirection" to "row", "justifyContent" to "flex-end")), "hospital-sales-text" to _pS(_uM("fontSize" to "30rpx", "color" to "#aaaaaa", "justifyContent" to "flex-end")), "hospital-sales-num" to _pS(_uM("marginLeft" to "10rpx", "fontSize" to "30rpx", "color" to "#3478f6", "marginRight" to "10rpx", "justifyContent" to "flex-end")))
            }
        /**
         * The page declares no props, emits, injections or child component registrations; the nav
         * bar is passed directly to _cV in the render function.
         */
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        var props: Map<String, Map<String, Any?>> = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = UTSArray()
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
