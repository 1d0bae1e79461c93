/*
 * Drives the app's screens through Robolectric against StubServer, using the Steps helpers to
 * register members, open ActivityFragment by screen name and wait for replies. Most tests first
 * give the member some server state, such as an earned reward, a withdrawal or a referral. They
 * then check that the opened screen shows it, or that a form rejects bad input with a toast.
 */
package com.bratavio.marrkket.invesmnet;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bratavio.marrkket.invesmnet.Activity.ActivityFragment;
import com.bratavio.marrkket.invesmnet.Activity.ActivityMain;
import com.bratavio.marrkket.invesmnet.Activity.ActivityTaskAttempt;
import com.bratavio.marrkket.invesmnet.CommonClass.Preference;
import com.bratavio.marrkket.invesmnet.Fragment.WalletFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static com.bratavio.marrkket.invesmnet.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Registers a fresh member and completes the calculator offer of task 1, leaving an earning of
     * Rs 5 so that balance checks have a known figure.
     */
    private static void earnFive() throws Exception {
        register(mobile(), "none");
        ActivityTaskAttempt.pushData("1", "", "com.example.calculator", "1");
        awaitToast("Rs 5 credited");
    }

    @Test
    public void mainScreenOpensEachScreenByItsName() throws Exception {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        LinearLayout buttons = main.findViewById(R.id.ll_MainLayout);
        // The main layout must hold eight buttons, and the third (index 2) must open the wallet.
        assertEquals(8, buttons.getChildCount());
        buttons.getChildAt(2).performClick();
        Intent wallet = started(ActivityFragment.class);
        // ActivityFragment chooses its fragment from the FName extra, which carries the screen's
        // name string.
        assertEquals(main.getString(R.string.Wallet), wallet.getStringExtra("FName"));
        ActivityFragment screen = Robolectric.buildActivity(ActivityFragment.class, wallet).setup().get();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.ff_main) instanceof WalletFragment);
    }

    @Test
    public void walletShowsTheMembersBalances() throws Exception {
        earnFive();
        // Left before the balances come
        screen(R.string.Wallet).create().start().destroy();
        // The abandoned screen's latest dialog must end up hidden before the wallet is opened
        // again.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        View wallet = open(R.string.Wallet);
        // Only the total is awaited; once it shows, the other fields are read directly. With Rs 5
        // earned and nothing referred or withdrawn, they read 5, 0 and 0.
        await(() -> text(wallet, R.id.tv_TotalEarning).equals("Rs 5"));
        assertEquals("Rs 5", text(wallet, R.id.tv_Earning));
        assertEquals("Rs 0", text(wallet, R.id.tv_Referral));
        assertEquals("Rs 0", text(wallet, R.id.tv_Paytm));
    }

    @Test
    public void withdrawalChecksItsFieldsAndTheBalance() throws Exception {
        earnFive();
        View form = open(R.string.Withdrawal);
        // Each case gives a mobile, an amount and the toast's string resource: an empty mobile,
        // then a nine-digit mobile, then a ten-digit mobile with no amount.
        Object[][] cases = {{"", "1", R.string.enter_mno}, {"900000000", "1", R.string.enter_mno10},
                {"9000000000", "", R.string.enter_amount}};
        for (Object[] c : cases) {
            type(form, R.id.et_MNo, c[0], R.id.et_Amount, c[1]);
            form.findViewById(R.id.btn_PaytmWithdrawal).performClick();
            // These toasts are read right after the click without waiting, so the form must raise
            // them itself before any request.
            assertEquals(form.getContext().getString((Integer) c[2]), ShadowToast.getTextOfLatestToast());
        }
        type(form, R.id.et_MNo, "9000000000", R.id.et_Amount, "6");
        form.findViewById(R.id.btn_PaytmWithdrawal).performClick();
        // Rs 6 passes the form, but the server's check refuses it: the balance is 5 earned + 0
        // referral − 0 withdrawn = 5, and 6 exceeds it.
        awaitToast("Enter an amount above 0 and up to your balance of Rs 5");
        type(form, R.id.et_Amount, "2");
        form.findViewById(R.id.btn_PaytmWithdrawal).performClick();
        awaitToast("Withdrawal of Rs 2 requested");
        // A sent request clears the amount field.
        assertEquals("", text(form, R.id.et_Amount));
    }

    @Test
    public void historyListsWithdrawalsAgainOnPull() throws Exception {
        earnFive();
        View history = open(R.string.WithdrawalH);
        await(() -> ((ListView) history.findViewById(R.id.lv_WalletHistory)).getAdapter() != null);
        // With no withdrawals yet, the list has an adapter but no rows.
        assertEquals("", rows(history, R.id.lv_WalletHistory));
        // The withdrawal goes straight through the app's Api, bypassing the form, so only a
        // refresh can bring it into the open list.
        Appcontroller.getInstance().getApi().getWithdrawal(Preference.getUID(), "Paytm", "9000000000", "2").execute();
        SwipeRefreshLayout layout = history.findViewById(R.id.swipeRefreshLayout);
        // SwipeRefreshLayout has no public getter for its listener, so reflection reads the
        // private mListener field to fire the refresh as a pull would. A support library that
        // renames the field breaks this test.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        // Each row is the adapter item's string form, so the check matches a key_status=Pending
        // pair.
        await(() -> rows(history, R.id.lv_WalletHistory).contains("key_status=Pending"));
        assertTrue(rows(history, R.id.lv_WalletHistory).contains("key_amount=2"));
    }

    @Test
    public void notificationsShowTheWelcome() throws Exception {
        register(mobile(), "none");
        View list = open(R.string.Notification);
        await(() -> rows(list, R.id.lv_WalletHistory).contains("Welcome, Asha!"));
    }

    @Test
    public void helpChecksItsFieldsThenSendsAndListsTheQuery() throws Exception {
        register(mobile(), "none");
        View form = open(R.string.Help);
        // An empty form fails on the subject first; once a subject is typed, it fails on the
        // message.
        form.findViewById(R.id.btn_Submit).performClick();
        assertEquals(form.getContext().getString(R.string.enter_subject), ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_Subject, "Late reward");
        form.findViewById(R.id.btn_Submit).performClick();
        assertEquals(form.getContext().getString(R.string.enter_message), ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_Message, "Not credited");
        form.findViewById(R.id.btn_Submit).performClick();
        awaitToast("Your query was sent");
        assertEquals("", ((EditText) form.findViewById(R.id.et_Subject)).getText().toString());

        View history = open(R.string.HelpH);
        // The help history row must show subject, message and status in this order.
        await(() -> rows(history, R.id.lv_WalletHistory).contains("subject=Late reward, message=Not credited, status=Pending"));
    }

    @Test
    public void groupListsTheMembersReferred() throws Exception {
        String first = mobile(), second = mobile();
        String uid = register(first, "none");
        register(second, first);
        // The second member gives the first member's mobile number as its referral code.
        // Registering the second member changes the stored UID, so the first member is made
        // current again before the group is opened.
        Preference.setUID(uid);
        View group = open(R.string.Group);
        await(() -> rows(group, R.id.lv_WalletHistory).contains("mobile_no=" + second));
    }
}
