/*
 * Callback side of ApiCallbackWrapper. Success and failure exclude each other, onRequestDone
 * follows either one, and the load hooks are optional no-ops around the request.
 */
package lib.core.network.callback;

/**
 * Result of one API request, handed over by ApiCallbackWrapper on the thread the request observes
 * on. onRequestDone always comes last, after a success or a failure.
 */
public interface RequestCallback<T> {

    /**
     * Not called when the request fails or is ignored.
     */
    void onRequestSuccess(T response);

    /** requestId is the class name of this callback, the tag callers register before a request. */
    void onRequestDone(String requestId);

    /** networkError is true when the server could not be reached or answered with an HTTP error. */
    void onRequestFailure(boolean networkError, String code, String message);

    default void onStartLoad() {
    }

    default void onFinishLoad() {
    }
}
