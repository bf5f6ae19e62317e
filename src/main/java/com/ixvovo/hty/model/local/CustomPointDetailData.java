package com.ixvovo.hty.model.local;

import com.ixvovo.hty.storecache.DateUtils;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Models one row of the point detail list. The title-only constructor makes a section header (view
 * type 10), and the other constructor makes a point row (view type 12) with its points and
 * key-value lines. No constructor sets the date; only setDate does, and getDateCalendar parses
 * whatever string getDate returns. Getters replace null with an empty string or an empty list.
 */
public class CustomPointDetailData {

    public @interface PointDetailListViewTypeDef {
    }

    public static final int VIEW_TYPE_SECTION_HEADER = 10;
    public static final int VIEW_TYPE_POINT_DATA = 12;

    private int viewType;
    private String title;
    private String point;
    private String date;
    private List<KeyValueBean> keyValueBeans;

    public CustomPointDetailData(String title) {
        this.viewType = VIEW_TYPE_SECTION_HEADER;
        this.title = title;
    }

    public CustomPointDetailData(String title, String point, List<KeyValueBean> keyValueBeans) {
        this.viewType = VIEW_TYPE_POINT_DATA;
        this.title = title;
        this.point = point;
        this.keyValueBeans = keyValueBeans;
    }

    public int getViewType() {
        return viewType;
    }

    public String getTitle() {
        return (title == null) ? "" : title;
    }

    public String getPoint() {
        return (point == null) ? "" : point;
    }

    public String getDate() {
        return (date == null) ? "" : date;
    }

    public Calendar getDateCalendar() {
        // Without a prior setDate call, this hands DateUtils.parseDate an empty string.
        return DateUtils.parseDate(getDate());
    }

    public List<KeyValueBean> getKeyValueBeans() {
        // Returns a new empty list when none was set, so adding to it does not change this row.
        return (keyValueBeans == null) ? new ArrayList<>() : keyValueBeans;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setKeyValueBeans(List<KeyValueBean> keyValueBeans) {
        this.keyValueBeans = keyValueBeans;
    }
}
