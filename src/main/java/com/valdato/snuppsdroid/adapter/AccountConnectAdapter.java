/*
 * Base adapter for a list of account settings, where each row shows a label and a value taken from
 * a two-element string array. The row binders are inner classes, so they share the adapter's id
 * map, which keeps a label's view id stable across rebinds. The adapter also answers the list
 * decorator: it asks for a line divider under each row except the last of its section, indented by
 * the screen padding, and for no section dividers.
 */
package com.valdato.snuppsdroid.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.IndexPath;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.TypedDataBinder;
import com.valdato.snuppsdroid.decorator.TableViewDecorator;
import com.valdato.snuppsdroid.model.ModelObjectIds;
import com.valdato.snuppsdroid.model.User;

import java.util.HashMap;
import java.util.Map;

public abstract class AccountConnectAdapter extends ModelRecyclerViewAdapter<User> implements TableViewDecorator.ItemDecorationDelegate {

    protected Context context;
    /**
     * Maps a setting's label (element 0 of its array) to the view id first handed out for it.
     * Settings that share a label therefore also share an id.
     */
    private Map<String, Long> ids = new HashMap<>();

    public AccountConnectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldAddLineDivider(IndexPath indexPath) {
        // Positions are compared with equals, so only the final row of each section gets no
        // divider; a one-row section gets none.
        return !getLastElementIndexPathInSection(indexPath.getSection()).equals(indexPath);
    }

    @Override
    public int dividerLeftOffset(Context context, IndexPath indexPath) {
        return context.getResources().getDimensionPixelSize(R.dimen.screen_padding);
    }

    @Override
    public boolean shouldAddSectionDivider(IndexPath indexPath) {
        return false;
    }

    public class AccountSettingViewBinder extends TypedDataBinder<String[], AccountSettingViewBinder.AccountSettingViewHolder> {

        public AccountSettingViewBinder(String[] setting) {
            super(setting);
        }

        @Override
        public AccountSettingViewHolder newViewHolder(View itemView) {
            return new AccountSettingViewHolder(itemView);
        }

        @Override
        public long getViewId() {
            // The id is created lazily: the first call for a label takes a fresh id from
            // ModelObjectIds, and later calls return the stored one.
            if (!ids.containsKey(getModel()[0])) {
                long id = ModelObjectIds.getNewId();
                ids.put(getModel()[0], id);
            }
            return ids.get(getModel()[0]);
        }

        @Override
        public void bindViewHolder(AccountSettingViewHolder holder) {
            // Element 0 is the label and element 1 the value, so the model array must hold at
            // least two entries.
            holder.title.setText(getModel()[0]);
            holder.edittext.setText(getModel()[1]);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.account_setting_cell;
        }

        public class AccountSettingViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.title)
            TextView title;

            @BindView(R.id.edittext)
            TextView edittext;

            public AccountSettingViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

        }

    }

}
