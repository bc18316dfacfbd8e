package com.valdato.snuppsdroid.presentation.group.viewbinder;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;

/**
 * Holder of the "post something" row at the top of a group; the whole row is the click target.
 */
public class CreateGroupPostViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.layout_share_action)
    View shareIcons;

    public CreateGroupPostViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setOnClickListener(@Nullable View.OnClickListener onClickListener) {
        itemView.setOnClickListener(onClickListener);
    }
}
