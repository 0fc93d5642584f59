package com.lorlatec.imagecaching;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloaded images by URL: kept in memory (soft references, freed under memory pressure) and as
 * PNG files in the app's cache folder, so a later run or a freed entry is read back from disk.
 */
public class WebImageCache {
    private static final String DISK_CACHE_PATH = "/web_image_cache/";

    private final ConcurrentHashMap<String, SoftReference<Bitmap>> memoryCache =
            new ConcurrentHashMap<String, SoftReference<Bitmap>>();
    private final String diskCachePath;

    public WebImageCache(Context context) {
        diskCachePath = context.getApplicationContext().getCacheDir().getAbsolutePath() + DISK_CACHE_PATH;
    }

    /**
     * Memory first, then disk (a disk hit goes back into memory); null on a miss.
     */
    public Bitmap get(String url) {
        SoftReference<Bitmap> ref = memoryCache.get(url);
        Bitmap bitmap = ref == null ? null : ref.get();
        if (bitmap == null) {
            File file = getFile(url);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap != null) {
                    memoryCache.put(url, new SoftReference<Bitmap>(bitmap));
                }
            }
        }
        return bitmap;
    }

    public void put(String url, Bitmap bitmap) {
        memoryCache.put(url, new SoftReference<Bitmap>(bitmap));
        File file = getFile(url);
        // The folder may have been removed by clearing the app cache.
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }

    public void remove(String url) {
        if (url == null) {
            return;
        }
        memoryCache.remove(url);
        getFile(url).delete();
    }

    private File getFile(String url) {
        return new File(diskCachePath + url.replaceAll("[^a-zA-Z0-9._-]", "_"));
    }
}
