/*
 * Drives a three-tab message list: public inbox (type 20), member inbox (type 21) and the Emarsys
 * inbox (type 22). Tab changes, refreshes and paging all go through loadMessages, whose request
 * callbacks stage results in pendingMessages and move the paging offset. Each request is bracketed
 * by startLoading/finishLoading with a matching tag, and the base-class hook onLoadingFinished
 * then applies read status and the delete filter and publishes the merged list. The offset,
 * noMoreData, pendingMessages, loadState and pendingTab fields are shared by all of these paths,
 * so a reset must clear them together before a reload.
 */
package com.ixvovo.hty.message2;

import timber.log.Timber;
import com.alibaba.android.arouter.launcher.ARouter;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.emarsys.Emarsys;
import com.emarsys.mobileengage.api.inbox.InboxResult;
import com.emarsys.mobileengage.api.inbox.Message;
import com.hty.app.R;
import com.ixvovo.hty.model.local.CustomMessageListData;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.viewmodel.BaseViewModel;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.LinkBlockHelper;
import com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.helper.SchemeHelper;
import com.ixvovo.mmrmbase.model.backend.cms.MemberMessageInboxBody;
import com.ixvovo.mmrmbase.model.backend.cms.MemberMessageInboxResponse;
import com.ixvovo.mmrmbase.model.backend.cms.PublicMessageInboxBody;
import com.ixvovo.mmrmbase.model.backend.cms.PublicMessageInboxResponse;
import com.ixvovo.mmrmbase.model.local.LoginCheckData;
import com.ixvovo.mmrmbase.model.local.LoginCheckWithMMRMLoginRetryData;
import com.ixvovo.mmrmbase.model.local.RequestErrorMessage;
import com.ixvovo.mmrmbase.provider.BaseCMSSearchProvider;
import com.ixvovo.mmrmmessage.helper.MessageHelper;
import com.ixvovo.mmrmmessage.model.local.backend.GetMessageUnreadCountResponse;
import com.ixvovo.mmrmmessage.model.local.backend.MessageUnreadCountBlock;
import com.ixvovo.mmrmmessage.prefs.MessageReadStore;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.hty.message.MessageDeleteListHelper;

import com.annimon.stream.Stream;
import lib.core.network.callback.RequestCallback;
import lib.common.time.format.ServerDateFormat;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 訊息列表
 */

public class MessageViewModel extends BaseViewModel {
/**
 * loadState values: only LOAD_INBOX lets onLoadingFinished merge staged messages, so finishing a
 * link-opening load leaves the list untouched.
 */
private final int LOAD_INBOX = 1;
private final int LOAD_OPEN_LINK = 2;
/**
 * Resolved through ARouter and possibly null; in that case both CMS inbox loads are skipped
 * without any callback.
 */
private BaseCMSSearchProvider cmsProvider;
/**
 * Paging cursor sent with each CMS inbox request and advanced only by updateNextOffset.
 */
private int offset;
private boolean noMoreData;
/**
 * Tab to fall back to when a login-only tab was chosen while logged out; 0 means none, and any
 * other value blocks list merging in onLoadingFinished.
 */
private int pendingTab;
/**
 * Staging buffer filled by the request callbacks and drained into messageList by updateList.
 */
private List<CustomMessageListData> pendingMessages = new ArrayList<>();
/**
 * Server read timestamps from loadUnreadCount; while null, every staged message is marked read and
 * stored read times never move.
 */
private MessageUnreadCountBlock unreadCountBlock;


/**
 * Replaces, rather than appends to, the staged list with the page's items tagged as type 20.
 */
private RequestCallback<PublicMessageInboxResponse> publicInboxCallback = new RequestCallback<PublicMessageInboxResponse>() {

        @Override
        public void onRequestSuccess(PublicMessageInboxResponse publicMessageInboxResponse) {
        updateNextOffset(publicMessageInboxResponse.getNext());
        pendingMessages = Stream.of(publicMessageInboxResponse.getData())
        .map(bean -> new CustomMessageListData(bean, 20))
        .toList();
        }

        @Override
        public void onRequestDone(String tag) {
        // The tag is the callback's class name, matching the one passed to startLoading in
        // loadPublicInbox.
        finishLoading(tag);
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String eCode, String eMessage) {
        RequestErrorMessage error = new RequestErrorMessage(isNetworkError, eCode, eMessage);
        setRequestError(error);
        setRequestState(2);
        }

        };
/**
 * Same flow as publicInboxCallback, but items are tagged as type 21.
 */
private RequestCallback<MemberMessageInboxResponse> memberInboxCallback = new RequestCallback<MemberMessageInboxResponse>() {

        @Override
        public void onRequestSuccess(MemberMessageInboxResponse memberMessageInboxResponse) {
        updateNextOffset(memberMessageInboxResponse.getNext());
        pendingMessages = Stream.of(memberMessageInboxResponse.getData())
        .map(bean -> new CustomMessageListData(bean, 21))
        .toList();
        }

        @Override
        public void onRequestDone(String tag) {
        finishLoading(tag);
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String eCode, String eMessage) {
        RequestErrorMessage error = new RequestErrorMessage(isNetworkError, eCode, eMessage);
        setRequestError(error);
        setRequestState(2);
        }

        };
private MutableLiveData<List<CustomMessageListData>> messageList = new MutableLiveData<>();
private MutableLiveData<Integer> tabType = new MutableLiveData<>();
private MutableLiveData<Boolean> loading = new MutableLiveData<>();
private MutableLiveData<Boolean> hasContent = new MutableLiveData<>();
private int loadState;

public MessageViewModel(Application application) {
        super(application);
        // Looks up the CMS provider by the route path held in a string resource.
        cmsProvider = (BaseCMSSearchProvider) ARouter.getInstance().build(application.getString(R.string.provider_cms)).navigation();
        }

private void loadPublicInbox() {
        if (cmsProvider != null) {
        PublicMessageInboxBody.Params params = new PublicMessageInboxBody.Params();
        params.setOffset(offset);
        startLoading(publicInboxCallback.getClass().getName());
        cmsProvider.publicMessageInbox(params, publicInboxCallback);
        }
        }

/**
 * Adds the "seen" tag only to messages that lack it, so already-seen messages cause no extra inbox
 * calls.
 */
private void markSeen(List<Message> messages) {
        Stream.of(messages).forEach(message -> {
        if (message.getTags() == null || !message.getTags().contains("seen")) {
        Emarsys.getMessageInbox().addTag("seen", message.getId());
        }
        });
        }

/**
 * Marks staged CMS messages read by comparing them with the stored read time for the current tab;
 * e.g. a read time of 1000 marks a message dated 900 read and one dated 1100 unread.
 */
private void updateReadStatus() {
        Long time = 0L;
        Integer type = tabType.getValue();
        if (type == null || type == 22) {
        return;
        }
        switch (type) {
        case 20:
        time = MessageReadStore.getReadTime(getApplication(), "public_message");
        break;
        case 21:
        time = MessageReadStore.getReadTime(getApplication(), "member_message");
        break;
        }
        // Copied into a final local because the lambda below cannot capture the reassigned time
        // variable.
        Long finalTime = time;
        Stream.of(pendingMessages).forEach(data ->
        data.setRead(unreadCountBlock == null || finalTime >= data.getDatetimeLong()));
        }

/**
 * The public tab fetches the member profile only when logged in without a stored member number;
 * the member tab fetches it whenever that number is empty.
 */
private void loadMessages() {
        Integer type = tabType.getValue();
        if (type != null) {
        loadState = LOAD_INBOX;
        switch (type) {
        case 20:
        if (LoginChecker.isLogin(getApplication()) && TextUtils.isEmpty(MemberHelper.getMemberNo(getApplication()))) {
        loadMemberProfile();
        }
        loadPublicInbox();
        break;
        case 21:
        if (TextUtils.isEmpty(MemberHelper.getMemberNo(getApplication()))) {
        loadMemberProfile();
        }
        loadMemberInbox();
        break;
        case 22:
        loadEmarsysMessages();
        break;
        }
        // The unread-count block is requested after a login check until one has been received;
        // afterwards this step is skipped.
        if (unreadCountBlock == null) {
        checkLoginWithRetry(new LoginCheckWithMMRMLoginRetryData(new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
        @Override
        public void onStart() {
        startLoading(LoginChecker.class.getName());
        }

        @Override
        public void onStateLogin() {
        loadUnreadCount();
        }

        @Override
        public void onStateNonLogin() {
        }

        @Override
        public void onFinish() {
        finishLoading(LoginChecker.class.getName());
        }
        }, false));
        }
        }
        }

/**
 * Appends the staged messages to the current list and, outside the Emarsys tab, drops entries
 * whose title-plus-datetime hash is in the saved delete list.
 */
private void updateList() {
        List<CustomMessageListData> list = messageList.getValue();
        if (list == null) {
        list = new ArrayList<>();
        }
        if (!pendingMessages.isEmpty()) {
        list.addAll(pendingMessages);
        pendingMessages.clear();
        }
        int type = getTabType().getValue() != null ? getTabType().getValue() : 20;
        if (type != 22) {
        List<Integer> deleteIds = MessageDeleteListHelper.getDeleteIds(getApplication());
        list = Stream.of(list).filter(data ->
        !deleteIds.contains((data.getMessageTitle() + data.getDatetimeLong()).hashCode()))
        .toList();
        }
        // An empty list shows the no-content state only once paging is exhausted; an empty list
        // with more pages pending is still posted as having content.
        if (list.isEmpty() && noMoreData) {
        setRequestState(1);
        hasContent.postValue(false);
        } else {
        setRequestState(0);
        hasContent.postValue(true);
        messageList.postValue(list);
        }
        }

/**
 * Moves the stored read time forward to the server timestamp, never backward; e.g. stored 1000 and
 * server 1500 stores 1500, while server 800 leaves 1000. A parse failure is logged and nothing is
 * stored.
 */
private void saveLastReadTime(String type) {
        Long current = MessageReadStore.getReadTime(getApplication(), type);
        Long server = null;
        if (unreadCountBlock != null) {
        try {
        String timestamp = "";
        switch (type) {
        case "public_message":
        timestamp = unreadCountBlock.getPublic_message().getTimestamp();
        break;
        case "member_message":
        timestamp = unreadCountBlock.getMember_message().getTimestamp();
        break;
        }
        Date date = ServerDateFormat.getDateFormat(getApplication()).parse(timestamp);
        if (date != null) {
        server = date.getTime();
        }
        } catch (ParseException e) {
        Timber.e(e);
        }
        }
        if (server != null && server > current) {
        MessageReadStore.setReadTime(getApplication(), type, server);
        }
        }

/**
 * Tags every shown Emarsys message "deleted" so loadEmarsysMessages filters it out on the next
 * fetch, then empties the list.
 */
private void clearMessages() {
        List<CustomMessageListData> list = messageList.getValue() != null ? messageList.getValue() :
        new ArrayList<>();
        Stream.of(list)
        .forEach(data -> Emarsys.getMessageInbox().addTag("deleted", data.getEmarsysMessageId()));
        messageList.setValue(new ArrayList<>());
        }

/**
 * Tags the message "deleted" in Emarsys and removes the first local entry with the same Emarsys
 * id.
 */
private void removeMessage(String sid) {
        Emarsys.getMessageInbox().addTag("deleted", sid);
        List<CustomMessageListData> list = messageList.getValue() != null ? messageList.getValue() :
        new ArrayList<>();
        Stream.of(list)
        .filter(data -> TextUtils.equals(data.getEmarsysMessageId(), sid))
        .findFirst().ifPresent(list::remove);
        messageList.setValue(list);
        }

/**
 * Appends non-deleted inbox messages to the staged list and marks all fetched messages seen. The
 * inbox has no paging, so noMoreData is set whether the fetch succeeds or fails.
 */
private void loadEmarsysMessages() {
        startLoading("emarsys_message");
        Emarsys.getMessageInbox().fetchMessages(messageResult -> {
        InboxResult data = messageResult.getResult();
        if (data != null) {
        pendingMessages.addAll(Stream.of(data.getMessages())
        .filter(message -> message.getTags() == null || !message.getTags().contains("deleted"))
        .map(message -> new CustomMessageListData(getApplication(), message))
        .toList());
        markSeen(data.getMessages());
        }
        if (messageResult.getErrorCause() != null) {
        Timber.e(messageResult.getErrorCause());
        // A fetch error is reported as a network error with a generic message, and any messages
        // that did arrive are still kept.
        setRequestError(new RequestErrorMessage(true, "",
        getApplication().getString(R.string.g_e_network)));
        }
        noMoreData = true;
        finishLoading("emarsys_message");
        });
        }

/**
 * Ends paging when the server's next offset does not advance; e.g. offset 0 with next 20 moves
 * offset to 20, and a later next of 20 sets noMoreData.
 */
private void updateNextOffset(Integer next) {
        if (next <= offset) {
        noMoreData = true;
        } else {
        noMoreData = false;
        offset = next;
        }
        }

@Override
protected void onLoadingFinished() {
        loading.postValue(false);
        if (loadState == LOAD_INBOX && pendingTab == 0) {
        Integer requestState = getRequestState().getValue();
        if (requestState == null || requestState == 3) {
        return;
        }
        // Read times are synced and applied only for logged-in users; otherwise messages keep
        // their default read flags.
        if (LoginChecker.isLogin(getApplication())) {
        saveLastReadTime("public_message");
        saveLastReadTime("member_message");
        updateReadStatus();
        }
        updateList();
        }
        }

public LiveData<Boolean> getHasContent() {
        return hasContent;
        }

public LiveData<List<CustomMessageListData>> getMessageList() {
        return messageList;
        }

public LiveData<Integer> getTabType() {
        return tabType;
        }

public LiveData<Boolean> getLoading() {
        return loading;
        }

/**
 * Ignores a repeat of the current tab. The public tab reloads at once, while the member and
 * Emarsys tabs go through a login check first; tabType already shows the new tab during that
 * check.
 */
public void setMessageType(int type) {
        Integer value = getTabType().getValue();
        if (value != null && value.equals(type)) {
        return;
        }
        int originalType = tabType.getValue() != null ? tabType.getValue() : 20;
        tabType.setValue(type);
        switch (type) {
        case 20:
        offset = 0;
        noMoreData = false;
        messageList.postValue(new ArrayList<>());
        loadMessages();
        break;
        case 21:
        case 22:
        checkLoginWithRetry(new LoginCheckWithMMRMLoginRetryData(new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
        @Override
        public void onStart() {
        startLoading("login_check");
        }

        @Override
        public void onStateLogin() {
        offset = 0;
        noMoreData = false;
        messageList.postValue(new ArrayList<>());
        tabType.setValue(type);
        loadMessages();
        finishLoading("login_check");
        }

        @Override
        public void onStateNonLogin() {
        // Remembers the tab to restore and starts login; resumeLogin later either loads the chosen
        // tab or switches back to this one.
        pendingTab = originalType;
        checkLogin(new LoginCheckData("", null, null));
        finishLoading("login_check");
        }

        @Override
        public void onFinish() {
        if (!MemberHelper.isLogin(getApplication())) {
        // Setting the same value again re-notifies tab observers when the check ends logged out.
        tabType.setValue(tabType.getValue());
        }
        finishLoading("login_check");
        }
        }));
        break;
        }
        }

/**
 * A message may carry both a link block and a URL, in which case both are opened; only the
 * link-block branch switches loadState so the list is not re-merged.
 */
public void openMessage(Context context, CustomMessageListData data) {
        if (!data.getMessageLinkBlock().getLinks().isEmpty()) {
        loadState = LOAD_OPEN_LINK;
        LinkBlockHelper
        .linkBlock(context, data.getMessageLinkBlock(), new LinkBlockHelper.LinkBlockLoadListener() {

        @Override
        public void onStartLoad() {
        startLoading("open_link");
        }

        @Override
        public void onFinishLoad() {
        finishLoading("open_link");
        }
        });
        }
        if (!TextUtils.isEmpty(data.getLinkUrl())) {
        SchemeHelper.openScheme(context, data.getLinkUrl(), new SchemeHelper.SchemeLoadListener() {

        @Override
        public void onStartLoad() {
        startLoading("open_link");
        }

        @Override
        public void onFinishLoad() {
        finishLoading("open_link");
        }
        });
        }
        }

/**
 * A pull-to-refresh request arriving while another load is running only turns the refresh flag
 * off. Otherwise it clears staged messages as well as the list before reloading.
 */
public void refresh() {
        if (!isLoading()) {
        offset = 0;
        noMoreData = false;
        pendingMessages.clear();
        messageList.setValue(new ArrayList<>());
        loading.postValue(true);
        loadMessages();
        } else {
        loading.postValue(false);
        }
        }

/**
 * Resets paging and the list and reloads the current tab, but unlike refresh leaves staged
 * messages and the refresh flag alone.
 */
public void reloadInbox() {
        if (!isLoading()) {
        offset = 0;
        noMoreData = false;
        messageList.setValue(new ArrayList<>());
        loadMessages();
        }
        }

/**
 * Behaves the same as reloadInbox.
 */
public void reloadFirstPage() {
        if (!isLoading()) {
        offset = 0;
        noMoreData = false;
        messageList.setValue(new ArrayList<>());
        loadMessages();
        }
        }

/**
 * Loads the next page only when no refresh or tracked load is running and the last page has not
 * been reached.
 */
public void loadIfNeeded() {
        boolean isRefreshing = loading.getValue() != null ? loading.getValue() : false;
        if (!isRefreshing && !isLoading() && !noMoreData) {
        loadMessages();
        }
        }

/**
 * Called after the login flow: if now logged in, the tab already stored in tabType is loaded;
 * otherwise the tab saved in pendingTab is restored. Either way pendingTab is cleared.
 */
public void resumeLogin() {
        if (pendingTab != 0) {
        checkLoginWithRetry(new LoginCheckWithMMRMLoginRetryData(new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onStateLogin() {
        offset = 0;
        noMoreData = false;
        messageList.postValue(new ArrayList<>());
        loadMessages();
        pendingTab = 0;
        }

        @Override
        public void onStateNonLogin() {
        tabType.setValue(pendingTab);
        pendingTab = 0;
        }

        @Override
        public void onFinish() {
        }
        }));
        }
        }

/**
 * On the Emarsys tab every message is deleted remotely; on CMS tabs every shown message is added
 * to the local delete list and updateList then filters all of them out.
 */
public void syncMessages() {
        int type = getTabType().getValue() != null ? getTabType().getValue() : 20;
        if (type == 22) {
        clearMessages();
        } else {
        List<CustomMessageListData> list = messageList.getValue();
        if (list != null && !list.isEmpty()) {
        MessageDeleteListHelper.saveDeleteIds(getApplication(), list);
        }
        updateList();
        }
        }

/**
 * Emarsys messages are deleted through the inbox tag, and CMS messages through the local delete
 * list that updateList filters on.
 */
public void dismissMessage(CustomMessageListData data) {
        if (data.getMessageType() == 22) {
        removeMessage(data.getEmarsysMessageId());
        } else {
        MessageDeleteListHelper.addDeleteId(getApplication(), data);
        }
        updateList();
        }

/**
 * Stores the profile's member number for later loads; failures are ignored, so the number stays
 * empty and the profile is fetched again on the next load.
 */
private void loadMemberProfile() {
        MemberReflectHelper.getInstance().getMemberProfile(getApplication(),
        new BaseMemberReflectHelper.GetMemberProfileListener() {

        @Override
        public void onStart() {
        startLoading(MemberReflectHelper.getInstance().getClass().getName());
        }

        @Override
        public void onSuccess(MemberProfileDataBean memberProfileDataBean) {
        MemberHelper.setMemberNo(getApplication(), memberProfileDataBean.getMember_no());
        }

        @Override
        public void onFailure(boolean isNetworkError, String eCode, String eMessage) {
        }

        @Override
        public void onRequestDone() {
        finishLoading(MemberReflectHelper.getInstance().getClass().getName());
        }
        });
        }

/**
 * On failure unreadCountBlock stays null, so loadMessages requests the count again on the next
 * load.
 */
private void loadUnreadCount() {
        MessageHelper.getInstance()
        .getMessageUnreadCount(getApplication(), new MessageHelper.MessageUnreadCountListener() {
        @Override
        public void onStartLoad() {
        startLoading(MessageHelper.getInstance().getClass().getName());
        }

        @Override
        public void onRequestSuccess(GetMessageUnreadCountResponse response) {
        unreadCountBlock = response.getData();
        }

        @Override
        public void onRequestFailure(boolean networkFlag, String errorMsg) {
        }

        @Override
        public void onFinishLoad() {
        finishLoading(MessageHelper.getInstance().getClass().getName());
        }
        });
        }

/**
 * Same shape as loadPublicInbox; results reach memberInboxCallback, whose class name is the
 * loading tag.
 */
private void loadMemberInbox() {
        if (cmsProvider != null) {
        MemberMessageInboxBody.Params params = new MemberMessageInboxBody.Params();
        params.setOffset(offset);
        startLoading(memberInboxCallback.getClass().getName());
        cmsProvider.memberMessageInbox(params, memberInboxCallback);
        }
        }
        }
