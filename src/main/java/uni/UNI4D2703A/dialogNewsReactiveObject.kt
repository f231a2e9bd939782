/*
 * Gives a dialogNews a reactive view in which each of the seven properties reads through _tRG and
 * writes through _tRS against the wrapped __v_raw object. A getter passes the raw object, the key,
 * the current value and the readonly and shallow flags to _tRG. A setter checks __v_canSet, keeps
 * the old value, stores the new one in __v_raw, and then reports both values to _tRS. Wrappers
 * from __v_clone point at the same raw object, so they share state and differ only in their flags.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS

/**
 * The values passed to the dialogNews constructor are a snapshot of __v_raw, but every overridden
 * property below bypasses them and goes to __v_raw.
 */
class dialogNewsReactiveObject(__v_raw: dialogNews, __v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean) : dialogNews(__v_raw.path, __v_raw.newsId, __v_raw.pathForWeb, __v_raw.id, __v_raw.sort, __v_raw.url, __v_raw.status), IUTSReactive<dialogNews> {
    override var __v_raw: dialogNews = __v_raw;
    override var __v_isReadonly: Boolean = __v_isReadonly;
    override var __v_isShallow: Boolean = __v_isShallow;
    override var __v_skip: Boolean = __v_skip;
    /**
     * Returns a new wrapper over the same __v_raw rather than a copy of the data, so only the
     * flags change.
     */
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): dialogNewsReactiveObject {
        return dialogNewsReactiveObject(this.__v_raw, __v_isReadonly, __v_isShallow, __v_skip)
    }
    override var path : String
        get() {
            return _tRG(this.__v_raw, "path", this.__v_raw.path, this.__v_isReadonly, this.__v_isShallow)
        }
        set(value) {
            // A refused write leaves __v_raw.path unchanged and skips _tRS entirely.
            if (!this.__v_canSet("path")) {
                return
            }
            // Captured before the assignment so that _tRS receives the previous path and the new
            // one as distinct values.
            val oldValue = this.__v_raw.path
            this.__v_raw.path = value
            _tRS(this.__v_raw, "path", oldValue, value)
        }
    override var newsId : Number
        get() {
            return _tRG(this.__v_raw, "newsId", this.__v_raw.newsId, this.__v_isReadonly, this.__v_isShallow)
        }
        set(value) {
            if (!this.__v_canSet("newsId")) {
                return
            }
            val oldValue = this.__v_raw.newsId
            this.__v_raw.newsId = value
            _tRS(this.__v_raw, "newsId", oldValue, value)
        }
    override var pathForWeb : String
        get() {
            return _tRG(this.__v_raw, "pathForWeb", this.__v_raw.pathForWeb, this.__v_isReadonly, this.__v_isShallow)
        }
        set(value) {
            if (!this.__v_canSet("pathForWeb")) {
                return
            }
            val oldValue = this.__v_raw.pathForWeb
            this.__v_raw.pathForWeb = value
            _tRS(this.__v_raw, "pathForWeb", oldValue, value)
        }
    override var id : Number
        get() {
            return _tRG(this.__v_raw, "id", this.__v_raw.id, this.__v_isReadonly, this.__v_isShallow)
        }
        set(value) {
            if (!this.__v_canSet("id")) {
                return
            }
            val oldValue = this.__v_raw.id
            this.__v_raw.id = value
            _tRS(this.__v_raw, "id", oldValue, value)
        }
    override var sort : Number
        get() {
            return _tRG(this.__v_raw, "sort", this.__v_raw.sort, this.__v_isReadonly, this.__v_isShallow)
        }
        set(value) {
            if (!this.__v_canSet("sort")) {
                return
            }
            val oldValue = this.__v_raw.sort
            this.__v_raw.sort = value
            _tRS(this.__v_raw, "sort", oldValue, value)
        }
    override var url : String
        get() {
            return _tRG(this.__v_raw, "url", this.__v_raw.url, this.__v_isReadonly, this.__v_isShallow)
        }
        set(value) {
            if (!this.__v_canSet("url")) {
                return
            }
            val oldValue = this.__v_raw.url
            this.__v_raw.url = value
            _tRS(this.__v_raw, "url", oldValue, value)
        }
    override var status : Number
        get() {
            return _tRG(this.__v_raw, "status", this.__v_raw.status, this.__v_isReadonly, this.__v_isShallow)
        }
        set(value) {
            // This is the same guard as in the other setters: when __v_canSet is false, status
            // stays as it was.
            if (!this.__v_canSet("status")) {
                return
            }
            val oldValue = this.__v_raw.status
            this.__v_raw.status = value
            _tRS(this.__v_raw, "status", oldValue, value)
        }
}
