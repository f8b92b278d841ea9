package com.calrobex.libs.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * View helpers: images loaded from a URL into an ImageView, and the look of a TabHost's tabs.
 * Every method must be called on the UI thread.
 */
public class BaseUIHelper {

    private static final int TIMEOUT_MS = 30000;

    private static final ExecutorService LOADER = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "BaseUIHelper-image");
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * The URL each ImageView last asked for (touched on the UI thread only). A reply for an older
     * request is dropped, so a recycled list row never shows the picture of the row it held
     * before.
     */
    private static final Map<ImageView, String> REQUESTED = new WeakHashMap<ImageView, String>();

    /**
     * Shows the placeholder at once, then the image fetched from the URL when it arrives. When
     * the image cannot be fetched or decoded the placeholder stays.
     */
    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView,
                                                int placeholderRes) {
        load(context, url, imageView, placeholderRes, false);
    }

    /**
     * As loadImageWithPlaceholder, with the image clipped to a circle.
     */
    public static void loadImageRounded(Context context, String url, ImageView imageView,
                                        int placeholderRes) {
        load(context, url, imageView, placeholderRes, true);
    }

    private static void load(Context context, final String url, final ImageView imageView,
                             int placeholderRes, final boolean rounded) {
        imageView.setImageResource(placeholderRes);
        REQUESTED.put(imageView, url);
        if (url == null || url.length() == 0) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                if (bitmap == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!url.equals(REQUESTED.get(imageView))) {
                            return;
                        }
                        REQUESTED.remove(imageView);
                        if (rounded) {
                            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(
                                    appContext.getResources(), bitmap);
                            drawable.setCircular(true);
                            imageView.setImageDrawable(drawable);
                        } else {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * Downloads and decodes the image; null on any network failure, an error status or data
     * that is not an image.
     */
    private static Bitmap fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Gives every tab of the host the background drawable and its title the text colour
     * (a colour resource).
     */
    public static void adjustTabHost(TabHost tabHost, Context context, int drawableRes, int colorRes) {
        TabWidget tabWidget = tabHost.getTabWidget();
        int textColor = ContextCompat.getColor(context, colorRes);
        for (int i = 0; i < tabWidget.getTabCount(); i++) {
            View tab = tabWidget.getChildTabViewAt(i);
            tab.setBackgroundResource(drawableRes);
            View title = tab.findViewById(android.R.id.title);
            if (title instanceof TextView) {
                ((TextView) title).setTextColor(textColor);
            }
        }
    }
}
