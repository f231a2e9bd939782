/*
 * Shows a list of hospitals fetched through loadHomeData and, when one is tapped, opens a tips
 * page, a hospital detail page or an external map, chosen by the "from" and "intention" page
 * parameters. The setup function keeps reactive refs for the status bar height, those two
 * parameters and the hospital list. onLoad stores the parameters, onMounted starts the fetch, and
 * the returned render function rebuilds the rows whenever hospitalList changes. getInfo reads the
 * parameters at tap time, so where a tap leads depends on what onLoad stored. HospitalItem holds
 * one hospital's fields as copied from the response.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.navigateTo as uni_navigateTo
import io.dcloud.uniapp.extapi.showToast as uni_showToast
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.framework.onLoad
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.Fragment
import io.dcloud.uniapp.vue.RenderHelpers
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.onMounted
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.unref
import io.dcloud.uniapp.vue._cC
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._cV
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.shared._nC
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uniapp.vue.shared.isTrue
import io.dcloud.uts.JSON
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSError
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSPromise
import io.dcloud.uts.console
import io.dcloud.uts.wrapUTSPromise
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts.await
import io.dcloud.uts.compareTo
import io.dcloud.uts.inc
import io.dcloud.uts.includes
import io.dcloud.uts.minus
import io.dcloud.uts.numberEquals
import io.dcloud.uts.parseFloat
import io.dcloud.uts.plus
import io.dcloud.uts.split
import io.dcloud.uts.toString

import uts.sdk.modules.DCloudUniPrompt.ShowToastOptions

/**
 * The constructor only hands the component instance and renderer to Page; all state and behaviour
 * are built in the companion's setup function.
 */
open class GenPagesProfileHospitalChoose : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?): super(__ins, __renderer) {
    }
    companion object {
        @Suppress("UNUSED_PARAMETER", "UNUSED_VARIABLE")
        var setup: (__props: GenPagesProfileHospitalChoose) -> Any? = fun(__props): Any? {
            val __ins = getCurrentInstance()!!;
            val _ctx = __ins.proxy as GenPagesProfileHospitalChoose;
            val _cache = __ins.renderCache;
            // Read once during setup and never updated afterwards, so the spacer keeps the height
            // it had when the page was created.
            val statusBarHeight = ref(getStatusBarHeight());
            // Both parameters start empty, so until onLoad sets them a tap reaches only the
            // warning branch of getInfo and navigates nowhere.
            val fromwhere = ref("");
            val intention = ref("");
            // Starts empty, so the page renders just the nav bar and an empty scroll view until a
            // fetch returns at least one hospital.
            val hospitalList = ref(_uA<HospitalItem>());
            // Routing table: from=profile with intention=tip opens the tips page; from=home with
            // tip opens the tips page, with gps opens the map, and with any other intention
            // (hospitalDetail included) opens the hospital detail page; every other combination
            // only logs a warning.
            fun gen_getInfo_fn(item: HospitalItem): UTSPromise<Unit> {
                return wrapUTSPromise(suspend {
                    if (fromwhere.value != "home") {
                        if (fromwhere.value == "profile" && intention.value == "tip") {
                            console.log("222profile点击");
                            uni_navigateTo(NavigateToOptions(url = "/pages/profile/healthyCheckTips?id=" + item.id.toString(10)));
                        } else {
                            console.warn("未匹配任何条件，from=%s, intent=%s", fromwhere.value, intention.value);
                        }
                    } else {
                        console.log("从home页面跳转过来");
                        if (intention.value == "tip") {
                            uni_navigateTo(NavigateToOptions(url = "/pages/profile/healthyCheckTips?id=" + item.id.toString(10)));
                        } else if (intention.value == "gps") {
                            console.log("从home页面的一键导航跳转过来执行导航-", item.coordinateGd);
                            var longitude: Number = 0;
                            var latitude: Number = 0;
                            // coordinateGd is read as "latitude,longitude": "30.5,114.3" gives
                            // latitude 30.5 and longitude 114.3. Without a comma both stay 0, and
                            // those zeros are still passed to openExternalMap.
                            if (item.coordinateGd != null && item.coordinateGd.includes(",")) {
                                val coordinates = item.coordinateGd.split(",");
                                latitude = parseFloat(coordinates[0]);
                                longitude = parseFloat(coordinates[1]);
                            }
                            // Awaiting makes the promise that getInfo returns settle only after
                            // openExternalMap's promise does, and a rejection there rejects
                            // getInfo's promise.
                            await(openExternalMap(longitude, latitude, item.name, item.address));
                        } else {
                            console.log("从home页面的体检预约的更多跳转过来选择医院后到医院详情");
                            // 跳转新页面
                            uni_navigateTo(NavigateToOptions(url = "/pages/home/hosptialDetail?id=" + item.id.toString(10)));
                        }
                    }
                });
            }
            val getInfo = ::gen_getInfo_fn;
            // Has two separate failure paths: a rejected request reaches the chained catch and
            // shows the load-failure toast, while any exception thrown while reading the response
            // is caught inside the then handler and shows the parse-failure toast.
            fun gen_fetchHomeData_fn() {
                console.log("fetchHomeData 开始");
                // The catch is chained onto the promise returned by then, but the then body
                // catches its own Throwables, so in practice that catch handles the rejection
                // coming from loadHomeData.
                loadHomeData().then(fun(res: UTSJSONObject?){
                    try {
                        if (res == null) {
                            throw UTSError("响应数据为空");
                        }
                        // A missing or non-numeric code makes this cast throw, which lands in the
                        // catch below rather than passing as success.
                        val code = res["code"] as Number;
                        // 兼容 0 和 200 作为成功码
                        if (!numberEquals(code, 0) && !numberEquals(code, 200)) {
                            throw UTSError("接口返回错误码: " + code.toString(10));
                        }
                        // A missing data object or hospitals array makes these casts throw, so a
                        // response with an unexpected shape ends in the parse-failure toast.
                        val data = res["data"] as UTSJSONObject;
                        val hospitals = data["hospitals"] as UTSArray<UTSJSONObject>;
                        // An empty array leaves hospitalList exactly as it was and shows no toast,
                        // so the page just stays empty.
                        if (hospitals.length > 0) {
                            // Rows are collected in a temporary array and assigned once, so the
                            // render sees a single change. If any row throws part way through,
                            // nothing is assigned and the previous list stays intact.
                            val tempList = _uA<HospitalItem>();
                            var i: Number = 0;
                            while(i < hospitals.length){
                                val item = hospitals[i];
                                val hospitalItem = HospitalItem();
                                // Each field is cast to a non-null type, so one hospital with a
                                // null or absent field (for example no coordinateGd) aborts the
                                // whole list.
                                hospitalItem.name = item["name"] as String;
                                hospitalItem.phone = item["phone"] as String;
                                hospitalItem.address = item["address"] as String;
                                hospitalItem.icon = item["icon"] as String;
                                hospitalItem.id = item["id"] as Number;
                                hospitalItem.coordinate = item["coordinate"] as String;
                                hospitalItem.coordinateGd = item["coordinateGd"] as String;
                                hospitalItem.roughAppointmentNumber = item["roughAppointmentNumber"] as String;
                                tempList.push(hospitalItem);
                                i++;
                            }
                            hospitalList.value = tempList;
                            console.log("111", hospitalList.value);
                        }
                    }
                    catch (e: Throwable) {
                        console.error("解析数据异常:", e);
                        uni_showToast(ShowToastOptions(title = "数据解析失败", icon = "none"));
                    }
                }).`catch`(fun(err: Any?){
                    // 使用 uni-app 的方式显示错误提示
                    uni_showToast(ShowToastOptions(title = "体检预约数据加载失败", icon = "none"));
                    console.error("请求失败:", JSON.stringify(err));
                });
            }
            val fetchHomeData = ::gen_fetchHomeData_fn;
            // The fetch does not depend on from or intention, so it can start without waiting on
            // onLoad. Those values matter only at render time and when a row is tapped.
            onMounted(fun() {
                fetchHomeData();
            });
            // Both query values are cast to non-null String, so opening the page without either
            // "from" or "intention" makes this handler throw before the refs are set.
            onLoad(fun(options: UTSJSONObject) {
                val from = options["from"] as String;
                val intent = options["intention"] as String;
                fromwhere.value = from;
                intention.value = intent;
                console.log("333", fromwhere.value, intention.value);
            });
            // Builds a fragment with a status-bar spacer (a height of 20 becomes "20px"), the
            // custom nav bar titled for hospital selection, and a scroll view that fills the
            // remaining space with flex 1.
            return fun(): Any {
                return _cE(Fragment, null, _uA(
                    _cE("view", _uM(
                        "class" to "status-bar",
                        "style" to _nS(_uM("height" to statusBarHeight.value + "px"))
                    ), null, 4),
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "医院选择")),
                    _cE("scroll-view", _uM(
                        "style" to _nS(_uM("flex" to "1")),
                        "show-scrollbar" to false
                    ), _uA(
                        if (hospitalList.value.length > 0) {
                            // Key 0 tells this list branch apart from the placeholder comment node
                            // that renders when the list is empty.
                            _cE("view", _uM(
                                "key" to 0,
                                "class" to "section-card"
                            ), _uA(
                                _cE("view", _uM("class" to "hospital-list"), _uA(
                                    _cE(Fragment, null, RenderHelpers.renderList(hospitalList.value, fun(item, index, _c, _gi): Any {
                                        // Each row is keyed by the hospital id. Only the row whose
                                        // index equals length - 1 gets last-item, so with three
                                        // hospitals that is index 2.
                                        return _cE("view", _uM(
                                            "key" to item.id,
                                            "class" to _nC(_uA(
                                                "list-item",
                                                _uM("last-item" to numberEquals(index, hospitalList.value.length - 1))
                                            )),
                                            "onClick" to fun(){
                                                // The tapped row's own item is passed in, and the
                                                // promise that getInfo returns is discarded, so a
                                                // failure in the map path goes unhandled here.
                                                getInfo(item);
                                            }
                                        ), _uA(
                                            _cE("view", _uM("class" to "hosp-img"), _uA(
                                                _cE("image", _uM(
                                                    "src" to item.icon,
                                                    "class" to "hospital-icon",
                                                    "mode" to "aspectFill"
                                                ), null, 8, _uA(
                                                    "src"
                                                ))
                                            )),
                                            _cE("view", _uM("class" to "hospital-info"), _uA(
                                                _cE("view", _uM("class" to ""), _uA(
                                                    _cE("text", _uM("class" to "hospital-name"), _tD(item.name), 1)
                                                )),
                                                _cE("view", _uM("class" to ""), _uA(
                                                    _cE("text", _uM("class" to "hospital-address"), _tD(item.address), 1)
                                                )),
                                                if (isTrue(fromwhere.value == "home" && intention.value == "hospitalDetail")) {
                                                    _cE("view", _uM(
                                                        "key" to 0,
                                                        "class" to "hospital-sales"
                                                    ), _uA(
                                                        _cE("text", _uM("class" to "hospital-sales-text"), "销量"),
                                                        _cE("text", _uM("class" to "hospital-sales-num"), _tD(item.roughAppointmentNumber), 1)
                                                    ))
                                                } else {
                                                    _cE("view", _uM(
                                                        "key" to 1,
                                                        "class" to "hospital-phone"
                                                    ), _uA(
                                                        _cE("text", _uM("class" to "hospital-phone-text"), "电话：" + _tD(item.phone), 1)
                                                    ))
                                                }
                                            ))
                                        ), 10, _uA(
                                            "onClick"
                                        ));
                                    }), 128)
                                ))
                            ))
                        } else {
                            // Renders a comment node in place of the list while hospitalList is
                            // empty.
                            _cC("v-if", true)
                        }
                    ), 4)
                ), 64);
            }
            ;
        }
        /**
         * Built on first access from styles0 and then cached, so the style map is normalized once
         * per process.
         */
        val styles: Map<String, Map<String, Map<String, Any?>>> by lazy {
            _nCS(_uA(
                styles0
            ))
        }
        /**
         * A getter that rebuilds the whole class-to-style map on each read; the page itself reads
         * it through the cached styles value.
         */
        val styles0: Map<String, Map<String, Map<String, Any?>>>
            get() {
                return _uM("section-card" to _pS(_uM("width" to "100%", "backgroundColor" to "#F5F5F5")), "hospital-list" to _pS(_uM("flexDirection" to "column", "paddingTop" to 10, "paddingRight" to 20, "paddingBottom" to 20, "paddingLeft" to 20)), "list-item" to _pS(_uM("flexDirection" to "row", "alignItems" to "center", "justifyContent" to "space-between", "width" to "100%", "paddingTop" to 10, "paddingRight" to 10, "paddingBottom" to 10, "paddingLeft" to 10, "borderTopLeftRadius" to "10rpx", "borderTopRightRadius" to "10rpx", "borderBottomRightRadius" to "10rpx", "borderBottomLeftRadius" to "10rpx", "marginTop" to "20rpx", "backgroundColor" to "#ffffff", "boxShadow" to "0 5px 10px rgba(0, 0, 0, 0.2)")), "hosp-img" to _pS(_uM("borderTopLeftRadius" to "50%", "borderTopRightRadius" to "50%", "borderBottomRightRadius" to "50%", "borderBottomLeftRadius" to "50%")), "hospital-icon" to _pS(_uM("width" to "200rpx", "height" to "200rpx")), "hospital-info" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "height" to "100%", "flexDirection" to "column", "justifyContent" to "space-between", "marginLeft" to "20rpx")), "hospital-name" to _pS(_uM("fontSize" to "36rpx", "fontWeight" to 700, "color" to "#333333")), "hospital-address" to _pS(_uM("fontSize" to "30rpx", "color" to "#999999")), "hospital-phone" to _pS(_uM("flexDirection" to "row")), "hospital-phone-text" to _pS(_uM("fontSize" to "30rpx", "color" to "#999999")), "hospital-sales" to _pS(_uM("flexDirection" to "row", "justifyContent" to "flex-end")), "hospital-sales-text" to _pS(_uM("fontSize" to "30rpx", "color" to "#aaaaaa", "justifyContent" to "flex-end")), "hospital-sales-num" to _pS(_uM("marginLeft" to "10rpx", "fontSize" to "30rpx", "color" to "#3478f6", "marginRight" to "10rpx", "justifyContent" to "flex-end")));
            }
        var inheritAttrs = true;
        var inject: Map<String, Map<String, Any?>> = _uM();
        var emits: Map<String, Any?> = _uM();
        /**
         * The page declares no props, emits, injections or registered components; the nav bar
         * component is referenced directly in the render function.
         */
        var props: Map<String, Map<String, Any?>> = _nP(_uM());
        var propsNeedCastKeys: UTSArray<String> = _uA();
        var components: Map<String, CreateVueComponent> = _uM();
    }
    /**
     * A fresh item has empty strings and id 0, and fetchHomeData overwrites all eight fields.
     * coordinate is filled in but never read here; getInfo navigates using only coordinateGd.
     */
    open class HospitalItem {
        open var name: String = "";
        open var phone: String = "";
        open var address: String = "";
        open var icon: String = "";
        /**
         * Written into navigation URLs in base 10, so an id of 12 becomes "?id=12".
         */
        open var id: Number = 0;
        open var coordinate: String = "";
        open var roughAppointmentNumber: String = "";
        open var coordinateGd: String = "";
    }
}
