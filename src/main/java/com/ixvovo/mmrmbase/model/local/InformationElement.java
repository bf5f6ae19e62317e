/*
 * Mutable holder for one cell line whose text getters return an empty string instead of null, so
 * the prefix, title and suffix can be joined directly.
 */
package com.ixvovo.mmrmbase.model.local;

/**
 * One line of an information cell: a title (or the source it is read from, e.g. "point",
 * "mycoupon", "level"), with an optional prefix, suffix and indicator.
 */
public class InformationElement {

    private String title;
    /**
     * title_source has no fallback and may be null; nothing here reads the value it names.
     */
    private String title_source;
    private String prefix;
    private String suffix;
    /**
     * false when the data omits it.
     */
    private boolean indicator_visible;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_source() {
        return title_source;
    }

    public String getPrefix() {
        return prefix == null ? "" : prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getSuffix() {
        return suffix == null ? "" : suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public boolean isIndicator_visible() {
        return indicator_visible;
    }

    public void setIndicator_visible(boolean indicator_visible) {
        this.indicator_visible = indicator_visible;
    }
}
