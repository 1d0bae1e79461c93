/*
 * Base for the server-backed list screens. A subclass gives the call for a UID and the row keys,
 * and onCreateView inflates the shared list layout and hands both to load. ActivityTaskPartition
 * also uses the static load directly. load wires up pull-to-refresh, checks connectivity, sends
 * the call and fills the ListView with one row per map from the answer.
 */
package com.bratavio.marrkket.invesmnet.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.bratavio.marrkket.invesmnet.CommonClass.Preference;
import com.bratavio.marrkket.invesmnet.CommonClass.Util;
import com.bratavio.marrkket.invesmnet.Model.ListResponse;
import com.bratavio.marrkket.invesmnet.R;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A list from the server for the stored UID, loaded again on pull to refresh. */
public abstract class ServerListFragment extends Fragment {

    /**
     * Row TextViews in key order; a row can show no more than these four.
     */
    private static final int[] ROW_VIEWS = {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4};

    abstract Call<ListResponse> request(String uid);

    // The fields a row shows, at most four.
    abstract String[] keys();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_withdrawalhistory, container, false);
        load(request(Preference.getUID()), rootView.findViewById(R.id.lv_WalletHistory),
                rootView.findViewById(R.id.swipeRefreshLayout), keys());
        Util.setFontStyles(rootView);
        return rootView;
    }

    public static void load(final Call<ListResponse> call, final ListView listView,
                            final SwipeRefreshLayout refreshLayout, final String... keys) {
        // Set before the network check so a pull can retry after going offline. It clones because
        // a Retrofit Call can be sent only once.
        refreshLayout.setOnRefreshListener(() -> load(call.clone(), listView, refreshLayout, keys));
        if (!Util.isInterNetAvailable(listView.getContext(), true)) {
            // Stops a spinner started by a pull, since no callback will come.
            refreshLayout.setRefreshing(false);
            return;
        }
        call.enqueue(new Callback<ListResponse>() {
            @Override
            public void onResponse(Call<ListResponse> call, Response<ListResponse> response) {
                refreshLayout.setRefreshing(false);
                if (response.isSuccessful()) {
                    if (response.body().getFlag().equals("true")) {
                        listView.setAdapter(new SimpleAdapter(listView.getContext(), response.body().getData(),
                                R.layout.row_item, keys, Arrays.copyOf(ROW_VIEWS, keys.length)));
                    } else {
                        Util.ShowToastMessage(response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ListResponse> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                Util.ShowToastMessage(t.getMessage());
            }
        });
    }
}
