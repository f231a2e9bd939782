/*
 * Builds the hospital detail page as a setup function that keeps reactive state for one hospital,
 * loads it when the page opens, and returns a render function for the header, contact row,
 * favorite star and two tabbed lists. onLoad reads the hospital id from the route options, then
 * fetchHosptialData fills hospitalDetail, newList and medicalList from one response and, for
 * signed-in users, the favorite flag. The click handlers for dialing, navigation, favoriting and
 * list items read that same state, so they act on real data only after the fetch has filled it.
 * Static styles and empty component options sit in the companion object.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.framework.OnLoadOptions
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.onLoad
import io.dcloud.uniapp.framework.extapi.NavigateBackOptions
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.vue.*
import io.dcloud.uniapp.vue.shared.*
import io.dcloud.uts.*
import io.dcloud.uts.Map
import io.dcloud.uniapp.extapi.getSystemInfoSync as uni_getSystemInfoSync
import io.dcloud.uniapp.extapi.makePhoneCall as uni_makePhoneCall
import io.dcloud.uniapp.extapi.navigateBack as uni_navigateBack
import io.dcloud.uniapp.extapi.navigateTo as uni_navigateTo
import io.dcloud.uniapp.extapi.showActionSheet as uni_showActionSheet
import io.dcloud.uniapp.extapi.showToast as uni_showToast
import uts.sdk.modules.DCloudUniActionSheet.ShowActionSheetFail
import uts.sdk.modules.DCloudUniActionSheet.ShowActionSheetOptions
import uts.sdk.modules.DCloudUniActionSheet.ShowActionSheetSuccess
import uts.sdk.modules.DCloudUniMakePhoneCall.IMakePhoneCallError
import uts.sdk.modules.DCloudUniMakePhoneCall.MakePhoneCallOptions
import uts.sdk.modules.DCloudUniMakePhoneCall.MakePhoneCallSuccess
import uts.sdk.modules.DCloudUniPrompt.ShowToastOptions
import uts.sdk.modules.uniOpenLocation.OpenLocationFail
import uts.sdk.modules.uniOpenLocation.OpenLocationOptions
import uts.sdk.modules.uniOpenLocation.openLocation as uni_openLocation
import uts.sdk.modules.utsOpenSchema.canOpenURL
import uts.sdk.modules.utsOpenSchema.openSchema

/**
 * Page subclass whose behavior lives entirely in the companion object's setup function and style
 * maps; instances carry no fields of their own.
 */
open class GenPagesHomeHosptialDetail : Page {
    /**
     * Hands the framework's component instance and renderer name to Page unchanged; nothing else
     * is prepared per instance.
     */
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer) {}
    companion object {
        /**
         * Runs once per page instance and creates every ref and handler as a local, so all the
         * closures below share the same state. It registers onLoad and returns the render
         * function, which the framework calls again whenever a ref it read changes.
         */
        var setup: (GenPagesHomeHosptialDetail) -> Any? = fun(__props: GenPagesHomeHosptialDetail): Any? {
            // getCurrentInstance() is only available while setup is running, which is why it is
            // read first; the proxy cast gives back the page object itself.
            val __ins = getCurrentInstance()!!;
            val __renderer = __ins.proxy as GenPagesHomeHosptialDetail;
            var __ssrCtx = __ins.renderCache;
            // This flag becomes true only when a successful response carries a NewsList. The
            // template uses it to swap the fixed banner for the hospital's own picture.
            val isLogin = ref(false);
            // Height in px of the top spacer view. It is read once from getStatusBarHeight()
            // during setup and is not refreshed afterwards.
            val statusBarHeight = ref(getStatusBarHeight());
            val activeTab = ref("plan"); // 当前选中的标签：plan (体检套餐) 或者 news (院区动态)
            val isCollect = ref(false);
            // A plain var, not a ref: the fetch, favorite and collect closures capture it. It
            // stays 0 until onLoad assigns it, and changing it never triggers a re-render.
            var hospitalId: Number = 0;
            val newList = ref<UTSArray<NewsItem>>(UTSArray());
            // Stays null until the first successful fetch, so every reader uses ?. and the header
            // texts render empty before then.
            val hospitalDetail = ref<HospitalDetail?>(null);
            val medicalList = ref<UTSArray<MedicalDetail>>(UTSArray());
            // Asset paths for the favorite star. The template shows imgActive when isCollect is
            // true and imgNormal otherwise.
            val imgNormal = ref("/static/home/star_default.png");
            val imgActive = ref("/static/home/star_collect.png");
            val newPage = ref(1);
            val newsTotal = ref(10);
            val newsLoading = ref(false);
            val newsFinish = ref(false);
            val planPage = ref(1);
            val planLoading = ref(false);
            val planFinish = ref(false);
            // Requests the detail for the current hospitalId and spreads one response over three
            // refs. A code of 0 or 200 counts as success. Any other code leaves all state
            // untouched and shows no message; only a rejected promise reaches the toast in catch.
            val fetchHosptialData = fun() {
                // The id sent here is the one onLoad stored; if onLoad got no options it is still
                // 0.
                loadHopitalDetail(hospitalId)
                    .then(fun(`object`: UTSJSONObject){
                        // The cast expects a numeric code. For example, {code: 200, data: {...}}
                        // passes the check below, while {code: 500} is read and then skipped.
                        val code = `object`.get("code") as Number
                        console.log("code:", code);
                        if (numberEquals(code, 0) || numberEquals(code, 200)) {
                            // Once the code passes, data is cast to UTSJSONObject without a null
                            // check, so a success response is expected to include a data object.
                            val data = `object`.get("data") as UTSJSONObject;
                            // 解析医院主体信息
                            data.get("HospitalDetail")?.let({ it1 ->
                                hospitalDetail.value = JSON.parse<HospitalDetail>(JSON.stringify(it1));
                            }
                            );
                            console.log("赋值后的 hospitalDetail:", hospitalDetail.value); // 查看 hospitalDetail 的值
                            // 解析新闻列表
                            val newsList = data.get("NewsList");
                            // A stringify-then-parse round trip turns the loose JSON node into
                            // typed NewsItem objects. A missing NewsList key leaves both newList
                            // and isLogin at their previous values.
                            if (newsList != null) {
                                // The ?: UTSArray() fallback covers a parse that yields null,
                                // giving an empty list instead.
                                newList.value = (JSON.parse<UTSArray<NewsItem>>(JSON.stringify(newsList)) ?: UTSArray()) as UTSArray<NewsItem>;
                                // 置为 true 后顶部改为展示医院图片
                                isLogin.value = true;
                            }
                            // 解析套餐列表
                            val medicalDetail = data.get("medicalDetail");
                            // As with news, a missing medicalDetail key keeps the old package
                            // list. An empty array in the response clears it, which makes the plan
                            // tab show its empty tip.
                            if (medicalDetail != null) {
                                medicalList.value = (JSON.parse<UTSArray<MedicalDetail>>(JSON.stringify(medicalDetail)) ?: UTSArray()) as UTSArray<MedicalDetail>;
                            }
                            // The favorite state is queried only when loadUserInfo() returns true,
                            // so for guests isCollect keeps its false default. The query starts
                            // only after the detail has been parsed, inside the same success
                            // branch.
                            if (loadUserInfo()) {
                                // hospitalId is sent as a base-10 string; for example, 12 becomes
                                // "12".
                                getCollectHospital(hospitalId.toString(10)).then(fun(it: UTSJSONObject){
                                    console.log("如果登录，判断是否收藏医院:", it);
                                    val data = it.getJSON("data")
                                    // numberEquals compares the optional isCollect number. A value
                                    // of 1 means favorited; 0, any other number, a missing field
                                    // or a missing data object all set false.
                                    if (numberEquals(data?.getNumber("isCollect"), 1)) {
                                        isCollect.value = true;
                                    } else {
                                        isCollect.value = false;
                                    }
                                }
                                );
                            }
                        }
                    }
                    )
                    .`catch`(fun(error: Any?){
                        // When the request is rejected, a short toast appears and the refs keep
                        // what they held before; on the first load that means the page stays
                        // empty.
                        uni_showToast(ShowToastOptions(title = "医院详情信息加载失败", icon = "none"));
                        console.error("~~~~~~~~~~加载医院详情信息失败:", JSON.stringify(error));
                    }
                    );
            };
            // Pops one page off the navigation stack with default options.
            val onBackClick = fun() {
                uni_navigateBack(NavigateBackOptions());
            };
            // Writes only activeTab; the template derives the visible list and empty tip from it.
            // Any string other than "plan" or "news" hides both lists.
            val switchTab = fun(tab: String

            ) {
                 activeTab.value = tab;
             };
            // Guests are signed out locally and sent to the login page instead of favoriting. For
            // a signed-in user the request depends on the current state: not favorited calls
            // addCollectHospital, favorited calls cancelCollectHospital.
            val toggleCollect = fun() {
                if (!loadUserInfo()) {
                    clearUserInfo();
                    // Login is pushed on top of this page, so coming back returns here with the
                    // same hospitalId still set.
                    uni_navigateTo(NavigateToOptions(url = "/pages/profile/login"));
                    return;
                }
                if (!isCollect.value) {
                    addCollectHospital(hospitalId.toString(10))
                } else {
                    cancelCollectHospital(hospitalId.toString(10))
                }
                // The flag flips as soon as the request starts, not when it completes. The value
                // returned by either call is not read here.
                isCollect.value = !isCollect.value;
            };
            // 去掉号码中的所有非数字字符
            val formatPhoneNumber = fun(num: Any?): String {
                // Null short-circuits to an empty string, which makePhoneCall treats as having no
                // number.
                if (num == null) {
                    return "";
                }
                // The global \D pattern strips every non-digit. For example, "0571-8888 1234"
                // becomes "057188881234"; a value with no digits at all also ends up as an empty
                // string.
                return num.toString(10).replace(UTSRegExp("\\D", "g"), "");
            };
            // Dials the hospital's phone after cutting it down to digits. If the detail has not
            // loaded, or the field is null or has no digits, the cleaned number is empty and only
            // an invalid-number toast appears.
            val makePhoneCall = fun() {
                console.log("123打电话");
                val phoneRaw = hospitalDetail.value?.phone;
                val phoneNumber = formatPhoneNumber(phoneRaw);
                if (phoneNumber == "") {
                    uni_showToast(ShowToastOptions(title = "电话号码无效", icon = "none"));
                    return;
                }
                // Success only means the system dialer opened. On failure the toast shows the
                // cleaned digits so the user can dial them by hand.
                uni_makePhoneCall(MakePhoneCallOptions(phoneNumber = phoneNumber, success = fun(result: MakePhoneCallSuccess){
                    console.log("拨号界面拉起成功");
                }, fail = fun(error: IMakePhoneCallError){
                    console.error("拨号失败详情:", JSON.stringify(error));
                    uni_showToast(ShowToastOptions(title = "无法拨号，请手动拨打: " + phoneNumber, icon = "none"));
                }));
            };
            // This is the handler bound to the navigation button. It wraps its work in a
            // UTSPromise, but the body makes no suspending calls; it opens the platform's built-in
            // location view for the hospital.
            val openMap = fun(): UTSPromise<Unit> {
                return wrapUTSPromise(suspend w@{
                    val coordinate = hospitalDetail.value?.coordinate;
                    // A null coordinate, including any tap before the detail loads, ends with a
                    // toast and no map.
                    if (coordinate == null) {
                        uni_showToast(ShowToastOptions(title = "暂无位置信息", icon = "none"));
                        return@w;
                    }
                    // 坐标格式为 "经度,纬度"
                    val coords = coordinate.split(",");
                    // The coordinate string is "longitude,latitude", so index 1 is latitude and
                    // index 0 is longitude. For example, "120.15,30.28" opens at latitude 30.28,
                    // longitude 120.15, with examAddr as the place name and addrDetail as the
                    // address line.
                    uni_openLocation(OpenLocationOptions(latitude = parseFloat(coords[1]), longitude = parseFloat(coords[0]), name = hospitalDetail.value?.examAddr, address = hospitalDetail.value?.addrDetail));
                });
            };
            // Chooses an installed third-party navigation app instead of the built-in map. It
            // builds platform-specific URL schemes for the hospital's position and keeps those
            // canOpenURL accepts. It then opens the only match directly, lets the user pick among
            // several, or falls back to openLocation when none is installed.
            val openMap1 = fun() {
                val sysInfo = uni_getSystemInfoSync();
                val platform = sysInfo.platform as String;
                // Both start at 0, so a missing coordinate falls into the zero check below.
                var latitude: Number? = 0;
                var longitude: Number? = 0;
                val coordinate = hospitalDetail.value?.coordinate;
                // 坐标格式为 "经度,纬度"
                if (coordinate != null) {
                    // Uses the same "longitude,latitude" order as openMap: "120.15,30.28" gives
                    // longitude 120.15 and latitude 30.28.
                    val coords = coordinate.split(",");
                    longitude = parseFloat(coords[0]);
                    latitude = parseFloat(coords[1]);
                }
                // A zero on either axis counts as no location, so "0,30.28" is rejected the same
                // way as a missing coordinate. numberEquals accepts the nullable values, so the
                // zero tests can come before the null tests.
                if (numberEquals(latitude, 0) || numberEquals(longitude, 0) || latitude == null || longitude == null) {
                    uni_showToast(ShowToastOptions(title = "暂无位置信息", icon = "none"));
                    return;
                }
                // A missing examAddr becomes an empty string, so the encoding step and the
                // openLocation name below still receive a String.
                val examAddr = hospitalDetail.value?.examAddr ?: "";
                // The address is percent-encoded once and reused as the place name in every scheme
                // URL, so spaces and Chinese characters survive inside query strings.
                val name = encodeURIComponent(examAddr);
                // A local pair of display name and launch URL; @JsonNotNull marks both fields as
                // non-null.
                class MapCandidate(@JsonNotNull
                var name: String, @JsonNotNull
                var url: String): UTSObject()
                var candidates: UTSArray<MapCandidate> = UTSArray();
                // Each supported platform gets its own candidate list, and its order later sets
                // the action-sheet order. Android and HarmonyOS list three apps, iOS adds Apple
                // Maps as a fourth, and any other platform string stops here with a toast.
                when (platform) {
                    "android" -> {
                        // Android schemes: Amap takes lat and lon as separate parameters, Baidu
                        // takes a "lat,lon" location with coord_type=gcj02, and Tencent takes a
                        // "lat,lon" tocoord for a driving route.
                        candidates = _uA(
                            MapCandidate(name = "高德地图", url = "androidamap://viewMap?sourceApplication=uni-app&poiname=" + name + "&lat=" + latitude!!.toString(10) + "&lon=" + longitude!!.toString(10) + "&dev=0"),
                            MapCandidate(name = "百度地图", url = "baidumap://map/marker?location=" + latitude!!.toString(10) + "," + longitude!!.toString(10) + "&title=" + name + "&coord_type=gcj02&src=uni-app"),
                            MapCandidate(name = "腾讯地图", url = "qqmap://map/routeplan?type=drive&to=" + name + "&tocoord=" + latitude!!.toString(10) + "," + longitude!!.toString(10) + "&referer=uni-app")
                        );
                    }
                    "ios" -> {
                        // On iOS, Amap uses the iosamap scheme, Baidu gets an extra content
                        // parameter, and Apple Maps is an http link carrying ll and q.
                        candidates = _uA(
                            MapCandidate(name = "高德地图", url = "iosamap://viewMap?sourceApplication=uni-app&poiname=" + name + "&lat=" + latitude!!.toString(10) + "&lon=" + longitude!!.toString(10) + "&dev=0"),
                            MapCandidate(name = "百度地图", url = "baidumap://map/marker?location=" + latitude!!.toString(10) + "," + longitude!!.toString(10) + "&title=" + name + "&content=" + name + "&coord_type=gcj02&src=uni-app"),
                            MapCandidate(name = "腾讯地图", url = "qqmap://map/routeplan?type=drive&to=" + name + "&tocoord=" + latitude!!.toString(10) + "," + longitude!!.toString(10) + "&referer=uni-app"),
                            MapCandidate(name = "Apple 地图", url = "http://maps.apple.com/?ll=" + latitude!!.toString(10) + "," + longitude!!.toString(10) + "&q=" + name)
                        );
                    }
                    "harmonyos" -> {
                        // On HarmonyOS, Amap uses the amapuri route-plan scheme with dlat, dlon
                        // and dname; the Baidu and Tencent URLs follow the same pattern as on the
                        // other platforms.
                        candidates = _uA(
                            MapCandidate(name = "高德地图", url = "amapuri://route/plan/?dlat=" + latitude!!.toString(10) + "&dlon=" + longitude!!.toString(10) + "&dname=" + name + "&dev=0&t=0"),
                            MapCandidate(name = "百度地图", url = "baidumap://map/marker?location=" + latitude!!.toString(10) + "," + longitude!!.toString(10) + "&title=" + name + "&content=" + name + "&coord_type=gcj02&src=uni-app"),
                            MapCandidate(name = "腾讯地图", url = "qqmap://map/routeplan?type=drive&to=" + name + "&tocoord=" + latitude!!.toString(10) + "," + longitude!!.toString(10) + "&referer=uni-app")
                        );
                    }
                    else -> {
                        uni_showToast(ShowToastOptions(title = "当前平台不支持", icon = "none"));
                        return;
                    }
                }
                // Collects only the candidates canOpenURL accepts, keeping their original order.
                val installed = UTSArray<MapCandidate>();
                run {
                    // An index-based loop over the UTS array, testing each URL exactly once.
                    var i: Number = 0;
                    while(i < candidates.length){
                        if (canOpenURL(candidates[i].url)) {
                            installed.push(candidates[i]);
                            console.log("已安装", candidates[i].name, candidates[i].url);
                        }
                        i++;
                    }
                }
                // 未安装任何导航应用时使用内置地图
                if (numberEquals(installed.length, 0)) {
                    // With no app installed, the built-in location view opens; its fail callback
                    // asks the user to install a navigation app.
                    uni_openLocation(OpenLocationOptions(latitude = latitude!!, longitude = longitude!!, name = examAddr, address = hospitalDetail.value?.addrDetail, fail = fun(_: OpenLocationFail){
                        uni_showToast(ShowToastOptions(title = "请安装导航软件后再进行导航", icon = "none"));
                    }));
                    return;
                }
                // A single match launches directly without showing a sheet.
                if (numberEquals(installed.length, 1)) {
                    openSchema(installed[0].url);
                    return;
                }
                // The sheet labels come from the candidate names in the same order, so tapIndex
                // maps straight back into installed.
                val itemList = installed.map(fun(app: MapCandidate): String {
                    return app.name;
                }
                );
                uni_showActionSheet(ShowActionSheetOptions(title = "选择导航应用", itemList = itemList, success = fun(it: ShowActionSheetSuccess){
                    // tapIndex is cast to Number before the range check.
                    val index = it.tapIndex as Number;
                    // The bounds check guards the lookup; an index outside 0 until
                    // installed.length opens nothing.
                    if (index >= 0 && index < installed.length) {
                        openSchema(installed[index].url);
                    }
                }
                , fail = fun(it: ShowActionSheetFail){
                    // Cancelling the sheet arrives through fail and is only logged.
                    console.log("用户取消选择", it);
                }
                ));
            };
            // Only shows a no-more-packages toast; no page counter is read or advanced.
            val loadMorePackages = fun() {
                uni_showToast(ShowToastOptions(title = "没有更多套餐", icon = "none"));
            };
            // Only shows a no-more-news toast; newPage and newsLoading are left untouched.
            val loadMoreNews = fun() {
                uni_showToast(ShowToastOptions(title = "没有更多动态", icon = "none"));
            };
            // Package details require sign-in, so guests are signed out locally and sent to login.
            // Otherwise the package name, addrId and hospital name go as query parameters. For
            // example, name "Basic", addrId 3 and hospital "East" give
            // /pages/home/planDetail?packageName=Basic&addr=3&hospitalName=East.
            val goToMedicalDetail = fun(medicalDetail: MedicalDetail

            ) {
                 if (!loadUserInfo()) {
                     clearUserInfo();
                     uni_navigateTo(NavigateToOptions(url = "/pages/profile/login"));
                     return;
                 }
                 uni_navigateTo(NavigateToOptions(url = "/pages/home/planDetail?packageName=" + medicalDetail.name + "&addr=" + medicalDetail.addrId.toString(10) + "&hospitalName=" + medicalDetail.hospitalName));
             };
            // News details open without a sign-in check and pass only the item's id, written in
            // base 10.
            val goToNewsDetail = fun(item: NewsItem) {
                uni_navigateTo(NavigateToOptions(url = "/pages/health/newsDetail?id=" + item.id.toString(10)));
            };
            // Runs when the page opens with route options. The id must be set before
            // fetchHosptialData, because the fetch reads hospitalId. With null options the id
            // stays 0 and the fetch still runs.
            onLoad(fun(options: OnLoadOptions?) {
                if (options != null) {
                    // options["id"] is cast to String before parseInt, so the route has to pass id
                    // as text; for example, ?id=12 gives 12.
                    hospitalId = parseInt(options["id"] as String);
                }
                fetchHosptialData();
            });
            // The render function is re-run on each reactive change. It draws a status-bar spacer
            // and then a scroll-view holding the nav bar and the page body.
            return fun(): Any? {
                return _cE(Fragment, null, _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to (statusBarHeight.value + "px")))), null, 4),
                    _cE("scroll-view", _uM("style" to _nS(_uM("flex" to "1")), "show-scrollbar" to false), _uA(
                        _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "医院详情")),
                        _cE("view", _uM("class" to "page-container"), _uA(
                            if (isTrue(!isLogin.value)) {
                                // The placeholder banner shows while isLogin is false, which
                                // covers the time before a response with NewsList arrives.
                                _cE("image", _uM("key" to 0, "class" to "hospital-image", "src" to "/static/home/banner_img.png", "mode" to "scaletoFill"))
                            } else {
                                _cC("v-if", true)
                            }
                            ,
                            if (isTrue(!numberEquals(hospitalDetail.value?.id, 6) && isLogin.value)) {
                                // The hospital's own picture replaces the banner once isLogin is
                                // true, except when hospitalDetail.id equals 6; in that case
                                // neither image renders.
                                _cE("image", _uM("key" to 1, "class" to "hospital-image", "src" to hospitalDetail.value?.pic, "mode" to "aspectFill", "lazy-load" to "", "style" to _nS(_uM("opacity" to if (isLogin.value) {
                                    1
                                } else {
                                    0
                                }
                                ))), null, 12, _uA(
                                    "src"
                                ))
                            } else {
                                _cC("v-if", true)
                            }
                            ,
                            _cE("view", _uM("class" to "name-row"), _uA(
                                _cE("text", _uM("class" to "hospital-name"), _tD(hospitalDetail.value?.examAddr), 1),
                                _cE("view", _uM("class" to "spacer")),
                                _cE("image", _uM("class" to "collect-icon", "src" to if (isCollect.value) imgActive.value else imgNormal.value, "onClick" to toggleCollect), null, 8, _uA(
                                    "src",
                                    "onClick"
                                ))
                            )),
                            _cE("text", _uM("class" to "check-time"), _tD(hospitalDetail.value?.examTime), 1),
                            _cE("view", _uM("class" to "contact-row"), _uA(
                                _cE("text", _uM("class" to "address-text"), _tD(hospitalDetail.value?.addrDetail), 1),
                                _cE("view", _uM("class" to "spacer")),
                                _cE("view", _uM("class" to "contact-item", "onClick" to makePhoneCall), _uA(
                                    _cE("image", _uM("class" to "contact-icon", "src" to "/static/icon_tel.png")),
                                    _cE("text", _uM("class" to "contact-label"), "电话")
                                )),
                                _cE("view", _uM("class" to "divider")),
                                _cE("view", _uM("class" to "contact-item", "onClick" to openMap), _uA(
                                    _cE("image", _uM("class" to "contact-icon", "src" to "/static/home/icon_map.png")),
                                    _cE("text", _uM("class" to "contact-label"), "导航")
                                ))
                            )),
                            _cE("view", _uM("class" to "separator")),
                            _cE("view", _uM("class" to "tab-bar"), _uA(
                                _cE("view", _uM("class" to "tab-item", "onClick" to fun(){
                                    // Each tab only calls switchTab. The active text class and the
                                    // indicator are both derived from activeTab during rendering.
                                    switchTab("plan");
                                }), _uA(
                                    _cE("text", _uM("class" to _nC(_uA(
                                        "tab-text",
                                        _uM("tab-text-active" to (activeTab.value == "plan"))
                                    ))), "体检套餐", 2),
                                    _cE("view", _uM("class" to _nC(_uM("tab-indicator" to (activeTab.value == "plan")))), null, 2)
                                ), 8, _uA(
                                    "onClick"
                                )),
                                _cE("view", _uM("class" to "tab-item", "onClick" to fun(){
                                    switchTab("news");
                                }), _uA(
                                    _cE("text", _uM("class" to _nC(_uA(
                                        "tab-text",
                                        _uM("tab-text-active" to (activeTab.value == "news"))
                                    ))), "院区动态", 2),
                                    _cE("image", _uM("class" to _nC(_uM("tab-indicator" to (activeTab.value == "news"))), "src" to ""), null, 2)
                                ), 8, _uA(
                                    "onClick"
                                ))
                            )),
                            _cE("view", _uM("class" to "thin-separator")),
                            _cE("view", _uM("class" to "list-view-class-box"), _uA(
                                if (isTrue(activeTab.value == "plan" && !numberEquals(medicalList.value.length, 0))) {
                                    // The plan list renders only when the plan tab is active and
                                    // medicalList is non-empty. Rows are keyed by their index, and
                                    // a missing pic falls back to the default package logo.
                                    _cE("list-view", _uM("key" to 0, "class" to "list-view-class", "scroll-y" to true, "show-scrollbar" to false), _uA(
                                        _cE(Fragment, null, RenderHelpers.renderList(medicalList.value, fun(medical: MedicalDetail, index: Number, __index: Number, _cached: Any?): Any {
                                            return _cE("list-item", _uM("key" to index, "class" to "list-cell"), _uA(
                                                _cE("view", _uM("class" to "package-item", "onClick" to withModifiers(fun(){
                                                    // The stop modifier keeps the tap from propagating
                                                    // beyond the package card before navigating.
                                                    goToMedicalDetail(medical);
                                                }
                                                , _uA(
                                                    "stop"
                                                ))), _uA(
                                                    _cE("view", _uM("class" to "package-left"), _uA(
                                                        _cE("image", _uM("class" to "package-img", "src" to (medical.pic ?: "/static/package_logo.png"), "mode" to "aspectFill"), null, 8, _uA(
                                                            "src"
                                                        )),
                                                        _cE("view", _uM("class" to "text-wrap"), _uA(
                                                            _cE("view", _uM("class" to "title-row"), _uA(
                                                                _cE("text", _uM("class" to "package-name"), _tD(medical.name), 1),
                                                                _cE("view", _uM("class" to "hospital-tag"), _uA(
                                                                    _cE("text", _uM("class" to "tag-text"), _tD(medical.hospitalName), 1)
                                                                ))
                                                            )),
                                                            if (isTrue(medical.label)) {
                                                                // The label and each price line render only when
                                                                // isTrue judges the value truthy, so null or empty
                                                                // fields drop their line.
                                                                _cE("text", _uM("key" to 0, "class" to "package-label"), _tD(medical.label), 1)
                                                            } else {
                                                                _cC("v-if", true)
                                                            }
                                                            ,
                                                            _cE("view", _uM("class" to "price-row"), _uA(
                                                                if (isTrue(medical.priceForMale)) {
                                                                    _cE("text", _uM("key" to 0, "class" to "male-price"), "¥男 " + _tD(medical.priceForMale), 1)
                                                                } else {
                                                                    _cC("v-if", true)
                                                                }
                                                                ,
                                                                if (isTrue(medical.priceForFemale)) {
                                                                    _cE("text", _uM("key" to 1, "class" to "female-price"), "¥女 " + _tD(medical.priceForFemale), 1)
                                                                } else {
                                                                    _cC("v-if", true)
                                                                }
                                                            )),
                                                            _cE("view", _uM("class" to "sales-text"), _uA(
                                                                _cE("text", _uM("class" to "sales-desc"), "销量 "),
                                                                _cE("text", _uM("class" to "sales-num"), _tD(medical.roughAppointmentNumber), 1)
                                                            ))
                                                        ))
                                                    ))
                                                ), 8, _uA(
                                                    "onClick"
                                                ))
                                            ))
                                        }), 128)
                                    ))
                                } else {
                                    _cC("v-if", true)
                                }
                            )),
                            if (isTrue(activeTab.value == "plan" && numberEquals(medicalList.value.length, 0) && !newsFinish.value)) {
                                _cE("view", _uM("key" to 2, "class" to "empty-tip"), _uA(
                                    _cE("text", _uM("class" to "empty-text"), "体检套餐调整中，敬请期待！")
                                ))
                            } else {
                                _cC("v-if", true)
                            }
                            ,
                            _cE("view", _uM("class" to "list-view-class-box"), _uA(
                                if (isTrue(activeTab.value == "news" && !numberEquals(newList.value.length, 0))) {
                                    // The news list follows the same rule as the plan list: the
                                    // news tab must be active and newList must be non-empty. Rows
                                    // are again keyed by index.
                                    _cE("list-view", _uM("key" to 0, "class" to "list-view-class", "scroll-y" to true, "show-scrollbar" to false), _uA(
                                        _cE(Fragment, null, RenderHelpers.renderList(newList.value, fun(item: NewsItem, index: Number, __index: Number, _cached: Any?): Any {
                                            return _cE("list-item", _uM("key" to index, "class" to "list-cell"), _uA(
                                                _cE("view", _uM("class" to "news-item", "onClick" to fun(){
                                                    // Unlike the package card, the news card's tap has
                                                    // no stop modifier.
                                                    goToNewsDetail(item);
                                                }), _uA(
                                                    _cE("image", _uM("src" to item.pic, "class" to "news-pic"), null, 8, _uA(
                                                        "src"
                                                    )),
                                                    _cE("view", _uM("class" to "news-info"), _uA(
                                                        _cE("view", _uM("class" to "news-title"), _uA(
                                                            _cE("text", _uM("class" to "news-title-text"), _tD(item.title), 1)
                                                        )),
                                                        _cE("view", _uM("class" to "news-time"), _uA(
                                                            _cE("view", null, _uA(
                                                                _cE("text", _uM("class" to "news-font"), _tD(item.author), 1)
                                                            )),
                                                            _cE("view", null, _uA(
                                                                _cE("text", _uM("class" to "news-font"), _tD(item.writeTime), 1)
                                                            ))
                                                        ))
                                                    ))
                                                ), 8, _uA(
                                                    "onClick"
                                                ))
                                            ))
                                        }), 128)
                                    ))
                                } else {
                                    _cC("v-if", true)
                                }
                            )),
                            if (isTrue(activeTab.value == "news" && numberEquals(newList.value.length, 0) && !planFinish.value)) {
                                _cE("view", _uM("key" to 3, "class" to "empty-tip"), _uA(
                                    _cE("text", _uM("class" to "empty-text"), "暂无数据")
                                ))
                            } else {
                                _cC("v-if", true)
                            }
                        ))
                    ), 4)
                ), 64);
            }
            ;
        }
        ;
        /**
         * The merged style sheet is built on first access from styles0 through _nCS and reused
         * after that.
         */
        val styles: Map<String, Map<String, Map<String, Any?>>> by lazy {
            _nCS(_uA(
                GenPagesHomeHosptialDetail.styles0
            ))
        }
        /**
         * This getter builds a fresh map on each call; within this file only the lazy styles reads
         * it.
         */
        val styles0: Map<String, Map<String, Map<String, Any?>>>
            get() {
                // Class names match those used in the render function. rpx values scale with
                // screen width, while bare numbers are plain pixels. The "@TRANSITION" entry
                // repeats hospital-image's opacity transition in the framework's own form.
                return _uM(
                    "page-container" to _pS(_uM("minHeight" to 100, "flexDirection" to "column", "backgroundColor" to "#f0f0f0")),
                    "hospital-image" to _pS(_uM("width" to "100%", "height" to "400rpx", "transitionProperty" to "opacity", "transitionDuration" to "0.3s", "transitionTimingFunction" to "ease-in-out")),
                    "name-row" to _pS(_uM("flexDirection" to "row", "alignItems" to "center", "height" to "80rpx", "paddingLeft" to "40rpx", "paddingRight" to "40rpx", "backgroundColor" to "#ffffff")),
                    "hospital-name" to _pS(_uM("fontWeight" to "bold", "fontSize" to "36rpx", "color" to "#333333", "backgroundColor" to "#ffffff")),
                    "spacer" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%")),
                    "collect-icon" to _pS(_uM("width" to "50rpx", "height" to "50rpx")),
                    "check-time" to _pS(_uM("paddingLeft" to "40rpx", "height" to "60rpx", "lineHeight" to "60rpx", "fontSize" to "28rpx", "color" to "#666666", "backgroundColor" to "#ffffff")),
                    "contact-row" to _pS(_uM("flexDirection" to "row", "alignItems" to "center", "height" to "80rpx", "paddingLeft" to "40rpx", "paddingRight" to "40rpx", "backgroundColor" to "#ffffff")),
                    "address-text" to _pS(_uM("width" to "360rpx", "fontSize" to "28rpx", "color" to "#333333")),
                    "contact-item" to _pS(_uM("flexDirection" to "row", "alignItems" to "center")),
                    "contact-icon" to _pS(_uM("width" to "35rpx", "height" to "35rpx")),
                    "contact-label" to _pS(_uM("fontSize" to "28rpx", "color" to "#999999", "marginLeft" to "8rpx")),
                    "divider" to _pS(_uM("width" to "2rpx", "height" to "40rpx", "marginLeft" to "20rpx", "marginRight" to "20rpx", "backgroundColor" to "#cccccc")),
                    "separator" to _pS(_uM("width" to "100%", "height" to "20rpx", "backgroundColor" to "#f4f4f4")),
                    "tab-bar" to _pS(_uM("flexDirection" to "row", "height" to "100rpx", "backgroundColor" to "#ffffff")),
                    "tab-item" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "flexDirection" to "column", "alignItems" to "center")),
                    "tab-text" to _pS(_uM("lineHeight" to "90rpx", "fontSize" to "32rpx", "textAlign" to "center", "color" to "#999999")),
                    "tab-text-active" to _pS(_uM("color" to "#2B7BE4")),
                    "tab-indicator" to _pS(_uM("width" to "140rpx", "height" to "20rpx", "backgroundColor" to "#2B7BE4")),
                    "thin-separator" to _pS(_uM("width" to "100%", "height" to "2rpx", "backgroundColor" to "#eeeeee")),
                    "list-view-class-box" to _pS(_uM("backgroundColor" to "#ffffff")),
                    "list-view-class" to _pS(_uM("width" to "100%")),
                    "list-cell" to _pS(_uM("width" to "100%", "paddingTop" to "10rpx", "paddingRight" to "10rpx", "paddingBottom" to "10rpx", "paddingLeft" to "10rpx")),
                    "package-item" to _pS(_uM("marginTop" to "20rpx", "marginLeft" to "30rpx", "marginRight" to "30rpx", "display" to "flex", "flexDirection" to "row", "justifyContent" to "flex-start", "alignItems" to "flex-start", "paddingTop" to "20rpx", "paddingRight" to "20rpx", "paddingBottom" to "20rpx", "paddingLeft" to "20rpx", "borderTopLeftRadius" to "12rpx", "borderTopRightRadius" to "12rpx", "borderBottomRightRadius" to "12rpx", "borderBottomLeftRadius" to "12rpx", "backgroundColor" to "#ffffff", "overflow" to "hidden", "boxShadow" to "0 1px 10px rgba(0, 0, 0, 0.2)")),
                    "package-name" to _pS(_uM("fontSize" to "34rpx", "color" to "#222222", "fontWeight" to "bold", "maxWidth" to "250rpx", "whiteSpace" to "nowrap", "textOverflow" to "ellipsis")),
                    "package-left" to _pS(_uM("display" to "flex", "flexDirection" to "row", "alignItems" to "flex-start", "width" to "100%")),
                    "package-img" to _pS(_uM("width" to "180rpx", "height" to "180rpx", "borderTopLeftRadius" to "12rpx", "borderTopRightRadius" to "12rpx", "borderBottomRightRadius" to "12rpx", "borderBottomLeftRadius" to "12rpx", "flexShrink" to 0)),
                    "text-wrap" to _pS(_uM("height" to "180rpx", "width" to "100%", "display" to "flex", "flexDirection" to "column", "justifyContent" to "space-between", "flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "marginLeft" to "24rpx")),
                    "title-row" to _pS(_uM("display" to "flex", "flexDirection" to "row")),
                    "hospital-tag" to _pS(_uM("backgroundImage" to "linear-gradient(to right, #40b8ff, #56e0d8)", "backgroundColor" to "rgba(0,0,0,0)", "paddingTop" to "8rpx", "paddingBottom" to "8rpx", "paddingLeft" to "20rpx", "paddingRight" to "20rpx", "borderTopLeftRadius" to "50%", "borderBottomRightRadius" to "50%", "flexShrink" to 0, "transform" to "translateZ(0)")),
                    "tag-text" to _pS(_uM("fontSize" to "24rpx", "color" to "#ffffff")),
                    "package-label" to _pS(_uM("fontSize" to "30rpx", "color" to "#999999", "marginTop" to "16rpx", "marginBottom" to "16rpx")),
                    "price-row" to _pS(_uM("display" to "flex", "flexDirection" to "row", "justifyContent" to "flex-start", "flexWrap" to "nowrap", "marginTop" to "20rpx")),
                    "male-price" to _pS(_uM("fontSize" to "30rpx", "color" to "#3478f6", "fontWeight" to "bold", "marginRight" to "24rpx")),
                    "female-price" to _pS(_uM("fontSize" to "30rpx", "color" to "#ff3b30", "fontWeight" to "bold")),
                    "sales-text" to _pS(_uM("display" to "flex", "flexDirection" to "row", "justifyContent" to "flex-end", "marginTop" to "16rpx")),
                    "sales-desc" to _pS(_uM("fontSize" to "30rpx", "color" to "#aaaaaa")),
                    "sales-num" to _pS(_uM("fontSize" to "30rpx", "color" to "#3478f6")),
                    "news-item" to _pS(_uM("marginLeft" to "30rpx", "marginRight" to "30rpx", "marginTop" to "20rpx", "marginBottom" to "20rpx", "flexDirection" to "column", "justifyContent" to "space-between", "alignItems" to "center", "borderTopLeftRadius" to 8, "borderTopRightRadius" to 8, "borderBottomRightRadius" to 8, "borderBottomLeftRadius" to 8, "backgroundColor" to "#ffffff", "height" to 180, "boxShadow" to "0 1px 10px rgba(0, 0, 0, 0.2)")),
                    "news-pic" to _pS(_uM("width" to "100%", "height" to "60%", "borderTopRightRadius" to 8, "borderTopLeftRadius" to 8)),
                    "news-title" to _pS(_uM("justifyContent" to "flex-start")),
                    "news-title-text" to _pS(_uM("fontSize" to "32rpx", "color" to "#333333")),
                    "news-info" to _pS(_uM("marginTop" to "10rpx", "width" to "100%", "paddingTop" to "10rpx", "paddingRight" to "10rpx", "paddingBottom" to "10rpx", "paddingLeft" to "10rpx", "justifyContent" to "space-between")),
                    "news-time" to _pS(_uM("fontSize" to 18, "flexDirection" to "row", "marginTop" to "10rpx", "justifyContent" to "space-between")),
                    "news-font" to _pS(_uM("fontSize" to 16, "color" to "#999999")),
                    "hospital-detail-text" to _pS(_uM("paddingTop" to "20rpx", "paddingRight" to "40rpx", "paddingBottom" to "20rpx", "paddingLeft" to "40rpx", "fontSize" to "28rpx", "lineHeight" to "44rpx", "color" to "#444444", "backgroundColor" to "#ffffff")),
                    "empty-tip" to _pS(_uM("alignItems" to "center", "height" to "100rpx", "justifyContent" to "center", "backgroundColor" to "#ffffff")),
                    "empty-text" to _pS(_uM("fontSize" to "32rpx", "color" to "#999999")),
                    "@TRANSITION" to _uM("hospital-image" to _uM("property" to "opacity", "duration" to "0.3s", "timingFunction" to "ease-in-out"))
                )
            }
        /**
         * Component options: the page declares no props, emits, injections or locally registered
         * components, so its only input is the onLoad options.
         */
        var inheritAttrs = true;
        var inject: Map<String, Map<String, Any?>> = _uM();
        var emits: Map<String, Any?> = _uM();
        var props = _nP(_uM());
        var propsNeedCastKeys: UTSArray<String> = UTSArray();
        var components: Map<String, CreateVueComponent> = _uM();
    }
}
