/*
 * Reactive wrapper for PackageItem. Each of its five properties reads through _tRG, and writes go
 * through __v_canSet, then the raw PackageItem, then _tRS, in that order. The values passed to the
 * PackageItem constructor are only a copy made at construction. The accessors always use __v_raw,
 * which __v_clone shares between wrappers.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS
import io.dcloud.uts.UTSArray

class PackageItemReactiveObject(__v_raw: PackageItem, __v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): PackageItem(__v_raw.total, __v_raw.sex, __v_raw.hasVip, __v_raw.packageId, __v_raw.rows), IUTSReactive<PackageItem> {
    override var __v_raw: PackageItem = __v_raw
    override var __v_isReadonly: Boolean = __v_isReadonly
    override var __v_isShallow: Boolean = __v_isShallow
    override var __v_skip: Boolean = __v_skip
    /**
     * A clone differs only in its three flags and shares __v_raw, so both views always show the
     * same values.
     */
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): PackageItemReactiveObject {
        return PackageItemReactiveObject(__v_raw, __v_isReadonly, __v_isShallow, __v_skip)
    }
    override var total: Number
        get() {
            return _tRG(__v_raw, "total", __v_raw.total, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            // A refused write returns before anything changes, so _tRS is not called.
            if (!__v_canSet("total")) {
                return
            }
            val from = __v_raw.total
            __v_raw.total = value
            _tRS(__v_raw, "total", from, value)
        }
    override var sex: String
        get() {
            return _tRG(__v_raw, "sex", __v_raw.sex, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("sex")) {
                return
            }
            val from = __v_raw.sex
            __v_raw.sex = value
            _tRS(__v_raw, "sex", from, value)
        }
    override var hasVip: Number
        get() {
            return _tRG(__v_raw, "hasVip", __v_raw.hasVip, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("hasVip")) {
                return
            }
            val from = __v_raw.hasVip
            __v_raw.hasVip = value
            _tRS(__v_raw, "hasVip", from, value)
        }
    override var packageId: Number
        get() {
            return _tRG(__v_raw, "packageId", __v_raw.packageId, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("packageId")) {
                return
            }
            val from = __v_raw.packageId
            __v_raw.packageId = value
            _tRS(__v_raw, "packageId", from, value)
        }
    override var rows: UTSArray<CheckDetail>
        get() {
            // rows is an array, and _tRG receives it together with the shallow flag, so what the
            // getter hands back depends on how _tRG treats that flag.
            return _tRG(__v_raw, "rows", __v_raw.rows, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("rows")) {
                return
            }
            // Assigning rows swaps the whole array, and _tRS is given the old and new array
            // references.
            val from = __v_raw.rows
            __v_raw.rows = value
            _tRS(__v_raw, "rows", from, value)
        }
}
