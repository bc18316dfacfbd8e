/*
 * Shows Interest items as selectable category cards in one section and keeps at most one of them
 * selected. reloadData wraps each item of the data source in a row binder. Each binder fills its
 * holder's icon and title and colors the card from the shared selectedInterest set. A tap toggles
 * that row's interest in the set, reports the current choice or null to the delegate, and then
 * redraws every row so the card that was selected before loses its highlight.
 */
package com.valdato.snuppsdroid.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.listener.OnClickInterestListener;
import com.valdato.snuppsdroid.model.Interest;
import com.valdato.snuppsdroid.widget.BaseImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class GroupCategoryAdapter extends ModelRecyclerViewAdapter<Interest> {
    /**
     * Shared by all row binders; it holds zero or one interest because a tap clears it before
     * adding.
     */
    private HashSet<Interest> selectedInterest = new HashSet<>();
    private OnClickInterestListener delegate;

    @Override
    public void reloadData() {
        List data = new ArrayList<>();
        for (Interest category : getDataSource()) {
            data.add(new GroupCategoryViewBinder(category));
        }
        // Replaces any earlier section, so reloadData must run again after the data source changes
        // before new items appear.
        setSingleSection(new Section<>(data));
        notifyDataSetChanged();
    }

    public void setDelegate(OnClickInterestListener delegate) {
        this.delegate = delegate;
    }

    /**
     * The given set is kept as is, not copied, so later taps add to and remove from the caller's
     * own set.
     */
    public void setSelectedInterest(HashSet<Interest> selectedInterest) {
        this.selectedInterest = selectedInterest;
    }

    class GroupCategoryViewBinder extends ModelDataBinder<Interest, GroupCategoryViewBinder.GroupCategoryViewHolder> {

        public GroupCategoryViewBinder(Interest model) {
            super(model);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.layout_select_category;
        }

        @Override
        public GroupCategoryViewHolder newViewHolder(View view) {
            return new GroupCategoryViewHolder(view);
        }

        @Override
        public void bindViewHolder(final GroupCategoryViewHolder holder) {
            holder.interestIcon.setModel(getModel().getInterestIcon());
            holder.titleCategory.setText(getModel().getTitle());

            refreshSelectState(holder);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the selected row empties the set, and tapping any other row replaces
                    // the selection. For example, {A} becomes {B} after a tap on B, then {} after
                    // a second tap on B.
                    if (selectedInterest.contains(getModel())) {
                        selectedInterest.remove(getModel());
                    } else {
                        selectedInterest.clear();
                        selectedInterest.add(getModel());
                    }

                    if (delegate != null) {
                        // Because the set holds at most one interest, interests[0] is the whole
                        // selection, and an empty set is reported as null.
                        Interest[] interests = selectedInterest.toArray(new Interest[selectedInterest.size()]);
                        delegate.onClickInterest(interests.length > 0 ? interests[0] : null);
                    }
                    // A full refresh is needed because the row that was selected before must also
                    // recolor, not just the tapped one.
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * Each of the four views picks one of two colors depending on whether this row's interest
         * is in selectedInterest; the selected icon container uses a literal ARGB color instead of
         * a resource.
         */
        private void refreshSelectState(GroupCategoryViewHolder holder) {
            holder.interestIcon.setColorFilter(holder.itemView.getResources().getColor(selectedInterest.contains(getModel()) ? R.color.colorBackgroundPrimary : R.color.colorAction));
            holder.iconContainer.setCardBackgroundColor(selectedInterest.contains(getModel()) ? Color.parseColor("#23FFFFFF") : holder.itemView.getResources().getColor(R.color.colorActionTranslucent));
            holder.titleCategory.setTextColor(holder.itemView.getResources().getColor(selectedInterest.contains(getModel()) ? R.color.colorTitleSecondary : R.color.colorTitle));
            holder.categoryContainer.setCardBackgroundColor(holder.itemView.getResources().getColor(selectedInterest.contains(getModel()) ? R.color.colorTint : R.color.colorBackgroundPrimary));
        }

        class GroupCategoryViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.interest_icon)
            BaseImageView interestIcon;
            @BindView(R.id.icon_container)
            CardView iconContainer;
            @BindView(R.id.title_category)
            TextView titleCategory;
            @BindView(R.id.category_container)
            CardView categoryContainer;

            /**
             * Fills the four annotated fields through the matching binding class; all of them are
             * required, so a layout without one of these ids fails at this point.
             */
            public GroupCategoryViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
