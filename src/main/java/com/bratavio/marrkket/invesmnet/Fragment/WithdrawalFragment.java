/*
 * Submits a Paytm withdrawal request for the stored user. onClick validates the mobile number and
 * amount into fields, and AttemptWithdrawalTransaction sends them with the UID from Preference and
 * the fixed method "Paytm". On a "true" flag the form is cleared, and in both cases the server's
 * message is shown.
 */
package com.bratavio.marrkket.invesmnet.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bratavio.marrkket.invesmnet.Appcontroller;
import com.bratavio.marrkket.invesmnet.CommonClass.Preference;
import com.bratavio.marrkket.invesmnet.CommonClass.Util;
import com.bratavio.marrkket.invesmnet.Model.WithdrawalResponse;
import com.bratavio.marrkket.invesmnet.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class WithdrawalFragment extends Fragment implements View.OnClickListener {


    View rootView;
    LinearLayout mainLayout;
    EditText mobileInput, amountInput;
    Button withdrawButton;
    /**
     * Hold the values read on the last valid click; the request takes them from here, not from the
     * inputs.
     */
    private String Amount = "", MNo = "";

    public WithdrawalFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_withdrawal, container, false);
        findView();
        return rootView;
    }

    private void findView() {
        mainLayout = rootView.findViewById(R.id.ll_MainLayout);
        mobileInput = rootView.findViewById(R.id.et_MNo);
        amountInput = rootView.findViewById(R.id.et_Amount);
        withdrawButton = rootView.findViewById(R.id.btn_PaytmWithdrawal);
        withdrawButton.setOnClickListener(this);
        Util.setFontStyles(mainLayout);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden on every click, even when validation then fails.
        Util.KeyBoardHide(withdrawButton, getActivity());
        if (view == withdrawButton) {

            // Neither value is trimmed, so " 9876543210" is 11 characters and fails the
            // 10-character check; the amount is only checked for being non-empty, and its format
            // is left to the server.
            Amount = amountInput.getText().toString();
            MNo = mobileInput.getText().toString();


            // The first failing check wins and focuses its field: an empty mobile number, then the
            // wrong length, then an empty amount.
            if (MNo.isEmpty()) {
                Util.ShowToastMessage(getString(R.string.enter_mno));
                mobileInput.requestFocus();
            } else if (MNo.length() != 10) {
                Util.ShowToastMessage(getString(R.string.enter_mno10));
                mobileInput.requestFocus();
            } else if (Amount.isEmpty()) {
                Util.ShowToastMessage(getString(R.string.enter_amount));
                amountInput.requestFocus();
            } else {

                Util.KeyBoardHide(withdrawButton, getActivity());
                // With no connection, no request is sent and the inputs keep their text.
                if (Util.isInterNetAvailable(getActivity(), true)) {
                    AttemptWithdrawalTransaction();
                }
            }
        }
    }

    private void AttemptWithdrawalTransaction() {
        Util.pdialog(getActivity());
        Appcontroller.getInstance().getApi().getWithdrawal(Preference.getUID(),"Paytm",MNo,Amount)
                .enqueue(new Callback<WithdrawalResponse>() {
                    @Override
                    public void onResponse(Call<WithdrawalResponse> call, Response<WithdrawalResponse> response) {
                        if (response.isSuccessful()) {
                            Util.pdialog_dismiss();
                            // Only a "true" flag clears both inputs, so a rejected request leaves
                            // the values in place for the user to correct; the message is toasted
                            // in both cases and also logged when the request is rejected.
                            if (response.body().getFlag().equals("true")) {
                                mobileInput.setText("");
                                amountInput.setText("");
                                Util.ShowToastMessage(response.body().getMessage());
                            } else {
                                Log.e("falsemsg--", "onResponse: " + response.body().getMessage());
                                Util.ShowToastMessage(response.body().getMessage());
                            }
                        } else {
                            // A non-2xx response closes the dialog without showing any message.
                            Util.pdialog_dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<WithdrawalResponse> call, Throwable t) {
                        // On a network failure, the dialog closes and the throwable's message is
                        // toasted.
                        Util.pdialog_dismiss();
                        Util.ShowToastMessage(t.getMessage());
                    }
                });

    }

}
