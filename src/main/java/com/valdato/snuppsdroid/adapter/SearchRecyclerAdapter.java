/*
 * Shows mixed search results as a sectioned list. reloadData sorts each model from the data source
 * by runtime type into per-type binder lists and turns every non-empty list into a section headed
 * by a HeaderViewBinder. Each inner binder supplies its row layout, builds a holder whose views
 * ButterKnife fills, and writes the model's picture and texts into it on bind. A row tap records
 * an OPEN interaction with DeepAnalytics and then calls the matching delegate method, while a
 * header's action button calls onViewAll with the section type. The delegate is shared adapter
 * state read at tap time, and header ids come from a per-adapter array indexed by the header
 * type's ordinal.
 */
package com.valdato.snuppsdroid.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.SectionType;
import com.valdato.snuppsdroid.adapter.builder.TypedDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupCover;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.ModelObjectIds;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.ActionHeaderView;
import com.valdato.snuppsdroid.widget.BaseImageView;
import com.valdato.snuppsdroid.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SearchRecyclerAdapter extends ModelRecyclerViewAdapter<Model> {

    /**
     * Per adapter instance, so each adapter keeps its own id per header type.
     */
    private final long[] headerIds = new long[HeaderViewType.values().length];

    /**
     * Receives row and header taps. It may be null, and then taps do nothing, not even analytics
     * tracking. Listeners read this field when tapped, so a delegate set after binding still
     * reaches rows already on screen.
     */
    private SearchRecyclerAdapterDelegate delegate;

    /**
     * Fills headerIds once, so every HeaderViewBinder built by later reloads reuses the same id
     * for its type. For example, each reload's GROUPS header reports headerIds[1].
     */
    public SearchRecyclerAdapter() {

        for (int i = 0; i < HeaderViewType.values().length; i++) {
            headerIds[i] = ModelObjectIds.getNewId();
        }

    }

    /**
     * Rebuilds the whole section list from getDataSource and refreshes all rows with
     * notifyDataSetChanged, without finer change events. Example: two users and one item give two
     * sections, a USERS header over two user rows and an ITEMS header over one entity row.
     */
    @Override
    public void reloadData() {
        List<SectionType> sections = new ArrayList<>();

        List<ViewDataBinder> users = new ArrayList<>();
        List<ViewDataBinder> shelves = new ArrayList<>();
        List<ViewDataBinder> items = new ArrayList<>();
        List<ViewDataBinder> snuppdates = new ArrayList<>();
        List<ViewDataBinder> groups = new ArrayList<>();

        // Types are tested in this order and the first match picks the list. A model of any other
        // type is dropped and gets no row.
        for (Model model : getDataSource()) {
            if (model instanceof User) {
                users.add(new UserViewBinder((User) model));
            } else if (model instanceof Shelf) {
                shelves.add(new ShelfViewBinder((Shelf) model));
            } else if (model instanceof Item) {
                // Items and snuppdates share EntityViewBinder but go into separate lists, so they
                // still land in separate sections.
                items.add(new EntityViewBinder((Item) model));
            } else if (model instanceof Snuppdate) {
                snuppdates.add(new EntityViewBinder((Snuppdate) model));
            } else if (model instanceof Group) {
                groups.add(new GroupViewBinder((Group) model));
            }

        }


        // On-screen section order follows these calls, which match the declaration order of
        // HeaderViewType.
        addSection(sections, users, HeaderViewType.USERS);
        addSection(sections, groups, HeaderViewType.GROUPS);
        addSection(sections, shelves, HeaderViewType.SHELVES);
        addSection(sections, items, HeaderViewType.ITEMS);
        addSection(sections, snuppdates, HeaderViewType.SNUPPDATES);

        setDataSet(sections);
        notifyDataSetChanged();

    }

    public SearchRecyclerAdapterDelegate getDelegate() {
        return delegate;
    }

    public void setDelegate(SearchRecyclerAdapterDelegate delegate) {
        this.delegate = delegate;
    }


    /**
     * Adds nothing for a null or empty list, so a type with no results gets no header either.
     * Otherwise a new header binder for the type heads the given rows.
     */
    private <T extends ViewDataBinder> void addSection(List<SectionType> sections, List<T> binders, HeaderViewType type) {
        if (binders == null || binders.size() == 0)
            return;
        HeaderViewBinder headerViewBinder = new HeaderViewBinder(type);
        sections.add(new Section(headerViewBinder, binders));
    }


    /**
     * Row for a shelf: a two-by-two grid of pictures from its first items, with getName as title
     * and getDisplayName as subtitle.
     */
    final class ShelfViewBinder
            extends ModelDataBinder<Shelf, ShelfViewBinder.ShelfViewHolder>
            implements AnalyticsDescriptor {

        /**
         * Stored and returned only, through setParentDescriptor and getParentDescriptor. It stays
         * null until something sets it.
         */
        private AnalyticsDescriptor parentDescriptor;

        public ShelfViewBinder(Shelf model) {
            super(model);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.search_result_shelf_layout;
        }

        @Override
        public ShelfViewHolder newViewHolder(View itemView) {
            return new ShelfViewHolder(itemView);
        }

        @Override
        public void bindViewHolder(ShelfViewHolder holder) {

            BaseImageView imageViews[] = {
                    holder.imageViewTL,
                    holder.imageViewTR,
                    holder.imageViewBL,
                    holder.imageViewBR
            };

            // Fills the four cells in reading order from the shelf's items. Cells past the item
            // count get a null model, so a reused holder keeps no picture from an earlier shelf.
            // Example: three items fill TL, TR and BL and clear BR; six items show only the first
            // four.
            for (int i = 0; i < imageViews.length; i++) {
                if (i < model.getItems().size()) {
                    imageViews[i].setModel(model.getItems().get(i).getDefaultItemView().getView());
                } else {
                    imageViews[i].setModel(null);
                }
            }

            holder.title.setText(model.getName());
            holder.subtitle.setText(model.getDisplayName());

            // The listener replaces any earlier one on the reused row view and acts only when a
            // delegate is set. It first tracks an OPEN interaction with this binder as the
            // descriptor, then hands the shelf to onShelf.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, ShelfViewBinder.this);
                        delegate.onShelf(model);
                    }
                }
            });

        }

        @Override
        @NotNull
        public AnalyticsViewName getDescriptorName() {
            return AnalyticsViewName.SHELF;
        }

        /**
         * Uses the binder's view id as its analytics id. The user, group and entity binders do the
         * same.
         */
        @Override
        public long getDescriptorId() {
            return getViewId();
        }

        @Nullable
        @Override
        public Base57Model getBase57Model() {
            return model;
        }

        @Nullable
        @Override
        public AnalyticsDescriptor getParentDescriptor() {
            return parentDescriptor;
        }

        @Override
        public void setParentDescriptor(@NotNull AnalyticsDescriptor descriptor) {
            parentDescriptor = descriptor;
        }

        @Nullable
        @Override
        public AnalyticsDescriptor[] getSubDescriptors() {
            return null;
        }

        @Override
        public int getViewItemId() {
            return -1;
        }

        /**
         * Holds the row's views. The fields must not be private, because ButterKnife assigns them
         * from its binding class when the constructor calls bind.
         */
        class ShelfViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.imageViewTL)
            BaseImageView imageViewTL;

            @BindView(R.id.imageViewTR)
            BaseImageView imageViewTR;

            @BindView(R.id.imageViewBL)
            BaseImageView imageViewBL;

            @BindView(R.id.imageViewBR)
            BaseImageView imageViewBR;

            @BindView(R.id.title)
            TextView title;

            @BindView(R.id.subtitle)
            TextView subtitle;

            public ShelfViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }


    /**
     * Row for a user: avatar, display name as title, and the user name with an @ prefix as
     * subtitle.
     */
    final class UserViewBinder
            extends ModelDataBinder<User, UserViewBinder.UserViewHolder>
            implements AnalyticsDescriptor {

        private AnalyticsDescriptor parentDescriptor;

        public UserViewBinder(User model) {
            super(model);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.search_result_user_layout;
        }

        @Override
        public UserViewHolder newViewHolder(View itemView) {
            return new UserViewHolder(itemView);
        }

        @Override
        public void bindViewHolder(UserViewHolder holder) {
            holder.userImage.setModel(model.getAvatar());
            holder.title.setText(model.getDisplayName());
            // Example: the user name reader shows as @reader. A null name would show as @null
            // through string concatenation.
            holder.subtitle.setText("@" + model.getUserName());

            // Same tap flow as the shelf row: analytics first, then onUser, and nothing at all
            // without a delegate.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, UserViewBinder.this);
                        delegate.onUser(model);
                    }
                }
            });
        }

        @Override
        @NotNull
        public AnalyticsViewName getDescriptorName() {
            return AnalyticsViewName.PROFILE;
        }

        @Override
        public long getDescriptorId() {
            return getViewId();
        }

        @Nullable
        @Override
        public Base57Model getBase57Model() {
            return model;
        }

        @Nullable
        @Override
        public AnalyticsDescriptor getParentDescriptor() {
            return parentDescriptor;
        }

        @Override
        public void setParentDescriptor(@NotNull AnalyticsDescriptor descriptor) {
            parentDescriptor = descriptor;
        }

        @Nullable
        @Override
        public AnalyticsDescriptor[] getSubDescriptors() {
            return null;
        }

        @Override
        public int getViewItemId() {
            return -1;
        }

        class UserViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.user_image)
            RoundImageView userImage;

            @BindView(R.id.title)
            TextView title;

            @BindView(R.id.subtitle)
            TextView subtitle;

            public UserViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }


    /**
     * Section header whose model is a HeaderViewType. It shows the type's title and a see-all
     * action, and it is not an analytics descriptor.
     */
    final class HeaderViewBinder
            extends TypedDataBinder<HeaderViewType, HeaderViewBinder.HeaderViewHolder> {

        public HeaderViewBinder(HeaderViewType type) {
            super(type);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.search_header_layout;
        }

        @Override
        public HeaderViewHolder newViewHolder(View itemView) {
            return new HeaderViewHolder(itemView);
        }

        /**
         * Overrides the base id with the adapter's per-type id, indexed by ordinal. For example,
         * SHELVES, ordinal 2, reads headerIds[2], so headers keep their ids across reloads even
         * though reloadData builds new binders.
         */
        @Override
        public long getViewId() {
            return headerIds[model.ordinal()];
        }

        @Override
        public void bindViewHolder(HeaderViewHolder holder) {
            // Starts at 0, but every HeaderViewType constant has a case below, so the switch
            // replaces it before getString is called.
            int headerTitle = 0;

            switch (model) {
                case USERS:
                    headerTitle = R.string.title_people;
                    break;
                case GROUPS:
                    headerTitle = R.string.groups_title;
                    break;
                case SHELVES:
                    headerTitle = R.string.shelves_title;
                    break;
                case ITEMS:
                    headerTitle = R.string.items_title;
                    break;
                case SNUPPDATES:
                    headerTitle = R.string.snuppdates_title;
                    break;
            }

            Context context = holder.itemView.getContext();
            // Without a context the method returns early. The holder keeps the title, action text
            // and listener from its previous binding.
            if (context == null)
                return;

            String title = context.getString(headerTitle);
            holder.headerView.setTitle(title);

            String seeAll = context.getString(R.string.action_see_all);
            holder.headerView.setActionTitle(seeAll);

            // The action button passes this header's type to onViewAll. Unlike row taps, it
            // records no analytics interaction.
            holder.headerView.getActionButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onViewAll(model);
                    }
                }
            });

        }

        class HeaderViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.header_view)
            ActionHeaderView headerView;

            public HeaderViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }


    /**
     * Row for a group: cover picture from GroupCover, the group title, and a member count taken
     * from the signed-in user's membership record.
     */
    final class GroupViewBinder
            extends ModelDataBinder<Group, GroupViewBinder.GroupViewHolder>
            implements AnalyticsDescriptor {

        private AnalyticsDescriptor parentDescriptor;

        public GroupViewBinder(Group model) {
            super(model);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.search_result_group_layout;
        }

        @Override
        public GroupViewHolder newViewHolder(View itemView) {
            return new GroupViewHolder(itemView);
        }

        @Override
        public void bindViewHolder(GroupViewHolder holder) {
            holder.groupIcon.setModel(GroupCover.get(model.getGroupId(), model.getCoverId()));
            holder.title.setText(model.getTitle());

            // The count is read from the current user's GroupMember entry for this group, not from
            // the Group itself. A null count is treated as 0.
            GroupMember myMembership = GroupMember.get(User.getMe().getUserId(), model.getGroupId());
            long membersCount = myMembership.getMembersCount() == null ? 0L : myMembership.getMembersCount();

            // Visibility is set in both branches because holders are reused. For example, 12
            // members shows the StringUtil text, while 0 or null hides the subtitle with GONE so
            // it takes no space.
            if (membersCount > 0) {
                holder.subtitle.setVisibility(View.VISIBLE);
                holder.subtitle.setText(StringUtil.getMembersCount(holder.itemView.getResources(), membersCount));
            } else {
                holder.subtitle.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, GroupViewBinder.this);
                        delegate.onGroup(model);
                    }
                }
            });
        }

        @Override
        @NotNull
        public AnalyticsViewName getDescriptorName() {
            return AnalyticsViewName.GROUP;
        }

        @Override
        public long getDescriptorId() {
            return getViewId();
        }

        @Nullable
        @Override
        public Base57Model getBase57Model() {
            return model;
        }

        @Nullable
        @Override
        public AnalyticsDescriptor getParentDescriptor() {
            return parentDescriptor;
        }

        @Override
        public void setParentDescriptor(@NotNull AnalyticsDescriptor descriptor) {
            parentDescriptor = descriptor;
        }

        @Nullable
        @Override
        public AnalyticsDescriptor[] getSubDescriptors() {
            return null;
        }

        @Override
        public int getViewItemId() {
            return -1;
        }

        class GroupViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.group_icon)
            BaseImageView groupIcon;

            @BindView(R.id.title)
            TextView title;

            @BindView(R.id.subtitle)
            TextView subtitle;

            public GroupViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Shared row for items and snuppdates, the two model types reloadData wraps with it. The
     * branches below pick each type's picture and texts.
     */
    final class EntityViewBinder
            extends ModelDataBinder<Model, EntityViewBinder.EntityViewHolder>
            implements AnalyticsDescriptor {

        private AnalyticsDescriptor parentDescriptor;

        public EntityViewBinder(Model model) {
            super(model);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.search_result_entity_layout;
        }

        @Override
        public EntityViewHolder newViewHolder(View itemView) {
            return new EntityViewHolder(itemView);
        }

        @Override
        public void bindViewHolder(EntityViewHolder holder) {

            // A model of neither type leaves the views as the holder last had them, and its tap
            // only records analytics.
            if (model instanceof Item) {
                Item item = (Item) model;
                holder.imageView.setModel(item.getDefaultItemView().getView());
                holder.title.setText(item.getTitle());
                holder.subtitle.setText(item.getDisplayName());
            } else if (model instanceof Snuppdate) {
                Snuppdate snuppdate = (Snuppdate) model;
                holder.imageView.setModel(snuppdate.getView());
                holder.title.setText(snuppdate.getCaption());
                holder.subtitle.setText(snuppdate.getDisplayName());
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate == null)
                        return;

                    DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, EntityViewBinder.this);

                    // The analytics call above runs for every tap with a delegate set. Only Item
                    // and Snuppdate models then reach a delegate method.
                    if (model instanceof Item) {
                        delegate.onItem((Item) model);
                    } else if (model instanceof Snuppdate) {
                        delegate.onSnuppdate((Snuppdate) model);
                    }
                }
            });
        }

        @NotNull
        @Override
        public AnalyticsViewName getDescriptorName() {
            // Any model that is not an Item is reported as SNUPPDATE.
            if (this.getModel() instanceof Item) {
                return AnalyticsViewName.ITEM;
            } else {
                return AnalyticsViewName.SNUPPDATE;
            }
        }

        @Override
        public long getDescriptorId() {
            return getViewId();
        }

        @Nullable
        @Override
        public Base57Model getBase57Model() {
            // The cast needs the wrapped model to implement Base57Model; otherwise it throws
            // ClassCastException.
            return (Base57Model) model;
        }

        @Nullable
        @Override
        public AnalyticsDescriptor getParentDescriptor() {
            return parentDescriptor;
        }

        @Override
        public void setParentDescriptor(@NotNull AnalyticsDescriptor descriptor) {
            parentDescriptor = descriptor;
        }

        @Nullable
        @Override
        public AnalyticsDescriptor[] getSubDescriptors() {
            return null;
        }

        @Override
        public int getViewItemId() {
            return -1;
        }

        class EntityViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.image_view)
            BaseImageView imageView;

            @BindView(R.id.title)
            TextView title;

            @BindView(R.id.subtitle)
            TextView subtitle;

            public EntityViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }


    /**
     * Callbacks for taps. Each row passes its own model and headers pass their section type. They
     * run from view click listeners, so on the main thread.
     */
    public interface SearchRecyclerAdapterDelegate {
        void onUser(User user);

        void onGroup(Group group);

        void onShelf(Shelf shelf);

        void onItem(Item item);

        void onSnuppdate(Snuppdate snuppdate);

        void onViewAll(HeaderViewType type);
    }

    /**
     * Ordinals index headerIds, which is sized from values(), so adding a constant grows that
     * array. Each constant also needs a case in the header's title switch.
     */
    public enum HeaderViewType {
        USERS,
        GROUPS,
        SHELVES,
        ITEMS,
        SNUPPDATES
    }
}
