/*
 * Binds the current-tab ref, so the static switchTab routine receives it along with the chosen tab
 * name on each call.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.Ref

internal class GenPagesHomeHosptialDetailCompanionSetup1SwitchTab1(private val currentTab: Ref<String>): Function1<String, Unit> {
    override operator fun invoke(tab: String) {
        GenPagesHomeHosptialDetail.`setup$lambda$19$gen_switchTab_fn`(currentTab, tab);
    }
}
