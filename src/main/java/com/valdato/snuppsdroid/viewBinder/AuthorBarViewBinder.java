/*
 * Binds a social topic (item, snuppdate or group post) to an author bar, also describing that bar
 * for analytics. The bar shows the author's avatar, display name and a relative added time.
 * bindViewHolder downcasts the model by its reported topic type to read the user and creation
 * time, and leaves the views untouched when either is missing. The analytics methods identify the
 * bar by its author, reading the user through the Owner interface. A parent descriptor can be
 * attached by the caller.
 */
package com.valdato.snuppsdroid.viewBinder;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Owner;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.SocialTopicModel;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.text.DateTimeUtil;
import com.valdato.snuppsdroid.viewholder.AuthorBarViewHolder;
import com.valdato.text.DateFormats;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AuthorBarViewBinder extends ModelDataBinder<SocialTopicModel, AuthorBarViewHolder> implements AnalyticsDescriptor {

    private AnalyticsDescriptor parentDescriptor;

    public AuthorBarViewBinder(@NonNull SocialTopicModel model) {
        super(model);
    }

    @Override
    public @NonNull
    AuthorBarViewHolder newViewHolder(@NonNull View view) {
        return new AuthorBarViewHolder(view);
    }

    @Override
    public void bindViewHolder(@NonNull AuthorBarViewHolder viewHolder) {
        // The item view's context resolves the string resource and the date formatting below.
        final Context context = viewHolder.itemView.getContext();
        User model = null;
        long created = 0;

        // Each case casts to the concrete class matching the reported type; any other type leaves
        // model null and created 0, so the early return below skips binding.
        switch (this.model.getSocialTopicType()) {
            case ITEM:
                final Item item = (Item) this.model;
                model = item.getUser();
                created = item.getCreated();
                break;
            case SNUPPDATE:
                final Snuppdate snuppdate = (Snuppdate) this.model;
                model = snuppdate.getUser();
                created = snuppdate.getCreated();
                break;
            case POST:
                final GroupPost post = (GroupPost) this.model;
                model = post.getUser();
                created = post.getCreated();
                break;
        }

        // Nothing to show until both the author and the creation time are known
        if (model == null || created == 0) {
            return;
        }

        viewHolder.authorImage.setModel(model.getAvatar());
        viewHolder.authorName.setText(model.getDisplayName());

        // The timestamp is formatted in the TIME_AGO style and inserted as the format argument of
        // the subtitle_added string.
        final String time = context.getString(R.string.subtitle_added,
                DateTimeUtil.format(context, DateFormats.TIME_AGO, created));
        viewHolder.timeStamp.setText(time);
    }

    @Override
    public @LayoutRes
    int getLayoutRes() {
        return R.layout.author_bar_layout;
    }

    @Override
    public int getViewItemId() {
        return -1;
    }

    @Override
    public @NotNull
    AnalyticsViewName getDescriptorName() {
        return AnalyticsViewName.AVATAR;
    }

    @Override
    public @Nullable
    AnalyticsDescriptor[] getSubDescriptors() {
        return null;
    }

    /**
     * Precondition: the model implements Owner and its user is set, because the id is that user's
     * model id whatever the topic type.
     */
    @Override
    public long getDescriptorId() {
        final User user = ((Owner) getModel()).getUser();
        return user.getModelId();
    }

    @Override
    public @Nullable
    Base57Model getBase57Model() {
        // Returns the author rather than the topic, so analytics ties the bar to the user; this
        // reads the model field directly while getDescriptorId goes through getModel().
        return ((Owner) model).getUser();
    }

    public @Nullable
    AnalyticsDescriptor getParentDescriptor() {
        return parentDescriptor;
    }

    public void setParentDescriptor(@NotNull AnalyticsDescriptor parent) {
        this.parentDescriptor = parent;
    }
}
