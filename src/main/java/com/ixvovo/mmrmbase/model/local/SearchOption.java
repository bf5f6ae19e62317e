/*
 * Describes one choice in a search filter. Its sub_options are themselves SearchOption objects, so
 * the choices form a tree of any depth. The getters for the title and the sub-options never return
 * null, while option_key and option_request_key may.
 */
package com.ixvovo.mmrmbase.model.local;

import java.util.ArrayList;
import java.util.List;

/**
 * One choice of a search filter. option_type 1 sends option_id, other types send option_key;
 * option_request_key, when set, sends the choice under its own key.
 */
public class SearchOption {

    private int option_id;
    private int option_type;
    private String option_key;
    private String option_title;
    private String option_request_key;
    private ImageBean image;
    private List<SearchOption> sub_options;

    public int getOption_id() {
        return option_id;
    }

    public void setOption_id(int option_id) {
        this.option_id = option_id;
    }

    public int getOption_type() {
        return option_type;
    }

    public void setOption_type(int option_type) {
        this.option_type = option_type;
    }

    public String getOption_key() {
        return option_key;
    }

    public void setOption_key(String option_key) {
        this.option_key = option_key;
    }

    public String getOption_title() {
        // A missing title shows as an empty string, so callers can set it on a view without a null
        // check.
        return (option_title == null) ? "" : option_title;
    }

    public void setOption_title(String option_title) {
        this.option_title = option_title;
    }

    public String getOption_request_key() {
        return option_request_key;
    }

    public void setOption_request_key(String option_request_key) {
        this.option_request_key = option_request_key;
    }

    public void setImage(ImageBean image) {
        this.image = image;
    }

    public List<SearchOption> getSub_options() {
        // A fresh empty list is returned when none are set, so adding to it stores nothing; use
        // setSub_options instead.
        return (sub_options == null) ? new ArrayList<>() : sub_options;
    }

    public void setSub_options(List<SearchOption> sub_options) {
        this.sub_options = sub_options;
    }
}
