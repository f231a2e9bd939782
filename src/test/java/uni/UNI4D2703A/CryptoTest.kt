/*
 * Checks the app's two ciphers against independent code. SM4Crypto is compared with hutool's SM4,
 * itself first checked on the standard single-block example, in both directions. decryptIdCard is
 * given a ciphertext built here with the JDK's AES/CBC.
 */
package uni.UNI4D2703A

import cn.hutool.core.util.HexUtil
import cn.hutool.crypto.SmUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** The uni app's own ciphers: SM4Crypto (encryptData payloads) and decryptIdCard (imaging, branch 7). */
class CryptoTest {
    @Test
    fun sm4CryptoIsStandardSm4EcbWithPkcs7() {
        // hutool's SM4 meets the GB/T 32907 example (key = plain = 0123456789abcdeffedcba9876543210, one block) ...
        val vector = HexUtil.decodeHex("0123456789abcdeffedcba9876543210")
        // hutool pads, so a full block adds a whole padding block. substring(0, 32) keeps the
        // first 16 bytes' hex only.
        assertEquals("681edf34d206965e86b3e94f536e4246", HexUtil.encodeHexStr(SmUtil.sm4(vector).encrypt(vector)).substring(0, 32))
        // ... and SM4Crypto gives what hutool's SM4/ECB/PKCS5 gives on the app's key, for one and several blocks
        for (plain in listOf("", "0123456789abcdef", """{"mobile":"13800138000","password":"hx123456","realname":"张明"}""")) {
            val expected = SmUtil.sm4(SM4_KEY.toByteArray()).encryptHex(plain)
            assertEquals(expected, SM4Crypto(SM4_KEY).encryptHex(plain))
            assertEquals(plain, SM4Crypto(SM4_KEY).decryptHex(expected))
        }
    }

    @Test
    fun decryptIdCardKeepsTheLast18CharactersOfTheUnpaddedText() {
        val plain = "HXSJ|110101199003070014".toByteArray()
        // Pads PKCS#7 by hand. The text is 23 bytes, 23 % 16 = 7, so 9 bytes of value 9 bring it
        // to 32.
        val pad = 16 - plain.size % 16
        val key = ID_CARD_AES_KEY.toByteArray()
        val cipher = Cipher.getInstance("AES/CBC/NoPadding")
        // The IV is the key itself, matching what decryptIdCard is expected to use.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(key))
        val encrypted = java.util.Base64.getEncoder().encodeToString(cipher.doFinal(plain + ByteArray(pad) { pad.toByte() }))
        // The result is the 18-character ID without its prefix.
        assertEquals("110101199003070014", decryptIdCard(encrypted))
    }
}
