/*
 * Binds withdrawal history rows, each a string map keyed by WithdrawalHFragment's key constants,
 * into the shared row_item layout.
 */
package com.bratavio.marrkket.invesmnet.Adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.bratavio.marrkket.invesmnet.Fragment.WithdrawalHFragment;
import com.bratavio.marrkket.invesmnet.R;

import java.util.ArrayList;
import java.util.HashMap;

/** A row per withdrawal: date, status, mobile number and amount. */
public class WithdrawalHAdapter extends SimpleAdapter {

    public WithdrawalHAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        // The two arrays pair by index: date goes to tv_1, status to tv_2, mobile number to tv_3
        // and amount to tv_4.
        super(context, list, R.layout.row_item,
                new String[]{WithdrawalHFragment.key_date, WithdrawalHFragment.key_status,
                        WithdrawalHFragment.key_mobileno, WithdrawalHFragment.key_amount},
                new int[]{R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4});
    }
}
