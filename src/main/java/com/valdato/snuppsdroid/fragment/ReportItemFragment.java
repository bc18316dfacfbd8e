/*
 * Feedback screen for reporting an item. newInstance turns the intent extras into fragment
 * arguments. onCreateView then looks up the Item by the user id and item id in those arguments and
 * sets it as the model, before handing view creation to FeedbackFragment.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.Item;

public class ReportItemFragment extends FeedbackFragment<Item> {

    public static ReportItemFragment newInstance(Intent intent) {
        ReportItemFragment reportItemFragment = new ReportItemFragment();
        reportItemFragment.setArguments(intent.getExtras());
        return reportItemFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();

        // Without arguments no model is set, and the base view is still built.
        if (args != null){
            setModel(Item.get(args.getString("PARAM_USER_ID"), args.getString("PARAM_ITEM_ID")));
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return getString(R.string.item_report_title);
    }

    @Override
    protected CharSequence getFragmentHint() {
        return getString(R.string.item_report_input_hint);
    }
}
