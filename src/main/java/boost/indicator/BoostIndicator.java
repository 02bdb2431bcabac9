/*
 * Contract for a shape drawn at a point with a given paint, sized from bounds and widened by an
 * inset.
 */
package boost.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;

import view.bounds.BoundsProvider;

public interface BoostIndicator {

    void draw(Canvas canvas, Paint paint, int x, int y);

    void updateFromBounds(BoundsProvider bounds);

    int getDiameter();

    void setInset(int inset);
}
