// Stand-in for the outside on-screen tutorial library (obfuscated as c.a.a.a), which can't be had here:
// a sequence of steps, each shown over the activity's window with its target highlighted.
package c.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.Queue;

import boost.indicator.CircleBoostIndicator;
import view.bounds.ViewBoundsProvider;

public class f {
    /** The store of the progress; set when the sequence has an id. */
    public Store a;
    /** The steps still to show. */
    public final Queue<Step> b = new LinkedList<>();
    /** Single-use: true when the sequence has an id. */
    public boolean d;
    public j e = new j();
    /** How many steps were dismissed. */
    public int f;
    public final Activity activity;

    public f(Activity activity, String id) {
        this.activity = activity;
        d = id != null;
        if (d) {
            a = new Store(activity, id);
        }
    }

    public f a(View target, String text, String dismiss) {
        b.add(new Step(target, text, dismiss));
        return this;
    }

    /** Shows the head of the queue over the activity's window. */
    public void a() {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(b.poll());
    }

    public void dismiss(Step step) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.removeView(step);
        f++;
        if (d) {
            a.put(b.isEmpty() ? -1 : f);
        }
        if (!b.isEmpty()) {
            decor.postDelayed(this::a, e.a);
        }
    }

    /** Keeps how many steps were dismissed under the sequence's id, or -1 once all were. */
    public static class Store {
        public final SharedPreferences preferences;
        public final String id;

        public Store(Context context, String id) {
            preferences = context.getSharedPreferences("tutorial", Context.MODE_PRIVATE);
            this.id = id;
        }

        public int a() {
            return preferences.getInt(id, 0);
        }

        public void put(int status) {
            preferences.edit().putInt(id, status).apply();
        }
    }

    /** One step: the window dimmed, the target in a clear circle, the text and the dismiss button. */
    public class Step extends FrameLayout {
        public final ViewBoundsProvider bounds;
        public final CircleBoostIndicator indicator;
        public final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final LinearLayout panel;

        public Step(View target, String text, String dismiss) {
            super(activity);
            bounds = new ViewBoundsProvider(target);
            indicator = new CircleBoostIndicator(bounds);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setClickable(true);

            panel = new LinearLayout(activity);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setGravity(Gravity.CENTER_HORIZONTAL);
            panel.setPadding(48, 48, 48, 48);
            TextView textView = new TextView(activity);
            textView.setText(text);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(20);
            panel.addView(textView);
            Button button = new Button(activity);
            button.setText(dismiss);
            button.setOnClickListener(v -> dismiss(this));
            panel.addView(button);
            addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            // The text goes to the half of the window that the target leaves free.
            ((LayoutParams) panel.getLayoutParams()).gravity =
                    bounds.getCenter().y < (bottom - top) / 2 ? Gravity.BOTTOM : Gravity.TOP;
            super.onLayout(changed, left, top, right, bottom);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            int layer = canvas.saveLayer(null, null);
            canvas.drawColor(0xC0000000);
            indicator.updateFromBounds(bounds);
            Point center = bounds.getCenter();
            indicator.draw(canvas, clear, center.x, center.y);
            canvas.restoreToCount(layer);
            super.dispatchDraw(canvas);
        }
    }
}
