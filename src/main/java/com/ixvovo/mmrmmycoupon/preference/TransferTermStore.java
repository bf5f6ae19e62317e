/*
 * Stores one TermBean as a JSON string under the key "term" in a private SharedPreferences file
 * whose name comes from app configuration. saveTransferTerm serializes with Gson and writes with
 * apply, which persists in the background. getTransferTerm returns the raw JSON, or an empty
 * string when nothing was saved, and leaves parsing to the caller.
 */
package com.ixvovo.mmrmmycoupon.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmtermapi.model.TermBean;

public class TransferTermStore {
    public static void saveTransferTerm(Context context, TermBean bean) {
        SharedPreferences preferences = context.getSharedPreferences(getTermPrefName(), Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String jsonString = gson.toJson(bean);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("term", jsonString);
        editor.apply();
    }

    public static String getTransferTerm(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(getTermPrefName(), Context.MODE_PRIVATE);

        return preferences.getString("term", "");
    }

    private static String getTermPrefName() {
        return AppConfigProvider.getInstance().getString("coupon_transfer_term_pref");
    }
}
