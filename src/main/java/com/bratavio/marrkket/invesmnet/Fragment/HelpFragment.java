/*
 * Sends a help request. On submit, the trimmed subject and message are checked in that order, and
 * the first empty one gets a toast and focus. With both filled, the keyboard is hidden,
 * connectivity is checked, and the pair is posted for the stored UID under a progress dialog that
 * both callbacks close. A "true" flag clears both inputs, and the server's message is toasted
 * whenever the HTTP status is a success.
 */
package com.bratavio.marrkket.invesmnet.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bratavio.marrkket.invesmnet.Appcontroller;
import com.bratavio.marrkket.invesmnet.CommonClass.Preference;
import com.bratavio.marrkket.invesmnet.CommonClass.Util;
import com.bratavio.marrkket.invesmnet.Model.AddUserResponse;
import com.bratavio.marrkket.invesmnet.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The help form: a subject and a message. */
public class HelpFragment extends Fragment implements View.OnClickListener {

    View rootView;
    LinearLayout mainLayout;
    EditText subjectInput, messageInput;
    Button submitButton;
    /**
     * Kept as fields so AttemptHelp sends the values validated in onClick.
     */
    private String Subject = "", Message = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_help, container, false);
        mainLayout = rootView.findViewById(R.id.ll_MainLayout);
        subjectInput = rootView.findViewById(R.id.et_Subject);
        messageInput = rootView.findViewById(R.id.et_Message);
        submitButton = rootView.findViewById(R.id.btn_Submit);
        submitButton.setOnClickListener(this);
        Util.setFontStyles(mainLayout);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        if (view == submitButton) {
            // Trimmed, so a subject of only spaces counts as empty.
            Subject = subjectInput.getText().toString().trim();
            Message = messageInput.getText().toString().trim();

            if (Subject.isEmpty()) {
                Util.ShowToastMessage(getString(R.string.enter_subject));
                subjectInput.requestFocus();
            } else if (Message.isEmpty()) {
                Util.ShowToastMessage(getString(R.string.enter_message));
                messageInput.requestFocus();
            } else {
                Util.KeyBoardHide(submitButton, getActivity());
                // With no network, the check toasts and nothing is sent.
                if (Util.isInterNetAvailable(getActivity(), true)) {
                    AttemptHelp();
                }
            }
        }
    }

    private void AttemptHelp() {
        Util.pdialog(getActivity());
        Appcontroller.getInstance().getApi().getHelp(Preference.getUID(), Subject, Message)
                .enqueue(new Callback<AddUserResponse>() {
                    @Override
                    public void onResponse(Call<AddUserResponse> call, Response<AddUserResponse> response) {
                        Util.pdialog_dismiss();
                        if (response.isSuccessful()) {
                            // The flag is a string compared to "true"; on any other value the text
                            // stays, so the user can send it again.
                            if (response.body().getFlag().equals("true")) {
                                subjectInput.setText("");
                                messageInput.setText("");
                            }
                            Util.ShowToastMessage(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<AddUserResponse> call, Throwable t) {
                        // Failure covers getting no answer at all, such as a timeout; the
                        // exception's message is shown.
                        Util.pdialog_dismiss();
                        Util.ShowToastMessage(t.getMessage());
                    }
                });
    }
}
