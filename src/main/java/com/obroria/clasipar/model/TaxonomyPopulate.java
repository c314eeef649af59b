package com.obroria.clasipar.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A characteristic (tag) of a category and its possible values. value holds the choice made
 * in the app. inputValue holds the "min"/"max" bounds of a RANGE input as Integers.
 */
public class TaxonomyPopulate implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("key")
    private String key;
    @SerializedName("label")
    private String label;
    @SerializedName("hint")
    private String hint;
    @SerializedName("value")
    private String value;
    @SerializedName("values")
    private List<Value> values;
    @SerializedName("required_value")
    private String requiredValue;
    @SerializedName("is_open")
    private int isOpen;
    @SerializedName("input")
    private String input;
    @SerializedName("input_value")
    private Map<String, Integer> inputValue;

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public String getHint() {
        return hint;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<Value> getValues() {
        return values;
    }

    public void setValues(List<Value> values) {
        this.values = values;
    }

    public String getRequiredValue() {
        return requiredValue;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public String getInput() {
        return input;
    }

    public Map<String, Integer> getInputValue() {
        return inputValue;
    }

    public static class Value implements Serializable {
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
