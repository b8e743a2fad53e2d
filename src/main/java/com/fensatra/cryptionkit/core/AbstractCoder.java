/*
 * Abstract base for keyed coders: subclasses must provide byte and string encode/decode. The
 * signature methods return null and verifyWithDSA returns false unless a subclass overrides them.
 */
package com.fensatra.cryptionkit.core;

public abstract class AbstractCoder {

    public abstract byte[] deCode(byte[] data, byte[] key);

    public abstract String simpleEnCode(String str, String key);

    public abstract String simpleDeCode(String str, String key);

    public abstract byte[] enCode(byte[] data, byte[] key);

    public byte[] digestSignature(byte[] data, byte[] key) {
        return null;
    }

    public String digestSignature(String data, String key){
        return null;
    }

    public boolean verifyWithDSA(byte[] data, String signatureStr, byte[] key) {

        return false;
    }

}
