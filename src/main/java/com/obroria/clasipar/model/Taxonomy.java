/*
 * Holds one taxonomy record as decoded by Gson, which maps each snake_case JSON key named in
 * @SerializedName onto the matching public field. Every attribute is kept as a String, including
 * the ids and the status, so any numeric handling happens outside this class. The value field sits
 * beside the decoded attributes and has its own accessors.
 */
package com.obroria.clasipar.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Taxonomy implements Serializable{


  /**
   * The JSON key differs from the field name. Renaming the field is harmless, but changing the
   * annotation string breaks matching against the JSON being parsed. Gson leaves a field null when
   * its key is absent.
   */
  @SerializedName("taxonomy_id")
    public String taxonomyId;
    @SerializedName("taxonomy_key")
    public String taxonomyKey;
    @SerializedName("relationship_id")
    public String relationshipId;
    @SerializedName("category_id")
    public String categoryId;
    @SerializedName("type_id")
    public String typeId;
    @SerializedName("taxonomy_label")
    public String taxonomyLabel;
    @SerializedName("taxonomy_hint")
    public String taxonomyHint;
    /**
     * Stored as raw text; nothing here compiles it or checks it as a pattern.
     */
    @SerializedName("taxonomy_regexp")
    public String taxonomyRegexp;
    @SerializedName("taxonomy_parent")
    public String taxonomyParent;
    @SerializedName("taxonomy_single")
    public String taxonomySingle;
    @SerializedName("taxonomy_open")
    public String taxonomyOpen;
    @SerializedName("taxonomy_left")
    public String taxonomyLeft;
    @SerializedName("taxonomy_right")
    public String taxonomyRight;
    @SerializedName("taxonomy_status")
    public String taxonomyStatus;
    /**
     * Kept as an unparsed String; no date conversion happens in this class.
     */
    @SerializedName("taxonomy_timestamp")
    public String taxonomyTimestamp;
    public String value;

    /**
     * The fields are public and also have accessors, so they can be changed directly or through
     * the setters; both routes touch the same field.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTaxonomyId() {
        return taxonomyId;
    }

    public void setTaxonomyId(String taxonomyId) {
        this.taxonomyId = taxonomyId;
    }

    public String getTaxonomyKey() {
        return taxonomyKey;
    }

    public void setTaxonomyKey(String taxonomyKey) {
        this.taxonomyKey = taxonomyKey;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTaxonomyLabel() {
        return taxonomyLabel;
    }

    public void setTaxonomyLabel(String taxonomyLabel) {
        this.taxonomyLabel = taxonomyLabel;
    }

    public String getTaxonomyHint() {
        return taxonomyHint;
    }

    public void setTaxonomyHint(String taxonomyHint) {
        this.taxonomyHint = taxonomyHint;
    }

    public String getTaxonomyRegexp() {
        return taxonomyRegexp;
    }

    public void setTaxonomyRegexp(String taxonomyRegexp) {
        this.taxonomyRegexp = taxonomyRegexp;
    }

    public String getTaxonomyParent() {
        return taxonomyParent;
    }

    public void setTaxonomyParent(String taxonomyParent) {
        this.taxonomyParent = taxonomyParent;
    }

    public String getTaxonomySingle() {
        return taxonomySingle;
    }

    public void setTaxonomySingle(String taxonomySingle) {
        this.taxonomySingle = taxonomySingle;
    }

    public String getTaxonomyOpen() {
        return taxonomyOpen;
    }

    public void setTaxonomyOpen(String taxonomyOpen) {
        this.taxonomyOpen = taxonomyOpen;
    }

    public String getTaxonomyLeft() {
        return taxonomyLeft;
    }

    public void setTaxonomyLeft(String taxonomyLeft) {
        this.taxonomyLeft = taxonomyLeft;
    }

    public String getTaxonomyRight() {
        return taxonomyRight;
    }

    public void setTaxonomyRight(String taxonomyRight) {
        this.taxonomyRight = taxonomyRight;
    }

    public String getTaxonomyStatus() {
        return taxonomyStatus;
    }

    public void setTaxonomyStatus(String taxonomyStatus) {
        this.taxonomyStatus = taxonomyStatus;
    }

    public String getTaxonomyTimestamp() {
        return taxonomyTimestamp;
    }

    public void setTaxonomyTimestamp(String taxonomyTimestamp) {
        this.taxonomyTimestamp = taxonomyTimestamp;
    }

    public String getRelationshipId() {
        return relationshipId;
    }

    public void setRelationshipId(String relationshipId) {
        this.relationshipId = relationshipId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
