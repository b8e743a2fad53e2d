/*
 * Round-trips request JSON and passwords through Sm4Util's hex form, and pins Sm3Util's digest of
 * "abc" to a fixed value.
 */
package com.solladex.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.solladex.app.util.Sm3Util;
import com.solladex.base.constant.BConstants;

import org.junit.Test;

/** The signing and body encryption that PhoApplication's interceptors rest on. */
public class RequestCryptoTest {

    @Test
    public void sm4BodyDecodesToTheSentJson() {
        String json = "{\"phone\":\"13800000000\",\"name\":\"张三\"}";
        String hex = Sm4Util.encodeByHex(json, BConstants.SM4Key);
        // Only lowercase hex is allowed, and the length must be a multiple of 32 hex digits, which
        // is one 16-byte SM4 block.
        assertTrue(hex.matches("[0-9a-f]+") && hex.length() % 32 == 0);
        assertEquals(json, Sm4Util.decodeByHex(hex, BConstants.SM4Key));
    }

    @Test
    public void passwordKeysOfTheScreensEncodeAndDiffer() {
        String login = Sm4Util.encodeByHex("secret1", "SM4_KEY_PLACEHOLDER");
        String register = Sm4Util.encodeByHex("secret1", "YOUR_SM4_HEX_KEY");
        // The same password under the two screens' keys gives different ciphertext, and each
        // decodes back with its own key.
        assertNotEquals(login, register);
        assertEquals("secret1", Sm4Util.decodeByHex(login, "SM4_KEY_PLACEHOLDER"));
        assertEquals("secret1", Sm4Util.decodeByHex(register, "YOUR_SM4_HEX_KEY"));
    }

    @Test
    public void sm3MatchesTheStandardVector() {
        assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0", Sm3Util.hash("abc"));
    }
}
