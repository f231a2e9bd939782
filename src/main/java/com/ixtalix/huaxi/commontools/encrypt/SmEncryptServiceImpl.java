/*
 * Builds one SM4 cipher when the class loads, from the key's ASCII bytes, and exposes it as a
 * public static that callers use to encrypt and decrypt.
 */
package com.ixtalix.huaxi.commontools.encrypt;

import cn.hutool.crypto.SmUtil;
import cn.hutool.crypto.symmetric.SM4;

import java.nio.charset.StandardCharsets;

/**
 * SM4 cipher for the encryptData payloads: ECB mode, PKCS#7 padding, hex output.
 * The server decrypts with the same key.
 */
public class SmEncryptServiceImpl {

	private static final String KEY = "hxjkSm4Key2024AB";

	public static final SM4 sm4 = SmUtil.sm4(KEY.getBytes(StandardCharsets.US_ASCII));
}
