/*
 * Looks up the four views of the shelf edit header and stores them on the header holder: title
 * field, privacy summary, privacy switch and title error view. unbind releases them again. The
 * holder's constructor reaches this class through ButterKnife.bind. A binding can be cleared only
 * once, because the first unbind drops the target.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public final class SelectItemsAdapter$EditShelfHeaderViewBinder$EditShelfHeaderViewHoler_ViewBinding
implements Unbinder {
    private SelectItemsAdapter.EditShelfHeaderViewBinder.EditShelfHeaderViewHoler target;

    @UiThread
    public SelectItemsAdapter$EditShelfHeaderViewBinder$EditShelfHeaderViewHoler_ViewBinding(SelectItemsAdapter.EditShelfHeaderViewBinder.EditShelfHeaderViewHoler editShelfHeaderViewHoler, View view) {
        this.target = editShelfHeaderViewHoler;
        editShelfHeaderViewHoler.mShelfTitle = Utils.findRequiredViewAsType(view, R.id.shelf_title, "field 'mShelfTitle'", EditText.class);
        editShelfHeaderViewHoler.shelfSummary = Utils.findRequiredViewAsType(view, R.id.shelf_summary, "field 'shelfSummary'", TextView.class);
        editShelfHeaderViewHoler.mPrivate = Utils.findRequiredViewAsType(view, R.id.private_switch, "field 'mPrivate'", CompoundButton.class);
        // The error view is fetched as a plain View with no type check, matching the holder field;
        // the adapter only changes its visibility.
        editShelfHeaderViewHoler.shelfTitleErrorMsgView = Utils.findRequiredView(view, R.id.shelf_title_error, "field 'shelfTitleErrorMsgView'");
    }

    @Override
    public final void unbind() {
        SelectItemsAdapter.EditShelfHeaderViewBinder.EditShelfHeaderViewHoler editShelfHeaderViewHoler = this.target;
        // A null target means unbind has already run, so a repeated call fails loudly instead of
        // doing nothing.
        if (editShelfHeaderViewHoler == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped before the fields are cleared; after this, the guard above rejects
        // any further call.
        this.target = null;
        editShelfHeaderViewHoler.mShelfTitle = null;
        editShelfHeaderViewHoler.shelfSummary = null;
        editShelfHeaderViewHoler.mPrivate = null;
        editShelfHeaderViewHoler.shelfTitleErrorMsgView = null;
    }
}
