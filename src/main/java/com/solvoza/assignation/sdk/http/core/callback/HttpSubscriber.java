/*
 * Callback base for one HTTP call: subclasses must handle the data, errors are only logged by
 * default, and start and completion do nothing unless overridden.
 */
package com.solvoza.assignation.sdk.http.core.callback;

import com.orhanobut.logger.Logger;
import com.solvoza.assignation.sdk.http.core.error.ApiException;

public abstract class HttpSubscriber<T> {

    public abstract void onNext(T data);

    public void onError(ApiException e) {

        Logger.e(e.getMessage());

    }

    public void onCompleted() {

    }

    public void onHttpStart() {

    }
}
