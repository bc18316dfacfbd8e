/*
 * Looks up the four views of a category row inside a given root view by resource id, casts each to
 * its expected type and stores it in the matching field of the holder. unbind later sets those
 * same fields and the holder reference back to null, so each instance can be unbound only once.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseImageView;

public class GroupCategoryAdapter$GroupCategoryViewBinder$GroupCategoryViewHolder_ViewBinding implements Unbinder {
  private GroupCategoryAdapter.GroupCategoryViewBinder.GroupCategoryViewHolder target;

  @UiThread
  public GroupCategoryAdapter$GroupCategoryViewBinder$GroupCategoryViewHolder_ViewBinding(GroupCategoryAdapter.GroupCategoryViewBinder.GroupCategoryViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type, and the
    // quoted field name is used in that error message.
    target.interestIcon = Utils.findRequiredViewAsType(source, R.id.interest_icon, "field 'interestIcon'", BaseImageView.class);
    target.iconContainer = Utils.findRequiredViewAsType(source, R.id.icon_container, "field 'iconContainer'", CardView.class);
    target.titleCategory = Utils.findRequiredViewAsType(source, R.id.title_category, "field 'titleCategory'", TextView.class);
    target.categoryContainer = Utils.findRequiredViewAsType(source, R.id.category_container, "field 'categoryContainer'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupCategoryAdapter.GroupCategoryViewBinder.GroupCategoryViewHolder target = this.target;
    // A second unbind fails here because the first call already set target to null on the next
    // line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.interestIcon = null;
    target.iconContainer = null;
    target.titleCategory = null;
    target.categoryContainer = null;
  }
}
