/*
 * A plain data holder for one record of text fields, numeric counts and flags, and an id. Every
 * property except the nullable sort is marked @JsonNotNull. Reactive access goes through
 * baikeReactiveObject.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

open class baike
constructor(
    @JsonNotNull
    open var summary: String,
    @JsonNotNull
    open var writeTime: String,
    @JsonNotNull
    open var author: String,
    @JsonNotNull
    open var isPublished: Number,
    @JsonNotNull
    open var readedCount: Number,
    open var sort: Number? = null,
    @JsonNotNull
    open var pic: String,
    @JsonNotNull
    open var title: String,
    @JsonNotNull
    open var tags: String,
    @JsonNotNull
    open var isDeleted: Number,
    @JsonNotNull
    open var collectionCount: Number,
    @JsonNotNull
    open var typeId: Number,
    @JsonNotNull
    open var id: Number
) : UTSReactiveObject() {
    // The wrapper is built over this same instance, not a copy, so writes made through it land in
    // these fields.
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return baikeReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip)
    }
}
