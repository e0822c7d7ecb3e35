/*
 * Loads Typefaces from the app's assets by file name and caches them, so repeated calls reuse the
 * same object. Entries sit in an LruCache of ten soft references, and all reads and writes happen
 * while locked on that cache.
 */
package systeminfo.mobile.comm;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

public class FontUtils {

    private static final LruCache<String, SoftReference<Typeface>> mTypefaceCache = new LruCache<>(10);

    public static Typeface getTypeface(Context context, String assetName) {
        if (context == null) {
            return null;
        }

        // The lock covers both the lookup and the load, so a second thread asking for the same
        // uncached name waits and then finds it cached.
        synchronized (mTypefaceCache) {
            if (mTypefaceCache.get(assetName) != null) {
                final SoftReference<Typeface> typefaceSoftReference = mTypefaceCache.get(assetName);

                // The garbage collector may have cleared the soft reference; in that case the font
                // is loaded again and the entry replaced.
                if (typefaceSoftReference.get() != null) {
                    return typefaceSoftReference.get();
                }
            }

            final Typeface typeface = Typeface.createFromAsset(context.getAssets(), assetName);
            mTypefaceCache.put(assetName, new SoftReference<>(typeface));

            return typeface;
        }
    }
}
