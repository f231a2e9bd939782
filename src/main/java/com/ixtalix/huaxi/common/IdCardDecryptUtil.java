/*
 * Decrypts Base64 AES-CBC ciphertext to text and pulls an 18-character identity number from its
 * end. getIdCard passes the fixed class key to decrypt. decrypt decodes the Base64, deciphers with
 * no cipher-level padding, strips trailing padding through pkcs7Unpad and builds a UTF-8 string.
 * main runs a batch of sample ciphertexts through getIdCard, checks each result with
 * validateIdCard and counts passes and failures.
 */
package com.ixtalix.huaxi.common;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class IdCardDecryptUtil {

    private static final String AES_KEY = "YOUR_AES_KEY_16B";
    private static final String ALGORITHM = "AES";
    private static final String ALGORITHM_MODE_PADDING = "AES/CBC/NoPadding";
    /**
     * Upper bound for an accepted pad byte in pkcs7Unpad; a last byte above this or below 1 is
     * treated as data, and nothing is removed.
     */
    private static final int PKCS7_BLOCK_SIZE = 32;


    /**
     * 解密文本
     * @param encryptText 密文
     * @param key 密钥
     * @return 明文
     */
    public static String decrypt(String encryptText, String key) {
        try {
            byte[] encryptedBytes = Base64.getDecoder().decode(encryptText);
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);

            // Only the first 16 key bytes are used, giving AES-128; a key shorter than 16 UTF-8
            // bytes makes this throw, which reaches the caller as the wrapped RuntimeException.
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, 0, 16, ALGORITHM);
            byte[] ivBytes = new byte[16];
            // The IV is copied from the same first 16 key bytes, so only ciphertext made with that
            // same IV decrypts correctly.
            System.arraycopy(keyBytes, 0, ivBytes, 0, 16);
            IvParameterSpec iv = new IvParameterSpec(ivBytes);

            Cipher cipher = Cipher.getInstance(ALGORITHM_MODE_PADDING);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            // With NoPadding the ciphertext length must be a multiple of 16, e.g. a 64-character
            // Base64 string decodes to 48 bytes, which is three blocks; any other length throws
            // and is wrapped below.
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

            // Passes the index of the last byte; padding is removed here rather than by the
            // cipher.
            byte[] unpadded = pkcs7Unpad(decryptedBytes, decryptedBytes.length - 1);

            return new String(unpadded, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Every failure (bad Base64, short key, bad block length) becomes one unchecked
            // exception with the cause attached.
            throw new RuntimeException("decrypt failed", e);
        }
    }

    /**
     * 获取身份证号
     * @param encryptedText 密文
     * @return 明文的后18位
     */
    public static String getIdCard(String encryptedText) {
        String decrypted = decrypt(encryptedText, AES_KEY);
        // Keeps the final 18 characters, e.g. a 36-character plaintext yields characters 18 to 35;
        // shorter text is returned whole.
        if (decrypted.length() >= 18) {
            return decrypted.substring(decrypted.length() - 18);
        }
        return decrypted;
    }

    private static byte[] pkcs7Unpad(byte[] input, int count) {
        // count is the last index. Example: 48 decrypted bytes whose last byte is 12 return the
        // first 36 bytes. The byte is signed, so values of 128 and up read as negative and fall
        // into the keep-everything branch.
        byte padLength = input[count];
        if (padLength < 1 || padLength > PKCS7_BLOCK_SIZE) {
            return Arrays.copyOf(input, count + 1);
        }
        return Arrays.copyOf(input, count + 1 - padLength);
    }

    public static void main(String[] args) {
        String[] encryptedTestCases = new String[]{
                "b3ILIA0nypBhJKfiaCwi2GhNp8/OdLY/ol/+CVmVyV9ILRBYrvhDW6CUZ7jrDzyh",
                "cIQZLHqN/EaePBOGlOfLXcebXaiWcqy0dG5lKDXGzNtsECaNYFlJIjQrMHsGNh2d",
                "eQb+GMMhIVXvm2eH2CkRT/AZ8fiNPmlqPc2+c1dijB7JI7Nte5hrL0Jap5wjkCwO",
                "pNI9mBOo/Wzd014weNZWOrtiulm/W2wiAT/wLlIua3NAoT0FXXyxXNevwcm4BubH",
                "ak/WGayOMdXOJMonIY2RDdyXx6r9OTzBtUuN7a5yYPJEBr79IlejMwF5MODkDMRx"
        };

        System.out.println("========================================");
        System.out.println("证件号解密批量测试");
        System.out.println("========================================");

        int passCount = 0;
        int failCount = 0;

        // Each case counts exactly once; a thrown exception counts as a failure and prints the
        // ciphertext instead of a result.
        for (int i = 0; i < encryptedTestCases.length; i++) {
            String encrypted = encryptedTestCases[i];
            try {
                String result = getIdCard(encrypted);
                boolean isValid = validateIdCard(result);
                String status = isValid ? "PASS" : "FAIL";
                if (isValid) passCount++; else failCount++;
                System.out.printf("[%02d] %s  证件号: %s  校验: %s%n",
                        i + 1, status, result, isValid ? "有效" : "校验失败");
            } catch (Exception e) {
                failCount++;
                System.out.printf("[%02d] FAIL  密文: %s  异常: %s%n",
                        i + 1, encrypted, e.getMessage());
            }
        }

        System.out.println("========================================");
        System.out.println("统计: 通过 " + passCount + ", 失败 " + failCount + ", 共 " + encryptedTestCases.length);
        System.out.println("========================================");
    }
    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
    private static boolean validateIdCard(String idCard) {
        // Checks the weighted mod-11 check character. The first 17 characters are multiplied by
        // the weights, and the sum modulo 11 selects the expected last character from validate;
        // e.g. a remainder of 2 expects 'X'. A lowercase x is accepted through toUpperCase.
        if (idCard == null || idCard.length() != 18) return false;

        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] validate = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

        int sum = 0;
        try {
            for (int i = 0; i < 17; i++) {
                sum += (idCard.charAt(i) - '0') * weights[i];
            }
            // A character below '0' can drive the sum negative, making this index negative; the
            // resulting exception lands in the catch and returns false.
            char expectedCheck = validate[sum % 11];
            return expectedCheck == Character.toUpperCase(idCard.charAt(17));
        } catch (Exception e) {
            return false;
        }
    }
}
