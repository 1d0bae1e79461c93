/*
 * Reports a finished install task when a broadcast carrying a package URI arrives. It acts only
 * while Util.isTaskInstall is set: it clears the flag and the stored timer, then passes the URI's
 * scheme-specific part and Util.installTask to ActivityTaskAttempt.pushData.
 */
package com.bratavio.marrkket.invesmnet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bratavio.marrkket.invesmnet.Activity.ActivityTaskAttempt;
import com.bratavio.marrkket.invesmnet.CommonClass.Preference;
import com.bratavio.marrkket.invesmnet.CommonClass.Util;

public class Broadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String app_id = intent.getData().getEncodedSchemeSpecificPart();
        if (Util.isTaskInstall) {
            // Cleared before reporting, so a later broadcast reports nothing until the flag is set
            // again.
            Util.isTaskInstall = false;
            Preference.setTimer(0L);

            ActivityTaskAttempt.pushData("1", "", app_id, Util.installTask);
            Util.installTask = "";

        }
    }
}
