package com.obroria.clasipar.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One section of the home list: a header and its ads.
 */
public class MainList {
    @SerializedName("header_title")
    private String headerTitle;
    @SerializedName("ads_list")
    private List<Ads> adsList;

    public String getHeaderTitle() {
        return headerTitle;
    }

    public List<Ads> getAdsList() {
        return adsList;
    }
}
