/*
 * Keeps audio boost effects running in a long-lived service. onCreate builds an AudioBooster and
 * loads the saved settings. Unless the service-mode preference equals 2, it builds a notification
 * and moves itself to the foreground. It then applies the boost or disables the effects, depending
 * on whether the stored boost level is positive. Bound clients send messages through a Messenger
 * whose handler reloads settings and reapplies the boost, and onDestroy disables and releases the
 * effects and leaves the foreground under the same mode check used to enter it.
 */
package sound.booster.volume.booster.bass.booster.services;

import a4.StringLookup;
import audio.booster.AudioBooster;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import sound.booster.volume.booster.bass.booster.R;
import sound.booster.volume.booster.bass.booster.activities.MainActivity;

import x3.NotificationAction;
import x3.NotificationExtras;

public class SpeakerBoostService extends Service {

    /**
     * Assigned in onCreate and later read by ServiceHandler and onDestroy, so both of them depend
     * on onCreate having run first.
     */
    public AudioBooster boostController;
    /**
     * Built while the service object is constructed, so its handler runs messages on the thread
     * that created the service; the same Messenger serves every client.
     */
    public final Messenger messenger = new Messenger(new ServiceHandler());
    /**
     * Used both for the channel created on Android O and later and for the builder; when it is
     * non-empty, the builder also clears sound, defaults, lights and vibration.
     */
    public String CHANNEL_ID = StringLookup.decrypt("", "");
    /**
     * Display name passed only to the NotificationChannel constructor.
     */
    public CharSequence name = StringLookup.decrypt("", "");

    /*
      service life cycle stuff
     */
    @Override
    public void onCreate() {

        boostController = new AudioBooster(this, true); // initialize boost controller
        // Settings have to be loaded before the null check below and before boostLevel is read at
        // the end of onCreate.
        boostController.loadSettings();

        // When neither effect object exists, the level is reset to 0 and saved. The receiver then
        // will not restart the service on the next boot, and the end of onCreate takes the
        // disableEffects branch.
        if (boostController.loudnessEnhancer == null && boostController.equalizer == null) {
            boostController.boostLevel = 0;
            boostController.saveBoost();
            // the device is supported only if it offers a loudness enhancer effect
            boolean deviceSupported = false;
            // Compares each system effect descriptor's uuid with the loudness enhancer type
            // constant and stops at the first match.
            for (AudioEffect.Descriptor descriptor : AudioEffect.queryEffects()) {
                if (descriptor.uuid.equals(LoudnessEnhancer.EFFECT_TYPE_LOUDNESS_ENHANCER)) {
                    deviceSupported = true;
                    break;
                }
            }
            if (!deviceSupported)
                Toast.makeText(this, getString(R.string.device_unsupported), Toast.LENGTH_LONG).show();
            Toast.makeText(this, getString(R.string.error_occurred), Toast.LENGTH_LONG).show();
        }
        Log.d(
                StringLookup.decrypt("", ""),
                StringLookup.decrypt("", "")
        );

        // Mode 2 skips the notification and startForeground. An unparseable preference makes
        // getServiceMode return 0, which keeps the foreground path.
        if (SpeakerBoostService.getServiceMode(this) != 2) {
            NotificationManager notificationManager;
            CharSequence title = StringLookup.decrypt("", "");
            CharSequence text = StringLookup.decrypt("", "");
            notificationManager = (NotificationManager) getSystemService(
                    StringLookup.decrypt("", "")
            );
            // Notification channels exist only from Android O; recreating the channel with the
            // same id on each onCreate updates it rather than adding another.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(mChannel);
                }
            }
            PendingIntent pIntent;
            // From Android S a PendingIntent needs an explicit mutability flag, while older
            // releases accept 0. Tapping the notification opens MainActivity.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_MUTABLE);
            } else {
                pIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0);

            }

            Notification.Builder builder;

            List<NotificationAction> actionList = new ArrayList<>();
            List<NotificationAction> listAction = new ArrayList<>();

            // A default Notification serves only as the source of base values (time, icon, stream
            // type, flags, LED settings) that are copied into the builder below.
            Notification notification1 = new Notification();

            boolean mShowWhen = true;
            notification1.when = System.currentTimeMillis();
            notification1.audioStreamType = Notification.STREAM_DEFAULT;
            List<String> people = new ArrayList<>();

            // Title and text are capped at 5120 characters; a 6000-character title, for example,
            // keeps only its first 5120.
            if (title.length() > 5120)
                title = title.subSequence(0, 5120);
            if (text.length() > 5120)
                text = text.subSequence(0, 5120);

            notification1.icon = sound.booster.volume.booster.bass.booster.R.drawable.ic_launcher;
            ArrayList<Bundle> publicActions = new ArrayList<>();

            Bundle mExtras = new Bundle();

            // The builder constructor that takes a channel id exists only from Android O, so older
            // releases use the context-only form.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                builder = new Notification.Builder(this);
            else
                builder = new Notification.Builder(this, CHANNEL_ID);

            // Apply all base Notification field, but ignore notification content
            builder.setWhen(notification1.when)
                    .setSmallIcon(notification1.icon, notification1.iconLevel)
                    .setContent(notification1.contentView)
                    .setTicker(notification1.tickerText, null)
                    .setVibrate(notification1.vibrate)
                    .setLights(notification1.ledARGB, notification1.ledOnMS, notification1.ledOffMS)
                    .setOngoing((notification1.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                    .setOnlyAlertOnce((notification1.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                    .setAutoCancel((notification1.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                    .setDefaults(notification1.defaults)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setContentInfo(null)
                    .setContentIntent(pIntent)
                    .setDeleteIntent(notification1.deleteIntent)
                    .setFullScreenIntent(null, (notification1.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                    .setLargeIcon((Bitmap) null)
                    .setNumber(0)
                    .setProgress(0, 0, false);
            // Before Lollipop the sound is set together with a stream type; from Lollipop it is
            // set with audio attributes in the block below.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                builder.setSound(notification1.sound, notification1.audioStreamType);
            builder.setSubText(null)
                    .setUsesChronometer(false)
                    .setPriority(0);

            //adding actions
            for (NotificationAction action : actionList) {
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                    builder.addAction(
                            0,
                            null,
                            null
                    );
                    Bundle actionBundle = new Bundle((Bundle) null);
                    actionBundle.putBoolean("android.support.allowGeneratedReplies", false);
                    publicActions.add(actionBundle);
                    continue;
                }

                Notification.Action.Builder actionBuilder =
                        new Notification.Action.Builder(
                                0, null,
                                null
                        );
                Bundle extras = new Bundle();
                extras.putBoolean(StringLookup.decrypt("", ""), false);

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    actionBuilder.setAllowGeneratedReplies(false);
                }
                extras.putInt(StringLookup.decrypt("", ""), 0);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    actionBuilder.setSemanticAction(0);
                }
                extras.putBoolean(StringLookup.decrypt("", ""), false);
                actionBuilder.addExtras(extras);
                builder.addAction(actionBuilder.build());
            }

            builder.setShowWhen(mShowWhen);
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && !people.isEmpty()) {
                mExtras.putStringArray(StringLookup.decrypt("", ""),
                        people.toArray(new String[people.size()]));
            }
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                builder.setLocalOnly(false)
                        .setGroup(null)
                        .setGroupSummary(false)
                        .setSortKey(null);
            }
            // Stays null unless listAction has entries, and on Android N and later it is what
            // setExtras receives.
            Bundle allExtras = null;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setCategory(null)
                        .setColor(0)
                        .setVisibility(0)
                        .setPublicVersion(null)
                        .setSound(notification1.sound, notification1.audioAttributes);

                for (String person : people) {
                    builder.addPerson(person);
                }
                if (listAction.size() > 0) {
                    allExtras = new Bundle();
                    Bundle androidWearBundle = allExtras.getBundle(StringLookup.decrypt("", ""));
                    if (androidWearBundle == null) {
                        androidWearBundle = new Bundle();
                    }
                    Bundle actionsBundle = new Bundle();
                    // Each action's bundle is stored under its index as a string, so the first
                    // goes under "0" and the second under "1".
                    for (int i = 0; i < listAction.size(); i++) {
                        String key = Integer.toString(i);
                        Bundle actionExtrasBundle = new Bundle();
                        actionExtrasBundle.putInt("icon", 0);
                        actionExtrasBundle.putCharSequence("title", null);
                        actionExtrasBundle.putParcelable("actionIntent", null);
                        Bundle remoteInputBundle = new Bundle();
                        remoteInputBundle.putBoolean("android.support.allowGeneratedReplies", false);
                        actionExtrasBundle.putBundle("extras", remoteInputBundle);
                        actionExtrasBundle.putParcelableArray("remoteInputs",
                                NotificationExtras.toParcelables(null));
                        actionExtrasBundle.putBoolean("showsUserInterface", false);
                        actionExtrasBundle.putInt("semanticAction", 0);
                        actionsBundle.putBundle(key, actionExtrasBundle);
                    }
                    androidWearBundle.putBundle(StringLookup.decrypt("", ""), actionsBundle);
                    allExtras.putBundle(StringLookup.decrypt("", ""), androidWearBundle);
                    mExtras.putBundle(StringLookup.decrypt("", ""), androidWearBundle);
                }
            }

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setExtras(allExtras)
                        .setRemoteInputHistory((CharSequence[]) null);
            }
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setBadgeIconType(Notification.BADGE_ICON_SMALL)
                        .setShortcutId(null)
                        .setTimeoutAfter(0)
                        .setGroupAlertBehavior(0);
                // On Android O and later a non-empty channel id clears per-notification sound,
                // defaults, lights and vibration, which leaves alert behaviour to the channel
                // settings.
                if (!TextUtils.isEmpty(CHANNEL_ID)) {
                    builder.setSound(null)
                            .setDefaults(0)
                            .setLights(0, 0, 0)
                            .setVibrate(null);
                }
            }

            // Together these checks mean below Android N, where mExtras is set instead of
            // allExtras. The inner pair means below KitKat Watch, where the per-action bundles
            // collected in publicActions are also attached.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O &&
                    android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP &&
                        android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                    SparseArray<Bundle> extrasArray = NotificationExtras.toSparseArray(publicActions);
                    if (extrasArray != null) {
                        mExtras.putSparseParcelableArray(StringLookup.decrypt("", ""), extrasArray);
                    }
                }
                builder.setExtras(mExtras);
            }


            // 10101 is the id of the foreground notification; stopForeground(true) in onDestroy
            // removes it again.
            startForeground(
                    10101,
                    builder.build()
            );

        }

        // Runs whatever the service mode is. When the level was reset to 0 because no effect
        // exists, disableEffects is the branch taken.
        if (boostController.boostLevel > 0)
            boostController.applyBoost();
        else
            boostController.disableEffects();
    }

    /**
     * Message 2 reloads settings before applying the boost, so values a client saved just before
     * sending take effect. Every other message code is handed to Handler's default handling.
     */
    public class ServiceHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    boostController.loadSettings();
                    boostController.applyBoost();
                    break;

                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Reads the mode as a string preference and parses it as an integer. A non-numeric value, or a
     * null string, throws NumberFormatException and maps to mode 0.
     */
    public static int getServiceMode(Context context) {
        try {
            return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).
                    getString(
                            StringLookup.decrypt("", ""),
                            StringLookup.decrypt("", "")
                    )
            );
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /*
     Binding
     */

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same Messenger binder, so all clients share one ServiceHandler.
        return messenger.getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the start
        // intent itself is not read.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Settings are reloaded and effects disabled before the effect objects are released. Each
        // reference is then nulled and released is set, so the controller no longer points at
        // released effects.
        boostController.loadSettings();
        boostController.disableEffects();
        if (boostController.loudnessEnhancer != null) {
            boostController.loudnessEnhancer.release();
            boostController.released = true;
            boostController.loudnessEnhancer = null;
        }
        if (boostController.equalizer != null) {
            boostController.equalizer.release();
            boostController.released = true;
            boostController.equalizer = null;
        }

        // Uses the same mode check as onCreate, so stopForeground(true) runs only in the modes
        // that called startForeground, and it also removes the notification.
        if (SpeakerBoostService.getServiceMode(this) != 2)
            stopForeground(true);
    }

}
