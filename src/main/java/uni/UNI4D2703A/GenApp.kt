/*
 * Defines the application root: constructing it makes the instance current, then runs a setup
 * function that registers lifecycle callbacks and returns an empty render function. On the last
 * page, the back button exits only on a second press within 2000 ms, tracked by one captured
 * timestamp. Launch sets up system info and login state, while show, hide and exit only log.
 * Styles for three class names are built lazily into a normalised map.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.exit
import io.dcloud.uniapp.extapi.showToast
import io.dcloud.uniapp.framework.BaseApp
import io.dcloud.uniapp.framework.extapi.OnLaunchOptions
import io.dcloud.uniapp.framework.extapi.OnShowOptions
import io.dcloud.uniapp.framework.onAppHide
import io.dcloud.uniapp.framework.onAppShow
import io.dcloud.uniapp.framework.onExit
import io.dcloud.uniapp.framework.onLastPageBackPress
import io.dcloud.uniapp.framework.onLaunch
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.setCurrentInstance
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._pS
import io.dcloud.uts.Date
import io.dcloud.uts.Map
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts.compareTo
import io.dcloud.uts.console
import io.dcloud.uts.minus
import io.dcloud.uts.numberEquals
import io.dcloud.uts.setTimeout
import uts.sdk.modules.DCloudUniPrompt.ShowToastOptions

open class GenApp : BaseApp {
    /**
     * setCurrentInstance and the proxy assignment must come before setup, which reads the current
     * instance with !! and casts its proxy to GenApp; in another order this could throw.
     */
    constructor(__ins: ComponentInternalInstance) : super(__ins) {
        setCurrentInstance(__ins);
        __ins.proxy = this;
        setup(this);
    }
    companion object {
        var setup = fun(__props: GenApp): Any? {
            val _ins = getCurrentInstance()!!;
            val _is = _ins.proxy as GenApp;
            val _cache = _ins.renderCache;
            // 0 means no first press is pending; any other value is the millisecond time of the
            // last press.
            var backPressTime = 0 as Number;
            onLastPageBackPress(fun(){
                console.log("App LastPageBackPress");
                // Example: a press at t=1000 shows the toast and stores 1000. A press at t=2500
                // gives 1500 < 2000 and exits. Once the timer resets the value to 0, the next
                // press shows the toast again.
                if (numberEquals(backPressTime, 0)) {
                    showToast(ShowToastOptions(title = "再按一次退出应用", position = "bottom"));
                    backPressTime = Date.now();
                    setTimeout(fun(){
                        backPressTime = 0;
                    }
                    , 2000);
                } else if (Date.now() - backPressTime < 2000) {
                    backPressTime = Date.now();
                    exit(null);
                }
            }
            );
            onLaunch(fun(options: OnLaunchOptions){
                initSystemInfo();
                // Login state is whatever loadUserInfo returns, read after initSystemInfo has run.
                globalIsLogin.value = loadUserInfo();
            }
            );
            onAppShow(fun(options: OnShowOptions){
                console.log("App Show");
            }
            );
            onAppHide(fun(){
                console.log("App Hide");
            }
            );
            onExit(fun(){
                console.log("App Exit");
            }
            );
            // The root renders nothing itself, since this function always returns null.
            return fun(): Any? {
                return null;
            }
            ;
        }
        ;
        /**
         * Computed once, on first access, from styles0 through _nCS.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(
                styles0
            ));
        }
        /**
         * A getter, so each access builds a fresh map; styles keeps one cached result.
         */
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                return _uM("status-bar" to _pS(_uM("width" to "100%", "backgroundColor" to "#3F7FFA")), "tel-tip" to _pS(_uM("position" to "absolute", "top" to 0, "alignItems" to "center", "justifyContent" to "center", "backgroundColor" to "#FFA500", "width" to "100%", "height" to "100rpx", "zIndex" to 1)), "tip-text" to _pS(_uM("color" to "#ffffff", "fontSize" to "30rpx", "textAlign" to "center")));
            }
    }
}
