package com.solvoza.assignation.sdk.http.core.callback;

/**
 * The HttpSubscriber a screen passes to HttpObserver when it only listens for the result: a
 * subclass implements onNext, and errors are logged by HttpSubscriber.onError
 */
public abstract class HttpResultListener<T> extends HttpSubscriber<T> {
}
