package com.obroria.clasipar.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts an edit only if the whole resulting text is a number between min and max, both
 * included. Any other edit is dropped.
 */
public class InputFilterMinMax implements InputFilter {

    private long min, max;

    public InputFilterMinMax(String min, String max) {
        this.min = Long.parseLong(min);
        this.max = Long.parseLong(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // The text as it would be after the edit: the part before, the new part, the part
            // after.
            String result = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length()).toString();
            long input = Long.parseLong(result);
            if (input >= min && input <= max)
                return null;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return "";
    }
}
