package com.solvoza.assignation.cache;

/**
 * Both hooks get every result; each implementation fills in the one it needs.
 */
public interface Callback<T> {
    void onStart(T t);

    void onEnd(T t);
}
