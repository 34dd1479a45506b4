/*
 * Checks, in Robolectric, that ImageLoader's circle and rounded-corner loads put a drawable on the
 * view at once, before any image could arrive from the loopback address.
 */
package com.dorridex.android.util;

import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;

import com.ls.dsyh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void circleAndRoundedLoadsShowTheirPlaceholderWhileLoading() {
        // a view that is not laid out waits for its size, so only the placeholder is shown
        ImageView circle = new ImageView(RuntimeEnvironment.getApplication());
        ImageLoader.loadCircle(circle.getContext(), circle, "http://127.0.0.1/avatar.png", R.drawable.bg_default_oval, R.drawable.bg_default_oval);
        assertNotNull(circle.getDrawable());

        // A fresh view for the rounded load, so the drawable left by the first load cannot satisfy
        // the second assertion.
        ImageView rounded = new ImageView(RuntimeEnvironment.getApplication());
        ImageLoader.loadRoundedCorners(rounded.getContext(), rounded, "http://127.0.0.1/avatar.png", 6, R.drawable.bg_person_session_default, R.drawable.bg_person_session_default);
        assertNotNull(rounded.getDrawable());
    }
}
