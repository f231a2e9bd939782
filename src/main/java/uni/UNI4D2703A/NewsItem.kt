/*
 * News entry data holder in which every field is marked JSON-required except author and sort,
 * which default to null. It overrides __v_create to return a NewsItemReactiveObject built around
 * this instance.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

open class NewsItem (@JsonNotNull
    open var summary: String,@JsonNotNull
    open var writeTime: String,
    open var author: String? = null,@JsonNotNull
    open var isPublished: Number,@JsonNotNull
    open var readedCount: Number,
    open var sort: Number? = null,@JsonNotNull
    open var pic: String,@JsonNotNull
    open var title: String,@JsonNotNull
    open var tags: String,@JsonNotNull
    open var isDeleted: Number,@JsonNotNull
    open var collectionCount: Number,@JsonNotNull
    open var typeId: Number,@JsonNotNull
    open var id: Number,@JsonNotNull
    open var addr: String, ): UTSReactiveObject() {
    @Suppress("UNCHECKED_CAST", "USELESS_CAST", "UNUSED_ANONYMOUS_PARAMETER")
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        // Passes this instance itself and the three flags unchanged, then casts the resulting
        // NewsItemReactiveObject up to UTSReactiveObject.
        return NewsItemReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip) as UTSReactiveObject
    }
}
