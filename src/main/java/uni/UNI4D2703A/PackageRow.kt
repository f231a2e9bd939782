/*
 * Groups PackageItem__1 entries under a department name, with an expanded flag, and can hand out a
 * reactive wrapper over itself.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray

open class PackageRow (
    @JsonNotNull
    open var departmentName: String,
    @JsonNotNull
    open var items: UTSArray<PackageItem__1>,
    @JsonNotNull
    open var expanded: Boolean = false,
) : UTSReactiveObject() {
    /**
     * Wraps this row, so the wrapper's getters and setters act on this same instance.
     */
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        val instance = PackageRowReactiveObject(__v_raw = this, __v_isReadonly = __v_isReadonly, __v_isShallow = __v_isShallow, __v_skip = __v_skip)
        return instance
    }
}
