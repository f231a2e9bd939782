package uni.UNI4D2703A

import io.dcloud.uniapp.runtime.UniHost
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSPromise
import java.io.File

/**
 * Shared steps of the uni app's tests: a fresh app started as the launcher does, sessions made through the
 * app's own backend functions, and the SMS/captcha codes the backend stand-in writes to its log.
 */
object UniTestApp {
    const val DEMO_PHONE = "13800138000"
    const val DEMO_PASSWORD = "hx123456"

    /** A fresh host, no session, then the app's start: `main(GenUniApp())`, flush. With [returning] the first launch was done before. */
    fun start(returning: Boolean = true) {
        UniHost.reset()
        clearUserInfo()
        globalCurrentTab.value = 0
        targetTab.value = -1
        skipNews.value = false
        skipVersion.value = false
        skipConsent.value = false
        if (returning) UniHost.storage["firstLaunchDone"] = "1"
        main(GenUniApp())
        UniHost.flush()
    }

    /** A returning user's start up to the index page, the home pop-up news closed. */
    fun startAtIndex() {
        start()
        UniHost.advance(2000)
        if (UniHost.find("关闭") != null) UniHost.click("关闭")
    }

    /** Opens a page on top of the stack as a navigateTo would. */
    fun open(url: String) {
        io.dcloud.uniapp.extapi.navigateTo(io.dcloud.uniapp.framework.extapi.NavigateToOptions(url = url))
        UniHost.flush()
    }

    /** Runs the event loop until the promise settles; its value, or its rejection thrown. */
    fun <T> await(promise: UTSPromise<T>): T {
        var done = false
        var value: Any? = null
        var error: Any? = null
        promise.then({ v: T -> value = v; done = true }, { e: Any -> error = e; done = true })
        for (i in 0 until 200) {
            UniHost.flush()
            if (done) break
            Thread.sleep(10)
        }
        if (!done) throw AssertionError("promise did not settle")
        error?.let { throw it as? Throwable ?: AssertionError(it.toString()) }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    /** Flushes until the condition holds (answers of the backend arrive in later tasks). */
    fun until(what: String, condition: () -> Boolean) {
        for (i in 0 until 300) {
            UniHost.flush()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what\n" + UniHost.dump())
    }

    /** Waits for a node with this text on the top page. */
    fun waitText(text: String) = until("\"$text\"") { UniHost.nodes().any { it.text?.contains(text) == true } }

    /** Logs in through the app's own userLogin and keeps the session as the login page does. */
    fun login(phone: String = DEMO_PHONE, password: String = DEMO_PASSWORD): UTSJSONObject {
        val data = await(userLogin(phone, password, null, null)).getJSON("data")!!
        clearUserInfo()
        data["phone"] = phone
        saveUserInfo(data)
        saveLocalAccount(phone, password, data.getString("name") ?: "", (data.getNumber("userId") ?: 0).toString())
        return data
    }

    /** A new account (fresh phone number) registered through the app's backend functions, then logged in. */
    fun register(password: String = "pw" + rnd(100000, 999999)): String {
        val phone = newPhone()
        val randomKey = await(refreshAuthenticode(phone)).getJSON("data")!!.getString("randomKey")!!
        val token = getEncryptToken(captchaCode(randomKey) + phone.substring(7))
        val userId = await(getSecurityCode(phone, 1, token, randomKey)).getJSON("data")!!.getNumber("userId")!!.toString()
        await(checkCode(userId, smsCode(phone, 1)))
        await(registSetPassword(userId.toInt(), password, password))
        login(phone, password)
        return phone
    }

    /** What a web view would load from this address (the backend stand-in's page). */
    fun fetch(url: String): String = java.net.URL(url).openStream().use { String(it.readBytes(), Charsets.UTF_8) }

    /** The src of the top page's web view. */
    fun webViewSrc(): String = UniHost.element("web-view")!!.props!!["src"] as String

    /** A valid, rarely repeating 18-digit ID number of a man or woman born [age] years ago. */
    fun newIdCard(male: Boolean = true, age: Int = 35): String {
        val birth = java.time.LocalDate.now().minusYears(age.toLong()).minusDays(rnd(1, 300).toLong())
        val seq = rnd(10, 99) * 10 + (if (male) 1 else 2) + rnd(0, 3) * 2
        val body = "510107" + birth.format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE) + seq.toString().padStart(3, '0').takeLast(3)
        val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
        return body + "10X98765432"[body.indices.sumOf { (body[it] - '0') * weights[it] } % 11]
    }

    fun newPhone(): String = "13" + rnd(7, 9) + rnd(10000000, 99999999)

    /**
     * A random number from..to. Not Kotlin's Random: its first use looks for android.os.Build by reflection, which
     * (with android-all on the class path) leaves that class broken outside Robolectric's sandbox for later tests.
     */
    fun rnd(from: Int, to: Int): Int = java.util.concurrent.ThreadLocalRandom.current().nextInt(from, to + 1)

    /** The backend stand-in's log. */
    fun serverLog(): List<String> = File("stubs/server/gen/server.log").readLines()

    /** The last SMS code of this type sent to the phone. */
    fun smsCode(phone: String, type: Int): String =
        serverLog().last { it.contains("SMS $phone type=$type ") }.substringAfter("code=").take(6)

    /** The code of the captcha with this random key. */
    fun captchaCode(randomKey: String): String =
        serverLog().last { it.contains("CAPTCHA $randomKey ") }.substringAfter("code=").take(4)
}
