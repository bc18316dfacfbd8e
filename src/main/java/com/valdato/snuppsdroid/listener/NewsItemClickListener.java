/*
 * Aggregate click contract that inherits shelf-item, hashtag, mention, group-card and
 * social-counter callbacks. It adds navigation by ids and urls to users, items, shelves and
 * snuppdates, including their recommendation, shelf and listing contexts, plus comment, share and
 * shelf-items clicks.
 */
package com.valdato.snuppsdroid.listener;

import android.view.View;

import com.valdato.snuppsdroid.adapter.ItemCarouselRecyclerAdapter;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.Shelf;

public abstract interface NewsItemClickListener extends ItemCarouselRecyclerAdapter.OnShelfItemClickListener, HashtagClickListener, MentionClickListener, OnGroupCardClickListener, SocialCounterClickListener {
    void onUserClick(String userId);

    void onItemClick(String itemId, String imageUrl);

    void onItemInRecommClick(String itemId, String recommId, String url);

    void onShelfClick(String shelfId, String url);

    /**
     * Unlike the recommendation variants, this callback and the listing variant also pass the
     * clicked View.
     */
    void onItemInShelfClick(String itemId, String shelfId, String url, View view);

    void onShelfInRecommClick(String shelfId, String recommId, String url);

    void onItemInListingClick(String itemId, String listingId, String url, View view);

    void onSnuppdateClick(String snuppdateId, String url);

    void onSnuppdateInRecommClick(String snuppdateId, String recommId, String url);

    void onCommentClick(Model model);

    void onShareClick(Model model);

    void onItemsClick(Shelf shelf, String url);
}
