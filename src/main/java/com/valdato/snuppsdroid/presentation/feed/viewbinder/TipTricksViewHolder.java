/*
 * Holds the views of a tips-and-tricks feed card and lets a binder set its progress bar value,
 * background, title and a "completed of total" text. ButterKnife.bind in the constructor fills the
 * four annotated fields, and each setter relies on that.
 */
package com.valdato.snuppsdroid.presentation.feed.viewbinder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;

public class TipTricksViewHolder extends RecyclerView.ViewHolder {
    @LayoutRes public static final int TIP_TRICKS_CARD_LAYOUT = R.layout.layout_card_tips_tricks;

    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.text_title) TextView textTitle;
    @BindView(R.id.container) ConstraintLayout container;
    @BindView(R.id.tip_complete_indicator) TextView tipCompleteIndicator;

    public TipTricksViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void setProgressBarProgress(int progress) {
        // ProgressBar clamps the value into its own min to max range, so out-of-range numbers show
        // as empty or full.
        progressBar.setProgress(progress);
    }

    public void setBackground(Drawable background) {
        container.setBackground(background);
    }

    public void setTextTitle(CharSequence textTitle) {
        this.textTitle.setText(textTitle);
    }

    public void setTipCompletenessProgress(int completed, int totalCount) {
        // Fills the tips_read_title string with completed, then totalCount, for example 3 and 10.
        // The indicator's context supplies the resources.
        String tipCompletionText = tipCompleteIndicator
                .getContext()
                .getString(R.string.tips_read_title, completed, totalCount);

        tipCompleteIndicator.setText(tipCompletionText);
    }
}
