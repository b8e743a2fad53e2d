/*
 * RSA public-key encryption with PKCS#1 v1.5 padding. A Base64 X.509 key is decoded into an
 * RSAPublicKey, and the encrypted bytes are returned as Base64.
 */
package com.solladex.base.util;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA (PKCS#1 v1.5) with a Base64 X.509 public key; cipher text in Base64.
 */
public class RSAUtil {

    public static RSAPublicKey getPublicKey(String key) throws Exception {
        return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(key)));
    }

    /**
     * PKCS#1 v1.5 padding is random and limits the input to the modulus size minus 11 bytes (117
     * for a 1024-bit key). Longer UTF-8 input makes doFinal throw.
     */
    public static String publicEncrypt(String data, RSAPublicKey key) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encode(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }
}
