package com.obroria.clasipar.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.HashMap;

/**
 * An ad to create or edit, and the reply to its creation (adId). adModeType and adMode start
 * as "", which the edit request reads as unchanged.
 */
public class PostAd implements Serializable {
    @SerializedName("ad_id")
    private int adId;
    @SerializedName("user_id")
    private int userId;
    @SerializedName("category_id")
    private int categoryId;
    @SerializedName("location_id")
    private int locationId;
    @SerializedName("currency_id")
    private int currencyId;
    @SerializedName("type_id")
    private int typeId;
    @SerializedName("status_id")
    private int statusId;
    @SerializedName("ad_mode_type")
    private String adModeType = "";
    @SerializedName("ad_mode")
    private String adMode = "";
    @SerializedName("ad_supplier")
    private String adSupplier;
    @SerializedName("ad_value")
    private double adValue;
    @SerializedName("ad_title")
    private String adTitle;
    @SerializedName("ad_description")
    private String adDescription;
    @SerializedName("ad_location_latlng")
    private String adLocationLatlng;
    @SerializedName("ad_tags")
    private Integer[] adTags;
    @SerializedName("ad_tags_remove")
    private Integer[] removeTags;
    @SerializedName("ad_open_tags")
    private HashMap<String, String> openTags;

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public String getAdModeType() {
        return adModeType;
    }

    public void setAdModeType(String adModeType) {
        this.adModeType = adModeType;
    }

    public String getAdMode() {
        return adMode;
    }

    public void setAdMode(String adMode) {
        this.adMode = adMode;
    }

    public String getAdSupplier() {
        return adSupplier;
    }

    public void setAdSupplier(String adSupplier) {
        this.adSupplier = adSupplier;
    }

    public double getAdValue() {
        return adValue;
    }

    public void setAdValue(double adValue) {
        this.adValue = adValue;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdDescription() {
        return adDescription;
    }

    public void setAdDescription(String adDescription) {
        this.adDescription = adDescription;
    }

    public String getAdLocationLatlng() {
        return adLocationLatlng;
    }

    public void setAdLocationLatlng(String adLocationLatlng) {
        this.adLocationLatlng = adLocationLatlng;
    }

    public Integer[] getAdTags() {
        return adTags;
    }

    public void setAdTags(Integer[] adTags) {
        this.adTags = adTags;
    }

    public Integer[] getRemoveTags() {
        return removeTags;
    }

    public void setRemoveTags(Integer[] removeTags) {
        this.removeTags = removeTags;
    }

    public HashMap<String, String> getOpenTags() {
        return openTags;
    }

    public void setOpenTags(HashMap<String, String> openTags) {
        this.openTags = openTags;
    }
}
