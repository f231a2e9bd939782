/*
 * Shows a page listing examinees fetched from getCheckUserList and lets the user add, edit, delete
 * or pick one. The page has two modes, chosen in onLoad: in manage mode, the default, tapping a
 * row opens the update page with that row. When the load option INTENSION is "appoint", the page
 * switches to import mode: tapping a row sends its fields through the global "importExaminer"
 * event and goes back, but only if its sex matches the "sex" option. Refs hold all shared state
 * and are read by the render function, and a global "refresh" event reloads the list until the
 * page unloads.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.`$emit` as uni__emit
import io.dcloud.uniapp.extapi.`$off` as uni__off
import io.dcloud.uniapp.extapi.`$on` as uni__on
import io.dcloud.uniapp.extapi.navigateBack as uni_navigateBack
import io.dcloud.uniapp.extapi.navigateTo as uni_navigateTo
import io.dcloud.uniapp.extapi.showModal as uni_showModal
import io.dcloud.uniapp.extapi.showToast as uni_showToast
import io.dcloud.uniapp.framework.OnLoadOptions
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.framework.onLoad
import io.dcloud.uniapp.framework.onUnload
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.Fragment
import io.dcloud.uniapp.vue.RenderHelpers
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.unref
import io.dcloud.uniapp.vue._cC
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._cV
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uniapp.vue.shared.isTrue
import io.dcloud.uts.JSON
import io.dcloud.uts.Map
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts._uO
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSPromise
import io.dcloud.uts.wrapUTSPromise
import io.dcloud.uts.await
import io.dcloud.uts.encodeURIComponent
import io.dcloud.uts.console
import io.dcloud.uts.plus
import io.dcloud.uts.compareTo
import io.dcloud.uts.inc
import io.dcloud.uts.toString
import uts.sdk.modules.DCloudUniModal.ShowModalOptions
import uts.sdk.modules.DCloudUniPrompt.ShowToastOptions

/**
 * Page subclass whose behaviour is built entirely in the companion's setup; the constructor only
 * passes the component instance and renderer on to Page.
 */
open class GenPagesProfileExaminerManage : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer) {
    }
    companion object {
        @Suppress("UNUSED_PARAMETER", "UNUSED_VARIABLE")
        var setup = fun(__props: GenPagesProfileExaminerManage): Any {
            val __ins = getCurrentInstance()!!;
            val _ctx = __ins.proxy as GenPagesProfileExaminerManage;
            val _cache = __ins.renderCache;
            // Used as the pixel height of the status-bar spacer at the top of the page.
            val statusBarHeightRef = ref(getStatusBarHeight());
            val titleRef = ref("受检人管理");
            // 是否可以用来修改受检人
            val isModifyRef = ref(true);
            val examineeListRef = ref<UTSArray<MExaminer>>(UTSArray<MExaminer>());
            // Stays empty in manage mode; in import mode it holds the load option and is compared
            // as a plain string with each tapped row's sex.
            val sexRef = ref("");
            // Opens the update page with no item query, unlike a row tap in manage mode.
            val onAddClick = fun() {
                uni_navigateTo(NavigateToOptions(url = "/pages/profile/updateExaminer"));
            }
            ;
            // 清空后重新拉取受检人列表，请求或解析失败时保持空列表
            fun gen_fetchExaminerData_fn(): UTSPromise<Unit> {
                return wrapUTSPromise(suspend w@{
                    val res: UTSJSONObject
                    // The list is emptied before the request is awaited, so old rows disappear
                    // while loading and stay gone if the request fails.
                    examineeListRef.value = UTSArray<MExaminer>();
                    try {
                        // A rejected request, or a result that is not a JSON object, is caught
                        // here and ends the call early.
                        res = await(getCheckUserList()) as UTSJSONObject;
                    } catch (e: Throwable) {
                        return@w;
                    }
                    try {
                        // 获取rows数组
                        val rows = res.getJSON("data")?.getArray<UTSJSONObject>("rows");
                        // The expected shape is data.rows; if either level is missing, nothing is
                        // added and the list stays empty.
                        if (rows != null) {
                            var i: Number = 0;
                            while (i < rows.length) {
                                val row = rows[i];
                                // Missing fields get defaults: strings become "", booleans false,
                                // and a missing id becomes "0"; a numeric id of 42 becomes the
                                // string "42".
                                val item = MExaminer(id = (row.getNumber("id") ?: 0).toString(10), realname = row.getString("realname") ?: "", sex = row.getString("sex") ?: "", idCard = row.getString("idCard") ?: "", mobile = row.getString("mobile") ?: "", nation = row.getString("nation") ?: "", education = row.getString("education") ?: "", profession = row.getString("profession") ?: "", isMarried = row.getBoolean("isMarried") ?: false, isPregnancy = row.getBoolean("isPregnancy") ?: false);
                                // Pushing into the ref's array is what the render function's list
                                // loop reads.
                                examineeListRef.value.push(item);
                                i++;
                            }
                        }
                    } catch (e: Throwable) {}
                }
                );
            }
            // Callable as a plain function returning the promise; only onRefresh passes that
            // promise on, and the other callers ignore it.
            val fetchExaminerData = ::gen_fetchExaminerData_fn;
            // Deletes only after the user confirms in the modal; the log line below runs as soon
            // as the modal is shown, before any choice is made.
            val onExaminerLongPress = fun(item: MExaminer) {
                uni_showModal(ShowModalOptions(content = "您确定要删除该受检人吗？", confirmColor = "#277FFD", success = fun(res){
                    if (res.confirm) {
                        // The id passed is the string built during fetching, so a row that had no
                        // id sends "0".
                        deleteCheckUser(item.id).then(fun(){
                            // On success the list is reloaded from the server rather than edited
                            // locally, so the shown rows match what the server returns.
                            uni_showToast(ShowToastOptions(title = "删除成功", icon = "success"));
                            // 重新刷新受检人
                            fetchExaminerData();
                        }
                        ).`catch`(fun(){
                            uni_showToast(ShowToastOptions(title = "删除失败", icon = "none"));
                        }
                        );
                    } else if (res.cancel) {}
                }
                ));
                console.log("执行长按删除")
            }
            ;
            // Behaviour depends on isModifyRef: manage mode navigates to the update page, while
            // import mode returns the row's data to the previous page.
            val onExaminerClick = fun(item: MExaminer) {
                console.log("++++", isModifyRef.value)
                // 如果是修改受检人
                if (isModifyRef.value) {
                    console.log("-----修改--------")
                    if (item.id == null) {
                        return;
                    }
                    // The whole item is JSON-serialized and URI-encoded so it can travel as the
                    // single query parameter "item".
                    uni_navigateTo(NavigateToOptions(url = "/pages/profile/updateExaminer?item=" + encodeURIComponent(JSON.stringify(item))));
                } else {
                    console.log("-----导入受检人 点击带回数据到预约页面");
                    // 如果是导入页面，点击框体返回正常数据到预约页面
                    val importData = _uO("realname" to item.realname, "idCard" to item.idCard, "mobile" to item.mobile, "sex" to item.sex, "nation" to item.nation, "education" to item.education, "profession" to item.profession, "isMarried" to item.isMarried, "isPregnancy" to item.isPregnancy);
                    // The check runs after importData is built; on a mismatch the user gets a
                    // toast and stays on this page, and no event is sent.
                    if (sexRef.value != item.sex) {
                        uni_showToast(ShowToastOptions(title = "受检人性别与当前套餐不符", icon = "none"));
                        return;
                    }
                    // The event is emitted before navigating back, so the data has already been
                    // sent when this page closes.
                    uni__emit("importExaminer", importData);
                    uni_navigateBack(null);
                }
            }
            ;
            // Held in one val so the same function reference is passed to both uni__on and
            // uni__off; a new lambda in either place would leave the listener registered.
            val onRefresh = fun(): UTSPromise<Unit> {
                return fetchExaminerData();
            };
            onLoad(fun(options: OnLoadOptions) {
                // 如果是预约页面，则显示标头为“导入受检人”标题
                if (options["INTENSION"] as String == "appoint") {
                    titleRef.value = "导入受检人";
                    // 控制受检人列表不可编辑
                    isModifyRef.value = false
                    // Saved for the sex check in onExaminerClick.
                    sexRef.value = options["sex"] as String;
                }
                // The list is fetched in both modes, and while the page is loaded every "refresh"
                // event triggers another full reload.
                fetchExaminerData();
                // 刷新事件
                uni__on("refresh", onRefresh);
            }
            );
            // The refresh listener added in onLoad is removed when the page closes.
            onUnload(fun(){
                uni__off("refresh", onRefresh)
            })
            // Builds the status-bar spacer, the custom nav bar showing titleRef, the add button,
            // and a vertical scroll list with one row per examinee.
            return fun(): Any? {
                return _cE("view", _uM("class" to "page-container"), _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to (statusBarHeightRef.value + "px")))), null, 4),
                    _cV((unref(GenComponentsCustomNavBarClass)), _uM("title" to titleRef.value), null, 8, _uA(
                        "title"
                    )),
                    _cE("view", _uM("class" to "add-button", "onClick" to onAddClick), _uA(
                        _cE("view", _uM("class" to ""), _uA(
                            _cE("image", _uM("class" to "add-icon", "src" to "/static/icon_add_examiner.png", "mode" to "aspectFit"))
                        )),
                        _cE("view", _uM("class" to ""), _uA(
                            _cE("text", _uM("class" to "add-text"), "新增受检人")
                        ))
                    )),
                    _cE("scroll-view", _uM("class" to "list-scroll", "scroll-y" to "", "show-scrollbar" to false), _uA(
                        _cE(Fragment, null, RenderHelpers.renderList(examineeListRef.value, fun(item, index, __index, _cached): Any {
                            // Rows are keyed by their position in the list; tap and long-press
                            // each close over that row's item.
                            return _cE("view", _uM("key" to index, "class" to "list-item", "onClick" to fun(){
                                onExaminerClick(item)
                            }
                            , "onLongpress" to fun(){
                                onExaminerLongPress(item)
                            }), _uA(
                                _cE("view", _uM("class" to "item-left"), _uA(
                                    _cE("view", _uM("class" to "first-row"), _uA(
                                        _cE("text", _uM("class" to "item-name"), _tD(item.realname), 1),
                                        _cE("text", _uM("class" to "item-text"), _tD(item.sex), 1)
                                    )),
                                    _cE("view", _uM("class" to "sencond-row"), _uA(
                                        _cE("text", _uM("class" to "item-text"), "手机号 "),
                                        _cE("text", _uM("class" to "item-text"), _tD(item.mobile), 1)
                                    )),
                                    _cE("view", _uM("class" to "third-row"), _uA(
                                        _cE("text", _uM("class" to "item-text"), "二代身份证号 "),
                                        _cE("text", _uM("class" to "item-text"), _tD(item.idCard), 1)
                                    ))
                                )),
                                if (isTrue(isModifyRef.value)) {
                                    // The edit icon is rendered only in manage mode; in import
                                    // mode a placeholder node takes its place.
                                    _cE("view", _uM("key" to 0, "class" to ""), _uA(
                                        _cE("image", _uM("src" to "/static/icon_examiner_edit.png", "mode" to "aspectFill", "class" to "modify-examiner"))
                                    ))
                                } else {
                                    _cC("v-if", true)
                                }
                            ), 40, _uA(
                                "onClick",
                                "onLongpress"
                            ))
                        }), 128)
                    ))
                ))
            }
            ;
        }
        ;
        /**
         * The page declares no props, emits, injections or local components, so these option maps
         * are empty.
         */
        var inheritAttrs = true;
        var inject: Map<String, Map<String, Any?>> = _uM();
        var emits: Map<String, Any?> = _uM();
        var props = _nP(_uM());
        var propsNeedCastKeys = UTSArray<String>();
        var components: Map<String, CreateVueComponent> = _uM();
        /**
         * Computed on first access by normalizing styles0 into the page's style table.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(
                styles0
            ));
        }
        /**
         * The keys must match the class strings used in the render function exactly, including
         * "sencond-row"; the getter builds a new map on each read, and lengths are in rpx.
         */
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                return _uM("page-container" to _pS(_uM("display" to "flex", "flexDirection" to "column", "height" to "100%", "backgroundColor" to "#f0f0f0")), "add-button" to _pS(_uM("flexDirection" to "row", "alignItems" to "center", "justifyContent" to "center", "height" to "90rpx", "marginTop" to "40rpx", "marginRight" to "40rpx", "marginBottom" to 0, "marginLeft" to "40rpx", "paddingTop" to 0, "paddingRight" to "20rpx", "paddingBottom" to 0, "paddingLeft" to "20rpx", "backgroundColor" to "#ffffff", "borderTopLeftRadius" to "16rpx", "borderTopRightRadius" to "16rpx", "borderBottomRightRadius" to "16rpx", "borderBottomLeftRadius" to "16rpx", "borderTopWidth" to 1, "borderRightWidth" to 1, "borderBottomWidth" to 1, "borderLeftWidth" to 1, "borderTopStyle" to "solid", "borderRightStyle" to "solid", "borderBottomStyle" to "solid", "borderLeftStyle" to "solid", "borderTopColor" to "#3F7FFA", "borderRightColor" to "#3F7FFA", "borderBottomColor" to "#3F7FFA", "borderLeftColor" to "#3F7FFA")), "add-icon" to _pS(_uM("width" to "40rpx", "height" to "40rpx")), "add-text" to _pS(_uM("marginLeft" to "40rpx", "fontSize" to "32rpx", "color" to "#3F7FFA", "fontWeight" to 500)), "list-scroll" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "paddingTop" to "20rpx", "paddingRight" to "40rpx", "paddingBottom" to "20rpx", "paddingLeft" to "40rpx", "boxSizing" to "border-box")), "list-item" to _pS(_uM("backgroundColor" to "#ffffff", "borderTopLeftRadius" to "16rpx", "borderTopRightRadius" to "16rpx", "borderBottomRightRadius" to "16rpx", "borderBottomLeftRadius" to "16rpx", "paddingTop" to "30rpx", "paddingRight" to "20rpx", "paddingBottom" to "30rpx", "paddingLeft" to "20rpx", "marginBottom" to "20rpx", "boxSizing" to "border-box", "flexDirection" to "row", "alignItems" to "center", "justifyContent" to "space-around")), "first-row" to _pS(_uM("flexDirection" to "row")), "item-name" to _pS(_uM("fontSize" to "36rpx", "fontWeight" to "bold", "color" to "#999999", "marginLeft" to "10rpx", "marginRight" to "20rpx")), "item-text" to _pS(_uM("fontSize" to "32rpx", "color" to "#999999", "marginLeft" to "10rpx")), "sencond-row" to _pS(_uM("marginTop" to "18rpx", "flexDirection" to "row")), "third-row" to _pS(_uM("flexDirection" to "row")), "modify-examiner" to _pS(_uM("width" to "80rpx", "height" to "80rpx")));
            }
    }
}
