/*
 * Shows a hospital picker page and, on a tap, opens the matching image-record page. When the page
 * mounts, setup's fetchHomeData asks loadHospitalList for rows and turns the wanted ids into
 * HospitalItem objects in the reactive hospitalList, which the render function draws as a tappable
 * list. onClickItem sends id 4 straight to a date page. Other ids first call one of two patient
 * lookups with the token and userId saved at setup, then navigate only when the lookup returns a
 * usable identifier. The tip helper holds the message and visibility state that the render
 * function reads to show a notice when no records exist.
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
import io.dcloud.uniapp.vue.shared._nC
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uniapp.vue.shared.isTrue
import io.dcloud.uts.JSON
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSError
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.console
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts._uO
import io.dcloud.uts.numberEquals
import io.dcloud.uts.parseInt
import io.dcloud.uts.toString
import io.dcloud.uts.compareTo
import io.dcloud.uts.inc
import io.dcloud.uts.minus
import io.dcloud.uts.plus

/**
 * Page bound to the framework instance and renderer that the runtime passes in, with all behaviour
 * built in the companion's setup.
 */
open class GenPagesArchiveVideoChoose : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer) {
    }
    /**
     * Shared page definition that the framework reads: the setup function, the styles and empty
     * props, emits, inject and components.
     */
    companion object {
        /**
         * Runs once per page instance, builds the reactive state and handlers, and returns the
         * render function that reads them on each re-render.
         */
        @Suppress("UNUSED_PARAMETER", "UNUSED_VARIABLE")
        var setup: (__props: GenPagesArchiveVideoChoose) -> Any? = fun(__props): Any? {
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesArchiveVideoChoose
            val _cache = __ins.renderCache
            // Height in px of the status-bar spacer view, read once when setup runs.
            val statusBarHeight = ref(getStatusBarHeight())
            // Reads token and userId from globalUserInfo once, so later changes to globalUserInfo
            // are not seen by this page instance.
            val userInfo = ref(_uO(
                "token" to globalUserInfo.token,
                "userId" to globalUserInfo.userId
            ))
            // Starts empty, so the list section stays hidden until fetchHomeData stores at least
            // one item.
            val hospitalList = ref(UTSArray<HospitalItem>())
            // Supplies show(message, duration) and the visible and message refs that the render
            // function reads for the notice bar.
            val tip = useTip()
            // Picks a route by id: 4 navigates at once; 7 uses getIdPatienSJ and checks
            // idCardEncrypt; any other id uses getIdPatien and checks idPatient. A lookup whose
            // code is neither 0 nor 200, or whose data is null, does nothing.
            val onClickItem = fun(item: HospitalItem){
                console.log("选择的院区是", item.id)
                if (numberEquals(item.id, 4)) {
                    uni_navigateTo(NavigateToOptions(
                        url = "/pages/archive/TFvideoDateChoose?id=" + item.id.toString(10)
                    ))
                } else {
                    // Both casts throw if globalUserInfo held a non-String value for these keys.
                    var token = userInfo.value.get("token") as String
                    var userId = userInfo.value.get("userId") as String
                    // The lookups take the user id as a number, so the stored string is parsed
                    // here.
                    var userIds = parseInt(userId)
                    if (numberEquals(item.id, 7)) {
                        // Example: tapping id 7 with a response code 200 and an idCardEncrypt of
                        // "" shows the no-records notice with duration 2000 and stays on this
                        // page.
                        getIdPatienSJ(userIds, token, item.id).then(fun(res: UTSJSONObject){
                            var code = res.get("code") as Number
                            console.log("code:", code, "res--", res)
                            // The code comes back as either 0 or 200 on success, so both are
                            // accepted.
                            if (numberEquals(code, 0) || numberEquals(code, 200)) {
                                var data = res.getJSON("data")
                                if (data != null) {
                                    // The return leaves only this callback, which skips the
                                    // navigation below.
                                    if (data.get("idCardEncrypt") == "") {
                                        tip.show("暂无影像资料！", 2000); return
                                    }
                                    uni_navigateTo(NavigateToOptions(
                                        url = "/pages/archive/videoRetrieval?id=" + item.id.toString(10)
                                    ))
                                }
                            }
                        })
                    } else {
                        // Same flow as the id 7 branch, but it calls getIdPatien and the check
                        // reads idPatient.
                        getIdPatien(userIds, token, item.id).then(fun(res: UTSJSONObject){
                            var code = res.get("code") as Number
                            console.log("code:", code, res)
                            if (numberEquals(code, 0) || numberEquals(code, 200)) {
                                var data = res.getJSON("data")
                                if (data != null) {
                                    if (data.get("idPatient") == "") {
                                        tip.show("暂无影像资料！", 2000); return
                                    }
                                    uni_navigateTo(NavigateToOptions(
                                        url = "/pages/archive/videoRetrieval?id=" + item.id.toString(10)
                                    ))
                                }
                            }
                        })
                    }

                }
            }
            // Fills hospitalList from loadHospitalList. A bad code or a failed cast throws inside
            // the try and is only logged, a rejected request is logged by the catch handler, and
            // in both cases the list keeps its earlier value.
            val fetchHomeData = fun(){
                console.log("fetchHomeData 开始")
                // Response parsing stays inside the try, so a cast failure on any field does not
                // escape the callback.
                loadHospitalList().then(fun(res: UTSJSONObject?){
                    try {
                        if (res == null) {
                            throw UTSError("响应数据为空")
                        }
                        val code = res.get("code") as Number
                        // Example: a code of 500 becomes the error "接口返回错误码: 500", which the catch
                        // below logs.
                        if (!numberEquals(code, 0) && !numberEquals(code, 200)) {
                            throw UTSError("接口返回错误码: " + code.toString(10))
                        }
                        // Expects data.rows to hold an array of objects; any other shape throws a
                        // cast error that is caught and logged.
                        val data = res.get("data") as UTSJSONObject
                        val rows = data.get("rows") as UTSArray<UTSJSONObject>
                        // An empty rows array returns early and leaves the list as it was.
                        if (rows.length <= 0) return
                        var tempList = UTSArray<HospitalItem>()
                        // Only ids 1, 3, 4, 5 and 7 become items, in server order; id 2 and any
                        // other id are dropped. Example: rows with ids 3, 2 and 7 give a list of
                        // two items, 3 then 7.
                        var index: Number = 0
                        while (index < rows.length) {
                            val item = rows[index]
                            // Id 1 is the only branch that sets a fixed label as the name instead
                            // of the name field from the server.
                            if (numberEquals(item.get("id"), 1)) {
                                var hospitalItem = HospitalItem()
                                hospitalItem.name = "华西医院（华西坝、温江）"
                                hospitalItem.phone = item.get("phone") as String
                                hospitalItem.address = item.get("address") as String
                                hospitalItem.icon = item.get("icon") as String
                                hospitalItem.id = item.get("id") as Number
                                hospitalItem.district = item.get("district") as Number
                                hospitalItem.coordinate = item.get("coordinate") as String
                                hospitalItem.hospitalCode = item.get("hospitalCode") as String
                                tempList.push(hospitalItem)
                                // Each kept row reassigns the same tempList to the ref, so the
                                // list the page sees grows as the loop runs.
                                hospitalList.value = tempList
                            } else if (numberEquals(item.get("id"), 2)) {
                                // The increment must come before continue, because continue skips
                                // the index++ at the end of the loop, and without it the loop
                                // would revisit the same row forever.
                                index++
                                continue
                            } else if (numberEquals(item.get("id"), 3)) {
                                var hospitalItem = HospitalItem()
                                hospitalItem.name = item.get("name") as String
                                hospitalItem.phone = item.get("phone") as String
                                hospitalItem.address = item.get("address") as String
                                hospitalItem.icon = item.get("icon") as String
                                hospitalItem.id = item.get("id") as Number
                                hospitalItem.district = item.get("district") as Number
                                hospitalItem.coordinate = item.get("coordinate") as String
                                hospitalItem.hospitalCode = item.get("hospitalCode") as String
                                tempList.push(hospitalItem)
                                hospitalList.value = tempList
                            } else if (numberEquals(item.get("id"), 4)) {
                                var hospitalItem = HospitalItem()
                                hospitalItem.name = item.get("name") as String
                                hospitalItem.phone = item.get("phone") as String
                                hospitalItem.address = item.get("address") as String
                                hospitalItem.icon = item.get("icon") as String
                                hospitalItem.id = item.get("id") as Number
                                hospitalItem.district = item.get("district") as Number
                                hospitalItem.coordinate = item.get("coordinate") as String
                                hospitalItem.hospitalCode = item.get("hospitalCode") as String
                                tempList.push(hospitalItem)
                                hospitalList.value = tempList
                            } else if (numberEquals(item.get("id"), 5)) {
                                var hospitalItem = HospitalItem()
                                hospitalItem.name = item.get("name") as String
                                hospitalItem.phone = item.get("phone") as String
                                hospitalItem.address = item.get("address") as String
                                hospitalItem.icon = item.get("icon") as String
                                hospitalItem.id = item.get("id") as Number
                                hospitalItem.district = item.get("district") as Number
                                hospitalItem.coordinate = item.get("coordinate") as String
                                hospitalItem.hospitalCode = item.get("hospitalCode") as String
                                tempList.push(hospitalItem)
                                hospitalList.value = tempList
                            }else if (numberEquals(item.get("id"), 7)) {
                                var hospitalItem = HospitalItem()
                                hospitalItem.name = item.get("name") as String
                                hospitalItem.phone = item.get("phone") as String
                                hospitalItem.address = item.get("address") as String
                                hospitalItem.icon = item.get("icon") as String
                                hospitalItem.id = item.get("id") as Number
                                hospitalItem.district = item.get("district") as Number
                                hospitalItem.coordinate = item.get("coordinate") as String
                                hospitalItem.hospitalCode = item.get("hospitalCode") as String
                                tempList.push(hospitalItem)
                                hospitalList.value = tempList
                            }
                            // Runs for every id except 2, including ids that no branch matches.
                            index++
                        }
                    }
                    catch (e: Throwable) {
                        // Catches the thrown UTSError objects as well as cast failures from
                        // missing or mistyped fields.
                        console.error("解析数据异常:", e)
                    }
                }).`catch`(fun(err: Any?) {
                    // Handles only a rejection from loadHospitalList and logs the error as JSON.
                    console.error("请求失败:", JSON.stringify(err))
                })
            }
            // The fetch starts after mount, so the first render shows an empty list.
            onMounted(fun(){
                fetchHomeData()
            }
            )
            // Registers an empty load hook, so the page ignores any query options.
            onLoad(fun(_: OnLoadOptions){})
            // Lays out a status-bar spacer, the custom nav bar, an optional notice and a scroll
            // view holding the hospital cards.
            return fun(): Any? {
                return _cE("view", _uM("class" to "page-container"), _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to (statusBarHeight.value + "px")))), null, 4),
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "医院选择")),
                    _cE("view", _uM("class" to "scroll-box"), _uA(
                        if (isTrue(unref(tip).visible.value)) {
                            // Drawn only while tip.visible is true, showing tip.message.
                            _cE("view", _uM("key" to 0, "class" to "tel-tip"), _uA(
                                _cE("text", _uM("class" to "tip-text"), _tD(unref(tip).message.value), 1)
                            ))
                        } else {
                            _cC("v-if", true)
                        },
                        _cE("scroll-view", _uM("class" to "scroll-view-class", "scroll-y" to true, "show-scrollbar" to false), _uA(
                            if (hospitalList.value.length > 0) {
                                // Built only when hospitalList has items; otherwise an empty v-if
                                // placeholder takes its slot.
                                _cE("view", _uM("key" to 0, "class" to "section-card"), _uA(
                                    _cE("view", _uM("class" to "hospital-list"), _uA(
                                        _cE(Fragment, null, RenderHelpers.renderList(hospitalList.value, fun(item, index, __index, _cached): Any {
                                            // Rows are keyed by item.id, and only the final row
                                            // gets last-item. Example: with three items, only
                                            // index 2 matches length - 1 = 2.
                                            return _cE("view", _uM("key" to item.id, "class" to _nC(_uA("list-item", _uM("last-item" to numberEquals(index, hospitalList.value.length - 1)))), "onClick" to fun(){
                                                onClickItem(item)
                                            }), _uA(
                                                _cE("view", _uM("class" to "hosp-img"), _uA(
                                                    _cE("image", _uM("src" to item.icon, "class" to "hospital-icon", "mode" to "aspectFill"), null, 8, _uA("src"))
                                                )),
                                                _cE("view", _uM("class" to "hospital-info"), _uA(
                                                    _cE("view", _uM("class" to ""), _uA(
                                                        _cE("text", _uM("class" to "hospital-name"), _tD(item.name), 1),
                                                        if (numberEquals(item.id, 5)) {
                                                            // The extra caption appears only under the item
                                                            // whose id is 5.
                                                            _cE("text", _uM("key" to 0, "style" to _nS(_uM("color" to "#000", "font-size" to "28rpx", "margin-top" to "20rpx"))), "2026年6月前影像记录", 4)
                                                        } else {
                                                            _cC("v-if", true)
                                                        }
                                                    ))
                                                ))
                                            ), 10, _uA("onClick"))
                                        }), 128)
                                    ))
                                ))
                            } else {
                                _cC("v-if", true)
                            }
                        ))
                    ))
                ))
            }
        }
        /**
         * Built on first access by passing styles0 through _nCS, and reused after that.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(
                styles0
            ))
        }
        /**
         * A getter, so every read builds a fresh style map from the literal below.
         */
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                return _uM("page-container" to _pS(_uM("display" to "flex", "flexDirection" to "column", "height" to "100%", "overflow" to "hidden", "backgroundColor" to "#F0F0F0")), "scroll-box" to _pS(_uM("position" to "relative", "display" to "flex", "flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%")), "scroll-view-class" to _pS(_uM("height" to "100%", "width" to "100%")), "section-card" to _pS(_uM("width" to "100%")), "hospital-list" to _pS(_uM("flexDirection" to "column", "paddingTop" to 10, "paddingRight" to 20, "paddingBottom" to 20, "paddingLeft" to 20)), "list-item" to _pS(_uM("flexDirection" to "row", "alignItems" to "center", "justifyContent" to "space-between", "width" to "100%", "paddingTop" to 10, "paddingRight" to 10, "paddingBottom" to 10, "paddingLeft" to 10, "borderTopLeftRadius" to "10rpx", "borderTopRightRadius" to "10rpx", "borderBottomRightRadius" to "10rpx", "borderBottomLeftRadius" to "10rpx", "marginTop" to "20rpx", "backgroundColor" to "#ffffff", "boxShadow" to "0 5px 10px rgba(0, 0, 0, 0.2)")), "hosp-img" to _pS(_uM("borderTopLeftRadius" to "50%", "borderTopRightRadius" to "50%", "borderBottomRightRadius" to "50%", "borderBottomLeftRadius" to "50%")), "hospital-icon" to _pS(_uM("width" to "200rpx", "height" to "200rpx")), "hospital-info" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "height" to "100%", "flexDirection" to "column", "justifyContent" to "space-between", "marginLeft" to "20rpx")), "hospital-name" to _pS(_uM("fontSize" to "36rpx", "fontWeight" to 700, "color" to "#333333")), "hospital-address" to _pS(_uM("fontSize" to "30rpx", "color" to "#999999")), "hospital-phone" to _pS(_uM("flexDirection" to "row")), "hospital-phone-text" to _pS(_uM("fontSize" to "30rpx", "color" to "#999999")), "hospital-sales" to _pS(_uM("flexDirection" to "row", "justifyContent" to "flex-end")), "hospital-sales-text" to _pS(_uM("fontSize" to "30rpx", "color" to "#aaaaaa", "justifyContent" to "flex-end")), "hospital-sales-num" to _pS(_uM("marginLeft" to "10rpx", "fontSize" to "30rpx", "color" to "#3478f6", "marginRight" to "10rpx", "justifyContent" to "flex-end")))
            }
        /**
         * The page declares no props, emits, injections or local components, so these stay empty.
         */
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        var props = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = UTSArray<String>()
        var components: Map<String, CreateVueComponent> = _uM()
    }

    /**
     * Holds one hospital row taken from the list response. The fields are lateinit, so reading one
     * that was never assigned throws; fetchHomeData assigns all eight fields before it pushes an
     * item.
     */
    open class HospitalItem {
        lateinit var name: String
        lateinit var phone: String
        lateinit var address: String
        lateinit var icon: String
        /**
         * Compared with numberEquals for routing and used as the list key, so each row needs a
         * distinct id.
         */
        lateinit var id: Number
        lateinit var coordinate: String
        lateinit var hospitalCode: String
        lateinit var district: Number
    }
}
