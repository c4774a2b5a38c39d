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

    private static AesEncryptor instance = new AesEncryptor();

    private SecretKeySpec aesKey;

    public static AesEncryptor getInstance() {
        return instance;
    }

    private static byte[] gzip(String primStr) {
        if (primStr == null || primStr.length() == 0)
            return null;

        byte[] out=null;
        ByteArrayOutputStream byteOutS = new ByteArrayOutputStream();

        GZIPOutputStream gzip;
        try {
            gzip = new GZIPOutputStream(byteOutS);
            gzip.write(primStr.getBytes("utf-8"));
            gzip.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        out = byteOutS.toByteArray();
        return out;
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
            for (int i = 0; i < tKeyBytes.length && i < 16; i++) {
                tKeyBytes16[i] = tKeyBytes[i];
            }
            this.aesKey = new SecretKeySpec(tKeyBytes16, "AES");
        }

        try {
            Cipher e = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec tIvParameterSpec = new IvParameterSpec("0102030405060708".getBytes());
            e.init(Cipher.ENCRYPT_MODE, this.aesKey, tIvParameterSpec);

            byte[] result = e.doFinal(content.getBytes());
            String base64Result = new Base64Encoder().encode(result);

            return gzip(base64Result);
        } catch (NoSuchAlgorithmException noSuchAE) {
            noSuchAE.printStackTrace();
        } catch (NoSuchPaddingException ePadding) {
            ePadding.printStackTrace();
        } catch (InvalidKeyException eKey) {
            eKey.printStackTrace();
        } catch (InvalidAlgorithmParameterException ep) {
            ep.printStackTrace();
        } catch (IllegalBlockSizeException eb) {
            eb.printStackTrace();
        } catch (BadPaddingException ped) {
            ped.printStackTrace();
        }

        return null;
    }
}
