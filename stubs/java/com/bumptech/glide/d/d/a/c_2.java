// Stands in for the image loader's bitmap Resource.
package com.bumptech.glide.d.d.a;

import android.graphics.Bitmap;

import com.bumptech.glide.d.b.a.e;
import com.bumptech.glide.d.b.y;

public class c_2 implements y<Bitmap> {
    private final Bitmap bitmap;

    private c_2(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static y<Bitmap> a(Bitmap bitmap, e pool) {
        return bitmap == null ? null : new c_2(bitmap);
    }

    @Override
    public Bitmap b() {
        return bitmap;
    }
}
