/*
 * Wraps a component instance as a no-argument function that runs the custom dialog's
 * onBtnCancelClick handler for that instance.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.ComponentInternalInstance

internal class OnBtnCancelClick: Function0<Unit> {
    private var _instance: ComponentInternalInstance;
    constructor(_instance: ComponentInternalInstance){
        this._instance = _instance;
    }
    override fun invoke() {
        return GenComponentsCustomDialog.`setup$lambda$5$gen_onBtnCancelClick_fn`(_instance);
    }
}
