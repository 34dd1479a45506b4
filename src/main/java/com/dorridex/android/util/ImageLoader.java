package com.dorridex.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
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
            // The bitmap request is made first: asBitmap() does not carry a placeholder or error
            // drawable over from the request it is made from.
            BitmapRequestBuilder<String, Bitmap> builder = Glide.with(mContext.getApplicationContext())
                    .load(url).asBitmap();
            // A resource id of 0 means no placeholder is set; the same applies to the error
            // drawable below.
            if (loadingDefault != 0) {
                builder.placeholder(loadingDefault);
            }
            if (loadingError != 0) {
                builder.error(loadingError);
            }
            // Decoding prefers ARGB_8888, the same config the circle transformation draws into.
            builder.format(DecodeFormat.PREFER_ARGB_8888)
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
            BitmapRequestBuilder<String, Bitmap> builder = Glide.with(mContext.getApplicationContext())
                    .load(url).asBitmap();
            if (loadingDefault != 0) {
                builder.placeholder(loadingDefault);
            }
            if (loadingError != 0) {
                builder.error(loadingError);
            }
            builder.format(DecodeFormat.PREFER_ARGB_8888)
                    .transform(new RoundedCornerTransformation(mContext.getApplicationContext(), radius))
                    .into(view);
        }
    }
}
