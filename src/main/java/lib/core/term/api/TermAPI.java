/*
 * Term calls. Brief terms go through this class's own Retrofit service, while the member's read
 * terms go through ApiClient, which posts term/my_read_term. Both encrypt the body and report
 * through the given ApiCallbackWrapper.
 */
package lib.core.term.api;

import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;
import com.ixvovo.mmrmtermapi.model.BriefTermBody;
import com.ixvovo.mmrmtermapi.model.BriefTermResponse;
import com.ixvovo.mmrmtermapi.model.MyReadTermBody;

import io.reactivex.Observable;
import lib.common.memberdata.api.ApiClient;
import lib.core.network.callback.ApiCallbackWrapper;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The platform's term endpoints. */
public class TermAPI extends MMRMBase_API {

    interface Service {
        @POST("term/brief_term")
        Observable<BriefTermResponse> briefTerm(@Body GeneralSignBody body);
    }

    private static volatile TermAPI instance;

    private final Service service;

    private TermAPI() {
        // Built once per instance and dropped together with it.
        service = retrofitBuilder().build().create(Service.class);
    }

    public static TermAPI getInstance() {
        // Checked outside and again inside the lock; volatile makes the built instance visible to
        // other threads.
        if (instance == null) {
            synchronized (TermAPI.class) {
                if (instance == null) {
                    instance = new TermAPI();
                }
            }
        }
        return instance;
    }

    /** The terms of the body's types that the member has read (term/my_read_term). */
    public void getMyReadTerm(MyReadTermBody body, ApiCallbackWrapper callback) {
        // Goes through ApiClient's singleton, so resetting TermAPI leaves that client in place.
        ApiClient.getInstance().request(body, callback);
    }

    /** The terms of the body's types, with titles and contents (term/brief_term). */
    public void searchBriefTerms(BriefTermBody body, ApiCallbackWrapper callback) {
        toSubscribe(service.briefTerm(encrypt(body)), callback);
    }

    @Override
    public void resetInstance() {
        instance = null;
    }
}
