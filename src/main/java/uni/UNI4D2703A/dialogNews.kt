/*
 * Holds one news entry as seven non-null JSON fields; __v_create makes it reactive by handing
 * itself, as the raw object, to a dialogNewsReactiveObject that carries the requested flags.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

open class dialogNews(@JsonNotNull
open var path: String,
@JsonNotNull
open var newsId: Number,
@JsonNotNull
open var pathForWeb: String,
@JsonNotNull
open var id: Number,
@JsonNotNull
open var sort: Number,
@JsonNotNull
open var url: String,
@JsonNotNull
open var status: Number) : UTSReactiveObject() {
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return dialogNewsReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip)
    }
}
