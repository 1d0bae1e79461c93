/*
 * Shows four task entries and opens ActivityTaskPartition for the one tapped. findView makes this
 * fragment the click listener of the four TextViews, onClick maps each to a task id from "1" to
 * "4", and PassIntent passes that id to a Util ad helper, calls a second helper, and then starts
 * the activity with the id as the "task" extra.
 */
package com.bratavio.marrkket.invesmnet.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavio.marrkket.invesmnet.Activity.ActivityTaskPartition;
import com.bratavio.marrkket.invesmnet.CommonClass.Util;
import com.bratavio.marrkket.invesmnet.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class TTaskFragment extends Fragment implements View.OnClickListener {

    View rootView;
    LinearLayout mainLayout;
    private TextView task_1, task_2, task_3, task_4;

    public TTaskFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_ttask, container, false);
        findView(rootView);
        return rootView;
    }

    private void findView(View view) {
        task_1 = view.findViewById(R.id.task_1);
        task_2 = view.findViewById(R.id.task_2);
        task_3 = view.findViewById(R.id.task_3);
        task_4 = view.findViewById(R.id.task_4);
        mainLayout = view.findViewById(R.id.ll_MainLayout);
        // Font styling is applied to the whole container before the listeners are attached.
        Util.setFontStyles(mainLayout);
        task_1.setOnClickListener(this);
        task_2.setOnClickListener(this);
        task_3.setOnClickListener(this);
        task_4.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // Only defers to the base class; this fragment keeps no state to refresh or release.
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity, so a click from any other view does nothing.
        if (view == task_1) {
            PassIntent("1");
        } else if (view == task_2) {
            PassIntent("2");
        } else if (view == task_3) {
            PassIntent("3");
        } else if (view == task_4) {
            PassIntent("4");
        }
    }

    private void PassIntent(String s) {
        // Both Util calls happen before startActivity, and the first receives the same task id
        // that goes into the intent.
        Util.SpecificFullScreenAdLiv(s);
        Util.AudioFullScreenAdLoadLiv();
        Intent logIntent = new Intent(getActivity(), ActivityTaskPartition.class);
        logIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        logIntent.putExtra("task", s);
        startActivity(logIntent);
    }

}
