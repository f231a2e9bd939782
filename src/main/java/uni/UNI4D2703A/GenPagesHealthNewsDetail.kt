/*
 * Shows one news article inside an embedded web view, under a status-bar spacer and a custom nav
 * bar, with a star icon for toggling its favorite state. The setup function creates the reactive
 * state, registers an onLoad hook and returns the render function. onLoad turns the id page option
 * into _currentId, which drives the computed web-view URL and, when loadUserInfo returns true, an
 * immediate collected-state lookup. The render function reads the refs, so any change to
 * _isCollectedRef swaps the icon image. Tapping the icon runs the favorite handler, which flips
 * that ref.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.navigateTo
import io.dcloud.uniapp.framework.OnLoadOptions
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.framework.onLoad
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.Fragment
import io.dcloud.uniapp.vue.VNode
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._cV
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.computed
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.resolveComponent
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uniapp.vue.unref
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSPromise
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts.await
import io.dcloud.uts.numberEquals
import io.dcloud.uts.parseInt
import io.dcloud.uts.plus
import io.dcloud.uts.toString
import io.dcloud.uts.wrapUTSPromise

open class GenPagesHealthNewsDetail : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String) : super(__ins, __renderer)
    companion object {
        var setup: (__props: GenPagesHealthNewsDetail) -> Any? = fun(__props: GenPagesHealthNewsDetail): Any? {
            val __ins = getCurrentInstance()!!;
            val _ctx = __ins.proxy as GenPagesHealthNewsDetail;
            __ins.renderCache;
            // The height is read once at setup and used by the spacer view as a pixel value, e.g.
            // 24 becomes "24px".
            val statusBarHeightRef = ref(getStatusBarHeight());
            val _isCollectedRef = ref<Boolean>(false);
            val imgNormal = ref<String>("/static/home/star_default.png");
            val imgActive = ref<String>("/static/home/star_collect.png");
            // Stays 0 until onLoad runs, so any URL computed before then ends in id=0.
            val _currentId = ref<Number>(0);
            // Recomputed whenever _currentId changes and formatted in base 10, e.g. id 42 gives a
            // URL ending in "?id=42".
            val _currentDetailUrl = computed<String>(fun(): String {
                return "https://api.health-app.example/hxjk/health/getNewsDetailForPage?id=" + _currentId.value.toString(10);
            }
            )
            // Toggles the favorite state; a user who is not logged in is sent to the login page
            fun gen_handleFavorite_fn(): UTSPromise<Unit> {
                return wrapUTSPromise(suspend w@{
                    if (!loadUserInfo()) {
                        clearUserInfo();
                        navigateTo(NavigateToOptions(url = "/pages/profile/login"));
                        return@w;
                    }
                    // The branch is chosen by the state before the toggle: an uncollected article
                    // is added and a collected one is cancelled.
                    if (!_isCollectedRef.value) {
                        addCollectNews(_currentId.value.toString(10));
                    } else {
                        cancelCollectNews(_currentId.value.toString(10));
                    }
                    // The flag is flipped locally after the add or cancel call, without reading
                    // any result from those calls.
                    _isCollectedRef.value = !_isCollectedRef.value;
                }
                );
            }
            val _handleFavoriteFn = ::gen_handleFavorite_fn;
            fun gen_checkIfCollected_fn(): UTSPromise<Unit> {
                return wrapUTSPromise(suspend w@{
                    // The response is cast to UTSJSONObject, and the flag is set only when its
                    // data object carries isCollect equal to 1; any other outcome clears it.
                    val collectNews = await(getCollectNews(_currentId.value.toString(10))) as UTSJSONObject;
                    val data = collectNews.getJSON("data");
                    if (numberEquals(data?.getNumber("isCollect"), 1)) {
                        _isCollectedRef.value = true;
                    } else {
                        _isCollectedRef.value = false;
                    }
                }
                );
            }
            val _checkIfCollectedFn = ::gen_checkIfCollected_fn;
            onLoad(fun(options: OnLoadOptions) {
                // The page must be opened with an id option: the cast to String and parseInt turn
                // it into the numeric id, e.g. "42" becomes 42.
                _currentId.value = parseInt(options["id"] as String);
                // When loadUserInfo returns false, no lookup is made and the icon keeps showing
                // the default image.
                if (loadUserInfo()) {
                    _checkIfCollectedFn();
                }
            }
            );
            return fun(): Any? {
                val _component_web_view = resolveComponent("web-view");
                // In the patch flags, 8 marks the props named in the trailing list (src and
                // onClick) as dynamic. The 64 on the fragment marks a stable child order.
                return _cE(Fragment, null, _uA<VNode>(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to (statusBarHeightRef.value + "px")))), null, 4),
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "文章详情")),
                    _cE("image", _uM("class" to "collect-icon", "src" to if (_isCollectedRef.value) imgActive.value else imgNormal.value, "onClick" to _handleFavoriteFn), null, 8, _uA<String>(
                        "src",
                        "onClick"
                    )),
                    _cE("view", _uM("class" to "container"), _uA<VNode>(
                        _cV(_component_web_view, _uM("src" to _currentDetailUrl.value, "class" to "inner"), null, 8, _uA<String>(
                            "src"
                        ))
                    ))
                ), 64);
            }
            ;
        }
        ;
        // Built lazily on first access by normalizing styles0, the only style sheet in the list.
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy { 
            _nCS(_uA<Map<String, Map<String, Map<String, Any>>>>(
                GenPagesHealthNewsDetail.styles0
            ))
         }
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                // The container fills the free space along the flex axis, and inner stretches the
                // web view to the container's full height.
                return _uM("container" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "width" to "100%", "height" to "100%")), "inner" to _pS(_uM("height" to "100%")));
            }
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any>> = _uM()
        var emits: Map<String, Any> = _uM()
        var props: Map<String, Map<String, Any>> = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = _uA()
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
