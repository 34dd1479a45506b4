/*
 * Adds chainable setters to BaseViewHolder for rows of MultiItemTypeAdapter; each finds its view
 * through the cached getView and returns this. The inherited setText and setOnClickListener return
 * BaseViewHolder, so in a chain they must come after these setters: holder.setVisible(a,
 * true).setText(b, s) compiles, and the reverse order doesn't.
 */
package com.dorridex.android.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.dorridex.android.util.ImageLoader;

/**
 * Holder of MultiItemTypeAdapter and CommonAdapter rows, with setters for the common view states.
 */
public class ViewHolder extends BaseViewHolder {

    public ViewHolder(View itemView, int layoutId) {
        super(itemView, layoutId);
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // false uses GONE, so the view also gives up its space in the layout.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setEnabled(int viewId, boolean enabled) {
        getView(viewId).setEnabled(enabled);
        return this;
    }

    /**
     * Loads the url with rounded corners (radius in dp) through ImageLoader.
     */
    public ViewHolder setImageUrl(int viewId, String url, int radius, int placeholderRes, int errorRes) {
        // The id must name an ImageView, or assigning getView's result throws ClassCastException.
        ImageView view = getView(viewId);
        ImageLoader.loadRoundedCorners(itemView.getContext(), view, url, radius, placeholderRes, errorRes);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }
}
