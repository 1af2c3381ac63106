/*
 * Images reach an ImageView from three sources in turn: an in-memory LRU cache keyed by URL, a PNG
 * under the app's files/icon directory named from a sanitized iconName, and an HTTP download.
 * Every display and circleDisplay overload funnels into load, which checks the memory cache on the
 * calling thread and otherwise reads files or downloads on a three-thread pool. Results return to
 * the main thread through a Handler, and the pending map drops any result that is no longer its
 * view's latest request. The singleton's cache, pool and pending map are shared by all callers.
 */
package com.lorderel.CustomLib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <b>功能說明 </b>: <br>
 * 圖片載入工具 (單例)。由網址下載圖片 (背景執行緒) 後顯示在 ImageView，並依 iconName 存成本機圖檔；
 * 之後同名的圖檔直接由本機讀取。iconName 為空字串時不存本機。 <br>
 * 下載過的圖片另以網址為 key 暫存在記憶體中。 <br>
 */
public class ImageUtils {
    private static final String TAG = ImageUtils.class.getSimpleName();
    private static final String ICON_DIR = "icon";
    /**
     * Used for both the connect and the read timeout, in milliseconds.
     */
    private static final int CONNECT_TIMEOUT = 15000;

    private static ImageUtils imageUtils;

    private final Context mContext;
    /**
     * At most three loads run at once; further requests wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Results are posted here because ImageView may only be changed on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LruCache<String, Bitmap> memoryCache;
    /** The latest request of each ImageView, so a recycled view shows only its newest image. */
    private final Map<ImageView, String> pending = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    private ImageUtils(Context context) {
        // Holding the application context keeps the singleton from retaining an Activity passed in
        // by the first caller.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Budget in KB, one eighth of the heap limit; a 256 MB limit gives 262144 / 8 = 32768 KB.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Weighed in KB to match the budget; a 100x100 ARGB_8888 bitmap is 40000 bytes,
                // counted as 39.
                return value.getByteCount() / 1024;
            }
        };
    }

    /**
     * Only the first call's context is used; contexts passed later are ignored.
     */
    public static synchronized ImageUtils getInstance(Context context) {
        if (imageUtils == null) {
            imageUtils = new ImageUtils(context);
        }
        return imageUtils;
    }

    /**
     * Shows the image of url in imageView, saving it locally as iconName.
     */
    public void display(ImageView imageView, String url, String iconName) {
        display(imageView, url, iconName, false);
    }

    /**
     * @param refresh true: download again even when a local copy of iconName exists
     */
    public void display(ImageView imageView, String url, String iconName, boolean refresh) {
        load(imageView, url, iconName, refresh, false);
    }

    /**
     * Same as display, shown as a circle.
     */
    public void circleDisplay(ImageView imageView, String url, String iconName) {
        circleDisplay(false, imageView, url, iconName);
    }

    /**
     * Same as display, shown as a circle.
     *
     * @param refresh true: download again even when a local copy of iconName exists
     */
    public void circleDisplay(boolean refresh, ImageView imageView, String url, String iconName) {
        load(imageView, url, iconName, refresh, true);
    }

    /**
     * Saves bitmap as the local icon iconName (PNG).
     */
    public void save2Local(Bitmap bitmap, String iconName) throws FileNotFoundException {
        File file = getIconFile(iconName);
        // A null file means the iconName was null or empty, so nothing is written.
        if (file == null || bitmap == null) {
            return;
        }
        // Throws FileNotFoundException to the caller when the file cannot be opened, for example
        // if the icon directory could not be created; an existing file is overwritten.
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                LogInfo.e(TAG, "save2Local: " + e.getMessage());
            }
        }
    }

    /**
     * Deletes every local icon whose name starts with iconName.
     */
    public void deleteIcon(String iconName) {
        if (iconName == null || iconName.isEmpty()) {
            return;
        }
        File dir = getIconDir();
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // Sanitized the same way as saved names, so "a b" matches "a_b.png" and also "a_bc.png";
        // the memory cache is left untouched.
        String prefix = toFileName(iconName);
        for (File file : files) {
            if (file.getName().startsWith(prefix)) {
                if (!file.delete()) {
                    LogInfo.d(TAG, "deleteIcon failed: " + file.getName());
                }
            }
        }
    }

    /**
     * Deletes all local icons and the images kept in memory.
     */
    public void deleteallicon() {
        File[] files = getIconDir().listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.delete()) {
                    LogInfo.d(TAG, "deleteallicon failed: " + file.getName());
                }
            }
        }
        // Also empties the URL-keyed memory cache, so the next load must read a file or download.
        memoryCache.evictAll();
    }

    private void load(final ImageView imageView, final String url, final String iconName, final boolean refresh, final boolean circle) {
        if (imageView == null) {
            return;
        }
        // Identifies this request; url "u" with iconName "n" gives "u|n", with null counted as
        // empty.
        final String requestKey = (url == null ? "" : url) + "|" + (iconName == null ? "" : iconName);
        // Registered before any work starts, so an older request still running for the same view
        // finds a different key and drops its result.
        pending.put(imageView, requestKey);

        // The memory cache is skipped on refresh and for a null or empty url; a hit is shown at
        // once on the calling thread.
        if (!refresh && url != null && !url.isEmpty()) {
            Bitmap cached = memoryCache.get(url);
            if (cached != null) {
                show(imageView, cached, circle);
                // The same url may have been downloaded under another iconName, so the bitmap is
                // written under this iconName if that file is missing.
                saveIfNeeded(cached, iconName);
                return;
            }
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                File file = getIconFile(iconName);
                // The local file wins over the network unless refresh is set; a file that fails to
                // decode falls through to a download.
                if (!refresh && file != null && file.exists()) {
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                }
                // With refresh set, a failed download shows nothing even when a local file exists.
                if (bitmap == null && url != null && !url.isEmpty()) {
                    bitmap = download(url);
                    if (bitmap != null) {
                        // Only downloaded bitmaps enter the memory cache; bitmaps read from files
                        // do not.
                        memoryCache.put(url, bitmap);
                        if (file != null) {
                            try {
                                save2Local(bitmap, iconName);
                            } catch (FileNotFoundException e) {
                                LogInfo.e(TAG, "save icon: " + e.getMessage());
                            }
                        }
                    }
                }
                // When no source produced an image nothing is posted, and the view keeps its
                // previous content.
                if (bitmap == null) {
                    return;
                }
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A newer load on this view has replaced the key, so an outdated result is
                        // dropped here.
                        if (requestKey.equals(pending.get(imageView))) {
                            pending.remove(imageView);
                            show(imageView, result, circle);
                        }
                    }
                });
            }
        });
    }

    private void saveIfNeeded(final Bitmap bitmap, final String iconName) {
        final File file = getIconFile(iconName);
        // Skipped without an iconName or when the file already exists; the write runs on the pool,
        // off the calling thread.
        if (file == null || file.exists()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    save2Local(bitmap, iconName);
                } catch (FileNotFoundException e) {
                    LogInfo.e(TAG, "save icon: " + e.getMessage());
                }
            }
        });
    }

    private void show(ImageView imageView, Bitmap bitmap, boolean circle) {
        if (circle) {
            // Wraps the bitmap so it draws clipped to a circle rather than as a plain rectangle.
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), bitmap);
            drawable.setCircular(true);
            imageView.setImageDrawable(drawable);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    private Bitmap download(String url) {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(CONNECT_TIMEOUT);
            connection.setInstanceFollowRedirects(true);
            // Any status other than 200, for example 404, is logged and yields null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogInfo.d(TAG, "download " + url + ": HTTP " + connection.getResponseCode());
                return null;
            }
            in = connection.getInputStream();
            // decodeStream returns null when the body is not a decodable image, which load treats
            // as a failed download.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // Malformed URLs, timeouts and I/O errors all end here as null.
            LogInfo.e(TAG, "download " + url + ": " + e.getMessage());
            return null;
        } finally {
            // The stream is closed and the connection disconnected on every path, including the
            // early return for a non-200 status.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private File getIconDir() {
        File dir = new File(mContext.getFilesDir(), ICON_DIR);
        // A failed mkdirs is only logged; callers then get null from listFiles or a
        // FileNotFoundException when writing.
        if (!dir.exists() && !dir.mkdirs()) {
            LogInfo.d(TAG, "cannot create " + dir);
        }
        return dir;
    }

    /**
     * @return the local file of iconName, or null for an empty name
     */
    private File getIconFile(String iconName) {
        if (iconName == null || iconName.isEmpty()) {
            return null;
        }
        return new File(getIconDir(), toFileName(iconName));
    }

    /**
     * Icon names may hold URLs or titles; characters unsafe in file names become '_'. A long name
     * keeps its first 60 characters (so prefix deletion still works) plus a hash of the whole name.
     */
    private static String toFileName(String iconName) {
        // Characters other than letters, digits, '_', '.', '-' and the CJK ideograph range become
        // '_'; "a/b c.png" gives "a_b_c.png".
        String name = iconName.replaceAll("[^A-Za-z0-9_.\\-\\u4e00-\\u9fa5]", "_");
        // Past 80 characters the name becomes its first 60 characters, '_' and the hex hashCode of
        // the unsanitized name, so at most 69 characters.
        if (name.length() > 80) {
            name = name.substring(0, 60) + "_" + Integer.toHexString(iconName.hashCode());
        }
        return name;
    }
}
