/*
 * Calls the app's validators directly with hand-built numbers, with no host or page involved.
 * withCheck adds the check character the same way UniTestApp.newIdCard does, so a valid number can
 * be built for any birth date. The adulthood test reads today from the app's own Date, because
 * that clock follows the tests' virtual time and can differ from the system date.
 */
package uni.UNI4D2703A

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** The validators the account and people pages rest on: isValidPhone, isValidIdCard, checkIdCardAdult (index.kt). */
class ValidatorsTest {
    /** 17 digits and their GB 11643 check character. */
    private fun withCheck(body: String): String {
        val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
        return body + "10X98765432"[body.indices.sumOf { (body[it] - '0') * weights[it] } % 11]
    }

    /**
     * The fixed sequence "123" keeps everything except the birth date constant.
     */
    private fun bornOn(day: LocalDate) = withCheck("510107" + day.format(DateTimeFormatter.BASIC_ISO_DATE) + "123")

    @Test
    fun phoneIsElevenDigitsFrom13To19() {
        assertTrue(isValidPhone("13800138000"))
        assertTrue(isValidPhone("19912345678"))
        // These cover, in order: a second digit of 2, ten digits, twelve digits, a leading 2, a
        // letter, a leading space, an empty string and null.
        for (bad in listOf("12800138000", "1380013800", "138001380001", "23800138000", "1380013800a", " 13800138000", "", null)) {
            assertFalse("$bad", isValidPhone(bad))
        }
    }

    @Test
    fun idCardNeedsEighteenCharactersAndTheRightCheckCharacter() {
        assertTrue(isValidIdCard("510107198503150032"))
        // a body whose check character is X, in either case
        val x = (0..999).map { withCheck("11010519900307" + it.toString().padStart(3, '0')) }.first { it.endsWith("X") }
        assertTrue(isValidIdCard(x))
        assertTrue(isValidIdCard(x.lowercase()))
        // every other check character is refused
        for (c in "0123456789X") if (c != x.last()) assertFalse(isValidIdCard(x.dropLast(1) + c))
        // These cover, in order: a wrong check digit, 17 characters, 19 characters, an X in the
        // body, a letter in the region code, and the 15-digit form.
        for (bad in listOf("510107198503150033", "51010719850315003", "5101071985031500320", "51010719850315003X2", "51010A198503150032", "510107850315003")) {
            assertFalse(bad, isValidIdCard(bad))
        }
    }

    @Test
    fun adulthoodStartsOnTheEighteenthBirthday() {
        // today by the app's clock (the runtime's Date runs on with the tests' virtual time)
        val now = io.dcloud.uts.Date()
        // getMonth counts from 0, hence the +1.
        val today = LocalDate.of(now.getFullYear().toInt(), now.getMonth().toInt() + 1, now.getDate().toInt())
        val invalid = checkIdCardAdult("510107198503150033")
        assertFalse(invalid.valid)
        assertEquals("身份证号不合规", invalid.msg)
        // Born exactly 18 years ago today counts as an adult, and so does one day earlier.
        assertTrue(checkIdCardAdult(bornOn(today.minusYears(18))).isAdult)
        assertTrue(checkIdCardAdult(bornOn(today.minusYears(18).minusDays(1))).isAdult)
        for (minor in listOf(today.minusYears(18).plusDays(1), today.minusYears(18).plusMonths(1), today.minusYears(17))) {
            val r = checkIdCardAdult(bornOn(minor))
            assertTrue(r.valid)
            assertFalse("$minor", r.isAdult)
            assertEquals("未满18周岁，无法签署", r.msg)
        }
    }
}
