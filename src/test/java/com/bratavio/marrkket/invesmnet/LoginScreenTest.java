/*
 * Robolectric tests of the login screen through the Steps helpers. They cover the pager and its
 * tabs, reading device IDs after the phone permission is granted, storing and reusing the push ID,
 * registering, logging in and the forms' input checks. Tests that need a server answer wait for it
 * with await or awaitToast rather than assuming it has come.
 */
package com.bratavio.marrkket.invesmnet;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;

import com.bratavio.marrkket.invesmnet.Activity.ActivityLogin;
import com.bratavio.marrkket.invesmnet.Activity.ActivityMain;
import com.bratavio.marrkket.invesmnet.CommonClass.Preference;
import com.bratavio.marrkket.invesmnet.Fragment.LoginFragment;
import com.bratavio.marrkket.invesmnet.Fragment.RegisterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import static com.bratavio.marrkket.invesmnet.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    @Test
    public void opensOnRegisterAndTabsSwitchPages() throws Exception {
        ActivityLogin activity = launch();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The screen opens on page 1, the register form. Tapping the login tab moves to page 0 and
        // dims the other tab to half alpha.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(1) instanceof RegisterFragment);
        activity.findViewById(R.id.tv_login).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0.5f, activity.findViewById(R.id.tv_register).getAlpha(), 0);
        assertEquals(1f, activity.findViewById(R.id.tv_login).getAlpha(), 0);
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof LoginFragment);
    }

    @Test
    public void readsDeviceIdsOnceReadPhoneStateIsGranted() throws Exception {
        // Cleared first so the later asserts show the IDs come from the grant, not from an earlier
        // test.
        ActivityLogin.Imei1 = ActivityLogin.Imei2 = "";
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE));
        phone.setReadPhoneStatePermission(false);
        ActivityLogin activity = launch();
        // Kept to check by identity that no later request replaces it.
        Object asked = shadowOf(activity).getLastRequestedPermission();
        // Launching without the permission must ask for it with request code 100.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);

        phone.setReadPhoneStatePermission(true);
        phone.setDeviceId("350000000000001");
        phone.setPhoneCount(2);
        phone.setDeviceId(0, "350000000000001");
        phone.setDeviceId(1, "350000000000002");
        String[] phoneState = {Manifest.permission.READ_PHONE_STATE};
        // Two slots with different IDs show that Imei1 comes from slot 0 and Imei2 from slot 1.
        activity.onRequestPermissionsResult(100, phoneState, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("350000000000001", ActivityLogin.Imei1);
        assertEquals("350000000000002", ActivityLogin.Imei2);
        // No new request for a null device ID or a denial for good
        phone.setDeviceId(null);
        activity.onRequestPermissionsResult(100, phoneState, new int[]{PackageManager.PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(100, phoneState, new int[]{PackageManager.PERMISSION_DENIED});
        // assertSame compares identity, so any new request object, even one with the same code,
        // fails here.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void registersForPushOnceAndReusesTheId() throws Exception {
        launch();
        // The push ID is stored asynchronously, so the test waits for it before reading.
        await(() -> !Preference.getGCMID().isEmpty());
        String id = Preference.getGCMID();
        launch();
        // The second launch must take the stored ID, not register a new one.
        assertEquals(id, ActivityLogin.GcmId);
        assertEquals(id, Preference.getGCMID());
    }

    @Test
    public void registerOpensMainScreen() throws Exception {
        // register() returns the new UID, which must start with the letter U.
        assertTrue(register(mobile(), "none").startsWith("U"));
    }

    @Test
    public void loginWithTheRightPasswordOnly() throws Exception {
        String mobile = mobile();
        String uid = register(mobile, "none");
        // Cleared so the later match proves the login itself stored the UID.
        Preference.setUID("");
        ActivityLogin activity = launch();
        activity.findViewById(R.id.tv_login).performClick();
        View form = page(activity, LoginFragment.class);
        type(form, R.id.et_Mno, mobile, R.id.et_PassW, "wrong");
        form.findViewById(R.id.btnLogin).performClick();
        // The wrong password gets the server's message as a toast.
        awaitToast("Wrong mobile number or password");

        // Only the password changes; the mobile field keeps its text.
        type(form, R.id.et_PassW, "secret");
        form.findViewById(R.id.btnLogin).performClick();
        await(activity::isFinishing);
        assertTrue(started(ActivityMain.class) != null);
        assertEquals(uid, Preference.getUID());
    }

    @Test
    public void formsRefuseBadInput() throws Exception {
        ActivityLogin activity = launch();
        View login = page(activity, LoginFragment.class);
        type(login, R.id.et_Mno, "9000000000");
        login.findViewById(R.id.btnLogin).performClick();
        // A valid 10-digit number with no password stops at the password check.
        assertEquals(activity.getString(R.string.enter_passw), ShadowToast.getTextOfLatestToast());

        View form = page(activity, RegisterFragment.class);
        // Each row holds a mobile number, a confirmation password and the expected toast: an empty
        // number, 9 digits, then a confirmation that differs from secret.
        Object[][] cases = {
                {"", "secret", R.string.enter_mno},
                {"900000000", "secret", R.string.enter_mno10},
                {"9000000000", "other", R.string.pass_match}};
        for (Object[] c : cases) {
            type(form, R.id.et_Name, "Asha", R.id.et_Mno, c[0], R.id.et_RCode, "none",
                    R.id.et_PassW, "secret", R.id.et_CPassW, c[1]);
            form.findViewById(R.id.btnRegister).performClick();
            assertEquals(activity.getString((Integer) c[2]), ShadowToast.getTextOfLatestToast());
        }
        String mobile = mobile();
        register(mobile, "none");
        activity = launch();
        form = page(activity, RegisterFragment.class);
        type(form, R.id.et_Name, "Ravi", R.id.et_Mno, mobile, R.id.et_RCode, "none",
                R.id.et_PassW, "secret", R.id.et_CPassW, "secret");
        form.findViewById(R.id.btnRegister).performClick();
        // A number already registered is refused by the server, and the activity must stay open.
        awaitToast("This mobile number is already registered");
        assertFalse(activity.isFinishing());
    }
}
