/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, using two key schemes.
 * Encrypt, Encrypt2 and both Decrypt overloads take a key string of exactly 16 characters whose
 * UTF-8 bytes are the key. Encrypt returns raw bytes for Decrypt(byte[]), and Encrypt2 returns
 * Base64 text for Decrypt(String). encrypt and decrypt instead hash a passphrase of any length
 * with MD5 into a 16-byte key, and carry the ciphertext as hex through parseByte2HexStr and
 * toByte.
 */
package com.norveza.support.statistics.ut.SharedPreferences;

import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MyAESUtil {

    /**
     * 默认字符集
     */
    public static final String DEFAULT_CODING = "utf-8";


    /**
     * Returns null rather than throwing when the key is null or not 16 characters long. The length
     * is counted in chars, so a key with non-ASCII characters has more than 16 UTF-8 bytes. PKCS5
     * padding adds 1 to 16 bytes, so a 5-byte plaintext gives 16 bytes of ciphertext and a 16-byte
     * plaintext gives 32.
     */
    public static byte[] Encrypt(String sSrc, String sKey) throws Exception {
        if (sKey == null) {
            System.out.print("Key为空null");
            return null;
        }
        // 判断Key是否为16位
        if (sKey.length() != 16) {
            System.out.print("Key长度不是16位");
            return null;
        }
        byte[] raw = sKey.getBytes(DEFAULT_CODING);
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");//"算法/模式/补码方式"
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(sSrc.getBytes(DEFAULT_CODING));

        return encrypted;
    }

    /**
     * Same key checks and cipher as Encrypt, but the ciphertext is returned as standard Base64
     * text, the form Decrypt(String, String) expects; 16 cipher bytes become 24 Base64 characters.
     */
    public static String Encrypt2(String sSrc, String sKey) throws Exception {
        if (sKey == null) {
            System.out.print("Key为空null");
            return null;
        }
        // 判断Key是否为16位
        if (sKey.length() != 16) {
            System.out.print("Key长度不是16位");
            return null;
        }
        byte[] raw = sKey.getBytes(DEFAULT_CODING);
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");//"算法/模式/补码方式"
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(sSrc.getBytes(DEFAULT_CODING));

        return Base64.getEncoder().encodeToString(encrypted);//按Base64编码形式
    }


    /**
     * Reverses Encrypt2: the input is Base64-decoded first and the plaintext is rebuilt as UTF-8.
     * Any Exception, including malformed Base64, a null input, a wrong key or bad padding, is
     * printed and turned into null, so callers cannot tell a bad key from bad data.
     */
    public static String Decrypt(String sSrc, String sKey) throws Exception {
        try {
            // 判断Key是否正确
            if (sKey == null) {
                System.out.print("Key为空null");
                return null;
            }
            // 判断Key是否为16位
            if (sKey.length() != 16) {
                System.out.print("Key长度不是16位");
                return null;
            }
            byte[] raw = sKey.getBytes(DEFAULT_CODING);
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");//"算法/模式/补码方式"
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            // The inner catch covers decoding and decryption; the outer one covers key conversion
            // and cipher setup.
            try {
                byte[] original = cipher.doFinal(Base64.getDecoder().decode(sSrc));//先用Base64解码
                String originalString = new String(original, DEFAULT_CODING);
                return originalString;
            } catch (Exception e) {
                System.out.println(e.toString());
                return null;
            }
        } catch (Exception ex) {
            System.out.println(ex.toString());
            return null;
        }
    }

    /*
     * 解密
     */
    public static String Decrypt(byte[] encrypted, String sKey) throws Exception {
        // 判断Key是否正确
        try {
            if (sKey == null) {
                System.out.print("Key为空null");
                return null;
            }
            // 判断Key是否为16位
            if (sKey.length() != 16) {
                System.out.print("Key长度不是16位");
                return null;
            }
            // Counterpart of Encrypt: takes raw cipher bytes with no Base64 step, and prints
            // failures and returns null in the same way as the String overload.
            byte[] raw = sKey.getBytes(DEFAULT_CODING);
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");//"算法/模式/补码方式"
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            try {
                byte[] original = cipher.doFinal(encrypted);
                String originalString = new String(original, DEFAULT_CODING);
                return originalString;
            } catch (Exception e) {
                System.out.println(e.toString());
                return null;
            }
        } catch (Exception ex) {
            System.out.println(ex.toString());
            return null;
        }
    }


    /**
     * AES加密，密钥为口令的MD5摘要
     *
     * @param content 被加密的内容
     * @param pass    加密口令
     * @return 十六进制密文
     */
    public static String encrypt(String content, String pass) throws Exception {
        byte[] byteContent = content.getBytes(DEFAULT_CODING);
        // An MD5 digest is 16 bytes, so a passphrase of any length gives an AES-128 key, unlike
        // the 16-character rule of Encrypt.
        SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(pass.getBytes(DEFAULT_CODING)), "AES");//实例密钥对象
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");//初始化
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // getOutputSize sizes the buffer, update writes the first offset bytes and doFinal appends
        // the rest at offset. The whole buffer is then hex-encoded, so 5 input bytes give 16
        // cipher bytes and 32 hex characters.
        byte[] result = new byte[cipher.getOutputSize(byteContent.length)];//加密
        int offset = cipher.update(byteContent, 0, byteContent.length, result, 0);
        cipher.doFinal(result, offset);
        return parseByte2HexStr(result);
    }

    /**
     * 将二进制转换成16进制
     */
    private static String parseByte2HexStr(byte buf[]) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            // Masking with 0xFF stops sign extension, so byte -1 becomes "ff" rather than
            // "ffffffff". Single digits are zero-padded, so 10 becomes "0a", which gives two
            // lowercase characters per byte.
            String hex = Integer.toHexString(buf[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * 将16进制转换为二进制
     */
    private static byte[] toByte(String hexStr) {
        // Each byte is read from two hex characters. The length is halved with integer division,
        // so an odd-length string loses its last character, and a non-hex pair throws
        // NumberFormatException.
        byte[] result = new byte[hexStr.length() / 2];
        for (int i = 0; i < result.length; i++) {
            // Integer.valueOf yields 0 to 255 and byteValue wraps that into a signed byte, so "ff"
            // becomes -1, matching what parseByte2HexStr wrote.
            result[i] = Integer.valueOf(hexStr.substring(2 * i, 2 * i + 2), 16).byteValue();
        }
        return result;
    }

    /**
     * 解密
     *
     * @param content 待解密内容
     * @param pass    解密密钥
     * @return 明文
     */
    public static String decrypt(String content, String pass) throws Exception {
        // Derives the same MD5 key as encrypt, so both sides need the same passphrase. Unlike the
        // Decrypt overloads, errors here are thrown to the caller instead of returning null.
        SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(pass.getBytes(DEFAULT_CODING)), "AES");//实例密钥对象
        Cipher cipher = Cipher.getInstance("AES");//初始化
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] result = cipher.doFinal(toByte(content));//解密
        return (new String(result));
    }
}
