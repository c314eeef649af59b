/*
 * Hashes a string into a fixed-length digest. SHA1 encodes the text as UTF-8 and digests it in one
 * update, and convertToHex writes out the resulting bytes.
 */
package com.obroria.clasipar.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 of a text, as 40 lowercase hex characters. A null text throws NullPointerException.
 */
public class SimpleSHA1 {

    private static String convertToHex(byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (byte b : data) {
            // Each byte gives two digits, high nibble first. Masking with 0xF keeps a negative
            // byte such as -1 as "ff".
            buf.append(Character.forDigit((b >> 4) & 0xF, 16));
            buf.append(Character.forDigit(b & 0xF, 16));
        }
        return buf.toString();
    }

    public static String SHA1(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        byte[] textBytes = text.getBytes("UTF-8");
        md.update(textBytes, 0, textBytes.length);
        return convertToHex(md.digest());
    }
}
