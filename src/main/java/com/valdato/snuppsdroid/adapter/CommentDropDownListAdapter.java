/*
 * Feeds a drop-down of users, such as comment mention suggestions. Each row shows a user's avatar,
 * username and display name. The filter does not narrow the list: it hands back the current data
 * source without duplicates, and publishes nothing. Its role is to turn a chosen `User` into
 * `@username` text. `getCount` and `getItem` read straight from the data source.
 */
package com.valdato.snuppsdroid.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.widget.BaseImageView;

import java.util.LinkedHashSet;

public class CommentDropDownListAdapter extends BaseListAdapter {
    private UserFilter mFilter;

    public CommentDropDownListAdapter(@NonNull Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused, and the cast relies on every `convertView` here being a
        // `DropDownView` this adapter created.
        if (convertView == null) {
            convertView = new DropDownView(parent.getContext());
        }
        DropDownView dropDownView = (DropDownView) convertView;
        Model model = (Model) getItem(position);

        // Rows whose item is not a `User` are left unchanged and keep whatever a recycled view
        // last showed.
        if (model instanceof User) {
            User user = (User) model;
            // update avatar, username, real name
            dropDownView.avatar.setModel(user.getAvatar());
            dropDownView.username.setText(user.getUserName());
            dropDownView.realName.setText(user.getDisplayName());
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return getDataSource().size();
    }

    @Override
    public Object getItem(int position) {
        return getDataSource().get(position);
    }

    @Override
    public Filter getFilter() {
        // One filter is created lazily and reused.
        if (mFilter == null) {
            mFilter = new UserFilter();
        }
        return mFilter;
    }

    class UserFilter extends Filter {

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // A `User` becomes `@` plus the username; any other value becomes empty text.
            if (resultValue instanceof User) {
                User user = (User) resultValue;
                return "@" + user.getUserName();
            } else {
                return "";
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // The constraint is ignored. The `LinkedHashSet` drops duplicate users (by `equals`)
            // and keeps first-seen order.
            LinkedHashSet<User> users = new LinkedHashSet<>(getDataSource());
            filterResults.values = users;
            filterResults.count = users.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // no need to publish results from this filter. It is only used to provide text
            // to add in place of the string being completed.
        }
    }

    /**
     * Every constructor inflates the user row layout into this frame and binds the three child
     * views, so the fields can be used after any constructor.
     */
    public static class DropDownView extends FrameLayout {
        @BindView(R.id.avatar) BaseImageView avatar;
        @BindView(R.id.username) TextView username;
        @BindView(R.id.real_name) TextView realName;

        public DropDownView(Context context) {
            super(context);
            commonInit(context);
        }

        public DropDownView(Context context, AttributeSet attrs) {
            super(context, attrs);
            commonInit(context);
        }

        public DropDownView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            commonInit(context);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public DropDownView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
            commonInit(context);
        }

        private void commonInit(Context context) {
            View.inflate(context, R.layout.dropdown_user_item, this);
            ButterKnife.bind(this);
        }
    }
}
