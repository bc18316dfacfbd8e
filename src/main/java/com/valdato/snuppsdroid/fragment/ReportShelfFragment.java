/*
 * Feedback screen for reporting a shelf, built on FeedbackFragment. The intent extras become the
 * fragment arguments. From them onCreateView takes the user id and shelf id to fetch the Shelf
 * model, and it sets the model before super.onCreateView runs.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.Shelf;

public class ReportShelfFragment extends FeedbackFragment<Shelf> {

    public static ReportShelfFragment newInstance(Intent intent) {
        ReportShelfFragment reportShelfFragment = new ReportShelfFragment();
        reportShelfFragment.setArguments(intent.getExtras());
        return reportShelfFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();

        if (args != null){
            setModel(Shelf.get(args.getString("PARAM_USER_ID"), args.getString("PARAM_SHELF_ID")));
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected CharSequence getFragmentTitle() {
        // The title uses the report action string; the item and group post screens use dedicated
        // title strings.
        return getString(R.string.shelf_report_action);
    }

    @Override
    protected CharSequence getFragmentHint() {
        return getString(R.string.shelf_report_input_hint);
    }
}
