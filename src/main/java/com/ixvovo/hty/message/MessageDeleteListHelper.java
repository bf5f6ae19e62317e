/*
 * Tracks deleted inbox messages as a JSON list of integer ids in private SharedPreferences. Each
 * id is the hash code of a message's title joined with its datetime, so two messages with equal
 * title and time share one id. addDeleteId appends a single id to the stored list. saveDeleteIds
 * overwrites the stored list with ids for the given messages.
 */
package com.ixvovo.hty.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixvovo.mmrmmessage.model.local.MessageListData;

import com.annimon.stream.Stream;
import lib.core.util.common.CommonUtils;

import timber.log.Timber;

import java.util.List;

public class MessageDeleteListHelper {

    public static void addDeleteId(Context context, MessageListData messageListData) {
        // The list returned here must be mutable, because the next line adds to it.
        List<Integer> deleteList =  getDeleteIds(context);
        deleteList.add((messageListData.getMessageTitle() + messageListData.getDatetimeLong()).hashCode());
        // distinct drops the repeat when the same message is deleted twice, so each id is stored
        // once.
        deleteList = Stream.of(deleteList)
            .distinct()
            .toList();

        Timber.d(new Gson().toJson(deleteList));
        SharedPreferences sharedPreferences = context.getSharedPreferences("message_inbox", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("public_delete_list", new Gson().toJson(deleteList));
        editor.apply();

    }

    public static List<Integer> getDeleteIds(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("message_inbox", Context.MODE_PRIVATE);
        // Before the first save the key is absent, and an empty string is passed to the parser.
        String deleteListJson = sharedPreferences.getString("public_delete_list", "");

        List<Integer> deleteList = CommonUtils.parseJsonList(deleteListJson, Integer.class);


        return deleteList;
    }

    /**
     * Replaces rather than merges: ids for messages absent from messageList leave storage, and an
     * empty list is saved as [].
     */
    public static void saveDeleteIds(Context context, List<? extends MessageListData> messageList) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("message_inbox", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        List<Integer> deleteIds = Stream.of(messageList)
            .map(data -> (data.getMessageTitle() + data.getDatetimeLong()).hashCode())
            .toList();
        Timber.d(new Gson().toJson(deleteIds));
        editor.putString("public_delete_list", new Gson().toJson(deleteIds));
        editor.apply();
    }
}
