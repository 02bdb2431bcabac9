/*
 * Supplies a bounding rectangle and a centre point, as read by boost indicators.
 */
package view.bounds;

import android.graphics.Point;
import android.graphics.Rect;

public interface BoundsProvider {

    Rect getBounds();

    Point getCenter();
}
