/*
 * Callback base whose start and end hooks do nothing unless overridden.
 */
package com.solvoza.assignation.cache;

public abstract class SimpleCallback<T> {
    public void onStart(T param) {

    }

    public void onEnd(T param) {

    }
}
