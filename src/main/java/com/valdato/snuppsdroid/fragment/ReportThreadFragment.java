/*
 * Feedback screen for reporting a thread. Extras from the launching intent become the fragment
 * arguments. onCreateView loads the Thread whose lookup key is the PARAM_USER_ID argument, sets it
 * as the model, and then lets FeedbackFragment build the view.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.Thread;

public class ReportThreadFragment extends FeedbackFragment<Thread> {

    public static ReportThreadFragment newInstance(Intent intent) {
        ReportThreadFragment reportThreadFragment = new ReportThreadFragment();
        reportThreadFragment.setArguments(intent.getExtras());
        return reportThreadFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Bundle args = getArguments();

        if (args != null) {
            // Thread.get takes a single id here: the value stored under PARAM_USER_ID.
            setModel(Thread.get(args.getString("PARAM_USER_ID")));
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return getString(R.string.thread_report_action);
    }

    @Override
    protected CharSequence getFragmentHint() {
        return getString(R.string.thread_report_input_hint);
    }
}
