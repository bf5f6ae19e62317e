/*
 * Holds one row of a point history in plain mutable fields set through setters; the history
 * adapter reads the view type to choose the row layout, and the title, datetime and amount to fill
 * it. getDatetimeCalendar turns the stored display text back into a date by parsing it with the
 * configured pattern, so the text has to have been written in that same pattern.
 */
package com.ixvovo.mmrmpoint.model.local;

import android.content.Context;

import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One row of a point history: a month header (view type 10) or a change of points (12). The
 * datetime is the display text in the point_datetimeformat pattern.
 */
public class MyPointDetailData {
    /**
     * Stays 0 until set, and the adapter treats any value other than 10 as a change row.
     */
    private int viewType;
    private String id;
    private String title;
    private String datetime;
    private String amount;
    /**
     * Starts as an empty list, so readers need no null check unless setMeta is given null.
     */
    private List<KeyValueBean> meta = new ArrayList<>();

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    /** The datetime read back from its display text; now when it is no such date. */
    public Calendar getDatetimeCalendar(Context context) {
        Calendar calendar = Calendar.getInstance();
        String pattern = context.getString(AppConfigProvider.getInstance().getStringResId("point_datetimeformat"));
        try {
            // A null datetime makes parse throw, and that is caught like a parse failure, so the
            // caller still gets the current time.
            calendar.setTime(new SimpleDateFormat(pattern).parse(datetime));
        } catch (ParseException | RuntimeException e) {
            // keeps now
        }
        return calendar;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public List<KeyValueBean> getMeta() {
        return meta;
    }

    public void setMeta(List<KeyValueBean> meta) {
        this.meta = meta;
    }
}
