/* Stand-in for the Emarsys SDK (not served here): only the members this app calls, state in memory. */
package com.emarsys.core.api.result;

public interface CompletionListener {

    void onCompleted(Throwable errorCause);
}
