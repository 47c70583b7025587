// Stand-in for the missing part of the cynero ad SDK: loads an icon into an ImageView.
package com.cynero.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ImageLoadThread extends Thread {
    private final Context context;
    private final ImageView imageView;
    private final String url;
    private final boolean cache;

    public ImageLoadThread(Context context, ImageView imageView, String url) {
        this(context, imageView, url, false);
    }

    public ImageLoadThread(Context context, ImageView imageView, String url, boolean cache) {
        this.context = context;
        this.imageView = imageView;
        this.url = url;
        this.cache = cache;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            final Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            connection.disconnect();
            if (bitmap == null) {
                return;
            }
            if (cache) {
                ImageCache.put(url, new BitmapDrawable(context.getResources(), bitmap));
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    imageView.setImageBitmap(bitmap);
                }
            });
        } catch (Exception e) {
            Logger.error(Constants.LOG_TAG, "icon " + url + ": " + e);
        }
    }
}
