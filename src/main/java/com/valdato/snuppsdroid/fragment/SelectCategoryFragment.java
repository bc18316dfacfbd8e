/*
 * Lets the user choose one interest as a group's category from the full Interests list, shown
 * through GroupCategoryAdapter. The group comes from a CreateGroupDelegate set beforehand or, when
 * arguments exist, from the PARAM_GROUP_ID argument, which takes precedence. Tapping an interest
 * writes it into the group and interestId, notifies the delegate and restyles the done button, and
 * onResume preselects the group's current interest. onDone returns the chosen id as
 * PARAM_INTEREST_ID to the hosting activity and finishes it.
 */
package com.valdato.snuppsdroid.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.GroupCategoryAdapter;
import com.valdato.snuppsdroid.listener.CreateGroupDelegate;
import com.valdato.snuppsdroid.listener.OnClickInterestListener;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.Interest;
import com.valdato.snuppsdroid.model.InterestCollection;
import com.valdato.snuppsdroid.model.Interests;

import java.util.HashSet;
import java.util.Set;

public class SelectCategoryFragment
        extends BaseRecyclerFragment<InterestCollection, GroupCategoryAdapter>
        implements OnClickInterestListener {

    @Nullable
    @BindView(R.id.action_done)
    Button doneButton;

    /**
     * May be null when neither a delegate nor arguments supply a group; each use checks for null.
     */
    @Nullable
    private Group group;

    /**
     * Id of the selected interest, or null after a null selection; this is the value onDone
     * returns.
     */
    private String interestId;

    private Unbinder unbinder;

    private CreateGroupDelegate delegate;

    public static SelectCategoryFragment newInstance() {
        return new SelectCategoryFragment();
    }

    public static SelectCategoryFragment newInstance(Intent args) {
        SelectCategoryFragment fragment = new SelectCategoryFragment();
        fragment.setArguments(args.getExtras());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Read before the arguments, so a group id passed in the arguments replaces the delegate's
        // group.
        if (delegate != null) {
            group = delegate.getGroup();
        }

        int layout;

        Bundle args = getArguments();

        boolean isEmbedded = true;

        if (args != null) {
            String groupId = args.getString("PARAM_GROUP_ID");
            // The embedded layout is the default both without arguments and when the flag is
            // absent.
            isEmbedded = args.getBoolean("PARAM_EMBEDDED", true);

            group = Group.get(groupId);
        }

        layout = isEmbedded ? R.layout.fragment_select_group_category_embedded :
                R.layout.fragment_select_group_category;

        return inflater.inflate(layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);

        // The interests collection becomes the model, and dataSource exposes its interest list.
        setModel(Interests.get());

        checkCompleteness();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (group == null) {
            return;
        }
        Interest interest = group.getInterest();
        if (interest != null) {
            interestId = group.getInterest().getInterestId();

            // The adapter takes a set; a one-element set marks the group's current interest as
            // selected.
            HashSet<Interest> selectedInterests = new HashSet<>();
            selectedInterests.add(interest);

            adapter.setSelectedInterest(selectedInterests);
        }

        checkCompleteness();
    }

    @Override
    protected GroupCategoryAdapter makeAdapter(Context context) {
        GroupCategoryAdapter adapter = new GroupCategoryAdapter();
        adapter.setDelegate(this);
        return adapter;
    }

    @Override
    protected int recyclerViewId() {
        return R.id.recycler_view;
    }


    @Override
    protected BaseChangeList dataSource() {
        return getModel().getInterests();
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return null;
    }

    @Override
    protected RecyclerView.ItemDecoration getSpaceDecoration() {
        return null;
    }

    @Override
    protected int getLeftNavIcon() {
        return R.drawable.icon_toolbar_closeorange;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    @Override
    public void onClickInterest(Interest interest) {
        if (group != null) {
            group.setInterest(interest);
        }

        // A null interest clears the id, so onDone would then send a null PARAM_INTEREST_ID.
        interestId = interest != null ? interest.getInterestId() : null;

        checkCompleteness();
    }

    @Optional @OnClick(R.id.action_done)
    public void onDone() {
        // Without a group that has an id nothing happens, and the activity stays open.
        if (group != null && group.getGroupId() != null) {
            Intent data = new Intent();
            data.putExtra("PARAM_INTEREST_ID", interestId);

            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    /**
     * Must be called before onCreateView for the delegate's group to be picked up there.
     */
    public void setDelegate(CreateGroupDelegate delegate) {
        this.delegate = delegate;
    }

    private void checkCompleteness() {
        if (delegate != null) {
            // Reports readiness as true in every case, so a flow using the delegate can proceed
            // without a selection.
            delegate.onReadyForProceed(true);
        }

        updateDoneButtonStyle();
    }

    private void updateDoneButtonStyle() {
        // The done button may be missing from the inflated layout, in which case there is nothing
        // to style.
        if (doneButton == null) {
            return;
        }

        // With no chosen interest the button offers an enabled skip action; with one it reads done
        // and uses the tinted style.
        if (group == null || group.getInterest() == null) {
            doneButton.setText(R.string.action_skip_this);
            doneButton.setEnabled(true);
            doneButton.setTextColor(getResources().getColor(R.color.color_action_selector));
            doneButton.setBackgroundResource(R.drawable.button_action_translucent_r4_background_selector);
        } else {
            doneButton.setText(R.string.action_done);
            doneButton.setTextColor(getResources().getColor(R.color.colorTitleSecondary));
            doneButton.setBackgroundResource(R.drawable.button_tint_r4_background_selector);
        }
    }
}
