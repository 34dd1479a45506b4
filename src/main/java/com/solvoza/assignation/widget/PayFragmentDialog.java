/*
 * Shows a dialog built from a serialized pay-info response. newInstance stores the response in the
 * arguments, initVariables reads its product list, and bindView turns each product into a radio
 * button in rgProducts. On the pay button, onClick maps the checked button id back to a product
 * index and the rgPayType choice to a type, closes the dialog, then hands both to the listener.
 * The cancel button only closes the dialog. The listener must be set with setListener before pay
 * is pressed, or the choice is dropped.
 */
package com.solvoza.assignation.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ls.dsyh.R;
import com.solvoza.assignation.sdk.bean.response.GetPayInfoResponse;
import com.solvoza.assignation.sdk.bean.response.entity.ProductEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the products of a pay-info response with a WeChat / Alipay choice. Pay hands the chosen
 * type (0 WeChat, 1 Alipay) and that product's order URL for the type to the listener, which
 * fetches the order and pays through the matching bridge.
 */
public class PayFragmentDialog extends BaseDialogFragment implements View.OnClickListener {

    private onClickListener mListener;
    private List<ProductEntity> mProducts;
    private RadioGroup mRgProducts;
    private RadioGroup mRgPayType;

    public static PayFragmentDialog newInstance(GetPayInfoResponse info) {
        Bundle args = new Bundle();
        args.putSerializable("info", info);
        PayFragmentDialog fragment = new PayFragmentDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        GetPayInfoResponse info = (GetPayInfoResponse) getArguments().getSerializable("info");
        // A null response or a null product list both become an empty list, so bindView adds no
        // buttons and the pay button then does nothing.
        mProducts = info != null && info.getProducts() != null ? info.getProducts() : new ArrayList<ProductEntity>();
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_pay_dialog, container, false);
    }

    @Override
    protected void bindView(View view) {
        super.bindView(view);
        mRgProducts = (RadioGroup) view.findViewById(R.id.rgProducts);
        mRgPayType = (RadioGroup) view.findViewById(R.id.rgPayType);
        // The button with id i + 1 stands for product i; the first one starts checked.
        for (int i = 0; i < mProducts.size(); i++) {
            ProductEntity product = mProducts.get(i);
            RadioButton button = new RadioButton(getContext());
            button.setId(i + 1);
            // The label is the non-empty parts joined by two spaces; e.g. reward "100", a null
            // description and price "10" give "100  10".
            button.setText(join(product.getRewardValue(), product.getRewardDesc(), product.getPrice(),
                    product.getPriceLevel1Desc(), product.getPriceLevel2Desc()));
            mRgProducts.addView(button);
        }
        if (!mProducts.isEmpty()) mRgProducts.check(1);
        view.findViewById(R.id.btnPay).setOnClickListener(this);
        view.findViewById(R.id.btnCancel).setOnClickListener(this);
    }

    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            // Null and empty parts are skipped, and the separator goes only between kept parts, so
            // there is no leading or trailing gap; if every part is skipped, the label is empty.
            if (part == null || part.isEmpty()) continue;
            if (sb.length() > 0) sb.append("  ");
            sb.append(part);
        }
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnPay) {
            // With no button checked, getCheckedRadioButtonId gives -1, so index is -2; button id
            // 3 gives index 2.
            int index = mRgProducts.getCheckedRadioButtonId() - 1;
            // An out-of-range index returns without dismissing, so the dialog stays open.
            if (index < 0 || index >= mProducts.size()) return;
            ProductEntity product = mProducts.get(index);
            // Anything other than the Alipay button being checked, including nothing checked,
            // counts as WeChat (0).
            int payType = mRgPayType.getCheckedRadioButtonId() == R.id.rbAlipay ? 1 : 0;
            // Dismissed before the listener is called, and also when no listener is set.
            dismiss();
            if (mListener != null) {
                mListener.onClick(payType, payType == 1 ? product.getAlipayUrl() : product.getWeixinUrl());
            }
        } else {
            dismiss();
        }
    }

    public void setListener(onClickListener listener) {
        mListener = listener;
    }

    public interface onClickListener {
        void onClick(int payType, String url);
    }
}
