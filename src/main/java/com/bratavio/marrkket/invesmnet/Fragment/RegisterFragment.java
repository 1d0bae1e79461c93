/*
 * Registers a new account from a form, signs the user into Firebase, records the device and then
 * opens the main screen. onClick validates the fields into the string fields, AttemptRegister
 * posts them with ActivityLogin's IMEI and GCM values, and a reply whose flag is "true" flows to
 * RegisterAuthentication, then to storeUserAndNavigate, which also fires AttemptAddUser. Each step
 * starts only from the previous step's success callback, so the callbacks fix the order. The state
 * they share is the form strings, the FirebaseAuth instance set in findView, and values written to
 * Preference.
 */
package com.bratavio.marrkket.invesmnet.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.firebase.client.Firebase;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.bratavio.marrkket.invesmnet.Activity.ActivityLogin;
import com.bratavio.marrkket.invesmnet.Activity.ActivityMain;
import com.bratavio.marrkket.invesmnet.Appcontroller;
import com.bratavio.marrkket.invesmnet.CommonClass.AppConstants;
import com.bratavio.marrkket.invesmnet.CommonClass.Preference;
import com.bratavio.marrkket.invesmnet.CommonClass.Util;
import com.bratavio.marrkket.invesmnet.Model.AddUserResponse;
import com.bratavio.marrkket.invesmnet.Model.RegisterResponse;
import com.bratavio.marrkket.invesmnet.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class RegisterFragment extends Fragment implements View.OnClickListener {

    private GoogleCloudMessaging googleCloudMessaging;
    /**
     * Set in findView, so it is non-null only after onCreateView has run; RegisterAuthentication
     * depends on that.
     */
    private FirebaseAuth firebaseAuth;
    private Boolean IsImeiPermission;
    View rootView;
    LinearLayout mainLayout;
    EditText nameInput, mobileInput, rCodeInput, passwordInput, confirmPasswordInput;
    Button registerButton;
    /**
     * onClick overwrites all five just before calling AttemptRegister, so these initial values
     * never reach the server; AttemptRegister reads the fields when it builds the request.
     */
    private String Name = " ", RCode = " ", MNo = "", PassW = "", CPassW = " ";

    public RegisterFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_register, container, false);
        findView(rootView);
        return rootView;
    }

    //    ----------------------------AttemptToRegister-----------------------
    private void AttemptRegister() {
        // A progress dialog opens here, and each callback branch below dismisses it, including
        // non-2xx responses and network failures.
        Util.pdialog(getActivity());
        Appcontroller.getInstance().getApi()
                .getDataRegister(Name, RCode, MNo, PassW, ActivityLogin.Imei1, ActivityLogin.Imei2, ActivityLogin.GcmId)
                .enqueue(new Callback<RegisterResponse>() {
                    @Override
                    public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                        Log.e("response", "code: " + response.code());
                        // A non-2xx response only logs its code above and closes the dialog; the
                        // user sees no message.
                        if (response.isSuccessful()) {
                            Util.pdialog_dismiss();
                            // The server signals success with the string "true" in flag; any other
                            // value shows the server's message, and the flow stops here.
                            if (response.body().getFlag().equals("true")) {
                                RegisterAuthentication(response);
                            } else {
                                Util.ShowToastMessage(response.body().getMessage());
                            }
                        } else {
                            Util.pdialog_dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<RegisterResponse> call, Throwable t) {
                        Util.pdialog_dismiss();
                        Util.ShowToastMessage(t.getMessage());
                    }

                });
    }

    // Sign in to Firebase with the account returned by the server
    private void RegisterAuthentication(final Response<RegisterResponse> response) {
        try {
            // logout user then signinWithEmailAndPassword
            firebaseAuth.signOut();
            // The sign-in credentials come from the registration response body, and the listener
            // is bound to the host activity, so the Tasks API drops it if that activity stops
            // before the task completes.
            firebaseAuth.signInWithEmailAndPassword(response.body().getApplicationgmail(), response.body().getApplicationgmail())
                    .addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            // On failure, the exception's text is toasted; on success, the unique
                            // id from the response's data object becomes the database key for the
                            // device record.
                            if (!task.isSuccessful()) {
                                // send err
                                Util.ShowToastMessage(task.getException() + "");
                            } else
                                try {
                                    storeUserAndNavigate(response, response.body().getData().getUnique_id());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    ------------------------findview--------------------
    private void findView(View view) {
        // Fetched here, and register clicks are only possible after this method has set the
        // listener, so onClick never runs with firebaseAuth unset.
        firebaseAuth = FirebaseAuth.getInstance();
        mainLayout = view.findViewById(R.id.ll_MainLayout);
        nameInput = view.findViewById(R.id.et_Name);
        mobileInput = view.findViewById(R.id.et_Mno);
        rCodeInput = view.findViewById(R.id.et_RCode);
        passwordInput = view.findViewById(R.id.et_PassW);
        confirmPasswordInput = view.findViewById(R.id.et_CPassW);
        registerButton = view.findViewById(R.id.btnRegister);
        // The fragment itself handles clicks; onClick compares the clicked view against
        // registerButton.
        registerButton.setOnClickListener(this);
        Util.setFontStyles(mainLayout);
    }

    // store to firebase
    void storeUserAndNavigate(final Response<RegisterResponse> response, final String uid) {
        // The legacy Firebase client needs an Android context before use, so it is given the
        // application here before any database work.
        Firebase.setAndroidContext(Appcontroller.getApp());
        DatabaseReference myRef = FirebaseDatabase.getInstance().getReference("user/" + uid);
        //store to firebase
        Map<String, String> map = new HashMap<>();
        map.put(AppConstants.unique_id, uid);
        map.put("mob_imei", ActivityLogin.Imei1);
        map.put("mob_imei2", ActivityLogin.Imei2);
        // push() adds a new uniquely keyed child under user/<uid>, so registering again with the
        // same uid adds another entry instead of replacing the first.
        myRef.push().setValue(map);
        // A single-value read of the same path serves as the continuation: it fires once, and only
        // then are preferences saved and the screen changed.
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The UID must be saved before AttemptAddUser runs, because that method reads it
                // back from Preference rather than taking a parameter.
                Preference.setUID(uid);
//                    Call Add User API
                AttemptAddUser();
                try {
                    // The body is round-tripped through Gson so that has() can test which fields
                    // were present; Gson omits null fields by default, so a null block status or
                    // max click leaves its key out and the stored value unchanged.
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                    Preference.setDataLogin(jsonObject.toString());
//                    get block status
                    if (jsonObject.has(AppConstants.block_status))
                        Util.blockUser =  response.body().getBlock_status();
//                    get max click count
                    if (jsonObject.has(AppConstants.max_click))
                        Preference.setMaxAdClick(Integer.valueOf(response.body().getMax_click()));
                } catch (Exception e) {
                    // A non-numeric max_click, such as "ten", makes Integer.valueOf throw
                    // NumberFormatException and lands here; the login data is already saved by
                    // then.
                    e.printStackTrace();
                    Log.e("-----exception", e.toString());
                }
                // This sits outside the try, so the GCM id is stored and navigation happens even
                // when the JSON step fails.
                Preference.setGCMID(response.body().getGcm_id());

                // ActivityMain gets FLAG_ACTIVITY_CLEAR_TOP and an empty isFromNotification extra,
                // and it is started before the host activity finishes below.
                Intent logIntent = new Intent(getActivity(), ActivityMain.class);
                logIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                logIntent.putExtra("isFromNotification", "");
                startActivity(logIntent);
                //---------------close ActivityLogin-------------------
                getActivity().finish();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read only shows the error; the user stays on this screen and nothing
                // is saved to Preference.
                Util.ShowToastMessage(databaseError + "");
            }
        });
    }

    //    ---------------AddFirebaseUserDetails------------------
    private void AttemptAddUser() {
        // Reports the stored UID to the server in the background while navigation goes ahead. Only
        // a successful reply whose flag is not "true" reaches the user, as a toast of its message;
        // HTTP errors and failures stay silent.
        Appcontroller.getInstance().getApi().getDataAddUser(Preference.getUID())
                .enqueue(new Callback<AddUserResponse>() {
                    @Override
                    public void onResponse(Call<AddUserResponse> call, Response<AddUserResponse> response) {
                        if (response.isSuccessful()) {
                            if (!response.body().getFlag().equals("true")) {
                                Util.ShowToastMessage(response.body().getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AddUserResponse> call, Throwable t) {
                    }
                });
    }


    @Override
    public void onClick(View view) {
        // The checks run in a fixed order and stop at the first failure, focusing that field; for
        // example, mobile "98765" (5 characters) fails the length check before the referral code
        // is looked at.
        if (view == registerButton) {

            // Mobile, code and name are trimmed, so surrounding spaces don't count toward the
            // 10-character rule. Passwords are kept exactly as typed, so "abc " and "abc" do not
            // match.
            MNo = mobileInput.getText().toString().trim();
            RCode = rCodeInput.getText().toString().trim();
            Name = nameInput.getText().toString().trim();
            PassW = passwordInput.getText().toString();
            CPassW = confirmPasswordInput.getText().toString();

            if (MNo.isEmpty()) {
                Util.ShowToastMessage(getString(R.string.enter_mno));
                mobileInput.requestFocus();
            } else if (MNo.length() != 10) {
                Util.ShowToastMessage(getString(R.string.enter_mno10));
                mobileInput.requestFocus();
            } else if (RCode.isEmpty()) {
                Util.ShowToastMessage(getString(R.string.enter_rcode));
                rCodeInput.requestFocus();
            } else if (Name.isEmpty()) {
                Util.ShowToastMessage(getString(R.string.enter_uname));
                nameInput.requestFocus();
            } else if (PassW.isEmpty()) {
                Util.ShowToastMessage(getString(R.string.enter_passw));
                passwordInput.requestFocus();
            } else if (CPassW.isEmpty()) {
                Util.ShowToastMessage(getString(R.string.enter_cpassw));
                confirmPasswordInput.requestFocus();
            } else if (!PassW.equals(CPassW)) {
                Util.ShowToastMessage(getString(R.string.pass_match));
                confirmPasswordInput.requestFocus();
            } else {
                Util.KeyBoardHide(registerButton, getActivity());
                // The result only triggers the connectivity message; registration is attempted either way
                Util.isInterNetAvailable(getActivity(), true);
                AttemptRegister();
            }
        }
    }
}
