/*
 * Fetches the user's balances from the server and shows them as four currency amounts. onCreate
 * starts the request before onCreateView has bound the TextViews, so the response callback checks
 * isAdded() before it touches views or strings. When the reply carries them, it also updates the
 * shared block flag in Util and the max ad click count in Preference.
 */
package com.bratavio.marrkket.invesmnet.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bratavio.marrkket.invesmnet.Appcontroller;
import com.bratavio.marrkket.invesmnet.CommonClass.AppConstants;
import com.bratavio.marrkket.invesmnet.CommonClass.Preference;
import com.bratavio.marrkket.invesmnet.CommonClass.Util;
import com.bratavio.marrkket.invesmnet.Model.UserBalance;
import com.bratavio.marrkket.invesmnet.R;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class WalletFragment extends Fragment {


    View rootView;
    /**
     * Bound in findView and filled by the response callback, so they must be set by the time the
     * reply arrives.
     */
    private TextView tv_TotalEarning, tv_Earning, tv_Referral, tv_Paytm;
    LinearLayout mainLayout;

    public WalletFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_wallet, container, false);
        findView(rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched once when the fragment is created, not on each resume; with no connection,
        // nothing is requested and the amounts stay as the layout defines them.
        if (Util.isInterNetAvailable(getActivity(), true)) {
            GetEarningData();
        }
    }

    private void findView(View view) {
        tv_TotalEarning = view.findViewById(R.id.tv_TotalEarning);
        tv_Earning = view.findViewById(R.id.tv_Earning);
        tv_Referral = view.findViewById(R.id.tv_Referral);
        tv_Paytm = view.findViewById(R.id.tv_Paytm);
        mainLayout = view.findViewById(R.id.ll_MainLayout);

    }

    private void GetEarningData() {
        Util.pdialog(getActivity());
        Appcontroller.getInstance().getApi().getDataUserBalance(Preference.getUID())
                .enqueue(new Callback<UserBalance>() {
                    @Override
                    public void onResponse(Call<UserBalance> call, Response<UserBalance> response) {
                        if (response.isSuccessful()) {
                            Util.pdialog_dismiss();
                            // getString needs an attached fragment, hence the isAdded() guard; a
                            // reply that arrives after detaching, or a flag other than "true", is
                            // only logged with the server message.
                            if (isAdded() && response.body().getFlag().equals("true")) {
                                // Each amount is the Rs string, a space and the server value; for
                                // example, a main balance of "120" shows as the Rs text followed
                                // by " 120". tv_Paytm shows the wallet field.
                                tv_TotalEarning.setText(getString(R.string.Rs) + " " + response.body().getMain_balance());
                                tv_Earning.setText(getString(R.string.Rs) + " " + response.body().getEarning());
                                tv_Paytm.setText(getString(R.string.Rs) + " " + response.body().getWallet());
                                tv_Referral.setText(getString(R.string.Rs) + " " + response.body().getReferral_earning());
                                try {
                                    // Gson drops null fields by default, so has() is false for a
                                    // missing block status or max click, and the existing values
                                    // are kept.
                                    JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                                    if (jsonObject.has(AppConstants.block_status))
                                        Util.blockUser = response.body().getBlock_status();
                                    if (jsonObject.has(AppConstants.max_click))
                                        Preference.setMaxAdClick(response.body().getMax_click());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                Log.e("falsemsg--", "onResponse: " + response.body().getMessage());
                            }
                        } else {
                            // A non-2xx response closes the dialog without showing any message.
                            Util.pdialog_dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<UserBalance> call, Throwable t) {
                        Util.pdialog_dismiss();
                        Util.ShowToastMessage(t.getMessage());
                    }
                });
    }

    @Override
    public void onResume() {
        // Only defers to the base class; balances are not reloaded on resume.
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
