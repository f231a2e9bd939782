/*
 * Wraps an existing PackageItem__2 so that each of its seven properties is read through _tRG and
 * written through a guarded setter, while the data stays in the wrapped raw object. A setter
 * checks __v_canSet first, then reads the old value, writes the new one into the raw object, and
 * passes both to _tRS. Wrappers made by __v_clone share one raw object and differ only in their
 * flags.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS
import io.dcloud.uts.UTSArray

class PackageItem__2ReactiveObject (
    __v_raw: PackageItem__2,
    __v_isReadonly: Boolean,
    __v_isShallow: Boolean,
    __v_skip: Boolean,
) : PackageItem__2(__v_raw.total, __v_raw.sex, __v_raw.hasVip, __v_raw.packageId, __v_raw.rows, __v_raw.introduction, __v_raw.isNeedPatientCard), IUTSReactive<PackageItem__2> {
    
    /**
     * All property access below goes to this object, so a wrapper and its raw PackageItem__2
     * always show the same values.
     */
    override var __v_raw: PackageItem__2 = __v_raw
    override var __v_isReadonly: Boolean = __v_isReadonly
    override var __v_isShallow: Boolean = __v_isShallow
    override var __v_skip: Boolean = __v_skip
    
    /**
     * Keeps the same raw object and swaps only the readonly, shallow and skip flags.
     */
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): PackageItem__2ReactiveObject {
        return PackageItem__2ReactiveObject(__v_raw = this.__v_raw, __v_isReadonly = __v_isReadonly, __v_isShallow = __v_isShallow, __v_skip = __v_skip)
    }
    
    override var total: Number
        get(): Number = _tRG(__v_raw, "total", __v_raw.total, __v_isReadonly, __v_isShallow)
        set(value) {
            // A false result leaves the raw total unchanged and skips _tRS entirely.
            if (false == __v_canSet<Any>("total")) {
                return
            }
            val from__v_raw = __v_raw
            // For example, with total 3 and an assignment of 5, oldValue is 3, the raw total
            // becomes 5, and _tRS gets 3 and 5.
            val oldValue = from__v_raw.total
            from__v_raw.total = value
            _tRS(__v_raw, "total", oldValue, value)
        }
    
    override var sex: String
        get(): String = _tRG(__v_raw, "sex", __v_raw.sex, __v_isReadonly, __v_isShallow)
        set(value) {
            if (false == __v_canSet<Any>("sex")) {
                return
            }
            val from__v_raw = __v_raw
            val oldValue = from__v_raw.sex
            from__v_raw.sex = value
            _tRS(__v_raw, "sex", oldValue, value)
        }
    
    override var hasVip: Number
        get(): Number = _tRG(__v_raw, "hasVip", __v_raw.hasVip, __v_isReadonly, __v_isShallow)
        set(value) {
            if (false == __v_canSet<Any>("hasVip")) {
                return
            }
            val from__v_raw = __v_raw
            val oldValue = from__v_raw.hasVip
            from__v_raw.hasVip = value
            _tRS(__v_raw, "hasVip", oldValue, value)
        }
    
    override var packageId: Number
        get(): Number = _tRG(__v_raw, "packageId", __v_raw.packageId, __v_isReadonly, __v_isShallow)
        set(value) {
            if (false == __v_canSet<Any>("packageId")) {
                return
            }
            val from__v_raw = __v_raw
            val oldValue = from__v_raw.packageId
            from__v_raw.packageId = value
            _tRS(__v_raw, "packageId", oldValue, value)
        }
    
    /**
     * Only assigning a whole new array goes through this setter; adding to or removing from the
     * array that the getter returns does not call it.
     */
    override var rows: UTSArray<CheckDetail__1>
        get(): UTSArray<CheckDetail__1> = _tRG(__v_raw, "rows", __v_raw.rows, __v_isReadonly, __v_isShallow)
        set(value) {
            if (false == __v_canSet<Any>("rows")) {
                return
            }
            val from__v_raw = __v_raw
            val oldValue = from__v_raw.rows
            from__v_raw.rows = value
            _tRS(__v_raw, "rows", oldValue, value)
        }
    
    /**
     * The one nullable property here: null is written to the raw object and passed to _tRS like
     * any other value.
     */
    override var introduction: String?
        get(): String? = _tRG(__v_raw, "introduction", __v_raw.introduction, __v_isReadonly, __v_isShallow)
        set(value) {
            if (false == __v_canSet<Any>("introduction")) {
                return
            }
            val from__v_raw = __v_raw
            val oldValue = from__v_raw.introduction
            from__v_raw.introduction = value
            _tRS(__v_raw, "introduction", oldValue, value)
        }
    
    override var isNeedPatientCard: Number
        get(): Number = _tRG(__v_raw, "isNeedPatientCard", __v_raw.isNeedPatientCard, __v_isReadonly, __v_isShallow)
        set(value) {
            if (false == __v_canSet<Any>("isNeedPatientCard")) {
                return
            }
            val from__v_raw = __v_raw
            val oldValue = from__v_raw.isNeedPatientCard
            from__v_raw.isNeedPatientCard = value
            _tRS(__v_raw, "isNeedPatientCard", oldValue, value)
        }
}
