package com.solvoza.assignation.widget;

import android.os.CountDownTimer;

/**
 * Countdown for a resend button: start() runs it, the Callback gets the seconds left on every
 * tick and onFinish at the end, and isStop() is true until it starts and again once it finishes.
 */
public class TextCounter {

    public interface Callback {
        void onFinish();

        void onTick(int second);
    }

    private final CountDownTimer mTimer;
    private boolean mStop = true;
    private Callback mCallback;

    public TextCounter(long millisInFuture, long countDownInterval) {
        mTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mCallback != null) {
                    mCallback.onTick(Math.round(millisUntilFinished / 1000f));
                }
            }

            @Override
            public void onFinish() {
                mStop = true;
                if (mCallback != null) {
                    mCallback.onFinish();
                }
            }
        };
    }

    public boolean isStop() {
        return mStop;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void start() {
        mStop = false;
        mTimer.start();
    }
}
