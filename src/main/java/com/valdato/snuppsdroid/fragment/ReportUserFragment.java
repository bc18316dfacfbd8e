/*
 * Feedback screen for reporting a user. The intent extras are kept as fragment arguments.
 * onCreateView fetches the User by the PARAM_USER_ID argument and sets it as the model. The
 * FeedbackFragment base then builds the form with the title and hint below.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.User;

public class ReportUserFragment extends FeedbackFragment<User> {

    public static ReportUserFragment newInstance(Intent intent) {
        ReportUserFragment reportUserFragment = new ReportUserFragment();
        reportUserFragment.setArguments(intent.getExtras());
        return reportUserFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();

        if (args != null){
            // With no arguments the model stays unset, and the base view is still created.
            setModel(User.get(args.getString("PARAM_USER_ID")));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return getString(R.string.user_report_action);
    }

    @Override
    protected CharSequence getFragmentHint() {
        return getString(R.string.user_report_input_hint);
    }
}
