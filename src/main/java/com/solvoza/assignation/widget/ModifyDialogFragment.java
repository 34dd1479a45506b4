/*
 * Shows a text-entry dialog with a live "count/max" character counter, and on confirm writes the
 * entered text into the node's nickName when the node is a ProfileInfoLeftNode. newInstance stores
 * the node and both limits in the arguments, and onCreateView reads them back. onCreateView binds
 * the views with ButterKnife and only then attaches the text watcher, because the watcher uses
 * both the bound views and mMaxSize. The watcher cuts input longer than mMaxSize and redraws the
 * counter through setText. dismiss and show fall back to calls that tolerate state loss, so the
 * dialog can still open or close after the host has saved its state.
 */
package com.solvoza.assignation.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.dorridex.android.util.ToastUtil;
import com.ls.dsyh.R;
import com.solvoza.assignation.rxbus.RxBus;
import com.solvoza.assignation.sdk.bean.common.ProfileInfoLeftNode;

import java.io.Serializable;

public class ModifyDialogFragment extends DialogFragment {
    @BindView(R.id.txtRight)
    TextView mTxtRight;
    @BindView(R.id.edtInditifer)
    EditText mEdtInditifer;

    /**
     * Upper character limit, also used as the counter's denominator; it is set from the arguments
     * in onCreateView and is 0 until then.
     */
    private int mMaxSize;
    /**
     * Minimum length checked when the confirm button is pressed.
     */
    private int mMinSize;
    /**
     * Object edited on confirm; only a ProfileInfoLeftNode is changed, and any other type is left
     * untouched.
     */
    private Serializable mNode;

    private void registerListener() {
        mEdtInditifer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The counter is first drawn here on the first edit; until then mTxtRight keeps
                // whatever text the layout gives it.
                int size = charSequence.length();
                Logger.d("size = " + size);
                if(size == mMaxSize){
                    setText("" + mMaxSize);
                    mEdtInditifer.setSelection(mMaxSize);
                }else if(size < mMaxSize){
                    mEdtInditifer.setSelection(size);
                    setText("" + size);
                }else if(size > mMaxSize){
                    CharSequence sequence = charSequence.subSequence(0, mMaxSize);
                    mEdtInditifer.setText(sequence);
                    mEdtInditifer.setSelection(mMaxSize);
                    ToastUtil.showToast(getContext(),"您输入的字数过长");
                    setText("" + sequence.length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void setText(String text){
        // With mMaxSize 20 and text "7" this builds "7/20", and the span from 0 to text.length()
        // colours only the "7".
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(String.format("%s/" + mMaxSize, text));
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color
                        .color_f25e3d)),
                0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mTxtRight.setText(spannableStringBuilder);
    }

    public static ModifyDialogFragment newInstance(Serializable node, int maxSize, int minSize) {
        Bundle args = new Bundle();
        ModifyDialogFragment fragment = new ModifyDialogFragment();
        args.putInt("maxSize", maxSize);
        args.putInt("minSize", minSize);
        args.putSerializable("node", node);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void dismiss() {
        try {
            // Allows dismissing after the host saved its state; plain dismiss is tried only if
            // this throws.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            super.dismiss();
        }
    }

    @OnClick(R.id.btnOk)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnOk:
                if(mEdtInditifer.getText().toString().length() < mMinSize) {
                    ToastUtil.showToast(getContext(), getContext().getString(R.string
                            .hint_input_profile_info_nick_name));
                }
                // An empty entry is stored as null rather than an empty string, and RxBus event 8
                // is then posted with an empty payload.
                if(mNode instanceof ProfileInfoLeftNode){
                    String str = mEdtInditifer.getText().toString();
                    ((ProfileInfoLeftNode) mNode).nickName = TextUtils.isEmpty(str) ? null : str;
                    RxBus.getInstance().post(8, "");
                }
                break;

        }
        // Runs after the node update for every click on the bound button.
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AgePickerTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Window features must be requested before the dialog gets its content, which
        // DialogFragment sets after this view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.layout_dialog_nickname_modify, container, false);
        ButterKnife.bind(this, view);
        // Arguments exist only when the fragment was built via newInstance; otherwise
        // getArguments() returns null.
        mMaxSize = getArguments().getInt("maxSize");
        mMinSize = getArguments().getInt("minSize");
        mNode = getArguments().getSerializable("node");
        registerListener();
        return view;
    }

    public void show(FragmentManager manager) {
        try {
            // Skipped when the fragment is already added, so repeated calls do not add it twice.
            if (!this.isAdded()) {
                this.show(manager, "modify_info_dialog");
            }
        } catch (Exception ex) {
            // If show throws, for example after the host saved its state, the fragment is added
            // with a transaction that tolerates state loss under the same tag.
            Logger.e(ex.getMessage());
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, "modify_info_dialog");
            ft.commitAllowingStateLoss();
        }

    }
}
