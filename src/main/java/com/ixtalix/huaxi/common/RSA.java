/*
 * Encrypts a short text with a fixed RSA public key and returns the result as Base64 text. The
 * embedded key is Base64-decoded as an X.509 SubjectPublicKeyInfo and turned into a PublicKey,
 * then used with ECB and PKCS#1 v1.5 padding. The key and cipher are rebuilt on every call, and
 * every failure surfaces as the declared Exception.
 */
package com.ixtalix.huaxi.common;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密：图形验证码与手机号后四位拼接后加密，服务端用私钥解密校验。
 */
public class RSA {

    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDRF9aiWxFYKs2BWayeb8JM4VEsHbPLdT3sGB6BiXpS3T/RfUdoTSI4yYbPT7XMy7WGBz1QVjPNvP6A3sWQYBeUjyJj/NemJqe9P1gnRkaI+0VadFyt568y9EBbPciw+tGNr9vbIHzGoPQHzFitSzITQoSnPmZZvs7JG0Qkzd/znQIDAQAB";
    private static final String ALGORITHM_MODE_PADDING = "RSA/ECB/PKCS1Padding";

    /**
     * 加密
     * @param data 明文
     * @return Base64 编码的密文
     */
    public static String getEncryptToken(String data) throws Exception {
        byte[] keyBytes = Base64.getDecoder().decode(PUBLIC_KEY);
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance(ALGORITHM_MODE_PADDING);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // Encrypts the UTF-8 bytes as a single block; PKCS#1 v1.5 limits the plaintext to the key
        // length in bytes minus 11, and longer input makes doFinal throw.
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(encrypted);
    }
}
