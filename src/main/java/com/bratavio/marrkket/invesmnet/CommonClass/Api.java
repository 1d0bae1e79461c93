/*
 * Declares the Retrofit service that Appcontroller builds. Each method is a form-encoded POST to a
 * path under base_url, with its parameters sent as the named form fields. Calling a method only
 * makes a Call; the request goes out when a caller enqueues it. Gson parses each answer into the
 * given model type, and every one of these types extends AddUserResponse.
 */
package com.bratavio.marrkket.invesmnet.CommonClass;

import com.bratavio.marrkket.invesmnet.Model.AddUserResponse;
import com.bratavio.marrkket.invesmnet.Model.ListResponse;
import com.bratavio.marrkket.invesmnet.Model.RegisterResponse;
import com.bratavio.marrkket.invesmnet.Model.UserBalance;
import com.bratavio.marrkket.invesmnet.Model.WithdrawalHistoryResponse;
import com.bratavio.marrkket.invesmnet.Model.WithdrawalResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The app's server API: form-encoded POSTs, each answer with "flag" and "message". */
public interface Api {

    @FormUrlEncoded
    @POST("register")
    Call<RegisterResponse> getDataRegister(@Field("name") String name, @Field("rcode") String rcode,
                                           @Field("mno") String mno, @Field("password") String password,
                                           @Field("imei1") String imei1, @Field("imei2") String imei2,
                                           @Field("gcm_id") String gcmId);

    @FormUrlEncoded
    @POST("login")
    Call<RegisterResponse> getDataLogin(@Field("mno") String mno, @Field("password") String password,
                                        @Field("imei1") String imei1, @Field("imei2") String imei2,
                                        @Field("gcm_id") String gcmId);

    @FormUrlEncoded
    @POST("add_user")
    Call<AddUserResponse> getDataAddUser(@Field("unique_id") String uid);

    @FormUrlEncoded
    @POST("user_balance")
    Call<UserBalance> getDataUserBalance(@Field("unique_id") String uid);

    @FormUrlEncoded
    @POST("withdrawal")
    Call<WithdrawalResponse> getWithdrawal(@Field("unique_id") String uid, @Field("type") String type,
                                           @Field("mobile_no") String mobileNo, @Field("amount") String amount);

    @FormUrlEncoded
    @POST("withdrawal_history")
    Call<WithdrawalHistoryResponse> getWithdrawalHistory(@Field("unique_id") String uid);

    @FormUrlEncoded
    @POST("task_list")
    Call<ListResponse> getTaskList(@Field("unique_id") String uid, @Field("task") String task);

    @FormUrlEncoded
    @POST("task_attempt")
    Call<AddUserResponse> getTaskAttempt(@Field("unique_id") String uid, @Field("status") String status,
                                         @Field("remark") String remark, @Field("app_id") String appId,
                                         @Field("task") String task);

    @FormUrlEncoded
    @POST("notification")
    Call<ListResponse> getNotification(@Field("unique_id") String uid);

    @FormUrlEncoded
    @POST("help")
    Call<AddUserResponse> getHelp(@Field("unique_id") String uid, @Field("subject") String subject,
                                  @Field("message") String message);

    @FormUrlEncoded
    @POST("help_history")
    Call<ListResponse> getHelpHistory(@Field("unique_id") String uid);

    @FormUrlEncoded
    @POST("group")
    Call<ListResponse> getGroup(@Field("unique_id") String uid);
}
