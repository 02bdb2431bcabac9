// Stand-in for the animation library's view (an animation renderer): an ImageView that only keeps
// whether its animation plays.
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    public boolean playing;

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only sets playing and draws nothing; Lottie's own view starts rendering the animation frames
     * and reports that through isAnimating().
     */
    public void playAnimation() {
        playing = true;
    }

    public void pauseAnimation() {
        playing = false;
    }
}
