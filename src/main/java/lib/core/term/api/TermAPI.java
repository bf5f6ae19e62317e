package lib.core.term.api;

import com.ixvovo.mmrmtermapi.model.MyReadTermBody;

import lib.common.memberdata.api.ApiClient;
import lib.core.network.callback.ApiCallbackWrapper;

/** The platform's term endpoints. */
public class TermAPI {

    private static final TermAPI instance = new TermAPI();

    public static TermAPI getInstance() {
        return instance;
    }

    /** The terms of the body's types that the member has read (term/my_read_term). */
    public void getMyReadTerm(MyReadTermBody body, ApiCallbackWrapper callback) {
        ApiClient.getInstance().request(body, callback);
    }
}
