/*
 * Shows a grid of interests under one onboarding header and lets the user toggle each interest in
 * or out of a shared selection set. reloadData wraps every Interest from the data source in an
 * InterestViewBinder and places them all in a single section under that header. Each row reads and
 * mutates the adapter's selectedInterest set on click, recolours itself, and tells the delegate.
 * The header reads the same set's size whenever it is rebound, so its wording depends on how many
 * interests are selected at that moment. getSpanSize lets a three-column grid stretch the header
 * across the row.
 */
package com.valdato.snuppsdroid.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.IndexPath;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.listener.OnClickInterestListener;
import com.valdato.snuppsdroid.model.Interest;
import com.valdato.snuppsdroid.viewholder.OnboardingHeaderViewBinder;
import com.valdato.snuppsdroid.widget.BaseSquareImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("ConstantConditions")
public class InterestsSelectionRecyclerAdapter
        extends ModelRecyclerViewAdapter<Interest> {

    /**
     * Shared by every row binder and the header; membership relies on Interest's equals and
     * hashCode.
     */
    private HashSet<Interest> selectedInterest = new HashSet<>();
    private OnClickInterestListener delegate;

    /**
     * Chooses between the settings wording and the onboarding progress wording in the header;
     * fixed for the adapter's lifetime.
     */
    private boolean fromSettings;

    public InterestsSelectionRecyclerAdapter(boolean fromSettings) {
        this.fromSettings = fromSettings;
    }

    @Override
    public void reloadData() {
        // Rebuilt on each reload, so binders made earlier are discarded along with their parent
        // descriptors.
        List<ViewDataBinder> interestViewBinders = new ArrayList<>();
        for (Interest interest : getDataSource()) {
            interestViewBinders.add(new InterestViewBinder(interest));
        }
        // Replaces whatever section was there, then notifyDataSetChanged redraws every row because
        // no finer change is known.
        setSingleSection(new Section<>(new OnboardingHeaderViewBinder(), interestViewBinders));
        notifyDataSetChanged();
    }

    public int getSpanSize(int position) {
        // For example, the header at position 0 gives 3 and each interest after it gives 1, so
        // three interests fill one grid row.
        IndexPath indexPath = getIndexPathForDataPosition(position);
        // Headers span the full row of three columns
        return indexPath.isSection() || getElementAtIndexPath(indexPath) instanceof OnboardingHeaderViewBinder
                ? 3
                : 1;
    }

    public HashSet<Interest> getSelectedInterest() {
        return selectedInterest;
    }

    /**
     * The new set replaces the old one by reference; rows already on screen keep their colours
     * until they are rebound, and later clicks toggle members of this new set.
     */
    public void setSelectedInterest(HashSet<Interest> selectedInterest) {
        this.selectedInterest = selectedInterest;
    }

    public OnClickInterestListener getDelegate() {
        return delegate;
    }

    public void setDelegate(OnClickInterestListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder holder, int sectionPosition, ViewDataBinder viewBinder) {
        // The base binding runs first so the overrides below are applied last.
        super.onBindSectionHeaderViewHolder(holder, sectionPosition, viewBinder);
        if (viewBinder instanceof OnboardingHeaderViewBinder) {
            OnboardingHeaderViewBinder.OnboardingHeaderViewHolder headerViewHolder = (OnboardingHeaderViewBinder.OnboardingHeaderViewHolder) holder;
            // The privacy subtitle is always hidden here; the invite title shows only during
            // onboarding.
            headerViewHolder.subtitlePrivacy.setVisibility(View.GONE);
            headerViewHolder.titleInvite.setVisibility(!fromSettings ? View.VISIBLE : View.GONE);
            if (fromSettings) {
                headerViewHolder.subtitleInvite.setText(R.string.interest_selector_subtitle);
            } else {
                // The header text is only recomputed when the header is rebound, so the caller
                // must refresh row 0 after each tap.
                int numOfSelectedInterest = selectedInterest.size();
                // Three selections is the threshold in the branches below; four or more also get
                // the completed texts.
                if (numOfSelectedInterest >= 3) {
                    headerViewHolder.titleInvite.setText(R.string.gatekeeper_interest_selector_completed_title);
                    headerViewHolder.subtitleInvite.setText(R.string.gatekeeper_interest_selector_completed_subtitle);
                } else if (numOfSelectedInterest == 0) {
                    headerViewHolder.titleInvite.setText(R.string.gatekeeper_interest_selector_empty_title);
                    headerViewHolder.subtitleInvite.setText(R.string.interest_selector_subtitle);
                } else {
                    // With one selected the format argument is 3 - 1 = 2, and with two selected it
                    // is 1, so the subtitle reports how many are still needed.
                    headerViewHolder.titleInvite.setText(R.string.gatekeeper_interest_selector_empty_title);
                    headerViewHolder.subtitleInvite.setText(headerViewHolder.itemView.getResources().getString(
                            R.string.gatekeeper_interest_selector_selected_subtitle, 3 - numOfSelectedInterest));
                }
            }
        }
    }

    @SuppressWarnings({"InnerClassThisQualifier", "AnonymousHasLambdaAlternative"})
    final class InterestViewBinder extends ModelDataBinder<Interest, InterestsSelectionRecyclerAdapter.InterestViewBinder.InterestViewHolder> implements AnalyticsDescriptor {

        // Set from outside through setParentDescriptor; null until then.
        private AnalyticsDescriptor parentDescriptor;

        public InterestViewBinder(Interest interest) {
            super(interest);
        }

        @Override
        public final int getLayoutRes() {
            return R.layout.interest_selection_layout;
        }

        @Override
        public final InterestsSelectionRecyclerAdapter.InterestViewBinder.InterestViewHolder newViewHolder(View view) {
            return new InterestViewHolder(view);
        }

        @Override
        public final void bindViewHolder(InterestViewHolder holder) {
            // The binder can be rebound to a recycled holder, so every bind resets title, icon,
            // colours and the listener for this model.
            holder.titleView.setText(getModel().getTitle());

            // Clears any background colour the recycled icon view may carry before the new icon
            // model is set.
            holder.imageIcon.setBackgroundColor(Color.TRANSPARENT);
            holder.imageIcon.setModel(getModel().getInterestIcon());
            refreshMask(holder);
            InterestViewBinder binder = this;
            // A fresh listener replaces the previous row's one, so a recycled holder never toggles
            // the wrong interest.
            holder.itemView.setOnClickListener(view -> {
                // Toggles membership: a selected interest is removed, an unselected one is added.
                if (selectedInterest.contains(binder.getModel())) {
                    selectedInterest.remove(binder.getModel());
                } else {
                    selectedInterest.add(binder.getModel());
                }
                // Only this row is recoloured here; the header text is not touched by the click.
                binder.refreshMask(holder);
                // The delegate is read at click time, so one set after binding still receives
                // clicks, and a null delegate just skips the callback.
                if (delegate != null) {
                    delegate.onClickInterest(binder.getModel());
                }
            });
        }

        @Override
        public final int getViewItemId() {
            return -1;
        }

        @Override
        @NotNull
        public final AnalyticsViewName getDescriptorName() {
            return AnalyticsViewName.INTEREST;
        }

        @Override
        public final long getDescriptorId() {
            return getViewId();
        }

        @Override
        @Nullable
        public final Base57Model getBase57Model() {
            // The Interest itself serves as the analytics model.
            return getModel();
        }

        @Override
        @Nullable
        public final AnalyticsDescriptor getParentDescriptor() {
            return parentDescriptor;
        }

        @Override
        public final void setParentDescriptor(@NotNull AnalyticsDescriptor parentDescriptor) {
            this.parentDescriptor = parentDescriptor;
        }

        // Recomputes all three colours from the current set, so calling it again is harmless and
        // always matches membership.
        private void refreshMask(InterestViewHolder holder) {
            boolean isSelected = selectedInterest.contains(this.getModel());
            // Selected rows use the primary background colour on the icon and title and the tint
            // colour behind them; unselected rows use the action and title colours on a
            // translucent action background.
            holder.imageIcon.setColorFilter(holder.itemView.getResources().getColor(isSelected ? R.color.colorBackgroundPrimary : R.color.colorAction));
            holder.titleView.setTextColor(holder.itemView.getResources().getColor(isSelected ? R.color.colorBackgroundPrimary : R.color.colorTitle));
            holder.selectionContainer.setBackgroundColor(holder.itemView.getResources().getColor(isSelected ? R.color.colorTint : R.color.colorActionTranslucent));
        }

        @Override
        @Nullable
        public final AnalyticsDescriptor[] getSubDescriptors() {
            return null;
        }

        public class InterestViewHolder extends RecyclerView.ViewHolder {

            @SuppressWarnings("NullableProblems")
            @BindView(R.id.selection_container)
            LinearLayout selectionContainer;

            @SuppressWarnings("NullableProblems")
            @BindView(R.id.interest_icon)
            BaseSquareImageView imageIcon;

            @SuppressWarnings("NullableProblems")
            @BindView(R.id.item_subtitle)
            TextView titleView;

            @SuppressWarnings("unused")
            @BindView(R.id.bottom_layout)
            View bottomView;

            /**
             * ButterKnife.bind fills the fields annotated below, so they are usable as soon as the
             * constructor returns.
             */
            public InterestViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
