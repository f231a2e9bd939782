/*
 * Builds a search page whose subject type, 1 or 2 from the subjectType load option, selects a
 * placeholder, a storage key and one of two history lists. Typing updates keyword, and confirming
 * runs onSearch, which flattens the data arrays under each typeData entry of the response into
 * listData. Tapping a result records it in the matching history list, persists that list
 * synchronously and navigates to the detail route, while tapping a history entry only navigates.
 * When listData is empty, the render function shows the history for the current type with a clear
 * action, and a tapped row stays highlighted for 300 ms.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.getStorageSync as uni_getStorageSync
import io.dcloud.uniapp.extapi.navigateTo as uni_navigateTo
import io.dcloud.uniapp.extapi.removeStorageSync as uni_removeStorageSync
import io.dcloud.uniapp.extapi.setStorageSync as uni_setStorageSync
import io.dcloud.uniapp.framework.OnLoadOptions
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.framework.onLoad
import io.dcloud.uniapp.runtime.UniInputEvent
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
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.unref
import io.dcloud.uniapp.vue.shared._nC
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uniapp.vue.shared.isTrue
import io.dcloud.uts.Map
import io.dcloud.uts.UTSAndroid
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
import io.dcloud.uts.setTimeout
import io.dcloud.uts.toString
import io.dcloud.uts.wrapUTSPromise

/**
 * Page component whose behaviour lives in the companion: setup creates the reactive state and
 * handlers and returns the render function, and styles supplies the class rules that function
 * refers to.
 */
open class GenPagesHealthSearch : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer) {}
    companion object {
        @Suppress("UNUSED_PARAMETER", "UNUSED_VARIABLE")
        var setup: (__props: GenPagesHealthSearch) -> Any? = fun(__props): Any? {
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesHealthSearch
            val _cache = __ins.renderCache
            // Read once at setup and never refreshed afterwards.
            val statusBarHeight = ref(getStatusBarHeight())
            val keyword = ref("");
            val listData = ref(UTSArray<SearchWord>());
            // Stays 0 until onLoad parses the option. While it is 0, saving does nothing and no
            // history block can render, because every check below compares against 1 or 2.
            val subjectType = ref<Number>(0);
            val defaultPlaceholder = ref("搜索关键字");
            // -1 means no row is highlighted. The same index is used for both the result rows and
            // the history rows, so it highlights the row at that position in whichever list is on
            // screen.
            val currentActiveIndex = ref<Number>(-1);
            // historyData1 mirrors the "diseaseHistory" storage key for type 1, and historyData2
            // mirrors "indicatorHistory" for type 2.
            val historyData1 = ref(UTSArray<SearchWord>());
            val historyData2 = ref(UTSArray<SearchWord>());
            // Only logs the text. keyword has already been updated by the inline handler placed
            // before this one in the input's onInput array.
            val onInput = fun(event: Any){
                console.log("输入内容:", keyword.value);
            }
            // Wraps the async body in a promise so it can serve as the input's onConfirm handler.
            val onSearch = fun(): UTSPromise<Unit> {
                return wrapUTSPromise(suspend w@{
                    console.log("执行搜索:", keyword.value);
                    // Whitespace-only input returns here without touching listData, so earlier
                    // results stay on screen.
                    if (keyword.value.trim() == "") return@w
                    console.log("搜索关键字：", keyword.value)
                    // The type is passed as a decimal string, so subjectType 2 is sent as "2".
                    val res = await(searchKnowledge(keyword.value.trim(), subjectType.value.toString(10))) as UTSJSONObject?
                    console.log("疾病库&指标库关键字搜索功能res：", res);
                    var datas: UTSJSONObject? = null
                    if (res != null) {
                        datas = res.getJSON("data")
                    }
                    console.log("datas：", datas);
                    var typeDatas: UTSArray<UTSJSONObject>? = null
                    if (datas != null) {
                        typeDatas = datas.getArray<UTSJSONObject>("typeData")
                    }
                    console.log("typeDatas：", typeDatas);
                    // If res is null, has no data object, or data has no typeData array, the
                    // search ends here and listData keeps its old contents.
                    if (typeDatas == null) return@w
                    // For example, typeData
                    // [{data:[{id:3,name:"A"}]},{data:[{id:7,name:"B"},{id:9}]}] yields
                    // [SearchWord(3,"A"), SearchWord(7,"B"), SearchWord(9,"")]. Group order and
                    // item order are kept, duplicates across groups are kept, and groups with no
                    // data array are skipped.
                    val tempList = UTSArray<SearchWord>()
                    var index: Number = 0
                    while (index < typeDatas.length) {
                        val dataList = typeDatas[index].getArray<UTSJSONObject>("data")
                        if (dataList != null) {
                            var i: Number = 0
                            while (i < dataList.length) {
                                val item = dataList[i]
                                // A null or absent id becomes 0 and a null or absent name becomes
                                // an empty string.
                                val id = item["id"] as Number? ?: 0
                                val name = item["name"] as String? ?: ""
                                tempList.push(SearchWord(id, name))
                                i++
                            }
                        }
                        index++
                    }
                    console.log("搜索结果列表：", tempList);
                    // Assigning a new array replaces the ref value in one step. A non-empty result
                    // also hides the history block, because that block requires listData to be
                    // empty.
                    listData.value = tempList;
                })
            }
            // Emptying listData brings back the history block for the current type, if that
            // history has any entries.
            val clearSearch = fun(){
                keyword.value = ""  // 清空搜索关键字
                listData.value = UTSArray<SearchWord>();
            }
            // Entries are de-duplicated by id only, so the name from the first save is kept and
            // entries stay in the order they were first tapped. The whole list is written to
            // storage even when nothing was added.
            fun gen_saveHistoryData_fn(item: SearchWord) {
                if (item == null) return  // 防止空值错误

                // A subjectType other than 1 or 2 matches neither branch, so nothing is recorded.
                if (numberEquals(subjectType.value, 1)) {
                    val exists = historyData1.value.some(fun(it: SearchWord): Boolean {
                        return numberEquals(it.id, item.id)
                    })
                    if (!exists) historyData1.value.push(item)  // 避免重复添加
                    // The whole array is written synchronously under the type's key, and onLoad
                    // later reads it back as an array of JSON objects.
                    uni_setStorageSync("diseaseHistory", historyData1.value)

                } else if (numberEquals(subjectType.value, 2)) {
                    val exists = historyData2.value.some(fun(it: SearchWord): Boolean {
                        return numberEquals(it.id, item.id)
                    })
                    if (!exists) historyData2.value.push(item)
                    uni_setStorageSync("indicatorHistory", historyData2.value)
                }
            }
            // Function reference so the local function can be called through a value like the
            // other handlers.
            val saveHistoryData = ::gen_saveHistoryData_fn
            // The order is: save to history, highlight the tapped row, schedule the highlight
            // reset, then navigate. The index refers to the position in listData.
            val onListItemClick = fun(item: SearchWord, index: Number){
                console.log("点击项:", item);
                saveHistoryData(item);  // 先执行保存逻辑
                currentActiveIndex.value = index;
                
                // 短暂保留点击高亮后复原
                setTimeout(fun(){
                    currentActiveIndex.value = -1;
                }, 300);
                
                // The URL is built by plain concatenation. For example, id 12, type 1 and name "X"
                // give "/pages/health/urlTemplate?id=12&type=1&name=X".
                uni_navigateTo(NavigateToOptions(
                    url = "/pages/health/urlTemplate?id=" + item.id.toString(10) + "&type=" + subjectType.value.toString(10) + "&name=" + item.name
                ));
            }
            // Same highlight and navigation steps as onListItemClick, but with no save step, so
            // the history contents and their order do not change.
            val onHistoryClick = fun(item: SearchWord, index: Number){
                console.log("历史记录点击项:", item);
                currentActiveIndex.value = index;
                
                // 短暂保留点击高亮后复原
                setTimeout(fun(){
                    currentActiveIndex.value = -1;
                }, 300);
                
                uni_navigateTo(NavigateToOptions(
                    url = "/pages/health/urlTemplate?id=" + item.id.toString(10) + "&type=" + subjectType.value.toString(10) + "&name=" + item.name
                ));
            }
            // Replaces the list with a new empty array and removes its storage key. Type 1 clears
            // the disease history, and every other value, including 0, clears the indicator
            // history.
            fun gen_clearHistory_fn() {
                console.log("清除搜索历史记录");
                if (numberEquals(subjectType.value, 1)) {
                    historyData1.value = UTSArray<SearchWord>();
                    uni_removeStorageSync("diseaseHistory");
                } else {
                    historyData2.value = UTSArray<SearchWord>();
                    uni_removeStorageSync("indicatorHistory");
                }
            }
            val clearHistory = ::gen_clearHistory_fn
            // Runs with the page query options. It sets subjectType and the placeholder, then
            // pushes stored history entries into the matching list, which is still empty at this
            // point.
            onLoad(fun(options: OnLoadOptions){
                // The option is cast to String before parsing, so "2" becomes 2.
                val subjectTypeValue = parseInt(options["subjectType"] as String)
                subjectType.value = subjectTypeValue;
                if (numberEquals(subjectTypeValue, 1)) {
                    defaultPlaceholder.value = "输入疾病名，例如：牙结石"
                    val saved = uni_getStorageSync("diseaseHistory");
                    console.log("saved1 值:", saved);
                    console.log("saved1 类型:", UTSAndroid.`typeof`(saved));
                    // Both a null result and an empty-string result are treated as "no saved
                    // history". Any other value is cast to an array whose elements are read as
                    // JSON objects.
                    if (saved != null && saved != "") {
                        // 直接遍历对象数组
                        val savedArray = saved as UTSArray<Any>
                        var index: Number = 0
                        while (index < savedArray.length) {
                            val item = savedArray[index] as UTSJSONObject
                            // A missing id becomes 0 and a missing name becomes "", the same
                            // fallbacks onSearch uses.
                            val id = item.getNumber("id") ?: 0  // 如果键可能丢失，使用 getNumber
                            val name = item.getString("name") ?: ""  // 如果键可能丢失，使用 getString
                            historyData1.value.push(SearchWord(id, name))
                            index++
                        }
                    }
                } else if (numberEquals(subjectTypeValue, 2)) {
                    defaultPlaceholder.value = "输入指标名，例如：收缩压"
                    val saved = uni_getStorageSync("indicatorHistory");
                    console.log("saved2 值:", saved);
                    console.log("saved2 类型:", UTSAndroid.`typeof`(saved));
                    // Same restore as the type 1 branch, applied to the indicator key and
                    // historyData2.
                    if (saved != null && saved != "") {
                        // 直接遍历对象数组
                        val savedArray = saved as UTSArray<Any>
                        var index: Number = 0
                        while (index < savedArray.length) {
                            val item = savedArray[index] as UTSJSONObject
                            val id = item.getNumber("id") ?: 0  // 如果键可能丢失，使用 getNumber
                            val name = item.getString("name") ?: ""  // 如果键可能丢失，使用 getString
                            historyData2.value.push(SearchWord(id, name))
                            index++
                        }
                    }
                }
            });
            // Render function that is re-run whenever a ref it reads changes. The child order is
            // status bar, navigation bar, search bar, then the scrolling list.
            return fun(): Any? {
                return _cE("view", _uM("class" to "page-container"), _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to (statusBarHeight.value + "px")))), null, 4),
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "搜索关键字")),
                    _cE("view", _uM("class" to "search-bar"), _uA(
                        _cE("view", _uM("class" to "search-input-wrapper"), _uA(
                            _cE("image", _uM("class" to "search-icon", "src" to "/static/health/search_icon.png")),
                            _cE("input", _uM("class" to "search-input", "modelValue" to keyword.value, "onInput" to _uA(fun(event: UniInputEvent){
                                // Copies the typed text into keyword before the shared onInput
                                // handler runs.
                                keyword.value = event.detail.value
                            }, onInput), "placeholder" to defaultPlaceholder.value, "placeholder-style" to "color:#999;font-size:13px;", "maxlength" to 50, "confirm-type" to "search", "onConfirm" to onSearch), null, 40, _uA("modelValue", "onInput", "placeholder")),
                            if (keyword.value != "") {
                                // The clear icon is present only while keyword is non-empty, and
                                // tapping it runs clearSearch.
                                _cE("image", _uM("key" to 0, "class" to "search-icon", "src" to "/static/health/btn_delete.png", "onClick" to clearSearch))
                            } else {
                                _cC("v-if", true)
                            }
                        ))
                    )),
                    _cE("scroll-view", _uM("class" to "list-scroll", "scroll-y" to ""), _uA(
                        _cE(Fragment, null, RenderHelpers.renderList(listData.value, fun(item, index, __index, _cached): Any {
                            // Rows use their index as key. The item-active class is added when the
                            // index equals currentActiveIndex, so tapping row 2 shades that row
                            // until the 300 ms timer resets the index to -1.
                            return _cE("view", _uM("key" to index, "class" to _nC(_uA("list-item", _uM("item-active" to numberEquals(currentActiveIndex.value, index)))), "onClick" to fun(){
                                onListItemClick(item, index)
                            }), _uA(
                                _cE("text", _uM("class" to "item-text"), _tD(item.name), 1)
                            ), 10, _uA("onClick"))
                        }), 128),
                        if (isTrue(numberEquals(listData.value.length, 0) && historyData1.value.length > 0 && numberEquals(subjectType.value, 1))) {
                            // History block for type 1. It renders only when there are no results,
                            // historyData1 is non-empty and subjectType is 1; otherwise the type 2
                            // check below is tried.
                            _cE("view", _uM("key" to 0), _uA(
                                _cE(Fragment, null, RenderHelpers.renderList(historyData1.value, fun(item, index, __index, _cached): Any {
                                    return _cE("view", _uM("key" to index, "class" to _nC(_uA("list-item", _uM("item-active" to numberEquals(currentActiveIndex.value, index)))), "onClick" to fun(){
                                        onHistoryClick(item, index)
                                    }), _uA(
                                        _cE("text", _uM("class" to "item-text"), _tD(item.name), 1)
                                    ), 10, _uA("onClick"))
                                }), 128),
                                _cE("view", _uM("class" to "clear-item", "onClick" to clearHistory), _uA(
                                    _cE("text", _uM("class" to "clear-text"), "清除历史记录")
                                ))
                            ))
                        } else if (isTrue(numberEquals(listData.value.length, 0) && historyData2.value.length > 0 && numberEquals(subjectType.value, 2))) {
                            // Type 2 counterpart, using key 1 so the two history blocks are
                            // treated as different nodes.
                            _cE("view", _uM("key" to 1), _uA(
                                _cE(Fragment, null, RenderHelpers.renderList(historyData2.value, fun(item, index, __index, _cached): Any {
                                    return _cE("view", _uM("key" to index, "class" to _nC(_uA("list-item", _uM("item-active" to numberEquals(currentActiveIndex.value, index)))), "onClick" to fun(){
                                        onHistoryClick(item, index)
                                    }), _uA(
                                        _cE("text", _uM("class" to "item-text"), _tD(item.name), 1)
                                    ), 10, _uA("onClick"))
                                }), 128),
                                _cE("view", _uM("class" to "clear-item", "onClick" to clearHistory), _uA(
                                    _cE("text", _uM("class" to "clear-text"), "清除历史记录")
                                ))
                            ))
                        } else {
                            // Comment placeholder rendered when neither history block applies, for
                            // example while results are shown.
                            _cC("v-if", true)
                        },
                        _cE("view", _uM("class" to "empty-tip"))
                    ))
                ))
            }
        }
        /**
         * Computed lazily once from styles0 on first access.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(
                styles0
            ))
        }
        /**
         * The getter builds a new map on every read, and styles reads it only when it initialises.
         */
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                // The keys match the class names used in the render function. item-active appears
                // alongside list-item on a tapped row and changes its background from #ffffff to
                // #e0e0e0.
                return _uM("page-container" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "flexDirection" to "column", "backgroundColor" to "#f0f0f0")), "search-bar" to _pS(_uM("height" to 60, "paddingTop" to 8, "paddingRight" to 20, "paddingBottom" to 8, "paddingLeft" to 20, "backgroundColor" to "#ffffff", "justifyContent" to "center")), "search-input-wrapper" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "flexDirection" to "row", "alignItems" to "center", "backgroundColor" to "#f5f5f5", "borderTopLeftRadius" to 10, "borderTopRightRadius" to 10, "borderBottomRightRadius" to 10, "borderBottomLeftRadius" to 10, "paddingLeft" to 18)), "search-icon" to _pS(_uM("width" to 15, "height" to 15, "marginRight" to 6)), "search-input" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "height" to 60, "fontSize" to 13, "color" to "#333333", "backgroundColor" to "rgba(0,0,0,0)", "borderTopWidth" to "medium", "borderRightWidth" to "medium", "borderBottomWidth" to "medium", "borderLeftWidth" to "medium", "borderTopStyle" to "none", "borderRightStyle" to "none", "borderBottomStyle" to "none", "borderLeftStyle" to "none", "borderTopColor" to "#000000", "borderRightColor" to "#000000", "borderBottomColor" to "#000000", "borderLeftColor" to "#000000")), "list-scroll" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "width" to "100%", "backgroundColor" to "#ffffff")), "list-item" to _pS(_uM("paddingTop" to "24rpx", "paddingRight" to "30rpx", "paddingBottom" to "24rpx", "paddingLeft" to "30rpx", "borderBottomWidth" to "1rpx", "borderBottomStyle" to "solid", "borderBottomColor" to "#e0e0e0", "backgroundColor" to "#ffffff")), "item-text" to _pS(_uM("fontSize" to "28rpx", "color" to "#333333")), "empty-tip" to _pS(_uM("paddingTop" to "100rpx", "paddingRight" to 0, "paddingBottom" to "100rpx", "paddingLeft" to 0, "textAlign" to "center", "color" to "#999999", "fontSize" to "28rpx")), "item-active" to _pS(_uM("backgroundColor" to "#e0e0e0")), "clear-text" to _pS(_uM("fontSize" to "30rpx", "color" to "#ff0000", "textAlign" to "center", "borderBottomWidth" to "medium", "borderBottomStyle" to "none", "borderBottomColor" to "#000000")), "clear-item" to _pS(_uM("paddingTop" to "24rpx", "paddingRight" to 0, "paddingBottom" to "24rpx", "paddingLeft" to 0, "textAlign" to "center", "backgroundColor" to "#ffffff")))
            }
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        /**
         * Declares no props, so the page gets its input only from the load options read in onLoad.
         */
        var props = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = UTSArray()
        /**
         * No child components are registered here; the navigation bar is passed to the render as a
         * component class value instead.
         */
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
