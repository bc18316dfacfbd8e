/*
 * A bar with a question label and two image buttons, one affirmative and one negative, inflated
 * from a layout resource into this frame. Once inflation adds the children, ButterKnife assigns
 * the three fields through the generated binding class.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;

public class QuestionBar extends FrameLayout {

    /**
     * These fields are package-visible so the generated binding in the same package can assign
     * them.
     */
    @BindView(R.id.question_bar_question)
    TextView questionText;

    @BindView(R.id.question_bar_affirmative)
    ImageButton affirmativeButton;

    @BindView(R.id.question_bar_negative)
    ImageButton negativeButton;

    public QuestionBar(@NonNull Context context) {
        super(context);
        init(null);
    }

    public QuestionBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public QuestionBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public QuestionBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Inflation has to come before binding, because binding looks the child views up by id inside
     * this view.
     */
    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.question_bar_widget, this);
        ButterKnife.bind(this);
    }
}
