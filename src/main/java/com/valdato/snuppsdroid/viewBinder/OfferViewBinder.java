/*
 * Binds an Offer to an offer row: the accepted state, the price, the offerer's profile and an
 * optional click callback that receives this binder.
 */
package com.valdato.snuppsdroid.viewBinder;

import android.text.TextUtils;
import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.model.Offer;
import com.valdato.snuppsdroid.model.ShopListingOfferStatus;
import com.valdato.snuppsdroid.viewholder.OfferViewHolder;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

public class OfferViewBinder extends ModelDataBinder<Offer, OfferViewHolder> {

  private ViewHolderClickListener<OfferViewBinder> clickListener;

  public OfferViewBinder(Offer offer) {
    super(offer);
  }

  @Override
  public OfferViewHolder newViewHolder(View view) {
    return new OfferViewHolder(view);
  }

  @Override
  public void bindViewHolder(OfferViewHolder holder) {
    // Only the ACCEPTED status counts as accepted; every other status is passed as false.
    holder.setOfferAccepted(holder.itemView.getContext(), (getModel().getOfferStatus() == ShopListingOfferStatus.ACCEPTED));
    holder.setOfferPrice(getModel().getCurrencyCode(), getModel().getAmount());
    holder.setUserProfile(getModel().getOfferer());
    // A null listener is passed when none is set, so a reused holder drops any earlier callback.
    holder.setOnClickListener(clickListener == null ? null : view -> clickListener.onClick(view, this));
    // Long offer amounts are cut at the end, and the title gets the fixed maximum width 76 on
    // every bind.
    holder.setOfferAmountEllipsize(TextUtils.TruncateAt.END);
    holder.setTitleMaxWidth(76);
  }

  @Override
  public int getLayoutRes() {
    return R.layout.layout_offer;
  }

  public void setOnClickListener(ViewHolderClickListener<OfferViewBinder> clickListener) {
    this.clickListener = clickListener;
  }

}
