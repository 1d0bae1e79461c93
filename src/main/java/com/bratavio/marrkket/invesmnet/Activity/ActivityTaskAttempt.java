/*
 * Sends one task_attempt report for the stored UID with the given status, remark, app id and task.
 * It toasts the server's message when the HTTP status is a success, or the throwable's message on
 * failure. No Activity is needed, since the toast uses the application context and Appcontroller
 * delivers both callbacks on the main thread.
 */
package com.bratavio.marrkket.invesmnet.Activity;

import com.bratavio.marrkket.invesmnet.Appcontroller;
import com.bratavio.marrkket.invesmnet.CommonClass.Preference;
import com.bratavio.marrkket.invesmnet.CommonClass.Util;
import com.bratavio.marrkket.invesmnet.Model.AddUserResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Reports a task attempt (an offer's install) to the server and shows its answer. */
public class ActivityTaskAttempt {

    public static void pushData(String status, String remark, String app_id, String task) {
        Appcontroller.getInstance().getApi().getTaskAttempt(Preference.getUID(), status, remark, app_id, task)
                .enqueue(new Callback<AddUserResponse>() {
                    @Override
                    public void onResponse(Call<AddUserResponse> call, Response<AddUserResponse> response) {
                        // A non-2xx answer shows nothing.
                        if (response.isSuccessful()) {
                            Util.ShowToastMessage(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<AddUserResponse> call, Throwable t) {
                        Util.ShowToastMessage(t.getMessage());
                    }
                });
    }
}
