/*
 * Gson reads the list of items offered for an ad. Each item has an id, a name, a price string, a
 * status int and the names of the arguments it expects.
 */
package com.obroria.clasipar.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The items (ways to make an ad outstanding) offered for an ad.
 */
public class ListOutstandingItem {
    @SerializedName("outstanding_item")
    private List<OutstandingItem> outstandingItem;

    public List<OutstandingItem> getOutstandingItem() {
        return outstandingItem;
    }

    public static class OutstandingItem {
        @SerializedName("item_id")
        private String itemId;
        @SerializedName("item_name")
        private String itemName;
        @SerializedName("item_price")
        private String itemPrice;
        /**
         * itemStatus is an int and reads 0 when its key is missing.
         */
        @SerializedName("item_status")
        private int itemStatus;
        /**
         * These names are plain strings. OutstandAd.Items takes its params as a map from String
         * keys to Integer values.
         */
        @SerializedName("item_expected_arguments")
        private List<String> itemExpectedArguments;

        public String getItemId() {
            return itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public String getItemPrice() {
            return itemPrice;
        }

        public int getItemStatus() {
            return itemStatus;
        }

        public List<String> getItemExpectedArguments() {
            return itemExpectedArguments;
        }
    }
}
