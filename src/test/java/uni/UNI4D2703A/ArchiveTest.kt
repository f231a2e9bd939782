package uni.UNI4D2703A

import io.dcloud.uniapp.runtime.UniHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Jobs 16–21: identity binding, report list and sync, broad consent signing, reading a report, imaging, compare and trends. */
class ArchiveTest {
    private fun pageText() = UniHost.textOf(UniHost.tree()!!)

    /** What the film viewer in the web view lists (it asks its host's study list with the page's query and token). */
    private fun viewerStudies(): String {
        val url = UniTestApp.webViewSrc()
        return UniTestApp.fetch(url.substring(0, url.indexOf("/film/")) + "/film/api/studies?" + url.substring(url.indexOf('?') + 1))
    }

    private fun archiveTab() {
        UniHost.click("档案")
        UniTestApp.until("archive tab") { UniHost.loading == null && UniHost.nodes().any { it.name == "GenPagesArchiveArchiveList" } }
    }

    /** The demo account's archive tab, its report list loaded and the consent letter put off. */
    private fun demoArchive() {
        UniTestApp.startAtIndex()
        UniTestApp.login()
        archiveTab()
        UniTestApp.waitText("2024-09-03")
        UniTestApp.waitText("暂不签署")
        UniHost.click("暂不签署")
    }

    /** A new account whose identity is bound (through the app's completeInfo) to a new adult ID number. */
    private fun boundAccount(idCard: String = UniTestApp.newIdCard()): String {
        UniTestApp.startAtIndex()
        val phone = UniTestApp.register()
        UniTestApp.await(completeInfo(globalUserInfo.userId!!, globalUserInfo.token!!, idCard, "测试" + UniTestApp.rnd(100, 999), "SCHX", "115"))
        UniTestApp.login(phone, getAccountList()[0].password)
        return idCard
    }

    @Test
    fun bindIdentityUnlocksTheRecords() {
        UniTestApp.startAtIndex()
        val phone = UniTestApp.register()
        archiveTab()
        assertTrue(pageText().contains("您尚未完善信息，无法查询体检档案！"))
        UniHost.click("立即完善")
        assertEquals("pages/archive/personalComplete", UniHost.route)
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), UniHost.element("input", 0)!!.props!!["modelValue"])
        // the form is checked before the call
        UniHost.click("提交")
        assertTrue(pageText().contains("姓名不能为空"))
        UniHost.input(UniHost.element("input", 2)!!, "王测试")
        UniHost.input(UniHost.element("input", 3)!!, "51010719900101001")
        UniHost.click("提交")
        assertTrue(pageText().contains("身份证号不合规"))
        // a number bound to another account is refused by the backend
        UniHost.input(UniHost.element("input", 3)!!, "510107198503150032")
        UniHost.click("提交")
        UniTestApp.waitText("该身份证号已绑定其他账号")
        val idCard = UniTestApp.newIdCard(male = false)
        UniHost.input(UniHost.element("input", 3)!!, idCard)
        UniHost.click("提交")
        UniTestApp.waitText("绑定成功")
        assertEquals(1, UniHost.storage["authenticationFlag"])
        UniHost.advance(2000)
        assertEquals("pages/index/index", UniHost.route)
        assertFalse(pageText().contains("您尚未完善信息"))
        assertTrue(pageText().contains("立即同步"))
        assertEquals("王测试", globalUserInfo.realName)
        val again = UniTestApp.await(userLogin(phone, getAccountList()[0].password, null, null)).getJSON("data")!!
        assertEquals(1, again.getNumber("authenticationFlag")!!.toInt())
        assertEquals("王测试", again.getString("name"))
    }

    @Test
    fun reportListAndSync() {
        demoArchive()
        assertEquals(listOf("2023-06-18", "2024-06-22", "2024-09-03").sorted(), UniHost.nodes().filter { it.props?.get("class") == "archive-name" }.map { it.text!! }.sorted())
        UniHost.click("立即同步")
        UniTestApp.waitText("同步完成，共找到3份体检报告")
        assertEquals("10", UniHost.textOf(UniHost.element("btn-seconds")!!))
        UniHost.advance(5000)
        assertEquals("5", UniHost.textOf(UniHost.element("btn-seconds")!!))
        UniHost.advance(6000)
        assertTrue(pageText().contains("立即同步"))
    }

    @Test
    fun guestArchiveAsksToLogIn() {
        UniTestApp.startAtIndex()
        archiveTab()
        assertTrue(pageText().contains("您尚未登录账号，无法查询体检档案"))
        UniHost.click("报告对比")
        assertEquals("pages/profile/login", UniHost.route)
    }

    @Test
    fun broadConsentSignedThroughTheSigningPage() {
        val idCard = boundAccount()
        archiveTab()
        UniTestApp.waitText("泛知情同意书签署")
        assertEquals(false, UniTestApp.await(getBroadSignedStatus()).getBoolean("data"))
        // the letter must be ticked first
        UniHost.click("现在签署")
        assertEquals("请勾选后签署 (error)", UniHost.events.last { it.startsWith("toast: ") }.removePrefix("toast: "))
        UniHost.fire(UniHost.element("privacy-radio")!!, "onClick")
        UniHost.click("现在签署")
        UniTestApp.waitText("身份验证")
        // an under-age or another person's number is refused
        UniHost.input(UniHost.element("id-input")!!, UniTestApp.newIdCard(age = 16))
        UniHost.click("确定")
        UniTestApp.waitText("未满18周岁，无法签署")
        UniHost.input(UniHost.element("id-input")!!, UniTestApp.newIdCard())
        UniHost.click("确定")
        UniTestApp.waitText("身份证号与实名信息不一致")
        UniHost.input(UniHost.element("id-input")!!, idCard)
        UniHost.click("确定")
        UniTestApp.until("signing page") { UniHost.route == "pages/profile/privacy" }
        val signPage = UniTestApp.webViewSrc()
        assertTrue(UniTestApp.fetch(signPage).contains("确认签署"))
        // the user signs in the web view, then comes back
        UniTestApp.fetch(signPage.replace("/portal/user/broadSign?", "/portal/user/broadSign/confirm?"))
        UniHost.backPress()
        UniTestApp.waitText("签署已完成")
        assertEquals(true, UniTestApp.await(getBroadSignedStatus()).getBoolean("data"))
    }

    @Test
    fun leavingTheSigningPageUnsignedIsCheckedTwice() {
        val idCard = boundAccount()
        archiveTab()
        UniTestApp.waitText("泛知情同意书签署")
        UniHost.fire(UniHost.element("privacy-radio")!!, "onClick")
        UniHost.click("现在签署")
        UniHost.input(UniHost.element("id-input")!!, idCard)
        UniHost.click("确定")
        UniTestApp.until("signing page") { UniHost.route == "pages/profile/privacy" }
        UniHost.backPress()
        UniTestApp.until("first check") { UniHost.events.count { it.contains("checkSignedStatus") } == 1 }
        UniHost.advance(1500)
        UniTestApp.until("second check") { UniHost.events.count { it.contains("checkSignedStatus") } == 2 }
        UniHost.advance(1500)
        UniTestApp.until("toast") { UniHost.events.contains("toast: 签署未完成") }
        assertEquals(2, UniHost.events.count { it.contains("checkSignedStatus") })
        assertFalse(UniHost.events.any { it.contains("recordBroadSigned") })
    }

    @Test
    fun readAndDownloadAReport() {
        demoArchive()
        UniHost.click("2024-06-22")
        assertEquals("pages/archive/archiveConclution", UniHost.route)
        val report = UniTestApp.webViewSrc()
        assertTrue(report, report.startsWith("https://report-api.example/hxjk/health/exam/suggestion?idRow=24001&userId=10001&token="))
        assertTrue(UniTestApp.fetch(report).contains("2024"))
        UniHost.click("下载报告")
        UniTestApp.until("opened") { UniHost.events.any { it.startsWith("openDocument: ") } }
        val pdf = java.io.File(UniHost.events.last { it.startsWith("openDocument: ") }.removePrefix("openDocument: "))
        assertEquals("2024体检报告.pdf", pdf.name)
        assertEquals("%PDF", String(pdf.readBytes().copyOf(4)))
        // type 3 (single report) has no PDF to download
        UniHost.backPress()
        UniHost.click("2024-09-03")
        assertTrue(UniTestApp.webViewSrc().contains("/hxjk/health/exam/singleReport?idRow=24002"))
        assertTrue(UniTestApp.fetch(UniTestApp.webViewSrc()).contains("2024"))
        assertEquals(null, UniHost.find("下载报告"))
    }

    @Test
    fun imagingByBranch() {
        demoArchive()
        UniHost.click("影像")
        assertEquals("pages/archive/videoChoose", UniHost.route)
        UniTestApp.waitText("健康管理中心（上锦院区）")
        UniHost.click("健康管理中心（上锦院区）")
        UniTestApp.waitText("暂无影像资料！")
        UniHost.click("华西医院（华西坝、温江）")
        UniTestApp.until("viewer") { UniHost.route == "pages/archive/videoRetrieval" && UniTestApp.webViewSrc() != "" }
        val viewer = UniTestApp.webViewSrc()
        assertTrue(viewer, viewer.startsWith("https://imaging-a.example/film/#/thirdParty/viewFilm?locationCode=F0001&patientId=T700123&procedureOffice=RAD&token=Bearer%20"))
        assertTrue(viewerStudies().contains("胸部低剂量CT"))
        // once loaded, the viewer gets the uni bridge and the script that wires its "关闭" button
        UniHost.fire(UniHost.element("web-view")!!, "onLoaded")
        assertEquals(2, UniHost.events.count { it.startsWith("webview#closeWebView evalJS: ") })
        UniHost.backPress()
        // 天府 lists its films by registration date
        UniHost.click("健康管理中心（天府院区）")
        assertEquals("pages/archive/TFvideoDateChoose", UniHost.route)
        UniTestApp.waitText("2023-09-10影像")
        UniHost.click("2023-09-10影像")
        UniTestApp.until("viewer") { UniHost.route == "pages/archive/videoRetrieval" && UniTestApp.webViewSrc() != "" }
        assertTrue(UniTestApp.webViewSrc().startsWith("http://imaging-b.example/film/#/thirdParty/viewFilm?locationCode=HXTF0101&patientId=700457&"))
        assertTrue(viewerStudies().contains("胸部正位片"))
    }

    @Test
    fun imagingAtWenjiangGoesByTheDecryptedIdNumber() {
        // the stand-in's data holds films at 温江 for this (unregistered) person
        boundAccount("510107199205140025")
        archiveTab()
        UniTestApp.waitText("暂不签署")
        UniHost.click("暂不签署")
        UniHost.click("影像")
        UniTestApp.waitText("健康管理中心（温江院区）")
        UniHost.click("健康管理中心（温江院区）")
        UniTestApp.until("viewer") { UniHost.route == "pages/archive/videoRetrieval" && UniTestApp.webViewSrc() != "" }
        assertTrue(UniTestApp.webViewSrc().startsWith("http://imaging-c.example:7888/film/#/common/getfilming?locationCode=HID0102&idCardNo=510107199205140025&procedureOffice=RAD&token=Bearer%20"))
        assertTrue(viewerStudies().contains("双肺未见明显实质性病变"))
    }

    @Test
    fun compareAndTrendsAreNotOpenYet() {
        demoArchive()
        UniHost.click("报告对比")
        UniTestApp.waitText("功能升级中，敬请期待！")
        assertEquals("pages/index/index", UniHost.route)
        UniHost.advance(2000)
        UniHost.click("趋势分析")
        UniTestApp.waitText("功能升级中，敬请期待！")
    }
}
