/*
 * Fills the Expander's title, chevron and spinner fields by view id from a source view, and clears
 * them again on unbind. `Utils.findRequiredViewAsType` throws, naming the field, when a view is
 * missing or has the wrong type.
 */
package com.valdato.snuppsdroid.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class Expander_ViewBinding implements Unbinder {

    private Expander target;

    @UiThread
    public Expander_ViewBinding( Expander target ) {
        // With no separate source, the Expander's own view hierarchy is searched.
        this( target, target );
    }

    @UiThread
    public Expander_ViewBinding( Expander target, View source ) {
        this.target = target;

        target.titleTextView = Utils.findRequiredViewAsType( source, R.id.title_expander, "field 'titleTextView'", TextView.class );
        target.chevronView = Utils.findRequiredViewAsType( source, R.id.chevron_view, "field 'chevronView'", ImageView.class );
        target.spinnerView = Utils.findRequiredViewAsType( source, R.id.progress_spinner, "field 'spinnerView'", ProgressBar.class );
    }

    @Override
    @CallSuper
    public void unbind() {
        final Expander target = this.target;
        // The target is nulled on the first call, so a second unbind throws instead of clearing
        // twice.
        if ( target == null ) {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        this.target = null;

        target.titleTextView = null;
        target.chevronView = null;
        target.spinnerView = null;
    }
}
