/*
 * Adapts the custom dialog's onClose handler into a Function0 by capturing the component instance
 * it needs.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.ComponentInternalInstance

internal class OnClose: Function0<Unit> {
    private var _instance: ComponentInternalInstance;
    constructor(_instance: ComponentInternalInstance){
        this._instance = _instance;
    }
    override fun invoke() {
        return GenComponentsCustomDialog.`setup$lambda$5$gen_onClose_fn`(_instance);
    }
}
