package uni.UNI4D2703A

import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.runtime.UniInputEvent
import io.dcloud.uniapp.vue.ComputedRef
import io.dcloud.uniapp.vue.Fragment
import io.dcloud.uniapp.vue.Ref
import io.dcloud.uniapp.vue.RenderHelpers
import io.dcloud.uniapp.vue._cC
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._cV
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue.resolveComponent
import io.dcloud.uniapp.vue.unref
import io.dcloud.uniapp.vue.withSlotCtx
import io.dcloud.uniapp.vue.shared._nC
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uniapp.vue.shared.isTrue
import io.dcloud.uts.Map
import io.dcloud.uts._uM
import io.dcloud.uts.compareTo
import io.dcloud.uts.numberEquals
import io.dcloud.uts.parseFloat
import io.dcloud.uts.plus
import io.dcloud.uts.toString
import io.dcloud.uts.UTSArray
import io.dcloud.uts._uA
import io.dcloud.uts.UTSPromise

/**
 * Appointment form page. The render code reads and writes the shared form and refs passed in; all
 * the business rules live in the callbacks it is handed.
 */
open class GenPagesHomeAppointInfo : Page {
    companion object {
        /**
         * Built once, on first access, and then shared by every instance of the page.
         */
        private val styleLazy = lazy {
            _nCS(_uA(
                styles0
            ));
        }
        /**
         * Normalised style table from styles0, read through the lazy value so the parsing cost is
         * paid only once.
         */
        val styles: Map<String, Map<String, Map<String, Any>>>
            get() = styleLazy.value
        // Builds the node tree of the appointment form page.
        private fun renderContent(statusBarHeight: Ref<Number>, dialogVisible: Ref<Boolean>, onDialogConfirm: () -> Unit, tipState: UseTipReturn, scrollHeight: Ref<Number>, onImportExaminer: () -> Unit, form: FormDataType, patientType: Ref<Number>, onNationClick: () -> UTSPromise<Unit>, onEducationClick: () -> UTSPromise<Unit>, onProfessionClick: () -> UTSPromise<Unit>, isVip: Ref<Boolean>, hospitalName: Ref<String>, deleteDateItems: Ref<UTSArray<DeleteItem>>, deleteUnmarriedItems: Ref<UTSArray<DeleteItem>>, deletePregnancyItems: Ref<UTSArray<DeleteItem>>, deleteAgeItems: Ref<UTSArray<DeleteItem>>, showHealthRiskTip: Ref<Boolean>, deleteHealthRiskItems: Ref<UTSArray<DeleteItem>>, originalPrice: Ref<String>, reducedPrice: ComputedRef<String>, addedPrice: Ref<Number>, totalPrice: Ref<String>, tipsNodes: Ref<String>, onIdCardInput: () -> Unit, onMaritalChange: (Boolean) -> Unit, onPregnancyChange: (Boolean) -> Unit, onVipChange: (Boolean) -> Unit, onPay: () -> Unit): Any? {
            // The rich-text component is looked up by name on each render because it is used
            // through _cV rather than through a generated class reference.
            val _component_rich_text = resolveComponent("rich-text");
            // Every conditional child below has either a keyed node or a _cC placeholder, so each
            // children list keeps the same length and order whichever branch is taken.
            return _cE("view", _uM("class" to "page-container"), _uA(
                _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to (statusBarHeight.value + "px")))), null, 4),
                _cV(unref(genComponentsCustomNavBarClass), _uM("title" to "立即预约")),
                _cV(unref(genComponentsCustomDialogClass), _uM("visible" to dialogVisible.value, "headerHeight" to 60, "dialogWidth" to 0, "dialogHeight" to 0, "title" to "提示", "headerTitleFontSize" to "20", "headerTitleColor" to "#000", "btnConfirm" to "确定", "btnCancel" to "取消", "onBtnConfirm" to onDialogConfirm, "onBtnCancel" to fun(){
                    // Cancel only hides the dialog here. Confirm is handed to onDialogConfirm, so
                    // any follow-up to confirming lives there.
                    dialogVisible.value = false
                }
                    , "cancelTextColor" to "#3F7FFA", "confirmTextColor" to "#3F7FFA", "confirmViewBgColor" to "#fff", "WHTIP" to true, "showFooter" to false), _uM("default" to withSlotCtx(fun(): UTSArray<Any> {
                    // The slot content is fixed text, so it does not change between renders.
                    return _uA(
                        _cE("view", _uM("class" to "dialog-content"), _uA(
                            _cE("view", _uM("class" to ""), _uA(
                                _cE("text", _uM("class" to "dialog-desc"), "示例医院示例区健康体检中心由示例大学示例医院全权托管，中心的医师、技师、护士全部来自示例大学示例医院，管理、人才、技术、价格与示例医院健康管理中心保持同质化，检查结果均由示例医院专家出具，检查报告与示例医院本部互相认可 "),
                                _cE("text", _uM("class" to "dialog-desc-orange"), "(1)我中心发票开具主体为:示例医疗服务有限公司，个人体检客户发票只能开具体检者本人姓名，无法开公司抬头。如有疑问请拨打电话000-00000000\n(2)暂不支持线上退款(未参检均可退费)，如需退款，需要携带身份证原件及复印件至示例区分中心收费室办理。现场退费时间:周一至周五(法定节假日除外)，早上7:50-12:00，下午 13:00-16:00 ")
                            ))
                        ))
                    )
                }
                ), "_" to 1), 8, _uA(
                    "visible",
                    "onBtnCancel"
                )),
                _cE("view", _uM("class" to "scroll-outer"), _uA(
                    if (isTrue(unref(tipState).visible.value)) {
                        // Key 0 separates this tip from its placeholder. The tip shows whenever
                        // tipState.visible is true, whatever the message holds.
                        _cE("view", _uM("key" to 0, "class" to "tel-tip"), _uA(
                            _cE("text", _uM("class" to "tip-text-top"), _tD(unref(tipState).message.value), 1)
                        ));
                    } else {
                        // The placeholder holds the tip's slot so the scroll-view that follows
                        // keeps its position in the list.
                        _cC("v-if", true);
                    }
                    ,
                    _cE("scroll-view", _uM("class" to "scroll-view", "scroll-y" to "true", "style" to _nS(_uM("height" to (scrollHeight.value + "px")))), _uA(
                        _cE("view", _uM("class" to "scroll-content"), _uA(
                            _cE("view", _uM("class" to "divider-line")),
                            _cE("view", _uM("class" to "form-row"), _uA(
                                _cE("text", _uM("class" to "form-label"), "选择体检人"),
                                _cE("view", _uM("class" to "flex-grow")),
                                _cE("view", _uM("class" to "import-examiner", "onClick" to onImportExaminer), _uA(
                                    _cE("image", _uM("src" to "/static/home/plus_circle.png", "class" to "plus-icon", "mode" to "aspectFit")),
                                    _cE("text", _uM("class" to "import-text"), "导入受检人信息")
                                ))
                            )),
                            _cE("view", _uM("class" to "divider-line")),
                            _cE("view", _uM("class" to "form-row", "style" to _nS(_uM("pointer-events" to "none"))), _uA(
                                _cE("text", _uM("class" to "form-label"), "性别"),
                                _cE("text", _uM("class" to _nC(_uA(
                                    "form-value",
                                    _uM("placeholderClass" to (form.sex == "" || form.sex == null))
                                ))), _tD(if (form.sex != "" && form.sex != null) {
                                    // The row has pointer-events set to none, so tapping it does
                                    // nothing. Both null and "" show "请选择" and switch on
                                    // placeholderClass, and the two checks must stay in step.
                                    form.sex;
                                } else {
                                    "请选择";
                                }), 3)
                            ), 4),
                            _cE("view", _uM("class" to "divider-line")),
                            _cE("view", _uM("class" to "form-row"), _uA(
                                _cE("text", _uM("class" to "form-label"), "姓名"),
                                _cE("input", _uM("class" to "form-input", "type" to "text", "placeholder" to "请输入", "modelValue" to form.name, "onInput" to fun(event: UniInputEvent){
                                    // The name is stored exactly as typed, with no trimming or
                                    // validation.
                                    form.name = event.detail.value;
                                }), null, 40, _uA(
                                    "modelValue",
                                    "onInput"
                                ))
                            )),
                            _cE("view", _uM("class" to "divider-line")),
                            _cE("view", _uM("class" to "form-row"), _uA(
                                _cE("text", _uM("class" to "form-label"), "身份证号"),
                                _cE("input", _uM("class" to "form-input", "type" to "idcard", "placeholder" to "请输入", "modelValue" to form.idCard, "onInput" to _uA(
                                    fun(event: UniInputEvent){
                                        // The handlers in this array run in order. The ID number
                                        // is stored first, so onIdCardInput already sees the new
                                        // value.
                                        form.idCard = event.detail.value;
                                    }
                                    ,
                                    fun(){
                                        // Runs on every keystroke, not only once the number is
                                        // complete.
                                        onIdCardInput();
                                    }
                                )), null, 40, _uA(
                                    "modelValue",
                                    "onInput"
                                ))
                            )),
                            _cE("view", _uM("class" to "divider-line")),
                            _cE("view", _uM("class" to "form-row"), _uA(
                                _cE("text", _uM("class" to "form-label"), "手机号码"),
                                _cE("input", _uM("class" to "form-input", "type" to "number", "placeholder" to "请输入", "modelValue" to form.mobile, "onInput" to fun(event: UniInputEvent){
                                    // The value is kept as the text from the event. The number
                                    // type only changes the keyboard, so leading zeros survive.
                                    form.mobile = event.detail.value;
                                }), null, 40, _uA(
                                    "modelValue",
                                    "onInput"
                                ))
                            )),
                            _cE("view", _uM("class" to "divider-line")),
                            if (numberEquals(patientType.value, 1)) {
                                // Keys 0 and 1 keep the card row and its divider separate from
                                // each other and from their placeholders.
                                _cE("view", _uM("key" to 0, "class" to "form-row"), _uA(
                                    _cE("text", _uM("class" to "form-label"), "就诊卡号"),
                                    _cE("input", _uM("class" to "form-input", "type" to "number", "placeholder" to "请输入", "modelValue" to form.patientCard, "onInput" to fun(event: UniInputEvent){
                                        // The card number is stored as text, the same way as the
                                        // mobile number.
                                        form.patientCard = event.detail.value;
                                    }), null, 40, _uA(
                                        "modelValue",
                                        "onInput"
                                    ))
                                ));
                            } else {
                                _cC("v-if", true);
                            }
                            ,
                            if (numberEquals(patientType.value, 1)) {
                                // The divider follows the same condition as the card row, so no
                                // stray line is left when the row is hidden.
                                _cE("view", _uM("key" to 1, "class" to "divider-line"));
                            } else {
                                _cC("v-if", true);
                            }
                            ,
                            _cE("view", _uM("class" to "form-row", "onClick" to onNationClick), _uA(
                                _cE("text", _uM("class" to "form-label"), "民族"),
                                _cE("text", _uM("class" to _nC(_uA(
                                    "form-value",
                                    _uM("placeholderClass" to (form.nation == "" || form.nation == null))
                                ))), _tD(if (form.nation != "" && form.nation != null) {
                                    // Tapping the row calls onNationClick. Its promise is not
                                    // awaited here, and the label updates once the handler writes
                                    // form.nation.
                                    form.nation;
                                } else {
                                    "请选择";
                                }), 3)
                            )),
                            _cE("view", _uM("class" to "divider-line")),
                            _cE("view", _uM("class" to "form-row", "onClick" to onEducationClick), _uA(
                                _cE("text", _uM("class" to "form-label"), "文化程度"),
                                _cE("text", _uM("class" to _nC(_uA(
                                    "form-value",
                                    _uM("placeholderClass" to (form.education == "" || form.education == null))
                                ))), _tD(if (form.education != "" && form.education != null) {
                                    // Empty and null mean "not chosen", the same rule as the other
                                    // picker rows.
                                    form.education;
                                } else {
                                    "请选择";
                                }), 3)
                            )),
                            _cE("view", _uM("class" to "divider-line")),
                            _cE("view", _uM("class" to "form-row", "onClick" to onProfessionClick), _uA(
                                _cE("text", _uM("class" to "form-label"), "职业类型"),
                                _cE("text", _uM("class" to _nC(_uA(
                                    "form-value",
                                    _uM("placeholderClass" to (form.profession == "" || form.profession == null))
                                ))), _tD(if (form.profession != "" && form.profession != null) {
                                    // Uses the same placeholder rule as nation and education.
                                    // onProfessionClick's promise is also not awaited.
                                    form.profession;
                                } else {
                                    "请选择";
                                }), 3)
                            )),
                            _cE("view", _uM("class" to "divider-line")),
                            _cE("view", _uM("class" to "form-row-radio"), _uA(
                                _cE("text", _uM("class" to "form-label"), "婚姻状态"),
                                _cE("view", _uM("class" to "radio-group"), _uA(
                                    _cE("view", _uM("class" to "radio-item", "onClick" to fun(){
                                        // The unmarried option comes first and sends false. The
                                        // change goes through onMaritalChange and is not written
                                        // directly, so the handler can react, for example by
                                        // updating deleteUnmarriedItems.
                                        onMaritalChange(false);
                                    }), _uA(
                                        _cE("view", _uM("class" to _nC(_uA(
                                            "radio-btn",
                                            _uM("checked" to !form.isMarried)
                                        ))), _uA(
                                            if (!form.isMarried) {
                                                // The checked class and the inner dot use the same
                                                // test on isMarried, so they cannot disagree.
                                                _cE("view", _uM("key" to 0, "class" to "radio-inner"));
                                            } else {
                                                _cC("v-if", true);
                                            }
                                        ), 2),
                                        _cE("text", _uM("class" to "radio-text"), "未婚")
                                    ), 8, _uA(
                                        "onClick"
                                    )),
                                    _cE("view", _uM("class" to "radio-item", "onClick" to fun(){
                                        // true covers both married and divorced, as the label
                                        // says.
                                        onMaritalChange(true);
                                    }), _uA(
                                        _cE("view", _uM("class" to _nC(_uA(
                                            "radio-btn",
                                            _uM("checked" to form.isMarried)
                                        ))), _uA(
                                            if (isTrue(form.isMarried)) {
                                                _cE("view", _uM("key" to 0, "class" to "radio-inner"));
                                            } else {
                                                _cC("v-if", true);
                                            }
                                        ), 2),
                                        _cE("text", _uM("class" to "radio-text"), "已婚(含离异)")
                                    ), 8, _uA(
                                        "onClick"
                                    ))
                                ))
                            )),
                            _cE("view", _uM("class" to "divider-line")),
                            _cE("view", _uM("class" to "form-row-radio"), _uA(
                                _cE("text", _uM("class" to "form-label pregnancy-label"), "是否备孕、怀孕或哺乳期"),
                                _cE("view", _uM("class" to "radio-group"), _uA(
                                    _cE("view", _uM("class" to "radio-item", "onClick" to fun(){
                                        // In this group "是" comes first and sends true, the
                                        // opposite order to the marital group. Keep each label
                                        // paired with its boolean if the options are reordered.
                                        onPregnancyChange(true);
                                    }), _uA(
                                        _cE("view", _uM("class" to _nC(_uA(
                                            "radio-btn",
                                            _uM("checked" to form.isPregnancy)
                                        ))), _uA(
                                            if (isTrue(form.isPregnancy)) {
                                                _cE("view", _uM("key" to 0, "class" to "radio-inner"));
                                            } else {
                                                _cC("v-if", true);
                                            }
                                        ), 2),
                                        _cE("text", _uM("class" to "radio-text"), "是")
                                    ), 8, _uA(
                                        "onClick"
                                    )),
                                    _cE("view", _uM("class" to "radio-item", "onClick" to fun(){
                                        // "否" sends false. The dot shows when isPregnancy is
                                        // false.
                                        onPregnancyChange(false);
                                    }), _uA(
                                        _cE("view", _uM("class" to _nC(_uA(
                                            "radio-btn",
                                            _uM("checked" to !form.isPregnancy)
                                        ))), _uA(
                                            if (!form.isPregnancy) {
                                                _cE("view", _uM("key" to 0, "class" to "radio-inner"));
                                            } else {
                                                _cC("v-if", true);
                                            }
                                        ), 2),
                                        _cE("text", _uM("class" to "radio-text"), "否")
                                    ), 8, _uA(
                                        "onClick"
                                    ))
                                ))
                            )),
                            if (isTrue(isVip.value)) {
                                // isVip.value only decides whether the VIP choice is offered. The
                                // user's choice is stored in form.isVip, a separate flag.
                                _cE("view", _uM("key" to 2, "class" to "form-row-radio"), _uA(
                                    _cE("text", _uM("class" to "form-label"), "VIP服务"),
                                    _cE("view", _uM("class" to "radio-group"), _uA(
                                        _cE("view", _uM("class" to "radio-item", "onClick" to fun(){
                                            // Choosing "需要" sends true through onVipChange, which
                                            // may change the totals.
                                            onVipChange(true);
                                        }), _uA(
                                            _cE("view", _uM("class" to _nC(_uA(
                                                "radio-btn",
                                                _uM("checked" to form.isVip)
                                            ))), _uA(
                                                if (isTrue(form.isVip)) {
                                                    _cE("view", _uM("key" to 0, "class" to "radio-inner"));
                                                } else {
                                                    _cC("v-if", true);
                                                }
                                            ), 2),
                                            _cE("text", _uM("class" to "radio-text"), "需要")
                                        ), 8, _uA(
                                            "onClick"
                                        )),
                                        _cE("view", _uM("class" to "radio-item", "onClick" to fun(){
                                            // "不需要" sends false.
                                            onVipChange(false);
                                        }), _uA(
                                            _cE("view", _uM("class" to _nC(_uA(
                                                "radio-btn",
                                                _uM("checked" to !form.isVip)
                                            ))), _uA(
                                                if (!form.isVip) {
                                                    _cE("view", _uM("key" to 0, "class" to "radio-inner"));
                                                } else {
                                                    _cC("v-if", true);
                                                }
                                            ), 2),
                                            _cE("text", _uM("class" to "radio-text"), "不需要")
                                        ), 8, _uA(
                                            "onClick"
                                        ))
                                    ))
                                ));
                            } else {
                                // Keys 2 and 3 keep the VIP row and its note from colliding with
                                // the other conditional siblings.
                                _cC("v-if", true);
                            }
                            ,
                            if (isTrue(isVip.value)) {
                                // The note appears whenever VIP is offered, whether or not the
                                // user picks it.
                                _cE("view", _uM("key" to 3, "class" to "vip-tips"), _uA(
                                    _cE("text", _uM("class" to "vip-tips-text"), "VIP：资深护士全程带领、独立VIP楼层、电梯直达、私密专享，省时省心")
                                ));
                            } else {
                                _cC("v-if", true);
                            }
                            ,
                            _cE("view", _uM("class" to "section-gap")),
                            _cE("view", _uM("class" to "hospital-section"), _uA(
                                _cE("text", _uM("class" to "hospital-name"), _tD(hospitalName.value), 1),
                                _cE("view", _uM("class" to "date-row"), _uA(
                                    _cE("text", _uM("class" to "date-label"), "体检日期："),
                                    _cE("text", _uM("class" to _nC(_uA(
                                        "date-value",
                                        _uM("placeholderClass" to (form.bookDate == "" || form.bookDate == null))
                                    ))), _tD(if (form.bookDate != "" && form.bookDate != null) {
                                        // The date row has no click handler here, so the booked
                                        // date is only shown. Empty and null show "请选择".
                                        form.bookDate;
                                    } else {
                                        "请选择";
                                    }), 3)
                                ))
                            )),
                            _cE("view", _uM("class" to "section-gap")),
                            if (deleteDateItems.value.length > 0) {
                                // This is the first removal section, so unlike the later ones it
                                // starts without a tip-divider.
                                _cE("view", _uM("key" to 4, "class" to "tip-section"), _uA(
                                    _cE("text", _uM("class" to "tip-text"), "您好，因为您选择的日期部分项目无法检查，系统已为您删减了以下项目（重复项目只会减扣一次）:"),
                                    _cE(
                                        Fragment,
                                        null,
                                        RenderHelpers.renderList(deleteDateItems.value, fun(item: DeleteItem, index: Number, __index: Number, _cached: Any?): Any {
                                            // Items are keyed by their position. Reordering a list
                                            // re-renders its rows but does not move them.
                                            return _cE("view", _uM("class" to "tip-list", "key" to index), _uA(
                                                _cE("text", _uM("class" to "tip-item"), _tD(item.name), 1),
                                                _cE("text", _uM("class" to "tip-item-price"), "-" + _tD(item.deletePrice) + "元", 1)
                                            ));
                                        }
                                        ),
                                        128
                                    )
                                ));
                            } else {
                                _cC("v-if", true);
                            }
                            ,
                            if (deleteUnmarriedItems.value.length > 0) {
                                // The leading tip-divider separates this section from any section
                                // shown above it.
                                _cE("view", _uM("key" to 5, "class" to "tip-section"), _uA(
                                    _cE("view", _uM("class" to "tip-divider")),
                                    _cE("text", _uM("class" to "tip-text"), "您好，因为您目前处于未婚状态，您不能进行以下检查项目:"),
                                    _cE(
                                        Fragment,
                                        null,
                                        RenderHelpers.renderList(deleteUnmarriedItems.value, fun(item: DeleteItem, index: Number, __index: Number, _cached: Any?): Any {
                                            // Each row shows the item name and its deletePrice as
                                            // "-<price>元".
                                            return _cE("view", _uM("class" to "tip-list", "key" to index), _uA(
                                                _cE("text", _uM("class" to "tip-item"), _tD(item.name), 1),
                                                _cE("text", _uM("class" to "tip-item-price"), "-" + _tD(item.deletePrice) + "元", 1)
                                            ));
                                        }
                                        ),
                                        128
                                    )
                                ));
                            } else {
                                _cC("v-if", true);
                            }
                            ,
                            if (deletePregnancyItems.value.length > 0) {
                                _cE("view", _uM("key" to 6, "class" to "tip-section"), _uA(
                                    _cE("view", _uM("class" to "tip-divider")),
                                    _cE("text", _uM("class" to "tip-text"), "尊敬的用户，因为您目前正在备孕(男性或女性)、怀孕或哺乳期中(女性)，为了您的健康，系统已为您删减了以下放射性检查项目:"),
                                    _cE(
                                        Fragment,
                                        null,
                                        RenderHelpers.renderList(deletePregnancyItems.value, fun(item: DeleteItem, index: Number, __index: Number, _cached: Any?): Any {
                                            // Uses the same row layout as the other removal lists.
                                            return _cE("view", _uM("class" to "tip-list", "key" to index), _uA(
                                                _cE("text", _uM("class" to "tip-item"), _tD(item.name), 1),
                                                _cE("text", _uM("class" to "tip-item-price"), "-" + _tD(item.deletePrice) + "元", 1)
                                            ));
                                        }
                                        ),
                                        128
                                    )
                                ));
                            } else {
                                _cC("v-if", true);
                            }
                            ,
                            if (deleteAgeItems.value.length > 0) {
                                _cE("view", _uM("key" to 7, "class" to "tip-section"), _uA(
                                    _cE("view", _uM("class" to "tip-divider")),
                                    _cE("text", _uM("class" to "tip-text"), "尊敬的用户，因为您的年龄不满足部分项目的条件，系统已为您删减了以下项目（重复项目只会减扣一次）:"),
                                    _cE(
                                        Fragment,
                                        null,
                                        RenderHelpers.renderList(deleteAgeItems.value, fun(item: DeleteItem, index: Number, __index: Number, _cached: Any?): Any {
                                            // Uses the same row layout as the other removal lists.
                                            return _cE("view", _uM("class" to "tip-list", "key" to index), _uA(
                                                _cE("text", _uM("class" to "tip-item"), _tD(item.name), 1),
                                                _cE("text", _uM("class" to "tip-item-price"), "-" + _tD(item.deletePrice) + "元", 1)
                                            ));
                                        }
                                        ),
                                        128
                                    )
                                ));
                            } else {
                                _cC("v-if", true);
                            }
                            ,
                            if (isTrue(showHealthRiskTip.value)) {
                                // Key 8 is the last of the removal sections.
                                _cE("view", _uM("key" to 8, "class" to "tip-section"), _uA(
                                    _cE("view", _uM("class" to "tip-divider")),
                                    _cE("text", _uM("class" to "tip-text"), "尊敬的用户，因为您的年龄超过健康风险评估限制，系统已为您删减了健康风险评估项目。"),
                                    _cE(
                                        Fragment,
                                        null,
                                        RenderHelpers.renderList(deleteHealthRiskItems.value, fun(item: DeleteItem, index: Number, __index: Number, _cached: Any?): Any {
                                            // The rows come from deleteHealthRiskItems even though
                                            // visibility is driven by the flag.
                                            return _cE("view", _uM("class" to "tip-list", "key" to index), _uA(
                                                _cE("text", _uM("class" to "tip-item"), _tD(item.name), 1),
                                                _cE("text", _uM("class" to "tip-item-price"), "-" + _tD(item.deletePrice) + "元", 1)
                                            ));
                                        }
                                        ),
                                        128
                                    )
                                ));
                            } else {
                                _cC("v-if", true);
                            }
                            ,
                            _cE("view", _uM("class" to "section-gap")),
                            _cE("view", _uM("class" to "bottom-price-bar"), _uA(
                                _cE("view", _uM("class" to "bottom-price-bar-left"), _uA(
                                    _cE("view", _uM("class" to "price-info"), _uA(
                                        _cE("text", _uM("class" to "sub-price-info"), "原价\u00a0"),
                                        _cE("text", _uM("class" to "sub-price-info"), _tD(originalPrice.value), 1),
                                        if (parseFloat(reducedPrice.value) > 0) {
                                            // Keys 0 and 1 keep the reduction text and the
                                            // surcharge text apart inside the same price-info row.
                                            _cE("text", _uM("key" to 0, "class" to "sub-price-info"), " ,减少" + _tD(reducedPrice.value), 1);
                                        } else {
                                            _cC("v-if", true);
                                        }
                                        ,
                                        if (isTrue(parseFloat(addedPrice.value.toString(10)) > 0 && form.isVip)) {
                                            // Shown as ",增加<amount>" after the original price.
                                            _cE("text", _uM("key" to 1, "class" to "sub-price-info"), " ,增加" + _tD(addedPrice.value), 1);
                                        } else {
                                            _cC("v-if", true);
                                        }
                                    )),
                                    _cE("view", _uM("class" to "price-info"), _uA(
                                        _cE("text", _uM("class" to "total-price-label"), "合计"),
                                        _cE("text", _uM("class" to "real-price"), "¥" + _tD(totalPrice.value), 1)
                                    ))
                                )),
                                _cE("view", _uM("class" to "pay-view", "onClick" to fun(){
                                    // Wrapped in a lambda so the click event is not passed to
                                    // onPay, which takes no arguments.
                                    onPay();
                                }), _uA(
                                    _cE("text", _uM("class" to "pay-btn"), "立即支付")
                                ), 8, _uA(
                                    "onClick"
                                ))
                            )),
                            _cE("view", _uM("class" to "tips-section"), _uA(
                                _cE("text", _uM("class" to "tips-title"), "温馨提示"),
                                _cV(_component_rich_text, _uM("nodes" to tipsNodes.value, "style" to _nS(_uM("color" to "#337fE5"))), null, 8, _uA(
                                    "nodes",
                                    "style"
                                ))
                            )),
                            _cE("view", _uM("class" to "bottom-space"))
                        ))
                    ), 4)
                ))
            ));
        }
    }
}
