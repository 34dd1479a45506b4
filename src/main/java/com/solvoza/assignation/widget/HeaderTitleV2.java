/*
 * Builds a title bar from XML attributes like HeaderTitle, but with a second optional right icon:
 * the constructor reads texts, colours, padding, icons and flags, inflates header_title_v2_layout
 * into itself and applies them. Both containers route clicks to onClick, which forwards only the
 * left one to OnCustomListener. The two icon getters reapply the configured drawable on each call,
 * so an icon given in XML replaces any background a caller set before.
 */
package com.solvoza.assignation.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorridex.android.util.DensityUtil;
import com.ls.dsyh.R;

public class HeaderTitleV2 extends RelativeLayout implements View.OnClickListener {
    private LinearLayout llContainerLeft;
    /**
     * customView is the inflated root that holds every inner view and takes the background colour.
     */
    private RelativeLayout rlContainerRight, customView;
    private TextView txtWidgetLeft, txtWidgetRight, txtWidgetMiddle;
    private ImageView imgBack, imgMore, imgMore2;

    //params
    private final String txtLeft;
    private final String txtMiddle;
    private final String txtRight;
    private final int layerMarginLeft;
    private final int layerMarginRight;
    private final boolean iconLeftVisiable; // default is true
    private final boolean iconRightVisiable; // default is false
    private final boolean iconRight2Visible; // default is false

    private final Drawable iconLeft;
    private final Drawable iconRight;
    private final Drawable iconRight2;

    private final int colorTxtLeft;
    private final int colorTxtMiddle;
    private final int colorTxtRight;
    private final int colorBackground;

    private final int dividerColor;
    /**
     * Not final; initViews reads it to hide the divider unless the attribute is true.
     */
    private boolean isDividerVisiable;

    private OnCustomListener mOnCustomListener;

    public HeaderTitleV2(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeaderTitleV2);
        txtLeft = a.getString(R.styleable.HeaderTitleV2_txtLeft);
        txtRight = a.getString(R.styleable.HeaderTitleV2_txtRight);
        txtMiddle = a.getString(R.styleable.HeaderTitleV2_txtMiddle);
        layerMarginLeft = a.getDimensionPixelSize(R.styleable.HeaderTitleV2_layerMarginLeft, 0);
        layerMarginRight = a.getDimensionPixelSize(R.styleable.HeaderTitleV2_layerMarginRight, 0);
        iconLeftVisiable = a.getBoolean(R.styleable.HeaderTitleV2_iconLeftVisiable, true);
        iconRightVisiable = a.getBoolean(R.styleable.HeaderTitleV2_iconRightVisiable, false);
        iconRight2Visible = a.getBoolean(R.styleable.HeaderTitleV2_iconRight2Visible, false);
        iconLeft = a.getDrawable(R.styleable.HeaderTitleV2_iconLeft);
        iconRight = a.getDrawable(R.styleable.HeaderTitleV2_iconRight);
        iconRight2 = a.getDrawable(R.styleable.HeaderTitleV2_iconRight2);
        // Opaque white doubles as the default and the marker for no colour given.
        colorBackground = a.getColor(R.styleable.HeaderTitleV2_colorBackground, 0xffffffff);
        colorTxtLeft = a.getColor(R.styleable.HeaderTitleV2_colorTxtLeft, Color.parseColor("#FFFFFF"));
        colorTxtMiddle = a.getColor(R.styleable.HeaderTitleV2_colorTxtMiddle, Color.parseColor("#323232"));
        colorTxtRight = a.getColor(R.styleable.HeaderTitleV2_colorTxtRight, Color.parseColor("#323232"));
        isDividerVisiable = a.getBoolean(R.styleable.HeaderTitleV2_isDividerVisiable, false);
        dividerColor = a.getColor(R.styleable.HeaderTitleV2_dividerColor, Color.parseColor("#dcdcdc"));

        // After the attributes are read, so it sees the divider flag.
        initViews();

        // Without the back icon the left text is pushed 12dp from the edge; the params are edited
        // in place before any layout pass.
        if (!iconLeftVisiable) {
            imgBack.setVisibility(GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) txtWidgetLeft.getLayoutParams();
            layoutParams.setMargins((int) DensityUtil.dpToPx(context, 12), 0, 0, 0);
        }

        // getString returns null for a missing attribute, shown as an empty string.
        txtWidgetLeft.setText(TextUtils.isEmpty(txtLeft) ? "" : txtLeft);
        txtWidgetMiddle.setText(TextUtils.isEmpty(txtMiddle) ? "" : txtMiddle);
        txtWidgetRight.setText(TextUtils.isEmpty(txtRight) ? "" : txtRight);

        llContainerLeft.setPadding(layerMarginLeft, 0, 0, 0);


        if (iconLeft != null) {
            adaptToNewApi(imgBack, iconLeft);
        }

        // Each visible right icon must have its drawable, or inflation fails with this exception.
        if (iconRightVisiable) {
            if (iconRight == null)
                throw new IllegalArgumentException("Please set the corresponding drawable src in xml for icon right!");

            adaptToNewApi(imgMore, iconRight);

            imgMore.setVisibility(VISIBLE);
        }

        // Checked on its own, so the second icon can show while the first stays hidden, and the
        // reverse.
        if (iconRight2Visible) {
            if (iconRight2 == null)
                throw new IllegalArgumentException("Please set the corresponding drawable src in xml for icon right!");

            adaptToNewApi(imgMore2, iconRight2);

            imgMore2.setVisibility(VISIBLE);
        }

        // An explicit #ffffff matches the default and is skipped, leaving the layout's own
        // background.
        if (colorBackground != 0xffffffff) {
            customView.setBackgroundColor(colorBackground);
        }

        txtWidgetLeft.setTextColor(colorTxtLeft);
        txtWidgetMiddle.setTextColor(colorTxtMiddle);
        txtWidgetRight.setTextColor(colorTxtRight);
        a.recycle();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void adaptToNewApi(ImageView view, Drawable drawable) {
        // Skipping a null drawable keeps the view's existing background; passing null to
        // setBackground would clear it, which matters because the getters call this even when no
        // icon was configured.
        if (view != null && drawable != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(drawable);
            } else
                view.setBackgroundDrawable(drawable);
        }
    }

    private void initViews() {
        // With a null parent the layout root's layout_width and layout_height are dropped; addView
        // then uses RelativeLayout's default wrap_content params.
        customView = (RelativeLayout) inflate(getContext(), R.layout.header_title_v2_layout, null);

        llContainerLeft = customView.findViewById(R.id.llContainerLeft);
        rlContainerRight = customView.findViewById(R.id.rlContainerRight);

        txtWidgetLeft = customView.findViewById(R.id.txtWidgetLeft);
        txtWidgetRight = customView.findViewById(R.id.txtWidgetRight);
        txtWidgetMiddle = customView.findViewById(R.id.txtWidgetMiddle);

        imgBack = customView.findViewById(R.id.imgBack);
        imgMore = customView.findViewById(R.id.imgMore);
        imgMore2 = customView.findViewById(R.id.imgMore2);

        addView(customView);

        llContainerLeft.setOnClickListener(this);
        // The right container still gets this listener, but onClick has no case for it, so its
        // clicks reach no callback.
        rlContainerRight.setOnClickListener(this);

        View view = customView.findViewById(R.id.divider);
        if (!isDividerVisiable) {
            view.setVisibility(GONE);
        }
    }

    public LinearLayout getContainerLeft() {
        return llContainerLeft;
    }

    public RelativeLayout getContainerRight() {
        return rlContainerRight;
    }

    /**
     * Sets iconRight again as the background before returning, so a background the caller put on
     * imgMore is replaced whenever iconRight exists.
     */
    public ImageView getImgMore() {
        adaptToNewApi(imgMore, iconRight);

        return imgMore;
    }

    /**
     * Same as getImgMore, for the second icon and iconRight2.
     */
    public ImageView getImgMore2() {
        adaptToNewApi(imgMore2, iconRight2);

        return imgMore2;
    }

    public TextView getTxtWidgetLeft() {
        return txtWidgetLeft;
    }

    public TextView getTxtWidgetMiddle() {
        return txtWidgetMiddle;
    }

    public TextView getTxtWidgetRight() {
        return txtWidgetRight;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are dropped.
        if (mOnCustomListener == null)
            return;
        switch (v.getId()) {
            case R.id.llContainerLeft:
                mOnCustomListener.onCustomLeftClick();
                break;
        }
    }

    public void setOnCustomListener(OnCustomListener l) {
        mOnCustomListener = l;
    }

    public interface OnCustomListener {
        void onCustomLeftClick();
    }
}
