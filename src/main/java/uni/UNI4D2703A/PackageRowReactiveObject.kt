/*
 * Wraps an existing PackageRow so that reads of departmentName, items and expanded pass through
 * _tRG, and writes are checked by __v_canSet before they reach the raw row and are reported to
 * _tRS. The data lives only in the raw row. Clones share that row and carry their own readonly,
 * shallow and skip flags.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS
import io.dcloud.uts.UTSArray

class PackageRowReactiveObject (
    __v_raw: PackageRow,
    __v_isReadonly: Boolean,
    __v_isShallow: Boolean,
    __v_skip: Boolean,
) : PackageRow(__v_raw.departmentName, __v_raw.items, __v_raw.expanded), IUTSReactive<PackageRow> {
    
    override var __v_raw: PackageRow = __v_raw
    override var __v_isReadonly: Boolean = __v_isReadonly
    override var __v_isShallow: Boolean = __v_isShallow
    override var __v_skip: Boolean = __v_skip
    
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): PackageRowReactiveObject {
        // The clone points at the same raw PackageRow, so changing expanded through one wrapper
        // changes it for all of them.
        return PackageRowReactiveObject(__v_raw = this.__v_raw, __v_isReadonly = __v_isReadonly, __v_isShallow = __v_isShallow, __v_skip = __v_skip)
    }
    
    override var departmentName: String
        get(): String = _tRG(__v_raw, "departmentName", __v_raw.departmentName, __v_isReadonly, __v_isShallow)
        set(value) {
            if (false == __v_canSet<Any>("departmentName")) {
                return
            }
            val from__v_raw = __v_raw
            val oldValue = from__v_raw.departmentName
            from__v_raw.departmentName = value
            _tRS(__v_raw, "departmentName", oldValue, value)
        }
    
    /**
     * Replacing the whole items array runs this setter; changing the contents of the array it
     * returns does not.
     */
    override var items: UTSArray<PackageItem__1>
        get(): UTSArray<PackageItem__1> = _tRG(__v_raw, "items", __v_raw.items, __v_isReadonly, __v_isShallow)
        set(value) {
            if (false == __v_canSet<Any>("items")) {
                return
            }
            val from__v_raw = __v_raw
            val oldValue = from__v_raw.items
            from__v_raw.items = value
            _tRS(__v_raw, "items", oldValue, value)
        }
    
    /**
     * Toggling expanded from false to true writes true to the raw row and calls _tRS with false
     * and true, unless __v_canSet refuses the write.
     */
    override var expanded: Boolean
        get(): Boolean = _tRG(__v_raw, "expanded", __v_raw.expanded, __v_isReadonly, __v_isShallow)
        set(value) {
            if (false == __v_canSet<Any>("expanded")) {
                return
            }
            val from__v_raw = __v_raw
            val oldValue = from__v_raw.expanded
            from__v_raw.expanded = value
            _tRS(__v_raw, "expanded", oldValue, value)
        }
}
