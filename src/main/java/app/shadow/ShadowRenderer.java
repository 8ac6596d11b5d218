/*
 * Paints soft shadows for a shape's rounded corners and straight edges with gradients that fade
 * one base colour from alpha 68 through 20 to 0. setColor derives the three shades. drawCorner and
 * drawEdge fill shared static colour and stop arrays, build a RadialGradient or LinearGradient,
 * and draw under a caller-supplied matrix inside a save/restore pair so the canvas transform is
 * left as it was. Both may change the caller's RectF in place, so callers should pass a rectangle
 * they can afford to lose.
 */
package app.shadow;

import androidx.core.graphics.ColorUtils;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

public class ShadowRenderer {
  private int shadowStartColor;
  private int shadowMidColor;
  private int shadowEndColor;

  private final Path path = new Path();
  private final Paint transparentPaint = new Paint();
  private final Paint shadowPaint = new Paint();
  /**
   * Dithering reduces banding in the faint gradients, and edgePaint copies these settings.
   */
  private final Paint cornerPaint;
  private final Paint edgePaint;

  public ShadowRenderer() {
    this(0xff000000);
  }

  public ShadowRenderer(int color) {
    setColor(color);

    transparentPaint.setColor(0x00000000);

    cornerPaint = new Paint(Paint.DITHER_FLAG);
    cornerPaint.setStyle(Paint.Style.FILL);

    edgePaint = new Paint(cornerPaint);
  }

  public Paint getPaint() {
    return shadowPaint;
  }


  /**
   * These arrays are static, so every renderer shares them and each draw call rewrites them; draws
   * on different instances must not run at the same time. Radial stops 0 and 3 stay at 0 and 1.
   */
  private static final float[] radialStops = new float[]{0, 0, 0.5f, 1};
  private static final int[] radialColors = new int[4];
  private static final float[] linearStops = new float[]{0, .5f, 1};
  private static final int[] linearColors = new int[3];

    public void setColor(int color) {
      shadowStartColor = ColorUtils.setAlphaComponent(color, 68);
      shadowMidColor = ColorUtils.setAlphaComponent(color, 20);
      shadowEndColor = ColorUtils.setAlphaComponent(color, 0);
      shadowPaint.setColor(shadowStartColor);
    }

  public void drawCorner(
      Canvas canvas,
      Matrix matrix,
      RectF bounds,
      int shadowRadius,
      float startAngle,
      float sweepAngle) {
    // A negative sweep keeps the bounds as given and ramps from transparent near the centre to the
    // start colour at the rim, so the shadow is darkest at the outer edge.
    boolean sweepClockwise = sweepAngle < 0;
    Path arcPath = path;
    if (sweepClockwise) {
      radialColors[0] = 0;
      radialColors[1] = shadowEndColor;
      radialColors[2] = shadowMidColor;
      radialColors[3] = shadowStartColor;
    } else {
      // Draws the corner from corner edge to arc.
      arcPath.rewind();
      // The wedge from the centre along the arc is later clipped out, so the gradient never paints
      // over the shape's own corner.
      arcPath.moveTo(bounds.centerX(), bounds.centerY());
      arcPath.arcTo(bounds, startAngle, sweepAngle);
      arcPath.close();

      // Growing the bounds by shadowRadius on every side lets the gradient reach past the shape's
      // corner.
      bounds.inset(-shadowRadius, -shadowRadius);
      radialColors[0] = 0;
      radialColors[1] = shadowStartColor;
      radialColors[2] = shadowMidColor;
      radialColors[3] = shadowEndColor;
    }
    float radius = bounds.width() / 2f;
    // A zero or negative width would give an invalid gradient radius and a division by zero below,
    // so nothing is drawn.
    if (radius <= 0) {
      return;
    }
    // Compute the normalized radius fraction so that the parent bounds has the shadow radius
    // specified by shadowRadius.
    float radiusFraction = 1 - shadowRadius / radius;
    radialStops[1] = radiusFraction;
    radialStops[2] = radiusFraction + (1 - radiusFraction) / 2f;
    RadialGradient radialGradient =
        new RadialGradient(
            bounds.centerX(),
            bounds.centerY(),
            radius,
            radialColors,
            radialStops,
            Shader.TileMode.CLAMP);

    // Draw the gradient arc slice
    cornerPaint.setShader(radialGradient);
    // The changes to the matrix shouldn't affect the canvas as it is only used internally.
    canvas.save();
    canvas.concat(matrix);
    // The bounds aren't always square. Scale to ensure that the arc is clipped to the proportions
    // of the bounds.
    canvas.scale(1, bounds.height() / bounds.width());
    if (!sweepClockwise) {
      // Clipping with DIFFERENCE leaves drawing possible only outside the wedge.
      canvas.clipPath(arcPath, Region.Op.DIFFERENCE);
      canvas.drawPath(arcPath, transparentPaint);
    }
    // useCenter true draws a pie slice, so the gradient fills the whole sector out to the rim.
    canvas.drawArc(bounds, startAngle, sweepAngle, true, cornerPaint);
    canvas.restore();
  }

  public void drawEdge(Canvas canvas, Matrix matrix, RectF bounds, int shadowRadius) {
    // The top moves up by shadowRadius while the bottom stays put: top 10, bottom 12 and radius 4
    // give bottom 16, then top 6 and bottom 12.
    bounds.bottom += shadowRadius;
    bounds.offset(0, -shadowRadius);
    // The gradient always runs vertically in local coordinates, transparent at the top and
    // strongest at the original bottom edge; any other orientation comes from the matrix
    // concatenated below.
    linearColors[0] = shadowEndColor;
    linearColors[1] = shadowMidColor;
    linearColors[2] = shadowStartColor;
    Shader shader =
        new LinearGradient(
            bounds.left,
            bounds.top,
            bounds.left,
            bounds.bottom,
            linearColors,
            linearStops,
            Shader.TileMode.CLAMP);
    edgePaint.setShader(shader);
    // The changes to the matrix shouldn't affect the canvas as it is only used internally.
    canvas.save();
    canvas.concat(matrix);
    canvas.drawRect(bounds, edgePaint);
    canvas.restore();
  }
}
