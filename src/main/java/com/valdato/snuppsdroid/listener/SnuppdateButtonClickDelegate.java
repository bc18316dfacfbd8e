/*
 * Adds wow and leave-comment button callbacks to the inherited snuppdate card click.
 */
package com.valdato.snuppsdroid.listener;

import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.widget.WowButton;

public abstract interface SnuppdateButtonClickDelegate extends SnuppdateCardClickListener {
    void onWowClick(WowButton wowButton, Snuppdate snuppdate);

    void onLeaveCommentClick(Snuppdate snuppdate);
}
