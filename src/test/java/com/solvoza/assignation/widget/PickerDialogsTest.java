/*
 * Checks each picker dialog by clicking its arrow buttons through a DialogHost and pressing OK,
 * then reading what reached its listener or was written into the profile node it was given. values
 * collects listener output as strings and host.posts records bus tags, and each is compared
 * against an exact list. Some tests recreate the activity or step one column and then another,
 * checking that the stepped age or day survives.
 */
package com.solvoza.assignation.widget;

import static com.solvoza.assignation.widget.DialogHost.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ls.dsyh.R;
import com.solvoza.assignation.sdk.bean.common.ProfileInfoLeftNode;
import com.solvoza.assignation.sdk.bean.common.ProfileInfoRightNode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each picker hands back the value stepped to with its arrows. */
@RunWith(RobolectricTestRunner.class)
public class PickerDialogsTest {
    private final DialogHost host = new DialogHost();
    private final List<String> values = new ArrayList<>();

    @After
    public void tearDown() {
        host.release();
    }

    @Test
    public void agePickerReportsTheAgeNotTheIndex() {
        AgePickerDialog dialog = AgePickerDialog.newInstance();
        dialog.setListener(ageListener());
        View root = host.show(dialog);
        // Two steps down report age 26, which is the age value rather than a list index.
        click(root, R.id.imgDown, 2);
        click(root, R.id.btnOk);
        assertEquals(Arrays.asList("age 26"), values);
    }

    @Test
    public void pickersCloseOnATouchAboveTheirPanelOnly() {
        assertTrue(host.closesOnATouchAboveItsPanelOnly(AgePickerDialog.newInstance()));
        assertTrue(host.closesOnATouchAboveItsPanelOnly(AgeLevelPickerDialog.newInstance(AgeLevelPickerDialog.Type.AGE, 5, 3)));
        assertTrue(host.closesOnATouchAboveItsPanelOnly(BirthdayPickerDialog.newInstance(new ProfileInfoLeftNode(), "1990-5-20")));
    }

    @Test
    public void agePickerKeepsTheSteppedAgeWhenItsActivityIsRecreated() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Shown on a controller's activity, since recreate is called on the controller.
        AgePickerDialog.newInstance().show(controller.get().getSupportFragmentManager(), "age");
        DialogHost.idle();
        click(controller.get().getSupportFragmentManager().findFragmentByTag("age").getView(), R.id.imgDown, 2);
        controller.recreate();
        DialogHost.idle();
        AgePickerDialog restored = (AgePickerDialog) controller.get().getSupportFragmentManager().findFragmentByTag("age");
        // The restored instance gets a listener set here, and the age stepped before recreation
        // must still give 26.
        restored.setListener(ageListener());
        click(restored.getView(), R.id.btnOk);
        assertEquals(Arrays.asList("age 26"), values);
    }

    @Test
    public void ageLevelPickerRebuildsTheMaxRangeFromTheNewMin() {
        final AgeLevelPickerDialog dialog = AgeLevelPickerDialog.newInstance(AgeLevelPickerDialog.Type.AGE, 5, 3);
        dialog.setOnCompleteListener(new AgeLevelPickerDialog.OnCompleteListener() {
            @Override
            public void onComplete(AgeLevelPickerDialog.Type type, int minAge, int maxAge) {
                // onComplete passes indexes, so the values are read from the dialog's arrays as
                // they stand at OK.
                values.add(type + " " + dialog.getMinArray()[minAge] + "-" + dialog.getMaxArray()[maxAge]);
            }
        });
        View root = host.show(dialog);
        // Moving the minimum rebuilds the max range from the new minimum; one step on each then
        // gives 23-27.
        click(root, R.id.imgMinAgeDown);
        click(root, R.id.imgMaxAgeDown);
        click(root, R.id.btnOk);
        assertEquals(Arrays.asList("AGE 23-27"), values);
    }

    @Test
    public void birthdayPickerWritesDateSignAndAgeIntoTheNode() {
        ProfileInfoLeftNode node = new ProfileInfoLeftNode();
        View root = host.show(BirthdayPickerDialog.newInstance(node, "1990-5-20"));
        // One day down from the 20th gives the 21st; OK writes the zero-padded date, the sign for
        // that date and the age.
        click(root, R.id.imgDayDown);
        click(root, R.id.btnOk);
        assertEquals("1990-05-21", node.birth);
        assertEquals("双子座", node.constellation);
        // The age is only bounded below, since it depends on today's date.
        assertTrue(node.age >= 35);
        assertEquals(Arrays.asList("8"), host.posts);
    }

    @Test
    public void birthdayPickerKeepsTheChosenDayWhenTheMonthChanges() {
        ProfileInfoLeftNode node = new ProfileInfoLeftNode();
        View root = host.show(BirthdayPickerDialog.newInstance(node, "1990-5-20"));
        click(root, R.id.imgDayDown);
        // The day is chosen first, and the month step must keep 21 rather than reset it.
        click(root, R.id.imgMonthDown);
        click(root, R.id.btnOk);
        assertEquals("1990-06-21", node.birth);
    }

    @Test
    public void birthdayPickerKeepsTheLastDayOfTheMonthWhenTheMonthChanges() {
        ProfileInfoLeftNode node = new ProfileInfoLeftNode();
        // With null the picker opens on its own default; one step up on day and month must end on
        // 1972-12-31, the last day of the month.
        View root = host.show(BirthdayPickerDialog.newInstance(node, null));
        click(root, R.id.imgDayUp);
        click(root, R.id.imgMonthUp);
        click(root, R.id.btnOk);
        assertEquals("1972-12-31", node.birth);
    }

    @Test
    public void birthdayPickerOpensOnTheBirthdayItWrote() {
        ProfileInfoLeftNode node = new ProfileInfoLeftNode();
        // Opens on the zero-padded form the picker itself writes, and OK without any step must
        // write it back unchanged.
        View root = host.show(BirthdayPickerDialog.newInstance(node, "1990-05-21"));
        click(root, R.id.btnOk);
        assertEquals("1990-05-21", node.birth);
    }

    @Test
    public void singlePickerReportsPositionAndLevelOfTheFilter() {
        final SinglePickerDialog dialog = SinglePickerDialog.newInstance(SinglePickerDialog.Type.INCOME, "2000-5000元");
        dialog.setListener(new SinglePickerDialog.IPickerDialogListener() {
            @Override
            public void onCancel() {
                values.add("cancel");
            }

            @Override
            public void onValue(SinglePickerDialog.Type type, int position, int value) {
                // position indexes getDataSource, and value is the level reported alongside it, 3
                // for the entry after the opening one.
                values.add(type + " " + dialog.getDataSource()[position] + " " + value);
            }
        });
        View root = host.show(dialog);
        click(root, R.id.imgDown);
        click(root, R.id.btnOk);
        assertEquals(Arrays.asList("INCOME 5000-10000元 3"), values);
    }

    @Test
    public void singleUnitPickerWritesLeftAndRightNodeFields() {
        ProfileInfoLeftNode left = new ProfileInfoLeftNode();
        left.height = 170;
        View root = host.show(SingleUnitPickerDialog.newInstance(left, SingleUnitPickerDialog.Type.HEIGHT, "170"));
        // One step down raises the height by one, from 170 to 171.
        click(root, R.id.imgDown);
        click(root, R.id.btnOk);
        assertEquals(Integer.valueOf(171), left.height);

        ProfileInfoRightNode right = new ProfileInfoRightNode();
        root = host.show(SingleUnitPickerDialog.newInstance(right, SingleUnitPickerDialog.Type.EDUCATION, "本科"));
        // One step up from 本科 gives education id 1, written as both the id and the text 大专.
        click(root, R.id.imgUp);
        click(root, R.id.btnOk);
        assertEquals(Integer.valueOf(1), right.educationId);
        assertEquals("大专", right.educationStr);
        // The left node's change posts tag 8 and the right node's change posts tag 9.
        assertEquals(Arrays.asList("8", "9"), host.posts);
    }

    /**
     * Shared by both age tests so they record results in the same format.
     */
    private AgePickerDialog.IAgePickerDialogListener ageListener() {
        return new AgePickerDialog.IAgePickerDialogListener() {
            @Override
            public void onCancel() {
                values.add("cancel");
            }

            @Override
            public void onValue(int age) {
                values.add("age " + age);
            }
        };
    }
}
