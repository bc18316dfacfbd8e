/*
 * Lets the user pick interests from the full list. onCreateView reads the edit flag and sets as
 * model a container of the full interest list and the user's saved interests. Each fill copies the
 * saved picks into the adapter's selection once both have loaded, and recomputes whether the next
 * button is enabled. A tap on a cell rebinds the header and updates the button, and the button
 * saves a copy of the selection through the user's interests, then closes the screen or moves on
 * to top users.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.InterestsSelectionRecyclerAdapter;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.decorator.CardPaddingDecorator;
import com.valdato.snuppsdroid.dialog.ProgressDialogLauncher;
import com.valdato.snuppsdroid.listener.OnClickInterestListener;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Interest;
import com.valdato.snuppsdroid.model.Interests;
import com.valdato.snuppsdroid.model.ModelContainer;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.UserInterests;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.TitledImageButton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Interest picker: a grid of every interest with the user's current ones selected. During
 * onboarding at least three must be picked before going on to the top users of those interests;
 * opened from settings or explore (PARAM_EDIT_INTEREST) one is enough, and the screen closes once
 * the choice is saved.
 */
public class SelectInterestsFragment extends BaseRecyclerFragment<ModelContainer, InterestsSelectionRecyclerAdapter>
        implements OnClickInterestListener {

    /**
     * Picks needed during onboarding; in edit mode getMinimumInterests asks for just one.
     */
    private static final int ONBOARDING_MIN_INTERESTS = 3;
    /**
     * Columns of the grid; the span lookup also returns this as its fallback size, a full row.
     */
    private static final int SPAN_COUNT = 3;

    /**
     * Read from the arguments in onCreateView; the title, button label, minimum count and adapter
     * mode all depend on it.
     */
    private boolean editInterest;
    /**
     * Set once the saved picks are copied into the adapter and never reset here, so later fills
     * leave the user's taps alone.
     */
    private boolean userInterestsApplied;
    private TitledImageButton nextButton;

    public static SelectInterestsFragment newInstance(Intent intent) {
        final SelectInterestsFragment fragment = new SelectInterestsFragment();
        // The extras become the arguments, which is how PARAM_EDIT_INTEREST arrives; an intent
        // without extras leaves them null, which reads as onboarding.
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final Bundle args = getArguments();
        editInterest = args != null && args.getBoolean("PARAM_EDIT_INTEREST", false);
        // Set before the view exists and while not resumed, so BaseModelFragment does not refresh
        // here; a stale container is refreshed on resume.
        setModel(new ModelContainer(Interests.get(), getUserInterests()));
        return inflater.inflate(R.layout.fragment_select_interests, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nextButton = view.findViewById(R.id.next_button);
        nextButton.setTitle(editInterest ? R.string.action_done : R.string.action_next);
        nextButton.setOnClickListener(v -> onNextClicked());
        // Computed at once so the button starts disabled until enough picks exist; with no adapter
        // the count is zero.
        updateNextButtonState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulled so updateNextButtonState does nothing while there is no view.
        nextButton = null;
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return editInterest ? getString(R.string.settings_choose_interests_title) : null;
    }

    @Override
    protected void fillView() {
        super.fillView();
        // The user's saved interests are preselected once, when they and the full list have
        // loaded; later fills keep the picks made here.
        final UserInterests userInterests = getUserInterests();
        // If the adapter is still null, the flag stays false and the copy is tried again on the
        // next fill.
        if (!userInterestsApplied && userInterests.isLoaded() && Interests.get().isLoaded() && adapter != null) {
            userInterestsApplied = true;
            final Set<String> savedIds = new HashSet<>();
            for (Interest interest : userInterests.getInterests()) {
                savedIds.add(interest.getInterestId());
            }
            // The grid shows the instances of the full list, so those are the ones selected.
            for (Interest interest : Interests.get().getInterests()) {
                if (savedIds.contains(interest.getInterestId())) {
                    // For example, saved ids a and b against a full list a, b, c select the full
                    // list's own a and b.
                    adapter.getSelectedInterest().add(interest);
                }
            }
            adapter.reloadData();
        }
        updateNextButtonState();
    }

    @Override
    public void onClickInterest(@Nullable Interest interest) {
        // The header counts the picks, so it is bound again.
        if (adapter != null && adapter.getItemCount() > 0) {
            adapter.notifyItemChanged(0);
        }
        updateNextButtonState();
    }

    // -------------------------------------------------------------------------------------------
    // BaseRecyclerFragment
    // -------------------------------------------------------------------------------------------

    @Override
    protected BaseChangeList dataSource() {
        // The grid lists every interest, not only the user's.
        return Interests.get().getInterests();
    }

    @Override
    protected int recyclerViewId() {
        return R.id.recycler_view;
    }

    @Override
    protected RecyclerView.ItemDecoration getSpaceDecoration() {
        final int space = getResources().getDimensionPixelSize(R.dimen.screen_padding_half);
        return new CardPaddingDecorator(space, space, true);
    }

    @Override
    protected InterestsSelectionRecyclerAdapter makeAdapter(Context context) {
        final InterestsSelectionRecyclerAdapter interestsAdapter = new InterestsSelectionRecyclerAdapter(editInterest);
        interestsAdapter.setDelegate(this);
        return interestsAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager makeLayoutManager(Context context) {
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, SPAN_COUNT);
        // The header takes the whole row, each interest one cell.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Before the adapter exists, every position takes the full row of SPAN_COUNT
                // cells.
                return adapter != null ? adapter.getSpanSize(position) : SPAN_COUNT;
            }
        });
        return gridLayoutManager;
    }

    @Override
    protected InfiniteScrollType getInfiniteScrollType() {
        // No further pages are requested on scroll.
        return InfiniteScrollType.NO_INFINITE_SCROLL;
    }

    // -------------------------------------------------------------------------------------------
    // Internals
    // -------------------------------------------------------------------------------------------

    private UserInterests getUserInterests() {
        return UserInterests.get(User.getMe().getUserId());
    }

    private int getMinimumInterests() {
        // For example, two picks leave the button disabled during onboarding but enable it in edit
        // mode.
        return editInterest ? 1 : ONBOARDING_MIN_INTERESTS;
    }

    private void updateNextButtonState() {
        if (nextButton == null) {
            return;
        }
        final int selected = adapter != null ? adapter.getSelectedInterest().size() : 0;
        nextButton.setEnabled(selected >= getMinimumInterests());
    }

    private void onNextClicked() {
        // Checked again here, so a click that reaches this method with too few picks sends
        // nothing.
        if (adapter == null || adapter.getSelectedInterest().size() < getMinimumInterests()) {
            return;
        }
        // The progress dialog is dismissed first in both callbacks.
        final MaterialDialog progress = ProgressDialogLauncher.show(getActivity(), R.string.title_loading);
        final UserInterests userInterests = getUserInterests();
        // The picks go as a new list copied from the adapter's set, so taps made during the save
        // do not change what is sent.
        userInterests.save(new RestListener() {
            @Override
            public void onSuccess(UpdateRecord updateRecord) {
                ProgressDialogLauncher.dismiss(progress);
                // Screens showing the user's interests pick up the new list.
                userInterests.refresh();
                // The save may return after the fragment is detached; the refresh still runs, but
                // there is then no activity to finish or launch from.
                if (!isAdded()) {
                    return;
                }
                if (editInterest) {
                    getActivity().finish();
                } else {
                    ActivityLauncher.launchGatekeeperTopUsers(getActivity());
                }
            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                ProgressDialogLauncher.dismiss(progress);
                // The selection stays in the adapter, so the user can tap the button again to
                // retry.
                showErrorToast(R.string.error_default_message);
            }
        }, new ArrayList<>(adapter.getSelectedInterest()));
    }
}
