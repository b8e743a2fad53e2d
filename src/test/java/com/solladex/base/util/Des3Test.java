/*
 * Checks that Des3 turns Chinese text with digits into non-empty ciphertext and decodes it back to
 * the same text with the same 24-character key.
 */
package com.solladex.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class Des3Test {

    @Test
    public void encodeThenDecodeGivesTheText() throws Exception {
        String key = "0123456789abcdefghijklmn";
        String cipher = Des3.encode(key, "低碳出行 123");
        assertNotEquals("", cipher);
        assertEquals("低碳出行 123", Des3.decode(key, cipher));
    }
}
