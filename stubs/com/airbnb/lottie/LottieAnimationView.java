// Stand-in for the animation library's view (an animation renderer): an ImageView that only keeps
// whether its animation plays. e() plays, d() pauses.
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    public boolean playing;

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void e() {
        playing = true;
    }

    public void d() {
        playing = false;
    }
}
