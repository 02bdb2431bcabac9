// Stand-in for the library widget androidx.appcompat.widget.AppCompatSeekBar: the framework SeekBar, with the constructor layout inflation needs.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class AppCompatSeekBar extends SeekBar {
    public AppCompatSeekBar(Context context, AttributeSet attrs) {
        // The library's AppCompatSeekBar also has one-argument and three-argument constructors;
        // only the two-argument one exists here.
        super(context, attrs);
    }
}
