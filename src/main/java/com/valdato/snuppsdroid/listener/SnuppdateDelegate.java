/*
 * Bundles seven listener contracts and adds a hashtag click callback that takes the tag text.
 */
package com.valdato.snuppsdroid.listener;

public abstract interface SnuppdateDelegate extends ItemTagCarouselClickListener, ItemsCarouselItemClickListener, OnImageLongClickListener, SnuppdateTagClickListener, UserTagCarouselClickListener, SocialCounterClickListener, SocialTopicAdapterDelegate {

    public abstract void onHashtagClick(String text);
}
