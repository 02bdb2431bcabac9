// Stand-in for the library's androidx.appcompat.app.AppCompatActivity: a plain android.app.Activity, nothing added.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
