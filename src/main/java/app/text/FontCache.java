package app.text;

import androidx.collection.LruCache;

import app.font.FontSpec;

/**
 * Process-wide cache of FontSpec by key, holding at most 20 entries and evicting the least
 * recently used.
 */
public class FontCache {

   private static final FontCache instance = new FontCache();
   private final LruCache<String, FontSpec> cache = new LruCache<>(20);

   FontCache() {
   }

   public static FontCache getInstance() {
      return instance;
   }

   /**
    * A null key is never stored, so it always yields null.
    */
   public FontSpec getFont(String key) {
      return key == null ? null : (FontSpec)this.cache.get(key);
   }

   public void putFont(String key, FontSpec font) {
      if (key != null) {
         this.cache.put(key, font);
      }

   }
}
