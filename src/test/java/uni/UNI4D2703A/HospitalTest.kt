/*
 * Drives the app through UniHost, mostly by tapping visible text, over the home dashboard, the
 * branch pickers, a hospital's detail page and the outpatient list. Each test begins with
 * UniTestApp.startAtIndex, so it has a fresh host, no session and the pop-up news closed. After
 * each step the test checks the page route the host reports, the texts of the nodes, or the lines
 * the host appends to its event log (openLocation, makePhoneCall, requests). Backend answers come
 * in later tasks, so waitText and until flush the loop before anything that depends on them is
 * asserted. Only the favourite test registers an account.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.runtime.UniHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Jobs 5–9: home dashboard, choosing a branch, hospital detail (call, navigate, favourite), pre-exam instructions, outpatient doctors. */
class HospitalTest {
    /**
     * Splits the class attribute at spaces, so a node with "hospital-name active" still matches.
     * Nodes whose class is missing or not a String are skipped, and the texts come back in tree
     * order.
     */
    private fun texts(cls: String) = UniHost.nodes().filter { (it.props?.get("class") as? String)?.split(' ')?.contains(cls) == true }.map { it.text }

    @Test
    fun homeDashboardListsBranchesNoticesAndLeadsOn() {
        UniTestApp.startAtIndex()
        UniTestApp.waitText("健康管理中心（温江院区）")
        assertEquals(listOf("健康管理中心（本部）", "健康管理中心（西区）", "健康管理中心（天府院区）", "健康管理中心（上锦院区）", "健康管理中心（温江院区）"), texts("hospital-name"))
        assertTrue(texts("notice-text").contains("预约成功后请在15分钟内完成支付"))
        UniHost.click("健康管理中心（西区）")
        assertEquals("pages/home/hosptialDetail", UniHost.route)
        UniTestApp.waitText("成都市青羊区西城路66号综合楼二楼")
        UniHost.backPress()
        // 健康百科 reopens the index page on the Health tab, without the update check and the pop-up news
        val requests = UniHost.events.size
        UniHost.click("健康百科")
        assertEquals("pages/index/index", UniHost.route)
        // Tab indexes count from 0 over 首页, 档案, 消息, 健康, 我的 (see StartTest), so 3 is the Health
        // tab.
        assertEquals(3, globalCurrentTab.value.toInt())
        UniTestApp.until("health tab") { UniHost.nodes().any { it.name == "GenPagesHealthHealth" } }
        assertFalse(UniHost.events.drop(requests).any { it.contains("isNeedUpdate") || it.contains("getPopupNews") })
    }

    @Test
    fun chooseBranchForInstructionsNavigationOrDetail() {
        UniTestApp.startAtIndex()
        UniHost.click("体检须知")
        UniTestApp.waitText("健康管理中心（天府院区）")
        UniHost.click("健康管理中心（天府院区）")
        // job 8: the branch's pre-exam instructions
        assertEquals("pages/profile/healthyCheckTips", UniHost.route)
        assertEquals("https://health.example/package/tips?id=4", UniTestApp.webViewSrc())
        assertTrue(UniTestApp.fetch(UniTestApp.webViewSrc()).contains("健康管理中心（天府院区）体检须知"))
        // The first back leaves the tips page and the second leaves the branch picker, which
        // returns to the index page for the next entry.
        UniHost.backPress()
        UniHost.backPress()
        UniHost.click("一键导航")
        UniTestApp.waitText("健康管理中心（上锦院区）")
        UniHost.click("健康管理中心（上锦院区）")
        // coordinateGd "103.9873,30.6260" (longitude, latitude)
        UniTestApp.until("map") { UniHost.events.any { it.startsWith("openLocation: ") } }
        // The stored pair "103.9873,30.6260" comes out latitude first, as numbers, so the trailing
        // zero is gone: 30.626,103.9873, followed by the name and the address.
        assertEquals("openLocation: 30.626,103.9873 健康管理中心（上锦院区） 成都市武侯区上锦路3号门诊二楼", UniHost.events.last { it.startsWith("openLocation") })
        UniHost.backPress()
        UniHost.click("更多")
        UniTestApp.waitText("健康管理中心（本部）")
        UniHost.click("健康管理中心（本部）")
        assertEquals("pages/home/hosptialDetail", UniHost.route)
    }

    @Test
    fun hospitalDetailCallsNavigatesAndKeepsTheFavourite() {
        UniTestApp.startAtIndex()
        UniTestApp.open("/pages/home/hosptialDetail?id=7")
        UniTestApp.waitText("温江区康园路9号")
        // a guest is sent to log in before collecting
        UniHost.fire(UniHost.element("collect-icon")!!, "onClick")
        assertEquals("pages/profile/login", UniHost.route)
        UniHost.backPress()
        UniHost.click("电话")
        assertEquals("makePhoneCall: 02885420007", UniHost.events.last { it.startsWith("makePhoneCall") })
        UniHost.click("导航")
        assertTrue(UniHost.events.last { it.startsWith("openLocation") }.startsWith("openLocation: 30.6987,103.8547 "))
        UniHost.click("院区动态")
        assertTrue(UniHost.nodes().any { it.props?.get("class") == "news-title-text" })

        UniTestApp.register()
        UniTestApp.open("/pages/home/hosptialDetail?id=7")
        UniTestApp.waitText("温江区康园路9号")
        assertEquals("/static/home/star_default.png", UniHost.element("collect-icon")!!.props!!["src"])
        UniHost.fire(UniHost.element("collect-icon")!!, "onClick")
        // The icon changes at once, before the backend has confirmed the favourite; the next line
        // polls the backend until it reports isCollect 1.
        assertEquals("/static/home/star_collect.png", UniHost.element("collect-icon")!!.props!!["src"])
        UniTestApp.until("collected") { UniTestApp.await(getCollectHospital("7")).getJSON("data")!!.getNumber("isCollect")!!.toInt() == 1 }
        // The account was just registered, so this hospital is its only favourite and sits at
        // rows[0].
        assertEquals(7, UniTestApp.await(getCollectHospitalListByUserId()).getJSON("data")!!.getArray<io.dcloud.uts.UTSJSONObject>("rows")!![0].getNumber("id")!!.toInt())
        // shown again as collected, then cancelled
        UniHost.backPress()
        UniTestApp.open("/pages/home/hosptialDetail?id=7")
        // On reopening, the star depends on the backend's answer, so it is polled rather than read
        // at once.
        UniTestApp.until("star") { UniHost.element("collect-icon")?.props?.get("src") == "/static/home/star_collect.png" }
        UniHost.fire(UniHost.element("collect-icon")!!, "onClick")
        UniTestApp.until("cancelled") { UniTestApp.await(getCollectHospital("7")).getJSON("data")!!.getNumber("isCollect")!!.toInt() == 0 }
    }

    @Test
    fun outpatientDoctorsByWeekday() {
        UniTestApp.startAtIndex()
        UniHost.click("门诊挂号")
        assertEquals("pages/home/outPatientRegistration", UniHost.route)
        UniHost.click("周四")
        UniTestApp.waitText("刘婷")
        // Thursday's list includes 王晓红 and leaves out 李建国, which shows the weekday filter is
        // applied and not the full roster.
        assertTrue(UniHost.textOf(UniHost.tree()!!).contains("王晓红"))
        assertFalse(UniHost.textOf(UniHost.tree()!!).contains("李建国"))
        UniHost.click("刘婷")
        assertEquals("pages/home/doctorDetail", UniHost.route)
        // The detail page lists only the doctor who was tapped.
        assertEquals(listOf("刘婷"), texts("doctor-name"))
    }
}
