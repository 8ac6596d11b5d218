package app.text;

import androidx.collection.LruCache;

import com.airbnb.lottie.LottieComposition;

/**
 * Process-wide cache of LottieComposition by key, holding at most 20 entries and evicting the least
 * recently used.
 */
public class FontCache {

   private static final FontCache instance = new FontCache();
   private final LruCache<String, LottieComposition> cache = new LruCache<>(20);

   FontCache() {
   }

   public static FontCache getInstance() {
      return instance;
   }

   /**
    * A null key is never stored, so it always yields null.
    */
   public LottieComposition getFont(String key) {
      return key == null ? null : (LottieComposition)this.cache.get(key);
   }

   public void putFont(String key, LottieComposition font) {
      if (key != null) {
         this.cache.put(key, font);
      }

   }
}
