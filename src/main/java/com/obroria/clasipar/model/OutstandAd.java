package com.obroria.clasipar.model;

import com.google.gson.annotations.SerializedName;
import java.util.HashMap;
import java.util.List;

/**
 * Body of a new order: the chosen items, each with the arguments it expects.
 */
public class OutstandAd {
    @SerializedName("items")
    private List<Items> items;

    public void setItems(List<Items> items) {
        this.items = items;
    }

    public static class Items {
        @SerializedName("id")
        private String id;
        @SerializedName("params")
        private HashMap<String, Integer> params;

        public void setId(String id) {
            this.id = id;
        }

        public void setParams(HashMap<String, Integer> params) {
            this.params = params;
        }
    }
}
