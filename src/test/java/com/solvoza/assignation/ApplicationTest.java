/*
 * Checks that Robolectric boots the Application named in the manifest and that
 * SingleAssignationApplication's static instance is that same object.
 */
package com.solvoza.assignation;

import static org.junit.Assert.assertSame;

import com.solvoza.assignation.common.SingleAssignationApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void applicationFromTheManifestRunsOnCreate() {
        assertSame(RuntimeEnvironment.getApplication(), SingleAssignationApplication.getInstance());
    }
}
