/*
 * Handles the login page. onClick checks the trimmed mobile number and the password, then
 * AttemptLogin posts them with the device IDs and push ID that ActivityLogin holds in static
 * fields. On a "true" flag, the UID from data.unique_id and the whole answer as JSON are stored,
 * ActivityMain starts and the login activity finishes. Otherwise the server's message is toasted.
 */
package com.bratavio.marrkket.invesmnet.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.bratavio.marrkket.invesmnet.Activity.ActivityLogin;
import com.bratavio.marrkket.invesmnet.Activity.ActivityMain;
import com.bratavio.marrkket.invesmnet.Appcontroller;
import com.bratavio.marrkket.invesmnet.CommonClass.Preference;
import com.bratavio.marrkket.invesmnet.CommonClass.Util;
import com.bratavio.marrkket.invesmnet.Model.RegisterResponse;
import com.bratavio.marrkket.invesmnet.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Page 0 of the login screen: mobile number and password. */
public class LoginFragment extends Fragment implements View.OnClickListener {

    View rootView;
    LinearLayout mainLayout;
    EditText mobileInput, passwordInput;
    Button loginButton;
    private String MNo = "", PassW = "";

    /**
     * Kept so the framework can recreate the fragment after a configuration change.
     */
    public LoginFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_login, container, false);
        mainLayout = rootView.findViewById(R.id.ll_MainLayout);
        mobileInput = rootView.findViewById(R.id.et_Mno);
        passwordInput = rootView.findViewById(R.id.et_PassW);
        loginButton = rootView.findViewById(R.id.btnLogin);
        loginButton.setOnClickListener(this);
        Util.setFontStyles(mainLayout);
        return rootView;
    }

    private void AttemptLogin() {
        Util.pdialog(getActivity());
        Appcontroller.getInstance().getApi()
                .getDataLogin(MNo, PassW, ActivityLogin.Imei1, ActivityLogin.Imei2, ActivityLogin.GcmId)
                .enqueue(new Callback<RegisterResponse>() {
                    @Override
                    public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                        Util.pdialog_dismiss();
                        // isAdded guards against a late answer: if the fragment has left its
                        // activity, getActivity would be null, so the answer is dropped after the
                        // dialog is closed.
                        if (response.isSuccessful() && isAdded()) {
                            if (response.body().getFlag().equals("true")) {
                                // This UID is what Preference.getUID returns for every later
                                // request.
                                Preference.setUID(response.body().getData().getUnique_id());
                                Preference.setDataLogin(new Gson().toJson(response.body()));
                                Intent logIntent = new Intent(getActivity(), ActivityMain.class);
                                // finish() below removes the login screen, so back from
                                // ActivityMain does not return to this form. CLEAR_TOP reuses an
                                // ActivityMain already in the task by removing what sits above it.
                                logIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(logIntent);
                                getActivity().finish();
                            } else {
                                // A "false" flag, such as for a wrong password, shows the server's
                                // text, for example the Wrong mobile number or password message
                                // the tests wait for.
                                Util.ShowToastMessage(response.body().getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RegisterResponse> call, Throwable t) {
                        Util.pdialog_dismiss();
                        Util.ShowToastMessage(t.getMessage());
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view == loginButton) {
            MNo = mobileInput.getText().toString().trim();
            // Not trimmed, so leading or trailing spaces are part of the password sent.
            PassW = passwordInput.getText().toString();

            if (MNo.isEmpty()) {
                Util.ShowToastMessage(getString(R.string.enter_mno));
                mobileInput.requestFocus();
            } else if (MNo.length() != 10) {
                Util.ShowToastMessage(getString(R.string.enter_mno10));
                mobileInput.requestFocus();
            } else if (PassW.isEmpty()) {
                Util.ShowToastMessage(getString(R.string.enter_passw));
                passwordInput.requestFocus();
            } else {
                Util.KeyBoardHide(loginButton, getActivity());
                // The network check comes last, so bad input never reaches it.
                if (Util.isInterNetAvailable(getActivity(), true)) {
                    AttemptLogin();
                }
            }
        }
    }
}
