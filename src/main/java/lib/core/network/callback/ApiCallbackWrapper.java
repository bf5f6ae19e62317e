/*
 * RxJava Observer that adapts an API Observable to a RequestCallback; the API classes take it for
 * toSubscribe. Each error maps to at most one failure call, and both completion and error end in
 * done(), so onFinishLoad and onRequestDone always come last.
 */
package lib.core.network.callback;

import android.content.Context;

import com.ixvovo.wmaapikit.common.ApiException;
import com.ixvovo.wmaapikit.common.IgnoreException;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Turns an API observable's events into RequestCallback calls: onStartLoad when subscribed, then
 * onRequestSuccess or onRequestFailure, then onFinishLoad and onRequestDone(tag). An ApiException
 * carries the server's rc and rm; an IgnoreException (already handled, e.g. an expired session)
 * reports no failure.
 */
public class ApiCallbackWrapper<T> implements Observer<T> {

    private final Context context;
    private final RequestCallback<T> callback;

    public ApiCallbackWrapper(Context context, RequestCallback<T> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        callback.onStartLoad();
    }

    @Override
    public void onNext(T t) {
        callback.onRequestSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // Server errors are not network errors: they report false with the server's code.
        // IOException and HttpException count as network errors with an empty code, and any other
        // error except IgnoreException reports its toString.
        if (e instanceof ApiException) {
            callback.onRequestFailure(false, ((ApiException) e).getCode(), e.getMessage());
        } else if (e instanceof IOException || e instanceof HttpException) {
            callback.onRequestFailure(true, "", e.getMessage());
        } else if (!(e instanceof IgnoreException)) {
            callback.onRequestFailure(false, "", String.valueOf(e));
        }
        done();
    }

    @Override
    public void onComplete() {
        done();
    }

    private void done() {
        callback.onFinishLoad();
        // The tag is the callback's runtime class name, so an anonymous callback reports a name
        // such as "data.point.info.cache.PointInformationCacheManager$1".
        callback.onRequestDone(callback.getClass().getName());
    }
}
