/*
 * Checks that each pay dialog starts InfoDisplayActivity with the title and url extras it was
 * given, or with the title from the backend's reply in the proxy purchase case, and that the like
 * card sends a greeting. TestBackend is started before each test. Started activities are read from
 * the host activity's shadow, or from the application's once the dialog has closed. Waits go
 * through TestBackend.await because some pages open only after a reply arrives.
 */
package com.solvoza.assignation.widget;

import static com.solvoza.assignation.widget.DialogHost.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ls.dsyh.R;
import com.solvoza.assignation.TestBackend;
import com.solvoza.assignation.activity.InfoDisplayActivity;
import com.solvoza.assignation.sdk.bean.common.UrlGroupList;
import com.solvoza.assignation.sdk.bean.response.FateNearByResponse;
import com.solvoza.assignation.sdk.bean.response.LoginResponse;
import com.solvoza.assignation.sdk.bean.response.UrlItem;
import com.solvoza.assignation.sdk.http.core.HttpApi;

import io.reactivex.Observer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The dialogs that lead to a pay page open the page they were given, and the like card greets. */
@RunWith(RobolectricTestRunner.class)
public class PageDialogsTest {
    private DialogHost host;

    @Before
    public void setUp() {
        TestBackend.start();
        host = new DialogHost();
    }

    @After
    public void tearDown() {
        host.release();
    }

    /** The page a dialog opened, from its activity or (after it closed) the application. */
    private Intent awaitPage() {
        final Intent[] started = new Intent[1];
        // The lambda keeps the first intent found across polls and stops polling once one is set.
        TestBackend.await(() -> started[0] != null || (started[0] = next()) != null, 5000);
        // Each dialog here must open InfoDisplayActivity.
        assertEquals(InfoDisplayActivity.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    private Intent next() {
        Intent intent = shadowOf(host.activity).getNextStartedActivity();
        // Falls back to the application when the host activity has recorded no start.
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertPage(String title, String url, Intent intent) {
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(url, intent.getStringExtra("url"));
    }

    private static UrlItem item(String n) {
        UrlItem item = new UrlItem();
        item.title = "title " + n;
        item.url = "http://pay/" + n;
        item.titleDesc = "desc " + n;
        return item;
    }

    @Test
    public void choosePayOpensTheCheckedEntry() {
        UrlGroupList list = new UrlGroupList();
        list.group = new ArrayList<>(Arrays.asList(item("1"), item("2"), item("3")));
        View root = host.show(EmailPayChooseDialog.newInstance(list));
        // The second radio button is labelled with the second entry's description.
        assertEquals("desc 2", ((TextView) root.findViewById(R.id.rbLevelTwo)).getText().toString());
        // Checking the third level makes submit open the third entry's page.
        click(root, R.id.rbLevelThree);
        click(root, R.id.btnSubmit);
        assertPage("title 3", "http://pay/3", awaitPage());
    }

    @Test
    public void recommendShowsItsTextAndOpensItsPage() {
        View root = host.show(EmailPayRecommendDialog.newInstance("写信包月", "http://pay/79", "包月"));
        assertEquals("写信包月", ((TextView) root.findViewById(R.id.txtTitle)).getText().toString());
        click(root, R.id.btnSubmit);
        assertPage("包月", "http://pay/79", awaitPage());
    }

    @Test
    public void oncePayOpensItsPage() {
        // A signed-in member is set up before the dialog opens.
        TestBackend.registerAndSignIn(0, 30);
        click(host.show(OncePayDialog.newInstance("http://pay/once", "查看联系方式")), R.id.btnSubmit);
        assertPage("查看联系方式", "http://pay/once", awaitPage());
    }

    @Test
    public void proxyPurchaseThatFailsOpensThePageFromTheReply() {
        String url = "http://127.0.0.1:" + TestBackend.start().port() + "/pay/svip";
        click(host.show(MsgProxyToastDialog.newInstance("开通收信宝后，消息将以短信代发给对方", url)), R.id.btnOk);
        // The title asserted comes from the backend's reply, not from the text passed to the
        // dialog.
        assertEquals("开通收信宝", awaitPage().getStringExtra("title"));
    }

    @Test
    public void likeGreetsTheMember() {
        final LoginResponse other = TestBackend.register(1, 25);
        // other is only registered, so the like is sent from the member signed in here.
        TestBackend.registerAndSignIn(0, 30);
        FateNearByResponse member = new FateNearByResponse();
        member.setUid(other.getId());
        member.setNickName("小美");
        member.setAge(25);
        View root = host.show(ChooseLikeDialog.newInstance(member));
        assertEquals("25岁", ((TextView) root.findViewById(R.id.txtAge)).getText().toString());
        click(root, R.id.img_like);
        // A condition that never holds makes await simply wait one second for the like's request
        // to go out.
        TestBackend.await(() -> false, 1000);
        // A second greeting is answered as one already made.
        String again = TestBackend.call(new TestBackend.Request<String>() {
            @Override
            public void send(Observer<String> observer) {
                HttpApi.getInstance().greeting(observer, other.getId(), "FJ");
            }
        });
        // The reply to a second greeting shows that the like already greeted; the reply is also
        // the failure message.
        assertTrue(again, again.contains("打过招呼"));
    }
}
