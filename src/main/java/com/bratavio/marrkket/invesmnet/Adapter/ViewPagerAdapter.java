/*
 * Supplies the login screen's pager with a new LoginFragment for position 0 and a new
 * RegisterFragment for every other position, up to the count the caller passes in.
 * FragmentPagerAdapter calls getItem only when that position has no fragment yet.
 */
package com.bratavio.marrkket.invesmnet.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bratavio.marrkket.invesmnet.Fragment.LoginFragment;
import com.bratavio.marrkket.invesmnet.Fragment.RegisterFragment;

/** The login screen's pages: 0 login, 1 register. */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final int count;

    public ViewPagerAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new LoginFragment() : new RegisterFragment();
    }

    @Override
    public int getCount() {
        return count;
    }
}
