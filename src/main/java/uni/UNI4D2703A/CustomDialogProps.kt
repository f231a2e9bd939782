/*
 * Declares the settable properties a dialog takes: visibility and progress state, which parts are
 * shown, sizes as numbers, colors, fonts and images as strings, and button labels and type. It
 * holds no logic; implementers supply the values.
 */
package uni.UNI4D2703A

open interface CustomDialogProps {
    var visible: Boolean
    var showProgress: Boolean
    var SUCCESS: Boolean
    var progressPercent: Number
    var progressText: String
    var showConsent: Boolean
    var showFooter: Boolean
    var showClose: Boolean
    var downloadComplete: Boolean
    var dialogWidth: Number
    var dialogHeight: Number
    var headerHeight: Number
    var headerTitleFontSize: String
    var headerTitleColor: String
    var title: String
    var closeIcon: String
    var confirmBgColor: String
    var confirmTextColor: String
    var confirmViewBgColor: String
    var cancelBgColor: String
    var cancelTextColor: String
    var welcomeTip: Boolean
    var btnConfirm: String
    var btnCancel: String
    var bgImage: String
    var WHTIP: Boolean
    var btnType: String
}
