/*
 * Draws a full-screen prompt for an ID number only while the visible prop is true, keeping the
 * typed text in a ref created once in setup. Each input event copies the field's value into that
 * ref. The confirm button emits the trimmed text and does not change visible. Cancel emits
 * update:visible false and then cancel. The ref belongs to the component instance rather than to
 * the rendered tree, so text typed before the dialog was hidden is still in the field when it
 * shows again.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.runtime.UniInputEvent
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.VueComponent
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue._cC
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.shared.isTrue
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts._uA
import io.dcloud.uts._uM

/**
 * Dialog asking for the ID number before signing; "confirm" carries the trimmed number, the
 * parent decides whether the dialog closes and shows warningText otherwise.
 */
open class GenComponentsIdVerifyDialog : VueComponent {
    constructor(__ins: ComponentInternalInstance) : super(__ins)
    /**
     * Backed by the props map declared below. The render function reads it through $props, so a
     * change from the parent switches the output between the mask and an empty placeholder.
     */
    open var visible: Boolean by `$props`
    /**
     * An empty string counts as false for isTrue, so leaving this at its default hides the red
     * line completely.
     */
    open var warningText: String by `$props`
    companion object {
        /**
         * Runs once per component instance. The local refs and handlers it defines are captured by
         * the render closure it returns, so they live as long as the instance.
         */
        var setup: (__props: GenComponentsIdVerifyDialog) -> Any? = fun(__props: GenComponentsIdVerifyDialog): Any? {
            val __ins = getCurrentInstance()!!
            val `$props` = __ins.proxy as GenComponentsIdVerifyDialog
            val _cache = __ins.renderCache
            // Starts empty for each new instance and is never reset by the code here, so hiding
            // and reshowing the dialog keeps whatever was typed.
            val idCard = ref("")
            // Passes straight to the instance's emit. The event names used must match the emits
            // map so the parent's listeners receive them.
            fun emit(event: String, vararg args: Any?) {
                __ins.emit(event, *args)
            }
            fun onConfirm() {
                // Trimming removes only the surrounding spaces, so "  123 " reaches the parent as
                // "123". An empty field still emits confirm, with an empty string.
                emit("confirm", idCard.value.trim())
            }
            fun onCancel() {
                // Vue runs emit listeners synchronously, so a parent bound with v-model has
                // already set visible to false when its cancel listener runs.
                emit("update:visible", false)
                emit("cancel")
            }
            return fun(): Any? {
                // When hidden, the mask is removed together with the dialog, so nothing covers the
                // page underneath.
                return if (isTrue(`$props`.visible)) {
                    _cE("view", _uM("key" to 0, "class" to "mask"), _uA(
                        _cE("view", _uM("class" to "dialog"), _uA(
                            _cE("text", _uM("class" to "dialog-title"), "身份验证"),
                            _cE("text", _uM("class" to "dialog-desc"), "请输入体检人的身份证号码"),
                            _cE("input", _uM("class" to "id-input", "type" to "idcard", "placeholder" to "请输入身份证号码", "modelValue" to idCard.value, "onInput" to fun(event: UniInputEvent){
                                // The ref is the only copy of the text. Binding it back as
                                // modelValue keeps the field showing the same value after each
                                // re-render.
                                idCard.value = event.detail.value
                            }), null, 40, _uA(
                                "modelValue",
                                "onInput"
                            )),
                            if (isTrue(`$props`.warningText)) {
                                // Re-evaluated on every render, so a new warningText from the
                                // parent replaces the old line in place.
                                _cE("text", _uM("key" to 0, "class" to "warning-text"), _tD(`$props`.warningText), 1)
                            } else {
                                _cC("v-if", true)
                            }
                            ,
                            _cE("view", _uM("class" to "footer"), _uA(
                                _cE("view", _uM("class" to "btn btn-left", "onClick" to ::onCancel), _uA(
                                    _cE("text", _uM("class" to "btn-cancel"), "取消")
                                )),
                                _cE("view", _uM("class" to "btn", "onClick" to ::onConfirm), _uA(
                                    _cE("text", _uM("class" to "btn-confirm"), "确定")
                                ))
                            ))
                        ))
                    ))
                } else {
                    _cC("v-if", true)
                }
            }
        }
        /**
         * Built and normalised on first access, then cached by lazy. styles0 creates a new map
         * each time it is read.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(
                styles0
            ))
        }
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                // The mask uses fixed position with all four edges at 0 and zIndex 999, so it
                // covers the whole screen, dims it to half opacity and centres the 90%-wide
                // dialog.
                return _uM("mask" to _pS(_uM("position" to "fixed", "left" to 0, "top" to 0, "right" to 0, "bottom" to 0, "backgroundColor" to "rgba(0,0,0,0.5)", "alignItems" to "center", "justifyContent" to "center", "zIndex" to 999)), "dialog" to _pS(_uM("width" to "90%", "backgroundColor" to "#FFFFFF", "borderTopLeftRadius" to "12rpx", "borderTopRightRadius" to "12rpx", "borderBottomRightRadius" to "12rpx", "borderBottomLeftRadius" to "12rpx", "alignItems" to "center")), "dialog-title" to _pS(_uM("marginTop" to "40rpx", "fontSize" to "34rpx", "fontWeight" to "bold", "color" to "#000000")), "dialog-desc" to _pS(_uM("marginTop" to "20rpx", "fontSize" to "30rpx", "color" to "#666666")), "id-input" to _pS(_uM("width" to "80%", "height" to "80rpx", "marginTop" to "30rpx", "paddingLeft" to "20rpx", "fontSize" to "30rpx", "borderWidth" to 1, "borderStyle" to "solid", "borderColor" to "#D9D9DC", "borderTopLeftRadius" to "8rpx", "borderTopRightRadius" to "8rpx", "borderBottomRightRadius" to "8rpx", "borderBottomLeftRadius" to "8rpx")), "warning-text" to _pS(_uM("marginTop" to "16rpx", "fontSize" to "26rpx", "color" to "#FF4D4F")), "footer" to _pS(_uM("marginTop" to "40rpx", "flexDirection" to "row", "height" to "90rpx", "width" to "100%", "borderTopWidth" to "1rpx", "borderTopStyle" to "solid", "borderTopColor" to "#D9D9DC")), "btn" to _pS(_uM("width" to "50%", "height" to "100%", "alignItems" to "center", "justifyContent" to "center")), "btn-left" to _pS(_uM("borderRightWidth" to "1rpx", "borderRightStyle" to "solid", "borderRightColor" to "#D9D9DC")), "btn-cancel" to _pS(_uM("fontSize" to "34rpx", "color" to "#999999")), "btn-confirm" to _pS(_uM("fontSize" to "34rpx", "color" to "#3F7FFA")))
            }
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        /**
         * These are the three events setup emits.
         */
        var emits: Map<String, Any?> = _uM("update:visible" to null, "confirm" to null, "cancel" to null)
        /**
         * visible defaults to false, so the dialog stays hidden unless the parent passes true.
         * warningText defaults to an empty string, so no warning shows.
         */
        var props = _nP(_uM("visible" to _uM("type" to "Boolean", "default" to false), "warningText" to _uM("type" to "String", "default" to "")))
        var propsNeedCastKeys: UTSArray<String> = _uA(
            "visible",
            "warningText"
        )
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
