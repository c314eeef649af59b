/*
 * Gson maps the API's category JSON onto a tree of AdCategories nodes, each holding its
 * subcategories, and ListAdsCategories wraps the top-level list. Options carries a map option and
 * the raw mode_type value, next to a typed ModeType that only code can set. That ModeType nests
 * Mode, Modes and Label down to plain display strings. Every class here except ListAdsCategories
 * implements Serializable, so a parsed category and its whole subtree can be written out by Java
 * serialization.
 */
package com.obroria.clasipar.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A category of ads, with its subcategories in childs.
 */
public class AdCategories implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("parent")
    private String parent;
    /**
     * Each child is itself an AdCategories with its own childs. A missing key leaves the list null
     * rather than empty, so code walking the tree must check for null.
     */
    @SerializedName("childs")
    private List<AdCategories> childs;
    @SerializedName("icon_category")
    private IconCategory iconCategory;
    @SerializedName("options")
    private Options options;
    /**
     * Both check flags are read from the JSON when their keys are present and stay false
     * otherwise. Only parentCheck has a setter.
     */
    @SerializedName("parent_check")
    private boolean parentCheck;
    @SerializedName("child_check")
    private boolean childCheck;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParent() {
        return parent;
    }

    public List<AdCategories> getChilds() {
        return childs;
    }

    public IconCategory getIconCategory() {
        return iconCategory;
    }

    public Options getOptions() {
        return options;
    }

    public void setOptions(Options options) {
        this.options = options;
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

    public static class ListAdsCategories {
        @SerializedName("list")
        private List<AdCategories> list;

        public List<AdCategories> getList() {
            return list;
        }
    }

    public static class IconCategory implements Serializable {
        @SerializedName("normal")
        private Icon normal;

        public Icon getNormal() {
            return normal;
        }
    }

    public static class Icon implements Serializable {
        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * object holds the raw "mode_type" JSON value; the repositories read it into modeType.
     */
    public static class Options implements Serializable {
        /**
         * Because this is declared as Object, Gson fills it with its generic types (a map for a
         * JSON object, a list for an array, or a String, Double or Boolean) instead of a ModeType.
         * getModeType returns null until setModeType is called with a converted value.
         */
        @SerializedName("mode_type")
        private Object object;
        @SerializedName("map")
        private MapOption map;
        /**
         * transient keeps this field out of Gson parsing and out of Java serialization. After a
         * category is serialized and read back, modeType is null again and has to be set a second
         * time.
         */
        private transient ModeType modeType;

        public Object getObject() {
            return object;
        }

        public MapOption getMap() {
            return map;
        }

        public ModeType getModeType() {
            return modeType;
        }

        public void setModeType(ModeType modeType) {
            this.modeType = modeType;
        }
    }

    public static class MapOption implements Serializable {
        @SerializedName("visible")
        private boolean visible;
        @SerializedName("required")
        private boolean required;

        public boolean isVisible() {
            return visible;
        }

        public boolean isRequired() {
            return required;
        }
    }

    /**
     * Holds the rent and the trading variant; either one is null when its key is absent.
     */
    public static class ModeType implements Serializable {
        @SerializedName("rent")
        private Mode rent;
        @SerializedName("trading")
        private Mode trading;

        public Mode getRent() {
            return rent;
        }

        public Mode getTrading() {
            return trading;
        }
    }

    public static class Mode implements Serializable {
        @SerializedName("label")
        private String label;
        @SerializedName("modes")
        private Modes modes;

        public String getLabel() {
            return label;
        }

        public Modes getModes() {
            return modes;
        }
    }

    /**
     * demand and supply each carry nothing but a display label.
     */
    public static class Modes implements Serializable {
        @SerializedName("demand")
        private Label demand;
        @SerializedName("supply")
        private Label supply;

        public Label getDemand() {
            return demand;
        }

        public Label getSupply() {
            return supply;
        }
    }

    public static class Label implements Serializable {
        @SerializedName("label")
        private String label;

        public String getLabel() {
            return label;
        }
    }
}
