/*
 * Turns one sale record into a display row for a transaction list, or builds a plain section
 * header row, with viewType telling the two apart. The sale constructor uses a Context to work out
 * a localized title from the amount and three label/value rows from the record. After that, the
 * list needs no Context. Header rows set only viewType and title. The getters replace null fields
 * with empty values.
 */
package com.ixvovo.hty.model.local;

import android.content.Context;

import com.hty.app.R;
import com.ixvovo.hty.storecache.DateUtils;
import com.ixvovo.hty.model.backend.member.txn.EMISTxnSaleBean;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import lib.core.util.number.NumberUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CustomTransactionListData {

    /**
     * View type codes returned by getViewType, one for each row kind, so the two values must stay
     * distinct.
     */
    public static final int VIEW_TYPE_SECTION_HEADER = 10;
    public static final int VIEW_TYPE_TXN_DATA = 12;

    public @interface TransactionListViewTypeDef {
    }

    private List<KeyValueBean> keyValueBeans;
    private EMISTxnSaleBean originalData;
    private String title;
    private int viewType;
    private String date;

    public CustomTransactionListData(Context context, EMISTxnSaleBean emisTxnSaleBean) {
        this.originalData = emisTxnSaleBean;
        viewType = VIEW_TYPE_TXN_DATA;
        // Amounts of zero or more use the positive format and negative ones use the negative
        // format, so zero counts as positive. For an SL_AMT of "-150", the negative string is
        // filled with "-150", minus sign included.
        int intAmount = NumberUtils.toInt(emisTxnSaleBean.getSL_AMT());
        title = (intAmount >= 0) ?
                context.getString(R.string.c_txn_positiveamount, String.valueOf(intAmount)) :
                context.getString(R.string.c_txn_negativeamount, String.valueOf(intAmount));
        // Only the raw SL_DATE is kept, without the time, for getDateCalendar. The displayed date
        // row joins it with SL_TIME.
        date = emisTxnSaleBean.getSL_DATE();
        List<KeyValueBean> list = new ArrayList<>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        KeyValueBean keyValueBeanDate = new KeyValueBean();
        keyValueBeanDate.setKey(context.getString(R.string.c_txn_date));
        keyValueBeanDate.setValue(DateUtils.convertDateTimeMinute(
                emisTxnSaleBean.getSL_DATE(), emisTxnSaleBean.getSL_TIME(), simpleDateFormat));
        KeyValueBean keyValueBeanStore = new KeyValueBean();
        keyValueBeanStore.setKey(context.getString(R.string.c_txn_store));
        keyValueBeanStore.setValue(emisTxnSaleBean.getS_NAME());
        KeyValueBean keyValueBeanPoint = new KeyValueBean();
        keyValueBeanPoint.setKey(context.getString(R.string.c_txn_point));
        int intPoint = NumberUtils.toInt(emisTxnSaleBean.getPNT_CHG());
        keyValueBeanPoint.setValue((intPoint >= 0) ?
                context.getString(R.string.c_txn_pointpositiveamount, String.valueOf(intPoint)) :
                context.getString(R.string.c_txn_pointnegativeamount, String.valueOf(intPoint)));
        // The order of adding sets the display order: date, then store, then points.
        list.add(keyValueBeanDate);
        list.add(keyValueBeanStore);
        list.add(keyValueBeanPoint);
        keyValueBeans = list;
    }

    /**
     * Header rows leave date, originalData and keyValueBeans null.
     */
    public CustomTransactionListData(String sectionTitle) {
        viewType = VIEW_TYPE_SECTION_HEADER;
        title = sectionTitle;
    }

    public String getDate() {
        return (date == null) ? "" : date;
    }

    public Calendar getDateCalendar() {
        // For header rows, getDate gives "", so "" is what gets parsed here.
        return DateUtils.parseDate(getDate());
    }

    public List<KeyValueBean> getKeyValueBeans() {
        // When unset, each call returns a fresh empty list, so items added to it are not kept; use
        // setKeyValueBeans instead.
        return (keyValueBeans == null) ? new ArrayList<KeyValueBean>() : keyValueBeans;
    }

    public EMISTxnSaleBean getOriginalData() {
        return (originalData == null) ? new EMISTxnSaleBean() : originalData;
    }

    public String getTitle() {
        return (title == null) ? "" : title;
    }

    public int getViewType() {
        return viewType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setKeyValueBeans(List<KeyValueBean> keyValueBeans) {
        this.keyValueBeans = keyValueBeans;
    }

    public void setOriginalData(EMISTxnSaleBean originalData) {
        this.originalData = originalData;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewType(@TransactionListViewTypeDef int viewType) {
        this.viewType = viewType;
    }

}
