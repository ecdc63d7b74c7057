/*
 * Encrypts a UTF-8 string with single DES in ECB mode with PKCS5 padding and returns the
 * ciphertext as unwrapped Base64. Any crypto failure is rethrown as IllegalStateException.
 */
package com.quavizo.sdk.utils.crypto;

import com.quavizo.sdk.utils.BytesCodec;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesEncryptor {

    public static String encryptString(String key, String data) {
        try {
            // DESKeySpec uses the first 8 key bytes and throws InvalidKeyException if there are
            // fewer, for example with a 7-character ASCII key.
            DESKeySpec keySpec = new DESKeySpec(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
            return BytesCodec.encode(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
