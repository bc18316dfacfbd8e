/*
 * Holds the row view of an add-new button: a title text, and a click target that covers the whole
 * row. ButterKnife.bind in the constructor fills titleText from the row inflated from
 * DEFAULT_LAYOUT_RESOURCE, so that layout must contain R.id.title_text.
 */
package com.valdato.snuppsdroid.presentation.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;

public class AddNewButtonViewHolder extends RecyclerView.ViewHolder {
    @LayoutRes
    public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.layout_add_new_button;

    @BindView(R.id.title_text)
    TextView titleText;

    public AddNewButtonViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setTitleText(@StringRes int textRes) {
        titleText.setText(textRes);
    }

    public void setOnAddNewClickListener(View.OnClickListener onClickListener) {
        itemView.setOnClickListener(onClickListener);
    }
}
