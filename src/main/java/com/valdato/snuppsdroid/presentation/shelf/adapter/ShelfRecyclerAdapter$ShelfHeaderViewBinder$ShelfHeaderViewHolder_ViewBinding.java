/*
 * Looks up each view of the shelf header layout inside a source view and stores it in the matching
 * field of a ShelfHeaderViewHolder, then clears those fields again on unbind. The constructor
 * resolves every id through Butter Knife's Utils helpers, which throw when a required view is
 * missing or has the wrong type. The quoted field description is what appears in that error. The
 * binding keeps its target only until unbind, so each instance can be unbound once.
 */
package com.valdato.snuppsdroid.presentation.shelf.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.Nagger;
import com.valdato.snuppsdroid.widget.RoundImageView;
import com.valdato.snuppsdroid.widget.SearchBarLayout;

public class ShelfRecyclerAdapter$ShelfHeaderViewBinder$ShelfHeaderViewHolder_ViewBinding implements Unbinder {
    private ShelfRecyclerAdapter.ShelfHeaderViewBinder.ShelfHeaderViewHolder target;

    @UiThread
    public ShelfRecyclerAdapter$ShelfHeaderViewBinder$ShelfHeaderViewHolder_ViewBinding(ShelfRecyclerAdapter.ShelfHeaderViewBinder.ShelfHeaderViewHolder target, View source) {
        this.target = target;

        // Every field is filled from the same source view, so all ids must exist in the layout the
        // holder was created from.
        target.shelfAvatar = Utils.findRequiredViewAsType(source, R.id.shelf_avatar, "field 'shelfAvatar'", RoundImageView.class);
        target.privateShelfIndicator = Utils.findRequiredViewAsType(source, R.id.private_shelf_indicator, "field 'privateShelfIndicator'", ImageView.class);
        target.shelfTitleView = Utils.findRequiredViewAsType(source, R.id.shelf_title, "field 'shelfTitleView'", TextView.class);
        target.createdBy = Utils.findRequiredViewAsType(source, R.id.created_by, "field 'createdBy'", TextView.class);
        // The ids here pair the count fields with differently named views: item count with
        // wows_count_text, watchers with comment_count_text and posts with post_count_text. This
        // matches the @BindView ids on the holder.
        target.itemCountText = Utils.findRequiredViewAsType(source, R.id.wows_count_text, "field 'itemCountText'", TextView.class);
        target.watchingCountText = Utils.findRequiredViewAsType(source, R.id.comment_count_text, "field 'watchingCountText'", TextView.class);
        target.shareCountText = Utils.findRequiredViewAsType(source, R.id.post_count_text, "field 'shareCountText'", TextView.class);
        target.searchBarLayout = Utils.findRequiredViewAsType(source, R.id.shelf_search_bar, "field 'searchBarLayout'", SearchBarLayout.class);
        // layoutValue is declared as a plain View, so it is found without a type check.
        target.layoutValue = Utils.findRequiredView(source, R.id.layout_value, "field 'layoutValue'");
        target.valuePaid = Utils.findRequiredViewAsType(source, R.id.title_paid, "field 'valuePaid'", TextView.class);
        target.valueEstimated = Utils.findRequiredViewAsType(source, R.id.title_estimated, "field 'valueEstimated'", TextView.class);
        target.nagger = Utils.findRequiredViewAsType(source, R.id.nagger, "field 'nagger'", Nagger.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShelfRecyclerAdapter.ShelfHeaderViewBinder.ShelfHeaderViewHolder target = this.target;
        // A second unbind finds target already null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the holder is no longer
        // reachable from this binding.
        this.target = null;

        target.shelfAvatar = null;
        target.privateShelfIndicator = null;
        target.shelfTitleView = null;
        target.createdBy = null;
        target.itemCountText = null;
        target.watchingCountText = null;
        target.shareCountText = null;
        target.searchBarLayout = null;
        target.layoutValue = null;
        target.valuePaid = null;
        target.valueEstimated = null;
        target.nagger = null;
    }
}
