// Stand-in for the support library's compat activity base: a plain android.app.Activity, nothing added.
package app;

import android.app.Activity;

public class CompatActivity extends Activity {
}
