/*
 * Holds one archive record of nine mutable fields. __v_create hands this instance to a new
 * Archive__2ReactiveObject carrying the given flags.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

open class `Archive__2` (
    @JsonNotNull
    open var abnormalNum: `Number`,
    @JsonNotNull
    open var isPaid: `Boolean` = false,
    @JsonNotNull
    open var exceptionNum: `Number`,
    @JsonNotNull
    open var year: `String`,
    @JsonNotNull
    open var dateFinalExamed: `String`,
    @JsonNotNull
    open var idRow: `Number`,
    @JsonNotNull
    open var idPatient: `Number`,
    @JsonNotNull
    open var examType: `Number`,
    @JsonNotNull
    open var hospitalName: `String`
) : UTSReactiveObject() {
    /**
     * Each call builds a fresh wrapper around this same instance. The isPaid default never applies
     * there, because the wrapper passes every value explicitly.
     */
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return Archive__2ReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip);
    }
}
