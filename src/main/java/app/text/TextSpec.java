/*
 * A mutable bundle of text styling values, filled all at once by assign, with a hash built from
 * selected fields.
 */
package app.text;

import android.graphics.PointF;

public class TextSpec {
   public String text;
   public String fontName;
   public float textSize;
   public TextSpec.Alignment alignment;
   public int color;
   public float lineSpacing;
   public float letterSpacing;
   public int maxLines;
   public int gravity;
   public float padding;
   public boolean bold;
   public PointF origin;
   public PointF anchor;

   public void assign(
      String text, String fontName, float textSize, TextSpec.Alignment alignment, int color, float lineSpacing, float letterSpacing, int maxLines, int gravity, float padding, boolean bold, PointF origin, PointF anchor
   ) {
      this.text = text;
      this.fontName = fontName;
      this.textSize = textSize;
      this.alignment = alignment;
      this.color = color;
      this.lineSpacing = lineSpacing;
      this.letterSpacing = letterSpacing;
      this.maxLines = maxLines;
      this.gravity = gravity;
      this.padding = padding;
      this.bold = bold;
      this.origin = origin;
      this.anchor = anchor;
   }

   // Only text, font, size, alignment, color, line spacing and max lines take part in the hash.
   public int hashCode() {
      // text, fontName and alignment must be non-null, or this throws NullPointerException. The
      // int sum is widened to float, textSize is added and the cast truncates, so with a prior sum
      // of 0 a textSize of 12.8 adds 12.
      int result = ((int) ((this.text.hashCode() * 31 + this.fontName.hashCode()) * 31 + this.textSize) * 31 + this.alignment.ordinal()) * 31 + this.color;
      // The sign-extended bits are folded with their upper half, which for a negative lineSpacing
      // turns the low word into its bitwise complement.
      long lineSpacingBits = Float.floatToRawIntBits(this.lineSpacing);
      return (result * 31 + (int) (lineSpacingBits ^ lineSpacingBits >>> 32)) * 31 + this.maxLines;
   }

   public TextSpec() {
   }

   public TextSpec(String text, String fontName, float textSize, TextSpec.Alignment alignment, int color, float lineSpacing, float letterSpacing, int maxLines, int gravity, float padding, boolean bold, PointF origin, PointF anchor) {
      this.assign(text, fontName, textSize, alignment, color, lineSpacing, letterSpacing, maxLines, gravity, padding, bold, origin, anchor);
   }

   /**
    * The ordinal feeds hashCode, so reordering these constants changes hash values.
    */
   public static enum Alignment {
      LEFT_ALIGN,
      RIGHT_ALIGN,
      CENTER;
   }
}
