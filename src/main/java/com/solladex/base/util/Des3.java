/*
 * Encrypts and decrypts text with Triple-DES in CBC mode under a key the caller supplies and a
 * fixed IV; decode reverses encode only when given the same key.
 */
package com.solladex.base.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Triple-DES (CBC, PKCS5 padding) helpers with Base64 encoded cipher text.
 */
public class Des3 {
    private static final String encoding = "utf-8";
    private static final String iv = "01234567";


    public static String encode(String key, String str) {
        try {
            // DESedeKeySpec reads only the first 24 bytes of the key's platform-charset bytes, so
            // any longer key is cut to 24 bytes.
            DESedeKeySpec dks = new DESedeKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
            SecretKey k = keyFactory.generateSecret(dks);
            // decode must use this same 8-byte IV, which matches the DESede block size.
            IvParameterSpec ips = new IvParameterSpec(iv.getBytes());
            Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, k, ips);
            // PKCS5 padding rounds the UTF-8 bytes up to whole 8-byte blocks, so 5 bytes become 8
            // and 8 become 16.
            byte[] encryptData = cipher.doFinal(str.getBytes(encoding));
            return Base64.encode(encryptData);
        } catch (Exception e) {
            // A key shorter than 24 bytes or a cipher failure is the caller's error, not an empty cipher text.
            throw new IllegalArgumentException("Des3 encode failed", e);
        }
    }

    /**
     * Unlike encode, any failure, such as a short key or bad padding, is passed to the caller
     * unchanged.
     */
    public static String decode(String key, String str) throws Exception {
        DESedeKeySpec dks = new DESedeKeySpec(key.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
        SecretKey k = keyFactory.generateSecret(dks);
        IvParameterSpec ips = new IvParameterSpec(iv.getBytes());
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, k, ips);
        byte[] decryptData = cipher.doFinal(Base64.decode(str));
        return new String(decryptData, encoding);
    }
}
