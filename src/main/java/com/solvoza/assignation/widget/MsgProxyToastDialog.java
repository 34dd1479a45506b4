/*
 * Shows a title and, on confirm, requests a purchase from the stored URL. The response body is
 * parsed as JSON into MsgProxyToastResponse. If its data reports failure, an InfoDisplayActivity
 * opens with the title and URL from the response; otherwise a success toast appears. Title and URL
 * come from the arguments: initVariables reads them and bindView shows the title.
 */
package com.solvoza.assignation.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorridex.android.util.ToastUtil;
import com.ls.dsyh.R;
import com.solvoza.assignation.activity.InfoDisplayActivity;
import com.solvoza.assignation.common.SingleAssignationApplication;
import com.solvoza.assignation.util.JsonUtils;
import com.solvoza.assignation.sdk.bean.common.MsgProxyToast;
import com.solvoza.assignation.sdk.bean.common.MsgProxyToastResponse;
import com.solvoza.assignation.sdk.http.core.FileDownloader;

public class MsgProxyToastDialog extends BaseDialogFragment {
    @BindView(R.id.txtTitle)
    TextView mTxtTitle;
    private String mTitle;
    private String mUrl;

    public static MsgProxyToastDialog newInstance(String title, String url) {
        Bundle args = new Bundle();
        MsgProxyToastDialog fragment = new MsgProxyToastDialog();
        args.putString("title", title);
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindView(View v) {
        super.bindView(v);

        // Uses mTitle, so initVariables must have run before this, or the title stays empty.
        mTxtTitle.setText(mTitle);
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_msg_proxy_toast, container, false);
    }

    @Override
    protected void initVariables() {
        super.initVariables();

        // These are null if newInstance was not used, since the arguments would then be absent.
        mTitle = getArguments().getString("title");
        mUrl = getArguments().getString("url");
    }

    @OnClick(R.id.btnOk)
    public void onClick() {
        // The toasts and the activity start use the application context, because the dialog is
        // dismissed right after the download starts and may be gone when the body arrives.
        ToastUtil.showToast(SingleAssignationApplication.getInstance(), "购买中...");
        FileDownloader.getInstance().downloadPayBody(mUrl, new FileDownloader.StringCallback() {
            @Override
            public void onSuccess(String body) {
                MsgProxyToastResponse response = JsonUtils.parseJson(body, MsgProxyToastResponse.class);
                // A null parse result or null data ends silently, with no message shown.
                if (response != null) {
                    MsgProxyToast msgProxyToast = response.getData();
                    if (msgProxyToast != null) {
                        // A result that is not a success opens the page named in the response
                        // instead of showing a toast.
                        if (!msgProxyToast.isSuccess()) {
                            InfoDisplayActivity.start(SingleAssignationApplication.getInstance(), msgProxyToast.getTitle(), msgProxyToast.getUrl());
                        } else {
                            ToastUtil.showToast(SingleAssignationApplication.getInstance(), "购买成功");
                        }
                    }
                }
            }
        });
        dismiss();
    }
}
