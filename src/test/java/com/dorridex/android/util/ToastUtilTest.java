/*
 * Checks that ToastUtil.showToast builds a toast from its own layout: the latest toast has root id
 * toast_layout_root and shows the given text in tvToastContent.
 */
package com.dorridex.android.util;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import android.widget.Toast;

import com.ls.dsyh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

    @Test
    public void showToastShowsCustomToastWithTheText() {
        ToastUtil.showToast(RuntimeEnvironment.getApplication(), "hello");
        // ShadowToast records each toast shown, so the test reads the toast's view back without
        // any window.
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast.getView().findViewById(R.id.tvToastContent);
        assertEquals("hello", text.getText().toString());
        assertEquals(R.id.toast_layout_root, toast.getView().getId());
    }
}
