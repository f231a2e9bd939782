/*
 * Wraps a NewsItem2 so that every field read and write goes through the reactive helpers, while
 * the data itself lives in the wrapped raw object. The superclass constructor receives copies of
 * the raw values, but each overridden property uses __v_raw instead of those copies. Getters pass
 * the raw value, the field name and the readonly and shallow flags to _tRG and return its result.
 * Setters first ask __v_canSet, then store the value on the raw object and report old and new
 * values to _tRS. __v_clone builds another wrapper over the same raw object with different flags.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS

/**
 * Arguments to NewsItem2 are positional, so their order must match NewsItem2's constructor
 * exactly. Adding or reordering a field there means editing this list and adding a matching
 * override below.
 */
class NewsItem2ReactiveObject (
    __v_raw: NewsItem2,
    __v_isReadonly: Boolean,
    __v_isShallow: Boolean,
    __v_skip: Boolean,
) : NewsItem2(__v_raw.summary, __v_raw.writeTime, __v_raw.author, __v_raw.isPublished, __v_raw.readedCount, __v_raw.sort, __v_raw.pic, __v_raw.title, __v_raw.tags, __v_raw.isDeleted, __v_raw.collectionCount, __v_raw.typeId, __v_raw.id, __v_raw.addr, __v_raw.newsId, __v_raw.newId), IUTSReactive<NewsItem2> {
    /**
     * The raw object is the only store for field values, and clones share it, so a write through
     * one wrapper is visible through every wrapper over the same raw object.
     */
    override var __v_raw: NewsItem2 = __v_raw;
    /**
     * Passed to _tRG on every read together with __v_isShallow.
     */
    override var __v_isReadonly: Boolean = __v_isReadonly;
    override var __v_isShallow: Boolean = __v_isShallow;
    /**
     * Not read by the accessors here; it is only stored and handed on to clones.
     */
    override var __v_skip: Boolean = __v_skip;
    /**
     * Reuses the same __v_raw rather than a copy, so the clone differs from this wrapper only in
     * its flags.
     */
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): NewsItem2ReactiveObject {
        return NewsItem2ReactiveObject(__v_raw, __v_isReadonly, __v_isShallow, __v_skip)
    }
    /**
     * Every property below repeats this pattern: the getter returns _tRG's result instead of
     * reading __v_raw directly.
     */
    override var summary: String
        get() = _tRG(__v_raw, "summary", __v_raw.summary, __v_isReadonly, __v_isShallow)
        set(value) {
            // When __v_canSet returns false, the write is dropped silently, with no exception, and
            // the raw value stays unchanged.
            if (!__v_canSet("summary")) {
                return
            }
            // The old value has to be read before the assignment; reading it afterwards would hand
            // _tRS the new value twice.
            val oldValue = __v_raw.summary
            __v_raw.summary = value
            // Called only after the raw object already holds the new value, and the key string
            // must match the property name.
            _tRS(__v_raw, "summary", oldValue, value)
        }
    override var writeTime: String
        get() = _tRG(__v_raw, "writeTime", __v_raw.writeTime, __v_isReadonly, __v_isShallow)
        set(value) {
            if (!__v_canSet("writeTime")) {
                return
            }
            val oldValue = __v_raw.writeTime
            __v_raw.writeTime = value
            _tRS(__v_raw, "writeTime", oldValue, value)
        }
    override var author: String?
        get() = _tRG(__v_raw, "author", __v_raw.author, __v_isReadonly, __v_isShallow)
        set(value) {
            if (!__v_canSet("author")) {
                return
            }
            val oldValue = __v_raw.author
            __v_raw.author = value
            _tRS(__v_raw, "author", oldValue, value)
        }
    /**
     * Numeric fields like this one are nullable, so a null write takes the same path and reaches
     * _tRS with null as the new value.
     */
    override var isPublished: Number?
        get() = _tRG(__v_raw, "isPublished", __v_raw.isPublished, __v_isReadonly, __v_isShallow)
        set(value) {
            if (!__v_canSet("isPublished")) {
                return
            }
            val oldValue = __v_raw.isPublished
            __v_raw.isPublished = value
            _tRS(__v_raw, "isPublished", oldValue, value)
        }
    override var readedCount: Number?
        get() = _tRG(__v_raw, "readedCount", __v_raw.readedCount, __v_isReadonly, __v_isShallow)
        set(value) {
            if (!__v_canSet("readedCount")) {
                return
            }
            val oldValue = __v_raw.readedCount
            __v_raw.readedCount = value
            _tRS(__v_raw, "readedCount", oldValue, value)
        }
    override var sort: Number?
        get() = _tRG(__v_raw, "sort", __v_raw.sort, __v_isReadonly, __v_isShallow)
        set(value) {
            if (!__v_canSet("sort")) {
                return
            }
            val oldValue = __v_raw.sort
            __v_raw.sort = value
            _tRS(__v_raw, "sort", oldValue, value)
        }
    override var pic: String
        get() = _tRG(__v_raw, "pic", __v_raw.pic, __v_isReadonly, __v_isShallow)
        set(value) {
            if (!__v_canSet("pic")) {
                return
            }
            val oldValue = __v_raw.pic
            __v_raw.pic = value
            _tRS(__v_raw, "pic", oldValue, value)
        }
    override var title: String
        get() = _tRG(__v_raw, "title", __v_raw.title, __v_isReadonly, __v_isShallow)
        set(value) {
            if (!__v_canSet("title")) {
                return
            }
            val oldValue = __v_raw.title
            __v_raw.title = value
            _tRS(__v_raw, "title", oldValue, value)
        }
    override var tags: String?
        get() = _tRG(__v_raw, "tags", __v_raw.tags, __v_isReadonly, __v_isShallow)
        set(value) {
            if (!__v_canSet("tags")) {
                return
            }
            val oldValue = __v_raw.tags
            __v_raw.tags = value
            _tRS(__v_raw, "tags", oldValue, value)
        }
    override var isDeleted: Number?
        get() = _tRG(__v_raw, "isDeleted", __v_raw.isDeleted, __v_isReadonly, __v_isShallow)
        set(value) {
            if (!__v_canSet("isDeleted")) {
                return
            }
            val oldValue = __v_raw.isDeleted
            __v_raw.isDeleted = value
            _tRS(__v_raw, "isDeleted", oldValue, value)
        }
    override var collectionCount: Number?
        get() = _tRG(__v_raw, "collectionCount", __v_raw.collectionCount, __v_isReadonly, __v_isShallow)
        set(value) {
            if (!__v_canSet("collectionCount")) {
                return
            }
            val oldValue = __v_raw.collectionCount
            __v_raw.collectionCount = value
            _tRS(__v_raw, "collectionCount", oldValue, value)
        }
    /**
     * typeId and id are non-null Number, so Kotlin rejects a null assignment to them at compile
     * time, unlike the optional numeric fields above.
     */
    override var typeId: Number
        get() = _tRG(__v_raw, "typeId", __v_raw.typeId, __v_isReadonly, __v_isShallow)
        set(value) {
            if (!__v_canSet("typeId")) {
                return
            }
            val oldValue = __v_raw.typeId
            __v_raw.typeId = value
            _tRS(__v_raw, "typeId", oldValue, value)
        }
    override var id: Number
        get() = _tRG(__v_raw, "id", __v_raw.id, __v_isReadonly, __v_isShallow)
        set(value) {
            if (!__v_canSet("id")) {
                return
            }
            val oldValue = __v_raw.id
            __v_raw.id = value
            _tRS(__v_raw, "id", oldValue, value)
        }
    override var addr: Number?
        get() = _tRG(__v_raw, "addr", __v_raw.addr, __v_isReadonly, __v_isShallow)
        set(value) {
            if (!__v_canSet("addr")) {
                return
            }
            val oldValue = __v_raw.addr
            __v_raw.addr = value
            _tRS(__v_raw, "addr", oldValue, value)
        }
    override var newsId: String
        get() = _tRG(__v_raw, "newsId", __v_raw.newsId, __v_isReadonly, __v_isShallow)
        set(value) {
            if (!__v_canSet("newsId")) {
                return
            }
            val oldValue = __v_raw.newsId
            __v_raw.newsId = value
            _tRS(__v_raw, "newsId", oldValue, value)
        }
    /**
     * newId and newsId are distinct properties with distinct key strings, and each setter reports
     * a change only under its own name.
     */
    override var newId: String?
        get() = _tRG(__v_raw, "newId", __v_raw.newId, __v_isReadonly, __v_isShallow)
        set(value) {
            if (!__v_canSet("newId")) {
                return
            }
            val oldValue = __v_raw.newId
            __v_raw.newId = value
            _tRS(__v_raw, "newId", oldValue, value)
        }
}
