// Stands in for the image loader's BitmapPool; this one keeps nothing and makes a new bitmap.
package com.bumptech.glide.d.b.a;

import android.graphics.Bitmap;

public class e {
    public Bitmap a(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }
}
