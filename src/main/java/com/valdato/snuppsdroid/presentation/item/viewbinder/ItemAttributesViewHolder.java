/*
 * A RecyclerView view holder that shows an item's description and rebuilds a panel of attribute
 * rows, which the Expander widget collapses and expands. setAttributes clears the panel and adds
 * views in code, one after another. Each new view is constrained to the id of the view added
 * before it (the anchor), and an anchor of 0 means the top of the parent. Public attributes come
 * first, then a "private details" header and hint, then one titled section for each remaining
 * header. setUsernameLookupListener must be called before setAttributes, and setDescription should
 * be called before it too, because the expander's captions depend on whether the description is
 * visible.
 */
package com.valdato.snuppsdroid.presentation.item.viewbinder;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.StringUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.data.UsernameLookupListener;
import com.valdato.snuppsdroid.infrastructure.Contracts;
import com.valdato.snuppsdroid.listener.HashtagClickListener;
import com.valdato.snuppsdroid.listener.MentionClickListener;
import com.valdato.snuppsdroid.model.ItemAttribute;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.presentation.model.ItemAttributeUtil;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.SpannableUtil;
import com.valdato.snuppsdroid.widget.Expander;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.valdato.snuppsdroid.presentation.extension.StringUtil.substringUntil;

/**
 * View holder for an item's description and its public and private attribute details.
 */

final class ItemAttributesViewHolder extends RecyclerView.ViewHolder {

    /**
     * Layout expected to contain every view id bound below.
     */
    @LayoutRes public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.item_attributes_layout;

    /**
     * Filled from itemView by id during the bind call in the constructor, and null until then.
     */
    @BindView(R.id.description) TextView descriptionTextView;
    @BindView(R.id.public_header) TextView publicHeaderTextView;
    @BindView(R.id.expander) Expander expander;
    @BindView(R.id.attribs) ViewGroup attributesPanel;
    @BindView(R.id.top_separator) View topSeparatorView;
    @BindView(R.id.bottom_separator) View bottomSeparatorView;

    /**
     * These three listeners are passed into SpannableUtil.linkify for linkified attribute values;
     * only usernameLookupListener is enforced, by setAttributes.
     */
    private MentionClickListener mentionClickListener;
    private HashtagClickListener hashTagClickListener;
    private UsernameLookupListener usernameLookupListener;

    public ItemAttributesViewHolder(@NonNull View itemView, boolean expanded) {

        // The bind call must run before the expander is used, because the bound fields are null
        // until it does; the initial state is applied without animation.
        super(itemView);
        ButterKnife.bind(this, itemView);

        expander.setContainerView(attributesPanel);
        expander.setExpanded(expanded, false);
    }

    public void setDescription(String description) {
        // An empty or blank description hides the text view and shows the top separator instead,
        // so exactly one of the two is visible; clearing the text stops a reused holder from
        // keeping old content.
        if (StringUtil.isNullOrWhitespace(description)){
            descriptionTextView.setVisibility(View.GONE);
            topSeparatorView.setVisibility(View.VISIBLE);
            descriptionTextView.setText("");
        }
        else {
            descriptionTextView.setVisibility(View.VISIBLE);
            topSeparatorView.setVisibility(View.GONE);
            // The description passes through substringUntil with a limit of 2000 before display.
            descriptionTextView.setText(substringUntil(description, 2000));
        }
    }

    public void setExpanded(boolean expanded, boolean animated) {
        expander.setExpanded(expanded, animated);
    }

    /**
     * Rebuilds the dynamic rows from scratch on every call; a null or empty map leaves the
     * expander and bottom separator hidden and adds no rows.
     */
    public void setAttributes(@Nullable LinkedHashMap<ItemAttributeHeader, List<ItemAttribute>> attributesByHeader) {

        Contracts.ensureNonNull(usernameLookupListener, "usernameLookupListener is required.");

        // The holder is reused across items, so without this the new rows would pile up under the
        // old ones.
        attributesPanel.removeAllViews();

        // Both are hidden first, so the early return below leaves them hidden; they are shown
        // again only after the rows have been built.
        expander.setVisibility(View.GONE);
        bottomSeparatorView.setVisibility(View.GONE);

        if (attributesByHeader == null || attributesByHeader.size() == 0) {
            return;
        }

        View dynamicView;
        Context context = itemView.getContext();
        // A PUBLIC_HEADER key mapped to null counts as absent here.
        boolean hasPublicAttributes = attributesByHeader.get(ItemAttributeHeader.PUBLIC_HEADER) != null;
        // Private sections are built unless the public entry is the only one in the map.
        boolean hasPrivateAttributes = true;
        // 0 means no view has been added yet, so the header and label builders pin their first
        // view to the parent top.
        int anchorId = 0;

        if (hasPublicAttributes) {
            anchorId = addAttributeToView(context, anchorId, attributesByHeader.get(ItemAttributeHeader.PUBLIC_HEADER));

            // Don't append the separator if we don't have other fields after the public header
            if (attributesByHeader.size() != 1) {
                anchorId = addView(attributesPanel, createHorizontalSeparator(context, anchorId));
            } else {
                hasPrivateAttributes = false;
            }
        }

        if (hasPrivateAttributes) {
            dynamicView = createHeaderView(context, R.string.title_private_details, anchorId);
            anchorId = addView(attributesPanel, dynamicView);

            dynamicView = createHeaderHintView(context, R.string.item_attribute_private_details_subtitle, anchorId);
            anchorId = addView(attributesPanel, dynamicView);

            // Converted to an array for index access; the loop skips index 0 when public
            // attributes exist, so PUBLIC_HEADER must be first in the map's insertion order.
            Object[] entries = attributesByHeader.entrySet().toArray();

            // Start by looping over the headers with private items only
            for (int i = hasPublicAttributes ? 1 : 0; i < entries.length; i++) {

                //noinspection unchecked
                Map.Entry<ItemAttributeHeader, List<ItemAttribute>> entry =
                        (Map.Entry<ItemAttributeHeader, List<ItemAttribute>>) entries[i];

                ItemAttributeHeader header = entry.getKey();

                // Start from second section.
                if (i > (hasPublicAttributes ? 1 : 0)) {
                    anchorId = addView(attributesPanel, createHorizontalSeparator(context, anchorId));
                }

                dynamicView = createSubHeaderView(context, header.getTextResourceId(), anchorId);
                anchorId = addView(attributesPanel, dynamicView);

                List<ItemAttribute> attributes = entry.getValue();

                // Note section doesn't have attribute titles.
                if (header.equals(ItemAttributeHeader.NOTE_HEADER)) {
                    anchorId = addAttributeWithoutTitleToView(context, anchorId, attributes);
                } else {
                    anchorId = addAttributeToView(context, anchorId, attributes);
                }
            }
        }

        bottomSeparatorView.setVisibility(View.VISIBLE);
        // The expander captions are chosen only after the rows exist and the description state is
        // known.
        updateExpanderLayout(hasPublicAttributes, hasPrivateAttributes);
    }

    /**
     * Required by setAttributes, which fails its contract check if this was never called.
     */
    public void setUsernameLookupListener(@NonNull UsernameLookupListener usernameLookupListener) {
        this.usernameLookupListener = usernameLookupListener;
    }

    public void setHashTagClickListener(@Nullable HashtagClickListener listener) {
        hashTagClickListener = listener;
    }

    public void setMentionClickListener(@Nullable MentionClickListener listener) {
        mentionClickListener = listener;
    }

    public void setOnExpanderClickListener(@Nullable View.OnClickListener listener) {
        expander.setOnClickListener(listener);
    }

    public void showPublicHeader(boolean show) {
        publicHeaderTextView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private boolean hasDescription() {
        // Reads the visibility that setDescription set, so it reflects the last description passed
        // in.
        return descriptionTextView.getVisibility() == View.VISIBLE;
    }

    /**
     * With a description, the captions offer more or less details; without one, they offer all
     * details or hide them.
     */
    private void updateExpanderLayout(boolean hasPublicAttributes, boolean hasPrivateAttributes) {
        if (!hasPublicAttributes && !hasPrivateAttributes) {
            expander.setVisibility(View.GONE);
        } else {
            expander.setVisibility(View.VISIBLE);

            if (hasDescription()) {
                expander.setCollapsedText(R.string.action_see_more_details);
                expander.setExpandedText(R.string.action_see_less_details);
            } else {
                expander.setCollapsedText(R.string.action_see_all_details);
                expander.setExpandedText(R.string.action_hide_all_details);
            }
        }
    }

    @NonNull
    private static View createHorizontalSeparator(@NonNull Context context, int anchorId) {

        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, DisplayUtil.dpToPx(context, 1));
        lp.topToBottom = anchorId;
        lp.startToStart = ConstraintSet.PARENT_ID;
        lp.endToEnd = ConstraintSet.PARENT_ID;
        lp.topMargin = DisplayUtil.dpToPx(context, 15);

        final View separatorView = new View(context);
        // A generated id lets later views use this separator as their anchor.
        separatorView.setId(View.generateViewId());
        separatorView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorSeparator));
        separatorView.setLayoutParams(lp);

        return separatorView;
    }

    @NonNull
    private static TextView createSubHeaderView(@NonNull Context context, int nameId, int anchorId) {

        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, DisplayUtil.dpToPx(context, 48));
        lp.topToBottom = anchorId;
        lp.startToStart = ConstraintSet.PARENT_ID;
        lp.endToEnd = ConstraintSet.PARENT_ID;
        lp.topMargin = DisplayUtil.dpToPx(context, 12);

        return createTextView(context, R.style.FontTitle3_Emphasized, R.color.colorHeading, Math.abs(nameId), lp);
    }

    @NonNull
    private static TextView createHeaderHintView(@NonNull Context context, @StringRes int stringResourceId, int anchorId) {

        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topToBottom = anchorId;
        lp.startToStart = ConstraintSet.PARENT_ID;
        lp.endToEnd = ConstraintSet.PARENT_ID;

        return createTextView(context, R.style.FontFootnote, R.color.colorSubtitle, stringResourceId, lp);
    }

    @NonNull
    private static TextView createHeaderView(@NonNull Context context, @StringRes int stringResourceId, int anchorId) {
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.startToStart = ConstraintSet.PARENT_ID;
        lp.endToEnd = ConstraintSet.PARENT_ID;
        if (anchorId == 0){
            lp.topToTop = ConstraintSet.PARENT_ID;
        }else {
            lp.topMargin = DisplayUtil.dpToPx(context, 22);
            lp.topToBottom = anchorId;
        }

        return createTextView(context, R.style.FontTitle2_Emphasized, R.color.colorTitle, stringResourceId, lp);
    }

    @NonNull
    private static TextView createTextView(@NonNull Context context,
                                           @StyleRes int styleResourceId,
                                           @ColorRes int colorResourceId,
                                           @StringRes int stringResourceId,
                                           ConstraintLayout.LayoutParams lp) {
        String text = context.getResources().getString(stringResourceId);
        return createTextView(context, styleResourceId, colorResourceId, text, lp);
    }

    @NonNull
    private static TextView createTextView(@NonNull Context context,
                                           @StyleRes int styleResourceId,
                                           @ColorRes int colorResourceId,
                                           CharSequence text,
                                           ConstraintLayout.LayoutParams lp ){
        TextView textView = new TextView(context);
        textView.setId(View.generateViewId());
        textView.setLayoutParams(lp);
        TextViewCompat.setTextAppearance(textView, styleResourceId);
        textView.setTextColor(ContextCompat.getColor(context, colorResourceId));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(text);

        return textView;
    }

    /**
     * Builds one row per attribute and returns the last label's id, or the incoming anchor if the
     * list is empty. Example: with anchor 0 and two attributes, label 1 is pinned to the parent
     * top and value 1 sits to its right; label 2 goes under label 1, and label 2's id is returned.
     */
    private int addAttributeToView(@NonNull Context context, int anchorId, @NonNull List<ItemAttribute> attributes) {
        for (ItemAttribute attribute : attributes) {

            TextView labelView = createAttributeLabel(context, attribute, anchorId);
            anchorId = addView(attributesPanel, labelView);

            // The value is aligned to its label, so the label stays the anchor for the next row
            View dynamicView = createValueView(context, attribute, anchorId, false);
            addView(attributesPanel, dynamicView);
        }
        return anchorId;
    }

    /**
     * Each value is placed below the previous one and becomes the next anchor, so untitled values
     * stack vertically.
     */
    private int addAttributeWithoutTitleToView(@NonNull Context context, int anchorId, @NonNull List<ItemAttribute> attributes) {
        for (ItemAttribute attribute : attributes) {
            View dynamicView = createValueView(context, attribute, anchorId, true);
            anchorId = addView(attributesPanel, dynamicView);
        }
        return anchorId;
    }

    /**
     * Returns the id of the added view so callers can chain the next constraint to it.
     */
    private static int addView(@NonNull ViewGroup viewGroup, @NonNull View view) {
        viewGroup.addView(view);
        return view.getId();
    }

    @NonNull
    private RatingBar createValueRatingBar(@NonNull Context context, Long value, int anchorId) {

        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DisplayUtil.dpToPx(context, 18));
        lp.topToTop = anchorId;
        lp.bottomToBottom = anchorId;
        lp.startToEnd = anchorId;

        // Inflated with no root, so the layout params are set by hand below.
        View v = LayoutInflater.from(context).inflate(R.layout.item_details_rating_bar_layout, null);
        final AppCompatRatingBar ratingBar = (AppCompatRatingBar) v;
        ratingBar.setId(View.generateViewId());
        ratingBar.setLayoutParams(lp);
        // The Long is unboxed and widened to float; a null value would throw here.
        ratingBar.setRating(value);
        // Indicator mode makes the bar display-only.
        ratingBar.setIsIndicator(true);
        return ratingBar;
    }

    @NonNull
    private static TextView createValueTextView(@NonNull Context context, CharSequence text, int anchorId, boolean multiline) {

        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, 0);
        if (multiline) {
            lp.topToBottom = anchorId;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.startToStart = anchorId;
            lp.endToEnd = ConstraintSet.PARENT_ID;
        } else {
            lp.topToTop = anchorId;
            lp.bottomToBottom = anchorId;
            lp.startToEnd = anchorId;
            lp.endToEnd = ConstraintSet.PARENT_ID;
        }

        return createTextView(context, R.style.FontBody, R.color.colorTitle, text, lp );
    }

    /**
     * Chooses the value view by attribute type; rating values must be Longs, and the default case
     * calls toString on the value.
     */
    private View createValueView(@NonNull Context context, @NonNull ItemAttribute attribute, int anchorId, boolean multiline) {
        switch (attribute.getType()) {
            case ATTRIBUTE_CURRENCY:
                CharSequence price = ItemAttributeUtil.getValueAsCurrency(attribute);
                return createValueTextView(context, price, anchorId, multiline);
            case ATTRIBUTE_DATE:
                CharSequence formattedDate = ItemAttributeUtil.getValueAsFormattedDate(context, attribute);
                return createValueTextView(context, formattedDate, anchorId, multiline);
            case ATTRIBUTE_RATING:
                return createValueRatingBar(context, (Long) attribute.getValue(), anchorId);
            default:
                String value = attribute.getValue().toString();
                // Only these four attributes, compared by identity, get a linkified value; all
                // others get plain text.
                if (attribute == ItemAttribute.MODEL ||
                        attribute == ItemAttribute.PURCHASED_FROM ||
                        attribute == ItemAttribute.MANUFACTURER ||
                        attribute == ItemAttribute.CREATOR)
                    return createLinkifyTextView(context, value, anchorId, multiline);
                else
                    return createValueTextView(context, value, anchorId, multiline);
        }
    }

    @NonNull
    private TextView createLinkifyTextView(@NonNull Context context, String text, int anchorId, boolean multiline) {
        TextView valueView;

        // The link colour comes from colorTint and the URL display length from the shared config;
        // the three stored listeners handle username lookup, hashtag clicks and mention clicks.
        valueView = createValueTextView(context, SpannableUtil.linkify(
                text,
                ContextCompat.getColor(context, R.color.colorTint),
                true,
                false,
                false,
                ModelObject.config.maxSizeOfUrlShownInLinks(),
                usernameLookupListener,
                hashTagClickListener,
                mentionClickListener),
                anchorId,
                multiline);
        // Without a link movement method, the clickable spans in the text would not respond to
        // taps.
        valueView.setMovementMethod(LinkMovementMethod.getInstance());

        return valueView;
    }

    @NonNull
    private static TextView createAttributeLabel(@NonNull Context context, @NonNull ItemAttribute attribute, int anchorId) {

        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(DisplayUtil.dpToPx(context, 140), DisplayUtil.dpToPx(context, 44));
        lp.startToStart = ConstraintSet.PARENT_ID;
        if (anchorId == 0){
            lp.topToTop = ConstraintSet.PARENT_ID;
        }else {
            lp.topToBottom = anchorId;
        }

        return createTextView(context, R.style.FontBody_Emphasized, R.color.colorTitle, attribute.getDisplayName(), lp);
    }
}
