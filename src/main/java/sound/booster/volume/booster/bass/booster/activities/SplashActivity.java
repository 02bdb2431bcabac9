/*
 * Shows the splash layout, then after 4000 ms on the main looper opens MainActivity and finishes
 * itself. Back is ignored during the wait, and onDestroy removes every pending callback so the
 * navigation cannot run after the splash is gone.
 */
package sound.booster.volume.booster.bass.booster.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import sound.booster.volume.booster.bass.booster.R;

public class SplashActivity extends AppCompatActivity {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public class NavigateRunnable implements Runnable {
        @Override
        public void run() {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        handler.postDelayed(new NavigateRunnable(), 4000);
    }

    @Override public void onBackPressed() {
    }

    @Override public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
