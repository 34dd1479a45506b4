/*
 * Confirmation dialog that, on submit, opens an InfoDisplayActivity with the title and URL from
 * its arguments and sends a payIntercept request. Cancel and submit both close the dialog.
 * onCreate reads the arguments before the view exists, and onCreateView inflates the layout and
 * binds both buttons. dismiss and show fall back to calls that tolerate state loss.
 */
package com.solvoza.assignation.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.ls.dsyh.R;
import com.solvoza.assignation.activity.InfoDisplayActivity;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.sdk.http.core.callback.HttpObserver;
import com.solvoza.assignation.sdk.http.core.callback.HttpSubscriber;

public class OncePayDialog extends DialogFragment {

    private String extraTitle;
    private String extraUrl;

    /**
     * The URL comes first and is stored under "url", then the title under "title".
     */
    public static OncePayDialog newInstance(String webUrl, String title) {
        Bundle bundle = new Bundle();
        OncePayDialog fragment = new OncePayDialog();
        bundle.putString("url", webUrl);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void dismiss() {
        try {
            // Works after the host has saved its state; if it throws, the exception is logged and
            // plain dismiss is tried.
            super.dismissAllowingStateLoss();
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
            super.dismiss();
        }
    }

    @OnClick({R.id.btnCancel, R.id.btnSubmit,})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;

            case R.id.btnSubmit:
                // Both values must be non-empty; otherwise submit only closes the dialog, without
                // opening a page or sending the report.
                if (!TextUtils.isEmpty(extraTitle) && !TextUtils.isEmpty(extraUrl)) {
                    InfoDisplayActivity.start(getContext(), extraTitle, extraUrl);
                    // Sent after the activity starts; an empty onNext means the response is never
                    // used.
                    payIntercept();
                }
                dismiss();

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, so the values are set before the view exists and before any click.
        extraUrl = getArguments().getString("url");
        extraTitle = getArguments().getString("title");
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AgePickerTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_dialog_once_pay, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
    /**
     * 上报服务器，结果不处理
     */
    protected void payIntercept() {
        HttpApi.getInstance().payIntercept(new HttpObserver<String>(new HttpSubscriber<String>() {
            @Override
            public void onNext(String o) {

            }
        }));
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            if (!this.isAdded()) {
                // Skipped when already added, so repeated calls do not add the dialog twice.
                super.show(manager, tag);
            }
        } catch (IllegalStateException e) {
            // super.show commits a transaction that throws IllegalStateException once state is
            // saved; the retry adds the dialog with commitAllowingStateLoss under the same tag, if
            // it is still not added.
            if (!this.isAdded()) {
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
            }
        }
    }
}
