/*
 * Holds a font name with its ascent and descent metrics and tests names case-insensitively.
 */
package app.text;

public class FontEntry {

   private final String name;
   public final float ascent;
   public final float descent;


   public FontEntry(String name, float ascent, float descent) {
      this.name = name;
      this.descent = descent;
      this.ascent = ascent;

   }

   /**
    * For example, a stored "Sans" followed by a carriage return matches "sans". A null stored name
    * throws NullPointerException.
    */
   public boolean matchesName(String candidate) {
      boolean matches = this.name.equalsIgnoreCase(candidate);
      boolean result = true;
      if (matches) {
         return true;
      } else if (this.name.endsWith("\r") && this.name.substring(0, this.name.length() - 1).equalsIgnoreCase(candidate)) {
         // The stored name may carry a trailing carriage return.
         return result;
      } else {
         return false;
      }
   }
}
