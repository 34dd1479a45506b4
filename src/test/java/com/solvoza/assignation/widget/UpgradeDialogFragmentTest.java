/*
 * Tests the app-update offer dialog built from a LoginResponse, for both a forced and an optional
 * update. DialogHost shows the fragment and returns its root view, and is released after each
 * test. The listener records cancel calls with their force flag and ok calls in calls. OK also
 * opens the download dialog on the host's activity.
 */
package com.solvoza.assignation.widget;

import static com.solvoza.assignation.widget.DialogHost.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.view.View;

import com.ls.dsyh.R;
import com.solvoza.assignation.sdk.bean.response.LoginResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A forced update can't be passed: cancel reports the force, back does nothing, OK keeps the offer up. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeDialogFragmentTest {
    private final DialogHost host = new DialogHost();
    private final List<String> calls = new ArrayList<>();

    @After
    public void tearDown() {
        host.release();
    }

    /**
     * The response must have showUpdate set and an update title. Only the force flag differs
     * between the two tests.
     */
    private UpgradeDialogFragment offer(boolean force) {
        LoginResponse response = new LoginResponse();
        response.setShowUpdate(true);
        response.setForceUpdate(force);
        response.setUpdateTitle("新版本");
        final UpgradeDialogFragment dialog = UpgradeDialogFragment.newInstance(response);
        dialog.setListener(new UpgradeDialogFragment.OnClickListenerExt() {
            @Override
            public void onCancelClicked(boolean isForceUpgrade) {
                calls.add("cancel " + isForceUpgrade);
            }

            @Override
            public void onOkClicked() {
                calls.add("ok");
                // This is why an OK click makes a ProgressDialog the latest dialog in the forced
                // test.
                dialog.showDownloadDialog(host.activity);
            }
        });
        return dialog;
    }

    @Test
    public void forcedUpdateKeepsItsForce() {
        UpgradeDialogFragment dialog = offer(true);
        View root = host.show(dialog);
        // A back press on a forced offer must leave the fragment added and log nothing. idle runs
        // any pending main-thread work first, so a delayed dismissal would still be seen.
        dialog.getDialog().onBackPressed();
        DialogHost.idle();
        assertTrue(dialog.isAdded());
        click(root, R.id.btnOk);
        assertTrue(dialog.isAdded());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        click(root, R.id.btnCancel);
        assertFalse(dialog.isAdded());
        assertEquals(Arrays.asList("ok", "cancel true"), calls);
    }

    @Test
    public void optionalUpdateIsDeclinedByBack() {
        UpgradeDialogFragment dialog = offer(false);
        host.show(dialog);
        // On an optional offer, back must close the dialog and report it through
        // onCancelClicked(false), just as a cancel would.
        dialog.getDialog().onBackPressed();
        DialogHost.idle();
        assertFalse(dialog.isAdded());
        assertEquals(Arrays.asList("cancel false"), calls);
    }
}
