/*
 * Report form for a group, built on FeedbackFragment. It supplies the group as the model and the
 * title and input hint, and leaves building the view to the base class.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.Group;

public class ReportGroupFragment extends FeedbackFragment<Group> {
    public ReportGroupFragment() {
    }

    public static ReportGroupFragment newInstance(Intent intent) {
        final ReportGroupFragment fragment = new ReportGroupFragment();
        // The intent extras become the arguments that onCreateView reads.
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle args = getArguments();

        // Without arguments no model is set, but the base view is still created.
        if (args != null) {
            // The group is looked up by the PARAM_GROUP_ID string.
            final Group group = Group.get(args.getString("PARAM_GROUP_ID"));
            setModel(group);
        }

        // The model is set before the base class builds the view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return getString(R.string.group_report_title);
    }

    @Override
    protected CharSequence getFragmentHint() {
        return getString(R.string.group_report_input_hint);
    }
}
