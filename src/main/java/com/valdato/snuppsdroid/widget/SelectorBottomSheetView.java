/*
 * An abstract bottom-sheet picker view. The constructor inflates the layout a subclass names,
 * looks up its title, cancel and done views, and sends each button click to the matching abstract
 * handler. Subclasses call setup() to put their title in place, and may override getAdapter and
 * getLayoutManager for list content.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.BaseRecyclerViewAdapter;
import com.valdato.snuppsdroid.data.BottomSheetModelView;
import com.valdato.snuppsdroid.model.Model;

public abstract class SelectorBottomSheetView<E extends Model> extends BottomSheetModelView<E> {
    protected TextView pickerTitle;
    protected Button actionCancel;
    protected Button actionDone;

    public abstract boolean isAllowedToFinish();
    public abstract void onCancelClick(View v);
    public abstract void onDoneClick(View v);
    public abstract String getPickerTitle();

    @LayoutRes
    public abstract int getContentLayout();

    public SelectorBottomSheetView(Context context) {
        super(context);
        // getContentLayout() runs here, inside the superclass constructor chain, before any
        // subclass field initializer or constructor body. The inflated layout must hold
        // title_selector, action_cancel and action_done, since the listener calls below
        // dereference what findViewById returns.
        View view = inflate(context, getContentLayout(), this);
        pickerTitle = view.findViewById(R.id.title_selector);
        actionCancel = view.findViewById(R.id.action_cancel);
        actionDone = view.findViewById(R.id.action_done);
        actionCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                onCancelClick(v);
            }
        });
        actionDone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
               onDoneClick(v);
            }
        });
    }

    /**
     * A new vertical, non-reversed manager is built on every call.
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    }

    protected void setup() {
        // A null title leaves whatever text the layout gives the title view.
        if (getPickerTitle() != null)
            pickerTitle.setText(getPickerTitle());
    }

    /**
     * Null by default, meaning no adapter is offered unless a subclass overrides this.
     */
    public BaseRecyclerViewAdapter getAdapter() { return null; }
}
