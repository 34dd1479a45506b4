/*
 * Builds a title bar from XML attributes: the constructor reads texts, colours, padding, icons and
 * visibility flags, inflates header_title_layout into itself, then applies those values to the
 * inner views. Clicks on the left and right containers go through onClick to an optional
 * OnCustomListener. Getters expose the inner containers, texts and right icon so callers can
 * change them after construction.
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

public class HeaderTitle extends RelativeLayout implements View.OnClickListener {
    private LinearLayout llContainerLeft;
    private RelativeLayout rlContainerRight;
    private TextView txtWidgetLeft, txtWidgetRight, txtWidgetMiddle;
    private ImageView imgBack, imgMore;

    //params
    private final String txtLeft;
    private final String txtMiddle;
    private final String txtRight;
    private final int layerMarginLeft;
    private final int layerMarginRight;
    private final boolean iconLeftVisiable;
    private final boolean iconRightVisiable;

    private final Drawable iconLeft;
    private final Drawable iconRight;
    
    private final int colorTxtLeft;
    private final int colorTxtMiddle;
    private final int colorTxtRight;
    private final int colorBackground;
    private final int dividerColor;
    /**
     * Not final, unlike the other params, and read by initViews to hide the divider unless the
     * attribute is true.
     */
    private boolean isDividerVisiable;

    private OnCustomListener mOnCustomListener;

    /**
     * Root of the inflated layout; every inner view is looked up under it, and it receives the
     * background colour.
     */
    private RelativeLayout customView;

    public HeaderTitle(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeaderTitle);
        txtLeft = a.getString(R.styleable.HeaderTitle_txtLeft);
        txtRight = a.getString(R.styleable.HeaderTitle_txtRight);
        txtMiddle = a.getString(R.styleable.HeaderTitle_txtMiddle);
        layerMarginLeft = a.getDimensionPixelSize(R.styleable.HeaderTitle_layerMarginLeft, 0);
        layerMarginRight = a.getDimensionPixelSize(R.styleable.HeaderTitle_layerMarginRight, 0);
        iconLeftVisiable = a.getBoolean(R.styleable.HeaderTitle_iconLeftVisiable, true);
        iconRightVisiable = a.getBoolean(R.styleable.HeaderTitle_iconRightVisiable, false);
        iconLeft = a.getDrawable(R.styleable.HeaderTitle_iconLeft);
        iconRight = a.getDrawable(R.styleable.HeaderTitle_iconRight);
        // Opaque white is both the default and the marker for no colour given; see the check
        // before setBackgroundColor.
        colorBackground = a.getColor(R.styleable.HeaderTitle_colorBackground, 0xffffffff);
        colorTxtLeft = a.getColor(R.styleable.HeaderTitle_colorTxtLeft, Color.parseColor("#FFFFFF"));
        colorTxtMiddle = a.getColor(R.styleable.HeaderTitle_colorTxtMiddle, Color.parseColor("#323232"));
        colorTxtRight = a.getColor(R.styleable.HeaderTitle_colorTxtRight, Color.parseColor("#323232"));
        isDividerVisiable = a.getBoolean(R.styleable.HeaderTitle_isDividerVisiable, false);
        dividerColor = a.getColor(R.styleable.HeaderTitle_dividerColor, Color.parseColor("#dcdcdc"));

        // Runs once the attributes are read, so it sees the divider flag, and before they are
        // applied, because every step below writes into the views that initViews looks up.
        initViews();

        // With the back icon gone, the left text gets a 12dp left margin so it does not sit at the
        // container's edge; the params are changed in place, which works because no layout pass
        // has run yet.
        if (!iconLeftVisiable) {
            imgBack.setVisibility(GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) txtWidgetLeft.getLayoutParams();
            layoutParams.setMargins((int) DensityUtil.dpToPx(context, 12), 0, 0, 0);
        }

        // A missing attribute gives null from getString, shown as an empty string.
        txtWidgetLeft.setText(TextUtils.isEmpty(txtLeft) ? "" : txtLeft);
        txtWidgetMiddle.setText(TextUtils.isEmpty(txtMiddle) ? "" : txtMiddle);
        txtWidgetRight.setText(TextUtils.isEmpty(txtRight) ? "" : txtRight);

        llContainerLeft.setPadding(layerMarginLeft, 0, 0, 0);


        // The icon goes in as the background, so it is stretched to the ImageView's bounds rather
        // than drawn as its image.
        if (iconLeft != null) {
            adaptToNewApi(imgBack, iconLeft);
        }

        // A visible right icon needs its drawable; without it inflation fails with this exception
        // instead of showing an empty icon.
        if (iconRightVisiable) {
            if (iconRight == null)
                throw new IllegalArgumentException("Please set the corresponding drawable src in xml for icon right!");

            adaptToNewApi(imgMore, iconRight);

            imgMore.setVisibility(VISIBLE);
        }

        // Only a non-white colour is applied, so colorBackground set to #ffffff equals the default
        // and the layout's own background stays.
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
        // API 16 and later use setBackground; older versions fall back to setBackgroundDrawable,
        // which sets the same background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else
            view.setBackgroundDrawable(drawable);
    }

    private void initViews() {
        // Inflated with no parent, so the layout root's own layout_width and layout_height are
        // dropped and addView gives it RelativeLayout's default wrap_content params.
        customView = (RelativeLayout) inflate(getContext(), R.layout.header_title_layout, null);

        llContainerLeft = customView.findViewById(R.id.llContainerLeft);
        rlContainerRight = customView.findViewById(R.id.rlContainerRight);

        txtWidgetLeft = customView.findViewById(R.id.txtWidgetLeft);
        txtWidgetRight = customView.findViewById(R.id.txtWidgetRight);
        txtWidgetMiddle = customView.findViewById(R.id.txtWidgetMiddle);

        imgBack = customView.findViewById(R.id.imgBack);
        imgMore = customView.findViewById(R.id.imgMore);

        addView(customView);

        // The containers, not the icon or text views, take the clicks, so the whole left or right
        // area is tappable; onClick tells them apart by id.
        llContainerLeft.setOnClickListener(this);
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

    public ImageView getImgMore() {
        return imgMore;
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
        // Without a listener every click is ignored.
        if (mOnCustomListener == null)
            return;
        switch (v.getId()) {
            case R.id.llContainerLeft:
                mOnCustomListener.onCustomLeftClick();
                break;
            case R.id.rlContainerRight:
                mOnCustomListener.onCustomRightClick();
                break;
        }
    }

    public void setOnCustomListener(OnCustomListener l) {
        mOnCustomListener = l;
    }

    public interface OnCustomListener {
        void onCustomLeftClick();

        void onCustomRightClick();
    }
}
