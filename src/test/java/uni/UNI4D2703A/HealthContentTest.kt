/*
 * Browses the 健康 tab: article lists by type, an article's web view and its favourite star, and the
 * disease and indicator knowledge bases with their search histories. texts collects node text by
 * class token. collected asks the server directly, so the star's icon and the stored state are
 * checked separately. Search history lives in storage under one key per subject type, which the
 * last test reads and clears.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.runtime.UniHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Jobs 22–24: browse articles, read and favourite one, look up diseases and indicators (search history). */
class HealthContentTest {
    /**
     * Splits the class attribute on spaces, so a node matches on any one of its classes.
     */
    private fun texts(cls: String) = UniHost.nodes().filter { (it.props?.get("class") as? String)?.split(' ')?.contains(cls) == true }.map { it.text }

    private fun star() = UniHost.element("collect-icon")!!

    /**
     * True only when the server reports isCollect as 1 for that article id.
     */
    private fun collected(id: String) = UniTestApp.await(getCollectNews(id)).getJSON("data")!!.getNumber("isCollect")!!.toInt() == 1

    @Test
    fun browseArticlesByType() {
        UniTestApp.startAtIndex()
        UniHost.click("健康")
        UniTestApp.waitText("疾病库")
        assertEquals(listOf("疾病库", "指标库", "院区新闻", "健康人生", "营养膳食", "健康资讯", "疾病预防"), texts("subject-text"))
        // The 健康 tab lists 11 entries under baike-title.
        assertEquals(11, texts("baike-title").size)
        UniHost.click("健康人生")
        assertEquals("pages/health/newsList", UniHost.route)
        UniTestApp.waitText("睡眠不足对健康的影响")
        // only the articles of type 4, under the type's title
        assertEquals(listOf("每天走多少步最健康？", "睡眠不足对健康的影响"), texts("news-title-font"))
        assertTrue(texts("nav-title").contains("健康人生"))
        UniHost.click("每天走多少步最健康？")
        assertEquals("pages/health/newsDetail", UniHost.route)
    }

    @Test
    fun readAnArticleAndFavouriteIt() {
        UniTestApp.startAtIndex()
        UniHost.click("健康")
        UniTestApp.waitText("睡眠不足对健康的影响")
        UniHost.click("睡眠不足对健康的影响")
        // The article detail is a web view whose source carries the article id.
        assertEquals("https://api.health-app.example/hxjk/health/getNewsDetailForPage?id=1008", UniTestApp.webViewSrc())
        assertTrue(UniTestApp.fetch(UniTestApp.webViewSrc()).contains("睡眠不足对健康的影响"))
        // a guest is sent to log in
        UniHost.fire(star(), "onClick")
        assertEquals("pages/profile/login", UniHost.route)

        UniTestApp.register()
        UniTestApp.open("/pages/health/newsDetail?id=1008")
        assertEquals("/static/home/star_default.png", star().props!!["src"])
        UniHost.fire(star(), "onClick")
        // The icon changes at once. The server state is polled next, because the save may finish
        // later.
        assertEquals("/static/home/star_collect.png", star().props!!["src"])
        UniTestApp.until("collected") { collected("1008") }
        // opened again, the page shows it collected; a second tap takes it back
        UniHost.backPress()
        UniTestApp.open("/pages/health/newsDetail?id=1008")
        // On reopening, the icon is rebuilt from the server, so it is polled until it shows
        // collected.
        UniTestApp.until("star") { star().props!!["src"] == "/static/home/star_collect.png" }
        UniHost.fire(star(), "onClick")
        UniTestApp.until("no longer collected") { !collected("1008") }
    }

    @Test
    fun diseasesByCategoryAndSearchWithHistory() {
        UniTestApp.startAtIndex()
        UniHost.click("健康")
        UniTestApp.waitText("疾病库")
        UniHost.click("疾病库")
        UniTestApp.waitText("心血管疾病")
        // The first category, 心血管疾病, is selected by default.
        assertEquals(listOf("高血压", "冠心病"), texts("article-title"))
        UniHost.click("内分泌疾病")
        assertEquals(listOf("2型糖尿病", "甲状腺结节", "高尿酸血症"), texts("article-title"))
        UniHost.click("甲状腺结节")
        assertEquals("pages/health/urlTemplate", UniHost.route)
        assertEquals("https://knowledge-api.example/knowledge/getKnowledgeDetail?id=4&type=1", UniTestApp.webViewSrc())
        assertTrue(UniTestApp.fetch(UniTestApp.webViewSrc()).contains("甲状腺结节"))
        UniHost.backPress()

        UniHost.click("搜索关键字")
        val input = UniHost.element("search-input")!!
        UniHost.input(input, "结节")
        UniHost.fire(input, "onConfirm")
        UniTestApp.waitText("肺结节")
        assertEquals(listOf("甲状腺结节", "肺结节"), texts("item-text"))
        UniHost.click("肺结节")
        assertEquals("https://knowledge-api.example/knowledge/getKnowledgeDetail?id=8&type=1", UniTestApp.webViewSrc())
        UniHost.backPress()
        // Two presses are needed: one leaves the disease detail, the other the search page.
        UniHost.backPress()
        // the tapped entry is remembered for diseases only; the indicator search keeps its own history
        UniHost.click("搜索关键字")
        // Only the entry that was tapped is in history, followed by the clear link.
        assertEquals(listOf("肺结节", "清除历史记录"), texts("item-text") + texts("clear-text"))
        UniTestApp.open("/pages/health/search?&subjectType=2")
        // subjectType=2 opens the indicator search, whose history is still empty.
        assertTrue(texts("item-text").isEmpty())
        UniHost.backPress()
        UniHost.click("清除历史记录")
        assertTrue(texts("item-text").isEmpty())
        // Clearing removes the diseaseHistory key entirely rather than storing an empty list.
        assertFalse(UniHost.storage.containsKey("diseaseHistory"))
        // the same search among the indicators
        UniTestApp.open("/pages/health/search?&subjectType=2")
        UniHost.input(UniHost.element("search-input")!!, "血糖")
        UniHost.fire(UniHost.element("search-input")!!, "onConfirm")
        UniTestApp.waitText("糖化血红蛋白（HbA1c）")
        UniHost.click("空腹血糖（GLU）")
        // The indicator search writes to its own indicatorHistory key.
        assertTrue(UniHost.storage["indicatorHistory"].toString().contains("空腹血糖（GLU）"))
    }
}
