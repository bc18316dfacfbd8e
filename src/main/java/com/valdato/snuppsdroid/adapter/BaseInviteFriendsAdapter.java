/*
 * Base for friend-invite lists of contacts that supplies two row kinds keyed by invite source: a
 * button row and a section title row. Subclasses supply the button row's click action through
 * getOnClickListener. Title rows get a stable id per invite source from a map shared by every
 * title binder of the adapter, while all button rows use their layout resource as their id.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.TypedDataBinder;
import com.valdato.snuppsdroid.model.Contact;
import com.valdato.snuppsdroid.model.ModelObjectIds;
import com.valdato.snuppsdroid.ui.TitledImageButton;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseInviteFriendsAdapter extends ModelRecyclerViewAdapter<Contact> {
    /**
     * Maps an InviteType name to the id handed out the first time a title row of that type asked
     * for one. It lives as long as the adapter, so binders rebuilt on reload keep the same ids.
     */
    protected Map<String, Long> stableIds = new HashMap<String, Long>();

    enum InviteType {
        FACEBOOK, TWITTER, CONTACTS
    }

    public abstract class ButtonViewBinder extends TypedDataBinder<InviteType, ButtonViewBinder.ButtonViewHolder> {
        public ButtonViewBinder(InviteType inviteType) {
            super(inviteType);
        }

        @Override
        public ButtonViewHolder newViewHolder(View itemView) {
            return new ButtonViewHolder(itemView);
        }

        @Override
        public long getViewId() {
            // Every button row returns this same id, the layout resource number, whatever its
            // invite type.
            return this.getLayoutRes();
        }

        @Override
        public int getLayoutRes() {
            return R.layout.layout_cell_invite_button;
        }

        @Override
        public void bindViewHolder(ButtonViewHolder viewHolder) {
            // The listener is fetched from the subclass on each bind, so a recycled holder always
            // takes this binder's action.
            viewHolder.sectionButton.setOnClickListener(this.getOnClickListener());
            InviteType inviteType = this.getModel();
            // Only FACEBOOK sets the title, background, icon and colour; any other type leaves the
            // button as the layout or an earlier bind left it.
            switch (inviteType) {
                case FACEBOOK:
                    viewHolder.sectionButton.setTitle(
                            viewHolder.itemView.getResources().getString(R.string.friends_invite_facebook_action)
                    );
                    viewHolder.sectionButton.setBackgroundResource(R.drawable.button_facebook_background);
                    viewHolder.sectionButton.setIconView(R.drawable.icon_accessory_facebook_white);
                    viewHolder.sectionButton.setTitleColor(
                            viewHolder.itemView.getResources().getColorStateList(R.color.color_title_secondary_selector)
                    );
                    break;
                default:
                    break;
            }
        }

        public abstract View.OnClickListener getOnClickListener();

        class ButtonViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.section_button)
            TitledImageButton sectionButton;

            public ButtonViewHolder(View itemView) {
                super(itemView);
                // Fills sectionButton from the item view through the generated binding, which
                // throws if the view is missing.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    public class FindInviteSectionTitleViewBinder extends TypedDataBinder<InviteType, FindInviteSectionTitleViewBinder.FindInviteSectionTitleViewHolder> {
        public FindInviteSectionTitleViewBinder(InviteType inviteType) {
            super(inviteType);
        }

        @Override
        public FindInviteSectionTitleViewHolder newViewHolder(View itemView) {
            return new FindInviteSectionTitleViewHolder(itemView);
        }

        @Override
        public long getViewId() {
            // Stable id per invite type, generated on first use
            if (!stableIds.containsKey(this.getModel().name())) {
                // Example: the first FACEBOOK title binder stores a fresh id, say N, under
                // "FACEBOOK", and every later FACEBOOK title binder reads N back, while TWITTER
                // gets its own id on its first call.
                long viewId = ModelObjectIds.getNewId();
                stableIds.put(this.getModel().name(), viewId);
            }

            // The entry exists by this point, so unboxing the Long cannot meet a missing key.
            return stableIds.get(this.getModel().name());
        }

        @Override
        public int getLayoutRes() {
            return R.layout.layout_spaced_section_header;
        }

        @Override
        public void bindViewHolder(FindInviteSectionTitleViewHolder viewHolder) {
            InviteType inviteType = this.getModel();
            // All three current types fall into the first branch, so each shows the follow-all
            // button and the same contacts title; the default branch only applies to an enum value
            // added later.
            switch (inviteType) {
                case FACEBOOK:
                case TWITTER:
                case CONTACTS:
                    viewHolder.followAllButton.setVisibility(View.VISIBLE);
                    viewHolder.sectionHeader.setText(viewHolder.itemView.getContext().getString(R.string.friends_invite_contacts_friends_on_valdato_title));
                    break;
                default:
                    viewHolder.followAllButton.setVisibility(View.GONE);
            }
        }

        class FindInviteSectionTitleViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.section_header)
            TextView sectionHeader;

            @BindView(R.id.section_header_right_button)
            Button followAllButton;

            public FindInviteSectionTitleViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
