/*
 * Row model for a transaction history list, filled through setters. viewType says which kind of
 * row this is, and so which of the other fields matter. The datetime stays a string until
 * getDatetimeCalendar parses it with the server date format obtained from the given context.
 */
package com.ixvovo.mmrmtransactionapi.model.local;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lib.common.time.format.ServerDateFormat;

/**
 * One row of a transaction history: a month header (view type 10) or a transaction (12) with its
 * brand's title and icon. The datetime is in the server's date format.
 */
public class TransactionHistoryData {
    private int viewType;
    private int transactionId;
    private String title;
    private String iconUrl;
    private String datetime;
    private String amount;
    /**
     * Starts as an empty list, but setTxMeta can replace it with null, which getTxMeta then
     * returns as is.
     */
    private List<KeyValueBean> txMeta = new ArrayList<>();

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(int transactionId) {
        this.transactionId = transactionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    /** The datetime as a calendar; now when it is no such date. */
    public Calendar getDatetimeCalendar(Context context) {
        // Starts at the current time so that any failure below leaves "now" in place rather than a
        // half-set calendar.
        Calendar calendar = Calendar.getInstance();
        try {
            // A null datetime, text in another format, or a failure inside the formatter all reach
            // the catch, because RuntimeException is caught along with ParseException.
            calendar.setTime(ServerDateFormat.getDateFormat(context).parse(datetime));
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

    public List<KeyValueBean> getTxMeta() {
        return txMeta;
    }

    public void setTxMeta(List<KeyValueBean> txMeta) {
        this.txMeta = txMeta;
    }
}
