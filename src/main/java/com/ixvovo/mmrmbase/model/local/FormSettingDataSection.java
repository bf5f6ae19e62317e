/*
 * Holds one form section's items and its header and footer settings. The header and footer text go
 * through FormSettingDataItem.text, so a resource name becomes localized text and null becomes an
 * empty string.
 */
package com.ixvovo.mmrmbase.model.local;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of a configured member form: its items, and a header and footer given as text (a
 * string resource name or plain text) or as a copywriting config key loaded at build time.
 */
public class FormSettingDataSection {

    private String header;
    private String footer;
    /**
     * The alignments are raw ints, 0 when absent; nothing here interprets them.
     */
    private int header_alignment;
    private int footer_alignment;
    /**
     * The config keys are stored apart from the header and footer text; this class neither loads
     * nor combines them.
     */
    private String header_config_key;
    private String footer_config_key;
    private List<FormSettingDataItem> items;

    public List<FormSettingDataItem> getItems() {
        // A missing items list reads as a new empty list on each call.
        return items == null ? new ArrayList<>() : items;
    }

    public String getHeader(Context context) {
        return FormSettingDataItem.text(context, header);
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getFooter(Context context) {
        return FormSettingDataItem.text(context, footer);
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public int getHeader_alignment() {
        return header_alignment;
    }

    public int getFooter_alignment() {
        return footer_alignment;
    }

    public String getHeader_config_key() {
        return header_config_key;
    }

    public String getFooter_config_key() {
        return footer_config_key;
    }
}
