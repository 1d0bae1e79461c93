/*
 * Shared helpers for the Robolectric tests. launch and screen start StubServer before building an
 * activity. register fills the register page and returns the new UID. await polls a condition
 * while draining the main looper. started consumes Robolectric's queue of started activities, so
 * each started intent can be found only once across all helpers.
 */
package com.bratavio.marrkket.invesmnet;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bratavio.marrkket.invesmnet.Activity.ActivityFragment;
import com.bratavio.marrkket.invesmnet.Activity.ActivityLogin;
import com.bratavio.marrkket.invesmnet.Activity.ActivityMain;
import com.bratavio.marrkket.invesmnet.CommonClass.Preference;
import com.bratavio.marrkket.invesmnet.Fragment.RegisterFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the tests do as a person would, against the stub server. */
final class Steps {
    /**
     * Seeds mobile numbers from the clock, so runs made at different times are unlikely to reuse a
     * number already held by a running server; the factor 10 spaces the seeds ten numbers apart
     * per millisecond.
     */
    private static long mobiles = System.currentTimeMillis() % 100_000_000L * 10;

    static ActivityLogin launch() throws Exception {
        StubServer.start();
        return Robolectric.buildActivity(ActivityLogin.class).setup().get();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Tries up to 500 times, 10 ms apart, so for about five seconds plus idling time, then
        // fails and reports the latest toast.
        for (int i = 0; i < 500; i++) {
            if (done.getAsBoolean()) {
                return;
            }
            // Runs the tasks posted to the main looper, such as callbacks from other threads,
            // before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        fail("last toast: " + ShadowToast.getTextOfLatestToast());
    }

    static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String mobile() {
        // Gives ten digits starting with 9: mobiles = 123456780 gives "9123456780", and the modulo
        // keeps the part after the 9 at nine digits.
        return "9" + String.format("%09d", mobiles++ % 1_000_000_000L);
    }

    static View page(ActivityLogin activity, Class<?> fragment) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(fragment + " not shown");
    }

    /**
     * Takes pairs of view id and text, such as (R.id.et_Name, "Asha"); each id must name an
     * EditText.
     */
    static void type(View root, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) root.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    // Registers a new member through the launcher's register page; returns the member's UID.
    static String register(String mobile, String rcode) throws Exception {
        ActivityLogin activity = launch();
        View form = page(activity, RegisterFragment.class);
        type(form, R.id.et_Name, "Asha", R.id.et_Mno, mobile, R.id.et_RCode, rcode,
                R.id.et_PassW, "secret", R.id.et_CPassW, "secret");
        form.findViewById(R.id.btnRegister).performClick();
        // Registration counts as done once ActivityMain has been started, and the login activity
        // must then be finishing.
        await(() -> started(ActivityMain.class) != null);
        assertTrue(activity.isFinishing());
        return Preference.getUID();
    }

    static Intent started(Class<?> started) {
        Intent next;
        // Drains the queue until a match is found; intents skipped on the way are lost to later
        // calls.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(started.getName())) {
                return next;
            }
        }
        return null;
    }

    static ActivityController<ActivityFragment> screen(int name) throws Exception {
        StubServer.start();
        // The FName extra holds the screen's name as text, so the string resource is resolved
        // here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityFragment.class)
                .putExtra("FName", RuntimeEnvironment.getApplication().getString(name));
        return Robolectric.buildActivity(ActivityFragment.class, intent);
    }

    static View open(int name) throws Exception {
        return screen(name).setup().get().getSupportFragmentManager().findFragmentById(R.id.ff_main).getView();
    }

    static String rows(View screen, int list) {
        ListView listView = screen.findViewById(list);
        StringBuilder rows = new StringBuilder();
        // The adapter is checked on each pass, so a list not yet filled gives an empty string.
        for (int i = 0; listView.getAdapter() != null && i < listView.getAdapter().getCount(); i++) {
            rows.append(listView.getAdapter().getItem(i)).append('\n');
        }
        return rows.toString();
    }
}
