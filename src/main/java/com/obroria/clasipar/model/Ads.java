/*
 * Gson models for the ad endpoints: Ads describes one ad with its media, metadata, categories,
 * locations and taxonomy, and ListAds pairs a page of ads with its Pagination. Price,
 * SearchOptions and MySearch make up the body that saves a search, and SearchOptions is also what
 * a saved search returns inside MySearchs. Ads, AdMedia, AdMetadataObject and Price implement
 * Serializable, but ListAds, Pagination, MySearch and SearchOptions do not. A whole Ads object
 * serializes only if the category, location and taxonomy objects it references are serializable
 * too. Absent JSON keys leave strings and lists null, numbers at 0 and flags false.
 */
package com.obroria.clasipar.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * An ad as the API lists and shows it. value is the formatted price, e.g. "Gs. 1.500.000".
 */
public class Ads implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    /**
     * The price is kept as text, and the currency is held separately in currencyId. Comparing or
     * sorting prices therefore means parsing this string first.
     */
    @SerializedName("value")
    private String value;
    @SerializedName("ad_mode_type")
    private String adModeType;
    @SerializedName("ad_mode")
    private String adMode;
    @SerializedName("status_id")
    private String statusId;
    @SerializedName("status_name")
    private String statusName;
    @SerializedName("type_id")
    private String type_id;
    @SerializedName("url")
    private String url;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("timestamp")
    private String timestamp;
    /**
     * views and currencyId are primitives, so a missing key reads as 0, not null.
     */
    @SerializedName("views")
    private int views;
    /**
     * The setter lets this flag change on an already parsed object.
     */
    @SerializedName("favorite_state")
    private boolean favoriteState;
    @SerializedName("currency_id")
    private int currencyId;
    @SerializedName("ad_supplier")
    private String suplier;
    /**
     * The location arrives as a single string rather than as numbers, so callers must split or
     * parse it themselves.
     */
    @SerializedName("ad_location_latlng")
    private String latLngString;
    @SerializedName("ad_media")
    private List<AdMedia> adMedia;
    /**
     * Keys are the JSON object's own keys. Because this is a HashMap, iterating it does not follow
     * the order in which the API sent the entries.
     */
    @SerializedName("ad_metadata")
    private HashMap<String, AdMetadataObject> adMetadata;
    /**
     * These are lists, so one ad can carry several categories and several locations, each one a
     * full parsed AdCategories or Location.
     */
    @SerializedName("category")
    private List<AdCategories> category;
    @SerializedName("location")
    private List<Location> location;
    @SerializedName("taxonomy")
    private ArrayList<TaxonomyPopulate> taxonomy;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getValue() {
        return value;
    }

    public String getAdModeType() {
        return adModeType;
    }

    public String getAdMode() {
        return adMode;
    }

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getType_id() {
        return type_id;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getViews() {
        return views;
    }

    public boolean isFavoriteState() {
        return favoriteState;
    }

    public void setFavoriteState(boolean favoriteState) {
        this.favoriteState = favoriteState;
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public String getSuplier() {
        return suplier;
    }

    public String getLatLngString() {
        return latLngString;
    }

    public List<AdMedia> getAdMedia() {
        return adMedia;
    }

    public HashMap<String, AdMetadataObject> getAdMetadata() {
        return adMetadata;
    }

    public List<AdCategories> getCategory() {
        return category;
    }

    public List<Location> getLocation() {
        return location;
    }

    public ArrayList<TaxonomyPopulate> getTaxonomy() {
        return taxonomy;
    }

    /**
     * Wraps one page: list holds the ads on that page, and pagination holds the page counters.
     */
    public static class ListAds {
        @SerializedName("list")
        private List<Ads> list;
        @SerializedName("pagination")
        private Pagination pagination;

        public List<Ads> getList() {
            return list;
        }

        public Pagination getPagination() {
            return pagination;
        }
    }

    /**
     * Used by ListAds, ListMyOrders and MySearchs.ListMySearchs. Every counter is an int that
     * reads 0 when its key is missing.
     */
    public static class Pagination {
        @SerializedName("page")
        private int page;
        @SerializedName("pages")
        private int pages;
        @SerializedName("rows")
        private int rows;

        public int getPage() {
            return page;
        }

        public int getPages() {
            return pages;
        }

        public int getRows() {
            return rows;
        }
    }

    public static class AdMedia implements Serializable {
        @SerializedName("media_type")
        private String mediaType;
        @SerializedName("media_file_url")
        private String mediaFileUrl;
        @SerializedName("media_large_url")
        private String mediaLargeUrl;

        public String getMediaType() {
            return mediaType;
        }

        public String getMediaFileUrl() {
            return mediaFileUrl;
        }

        public String getMediaLargeUrl() {
            return mediaLargeUrl;
        }
    }

    /**
     * Unlike most parsed types here, both fields have setters, so entries can be built or edited
     * in code as well as parsed.
     */
    public static class AdMetadataObject implements Serializable {
        @SerializedName("label")
        private String label;
        @SerializedName("value")
        private String value;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * from and to are text, and either one may be left null. Gson drops null fields by default
     * when it serializes, so a range with one open end sends only the bound that is set.
     */
    public static class Price implements Serializable {
        @SerializedName("from")
        private String from;
        @SerializedName("to")
        private String to;

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getTo() {
            return to;
        }

        public void setTo(String to) {
            this.to = to;
        }
    }

    /**
     * This class has setters only, so it is built in code and written to JSON; saved searches come
     * back as MySearchs instead.
     */
    public static class MySearch {
        @SerializedName("search_name")
        private String searchName;
        @SerializedName("search_options")
        private SearchOptions searchOptions;

        public void setSearchName(String searchName) {
            this.searchName = searchName;
        }

        public void setSearchOptions(SearchOptions searchOptions) {
            this.searchOptions = searchOptions;
        }
    }

    /**
     * Category and location ids are strings here, whereas Location.getLocationId returns an int.
     * Ids taken from Location objects must be converted to text first.
     */
    public static class SearchOptions {
        @SerializedName("list_id_categories")
        private List<String> listIdCategories;
        @SerializedName("list_id_locations")
        private List<String> listIdLocations;
        @SerializedName("price")
        private Price price;
        @SerializedName("mode_type")
        private String modeType;
        @SerializedName("mode")
        private String mode;
        @SerializedName("open_tags")
        private String openTags;
        @SerializedName("query")
        private String query;

        public List<String> getListIdCategories() {
            return listIdCategories;
        }

        public void setListIdCategories(List<String> listIdCategories) {
            this.listIdCategories = listIdCategories;
        }

        public List<String> getListIdLocations() {
            return listIdLocations;
        }

        public void setListIdLocations(List<String> listIdLocations) {
            this.listIdLocations = listIdLocations;
        }

        public Price getPrice() {
            return price;
        }

        public void setPrice(Price price) {
            this.price = price;
        }

        public String getModeType() {
            return modeType;
        }

        public void setModeType(String modeType) {
            this.modeType = modeType;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public String getOpenTags() {
            return openTags;
        }

        public void setOpenTags(String openTags) {
            this.openTags = openTags;
        }

        public String getQuery() {
            return query;
        }

        public void setQuery(String query) {
            this.query = query;
        }
    }
}
