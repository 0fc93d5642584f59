/*
 * Covers the shared font views and the loading of images by URL. FontCache hands out one Typeface
 * per font name, and the font views take it from their customFont attribute or keep the default
 * when the font cannot be loaded. WebImage keeps downloaded bitmaps in memory until
 * removeFromCache is called, and WebImageCache stores bitmaps on disk under a key, so separate
 * instances share them. With rounding on, the image comes back as a 500-pixel round crop. The last
 * test puts these together in a list row layout.
 */
package com.lorlatec.shared;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorlatec.R;
import com.lorlatec.TestBackend;
import com.lorlatec.imagecaching.MenorImageView;
import com.lorlatec.imagecaching.RoundedDrawable;
import com.lorlatec.imagecaching.WebImage;
import com.lorlatec.imagecaching.WebImageCache;
import com.lorlatec.utils.FontCache;
import com.lorlatec.views.ButtonWithCustomFont;
import com.lorlatec.views.TextViewWithFont;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The shared font views and the URL image loading/caching most screens use. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharedViewsTest {

    /**
     * Builds the attribute set a layout would pass, carrying only the customFont name.
     */
    private static android.util.AttributeSet font(String name) {
        return Robolectric.buildAttributeSet().addAttribute(R.attr.customFont, name).build();
    }

    @Test
    public void fontViewsTakeTheNamedFontAndKeepTheirOwnWhenItIsMissing() {
        Context ctx = RuntimeEnvironment.getApplication();
        Typeface bold = FontCache.get("Andada-Bold.otf", ctx);
        assertNotNull(bold);
        // A repeated request must return the very same Typeface instance.
        assertSame(bold, FontCache.get("Andada-Bold.otf", ctx));
        assertSame(bold, new TextViewWithFont(ctx, font("Andada-Bold.otf")).getTypeface());
        assertSame(bold, new ButtonWithCustomFont(ctx, font("Andada-Bold.otf")).getTypeface());

        assertNull(FontCache.get("NoSuchFont.otf", ctx));
        // A missing font gives null, and the view then keeps the default typeface of a plain
        // TextView.
        assertEquals(new TextView(ctx).getTypeface(), new TextViewWithFont(ctx, font("NoSuchFont.otf")).getTypeface());
    }

    @Test
    public void webImagesAreCachedUntilRemovedAndKeptOnDisk() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The nanoTime query makes a URL no earlier test has cached, so the first fetch is a real
        // download.
        String url = TestBackend.get().baseUrl() + "/media/shared/crest.png?t=" + System.nanoTime();
        Bitmap downloaded = new WebImage(url, false).getBitmap(ctx);      // miss: downloaded
        assertEquals(120, downloaded.getWidth());
        assertSame(downloaded, new WebImage(url, false).getBitmap(ctx)); // hit: the cached bitmap
        // After removal the same URL has to be downloaded again.
        WebImage.removeFromCache(url);
        Bitmap again = new WebImage(url, false).getBitmap(ctx);          // miss again
        assertNotSame(downloaded, again);
        assertEquals(120, again.getWidth());

        // WebImageCache instances share what is on disk, so a bitmap put through one is read back
        // by a new one, and a removal is seen by the next.
        WebImageCache disk = new WebImageCache(ctx);
        assertNull(disk.get("key://never-fetched.png"));
        disk.put("key://never-fetched.png", Bitmap.createBitmap(7, 7, Bitmap.Config.ARGB_8888));
        assertEquals(7, new WebImageCache(ctx).get("key://never-fetched.png").getWidth()); // read back from disk
        new WebImageCache(ctx).remove("key://never-fetched.png");
        assertNull(new WebImageCache(ctx).get("key://never-fetched.png"));

        Bitmap round = new WebImage(url, true).getBitmap(ctx);
        // The downloaded image is opaque at its corner, while the rounded one is transparent
        // there.
        assertEquals(255, Color.alpha(downloaded.getPixel(0, 0)));
        assertEquals(0, Color.alpha(round.getPixel(0, 0)));                   // corner cut off
        // The source is 120 pixels wide and the rounded result 500, so their centres, (60, 60) and
        // (250, 250), hold the same pixel.
        assertEquals(downloaded.getPixel(60, 60), round.getPixel(250, 250)); // the downloaded image, cropped
    }

    @Test
    public void rowShowsTheNamedFontAndTheImageLoadedFromItsUrl() throws Exception {
        String url = TestBackend.get().baseUrl() + "/media/shared/crest.png";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        View row = LayoutInflater.from(activity).inflate(R.layout.vehicle_id_list_single_row, null);
        activity.setContentView(row);
        TextViewWithFont name = (TextViewWithFont) row.findViewById(R.id.vech_route_name);
        final MenorImageView image = (MenorImageView) row.findViewById(R.id.vehc_profile);
        name.setText("Route 7 (Andada)");
        image.setImageUrl(url, true);
        // Loading is asynchronous, so the test waits until the rounded 500-pixel drawable is in
        // place.
        TestBackend.idleUntil(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() == 500);

        assertTrue(image.getDrawable() instanceof RoundedDrawable);
        assertEquals(500, image.getDrawable().getIntrinsicWidth()); // cropped round
        // The row's layout names the regular Andada font, and the view must hold FontCache's
        // shared instance of it.
        assertSame(FontCache.get("Andada-Regular.otf", activity), name.getTypeface());
        TestBackend.shot(activity.getWindow().getDecorView(), "shared-row");
    }
}
