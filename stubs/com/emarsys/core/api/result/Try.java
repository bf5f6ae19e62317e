/* Stand-in for the Emarsys SDK (not served here): only the members this app calls, state in memory. */
package com.emarsys.core.api.result;

/** A result or the error that took its place. */
public class Try<T> {

    private final T result;
    private final Throwable errorCause;

    public Try(T result, Throwable errorCause) {
        this.result = result;
        this.errorCause = errorCause;
    }

    public T getResult() {
        return result;
    }

    public Throwable getErrorCause() {
        return errorCause;
    }
}
