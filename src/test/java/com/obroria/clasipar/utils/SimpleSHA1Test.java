package com.obroria.clasipar.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SimpleSHA1Test {

    @Test
    public void digestIsTheHexSha1AndNullIsRefused() throws Exception {
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", SimpleSHA1.SHA1("abc"));
        try {
            SimpleSHA1.SHA1(null);
            throw new AssertionError("a null id must throw");
        } catch (NullPointerException expected) {
            // the Google sign-in path tells a missing account id by this exception
        }
    }
}
