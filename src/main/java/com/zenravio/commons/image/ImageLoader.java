/*
 * Loads remote images into bitmaps through a shared in-memory cache of soft references and a pool
 * of three worker threads. loadBitmap answers from memory when it can. Otherwise a worker
 * downloads the bytes, writes them to external storage if it is mounted, decodes a downsampled
 * bitmap, caches it and posts the result to the main thread. The cache, pool and handler are
 * static, so every ImageLoader instance shares them.
 */
package com.zenravio.commons.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.zenravio.commons.utils.BitmapSizing;
import com.zenravio.commons.utils.FileCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader {
    /**
     * Soft references let the system reclaim bitmaps under memory pressure, and a cleared entry
     * counts as a miss. Access is synchronized on the map itself because workers write to it while
     * callers read.
     */
    private static final HashMap<String, SoftReference<Bitmap>> memoryCache = new HashMap<String, SoftReference<Bitmap>>();
    /**
     * At most three downloads run at once; further ones wait in the pool's queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns the bitmap when it is in memory. Otherwise returns null, loads it in the background
     * and hands the result, null on failure, to callback on the main thread.
     */
    public Bitmap loadBitmap(final String url, final ImageCallback callback) {
        if (url == null || url.equals("")) {
            return null;
        }
        synchronized (memoryCache) {
            SoftReference<Bitmap> ref = memoryCache.get(url);
            if (ref != null && ref.get() != null) {
                return ref.get();
            }
        }
        executor.execute(new Runnable() {
            public void run() {
                final Bitmap bitmap = download(url);
                // The callback runs on the main thread even on failure, with a null bitmap, so it
                // may update views directly.
                mainHandler.post(new Runnable() {
                    public void run() {
                        callback.onImageLoaded(bitmap, url);
                    }
                });
            }
        });
        return null;
    }

    /**
     * Fetches and decodes the image; the bytes are also kept in the external cache directory,
     * where the viewers' save and the share uploads read them.
     */
    private static Bitmap download(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            in.close();
            connection.disconnect();
            byte[] data = out.toByteArray();
            if (FileCache.isExternalStorageMounted()) {
                File dir = new File(Environment.getExternalStorageDirectory() + "/JianKang/cache/");
                dir.mkdirs();
                FileOutputStream file = new FileOutputStream(new File(dir, FileCache.hashName(url)));
                file.write(data);
                file.close();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions so BitmapSizing can pick a sample size
            // before the full decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inSampleSize = BitmapSizing.calculateSampleSize(options);
            options.inJustDecodeBounds = false;
            // The result is null when the bytes are not a decodable image, and such results are
            // not put in memory.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            if (bitmap != null) {
                synchronized (memoryCache) {
                    memoryCache.put(url, new SoftReference<Bitmap>(bitmap));
                }
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
