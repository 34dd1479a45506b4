/*
 * Shows a profile album as a list with two kinds of row. Any item that is not a String becomes a
 * header row, and tapping it opens the image selector in single mode. Each String item becomes a
 * photo row loaded from that string, and tapping it opens a single-picture preview.
 * getItemViewType picks a type, getLayoutId turns the type into a layout, and convert switches on
 * that layout to choose a binder, so all three mappings must stay in step.
 */
package com.solvoza.assignation.adapter;

import android.app.Activity;
import android.view.View;

import com.dorridex.android.ui.adapter.MultiItemTypeAdapter;
import com.dorridex.android.ui.adapter.MultiItemTypeSupport;
import com.dorridex.android.ui.adapter.ViewHolder;
import com.ls.dsyh.R;

import java.io.Serializable;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import me.nereo.multi_image_selector.PreviewPicturesActivity;

public class ProfileAlbumAdapter extends MultiItemTypeAdapter<Serializable> {
    /**
     * Kept so the click handlers can start the selector and the preview from this Activity.
     */
    private Activity activity;

    public ProfileAlbumAdapter(Activity activity, List<Serializable> data) {
        super(activity, data, new MultiItemTypeSupport<Serializable>() {

            @Override
            public int getLayoutId(int type) {
                int layoutId;
                switch (type) {
                    case 0:
                        layoutId = R.layout.layout_profile_album_header;
                        break;
                    default:
                        layoutId = R.layout.layout_profile_album_item;
                        break;

                }
                return layoutId;
            }

            @Override
            public int getItemViewType(int postion, Serializable data) {
                // Any item that is not a String gets type 0, which maps to the header layout. A
                // String gets type 1, which falls to the default photo layout.
                int type = 0;
                if (data instanceof String) {
                    type = 1;
                }
                return type;
            }
        });
        this.activity = activity;
    }

    private void bindHeader(ViewHolder holder) {
        holder.setImageResource(R.id.imgAvatar, R.drawable.icon_profile_album_header);
        holder.setOnClickListener(R.id.ll_container, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the selector in single-selection mode. The two numeric arguments are
                // passed through as given.
                MultiImageSelectorActivity.startSelect(activity, 3, 1, MultiImageSelectorActivity.MODE_SINGLE);
            }
        });
    }

    private void bindPhoto(ViewHolder holder, final String photo) {
        // Corner radius 6, with the same drawable used while loading and on failure.
        holder.setImageUrl(R.id.imgAvatar, photo, 6, R.drawable.bg_person_session_default_0, R.drawable.bg_person_session_default_0);
        holder.setOnClickListener(R.id.ll_container, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreviewPicturesActivity.preViewSingle(activity, photo, 0);
            }
        });
    }


    @Override
    public void convert(ViewHolder holder, Serializable data) {
        switch (holder.getLayoutId()) {
            case R.layout.layout_profile_album_header:
                bindHeader(holder);
                break;
            case R.layout.layout_profile_album_item:
                // The cast holds because only String items get type 1, and only type 1 reaches the
                // item layout.
                bindPhoto(holder, (String) data);
                break;
        }
    }
}
