/*
 * Hashes a string's UTF-8 bytes with Bouncy Castle's SM3 digest and returns the 32-byte result as
 * 64 lower-case hex characters; a null input throws NullPointerException.
 */
package com.solladex.app.util;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.util.encoders.Hex;

import java.nio.charset.StandardCharsets;

/**
 * SM3 digest of UTF-8 text, as lower-case hex.
 */
public class Sm3Util {

    public static String hash(String s) {
        byte[] in = s.getBytes(StandardCharsets.UTF_8);
        SM3Digest digest = new SM3Digest();
        digest.update(in, 0, in.length);
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        return Hex.toHexString(out);
    }
}
