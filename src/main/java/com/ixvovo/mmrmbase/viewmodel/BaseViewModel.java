/*
 * Base for the app's view models. Subclasses wrap each request between startLoading and
 * finishLoading with a tag, and publish state, errors and login needs through LiveData that the
 * screen observes. Progress turns on with any start and turns off only once no tagged load is
 * still running.
 */
package com.ixvovo.mmrmbase.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.model.local.LoginCheckData;
import com.ixvovo.mmrmbase.model.local.LoginCheckWithMMRMLoginRetryData;
import com.ixvovo.mmrmbase.model.local.RequestErrorMessage;

import java.util.HashSet;
import java.util.Set;

/**
 * A screen's view model: counts the loads running by tag (onLoadingFinished once the last ends),
 * and tells the screen (BaseActivity.observeDefaultLiveData) its request state (0 content,
 * 1 empty, 2 error), request errors, progress and the logins it needs.
 */
public class BaseViewModel extends AndroidViewModel {

    /**
     * A set, so starting the same tag twice counts once and a single finish ends it.
     */
    private final Set<String> loadingTags = new HashSet<>();
    /**
     * Starts at 0 (content), so a screen shows content before the first request sets a state.
     */
    private final MutableLiveData<Integer> requestState = new MutableLiveData<>(0);
    private final MutableLiveData<RequestErrorMessage> requestError = new MutableLiveData<>();
    private final MutableLiveData<Boolean> progress = new MutableLiveData<>();
    private final MutableLiveData<LoginCheckData> loginCheck = new MutableLiveData<>();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    protected void startLoading(String tag) {
        loadingTags.add(tag);
        // Set on every start, even while other loads run. LiveData.setValue must be called on the
        // main thread, and that applies to every setter here.
        progress.setValue(true);
    }

    protected void finishLoading(String tag) {
        // Unknown or already finished tags change nothing. For example, start "a", start "b", then
        // finish "a" leaves {"b"}; finishing "b" empties the set, hides the progress and then
        // calls onLoadingFinished.
        if (loadingTags.remove(tag) && loadingTags.isEmpty()) {
            progress.setValue(false);
            onLoadingFinished();
        }
    }

    protected boolean isLoading() {
        return !loadingTags.isEmpty();
    }

    /** Called when the last running load has finished. */
    protected void onLoadingFinished() {
    }

    protected void setRequestState(int state) {
        requestState.setValue(state);
    }

    public LiveData<Integer> getRequestState() {
        return requestState;
    }

    protected void setRequestError(RequestErrorMessage error) {
        requestError.setValue(error);
    }

    public LiveData<RequestErrorMessage> getRequestError() {
        return requestError;
    }

    public LiveData<Boolean> getProgress() {
        return progress;
    }

    /** Asks the screen to send the member to log in (the portal), going on to the data's target. */
    protected void checkLogin(LoginCheckData data) {
        loginCheck.setValue(data);
    }

    public LiveData<LoginCheckData> getLoginCheck() {
        return loginCheck;
    }

    /** Checks the login and signs the stored member into the platform, answering the data's listener. */
    protected void checkLoginWithRetry(LoginCheckWithMMRMLoginRetryData data) {
        // Only the data's listener is passed on, and the check runs against the application
        // context.
        LoginChecker.loginCheckWithThirdPartyCheck(getApplication(), data.getListener());
    }
}
