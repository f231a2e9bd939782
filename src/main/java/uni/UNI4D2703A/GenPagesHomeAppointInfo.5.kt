package uni.UNI4D2703A

import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue._nP
import io.dcloud.uts.Map
import io.dcloud.uts._uM
import io.dcloud.uts.UTSArray

open class GenPagesHomeAppointInfo : Page {
    // Component options shared by every instance of this page.
    companion object {
        /**
         * These are vars on the companion, so reassigning one changes it for every instance of
         * this page.
         */
        var inheritAttrs = true;
        /**
         * Each map starts empty, so nothing is declared until an entry is added.
         */
        var inject: Map<String, Map<String, Any>> = _uM();
        var emits: Map<String, Any> = _uM();
        var props = _nP(_uM());
        var propsNeedCastKeys: UTSArray<String> = UTSArray();
        var components: Map<String, CreateVueComponent> = _uM();
    }
}
