/*
 * Holds one news record whose fields are all marked @JsonNotNull except sort and tags, which
 * default to null. When made reactive, it wraps itself in a NewsItem__1ReactiveObject that carries
 * the requested readonly, shallow and skip flags.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

open class NewsItem__1 (
    @JsonNotNull
    open var summary: String
    , 
    @JsonNotNull
    open var writeTime: String
    , 
    @JsonNotNull
    open var author: String
    , 
    @JsonNotNull
    open var isPublished: Number
    , 
    @JsonNotNull
    open var readedCount: Number
    , 
    open var sort: Number? = null
    , 
    @JsonNotNull
    open var pic: String
    , 
    @JsonNotNull
    open var title: String
    , 
    open var tags: String? = null
    , 
    @JsonNotNull
    open var isDeleted: Number
    , 
    @JsonNotNull
    open var collectionCount: Number
    ,
    @JsonNotNull
    open var typeId: Number
    , 
    @JsonNotNull
    open var id: Number
    
) : UTSReactiveObject() {
    /**
     * Passes this instance as the wrapper's raw object, together with the three flags unchanged.
     */
    override fun __v_create(
        __v_isReadonly: Boolean,
        __v_isShallow: Boolean,
        __v_skip: Boolean
    ): UTSReactiveObject {
        return NewsItem__1ReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip)
    }
}
