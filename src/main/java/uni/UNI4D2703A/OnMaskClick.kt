/*
 * Binds the dialog's props and a close function reference so the mask-click handler can run as a
 * no-argument callback; each invoke forwards both unchanged.
 */
package uni.UNI4D2703A

import kotlin.reflect.KFunction

internal class OnMaskClick: Function0<Unit> {
    private var __props: GenComponentsCustomDialog;
    private var onClose: KFunction<Unit>;
    constructor(__props: GenComponentsCustomDialog, onClose: KFunction<Unit>){
        this.__props = __props;
        this.onClose = onClose;
    }
    override fun invoke() {
        return GenComponentsCustomDialog.`setup$lambda$5$gen_onMaskClick_fn`(__props, onClose);
    }
}
