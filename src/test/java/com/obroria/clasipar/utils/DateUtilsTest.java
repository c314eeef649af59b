/*
 * Checks DateUtils.parseDate for three ages of timestamp: 0 gives an empty label, the present
 * moment gives TIME_FORMAT in Spanish, and a date 800 days back gives dd/MM/yyyy.
 */
package com.obroria.clasipar.utils;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void labelsFollowTheAgeOfTheDate() {
        assertEquals("", DateUtils.parseDate(0));

        long now = System.currentTimeMillis();
        assertEquals(new SimpleDateFormat(DateUtils.TIME_FORMAT, new Locale("es", "ES")).format(new Date(now)),
                DateUtils.parseDate(now));

        long longAgo = now - 800L * 24 * 60 * 60 * 1000;
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date(longAgo)), DateUtils.parseDate(longAgo));
    }
}
