/*
 * Lists the offers of one task, named by the "task" extra, through ServerListFragment.load with
 * the task_list call. Each row shows its name, amount and package in the withdrawal history
 * layout. A tap records the task in Util's static install state and opens the offer's store page.
 */
package com.bratavio.marrkket.invesmnet.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bratavio.marrkket.invesmnet.Appcontroller;
import com.bratavio.marrkket.invesmnet.CommonClass.Preference;
import com.bratavio.marrkket.invesmnet.CommonClass.Util;
import com.bratavio.marrkket.invesmnet.Fragment.ServerListFragment;
import com.bratavio.marrkket.invesmnet.R;

import java.util.Map;

/** The offers of the task "task"; a tap marks the install for Broadcast and opens the store page. */
public class ActivityTaskPartition extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private String task = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_withdrawalhistory);
        task = getIntent().getStringExtra("task");
        ListView listView = findViewById(R.id.lv_WalletHistory);
        listView.setOnItemClickListener(this);
        ServerListFragment.load(Appcontroller.getInstance().getApi().getTaskList(Preference.getUID(), task),
                listView, findViewById(R.id.swipeRefreshLayout), "name", "amount", "package");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's items are the row maps from ListResponse, so the cast holds and "package"
        // reads that row's field.
        Map<?, ?> offer = (Map<?, ?>) parent.getItemAtPosition(position);
        Util.isTaskInstall = true;
        Util.installTask = task;
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + offer.get("package"))));
    }
}
