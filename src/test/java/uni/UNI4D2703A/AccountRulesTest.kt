/*
 * Checks the client-side rules of the uni-app account pages: login, registration, forgotten
 * password, SMS verification and password change. It also checks how those pages show the
 * backend's own refusals. refused runs a step and asserts no request left the page, so any tip it
 * returns must come from the page's own checks. Cases the backend decides are instead waited for
 * with waitText, with the route checked as unchanged. Each test opens its page directly and types
 * by input index, so the field order on each page matters.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.runtime.UniHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The checks the account pages make: what they refuse before any call, and how they take the backend's refusals. */
class AccountRulesTest {
    /** Runs the step and returns the tip it showed, checking that no request went out. */
    private fun refused(step: () -> Unit): String {
        // Snapshot of the request count; the step must leave it unchanged.
        val sent = UniTestApp.requests().size
        step()
        // On failure, the message lists only the requests the step sent, the ones after the
        // snapshot.
        assertEquals(UniTestApp.requests().drop(sent).toString(), sent, UniTestApp.requests().size)
        // The class must equal "tip-text" exactly; first throws when no tip is on screen, so a
        // refusal with no tip fails here too.
        return UniHost.nodes().first { it.props?.get("class") == "tip-text" }.text!!
    }

    @Test
    fun loginChecksAgreementPhoneAndPasswordFirst() {
        UniTestApp.startAtIndex()
        UniTestApp.open("/pages/profile/login")
        UniTestApp.type(0, "13800138000")
        UniTestApp.type(1, "hx123456")
        // before the agreement is ticked the button does nothing
        val sent = UniTestApp.requests().size
        UniHost.click("马上登录")
        // Without the agreement, even a valid phone and password send nothing, and no tip is
        // asserted.
        assertEquals(sent, UniTestApp.requests().size)
        UniTestApp.agree()
        UniTestApp.type(0, "12800138000")
        // This number has eleven digits but still fails the phone rule, so the rule checks more
        // than length.
        assertEquals("请输入正确的手机号", refused { UniHost.click("马上登录") })
        UniTestApp.type(0, "13800138000")
        UniTestApp.type(1, "")
        // The password is checked after the phone, so the phone is set back to a valid one first.
        assertEquals("请输入密码", refused { UniHost.click("马上登录") })
        // an unknown number is taken to registration, already filled in
        val phone = UniTestApp.newPhone()
        UniTestApp.type(0, phone)
        UniTestApp.type(1, "hx123456")
        UniHost.click("马上登录")
        // An unregistered number makes the login send the user to registration rather than stay on
        // the page.
        UniTestApp.until("register page") { UniHost.route == "pages/profile/rigster" }
        UniTestApp.waitText("您还未注册请先注册")
        assertEquals(phone, UniHost.element("input", 0)!!.props!!["modelValue"])
    }

    @Test
    fun codeRequestsCheckPhoneAndCaptcha() {
        UniTestApp.startAtIndex()
        UniTestApp.open("/pages/profile/rigster")
        val phone = UniTestApp.newPhone()
        UniTestApp.type(0, phone)
        UniTestApp.type(1, UniTestApp.shownCaptcha())
        // not agreed yet: nothing is sent
        val sent = UniTestApp.requests().size
        UniHost.click("获取验证码")
        assertEquals(sent, UniTestApp.requests().size)
        UniTestApp.agree()
        // Ten digits are too short for the phone rule.
        UniTestApp.type(0, "1380013800")
        assertEquals("请输入正确的手机号", refused { UniHost.click("获取验证码") })
        UniTestApp.type(0, phone)
        UniTestApp.type(1, "")
        assertEquals("请输入验证码", refused { UniHost.click("获取验证码") })
        // a wrong captcha is the backend's refusal, shown as it says
        UniTestApp.type(1, "0000")
        UniHost.click("获取验证码")
        UniTestApp.waitText("图形验证码错误")
        assertEquals("pages/profile/rigster", UniHost.route)
        // the same checks on the forgotten-password page
        UniTestApp.open("/pages/profile/forgetPwd?type=FORGET_PWD")
        UniTestApp.type(0, "02800138000")
        // The forgotten-password page refuses a bad number with its own message.
        assertEquals("输入的手机号不合规", refused { UniHost.click("获取验证码") })
    }

    @Test
    fun smsCodeIsCheckedAndTheResendLinkShowsAfterAMinute() {
        UniTestApp.startAtIndex()
        UniTestApp.open("/pages/profile/rigster")
        val phone = UniTestApp.newPhone()
        UniTestApp.type(0, phone)
        UniTestApp.type(1, UniTestApp.shownCaptcha())
        UniTestApp.agree()
        UniHost.click("获取验证码")
        UniTestApp.until("verify page") { UniHost.route == "pages/profile/verifyPhone" }
        assertEquals("验证码不能为空", refused { UniHost.click("下一步") })
        // Whichever of the two codes differs from the one actually sent is typed, so the code
        // entered is always wrong.
        UniTestApp.type(0, if (UniTestApp.smsCode(phone, 1) == "000000") "111111" else "000000")
        UniHost.click("下一步")
        UniTestApp.waitText("验证码错误或已过期")
        assertEquals("pages/profile/verifyPhone", UniHost.route)
        // the resend link shows once the 60 s countdown has run out
        UniTestApp.waitText("秒后重新发送")
        // The clock moves just past the 60 second countdown, so the resend link has replaced the
        // countdown text.
        UniHost.advance(61_000)
        assertTrue(UniHost.find("重新发送") != null)
    }

    @Test
    fun passwordsNeedSixToSixteenCharactersAndAMatchingConfirmation() {
        UniTestApp.startAtIndex()
        UniTestApp.register("old12345")
        UniTestApp.open("/pages/profile/changePwd?intension=change")
        // Types the old password, the new one and the confirmation into inputs 0, 1 and 2, in that
        // order.
        fun fill(old: String, new: String, confirm: String) {
            UniTestApp.type(0, old)
            UniTestApp.type(1, new)
            UniTestApp.type(2, confirm)
        }
        fill("", "new12345", "new12345")
        assertEquals("请输入原密码", refused { UniHost.click("提交") })
        fill("old12", "new12345", "new12345")
        // Five characters, one below the six-character minimum.
        assertEquals("原密码长度不合规6-16位", refused { UniHost.click("提交") })
        fill("old12345", "new12", "new12")
        assertEquals("新密码长度不合规6-16位", refused { UniHost.click("提交") })
        // Seventeen characters, one above the sixteen allowed.
        fill("old12345", "new12345678901234", "new12345678901234")
        assertEquals("新密码长度不合规6-16位", refused { UniHost.click("提交") })
        fill("old12345", "new12345", "new12346")
        // The new password and its confirmation differ only in the last character.
        assertEquals("确认密码和原密码不一致", refused { UniHost.click("提交") })
        // a wrong old password is the backend's refusal; the page stays
        fill("bad12345", "new12345", "new12345")
        UniHost.click("提交")
        UniTestApp.waitText("原密码错误")
        assertEquals("pages/profile/changePwd", UniHost.route)
        // setting a password (registration, reset) has the same rules without the old one
        UniTestApp.open("/pages/profile/changePwd?intension=set&userId=1")
        UniTestApp.type(0, "abc12")
        UniTestApp.type(1, "abc12")
        assertEquals("密码长度不合规6-16位", refused { UniHost.click("提交") })
        UniTestApp.type(0, "abc123")
        UniTestApp.type(1, "abc124")
        assertEquals("两次密码输入不一致", refused { UniHost.click("提交") })
    }
}
