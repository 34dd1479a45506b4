/*
 * Video view whose measured size is whatever the parent offers, rather than a size fitted to the
 * video's aspect ratio.
 */
package com.solvoza.assignation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {

    private int defaultWidth = 480;
    private int defaultHeight = 480;

    public CustomVideoView(Context context) {
        this(context, null);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize returns the spec size for EXACTLY and AT_MOST and the fallback 0 for
        // UNSPECIFIED. A parent offering 1080 by 600 therefore gets exactly 1080 by 600, replacing
        // the size super.onMeasure computed.
        final int width = getDefaultSize(0, widthMeasureSpec);
        final int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
