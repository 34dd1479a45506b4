package com.dorridex.android.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.dorridex.android.util.transform.CircleTransformation;
import com.dorridex.android.util.transform.RoundedCornerTransformation;

public class ImageLoader {

    // 圆形图片
    public static void loadCircle(Context mContext, ImageView view, String url, int loadingDefault, int loadingError) {
        if (mContext != null) {
            // The application context ties the request to the application's lifecycle rather than
            // to an activity.
            DrawableTypeRequest<String> builder = Glide.with(mContext.getApplicationContext())
                    .load(url);
            // A resource id of 0 means no placeholder is set; the same applies to the error
            // drawable below.
            if (loadingDefault != 0) {
                builder.placeholder(loadingDefault);
            }
            if (loadingError != 0) {
                builder.error(loadingError);
            }
            // Decoding prefers ARGB_8888, the same config the circle transformation draws into.
            builder.asBitmap()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .transform(new CircleTransformation(mContext.getApplicationContext()))
                    .into(view);
        }
    }

    /**
     * radius is in dp; the transformation converts it to pixels. Otherwise this behaves like
     * loadCircle.
     */
    public static void loadRoundedCorners(Context mContext, ImageView view, String url, int radius, int loadingDefault, int loadingError) {
        if (mContext != null) {
            DrawableTypeRequest<String> builder = Glide.with(mContext.getApplicationContext())
                    .load(url);
            if (loadingDefault != 0) {
                builder.placeholder(loadingDefault);
            }
            if (loadingError != 0) {
                builder.error(loadingError);
            }
            builder.asBitmap()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .transform(new RoundedCornerTransformation(mContext.getApplicationContext(), radius))
                    .into(view);
        }
    }
}
