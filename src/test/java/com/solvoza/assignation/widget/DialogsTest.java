/*
 * Checks one behavior each of the remaining dialogs and the suggestion popup: which button posts
 * on the bus, what reaches a listener and whether the dialog closes. Every dialog is shown through
 * a DialogHost that is created with the test instance. calls collects listener invocations as
 * strings and host.posts collects the bus tags, and each test compares them against the exact
 * expected sequence. JUnit builds a new instance per test, so each test gets a fresh host, and
 * tearDown unregisters it from RxBus.
 */
package com.solvoza.assignation.widget;

import static com.solvoza.assignation.widget.DialogHost.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ls.dsyh.R;
import com.solvoza.assignation.sdk.bean.common.ProfileInfoLeftNode;
import com.solvoza.assignation.sdk.bean.common.SuggestQuestionItem;
import com.solvoza.assignation.sdk.bean.response.GetPayInfoResponse;
import com.solvoza.assignation.sdk.bean.response.entity.ProductEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rule each of the other dialogs holds. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Built with the field, so its activity exists before any test method runs.
     */
    private final DialogHost host = new DialogHost();
    private final List<String> calls = new ArrayList<>();

    @After
    public void tearDown() {
        host.release();
    }

    @Test
    public void confirmPostsSixOnlyOnOk() {
        ConfirmDialogFragment cancelled = ConfirmDialogFragment.newInstance("first", "second");
        click(host.show(cancelled), R.id.btnCancel);
        // Cancel closes the dialog without posting.
        assertFalse(cancelled.isAdded());
        click(host.show(ConfirmDialogFragment.newInstance("first", "second")), R.id.btnOk);
        // Only the second dialog's OK posts, so exactly one tag 6 is recorded.
        assertEquals(Arrays.asList("6"), host.posts);
    }

    @Test
    public void nicknameIsCutToTheMaximumAndWrittenOnOk() {
        ProfileInfoLeftNode node = new ProfileInfoLeftNode();
        View root = host.show(ModifyDialogFragment.newInstance(node, 7, 2));
        ((EditText) root.findViewById(R.id.edtInditifer)).setText("一二三四五六七八九");
        // Nine characters are typed but the counter reads 7/7, so the text is cut to the maximum
        // of 7 as it is entered.
        assertEquals("7/7", ((TextView) root.findViewById(R.id.txtRight)).getText().toString());
        click(root, R.id.btnOk);
        // OK writes the cut text into the node and posts tag 8.
        assertEquals("一二三四五六七", node.nickName);
        assertEquals(Arrays.asList("8"), host.posts);
    }

    @Test
    public void exitLeavesClosingToItsListener() {
        ExitDialog dialog = ExitDialog.newInstance();
        dialog.setExitDialogListener(new ExitDialog.ExitDialogListener() {
            @Override
            public void onExit() {
                calls.add("exit");
            }
        });
        View root = host.show(dialog);
        click(root, R.id.btnSubmit);
        // Submit calls onExit but leaves the dialog open; closing is left to the listener.
        assertTrue(dialog.isAdded());
        click(root, R.id.btnCancel);
        // Cancel closes the dialog without calling onExit.
        assertFalse(dialog.isAdded());
        assertEquals(Arrays.asList("exit"), calls);
    }

    @Test
    public void protocolReportsTheChoiceAndCloses() {
        MsgProxySendProtocolDialog dialog = MsgProxySendProtocolDialog.newInstance();
        dialog.setListener(new MsgProxySendProtocolDialog.IClickListener() {
            @Override
            public void clickWho(boolean confirm) {
                calls.add("use " + confirm);
            }
        });
        click(host.show(dialog), R.id.txt_use);
        // The use option reports true and dismisses the dialog.
        assertFalse(dialog.isAdded());
        assertEquals(Arrays.asList("use true"), calls);
    }

    @Test
    public void buyConfirmCallsItsListenerOnOk() {
        BuyPhotoAndVideoDialogFragment dialog = BuyPhotoAndVideoDialogFragment.newInstance();
        dialog.setListener(new BaseDialogFragment.OnClickListener() {
            @Override
            public void onOkClicked() {
                calls.add("ok");
            }
        });
        click(host.show(dialog), R.id.btnOk);
        assertEquals(Arrays.asList("ok"), calls);
    }

    /**
     * Each product's URLs carry its id, so a recorded URL shows which product and which pay type
     * were chosen.
     */
    private static ProductEntity product(String id) {
        ProductEntity product = new ProductEntity();
        product.setRewardValue("product " + id);
        product.setWeixinUrl("wx-" + id);
        product.setAlipayUrl("ali-" + id);
        return product;
    }

    @Test
    public void payHandsOnTheChosenProductsUrlForThePayType() {
        GetPayInfoResponse info = new GetPayInfoResponse();
        info.setShow(true);
        info.setProducts(Arrays.asList(product("1"), product("2")));
        PayFragmentDialog dialog = PayFragmentDialog.newInstance(info);
        dialog.setListener(new PayFragmentDialog.onClickListener() {
            @Override
            public void onClick(int payType, String url) {
                calls.add(payType + " " + url);
            }
        });
        View root = host.show(dialog);
        // Paying with the default choices records type 0 and the first product's first URL.
        click(root, R.id.btnPay);
        root = host.show(dialog);
        ((RadioGroup) root.findViewById(R.id.rgProducts)).check(2);
        // check(2) selects the radio button whose id is 2, which the result shows is the second
        // product; the other pay button then switches to type 1 and that product's second URL.
        click(root, R.id.rbAlipay);
        click(root, R.id.btnPay);
        assertEquals(Arrays.asList("0 wx-1", "1 ali-2"), calls);
    }

    @Test
    public void vipCallOfferReportsOkAndCancel() {
        VideoVipToastDialogFragment.ExitDialogListener listener = new VideoVipToastDialogFragment.ExitDialogListener() {
            @Override
            public void onCancelClicked() {
                calls.add("cancel");
            }

            @Override
            public void onOkClicked(String sessionId, String phone) {
                calls.add("ok");
            }
        };
        // A fresh dialog for the cancel path, with the same listener, so calls records OK and then
        // cancel in order.
        VideoVipToastDialogFragment dialog = VideoVipToastDialogFragment.newInstance("开通会员", "http://pay", 0);
        dialog.setExitDialogListener(listener);
        View root = host.show(dialog);
        assertEquals("开通会员", ((TextView) root.findViewById(R.id.txtTitle)).getText().toString());
        click(root, R.id.btnOk);
        dialog = VideoVipToastDialogFragment.newInstance("开通会员", "http://pay", 0);
        dialog.setExitDialogListener(listener);
        host.show(dialog);
        // Cancelling the underlying Dialog must reach onCancelClicked.
        dialog.getDialog().cancel();
        DialogHost.idle();
        assertEquals(Arrays.asList("ok", "cancel"), calls);
    }

    @Test
    public void suggestedAnswerIsPostedAndTheFirstDeclinesAndCloses() {
        SuggestPopWidget widget = new SuggestPopWidget(host.activity);
        SuggestQuestionItem item = new SuggestQuestionItem();
        item.question = "你更喜欢猫还是狗？";
        // The first answer is the one that declines.
        item.answers = Arrays.asList("跳过", "猫", "狗");
        widget.show(item);
        LinearLayout answers = (LinearLayout) widget.findViewById(R.id.llAnswers);
        // Tapping the third answer posts the item on tag 7 with position 2 and leaves the popup
        // shown.
        answers.getChildAt(2).performClick();
        assertEquals(2, ((SuggestQuestionItem) host.posted.get(0)).position);
        assertTrue(widget.isShow);
        // The first answer also posts on tag 7, and it hides the widget as well.
        answers.getChildAt(0).performClick();
        assertFalse(widget.isShow);
        assertEquals(View.GONE, widget.getVisibility());
        assertEquals(Arrays.asList("7", "7"), host.posts);
    }
}
