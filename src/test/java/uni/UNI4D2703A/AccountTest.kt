/*
 * Walks the account flows of the uni-app build through the UI: login with a captcha after wrong
 * passwords, registration, password reset and change, mobile change, account deletion, switching
 * saved accounts and the profile hub. Most tests start at the index page and register a fresh
 * number, then drive pages by visible text and input index. at and UniTestApp.until wait for the
 * route that an asynchronous step leads to. Outcomes are checked three ways: the route and tips on
 * screen; the shared session state in globalIsLogin, globalUserInfo and the saved account list;
 * and loginAnswer, which asks the backend directly whether a phone and password now log in.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.runtime.UniHost
import io.dcloud.uts._uO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Jobs 25–32: log in, register, reset a forgotten password, change password and mobile, delete the account, switch accounts, the profile hub. */
class AccountTest {
    /**
     * Matches one class within a space-separated class list, so a node carrying extra classes
     * still counts; nodes without a string class are skipped.
     */
    private fun texts(cls: String) = UniHost.nodes().filter { (it.props?.get("class") as? String)?.split(' ')?.contains(cls) == true }.map { it.text }

    private fun openLogin() {
        UniHost.click("我的")
        UniHost.click("注册/登录")
        assertEquals("pages/profile/login", UniHost.route)
    }

    /**
     * Waits rather than asserts, because the page change follows a request.
     */
    private fun at(route: String) = UniTestApp.until(route) { UniHost.route == "pages/profile/$route" }

    /** What the backend says to a login: the mobile it answers with, or the error message. */
    private fun loginAnswer(phone: String, password: String): String? =
        runCatching { UniTestApp.await(userLogin(phone, password, null, null)).getJSON("data")!!.getString("mobile") }.getOrElse { it.message }

    @Test
    fun logInWithTheImageCaptchaAfterWrongPasswords() {
        UniTestApp.startAtIndex()
        val phone = UniTestApp.register("right123")
        UniTestApp.startAtIndex()
        openLogin()
        UniTestApp.type(0, phone)
        UniTestApp.type(1, "wrong123")
        UniTestApp.agree()
        UniHost.click("马上登录")
        // The first wrong password gets only the error, with no captcha yet.
        UniTestApp.waitText("密码错误")
        // from the second wrong password on, the image captcha is asked for
        UniHost.click("马上登录")
        UniTestApp.waitText("请输入图形验证码后重试")
        UniTestApp.type(1, "right123")
        // Input 2 is the captcha field, which appears only once the captcha is asked for.
        UniTestApp.type(2, UniTestApp.shownCaptcha())
        UniHost.click("马上登录")
        UniTestApp.waitText("登录成功")
        // The success tip shows for a second before the app returns to the index page.
        UniHost.advance(1000)
        assertEquals("pages/index/index", UniHost.route)
        assertTrue(globalIsLogin.value)
        assertEquals(phone, globalUserInfo.phone)
        // A successful login saves the phone and password in the account list that account
        // switching uses.
        assertTrue(getAccountList().any { it.phone == phone && it.password == "right123" })
        UniTestApp.waitText(phone)
    }

    @Test
    fun registerWithImageCaptchaAndSmsCode() {
        UniTestApp.startAtIndex()
        openLogin()
        UniHost.click("注册新账号")
        val phone = UniTestApp.newPhone()
        UniTestApp.type(0, phone)
        UniTestApp.type(1, UniTestApp.shownCaptcha())
        UniTestApp.agree()
        UniHost.click("获取验证码")
        at("verifyPhone")
        // The verify page masks the middle of the number: eleven digits become the first three,
        // three stars and the last four.
        UniTestApp.waitText(phone.take(3) + "***" + phone.takeLast(4))
        UniTestApp.type(0, UniTestApp.smsCode(phone, 1))
        UniHost.click("下一步")
        at("changePwd")
        UniTestApp.waitText("设置密码")
        UniTestApp.type(0, "reg12345")
        UniTestApp.type(1, "reg12345")
        UniHost.click("提交")
        UniTestApp.waitText("注册成功，前往完善信息")
        // The new mobile is kept in storage for the profile-completion page the app moves to two
        // seconds later.
        assertEquals(phone, UniHost.storage["tempMobile"])
        UniHost.advance(2000)
        assertEquals("pages/archive/personalComplete", UniHost.route)
        // The backend accepts the password set on the page.
        assertEquals(phone, loginAnswer(phone, "reg12345"))
    }

    @Test
    fun resetAForgottenPassword() {
        UniTestApp.startAtIndex()
        val phone = UniTestApp.register("old12345")
        UniTestApp.startAtIndex()
        openLogin()
        UniHost.click("忘记密码")
        UniTestApp.waitText("找回密码")
        UniTestApp.type(0, phone)
        UniTestApp.type(1, UniTestApp.shownCaptcha())
        UniHost.click("获取验证码")
        at("verifyPhone")
        UniTestApp.type(0, UniTestApp.smsCode(phone, 3))
        UniHost.click("下一步")
        at("changePwd")
        UniTestApp.type(0, "new12345")
        UniTestApp.type(1, "new12345")
        UniHost.click("提交")
        UniTestApp.waitText("前往完善信息")
        assertEquals(phone, loginAnswer(phone, "new12345"))
        // The old password is now refused, so the reset replaced it rather than adding a second
        // one.
        assertEquals("密码错误", loginAnswer(phone, "old12345"))
    }

    @Test
    fun changePasswordFromAccountSecurity() {
        UniTestApp.startAtIndex()
        val phone = UniTestApp.register("old12345")
        UniHost.click("我的")
        UniHost.click("账户与安全")
        UniHost.click("修改密码")
        UniTestApp.type(0, "old12345")
        UniTestApp.type(1, "new12345")
        UniTestApp.type(2, "new12345")
        UniHost.click("提交")
        // Success returns to the account-security page where the change started.
        at("accountSecurity")
        assertEquals(phone, loginAnswer(phone, "new12345"))
    }

    @Test
    fun changeTheMobileNumber() {
        UniTestApp.startAtIndex()
        val old = UniTestApp.register("pw123456")
        UniHost.click("我的")
        UniHost.click("账户与安全")
        UniHost.click("手机号")
        // The change starts from the current number, already filled in.
        assertEquals(old, UniHost.element("input", 0)!!.props!!["modelValue"])
        UniTestApp.type(1, UniTestApp.shownCaptcha())
        UniHost.click("获取验证码")
        at("verifyPhone")
        UniTestApp.type(0, UniTestApp.smsCode(old, 2))
        UniHost.click("下一步")
        // Once the old number is verified, the flow reuses the forgotten-password page, titled for
        // a mobile change, to take the new number.
        at("forgetPwd")
        UniTestApp.waitText("更改手机")
        val new = UniTestApp.newPhone()
        UniTestApp.type(0, new)
        UniTestApp.type(1, UniTestApp.shownCaptcha())
        UniHost.click("获取验证码")
        at("verifyPhone")
        UniTestApp.type(0, UniTestApp.smsCode(new, 4))
        UniHost.click("下一步")
        // Both the old and the new number are verified by SMS before the change takes effect.
        UniTestApp.until("index") { UniHost.route == "pages/index/index" }
        // the session and the saved account carry the new number
        assertEquals(new, globalUserInfo.phone)
        assertEquals(new, getAccountList()[0].phone)
        UniTestApp.waitText(new)
        assertEquals(new, loginAnswer(new, "pw123456"))
        // The old number no longer exists, so the account moved rather than being copied.
        assertEquals("用户不存在", loginAnswer(old, "pw123456"))
    }

    @Test
    fun deleteTheAccountAfterAnSmsCheck() {
        UniTestApp.startAtIndex()
        val phone = UniTestApp.register("pw123456")
        UniHost.click("我的")
        UniHost.click("账户与安全")
        UniHost.click("注销账户")
        UniTestApp.waitText("验证手机")
        // the code can only go to the account's own number
        assertEquals(phone, UniHost.element("input", 0)!!.props!!["modelValue"])
        // The number field is disabled, so the code can only be sent to the account's own number.
        assertEquals(true, UniHost.element("input", 0)!!.props!!["disabled"])
        UniTestApp.type(1, UniTestApp.shownCaptcha())
        UniHost.click("获取验证码")
        at("verifyPhone")
        UniTestApp.type(0, UniTestApp.smsCode(phone, 5))
        UniHost.click("下一步")
        at("deleteAccountTip")
        // cancelling the confirmation sends nothing
        val sent = UniTestApp.requests().size
        // Queues a cancel answer for the next modal; the click that meets it must send no request.
        UniHost.modalAnswers.add(false)
        UniHost.click("确认注销")
        assertEquals(sent, UniTestApp.requests().size)
        // No answer is queued this time, and the flow goes through to deletion.
        UniHost.click("确认注销")
        UniTestApp.waitText("注销成功")
        UniHost.advance(1000)
        assertEquals("pages/index/index", UniHost.route)
        assertFalse(globalIsLogin.value)
        // The deleted account is also dropped from the saved list, and the session ends.
        assertTrue(getAccountList().none { it.phone == phone })
        UniTestApp.waitText("注册/登录")
        assertEquals("用户不存在", loginAnswer(phone, "pw123456"))
    }

    @Test
    fun switchBetweenSavedAccounts() {
        UniTestApp.startAtIndex()
        val first = UniTestApp.register("first123")
        val second = UniTestApp.register("second12")
        UniHost.click("我的")
        UniHost.click("切换账号")
        UniTestApp.waitText(first)
        // A row is the first list item whose text contains the phone; active looks for the marker
        // class among that row's descendants.
        fun row(phone: String) = UniHost.nodes().first { it.props?.get("class") == "list-item" && UniHost.textOf(it).contains(phone) }
        fun active(phone: String) = UniHost.nodes(row(phone)).any { it.props?.get("class") == "active-user" }
        // Registering the second number left it as the account in use.
        assertTrue(active(second))
        assertFalse(active(first))
        UniHost.fire(row(first), "onClick")
        // Switching is asynchronous, and its success toast is the sign that it finished.
        UniTestApp.until("switched") { UniHost.events.contains("toast: 切换成功 (success)") }
        assertEquals(first, globalUserInfo.phone)
        assertTrue(active(first))
        // the account in use cannot be deleted, another one can
        UniHost.fire(row(first), "onLongpress")
        UniHost.advance(500)
        // The long-press toast comes after a delay, so the clock is moved half a second first.
        assertEquals("toast: 无法删除当前登录用户", UniHost.events.last { it.startsWith("toast") })
        UniHost.fire(row(second), "onLongpress")
        // Long-pressing another account removes it at once, from storage and from the list on
        // screen.
        assertEquals(listOf(first), getAccountList().map { it.phone })
        assertTrue(texts("item-tel").none { it == second })
    }

    @Test
    fun profileHubFollowsTheSession() {
        UniTestApp.startAtIndex()
        UniHost.click("我的")
        UniTestApp.waitText("注册/登录")
        // without a session these entries lead to the login page first
        for (entry in listOf("我的订单", "意见反馈", "我的专属套餐", "账户与安全", "切换账号")) {
            UniHost.click(entry)
            // The entry is passed as the assertion message, so a failure names the entry that did
            // not redirect.
            assertEquals(entry, "pages/profile/login", UniHost.route)
            UniHost.backPress()
        }
        // These entries open without a session.
        for ((entry, route) in listOf("受检人管理" to "examinerManage", "关于我们" to "aboutUs", "注意事项" to "hospitalChoose")) {
            UniHost.click(entry)
            assertEquals("pages/profile/$route", UniHost.route)
            UniHost.backPress()
        }
        UniHost.click("APP备案号")
        // The filing link is handed to the system to open, which the host records as an openSchema
        // event.
        assertEquals("openSchema: https://beian.miit.gov.cn/#/home", UniHost.events.last { it.startsWith("openSchema") })
        // with a session the header shows the real name, and a name bound later replaces it
        UniTestApp.login()
        // The test makes a round trip through another page before reading the header under the new
        // session.
        UniHost.click("关于我们")
        UniHost.backPress()
        assertEquals(listOf("张明"), texts("login-text"))
        // Emits the event that refreshes the profile name; flush runs the pending updates so the
        // header shows the new name.
        io.dcloud.uniapp.extapi.`$emit`("refreshProfileName", _uO("realName" to "张明华"))
        UniHost.flush()
        assertEquals(listOf("张明华"), texts("login-text"))
        UniHost.click("我的订单")
        assertEquals("pages/profile/order", UniHost.route)
    }
}
