/*
 * A singleton that passes a read-term request body and its callback straight to the shared
 * ApiClient, adding nothing of its own.
 */
package lib.net.api.term;

import com.ixvovo.mmrmtermapi.model.MyReadTermBody;

import lib.common.memberdata.api.ApiClient;
import lib.core.network.callback.ApiCallbackWrapper;

/** The member's read terms, asked of the platform (term/my_read_term, through ApiClient). */
public class TermApi {

    /**
     * Built eagerly, so getInstance never returns null and needs no lock.
     */
    private static final TermApi instance = new TermApi();

    public static TermApi getInstance() {
        return instance;
    }

    public void getMyReadTerms(MyReadTermBody body, ApiCallbackWrapper callback) {
        ApiClient.getInstance().request(body, callback);
    }
}
