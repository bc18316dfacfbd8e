/*
 * Feedback screen for reporting a snuppdate. The factory stores the intent extras as arguments.
 * When the view is created, the Snuppdate keyed by the user id and snuppdate id is set as the
 * model. FeedbackFragment then builds the form with the title and hint below.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.Snuppdate;

public class ReportSnuppdateFragment extends FeedbackFragment<Snuppdate> {

    public static ReportSnuppdateFragment newInstance(Intent intent) {
        ReportSnuppdateFragment reportSnuppdateFragment = new ReportSnuppdateFragment();
        reportSnuppdateFragment.setArguments(intent.getExtras());
        return reportSnuppdateFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();

        if (args != null){
            // A missing key makes getString return null, and that null id is passed to
            // Snuppdate.get unchanged.
            setModel(Snuppdate.get(args.getString("PARAM_USER_ID"), args.getString("PARAM_SNUPPDATE_ID")));
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return getString(R.string.snuppdate_report_action);
    }

    @Override
    protected CharSequence getFragmentHint() {
        return getString(R.string.snuppdate_report_input_hint);
    }
}
