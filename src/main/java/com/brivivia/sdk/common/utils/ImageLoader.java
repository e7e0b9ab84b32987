/*
 * Loads a remote image into an ImageView in three steps: the placeholder is set at once on the
 * calling thread, a worker from a shared two-thread pool downloads and decodes the bytes, and the
 * result is posted back to the view, which shows the bitmap or, when nothing was decoded, the
 * error image.
 */
package com.brivivia.sdk.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows an image from its URL: the placeholder at once, then the downloaded image (downloaded off
 * the main thread), or the error image when the download fails.
 */
public class ImageLoader {

    /**
     * Static, so every ImageLoader instance shares it: at most two downloads run at once and
     * further calls wait in the pool's queue.
     */
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);

    public void displayImage(final ImageView view, int placeholderRes, final int errorRes, final String url) {
        view.setImageResource(placeholderRes);
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Ten seconds for connecting and ten for reading, so a stalled server ends in
                    // the catch below and the error image.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    InputStream in = connection.getInputStream();
                    // decodeStream returns null for bytes it cannot decode, which also leads to
                    // the error image.
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (Exception ignored) {
                }
                final Bitmap image = bitmap;
                // The view may only be changed on the main thread, so the result is posted there
                // instead of set from the worker.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (image != null) {
                            view.setImageBitmap(image);
                        } else {
                            view.setImageResource(errorRes);
                        }
                    }
                });
            }
        });
    }
}
