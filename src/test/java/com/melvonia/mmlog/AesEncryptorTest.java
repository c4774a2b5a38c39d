/*
 * Checks AesEncryptor.encrypt by undoing it step by step: gunzip the output to Base64 text, decode
 * it, then decrypt with AES/CBC/PKCS5Padding and expect the original text back.
 */
package com.melvonia.mmlog;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class AesEncryptorTest {

    @Test
    public void encryptGivesGzipOfBase64OfAesCbc() throws Exception {
        byte[] out = AesEncryptor.getInstance().encrypt("level=3&score=1200");
        String base64 = new String(new GZIPInputStream(new ByteArrayInputStream(out)).readAllBytes(), "utf-8");
        // The 16-byte key is the 12 bytes of the key string followed by four zero bytes, because a
        // new array starts zeroed.
        byte[] key = new byte[16];
        System.arraycopy("YOUR_AES_KEY".getBytes(), 0, key, 0, 12);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec("0102030405060708".getBytes()));
        assertEquals("level=3&score=1200", new String(cipher.doFinal(Base64.decode(base64, Base64.DEFAULT))));
    }
}
