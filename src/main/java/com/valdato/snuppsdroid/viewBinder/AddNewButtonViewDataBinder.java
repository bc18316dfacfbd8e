/*
 * Binds an add-new button whose label depends on an appearance flag set given at construction. On
 * bind it picks the label resource from those flags. It also wires the button's click to a
 * listener supplied through setOnClickListener, passing this binder back with the clicked view.
 */
package com.valdato.snuppsdroid.viewBinder;

import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.SimpleDataBinder;
import com.valdato.snuppsdroid.presentation.viewbinder.AddNewButtonViewHolder;
import com.valdato.snuppsdroid.util.FlagUtil;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AddNewButtonViewDataBinder extends SimpleDataBinder<AddNewButtonViewHolder> {

    @LayoutRes
    @Override
    public int getLayoutRes() {
        return R.layout.layout_add_new_button;
    }

    private ViewHolderClickListener<AddNewButtonViewDataBinder> clickListener;

    public static final int TYPE_ITEM = 1;
    public static final int TYPE_SNUPPDATE = 2;

    private int newButtonAppearance;

    public AddNewButtonViewDataBinder(@NewButtonAppearance int newButtonAppearance) {
        this.newButtonAppearance = newButtonAppearance;
    }

    @Override
    public @NonNull
    AddNewButtonViewHolder newViewHolder(@NonNull View view) {
        return new AddNewButtonViewHolder(view);
    }

    @Override
    public void bindViewHolder(@NonNull AddNewButtonViewHolder viewHolder) {

        // Stays 0 when neither flag test passes, so no specific label resource is chosen.
        int textRes = 0;
        // TYPE_ITEM is tested first, so when both tests pass the item label is used.
        if (FlagUtil.hasFlag(newButtonAppearance, TYPE_ITEM)) {
            textRes = R.string.item_add_action;
        } else if (FlagUtil.hasFlag(newButtonAppearance, TYPE_SNUPPDATE)) {
            textRes = R.string.snuppdate_add_action;
        }

        viewHolder.setTitleText(textRes);
        // The listener field is read when the click happens, not at bind time, so a listener set
        // after binding still receives later clicks.
        viewHolder.setOnAddNewClickListener((v) -> AddNewButtonViewDataBinder.this.clickListener.onClick(v, AddNewButtonViewDataBinder.this));
    }

    public void setOnClickListener(@NonNull ViewHolderClickListener<AddNewButtonViewDataBinder> listener) {
        clickListener = listener;
    }

    /**
     * Source-only flag annotation over distinct bit values 1 and 2, so the constants can be OR-ed
     * together and lint checks the constructor argument against them.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(flag = true, value = {
            TYPE_ITEM,
            TYPE_SNUPPDATE})
    public @interface NewButtonAppearance {
    }
}
