/*
 * Handles GCM library callbacks and turns each message that carries both "message" and "code"
 * extras into a system notification. generateNotification picks the screen a tap opens from the
 * login state and the code, then wraps it in a PendingIntent and posts it. A deleted-messages
 * callback posts the app name with code "1". The remaining callbacks only log.
 */
package com.bratavio.marrkket.invesmnet;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.bratavio.marrkket.invesmnet.Activity.ActivityLogin;
import com.bratavio.marrkket.invesmnet.Activity.ActivityMain;
import com.bratavio.marrkket.invesmnet.CommonClass.Preference;
import com.bratavio.marrkket.invesmnet.CommonClass.Util;

import java.util.Random;

public class GCMIntentService extends GCMBaseIntentService {
    private static final String TAG = "GCMIntentService";

    public GCMIntentService() {
        // The base class needs the sender ID that registration uses.
        super(Util.GOOGLE_SENDER_ID);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void generateNotification(Context context, String message, String code) {
        int min = 1000;
        int max = 9999;

        Random rand = new Random();
        // nextInt(8999) + 1000 gives 1000 to 9998; for example, a draw of 0 gives 1000 and 8998
        // gives 9998. Two notifications that draw the same number share an ID, so the later one
        // replaces the earlier.
        int notificationID = rand.nextInt(max - min) + min;

        int icon = R.mipmap.ic_launcher;

        // The default target, kept for codes other than "1" and "3" when a UID is stored.
        Intent i = new Intent(getApplicationContext(), ActivityMain.class);

        try {
            // With no stored UID the tap always opens login, whatever the code. Otherwise only
            // codes "1" and "3" choose a screen, passed as "FName"; other codes open the main screen.
            if (Preference.getUID().isEmpty()) {
                i = new Intent(getApplicationContext(), ActivityLogin.class);

            } else {
                if (code.equals("1")) {
                    i = new Intent(getApplicationContext(), ActivityMain.class);
                    i.putExtra("FName", getString(R.string.Notification));
                } else if (code.equals("3")) {
                    i = new Intent(getApplicationContext(), ActivityMain.class);
                    i.putExtra("FName", getString(R.string.WithdrawalH));
                }
            }
            // If the target activity is already in the task, the activities above it are closed,
            // and it receives this intent instead of a new instance being stacked.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The random number is also the request code, so notifications with different numbers keep
        // separate extras despite FLAG_UPDATE_CURRENT.
        PendingIntent intent = PendingIntent.getActivity(context, notificationID, i, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Resources res = context.getResources();
        Notification.Builder builder = new Notification.Builder(context);

        builder.setContentIntent(intent)
                .setSmallIcon(icon)
                .setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.ic_launcher))
                .setTicker(getString(R.string.app_name))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message);
        Notification notification = builder.build();

        // Sound and vibration are added to the built notification's defaults by OR, which keeps
        // any defaults already set.
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_SOUND;

        notificationManager.notify(notificationID, notification);
    }

    @Override
    protected void onDeletedMessages(Context context, int total) {
        Log.e(TAG, "Received deleted messages notification");
        String message = context.getString(R.string.app_name);
        generateNotification(context, message, "1");
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        Log.e(TAG, "Received message");
        // A message missing either key is logged and then dropped without a notification.
        if (intent.getExtras().containsKey("message") && intent.getExtras().containsKey("code")) {
            String messages = intent.getExtras().getString("message");
            String code = intent.getExtras().getString("code");

            generateNotification(context, messages, code);
        }
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        Log.e(TAG, "Received Recoverable Error: " + errorId);
        // Leaves the decision to retry to the base class.
        return super.onRecoverableError(context, errorId);
    }

    @Override
    protected void onRegistered(Context context, String regId) {
        Log.e(TAG, "Device registered: regId = " + regId);
    }

    @Override
    protected void onUnregistered(Context context, String regId) {
        Log.e(TAG, "Device unregistered");
    }

    @Override
    public void onError(Context context, String errorId) {
        Log.e(TAG, "Received error: " + errorId);
    }
}
