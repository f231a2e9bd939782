/*
 * Holds one archive record whose twelve fields are all nullable and default to null, so a record
 * can be built with no arguments or from partial data. __v_create hands this same instance to
 * ArchiveReactiveObject as its raw target.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject

open class Archive (
    open var abnormalNum: Number? = null,
    open var isPaid: Boolean? = null,
    open var exceptionNum: Number? = null,
    open var year: String? = null,
    open var dateFinalExamed: String? = null,
    open var idRow: Number? = null,
    open var idPatient: Number? = null,
    open var examType: Number? = null,
    open var hospitalName: String? = null,
    open var admId: String? = null,
    open var admType: String? = null,
    open var regNo: String? = null
) : UTSReactiveObject() {
    // Wraps this instance in a reactive proxy that tracks reads and writes.
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return ArchiveReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip)
    }
}
