/*
 * Shows a favourites page with three tabs: check-up packages, hospitals and health articles. Each
 * tab is backed by its own list, loaded by a separate request. setup keeps the selected tab index
 * and the three lists as refs. Tab clicks, the mount hook and the show hook all use the same index
 * check to pick a loader, and each loader replaces only its own list when its response arrives.
 * The function returned by setup reads these refs to colour the tab labels, show one underline,
 * and draw either the matching list or an empty-state message; tapping a row opens that item's
 * detail page.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.navigateTo as uni_navigateTo
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.framework.onShow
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
import io.dcloud.uniapp.vue.vShow
import io.dcloud.uniapp.vue.withDirectives
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uniapp.vue.shared.isTrue
import io.dcloud.uts.JSON
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSPromise
import io.dcloud.uts.console
import io.dcloud.uts.numberEquals
import io.dcloud.uts.plus
import io.dcloud.uts.toString
import io.dcloud.uts.wrapUTSPromise
import io.dcloud.uts.await
import io.dcloud.uts._uA
import io.dcloud.uts._uM

/**
 * Page for the favourites screen. All state and behaviour live in the setup closure inside the
 * companion, not in instance members.
 */
open class GenPagesProfileFavorites : Page {
    /**
     * Passes the component instance and renderer straight to Page and adds nothing of its own.
     */
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer) {}
    companion object {
        /**
         * Runs once per page instance. It creates the refs, helpers and lifecycle hooks, then
         * returns the function that builds the view from them. All refs are local to this closure,
         * so each page instance has its own tab index and lists.
         */
        var setup = fun(__props: GenPagesProfileFavorites): Any {
            // The non-null assertion throws if no component instance is current, so this setup may
            // only run while the framework is setting up the page.
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesProfileFavorites
            val _cache = __ins.renderCache
            // The status bar height is read once here and is not read again, so the top spacer
            // keeps this height for the life of the page.
            val statusBarHeight = ref(getStatusBarHeight())
            // Holds 0 for packages, 1 for hospitals and 2 for articles. It starts at 0, so the
            // packages tab is selected on first display.
            val currentTab = ref<Number>(0)
            // Each list starts empty, so its tab shows the empty-state message until that tab's
            // first successful fetch.
            val planList = ref<UTSArray<MedicalDetail__1>>(_uA<MedicalDetail__1>())
            val hospitalList = ref<UTSArray<HospitalItem>>(_uA<HospitalItem>())
            val newsList = ref<UTSArray<NewsItem2>>(_uA<NewsItem2>())
            // Called from each package card's click handler with that card's row.
            val openPackageDetail = fun(detail: MedicalDetail__1){
                // The package name, address id and hospital name are passed as query parameters.
                // addrId is written in base 10, so name "A" with addrId 12 at hospital "H" gives
                // "/pages/home/planDetail?packageName=A&addr=12&hospitalName=H".
                uni_navigateTo(NavigateToOptions(url = "/pages/home/planDetail?packageName=" + detail.name + "&addr=" + detail.addrId.toString(10) + "&hospitalName=" + detail.hospitalName))
            }
            // The hospital id is written in base 10, so id 7 opens
            // "/pages/home/hosptialDetail?id=7".
            val openHospitalDetail = fun(item: HospitalItem){
                uni_navigateTo(NavigateToOptions(url = "/pages/home/hosptialDetail?id=" + item.id.toString(10)))
            }
            // The article's newsId is joined to the query string as it is, without a radix
            // conversion like the hospital id.
            val openNewsDetail = fun(item: NewsItem2){
                uni_navigateTo(NavigateToOptions(url = "/pages/health/newsDetail?id=" + item.newsId))
            }
            // Loads favourite packages into planList. The response must be a JSON object whose
            // "data" object holds a "rows" array. If "data" is missing, nothing changes; if "rows"
            // is missing, the list is kept but the log line still runs. Because every throwable
            // inside the block is caught, no caller awaits or handles the returned promise.
            fun gen_getPackageList_fn(): UTSPromise<Unit> {
                return wrapUTSPromise(suspend {
                    try {
                        val res = await(getCollectMedicalPackageListByUserId())
                        // A response that is not a UTSJSONObject fails this cast inside the try,
                        // so it is handled like any other failed request.
                        val data = (res as UTSJSONObject).getJSON("data")
                        if (data != null) {
                            val rows = data.getArray<MedicalDetail__1>("rows")
                            if (rows != null) {
                                // The rows are turned back into text and parsed as a typed array,
                                // so each element becomes a MedicalDetail__1. If parsing yields
                                // null, the list becomes empty rather than keeping the older rows.
                                planList.value = JSON.parse<UTSArray<MedicalDetail__1>>(JSON.stringify(rows)) ?: UTSArray()
                            }
                            console.log("planList.value", planList.value)
                        }
                    } catch (e: Throwable) {
                        // request failures are ignored, the current list is kept
                    }
                })
            }
            // A function reference to the loader above. The tab handler and both lifecycle hooks
            // call it under this name.
            val getPackageList = ::gen_getPackageList_fn
            // Same flow as the package loader, but it writes hospitalList and logs only when a
            // "rows" array was present.
            fun gen_getHospitalList_fn(): UTSPromise<Unit> {
                return wrapUTSPromise(suspend {
                    try {
                        val res = await(getCollectHospitalListByUserId())
                        val data = (res as UTSJSONObject).getJSON("data")
                        if (data != null) {
                            val rows = data.getArray<HospitalItem>("rows")
                            if (rows != null) {
                                // As with packages, the JSON round trip gives HospitalItem
                                // elements. A null parse clears the list.
                                hospitalList.value = JSON.parse<UTSArray<HospitalItem>>(JSON.stringify(rows)) ?: UTSArray()
                                console.log("111-", hospitalList.value)
                            }
                        }
                    } catch (e: Throwable) {
                        // request failures are ignored, the current list is kept
                    }
                })
            }
            // Called by the tab handler for index 1 and by the show hook when that tab is
            // selected.
            val getHospitalList = ::gen_getHospitalList_fn
            // Same flow as the package loader, writing newsList from the "rows" array under
            // "data". It logs whenever "data" is present.
            fun gen_getNewsList_fn(): UTSPromise<Unit> {
                return wrapUTSPromise(suspend {
                    try {
                        val res = await(getCollectNewsListByUserId())
                        val data = (res as UTSJSONObject).getJSON("data")
                        if (data != null) {
                            val rows = data.getArray<NewsItem2>("rows")
                            if (rows != null) {
                                // The JSON round trip gives NewsItem2 elements. A null parse
                                // clears the list.
                                newsList.value = JSON.parse<UTSArray<NewsItem2>>(JSON.stringify(rows)) ?: UTSArray()
                            }
                            console.log("newsList.value", newsList.value)
                        }
                    } catch (e: Throwable) {
                        // request failures are ignored, the current list is kept
                    }
                })
            }
            // Called for any tab index other than 0 or 1.
            val getNewsList = ::gen_getNewsList_fn
            // Sets the tab before fetching, so the view switches at once and shows that tab's last
            // loaded list (or its empty state) until the request resolves. Loaders are not
            // awaited, so a slow reply for an earlier tab still lands only in that tab's own list.
            val onTabSelected = fun(index: Number){
                currentTab.value = index
                // Index 0 loads packages and 1 loads hospitals. Any other value, for example 2,
                // falls through to articles.
                if (numberEquals(currentTab.value, 0)) {
                    getPackageList()
                } else if (numberEquals(currentTab.value, 1)) {
                    getHospitalList()
                } else {
                    getNewsList()
                }
            }
            // Loads the packages tab when the page is mounted. Since currentTab starts at 0, this
            // matches the tab shown first.
            onMounted(fun(){
                getPackageList()
            }
            )
            // Refetches only the tab that is currently selected, each time the page comes into
            // view, for example after returning from a detail page it opened. If this also runs on
            // first display, packages may be requested twice; the later reply wins, since both
            // write planList.
            onShow(fun(){
                if (numberEquals(currentTab.value, 0)) {
                    getPackageList()
                } else if (numberEquals(currentTab.value, 1)) {
                    getHospitalList()
                } else {
                    getNewsList()
                }
            }
            )
            // Reads currentTab, statusBarHeight and the three lists, so any change to these refs
            // rebuilds the view. The children are, in order: the status-bar spacer, the navigation
            // bar titled "收藏夹" (favourites), the tab bar, and six conditional blocks. For tabs 0,
            // 1 and 2, exactly one of the six blocks is shown.
            val __returned__ = fun(): Any {
                return _cE("view", _uM("class" to "page-container"), _uA<Any>(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to (statusBarHeight.value + "px")))), null, 4),
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "收藏夹")),
                    _cE("view", _uM("class" to "tab-bar"), _uA<Any>(
                        _cE("view", _uM("class" to "tab-item", "onClick" to fun(){
                            // The first tab is labelled "体检套餐" (check-up packages). Its label is
                            // #1E88E5 when selected and #999999 otherwise. Its underline uses
                            // vShow, so it stays in the tree and is only hidden, and its container
                            // is offset by the start-tab-underline style.
                            onTabSelected(0)
                        }
                        ), _uA<Any>(
                            _cE("view", _uM("class" to "start-text"), _uA<Any>(
                                _cE("text", _uM("class" to "tab-text", "style" to _nS(_uM("color" to (if (numberEquals(currentTab.value, 0)) "#1E88E5" else "#999999")))), "体检套餐", 4)
                            )),
                            withDirectives(_cE("view", _uM("class" to "start-tab-underline"), _uA<Any>(
                                _cE("image", _uM("class" to "tab-underline", "src" to "/static/icon_rectangle.png"))
                            ), 512), _uA<Any>(
                                _uA<Any>(
                                    vShow,
                                    numberEquals(currentTab.value, 0)
                                )
                            ))
                        ), 8, _uA<String>(
                            "onClick"
                        )),
                        _cE("view", _uM("class" to "tab-item", "onClick" to fun(){
                            // The second tab, "医院" (hospitals), uses the same colour rule and a
                            // vShow underline tied to index 1.
                            onTabSelected(1)
                        }
                        ), _uA<Any>(
                            _cE("view", _uM("class" to ""), _uA<Any>(
                                _cE("text", _uM("class" to "tab-text", "style" to _nS(_uM("color" to (if (numberEquals(currentTab.value, 1)) "#1E88E5" else "#999999")))), "医院", 4)
                            )),
                            withDirectives(_cE("view", _uM("class" to "tab-underline-container"), _uA<Any>(
                                _cE("image", _uM("class" to "tab-underline", "src" to "/static/icon_rectangle.png"))
                            ), 512), _uA<Any>(
                                _uA<Any>(
                                    vShow,
                                    numberEquals(currentTab.value, 1)
                                )
                            ))
                        ), 8, _uA<String>(
                            "onClick"
                        )),
                        _cE("view", _uM("class" to "tab-item end-text", "onClick" to fun(){
                            // The third tab, "健康文章" (health articles), also carries the end-text
                            // class, which adds right margin so the row of tabs ends inside the
                            // bar.
                            onTabSelected(2)
                        }
                        ), _uA<Any>(
                            _cE("view", _uM("class" to ""), _uA<Any>(
                                _cE("text", _uM("class" to "tab-text", "style" to _nS(_uM("color" to (if (numberEquals(currentTab.value, 2)) "#1E88E5" else "#999999")))), "健康文章", 4)
                            )),
                            withDirectives(_cE("view", _uM("class" to "tab-underline-container"), _uA<Any>(
                                _cE("image", _uM("class" to "tab-underline", "src" to "/static/icon_rectangle.png"))
                            ), 512), _uA<Any>(
                                _uA<Any>(
                                    vShow,
                                    numberEquals(currentTab.value, 2)
                                )
                            ))
                        ), 8, _uA<String>(
                            "onClick"
                        ))
                    )),
                    if (isTrue(numberEquals(currentTab.value, 0) && !numberEquals(planList.value.length, 0))) {
                        // Shown only when tab 0 is selected and planList has at least one row. The
                        // block keys 0 to 5 keep the six conditional blocks apart, so switching
                        // tabs does not reuse one block's element for another.
                        _cE("list-view", _uM("key" to 0, "class" to "list-view-class", "scroll-y" to true, "show-scrollbar" to false), _uA<Any>(
                            _cE(Fragment, null, RenderHelpers.renderList(planList.value, fun(detail, index, __index, _cached): Any {
                                return _cE("list-item", _uM("key" to index, "class" to "list-cell"), _uA<Any>(
                                    _cE("view", _uM("class" to "package-item", "onClick" to fun(){
                                        // The click handler sits on the inner card view, so the
                                        // row it passes is the one this card was rendered from.
                                        openPackageDetail(detail)
                                    }
                                    ), _uA<Any>(
                                        _cE("view", _uM("class" to "package-left"), _uA<Any>(
                                            _cE("image", _uM("class" to "package-img", "src" to (detail.pic ?: "/static/package_logo.png"), "mode" to "aspectFill"), null, 8, _uA<String>(
                                                "src"
                                            )),
                                            _cE("view", _uM("class" to "text-wrap"), _uA<Any>(
                                                _cE("view", _uM("class" to "title-row"), _uA<Any>(
                                                    _cE("text", _uM("class" to "package-name"), _tD(detail.name), 1),
                                                    _cE("view", _uM("class" to "hospital-tag"), _uA<Any>(
                                                        _cE("text", _uM("class" to "tag-text"), _tD(detail.hospitalName), 1)
                                                    ))
                                                )),
                                                if (isTrue(detail.label)) {
                                                    // The label line appears only when detail.label
                                                    // passes isTrue. Otherwise the other branch takes
                                                    // its place and the price row moves up.
                                                    _cE("text", _uM("key" to 0, "class" to "package-label"), _tD(detail.label), 1)
                                                } else {
                                                    _cC("v-if", true)
                                                },
                                                _cE("view", _uM("class" to "price-row"), _uA<Any>(
                                                    _cE("text", _uM("class" to "male-price"), "¥男 " + _tD(detail.priceForMale), 1),
                                                    _cE("text", _uM("class" to "female-price"), "¥女 " + _tD(detail.priceForFemale), 1)
                                                )),
                                                _cE("view", _uM("class" to "sales-text"), _uA<Any>(
                                                    _cE("text", _uM("class" to "sales-desc"), "销量 "),
                                                    _cE("text", _uM("class" to "sales-num"), _tD(detail.roughAppointmentNumber), 1)
                                                ))
                                            ))
                                        ))
                                    ), 8, _uA<String>(
                                        "onClick"
                                    ))
                                ))
                            }
                            ), 128)
                        ))
                    } else {
                        // Used when the package list is hidden, whether because another tab is
                        // selected or because the list is empty.
                        _cC("v-if", true)
                    },
                    if (isTrue(numberEquals(planList.value.length, 0) && numberEquals(currentTab.value, 0))) {
                        // The empty-state text "暂无数据" (no data) appears for tab 0 only while
                        // planList has no rows, including before the first fetch and after a null
                        // parse.
                        _cE("view", _uM("key" to 1, "class" to "no-data"), _uA<Any>(
                            _cE("text", _uM("class" to "no-data-text"), "暂无数据")
                        ))
                    } else {
                        _cC("v-if", true)
                    },
                    if (isTrue(numberEquals(currentTab.value, 1) && !numberEquals(hospitalList.value.length, 0))) {
                        // Hospital rows are drawn only for tab 1 with a non-empty list. Here the
                        // click handler is on the list item itself rather than on an inner card.
                        _cE("list-view", _uM("key" to 2, "scroll-y" to true, "show-scrollbar" to false, "class" to "list-view-class"), _uA<Any>(
                            _cE(Fragment, null, RenderHelpers.renderList(hospitalList.value, fun(item, index, __index, _cached): Any {
                                return _cE("list-item", _uM("key" to index, "class" to "list-cell", "onClick" to fun(){
                                    // Each cell passes its own item, so the id in the opened URL
                                    // is that row's id.
                                    openHospitalDetail(item)
                                }
                                ), _uA<Any>(
                                    _cE("view", _uM("class" to "hos-info"), _uA<Any>(
                                        _cE("view", _uM("class" to "hosp-img"), _uA<Any>(
                                            _cE("image", _uM("src" to item.icon, "class" to "hospital-icon", "mode" to "aspectFill"), null, 8, _uA<String>(
                                                "src"
                                            ))
                                        )),
                                        _cE("view", _uM("class" to "hospital-info"), _uA<Any>(
                                            _cE("text", _uM("class" to "hospital-name"), _tD(item.name), 1),
                                            _cE("text", _uM("class" to "hospital-address"), _tD(item.address), 1),
                                            _cE("text", _uM("class" to "hospital-phone-text"), "电话：" + _tD(item.phone), 1)
                                        ))
                                    ))
                                ), 8, _uA<String>(
                                    "onClick"
                                ))
                            }
                            ), 128)
                        ))
                    } else {
                        _cC("v-if", true)
                    },
                    if (isTrue(numberEquals(hospitalList.value.length, 0) && numberEquals(currentTab.value, 1))) {
                        // The empty state for tab 1 uses the same condition shape as tab 0, with
                        // hospitalList in place of planList.
                        _cE("view", _uM("key" to 3, "class" to "no-data"), _uA<Any>(
                            _cE("text", _uM("class" to "no-data-text"), "暂无数据")
                        ))
                    } else {
                        _cC("v-if", true)
                    },
                    if (isTrue(numberEquals(currentTab.value, 2) && !numberEquals(newsList.value.length, 0))) {
                        // Article rows are drawn only for tab 2 with a non-empty list. Each card
                        // shows the picture, the title, and the author and write time on one row.
                        _cE("list-view", _uM("key" to 4, "class" to "list-view-class", "scroll-y" to true, "show-scrollbar" to false), _uA<Any>(
                            _cE(Fragment, null, RenderHelpers.renderList(newsList.value, fun(item, index, __index, _cached): Any {
                                return _cE("list-item", _uM("key" to index, "class" to "list-cell"), _uA<Any>(
                                    _cE("view", _uM("class" to "news-item", "onClick" to fun(){
                                        // Opens the detail page for this row's newsId.
                                        openNewsDetail(item)
                                    }
                                    ), _uA<Any>(
                                        _cE("image", _uM("src" to item.pic, "class" to "news-pic", "mode" to "aspectFill"), null, 8, _uA<String>(
                                            "src"
                                        )),
                                        _cE("view", _uM("class" to "news-info"), _uA<Any>(
                                            _cE("view", _uM("class" to "news-title"), _uA<Any>(
                                                _cE("text", _uM("class" to "news-title-text"), _tD(item.title), 1)
                                            )),
                                            _cE("view", _uM("class" to "news-time"), _uA<Any>(
                                                _cE("text", _uM("class" to "news-font"), _tD(item.author), 1),
                                                _cE("text", _uM("class" to "news-font"), _tD(item.writeTime), 1)
                                            ))
                                        ))
                                    ), 8, _uA<String>(
                                        "onClick"
                                    ))
                                ))
                            }
                            ), 128)
                        ))
                    } else {
                        _cC("v-if", true)
                    },
                    if (isTrue(numberEquals(newsList.value.length, 0) && numberEquals(currentTab.value, 2))) {
                        // The empty state for tab 2. With the handlers only ever passing 0, 1 or
                        // 2, one of the three list-or-empty pairs always applies.
                        _cE("view", _uM("key" to 5, "class" to "no-data"), _uA<Any>(
                            _cE("text", _uM("class" to "no-data-text"), "暂无数据")
                        ))
                    } else {
                        _cC("v-if", true)
                    }
                ))
            }
            // setup hands back the view function itself rather than the element tree, so the tree
            // is rebuilt from the refs on each render.
            return __returned__
        }
        /**
         * Built on first access and reused after that. This matters because the styles0 getter
         * builds a new map each time it is read.
         */
        val styles: Map<String, Map<String, Map<String, Any?>>> by lazy {
            _nCS(_uA(
                styles0
            ))
        }
        /**
         * Maps each class name used in the view to its style properties. page-container fills the
         * height with overflow hidden. list-view-class takes flexGrow 1 from a zero basis, so the
         * list fills the height left under the tab bar and scrolls within it instead of growing
         * the page.
         */
        val styles0: Map<String, Map<String, Map<String, Any?>>>
            get() {
                // The three tab items are 30% wide each, and the bar spreads them with
                // space-between. The tab text is 90rpx tall inside the 100rpx bar. Only the first
                // underline sets left to 28%.
                return _uM("page-container" to _pS(_uM("display" to "flex", "flexDirection" to "column", "height" to "100%", "backgroundColor" to "#f0f0f0", "overflow" to "hidden")), "tab-bar" to _pS(_uM("width" to "100%", "backgroundColor" to "#ffffff", "height" to "100rpx", "flexDirection" to "row", "alignItems" to "center", "justifyContent" to "space-between")), "tab-item" to _pS(_uM("height" to "100%", "width" to "30%", "flexDirection" to "column", "alignItems" to "center", "justifyContent" to "center", "position" to "relative")), "start-text" to _pS(_uM("marginLeft" to "30rpx")), "end-text" to _pS(_uM("marginRight" to "20rpx")), "tab-text" to _pS(_uM("fontSize" to "32rpx", "lineHeight" to "90rpx", "height" to "90rpx", "textAlign" to "center")), "start-tab-underline" to _pS(_uM("position" to "absolute", "alignItems" to "center", "bottom" to 0, "left" to "28%", "width" to "60%")), "tab-underline-container" to _pS(_uM("position" to "absolute", "alignItems" to "center", "bottom" to 0, "width" to "60%")), "tab-underline" to _pS(_uM("height" to "8rpx")), "list-view-class" to _pS(_uM("width" to "100%", "flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "paddingBottom" to "20rpx")), "list-cell" to _pS(_uM("display" to "flex", "borderTopLeftRadius" to "12rpx", "borderTopRightRadius" to "12rpx", "borderBottomRightRadius" to "12rpx", "borderBottomLeftRadius" to "12rpx", "paddingTop" to "20rpx", "paddingRight" to "20rpx", "paddingBottom" to "20rpx", "paddingLeft" to "20rpx", "alignItems" to "center", "justifyContent" to "center")), "package-item" to _pS(_uM("width" to "100%", "height" to "100%", "backgroundColor" to "#ffffff", "marginTop" to "10rpx", "marginLeft" to "10rpx", "marginRight" to "10rpx", "paddingTop" to "20rpx", "paddingRight" to "20rpx", "paddingBottom" to "20rpx", "paddingLeft" to "20rpx", "display" to "flex", "flexShrink" to 0, "flexDirection" to "row", "justifyContent" to "flex-start", "alignItems" to "flex-start", "borderTopLeftRadius" to "12rpx", "borderTopRightRadius" to "12rpx", "borderBottomRightRadius" to "12rpx", "borderBottomLeftRadius" to "12rpx", "boxShadow" to "0 6rpx 10rpx rgba(0, 0, 0, 0.2)")), "package-name" to _pS(_uM("fontSize" to "34rpx", "color" to "#222222", "fontWeight" to "bold", "maxWidth" to "250rpx", "whiteSpace" to "nowrap", "textOverflow" to "ellipsis")), "package-left" to _pS(_uM("display" to "flex", "flexDirection" to "row", "alignItems" to "flex-start", "width" to "100%")), "package-img" to _pS(_uM("width" to "180rpx", "height" to "180rpx", "borderTopLeftRadius" to "12rpx", "borderTopRightRadius" to "12rpx", "borderBottomRightRadius" to "12rpx", "borderBottomLeftRadius" to "12rpx", "flexShrink" to 0)), "text-wrap" to _pS(_uM("height" to "180rpx", "width" to "100%", "display" to "flex", "flexDirection" to "column", "justifyContent" to "space-between", "flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "marginLeft" to "24rpx")), "title-row" to _pS(_uM("display" to "flex", "flexDirection" to "row")), "hospital-tag" to _pS(_uM("backgroundImage" to "linear-gradient(to right, #40b8ff, #56e0d8)", "backgroundColor" to "rgba(0,0,0,0)", "paddingTop" to "8rpx", "paddingBottom" to "8rpx", "paddingLeft" to "20rpx", "paddingRight" to "20rpx", "borderTopLeftRadius" to "50%", "borderBottomRightRadius" to "50%", "flexShrink" to 0, "transform" to "translateZ(0)")), "tag-text" to _pS(_uM("fontSize" to "24rpx", "color" to "#ffffff")), "package-label" to _pS(_uM("fontSize" to "30rpx", "color" to "#999999", "marginTop" to "16rpx", "marginBottom" to "16rpx")), "price-row" to _pS(_uM("display" to "flex", "flexDirection" to "row", "justifyContent" to "flex-start", "flexWrap" to "nowrap", "marginTop" to "20rpx")), "male-price" to _pS(_uM("fontSize" to "30rpx", "color" to "#3478f6", "fontWeight" to "bold", "marginRight" to "24rpx")), "female-price" to _pS(_uM("fontSize" to "30rpx", "color" to "#ff3b30", "fontWeight" to "bold")), "sales-text" to _pS(_uM("display" to "flex", "flexDirection" to "row", "justifyContent" to "flex-end", "marginTop" to "16rpx")), "sales-desc" to _pS(_uM("fontSize" to "30rpx", "color" to "#aaaaaa")), "sales-num" to _pS(_uM("fontSize" to "30rpx", "color" to "#3478f6")), "hos-info" to _pS(_uM("width" to "100%", "height" to "100%", "backgroundColor" to "#ffffff", "marginTop" to "10rpx", "marginLeft" to "10rpx", "marginRight" to "10rpx", "paddingTop" to "20rpx", "paddingRight" to "20rpx", "paddingBottom" to "20rpx", "paddingLeft" to "20rpx", "display" to "flex", "flexShrink" to 0, "flexDirection" to "row", "justifyContent" to "flex-start", "alignItems" to "flex-start", "borderTopLeftRadius" to "12rpx", "borderTopRightRadius" to "12rpx", "borderBottomRightRadius" to "12rpx", "borderBottomLeftRadius" to "12rpx", "boxShadow" to "0 6rpx 10rpx rgba(0, 0, 0, 0.2)")), "hospital-icon" to _pS(_uM("width" to "160rpx", "height" to "160rpx", "borderTopLeftRadius" to "50%", "borderTopRightRadius" to "50%", "borderBottomRightRadius" to "50%", "borderBottomLeftRadius" to "50%")), "hospital-info" to _pS(_uM("height" to "100%", "justifyContent" to "space-between", "alignItems" to "flex-start", "marginLeft" to "10rpx")), "hospital-name" to _pS(_uM("fontWeight" to 600, "color" to "#000000", "fontSize" to "36rpx")), "hospital-address" to _pS(_uM("color" to "#999999", "fontSize" to "32rpx")), "hospital-phone-text" to _pS(_uM("color" to "#999999", "fontSize" to "32rpx")), "news-item" to _pS(_uM("width" to "100%", "height" to "100%", "backgroundColor" to "#ffffff", "marginTop" to "10rpx", "marginLeft" to "10rpx", "marginRight" to "10rpx", "display" to "flex", "flexShrink" to 0, "borderTopLeftRadius" to "12rpx", "borderTopRightRadius" to "12rpx", "borderBottomRightRadius" to "12rpx", "borderBottomLeftRadius" to "12rpx", "justifyContent" to "space-between", "boxShadow" to "0 6rpx 10rpx rgba(0, 0, 0, 0.2)")), "news-pic" to _pS(_uM("width" to "100%", "height" to "300rpx", "borderTopLeftRadius" to "12rpx", "borderTopRightRadius" to "12rpx")), "news-info" to _pS(_uM("justifyContent" to "space-between", "paddingTop" to "16rpx", "paddingRight" to "16rpx", "paddingBottom" to "16rpx", "paddingLeft" to "16rpx")), "news-title-text" to _pS(_uM("fontSize" to "30rpx", "color" to "#333333", "fontWeight" to 600)), "news-time" to _pS(_uM("display" to "flex", "flexDirection" to "row", "justifyContent" to "space-between", "marginTop" to "12rpx")), "news-font" to _pS(_uM("fontSize" to "28rpx", "color" to "#999999")), "no-data" to _pS(_uM("display" to "flex", "justifyContent" to "center", "alignItems" to "center", "paddingTop" to "60rpx", "paddingRight" to 0, "paddingBottom" to "60rpx", "paddingLeft" to 0)), "no-data-text" to _pS(_uM("color" to "#999999", "fontSize" to "32rpx")))
            }
        /**
         * The page declares no props, emits, injections or registered components. The navigation
         * bar is passed to the view by class through unref rather than listed here.
         */
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        var props: Map<String, Map<String, Any?>> = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = _uA()
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
