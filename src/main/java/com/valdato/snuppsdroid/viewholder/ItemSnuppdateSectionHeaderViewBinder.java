/*
 * Base for list rows that show a section header whose data is a string resource id. The binder
 * passes that id to TypedDataBinder and wraps each inflated header view in a
 * SectionHeaderViewHolder, whose fields are filled through ButterKnife. The class is abstract, so
 * it is used only through a subclass.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.TypedDataBinder;

public abstract class ItemSnuppdateSectionHeaderViewBinder extends TypedDataBinder<Integer, ItemSnuppdateSectionHeaderViewBinder.SectionHeaderViewHolder> {

    public ItemSnuppdateSectionHeaderViewBinder(@StringRes Integer subheader) {
        super(subheader);
    }

    @Override
    public SectionHeaderViewHolder newViewHolder(View view) {
        return new SectionHeaderViewHolder(view);
    }

    public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.subheader_name) public TextView subheader;
        /**
         * Marked nullable to match the optional binding, so header layouts without the button
         * still bind.
         */
        @BindView(R.id.action_viewall) @Nullable public Button viewAll;

        public SectionHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
