/*
 * Runs the main screen of a volume and boost app. A volume slider follows the music stream, and a
 * boost slider's progress, on a 0 to seekBarScale range, maps to a stored boost level on a 0 to
 * 1500 range. The enable button toggles a persisted flag and starts, binds, unbinds or stops
 * SpeakerBoostService. While the service is bound, serviceMessenger carries code-2 messages after
 * level changes. onCreate must build the views and boostState before onResume re-reads settings,
 * clamps the level to the configured maximum and re-enables the boost when the flag is set.
 */
package sound.booster.volume.booster.bass.booster.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.button.MaterialButton;

import listener.VolumeSeekListener;
import audio.booster.AudioBooster;
import audio.booster.BoostPreferences;
import audio.booster.listeners.WarnOkListener;
import sound.booster.volume.booster.bass.booster.R;
import sound.booster.volume.booster.bass.booster.services.SpeakerBoostService;
import text.StringLookup;

public class MainActivity extends AppCompatActivity implements ServiceConnection {

    public AudioManager audioManager;
    public AppCompatSeekBar boostSeekBar;
    public AppCompatSeekBar volumeSeekBar;
    /**
     * Turns progress on the 0 to seekBarScale range into a rounded percentage between a looked-up
     * prefix and suffix; adding seekBarScale / 2 rounds half up, so 3350 gives (335000 + 5000) /
     * 10000 = 34.
     */
    public void updateVolumeText(int volume) {
        String volText = newBuilder(StringLookup.get("", "")).append((volume * 100 + (seekBarScale / 2)) / seekBarScale)
                .append(StringLookup.get("", "")).toString();
        ((TextView) findViewById(R.id.volume_textView)).setText(volText);
    }

    /**
     * Non-null only between onServiceConnected and an unbind or disconnect; stopBoostService and
     * onDestroy treat it as proof that a binding exists.
     */
    public android.os.Messenger serviceMessenger;

    /**
     * Follows whether enableBoost left the volume row visible; onKeyDown asks for the system
     * volume UI only when this is false.
     */
    public boolean volumeSliderShown = true;

    /**
     * Full-scale progress shared by both sliders; every conversion here divides by it, so it must
     * stay positive.
     */
    public int seekBarScale = 10000;

    /**
     * Compared in onResume with a stored int to decide whether the warning dialog appears.
     */
    public int versionCode;

    public ImageView stopButton;

    public LinearLayout layout;
    public MaterialButton enableBoostButton;

    public LottieAnimationView animationView;

    /**
     * In-memory copy of the persisted enable flag, read in onCreate and flipped by the enable
     * button; a local of the same name shadows it early in onResume.
     */
    public boolean boostEnabled;

    /**
     * Same rounding as updateVolumeText, so a full bar of 6000 when the maximum boost is 60 shows
     * (600000 + 5000) / 10000 = 60.
     */
    public void updateBoostText(int boost) {
        String boostText = newBuilder(StringLookup.get("", "")).append((boost * 100 + (seekBarScale / 2)) / seekBarScale)
                .append(StringLookup.get("", "")).toString();
        ((TextView) findViewById(R.id.boost_textView)).setText(boostText);
    }

    static {
        StringLookup.get("", "");
    }

    /**
     * Holds boostLevel on the 0 to 1500 range, which saveBoost persists; onResume and
     * BoostSeekListener read and write it.
     */
    public AudioBooster boostState;

    /**
     * Replaced on every resume, so the enable flag is re-read from storage each time the screen
     * returns.
     */
    public BoostPreferences preferenceStore;

    /**
     * Bound to the rating dialog's no button; it ends the whole process with System.exit rather
     * than finishing the activity.
     */
    public class ExitClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            System.exit(0);
        }
    }

    public class DismissClickListener implements android.view.View.OnClickListener {

        public final Dialog dialog;

        public DismissClickListener(final Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
    public class RateClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Tries an intent whose action and URI prefix come from lookups, with the package name
            // appended; if no activity handles it, the catch retries with a second intent built
            // from other lookups.
            try {
                startActivity(new Intent(StringLookup.get("", ""),
                        Uri.parse(StringLookup.get("", "") + getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                MainActivity.this
                        .startActivity(new Intent(StringLookup.get("", ""),
                                Uri.parse(newBuilder(StringLookup.get("", "")).append(getPackageName()).toString())));
            }

        }
    }

    /**
     * Back never leaves the screen directly: each press builds and shows a new rating dialog whose
     * three buttons exit, rate or just close it.
     */
    @Override public void onBackPressed() {
        final Dialog m_rateDialog = new Dialog(MainActivity.this);

        m_rateDialog.setContentView(R.layout.rate_app_dialog);
        m_rateDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        AppCompatButton btn = m_rateDialog.findViewById(R.id.btn_no);
        btn.setOnClickListener(new ExitClickListener());
        AppCompatButton btn_rate = m_rateDialog.findViewById(R.id.btn_rate);
        btn_rate.setOnClickListener(new RateClickListener());
        ImageButton close = m_rateDialog.findViewById(R.id.btn_rate_close);
        close.setOnClickListener(new DismissClickListener(m_rateDialog));

        m_rateDialog.show();
    }

    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // A NameNotFoundException leaves 0, which equals the default of the stored int in
            // onResume, so the warning then never shows.
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 0;
        }

        // Uses a looked-up placement id; the listener only logs, except that dismissal requests
        // another ad so one can be ready for the next button press.
        interstitialAd = new InterstitialAd(this, StringLookup.get("", ""));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(StringLookup.get("", ""), StringLookup.get("", ""));
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(StringLookup.get("", ""), StringLookup.get("", ""));
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(StringLookup.get("", ""), StringLookup.get("", "") + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
               Log.d(StringLookup.get("", ""), StringLookup.get("", ""));
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(StringLookup.get("", ""), StringLookup.get("", ""));
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(StringLookup.get("", ""), StringLookup.get("", ""));
            }
        };
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

        audioManager = (AudioManager) getSystemService(StringLookup.get("", ""));

        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        layout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_main, null);
        setFinishOnTouchOutside(true);

        setContentView(layout);

        boostState = new AudioBooster(this, false);

        boostSeekBar = findViewById(R.id.boost_seekBar);
        volumeSeekBar = findViewById(R.id.volume_seekBar);
        volumeSeekBar.setOnSeekBarChangeListener(
                new VolumeSeekListener(this, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)));

        stopButton = findViewById(R.id.stop_button);

        animationView = findViewById(R.id.animation_view);
        enableBoostButton = findViewById(R.id.enable_boost);

        if (preferenceStore == null) {
            preferenceStore = new BoostPreferences(this);
        }

        boostEnabled = preferenceStore.prefs.getBoolean(StringLookup.get("", ""), false);
        if (boostEnabled) {
            enableBoostButton.setText(StringLookup.get("", ""));
            animationView.playAnimation();
        } else {
            enableBoostButton.setText(StringLookup.get("", ""));
            animationView.pauseAnimation();
        }

        // The ad is shown only if already loaded, and the toggle below runs at once without
        // waiting for it.
        enableBoostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                }

                // Turning off: stops and unbinds the service, cancels this app's notifications,
                // persists false, then disables and zeroes the bar; setProgress(0) reaches any
                // attached BoostSeekListener with fromUser false, so only the text changes.
                if (boostEnabled) {
                    stopBoostService();

                    ((NotificationManager) getSystemService(StringLookup.get("", "")))
                            .cancelAll();

                    animationView.pauseAnimation();
                    boostEnabled = false;
                    (preferenceStore.editor = preferenceStore.prefs.edit())
                            .putBoolean(StringLookup.get("", ""), false);
                    preferenceStore.editor.apply();

                    boostSeekBar.setEnabled(false);
                    boostSeekBar.setProgress(0);

                    enableBoostButton.setText(StringLookup.get("", ""));
                } else {
                    // Turning on: enableBoost attaches the boost listener and starts and binds the
                    // service before true is persisted.
                    animationView.playAnimation();
                    enableBoostButton.setText(StringLookup.get("", ""));
                    boostEnabled = true;

                    enableBoost();
                    (preferenceStore.editor = preferenceStore.prefs.edit())
                            .putBoolean(StringLookup.get("", ""), boostEnabled);
                    preferenceStore.editor.apply();

                    boostSeekBar.setEnabled(true);

                    // The stored int (default 1000) is treated as a 0 to 1500 level: (1000 * 10000
                    // + 750) / 1500 = 6667, which the bar clamps to its maximum, 6000 when the
                    // maximum boost is 60.
                    int scale = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt(StringLookup.get("", ""), 1000);
                    int progress = scaleValue(scale, 0, 1500);
                    boostSeekBar.setProgress(progress);
                    updateBoostText(progress);
                }
            }
        });

        String rateKey = StringLookup.get("", "");
        int rateCount = PreferenceManager.getDefaultSharedPreferences(MainActivity.this)
                .getInt(StringLookup.get("", ""), 0) + 1;
        PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit().putInt(rateKey, rateCount).apply();

        if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this)
                .getBoolean(StringLookup.get("", ""), false)) {
            return;
        }

        int rate_times = PreferenceManager.getDefaultSharedPreferences(MainActivity.this)
                .getInt(StringLookup.get("", ""), 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        preferenceStore = new BoostPreferences(this);

        // This local decides below whether enableBoost runs, while the field decides whether the
        // boost bar is set up or disabled.
        final boolean boostEnabled = preferenceStore.prefs.getBoolean(StringLookup.get("", ""), false);

        if (PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(StringLookup.get("", ""), false)) {
            findViewById(R.id.warn).setVisibility(View.GONE);
        } else {
            findViewById(R.id.warn).setVisibility(View.VISIBLE);
        }

        // Warning dialog
        if (PreferenceManager.getDefaultSharedPreferences(this)
                .getInt(StringLookup.get("", ""), 0) != versionCode) {
            // Reached when the stored int differs from versionCode; this class never writes that
            // int, so while it differs, every resume zeroes and saves the level, notifies a bound
            // service and shows the dialog again.
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

            // Reset boost level
            boostState.boostLevel = 0;
            boostState.saveBoost();
            boostSeekBar.setProgress(0);

            if (serviceMessenger != null) {
                try {
                    // what = 2 with both arguments 0, the same message BoostSeekListener sends
                    // after a level change; a RemoteException is ignored.
                    serviceMessenger.send(android.os.Message.obtain(null, 2, 0, 0));
                } catch (android.os.RemoteException e) {
                }
            }

            alertDialog.setTitle(getString(R.string.warning_title));
            alertDialog.setMessage(getString(R.string.warning_description));

            // The single button hands the click to WarnOkListener; setCancelable(false) keeps back
            // and outside touches from closing the dialog.
            alertDialog.setButton(
                    AlertDialog.BUTTON_POSITIVE,
                    StringLookup.get("", ""),
                    new WarnOkListener(this));

            alertDialog.setCancelable(false);
            alertDialog.show();
        }

        boostState.loadSettings();

        // Get boost factor from settings
        int maxBoost = 60; // By default 60%
        // A stored value that does not parse throws NumberFormatException and leaves the default
        // of 60.
        try {
            maxBoost = Integer.parseInt(
                    PreferenceManager
                            .getDefaultSharedPreferences(this)
                            .getString(StringLookup.get("", ""),
                                    StringLookup.get("", "")));
        } catch (NumberFormatException ex) {
        }

        // Boost level slider
        boostSeekBar.setMax(seekBarScale * maxBoost / 100);

        // Bar maximum and level limit use the same percentage: with 60, the bar tops out at 6000
        // and the level at 900, and a full bar maps back to (6000 * 1500 + 5000) / 10000 = 900.
        final int maxLevel = maxBoost * 1500 / 100;
        if (boostState.boostLevel > maxLevel) {
            boostState.boostLevel = maxLevel;
            boostState.saveBoost();
        }

        syncVolumeSeekBar();

        // Automatically enable the boost if needed
        if (boostEnabled) {
            enableBoost();
        }

        if (this.boostEnabled) {
            initBoostSeekBar();
        } else if (boostSeekBar != null) {
            boostSeekBar.setEnabled(false);
        }
    }

    /**
     * Programmatic changes only refresh the text; a drag converts progress to a level, for example
     * 6000 to 900, saves it and then touches the service only as needed.
     */
    public class BoostSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onStartTrackingTouch(SeekBar s){
        }

        @Override
        public void onStopTrackingTouch(SeekBar s){
        }

        @Override
        public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
            if (!fromUser) {
                updateBoostText(progress);
                return;
            }

            final int oldBoost = boostState.boostLevel;
            boostState.boostLevel = (progress * 1500 + seekBarScale / 2) / seekBarScale;
            boostState.saveBoost();

            // Only crossing zero starts or stops the service: 0 to 3 starts and binds it, 3 to 5
            // sends the code-2 message if bound, and 5 to 0 stops it. Progress up to 3 maps to
            // level 0.
            if ((boostState.boostLevel == 0) != (oldBoost == 0)) {
                if (boostState.boostLevel > 0) {
                    startBoostService(true);
                } else {
                    stopBoostService();
                }
            } else if (serviceMessenger != null) {
                try {
                    serviceMessenger.send(android.os.Message.obtain(null, 2, 0, 0));
                } catch (android.os.RemoteException e) { }
            }

            updateBoostText(progress);
        }
    }
    
    public final int blend(int value, int min, int max) {
        // Linear blend from min at 0 to max at seekBarScale, rounded: blend(5000, 0, 1500) =
        // (7500000 + 5000) / 10000 = 750.
        return (value * max + (seekBarScale - value) * min + seekBarScale / 2) / seekBarScale;
    }

    public final int scaleValue(int value, int min, int max) {
        // Maps min..max onto 0..seekBarScale, rounding by half the span: volume 7 of 15 gives
        // (70000 + 7) / 15 = 4667; min equal to max throws ArithmeticException.
        return ((value - min) * seekBarScale + (max - min) / 2) /
                (max - min);
    }

    public final void syncVolumeSeekBar() {
        // Volume level slider
        int scaledValue = scaleValue(
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
                0,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeSeekBar.setProgress(scaledValue);

        updateVolumeText(scaledValue);
    }

    public void startBoostService(boolean bind) {
        // Releases any existing binding and stops the service before starting it again.
        stopBoostService();

        // The started service outlives unbind and onDestroy; the bind passes flags 0, without
        // BIND_AUTO_CREATE, so it attaches to this started instance instead of creating one.
        startService(new android.content.Intent(this, SpeakerBoostService.class));

        if (bind) {
            bindService(new Intent(this, SpeakerBoostService.class), this, 0);
        }
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public void stopBoostService() {
        // unbindService on a connection that is not bound throws IllegalArgumentException, hence
        // the check; stopService runs in every case.
        if (serviceMessenger != null) {
            unbindService(this);
            serviceMessenger = null;
        }

        stopService(new android.content.Intent(this, SpeakerBoostService.class));
    }

    @Override
    public void onDestroy() {
        if (serviceMessenger != null) {
            unbindService(this);
            serviceMessenger = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Volume keys are handled here on the music stream, then the slider is resynced and the
        // event consumed; other keys go to the superclass.
        if (keyCode == android.view.KeyEvent.KEYCODE_VOLUME_UP) {
            audioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE,
                    !volumeSliderShown ? AudioManager.FLAG_SHOW_UI : 0);
        } else if (keyCode == android.view.KeyEvent.KEYCODE_VOLUME_DOWN) {
            audioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER,
                    !volumeSliderShown ? AudioManager.FLAG_SHOW_UI : 0);
        } else {
            return super.onKeyDown(keyCode, event);
        }

        syncVolumeSeekBar();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        serviceMessenger = new android.os.Messenger(iBinder);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        serviceMessenger = null;
    }

    public void openSettings(View view) {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    /**
     * After the bar and service are set up, a stored flag that defaults to true shows or hides the
     * volume row; the volume bar is resynced only when it is shown.
     */
    public void enableBoost() {
        initBoostSeekBar();
        startBoostService(true);

        if (!PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getBoolean(StringLookup.get("", ""), true)) {
            findViewById(R.id.vol_layout).setVisibility(View.GONE);
            volumeSliderShown = false;
        } else {
            findViewById(R.id.vol_layout).setVisibility(View.VISIBLE);
            volumeSliderShown = true;
            syncVolumeSeekBar();
        }
    }
    public void initBoostSeekBar() {
        // Attached before setProgress, so this programmatic change reaches the listener with
        // fromUser false and only updates the text without recomputing boostLevel.
        boostSeekBar.setOnSeekBarChangeListener(new BoostSeekListener());
        int scale = PreferenceManager.getDefaultSharedPreferences(this).getInt(StringLookup.get("", ""), 1000);
        int progress = scaleValue(scale, 0, 1500);
        boostSeekBar.setProgress(progress);
        updateBoostText(progress);
    }
}
