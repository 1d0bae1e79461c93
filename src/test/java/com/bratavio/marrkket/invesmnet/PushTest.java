/*
 * Tests push messages under Robolectric. deliver builds a GCM receive intent, runs
 * GCMIntentService on it, and reads back the notifications held by the shadow NotificationManager.
 * Each test then checks a notification's text and which activity its tap intent starts. The first
 * test also follows a tap through ActivityMain to the screen it opens.
 */
package com.bratavio.marrkket.invesmnet;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bratavio.marrkket.invesmnet.Activity.ActivityFragment;
import com.bratavio.marrkket.invesmnet.Activity.ActivityLogin;
import com.bratavio.marrkket.invesmnet.Activity.ActivityMain;
import com.bratavio.marrkket.invesmnet.CommonClass.Preference;
import com.bratavio.marrkket.invesmnet.Fragment.WithdrawalHFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.StubServer;

import static com.bratavio.marrkket.invesmnet.Steps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    // Hands a GCM message to the app's service; returns the notifications posted so far.
    private static List<Notification> deliver(String... extras) {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // Extras come as key, value pairs, so ("message", "Hi", "code", "3") puts two extras; an
        // odd count reads past the end and throws.
        for (int i = 0; i < extras.length; i += 2) {
            message.putExtra(extras[i], extras[i + 1]);
        }
        Robolectric.buildIntentService(GCMIntentService.class, message).create().handleIntent();
        // The list holds every notification posted so far in the test, so a second delivery's own
        // notification is at index 1.
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void messageTapOpensTheScreenItNames() throws Exception {
        StubServer.start();
        Preference.setUID("U1001");
        // A UID is set first so the tap does not lead to the login screen, which the second test
        // shows happens without one.
        Notification notification = deliver("message", "Rs 2 paid", "code", "3").get(0);
        assertEquals("Rs 2 paid", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Other codes open the main screen; earlier taps still work.
        Notification other = deliver("message", "Hello", "code", "2").get(1);
        assertEquals(ActivityMain.class.getName(), shadowOf(other.contentIntent).getSavedIntent().getComponent().getClassName());
        // Posting the second notification must leave the first one's pending intent live.
        assertFalse(shadowOf(notification.contentIntent).isCanceled());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ActivityMain.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildActivity(ActivityMain.class, tap).setup();
        // ActivityMain, opened with the tap intent, must start ActivityFragment; for code 3 the
        // fragment it hosts must be a WithdrawalHFragment.
        ActivityFragment screen = Robolectric.buildActivity(ActivityFragment.class, started(ActivityFragment.class)).setup().get();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.ff_main) instanceof WithdrawalHFragment);
    }

    @Test
    public void withoutUidTapOpensLoginAndIncompleteMessagesPostNothing() {
        // A message without a code posts nothing.
        assertTrue(deliver("message", "Hello").isEmpty());
        Notification notification = deliver("message", "Hello", "code", "1").get(0);
        assertEquals(ActivityLogin.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
