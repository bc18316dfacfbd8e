/*
 * Pairs a Snuppdate model with a row holder made by newViewHolder; the holder binds its views with
 * ButterKnife as soon as it is constructed.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.model.Snuppdate;

public abstract class SnuppdateWithTitleViewBinder
    extends ModelDataBinder<Snuppdate, SnuppdateWithTitleViewBinder.SnuppdateWithTitleViewHolder> {

  public SnuppdateWithTitleViewBinder(Snuppdate model) {
    super(model);
  }

  @Override
  public SnuppdateWithTitleViewHolder newViewHolder(View itemView) {
    return new SnuppdateWithTitleViewHolder(itemView);
  }

  /**
   * Writes nothing to the holder, so the row shows its layout as inflated.
   */
  @Override
  public void bindViewHolder(SnuppdateWithTitleViewHolder holder) {

  }

  /**
   * This is a non-static inner class, so each holder keeps a reference to the binder that created
   * it.
   */
  public class SnuppdateWithTitleViewHolder extends RecyclerView.ViewHolder {
    public SnuppdateWithTitleViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
