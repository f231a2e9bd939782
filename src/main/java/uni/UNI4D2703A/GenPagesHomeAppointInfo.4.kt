package uni.UNI4D2703A

import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.vue._pS
import io.dcloud.uts.Map
import io.dcloud.uts._uM

// The companion helper builds the style map for the appointment info page, covering the
// dialog, form, radio, tip, and price bar styles.
open class GenPagesHomeAppointInfo : Page {
    /**
     * The styles sit on the companion, so they can be read without a page instance.
     */
    companion object {
        /**
         * The result maps each class name to a selector key and then to a property map, and it is
         * built anew on every call.
         */
        fun getStyles0(): Map<String, Map<String, Map<String, Any>>> {
            return _uM(
                "tel-tip" to _pS(_uM("position" to "absolute", "top" to 0, "alignItems" to "center", "justifyContent" to "center", "backgroundColor" to "#FFA500", "width" to "100%", "height" to "100rpx", "zIndex" to 1)),
                "tip-text-top" to _pS(_uM("color" to "#ffffff", "fontSize" to "36rpx", "textAlign" to "center")),
                "dialog-content" to _pS(_uM("flexDirection" to "column", "alignItems" to "center", "justifyContent" to "flex-start")),
                "dialog-desc" to _pS(_uM("paddingTop" to 0, "paddingRight" to "40rpx", "paddingBottom" to 0, "paddingLeft" to "40rpx", "fontSize" to "32rpx", "color" to "#000000", "textAlign" to "left", "lineHeight" to 1.6, "wordWrap" to "break-word")),
                "dialog-desc-orange" to _pS(_uM("paddingTop" to 0, "paddingRight" to "40rpx", "paddingBottom" to 0, "paddingLeft" to "40rpx", "fontSize" to "32rpx", "color" to "#FB6A03", "textAlign" to "left", "lineHeight" to 1.6)),
                "page-container" to _pS(_uM("display" to "flex", "flexDirection" to "column", "width" to "100%", "height" to "100%", "backgroundColor" to "#ffffff", "overflow" to "hidden")),
                "scroll-outer" to _pS(_uM("height" to "100%", "position" to "relative")),
                "scroll-view" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "width" to "100%", "minHeight" to 0)),
                "scroll-content" to _pS(_uM("paddingBottom" to 20)),
                "divider-line" to _pS(_uM("height" to 1, "backgroundColor" to "#E0E0E0", "marginLeft" to 20, "marginRight" to 20)),
                "form-row" to _pS(_uM("display" to "flex", "flexDirection" to "row", "alignItems" to "center", "minHeight" to 50, "paddingTop" to 8, "paddingBottom" to 8, "paddingLeft" to 20, "paddingRight" to 20)),
                "form-label" to _pS(_uM("width" to 100, "fontSize" to "32rpx", "color" to "#333333", "flexShrink" to 0)),
                "pregnancy-label" to _pS(_uM("width" to 170)),
                "form-input" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "fontSize" to 14, "color" to "#333333", "paddingTop" to 8, "paddingBottom" to 8)),
                "form-value" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "fontSize" to 14, "color" to "#333333", "textAlign" to "left")),
                "placeholderClass" to _pS(_uM("color" to "#999999")),
                "flex-grow" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%")),
                "import-examiner" to _pS(_uM("display" to "flex", "flexDirection" to "row", "alignItems" to "center")),
                "plus-icon" to _pS(_uM("width" to "46rpx", "height" to "46rpx")),
                "import-text" to _pS(_uM("fontSize" to "28rpx", "color" to "#1E88E5", "marginLeft" to 8)),
                "form-row-radio" to _pS(_uM("display" to "flex", "flexDirection" to "row", "alignItems" to "center", "minHeight" to 50, "paddingTop" to 8, "paddingBottom" to 8, "paddingLeft" to 20, "paddingRight" to 20)),
                "radio-group" to _pS(_uM("display" to "flex", "flexDirection" to "row", "flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "marginLeft" to 16)),
                "radio-item" to _pS(_uM("display" to "flex", "flexDirection" to "row", "alignItems" to "center", "marginRight" to 24)),
                "radio-btn" to _uM("" to _uM("width" to 18, "height" to 18, "borderTopLeftRadius" to 18, "borderTopRightRadius" to 18, "borderBottomRightRadius" to 18, "borderBottomLeftRadius" to 18, "borderTopWidth" to 1.5, "borderRightWidth" to 1.5, "borderBottomWidth" to 1.5, "borderLeftWidth" to 1.5, "borderTopStyle" to "solid", "borderRightStyle" to "solid", "borderBottomStyle" to "solid", "borderLeftStyle" to "solid", "borderTopColor" to "#999999", "borderRightColor" to "#999999", "borderBottomColor" to "#999999", "borderLeftColor" to "#999999", "display" to "flex", "alignItems" to "center", "justifyContent" to "center"), ".checked" to _uM("borderTopColor" to "#1E88E5", "borderRightColor" to "#1E88E5", "borderBottomColor" to "#1E88E5", "borderLeftColor" to "#1E88E5")),
                "radio-inner" to _pS(_uM("width" to 10, "height" to 10, "borderTopLeftRadius" to 10, "borderTopRightRadius" to 10, "borderBottomRightRadius" to 10, "borderBottomLeftRadius" to 10, "backgroundColor" to "#1E88E5")),
                "radio-text" to _pS(_uM("fontSize" to 14, "color" to "#333333", "marginLeft" to 6)),
                "vip-tips" to _pS(_uM("width" to "100%", "backgroundColor" to "#FDF5DE", "paddingTop" to 8, "paddingBottom" to 8, "paddingLeft" to 8, "paddingRight" to 8, "marginBottom" to 12)),
                "vip-tips-text" to _pS(_uM("fontSize" to 14, "color" to "#CC870E", "lineHeight" to 1.5)),
                "section-gap" to _pS(_uM("height" to 10, "backgroundColor" to "#F5F5F5")),
                "hospital-section" to _pS(_uM("backgroundColor" to "#ffffff", "paddingTop" to 12, "paddingBottom" to 12, "paddingLeft" to 20, "paddingRight" to 20)),
                "hospital-name" to _pS(_uM("fontSize" to "36rpx", "fontWeight" to "bold", "color" to "#333333", "marginBottom" to 8)),
                "date-row" to _pS(_uM("display" to "flex", "flexDirection" to "row", "alignItems" to "center")),
                "date-label" to _pS(_uM("fontSize" to 14, "color" to "#333333")),
                "date-value" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "fontSize" to 14, "color" to "#333333")),
                "tip-section" to _pS(_uM("backgroundColor" to "#ffffff", "paddingTop" to 12, "paddingBottom" to 4, "paddingLeft" to 20, "paddingRight" to 20)),
                "tip-text" to _pS(_uM("fontSize" to 14, "color" to "#000000", "lineHeight" to 1.8, "textAlign" to "left")),
                "tip-list" to _pS(_uM("marginTop" to 8, "paddingLeft" to 16, "flexDirection" to "row", "justifyContent" to "space-between")),
                "tip-item" to _pS(_uM("fontSize" to 14, "color" to "#545454", "flexGrow" to 3, "flexShrink" to 1, "flexBasis" to "0%", "textAlign" to "left")),
                "tip-item-price" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "fontSize" to 14, "color" to "#FF0000", "textAlign" to "right")),
                "tip-divider" to _pS(_uM("borderBottomWidth" to 1, "borderBottomStyle" to "dashed", "borderBottomColor" to "#f0f0f0", "marginBottom" to "20rpx")),
                "report-section" to _pS(_uM("marginTop" to 8)),
                "price-info" to _pS(_uM("display" to "flex", "flexDirection" to "row", "alignItems" to "center", "flexWrap" to "wrap")),
                "sub-price-info" to _pS(_uM("fontSize" to "32rpx", "color" to "#D9D9DC", "wordBreak" to "break-all")),
                "total-price-label" to _pS(_uM("fontSize" to "32rpx", "color" to "#555555")),
                "real-price" to _pS(_uM("fontSize" to "32rpx", "color" to "#FF0000", "marginLeft" to 8)),
                "pay-view" to _pS(_uM("height" to "100rpx", "flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "backgroundColor" to "#3F7FFA", "alignItems" to "center", "justifyContent" to "center", "borderTopLeftRadius" to 8, "borderTopRightRadius" to 8, "borderBottomRightRadius" to 8, "borderBottomLeftRadius" to 8)),
                "pay-btn" to _pS(_uM("color" to "#ffffff", "fontSize" to 14, "backgroundColor" to "#3F7FFA", "borderTopWidth" to "medium", "borderRightWidth" to "medium", "borderBottomWidth" to "medium", "borderLeftWidth" to "medium", "borderTopStyle" to "none", "borderRightStyle" to "none", "borderBottomStyle" to "none", "borderLeftStyle" to "none", "borderTopColor" to "#000000", "borderRightColor" to "#000000", "borderBottomColor" to "#000000", "borderLeftColor" to "#000000", "textAlign" to "center")),
                "bottom-price-bar" to _pS(_uM("display" to "flex", "flexDirection" to "row", "alignItems" to "center", "justifyContent" to "space-between", "paddingTop" to 16, "paddingBottom" to 16, "paddingLeft" to 20, "paddingRight" to 20, "backgroundColor" to "#ffffff")),
                "bottom-price-bar-left" to _pS(_uM("justifyContent" to "space-between", "flexGrow" to 2, "flexShrink" to 1, "flexBasis" to "0%")),
                "tips-section" to _pS(_uM("backgroundColor" to "#ffffff", "paddingTop" to 20, "paddingRight" to 20, "paddingBottom" to 20, "paddingLeft" to 20, "marginBottom" to 20)),
                "tips-title" to _pS(_uM("fontSize" to 16, "fontWeight" to "bold", "color" to "#1E88E5", "textAlign" to "center")),
                "tips-content" to _pS(_uM("fontSize" to 14, "color" to "#1E88E5", "lineHeight" to 1.6, "textAlign" to "center", "marginTop" to 8)),
                "bottom-space" to _pS(_uM("height" to 30))
            )
        }
    }
}
