/*
 * Lists the user's past withdrawals and reloads them on pull-to-refresh. onCreate and the swipe
 * listener both call GetWithdrawalHistory, which requests the history for the stored UID, turns
 * each entry into a map keyed by the static key_ constants, and gives the new list to a fresh
 * WithdrawalHAdapter. The first load shows a progress dialog, later refreshes use the swipe
 * spinner, and the response paths stop both.
 */
package com.bratavio.marrkket.invesmnet.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bratavio.marrkket.invesmnet.Adapter.WithdrawalHAdapter;
import com.bratavio.marrkket.invesmnet.Appcontroller;
import com.bratavio.marrkket.invesmnet.CommonClass.Preference;
import com.bratavio.marrkket.invesmnet.CommonClass.Util;
import com.bratavio.marrkket.invesmnet.Model.ArrayWithdrawalH;
import com.bratavio.marrkket.invesmnet.Model.WithdrawalHistoryResponse;
import com.bratavio.marrkket.invesmnet.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class WithdrawalHFragment extends Fragment {


    View rootView;
    LinearLayout mainLayout;

    ListView listView;
    WithdrawalHAdapter adapter;

    /**
     * The keys each row map is filled under; they are public and static, so code outside this
     * class can read the same entries.
     */
    public static String key_date = "key_date";
    public static String key_status = "key_status";
    public static String key_mobileno = "key_mobileno";
    public static String key_amount = "key_amount";

    /**
     * Replaced by a new list on every successful load rather than appended to, so a refresh never
     * duplicates rows.
     */
    public ArrayList<HashMap<String, String>> WithdrawalH_list;
    SwipeRefreshLayout refreshLayout;

    public WithdrawalHFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_withdrawalhistory, container, false);
        findView();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before onCreateView, so refreshLayout is still null inside
        // GetWithdrawalHistory and the progress dialog is shown for this first load.
        if (Util.isInterNetAvailable(getActivity(), true)) {
            GetWithdrawalHistory();
        }
    }

    private void findView() {
        mainLayout = rootView.findViewById(R.id.ll_MainLayout);
        listView = rootView.findViewById(R.id.lv_WalletHistory);
        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        // A pull repeats the same request; by then refreshLayout is set, so no progress dialog
        // opens and the swipe spinner takes its place.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Util.isInterNetAvailable(getActivity(), true)) {
                    GetWithdrawalHistory();
                }
            }
        });
        Util.setFontStyles(mainLayout);
    }

    private void GetWithdrawalHistory() {
        // refreshLayout is null only before findView has run, which is the load started from
        // onCreate; a swipe refresh skips the dialog.
        if (refreshLayout == null)
            Util.pdialog(getActivity());
        Appcontroller.getInstance().getApi().getWithdrawalHistory(Preference.getUID()).
                enqueue(new Callback<WithdrawalHistoryResponse>() {
                    @Override
                    public void onResponse(Call<WithdrawalHistoryResponse> call, Response<WithdrawalHistoryResponse> response) {
                        if (response.isSuccessful()) {
                            try {
                                // Both the swipe spinner and the dialog are stopped, whichever of
                                // the two this load used.
                                refreshLayout.setRefreshing(false);
                                Util.pdialog_dismiss();
                                // If the flag is not "true", the previous list and adapter stay on
                                // screen.
                                if (response.body().getFlag().equals("true")) {
                                    List<ArrayWithdrawalH> WithdrawalH_details = response.body().getGetWithdrawalHistory();
                                    WithdrawalH_list = new ArrayList<>();

                                    // Each entry's mobile number, amount, date and status are
                                    // copied into one map, so row i of the list matches entry i of
                                    // the response and server order is kept.
                                    for (int i = 0; i < WithdrawalH_details.size(); i++) {
                                        String MobileNo = response.body().getGetWithdrawalHistory().get(i).getMobile_no();
                                        String Amount = response.body().getGetWithdrawalHistory().get(i).getAmount();
                                        String Date = response.body().getGetWithdrawalHistory().get(i).getDate();
                                        String Status = response.body().getGetWithdrawalHistory().get(i).getStatus();

                                        HashMap<String, String> hashMap = new HashMap<>();
                                        hashMap.put(key_amount, Amount);
                                        hashMap.put(key_date, Date);
                                        hashMap.put(key_status, Status);
                                        hashMap.put(key_mobileno, MobileNo);
                                        WithdrawalH_list.add(hashMap);
                                    }
                                    // A new adapter is built on every load and replaces the old
                                    // one, instead of the old one being told about changes.
                                    adapter = new WithdrawalHAdapter(getActivity(), WithdrawalH_list);
                                    listView.setAdapter(adapter);
                                }
                            } catch (Exception e) {
                                // Any exception in this block, such as a null history list, is
                                // printed and leaves the list view as it was.
                                e.printStackTrace();
                            }
                        } else {
                            refreshLayout.setRefreshing(false);
                            Util.pdialog_dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<WithdrawalHistoryResponse> call, Throwable t) {
                        // A network failure stops both indicators and toasts the error text.
                        refreshLayout.setRefreshing(false);
                        Util.pdialog_dismiss();
                        Util.ShowToastMessage(t.getMessage());
                    }
                });
    }

    @Override
    public void onResume() {
        // Only defers to the base class; the history is not reloaded on resume.
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
