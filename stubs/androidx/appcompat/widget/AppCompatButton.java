// Stand-in for the library widget androidx.appcompat.widget.AppCompatButton: the framework Button, with the constructor layout inflation needs.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class AppCompatButton extends Button {
    /**
     * The library's AppCompatButton also has one-argument and three-argument constructors; only
     * the two-argument one exists here.
     */
    public AppCompatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
