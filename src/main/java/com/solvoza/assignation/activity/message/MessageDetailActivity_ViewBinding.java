/*
 * Binds the views of a MessageDetailActivity layout to the activity's fields and sends clicks on
 * five of them to the activity's single onClick(View). The constructor looks up each view under
 * the given source by resource id and casts it to the field's type. It also keeps the clickable
 * views in private fields so that unbind can later remove their listeners. unbind works once: it
 * nulls the target's view fields, removes the listeners and drops the target, and a second call
 * throws IllegalStateException.
 */
package com.solvoza.assignation.activity.message;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ls.dsyh.R;
import com.solvoza.assignation.widget.EmojiView;
import com.solvoza.assignation.widget.HeaderTitleV2;

public class MessageDetailActivity_ViewBinding<T extends MessageDetailActivity> implements Unbinder {
    /**
     * Held until unbind sets it to null; the null is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Each of these private view fields holds a click source only so that unbind can remove its
     * listener.
     */
    private View viewEdtTxtContent;

    private View viewImgEmoji;

    private View viewTxtSend;

    private View viewLlContainerMsgProxyUsageStatus;

    private View viewTxtReplay;

    @UiThread
    public MessageDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if the id is missing under source or the view has another
        // type, and the message names the field, so a mismatched layout fails at bind time.
        target.mCvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.cvHeaderTitle, "field 'mCvHeaderTitle'", HeaderTitleV2.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
        // The edit field is both a bound field and a click source, so it is found once as a plain
        // View and then cast; the same reference is then kept for unbind.
        view = Utils.findRequiredView(source, R.id.edtTxtContent, "field 'mEdtTxtContent' and method 'onClick'");
        target.mEdtTxtContent = Utils.castView(view, R.id.edtTxtContent, "field 'mEdtTxtContent'", EditText.class);
        viewEdtTxtContent = view;
        // The debouncing listener ignores a click that arrives while another is still being
        // handled. All five listeners call the same onClick, which must tell the sources apart by
        // the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEmojiView = Utils.findRequiredViewAsType(source, R.id.cvEmojiView, "field 'mEmojiView'", EmojiView.class);
        view = Utils.findRequiredView(source, R.id.imgEmoji, "field 'mImgEmoji' and method 'onClick'");
        target.mImgEmoji = Utils.castView(view, R.id.imgEmoji, "field 'mImgEmoji'", ImageView.class);
        viewImgEmoji = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtSend, "field 'mTxtSend' and method 'onClick'");
        target.mTxtSend = Utils.castView(view, R.id.txtSend, "field 'mTxtSend'", TextView.class);
        viewTxtSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_container_msg_proxy_usage_status, "field 'mLlContainerMsgProxyUsageStatus' and method 'onClick'");
        target.mLlContainerMsgProxyUsageStatus = Utils.castView(view, R.id.ll_container_msg_proxy_usage_status, "field 'mLlContainerMsgProxyUsageStatus'", LinearLayout.class);
        viewLlContainerMsgProxyUsageStatus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRlContainerReplay = Utils.findRequiredViewAsType(source, R.id.rl_container_replay, "field 'mRlContainerReplay'", RelativeLayout.class);
        target.mRlContainerTextView = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainerTextView'", RelativeLayout.class);
        target.mImgUseProxyHint = Utils.findRequiredViewAsType(source, R.id.img_use_proxy_hint, "field 'mImgUseProxyHint'", ImageView.class);
        // txtReplay has no field on the target and is only wired to onClick, so unbind clears its
        // listener but no target field.
        view = Utils.findRequiredView(source, R.id.txtReplay, "method 'onClick'");
        viewTxtReplay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since the last step below sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCvHeaderTitle = null;
        target.mRecyclerView = null;
        target.mEdtTxtContent = null;
        target.mEmojiView = null;
        target.mImgEmoji = null;
        target.mTxtSend = null;
        target.mLlContainerMsgProxyUsageStatus = null;
        target.mRlContainerReplay = null;
        target.mRlContainerTextView = null;
        target.mImgUseProxyHint = null;

        // Removing the listeners matters because each anonymous listener holds the target
        // activity.
        viewEdtTxtContent.setOnClickListener(null);
        viewEdtTxtContent = null;
        viewImgEmoji.setOnClickListener(null);
        viewImgEmoji = null;
        viewTxtSend.setOnClickListener(null);
        viewTxtSend = null;
        viewLlContainerMsgProxyUsageStatus.setOnClickListener(null);
        viewLlContainerMsgProxyUsageStatus = null;
        viewTxtReplay.setOnClickListener(null);
        viewTxtReplay = null;

        // From here on the binding holds no views and no target.
        this.target = null;
    }
}
