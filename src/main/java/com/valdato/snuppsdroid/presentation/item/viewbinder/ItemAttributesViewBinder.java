/*
 * Binds an Item's attributes into an expandable list view. Each bind reads the description and
 * groups the non-blank attributes under headers in a fixed order: public, private, value,
 * warranty, notes. It then decides whether the public header shows and pushes the listeners and
 * expansion state held in fields into the holder. The setters only change fields, so they take
 * effect at the next bindViewHolder.
 */
package com.valdato.snuppsdroid.presentation.item.viewbinder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.data.UsernameLookupListener;
import com.valdato.snuppsdroid.listener.HashtagClickListener;
import com.valdato.snuppsdroid.listener.MentionClickListener;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.ItemAttribute;
import com.valdato.snuppsdroid.util.LongUtil;
import com.valdato.snuppsdroid.util.MapUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ItemAttributesViewBinder extends ModelDataBinder<Item, ItemAttributesViewHolder>
{
    private ViewHolderClickListener<ItemAttributesViewBinder> expanderClickListener;
    @NonNull private final  UsernameLookupListener usernameLookupListener;
    private HashtagClickListener hashTagClickListener;
    private MentionClickListener mentionClickListener;
    /**
     * Expansion state lives in the binder and is copied into each holder when it is created and
     * again on every bind.
     */
    private boolean isExpanded;
    private boolean showPublicHeader;

    public ItemAttributesViewBinder(Item item, @NonNull UsernameLookupListener usernameLookupListener)
    {
        super(item);
        this.usernameLookupListener = usernameLookupListener;
    }

    @Override
    public ItemAttributesViewHolder newViewHolder(View view)
    {
        return new ItemAttributesViewHolder(view, isExpanded);
    }

    /**
     * Only matters when the item has a description; see the header rule in bindViewHolder.
     */
    public void setShowPublicHeader(boolean show)
    {
        this.showPublicHeader = show;
    }

    @Override
    public void bindViewHolder(ItemAttributesViewHolder holder)
    {
        // The description is read straight from the raw attribute map and shown apart from the
        // groups, since DESCRIPTION belongs to none of them.
        final String description = getModel().getAttributes().get(ItemAttribute.DESCRIPTION.getName());
        final LinkedHashMap<ItemAttributeHeader, List<ItemAttribute>> attributes =
                getSortedAttributes(model);

        final boolean hasDescription = !StringUtil.isNullOrWhitespace(description);
        final boolean hasPublicHeader = attributes.containsKey(ItemAttributeHeader.PUBLIC_HEADER);
        // Shows the header when a description exists and the caller asked for it, or when there is
        // no description but PUBLIC_HEADER is in the map. For example, a blank description with
        // public attributes shows it whatever showPublicHeader says, while a description with
        // showPublicHeader false hides it.
        holder.showPublicHeader((showPublicHeader && hasDescription) || (!hasDescription && hasPublicHeader));

        holder.setDescription(description);
        holder.setUsernameLookupListener(usernameLookupListener);
        holder.setHashTagClickListener(hashTagClickListener);
        holder.setMentionClickListener(mentionClickListener);
        holder.setAttributes(attributes);
        // The lambda passes this binder along with the clicked view; when no listener is set, null
        // is handed to the holder.
        View.OnClickListener listener = null;
        if (expanderClickListener != null)
        {
            listener = (v) -> expanderClickListener.onClick(v, ItemAttributesViewBinder.this);
        }

        holder.setOnExpanderClickListener(listener);
        holder.setExpanded(isExpanded, false);
    }

    public void setOnExpanderClickListener(ViewHolderClickListener<ItemAttributesViewBinder> listener)
    {
        this.expanderClickListener = listener;
    }

    public void setExpanded(boolean expanded)
    {
        isExpanded = expanded;
    }

    public void setHashTagClickListener(@Nullable HashtagClickListener hashTagClickListener)
    {
        this.hashTagClickListener = hashTagClickListener;
    }

    public void setMentionClickListener(@Nullable MentionClickListener mentionClickListener)
    {
        this.mentionClickListener = mentionClickListener;
    }

    @Override
    public int getLayoutRes()
    {
        return R.layout.item_attributes_layout;
    }

    /**
     * The LinkedHashMap's insertion order is the display order of the sections.
     * MapUtil.putIfExists decides from each group's list whether that header key is added.
     */
    private LinkedHashMap<ItemAttributeHeader, List<ItemAttribute>> getSortedAttributes(@NonNull Item item)
    {
        final LinkedHashMap<ItemAttributeHeader, List<ItemAttribute>> attributes = new LinkedHashMap<>();
        final Map<String, String> itemAttributes = item.getAttributes();
        MapUtil.putIfExists(attributes, ItemAttributeHeader.PUBLIC_HEADER, getPublicAttributes(item));
        MapUtil.putIfExists(attributes, ItemAttributeHeader.PRIVATE_HEADER, getAttributes(itemAttributes,
                ItemAttribute.SERIAL_NUMBER,
                ItemAttribute.QUANTITY,
                ItemAttribute.LOCATION));
        MapUtil.putIfExists(attributes, ItemAttributeHeader.VALUE_HEADER, getAttributes(itemAttributes,
                ItemAttribute.PURCHASE_PRICE,
                ItemAttribute.DATE_OF_PURCHASE,
                ItemAttribute.CURRENT_VALUE));
        MapUtil.putIfExists(attributes, ItemAttributeHeader.WARRANTY_HEADER, getAttributes(itemAttributes,
                ItemAttribute.WARRANTY_NUMBER,
                ItemAttribute.WARRANTY_EXPIRES));
        MapUtil.putIfExists(attributes, ItemAttributeHeader.NOTE_HEADER, getAttributes(itemAttributes,
                ItemAttribute.NOTES));
        return attributes;
    }

    /**
     * Keeps the requested keys in argument order and skips any that are absent or whose value is
     * null or whitespace. Each kept key is paired with its value through withValue. For example,
     * PURCHASE_PRICE and DATE_OF_PURCHASE with only a blank purchase price present yield an empty
     * list.
     */
    private static List<ItemAttribute> getAttributes(Map<String, String> attributes, ItemAttribute... attributeKeys)
    {
        final List<ItemAttribute> result = new ArrayList<>();
        for(final ItemAttribute attributeKey: attributeKeys)
        {
            if (attributes.containsKey(attributeKey.getName()))
            {
                final String value = attributes.get(attributeKey.getName());
                if (!StringUtil.isNullOrWhitespace(value))
                {
                    result.add(attributeKey.withValue(value));
                }
            }
        }

        return result;
    }

    private static List<ItemAttribute> getPublicAttributes(Item item)
    {
        final Map<String, String> attributes = item.getAttributes();
        final List<ItemAttribute> publicAttributes = getAttributes(attributes,
                ItemAttribute.MANUFACTURER,
                ItemAttribute.MODEL,
                ItemAttribute.CREATOR,
                ItemAttribute.YEAR_MADE,
                ItemAttribute.PURCHASED_FROM);

        // A null rating counts as 0, and only a positive rating is listed. It is inserted at index
        // 0 so it leads the public group ahead of MANUFACTURER and the rest.
        final Long rating = LongUtil.getValueOrDefault(item.getRating(), 0l);
        if (rating > 0l)
        {
            publicAttributes.add(0, ItemAttribute.RATING.withValue(rating));
        }

        return publicAttributes;
    }
}
