/*
 * Generated ButterKnife binding for QuestionBar. The constructor looks up the question text and
 * both buttons by id and stores them in the target's fields. unbind nulls those fields and may be
 * called only once.
 */
package com.valdato.snuppsdroid.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class QuestionBar_ViewBinding implements Unbinder {
  private QuestionBar target;

  @UiThread
  public QuestionBar_ViewBinding(QuestionBar target) {
    this(target, target);
  }

  @UiThread
  public QuestionBar_ViewBinding(QuestionBar target, View source) {
    this.target = target;

    // A required lookup: it throws if the id is missing or if the view has the wrong type, rather
    // than leaving the field null.
    target.questionText = Utils.findRequiredViewAsType(source, R.id.question_bar_question, "field 'questionText'", TextView.class);
    target.affirmativeButton = Utils.findRequiredViewAsType(source, R.id.question_bar_affirmative, "field 'affirmativeButton'", ImageButton.class);
    target.negativeButton = Utils.findRequiredViewAsType(source, R.id.question_bar_negative, "field 'negativeButton'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionBar target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionText = null;
    target.affirmativeButton = null;
    target.negativeButton = null;
  }
}
