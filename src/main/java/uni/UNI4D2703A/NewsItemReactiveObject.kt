/*
 * Wraps a NewsItem so that reads and writes of its fields go through the uni-app Vue reactivity
 * helpers. Each property getter passes the raw object, the field name, the current raw value and
 * the readonly and shallow flags to _tRG, and returns what _tRG gives back. Each setter first
 * checks __v_canSet, then writes to the raw object and hands the old and new values to _tRS. The
 * raw NewsItem is the single shared store: the overridden accessors keep no values of their own,
 * and clones made by __v_clone point at the same raw instance.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS

/**
 * The raw object's current values are passed up only to satisfy the NewsItem constructor. The
 * overriding accessors below never read those superclass copies, so the copies go stale once
 * __v_raw changes.
 */
class NewsItemReactiveObject(
    __v_raw: NewsItem,
    __v_isReadonly: Boolean,
    __v_isShallow: Boolean,
    __v_skip: Boolean
) : NewsItem(
    __v_raw.summary,
    __v_raw.writeTime,
    __v_raw.author,
    __v_raw.isPublished,
    __v_raw.readedCount,
    __v_raw.sort,
    __v_raw.pic,
    __v_raw.title,
    __v_raw.tags,
    __v_raw.isDeleted,
    __v_raw.collectionCount,
    __v_raw.typeId,
    __v_raw.id,
    __v_raw.addr
), IUTSReactive<NewsItem> {
    /**
     * Every accessor reads and writes this object, so replacing it sends all later reads and
     * writes to another NewsItem.
     */
    override var __v_raw: NewsItem = __v_raw
    /**
     * These flags go unchanged to _tRG in the getters (readonly and shallow) and to the
     * constructor in __v_clone; this class never branches on them itself.
     */
    override var __v_isReadonly: Boolean = __v_isReadonly
    override var __v_isShallow: Boolean = __v_isShallow
    override var __v_skip: Boolean = __v_skip
    /**
     * Returns a second wrapper over the same __v_raw that differs only in the three flags, so a
     * write through either wrapper changes the one shared NewsItem.
     */
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): NewsItemReactiveObject {
        return NewsItemReactiveObject(this.__v_raw, __v_isReadonly, __v_isShallow, __v_skip)
    }
    override var summary: String
        get() {
            // The result comes from _tRG rather than straight from __v_raw, although the raw value
            // is passed along with the field name; every getter below follows this pattern.
            return _tRG(__v_raw, "summary", __v_raw.summary, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            // When __v_canSet reports false, the assignment is dropped silently: no exception is
            // thrown, nothing is written and _tRS is not called.
            if (!__v_canSet("summary")) {
                return
            }
            // The old value must be captured before the write; otherwise _tRS would receive the
            // new value twice.
            val oldValue = __v_raw.summary
            __v_raw.summary = value
            _tRS(__v_raw, "summary", oldValue, value)
        }
    override var writeTime: String
        get() {
            return _tRG(__v_raw, "writeTime", __v_raw.writeTime, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("writeTime")) {
                return
            }
            val oldValue = __v_raw.writeTime
            __v_raw.writeTime = value
            _tRS(__v_raw, "writeTime", oldValue, value)
        }
    /**
     * author is nullable here, so null is stored and passed to _tRS like any other value.
     */
    override var author: String?
        get() {
            return _tRG(__v_raw, "author", __v_raw.author, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("author")) {
                return
            }
            val oldValue = __v_raw.author
            __v_raw.author = value
            _tRS(__v_raw, "author", oldValue, value)
        }
    override var isPublished: Number
        get() {
            return _tRG(__v_raw, "isPublished", __v_raw.isPublished, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("isPublished")) {
                return
            }
            val oldValue = __v_raw.isPublished
            __v_raw.isPublished = value
            _tRS(__v_raw, "isPublished", oldValue, value)
        }
    override var readedCount: Number
        get() {
            return _tRG(__v_raw, "readedCount", __v_raw.readedCount, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("readedCount")) {
                return
            }
            val oldValue = __v_raw.readedCount
            __v_raw.readedCount = value
            _tRS(__v_raw, "readedCount", oldValue, value)
        }
    override var sort: Number?
        get() {
            return _tRG(__v_raw, "sort", __v_raw.sort, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("sort")) {
                return
            }
            val oldValue = __v_raw.sort
            __v_raw.sort = value
            _tRS(__v_raw, "sort", oldValue, value)
        }
    override var pic: String
        get() {
            return _tRG(__v_raw, "pic", __v_raw.pic, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("pic")) {
                return
            }
            val oldValue = __v_raw.pic
            __v_raw.pic = value
            _tRS(__v_raw, "pic", oldValue, value)
        }
    override var title: String
        get() {
            return _tRG(__v_raw, "title", __v_raw.title, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("title")) {
                return
            }
            val oldValue = __v_raw.title
            __v_raw.title = value
            _tRS(__v_raw, "title", oldValue, value)
        }
    override var tags: String
        get() {
            return _tRG(__v_raw, "tags", __v_raw.tags, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("tags")) {
                return
            }
            val oldValue = __v_raw.tags
            __v_raw.tags = value
            _tRS(__v_raw, "tags", oldValue, value)
        }
    override var isDeleted: Number
        get() {
            return _tRG(__v_raw, "isDeleted", __v_raw.isDeleted, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("isDeleted")) {
                return
            }
            val oldValue = __v_raw.isDeleted
            __v_raw.isDeleted = value
            _tRS(__v_raw, "isDeleted", oldValue, value)
        }
    override var collectionCount: Number
        get() {
            return _tRG(__v_raw, "collectionCount", __v_raw.collectionCount, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("collectionCount")) {
                return
            }
            val oldValue = __v_raw.collectionCount
            __v_raw.collectionCount = value
            _tRS(__v_raw, "collectionCount", oldValue, value)
        }
    override var typeId: Number
        get() {
            return _tRG(__v_raw, "typeId", __v_raw.typeId, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("typeId")) {
                return
            }
            val oldValue = __v_raw.typeId
            __v_raw.typeId = value
            _tRS(__v_raw, "typeId", oldValue, value)
        }
    /**
     * id goes through the same __v_canSet check as every other field, so whether it can be
     * reassigned depends on that check and not on this class.
     */
    override var id: Number
        get() {
            return _tRG(__v_raw, "id", __v_raw.id, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("id")) {
                return
            }
            val oldValue = __v_raw.id
            __v_raw.id = value
            _tRS(__v_raw, "id", oldValue, value)
        }
    override var addr: String
        get() {
            return _tRG(__v_raw, "addr", __v_raw.addr, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("addr")) {
                return
            }
            val oldValue = __v_raw.addr
            __v_raw.addr = value
            _tRS(__v_raw, "addr", oldValue, value)
        }
}
