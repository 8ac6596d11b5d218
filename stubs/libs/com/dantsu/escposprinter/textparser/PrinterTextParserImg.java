// Stand-in for the ESC/POS thermal printer library's PrinterTextParserImg (escposprinter, not served by
// a registry); written from the app's calls: turns a drawable into the hexadecimal raster image that the
// formatted text carries between <img> tags (one bit a dot, black where the pixel is dark).
package com.dantsu.escposprinter.textparser;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.dantsu.escposprinter.EscPosPrinterSize;

public class PrinterTextParserImg {
    public static String bitmapToHexadecimalString(EscPosPrinterSize printerSize, Drawable drawable) {
        int width = Math.max(1, Math.min(drawable.getIntrinsicWidth(), printerSize.getPrinterWidthPx()));
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        int bytesPerLine = (width + 7) / 8;
        StringBuilder hex = new StringBuilder(String.format("%04X%04X", bytesPerLine, height));
        for (int y = 0; y < height; y++) {
            for (int b = 0; b < bytesPerLine; b++) {
                int value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = b * 8 + bit;
                    int pixel = x < width ? bitmap.getPixel(x, y) : Color.WHITE;
                    boolean dark = Color.alpha(pixel) > 127
                            && (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3 < 128;
                    if (dark) value |= 0x80 >> bit;
                }
                hex.append(String.format("%02X", value));
            }
        }
        return hex.toString();
    }
}
