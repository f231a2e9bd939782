/*
 * Holds one news record whose text fields and ids marked @JsonNotNull must be non-null, while the
 * counters, flags, tags and author may be null. __v_create does not change this instance; it
 * returns a NewsItem2ReactiveObject that wraps it, carrying the requested readonly, shallow and
 * skip flags.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

open class NewsItem2 (
    @JsonNotNull
    open var summary: String,
    @JsonNotNull
    open var writeTime: String,
    open var author: String? = null,
    open var isPublished: Number? = null,
    open var readedCount: Number? = null,
    open var sort: Number? = null,
    @JsonNotNull
    open var pic: String,
    @JsonNotNull
    open var title: String,
    open var tags: String? = null,
    open var isDeleted: Number? = null,
    open var collectionCount: Number? = null,
    @JsonNotNull
    open var typeId: Number,
    @JsonNotNull
    open var id: Number,
    open var addr: Number? = null,
    @JsonNotNull
    open var newsId: String,
    open var newId: String? = null,
) : UTSReactiveObject() {
    /**
     * The wrapper receives this object itself as its raw store, so writes through the wrapper
     * change these fields.
     */
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return NewsItem2ReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip)
    }
}
