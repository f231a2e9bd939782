/*
 * Shows the details of one checkup package and starts booking it. onLoad copies the route options
 * into refs and calls fetchPlanDetail. fetchPlanDetail sends each result entry through
 * parsePlanDetail, which builds a PackageItem cached per sex. packageList holds only the current
 * sex's package and drives the item count, the rendered list and onSubmit. toggleSex swaps
 * packages from the cache without a new request. onSubmit confirms in a modal, writes appointData
 * to storage and opens the calendar page. parsePlanDetail also overwrites page-wide VIP and
 * booking flags, so whichever entry is parsed last sets them.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.hideLoading as uni_hideLoading
import io.dcloud.uniapp.extapi.navigateTo as uni_navigateTo
import io.dcloud.uniapp.extapi.removeStorageSync as uni_removeStorageSync
import io.dcloud.uniapp.extapi.setStorageSync as uni_setStorageSync
import io.dcloud.uniapp.extapi.showLoading as uni_showLoading
import io.dcloud.uniapp.extapi.showModal as uni_showModal
import io.dcloud.uniapp.extapi.showToast as uni_showToast
import io.dcloud.uniapp.framework.OnLoadOptions
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.onLoad
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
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
import io.dcloud.uniapp.vue.computed
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.unref
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uniapp.vue.shared.isTrue
import io.dcloud.uts.Date
import io.dcloud.uts.JSON
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts._uO
import io.dcloud.uts.compareTo
import io.dcloud.uts.console
import io.dcloud.uts.inc
import io.dcloud.uts.numberEquals
import io.dcloud.uts.parseInt
import io.dcloud.uts.plus
import io.dcloud.uts.toString

import uts.sdk.modules.DCloudUniModal.ShowModalFail
import uts.sdk.modules.DCloudUniModal.ShowModalOptions
import uts.sdk.modules.DCloudUniModal.ShowModalSuccess
import uts.sdk.modules.DCloudUniPrompt.ShowToastOptions
import uts.sdk.modules.DCloudUniShowLoading.ShowLoadingOptions

/**
 * Page subclass whose behaviour lives entirely in the companion's setup; the constructor only
 * forwards the component instance and renderer to Page.
 */
open class GenPagesHomePlanDetail : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?): super(__ins, __renderer) {
    }
    /**
     * Static members the framework reads to build the page: the setup function, the normalized
     * styles and the empty component option maps.
     */
    companion object {
        /**
         * Runs once per page instance. The refs created here are shared by every handler closure
         * below, and the returned function re-renders whenever a ref it reads changes.
         */
        var setup: (__props: GenPagesHomePlanDetail) -> Any? = fun(__props): Any? {
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesHomePlanDetail
            val _cache = __ins.renderCache
            // Pixel height of the status-bar spacer at the top of the render tree.
            val statusBarHeight = ref(getStatusBarHeight());
            // Only gates the collect-status request in fetchPlanDetail; it is compared with ==
            // true, so any other value skips that request.
            val hasLoggedIn = ref(loadUserInfo());
            // Snapshot taken once at setup. fetchPlanDetail casts both values with "as String", so
            // each must hold a string by the time the request is sent.
            val userInfo = ref(_uO(
                "userId" to getGlobalUserInfo().userId,
                "token" to getGlobalUserInfo().token
            ));
            // Background images for the sex switch; the render picks manImage when sex is "男" and
            // womanImage otherwise.
            val manImage = ref("/static/home/plan_man.png");
            val womanImage = ref("/static/home/plan_woman.png");
            // Written only by updateCheckCount and shown next to the package name.
            val checkCount = ref<Number>(0);
            // Prices are kept as text built from each entry's total with toString(10), e.g. total
            // 1280 gives "1280". They stay empty until a matching entry arrives.
            val manPrice = ref("");
            val womanPrice = ref("");
            val hospitalText = ref("暂无");
            // Drives the switch colours, the background image, the button label and which cached
            // package toggleSex puts in packageList. It starts as "男", but a single-result
            // response overwrites it with that entry's sex string.
            val sex = ref("男");
            val isCollected = ref(false);
            // Parsed from the "addr" route option. onSubmit compares its base-10 text with "1" to
            // decide which extra notices to show.
            val addrId = ref<Number>(0);
            val packageId = ref("");
            // Defaults to "0" and is replaced by the isTemp string of each parsed entry. It is
            // sent both in appointData and in the calendar URL.
            val isTemp = ref("0");
            val temp = ref(_uA<String>());
            val packagePrice = ref("");
            val packageName = ref("");
            val idx = ref("");
            // Encoded as 1 or 0 from the entry's boolean, so appointData carries a number rather
            // than a boolean.
            val isNeedPatientCard = ref<Number>(0);
            val vipBasExamFeeItemId = ref("");
            val vipIdExamFeeItem = ref("");
            val vipPrice = ref<Number>(0);
            // String form of the entry's hasVip number. "1" together with addrId 1 adds the VIP
            // floor notice in onSubmit.
            val hasVip = ref("0");
            val hospitalName = ref("暂无");
            // Holds zero or one PackageItem, the one for the current sex. Keeping it an array lets
            // the render list and the packageList.value[0] reads treat both cases the same way.
            val packageList = ref(_uA<PackageItem>());
            // Per-sex caches filled by fetchPlanDetail. A null cache hides that sex's price label
            // and leaves packageList empty when toggleSex selects that sex.
            val selectedManPackage = ref<PackageItem?>(null);
            val selectedWomanPackage = ref<PackageItem?>(null);
            // Any sex value other than "男", including an empty one, yields the woman price.
            val currentPrice = computed(fun(): String {
                return if (sex.value == "男") manPrice.value else womanPrice.value;
            }
            );
            // Counts every check item in the first row group of the shown package
            val updateCheckCount = fun(){
                // Example: a package whose first two rows hold 3 and 5 items gives a count of 8.
                // Only index 0 is read, because packageList never holds more than one package.
                var count: Number = 0;
                if (packageList.value.length > 0) {
                    val rows = packageList.value[0].rows;
                    var i: Number = 0;
                    while(i < rows.length){
                        count += rows[i].items.length;
                        i++;
                    }
                }
                // Assigned even when the list is empty, so switching to a sex with no package
                // resets the shown count to 0.
                checkCount.value = count;
            }
            ;
            // Switches only the shown package, using the cache filled by fetchPlanDetail; no
            // request is made. The count is then recomputed for the new list.
            val toggleSex = fun(value: String){
                sex.value = value;
                packageList.value = _uA();
                if (sex.value == "男") {
                    packageList.value = if (selectedManPackage.value != null) {
                        _uA(selectedManPackage.value!!)
                    } else {
                        _uA()
                    };
                    updateCheckCount();
                } else {
                    packageList.value = if (selectedWomanPackage.value != null) {
                        _uA(selectedWomanPackage.value!!)
                    } else {
                        _uA()
                    };
                    updateCheckCount();
                }
            }
            ;
            val onSubmit = fun(){
                // Local device hour in the range 0 to 23, so the check below covers the whole
                // 23:00 to 23:59 window.
                val currentHour = Date().getHours();
                // Booking is not allowed between 23:00 and 24:00
                if (numberEquals(currentHour, 23)) {
                    uni_showToast(ShowToastOptions(title = "23点到24点之间暂不能预约，请在其他时间预约", icon = "none"));
                    return;
                } else if (packageList.value != null && !numberEquals(packageList.value.length, 0)) {
                    // For example, with sex "女" the prompt asks the user to confirm a 女性套餐. The
                    // notices below are appended to this text, and both can apply at once.
                    var content = "当前您选择的套餐为" + sex.value + "性套餐，请确认！";
                    // addrId 1 converts to "1" with toString(10). The VIP notice needs that value
                    // and hasVip "1" together.
                    if (hasVip.value == "1" && addrId.value.toString(10) == "1") {
                        content += "您选择的是vip套餐，体检请前往体检中心3楼！";
                    }
                    // The pregnancy-package arrival notice depends on the exact package name and
                    // addrId 1 matching.
                    if (addrId.value.toString(10) == "1" && packageName.value == "孕前检查体检套餐") {
                        content += "为确保您的化验检查顺利进行，请您于体检当日早上7:30至8:00到我中心前台登记报道，晚到者抽血项目需改期进行，感谢您的配合！";
                    }
                    uni_showModal(ShowModalOptions(
                        title = "提示",
                        content = content,
                        cancelColor = "#277FFD",
                        confirmColor = "#277FFD",
                        success = fun(res: ShowModalSuccess){
                            // A result that is neither confirm nor cancel falls through both
                            // branches and does nothing.
                            if (res.confirm) {
                                console.log("用户确认，跳转选择日期");
                                // Read when the user confirms, so this is the package shown at
                                // that moment, even if the user toggled sex while the modal was
                                // open.
                                val current = packageList.value[0];
                                uni_removeStorageSync("appointData");
                                // packageId, price, sex and the rows come from the chosen package.
                                // The VIP fields, isTemp and isNeedPatientCard come from the page
                                // refs, which hold the values of the last entry parsed. A total of
                                // 1280 is stored as price "1280".
                                uni_setStorageSync("appointData", JSON.stringify(_uO(
                                    "addrId" to addrId.value,
                                    "hospitalName" to hospitalName.value,
                                    "packageId" to current.packageId,
                                    "packageName" to packageName.value,
                                    "price" to current.total.toString(10),
                                    "sex" to current.sex,
                                    "detailList" to current.rows,
                                    "isNeedPatientCard" to isNeedPatientCard.value,
                                    "isTemp" to isTemp.value,
                                    "vipBasExamFeeltemld" to vipBasExamFeeItemId.value,
                                    "vipIdExamFeeltem" to vipIdExamFeeItem.value,
                                    "vipPrice" to vipPrice.value,
                                    "hasVip" to hasVip.value
                                )));
                                // Example: addrId 1, packageId 25 and isTemp "0" give
                                // /pages/home/checkCalendar?addrId=1&packageId=25&isTemp=0&mode=1.
                                // The values are concatenated without encoding.
                                uni_navigateTo(NavigateToOptions(url = "/pages/home/checkCalendar?addrId=" + addrId.value.toString(10) + "&packageId=" + current.packageId.toString(10) + "&isTemp=" + isTemp.value + "&mode=1"));
                            } else if (res.cancel) {
                                console.log("用户取消");
                            }
                        }
                        ,
                        fail = fun(err: ShowModalFail) {
                            // A modal failure is only logged; nothing is stored and no navigation
                            // happens.
                            console.error("弹窗失败", err);
                        }
                    ));
                } else {
                    uni_showToast(ShowToastOptions(title = "无该套餐,请重新选择", icon = "none"));
                }
            }
            ;
            // Builds a package from one result entry and stores its VIP and booking flags
            val parsePlanDetail = fun(json: UTSJSONObject): PackageItem {
                // getArray returns null when "rows" is absent, and the package is then built with
                // no rows, which gives a check count of 0.
                val rowsData = json.getArray<UTSJSONObject>("rows");
                val realRows = _uA<CheckDetail>();
                if (rowsData != null) {
                    var i: Number = 0;
                    while(i < rowsData.length){
                        val rowItem = rowsData[i];
                        val itemsData = rowItem.getArray<UTSJSONObject>("items");
                        val realItems = _uA<ItemDetail>();
                        if (itemsData != null) {
                            var j: Number = 0;
                            while(j < itemsData.length){
                                val itemItem = itemsData[j];
                                // Every missing field falls back to false, 0 or "", so a sparse
                                // item still yields a complete ItemDetail.
                                realItems.push(ItemDetail(isCancelablePregnancy = (itemItem.getBoolean("isCancelablePregnancy") ?: false), ageLower = (itemItem.getNumber("ageLower") ?: 0), itemName = (itemItem.getString("itemName") ?: ""), basExamFeeItemId = (itemItem.getString("basExamFeeItemId") ?: ""), price = (itemItem.getNumber("price") ?: 0), isCancelableMarried = (itemItem.getBoolean("isCancelableMarried") ?: false), abolishable = (itemItem.getBoolean("abolishable") ?: false), ageUpper = (itemItem.getNumber("ageUpper") ?: 0), idExamFeeItem = (itemItem.getNumber("idExamFeeItem") ?: 0)));
                                j++;
                            }
                        }
                        // A row keeps its department name even when it has no items, so its header
                        // is still rendered.
                        realRows.push(CheckDetail(departmentName = (rowItem.getString("departmentName") ?: ""), items = realItems));
                        i++;
                    }
                }
                // Missing hasVip becomes "0", and 1 becomes "1", which is the value onSubmit
                // tests.
                hasVip.value = (json.getNumber("hasVip") ?: 0).toString(10);
                // Comparing with == true maps both a missing value and false to 0.
                isNeedPatientCard.value = if (json.getBoolean("isNeedPatientCard") == true) {
                    1;
                } else {
                    0;
                }
                vipBasExamFeeItemId.value = json.getString("vipBasExamFeeltemld") ?: "";
                vipIdExamFeeItem.value = json.getString("vipIdExamFeeltem") ?: "";
                vipPrice.value = json.getNumber("vipPrice") ?: 0;
                // These page-wide assignments happen on every call, so with two entries the second
                // one parsed decides the flags.
                isTemp.value = json.getString("isTemp") ?: "0";
                // total and packageId default to 0 when absent, so a missing total shows as price
                // "0".
                return PackageItem(total = (json.getNumber("total") ?: 0), sex = (json.getString("sex") ?: ""), hasVip = (json.getNumber("hasVip") ?: 0), packageId = (json.getNumber("packageId") ?: 0), rows = realRows);
            }
            ;
            // Must run after onLoad has set addrId and packageName, because both are sent with the
            // request.
            val fetchPlanDetail = fun(){
                // The mask blocks touches until one of the hideLoading calls inside the response
                // handler.
                uni_showLoading(ShowLoadingOptions(title = "加载中...", mask = true));
                console.log("调用之前的参数:" + "addrId" + "-", addrId.value, "packageName" + "-", packageName.value, "userId-", userInfo.value["userId"], userInfo.value["token"]);
                // The user id is kept as text and turned into a number for the request, e.g. "123"
                // becomes 123.
                val useridValue = userInfo.value["userId"] as String;
                val userid = parseInt(useridValue);
                val token = userInfo.value["token"] as String;
                getPlanDetail(addrId.value, packageName.value, userid, token).then(fun(json: UTSJSONObject){
                    // Both 0 and 200 count as success. Any other code only hides the loading
                    // overlay and shows no message.
                    val code = json["code"] as Number;
                    if (numberEquals(code, 0) || numberEquals(code, 200)) {
                        val data = json["data"] as UTSJSONObject;
                        console.log("1111", data);
                        val resultData = data.getArray<UTSJSONObject>("result");
                        if (resultData != null) {
                            // A single result decides the shown sex; several results default to the male package
                            if (numberEquals(resultData.length, 1)) {
                                val item = resultData[0];
                                val resultSex = item.getString("sex") ?: "";
                                // The sex is set before the branches, so a value that is neither
                                // "男" nor "女" leaves packageList empty while the label shows the
                                // woman's button text.
                                sex.value = resultSex;
                                if (resultSex == "男") {
                                    selectedManPackage.value = parsePlanDetail(item);
                                    val total = item.getNumber("total") ?: 0;
                                    manPrice.value = total.toString(10);
                                    packageList.value = _uA(selectedManPackage.value!!);
                                    updateCheckCount();
                                } else if (resultSex == "女") {
                                    selectedWomanPackage.value = parsePlanDetail(item);
                                    val total = item.getNumber("total") ?: 0;
                                    womanPrice.value = total.toString(10);
                                    packageList.value = _uA(selectedWomanPackage.value!!);
                                    updateCheckCount();
                                }
                            } else {
                                // If two entries share a sex, the later one replaces the earlier
                                // in the cache and in the price.
                                var i: Number = 0;
                                while(i < resultData.length){
                                    val item = resultData[i];
                                    val resultSex = item.getString("sex") ?: "";
                                    if (resultSex == "男") {
                                        selectedManPackage.value = parsePlanDetail(item);
                                        val total = item.getNumber("total") ?: 0;
                                        manPrice.value = total.toString(10);
                                    } else if (resultSex == "女") {
                                        selectedWomanPackage.value = parsePlanDetail(item);
                                        val total = item.getNumber("total") ?: 0;
                                        womanPrice.value = total.toString(10);
                                    }
                                    i++;
                                }
                                // With no male entry the list stays empty even if a female package
                                // was cached, and sex keeps its current value, which starts as
                                // "男". The user then has to toggle to see the female package.
                                if (selectedManPackage.value != null) {
                                    packageList.value = _uA(selectedManPackage.value!!);
                                    updateCheckCount();
                                    console.log("123当前选中的套餐：", packageList.value);
                                }
                            }
                        } else {
                            // The toast has no icon option, so it uses the platform's default
                            // toast icon.
                            uni_showToast(ShowToastOptions(title = "套餐内容有误，请联系管理员确认"));
                        }
                        // Hidden before the collect request starts, so that request runs without
                        // the overlay.
                        uni_hideLoading(null);
                        if (hasLoggedIn.value == true) {
                            // The address is sent as text here, unlike the numeric addrId passed
                            // to getPlanDetail.
                            getCollectPackage(addrId.value.toString(10), packageName.value).then(fun(res: UTSJSONObject){
                                console.log("如果登录，判断是否收藏套餐:", res);
                                val collectData = res.getJSON("data");
                                // Only isCollect equal to 1 sets the flag; any other number clears
                                // it.
                                if (numberEquals(collectData?.getNumber("isCollect"), 1)) {
                                    isCollected.value = true;
                                } else {
                                    isCollected.value = false;
                                }
                            }
                            );
                        }
                    } else {
                        uni_hideLoading(null);
                    }
                }
                );
            }
            ;
            // Route options packageName, hospitalName and addr must all be present as strings,
            // because each is cast with "as String". For example, addr "1" parses to addrId 1.
            onLoad(fun(options: OnLoadOptions){
                val name = options["packageName"] as String;
                val hospital = options["hospitalName"] as String;
                val haddrId = options["addr"] as String;
                val addrNumber = parseInt(haddrId);
                packageName.value = name;
                addrId.value = addrNumber;
                hospitalName.value = hospital;
                // Called last so the request sees the refs assigned just above.
                fetchPlanDetail();
            }
            );
            // Render function. It reads the refs directly, so any change to them re-renders the
            // page. The trailing numbers on some nodes are patch hints that mark text, style or
            // props as dynamic.
            return fun(): Any? {
                return _cE("view", _uM("class" to "page-container"), _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to (statusBarHeight.value + "px")))), null, 4),
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "套餐详情")),
                    _cE("view", _uM("class" to "info-row"), _uA(
                        _cE("text", _uM("class" to "package-name", "id" to "tv_package_name"), _tD(packageName.value), 1),
                        _cE("view", _uM("class" to "flex-1")),
                        _cE("text", _uM("class" to "count-label"), "共"),
                        _cE("text", _uM("class" to "count-number", "id" to "tv_check_count"), _tD(checkCount.value), 1),
                        _cE("text", _uM("class" to "count-label"), "项检查")
                    )),
                    if (isTrue(packageList.value)) {
                        // Inside the row, each sex's label and price appear whenever that sex's
                        // package is cached, whatever the current sex. The v-if comment nodes keep
                        // the child positions fixed.
                        _cE("view", _uM("key" to 0, "class" to "price-row"), _uA(
                            if (isTrue(selectedManPackage.value)) {
                                _cE("text", _uM("key" to 0, "class" to "price-male-label"), "￥男")
                            } else {
                                _cC("v-if", true)
                            },
                            if (isTrue(selectedManPackage.value)) {
                                _cE("text", _uM("key" to 1, "class" to "price-value price-male price-male-label", "id" to "tv_price_male", "style" to _nS(_uM("margin-right" to "20rpx"))), _tD(manPrice.value), 5)
                            } else {
                                _cC("v-if", true)
                            },
                            if (isTrue(selectedWomanPackage.value)) {
                                _cE("text", _uM("key" to 2, "class" to "price-female-label"), "￥女")
                            } else {
                                _cC("v-if", true)
                            },
                            if (isTrue(selectedWomanPackage.value)) {
                                _cE("text", _uM("key" to 3, "class" to "price-value price-female price-female-label", "id" to "tv_price_female"), _tD(womanPrice.value), 1)
                            } else {
                                _cC("v-if", true)
                            }
                        ))
                    } else {
                        _cC("v-if", true)
                    },
                    _cE("view", _uM("class" to "divider-line")),
                    _cE("view", _uM("class" to "intro-section"), _uA(
                        _cE("text", _uM("class" to "section-label"), "套餐简介"),
                        _cE("text", _uM("class" to "intro-value", "id" to "tv_hospital"), _tD(hospitalText.value), 1)
                    )),
                    _cE("view", _uM("class" to "divider-line")),
                    _cE("view", _uM("class" to "items-section"), _uA(
                        _cE("text", _uM("class" to "section-label"), "包含项目"),
                        _cE("view", _uM("class" to "sex-switch"), _uA(
                            _cE("image", _uM("class" to "sex-bg", "src" to (if (sex.value == "男") manImage.value else womanImage.value), "mode" to "scaleToFill"), null, 8, _uA("src")),
                            _cE("view", _uM("class" to "sex-option", "onClick" to fun(){
                                toggleSex("男");
                            }), _uA(
                                _cE("text", _uM("class" to "sex-text", "style" to _nS(_uM("color" to (if (sex.value == "男") "#ffffff" else "#2196F3")))), "男性", 4)
                            ), 8, _uA("onClick")),
                            _cE("view", _uM("class" to "sex-option", "onClick" to fun(){
                                toggleSex("女");
                            }), _uA(
                                _cE("text", _uM("class" to "sex-text", "style" to _nS(_uM("color" to (if (sex.value == "女") "#ffffff" else "#2196F3")))), "女性", 4)
                            ), 8, _uA("onClick"))
                        ))
                    )),
                    _cE("view", _uM("class" to "list-scroll-outer"), _uA(
                        _cE("scroll-view", _uM("class" to "list-scroll", "show-scrollbar" to false, "scroll-y" to true), _uA(
                            _cE(Fragment, null, RenderHelpers.renderList(packageList.value, fun(item, index, __index, _cached): Any {
                                return _cE("view", _uM("key" to index, "class" to "list-wrapper"), _uA(
                                    _cE(Fragment, null, RenderHelpers.renderList(item.rows, fun(row, rowIndex, __rowIndex, _rowCached): Any {
                                        return _cE("view", _uM("key" to rowIndex, "class" to "list-item"), _uA(
                                            _cE("view", _uM("class" to "item-header"), _uA(
                                                _cE("text", _uM("class" to "item-name"), _tD(row.departmentName), 1)
                                            )),
                                            _cE("view", _uM("class" to "item-children"), _uA(
                                                _cE(Fragment, null, RenderHelpers.renderList(row.items, fun(child, childIndex, __childIndex, _childCached): Any {
                                                    return _cE("text", _uM("key" to childIndex, "class" to "child-text"), _tD(child.itemName), 1);
                                                }
                                                ), 128)
                                            ))
                                        ));
                                    }
                                    ), 128)
                                ));
                            }
                            ), 128)
                        ))
                    )),
                    _cE("view", _uM("class" to "footer-area"), _uA(
                        _cE("view", _uM("class" to "footer-btn-wrapper"), _uA(
                            _cE("view", _uM("class" to "btn-submit", "onClick" to onSubmit), _uA(
                                _cE("text", _uM("style" to _nS(_uM("color" to "white", "font-size" to "32rpx"))), _tD(if (sex.value == "男") "预约(男)" else "预约(女)"), 5)
                            ))
                        ))
                    ))
                ));
            }
            ;
        }
        ;
        /**
         * Normalized once, on first access, from the raw map built by styles0.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(styles0));
        }
        /**
         * Builds a new map on each access; in this class only the lazy styles reads it. Keys are
         * class names. "section-label" uses a nested map in which "" is the base rule and
         * ".items-section " holds the rule for labels inside items-section.
         */
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                return _uM(
                    "page-container" to _pS(_uM("display" to "flex", "flexDirection" to "column", "width" to "100%", "height" to "100%", "backgroundColor" to "#ffffff")),
                    "info-row" to _pS(_uM("display" to "flex", "flexDirection" to "row", "alignItems" to "flex-end", "height" to "60rpx", "marginTop" to "20rpx", "marginRight" to "40rpx", "marginBottom" to 0, "marginLeft" to "40rpx")),
                    "package-name" to _pS(_uM("color" to "#000000", "fontSize" to "36rpx", "fontWeight" to "bold", "maxWidth" to "400rpx", "overflow" to "hidden", "textOverflow" to "ellipsis", "whiteSpace" to "nowrap")),
                    "flex-1" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%")),
                    "count-label" to _pS(_uM("color" to "#707070", "fontSize" to "28rpx")),
                    "count-number" to _pS(_uM("color" to "#707070", "fontSize" to "28rpx")),
                    "price-row" to _pS(_uM("display" to "flex", "flexDirection" to "row", "alignItems" to "center", "height" to "100rpx", "marginTop" to 0, "marginRight" to "40rpx", "marginBottom" to 0, "marginLeft" to "40rpx", "flexWrap" to "wrap")),
                    "price-male-label" to _pS(_uM("color" to "#487BFF")),
                    "price-female-label" to _pS(_uM("color" to "#FF0000")),
                    "price-value" to _pS(_uM("fontSize" to "28rpx", "fontWeight" to "bold", "marginLeft" to "10rpx")),
                    "divider-line" to _pS(_uM("width" to "100%", "height" to "10rpx", "backgroundColor" to "#F5F5F5")),
                    "intro-section" to _pS(_uM("display" to "flex", "flexDirection" to "column", "marginTop" to "20rpx", "marginRight" to "40rpx", "marginBottom" to 0, "marginLeft" to "40rpx", "paddingBottom" to "20rpx")),
                    "section-label" to _uM("" to _uM("color" to "#000000", "fontSize" to "28rpx", "fontWeight" to 500), ".items-section " to _uM("fontWeight" to 500)),
                    "intro-value" to _pS(_uM("color" to "#999999", "fontSize" to "24rpx", "marginTop" to "20rpx", "marginBottom" to "20rpx")),
                    "items-section" to _pS(_uM("marginTop" to "20rpx", "marginRight" to "40rpx", "marginBottom" to 0, "marginLeft" to "40rpx", "paddingBottom" to "10rpx")),
                    "sex-switch" to _pS(_uM("position" to "relative", "width" to "100%", "height" to "80rpx", "marginTop" to "20rpx", "borderTopLeftRadius" to "20rpx", "borderTopRightRadius" to "20rpx", "borderBottomRightRadius" to "20rpx", "borderBottomLeftRadius" to "20rpx", "overflow" to "hidden", "display" to "flex", "flexDirection" to "row")),
                    "sex-bg" to _pS(_uM("position" to "absolute", "top" to 0, "left" to 0, "width" to "100%", "height" to "100%", "zIndex" to 0)),
                    "sex-option" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "display" to "flex", "alignItems" to "center", "justifyContent" to "center", "position" to "relative", "zIndex" to 1)),
                    "sex-text" to _pS(_uM("fontSize" to "28rpx", "fontWeight" to "bold")),
                    "list-scroll-outer" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "height" to 0, "marginTop" to "20rpx", "marginRight" to "40rpx", "marginBottom" to 0, "marginLeft" to "40rpx", "borderTopWidth" to "2rpx", "borderRightWidth" to "2rpx", "borderBottomWidth" to "2rpx", "borderLeftWidth" to "2rpx", "borderTopStyle" to "solid", "borderRightStyle" to "solid", "borderBottomStyle" to "solid", "borderLeftStyle" to "solid", "borderTopColor" to "#E0E0E0", "borderRightColor" to "#E0E0E0", "borderBottomColor" to "#E0E0E0", "borderLeftColor" to "#E0E0E0", "boxSizing" to "border-box", "overflow" to "hidden")),
                    "list-scroll" to _pS(_uM("width" to "100%", "height" to "100%", "backgroundColor" to "#ffffff", "boxSizing" to "border-box")),
                    "list-wrapper" to _pS(_uM("display" to "flex", "flexDirection" to "column", "paddingTop" to "10rpx", "paddingRight" to 0, "paddingBottom" to "10rpx", "paddingLeft" to 0)),
                    "list-item" to _pS(_uM("display" to "flex", "flexDirection" to "column")),
                    "item-header" to _pS(_uM("alignItems" to "center", "justifyContent" to "center", "paddingTop" to "15rpx", "paddingRight" to 0, "paddingBottom" to "15rpx", "paddingLeft" to 0, "backgroundColor" to "#E1F0FF")),
                    "item-name" to _pS(_uM("fontSize" to "36rpx", "color" to "#000000", "fontWeight" to 500, "textAlign" to "center")),
                    "item-children" to _pS(_uM("display" to "flex", "flexDirection" to "column", "justifyContent" to "center", "paddingTop" to "10rpx", "paddingRight" to "30rpx", "paddingBottom" to "20rpx", "paddingLeft" to "40rpx", "backgroundColor" to "#ffffff")),
                    "child-text" to _pS(_uM("fontSize" to "36rpx", "color" to "#555555", "paddingTop" to "20rpx", "paddingRight" to "20rpx", "paddingBottom" to "20rpx", "paddingLeft" to "20rpx")),
                    "footer-area" to _pS(_uM("width" to "100%", "backgroundColor" to "#ffffff", "paddingTop" to "20rpx", "paddingRight" to "40rpx", "paddingBottom" to "40rpx", "paddingLeft" to "40rpx", "boxSizing" to "border-box", "flexShrink" to 0)),
                    "footer-btn-wrapper" to _pS(_uM("display" to "flex", "flexDirection" to "row", "alignItems" to "center", "justifyContent" to "center", "height" to "100rpx")),
                    "collect-area" to _pS(_uM("display" to "flex", "flexDirection" to "row", "alignItems" to "center", "justifyContent" to "center", "flexGrow" to 2, "flexShrink" to 1, "flexBasis" to "0%", "height" to "100%", "borderTopLeftRadius" to "16rpx", "borderTopRightRadius" to "16rpx", "borderBottomRightRadius" to "16rpx", "borderBottomLeftRadius" to "16rpx", "borderTopWidth" to "2rpx", "borderRightWidth" to "2rpx", "borderBottomWidth" to "2rpx", "borderLeftWidth" to "2rpx", "borderTopStyle" to "solid", "borderRightStyle" to "solid", "borderBottomStyle" to "solid", "borderLeftStyle" to "solid", "borderTopColor" to "#d9d9d9", "borderRightColor" to "#d9d9d9", "borderBottomColor" to "#d9d9d9", "borderLeftColor" to "#d9d9d9", "backgroundColor" to "#ffffff", "paddingTop" to 0, "paddingRight" to "10rpx", "paddingBottom" to 0, "paddingLeft" to "10rpx")),
                    "collect-icon" to _pS(_uM("width" to "40rpx", "height" to "40rpx", "marginRight" to "10rpx")),
                    "collect-text" to _pS(_uM("fontSize" to "28rpx", "color" to "#999999")),
                    "total-price" to _pS(_uM("flexGrow" to 0, "flexShrink" to 0, "flexBasis" to "auto", "fontSize" to "36rpx", "color" to "#FF9800", "fontWeight" to "bold", "marginTop" to 0, "marginRight" to "10rpx", "marginBottom" to 0, "marginLeft" to "10rpx")),
                    "btn-submit" to _pS(_uM("flexGrow" to 3, "flexShrink" to 1, "flexBasis" to "0%", "height" to "100%", "backgroundColor" to "#1E81FF", "borderTopLeftRadius" to "16rpx", "borderTopRightRadius" to "16rpx", "borderBottomRightRadius" to "16rpx", "borderBottomLeftRadius" to "16rpx", "borderTopWidth" to "medium", "borderRightWidth" to "medium", "borderBottomWidth" to "medium", "borderLeftWidth" to "medium", "borderTopStyle" to "none", "borderRightStyle" to "none", "borderBottomStyle" to "none", "borderLeftStyle" to "none", "borderTopColor" to "#000000", "borderRightColor" to "#000000", "borderBottomColor" to "#000000", "borderLeftColor" to "#000000", "color" to "#ffffff", "fontSize" to "28rpx", "fontWeight" to 600, "letterSpacing" to "4rpx", "display" to "flex", "alignItems" to "center", "justifyContent" to "center"))
                );
            }
        /**
         * Declares no props, emits, injections or registered child components. inheritAttrs true
         * lets attributes passed to the page fall through to its root element.
         */
        var inheritAttrs = true;
        var inject: Map<String, Map<String, Any?>> = _uM();
        var emits: Map<String, Any?> = _uM();
        var props = _nP(_uM());
        var propsNeedCastKeys: UTSArray<String> = _uA();
        var components: Map<String, CreateVueComponent> = _uM();
    }
}
