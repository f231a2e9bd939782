/*
 * Wraps a baike so that each property read and write goes through the uni-app reactive helpers
 * instead of the wrapper's own fields. Each getter passes the raw object, the property name, the
 * current raw value and the readonly and shallow flags to _tRG, and returns its result. Each
 * setter first asks __v_canSet about the property name and returns silently if refused; otherwise
 * it writes the raw field and reports the change to _tRS. Clones share one raw object, so a write
 * through any of them is seen by all.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS

/**
 * It subclasses baike so it can stand wherever a baike is expected while overriding every
 * property.
 */
class baikeReactiveObject : baike, IUTSReactive<baike> {
    /**
     * This is the object whose fields hold the real state. It is never replaced in this file and
     * is shared with clones.
     */
    override var __v_raw: baike
    /**
     * It is passed into every _tRG call together with __v_isShallow, and this file does not
     * otherwise branch on it.
     */
    override var __v_isReadonly: Boolean
    override var __v_isShallow: Boolean
    override var __v_skip: Boolean
    /**
     * The super call copies each raw value into the inherited backing fields, but the overridden
     * accessors below never read those copies. They are only a snapshot taken at construction.
     */
    constructor(__v_raw: baike, __v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean) : super(summary = __v_raw.summary, writeTime = __v_raw.writeTime, author = __v_raw.author, isPublished = __v_raw.isPublished, readedCount = __v_raw.readedCount, sort = __v_raw.sort, pic = __v_raw.pic, title = __v_raw.title, tags = __v_raw.tags, isDeleted = __v_raw.isDeleted, collectionCount = __v_raw.collectionCount, typeId = __v_raw.typeId, id = __v_raw.id) {
        this.__v_raw = __v_raw
        this.__v_isReadonly = __v_isReadonly
        this.__v_isShallow = __v_isShallow
        this.__v_skip = __v_skip
    }
    /**
     * This keeps the same __v_raw and changes only the flags. For example, a readonly clone of a
     * writable wrapper still sees writes made through the original.
     */
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): baikeReactiveObject {
        return baikeReactiveObject(__v_raw, __v_isReadonly, __v_isShallow, __v_skip)
    }
    override var summary: String
        get() {
            return _tRG(__v_raw, "summary", __v_raw.summary, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("summary")) {
                return
            }
            // Arguments are evaluated left to right, so _tRS receives the old raw value first and
            // then the new one. The raw field is already updated by the time _tRS runs. For
            // example, changing summary from a to b passes a, then b.
            _tRS(__v_raw, "summary", __v_raw.summary, value.also{ __v_raw.summary = it })
        }
    override var writeTime: String
        get() {
            return _tRG(__v_raw, "writeTime", __v_raw.writeTime, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("writeTime")) {
                return
            }
            _tRS(__v_raw, "writeTime", __v_raw.writeTime, value.also{ __v_raw.writeTime = it })
        }
    override var author: String
        get() {
            return _tRG(__v_raw, "author", __v_raw.author, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("author")) {
                return
            }
            _tRS(__v_raw, "author", __v_raw.author, value.also{ __v_raw.author = it })
        }
    override var isPublished: Number
        get() {
            return _tRG(__v_raw, "isPublished", __v_raw.isPublished, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("isPublished")) {
                return
            }
            _tRS(__v_raw, "isPublished", __v_raw.isPublished, value.also{ __v_raw.isPublished = it })
        }
    override var readedCount: Number
        get() {
            return _tRG(__v_raw, "readedCount", __v_raw.readedCount, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("readedCount")) {
                return
            }
            _tRS(__v_raw, "readedCount", __v_raw.readedCount, value.also{ __v_raw.readedCount = it })
        }
    /**
     * This is the only nullable property. A null raw value is handed to _tRG unchanged, and null
     * can be stored through the setter.
     */
    override var sort: Number?
        get() {
            return _tRG(__v_raw, "sort", __v_raw.sort, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("sort")) {
                return
            }
            _tRS(__v_raw, "sort", __v_raw.sort, value.also{ __v_raw.sort = it })
        }
    override var pic: String
        get() {
            return _tRG(__v_raw, "pic", __v_raw.pic, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("pic")) {
                return
            }
            _tRS(__v_raw, "pic", __v_raw.pic, value.also{ __v_raw.pic = it })
        }
    override var title: String
        get() {
            return _tRG(__v_raw, "title", __v_raw.title, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("title")) {
                return
            }
            _tRS(__v_raw, "title", __v_raw.title, value.also{ __v_raw.title = it })
        }
    override var tags: String
        get() {
            return _tRG(__v_raw, "tags", __v_raw.tags, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("tags")) {
                return
            }
            _tRS(__v_raw, "tags", __v_raw.tags, value.also{ __v_raw.tags = it })
        }
    override var isDeleted: Number
        get() {
            return _tRG(__v_raw, "isDeleted", __v_raw.isDeleted, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("isDeleted")) {
                return
            }
            _tRS(__v_raw, "isDeleted", __v_raw.isDeleted, value.also{ __v_raw.isDeleted = it })
        }
    override var collectionCount: Number
        get() {
            return _tRG(__v_raw, "collectionCount", __v_raw.collectionCount, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("collectionCount")) {
                return
            }
            _tRS(__v_raw, "collectionCount", __v_raw.collectionCount, value.also{ __v_raw.collectionCount = it })
        }
    override var typeId: Number
        get() {
            return _tRG(__v_raw, "typeId", __v_raw.typeId, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("typeId")) {
                return
            }
            _tRS(__v_raw, "typeId", __v_raw.typeId, value.also{ __v_raw.typeId = it })
        }
    override var id: Number
        get() {
            return _tRG(__v_raw, "id", __v_raw.id, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("id")) {
                return
            }
            // This follows the same pattern as summary: an id write refused by __v_canSet leaves
            // __v_raw.id untouched and reports nothing.
            _tRS(__v_raw, "id", __v_raw.id, value.also{ __v_raw.id = it })
        }
}
