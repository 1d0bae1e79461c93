/*
 * Builds the main menu at run time. For each string resource in SCREENS, a Button labelled with
 * that text goes into ll_MainLayout. A tap, or an incoming "FName" extra, starts ActivityFragment
 * with that text. The screen key passed on is therefore the shown, resource-resolved label, not
 * the resource id.
 */
package com.bratavio.marrkket.invesmnet.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bratavio.marrkket.invesmnet.CommonClass.Util;
import com.bratavio.marrkket.invesmnet.R;

/** A button per screen, opening ActivityFragment with its name as "FName", as is a given "FName". */
public class ActivityMain extends AppCompatActivity implements View.OnClickListener {

    private static final int[] SCREENS = {R.string.TTask, R.string.Notification, R.string.Wallet,
            R.string.Withdrawal, R.string.WithdrawalH, R.string.Help, R.string.HelpH, R.string.Group};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LinearLayout mainLayout = findViewById(R.id.ll_MainLayout);
        for (int name : SCREENS) {
            Button button = new Button(this);
            button.setText(name);
            button.setOnClickListener(this);
            mainLayout.addView(button);
        }
        // Runs after the loop so the new buttons, which are TextViews, also get the sans-serif
        // typeface.
        Util.setFontStyles(mainLayout);
        if (getIntent().hasExtra("FName")) {
            // The menu is still built first, so pressing back from the forwarded screen returns to
            // it.
            ShowScreen(getIntent().getStringExtra("FName"));
        }
    }

    @Override
    public void onClick(View view) {
        ShowScreen(((Button) view).getText().toString());
    }

    private void ShowScreen(String fragmentName) {
        Intent intent = new Intent(this, ActivityFragment.class);
        intent.putExtra("FName", fragmentName);
        startActivity(intent);
    }
}
