/*
 * SM4 in ECB mode with PKCS7 padding, through Bouncy Castle, with the cipher text written as
 * lowercase hex. Encrypt and decrypt share crypt and differ only in direction and text conversion.
 * A wrong key or damaged hex makes decryption fail with IllegalArgumentException.
 */
package com.solladex.base.util;

import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * SM4/ECB/PKCS7 with hex cipher text.
 * The key text becomes the 16-byte key as its UTF-8 bytes, cut to 16 or padded with zero bytes.
 */
public class Sm4Util {

    public static String encodeByHex(String plain, String key) {
        return Hex.toHexString(crypt(true, plain.getBytes(StandardCharsets.UTF_8), key));
    }

    public static String decodeByHex(String cipher, String key) {
        return new String(crypt(false, Hex.decode(cipher), key), StandardCharsets.UTF_8);
    }

    private static byte[] crypt(boolean encrypt, byte[] in, String key) {
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine(), new PKCS7Padding());
        // The key is cut or padded to 16 bytes, because SM4 needs a 128-bit key.
        cipher.init(encrypt, new KeyParameter(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16)));
        // getOutputSize is an upper bound, so the result is trimmed to n below. Encrypting 5 bytes
        // gives 16 (32 hex characters), and 16 bytes gives 32, because a full padding block is
        // added.
        byte[] out = new byte[cipher.getOutputSize(in.length)];
        int n = cipher.processBytes(in, 0, in.length, out, 0);
        try {
            // Decryption checks the padding here, which is where a wrong key usually shows up.
            n += cipher.doFinal(out, n);
        } catch (Exception e) {
            throw new IllegalArgumentException("SM4: " + e.getMessage(), e);
        }
        return Arrays.copyOf(out, n);
    }
}
