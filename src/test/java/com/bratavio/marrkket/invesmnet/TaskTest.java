/*
 * Tests a task's install offers. Tapping an offer opens its store page and marks an install as
 * awaited. A package-added broadcast, handed straight to the app's receivers, then earns the
 * reward only once per offer.
 */
package com.bratavio.marrkket.invesmnet;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.bratavio.marrkket.invesmnet.Activity.ActivityTaskPartition;
import com.bratavio.marrkket.invesmnet.CommonClass.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.bratavio.marrkket.invesmnet.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    // Opens task 2 from the tasks screen and taps its first offer; returns the store page opened.
    private static Intent tapWeatherOffer() throws Exception {
        // Task 2 must list exactly two offers, the first being the weather app.
        open(R.string.TTask).findViewById(R.id.task_2).performClick();
        Intent task = started(ActivityTaskPartition.class);
        ListView offers = Robolectric.buildActivity(ActivityTaskPartition.class, task).setup().get()
                .findViewById(R.id.lv_WalletHistory);
        await(() -> offers.getAdapter() != null);
        assertEquals(2, offers.getAdapter().getCount());
        offers.performItemClick(null, 0, 0);
        // Unlike started, this takes the very next started activity, which must be the store page.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // Robolectric drops a manifest receiver's intents with data; so they go to its receivers here.
    private static void install(String app) {
        // The broadcast carries package:<app> as its data, in the same form Android uses for an
        // added package.
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + app));
        for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(added)) {
            receiver.onReceive(RuntimeEnvironment.getApplication(), added);
        }
    }

    @Test
    public void offerTapOpensItsStorePage() throws Exception {
        register(mobile(), "none");
        assertEquals("market://details?id=com.example.weather", tapWeatherOffer().getDataString());
        // The tap must leave Util recording that an install is awaited for task 2.
        assertTrue(Util.isTaskInstall);
        assertEquals("2", Util.installTask);
    }

    @Test
    public void installAfterATapEarnsTheOfferOnce() throws Exception {
        register(mobile(), "none");
        tapWeatherOffer();
        install("com.example.weather");
        awaitToast("Rs 4 credited");
        // The second install, without a tap, is not checked. A new tap and install is then refused
        // as already rewarded, and an app outside the task's offers is refused as well.
        install("com.example.weather");
        tapWeatherOffer();
        install("com.example.weather");
        awaitToast("This offer was already rewarded");
        tapWeatherOffer();
        install("com.example.other");
        awaitToast("This app is no offer of the task");
    }
}
