/*
 * Shared static helpers for screens and callbacks: recursive font setting, toasts through the
 * application context, keyboard hiding, a connectivity check, one tracked progress dialog, and
 * full-screen ad loads by a name string. It also holds static state that other classes read and
 * set, such as the task-install flag.
 */
package com.bratavio.marrkket.invesmnet.CommonClass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bratavio.marrkket.invesmnet.Appcontroller;
import com.bratavio.marrkket.invesmnet.R;

import ads.FullScreenAd;

public class Util {

    public static final String GOOGLE_SENDER_ID = "1042387615290";
    // Set by a tap on a task's offer; Broadcast reports the next install once for that task.
    public static boolean isTaskInstall = false;
    public static String installTask = "";
    public static String blockUser = "";
    private static ProgressDialog progressDialog;

    /**
     * Walks the tree depth-first: every TextView, including Buttons and EditTexts, gets sans
     * serif, and other leaf views are left alone.
     */
    public static void setFontStyles(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(Typeface.SANS_SERIF);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setFontStyles(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public static void ShowToastMessage(String message) {
        Toast.makeText(Appcontroller.getApp(), message, Toast.LENGTH_SHORT).show();
    }

    public static void KeyBoardHide(View view, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isInterNetAvailable(Context context, boolean showMessage) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no network, which counts as unavailable. With
        // showMessage set, the no_internet toast is shown here, so callers just return.
        boolean available = info != null && info.isConnected();
        if (!available && showMessage) {
            ShowToastMessage(context.getString(R.string.no_internet));
        }
        return available;
    }

    public static void pdialog(Context context) {
        // Closes any dialog still shown first, so only one is ever tracked and a later dismiss
        // reaches the newest.
        pdialog_dismiss();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.please_wait));
        // Not cancelable, so only pdialog_dismiss closes it; each request path must call that in
        // both callbacks.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void pdialog_dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog is not showing, so the old Context is not held.
        progressDialog = null;
    }

    public static void SpecificFullScreenAdLiv(String task) {
        // For example, task "3" loads under the name task_3.
        FullScreenAd.load("task_" + task);
    }

    public static void AudioFullScreenAdLoadLiv() {
        FullScreenAd.load("audio");
    }
}
