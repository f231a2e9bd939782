/*
 * Holds a message record in which userId and messageType are required, unread defaults to false,
 * and title, content and time default to null; __v_create wraps this instance in a
 * messageModelReactiveObject.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

open class messageModel(@JsonNotNull
open var userId: String,
@JsonNotNull
open var unread: Boolean = false,
@JsonNotNull
open var messageType: String,
open var messageTitle: String? = null,
open var messageContent: String? = null,
open var messageTime: String? = null) : UTSReactiveObject() {
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return messageModelReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip)
    }
}
