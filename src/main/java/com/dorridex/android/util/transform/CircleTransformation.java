/*
 * Glide bitmap transformation that crops the loaded image to its centred square and draws it as an
 * anti-aliased circle on a pooled or new ARGB_8888 bitmap. outWidth and outHeight are not used, so
 * the output side equals the source's shorter side.
 */
package com.dorridex.android.util.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 将图片裁剪为圆形
 */
public class CircleTransformation extends BitmapTransformation {

    public CircleTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(pool, toTransform);
    }


    /**
     * Glide uses this id in its cache keys; it is only the class name, so all instances share
     * cached results, which fits because nothing here differs between instances.
     */
    @Override
    public String getId() {
        return getClass().getName();
    }

    private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        int size = Math.min(source.getWidth(), source.getHeight());   // 取最小值
        // For a 300x200 source, size is 200, x is 50 and y is 0, taking the middle 200x200 square.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        // The pool may hand back a reused bitmap of the right size and config; if it has none, a
        // new one is created.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints the square's own pixels wherever the circle is drawn, so the circle
        // shows the image rather than a solid colour.
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // For a 200 pixel square, r is 100f, giving a circle centred at (100, 100) that touches
        // all four sides; pixels outside it are not drawn.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }
}
