/*
 * Shows one sale passed as JSON in the transaction_data extra. The top form holds the sale date
 * and a record block; the lower form lists each product, then the subtotal, discount and total.
 * onCreate reads the extra and sets the title, then builds both forms only when a sale was parsed.
 * buildDetailForm must run before buildDetailEntries, because it creates recordView, which
 * buildDetailEntries fills with the amount, date, store and points.
 */
package com.ixvovo.hty.view.txn;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hty.app.R;
import com.ixvovo.hty.storecache.DateUtils;
import com.ixvovo.hty.model.backend.member.txn.EMISTxnSaleBean;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.config.theme.ThemeDrawableProvider;
import com.ixvovo.mmrmbase.formitem.KeyValueItem;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.formitem.RecordView;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmtransaction.formitem.DetailEntryView;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.DividerFormItem;
import com.ixvovo.wmaformview.item.FormTextItem;

import com.annimon.stream.Stream;
import lib.core.util.screen.ScreenUtils;
import lib.core.util.number.NumberUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CustomTransactionRecordActivity extends BaseActivity
{
    @BindView(R.id.tx_detail_form)
    FormView mTxDetailForm;
    @BindView(R.id.tx_detail_entries)
    FormView mTxDetailEntries;

    /**
     * Stays null when the extra is absent or empty; neither form is built then.
     */
    private EMISTxnSaleBean saleBean;
    /**
     * Created in buildDetailForm and added to the top form, then filled and built in
     * buildDetailEntries.
     */
    private RecordView recordView;

    @Override
    protected int getContentView()
    {
        return R.layout.transaction_activity_transaction_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        readSaleFromIntent();

        setupViews();

        if (saleBean != null)
        {
            buildDetailForm();
            buildDetailEntries();
        }
    }

    private void readSaleFromIntent()
    {
        if (getIntent() != null && getIntent().getExtras() != null)
        {
            String jsonSaleBean = getIntent().getExtras().getString("transaction_data");
            if (!TextUtils.isEmpty(jsonSaleBean))
                saleBean = new Gson().fromJson(jsonSaleBean, EMISTxnSaleBean.class);
        }

        new FloatingButtonHelper(mContext);
    }

    public void setupViews()
    {
        setNavTitleText(R.string.c_txnrecord_title);

        mTxDetailEntries.setBackground(ThemeDrawableProvider.getInstance().getBackgroundDrawable());
    }

    public void buildDetailForm()
    {
        FormAdapter formAdapter = new FormAdapter();

        int spaceSize_16 = getResources().getDimensionPixelSize(R.dimen.common_padding_16);

        // The title is SL_DATE reformatted with the record info-title pattern.
        final SimpleDateFormat ISO_8601 = new SimpleDateFormat(getString(R.string.c_txnrecord_infotitle));
        FormTextItem infoTitle = new FormTextItem(mContext);
        infoTitle.setText(DateUtils.convertDate(saleBean.getSL_DATE(), ISO_8601));
        infoTitle.setTextColor(ContextCompat.getColor(mContext, R.color.background_text_second));
        infoTitle.setTextSize(R.dimen.m);
        infoTitle.setPadding(spaceSize_16, 0, spaceSize_16, 0);

        recordView = new RecordView(mContext).setTitleTextColor(ContextCompat.getColor(mContext, R.color.common_list_main_text))
                                             .setTitleTextSize(R.dimen.s)
                                             .setAmountTextColor(ContextCompat.getColor(mContext, R.color.common_list_main_text))
                                             .setAmountTextSize(R.dimen.m)
                                             .setSeparator(R.string.g_colon);

        FormTextItem entriesTitleForm = new FormTextItem(mContext);
        entriesTitleForm.setTextRes(R.string.c_txnrecord_entriestitle);
        entriesTitleForm.setTextColor(ContextCompat.getColor(mContext, R.color.background_text_second));
        entriesTitleForm.setTextSize(R.dimen.m);
        entriesTitleForm.setPadding(spaceSize_16, 0, spaceSize_16, 0);

        DividerFormItem divider_20_1 = new DividerFormItem(mContext);
        divider_20_1.setHeight(getResources().getDimensionPixelSize(R.dimen.common_margin_size_20));
        // Items appear in the order added: spacer, date title, small spacer, record block, spacer,
        // entries title, small spacer.
        formAdapter.addItem(divider_20_1);

        formAdapter.addItem(infoTitle);

        DividerFormItem divider_8_1 = new DividerFormItem(mContext);
        divider_8_1.setHeight(getResources().getDimensionPixelSize(R.dimen.common_margin_size_8));
        formAdapter.addItem(divider_8_1);

        formAdapter.addItem(recordView);

        DividerFormItem divider_20_2 = new DividerFormItem(mContext);
        divider_20_2.setHeight(getResources().getDimensionPixelSize(R.dimen.common_margin_size_20));
        formAdapter.addItem(divider_20_2);

        formAdapter.addItem(entriesTitleForm);

        DividerFormItem divider_8_2 = new DividerFormItem(mContext);
        divider_8_2.setHeight(getResources().getDimensionPixelSize(R.dimen.common_margin_size_8));
        formAdapter.addItem(divider_8_2);

        mTxDetailForm.setAdapter(formAdapter);
    }

    private void buildDetailEntries()
    {
        int spaceSize_24 = getResources().getDimensionPixelSize(R.dimen.common_padding_24);

        FormAdapter formAdapter = new FormAdapter();

        // SL_AMT is read as an int and its sign picks the string. For example, 150 uses the
        // positive string with "150", and -150 uses the negative string with "-150", so the minus
        // sign stays in the value passed.
        int amount = NumberUtils.toInt(saleBean.getSL_AMT());
        String amountViewText = amount >= 0 ? getString(R.string.c_txn_positiveamount, String.valueOf(amount)) : getString(R.string.c_txn_negativeamount, String.valueOf(amount));

        List<KeyValueBean> recordList = new ArrayList<>();
        final SimpleDateFormat ISO_8601 = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        KeyValueBean d = new KeyValueBean();
        d.setKey(getString(R.string.c_txn_date));
        // The date line combines SL_DATE and SL_TIME in the fixed year/month/day hour:minute
        // pattern.
        d.setValue(DateUtils.convertDateTimeMinute(saleBean.getSL_DATE(), saleBean.getSL_TIME(), ISO_8601));

        KeyValueBean s = new KeyValueBean();
        s.setKey(getString(R.string.c_txn_store));
        s.setValue(saleBean.getS_NAME());

        KeyValueBean p = new KeyValueBean();
        p.setKey(getString(R.string.c_txn_point));
        // Point change follows the same sign rule as the amount, using the point strings.
        int pntChg = NumberUtils.toInt(saleBean.getPNT_CHG());
        p.setValue(pntChg >= 0 ? getString(R.string.c_txn_pointpositiveamount, String.valueOf(pntChg)) : getString(R.string.c_txn_pointnegativeamount, String.valueOf(pntChg)));

        recordList.add(d);
        recordList.add(s);
        recordList.add(p);

        // The record block gets its title and three key-value lines here, and is built only after
        // they are set.
        recordView.setTitleText(amountViewText)
                  .setKeyValueData(recordList)
                  .build();

        // one entry and a separator line per sold product
        Stream.of(saleBean.getDetail())
           .forEach(detail -> {
               // Each product row keys the quantity string on getQty as given, and values the
               // price read as an int.
               KeyValueBean item = new KeyValueBean();
               item.setKey(getString(R.string.c_txnrecord_quantity, detail.getQty()));
               item.setValue(getString(R.string.c_txnrecord_amount, String.valueOf(NumberUtils.toInt(detail.getPrice()))));

               List<KeyValueBean> keyValue = new ArrayList<>();
               keyValue.add(item);

               DetailEntryView detailEntriesView = new DetailEntryView(mContext);
               detailEntriesView.setPadding(0, spaceSize_24, 0, spaceSize_24);
               detailEntriesView.setTitle(detail.getP_NAME());
               detailEntriesView.setKeyValueData(keyValue);
               detailEntriesView.build();

               formAdapter.addItem(detailEntriesView);

               DividerFormItem divider = new DividerFormItem(mContext);
               // A one-line separator in the list separator colour follows every product,
               // including the last.
               divider.setHeight(getResources().getDimensionPixelSize(R.dimen.common_padding_1));
               divider.setColor(ContextCompat.getColor(mContext, R.color.common_list_separate_line));
               formAdapter.addItem(divider);
           });

        List<KeyValueBean> summary = new ArrayList<>();
        KeyValueBean subtotal = new KeyValueBean();
        subtotal.setKey(getString(R.string.c_txnrecord_subtatal));
        // Subtotal and total both show SL_AMT read as an int; the discount line shows "0".
        subtotal.setValue(getString(R.string.c_txnrecord_amount, String.valueOf(NumberUtils.toInt(saleBean.getSL_AMT()))));
        summary.add(subtotal);

        KeyValueBean discount = new KeyValueBean();
        discount.setKey(getString(R.string.c_txnrecord_discount));
        discount.setValue(getString(R.string.c_txnrecord_amount, "0"));
        summary.add(discount);

        KeyValueView subtotalAndDiscount = new KeyValueView(mContext).setPadding(0, spaceSize_24, 0, 0)
                                                                     .setKeyValueTextSize(R.dimen.s)
                                                                     .setKeyValueTextColor(ContextCompat.getColor(mContext, R.color.common_list_main_text))
                                                                     .setSeparator(R.string.g_colon)
                                                                     .setValueTextGravity(Gravity.RIGHT)
                                                                     .addKeyValueDataList(summary)
                                                                     .build();

        KeyValueItem total = new KeyValueItem(mContext).setKeyText(R.string.c_txnrecord_total)
                                                       .setKeyTextColor(ContextCompat.getColor(mContext, R.color.text_important))
                                                       .setSeparatorTextColor(ContextCompat.getColor(mContext, R.color.text_important))
                                                       .setValueTextColor(ContextCompat.getColor(mContext, R.color.text_important))
                                                       .setKeyTextSize(R.dimen.s)
                                                       .setSeparatorText(R.string.g_colon)
                                                       .setSeparatorTextSize(R.dimen.s)
                                                       .setValueText(getString(R.string.c_txnrecord_amount, String.valueOf(NumberUtils.toInt(saleBean.getSL_AMT()))))
                                                       .setValueTextSize(R.dimen.s)
                                                       .setValueTextGravity(Gravity.RIGHT)
                                                       .setPaddingBottom(spaceSize_24);


        // The total's key width is five times the s dimension, capped at the screen width. For
        // example, s = 14 px gives 70 px. mContext must be an Activity for the cast to succeed.
        int totalKeyWidth = mContext.getResources().getDimensionPixelSize(R.dimen.s) * 5;
        int maxKeyWidth = ScreenUtils.getScreenWidth((Activity) mContext);
        if (totalKeyWidth > maxKeyWidth)
            totalKeyWidth = maxKeyWidth;
        total.getKey().getLayoutParams().width = totalKeyWidth;

        // The subtotal block and total come after all the product rows in the same form.
        formAdapter.addItem(subtotalAndDiscount);
        formAdapter.addItem(total);

        mTxDetailEntries.setAdapter(formAdapter);
    }
}
