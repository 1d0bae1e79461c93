/*
 * Shows the user's past help requests from help_history, each row with subject, message, status
 * and date, through ServerListFragment.
 */
package com.bratavio.marrkket.invesmnet.Fragment;

import com.bratavio.marrkket.invesmnet.Appcontroller;
import com.bratavio.marrkket.invesmnet.Model.ListResponse;

import retrofit2.Call;

public class HelpHFragment extends ServerListFragment {

    @Override
    Call<ListResponse> request(String uid) {
        return Appcontroller.getInstance().getApi().getHelpHistory(uid);
    }

    @Override
    String[] keys() {
        return new String[]{"subject", "message", "status", "date"};
    }
}
