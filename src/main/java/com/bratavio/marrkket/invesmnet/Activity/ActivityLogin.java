/*
 * Shows a two-page login/register pager and also gathers a push registration ID and the phone's
 * device IDs. Each onResume calls getGcmId and then getImeiNumberMethod. The ID is kept through
 * Preference, and the device IDs land in public static fields that other classes can read. Reading
 * device IDs needs READ_PHONE_STATE; when a read fails, the permission is requested, and
 * onRequestPermissionsResult either reads again or asks again according to isDeniedForever. Tab
 * labels and pager stay in step: clicks move the pager, and page changes set the labels' alpha.
 */
package com.bratavio.marrkket.invesmnet.Activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.bratavio.marrkket.invesmnet.Adapter.ViewPagerAdapter;
import com.bratavio.marrkket.invesmnet.CommonClass.Preference;
import com.bratavio.marrkket.invesmnet.CommonClass.Util;
import com.bratavio.marrkket.invesmnet.R;

import java.io.IOException;

public class ActivityLogin extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so the values outlive this activity and are shared with other classes; both stay
     * empty until a read succeeds.
     */
    public static String Imei1 ="",Imei2="";
    public static String GcmId="";
    private TextView tv_login,tv_register;
    private ViewPager viewpager;
    ViewPagerAdapter viewPagerAdapter;
    private LinearLayout  ll_MainLayout;

    /**
     * Request code given to the Play services error dialog.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Boxed and null at first; getImeiNumberMethod sets it on every path before reading it, so the
     * unboxing there never meets null.
     */
    private Boolean isPermission;
    /**
     * Becomes true once a refusal comes back with further prompts blocked; from then on neither
     * onResume nor the result handler requests the permission.
     */
    private boolean isDeniedForever;
    private GoogleCloudMessaging googleCloudMessaging;

    private void BackCode() {
        finish();
    }

    /**
     * Runs the blocking registration call off the main thread. The result is stored only when it
     * is neither empty nor the literal text "null". On IOException, GcmId keeps its earlier value
     * and nothing is stored.
     */
    private void RegisterProcessInBackground() {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object... strings) {
                try {
                    if (googleCloudMessaging == null) {
                        googleCloudMessaging = GoogleCloudMessaging.getInstance(ActivityLogin.this);
                    }
                    GcmId = googleCloudMessaging.register(Util.GOOGLE_SENDER_ID);

                    if(!GcmId.isEmpty() && !GcmId.equals("null")){
                        Preference.setGCMID(GcmId);
                    }

                } catch (IOException ex) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
            }
        }.execute(null, null, null);
    }

    /**
     * Returns true only when Play services reports SUCCESS. Otherwise it shows the resolution
     * dialog for a user-recoverable error and returns false either way.
     */
    private boolean ValidatePlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Must run after setContentView, since it looks up views in that layout; it also applies the
     * Util font styles to the whole main layout.
     */
    private void findViews() {
        tv_login = findViewById(R.id.tv_login);
        tv_register = findViewById(R.id.tv_register);
        viewpager = findViewById(R.id.viewpager);
        ll_MainLayout = findViewById(R.id.ll_MainLayout);
        tv_login.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        Util.setFontStyles(ll_MainLayout);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void getImeiNumberMethod() {

        try {
            Imei1 = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
            isPermission = true;
        } catch (Exception e) {
            try {
                e.printStackTrace();
                isPermission = false;
            } catch (Exception s) {
                isPermission = false;
                s.printStackTrace();
            }
        }

        try {
            // Imei2 is set only in the two-slot branch, so on a single-SIM phone it stays empty
            // and this pass runs on every call.
            if (TextUtils.isEmpty(Imei1) || TextUtils.isEmpty(Imei2)) {
                try {
                    TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
                    Log.e("Mobile", "Single or Dula Sim " + telephonyManager.getPhoneCount());
                    try {
                        if (telephonyManager.getPhoneCount() == 2) {
                            Imei1 = telephonyManager.getDeviceId(0);
                            Imei2 = telephonyManager.getDeviceId(1);
                        } else {
                            Imei1 = telephonyManager.getDeviceId(0);
                        }
                        Log.e("Mobile imei", "Single 1 " + Imei1);
                        Log.e("Mobile imei", "Single 2 " + Imei2);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (java.lang.NoClassDefFoundError e) {
                    e.printStackTrace();
                } catch (java.lang.NoSuchMethodError e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            isPermission = false;
            e.printStackTrace();
        }


        if (!isPermission && !isDeniedForever) {
            marshmallowPermission();
        }
    }


    /**
     * Does nothing when Play services is unavailable. A stored ID is reused, and registration
     * starts only when the stored value is empty.
     */
    public void getGcmId() {
        if (ValidatePlayServices()) {
            googleCloudMessaging = GoogleCloudMessaging.getInstance(this);
            GcmId = Preference.getGCMID();
            if (GcmId.isEmpty()) {
                RegisterProcessInBackground();
            }
        }
    }


    /**
     * The answer arrives in onRequestPermissionsResult under request code 100.
     */
    public void marshmallowPermission() {

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},100);
    }


    @Override
    public void onBackPressed() {
        BackCode();
    }

    @Override
    public void onClick(View view) {
        // Compares by identity with the two label views; the chosen tab's page opens and the other
        // label drops to half opacity.
        if(view==tv_login){
            viewpager.setCurrentItem(0);
            tv_login.setAlpha(1f);
            tv_register.setAlpha(0.5f);
        }else  if(view==tv_register){
            viewpager.setCurrentItem(1);
            tv_register.setAlpha(1f);
            tv_login.setAlpha(0.5f);
        }

    }


    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        findViews();
        // Two pages, where page 0 is login and page 1 is register; the screen opens on register.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(),2);
        viewpager.setAdapter(viewPagerAdapter);
        viewpager.setCurrentItem(1);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
               // The page is already current here; the alpha rule matches onClick, with page 0
               // lighting login and any other page lighting register.
               viewpager.setCurrentItem(position);
               if(position==0){
                   tv_login.setAlpha(1f);
                   tv_register.setAlpha(0.5f);
               }else{
                   tv_register.setAlpha(1f);
                   tv_login.setAlpha(0.5f);
               }
            }

            @Override
            public void onPageScrollStateChanged(int state) {



            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 100: {
                // An empty result array means the request was interrupted, which is treated as a
                // denial. When granted, the IDs are read again. When denied, the request is made
                // again straight away, unless the user asked not to be asked again.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isPermission = true;
                    getImeiNumberMethod();
                } else {
                    try {
                        isPermission = false;
                        // After a refusal the rationale check returns false only when further
                        // prompts are blocked, so its negation marks the permanent case.
                        isDeniedForever = !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE);
                        if (!isDeniedForever)
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 100);

                    } catch (StackOverflowError e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        // Runs on every return to the foreground, including after the permission dialog closes, so
        // the ID reads and any needed request happen again.
        getGcmId();
        getImeiNumberMethod();
        super.onResume();
    }
}
