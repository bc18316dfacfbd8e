package com.valdato.snuppsdroid.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.widget.Expander;

/**
 * "Load more comments" row above the comments of a topic. The adapter sets the click handler on
 * the holder's loadMore view.
 */
public class CommentLoadMoreViewBinder extends ModelDataBinder<Model, CommentLoadMoreViewBinder.CommentLoadMoreViewHolder> {

    public CommentLoadMoreViewBinder(Model model) {
        super(model);
    }

    @Override
    public CommentLoadMoreViewHolder newViewHolder(View view) {
        return new CommentLoadMoreViewHolder(view);
    }

    @Override
    public void bindViewHolder(CommentLoadMoreViewHolder viewHolder) {
        viewHolder.loadMore.setLoading(false);
    }

    @Override
    public int getLayoutRes() {
        return LoadMoreViewHolder.DEFAULT_LAYOUT_RESOURCE;
    }

    public static class CommentLoadMoreViewHolder extends RecyclerView.ViewHolder {
        public final Expander loadMore;

        public CommentLoadMoreViewHolder(View itemView) {
            super(itemView);
            loadMore = itemView.findViewById(R.id.expander);
            loadMore.setManageViewStateChange(false);
            loadMore.setCollapsedText(R.string.comment_load_more_action);
        }
    }
}
