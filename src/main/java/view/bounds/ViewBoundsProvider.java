/*
 * Reports a view's rectangle and centre in window coordinates, read afresh from
 * getLocationInWindow on every call, so each result tracks the view's current position.
 */
package view.bounds;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

public class ViewBoundsProvider implements BoundsProvider {

    public final View view;

    public ViewBoundsProvider(View view) {
        this.view = view;
    }


    @Override
    public Rect getBounds() {
        int[] locationInWindow = new int[2];
        view.getLocationInWindow(locationInWindow);
        // Size comes from the measured width and height, while getCenter uses the laid-out width
        // and height; the two can differ before layout.
        return new Rect(locationInWindow[0], locationInWindow[1],
                locationInWindow[0] + view.getMeasuredWidth(),
                locationInWindow[1] + view.getMeasuredHeight());
    }

    @Override
    public Point getCenter() {
        int[] locationInWindow = new int[2];
        view.getLocationInWindow(locationInWindow);
        // Example: a view at (100, 40) that is 200 wide and 80 high gives the centre (200, 80).
        return new Point(locationInWindow[0] + view.getWidth() / 2, locationInWindow[1] + view.getHeight() / 2);
    }
}
