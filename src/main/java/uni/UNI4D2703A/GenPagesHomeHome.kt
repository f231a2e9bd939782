/*
 * Builds the home page: when mounted it sends two separate requests, loadHomeData and
 * loadBannerData, and parses each reply field by field into the typed item classes below. The
 * parsed lists are stored in reactive refs created in setup, and render reads those refs to draw a
 * banner swiper, a vertical notice swiper, quick-link cards, a tool row, and the hospital and
 * encyclopedia sections. Those two sections appear only once their lists are non-empty. Taps go
 * back through navigation helpers defined in setup, which build page URLs from item ids or fixed
 * intention strings. The two requests share no state, so either group of lists can arrive first,
 * and a failure in one does not block the other.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.*
import io.dcloud.uniapp.framework.*
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.framework.extapi.ReLaunchOptions
import io.dcloud.uniapp.vue.*
import io.dcloud.uniapp.vue.shared.*
import io.dcloud.uts.*
import io.dcloud.uts.Map
import io.dcloud.uts.JSON
import io.dcloud.uts.console

import uts.sdk.modules.DCloudUniPrompt.ShowToastOptions

/**
 * The constructor only forwards the component instance and renderer to Page, and all behaviour
 * lives in the companion's setup and render.
 */
open class GenPagesHomeHome : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer) {
    }
    /**
     * Typed row for one element of data.hospitals; fetchHomeData fills every field by a cast, and
     * id serves both as the list key and as the value passed to getDetail.
     */
    open class HospitalItem {
        var name: String = ""
        var phone: String = ""
        var address: String = ""
        var icon: String = ""
        var id: Number = 0
    }
    /**
     * One element of data.tips; newId becomes the id query parameter of the news detail page, and
     * title is the single line shown in the notice swiper.
     */
    open class NoticeItem {
        var newId: Number = 0
        var title: String = ""
    }
    /**
     * One element of data.newsRecommended; id keys the swiper item, picPath becomes the image
     * source once bannerLoaded is true, and newId is what openBanner navigates with.
     */
    open class bannerItem {
        var picPath: String = ""
        var newId: Number = 0
        var id: Number = 0
        var sort: Number = 0
        /**
         * fetchBannerData builds items only from source entries whose active flag is true, so each
         * stored item holds true here.
         */
        var active: Boolean = true
    }
    /**
     * One element of data.newsList; render shows pic, keys each row on id, and goBaikeDetail
     * navigates with id rather than a newId field.
     */
    open class newBaikeListItem {
        var summary: String = ""
        var writeTime: String = ""
        var pic: String = ""
        var author: String = ""
        var title: String = ""
        var id: Number = 0
        var typeId: Number = 0
    }
    companion object {
        @Suppress("UNCHECKED_CAST")
        @OptIn(ExperimentalStdlibApi::class)
        var setup: (__props: GenPagesHomeHome) -> Any? = fun(__props: GenPagesHomeHome): Any? {
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesHomeHome
            val _cache = __ins.renderCache
            // Starts false and is set to true in fetchBannerData right after banners is assigned,
            // so render's choice between the placeholder and the real image depends on this flag,
            // not on banners.
            val bannerLoaded = ref<Boolean>(false)
            // Every list ref starts empty, and render hides the hospital and encyclopedia sections
            // while their length is 0.
            val hospitals = ref<UTSArray<HospitalItem>>(UTSArray<HospitalItem>())
            val notices = ref<UTSArray<NoticeItem>>(UTSArray<NoticeItem>())
            val banners = ref<UTSArray<bannerItem>>(UTSArray<bannerItem>())
            val baikeList = ref<UTSArray<newBaikeListItem>>(UTSArray<newBaikeListItem>())
            // Fills hospitals and notices. Any exception inside the fulfilled handler lands in the
            // catch below and shows a parse-failure toast; this covers a null response, a code
            // other than 0 or 200, and a missing or wrongly typed field. A rejected request shows
            // a different toast and logs the rejection value as JSON.
            fun fetchHomeData() {
                loadHomeData().then<Unit, Unit>(onfulfilled = fun(response: UTSJSONObject?){
                    try {
                        if (response == null) {
                            throw UTSError("响应数据为空")
                        }
                        // Success means code 0 or 200; for example, code 500 throws an error whose
                        // message ends in "500" (written in base 10), which the local catch turns
                        // into a toast.
                        val code = response.get("code") as Number
                        if (numberEquals(code, 0) || numberEquals(code, 200)) {
                            val data = response.get("data") as UTSJSONObject
                            // This cast is non-nullable, so a reply without hospitals throws
                            // before tips is read, and in that case neither list is updated.
                            val hospitalJson = data.get("hospitals") as UTSArray<UTSJSONObject>
                            // An empty array leaves the previous hospitals.value in place instead
                            // of clearing it.
                            if (hospitalJson.length > 0) {
                                // Items are collected in a local array and assigned once after the
                                // loop. The ref therefore changes a single time, and a cast
                                // failure part-way through leaves the old list untouched.
                                val hospitalItems = UTSArray<HospitalItem>()
                                // The index is a Number because UTSArray length is a Number; the
                                // loop visits positions 0 through length minus 1.
                                var index: Number = 0
                                while(index < hospitalJson.length){
                                    val obj = hospitalJson[index]
                                    val item = HospitalItem()
                                    item.name = obj.get("name") as String
                                    item.phone = obj.get("phone") as String
                                    item.address = obj.get("address") as String
                                    item.icon = obj.get("icon") as String
                                    item.id = obj.get("id") as Number
                                    hospitalItems.push(item)
                                    index++
                                }
                                hospitals.value = hospitalItems
                            }
                            // Unlike hospitals, tips is cast as nullable, so an absent or null
                            // value just skips the notice update without raising an error.
                            val tipsJson = data.get("tips") as UTSArray<UTSJSONObject>?
                            if (tipsJson != null && tipsJson.length > 0) {
                                val noticeItems = UTSArray<NoticeItem>()
                                var index: Number = 0
                                while(index < tipsJson.length){
                                    val obj = tipsJson[index]
                                    val item = NoticeItem()
                                    item.newId = obj.get("newId") as Number
                                    item.title = obj.get("title") as String
                                    noticeItems.push(item)
                                    index++
                                }
                                // Assigned only when at least one tip was parsed; as with
                                // hospitals, an empty tips array keeps the earlier notices.
                                notices.value = noticeItems
                            }
                        } else {
                            throw UTSError("接口返回错误码: " + code.toString(10))
                        }
                    }
                     catch (e: Throwable) {
                        console.error("解析数据异常:", e)
                        showToast(ShowToastOptions(title = "数据解析失败", icon = "none"))
                    }
                }
                ).`catch`(onrejected = fun(o: Any){
                    showToast(ShowToastOptions(title = "体检预约数据加载失败", icon = "none"))
                    console.error("请求失败:", JSON.stringify(o))
                }
                )
            }
            // Fills banners, bannerLoaded and baikeList. A code other than 0 or 200 changes
            // nothing and shows no toast. A rejected request is only logged to the console.
            fun fetchBannerData() {
                loadBannerData().then<Unit, Unit>(onfulfilled = fun(response: UTSJSONObject){
                    val code = response.get("code") as Number
                    if (numberEquals(code, 0) || numberEquals(code, 200)) {
                        val data = response.get("data") as UTSJSONObject
                        // The value is read untyped and then converted into an array of JSON
                        // objects by the round trip below; if the parse yields null, the elvis
                        // falls back to an empty array.
                        val newsRecommendedRaw = data.get("newsRecommended")
                        if (newsRecommendedRaw != null) {
                            // re-serialize and parse into a typed array of JSON objects
                            val newsRecommendedArr = JSON.parse<UTSArray<UTSJSONObject>>(JSON.stringify(newsRecommendedRaw)) ?: UTSArray<UTSJSONObject>()
                            if (newsRecommendedArr.length > 0) {
                                val bannerItems = UTSArray<bannerItem>()
                                var index: Number = 0
                                while(index < newsRecommendedArr.length){
                                    val obj = newsRecommendedArr[index]
                                    // Only active entries are kept. For example, three entries
                                    // flagged true, false, true give two banner items, in their
                                    // original order.
                                    if (obj.get("active") as Boolean) {
                                        val item = bannerItem()
                                        item.picPath = obj.get("picPath") as String
                                        item.newId = obj.get("newId") as Number
                                        item.id = obj.get("id") as Number
                                        item.sort = obj.get("sort") as Number
                                        item.active = obj.get("active") as Boolean
                                        bannerItems.push(item)
                                    }
                                    index++
                                }
                                // If every entry is inactive, this stores an empty array, and
                                // bannerLoaded still becomes true on the next line.
                                banners.value = bannerItems
                                // Set only when newsRecommended is non-empty, and never reset to
                                // false here.
                                bannerLoaded.value = true
                            }
                            // This block sits inside the newsRecommended null check, so newsList
                            // is processed only when newsRecommended is present; it still runs
                            // when newsRecommended is an empty array.
                            val newsListRaw = data.get("newsList")
                            if (newsListRaw != null) {
                                // Uses the same stringify-then-parse conversion as the banners,
                                // with the same empty-array fallback when parsing yields null.
                                val newsListArr = JSON.parse<UTSArray<UTSJSONObject>>(JSON.stringify(newsListRaw)) ?: UTSArray<UTSJSONObject>()
                                if (newsListArr.length > 0) {
                                    val newBaikeListItems = UTSArray<newBaikeListItem>()
                                    var index: Number = 0
                                    while(index < newsListArr.length){
                                        val obj = newsListArr[index]
                                        val item = newBaikeListItem()
                                        item.summary = obj.get("summary") as String
                                        item.writeTime = obj.get("writeTime") as String
                                        item.pic = obj.get("pic") as String
                                        item.author = obj.get("author") as String
                                        item.title = obj.get("title") as String
                                        item.id = obj.get("id") as Number
                                        item.typeId = obj.get("typeId") as Number
                                        newBaikeListItems.push(item)
                                        index++
                                    }
                                    // A single assignment after the loop, matching the pattern
                                    // used for the other lists; an empty newsList keeps the
                                    // earlier baikeList.
                                    baikeList.value = newBaikeListItems
                                }
                            }
                        }
                    }
                }
                ).`catch`(onrejected = fun(o: Any){
                    // Banner failures are only logged and show no toast, so the page keeps
                    // whatever banners it already has.
                    console.error("~~~~~~~~~~加载Banner数据失败:", JSON.stringify(o))
                }
                )
            }
            // Converts the id in base 10; for example, id 12 gives
            // "/pages/home/hosptialDetail?id=12".
            fun getDetail(hospitalId: Number) {
                navigateTo(NavigateToOptions(url = "/pages/home/hosptialDetail?id=" + hospitalId.toString(10)))
            }
            // Opens the shared news detail page with the notice's newId as the id parameter.
            fun goNoticeDetail(item: NoticeItem) {
                navigateTo(NavigateToOptions(url = "/pages/health/newsDetail?id=" + item.newId.toString(10)))
            }
            // Declared as a function value rather than a local fun, so it is passed to render
            // without a reference operator. It opens the same detail page as goNoticeDetail.
            val openBanner = fun(item: bannerItem) {
                navigateTo(NavigateToOptions(url = "/pages/health/newsDetail?id=" + item.newId.toString(10)))
            }
            // Logs the newId and then opens the same detail URL that openBanner builds.
            fun goArticleDetail(item: bannerItem) {
                console.log("点击的articleid", item.newId)
                navigateTo(NavigateToOptions(url = "/pages/health/newsDetail?id=" + item.newId.toString(10)))
            }
            // The list type is fixed at 4 in the query string, so this card always opens the same
            // list.
            fun goHealthLife() {
                navigateTo(NavigateToOptions(url = "/pages/health/newsList?type=4"))
            }
            fun goOutpatient() {
                navigateTo(NavigateToOptions(url = "/pages/home/outPatientRegistration"))
            }
            // The intention is appended as given, without encoding. The tool row passes "tip" or
            // "gps"; for example, "gps" gives
            // "/pages/profile/hospitalChoose?from=home&intention=gps".
            fun goNavigation(intention: String) {
                console.log("dd", intention)
                navigateTo(NavigateToOptions(url = "/pages/profile/hospitalChoose?from=home&intention=" + intention))
            }
            // Writes targetTab, skipNews and skipVersion, which are declared outside this class,
            // before calling reLaunch. reLaunch closes the current page stack and opens the index
            // page, instead of pushing a page as navigateTo does.
            fun goBaike() {
                targetTab.value = 3
                skipNews.value = true
                skipVersion.value = true
                reLaunch(ReLaunchOptions(url = "/pages/index/index"))
            }
            // Uses item.id as the id parameter, whereas notices and banners use newId.
            fun goBaikeDetail(item: newBaikeListItem) {
                navigateTo(NavigateToOptions(url = "/pages/health/newsDetail?id=" + item.id.toString(10)))
            }
            // Builds the same URL shape as goNavigation; the section header passes
            // "hospitalDetail" as the intention.
            fun goMoreHospital(intention: String) {
                navigateTo(NavigateToOptions(url = "/pages/profile/hospitalChoose?from=home&intention=" + intention))
            }
            // Both requests start back to back and neither waits for the other; each writes only
            // its own refs, so they can finish in any order.
            onMounted(fun() {
                fetchHomeData()
                fetchBannerData()
            }
            )
            onLoad(fun(options: OnLoadOptions) {}
            )
            // The returned closure is the render function. Because it reads the refs through
            // render, changes to any of them cause it to run again.
            return fun(): Any? {
                return render(banners, notices, ::goHealthLife, ::goOutpatient, ::goBaike, hospitals, baikeList, bannerLoaded, openBanner, ::goNoticeDetail, ::goNavigation, ::goMoreHospital, ::getDetail, ::goBaikeDetail)
            }
        }
        /**
         * Built lazily from styles0 the first time it is accessed, and then reused.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(
                styles0
            ))
        }
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        var props = _nP(_uM())
        var propsNeedCastKeys = _uA<String>()
        var components = _uM<String, CreateVueComponent>()
        /**
         * A getter, so each access builds a fresh map; styles reads it only once, through the lazy
         * delegate. The last-item entry turns off the bottom border that list-item sets, which
         * render uses on the final hospital row.
         */
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                return _uM("main-scroll-outer" to _pS(_uM("display" to "flex", "height" to "100%", "flexDirection" to "column", "overflow" to "hidden", "boxSizing" to "border-box")), "main-scroll" to _pS(_uM("height" to "100%", "width" to "100%", "boxSizing" to "border-box")), "status-bar" to _pS(_uM("width" to "100%", "height" to 20, "backgroundColor" to "#F5F5F5")), "banner-container" to _pS(_uM("marginTop" to 20, "marginLeft" to 20, "marginRight" to 20, "borderTopLeftRadius" to 10, "borderTopRightRadius" to 10, "borderBottomRightRadius" to 10, "borderBottomLeftRadius" to 10, "overflow" to "hidden", "height" to "360rpx")), "banner-swiper" to _pS(_uM("height" to "360rpx")), "banner-img" to _pS(_uM("width" to "100%", "height" to "100%")), "notice-bar" to _pS(_uM("flexDirection" to "row", "alignItems" to "center", "marginTop" to 10, "marginLeft" to 20, "marginRight" to 20, "borderTopLeftRadius" to 15, "borderTopRightRadius" to 15, "borderBottomRightRadius" to 15, "borderBottomLeftRadius" to 15, "backgroundImage" to "none", "backgroundColor" to "#ECF2FE")), "notice-icon" to _pS(_uM("width" to 50, "height" to 50)), "notice-swpier" to _pS(_uM("height" to 55, "marginLeft" to 15, "overflow" to "hidden")), "notice-text" to _pS(_uM("fontSize" to 14, "color" to "#666666", "height" to "100%", "maxWidth" to "500rpx", "lineHeight" to "50px", "whiteSpace" to "nowrap", "textOverflow" to "ellipsis")), "quick-links" to _pS(_uM("flexDirection" to "row", "justifyContent" to "space-between", "marginTop" to 10, "marginLeft" to 20, "marginRight" to 20, "borderTopLeftRadius" to 8, "borderTopRightRadius" to 8, "borderBottomRightRadius" to 8, "borderBottomLeftRadius" to 8, "paddingTop" to 10, "paddingRight" to 10, "paddingBottom" to 10, "paddingLeft" to 10, "overflow" to "hidden", "boxSizing" to "border-box", "backgroundColor" to "#FFFFFF")), "quick-card" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "height" to 80, "width" to "100%", "borderTopLeftRadius" to 5, "borderTopRightRadius" to 5, "borderBottomRightRadius" to 5, "borderBottomLeftRadius" to 5, "backgroundColor" to "#FFFFFF", "justifyContent" to "center", "position" to "relative", "marginRight:last-child" to "20rpx")), "bg-image" to _pS(_uM("position" to "absolute", "top" to 0, "left" to 0, "width" to "100%", "height" to "100%", "borderTopLeftRadius" to 5, "borderTopRightRadius" to 5, "borderBottomRightRadius" to 5, "borderBottomLeftRadius" to 5, "overflow" to "hidden")), "quick-card-content" to _pS(_uM("flexDirection" to "column", "alignItems" to "flex-start", "paddingLeft" to "100rpx", "position" to "absolute", "justifyContent" to "center", "zIndex" to 2, "width" to "100%", "height" to "100%")), "quick-title" to _pS(_uM("fontSize" to 16, "color" to "#555555", "marginBottom" to 5)), "quick-desc" to _pS(_uM("fontSize" to 12, "color" to "#ACB4C6", "overflow" to "hidden", "width" to "90%", "whiteSpace" to "nowrap", "textOverflow" to "ellipsis")), "tools-row" to _pS(_uM("flexDirection" to "row", "marginTop" to 10, "marginLeft" to 20, "marginRight" to 20, "backgroundColor" to "#FFFFFF", "borderTopLeftRadius" to 8, "borderTopRightRadius" to 8, "borderBottomRightRadius" to 8, "borderBottomLeftRadius" to 8, "paddingTop" to 10, "paddingRight" to 0, "paddingBottom" to 10, "paddingLeft" to 0)), "tool-item" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "flexDirection" to "column", "alignItems" to "center", "justifyContent" to "center")), "tool-icon" to _pS(_uM("width" to 50, "height" to 50, "marginBottom" to 5)), "tool-text" to _pS(_uM("fontSize" to 14, "color" to "#333333")), "section-card" to _pS(_uM("marginTop" to 10, "marginRight" to 20, "marginBottom" to 10, "marginLeft" to 20, "backgroundColor" to "#FFFFFF", "borderTopLeftRadius" to 8, "borderTopRightRadius" to 8, "borderBottomRightRadius" to 8, "borderBottomLeftRadius" to 8)), "section-header" to _pS(_uM("flexDirection" to "row", "alignItems" to "center", "justifyContent" to "space-between", "paddingTop" to 10, "paddingRight" to 20, "paddingBottom" to 10, "paddingLeft" to 20)), "section-title" to _pS(_uM("fontSize" to 18, "color" to "#333333", "fontWeight" to "bold")), "section-more" to _pS(_uM("flexDirection" to "row", "alignItems" to "center")), "more-text" to _pS(_uM("fontSize" to 14, "color" to "#333333")), "arrow-icon" to _pS(_uM("width" to 15, "height" to 15)), "hospital-list" to _pS(_uM("flexDirection" to "column", "paddingTop" to 10, "paddingRight" to 20, "paddingBottom" to 20, "paddingLeft" to 20)), "list-item" to _pS(_uM("flexDirection" to "row", "alignItems" to "center", "paddingTop" to 10, "paddingRight" to 0, "paddingBottom" to 10, "paddingLeft" to 0, "borderBottomWidth" to 1, "borderBottomStyle" to "solid", "borderBottomColor" to "#f0f0f0")), "last-item" to _pS(_uM("borderBottomWidth" to "medium", "borderBottomStyle" to "none", "borderBottomColor" to "#000000")), "hospital-icon" to _pS(_uM("width" to 70, "height" to 70, "marginRight" to 15, "borderTopLeftRadius" to 8, "borderTopRightRadius" to 8, "borderBottomRightRadius" to 8, "borderBottomLeftRadius" to 8)), "hospital-info" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "flexDirection" to "column", "justifyContent" to "center")), "hospital-name" to _pS(_uM("fontSize" to 16, "fontWeight" to 700, "color" to "#333333", "paddingBottom" to 4)), "hospital-address" to _pS(_uM("fontSize" to 13, "color" to "#999999", "paddingBottom" to 4, "whiteSpace" to "nowrap", "textOverflow" to "ellipsis")), "hospital-phone" to _pS(_uM("flexDirection" to "row", "justifyContent" to "flex-end")), "tel-icon" to _pS(_uM("width" to 18, "height" to 18, "marginRight" to 4)), "hospital-phone-text" to _pS(_uM("fontSize" to 13, "color" to "#999999")), "baike-item" to _pS(_uM("flexDirection" to "column", "paddingTop" to 10, "paddingRight" to 20, "paddingBottom" to 10, "paddingLeft" to 20)), "baike-img" to _pS(_uM("width" to "100%", "height" to 150)))
            }

        /**
         * Builds the page tree from the refs and callbacks passed in by setup; the openNotice
         * parameter receives goNoticeDetail. Whether the hospital and encyclopedia sections appear
         * depends only on the current list lengths.
         */
        private fun render(banners: Ref<UTSArray<bannerItem>>, notices: Ref<UTSArray<NoticeItem>>, goHealthLife: () -> Unit, goOutpatient: () -> Unit, goBaike: () -> Unit, hospitals: Ref<UTSArray<HospitalItem>>, baikeList: Ref<UTSArray<newBaikeListItem>>, bannerLoaded: Ref<Boolean>, openBanner: (item: bannerItem) -> Unit, openNotice: (item: NoticeItem) -> Unit, goNavigation: (intention: String) -> Unit, goMoreHospital: (intention: String) -> Unit, getDetail: (Id: Number) -> Unit, goBaikeDetail: (item: newBaikeListItem) -> Unit): Any {
            return _cE("view", _uM("class" to "main-scroll-outer"), _uA(
                _cE("scroll-view", _uM("class" to "main-scroll", "scroll-y" to true, "show-scrollbar" to false), _uA(
                    _cE("view", _uM("class" to "status-bar")),
                    _cE("view", _uM("class" to "banner-container"), _uA(
                        _cE("swiper", _uM("class" to "banner-swiper", "current" to 0, "circular" to true, "autoplay" to true, "interval" to "3000", "duration" to "500"), _uA(
                            _cE(Fragment, null, RenderHelpers.renderList(banners.value, fun(item, _, __index, _cached): Any {
                                // Each swiper item is keyed by the banner's id, so two banners
                                // with the same id would share a key.
                                return _cE("swiper-item", _uM("key" to item.id), _uA(
                                    if (isTrue(!bannerLoaded.value)) {
                                        _cE("image", _uM("key" to 0, "class" to "banner-img", "src" to "/static/home/banner_img.png", "mode" to "scaleToFill"))
                                    } else {
                                        _cE("image", _uM("key" to 1, "class" to "banner-img", "src" to item.picPath, "mode" to "scaleToFill", "lazy-load" to "", "style" to _nS(_uM("opacity" to if (bannerLoaded.value) {
                                            1
                                        } else {
                                            0
                                        })), "onClick" to fun(){
                                            // Passes the whole banner item; openBanner reads only
                                            // its newId.
                                            openBanner(item)
                                        }), null, 12, _uA(
                                            "src",
                                            "onClick"
                                        ))
                                    }
                                ))
                            }
                            ), 128)
                        ))
                    )),
                    _cE("view", _uM("class" to "notice-bar"), _uA(
                        _cE("image", _uM("class" to "notice-icon", "src" to "/static/home/home_speaker_new.png")),
                        _cE("swiper", _uM("class" to "notice-swpier", "vertical" to true, "autoplay" to true, "circular" to true), _uA(
                            _cE(Fragment, null, RenderHelpers.renderList(notices.value, fun(item, _, __index, _cached): Any {
                                // The whole swiper item is tappable and passes the notice to
                                // openNotice, while item-id carries the notice's newId.
                                return _cE("swiper-item", _uM("item-id" to item.newId, "onClick" to fun(){
                                    openNotice(item)
                                }), _uA(
                                    _cE("text", _uM("class" to "notice-text"), _tD(item.title), 1)
                                ), 8, _uA(
                                    "item-id",
                                    "onClick"
                                ))
                            }
                            ), 256)
                        ))
                    )),
                    _cE("view", _uM("class" to "quick-links"), _uA(
                        _cE("view", _uM("class" to "quick-card", "onClick" to goHealthLife), _uA(
                            _cE("image", _uM("src" to "/static/home/home_health_life.png", "class" to "bg-image")),
                            _cE("view", _uM("class" to "quick-card-content"), _uA(
                                _cE("text", _uM("class" to "quick-title"), "健康人生"),
                                _cE("text", _uM("class" to "quick-desc"), "我们与您一起迈入健康人生")
                            ))
                        )),
                        _cE("view", _uM("class" to "quick-card", "onClick" to goOutpatient, "style" to _nS(_uM("margin-left" to "10px"))), _uA(
                            _cE("image", _uM("src" to "/static/home/home_outpatient_registration.png", "class" to "bg-image")),
                            _cE("view", _uM("class" to "quick-card-content"), _uA(
                                _cE("text", _uM("class" to "quick-title"), "门诊挂号"),
                                _cE("text", _uM("class" to "quick-desc"), "检后专家门诊为您诊治")
                            ))
                        ), 4)
                    )),
                    _cE("view", _uM("class" to "tools-row"), _uA(
                        _cE("view", _uM("class" to "tool-item", "onClick" to fun(){
                            // The two navigation tools differ only in the intention string ("tip"
                            // or "gps") passed to goNavigation.
                            goNavigation("tip")
                        }), _uA(
                            _cE("image", _uM("class" to "tool-icon", "src" to "/static/home/home_tjxz.png")),
                            _cE("text", _uM("class" to "tool-text"), "体检须知")
                        ), 8, _uA("onClick")),
                        _cE("view", _uM("class" to "tool-item", "onClick" to fun(){
                            goNavigation("gps")
                        }), _uA(
                            _cE("image", _uM("class" to "tool-icon", "src" to "/static/home/home_yjdh.png")),
                            _cE("text", _uM("class" to "tool-text"), "一键导航")
                        ), 8, _uA("onClick")),
                        _cE("view", _uM("class" to "tool-item", "onClick" to goBaike), _uA(
                            _cE("image", _uM("class" to "tool-icon", "src" to "/static/home/home_jkbk.png")),
                            _cE("text", _uM("class" to "tool-text"), "健康百科")
                        ))
                    )),
                    if (hospitals.value.length > 0) {
                        _cE("view", _uM("key" to 0, "class" to "section-card"), _uA(_cE("view", _uM("class" to "section-header"), _uA(
                            _cE("text", _uM("class" to "section-title"), "体检预约"),
                            _cE("view", _uM("class" to "section-more", "onClick" to fun(){
                                // The "more" link reuses the hospital chooser with the fixed
                                // intention "hospitalDetail".
                                goMoreHospital("hospitalDetail")
                            }), _uA(
                                _cE("text", _uM("class" to "more-text"), "更多"),
                                _cE("image", _uM("class" to "arrow-icon", "src" to "/static/arrow_right_new.png"))
                            ), 8, _uA("onClick"))
                        )), _cE("view", _uM("class" to "hospital-list"), _uA(
                            _cE(Fragment, null, RenderHelpers.renderList(hospitals.value, fun(item, index, _, _cached): Any {
                                // The last-item class is set only on the row whose index equals
                                // length minus 1. For example, with three hospitals only index 2
                                // gets it, so that row loses its bottom border.
                                return _cE("view", _uM("key" to item.id, "class" to _nC(_uA("list-item", _uM("last-item" to numberEquals(index, hospitals.value.length - 1)))), "onClick" to fun(){
                                    // Passes only the hospital id, which getDetail places in the
                                    // detail page URL.
                                    getDetail(item.id)
                                }), _uA(
                                    _cE("image", _uM("src" to item.icon, "class" to "hospital-icon"), null, 8, _uA("src")),
                                    _cE("view", _uM("class" to "hospital-info"), _uA(
                                        _cE("text", _uM("class" to "hospital-name"), _tD(item.name), 1),
                                        _cE("text", _uM("class" to "hospital-address"), _tD(item.address), 1),
                                        _cE("view", _uM("class" to "hospital-phone"), _uA(
                                            _cE("image", _uM("src" to "/static/icon_tel.png", "class" to "tel-icon")),
                                            _cE("text", _uM("class" to "hospital-phone-text"), _tD(item.phone), 1)
                                        ))
                                    ))
                                ), 10, _uA("onClick"))
                            }
                            ), 128)
                        ))))
                    } else {
                        _cC("v-if", true)
                    },
                    if (baikeList.value.length > 0) {
                        _cE("view", _uM("key" to 1, "class" to "section-card"), _uA(_cE("view", _uM("class" to "section-header"), _uA(
                            _cE("text", _uM("class" to "section-title"), "健康百科"),
                            _cE("view", _uM("class" to "section-more", "onClick" to goBaike), _uA(
                                _cE("text", _uM("class" to "more-text"), "更多"),
                                _cE("image", _uM("class" to "arrow-icon", "src" to "/static/arrow_right_new.png"))
                            ))
                        )), _cE("view", null, _uA(
                            _cE(Fragment, null, RenderHelpers.renderList(baikeList.value, fun(item, _, __index, _cached): Any {
                                // Each row is keyed by the article id and shows only its picture;
                                // tapping it opens the detail page through goBaikeDetail.
                                return _cE("view", _uM("key" to item.id, "class" to "baike-item", "onClick" to fun(){
                                    goBaikeDetail(item)
                                }), _uA(
                                    _cE("image", _uM("class" to "baike-img", "src" to item.pic, "mode" to "scaleToFill"), null, 8, _uA("src"))
                                ), 8, _uA("onClick"))
                            }
                            ), 128)
                        ))))
                    } else {
                        _cC("v-if", true)
                    }
                ))
            ))
        }
    }
}
