/*
 * Drives the pair-voting screen against the test backend. Each test signs in a user, builds the
 * activity and waits for the header to show the pair counter. It then taps one side per pair until
 * the activity finishes. The first test reads the pair list beforehand and treats entries 2i and
 * 2i+1 as the left and right members of pair i. It then polls the backend until every left-side id
 * it voted for has left that list. The second test checks that a tap after the screen finishes
 * leaves it finishing.
 */
package com.solvoza.assignation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.ls.dsyh.R;
import com.solvoza.assignation.TestBackend;
import com.solvoza.assignation.sdk.bean.response.PKUserResponse;
import com.solvoza.assignation.sdk.http.core.HttpApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The vote between pairs: each tap votes for one side and shows the next pair; the screen closes after the last. */
@RunWith(RobolectricTestRunner.class)
public class PKActivityTest {

    /**
     * Reduces users to their ids so the later membership check compares strings rather than
     * response objects.
     */
    private static List<String> ids(List<PKUserResponse> users) {
        List<String> out = new ArrayList<>();
        for (PKUserResponse user : users) {
            out.add(user.getId());
        }
        return out;
    }

    @Test
    public void votingForTheLeftOfEveryPairRecordsThoseVotesAndCloses() {
        TestBackend.registerAndSignIn(0, 30);
        List<PKUserResponse> pairs = TestBackend.call(HttpApi.getInstance()::listPkUsers);
        // Two users make one pair, and integer division drops an odd last user: for example, 5
        // users give 2 pairs.
        int count = pairs.size() / 2;
        assertTrue(count >= 2);

        Activity pk = Robolectric.buildActivity(PKActivity.class).setup().get();
        TextView title = pk.findViewById(R.id.cvHeaderTitle).findViewById(R.id.txtWidgetMiddle);
        // The counter appears only after the asynchronous load, so it is polled for up to 8000 ms
        // before the exact title is compared.
        assertTrue(TestBackend.await(() -> title.getText().toString().endsWith("(1/" + count + ")"), 8000));
        assertEquals(pk.getString(R.string.title_pk) + "(1/" + count + ")", title.getText().toString());
        assertEquals(pairs.get(0).getName(), ((TextView) pk.findViewById(R.id.txtLeftUserName)).getText().toString());
        assertEquals(pairs.get(1).getAge() + "岁", ((TextView) pk.findViewById(R.id.txtRightAge)).getText().toString());

        List<String> votedFor = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            assertFalse(pk.isFinishing());
            votedFor.add(pairs.get(2 * i).getId());
            // Alternating between the whole left frame and the left love label checks that both
            // targets vote for the left member.
            pk.findViewById(i % 2 == 0 ? R.id.fl_pk_left : R.id.txtLeftLove).performClick();
            TestBackend.await(() -> false, 0);
        }
        assertTrue(pk.isFinishing());

        // Votes reach the backend asynchronously and may land after the screen closes, so the list
        // is polled until none of the voted ids is offered any more.
        assertTrue(TestBackend.await(() -> {
            List<String> left = ids(TestBackend.call(HttpApi.getInstance()::listPkUsers));
            for (String id : votedFor) {
                if (left.contains(id)) {
                    return false;
                }
            }
            return true;
        }, 8000));
    }

    @Test
    public void aTapAfterTheLastPairIsIgnored() {
        TestBackend.registerAndSignIn(1, 27);
        Activity pk = Robolectric.buildActivity(PKActivity.class).setup().get();
        TextView title = pk.findViewById(R.id.cvHeaderTitle).findViewById(R.id.txtWidgetMiddle);
        assertTrue(TestBackend.await(() -> title.getText().toString().contains("/"), 8000));
        // Taps the right side until the screen finishes, so the test does not need to know how
        // many pairs there are.
        while (!pk.isFinishing()) {
            pk.findViewById(R.id.fl_pk_right).performClick();
            TestBackend.await(() -> false, 0);
        }
        // This extra tap lands on a finishing screen, and the following assertion checks it stays
        // that way.
        pk.findViewById(R.id.fl_pk_right).performClick();
        assertTrue(pk.isFinishing());
    }
}
