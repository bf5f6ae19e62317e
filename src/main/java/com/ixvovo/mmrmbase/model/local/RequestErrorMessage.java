/*
 * Immutable triple describing a failed request, fixed at construction.
 */
package com.ixvovo.mmrmbase.model.local;

/** A failed request as a screen shows it: network or server, the code and the message. */
public class RequestErrorMessage {

    private final boolean networkError;
    private final String errorCode;
    private final String errorMessage;

    public RequestErrorMessage(boolean networkError, String errorCode, String errorMessage) {
        // Nothing ties the flag to the code and the message; each is stored as given, null
        // included.
        this.networkError = networkError;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public boolean isNetworkError() {
        return networkError;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
