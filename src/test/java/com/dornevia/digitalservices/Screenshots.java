/*
 * Two helpers for LaunchApp. write draws an activity's decor view into an ARGB bitmap and saves it
 * as a PNG under target/screenshots. texts walks a view tree depth-first and collects into a
 * caller's list the non-empty texts of visible TextViews.
 */
package com.dornevia.digitalservices;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

final class Screenshots {
  /** Draws the activity's window into a bitmap and writes it as target/screenshots/NAME.png. */
  static File write(Activity activity, String name) throws IOException {
    View root = activity.getWindow().getDecorView();
    // The decor view must already be laid out, because createBitmap throws on a zero width or
    // height.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    // The path is relative, so it resolves against the directory the tests run in.
    File file = new File("target/screenshots/" + name + ".png");
    // Creates the folder on first use; when it already exists, mkdirs returns false and does not
    // throw.
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      // PNG is lossless, so the quality argument of 100 has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file;
  }

  /** The texts of the visible TextViews (buttons included) under view, in layout order. */
  static void texts(View view, List<String> out) {
    // Returning here skips the whole subtree of an invisible or gone view.
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView) {
      CharSequence text = ((TextView) view).getText();
      if (text != null && text.length() > 0) out.add(text.toString());
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
    }
  }
}
