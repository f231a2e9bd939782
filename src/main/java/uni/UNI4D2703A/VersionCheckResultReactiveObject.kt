/*
 * Wraps a raw VersionCheckResult so that each of its ten fields is read through _tRG and written
 * through _tRS, letting the reactivity runtime see every access. The constructor copies the raw
 * fields into the superclass, but every overridden property reads and writes __v_raw instead, so
 * for these accessors the raw object is the only state. Getters pass the readonly and shallow
 * flags to _tRG. Setters check __v_canSet first, then store into the raw object, then report the
 * key with its old and new values.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS

/**
 * The superclass arguments must follow the order of VersionCheckResult's constructor; swapping two
 * String fields would compile but copy, say, apkName into apkUrl.
 */
class VersionCheckResultReactiveObject(
    __v_raw: VersionCheckResult,
    __v_isReadonly: Boolean,
    __v_isShallow: Boolean,
    __v_skip: Boolean
) : VersionCheckResult(
        __v_raw.apkUrl,
        __v_raw.apkName,
        __v_raw.dbarcodeUrl,
        __v_raw.versionName,
        __v_raw.type,
        __v_raw.isNeedUpdate,
        __v_raw.versionDate,
        __v_raw.versionCode,
        __v_raw.updateMessage,
        __v_raw.isForceUpdate
    ), IUTSReactive<VersionCheckResult> {

    /**
     * __v_raw is a var, so assigning a new raw object makes every accessor follow it at once,
     * while the copies held by the superclass stay as they were.
     */
    override var __v_raw: VersionCheckResult = __v_raw

    override var __v_isReadonly: Boolean = __v_isReadonly

    override var __v_isShallow: Boolean = __v_isShallow

    override var __v_skip: Boolean = __v_skip;
    override fun toJSON(): Any? {
        return IUTSReactive.DefaultImpls.toJSON(this)
    }

    /**
     * A clone keeps the same raw object, so wrappers with different readonly or shallow flags all
     * observe and change one shared VersionCheckResult.
     */
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): VersionCheckResultReactiveObject {
        return VersionCheckResultReactiveObject(__v_raw, __v_isReadonly, __v_isShallow, __v_skip)
    }
    override fun toLog(): Any? {
        return IUTSReactive.DefaultImpls.toLog(this)
    }
    override fun toLogV2Simple(): Any? {
        return IUTSReactive.DefaultImpls.toLogV2Simple(this)
    }

    override var apkUrl: String?
        get() {
            return _tRG(__v_raw, "apkUrl", __v_raw.apkUrl, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            // When __v_canSet refuses, the setter returns before touching anything: the raw field
            // is unchanged and _tRS is never called, so no change is reported.
            if (!__v_canSet("apkUrl")) {
                return
            }
            // The old value is read before the assignment; reading it afterwards would give _tRS
            // the same value twice.
            var oldValue = __v_raw.apkUrl
            val rawKey = "apkUrl"
            // The raw object is updated before _tRS runs, so it already holds the new value when
            // the change is reported.
            __v_raw.apkUrl = value
            _tRS(__v_raw, rawKey, oldValue, value)
        }

    override var apkName: String?
        get() {
            return _tRG(__v_raw, "apkName", __v_raw.apkName, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("apkName")) {
                return
            }
            var oldValue = __v_raw.apkName
            val rawKey = "apkName"
            __v_raw.apkName = value
            _tRS(__v_raw, rawKey, oldValue, value)
        }

    override var dbarcodeUrl: String?
        get() {
            return _tRG(__v_raw, "dbarcodeUrl", __v_raw.dbarcodeUrl, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("dbarcodeUrl")) {
                return
            }
            var oldValue = __v_raw.dbarcodeUrl
            val rawKey = "dbarcodeUrl"
            __v_raw.dbarcodeUrl = value
            _tRS(__v_raw, rawKey, oldValue, value)
        }

    override var versionName: String?
        get() {
            return _tRG(__v_raw, "versionName", __v_raw.versionName, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("versionName")) {
                return
            }
            var oldValue = __v_raw.versionName
            val rawKey = "versionName"
            __v_raw.versionName = value
            _tRS(__v_raw, rawKey, oldValue, value)
        }

    override var type: Number?
        get() {
            // type is a nullable Number, so a null stored in the raw object comes back through
            // _tRG as null.
            return _tRG(__v_raw, "type", __v_raw.type, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("type")) {
                return
            }
            var oldValue = __v_raw.type
            val rawKey = "type"
            __v_raw.type = value
            _tRS(__v_raw, rawKey, oldValue, value)
        }

    override var isNeedUpdate: Boolean
        get() {
            // This is the only field declared as a non-null Boolean here, which matches its false
            // default and the JsonNotNull mark in VersionCheckResult.
            return _tRG(__v_raw, "isNeedUpdate", __v_raw.isNeedUpdate, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("isNeedUpdate")) {
                return
            }
            var oldValue = __v_raw.isNeedUpdate
            val rawKey = "isNeedUpdate"
            __v_raw.isNeedUpdate = value
            _tRS(__v_raw, rawKey, oldValue, value)
        }

    override var versionDate: String?
        get() {
            return _tRG(__v_raw, "versionDate", __v_raw.versionDate, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("versionDate")) {
                return
            }
            var oldValue = __v_raw.versionDate
            val rawKey = "versionDate"
            __v_raw.versionDate = value
            _tRS(__v_raw, rawKey, oldValue, value)
        }

    override var versionCode: String?
        get() {
            // versionCode is kept as a String, so a value such as "100" is stored and reported
            // unchanged, with no numeric parsing.
            return _tRG(__v_raw, "versionCode", __v_raw.versionCode, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("versionCode")) {
                return
            }
            var oldValue = __v_raw.versionCode
            val rawKey = "versionCode"
            __v_raw.versionCode = value
            _tRS(__v_raw, rawKey, oldValue, value)
        }

    override var updateMessage: String?
        get() {
            return _tRG(__v_raw, "updateMessage", __v_raw.updateMessage, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("updateMessage")) {
                return
            }
            var oldValue = __v_raw.updateMessage
            val rawKey = "updateMessage"
            __v_raw.updateMessage = value
            _tRS(__v_raw, rawKey, oldValue, value)
        }

    /**
     * isForceUpdate is a nullable Boolean, so null, false and true are three distinct values, and
     * a setter call from null to false still passes both values to _tRS.
     */
    override var isForceUpdate: Boolean?
        get() {
            return _tRG(__v_raw, "isForceUpdate", __v_raw.isForceUpdate, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("isForceUpdate")) {
                return
            }
            // As in every setter here, the previous value is captured first; for example, old true
            // and new false reach _tRS in that order.
            var oldValue = __v_raw.isForceUpdate
            val rawKey = "isForceUpdate"
            __v_raw.isForceUpdate = value
            _tRS(__v_raw, rawKey, oldValue, value)
        }
}
