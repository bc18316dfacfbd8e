/*
 * Displays one offer row: the offering user's avatar and name, plus a price button whose tint and
 * icon show whether the offer was accepted. Callers format the price through setOfferPrice and
 * switch the accepted look with setOfferAccepted. The other setters pass layout tweaks straight to
 * the price button.
 */
package com.valdato.snuppsdroid.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.util.CurrencyUtil;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.widget.SuperImageView;

import java.math.BigDecimal;

public class OfferViewHolder extends RecyclerView.ViewHolder {
    @LayoutRes
    public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.layout_offer;

    @BindView(R.id.offer_price)
    TitledImageButton offerPrice;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.image_view)
    SuperImageView imageView;

    public OfferViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setOfferPrice(String currencyCode, @NonNull BigDecimal price) {
        // The formatter is chosen by currencyCode, so the same BigDecimal can render differently
        // for each currency.
        this.offerPrice.setTitle(CurrencyUtil.getCurrencyFormatter(currencyCode).format(price));
    }

    public void setOfferAccepted(Context context, boolean accepted) {
        // Accepted offers get the colorTint tint and show the conversation icon 4dp from the
        // title. Other offers get colorSale with the icon gone and no gap, so a recycled row never
        // keeps the other state.
        offerPrice.setBackgroundTint(ContextCompat.getColorStateList(context, accepted ? R.color.colorTint : R.color.colorSale));
        if (accepted) {
            offerPrice.setIconView(R.drawable.icon_item_offerslist_conversation);
            offerPrice.setIconTitleSpace(DisplayUtil.dpToPx(context, 4));
            offerPrice.setIconVisibility(View.VISIBLE);
        } else {
            offerPrice.setIconTitleSpace(DisplayUtil.dpToPx(context, 0));
            offerPrice.setIconVisibility(View.GONE);
        }
        // Redraws the button so the new tint and icon take effect.
        offerPrice.refreshDrawableState();
    }

    public void setUserProfile(User user) {
        imageView.setModel(user.getAvatar());
        username.setText(user.getDisplayName());
    }

    public void setOnClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }

    public void setOfferAmountEllipsize(TextUtils.TruncateAt ellipsize) {
        offerPrice.setTitleEllipsize(ellipsize);
    }

    public void setTitleMaxWidth(int maxWidthPx) {
        offerPrice.setTitleMaxWidth(maxWidthPx);
    }

}
