/*
 * Feedback screen for reporting a group post. The factory copies the launching intent's extras
 * into the fragment arguments. onCreateView reads the group id and social topic id from those
 * arguments, loads the matching GroupPost and sets it as the model. Only then does the
 * FeedbackFragment base build the view, using the title and hint strings below.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.GroupPost;

public class ReportGroupPostFragment extends FeedbackFragment<GroupPost> {

    public static ReportGroupPostFragment newInstance(Intent intent) {
        ReportGroupPostFragment reportGroupPostFragment = new ReportGroupPostFragment();
        // Fragment arguments are kept when the system recreates the fragment, so the ids are still
        // there after a restore.
        reportGroupPostFragment.setArguments(intent.getExtras());
        return reportGroupPostFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();

        if (args != null){
            // The model is set before super.onCreateView so the base builds its view with it;
            // without arguments no model is set.
            setModel(GroupPost.get(args.getString("PARAM_GROUP_ID"), args.getString("PARAM_SOCIAL_TOPIC_ID")));
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return getString(R.string.group_post_report_title);
    }

    @Override
    protected CharSequence getFragmentHint() {
        return getString(R.string.group_post_report_input_hint);
    }
}
