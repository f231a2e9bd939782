/*
 * Makes each of messageModel's six properties go through the uni-app reactivity hooks instead of
 * being read and written directly. Each getter passes the raw field value and the readonly and
 * shallow flags to _tRG, then casts the result back. Each setter first asks __v_canSet, then
 * writes to the raw object and reports the old and new value to _tRS. All data lives in __v_raw,
 * and every wrapper made by __v_clone shares it, so a write through any one wrapper is seen by all
 * of them.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS

// Reactive wrapper around a raw messageModel; property reads and writes go through the reactivity tracker.
class messageModelReactiveObject : messageModel, IUTSReactive<messageModel> {
    override var __v_raw: messageModel
    override var __v_isReadonly: Boolean
    override var __v_isShallow: Boolean
    override var __v_skip: Boolean
    /**
     * The base constructor only gets a snapshot of the raw values. Every property below is
     * overridden to use __v_raw, so callers never read those inherited copies later.
     */
    constructor(__v_raw: messageModel, __v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean) : super(__v_raw.userId, __v_raw.unread, __v_raw.messageType, __v_raw.messageTitle, __v_raw.messageContent, __v_raw.messageTime) {
        this.__v_raw = __v_raw
        this.__v_isReadonly = __v_isReadonly
        this.__v_isShallow = __v_isShallow
        this.__v_skip = __v_skip
    }
    /**
     * Builds a new wrapper over the same raw object with other flags, such as a readonly view of a
     * writable one, without copying any field.
     */
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): messageModelReactiveObject {
        return messageModelReactiveObject(__v_raw, __v_isReadonly, __v_isShallow, __v_skip)
    }
    override var userId: String
        get() {
            return _tRG<String>(__v_raw, "userId", __v_raw.userId, __v_isReadonly, __v_isShallow) as String
        }
        set(value) {
            // When __v_canSet refuses the write, the value is dropped without an error, and
            // neither the raw object nor _tRS is touched.
            if (!__v_canSet("userId")) {
                return
            }
            // The old value must be read before the raw write so that _tRS gets both the previous
            // value and the new one.
            val _userId = __v_raw.userId
            __v_raw.userId = value
            _tRS<String>(__v_raw, "userId", _userId, value)
        }
    override var unread: Boolean
        get() {
            return _tRG<Boolean>(__v_raw, "unread", __v_raw.unread, __v_isReadonly, __v_isShallow) as Boolean
        }
        set(value) {
            if (!__v_canSet("unread")) {
                return
            }
            val _unread = __v_raw.unread
            __v_raw.unread = value
            _tRS<Boolean>(__v_raw, "unread", _unread, value)
        }
    override var messageType: String
        get() {
            return _tRG<String>(__v_raw, "messageType", __v_raw.messageType, __v_isReadonly, __v_isShallow) as String
        }
        set(value) {
            if (!__v_canSet("messageType")) {
                return
            }
            val _messageType = __v_raw.messageType
            __v_raw.messageType = value
            _tRS<String>(__v_raw, "messageType", _messageType, value)
        }
    override var messageTitle: String?
        get() {
            // Nullable fields take the same path with a String? type, so null is stored and
            // reported like any other value.
            return _tRG<String?>(__v_raw, "messageTitle", __v_raw.messageTitle, __v_isReadonly, __v_isShallow) as String?
        }
        set(value) {
            if (!__v_canSet("messageTitle")) {
                return
            }
            val _messageTitle = __v_raw.messageTitle
            __v_raw.messageTitle = value
            _tRS<String?>(__v_raw, "messageTitle", _messageTitle, value)
        }
    override var messageContent: String?
        get() {
            return _tRG<String?>(__v_raw, "messageContent", __v_raw.messageContent, __v_isReadonly, __v_isShallow) as String?
        }
        set(value) {
            if (!__v_canSet("messageContent")) {
                return
            }
            val _messageContent = __v_raw.messageContent
            __v_raw.messageContent = value
            _tRS<String?>(__v_raw, "messageContent", _messageContent, value)
        }
    override var messageTime: String?
        get() {
            return _tRG<String?>(__v_raw, "messageTime", __v_raw.messageTime, __v_isReadonly, __v_isShallow) as String?
        }
        set(value) {
            if (!__v_canSet("messageTime")) {
                return
            }
            val _messageTime = __v_raw.messageTime
            __v_raw.messageTime = value
            _tRS<String?>(__v_raw, "messageTime", _messageTime, value)
        }
}
