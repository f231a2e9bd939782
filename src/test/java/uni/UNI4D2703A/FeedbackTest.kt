/*
 * Tests feedback submission and reply reading, the form fields each problem type shows, and the
 * agreement, privacy and about pages. Page state is read through texts, which collects the text of
 * nodes carrying a given class. Choices in pickers and action sheets are made by clicking visible
 * text or by queuing UniHost.actionSheetAnswers before the click that opens a sheet. Replies
 * arrive asynchronously, so the list is polled by firing its pull-down handler.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.runtime.UniHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 36: feedback and its replies; the privacy, service and about pages. */
class FeedbackTest {
    /**
     * The class attribute is split on spaces, so a node with several classes still matches. Texts
     * come back in node order.
     */
    private fun texts(cls: String) = UniHost.nodes().filter { (it.props?.get("class") as? String)?.split(' ')?.contains(cls) == true }.map { it.text }

    /** Picks a problem type and its sub-item in the type picker (the picker opens on the first of each). */
    private fun pickType(type: String, child: String) {
        // Opens the picker, chooses the type and then its sub-item, and confirms. Each click needs
        // the previous one's options on screen.
        UniHost.click("遇到的问题")
        UniHost.click(type)
        UniHost.click(child)
        UniHost.click("确定")
    }

    @Test
    fun giveFeedbackAndReadTheReply() {
        UniTestApp.startAtIndex()
        UniTestApp.register()
        UniHost.click("我的")
        UniHost.click("意见反馈")
        UniTestApp.waitText("暂无数据")
        UniHost.click("新增反馈")
        assertEquals("pages/profile/addSuggestion", UniHost.route)
        // Waits for the hospitals request, which feeds the 医院 sheet, and for the type label.
        UniTestApp.until("types") { UniTestApp.requests().any { it.endsWith("/hc/health/hospitals") } && UniHost.find("遇到的问题") != null }
        pickType("体检报告问题", "报告未出具或查询不到")
        // Answers are queued before the click that opens each sheet: index 3 for the hospital, and
        // index 1 for the year.
        UniHost.actionSheetAnswers.add(3)
        UniHost.click("医院")
        UniHost.actionSheetAnswers.add(1)
        UniHost.click("体检年度")
        // Sheet index 1 is last year, e.g. 2024 when the date gives 2025.
        val year = (io.dcloud.uts.Date().getFullYear().toInt() - 1).toString()
        assertEquals(listOf("体检报告问题 - 报告未出具或查询不到", "健康管理中心（上锦院区）", year), texts("input-value"))
        UniTestApp.type(0, "王刚")
        UniTestApp.type(1, UniTestApp.newIdCard())
        UniHost.click("提交")
        UniTestApp.until("sent") { UniHost.events.contains("toast: 反馈成功 (success)") }
        // Lets the post-toast navigation back to the feedback list run.
        UniHost.advance(1000)
        assertEquals("pages/profile/feedback", UniHost.route)
        UniTestApp.waitText("报告未出具或查询不到")
        // Only the newest entry is checked, since it tops the list.
        assertEquals(listOf("未回复"), texts("feedback-time").take(1))
        UniHost.click("报告未出具或查询不到")
        UniTestApp.waitText("健康管理中心（上锦院区），${year}年度")
        UniTestApp.waitText("感谢您的反馈，请等待工作人员的回复。")
        UniHost.backPress()
        // the reply comes a few seconds later; pulling the list down shows it
        UniTestApp.until("reply") {
            // Each poll refires the pull-down handler, then waits 200 ms for the list to reload.
            UniHost.fire(UniHost.element("list-scroll")!!, "onRefresherrefresh")
            Thread.sleep(200)
            texts("feedback-time").firstOrNull() == "已回复"
        }
        // the pull-down spinner stops once the list is back
        UniTestApp.until("spinner off") { UniHost.element("list-scroll")!!.props!!["refresher-triggered"] == false }
        UniHost.click("报告未出具或查询不到")
        UniTestApp.waitText("体检报告一般在体检完成后5至7个工作日出具")
    }

    @Test
    fun feedbackFormShowsWhatTheProblemTypeNeeds() {
        UniTestApp.startAtIndex()
        UniTestApp.register()
        UniTestApp.open("/pages/profile/addSuggestion")
        UniTestApp.until("types") { UniTestApp.requests().any { it.endsWith("/hc/health/hospitals") } && UniHost.find("遇到的问题") != null }
        UniHost.click("提交")
        // Each check shows one tip at a time, hence single().
        assertEquals("请先选择问题类型", texts("tip-text").single())
        // report problems ask for branch, year, name and ID number, checked in that order before sending
        pickType("体检报告问题", "报告内容有疑问")
        UniHost.click("提交")
        assertEquals("请选择医院", texts("tip-text").single())
        UniHost.click("医院")
        UniHost.click("体检年度")
        UniTestApp.type(0, "王刚")
        // A fixed ID number that the form rejects with 身份证号不合规.
        UniTestApp.type(1, "510107198503150033")
        UniHost.click("提交")
        assertEquals("身份证号不合规", texts("tip-text").single())
        assertTrue(UniTestApp.requests().none { it.contains("/feedback/addDecrypt") })
        // common questions only show their answer
        pickType("常见问题", "体检需要空腹吗？")
        // A common question shows only the type field and its stored answer.
        assertEquals(listOf("遇到的问题"), texts("label"))
        assertEquals(listOf("大部分体检项目需要空腹8小时以上，体检当日早晨请勿进食。"), texts("response-text"))
        // booking problems ask for branch, name and ID number; only the refund request (203) is sent
        pickType("预约与缴费问题", "无法预约或号源不足")
        assertEquals(listOf("遇到的问题", "医院", "姓名", "身份证"), texts("label"))
        // This booking sub-item shows fields but no submit button.
        assertNull(UniHost.find("提交"))
        pickType("预约与缴费问题", "退费申请")
        UniTestApp.type(1, UniTestApp.newIdCard())
        UniHost.click("提交")
        UniTestApp.until("sent") { UniHost.events.contains("toast: 反馈成功 (success)") }
        UniHost.advance(1000)
        UniTestApp.open("/pages/profile/feedback")
        UniTestApp.waitText("退费申请")
    }

    @Test
    fun privacyServiceAndAboutPages() {
        UniTestApp.startAtIndex()
        UniTestApp.open("/pages/profile/login")
        // Taps a link, checks the nav title and the web view's source, fetches that source to
        // confirm it holds the page title, and goes back.
        fun page(link: String, title: String, src: String, pageTitle: String) {
            UniHost.click(link)
            assertTrue(texts("nav-title").contains(title))
            assertEquals(src, UniTestApp.webViewSrc())
            assertTrue(UniTestApp.fetch(src).contains(pageTitle))
            UniHost.backPress()
        }
        page("星桥医护服务协议", "云和医疗服务协议", "https://api.health.example/portal/user/agreement", "用户服务协议")
        page("星桥医护隐私政策", "云和医疗隐私政策", "https://api.health.example/portal/user/private", "隐私政策")
        // The register page carries its own copies of the two links.
        UniHost.click("注册新账号")
        page("示例应用服务协议", "云和医疗服务协议", "https://api.health.example/portal/user/agreement", "用户服务协议")
        page("示例应用隐私政策", "云和医疗隐私政策", "https://api.health.example/portal/user/private", "隐私政策")
        UniTestApp.register()
        UniTestApp.open("/pages/profile/accountSecurity")
        page("服务协议", "云和医疗服务协议", "https://api.health.example/portal/user/agreement", "用户服务协议")
        page("隐私政策", "云和医疗隐私政策", "https://api.health.example/portal/user/private", "隐私政策")
        // Restarting at the index reaches 关于我们 from the 我的 tab.
        UniTestApp.startAtIndex()
        UniHost.click("我的")
        page("关于我们", "关于我们", "https://health.example/user/about", "关于我们")
    }
}
