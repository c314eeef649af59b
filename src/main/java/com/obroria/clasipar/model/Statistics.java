package com.obroria.clasipar.model;

import com.google.gson.annotations.SerializedName;

/**
 * Statistics of one ad.
 */
public class Statistics {
    @SerializedName("visits")
    private int visits;

    public int getVisits() {
        return visits;
    }
}
