/*
 * Binds RecentSearchViewHolder's views for whichever of its layouts was inflated. The title and
 * root must exist and are looked up strictly, while the icon, the subtitle and the four grid
 * images are optional and come back null when the layout lacks them. unbind releases every
 * reference and may be called only once.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.SuperImageView;

public class RecentSearchViewHolder_ViewBinding implements Unbinder {
    private RecentSearchViewHolder target;

    @UiThread
    public RecentSearchViewHolder_ViewBinding(RecentSearchViewHolder target, View source) {
        this.target = target;

        target.icon = Utils.findOptionalViewAsType(source, R.id.icon, "field 'icon'", SuperImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textView'", TextView.class);
        target.subtitleView = Utils.findOptionalViewAsType(source, R.id.text_subtitle, "field 'subtitleView'", TextView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.recent_search_item, "field 'rootView'", ConstraintLayout.class);
        // arrayFilteringNull drops missing views, so the array holds only the grid images that are
        // present, from zero to four, in TL, BL, TR, BR order.
        target.imageViews = Utils.arrayFilteringNull(
            Utils.findOptionalViewAsType(source, R.id.image_TL, "field 'imageViews'", SuperImageView.class),
            Utils.findOptionalViewAsType(source, R.id.image_BL, "field 'imageViews'", SuperImageView.class),
            Utils.findOptionalViewAsType(source, R.id.image_TR, "field 'imageViews'", SuperImageView.class),
            Utils.findOptionalViewAsType(source, R.id.image_BR, "field 'imageViews'", SuperImageView.class)
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        RecentSearchViewHolder target = this.target;
        // Guards against a double unbind, which would otherwise pass silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.textView = null;
        target.subtitleView = null;
        target.rootView = null;
        target.imageViews = null;
    }
}
