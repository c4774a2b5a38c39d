/*
 * Encrypts a string with AES in CBC mode with PKCS5 padding, Base64-encodes the ciphertext, then
 * gzip-compresses that Base64 text into the returned bytes. One shared instance holds the key,
 * which encrypt builds on its first call and reuses afterwards.
 */
package com.melvonia.mmlog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class AesEncryptor {

    /**
     * Created at class load, so getInstance never returns null.
     */
    private static AesEncryptor instance = new AesEncryptor();

    private SecretKeySpec aesKey;

    public static AesEncryptor getInstance() {
        return instance;
    }

    /**
     * Returns null for null or empty input; on an IOException the stack trace is printed and
     * whatever bytes reached the buffer are returned.
     */
    private static byte[] gzip(String primStr) {
        if (primStr == null || primStr.length() == 0)
            return null;

        ByteArrayOutputStream byteOutS = new ByteArrayOutputStream();

        GZIPOutputStream gzip;
        try {
            gzip = new GZIPOutputStream(byteOutS);
            gzip.write(primStr.getBytes("utf-8"));
            // Closing writes the gzip trailer, so the buffer holds a complete stream only after
            // this.
            gzip.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteOutS.toByteArray();
    }

    /**
     * 加密字串
     * @param content 原始字符串
     * @return 加密并 Base64 编码后经 gzip 压缩的 byte[]
     */
    public final byte[] encrypt(String content) {

        if (this.aesKey == null) {
            byte[] tKeyBytes = "YOUR_AES_KEY".getBytes();
            // 密钥截取或补零到 16 字节
            byte[] tKeyBytes16 = new byte[16];
            // Key bytes are copied up to 16: a 12-byte key leaves positions 12 to 15 zero, and a
            // 20-byte key keeps only its first 16 bytes, giving a 128-bit AES key.
            for (int i = 0; i < tKeyBytes.length && i < 16; i++) {
                tKeyBytes16[i] = tKeyBytes[i];
            }
            this.aesKey = new SecretKeySpec(tKeyBytes16, "AES");
        }

        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec tIvParameterSpec = new IvParameterSpec("0102030405060708".getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, this.aesKey, tIvParameterSpec);

            // The plaintext is encoded with the platform default charset; a null content throws
            // NullPointerException, which none of the catches below handle.
            byte[] result = cipher.doFinal(content.getBytes());
            String base64Result = new Base64Encoder().encode(result);

            return gzip(base64Result);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }

        // Reached only after one of the caught cipher exceptions was printed.
        return null;
    }
}
