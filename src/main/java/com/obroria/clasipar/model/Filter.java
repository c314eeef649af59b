/*
 * Gson model of the filter options the API returns. type and mode share the nested ModeType shape,
 * a label plus a list of label/value pairs. locations, taxonomy and categories reuse the other
 * model classes, and only categories can be replaced after parsing.
 */
package com.obroria.clasipar.model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * What the filter screen may offer for a category: mode types, modes, locations, a price range,
 * characteristics and the category tree.
 */
public class Filter {
    /**
     * Filter.ModeType is a separate type from AdCategories.ModeType; each of its entries pairs a
     * label with a value string.
     */
    @SerializedName("type")
    private ModeType type;
    @SerializedName("mode")
    private ModeType mode;
    @SerializedName("locations")
    private List<Location> locations;
    @SerializedName("price")
    private Price price;
    @SerializedName("taxonomy")
    private List<TaxonomyPopulate> taxonomy;
    @SerializedName("categories")
    private ArrayList<AdCategories> categories;

    public ModeType getType() {
        return type;
    }

    public ModeType getMode() {
        return mode;
    }

    public List<Location> getLocations() {
        return locations;
    }

    public Price getPrice() {
        return price;
    }

    public List<TaxonomyPopulate> getTaxonomy() {
        return taxonomy;
    }

    public ArrayList<AdCategories> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<AdCategories> categories) {
        this.categories = categories;
    }

    public static class ModeType {
        @SerializedName("label")
        private String label;
        @SerializedName("values")
        private List<Value> values;

        public String getLabel() {
            return label;
        }

        public List<Value> getValues() {
            return values;
        }

        public static class Value {
            @SerializedName("label")
            private String label;
            @SerializedName("value")
            private String value;

            public String getLabel() {
                return label;
            }

            public String getValue() {
                return value;
            }
        }
    }

    /**
     * max is a long because an int tops out at 2,147,483,647. A price of 5,000,000,000 fits here
     * but would overflow an int.
     */
    public static class Price {
        @SerializedName("max")
        private long max;

        public long getMax() {
            return max;
        }
    }
}
