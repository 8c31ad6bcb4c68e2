/*
 * Implements a Glide transformation that crops a bitmap to its centered square and draws that
 * square as a circle. The source is painted through a BitmapShader offset to the square's corner.
 * The result bitmap comes from the shared BitmapPool when the pool has one of matching size and
 * config; otherwise a new one is created.
 */
package com.calvemex.instasave.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class CropCircleTransformation implements Transformation<Bitmap> {

    private BitmapPool bitmapPool;

    public CropCircleTransformation(BitmapPool pool) {
        this.bitmapPool = pool;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int width, int height) {
        Bitmap source = resource.get();

        // For example, a 300x200 source gives size 200, x 50 and y 0, keeping the middle 200
        // columns. The requested width and height are ignored.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap result = bitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader =
                new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // A square source needs no offset; otherwise the shader is shifted so that source pixel
        // (x, y) lands at result (0, 0).
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // A circle of radius size/2 centered in the square touches all four edges, for example
        // radius 100 at (100, 100) when size is 200; pixels outside it are not drawn.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        // Wrapping the result with the pool lets Glide put the bitmap back into the pool when the
        // resource is recycled.
        return BitmapResource.obtain(result, bitmapPool);
    }

    /**
     * Returns a fixed id; Glide uses it in cache keys, and the output depends only on the source
     * bitmap.
     */
    @Override
    public String getId() {
        return "CropCircleTransformation()";
    }
}
