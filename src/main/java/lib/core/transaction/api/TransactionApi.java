/*
 * Transaction calls: each method builds the Retrofit service, encrypts its body and subscribes the
 * call with the caller's ApiCallbackWrapper.
 */
package lib.core.transaction.api;

import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;
import com.ixvovo.mmrmtransactionapi.model.backend.TransactionDetailBody;
import com.ixvovo.mmrmtransactionapi.model.backend.TransactionDetailResponse;
import com.ixvovo.mmrmtransactionapi.model.backend.TransactionHistoryBody;
import com.ixvovo.mmrmtransactionapi.model.backend.TransactionHistoryResponse;

import io.reactivex.Observable;
import lib.core.network.callback.ApiCallbackWrapper;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The transaction module's API: a member's transactions page by page, and one in full. */
public class TransactionApi extends MMRMBase_API {

    /**
     * Not volatile; getInstance is synchronized as a whole instead, so every call takes the class
     * lock.
     */
    private static TransactionApi instance;

    interface Service {
        @POST("transaction/transaction_history")
        Observable<TransactionHistoryResponse> getTransactionHistory(@Body GeneralSignBody body);

        @POST("transaction/transaction_detail")
        Observable<TransactionDetailResponse> getTransactionDetail(@Body GeneralSignBody body);
    }

    public static synchronized TransactionApi getInstance() {
        if (instance == null) {
            instance = new TransactionApi();
        }
        return instance;
    }

    private Service service() {
        // Built anew on every call rather than kept in a field, so each request uses whatever
        // retrofitBuilder returns at that moment.
        return retrofitBuilder().build().create(Service.class);
    }

    public void getTransactionHistory(TransactionHistoryBody body, ApiCallbackWrapper callback) {
        toSubscribe(service().getTransactionHistory(encrypt(body)), callback);
    }

    public void getTransactionDetail(TransactionDetailBody body, ApiCallbackWrapper callback) {
        toSubscribe(service().getTransactionDetail(encrypt(body)), callback);
    }

    @Override
    public void resetInstance() {
        // The next getInstance creates a new instance; since the service is never stored, nothing
        // else is dropped.
        instance = null;
    }
}
