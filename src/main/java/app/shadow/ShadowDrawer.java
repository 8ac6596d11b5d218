/*
 * Contract for an object that accepts a drawable and padding and reports whether it is active.
 */
package app.shadow;

import android.graphics.drawable.Drawable;

public interface ShadowDrawer {

  void setDrawable(Drawable drawable);

  void setPadding(int left, int top, int right, int bottom);

  boolean isActive();
}
