/*
 * Serves as the abstract base for bottom-sheet number pickers. Its constructor inflates the
 * subclass's layout, binds the Cancel and Done buttons and the title, and routes their clicks to
 * the subclass's abstract handlers.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.util.UnitLocale;

public abstract class EbayListingNumberPickerView extends LinearLayout {

    @BindView(R.id.action_cancel)
    Button actionCancel;
    @BindView(R.id.action_done)
    Button actionDone;
    @BindView(R.id.title_picker)
    TextView pickerTitle;
    @LayoutRes
    public abstract int getContentLayout();
    /**
     * Assigned before binding, so subclasses can read it in their own constructors.
     */
    protected final UnitLocale unitLocale;

    public EbayListingNumberPickerView(Context context, UnitLocale unitLocale) {
        super(context);

        this.unitLocale = unitLocale;
        // getContentLayout runs from this constructor before any subclass field is set, so it must
        // return a constant layout id.
        ButterKnife.bind(this,
                inflate(context, getContentLayout(), this));
    }

    @OnClick(R.id.action_cancel)
    public abstract void onCancelClick(View button);

    @OnClick(R.id.action_done)
    public abstract void onDoneClick(View button);

    public abstract String getPickerTitle();
}
