/*
 * Shows the user's notifications from the notification endpoint, each row with message and date,
 * through ServerListFragment's loading and refresh.
 */
package com.bratavio.marrkket.invesmnet.Fragment;

import com.bratavio.marrkket.invesmnet.Appcontroller;
import com.bratavio.marrkket.invesmnet.Model.ListResponse;

import retrofit2.Call;

public class NotificationFragment extends ServerListFragment {

    @Override
    Call<ListResponse> request(String uid) {
        return Appcontroller.getInstance().getApi().getNotification(uid);
    }

    @Override
    String[] keys() {
        return new String[]{"message", "date"};
    }
}
