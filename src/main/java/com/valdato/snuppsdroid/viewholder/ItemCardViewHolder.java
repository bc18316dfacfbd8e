/*
 * Holds the views of an item card and exposes setters that fill them from an Item and from plain
 * values. Text setters hide their view when the input is null or blank. The subtitle setter also
 * resizes the title container. Price values go through formatValue, which parses them for the
 * item's currency and styles the part after the line break. Wow and comment counts become empty
 * titles at zero. Their buttons are shown only while a click listener is set.
 */
package com.valdato.snuppsdroid.viewholder;

import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.transitions.ImageLauncherAnimationStrategy;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.util.CurrencyUtil;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.ShopPriceBeanView;
import com.valdato.snuppsdroid.widget.SuperImageView;
import com.valdato.snuppsdroid.widget.WowButton;

public final class ItemCardViewHolder extends RecyclerView.ViewHolder {

    /**
     * Any view passed to the constructor must come from this layout, because the ButterKnife
     * bindings below look up its ids.
     */
    @LayoutRes
    public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.item_card_layout;

    @BindView(R.id.price_tag)
    ShopPriceBeanView priceTagView;
    @BindView(R.id.item_image_view)
    SuperImageView itemImageView;
    @BindView(R.id.title_container)
    ViewGroup titleContainer;
    @BindView(R.id.item_value_container)
    ViewGroup itemValueContainer;
    @BindView(R.id.title)
    TextView titleTextView;
    @BindView(R.id.subtitle)
    TextView subtitleTextView;
    @BindView(R.id.title_paid)
    TextView paidValueTextView;
    @BindView(R.id.title_estimated)
    TextView estimatedValueTextView;
    @BindView(R.id.wows_button)
    WowButton wowButton;
    @BindView(R.id.comments_button)
    TitledImageButton commentsButton;


    public ItemCardViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The image shows the item's default view.
     */
    public final void setItemImage(@NonNull Item item) {
        itemImageView.setModel(item.getDefaultItemView().getView());

        // Transition names exist only from Lollipop on. The name is derived from item.toString(),
        // so two items with the same string form would share one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            itemImageView.setTransitionName(ImageLauncherAnimationStrategy.createImageTransitionName(item.toString()));
        }
    }

    public final void setPriceTag(@NonNull Item item) {
        priceTagView.setModel(item);
    }

    /**
     * The text is assigned even when it is blank, then the view is hidden. A recycled card
     * therefore never shows stale text.
     */
    public final void setTitle(CharSequence title) {
        titleTextView.setText(title);
        titleTextView.setVisibility(StringUtil.isNullOrWhitespace(title) ? View.GONE : View.VISIBLE);
    }

    /**
     * With a subtitle, the title container is fixed at 45dp converted to pixels for the current
     * screen. Without one, it wraps the title alone and the subtitle is hidden.
     */
    public final void setSubtitle(CharSequence subtitle) {
        subtitleTextView.setText(subtitle);

        if (StringUtil.isNullOrWhitespace(subtitle)) {
            // If subtitle is empty, set title height to wrap content instead of 45dp
            setLayoutHeight(titleContainer, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            subtitleTextView.setVisibility(View.GONE);
        }
        else {
            setLayoutHeight(titleContainer, DisplayUtil.dpToPx(itemView.getContext(), 45));
            subtitleTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null or blank value hides the view and returns early without changing its text. Otherwise
     * the value is shown with the purchase price format and the given currency.
     */
    public final void setPaidValue(@Nullable String value, @NonNull String currencyCode) {
        if (StringUtil.isNullOrWhitespace(value)) {
            paidValueTextView.setVisibility(View.GONE);
            return;
        }

        paidValueTextView.setText(formatValue(itemView.getContext(), R.string.shelf_purchase_price_title, value, currencyCode));
        paidValueTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Same rule as the paid value, but with the current value format string.
     */
    public final void setEstimatedValue(@Nullable String value, @NonNull String currencyCode) {
        if (StringUtil.isNullOrWhitespace(value)) {
            estimatedValueTextView.setVisibility(View.GONE);
            return;
        }

        estimatedValueTextView.setText(formatValue(itemView.getContext(), R.string.shelf_current_value, value, currencyCode));
        estimatedValueTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Null and 0 both produce an empty title instead of "0", so the button shows no count. Other
     * values are formatted by StringUtil.getNumbers.
     */
    public final void setWowCount(Long wowCount) {
        String wowText;

        if (wowCount == null || wowCount == 0) {
            wowText = "";
        }
        else {
            wowText = StringUtil.getNumbers(itemView.getResources(), wowCount);
        }

        wowButton.setTitle(wowText);
    }

    public final void setWowed(boolean wowed) {
        wowButton.setWowed(wowed);
    }

    /**
     * Follows the same zero-as-empty rule as the wow count.
     */
    public final void setCommentsCount(Long commentsCount) {
        String commentText;

        if (commentsCount == null || commentsCount == 0) {
            commentText = "";
        }
        else {
            commentText = StringUtil.getNumbers(itemView.getResources(), commentsCount);
        }

        commentsButton.setTitle(commentText);
    }

    /**
     * A resource id of 0 means no subtitle. It becomes null, so the CharSequence overload hides
     * the subtitle and wraps the title container.
     */
    public final void setSubtitle(@StringRes int subtitle) {
        CharSequence subtitleText = subtitle != 0
                ? itemView.getContext().getResources().getText(subtitle)
                : null;

        setSubtitle(subtitleText);
    }

    public final void setOnClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }

    public final void setOnLongClickListener(View.OnLongClickListener listener) {
        itemView.setOnLongClickListener(listener);
    }

    /**
     * A null listener both detaches the click handler and hides the button, so callers control
     * visibility through this call.
     */
    public final void setOnWowButtonClickListener(View.OnClickListener listener) {
        wowButton.setOnClickListener(listener);
        wowButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Like the wow button, a null listener hides the comments button.
     */
    public final void setOnCommentsButtonClickListener(View.OnClickListener listener) {
        commentsButton.setOnClickListener(listener);
        commentsButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
    }

    /**
     * The container must sit inside a ConstraintLayout, or the cast throws ClassCastException.
     * Setting the params back on the view makes it lay out again with the new height.
     */
    private void setLayoutHeight(ViewGroup container, int height) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) container.getLayoutParams();
        layoutParams.height = height;
        container.setLayoutParams(layoutParams);
    }

    /**
     * The value is parsed for the currency, composed without a currency code, and inserted into
     * the format string, which must contain '\n'. Both spans run from the newline's index to the
     * end. With a composed string of 8 characters and a line break at index 4, they cover indices
     * 4 to 8. Without a line break, indexOf gives -1 and setSpan rejects the negative start.
     */
    private @NonNull
    CharSequence formatValue(@NonNull Context context, @StringRes int formatId, @NonNull String value, @NonNull String currencyCode) {
        CurrencyUtil currency = new CurrencyUtil(currencyCode);
        String approximateComposed = context.getString(formatId, currency.composeValueNoCode(CurrencyUtil.parse(value, currencyCode)));

        SpannableString composed = new SpannableString(approximateComposed);
        // The value part after the line break gets the emphasized style
        int newlineIndex = approximateComposed.indexOf('\n');

        int composedLength = approximateComposed.length();
        composed.setSpan(new TextAppearanceSpan(context, R.style.FontTitle3_Emphasized), newlineIndex, composedLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        composed.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTitleSecondary)), newlineIndex, composedLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return composed;
    }
}
