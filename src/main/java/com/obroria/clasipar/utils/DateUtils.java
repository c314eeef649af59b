/*
 * Turns an epoch-millisecond timestamp into a short label whose form depends on its distance from
 * now. It gives the clock time on the same calendar day, weekday and day up to 29 days, weekday,
 * day and month up to 720 days, and a numeric date beyond that. Names come out in Spanish, and 0
 * gives an empty string.
 */
package com.obroria.clasipar.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * These patterns are read each time parseDate builds its formatters, so reassigning one
     * changes all later output.
     */
    public static String TIME_FORMAT = "hh:mm a";
    public static String DAY_FORMAT = "EEEE dd";
    public static String MONTH_FORMAT = "EEEE, dd MMMM";

    public static String parseDate(long timeAtMiliseconds) {
        if (timeAtMiliseconds == 0) {
            return "";
        }

        // Kept only when parsing throws, since every branch below overwrites it.
        String time = "now";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Locale locale = new Locale("es", "ES");

        SimpleDateFormat timeFormatter = new SimpleDateFormat(TIME_FORMAT, locale);
        SimpleDateFormat dayFormatter = new SimpleDateFormat(DAY_FORMAT, locale);
        SimpleDateFormat monthFormatter = new SimpleDateFormat(MONTH_FORMAT, locale);


        Date CurrentDate;
        Date CreateDate;

        // Both now and the timestamp go through this pattern and back, which drops their
        // milliseconds before they are subtracted.
        String dataSot = formatter.format(new Date());
        Calendar calendar = Calendar.getInstance();
        long dayagolong = timeAtMiliseconds;
        calendar.setTimeInMillis(dayagolong);
        String agoformater = formatter.format(calendar.getTime());

        try {

            CurrentDate = formatter.parse(dataSot);
            CreateDate = formatter.parse(agoformater);

            // abs makes a future timestamp read like a past one at the same distance.
            long different = Math.abs(CurrentDate.getTime() - CreateDate.getTime());

            long secondsInMilli = 1000;
            long minutesInMilli = secondsInMilli * 60;
            long hoursInMilli = minutesInMilli * 60;
            long daysInMilli = hoursInMilli * 24;

            // Only the day count is used below; e.g. 90,061,000 ms splits into 1 day, 1 hour, 1
            // minute and 1 second, which picks the weekday-and-day form.
            long elapsedDays = different / daysInMilli;
            different = different % daysInMilli;

            long elapsedHours = different / hoursInMilli;
            different = different % hoursInMilli;

            long elapsedMinutes = different / minutesInMilli;
            different = different % minutesInMilli;

            long elapsedSeconds = different / secondsInMilli;

            long elapsedSeconds1 = different % secondsInMilli;


            if (elapsedDays == 0) {

                Calendar aux = Calendar.getInstance();
                Calendar aux2 = Calendar.getInstance();
                aux.setTime(CurrentDate);
                aux2.setTime(CreateDate);

                // Less than 24 hours apart can still be different days: 23:50 yesterday against
                // 00:10 today gives elapsedDays 0 but a differing day of month, so it shows
                // weekday and day rather than the time. Only the day of month is compared.
                if (aux.get(Calendar.DAY_OF_MONTH) != aux2.get(Calendar.DAY_OF_MONTH)) {
                    Calendar auxCalendar = Calendar.getInstance();
                    auxCalendar.setTimeInMillis(dayagolong);
                    String datefull = dayFormatter.format(dayagolong);
                    time = datefull;

                } else {
                    Calendar auxCalendar = Calendar.getInstance();
                    auxCalendar.setTimeInMillis(dayagolong);
                    String datefull = timeFormatter.format(dayagolong);
                    time = datefull;
                }
            } else {
                if (elapsedDays <= 29) {
                    Calendar auxCalendar = Calendar.getInstance();
                    auxCalendar.setTimeInMillis(dayagolong);
                    String datefull = dayFormatter.format(dayagolong);
                    time = datefull;
                } else {
                    if (elapsedDays > 29 && elapsedDays <= 720) {
                        Calendar auxCalendar = Calendar.getInstance();
                        auxCalendar.setTimeInMillis(dayagolong);
                        String datefull = monthFormatter.format(dayagolong);
                        time = datefull;
                    } else {
                        if (elapsedDays > 720) {
                            // Uses the default locale rather than Spanish; the pattern has only
                            // digits.
                            SimpleDateFormat formatterYear = new SimpleDateFormat("dd/MM/yyyy");
                            Calendar calendarYear = Calendar.getInstance();
                            calendarYear.setTimeInMillis(dayagolong);
                            String dateFinal = formatterYear.format(calendarYear.getTime());
                            time = "".concat(dateFinal);
                        }
                    }
                }
            }


        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return time;
    }
}
