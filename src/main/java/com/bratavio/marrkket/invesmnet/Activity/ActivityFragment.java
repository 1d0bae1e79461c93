/*
 * Opens one screen, chosen by the "FName" string extra of the launching intent, inside the ff_main
 * container of its own layout. onCreate reads the extra and compares it with string resources one
 * at a time. The first match creates the fragment and passes it to ShowFragment, which swaps it
 * into the container.
 */
package com.bratavio.marrkket.invesmnet.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.bratavio.marrkket.invesmnet.Fragment.GroupFragment;
import com.bratavio.marrkket.invesmnet.Fragment.HelpFragment;
import com.bratavio.marrkket.invesmnet.Fragment.HelpHFragment;
import com.bratavio.marrkket.invesmnet.Fragment.NotificationFragment;
import com.bratavio.marrkket.invesmnet.Fragment.TTaskFragment;
import com.bratavio.marrkket.invesmnet.Fragment.WalletFragment;
import com.bratavio.marrkket.invesmnet.Fragment.WithdrawalFragment;
import com.bratavio.marrkket.invesmnet.Fragment.WithdrawalHFragment;
import com.bratavio.marrkket.invesmnet.R;

public class ActivityFragment extends AppCompatActivity {
    /**
     * Stays empty when the intent carries no "FName" extra, so the equals calls below still have a
     * receiver in that case.
     */
    String fragmentName = "";

    /**
     * Replaces whatever ff_main holds with the given fragment and commits. Any exception from the
     * transaction is only printed and is not passed on to onCreate.
     */
    private void ShowFragment(Fragment fragment) {
        try {
            getSupportFragmentManager().beginTransaction().replace(R.id.ff_main, fragment).commit();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        if (getIntent().hasExtra("FName")) {
            fragmentName = getIntent().getStringExtra("FName");
        }
        // Matching is exact and case-sensitive, against the resource text for the current locale.
        // A name that matches none of the eight resources adds no fragment.
        if (fragmentName.equals(getString(R.string.TTask))) {
            ShowFragment(new TTaskFragment());
        } else if (fragmentName.equals(getString(R.string.Notification))) {
            ShowFragment(new NotificationFragment());
        } else if (fragmentName.equals(getString(R.string.Wallet))) {
            ShowFragment(new WalletFragment());
        } else if (fragmentName.equals(getString(R.string.Withdrawal))) {
            ShowFragment(new WithdrawalFragment());
        } else if (fragmentName.equals(getString(R.string.WithdrawalH))) {
            ShowFragment(new WithdrawalHFragment());
        }else if (fragmentName.equals(getString(R.string.Help))) {
            ShowFragment(new HelpFragment());
        }else if (fragmentName.equals(getString(R.string.HelpH))) {
            ShowFragment(new HelpHFragment());
        }else if (fragmentName.equals(getString(R.string.Group))) {
            ShowFragment(new GroupFragment());
        }
    }
}
