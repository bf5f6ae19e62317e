/*
 * Mutable label-value pair whose getters never return null, so callers can show it directly.
 */
package com.ixvovo.mmrmnetwork.model;

/**
 * One labelled value of a detail row, e.g. "Store" : "Taipei Main".
 */
public class KeyValueBean {

    private String key;
    private String value;

    public KeyValueBean() {
    }

    public KeyValueBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Setters store null as given; only the getters turn it into an empty string.
     */
    public String getKey() {
        return (key == null) ? "" : key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return (value == null) ? "" : value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
