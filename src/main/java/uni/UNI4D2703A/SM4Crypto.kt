/*
 * Encrypts and decrypts text with a 16-byte block cipher run for 32 rounds, and exchanges
 * ciphertext as hex. The constructor fits the key to 16 bytes and expands it once into roundKeys,
 * which later calls only read. encryptHex pads the UTF-8 bytes and runs each block through
 * cryptBlock on its own. decryptHex reverses that path and strips the padding.
 */
package uni.UNI4D2703A

import io.dcloud.uts.UTSArray
import io.dcloud.uts._uA
import io.dcloud.uts.and
import io.dcloud.uts.compareTo
import io.dcloud.uts.minus
import io.dcloud.uts.or
import io.dcloud.uts.rem
import io.dcloud.uts.shl
import io.dcloud.uts.ushr
import io.dcloud.uts.xor
import io.dcloud.uniapp.vue.toRaw
import io.dcloud.uniapp.vue.toTypedArray

class SM4Crypto(keyStr: String) {
  private var roundKeys: UTSArray<Number> = UTSArray<Number>();
  
  init {
    // 确保密钥是16字节
    var keyBytes:UTSArray<Number> = utf8ToBytes(keyStr);
    // Only the first 16 UTF-8 bytes of the key count, and shorter keys are zero-filled, so "abc"
    // becomes those 3 bytes plus 13 zeros.
    if (keyBytes.length > 16) {
      keyBytes = keyBytes.slice(0, 16);
    }
    
    if (keyBytes.length < 16) {
      // 添加填充（0x00）
      while (keyBytes.length < 16) {
        keyBytes.push(0);
      }
    }
    
    expandKey(keyBytes);
  }
  
  private fun expandKey(key: UTSArray<Number>): Unit {
    val K = UTSArray<Number>();
    // Packs the key big-endian into four 32-bit words and XORs each with the matching FK entry,
    // giving K[0..3].
    for (i in 0 until 4) {
      // 确保所有操作都是数值类型
      val keyPart = (key[4 * i] as Number) shl 24 or
                   ((key[4 * i + 1] as Number) shl 16) or
                   ((key[4 * i + 2] as Number) shl 8) or
                   (key[4 * i + 3] as Number);
      val FKValue = FK[i] as Number;
      // 确保异或操作是数值类型
      val keyValue = keyPart xor FKValue;
      K.push(keyValue);
    }
    
    // Each round appends K[i+4], built from K[i..i+3] and CK[i], so K ends with 36 words and only
    // the 32 new ones become roundKeys.
    for (i in 0 until 32) {
      // 确保所有操作都是数值类型
      val temp = (K[i + 1] as Number) xor (K[i + 2] as Number) xor (K[i + 3] as Number) xor (CK[i] as Number);
      val substituted = byteSub(temp);
      // 确保异或操作是数值类型
      val newK = K[i] as Number xor L2(substituted);
      K.push(newK);
      roundKeys.push(newK);
    }
  }
  
  private fun cryptBlock(input: UTSArray<Number>, output: UTSArray<Number>, isEncrypt: Boolean): Unit {
    var X = UTSArray<Number>();
    for (i in 0 until 4) {
      val value = ((input[4 * i] as Number shl 24) or
                   ((input[4 * i + 1] as Number shl 16)) or
                   ((input[4 * i + 2] as Number shl 8)) or
                   (input[4 * i + 3] as Number));
      X.push(value);
    }
    
    // Round i appends X[i+4], computed from X[i..i+3] and one round key. Decryption takes
    // roundKeys from 31 down to 0, so this one routine serves both directions.
    for (i in 0 until 32) {
      // 根据加密/解密选择轮密钥
      val rk = if (isEncrypt) roundKeys[i] as Number else roundKeys[31 - i] as Number;
      // 显式操作保证数字安全
      val temp = X[i + 1] as Number xor X[i + 2] as Number xor X[i + 3] as Number xor rk;
      val substituted = byteSub(temp);
      // 确保异或操作是数值类型
      X.push(X[i] as Number xor L1(substituted));
    }
    
    // 反向输出X32,X33,X34,X35
    for (i in 0 until 4) {
      val X35Value = X[35 - i] as Number;
      // 确保位移操作是数值类型
      output[4 * i] = 0xFF and (X35Value ushr 24);
      output[4 * i + 1] = 0xFF and (X35Value ushr 16);
      output[4 * i + 2] = 0xFF and (X35Value ushr 8);
      output[4 * i + 3] = 0xFF and X35Value;
    }
  }
  
  fun encryptHex(plainText: String): String {
    // 1. 字符串转字节数组
    val plainBytes = utf8ToBytes(plainText);
    
    // 2. PKCS7填充
    val paddingLength = 16 - (plainBytes.length % 16);
    // 添加填充字节
    for (i in 0 until paddingLength.toInt()) {
      // Every input gets 1 to 16 pad bytes, each equal to the count. A 5-byte input gets eleven
      // 11s and fills one block, while a 16-byte input gets a whole extra block of 16s.
      plainBytes.push(paddingLength);
    }
    
    // 3. 分块加密
    val cipherBlocks = UTSArray<Number>();
    
    var i = 0;
    // Each block is encrypted with no chaining, so equal plaintext blocks give equal ciphertext
    // blocks.
    while (i < plainBytes.length) {
      val block = plainBytes.slice(i, i + 16);
      val cipherBlock = _uA(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0) as UTSArray<Number>;
      cryptBlock(block, cipherBlock, true);
      // 显式复制元素
      cipherBlocks.push(*toRaw(cipherBlock).toTypedArray());
      i += 16;
    }
    
    // 4. 字节转十六进制
    return bytesToHex(cipherBlocks);
  }
  
  fun decryptHex(cipherHex: String): String {
    // 1. 十六进制转字节数组
    val cipherBytes = hexToBytes(cipherHex);
    
    // 2. 分块解密
    var plainBlocks = UTSArray<Number>();
    
    var i = 0;
    while (i < cipherBytes.length) {
      val block = cipherBytes.slice(i, i + 16);
      val plainBlock = _uA(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0) as UTSArray<Number>;
      cryptBlock(block, plainBlock, false);
      // 显式复制元素
      plainBlocks.push(*toRaw(plainBlock).toTypedArray());
      i += 16;
    }
    
    // 3. 移除填充
    if (plainBlocks.length > 0) {
      // 安全获取最后一个字节
      val lastByte = plainBlocks[plainBlocks.length - 1] as Number;
      // 验证填充值有效性
      if (lastByte > 0 && lastByte <= 16) {
        // 移除填充部分
        val newSize = plainBlocks.length - lastByte;
        // With 16 decrypted bytes ending in 11, newSize is 5 and five bytes remain. A last byte of
        // 0 or above 16 removes nothing.
        plainBlocks = plainBlocks.slice(0, newSize);
      }
    }
    
    // 4. 转字符串
    return bytesToUtf8(plainBlocks);
  }
}
