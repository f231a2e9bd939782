/*
 * Shows a two-pane health knowledge browser: categories on the left and the items of the selected
 * category on the right. On load, the page reads the "type" option, which sets the subject type
 * and the title, and then calls loadKnowledge. loadKnowledge awaits getKnowledgeByType, and
 * getTypeData converts the returned "typeData" entries into categoryList. detailList is recomputed
 * from categoryList and currentIndex, so tapping a category only has to change currentIndex.
 * Tapping the search bar or an item navigates to another page and carries subjectType in the query
 * string, and the companion object also holds the page's static style table.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.hideLoading as uni_hideLoading
import io.dcloud.uniapp.extapi.navigateTo as uni_navigateTo
import io.dcloud.uniapp.extapi.showLoading as uni_showLoading
import io.dcloud.uniapp.framework.OnLoadOptions
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.framework.onLoad
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.Fragment
import io.dcloud.uniapp.vue.RenderHelpers
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._cV
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.computed
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.unref
import io.dcloud.uniapp.vue.shared._nC
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSPromise
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts.await
import io.dcloud.uts.compareTo
import io.dcloud.uts.console
import io.dcloud.uts.inc
import io.dcloud.uts.numberEquals
import io.dcloud.uts.parseInt
import io.dcloud.uts.plus
import io.dcloud.uts.toString
import io.dcloud.uts.wrapUTSPromise

import uts.sdk.modules.DCloudUniShowLoading.ShowLoadingOptions

/**
 * Page subclass with no behaviour of its own: the reactive state, handlers and render function are
 * all built by the companion's setup closure.
 */
open class GenPagesHealthKnowledge : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer) {}

    companion object {
        @Suppress("UNUSED_PARAMETER", "UNUSED_VARIABLE")
        var setup: (__props: GenPagesHealthKnowledge) -> Any? = fun(__props): Any? {
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesHealthKnowledge
            val _cache = __ins.renderCache
            // Read once at setup; the status-bar spacer's height is this value with "px" appended.
            val statusBarHeight = ref(getStatusBarHeight())
            // Stays 0 until onLoad runs, so the search and detail URLs use whatever value onLoad
            // stored.
            val subjectType = ref<Number>(0)
            val knowledgeList = ref(UTSArray<Any>())
            val title = ref("疾病库")
            val collectService = ref("")
            // Replaced as a whole by loadKnowledge after each successful load, never appended to.
            val categoryList = ref<UTSArray<TypeDataItem>>(UTSArray<TypeDataItem>())
            // Index into categoryList of the selected category, starting at 0 so the first
            // category is shown; a new categoryList does not reset it.
            val currentIndex = ref<Number>(0)
            // Returns an empty list when there are no categories or the index is past the end,
            // e.g. 3 categories with currentIndex 5 gives an empty right pane instead of an
            // out-of-range read.
            val detailList = computed(fun(): UTSArray<IndexDetail> {
                if (categoryList.value.length > 0 && currentIndex.value < categoryList.value.length) {
                    return categoryList.value[currentIndex.value].data
                }
                return UTSArray<IndexDetail>()
            })
            val onSearchClick = fun() {
                // With subjectType 2 the URL becomes "/pages/health/search?&subjectType=2";
                // toString(10) writes the number in decimal.
                val s = "/pages/health/search?&subjectType=" + subjectType.value.toString(10)
                uni_navigateTo(NavigateToOptions(url = s))
            }
            // Setting currentIndex is enough to switch the right pane, because detailList and both
            // active-class checks depend on it.
            val onCategoryClick = fun(item: TypeDataItem, index: Number) {
                currentIndex.value = index
                console.log("index", index)
            }
            // Compares by numeric value; the left list calls it twice per row, once for the row's
            // active class and once for its text's active class.
            val isCategoryActive = fun(index: Number): Boolean {
                return numberEquals(currentIndex.value, index)
            }
            val onDetailClick = fun(item: IndexDetail) {
                console.log("查看疾病：", item)
                // For id 15, subjectType 1 and name "A", this opens
                // "/pages/health/urlTemplate?id=15&type=1&name=A"; the name is appended as it
                // stands.
                uni_navigateTo(NavigateToOptions(url = "/pages/health/urlTemplate?id=" + item.id.toString(10) + "&type=" + subjectType.value.toString(10) + "&name=" + item.name))
            }

            // Converts the raw "typeData" entries into categories with their detail items
            fun gen_getTypeData_fn(arr: UTSArray<UTSJSONObject>): UTSArray<TypeDataItem> {
                // Output has one category per input entry, in input order.
                var typeData = UTSArray<TypeDataItem>()
                var i: Number = 0
                while (i < arr.length) {
                    var item = arr[i]
                    // A missing or null "belong" becomes an empty label.
                    var belong = item["belong"] as String?
                    val tempData = item["data"] as UTSArray<*>?
                    var data1 = UTSArray<IndexDetail>()
                    // Without a "data" array the category is still added, with an empty item list.
                    if (tempData != null) {
                        var k: Number = 0
                        while (k < tempData.length) {
                            // Each element of "data" must be a JSON object, or the cast throws and
                            // the exception reaches loadKnowledge's catch.
                            var data = tempData[k] as UTSJSONObject
                            // Missing fields fall back to defaults: {"id": 7} becomes
                            // IndexDetail(id = 7, name = "").
                            var id = data["id"] as Number?
                            var name = data["name"] as String?
                            data1.push(IndexDetail(id = id ?: 0, name = name ?: ""))
                            k++
                        }
                    }
                    // A missing label and an empty item list still yield a valid TypeDataItem.
                    var data2 = TypeDataItem(belong = belong ?: "", data = data1)
                    typeData.push(data2)
                    i++
                }
                return typeData
            }
            // Binds the local function to a value so that loadKnowledge calls it like the other
            // handlers.
            val getTypeData = ::gen_getTypeData_fn

            // Shows a loading indicator, fetches data for the given type and, on success, replaces
            // categoryList; each path out of the body, including the catch, hides the indicator.
            fun gen_loadKnowledge_fn(type: String): UTSPromise<Unit> {
                return wrapUTSPromise(suspend w@{
                    try {
                        uni_showLoading(ShowLoadingOptions(title = "加载中..."))
                        // Suspends until the request's promise settles; a rejection is thrown here
                        // and handled by the catch below.
                        val res = await(getKnowledgeByType(type))
                        // A missing code counts as -1, so only an explicit 0 is treated as
                        // success; any other code leaves categoryList as it was.
                        val code = res.getNumber("code") ?: -1
                        console.log("res:", res)
                        if (numberEquals(code, 0)) {
                            // Reads data.typeData; a missing "data" object or "typeData" array
                            // both lead to null.
                            var ja = res.getJSON("data")?.getArray<UTSJSONObject>("typeData")
                            // Returns early and hides the loading indicator, keeping whatever
                            // categories are already shown.
                            if (ja == null) {
                                uni_hideLoading(null)
                                return@w
                            }
                            val typeData = getTypeData(ja)
                            console.log("ja:", ja)
                            console.log("typeData:", typeData)
                            // Assigning a new array recomputes detailList with the unchanged
                            // currentIndex.
                            categoryList.value = typeData
                            uni_hideLoading(null)
                        } else {
                            uni_hideLoading(null)
                        }
                    } catch (e: Throwable) {
                        console.error("加载异常", e)
                        uni_hideLoading(null)
                    }
                })
            }
            // Bound the same way as getTypeData; onLoad starts loading through this value.
            val loadKnowledge = ::gen_loadKnowledge_fn

            // Needs a "type" page option: a missing option makes the String cast throw before
            // anything loads.
            onLoad(fun(option: OnLoadOptions) {
                // For the query value "2", type becomes 2, which is used both for subjectType and
                // for choosing the title.
                val type = parseInt(option["type"] as String)
                subjectType.value = type
                if (numberEquals(parseInt(option["type"] as String), 1)) {
                    // Types 1 and 2 each set their own title; any other type keeps the initial
                    // title.
                    title.value = "疾病库"
                }
                if (numberEquals(parseInt(option["type"] as String), 2)) {
                    title.value = "指标库"
                }
                // Sends the parsed number back as a decimal string, so "02" in the query is
                // requested as "2".
                loadKnowledge(type.toString(10))
            })
            // Renders the status-bar spacer, the navigation bar, the search bar and the two list
            // panes from the current reactive values.
            return fun(): Any? {
                return _cE("view", _uM("class" to "page-container"), _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to statusBarHeight.value + "px"))), null, 4),
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to title.value), null, 8, _uA(
                        "title"
                    )),
                    _cE("view", _uM("class" to "search-bar", "onClick" to fun(){
                        // The whole search bar acts as a button that navigates to the search page;
                        // nothing here takes text input.
                        onSearchClick()
                    }), _uA(
                        _cE("view", _uM("class" to "search-input-wrapper"), _uA(
                            _cE("image", _uM("class" to "search-icon", "src" to "/static/health/search_icon.png")),
                            _cE("text", _uM("style" to _nS(_uM("color" to "#999", "font-size" to "13px"))), "搜索关键字", 4)
                        ))
                    ), 8, _uA(
                        "onClick"
                    )),
                    _cE("view", _uM("class" to "content-area"), _uA(
                        _cE("list-view", _uM("class" to "left-list", "ref" to "leftList"), _uA(
                            _cE(Fragment, null, RenderHelpers.renderList(categoryList.value, fun(item, index, __index, _cached): Any {
                                return _cE("list-item", _uM("key" to index, "onClick" to fun(){
                                    onCategoryClick(item, index)
                                }), _uA(
                                    _cE("view", _uM("class" to _nC(_uA("category-item", _uM("category-item-active" to isCategoryActive(index))))), _uA(
                                        _cE("text", _uM("class" to _nC(_uA("category-text", _uM("category-text-active" to isCategoryActive(index))))), _tD(item.belong), 3)
                                    ), 2)
                                ), 8, _uA(
                                    "onClick"
                                ))
                            }), 128)
                        ), 512),
                        _cE("list-view", _uM("class" to "right-list"), _uA(
                            _cE(Fragment, null, RenderHelpers.renderList(detailList.value, fun(item, __key, __index, _cached): Any {
                                // Each row is keyed by the item's id.
                                return _cE("list-item", _uM("key" to item.id), _uA(
                                    _cE("view", _uM("class" to "article-item", "onClick" to fun(){
                                        onDetailClick(item)
                                    }), _uA(
                                        _cE("text", _uM("class" to "article-title"), _tD(item.name), 1)
                                    ), 8, _uA(
                                        "onClick"
                                    ))
                                ))
                            }), 128)
                        ))
                    ))
                ))
            }
        }
        /**
         * Built on first access from styles0 by _nCS and then kept for the life of the class.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(
                _uA(
                    styles0
                )
            )
        }
        /**
         * This getter builds a new map on each call; the shown code reads it only once, through
         * the lazy styles.
         */
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                return _uM(
                    "page-container" to _pS(
                        _uM(
                            "flexGrow" to 1,
                            "flexShrink" to 1,
                            "flexBasis" to "0%",
                            "backgroundColor" to "#ffffff",
                            "flexDirection" to "column"
                        )
                    ),
                    "search-bar" to _pS(
                        _uM(
                            "height" to 44,
                            "paddingTop" to 8,
                            "paddingRight" to 20,
                            "paddingBottom" to 8,
                            "paddingLeft" to 20,
                            "backgroundColor" to "#ffffff",
                            "justifyContent" to "center"
                        )
                    ),
                    "search-input-wrapper" to _pS(
                        _uM(
                            "flexGrow" to 1,
                            "flexShrink" to 1,
                            "flexBasis" to "0%",
                            "flexDirection" to "row",
                            "alignItems" to "center",
                            "backgroundColor" to "#f5f5f5",
                            "borderTopLeftRadius" to 18,
                            "borderTopRightRadius" to 18,
                            "borderBottomRightRadius" to 18,
                            "borderBottomLeftRadius" to 18,
                            "paddingLeft" to 18
                        )
                    ),
                    "search-icon" to _pS(
                        _uM(
                            "width" to 15,
                            "height" to 15,
                            "marginRight" to 6
                        )
                    ),
                    "search-input" to _pS(
                        _uM(
                            "flexGrow" to 1,
                            "flexShrink" to 1,
                            "flexBasis" to "0%",
                            "height" to 30,
                            "fontSize" to 13,
                            "color" to "#333333",
                            "backgroundColor" to "rgba(0,0,0,0)",
                            "borderTopWidth" to "medium",
                            "borderRightWidth" to "medium",
                            "borderBottomWidth" to "medium",
                            "borderLeftWidth" to "medium",
                            "borderTopStyle" to "none",
                            "borderRightStyle" to "none",
                            "borderBottomStyle" to "none",
                            "borderLeftStyle" to "none",
                            "borderTopColor" to "#000000",
                            "borderRightColor" to "#000000",
                            "borderBottomColor" to "#000000",
                            "borderLeftColor" to "#000000"
                        )
                    ),
                    "content-area" to _pS(
                        _uM(
                            "flexGrow" to 1,
                            "flexShrink" to 1,
                            "flexBasis" to "0%",
                            "flexDirection" to "row",
                            "marginTop" to 10,
                            "justifyContent" to "space-between"
                        )
                    ),
                    "left-list" to _pS(
                        _uM(
                            "flexGrow" to 1,
                            "flexShrink" to 1,
                            "flexBasis" to "0%",
                            "backgroundColor" to "#F1F2F4"
                        )
                    ),
                    "right-list" to _pS(
                        _uM(
                            "flexGrow" to 2,
                            "flexShrink" to 1,
                            "flexBasis" to "0%",
                            "marginTop" to 0,
                            "marginRight" to "16rpx",
                            "marginBottom" to 0,
                            "marginLeft" to "16rpx",
                            "backgroundColor" to "#ffffff"
                        )
                    ),
                    "category-item" to _pS(
                        _uM(
                            "height" to 44,
                            "justifyContent" to "center",
                            "alignItems" to "center"
                        )
                    ),
                    "category-item-active" to _pS(
                        _uM(
                            "backgroundColor" to "#ffffff",
                            "borderLeftWidth" to 3,
                            "borderLeftStyle" to "solid",
                            "borderLeftColor" to "#3380EA"
                        )
                    ),
                    "category-text" to _pS(
                        _uM(
                            "fontSize" to 14,
                            "color" to "#555555"
                        )
                    ),
                    "category-text-active" to _pS(
                        _uM(
                            "color" to "#3380EA"
                        )
                    ),
                    "article-item" to _pS(
                        _uM(
                            "paddingTop" to 12,
                            "paddingRight" to 16,
                            "paddingBottom" to 12,
                            "paddingLeft" to 16,
                            "borderBottomWidth" to 1,
                            "borderBottomStyle" to "solid",
                            "borderBottomColor" to "#e0e0e0",
                            "flexDirection" to "column"
                        )
                    ),
                    "article-title" to _pS(
                        _uM(
                            "fontSize" to 15,
                            "color" to "#006291",
                            "fontWeight" to 500,
                            "marginBottom" to 4
                        )
                    )
                )
            }
        /**
         * Component options: no injections, no emitted events, no props and no registered child
         * components; the navigation bar is referenced directly in the render function.
         */
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        /**
         * _nP normalizes an empty prop map, so the page declares no props and propsNeedCastKeys
         * stays empty.
         */
        var props = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = _uA()
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
