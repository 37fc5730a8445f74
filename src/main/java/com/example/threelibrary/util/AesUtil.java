/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, taking the key and IV as
 * strings. Ciphertext leaves encrypt as text made by ByteEncoder, and decrypt turns it back into
 * bytes with ByteDecoder. A round trip works only with the same key, the same IV and this coder
 * pair. Both methods print the stack trace and return null on any failure instead of throwing.
 */
package com.example.threelibrary.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import text.codec.ByteDecoder;
import text.codec.ByteEncoder;

public abstract class AesUtil {

    // 解密方法
    public static String decrypt(String key, String iv, String encryptedData) {
        // Every failure lands in the catch below and gives null: a null argument, text ByteDecoder
        // cannot read, a wrong key or IV length, or bad padding from a wrong key.
        try {
            // 使用自定义解码器解码密文字符串
            ByteDecoder decoder = new ByteDecoder();
            byte[] decoded = decoder.decode(encryptedData);

            // 初始化 AES 解密
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // getBytes() uses the platform default charset, so the byte length can differ from the
            // string length for non-ASCII text. AES accepts only 16, 24 or 32 key bytes, and CBC
            // needs a 16-byte IV.
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());

            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
            byte[] decryptedBytes = cipher.doFinal(decoded);

            // 返回解密后的字符串
            return new String(decryptedBytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 加密方法
    public static String encrypt(String key, String iv, String data) {
        try {
            // 初始化 AES 加密
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());

            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
            // PKCS5 padding rounds the plaintext up to a whole 16-byte block, so 20 UTF-8 bytes
            // encrypt to 32 bytes before encoding.
            byte[] encryptedBytes = cipher.doFinal(data.getBytes("UTF-8"));

            // 使用自定义编码器将加密结果编码为字符串
            ByteEncoder encoder = new ByteEncoder();
            String base64 = new String(encoder.encode(encryptedBytes));
            return base64;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
