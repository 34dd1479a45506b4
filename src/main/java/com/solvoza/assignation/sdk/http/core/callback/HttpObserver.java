/*
 * Adapts an RxJava 2 Observer to an HttpSubscriber. Each item and the completion signal pass
 * straight through, and every error is turned into an ApiException before it reaches the
 * subscriber, so callers handle a single error type.
 */
package com.solvoza.assignation.sdk.http.core.callback;

import com.ls.dsyh.R;
import com.solvoza.assignation.common.SingleAssignationApplication;
import com.solvoza.assignation.sdk.http.core.error.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;

public class HttpObserver<T> implements Observer<T> {

    /**
     * Must not be null, because each signal is forwarded to it without a check.
     */
    private HttpSubscriber<T> subscriber;

    public HttpObserver(HttpSubscriber<T> subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        subscriber.onNext(t);
    }

    @Override
    public void onError(Throwable e) {

        // Every error reaches the subscriber as an ApiException
        if (e instanceof ApiException) {
            subscriber.onError((ApiException) e);
        } else if (e instanceof UnknownHostException) {
            // A failed host lookup becomes code -1 with a message from the app's string resources
            // instead of the exception's own text.
            subscriber.onError(new ApiException(-1,
                    SingleAssignationApplication.getInstance().getString(R.string.error_unknow_host)));
        } else {
            // Any other failure (a timeout, a refused connection, an unreadable answer) keeps its
            // own message
            subscriber.onError(new ApiException(-1, e.getMessage()));
        }

    }

    @Override
    public void onComplete() {
        subscriber.onCompleted();
    }
}
