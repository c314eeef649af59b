/*
 * Gson reads locations as a tree of Location nodes, and ListLocations wraps the top level. Setters
 * for the id, the children and both check flags let code build or mark locations after parsing.
 */
package com.obroria.clasipar.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A department or a city. parentCheck and childCheck are set by the filter screens.
 */
public class Location implements Serializable {
    /**
     * locationId is an int, while Ads.SearchOptions keeps location ids as strings.
     */
    @SerializedName("location_id")
    private int locationId;
    @SerializedName("location_name")
    private String locationName;
    @SerializedName("childs")
    private ArrayList<Location> childs;
    @SerializedName("parent_check")
    private boolean parentCheck;
    @SerializedName("child_check")
    private boolean childCheck;

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public ArrayList<Location> getChilds() {
        return childs;
    }

    public void setChilds(ArrayList<Location> childs) {
        this.childs = childs;
    }

    public boolean isParentCheck() {
        return parentCheck;
    }

    public void setParentCheck(boolean parentCheck) {
        this.parentCheck = parentCheck;
    }

    public boolean isChildCheck() {
        return childCheck;
    }

    public void setChildCheck(boolean childCheck) {
        this.childCheck = childCheck;
    }

    public static class ListLocations {
        @SerializedName("location_list")
        private List<Location> locationList;

        public List<Location> getLocationList() {
            return locationList;
        }
    }
}
