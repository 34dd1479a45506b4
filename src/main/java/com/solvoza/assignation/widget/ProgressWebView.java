/*
 * Adds a 3dp horizontal ProgressBar as a child at the top-left of the WebView and drives it by
 * polling getProgress() every 100 ms on the view's message queue. loadUrl(String) shows the bar
 * and starts the poll, the poll hides the bar once progress reaches 100, and detaching from the
 * window stops it. Only this loadUrl overload starts the bar.
 */
package com.solvoza.assignation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * WebView with a thin progress bar along its top while a page loads. The bar follows
 * getProgress(), so it keeps working whatever WebChromeClient the screen sets.
 */
public class ProgressWebView extends WebView {
    private static final long POLL_MILLIS = 100;

    private final ProgressBar mProgressBar;
    /**
     * Reposts itself until progress reaches 100; with loadUrl clearing old posts first, one load
     * keeps at most one pending callback.
     */
    private final Runnable mPoll = new Runnable() {
        @Override
        public void run() {
            int progress = getProgress();
            mProgressBar.setProgress(progress);
            if (progress >= 100) {
                mProgressBar.setVisibility(View.GONE);
            } else {
                postDelayed(this, POLL_MILLIS);
            }
        }
    };

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        int height = (int) (3 * getResources().getDisplayMetrics().density);
        // Placed at x 0, y 0 with AbsoluteLayout params, since WebView positions its children
        // absolutely.
        addView(mProgressBar, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, height, 0, 0));
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        // Cancels any poll left from an earlier load before posting a new one, so two quick loads
        // don't run two polls.
        removeCallbacks(mPoll);
        mProgressBar.setProgress(0);
        mProgressBar.setVisibility(View.VISIBLE);
        post(mPoll);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the poll so it does not keep reposting once the view leaves the window.
        removeCallbacks(mPoll);
        super.onDetachedFromWindow();
    }
}
