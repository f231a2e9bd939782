/*
 * Builds the exam-archive page as a uni-app Vue page: the companion's setup creates reactive
 * state, registers lifecycle hooks and returns a render function that reads that state. On mount
 * and on each show, a login from loadUserInfo together with an authenticationFlag equal to 1
 * triggers fetchBroadSignedStatus and loadArchives; a refreshArchiveList event also runs
 * loadArchives. A watchEffect opens the broad-consent dialog once per user when the current tab is
 * 1 and the status has loaded as unsigned. Confirming leads to the identity dialog and the
 * top-level goCheck, after which the next onShow polls the signing result and records it. A sync
 * button runs a ten-second countdown beside a server check that reloads the list.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.`$off` as uni__off
import io.dcloud.uniapp.extapi.`$on` as uni__on
import io.dcloud.uniapp.extapi.hideLoading as uni_hideLoading
import io.dcloud.uniapp.extapi.navigateTo as uni_navigateTo
import io.dcloud.uniapp.extapi.showLoading as uni_showLoading
import io.dcloud.uniapp.extapi.showToast as uni_showToast
import io.dcloud.uniapp.framework.OnLoadOptions
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.framework.onLoad
import io.dcloud.uniapp.framework.onShow
import io.dcloud.uniapp.framework.onUnload
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.Fragment
import io.dcloud.uniapp.vue.RenderHelpers
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.unref
import io.dcloud.uniapp.vue.watchEffect
import io.dcloud.uniapp.vue.onMounted
import io.dcloud.uniapp.vue.resolveComponent
import io.dcloud.uniapp.vue.withSlotCtx
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._cV
import io.dcloud.uniapp.vue._cC
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uniapp.vue.shared.isTrue
import io.dcloud.uts.JSON
import io.dcloud.uts.Map
import io.dcloud.uts._uM
import io.dcloud.uts.numberEquals
import io.dcloud.uts.compareTo
import io.dcloud.uts.inc
import io.dcloud.uts.plus
import io.dcloud.uts.minus
import io.dcloud.uts.toString
import io.dcloud.uts.UTSArray
import io.dcloud.uts._uA
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSPromise
import io.dcloud.uts.wrapUTSPromise
import io.dcloud.uts.await
import io.dcloud.uts.setInterval
import io.dcloud.uts.setTimeout
import io.dcloud.uts.clearInterval
import io.dcloud.uts.console
import uts.sdk.modules.DCloudUniPrompt.ShowToastOptions
import uts.sdk.modules.DCloudUniShowLoading.ShowLoadingOptions

/**
 * Page subclass whose behaviour lives in the companion's setup, styles and option fields; the
 * constructor only forwards the instance and renderer to Page.
 */
open class GenPagesArchiveArchiveList : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer) {}
    companion object {
        @Suppress("UNUSED_PARAMETER", "UNUSED_VARIABLE")
        var setup: (__props: GenPagesArchiveArchiveList) -> Any = fun(__props): Any {
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesArchiveArchiveList
            val _cache = __ins.renderCache
            // Height in px of the status-bar spacer in the render; read once here and not
            // refreshed later.
            val statusBarHeight = ref<Number>(getStatusBarHeight())
            val loading = ref(false)
            val showConsentLetter = ref(false)
            // Guards the consent dialog so it opens at most once per user; onShow resets it only
            // when the user id changes or the user is logged out or unauthenticated.
            val hasShownInThisProcess = ref(false)
            val agreeChecked = ref(false)
            // Plain var, not a ref: it only stops tryShowConsent from running twice at once, and
            // changing it does not rerun the watchEffect or the render.
            var isChecking = false
            val idVerifyVisible = ref(false)
            val warningText = ref("")
            // Taken at setup from the raw userId; onShow compares it against userId ?: "" to
            // detect an account switch.
            val lastUserId = ref(globalUserInfo.userId)
            val utr = useTip()
            // Seconds shown on the sync button while syncing is true; timer holds the setInterval
            // handle, or null when no countdown runs.
            val countdown = ref<Number>(10)
            val timer = ref<Number?>(null)
            val syncing = ref(false)
            // Login flag shown by the render; recomputed from loadUserInfo in onMounted and
            // onShow, so it can lag behind a login change made while the page stays visible.
            val loggedIn = ref(loadUserInfo())
            val authCompleted = ref(false)
            val archiveList = ref(_uA<Archive>())
            val archiveListAll = ref(_uA<Archive>())
            // Signed state of the broad consent; stays false until fetchBroadSignedStatus reads a
            // true value, and onShow resets it on a user change.
            val broadSignedStatus = ref(false)
            val signingProgress = ref(false)
            // Gates the watchEffect so the dialog waits for a status answer;
            // fetchBroadSignedStatus sets it in finally, so it becomes true even when the request
            // fails.
            val isConsentLoaded = ref(false)
            // docNum and signName are handed as refs to the top-level goCheck together with
            // idCard; checkSignCompletion reads docNum and fills docBty, and recordSignCompletion
            // sends regNo, docBty, signName and idCard.
            val docNum = ref("")
            val docBty = ref("")
            // Number of unsigned answers in the current poll; onShow sets it to 0 before each
            // checkSignCompletion round.
            val checkDocCount = ref<Number>(0)
            val regNo = ref("")
            val signName = ref("")
            val idCard = ref("")
            // Needs a non-empty userId and token, otherwise it shows a two-second login tip and
            // sends nothing. It sets loading, which the render uses to show the loading state, and
            // reads rows from the response's data. When data or rows is missing, archiveList keeps
            // its previous contents.
            val loadArchives = fun() {
                console.log("绑定信息后刷新页面")
                val userId = globalUserInfo.userId
                val token = globalUserInfo.token
                if (userId == null || userId == "" || token == null || token == "") {
                    utr.show("请先登录", 2000)
                    return
                }
                // The mask blocks taps on the page until the finally block hides the loading
                // overlay.
                uni_showLoading(ShowLoadingOptions(mask = true))
                loading.value = true
                val params = UTSJSONObject()
                params.set("userId", userId)
                params.set("token", token)
                params.set("version", "23")
                postForm("/hxjk/dhProcess/findAllExamList2", params).then(fun(res: UTSJSONObject) {
                    val data = res.get("data") as UTSJSONObject?
                    if (data != null) {
                        val rows = data.getArray<Archive>("rows")
                        if (rows != null) {
                            // Round-trips the rows through JSON text so they become a typed
                            // UTSArray<Archive>; a null parse result falls back to an empty array.
                            archiveList.value = JSON.parse<UTSArray<Archive>>(JSON.stringify(rows)) ?: _uA()
                            console.log("archiveListAll1", archiveList.value)
                            // the registration number is taken from the first archive of exam type 4
                            var i: Number = 0
                            // When no row has examType 4, the loop ends without writing, so regNo
                            // keeps the value from an earlier load.
                            while (i < archiveList.value.length) {
                                val item = archiveList.value[i]
                                if (numberEquals(item.examType, 4)) {
                                    regNo.value = item.regNo ?: ""
                                    break
                                }
                                i++
                            }
                        }
                    }
                }).`catch`(fun(_: Any?) {
                    // A failed request leaves archiveList unchanged and only shows a toast.
                    uni_showToast(ShowToastOptions(title = "获取体检列表失败", icon = "none"))
                }).`finally`(fun() {
                    // Runs after success and failure alike, so the loading state and the mask
                    // always end together.
                    loading.value = false
                    uni_hideLoading(null)
                })
            }
            val navigateToPersonalComplete = fun() {
                uni_navigateTo(NavigateToOptions(url = "/pages/archive/personalComplete"))
            }
            // With no stored login it clears the user info and opens the login page; with a login
            // it only shows the "feature being upgraded" tip. checkLoginToastTrend below follows
            // the same two branches for the trend button.
            val checkLoginToast = fun() {
                val isLogin = loadUserInfo()
                if (!isLogin) {
                    clearUserInfo()
                    uni_navigateTo(NavigateToOptions(url = "/pages/profile/login"))
                } else {
                    utr.show("功能升级中，敬请期待！", 2000)
                }
            }
            val checkLoginToastTrend = fun() {
                val isLogin = loadUserInfo()
                if (!isLogin) {
                    clearUserInfo()
                    uni_navigateTo(NavigateToOptions(url = "/pages/profile/login"))
                } else {
                    utr.show("功能升级中，敬请期待！", 2000)
                }
            }
            // Same login check as checkLoginToast, but a logged-in user is sent to the
            // image-selection page.
            val checkLoginVideo = fun() {
                val isLogin = loadUserInfo()
                if (!isLogin) {
                    clearUserInfo()
                    uni_navigateTo(NavigateToOptions(url = "/pages/profile/login"))
                } else {
                    console.log("123选择影像调阅")
                    uni_navigateTo(NavigateToOptions(url = "/pages/archive/videoChoose"))
                }
            }
            val navigateToLogin = fun() {
                uni_navigateTo(NavigateToOptions(url = "/pages/profile/login"))
            }
            // Type-4 archives open the conclusion page keyed by admId and admType, and all others
            // by idRow and year. For example, examType 4, admId "A1" and admType "O" give
            // "...archiveConclution?AdmId=A1&examType=4&AdmType=O". examType 1 with idRow 7 and
            // year "2020" gives "...?idRow=7&examType=1&year=2020".
            val handleArchiveClick = fun(item: Archive) {
                if (numberEquals(item.examType, 4)) {
                    uni_navigateTo(NavigateToOptions(
                        url = "/pages/archive/archiveConclution?" + "AdmId=" + item.admId + "&examType=" + item.examType.toString(10) + "&AdmType=" + item.admType
                    ))
                } else {
                    uni_navigateTo(NavigateToOptions(
                        url = "/pages/archive/archiveConclution?" + "idRow=" + item.idRow.toString(10) + "&examType=" + item.examType.toString(10) + "&year=" + item.year
                    ))
                }
            }
            // Clears the interval only when one is stored, and nulling timer lets it be called
            // repeatedly, as _start, the countdown end and onUnload do.
            fun _stop() {
                val current = timer.value
                if (current != null) {
                    clearInterval(current)
                    timer.value = null
                }
            }
            // Needs the same userId and token as loadArchives. It sets the shared loading ref, so
            // the list area switches to its loading state while the check runs. A response with a
            // data object makes it reload the archives and show the server's message for two
            // seconds.
            fun _checkSync() {
                val uid = globalUserInfo.userId
                val token = globalUserInfo.token
                if (uid == null || uid == "" || token == null || token == "") {
                    utr.show("请先登录", 2000)
                    return
                }
                loading.value = true
                val reqData = UTSJSONObject()
                reqData.set("userId", uid)
                reqData.set("token", token)
                postForm("/hxjk/health/exam/check", reqData).then(fun(res: UTSJSONObject) {
                    val responseData = res.get("data") as UTSJSONObject?
                    if (responseData != null) {
                        val message = responseData.get("message") as String
                        loadArchives()
                        utr.show(message, 2000)
                    }
                    // Placed after loadArchives() has already started its own request, so loading
                    // goes false here while that request may still be running; loadArchives'
                    // finally sets it false again later.
                    loading.value = false
                }).`catch`(fun(err: Any?) {
                    // A failed check only logs and clears loading; the countdown started by
                    // onSyncClick keeps running.
                    console.error("同步失败:", err)
                    loading.value = false
                })
            }
            val checkSync = ::_checkSync
            // Stops any earlier interval first, so repeated clicks never leave two timers ticking.
            // Starting from 10, ticks one to ten take the value down to 0, and the eleventh tick,
            // about 11 s after the click, stops the timer and sets syncing back to false.
            fun _start() {
                _stop()
                timer.value = setInterval(fun() {
                    if (countdown.value > 0) {
                        countdown.value = countdown.value - 1
                    } else {
                        _stop()
                        syncing.value = false
                        console.log("倒计时结束!")
                    }
                }, 1000)
            }
            val start = ::_start
            // syncing is set first so the render swaps the sync button for the countdown text. The
            // countdown text is wired to this same handler, so tapping it resets the count to 10
            // and sends another check.
            fun _onSyncClick() {
                syncing.value = true
                countdown.value = 10
                start()
                checkSync()
            }
            val onSyncClick = ::_onSyncClick
            // The radio's checked property is bound to agreeChecked, so each click flips it
            // through this toggle.
            val agreeViewHandle = fun() {
                agreeChecked.value = !agreeChecked.value
            }
            // Returns at once while another check runs or after the dialog has already been
            // handled for this user. Otherwise it opens the dialog only when broadSignedStatus is
            // false, and marks it handled either way so the watchEffect does not call again.
            val tryShowConsent = fun(): UTSPromise<Unit> {
                return wrapUTSPromise(suspend w@{
                    if (isChecking || hasShownInThisProcess.value) {
                        return@w
                    }
                    isChecking = true
                    try {
                        if (!broadSignedStatus.value) {
                            showConsentLetter.value = true
                        }
                        hasShownInThisProcess.value = true
                    } catch (e: Throwable) {
                        console.error("检查泛知情同意书状态失败:", e)
                        // On an exception the dialog is opened anyway and marked as shown.
                        showConsentLetter.value = true
                        hasShownInThisProcess.value = true
                    } finally {
                        isChecking = false
                    }
                })
            }
            // Reruns whenever a ref it read on its last run changes. A set skipConsent is consumed
            // here: it is reset and the dialog is marked handled, so the dialog stays closed for
            // this user. For example, when fetchBroadSignedStatus sets isConsentLoaded to true
            // while globalIsLogin is true and globalCurrentTab is 1, the effect reruns and calls
            // tryShowConsent.
            watchEffect(fun() {
                if (skipConsent.value) {
                    skipConsent.value = false
                    hasShownInThisProcess.value = true
                    return
                }
                if (globalIsLogin.value && numberEquals(globalCurrentTab.value, 1) && !hasShownInThisProcess.value && isConsentLoaded.value) {
                    tryShowConsent()
                }
            })
            // Signing needs the agreement checkbox; without it an error toast appears and the
            // identity dialog stays closed. The consent dialog itself stays open behind the
            // identity dialog.
            val onImmediateSign = fun() {
                if (!agreeChecked.value) {
                    uni_showToast(ShowToastOptions(title = "请勾选后签署", icon = "error"))
                    return
                }
                console.log("点击了按钮：立即签署")
                idVerifyVisible.value = true
            }
            // Only closes the dialog; because hasShownInThisProcess is already true, it reopens
            // only after onShow resets that flag.
            val handleNotSign = fun() {
                console.log("点击了按钮2：暂不签署")
                showConsentLetter.value = false
            }
            val onConsentLetterClick = fun() {
                uni_navigateTo(NavigateToOptions(
                    url = "/pages/profile/privacy?type=consentLetter"
                ))
            }
            // An empty certificate number keeps the dialog open with a warning. Otherwise the
            // top-level goCheck keeps the number in idCard for recordSignCompletion, sets
            // signingProgress so the next onShow checks the signing status, closes both dialogs
            // and opens the signing page.
            val goCheck = fun(certNum: String): UTSPromise<Unit> {
                return wrapUTSPromise(suspend w@{
                    if (certNum == "") {
                        warningText.value = "请输入证件号码"
                        return@w
                    }
                    // Clears any earlier warning before handing the number on, so a previous
                    // empty-input message does not stay on screen.
                    warningText.value = ""
                    uni.UNI4D2703A.goCheck(idCard, certNum, warningText, signingProgress, signName, docNum, idVerifyVisible, showConsentLetter)
                })
            }
            // A missing or non-boolean data field counts as unsigned. A thrown error is only
            // logged and leaves broadSignedStatus at its previous value, false after an onShow
            // reset. Since finally still marks the status as loaded, the watchEffect may then open
            // the dialog for a user whose status was never confirmed.
            val fetchBroadSignedStatus = fun(): UTSPromise<Unit> {
                return wrapUTSPromise(suspend w@{
                    try {
                        val response = await(getBroadSignedStatus())
                        val isSigned = response.getBoolean("data") ?: false
                        broadSignedStatus.value = isSigned
                        console.log("进入页面获取签署状态：", broadSignedStatus.value)
                    } catch (e: Throwable) {
                        console.error("获取签署状态失败", e)
                    } finally {
                        isConsentLoaded.value = true
                    }
                })
            }
            // Sends regNo, docBty, signName and idCard, and shows "signing completed" only when
            // data is exactly true; any other answer shows "signing not completed". Exceptions are
            // caught with no message, so a failed request shows no tip.
            val recordSignCompletion = fun(): UTSPromise<Unit> {
                return wrapUTSPromise(suspend w@{
                    try {
                        val res = await(recordBroadSigned(regNo.value, docBty.value, signName.value, idCard.value))
                        console.log("789记录签署状态", res)
                        if (res.getBoolean("data") == true) {
                            utr.show("签署已完成", 2000)
                        } else {
                            utr.show("签署未完成", 2000)
                        }
                    } catch (e: Throwable) {
                    }
                })
            }
            // Declared as a local fun so it can call itself from setTimeout. Trace from onShow:
            // the count is 0, the first check answers unsigned, so the count becomes 1 and a retry
            // follows 1.5 s later. That retry also answers unsigned and the count becomes 2. The
            // third pass fails the gate and shows "signing not completed" without another request.
            fun checkSignCompletion(): UTSPromise<Unit> {
                return wrapUTSPromise(suspend w@{
                    uni_showLoading(ShowLoadingOptions(mask = true))
                    try {
                        // only the first two status checks are attempted
                        if (!numberEquals(checkDocCount.value, 0) && !numberEquals(checkDocCount.value, 1)) {
                            uni_showToast(ShowToastOptions(title = "签署未完成", icon = "none"))
                            return@w
                        }
                        val checkRes = await(checkSignedStatus(docNum.value))
                        console.log("H5返回后检查：", checkRes)
                        val data = checkRes.getJSON("data")
                        if (data != null) {
                            val isSigned = data.getBoolean("signed")
                            if (isSigned == true) {
                                // docBty is stored before recordSignCompletion runs, because that
                                // call reads docBty.value when it sends the record.
                                docBty.value = data.getString("docBty") ?: ""
                                recordSignCompletion()
                            } else {
                                checkDocCount.value = checkDocCount.value + 1
                                // the signature may not be registered yet, check again shortly
                                setTimeout(fun() {
                                    checkSignCompletion()
                                }, 1500)
                            }
                        }
                    } catch (e: Throwable) {
                    } finally {
                        // Runs on every pass, including the early return inside try, so the mask
                        // closes each time and signingProgress is false after the first pass. A
                        // later onShow therefore does not start another poll unless goCheck sets
                        // it again.
                        uni_hideLoading(null)
                        signingProgress.value = false
                    }
                })
            }
            // Loads the signing status and the archives only for a logged-in user whose
            // authenticationFlag equals 1; otherwise the render shows the login prompt or the
            // incomplete-info banner.
            onMounted(fun() {
                loggedIn.value = loadUserInfo()
                val authenticationFlag = globalUserInfo.authenticationFlag
                authCompleted.value = numberEquals(authenticationFlag, 1)
                console.log("当前用户是否完善了信息：", authenticationFlag)
                if (loggedIn.value && authCompleted.value) {
                    fetchBroadSignedStatus()
                    loadArchives()
                }
            })
            // Recomputes login and authentication each time the page is shown. A changed user id
            // resets the consent state so the dialog can appear for the new account, and the same
            // user id only reloads the list. For example, user A logs out, so lastUserId becomes
            // "". When user B is shown next, "B" differs from "", so the status is fetched again.
            onShow(fun() {
                loggedIn.value = loadUserInfo()
                val authenticationFlag = globalUserInfo.authenticationFlag
                console.log("auth", authenticationFlag)
                authCompleted.value = numberEquals(authenticationFlag, 1)
                if (loggedIn.value && authCompleted.value) {
                    // A null userId is compared as "", the same value the logged-out branch writes
                    // into lastUserId.
                    val uid = globalUserInfo.userId ?: ""
                    if (uid != lastUserId.value) {
                        hasShownInThisProcess.value = false
                        isConsentLoaded.value = false
                        broadSignedStatus.value = false
                        lastUserId.value = uid
                        fetchBroadSignedStatus()
                        loadArchives()
                    } else {
                        loadArchives()
                    }
                    // signingProgress is set by goCheck before the user leaves for the signing
                    // page, so this branch polls the result when the page comes back into view.
                    if (signingProgress.value) {
                        checkDocCount.value = 0
                        checkSignCompletion()
                    }
                } else {
                    // Logged-out or unauthenticated users get an empty list. Clearing lastUserId
                    // makes the next login take the user-change branch, and resetting the two
                    // consent flags lets the dialog run again.
                    archiveList.value = _uA()
                    lastUserId.value = ""
                    hasShownInThisProcess.value = false
                    isConsentLoaded.value = false
                }
            })
            onLoad(fun(_: OnLoadOptions) {
                // Lets other pages request a reload by emitting refreshArchiveList; loadArchives
                // itself checks the login first.
                uni__on("refreshArchiveList", loadArchives)
            })
            onUnload(fun() {
                // Stops the countdown so its interval does not keep ticking after the page is
                // closed, and unsubscribes from refreshArchiveList.
                _stop()
                uni__off("refreshArchiveList", null)
            })
            // Called again whenever a ref it reads changes. It stacks the status-bar spacer, the
            // navigation bar, an optional tip banner, an optional incomplete-info banner, the
            // function bar, the main area and an optional bottom bar, followed by the consent
            // dialog and the identity dialog.
            return fun(): Any {
                val _component_radio = resolveComponent("radio")
                return _cE("view", _uM("class" to "page-container"), _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to (statusBarHeight.value + "px")))), null, 4),
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "体检档案", "showBack" to false)),
                    _cE("view", _uM("class" to "content-box"), _uA(
                        if (isTrue(unref(utr).visible.value)) {
                            _cE("view", _uM("key" to 0, "class" to "tel-tip"), _uA(
                                _cE("text", _uM("class" to "tip-text"), _tD(unref(utr).message.value), 1)
                            ))
                        } else {
                            _cC("v-if", true)
                        },
                        if (isTrue(!unref(authCompleted) && loggedIn.value)) {
                            _cE("view", _uM("key" to 1, "class" to "complete-info"), _uA(
                                _cE("view", null, _uA(
                                    _cE("text", _uM("class" to "complete-info-text"), "您尚未完善信息，无法查询体检档案！")
                                )),
                                _cE("view", _uM("class" to "complete-info-btn-box", "onClick" to navigateToPersonalComplete), _uA(
                                    _cE("text", _uM("class" to "btn-complete"), "立即完善")
                                ))
                            ))
                        } else {
                            _cC("v-if", true)
                        },
                        _cE("view", _uM("class" to "function-bar"), _uA(
                            _cE("view", _uM("class" to "func-item1", "onClick" to checkLoginToast), _uA(
                                _cE("image", _uM("class" to "bar-img", "src" to "/static/archive/report_contrast.png", "mode" to "scaleToFill")),
                                _cE("text", _uM("class" to "func-text fun-img-text"), "报告对比")
                            )),
                            _cE("view", _uM("class" to "func-item2", "onClick" to checkLoginToastTrend), _uA(
                                _cE("image", _uM("class" to "bar-img", "src" to "/static/archive/trend_contrast.png", "mode" to "scaleToFill")),
                                _cE("text", _uM("class" to "func-text fun-img-text"), "趋势分析")
                            )),
                            _cE("view", _uM("class" to "func-imagery", "onClick" to checkLoginVideo), _uA(
                                _cE("text", _uM("class" to "func-text"), "影像\n调阅")
                            ))
                        )),
                        _cE("view", _uM("class" to "main-content"), _uA(
                            if (isTrue(!loggedIn.value)) {
                                _cE("view", _uM("key" to 0, "class" to "login-state"), _uA(
                                    _cE("image", _uM("class" to "default-img", "src" to "/static/archive/archive_default.png", "mode" to "aspectFill")),
                                    _cE("text", _uM("class" to "login-tip"), "您尚未登录账号，无法查询体检档案"),
                                    _cE("button", _uM("class" to "btn-login", "onClick" to navigateToLogin), "立即登录")
                                ))
                            } else if (isTrue(loading.value)) {
                                _cE("view", _uM("key" to 1, "class" to "loading-state"), _uA(
                                    _cE("text", _uM("class" to "loading-text"), "加载中...")
                                ))
                            } else if (archiveList.value.length > 0) {
                                _cE("view", _uM("key" to 2, "class" to "scroll-box"), _uA(
                                    _cE("scroll-view", _uM("class" to "list-scroll", "scroll-y" to true), _uA(
                                        _cE(Fragment, null, RenderHelpers.renderList(archiveList.value, fun(archive, __key, __index, _cached): Any {
                                            return _cE("view", _uM("key" to __key, "class" to "list-item", "onClick" to fun() {
                                                handleArchiveClick(archive)
                                            }), _uA(
                                                _cE("view", null, _uA(
                                                    _cE("image", _uM("src" to "/static/archive/icon_item_archive.png", "mode" to "aspectFill", "class" to "archive-icon"))
                                                )),
                                                _cE("view", _uM("class" to ""), _uA(
                                                    _cE("text", _uM("class" to "archive-name"), _tD(archive.dateFinalExamed), 1),
                                                    _cE("text", _uM("class" to "archive-hospital"), _tD(archive.hospitalName), 1)
                                                ))
                                            ), 8, _uA(
                                                "onClick"
                                            ))
                                        }), 128)
                                    ))
                                ))
                            } else {
                                _cE("view", _uM("key" to 3, "class" to "default-state"), _uA(
                                    _cE("view", _uM("class" to "login-nodata-box"), _uA(
                                        _cE("text", _uM("class" to "login-nodata"), "暂无数据")
                                    ))
                                ))
                            }
                        )),
                        if (isTrue(unref(authCompleted))) {
                            _cE("view", _uM("key" to 2, "class" to "bottom-fixed"), _uA(
                                if (isTrue(loggedIn.value)) {
                                    _cE("view", _uM("key" to 0, "class" to "tips-box"), _uA(
                                        _cE("text", _uM("class" to "tips-title"), "温馨提示："),
                                        _cE("text", _uM("class" to "tips-content"), "如电子报告与纸质版报告不相符，请以纸质版报告为准")
                                    ))
                                } else {
                                    _cC("v-if", true)
                                },
                                if (isTrue(loggedIn.value)) {
                                    _cE("view", _uM("key" to 1, "class" to "sync-box"), _uA(
                                        _cE("text", _uM("class" to "sync-text"), "如您的报告缺失，请点击同步！"),
                                        if (isTrue(!syncing.value)) {
                                            _cE("view", _uM("key" to 0, "class" to "sync-btn-box"), _uA(
                                                _cE("text", _uM("class" to "btn-sync", "onClick" to onSyncClick), "立即同步")
                                            ))
                                        } else {
                                            _cE("view", _uM("key" to 1, "class" to "sync-btn-box"), _uA(
                                                _cE("text", _uM("class" to "btn-seconds", "onClick" to onSyncClick), _tD(countdown.value), 1)
                                            ))
                                        }
                                    ))
                                } else {
                                    _cC("v-if", true)
                                }
                            ))
                        } else {
                            _cC("v-if", true)
                        }
                    )),
                    _cV(unref(GenComponentsCustomDialogClass), _uM("visible" to showConsentLetter.value, "onUpdate:visible" to fun(`$event`: Boolean) {
                        showConsentLetter.value = `$event`
                    }, "showFooter" to false, "headerHeight" to 50, "dialogWidth" to 0, "dialogHeight" to 0, "title" to "泛知情同意书签署", "headerTitleColor" to "#000", "btnConfirm" to "现在签署", "btnCancel" to "暂不签署", "onBtnConfirm" to onImmediateSign, "onBtnCancel" to handleNotSign, "cancelTextColor" to "#cccccc", "confirmTextColor" to "#ffffff", "confirmBgColor" to "#3F7FFA", "confirmViewBgColor" to "#3F7FFA", "headerTitleFontSize" to "26", "showConsent" to true), _uM("default" to withSlotCtx(fun(): UTSArray<Any> {
                        return _uA(
                            _cE("view", _uM("class" to "dialog-content"), _uA(
                                _cE("view", _uM("class" to ""), _uA(
                                    _cE("text", _uM("class" to "dialog-desc"), "尊敬的用户，为保障您的合法权益，需您补充签署《泛知情同意书》。您同意示例健康中心提供体检相关服务，知晓个人健康信息使用范围及保护措施。您拥有自主选择是否接受相关服务的权利，机构将依法合规处理您的数据。 ")
                                )),
                                _cE("view", _uM("class" to "privacy-row"), _uA(
                                    _cV(_component_radio, _uM("checked" to agreeChecked.value, "onClick" to agreeViewHandle, "class" to "privacy-radio", "borderColor" to "#3F7FFA"), null, 8, _uA(
                                        "checked"
                                    )),
                                    _cE("text", _uM("class" to "privacy-head"), "我已阅读并同意"),
                                    _cE("text", _uM("class" to "privacy-text", "onClick" to onConsentLetterClick), "《泛知情同意书》")
                                ))
                            ))
                        )
                    }), "_" to 1), 8, _uA(
                        "visible",
                        "onUpdate:visible"
                    )),
                    _cV(unref(GenComponentsIdVerifyDialogClass), _uM("visible" to idVerifyVisible.value, "onUpdate:visible" to fun(`$event`: Boolean) {
                        idVerifyVisible.value = `$event`
                    }, "onConfirm" to goCheck, "onCancel" to fun() {
                        idVerifyVisible.value = false
                    }, "warningText" to warningText.value), null, 8, _uA(
                        "visible",
                        "onUpdate:visible",
                        "onCancel",
                        "warningText"
                    ))
                ))
            }
        }
        /**
         * styles0 is a getter, so its map expression is evaluated on every access; styles
         * evaluates it once, on first use, and keeps the processed result.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(styles0))
        }
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                // Keys match the class names used in the render. btn-sync and btn-seconds differ
                // only in background colour, so the countdown stands out from the idle sync
                // button; sizes mostly use rpx.
                return _uM("page-container" to _pS(_uM("backgroundColor" to "#F0F0F0", "flexDirection" to "column", "height" to "100%")), "dialog-content" to _pS(_uM("flexDirection" to "column")), "dialog-desc" to _pS(_uM("color" to "#666666", "fontSize" to "32rpx")), "privacy-head" to _pS(_uM("color" to "#666666", "fontSize" to "32rpx")), "privacy-row" to _pS(_uM("display" to "flex", "flexDirection" to "row")), "privacy-text" to _pS(_uM("color" to "#3F7FFA", "fontSize" to "32rpx", "borderBottomWidth" to 1, "borderBottomStyle" to "solid", "borderBottomColor" to "#3F7FFA")), "content-box" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "backgroundColor" to "#ffffff", "justifyContent" to "space-between")), "complete-info" to _pS(_uM("height" to "80rpx", "backgroundColor" to "#EFF5FF", "flexDirection" to "row", "alignItems" to "center")), "complete-info-text" to _pS(_uM("fontSize" to "28rpx", "flexGrow" to 3, "flexShrink" to 1, "flexBasis" to "0%", "paddingLeft" to "40rpx")), "complete-info-btn-box" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "justifyContent" to "center", "alignItems" to "center")), "btn-complete" to _pS(_uM("backgroundColor" to "#6686F9", "color" to "#ffffff", "fontSize" to "24rpx", "paddingTop" to "10rpx", "paddingRight" to "10rpx", "paddingBottom" to "10rpx", "paddingLeft" to "10rpx", "borderTopLeftRadius" to "8rpx", "borderTopRightRadius" to "8rpx", "borderBottomRightRadius" to "8rpx", "borderBottomLeftRadius" to "8rpx")), "function-bar" to _pS(_uM("flexDirection" to "row", "height" to "120rpx", "marginTop" to "30rpx", "marginRight" to "30rpx", "marginBottom" to "30rpx", "marginLeft" to "30rpx", "justifyContent" to "space-between", "backgroundColor" to "#ffffff")), "func-item1" to _pS(_uM("borderTopLeftRadius" to "12rpx", "borderTopRightRadius" to "12rpx", "borderBottomRightRadius" to "12rpx", "borderBottomLeftRadius" to "12rpx", "backgroundColor" to "#669AF7", "position" to "relative")), "func-item2" to _pS(_uM("borderTopLeftRadius" to "12rpx", "borderTopRightRadius" to "12rpx", "borderBottomRightRadius" to "12rpx", "borderBottomLeftRadius" to "12rpx", "backgroundColor" to "#42ABE5", "position" to "relative")), "bar-img" to _pS(_uM("width" to "240rpx", "height" to "100%")), "func-imagery" to _pS(_uM("backgroundColor" to "#00B6CA", "marginRight" to 0, "width" to "120rpx", "alignItems" to "center", "justifyContent" to "center", "borderTopLeftRadius" to "12rpx", "borderTopRightRadius" to "12rpx", "borderBottomRightRadius" to "12rpx", "borderBottomLeftRadius" to "12rpx")), "fun-img-text" to _pS(_uM("position" to "absolute", "top" to "30%", "left" to "10%")), "func-text" to _pS(_uM("color" to "#ffffff", "fontSize" to "32rpx", "textAlign" to "center", "lineHeight" to 1.4)), "main-content" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "backgroundColor" to "#ffffff", "overflow" to "hidden", "justifyContent" to "space-between")), "scroll-box" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "overflow" to "hidden")), "list-scroll" to _pS(_uM("height" to "100%")), "list-item" to _pS(_uM("flexDirection" to "row", "paddingTop" to "30rpx", "paddingRight" to "40rpx", "paddingBottom" to "30rpx", "paddingLeft" to "40rpx", "borderBottomWidth" to 1, "borderBottomStyle" to "solid", "borderBottomColor" to "#f0f0f0", "alignItems" to "center", "marginTop" to 0, "marginRight" to "40rpx", "marginBottom" to 0, "marginLeft" to "40rpx")), "archive-icon" to _pS(_uM("width" to "90rpx", "height" to "90rpx")), "archive-name" to _pS(_uM("marginLeft" to "20rpx", "fontWeight" to 600, "fontSize" to "32rpx", "color" to "#000000")), "archive-hospital" to _pS(_uM("marginTop" to "20rpx", "marginLeft" to "20rpx", "fontSize" to "32rpx", "color" to "#999999")), "loading-state" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "justifyContent" to "center", "alignItems" to "center", "paddingTop" to "200rpx")), "loading-text" to _pS(_uM("fontSize" to "28rpx", "color" to "#999999")), "default-state" to _pS(_uM("justifyContent" to "center", "alignItems" to "flex-start")), "login-nodata-box" to _pS(_uM("height" to "100rpx", "width" to "100%", "alignItems" to "center", "justifyContent" to "center", "backgroundColor" to "#f0f0f0")), "login-nodata" to _pS(_uM("color" to "#999999", "fontSize" to "32rpx")), "default-img" to _pS(_uM("width" to "100%", "height" to "600rpx")), "login-state" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "justifyContent" to "center", "alignItems" to "center")), "login-tip" to _pS(_uM("fontSize" to "24rpx", "color" to "#999999", "marginBottom" to "30rpx")), "btn-login" to _pS(_uM("backgroundColor" to "#3F7FFA", "color" to "#ffffff", "fontSize" to "24rpx", "paddingTop" to "10rpx", "paddingRight" to "40rpx", "paddingBottom" to "10rpx", "paddingLeft" to "40rpx", "borderTopLeftRadius" to "8rpx", "borderTopRightRadius" to "8rpx", "borderBottomRightRadius" to "8rpx", "borderBottomLeftRadius" to "8rpx")), "tips-box" to _pS(_uM("backgroundColor" to "#EFF5FF", "paddingLeft" to "40rpx")), "sync-box" to _pS(_uM("backgroundColor" to "#EFF5FF", "paddingLeft" to "40rpx", "flexDirection" to "row", "alignItems" to "center", "justifyContent" to "center")), "tips-title" to _pS(_uM("fontWeight" to 600, "color" to "#1E90FF", "fontSize" to "28rpx", "marginBottom" to "4rpx")), "tips-content" to _pS(_uM("color" to "#1E90FF", "fontSize" to "28rpx")), "sync-text" to _pS(_uM("flexGrow" to 2, "flexShrink" to 1, "flexBasis" to "0%", "fontSize" to "28rpx", "color" to "#1E90FF")), "sync-btn-box" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "justifyContent" to "center", "alignItems" to "center")), "btn-sync" to _pS(_uM("paddingTop" to "10rpx", "paddingRight" to "10rpx", "paddingBottom" to "10rpx", "paddingLeft" to "10rpx", "width" to "140rpx", "backgroundColor" to "#6686F9", "color" to "#ffffff", "fontSize" to "24rpx", "borderTopLeftRadius" to "8rpx", "borderTopRightRadius" to "8rpx", "borderBottomRightRadius" to "8rpx", "borderBottomLeftRadius" to "8rpx", "textAlign" to "center")), "btn-seconds" to _pS(_uM("paddingTop" to "10rpx", "paddingRight" to "10rpx", "paddingBottom" to "10rpx", "paddingLeft" to "10rpx", "width" to "140rpx", "backgroundColor" to "#F4CF5E", "color" to "#ffffff", "fontSize" to "24rpx", "borderTopLeftRadius" to "8rpx", "borderTopRightRadius" to "8rpx", "borderBottomRightRadius" to "8rpx", "borderBottomLeftRadius" to "8rpx", "textAlign" to "center")), "bottom-fixed" to _pS(_uM("backgroundColor" to "#EFF5FF")))
            }
        /**
         * The page declares no props, emits, injections or local components; the radio component
         * is looked up by name at render time.
         */
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any>> = _uM()
        var emits: Map<String, Any?> = _uM()
        var props = _nP(_uM())
        var propsNeedCastKeys = _uA<String>()
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
