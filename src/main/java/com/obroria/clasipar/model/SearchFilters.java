/*
 * Holds the criteria of one ad search as a mutable, serializable bean. The criteria are free text,
 * two mode strings, a single category and location, lists of locations, categories and tags, and a
 * price. Each field is read and written only through its own getter and setter, with no
 * validation, so any field stays null until it is set.
 */
package com.obroria.clasipar.model;

import java.io.Serializable;
import java.util.List;

public class SearchFilters implements Serializable
{
    String query;
    String modeType;
    String mode;
    AdCategories category;
    Location location;
    List<Location> departament;
    Ads.Price price;
    List<TaxonomyPopulate> tags;
    List<AdCategories> categories;

    /**
     * Lists are stored and returned by reference, so a change a caller makes to a returned list
     * shows up in these filters.
     */
    public List<AdCategories> getCategories() {
        return categories;
    }

    public void setCategories(List<AdCategories> categories) {
        this.categories = categories;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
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

    public AdCategories getCategory() {
        return category;
    }

    /**
     * Writes the same field as setCategory, so either name works and the last call wins.
     */
    public void setIdCategory(AdCategories category) {
        this.category = category;
    }

    public void setCategory(AdCategories category) {
        this.category = category;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public List<Location> getDepartament() {
        return departament;
    }

    public void setDepartament(List<Location> departament) {
        this.departament = departament;
    }

    public Ads.Price getPrice() {
        return price;
    }

    public void setPrice(Ads.Price price) {
        this.price = price;
    }

    public List<TaxonomyPopulate> getTags() {
        return tags;
    }

    public void setTags(List<TaxonomyPopulate> tags) {
        this.tags = tags;
    }
}
