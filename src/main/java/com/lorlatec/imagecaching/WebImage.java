/*
 * Provides the bitmap for a URL by looking it up in a WebImageCache shared by all instances,
 * downloading and caching it on a miss. An empty URL or a failed download falls back to bundled
 * placeholder drawables. With isRound set, the bitmap from each path is passed through
 * Utils.getCroppedBitmap with a radius of 500. The cache is created on the first getBitmap call,
 * and removeFromCache has no effect before that.
 */
package com.lorlatec.imagecaching;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorlatec.R;
import com.lorlatec.app.NeverSkipAppController;
import com.lorlatec.utils.Utils;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class WebImage implements MenorKingImage {
    private String url;
    private boolean isRound;
    /**
     * Created with the Context of the first getBitmap call and then reused by every instance.
     */
    private static WebImageCache webImageCache;
    private static final int RADIUS =500;
    /**
     * Both timeouts are in milliseconds for URLConnection: 10 s for reading and 5 s for
     * connecting.
     */
    private static final int READ_TIMEOUT = 10000;
    private static final int CONNECT_TIMEOUT = 5000;

    /**
     * Creates a new Webimage with the specified url.
     */
    public WebImage(String url,boolean isRound) {

        this.url = url;
        this.isRound = isRound;
    }


    @Override
    public Bitmap getBitmap(Context context) {
        Bitmap bitmap = null;

        if(webImageCache == null){
            webImageCache = new WebImageCache(context);
        }
        // A null or empty URL skips both the cache and the network and returns a placeholder.
        if(url!=null && !url.equalsIgnoreCase("")){

            if(isRound){
                bitmap = webImageCache.get(url);
                if (bitmap != null) {
                    // A round cache hit is cropped here; bitmaps stored by getBitmapFromUrl for
                    // round images were cropped before being put.
                    bitmap = Utils.getCroppedBitmap(bitmap, RADIUS);
                }
            }else{
                bitmap = webImageCache.get(url);
            }

            // On a cache miss, the download also stores its result in the cache.
            if (bitmap == null) {
                bitmap = getBitmapFromUrl(url);
            }


        }else{

            if(isRound){
                bitmap = BitmapFactory.decodeResource(NeverSkipAppController.getInstance().getResources(), R.drawable.round_no_image);
                bitmap = Utils.getCroppedBitmap(bitmap, RADIUS);
            }else{
                bitmap = BitmapFactory.decodeResource(NeverSkipAppController.getInstance().getResources(), R.drawable.default_gallery_image);
            }
        }
        return bitmap;
    }




    /**
     * Returns the decoded bitmap, cropped when round. An OutOfMemoryError while decoding retries
     * through Utils.scaleLargeImage on the same URL, and any Exception, including a failed cast of
     * the content, returns a placeholder.
     */
    private Bitmap getBitmapFromUrl(String url){

        Bitmap bitmap = null;
        InputStream in = null;
        try {

            URL downloadUrl = new URL(url);
            URLConnection conn = downloadUrl.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);

            if (isRound) {

                boolean isRecycle = false;
                try{
                    in = (InputStream) conn.getContent();
                    bitmap = BitmapFactory.decodeStream(in);
                }catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    if(isRecycle)
                        bitmap.recycle();
                    bitmap = Utils.scaleLargeImage(downloadUrl);
                }
                if (bitmap != null) {
                    bitmap = Utils.getCroppedBitmap(bitmap, RADIUS);
                }
            }else{

                boolean isRecycle = false;
                try{
                    in = (InputStream) conn.getContent();
                    bitmap = BitmapFactory
                            .decodeStream(in);
                }catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    if(isRecycle)
                        bitmap.recycle();
                    bitmap = Utils.scaleLargeImage(downloadUrl);
                }
            }
            // Placeholders from the catch block are not cached, so a failed URL is fetched again
            // on the next call.
            if (bitmap != null) {
                webImageCache.put(url, bitmap);
            }

        } catch (Exception e) {

            if(isRound){
                bitmap = BitmapFactory.decodeResource(NeverSkipAppController.getInstance().getResources(), R.drawable.round_no_image);
                bitmap = Utils.getCroppedBitmap(bitmap, RADIUS);

            }else{
                bitmap =  BitmapFactory.decodeResource(NeverSkipAppController.getInstance().getResources(), R.drawable.default_gallery_image);
            }

        } finally {
            // The stream is closed whether decoding succeeded or not, and any error from close is
            // ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        return bitmap;
    }

    public static void removeFromCache(String url){

        // Does nothing until a getBitmap call has created the cache.
        if(webImageCache!=null){
            webImageCache.remove(url);
        }

    }

}
