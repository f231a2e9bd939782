/*
 * Describes a stricter archive record with nine non-nullable fields, each marked @JsonNotNull.
 * Only isPaid has a default (false), so every other field must be supplied at construction. It
 * lacks Archive's admId, admType and regNo. __v_create wraps this instance in
 * Archive__1ReactiveObject.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

open class Archive__1(
    @JsonNotNull
    open var abnormalNum: Number,
    @JsonNotNull
    open var isPaid: Boolean = false,
    @JsonNotNull
    open var exceptionNum: Number,
    @JsonNotNull
    open var year: String,
    @JsonNotNull
    open var dateFinalExamed: String,
    @JsonNotNull
    open var idRow: Number,
    @JsonNotNull
    open var idPatient: Number,
    @JsonNotNull
    open var examType: Number,
    @JsonNotNull
    open var hospitalName: String
) : UTSReactiveObject() {
    // Wraps this instance in a reactive proxy that tracks reads and writes.
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return Archive__1ReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip)
    }
}
