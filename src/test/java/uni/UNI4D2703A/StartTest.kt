/*
 * Tests the launch path: consent and the guide on first launch, the splash timer, the version
 * check and update, the home pop-up news, and the double back press to exit. The returning flag of
 * start decides whether firstLaunchDone is already in storage, and so whether consent is asked.
 * advance moves the host's virtual clock, which is what lets the 2000 ms splash and the 2 s
 * back-press window run without real waiting.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.runtime.UniHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Jobs 1–4: first-launch consent and guide, version check and update, home pop-up news, double back press to exit. */
class StartTest {
    @Test
    fun firstLaunchConsentThenGuideThenIndex() {
        UniTestApp.start(returning = false)
        assertEquals("pages/welcome/welcome", UniHost.route)
        UniHost.click("隐私政策")
        assertEquals("pages/profile/privacy", UniHost.route)
        assertTrue(UniTestApp.webViewSrc().endsWith("/portal/user/private"))
        UniHost.backPress()
        UniHost.click("同意并接受")
        // only the last guide image finishes the guide
        UniHost.fire(UniHost.element("guide-img", 0)!!, "onClick")
        // Tapping the first guide image does not set firstLaunchDone, so the guide would show
        // again on the next launch.
        assertNull(UniHost.storage["firstLaunchDone"])
        UniHost.fire(UniHost.element("guide-img", 2)!!, "onClick")
        assertEquals("1", UniHost.storage["firstLaunchDone"])
        UniHost.advance(2000)
        assertEquals("pages/index/index", UniHost.route)
        assertEquals(listOf("首页", "档案", "消息", "健康", "我的"), UniHost.nodes().filter { it.props?.get("class") == "tab-text" }.map { it.text })
    }

    @Test
    fun refusingConsentExitsAndAsksAgainNextLaunch() {
        UniTestApp.start(returning = false)
        UniHost.click("暂不同意")
        // Refusing exits the app and leaves firstLaunchDone unset, so the next first-time start
        // asks for consent again.
        assertTrue(UniHost.exited)
        assertNull(UniHost.storage["firstLaunchDone"])
        // a returning user goes straight to the index page after the splash
        UniTestApp.start(returning = true)
        assertNull(UniHost.find("同意并接受"))
        UniHost.advance(2000)
        assertEquals("pages/index/index", UniHost.route)
    }

    @Test
    fun olderVersionIsOfferedTheUpdateAndInstallsTheDownloadedApk() {
        UniTestApp.start()
        object : UniAppConfig() {
            override var versionCode: String = "99"
        }
        UniHost.advance(2000)
        UniTestApp.waitText("立即升级")
        assertTrue(UniHost.textOf(UniHost.tree()!!).contains("新增影像调阅功能"))
        UniHost.click("立即升级")
        UniTestApp.until("install") { UniHost.events.any { it.startsWith("installApk: ") } }
        // The installApk event names a local file path; a non-empty file shows the download was
        // really written before the install.
        val apk = java.io.File(UniHost.events.last { it.startsWith("installApk: ") }.substringAfter(": "))
        assertTrue(apk.length() > 0)
        assertTrue(UniHost.events.any { it.startsWith("downloadFile: https://") && it.endsWith("/healthy/app-download.action") })
    }

    @Test
    fun updateCanBePutOffThenThePopupNewsShows() {
        UniTestApp.start()
        object : UniAppConfig() {
            override var versionCode: String = "99"
        }
        UniHost.advance(2000)
        UniTestApp.waitText("暂不升级")
        UniHost.click("暂不升级")
        UniTestApp.waitText("查看详情")
        // Putting the update off downloads nothing and goes on to the pop-up news.
        assertFalse(UniHost.events.any { it.startsWith("downloadFile") })
    }

    @Test
    fun popupNewsOpensItsArticle() {
        UniTestApp.start()
        UniHost.advance(2000)
        UniTestApp.waitText("查看详情")
        UniHost.click("查看详情")
        assertEquals("pages/health/newsDetail", UniHost.route)
        assertTrue(UniTestApp.webViewSrc().endsWith("getNewsDetailForPage?id=1006"))
        UniHost.backPress()
        // Coming back from the article, the pop-up does not show again.
        assertNull(UniHost.find("查看详情"))
    }

    @Test
    fun secondBackPressWithinTwoSecondsExits() {
        UniTestApp.startAtIndex()
        UniHost.backPress()
        assertEquals("toast: 再按一次退出应用", UniHost.events.last { it.startsWith("toast") })
        // 2100 ms is past the 2 s window, so the next press starts a new window instead of
        // exiting.
        UniHost.advance(2100)
        UniHost.backPress()
        assertFalse(UniHost.exited)
        UniHost.advance(1000)
        UniHost.backPress()
        assertTrue(UniHost.exited)
        // Exiting leaves the page stack as it was, so a route is still reported.
        assertNotNull(UniHost.route)
    }
}
