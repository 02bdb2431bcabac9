/*
 * Draws a circle centred at the given point, filled or outlined as the paint says, with a radius
 * of half the larger side of the bounds. The inset widens only the drawn radius; getDiameter
 * reports the radius without it.
 */
package boost.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import view.bounds.BoundsProvider;

public class CircleBoostIndicator implements BoostIndicator {
    /**
     * The 200 default is always replaced by the constructor.
     */
    public int radius = 200, inset;
    public boolean autoSize = true;

    /**
     * @param bounds provider of the bounding rectangle
     */
    public CircleBoostIndicator(BoundsProvider bounds) {
        // Example: bounds 300 by 200 give radius 150.
        radius = computeRadius(bounds.getBounds());
    }


    @Override
    public void updateFromBounds(BoundsProvider bounds) {
        // With autoSize off, the radius keeps its last value whatever the bounds.
        if (autoSize) {
            Rect boundsToUse = bounds.getBounds();
            radius = Math.max(boundsToUse.width(), boundsToUse.height()) / 2;
        }
    }

    public static int computeRadius(Rect bounds) {
        return Math.max(bounds.width(), bounds.height()) / 2;
    }


    @Override
    public int getDiameter() {
        return radius * 2;
    }

    @Override
    public void setInset(int inset) {
        this.inset = inset;
    }

    @Override
    public void draw(Canvas canvas, Paint levelPaint, int x, int y) {
        // A zero radius draws nothing even when the inset is positive.
        if (radius > 0)
            canvas.drawCircle(x, y, radius + inset, levelPaint);
    }


}
