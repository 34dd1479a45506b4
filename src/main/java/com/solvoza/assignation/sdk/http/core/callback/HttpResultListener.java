package com.solvoza.assignation.sdk.http.core.callback;

/**
 * An HttpSubscriber for the chat screen's requests; only onNext must be implemented.
 */
public abstract class HttpResultListener<T> extends HttpSubscriber<T> {
}
