/*
 * Shows a modal dialog over a translucent full-screen mask while `visible` is true. The dialog can
 * hold a header image and title, a download progress bar, the caller's default slot, and up to
 * five button footers, each switched on by its own flag. Props reach the render closure built in
 * `setup` through delegated properties, and computed values supply the dialog width and the button
 * colours. Taps never change state inside the component; they only emit `btnConfirm`, `btnCancel`,
 * or `update:visible` followed by `close`, so the parent owns `visible` and has to update it.
 * While `showProgress` is true, every button is hidden and a mask tap does not close the dialog.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.getSystemInfoSync as uni_getSystemInfoSync
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.VueComponent
import io.dcloud.uniapp.vue.computed
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.renderSlot
import io.dcloud.uniapp.vue.withModifiers
import io.dcloud.uniapp.vue._cC
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.shared.isTrue
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts._uO
import io.dcloud.uts.plus
import io.dcloud.uts.times

/**
 * Component class for the dialog. It adds no state of its own: every field is a prop, and all
 * behaviour and rendering live in the companion's `setup` closure, which the framework calls with
 * this instance.
 */
open class GenComponentsCustomDialog : VueComponent, CustomDialogProps {
    constructor(__ins: ComponentInternalInstance) : super(__ins)
    /**
     * Each prop property reads and writes the `$props` delegate under its own property name. The
     * value is whatever the parent passed, or the default declared in the companion's `props` map,
     * so a new prop needs a matching key there.
     */
    override var visible: Boolean by `$props`
    override var dialogWidth: Number by `$props`
    override var dialogHeight: Number by `$props`
    override var bgImage: String by `$props`
    override var title: String by `$props`
    override var headerTitleColor: String by `$props`
    override var headerTitleFontSize: String by `$props`
    override var showClose: Boolean by `$props`
    override var closeIcon: String by `$props`
    override var headerHeight: Number by `$props`
    override var showFooter: Boolean by `$props`
    /**
     * `showConsent`, `welcomeTip`, `WHTIP` and `SUCCESS` each add a separate footer below the
     * optional `showFooter` one. They are checked independently, so setting several flags stacks
     * several footers in the dialog.
     */
    override var showConsent: Boolean by `$props`
    override var welcomeTip: Boolean by `$props`
    override var showProgress: Boolean by `$props`
    override var downloadComplete: Boolean by `$props`
    override var progressPercent: Number by `$props`
    override var progressText: String by `$props`
    override var btnConfirm: String by `$props`
    override var btnCancel: String by `$props`
    override var btnType: String by `$props`
    override var confirmBgColor: String by `$props`
    override var confirmTextColor: String by `$props`
    override var cancelBgColor: String by `$props`
    override var cancelTextColor: String by `$props`
    override var confirmViewBgColor: String by `$props`
    /**
     * `WHTIP` and `SUCCESS` are used exactly as spelled, in upper case, both here and as keys in
     * `props` and `propsNeedCastKeys`.
     */
    override var WHTIP: Boolean by `$props`
    override var SUCCESS: Boolean by `$props`
    companion object {
        /**
         * Runs once per component instance. It builds the computed styles and the event handlers,
         * then returns the render closure, which reads them on every re-render. Handlers read
         * props through `dialog`, while the render closure mostly reads them through the `$props`
         * proxy.
         */
        var setup: (dialog: GenComponentsCustomDialog) -> Any? = fun(dialog: GenComponentsCustomDialog): Any? {
            // The `!!` throws if there is no current instance, so this function may only be called
            // while the component is being set up.
            val __ins = getCurrentInstance()!!
            // This proxy is the object the render closure reads for most props and for `$slots`
            // when it renders the default slot.
            val `$props` = __ins.proxy as GenComponentsCustomDialog
            val _cache = __ins.renderCache
            // The dialog width comes from the window width, not from the `dialogWidth` prop. For
            // example, a windowWidth of 400 gives 360.0 and a width of 375 gives 337.5, each with
            // "px" appended, and the result is bound as the inline width of the dialog box.
            val dialogW = computed(fun(): String {
                return uni_getSystemInfoSync().windowWidth * 0.9 + "px"
            })
            // Text colours for the confirm label. The showFooter, showConsent, WHTIP and SUCCESS
            // footers use this style; the welcomeTip footer binds no inline style and takes its
            // colours from its classes.
            val confirmStyle = computed(fun(): UTSJSONObject {
                return _uO("backgroundColor" to dialog.confirmBgColor, "color" to dialog.confirmTextColor)
            })
            // Same idea for the cancel label, used by every footer except welcomeTip. With the
            // defaults this gives a "#FFF" background and "#333333" text.
            val cancelStyle = computed(fun(): UTSJSONObject {
                return _uO("backgroundColor" to dialog.cancelBgColor, "color" to dialog.cancelTextColor)
            })
            // Background for the box around the confirm label. The label's own default
            // `confirmBgColor` is "transparent", so by default the box colour "#16ACD3" shows
            // through behind the white text.
            val confirmViewStyle = computed(fun(): UTSJSONObject {
                return _uO("backgroundColor" to dialog.confirmViewBgColor)
            })
            // Forwards an event name and its arguments to the component instance, so the parent's
            // listeners get the same arguments.
            fun emit(event: String, vararg args: Any?) {
                __ins.emit(event, *args)
            }
            fun onInstall() {
                emit("btnConfirm")
            }
            // Emits `update:visible` with false first, so a parent that binds `visible` two-way
            // hides the dialog, and then emits `close`. Nothing is hidden locally: if the parent
            // ignores both events, the dialog stays on screen.
            fun onClose() {
                emit("update:visible", false)
                emit("close")
            }
            // The mask only closes the dialog when closing is allowed and no progress is shown
            fun onMaskClick() {
                if (dialog.showClose && !dialog.showProgress) {
                    onClose()
                }
            }
            // Shared by the confirm button of every footer variant. A listener cannot tell which
            // footer raised the event.
            fun onBtnConfirmClick() {
                emit("btnConfirm")
            }
            // Shared by the cancel button of every footer variant, including the left half of the
            // WHTIP footer.
            fun onBtnCancelClick() {
                emit("btnCancel")
            }
            // Re-run whenever the reactive values it reads change. When shown, it lays out in
            // order: the mask, the dialog box, the header, the content (progress bar, then the
            // default slot), and then the footers in the fixed order showFooter, showConsent,
            // welcomeTip, WHTIP, SUCCESS.
            return fun(): Any? {
                // Only `visible` decides whether anything is drawn, so with the default of false
                // the component renders no mask and no dialog.
                return if (isTrue(`$props`.visible)) {
                    // The mask covers the screen and closes the dialog on tap. The inner dialog
                    // box registers an empty click handler with the "stop" modifier, so taps
                    // inside the dialog do not bubble up here and close it.
                    _cE("view", _uM("key" to 0, "class" to "mask", "onClick" to ::onMaskClick), _uA(
                        _cE("view", _uM("class" to "dialog", "style" to _nS(_uM("width" to dialogW.value)), "onClick" to withModifiers(fun(){}, _uA("stop"))), _uA(
                            _cE("view", _uM("class" to "dialog-bg")),
                            _cE("view", _uM("class" to "header-area", "style" to _nS(_uM("height" to (`$props`.headerHeight + "px")))), _uA(
                                if (isTrue(`$props`.bgImage)) {
                                    // Drawn only when bgImage is non-empty. It fills the header
                                    // area, whose height is headerHeight plus "px" (default 150
                                    // gives "150px"), and aspectFill crops the image to that box.
                                    // The title after it gets headerTitleFontSize plus "px"
                                    // (default "28" gives "28px") and sits above the image through
                                    // its zIndex of 2.
                                    _cE("image", _uM("key" to 0, "class" to "header-bg", "src" to `$props`.bgImage, "mode" to "aspectFill"), null, 8, _uA(
                                        "src"
                                    ))
                                } else {
                                    _cC("v-if", true)
                                }
                                ,
                                _cE("text", _uM("class" to "dialog-title", "style" to _nS(_uM("color" to `$props`.headerTitleColor, "fontSize" to (`$props`.headerTitleFontSize + "px")))), _tD(`$props`.title), 5)
                            ), 4),
                            _cE("view", _uM("class" to "content"), _uA(
                                if (isTrue(dialog.showProgress)) {
                                    // The progress block comes before the slot content. The fill
                                    // width is progressPercent plus "%", so 42 gives "42%" of the
                                    // fixed 280-wide track. The track has overflow hidden, which
                                    // clips the fill if the percentage goes above 100. Width
                                    // changes animate over 0.3s.
                                    _cE("view", _uM("key" to 0, "class" to "progress-content"), _uA(
                                        _cE("view", _uM("class" to "progress-bar-bg"), _uA(
                                            _cE("view", _uM("class" to "progress-bar-fill", "style" to _nS(_uM("width" to (dialog.progressPercent + "%")))), null, 4)
                                        )),
                                        _cE("view", _uM("class" to "progress-info"), _uA(
                                            _cE("text", _uM("class" to "progress-text"), _tD(dialog.progressText), 1)
                                        ))
                                    ))
                                } else {
                                    _cC("v-if", true)
                                }
                                ,
                                renderSlot(`$props`.`$slots`, "default")
                            )),
                            if (isTrue(`$props`.showFooter)) {
                                // This footer lays its two buttons out in a row with space between
                                // them, cancel on the left and confirm on the right.
                                _cE("view", _uM("key" to 0, "class" to "footer"), _uA(
                                    if (isTrue((`$props`.btnCancel.length) > 0 && !dialog.showProgress)) {
                                        // The cancel button appears only when btnCancel is
                                        // non-empty and no progress is shown. Passing an empty
                                        // btnCancel therefore leaves just the confirm button.
                                        _cE("view", _uM("key" to 0, "class" to "btnCancel-box", "onClick" to ::onBtnCancelClick), _uA(
                                            _cE("text", _uM("class" to "btnCancel", "style" to _nS(cancelStyle.value)), _tD(`$props`.btnCancel), 5)
                                        ))
                                    } else {
                                        _cC("v-if", true)
                                    }
                                    ,
                                    if (isTrue(!dialog.showProgress)) {
                                        // The confirm button is hidden whenever progress is shown,
                                        // which with the mask rule means the dialog can then only
                                        // be dismissed from the parent.
                                        _cE("view", _uM("key" to 1, "class" to "btnConfirm-box", "onClick" to ::onBtnConfirmClick, "style" to _nS(confirmViewStyle.value)), _uA(
                                            _cE("text", _uM("class" to "btnConfirm", "style" to _nS(confirmStyle.value)), _tD(`$props`.btnConfirm), 5)
                                        ), 4)
                                    } else {
                                        _cC("v-if", true)
                                    }
                                ))
                            } else {
                                _cC("v-if", true)
                            }
                            ,
                            if (isTrue(`$props`.showConsent)) {
                                // The consent footer places confirm first and cancel second. Each
                                // button box has full width, and the cancel box's top margin
                                // separates it from the confirm button above.
                                _cE("view", _uM("key" to 1, "class" to "footer-letter"), _uA(
                                    if (isTrue(!dialog.showProgress)) {
                                        _cE("view", _uM("key" to 0, "class" to "btnConfirm-box-letter", "onClick" to ::onBtnConfirmClick, "style" to _nS(confirmViewStyle.value)), _uA(
                                            _cE("text", _uM("class" to "btnConfirm-letter", "style" to _nS(confirmStyle.value)), _tD(`$props`.btnConfirm), 5)
                                        ), 4)
                                    } else {
                                        _cC("v-if", true)
                                    }
                                    ,
                                    if (isTrue((`$props`.btnCancel.length) > 0 && !dialog.showProgress)) {
                                        // Same non-empty and no-progress rule as the other cancel
                                        // buttons. Its colours come from cancelStyle, while its
                                        // pill shape comes from the 60rpx radius in its class.
                                        _cE("view", _uM("key" to 1, "class" to "btnCancel-box-letter", "onClick" to ::onBtnCancelClick), _uA(
                                            _cE("text", _uM("class" to "btnCancel-letter", "style" to _nS(cancelStyle.value)), _tD(`$props`.btnCancel), 5)
                                        ))
                                    } else {
                                        _cC("v-if", true)
                                    }
                                ))
                            } else {
                                _cC("v-if", true)
                            }
                            ,
                            if (isTrue(`$props`.welcomeTip)) {
                                // The welcomeTip footer binds no inline styles, so the colour
                                // props have no effect here. Its blue confirm box and blue cancel
                                // text come entirely from the welcomeTip classes.
                                _cE("view", _uM("key" to 2, "class" to "footer-welcomeTip"), _uA(
                                    if (isTrue(!dialog.showProgress)) {
                                        _cE("view", _uM("key" to 0, "class" to "btnConfirm-box-welcomeTip", "onClick" to ::onBtnConfirmClick), _uA(
                                            _cE("text", _uM("class" to "btnConfirm-welcomeTip"), _tD(`$props`.btnConfirm), 1)
                                        ))
                                    } else {
                                        _cC("v-if", true)
                                    }
                                    ,
                                    if (isTrue((`$props`.btnCancel.length) > 0 && !dialog.showProgress)) {
                                        // Cancel is listed after confirm, and again only when
                                        // btnCancel is non-empty and no progress is shown.
                                        _cE("view", _uM("key" to 1, "class" to "btnCancel-box-welcomeTip", "onClick" to ::onBtnCancelClick), _uA(
                                            _cE("text", _uM("class" to "btnCancel-welcomeTip"), _tD(`$props`.btnCancel), 1)
                                        ))
                                    } else {
                                        _cC("v-if", true)
                                    }
                                ))
                            } else {
                                _cC("v-if", true)
                            }
                            ,
                            if (isTrue(`$props`.WHTIP)) {
                                // The WHTIP footer is a 90rpx row split into two 50% halves:
                                // cancel on the left, with a right border acting as a divider, and
                                // confirm on the right. Both labels centre vertically through a
                                // line height of 90rpx.
                                _cE("view", _uM("key" to 3, "class" to "footer-letter-WH"), _uA(
                                    if (isTrue((`$props`.btnCancel.length) > 0 && !dialog.showProgress)) {
                                        _cE("view", _uM("key" to 0, "class" to "WH-box-btn WH-box-btn-left", "onClick" to ::onBtnCancelClick), _uA(
                                            _cE("text", _uM("class" to "WHTIP-letter", "style" to _nS(cancelStyle.value)), _tD(`$props`.btnCancel), 5)
                                        ))
                                    } else {
                                        _cC("v-if", true)
                                    }
                                    ,
                                    if (isTrue(!dialog.showProgress)) {
                                        // If cancel is omitted, this half still takes only 50%
                                        // width, next to the empty space left by the missing
                                        // cancel half.
                                        _cE("view", _uM("key" to 1, "class" to "WH-box-btn", "onClick" to ::onBtnConfirmClick, "style" to _nS(confirmViewStyle.value)), _uA(
                                            _cE("text", _uM("class" to "WHTIP-letter", "style" to _nS(confirmStyle.value)), _tD(`$props`.btnConfirm), 5)
                                        ), 4)
                                    } else {
                                        _cC("v-if", true)
                                    }
                                ))
                            } else {
                                _cC("v-if", true)
                            }
                            ,
                            if (isTrue(`$props`.SUCCESS)) {
                                // In the SUCCESS footer the confirm handler sits on the whole
                                // footer row rather than on the inner box. The row stays tappable
                                // and still emits btnConfirm while showProgress hides its button.
                                _cE("view", _uM("key" to 4, "class" to "footer-letter-SUCCESS", "onClick" to ::onBtnConfirmClick), _uA(
                                    if (isTrue(!dialog.showProgress)) {
                                        // Only the label box is hidden during progress; the row
                                        // with its top border and 90rpx height keeps its place.
                                        _cE("view", _uM("key" to 0, "class" to "SUCCESS-box-btn", "style" to _nS(confirmViewStyle.value)), _uA(
                                            _cE("text", _uM("class" to "SUCCESS-letter", "style" to _nS(confirmStyle.value)), _tD(`$props`.btnConfirm), 5)
                                        ), 4)
                                    } else {
                                        _cC("v-if", true)
                                    }
                                ))
                            } else {
                                _cC("v-if", true)
                            }
                        ), 4)
                    ))
                } else {
                    _cC("v-if", true)
                }
            }
        }
        ;
        /**
         * Built once on first access by handing styles0 to the style helper. Later reads return
         * that same cached result even though the styles0 getter builds a new map on every call.
         */
        val styles: Map<String, Map<String, Map<String, Any?>>> by lazy {
            _nCS(_uA(
                styles0
            ))
        }
        val styles0: Map<String, Map<String, Map<String, Any?>>>
            get() {
                // Class styles keyed by the class names used in render. The layering works like
                // this: dialog-bg sits at zIndex 0 behind the header, content and footers at
                // zIndex 1, and the title sits at zIndex 2 above the header image. The mask is
                // fixed to all four edges at zIndex 999. The "@TRANSITION" entry repeats the width
                // transition of progress-bar-fill in its own form.
                return _uM(
                    "mask" to _pS(_uM("position" to "fixed", "left" to 0, "top" to 0, "right" to 0, "bottom" to 0, "backgroundColor" to "rgba(0,0,0,0.5)", "display" to "flex", "alignItems" to "center", "justifyContent" to "center", "zIndex" to 999)),
                    "dialog" to _pS(_uM("position" to "relative", "borderTopLeftRadius" to "12rpx", "borderTopRightRadius" to "12rpx", "borderBottomRightRadius" to "12rpx", "borderBottomLeftRadius" to "12rpx", "overflowY" to "auto", "display" to "flex", "flexDirection" to "column", "backgroundColor" to "#FFFFFF")),
                    "dialog-bg" to _pS(_uM("position" to "absolute", "left" to 0, "top" to 0, "width" to "100%", "height" to "100%", "backgroundColor" to "#FFFFFF", "zIndex" to 0)),
                    "header-area" to _pS(_uM("position" to "relative", "zIndex" to 1, "flexDirection" to "column", "alignItems" to "center", "justifyContent" to "center", "overflow" to "hidden", "flexShrink" to 0)),
                    "header-bg" to _pS(_uM("position" to "absolute", "left" to 0, "top" to 0, "width" to "100%", "height" to "100%")),
                    "header-overlay" to _pS(_uM("position" to "absolute", "left" to 0, "top" to 0, "width" to "100%", "height" to "100%", "backgroundColor" to "rgba(0,0,0,0.2)")),
                    "dialog-title" to _pS(_uM("position" to "relative", "zIndex" to 2, "fontWeight" to "bold")),
                    "close-btn" to _pS(_uM("position" to "absolute", "right" to 20, "top" to 20, "width" to 30, "height" to 30, "zIndex" to 3)),
                    "content" to _pS(_uM("position" to "relative", "zIndex" to 1, "flexGrow" to 0, "flexShrink" to 0, "flexBasis" to "auto", "flexDirection" to "column", "alignItems" to "center", "justifyContent" to "center", "boxSizing" to "border-box", "backgroundColor" to "#FFFFFF")),
                    "progress-content" to _pS(_uM("flexDirection" to "column", "alignItems" to "center", "justifyContent" to "center", "width" to "100%", "marginBottom" to "20rpx", "marginTop" to "30rpx")),
                    "progress-info" to _pS(_uM("marginBottom" to 15, "marginTop" to 15)),
                    "progress-text" to _pS(_uM("fontSize" to "32rpx", "color" to "#000000")),
                    "progress-bar-bg" to _pS(_uM("width" to 280, "height" to "40rpx", "backgroundColor" to "#e0e0e0", "borderTopLeftRadius" to "10rpx", "borderTopRightRadius" to "10rpx", "borderBottomRightRadius" to "10rpx", "borderBottomLeftRadius" to "10rpx", "overflow" to "hidden")),
                    "progress-bar-fill" to _pS(_uM("height" to "100%", "backgroundColor" to "#007AFF", "borderTopLeftRadius" to "10rpx", "borderTopRightRadius" to "10rpx", "borderBottomRightRadius" to "10rpx", "borderBottomLeftRadius" to "10rpx", "transitionProperty" to "width", "transitionDuration" to "0.3s", "transitionTimingFunction" to "ease")),
                    "progress-percent" to _pS(_uM("marginTop" to 10, "fontSize" to 16, "color" to "#333333", "fontWeight" to "bold")),
                    "footer" to _pS(_uM("position" to "relative", "zIndex" to 1, "flexDirection" to "row", "alignItems" to "center", "justifyContent" to "space-between", "paddingTop" to 20, "paddingRight" to 30, "paddingBottom" to 20, "paddingLeft" to 30, "boxSizing" to "border-box", "backgroundColor" to "#FFFFFF", "flexShrink" to 0)),
                    "btn" to _pS(_uM("borderTopLeftRadius" to "18rpx", "borderTopRightRadius" to "18rpx", "borderBottomRightRadius" to "18rpx", "borderBottomLeftRadius" to "18rpx", "alignItems" to "center", "justifyContent" to "center")),
                    "btnCancel-box" to _pS(_uM("width" to "220rpx", "height" to "60rpx", "paddingTop" to "32rpx", "paddingRight" to "32rpx", "paddingBottom" to "32rpx", "paddingLeft" to "32rpx", "borderTopLeftRadius" to "12rpx", "borderTopRightRadius" to "12rpx", "borderBottomRightRadius" to "12rpx", "borderBottomLeftRadius" to "12rpx", "alignItems" to "center", "justifyContent" to "center", "borderTopWidth" to "2rpx", "borderRightWidth" to "2rpx", "borderBottomWidth" to "2rpx", "borderLeftWidth" to "2rpx", "borderTopStyle" to "solid", "borderRightStyle" to "solid", "borderBottomStyle" to "solid", "borderLeftStyle" to "solid", "borderTopColor" to "#16ACD3", "borderRightColor" to "#16ACD3", "borderBottomColor" to "#16ACD3", "borderLeftColor" to "#16ACD3", "backgroundColor" to "#ffffff")),
                    "btnConfirm-box" to _pS(_uM("width" to "220rpx", "height" to "60rpx", "paddingTop" to "32rpx", "paddingRight" to "32rpx", "paddingBottom" to "32rpx", "paddingLeft" to "32rpx", "borderTopLeftRadius" to "12rpx", "borderTopRightRadius" to "12rpx", "borderBottomRightRadius" to "12rpx", "borderBottomLeftRadius" to "12rpx", "alignItems" to "center", "justifyContent" to "center", "borderTopWidth" to "2rpx", "borderRightWidth" to "2rpx", "borderBottomWidth" to "2rpx", "borderLeftWidth" to "2rpx", "borderTopStyle" to "solid", "borderRightStyle" to "solid", "borderBottomStyle" to "solid", "borderLeftStyle" to "solid", "borderTopColor" to "#16ACD3", "borderRightColor" to "#16ACD3", "borderBottomColor" to "#16ACD3", "borderLeftColor" to "#16ACD3")),
                    "btnCancel" to _pS(_uM("fontSize" to "32rpx", "lineHeight" to "60rpx", "textAlign" to "center")),
                    "btnConfirm" to _pS(_uM("fontSize" to "32rpx")),
                    "btn-primary" to _pS(_uM("backgroundColor" to "#007AFF")),
                    "footer-letter" to _pS(_uM("position" to "relative", "zIndex" to 1, "alignItems" to "center", "justifyContent" to "space-between", "paddingTop" to 20, "paddingRight" to 30, "paddingBottom" to 20, "paddingLeft" to 30, "boxSizing" to "border-box", "backgroundColor" to "#FFFFFF", "flexShrink" to 0)),
                    "btnCancel-box-letter" to _pS(_uM("width" to "100%", "borderTopLeftRadius" to "60rpx", "borderTopRightRadius" to "60rpx", "borderBottomRightRadius" to "60rpx", "borderBottomLeftRadius" to "60rpx", "paddingTop" to "20rpx", "paddingRight" to "20rpx", "paddingBottom" to "20rpx", "paddingLeft" to "20rpx", "marginTop" to "20rpx")),
                    "btnConfirm-box-letter" to _pS(_uM("width" to "100%", "borderTopLeftRadius" to "60rpx", "borderTopRightRadius" to "60rpx", "borderBottomRightRadius" to "60rpx", "borderBottomLeftRadius" to "60rpx", "paddingTop" to "20rpx", "paddingRight" to "20rpx", "paddingBottom" to "20rpx", "paddingLeft" to "20rpx")),
                    "btnCancel-letter" to _pS(_uM("textAlign" to "center", "fontWeight" to 600, "fontSize" to "34rpx")),
                    "btnConfirm-letter" to _pS(_uM("textAlign" to "center", "fontWeight" to 600, "fontSize" to "34rpx")),
                    "footer-welcomeTip" to _pS(_uM("position" to "relative", "zIndex" to 1, "alignItems" to "center", "justifyContent" to "space-between", "paddingTop" to 20, "paddingRight" to 30, "paddingBottom" to 20, "paddingLeft" to 30, "boxSizing" to "border-box", "flexShrink" to 0)),
                    "btnCancel-box-welcomeTip" to _pS(_uM("width" to "100%", "borderTopLeftRadius" to "20rpx", "borderTopRightRadius" to "20rpx", "borderBottomRightRadius" to "20rpx", "borderBottomLeftRadius" to "20rpx", "paddingTop" to "20rpx", "paddingRight" to "20rpx", "paddingBottom" to "20rpx", "paddingLeft" to "20rpx")),
                    "btnConfirm-box-welcomeTip" to _pS(_uM("width" to "100%", "borderTopLeftRadius" to "20rpx", "borderTopRightRadius" to "20rpx", "borderBottomRightRadius" to "20rpx", "borderBottomLeftRadius" to "20rpx", "paddingTop" to "20rpx", "paddingRight" to "20rpx", "paddingBottom" to "20rpx", "paddingLeft" to "20rpx", "backgroundColor" to "#3F7FFA", "marginBottom" to "20rpx")),
                    "btnCancel-welcomeTip" to _pS(_uM("textAlign" to "center", "fontWeight" to 600, "fontSize" to "34rpx", "color" to "#3F7FFA")),
                    "btnConfirm-welcomeTip" to _pS(_uM("textAlign" to "center", "fontWeight" to 600, "fontSize" to "34rpx", "backgroundColor" to "#3F7FFA", "color" to "#ffffff")),
                    "footer-letter-WH" to _pS(_uM("borderTopWidth" to "1rpx", "borderTopStyle" to "solid", "borderTopColor" to "#D9D9DC", "flexDirection" to "row", "height" to "90rpx", "width" to "100%", "justifyContent" to "space-between", "alignItems" to "center", "flexShrink" to 0)),
                    "WH-box-btn" to _pS(_uM("width" to "50%", "height" to "100%")),
                    "WH-box-btn-left" to _pS(_uM("borderRightWidth" to "1rpx", "borderRightStyle" to "solid", "borderRightColor" to "#D9D9DC")),
                    "WHTIP-letter" to _pS(_uM("textAlign" to "center", "fontSize" to "34rpx", "lineHeight" to "90rpx")),
                    "footer-letter-SUCCESS" to _pS(_uM("height" to "90rpx", "alignItems" to "center", "borderTopWidth" to "2rpx", "borderTopStyle" to "solid", "borderTopColor" to "#D9D9DC", "flexShrink" to 0)),
                    "SUCCESS-letter" to _pS(_uM("color" to "#3F7FFA", "fontSize" to "34rpx", "lineHeight" to "90rpx")),
                    "@TRANSITION" to _uM("progress-bar-fill" to _uM("property" to "width", "duration" to "0.3s", "timingFunction" to "ease"))
                )
            }
        /**
         * Attributes the parent passes that are not declared props fall through to the root
         * element, which is the mask view when the dialog is visible.
         */
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        /**
         * Declares the events listeners may bind. The handlers above emit update:visible, close,
         * btnConfirm and btnCancel.
         */
        var emits: Map<String, Any?> = _uM("update:visible" to null, "close" to null, "btnConfirm" to null, "btnCancel" to null, "progress" to null)
        /**
         * Every prop is marked required but also carries a default. Defaults worth knowing:
         * visible is false, showClose and showFooter are true, headerHeight is 150, btnConfirm and
         * btnCancel are non-empty, so both buttons show, and every other footer flag is false.
         */
        var props = _nP(_uM("visible" to _uM("type" to "Boolean", "required" to true, "default" to false), "dialogWidth" to _uM("type" to "Number", "required" to true, "default" to 0), "dialogHeight" to _uM("type" to "Number", "required" to true, "default" to 0), "bgImage" to _uM("type" to "String", "required" to true, "default" to ""), "title" to _uM("type" to "String", "required" to true, "default" to ""), "headerTitleColor" to _uM("type" to "String", "required" to true, "default" to "#FFFFFF"), "headerTitleFontSize" to _uM("type" to "String", "required" to true, "default" to "28"), "showClose" to _uM("type" to "Boolean", "required" to true, "default" to true), "closeIcon" to _uM("type" to "String", "required" to true, "default" to ""), "headerHeight" to _uM("type" to "Number", "required" to true, "default" to 150), "showFooter" to _uM("type" to "Boolean", "required" to true, "default" to true), "showConsent" to _uM("type" to "Boolean", "required" to true, "default" to false), "welcomeTip" to _uM("type" to "Boolean", "required" to true, "default" to false), "showProgress" to _uM("type" to "Boolean", "required" to true, "default" to false), "downloadComplete" to _uM("type" to "Boolean", "required" to true, "default" to false), "progressPercent" to _uM("type" to "Number", "required" to true, "default" to 0), "progressText" to _uM("type" to "String", "required" to true, "default" to "准备中..."), "btnConfirm" to _uM("type" to "String", "required" to true, "default" to "确定"), "btnCancel" to _uM("type" to "String", "required" to true, "default" to "取消"), "btnType" to _uM("type" to "String", "required" to true, "default" to "primary"), "confirmBgColor" to _uM("type" to "String", "required" to true, "default" to "transparent"), "confirmTextColor" to _uM("type" to "String", "required" to true, "default" to "#FFFFFF"), "cancelBgColor" to _uM("type" to "String", "required" to true, "default" to "#FFF"), "cancelTextColor" to _uM("type" to "String", "required" to true, "default" to "#333333"), "confirmViewBgColor" to _uM("type" to "String", "required" to true, "default" to "#16ACD3"), "WHTIP" to _uM("type" to "Boolean", "required" to true, "default" to false), "SUCCESS" to _uM("type" to "Boolean", "required" to true, "default" to false)))
        /**
         * Lists the same 27 prop names as the props map, in the same order. A prop added or
         * renamed there should change here too.
         */
        var propsNeedCastKeys: UTSArray<String> = _uA(
            "visible",
            "dialogWidth",
            "dialogHeight",
            "bgImage",
            "title",
            "headerTitleColor",
            "headerTitleFontSize",
            "showClose",
            "closeIcon",
            "headerHeight",
            "showFooter",
            "showConsent",
            "welcomeTip",
            "showProgress",
            "downloadComplete",
            "progressPercent",
            "progressText",
            "btnConfirm",
            "btnCancel",
            "btnType",
            "confirmBgColor",
            "confirmTextColor",
            "cancelBgColor",
            "cancelTextColor",
            "confirmViewBgColor",
            "WHTIP",
            "SUCCESS"
        )
        /**
         * The template uses no child components, so this registry is empty; the only nested
         * content is the parent's default slot.
         */
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
