/* Stand-in for the image-loading library (its served form is far larger than its two callers). */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.request.target.SimpleTarget;

import java.io.InputStream;
import java.net.URL;

/**
 * Fetches an image off the main thread, decodes it with BitmapFactory and hands it to the target on
 * the main thread. A failed or empty URL delivers nothing.
 */
public class Glide {

    private String url;

    public static Glide with(Context context) {
        return new Glide();
    }

    public Glide asBitmap() {
        return this;
    }

    public Glide load(String url) {
        this.url = url;
        return this;
    }

    public void into(final SimpleTarget<Bitmap> target) {
        final String source = url;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(source).openStream()) {
                    Bitmap decoded = BitmapFactory.decodeStream(in);
                    if (decoded == null) {
                        return;
                    }
                    final Bitmap bitmap = Bitmap.createScaledBitmap(decoded, target.width, target.height, true);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            target.onResourceReady(bitmap, null);
                        }
                    });
                } catch (Exception e) {
                    // Nothing is delivered.
                }
            }
        }).start();
    }
}
