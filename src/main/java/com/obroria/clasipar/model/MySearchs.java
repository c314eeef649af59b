/*
 * Gson reads saved searches: each MySearchs has an id, a name and the Ads.SearchOptions it stores.
 * ListMySearchs wraps a page of them with the shared Ads.Pagination.
 */
package com.obroria.clasipar.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A saved search.
 */
public class MySearchs {
    @SerializedName("search_id")
    private String searchId;
    @SerializedName("search_name")
    private String searchName;
    /**
     * Ads.MySearch sends this same type, so options read here can be placed into a new MySearch
     * unchanged.
     */
    @SerializedName("search_options")
    private Ads.SearchOptions searchOptions;

    public String getSearchId() {
        return searchId;
    }

    public String getSearchName() {
        return searchName;
    }

    public Ads.SearchOptions getSearchOptions() {
        return searchOptions;
    }

    public static class ListMySearchs {
        @SerializedName("searchs_list")
        private List<MySearchs> searchsList;
        @SerializedName("pagination")
        private Ads.Pagination pagination;

        public List<MySearchs> getSearchsList() {
            return searchsList;
        }

        public Ads.Pagination getPagination() {
            return pagination;
        }
    }
}
