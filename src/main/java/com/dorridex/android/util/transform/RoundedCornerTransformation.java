/*
 * Glide bitmap transformation that redraws the whole source through a shader into a same-size
 * ARGB_8888 bitmap shaped as a rounded rectangle. The corner radius is given in dp and converted
 * to pixels once, at construction. Source size is kept; outWidth and outHeight are not used.
 */
package com.dorridex.android.util.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dorridex.android.util.DensityUtil;

/**
 *
 * 对图片做圆角处理
 */

public class RoundedCornerTransformation extends BitmapTransformation {
    private float radius = 0f;

    /**
     * With dp 8 on a density 3.0 display, radius becomes 24f pixels.
     */
    public RoundedCornerTransformation(Context context, int dp) {
        super(context);
        this.radius = DensityUtil.dpToPx(context, dp);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners(pool, toTransform);
    }

    @Override
    public String getId() {
        // The rounded radius is appended so different radii get different cache keys, e.g. 24f
        // adds 24 to the class name; radii that round to the same integer, such as 24.2f and
        // 23.8f, share cached results.
        return getClass().getName() + Math.round(radius);
    }

    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // A pooled bitmap is reused when one of the source's size and config is free; otherwise a
        // new one is made.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // The x and y radii are equal, giving circular corners; a radius of 0 draws a plain
        // rectangle.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }
}
