/*
 * Drives the uni-app pages for examinees, ID cards and favourites through UniHost taps, typed
 * inputs, fired events and its recorded event log. Each test starts at the index page and
 * registers at once, except the ID-card test, which first checks the guest path and registers
 * later. Steps check both the screen and the backend, through calls such as getCheckUserList,
 * addOrEditCheckUser and postForm awaited with UniTestApp.await. Some steps depend on order, such
 * as waiting for the profession list request before choosing nation and education, or registering
 * the import listener before the import page opens.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.framework.UniRadioGroupChangeEvent
import io.dcloud.uniapp.framework.UniRadioGroupChangeEventDetail
import io.dcloud.uniapp.runtime.UniHost
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts._uO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Jobs 33–35: examinees, ID cards, favourites. */
class PeopleTest {
    /**
     * Matches the class as one of the space-separated names, so a longer class name containing it
     * does not count; nodes without a class string are skipped, and node order is kept.
     */
    private fun texts(cls: String) = UniHost.nodes().filter { (it.props?.get("class") as? String)?.split(' ')?.contains(cls) == true }.map { it.text }

    /**
     * The non-null assertions fail the test at once if the reply lacks data or rows.
     */
    private fun examinees(): UTSArray<UTSJSONObject> = UniTestApp.await(getCheckUserList()).getJSON("data")!!.getArray<UTSJSONObject>("rows")!!

    @Test
    fun addEditAndDeleteExaminees() {
        UniTestApp.startAtIndex()
        UniTestApp.register()
        UniHost.click("我的")
        UniHost.click("受检人管理")
        UniHost.click("新增受检人")
        assertEquals("pages/profile/updateExaminer", UniHost.route)
        val idCard = UniTestApp.newIdCard(male = false)
        UniTestApp.type(0, "王芳")
        // The sex is set by firing the radio group's change event with the chosen value, as there
        // is no text field to type into.
        UniHost.fire(UniHost.element("radio-group", 0)!!, "onChange", UniRadioGroupChangeEvent(UniRadioGroupChangeEventDetail("女")))
        UniTestApp.type(1, idCard)
        UniTestApp.type(2, "13912345678")
        // the nation and education lists are in once the profession list is asked for
        UniTestApp.until("lists") { UniTestApp.requests().any { it.endsWith("/profession/list") } }
        // One queued answer of 1 is added before the sheets open; the saved row must then carry 藏族
        // as its nation.
        UniHost.actionSheetAnswers.add(1)
        UniHost.click("民族")
        UniHost.click("文化程度")
        UniHost.click("保存")
        // Waits for both the return to the manage page and a list holding exactly the new name.
        UniTestApp.until("list") { UniHost.route == "pages/profile/examinerManage" && texts("item-name") == listOf("王芳") }
        val saved = examinees()[0]
        // Compares the saved row field by field with what was typed.
        assertEquals(listOf("王芳", "女", idCard, "13912345678", "藏族"), listOf("realname", "sex", "idCard", "mobile", "nation").map { saved.getString(it) })
        // a tap edits the examinee, the form filled in
        UniHost.click("王芳")
        UniTestApp.waitText("修改受检人")
        // Input 1 is the ID field, so its model value shows the edit form was filled from the
        // saved row.
        assertEquals(idCard, UniHost.element("input", 1)!!.props!!["modelValue"])
        UniTestApp.type(0, "王芳芳")
        UniHost.click("保存")
        UniTestApp.until("renamed") { texts("item-name") == listOf("王芳芳") }
        // Renaming must update the one row rather than add a second.
        assertEquals(1, examinees().length.toInt())
        // a long press deletes it, once confirmed
        UniHost.fire(UniHost.element("list-item")!!, "onLongpress")
        // The screen empties first; the backend count then confirms the delete was sent.
        UniTestApp.until("deleted") { texts("item-name").isEmpty() }
        assertEquals(0, examinees().length.toInt())
        // once the list is closed, a refresh no longer reloads it
        UniHost.backPress()
        // The count is taken after backPress, so only requests the refresh itself could cause are
        // compared; flush runs whatever the emit queued.
        val asked = UniTestApp.requests().count { it.contains("getCheckUserList") }
        io.dcloud.uniapp.extapi.`$emit`("refresh")
        UniHost.flush()
        assertEquals(asked, UniTestApp.requests().count { it.contains("getCheckUserList") })
    }

    @Test
    fun examineeFormChecksAndImportForBooking() {
        UniTestApp.startAtIndex()
        UniTestApp.register()
        UniTestApp.open("/pages/profile/updateExaminer")
        // Field 1 is the ID card and field 2 the mobile; this fixed ID number is refused on the
        // page as the single tip text.
        UniTestApp.type(1, "510107198503150033")
        UniTestApp.type(2, "13912345678")
        UniHost.click("保存")
        assertEquals("身份证号不合规", texts("tip-text").single())
        UniTestApp.type(1, UniTestApp.newIdCard())
        // A ten-digit mobile is refused next, and neither refusal sends a decrypt request.
        UniTestApp.type(2, "1391234567")
        UniHost.click("保存")
        assertEquals("手机号不合规", texts("tip-text").single())
        assertTrue(UniTestApp.requests().none { it.contains("CheckUserDecrypt") })
        // the backend's refusal is shown (the sex does not match the ID number)
        UniTestApp.type(0, "王刚")
        UniTestApp.type(1, UniTestApp.newIdCard(male = false))
        UniTestApp.type(2, "13912345678")
        UniHost.click("保存")
        UniTestApp.until("refusal") { UniHost.events.contains("toast: 性别与身份证号不符") }

        val woman = UniTestApp.newIdCard(male = false)
        val man = UniTestApp.newIdCard(male = true)
        // One examinee of each sex is added straight through the API so the import page offers
        // both.
        UniTestApp.await(addOrEditCheckUser(null, "王芳", "女", woman, "13912345678", "汉族", "本科", "教师", "1", "0"))
        UniTestApp.await(addOrEditCheckUser(null, "李雷", "男", man, "13912345679", "汉族", "本科", "工程师", "1", "0"))
        var imported: UTSJSONObject? = null
        // The listener is registered before the page opens; imported stays null until the page
        // emits importExaminer with a row.
        io.dcloud.uniapp.extapi.`$on`("importExaminer", fun(data: UTSJSONObject) { imported = data })
        // With INTENSION=appoint and sex=男 the manage page acts as an import picker and checks
        // each tap against that sex.
        UniTestApp.open("/pages/profile/examinerManage?INTENSION=appoint&sex=男")
        UniTestApp.waitText("李雷")
        assertTrue(texts("nav-title").contains("导入受检人"))
        // a woman cannot be taken into a men's package
        UniHost.click("王芳")
        // The refusal is read as the latest toast event, and nothing is emitted.
        assertEquals("toast: 受检人性别与当前套餐不符", UniHost.events.last { it.startsWith("toast") })
        assertNull(imported)
        UniHost.click("李雷")
        // The matching examinee is emitted, checked by ID card.
        assertEquals(man, imported!!.getString("idCard"))
        // back on the form whose save was refused: it stays open
        assertEquals("pages/profile/updateExaminer", UniHost.route)
    }

    @Test
    fun idCardListAndAddingACard() {
        UniTestApp.startAtIndex()
        UniHost.click("我的")
        UniTestApp.open("/pages/profile/idcardList")
        // As a guest the page lists two named cards with masked numbers and a long-press delete
        // hint on each; the two text lists are joined, values before hints.
        assertEquals(listOf("张三", "000000****0000", "李四", "000000****0000", "长按删除", "长按删除"), texts("item-value") + texts("item-del"))
        UniHost.fire(UniHost.element("list-item")!!, "onLongpress")
        // A long press asks for confirmation, read as the latest modal event starting with 您.
        assertEquals("modal: 您确定要删除这张身份证吗？", UniHost.events.last { it.startsWith("modal: 您") })
        UniHost.click("添加身份证")
        assertEquals("pages/profile/bindIdcard", UniHost.route)
        val idCard = UniTestApp.newIdCard()
        UniTestApp.type(0, "王刚")
        UniTestApp.type(1, idCard)
        // a guest is sent to log in first
        UniHost.click("确认添加")
        assertEquals("pages/profile/login", UniHost.route)
        UniHost.backPress()
        // After going back, registering keeps the bind page open, so only the ID field is retyped.
        UniTestApp.register()
        UniTestApp.type(1, "510107198503150033")
        UniHost.click("确认添加")
        assertEquals("身份证号不合规", texts("tip-text").single())
        UniTestApp.type(1, idCard)
        UniHost.click("确认添加")
        UniTestApp.waitText("绑定成功")
        // Moving the clock 2000 ms lets the page return to the list after the success text.
        UniHost.advance(2000)
        assertEquals("pages/profile/idcardList", UniHost.route)
        // the card is kept: adding it again is refused
        UniHost.click("添加身份证")
        UniTestApp.type(0, "王刚")
        UniTestApp.type(1, idCard)
        UniHost.click("确认添加")
        UniTestApp.waitText("该就诊卡已绑定")
        // opened from the archive the list chooses a card and offers no adding
        UniTestApp.open("/pages/profile/idcardList?from=ARCHIVE")
        // With from=ARCHIVE every row's action becomes choosing the card and the add button is
        // absent.
        assertEquals(listOf("选择此卡", "选择此卡"), texts("item-del"))
        assertNull(UniHost.find("添加身份证"))
    }

    @Test
    fun favouritePackagesHospitalsAndArticles() {
        UniTestApp.startAtIndex()
        UniTestApp.register()
        UniTestApp.open("/pages/profile/favorites")
        UniTestApp.waitText("暂无数据")
        // The package favourite is posted straight to the checkup endpoint with the logged-in
        // user's id and token; hospital 4 and news 1008 go through their helpers.
        UniTestApp.await(postForm(BASE_URL_CHECKUP + "/hc/collect/addCollectMedicalPackage", _uO("addr" to 3, "packageName" to "女性专项体检套餐", "userId" to globalUserInfo.userId, "token" to globalUserInfo.token)))
        UniTestApp.await(addCollectHospital("4"))
        UniTestApp.await(addCollectNews("1008"))
        UniHost.click("体检套餐")
        UniTestApp.waitText("女性专项体检套餐")
        UniHost.click("女性专项体检套餐")
        assertEquals("pages/home/planDetail", UniHost.route)
        // The package page counts as loaded once the node with id tv_check_count shows anything
        // but 0.
        UniTestApp.until("package items") { UniHost.nodes().any { it.props?.get("id") == "tv_check_count" && it.text != "0" } }
        UniHost.backPress()
        UniHost.click("医院")
        UniTestApp.waitText("健康管理中心（天府院区）")
        UniHost.click("健康管理中心（天府院区）")
        assertEquals("pages/home/hosptialDetail", UniHost.route)
        UniHost.backPress()
        UniHost.click("健康文章")
        UniTestApp.waitText("睡眠不足对健康的影响")
        UniHost.click("睡眠不足对健康的影响")
        // The article opens in a web view whose source must carry the chosen article's id, 1008.
        assertEquals("https://api.health-app.example/hxjk/health/getNewsDetailForPage?id=1008", UniTestApp.webViewSrc())
    }
}
