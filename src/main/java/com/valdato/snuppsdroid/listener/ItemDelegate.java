/*
 * Combines the social counter, social topic, rating and image long-click contracts, and adds
 * hashtag clicks.
 */
package com.valdato.snuppsdroid.listener;

public abstract interface ItemDelegate extends SocialCounterClickListener, SocialTopicAdapterDelegate, ItemRatingDelegate, OnImageLongClickListener {
    public abstract void onHashtagClick(String hashtag);
}
