/*
 * Wraps a NewsItem__1 so that every property read and write goes through the uniapp reactivity
 * helpers instead of being stored locally. The wrapper still passes the raw object's current
 * values to the NewsItem__1 constructor. Each overridden property ignores those copies and works
 * on __v_raw directly. Reads hand the field name, the raw value and the readonly and shallow flags
 * to _tRG. Writes check __v_canSet, store into __v_raw, then give the old and new values to _tRS,
 * so wrappers made by __v_clone all see the same data.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS

/**
 * The superclass arguments are a snapshot taken at construction and are not kept in step with
 * __v_raw; the overridden accessors below never read them.
 */
class NewsItem__1ReactiveObject(__v_raw: NewsItem__1, __v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): NewsItem__1(__v_raw.summary, __v_raw.writeTime, __v_raw.author, __v_raw.isPublished, __v_raw.readedCount, __v_raw.sort, __v_raw.pic, __v_raw.title, __v_raw.tags, __v_raw.isDeleted, __v_raw.collectionCount, __v_raw.typeId, __v_raw.id), IUTSReactive<NewsItem__1> {
    /**
     * Holds the real field values; because it is a var, reassigning it points every property of
     * this wrapper at another NewsItem__1.
     */
    override var __v_raw: NewsItem__1 = __v_raw
    override var __v_isReadonly: Boolean = __v_isReadonly
    override var __v_isShallow: Boolean = __v_isShallow
    override var __v_skip: Boolean = __v_skip
    /**
     * Makes a new wrapper over the same __v_raw with other flags, for example a readonly view of
     * an editable one; no field is copied, so a write through one wrapper shows through the other.
     */
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): NewsItem__1ReactiveObject {
        return NewsItem__1ReactiveObject(__v_raw, __v_isReadonly, __v_isShallow, __v_skip)
    }
    override var summary: String
        get() {
            // The getter returns whatever _tRG yields for the raw value under this wrapper's
            // readonly and shallow flags; every getter below follows this pattern.
            return _tRG(__v_raw, "summary", __v_raw.summary, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            // When __v_canSet refuses, the assignment is dropped silently: no exception, no change
            // to __v_raw and no call to _tRS.
            if (!__v_canSet("summary")) {
                return
            }
            // The old value must be read before the next line overwrites it; in the other order
            // _tRS would receive the new value twice.
            val from = __v_raw.summary
            __v_raw.summary = value
            _tRS(__v_raw, "summary", from, value)
        }
    override var writeTime: String
        get() {
            return _tRG(__v_raw, "writeTime", __v_raw.writeTime, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("writeTime")) {
                return
            }
            val from = __v_raw.writeTime
            __v_raw.writeTime = value
            _tRS(__v_raw, "writeTime", from, value)
        }
    override var author: String
        get() {
            return _tRG(__v_raw, "author", __v_raw.author, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("author")) {
                return
            }
            val from = __v_raw.author
            __v_raw.author = value
            _tRS(__v_raw, "author", from, value)
        }
    override var isPublished: Number
        get() {
            return _tRG(__v_raw, "isPublished", __v_raw.isPublished, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("isPublished")) {
                return
            }
            val from = __v_raw.isPublished
            __v_raw.isPublished = value
            _tRS(__v_raw, "isPublished", from, value)
        }
    override var readedCount: Number
        get() {
            return _tRG(__v_raw, "readedCount", __v_raw.readedCount, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("readedCount")) {
                return
            }
            val from = __v_raw.readedCount
            __v_raw.readedCount = value
            _tRS(__v_raw, "readedCount", from, value)
        }
    /**
     * sort is nullable, so _tRS may get null as either the old or the new value.
     */
    override var sort: Number?
        get() {
            return _tRG(__v_raw, "sort", __v_raw.sort, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("sort")) {
                return
            }
            val from = __v_raw.sort
            __v_raw.sort = value
            _tRS(__v_raw, "sort", from, value)
        }
    override var pic: String
        get() {
            return _tRG(__v_raw, "pic", __v_raw.pic, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("pic")) {
                return
            }
            val from = __v_raw.pic
            __v_raw.pic = value
            _tRS(__v_raw, "pic", from, value)
        }
    override var title: String
        get() {
            return _tRG(__v_raw, "title", __v_raw.title, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("title")) {
                return
            }
            val from = __v_raw.title
            __v_raw.title = value
            _tRS(__v_raw, "title", from, value)
        }
    /**
     * Like sort, tags is nullable, and a null is forwarded to the helpers as it is.
     */
    override var tags: String?
        get() {
            return _tRG(__v_raw, "tags", __v_raw.tags, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("tags")) {
                return
            }
            val from = __v_raw.tags
            __v_raw.tags = value
            _tRS(__v_raw, "tags", from, value)
        }
    override var isDeleted: Number
        get() {
            return _tRG(__v_raw, "isDeleted", __v_raw.isDeleted, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("isDeleted")) {
                return
            }
            val from = __v_raw.isDeleted
            __v_raw.isDeleted = value
            _tRS(__v_raw, "isDeleted", from, value)
        }
    override var collectionCount: Number
        get() {
            return _tRG(__v_raw, "collectionCount", __v_raw.collectionCount, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("collectionCount")) {
                return
            }
            val from = __v_raw.collectionCount
            __v_raw.collectionCount = value
            _tRS(__v_raw, "collectionCount", from, value)
        }
    override var typeId: Number
        get() {
            return _tRG(__v_raw, "typeId", __v_raw.typeId, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("typeId")) {
                return
            }
            val from = __v_raw.typeId
            __v_raw.typeId = value
            _tRS(__v_raw, "typeId", from, value)
        }
    /**
     * Setting id on the wrapper changes the raw object's id, which every clone of this wrapper
     * then reports.
     */
    override var id: Number
        get() {
            return _tRG(__v_raw, "id", __v_raw.id, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("id")) {
                return
            }
            val from = __v_raw.id
            __v_raw.id = value
            _tRS(__v_raw, "id", from, value)
        }
}
