/*
 * Gson reads each form field's name, label, input type, data type, required flag, validation names
 * and options, and ListAdMetaKeys wraps the list of fields. The form then keeps the entered value
 * and the validation state on the same object.
 */
package com.obroria.clasipar.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A form field of a category (metadata key). value, error, notEmpty, minLenght and isEmail are
 * the form's own state and are not read from the API.
 */
public class AdsMetaKeys {
    @SerializedName("key_name")
    private String keyName;
    @SerializedName("key_label")
    private String keyLabel;
    @SerializedName("type_input")
    private String typeInput;
    @SerializedName("type_data")
    private String typeData;
    /**
     * This is an int flag, not a boolean, and a missing key reads as 0.
     */
    @SerializedName("key_required")
    private int keyRequired;
    /**
     * Validation names arrive as plain strings, and nothing in this class interprets them.
     */
    @SerializedName("type_validations")
    private List<String> typeValidations;
    @SerializedName("type_options")
    private String[] typeOptions;
    /**
     * Gson skips transient fields in both directions. A freshly parsed key therefore starts with
     * value and error null, notEmpty and isEmail false and minLenght 0, and none of these fields
     * is sent back.
     */
    private transient String value;
    private transient String error;
    private transient boolean notEmpty;
    private transient int minLenght;
    private transient boolean isEmail;

    public String getKeyName() {
        return keyName;
    }

    public String getKeyLabel() {
        return keyLabel;
    }

    public String getTypeInput() {
        return typeInput;
    }

    public String getTypeData() {
        return typeData;
    }

    public int getKeyRequired() {
        return keyRequired;
    }

    public List<String> getTypeValidations() {
        return typeValidations;
    }

    public String[] getTypeOptions() {
        return typeOptions;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public boolean isNotEmpty() {
        return notEmpty;
    }

    public void setNotEmpty(boolean notEmpty) {
        this.notEmpty = notEmpty;
    }

    public int getMinLenght() {
        return minLenght;
    }

    public void setMinLenght(int minLenght) {
        this.minLenght = minLenght;
    }

    public boolean isEmail() {
        return isEmail;
    }

    public void setIsEmail(boolean isEmail) {
        this.isEmail = isEmail;
    }

    public static class ListAdMetaKeys {
        @SerializedName("ads_meta_keys_list")
        private List<AdsMetaKeys> adsMetaKeysList;

        public List<AdsMetaKeys> getAdsMetaKeysList() {
            return adsMetaKeysList;
        }
    }
}
