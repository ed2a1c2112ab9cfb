/*
 * Static DES and RSA helpers built on the JCA Cipher API; every method catches Exception, logs it
 * and returns null in place of a result. DES uses ECB with PKCS5 padding and takes a raw key byte
 * array, which generateDESKey can produce. RSA uses PKCS1 padding and works on fixed-size chunks,
 * each passed to its own doFinal call. The ciphertext is therefore a series of independent blocks,
 * and RSADecrypt reverses RSAEncrypt only when each encrypted block is MAX_DECRYPT_BLOCK bytes
 * long.
 */
package com.sysania.haidai.sample.data.core.rpc.client;

import android.annotation.SuppressLint;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CipherUtil {

    private static final String ALGORITHM_RSA = "RSA/ECB/PKCS1Padding";
    private static final String ALGORITHM_DES = "DES/ECB/PKCS5Padding";

    /**
     * Largest piece of plaintext handed to one RSA doFinal call.
     */
    private final static int MAX_ENCRYPT_BLOCK = 117;
    /**
     * Size of each ciphertext piece RSADecrypt reads; it must equal the length of one encrypted
     * block.
     */
    private final static int MAX_DECRYPT_BLOCK = 128;

    private final static Logger logger = LoggerFactory.getLogger(CipherUtil.class);

    /**
     * DES加密字符串
     *
     * @param data 待加密字符串
     * @param key  加密密钥，长度不能够小于8位
     * @return 加密后的字节数组
     */
    public static byte[] DESEncrypt(String data, byte[] key) {
        byte[] bt = null;
        // Null input returns null. The text is encoded as UTF-8, so whoever decrypts must decode
        // with UTF-8 as well.
        if (data != null) {
            try {
                bt = DESEncrypt(data.getBytes("UTF-8"), key);
            } catch (Exception e) {
                logger.error("DESEncrypt", e);
            }
        }
        return bt;
    }

    /**
     * DES加密字节数组
     *
     * @param data 待加密字节数组
     * @param key  加密密钥，长度不能够小于8位
     * @return 加密后的字节数组
     */
    public static byte[] DESEncrypt(byte[] data, byte[] key) {
        byte[] bt = null;
        if (data != null) {

            try {
                // The key bytes are used directly as a DES key; if init rejects them, the
                // exception is logged and the result is null.
                Key k = new SecretKeySpec(key, "DES");
                Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
                SecureRandom sr = new SecureRandom();
                cipher.init(Cipher.ENCRYPT_MODE, k, sr);
                bt = cipher.doFinal(data);

            } catch (Exception e) {
                logger.error("DESEncrypt", e);
            }
        }
        return bt;
    }

    /**
     * DES解密字节数组
     *
     * @param data 待解密字节数组
     * @param key  解密密钥，长度不能够小于8位
     * @return 解密后的字节数组
     */
    @SuppressLint("TrulyRandom")
    public static byte[] DESDecrypt(byte[] data, byte[] key) {
        byte[] bt = null;
        if (data != null) {

            try {
                Key k = new SecretKeySpec(key, "DES");
                Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
                SecureRandom sr = new SecureRandom();
                cipher.init(Cipher.DECRYPT_MODE, k, sr);
                // Any doFinal failure, such as a padding error, is logged and gives a null result.
                bt = cipher.doFinal(data);

            } catch (Exception e) {
                logger.error("DESDecrypt", e);
            }
        }
        return bt;
    }

    public static byte[] generateDESKey() {
        byte[] key = null;

        try {
            // Returns the encoded bytes of a newly generated key, in the form that DESEncrypt and
            // DESDecrypt accept.
            KeyGenerator kg = KeyGenerator.getInstance("DES");
            SecretKey sk = kg.generateKey();
            key = sk.getEncoded();

        } catch (Exception e) {
            logger.error("generateDESKey", e);
        }

        return key;
    }

    public static byte[] RSAEncrypt(String rawData, PublicKey publicKey) {

        byte[] bytes = null;
        try {
            // A null string throws inside the try block, so the method logs the error and returns
            // null.
            bytes = RSAEncrypt(rawData.getBytes("UTF-8"), publicKey);
        } catch (Exception e) {
            logger.error("RSAEncrypt", e);
        }

        return bytes;
    }

    public static byte[] RSAEncrypt(byte[] rawData, PublicKey publicKey) {

        byte[] bytes = null;

        // Null data or a null key returns null. Empty data skips the loop and returns an empty
        // array, not null.
        if (rawData != null && publicKey != null) {

            ByteArrayOutputStream out = new ByteArrayOutputStream();

            try {
                Cipher cipher = Cipher.getInstance(ALGORITHM_RSA);
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                int inputLen = rawData.length;
                int offSet = 0;
                // 对数据分段加密
                while (inputLen - offSet > 0) {

                    // Each piece is encrypted on its own. For example, 300 bytes become pieces of
                    // 117, 117 and 66 bytes at offsets 0, 117 and 234, giving three ciphertext
                    // blocks.
                    byte[] cache = cipher.doFinal(rawData, offSet, Math.min(MAX_ENCRYPT_BLOCK, inputLen - offSet));
                    if (cache != null && cache.length > 0) {
                        out.write(cache);
                    }
                    offSet += MAX_ENCRYPT_BLOCK;
                }
                // Reached only when every piece succeeded; a failure partway through leaves the
                // result null, not partial.
                bytes = out.toByteArray();
            } catch (Exception e) {
                logger.error("RSAEncrypt", e);
            }
            finally {
                try {
                    out.close();
                }
                catch (Exception e) {
                    logger.error("close", e);
                }
            }
        }

        return bytes;
    }

    public static byte[] RSADecrypt(byte[] bytesData, PrivateKey privateKey) {

        byte[] decryptedData = null;
        if (bytesData != null && privateKey != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                Cipher cipher = Cipher.getInstance(ALGORITHM_RSA);
                cipher.init(Cipher.DECRYPT_MODE, privateKey);

                int length = bytesData.length;

                int offset = 0;
                byte[] buf;
                // 对数据分段解密
                while (length - offset > 0) {

                    // For example, 384 bytes of input are read as three 128-byte blocks at offsets
                    // 0, 128 and 256.
                    int max = Math.min(MAX_DECRYPT_BLOCK, length - offset);
                    buf = cipher.doFinal(bytesData, offset, max);

                    if (buf != null && buf.length > 0) {
                        out.write(buf);
                    }

                    offset += MAX_DECRYPT_BLOCK;
                }

                decryptedData = out.toByteArray();

            } catch (Exception e) {
                logger.warn("RSADecrypt", e);
            }
            finally {
                try {
                    out.close();
                }
                catch (Exception e) {
                    logger.error("close", e);
                }
            }
        }

        return decryptedData;
    }
}
